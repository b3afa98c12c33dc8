/* Stand-in for the barcode scanner's decode loop (reads camera preview frames): with no camera there are no frames to decode. */
package com.velralio.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.velralio.zxing.activity.CaptureActivity;
import com.velralio.zxing.camera.CameraManager;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
            CameraManager cameraManager) {
        super(Looper.getMainLooper());
    }

    public void setDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
