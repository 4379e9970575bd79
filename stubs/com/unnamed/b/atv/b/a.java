package com.unnamed.b.atv.b;

import android.content.Context;
import android.view.View;

import com.unnamed.b.atv.model.TreeNode;

/**
 * The served AndroidTreeView TreeNode (com.github.bmelnychuk:atv) under the short build names that
 * GroupManagerActivity and me/group call; each member only maps to the served one. BaseNodeViewHolder is
 * the library's node view holder under the same names. The tree view is com.unnamed.b.atv.c.a.
 */
public class a extends TreeNode {

    public a(Object value) {
        super(value);
    }

    public static a a() {
        return new a(null);
    }

    public a a(BaseNodeViewHolder holder) {
        return (a) setViewHolder(holder);
    }

    public a a(a child) {
        return (a) addChild(child);
    }

    public a a(boolean expanded) {
        return (a) setExpanded(expanded);
    }

    public boolean e() {
        return isLeaf();
    }

    public Object f() {
        return getValue();
    }

    public boolean g() {
        return isExpanded();
    }

    public int h() {
        return getLevel();
    }

    public BaseNodeViewHolder k() {
        return (BaseNodeViewHolder) getViewHolder();
    }

    public abstract static class BaseNodeViewHolder<E> extends TreeNode.BaseNodeViewHolder<E> {
        protected Context d;

        public BaseNodeViewHolder(Context context) {
            super(context);
            d = context;
        }

        public abstract View a(a node, E value);

        @Override
        public View createNodeView(TreeNode node, E value) {
            return a((a) node, value);
        }

        public void a(boolean active) {
        }

        @Override
        public void toggle(boolean active) {
            a(active);
        }

        public com.unnamed.b.atv.c.a b() {
            return (com.unnamed.b.atv.c.a) getTreeView();
        }
    }
}
