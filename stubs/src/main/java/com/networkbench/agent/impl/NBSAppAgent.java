/* Stand-in for the Tingyun (networkbench) APM SDK: the agent's public API (Flutter bridge calls); it reports nothing, has no switches and no cross-process header. */
package com.networkbench.agent.impl;

import java.util.HashMap;
import java.util.Map;

public class NBSAppAgent {
    public static Map<String, String> getSwitchConfig() {
        return new HashMap<String, String>();
    }

    public static String getCrossProcessHeaderValue() {
        return null;
    }

    public static void setOaidData(String oaid) {
    }

    public static void setUserIdentifier(String userIdentifier) {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }

    public static void setUserCrashMessage(String key, String value) {
    }

    public static void onEvent(String eventId, String tag, Map props) {
    }

    public static void reportErrorFlutter(String reason, Map props, String stacktrace, Integer type) {
    }

    public static void enterActionFlutter(String name, Integer key, String enterTime) {
    }

    public static void leaveAction(Integer key, String leaveTime, String tag, Map props) {
    }

    public static void leaveActionFlutterPage(Integer key, String leaveTime, String tag, Map props) {
    }

    public static void startWebRequestTiming(Map<String, Object> params) {
    }

    public static void stopWebRequestTiming(Map<String, Object> params) {
    }

    public static void setCustomOnResumeEndIns(String className) {
    }
}
