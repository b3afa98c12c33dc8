/* Stand-in for the Getui push SDK (com.igexin.sdk): initialisation is recorded; getClientid answers
   the id a test set with setTestClientId(..), else null (no token). */
package com.igexin.sdk;

import android.content.Context;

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
    }

    public String getClientid(Context context) {
        return testClientId;
    }
}
