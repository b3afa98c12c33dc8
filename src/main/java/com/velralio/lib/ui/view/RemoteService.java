package com.velralio.lib.ui.view;

import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

public class RemoteService {

    public static boolean isLogin() {
        return User.getInstance().isLogin();
    }

    public static String getToken() {
        return User.getInstance().getSessionToken();
    }

    public static String getUserId() {
        return String.valueOf(User.getInstance().getCardNo());
    }

    public static boolean hasLocation() {
        return BDLocationManager.getInstance().isLocationAvailable();
    }

    public static float getAccuracy() {
        return BDLocationManager.getInstance().getLocation() == null ? 0 : BDLocationManager.getInstance().getLocation().getRadius();
    }

    public static double getLatitude() {
        return BDLocationManager.getInstance().getCachedLatitude();
    }

    public static double getLongitude() {
        return BDLocationManager.getInstance().getCachedLongitude();
    }
}
