/*
 * Puts ProtocolActivity's title view into its tvTitle field and makes a click on the back view
 * call onViewClicked with no argument, through a debouncing listener; unbind clears only the title
 * field.
 */
package com.cyrimex.xingxingll.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class ProtocolActivity$$ViewBinder<T extends com.cyrimex.xingxingll.module.account.ProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view has no field, only a listener, and unbind leaves that listener in place.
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
    target.tvTitle = null;
  }
}
