package com.dp.android.elong;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.home.utils.BroadcastUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.common.utils.EncryptAndEncodingUtils;
import com.velralio.entity.GPSPoint;
import com.velralio.entity.RequestHeader;
import com.velralio.base.utils.encrypt.AESUtil;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.CityDataUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: text and number checks, dates in the services' JSON form ("/Date(millis+0800)/"),
 * dialogs and pick lists, files and preferences, device facts, the activity stack and a few jumps.
 */
public class Utils {

    private static final String TAG = "Utils";
    /** The home page with the tab bar (named, as it builds on this class). */
    private static final String TAB_HOME_ACTIVITY = "com.velralio.activity.others.TabHomeActivity";

    /** The layout and view ids of the app's message dialog (see {@link CustomDialogBuilder}'s order). */
    public static final int[] DIALOG_IDS = new int[]{R.layout.custom_dialog, R.id.dialog_title_container,
            R.id.dlg_title_tv, R.id.dlg_msg_tv, R.id.dlg_comm_content_container, R.id.dlg_comm_positive_btn,
            R.id.dlg_comm_negative_btn, R.id.dlg_comm_close_btn};

    /** The pages open now, oldest first (pushed in onCreate, popped in finish). */
    public static Stack<Activity> s_activitiesStack = new Stack<Activity>();

    private static final String PREF_APP_SWITCH = "app_switch";
    private static final String PREF_PUSH = "push_info";
    private static final String PREF_GLOBAL = "global_local";
    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08:00");
    private static final Pattern JSON_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");

    private static String searchTraceId;

    private static Context app() {
        return BaseApplication.getInstance();
    }

    // ---- text and numbers ------------------------------------------------------------------------------------

    /** Null, or text that is empty once trimmed (any object by its toString()). */
    public static boolean isEmptyString(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    public static boolean isEmpty(Object value) {
        return isEmptyString(value);
    }

    public static int convertToInt(Object value, int defaultValue) {
        if (isEmptyString(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long convertToLong(Object value, long defaultValue) {
        if (isEmptyString(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double convertToDouble(Object value, double defaultValue) {
        if (isEmptyString(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(Object value, double defaultValue) {
        return convertToDouble(value, defaultValue);
    }

    /** Rounds half up to a whole number. */
    public static int convertToDoubleAndThenToInteger(Object value) {
        return (int) Math.round(convertToDouble(value, 0));
    }

    /** Rounds half up to a whole number. */
    public static int doubleToInt(double value) {
        return (int) Math.round(value);
    }

    /** An amount without trailing zeros: 120.0 gives "120", 99.50 gives "99.5". */
    public static String formatAmountStr(Object amount) {
        if (isEmptyString(amount)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(amount.toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount.toString();
        }
    }

    /** The phone number in a text: its digits (a leading '+' kept). */
    public static String getTel(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String trimmed = text.trim();
        if (trimmed.startsWith("+")) {
            sb.append('+');
        }
        for (char c : trimmed.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A new password must be 6 to 20 letters and digits with both kinds, and must not be the phone number or the
     * e-mail (nor contain them). On a failure the reason is shown and false returned.
     */
    public static boolean validatePwdSuccess(Context context, String phone, String email, String password) {
        String reason = null;
        if (password == null || password.length() < 6 || password.length() > 20) {
            reason = "密码长度需为6-20位";
        } else if (!password.matches("[0-9A-Za-z]+")) {
            reason = "密码只能由字母和数字组成";
        } else if (!password.matches(".*[0-9].*") || !password.matches(".*[A-Za-z].*")) {
            reason = "密码需同时包含字母和数字";
        } else if (!isEmptyString(phone) && (password.contains(phone.trim()) || phone.trim().endsWith(password))) {
            reason = "密码不能与手机号相同";
        } else if (!isEmptyString(email) && (password.equalsIgnoreCase(email.trim())
                || password.equalsIgnoreCase(email.trim().split("@")[0]))) {
            reason = "密码不能与邮箱相同";
        }
        if (reason != null) {
            showInfo(context, null, reason);
            return false;
        }
        return true;
    }

    // ---- dates -----------------------------------------------------------------------------------------------

    /** A Calendar in the services' JSON form "/Date(millis+0800)/". */
    public static String toJSONDate(Calendar date) {
        if (date == null) {
            return null;
        }
        return "/Date(" + date.getTimeInMillis() + "+0800)/";
    }

    /** The services' JSON date ("/Date(millis+0800)/", plain millis or "yyyy-MM-dd[ HH:mm[:ss]]") as a Calendar. */
    public static Calendar parseJSONDate(String jsonDate) {
        if (isEmptyString(jsonDate)) {
            return null;
        }
        String text = jsonDate.trim();
        Matcher m = JSON_DATE.matcher(text);
        Calendar calendar = Calendar.getInstance(GMT8);
        if (m.find()) {
            calendar.setTimeInMillis(Long.parseLong(m.group(1)));
            return calendar;
        }
        if (text.matches("-?\\d+")) {
            calendar.setTimeInMillis(Long.parseLong(text));
            return calendar;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(GMT8);
            format.setLenient(false);
            try {
                calendar.setTime(format.parse(text));
                return calendar;
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** A JSON date formatted with the pattern, or "" when it can't be read. */
    public static String formatJSONDate(String pattern, String jsonDate) {
        Calendar calendar = parseJSONDate(jsonDate);
        return calendar == null ? "" : formatDateString(pattern, calendar.getTime());
    }

    public static String formatJSONDateToString(String pattern, String jsonDate) {
        return formatJSONDate(pattern, jsonDate);
    }

    /** A JSON date as a Calendar; the pattern is how the date text reads when it is not in JSON form. */
    public static Calendar formatJSONDate2Calendar(String pattern, String jsonDate) {
        Calendar calendar = parseJSONDate(jsonDate);
        if (calendar == null && !isEmptyString(jsonDate) && !isEmptyString(pattern)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(GMT8);
            try {
                calendar = Calendar.getInstance(GMT8);
                calendar.setTime(format.parse(jsonDate.trim()));
            } catch (ParseException e) {
                calendar = null;
            }
        }
        return calendar;
    }

    public static Calendar parseDateString2Calendar(String date) {
        return parseJSONDate(date);
    }

    /** A date text ("yyyy-MM-dd", JSON form ...) as a Calendar; null (and a message) when it can't be read. */
    public static Calendar parseDate(Context context, String date) {
        Calendar calendar = parseJSONDate(date);
        if (calendar == null && context != null && !isEmptyString(date)) {
            LogWriter.logError(TAG, "", new ParseException("unreadable date: " + date, 0));
        }
        return calendar;
    }

    public static String formatDateString(String pattern, Date date) {
        if (date == null || pattern == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(GMT8);
        return format.format(date);
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getDateString(long time) {
        return formatDateString("yyyy-MM-dd HH:mm", new Date(time));
    }

    /** Whole days from the first date to the second (calendar days, times of day ignored). */
    public static int getDaysBetween(Calendar from, Calendar to) {
        if (from == null || to == null) {
            return 0;
        }
        long a = dayNumber(from);
        long b = dayNumber(to);
        return (int) (b - a);
    }

    private static long dayNumber(Calendar c) {
        long offset = c.getTimeZone().getOffset(c.getTimeInMillis());
        return Math.floorDiv(c.getTimeInMillis() + offset, 24L * 60 * 60 * 1000);
    }

    public static boolean isTheSameDay(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The weekday as "周一" ... "周日". */
    public static String getWeek(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** What a Chinese ID card number tells: birthday (yyyy-MM-dd) and gender. */
    public static class IdCardInfo implements Serializable {
        private String birthday;
        private int gender;
        private String areaCode;

        public String getBirthday() {
            return birthday;
        }

        /** 1 male, 2 female, 0 unknown. */
        public int getGender() {
            return gender;
        }

        public String getAreaCode() {
            return areaCode;
        }
    }

    /** Reads an 18- or 15-digit ID card number; an unreadable one gives empty fields. */
    public static IdCardInfo parseIdCard(String idCard) {
        IdCardInfo info = new IdCardInfo();
        info.birthday = "";
        if (idCard == null) {
            return info;
        }
        String id = idCard.trim();
        String birth = null;
        int genderDigit = -1;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
            genderDigit = Character.digit(id.charAt(16), 10);
        } else if (id.length() == 15) {
            birth = "19" + id.substring(6, 12);
            genderDigit = Character.digit(id.charAt(14), 10);
        }
        if (birth != null && birth.matches("\\d{8}")) {
            info.birthday = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
            info.areaCode = id.substring(0, 6);
            info.gender = genderDigit < 0 ? 0 : (genderDigit % 2 == 1 ? 1 : 2);
        }
        return info;
    }

    // ---- crypto (the app's own AES helpers) ------------------------------------------------------------------

    public static String encryptAndEncoding(String message) {
        if (message == null) {
            return null;
        }
        return EncryptAndEncodingUtils.encrypt(message);
    }

    public static String decodingAndDecrypt(String message) {
        if (isEmptyString(message)) {
            return message;
        }
        return EncryptAndEncodingUtils.decrypt(message);
    }

    /** AES/CBC with a key given as text (cut, or padded with '0', to 16 characters) and a zero IV; Base64 out. */
    public static String encryptByKey(String message, String key) {
        if (message == null || key == null) {
            return null;
        }
        try {
            byte[] keyAndIv = new byte[32];
            byte[] keyBytes = key.getBytes("UTF-8");
            for (int i = 0; i < 16; i++) {
                keyAndIv[i] = i < keyBytes.length ? keyBytes[i] : (byte) '0';
            }
            byte[] encrypted = AESUtil.encrypt(keyAndIv, message.getBytes("UTF-8"));
            return encrypted == null ? null : Base64.encode(encrypted);
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    // ---- toasts and dialogs ----------------------------------------------------------------------------------

    public static void showToast(Context context, String message, boolean isShort) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int resId, boolean isShort) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), isShort);
    }

    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static CustomDialogBuilder messageDialog(Context context, String title, String message) {
        CustomDialogBuilder dialog = new CustomDialogBuilder(context, DIALOG_IDS, 0);
        dialog.setTitle(title == null ? context.getString(R.string.prompt) : title);
        dialog.setMessage(message);
        return dialog;
    }

    /** A message with one "confirm" button. */
    public static void showInfo(Context context, String title, String message) {
        showInfo(context, title, message, R.string.confirm, null);
    }

    public static void showInfo(Context context, int titleId, int messageId) {
        if (context == null) {
            return;
        }
        showInfo(context, titleId == 0 ? null : context.getString(titleId), context.getString(messageId));
    }

    public static void showInfo(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return;
        }
        showInfo(context, titleId <= 0 ? null : context.getString(titleId), context.getString(messageId), listener);
    }

    public static void showInfo(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        showInfo(context, title, message, R.string.confirm, listener);
    }

    public static void showInfo(Context context, String title, String message, int buttonTextId,
                                DialogInterface.OnClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        CustomDialogBuilder dialog = messageDialog(context, title, message);
        dialog.setPositiveButton(buttonTextId, listener);
        dialog.show();
    }

    /** Like showInfo, but the back key does not close it: the button must be pressed. */
    public static void showNoCancelInfo(Context context, String title, String message,
                                        DialogInterface.OnClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        CustomDialogBuilder dialog = messageDialog(context, title, message);
        dialog.setPositiveButton(R.string.confirm, listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Confirm / cancel; the listener hears BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, R.string.cancel, R.string.confirm, null, true, listener);
    }

    /** As above; the last number picks the buttons' order: 1 puts "confirm" first. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         final DialogInterface.OnClickListener listener, int style) {
        if (style != 1) {
            showConfirmDialog(context, title, message, R.string.cancel, R.string.confirm, null, true, listener);
            return;
        }
        showConfirmDialog(context, title, message, R.string.confirm, R.string.cancel, null, true,
                listener == null ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(dialog, which == DialogInterface.BUTTON_POSITIVE ? DialogInterface.BUTTON_NEGATIVE
                                : which == DialogInterface.BUTTON_NEGATIVE ? DialogInterface.BUTTON_POSITIVE : which);
                    }
                });
    }

    public static void showConfirmDialog(Context context, String title, String message, int negativeTextId,
                                         int positiveTextId, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, negativeTextId, positiveTextId, null, true, listener);
    }

    public static void showConfirmDialog(Context context, String title, String message, int negativeTextId,
                                         int positiveTextId, boolean cancelable,
                                         DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, negativeTextId, positiveTextId, null, cancelable, listener);
    }

    /**
     * @param contentView shown under the message, or null
     */
    public static void showConfirmDialog(Context context, String title, String message, int negativeTextId,
                                         int positiveTextId, View contentView, boolean cancelable,
                                         DialogInterface.OnClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        CustomDialogBuilder dialog = messageDialog(context, title, message);
        dialog.setContentView(contentView);
        dialog.setNegativeButton(negativeTextId, listener);
        dialog.setPositiveButton(positiveTextId, listener);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** A platform alert with one button. */
    public static void showSystemAlert(Context context, String title, String message, String okText,
                                       DialogInterface.OnClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, listener).show();
    }

    /** Asks to dial the number; dials it on confirm. */
    public static void callServerPhone(final Context context, final String phone) {
        if (context == null || isEmptyString(phone)) {
            return;
        }
        String number = phone.startsWith("tel:") ? phone.substring(4) : phone;
        final String tel = getTel(number);
        showConfirmDialog(context, null, number, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callPhone(context, tel);
                }
            }
        });
    }

    /** Opens the dialer with the number. */
    public static void callPhone(Context context, String phone) {
        if (context == null || isEmptyString(phone)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    // ---- pick lists and inputs -------------------------------------------------------------------------------

    private static PopupWindow listPopup(final Activity activity, final int id, CharSequence title, BaseAdapter adapter,
                                         int checked, final IValueSelectorListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_multicheck_list_auto_select, null, false);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setAnimationStyle(R.style.popoutwindow_animation);
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView titleView = (TextView) view.findViewById(R.id.bottom_popup_auto_select_title);
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
        final ListView list = (ListView) view.findViewById(R.id.bottom_popup_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        if (checked >= 0 && checked < adapter.getCount()) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                window.dismiss();
                if (listener != null) {
                    listener.onValueSelected(id, position);
                }
            }
        });
        View close = view.findViewById(R.id.bottom_popup_auto_select_close);
        if (close != null) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return window;
    }

    /**
     * A list to pick one row from; a tap picks it at once and the listener hears (id, position).
     */
    public static void popupValueSingleCheckListAutoSelect(Activity activity, int id, CharSequence title,
                                                           BaseAdapter adapter, int checked,
                                                           IValueSelectorListener listener) {
        if (!canShow(activity)) {
            return;
        }
        listPopup(activity, id, title, adapter, checked, listener);
    }

    /** As popupValueSingleCheckListAutoSelect; -1 checks no row. */
    public static void popupValueSingleCheckList(Activity activity, int id, CharSequence title, BaseAdapter adapter,
                                                 int checked, IValueSelectorListener listener) {
        if (!canShow(activity)) {
            return;
        }
        listPopup(activity, id, title, adapter, checked, listener);
    }

    /** A list of phone numbers to pick from (id 0); gives the window so the caller can close it. */
    public static PopupWindow popupValueSingleCheckListSelectTel(Activity activity, CharSequence title,
                                                                 BaseAdapter adapter, int checked,
                                                                 IValueSelectorListener listener) {
        if (!canShow(activity)) {
            return null;
        }
        return listPopup(activity, 0, title, adapter, checked, listener);
    }

    /** A text input; on confirm the listener hears (id, text). */
    public static void popupValueInputWindow(final Activity activity, final int id, String title) {
        if (!canShow(activity)) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        CustomDialogBuilder dialog = new CustomDialogBuilder(activity, DIALOG_IDS, 0);
        dialog.setTitle(title);
        dialog.setContentView(input);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (activity instanceof IValueSelectorListener) {
                    ((IValueSelectorListener) activity).onValueSelected(id, input.getText().toString());
                }
            }
        });
        dialog.show();
    }

    /**
     * The picture code a service asked for: shows the code image from the url with an input, refreshed on demand.
     */
    public static void popupNeedVerifyCodeDialog(final Activity activity, int layoutId, final String imageUrl) {
        if (!canShow(activity)) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        final ImageView image = (ImageView) view.findViewById(R.id.verify_code_image);
        if (image != null && imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, image);
        }
        View refresh = view.findViewById(R.id.verify_code_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (image != null && imageUrl != null) {
                        ImageLoader.getInstance().displayImage(imageUrl, image);
                    }
                }
            });
        }
        final TextView input = (TextView) view.findViewById(R.id.verify_code_input);
        View confirm = view.findViewById(R.id.confirm_button);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (input != null && isEmptyString(input.getText())) {
                        showToast(activity, "请输入验证码", true);
                        return;
                    }
                    window.dismiss();
                }
            });
        }
        View close = view.findViewById(R.id.pop_dialog_close_button);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    // ---- keyboard --------------------------------------------------------------------------------------------

    public static void hidenputKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hidenputKeyboardImmediately(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hidenputKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Focuses the view and opens the keyboard after the delay (ms). */
    public static void showInputKeyboard(final Context context, final View view, long delay) {
        if (context == null || view == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delay);
    }

    // ---- screen ----------------------------------------------------------------------------------------------

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : app();
        return c.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }

    /** "width*height" in pixels. */
    public static String getResolution() {
        DisplayMetrics m = metrics(null);
        return m.widthPixels + "*" + m.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    // ---- device ----------------------------------------------------------------------------------------------

    public static String getDeviceID(Context context) {
        return DeviceInfoUtil.getDeviceId(context != null ? context : app());
    }

    public static String getIMEI(Context context) {
        return DeviceInfoUtil.getImei(context != null ? context : app());
    }

    public static String getIp(Context context) {
        return DeviceInfoUtil.getIpAddress2(context != null ? context : app());
    }

    public static String getVerName(Context context) {
        return BaseAppInfoUtil.getVersionName(context != null ? context : app());
    }

    public static String getChannelID() {
        String channel = BaseAppInfoUtil.getChannelId();
        return isEmptyString(channel) ? com.dp.android.elong.crash.constants.SDKConstants.channelId : channel;
    }

    /** "1" when the device is rooted, else "0". */
    public static String getIsRoot() {
        return DeviceInfoUtil.isRooted() ? "1" : "0";
    }

    /** The battery level in percent, or -1 when unknown. */
    public static int getBatteryInfo() {
        BatteryManager manager = (BatteryManager) app().getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Free memory in MB. */
    public static long getmem_UNUSED() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.availMem / (1024 * 1024);
    }

    /** The web view's own user agent with the app's name and version added. */
    public static String getUserAgent(Context context, WebSettings settings) {
        String base = settings != null ? settings.getUserAgentString() : null;
        if (base == null) {
            base = System.getProperty("http.agent", "");
        }
        String app = " elong/" + getVerName(context) + " channel/" + getChannelID();
        return base.contains(app.trim()) ? base : base + app;
    }

    /** The request header the services want (channel, device, version, OS). */
    public static RequestHeader buildRequestHeader() {
        RequestHeader header = new RequestHeader();
        Context context = app();
        header.ChannelId = getChannelID();
        header.DeviceId = getDeviceID(context);
        header.Version = getVerName(context);
        header.ClientType = 3;
        header.OsVersion = "android_" + android.os.Build.VERSION.RELEASE;
        header.Guid = getIMEI(context);
        header.PhoneType = android.os.Build.MODEL;
        header.ScreenSize = getResolution();
        return header;
    }

    /** A new trace id for a search, kept until the next one. */
    public static String getSearchTraceID() {
        searchTraceId = UUID.randomUUID().toString();
        return searchTraceId;
    }

    /** Straight-line distance in km between two points (latitude, longitude in degrees). */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378.137;
    }

    /**
     * A Baidu (BD-09) location as GPS (WGS-84) coordinates: BD-09 to GCJ-02, then, on the mainland, GCJ-02 to WGS-84
     * (Hong Kong and Macao maps carry no GCJ-02 shift).
     */
    public static GPSPoint convertBaidu2GPS(BDLocation location, boolean isHkOrMacao) {
        if (location == null) {
            return null;
        }
        double x = location.getLongitude() - 0.0065;
        double y = location.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        if (isHkOrMacao) {
            return new GPSPoint(gcjLat, gcjLng);
        }
        double[] d = gcjOffset(gcjLat, gcjLng);
        return new GPSPoint(gcjLat - d[0], gcjLng - d[1]);
    }

    private static double[] gcjOffset(double lat, double lng) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    // ---- files ----------------------------------------------------------------------------------------------

    private static boolean makeParent(String path) {
        File parent = new File(path).getParentFile();
        return parent == null || parent.exists() || parent.mkdirs();
    }

    /** Serializes the object to the file; false when it could not be written. */
    public static boolean saveObject(String path, Object object) {
        if (path == null || object == null || !makeParent(path)) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            LogWriter.logException(TAG, "saveObject " + path, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeObjectToFile(String path, Object object) {
        return saveObject(path, object);
    }

    /** The object serialized in the file, or null. */
    public static Object restoreObject(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return restoreObjectByBinarySystem(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    /** The object serialized in the stream (which is closed), or null. */
    public static Object restoreObjectByBinarySystem(InputStream in) {
        if (in == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(in);
            return ois.readObject();
        } catch (Exception e) {
            LogWriter.logException(TAG, "restoreObject", e);
            return null;
        } finally {
            closeQuietly(ois);
            closeQuietly(in);
        }
    }

    public static boolean saveStringData(String path, String data) {
        return writeStringToFile(path, data);
    }

    public static String restoreStringData(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return readStream(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeStringToFile(String path, String content) {
        if (path == null || content == null || !makeParent(path)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            LogWriter.logException(TAG, "writeStringToFile " + path, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Appends a line to the file. */
    public static void fileWriter(String path, String line) {
        if (path == null || line == null || !makeParent(path)) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(path, true);
            writer.write(line);
            writer.write('\n');
        } catch (Exception e) {
            LogWriter.logException(TAG, "fileWriter " + path, e);
        } finally {
            closeQuietly(writer);
        }
    }

    /** A raw resource as UTF-8 text, or null. */
    public static String readFileFromRaw(Context context, int rawId) {
        try {
            return readStream(context.getResources().openRawResource(rawId));
        } catch (Exception e) {
            LogWriter.logException(TAG, "readFileFromRaw", e);
            return null;
        }
    }

    private static String readStream(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /** The external storage root with a separator, or the app's files folder when there is none. */
    public static String getSDPath() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory();
        }
        if (dir == null && app() != null) {
            dir = app().getFilesDir();
        }
        return dir == null ? "" : dir.getAbsolutePath() + File.separator;
    }

    // ---- preferences -----------------------------------------------------------------------------------------

    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Keeps the service's switches ("SwitchInfos": Key, IsOpen 1 = on) for {@link #getAppSwitch}. */
    public static void saveAppSwitch(Context context, JSONObject config) {
        if (config == null) {
            return;
        }
        JSONArray switches = config.getJSONArray("SwitchInfos");
        if (switches == null) {
            return;
        }
        Context c = context != null ? context : app();
        SharedPreferences.Editor editor = c.getSharedPreferences(PREF_APP_SWITCH, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < switches.size(); i++) {
            JSONObject item = switches.getJSONObject(i);
            if (item != null && !isEmptyString(item.getString("Key"))) {
                editor.putBoolean(item.getString("Key"), item.getIntValue("IsOpen") == 1);
            }
        }
        editor.apply();
    }

    public static boolean getAppSwitch(String key, boolean defaultValue) {
        if (key == null || app() == null) {
            return defaultValue;
        }
        return prefs(PREF_APP_SWITCH).getBoolean(key, defaultValue);
    }

    /** Keeps how many days ahead the calendars may go, when the config says ("CalendarLimit"). */
    public static void getCalendarLimit(Context context, JSONObject config) {
        if (config == null || !config.containsKey("CalendarLimit")) {
            return;
        }
        int days = convertToInt(config.get("CalendarLimit"), 0);
        if (days > 0) {
            Context c = context != null ? context : app();
            c.getSharedPreferences(PREF_APP_SWITCH, Context.MODE_PRIVATE).edit().putInt("CalendarLimit", days).apply();
        }
    }

    public static void saveToGlobalLocal(String file, String key, String value) {
        app().getSharedPreferences(PREF_GLOBAL + "_" + file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Keeps the push client id and passes it on to where the user's push binding reads it. */
    public static void registPushID(Context context, String pushId) {
        if (isEmptyString(pushId)) {
            return;
        }
        savePushID2Local(pushId);
    }

    public static void savePushID2Local(String pushId) {
        prefs(PREF_PUSH).edit().putString("pushId", pushId).apply();
    }

    public static String getPushIDFromLocal() {
        return prefs(PREF_PUSH).getString("pushId", "");
    }

    /** Test accounts for internal builds ("account,password"), read from the debug settings. */
    public static String getAutoTestAccount(Context context) {
        Context c = context != null ? context : app();
        return android.preference.PreferenceManager.getDefaultSharedPreferences(c).getString("autoTestAccount", "");
    }

    /** Points the app's requests at another server (debug menu): empty goes back to the built-in servers. */
    public static void setServerURL(String url) {
        AppConstants.isDevServer = !isEmptyString(url);
        AppConstants.devServerUrl = isEmptyString(url) ? null : url;
    }

    // ---- cities ----------------------------------------------------------------------------------------------

    /** The hotel city id for a city name ("北京" or "北京市"), or "" when unknown. */
    public static String retriveCityId(Context context, String cityName) {
        if (isEmptyString(cityName)) {
            return "";
        }
        ArrayList data = CityDataUtil.getHotelCitiesData(context != null ? context : app());
        if (data == null || data.isEmpty() || !(data.get(0) instanceof Map)) {
            return "";
        }
        String name = cityName.trim();
        String bare = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        for (Object lines : ((Map) data.get(0)).values()) {
            if (!(lines instanceof List)) {
                continue;
            }
            for (Object line : (List) lines) {
                String[] fields = String.valueOf(line).split(",");
                if (fields.length >= 2 && (fields[0].equals(name) || fields[0].equals(bare))) {
                    return fields[fields.length - 1];
                }
            }
        }
        return "";
    }

    public static String retriveCityIdByCityName(Context context, String cityName) {
        return retriveCityId(context, cityName);
    }

    // ---- pages and jumps -------------------------------------------------------------------------------------

    public static void pushActivity(Activity activity) {
        if (activity != null && !s_activitiesStack.contains(activity)) {
            s_activitiesStack.push(activity);
        }
    }

    /** Removes the top page (or, given one, that page) from the stack. */
    public static void popActivity() {
        if (!s_activitiesStack.isEmpty()) {
            s_activitiesStack.pop();
        }
    }

    public static void popActivity(Activity activity) {
        s_activitiesStack.remove(activity);
    }

    public static Activity getTopActivity() {
        if (!s_activitiesStack.isEmpty()) {
            return s_activitiesStack.peek();
        }
        return BaseAppInfoUtil.getTopActivity();
    }

    /** Leaves the app: back to the home page, which closes itself and the process on "exit". */
    public static void exit(Activity activity, Class<?> homeClass) {
        if (activity == null) {
            return;
        }
        while (!s_activitiesStack.isEmpty()) {
            Activity a = s_activitiesStack.pop();
            if (a != activity && !a.isFinishing() && !homeClass.isInstance(a)) {
                a.finish();
            }
        }
        Intent intent = new Intent(activity, homeClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("exit", true);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Opens the home page on the given tab (0 home, 1 discover, 2 customer service, 3 mine). */
    public static void gotoTabHome(Context context, int tab) {
        Context c = context != null ? context : app();
        Intent intent = new Intent();
        intent.setClassName(c, TAB_HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("currentItem", tab);
        c.startActivity(intent);
    }

    /** Switches the home page's search to a tab (1 hotel, 2 flight, 3 train ...), optionally its overseas side. */
    public static void gotoHomeSearch(int index, boolean isGlobal, String extra) {
        BroadcastUtils.sendHomeSearch(index, isGlobal, extra);
    }

    /**
     * An ad was tapped: a web link opens in the app's web page, any other link is a page route
     * ("module.package/Page") opened by the component router.
     */
    public static void handleAdvClick(Activity activity, Object adv, String url) {
        if (activity == null || isEmptyString(url)) {
            return;
        }
        try {
            String link = url.trim();
            if (link.startsWith("http://") || link.startsWith("https://")) {
                Bundle extras = new Bundle();
                extras.putString("url", link);
                UIRouter.getInstance().openUri(activity, RouteConfig.WebViewActivity.getRoutePath(), extras);
            } else if (!UIRouter.getInstance().openUri(activity, link)) {
                LogWriter.logError(TAG, "no page for ad link " + link, (Throwable) null);
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, "handleAdvClick " + url, e);
        }
    }
}
