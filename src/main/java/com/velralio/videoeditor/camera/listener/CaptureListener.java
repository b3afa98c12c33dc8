/*
 * Callbacks a capture button reports to for photos, recording progress with elapsed time, zoom and
 * errors.
 */
package com.velralio.videoeditor.camera.listener;

public interface CaptureListener {

    void takePictures();

    void recordStart();

    void recordShort(long time);

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
