/*
 * Decides which pages and views tracking skips, and passes nodes to the configuration tool when it
 * is open. Ignored activities come from a fixed list plus one package prefix; ignored views are
 * those on an ignored page or carrying a listed String tag. Both lists are filled once in the
 * static initialiser.
 */
package com.velralio.android.tracelessdot.support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:过滤条件
 */


public class InjectFilter {
    private static List<String> ignoredTags = new ArrayList<>();

    private static List<String> ignoredActivities;

    static {
        ignoredTags.add("____savior_config_tools");
        ignoredActivities = new ArrayList<>();
        ignoredActivities.add("com.velralio.android.saviorconfig.ui.SaviorConfigShowToolActivity");
        ignoredActivities.add("com.velralio.android.saviorconfig.ui.SaviorConfigViewToolActivity");
        ignoredActivities.add("com.velralio.android.rn.MainActivity");
        ignoredActivities.add("com.velralio.myelong.activity.UserCenterActivity");
    }

    public static boolean isIgnoredActivity(String activityName) {
        if (ignoredActivities.contains(activityName)) {
            //黑名单
            return true;
        }
        // A null name gets past the list check, because ArrayList.contains(null) is false here,
        // and is then treated as ignored.
        if (activityName == null) {
            return true;
        }
        if (activityName.startsWith("com.velralio.android_tedebug.activity")) {
            return true;
        }
        return false;
    }

    private static boolean isIgnoredTag(String tag) {
        if (ignoredTags.contains(tag)) {
            return true;
        }
        return false;
    }

    /**
     * return true 被过滤
     */
    public static boolean isIgnoredView(View view) {
        try {
            boolean isIgnored = false;
            // An empty current page name skips the page check and goes straight to the tag check.
            if (!TextUtils.isEmpty(PageData.pageName)) {
                isIgnored = isIgnoredActivity(PageData.pageName);
            }

            if (!isIgnored) {
                Object tag = view.getTag();
                if (tag instanceof String)
                    isIgnored = isIgnoredTag((String) tag);
            }

            return isIgnored;
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Returns true when the node was handed to the config tool; the activity passed on is null
     * when the view's context is not itself an Activity.
     */
    public static boolean handleConfigTool(View view, NodeSavior nodeSavior) {
        if (Savior.getInstance().isOpenSaviorConfigTool()) {
            Activity activity = null;
            if (view != null && view.getContext() instanceof Activity) {
                activity = (Activity) view.getContext();
            }
            Savior.getInstance().getConfigToolsSupport().collectNode(activity, view, nodeSavior);
            return true;
        }
        return false;
    }
}
