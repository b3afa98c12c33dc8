/*
 * Static build settings. A test-mode flag chooses between the production and test API base URLs,
 * and the app id and tag are fixed values.
 */
package com.qualerel.android.global;

public class BuildConfigHelper {
    /**
     * Defaults to false, so the production base URL is returned until setTestMode(true) is called.
     */
    private static boolean testMode = false;

    private BuildConfigHelper() {

    }

    public static void setTestMode(boolean testMode) {
        BuildConfigHelper.testMode = testMode;
    }

    public static String getBaseUrl() {
        String url;
        if (isProduction()) {
            url = "http://api.example";
        } else {
            url = "http://api-test.example";
        }
        return url;
    }

    // Production unless test mode has been switched on
    public static boolean isProduction() {
        return !testMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getAppTag() {
        return "tc";
    }
}
