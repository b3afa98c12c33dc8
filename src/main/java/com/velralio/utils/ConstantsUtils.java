package com.velralio.utils;

import com.dp.android.elong.AppConstants;
import com.velralio.base.config.BaseConstants;

public class ConstantsUtils {

    public static String getAppId() {
        return AppConstants.PaymentAppId;
    }

    public static String getTestTrainListUrl() {
        return BaseConstants.BaseServer.getServerUrl() + "train/app/#/list?";
    }
}
