/*
 * Connects FeedbackActivity's annotated view fields to the views in its layout and wires the
 * confirm button to the activity's no-argument onClick. bind looks up each required view in source
 * by id, casts it to the field's type and stores it on target. unbind later sets those same fields
 * back to null.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: ButterKnife's Finder throws when an id is absent. The quoted text
     * names the field or method in that error, so a layout missing any of these ids fails the
     * whole bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_feedback, "field 'toolbarFeedback'");
        target.toolbarFeedback = finder.castView(view, R.id.toolbar_feedback, "field 'toolbarFeedback'");
        view = finder.findRequiredView(source, R.id.radio_account, "field 'radioAccount'");
        target.radioAccount = finder.castView(view, R.id.radio_account, "field 'radioAccount'");
        view = finder.findRequiredView(source, R.id.radio_complaint, "field 'radioComplaint'");
        target.radioComplaint = finder.castView(view, R.id.radio_complaint, "field 'radioComplaint'");
        view = finder.findRequiredView(source, R.id.radio_suggest, "field 'radioSuggest'");
        target.radioSuggest = finder.castView(view, R.id.radio_suggest, "field 'radioSuggest'");
        view = finder.findRequiredView(source, R.id.radio_other, "field 'radioOther'");
        target.radioOther = finder.castView(view, R.id.radio_other, "field 'radioOther'");
        view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
        target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
        view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
        target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        // The confirm button is never stored in a field; it only gets a listener.
        // DebouncingOnClickListener ignores clicks that arrive in quick succession before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    /**
     * Clears the seven view fields that bind assigned, so the activity stops referencing those
     * views after unbinding.
     */
    @Override public void unbind(T target) {
        target.toolbarFeedback = null;
        target.radioAccount = null;
        target.radioComplaint = null;
        target.radioSuggest = null;
        target.radioOther = null;
        target.rgType = null;
        target.editContent = null;
    }
}
