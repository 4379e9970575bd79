package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's page display options (see AlibcTrade).
 */
public class AlibcShowParams {
    private final OpenType openType;
    private final boolean clientFirst;

    public AlibcShowParams(OpenType openType, boolean clientFirst) {
        this.openType = openType;
        this.clientFirst = clientFirst;
    }
}
