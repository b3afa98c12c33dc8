/*
 * Class loader for one plugin APK that also builds and caches a child loader per component dex
 * named by the plugin's items. loadClassByType dispatches an item by type to loadActivityClass or
 * loadServiceClass. These load the item's class from a cached EPluginActivityLoader whose parent
 * is this loader, and they turn any failure into a report and a null result. loadClass resolves
 * android.support classes from the plugin dex first and all other names from the parent first,
 * skipping an EPluginBaseLoader parent. Lookups of one class name are serialised on a per-name
 * lock.
 */
package com.velralio.mobile.plugin.hr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import com.velralio.mobile.plugin.utils.EPluginDepotUtil;
import com.velralio.mobile.plugin.utils.ServiceFactory.ServiceItem;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EPluginLoader extends DexClassLoader {

    String logTag = "eplugin";

    public EPluginLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent, EPluginItem epluginItem) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
        pluginItem = epluginItem;
    }

    /**
     * Keyed by ServiceItem.name, so items sharing a name share one child loader and one dex;
     * entries are never removed.
     */
    private Map<String, EPluginActivityLoader> loaderCache = new ConcurrentHashMap<String, EPluginActivityLoader>();

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
    public Class<?> loadActivityClass(ServiceItem serviceItem) throws ClassNotFoundException {
        Class<?> clazz;
        String apkName = serviceItem.name;
        DexClassLoader commonLoader = loaderCache.get(apkName);

        try {
            if (commonLoader == null) {
                File dexFile = EPluginDepotUtil.getDexFile(pluginItem, apkName);
                boolean hasFile = dexFile != null && dexFile.exists();
                // The child gets the activities directory for its optimised output and this loader
                // as parent, so classes other than the placeholders still resolve through the
                // plugin APK.
                commonLoader = new EPluginActivityLoader(dexFile.getAbsolutePath(),
                        EPluginDepotUtil.getActivitiesDir(pluginItem).getAbsolutePath(),
                        pluginItem.getPackageInfo().applicationInfo.nativeLibraryDir, this, pluginItem);
                ((Map) loaderCache).put(apkName, commonLoader);
            }
            clazz = commonLoader.loadClass(serviceItem.serviceName);
        } catch (Exception e) {
            // Every exception is reported with the plugin and item names and null is returned, so
            // callers must handle a null class.
            EPluginLoadPlatform.getInstance().getErrorReporter()
            .reportError(logTag, new ClassNotFoundException("pluginitem:" + pluginItem.getPackageName() + ",serviceitem:" + serviceItem.toString(), e));
            clazz = null;
        }
        return clazz;
    }
    
    public Class<?> loadClassByType(ServiceItem serviceItem) throws ClassNotFoundException{
    	int type = serviceItem.type;
    	// 9527 and 9526 are activity items, 9528 is a service item
    	if (type == 9527) {
    		return loadActivityClass(serviceItem);
    	} else if (type == 9528) {
    		return loadServiceClass(serviceItem);
    	}else if (type == 9526) {
    		return loadActivityClass(serviceItem);
    	}
    	// Any other type yields null, which EPluginBaseLoader passes back to its caller.
    	return null;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
    public Class<?> loadServiceClass(ServiceItem serviceItem) throws ClassNotFoundException {
        Class<?> clazz;
        String apkName = serviceItem.name;
        DexClassLoader commonLoader = loaderCache.get(apkName);

        try {
            if (commonLoader == null) {
                // Service dex comes from getOptDexFile and is optimised into the services
                // directory, but it shares loaderCache with activities, so an activity and a
                // service item with the same name get whichever loader was created first.
                File dexFile = EPluginDepotUtil.getOptDexFile(pluginItem, apkName);
                boolean hasFile = dexFile != null && dexFile.exists();
                commonLoader = new EPluginActivityLoader(dexFile.getAbsolutePath(),
                        EPluginDepotUtil.getServicesDir(pluginItem).getAbsolutePath(),
                        pluginItem.getPackageInfo().applicationInfo.nativeLibraryDir, this, pluginItem);
                ((Map) loaderCache).put(apkName, commonLoader);
            }
            clazz = commonLoader.loadClass(serviceItem.serviceName);
        } catch (Exception e) {
            EPluginLoadPlatform.getInstance().getErrorReporter()
                    .reportError(logTag, e);
            clazz = null;
        }
        return clazz;
    }

    EPluginItem pluginItem;

    @SuppressLint("NewApi")
    @Override
    public Class<?> loadClass(String name, boolean resolve)
            throws ClassNotFoundException {
        // The per-name lock keeps findLoadedClass and definition of one name atomic while
        // different names still load in parallel.
        synchronized (getLockObject(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                // Support-library classes prefer the plugin's own copy; if the dex lacks one, the
                // parent is asked and its ClassNotFoundException propagates.
                if (name.startsWith("android.support.")) {
                    try {
                        c = findClass(name);
                    } catch (ClassNotFoundException e) {
                        // no operation
                    }
                    if (c == null) {
                        c = loadFromParent(name, true);
                    }
                } else {
                    // Parent first; a parent miss gives null instead of an exception, and
                    // findClass then throws if the plugin dex lacks the class too.
                    c = loadFromParent(name, false);
                    if (c == null) {
                        c = findClass(name);
                    }
                }
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @SuppressLint("NewApi")
    private Class<?> loadFromParent(String name, boolean throwIfMissing)
            throws ClassNotFoundException {
        Class<?> c = null;
        try {
            ClassLoader parent = getParent();
            if (parent != null) {
                // Skipping an EPluginBaseLoader parent keeps the plugin's own lookups out of the
                // stack-based redirection.
                if (parent instanceof EPluginBaseLoader) {
                    parent = parent.getParent();
                }
                if (parent != null)
                    c = parent.loadClass(name);
            }
        } catch (ClassNotFoundException e) {
            // Only the support-library path rethrows; the other path gets null and goes on to its
            // own dex.
            if (throwIfMissing)
                throw e;
        }
        return c;
    }

    /**
     * Gains one entry per distinct class name requested and is never pruned.
     */
    private final ConcurrentHashMap<String, Object> lockObjects = new ConcurrentHashMap<String, Object>();

    public Object getLockObject(String className) {
        Object newLock = new Object();
        // putIfAbsent makes concurrent callers for one name share the first stored lock; a losing
        // caller's new object is discarded.
        Object lock = lockObjects.putIfAbsent(className, newLock);
        return lock != null ? lock : newLock;
    }
}
