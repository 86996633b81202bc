/*
 * Shows one ride order for the user and lets them pay for it, request an invoice or rate it from
 * the same screen. The orderId arrives through onGetBundle. initListener and each onResume fetch
 * the order through OrderApi.orderDetail, keep it in orderDetail and pass it to viewData, which
 * fills the text views and picks the visible rows and buttons from the order state and invoice
 * flag. onClick reads orderDetail for payment and invoicing, so those actions rely on a completed
 * load. Payment asks OrderApi.orderPay for WeChat data and hands it to PayUtils, and both requests
 * send the user back to login on error code 40001.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Dialog;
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
import com.melbelia.waytravel.dialog.CommomDialog;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class TripDetailForRealTimeActivity extends BaseActivity {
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
    @Bind(R.id.date_cancel)
    LinearLayout dateCancel;
    @Bind(R.id.iv_driverName)
    TextView ivDriverName;
    @Bind(R.id.iv_plateNumber)
    TextView ivPlateNumber;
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
     * Created during field initialisation, with no app id passed. In this class it is used only to
     * check whether the WeChat app is installed before a payment request.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(this, null);
    /**
     * The caller must supply it in the bundle under the key orderId. Every detail request uses it,
     * and so do the bill and evaluation screens it is passed to.
     */
    private String orderId;
    /**
     * The last response from orderDetail, replaced on each reload. onClick reads it for paySn and
     * orderAmount, so it stays null until the first request succeeds.
     */
    private OrderDetailDto orderDetail;

    @Override
    protected int getViewId() {
        // This layout must contain every id bound above, or binding throws.
        return R.layout.activity_trip_detail_for_real_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only sets the collapsed fee-detail state here; the data is loaded later from
        // initListener.
        initExpandView();
    }

    @Override
    protected void initListener() {
        // Starts the first detail request; no listener is registered here.
        orderDetail(orderId);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        orderId = bundle.getString("orderId");
    }

    // 初始化expandview
    private void initExpandView() {
        // initExpand(false) starts the fee panel collapsed, so the links must match it: "look"
        // shown, "take off" hidden. onClick then keeps the two links opposite.
        expandLayout.initExpand(false);
        txtLookDetail.setVisibility(View.VISIBLE);
        txtTakeoffDetail.setVisibility(View.GONE);
    }

    @OnClick({R.id.txt_look_detail, R.id.txt_takeoff_detail, R.id.btn_bill, R.id.btn_pay, R.id.btn_toBill, R.id.btn_toEvaluate, R.id.btn_evaluate})
    public void onClick(View view) {
        Bundle bundle;
        // All seven bound click sources end up here, and the view id selects the action.
        switch (view.getId()) {
            // Expands the panel and swaps the links, so exactly one of the two is visible at any
            // time.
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
            case R.id.btn_bill:
                bundle = new Bundle();
                // btn_bill and btn_toBill both open DrawBillActivity with the loaded order amount and orderId.
                // They sit in different rows that viewData shows for different invoice states.
                bundle.putString("orderAmount", orderDetail.getOrderAmount());
                bundle.putString("orderId", orderId);
                startActivity(bundle, DrawBillActivity.class);
                break;
            // WeChat is the only payment route here. Without the app installed, a dialog tells the
            // user to install it and no request is sent.
            case R.id.btn_pay:
                if (!api.isWXAppInstalled()) {
                    new CommomDialog(TripDetailForRealTimeActivity.this, R.style.dialog, "您尚未安装微信客户端，\n请先安装微信客户端", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setTitle("温馨提示").show();
                    return;
                }
                // Pays with the paySn of the last loaded order, not with orderId. The second
                // argument selects the payment plugin sent with the request.
                orderPay(orderDetail.getPaySn(), "weixinMobilePaymentPlugin");
                break;
            // Both evaluate buttons pass only the orderId, so EvaluateActivity gets no amount.
            case R.id.btn_evaluate:
                bundle = new Bundle();
                bundle.putString("orderId", orderId);
                startActivity(bundle, EvaluateActivity.class);
                break;
            case R.id.btn_toBill:
                bundle = new Bundle();
                bundle.putString("orderAmount", orderDetail.getOrderAmount());
                bundle.putString("orderId", orderId);
                startActivity(bundle, DrawBillActivity.class);
                break;
            case R.id.btn_toEvaluate:
                bundle = new Bundle();
                bundle.putString("orderId", orderId);
                startActivity(bundle, EvaluateActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator, runs the request on the activity's schedulers, and on success
     * stores the response before viewData. That way onClick acts on the same order that is on
     * screen.
     */
    private void orderDetail(String orderId) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId).compose(context.<OrderDetailDto>applySchedulers())
                .subscribe(new RequestCallBack<OrderDetailDto>() {

                    @Override
                    public void success(OrderDetailDto response) {
                        orderDetail = response;
                        viewData(response);
                        // Runs after viewData, so the indicator stays up while the fields are
                        // filled.
                        dismissLoading();
                    }

                    @Override
                    public void fail(int errorCode, String text) {
                        // Error code 40001 clears the stored user_session and has_login keys,
                        // finishes the open activities and starts the login screen. Any other code
                        // just shows the text from the failure.
                        if (errorCode == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(text);
                        }
                    }
                });
    }

    /**
     * Requests WeChat payment data for paySn and hands it straight to PayUtils. The order view is
     * not refreshed here; onResume reloads it when the screen resumes.
     */
    private void orderPay(String paySn, String paymentPlugin) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderPay(paySn, paymentPlugin).compose(context.<WeChatInfo>applySchedulers())
                .subscribe(new RequestCallBack<WeChatInfo>() {

                    @Override
                    public void success(WeChatInfo response) {
                        dismissLoading();
                        // PayUtils receives the WeChatInfo response as returned, and the second
                        // constructor argument is null.
                        new PayUtils(TripDetailForRealTimeActivity.this, null).payByWXPay(response);
                    }

                    @Override
                    public void fail(int errorCode, String text) {
                        // Same session handling as in orderDetail.
                        if (errorCode == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(text);
                        }
                    }
                });
    }

    /**
     * 订单状态(0:已取消,1:待支付,2:待评价,3:已完成)
     */
    private void viewData(OrderDetailDto response) {
        // Fills the whole screen from one response. The first switch sets the state label and the
        // visible blocks, and afterwards every text field is filled whatever the state, so hidden
        // blocks still get values.
        ivOrderSn.setText(response.getOrderSn());

        // Each case sets every block it owns, so a reload with a new state leaves nothing from the
        // previous state visible. A state outside 0 to 3 matches no case and leaves the label and
        // the visibilities as they were.
        switch (response.getState()) {
            case 0:
                ivState.setText("已取消");
                orderMoneyDetail.setVisibility(View.GONE);
                cancelReason.setVisibility(View.VISIBLE);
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
            // Example: state 2 with isPrintInvoice "0" shows billAndEvaluate, which offers both
            // invoice and rating. With "1" only toEvaluate is shown.
            case 2:
                ivState.setText("待评价");
                orderMoneyDetail.setVisibility(View.VISIBLE);
                cancelReason.setVisibility(View.GONE);
                dateWaitPay.setVisibility(View.GONE);
                dateFinish.setVisibility(View.VISIBLE);
                dateCancel.setVisibility(View.GONE);
                toPay.setVisibility(View.GONE);
                if (response.getIsPrintInvoice().equals("1")) {//（0:未开具发票,1:已开具发票）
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
                // In state 3 rating is no longer offered, and only the invoice row can appear,
                // when isPrintInvoice is not "1".
                if (response.getIsPrintInvoice().equals("1")) {
                    toBill.setVisibility(View.GONE);
                } else {
                    toBill.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Times arrive as numeric strings and are parsed to long before formatting. A departure,
        // arrival, pay or cancel time that the order doesn't have yet is left blank.
        ivCreateTime.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(response.getCreateTime())));
        ivDepartureTime.setText(TextUtils.isEmpty(response.getDepartureTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(response.getDepartureTime())));
        ivArriveTime.setText(TextUtils.isEmpty(response.getArriveTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(response.getArriveTime())));

        // The finish block repeats the create, departure and arrival times and adds the pay time,
        // because it replaces the wait-pay block in states 2 and 3.
        ivCreateTimeFinish.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(response.getCreateTime())));
        ivDepartureTimeFinish.setText(TextUtils.isEmpty(response.getDepartureTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(response.getDepartureTime())));
        ivArriveTimeFinish.setText(TextUtils.isEmpty(response.getArriveTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(response.getArriveTime())));
        ivPayTime.setText(TextUtils.isEmpty(response.getPayTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(response.getPayTime())));

        // From this group, the cancel block only shows the creation time.
        ivCreateTimeCancel.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(response.getCreateTime())));

        ivDriverName.setText(response.getDriverName());
        ivPlateNumber.setText(response.getPlateNumber());

        ivFromAddress.setText(response.getFromAddress());
        ivToAddress.setText(response.getToAddress());

        // The cancel time is filled for every state, and blank when the order has none.
        ivCancelTime.setText(TextUtils.isEmpty(response.getCancelTime()) ? "" : ToolUtils.millionToDateYMDHM(Long.parseLong(response.getCancelTime())));
        // Maps "1" to driver, "2" to passenger and "3" to platform. Any other value leaves the
        // text ivCancelRole already had.
        switch (response.getCancelRole()) {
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
        ivCancelCause.setText(response.getCancelCause());

        // Each fee goes through ToolUtils.formatDecimal and gets a yuan-sign prefix. The discount
        // line adds its own minus sign, so a server value of 5 shows as -￥ followed by the
        // formatted 5.
        ivFlagDownFare.setText("￥" + ToolUtils.formatDecimal(response.getFlagDownFare()));
        // The mileage line adds the distance after the fee: totalMeters is parsed as a double and
        // converted by meterToKilometer. The waiting line appends getWaitMinue with a minutes
        // label.
        ivMetres.setText("￥" + ToolUtils.formatDecimal(response.getMileageFee()) + "（" + ToolUtils.meterToKilometer(Double.parseDouble(response.getTotalMeters())) + "）");
        ivWaiting.setText("￥" + ToolUtils.formatDecimal(response.getDurationFee()) + "（" + response.getWaitMinue() + "分钟）");
        ivTip.setText("￥" + ToolUtils.formatDecimal(response.getTip()));
        ivAdditionalFee.setText("￥" + ToolUtils.formatDecimal(response.getAdditionalFee()) + "（高速、过桥费等）");
        ivDiscount.setText("-￥" + ToolUtils.formatDecimal(response.getDiscount()));

        // This is the same orderAmount string that the invoice buttons pass unformatted to
        // DrawBillActivity.
        ivOrderAmount.setText("￥" + ToolUtils.formatDecimal(response.getOrderAmount()));
        ivPaymentName.setText(response.getPaymentName());
        ivPrintInvoice.setText(response.getIsPrintInvoice().equals("1") ? "已开具发票" : "未开具发票"); //（0:未开具发票,1:已开具发票）
    }

    /**
     * Reloads the order each time the activity resumes, so coming back from payment, invoicing or
     * rating shows the state the server now reports. This happens in addition to the request from
     * initListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orderDetail(orderId);
    }
}
