/*
 * Direct event named onDidScroll for one list view. It forwards the scroll map given at
 * construction unchanged as its payload, and the list manager registers this name for JS handlers.
 */
package com.qualerel.rn.widget.recycleview.event;

import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ListScrollEvent extends Event<ListScrollEvent> {
    WritableNativeMap scrollData;

    public ListScrollEvent(int viewTag, WritableNativeMap scrollData) {
        super(viewTag);
        this.scrollData = scrollData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), scrollData);
    }

    @Override
    public String getEventName() {
        return "onDidScroll";
    }
}
