/*
 * Requests bonus data for the logged-in user and keeps one persisted flag. requestBonus posts a
 * checkEligibleForBonus call through JSONAsyncTask and registers the task with the calling
 * activity. handleBonus turns the returned result into a HongbaoEntity. The save and get pair
 * share one private preferences file and key, so the value written by one is the value the other
 * reads.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.entity.HongbaoEntity;
import com.velralio.myelong.usermanager.User;

public class HongbaoUtils {

    /**
     * These are values for the flag parameter of requestBonus, and the flag is only sent when a
     * user is logged in.
     */
    public final static int FLAG_ALL = 0;
    public final static int FLAG_NO_ACTIVE = 1;
    public final static int FLAG_HAS_ACTIVED = 2;

    public static void requestBonus(final BaseActivity activity, int requestCode,
            int flag, boolean loadingDialog) {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        // Without a login, the request carries only the base post parameters, with no card number
        // or flag.
        if (User.getInstance().isLogin()) {
            jsonObject.put("isGetRequest", true);
            jsonObject.put("cardNo", User.getInstance().getCardNo());
            jsonObject.put("flag", flag);
        }

        // 不显示加载框时传 1
        int baseTaskFlag = loadingDialog ? 0 : 1;
        activity.addRunningTask(JSONAsyncTask.execTask(activity, requestCode,
                AppConstants.SERVER_URL_NEWMYELONG, "checkEligibleForBonus",
                jsonObject, activity, 0, baseTaskFlag));
    }

    /**
     * Parses the string form of the async result with fastjson, so a null result throws
     * NullPointerException from toString.
     */
    public static HongbaoEntity handleBonus(Object result) {
        return JSON.parseObject(result.toString(), HongbaoEntity.class);
    }

    public static void saveHongBaoActivedAmtChange(Context context,
            boolean isHongBaoActivedChange) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "File_HongbaoUtils", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("HongBaoActivedAmtChange", isHongBaoActivedChange);
        // commit writes synchronously and returns a success value that is ignored here.
        edit.commit();
    }

    public static boolean getHongBaoActivedAmtChange(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "File_HongbaoUtils", Context.MODE_PRIVATE);
        // Defaults to false when nothing has been saved yet.
        boolean isBonusActivedAmtChange = sharedPreferences.getBoolean(
                "HongBaoActivedAmtChange", false);
        return isBonusActivedAmtChange;
    }

}
