package com.velralio.utils.rnbizconfig;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.urlroute.URLBridge;

import java.util.Map;

public class RNBusinessConfigUtils {

    /** Opens the React Native page of a project with the given extras, answering under requestCode. */
    public static void openRnPage(Activity activity, String projectId, String moduleName, Map<String, String> extras, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("moduleName", moduleName);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            bundle.putString(extra.getKey(), extra.getValue());
        }
        URLBridge.createInnerRouter("react", "page").withExtras(bundle).withJumpCode(requestCode).start(activity);
    }
}
