/*
 * Route action that carries out the startup work held back until privacy consent. actEvent first
 * resumes the held HTTP retries; map and location setup, push and the security agent are
 * initialized only when the device environment check passes. Push setup enables four vendor
 * channels and chooses an app id and push flag from the package name. The security agent gets the
 * device id as its custom id, the same id written as DeviceId in request headers.
 */
package com.dp.android.elong;

import com.velralio.framework.net.okhttp.ELongOkHttp;
import android.content.Context;

import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.push.core.PushConfig;
import com.velralio.push.core.TEPushManager;
import com.ly.sec.cell.DuhuAgent;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 常规初始化
 *
 */
public class PrivacyInitializer implements IAction {

    private void initBugly(Context context) {

    }

    /**
     * 初始化推送
     */
    private void initPush(Context context) {
        PushConfig.Builder builder = new PushConfig.Builder()
                .setHuaweiEnabled(true)
                .setVivoEnabled(true)
                .setOppoEnabled(true)
                .setXiaomiEnabled(true);
        // A package matching neither name below keeps app id 0, and the push-enabled flag keeps
        // the builder's default.
        int appId = 0;
        // For example, package "com.velralio.hotel.ui" takes the second branch and gives app id
        // 101 with the push flag false.
        if ("com.dp.android.elong".equals(BaseAppInfoUtil.getPackageNameFromApp())) {
            builder.setPushEnabledFlag(true);
            appId = 100;
        } else if ("com.velralio.hotel.ui".equals(BaseAppInfoUtil.getPackageNameFromApp())) {
            builder.setPushEnabledFlag(false);
            appId = 101;
        }
        // The application context is passed in place of the caller's context.
        TEPushManager.getInstance().init(context.getApplicationContext(), appId, builder.build());
    }

    private void initDuhu() {
        DuhuAgent.init(BaseApplication.getInstance(), AppConstants.DUHU_APP_KEY, BaseConstants.useCustomServerUrl);
        DuhuAgent.setCustomId(DeviceInfoUtil.getDeviceIdFromApp());
    }

    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        // Runs once the privacy policy is agreed: the requests ELongOkHttp held until then go out.
        ELongOkHttp.getInstance().resumeRetries();
        // When this check fails, only the retry resume above has taken effect, and none of the
        // four initializations below run.
        if (DeviceInfoUtil.isValidEnvironment(invoker.getContext())) {
            AppInitializer.initCommonBaiduMap(invoker.getContext());
            AppInitializer.initTCLocation(invoker.getContext());
            initPush(invoker.getContext());
            initDuhu();
        }
    }

}
