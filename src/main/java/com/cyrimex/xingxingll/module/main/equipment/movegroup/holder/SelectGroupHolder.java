/*
 * Renders each node of a group-picking tree as a row with a label, an expand arrow and a check
 * icon, placing the check on the group named by the launching Intent. The row and the arrow have
 * separate taps: the row reports the node, its item and the check icon to the item's listener, and
 * the arrow toggles expansion through the tree view. When expansion changes, toggle updates the
 * arrow, and toggleSelectionMode logs the mode and shows or hides every row's check.
 */
package com.cyrimex.xingxingll.module.main.equipment.movegroup.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.Logger;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 树状图：图标展开树节点
 */

public class SelectGroupHolder extends TreeNode.BaseNodeViewHolder<SelectGroupHolder.SelectGroupItem> {
    private TextView tvValue;
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private ImageView ivCheck;

    public SelectGroupHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final SelectGroupItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_node_layout, null, false);
        tvValue = view.findViewById(R.id.node_value);
        imageView = view.findViewById(R.id.iv_extend);
        relativeLayout = view.findViewById(R.id.rl_select_node);
        ivCheck = view.findViewById(R.id.iv_check);
        // The spacer appears only for first-level items and is collapsed for the rest.
        int visibility = value.isFirstLevel ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.space).setVisibility(visibility);
        tvValue.setText(value.text);
        // The cast requires this holder to be built with an Activity context, whose Intent
        // supplies the preselected group.
        Intent intent = ((Activity) context).getIntent();
        String groupId = intent.getStringExtra("group_id");
        // A non-empty group_id checks only the matching item; an empty or absent one falls back to
        // checking the level-1 "我的设备" node.
        if (!TextUtils.isEmpty(groupId)) {
            if (value.groupId.equals(groupId)) {
                ivCheck.setVisibility(View.VISIBLE);
            }
        } else {
            if ("我的设备".equals(value.text) && node.getLevel() == 1) {
                ivCheck.setVisibility(View.VISIBLE);
            }
        }
        // The arrow is hidden for the level-1 "我的设备" node and shown for every other row.
        if ("我的设备".equals(value.text) && node.getLevel() == 1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        // The arrow tap expands or collapses the node, and the row tap below goes to the listener,
        // so one tap never does both.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTreeView().toggleNode(node);
            }
        });
        // Without a listener set on the item, a row tap does nothing.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value.listener != null) {
                    value.listener.onGroupItemClick(node, value, ivCheck);
                }
            }
        });
        return view;
    }


    @Override
    public void toggle(boolean active) {
        // The arrow's selected state follows whether the node is expanded.
        imageView.setSelected(active);
    }

    /**
     * Data behind one node; the listener stays null until setOnGroupItemClickListener is called.
     */
    public static class SelectGroupItem {
        public String text;
        public String groupId;
        private onGroupItemClickListener listener;
        public boolean isFirstLevel;

        public SelectGroupItem(String text, String groupId) {
            this.text = text;
            this.groupId = groupId;
        }

        public void setOnGroupItemClickListener(onGroupItemClickListener listener) {
            this.listener = listener;
        }

        public interface onGroupItemClickListener {
            void onGroupItemClick(TreeNode node, SelectGroupItem item, ImageView iconView);
        }
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        super.toggleSelectionMode(editModeEnabled);
        Logger.log("KK", "toggleSelectionMode"+editModeEnabled,null);
        // INVISIBLE keeps the check's room in the row when selection mode is off, and this
        // overrides the check chosen in createNodeView.
        ivCheck.setVisibility(editModeEnabled ? View.VISIBLE : View.INVISIBLE);

    }
}
