/*
 * Wires MainActivity's views after its layout is set. It stores the tab radio group in rgContainer
 * and attaches click handlers to the four tab buttons, all calling onViewClicked. findRequiredView
 * fails when an id is absent, and the description string names the field or method in that error.
 * unbind clears only rgContainer; the click listeners stay on the views.
 */
package com.cyrimex.xingxingll.module.main;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class MainActivity$$ViewBinder<T extends com.cyrimex.xingxingll.module.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_container, "field 'rgContainer'");
    target.rgContainer = finder.castView(view, R.id.rg_container, "field 'rgContainer'");
    view = finder.findRequiredView(source, R.id.rb_home, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which keeps tab taps from being handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_equipment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_services, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_me, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is nulled; the views keep their listeners, which still reference target.
    target.rgContainer = null;
  }
}
