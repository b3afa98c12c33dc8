package com.velralio.countly;

import android.app.Activity;
import android.text.TextUtils;

import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;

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
}
