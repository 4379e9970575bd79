/*
 * Shows the message center, where each of five rows opens MessageTypeActivity for one message type
 * and the back icon closes the screen. Row ids and type codes sit in two parallel arrays matched
 * by index, and opening the screen clears the stored new-message flag in UserSession.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.session.UserSession;

/**
 * 消息中心: 五类消息, 点击进入该类消息列表
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must keep the same length and order as MESSAGE_TYPES; for example index 3, tv_hum_message,
     * sends type "4".
     */
    private static final int[] TYPE_VIEW_IDS = {R.id.tv_temp_message, R.id.tv_electricity_message,
            R.id.tv_move_message, R.id.tv_hum_message, R.id.tv_param_modify_message};
    private static final String[] MESSAGE_TYPES = {"1", "2", "3", "4", "9"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.message_center));
        findViewById(R.id.iv_back).setOnClickListener(this);
        for (int id : TYPE_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // 已进入消息中心, 清除新消息提示
        UserSession.getInstance().setNewMessage(false);
    }

    @Override
    public void onClick(View view) {
        // A match at index i passes MESSAGE_TYPES[i] as the "message_type" extra.
        for (int i = 0; i < TYPE_VIEW_IDS.length; i++) {
            if (view.getId() == TYPE_VIEW_IDS[i]) {
                startActivity(new Intent(this, MessageTypeActivity.class).putExtra("message_type", MESSAGE_TYPES[i]));
            }
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
