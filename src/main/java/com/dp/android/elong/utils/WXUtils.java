/*
 * Opens the flavor-specific authorization screen with "isAuthor" set. It uses
 * startActivityForResult, so the caller's onActivityResult gets the answer under
 * authorRequestCode.
 */
package com.dp.android.elong.utils;

import android.app.Activity;
import android.content.Intent;

import com.velralio.utils.AppFlavorUtils;

/**
 * <br><b>ClassName:</b> WXUtils
 * <br><b>Description:</b> 微信帐号工具类
 */
public class WXUtils {

    /**
     * Request code that onActivityResult must match. The field is public and not final, so a
     * change to it also changes later launches.
     */
    public static int authorRequestCode = 10380;

    /**
     * 使用/不使用微信帐号的授权页面
     *
     * @param activity
     */
    public static void startAuthorActivity(Activity activity) {
        Intent intent = new Intent(activity, AppFlavorUtils.getAuthorActivityClass());
        intent.putExtra("isAuthor", true);
        activity.startActivityForResult(intent, authorRequestCode);
    }

}
