/*
 * Connects NewsActivity's three view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. Each lookup is required, so a layout missing one of these ids
 * fails at bind time instead of leaving a null field.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_news_recycler, "field 'atyNewsRecycler'");
    target.atyNewsRecycler = finder.castView(view, R.id.aty_news_recycler, "field 'atyNewsRecycler'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tipLayout, "field 'tipLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here; the views themselves are left untouched.
    target.atyNewsRecycler = null;
    target.refreshView = null;
    target.tipLayout = null;
  }
}
