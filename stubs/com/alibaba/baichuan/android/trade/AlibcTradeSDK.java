package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (the online store). There is no store behind it:
 * asyncInit answers its callback with success on the main thread, destory undoes it.
 */
public class AlibcTradeSDK {
    private static boolean initialized;

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    static boolean isInitialized() {
        return initialized;
    }

    public static void destory() {
        initialized = false;
    }
}
