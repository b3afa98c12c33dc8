/*
 * Process-wide store reached through the static Instance, holding the user account, a client id,
 * job number, reference id, permanent place and push content. set writes Instance into a Bundle
 * under one key, and get restores it from a saved Bundle by replacing Instance. Account getters
 * return an empty string when account is null, and account setters then do nothing.
 */
package com.dp.android.webapp.entity.map.cbdata;

import com.qualerel.android.module.webapp.entity.map.cbdata.Account;
import com.qualerel.android.module.webapp.entity.map.cbdata.PermanentPlaceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.Serializable;

public class MemoryCache implements Serializable {
    /**
     * Key shared by set and get; state saved under a different key would not be found on restore.
     */
    private static final String KEY_SERIALIZABLE = "memory_cache";
    /**
     * Mutable static: get may swap in a restored object, so a reference held from before that call
     * points at the replaced one.
     */
    public static MemoryCache Instance = new MemoryCache();
    /**
     * Transient, so whenever Instance is actually Java-serialized through the Bundle this field is
     * dropped and comes back null.
     */
    public transient DisplayMetrics dm;

    /**
     * 自有cid参数 和渠道号cid 不是同一概念
     */
    public String clientId;

    /**
     * A null bundle leaves Instance untouched, and so does a bundle with no value under the key.
     */
    public static void get(Bundle saveInstanceState) {
        if (saveInstanceState == null) {
            return;
        }
        MemoryCache inn = (MemoryCache) saveInstanceState.getSerializable(KEY_SERIALIZABLE);
        if (inn != null) {
            Instance = inn;
        }
    }

    /**
     * outState must be non-null, or this throws NullPointerException.
     */
    public static void set(Bundle outState) {
        outState.putSerializable(KEY_SERIALIZABLE, Instance);
    }

    private Account account;
    private String jobNumber;
    private String refId;
    private PermanentPlaceInfo permanentPlace;
    public int myMessageCount;
    // 从push过来的内容
    public String pushInfo;

    /**
     * Starts with an empty Account and empty push text, so account getters return Account's own
     * defaults until set.
     */
    public MemoryCache() {
        account = new Account();
        pushInfo = "";
    }

    public String getExternalMemberId() {
        return account == null ? "" : account.externalMemberId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getLoginName() {
        return account == null ? "" : account.loginName;
    }

    public String getLoginType() {
        return account == null ? "" : account.loginType;
    }

    public String getMemberId() {
        return account == null ? "" : account.memberId;
    }

    /**
     * @return 手机号
     */
    public String getMobile() {
        return account == null ? "" : account.mobile;
    }

    public PermanentPlaceInfo getPermanentPlace() {
        // Lazily creates an empty PermanentPlaceInfo, so this never returns null, even after
        // setPermanentPlace(null).
        if (permanentPlace == null) {
            permanentPlace = new PermanentPlaceInfo();
        }
        return permanentPlace;
    }

    public String getRefId() {
        return refId;
    }

    public String getSocialCode() {
        return account == null ? "" : account.socialCode;
    }

    public String getToken() {
        return account == null ? "" : account.token;
    }

    public String getUserId() {
        return account == null ? "" : account.userId;
    }

    public boolean isLogin() {
        return account != null && account.isLogin();
    }

    public void setExternalMemberId(String externalMemberId) {
        if (account != null) {
            account.externalMemberId = externalMemberId;
        }
    }

    public void setJobNumber(String jobNumber) {
        // Null or empty values are ignored, so this setter cannot clear the job number.
        if (!TextUtils.isEmpty(jobNumber)) {
            this.jobNumber = jobNumber;
        }
    }

    public void setLoginName(String loginName) {
        if (account != null) {
            account.loginName = loginName;
        }
    }

    public void setLoginType(String loginType) {
        if (account != null) {
            account.loginType = loginType;
        }
    }

    public void setMemberId(String memberId) {
        if (account != null) {
            account.memberId = memberId;
        }
    }

    /**
     * @param mobile 手机号
     */
    public void setMobile(String mobile) {
        if (account != null) {
            account.mobile = mobile;
        }
    }

    public void setPermanentPlace(PermanentPlaceInfo permanentPlace) {
        this.permanentPlace = permanentPlace;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setSocialCode(String socialCode) {
        if (account != null) {
            account.socialCode = socialCode;
        }
    }

    public void setToken(String token) {
        if (account != null) {
            account.token = token;
        }
    }

    public void setUserId(String userId) {
        if (account != null) {
            account.userId = userId;
        }
    }
}
