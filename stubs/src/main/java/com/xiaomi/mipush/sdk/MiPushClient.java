/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): registration and the push switch. There is no Xiaomi push service: registerPush records the
   app id and key, and getRegId answers the id a test set with setTestRegId(..), else null (no
   token). With an id, registerPush hands the register command's answer to the app's receiver (action
   com.xiaomi.mipush.RECEIVE_MESSAGE), as the SDK does. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static volatile String testRegId;
    private static String appId;
    private static String appKey;
    private static boolean pushEnabled = true;

    /** Test hook of the stand-in: the registration id getRegId answers; null for none. */
    public static void setTestRegId(String regId) {
        testRegId = regId;
    }

    public static void registerPush(Context context, String appID, String appToken) {
        appId = appID;
        appKey = appToken;
        if (testRegId == null) return;
        MiPushCommandMessage answer = new MiPushCommandMessage();
        answer.setCommand(COMMAND_REGISTER);
        answer.setCommandArguments(Collections.singletonList(testRegId));
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, "command").putExtra(PushMessageReceiver.EXTRA_COMMAND, answer));
    }

    public static String getRegId(Context context) {
        return testRegId;
    }

    public static void enablePush(Context context) {
        pushEnabled = true;
    }

    public static void disablePush(Context context) {
        pushEnabled = false;
    }

    public static void unregisterPush(Context context) {
        appId = null;
        appKey = null;
    }
}
