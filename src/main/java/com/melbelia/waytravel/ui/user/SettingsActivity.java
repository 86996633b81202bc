/*
 * Runs the account settings screen. During setup it fetches a Document from the user API and keeps
 * it. Each tapped row then opens another screen, and the four article rows open ArticleActivity
 * with a link taken from that Document, so those rows do nothing until the fetch has succeeded.
 * Logout asks for confirmation, then deletes the stored session keys, closes activities through
 * AppManager and starts the login screen.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dialog.CommomDialog;
import com.melbelia.waytravel.dto.Document;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

public class SettingsActivity extends BaseActivity {

    /**
     * Null until document() succeeds, and still null if the request fails; while null, the about,
     * guide, clause and help rows ignore taps.
     */
    private Document document;

    @Override
    protected int getViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Starts the only request this screen makes; the result fills the document field
        // asynchronously.
        document();
    }

    @OnClick({R.id.rl_phone, R.id.btn_logout, R.id.rl_about, R.id.rl_guide, R.id.rl_clause, R.id.rl_help, R.id.rl_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                startActivity(null, ModifyPhoneFirstActivity.class);
                break;
            case R.id.btn_logout:
                // The dialog listener dismisses the dialog either way; the session is cleared only
                // when confirm is true, so cancelling leaves the user logged in.
                new CommomDialog(SettingsActivity.this, R.style.dialog, "确定退出登录", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            // Activities are finished before the login screen is started, so the
                            // new login activity is not among those closed.
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        }
                    }
                }).setTitle("提示").show();
                break;
            case R.id.rl_help:
                // A null document means the fetch is pending or failed, so the tap is ignored.
                // Each article row passes a different Document link and its own type string under
                // the same two keys.
                if (document != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleLink", document.getHelp());
                    bundle.putString("type", "5");
                    startActivity(bundle, ArticleActivity.class);
                }
                break;
            case R.id.rl_guide:
                if (document != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleLink", document.getDriver());
                    bundle.putString("type", "2");
                    startActivity(bundle, ArticleActivity.class);
                }
                break;
            case R.id.rl_clause:
                if (document != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleLink", document.getLaw());
                    bundle.putString("type", "3");
                    startActivity(bundle, ArticleActivity.class);
                }
                break;
            case R.id.rl_about:
                if (document != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleLink", document.getAbout());
                    bundle.putString("type", "1");
                    startActivity(bundle, ArticleActivity.class);
                }
                break;
            case R.id.rl_feedback:
                startActivity(null, FeedbackActivity.class);
                break;
        }
    }


    private void document() {
        showLoading();
        // The loading indicator is dismissed on both outcomes; failure only shows the server error
        // and leaves document as it was.
        Http.http.createApi(UserApi.class)
                .document()
                .compose(context.<Document>applySchedulers())
                .subscribe(new RequestCallBack<Document>() {
                    @Override
                    public void success(Document response) {
                        dismissLoading();
                        document = response;
                    }

                    @Override
                    public void fail(int code, String error) {
                        dismissLoading();
                        showMessage(error);
                    }
                });
    }
}
