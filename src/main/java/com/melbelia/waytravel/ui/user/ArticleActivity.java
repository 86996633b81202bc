/*
 * Shows one text page in a web view. The bundle supplies a link and a type code. init picks a
 * toolbar title from the type, sets up the web view and loads the page. init reads both type and
 * articleLink, so onGetBundle must have filled them from a bundle that carries both keys.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.library.http.Http;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.widget.Toolbar;

public class ArticleActivity extends BaseActivity {

    @Bind(R.id.toolbar_article_detail)
    Toolbar toolbarArticleDetail;

    @Bind(R.id.aty_article_web)
    WebView atyArticleWeb;
    private String articleLink;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        articleLink = bundle.getString("articleLink");
        type = bundle.getString("type");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_article;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Type codes "1" to "5" each select a fixed title. Any other code leaves the toolbar title
        // untouched.
        if (type.equals("1")) {
            toolbarArticleDetail.setTitle("关于我们");
        } else if (type.equals("2")) {
            toolbarArticleDetail.setTitle("乘客指南");
        } else if (type.equals("3")) {
            toolbarArticleDetail.setTitle("法律条款");
        } else if (type.equals("4")) {
            toolbarArticleDetail.setTitle("用户协议");
        } else if (type.equals("5")) {
            toolbarArticleDetail.setTitle("帮助与反馈");
        }
        WebSettings settings = atyArticleWeb.getSettings();
        // Script is switched on so the loaded page can run its own JavaScript.
        settings.setJavaScriptEnabled(true);
        atyArticleWeb.setBackgroundColor(getResources().getColor(R.color.white));
        atyArticleWeb.setWebViewClient(new WebViewClient() {
            // Returning false makes the web view load clicked links itself, so navigation stays
            // inside this screen instead of going to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // The address is the base URL, then "tsapi", then the link as given, with no separator
        // added; a link of "/x" gives baseUrl + "tsapi/x".
        atyArticleWeb.loadUrl(Http.baseUrl + "tsapi" + articleLink);
    }


}
