/*
 * Connects the line chart fragment to its layout: bind looks up the chart, the unit row and the
 * humidity unit label by id in the given source and casts each into the fragment's field, failing
 * if any is absent. unbind sets those three fields back to null.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrimex.xingxingll.R;

public class EptLineChartFragment$$ViewBinder<T extends EptLineChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
        target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
        view = finder.findRequiredView(source, R.id.rl_unit, "field 'rlUnit'");
        target.rlUnit = finder.castView(view, R.id.rl_unit, "field 'rlUnit'");
        view = finder.findRequiredView(source, R.id.tv_humidity_unit, "field 'tvHumidityUnit'");
        target.tvHumidityUnit = finder.castView(view, R.id.tv_humidity_unit, "field 'tvHumidityUnit'");
    }

    @Override
    public void unbind(T target) {
        target.mChart = null;
        target.rlUnit = null;
        target.tvHumidityUnit = null;
    }
}
