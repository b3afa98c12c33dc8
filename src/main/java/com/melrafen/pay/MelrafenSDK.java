/*
 * Static entry point for starting a payment from an Activity. Each call creates a fresh
 * PayLauncher for that Activity and hands the ReqPayInfo on, through startPay or, when a request
 * code is given, through startPayForResult.
 */
package com.melrafen.pay;

import android.app.Activity;

import com.melrafen.pay.model.bean.ReqPayInfo;

import launcher.PayLauncher;

public class MelrafenSDK {


    //快捷支付调用
    public static void pay(ReqPayInfo req, Activity context) {
        PayLauncher sdkLancher = new PayLauncher(context);
        sdkLancher.startPay(req);

    }

    /**
     * @param reqCode 请求码
     */
    public static void pay(ReqPayInfo req, Activity context, int reqCode) {
        PayLauncher sdkLancher = new PayLauncher(context);
        sdkLancher.startPayForResult(req, reqCode);


    }

}
