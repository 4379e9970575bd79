/*
 * ButterKnife binder for the humidity alarm screen. bind looks up the title and list views by id,
 * stores them in the activity's fields, and attaches a debounced click on the back view that calls
 * onViewClicked. unbind clears the two stored fields.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class HumAlarmDetailActivity$$ViewBinder<T extends HumAlarmDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.pull_recycler_view, "field 'pullRecyclerView'");
        target.pullRecyclerView = finder.<PullLoadMoreRecyclerView>castView(view, R.id.pull_recycler_view, "field 'pullRecyclerView'");
        // The back view is looked up only to attach its listener, so no field holds it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored fields are cleared here; the click listener stays on the back view.
        target.tvTitle = null;
        target.pullRecyclerView = null;
    }
}
