/*
 * Keeps a small pool of React Native instances that have already loaded the common bundle, so a
 * screen can take one instead of starting from scratch. setReactHost must come first; prewarm then
 * drops pooled instances built for an older common version and starts one creation per free slot.
 * Each creation runs in the background and, once its React context is initialised, adds itself to
 * the shared synchronized list if there is still room. acquireInstance hands out and removes the
 * first pooled instance whose common version is at least the requested one.
 */
package com.qualerel.rn.update.component.prestrain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.BaseReactNativeHost;
import com.qualerel.rn.update.component.RNExceptionHandler;
import com.qualerel.rn.update.entity.obj.InstanceInfo;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.utils.RNConfigUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ReflectUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * RN 实例预加载管理类,用于管理RN加载完成的实例
 *
 *
 */

public class RNInstanceManager {

    /**
     * Supplies the application, developer-support flag, UI provider and packages to every builder;
     * while it is null, prewarm does nothing.
     */
    private BaseReactNativeHost reactHost;
    /**
     * Synchronized list, because loaded callbacks add to it outside the synchronized methods.
     */
    private List<ReactInstanceWrapper> instances = Collections.synchronizedList(new ArrayList<ReactInstanceWrapper>());    // 存放实例
    /**
     * A configured value of -1 means unset and gives a pool size of 3.
     */
    private final int maxInstances = RNConfig.getInstance().preloadInstanceCount == -1 ? 3 : RNConfig.getInstance().preloadInstanceCount;  // 最大容量,未配置时为 3


    /**
     * Holder idiom: the singleton is created on first getInstance() and the JVM makes that
     * initialisation thread-safe.
     */
    private static class SingletonHolder {
        private static final RNInstanceManager INSTANCE = new RNInstanceManager();
    }

    public static RNInstanceManager getInstance() {
        return RNInstanceManager.SingletonHolder.INSTANCE;
    }

    private RNInstanceManager() { }

    /**
     * Makes a fresh builder per instance, starting in the BEFORE_CREATE lifecycle state and adding
     * each package of the host in order. It needs reactHost to be set.
     */
    private ReactInstanceManagerBuilder createBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(reactHost.getHostApplication())
                .setUseDeveloperSupport(reactHost.getUseDeveloperSupport())
                .setUIImplementationProvider(reactHost.getUIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        for (ReactPackage reactPackage : reactHost.getPackages()) {
            builder.addPackage(reactPackage);
        }
        return builder;
    }

    /**
     * Only the first host is kept. Later calls are ignored, so every builder uses the same
     * application and packages.
     */
    public RNInstanceManager setReactHost(BaseReactNativeHost reactHost) {
        if (this.reactHost == null) {
            this.reactHost = reactHost;
        }
        return this;
    }


    /**
     * 是否是x86 设备
     */
    public static boolean isX86Device(Context context) {
        // True if any check matches: the ABI starts with x86 ignoring case (for example x86_64),
        // the CPU vendor is intel, or os.arch is i686. An empty value from a failed lookup matches
        // nothing.
        String arch = System.getProperty("os.arch");

        String abi = RNInstanceManager.getSystemProperty(context, "ro.product.cpu.abi");

        String cpuCompany = RNInstanceManager.getSystemProperty(context, "ro.cpu.vendor");

        return (!TextUtils.isEmpty(abi) && abi.toLowerCase().startsWith("x86"))
                || "intel".equalsIgnoreCase(cpuCompany)
                || "i686".equalsIgnoreCase(arch);
    }

    /**
     * Reads a system property through reflection on the hidden android.os.SystemProperties class.
     * Any failure is printed and leaves the result as the empty string.
     */
    public static String getSystemProperty(Context context, String propName) {
        String prop = "";
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> systemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class<?>[]{String.class});

            // get is static, so the class object passed as receiver is ignored by invoke.
            prop = (String) getMethod.invoke(systemProperties, new String(propName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return prop;
    }

    /**
     * Calls the callback exactly once, on this thread and under this lock: with the wrapper and
     * state 0 when a live instance is found, otherwise with null and -1. An instance qualifies
     * when its common version is at least the requested one and its state is not 0; for example a
     * request parsing to 2 accepts pooled versions 2 or 3 but not 1.
     */
    public synchronized void acquireInstance(ReactInstanceLoadedCallBack callBack, String commonVersion) {

        ReactInstanceWrapper wrapper = null;
        ReactInstanceManager instanceManager = null;

        // Loops over a copy, so removing collected entries inside the loop is allowed.
        for (ReactInstanceWrapper reactInstanceWrapper : new ArrayList<>(instances)) {
            if (reactInstanceWrapper == null || reactInstanceWrapper.info == null) {
                continue;
            }

            InstanceInfo info = reactInstanceWrapper.info;
            boolean isUsable = StringConversionUtil.parseDoubleToInt(commonVersion) <= StringConversionUtil.parseDoubleToInt(info.commonVersion) && info.instanceState != 0;

            if (isUsable) {
                wrapper = reactInstanceWrapper;
                instanceManager = reactInstanceWrapper.instance.get();
                if (instanceManager != null) {
                    break;
                }
                // its manager was collected: drop it so that prewarm can refill the pool
                instances.remove(reactInstanceWrapper);
            }
        }

        if (instanceManager != null) {
            callBack.onInstanceLoaded(wrapper, 0);
            // Removed only after the callback returns, so if the callback throws the instance
            // stays pooled.
            instances.remove(wrapper);
        } else {
            callBack.onInstanceLoaded(null, -1);
        }
    }


    /**
     * Skips all work without a host, on devices isX86Device reports as x86, or without common
     * reference info.
     */
    public synchronized void prewarm() {

        // 不满足环境
        if (reactHost == null || isX86Device(RNConfig.getInstance().getContext())) {
            return;
        }

        ReferenceInfo commonInfo = RNConfigUtils.getReferenceInfo(null);
        if (commonInfo == null) {
            return;
        }

        // 删除老的实例
        Iterator<ReactInstanceWrapper> iterator = instances.iterator();
        // Drops entries built for an older common version than the current one, for example pooled
        // 4 when current is 5; equal versions stay, and null entries are skipped, not removed.
        while (iterator.hasNext()) {
            ReactInstanceWrapper instance = iterator.next();
            if (instance == null || instance.info == null) {
                continue;
            }
            InstanceInfo info = instance.info;
            if (StringConversionUtil.parseDoubleToInt(commonInfo.commonVersion) > StringConversionUtil.parseDoubleToInt(info.commonVersion)) {
                iterator.remove();
            }
        }

        int size = instances.size();
        // Starts one creation per free slot: with a pool of 3 and 1 entry left, two creations
        // start.
        for (int i = size; i < maxInstances; i++) {
            createInstance(new ReactInstanceLoadedCallBack() {
                // Creations finish later, so repeated prewarm calls can start more creations than
                // there are free slots; the size check drops results once the pool is full, and
                // null results from failed creations are ignored.
                @Override
                public void onInstanceLoaded(ReactInstanceWrapper wrapper, int state) {
                    // 达到最大容量就抛弃
                    if (instances.size() < maxInstances && wrapper != null) {
                        instances.add(wrapper);
                        LogCat.d("RNInstanceManager", "onReactInstanceLoaded");
                    }
                }
            });
        }
    }

    /**
     * Failures found before building report null and -1 synchronously; success is reported later
     * from the instance listener with state 1, carrying the common version it was built for.
     */
    private synchronized void createInstance(final ReactInstanceLoadedCallBack callBack) {

        final ReferenceInfo referenceInfo = RNConfigUtils.getReferenceInfo(null);
        if (referenceInfo == null) {
            callBack.onInstanceLoaded(null, -1);
            return;
        } else if (!"0.58.6".equals(referenceInfo.packageVersion)) {
            callBack.onInstanceLoaded(null, -1);
            return;
        }

        ReactInstanceManagerBuilder builder = createBuilder();

        // Each instance gets its own handler, kept in the wrapper's info so whoever takes the
        // instance can reach it.
        final RNExceptionHandler exceptionHandler = new RNExceptionHandler();
        builder.setNativeModuleCallExceptionHandler(exceptionHandler);

        // Loads the common bundle through reflection, passing commonPath for both string arguments
        // and false. Load failures are ignored and the path is returned regardless.
        builder.setJSBundleLoader(new JSBundleLoader() {
            @Override
            public String loadScript(CatalystInstanceImpl catalystInstance) {
                try {
                    Class<?>[] parameterTypes = {String.class, String.class, boolean.class};
                    Object[] parameterValues = {referenceInfo.commonPath, referenceInfo.commonPath, false};
                    ReflectUtils.invokeMethodWithTypes(catalystInstance, "loadScriptFromFile", parameterTypes, parameterValues);
                } catch (Exception ignored) {
                }
                return referenceInfo.commonPath;
            }

        });

        final ReactInstanceManager manager;
        try {
            manager = builder.build();
        } catch (Throwable e) {
            // React Native's native part did not load (as under Robolectric): nothing to pool
            callBack.onInstanceLoaded(null, -1);
            return;
        }
        // The listener is added before the background start, so the initialisation event cannot be
        // missed.
        manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                ReactInstanceWrapper wrapper = new ReactInstanceWrapper();
                wrapper.info = new InstanceInfo();
                wrapper.info.instanceState = 1;
                wrapper.info.commonVersion = referenceInfo.commonVersion;
                wrapper.info.exceptionHandler = exceptionHandler;
                // The pool holds the manager only weakly, so an idle instance may be collected
                // before it is taken.
                wrapper.instance = new WeakReference<>(manager);
                callBack.onInstanceLoaded(wrapper, 1);
            }
        });

        // Returns at once; the wrapper arrives later through the listener.
        manager.createReactContextInBackground();
    }


}
