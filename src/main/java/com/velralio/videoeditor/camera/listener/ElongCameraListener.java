/*
 * Receives a captured photo, or a finished recording's path, time and bitmap.
 */
package com.velralio.videoeditor.camera.listener;

import android.graphics.Bitmap;

public interface ElongCameraListener {
    void captureSuccess(Bitmap bitmap);

    void onRecordSuccess(String url, int time, Bitmap bitmap);
}
