/*
 * Permission monitor that reports only when at least one requested permission was denied.
 * addDeniedPermissions scans the grant results and stores the short names of denied permissions
 * under deny. report sends nothing until a denial has been seen.
 */
package com.qualerel.android.module.trace.monitor;

import android.content.pm.PackageManager;

import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionDenyMonitor implements IMonitor {

    private boolean denied = false;

    /**
     * Object values let deny hold a list alongside the string fields.
     */
    protected HashMap<String, Object> fields = new HashMap<>();
    public PermissionDenyMonitor(){

        fields.put("time", String.valueOf(DateGetter.getInstance().getServerTimeMillis()));
    }

    @Override
    public Object getPayload() {
        fields.put("level", String.valueOf(getLevel()));
        fields.put("type", getType());
        return fields;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    protected String getType() {
        return "permission";
    }

    public void report() {
        if(denied){
            Reporter.getInstance().report(this);
        }
    }

    public void addDeniedPermissions(String[] permissions, int[] grantResults){
        List<String> perList = new ArrayList<>();

        for(int i = 0; i < grantResults.length; i++){
            if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                // Strips the platform prefix, so android.permission.CAMERA becomes CAMERA;
                // permissions and grantResults are paired by the same index.
                perList.add(permissions[i].replace("android.permission.",""));
                denied = true;
            }
        }
        fields.put("deny", perList);
    }
}
