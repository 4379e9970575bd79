/*
 * Maps the message list: each entry has an id, type, title, message text, a long date and a read
 * flag. read has a setter so the flag can be changed on the local copy. The two transient flags
 * carry list state that never comes from the reply.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String type;
        private long date;
        private String title;
        private String message;
        private boolean read;
        /**
         * Gson skips transient fields when parsing and when serializing, so a reply can never set
         * canEdit or checked, and both start false on every fresh parse.
         */
        private transient boolean canEdit; // 编辑状态, 仅本地使用
        private transient boolean checked; // 选中状态, 仅本地使用

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public long getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
