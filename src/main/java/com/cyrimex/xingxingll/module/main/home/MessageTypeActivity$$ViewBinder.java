/*
 * Connects MessageTypeActivity's views to its fields and sends their clicks to the activity's
 * single onViewClicked handler. bind finds each view by id inside source through the finder, casts
 * it into the matching field, and gives each clickable id a debouncing listener. unbind later
 * clears the fields. bind must run after the layout is inflated, because findRequiredView fails
 * when an id is missing, and the description string names the field or method in that failure.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MessageTypeActivity$$ViewBinder<T extends MessageTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every clickable id gets the same listener shape. All of them call onViewClicked, which tells
    // views apart by getId(), so a new clickable view here also needs a case there.
    view = finder.findRequiredView(source, R.id.tv_message_choice, "field 'tvMessageChoice' and method 'onViewClicked'");
    target.tvMessageChoice = finder.castView(view, R.id.tv_message_choice, "field 'tvMessageChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_title, recycler_view and edit_container are bound as fields only and get no click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_container, "field 'editContainer'");
    target.editContainer = finder.castView(view, R.id.edit_container, "field 'editContainer'");
    view = finder.findRequiredView(source, R.id.tv_mark_already_read, "field 'tvMarkAlreadyRead' and method 'onViewClicked'");
    target.tvMarkAlreadyRead = finder.castView(view, R.id.tv_mark_already_read, "field 'tvMarkAlreadyRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back gets a listener but no field, so the activity can reach this view only through the
    // click it receives.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMessageChoice = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.editContainer = null;
    target.tvMarkAlreadyRead = null;
    target.tvDelete = null;
  }
}
