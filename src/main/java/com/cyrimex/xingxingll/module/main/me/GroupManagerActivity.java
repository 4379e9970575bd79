/*
 * Shows the user's device groups as an expandable tree and lets the user add, rename and delete
 * groups through a remote user service. onCreate fetches the group list, builds the tree from the
 * parsed result and keeps the raw reply in groupJson. Later fetches only refresh that reply, which
 * each node's name formatter reads when it needs a group path. The tree's rows call back into
 * onAdded, onRenamed and onConfirmed through GroupItem.Listener. Each of these shows a progress
 * dialog, posts a form with the session token and, on success, changes the tree in place rather
 * than rebuilding it, while an expired session goes to handleTokenExpired.
 */
package com.cyrimex.xingxingll.module.main.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.bean.BaseResult;
import com.cyrimex.xingxingll.bean.GroupInfo;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.module.main.me.group.DefaultGroupItem;
import com.cyrimex.xingxingll.module.main.me.group.GroupNodeInfo;
import com.cyrimex.xingxingll.module.main.me.group.GroupItem;
import com.cyrimex.xingxingll.module.main.me.group.NamedGroupItem;
import com.cyrimex.xingxingll.net.GroupParser;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 分组管理Activity
 */
public class GroupManagerActivity extends BaseActivity implements GroupItem.Listener {
    /**
     * Set by ButterKnife.bind in onCreate; unbind sets it back to null.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the latest raw group list reply, replaced on every successful fetch. The formatters
     * made in createNode and onAdded read it lazily to resolve a group's path, so it must be
     * fetched again after changes that add or rename groups.
     */
    private String groupJson;//分组Json数据
    /**
     * Stays true until the first successful fetch has built the tree. After that, fetches only
     * update groupJson, so the tree's nodes and their expanded state survive a reload.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manger);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // tvTitle is null before this call.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.group_manager));
        loadGroupList();
    }

    /**
     * Fetches the group list, passing the session token as a query parameter. The progress dialog
     * shown here is hidden by whichever callback ends the request, or by the IOException branch if
     * the request could not be started.
     */
    private void loadGroupList() {
        showProgressWithMessage(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());

        try {
            HttpClient.get(UrlUtil.buildUrl("https://user.service.example/api/user/getGroupList", params),
                    new HttpClient.ResultCallback() {
                        @Override
                        public void onFailure(String request, Exception e) {
                            Log.d("GroupManagerActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                            ToastUtil.show(activity, getString(R.string.request_error));
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(String response) {
                            Log.d("GroupManagerActivity", "onResponse() called with: response = [" + response + "]");

                            // Stored before the firstLoad check so that later reloads still
                            // refresh the data the path formatters read.
                            groupJson = response;

                            // 树只在第一次加载时构建
                            if (firstLoad) {
                                // Parsed only on the first load; a null list still yields the
                                // default branch, because buildTree checks for null.
                                List<GroupInfo> groupInfoList = GroupParser.parseGroupList(response);
                                buildTree(groupInfoList);
                                firstLoad = false;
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
            ToastUtil.show(activity, getString(R.string.request_error));
            hideProgress();
        }
    }

    /**
     * Builds the tree view inside rl_tree. Everything hangs under one default node: first a fixed
     * node from createDefaultCopy, then each top-level server group with its subtree. For a list
     * [A, 我的设备, B] the default node ends up with the children copy node, A and B, because the
     * server's own 我的设备 entry is skipped in favour of the fixed node.
     */
    private void buildTree(List<GroupInfo> groupInfoList) {
        ViewGroup containerView = findViewById(R.id.rl_tree);
        // Clears any earlier tree so that a second call does not stack two views.
        containerView.removeAllViews();

        TreeNode rootNode = TreeNode.root();

        TreeNode defaultNode = new TreeNode(GroupNodeInfo.createDefault())
                .setViewHolder(new DefaultGroupItem(this));
        TreeNode myDeviceNode = new TreeNode(GroupNodeInfo.createDefaultCopy())
                .setViewHolder(new NamedGroupItem(this));

        defaultNode.addChild(myDeviceNode);

        if (groupInfoList != null) {
            for (int i = 0; i < groupInfoList.size(); ++i) {
                GroupInfo info = groupInfoList.get(i);
                if (info.getText().equals("我的设备")) {
                    //默认“我的设备”
                    continue;
                }

                TreeNode node = createNode(info);
                if (node != null) {
                    defaultNode.addChild(node);
                }
            }
        }

        rootNode.addChild(defaultNode);
        // The default branch starts open, so its groups show without a tap.
        defaultNode.setExpanded(true);

        AndroidTreeView treeView = new AndroidTreeView(this, rootNode);
        // With auto toggle off, tapping a row does not expand or collapse it, which is why onAdded
        // opens a parent itself when it adds a child.
        treeView.setUseAutoToggle(false);

        containerView.addView(treeView.getView());
    }

    /**
     * Turns a GroupInfo and all its nested nodes into TreeNodes, depth first, recursing into each
     * child list and giving each node a NamedGroupItem view holder. A null input returns null,
     * which the callers skip, so null entries in a child list drop out.
     */
    private TreeNode createNode(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return null;
        }

        NamedGroupItem v = new NamedGroupItem(this);
        // The formatter looks up the group id in groupJson when it is called, not when the node is
        // built, so it sees the latest fetch. On a JSONException it returns null instead of a
        // label.
        v.setFormatter(new NamedGroupItem.NameFormatter() {
            @Override
            public String format(String id) {
                String path;
                try {
                    path = GroupParser.getPathById(groupJson, id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return "添加到“" + path + "”所属分组";
            }
        });
        TreeNode node = new TreeNode(GroupNodeInfo.create(groupInfo.getText(), groupInfo.getId()))
                .setViewHolder(v);

        List<GroupInfo> infoList = groupInfo.getNodes();
        if (groupInfo.getNodes() != null) {
            for (GroupInfo info : infoList) {
                TreeNode n = createNode(info);
                if (n != null) {
                    node.addChild(n);
                }
            }
        }

        return node;
    }

    /**
     * Only the back icon is wired, so the switch has a single case.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Called by a group row when the user names a new subgroup under parent. A parent whose value
     * is not a GroupNodeInfo is ignored before any progress is shown. The form carries the token,
     * the new name and the parent's id.
     */
    @Override
    public void onAdded(final TreeNode parent, final String name) {
        if (!(parent.getValue() instanceof GroupNodeInfo)) {
            return;
        }

        showProgressWithMessage(getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("name", name);
        params.put("parent", ((GroupNodeInfo) parent.getValue()).getId());

        try {
            HttpClient.postForm("https://user.service.example/api/user/group/addGroup", new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    Log.d("GroupManagerActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    ToastUtil.show(activity, getString(R.string.request_error));
                    hideProgress();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("GroupManagerActivity", "onResponse() called with: response = [" + response + "]");
                    // parseGroupInfo builds the new group from the reply, using name as its text.
                    // A null result means the reply could not be read and ends with a generic
                    // failure toast.
                    GroupInfo groupInfo = GroupParser.parseGroupInfo(response, name);
                    if (groupInfo != null) {
                        // The server refused the add, so its error message is shown and the tree
                        // is left as it was.
                        if (!groupInfo.isSuccess()) {
                            hideProgress();

                            ToastUtil.show(getActivity(), groupInfo.getErrorMsg());
                            return;
                        }

                        // Uses the same formatter as createNode, so the new node labels its path
                        // the same way as the nodes from the first load.
                        NamedGroupItem v = new NamedGroupItem(getActivity());
                        v.setFormatter(new NamedGroupItem.NameFormatter() {
                            @Override
                            public String format(String id) {
                                String path;
                                try {
                                    path = GroupParser.getPathById(groupJson, id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return null;
                                }

                                return "添加到“" + path + "”所属分组";
                            }
                        });
                        TreeNode node = new TreeNode(
                                GroupNodeInfo.create(groupInfo.getText(), groupInfo.getId()))
                                .setViewHolder(v);
                        // Inserted through the parent's own tree view, so the view updates without
                        // a rebuild. The parent is then opened if it is collapsed; with auto
                        // toggle off, the new child would otherwise stay hidden.
                        parent.getViewHolder().getTreeView().addNode(parent, node);
                        if (!parent.isExpanded()) {
                            parent.getViewHolder().getTreeView().toggleNode(parent);
                        }
                        // Refreshes groupJson so the new node's formatter can find its id. The
                        // tree is not rebuilt, because firstLoad is already false, and the
                        // progress stays up until that reload's callback hides it.
                        loadGroupList();
                    } else {
                        hideProgress();

                        ToastUtil.show(getActivity(), "添加失败");
                    }
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showError(getActivity());
            hideProgress();
        }
    }

    /**
     * Called when the user confirms deleting node. Sends the node's id, and on success removes the
     * node from the view in place.
     */
    @Override
    public void onConfirmed(final TreeNode node) {
        if (!(node.getValue() instanceof GroupNodeInfo)) {
            return;
        }

        showProgressWithMessage(getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", ((GroupNodeInfo) node.getValue()).getId());

        try {
            HttpClient.postForm("https://user.service.example/api/user/group/deleteGroup", new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    Log.d("GroupManagerActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    ToastUtil.show(activity, getString(R.string.request_error));
                    hideProgress();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("GroupManagerActivity", "onResponse() called with: response = [" + response + "]");

                    // Any exception while reading the reply, not only a JSON error, ends in a
                    // parse error toast; the progress is then hidden by the call after the try.
                    try {
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);
                        // Gson returns null for an empty reply. Progress is hidden here because
                        // the early return skips the call at the end.
                        if (result == null) {
                            hideProgress();
                            ToastUtil.show(getActivity(), getString(R.string.parse_error));
                            return;
                        } else {
                            if (result.isSuccess()) {
                                node.getViewHolder().getTreeView().removeNode(node);
                            } else {
                                ToastUtil.show(getActivity(), result.getErrorMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.parse_error));
                    }

                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showError(getActivity());
            hideProgress();
        }
    }

    /**
     * Called when the user renames node. Sends the node's id and the new name; on success it
     * updates the row's text in place and reloads the group list so that path labels pick up the
     * new name.
     */
    @Override
    public void onRenamed(final TreeNode node, final String name) {
        if (!(node.getValue() instanceof GroupNodeInfo)) {
            return;
        }

        showProgressWithMessage(getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("name", name);
        params.put("id", ((GroupNodeInfo) node.getValue()).getId());

        try {
            HttpClient.postForm("https://user.service.example/api/user/group/updateGroup", new HttpClient.ResultCallback() {
                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    Log.d("GroupManagerActivity", "onError() called with: request = [" + request + "], e = [" + e + "]");
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("GroupManagerActivity", "onResponse() called with: response = [" + response + "]");

                    try {
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);
                        if (result == null) {
                            hideProgress();
                            ToastUtil.show(getActivity(), getString(R.string.parse_error));
                            return;
                        } else {
                            if (result.isSuccess()) {
                                ((GroupItem) node.getViewHolder()).setName(name);
                                // Refreshes groupJson only; firstLoad is false, so the tree keeps
                                // its current nodes.
                                loadGroupList();
                            } else {
                                ToastUtil.show(getActivity(), result.getErrorMsg());
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.parse_error));
                    }

                    hideProgress();
                }

                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }
            }, UrlUtil.toNameValuePairs(params));
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }
}
