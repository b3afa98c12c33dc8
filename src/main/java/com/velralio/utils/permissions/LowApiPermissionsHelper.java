/*
 * Permission helper without runtime request support: requesting always throws
 * IllegalStateException, shouldShowRationale is always false, and the context comes from an
 * Activity host or a framework Fragment's activity, while any other host throws.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

class LowApiPermissionsHelper<T> extends PermissionHelper<T> {
    public LowApiPermissionsHelper(T host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        // ElongPermissions.hasPermissions is true below M, so dispatchRequest reports a grant and
        // never reaches this call there.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        if (getHost() instanceof Activity) {
            return (Context) getHost();
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getActivity();
        } else {
            throw new IllegalStateException("Unknown host: " + getHost());
        }
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }
}
