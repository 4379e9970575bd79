/*
 * Binds StoreActivity's title and web view fields from source by id. Clicks on the back view go
 * through a DebouncingOnClickListener to the no-argument onViewClicked. unbind nulls both fields,
 * and the back view is never stored.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The target's handler takes no parameter, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.webView = null;
  }
}
