/*
 * Fills the activity's view fields and wires its back button. bind looks up each required view id
 * in the source, casts it into the matching field of the target, and attaches a debounced click
 * handler to the back button that calls onViewClicked. unbind nulls the same five fields so the
 * target stops holding those views.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class QuestionDetailActivity$$ViewBinder<T extends com.cyrimex.xingxingll.module.main.services.QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception naming the field if the id is absent from the source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_question_title, "field 'mTvQuestionTitle'");
    target.mTvQuestionTitle = finder.castView(view, R.id.tv_question_title, "field 'mTvQuestionTitle'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'mTvQuestionContent'");
    target.mTvQuestionContent = finder.castView(view, R.id.tv_question_content, "field 'mTvQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_remark_content, "field 'mTvRemarkContent'");
    target.mTvRemarkContent = finder.castView(view, R.id.tv_remark_content, "field 'mTvRemarkContent'");
    view = finder.findRequiredView(source, R.id.remark_container, "field 'mRemarkContainer'");
    target.mRemarkContainer = finder.castView(view, R.id.remark_container, "field 'mRemarkContainer'");
    // The back button gets no field, only a listener, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvQuestionTitle = null;
    target.mTvQuestionContent = null;
    target.mTvRemarkContent = null;
    target.mRemarkContainer = null;
  }
}
