/*
 * Process-wide singleton, created lazily through its holder class, that remembers one call time
 * per Context, keyed by Context.toString(). setCallTime parses and stores a value, and getCallTime
 * returns -1 when nothing is stored. Entries are only ever added or overwritten.
 */
package com.velralio.android.flutter.service;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class CallBackService {
    private static class CallBackServiceHolder {
        private static final CallBackService INSTANCE = new CallBackService();
    }

    public static CallBackService getInstance() {
        return CallBackService.CallBackServiceHolder.INSTANCE;
    }

    private CallBackService() {
    }

    //以Context为键记录的时间值
    private HashMap<String, Long> callTimes = new HashMap<>();

    public void setCallTime(Context context, String callTime) {
        if (context != null && !TextUtils.isEmpty(callTime)) {
            // Long.valueOf throws NumberFormatException for non-numeric text. A second call for
            // the same context replaces the earlier time.
            callTimes.put(context.toString(), Long.valueOf(callTime));
        }
    }

    public long getCallTime(Context context) {
        if (context == null || !callTimes.containsKey(context.toString())) {
            // -1 marks both a null context and a context with no stored time.
            return -1;
        }
        return callTimes.get(context.toString());
    }
}
