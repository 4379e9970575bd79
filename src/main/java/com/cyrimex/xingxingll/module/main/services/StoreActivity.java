/*
 * Shows a titled screen holding a WebView. It binds its views in onCreate and closes itself when
 * the back view is tapped.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;

public class StoreActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Binding must come before initTitle, which writes to tvTitle.
        ButterKnife.bind(this);

        initTitle();
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.service_store));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back tap finishes the activity directly instead of going through onBackPressed.
        finish();
    }
}
