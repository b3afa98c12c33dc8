/*
 * Loads plugin packages through EPluginLoadPlatform and builds host-side objects from their
 * classes and resources. loadPlugin makes sure a package's worker is registered at the recorded
 * version and installs its EPluginLoader as an extra class loader. loadFragmentHost calls it, then
 * creates a BaseFragment from the plugin, gives it a plugin context and a layout inflated from the
 * plugin's Resources. restoreFragment repeats that wiring for an existing fragment, and
 * changeTabBarTheme restyles tab buttons from the home plugin; the registry is read from
 * EPluginLoadPlatform.getInstance() on each call.
 */
package com.dp.android.elong.mantis;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.BaseFragment;
import com.dp.android.elong.FragmentConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.hotel.ui.R;
import com.velralio.mobile.plugin.hr.EPluginContextThemeWrapper;
import com.velralio.mobile.plugin.hr.EPluginContextWrapper;
import com.velralio.mobile.plugin.hr.EPluginLoader;
import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import com.velralio.mobile.plugin.utils.PluginResInflateFactory;
import com.velralio.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * 为对应的插件加载图片
 * 
 */
public class ResMantis {
    /**
     * Drawable ids for the first four tab positions; index i pairs with buttons[i], and
     * changeTabBarTheme stops at four so the index stays in range.
     */
    private final static int[] tabBarIDs = {
            R.drawable.tabbar_1, R.drawable.tabbar_2, R.drawable.tabbar_3, R.drawable.tabbar_4
    };

    /**
     * Applies the home plugin's home_tabs_textcolor and the matching tab drawable to each button.
     * It returns unchanged when no plugins are registered; an exception while reading resources is
     * logged through LogWriter and stops the remaining buttons from being styled.
     */
    public static void changeTabBarTheme(RadioButton[] buttons) {
        EPluginItem pluginItem = null;
        Map<String, EPluginLoadPlatform.EPluginPlatformWorker> pluginMap = EPluginLoadPlatform.getInstance().getPlugins();
        if(pluginMap == null || pluginMap.size() == 0) return;
        // Only the entry whose key matches the home package sets pluginItem, so it ends as that
        // package's item when the key exists and null otherwise.
        for(String key : pluginMap.keySet()) {
            pluginItem = key.equals("com.velralio.android.home") ? pluginMap.get("com.velralio.android.home").getPluginItem() : pluginItem;
        }
        try {
            for (int i = 0; i < buttons.length && i < 4; i++) {
                Resources res = pluginItem.getResources();
                // home_tabs_textcolor
                int colortype = res.getIdentifier("home_tabs_textcolor", "color", "com.velralio.android.home");
                // getIdentifier returns 0 when the color is absent, and then this button keeps its
                // current text color and icon.
                if (colortype != 0) {
                    ColorStateList colorStateList = res.getColorStateList(colortype);
                    buttons[i].setTextColor(colorStateList);
                    // The host's R.drawable id is resolved against the plugin's Resources and set
                    // as the top compound drawable.
                    Drawable drawable = res.getDrawable(tabBarIDs[i]);
                    buttons[i].setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                }
            }
        } catch (Exception e) {
            LogWriter.logException("ResMantis", 0, e);
        }
    }

    /**
     * Returns a plugin fragment ready to show, or null when no plugins are registered, the package
     * is not among them, or no fragment is created. context must be a BaseActivity because its
     * LayoutInflater is cloned. constantsName names a plugin class whose public static int field,
     * named after the last segment of activityName, holds the layout id.
     */
    public static Fragment loadFragmentHost(String packagename, String activityName, String constantsName, Context context) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, NoSuchFieldException, FileNotFoundException {
        BaseFragment base = null;
        // Loads or refreshes the plugin first so the registry lookup below can find it.
        loadPlugin(context, packagename);

        Map<String, EPluginLoadPlatform.EPluginPlatformWorker> pluginMap = EPluginLoadPlatform.getInstance().getPlugins();
        if(pluginMap == null || pluginMap.size() == 0) return base;
        EPluginItem pluginItem = null;
        for(String key : pluginMap.keySet()) {
            pluginItem = key.equals(packagename) ? pluginMap.get(packagename).getPluginItem() : pluginItem;
        }
        if(pluginItem != null) {
            EPluginLoader classLoader = pluginItem.getLoader();
            Class clz = classLoader.loadClass(activityName);
            if (clz != null) {
                EPluginContextWrapper pluginContext = null;
                BaseFragment fragment = null;
                try {
                    pluginContext = new EPluginContextThemeWrapper(context.getApplicationContext(), pluginItem);
                    fragment = (BaseFragment) clz.newInstance();
                    fragment.setContextPlugin(pluginContext);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (fragment != null) {
                    // The cloned inflater gets a PluginResInflateFactory and is also stored on the
                    // plugin context, so both inflate through the same factory.
                    PluginResInflateFactory factory = new PluginResInflateFactory(pluginContext, pluginItem);
                    LayoutInflater _li = ((BaseActivity)context).getLayoutInflater().cloneInContext(context);
                    pluginContext.setInflater(_li);
                    _li.setFactory(factory);

                    // For example "com.x.HotelFragment" yields the field name "HotelFragment"; key
                    // is set only when the name contains at least one dot.
                    String[] classNames = activityName.split("\\.");
                    String key = null;
                    if (classNames != null && classNames.length > 1) {
                        key = classNames[classNames.length - 1];
                    }
                    clz = classLoader.loadClass(constantsName);
                    Field field = clz.getField(key);
                    if (field != null) {
                        // The field is static, so the object passed to get is ignored; the value
                        // is unboxed to the layout id.
                        int resId = (Integer) field.get(clz);
                        // The view is inflated once here and the listener hands back that same
                        // instance each time it is asked.
                        final View createView = _li.inflate(pluginItem.getResources().getLayout(resId), null);
                        fragment.setCreateViewListener(new MantisCreateViewListener() {
                            @Override
                            public View createViewForFragment() {
                                return createView;
                            }
                        });
                        base = fragment;
                    }
                }
            }
        }
        return base;
    }

    /**
     * Returns silently when no work path is known and throws FileNotFoundException when the path
     * does not exist on disk.
     */
    public static void loadPlugin(Context context, String packagename) throws FileNotFoundException {
        String workDir = ElongCloudManager.getInstance(context).getPluginPath(packagename);
        if (StringUtils.isEmpty(workDir))
            return;
        File workDirFile = new File(workDir);
        if (!workDirFile.exists()) {
            throw new FileNotFoundException("plugin work dir not found:" + workDirFile.getAbsolutePath());
        }

        EPluginLoadPlatform.EPluginPlatformWorker worker = EPluginLoadPlatform.getInstance().getWorker(packagename);
        // A registered worker whose versionCode differs from the code ElongCloudManager reports is
        // passed to doFire and dropped, so the directory is hired again below.
        if (worker != null && worker.getPluginItem().getPackageInfo().versionCode != ElongCloudManager.getInstance(context).getPluginCode(packagename)) {
            EPluginLoadPlatform.getInstance().doFire(packagename);
            worker = null;
        }
        if (worker == null)
            EPluginLoadPlatform.getInstance().doHire(workDirFile.getAbsolutePath());

        EPluginLoader classLoader = EPluginLoadPlatform.getInstance().getWorker(packagename).getPluginItem().getLoader();
        Log.v("plugin_loader", "loadPlugin===");
        EPluginLoadPlatform.getInstance().setExtraClassLoader(packagename, classLoader);
    }

    /**
     * Like loadFragmentHost but for a fragment instance that already exists, taking package, class
     * name (getAction) and constants class from fragmentConfig. It does not call loadPlugin, so
     * the plugin must already be registered or the fragment is left untouched.
     */
    public static void restoreFragment(FragmentConfig fragmentConfig, BaseFragment fragment, Activity activity) throws ClassNotFoundException,
            NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        Map<String, EPluginLoadPlatform.EPluginPlatformWorker> pluginMap = EPluginLoadPlatform.getInstance().getPlugins();
        if(pluginMap == null || pluginMap.size() == 0) return;
        EPluginItem pluginItem = null;
        for(String key : pluginMap.keySet()) {
            pluginItem = key.equals(fragmentConfig.getPackageName()) ? pluginMap.get(fragmentConfig.getPackageName()).getPluginItem() : pluginItem;
        }
        if (pluginItem != null) {
            EPluginLoader classLoader = pluginItem.getLoader();
            EPluginContextWrapper pluginContext = null;
            try {
                pluginContext = new EPluginContextThemeWrapper(activity.getApplicationContext(), pluginItem);
                fragment.setContextPlugin(pluginContext);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
            PluginResInflateFactory factory = new PluginResInflateFactory(pluginContext, pluginItem);
            LayoutInflater _li = ((BaseActivity)activity).getLayoutInflater().cloneInContext(activity);
            pluginContext.setInflater(_li);
            _li.setFactory(factory);

            // The last dot-separated segment of the action names the layout field, as in
            // loadFragmentHost.
            String[] classNames = fragmentConfig.getAction().split("\\.");
            String key = null;
            if (classNames != null && classNames.length > 1) {
                key = classNames[classNames.length - 1];
            }
            Class<?> clz = classLoader.loadClass(fragmentConfig.getConstants());
            Field field = clz.getField(key);
            if (field != null) {
                int resId = (Integer) field.get(clz);
                final View createView = _li.inflate(pluginItem.getResources().getLayout(resId), null);
                fragment.setCreateViewListener(new MantisCreateViewListener() {
                    @Override
                    public View createViewForFragment() {
                        return createView;
                    }
                });
            }
        }
    }

}
