/*
 * Links PersonalActivity to its layout. The avatar, name and toolbar views are looked up into
 * fields, and seven rows get click listeners that all forward to the activity's single onClick.
 * The listeners are debouncing ones, so a second tap that follows the first right away is dropped.
 * unbind clears only the three fields; the click listeners stay attached to their views.
 */
package com.melbelia.waytravel.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.toolbar_personal, "field 'toolbarPersonal'");
    target.toolbarPersonal = finder.castView(view, R.id.toolbar_personal, "field 'toolbarPersonal'");
    // Each row is looked up only to attach its listener; onClick tells the rows apart by their
    // view id.
    view = finder.findRequiredView(source, R.id.rl_user, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
    view = finder.findRequiredView(source, R.id.rl_news, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
    // The same forwarding listener is repeated for every remaining row id.
    view = finder.findRequiredView(source, R.id.rl_stroke, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
    view = finder.findRequiredView(source, R.id.rl_coupon, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
    view = finder.findRequiredView(source, R.id.rl_contact, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
    view = finder.findRequiredView(source, R.id.rl_settings, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
    view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
		  @Override
		  public void doClick(View clicked) {
			target.onClick(clicked);
		  }
		});
  }

  /**
   * The seven rows were never stored in fields, so none of them need clearing.
   */
  @Override
  public void unbind(T target) {
    target.imgUser = null;
    target.tvName = null;
    target.toolbarPersonal = null;
  }
}
