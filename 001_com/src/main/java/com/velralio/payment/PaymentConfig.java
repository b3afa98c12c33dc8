package com.velralio.payment;

import com.velralio.base.config.BaseConstants;
import com.dp.android.elong.AppConstants;
import com.velralio.payment.dialogutil.PaymentWebViewActivity;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.NetConfigUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;

/**
 * Process-wide static settings for the payment module. Set them before the first request is built.
 */
public class PaymentConfig {
    // 微信 AppId
    public static String wxAppId = "YOUR_WX_APP_ID";
    // QQ钱包 AppId
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static int sourceId = 9103;
    public static String apiHost = BaseConstants.BaseServer.getServerUrl();
    public static String oauthHost = "https://oauth.example/";
    /**
     * Derived from apiHost at class load. Only setApiHost recomputes this and hotelBaseUrl, so
     * assigning apiHost directly leaves both unchanged.
     */
    public static String myelongBaseUrl = apiHost + "myelong/";
    /**
     * Built on AppConstants.baseApiUrl rather than apiHost, so setApiHost does not move the
     * cashier URLs.
     */
    public static String cashierBaseUrl = AppConstants.baseApiUrl + "appCashier/";
    public static String cashierPciBaseUrl = AppConstants.baseApiUrl + "appCashierPci/";
    public static String hotelBaseUrl = apiHost + "hotel/";
    /**
     * Null until the matching setter is called.
     */
    private static Class<?> rootActivityClass;
    private static Class<?> resultActivityClass;
    public static boolean debugMode = false;
    /**
     * These request codes are public and mutable, but only the refund and cashier codes have
     * setters.
     */
    public static int refundRequestCode = 4311;
    public static int payRequestCode = 4307;
    public static int cashierRequestCode = 4316;
    public static int bindCardRequestCode = 4314;
    public static int signRequestCode = 4330;
    public static int queryRequestCode = 4333;
    public static int creditRequestCode = 2109;
    public static boolean debugLogEnabled = true;
    public static boolean secureMode = true;
    public static String mvtClassName = "com.velralio.utils.MVTTools";
    public static String mvtMethodName = "getMvtExpVarValue";

    public static Class<?> getResultActivityClass() {
        return resultActivityClass;
    }

    public static  Class<?> getRootActivityClass() {
        return rootActivityClass;
    }

    public static void setRootActivityClass(Class<?> rootActivity) {
        rootActivityClass = rootActivity;
    }

    public static void setResultActivityClass(Class<?> resultActivity) {
        resultActivityClass = resultActivity;
    }

    public static Class<?> getPaymentWebViewActivityClass() {
        return PaymentWebViewActivity.class;
    }

    public static void setCashierRequestCode(int cashierReuquestCode) {
        PaymentConfig.cashierRequestCode = cashierReuquestCode;
    }

    public static void setWxAppId(String wxAppId){
        PaymentConfig.wxAppId = wxAppId;
    }

    public static void setQQAppId(String qqAppId){
        PaymentConfig.qqAppId = qqAppId;
    }

    public static void setSourceId(int sourceId) {
        PaymentConfig.sourceId = sourceId;
    }

    public static void setDebugMode(boolean debugMode) {
        PaymentConfig.debugMode = debugMode;
    }

    public static void setSecureMode(boolean secureMode) {
        PaymentConfig.secureMode = secureMode;
    }

    public static void setRefundRequestCode(int requestCode) {
        PaymentConfig.refundRequestCode = requestCode;
    }

    public static void setApiHost(String host){
        PaymentConfig.apiHost = host;
        // This must run before PaymentApi is first loaded, since its constants copy these URLs at
        // that point.
        myelongBaseUrl = PaymentConfig.apiHost + "myelong/";
        hotelBaseUrl = PaymentConfig.apiHost + "hotel/";
    }

	public static void setCountlyClient(PaymentCountlyUtils.CountlyClient countlyClient) {
		PaymentCountlyUtils.setClient(countlyClient);
	}

    public static void setShowPayAfterStay(Boolean isShow){
        // A null argument throws NullPointerException here on unboxing.
        isShow.booleanValue();
    }

	public static void setUseIPConfig(boolean useIPConfig) {
    }

    public static void setLogWriterClient(PaymentLogWriter.LogWriterClient client) {
        PaymentLogWriter.setClient(client);
    }

    public static void setEnableThirdPayForTwice(boolean value) {
    }

	public static void setUserClient(UserClientUtil.UserClient client) {
        UserClientUtil.setClient(client);
    }

    public static void setEnableBillConnect(boolean enableBillConnect) {
    }

    public static void setMaxOrderAmount(int identifier) {
    }

    public static void setCAPwdResetClient(CAPwdResetClientUtil.CAPwdResetClient client) {
        CAPwdResetClientUtil.setClient(client);
    }

    public static void setNetConfigInitListener(NetConfigUtil.NetConfigInitListener client){
    	NetConfigUtil.setInitListener(client);
    	// notifyInitCallback runs right after registration, so this listener may be invoked before
    	// setNetConfigInitListener returns.
    	NetConfigUtil.notifyInitCallback();
    }
}
