/*
 * Attaches a PowerAlarmDetailActivity to its layout. bind stores the title text view and the
 * pull-to-load list found by id, and routes back-button clicks to onViewClicked. unbind sets both
 * view fields to null so the activity no longer refers to them.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class PowerAlarmDetailActivity$$ViewBinder<T extends PowerAlarmDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pull_recycler_view, "field 'pullRecyclerView'");
    target.pullRecyclerView = finder.castView(view, R.id.pull_recycler_view, "field 'pullRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener ignores a repeat click that comes in the same frame, so a quick
    // double tap on back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.pullRecyclerView = null;
  }
}
