/*
 * Connects a FaultLocationActivity to its inflated layout: bind looks up the title text view and
 * the recycler view by id, stores them in the activity's fields, and routes clicks on the back
 * view to onViewClicked.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class FaultLocationActivity$$ViewBinder<T extends FaultLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that come in rapid succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
