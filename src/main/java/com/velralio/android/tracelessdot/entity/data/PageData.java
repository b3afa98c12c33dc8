package com.velralio.android.tracelessdot.entity.data;

/**
 * The page the user is on (set by SaviorLifecycleCallback as activities resume), read when events are built.
 */
public class PageData {
    public static String pageName = "";
    public static String orgPageName = "";
    public static long enterTime;
}
