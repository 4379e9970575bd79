/*
 * Connects the password-reset screen's views to its activity. bind finds each required id and
 * casts the view into its field. It also gives the countdown text, the reset button and the back
 * icon debounced click listeners, all routed to onViewClicked, which tells them apart by view id.
 * unbind clears the six view fields, but the listeners remain attached to the views.
 */
package com.cyrimex.xingxingll.module.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.xingxingll.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.aiPhone = finder.castView((View)finder.findRequiredView(source, R.id.ai_phone, "field 'aiPhone'"), R.id.ai_phone, "field 'aiPhone'");
        // One local is reused for each view that needs both a field and a click listener, so each
        // of those ids is looked up once.
        View view;
        view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
        target.tvTimer = finder.castView(view, R.id.tv_timer, "field 'tvTimer'");
        // Debouncing guards against rapid repeated taps, e.g. a double tap asking for two SMS
        // codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aiAutoCode = finder.castView((View)finder.findRequiredView(source, R.id.ai_auto_code, "field 'aiAutoCode'"), R.id.ai_auto_code, "field 'aiAutoCode'");
        target.aiPassword = finder.castView((View)finder.findRequiredView(source, R.id.ai_password, "field 'aiPassword'"), R.id.ai_password, "field 'aiPassword'");
        view = finder.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPassword' and method 'onViewClicked'");
        target.tvResetPassword = finder.castView(view, R.id.tv_reset_password, "field 'tvResetPassword'");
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
        // After unbind, any access to these fields throws NullPointerException until bind runs
        // again.
        target.tvTitle = null;
        target.aiPhone = null;
        target.tvTimer = null;
        target.aiAutoCode = null;
        target.aiPassword = null;
        target.tvResetPassword = null;
    }
}
