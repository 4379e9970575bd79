/*
 * Connects the map screen to its layout. bind casts the title, the map view and the location text
 * into the activity's fields, and gives both the back icon and the navigate icon a debouncing
 * click listener that calls the activity's onViewClicked with the tapped view. Every id must be
 * present or binding fails. unbind clears only the three fields.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class EptMapActivity$$ViewBinder<T extends EptMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.tv_ept_location, "field 'tvEptLocation'");
        target.tvEptLocation = finder.castView(view, R.id.tv_ept_location, "field 'tvEptLocation'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Both icons share one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_navigate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.mMapView = null;
        target.tvEptLocation = null;
    }
}
