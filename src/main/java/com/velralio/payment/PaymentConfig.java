/*
 * Holds the payment module's process-wide settings in static fields: server base URLs, the WeChat
 * result page class, request codes, feature flags, and host values copied in at start-up. The
 * myelong and hotel URLs are built from apiHost and the two cashier URLs from
 * AppConstants.baseApiUrl, all once at class load. setApiHost rebuilds the first two and
 * updateServerUrl rebuilds all four. Several setters pass a client on to a utility class instead
 * of storing it here.
 */
package com.velralio.payment;

import com.velralio.base.config.BaseConstants;
import com.dp.android.elong.AppConstants;
import com.velralio.payment.dialogutil.PaymentWebViewActivity;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.NetConfigUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;

public class PaymentConfig {
    // 微信 AppId
    public static String wxAppId = "YOUR_WX_APP_ID";
    // QQ钱包 AppId
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static int sourceId = 9103;
    /**
     * Computed when the class loads and kept until setApiHost or updateServerUrl rebuilds them;
     * PaymentApi reads them only once, when it is first loaded.
     */
    public static String apiHost = BaseConstants.BaseServer.getServerUrl();
    public static String oauthHost = "https://oauth.example/";
    public static String myelongBaseUrl = apiHost + "myelong/";
    public static String cashierBaseUrl = AppConstants.baseApiUrl + "appCashier/";
    public static String cashierPciBaseUrl = AppConstants.baseApiUrl + "appCashierPci/";
    public static String hotelBaseUrl = apiHost + "hotel/";
    /**
     * Set by setRootActivityClass, by setTargetClass when given a non-null class, or by the lookup
     * in setPackageName; null until one of them runs.
     */
    private static Class<?> rootActivityClass;
    private static Class<?> resultActivityClass;
    public static boolean debugMode = false;
    /**
     * Default request codes; cashierRequestCode and refundRequestCode also have setters, and the
     * rest are public fields assigned directly.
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
        // The host is concatenated with no separator added, e.g. "H" gives myelongBaseUrl
        // "Hmyelong/"; the cashier URLs are not touched here.
        PaymentConfig.apiHost = host;
        myelongBaseUrl = PaymentConfig.apiHost + "myelong/";
        hotelBaseUrl = PaymentConfig.apiHost + "hotel/";
    }

	public static void setCountlyClient(PaymentCountlyUtils.CountlyClient countlyClient) {
		PaymentCountlyUtils.setClient(countlyClient);
	}

    public static void setShowPayAfterStay(Boolean isShow){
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
    	NetConfigUtil.notifyInitCallback();
    }

    // ---- set by PaymentHelper.initPayment (the host's settings) and read by the counter ----
    /** Stack traces of the pay SDK calls are printed in debug builds only. */
    public static boolean DEBUG = false;
    public static boolean o = false;
    public static String appFlavor;
    public static String configMode;
    public static boolean requestEncrypted;
    public static String appId;
    public static String packageName;
    public static int businessCode;
    public static boolean useSystemCertificate;
    public static String thirdPartyAppId;
    public static boolean cashAccountEnabled;
    public static String channelId;
    public static String appVersion;
    public static boolean weChatPayEnabled;
    public static String clientType;
    /** The counter's MVT experiment value (PaymentCountlyUtils.getPaymentMvtConfig). */
    public static int paymentMvt = 1;

    public static void setAppFlavor(String flavor) {
        appFlavor = flavor;
    }

    /** The page WeChat pay results go to; null keeps the host's {package}.wxapi.WXPayEntryActivity. */
    public static void setTargetClass(Class<?> target) {
        // A null target is ignored rather than clearing an earlier choice.
        if (target != null) {
            rootActivityClass = target;
        }
    }

    public static void setConfigMode(String mode) {
        configMode = mode;
    }

    public static void setRequestEncrypted(boolean encrypted) {
        requestEncrypted = encrypted;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /** The host's package; its wxapi.WXPayEntryActivity becomes the WeChat result page unless one was set. */
    public static void setPackageName(String name) {
        packageName = name;
        // Only a non-null package given while no result page is set triggers the lookup, e.g.
        // "a.b" loads "a.b.wxapi.WXPayEntryActivity"; a missing class is logged and the field
        // stays null. An explicit non-null target from setTargetClass wins in either call order:
        // set first, it skips this lookup; set later, it overwrites the result.
        if (rootActivityClass == null && name != null) {
            try {
                rootActivityClass = Class.forName(name + ".wxapi.WXPayEntryActivity");
            } catch (ClassNotFoundException e) {
                PaymentLogWriter.logException2("PaymentConfig", name, e);
            }
        }
    }

    public static void setBusinessCode(int code) {
        businessCode = code;
    }

    public static void setUseSystemCertificate(boolean use) {
        useSystemCertificate = use;
    }

    public static void setThirdPartyAppId(String id) {
        thirdPartyAppId = id;
    }

    public static void setCashAccountEnabled(boolean enabled) {
        cashAccountEnabled = enabled;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setWeChatPayEnabled(boolean enabled) {
        weChatPayEnabled = enabled;
    }

    public static void setClientType(String type) {
        clientType = type;
    }

    public static void setPaymentMvt(int value) {
        paymentMvt = value;
    }

    /** The API host follows the app's server setting for the flavor (the custom server URL when one is set). */
    public static void updateServerUrl(String flavor) {
        // Unlike setApiHost alone, this also rebuilds both cashier URLs by re-reading
        // AppConstants.baseApiUrl along with the current server URL.
        appFlavor = flavor;
        setApiHost(BaseConstants.BaseServer.getServerUrl());
        cashierBaseUrl = AppConstants.baseApiUrl + "appCashier/";
        cashierPciBaseUrl = AppConstants.baseApiUrl + "appCashierPci/";
    }

    public static Class<?> getWebViewActivityClass() {
        return PaymentWebViewActivity.class;
    }

    /**
     * getPaymentWebViewActivityClass, getWebViewActivityClass and this method all return
     * PaymentWebViewActivity.
     */
    public static Class<?> getWebViewActivity() {
        return PaymentWebViewActivity.class;
    }
}
