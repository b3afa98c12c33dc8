/*
 * Sets up a plugin-loading platform for the app's main process and turns package-and-page requests
 * into Intents that point at plugin pages or at pages routed inside the host. initMantis stores
 * the context, configures EPluginLoadPlatform and runs pluginEnvInitTask to completion. That task
 * unpacks bundled plugin assets once per app version code, initializes the cloud manager, hands
 * the plugin list to Route and hires up to two preloaded plugins. initMantis then re-hires the
 * plugins named in the saved activity and service stacks. The static intent builders reject a
 * fixed list of package names and hire a plugin from its work directory when no worker exists yet.
 * They add routing extras to short page names and wrap every failure in a logged
 * NameNotFoundException.
 */
package com.dp.android.elong.mantis;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.FragmentConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.communication.BeforeRequest;
import com.velralio.communication.Route;
import com.velralio.comp_service.router.Router;
import com.velralio.comp_service.service.IFragmentService;
import com.velralio.framework.net.volley.RequestScheduler;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.mobile.plugin.hr.ServiceStackManager;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import com.velralio.mobile.plugin.utils.FileUtil;
import com.velralio.mobile.plugin.utils.MantisLog;
import com.velralio.mobile.plugin.utils.PT;
import com.velralio.mobile.plugin.utils.ServiceFactory;
import com.velralio.utils.ZipCompressorByAnt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The instance fields platform and context are filled by initMantis. The static methods do not use
 * them; they go through EPluginLoadPlatform.getInstance() and the cloud manager's getInstance
 * instead.
 */
public class Mantis {
    /**
     * Set only in initMantis, and only in the main process. loadActivityStackInfo,
     * loadServiceStackInfo and preLoad dereference it, so none of them may run before it is
     * assigned.
     */
    private EPluginLoadPlatform platform;
    /**
     * Saved by initMantis before the init thread starts. The thread's run method and preLoad read
     * this field, not a parameter.
     */
    private Context context;

    Handler handler = new Handler();

    /**
     * Runs the environment setup in a fixed order. Embedded assets are unpacked first, so the
     * unpacked plugins are in the work directory before initEnvironment and listPlugins run. Route
     * is then seeded from that list, and preLoad hires plugins last. initMantis starts and joins
     * this thread, so its caller blocks until the setup ends.
     */
    private Thread pluginEnvInitTask = new Thread() {
        public void run() {
            // Skipped when the stored version code matches the installed one, so assets are
            // unpacked only once per app version. An app update changes the code and triggers a
            // fresh unpack on the next launch.
            if (!checkIfEmbededInit(context)) {
                handledEmbededApks(context);
            }
            ElongCloudManager.getInstance(context).initEnvironment();
            Route.init(ElongCloudManager.getInstance(context).listPlugins());
            preLoad();
        };
    };

    /**
     * Compares the code written by saveEmbededInited with the current package version code. The
     * default -1 means nothing was saved yet, so a first launch returns false. If getVersionCode
     * fails it returns 0, which matches only a stored 0.
     */
    private boolean checkIfEmbededInit(Context context) {
        SharedPreferences sp = context.getSharedPreferences("maintis",
                Context.MODE_PRIVATE);
        int code = sp.getInt("embeded_init", -1);
        return (code == getVersionCode(context));
    }

    /**
     * **************************** Plugin
     * life****************************
     */
    public static Intent getBroadcastIntent(Context context,
            String packageName, String action)
            throws PackageManager.NameNotFoundException {
        // Makes sure the plugin for packageName is hired, then returns a bare action Intent for a
        // broadcast. Unlike getPluginIntent, it sets no component and adds no routing extras. A
        // null packageName fails on equals and, like any other exception, ends up as the wrapped
        // NameNotFoundException.
        try {
            // Packages in this list are refused outright. The bare exception thrown here is caught
            // below and rethrown with the package, action and stack trace.
            if (packageName.equals("com.velralio.android.apartment")
                    || packageName.equals("com.velralio.android.flight")
                    || packageName.equals("com.velralio.android.tickets")
                    || packageName.equals("com.velralio.android.railway")
                    || packageName.equals("com.velralio.android.vr")
                    || packageName.equals("com.velralio.android.specialhouse")
                    || packageName.equals("com.velralio.android.bus")
                    || packageName.equals("com.velralio.android.group")
                    || packageName.equals("com.velralio.android.hybrid.railway")) {
                throw new PackageManager.NameNotFoundException();
            } else {
                // Hires only when no worker exists yet. An already hired plugin is reused whatever
                // its version, unlike in getPluginMainIntent.
                if (EPluginLoadPlatform.getInstance().getWorker(packageName) == null) {
                    File pluginDir = new File(ElongCloudManager.getInstance(
                            context).getPluginPath(packageName));
                    if (pluginDir.exists()) {
                        EPluginLoadPlatform.getInstance().doHire(
                                pluginDir.getAbsolutePath());
                    } else {
                        // Here a missing work directory is an error. getPluginIntent instead falls
                        // through to routing.
                        throw new FileNotFoundException(
                                "plugin work dir not found:"
                                        + pluginDir.getAbsolutePath());
                    }
                }
                return new Intent(action);
            }
        } catch (Exception e) {
            // Every exception, including the NameNotFoundException thrown above, is rebuilt with
            // package, action and stack trace, logged, then thrown. Callers therefore only ever
            // see this one checked type.
            PackageManager.NameNotFoundException exception = new PackageManager.NameNotFoundException(
                    "getBroadcastIntent [pkg=" + packageName + ",action="
                            + action + "] exception:\n"
                            + LogWriter.getStackTrace(e));
            LogWriter.logException("Mantis", 0, exception);
            throw exception;
        }
    }

    /**
     * Delegates straight to getPluginIntent, with the same result and exceptions.
     */
    public static Intent createIntent(Context context, String packageName, String action)
            throws PackageManager.NameNotFoundException {
        return getPluginIntent(context, packageName, action);
    }

    public static Intent getPluginIntent(Context context, String packageName,
            String action) throws PackageManager.NameNotFoundException {
        // Resolves a short page name or a full class name into an Intent, hiring the plugin
        // lazily. It returns whatever PT.startActivity gives back for the built Intent.
        try {
            if (packageName.equals("com.velralio.android.apartment")
                    || packageName.equals("com.velralio.android.flight")
                    || packageName.equals("com.velralio.android.tickets")
                    || packageName.equals("com.velralio.android.railway")
                    || packageName.equals("com.velralio.android.vr")
                    || packageName.equals("com.velralio.android.specialhouse")
                    || packageName.equals("com.velralio.android.bus")
                    || packageName.equals("com.velralio.android.group")
                    || packageName.equals("com.velralio.android.hybrid.railway")) {
                throw new PackageManager.NameNotFoundException();
            } else {
                boolean isH5 = false;
                String type = "";
                // When the railway A/B flag is 1, three railway pages are redirected to
                // WebViewActivity in the hybrid railway package, with type entry, orderdetail or
                // orderlist set as an extra. Other railway actions pass through unchanged.
                // Example: action MyElongRailwayOrderListActivity becomes WebViewActivity with
                // type orderlist.
                if (AppConstants.pluginRailwayABTest == 1
                        && packageName != null
                        && packageName.equals("com.velralio.android.railway")) {
                    if (action.equals("RailwaySearchActicvity")) {
                        isH5 = true;
                        action = "WebViewActivity";
                        packageName = "com.velralio.android.hybrid.railway";
                        type = "entry";
                    } else if (action
                            .equals("MyElongRailwayOrderDetailsActivity")) {
                        isH5 = true;
                        action = "WebViewActivity";
                        packageName = "com.velralio.android.hybrid.railway";
                        type = "orderdetail";
                    } else if (action
                            .equals("MyElongRailwayOrderListActivity")) {
                        isH5 = true;
                        action = "WebViewActivity";
                        packageName = "com.velralio.android.hybrid.railway";
                        type = "orderlist";
                    }
                }

                // Checked after the A/B rewrite, so a redirected page makes the hybrid package get
                // hired rather than the original one.
                if (EPluginLoadPlatform.getInstance().getWorker(packageName) == null) {
                    File pluginDir = new File(ElongCloudManager.getInstance(
                            context).getPluginPath(packageName));
                    // Without a plugin directory (no plugin APK in this build) the page is
                    // looked up among this build's classes by BeforeRequest and PT.
                    if (pluginDir.exists()) {
                        EPluginLoadPlatform.getInstance().doHire(
                                pluginDir.getAbsolutePath());
                    }
                }

                Intent intent = new Intent();
                // The action is used as the class name. For short names, this component may be
                // replaced below when the ActivityConfig fallback matches.
                intent.setComponent(new ComponentName(packageName, action));
                if (isH5) {
                    intent.putExtra("type", type);
                }

                // 对已迁移的跳转注入路由开启特殊标记
                if (!action.startsWith("com.velralio")
                        && !action.startsWith("com.dp")) {
                    // Only short names that don't start with com.velralio or com.dp get these extras.
                    // They tell BeforeRequest.loader the target package and page, and fully
                    // qualified class names bypass routing.
                    intent.putExtra("___ROUTE_INTENT_KEY___", "com");
                    intent.putExtra("______TO_PACKAGE_KEY______", packageName);
                    intent.putExtra("______TO_PAGE_KEY______", action);

                    // loader reports whether a route was found for the page extras. If none was,
                    // the ActivityConfig entry whose toString equals the action supplies the real
                    // class name through getAction, in the same package.
                    Boolean route = BeforeRequest.loader(intent);

                    if (!route) {
                        // The loop does not break, so if several entries matched, the last match
                        // would set the component.
                        for (ActivityConfig tmp : ActivityConfig.values()) {
                            if (tmp.toString().equals(action)) {
                                intent.setComponent(new ComponentName(
                                        packageName, tmp.getAction()));
                                route = true;
                            }
                        }
                    }
                    // Neither routing nor the enum matched, so the page is reported as not found.
                    // The catch below wraps this message too.
                    if (!route) {
                        throw new PackageManager.NameNotFoundException(
                                "---COMM---route is not success");
                    }
                }
                return PT.startActivity(intent);
            }
        } catch (Exception e) {
            PackageManager.NameNotFoundException exception = new PackageManager.NameNotFoundException(
                    "getPluginIntent [pkg=" + packageName + ",action="
                            + action + "] exception:\n"
                            + LogWriter.getStackTrace(e));
            LogWriter.logException("Mantis", 0, exception);
            throw exception;
        }
    }

    public static Intent getPluginMainIntent(Context context,
            String packageName, String action)
            throws PackageManager.NameNotFoundException {
        try {
            // Same flow as getPluginIntent, with two differences when the work directory exists. A
            // hired worker whose versionCode differs from the cloud manager's plugin code is fired
            // and hired again. The plugin's PluginInfo, when known, is also passed to Route.
            if (packageName.equals("com.velralio.android.apartment")
                    || packageName.equals("com.velralio.android.flight")
                    || packageName.equals("com.velralio.android.tickets")
                    || packageName.equals("com.velralio.android.railway")
                    || packageName.equals("com.velralio.android.vr")
                    || packageName.equals("com.velralio.android.specialhouse")
                    || packageName.equals("com.velralio.android.bus")
                    || packageName.equals("com.velralio.android.group")
                    || packageName.equals("com.velralio.android.hybrid.railway")) {
                throw new PackageManager.NameNotFoundException();
            } else {
                boolean isH5 = false;
                String type = "";
                if (AppConstants.pluginRailwayABTest == 1
                        && packageName != null
                        && packageName.equals("com.velralio.android.railway")) {
                    if (action.equals("RailwaySearchActicvity")) {
                        isH5 = true;
                        action = "WebViewActivity";
                        packageName = "com.velralio.android.hybrid.railway";
                        type = "entry";
                    } else if (action
                            .equals("MyElongRailwayOrderDetailsActivity")) {
                        isH5 = true;
                        action = "WebViewActivity";
                        packageName = "com.velralio.android.hybrid.railway";
                        type = "orderdetail";
                    } else if (action
                            .equals("MyElongRailwayOrderListActivity")) {
                        isH5 = true;
                        action = "WebViewActivity";
                        packageName = "com.velralio.android.hybrid.railway";
                        type = "orderlist";
                    }
                }

                // Starts true so that a directory with no worker yet is hired. It stays true when
                // the hired version is outdated.
                boolean needHire = true;
                File pluginDir = new File(ElongCloudManager.getInstance(context)
                        .getPluginPath(packageName));
                // Without a directory nothing is hired or fired, and the intent is resolved by
                // routing alone.
                if (pluginDir.exists()) {
                    EPluginLoadPlatform.EPluginPlatformWorker worker = EPluginLoadPlatform
                            .getInstance().getWorker(packageName);
                    if (worker != null) {
                        // Example: the worker was loaded with version 12 and the cloud manager
                        // reports 13. The codes differ, so doFire unloads the old worker, needHire
                        // stays true, and the directory is hired afresh.
                        if (worker.getPluginItem().getPackageInfo().versionCode == ElongCloudManager
                                .getInstance(context).getPluginCode(packageName)) {
                            needHire = false;
                        } else {
                            EPluginLoadPlatform.getInstance()
                                    .doFire(packageName);
                        }
                    }

                    // Route is given the plugin's info before hiring, and only when the cloud
                    // manager finds an entry for the package.
                    PluginInfo customerInfo = ElongCloudManager
                            .getInstance(context).findPluginInfoByPackageName(
                                    packageName);
                    if (customerInfo != null) {
                        Route.setPlugin(customerInfo);
                    }

                    if (needHire) {
                        EPluginLoadPlatform.getInstance().doHire(
                                pluginDir.getAbsolutePath());
                    }
                }

                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, action));
                if (isH5) {
                    intent.putExtra("type", type);
                }

                // 对已迁移的跳转注入路由开启特殊标记
                if (!action.startsWith("com.velralio")
                        && !action.startsWith("com.dp")) {
                    intent.putExtra("___ROUTE_INTENT_KEY___", "com");
                    intent.putExtra("______TO_PACKAGE_KEY______", packageName);
                    intent.putExtra("______TO_PAGE_KEY______", action);

                    Boolean route = BeforeRequest.loader(intent);
                    if (!route) {
                        for (ActivityConfig tmp : ActivityConfig.values()) {
                            if (tmp.toString().equals(action)) {
                                intent.setComponent(new ComponentName(
                                        packageName, tmp.getAction()));
                                route = true;
                            }
                        }
                    }

                    if (!route) {
                        throw new PackageManager.NameNotFoundException(
                                "---COMM---route is not success");
                    }
                }
                return PT.startActivity(intent);
            }
        } catch (Exception e) {
            // Same wrapping as in getPluginIntent, with this method's name in the message.
            PackageManager.NameNotFoundException exception = new PackageManager.NameNotFoundException(
                    "getPluginMainIntent [pkg=" + packageName + ",action="
                            + action + "] exception:\n"
                            + LogWriter.getStackTrace(e));
            LogWriter.logException("Mantis", 0, exception);
            throw exception;
        }
    }

    /**
     * Returns 0 if the app's own package cannot be looked up. That value is then used by both
     * checkIfEmbededInit and saveEmbededInited.
     */
    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // *********************** Embeded Apk life ************************
    private void handledEmbededApks(Context context) {
        // A staging directory for copied asset archives. Each archive is deleted once it has been
        // unzipped into the plugin work directory.
        File dir = context.getDir("embeded_plugins",
                Context.MODE_PRIVATE);

        File workDir = ElongCloudManager.getInstance(context).getPluginDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            String[] files = null;
            // Lists only the root of the assets folder, so archives in nested asset folders are
            // not picked up.
            files = context.getAssets().list("");
            if (files != null) {
                // 先处理res再处理apk
                for (String name : files) {
                    // .res archives are unpacked and then registered with scanPlugins. The later
                    // pass over .apk and .zip files unpacks them without scanning.
                    if (name.endsWith(".res")) {
                        try {
                            InputStream stream = context.getAssets()
                                    .open(name);
                            File ff = new File(dir, name);
                            // A leftover copy from an earlier run is removed so the bundled
                            // asset is copied fresh.
                            ff.delete();
                            try {
                                // After the delete above this normally holds. If the delete
                                // failed, the old copy is kept and unzipped instead.
                                if (!ff.exists()) {
                                    FileUtil.copyStream(stream, ff);
                                }
                            } finally {
                                stream.close();
                            }

                            // The target folder is the asset name with .res removed; for example,
                            // foo.res unpacks into workDir/foo.
                            File workPlugin = new File(workDir,
                                    name.replace(".res", ""));
                            ZipCompressorByAnt.unzip(ff, workPlugin);
                            ff.delete();
                            ElongCloudManager.getInstance(context)
                                    .scanPlugins(workPlugin);
                        } catch (Exception e) {
                            // A failing archive is logged and skipped, and the loop moves on to
                            // the next asset.
                            LogWriter.logException("Mantis", 0, e);
                        }
                    }
                }

                for (String name : files) {
                    if (name.endsWith(".apk") || name.endsWith(".zip")) {
                        try {
                            InputStream stream = context.getAssets()
                                    .open(name);
                            File ff = new File(dir, name);
                            ff.delete();
                            try {
                                if (!ff.exists()) {
                                    FileUtil.copyStream(stream, ff);
                                }
                            } finally {
                                stream.close();
                            }

                            // Both extensions are stripped, so bar.zip and bar.apk would unpack
                            // into the same workDir/bar folder.
                            File workPlugin = new File(workDir, name.replace(
                                    ".apk", "").replace(".zip", ""));
                            ZipCompressorByAnt.unzip(ff, workPlugin);
                            ff.delete();
                        } catch (Exception e) {
                            LogWriter.logException("Mantis", 0, e);
                        }
                    }
                }
            }
            // Recorded after both passes even if some archives failed. Only an IOException from
            // listing the assets leaves it unrecorded, so the next launch tries again.
            saveEmbededInited(context);
        } catch (IOException e1) {
            LogWriter.logException("Mantis", 0, e1);
        }
    }

    /**
     * Returns true only when one of at most five running tasks has this app's
     * com.velralio.mobile.plugin.baseactivity as its top activity. In addition,
     * ActivityStackManager's top item name must equal the action. Null tasks, a null top activity
     * and an empty stack all count as no match.
     */
    public static boolean isIntentPluginOnTop(Context context,
            String packageName, String action) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(5);
        if (taskList != null && !taskList.isEmpty()) {
            for (ActivityManager.RunningTaskInfo runingTask : taskList) {
                if(runingTask!=null&&runingTask.topActivity!=null){
                    if(runingTask.topActivity.getPackageName().equals(context.getPackageName())){
                        if(runingTask.topActivity.getClassName().equals("com.velralio.mobile.plugin.baseactivity")){
                            if(ActivityStackManager.getInstance().getTopItem()!=null&&
                                    action.equals(ActivityStackManager.getInstance().getTopItem().name)){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs on the calling thread after pluginEnvInitTask has finished. It needs platform,
     * which initMantis sets first. A missing home fragment plugin is only printed, and the stack
     * restore still proceeds.
     */
    private void loadActivityStackInfo(Context context) {
        try {
            ResMantis.loadPlugin(context,
                    FragmentConfig.RevisionHomeActivity.getPackageName());
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        // The stack manager reads the saved stack info using the context given here. Each package
        // in that stack without a worker is hired from its plugin path, so restored pages can find
        // their classes.
        ActivityStackManager manager = ActivityStackManager.getInstance();
        manager.setContext(context);
        manager.loadActStackInfo();
        List<String> startPkgs = manager.getStackPkgNames();
        if (startPkgs != null && !startPkgs.isEmpty()) {
            for (String pkg : startPkgs) {
                if (platform.getWorker(pkg) == null) {
                    platform.doHire(ElongCloudManager.getInstance(context)
                            .getPluginPath(pkg));
                }
            }
        }
    }

    /**
     * getFragment
     * 
     * @param context
     *            eg Activity
     */
    public static Fragment loadFragment(FragmentConfig config, Context context) {
        Fragment fragment = null;
        try {
            // The module built into this app registers its fragment as a Router service; the
            // plugin APK is the other source.
            IFragmentService service = (IFragmentService) Router.getInstance().getService(config.getService());
            // A null service falls back to ResMantis.loadFragmentHost. Any exception from either
            // path is printed and null is returned, so callers must handle a null Fragment.
            fragment = service != null ? service.getFragment() : ResMantis.loadFragmentHost(config.getPackageName(),
                    config.getAction(), config.getConstants(), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Same restore as loadActivityStackInfo, but for the service stack and without loading the
     * home fragment plugin. It also dereferences platform, so it needs initMantis to have run.
     */
    private void loadServiceStackInfo(Context context) {
        ServiceStackManager manager = ServiceStackManager.getInstance();
        manager.setContext(context);
        manager.loadActStackInfo();
        List<String> startPkgs = manager.getStackPkgNames();
        if (startPkgs != null && !startPkgs.isEmpty()) {
            for (String pkg : startPkgs) {
                if (platform.getWorker(pkg) == null) {
                    platform.doHire(ElongCloudManager.getInstance(context)
                            .getPluginPath(pkg));
                }
            }
        }
    }

    /**
     * Runs on the init thread. It hires the myelong plugin and loads its MyElongActivity class
     * through that plugin's loader. The customer plugin is tried only when the myelong directory
     * exists. Any exception is printed and the rest of preLoad is skipped, so init continues.
     */
    private void preLoad() {
        try {
            File file = new File(ElongCloudManager.getInstance(context)
                    .getPluginPath("com.velralio.android.myelong"));
            if (file.exists()) {
                EPluginLoadPlatform.getInstance().doHire(file.getAbsolutePath());
                {
                    // The item is created with the base activity class name, then its name is set
                    // to the target activity. The worker's loader then loads that class through
                    // loadActivityClass.
                    ServiceFactory.ServiceItem item = new ServiceFactory.ServiceItem(
                            "com.velralio.mobile.plugin.baseactivity");
                    item.name = ActivityConfig.MyElongActivity.getAction();
                    // The worker is looked up by ActivityConfig's package name, not by the path
                    // just hired. Both must refer to the same plugin for the lookup to find a
                    // worker.
                    platform.getWorker(
                            ActivityConfig.MyElongActivity.getPackageName())
                            .getPluginItem().getLoader()
                            .loadActivityClass(item);
                }

                File customer = new File(
                        ElongCloudManager.getInstance(context).getPluginPath(
                                "com.velralio.android.customer"));
                if (customer.exists()) {
                    EPluginLoadPlatform.getInstance().doHire(
                            customer.getAbsolutePath());
                    {
                        ServiceFactory.ServiceItem serviceItem = new ServiceFactory.ServiceItem(
                                "com.velralio.mobile.plugin.baseactivity");
                        serviceItem.name = ActivityConfig.CustomServiceActivity
                                .getAction();
                        platform.getWorker(
                                        ActivityConfig.CustomServiceActivity
                                                .getPackageName())
                                .getPluginItem().getLoader()
                                .loadActivityClass(serviceItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveEmbededInited(Context context) {
        SharedPreferences sp = context.getSharedPreferences("maintis",
                Context.MODE_PRIVATE);
        // Uses commit, so the write is finished on this thread before handledEmbededApks returns.
        sp.edit().putInt("embeded_init", getVersionCode(context)).commit();
    }

    /**
     * Matches this process's pid against the running process list. It returns null when nothing
     * matches, which initMantis treats as not being the main process.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public void initMantis(Context context) {
        this.context = context;
        String currentProcName = getCurProcessName(context);
        String pkgName = context.getPackageName();
        // Only the process whose name equals the package name does plugin setup. Other processes
        // only install the host config below.
        if (pkgName.equals(currentProcName)) {
            RequestScheduler.getInstance().applyAesSession();
            platform = EPluginLoadPlatform.getInstance();
            platform.initPlatform(context);
            // The platform is initialized and given a logger that forwards plugin exceptions to
            // LogWriter, before any plugin is hired.
            platform.setMantisLog(new MantisLog() {

                @Override
                public void logException(String msg, Exception e) {
                    LogWriter.logException(msg, 0, e);
                }
            });
            // Obtains the cloud manager instance on this thread before the init thread also calls
            // getInstance.
            ElongCloudManager.getInstance(context);
            // The stack restores below run after this task has finished.
            pluginEnvInitTask.start();
            try {
                pluginEnvInitTask.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The stack loading below still runs, possibly before
                // the init thread has finished.
                Thread.currentThread().interrupt();
            }
            loadActivityStackInfo(context);
            loadServiceStackInfo(context);
        }

        // Runs in every process, including those that skip plugin setup.
        HostConfig.initHostConfig(new MantisHostConfig());
    }
}
