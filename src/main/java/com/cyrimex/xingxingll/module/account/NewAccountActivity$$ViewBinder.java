/*
 * Wires NewAccountActivity's views into its fields and sends clicks on three views to its
 * onViewClicked method. bind looks up each view by id in source through the finder, casts it into
 * the matching field on target, and for the timer, bind-account and back views adds a debouncing
 * listener that forwards the clicked view. unbind nulls the six fields so the activity stops
 * holding those views.
 */
package com.cyrimex.xingxingll.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class NewAccountActivity$$ViewBinder<T extends com.cyrimex.xingxingll.module.account.NewAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method in the error ButterKnife raises when a required
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ai_phone, "field 'aiPhone'");
    target.aiPhone = finder.castView(view, R.id.ai_phone, "field 'aiPhone'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = finder.castView(view, R.id.tv_timer, "field 'tvTimer'");
    // The debouncing listener drops rapid repeat clicks, so one tap triggers one send-code or bind
    // attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ai_auto_code, "field 'aiAutoCode'");
    target.aiAutoCode = finder.castView(view, R.id.ai_auto_code, "field 'aiAutoCode'");
    view = finder.findRequiredView(source, R.id.ai_password, "field 'aiPassword'");
    target.aiPassword = finder.castView(view, R.id.ai_password, "field 'aiPassword'");
    view = finder.findRequiredView(source, R.id.tv_bind_account, "field 'mTvBindAccount' and method 'onViewClicked'");
    target.mTvBindAccount = finder.castView(view, R.id.tv_bind_account, "field 'mTvBindAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The back view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners stay on the views.
    target.tvTitle = null;
    target.aiPhone = null;
    target.tvTimer = null;
    target.aiAutoCode = null;
    target.aiPassword = null;
    target.mTvBindAccount = null;
  }
}
