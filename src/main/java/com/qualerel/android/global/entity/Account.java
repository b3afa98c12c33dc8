package com.qualerel.android.global.entity;

/**
 * The signed-in account as the app keeps it in memory.
 */
public class Account {
    public String externalMemberId;
    public String loginName;
    public String loginType;
    public String memberId;
    public String mobile;
    public String socialCode;
    public String token;
    public String userId;

    /**
     * Signed in once the login has given a member id.
     */
    public boolean isLogin() {
        return memberId != null && memberId.length() > 0;
    }
}
