package com.velralio.mobile.plugin.platform;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.velralio.mobile.plugin.hr.EPluginLoader;
import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.utils.EPluginManifestUtil;
import com.velralio.mobile.plugin.utils.MantisLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalvik.system.DexClassLoader;

/**
 * The plugin platform: "hires" a plugin from its unpacked directory (reads the APK's manifest,
 * makes its class loader and resources) and keeps one worker per plugin package. A build without
 * plugin APKs simply has no workers.
 */
public class EPluginLoadPlatform {

    private static EPluginLoadPlatform instance;

    private Context context;
    private MantisLog mantisLog = MantisLog.getInstance();
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final Map<String, EPluginPlatformWorker> workers = new ConcurrentHashMap<String, EPluginPlatformWorker>();
    private final Map<String, EPluginLoader> extraClassLoaders = new ConcurrentHashMap<String, EPluginLoader>();

    public static synchronized EPluginLoadPlatform getInstance() {
        if (instance == null) {
            instance = new EPluginLoadPlatform();
        }
        return instance;
    }

    public void initPlatform(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setMantisLog(MantisLog mantisLog) {
        this.mantisLog = mantisLog;
    }

    public MantisLog getExceptionLogger() {
        return mantisLog;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    /**
     * The loaded plugins by package name.
     */
    public Map<String, EPluginPlatformWorker> getPlugins() {
        return workers;
    }

    public Map<String, EPluginPlatformWorker> getWorkers() {
        return workers;
    }

    public EPluginPlatformWorker getWorker(String packageName) {
        return packageName == null ? null : workers.get(packageName);
    }

    /**
     * Loads the first APK found in the plugin directory. Failures are logged; the plugin then
     * stays without a worker.
     */
    public void doHire(String pluginDir) {
        try {
            File apk = findApk(new File(pluginDir));
            if (apk == null || context == null) {
                throw new IllegalStateException("no plugin apk in " + pluginDir);
            }
            EPluginItem item = new EPluginItem();
            item.setApkPath(apk.getAbsolutePath());
            EPluginManifestUtil.installPlugin(context, apk.getAbsolutePath(), item,
                    context.getDir("plugin_install", Context.MODE_PRIVATE).getAbsolutePath());
            EPluginLoader loader = new EPluginLoader(apk.getAbsolutePath(), item.getDexPath(),
                    item.getPackageInfo().applicationInfo.nativeLibraryDir, context.getClassLoader(), item);
            item.setLoader(loader);
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, apk.getAbsolutePath());
            Resources hostRes = context.getResources();
            item.setAssets(assets);
            item.setResources(new Resources(assets, hostRes.getDisplayMetrics(), hostRes.getConfiguration()));
            item.setInitialized(true);
            workers.put(item.getPackageName(), new EPluginPlatformWorker(item));
        } catch (Exception e) {
            mantisLog.logException("EPluginLoadPlatform", e);
        }
    }

    /**
     * Unloads the plugin, so the next hire reads it from disk again.
     */
    public void doFire(String packageName) {
        workers.remove(packageName);
        extraClassLoaders.remove(packageName);
    }

    public void setExtraClassLoader(String packageName, EPluginLoader classLoader) {
        extraClassLoaders.put(packageName, classLoader);
    }

    /**
     * The loader of the plugin whose package the class name starts with, or null.
     */
    public DexClassLoader findClassLoader(String className) {
        for (Map.Entry<String, EPluginLoader> entry : extraClassLoaders.entrySet()) {
            if (className.startsWith(entry.getKey() + ".")) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static File findApk(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".apk")) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * One loaded plugin.
     */
    public static class EPluginPlatformWorker {
        private final EPluginItem pluginItem;

        public EPluginPlatformWorker(EPluginItem pluginItem) {
            this.pluginItem = pluginItem;
        }

        public EPluginItem getPluginItem() {
            return pluginItem;
        }
    }

    /**
     * Class-loading problems of the plugin loaders go to the exception logger.
     */
    public class ErrorReporter {
        public void reportError(String tag, Exception e) {
            mantisLog.logException(tag, e);
        }
    }
}
