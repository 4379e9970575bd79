package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's way of opening a page (see AlibcTrade).
 */
public enum OpenType {
    Native
}
