/*
 * Keeps the user's token, credentials, names and flags in one private SharedPreferences file
 * reached through MyApplication. Getters read the file at call time and setters write one key with
 * apply, so values last across restarts. Some methods share a key: setPassword and
 * setServerPassword, setName and setNickName, setUnionId and getUid. getPhone returns the stored
 * username.
 */
package com.cyrimex.xingxingll.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrimex.xingxingll.app.MyApplication;

/**
 * 用户会话: 登录信息保存在SharedPreferences中, 重启后仍然有效
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";

    /**
     * Eager singleton. The preferences file is looked up on every access, so MyApplication must
     * already exist whenever a getter or setter runs.
     */
    private static final UserSession instance = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // A key never written reads as "", so isLogin stays false until a non-empty token is
        // stored.
        return prefs().getString(key, "");
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        putString("username", username);
    }

    public String getPassword() {
        return getString("password");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    // 第三方登录返回的密码, 与setPassword保存的是同一个密码
    public void setServerPassword(String password) {
        setPassword(password);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        putString("name", name);
    }

    public void setFileName(String fileName) {
        putString("fileName", fileName);
    }

    // 第三方登录的unionId, 绑定账号时以getUid()读出
    public void setUnionId(String unionId) {
        putString("uid", unionId);
    }

    public String getUid() {
        return getString("uid");
    }

    public void setUserId(String userId) {
        putString("userId", userId);
    }

    public boolean isRemember() {
        return prefs().getBoolean("remember", false);
    }

    public void setRemember(boolean remember) {
        putBoolean("remember", remember);
    }

    public void setExiting(boolean exiting) {
        putBoolean("exiting", exiting);
    }

    // 昵称即登录时保存的name
    public void setNickName(String nickName) {
        setName(nickName);
    }

    // 登录用户名就是手机号
    public String getPhone() {
        return getUsername();
    }

    public boolean hasNewMessage() {
        return prefs().getBoolean("newMessage", false);
    }

    public void setNewMessage(boolean newMessage) {
        putBoolean("newMessage", newMessage);
    }
}
