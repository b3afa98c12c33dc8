/*
 * Static helpers: host app detection, blank checks, writing bytes to a file, number and date
 * formatting in GMT+8, day differences, server address lookup, a running-service check, and Bundle
 * and Map conversion. bundleToMap, normalizeMap and normalizeList recurse into nested containers;
 * the two normalize methods edit the given map or list in place and return it.
 */
package com.velralio.android.flutter.utils;

import com.velralio.base.config.BaseConstants;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.StringUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.utils.CalendarUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class FlutterUtils {

    /**
     * Maps the package name to 1, 2 or 4 for three known names and -1 for any other name,
     * including null.
     */
    public static int getAppType(Context context) {
        String packageName = AppInfoUtil.getPackageName2(context);
        if ("com.dp.android.elong".equals(packageName)) {
            return 1;
        } else if ("com.velralio.hotel.ui".equals(packageName)) {
            return 2;
        } else if ("com.velralio.app.lite".equals(packageName)) {
            return 4;
        }

        return -1;
    }

    public static boolean isBlank(String str) {
        // Also treats the literal text null, ignoring surrounding spaces, as blank; e.g. " null "
        // is blank.
        return null == str || "null".equals(str.trim()) || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return null != str && !"null".equals(str.trim()) && str.trim().length() > 0;
    }

    /**
     * 写byte[]到一个指定的文件
     *
     * @param filePath 文件路径
     * @param bytes    二进制数据
     * @return 是否写入成功
     */
    public static boolean writeBytesToFile(String filePath, byte[] bytes) {
        FileOutputStream fos = null;
        boolean succ = false;
        try {
            // Creates or truncates the file; a missing parent directory fails here as
            // FileNotFoundException.
            fos = new FileOutputStream(filePath);
            // A null array throws here and is caught by the Throwable branch, so the method
            // returns false.
            fos.write(bytes, 0, bytes.length);

            succ = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常同样按写入失败处理
        } finally {
            if (fos != null) {
                try {
                    // A close failure after a successful write turns the result back to false.
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    succ = false;
                }
            }
        }
        return succ;
    }

    public static String formatDouble(double d) {
        // Rounds half up to two decimals, then pads to exactly two; e.g. 3.14159 gives 3.14, and
        // 0.5 gives .50 because the pattern has no integer digit.
        d = Math.round(d * 100) / 100d;
        DecimalFormat df = new DecimalFormat(".00");

        return df.format(d);
    }


    /***
     * 获取指定格式、GMT+8 时区的日期格式化器
     */
    public static SimpleDateFormat getGmt8DateFormat(String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format;
    }

    public static String formatDate(Date date) {
        return date == null ? "" : getGmt8DateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        // An empty pattern falls back to the yyyy-MM-dd format.
        if (StringUtil.isEmpty(pattern)) {
            return formatDate(date);
        } else {
            return getGmt8DateFormat(pattern).format(date);
        }
    }

    /**
     * 计算两个日期之间相差的天数
     */
    public static int daysBetween(Date date1, Date date2) {
        // A null date yields 0, the same as two dates on the same day.
        if (date1 == null || date2 == null) {
            return 0;
        }
        Calendar cal1 = CalendarUtils.getCalendarInstance();
        Calendar cal2 = CalendarUtils.getCalendarInstance();

        cal1.setTime(date1);
        cal2.setTime(date2);
        // Moves both times to the start of their hour zero so the time of day does not count.
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);

        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);

        long time1 = cal1.getTime().getTime();
        long time2 = cal2.getTime().getTime();
        // Second difference over 86400, truncated toward zero and negative when date2 is earlier;
        // e.g. 23:00 on one day and 01:00 two days later give 2.
        int betweenDays = (int) (time2 / 1000 - time1 / 1000) / (3600 * 24);

        return betweenDays;
    }

    /**
     * 获取地址
     *
     * @return 服务器地址
     */
    public static String getServerUrl() {
        // A stored override under new_server_url wins; when it is empty or missing the default
        // server address is used.
        String url = BasePrefUtil.getEncrypted("new_server_url");
        if (TextUtils.isEmpty(url)) {
            url = BaseConstants.BaseServer.getServerUrl();
        }
        return url;
    }

    /**
     * 判断判断服务是否在运行
     *
     * @param mContext     上下文
     * @param serviceClass 完整包名的服务类名
     * @return true 在运行
     */
    public static boolean isServiceRunning(Context mContext, String serviceClass) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions this list holds only the calling app's own services;
        // serviceClass must be a non-null full class name, and the first match stops the loop.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {

            if (serviceClass.equals(runningService.get(i).service.getClassName())) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    public static HashMap<String, Object> bundleToMap(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        // A null or empty bundle gives an empty map, never null.
        if (bundle != null && bundle.size() > 0) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // Nested Bundles become nested HashMaps; all other values are put as they are.
                if (bundle.get(key) instanceof Bundle) {
                    map.put(key, bundleToMap((Bundle) bundle.get(key)));
                } else {
                    map.put(key, bundle.get(key));
                }
            }
        }

        return map;
    }


    /***
     * 把 Map 中的 Boolean 统一为 Boolean.TRUE / Boolean.FALSE，并递归处理嵌套的 Map 和 List
     */
    public static Map normalizeMap(Map map) {
        // A null map returns null; an empty map comes back unchanged.
        if (map != null && map instanceof Map){
            if (!map.isEmpty()){
                // Only values of keys already present are replaced, so the map's structure does
                // not change while its entry set is iterated.
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (entry.getValue() instanceof Boolean) {
                        // Every Boolean becomes one of the two shared constants, Boolean.TRUE or
                        // Boolean.FALSE.
                        if (((Boolean) entry.getValue()).equals(Boolean.TRUE)) {
                            map.put(entry.getKey(), Boolean.TRUE);
                        } else {
                            map.put(entry.getKey(), Boolean.FALSE);
                        }
                    } else if (entry.getValue() instanceof Map) {
                        // Nested maps and lists are normalized in place and stored back under the
                        // same key.
                        map.put(entry.getKey(), normalizeMap((Map) entry.getValue()));
                    } else if (entry.getValue() instanceof List) {
                        map.put(entry.getKey(), normalizeList((List) entry.getValue()));
                    }
                }
            }
        }else {
            map = null;
        }
        return map;
    }


    public static List normalizeList(List list) {
        // Null or empty lists come back as they are; otherwise elements are replaced by index,
        // which needs a list that supports set.
        if (list != null && !list.isEmpty()){
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Boolean) {
                    if (((Boolean) list.get(i)).equals(Boolean.TRUE)) {
                        list.set(i, Boolean.TRUE);
                    } else {
                        list.set(i, Boolean.FALSE);
                    }
                } else if (list.get(i) instanceof Map) {
                    list.set(i, normalizeMap((Map) list.get(i)));
                } else if (list.get(i) instanceof List) {
                    list.set(i, normalizeList((List) list.get(i)));
                }
            }
        }
        return list;
    }

}
