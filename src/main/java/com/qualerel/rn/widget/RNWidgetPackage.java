/*
 * Registers this library with React Native. The native modules come entirely from one embedded
 * SvgPackage. The view managers are the two recycler managers plus whatever that same SvgPackage
 * instance supplies.
 */
package com.qualerel.rn.widget;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.qualerel.rn.widget.recycleview.TCRecyclerViewManager;
import com.qualerel.rn.widget.recycleview.item.TCRecyclerItemViewManager;
import com.qualerel.rn.widget.svg.SvgPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RNWidgetPackage implements ReactPackage {

    private SvgPackage svgPackage = new SvgPackage();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return svgPackage.createNativeModules(reactContext);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>(
                Arrays.asList(
                        new TCRecyclerItemViewManager(),
                        new TCRecyclerViewManager())
        );

        // The list is copied into an ArrayList first because the list from Arrays.asList is
        // fixed-size, and addAll on it would throw.
        viewManagers.addAll(svgPackage.createViewManagers(reactContext));
        return viewManagers;
    }
}
