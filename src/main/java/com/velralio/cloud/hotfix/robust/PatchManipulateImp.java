/*
 * Feeds Robust the single patch described by one PatchInfo and prepares its file for loading.
 * fetchPatchList builds that Patch. ensurePatchExist checks its name and MD5 and reports failures
 * through HotFixManager, with code 102 for a name mismatch and 101 otherwise. verifyPatch copies
 * the file into cache/robust, either whole or through the block extraction that offset, dataLen
 * and enLen drive. Copy errors are reported as monitor error "103"; only a plain source file that
 * is missing or cannot be opened escapes, as a RuntimeException from verifyPatch.
 */
package com.velralio.cloud.hotfix.robust;

import android.content.Context;

import com.velralio.cloud.download.utils.DownloadUtils;
import com.velralio.cloud.hotfix.HotFixManager;
import com.velralio.cloud.hotfix.entity.PatchInfo;
import com.velralio.lib.cloud.RemoteService;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImp extends PatchManipulate {

    private final PatchInfo patchInfo;
    private final Context context;

    public PatchManipulateImp(Context context, PatchInfo patchInfo) {
        this.patchInfo = patchInfo;
        this.context = context;
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        boolean fileIsOK = true;
        int errorCode = 0;
        try {
            String patchFileName = patch.getName();
            if (patchFileName.equals(patchInfo.getName())) {
                String localPath = patch.getLocalPath();
                // Hashes the file without a ".jar" ending: "/p/fix.jar" checks "/p/fix"; index > 0
                // leaves a path that starts with ".jar" unchanged.
                int index = localPath.lastIndexOf(".jar");
                if (index > 0) {
                    localPath = localPath.substring(0, index);
                }
                // Case-insensitive, so upper- or lower-case hex digests both match.
                fileIsOK = DownloadUtils.fileMd5(new File(localPath)).equalsIgnoreCase(patch.getMd5());
            } else {
                errorCode = 102;
                fileIsOK = false;
            }
        } catch (Exception e) {
            if (null != patchInfo) {
                RemoteService.reportMonitorError("103", "" + patchInfo.getId(), new Exception(patchInfo.toString(),e));
            }
            fileIsOK = false;
        }
        if (!fileIsOK) {
            // 101 covers a digest mismatch and any exception; 102 is kept for a wrong name.
            errorCode = errorCode <= 0 ? 101 : errorCode;
            HotFixManager.getInstance().reportPatchStatus(context, patchInfo, errorCode, "");
        }
        return fileIsOK;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        Patch patch = new Patch();
        patch.setName(patchInfo.getName());
        // Joined from the record's folder and name; later steps strip a ".jar" ending from it.
        patch.setLocalPath(patchInfo.getPath() + File.separator + patchInfo.getName());
        patch.setMd5(patchInfo.getMd5());
        patch.setUrl(patchInfo.getUrl());
        // Fixed class name that PatchExecutorClose loads from the patch file, so each patch must
        // contain this class.
        patch.setPatchesInfoImplClassFullName("com.velralio.robust.patch.PatchesInfoImpl");
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // PatchExecutorClose loads the patch from this cache path and deletes it afterwards.
        String tempFile = context.getCacheDir() + File.separator + "robust" + File.separator + patch.getName();
        patch.setTempPath(tempFile);
        // The encrypted branch reads path/name without stripping ".jar" and never throws, so the
        // method returns true even when that copy failed.
        if (patchInfo.isEncrypted()) {
            copyEncryptedPatch(patchInfo.getPath() + File.separator + patchInfo.getName(), tempFile, patchInfo.getOffset(), patchInfo.getDataLen(), patchInfo.getEnLen());
        } else {
            try {
                copyPatch(patch.getLocalPath(), patch.getTempPath());
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
            }
        }
        return true;
    }

    /**
     * 拷贝补丁
     */
    public void copyPatch(String oriPath, String tempPath) throws IOException {
        // Same suffix stripping as ensurePatchExist, so the file whose MD5 was checked is the one
        // copied.
        int index = oriPath.lastIndexOf(".jar");
        if (index > 0) {
            oriPath = oriPath.substring(0, index);
        }
        File sourceFile = new File(oriPath);
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File tempFile = new File(tempPath);
        // Creates cache/robust on first use so the output stream can open.
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(sourceFile);
        try {
            OutputStream os = new FileOutputStream(tempFile);
            try {
                int read;
                byte[] buffer = new byte[1024];
                while ((read = is.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
            } catch (Exception e) {
                if (null != patchInfo) {
                    RemoteService.reportMonitorError("103", "" + patchInfo.getId(), new Exception(patchInfo.toString(), e));
                }
            } finally {
                // The inner finally closes the output first; the outer one closes the input even
                // when writing failed.
                os.close();
            }
        } catch (Exception e) {
            if (null != patchInfo) {
                RemoteService.reportMonitorError("103", "" + patchInfo.getId(), new Exception(patchInfo.toString(), e));
            }
        } finally {
            is.close();
        }
    }

    /**
     * Reads the source in len-byte blocks; each full block contributes only bytes start to start +
     * encryLen, and a shorter block is copied whole. With the defaults 36, 12 and 24, a 100-byte
     * file read as 36, 36 and 28 bytes yields 24 + 24 + 28 = 76 bytes.
     */
    private void copyEncryptedPatch(String oriPath, String tempPath, int start, int len, int encryLen) {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            File sourceFile = new File(oriPath);
            File tempFile = new File(tempPath);
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            is = new BufferedInputStream(new FileInputStream(sourceFile));
            os = new BufferedOutputStream(new FileOutputStream(tempFile));
            int read;
            // The buffer is dataLen long, and getDataLen keeps that at least offset + enLen, so
            // the write below stays inside it.
            byte[] buffer = new byte[len];
            while ((read = is.read(buffer)) != -1) {
                if (len == read) {
                    //加密
                    os.write(buffer, start, encryLen);
                } else {
                    //未修改
                    os.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            RemoteService.reportMonitorError("103", "" + patchInfo.getId(), new Exception(patchInfo.toString(),e));
        } finally {
            // Each stream is closed in its own try, so a failed input close still lets the output
            // close and flush.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
