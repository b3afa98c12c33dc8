/*
 * Minimal ILogSupport that ActivityCrashHandler.init gives to LogWriter for hosts outside
 * ElongPkg. Only the channel ID and device ID return real values, from SDKConstants and
 * DeviceIdUtil. The location, user and session methods return zero, empty or false.
 */
package com.dp.android.elong.crash.support;

import android.content.Context;

import com.dp.android.elong.crash.constants.SDKConstants;
import com.dp.android.elong.crash.utils.DeviceIdUtil;

public class LogSupportImpl implements ILogSupport {
    private Context context;

    public LogSupportImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getChannelId() {
        return SDKConstants.channelId;
    }

    @Override
    public String getDeviceId() {
        // A null context gives a null device ID instead of throwing.
        if (context != null)
            return DeviceIdUtil.getDeviceId(context);
        else
            return null;
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public double getLongitude() {
        return 0;
    }

    @Override
    public String getProvince() {
        return "";
    }

    @Override
    public String getCity() {
        return "";
    }

    @Override
    public boolean hasLocation() {
        // buildCrashJson asks this only for listed hosts. Unlisted hosts read the last known
        // location instead.
        return false;
    }

    @Override
    public long getCardNo() {
        return 0;
    }

    @Override
    public String getPhoneNo() {
        return "";
    }


    @Override
    public String getSessionToken() {
        return "";
    }

    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public boolean isLogin() {
        // If LogWriter.logSupport is this object, buildUserInfo always reads the phone number from
        // preferences.
        return false;
    }

}
