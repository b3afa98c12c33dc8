/*
 * Boots the Flutter side of the app when the host calls onCreate. It starts FlutterBoost with a
 * delegate and an engine callback, then registers four services with Router and the Flutter page
 * routes with RouteCenter. Plugin registration runs only from inside that callback, once
 * FlutterBoost supplies a non-null engine. Route registration adapts each RouteConfig constant
 * whose name starts with "Flutter" into an IRoute. The hand-written customer service call route is
 * registered last.
 */
package com.velralio.android.flutter.applike;

import android.text.TextUtils;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.config.BaseFlutterRouteAdapter;
import com.velralio.android.flutter.config.FlutterRoute;
import com.velralio.android.flutter.facade.ELongFlutterBoostDelegate;
import com.velralio.android.flutter.plugins.ABTestPlugin;
import com.velralio.android.flutter.plugins.ADClientInfoPlugin;
import com.velralio.android.flutter.plugins.AccountPlugin;
import com.velralio.android.flutter.plugins.AnalyticsPlugin;
import com.velralio.android.flutter.plugins.AppInfoPlugin;
import com.velralio.android.flutter.plugins.AppLifeCycle;
import com.velralio.android.flutter.plugins.AudioFloatingPlugin;
import com.velralio.android.flutter.plugins.BehaviorTrackPlugin;
import com.velralio.android.flutter.plugins.CommonInfoPlugin;
import com.velralio.android.flutter.plugins.ContactsPlugin;
import com.velralio.android.flutter.plugins.CustomPayPlugin;
import com.velralio.android.flutter.plugins.DebugPlugin;
import com.velralio.android.flutter.plugins.DeviceInfoPlugin;
import com.velralio.android.flutter.plugins.DevicePlugin;
import com.velralio.android.flutter.plugins.ExternalJumpPlugin;
import com.velralio.android.flutter.plugins.HotelCalendarPlugin;
import com.velralio.android.flutter.plugins.IMPlugin;
import com.velralio.android.flutter.plugins.ImageCropperPlugin;
import com.velralio.android.flutter.plugins.ImagePickerPlugin;
import com.velralio.android.flutter.plugins.ImageSaverPlugin;
import com.velralio.android.flutter.plugins.JumpCenterPlugin;
import com.velralio.android.flutter.plugins.KVStorePlugin;
import com.velralio.android.flutter.plugins.LocationPlugin;
import com.velralio.android.flutter.plugins.MapPlugin;
import com.velralio.android.flutter.plugins.MyElongPlugin;
import com.velralio.android.flutter.plugins.NetWorkPlugin;
import com.velralio.android.flutter.plugins.NotificationPlugin;
import com.velralio.android.flutter.plugins.PathProviderPlugin;
import com.velralio.android.flutter.plugins.PayPlugin;
import com.velralio.android.flutter.plugins.PermissionManagerPlugin;
import com.velralio.android.flutter.plugins.SaviorPlugin;
import com.velralio.android.flutter.plugins.ScanCardPlugin;
import com.velralio.android.flutter.plugins.SettingsPlugin;
import com.velralio.android.flutter.plugins.ShanYanPlugin;
import com.velralio.android.flutter.plugins.SharePlugin;
import com.velralio.android.flutter.plugins.SpeechRecognitionPlugin;
import com.velralio.android.flutter.plugins.SqflitePlugin;
import com.velralio.android.flutter.plugins.SwitchesPlugin;
import com.velralio.android.flutter.plugins.TCLocationPlugin;
import com.velralio.android.flutter.plugins.TCNetWorkPlugin;
import com.velralio.android.flutter.plugins.TRTCPlugin;
import com.velralio.android.flutter.plugins.TrackPlugin;
import com.velralio.android.flutter.plugins.WeiXinPlugin;
import com.velralio.android.flutter.plugins.videoplayer.VideoPlayerPlugin;
import com.velralio.android.flutter.remoteimpl.BaseFlutterServiceImpl;
import com.velralio.android.flutter.remoteimpl.CustomerServiceImpl;
import com.velralio.android.flutter.remoteimpl.DiscoverServiceImpl;
import com.velralio.android.flutter.remoteimpl.UCenterServiceImpl;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

public class ApplicationLike implements IApplicationLike {

    /**
     * Starts FlutterBoost against the application singleton from BaseApplication. The lambda is
     * the engine callback, and a null engine is skipped so registerPlugins never runs without one.
     */
    private void initFlutterBoost() {
        FlutterBoost.instance().setup(BaseApplication.getInstance(), new ELongFlutterBoostDelegate(), engine -> {
            if (engine != null) {
                registerPlugins(engine);
            }

        }, null);
    }


    /**
     * Loads the hotel plugin by class name through reflection, so this module holds no
     * compile-time reference to that class. newInstance needs a public no-argument constructor.
     * Any failure is caught and only logged, and the engine carries on without that plugin: the
     * class may be absent, the constructor missing, or the cast to FlutterPlugin may throw.
     */
    private static void addHotelPlugin(FlutterEngine engine) {
        try {
            Class<?> c = Class.forName("com.velralio.hotel.plugins.ElongFlutterHotelPlugin");// 以字符串参数来调用(字符串为类路径)。
            FlutterPlugin flutterPlugin = (FlutterPlugin) c.newInstance();
            engine.getPlugins().add(flutterPlugin);
        }catch (Exception e){
            LogUtil.logError("flutterEngineAddPlugin","flutterEngineAddPlugin failed className is com.velralio.hotel.plugins.ElongFlutterHotelPlugin");
        }
    }

    /**
     * Attaches the native plugins to one engine. Most go straight into the engine's plugin
     * registry. The shim registry wraps the same engine so the two plugins with static register
     * methods can get a registrar keyed by a string name. The two reflective plugins are added
     * last, so if either fails, the plugins already added stay registered.
     */
    private void registerPlugins(FlutterEngine engine) {
        ShimPluginRegistry pluginRegistry = new ShimPluginRegistry(engine);
        engine.getPlugins().add(new FlutterBoostPlugin());
        engine.getPlugins().add(new ABTestPlugin());
        engine.getPlugins().add(new AccountPlugin());
        engine.getPlugins().add(new LocationPlugin());
        engine.getPlugins().add(new NetWorkPlugin());
        engine.getPlugins().add(new AnalyticsPlugin());
        engine.getPlugins().add(new AppInfoPlugin());
        engine.getPlugins().add(new AppLifeCycle());
        engine.getPlugins().add(new DeviceInfoPlugin());
        engine.getPlugins().add(new ImagePickerPlugin());
        engine.getPlugins().add(new ImageSaverPlugin());
        engine.getPlugins().add(new JumpCenterPlugin());
        engine.getPlugins().add(new KVStorePlugin());
        engine.getPlugins().add(new PathProviderPlugin());
        engine.getPlugins().add(new PayPlugin());
        engine.getPlugins().add(new SqflitePlugin());
        engine.getPlugins().add(new DevicePlugin());
        engine.getPlugins().add(new SharePlugin());
        engine.getPlugins().add(new ContactsPlugin());
        engine.getPlugins().add(new ScanCardPlugin());
        engine.getPlugins().add(new SettingsPlugin());
        engine.getPlugins().add(new WeiXinPlugin());
        engine.getPlugins().add(new ShanYanPlugin());
        engine.getPlugins().add(new ImageCropperPlugin());
        engine.getPlugins().add(new DebugPlugin());
        engine.getPlugins().add(new CommonInfoPlugin());
        engine.getPlugins().add(new MapPlugin());
        engine.getPlugins().add(new PermissionManagerPlugin());
        engine.getPlugins().add(new SaviorPlugin());
        engine.getPlugins().add(new HotelCalendarPlugin());
        engine.getPlugins().add(new VideoPlayerPlugin());
        engine.getPlugins().add(new SpeechRecognitionPlugin());
        engine.getPlugins().add(new MyElongPlugin());
        engine.getPlugins().add(new TRTCPlugin());
        engine.getPlugins().add(new IMPlugin());
        engine.getPlugins().add(new CustomPayPlugin());
        engine.getPlugins().add(new AudioFloatingPlugin());
        engine.getPlugins().add(new SwitchesPlugin());
        engine.getPlugins().add(new TCNetWorkPlugin());
        engine.getPlugins().add(new ADClientInfoPlugin());
        engine.getPlugins().add(new TCLocationPlugin());
        engine.getPlugins().add(new BehaviorTrackPlugin());
        engine.getPlugins().add(new TrackPlugin());

        // Each registrarFor name is the key that plugin is registered under in the shim registry
        // for this engine.
        NotificationPlugin.register(pluginRegistry.registrarFor("eLongFlutterNotificationCenterPlugin"));
        ExternalJumpPlugin.register(pluginRegistry.registrarFor("eLongFlutterExternalJumpPlugin"));
        addHotelPlugin(engine);
        addHContainerPlugin(engine);
    }

    /**
     * Only starts FlutterBoost. onCreate calls it before any route or service registration.
     */
    public void init() {
        initFlutterBoost();
    }

    @Override
    public void onCreate() {
        init();
        RouteCenter.dispatchRemoteRoute("com.velralio.android.flutter");
        // Each implementation is registered under a fixed string key, so any lookup through Router
        // must use exactly these strings.
        Router.getInstance().addService("ucenterFlutterFragment",new UCenterServiceImpl());
        Router.getInstance().addService("customerServiceFragment",new CustomerServiceImpl());
        Router.getInstance().addService("discoverFragment",new DiscoverServiceImpl());
        Router.getInstance().addService("baseFlutter",new BaseFlutterServiceImpl());
        //统一注册所有已定义的Flutter页面
        for (RouteConfig routeConfig : RouteConfig.values()) {
            // Only constants whose enum name begins with the case-sensitive prefix "Flutter"
            // become routes. For example, FlutterCustomerserviceVoicecall is registered under its
            // getRoutePath(), while a name starting with "flutter" or any other prefix is skipped.
            if (!TextUtils.isEmpty(routeConfig.name()) && routeConfig.name().startsWith("Flutter")) {
                // The anonymous route captures this iteration's routeConfig, and getConfig builds
                // a new BaseFlutterRouteAdapter on every call instead of caching one. Both A/B
                // accessors return null for these routes.
                RouteCenter.registerRoute(new IRoute() {
                    @Override
                    public IRouteConfig getConfig() {
                        return new BaseFlutterRouteAdapter(routeConfig);
                    }

                    @Override
                    public String getRoute() {
                        return routeConfig.getRoutePath();
                    }

                    @Override
                    public String getAbKey() {
                        return null;
                    }

                    @Override
                    public String getAbName() {
                        return null;
                    }
                });
            }
        }

        // Registered on its own because it is a FlutterRoute constant with its own event logic,
        // not a RouteConfig entry covered by the loop above.
        RouteCenter.registerRoute(FlutterRoute.CUSTOMER_SERVICE_CALL);
    }

    /**
     * Nothing is released here; the engine setup and registrations made in onCreate are left in
     * place.
     */
    @Override
    public void onStop() {
    }

    /**
     * Uses the same reflective pattern as addHotelPlugin, for the container bridge plugin. A
     * failure here is only logged and leaves the hotel plugin and every earlier plugin in place.
     */
    private static void addHContainerPlugin(FlutterEngine engine) {
        try {
            Class<?> c = Class.forName("com.velralio.android.hotelcontainer.jsbridge.HContainerFlutterPlugin");// 以字符串参数来调用(字符串为类路径)。
            FlutterPlugin flutterPlugin = (FlutterPlugin) c.newInstance();
            engine.getPlugins().add(flutterPlugin);
        }catch (Exception e){
            LogUtil.logError("flutterEngineAddPlugin","flutterEngineAddPlugin failed className is com.velralio.android.hotelcontainer.jsbridge.HContainerFlutterPlugin");
        }
    }
}
