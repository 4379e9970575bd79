/*
 * Wires LoginActivity's layout to its fields and its click handler. bind looks up each required
 * view in source, casts four of them into the target's fields, and points five views at the single
 * onViewClicked method, which tells them apart by view id. unbind runs after bind and clears only
 * the four fields.
 */
package com.cyrimex.xingxingll.module.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.widget.AccountInputView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ai_current, "field 'aiCurrent'");
    target.aiCurrent = finder.castView(view, R.id.ai_current, "field 'aiCurrent'");
    view = finder.findRequiredView(source, R.id.ai_new, "field 'aiNew'");
    target.aiNew = finder.castView(view, R.id.ai_new, "field 'aiNew'");
    view = finder.findRequiredView(source, R.id.cb_remember, "field 'cbRemember' and method 'onViewClicked'");
    target.cbRemember = finder.castView(view, R.id.cb_remember, "field 'cbRemember'");
    // The debouncing listener drops a repeat click that arrives before its reset has run on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views get only a listener and no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wei_xin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are nulled.
   */
  @Override public void unbind(T target) {
    target.aiCurrent = null;
    target.aiNew = null;
    target.cbRemember = null;
    target.tvLogin = null;
  }
}
