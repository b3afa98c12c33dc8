/* Stand-in for the Getui push SDK (com.igexin.sdk): initialisation is recorded; getClientid answers
   the id a test set with setTestClientId(..), else null (no token). With an id, initialize hands it to the
   app's receiver as the SDK does: action com.igexin.sdk.action.<meta-data PUSH_APPID>, extras action=10002
   and clientid. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile String testClientId;
    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Test hook of the stand-in: the client id getClientid answers; null for none. */
    public void setTestClientId(String clientId) {
        testClientId = clientId;
    }

    public void initialize(Context context) {
        initialized = true;
        if (testClientId == null) return;
        try {
            String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
            context.sendBroadcast(new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName())
                    .putExtra("action", 10002).putExtra("clientid", testClientId));
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: nothing to hand over
        }
    }

    public String getClientid(Context context) {
        return testClientId;
    }
}
