package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.activity.others.TabHomeActivity;

/**
 * 退出应用程序
 */
class BaseFragementActivity$7 implements DialogInterface.OnClickListener {

    BaseFragementActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button exits the app.
        Utils.exit(activity, TabHomeActivity.class);
    }
}
