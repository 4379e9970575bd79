/*
 * Shows short or long toasts on the caller's thread. showError uses the request_error string, and
 * showToast and showDefault only forward.
 */
package com.cyrimex.xingxingll.util;

import android.content.Context;
import android.widget.Toast;

import com.cyrimex.xingxingll.R;

/**
 * Toast 工具
 */
public class ToastUtil {

    /**
     * Unlike PushUtils.showMessage, nothing is posted to the main thread here.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    // 网络请求出错
    public static void showError(Context context) {
        show(context, context.getString(R.string.request_error));
    }

    public static void showDefault(Context context) {
        showError(context);
    }
}
