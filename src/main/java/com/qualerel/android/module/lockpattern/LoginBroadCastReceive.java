/*
 * On any broadcast it receives, logs it and clears the shared lock-required flag. The gesture lock
 * then stays off until it is enabled again or re-armed on resume.
 */
package com.qualerel.android.module.lockpattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualerel.utils.LogCat;

/**
 * 检测到用户登录以后不再触发手势锁逻辑
 */
public class LoginBroadCastReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogCat.print("LoginBroadCastReceive", "LoginBroadCastReceive received");
        LockPatternController.instance.lockRequired = false;
    }
}
