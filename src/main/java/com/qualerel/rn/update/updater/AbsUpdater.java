/*
 * Applies a downloaded update package to local storage in a fixed order. It optionally verifies
 * and unpacks the zip, reads the operation list from the package's XML, runs each operation
 * against storage, then lets the subclass record the result. update drives these steps, reports
 * each finished stage and each failure to the callback, and deletes the downloaded files
 * afterwards. Subclasses decide where bundle files go, how Merge operations are patched and what
 * is saved at the end.
 */
package com.qualerel.rn.update.updater;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.io.ZipUtils;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.core.Verifier;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.UpgradeObject;
import com.qualerel.rn.update.exception.MD5Exception;
import com.qualerel.rn.update.exception.OperateFileException;
import com.qualerel.rn.update.exception.UnzipException;
import com.qualerel.rn.update.exception.XMLException;
import com.qualerel.rn.update.utils.RNPathUtils;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 1 解压
 * 2 解析XML
 * 3 操作文件
 * 4 后置操作
 */
public abstract class AbsUpdater {

    /**
     * Joins the flags with commas for error messages; for example, {true, false, true} gives
     * "true,false,true", and an empty array gives an empty string.
     */
    protected static String toFlagString(boolean[] arr) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            builder.append(arr[i]);
            if (i != arr.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Synchronized on the updater, so one instance runs one package at a time. Returns true only
     * when every stage finishes. XML and file-operation failures go to the callback and return
     * false, while other runtime exceptions propagate after the finally cleanup. The callback may
     * be null.
     */
    public synchronized boolean update(String pZipDirName, String pDownDirName,
                                       DownType pDownType, IUpdateCallBack pUpdateCallBack, boolean pIsUnzip,String  pMD5) {
        String projectId = pDownType.getProjectId();
        if (pIsUnzip) {
            try {
                unzipFile(pZipDirName, pDownDirName, projectId, pDownType.getMD5());
                if (pUpdateCallBack != null) {
                    pUpdateCallBack.onStateChanged(IUpdateCallBack.StateType.UNZIP, pDownType);
                }
            } catch (UnzipException e) {
                // The finally cleanup below does not cover this block, so a failed unpack removes
                // the downloaded files here.
                cleanDownFiles(pZipDirName, pDownDirName, projectId);
                if (pUpdateCallBack != null) {
                    pUpdateCallBack.onError(IUpdateCallBack.ErrType.UNZIP, pDownType, e, null);
                }
                return false;
            }catch (MD5Exception e){
                cleanDownFiles(pZipDirName, pDownDirName, projectId);
                if (pUpdateCallBack != null) {
                    pUpdateCallBack.onError(IUpdateCallBack.ErrType.DOWN, pDownType, e, null);

                }
                return false;
            }

        }

        try {
            List<UpgradeObject> list = parseXml(projectId, pDownDirName);
            if (pUpdateCallBack != null) {
                pUpdateCallBack.onStateChanged(IUpdateCallBack.StateType.XML, pDownType);
            }
            updateFiles(pDownDirName, pDownType, pUpdateCallBack, projectId, list);
            if (pUpdateCallBack != null) {
                pUpdateCallBack.onStateChanged(IUpdateCallBack.StateType.OPERATE_FILE, pDownType);
            }
            postUpdate(pDownType);
            LogCat.log(getClass().getSimpleName(),Thread.currentThread().getName() + "innerUpdate end");
        } catch (XMLException e) {
            if (pUpdateCallBack != null) {
                pUpdateCallBack.onError(IUpdateCallBack.ErrType.XML, pDownType, e, null);
            }
            return false;
        } catch (OperateFileException e) {
            if (pUpdateCallBack != null) {
                pUpdateCallBack.onError(IUpdateCallBack.ErrType.OPERATE_FILE, pDownType, e, null);
            }
            return false;
        } finally {
            cleanDownFiles(pZipDirName, pDownDirName, projectId);
        }

        return true;
    }

    /**
     * Deletes the unpacked folder and then the zip under the project's download location, logging
     * the elapsed milliseconds.
     */
    protected void cleanDownFiles(String pZipDirName, String pDownDirName, String pProjectId) {
        long startTime = SystemClock.elapsedRealtime();
        FileUtils.delete(RNPathUtils.buildPath(RNPathUtils.getDownloadType(pProjectId), pDownDirName));
        FileUtils.delete(RNPathUtils.buildPath(RNPathUtils.getDownloadType(pProjectId), pZipDirName));
        LogCat.log("Updater", "cleanDownFile" + (SystemClock.elapsedRealtime() - startTime));
    }

    /**
     * Returns true or throws. A zip MD5 mismatch is not an MD5Exception: it leaves result false
     * and ends as an UnzipException, as does an unpack that reports failure. IOExceptions are
     * wrapped in UnzipException as well. An empty or null pMd5 skips the check.
     */
    protected boolean unzipFile(String pZipDirName, String pDownDirName, String pProjectId,String pMd5) throws UnzipException,MD5Exception {
        long startTime = SystemClock.elapsedRealtime();
        String unZipPath = RNPathUtils.buildPath(RNPathUtils.getDownloadType(pProjectId), pDownDirName);
        String zipPath = RNPathUtils.buildPath(RNPathUtils.getDownloadType(pProjectId), pZipDirName);
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(pMd5)) {//校验zip的md5值
                if (Verifier.verifyMd5(zipPath, pMd5)) {
                    result = ZipUtils.unzipFile(new File(zipPath), unZipPath);
                }else{
                    result = false;
                }
            }else{
                result =  ZipUtils.unzipFile(new File(zipPath), unZipPath);
            }
        } catch (IOException e) {
            throw new UnzipException(e.getMessage());
        }
        if (!result) {
            throw new UnzipException("文件更新失败");
        }
        LogCat.log("Updater", "unZip" + (SystemClock.elapsedRealtime() - startTime));
        return true;
    }

    /**
     * Reads the increment-info file in the unpacked folder with a namespace-aware UTF-8 pull
     * parser. Each start tag named operation, in any letter case, becomes one UpgradeObject in
     * document order; other tags are skipped, and a file with none yields an empty list. Parse and
     * read errors become XMLException, and the stream is closed in every case.
     */
    private static List<UpgradeObject> parseXml(String pProjectId, String pDownDirName) throws XMLException {
        InputStream inputStream = null;
        List<UpgradeObject> list;
        try {
            long startTime = SystemClock.elapsedRealtime();
            inputStream = FileUtils.openInputStream(new File(RNPathUtils.getIncrementInfoPath(RNPathUtils.getDownloadType(pProjectId), pDownDirName)));
            list = new ArrayList<>();
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            UpgradeObject upgrade;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("operation")) {
                            upgrade = new UpgradeObject();
                            // Attributes are read by position, not by name, so each operation
                            // element must list type, md5 and path in that order.
                            upgrade.type = parser.getAttributeValue(0);
                            upgrade.md5 = parser.getAttributeValue(1);
                            upgrade.filePath = parser.getAttributeValue(2);
                            list.add(upgrade);
                        }
                        break;
                }
                eventType = parser.next();
            }
            LogCat.log("Updater", "parseXml" + (SystemClock.elapsedRealtime() - startTime));
        } catch (XmlPullParserException e) {
            throw new XMLException(e.getMessage());
        } catch (IOException e) {
            throw new XMLException(e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return list;
    }



    /**
     * Runs the operations in list order and returns true whenever it returns normally; a failing
     * operation throws, and earlier operations stay applied. Codes: -3 for a path outside its
     * base, a failed non-bundle check or an MD5Exception; -2 for a failed bundle check; -4 for I/O
     * errors, including those from resolving canonical paths.
     */
    protected boolean updateFiles(String pDownDirName, DownType pDownType, IUpdateCallBack pUpdateCallBack, String pProjectId, List<UpgradeObject> pList) throws OperateFileException {
        long startTime = SystemClock.elapsedRealtime();
        boolean isSuccess;
        try {
            int length = ListUtils.size(pList);
            isSuccess = true;
            for (int i = 0; i < length; i++) {
                UpgradeObject upgradeObject = pList.get(i);
                String type = upgradeObject.type;
                String originPath = RNPathUtils.buildPath(RNPathUtils.getDownloadType(pProjectId), pDownDirName, upgradeObject.filePath);
                // 查找路径
                String destPath = RNPathUtils.buildPath(RNPathUtils.getStorageDownType(pProjectId), upgradeObject.filePath);
                // Both the source in the unpacked folder and the target in storage must resolve
                // strictly below their base, so a filePath that climbs out with .. is rejected
                // before any file is touched.
                if (!isInsideDir(RNPathUtils.buildPath(RNPathUtils.getDownloadType(pProjectId), pDownDirName), originPath)
                        || !isInsideDir(RNPathUtils.buildPath(RNPathUtils.getStorageDownType(pProjectId)), destPath)) {
                    throw new OperateFileException("文件更新失败", -3);
                }
                destPath = resolvePath(destPath,pDownType);
                // Types match in any letter case. Create copies, then verifies the new file's MD5.
                // Delete verifies the existing file's MD5 before deleting it. Update deletes,
                // copies and verifies. An unrecognised type changes nothing and keeps the previous
                // success value.
                if ("Merge".equalsIgnoreCase(type)) {
                    isSuccess = mergeFile(upgradeObject, pDownType, pDownDirName, destPath);
                } else if ("Create".equalsIgnoreCase(type)) {
                    FileUtils.copyFile(new File(originPath), new File(destPath));
                    isSuccess = Verifier.verifyMd5(destPath, upgradeObject.md5);
                } else if ("Delete".equalsIgnoreCase(type)) {
                    // 删除操作，需先校验md5
                    if (Verifier.verifyMd5(destPath, upgradeObject.md5) && FileUtils.delete(destPath)) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } else if ("Update".equalsIgnoreCase(type)) {
                    FileUtils.delete(destPath);
                    FileUtils.copyFile(new File(originPath), new File(destPath));
                    isSuccess = Verifier.verifyMd5(destPath, upgradeObject.md5);
                }
                // Any target whose path contains .jsbundle stamps the listed MD5 onto the
                // descriptor, even before the success check below.
                if(destPath.contains(".jsbundle")) {
                    pDownType.setJSMD5(upgradeObject.md5);
                }
                if (!isSuccess) {
                    throw new OperateFileException("文件更新失败", isJsBundle(destPath) ? -2 : -3);
                }
            }
        } catch (IOException e) {
            throw new OperateFileException(e.getMessage(), -4);
        } catch (MD5Exception e) {
            throw new OperateFileException(e.getMessage(), -3);
        }
        LogCat.log("Updater", "updateFile" + (SystemClock.elapsedRealtime() - startTime));
        return isSuccess;
    }

    /**
     * Matches .jsbundle anywhere in the path, not only as a suffix; for example, app.jsbundle.map
     * also matches.
     */
    protected boolean isJsBundle(String pPath) {
        return pPath.contains(".jsbundle");
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved first. The separator is
     * appended to the base so that /data/rn does not accept /data/rnx/a, and the length test
     * rejects the base itself.
     */
    private static boolean isInsideDir(String pBaseDir, String pPath) throws IOException {
        String base = new File(pBaseDir).getCanonicalPath();
        String path = new File(pPath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix) && path.length() > prefix.length();
    }

    protected abstract void postUpdate(DownType pDownType);

    /**
     * Receives each target path after the containment check and returns the path the operation
     * should actually use.
     */
    protected abstract String resolvePath(String destPath, DownType pDownType);

    /**
     * Handles Merge operations; pDestPath is the already resolved target, and a false return makes
     * updateFiles throw.
     */
    protected abstract boolean mergeFile(UpgradeObject pUpgradeObject, DownType downType, String pDownDirName, String destPath) throws OperateFileException;

    /**
     * Returns false at the first false flag; an empty array yields true.
     */
    protected boolean allTrue(boolean[] pArray) {

        for (boolean anArray : pArray) {
            if (!anArray) {
                return false;
            }
        }
        return true;
    }


}
