/*
 * Reads package information from PackageManager: whether a given package is installed, and this
 * app's own version name and code.
 */
package com.cyrimex.xingxingll.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The lookup result is discarded. Only whether NameNotFoundException is thrown decides
            // the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is wrapped
            // rather than handled.
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
