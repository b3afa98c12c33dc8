/*
 * Pulls camera preview frames from the activity's queue, rates each for ID card quality inside the
 * on-screen indicator, and uploads the first frame that passes. For each failed frame it posts a
 * QualityResultUpdater to the UI thread, which reads frameCount, elapsedMillis and failedType from
 * here. The loop ends after a valid frame, on a null frame, or on interrupt.
 */
package com.melrafen.pay.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.IDCardQualityResult.IDCardFailedType;
import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.util.ImageUtils;

class IdCardQualityThread extends Thread {
    final MelrafenIdCardActivity activity;
    boolean finished = false;
    int frameCount = 0;
    /**
     * Total milliseconds spent in getQuality over all frames; QualityResultUpdater uses it with
     * frameCount for the FPS readout.
     */
    int elapsedMillis = 0;
    IDCardFailedType failedType;

    IdCardQualityThread(MelrafenIdCardActivity activity) {
        this.activity = activity;
    }

    // Uploads the cropped card image once a frame passes the quality check
    private void submitResult(IDCardQualityResult result) {
        byte[] bestImage = ImageUtils.toJpegBytes(result.croppedImageOfIDCard());
        // An empty JPEG leaves nothing to send, so neither progress nor request happens, and the
        // thread has already stopped looping.
        if (bestImage.length != 0) {
            // Views are touched through runOnUiThread because this code runs on the worker thread.
            this.activity.runOnUiThread(new ShowProgressRunnable(this));
            this.activity.xmanApi.requestWithImage(PayMethod.FAST_IDENTIFYIDCARD, this.activity.reqBody, this.activity, bestImage);
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take blocks until a frame arrives; an interrupt while waiting ends the thread in
                // the catch below.
                byte[] frameData = this.activity.mFrameDataQueue.take();
                if (frameData != null && !this.finished) {
                    long startTime = System.currentTimeMillis();
                    RectF positionRect = this.activity.mIndicatorView.getPosition();
                    Rect idCardRect = new Rect();
                    // The indicator edges are scaled by the preview size, so they act as
                    // fractions: with a 1280-pixel-wide preview, a left of 0.1 becomes pixel 128.
                    idCardRect.left = (int) (((float) this.activity.mBestPreviewSize.width) * positionRect.left);
                    idCardRect.top = (int) (((float) this.activity.mBestPreviewSize.height) * positionRect.top);
                    idCardRect.right = (int) (((float) this.activity.mBestPreviewSize.width) * positionRect.right);
                    idCardRect.bottom = (int) (((float) this.activity.mBestPreviewSize.height) * positionRect.bottom);
                    IDCardQualityResult result = this.activity.idCardQualityAssessment.getQuality(frameData, this.activity.mBestPreviewSize.width, this.activity.mBestPreviewSize.height, this.activity.mSide, idCardRect);
                    long endTime = System.currentTimeMillis();
                    this.frameCount++;
                    // Adds this frame's assessment time; frames taking 40, 50 and 60 ms leave
                    // elapsedMillis at 150.
                    this.elapsedMillis = (int) ((endTime - startTime) + ((long) this.elapsedMillis));
                    if (result.isValid()) {
                        this.finished = true;
                        submitResult(result);
                        return;
                    } else {
                        this.activity.runOnUiThread(new QualityResultUpdater(this, result));
                    }
                } else {
                    return;
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
