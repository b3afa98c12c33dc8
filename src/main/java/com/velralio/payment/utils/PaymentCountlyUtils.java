/*
 * Forwards page and click events to a CountlyClient installed through setClient, and each log
 * method does nothing until a client is set. getPaymentMvtConfig is separate: it reads an integer
 * setting through PaymentUtil.invokeStaticMethod and falls back to 1.
 */
package com.velralio.payment.utils;

public class PaymentCountlyUtils {
    public static CountlyClient client;

    public static void setClient(CountlyClient countlyClient) {
        client = countlyClient;
    }

    public static final void logPageInfo(String pageName, String ubtTag) {
        if (client != null) {
            client.UserClientPageInfo(pageName, ubtTag);
        }
    }

    public static final void logPageOpen(String pageName, String ubtTag) {
        if (client != null) {
            client.UserClientPageOpen(pageName, ubtTag);
        }
    }

    /**
     * Reuses logSpotClick, passing the tag as the page name and "back" as the spot tag.
     */
    public static final void logBackClick(String ubtTag) {
        logSpotClick(ubtTag, "back");
    }

    public static final void logSpotClick(String pageName, String spotTag) {
        if (client != null) {
            client.UserClientSpotClick(pageName, spotTag);
        }
    }

    public static final void logPageInfoWithExtra(String ubtTag, String extra, Object param) {
        if (client != null) {
            client.UserClientPageInfo(ubtTag, extra, param);
        }
    }

    /**
     * The local default is passed as the string "1", and the returned string is parsed: "2" gives
     * 2, while a non-numeric result or any exception is logged and leaves 1.
     */
    public static final int getPaymentMvtConfig() {
        int localValue = 1;
        int netValue = localValue;
        try {
            String value = PaymentUtil.invokeStaticMethod("31", "25", String.valueOf(localValue));
            netValue = Integer.parseInt(value);
        } catch (Exception e) {
            PaymentLogWriter.logException2("getPaymentMVTConfig", "", e);
        }
        return netValue;
    }

    /**
     * UserClientPageInfo is overloaded; only logPageInfoWithExtra uses the three-argument form,
     * with its extra string and parameter object.
     */
    public interface CountlyClient {
        public void UserClientPageInfo(String ubtTag, String extra, Object param);

        void UserClientPageInfo(String pageName, String spotTag);

        void UserClientPageOpen(String pageName, String spotTag);

        void UserClientSpotClick(String pageName, String spotTag);
    }
}
