package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ShareSDK's Platform. showUser signs in with the account set through
 * ShareSDK.setAccount and reports its user info; without one it reports an error.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Set<String> authorized = new HashSet<>();

    private final String name;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return authorized.contains(name) && ShareSDK.getAccount(name) != null;
    }

    public void removeAccount(boolean removeCookie) {
        authorized.remove(name);
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on the calling thread without any authorization; the real SDK authorizes
     * first and calls the listener back from another thread.
     */
    public void showUser(String account) {
        HashMap<String, Object> userInfo = ShareSDK.getAccount(name);
        if (listener == null) {
            return;
        }
        if (userInfo == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("no " + name + " account"));
        } else {
            authorized.add(name);
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(userInfo));
        }
    }

    // Share through this platform: completes when it has an account, else reports an error.
    public void share(PlatformActionListener shareListener) {
        if (shareListener == null) {
            return;
        }
        if (ShareSDK.getAccount(name) == null) {
            shareListener.onError(this, ACTION_SHARE, new Throwable("no " + name + " account"));
        } else {
            shareListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
