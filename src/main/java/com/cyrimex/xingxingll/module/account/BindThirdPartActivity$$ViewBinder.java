/*
 * Connects the bind screen's views to its activity. bind looks up each required id, casts the view
 * into the matching field, and gives the bind button and the back icon debounced click listeners
 * that both call onViewClicked. unbind sets the four view fields back to null, but the click
 * listeners stay on the views.
 */
package com.cyrimex.xingxingll.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class BindThirdPartActivity$$ViewBinder<T extends BindThirdPartActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.aiAccount = finder.castView((View)finder.findRequiredView(source, R.id.ai_account, "field 'aiAccount'"), R.id.ai_account, "field 'aiAccount'");
        target.aiPassword = finder.castView((View)finder.findRequiredView(source, R.id.ai_password, "field 'aiPassword'"), R.id.ai_password, "field 'aiPassword'");
        // One local holds the bind button's view so that a single lookup both fills mTvBindAccount
        // and receives the listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_bind_account, "field 'mTvBindAccount' and method 'onViewClicked'");
        target.mTvBindAccount = finder.castView(view, R.id.tv_bind_account, "field 'mTvBindAccount'");
        // Debouncing guards against rapid repeated taps reaching onViewClicked more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.aiAccount = null;
        target.aiPassword = null;
        target.mTvBindAccount = null;
    }
}
