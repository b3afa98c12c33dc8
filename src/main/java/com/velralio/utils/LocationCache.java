/*
 * Stores the last known location string in global shared preferences under a single key. Access
 * goes through one lazily created instance.
 */
package com.velralio.utils;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class LocationCache {

    private LocationCache() {
    }

    public static LocationCache getInstance() {
        return SingletonHolder.instance;
    }

    public void saveLastLocation(String latlngString) {
        SharedPreferencesHelper sharedPrefs = GlobalSharedPrefsUtils.getHelper(TongChengApplication.getInstance());
        sharedPrefs.putString("last_location", latlngString);
        // commit writes synchronously, so the value is on disk when this method returns.
        sharedPrefs.commit();
    }

    public String getLastLocation() {
        // Returns an empty string when no location has been saved.
        return GlobalSharedPrefsUtils.getHelper(TongChengApplication.getInstance()).getString("last_location", "");
    }

    private static class SingletonHolder {
        private static final LocationCache instance = new LocationCache();
    }
}
