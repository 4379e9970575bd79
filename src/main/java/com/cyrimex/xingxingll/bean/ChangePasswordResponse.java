/*
 * Adds one string to the shared reply; token stays null when the key is absent.
 */
package com.cyrimex.xingxingll.bean;

/**
 * Password change response: the result and the new token.
 */
public class ChangePasswordResponse extends BaseResult {

    private String token;

    public String getToken() {
        return token;
    }
}
