/*
 * Implements ButterKnife's ViewBinder for OrderQueryAddress. bind finds the toolbar, search box,
 * result list and the home and company labels by id and stores them in the activity's fields. It
 * then gives the home row and the company row one click listener each, and both forward the click
 * to the activity's onClick, which tells them apart by view id.
 */
package com.melbelia.waytravel.ui.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class OrderQueryAddress$$ViewBinder<T extends OrderQueryAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_update_address, "field 'toolbarUpdateAddress'");
    target.toolbarUpdateAddress = finder.castView(view, R.id.toolbar_update_address, "field 'toolbarUpdateAddress'");
    view = finder.findRequiredView(source, R.id.searchkey, "field 'keyWorldsView'");
    target.keyWorldsView = finder.castView(view, R.id.searchkey, "field 'keyWorldsView'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.txt_home, "field 'txtHome'");
    target.txtHome = finder.castView(view, R.id.txt_home, "field 'txtHome'");
    view = finder.findRequiredView(source, R.id.txt_company, "field 'txtCompany'");
    target.txtCompany = finder.castView(view, R.id.txt_company, "field 'txtCompany'");
    // The two rows are looked up only to attach listeners and are not stored, so unbind has no
    // field of theirs to clear.
    view = finder.findRequiredView(source, R.id.ll_home, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_company, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbarUpdateAddress = null;
    target.keyWorldsView = null;
    target.rlAddress = null;
    target.txtHome = null;
    target.txtCompany = null;
  }
}
