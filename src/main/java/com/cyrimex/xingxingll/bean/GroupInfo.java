package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * Tree node with a display text, an id and child nodes of the same type, so a hierarchy nests to
 * any depth. setText and setId return this for chaining; setNodes returns nothing.
 */
public class GroupInfo extends BaseResult {

    private String text;
    private String id;
    /**
     * Null unless set.
     */
    private List<GroupInfo> nodes;

    public String getText() {
        return text;
    }

    public GroupInfo setText(String text) {
        this.text = text;
        return this;
    }

    public String getId() {
        return id;
    }

    public GroupInfo setId(String id) {
        this.id = id;
        return this;
    }

    public List<GroupInfo> getNodes() {
        return nodes;
    }

    public void setNodes(List<GroupInfo> nodes) {
        this.nodes = nodes;
    }
}
