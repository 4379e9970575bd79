/*
 * Builds one row of a group tree: it inflates the node layout, shows the item's text, marks the
 * preselected group with a check icon and wires two taps. A row tap passes the node, its item and
 * the check icon to the item's listener, and an arrow tap asks the tree view to expand or collapse
 * the node, which leads to toggle.
 */
package com.cyrimex.xingxingll.module.main.equipment.movegroup.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 树状图：图标展开树节点
 *
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    private static final String TAG = "IconTreeItemHolder";
    private TextView tvValue;
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private ImageView ivCheck;

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_node_layout, null, false);
        tvValue = view.findViewById(R.id.node_value);
        imageView = view.findViewById(R.id.iv_extend);
        relativeLayout = view.findViewById(R.id.rl_select_node);
        ivCheck = view.findViewById(R.id.iv_check);
        // Only first-level items show the spacer view; GONE removes it from the layout for deeper
        // rows.
        int visibility = value.isFirstLevel ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.space).setVisibility(visibility);
        tvValue.setText(value.text);
        // The context must be an Activity, because it is cast here to read the Intent that opened
        // the screen.
        Intent intent = ((Activity) context).getIntent();
        String groupId = intent.getStringExtra("group_id");
        // With a non-empty group_id extra, only the item whose groupId matches gets the check;
        // with none, the level-1 "我的设备" node is checked by default.
        if (!TextUtils.isEmpty(groupId)) {
            if (value.groupId.equals(groupId)) {
                ivCheck.setVisibility(View.VISIBLE);
                Log.e(TAG, "mGroupId:" + value.groupId);
            }
        } else {
            if ("我的设备".equals(value.text) && node.getLevel() == 1) {
                ivCheck.setVisibility(View.VISIBLE);
            }
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value.listener != null) {
                    value.listener.onGroupItemClick(node, value, ivCheck);
                }
            }
        });
        // The level-1 "我的设备" row hides its arrow, so that node offers no expand tap here.
        if ("我的设备".equals(value.text) && node.getLevel() == 1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTreeView().toggleNode(node);
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Copies the node's expanded state onto the arrow's selected state.
        imageView.setSelected(active);
    }

    /**
     * Value held by each tree node: a label, a group id and an optional tap listener that is set
     * only through the setter.
     */
    public static class IconTreeItem {
        public String text;
        public String groupId;
        private onIconTreeClickListener listener;
        public boolean isFirstLevel;

        public IconTreeItem(String text, String groupId) {
            this.text = text;
            this.groupId = groupId;
        }

        public void setOnIconTreeItemClickListener(onIconTreeClickListener listener) {
            this.listener = listener;
        }

        public interface onIconTreeClickListener {
            void onGroupItemClick(TreeNode node, IconTreeItem item, ImageView iconView);
        }
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        super.toggleSelectionMode(editModeEnabled);
        // INVISIBLE rather than GONE keeps the check's space, so rows do not shift; this also
        // replaces any check shown by createNodeView.
        ivCheck.setVisibility(editModeEnabled ? View.VISIBLE : View.INVISIBLE);
    }
}
