/*
 * Serializable holder for the SDK app id, user id and user signature returned at user
 * initialisation. All three are exposed through plain getters and setters. Every value is kept as
 * a String, and nothing here parses or validates it.
 */
package com.velralio.android.flutter.trtc.entity.resp;

import java.io.Serializable;

/**
 * 用户签名信息
 */
public class UserInitEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sdkAppID;
    private String userId;
    private String userSig;

    public String getSdkAppID() {
        return sdkAppID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setSdkAppID(String sdkAppID) {
        this.sdkAppID = sdkAppID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
