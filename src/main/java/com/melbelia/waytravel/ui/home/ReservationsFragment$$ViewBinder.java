/*
 * Connects each view in the reservations layout to its field on a ReservationsFragment. For six of
 * those views it also sends taps to the fragment's onClick, which switches on the view id. bind
 * looks up every id with findRequiredView and then castView, so each field's type must match its
 * view in the layout. unbind nulls the same eight fields.
 */
package com.melbelia.waytravel.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

/**
 * The fragment's fields have no access modifier, so this binder sits in the same package and
 * assigns them directly.
 */
public class ReservationsFragment$$ViewBinder<T extends ReservationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onClick'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation' and method 'onClick'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order_time, "field 'txtOrderTime' and method 'onClick'");
    target.txtOrderTime = finder.castView(view, R.id.txt_order_time, "field 'txtOrderTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_startAddress, "field 'txtStartAddress' and method 'onClick'");
    target.txtStartAddress = finder.castView(view, R.id.txt_startAddress, "field 'txtStartAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_endAddress, "field 'txtEndAddress' and method 'onClick'");
    target.txtEndAddress = finder.castView(view, R.id.txt_endAddress, "field 'txtEndAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_reservationCar, "field 'txtReservationCar' and method 'onClick'");
    target.txtReservationCar = finder.castView(view, R.id.txt_reservationCar, "field 'txtReservationCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_bottom gets no listener. It is only bound as a field.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners set in bind stay on their views.
    target.mMapView = null;
    target.imgUser = null;
    target.imgLocation = null;
    target.txtOrderTime = null;
    target.txtStartAddress = null;
    target.txtEndAddress = null;
    target.txtReservationCar = null;
    target.llBottom = null;
  }
}
