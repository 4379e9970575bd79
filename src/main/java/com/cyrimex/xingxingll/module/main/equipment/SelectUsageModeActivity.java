/*
 * Shows a fixed usage-scene screen with a title and a back button. Leaving it, by that button or
 * by system back, returns RESULT_OK with the launching intent's extras unchanged.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;

/**
 * 可选使用场景
 */
public class SelectUsageModeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_usage_mode);
        ButterKnife.bind(this);
        // Keeps the launching intent so onBackPressed can return it as-is.
        resultIntent = getIntent();
        initView();
    }

    private void initView() {
        tvTitle.setText("使用场景");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not get the result.
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
