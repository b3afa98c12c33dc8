/*
 * Updater for the shared common bundle, stored as one file per common version. A Merge patches the
 * previous version's bundle and writes the result as the new version's bundle. The version, bundle
 * path, bundle MD5 and package version are then added to a JSON reference list.
 */
package com.qualerel.rn.update.updater;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.rn.update.core.Verifier;
import com.qualerel.rn.update.diff.DiffUtils;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.entity.obj.UpgradeObject;
import com.qualerel.rn.update.exception.MD5Exception;
import com.qualerel.rn.update.exception.OperateFileException;
import com.qualerel.rn.update.utils.RNPathUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解压文件
 * 解析XML
 * 生成jsbundle
 * 删除无用文件
 */
public class CommonUpdater extends AbsUpdater {

    /**
     * Reads the existing list and starts a new one when the file parses to null or is malformed
     * JSON. It prepends the new entry only if no entry has the same common version and path; a
     * match keeps its old MD5 and package version. The whole list is written back, newest first.
     */
    @Override
    protected synchronized void postUpdate(DownType pDownType) {
        Type type = new TypeToken<List<ReferenceInfo>>() {
        }.getType();
        Gson gson = new Gson();
        List<ReferenceInfo> bundleConfigList = null;
        String path = RNPathUtils.getConfigPath(RNPathUtils.getDirStorageDownType(null));
        try {
            bundleConfigList = gson.fromJson(FileUtils.readString(path), type);
        } catch (JsonSyntaxException ignored) {
        }
        if (bundleConfigList == null) {
            bundleConfigList = new ArrayList<>();
        }
        ReferenceInfo referenceInfo = new ReferenceInfo();
        referenceInfo.commonVersion = pDownType.getCommonVersion();
        referenceInfo.commonPath = getJsBundlePath(pDownType);
        referenceInfo.jsMd5 = pDownType.getJSMD5();
        referenceInfo.packageVersion = pDownType.getPackageVersion();
        int index = bundleConfigList.indexOf(referenceInfo);
        if (index == -1) {
            bundleConfigList.add(0,referenceInfo);
        }
        FileUtils.writeFile(path, gson.toJson(bundleConfigList, type));
    }

    /**
     * The current common version names the file; for example, version 5 gives 5.jsbundle under the
     * common storage directory.
     */
    @NonNull
    protected String getJsBundlePath(DownType pDownType) {
        return RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(null), pDownType.getCommonVersion() + ".jsbundle");
    }

    /**
     * Bundle targets become the old common version's bundle when oldCommonVersion is set,
     * otherwise the new version's; other targets pass through. With old version 4 and new 5, a
     * Merge reads 4.jsbundle and mergeFile writes 5.jsbundle.
     */
    @Override
    protected String resolvePath(String destPath, DownType pDownType) {
        String oldCommonVersion = pDownType.getOldCommonVersion();
        if (destPath.contains(".jsbundle")) {
            if (TextUtils.isEmpty(oldCommonVersion)) {
                destPath = getJsBundlePath(pDownType);
            } else {
                destPath = RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(null), oldCommonVersion + ".jsbundle");
            }
        }
        return destPath;
    }

    /**
     * Always writes the new version's bundle, whatever pDestPath is. An empty patch file copies
     * the resolved source bundle unchanged. Otherwise DiffUtils.patchFile returns the patched text
     * at index 0 and one flag per patch at index 1. A false flag, an I/O error (-4) or an
     * MD5Exception (-2) deletes the partly written bundle before throwing.
     */
    @Override
    protected boolean mergeFile(UpgradeObject pUpgradeObject, DownType pDownType, String pDownDirName, String pDestPath) throws OperateFileException {
        boolean isSuccess;
        String destPath;
        destPath = this.getJsBundlePath(pDownType);
        String originPath = RNPathUtils.buildPath(RNPathUtils.getDownloadType(null), pDownDirName, pUpgradeObject.filePath);
        String patchStr = FileUtils.readString(originPath);
        if (TextUtils.isEmpty(patchStr)) { // 增量为空，直接拷贝原jsbundle
            try {
                FileUtils.copyFile(new File(pDestPath), new File(destPath));
                isSuccess = Verifier.verifyMd5(destPath, pUpgradeObject.md5);
            } catch (IOException e) {
                FileUtils.delete(destPath);
                throw new OperateFileException(e.getMessage(), -4);
            } catch (MD5Exception e) {
                FileUtils.delete(destPath);
                throw new OperateFileException(e.getMessage(), -2);
            }
        } else { // 增量不为空，合并增量
            Object[] objects = DiffUtils.patchFile(pDestPath, originPath);
            boolean[] patchResult = (boolean[]) objects[1];
            if (!allTrue(patchResult)) {
                FileUtils.delete(destPath);
                throw new OperateFileException(toFlagString(patchResult), -2);
            }
            FileUtils.writeFile(destPath, objects[0].toString());
            try {
                isSuccess = Verifier.verifyMd5(destPath, pUpgradeObject.md5);
            } catch (IOException e) {
                FileUtils.delete(destPath);
                throw new OperateFileException(e.getMessage(), -4);
            } catch (MD5Exception e) {
                FileUtils.delete(destPath);
                throw new OperateFileException(e.getMessage(), -2);
            }
        }
        return isSuccess;
    }

}
