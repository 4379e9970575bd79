/*
 * Lets the user pick a usage scene and, for most scenes, a storage location, then returns both to
 * the caller as the activity result. onCreate reads the incoming scene and storage from the
 * intent, builds a scene list whose footer holds a second list of storages, and fetches the scenes
 * over HTTP. The response gets an extra personalised scene appended last, and the scene matching
 * the incoming name is pre-checked with its storages copied into the footer list. The fields
 * sceneName, storageName and selectedIndex carry the current choice between the two click handlers
 * and the confirm button.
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.SceneBean;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.equipment.adapter.SceneAdapter;
import com.cyrimex.xingxingll.module.main.equipment.adapter.StorageAdapter;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：使用场景设置
 */
public class SceneActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backs sceneAdapter and is filled from the response; its last element is always the appended
     * personalised scene, which has no storage list.
     */
    private List<SceneBean.DataBean> scenes;
    /**
     * Single list backing the footer's storage adapter; it is cleared and refilled for each
     * selected scene rather than replaced, so the adapter keeps seeing the same list object.
     */
    private List<SceneBean.DataBean.StorageListBean> storages = new ArrayList<>();
    private SceneAdapter sceneAdapter;
    private StorageAdapter storageAdapter;
    private String sceneName;
    private String storageName;
    private Intent intent;
    /**
     * Index in scenes of the checked scene, or -1 while none is checked.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        // Must run before readIntentData and initRecyclerView, which use tvTitle and recyclerView;
        // before binding both fields are null.
        ButterKnife.bind(this);
        // Kept so the confirm button can put the result extras into this same intent and pass it
        // to setResult.
        intent = getIntent();
        readIntentData();
        initRecyclerView();
        requestScenes();
        // Depends on sceneAdapter, which initRecyclerView creates, so it has to come after that
        // call.
        initSceneClickListener();

    }

    private void initSceneClickListener() {
        sceneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the already selected scene changes nothing.
                if (selectedIndex != position) {
                    // With selectedIndex at -1 there is no previous scene to uncheck.
                    if (selectedIndex >= 0) {
                        scenes.get(selectedIndex).setChecked(false);
                    }
                    scenes.get(position).setChecked(true);
                    selectedIndex = position;
                    // The last position is the appended personalised scene, which offers no
                    // storages, so the storage choice is dropped; with three server scenes the
                    // list size is 4 and position 3 takes this branch.
                    if (scenes.size() == (position + 1)) {
                        storageName = null;
                        clearStorages();
                    } else {
                        SceneBean.DataBean dataBean = scenes.get(position);
                        if (dataBean != null) {
                            clearStorages();
                            List<SceneBean.DataBean.StorageListBean> storageList = dataBean.getStorageList();
                            if (storageList != null) {
                                storages.addAll(storageList);
                            }
                            // Keeps the current storage if the new scene offers it, otherwise
                            // takes the scene's first storage, or null if it has none; for
                            // example, a current "A" against storages "B" and "C" becomes "B".
                            storageName = findStorage(dataBean.getScene(), storageName);
                            for (int i = 0; i < storages.size(); i++) {
                                SceneBean.DataBean.StorageListBean storageListBean = storages.get(i);
                                // With a storage name, only the matching item is checked; with
                                // none, the first item is checked, and an empty list leaves
                                // nothing to check.
                                if (!TextUtils.isEmpty(storageName)) {
                                    if (storageName.equals(storageListBean.getStorage())) {
                                        storageListBean.setChecked(true);
                                    } else {
                                        storageListBean.setChecked(false);
                                    }
                                } else {
                                    if (i == 0) {
                                        storageListBean.setChecked(true);

                                    } else {
                                        storageListBean.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                    // Both adapters are refreshed because both the storage and scene check flags
                    // changed above.
                    storageAdapter.notifyDataSetChanged();
                    //已选中的使用场景
                    sceneName = scenes.get(selectedIndex).getScene();
                    sceneAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Empties the shared list in place so storageAdapter keeps holding the same reference.
     */
    private void clearStorages() {

        if (!storages.isEmpty()) {
            storages.clear();
        }
    }

    /**
     * scene和scenes里面元素一致，storage在新的场景中不存在，需要指定一个
     *
     * @param scene   场景名称
     * @param storage 当前选中的存储位置
     * @return 该场景下的存储位置，场景不存在或没有存储位置时为null
     */
    private String findStorage(String scene, String storage) {
        // An empty or null scene name skips the search and returns null.
        if (!TextUtils.isEmpty(scene)) {
            if (scenes != null) {
                for (int i = 0; i < scenes.size(); i++) {
                    SceneBean.DataBean dataBean = scenes.get(i);
                    if (scene.equals(dataBean.getScene())) {
                        List<SceneBean.DataBean.StorageListBean> storageList = dataBean.getStorageList();
                        if (storageList != null && storageList.size() > 0) {
                            // A null storage skips the membership check and falls through to the
                            // first storage.
                            if (storage != null) {
                                //不为空并且在scenes中也存在
                                for (int j = 0; j < storageList.size(); j++) {
                                    SceneBean.DataBean.StorageListBean storageListBean = storageList.get(j);
                                    if (storage.equals(storageListBean.getStorage())) {
                                        //存在则返回
                                        return storage;
                                    }
                                }

                            }
                            //否则返回第一个
                            return storageList.get(0).getStorage();
                        }
                        // Stops at the first scene whose name matches, so a matching scene without
                        // storages yields null even if a later entry has the same name.
                        break;
                    }
                }
            }
        }
        return null;
    }

    private void initRecyclerView() {
        // Created here, before requestScenes adds to it, because the adapter keeps this list and
        // the response is appended into it.
        scenes = new ArrayList<SceneBean.DataBean>();
        sceneAdapter = new SceneAdapter(scenes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置空布局
        sceneAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false));
        // The storage list lives in a footer view of the scene list, so it scrolls below the
        // scenes.
        View footView = createStorageFooter();
        sceneAdapter.addFooterView(footView);
        recyclerView.setAdapter(sceneAdapter);
    }

    private View createStorageFooter() {
        // Inflating against the parent without attaching gives the footer layout params but leaves
        // adding it to addFooterView.
        View footView = getLayoutInflater().inflate(R.layout.scene_bottom_layout, (ViewGroup) recyclerView.getParent(), false);
        RecyclerView recycler = footView.findViewById(R.id.rv_select_storage);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        storageAdapter = new StorageAdapter(storages);
        //设置空布局
        storageAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_storage_layout, (ViewGroup) recycler.getParent(), false));
        // Checks only the tapped storage and records its name as the current storage choice.
        storageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SceneBean.DataBean.StorageListBean dataBean = storages.get(position);
                storageName = dataBean.getStorage();
                for (int i = 0; i < storages.size(); i++) {
                    SceneBean.DataBean.StorageListBean value = storages.get(i);
                    String storageName = value.getStorage();
                    // The local variable shadows the field, so the field is reached through
                    // SceneActivity.this; items are compared by name, so every item sharing the
                    // tapped name is checked.
                    if (SceneActivity.this.storageName.equals(storageName)) {
                        value.setChecked(true);
                    } else {
                        value.setChecked(false);
                    }
                }
                storageAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(storageAdapter);
        return footView;
    }

    private void requestScenes() {
        // The progress dialog is hidden again in onFailure, in onSuccess on every path, and in the
        // IOException handler.
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> map = new HashMap<String, String>();
        // The session token is passed to the service as a query parameter built by buildUrl.
        map.put("token", UserSession.getInstance().getToken());
        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.service.example/api/user/scene/getScene", map), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        SceneBean sceneBean = new Gson().fromJson(response, SceneBean.class);
                        if (sceneBean == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }

                        // When the server reports failure its own error message is shown instead
                        // of the list.
                        if (sceneBean.isSuccess()) {
                            List<SceneBean.DataBean> data = sceneBean.getData();
                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    SceneBean.DataBean curDataBean = data.get(i);
                                    if (curDataBean != null) {
                                        // Only the storages of the scene named 医药柜 get the humShow
                                        // flag set, which the storage items carry to their
                                        // adapter.
                                        if ("医药柜".equals(curDataBean.getScene())) {
                                            List<SceneBean.DataBean.StorageListBean> storageList = curDataBean.getStorageList();
                                            if (storageList != null) {
                                                for (SceneBean.DataBean.StorageListBean value : storageList) {
                                                    if (value != null) {
                                                        value.setHumShow(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The personalised scene is added last and without a storage list;
                                // the scene click handler detects it by that last position.
                                SceneBean.DataBean dataBean = new SceneBean.DataBean();
                                dataBean.setScene("个性化");
                                data.add(dataBean);
                                // The full list, including the appended scene, is also kept on the
                                // application object.
                                MyApplication.getInstance().setSceneList(data);
                                scenes.addAll(data);
                                for (int i = 0, size = scenes.size(); i < size; i++) {
                                    SceneBean.DataBean curDataBean = scenes.get(i);
                                    List<SceneBean.DataBean.StorageListBean> storageList;
                                    String curScene;
                                    // Only the scene whose name came in through the intent is
                                    // pre-checked; if none matches, nothing is checked and
                                    // selectedIndex stays -1.
                                    if (curDataBean != null && !TextUtils.isEmpty(sceneName) && sceneName.equals(curDataBean.getScene())) {
                                        selectedIndex = i;
                                        curDataBean.setChecked(true);
                                        curScene = curDataBean.getScene();
                                        // The personalised scene has no storages, so the footer
                                        // list is left empty.
                                        if ("个性化".equals(curScene)) {
                                            clearStorages();
                                        } else {
                                            storageList = curDataBean.getStorageList();
                                            if (storageList != null) {
                                                // An incoming storage name checks the matching item;
                                                // without one, the first storage is checked and
                                                // adopted as storageName, so confirming right away
                                                // returns it.
                                                if (!TextUtils.isEmpty(storageName)) {
                                                    for (int j = 0; j < storageList.size(); j++) {
                                                        SceneBean.DataBean.StorageListBean storageListBean = storageList.get(j);
                                                        if (storageListBean != null) {
                                                            if (storageName.equals(storageListBean.getStorage())) {
                                                                storageListBean.setChecked(true);
                                                            } else {
                                                                storageListBean.setChecked(false);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (storageList.size() > 0) {
                                                        SceneBean.DataBean.StorageListBean storageListBean = storageList.get(0);
                                                        storageListBean.setChecked(true);
                                                        storageName = storageListBean.getStorage();
                                                    }
                                                }
                                                // The same objects whose flags were just set are
                                                // copied into the footer list, so their check marks
                                                // show there.
                                                storages.addAll(storageList);
                                            }
                                        }
                                        storageAdapter.notifyDataSetChanged();
                                        // Only the first scene with the incoming name is handled.
                                        break;
                                    }
                                }
                                sceneAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // 获取失败
                            ToastUtil.show(activity, sceneBean.getErrorMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Reached after both a parsed response and a JSON syntax error, so the
                    // progress dialog closes in either case.
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    // Session expiry is handed to the base activity's token handling.
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            // If the request cannot be issued, the progress dialog is hidden here and a request
            // error is shown.
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void readIntentData() {
        tvTitle.setText("使用场景");
        // Either extra is null when the caller did not supply it; a null storage later makes the
        // scene's first storage the default.
        sceneName = getIntent().getStringExtra("scene");
        storageName = getIntent().getStringExtra("storage");
        Logger.log("SceneActivity", "进入使用场景页面," + "mScene:" + sceneName + ";mStorage:" + storageName, null);
    }

    // -------------------------------Button监听事件--------------------------------

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_confirm:
                // A scene is required, but the storage may still be null, as it is for the
                // personalised scene.
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtil.show(this, "你还没有选择使用场景!");
                    return;
                }
                // The choice is written into the launching intent and returned with RESULT_OK.
                intent.putExtra("scene", sceneName);
                intent.putExtra("storage", storageName);
                Logger.log("SceneActivity", "点击返回," + "mScene:" + sceneName + ";mStorage:" + storageName, null);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
