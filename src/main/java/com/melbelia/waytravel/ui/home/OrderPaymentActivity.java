/*
 * Shows one order's fare breakdown and starts a WeChat payment for it. onGetBundle reads the order
 * id, and initListener uses that id to request the order detail. viewData fills the bound text
 * views and keeps the returned paySn. Tapping the pay view sends paySn to the order-pay endpoint
 * and hands the response to PayUtils. Only viewData assigns paySn.
 */
package com.melbelia.waytravel.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.OrderDetailDto;
import com.melbelia.waytravel.dto.WeChatInfo;
import com.melbelia.waytravel.utils.ToolUtils;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.lxj.pay.PayUtils;

/**
 * description:支付页面
 */
public class OrderPaymentActivity extends BaseActivity {
    @Bind(R.id.iv_orderSn)
    TextView ivOrderSn;
    @Bind(R.id.iv_state)
    TextView ivState;
    @Bind(R.id.iv_createTime)
    TextView ivCreateTime;
    @Bind(R.id.iv_fromAddress_name)
    TextView ivFromAddressName;
    @Bind(R.id.iv_fromAddress)
    TextView ivFromAddress;
    @Bind(R.id.iv_toAddress_name)
    TextView ivToAddressName;
    @Bind(R.id.iv_toAddress)
    TextView ivToAddress;
    @Bind(R.id.iv_flagDownFare)
    TextView ivFlagDownFare;
    @Bind(R.id.iv_metres)
    TextView ivMetres;
    @Bind(R.id.iv_waiting)
    TextView ivWaiting;
    @Bind(R.id.iv_discount)
    TextView ivDiscount;
    @Bind(R.id.iv_totalAmount)
    TextView ivTotalAmount;
    @Bind(R.id.iv_payment)
    TextView ivPayment;
    /**
     * Starts as an empty string. onGetBundle overwrites it with the bundle's orderId, which is
     * null if that key was not passed.
     */
    private String orderId = "";
    /**
     * Payment serial taken from the order detail. It stays null until viewData runs, and onClick
     * sends whatever value it holds at that moment.
     */
    private String paySn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // Starts the order-detail request with orderId as read from the bundle. The views keep
        // their layout text until the response arrives.
        orderDetail(orderId);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_order_payment;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        orderId = bundle.getString("orderId");
    }

    /**
     * 订单详情
     * @param orderId
     */
    private void orderDetail(String orderId) {
        // Both callbacks dismiss this indicator, so it is hidden whether the request succeeds or
        // fails.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<OrderDetailDto>() {
                    @Override
                    public void success(OrderDetailDto response) {
                        // The views are filled first, and the loading indicator is hidden after
                        // that.
                        viewData(response);
                        dismissLoading();
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        showMessage(errMsg);
                        dismissLoading();
                    }
                });
    }

    private void viewData(OrderDetailDto response) {
        // Kept so that a later tap on the pay view can use it.
        paySn = response.getPaySn();
        ivOrderSn.setText(response.getOrderSn());
        // Only state 1 gets a label, 待支付 (awaiting payment). For any other state, ivState keeps
        // its layout text.
        if(response.getState()==1){
            ivState.setText("待支付");
        }
        // createTime arrives as a numeric string and is parsed to a long before formatting. A null
        // or non-numeric value throws NumberFormatException.
        ivCreateTime.setText(ToolUtils.millionToDateYMDHM(Long.parseLong(response.getCreateTime())));
        ivFromAddress.setText(response.getFromAddress());
        ivToAddress.setText(response.getToAddress());
        // Each amount is prefixed with the ￥ sign and passed through ToolUtils.formatDecimalOne.
        ivFlagDownFare.setText("￥"+ToolUtils.formatDecimalOne(response.getFlagDownFare()));
        // The mileage line joins the fee and the distance. totalMeters is parsed as a double and
        // converted by meterToKilometer, then shown in full-width parentheses. A non-numeric
        // totalMeters throws.
        ivMetres.setText("￥"+ToolUtils.formatDecimalOne(response.getMileageFee())+"（"+ToolUtils.meterToKilometer(Double.parseDouble(response.getTotalMeters()))+"）");
        // The waiting line shows the duration fee, followed by the wait minutes with 分钟 (minutes)
        // in parentheses.
        ivWaiting.setText("￥"+ToolUtils.formatDecimalOne(response.getDurationFee())+"（"+response.getWaitMinue()+"分钟）");
        // The discount gets a leading minus before the ￥ sign, so 5 is shown as -￥ followed by the
        // formatted 5.
        ivDiscount.setText("-￥"+ToolUtils.formatDecimalOne(response.getDiscount()));
        ivTotalAmount.setText("￥"+ToolUtils.formatDecimalOne(response.getOrderAmount()));
    }



    @OnClick(R.id.iv_payment)
    public void onClick() {
        // Requests payment parameters for paySn under the plugin name weixinMobilePaymentPlugin.
        // On success, the WeChatInfo response goes to PayUtils.payByWXPay; on failure, the server
        // message is shown.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderPay(paySn, "weixinMobilePaymentPlugin")
                .compose(context.<WeChatInfo>applySchedulers())
                .subscribe(new RequestCallBack<WeChatInfo>() {
                    @Override
                    public void success(WeChatInfo response) {
                        // The indicator is dismissed before PayUtils takes over, so it is not left
                        // on screen during the payment.
                        dismissLoading();
                        new PayUtils(OrderPaymentActivity.this, null).payByWXPay(response);
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        showMessage(errMsg);
                        dismissLoading();
                    }
                });
    }
}
