/*
 * Binds ModifyPhoneFirstActivity's code button, next button and two text fields from its layout.
 * Clicks on both buttons go to the single onClick(View), which receives the clicked view and tells
 * the buttons apart by id. unbind sets the four fields back to null.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class ModifyPhoneFirstActivity$$ViewBinder<T extends ModifyPhoneFirstActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field assignment and the listener. A missing btn_code or
        // btn_next id throws and stops the rest of bind.
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
        target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text fields are looked up by edit_phone and edit_code, although the fields are named
        // etPhone and etCode.
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.edit_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.edit_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.edit_code, "field 'etCode'");
    }

    @Override public void unbind(T target) {
        target.btnCode = null;
        target.btnNext = null;
        target.etPhone = null;
        target.etCode = null;
    }
}
