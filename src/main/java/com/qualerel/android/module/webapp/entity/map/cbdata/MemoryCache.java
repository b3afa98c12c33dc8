/*
 * Holds session state in one static instance: an account, a lazily made permanent-place record,
 * push and client ids, and display metrics. The account getters return "" only when the account
 * itself is null, and the account setters then do nothing. set stores the instance in a Bundle
 * under one key, and get swaps in the stored copy, so the state can be saved and restored with
 * instance state.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.Serializable;

public class MemoryCache implements Serializable {

    /**
     * Non-final so get can replace it; references taken earlier keep pointing at the old object.
     */
    public static MemoryCache Instance = new MemoryCache();

    private static final String KEY_SERIALIZABLE = "memory_cache";

    // 保存账号相关信息的实体类
    private Account account;

    // 保存常用地相关信息的实体类
    private PermanentPlaceInfo permanentPlace;

    public String clientId;
    public String pushInfo;
    public int myMessageCount;
    private String jobNumber;
    private String refId;

    /**
     * Transient, so a deserialized copy has it null until it is assigned again.
     */
    public transient DisplayMetrics dm;

    /**
     * Starts with an empty Account so the delegating accessors work at once.
     */
    public MemoryCache() {
        account = new Account();
        pushInfo = "";
    }

    /**
     * A null bundle or a missing key keeps the current instance; the cast assumes the key holds a
     * MemoryCache.
     */
    public static void get(Bundle instance) {
        if (null == instance) {
            return;
        }
        Object object = instance.getSerializable(KEY_SERIALIZABLE);
        if (null != object) {
            Instance = (MemoryCache) object;
        }
    }

    /**
     * Unlike get, this has no null check, so the bundle must not be null.
     */
    public static void set(Bundle instance) {
        instance.putSerializable(KEY_SERIALIZABLE, Instance);
    }

    public String getExternalMemberId() {
        return null == account ? "" : account.externalMemberId;
    }

    public void setExternalMemberId(String externalMemberId) {
        if (null != account) {
            account.externalMemberId = externalMemberId;
        }
    }

    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Null or empty codes are ignored, so this setter cannot clear a job number.
     */
    public void setJobNumber(String code) {
        if (!TextUtils.isEmpty(code)) {
            this.jobNumber = code;
        }
    }

    public String getLoginName() {
        return null == account ? "" : account.loginName;
    }

    public void setLoginName(String loginName) {
        if (null != account) {
            account.loginName = loginName;
        }
    }

    public String getLoginType() {
        return null == account ? "" : account.loginType;
    }

    public void setLoginType(String loginType) {
        if (null != account) {
            account.loginType = loginType;
        }
    }

    public String getMemberId() {
        return null == account ? "" : account.memberId;
    }

    public void setMemberId(String memberId) {
        if (null != account) {
            account.memberId = memberId;
        }
    }

    public String getMobile() {
        return null == account ? "" : account.mobile;
    }

    public void setMobile(String mobile) {
        if (null != account) {
            account.mobile = mobile;
        }
    }

    /**
     * Creates and keeps an empty record on demand, so the result is never null, even after
     * setPermanentPlace(null).
     */
    public PermanentPlaceInfo getPermanentPlace() {
        if (null == permanentPlace) {
            this.permanentPlace = new PermanentPlaceInfo();
        }
        return permanentPlace;
    }

    public void setPermanentPlace(PermanentPlaceInfo permanentPlace) {
        this.permanentPlace = permanentPlace;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getSocialCode() {
        return null == account ? "" : account.socialCode;
    }

    public void setSocialCode(String socialCode) {
        if (null != account) {
            account.socialCode = socialCode;
        }
    }

    public String getToken() {
        return null == account ? "" : account.token;
    }

    public void setToken(String token) {
        if (null != account) {
            account.token = token;
        }
    }

    public String getUserId() {
        return null == account ? "" : account.userId;
    }

    public void setUserId(String userId) {
        if (null != account) {
            account.userId = userId;
        }
    }

    /**
     * False when account is null; otherwise memberId alone decides.
     */
    public boolean isLogin() {
        return null != account && account.isLogin();
    }

}
