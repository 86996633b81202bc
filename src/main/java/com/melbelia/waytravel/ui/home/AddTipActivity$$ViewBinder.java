/*
 * Connects AddTipActivity's amount field and confirm button to its layout: bind looks up each
 * required view by id, casts the amount view into the target's editMoney field and routes button
 * clicks through a debouncing listener to onClick, while unbind clears the field.
 */
package com.melbelia.waytravel.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class AddTipActivity$$ViewBinder<T extends com.melbelia.waytravel.ui.home.AddTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_money, "field 'editMoney'");
    target.editMoney = finder.castView(view, R.id.edit_money, "field 'editMoney'");
    // The button is looked up only to attach the listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editMoney = null;
  }
}
