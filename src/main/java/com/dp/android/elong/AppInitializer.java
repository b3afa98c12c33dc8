/*
 * Runs as a route action that sets up location services: it checks the environment, starts the
 * Baidu map SDK and the in-house LocationClient, names the cache and refreshes the URL mapping.
 * Each init method first checks whether its client is already set up, so repeated calls do no
 * extra setup. GlobalLocationObserver is added to LocationClient once and flushes tracking events
 * after each location fix.
 */
package com.dp.android.elong;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.baidu.mapapi.SDKInitializer;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.interfaces.ILocationConfig;
import com.velralio.myelong.usermanager.User;
import com.velralio.t.lbs.CoordinateHandler;
import com.velralio.t.lbs.LocationLogger;
import com.velralio.utils.BDLocationManager;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.cache.Cache;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationConfig;
import com.qualerel.location.LocationObserver;
import com.qualerel.location.LocationObserverUtils;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.track.Track;
import com.qualerel.url3.UrlMapping;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class AppInitializer extends ContextAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // On an invalid environment the action returns before any setup, so cache naming and the
        // URL mapping refresh are skipped too.
        if (!DeviceInfoUtil.isValidEnvironment(context)) {
            return;
        }

        // Passes the application instance rather than the caller's context.
        initCommonBaiduMap(BaseApplication.getInstance());

        initTCLocation(context);

        Cache.getInstance(BaseApplication.getInstance()).setName("ElongApp");

        UrlMapping.getInstance().refresh();
    }

    public static void initCommonBaiduMap(Context context) {
        if (!BDLocationManager.getInstance().hasContext()) {
            LogUtil.logError(TAG, "initCommonBaiduMap()-----");
            BDLocationManager.getInstance().init(context);
            // Supplies channel, device id, cached place and session token to the manager on
            // demand, each read at call time.
            BDLocationManager.getInstance().setLocationConfig(new ILocationConfig() {
                @Override
                public String getChannelId() {
                    return AppInfoUtil.getCurrentProcessNameReflect();
                }

                @Override
                public String getDeviceId() {
                    return Utils.getDeviceID(BaseApplication.getInstance());
                }

                @Override
                public PlaceInfo getLocationPlace() {
                    return MemoryCache.Instance.getLocationPlace();
                }

                @Override
                public String getSessionToken() {
                    // Logged-out users get a single space, not null.
                    return User.getInstance().isLogin() ? User.getInstance().getSessionToken() : " ";
                }
            });

            // Privacy consent is set before initialize, which the Baidu SDK requires.
            SDKInitializer.setAgreePrivacy(context.getApplicationContext(), true);
            SDKInitializer.initialize(context.getApplicationContext());
        }
    }

    public static void initTCLocation(Context context) {
        if (!LocationClient.isInitialized()) {
            LogUtil.logError(TAG, "initTCLocation()-----");
            LocationClient.init(context, LocationConfig.create().setTimerEnabled(false));
            LocationClient.getInstance().setCoordinateHandler(new CoordinateHandler());
            LocationClient.getInstance().setLogger(new LocationLogger());
            LocationClient.getInstance().addObserver(new GlobalLocationObserver());
        }
    }

    private static class GlobalLocationObserver implements LocationObserver {

        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            // If the fix lies outside the range that AMap has data for, the location timer is
            // stopped; it keeps running otherwise.
            if (!CoordinateConverter.isAMapDataAvailable(
                    placeInfo.getLocationInfo().getLatitude(), placeInfo.getLocationInfo().getLongitude())) {
                LocationClient.getInstance().stopTimer();
            }

            Track.getInstance(TongChengApplication.getInstance()).flushEvents();

        }

        @Override
        public void onFinish() {
            // Finish and failure are both handed to LocationObserverUtils together with this
            // observer.
            LocationObserverUtils.attachObserver(this);
        }

        @Override
        public void onFail(FailInfo failInfo) {
            LocationObserverUtils.attachObserverWithFailure(this, failInfo);
        }
    }

    private static final String TAG = "AppInitializer";
}
