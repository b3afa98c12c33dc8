/*
 * Builds plugin Resources. A new AssetManager is pointed at the plugin path by calling
 * addAssetPath through reflection. It is then wrapped in a PluginResources that takes the host's
 * display metrics and configuration, and is given the host Resources as well.
 */
package com.velralio.mobile.plugin.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.velralio.mobile.plugin.hr.PluginResources;
import com.velralio.mobile.plugin.model.EPluginItem;

import java.lang.reflect.Method;

/**
 * 资源工具类
 */
public class EPluginResourceUtil
{

    /**
     * 获取插件资源包, 使用反射获取addAssetPath方法
     */
    public static AssetManager createAssetManager(String dexPath)
            throws Exception
    {
        AssetManager assetManager = AssetManager.class.newInstance();
        Method addAssetPath =
                assetManager.getClass().getMethod("addAssetPath", new Class[] {String.class});
        // Any reflection failure leaves this method as the declared Exception.
        addAssetPath.invoke(assetManager, new Object[] {dexPath});
        return assetManager;
    }

    /**
     * 获取到Plugin资源
     * @param assetMgr 例如createAssetManager 创建的
     * @return
     */
    public static Resources createResources(Context context,
                                            AssetManager assetMgr, EPluginItem model)
            throws Exception
    {
        // Metrics and configuration are read from the host once, at creation.
        Resources defaultResources = context.getResources();// 返回自身的资源
        PluginResources resources =
                new PluginResources(assetMgr, defaultResources.getDisplayMetrics(),
                        defaultResources.getConfiguration(), model);

        // 设置宿主原有的资源
        resources.setHostResources(context.getResources());


        return resources;
    }

}
