/*
 * Maps an EPluginItem to its installed plugin's files and folders. Two methods name a code file
 * after the install id under the item's icon path or theme path; the suffix is .jar below API 11
 * (Honeycomb) and .dex from then on. Four methods return fixed subfolders and create them on first
 * request.
 */
package com.velralio.mobile.plugin.utils;

import android.os.Build;

import com.velralio.mobile.plugin.model.EPluginItem;

import java.io.File;

public class EPluginDepotUtil
{
    /**
     * 获取插件库文件
     * 
     * @param installSrcId
     * @return
     */
    public static File getDexFile(EPluginItem model, String installSrcId)
    {
        String s = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            s = ".jar";
        }
        else
        {
            s = ".dex";
        }
        // Example: installSrcId "p1" on API 21 gives <iconPath>/p1.dex, and getOptDexFile gives
        // <themePath>/p1.dex.
        File file = new File(model.getIconPath(), installSrcId + s);
        return file;
    }

    /**
     * 获取插件库文件
     *
     * @param installSrcId
     * @return
     */
    public static File getOptDexFile(EPluginItem model, String installSrcId)
    {
        String s = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            s = ".jar";
        }
        else
        {
            s = ".dex";
        }
        File file = new File(model.getThemePath(), installSrcId + s);
        return file;
    }

    /**
     * 获取插件oactivities目录，不存在则创建
     * 
     * @param model
     * @return
     */
    public static File getActivitiesDir(EPluginItem model)
    {
        // oactivities and oservices sit under the entry name, whereas files and libs sit under the
        // plugin directory.
        File file = new File(model.getEntryName(), "oactivities");
        if (!file.exists())
        {
            // The mkdirs result is ignored; the path is returned whether or not the folder could
            // be created.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取插件oservices目录，不存在则创建
     * 
     * @param model
     * @return
     */
    public static File getServicesDir(EPluginItem model)
    {
        File file = new File(model.getEntryName(), "oservices");
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取插件files目录，不存在则创建
     * 
     * @param model
     * @return
     */
    public static File getFilesDir(EPluginItem model)
    {
        File file = new File(model.getPluginDir(), "files");
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取插件libs目录，不存在则创建
     * 
     * @param model
     * @return
     */
    public static File getLibsDir(EPluginItem model)
    {
        // EPluginManifestUtil.installPlugin passes this folder to its native library copy after
        // setting the item's dex path.
        File file = new File(model.getPluginDir(), "libs");
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }
}
