/*
 * Looks up the search activity's views by id and stores the search field, list and clear icon into
 * its fields. Clicks on the clear and cancel icons go to onViewClicked through debouncing
 * listeners. bind must run before those fields are used, and unbind nulls them again so the
 * activity stops holding the views.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class EptModuleSearchActivity$$ViewBinder<T extends EptModuleSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.pull_recycler_view, "field 'pullRecyclerView'");
    target.pullRecyclerView = finder.castView(view, R.id.pull_recycler_view, "field 'pullRecyclerView'");
    // The clear icon is both a bound field and a click source, so this one lookup feeds both the
    // field cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSearch = null;
    target.pullRecyclerView = null;
    target.mIvDelete = null;
  }
}
