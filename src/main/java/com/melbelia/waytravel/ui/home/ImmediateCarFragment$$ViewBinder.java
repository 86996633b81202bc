/*
 * Finds the fragment's views by id in the given source and stores the start text, end text and map
 * view in the target's fields. Clicks on the two text views and on the user, location and car
 * views go to the target's single onClick, through debouncing listeners. unbind clears only the
 * three stored fields and leaves the click listeners on the views.
 */
package com.melbelia.waytravel.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbelia.waytravel.R;

public class ImmediateCarFragment$$ViewBinder<T extends ImmediateCarFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing from the source, and the description
		// string names the field and method in that error.
		view = finder.findRequiredView(source, R.id.txt_startAddress, "field 'txtStartAddress' and method 'onClick'");
		target.txtStartAddress = finder.castView(view, R.id.txt_startAddress, "field 'txtStartAddress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.txt_endAddress, "field 'txtEndAddress' and method 'onClick'");
		target.txtEndAddress = finder.castView(view, R.id.txt_endAddress, "field 'txtEndAddress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
		target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
		// These three views are never stored, only given listeners, so unbind has nothing to clear
		// for them.
		view = finder.findRequiredView(source, R.id.img_user, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.img_location, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.txt_userCar, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.txtStartAddress = null;
		target.txtEndAddress = null;
		target.mMapView = null;
	}
}
