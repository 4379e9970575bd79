/*
 * Connects EptSettingByAddSmartBox to its inflated layout through ButterKnife. bind looks up each
 * required view by resource id, casts it into the matching activity field, and attaches click
 * listeners that all forward to the single target.onViewClicked, which then branches on the
 * clicked view's id. unbind later clears the same fields, so the activity no longer holds the
 * views. bind must run before any field is read. The activity calls ButterKnife.bind(this) right
 * after setContentView, because the views exist only once the layout is inflated.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

/**
 * The type parameter lets one binding serve subclasses of EptSettingByAddSmartBox, because it only
 * touches fields and onViewClicked declared on that class.
 */
public class EptSettingByAddSmartBox$$ViewBinder<T extends EptSettingByAddSmartBox> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides where views are searched and source is that container. Every lookup goes
     * through findRequiredView, so a missing id fails at once with the quoted description instead
     * of leaving a null field for later code to hit.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type. The id and description
        // are passed again so that a type mismatch can be reported with the field's name.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvSceneValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_scene_value, "field 'tvSceneValue'"), R.id.tv_scene_value, "field 'tvSceneValue'");
        target.tvHighTempValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_high_temp_value, "field 'tvHighTempValue'"), R.id.tv_high_temp_value, "field 'tvHighTempValue'");
        target.tvHighTempUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_high_temp_unit, "field 'tvHighTempUnit'"), R.id.tv_high_temp_unit, "field 'tvHighTempUnit'");
        target.ivHighTemp = finder.castView((View) finder.findRequiredView(source, R.id.iv_high_temp, "field 'ivHighTemp'"), R.id.iv_high_temp, "field 'ivHighTemp'");
        target.tvLowTempValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_low_temp_value, "field 'tvLowTempValue'"), R.id.tv_low_temp_value, "field 'tvLowTempValue'");
        target.tvLowTempUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_low_temp_unit, "field 'tvLowTempUnit'"), R.id.tv_low_temp_unit, "field 'tvLowTempUnit'");
        target.ivLowTemp = finder.castView((View) finder.findRequiredView(source, R.id.iv_low_temp, "field 'ivLowTemp'"), R.id.iv_low_temp, "field 'ivLowTemp'");
        // Humidity views are bound even when the activity later hides their containers. A GONE
        // view is still part of the layout, so findRequiredView finds it.
        target.tvMaxHumAlarmValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_max_hum_alarm_value, "field 'tvMaxHumAlarmValue'"), R.id.tv_max_hum_alarm_value, "field 'tvMaxHumAlarmValue'");
        target.tvMaxHumAlarmUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_max_hum_alarm_unit, "field 'tvMaxHumAlarmUnit'"), R.id.tv_max_hum_alarm_unit, "field 'tvMaxHumAlarmUnit'");
        target.ivMaxHumAlarm = finder.castView((View) finder.findRequiredView(source, R.id.iv_max_hum_alarm, "field 'ivMaxHumAlarm'"), R.id.iv_max_hum_alarm, "field 'ivMaxHumAlarm'");
        // The two humidity containers, the humidity push container and the humidity delay row are
        // what the activity's setContainerVisibility shows or hides as a group.
        target.llMaxHumAlarmContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_max_hum_alarm_container, "field 'llMaxHumAlarmContainer'"), R.id.ll_max_hum_alarm_container, "field 'llMaxHumAlarmContainer'");
        target.tvMinHumAlarmValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_min_hum_alarm_value, "field 'tvMinHumAlarmValue'"), R.id.tv_min_hum_alarm_value, "field 'tvMinHumAlarmValue'");
        target.tvMinHumAlarmUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_min_hum_alarm_unit, "field 'tvMinHumAlarmUnit'"), R.id.tv_min_hum_alarm_unit, "field 'tvMinHumAlarmUnit'");
        target.ivMinHumAlarm = finder.castView((View) finder.findRequiredView(source, R.id.iv_min_hum_alarm, "field 'ivMinHumAlarm'"), R.id.iv_min_hum_alarm, "field 'ivMinHumAlarm'");
        target.llMinHumAlarmContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_min_hum_alarm_container, "field 'llMinHumAlarmContainer'"), R.id.ll_min_hum_alarm_container, "field 'llMinHumAlarmContainer'");
        target.tvAllowanceValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_allowance_value, "field 'tvAllowanceValue'"), R.id.tv_allowance_value, "field 'tvAllowanceValue'");
        target.ivAllowance = finder.castView((View) finder.findRequiredView(source, R.id.iv_allowance, "field 'ivAllowance'"), R.id.iv_allowance, "field 'ivAllowance'");
        target.tvUploadFrequencyValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_frequency_value, "field 'tvUploadFrequencyValue'"), R.id.tv_upload_frequency_value, "field 'tvUploadFrequencyValue'");
        target.ivUploadFrequency = finder.castView((View) finder.findRequiredView(source, R.id.iv_upload_frequency, "field 'ivUploadFrequency'"), R.id.iv_upload_frequency, "field 'ivUploadFrequency'");
        target.tvLocationFlushValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_location_flush_value, "field 'tvLocationFlushValue'"), R.id.tv_location_flush_value, "field 'tvLocationFlushValue'");
        target.ivLocationFlush = finder.castView((View) finder.findRequiredView(source, R.id.iv_location_flush, "field 'ivLocationFlush'"), R.id.iv_location_flush, "field 'ivLocationFlush'");
        target.tvLocationLevelValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_location_level_value, "field 'tvLocationLevelValue'"), R.id.tv_location_level_value, "field 'tvLocationLevelValue'");
        target.ivLocationLevel = finder.castView((View) finder.findRequiredView(source, R.id.iv_location_level, "field 'ivLocationLevel'"), R.id.iv_location_level, "field 'ivLocationLevel'");
        // Push icons carry no text. Their selected state is the on/off flag that the activity
        // toggles and later reads back when saving.
        target.ivTempAlarmPush = finder.castView((View) finder.findRequiredView(source, R.id.iv_temp_alarm_push, "field 'ivTempAlarmPush'"), R.id.iv_temp_alarm_push, "field 'ivTempAlarmPush'");
        target.ivHumAlarmPush = finder.castView((View) finder.findRequiredView(source, R.id.iv_hum_alarm_push, "field 'ivHumAlarmPush'"), R.id.iv_hum_alarm_push, "field 'ivHumAlarmPush'");
        target.llHumAlarmPushContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_hum_alarm_push_container, "field 'llHumAlarmPushContainer'"), R.id.ll_hum_alarm_push_container, "field 'llHumAlarmPushContainer'");
        target.ivMoveAlarmPush = finder.castView((View) finder.findRequiredView(source, R.id.iv_move_alarm_push, "field 'ivMoveAlarmPush'"), R.id.iv_move_alarm_push, "field 'ivMoveAlarmPush'");
        target.ivPowerAlarmPush = finder.castView((View) finder.findRequiredView(source, R.id.iv_power_alarm_push, "field 'ivPowerAlarmPush'"), R.id.iv_power_alarm_push, "field 'ivPowerAlarmPush'");
        // A view that needs both a field and a click handler is looked up once into a local. It is
        // then cast into the field and given the listener, so both refer to the same view.
        View view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // DebouncingOnClickListener drops a second click on any debounced view that arrives before
        // the main thread's next frame. A double tap on save therefore does not run onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to this one method, and the activity tells the sources
                // apart by v.getId(). An id wired here without a case in that switch does nothing
                // when clicked.
                target.onViewClicked(v);
            }
        });
        // The unit labels bound here are shown or hidden by the activity depending on whether
        // their value text is empty.
        target.tvUploadFrequencyUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_frequency_unit, "field 'tvUploadFrequencyUnit'"), R.id.tv_upload_frequency_unit, "field 'tvUploadFrequencyUnit'");
        target.tvLocationFlushUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_location_flush_unit, "field 'tvLocationFlushUnit'"), R.id.tv_location_flush_unit, "field 'tvLocationFlushUnit'");
        target.tvLocationLevelUnit = finder.castView((View) finder.findRequiredView(source, R.id.tv_location_level_unit, "field 'tvLocationLevelUnit'"), R.id.tv_location_level_unit, "field 'tvLocationLevelUnit'");
        target.mTvTempAlarmDelayValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_temp_alarm_delay_value, "field 'mTvTempAlarmDelayValue'"), R.id.tv_temp_alarm_delay_value, "field 'mTvTempAlarmDelayValue'");
        // The temperature alarm delay row is kept as a field as well as made clickable, unlike
        // most rows below, which are only clicked.
        View view1 = (View) finder.findRequiredView(source, R.id.ll_temp_alarm_delay, "field 'mLlTempAlarmDelay' and method 'onViewClicked'");
        target.mLlTempAlarmDelay = finder.castView(view1, R.id.ll_temp_alarm_delay, "field 'mLlTempAlarmDelay'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHumilityAlarmDelayValue = finder.castView((View) finder.findRequiredView(source, R.id.tv_humility_alarm_delay_value, "field 'mTvHumilityAlarmDelayValue'"), R.id.tv_humility_alarm_delay_value, "field 'mTvHumilityAlarmDelayValue'");
        // The humidity delay row is also kept as a field, because the activity hides it along with
        // the other humidity containers.
        View view2 = (View) finder.findRequiredView(source, R.id.ll_humility_alarm_delay, "field 'mLlHumilityAlarmDelay' and method 'onViewClicked'");
        target.mLlHumilityAlarmDelay = finder.castView(view2, R.id.ll_humility_alarm_delay, "field 'mLlHumilityAlarmDelay'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // From here on the rows are only clicked, never stored in fields, so unbind has
            // nothing to clear for them.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_scene, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_high_temp, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The threshold rows all reach the same handler. Whether a picker actually opens is
            // decided there by isPersonalized.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_low_temp, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_max_hum_alarm, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_min_hum_alarm, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_allowance, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The allowance row opens a picker for any chosen scene, not just the personalised
            // one. That check also happens in the handler.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_upload_frequency, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_location_flush, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_location_level, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_temp_alarm, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The four push rows each flip the selected state of their matching icon in the
            // handler.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_hum_alarm_push, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_move_alarm, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_power_alarm, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the views by nulling every field that bind assigned. Any field access in the
     * activity after this call sees null. Rows that were only given listeners have no field and
     * are left alone.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvSceneValue = null;
        target.tvHighTempValue = null;
        target.tvHighTempUnit = null;
        target.ivHighTemp = null;
        target.tvLowTempValue = null;
        target.tvLowTempUnit = null;
        target.ivLowTemp = null;
        target.tvMaxHumAlarmValue = null;
        target.tvMaxHumAlarmUnit = null;
        target.ivMaxHumAlarm = null;
        target.llMaxHumAlarmContainer = null;
        target.tvMinHumAlarmValue = null;
        target.tvMinHumAlarmUnit = null;
        target.ivMinHumAlarm = null;
        target.llMinHumAlarmContainer = null;
        target.tvAllowanceValue = null;
        target.ivAllowance = null;
        target.tvUploadFrequencyValue = null;
        target.ivUploadFrequency = null;
        target.tvLocationFlushValue = null;
        target.ivLocationFlush = null;
        target.tvLocationLevelValue = null;
        target.ivLocationLevel = null;
        target.ivTempAlarmPush = null;
        target.ivHumAlarmPush = null;
        target.llHumAlarmPushContainer = null;
        target.ivMoveAlarmPush = null;
        target.ivPowerAlarmPush = null;
        target.tvRight = null;
        target.tvUploadFrequencyUnit = null;
        target.tvLocationFlushUnit = null;
        target.tvLocationLevelUnit = null;
        target.mTvTempAlarmDelayValue = null;
        target.mLlTempAlarmDelay = null;
        target.mTvHumilityAlarmDelayValue = null;
        target.mLlHumilityAlarmDelay = null;
    }
}
