/*
 * Lets the user add a thank-you fee to an order: the order id comes from the bundle given to
 * onGetBundle, and the confirm button checks the typed amount and posts it with that id through
 * the order API. A loading indicator is shown while the request runs. Success shows a message and
 * closes the screen. Error code 40001 wipes the stored session and login flag, finishes every
 * activity and opens the first login screen, while any other error only shows the server's
 * message.
 */
package com.melbelia.waytravel.ui.home;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

//增加小费页面
public class AddTipActivity extends BaseActivity {


    @Bind(R.id.edit_money)
    EditText editMoney;

    private String orderId;//订单ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getString gives null when the key is absent, and that null is later sent to
        // addTip unchanged.
        orderId = bundle.getString("orderId");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_tip;
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Only a completely empty field is rejected; text made only of spaces passes and is sent
        // as the amount with no further check.
        if (editMoney.getText().toString().equals("") || editMoney.getText().toString() == null) {
            showMessage("请输入感谢费金额");
        } else {
            addTip(orderId, editMoney.getText().toString());
        }
    }

    //增加小费
    private void addTip(String orderId, String money) {
        showLoading();
        Http.http.createApi(OrderApi.class).addTip(orderId, money)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String msg) {
                        dismissLoading();
                        showMessage("感谢费增加成功");
                        finish();
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        // The message shown treats 40001 as an expired session, so both stored
                        // keys are deleted before all activities close and the login screen opens.
                        if (errorCode == 40001){
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        }else {
                            dismissLoading();
                            showMessage(msg);
                        }
                    }
                });
    }
}
