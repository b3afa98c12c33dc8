/*
 * Registers this app's native modules and custom view managers with React Native. React Native
 * calls createNativeModules and createViewManagers when it builds its registry. The module list is
 * built fresh on each call, and every module receives the same ReactApplicationContext. View
 * managers take no context and are also new instances on each call.
 */
package com.qualerel.android.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.qualerel.android.rn.module.TCComponentModule;
import com.qualerel.android.rn.module.TCDeviceInfoModule;
import com.qualerel.android.rn.module.TCELNetworkModule;
import com.qualerel.android.rn.module.TCNetworkModule;
import com.qualerel.android.rn.module.TCRouterModule;
import com.qualerel.android.rn.module.TCTrackModule;
import com.qualerel.android.rn.module.TRNBADClientInfoModule;
import com.qualerel.android.rn.module.TRNBAPPLocationModule;
import com.qualerel.android.rn.module.TRNBAppCacheModule;
import com.qualerel.android.rn.module.TRNBCardIOModule;
import com.qualerel.android.rn.module.TRNBCommonContactModule;
import com.qualerel.android.rn.module.TRNBErrHandlerModule;
import com.qualerel.android.rn.module.TRNBLocalNotificationModule;
import com.qualerel.android.rn.module.TRNBMemberModule;
import com.qualerel.android.rn.module.TRNBNavBarModule;
import com.qualerel.android.rn.module.TRNBNetworkCheckModule;
import com.qualerel.android.rn.module.TRNBPriceCalendarModule;
import com.qualerel.android.rn.module.TRNBRecognitiontModule;
import com.qualerel.android.rn.module.TRNBShareModule;
import com.qualerel.android.rn.widget.TCLottieViewManager;
import com.qualerel.android.rn.widget.TCRNLoadingViewManager;
import com.qualerel.android.rn.widget.TCRNNoResultViewManager;
import com.qualerel.android.rn.widget.TCRNViewShotModule;
import com.qualerel.android.rn.widget.imageCapInsets.RCTImageCapInsetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TCRNPackage implements ReactPackage {


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext _reactContext) {
        // This is a fresh ArrayList on each call, so each bridge instance gets its own module
        // objects, and the list can still be changed after it is returned.
        List<NativeModule> list = new ArrayList<>();
        // Modules are added in a fixed order, and that order is the order React Native receives
        // them. Adding a module means one more add call here, passing the context.
        list.add(new TCNetworkModule(_reactContext));
        list.add(new TCRouterModule(_reactContext));
        list.add(new TCTrackModule(_reactContext));
        list.add(new TCDeviceInfoModule(_reactContext));
        list.add(new TCComponentModule(_reactContext));
        list.add(new TRNBMemberModule(_reactContext));
        list.add(new TRNBAppCacheModule(_reactContext));
        list.add(new TRNBLocalNotificationModule(_reactContext));
        list.add(new TRNBShareModule(_reactContext));
        list.add(new TRNBCommonContactModule(_reactContext));
        list.add(new TRNBAPPLocationModule(_reactContext));
        list.add(new TRNBRecognitiontModule(_reactContext));
        list.add(new TRNBPriceCalendarModule(_reactContext));
        list.add(new TRNBADClientInfoModule(_reactContext));
        list.add(new TRNBNetworkCheckModule(_reactContext));
        list.add(new TCRNViewShotModule(_reactContext));
        list.add(new TRNBCardIOModule(_reactContext));
        list.add(new TRNBErrHandlerModule(_reactContext));
        list.add(new TRNBNavBarModule(_reactContext));
        list.add(new TCELNetworkModule(_reactContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so a caller cannot add or remove entries. The
        // view managers need no context, which is why the reactContext parameter goes unused.
        return Arrays.<ViewManager>asList(
                new TCRNLoadingViewManager(),
                new TCRNNoResultViewManager(),
                new TCLottieViewManager(),
                new RCTImageCapInsetManager()
        );
    }
}
