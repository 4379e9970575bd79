/*
 * Detects repeated taps by keeping the last view id and click time in static fields shared by all
 * callers.
 */
package com.cyrimex.xingxingll.util;

/**
 * 防止快速重复点击
 */
public class ClickUtils {
    private static int lastViewId;
    private static long lastClickTime;

    // 同一个控件在 interval 毫秒内再次点击时返回 true
    public static boolean isFastClick(int viewId, long interval) {
        long now = System.currentTimeMillis();
        // With interval 500, taps on the same view at 0 and 300 ms give true. A tap on another
        // view in between gives false.
        boolean fast = viewId == lastViewId && now - lastClickTime < interval;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
