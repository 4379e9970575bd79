package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for Baichuan's result of a finished trade; the stand-in never completes one.
 */
public class AlibcTradeResult {
}
