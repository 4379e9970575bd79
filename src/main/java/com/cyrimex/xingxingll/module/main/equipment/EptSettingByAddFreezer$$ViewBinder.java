/*
 * Wires the alarm settings screen into EptSettingByAddFreezer for ButterKnife. bind finds the
 * title, the right-hand save label and the three AlarmSwitchView widgets, and sends taps on the
 * save label and the back button to onViewClicked. unbind nulls the fields.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class EptSettingByAddFreezer$$ViewBinder<T extends EptSettingByAddFreezer>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The view with id tv_right is stored in mTvSave and is the one that saves, so
        // onViewClicked switches on R.id.tv_right for saving.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = finder.castView(view, R.id.tv_right, "field 'mTvSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The alarm switches get no listener here; their state is only read when save is tapped.
        view = finder.findRequiredView(source, R.id.temp_alarm, "field 'tempAlarm'");
        target.tempAlarm = finder.castView(view, R.id.temp_alarm, "field 'tempAlarm'");
        view = finder.findRequiredView(source, R.id.move_alarm, "field 'moveAlarm'");
        target.moveAlarm = finder.castView(view, R.id.move_alarm, "field 'moveAlarm'");
        view = finder.findRequiredView(source, R.id.power_alarm, "field 'powerAlarm'");
        target.powerAlarm = finder.castView(view, R.id.power_alarm, "field 'powerAlarm'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only fields are cleared; the listeners on tv_right and iv_back stay attached.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.mTvSave = null;
        target.tempAlarm = null;
        target.moveAlarm = null;
        target.powerAlarm = null;
    }
}
