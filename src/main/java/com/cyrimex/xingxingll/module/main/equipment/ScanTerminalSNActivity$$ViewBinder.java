/*
 * Binds ScanTerminalSNActivity's title, SN input and link button into its fields. It routes taps
 * on the link button, the back icon and the scan icon to the single onViewClicked(View), which
 * branches on the view id. Each tap goes through a debouncing listener, so taps in quick
 * succession do not run the handler twice.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class ScanTerminalSNActivity$$ViewBinder<T extends com.cyrimex.xingxingll.module.main.equipment.ScanTerminalSNActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_edit, "field 'etEdit'");
    target.etEdit = finder.castView(view, R.id.et_edit, "field 'etEdit'");
    // The link button is looked up once and used both for its field and for the click listener; a
    // missing view fails bind with this description.
    view = finder.findRequiredView(source, R.id.tv_relevance, "field 'tvRelevance' and method 'onViewClicked'");
    target.tvRelevance = finder.castView(view, R.id.tv_relevance, "field 'tvRelevance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etEdit = null;
    target.tvRelevance = null;
  }
}
