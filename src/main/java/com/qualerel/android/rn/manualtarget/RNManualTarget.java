/*
 * Route action that opens the React Native screen, or first diverts to the login route when the
 * bridge data asks for login. The bundle, request code and intent flag taken from the bridge data
 * are passed on to whichever screen is started.
 */
package com.qualerel.android.rn.manualtarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.rn.RNActivity;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.UriRouter;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class RNManualTarget extends ContextAction {

    private static final String NEED_LOGIN = "1";

    private boolean needLogin(BridgeData data) {
        return NEED_LOGIN.equals(data.getString("trnLogin"));
    }

    @Override
    public void actEvent(Context context, BridgeData data) {
        Bundle bundle = data.getBundle();
        // -1 is the fallback value for both; for the intent flag it later means there is no flag
        // to add.
        int flags = removeRequestCode(data, -1);
        int intentFlag = removeIntentFlag(data, -1);

        if (needLogin(data)) {
            UriRouter router = URLBridge.createInnerRouter("react", "pageLogin").withExtras(bundle).withJumpCode(flags);
            (intentFlag != -1 ? router.withFlag(intentFlag) : router).start(context);
        } else {
            Intent intent = new Intent(context, RNActivity.class);
            if (intentFlag != -1) {
                intent.addFlags(intentFlag);
            }

            intent.putExtras(bundle);

            // Only an Activity can start another one for a result; any other context needs
            // FLAG_ACTIVITY_NEW_TASK before it can start an activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, flags);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
