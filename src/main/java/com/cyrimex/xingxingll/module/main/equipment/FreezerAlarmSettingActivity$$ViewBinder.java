/*
 * Connects the activity's layout views to its fields and sends taps on the back and save views to
 * its click handler. It uses ButterKnife's finder to look up each view by id and cast it to the
 * field's type. bind must run after the content view is set, because every lookup is required.
 * unbind clears the five view fields so the activity stops holding them.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

public class FreezerAlarmSettingActivity$$ViewBinder<T extends FreezerAlarmSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The save text view is both stored in a field and given a click listener, so the description
    // string names the field and the method for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_right, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.temp_alarm, "field 'tempAlarm'");
    target.tempAlarm = finder.castView(view, R.id.temp_alarm, "field 'tempAlarm'");
    view = finder.findRequiredView(source, R.id.move_alarm, "field 'moveAlarm'");
    target.moveAlarm = finder.castView(view, R.id.move_alarm, "field 'moveAlarm'");
    view = finder.findRequiredView(source, R.id.power_alarm, "field 'powerAlarm'");
    target.powerAlarm = finder.castView(view, R.id.power_alarm, "field 'powerAlarm'");
    // The back icon is looked up only to attach its listener and no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.mTvSave = null;
    target.tempAlarm = null;
    target.moveAlarm = null;
    target.powerAlarm = null;
  }
}
