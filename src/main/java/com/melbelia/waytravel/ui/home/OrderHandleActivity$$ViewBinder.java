/*
 * Wires OrderHandleActivity to its layout. bind looks up six required TextViews by id and stores
 * them in the activity's package-visible fields, then routes taps on the tip and cancel buttons to
 * the activity's onClick. unbind clears the six fields.
 */
package com.melbelia.waytravel.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class OrderHandleActivity$$ViewBinder<T extends com.melbelia.waytravel.ui.home.OrderHandleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txt_fromAddress, "field 'txtFromAddress'");
    target.txtFromAddress = finder.castView(view, R.id.txt_fromAddress, "field 'txtFromAddress'");
    view = finder.findRequiredView(source, R.id.txt_toAddress, "field 'txtToAddress'");
    target.txtToAddress = finder.castView(view, R.id.txt_toAddress, "field 'txtToAddress'");
    view = finder.findRequiredView(source, R.id.txt_driverName, "field 'txtDriverName'");
    target.txtDriverName = finder.castView(view, R.id.txt_driverName, "field 'txtDriverName'");
    view = finder.findRequiredView(source, R.id.txt_plateNumber, "field 'txtPlateNumber'");
    target.txtPlateNumber = finder.castView(view, R.id.txt_plateNumber, "field 'txtPlateNumber'");
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    view = finder.findRequiredView(source, R.id.btn_tip, "method 'onClick'");
    // DebouncingOnClickListener drops further taps until the current click has been handled, so a
    // fast double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view references are dropped; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.txtState = null;
    target.txtFromAddress = null;
    target.txtToAddress = null;
    target.txtDriverName = null;
    target.txtPlateNumber = null;
    target.txtTip = null;
  }
}
