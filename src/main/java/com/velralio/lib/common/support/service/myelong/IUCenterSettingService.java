package com.velralio.lib.common.support.service.myelong;

import android.content.Context;

import com.velralio.comp_service.service.IService;

/**
 * The account settings the Flutter pages read and change: push and SMS notices.
 */
public interface IUCenterSettingService extends IService {
    boolean isPushEnabled(Context context);

    boolean isSmsEnabled(Context context);

    void setPushEnabled(Context context, boolean enabled);

    void setSmsEnabled(Context context, boolean enabled);
}
