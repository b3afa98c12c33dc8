/*
 * Holds the state of one pending permission request: its request code, activity and listener, plus
 * three lists that split the requested permissions into granted, denied and never-ask.
 * PermissionsDispatcher creates one per request and fills it with checkPermissionGranted. Later it
 * edits the lists through the getters, which return the entity's own lists rather than copies.
 */
package com.dp.android.webapp.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionEntity {
    private int requestCode;
    private Activity activity;
    private PermissionListener listener;
    private ArrayList<String> grantedList = new ArrayList<>();
    private ArrayList<String> deniedList = new ArrayList<>();
    private ArrayList<String> neverAskList = new ArrayList<>();

    /**
     * 检查权限是否已经被授予
     *
     * @param requestPermissions
     *         权限列表
     * @param context
     *         上下文
     */
    public void checkPermissionGranted(String[] requestPermissions, Context context) {
        // Null or empty input leaves both lists unchanged.
        if (requestPermissions == null || requestPermissions.length == 0) {
            return;
        }
        // Each call appends to the lists, so checking the same permissions twice puts duplicates
        // in them.
        for (String permission : requestPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }
    }

    /**
     * 检查权限是否被永久拒绝
     *
     * @param activity
     */
    public void checkPermissionNeverAsk(Activity activity) {
        // Reads only deniedList, so checkPermissionGranted must run first; a denied permission for
        // which the system would show no rationale is counted as never-ask.
        for (String permission : deniedList) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskList.add(permission);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public ArrayList<String> getDeniedList() {
        return deniedList;
    }

    public ArrayList<String> getGrantedList() {
        return grantedList;
    }

    public PermissionListener getListener() {
        return listener;
    }

    public ArrayList<String> getNeverAskList() {
        return neverAskList;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }


    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
