/*
 * Opens a video picker for an Activity. A lazily created singleton routes both public overloads
 * into one private method. That method either opens the gallery in video mode or, without
 * read-storage permission, asks for it instead. The pick comes back to the caller's
 * onActivityResult under the request code the caller passed in.
 */
package com.velralio.videoeditor;

import android.Manifest;
import android.app.Activity;

import com.velralio.base.service.PermissionService;
import com.velralio.videoeditor.editor.utils.PathUtils;
import com.velralio.videoeditor.videoselector.PictureSelector;
import com.velralio.videoeditor.videoselector.config.PictureMimeType;

/**
 <p>Description: 视频编辑器工具类</p>
 */

public class VideoEditorManager {


    /**
     * Declared volatile so that the double-checked lock in getInstance shows other threads a fully
     * built instance.
     */
    private static volatile VideoEditorManager instance;

    /**
     * The constructor is private, so getInstance is the only way in, and PathUtils.init runs once,
     * when the single instance is built.
     */
    private VideoEditorManager() {
        PathUtils.init();
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building one.
     */
    public static VideoEditorManager getInstance() {
        if (instance == null) {
            synchronized (VideoEditorManager.class) {
                if (instance == null) {
                    instance = new VideoEditorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开视频选择器
     *
     * @param activity
     * @param requestCode
     */
    public void openVideoSelector(Activity activity, int requestCode, String cancelText) {
        // Compression defaults to true.
        this.openVideoSelector(activity, requestCode, true, cancelText);
    }

    /**
     * 打开视频选择器
     *
     * @param activity
     * @param requestCode
     * @param needCompress 外部调用是否需要压缩
     */
    public void openVideoSelector(Activity activity, int requestCode, boolean needCompress, String cancelText) {
        // The title is passed as null.
        startSelector(activity, requestCode, needCompress, null, cancelText);
    }

    /**
     * 开始选择视频
     */
    private void startSelector(Activity activity, int requestCode, boolean needCompress, String title, String cancelText) {
        // Without read permission the gallery is not opened: permission is requested with code
        // 1111, and this call does not open the selector after the grant.
        if (PermissionService.getPermissionService().hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            // Opens a three-column gallery of videos with selectionMode 1, preview, camera entry
            // and editing turned on; the pick is delivered under requestCode.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .selectionMode(1)
                    .previewVideo(true)
                    .showCamera(true)
                    .enableEdit(true)
                    .compress(needCompress)
                    .title(title)
                    .cancelText(cancelText)
                    .forResult(requestCode);
        } else {
            PermissionService.getPermissionService().requestPermissions(activity, "请求机册", 1111, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});

        }
    }

}
