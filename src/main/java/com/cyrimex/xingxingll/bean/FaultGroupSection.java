/*
 * Row entity for a sectioned fault list. It is either a header carrying a title or a content row
 * carrying one fault record.
 */
package com.cyrimex.xingxingll.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FaultGroupSection extends SectionEntity<FaultBean.DataBean> {

    /**
     * 同时是头部,也是title的section
     */
    public FaultGroupSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * 只是正常的section
     */
    public FaultGroupSection(FaultBean.DataBean content) {
        super(content);
    }
}
