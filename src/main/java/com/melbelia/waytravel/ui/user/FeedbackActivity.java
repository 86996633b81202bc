/*
 * Lets the user pick one of four feedback categories, type free text and submit both, together
 * with the stored phone number, to the server. Each radio click sets the checked states by hand
 * and records the category as 1 to 4 in type. The confirm click reads the text field and type and
 * hands them to feedback, which finishes the screen on success and shows the server's desc on
 * failure. radioClick dereferences the bound radio fields, so it can only work once binding has
 * happened.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.widget.Toolbar;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.orhanobut.hawk.Hawk;

public class FeedbackActivity extends BaseActivity{

    @Bind(R.id.toolbar_feedback)
    Toolbar toolbarFeedback;
    @Bind(R.id.radio_account)
    RadioButton radioAccount;
    @Bind(R.id.radio_complaint)
    RadioButton radioComplaint;
    @Bind(R.id.radio_suggest)
    RadioButton radioSuggest;
    @Bind(R.id.radio_other)
    RadioButton radioOther;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.edit_content)
    EditText editContent;

    /**
     * Category code that is sent, following the doc on feedback: 1 account, 2 complaint, 3
     * suggestion, 4 other. It starts at 1, so a submit without touching any radio button sends the
     * account category.
     */
    private int type = 1;

    /**
     * Only delegates to BaseActivity; this screen's own setup is in the init hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        radioClick();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getViewId() {
        // The view binder resolves its ids in this layout, and each lookup is required, so every
        // bound id must stay in it.
        return R.layout.activity_feedback;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // The text is sent exactly as typed, even when empty. The phone comes from the Hawk key
        // "user_phone" and falls back to an empty string when nothing is stored.
        feedback(editContent.getText().toString(),type,Hawk.get("user_phone",""));
    }

    /**
     * 意见反馈类型(1账号问题2投诉3建议4其他)
     *
     * @param content
     * @param type
     * @param mobile
     */
    private void feedback(String content, int type,String mobile) {
        // Loading is dismissed in both callbacks. On failure the screen stays open with the typed
        // feedback, and desc is shown as a passing message.
        showLoading();
        Http.http.createApi(UserApi.class).feedback(content,type,mobile).compose(context.applySchedulers()).subscribe(new RequestCallBack<String>() {
            @Override
            public void success(String result) {
                FeedbackActivity.this.dismissLoading();
                // On success the confirmation is shown and the activity finishes, returning to the
                // screen beneath it.
                FeedbackActivity.this.showMessage("反馈成功");
                FeedbackActivity.this.finish();
            }

            @Override
            public void fail(int status, String desc) {
                FeedbackActivity.this.dismissLoading();
                FeedbackActivity.this.showMessage(desc);
            }
        });
    }

    /**
     * Each listener checks its own button, explicitly unchecks the other three, then stores its
     * code. For example, tapping the suggestion button leaves only radioSuggest checked and sets
     * type to 3. Adding a fifth option means editing all four listeners.
     */
    private void radioClick(){

        radioAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioAccount.setChecked(true);
                radioComplaint.setChecked(false);
                radioSuggest.setChecked(false);
                radioOther.setChecked(false);
                type = 1;
            }
        });

        radioComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioAccount.setChecked(false);
                radioComplaint.setChecked(true);
                radioSuggest.setChecked(false);
                radioOther.setChecked(false);
                type = 2;
            }
        });

        radioSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioAccount.setChecked(false);
                radioComplaint.setChecked(false);
                radioSuggest.setChecked(true);
                radioOther.setChecked(false);
                type = 3;
            }
        });

        radioOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioAccount.setChecked(false);
                radioComplaint.setChecked(false);
                radioSuggest.setChecked(false);
                radioOther.setChecked(true);
                type = 4;
            }
        });

    }

}
