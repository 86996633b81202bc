/*
 * Binds TripDetailForRealTimeActivity's view fields to the views of its layout, and releases them
 * again. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * type of its field and stores it on the target. For seven clickable views it also installs a
 * debouncing listener that forwards each accepted click to the activity's onClick(View). unbind
 * sets the same 45 fields back to null, so it is meant to run after bind, once the views are no
 * longer needed.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

/**
 * The class is typed on T, so it also serves subclasses of the activity. Every field it writes
 * must stay non-private in the activity, because each binding is a plain field assignment made
 * from this class in the same package.
 */
public class TripDetailForRealTimeActivity$$ViewBinder<T extends TripDetailForRealTimeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Takes the object that holds the views (source) and the activity to fill, and the Finder
     * decides how ids are resolved against source. A lookup fails with an exception naming the
     * field when the id is absent or the view has a different type. A layout change that drops or
     * retypes one of these ids therefore stops the screen here, at bind time, instead of failing
     * later on first use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each listener must be attached right
        // after its own lookup, before the next findRequiredView overwrites view.
        View view;
        // The third argument is only text for the error message and doesn't change which view is
        // found.
        view = finder.findRequiredView(source, R.id.expandLayout, "field 'expandLayout'");
        target.expandLayout = finder.castView(view, R.id.expandLayout, "field 'expandLayout'");
        // The description names both the field and onClick because this view is used twice: it is
        // stored in txtLookDetail and it is wired as a click source.
        view = finder.findRequiredView(source, R.id.txt_look_detail, "field 'txtLookDetail' and method 'onClick'");
        target.txtLookDetail = finder.castView(view, R.id.txt_look_detail, "field 'txtLookDetail'");
        // DebouncingOnClickListener accepts a click only when no debounced click has been accepted
        // since the main thread last ran its re-enable post. A fast double tap, even across two of
        // these views, therefore reaches onClick only once. doClick is the hook it calls for an
        // accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so the activity's single onClick tells the seven
                // sources apart by view.getId(). The target parameter is final because this
                // anonymous class captures it.
                target.onClick(v);
            }
        });
        // The second click source of the fee panel; onClick toggles between this link and
        // txtLookDetail.
        view = finder.findRequiredView(source, R.id.txt_takeoff_detail, "field 'txtTakeoffDetail' and method 'onClick'");
        target.txtTakeoffDetail = finder.castView(view, R.id.txt_takeoff_detail, "field 'txtTakeoffDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here until btn_pay the bindings are field-only: the activity sets text or
        // visibility on these views, but they take no clicks.
        view = finder.findRequiredView(source, R.id.toolbar_trips_detail, "field 'toolbarTripsDetail'");
        target.toolbarTripsDetail = finder.castView(view, R.id.toolbar_trips_detail, "field 'toolbarTripsDetail'");
        view = finder.findRequiredView(source, R.id.iv_orderSn, "field 'ivOrderSn'");
        target.ivOrderSn = finder.castView(view, R.id.iv_orderSn, "field 'ivOrderSn'");
        view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
        target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
        view = finder.findRequiredView(source, R.id.iv_createTime, "field 'ivCreateTime'");
        target.ivCreateTime = finder.castView(view, R.id.iv_createTime, "field 'ivCreateTime'");
        view = finder.findRequiredView(source, R.id.iv_departureTime, "field 'ivDepartureTime'");
        target.ivDepartureTime = finder.castView(view, R.id.iv_departureTime, "field 'ivDepartureTime'");
        view = finder.findRequiredView(source, R.id.iv_arriveTime, "field 'ivArriveTime'");
        target.ivArriveTime = finder.castView(view, R.id.iv_arriveTime, "field 'ivArriveTime'");
        // LinearLayout rows like this one are the blocks the activity switches between VISIBLE and
        // GONE by order state. castView checks each view against the declared type of its field.
        view = finder.findRequiredView(source, R.id.date_wait_pay, "field 'dateWaitPay'");
        target.dateWaitPay = finder.castView(view, R.id.date_wait_pay, "field 'dateWaitPay'");
        view = finder.findRequiredView(source, R.id.iv_createTime_finish, "field 'ivCreateTimeFinish'");
        target.ivCreateTimeFinish = finder.castView(view, R.id.iv_createTime_finish, "field 'ivCreateTimeFinish'");
        view = finder.findRequiredView(source, R.id.iv_departureTime_finish, "field 'ivDepartureTimeFinish'");
        target.ivDepartureTimeFinish = finder.castView(view, R.id.iv_departureTime_finish, "field 'ivDepartureTimeFinish'");
        view = finder.findRequiredView(source, R.id.iv_arriveTime_finish, "field 'ivArriveTimeFinish'");
        target.ivArriveTimeFinish = finder.castView(view, R.id.iv_arriveTime_finish, "field 'ivArriveTimeFinish'");
        view = finder.findRequiredView(source, R.id.iv_payTime, "field 'ivPayTime'");
        target.ivPayTime = finder.castView(view, R.id.iv_payTime, "field 'ivPayTime'");
        view = finder.findRequiredView(source, R.id.date_finish, "field 'dateFinish'");
        target.dateFinish = finder.castView(view, R.id.date_finish, "field 'dateFinish'");
        view = finder.findRequiredView(source, R.id.iv_createTime_cancel, "field 'ivCreateTimeCancel'");
        target.ivCreateTimeCancel = finder.castView(view, R.id.iv_createTime_cancel, "field 'ivCreateTimeCancel'");
        view = finder.findRequiredView(source, R.id.date_cancel, "field 'dateCancel'");
        target.dateCancel = finder.castView(view, R.id.date_cancel, "field 'dateCancel'");
        view = finder.findRequiredView(source, R.id.iv_driverName, "field 'ivDriverName'");
        target.ivDriverName = finder.castView(view, R.id.iv_driverName, "field 'ivDriverName'");
        view = finder.findRequiredView(source, R.id.iv_plateNumber, "field 'ivPlateNumber'");
        target.ivPlateNumber = finder.castView(view, R.id.iv_plateNumber, "field 'ivPlateNumber'");
        view = finder.findRequiredView(source, R.id.iv_fromAddress, "field 'ivFromAddress'");
        target.ivFromAddress = finder.castView(view, R.id.iv_fromAddress, "field 'ivFromAddress'");
        view = finder.findRequiredView(source, R.id.iv_toAddress, "field 'ivToAddress'");
        target.ivToAddress = finder.castView(view, R.id.iv_toAddress, "field 'ivToAddress'");
        view = finder.findRequiredView(source, R.id.iv_cancelTime, "field 'ivCancelTime'");
        target.ivCancelTime = finder.castView(view, R.id.iv_cancelTime, "field 'ivCancelTime'");
        view = finder.findRequiredView(source, R.id.iv_cancelRole, "field 'ivCancelRole'");
        target.ivCancelRole = finder.castView(view, R.id.iv_cancelRole, "field 'ivCancelRole'");
        view = finder.findRequiredView(source, R.id.iv_cancelCause, "field 'ivCancelCause'");
        target.ivCancelCause = finder.castView(view, R.id.iv_cancelCause, "field 'ivCancelCause'");
        view = finder.findRequiredView(source, R.id.cancel_reason, "field 'cancelReason'");
        target.cancelReason = finder.castView(view, R.id.cancel_reason, "field 'cancelReason'");
        view = finder.findRequiredView(source, R.id.iv_flagDownFare, "field 'ivFlagDownFare'");
        target.ivFlagDownFare = finder.castView(view, R.id.iv_flagDownFare, "field 'ivFlagDownFare'");
        view = finder.findRequiredView(source, R.id.iv_metres, "field 'ivMetres'");
        target.ivMetres = finder.castView(view, R.id.iv_metres, "field 'ivMetres'");
        view = finder.findRequiredView(source, R.id.iv_waiting, "field 'ivWaiting'");
        target.ivWaiting = finder.castView(view, R.id.iv_waiting, "field 'ivWaiting'");
        view = finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'");
        target.ivTip = finder.castView(view, R.id.iv_tip, "field 'ivTip'");
        view = finder.findRequiredView(source, R.id.iv_additionalFee, "field 'ivAdditionalFee'");
        target.ivAdditionalFee = finder.castView(view, R.id.iv_additionalFee, "field 'ivAdditionalFee'");
        view = finder.findRequiredView(source, R.id.iv_discount, "field 'ivDiscount'");
        target.ivDiscount = finder.castView(view, R.id.iv_discount, "field 'ivDiscount'");
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
        target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
        view = finder.findRequiredView(source, R.id.iv_orderAmount, "field 'ivOrderAmount'");
        target.ivOrderAmount = finder.castView(view, R.id.iv_orderAmount, "field 'ivOrderAmount'");
        view = finder.findRequiredView(source, R.id.iv_paymentName, "field 'ivPaymentName'");
        target.ivPaymentName = finder.castView(view, R.id.iv_paymentName, "field 'ivPaymentName'");
        view = finder.findRequiredView(source, R.id.iv_printInvoice, "field 'ivPrintInvoice'");
        target.ivPrintInvoice = finder.castView(view, R.id.iv_printInvoice, "field 'ivPrintInvoice'");
        view = finder.findRequiredView(source, R.id.order_money_detail, "field 'orderMoneyDetail'");
        target.orderMoneyDetail = finder.castView(view, R.id.order_money_detail, "field 'orderMoneyDetail'");
        // btnPay starts the WeChat payment path, so it is one of the debounced sources. A double
        // tap sends a single pay request before the re-enable runs.
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The activity changes the visibility of toPay, not of btnPay, so only the row has to be
        // bound for that.
        view = finder.findRequiredView(source, R.id.to_pay, "field 'toPay'");
        target.toPay = finder.castView(view, R.id.to_pay, "field 'toPay'");
        // btnBill, btnEvaluate, btnToBill and btnToEvaluate each need their own listener, because
        // each sits in a row the activity shows for a different state.
        view = finder.findRequiredView(source, R.id.btn_bill, "field 'btnBill' and method 'onClick'");
        target.btnBill = finder.castView(view, R.id.btn_bill, "field 'btnBill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.to_bill, "field 'toBill'");
        target.toBill = finder.castView(view, R.id.to_bill, "field 'toBill'");
        view = finder.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'onClick'");
        target.btnEvaluate = finder.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.to_evaluate, "field 'toEvaluate'");
        target.toEvaluate = finder.castView(view, R.id.to_evaluate, "field 'toEvaluate'");
        view = finder.findRequiredView(source, R.id.btn_toBill, "field 'btnToBill' and method 'onClick'");
        target.btnToBill = finder.castView(view, R.id.btn_toBill, "field 'btnToBill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last debounced source; the activity routes it the same way as btn_evaluate.
        view = finder.findRequiredView(source, R.id.btn_toEvaluate, "field 'btnToEvaluate' and method 'onClick'");
        target.btnToEvaluate = finder.castView(view, R.id.btn_toEvaluate, "field 'btnToEvaluate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // If this final required lookup throws, every earlier field has already been assigned,
        // because the bindings are made one at a time in this order.
        view = finder.findRequiredView(source, R.id.bill_and_evaluate, "field 'billAndEvaluate'");
        target.billAndEvaluate = finder.castView(view, R.id.bill_and_evaluate, "field 'billAndEvaluate'");
    }

    /**
     * Clears only the field references so the activity no longer holds the views. The click
     * listeners set in bind stay on the views, and no lookup is repeated.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind assigned them. After this call, any access to
        // them from the activity yields null.
        target.expandLayout = null;
        target.txtLookDetail = null;
        target.txtTakeoffDetail = null;
        target.toolbarTripsDetail = null;
        target.ivOrderSn = null;
        target.ivState = null;
        target.ivCreateTime = null;
        target.ivDepartureTime = null;
        target.ivArriveTime = null;
        target.dateWaitPay = null;
        target.ivCreateTimeFinish = null;
        target.ivDepartureTimeFinish = null;
        target.ivArriveTimeFinish = null;
        target.ivPayTime = null;
        target.dateFinish = null;
        target.ivCreateTimeCancel = null;
        target.dateCancel = null;
        target.ivDriverName = null;
        target.ivPlateNumber = null;
        target.ivFromAddress = null;
        target.ivToAddress = null;
        target.ivCancelTime = null;
        target.ivCancelRole = null;
        target.ivCancelCause = null;
        target.cancelReason = null;
        target.ivFlagDownFare = null;
        target.ivMetres = null;
        target.ivWaiting = null;
        target.ivTip = null;
        target.ivAdditionalFee = null;
        target.ivDiscount = null;
        target.llDetail = null;
        target.ivOrderAmount = null;
        target.ivPaymentName = null;
        target.ivPrintInvoice = null;
        target.orderMoneyDetail = null;
        target.btnPay = null;
        target.toPay = null;
        target.btnBill = null;
        target.toBill = null;
        target.btnEvaluate = null;
        target.toEvaluate = null;
        target.btnToBill = null;
        target.btnToEvaluate = null;
        target.billAndEvaluate = null;
    }
}
