/*
 * Container for one list row. It stores the reuseId and reuseTag that JS props set, resizes itself
 * to a given height, and asks JS to reload a row by sending an onReloadRow event that carries the
 * row index and its reuseTag.
 */
package com.qualerel.rn.widget.recycleview.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TCRecyclerItemView extends FrameLayout {
    private String reuseId;
    private int reuseTag;
    RCTEventEmitter eventEmitter;

    public TCRecyclerItemView(Context context) {
        super(context);
        // The context must be a ReactContext; the emitter is fetched once here and reused by
        // reloadRow.
        eventEmitter = ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class);
    }

    public void reloadRow(int row) {
        WritableMap params = Arguments.createMap();
        params.putInt("row", row);
        params.putInt("reuseTag", getReuseTag());
        eventEmitter.receiveEvent(this.getId(), "onReloadRow", params);
    }

    public int getReuseTag() {
        return reuseTag;
    }

    /**
     * Returns the reuseId string, not a row index.
     */
    public String getRow() {
        return reuseId;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Also marks this view for remeasuring, so a height set by setHeight takes effect on the
        // next layout pass.
        forceLayout();
    }

    public void setHeight(int height) {
        // Existing layout params are changed in place; without them, new params fill the parent's
        // width at the given height.
        if (this.getLayoutParams() != null) {
            this.getLayoutParams().height = height;
        } else {
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
        }
        this.requestLayout();
    }

    public void setReuseId(String reuseId) {
        this.reuseId = reuseId;
    }

    public void setReuseTag(int reuseTag) {
        this.reuseTag = reuseTag;
    }
}
