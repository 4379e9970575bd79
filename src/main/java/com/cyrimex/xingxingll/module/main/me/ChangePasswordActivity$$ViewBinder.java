/*
 * Links ChangePasswordActivity's header views and its two AccountInputView fields to the layout
 * when ButterKnife.bind runs. Each required id is looked up in source and cast to the field type.
 * A missing id or a mismatched view type fails at bind time with a message naming the field.
 * Clicks on the complete button and the back icon reach onViewClicked through debouncing
 * listeners. unbind sets the four fields to null.
 */
package com.cyrimex.xingxingll.module.main.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.widget.AccountInputView;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // Debouncing stops a fast double tap on the complete button from sending two password change
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ai_current, "field 'aiCurrent'");
    target.aiCurrent = finder.castView(view, R.id.ai_current, "field 'aiCurrent'");
    view = finder.findRequiredView(source, R.id.ai_new, "field 'aiNew'");
    target.aiNew = finder.castView(view, R.id.ai_new, "field 'aiNew'");
    // The back icon gets a listener but no field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.aiCurrent = null;
    target.aiNew = null;
  }
}
