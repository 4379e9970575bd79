package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK's entry point (the ShareSDK platform base). There is no Mob service behind it,
 * so init has nothing to set up.
 */
public class MobSDK {

    public static void init(Context ctx, String appKey, String appSecret) {
    }

    public static void init(Context ctx) {
        init(ctx, null, null);
    }
}
