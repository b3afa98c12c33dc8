/*
 * Turns a finished LaunchOnceActInfo into a LaunchUploadBean and passes it, with the record's weak
 * activity reference, to the callback given at construction. Each recorded stage becomes a metric
 * tagged with a parent name. A total metric, running from the first known start to the end of the
 * second render, is appended last.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.app.Activity;
import android.util.Log;

import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchOnceActInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchUploadBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 上报专用
 */
public class LaunchPageUploadManager {

    LaunchPageUploadCallBack callBack;

    public LaunchPageUploadManager(LaunchPageUploadCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 把一次页面启动的各阶段整理成上报数据并交给回调
     */
    public void upload(LaunchOnceActInfo onceActInfo) {
        if (onceActInfo == null) {
            return;
        }
        LaunchUploadBean launchUploadBean = new LaunchUploadBean();
        // Both values come from the record's loaded and rendered flags, which the last markStepEnd
        // call set.
        launchUploadBean.hitCache = onceActInfo.loaded;
        launchUploadBean.hitCacheOrCacheing = onceActInfo.rendered;
        LaunchUploadBean.LaunchUploadOperBean totalBean = new LaunchUploadBean.LaunchUploadOperBean();
        totalBean.name = LaunchInfo.allDataStep;
        totalBean.type = LaunchInfo.firstStepCode;

        // The total starts at the launch stage's start and falls back to init's start when that is
        // 0 or there is no launch stage.
        if (onceActInfo.launchOperation != null) {
            totalBean.startTime = onceActInfo.launchOperation.startTime;
            launchUploadBean.metrics.add(buildOperBean(onceActInfo.launchOperation, LaunchInfo.allDataStep));
        }
        if (onceActInfo.initOperation != null) {
            if (totalBean.startTime == 0) {
                totalBean.startTime = onceActInfo.initOperation.startTime;
            }
            launchUploadBean.metrics.add(buildOperBean(onceActInfo.initOperation, LaunchInfo.allDataStep));
        }
        if (onceActInfo.loadOperation != null) {
            launchUploadBean.metrics.add(buildOperBean(onceActInfo.loadOperation, LaunchInfo.allDataStep));
        }
        ArrayList<LaunchInfo.LaunchOperation> operations = onceActInfo.operations;
        if (operations != null &&
                operations.size() > 0) {
            // Null entries are skipped; sub-steps get loadDataStep as their parent, while stages
            // get allDataStep.
            for (LaunchInfo.LaunchOperation launchOperation : onceActInfo.operations) {
                if (launchOperation == null) {
                    continue;
                }
                launchUploadBean.metrics.add(buildOperBean(launchOperation, LaunchInfo.loadDataStep));
            }
        }
        if (onceActInfo.firstRenderOperation != null) {
            launchUploadBean.metrics.add(buildOperBean(onceActInfo.firstRenderOperation, LaunchInfo.allDataStep));
        }
        if (onceActInfo.secondRenderOperation != null) {
            // Without a second-render stage, the total keeps an endTime and totalTime of 0; for
            // example, a launch start of 1000 and a second-render end of 2700 give 1700.
            totalBean.endTime = onceActInfo.secondRenderOperation.endTime;
            totalBean.totalTime = totalBean.endTime - totalBean.startTime;
            Log.e("sub", "allDataStep=" + totalBean.totalTime);
            launchUploadBean.metrics.add(buildOperBean(onceActInfo.secondRenderOperation, LaunchInfo.allDataStep));
        }

        // The total is appended after every stage metric, so it is always the last entry.
        launchUploadBean.metrics.add(totalBean);
        // With a null callback, the bean is built and then dropped.
        if (callBack != null) {
            callBack.onUpload(onceActInfo.activityRef, launchUploadBean);
        }
    }

    /**
     * Copies fields one to one: status becomes asyncType, message (the text passed to markStepEnd)
     * becomes traceId, and extras becomes extendsInfo.
     */
    private LaunchUploadBean.LaunchUploadOperBean buildOperBean(LaunchInfo.LaunchOperation operation, String pRefName) {
        LaunchUploadBean.LaunchUploadOperBean launchUploadOperBean = new LaunchUploadBean.LaunchUploadOperBean();
        launchUploadOperBean.type = operation.type;
        launchUploadOperBean.name = operation.stepName;
        launchUploadOperBean.startTime = operation.startTime;
        launchUploadOperBean.endTime = operation.endTime;
        launchUploadOperBean.totalTime = operation.costTime;
        launchUploadOperBean.asyncType = operation.status;
        launchUploadOperBean.traceId = operation.message;
        launchUploadOperBean.extendsInfo = operation.extras;
        launchUploadOperBean.parent = pRefName;
        return launchUploadOperBean;
    }

    /**
     * The activity arrives as a weak reference, so get may return null once the activity has been
     * collected.
     */
    public interface LaunchPageUploadCallBack {
        void onUpload(WeakReference<Activity> activityRef, LaunchUploadBean launchUploadBean);
    }
}
