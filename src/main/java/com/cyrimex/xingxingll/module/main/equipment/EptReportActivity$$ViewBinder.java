/*
 * Wires the report screen's views into EptReportActivity for ButterKnife. bind looks up each
 * required view in source and stores it in the matching field. It routes clicks on the two date
 * labels, the chart switch, back and search to the single onViewClicked handler, which tells them
 * apart by view id. unbind clears the stored fields.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class EptReportActivity$$ViewBinder<T extends EptReportActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted description if the id is missing from the
     * inflated layout, so every id used here must exist in activity_ept_report. castView then
     * checks that the view fits the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap on a
        // date label does not reach onViewClicked twice and open its picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.chart_fragment_container, "field 'chartFragmentContainer'");
        target.chartFragmentContainer = finder.castView(view, R.id.chart_fragment_container, "field 'chartFragmentContainer'");
        view = finder.findRequiredView(source, R.id.tv_switch_chart, "field 'tvSwitchChart' and method 'onViewClicked'");
        target.tvSwitchChart = finder.castView(view, R.id.tv_switch_chart, "field 'tvSwitchChart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ept_name, "field 'tvEptName'");
        target.tvEptName = finder.castView(view, R.id.tv_ept_name, "field 'tvEptName'");
        // Back and search are bound for clicks only and have no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are nulled here; the click listeners stay attached to their views and still
     * point at target.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.chartFragmentContainer = null;
        target.tvSwitchChart = null;
        target.tvEptName = null;
    }
}
