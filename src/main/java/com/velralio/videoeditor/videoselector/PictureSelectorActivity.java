package com.velralio.videoeditor.videoselector;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.videoeditor.videoselector.config.PictureMimeType;
import com.velralio.videoeditor.videoselector.entity.LocalMedia;
import com.velralio.videoeditor.videoselector.tools.PictureFileUtils;

/**
 * The selector's gallery: lets the user pick a video from the device's media (through the system
 * picker), hands it as "video" to the preview (or straight to the editor without preview) under the
 * caller's request code, and passes the editor's "result" back to the screen that opened
 * PictureSelector. A cancelled pick or edit closes the selector.
 */
public class PictureSelectorActivity extends PictureBaseActivity {

    private static final int PICK = 1;
    private static final int EDIT = 2;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(PictureMimeType.toMimeFilter(getIntent().getIntExtra("mimeType", PictureMimeType.TYPE_ALL)));
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("selectionMode", 1) != 1);
            String title = getIntent().getStringExtra("title");
            startActivityForResult(title == null ? pick : Intent.createChooser(pick, title), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (requestCode == PICK) {
            Uri uri = data.getData();
            if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                uri = data.getClipData().getItemAt(0).getUri();
            }
            openPicked(uri);
        } else if (requestCode == EDIT) {
            Intent result = new Intent();
            result.putExtra("result", data.getStringExtra("result"));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    private void openPicked(Uri uri) {
        if (uri == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        String path = PictureFileUtils.getPath(this, uri);
        LocalMedia media = new LocalMedia();
        media.setPath(TextUtils.isEmpty(path) ? uri.toString() : path);
        media.setDuration(durationOf(uri));
        Class<?> next = getIntent().getBooleanExtra("previewVideo", false) ? VideoPlayActivity.class : VideoPlayAndEditActivity.class;
        Intent intent = new Intent(this, next);
        intent.putExtra("video", media);
        intent.putExtra("requestCode", requestCode);
        startActivityForResult(intent, EDIT);
    }

    /** The video's length in ms, 0 when the media can't be read. */
    private long durationOf(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
