/*
 * Direct event named onHeadRefresh, sent with no payload for the list with the given view tag; the
 * list manager registers this name for JS.
 */
package com.qualerel.rn.widget.recycleview.event;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ListRefreshEvent extends Event<ListRefreshEvent> {
    public ListRefreshEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }

    @Override
    public String getEventName() {
        return "onHeadRefresh";
    }
}
