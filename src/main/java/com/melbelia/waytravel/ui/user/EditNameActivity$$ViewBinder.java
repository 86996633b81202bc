/*
 * Looks up the name field and the save button in EditNameActivity's layout and stores them on the
 * activity. Debounced save taps go to its no-argument onClick, and unbind clears both fields.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.editName = finder.castView(finder.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is discarded because the target handler takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editName = null;
    target.btnSave = null;
  }
}
