/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the receiver base the app extends. Messages and command answers arrive as broadcasts whose
   extras "mipush_message" (MiPushMessage) or "mipush_command" (MiPushCommandMessage) carry them,
   and "mipush_kind" says which callback gets them (pass_through, arrived, clicked, command,
   register). */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_KIND = "mipush_kind";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_COMMAND = "mipush_command";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null) return;
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
        switch (kind) {
            case "pass_through":
                if (message != null) onReceivePassThroughMessage(context, message);
                break;
            case "arrived":
                if (message != null) onNotificationMessageArrived(context, message);
                break;
            case "clicked":
                if (message != null) onNotificationMessageClicked(context, message);
                break;
            case "command":
                if (command != null) onCommandResult(context, command);
                break;
            case "register":
                if (command != null) onReceiveRegisterResult(context, command);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
