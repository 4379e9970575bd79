/*
 * Receives LoginApi's results: the user-info map on success and a numeric outcome status.
 */
package com.cyrimex.xingxingll.module.account.login;

import java.util.HashMap;

/**
 * 描述	登录监听器
 */

public interface LoginListener {

    boolean onLoginSuccess(String platformName, HashMap<String, Object> res);

    // status: 1 取消授权, 2 出错, 3 成功
    int onLoginStatus(int status);
}
