/*
 * Installs React Native bundles and decides when the preset packages shipped in assets should
 * replace what is installed. runUpdater hands a compressed package and its unzipped directory to
 * CommonUpdater when the DownType has no project id, and to ProjectUpdater otherwise.
 * updateFromAssets compares the versions listed in rn/package/rn_package_config with the installed
 * versions read through RNConfigUtils. It unzips each newer preset zip into the download
 * directory, runs runUpdater on it, and after a project update flips the project's directories
 * through RNPathUtils. Both public methods are synchronized on the class, so updates run one at a
 * time.
 */
package com.qualerel.rn.update.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.cache.io.ZipUtils;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.entity.resBody.RNPackageInfo;
import com.qualerel.rn.update.updater.AbsUpdater;
import com.qualerel.rn.update.updater.CommonUpdater;
import com.qualerel.rn.update.updater.ProjectUpdater;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.StringBoolean;
import com.qualerel.utils.string.StringConversionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 版本说明：（RN工具集）更新类
 */
public final class RNUpdateUtils {
    private static final String TAG = "Updater";
    /**
     * update 更新方法(线程安全)，没有项目id时使用 CommonUpdater，否则使用 ProjectUpdater
     *
     * @param compressedFile   压缩文件
     * @param inputUnzippedDir 解压的地址路径
     * @param downType         下载类型
     * @param callBack         回调接口
     * @param isFromIncrement  是否来自增量更新
     * @param updatePkgName    更新的项目id
     * @return 更新成功与否
     */
    public static synchronized boolean runUpdater(String compressedFile, String inputUnzippedDir, DownType downType, IUpdateCallBack callBack, boolean isFromIncrement, String updatePkgName) {
        // An empty or null project id selects the shared common package, and anything else selects
        // a project package. updateFromAssets calls this while already holding the same class
        // lock, which Java allows because the lock is reentrant.
        if (TextUtils.isEmpty(downType.getProjectId())) {
            AbsUpdater updater = new CommonUpdater();
            LogCat.i("Updater ", Thread.currentThread().getName() + updater.getClass().getSimpleName() + " innerUpdate start," + SystemClock.elapsedRealtime());
            boolean result = updater.update(compressedFile, inputUnzippedDir, downType, callBack, isFromIncrement, updatePkgName);
            LogCat.i("Updater ", Thread.currentThread().getName() + updater.getClass().getSimpleName() + " innerUpdate end," + SystemClock.elapsedRealtime());
            return result;
        } else {
            AbsUpdater updater = new ProjectUpdater();
            LogCat.i("Updater ", Thread.currentThread().getName() + updater.getClass().getSimpleName() + " innerUpdate start," + SystemClock.elapsedRealtime());
            boolean result = updater.update(compressedFile, inputUnzippedDir, downType, callBack, isFromIncrement, updatePkgName);
            LogCat.i("Updater ", Thread.currentThread().getName() + updater.getClass().getSimpleName() + " innerUpdate end," + SystemClock.elapsedRealtime());
            return result;
        }
    }
    /**
     * updateFromAssets 预置包升级
     *
     * @param context       上下文
     * @param callBack      回调接口
     * @param updatePkgName 项目id
     * @return 是否需要从预置包升级
     */
    public static synchronized boolean updateFromAssets(Context context, IUpdateCallBack callBack, String updatePkgName) {
        long start = SystemClock.elapsedRealtime();
        AssetManager assetManager = context.getAssets();
        String configJson;
        try {
            // Without the preset config there is nothing to compare, so the method reports that no
            // preset upgrade is needed.
            configJson = IOUtils.readToString(assetManager.open("rn/package/rn_package_config"));
        } catch (IOException e) {
            // 未找到对应文件
            return false;
        }

        // -1 means absent for every version below, so any preset version of 0 or more beats a
        // missing local one.
        int localCommonV = -1;
        int localProjectV = -1;
        int assetsCommonV = -1;
        int assetsProjectV = -1;
        int assetsProjectCommonV = -1;

        // A null project id resolves through RNPathUtils to the current storage directory for a
        // null id. Only the first entry's commonVersion is read.
        List<ReferenceInfo> referenceInfos = RNConfigUtils.getReferenceInfos(null);
        // 是否有通用升级的项目信息
        if (ListUtils.size(referenceInfos) >= 1) {
            String commonVersion = referenceInfos.get(0).commonVersion;
            localCommonV = StringConversionUtil.parseIntOrDefault(commonVersion, localCommonV);
        }

        Gson gson = new Gson();
        ArrayList<RNPackageInfo> packageInfos = gson.fromJson(configJson, new TypeToken<ArrayList<RNPackageInfo>>() {
        }.getType());
        // 预置的通用包信息
        RNPackageInfo rnPackageInfo = findCommonPackage(packageInfos);
        // 预置的项目包信息
        RNPackageInfo projectPackageInfo = findProjectPackage(packageInfos, updatePkgName);

        StringBuilder builder = new StringBuilder();
        if (rnPackageInfo != null) {
            builder.append(rnPackageInfo.projectId).append(" ").append(rnPackageInfo.projectVersion);
        }
        builder.append(" project: ");

        if (projectPackageInfo != null) {
            builder.append(projectPackageInfo.projectId).append(" ").append(projectPackageInfo.projectVersion).append(" ").append(projectPackageInfo.commonVersion);
        }
        // builder 预置包的信息
        LogCat.d(TAG, "common: " + builder.toString());

        // The local project version is read only when a preset project package exists. Otherwise
        // both project versions stay -1 and the project branch below cannot run.
        if (projectPackageInfo != null) {
            assetsProjectV = StringConversionUtil.parseIntOrDefault(projectPackageInfo.projectVersion, -1);
            assetsProjectCommonV = StringConversionUtil.parseIntOrDefault(projectPackageInfo.commonVersion, -1);
            // 本地已有的项目版本号
            String projectVersion = RNConfigUtils.getProjectVersion(updatePkgName);
            localProjectV = StringConversionUtil.parseIntOrDefault(projectVersion, -1);
        }

        if (rnPackageInfo != null) {
            assetsCommonV = StringConversionUtil.parseIntOrDefault(rnPackageInfo.projectVersion, assetsCommonV);
        }

        int finalAssetsCommonV = assetsCommonV;
        int finalLocalCommonV = localCommonV;
        int finalAssetsProjectV = assetsProjectV;
        int finalLocalProjectV = localProjectV;
        LogCat.d(TAG, "assetCommonV: " + finalAssetsCommonV + " commonV: " + finalLocalCommonV + " assetProjectV: " + finalAssetsProjectV + " projectV: " + finalLocalProjectV);

        // 本地版本均不低于预置包版本时无需更新
        boolean isUpToDate = assetsCommonV <= localCommonV && assetsProjectV <= localProjectV;
        // With preset common 4, local common 3 and both project versions at -1, the first test
        // fails, so only the common package is installed. With common 3 against 3 and project 7
        // against 6, only the project package is installed.
        if (isUpToDate) {
            return false;
        }
        
        DownType commonDownType = null, projectDownType = null;
        boolean res = false;
        // The common package uses the download directory with a null project id, so runUpdater
        // picks CommonUpdater. The preset common version and a fixed package version are set on
        // the DownType before the update.
        if (rnPackageInfo != null && assetsCommonV > localCommonV) {
            // 升级通用包
            commonDownType = RNPathUtils.getDownloadType(null);
            String rnPkgName = rnPackageInfo.projectId;
            String fileName = rnPkgName + ".zip";
            commonDownType.setCommonVersion(assetsCommonV + "");
            commonDownType.setPackageVersion("0.58.6");
            boolean isSuccess = unzipAsset(assetManager, fileName, commonDownType);
            // 执行更新
            if (isSuccess) {
                // Passes the zip name and, as the unzipped directory name, the same name without
                // .zip, such as abc.zip and abc. This matches the directory unzipAsset wrote to.
                res = runUpdater(fileName, RNPathUtils.stripExtension(fileName), commonDownType, callBack, false, updatePkgName);
            }
        }

        // The project zip is named after updatePkgName, and its DownType carries both the preset
        // project version and the preset common version.
        if (assetsProjectV > localProjectV) {
            projectDownType = RNPathUtils.getDownloadType(updatePkgName);
            String rnProjectName = updatePkgName;
            String fileName = rnProjectName + ".zip";
            projectDownType.setCommonVersion(assetsProjectCommonV + "");
            projectDownType.setProjectVersion(assetsProjectV + "");
            projectDownType.setPackageVersion("0.58.6");
            projectDownType.setType("1");
            boolean isSuccess = unzipAsset(assetManager, fileName, projectDownType);
            if (isSuccess) {
                // res is overwritten here, so when both packages run, the callback below depends
                // on the project result alone.
                res = runUpdater(fileName, RNPathUtils.stripExtension(fileName), projectDownType, callBack, false, updatePkgName);
                if (res) {
                    // setHighDir runs first and points the high directory at the opposite of the
                    // current one. setDir then switches the current directory to match: dir 0
                    // becomes high 1 and then dir 1.
                    RNPathUtils.setHighDir(updatePkgName);
                    RNPathUtils.setDir(updatePkgName);
                }
            } else {
                // The project package was not installed, so only a common result is reported.
                projectDownType = null;
            }
        }

        if (res && callBack != null) {
            // The project DownType is reported when the project update succeeded. Otherwise the
            // common one is reported.
            DownType downType = (projectDownType == null) ? commonDownType : projectDownType;
            callBack.onDownloaded(downType);
        }

        long now = SystemClock.elapsedRealtime();
        LogCat.i(TAG, "presetAssets" + (now - start));
        // Returns true whenever some preset version was newer, even if unzipping or updating
        // failed. The outcome is visible only through the callback.
        return true;
    }
    private static boolean unzipAsset(AssetManager assetManager, String fileName, DownType type) {
        long start = SystemClock.elapsedRealtime();
        // 将assets/rn/package下的压缩包解压到 type 目录下以去掉扩展名的文件名命名的目录中
        boolean success = false;
        try {
            // Extracts assets/rn/package/fileName into the type path joined with the file name
            // without its extension. An IOException, such as from a missing zip asset, leaves
            // success false.
            success = ZipUtils.unzipStream(assetManager.open("rn/package/" + fileName), RNPathUtils.buildPath(type, RNPathUtils.stripExtension(fileName)));
            long now = SystemClock.elapsedRealtime();
            LogCat.i(TAG, "unZip" + (now - start) + " " + fileName + " " + success);
        } catch (IOException ignored) {
        }
        return success;
    }
    private static RNPackageInfo findCommonPackage(ArrayList<RNPackageInfo> packageInfos) {
        if (ListUtils.isEmpty(packageInfos)) {
            return null;
        }

        for (RNPackageInfo info : packageInfos) {
            // The first entry whose isCommon passes StringBoolean.isOne is taken as the common
            // package, and later ones are ignored.
            if (StringBoolean.isOne(info.isCommon)) {
                return info;
            }
        }

        return null;
    }

    private static RNPackageInfo findProjectPackage(ArrayList<RNPackageInfo> packageInfos, String updatePkgName) {
        if (updatePkgName == null) {
            return null;
        }

        if (ListUtils.isEmpty(packageInfos)) {
            return null;
        }
        for (RNPackageInfo info : packageInfos) {
            // Matches projectId exactly against updatePkgName, and the first match wins.
            if (TextUtils.equals(updatePkgName, info.projectId)) {
                return info;
            }
        }

        return null;
    }
}
