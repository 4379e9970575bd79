/*
 * Checks push alias strings and shows toasts that may be requested from any thread.
 */
package com.cyrimex.xingxingll.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 推送别名校验与提示
 */
public class PushUtils {

    // 别名只能是字母, 数字, 中文和 _!@#$&*+=.|
    public static boolean isValidAlias(String alias) {
        // \w covers ASCII letters, digits and underscore. "abc_1" passes, while "a b" fails on the
        // space, and null or empty fails.
        return !TextUtils.isEmpty(alias) && alias.matches("[\\u4E00-\\u9FA5\\w!@#$&*+=.|]+");
    }

    // 可在任意线程调用, 提示显示在主线程
    public static void showMessage(final String msg, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String msg, Context context) {
        showMessage(msg, context);
    }
}
