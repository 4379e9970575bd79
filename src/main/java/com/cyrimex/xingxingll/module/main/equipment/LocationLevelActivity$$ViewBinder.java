/*
 * Wires LocationLevelActivity's views and clicks: bind finds the title, the level input and the
 * right-hand button by id in the given source and stores them in the target's fields. It routes
 * taps on the right-hand button and on the back icon to the target's single onViewClicked(View),
 * which tells the two apart by id. unbind clears only the three fields.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class LocationLevelActivity$$ViewBinder<T extends com.cyrimex.xingxingll.module.main.equipment.LocationLevelActivity>
        implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.et_location_level, "field 'etLocationLevel'");
		target.etLocationLevel = finder.castView(view, R.id.et_location_level, "field 'etLocationLevel'");
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
		target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
		// The debouncing listener drops taps that follow too closely on one another, so a double
		// tap does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(android.view.View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * The click listeners set in bind stay on their views; only the field references are dropped.
	 */
	@Override public void unbind(T target) {
		target.tvTitle = null;
		target.etLocationLevel = null;
		target.tvRight = null;
	}
}
