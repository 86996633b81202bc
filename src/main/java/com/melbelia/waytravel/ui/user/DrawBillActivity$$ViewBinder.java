/*
 * Connects DrawBillActivity's annotated fields to the views in its layout, and routes taps on the
 * header-type row and on the submit button to the activity's onClick(View). bind looks up each
 * view by id from source, casts it to the field's type and stores it on target. unbind clears the
 * same twelve fields, so the activity stops holding the views.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class DrawBillActivity$$ViewBinder<T extends DrawBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the layout, so every id bound here must exist in the inflated layout. castView reports the
    // same name if the view's class does not match the field type.
    target.txtInvState = finder.castView(finder.findRequiredView(source, R.id.txt_invState, "field 'txtInvState'"), R.id.txt_invState, "field 'txtInvState'");
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both. The shared view variable is reused further down for the submit button.
    view = finder.findRequiredView(source, R.id.rl_invState, "field 'rlInvState' and method 'onClick'");
    target.rlInvState = finder.castView(view, R.id.rl_invState, "field 'rlInvState'");
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the main
    // thread after a click. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editInvTitle = finder.castView(finder.findRequiredView(source, R.id.edit_invTitle, "field 'editInvTitle'"), R.id.edit_invTitle, "field 'editInvTitle'");
    target.editInvCode = finder.castView(finder.findRequiredView(source, R.id.edit_invCode, "field 'editInvCode'"), R.id.edit_invCode, "field 'editInvCode'");
    target.editInvContent = finder.castView(finder.findRequiredView(source, R.id.edit_invContent, "field 'editInvContent'"), R.id.edit_invContent, "field 'editInvContent'");
    target.txtMoney = finder.castView(finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'"), R.id.txt_money, "field 'txtMoney'");
    target.editInvRegRemark = finder.castView(finder.findRequiredView(source, R.id.edit_invRegRemark, "field 'editInvRegRemark'"), R.id.edit_invRegRemark, "field 'editInvRegRemark'");
    target.editInvRegAddr = finder.castView(finder.findRequiredView(source, R.id.edit_invRegAddr, "field 'editInvRegAddr'"), R.id.edit_invRegAddr, "field 'editInvRegAddr'");
    target.editInvRegPhone = finder.castView(finder.findRequiredView(source, R.id.edit_invRegPhone, "field 'editInvRegPhone'"), R.id.edit_invRegPhone, "field 'editInvRegPhone'");
    target.editInvRegBname = finder.castView(finder.findRequiredView(source, R.id.edit_invRegBname, "field 'editInvRegBname'"), R.id.edit_invRegBname, "field 'editInvRegBname'");
    target.editInvRegBaccount = finder.castView(finder.findRequiredView(source, R.id.edit_invRegBaccount, "field 'editInvRegBaccount'"), R.id.edit_invRegBaccount, "field 'editInvRegBaccount'");
    target.editInvRegEmail = finder.castView(finder.findRequiredView(source, R.id.edit_invRegEmail, "field 'editInvRegEmail'"), R.id.edit_invRegEmail, "field 'editInvRegEmail'");
    // The submit button has no field, only a click handler. It feeds the same onClick, which tells
    // the two views apart by id.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.txtInvState = null;
    target.rlInvState = null;
    target.editInvTitle = null;
    target.editInvCode = null;
    target.editInvContent = null;
    target.txtMoney = null;
    target.editInvRegRemark = null;
    target.editInvRegAddr = null;
    target.editInvRegPhone = null;
    target.editInvRegBname = null;
    target.editInvRegBaccount = null;
    target.editInvRegEmail = null;
  }
}
