/*
 * Serves as the app's Application subclass and runs process start-up. It gives each process its
 * own WebView storage, applies a device-specific workaround and blocks the system font scale. In
 * the main process only, it registers lifecycle callbacks, initializes payment, HMS and URL
 * routing, and records launch timings through ActivityCrashHandler. onCreate is bracketed by
 * NBSAppInstrumentation begin and end calls, and the early return for other processes also ends
 * the instrumentation, so the pair stays balanced.
 */
package com.dp.android.elong;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.floatview.DeepLinkBackUtils;
import com.velralio.common.image.ImageLoader;
import com.velralio.initializer.AppActivityLifecycleCallbacks;
import com.velralio.utils.ApplicationUtils;
import com.velralio.utils.OSHelper;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@NBSInstrumented
public class Globals extends BaseApplication
{
    /**
     * Assigned only in the main process during onCreate, so getInstance returns null in other
     * processes and before onCreate.
     */
    static Globals instance;

    public static Globals getInstance()
    {
        return instance;
    }

    /**
     * The application context; unlike getInstance it is set in every process once onCreate ran.
     */
    public static Context getContext()
    {
        return BaseApplication.getInstance();
    }

    private String getProcessName(Context context)
    {
        return BaseAppInfoUtil.getProcessName(context);
    }

    private void initWebViewDataDirectorySuffix(Context context)
    {
        // From Android P, processes may not share a WebView data directory. Every process except
        // "com.velralio.hotel.ui" therefore gets its own suffix, and this must happen before the
        // process uses any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            String processName = getProcessName(context);
            if (!"com.velralio.hotel.ui".equals(processName))
            {
                Log.e("Globals", "WebView : " + processName);
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 在 Android 7.0 以下的 OPPO 设备上停止 FinalizerWatchdogDaemon
     */
    private void disableFinalizerWatchdog()
    {
        // Continues only on boards whose name contains "oppo" in any case; an empty BOARD also
        // returns early.
        if (TextUtils.isEmpty(Build.BOARD) || !Build.BOARD.toLowerCase().contains("oppo"))
        {
            //不是oppo则返回
            return;
        }
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            {
                // Finds the daemon's stop method on its superclass and the static INSTANCE field,
                // makes both accessible, then calls stop on that instance. Any reflection failure
                // is logged and start-up continues.
                Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogWriter.logException("Globals", 0, e);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        NBSAppInstrumentation.attachBaseContextBeginIns(newBase);
        super.attachBaseContext(newBase);
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext. The
        // watchdog workaround then runs before onCreate.
        MultiDex.install(this);
        disableFinalizerWatchdog();
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public Resources getResources()
    {
        //如果用户自定义了字体，则重置字体
        Resources resources = super.getResources();
        // A fresh default Configuration has fontScale 1.0. Every call therefore resets the font
        // scale, and the other default fields, on the shared Resources before returning them.
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config,resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 屏蔽系统字体设置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources only for its reset side effect, before the superclass sees the new
        // configuration. For example, fontScale 1.3 triggers it and 1.0 does not.
        if (newConfig.fontScale != 1)  //非默认值
        {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate()
    {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // Runs before the main-process check, so other processes get their WebView suffix too.
        initWebViewDataDirectorySuffix(this);
        BasePrefUtil.init();
        // 记录启动开始时间，方便计算
        ActivityCrashHandler.getInstance().setStartTime(System.currentTimeMillis());
        BaseConstants.useCustomServerUrl = false;
        long mCreateTime = System.currentTimeMillis();
        // Everything below, including setting instance, runs only in the main process.
        if (!BaseAppInfoUtil.isMainProcess(this))
        {
            NBSAppInstrumentation.applicationCreateEndIns();
            return;
        }
        instance = this;
        // 采集 Activity 生命周期
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks(this));
        // the top activity BaseAppInfoUtil hands out (unregistered in onTerminate)
        BaseAppInfoUtil.registerLifecycle(this);
        //初始化手机基本信息
        ApplicationUtils.initApplication(this);
        ActivityCrashHandler.getInstance().addLaunchStep("initApplication", System.currentTimeMillis());

        // Logs the milliseconds elapsed since mCreateTime. That time is taken after preference
        // setup, so the figure excludes the earlier steps.
        LogUtil.info("lanch global cost " + ((System.currentTimeMillis() - mCreateTime)));
        // 初始华为 HMS
        OSHelper.initHmsAgent();
        ActivityCrashHandler.getInstance().addLaunchStep("HMSAgentInit", System.currentTimeMillis());
        //初始需要在启动时进行初始化的动作
        initStartupTasks();
        //初始需要在debug下初始化的动作
        initDebugTasks();
        ActivityCrashHandler.getInstance().addLaunchStep("initDebug", System.currentTimeMillis());
        DeepLinkBackUtils.registerFloatingView();
        ActivityCrashHandler.getInstance().addLaunchStep("applicationOnCreate", System.currentTimeMillis());
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * 初始需要在启动时进行初始化的动作
     */
    private void initStartupTasks()
    {
        // payment
        com.velralio.paymentimpl.PaymentHelper.initPayment(this);
        // end payment
        // web: the app's own APK is the plugin whose com_config/config.xml names the pages that
        // elong://...?patha= links open (UrlJump asks Route)
        com.velralio.cloud.entity.PluginInfo app = new com.velralio.cloud.entity.PluginInfo();
        app.setName(getPackageName());
        // The path is the directory holding the installed APK, the parent of sourceDir. The name
        // is the app's package name.
        app.setPath(new java.io.File(getApplicationInfo().sourceDir).getParent());
        // Route gets an immutable single-element list that holds only this app.
        com.velralio.communication.Route.init(java.util.Collections.singletonList(app));
        // end web
    }

    @Override
    public void onTerminate()
    {
        BaseAppInfoUtil.unregisterLifecycle(this);
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        try
        {
            // Passes the trim level straight to ImageLoader. Any exception is logged, so memory
            // trimming cannot crash the app.
            ImageLoader.clearCache(level);
        }
        catch (Exception e)
        {
            LogWriter.logException("Globals", 0, e);
        }
    }

    /**
     * 初始需要在debug下初始化的动作
     */
    private void initDebugTasks()
    {
    }
}
