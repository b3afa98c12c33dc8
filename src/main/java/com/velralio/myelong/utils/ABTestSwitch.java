/*
 * Feature switches that each query ABTTools for one experiment key and compare the returned Result
 * with the variant that turns the feature on. The enabling variant differs per switch: some need
 * A, others B, and the new-pay switch accepts either. The comment-video switch checks the device
 * model first and returns false without consulting the experiment when it matches.
 */
package com.velralio.myelong.utils;

import android.os.Build;

import com.velralio.abtest.ABTTools;

/**
 * abTest开关配置
 */
public class ABTestSwitch {
    // 个人中心广告
    public static boolean isUserCenterAdEnabled() {
        return ABTTools.Result.A == ABTTools.getAbtResult("20191010_usercenterad");
    }

    // im绑定微信开关配置
    public static boolean isBindWxIntroEnabled() {
        // Unlike the ad switch, this feature is on for variant B.
        return ABTTools.Result.B == ABTTools.getAbtResult("20190515_bindwxintro954");
    }

    //评论支持上传视频开关
    public static boolean isCommentVideoUploadEnabled() {
        // Build.MODEL is checked first, so devices whose model string contains this token never
        // query the experiment and always get false.
        if (Build.MODEL.contains("MAR-AL00"))
            return false;
        return ABTTools.Result.A == ABTTools.getAbtResult("20200213_androidcreatcommentvideoupload");
    }

    //点评邀请开关
    public static boolean isDianpingInviteEnabled() {
        return ABTTools.Result.A == ABTTools.getAbtResult("20200611_eappdianpingyaoqingAndroid");
    }

    //新版本支付开关
    public static boolean isNewPayEnabled() {
        // The same key is looked up twice; the result is true for A or for B and false for
        // anything else.
        return ABTTools.Result.A == ABTTools.getAbtResult("20200821_2Eandroidnewpay")
                || ABTTools.Result.B == ABTTools.getAbtResult("20200821_2Eandroidnewpay");
    }

    //我的收藏功能开关
    public static boolean isFavoriteEnabled() {
        return ABTTools.Result.A == ABTTools.getAbtResult("20200713_wodeshoucang");
    }

    //未登录状态下订单列表开关
    public static boolean isUnpaidOrderListEnabled() {
        return ABTTools.Result.A == ABTTools.getAbtResult("20200720_weidengludingdanliebiao");
    }

    // 积分商城签到功能组合开关
    public static boolean isMileageMallSignInEnabled() {
        // Enabled on variant B, like the WeChat binding switch.
        return ABTTools.Result.B == ABTTools.getAbtResult("20190628_mileagemallsignin");
    }
}
