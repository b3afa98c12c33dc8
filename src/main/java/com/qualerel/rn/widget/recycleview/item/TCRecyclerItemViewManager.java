/*
 * Exposes TCRecyclerItemView to JS as TCListItem. It passes the reuseId and reuseTag props to the
 * view and registers onReloadRow as a direct event, so the event from reloadRow reaches the JS
 * handler.
 */
package com.qualerel.rn.widget.recycleview.item;

import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class TCRecyclerItemViewManager extends ViewGroupManager<TCRecyclerItemView> {
    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {

        return MapBuilder.builder()
                .put("onReloadRow", MapBuilder.of("registrationName", "onReloadRow"))
                .build();
    }

    @ReactProp(name = "reuseId")
    public void setReuseId(TCRecyclerItemView view, String reuseId) {
        view.setReuseId(reuseId);
    }
    @ReactProp(name = "reuseTag")
    public void setReuseTag(TCRecyclerItemView view, int reuseTag) {
        view.setReuseTag(reuseTag);
    }

    @Override
    public void addView(TCRecyclerItemView parent, View child, int index) {
        // Uses normal ViewGroup insertion, unlike the list manager, which caches its children.
        super.addView(parent, child, index);
    }

    @Override
    public String getName() {
        return "TCListItem";
    }


    @Override
    public TCRecyclerItemView createViewInstance(ThemedReactContext reactContext) {
        return new TCRecyclerItemView(reactContext);
    }
}
