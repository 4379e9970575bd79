package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK's entry point (the ShareSDK platform base). It only keeps the application
 * context; there is no Mob service behind it.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static void init(Context ctx) {
        init(ctx, null, null);
    }

    public static Context getContext() {
        return context;
    }
}
