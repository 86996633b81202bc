package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;
import com.lhave.refreshlib.view.PullToRefreshLayout;
import com.lhave.refreshlib.view.PullableRecyclerView;
import com.library.widget.TipLayout;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aty_coupon_recycler, "field 'atyCouponRecycler'");
        target.atyCouponRecycler = (PullableRecyclerView) finder.castView(view, R.id.aty_coupon_recycler, "field 'atyCouponRecycler'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
        target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refreshView'");
        view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
        target.tipLayout = (TipLayout) finder.castView(view, R.id.tipLayout, "field 'tipLayout'");
    }

    @Override
    public void unbind(T target) {
        target.atyCouponRecycler = null;
        target.refreshView = null;
        target.tipLayout = null;
    }
}
