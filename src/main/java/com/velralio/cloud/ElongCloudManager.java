/*
 * Singleton that applies commands from a cloud response to local plugin records, stored orders and
 * preferences, and scans the app's plugin directory for APK files. The first getInstance call
 * needs a non-null context: it sets the shared application context, builds the DAOs, preferences
 * and version manager, and fills the map from business type to plugin package name that the
 * command handlers use for lookups. handleResponse walks the response's commands, skips those
 * whose order id is already recorded in preferences (except the always-run types), dispatches each
 * by command type, records the id, and then notifies the data-change listener. Plugin records are
 * written through pluginDao, and the path and version readers at the end go back to it.
 */
package com.velralio.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.cloud.db.dao.CloudOrderDAO;
import com.velralio.cloud.db.dao.PluginDAO;
import com.velralio.cloud.download.work.PluginDownloadManager;
import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.entity.ElongCloudResponse;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.cloud.hotfix.HotFixManager;
import com.velralio.cloud.listener.CloudDataChangeListener;
import com.velralio.cloud.listener.DNSDownloadSucceedListener;
import com.velralio.cloud.listener.DownloadMiddleListener;
import com.velralio.cloud.listener.StartDownloadListener;
import com.velralio.debug.DynamicLoadPluginUtils;
import com.velralio.cloud.version.CloudVersionManager;
import com.velralio.lib.cloud.RemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名： ElongCloudManager 描述：云端控制管理类
 */
public class ElongCloudManager {
    /**
     * Business type to plugin package name, assigned in getInstance after the constructor returns.
     * Types missing from the table, such as 7 or 16, look up to a null package name.
     */
    public static Map<Integer, String> pluginPackageMap;
    /**
     * Volatile so the double-checked locking in getInstance publishes the instance to other
     * threads.
     */
    private static volatile ElongCloudManager instance;
    /**
     * Application context set in getInstance before the constructor runs; the constructor and
     * every file, preference and package lookup read it.
     */
    private static Context appContext;
    public static PluginDAO pluginDao;
    private static CloudOrderDAO orderDao;
    private static CloudVersionManager versionManager;
    /**
     * Public and set from outside; handleExtendCommand passes it the extend parameters of type 7
     * commands.
     */
    public DNSDownloadSucceedListener dnsListener;
    /**
     * Also settable through setDataChangeListener; notified once at the end of each
     * handleResponse.
     */
    public CloudDataChangeListener dataChangeListener;
    /**
     * Private preferences file holding the comma-separated handled order ids and the
     * send-plugin-version flag; clearData wipes all of it.
     */
    private static SharedPreferences prefs;

    /**
     * Reads appContext, so it can only run after getInstance has assigned it; each shared static
     * is built only when still null, and CloudVersionManager.getInstance receives this before the
     * constructor has returned.
     */
    private ElongCloudManager() {
        if(pluginDao == null) {
            pluginDao = new PluginDAO(appContext);
        }
        if(orderDao == null) {
            orderDao = new CloudOrderDAO(appContext);
        }
        if(prefs == null) {
            prefs = appContext.getSharedPreferences("ElongCloudManager", Context.MODE_PRIVATE);
        }
        if(versionManager == null) {
            versionManager = CloudVersionManager.getInstance(appContext, this);
        }
    }

    /**
     * The lock is taken only while instance is null. The context matters only on the first call,
     * where null throws NullPointerException; later calls return the existing instance and ignore
     * the argument, even a null one.
     */
    public static ElongCloudManager getInstance(final Context context) {
        if(instance == null) {
            synchronized (ElongCloudManager.class) {
                if(instance == null) {
                    if(context == null) {
                        throw new NullPointerException("ElongCloudManager.getInstance() context is null !");
                    }
                    appContext = context.getApplicationContext();
                    instance = new ElongCloudManager();
                    // Runs after the constructor, so nothing reached from the constructor can use
                    // pluginPackageMap yet.
                    initPluginPackageMap();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the plugin of this command's business type to go to the H5 URL carried in the command
     * info. With no saved record, a fresh version-0 record for the mapped package is created and
     * saved, so the setting exists even before the plugin is ever scanned.
     */
    private void enableGoH5(CloudInfo cloudInfo) {
        PluginInfo plugin = findPlugin(cloudInfo);
        if(plugin == null) {
            int bizType = cloudInfo.getBizType();
            String pluginPackageName = pluginPackageMap.get(bizType);
            // For an unmapped business type the package name is null, so the new record is saved
            // with a null name.
            plugin = createPluginInfo(0, pluginPackageName);
            Log.w("ElongCloudManager", "plugin not find bizType==" + cloudInfo.getBizType());
        }

        String go_h5_url = cloudInfo.getActionParam().getCommandInfo();
        plugin.setIsGoH5(true);
        plugin.setGoH5Url(go_h5_url);
        pluginDao.save(plugin);
    }

    /**
     * Keys are the business type codes carried by getBizType; they are not contiguous, e.g. 17 and
     * 20 are present but 16, 18 and 19 are not.
     */
    private static void initPluginPackageMap() {
        pluginPackageMap = new HashMap<Integer, String>();
        pluginPackageMap.put(0, "com.velralio.android.home");
        pluginPackageMap.put(1, "com.velralio.android.hotel");
        pluginPackageMap.put(2, "com.velralio.android.flight");
        pluginPackageMap.put(3, "com.velralio.android.group");
        pluginPackageMap.put(4, "com.velralio.android.apartment");
        pluginPackageMap.put(5, "com.velralio.android.railway");
        pluginPackageMap.put(6, "com.velralio.android.car");
        pluginPackageMap.put(8, "com.velralio.android.packinglist");
        pluginPackageMap.put(9, "com.velralio.android.travelling");
        pluginPackageMap.put(10, "com.velralio.android.local");
        pluginPackageMap.put(11, "com.velralio.android.bus");
        pluginPackageMap.put(12, "com.velralio.android.myelong");
        pluginPackageMap.put(13, "com.velralio.android.globalhotel");
        pluginPackageMap.put(14, "com.velralio.android.customer");
        pluginPackageMap.put(15, "com.velralio.android.specialhouse");
        pluginPackageMap.put(20, "com.velralio.android.iplist");
        pluginPackageMap.put(17, "com.velralio.android.promotion");
        pluginPackageMap.put(21, "com.velralio.android.tickets");
        pluginPackageMap.put(25, "com.velralio.android.vr");
        pluginPackageMap.put(26, "com.velralio.android.findhotel");
        pluginPackageMap.put(27, "com.velralio.android.hybrid.railway");
        pluginPackageMap.put(28, "com.velralio.android.echat");
        pluginPackageMap.put(29, "com.velralio.android.rn");
        pluginPackageMap.put(33, "com.velralio.android.savior");
    }

    /**
     * The directory is files/plugin in the app's internal storage, created on first use.
     */
    public File getPluginDir() {
        File profileDir = appContext.getFilesDir();
        File pluginDir = new File(profileDir, "plugin");
        if(!pluginDir.exists()) {
            pluginDir.mkdirs();
        }
        return pluginDir;
    }

    /**
     * Stores the command through orderDao, then hands its extend parameters to the DNS listener;
     * with no listener set the command is only stored.
     */
    private void handleExtendCommand(CloudInfo cloudInfo) {
        orderDao.save(cloudInfo);
        if(dnsListener != null) {
            dnsListener.onDownloadSucceed(cloudInfo.getActionParam().getExtendParams());
        }
    }

    /**
     * Sets the disabled state of the plugin for this business type from the command info and saves
     * it, creating a version-0 record when none exists.
     */
    private void handlePluginSwitch(CloudInfo cloudInfo) {
        PluginInfo plugin = findPlugin(cloudInfo);
        if(plugin == null) {
            int bizType = cloudInfo.getBizType();
            String pluginPackageName = pluginPackageMap.get(bizType);
            plugin = createPluginInfo(0, pluginPackageName);
            Log.w("ElongCloudManager", "plugin not find bizType==" + pluginPackageName);
        }

        String plugin_command = cloudInfo.getActionParam().getCommandInfo();
        // Only the exact string off disables; on, any other value and null all enable. E.g. OFF
        // enables, because equals is case-sensitive.
        if("on".equals(plugin_command)) {
            plugin.setDisable(false);
        } else if("off".equals(plugin_command)) {
            plugin.setDisable(true);
        } else {
            plugin.setDisable(false);//默认开启
        }

        pluginDao.save(plugin);
    }

    /**
     * Unlike enableGoH5, this creates no record: with no saved plugin for the business type it
     * only logs and returns.
     */
    private void disableGoH5(CloudInfo cloudInfo) {
        PluginInfo plugin = findPlugin(cloudInfo);
        if(plugin == null) {
            Log.w("ElongCloudManager", "plugin not find bizType==" + cloudInfo.getBizType());
            return;
        }
        plugin.setIsGoH5(false);
        plugin.setGoH5Url(null);
        pluginDao.save(plugin);
    }

    /**
     * Returns true when command_id is absent from the comma-separated list in preferences. E.g.
     * stored 3,7,12 with id 7 gives false, and with id 5 gives true; an empty stored value gives
     * true.
     */
    private boolean isOrderPending(int command_id) {
        String prefsorderids = prefs.getString("ElongCloudOrderIds", "");
        if(prefsorderids != null && !"".equals(prefsorderids)) {
            String[] idString = prefsorderids.split(",");
            for(int i = 0; i < idString.length; i++) {
                if(idString[i] != null && !idString[i].equals("")) {
                    // Empty fields from doubled commas are skipped above, but a non-numeric field
                    // throws NumberFormatException here.
                    if(Integer.parseInt(idString[i]) == command_id) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Appends the id to the stored list, e.g. 3,7 plus 12 becomes 3,7,12; commit writes
     * synchronously, so the next isOrderPending call sees it.
     */
    private void saveHandledOrder(int command_id) {
        String ids = prefs.getString("ElongCloudOrderIds", "");
        StringBuffer sbr = new StringBuffer();
        // An empty value, or the literal text null, starts a new list with no leading comma.
        if(ids != null && !"".equals(ids) && !"null".equals(ids)) {
            sbr.append(ids);
            sbr.append(",");
        }
        sbr = sbr.append(command_id);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ElongCloudOrderIds", sbr.toString());
        editor.commit();
    }

    /**
     * Recursively walks the given file or directory; each file whose name ends in .apk, in any
     * letter case, is parsed and compared with the saved record for its package name. A package
     * with no record, or a newer version, is saved with the APK's parent directory as its path; an
     * older version has its parent directory deleted; an equal version changes nothing.
     */
    public void scanPlugins(File pluginSearchDir) {
        if(pluginSearchDir.isFile()) {
            String filename = pluginSearchDir.getName().toLowerCase();
            if(filename.endsWith(".apk")) {
                String apk_path = pluginSearchDir.getAbsolutePath();
                Log.v("ElongCloudManager", "apk_path ==::" + apk_path);
                // Flag 1 is PackageManager.GET_ACTIVITIES; a file that cannot be parsed as a
                // package yields null and is skipped.
                PackageInfo packageinfo = appContext.getPackageManager().getPackageArchiveInfo(apk_path, 1);
                if(packageinfo == null) {
                    return;
                }
                PluginInfo pluginInfo = createPluginInfo(packageinfo.versionCode, packageinfo.packageName);
                String apk_dir = pluginSearchDir.getParentFile() != null ? pluginSearchDir.getParentFile()
                        .getAbsolutePath() : "";
                Log.v("ElongCloudManager", "apk_dir ==::" + apk_dir);

                PluginInfo savedPluginInfo = pluginDao.findByName(packageinfo.packageName);
                if(savedPluginInfo != null) {

                    // E.g. with saved version 5: an APK of version 6 replaces the record, version
                    // 4 has its directory deleted, and version 5 is left alone.
                    if(packageinfo.versionCode > savedPluginInfo.getVersion()) {
                        pluginInfo.setPath(apk_dir);
                        pluginInfo.setVersion(packageinfo.versionCode);
                        pluginDao.save(pluginInfo);
                        Log.v("ElongCloudManager", "addPluginInfo ==::" + apk_path);
                    } else if(packageinfo.versionCode < savedPluginInfo.getVersion()) {//apk文件的版本低于已保存的版本时,删除该apk所在的目录
                        File parentFile = pluginSearchDir.getParentFile();
                        Log.v("pluginlog", "parentFile===" + parentFile.getAbsolutePath());
                        DynamicLoadPluginUtils.deleteRecursively(parentFile);
                    }
                } else {
                    pluginInfo.setPath(apk_dir);
                    pluginInfo.setVersion(packageinfo.versionCode);
                    pluginDao.save(pluginInfo);
                    Log.v("ElongCloudManager", "addPluginInfo ==::" + apk_path);
                }

            }
            return;
        }

        // listFiles gives null for a path that is not a readable directory, which ends this branch
        // of the walk.
        File subdirFiles[] = pluginSearchDir.listFiles();
        if(subdirFiles != null && subdirFiles.length > 0) {
            for(File subdirFile : subdirFiles) {
                scanPlugins(subdirFile);
            }
        }
    }

    /**
     * Defaults to true until setNeedSendPluginVersion stores a value; clearData removes the key,
     * bringing back the default.
     */
    public boolean isNeedSendPluginVersion() {
        return prefs.getBoolean("isNeedSendPluginVersion", true);
    }

    /**
     * Maps the command's business type to a package name and loads that record; an unmapped type
     * passes null to findByName.
     */
    private PluginInfo findPlugin(CloudInfo cloudInfo) {
        int bizType = cloudInfo.getBizType();
        String pluginPackageName = pluginPackageMap.get(bizType);
        return pluginDao.findByName(pluginPackageName);
    }

    /**
     * Commands are applied in list order. Types 2, 3 and 4 run every time and are never recorded;
     * every other type runs only while its order id is pending and is then recorded, including
     * types that match no case. E.g. a type 5 command with order id 40 runs once, and later
     * responses carrying id 40 skip it.
     */
    public void handleResponse(ElongCloudResponse response) {
        List<CloudInfo> cloudInfos = response.getCloudInfos();
        int i = 0, len = cloudInfos.size();

        for(; i < len; i++) {
            CloudInfo cloudInfo = cloudInfos.get(i);
            int orderId = cloudInfo.getOrderId();
            boolean isNotExeced = isOrderPending(orderId);

            // 这些命令每次都执行
            if(cloudInfo.getCommandType() == 2
                    || cloudInfo.getCommandType() == 3
                    || cloudInfo.getCommandType() == 4) {
                isNotExeced = true;

            }
            if(!isNotExeced) {
                continue;
            }
            switch (cloudInfo.getCommandType()) {
                case 4:// 换肤命令
                    SkinManager.getInstance(appContext).updateSkin(cloudInfo);

                    break;

                case 5:
                    // 能去H5命令
                    enableGoH5(cloudInfo);
                    break;

                case 6:
                    // 不能去H5命令
                    disableGoH5(cloudInfo);
                    break;

                case 7:
                    // Dns服务器地址命令
                    handleExtendCommand(cloudInfo);
                    break;

                case 2:
                case 3:
                // Type 13 shares this branch with 2 and 3 but, unlike them, runs only once per
                // order id. The hotfix is skipped for one packer channel, yet the order is still
                // recorded.
                case 13:
                    // hotfix命令, mandroidhotel07渠道不执行

                    if (!("mandroidhotel07".equals(RemoteService.getPackerChannel()))) {
                        HotFixManager.getInstance().applyCloudInfo(appContext, cloudInfo);
                    }

                    break;
                case 1://插件开关命令
                    handlePluginSwitch(cloudInfo);
                    break;

                // Types 8, 9 and 12 are only stored through orderDao, for later lookup by
                // getCloudInfo.
                case 8:
                    saveCloudInfo(cloudInfo);

                    break;

                case 9:
                    saveCloudInfo(cloudInfo);
                    break;

                case 12:
                    saveCloudInfo(cloudInfo);
                    break;
            }

            //可能需要多次执行的命令不记录为已执行
            if(!(cloudInfo.getCommandType() == 2
                    || cloudInfo.getCommandType() == 3
                    || cloudInfo.getCommandType() == 4)) {
                // Recorded after the switch, so a handler that throws leaves the id unrecorded and
                // the command runs again with the next response.
                saveHandledOrder(orderId);
            }
        }

        // Called after every response, even when each command was skipped.
        if(dataChangeListener != null) {
            dataChangeListener.onDataChange();
        }
    }

    private void saveCloudInfo(CloudInfo cloudInfo) {
        orderDao.save(cloudInfo);
    }

    /**
     * Returns whatever orderDao holds for this id, as stored by commands of type 7, 8, 9 or 12.
     */
    public CloudInfo getCloudInfo(int actionId) {
        return orderDao.findByOrderId(actionId);
    }

    public void setDataChangeListener(CloudDataChangeListener listener) {
        dataChangeListener = listener;
    }

    /**
     * Queues the download of a plugin's update (its update URL, checked against its MD5); the
     * listener hears the progress and, at the end, the URL, the downloaded file and success.
     */
    public boolean startDownload(final StartDownloadListener listener, final PluginInfo info) {
        // The boolean from download is passed straight back, and the fifth argument is always
        // false. On completion the md5 the middle listener receives is dropped, and the listener
        // gets the plugin's update URL in its place.
        return PluginDownloadManager.getInstance().download(appContext, info.getUpdateUrl(), info.getMd5(),
                info.getName(), false, new DownloadMiddleListener() {
                    @Override
                    public void onProgress(int progress) {
                        listener.progressChange(progress);
                    }

                    @Override
                    public void onDownloadComplete(String fileIdentifier, String md5, boolean isSucceed) {
                        listener.onDownloadComplete(info.getUpdateUrl(), fileIdentifier, isSucceed);
                    }
                });
    }

    /**
     * commit writes synchronously, so the logged read-back already sees the new value.
     */
    public void setNeedSendPluginVersion(boolean isNeed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isNeedSendPluginVersion", isNeed);
        editor.commit();
        Log.v("pluginlog", "getIsNeedSendPluginVersion===" + isNeedSendPluginVersion());
    }

    /**
     * Record defaults: enabled, no H5 redirect, no update pending, empty version bounds and MD5;
     * no path is set here, so callers add one when there is a file.
     */
    private PluginInfo createPluginInfo(int pluginVersion, String pluginPackgeName) {
        PluginInfo pluginInfo = new PluginInfo();

        pluginInfo.setName(pluginPackgeName);
        pluginInfo.setDisable(false);
        pluginInfo.setIsGoH5(false);
        pluginInfo.setIsNeedUpdate(false);
        pluginInfo.setMinVersion("");
        pluginInfo.setMaxVersion("");
        pluginInfo.setMd5("");
        pluginInfo.setVersion(pluginVersion);
        return pluginInfo;
    }

    /**
     * Runs on the ThreadUtil pool and returns at once. It deletes stored commands and every
     * preference, including the handled-order ids, so all later commands count as pending again;
     * plugin records in pluginDao are kept.
     */
    public void clearData() {
        ThreadUtil.execute(new Producer<Object>() {
            @Override
            public Object run() {
                orderDao.deleteAll();
                prefs.edit().clear().apply();
                return null;
            }
        });
    }


    // ===== start path: plugin records read by Mantis, ResMantis, TabHomeActivity, MyElongFragment =====

    /**
     * Directory of the plugin with this package name, or "" when no plugin of that name has been
     * unpacked (always so in a build that ships no plugin APK).
     */
    public String getPluginPath(String packageName) {
        PluginInfo plugin = pluginDao.findByName(packageName);
        return plugin != null && plugin.getPath() != null ? plugin.getPath() : "";
    }

    /**
     * The record of the plugin with this package name, or null.
     */
    public PluginInfo findPluginInfoByPackageName(String packageName) {
        return pluginDao.findByName(packageName);
    }

    /**
     * Version of the recorded plugin, 0 when there is none.
     */
    public int getPluginCode(String packageName) {
        PluginInfo plugin = pluginDao.findByName(packageName);
        return plugin != null ? plugin.getVersion() : 0;
    }

    /**
     * The recorded plugins among the known packages (pluginPackageMap).
     */
    public List<PluginInfo> listPlugins() {
        // Order follows the HashMap, not business type. Records saved for packages outside the
        // table, e.g. by scanPlugins, are left out.
        List<PluginInfo> plugins = new ArrayList<PluginInfo>();
        for (String packageName : pluginPackageMap.values()) {
            PluginInfo plugin = pluginDao.findByName(packageName);
            if (plugin != null) {
                plugins.add(plugin);
            }
        }
        return plugins;
    }

    /**
     * Records what the plugin directory holds; run before the plugins are listed.
     */
    public void initEnvironment() {
        scanPlugins(getPluginDir());
    }

    /**
     * Picks up plugin APKs unpacked since the last scan; a newer APK replaces the older record.
     */
    public void checkUpdate() {
        // Same full rescan as initEnvironment, so each call parses every APK again and may delete
        // directories of older versions.
        scanPlugins(getPluginDir());
    }
    // ===== end start path =====
}
