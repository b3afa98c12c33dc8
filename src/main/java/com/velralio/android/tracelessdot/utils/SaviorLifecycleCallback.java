/*
 * Turns activity and fragment lifecycle callbacks into tracking events. A counter of started
 * activities detects app switches: going from zero to one after the first start records a
 * foreground event, and dropping to zero records a background event; each also sends a local
 * broadcast. Resuming or pausing an activity that is not filtered out sets the shared PageData
 * page names and records show and close nodes. In debug mode a resume only attaches the config
 * tool. For AppCompat activities, a fragment callback keeps a list of currently resumed fragments.
 */
package com.velralio.android.tracelessdot.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.entity.data.ResumeFragment;
import com.velralio.android.tracelessdot.newagent.ViewUtils;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;

import java.util.ArrayList;

/**
 * Describe: 无痕相关生命周期回调类
 */

public class SaviorLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Stays true until the first onActivityStarted, so the cold start is not reported as a return
     * to the foreground.
     */
    private boolean firstLaunch = true;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts started
     * activities; zero means none is visible.
     */
    private int resumedCount;

    private int createdCount;

    private ArrayList<ResumeFragment> resumedFragments = new ArrayList<>();
    FragmentManager.FragmentLifecycleCallbacks fragmentCallback = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            LogUtil.debug("SaviorLifecycleCallback", "onFragmentPaused : " + f.getClass().getName());
            // Removal builds a fresh ResumeFragment from the class name, so it depends on how
            // ResumeFragment defines equality.
            resumedFragments.remove(new ResumeFragment(f.getClass().getName()));
            super.onFragmentPaused(fm, f);
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            LogUtil.debug("SaviorLifecycleCallback", "onFragmentResumed : " + f.getClass().getName() + " isHidden " + f.isHidden());
            ResumeFragment resumeFragment = new ResumeFragment(f.getClass().getName(), f.isHidden());
            resumedFragments.add(resumeFragment);
            super.onFragmentResumed(fm, f);
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
        // Registered recursively, so fragments nested inside fragments are reported too; the same
        // callback object is unregistered in onActivityDestroyed.
        if (activity instanceof AppCompatActivity)
            ((AppCompatActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, true);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: with one activity, pressing Home stops it (count 1 to 0, background event);
        // reopening starts it while the count is 0 and firstLaunch is false, giving a foreground
        // event.
        if (resumedCount == 0 && !firstLaunch) {//后台切前台
            EventData eventData = new EventData();
            eventData.setProductid("0");
            eventData.setEventId("100238");
            eventData.setEventname("foreground");
            eventData.setEventType(EventType.foreground);
            EventRecorder.recordEvent(eventData, true);
            LogUtil.info(LOGTAG, "---------后台切前台");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.te.savior.broadcast.foreground"));

        }

        firstLaunch = false;
        resumedCount++;
    }

    public static final String LOGTAG = "SaviorLifecycleCallback";

    @Override
    public void onActivityResumed(final Activity activity) {
        if (InjectFilter.isIgnoredActivity(activity.getClass().getName())) {
            return;
        }

        // A Flutter host activity is named by its url extra and any other by its class name;
        // ignored activities return above and leave the previous page name in place.
        PageData.pageName = getLaunchUrl(activity) == null ? activity.getClass().getName() : getLaunchUrl(activity);
        // In debug mode nothing is recorded and enterTime is not updated; the config tool is
        // attached instead.
        if (Savior.getInstance().isDebugModel()) {
            Savior.getInstance().getConfigToolsSupport().attachActivity(activity);
            return;
        }

        PageData.enterTime = System.currentTimeMillis();

        NodeSavior data = new NodeSavior();
        data.setPageName(PageData.pageName);
        data.setIdentifier(ViewUtils.getShowKey(data.getPageName()));
        SaviorRecorder.recordNodeClose(data);
        Savior.getInstance().onEvent(data, EventType.show);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (InjectFilter.isIgnoredActivity(activity.getClass().getName())) {
            return;
        }

        if (Savior.getInstance().isDebugModel()) {
            return;
        }
        NodeSavior data = new NodeSavior();
        // Uses the name set by the latest resume that was not ignored, so the close node normally
        // matches the show node of the same page.
        data.setPageName(PageData.pageName);
        data.setIdentifier(ViewUtils.getCloseKey(data.getPageName()));
        SaviorRecorder.recordNode(data);
        Savior.getInstance().onEvent(data, EventType.close);
        // Set after recording, so it holds the page being left and is still there when the next
        // page resumes.
        PageData.orgPageName = getLaunchUrl(activity) == null ? activity.getClass().getName() : getLaunchUrl(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        resumedCount--;
        if (resumedCount == 0) {//前台切后台
            EventData eventData = new EventData();
            eventData.setProductid("0");
            eventData.setEventId("100237");
            eventData.setEventname("background");
            eventData.setEventType(EventType.background);
            EventRecorder.recordEvent(eventData, true);
            LogUtil.info(LOGTAG, "---------前台切后台");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.te.savior.broadcast.background"));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdCount--;
        if (activity instanceof AppCompatActivity)
            ((AppCompatActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
    }

    public ArrayList<ResumeFragment> getResumedFragments() {
        return resumedFragments;
    }

    // Flutter pages are identified by the "url" extra of their host activity
    private String getLaunchUrl(Activity activity) {

        String flutterPage = null;

        // Only this one activity class is checked; an empty or missing url gives null, so callers
        // fall back to the class name.
        if (activity.getClass().getName().equals("com.velralio.android.flutter.ELongBoostActivity")) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                flutterPage = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(flutterPage)) {
                    return flutterPage;
                }
            }
        }
        return null;
    }

}
