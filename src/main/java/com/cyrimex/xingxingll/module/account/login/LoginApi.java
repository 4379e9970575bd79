/*
 * Runs a third-party sign-in through ShareSDK and reports the outcome on the main thread. login()
 * initializes MobSDK when needed and drops any stored authorization on the chosen platform. It
 * then turns off SSO and asks the platform for the user's info. The platform callbacks may arrive
 * on other threads, so each user-info outcome is packed into a Message and posted to a main-looper
 * Handler. handleMessage then notifies the LoginListener and shows toasts. setPlatformName must be
 * called before login, or login does nothing; the listener may stay null.
 */
package com.cyrimex.xingxingll.module.account.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.MobApplication;
import com.mob.MobSDK;

import java.util.HashMap;

/**
 * 描述	登录api
 */
public class LoginApi implements Handler.Callback {

    // 平台
    private String platformName;
    /**
     * Holds the application context set in login(); handleMessage uses it for toasts after login()
     * has returned.
     */
    private Context context;
    private LoginListener listener;

    public LoginApi() {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // the ShareSDK callbacks use.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setOnLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * 登录
     *
     * @param context
     */
    public void login(Context context) {
        // The application context is stored so that later toasts do not depend on the caller's
        // lifetime.
        this.context = context.getApplicationContext();
        if (platformName != null) {
            // 初始化MobSDK
            if (!(context instanceof MobApplication)) {
                MobSDK.init(context.getApplicationContext());
            }

            final Platform plat = ShareSDK.getPlatform(platformName);
            if (plat != null) {
                // 判断指定平台是否已经完成授权
                if (plat.isAuthValid()) {
                    // Removing the existing account makes showUser go through authorization again
                    // instead of reusing the previous session.
                    plat.removeAccount(true);
                }
                // 关闭SSO授权
                plat.SSOSetting(false);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        // Only results of the user-info action are forwarded; results of any other
                        // action are dropped here.
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message message = new Message();
                            message.what = MSG_USERID_FOUND;
                            message.arg2 = action;
                            // Name and result map travel together as an Object[]; handleMessage
                            // unpacks them at indices 0 and 1.
                            message.obj = new Object[]{platform.getName(), res};
                            handler.sendMessage(message);
                        }
                    }

                    public void onError(Platform platform, int action, Throwable t) {
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message message = new Message();
                            message.what = MSG_LOGIN_ERROR;
                            message.arg2 = action;
                            message.obj = t;
                            handler.sendMessage(message);
                        }
                        t.printStackTrace();
                    }

                    public void onCancel(Platform platform, int action) {
                        if (action == Platform.ACTION_USER_INFOR) {
                            Message message = new Message();
                            message.what = MSG_LOGIN_CANCEL;
                            message.arg2 = action;
                            message.obj = platform;
                            handler.sendMessage(message);
                        }
                    }
                });
                // 要求加载用户信息
                plat.showUser(null);
            }
        }
    }

    /**
     * These codes equal the status numbers sent to onLoginStatus: 3 success, 2 error, 1 cancel.
     */
    private static final int MSG_USERID_FOUND = 3;
    private static final int MSG_LOGIN_ERROR = 2;
    private static final int MSG_LOGIN_CANCEL = 1;
    private Handler handler;

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Log.d("LoginApi", "handleMessage() called with: msg = [" + msg + "]");
                Object[] objs = (Object[]) msg.obj;
                String platformName = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];

                if (null != listener) {
                    listener.onLoginSuccess(platformName, res);
                    // On success the listener gets the data first and then status 3.
                    listener.onLoginStatus(3);
                }

            }
            break;
            case MSG_LOGIN_ERROR: {
                Log.d("LoginApi", "handleMessage() called with: msg = [" + msg + "]");
                Throwable t = (Throwable) msg.obj;
                String message = "出错: " + t.getMessage();

                if (null != listener) {
                    listener.onLoginStatus(2);
                }

                // Error and cancel toasts are shown even when no listener is set.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case MSG_LOGIN_CANCEL: {
                Log.d("LoginApi", "handleMessage() called with: msg = [" + msg + "]");
                if (null != listener) {
                    listener.onLoginStatus(1);
                }
                Toast.makeText(context, "取消授权!", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;

    }

}
