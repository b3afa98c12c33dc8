/*
 * A centered loading view for React Native screens whose constructor centers its children and
 * inflates the progress layout into itself.
 */
package com.qualerel.android.rn.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qualerel.android.rn.R;

public class TCLoadingView extends RelativeLayout {
    public TCLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The cast requires the view to be built with a ReactContext; any other context makes this
        // throw a ClassCastException.
        final RCTEventEmitter eventEmitter = ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class);

        // Passing this view as the root attaches the inflated layout directly under it.
        LayoutInflater.from(context).inflate(R.layout.progress_layout, this);
    }
}
