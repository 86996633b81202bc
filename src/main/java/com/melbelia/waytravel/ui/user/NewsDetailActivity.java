/*
 * Shows one message in a WebView. The message id arrives through the launch bundle, and the
 * WebView is set up to fit its content to the screen. The detail request then fills the view with
 * the HTML returned by the user API. A 40001 failure clears the stored session keys, closes all
 * activities and opens the login screen; any other failure shows the server's message.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.NewsDetail;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.widget.Toolbar;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

public class NewsDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar_news_detail)
    Toolbar toolbarNewsDetail;
    @Bind(R.id.aty_news_detail_web)
    WebView atyNewsDetailWeb;
    private String msgId;

    @Override
    protected int getViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
            // Reads the key that NewsActivity writes on a row click; Bundle.getString returns null
            // when the key is absent, and that null is then passed to the request as the id.
            msgId = bundle.getString("msgId");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        WebSettings webSettings = atyNewsDetailWeb.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Scripts inside the returned HTML can run, since the content is loaded with JavaScript
        // turned on.
        webSettings.setJavaScriptEnabled(true);
        atyNewsDetailWeb.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initListener() {
        // The detail request starts here, using the msgId read in onGetBundle.
        myMessageDetail(msgId);
    }

    private void myMessageDetail(String id) {
        showLoading();
        Http.http.createApi(UserApi.class)
                .myMessageDetail(id)
                .compose(context.<NewsDetail>applySchedulers())
                .subscribe(new RequestCallBack<NewsDetail>() {
                    @Override
                    public void success(NewsDetail newsDetail) {
                        dismissLoading();
                        // With a null base URL and a null history URL, the HTML is loaded as plain
                        // data, declared as text/html in UTF-8.
                        atyNewsDetailWeb.loadDataWithBaseURL(null, newsDetail.getContent(), "text/html", "utf-8", null);

                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (code==40001){
                            dismissLoading();
                            showMessage("用户信息已过期，请重新登录");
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
