/*
 * Binds the coupon screen's recycler, pull-to-refresh layout and tip layout from the source by
 * resource id into the activity's fields. unbind sets all three fields back to null.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.melbelia.waytravel.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup, and each found view is cast to its field's
        // type before it is assigned.
        View view;
        view = finder.findRequiredView(source, R.id.aty_coupon_recycler, "field 'atyCouponRecycler'");
        target.atyCouponRecycler = finder.castView(view, R.id.aty_coupon_recycler, "field 'atyCouponRecycler'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
        target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
        view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
        target.tipLayout = finder.castView(view, R.id.tipLayout, "field 'tipLayout'");
    }

    @Override
    public void unbind(T target) {
        target.atyCouponRecycler = null;
        target.refreshView = null;
        target.tipLayout = null;
    }
}
