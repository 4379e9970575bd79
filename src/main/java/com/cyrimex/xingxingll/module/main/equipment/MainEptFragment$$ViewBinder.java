/*
 * Binds the equipment fragment's views to its fields and routes their clicks to one handler. bind
 * looks up each required view in source, casts it into the matching target field, and attaches a
 * listener that forwards to target.onViewClicked. unbind clears the same six fields so the
 * fragment holds no views after teardown.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class MainEptFragment$$ViewBinder<T extends com.cyrimex.xingxingll.module.main.equipment.MainEptFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the description text in its message when the id is absent from
    // the layout, so a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.pull_recycler_view, "field 'pullRecyclerView'");
    target.pullRecyclerView = finder.castView(view, R.id.pull_recycler_view, "field 'pullRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_add_device, "field 'ivAddDevice' and method 'onViewClicked'");
    target.ivAddDevice = finder.castView(view, R.id.iv_add_device, "field 'ivAddDevice'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap does not open two popups or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_divide_group, "field 'tvDivideGroup' and method 'onViewClicked'");
    target.tvDivideGroup = finder.castView(view, R.id.tv_divide_group, "field 'tvDivideGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filtrate, "field 'tvFiltrate' and method 'onViewClicked'");
    target.tvFiltrate = finder.castView(view, R.id.tv_filtrate, "field 'tvFiltrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search view gets a click listener but no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pullRecyclerView = null;
    target.ivAddDevice = null;
    target.tvDivideGroup = null;
    target.tvType = null;
    target.tvLocation = null;
    target.tvFiltrate = null;
  }
}
