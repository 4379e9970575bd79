/*
 * Handles a tapped JPush notification. It sets the new-message flag, reads the message type from
 * the extra JSON and opens MessageTypeActivity for that type. When MyApplication's activity list
 * holds no MainActivity, it starts a fresh task with MainActivity beneath the list, so going back
 * leads to the main screen.
 */
package com.cyrimex.xingxingll.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.home.MessageTypeActivity;
import com.cyrimex.xingxingll.session.UserSession;

import org.json.JSONObject;

/**
 * 用户点击JPush通知: 记下有新消息, 打开该类消息列表 (应用未运行时先打开首页)
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns before the flag is touched.
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        UserSession.getInstance().setNewMessage(true);
        String messageType = "";
        try {
            // A missing extra or invalid JSON is caught and leaves the type empty. optString also
            // yields an empty string when "type" is absent.
            messageType = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A receiver's context is not an activity, so NEW_TASK is required. SINGLE_TOP reuses the
        // list screen when it is already on top.
        Intent messageIntent = new Intent(context, MessageTypeActivity.class).putExtra("message_type", messageType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        for (Activity activity : MyApplication.getInstance().activities) {
            if (activity instanceof MainActivity) {
                context.startActivity(messageIntent);
                return;
            }
        }
        Intent mainIntent = new Intent(context, MainActivity.class).putExtra("is_notification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivities(new Intent[]{mainIntent, messageIntent});
    }
}
