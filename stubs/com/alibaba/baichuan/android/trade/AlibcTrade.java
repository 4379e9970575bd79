package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

/**
 * Stand-in for Baichuan's trade pages. It opens nothing and pays nothing: every show ends in the
 * callback's onFailure.
 */
public class AlibcTrade {
    public static final int ERROR_NO_STORE = -1;

    /**
     * showParams, taokeParams and exParams are ignored, and page is used only for its url.
     */
    public static void show(Activity activity, AlibcPage page, AlibcShowParams showParams,
                            Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NO_STORE, AlibcTradeSDK.isInitialized()
                    ? "no store available: " + page.getUrl() : "trade SDK not initialized");
        }
    }
}
