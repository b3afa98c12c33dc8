package com.velralio.videoeditor.videoselector;

import android.app.Activity;
import android.content.Intent;

import com.velralio.videoeditor.videoselector.config.PictureMimeType;

/**
 * Opens the selector (PictureSelectorActivity) for the calling screen, which receives the edited
 * video's "result" in onActivityResult under the request code given to forResult. Options the
 * selector has no counterpart for (grid columns, camera entry, editing, compression) are kept here.
 */
public class PictureSelector {

    private final Activity activity;
    private int mimeType = PictureMimeType.TYPE_ALL;
    private int spanCount;
    private int selectionMode = 1;
    private boolean previewVideo;
    private boolean showCamera;
    private boolean enableEdit;
    private boolean compress;
    private String title;
    private String cancelText;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PictureSelector imageSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /** 1 picks one item, 2 several. */
    public PictureSelector selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelector previewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PictureSelector enableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
        return this;
    }

    public PictureSelector compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelector title(String title) {
        this.title = title;
        return this;
    }

    public PictureSelector cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public void forResult(int requestCode) {
        // The third argument of VideoEditorManager.openVideoSelector arrives here as cancelText; its
        // caller (the hotel comment page) passes its hotel id, which the upload sends as hotelid.
        VideoSelectConfig.getInstance().hotelid = cancelText;
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("mimeType", mimeType);
        intent.putExtra("selectionMode", selectionMode);
        intent.putExtra("previewVideo", previewVideo);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }
}
