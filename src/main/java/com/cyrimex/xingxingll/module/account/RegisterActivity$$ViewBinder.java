/*
 * Connects RegisterActivity's annotated fields to the views of its inflated layout and sends
 * clicks on six of them to a single handler. bind looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the target. Where the activity declares a
 * click binding, bind also attaches a debouncing listener that passes the clicked view to
 * target.onViewClicked, which tells the views apart by id. unbind clears all eleven fields so the
 * activity no longer holds the views, but it does not detach the listeners.
 */
package com.cyrimex.xingxingll.module.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.widget.AccountInputView;
import com.cyrimex.xingxingll.widget.TimerText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every view listed here must
   * exist in the inflated layout. The description string only names the field or method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup serves both the field and the click binding, so the listener below goes on the
    // same view that is stored in tvRight.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.<TextView>castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ai_phone, "field 'aiPhone'");
    target.aiPhone = finder.<AccountInputView>castView(view, R.id.ai_phone, "field 'aiPhone'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = finder.<TimerText>castView(view, R.id.tv_timer, "field 'tvTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ai_auto_code, "field 'aiAutoCode'");
    target.aiAutoCode = finder.<AccountInputView>castView(view, R.id.ai_auto_code, "field 'aiAutoCode'");
    view = finder.findRequiredView(source, R.id.ai_password, "field 'aiPassword' and method 'onViewClicked'");
    target.aiPassword = finder.<AccountInputView>castView(view, R.id.ai_password, "field 'aiPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'cbProtocol' and method 'onViewClicked'");
    target.cbProtocol = finder.<CheckBox>castView(view, R.id.cb_protocol, "field 'cbProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vShadow is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
    target.vShadow = view;
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.<TextView>castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.<TextView>castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. A later bind looks up every view again and adds new
   * listeners.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.aiPhone = null;
    target.tvTimer = null;
    target.aiAutoCode = null;
    target.aiPassword = null;
    target.cbProtocol = null;
    target.vShadow = null;
    target.tvProtocol = null;
    target.tvRegister = null;
  }
}
