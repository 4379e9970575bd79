/*
 * Lets the user edit a displacement threshold and hands it back to the screen that started this
 * one. onCreate binds the views, keeps the launching intent and prefills the input from its
 * location_level extra. On the Done button, onViewClicked checks that the value lies between 200
 * and 10000 inclusive and returns it as a string in that same intent with RESULT_OK. The back icon
 * just closes the screen without a result.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.util.ToastUtil;

/**
 * @des 设置位移阈值
 */
public class LocationLevelActivity extends BaseActivity {
    /**
     * Filled by the generated ViewBinder in ButterKnife.bind, so it is null before onCreate binds
     * it and after unbind.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_location_level)
    EditText etLocationLevel;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * The launching intent, reused as the result intent, so the caller gets its own extras back
     * with location_level replaced.
     */
    private Intent intent;
    private String locationLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_level);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        intent = getIntent();
        initView();
    }


    private void initView() {
        tvTitle.setText("设置位移阈值");

        // Null when the extra is absent; the isEmpty check below keeps setSelection from reading
        // its length.
        locationLevel = intent.getStringExtra("location_level");
        etLocationLevel.setText(locationLevel);
        if (!TextUtils.isEmpty(locationLevel)) {
            // Places the cursor after the prefilled text.
            etLocationLevel.setSelection(locationLevel.length());
        }

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                String level = etLocationLevel.getText().toString().trim();
                // An empty or all-space entry does nothing: no toast, no result, and the screen
                // stays open.
                if (!TextUtils.isEmpty(level)) {
                    // Both bounds are inclusive: 200 and 10000 pass, while 199.5 or 10000.1 show
                    // the range toast and keep the screen open.
                    if (Float.parseFloat(level) < 200 || Float.parseFloat(level) > 10000) {
                        ToastUtil.showLong(this, "位移阈值范围是200~10000m，请重新设置");
                    } else {
                        intent.putExtra("location_level", level);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

}
