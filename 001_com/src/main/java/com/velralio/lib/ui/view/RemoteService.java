package com.velralio.lib.ui.view;

import com.velralio.base.interfaces.ILocationService;
import com.velralio.base.interfaces.IUserManagerService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.ServiceCenter;

public class RemoteService extends BaseRemoteService {

    private static IUserManagerService user() {
        return (IUserManagerService) ServiceCenter.getService("ELong_SDK_User_Manager");
    }

    private static ILocationService location() {
        return (ILocationService) ServiceCenter.getService("ELong_SDK_Location");
    }

    public static boolean isLogin() {
        return user() != null && user().isLogin();
    }

    public static String getToken() {
        return user() != null ? user().getSessionToken() : "";
    }

    public static String getUserId() {
        return user() != null ? user().getUserId() : "";
    }

    public static boolean hasLocation() {
        return location() != null && location().isLocated();
    }

    public static float getAccuracy() {
        return location() != null ? location().getAccuracy() : 0;
    }

    public static double getLatitude() {
        return location() != null ? location().getLatitude() : 0;
    }

    public static double getLongitude() {
        return location() != null ? location().getLongitude() : 0;
    }
}
