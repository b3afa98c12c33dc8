/* Stand-in for the Megvii (Face++) SDK (com.megvii): the liveness detection licence manager. It ALWAYS refuses: no licence is ever installed, so checkCachedLicense() is 0. */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {
    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }

    @Override
    public String getContext(String uuid) {
        return "";
    }

    @Override
    public long setLicense(String license) {
        return 0L;
    }

    @Override
    public long checkCachedLicense() {
        return 0L;
    }
}
