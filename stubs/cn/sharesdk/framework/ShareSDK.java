package cn.sharesdk.framework;

import java.util.HashMap;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK (third-party sign-in and share). No real platform is reached: a platform
 * has no account unless a test's own call to setAccount gives it one.
 */
public class ShareSDK {
    private static final HashMap<String, HashMap<String, Object>> accounts = new HashMap<>();

    // Returns the platform of that name, or null for a platform this stand-in does not know.
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }

    // Test hook: the user info (e.g. "unionid") that signing in on the platform answers; null removes it.
    public static void setAccount(String platformName, HashMap<String, Object> userInfo) {
        if (userInfo == null) {
            accounts.remove(platformName);
        } else {
            accounts.put(platformName, userInfo);
        }
    }

    static HashMap<String, Object> getAccount(String platformName) {
        return accounts.get(platformName);
    }
}
