/*
 * Connects the device-detail layout to EptDetailActivity. bind finds each view by id inside
 * source, casts it into the matching package-visible field of the activity, and gives each
 * clickable view a listener that forwards to onViewClicked, which branches on the view id. unbind
 * clears those fields so the activity stops holding the views. bind must run before the activity
 * reads any of these fields.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class EptDetailActivity$$ViewBinder<T extends EptDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how views are looked up in source. Every lookup here is required, so a missing id
   * makes binding fail at once instead of leaving a field null. The quoted text names the field or
   * method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves as both the field value and the click source, because the same view
    // instance is stored and listened to.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run
    // onViewClicked twice, for example starting two child activities. Every listener in this
    // method forwards to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle is display-only, so it gets a field but no click listener.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.circle_imageView, "field 'circleImageView' and method 'onViewClicked'");
    target.circleImageView = finder.castView(view, R.id.circle_imageView, "field 'circleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceRename = finder.castView(finder.findRequiredView(source, R.id.tv_device_rename, "field 'tvDeviceRename'"), R.id.tv_device_rename, "field 'tvDeviceRename'");
    target.tvGroup = finder.castView(finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'"), R.id.tv_group, "field 'tvGroup'");
    target.tvDeviceTerminalSN = finder.castView(finder.findRequiredView(source, R.id.tv_device_terminalSN, "field 'tvDeviceTerminalSN'"), R.id.tv_device_terminalSN, "field 'tvDeviceTerminalSN'");
    target.tvTemperature = finder.castView(finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'"), R.id.tv_temperature, "field 'tvTemperature'");
    target.tvHumidity = finder.castView(finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'"), R.id.tv_humidity, "field 'tvHumidity'");
    target.tvElectric = finder.castView(finder.findRequiredView(source, R.id.tv_electric, "field 'tvElectric'"), R.id.tv_electric, "field 'tvElectric'");
    target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.tvRelevance = finder.castView(finder.findRequiredView(source, R.id.tv_relevance, "field 'tvRelevance'"), R.id.tv_relevance, "field 'tvRelevance'");
    view = finder.findRequiredView(source, R.id.rl_relevance_terminal_sn, "field 'relevanceTerminalSn' and method 'onViewClicked'");
    target.relevanceTerminalSn = finder.castView(view, R.id.rl_relevance_terminal_sn, "field 'relevanceTerminalSn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSettingTitle = finder.castView(finder.findRequiredView(source, R.id.tv_setting_title, "field 'mTvSettingTitle'"), R.id.tv_setting_title, "field 'mTvSettingTitle'");
    view = finder.findRequiredView(source, R.id.alarm_container, "field 'alarmContainer' and method 'onViewClicked'");
    target.alarmContainer = finder.castView(view, R.id.alarm_container, "field 'alarmContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four rows are only click targets. No field is assigned for them, so unbind has nothing
    // to clear.
    view = finder.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_belong_group, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fourteen fields assigned in bind are set to null. Click listeners stay on the views
   * and go away with the layout.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.circleImageView = null;
    target.tvDeviceRename = null;
    target.tvGroup = null;
    target.tvDeviceTerminalSN = null;
    target.tvTemperature = null;
    target.tvHumidity = null;
    target.tvElectric = null;
    target.tvLocation = null;
    target.tvRelevance = null;
    target.relevanceTerminalSn = null;
    target.mTvSettingTitle = null;
    target.alarmContainer = null;
  }
}
