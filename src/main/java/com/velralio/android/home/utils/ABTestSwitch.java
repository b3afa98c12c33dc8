package com.velralio.android.home.utils;

import com.velralio.abtest.ABTTools;

/**
 * Each switch reads one or two experiments, and only the results listed in that method turn the
 * feature on; any other result keeps the old flow.
 */
public class ABTestSwitch {

    /**
     * ABTest实验 新支付统一开关  true 新版支付流程  false 老流程
     */
    public static boolean isNewPayEnabled() {
        //根据经过AB处理后的结果，决定是否开启新支付逻辑.
        return ABTTools.Result.A == ABTTools.getAbtResult("20200821_2Eandroidnewpay")
                || ABTTools.Result.B == ABTTools.getAbtResult("20200702_Eandroidnewpay");
    }
    
    /**
     * Enabled when the experiment returns A or B.
     */
    public static boolean isJingquTabEnabled() {
        ABTTools.Result result = ABTTools.getAbtResult("20210115_jingqutab");
        return (ABTTools.Result.A == result || ABTTools.Result.B == result);
    }

    /**
     * ABTest实验 景区景点列表页改版开关
     * @return true 新版    false 老流程
     */
    public static boolean isScenicSpotListEnabled() {
        ABTTools.Result result = ABTTools.getAbtResult("20211119_ScenicSpotListAPPClient");
        // For this experiment, A and Z count as the new version.
        return (ABTTools.Result.A == result || ABTTools.Result.Z == result);
    }

    public static boolean isAttractionTicketEnabled() {
        //ABTest实验 景点门票
        ABTTools.Result abTicketResult = ABTTools.getAbtResult("20200807_attractionticket");
        return (ABTTools.Result.A == abTicketResult) || (ABTTools.Result.B == abTicketResult);
    }

    /**
     * Whether the search card has a tab before flight and train. This card's business types are
     * hotel 1, flight 2, train 3 and scenic 4, with no such tab, so the routes keep those types.
     */
    public static boolean hasExtraSearchTab() {
        return false;
    }

    /**
     * Whether the scenic list opens as a React Native page: only when the scenic list experiment
     * gives B; otherwise the Flutter page.
     */
    public static boolean isScenicListReact() {
        return ABTTools.Result.B == ABTTools.getAbtResult("20211119_ScenicSpotListAPPClient");
    }
}
