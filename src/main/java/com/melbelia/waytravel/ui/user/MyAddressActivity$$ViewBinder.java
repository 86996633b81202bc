/*
 * Binds MyAddressActivity's views for ButterKnife. bind looks up the two address text views and
 * stores them on the target. It then gives the home and company rows a debouncing click listener
 * that passes the tapped view to the target's onClick. unbind clears only the two text fields; the
 * click listeners stay on the views.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_home, "field 'addressHome'");
    target.addressHome = finder.castView(view, R.id.address_home, "field 'addressHome'");
    view = finder.findRequiredView(source, R.id.address_company, "field 'addressCompany'");
    target.addressCompany = finder.castView(view, R.id.address_company, "field 'addressCompany'");
    // Both rows forward to the same onClick, which tells home from company by the view's id.
    view = finder.findRequiredView(source, R.id.rl_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  public void unbind(T target) {
    target.addressHome = null;
    target.addressCompany = null;
  }
}
