/*
 * Connects EptFormFragment to its inflated view. bind stores the pull-to-load list and the
 * right-hand parameter header in the fragment's fields without adding any click listeners, and
 * unbind clears both.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrimex.xingxingll.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class EptFormFragment$$ViewBinder<T extends EptFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the fragment layout lacks this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_right_param, "field 'tvRightParam'");
    target.tvRightParam = finder.castView(view, R.id.tv_right_param, "field 'tvRightParam'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvRightParam = null;
  }
}
