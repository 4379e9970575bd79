/*
 * Maps the scene list. Each scene has a name and a list of storage options, and each option
 * carries temperature and humidity limits and two interval values as strings. Both levels also
 * hold local UI state in plain fields. Only the inner StorageListBean is Serializable, so a
 * storage option can go into an Intent extra or Bundle, while the outer scene entry cannot.
 */
package com.cyrimex.xingxingll.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 使用场景列表 (scene/getScene)：每个场景带有它的存储方式及各自的报警阈值和上报间隔
 */
public class SceneBean extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String scene;
        private List<StorageListBean> storageList;
        //界面选中状态
        private boolean checked;

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public List<StorageListBean> getStorageList() {
            return storageList;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Serializing needs every field to be serializable. All fields are strings and booleans,
         * so this holds, but a field of a non-serializable type added here would fail when the
         * object is written.
         */
        public static class StorageListBean implements Serializable {

            private String storage;
            private String maxTemp1;
            private String minTemp1;
            private String maxHum;
            private String minHum;
            private String intervals;
            private String locationIntervals;
            //界面选中状态
            private boolean checked;
            //是否显示湿度
            private boolean humShow;

            public String getStorage() {
                return storage;
            }

            public String getMaxTemp1() {
                return maxTemp1;
            }

            public String getMinTemp1() {
                return minTemp1;
            }

            public String getMaxHum() {
                return maxHum;
            }

            public String getMinHum() {
                return minHum;
            }

            public String getIntervals() {
                return intervals;
            }

            public String getLocationIntervals() {
                return locationIntervals;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isHumShow() {
                return humShow;
            }

            public void setHumShow(boolean humShow) {
                this.humShow = humShow;
            }
        }
    }
}
