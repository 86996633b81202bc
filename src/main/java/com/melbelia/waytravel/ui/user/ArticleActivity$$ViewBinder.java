/*
 * Looks up the article screen's toolbar and web view in the source by resource id. It casts each
 * view to its field's type and stores it in the activity. unbind clears both fields, so the
 * activity stops holding the views after unbinding.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_article_detail, "field 'toolbarArticleDetail'");
        target.toolbarArticleDetail = finder.castView(view, R.id.toolbar_article_detail, "field 'toolbarArticleDetail'");
        view = finder.findRequiredView(source, R.id.aty_article_web, "field 'atyArticleWeb'");
        target.atyArticleWeb = finder.castView(view, R.id.aty_article_web, "field 'atyArticleWeb'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the references that bind took.
        target.toolbarArticleDetail = null;
        target.atyArticleWeb = null;
    }
}
