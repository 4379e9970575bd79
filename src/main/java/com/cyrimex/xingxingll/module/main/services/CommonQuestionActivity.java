/*
 * Lists common questions in sections and opens a detail screen for the tapped entry. initData
 * fills one flat list in which each group header is followed by its questions, and the adapter is
 * built over that same list. A child click passes the tapped entry's title to
 * QuestionDetailActivity as the "question_title" extra.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.CommonQuestionSection;
import com.cyrimex.xingxingll.module.main.services.adapter.CommonQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CommonQuestionAdapter adapter;
    /**
     * Holds headers and questions together in display order. With the data below it has 12
     * entries, 3 of which are headers.
     */
    private List<CommonQuestionSection> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintains_list);
        ButterKnife.bind(this);
        // Order matters. sections must be filled before initRecycler builds the adapter, and
        // initListener needs the adapter that initRecycler creates.
        initTitle();
        initData();
        initRecycler();
        initListener();
    }

    private void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes sections directly, since the adapter was built over this list.
                // Position 1 is the first question under the first header, and position 4 is the
                // second header.
                Intent intent = new Intent(activity, QuestionDetailActivity.class);
                intent.putExtra("question_title", sections.get(position).t);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Entries created with true are section headers; the one-argument entries that follow are
        // listed under the most recent header.
        sections.add(new CommonQuestionSection(true, "管家盒子"));
        sections.add(new CommonQuestionSection("APP下载"));
        sections.add(new CommonQuestionSection("“管家盒子”无数据"));
        sections.add(new CommonQuestionSection("按键不灵"));

        sections.add(new CommonQuestionSection(true, "智慧冷柜"));
        sections.add(new CommonQuestionSection("报警代码"));

        sections.add(new CommonQuestionSection(true, "故障排除"));
        sections.add(new CommonQuestionSection("红指示灯不亮"));
        sections.add(new CommonQuestionSection("绿指示灯不亮"));
        sections.add(new CommonQuestionSection("机组不停运转"));
        sections.add(new CommonQuestionSection("噪音过响"));
        sections.add(new CommonQuestionSection("红绿指示灯亮，压缩机不工作"));
    }

    private void initRecycler() {
        // A vertical linear layout shows one entry per row in the order of sections.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonQuestionAdapter(sections);
        mRecyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        mTvTitle.setText(getString(R.string.common_question));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
