/*
 * Registers this package's React Native native modules: createNativeModules builds a fresh
 * instance of each of five modules bound to the given context.
 */
package com.qualerel.rn.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRNBCacheModule(reactContext));
        modules.add(new TRNBNotificationModule(reactContext));
        modules.add(new TRNBCommonEncryptModule(reactContext));
        modules.add(new TRNBNotificationSettingModule(reactContext));
        modules.add(new TRNBStatusBarModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returning an empty list means the package adds native modules only and no custom views.
        return Collections.emptyList();
    }

}
