/*
 * Flutter fragment whose no-argument constructor stores RouteConfig.FlutterDiscoverHome's action
 * under "route" for FlutterAndroidFragment to load.
 */
package com.velralio.android.flutter.container;

import android.os.Bundle;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.facade.FlutterAndroidFragment;

public class DiscoverFragment extends FlutterAndroidFragment {
    public DiscoverFragment(){
        Bundle bundle = new Bundle();
        bundle.putString("route", RouteConfig.FlutterDiscoverHome.getAction());
        setArguments(bundle);
    }
}
