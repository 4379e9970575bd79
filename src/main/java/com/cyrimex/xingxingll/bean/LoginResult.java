/*
 * Adds the session fields to the shared result. ThirdLoginBean extends this class, so any field
 * added here also appears in that reply.
 */
package com.cyrimex.xingxingll.bean;

/**
 * Login response: success and errorMsg plus the session fields, flat, with no data wrapper.
 */
public class LoginResult extends BaseResult {

    private String token;
    private String username;
    private String name;
    private String fileName;
    /**
     * firstAppLogin reads false when the key is absent.
     */
    private boolean firstAppLogin;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isFirstAppLogin() {
        return firstAppLogin;
    }
}
