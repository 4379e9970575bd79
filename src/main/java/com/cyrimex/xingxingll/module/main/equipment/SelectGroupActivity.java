/*
 * Shows the user's group hierarchy as an expandable tree and returns the tapped group's id and
 * full path name to the caller. onCreate reads the current group id and name, creates the root
 * node, then fetches the group list. The response is parsed into GroupInfo objects, turned into
 * tree nodes by buildTree and shown in the container. buildTree records the node that matches the
 * incoming id so its ancestors can be expanded. A tap on any group writes the result into the
 * launching intent and finishes at once.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.GroupInfo;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.equipment.movegroup.holder.SelectGroupHolder;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 选择分组
 */
public class SelectGroupActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Intent resultIntent;
    private ViewGroup container;
    private AndroidTreeView treeView;
    /**
     * rootNode is created in initView and must exist before the request callback builds the tree
     * under it.
     */
    private TreeNode rootNode;//根分组View
    /**
     * selectedNode is the node whose id equals the incoming group_id, or null when none matches.
     */
    private TreeNode selectedNode;//选中的分组View
    private String groupId;
    private String groupName;
    /**
     * Keeps the raw response so a tapped group's full path can be looked up by id later.
     */
    private String groupJson;//保存分组信息，方便分组名称为显示完整

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        ButterKnife.bind(this);
        resultIntent = getIntent();
        groupName = resultIntent.getStringExtra("group_name");
        groupId = resultIntent.getStringExtra("group_id");
        // initView runs first because the request callback uses container and rootNode.
        initView();
        requestGroupList();
    }


    private void requestGroupList() {
        showProgressWithMessage(getString(R.string.get_group_list));
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        try {
            HttpClient.execute(UrlUtil.buildUrl("https://user.appserver.example/api/user/getGroupList", params), new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String jsonStr) {
                    try {
                        List<GroupInfo> groupInfos = GroupParser.parseGroupList(jsonStr);
                        if (groupInfos != null) {
                            // Stored before the tree is built, so the click handlers can resolve
                            // paths from it.
                            groupJson = jsonStr;
                            TreeNode node = buildTree(groupInfos, rootNode);
                            // The tree view is created only after every node has been attached to
                            // rootNode.
                            treeView = new AndroidTreeView(activity, rootNode);
                            treeView.setDefaultAnimation(true);
                            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
                            treeView.setDefaultViewHolder(SelectGroupHolder.class);
                            container.addView(treeView.getView());
                            // Walks up from the preselected node and expands each ancestor,
                            // including the root. Example: for a group three levels deep, its
                            // parent, then its grandparent, then the root are expanded; the node
                            // itself is not.
                            while (true) {//展开所有父组
                                node = node.getParent();
                                if (node == null) break;
                                treeView.expandNode(node);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    /**
     * Adds a node for each GroupInfo under parent and recurses depth-first into child lists. It
     * returns selectedNode, which is null until an id matches groupId. Because selectedNode is a
     * field, a recursive call returns that same field, so a match found at any depth is kept.
     */
    private TreeNode buildTree(List<GroupInfo> groupInfos, TreeNode parent) {
        for (int i = 0; i < groupInfos.size(); i++) {
            GroupInfo groupInfo = groupInfos.get(i);
            SelectGroupHolder.SelectGroupItem item = new SelectGroupHolder.SelectGroupItem(groupInfo.getText(), groupInfo.getId());
            item.setOnGroupItemClickListener(new SelectGroupHolder.SelectGroupItem.onGroupItemClickListener() {
                @Override
                public void onGroupItemClick(TreeNode node, SelectGroupHolder.SelectGroupItem item, ImageView imageView) {
                    // Tapping a group ends selection mode, shows the item's image, and returns the
                    // choice at once.
                    treeView.setSelectionModeEnabled(false);//点击完成后取消单选模式
                    imageView.setVisibility(View.VISIBLE);
                    resultIntent.putExtra("group_id", item.groupId);
                    // If the path lookup throws, the id is returned with a null group_name.
                    String groupFullName = null;//从getPathById()中获取分组名称的完整名
                    try {
                        groupFullName = GroupParser.getPathById(groupJson, item.groupId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    resultIntent.putExtra("group_name", groupFullName);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            });
            // Items attached directly under rootNode are marked first-level; deeper items are not.
            if (rootNode == parent) {//父节点为根节点时为一级分组
                item.isFirstLevel = true;
            } else {
                item.isFirstLevel = false;
            }
            TreeNode treeNode = new TreeNode(item);
            parent.addChild(treeNode);
            //单选回显
            if (!TextUtils.isEmpty(groupId) && groupId.equals(item.groupId)) {
                selectedNode = treeNode;
                Logger.log("SelectGroupActivity", "level:" + selectedNode.getLevel(), null);
                Logger.log("SelectGroupActivity", "groupValue:" + item.text, null);
            }
            List<GroupInfo> nodes = groupInfo.getNodes();
            if (nodes != null && !nodes.isEmpty()) {
                //递归后上面已经添加过树节点，故此处返回也没有实质性用处
                TreeNode sTreeNode = buildTree(groupInfo.getNodes(), treeNode);
                if (sTreeNode != null) {
                    selectedNode = sTreeNode;
                }
            }
        }
        return selectedNode;
    }

    private void initView() {
        tvTitle.setText("选择分组");
        container = findViewById(R.id.container);
        rootNode = TreeNode.root();
    }

    /**
     * Back finishes without setting a result.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
