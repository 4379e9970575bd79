/*
 * Wires DeviceSettingActivity's layout to its fields and click handler. bind looks up each view by
 * resource ID in the given source, casts it to the field's declared type and stores it in the
 * target. For each of the 17 clickable IDs it also attaches a debouncing listener that forwards
 * the clicked view to target.onViewClicked, where the activity switches on the view ID. unbind
 * clears the same 34 fields again. bind must run after the layout is set and before any field is
 * read, which is why the activity calls ButterKnife.bind straight after setContentView.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

/**
 * The type parameter lets this binder serve DeviceSettingActivity or any subclass of it, since
 * every field it writes and the onViewClicked method it calls can be reached through T.
 */
public class DeviceSettingActivity$$ViewBinder<T extends DeviceSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view is fetched, then cast and stored, then given a listener where one is listed. A missing
   * ID throws at that point with an error quoting the description string, so every field after it
   * stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each listener goes on the view fetched
    // just before it, so moving a setOnClickListener away from its lookup would attach it to the
    // wrong view.
    View view;
    // The third argument is used only in the error message when the ID is absent from source, so
    // it names the field the lookup was for.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView returns the view typed as the field's declared class. A layout whose tv_title is
    // some other view type fails here rather than later inside the activity.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This ID both fills a field and receives clicks, which is why its description names the field
    // and the method. In the activity, its click runs saveSettings.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener calls doClick only for clicks it lets through and drops repeat
    // clicks that arrive before it re-enables itself, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is declared final in bind's signature so the anonymous listener can capture it.
        // Every listener here makes this same call and leaves the branching to the switch in
        // onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scene_setting, "field 'tvSceneSetting'");
    target.tvSceneSetting = finder.castView(view, R.id.tv_scene_setting, "field 'tvSceneSetting'");
    // Field names do not always mirror their IDs: tv_high_temp_level_setting fills
    // tvHighTempSetting and tv_location_flush_frequency_setting fills tvLocationFlushSetting.
    // Match layout to code by ID, not by field name.
    view = finder.findRequiredView(source, R.id.tv_high_temp_level_setting, "field 'tvHighTempSetting'");
    target.tvHighTempSetting = finder.castView(view, R.id.tv_high_temp_level_setting, "field 'tvHighTempSetting'");
    view = finder.findRequiredView(source, R.id.tv_low_temp_level_setting, "field 'tvLowTempSetting'");
    target.tvLowTempSetting = finder.castView(view, R.id.tv_low_temp_level_setting, "field 'tvLowTempSetting'");
    view = finder.findRequiredView(source, R.id.tv_upload_frequency_setting, "field 'tvUploadFrequencySetting'");
    target.tvUploadFrequencySetting = finder.castView(view, R.id.tv_upload_frequency_setting, "field 'tvUploadFrequencySetting'");
    view = finder.findRequiredView(source, R.id.tv_location_flush_frequency_setting, "field 'tvLocationFlushSetting'");
    target.tvLocationFlushSetting = finder.castView(view, R.id.tv_location_flush_frequency_setting, "field 'tvLocationFlushSetting'");
    // The iv_* push icons get no listener of their own; the activity flips their selected state
    // when the surrounding rl_* or ll_* rows bound further down are clicked.
    view = finder.findRequiredView(source, R.id.iv_temp_push, "field 'ivTempPush'");
    target.ivTempPush = finder.castView(view, R.id.iv_temp_push, "field 'ivTempPush'");
    view = finder.findRequiredView(source, R.id.iv_push, "field 'ivPush'");
    target.ivPush = finder.castView(view, R.id.iv_push, "field 'ivPush'");
    view = finder.findRequiredView(source, R.id.iv_scene_setting, "field 'ivSceneSetting'");
    target.ivSceneSetting = finder.castView(view, R.id.iv_scene_setting, "field 'ivSceneSetting'");
    view = finder.findRequiredView(source, R.id.iv_high_temp_level_setting, "field 'ivHighTempLevelSetting'");
    target.ivHighTempLevelSetting = finder.castView(view, R.id.iv_high_temp_level_setting, "field 'ivHighTempLevelSetting'");
    view = finder.findRequiredView(source, R.id.iv_low_temp_level_setting, "field 'ivLowTempLevelSetting'");
    target.ivLowTempLevelSetting = finder.castView(view, R.id.iv_low_temp_level_setting, "field 'ivLowTempLevelSetting'");
    view = finder.findRequiredView(source, R.id.iv_allowance_setting, "field 'ivAllowanceSetting'");
    target.ivAllowanceSetting = finder.castView(view, R.id.iv_allowance_setting, "field 'ivAllowanceSetting'");
    view = finder.findRequiredView(source, R.id.iv_upload_frequency, "field 'ivUploadFrequency'");
    target.ivUploadFrequency = finder.castView(view, R.id.iv_upload_frequency, "field 'ivUploadFrequency'");
    view = finder.findRequiredView(source, R.id.iv_location_flush_frequency, "field 'ivLocationFlushFrequency'");
    target.ivLocationFlushFrequency = finder.castView(view, R.id.iv_location_flush_frequency, "field 'ivLocationFlushFrequency'");
    view = finder.findRequiredView(source, R.id.tv_location_level_setting, "field 'tvLocationLevelSetting'");
    target.tvLocationLevelSetting = finder.castView(view, R.id.tv_location_level_setting, "field 'tvLocationLevelSetting'");
    view = finder.findRequiredView(source, R.id.iv_location_level, "field 'ivLocationLevel'");
    target.ivLocationLevel = finder.castView(view, R.id.iv_location_level, "field 'ivLocationLevel'");
    view = finder.findRequiredView(source, R.id.tv_allowance_setting, "field 'tvAllowanceSetting'");
    target.tvAllowanceSetting = finder.castView(view, R.id.tv_allowance_setting, "field 'tvAllowanceSetting'");
    view = finder.findRequiredView(source, R.id.iv_low_power_push, "field 'ivLowPowerPush'");
    target.ivLowPowerPush = finder.castView(view, R.id.iv_low_power_push, "field 'ivLowPowerPush'");
    // Unit labels such as tv_low_temp_unit are bound apart from their values so the activity can
    // hide a unit while its value is empty.
    view = finder.findRequiredView(source, R.id.tv_low_temp_unit, "field 'tvLowTempUnit'");
    target.tvLowTempUnit = finder.castView(view, R.id.tv_low_temp_unit, "field 'tvLowTempUnit'");
    view = finder.findRequiredView(source, R.id.tv_max_hum_alarm_value, "field 'tvMaxHumAlarmValue'");
    target.tvMaxHumAlarmValue = finder.castView(view, R.id.tv_max_hum_alarm_value, "field 'tvMaxHumAlarmValue'");
    view = finder.findRequiredView(source, R.id.tv_max_hum_alarm_unit, "field 'tvMaxHumAlarmUnit'");
    target.tvMaxHumAlarmUnit = finder.castView(view, R.id.tv_max_hum_alarm_unit, "field 'tvMaxHumAlarmUnit'");
    view = finder.findRequiredView(source, R.id.iv_max_hum_alarm, "field 'ivMaxHumAlarm'");
    target.ivMaxHumAlarm = finder.castView(view, R.id.iv_max_hum_alarm, "field 'ivMaxHumAlarm'");
    // The max and min containers, the push container and ll_humility_alarm_delay are the four rows
    // setAlarmRowsVisible shows or hides together, depending on the scene.
    view = finder.findRequiredView(source, R.id.ll_max_hum_alarm_container, "field 'llMaxHumAlarmContainer'");
    target.llMaxHumAlarmContainer = finder.castView(view, R.id.ll_max_hum_alarm_container, "field 'llMaxHumAlarmContainer'");
    view = finder.findRequiredView(source, R.id.tv_min_hum_alarm_value, "field 'tvMinHumAlarmValue'");
    target.tvMinHumAlarmValue = finder.castView(view, R.id.tv_min_hum_alarm_value, "field 'tvMinHumAlarmValue'");
    view = finder.findRequiredView(source, R.id.iv_min_hum_alarm, "field 'ivMinHumAlarm'");
    target.ivMinHumAlarm = finder.castView(view, R.id.iv_min_hum_alarm, "field 'ivMinHumAlarm'");
    view = finder.findRequiredView(source, R.id.ll_min_hum_alarm_container, "field 'llMinHumAlarmContainer'");
    target.llMinHumAlarmContainer = finder.castView(view, R.id.ll_min_hum_alarm_container, "field 'llMinHumAlarmContainer'");
    view = finder.findRequiredView(source, R.id.iv_hum_alarm_push, "field 'ivHumAlarmPush'");
    target.ivHumAlarmPush = finder.castView(view, R.id.iv_hum_alarm_push, "field 'ivHumAlarmPush'");
    // The whole humidity push row receives clicks, and the activity toggles ivHumAlarmPush in
    // response; the icon itself has no listener.
    view = finder.findRequiredView(source, R.id.ll_hum_alarm_push_container, "field 'llHumAlarmPushContainer' and method 'onViewClicked'");
    target.llHumAlarmPushContainer = finder.castView(view, R.id.ll_hum_alarm_push_container, "field 'llHumAlarmPushContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_min_hum_alarm_unit, "field 'tvMinHumAlarmUnit'");
    target.tvMinHumAlarmUnit = finder.castView(view, R.id.tv_min_hum_alarm_unit, "field 'tvMinHumAlarmUnit'");
    // The m-prefixed fields follow another naming scheme but bind the same way. Each delay value
    // text view is followed by its clickable ll_* row.
    view = finder.findRequiredView(source, R.id.tv_temp_alarm_delay_value, "field 'mTvTempAlarmDelayValue'");
    target.mTvTempAlarmDelayValue = finder.castView(view, R.id.tv_temp_alarm_delay_value, "field 'mTvTempAlarmDelayValue'");
    view = finder.findRequiredView(source, R.id.ll_temp_alarm_delay, "field 'mLlTempAlarmDelay' and method 'onViewClicked'");
    target.mLlTempAlarmDelay = finder.castView(view, R.id.ll_temp_alarm_delay, "field 'mLlTempAlarmDelay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_humility_alarm_delay_value, "field 'mTvHumilityAlarmDelayValue'");
    target.mTvHumilityAlarmDelayValue = finder.castView(view, R.id.tv_humility_alarm_delay_value, "field 'mTvHumilityAlarmDelayValue'");
    view = finder.findRequiredView(source, R.id.ll_humility_alarm_delay, "field 'mLlHumilityAlarmDelay' and method 'onViewClicked'");
    target.mLlHumilityAlarmDelay = finder.castView(view, R.id.ll_humility_alarm_delay, "field 'mLlHumilityAlarmDelay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks and no field is assigned. The activity keeps
    // no reference to them, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A click here reaches the rl_scene case of onViewClicked, which opens the scene screen with
    // request code 0.
    view = finder.findRequiredView(source, R.id.rl_scene, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_high_temp_level, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_low_temp_level, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The allowance row gets only a click binding; the allowance value is the tvAllowanceSetting
    // field bound above.
    view = finder.findRequiredView(source, R.id.rl_allowance, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_upload_frequency, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_location_flush_frequency, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location_level, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three warning rows bound here toggle ivTempPush, ivPush and ivLowPowerPush respectively
    // in onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_temp_warning, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_move_warning, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_low_power_warning, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_max_hum_alarm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A new clickable row needs a binding like this and a case in onViewClicked's switch, which
    // has no default branch and does nothing for an ID without a case.
    view = finder.findRequiredView(source, R.id.ll_min_hum_alarm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the 34 fields that bind assigned. The listeners attached in bind stay on their
   * views, and the activity reads null from any of these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvSceneSetting = null;
    target.tvHighTempSetting = null;
    target.tvLowTempSetting = null;
    target.tvUploadFrequencySetting = null;
    target.tvLocationFlushSetting = null;
    target.ivTempPush = null;
    target.ivPush = null;
    target.ivSceneSetting = null;
    target.ivHighTempLevelSetting = null;
    target.ivLowTempLevelSetting = null;
    target.ivAllowanceSetting = null;
    target.ivUploadFrequency = null;
    target.ivLocationFlushFrequency = null;
    target.tvLocationLevelSetting = null;
    target.ivLocationLevel = null;
    target.tvAllowanceSetting = null;
    target.ivLowPowerPush = null;
    target.tvLowTempUnit = null;
    target.tvMaxHumAlarmValue = null;
    target.tvMaxHumAlarmUnit = null;
    target.ivMaxHumAlarm = null;
    target.llMaxHumAlarmContainer = null;
    target.tvMinHumAlarmValue = null;
    target.ivMinHumAlarm = null;
    target.llMinHumAlarmContainer = null;
    target.ivHumAlarmPush = null;
    target.llHumAlarmPushContainer = null;
    target.tvMinHumAlarmUnit = null;
    target.mTvTempAlarmDelayValue = null;
    target.mLlTempAlarmDelay = null;
    target.mTvHumilityAlarmDelayValue = null;
    target.mLlHumilityAlarmDelay = null;
  }
}
