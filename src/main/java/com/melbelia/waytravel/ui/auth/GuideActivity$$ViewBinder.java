/*
 * Wires the guide screen's pager, confirm button, three indicator dots and dot row onto
 * GuideActivity's fields, and sends confirm-button clicks to its onClick. Each view must be
 * present, and the quoted text names the field in the error raised otherwise. unbind clears every
 * field bound here.
 */
package com.melbelia.waytravel.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The debouncing wrapper drops a click that comes too soon after one already handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // The dots are kept as plain View, so no cast is needed.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.ll_circle, "field 'llCircle'");
    target.llCircle = finder.castView(view, R.id.ll_circle, "field 'llCircle'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.btnConfirm = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.llCircle = null;
  }
}
