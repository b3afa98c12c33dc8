package com.velralio.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dp.android.elong.ElongAPI;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.service.ServiceCenter;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.comp_service.router.Router;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.receiver.HomeReceiver;
import com.velralio.t.route.TCTErrorListener;
import com.velralio.t.route.TCTUrlConvert;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualerel.urlroute.URLBridge;
import com.velralio.abtest.ABTUtils;
import com.velralio.abtest.utils.ABTConfig;
import com.velralio.abtest.utils.IABTSupport;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.config.SaviorConstants;
import com.velralio.countly.MVTUtils;
import com.velralio.countly.util.IMVTSupport;
import com.velralio.countly.util.MVTConfig;
import com.velralio.interfaces.IMVTConfigChangeListener;
import com.velralio.android.tracelessdot.support.SaviorSupport;
import com.velralio.myelong.usermanager.User;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.PlaceInfo;

/**
 * Start-up work of the main process, run once from Globals.onCreate: crash handler, image loader,
 * the library services, the network layer, the URL router and the modules' components.
 */
public class ApplicationUtils {

    /**
     * Every module entry point. Router.registerComponent creates each one and calls its onCreate,
     * which registers the module's services ("homeFragment", "ucenterFragment" ...) and routes.
     */
    private static final String[] COMPONENTS = {
            "com.velralio.android.auth.applike.ApplicationLike",
            "com.velralio.android.ft.applike.ApplicationLike",
            "com.velralio.android.hotel.applike.ApplicationLike",
            "com.velralio.android.myelong.applike.ApplicationLike",
            "com.velralio.android.minsu.applike.ApplicationLike",
            "com.velralio.android.home.applike.ApplicationLike",
            "com.velralio.android.flutter.applike.ApplicationLike"
    };

    public static void initApplication(Application application) {
        ActivityCrashHandler.getInstance().init(application);
        // The home key closes the system dialogs; HomeReceiver notes it for the background toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new HomeReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new HomeReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // Splash, guide and list screens display through the universal image loader, which
        // throws until it has a configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
        // Library services first (component, net, user, abt ...): the modules' onCreate use them.
        ServiceCenter.initServices();
        // The AB-test service (registered above) reads its config from ABTUtils, which throws until it is set; nothing
        // else sets it. Its area is the base URL of the AB-test requests (IABTHusky).
        final Application app = application;
        ABTUtils.setConfig(new ABTConfig(application, BaseConstants.BaseServer.getServerUrl() + "abtest/", new IABTSupport() {
            @Override
            public String getVersion() {
                return BaseAppInfoUtil.getVersionName(app);
            }

            @Override
            public String getAreaName() {
                return "android";
            }

            @Override
            public String getDeviceId() {
                return DeviceInfoUtil.getCombinedDeviceId();
            }

            @Override
            public String getRefId() {
                return BaseAppInfoUtil.getChannelId();
            }
        }, null));
        // tongcheng.db (cities, flash-sale alarms ...): nothing else gives DatabaseHelper its open helper.
        com.qualerel.android.module.database.DatabaseHelper.setDbOpenHelper(
                new com.qualerel.android.module.database.DatabaseHelper.PresetDBOpenHelper(application,
                        com.qualerel.android.module.database.DaoMaster.SCHEMA_VERSION));

        // The event recorder (Savior) reads its context, device and user through this; nothing else initialises it.
        Savior.init(application, 0, BaseAppInfoUtil.getChannelId(), DeviceInfoUtil.getCombinedDeviceId(), new SaviorSupport() {
            private PlaceInfo place() {
                return MemoryCache.Instance.getLocationPlace();
            }

            private LocationInfo location() {
                return place().getLocationInfo();
            }

            public String getDeviceId() {
                return DeviceInfoUtil.getCombinedDeviceId();
            }

            public boolean isLogin() {
                return User.getInstance().isLogin();
            }

            public String getCountry() {
                return place().getCountryName();
            }

            public String getProvince() {
                return place().getProvinceName();
            }

            public String getCity() {
                return place().getCityName();
            }

            public String getAddress() {
                return location().getAddress();
            }

            public String getPostalCode() {
                return location().getDistrictCode();
            }

            public String getStreet() {
                return location().getStreet();
            }

            public String getAddressDetail() {
                return location().getPoiName();
            }

            public double getLongitude() {
                return place().getLongitude();
            }

            public double getLatitude() {
                return place().getLatitude();
            }

            public String getMemberId() {
                return User.getInstance().getMemberId();
            }

            public String getCityId() {
                return place().getCityId();
            }

            public String getCountyId() {
                return place().getDistrictId();
            }
        });

        // The trace monitors (TraceClient -> Reporter) report only once the reporter is started; nothing else starts it.
        com.qualerel.android.module.trace.Reporter.getInstance().start(application,
                new com.velralio.initializer.app.monitor.EnvProvider());

        // The behaviour events (MVTTools -> MVTUtils) read their config, which nothing else sets; every event carries
        // the values of this support. The app key stands for the upload URL only in debug mode.
        MVTUtils.init(new MVTConfig(application, SaviorConstants.logUrl + "upload", new IMVTSupport() {
            private PlaceInfo place() {
                return MemoryCache.Instance.getLocationPlace();
            }

            public int getOpenType() {
                return 0;
            }

            public String getCh() {
                return BaseAppInfoUtil.getChannelId();
            }

            public User getUser() {
                return User.getInstance();
            }

            public double getLatitude() {
                return place().getLatitude();
            }

            public double getLongitude() {
                return place().getLongitude();
            }

            public String getProvince() {
                return place().getProvinceName();
            }

            public String getCity() {
                return place().getCityName();
            }

            public String getCountry() {
                return place().getCountryName();
            }

            public int getAppv() {
                return BaseAppInfoUtil.getVersionCode();
            }

            public String getDeviceId() {
                return DeviceInfoUtil.getCombinedDeviceId();
            }

            public String getPushId() {
                return null;
            }

            public String getToken() {
                return User.getInstance().getSessionToken();
            }

            public String getState() {
                return null;
            }
        }, new IMVTConfigChangeListener(), false));

        NetConfig.setDebugMode(false);
        NetConfig.init(application);

        // "tctclient" is the router's own scheme and the default of inner routes; elong:// and
        // app:// links are turned into it by the converter.
        URLBridge.registerSchemes("tctclient", "elong", "app");
        URLBridge.setUrlConverter(new TCTUrlConvert());
        URLBridge.setErrorListener(new TCTErrorListener());

        for (String component : COMPONENTS) {
            try {
                Router.registerComponent(component);
            } catch (Exception e) {
                // A duplicate route of one module must not stop the others from registering.
                LogWriter.logException("ApplicationUtils", 0, e);
            }
        }
        // home: the host's own routes ("openURL" -> WebViewActivity ...), through which the modules open their H5 pages
        for (com.dp.android.elong.AppConstants.ExtRoute route : com.dp.android.elong.AppConstants.ExtRoute.values()) {
            try {
                com.velralio.common.route.ExtRouteCenter.register(route);
            } catch (Exception e) {
                LogWriter.logException("ApplicationUtils", 0, e);
            }
        }
        // net: the host's page routes (home tabs, scan), beside the modules' route tables
        for (com.dp.android.elong.config.HostRoute route : com.dp.android.elong.config.HostRoute.values()) {
            try {
                com.velralio.common.route.RouteCenter.registerRoute(route);
            } catch (Exception e) {
                LogWriter.logException("ApplicationUtils", 0, e);
            }
        }
    }

    /**
     * Asks the server for the tracking-point configuration and keeps the answer in the preferences.
     */
    public static void fetchCloudInfo() {
        BaseRequest request = new BaseRequest();
        request.setHusky(ElongAPI.pointConfig);
        NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                BasePrefUtil.putStringToFile("pointConfig", "pointConfig", response.getRespContent());
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
