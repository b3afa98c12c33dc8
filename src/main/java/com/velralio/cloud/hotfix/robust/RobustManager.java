/*
 * Takes hotfix commands from cloud config, downloads and verifies Robust patch archives, then runs
 * or closes patches. checkParam turns a CloudInfo's action params into a PatchInfo. downloadPatch
 * fetches the zip, unzips it, compares the MD5 and calls runPatch. runPatch saves the patch info
 * to preferences under type 1 before it queues a PatchExecutor on a single-thread executor.
 * checkPatch gates each of these steps on the installed versionName matching the patch's app
 * version, and optionally on the patch version differing from the stored one.
 */
package com.velralio.cloud.hotfix.robust;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.filedownload.TEDownloadTask;
import com.velralio.android.filedownload.TEFileDownload;
import com.velralio.android.filedownload.listener.TEDownloadCompleteType;
import com.velralio.android.filedownload.listener.TEDownloadSimpleListener;
import com.velralio.base.utils.LogUtil;
import com.velralio.cloud.download.utils.DownloadUtils;
import com.velralio.cloud.download.utils.UpdateClientUtils;
import com.velralio.cloud.download.utils.ZipUtils;
import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.hotfix.HotfixInterface;
import com.velralio.cloud.hotfix.PatchInfoInterface;
import com.velralio.cloud.hotfix.PatchInfoSPImpl;
import com.velralio.cloud.hotfix.entity.PatchInfo;
import com.velralio.lib.cloud.RemoteService;
import com.meituan.robust.PatchExecutor;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class RobustManager implements HotfixInterface {
    /**
     * Log bundle built by the latest runPatch call. addPatchTask hands it to each PatchCallBack,
     * so a close task queued from checkParam carries whatever bundle was last set, or null.
     */
    private Bundle bundle;

    /**
     * Cached after the first successful lookup in getAppVersionName; later calls reuse it.
     */
    private PackageInfo packageInfo;

    /**
     * One worker thread, so queued patch and close tasks run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();


    /**
     * Chooses PatchExecutorClose for a patch marked closed and PatchExecutor otherwise, builds
     * both from the same manipulator and callback, and submits the result to the executor as a
     * Runnable.
     */
    private void addPatchTask(Context context, PatchInfo info){
        LogUtil.logInfo("RobustManager", "addPatchTask with : " + info.toString());
        Thread patchThread;
        if(info.isClosed()){
            patchThread = new PatchExecutorClose(context, new PatchManipulateImp(context, info),
                    new PatchCallBack(context, info, bundle));
        }else {
            patchThread = new PatchExecutor(context, new PatchManipulateImp(context, info),
                    new PatchCallBack(context, info, bundle));
        }
        patchThread.setDaemon(true);
        executor.submit(patchThread);
    }

    /**
     * Skips the version-difference check. It is used where info is the stored patch itself or a
     * re-download of it, and such a patch's version would match the stored one and fail that
     * check.
     */
    private boolean canRunPatch(Context context, PatchInfo info) {
        return checkPatch(context, info, false);
    }

    @Override
    public void checkParam(Context context, CloudInfo info) {
        LogUtil.logInfo("RobustManager", "checkParam run");
        if (context == null)
            return;
        if (info == null)
            return;
        if (info.getActionParam() == null)
            return;

        // Any failure below, including malformed JSON or a missing md5 key, lands in the outer
        // catch and is reported under code 103 with the order id.
        try {
            JSONObject params = new JSONObject(info.getActionParam().getExtendParams());

            try {
                // getBoolean throws when close is absent, and the inner catch swallows that so a
                // normal patch command continues.
                boolean close = params.getBoolean("close");
                if(close){
                    closePatch(context);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PatchInfo patchInfo = new PatchInfo();
            // The archive MD5 doubles as the file name, while the md5 key inside extendParams is
            // the hash checked after unzipping.
            patchInfo.setName(info.getActionParam().getMd5());
            patchInfo.setZipMd5(info.getActionParam().getMd5());
            patchInfo.setMd5(params.getString("md5"));
            patchInfo.setUrl(info.getActionParam().getCommandInfo());
            patchInfo.setAppVersion(info.getAppMaxVersion());
            patchInfo.setVersion(info.getActionParam().getDataVersion());
            patchInfo.setPath(context.getFilesDir().getAbsolutePath() + File.separator + "robust");
            // Type 1 is the slot that getPatchInfo(1) reads back in getCurrentPatch and
            // closePatch.
            patchInfo.setType(1);
            patchInfo.setId(info.getOrderId());
            // optBoolean and optInt yield false and 0 when a key is missing.
            patchInfo.setEncrypted(params.optBoolean("encrypted"));
            patchInfo.setOffset(params.optInt("offset"));
            patchInfo.setDataLen(params.optInt("dataLen"));
            patchInfo.setEnLen(params.optInt("enLen"));

            LogUtil.logInfo("RobustManager", "checkParam info : " + patchInfo.toString());

            // The version check is on here, so a command whose data version equals the stored
            // patch's is dropped without downloading.
            if (checkPatch(context, patchInfo, true)) {
                downloadPatch(context, patchInfo);
            }
        }catch (Exception e){
            RemoteService.reportMonitorError("103", info.getOrderId() + "", e);
        }
    }

    public boolean downloadPatch(Context context, PatchInfo info){
        return downloadPatch(context, info, false);
    }

    /**
     * Persists only when checkPatch with the version check passes. Saving the same version a
     * second time returns false, and runPatch then does nothing.
     */
    public boolean savePatchInfo(Context context, PatchInfo info) {
        if (checkPatch(context, info, true)) {
            return new PatchInfoSPImpl(context).savePatchInfo(info);
        }
        return false;
    }

    /**
     * fromCurrent true means the download replaces the already stored patch. On success it reruns
     * the stored one through runPatch(null) instead of saving the info again, which the version
     * check would reject. Returns true once the task is started, not when it finishes.
     */
    private boolean downloadPatch(final Context context, final PatchInfo info,
                                  final boolean fromCurrent) {
        if (info != null) {
            LogUtil.logInfo("RobustManager", "downLoadPatch info : " + info.toString());

            if (TextUtils.isEmpty(info.getUrl())) {
                LogUtil.logError("RobustManager", "downLoadPatch error : patchUrl is empty");
                return false;
            }

            final Bundle logBundle = UpdateClientUtils.buildLogBundle(info);
            // The download target is files/download/<name>, separate from the patch directory in
            // info.getPath().
            final String downloadPath = context.getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator + info.getName();

            // 初始化一下
            if (!TEFileDownload.isInitialized()) {
                // 初始化TE文件下载
                TEFileDownload.init(context);
            }
            // 创建下载任务。
            new TEDownloadTask.Builder(info.getUrl()) //下载url
                    .setPath(downloadPath) //文件保存路径
                   .setMd5(info.getZipMd5())
                    .setForceRedownload(false) // 不强制重新下载
                    .setListener(new TEDownloadSimpleListener() {
                        @Override
                        public void onStarted(TEDownloadTask task) {
                            // Marks that this task actually started a transfer. The error and
                            // success handlers send stage-1 timing only when this mark is present.
                            task.setTag(true);
                            logBundle.putString("starttime", System.currentTimeMillis() + "");
                        }

                        @Override
                        public void onError(TEDownloadTask task,
                                            TEDownloadCompleteType type, Throwable e) {
                            // 只处理本任务设置过tag为true的回调
                            if (task.getTag() instanceof Boolean && (boolean) task.getTag()) {
                                logBundle.putString("endtime", System.currentTimeMillis() + "");
                                logBundle.putString("stage", "1");
                                RemoteService.sendMonitorData(logBundle);

                                // Code 101 counts a failed download; the exception is reported
                                // only when one is given.
                                RemoteService.reportMonitorCode(101);
                                if (e != null) {
                                    RemoteService.reportMonitorError("103",
                                            info.getId() + "", new Exception(info.toString(), e));
                                }
                            }
                        }

                        @Override
                        public void onSuccess(TEDownloadTask task) {
                            if (task.getTag() instanceof Boolean && (boolean) task.getTag()) {
                                logBundle.putString("endtime", System.currentTimeMillis() + "");
                                logBundle.putString("stage", "1");
                                RemoteService.sendMonitorData(logBundle);

                                RemoteService.reportMonitorCode(100);
                            }
                            // Stage-2 timing for unzip and verify runs on every success, whether
                            // or not the tag was set.
                            logBundle.putString("stage", "2");
                            logBundle.putString("starttime", System.currentTimeMillis() + "");
                            File zip = new File(info.getPath(), info.getName());
                            try {
                                // 先解压再校验MD5
                                ZipUtils.unzipFile(zip, task.getPath());
                                logBundle.putString("endtime", System.currentTimeMillis() + "");
                                RemoteService.sendMonitorData(logBundle);
                                // Hashes the file at the info path and name and compares it
                                // case-insensitively with the md5 from extendParams. Code 200
                                // follows a run, and 202 a mismatch with no run.
                                if (info.getMd5().equalsIgnoreCase(DownloadUtils.fileMd5(zip))) {
                                    if (fromCurrent) {
                                        RobustManager.this.runPatch(context, (PatchInfo) null);
                                    } else {
                                        RobustManager.this.runPatch(context, info);
                                    }
                                    RemoteService.reportMonitorCode(200);
                                } else {
                                    RemoteService.reportMonitorCode(202);
                                }
                            } catch (Exception e) {
                                // Any unzip, hash or run failure reports 204 together with the
                                // wrapped exception.
                                logBundle.putString("endtime", System.currentTimeMillis() + "");
                                RemoteService.sendMonitorData(logBundle);
                                RemoteService.reportMonitorCode(204);
                                RemoteService.reportMonitorError("103",
                                        info.getId() + "", new Exception(info.toString(), e));
                            }
                        }
                    })
                    .build()
                    // 开始下载
                    .start();
            return true;
        } else {
            LogUtil.logError("RobustManager", "downLoadPatch error : info is null");
            return false;
        }
    }

    /**
     * Throws if the package lookup fails, and checkPatch treats that as a rejection.
     */
    private String getAppVersionName(Context context) throws Exception {
        if (packageInfo == null) {
            packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        }
        return packageInfo.versionName;
    }

    /**
     * The stored type-1 record is read before clearPatchInfo wipes it. It is flagged closed and
     * queued to PatchExecutorClose, then the patch file at path/name is deleted. Nothing happens
     * when no patch is stored.
     */
    private void closePatch(Context context){
        PatchInfoInterface patchInfoSharedPreferenceUtil = new PatchInfoSPImpl(context);
        PatchInfo patchInfo = patchInfoSharedPreferenceUtil.getPatchInfo(1);
        if(patchInfo != null){
            patchInfo.setClosed(true);
            addPatchTask(context, patchInfo);
            patchInfoSharedPreferenceUtil.clearPatchInfo();
            File file = new File(patchInfo.getPath() + File.separator + patchInfo.getName());
            if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * get current patch info from sharedPreference
     */
    public PatchInfo getCurrentPatch(Context context) {
        return new PatchInfoSPImpl(context).getPatchInfo(1);
    }

    @Override
    public synchronized void runPatch(Context context, PatchInfo patchInfo) {
        // Null means rerun the patch already saved in preferences. buildLogBundle may return null,
        // so the log fields are added only when a bundle exists.
        if(patchInfo == null){
            LogUtil.logInfo("RobustManager", "run patch with null");
            PatchInfo info = getCurrentPatch(context);
            bundle = UpdateClientUtils.buildLogBundle(info);
            if(bundle != null) {
                bundle.putString("logtype", "3");
                bundle.putString("starttime", System.currentTimeMillis() + "");
            }
            if(canRunPatch(context, info)){
                addPatchTask(context, info);
            }
        } else {
            bundle = UpdateClientUtils.buildLogBundle(patchInfo);
            if(bundle != null){
                bundle.putString("logtype", "3");
                bundle.putString("starttime", System.currentTimeMillis() + "");
            }
            LogUtil.logInfo("RobustManager", "run patch with info : " + patchInfo.toString());
            if(savePatchInfo(context, patchInfo)){//保存补丁信息成功后，才进行patch
                deleteOldFiles(patchInfo);//删除老文件
                addPatchTask(context, patchInfo);
            }
        }
    }

    /**
     * Keeps only the file named like the new patch in its directory and deletes every other entry.
     * A missing or non-directory path returns early, and errors are reported under 103.
     */
    private void deleteOldFiles(PatchInfo info){
        try {

            File file = new File(info.getPath());
            if (!file.exists() || !file.isDirectory()) return;

            for (File child : file.listFiles()) {
                if (!child.getName().equals(info.getName())) {
                    child.delete();
                }
            }
        } catch (Exception e) {
            RemoteService.reportMonitorError("103",
                    info.getId() + "", new Exception(info.toString(), e));
        }
    }

    /**
     * Rejects a null context or patch, a failed versionName lookup, or a patch built for another
     * app version. With checkVersion it also rejects a patch whose version equals the stored one:
     * stored 5 with incoming 5 returns false, and incoming 6 returns true. When no patch is
     * stored, the check passes.
     */
    private boolean checkPatch(Context context, PatchInfo patchInfo, boolean checkVersion) {
        if (context == null)
            return false;
        if (patchInfo == null)
            return false;
        String appVersion;
        try {
            appVersion = getAppVersionName(context);
        } catch (Exception e) {
            return false;
        }
        //检查app version是否和补丁的app version相同
        if (!appVersion.equals(patchInfo.getAppVersion())) {
            return false;
        }
        if (checkVersion) {
            PatchInfo patchInfo1 = getCurrentPatch(context);
            if ((patchInfo1 != null) && (patchInfo.getVersion() == patchInfo1.getVersion())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPatchError(Context context, PatchInfo info, int errorCode, String id) {
        LogUtil.logInfo("RobustManager", "patchError type : " + errorCode);
        if (errorCode == 101) {//删除补丁文件后重新下载
            try {
				new File(info.getPath() + File.separator + info.getName()).delete();
			} catch (Exception e) {
                RemoteService.reportMonitorError("103",
                        info.getId() + "", new Exception(info.toString(), e));
			}
            if (canRunPatch(context, info))
                downloadPatch(context, info, true);
        }
    }
}
