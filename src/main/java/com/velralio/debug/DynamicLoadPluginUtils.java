/*
 * Installs a plugin from a file path for on-device debugging. deleteOldPlugins first removes
 * plugin folders that match the file name's prefix. installPlugin then copies the file into the
 * private "embeded_plugins" directory, unzips it into a folder under the cloud manager's plugin
 * directory and asks the manager to scan that folder. The source file is deleted once
 * installPlugin finishes, whether or not the install worked.
 */
package com.velralio.debug;

import android.content.Context;

import com.velralio.cloud.ElongCloudManager;
import com.velralio.mobile.plugin.utils.FileUtil;
import com.velralio.utils.ZipCompressorByAnt;

import java.io.File;
import java.io.FileInputStream;

public class DynamicLoadPluginUtils {

    /**
     * Null or empty paths return false without touching the file system.
     */
    public static boolean pathExists(String path) {
        if (path == null || path.equals(""))
            return false;
        File f = new File(path);
        return f.exists();
    }

    /**
     * The prefix is the text before the first underscore. For "hotel_2.apk" the parts are "hotel"
     * and "2.apk", so every directory under the plugin dir whose absolute path contains "hotel" is
     * deleted.
     */
    public static void deleteOldPlugins(Context context, String path) {
        File f = new File(path);
        String fileName = f.getName();
        String[] splitStr = fileName.split("_");
        // A name with no underscore splits into one part, so nothing is removed.
        if (splitStr.length >= 2) {
            File[] oldPluginsDir = ElongCloudManager.getInstance(context).getPluginDir().listFiles();
            for (File oldPluginDir : oldPluginsDir) {
                // This is a substring test on the whole absolute path, not only on the folder
                // name. Plain files in the plugin dir are skipped.
                if (oldPluginDir.isDirectory() && oldPluginDir.getAbsolutePath().contains(splitStr[0])) {
                    deleteRecursively(oldPluginDir);
                }
            }
        }
    }

    /**
     * Deletes children before their directory, because File.delete removes only empty directories.
     * Missing elements are ignored, and delete results are not checked.
     */
    public static void deleteRecursively(File element) {
        if(!element.exists()) return;
        if(element.isFile()){
            element.delete();
            return;
        }
        File[] files = element.listFiles();
        for(int i = 0; i < files.length; i++){
            deleteRecursively(files[i]);
        }
        element.delete();
    }

    public static void installPlugin(Context context, String filePath) {
        File pluginPath = context.getDir("embeded_plugins",Context.MODE_PRIVATE);
        File file = new File(filePath);
        File pluginDirect = ElongCloudManager.getInstance(context).getPluginDir();
        try {
            FileInputStream in = new FileInputStream(file);
            File toInstall = new File(pluginPath, file.getName());
            // If a file of the same name is already in embeded_plugins, the copy is skipped and
            // that existing file is what gets unzipped.
            if(!toInstall.exists()){
                FileUtil.copyStreamWithChannel(in, toInstall);
            }
            in.close();
            // Every ".res" and ".apk" in the name is removed, so "hotel_2.apk" unpacks into the
            // folder "hotel_2".
            File pluginDistDir = new File(pluginDirect, file.getName().replace(".res", "").replace(".apk", ""));
            ZipCompressorByAnt.unzip(toInstall, pluginDistDir);
            // Removing the copy means a later install of the same name copies the file again
            // instead of reusing the old one.
            toInstall.delete();
            ElongCloudManager.getInstance(context).scanPlugins(pluginDistDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
    }
	
}
