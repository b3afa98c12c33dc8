/* Stand-in for the barcode scanner's beep and vibration after a scan (device sound and vibrator): does nothing. */
package com.velralio.zxing.camera;

import android.app.Activity;

public final class BeepManager {
    public BeepManager(Activity activity) {
    }

    public void updatePrefs() {
    }

    public void playBeepSoundAndVibrate() {
    }
}
