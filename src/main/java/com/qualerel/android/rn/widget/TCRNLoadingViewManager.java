/*
 * React Native finds this manager by name, calls createViewInstance for each new view and calls
 * the annotated setters when JS props change; as a ViewGroupManager, its views can hold React
 * children.
 */
package com.qualerel.android.rn.widget;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * JS sees this manager as "TCRNLoadingView", and it creates TCLoadingView instances.
 */
public class TCRNLoadingViewManager extends ViewGroupManager<TCLoadingView> {
    @Override
    public String getName() {
        return "TCRNLoadingView";
    }

    @ReactProp(name = "viewProps")
    public void setViewProps(TCLoadingView view, ReadableMap props) {
    }

    /**
     * Adds no emitters of its own and runs only the base class behaviour.
     */
    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, TCLoadingView view) {
        super.addEventEmitters(reactContext, view);
    }

    @Override
    public TCLoadingView createViewInstance(ThemedReactContext reactContext) {
        // Each instance gets its own view, built with the themed React context as its Context.
        TCLoadingView rootView = new TCLoadingView(reactContext);
        // The view fills its parent in both directions.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }
}
