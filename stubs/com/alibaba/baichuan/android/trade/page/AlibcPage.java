package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for a Baichuan page given by its url (see AlibcTrade).
 */
public class AlibcPage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
