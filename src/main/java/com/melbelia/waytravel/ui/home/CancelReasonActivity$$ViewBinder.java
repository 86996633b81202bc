/*
 * Connects CancelReasonActivity's reason list, 'other' radio, free-text box, cancel text and
 * 'other' row to its layout. bind looks up each required view by id and casts it into the matching
 * field on the target, and unbind sets all five fields back to null.
 */
package com.melbelia.waytravel.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class CancelReasonActivity$$ViewBinder<T extends com.melbelia.waytravel.ui.home.CancelReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_reason, "field 'rcyReason'");
    target.rcyReason = finder.castView(view, R.id.rcy_reason, "field 'rcyReason'");
    view = finder.findRequiredView(source, R.id.radio_other, "field 'radioOther'");
    target.radioOther = finder.castView(view, R.id.radio_other, "field 'radioOther'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    // One lookup serves both the txtCancel field and the debounced click listener that calls
    // onClick, so the view is found once for both.
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = finder.castView(view, R.id.txt_cancel, "field 'txtCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rlOther'");
    target.rlOther = finder.castView(view, R.id.rl_other, "field 'rlOther'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays on the txt_cancel view
    // itself.
    target.rcyReason = null;
    target.radioOther = null;
    target.editContent = null;
    target.txtCancel = null;
    target.rlOther = null;
  }
}
