/*
 * Holds the timing record for one activity page and turns it into a readable report; RenderManager
 * fills in the timestamps and calls onDestroy when it drops the record.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LaunchInfo implements Serializable{

    public String activityName;
    public WeakReference<Activity> weakReferenceAct;
    public boolean isFirstFrameStart = false;
    public boolean isTaskRun = false;
    /**
     * Every timestamp starts as the moment the record is built, so a phase that is never recorded
     * gives a tiny or non-positive duration.
     */
    public long startCreateTime = System.currentTimeMillis();
    public long createEndTime = System.currentTimeMillis();
    public long firstRenderTime = System.currentTimeMillis();
    public long secondRenderTime = System.currentTimeMillis();
    public long firstFrameDrawTime = System.currentTimeMillis();

    ViewTreeObserver.OnDrawListener onDrawListener;

    /**
     * Each duration is measured from startCreateTime; for example, a start of 1000 and a
     * createEndTime of 1120 print 120. The two render lines are added only when their duration is
     * positive.
     */
    public String debugText() {
        StringBuilder sb = new StringBuilder();
        sb.append("页面名称:" + activityName);
        sb.append("\n");
        sb.append("onCreate执行时间:" + (createEndTime - startCreateTime));
        sb.append("\n");
        sb.append("开始渲染时间:" + (firstFrameDrawTime - startCreateTime));
        sb.append("\n");
        if (firstRenderTime - startCreateTime > 0) {
            sb.append("渲染完成时间:" + (firstRenderTime - startCreateTime));
            sb.append("\n");
        }
        if (secondRenderTime - startCreateTime > 0) {
            sb.append("可交互时间" + (secondRenderTime - startCreateTime));
        }


        return sb.toString();
    }


    /**
     * Clears references only; the draw listener has to be unregistered from the view tree before
     * this runs, because once onDrawListener is nulled the record can no longer reach it.
     */
    public void onDestroy() {
        isFirstFrameStart = false;
        if (weakReferenceAct != null) {
            weakReferenceAct.clear();
        }

        if (onDrawListener != null) {
            onDrawListener = null;
        }
    }
}
