/*
 * Connects the scene-setting screen's views to a SceneSettingActivity instance. bind looks up each
 * required view in source, casts it into the matching target field, and sends clicks on the back
 * button, the store-category row and the confirm button to target.onViewClicked. unbind clears the
 * four view fields so the target no longer holds them; it does not remove the click listeners set
 * on the views.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class SceneSettingActivity$$ViewBinder<T extends SceneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_store_category_setting, "field 'tvStoreCategorySetting'");
    target.tvStoreCategorySetting = finder.castView(view, R.id.tv_store_category_setting, "field 'tvStoreCategorySetting'");
    view = finder.findRequiredView(source, R.id.iv_store_category, "field 'ivStoreCategory'");
    target.ivStoreCategory = finder.castView(view, R.id.iv_store_category, "field 'ivStoreCategory'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // All three listeners pass the clicked view through, so onViewClicked tells them apart by view
    // id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_store_category, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the bound fields are nulled here. Call this once the target no longer needs its views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvStoreCategorySetting = null;
    target.ivStoreCategory = null;
    target.recyclerView = null;
  }
}
