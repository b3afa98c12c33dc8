/*
 * A process-wide static holder for a pluggable UserClient. setClient must be called first. Every
 * accessor checks that a client is set and logged in, and otherwise returns false, returns "" or
 * does nothing.
 */
package com.velralio.payment.utils;

public class UserClientUtil {

    /**
     * Stays null until setClient runs; isLoggedIn guards every use.
     */
    private static UserClient client;

    public static void setClient(UserClient client) {
        UserClientUtil.client = client;
    }

    public interface UserClient {
        boolean isLogin();

        String getSessionToken();

        boolean isHasSetPwdForCashAccount();

        void setHasSetPwdForCashAccount(boolean pwdSet);
    }

    public static boolean isCashAccountPwdSet() {
        return isLoggedIn() && client.isHasSetPwdForCashAccount();
    }

    public static boolean isLoggedIn() {
        return client != null && client.isLogin();
    }

    /**
     * Silently ignored when no client is set or the user is logged out.
     */
    public static void setCashAccountPwdSet(boolean pwdSet) {
        if (isLoggedIn()) {
            client.setHasSetPwdForCashAccount(pwdSet);
        }
    }

    public static String getClientSessionToken() {
        // Returns "" rather than null when not logged in.
        return isLoggedIn() ? client.getSessionToken() : "";
    }
}
