/*
 * Module helpers: cities are stored as JSON under two keys in encrypted preferences, and reads
 * fall back from the cached city to the located city to a fixed default. Other helpers parse URL
 * queries, format dates, match city names, check the host package, hide the keyboard and convert
 * dp to pixels.
 */
package com.velralio.android.minsu.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具类
 */

public class CustomerUtils {

    /**
     * 保存缓存城市
     */
    public static void saveCity(CachedCity city) {
        // Null or empty cities are skipped, so this method never overwrites a stored city with an
        // empty one.
        if (city == null || city.isEmpty()) {
            return;
        }

        savePreference("minsu_city", JSON.toJSONString(city));
    }

    /**
     * 保存定位城市
     */
    public static void saveLocatedCity(CachedCity city) {
        if (city == null || city.isEmpty()) {
            return;
        }
        savePreference("minsu_located_city", JSON.toJSONString(city));
    }

    /**
     * 获取缓存城市
     */
    public static CachedCity getCity() {
        String city = getPreference("minsu_city");
        // With no stored string, or one that parses to a null or empty city, the located city is
        // returned; a parse exception returns the fixed default without consulting the located
        // city.
        if (TextUtils.isEmpty(city)) {
            return getLocatedCity();
        }
        try {
            CachedCity c = JSON.parseObject(city, CachedCity.class);
            if (c == null || c.isEmpty()) {
                return getLocatedCity();
            }
            return c;
        } catch (Exception e) {
            return new CachedCity("0101", "北京市");
        }
    }

    /**
     * 获取定位城市
     */
    public static CachedCity getLocatedCity() {
        String city = getPreference("minsu_located_city");
        // If nothing usable is stored, the default city comes back marked with setAuto(true); the
        // exception path returns the same default without that flag.
        try {
            CachedCity c = JSON.parseObject(city, CachedCity.class);
            if (c == null || c.isEmpty()) {
                c = new CachedCity("0101", "北京市");
                c.setAuto(true);
            }
            return c;
        } catch (Exception e) {
            return new CachedCity("0101", "北京市");
        }
    }

    /**
     * 解析url参数
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new HashMap<>();
        // Only the text between the first and second '?' is read; e.g. "p?a=1&b&c=2=3" maps a to
        // "1", b to "" and c to "2". A null url throws NullPointerException, and a repeated key
        // keeps its last value.
        String[] split = url.split("\\?");
        if (split.length > 1) {
            String[] temp = split[1].split("&");
            for (String aTemp : temp) {
                String[] keyValue = aTemp.split("=");
                if (keyValue.length > 1) {
                    map.put(keyValue[0], keyValue[1]);
                } else {
                    map.put(keyValue[0], "");
                }
            }

        }
        return map;
    }

    /**
     * 存储设置
     */
    public static void savePreference(String key, String value) {
        BasePrefUtil.putEncrypted(key, value);
    }

    /**
     * 获取设置
     */
    public static String getPreference(String key) {
        return BasePrefUtil.getEncrypted(key);
    }

    /**
     * 判断城市名是否包含ms_gat_cities中的某个城市
     */
    public static boolean isInGatCities(Context context, String curCity) {
        String[] array = context.getResources().getStringArray(R.array.ms_gat_cities);
        // Blank names return false; otherwise the trimmed name matches if it contains any
        // ms_gat_cities entry as a substring.
        if (!StringUtils.isBlankString(curCity)) {
            for (String anArray : array) {
                if (curCity.trim().contains(anArray)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 格式化日期
     *
     * @param formatString yyyy-MM-dd等格式
     * @param date         日期
     * @return 日期
     */
    public static String formatDate(String formatString, Date date) {
        long dateToMills = date.getTime();

        // The calendar is reset to the date's milliseconds, so the output keeps the date's time of
        // day; a null date throws NullPointerException.
        Calendar c = CalendarUtils.getDayStartNow();
        c.setTimeInMillis(dateToMills);

        return (String) DateFormat.format(formatString, c);
    }

    //判断当前应用是否为指定包名的宿主app
    public static boolean isHostApp(Context context) {
        // Compares the package name from AppInfoUtil with one fixed package string.
        if ("com.qualerel.android".equals(AppInfoUtil.getPackageName2(context))) {
            return true;
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            // The focused view supplies the window token; with no focus nothing happens, and any
            // exception is logged rather than thrown.
            if (activity.getCurrentFocus() != null){
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogWriter.logException("", "", e);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
