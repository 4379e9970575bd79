/*
 * Inherits every login field from LoginResult and adds one string, password, which stays null when
 * absent.
 */
package com.cyrimex.xingxingll.bean;

/**
 * Third-party login and binding response: the login fields plus the account's password. An empty
 * token with success means the uid is bound to no account yet.
 */
public class ThirdLoginBean extends LoginResult {

    private String password;

    public String getPassword() {
        return password;
    }
}
