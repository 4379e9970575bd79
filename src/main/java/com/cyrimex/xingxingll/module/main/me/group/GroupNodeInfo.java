/*
 * Holds a group's title and id and whether it is the default group. The private constructor makes
 * the factory methods the only way to create an instance.
 */
package com.cyrimex.xingxingll.module.main.me.group;

/**
 * Immutable group data. defaultGroup is true only for the two default factories.
 */
public class GroupNodeInfo {

    /**
     * These initial empty strings are always overwritten by the constructor.
     */
    private String title = "";
    private String id = "";
    private boolean defaultGroup = false;

    private GroupNodeInfo(String title, String id, boolean isDefaultGroup) {
        this.title = title;
        this.id = id;
        this.defaultGroup = isDefaultGroup;
    }

    /**
     * Each call returns a new object. No equals is defined, so two defaults match only by
     * comparing their fields.
     */
    public static GroupNodeInfo createDefault() {
        return new GroupNodeInfo("我的设备", "", true);
    }

    /**
     * Builds a new instance on each call, with the same values as createDefault.
     */
    public static GroupNodeInfo createDefaultCopy() {
        return new GroupNodeInfo("我的设备", "", true);
    }

    /**
     * Always a non-default group. Null arguments are stored as given.
     */
    public static GroupNodeInfo create(String title, String id) {
        return new GroupNodeInfo(title, id, false);
    }

    public String getTitle() {
        return this.title;
    }

    public String getId() {
        return this.id;
    }

    public boolean isDefaultGroup() {
        return this.defaultGroup;
    }

}
