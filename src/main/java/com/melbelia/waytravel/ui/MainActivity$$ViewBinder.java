/*
 * Implements ButterKnife's ViewBinder for MainActivity: bind looks up the tab layout and the pager
 * by id in the source and stores them in the activity's fields, and unbind sets both fields back
 * to null.
 */
package com.melbelia.waytravel.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found instead of returning null, and the quoted
    // field name goes into that error.
    view = finder.findRequiredView(source, R.id.aty_wallet_tab_layout, "field 'atyWalletTabLayout'");
    target.atyWalletTabLayout = finder.castView(view, R.id.aty_wallet_tab_layout, "field 'atyWalletTabLayout'");
    view = finder.findRequiredView(source, R.id.aty_wallet_view_pager, "field 'atyWalletViewPager'");
    target.atyWalletViewPager = finder.castView(view, R.id.aty_wallet_view_pager, "field 'atyWalletViewPager'");
  }

  @Override public void unbind(T target) {
    target.atyWalletTabLayout = null;
    target.atyWalletViewPager = null;
  }
}
