/*
 * Binds NewsDetailActivity's toolbar and WebView fields to the views with these ids, failing at
 * bind time if either view is absent, and sets both fields to null on unbind.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_news_detail, "field 'toolbarNewsDetail'");
    target.toolbarNewsDetail = finder.castView(view, R.id.toolbar_news_detail, "field 'toolbarNewsDetail'");
    view = finder.findRequiredView(source, R.id.aty_news_detail_web, "field 'atyNewsDetailWeb'");
    target.atyNewsDetailWeb = finder.castView(view, R.id.aty_news_detail_web, "field 'atyNewsDetailWeb'");
  }

  /**
   * Only the two fields are cleared; the views keep their state.
   */
  @Override
  public void unbind(T target) {
    target.toolbarNewsDetail = null;
    target.atyNewsDetailWeb = null;
  }
}
