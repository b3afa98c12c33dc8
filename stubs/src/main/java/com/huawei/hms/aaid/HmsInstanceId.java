/* Stand-in for Huawei HMS push (com.huawei.hms.aaid): the push token. There is no HMS Core: getToken answers the token a
   test set with setTestToken(..), else "" (no token). */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static volatile String testToken;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** Test hook of the stand-in: the token getToken answers; null for none. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public String getToken(String appId, String scope) throws ApiException {
        String t = testToken;
        return t == null ? "" : t;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        testToken = null;
    }
}
