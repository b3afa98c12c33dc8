/*
 * Routes intents between plugins using per-package configs parsed from each plugin's APK. init and
 * setPlugin fill the static _pluginsCfg map, from package name to Plugin, and a version cache
 * keyed by APK path. connect sorts an intent by whether it carries the route extra. authConnect
 * checks the target package and page against the map, and setActionName points the intent at the
 * configured component. A-B test data stored through setABTestData takes effect on pages only when
 * chooseABTestPage runs. All state is static and shared by every caller, and connect rejects route
 * intents until init has run with a non-null list.
 */
package com.velralio.communication;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.communication.entity.ABTestEntity;
import com.velralio.communication.entity.Page;
import com.velralio.communication.entity.Params;
import com.velralio.communication.entity.Plugin;
import com.velralio.communication.exception.COMM_Exception;
import com.velralio.communication.utils.ReflectionUtils;
import com.velralio.communication.utils.TransformationUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Route {
    public static final String BASE_PATH = "/cfg/comfig.xml";

    /**
     * Extra keys that authConnect and setActionName read for the target package and page. Both
     * values are trimmed before lookup, so " com.a " matches the config entry "com.a".
     */
    public static final String TO_PACKAGE_KEY = "______TO_PACKAGE_KEY______";
    public static final String TO_PAGE_KEY = "______TO_PAGE_KEY______";

    /**
     * connect checks only that this extra is a non-null string. An empty value still counts as a
     * plugin-to-plugin request.
     */
    public static final String ROUTE_INTENT_KEY="___ROUTE_INTENT_KEY___";

    /**
     * Return codes of connect(). An intent without a route extra is treated as a navigation inside
     * one plugin.
     */
    public static final int THIS_IS_PLUGIN_INSIDE_REQUEST = 2;

    public static final int THIS_IS_PLUGIN_TO_PLUGIN_REQUEST = 1;
    /**
     * 根据intent是否带有路由key 区分插件内部跳转与插件间跳转
     */
    public static int connect(Intent intent) throws COMM_Exception {
        if (intent == null) {
            throw new COMM_Exception("intent is null");
        }
        // getStringExtra returns null both when the extra is absent and when it holds a non-String
        // value, so either case is treated as an inside request.
        String routeValue = intent.getStringExtra(ROUTE_INTENT_KEY);
        if (routeValue == null) {
            /**
             * THIS_IS_PLUGIN_INSIDE_REQUEST;插件自身内部跳转请求
             */
            return THIS_IS_PLUGIN_INSIDE_REQUEST;
        } else {
            // _isInit turns true after init with any non-null list, even an empty one, so an empty
            // config passes this check.
            if (!_isInit)
                throw new COMM_Exception("route is not init");

            /**
             * 插件外部通信跳转(不同插件间)请求和外部插件(host)跳转请求
             */
            return THIS_IS_PLUGIN_TO_PLUGIN_REQUEST;
        }
    }


    /**
     * 插件间跳转 直接检测 包、页面
     * 根据(packageName, page)校验配置文件正确性授权
     * @throws COMM_Exception
     */
    public static void authConnect(Intent intent) throws COMM_Exception {
        if (intent == null) {
            throw new COMM_Exception("intent is null");
        }
        Bundle extras = intent.getExtras();
        String toPackage = extras.getString(TO_PACKAGE_KEY);
        if (toPackage == null) {
            throw new COMM_Exception("toPackage is null");
        }
        toPackage = toPackage.trim();

        String toPage = extras.getString(TO_PAGE_KEY);
        if (toPage == null) {
            throw new COMM_Exception("toPage is null");
        }
        toPage = toPage.trim();

        // Throws when the package has no loaded config or its Plugin has no page by that name.
        authThisPage(toPackage, toPage);
    }

    /**
     * 校验绑定
     */
    private static void authThisPage(String toPackage, String toPage) throws COMM_Exception {
        if (!isHasThisPage(toPackage, toPage)) {
            throw new COMM_Exception("intent to toPackage:"+ toPackage + " page:" + toPage + " is not config");
        }
    }

    /**
     * 判断本次加载的配置文件是否存在对应的包名、页面
     */
    public static boolean isHasThisPage(String packageName, String page) {
        boolean result = false;
        // Null arguments give false without touching the map.
        if (packageName == null || page == null) {
            return result;
        } else {
            Plugin plugin = _pluginsCfg.get(packageName);
            if (plugin != null) {
                result = plugin.hasPage(page);
            }
        }
        return result;
    }

   /**
    * 根据配置为intent设定目标组件 方便插件间跳转
    * @throws COMM_Exception
    */
    public static void setActionName(Intent intent) throws COMM_Exception {
        Bundle extras = intent.getExtras();
        String toPackage = extras.getString(TO_PACKAGE_KEY);
        if (toPackage == null) {
            throw new COMM_Exception("toPackage is null");
        }
        toPackage = toPackage.trim();

        String toPage = extras.getString(TO_PAGE_KEY);
        if (toPage == null) {
            throw new COMM_Exception("toPage is null");
        }
        toPage = toPage.trim();

        // Lookup uses the exact package name that setPlugin took from PluginInfo.getName().
        Plugin plugin = _pluginsCfg.get(toPackage);
        if (plugin == null) {
            throw new COMM_Exception("plugin is null");
        }

        String actionName = plugin.getActionName(toPage);
        if (actionName == null) {
            throw new COMM_Exception("actionName is null");
        }

        // Pairs the target package with the class name from the config, which makes the intent
        // explicit for that component.
        ComponentName componentName = new ComponentName(toPackage, actionName);
        intent.setComponent(componentName);
    }

    /**
     * 读取intent里面的objects 序列化成jsonstring后替换原值
     * @throws COMM_Exception
     */
    @SuppressLint("NewApi")
    private static void send(Intent intent) throws COMM_Exception {
         try {
             // Reads the Bundle's internal map by reflection to list the extra keys. Every value
             // is cast to Serializable and replaced by its JSON string under the same key.
             ArrayMap<String, Object> mMap = (ArrayMap<String ,Object>) ReflectionUtils.getFieldValue(intent.getExtras(), "mMap", true);
             // Each extra is read back as Serializable and replaced under its own key by its JSON
             // string form.
             for(String key:mMap.keySet()){
                 Object object = intent.getSerializableExtra(key);
                 //序列化成string(json)
                 String strJsonClass = TransformationUtils.toJson((Serializable) object);
                 intent.removeExtra(key);
                 intent.putExtra(key, strJsonClass);
             }
         } catch (IllegalAccessException e) {
             // The three reflection failures are all rethrown wrapped in COMM_Exception.
             throw new COMM_Exception(e);
         } catch (IllegalArgumentException e) {
             throw new COMM_Exception(e);
        } catch (NoSuchFieldException e) {
           throw new COMM_Exception(e);
        }
    }


    /**
     * Set only by init with a non-null list, and never reset in this class.
     */
    private static boolean _isInit = false;

    /**
     * 初始化 加载所有插件的路由配置
     */
    public static void init(List<PluginInfo> list) {
        if (list != null) {
            for(PluginInfo pluginInfo:list) {
                // Each plugin loads on its own. setPlugin logs and skips a failing entry, so one
                // bad plugin doesn't stop the rest.
                setPlugin(pluginInfo);
            }
            _isInit = true;
        } else {
            LogWriter.logException("comm", 0, new COMM_Exception("pluginList is null"));
        }
    }

    /**
     * 对应PluginInfo填充配置文件
     */
    public static void setPlugin(PluginInfo pluginInfo) {
        if (pluginInfo != null) {
            String packageName = pluginInfo.getName();
            if (packageName == null) {
                LogWriter.logException("comm", 0, new COMM_Exception("not found apk packageName from pluginInfo"));
                return;
            }
            // The PluginInfo path names a directory, and the first file in it ending in ".apk" is
            // read.
            String apkPath = getApkPath(pluginInfo.getPath());
            if (apkPath==null) {
                LogWriter.logException("comm", 0, new COMM_Exception("not found apk path from pluginInfo"));
                return;
            }
            int newVersion = pluginInfo.getVersion();
            /**
             * 1、缓存cache有值 比较版本
             *   1.1、版本相同不需要操作
             *   1.2、版本不同 执行此	操作
             * 2、缓存cache无值，直接操作
             */
            Integer oldVersion = cache.get(apkPath);
            // The int is auto-boxed on one side and unboxed on the other, so versions compare by
            // numeric value.
            if (oldVersion == null || oldVersion != newVersion) {
                /**
                 * 1、读取对应文件配置
                 */
                Plugin plugin = null;
                try {
                    // readConfigByApkXML logs read and parse errors and returns null, so plugin
                    // may be null here.
                    plugin = ConfigReader.readConfigByApkXML(apkPath, packageName);
                } catch (COMM_Exception e) {
                    LogWriter.logException("comm", 0, e);
                }
                // When parsing fails, neither the map nor the cache is updated, so the next
                // setPlugin call for this APK tries again.
                if (plugin!=null) {
                    /**
                     * 2、放进配置列表
                     */
                    if (_pluginsCfg.containsKey(packageName)) {
                        _pluginsCfg.remove(packageName);
                    }
                    _pluginsCfg.put(packageName, plugin);
                    // The version is recorded only after a successful parse.
                    cache.put(apkPath, newVersion);
                }
            }
        }
    }

    /**
     * 缓存所有版本
     */
    private static Map<String, Integer> cache = new HashMap<String, Integer>();

    /**
     * 在插件目录下查找第一个apk文件
     */
    private static String getApkPath(String apkPath) {
        String result = null;
        if (apkPath != null) {
            File parentDir = new File(apkPath);
            if (parentDir!= null && parentDir.exists() && parentDir.isDirectory()) {
                // The File API doesn't guarantee listFiles order, so which APK is "first" depends
                // on the file system when several are present.
                File[] files = parentDir.listFiles();
                for(File file:files) {
                    if (file.getPath().endsWith(".apk")) {
                        return file.getPath();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Package name to parsed Plugin. It is read by isHasThisPage, setActionName, chooseABTestPage,
     * getParamType and getReceviceEntity.
     */
    private static Map<String, Plugin> _pluginsCfg = new HashMap<String, Plugin>();

    /**
     * setting ABTest data
     */
    public static void setABTestData(String packageName, String page, String key) {
        // The data is only recorded in ABTest here. Pages change only when chooseABTestPage later
        // finds ABTest.isNewDataUpdataFlag set.
        ABTest.setData(packageName, page, key);
    }

    /**
     * choose current ABtest page
     * @throws COMM_Exception
     */
    static void chooseABTestPage() throws COMM_Exception {
        // The flag is cleared only after every entry has been applied. If an unknown package or
        // page throws, the flag stays set, and the next call starts again from the first entry.
        if (ABTest.isNewDataUpdataFlag) {
            Plugin plugin = null;
            for(ABTestEntity entity:ABTest.list) {
                plugin = _pluginsCfg.get(entity.packageName);
                if (plugin == null) {
                    throw new COMM_Exception("Package:"+entity.packageName+" is not config");
                }
                Page page = plugin.getPage(entity.page);
                if (page == null) {
                    throw new COMM_Exception("Page:"+entity.page+" is not config");
                }
                // Passes the entity's key to the page, which uses it to select among that page's
                // actions.
                page.selectAction(entity.key);
            }
            ABTest.isNewDataUpdataFlag = false;
        }
    }

    /**
     * Returns null when the package has no loaded config.
     */
    public static Params.Type getParamType(String packageName, String page, String key) {
        Plugin plugin = _pluginsCfg.get(packageName);
        if (plugin == null) {
            return null;
        } else {
            // A page or key lookup failure is left to Plugin.getPageParamType.
            return plugin.getPageParamType(page, key);
        }
    }

    public static String getReceviceEntity(String packageName, String page, String key) {
        Plugin plugin = _pluginsCfg.get(packageName);
        if (plugin == null) {
            return null;
        } else {
            // ConfigReader sets a param value only for "object" params, where it is the element's
            // class attribute. "string" params get only a name and type.
            return plugin.getPageParamValue(page, key);
        }
    }

    /**
     * 路由是否已初始化
     */
    public static boolean isInit() {
        return _isInit;
    }
}
