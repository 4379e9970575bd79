/*
 * Adapts CommonQuestionSection entries to a sectioned list in which header entries show a title
 * and the other entries show a question. The base adapter picks the head or item layout for each
 * entry and calls convertHead or convert to fill it.
 */
package com.cyrimex.xingxingll.module.main.services.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.CommonQuestionSection;

import java.util.List;

public class CommonQuestionAdapter extends BaseSectionQuickAdapter<CommonQuestionSection, BaseViewHolder> {

    public CommonQuestionAdapter(List<CommonQuestionSection> data) {
        // The first layout is used for question rows and the second for header rows.
        super(R.layout.item_common_question, R.layout.item_common_question_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommonQuestionSection item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonQuestionSection item) {
        // 只有问题行可点击,头部不打开详情
        helper.setText(R.id.tv_question, item.t);
        helper.addOnClickListener(R.id.tv_question);
    }
}
