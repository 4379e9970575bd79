/*
 * Connects the smart box setting screen's views to the activity's fields when it is bound, and
 * clears those fields when it is unbound. Each view is found by resource id. findRequiredView
 * fails with the quoted description if the layout lacks the id, and castView converts the view to
 * the field's declared type. Five views get a click listener that forwards to the target's single
 * onViewClicked(View), which tells them apart by id: the finish button, help icon, back arrow,
 * group row and usage mode row.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmartBoxSettingActivity$$ViewBinder<T extends SmartBoxSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_scan_code, "field 'tvScanCode'");
    target.tvScanCode = finder.castView(view, R.id.tv_scan_code, "field 'tvScanCode'");
    view = finder.findRequiredView(source, R.id.et_edit, "field 'etEdit'");
    target.etEdit = finder.castView(view, R.id.et_edit, "field 'etEdit'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on finish does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_group, "field 'tvAddGroup'");
    target.tvAddGroup = finder.castView(view, R.id.tv_add_group, "field 'tvAddGroup'");
    view = finder.findRequiredView(source, R.id.tv_setting_title, "field 'mTvSettingTitle'");
    target.mTvSettingTitle = finder.castView(view, R.id.tv_setting_title, "field 'mTvSettingTitle'");
    view = finder.findRequiredView(source, R.id.tv_setting_desc, "field 'mTvSettingDesc'");
    target.mTvSettingDesc = finder.castView(view, R.id.tv_setting_desc, "field 'mTvSettingDesc'");
    view = finder.findRequiredView(source, R.id.tv_ept_name, "field 'mTvEptName'");
    target.mTvEptName = finder.castView(view, R.id.tv_ept_name, "field 'mTvEptName'");
    view = finder.findRequiredView(source, R.id.tv_usage_mode, "field 'tvUsageMode'");
    target.tvUsageMode = finder.castView(view, R.id.tv_usage_mode, "field 'tvUsageMode'");
    view = finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_imageView, "field 'mCircleImageView'");
    target.mCircleImageView = finder.castView(view, R.id.circle_imageView, "field 'mCircleImageView'");
    // The back arrow and the two container rows have no field, only a listener, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.add_group_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.usage_mode_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven fields assigned in bind are nulled; the click listeners stay attached to
    // their views.
    target.tvTitle = null;
    target.tvScanCode = null;
    target.etEdit = null;
    target.finish = null;
    target.tvAddGroup = null;
    target.mTvSettingTitle = null;
    target.mTvSettingDesc = null;
    target.mTvEptName = null;
    target.tvUsageMode = null;
    target.ivHelp = null;
    target.mCircleImageView = null;
  }
}
