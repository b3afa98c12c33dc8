/*
 * Reacts to a successful experiment-config refresh. It reads several experiment variables through
 * MVTTools, each with default "0", and hands them to their consumers. It marks the config as
 * refreshed and turns DNS test mode on only for the value "1". It then stores a value in ABTest
 * for a hotel details screen and records a derived switch through SaviorRecorder. Last, it sends a
 * local broadcast. The static getter is a deprecated pass-through to MVTTools.
 */
package com.velralio.interfaces;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dp.android.elong.AppConstants;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.base.BaseApplication;
import com.velralio.communication.ABTest;
import com.velralio.countly.listener.OnRefreshMvtConfigListener;
import com.velralio.framework.net.dns.DNSParseManager;
import com.velralio.utils.MVTTools;

/**
 * 类描述：mvt配置变更回调
 */
public class IMVTConfigChangeListener implements OnRefreshMvtConfigListener {

    @Deprecated
    public static String getMvtExpVarValue(String expCode, String varCode, String defaultVarValue) {
        return MVTTools.getMvtExpVarValue(expCode, varCode, defaultVarValue);
    }

    private void saveSaviorMvtConfig() {
        String splashScreenProbability = MVTTools.getMvtExpVarValue("284", "271", "0");
        // Any value other than exactly "0" maps to 1. For example, "0.5" gives 1, while "0" or the
        // missing default gives 0.
        int splashScreenSwitch = ("0".equals(splashScreenProbability) ? 0 : 1);
        SaviorRecorder.doNothingWithParams("284", "271", String.valueOf(splashScreenSwitch));
    }

    @Override
    public void onRefreshSuccess() {
        // Set before the broadcast, so receivers already see the flag as true.
        AppConstants.isMvtConfigRefreshed = true;
        String crashSwitch = MVTTools.getMvtExpVarValue("372", "361", "0");
        // Only the exact string "1" enables test mode; the default "0" leaves it off.
        DNSParseManager.setTestEnabled("1".equals(crashSwitch));
        String jfToDetail = MVTTools.getMvtExpVarValue("232", "218", "0");

        ABTest.setData("com.velralio.android.hotel", "HotelDetailsActivity", jfToDetail);

        saveSaviorMvtConfig();

        // The broadcast goes out after every value is stored, so receivers read the updated state.
        Intent intent = new Intent();
        intent.setAction(AppConstants.broadcastWithMvtKey);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);

    }
}
