package com.unnamed.b.atv.b;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidTreeView's TreeNode (com.github.bmelnychuk:atv), under the obfuscated names that
 * GroupManagerActivity and me/group call: a() = root, a(holder) = set view holder, a(node) = add child,
 * a(boolean) = set expanded, e() = is leaf, f() = value, g() = is expanded, h() = level (root 0),
 * k() = view holder. BaseNodeViewHolder is the library's node view holder (compiled as a$a, a name Java
 * source cannot write): d = context, a(node, value) = create node view, a(boolean) = toggle,
 * b() = tree view. The tree view is com.unnamed.b.atv.c.a.
 */
public class a {
    private final Object value;
    private a parent;
    private final List<a> children = new ArrayList<>();
    private boolean expanded;
    private BaseNodeViewHolder holder;

    public a(Object value) {
        this.value = value;
    }

    public static a a() {
        return new a(null);
    }

    public a a(BaseNodeViewHolder holder) {
        this.holder = holder;
        return this;
    }

    public a a(a child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public a a(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean e() {
        return children.isEmpty();
    }

    public Object f() {
        return value;
    }

    public boolean g() {
        return expanded;
    }

    public int h() {
        int level = 0;
        for (a p = parent; p != null; p = p.parent) {
            level++;
        }
        return level;
    }

    public BaseNodeViewHolder k() {
        return holder;
    }

    /** Null for the root. */
    public a getParent() {
        return parent;
    }

    /** The children in order; the tree view adds and removes through it. */
    public List<a> getChildren() {
        return children;
    }

    public abstract static class BaseNodeViewHolder<E> {
        protected Context d;
        private com.unnamed.b.atv.c.a treeView;

        public BaseNodeViewHolder(Context context) {
            d = context;
        }

        public abstract View a(a node, E value);

        /** Called with true when the node opens and false when it closes. */
        public void a(boolean active) {
        }

        public com.unnamed.b.atv.c.a b() {
            return treeView;
        }

        /** Set by the tree view when it builds the node's row. */
        public void setTreeView(com.unnamed.b.atv.c.a treeView) {
            this.treeView = treeView;
        }
    }
}
