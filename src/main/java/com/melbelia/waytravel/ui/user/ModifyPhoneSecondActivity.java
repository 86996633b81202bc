/*
 * Handles the second step of the phone change: the user requests a code for the new number and
 * confirms it with that code. onClick dispatches by id, and getCode requires exactly 11 characters
 * before requesting and starts the timer on success. A successful updateMobile shows a
 * confirmation, clears the session keys, finishes all activities and opens the login screen with
 * the new number in a bundle, so the user must log in again. Status 40001 from either request
 * clears the keys and opens the login screen in the same way, but without the bundle.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.AuthApi;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.library.utils.MyCountDownTimer;
import com.orhanobut.hawk.Hawk;

public class ModifyPhoneSecondActivity extends BaseActivity{
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.edit_phone)
    EditText etPhone;
    @Bind(R.id.edit_code)
    EditText etCode;

    /**
     * Same fixed code type as the first step, so both steps request codes with 1.
     */
    private final int msgType = 1;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Tied to this screen's code button and started only from getCode's success callback.
        myCountDownTimer = new MyCountDownTimer(btnCode);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_modify_phone_second;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.btn_code, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode(etPhone.getText().toString(), msgType);
                break;
            case R.id.btn_ok:
                updateMobile(etPhone.getText().toString(), etCode.getText().toString());
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone   手机号
     * @param msgType 验证码类型
     */
    private void getCode(String phone, int msgType) {
        // Exactly 11 characters pass. "13800138000" sends a request, while an empty field only
        // shows the error message.
        if (phone.length() >= 11 && phone.length() <= 11) {
            showLoading();
            Http.http.createApi(AuthApi.class).getCode(phone, msgType).compose(context.applySchedulers()).subscribe(new RequestCallBack<String>() {
                @Override
                public void success(String result) {
                    ModifyPhoneSecondActivity.this.dismissLoading();
                    myCountDownTimer.start();
                }

                @Override
                public void fail(int status, String desc) {
                    // Handled as in the first step: session keys are removed, all activities are
                    // finished, the login screen opens without extras and the generic message is
                    // skipped.
                    if (status == 40001) {
                        ModifyPhoneSecondActivity.this.dismissLoading();
                        ModifyPhoneSecondActivity.this.showMessage("会话信息失效，请重新登录");
                        Hawk.delete("user_session");
                        Hawk.delete("has_login");
                        AppManager.get().finishAllActivity();
                        ModifyPhoneSecondActivity.this.startActivity(null, LoginFirstActivity.class);
                        return;
                    }
                    ModifyPhoneSecondActivity.this.dismissLoading();
                    ModifyPhoneSecondActivity.this.showMessage(desc);
                }
            });
        } else {
            showMessage("请输入正确的手机号");
        }
    }

    /**
     * 修改手机号第二步
     *
     * @param mobile
     * @param code
     */
    private void updateMobile(String mobile, String code) {
        showLoading();
        Http.http.createApi(UserApi.class).updateMobile(mobile, code).compose(context.applySchedulers()).subscribe(new RequestCallBack<String>() {
            @Override
            public void success(String result) {
                ModifyPhoneSecondActivity.this.dismissLoading();
                ModifyPhoneSecondActivity.this.showMessage("手机号更换成功");
                // The new number is passed to the login screen under the key "moblie", spelled as
                // here. The login screen must read this exact key to receive it.
                Bundle bundle = new Bundle();
                bundle.putString("moblie", mobile);
                // A successful change also ends the session. Both keys are removed and all tracked
                // activities are finished before the login screen is started.
                Hawk.delete("user_session");
                Hawk.delete("has_login");
                AppManager.get().finishAllActivity();
                ModifyPhoneSecondActivity.this.startActivity(bundle, LoginFirstActivity.class);
            }

            @Override
            public void fail(int status, String desc) {

                // The same session handling as in getCode. Here the login screen gets no bundle,
                // so the typed number is not passed on.
                if (status == 40001) {
                    ModifyPhoneSecondActivity.this.dismissLoading();
                    ModifyPhoneSecondActivity.this.showMessage("会话信息失效，请重新登录");
                    Hawk.delete("user_session");
                    Hawk.delete("has_login");
                    AppManager.get().finishAllActivity();
                    ModifyPhoneSecondActivity.this.startActivity(null, LoginFirstActivity.class);
                    return;
                }
                ModifyPhoneSecondActivity.this.dismissLoading();
                ModifyPhoneSecondActivity.this.showMessage(desc);
            }
        });
    }
}
