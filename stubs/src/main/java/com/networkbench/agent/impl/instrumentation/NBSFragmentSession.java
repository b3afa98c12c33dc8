/* Stand-in for the Tingyun (networkbench) APM SDK: fragment lifecycle hooks; they measure nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String className) {
    }

    public static void fragmentOnCreateViewBegin(String className, String name, Object container) {
    }

    public static void fragmentOnCreateViewEnd(String className, String name) {
    }

    public static void fragmentSessionResumeBegin(String className, String name) {
    }

    public static void fragmentSessionResumeEnd(String className, String name) {
    }

    public static void fragmentStartEnd(String className, String name) {
    }

    public static void setUserVisibleHint(boolean visible, String className) {
    }

    public void fragmentSessionStarted(String className, String name, Object fragment) {
    }

    public void fragmentSessionPause(String className, Object fragment) {
    }
}
