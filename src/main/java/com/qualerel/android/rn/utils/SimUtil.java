/*
 * Returns the SIM card operator information by delegating to the shared device-info helper.
 */
package com.qualerel.android.rn.utils;

import android.content.Context;

import com.velralio.base.utils.DeviceInfoUtil;

public class SimUtil {

    /**
     * 获取sim卡信息
     * @param context
     * @return sim卡运营商信息
     */
    public static String getSimInfo(Context context){
        return DeviceInfoUtil.getSimOperator();
    }
}
