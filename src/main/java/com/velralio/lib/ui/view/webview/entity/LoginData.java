/*
 * Target for the user id and token that getLoginResultJson sets.
 */
package com.velralio.lib.ui.view.webview.entity;

public class LoginData {

    public void setUserId(String userId) {

    }

    public void setToken(String token) {

    }
}
