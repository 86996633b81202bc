/*
 * Binds the rating bar, comment input and submit button of EvaluateActivity from its layout, and
 * forwards debounced submit taps to its no-argument onClick. unbind clears all three fields, while
 * the listener stays on the button.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup stops binding with an error that names the field if its id is missing from the
    // layout.
    target.elRatingBar = finder.castView(finder.findRequiredView(source, R.id.el_ratingBar, "field 'elRatingBar'"), R.id.el_ratingBar, "field 'elRatingBar'");
    target.editContent = finder.castView(finder.findRequiredView(source, R.id.edit_content, "field 'editContent'"), R.id.edit_content, "field 'editContent'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.elRatingBar = null;
    target.editContent = null;
    target.btnSubmit = null;
  }
}
