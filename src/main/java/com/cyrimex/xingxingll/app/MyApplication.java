/*
 * Holds process-wide state for the app: a static reference to itself, cached scene, device-detail,
 * freezer-control and device-param beans that screens store and read through setters and getters,
 * and a list of open activities. onCreate sets the static reference, then starts the third-party
 * SDKs the app uses. getInstance returns null until onCreate has run, so code such as the network
 * client's constructor needs the application to be created first.
 */
package com.cyrimex.xingxingll.app;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.cyrimex.xingxingll.bean.DeviceDetailBean;
import com.cyrimex.xingxingll.bean.DeviceParamBean;
import com.cyrimex.xingxingll.bean.FreezerControlBean;
import com.cyrimex.xingxingll.bean.SceneBean;
import com.cyrimex.xingxingll.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate and returned by getInstance; null before that.
     */
    public static MyApplication instance;
    private List<SceneBean.DataBean> sceneList;
    private DeviceDetailBean.DataBean deviceDetail;
    private FreezerControlBean freezerControl;
    private DeviceParamBean.DataBean deviceParam;

    private String tag = "MyApplication";
    /**
     * Screens join through addActivity and leave through removeActivity; finishAll calls finish on
     * each entry but leaves the entries in place.
     */
    public List<Activity> activities = new ArrayList<>();

    public List<SceneBean.DataBean> getSceneList() {
        // With nothing stored, each call returns a new empty list that is not kept, so adding to
        // it leaves the cached state empty; call setSceneList to store data.
        return sceneList == null ? new ArrayList<SceneBean.DataBean>() : sceneList;
    }

    public void setSceneList(List<SceneBean.DataBean> sceneList) {
        this.sceneList = sceneList;
    }

    public DeviceDetailBean.DataBean getDeviceDetail() {
        // Same fallback as getSceneList: a fresh, unstored bean when none was set, so callers
        // never get null. The other bean getters below work the same way.
        return deviceDetail == null ? new DeviceDetailBean.DataBean() : deviceDetail;
    }

    public void setDeviceDetail(DeviceDetailBean.DataBean deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    public FreezerControlBean getFreezerControl() {
        return freezerControl == null ? new FreezerControlBean() : freezerControl;
    }

    public void setFreezerControl(FreezerControlBean freezerControl) {
        this.freezerControl = freezerControl;
    }

    public DeviceParamBean.DataBean getDeviceParam() {
        return deviceParam == null ? new DeviceParamBean.DataBean() : deviceParam;
    }

    public void setDeviceParam(DeviceParamBean.DataBean deviceParam) {
        this.deviceParam = deviceParam;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object from here on.
        instance = this;
        // 通过代码注册你的AppKey和AppSecret
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        SDKInitializer.initialize(this); //初始化地图
        initTrade(); //初始化电商
    }

    /**
     * 初始化电商
     */
    private void initTrade() {
        // Runs asynchronously, so onCreate returns before either callback fires; the outcome is
        // only logged.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "onSuccess:百川SDK初始化成功！ ", null);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(tag, "onFailure:百川SDK初始化失败,code:" + code + "原因： " + msg, null);
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 关闭所有页面
     */
    public void finishAll() {
        if (null != activities) {
            // Entries stay in the list after finish; only removeActivity or clearActivities take
            // them out.
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        // Duplicate adds are ignored, so an activity appears at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        Logger.log(tag, " add length = " + activities.size() + "  address = " + activity, null);
    }

    public void clearActivities() {
        if (activities != null)
            activities.clear();
    }

    /**
     * 除去Activity
     */
    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }
}
