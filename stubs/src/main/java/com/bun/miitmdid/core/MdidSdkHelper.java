/* Stand-in for the MSA OAID SDK (com.bun.miitmdid): the entry point. This device has no OAID service, so InitSdk answers "not supported": the listener gets a supplier
   whose isSupported() is false and whose OAID is empty, and the call returns INIT_ERROR_DEVICE_NOSUPPORT. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** The SDK's result code for a device without an OAID service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static long globalTimeout;

    /** Keeps the app's certificate; true when one was given. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && cert.length() > 0;
    }

    public static void setGlobalTimeout(long timeout) {
        globalTimeout = timeout;
    }

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
