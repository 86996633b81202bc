/*
 * Shows one appointment order and offers the follow-up action its state allows. The order id comes
 * from the launch bundle. orderDetail fetches the order through OrderApi, keeps the result in a
 * field and hands it to viewData, which fills the text fields and shows or hides panels and action
 * bars by state, invoice flag and cancel role. onClick either toggles the expandable section or
 * acts on the stored order: it pays through PayUtils.payByWXPay, or opens DrawBillActivity or
 * EvaluateActivity. Both network calls handle error code 40001 by deleting the stored login keys
 * and starting LoginFirstActivity.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.OrderDetailDto;
import com.melbelia.waytravel.dto.WeChatInfo;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.utils.ToolUtils;
import com.melbelia.waytravel.widget.ExpandLayout;
import com.melbelia.waytravel.widget.Toolbar;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.lxj.pay.PayUtils;
import com.orhanobut.hawk.Hawk;

/**
 * The BaseActivity hooks share one piece of input: orderDetail in initListener and onResume uses
 * orderId, so onGetBundle must have run before either of them.
 */
public class TripDetailForAppointmentActivity extends BaseActivity {

    /**
     * expandLayout holds the collapsible detail section toggled by txtLookDetail and
     * txtTakeoffDetail. After initExpandView, exactly one of those two text views is visible, and
     * each click swaps them.
     */
    @Bind(R.id.expandLayout)
    ExpandLayout expandLayout;
    @Bind(R.id.txt_look_detail)
    TextView txtLookDetail;
    @Bind(R.id.txt_takeoff_detail)
    TextView txtTakeoffDetail;
    @Bind(R.id.toolbar_trips_detail)
    Toolbar toolbarTripsDetail;
    @Bind(R.id.iv_orderSn)
    TextView ivOrderSn;
    @Bind(R.id.iv_state)
    TextView ivState;
    @Bind(R.id.iv_createTime)
    TextView ivCreateTime;
    @Bind(R.id.iv_consultTime)
    TextView ivConsultTime;
    @Bind(R.id.iv_departureTime)
    TextView ivDepartureTime;
    @Bind(R.id.iv_arriveTime)
    TextView ivArriveTime;
    @Bind(R.id.date_wait_pay)
    LinearLayout dateWaitPay;
    @Bind(R.id.iv_createTime_finish)
    TextView ivCreateTimeFinish;
    @Bind(R.id.iv_departureTime_finish)
    TextView ivDepartureTimeFinish;
    @Bind(R.id.iv_arriveTime_finish)
    TextView ivArriveTimeFinish;
    @Bind(R.id.iv_payTime)
    TextView ivPayTime;
    @Bind(R.id.date_finish)
    LinearLayout dateFinish;
    @Bind(R.id.iv_createTime_cancel)
    TextView ivCreateTimeCancel;
    @Bind(R.id.iv_consultTime_cancel)
    TextView ivConsultTimeCancel;
    @Bind(R.id.date_cancel)
    LinearLayout dateCancel;
    @Bind(R.id.iv_driverName)
    TextView ivDriverName;
    @Bind(R.id.iv_plateNumber)
    TextView ivPlateNumber;
    /**
     * driverInfo and lineDriver are only ever changed together, and only in the cancelled state.
     * Other states leave them as they were.
     */
    @Bind(R.id.driver_info)
    LinearLayout driverInfo;
    @Bind(R.id.line_driver)
    View lineDriver;
    @Bind(R.id.iv_fromAddress)
    TextView ivFromAddress;
    @Bind(R.id.iv_toAddress)
    TextView ivToAddress;
    @Bind(R.id.iv_cancelTime)
    TextView ivCancelTime;
    @Bind(R.id.iv_cancelRole)
    TextView ivCancelRole;
    @Bind(R.id.iv_cancelCause)
    TextView ivCancelCause;
    /**
     * cancelReason is visible only in state 0 and orderMoneyDetail only in states 1 to 3. Each
     * case of viewData sets both of them.
     */
    @Bind(R.id.cancel_reason)
    LinearLayout cancelReason;
    @Bind(R.id.iv_flagDownFare)
    TextView ivFlagDownFare;
    @Bind(R.id.iv_metres)
    TextView ivMetres;
    @Bind(R.id.iv_waiting)
    TextView ivWaiting;
    @Bind(R.id.iv_tip)
    TextView ivTip;
    @Bind(R.id.iv_additionalFee)
    TextView ivAdditionalFee;
    @Bind(R.id.iv_discount)
    TextView ivDiscount;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.iv_orderAmount)
    TextView ivOrderAmount;
    @Bind(R.id.iv_paymentName)
    TextView ivPaymentName;
    @Bind(R.id.iv_printInvoice)
    TextView ivPrintInvoice;
    @Bind(R.id.order_money_detail)
    LinearLayout orderMoneyDetail;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.to_pay)
    LinearLayout toPay;
    @Bind(R.id.btn_bill)
    Button btnBill;
    @Bind(R.id.to_bill)
    LinearLayout toBill;
    @Bind(R.id.btn_evaluate)
    Button btnEvaluate;
    @Bind(R.id.to_evaluate)
    LinearLayout toEvaluate;
    @Bind(R.id.btn_toBill)
    Button btnToBill;
    @Bind(R.id.btn_toEvaluate)
    Button btnToEvaluate;
    @Bind(R.id.bill_and_evaluate)
    LinearLayout billAndEvaluate;

    /**
     * Set only from the launch bundle, and null if the bundle has no "orderId" key. It is passed
     * unchanged to the fetch and to both follow-up screens.
     */
    private String orderId;
    /**
     * Holds the last order returned by the fetch: null until the first success, then replaced on
     * each reload. onClick reads the pay serial and the order amount from it.
     */
    private OrderDetailDto orderDetail;

    @Override
    protected int getViewId() {
        return R.layout.activity_trip_detail_for_appointment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only prepares the expandable section. Loading the data is left to initListener and onResume.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initExpandView();
    }

    /**
     * Starts the first load, which needs orderId to be set already.
     */
    @Override
    protected void initListener() {
        orderDetail(orderId);
    }

    /**
     * Bundle.getString returns null when the key is absent, and orderId then stays null.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        orderId = bundle.getString("orderId");
    }

    /**
     * Starts with expandLayout collapsed, txtLookDetail shown and txtTakeoffDetail hidden. This is
     * the same state the txt_takeoff_detail case of onClick restores.
     */
    private void initExpandView() {
        expandLayout.initExpand(false);
        txtLookDetail.setVisibility(View.VISIBLE);
        txtTakeoffDetail.setVisibility(View.GONE);
    }

    /**
     * Receives every click the binder routes here and branches on the view id. A clicked id with
     * no case matches nothing in the switch, so the click does nothing.
     */
    @OnClick({R.id.txt_look_detail, R.id.txt_takeoff_detail, R.id.btn_pay, R.id.btn_bill, R.id.btn_toBill, R.id.btn_evaluate, R.id.btn_toEvaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_look_detail:
                expandLayout.expand();
                txtLookDetail.setVisibility(View.GONE);
                txtTakeoffDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_takeoff_detail:
                expandLayout.collapse();
                txtLookDetail.setVisibility(View.VISIBLE);
                txtTakeoffDetail.setVisibility(View.GONE);
                break;
            // Sends the stored order's pay serial with the fixed plugin name
            // "weixinMobilePaymentPlugin". The payment itself starts only after orderPay's request
            // succeeds.
            case R.id.btn_pay:
                orderPay(orderDetail.getPaySn(), "weixinMobilePaymentPlugin");
                break;
            // btn_bill falls through to btn_toBill, so both open DrawBillActivity with the
            // "orderAmount" and "orderId" extras. The braces give each case its own scope, so the
            // evaluate branch can declare its own bundle.
            case R.id.btn_bill:
            case R.id.btn_toBill: {
                Bundle bundle = new Bundle();
                bundle.putString("orderAmount", orderDetail.getOrderAmount());
                bundle.putString("orderId", orderId);
                startActivity(bundle, DrawBillActivity.class);
                break;
            }
            case R.id.btn_evaluate:
            case R.id.btn_toEvaluate: {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                startActivity(bundle, EvaluateActivity.class);
                break;
            }
        }
    }

    /**
     * Loads the order for the given id and shows the loading indicator until a callback runs; each
     * branch of both callbacks dismisses it. On success the result is stored before viewData runs,
     * so later clicks act on the same order the screen shows.
     */
    private void orderDetail(String orderId) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId)
                .compose(context.<OrderDetailDto>applySchedulers())
                .subscribe(new RequestCallBack<OrderDetailDto>() {
                    @Override
                    public void success(OrderDetailDto orderDetailDto) {
                        orderDetail = orderDetailDto;
                        viewData(orderDetailDto);
                        dismissLoading();
                    }

                    @Override
                    public void fail(int code, String message) {
                        // Code 40001 shows the session-expired message, deletes the "user_session"
                        // and "has_login" entries from Hawk, finishes the activities AppManager
                        // tracks and starts LoginFirstActivity with no extras. Any other code only
                        // shows the server's message.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(message);
                        }
                    }
                });
    }

    /**
     * Asks the server to prepare a payment for paySn with the given plugin and passes the returned
     * WeChatInfo to PayUtils. Its failure handling matches orderDetail's, including the 40001
     * branch.
     */
    private void orderPay(String paySn, String paymentPlugin) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderPay(paySn, paymentPlugin)
                .compose(context.<WeChatInfo>applySchedulers())
                .subscribe(new RequestCallBack<WeChatInfo>() {
                    @Override
                    public void success(WeChatInfo weChatInfo) {
                        dismissLoading();
                        // PayUtils gets this activity and a null second argument. No payment
                        // result is handled here, so the order is only refreshed by onResume when
                        // this screen returns to the foreground.
                        new PayUtils(TripDetailForAppointmentActivity.this, null).payByWXPay(weChatInfo);
                    }

                    @Override
                    public void fail(int code, String message) {
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(message);
                        }
                    }
                });
    }

    /**
     * Fills every view from one order. The state switch sets the label and decides which panels
     * and action bars show. A state outside 0 to 3 matches no case, so visibility stays as it was
     * and ivState keeps its previous text.
     */
    private void viewData(OrderDetailDto orderDetailDto) {
        // 0-已取消、1-待支付、2-待评价、3-已完成
        ivOrderSn.setText(orderDetailDto.getOrderSn());
        switch (orderDetailDto.getState()) {
            case 0:
                ivState.setText("已取消");
                orderMoneyDetail.setVisibility(View.GONE);
                cancelReason.setVisibility(View.VISIBLE);
                // Only cancel role "2" hides the driver row. Any other role, for example "1" or
                // "3", shows driverInfo and lineDriver.
                if (orderDetailDto.getCancelRole().equals("2")) {
                    driverInfo.setVisibility(View.GONE);
                    lineDriver.setVisibility(View.GONE);
                } else {
                    driverInfo.setVisibility(View.VISIBLE);
                    lineDriver.setVisibility(View.VISIBLE);
                }
                dateWaitPay.setVisibility(View.GONE);
                dateFinish.setVisibility(View.GONE);
                dateCancel.setVisibility(View.VISIBLE);
                toPay.setVisibility(View.GONE);
                toBill.setVisibility(View.GONE);
                toEvaluate.setVisibility(View.GONE);
                billAndEvaluate.setVisibility(View.GONE);
                break;
            case 1:
                ivState.setText("待支付");
                orderMoneyDetail.setVisibility(View.VISIBLE);
                cancelReason.setVisibility(View.GONE);
                dateWaitPay.setVisibility(View.VISIBLE);
                dateFinish.setVisibility(View.GONE);
                dateCancel.setVisibility(View.GONE);
                toPay.setVisibility(View.VISIBLE);
                toBill.setVisibility(View.GONE);
                toEvaluate.setVisibility(View.GONE);
                billAndEvaluate.setVisibility(View.GONE);
                break;
            case 2:
                ivState.setText("待评价");
                orderMoneyDetail.setVisibility(View.VISIBLE);
                cancelReason.setVisibility(View.GONE);
                dateWaitPay.setVisibility(View.GONE);
                dateFinish.setVisibility(View.VISIBLE);
                dateCancel.setVisibility(View.GONE);
                toPay.setVisibility(View.GONE);
                // With isPrintInvoice "1", only toEvaluate shows. With any other value, for
                // example "0", billAndEvaluate shows instead and toEvaluate stays hidden.
                if (orderDetailDto.getIsPrintInvoice().equals("1")) {
                    toBill.setVisibility(View.GONE);
                    toEvaluate.setVisibility(View.VISIBLE);
                    billAndEvaluate.setVisibility(View.GONE);
                } else {
                    toBill.setVisibility(View.GONE);
                    toEvaluate.setVisibility(View.GONE);
                    billAndEvaluate.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                ivState.setText("已完成");
                orderMoneyDetail.setVisibility(View.VISIBLE);
                cancelReason.setVisibility(View.GONE);
                dateWaitPay.setVisibility(View.GONE);
                dateFinish.setVisibility(View.VISIBLE);
                dateCancel.setVisibility(View.GONE);
                toEvaluate.setVisibility(View.GONE);
                billAndEvaluate.setVisibility(View.GONE);
                toPay.setVisibility(View.GONE);
                // For state 3, invoicing is the only possible action. toBill shows when
                // isPrintInvoice is anything but "1", and with "1" no action bar is visible at
                // all.
                if (orderDetailDto.getIsPrintInvoice().equals("1")) {
                    toBill.setVisibility(View.GONE);
                } else {
                    toBill.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Every time field is filled in every state, including fields inside hidden panels. A
        // departure, arrival, pay or cancel time that the order doesn't have yet is left blank; the
        // create and consult times must parse as a long.
        ivCreateTime.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getCreateTime())));
        ivConsultTime.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getConsultTime())));
        ivDepartureTime.setText(TextUtils.isEmpty(orderDetailDto.getDepartureTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getDepartureTime())));
        ivArriveTime.setText(TextUtils.isEmpty(orderDetailDto.getArriveTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getArriveTime())));

        // ivCreateTime, ivCreateTimeFinish and ivCreateTimeCancel all show the same create time,
        // one in each of the three time panels.
        ivCreateTimeFinish.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getCreateTime())));
        ivDepartureTimeFinish.setText(TextUtils.isEmpty(orderDetailDto.getDepartureTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getDepartureTime())));
        ivArriveTimeFinish.setText(TextUtils.isEmpty(orderDetailDto.getArriveTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getArriveTime())));
        ivPayTime.setText(TextUtils.isEmpty(orderDetailDto.getPayTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getPayTime())));
        ivCreateTimeCancel.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getCreateTime())));

        ivDriverName.setText(orderDetailDto.getDriverName());
        ivPlateNumber.setText(orderDetailDto.getPlateNumber());
        ivFromAddress.setText(orderDetailDto.getFromAddress());
        ivToAddress.setText(orderDetailDto.getToAddress());

        ivCancelTime.setText(TextUtils.isEmpty(orderDetailDto.getCancelTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getCancelTime())));
        ivConsultTimeCancel.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(orderDetailDto.getConsultTime())));
        // A string switch: "1", "2" and "3" set the label. Any other value leaves ivCancelRole
        // with whatever text it already had.
        switch (orderDetailDto.getCancelRole()) {
            case "1":
                ivCancelRole.setText("司机");
                break;
            case "2":
                ivCancelRole.setText("乘客");
                break;
            case "3":
                ivCancelRole.setText("平台");
                break;
        }
        ivCancelCause.setText(orderDetailDto.getCancelCause());

        // Amounts arrive as strings, go through ToolUtils.formatDecimal and get a "￥" prefix. The
        // discount line alone adds a leading minus sign.
        ivFlagDownFare.setText("￥" + ToolUtils.formatDecimal(orderDetailDto.getFlagDownFare()));
        // totalMeters is parsed as a double and shown through meterToKilometer, in full-width
        // parentheses after the mileage fee.
        ivMetres.setText("￥" + ToolUtils.formatDecimal(orderDetailDto.getMileageFee()) + "（" + ToolUtils.meterToKilometer(Double.parseDouble(orderDetailDto.getTotalMeters())) + "）");
        // The raw getWaitMinue value is appended unformatted; for example, "5" gives the suffix
        // "（5分钟）".
        ivWaiting.setText("￥" + ToolUtils.formatDecimal(orderDetailDto.getDurationFee()) + "（" + orderDetailDto.getWaitMinue() + "分钟）");
        ivTip.setText("￥" + ToolUtils.formatDecimal(orderDetailDto.getTip()));
        ivAdditionalFee.setText("￥" + ToolUtils.formatDecimal(orderDetailDto.getAdditionalFee()) + "（高速、过桥费等）");
        ivDiscount.setText("-￥" + ToolUtils.formatDecimal(orderDetailDto.getDiscount()));
        ivOrderAmount.setText("￥" + ToolUtils.formatDecimal(orderDetailDto.getOrderAmount()));
        ivPaymentName.setText(orderDetailDto.getPaymentName());
        // Uses the same "1" test as the action bars: "1" shows the issued text, and any other
        // value shows the not-issued text.
        ivPrintInvoice.setText(orderDetailDto.getIsPrintInvoice().equals("1") ? "已开具发票" : "未开具发票");
    }

    /**
     * Repeats the fetch each time the activity returns to the foreground, for example after
     * DrawBillActivity or EvaluateActivity closes, so the state and action bars are rebuilt from a
     * fresh order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orderDetail(orderId);
    }
}
