package com.velralio.myelong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.usermanager.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the account module: sizes, lists, numbers, dates (the services' "/Date(millis+0800)/" form and plain
 * patterns, read in GMT+8), preferences, broadcasts, keyboard and the H5 page.
 */
public class MyElongUtils {
    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+8");
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)");
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static long lastClickTime;

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof Object[]) {
            return ((Object[]) value).length == 0;
        }
        return value.toString().trim().length() == 0;
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // ---- numbers -------------------------------------------------------------------------------------------

    public static int getInt(Object value, int defaultValue) {
        try {
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(Object value, long defaultValue) {
        try {
            return value == null ? defaultValue : new BigDecimal(value.toString().trim()).longValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value as a double rounded half-up to the given decimals, or the default when it is not a number. */
    public static double getDouble(Object value, double defaultValue, int scale) {
        try {
            if (value == null) {
                return defaultValue;
            }
            return new BigDecimal(value.toString().trim()).setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A price without needless decimals: 120.0 -> "120", 99.5 -> "99.5". */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatNumber(Object value) {
        return formatNumber(getDouble(value, 0, 2));
    }

    // ---- dates ---------------------------------------------------------------------------------------------

    public static SimpleDateFormat createGmtDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(GMT8);
        return format;
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return createGmtDateFormat(pattern);
    }

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return createGmtDateFormat(pattern);
    }

    public static SimpleDateFormat c(String pattern) {
        return createGmtDateFormat(pattern);
    }

    /** Millis, a Date, a Calendar or a date text as a Date (null when unreadable). */
    public static Date toDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        Calendar calendar = parseJsonDateToCalendar(value.toString());
        return calendar == null ? null : calendar.getTime();
    }

    /** "/Date(millis+0800)/", millis or "yyyy-MM-dd[ HH:mm[:ss]]" as a Calendar in GMT+8. */
    public static Calendar parseJsonDateToCalendar(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        text = text.trim();
        Calendar calendar = Calendar.getInstance(GMT8);
        Matcher m = JSON_DATE.matcher(text);
        if (m.find()) {
            calendar.setTimeInMillis(Long.parseLong(m.group(1)));
            return calendar;
        }
        if (text.matches("-?\\d{9,}")) {
            calendar.setTimeInMillis(Long.parseLong(text));
            return calendar;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"}) {
            Date date = parseDateWithPattern(text, pattern);
            if (date != null) {
                calendar.setTime(date);
                return calendar;
            }
        }
        return null;
    }

    public static Date parseDateWithPattern(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = createGmtDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text) {
        return toDate(text);
    }

    public static String formatDate(Object date, String pattern) {
        Date d = toDate(date);
        return d == null ? "" : createGmtDateFormat(pattern).format(d);
    }

    /** A date text read with one pattern and written with another ("" when unreadable). */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        return formatDateString(text, fromPattern, toPattern);
    }

    public static String formatDateString(String text, String fromPattern, String toPattern) {
        Date d = parseDateWithPattern(text, fromPattern);
        if (d == null) {
            d = toDate(text);
        }
        return d == null ? "" : createGmtDateFormat(toPattern).format(d);
    }

    public static String formatDateFromString(String pattern, String text) {
        return formatDate(text, pattern);
    }

    public static String formatDateFromString(String pattern, Calendar c) {
        return c == null ? "" : createGmtDateFormat(pattern).format(c.getTime());
    }

    public static String formatDateFromString(SimpleDateFormat format, String text) {
        Date d = toDate(text);
        return d == null ? "" : format.format(d);
    }

    public static String formatMillis(long millis) {
        return createGmtDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    public static String formatJsonDateFromMillis(long millis) {
        return formatMillis(millis);
    }

    public static String toJsonDate(Calendar calendar) {
        return calendar == null ? null : "/Date(" + calendar.getTimeInMillis() + "+0800)/";
    }

    /** Whole days from one date to the other (either order), counted between calendar days in GMT+8. */
    public static int daysBetween(Object from, Object to) {
        Date a = toDate(from);
        Date b = toDate(to);
        if (a == null || b == null) {
            return 0;
        }
        long dayA = (a.getTime() + GMT8.getOffset(a.getTime())) / 86400000L;
        long dayB = (b.getTime() + GMT8.getOffset(b.getTime())) / 86400000L;
        return (int) Math.abs(dayB - dayA);
    }

    public static String getWeekday(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance(GMT8);
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekOfDate(String text, String pattern) {
        Date date = parseDateWithPattern(text, pattern);
        return getWeekday(date == null ? toDate(text) : date);
    }

    // ---- text ----------------------------------------------------------------------------------------------

    /** Drops control characters (keeps tab, CR, LF) so that a JSON text parses. */
    public static String removeControlChars(String text) {
        return text == null ? null : text.replaceAll("[\\x00-\\x08\\x0b\\x0c\\x0e-\\x1f]", "");
    }

    public static String appendSessionToken(String url) {
        if (url == null || url.contains("sessiontoken=")) {
            return url;
        }
        String token = User.getInstance().getSessionToken();
        return url + (url.contains("?") ? "&" : "?") + "sessiontoken=" + (token == null ? "" : token);
    }

    public static boolean isNotRepeatedClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int getVipIcon(int vipLevel) {
        Context context = com.velralio.base.BaseApplication.getInstance();
        String name = "myelong_vip_level_" + vipLevel;
        return context == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // ---- preferences, broadcasts, pages ----------------------------------------------------------------------

    private static SharedPreferences preferences(String name) {
        return com.velralio.base.BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getPreferenceString(String file, String key) {
        return preferences(file).getString(key, "");
    }

    public static void putPreferenceString(String file, String key, String value) {
        preferences(file).edit().putString(key, value).apply();
    }

    /** A value the React Native pages left in their store, removed once read. */
    public static String getAndRemoveReactNativeValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("react_native_values", Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        sp.edit().remove(key).apply();
        return value;
    }

    public static void sendBroadcast(String action, Map<String, ?> extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            for (Map.Entry<String, ?> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
            }
        }
        LocalBroadcastManager.getInstance(com.velralio.base.BaseApplication.getInstance()).sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(String action) {
        LocalBroadcastManager.getInstance(com.velralio.base.BaseApplication.getInstance()).sendBroadcast(new Intent(action));
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboardDelayed(final Context context, final View view, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delayMillis);
    }

    /** Opens the app's H5 page on the url; a blank url opens nothing. */
    public static void openWebView(Context context, String url, String title, boolean needHeadBg) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        if (title != null && title.length() > 0) {
            intent.putExtra("title", title);
        }
        intent.putExtra("isNeedHead", needHeadBg);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** Back to the home tab's hotel search (1 domestic, 13 international). */
    public static void gotoHotelSearch(Context context, int searchType) {
        RouteCenter.routeUrl(context, "elong://home?tab=0&searchType=" + searchType);
    }

    public static void handleHomeSearchResult(Context context, int searchType) {
        gotoHotelSearch(context, searchType);
    }

    public static File getDefaultOutputFile(Context context) {
        return new File(context.getCacheDir(), "myelong_" + System.currentTimeMillis() + ".jpg");
    }

    public static void writeObjectToFile(String path, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObjectFromFile(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
