/*
 * Binds the three views of the address search screen onto its fields, and clears them again on
 * unbind. Each lookup must find its view, and the quoted text names the field in the error raised
 * when that view is absent.
 */
package com.melbelia.waytravel.ui.address;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class QueryAddress$$ViewBinder<T extends QueryAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_update_address, "field 'toolbarUpdateAddress'");
    target.toolbarUpdateAddress = finder.castView(view, R.id.toolbar_update_address, "field 'toolbarUpdateAddress'");
    view = finder.findRequiredView(source, R.id.searchkey, "field 'keyWorldsView'");
    target.keyWorldsView = finder.castView(view, R.id.searchkey, "field 'keyWorldsView'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbarUpdateAddress = null;
    target.keyWorldsView = null;
    target.rlAddress = null;
  }
}
