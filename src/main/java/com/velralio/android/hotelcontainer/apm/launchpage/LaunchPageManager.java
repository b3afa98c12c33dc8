/*
 * A process-wide singleton times the launch of configured activities stage by stage and hands each
 * finished record to an upload callback. Pages are keyed by simple class name. onIntentStart
 * stamps a start time into the intent, onActivityCreated opens a LaunchOnceActInfo, and
 * onActivityInitDone closes the init stage. markStepStart and markStepEnd time sub-steps, and
 * onPageRendered, driven by AutoSpeedFrameLayout draws, closes the render stages and uploads.
 * Records sit in an unsynchronized list matched by weak activity reference, and whichever stage
 * closes drains the shared HotelCostTimeCalculateManager cost times.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.android.hotelcontainer.apm.launchpage.costtime.HotelCostTimeCalculateManager;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchOnceActInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.inter.IAutoPageSpeed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 阶段上报能力
 * 业务方调用
 */
public class LaunchPageManager implements IAutoPageSpeed {

    /**
     * Maps a simple activity class name to its sub-step names; a page is monitored whenever it has
     * an entry here, even an empty list.
     */
    HashMap<String, ArrayList<String>> pageChildren = new HashMap<>();

    /**
     * Pages whose records start with enabled set; for any other page, onPageRendered uploads only
     * after markHitCache turns enabled on.
     */
    HashMap<String, Boolean> pageEnabled = new HashMap<>();

    /**
     * Written by setPageLoadFlag and read by isPageLoadFlag; nothing else in this class uses these
     * flags.
     */
    HashMap<String, Boolean> pageLoadFlags = new HashMap<>();


    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static LaunchPageManager instance = new LaunchPageManager();

    public static LaunchPageManager getInstance() {
        return instance;
    }

    /**
     * Live records, one per activity instance. Records whose activity has been collected are
     * pruned only in finishRecord.
     */
    List<LaunchOnceActInfo> actInfoList = new ArrayList<>();


    /**
     * Null until setConfig runs, and attached to each record just before it uploads.
     */
    LaunchPageUploadManager.LaunchPageUploadCallBack uploadCallBack;

    /**
     * Replaces the whole configuration: all three maps are cleared first, so pages from an earlier
     * config stop being tracked. pageConfig and both maps it returns must be non-null, because
     * putAll throws on null. Records already in actInfoList are kept.
     */
    public void setConfig(LaunchPageConfig pageConfig, LaunchPageUploadManager.LaunchPageUploadCallBack uploadCallBack) {
        this.pageChildren.clear();
        this.pageEnabled.clear();
        this.pageLoadFlags.clear();
        HashMap<String, ArrayList<String>> pageChildren = pageConfig.getPageChildren();
        this.pageChildren.putAll(pageChildren);

        HashMap<String, Boolean> pageEnabled = pageConfig.getPageEnabled();
        this.pageEnabled.putAll(pageEnabled);

        this.uploadCallBack = uploadCallBack;
    }


    /**
     * 清理指定节点
     */
    private void removeActInfo(LaunchOnceActInfo tracerInfo) {
        if (tracerInfo == null) {
            return;
        }
        tracerInfo.release();
        actInfoList.remove(tracerInfo);
    }

    /**
     * 跳转到需监测的页面时，在intent中记录启动开始时间
     */
    public void onIntentStart(Intent pSrcIntent) {
        if (pSrcIntent == null) {
            return;
        }
        ComponentName componentName = pSrcIntent.getComponent();
        if (componentName == null ||
                TextUtils.isEmpty(componentName.getClassName())) {
            return;
        }
        // Keeps the text after the last dot, so "a.b.DetailActivity" gives "DetailActivity"; a
        // name without a dot is kept whole, because lastIndexOf returns -1.
        String className = componentName.getClassName().substring(componentName.getClassName().lastIndexOf(".") + 1, componentName.getClassName().length());
        List<String> pageChildren = this.pageChildren.get(className);
        // An unconfigured page leaves the intent untouched and keeps any cost times collected so
        // far.
        if (pageChildren == null) {
            return;
        }
        // Stores "launch-start-time" in the intent; onActivityInitDone reads it back as the start
        // of the launch stage.
        markLaunchStart(pSrcIntent);

        // Empties the shared cost-time buffer, so the launch stage drained in onActivityCreated
        // starts fresh from this navigation.
        HotelCostTimeCalculateManager.clearCostTimes();
    }


    public void onActivityCreated(Activity pActivity) {
        if (pActivity == null) {
            return;
        }
        // An existing record for this instance is released and removed here. Because tracerInfo
        // still points to it, the creation block below is skipped, and the same object is refilled
        // and appended again.
        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        if (tracerInfo != null) {
            removeActInfo(tracerInfo);
        }

        // Only pages listed in pageChildren get a record; any other page returns here, after an
        // old record has already been dropped.
        List<String> pageChildren = this.pageChildren.get(pActivity.getClass().getSimpleName());
        if (pageChildren == null) {
            return;
        }
        if (tracerInfo == null) {
            tracerInfo = new LaunchOnceActInfo();
            tracerInfo.activityRef = new WeakReference<>(pActivity);
            String className = pActivity.getClass().getSimpleName();
            tracerInfo.setStepKeys((ArrayList<String>) pageChildren);
        }

        LaunchInfo.LaunchOperation launchOperation = new LaunchInfo.LaunchOperation();
        launchOperation.stepName = LaunchInfo.launchDataStep;
        launchOperation.type = LaunchInfo.firstStepCode;
        // The launch stage ends now. Its start, and so its costTime, is filled in later by
        // onActivityInitDone from the intent stamp.
        launchOperation.endTime = System.currentTimeMillis();
        tracerInfo.launchOperation = launchOperation;
        // Cost times gathered since onIntentStart are attached to the launch stage.
        tracerInfo.launchOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());
        LaunchInfo.LaunchOperation initOperation = new LaunchInfo.LaunchOperation();
        initOperation.stepName = LaunchInfo.initDataStep;
        initOperation.type = LaunchInfo.firstStepCode;
        // The init stage starts at the moment the launch stage ends.
        initOperation.startTime = System.currentTimeMillis();
        tracerInfo.initOperation = initOperation;
        tracerInfo.setState(LaunchOnceActInfo.State.Opened);
        // Boolean.TRUE.equals treats a missing or null entry as false.
        tracerInfo.enabled = Boolean.TRUE.equals(this.pageEnabled.get(pActivity.getClass().getSimpleName()));
        addActInfo(tracerInfo);
    }

    /**
     * Wraps only when the view's context resolves to an activity whose page is configured;
     * otherwise the same view comes back, and null stays null. It checks config, whereas
     * inflateWithAutoSpeed checks for a live record.
     */
    public View wrapAutoSpeed(View retView) {

        if (retView == null) {
            return null;
        }

        Activity activity = findActivity(retView.getContext());
        if (activity == null) {
            return retView;
        }

        List<String> pageChildren = this.pageChildren.get(activity.getClass().getSimpleName());
        if (pageChildren == null) {
            return retView;
        }

        return AutoSpeedFrameLayout.wrapWithAutoSpeed(retView);
    }

    /**
     * 加载布局，页面已有记录时用AutoSpeedFrameLayout包装
     */
    public View inflateWithAutoSpeed(Context pContext, int layoutId) {
        // Every failure returns null, unlike wrapAutoSpeed. Inflating with a null root drops the
        // layout root's layout_ attributes, and the wrapper then sizes the child with
        // MATCH_PARENT.
        if (pContext == null || layoutId == 0) {
            return null;
        }
        Activity activity = findActivity(pContext);
        if (activity == null) {
            return null;
        }
        if (findActInfo(activity) == null) {
            return null;
        }
        return AutoSpeedFrameLayout.wrapWithAutoSpeed(LayoutInflater.from(pContext).inflate(layoutId, null));
    }

    private long getLaunchStartTime(Intent pSrcIntent) {
        // 0 means no stamp: either the intent is null or the extra was never set.
        return pSrcIntent != null ? pSrcIntent.getLongExtra("launch-start-time", 0) : 0;
    }

    private void markLaunchStart(Intent pSrcIntent) {
        if (pSrcIntent != null) {
            pSrcIntent.putExtra("launch-start-time", System.currentTimeMillis());
        }
    }

    private void clearLaunchStartTime(Intent pSrcIntent) {
        // After removal, a later getLaunchStartTime on this intent reads 0.
        if (pSrcIntent != null) {
            pSrcIntent.removeExtra("launch-start-time");
        }
    }

    public void onActivityInitDone(Activity pActivity) {
        if (pActivity == null) {
            return;
        }
        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        if (tracerInfo == null) {
            return;
        }

        LaunchInfo.LaunchOperation initOperation = tracerInfo.initOperation;
        // Needs a record opened by onActivityCreated; an init startTime of 0 means the init stage
        // never began.
        if (initOperation == null ||
                initOperation.startTime == 0) {
            return;
        }

        LaunchInfo.LaunchOperation launchOperation = tracerInfo.launchOperation;
        if (launchOperation != null) {
            long launchStartTime = getLaunchStartTime(pActivity.getIntent());
            //跳转入口没有调用onIntentStart时没有开始时间，取结束时间
            launchOperation.startTime = launchStartTime == 0 ?
                    launchOperation.endTime : launchStartTime;
            // For example, a stamp of 1000 and onActivityCreated at 1300 give a costTime of 300;
            // with no stamp, start equals end and the cost is 0.
            launchOperation.costTime = launchOperation.endTime - launchOperation.startTime;

        }

        initOperation.stepName = LaunchInfo.initDataStep;
        initOperation.type = LaunchInfo.firstStepCode;
        initOperation.endTime = System.currentTimeMillis();
        // For example, init starting at 1300 and finishing at 1500 gives a costTime of 200.
        initOperation.costTime = initOperation.endTime - initOperation.startTime;
        initOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());
        // Moves the record from Opened to Inited; markStepEnd and onPageRendered branch on this
        // state.
        tracerInfo.setState(LaunchOnceActInfo.State.Inited);
        // markStepEnd may already have created this stage if every sub-step finished before init
        // was done.
        if (null == tracerInfo.firstRenderOperation) {
            tracerInfo.firstRenderOperation = new LaunchInfo.LaunchOperation();
        }
        tracerInfo.firstRenderOperation.stepName = LaunchInfo.loadDataStep;
        tracerInfo.firstRenderOperation.type = LaunchInfo.firstStepCode;
        tracerInfo.firstRenderOperation.startTime = System.currentTimeMillis();
        // A fresh stage has endTime 0, and one closed earlier by markStepEnd can end before this
        // start; in either case endTime is raised to startTime.
        if (tracerInfo.firstRenderOperation.startTime > tracerInfo.firstRenderOperation.endTime) {
            tracerInfo.firstRenderOperation.endTime = tracerInfo.firstRenderOperation.startTime;
        }

        // When isFinished already holds, the load stage is closed here with a near-zero cost, the
        // record moves to Loaded, and startRender opens the second render stage.
        if (tracerInfo.isFinished()) {
            tracerInfo.setState(LaunchOnceActInfo.State.Loaded);
            tracerInfo.firstRenderOperation.endTime = System.currentTimeMillis();
            tracerInfo.firstRenderOperation.costTime = tracerInfo.firstRenderOperation.endTime - tracerInfo.firstRenderOperation.startTime;
            tracerInfo.firstRenderOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());
            startRender(pActivity);
        }
    }

    /**
     * 开始记录数据渲染阶段
     */
    public void startRender(Activity pActivity) {
        // Replaces any earlier second-render stage. onPageRendered sets its end on a later draw,
        // once the record is Loaded.
        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        if (tracerInfo == null) {
            return;
        }
        tracerInfo.secondRenderOperation = new LaunchInfo.LaunchOperation();
        tracerInfo.secondRenderOperation.stepName = LaunchInfo.secondRenderDataStep;
        tracerInfo.secondRenderOperation.type = LaunchInfo.firstStepCode;
        tracerInfo.secondRenderOperation.startTime = System.currentTimeMillis();
    }

    public void markStepEnd(Activity pActivity, String pSubstep, String pResponseHeaderSts,
                            long pEndTime, boolean isLoaded, boolean isRendered
    ) {
        if (pActivity == null ||
                TextUtils.isEmpty(pSubstep)) {
            return;
        }
        // An end time of 0 means now, matching markStepStart.
        pEndTime = pEndTime == 0 ? System.currentTimeMillis() : pEndTime;
        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        if (tracerInfo == null) {
            return;
        }
        // Only a step that markStepStart added can end here; unknown names are ignored.
        LaunchInfo.LaunchOperation targetOperation = tracerInfo.findOperation(pSubstep);
        if (targetOperation == null) {
            return;
        }
        // Both flags are overwritten on each call, so upload reports the values from the last call
        // as hitCache and hitCacheOrCacheing.
        tracerInfo.loaded = isLoaded;
        tracerInfo.rendered = isRendered;
        targetOperation.endTime = pEndTime;
        targetOperation.message = pResponseHeaderSts;
        // For example, a start of 2000 and an end of 2450 give a costTime of 450.
        targetOperation.costTime = targetOperation.endTime - targetOperation.startTime;
        // Once every sub-step is finished, the first-render (load data) stage is closed at
        // pEndTime.
        if (tracerInfo.isFinished()) {
            if (tracerInfo.firstRenderOperation == null) {
                tracerInfo.firstRenderOperation = new LaunchInfo.LaunchOperation();
                tracerInfo.firstRenderOperation.stepName = LaunchInfo.loadDataStep;
                tracerInfo.firstRenderOperation.type = LaunchInfo.firstStepCode;
                tracerInfo.firstRenderOperation.startTime = System.currentTimeMillis();
            }
            // In Inited, the record advances to Loaded and the second render starts. For example,
            // an init end of 1500 and a pEndTime of 2450 give a costTime of 950. In any other
            // state, the times are set but the state stays as it is.
            if (tracerInfo.getState() == LaunchOnceActInfo.State.Inited) {
                tracerInfo.setState(LaunchOnceActInfo.State.Loaded);
                // The stage start is taken from the end of init, not from the startTime that may
                // have been set just above.
                tracerInfo.firstRenderOperation.startTime = tracerInfo.initOperation.endTime;
                tracerInfo.firstRenderOperation.endTime = pEndTime;
                tracerInfo.firstRenderOperation.costTime = tracerInfo.firstRenderOperation.endTime - tracerInfo.firstRenderOperation.startTime;
                Log.e("sub", "loadDataStep=" + tracerInfo.firstRenderOperation.costTime);

                tracerInfo.firstRenderOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());
                startRender(pActivity);
            } else {
                tracerInfo.firstRenderOperation.startTime = tracerInfo.initOperation.endTime;
                tracerInfo.firstRenderOperation.endTime = pEndTime;
                tracerInfo.firstRenderOperation.costTime = tracerInfo.firstRenderOperation.endTime - tracerInfo.firstRenderOperation.startTime;
                tracerInfo.firstRenderOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());

            }
        }

    }

    /**
     * Unwraps ContextWrapper base contexts recursively until it reaches an Activity; an
     * application context or any other non-wrapper gives null.
     */
    private static Activity findActivity(Context pContext) {
        if (pContext == null) {
            return null;
        }
        if (pContext instanceof Activity) {
            return (Activity) pContext;
        } else if (pContext instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) pContext;
            return findActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    public void onPageRendered(Context pContext) {
        Activity activity = findActivity(pContext);
        if (activity == null) {
            return;
        }
        LaunchOnceActInfo tracerInfo = findActInfo(activity);
        if (tracerInfo == null) {
            return;
        }

        // While the record stays Loaded, every draw rebuilds loadOperation, so its end follows the
        // latest draw until the record reaches Rendered.
        if ((tracerInfo.loadOperation == null &&
                tracerInfo.getState() == LaunchOnceActInfo.State.Inited)
                || tracerInfo.getState() == LaunchOnceActInfo.State.Loaded) {
            tracerInfo.loadOperation = new LaunchInfo.LaunchOperation();

            tracerInfo.loadOperation.stepName = LaunchInfo.firstRenderDataStep;
            tracerInfo.loadOperation.type = LaunchInfo.firstStepCode;
            tracerInfo.loadOperation.startTime = System.currentTimeMillis();
            if (tracerInfo.initOperation != null) {
                // The stage runs from the end of init to this draw; for example, an init end of
                // 1500 and a draw at 1700 give 200.
                tracerInfo.loadOperation.startTime = tracerInfo.initOperation.endTime;
            }
            tracerInfo.loadOperation.endTime = System.currentTimeMillis();
            tracerInfo.loadOperation.costTime = tracerInfo.loadOperation.endTime - tracerInfo.loadOperation.startTime;
            tracerInfo.loadOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());
        }

        if (tracerInfo.getState() == LaunchOnceActInfo.State.Loaded) {
            // Without enabled, set from pageEnabled or by markHitCache, the record stays Loaded
            // and is not uploaded through this path.
            if (null == tracerInfo.secondRenderOperation
                    || !tracerInfo.enabled) {
                return;
            }
            tracerInfo.secondRenderOperation.endTime = System.currentTimeMillis();
            tracerInfo.secondRenderOperation.costTime = tracerInfo.secondRenderOperation.endTime - tracerInfo.secondRenderOperation.startTime;

            // Rendered stops both blocks from running again on later draws.
            tracerInfo.setState(LaunchOnceActInfo.State.Rendered);
            tracerInfo.secondRenderOperation.collectCostTimes(HotelCostTimeCalculateManager.drainCostTimes());
            finishRecord(tracerInfo);
        }
    }

    private void finishRecord(LaunchOnceActInfo tracerInfo) {
        // Prunes records whose activity has been collected. The finished record itself stays in
        // the list until its activity is destroyed or finished.
        cleanupActInfos();
        if (tracerInfo == null) {
            return;
        }
        // Attaches whichever callback the latest setConfig stored.
        tracerInfo.setUploadCallBack(uploadCallBack);
        tracerInfo.startUpload();
    }

    public void markHitCache(Activity activity) {
        if (activity == null) {
            return;
        }
        LaunchOnceActInfo tracerInfo = findActInfo(activity);
        if (tracerInfo != null) {
            // Turns on upload for a record whose page was not enabled in the config.
            tracerInfo.enabled = true;
        }
    }

    public void onActivityDestroyed(Activity pActivity) {
        if (pActivity == null) {
            return;
        }

        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        if (tracerInfo == null) {
            return;
        }
        // The record and the intent stamp are dropped together; if onActivityFinished already ran,
        // no record is found and nothing happens.
        removeActInfo(tracerInfo);
        clearLaunchStartTime(pActivity.getIntent());
    }

    public void onActivityFinished(Activity pActivity) {
        if (pActivity == null) {
            return;
        }
        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        if (tracerInfo == null) {
            return;
        }
        // Does the same as onActivityDestroyed, so whichever runs first does the cleanup.
        removeActInfo(tracerInfo);
        clearLaunchStartTime(pActivity.getIntent());
    }

    /**
     * 记录子步骤开始，pStartTime为0时取当前时间
     */
    public void markStepStart(Activity pActivity, String pSubstep, long pStartTime) {
        if (pActivity == null ||
                TextUtils.isEmpty(pSubstep)) {
            return;
        }

        pStartTime = pStartTime == 0 ? System.currentTimeMillis() : pStartTime;
        LaunchOnceActInfo tracerInfo = findActInfo(pActivity);
        // Steps are ignored when the page has no record or its record already reports finished.
        if (tracerInfo != null &&
                !tracerInfo.isFinished()) {

            // When consumeStep rejects the name, no operation is added.
            if (!tracerInfo.consumeStep(pSubstep)) {
                return;
            }
            LaunchInfo.LaunchOperation launchOperation = new LaunchInfo.LaunchOperation();
            launchOperation.stepName = pSubstep;
            // secondStepCode marks this as a sub-step; upload lists it under the loadDataStep
            // parent.
            launchOperation.type = LaunchInfo.secondStepCode;
            launchOperation.status = LaunchInfo.defaultStepCode;
            launchOperation.startTime = pStartTime;
            tracerInfo.operations.add(launchOperation);
        }
    }

    /**
     * 查找activity对应的记录
     */
    LaunchOnceActInfo findActInfo(Activity pActivity) {
        if (pActivity == null) {
            return null;
        }
        // Compares the referent by identity; a record whose activity has been collected never
        // matches.
        for (LaunchOnceActInfo launchActInfo : actInfoList) {
            if (launchActInfo.activityRef != null &&
                    launchActInfo.activityRef.get() == pActivity) {
                return launchActInfo;
            }
        }
        return null;
    }

    public void addActInfo(LaunchOnceActInfo launchTracerInfo) {
        // A null record is ignored, and duplicates are not checked.
        if (launchTracerInfo != null) {
            actInfoList.add(launchTracerInfo);
        }
    }

    private void cleanupActInfos() {
        // Doomed entries are collected first and removed after the loop, because removing during a
        // for-each over the list would throw ConcurrentModificationException.
        List<LaunchOnceActInfo> objects = new ArrayList<>();
        for (LaunchOnceActInfo tracerInfo : actInfoList) {
            if (tracerInfo.activityRef == null
                    || tracerInfo.activityRef.get() == null) {
                objects.add(tracerInfo);
            }
        }
        actInfoList.removeAll(objects);
    }

    public void setPageLoadFlag(String pClassName, boolean isAutoSpeedReadyData) {
        if (null != pageLoadFlags) {
            // Keyed by whatever name the caller passes; the flags are cleared only by setConfig.
            pageLoadFlags.put(pClassName, isAutoSpeedReadyData);
        }
    }

    public boolean isPageLoadFlag(String pClassName) {
        // A missing key or a null value reads as false.
        return null != pageLoadFlags &&
                pageLoadFlags.get(pClassName) != null
                && pageLoadFlags.get(pClassName);
    }

    /**
     * 配置要监测的页面（简单类名）及其下的一系列子步骤
     */
    public void putPageChildren(String pPageName, ArrayList<String> pPathItems) {
        if (null != pageChildren) {
            // Adds or replaces one page without touching the others; once added, onIntentStart,
            // onActivityCreated and wrapAutoSpeed treat the page as monitored. A later setConfig
            // wipes it.
            pageChildren.put(pPageName, pPathItems);
        }
    }
}
