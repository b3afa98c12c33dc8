package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Asks a host (activity or framework fragment) for permissions and whether to explain them first.
 */
abstract class PermissionHelper<T> {

    private final T host;

    public static PermissionHelper<? extends Activity> newInstance(Activity host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper<>(host);
        }
        return new ActivityPermissionHelper(host);
    }

    public static PermissionHelper<Fragment> newInstance(Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper<>(host);
        }
        return new FrameworkFragmentPermissionHelper(host);
    }

    public PermissionHelper(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    public boolean shouldShowRationaleFor(List<String> perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app shows its own tips dialog before dispatching (ElongPermissions.showTipsDialog), so
     * the system request follows directly.
     */
    public void requestWithRationale(String rationale, String positiveButton, String negativeButton, int theme,
                                     int requestCode, String... perms) {
        requestPermissions(requestCode, perms);
    }

    public abstract void requestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRationale(String perm);

    public abstract Context getContext();
}
