/*
 * Device repair screen: after binding its views it sets the title and finishes when back is
 * pressed.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;

/**
 * 设备报修
 */
public class DeviceRepairsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_repairs);
        // Views must be bound before initView writes to tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("设备报修");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
