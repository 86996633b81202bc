/*
 * Second login step: it requests a verification code for the phone number from the first step and
 * logs in with the typed code. On success it stores the returned account data in Hawk, logs into
 * the NIM IM service and routes by whether an unfinished order exists. The get-code button calls
 * getCode, which starts the button countdown on success. The login button calls login, whose
 * success stores the session and then starts doLogin and fetchNotFinish. fetchNotFinish opens
 * MainActivity or OrderHandleActivity, then calls finishResult.
 */
package com.melbelia.waytravel.ui.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.AuthApi;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.FetchNotFinishDto;
import com.melbelia.waytravel.dto.LoginDto;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.home.OrderHandleActivity;
import com.melbelia.waytravel.ui.user.ArticleActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.library.utils.MyCountDownTimer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.hawk.Hawk;

/**
 * description:登录第二页
 */
public class SecondLoginActivity extends BaseActivity {
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_code)
    Button btnCode;
    private String userProtocol;
    private String mobile;
    /**
     * Given btnCode in init, and started only from getCode's success callback.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Message type sent with every code request; this class never changes it from 1.
     */
    private Integer msgType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_second_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        myCountDownTimer=new MyCountDownTimer(btnCode);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // mobile comes from LoginFirstActivity's next and is the only phone number used, because
        // this screen has no phone input.
        mobile = bundle.getString("mobile");
        userProtocol = bundle.getString("userProtocol");
    }

    @OnClick({R.id.btn_code, R.id.btn_login, R.id.txt_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode(mobile,msgType);
                break;
            case R.id.btn_login:
                login(mobile, editCode.getText().toString());
                break;
            case R.id.txt_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("articleLink", userProtocol);
                bundle.putString("type", "4");
                startActivity(bundle, ArticleActivity.class);
                break;
        }
    }

    private void getCode(String mobile, Integer msgType) {
        // On success the countdown starts on btnCode. On failure only the server message is shown,
        // and the countdown is not started.
        Http.http.createApi(AuthApi.class)
                .getCode(mobile,msgType)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        dismissLoading();
                        myCountDownTimer.start();
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        dismissLoading();
                        showMessage(errMsg);
                    }
                });
    }

    private void login(String mobile, String code) {
        // Accepts only codes of exactly six characters. "12345" and "1234567" are both rejected
        // here, without any request being sent.
        if (code.length() < 6 || code.length() > 6) {
            showMessage( "请输入正确的验证码！");
            return;
        }
        showLoading();
        Http.http.createApi(AuthApi.class)
                .login(mobile, code)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<LoginDto>() {
                    @Override
                    public void success(LoginDto response) {
                        dismissLoading();
                        // The session id is set on Http.user_session and also persisted in Hawk
                        // under user_session. fetchNotFinish deletes the Hawk copy when the
                        // session is rejected.
                        Http.user_session = response.getSessionid();
                        Hawk.put("user_session", response.getSessionid());
                        Hawk.put("user_photo", response.getAvatar());
                        Hawk.put("account", response.getAccount());
                        Hawk.put("has_login", true);
                        Hawk.put("user_phone", response.getMobile());
                        Hawk.put("user_name", response.getName());
                        Hawk.put("user_nickname", response.getNickName());
                        Hawk.put("password", response.getPsasword());
                        Hawk.put("sex", response.getSex());
                        Hawk.put("userid", response.getUserId());
                        // The IM login and the unfinished-order request start together without
                        // waiting for each other, so the screen can move on before the IM login
                        // reports back.
                        doLogin(response.getImName(), response.getImToken());
                        fetchNotFinish();
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        dismissLoading();
                        showMessage(errMsg);
                    }
                });
    }
    /**
     * IM登录
     * @param account
     * @param token
     */
    public void doLogin(String account, String token) {
        // Logs into NIM with the IM name and token from the login response. The outcome arrives
        // only through the callback.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Only a successful IM login stores the IM account and token. Failures and
                        // exceptions are only logged.
                        Hawk.put("im_name", param.getAccount());
                        Hawk.put("im_token", param.getToken());
                        Log.e("NIMClient","IM登录成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("NIMClient","IM登录失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // passing null to Log.e.
                        Log.e("NIMClient",String.valueOf(exception.getMessage()));
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    private void fetchNotFinish(){
        // The indicator is dismissed in every branch of both callbacks.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .fetchNotFinish()
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                    @Override
                    public void success(FetchNotFinishDto response) {
                        dismissLoading();
                        // If hadNotFinsh equals "1", order states "50" and "60" go to MainActivity
                        // and any other state goes to OrderHandleActivity. Any value other than
                        // "1" also goes to MainActivity. equals throws if either field is null.
                        if(response.getHadNotFinsh().equals("1")){
                            if(response.getOrderState().equals("50")||response.getOrderState().equals("60")){
                                startActivity(null,MainActivity.class);
                            }else {
                                startActivity(null,OrderHandleActivity.class);
                            }
                        }else {
                            startActivity(null,MainActivity.class);
                        }
                        // Runs after whichever screen was started, in every success branch.
                        finishResult();
                    }


                    @Override
                    public void fail(int errCode, String errMsg) {
                        // Error code 40001 is treated as an invalid session. The stored session
                        // and login flag are deleted, all activities are finished, and the first
                        // login screen opens again. Any other code just shows the server message.
                        if (errCode == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        }else{
                            dismissLoading();
                            showMessage(errMsg);
                        }
                    }
                });
    }
}
