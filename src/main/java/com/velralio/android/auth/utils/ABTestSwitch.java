package com.velralio.android.auth.utils;

import com.velralio.abtest.ABTTools;

/**
 * abTest开关配置 (login module)
 */
public class ABTestSwitch {
    // 登录页走Flutter页面
    public static boolean isFlutterAbEnabled() {
        return ABTTools.Result.A == ABTTools.getAbtResult("20200916_androidflutterlogin");
    }

    // 验证码登录分两步(先填手机号, 再填验证码)
    public static boolean isLoginAbEnabled() {
        return ABTTools.Result.B == ABTTools.getAbtResult("20200703_androidloginsteps");
    }
}
