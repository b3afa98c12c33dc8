/*
 * Reads back the hotel page last viewed from the private preferences file "saveLastPageAndData"
 * and rebuilds it as a LastPageDataEntity whose refresh parameters carry hotel, city and stay
 * dates. loadLastPage may move the stored dates forward before returning them. clearLastPage wipes
 * that same file, but only when its two conditions hold. openHotelDetail starts the hotel detail
 * screen with the parameters serialized to JSON. dipToPx is a separate unit conversion.
 */
package com.velralio.android.home.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.home.entity.HotelInfoRequestParam;
import com.velralio.android.home.hotel.entity.LastPageDataEntity;
import com.velralio.android.home.utils.DateTimeUtils;
import com.velralio.base.BaseApplication;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.util.Calendar;

public class HotelLastPagePreferencesUtils {
    /**
     * 读取上次浏览页面
     */
    public static LastPageDataEntity loadLastPage() {
        // Any key that is absent falls back to "", false or 0. A file that was never written
        // therefore yields empty names and check-in and check-out at epoch millis 0.
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("saveLastPageAndData", Context.MODE_PRIVATE);
        LastPageDataEntity lastPageData = new LastPageDataEntity();
        String HotelID = "", CityID = "", CityName = "";
        long CheckInDate = 0, CheckOutDate = 0;

        lastPageData.setPageName(preferences.getString("PageName", ""));
        lastPageData.enUid = preferences.getString("EnUid", "");
        lastPageData.setHotelName(preferences.getString("HotelName", ""));
        lastPageData.setCommentScore(preferences.getString("CommentScore", ""));
        lastPageData.setCommentDes(preferences.getString("CommentDes", ""));
        lastPageData.setGlobal(preferences.getBoolean("isGlobal", false));

        HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();
        HotelID = preferences.getString("HotelID", "");
        CityID = preferences.getString("CityID", "");
        CityName = preferences.getString("CityName", "");
        CheckInDate = preferences.getLong("CheckInDate", 0);
        CheckOutDate = preferences.getLong("CheckOutDate", 0);

        hotelInfoRequestParam.HotelId = HotelID;
        hotelInfoRequestParam.CityID = CityID;
        hotelInfoRequestParam.CityName = CityName;
        Calendar today = DateTimeUtils.getCurrentCalendar();
        Calendar checkInDate = Calendar.getInstance();
        checkInDate.setTimeInMillis(CheckInDate);
        Calendar checkOutDate = Calendar.getInstance();
        checkOutDate.setTimeInMillis(CheckOutDate);

        // When compareDate(today, checkIn) returns 1, check-in is replaced by today. Check-out
        // becomes today plus one day if compareDate(today, checkOut) returns 0 or 1, and otherwise
        // the stored check-out is kept. For any other result both stored dates are used as they
        // are.
        if(DateTimeUtils.compareDate(today,checkInDate)==1){
            int compareCheckOutDate=DateTimeUtils.compareDate(today,checkOutDate);
            hotelInfoRequestParam.CheckInDate=today;
            if(compareCheckOutDate==0||compareCheckOutDate==1){
                hotelInfoRequestParam.CheckOutDate= DateTimeUtils.addDays(today,1);
            }else{
                hotelInfoRequestParam.CheckOutDate=checkOutDate;
            }
        }else{
            hotelInfoRequestParam.CheckInDate=checkInDate;
            hotelInfoRequestParam.CheckOutDate=checkOutDate;
        }

        lastPageData.setRefreshParams(hotelInfoRequestParam);
        return lastPageData;
    }

    public static boolean isHotelMvtDisabled() {
        // True only when the experiment lookup for these keys returns "0". The third argument
        // passed is also "0".
        return MVTTools.getMvtExpVarValue("413", "404", "0").equals("0");
    }

    /**
     * 清楚上次浏览记录
     */
    public static void clearLastPage() {
        // The file is cleared only for a logged-in user while the experiment check is true. In
        // every other case the saved page stays in place. commit writes synchronously and its
        // boolean result is ignored.
        if (User.getInstance().isLogin() && isHotelMvtDisabled()) {
            SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("saveLastPageAndData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    public static void openHotelDetail(Activity activity, HotelInfoRequestParam params, boolean isInter) {
        Intent intent = null;
        try {
            // buildIntent can throw NameNotFoundException. The catch then only prints the trace,
            // so no screen opens and the caller is not told.
            intent = RouteCenter.buildIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(), RouteConfig.HotelDetailsActivity.getAction());
            // The receiving screen must parse this extra as a fastjson string, not as a
            // Parcelable.
            intent.putExtra("HotelInfoRequestParam",
                    JSON.toJSONString(params));
            intent.putExtra("orderEntrance", 1003);
            intent.putExtra("isGlobal", isInter);
            intent.putExtra("appfrom", "2");
            intent.putExtra(AppConstants.KEY_ENTRANCE_ID, HotelSearchTraceIDConnected.getIdWithHotelDetailByLastPage.getStrEntraceId());
            intent.putExtra(AppConstants.KEY_ACTIVITY_ID, HotelSearchTraceIDConnected.getIdWithHotelDetailByLastPage.getStrActivityId());
            activity.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Convert dip to px.
     *
     * @param dipValue dip value
     * @return px value
     */
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

}
