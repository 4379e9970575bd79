/*
 * Sends every message to Log.d under the given tag. The two-argument forms pass no throwable.
 */
package com.cyrimex.xingxingll.util;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    public static void log(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void print(String tag, String msg) {
        log(tag, msg, null);
    }
}
