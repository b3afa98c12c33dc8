/*
 * Maps the SIM operator code, read from TelephonyManager, to an integer carrier type. Known codes
 * map to 4, 3 or 2. Unknown codes, an empty code, or a SIM that is not ready map to 1.
 * getCurrentCarrierType reads the code through getSimOperator and then looks it up with
 * getCarrierType.
 */
package com.qualerel.dnsclient.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 判断当前运营商
 */

public class CarrierMatcher {
    /**
     * Filled once in the static block at class load; afterwards it is only read.
     */
    static final HashMap<String, Integer> operatorCarrierMap = new HashMap<String, Integer>();
    static {

        // China Mobile
        operatorCarrierMap.put("46000", 4);
        operatorCarrierMap.put("46002", 4);
        operatorCarrierMap.put("46007", 4);
        operatorCarrierMap.put("46020", 4);

        // China Unicom
        operatorCarrierMap.put("46001", 3);
        operatorCarrierMap.put("46006", 3);
        // China Telecom
        operatorCarrierMap.put("46003", 2);
        operatorCarrierMap.put("46005", 2);
    }

    /**
     * A null or unlisted operator returns 1; HashMap accepts a null key in containsKey.
     */
    public static int getCarrierType(String operator) {
        if (operatorCarrierMap.containsKey(operator)) {
            return operatorCarrierMap.get(operator);
        }
        return 1;
    }

    public static int getCurrentCarrierType(Context context) {
        String operator = getSimOperator(context);
        // getSimOperator returns "" rather than null, so this empty check covers both a failed
        // read and an absent operator.
        if (TextUtils.isEmpty(operator)) {
            return 1;
        }
        return getCarrierType(operator);
    }

    private static String getSimOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager gives -1, which never equals SIM_STATE_READY, so the operator stays
            // null.
            int simState = manager == null ? -1 : manager.getSimState();
            String operator = null;
            if (simState == TelephonyManager.SIM_STATE_READY) {
                operator = manager.getSimOperator();
            }
            return String.valueOf(operator == null ? "" : operator);
        } catch (Exception e) {
            // Any exception from the system service also gives "", which the caller maps to type
            // 1.
            return "";
        }
    }
}
