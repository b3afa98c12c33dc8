/*
 * Flutter fragment whose no-argument constructor stores RouteConfig.FlutterMyelongMine's action
 * under "route" for FlutterAndroidFragment to load.
 */
package com.velralio.android.flutter.container;

import android.os.Bundle;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.facade.FlutterAndroidFragment;

public class UCenterFragment extends FlutterAndroidFragment {
    public UCenterFragment(){
        Bundle bundle = new Bundle();
        bundle.putString("route", RouteConfig.FlutterMyelongMine.getAction());
        setArguments(bundle);
    }
}
