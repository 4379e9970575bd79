/*
 * Shows the user's groups as an expandable tree and moves a device into whichever group is tapped.
 * onCreate reads the device's current group id and prepares the empty root node and container.
 * loadGroupList then fetches the groups, buildTree turns them into nodes that each carry a click
 * listener, and the current group's ancestors are expanded. A tap runs moveDevice, which posts the
 * device and group ids; on success it puts the group's path and id into the launching intent and
 * returns it with RESULT_OK.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.GroupInfo;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.equipment.movegroup.holder.IconTreeItemHolder;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @des 移交设备
 */
public class MoveGroupActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    //分组id
    private String groupId;
    //用于存放树处理视图
    private ViewGroup container;
    //定义treeView
    private AndroidTreeView treeView;
    //定义树根节点
    private TreeNode rootNode;
    /**
     * The launching intent: it supplies the device id (id) and current group (group_id), and is
     * sent back as the result with group_name and group_id replaced.
     */
    private Intent intent;
    /**
     * Raw group list response, set once it is non-empty; moveDevice resolves the chosen group's
     * path from it, and tree items only exist after it is set.
     */
    private String groupJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_group);
        ButterKnife.bind(this);
        intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        Logger.log("MoveGroupActivity", "传过来的id：" + groupId, null);

        // initView must run first, because the response handler adds nodes under rootNode and the
        // tree view into container.
        initView();
        loadGroupList();
    }

    // 请求分组列表，构建分组树并展开到当前分组
    private void loadGroupList() {
        // The progress indicator is hidden again on success, on each early return, on failure and
        // in the IOException catch below.
        showProgress();
        String url;
        Map<String, String> param = new HashMap<>();
        param.put("token", UserSession.getInstance().getToken());
        try {
            // An IOException from building the URL or starting the request is reported the same
            // way as a request failure.
            url = UrlUtil.buildUrl("https://user.example/api/user/getGroupList", param);
            HttpClient.get(url, new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("MoveGroupActivity", "onResponse() called with: response = [" + response + "]");
                    if (TextUtils.isEmpty(response)) {
                        hideProgress();
                        ToastUtil.show(activity, getString(R.string.no_device));
                        return;
                    }
                    groupJson = response;
                    List<GroupInfo> groupList = GroupParser.parseGroupList(response);
                    // A null list from the parser means the body could not be read as groups, so
                    // no tree is built.
                    if (groupList == null) {
                        hideProgress();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                        return;
                    }

                    //递归遍历返回的分组信息，添加到树中并定位到当前选择的设备分组
                    TreeNode matchedNode = buildTree(groupList, rootNode);
                    //用于初始化当前自定义的TreeView
                    treeView = new AndroidTreeView(activity, rootNode);
                    treeView.setDefaultAnimation(true);
                    //设置当前需要的节点背景
                    treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
                    //设置处理节点视图的类
                    treeView.setDefaultViewHolder(IconTreeItemHolder.class);
                    //添加treeView视图
                    container.addView(treeView.getView());
                    // Walks up from the matched node and expands each ancestor so the current
                    // group is visible, leaving the matched node itself collapsed. For root → A →
                    // B with B matched, A is expanded, then the root, whose null parent ends the
                    // loop.
                    if (null != matchedNode) {
                        TreeNode temp = matchedNode;
                        //逐级展开当前分组的父节点
                        while ((temp = temp.getParent()) != null) {
                            treeView.expandNode(temp);
                        }
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    Log.d("MoveGroupActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }


    /**
     * Depth-first: each group becomes a child of the given parent before its own subgroups are
     * added beneath it, so the tree mirrors the list's nesting. Returns the last node in this
     * visiting order whose id equals groupId, so a deeper match or a later sibling's match
     * replaces an earlier one.
     */
    private TreeNode buildTree(List<GroupInfo> groupList, TreeNode rootNode) {
        TreeNode result = null;
        for (int i = 0; i < groupList.size(); i++) {
            GroupInfo temp = groupList.get(i);
            IconTreeItemHolder.IconTreeItem item = new IconTreeItemHolder.IconTreeItem(temp.getText(), temp.getId());
            //为每个节点添加点击事件
            item.setOnIconTreeItemClickListener(new IconTreeItemHolder.IconTreeItem.onIconTreeClickListener() {
                @Override
                public void onGroupItemClick(TreeNode treeNode, IconTreeItemHolder.IconTreeItem iconTreeItem, ImageView tvMoved) {
                    //点击移交设备
                    moveDevice(iconTreeItem, tvMoved);
                }
            });
            // The parameter shadows the rootNode field, so the field is reached through
            // MoveGroupActivity.this; only direct children of the real root get isFirstLevel true.
            if (MoveGroupActivity.this.rootNode == rootNode) {
                item.isFirstLevel = true;
            } else {
                item.isFirstLevel = false;
            }
            //创建当前节点并添加到父节点下
            TreeNode node = new TreeNode(item);
            // Attached before recursing so subgroups hang below this node and getLevel in the log
            // reflects its depth.
            rootNode.addChild(node);

            //如果当前分组id等于传入的设备分组id就记录这个节点
            if (!TextUtils.isEmpty(groupId) && groupId.equals(item.groupId)) {
                Logger.log("MoveGroupActivity", "level:" + node.getLevel(), null);
                Logger.log("MoveGroupActivity", "groupValue:" + item.text, null);
                result = node;
            }
            //当前还有子节点，就以当前节点为父节点递归剩下节点
            List<GroupInfo> nodes = temp.getNodes();
            // A subtree's result replaces this level's match only when it is non-null.
            if (nodes != null && !nodes.isEmpty()) {
                TreeNode temp2 = buildTree(temp.getNodes(), node);
                if (null != temp2) {
                    result = temp2;
                }
            }
        }
        return result;
    }

    // 把设备移动到所选分组
    private void moveDevice(final IconTreeItemHolder.IconTreeItem data, final ImageView tvMoved) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        //设备id
        map.put("id", intent.getStringExtra("id"));
        //分组id
        map.put("groupId", data.groupId);

        try {
            HttpClient.postForm("https://user.example/api/device/updateDevice", new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);
                        if (result == null) {
                            hideProgress();
                            ToastUtil.show(activity, getString(R.string.parse_error));
                            return;
                        }
                        if (result.isSuccess()) {
                            // Selection mode is turned off and the indicator shown before the path
                            // lookup, so both change even if that lookup then fails.
                            treeView.setSelectionModeEnabled(false);
                            tvMoved.setVisibility(View.VISIBLE);

                            try {
                                // A JSONException from this lookup shows a parse error and keeps
                                // the screen open with no result set.
                                String path = GroupParser.getPathById(groupJson, data.groupId);
                                intent.putExtra("group_name", path);
                                //返回当前移动设备需要移动的分组名称
                                intent.putExtra("group_id", data.groupId);
                                Log.e("MoveGroupActivity", "mGroupName:" + path + ";mGroupId:" + data.groupId, null);

                                ToastUtil.show(activity, getString(R.string.update_success));

                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show(activity, getString(R.string.parse_error));
                            }
                        } else {
                            // A rejected move shows the server's message and hides the indicator
                            // again.
                            ToastUtil.show(activity, result.getErrorMsg());
                            tvMoved.setVisibility(View.INVISIBLE);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        tvMoved.setVisibility(View.INVISIBLE);
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // Reached after every branch except a null result, which has already hidden
                    // the progress and returned.
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    tvMoved.setVisibility(View.INVISIBLE);
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            }, UrlUtil.toNameValuePairs(map));
        } catch (IOException e) {
            e.printStackTrace();
            tvMoved.setVisibility(View.INVISIBLE);
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }


    private void initView() {
        container = findViewById(R.id.container);
        // Starts as an empty root; buildTree adds the groups beneath it once the list arrives.
        rootNode = TreeNode.root();

        // 初始化titleBar
        tvTitle.setText(getString(R.string.movement_device));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
