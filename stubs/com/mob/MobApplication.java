package com.mob;

import android.app.Application;

/**
 * Stand-in for MobSDK's Application base class, which initialises MobSDK on create.
 */
public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
