/*
 * A third-party login screen that sets its title and offers two follow-up screens. onCreate binds
 * the views, joins the application's activity list and sets the title. onViewClicked either closes
 * the screen or starts the chosen follow-up. Both follow-ups receive the third_type extra copied
 * unchanged from the launching intent, and onDestroy removes the activity from the list.
 */
package com.cyrimex.xingxingll.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;

/**
 * 描述: 第三方登录
 */
public class ThirdPartLoginActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initTitle();
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.wei_xin_login_title));
    }

    @OnClick({R.id.iv_back, R.id.tv_bind_account, R.id.tv_new_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_account:
                Intent intent = new Intent(this, BindThirdPartActivity.class);
                // getStringExtra returns null if the caller set no third_type, and that null is
                // passed on as it is.
                intent.putExtra("third_type", getIntent().getStringExtra("third_type"));
                startActivity(intent);
                break;
            case R.id.tv_new_account:
                // Reuses the intent variable declared in the previous case, since all cases of a
                // switch share one scope.
                intent = new Intent(this, NewAccountActivity.class);
                intent.putExtra("third_type", getIntent().getStringExtra("third_type"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }
}
