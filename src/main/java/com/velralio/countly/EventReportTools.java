package com.velralio.countly;

import android.app.Activity;
import android.text.TextUtils;

import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;
import com.velralio.utils.MVTTools;

/**
 * 数据埋点上传（统计数据）
 * 
 * @see UserActionManager
 * @see com.velralio.countly.util.MVTConfig
 * 
 */
@Deprecated
public class EventReportTools {

    /**
     * Only CreditCardPayDefaultActivity maps to a page tag; any other activity reports nothing.
     */
    public static final void reportActivityBack(Activity ac) {
        String pageTag = null;
        if (ac instanceof CreditCardPayDefaultActivity) {
            pageTag = "creditPayPage";
        }
        if (!TextUtils.isEmpty(pageTag))
            reportInfo(pageTag, "back");
    }

    /**
     * These methods have empty bodies and record nothing; reporting goes through MVTUtils.
     */
    public static final void reportEvent(String eventInfo, String tag) {
    }

    public static final void reportInfo(String page, String tag) {
    }

    public static final void reportShow(String page, String tag) {
    }

    public static final void reportClick(String page, String tag) {
    }
    public static final void reportCodeEvent(int ptCode, String lastCode,
	    String behId) {
    }

    // ===== start path: the home shell's events, recorded through MVTTools =====

    /** A tap on a home banner: the banner key and the page or URL it opens. */
    public static final void sendHomeBannerEvent(String key, String target) {
        MVTTools.recordClickEvent("homePage", key, "target", target);
    }

    /** A tap on a block of a page, e.g. (15, "home", "homePage") for the home tab. */
    public static final void sendPageBlockEvent(int block, String spot, String page) {
        MVTTools.recordClickEvent(page, spot, "block", String.valueOf(block));
    }

    /** A tap on a block of the home page. */
    public static final void sendHomeBlockEvent(int block, String spot) {
        sendPageBlockEvent(block, spot, "homePage");
    }

    public static final void sendPageSpotEvent(String page, String spot) {
        MVTTools.recordClickEvent(page, spot);
    }

    /** The home screen came up in a newly activated install. */
    public static final void sendHomeActivatorEvent() {
        MVTTools.recordShowEvent("homePage_activator");
    }

    public static final void sendPageOpenEvent(String page) {
        MVTTools.recordShowEvent(page);
    }

    /** A page opened from the given root (the tab or business it belongs to). */
    public static final void sendPageOpenEvent(String page, String root) {
        MVTTools.recordShowEvent(TextUtils.isEmpty(root) ? page : page + "_" + root);
    }
    // ===== end start path =====

    public static final void sendLoginSuccessEvent() {
        MVTTools.recordShowEvent("login_success");
    }
}
