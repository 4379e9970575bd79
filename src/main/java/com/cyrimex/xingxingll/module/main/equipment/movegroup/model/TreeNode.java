package com.cyrimex.xingxingll.module.main.equipment.movegroup.model;

import android.content.Context;
import android.view.View;

import com.cyrimex.xingxingll.module.main.equipment.movegroup.view.AndroidTreeView;

/**
 * Node of the device-group tree in MoveGroupActivity and SelectGroupActivity: the one tree stand-in
 * (com.unnamed.b.atv.b.a) under the names these screens and movegroup/holder call.
 */
public class TreeNode extends com.unnamed.b.atv.b.a {

    public TreeNode(Object value) {
        super(value);
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChild(TreeNode child) {
        a(child);
        return this;
    }

    @Override
    public TreeNode getParent() {
        return (TreeNode) super.getParent();
    }

    public int getLevel() {
        return h();
    }

    public abstract static class BaseNodeViewHolder<E> extends com.unnamed.b.atv.b.a.BaseNodeViewHolder<E> {
        protected Context context;

        public BaseNodeViewHolder(Context context) {
            super(context);
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @Override
        public View a(com.unnamed.b.atv.b.a node, E value) {
            return createNodeView((TreeNode) node, value);
        }

        public void toggle(boolean active) {
        }

        @Override
        public void a(boolean active) {
            toggle(active);
        }

        public void toggleSelectionMode(boolean editModeEnabled) {
        }

        public AndroidTreeView getTreeView() {
            return (AndroidTreeView) b();
        }
    }
}
