/*
 * Row entity for a sectioned question list with a String payload. One constructor builds a header
 * row, the other a content row.
 */
package com.cyrimex.xingxingll.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CommonQuestionSection extends SectionEntity<String> {
    /**
     * 同时是头部,也是title的section
     */
    public CommonQuestionSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * 只是正常的section
     */
    public CommonQuestionSection(String content) {
        super(content);
    }
}
