/*
 * Updater for one project package, which prepares the project's target directory before the shared
 * operation loop runs. For type "1" it copies the existing installed project files there so a
 * delta applies on top of them; otherwise it starts from an empty directory. Every bundle
 * operation targets <projectId>.jsbundle in that directory. Afterwards, a single reference entry
 * with the project and common versions is written to the project's config.
 */
package com.qualerel.rn.update.updater;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.rn.update.IUpdateCallBack;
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

public class ProjectUpdater extends AbsUpdater {

    /**
     * Overwrites the project's config with a one-entry list instead of merging earlier entries.
     * The common path always points into common bundle storage, because getCommonPath is given a
     * null project id.
     */
    private synchronized void saveReferenceInfo(DownType pDownType) {
        String projectId = pDownType.getProjectId();
        Type type = new TypeToken<List<ReferenceInfo>>() {
        }.getType();
        Gson gson = new Gson();
        String path = RNPathUtils.getConfigPath(RNPathUtils.getStorageDownType(projectId));
        List<ReferenceInfo> bundleConfigList = new ArrayList<ReferenceInfo>();
        ReferenceInfo referenceInfo = new ReferenceInfo();
        referenceInfo.commonVersion = pDownType.getCommonVersion();
        referenceInfo.commonPath = getCommonPath(pDownType, null);
        referenceInfo.projectVersion = pDownType.getProjectVersion();
        referenceInfo.jsMd5 = pDownType.getJSMD5();
        referenceInfo.packageVersion = pDownType.getPackageVersion();
        bundleConfigList.add(referenceInfo);
        FileUtils.writeFile(path, gson.toJson(bundleConfigList, type));
    }

    @Override
    protected synchronized void postUpdate(DownType pDownType) {
        saveReferenceInfo(pDownType);
    }

    /**
     * Every bundle target, whatever its name in the package, becomes <projectId>.jsbundle in the
     * project's storage; for example, project abc writes abc.jsbundle.
     */
    @Override
    protected String resolvePath(String destPath, DownType pDownType) {
        String projectId = pDownType.getProjectId();
        if (isJsBundle(destPath)) {
            destPath = RNPathUtils.buildPath(RNPathUtils.getStorageDownType(projectId), (projectId + ".jsbundle"));
        }
        return destPath;
    }

    /**
     * Targets the same <projectId>.jsbundle that resolvePath produces. An empty patch file copies
     * that bundle from the getDirStorageDownType location and verifies it, deleting the copy on
     * failure. Otherwise the patch is applied to pDestPath, which for type "1" is the copied
     * existing bundle, and the result overwrites it in place.
     */
    @Override
    protected boolean mergeFile(UpgradeObject pUpgradeObject, DownType pDownType, String pDownDirName, String pDestPath) throws OperateFileException {
        boolean isSuccess;
        String destPath = RNPathUtils.buildPath(RNPathUtils.getStorageDownType(pDownType.getProjectId()), (pDownType.getProjectId() + ".jsbundle"));
        String originPath = RNPathUtils.buildPath(RNPathUtils.getDownloadType(pDownType.getProjectId()), pDownDirName, pUpgradeObject.filePath);
        String patchType = FileUtils.readString(originPath);
        if (TextUtils.isEmpty(patchType)) { // 增量为空，直接拷贝已有的jsbundle
            try {
                String dirPath = RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(pDownType.getProjectId()), (pDownType.getProjectId() + ".jsbundle"));
                FileUtils.copyFile(new File(dirPath), new File(destPath));
                isSuccess = Verifier.verifyMd5(destPath, pUpgradeObject.md5);
            } catch (IOException e) {
                FileUtils.delete(destPath);
                throw new OperateFileException(e.getMessage(), -4);
            } catch (MD5Exception e) {
                FileUtils.delete(destPath);
                throw new OperateFileException(e.getMessage(), -2);
            }
        } else {
            Object[] objects = DiffUtils.patchFile(pDestPath, originPath);
            boolean[] patchResult = (boolean[]) objects[1];
            if (!allTrue(patchResult)) {
                throw new OperateFileException(toFlagString(patchResult), -2);
            }
            FileUtils.writeFile(destPath, objects[0].toString());
            try {
                isSuccess = Verifier.verifyMd5(destPath, pUpgradeObject.md5);
            } catch (IOException e) {
                throw new OperateFileException(e.getMessage(), -4);
            } catch (MD5Exception e) {
                throw new OperateFileException(e.getMessage(), -2);
            }
        }
        return isSuccess;
    }

    /**
     * Prepares the target directory, then delegates to the shared loop; a false result removes the
     * whole target directory.
     */
    @Override
    protected boolean updateFiles(String pDownDirName, DownType pDownType, IUpdateCallBack pUpdateCallBack, String pProjectId, List<UpgradeObject> pList) throws OperateFileException {
        boolean isSuccess;
        DownType downloadType = RNPathUtils.getDirStorageDownType(pProjectId);
        String dirPath = RNPathUtils.buildPath(downloadType);
        String destPath = RNPathUtils.buildPath(RNPathUtils.getStorageDownType(pProjectId));

        boolean isCopy = false;
        try {
            if ("1".equals(pDownType.getType())) { // 类型为"1"时复制已有目录，否则清空目标目录
                copyIfExists(dirPath, destPath);
            } else {
                FileUtils.delete(destPath);
            }
            // isCopy records that preparation finished: an IOException before this point deletes
            // the partial target and is reported with codes -1, -1, and a later one with -4.
            isCopy=true;
            isSuccess = super.updateFiles(pDownDirName, pDownType, pUpdateCallBack, pProjectId, pList);
            if (!isSuccess){
                FileUtils.delete(destPath);
            }
        } catch (IOException e) {
            if (!isCopy){
                FileUtils.delete(destPath);
            }
            if (!isCopy) {
                throw new OperateFileException(e.getMessage(),-1,-1);
            } else {
                throw new OperateFileException(e.getMessage(),-4);
            }
        }
        return isSuccess;
    }


    /**
     * The destination is always deleted first and stays deleted when the source is absent, so a
     * type "1" update with no installed project starts empty.
     */
    private void copyIfExists(String srcPath, String destPath) throws IOException {
        FileUtils.delete(destPath);
        File srcDir = new File(srcPath);
        File destDir = new File(destPath);
        // 源目录存在时才复制
        if (srcDir.exists()) {
            FileUtils.copyDirectory(srcDir, destDir);
        }
    }

    /**
     * A non-empty project id places the common bundle under that project's storage, while an empty
     * or null id uses common storage; version 5 gives 5.jsbundle there.
     */
    @NonNull
    protected String getCommonPath(DownType pDownType, String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            return RNPathUtils.buildPath(RNPathUtils.getStorageDownType(projectId), pDownType.getCommonVersion() + ".jsbundle");
        } else {
            return RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(projectId), pDownType.getCommonVersion() + ".jsbundle");
        }
    }




}
