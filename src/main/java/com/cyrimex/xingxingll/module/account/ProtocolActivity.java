/*
 * Registration agreement screen: onCreate sets the title and right away sends an ACTION_VIEW
 * intent for the agreement URL, so whatever activity handles that link opens over this screen. The
 * back view only finishes this activity.
 */
package com.cyrimex.xingxingll.module.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;

/**
 * 用户注册协议
 *
 */
public class ProtocolActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        showAgreement();
    }

    private void showAgreement() {
        tvTitle.setText("冷链管家注册协议");
        Intent intent = new Intent();
        // This string is the value of Intent.ACTION_VIEW. Android throws ActivityNotFoundException
        // if no installed app can handle the link.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://user.service.example/agreement"));
        startActivity(intent);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


}
