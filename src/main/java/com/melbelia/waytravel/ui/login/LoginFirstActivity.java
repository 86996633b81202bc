/*
 * First login step: the user types a phone number and the text shown in a locally drawn code
 * image, and the number is passed on to SecondLoginActivity. init draws the image and keeps its
 * text in codeStr. Tapping the image redraws it and replaces codeStr, and next compares the typed
 * code with codeStr before moving on. initListener fetches the document response to get the
 * user-agreement link, which both the agreement screen and the next step receive. When the next
 * step returns RESULT_OK for request 1001, this activity finishes as well.
 */
package com.melbelia.waytravel.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.Document;
import com.melbelia.waytravel.ui.user.ArticleActivity;
import com.melbelia.waytravel.utils.CodeUtils;
import com.melbelia.waytravel.utils.ToolUtils;
import com.library.http.Http;
import com.library.http.RequestCallBack;

/**
 * description:登录第一页
 */
public class LoginFirstActivity extends BaseActivity {
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.img_code)
    ImageView imgCode;
    /**
     * Draws the code image. codeStr holds getCode's value, read right after each createBitmap, and
     * next compares the typed code against it.
     */
    private CodeUtils codeUtils;
    private String codeStr;
    /**
     * Agreement link from the document request. It is null until that request succeeds, and it is
     * passed as it is to ArticleActivity and SecondLoginActivity.
     */
    private String userProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_login_first;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first image and its codeStr are set here, so next always has a value to compare
        // against.
        codeUtils = CodeUtils.getInstance();
        Bitmap bitmap = codeUtils.createBitmap();
        imgCode.setImageBitmap(bitmap);
        codeStr=codeUtils.getCode();
        Log.e("codeStr==",codeStr);
    }

    @Override
    protected void initListener() {
        document();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Reads the key "moblie" with an empty default, so a caller that omits it leaves the phone
        // field blank instead of setting null.
        String mobile = bundle.getString("moblie","");
        editPhone.setText(mobile);
    }

    @OnClick({R.id.img_code, R.id.txt_agreement, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            // Redraws the image and replaces codeStr, so the previously shown code no longer
            // passes next.
            case R.id.img_code:
                codeUtils = CodeUtils.getInstance();
                Bitmap bitmap = codeUtils.createBitmap();
                imgCode.setImageBitmap(bitmap);
                codeStr=codeUtils.getCode();
                Log.e("codeStr==",codeStr);
                break;
            // Opens ArticleActivity with the agreement link and type "4". If the document request
            // has not succeeded yet, the link sent is null.
            case R.id.txt_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("articleLink", userProtocol);
                bundle.putString("type", "4");
                startActivity(bundle, ArticleActivity.class);
                break;
            case R.id.btn_next:
                next(editPhone.getText().toString(), editCode.getText().toString());
                break;
        }
    }
    /**
     * Checks run in order: the phone format first, then an exact, case-sensitive match of the
     * typed code with codeStr. The first failure shows its message and stops the method.
     */
    private void next(String edit_phone, String edit_code) {
        if (!ToolUtils.isTelPhoneNumber(edit_phone)) {
            showMessage("请输入正确的手机号");
            return;
        }
        if(!codeStr.equals(edit_code)){
            showMessage("请输入正确的验证码");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mobile", edit_phone);
        bundle.putString("userProtocol", userProtocol);
        // Request code 1001 lets onActivityResult recognise the return from SecondLoginActivity.
        startForResult(bundle, 1001, SecondLoginActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user pressing back, leaves this screen
        // open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001){
            finish();
        }
    }

    /**
     * Both callbacks hide the loading indicator. On failure, userProtocol stays null.
     */
    private void document() {
        showLoading();
        Http.http.createApi(UserApi.class)
                .document()
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<Document>() {
                    @Override
                    public void success(Document response) {
                        dismissLoading();
                        userProtocol = response.getUserProtocol();
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        dismissLoading();
                        showMessage(errMsg);
                    }
                });
    }
}
