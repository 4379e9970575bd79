/*
 * Connects FeedbackActivity's fields and click handler to views found in the given source, and
 * clears those fields again. bind looks up each view by id and casts it into the matching target
 * field. Clicks on the commit and back views go through a DebouncingOnClickListener to the same
 * onViewClicked method, which tells them apart by view id. unbind nulls only the five fields, and
 * the listeners stay attached to the views.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The commit view both fills mTvConfirm and gets a listener, so its description names both
    // uses. findRequiredView puts this text in the error it raises when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_commit, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The back view is looked up only to attach its click listener, so no field is set and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvNumber = null;
    target.etFeedback = null;
    target.etPhone = null;
    target.mTvConfirm = null;
  }
}
