/*
 * Holds the state of one permission request: the activity, the listener, and lists of granted,
 * denied and pending permissions. checkPermissions sorts each name into granted or denied by
 * asking ContextCompat for its current status. The lists are only ever appended to, so checking
 * twice on one instance adds each name again. Getters return the lists themselves, so changes made
 * by callers alter this entity's state.
 */
package com.qualerel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionEntity {

    private Activity activity;

    private PermissionListener listener;

    private ArrayList<String> grantedPermissions = new ArrayList<>();
    private ArrayList<String> deniedPermissions = new ArrayList<>();
    private ArrayList<String> pendingPermissions = new ArrayList<>();



    public void checkPermissions(String[] permissions, Context context) {
        // A null or empty array leaves both lists as they were.
        if (permissions == null || permissions.length == 0) return;

        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(context, per) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(per);
            } else {
                deniedPermissions.add(per);
            }
        }
    }


    public ArrayList<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public ArrayList<String> getGrantedPermissions() {
        return grantedPermissions;
    }

    public PermissionListener getListener() {
        return listener;
    }

    public ArrayList<String> getPendingPermissions() {
        return pendingPermissions;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setRequestCode(int requestCode) {
    }

    public Activity getActivity() {
        return activity;
    }
}
