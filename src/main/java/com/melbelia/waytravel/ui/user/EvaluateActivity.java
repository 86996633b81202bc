/*
 * Collects a star rating and a written comment for one order and submits them through
 * OrderApi.evaluate. The order id comes from the bundle in onGetBundle, the submit button requires
 * a non-empty comment, and evaluate shows a loading state until the reply arrives. Success closes
 * the screen, while code 40001 clears the saved session and restarts at the login screen.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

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

/**
 * content：评价
 */

public class EvaluateActivity extends BaseActivity {
    @Bind(R.id.el_ratingBar)
    RatingBar elRatingBar;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Starts empty and is replaced by the bundle's "orderId" value in onGetBundle, then passed
     * unchanged to the server.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        orderId = bundle.getString("orderId");
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Only the comment is checked, so whatever rating the bar holds, including zero, is
        // submitted as long as the comment has text.
        if (editContent.getText().toString().equals("") || editContent.getText().toString() == null) {
            showMessage("请输入您的评价");
            return;
        }

        // The cast drops any fractional part, so a rating of 3.5 is sent as 3.
        int value = (int) elRatingBar.getRating();
        evaluate(orderId, value, editContent.getText().toString());
    }

    /**
     * 评价
     */
    private void evaluate(String orderId, int evaluateValue, String evaluateContent) {
        // Every callback branch dismisses this indicator before showing a message or navigating.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .evaluate(orderId, evaluateValue, evaluateContent)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        dismissLoading();
                        showMessage("评价成功");
                        finish();
                    }
                    @Override
                    public void fail(int code, String message) {
                        // Any other failure shows the server message and leaves the comment and
                        // rating in place for another try.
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
}
