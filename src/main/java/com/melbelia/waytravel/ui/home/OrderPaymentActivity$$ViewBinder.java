/*
 * Connects OrderPaymentActivity's thirteen text fields to views in the inflated layout, and clears
 * them again on unbind. bind looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. The payment view also gets a click listener that calls
 * the target's no-argument onClick. unbind nulls the same thirteen fields, so the activity stops
 * referring to the views afterwards.
 */
package com.melbelia.waytravel.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class OrderPaymentActivity$$ViewBinder<T extends com.melbelia.waytravel.ui.home.OrderPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each findRequiredView fails with the given
    // description text if the id is absent from source, so a layout missing any of these ids stops
    // binding.
    View view;
    view = finder.findRequiredView(source, R.id.iv_orderSn, "field 'ivOrderSn'");
    target.ivOrderSn = finder.castView(view, R.id.iv_orderSn, "field 'ivOrderSn'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.iv_createTime, "field 'ivCreateTime'");
    target.ivCreateTime = finder.castView(view, R.id.iv_createTime, "field 'ivCreateTime'");
    view = finder.findRequiredView(source, R.id.iv_fromAddress_name, "field 'ivFromAddressName'");
    target.ivFromAddressName = finder.castView(view, R.id.iv_fromAddress_name, "field 'ivFromAddressName'");
    view = finder.findRequiredView(source, R.id.iv_fromAddress, "field 'ivFromAddress'");
    target.ivFromAddress = finder.castView(view, R.id.iv_fromAddress, "field 'ivFromAddress'");
    view = finder.findRequiredView(source, R.id.iv_toAddress_name, "field 'ivToAddressName'");
    target.ivToAddressName = finder.castView(view, R.id.iv_toAddress_name, "field 'ivToAddressName'");
    view = finder.findRequiredView(source, R.id.iv_toAddress, "field 'ivToAddress'");
    target.ivToAddress = finder.castView(view, R.id.iv_toAddress, "field 'ivToAddress'");
    view = finder.findRequiredView(source, R.id.iv_flagDownFare, "field 'ivFlagDownFare'");
    target.ivFlagDownFare = finder.castView(view, R.id.iv_flagDownFare, "field 'ivFlagDownFare'");
    view = finder.findRequiredView(source, R.id.iv_metres, "field 'ivMetres'");
    target.ivMetres = finder.castView(view, R.id.iv_metres, "field 'ivMetres'");
    view = finder.findRequiredView(source, R.id.iv_waiting, "field 'ivWaiting'");
    target.ivWaiting = finder.castView(view, R.id.iv_waiting, "field 'ivWaiting'");
    view = finder.findRequiredView(source, R.id.iv_discount, "field 'ivDiscount'");
    target.ivDiscount = finder.castView(view, R.id.iv_discount, "field 'ivDiscount'");
    view = finder.findRequiredView(source, R.id.iv_totalAmount, "field 'ivTotalAmount'");
    target.ivTotalAmount = finder.castView(view, R.id.iv_totalAmount, "field 'ivTotalAmount'");
    // The description names both the field and the click method, because this single view is a
    // bound field and also the payment click target.
    view = finder.findRequiredView(source, R.id.iv_payment, "field 'ivPayment' and method 'onClick'");
    target.ivPayment = finder.castView(view, R.id.iv_payment, "field 'ivPayment'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs. A quick
    // double tap on the pay view therefore produces one onClick call, not two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Releases every field that bind assigned. Reading any of these fields after unbinding gives
   * null.
   */
  @Override
  public void unbind(T target) {
    target.ivOrderSn = null;
    target.ivState = null;
    target.ivCreateTime = null;
    target.ivFromAddressName = null;
    target.ivFromAddress = null;
    target.ivToAddressName = null;
    target.ivToAddress = null;
    target.ivFlagDownFare = null;
    target.ivMetres = null;
    target.ivWaiting = null;
    target.ivDiscount = null;
    target.ivTotalAmount = null;
    target.ivPayment = null;
  }
}
