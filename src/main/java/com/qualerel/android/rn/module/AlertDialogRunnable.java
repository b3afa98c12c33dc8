/*
 * Builds and shows the alert dialog from the JS parameters on the thread it is run on, which
 * TCComponentModule makes the UI thread. Each button is wired to the matching JS callback.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.widget.dialog.CommonDialogFactory;

class AlertDialogRunnable implements Runnable {
    final ReadableMap params;
    final Activity activity;
    final Callback leftCallback;
    final Callback rightCallback;

    AlertDialogRunnable(TCComponentModule module, ReadableMap params, Activity activity, Callback leftCallback, Callback rightCallback) {
        this.params = params;
        this.activity = activity;
        this.leftCallback = leftCallback;
        this.rightCallback = rightCallback;
    }

    @Override
    public void run() {
        String title = params.getString("title");
        String leftText = params.getString("leftText");
        String rightText = params.getString("rightText");
        // An empty or missing rightText yields a single-button dialog whose button fires
        // leftCallback. Otherwise both buttons are shown, with left firing leftCallback and right
        // firing rightCallback.
        if (TextUtils.isEmpty(rightText)) {
            CommonDialogFactory.createWithRightButton(activity, title, leftText, new AlertLeftButtonListener(this)).show();
        } else {
            CommonDialogFactory.createWithTwoButtons(activity, title, leftText, rightText, new AlertSingleLeftButtonListener(this), new AlertRightButtonListener(this)).show();
        }
    }
}
