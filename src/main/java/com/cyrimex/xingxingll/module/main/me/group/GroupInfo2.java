package com.cyrimex.xingxingll.module.main.me.group;

/**
 * Immutable group data. defaultGroup is true only for the two default factories.
 */
public class GroupInfo2 {

    private String title = "";
    private String subtitle = "";
    private boolean defaultGroup = false;

    private GroupInfo2(String title, String subtitle, boolean isDefaultGroup) {
        this.title = title;
        this.subtitle = subtitle;
        this.defaultGroup = isDefaultGroup;
    }

    public static GroupInfo2 createDefault() {
        return new GroupInfo2("我的设备", "", true);
    }

    /**
     * Builds a new instance on each call, with the same values as createDefault.
     */
    public static GroupInfo2 createDefaultCopy() {
        return new GroupInfo2("我的设备", "", true);
    }

    /**
     * Always a non-default group. Null arguments are stored as given.
     */
    public static GroupInfo2 create(String title, String subtitle) {
        return new GroupInfo2(title, subtitle, false);
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isDefaultGroup() {
        return this.defaultGroup;
    }

}
