/*
 * Binds MyTripsActivity's views for ButterKnife. bind finds the filter grid, the order list, the
 * pull-to-refresh layout and the tip layout by id and stores each on the target, cast to its field
 * type. No click listeners are set here, because the activity attaches its own. unbind sets all
 * four fields back to null.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class MyTripsActivity$$ViewBinder<T extends MyTripsActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_trips_title_grid, "field 'atyTripsTitleGrid'");
    target.atyTripsTitleGrid = finder.castView(view, R.id.aty_trips_title_grid, "field 'atyTripsTitleGrid'");
    view = finder.findRequiredView(source, R.id.aty_trips_recycler, "field 'atyTripsRecycler'");
    target.atyTripsRecycler = finder.castView(view, R.id.aty_trips_recycler, "field 'atyTripsRecycler'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tipLayout, "field 'tipLayout'");
  }

  public void unbind(T target) {
    target.atyTripsTitleGrid = null;
    target.atyTripsRecycler = null;
    target.refreshView = null;
    target.tipLayout = null;
  }
}
