/*
 * Applies the side effects of the app moving between background and foreground across the trend,
 * tracking, lock, location, log-sending and service-config components. onEnterBackground stops and
 * flushes the trend clients and notifies each component. It then shows a toast naming the app
 * unless HomeReceiver's home-key flag is set. onEnterForeground notifies the log sender, resumes
 * tracking and picks the lock behaviour, flushes trends, and finally clears the home-key flag.
 */
package com.velralio.initializer;

import android.app.Application;

import com.velralio.common.utils.AppInfoUtil;
import com.velralio.receiver.HomeReceiver;
import com.qualerel.android.module.lockpattern.LockPatternController;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.location.LocationClient;
import com.qualerel.logsender.LogSender;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.ui.ToastUtil;

/**
 * 检测APP进入后台运行
 */
class AppForegroundEventHandler {

    private Application application;

    AppForegroundEventHandler(Application application) {
        this.application = application;
    }

    void onEnterBackground() {
        TrendClient.stopAll();
        TrendClient.flushAll();
        Track.getInstance(application).onBackground();
        LockPatternController.instance.recordPauseTime();
        LocationClient.getInstance().stopTimer();
        LogSender.getInstance().notifyAppBackground();
        ServiceConfigUtil.getInstance().recordTimestamp();

        if (!HomeReceiver.homeKeyPressed) {
            ToastUtil.showToast(application, AppInfoUtil.getAppLabelFromApp() + "APP已进入后台运行");
        }
    }

    void onEnterForeground() {
        LogSender.getInstance().notifyAppForeground();
        // isStarted is read before onForeground runs in either branch: an already started tracker
        // leads to enableLock, otherwise checkLockOnResume runs.
        if (Track.getInstance(application).isStarted()) {
            Track.getInstance(application).onForeground();
            LockPatternController.instance.enableLock();
        } else {
            Track.getInstance(application).onForeground();
            LockPatternController.instance.checkLockOnResume();
        }
        TrendClient.flushAll();

        // Cleared last, so the next background transition shows the toast unless the flag is set
        // again before then.
        HomeReceiver.homeKeyPressed = false;
    }
}
