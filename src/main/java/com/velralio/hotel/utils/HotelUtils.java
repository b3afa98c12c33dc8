package com.velralio.hotel.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.BaseApplication;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the hotel screens: empty checks, number parsing, dp/px, dates (the
 * server's "/Date(millis+0800)/" form and plain patterns), user property bits, soft input, the
 * hotel region (domestic / global / Hong Kong-Macao-Taiwan) and page jumps through URLBridge.
 */
public class HotelUtils {

    public static boolean isShowTotalPrice;

    public static String saveBitmap(Context context, Bitmap bitmap) {
        String uri = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "hotel_" + System.currentTimeMillis(), null);
        if (uri == null) {
            return null;
        }
        android.database.Cursor cursor = context.getContentResolver().query(Uri.parse(uri), new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void setTextSizeSpan(android.widget.TextView textView, int start, int end, int sizeDp) {
        CharSequence text = textView.getText();
        if (start < 0 || end > text.length() || start >= end) {
            return;
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        span.setSpan(new android.text.style.AbsoluteSizeSpan(sizeDp, true), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static android.text.SpannableStringBuilder colorRegexMatches(String text, String highlight, int color) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(text == null ? "" : text);
        if (text != null && !TextUtils.isEmpty(highlight)) {
            java.util.regex.Matcher matcher = Pattern.compile(Pattern.quote(highlight)).matcher(text);
            while (matcher.find()) {
                builder.setSpan(new android.text.style.ForegroundColorSpan(color), matcher.start(), matcher.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static String getTagColor(Context context, String tagName) {
        return TextUtils.isEmpty(tagName) ? "#ff888888" : "#ff333333";
    }

    public static String getSubTitleText(String text) {
        return text == null ? null : android.text.Html.fromHtml(text).toString().trim();
    }

    public static boolean shieldSupplementProduct;

    public static boolean isShieldSupplementProduct() {
        return shieldSupplementProduct;
    }

    public static boolean shouldIgnoreSrcRp(Context context) {
        return com.dp.android.elong.Utils.getAppSwitch("hotelIgnoreSrcRp", false);
    }

    public static ShareRoomIdKeyMap getShareRoomIdKeyMap(Context context) {
        String json = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString("shareRoomIdKeyMap", null);
        return json == null ? new ShareRoomIdKeyMap() : com.alibaba.fastjson.JSON.parseObject(json, ShareRoomIdKeyMap.class);
    }

    /** The description tag of a composite promotion: the first content the resource service gave for its position. */
    public static com.velralio.hotel.entity.ProductTagInfo getDescriptionTag(com.velralio.hotel.entity.PromotionCompositeInfo info,
            List<com.velralio.hotel.entity.ResourceContent> contents) {
        if (info == null || contents == null || contents.isEmpty() || contents.get(0) == null || isEmpty((Object) contents.get(0).getContent())) {
            return null;
        }
        com.velralio.hotel.entity.ResourceContent content = contents.get(0);
        com.velralio.hotel.entity.ProductTagInfo tag = new com.velralio.hotel.entity.ProductTagInfo();
        tag.setName(content.getContent());
        tag.setDescription(content.getContent());
        tag.setPositionId(content.getPositionId());
        tag.setAvailable(true);
        return tag;
    }

    /** The key a shared promotion is kept under: the hotel and its room type. */
    public static String buildShareRoomKey(Context context, String hotelId, String roomId) {
        return hotelId + "_" + roomId;
    }

    public static boolean containsShareRoomKey(String key, ShareRoomIdKeyMap map) {
        return map != null && map.keys.containsKey(key);
    }

    /** Adds the key (with the time of the share) to the map, kept in the preferences; returns the map. */
    public static ShareRoomIdKeyMap addShareRoomKey(Context context, String key, ShareRoomIdKeyMap map) {
        if (map == null) {
            map = new ShareRoomIdKeyMap();
        }
        map.keys.put(key, System.currentTimeMillis());
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                .putString("shareRoomIdKeyMap", com.alibaba.fastjson.JSON.toJSONString(map)).apply();
        return map;
    }

    /** Whether the user has shared a promotion (which unlocks the coupon prices). */
    public static boolean isShareDone(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("promotionShared", false);
    }

    public static void setShareDone(Context context, boolean done) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean("promotionShared", done).apply();
    }

    public static String joinRoomInfos(List<String> roomInfos) {
        return roomInfos == null ? "" : TextUtils.join(" ", roomInfos);
    }

    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static boolean isCountDownEnabled(Application application) {
        return application != null && com.dp.android.elong.Utils.getAppSwitch("hotelCountDown", true);
    }
    public static String sourceTag;

    private static final String PREF_FILE = "hotel_utils";
    private static final Pattern MS_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final String[] GAT_NAMES = {"香港", "澳门", "台湾", "台北", "高雄", "台中", "台南", "新北", "桃园", "花莲", "垦丁"};

    // ------------------------------------------------------------------ empty checks

    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return TextUtils.isEmpty(((CharSequence) o).toString().trim()) || "null".equals(o.toString().trim());
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        return false;
    }

    public static boolean isEmpty(String s) {
        return isEmpty((Object) s);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyObject(Object o) {
        return isEmpty(o);
    }

    public static boolean isEmptyObject(String s) {
        return isEmpty((Object) s);
    }

    public static boolean isEmptyObject(JSONObject o) {
        return o == null || o.isEmpty();
    }

    public static boolean isEmptyObject(JSONArray o) {
        return o == null || o.isEmpty();
    }

    public static boolean isNullOrEmpty(Object o) {
        return isEmpty(o);
    }

    public static boolean isEmptyString(String s) {
        return isEmpty((Object) s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty((Object) s);
    }

    public static boolean isNotBlankString(String s) {
        return !isEmpty((Object) s);
    }

    public static boolean hasText(String s) {
        return !isEmpty((Object) s);
    }

    /** "1" (or "true") marks a flag as on. */
    public static boolean isFlagOne(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    public static boolean isTrue(String flag) {
        return "true".equalsIgnoreCase(flag) || "1".equals(flag);
    }

    // ------------------------------------------------------------------ numbers

    public static int parseInt(String s, int defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int convertToInt(String s, int defaultValue) {
        return parseInt(s, defaultValue);
    }

    public static int toInt(Object o, int defaultValue) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        return o == null ? defaultValue : parseInt(o.toString(), defaultValue);
    }

    public static int toIntOrDefault(Object o, int defaultValue) {
        return toInt(o, defaultValue);
    }

    public static long parseLong(Object o, long defaultValue) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o == null || isEmpty(o.toString())) {
            return defaultValue;
        }
        try {
            return Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String s, double defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String s) {
        return parseDouble(s, 0d);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static String toText(Long value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    // ------------------------------------------------------------------ screen and dp

    private static Context appContext() {
        return BaseApplication.getInstance();
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : appContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static float dip2pxFloat(float dp) {
        return dp * metrics(null).density;
    }

    public static int dpToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxWithActivity(Activity activity, float dp) {
        return dip2px(activity, dp);
    }

    public static int dipToPixel(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int applyDimension(Context context, int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, metrics(context));
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // ------------------------------------------------------------------ dates

    /** A SimpleDateFormat in China time (GMT+8), the zone of the server's dates. */
    public static SimpleDateFormat createGmt8DateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static Calendar clearTimeOfDay(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    public static Calendar clearTime(Calendar calendar) {
        return clearTimeOfDay(calendar);
    }

    /** The server's JSON date: "/Date(millis+0800)/". */
    public static String calendarToString(Calendar calendar) {
        return calendar == null ? null : "/Date(" + calendar.getTimeInMillis() + "+0800)/";
    }

    public static String toMsDateString(Calendar calendar) {
        return calendarToString(calendar);
    }

    public static boolean isValidDate(String date) {
        return date != null && MS_DATE.matcher(date).find();
    }

    /** Parses "/Date(millis+0800)/" (after an optional prefix); null when the text has no such date. */
    public static Calendar parseMsDateAfterPrefix(String prefix, String date) {
        if (date == null) {
            return null;
        }
        if (!isEmpty(prefix) && date.startsWith(prefix)) {
            date = date.substring(prefix.length());
        }
        Matcher m = MS_DATE.matcher(date);
        if (!m.find()) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(m.group(1)));
        return calendar;
    }

    public static long parseMsDateMillis(String date) {
        Calendar c = parseMsDateAfterPrefix("", date);
        return c == null ? 0L : c.getTimeInMillis();
    }

    /** Parses the server date form, or "yyyy-MM-dd" ("yyyy-MM-dd HH:mm:ss"); null when neither fits. */
    public static Calendar parseCalendar(String prefix, String date) {
        Calendar c = parseMsDateAfterPrefix(prefix, date);
        return c != null ? c : parseAnyDateToCalendar(date);
    }

    public static Calendar parseCalendar(String date) {
        return parseCalendar("", date);
    }

    public static Calendar stringToCalendar(String date) {
        return parseCalendar("", date);
    }

    public static Calendar parseDateToCalendar(String date) {
        return parseCalendar("", date);
    }

    public static Calendar parseAnyDateToCalendar(String date) {
        if (isEmpty(date)) {
            return null;
        }
        Calendar ms = parseMsDateAfterPrefix("", date);
        if (ms != null) {
            return ms;
        }
        if (date.trim().matches("\\d{9,}")) { // milliseconds, as the order details send their dates
            ms = Calendar.getInstance();
            ms.setTimeInMillis(Long.parseLong(date.trim()));
            return ms;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};
        for (String p : patterns) {
            try {
                Date d = getDateFormat(p).parse(date.trim());
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                return c;
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    public static Date toDate(Calendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }

    public static String formatDate(Calendar calendar) {
        return formatCalendarWithPattern(calendar, "yyyy-MM-dd");
    }

    public static String formatYmdDate(Calendar calendar) {
        return formatCalendarWithPattern(calendar, "yyyy-MM-dd");
    }

    public static String toDateString(Calendar calendar) {
        return formatCalendarWithPattern(calendar, "yyyy-MM-dd");
    }

    public static String formatCalendar(Calendar calendar) {
        return formatCalendarWithPattern(calendar, "yyyy-MM-dd");
    }

    public static String formatCalendarWithPattern(Calendar calendar, String pattern) {
        return calendar == null ? "" : getDateFormat(pattern).format(calendar.getTime());
    }

    public static String formatDate(String pattern, Date date) {
        return date == null ? "" : getDateFormat(pattern).format(date);
    }

    public static String formatDate(String pattern, long millis) {
        return getDateFormat(pattern).format(new Date(millis));
    }

    public static String formatTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatMillis(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Formats a date text (server form or yyyy-MM-dd) with the pattern; "" when it can't be read. */
    public static String formatDate(String pattern, String date) {
        Calendar c = parseAnyDateToCalendar(date);
        return c == null ? "" : formatCalendarWithPattern(c, pattern);
    }

    public static String formatDateString(String pattern, String date) {
        return formatDate(pattern, date);
    }

    public static String formatDateValue(String pattern, String date) {
        return formatDate(pattern, date);
    }

    /** "HH:mm:ss" of a remaining time in milliseconds (hours may exceed 24). */
    public static String formatCountdown(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatDurationHms(long millis) {
        return formatCountdown(millis);
    }

    public static String getWeekdayName(Calendar calendar) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return calendar == null ? "" : names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekName(Calendar calendar) {
        return getWeekdayName(calendar);
    }

    public static String formatWeekDay(Calendar calendar) {
        return getWeekdayName(calendar);
    }

    public static String getChineseWeekday(Calendar calendar) {
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return calendar == null ? "" : names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "今天", "明天", "后天" relative to today, otherwise the weekday. */
    public static String getDateLabel(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        int days = compareCalendarDays(calendar, Calendar.getInstance());
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "明天";
        }
        if (days == 2) {
            return "后天";
        }
        return getWeekdayName(calendar);
    }

    /** Whole days from b to a (a - b), counted on calendar dates. */
    public static int compareCalendarDays(Calendar a, Calendar b) {
        Calendar x = clearTimeOfDay((Calendar) a.clone());
        Calendar y = clearTimeOfDay((Calendar) b.clone());
        return (int) Math.round((x.getTimeInMillis() - y.getTimeInMillis()) / 86400000d);
    }

    public static int compareDate(Calendar a, Calendar b) {
        return compareCalendarDays(a, b);
    }

    public static Calendar getDefaultCheckIn() {
        return clearTimeOfDay(Calendar.getInstance());
    }

    public static Calendar getDefaultCheckInDate() {
        return getDefaultCheckIn();
    }

    public static Calendar getDefaultCheckOut() {
        Calendar c = getDefaultCheckIn();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    public static Calendar getDefaultCheckOutDate() {
        return getDefaultCheckOut();
    }

    public static Calendar getGlobalCheckInDate() {
        return getDefaultCheckIn();
    }

    public static Calendar getGlobalCheckOutDate() {
        return getDefaultCheckOut();
    }

    /** Check-in between 0:00 and 6:00 for a stay that starts the day before today (early-morning booking). */
    public static boolean isEarlyMorningCheckIn(Calendar now, Calendar checkIn) {
        return now.get(Calendar.HOUR_OF_DAY) < 6 && compareCalendarDays(now, checkIn) == 1;
    }

    public static boolean isNoon(Calendar now, Calendar date) {
        return now.get(Calendar.HOUR_OF_DAY) < 6 && compareCalendarDays(now, date) == 0;
    }

    // ------------------------------------------------------------------ user property bits

    /** The user's promotion attribute bits (User.customerAttribute, a decimal number). */
    public static int getCustomerAttributeValue() {
        return parseInt(User.getInstance().getCustomerAttribute(), 0);
    }

    public static int getCustomerAttributeFlags() {
        return getCustomerAttributeValue();
    }

    public static int getCtripPromotionProperty() {
        return getCustomerAttributeValue();
    }

    public static int getCtripPromotionUserProperty() {
        return getCustomerAttributeValue();
    }

    public static int getUserPropertyCtripPromotion() {
        return getCustomerAttributeValue();
    }

    public static int getUserProperty() {
        return getCustomerAttributeValue();
    }

    public static int getUserBehaviorProperty() {
        return getCustomerAttributeValue();
    }

    public static int getUserPropertyFlag() {
        return getCustomerAttributeValue();
    }

    // ------------------------------------------------------------------ region (domestic / global / GAT)

    /** Hong Kong, Macao or Taiwan city name. */
    public static boolean isGatCity(String cityName) {
        if (isEmpty(cityName)) {
            return false;
        }
        for (String name : GAT_NAMES) {
            if (cityName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHmtCity(String cityName) {
        return isGatCity(cityName);
    }

    public static boolean containsKeyword(String cityName) {
        return isGatCity(cityName);
    }

    /** The hotel tab last searched in the global (international) region. */
    public static boolean isGlobalEnvironment(Context context) {
        return HotelMemoryUtils.getBoolean("isGlobal", "hotel_search_data");
    }

    /** Stores which region the searched city lies in, for the list and the next start. */
    public static void saveCityState(boolean isGlobal, boolean isGat, Context context, String cityId) {
        HotelMemoryUtils.putValue("isGlobal", isGlobal, "hotel_search_data");
        HotelMemoryUtils.putValue("isGat", isGat, "hotel_search_data");
        HotelMemoryUtils.putValue("cityType_cityId", cityId == null ? "" : cityId, "hotel_search_data");
    }

    public static void updateCityType(boolean isGlobal, boolean isGat, Context context, String cityId) {
        saveCityState(isGlobal, isGat, context, cityId);
    }

    /** Resets the stored price steps to the full range of the region when the city changes region. */
    public static void applyPriceRangeConfig(boolean isGlobal, boolean isGat, Context context, String cityId) {
        String file = isGlobal || isGat ? "ihotel_star_price_data" : "hotel_star_price_data";
        String key = isGlobal || isGat ? "ihotelsearch_general_highprice" : "hotelsearch_general_highprice";
        String lastCity = HotelMemoryUtils.getString("price_cityId", file);
        if (cityId != null && !cityId.equals(lastCity)) {
            HotelMemoryUtils.putValue(key, isGlobal || isGat ? com.velralio.hotel.constans.HotelConstants.GLOBAL_MAX_PRICE_INDEX
                    : com.velralio.hotel.constans.HotelConstants.MAX_PRICE_INDEX, file);
            HotelMemoryUtils.putValue("price_cityId", cityId, file);
        }
    }

    /** The current location (cached by BDLocationManager) as a GPS point. */
    public static GPSPoint getCurrentGpsPoint(boolean isGat) {
        BDLocationManager manager = BDLocationManager.getInstance();
        GPSPoint point = new GPSPoint();
        point.setLatitude(manager.getCachedLatitude());
        point.setLongitude(manager.getCachedLongitude());
        return point;
    }

    /** A city id mapping that names the new id. */
    public static boolean isMappingValid(com.velralio.hotel.entity.MappingResult result) {
        return result != null && !isEmpty(result.getNewId());
    }

    // ------------------------------------------------------------------ app kind and switches

    public static boolean isLiteApp() {
        return false;
    }

    public static boolean isTcApp(Context context) {
        return false;
    }

    public static boolean isSecondaryApp(Context context) {
        return false;
    }

    public static boolean isEmbeddedApp(Context context) {
        return false;
    }

    public static boolean isPartnerClient(Context context) {
        return false;
    }

    public static boolean isControlTagOn() {
        return false;
    }

    public static boolean isControlTagEnabled() {
        return false;
    }

    public static boolean isAlternateTheme(Context context) {
        return false;
    }

    public static boolean isNewStyle(Context context) {
        return true;
    }

    public static boolean needScaleImage(Context context) {
        return isNewStyle(context);
    }

    public static boolean isNewUi(Context context) {
        return true;
    }

    public static boolean isPurpleTheme(Context context) {
        return false;
    }

    public static boolean isNewFontEnabled(Context context) {
        return false;
    }

    public static boolean isNewFastFilterEnabled(Context context) {
        return true;
    }

    /** Detail pages open through URLBridge routes (hotel.details) rather than an explicit intent. */
    public static boolean isDetailRouteEnabled(Context context) {
        return true;
    }

    public static boolean useUrlRoute(Context context) {
        return true;
    }

    /** The app runs on its own (not inside a host app), so home is its own TabHomeActivity. */
    public static boolean useUrlBridgeHome(Context context) {
        return false;
    }

    public static boolean shouldRouteToDetail(Context context) {
        return true;
    }

    /** Large list pictures only on Wi-Fi. */
    public static boolean isImageModeApplicable(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isImageModeAvailable(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isLargeImageAllowed(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /** True while the device has a network connection (the pages show their net-error view otherwise). */
    public static boolean isDeviceSupported(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The search button's cached picture (cacheDir/searchDrawable) is missing or older than a day. */
    public static boolean needRefreshSearchDrawable(Context context) {
        java.io.File cached = new java.io.File(context.getCacheDir(), "searchDrawable");
        return !cached.exists() || System.currentTimeMillis() - cached.lastModified() > 24L * 3600L * 1000L;
    }

    public static boolean isActionAvailable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    // ------------------------------------------------------------------ closable tips

    /** A tip closed by the user stays hidden for a day. */
    public static boolean isTipEnabled(String tipKey) {
        long closed = prefs().getLong("close_" + tipKey, 0L);
        return System.currentTimeMillis() - closed > 24L * 3600L * 1000L;
    }

    public static void saveCloseTime(String tipKey) {
        prefs().edit().putLong("close_" + tipKey, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs() {
        return appContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    // ------------------------------------------------------------------ soft input and toasts

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSoftInput(activity, focus, 0);
        }
    }

    public static void closeSoftInput(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        hideSoftInput(context, editText, 0);
    }

    public static void showSoftInput(Context context, EditText editText, int flags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, flags);
        }
    }

    public static void showToast(Context context, String text, boolean isLong) {
        if (context != null && !isEmpty(text)) {
            Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void showCustomToast(Context context, String text, boolean isLong) {
        showToast(context, text, isLong);
    }

    // ------------------------------------------------------------------ jumps

    /** Adds the app's channel to an H5 activity URL. */
    public static String appendTrackingParams(String url) {
        if (isEmpty(url) || url.contains("refid=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "refid=" + com.velralio.hotel.performance.Shunt.ShuntConstant.shuntValue;
    }

    /** Opens a URL: app routes (scheme://...) through URLBridge, web URLs in the app's web page. */
    public static void openUrl(Context context, String url, boolean showTitle, boolean closeOnBack) {
        if (context == null || isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isShowTitle", showTitle);
            URLBridge.createInnerRouter("web", "main").withExtras(bundle).start(context);
        } else {
            URLBridge.createOuterRouter(url).start(context);
        }
    }

    public static void openUrl(Context context, String url, boolean showTitle, boolean closeOnBack, boolean... flags) {
        openUrl(context, url, showTitle, closeOnBack);
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, true, false);
    }

    public static void openHotelUrl(Context context, String url) {
        openUrl(context, url, true, false);
    }

    public static void jumpToUrl(Context context, String url) {
        openUrl(context, url, true, false);
    }

    public static void performTextAction(Context context, String url) {
        openUrl(context, url, true, false);
    }

    public static void openWebCallPage(Context context, String url, boolean showTitle, boolean closeOnBack) {
        openUrl(context, url, showTitle, closeOnBack);
    }

    public static void openWebCallPage(Context context, String url, boolean showTitle, boolean closeOnBack, boolean... flags) {
        openUrl(context, url, showTitle, closeOnBack);
    }

    public static void openWebPage(Context context, String url, boolean showTitle, boolean closeOnBack, boolean... flags) {
        openUrl(context, url, showTitle, closeOnBack);
    }

    /** Opens the hotel details page (route hotel.details) with the caller's extras. */
    public static void startHotelDetail(Context context, Bundle bundle) {
        URLBridge.createInnerRouter("hotel", "hoteldetail").withExtras(bundle).start(context);
    }

    public static void startHotelDetails(Context context, Bundle bundle) {
        startHotelDetail(context, bundle);
    }

    public static void gotoHotelDetail(Context context, Bundle bundle) {
        startHotelDetail(context, bundle);
    }

    /** Opens a Flutter hotel page; the bundle names the page ("url") and its params. */
    public static void openFlutterHotelPage(Context context, Bundle bundle) {
        URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(context);
    }

    public static void callPhone(Context context, String phone) {
        if (context == null || isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dialPhone(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dialPhoneNumber(Context context, String phone) {
        callPhone(context, phone);
    }

    // ------------------------------------------------------------------ misc

    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String getAppPackageName() {
        return appContext().getPackageName();
    }

    public static String getCacheDirPath() {
        return appContext().getCacheDir().getAbsolutePath();
    }

    public static long getFirstInstallTime() {
        try {
            return appContext().getPackageManager().getPackageInfo(getAppPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Currency symbol for a currency code ("" and "RMB"/"CNY" give ¥). */
    public static String getCurrencySymbol(String currency) {
        if (isEmpty(currency) || "RMB".equalsIgnoreCase(currency) || "CNY".equalsIgnoreCase(currency)) {
            return "¥";
        }
        if ("HKD".equalsIgnoreCase(currency)) {
            return "HK$";
        }
        if ("USD".equalsIgnoreCase(currency)) {
            return "$";
        }
        return currency + " ";
    }

    public static String getCurrencySymbol(String currency, Context context) {
        return getCurrencySymbol(currency);
    }

    /** "公寓" for an apartment, otherwise the star class of the star code (e.g. "4" gives "四星/高档"). */
    public static String getStarLevelName(boolean isApartment, String starCode) {
        return isApartment ? "公寓" : getStarLevelName(parseInt(starCode, 0));
    }

    public static String getStarLevelName(int star) {
        switch (star) {
            case 5:
                return "五星/豪华";
            case 4:
                return "四星/高档";
            case 3:
                return "三星/舒适";
            case 1:
            case 2:
                return "经济";
            default:
                return "";
        }
    }

    public static String getStarDesc(boolean isApartment, String starCode) {
        return getStarLevelName(isApartment, starCode);
    }

    public static String getStarDesc(int star) {
        return getStarLevelName(star);
    }

    /** Rows of the given keys from a JSON array of objects; without keys (a list that names no fields), every field. */
    public static List<Map<String, Object>> convertJsonArrayToMaps(JSONArray array, ArrayList<String> keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (array == null) {
            return rows;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            Map<String, Object> row = new HashMap<>();
            for (String key : keys != null && !keys.isEmpty() ? keys : o == null ? new ArrayList<String>() : o.keySet()) {
                row.put(key, o == null ? null : o.get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    public static Application application() {
        return BaseApplication.getInstance();
    }


    private static boolean bookActivityVisited;
    private static boolean detailsActivityVisited;

    public static void markBookActivityVisited() {
        bookActivityVisited = true;
    }

    public static void markDetailsActivityVisited() {
        detailsActivityVisited = true;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or a millisecond value to a Date; null when neither. */
    public static Date parseMillisToDate(String time) {
        if (isEmpty(time)) {
            return null;
        }
        long millis = parseMsDateMillis(time);
        if (millis > 0) {
            return new Date(millis);
        }
        Calendar calendar = parseAnyDateToCalendar(time);
        return calendar == null ? null : calendar.getTime();
    }

    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        if (activity == null || isEmpty(url)) {
            return;
        }
        URLBridge.createOuterRouter(url).withJumpCode(requestCode).start(activity);
    }

    public static void adjustLayoutWeight(Activity activity, android.widget.TextView textView, android.widget.LinearLayout layout, int marginDp) {
        float textWidth = textView.getPaint().measureText(String.valueOf(textView.getText()));
        int available = getScreenWidth() - dip2px(activity, marginDp);
        if (textView.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.weight = textWidth > available ? 1 : 0;
            textView.setLayoutParams(lp);
        }
    }

    /** A facility name with each "免费" (free) in the tag blue, so free facilities stand out. */
    public static CharSequence highlightFreeText(String text) {
        if (text == null) {
            return "";
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        for (int i = text.indexOf("免费"); i >= 0; i = text.indexOf("免费", i + 2)) {
            span.setSpan(new android.text.style.ForegroundColorSpan(android.graphics.Color.parseColor("#4499ff")), i, i + 2,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static CharSequence highlightText(String text, Context context, int colorRes) {
        android.text.SpannableString span = new android.text.SpannableString(text);
        span.setSpan(new android.text.style.ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence setTextSizeRange(android.widget.TextView textView, int start, int end, int sizeDp) {
        CharSequence text = textView.getText();
        if (start < 0 || end > text.length() || start >= end) {
            return text;
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        span.setSpan(new android.text.style.AbsoluteSizeSpan(sizeDp, true), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        return span;
    }

    public static List<com.velralio.hotel.entity.AdditionProductItem> filterAdditionProducts(List<com.velralio.hotel.entity.AdditionProductItem> products) {
        List<com.velralio.hotel.entity.AdditionProductItem> list = new ArrayList<>();
        if (products != null) {
            for (com.velralio.hotel.entity.AdditionProductItem item : products) {
                // only a product with a pop-up is offered in the prompt before submit (showAdditionProductPopup shows it)
                if (item != null && item.getProductAmount() != null && item.getPopUpInfo() != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** The first product the order can take; under credit pay only those that support it. */
    public static com.velralio.hotel.entity.AdditionProductItem selectAdditionProduct(boolean creditChecked,
            List<com.velralio.hotel.entity.AdditionProductItem> products, com.velralio.hotel.entity.HotelOrderSubmitParam param) {
        for (com.velralio.hotel.entity.AdditionProductItem item : products) {
            if (!creditChecked || !item.isNotSupportCredit()) {
                return item;
            }
        }
        return null;
    }

    public static void initSubmitParam(com.velralio.hotel.entity.HotelOrderSubmitParam param) {
        if (param != null && param.getHotelFillinInfo() == null) {
            param.setHotelFillinInfo(new com.velralio.hotel.entity.HotelFillinInfo());
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getWeChatAppId(Context context) {
        return com.dp.android.elong.AppConstants.WX_APP_ID;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getClientInfo(Context context) {
        JSONObject info = new JSONObject();
        info.put("appId", getAppId(context));
        info.put("os", "android");
        info.put("osVersion", android.os.Build.VERSION.RELEASE);
        return info.toJSONString();
    }

    public static boolean isBundleResultMode(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().getBooleanExtra("isBundleResult", false);
    }

    public static boolean isNewInvoiceFlow(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().getBooleanExtra("isNewInvoice", true);
    }

    public static boolean isInvoiceRestricted(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().getBooleanExtra("isInvoiceRestricted", false);
    }

    public static boolean incomeIdStrEnabled;

    public static boolean isIncomeIdStrEnabled(Activity activity) {
        return incomeIdStrEnabled;
    }

    public static boolean needLogin(Activity activity) {
        return !User.getInstance().isLogin();
    }

    public static void bindWeChatAccount(Activity activity, String permissionsToken) {
        Bundle bundle = new Bundle();
        bundle.putString("permissionsToken", permissionsToken);
        URLBridge.createInnerRouter("account", "bindWeChat").withExtras(bundle).start(activity);
    }

    public static void bindThirdAccount(Activity activity, Object thirdBindingService) {
        URLBridge.createInnerRouter("account", "bindThird").start(activity);
    }


    public static boolean orderChanged;

    public static void markOrderChanged() {
        orderChanged = true;
    }

    // hotel-misc: Flutter hotel channel and map helpers
    /** Opens a route URL (project/module or scheme://...) through the app's route center. */
    public static void jumpWithTcRoute(Activity activity, String url) {
        if (activity == null || isEmpty(url)) {
            return;
        }
        com.velralio.common.route.RouteCenter.routeUrl(activity, url);
    }

    /** Whether the page that started a payment asked to go back past itself once it returns. */
    public static boolean isBreakToPrePage(Activity activity) {
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("isBreakToPrePage", false);
    }

    public static void vibrateDevice(Context context, long millis) {
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
    // end hotel-misc

    public static boolean isCommentReminded(Context context, String orderNo) {
        return context.getSharedPreferences("hotel_comment_reminded", Context.MODE_PRIVATE).getBoolean(orderNo, false);
    }

    public static void setCommentReminded(Context context, String orderNo) {
        context.getSharedPreferences("hotel_comment_reminded", Context.MODE_PRIVATE).edit().putBoolean(orderNo, true).apply();
    }

    public static void openWebWithTitle(Activity activity, String url, String title, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isShowTitle", true);
        URLBridge.createInnerRouter("web", "main").withExtras(bundle).withJumpCode(requestCode).start(activity);
    }

    public static void openGlobalHotelDetail(Context context, String hotelId, Calendar checkIn, Calendar checkOut) {
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", hotelId);
        bundle.putSerializable("checkInDate", checkIn);
        bundle.putSerializable("checkOutDate", checkOut);
        bundle.putBoolean("isGlobal", true);
        startHotelDetail(context, bundle);
    }
    /**
     * The price ranges of the city from the last getPriceRangeList answer (groups of ranges, each with the cities it
     * applies to), or null when nothing is stored or no group names the city. The star levels (diamond names) change
     * only the labels the caller shows, not the ranges.
     */
    public static List<com.velralio.hotel.entity.PriceRangeData> getPriceRangeList(Context context, String cityId,
            boolean isDiamondLevel, boolean isSecondaryLevel) {
        String json = com.velralio.utils.PriceRangeDataUtil.getPriceRangeData();
        if (isEmpty(json) || isEmpty(cityId)) {
            return null;
        }
        JSONArray groups = JSONObject.parseObject(json).getJSONArray("priceRangeInfoList");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray cities = group.getJSONArray("destData");
            for (int j = 0; cities != null && j < cities.size(); j++) {
                if (cityId.equals(cities.getJSONObject(j).getString("cityId"))) {
                    JSONArray ranges = group.getJSONArray("priceRange");
                    return ranges == null ? null : ranges.toJavaList(com.velralio.hotel.entity.PriceRangeData.class);
                }
            }
        }
        return null;
    }
}
