/*
 * Sectioned-list row over fault records. One constructor gives a header with a title string, the
 * other wraps one record as content.
 */
package com.cyrimex.xingxingll.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FaultLocationSection extends SectionEntity<FaultBean.DataBean> {

    /**
     * 同时是头部,也是title的section
     */
    public FaultLocationSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * 只是正常的section
     */
    public FaultLocationSection(FaultBean.DataBean content) {
        super(content);
    }
}
