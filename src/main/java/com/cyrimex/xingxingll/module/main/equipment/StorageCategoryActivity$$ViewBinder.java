/*
 * Connects the storage category screen's title and list views to the activity's fields, and sends
 * back-arrow clicks to its no-argument onViewClicked. findRequiredView fails if either id is
 * missing from the layout, and unbind nulls the two fields.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class StorageCategoryActivity$$ViewBinder<T extends StorageCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The back arrow has no field, only a debounced click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listener on the back arrow stays attached after these fields are cleared.
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
