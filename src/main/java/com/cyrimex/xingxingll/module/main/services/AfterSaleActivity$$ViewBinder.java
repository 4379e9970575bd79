/*
 * Generated ButterKnife binder for AfterSaleActivity. bind looks up four required text views by ID
 * and stores them in the activity's fields. It also attaches debouncing click listeners to the
 * back icon and the phone text, both of which call onViewClicked with the tapped view. unbind
 * clears the four view fields.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

/**
 * Auto-generated file. Do not modify!
 */
public class AfterSaleActivity$$ViewBinder<T extends AfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent from the layout; the quoted name only labels that
    // error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_after_sale_tel, "field 'mTvAfterSaleTel'");
    target.mTvAfterSaleTel = finder.castView(view, R.id.tv_after_sale_tel, "field 'mTvAfterSaleTel'");
    view = finder.findRequiredView(source, R.id.tv_repair_content, "field 'mTvRepairContent'");
    target.mTvRepairContent = finder.castView(view, R.id.tv_repair_content, "field 'mTvRepairContent'");
    view = finder.findRequiredView(source, R.id.tv_not_repair_content, "field 'mTvNotRepairContent'");
    target.mTvNotRepairContent = finder.castView(view, R.id.tv_not_repair_content, "field 'mTvNotRepairContent'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Both clicks go to the same method, which tells them apart by the view's ID. The debouncing
    // listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvAfterSaleTel = null;
    target.mTvRepairContent = null;
    target.mTvNotRepairContent = null;
  }
}
