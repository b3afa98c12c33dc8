/*
 * Reports a cutout when the package manager lists the given vendor screen feature.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;

public class OppoDetector implements IDetector {
    public boolean hasNotchOppo(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
