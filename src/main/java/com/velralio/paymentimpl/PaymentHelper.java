/*
 * Sets up the payment library by writing fixed values and callback objects into static
 * PaymentConfig setters, which connect it to the host app. The callbacks cover the password-reset
 * route, analytics through EventReportTools and MVTTools, error logging through LogWriter, and
 * login and session data read live from the User singleton. Apart from the setters, no field or
 * state is kept here, and each callback forwards straight to app code when the library calls it.
 * updateServerURL is separate from initPayment and only passes a flavor on to PaymentConfig.
 */
package com.velralio.paymentimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.countly.EventReportTools;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.NetConfigUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;
import com.velralio.utils.AppFlavorUtils;
import com.velralio.utils.MVTTools;

import java.util.Map;

public class PaymentHelper {

    /***
     * 收银台初始化
     */
    public static void initPayment(Context context) {

        // Each call overwrites static PaymentConfig values, so the last call applies to the whole
        // process.
        PaymentConfig.setAppFlavor(AppFlavorUtils.getAppFlavor());
        // No target class is set, so whatever PaymentConfig does with a null target applies to
        // every counter in the process.
        PaymentConfig.setTargetClass(null);
        PaymentConfig.setConfigMode(IConfig.getConfigMode());
        PaymentConfig.setRequestEncrypted(true);
        PaymentConfig.setAppId(AppConstants.PaymentAppId);
        PaymentConfig.setPackageName(AppConstants.PaymentPackageName);
        PaymentConfig.setBusinessCode(4316);
        PaymentConfig.setUseSystemCertificate(true);
        PaymentConfig.setThirdPartyAppId("YOUR_APP_ID");
        PaymentConfig.setCashAccountEnabled(true);
        PaymentConfig.setChannelId(AppConstants.PaymentChannelId);
        PaymentConfig.setAppVersion(AppConstants.PaymentAppVersion);
        PaymentConfig.setWeChatPayEnabled(false);
        PaymentConfig.setClientType(AppConstants.PaymentClientType);
        // The init callback does nothing.
        PaymentConfig.setNetConfigInitListener(new NetConfigUtil.NetConfigInitListener() {
            @Override
            public void initCallback() {
            }
        });
        // Same plugin route as RailwayPaymentCounterImpl.getCAPasswordResetActivityIntent, but
        // that version catches any Exception and logs it, while this one returns null silently and
        // only for a missing package.
        PaymentConfig.setCAPwdResetClient(new CAPwdResetClientUtil.CAPwdResetClient() {
            @Override
            public Intent getCAPwdIntent(Activity activity) {

                try {
                    // Returns null when the target package is not found. Other exceptions are not
                    // caught here.
                    return Mantis.getPluginIntent(activity, RouteConfig.FlutterMyElongRevisePayPassword.getPackageName(), RouteConfig.FlutterMyElongRevisePayPassword.getAction());
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        });


        // Page open and spot click events each go to both EventReportTools and MVTTools. The
        // three-argument page info goes only to EventReportTools, and the four-argument overload
        // goes only to MVTTools.
        PaymentConfig.setCountlyClient(new PaymentCountlyUtils.CountlyClient() {
            @Override
            public void UserClientPageInfo(String method, String webview) {
                EventReportTools.reportInfo(
                        method, webview);
            }

            @Override
            public void UserClientPageOpen(String method, String activity) {
                EventReportTools.sendPageOpenEvent(method, activity);
                // MVTTools gets only the method. The activity name reaches EventReportTools alone.
                MVTTools.recordShowEvent(method);
            }

            @Override
            public void UserClientSpotClick(String method, String spot) {
                EventReportTools.sendPageSpotEvent(method, spot);
                MVTTools.recordClickEvent(method, spot);
            }

            @Override
            public void UserClientPageInfo(String method, String params,
                                           Object extso) {
                // Only Map payloads are recorded. The unchecked cast assumes String keys and
                // values, and any failure in this block, a ClassCastException from putAll
                // included, is logged and not rethrown.
                try {
                    // A null or non-Map extso fails this test, so nothing is recorded and nothing
                    // is logged.
                    if (extso instanceof Map<?, ?>) {
                        InfoEvent event = new InfoEvent();
                        event.putAll((Map<String, String>) extso);
                        MVTTools.recordInfoEvent(method, params,
                                event);
                    }
                } catch (Exception e) {
                    // The method name is the log tag and no stack trace text is passed, so
                    // LogWriter gets only the exception itself.
                    LogWriter.logException(method, "", e);
                }
            }

        });
        PaymentConfig.setLogWriterClient(new PaymentLogWriter.LogWriterClient() {
            @Override
            public void logException(String tty, String sTackTrace, Exception e1) {
                // Payment library errors go to the app's own LogWriter.
                LogWriter.logException(tty, sTackTrace, e1);
            }

            // The crash level is passed through unchanged, so its meaning is whatever
            // LogWriter.sendCrashLog assigns to it.
            public void sendCrashLogToServer(Exception e, int lev) {
                LogWriter.sendCrashLog(e, lev);
            }
        });
        PaymentConfig.setUserClient(new UserClientUtil.UserClient() {
            // Proxy, session and login values are read from User on every call, so they follow the
            // current login state.
            public String getProxy() {
                return User.getInstance().getProxyMsg();
            }

            // Password and card number are fixed constants and are not read from User, unlike the
            // other values in this client.
            public String getPassword() {
                return "";
            }

            public long getCardNo() {
                return 0l;
            }

            @Override
            public String getSessionToken() {
                return User.getInstance().getSessionToken();
            }

            @Override
            public boolean isLogin() {
                // The library's login check follows User directly, so a logout elsewhere in the
                // app shows up on its next call without any new setup.
                return User.getInstance().isLogin();
            }

            @Override
            public boolean isHasSetPwdForCashAccount() {
                return User.getInstance().isHasSetPwdForCashAccount();
            }

            @Override
            public void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount) {
                // The write goes to the shared User singleton, so a later
                // isHasSetPwdForCashAccount call from the library or the app reads the new flag.
                User.getInstance().setHasSetPwdForCashAccount(hasSetPwdForCashAccount);
            }

        });
    }

    /**
     * 更服域名切换
     */
    public static void updateServerURL(String flavor) {
        // Delegates to PaymentConfig. The flavor selects the payment server domain.
        PaymentConfig.updateServerUrl(flavor);
    }
}
