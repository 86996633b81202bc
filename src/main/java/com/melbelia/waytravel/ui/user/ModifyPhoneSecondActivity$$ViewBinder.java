/*
 * Binds ModifyPhoneSecondActivity's code button, OK button and phone and code fields from its
 * layout. Clicks on both buttons go to the activity's single onClick(View) along with the clicked
 * view. unbind sets the same four fields back to null.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class ModifyPhoneSecondActivity$$ViewBinder<T extends ModifyPhoneSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The two listeners are separate instances, but ButterKnife debounces through one shared
        // flag, so a tap on one button right after the other can be ignored.
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
        target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This step uses the id btn_ok where the first step uses btn_next. The activity's switch
        // must match these ids.
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Uses the same field ids as the first step. Each screen inflates its own layout, so the
        // lookups resolve within that screen.
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.edit_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.edit_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.edit_code, "field 'etCode'");
    }

    @Override public void unbind(T target) {
        target.btnCode = null;
        target.btnOk = null;
        target.etPhone = null;
        target.etCode = null;
    }
}
