/*
 * Keeps process-wide static state for page tracing, fed by ElongActivityLifecycle: a stack of live
 * activities, a history of at most 20 PageInfo entries, the newest entry as currentPage, and a
 * flag that is set when the tab home activity is created or resumed and cleared when it pauses.
 * Create and resume events push or reorder the activity, append its class name to the history
 * unless it repeats the last entry, and then stamp onCreate or onResume on that entry. Destroy
 * removes the activity from the stack. getCurrentPageClass and getPageTraceJson read the history.
 */
package com.qualerel.apmbase.pagetrace;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;

import java.util.LinkedList;
import java.util.Stack;

/**
 * 页面轨迹记录工具
 */
public class PageTrackUtils {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static PageInfo currentPage;
    private static boolean trackingPaused;
    private static LinkedList<PageInfo> pageHistory = new LinkedList<>();

    private static void setTrackingPaused(boolean isPause) {
        PageTrackUtils.trackingPaused = isPause;
    }

    /**
     * Called on destroy; an activity that is not in the stack leaves the stack unchanged.
     */
    static void removeActivity(Activity activity) {
        try {
            if (activityStack.isEmpty()) {
                return;
            }
            if (activity != null) {
                activityStack.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void handleActivityPaused(final Activity activity) {
        try {
            String activityClassName = getActivityClassName(activity);
            // Pausing the tab home activity clears the flag, so the listed classes are traced
            // again.
            if (isTabHome(activityClassName)) {
                setTrackingPaused(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录activity
     */
    private static void recordActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        String activityClassName = getActivityClassName(activity);
        addPageInfo(activityClassName);
    }

    static void handleActivityResumed(Activity activity) {
        try {
            String activityClassName = getActivityClassName(activity);
            if (isTabHome(activityClassName)) {
                setTrackingPaused(true);
            }
            // While the flag is set, resumes of an unnamed activity or of the three listed classes
            // are dropped entirely, with no stack change and no history entry.
            if (trackingPaused && (null == activityClassName || "com.velralio.android.home.RevisionHomeActivity".equals(activityClassName) ||
                    "com.velralio.android.rn.MainActivity".equals(activityClassName)
                    || "com.velralio.myelong.activity.UserCenterActivity".equals(activityClassName))) {
                return;
            }

            // Brings an already tracked activity to the top; an untracked one is pushed after a
            // remove that does nothing, but nothing is pushed when the stack is empty.
            if (!activityStack.isEmpty()) {
                Activity currentActivity = activityStack.peek();
                if (currentActivity != null && activity != null && activity != currentActivity) {
                    activityStack.remove(activity);
                    activityStack.push(activity);// push to top
                }
            }

            recordActivity(activity);
            // Example: creating A adds A with onCreate; resuming A is a repeat, so the same entry
            // switches to onResume.
            updateCurrentPageMethod(activityClassName, "onResume");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void handleActivityCreated(Activity activity) {
        try {
            String activityClassName = getActivityClassName(activity);
            if (isTabHome(activityClassName)) {
                setTrackingPaused(true);
            }
            if (trackingPaused && (null == activityClassName || "com.velralio.android.home.RevisionHomeActivity".equals(activityClassName) || "com.velralio.android.rn.MainActivity".equals(activityClassName)
                    || "com.velralio.myelong.activity.UserCenterActivity".equals(activityClassName)
            )) {
                return;
            }
            if (null != activityStack) {
                activityStack.push(activity);
            }
            recordActivity(activity);
            updateCurrentPageMethod(activityClassName, "onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentPageClass() {
        if (null != pageHistory) {
            PageInfo peekLast = pageHistory.peekLast();
            if (null != peekLast) {
                return peekLast.getClassName();
            }
        }
        return null;
    }


    /**
     * The PageInfo, and so its timestamp, is built before the null check. Example with 20 entries:
     * a new class drops the oldest entry, keeping the size at 20.
     */
    private static void addPageInfo(String className) {
        PageInfo pageInfo = new PageInfo(className);
        if (className == null || pageHistory == null) {
            return;
        }
        PageInfo last = pageHistory.peekLast();
        if (last != null && last.equals(pageInfo)) {
            return;
        }
        if (pageHistory.size() >= 20) {
            pageHistory.poll();
        }
        // currentPage moves only when an entry is added, so updateCurrentPageMethod can only stamp
        // the newest distinct page.
        currentPage = pageInfo;
        pageHistory.offer(pageInfo);
    }

    private static boolean isTabHome(String activityClassName) {
        return "com.velralio.activity.others.TabHomeActivity".equals(activityClassName);
    }


    public static String getPageTraceJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            if (null != pageHistory && pageHistory.size() > 0) {
                PageInfo[] pageArray = new PageInfo[pageHistory.size()];
                pageHistory.toArray(pageArray);
                // Entries are added as PageInfo objects and converted by fastjson when the array
                // is turned into text.
                for (PageInfo pageInfo : pageArray) {
                    jsonArray.add(pageInfo);
                }
                return jsonArray.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty history returns null rather than an empty array.
        return null;
    }

    private static void updateCurrentPageMethod(String activityClassName, String methodName) {
        try {
            if (currentPage == null || null == activityClassName || !activityClassName.equals(currentPage.getClassName())) {
                return;
            }
            currentPage.setMethodName(methodName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getActivityClassName(Context activity) {
        String activityClassName = null;
        try {
            if (activity != null) {
                activityClassName = activity.getClass().getName();
                // For that one runtime class the superclass name is used instead, so the trace
                // records the class it extends.
                if ("com.velralio.mobile.plugin.baseactivity".equals(activityClassName) && activity.getClass().getSuperclass() != null) {
                    activityClassName = activity.getClass().getSuperclass().getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null for a null activity or on failure; callers treat null as unnamed.
            activityClassName = null;
        }
        return activityClassName;
    }
}
