/*
 * Hosts a LoadErrLayout in a centred RelativeLayout for React Native: callers change the layout
 * through getLoadErrLayout, and sendBtnClickEvent reports button presses to JS through the emitter
 * that is looked up once when the view is built.
 */
package com.qualerel.android.rn.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qualerel.android.widget.load.error.LoadErrLayout;

public class TCLoadErrView extends RelativeLayout {
    private LoadErrLayout loadErrLayout;

    private final RCTEventEmitter eventEmitter;

    public TCLoadErrView(Context context) {
        super(context);
        // Centring matters because the child layout is added below without explicit params, so
        // this gravity decides where it sits.
        setGravity(Gravity.CENTER);
        // The cast requires a ReactContext; building this view with any other Context throws
        // ClassCastException.
        eventEmitter = ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class);
        loadErrLayout = new LoadErrLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // These params fill the parent and apply to this view itself, not to the child.
        setLayoutParams(params);
        addView(loadErrLayout);
    }

    public void sendBtnClickEvent() {
        // Fires "onBtnClick" with no payload for this view's id.
        eventEmitter.receiveEvent(getId(), "onBtnClick", null);
    }

    public LoadErrLayout getLoadErrLayout() {
        return loadErrLayout;
    }
}
