/*
 * Handles the first step of changing the account phone number: the user requests a verification
 * code for a number, then submits the number with the code. onClick sends the two buttons by view
 * id to getCode and updateMobile. getCode checks the length before contacting the server and
 * starts the countdown tied to the code button only after a successful request. A successful
 * updateMobile opens ModifyPhoneSecondActivity. Both requests handle status 40001 the same way:
 * they remove the stored session keys, finish all activities and open the login screen; any other
 * failure shows the server's desc.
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

public class ModifyPhoneFirstActivity extends BaseActivity{
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.edit_phone)
    EditText etPhone;
    @Bind(R.id.edit_code)
    EditText etCode;

    /**
     * Code type sent with every code request from this screen, fixed at 1.
     */
    private final int msgType = 1;
    /**
     * Created in init with the code button; getCode's success callback relies on it already being
     * set.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        myCountDownTimer = new MyCountDownTimer(btnCode);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_modify_phone_first;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.btn_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode(etPhone.getText().toString(), msgType);
                break;
            case R.id.btn_next:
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
        // Together the two bounds accept exactly 11 characters. "1380013800" (10) or an empty
        // field falls to the else branch, with no loading shown and no request sent.
        if (phone.length() >= 11 && phone.length() <= 11) {
            showLoading();
            Http.http.createApi(AuthApi.class).getCode(phone, msgType).compose(context.applySchedulers()).subscribe(new RequestCallBack<String>() {
                @Override
                public void success(String result) {
                    ModifyPhoneFirstActivity.this.dismissLoading();
                    // The countdown starts only after the server accepts the request, so a failed
                    // request never starts it.
                    myCountDownTimer.start();
                }

                @Override
                public void fail(int status, String desc) {
                    // Status 40001 is treated as an expired session. Both Hawk keys are removed,
                    // every activity tracked by AppManager is finished and the login screen is
                    // started without extras. The return skips the generic message below.
                    if (status == 40001) {
                        ModifyPhoneFirstActivity.this.dismissLoading();
                        ModifyPhoneFirstActivity.this.showMessage("会话信息失效，请重新登录");
                        Hawk.delete("user_session");
                        Hawk.delete("has_login");
                        AppManager.get().finishAllActivity();
                        ModifyPhoneFirstActivity.this.startActivity(null, LoginFirstActivity.class);
                        return;
                    }
                    ModifyPhoneFirstActivity.this.dismissLoading();
                    ModifyPhoneFirstActivity.this.showMessage(desc);
                }
            });
        } else {
            showMessage("请输入正确的手机号");
        }
    }

    /**
     * 修改手机号第一步
     *
     * @param mobile
     * @param code
     */
    private void updateMobile(String mobile, String code) {
        // Sends the phone and code text exactly as typed. The loading shown here is dismissed on
        // every callback path.
        showLoading();
        Http.http.createApi(UserApi.class).updateMobileFirst(mobile, code).compose(context.applySchedulers()).subscribe(new RequestCallBack<String>() {
            @Override
            public void success(String result) {
                ModifyPhoneFirstActivity.this.dismissLoading();
                // No bundle is passed; the second step reads its number and code from its own
                // fields.
                ModifyPhoneFirstActivity.this.startActivity(null, ModifyPhoneSecondActivity.class);
            }

            @Override
            public void fail(int status, String desc) {
                if (status == 40001) {
                    ModifyPhoneFirstActivity.this.dismissLoading();
                    ModifyPhoneFirstActivity.this.showMessage("会话信息失效，请重新登录");
                    Hawk.delete("user_session");
                    Hawk.delete("has_login");
                    AppManager.get().finishAllActivity();
                    ModifyPhoneFirstActivity.this.startActivity(null, LoginFirstActivity.class);
                    return;
                }
                ModifyPhoneFirstActivity.this.dismissLoading();
                ModifyPhoneFirstActivity.this.showMessage(desc);
            }
        });
    }
}
