/*
 * Runs on the UI thread for each frame that fails the quality check. It updates the error text,
 * shows a toast only when the failure reason changes, and refreshes FPS from the thread's
 * counters.
 */
package com.melrafen.pay.ui;

import android.widget.Toast;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.IDCardQualityResult.IDCardFailedType;
import com.melrafen.pay.util.ImageUtils;

class QualityResultUpdater implements Runnable {
    final IdCardQualityThread thread;
    final IDCardQualityResult result;

    QualityResultUpdater(IdCardQualityThread thread, IDCardQualityResult result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.result.fails != null) {
            // Only the first listed failure is shown, worded for the current card side.
            String qualityMsg = ImageUtils.getQualityFailedMessage(this.result.fails.get(0), this.thread.activity.mSide);
            IDCardFailedType newFailedType = this.result.fails.get(0);
            // Only show a toast when the failure reason changes
            if (newFailedType != this.thread.failedType) {
                this.thread.activity.toast = Toast.makeText(this.thread.activity, null, Toast.LENGTH_SHORT);
                this.thread.activity.toast.setText(ImageUtils.getQualityFailedMessage(this.result.fails.get(0), this.thread.activity.mSide));
                this.thread.activity.toast.show();
                this.thread.failedType = newFailedType;
            }
            this.thread.activity.errorType.setText(qualityMsg);
        }
        if (this.thread.frameCount != 0) {
            // Integer division gives whole frames per second: 30 frames over 1500 ms shows 20 FPS.
            this.thread.activity.fps.setText((this.thread.frameCount * 1000) / this.thread.elapsedMillis + " FPS");
        }
    }
}
