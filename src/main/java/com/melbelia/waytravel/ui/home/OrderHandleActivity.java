/*
 * Shows a running order and keeps it current by polling. initListener makes the first
 * fetchNotFinish call, each answer that keeps this screen open queues the next one on handler
 * after 5 s, and onDestroy removes the queued run. The answer picks the route: home for no order
 * or state 50, the payment screen for 60, otherwise the state label plus, when order or state
 * changed, an orderDetail call that fills addresses, driver, plate and tip. orderId is null until
 * the first successful fetch, and the buttons and onResume do nothing before then. A 40001 error
 * clears the stored session and restarts at login.
 */
package com.melbelia.waytravel.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.FetchNotFinishDto;
import com.melbelia.waytravel.dto.OrderDetailDto;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.utils.ToolUtils;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

//订单进行中页面
public class OrderHandleActivity extends BaseActivity {
    /**
     * Lets onActivityResult tell the cancel screen's result apart from any other.
     */
    private static final int REQUEST_CANCEL = 1003;

    @Bind(R.id.txt_state)
    TextView txtState;
    @Bind(R.id.txt_fromAddress)
    TextView txtFromAddress;
    @Bind(R.id.txt_toAddress)
    TextView txtToAddress;
    @Bind(R.id.txt_driverName)
    TextView txtDriverName;
    @Bind(R.id.txt_plateNumber)
    TextView txtPlateNumber;
    @Bind(R.id.txt_tip)
    TextView txtTip;

    private String orderId;//订单ID
    private String orderState;//订单状态
    /**
     * Built with the looper of the thread creating the activity, the main thread, so runnable runs
     * there and may touch views.
     */
    private Handler handler = new Handler();
    // Polls the unfinished order every 5 s while it is in states 10-40.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            fetchNotFinish();
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_order_handle;
    }

    @Override
    protected void initListener() {
        // The first fetchNotFinish callback, success or failure, dismisses this indicator.
        showLoading();
        fetchNotFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the tip page: show the new tip.
        if (orderId != null && !isFinishing()) {
            orderDetail(orderId);
        }
    }

    @OnClick({R.id.btn_tip, R.id.btn_cancel})
    public void onClick(View view) {
        // Taps before the first fetch returns are ignored, since both target screens need the
        // order id.
        if (orderId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        switch (view.getId()) {
            case R.id.btn_tip:
                startActivity(bundle, AddTipActivity.class);
                break;
            case R.id.btn_cancel:
                startForResult(bundle, REQUEST_CANCEL, CancelReasonActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CancelReasonActivity answers RESULT_OK once the order is cancelled.
        if (requestCode == REQUEST_CANCEL && resultCode == Activity.RESULT_OK) {
            // finish leads to onDestroy, which removes any queued poll.
            toMain();
        }
    }

    private void toMain() {
        startActivity(null, MainActivity.class);
        finish();
    }

    //未完成订单
    private void fetchNotFinish() {
        Http.http.createApi(OrderApi.class).fetchNotFinish()
                .compose(context.<FetchNotFinishDto>applySchedulers())
                .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                    @Override
                    public void success(FetchNotFinishDto dto) {
                        dismissLoading();
                        // Returning here also ends the loop, because nothing is queued again.
                        if (isFinishing()) {
                            return;
                        }
                        // No unfinished order left, or the driver is settling ("50"): back home.
                        if (!"1".equals(dto.getHadNotFinsh()) || dto.getOrderState().equals("50")) {
                            toMain();
                            return;
                        }
                        // Uses the id from this reply, not the field, which is still null when the
                        // very first poll already finds state 60.
                        if (dto.getOrderState().equals("60")) {//待支付
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", dto.getOrderId());
                            startActivity(bundle, OrderPaymentActivity.class);
                            finish();
                            return;
                        }
                        // The detail is reloaded only when the order or its state changed.
                        if (!dto.getOrderId().equals(orderId) || !dto.getOrderState().equals(orderState)) {
                            // Example: the first poll returns order A in state "10"; orderId is
                            // null, so the label becomes 等待司机接单 and the detail loads. A later A
                            // "10" skips this block, and A "20" reloads it.
                            orderId = dto.getOrderId();
                            orderState = dto.getOrderState();
                            txtState.setText(stateText(orderState));
                            orderDetail(orderId);
                        }
                        // One run is queued per answer, so only one poll chain exists; the next
                        // poll starts 5 s after this reply.
                        handler.postDelayed(runnable, 5000);
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        // The stored session and login flag are removed, every activity is
                        // finished and the login screen starts; no further poll is queued.
                        if (errorCode == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(msg);
                            // Other errors show the message and keep polling unless the screen is
                            // closing.
                            if (!isFinishing()) {
                                handler.postDelayed(runnable, 5000);
                            }
                        }
                    }
                });
    }

    //订单详情
    private void orderDetail(String orderId) {
        // Shows no loading indicator, and a failure is not retried; the next state change or
        // onResume requests the detail again.
        Http.http.createApi(OrderApi.class).orderDetail(orderId)
                .compose(context.<OrderDetailDto>applySchedulers())
                .subscribe(new RequestCallBack<OrderDetailDto>() {
                    @Override
                    public void success(OrderDetailDto response) {
                        if (isFinishing()) {
                            return;
                        }
                        txtFromAddress.setText(response.getFromAddress());
                        txtToAddress.setText(response.getToAddress());
                        txtDriverName.setText(response.getDriverName());
                        txtPlateNumber.setText(response.getPlateNumber());
                        // e.g. a tip of "5" is shown as ￥5.00.
                        txtTip.setText("￥" + ToolUtils.formatDecimal(response.getTip()));
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        if (errorCode == 40001) {
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            showMessage(msg);
                        }
                    }
                });
    }

    // 订单状态(10:等待接单,20:已接单,30:司机已到达,40:行程中)
    private String stateText(String state) {
        // Codes 50 and 60 never get here, because the fetch handler leaves the screen first; any
        // other code gives an empty label.
        switch (state) {
            case "10":
                return "等待司机接单";
            case "20":
                return "司机已接单，正在赶来";
            case "30":
                return "司机已到达上车点";
            case "40":
                return "行程中";
            default:
                return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling chain; a reply already on its way may still arrive afterwards.
        handler.removeCallbacks(runnable);
    }
}
