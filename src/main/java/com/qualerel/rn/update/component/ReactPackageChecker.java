/*
 * Wraps a ReactPackage and passes both factory calls straight to it, returning its lists
 * unchanged; no module or view manager is added or filtered here.
 */
package com.qualerel.rn.update.component;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Description : 代理传入的ReactPackage
 */

public class ReactPackageChecker implements ReactPackage
{
    private ReactPackage reactPackage;

    /**
     * A null package is accepted here, but it fails with a NullPointerException at the first
     * factory call.
     */
    public ReactPackageChecker(ReactPackage reactPackage)
    {
        this.reactPackage = reactPackage;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        return reactPackage.createNativeModules(reactContext);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        return reactPackage.createViewManagers(reactContext);
    }
}
