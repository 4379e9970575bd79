/*
 * Lists the storage options passed in as "scene_data" and returns the tapped option's storage name
 * as "storage_way" with RESULT_OK. onCreate keeps the launching intent, reads the options and any
 * earlier choice from it, builds the list, and then attaches the tap handler. An option matching
 * the earlier choice is shown checked. The first tap on an item sends the result and closes the
 * screen.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.SceneBean;
import com.cyrimex.xingxingll.module.main.equipment.adapter.StorageAdapter;

import java.util.ArrayList;
import java.util.List;

public class StorageCategoryActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<SceneBean.DataBean.StorageListBean> storageList;
    private List<SceneBean.DataBean.StorageListBean> adapterData;
    private StorageAdapter adapter;
    /**
     * -1 means nothing has been tapped yet. Only the tap handler changes this value; the
     * preselection in readIntentData does not.
     */
    private int checkedPosition = -1;
    private String storageWay;

    /**
     * The launching intent is reused as the result intent, so its extras are returned along with
     * "storage_way".
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_category);
        ButterKnife.bind(this);

        // Stored before readIntentData, which reads its extras.
        intent = getIntent();
        readIntentData();

        initRecyclerView();
        setItemClickListener();

    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是哪一个item，同一个不需要处理
                if (checkedPosition != position) {
                    //不是第一次点击，之前选择的那item的值还没有还原
                    if (checkedPosition >= 0) {
                        // Example: tapping position 2 with checkedPosition at -1 skips this reset,
                        // checks item 2, sets checkedPosition to 2 and returns that item's
                        // storage.
                        adapterData.get(checkedPosition).setChecked(false);
                    }
                    //将点击的位置选中
                    adapterData.get(position).setChecked(true);
                    //记下这次选择的checkedPosition
                    checkedPosition = position;
                    //刷新数据源
                    StorageCategoryActivity.this.adapter.notifyDataSetChanged();
                    // The chosen storage name overwrites any "storage_way" extra that the intent
                    // already carried.
                    storageWay = adapterData.get(checkedPosition).getStorage();
                    intent.putExtra("storage_way", storageWay);
                    //返回 RESULT_OK 和数据
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapterData = new ArrayList<>();
        // With no "scene_data" extra, the list stays empty and the empty view is shown.
        if (storageList != null) {
            adapterData.addAll(storageList);
        }

        adapter = new StorageAdapter(adapterData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is inflated against the RecyclerView's parent without attaching it, so
        // its layout params resolve correctly.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    private void readIntentData() {
        tvTitle.setText("存储类别");
        // The cast is unchecked; the extra is expected to hold an ArrayList of storage entries.
        storageList = (ArrayList<SceneBean.DataBean.StorageListBean>) intent.getSerializableExtra("scene_data");
        storageWay = intent.getStringExtra("storage_way");
       
        //如果接收数据正确，选中已选的储存方式
        if (storageList != null && !TextUtils.isEmpty(storageWay)) {
            int size = storageList.size();
            // The loop stops at the first entry whose storage equals the earlier choice and skips
            // null entries. adapterData later receives these same objects, so the checked flag
            // shows in the list.
            for (int i = 0; i < size; i++) {
                SceneBean.DataBean.StorageListBean data = storageList.get(i);
                if (data != null) {
                    if (storageWay.equals(data.getStorage())) {
                        data.setChecked(true);
                        return;
                    }
                }
            }
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Backing out sets no result, so the caller's RESULT_OK check treats it as no choice.
        finish();
    }
}
