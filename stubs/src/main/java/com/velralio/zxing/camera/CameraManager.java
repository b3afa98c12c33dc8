/* Stand-in for the barcode scanner's camera driver (the device camera): no camera is opened, so opening reports an IOException. */
package com.velralio.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    public CameraManager(Context context) {
    }

    public boolean isOpen() {
        return false;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera");
    }

    public void closeDriver() {
    }

    public boolean isFlashSupported() {
        return false;
    }

    public void setTorch(boolean on) {
    }
}
