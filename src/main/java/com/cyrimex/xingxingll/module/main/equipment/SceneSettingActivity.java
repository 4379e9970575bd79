/*
 * Lets the user pick a usage scene and a storage category, then returns both to the caller.
 * onCreate reads the incoming scene and storage extras and sets up an empty adapter. It then
 * fetches the scene list with the session token, appends a local "个性化" entry and preselects the
 * entry that matches the incoming scene. The fetch callback, the item-click listener and the click
 * handler all share selectedIndex, scene and storageClickable, which track the current choice. The
 * store-category row opens StorageCategoryActivity, whose result replaces the storage text.
 * Confirm writes scene and storage into the launching intent and finishes.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.SceneBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.equipment.adapter.SceneAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:场景设置
 */
public class SceneSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_store_category_setting) TextView tvStoreCategorySetting;
    @Bind(R.id.iv_store_category) ImageView ivStoreCategory;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    private SceneAdapter sceneAdapter;
    private List<SceneBean.DataBean> sceneList;
    private Intent resultIntent;
    /**
     * selectedIndex is kept in step with the checked flags, so at most one entry is checked at a
     * time.
     */
    private int selectedIndex = -1;//选中的index,默认-1,未选中任何
    private String scene;
    private String storage;
    /**
     * storageClickable is false while "个性化" is selected; the store-category row then ignores
     * clicks.
     */
    private boolean storageClickable = true;//是否允许点击"存储分类"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_setting);
        ButterKnife.bind(this);
        // Reuses the launching intent, so any extras it arrived with are returned along with the
        // updated scene and storage.
        resultIntent = getIntent();
        // initData must run before the request, because the fetch callback matches entries against
        // scene and storage.
        initData();
        // initRecyclerView must run before requestSceneList and setItemClickListener, which both
        // use sceneAdapter and sceneList.
        initRecyclerView();
        requestSceneList();
        setItemClickListener();
    }

    private void initData() {
        tvTitle.setText("使用场景");
        scene = getIntent().getStringExtra("scene");
        storage = getIntent().getStringExtra("storage");
    }

    private void initRecyclerView() {
        sceneList = new ArrayList<>();
        sceneAdapter = new SceneAdapter(sceneList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows this view while sceneList is empty, for example before the response
        // arrives or after it fails.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        sceneAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(sceneAdapter);
    }

    private void requestSceneList() {
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        try {
            HttpClient.execute(UrlUtil.buildUrl("https://user.appserver.example/api/user/scene/getScene", map), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String jsonStr) {
                    // A parse failure and a null result both show parse_error and hide the
                    // progress dialog before returning, which leaves the list empty.
                    SceneBean sceneBean = null;
                    try {
                        sceneBean = new Gson().fromJson(jsonStr, SceneBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                        hideProgress();
                        return;
                    }
                    if (sceneBean == null) {
                        hideProgress();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                        return;
                    }
                    if (sceneBean.isSuccess()) {//请求成功
                        List<SceneBean.DataBean> list = sceneBean.getData();
                        // A null data list leaves the screen unchanged. Otherwise the extra entry
                        // always goes last, and the item-click listener relies on that when it
                        // treats the last position as "个性化".
                        if (list != null) {
                            SceneBean.DataBean customizedBean = new SceneBean.DataBean();//手动添加"个性化"
                            customizedBean.setScene("个性化");
                            list.add(customizedBean);
                            sceneList.addAll(list);
                            //找到传入的Scene,将其选中,并设置其存储方式
                            int size = sceneList.size();
                            for (int i = 0; i < size; i++) {
                                SceneBean.DataBean item = sceneList.get(i);
                                // Entries are skipped when they are null or when no scene was
                                // passed in. With no incoming scene, nothing is preselected and
                                // selectedIndex stays -1.
                                if (item == null || TextUtils.isEmpty(scene)) continue;
                                // Example: with entries A and B plus the appended "个性化", and
                                // incoming scene "B", index 1 is checked, selectedIndex becomes 1,
                                // the arrow is shown and the incoming storage text fills the
                                // label.
                                if (scene.equals(item.getScene())) {
                                    selectedIndex = i;
                                    item.setChecked(true);
                                    if ("个性化".equals(scene)) {//个性化默认隐藏ivStoreCategory,不允许点击"存储分类"
                                        storageClickable = false;
                                        ivStoreCategory.setVisibility(View.INVISIBLE);
                                    } else {
                                        storageClickable = true;
                                        ivStoreCategory.setVisibility(View.VISIBLE);
                                    }
                                    //设置存储方式
                                    tvStoreCategorySetting.setText(storage);
                                    // Stops at the first entry with a matching name.
                                    break;
                                }
                            }
                            sceneAdapter.notifyDataSetChanged();
                        }
                    } else {//请求失败
                        // When the response is marked unsuccessful, the server's errorMsg is shown
                        // and the list stays empty.
                        ToastUtil.show(activity, sceneBean.getErrorMsg());
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            // An IOException while starting the request gets the same toast as a failed request.
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }

    }

    private void setItemClickListener() {
        sceneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping the entry that is already selected changes nothing.
                if (selectedIndex != position) {//与上次选中的不是同一个,上次选中的恢复默认图标
                    if (selectedIndex >= 0) {
                        sceneList.get(selectedIndex).setChecked(false);
                    }
                    sceneList.get(position).setChecked(true);
                    selectedIndex = position;
                    sceneAdapter.notifyDataSetChanged();
                    //设置"存储分类"：List中最后一项是"个性化",选中时隐藏ivStoreCategory,不允许点击"存储分类"
                    if (sceneList.size() == position + 1) {
                        ivStoreCategory.setVisibility(View.INVISIBLE);
                        tvStoreCategorySetting.setText("无");
                        storageClickable = false;
                    } else {
                        SceneBean.DataBean data = sceneList.get(position);
                        if (data != null) {
                            List<SceneBean.DataBean.StorageListBean> storageList = data.getStorageList();
                            // An entry with no storage options keeps the previous storage text and
                            // arrow state, but the row is still unlocked below.
                            if (storageList != null && storageList.size() > 0) {
                                ivStoreCategory.setVisibility(View.VISIBLE);
                                // Choosing a scene sets its first storage option as the default.
                                String firstCategory = storageList.get(0).getStorage();
                                tvStoreCategorySetting.setText(firstCategory);
                            }
                        }
                        storageClickable = true;
                    }
                    // scene follows the tap, so the category row and confirm use the new name.
                    scene = sceneList.get(selectedIndex).getScene();
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.rl_store_category, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // All three clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_store_category:
                if (!storageClickable) {
                    break;
                }
                List<SceneBean.DataBean.StorageListBean> sceneData = null;
                int size = sceneList.size();
                // The loop does not break, so when several entries share the scene name, the last
                // one's storage list is sent. With no match, sceneData stays null.
                for (int i = 0; i < size; i++) {
                    SceneBean.DataBean item = sceneList.get(i);
                    if (item == null || TextUtils.isEmpty(scene)) continue;
                    if (scene.equals(item.getScene())) {
                        sceneData = item.getStorageList();
                    }
                }
                Intent intent = new Intent(this, StorageCategoryActivity.class);
                // Sends the storage text currently shown and the scene's storage list as extras.
                // Request code 0 ties the reply to onActivityResult.
                intent.putExtra("storage_way", tvStoreCategorySetting.getText().toString().trim());
                intent.putExtra("scene_data", (Serializable) sceneData);
                Logger.log("SceneSettingActivity", "点击跳转,mScene:" + scene + ";mStorage:" + storage, null);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_confirm:
                // Confirm needs a scene and a non-blank storage text. "无" counts as non-empty, so
                // "个性化" can be confirmed.
                if (TextUtils.isEmpty(scene)) {
                    ToastUtil.show(this, "你还没有选择使用场景!");
                    break;
                }
                // storage is read back from the label, because both the item-click listener and
                // the category screen's result write it there.
                storage = tvStoreCategorySetting.getText().toString().trim();
                if (TextUtils.isEmpty(storage)) {
                    ToastUtil.show(this, "你还没有选择存储方式!");
                    break;
                }
                resultIntent.putExtra("scene", scene);
                resultIntent.putExtra("storage", storage);
                Logger.log("SceneSettingActivity", "点击返回,mScene:" + scene + ";mStorage:" + storage, null);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request code 0 with RESULT_OK is used. Its "storage_way" extra replaces
        // both the field and the label.
        if (resultCode == RESULT_OK && requestCode == 0) {
            storage = data.getStringExtra("storage_way");
            tvStoreCategorySetting.setText(storage);
        }
    }
}
