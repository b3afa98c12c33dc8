package com.velralio.myelong.serviceimpl;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.lib.common.support.service.myelong.IUCenterSettingService;

/**
 * Push and SMS notice settings, kept in the "ucenter_setting" preferences (both on until turned off).
 */
public class UCenterSettingServiceImpl implements IUCenterSettingService {
    private static final String PREF = "ucenter_setting";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("push_enabled", true);
    }

    @Override
    public boolean isSmsEnabled(Context context) {
        return prefs(context).getBoolean("sms_enabled", true);
    }

    @Override
    public void setPushEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("push_enabled", enabled).apply();
    }

    @Override
    public void setSmsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("sms_enabled", enabled).apply();
    }
}
