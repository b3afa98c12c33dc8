package com.velralio.payment.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dp.android.elong.Utils;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.dialogutil.PaymentDialogUtil;
import com.velralio.payment.entity.newpayment.TradeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The payment module's static helpers, written from their callers: emptiness checks, amounts, card numbers, the
 * transport form of card numbers and passwords, dialogs, toasts, keyboard and activity animations.
 */
public class PaymentUtil {

    /** Certificate type sent for each row of the certificate pick list (ID card, passport, other). */
    public static final int[] IDTYPE_INDEX4CREDITCARD = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** The pick-list listener of the payment screens (the app's own one). */
    public interface IValueSelectorListener extends com.velralio.interfaces.IValueSelectorListener {
    }

    // ---- emptiness and numbers -------------------------------------------------------------------------------

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().length() == 0 || "null".equals(value.toString());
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
        return false;
    }

    public static boolean isEmptyObject(Object value) {
        return isEmpty(value);
    }

    public static boolean isEmptyString(Object value) {
        return isEmpty(value);
    }

    public static boolean isEmptyValue(Object value) {
        return isEmpty(value);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static int convertToInt(Object value, int defaultValue) {
        return Utils.convertToInt(value, defaultValue);
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        return Utils.convertToInt(value, defaultValue);
    }

    /** Two decimals, half up. */
    public static double roundPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundAmount(double amount) {
        return roundPrice(amount);
    }

    public static double roundToTwoDecimals(double amount) {
        return roundPrice(amount);
    }

    public static double roundRate(double rate) {
        return new BigDecimal(rate).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** "12", "12.5", "12.35": no trailing zeros. */
    public static String formatAmount(double amount) {
        BigDecimal d = BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static String formatPrice(double price) {
        return formatAmount(price);
    }

    public static double formatOrderAmt(double amount) {
        return roundPrice(amount);
    }

    public static boolean hasPaidAmount(TradeInfo tradeInfo) {
        return tradeInfo != null && tradeInfo.getPaidAmt() != null && tradeInfo.getPaidAmt().doubleValue() > 0;
    }

    // ---- text checks and card numbers ------------------------------------------------------------------------

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNo(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /** Digits only (spaces and other separators dropped). */
    public static String normalizeText(String text) {
        return text == null ? "" : text.replaceAll("[^0-9A-Za-z]", "");
    }

    public static String formatCardNo(String cardNo) {
        return normalizeText(cardNo);
    }

    public static String formatCardNumber(String cardNo) {
        return normalizeCardNumber(cardNo);
    }

    public static String formatCertificateNo(String certificateNo) {
        return certificateNo == null ? null : encrypt(certificateNo.trim().toUpperCase(Locale.US));
    }

    /** The last four digits of a card number ("" when shorter). */
    public static String convertCardNumber(String cardNo) {
        String n = normalizeText(cardNo);
        return n.length() < 4 ? n : n.substring(n.length() - 4);
    }

    /** The first twelve digits of a card number (the bin lookup needs no more); null when empty. */
    public static String processCardNumber(String cardNo) {
        if (isEmpty(cardNo)) {
            return null;
        }
        String n = normalizeText(cardNo);
        return n.length() > 12 ? n.substring(0, 12) : n;
    }

    /** A stored (transport-form) card number back to its digits. */
    public static String normalizeCardNumber(String cardNo) {
        return normalizeText(decryptString(cardNo));
    }

    public static String encodeCardNumber(String cardNo) {
        return encrypt(normalizeText(cardNo));
    }

    /** "yyyy-MM-dd" (or a JSON date) to "yyyy年MM月dd日"; "" when it can't be read. */
    public static String formatDate(String date) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d = in.parse(date.trim());
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(d);
        } catch (Exception e) {
            return "";
        }
    }

    public static Calendar getCalendar() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static int daysBetween(Calendar from, Calendar to) {
        return Utils.getDaysBetween(from, to);
    }

    // ---- transport form of card numbers, passwords and request parameters ------------------------------------

    /** Card numbers, certificate numbers and passwords leave the app in this form: Base64 of their UTF-8 text. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    public static String encodeRequestParam(String text) {
        return encrypt(text);
    }

    public static String decryptString(String text) {
        if (isEmpty(text)) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    // ---- configuration -----------------------------------------------------------------------------------------

    public static String resolveUrl(String url) {
        return url == null ? "" : (url.endsWith("/") ? url : url + "/");
    }

    public static String getReturnUrl(int paymentProviderId) {
        return PaymentConfig.cashierBaseUrl + "return/" + paymentProviderId;
    }

    public static String getAbType() {
        return String.valueOf(PaymentCountlyUtils.getPaymentMvtConfig());
    }

    public static boolean isSingleListMode() {
        return false;
    }

    public static boolean isSinglePayMethodContainer() {
        return false;
    }

    /** The experiment value from the configured MVT class, or the default when it can't be read. */
    public static String invokeStaticMethod(String expId, String varId, String defaultValue) {
        try {
            Class<?> cls = Class.forName(PaymentConfig.mvtClassName);
            Method m = cls.getMethod(PaymentConfig.mvtMethodName, String.class, String.class, String.class);
            Object v = m.invoke(null, expId, varId, defaultValue);
            return v == null ? defaultValue : v.toString();
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static boolean isTablet() {
        return false;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    // ---- files ---------------------------------------------------------------------------------------------------

    public static Object readObjectFromFile(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObjectToFile(String path, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(value);
        } catch (Exception e) {
            PaymentLogWriter.logException2("saveObjectToFile", path, e);
        }
    }

    // ---- views -----------------------------------------------------------------------------------------------------

    public static CharSequence getSpannableText(String text, int tailLength, float headScale, float tailScale,
                                                int headColor, int tailColor) {
        SpannableString s = new SpannableString(text);
        int split = Math.max(0, text.length() - tailLength - 1);
        s.setSpan(new RelativeSizeSpan(headScale), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(headColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(tailScale), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(tailColor), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static void setListViewHeightByItems(ListView listView, int maxItems) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        int n = Math.min(adapter.getCount(), maxItems);
        for (int i = 0; i < n; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, n - 1);
        listView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeightByItems(listView, Integer.MAX_VALUE);
    }

    public static void setListViewHeight(ListView listView, int count) {
        setListViewHeightByItems(listView, count);
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInputDelayed(final Context context, final View view, long delayMillis) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMillis);
    }

    /** The SMS button counts down 60 seconds before it can send again. */
    public static void startResendCountdown(final Button button, final Context context) {
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                resetCodeButton(button, context);
            }
        }.start();
    }

    public static void resetCodeButton(Button button, Context context) {
        button.setEnabled(true);
        button.setText("获取验证码");
    }

    // ---- toasts and dialogs -----------------------------------------------------------------------------------------

    public static void showToast(Context context, String message, boolean isShort) {
        Toast.makeText(context, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, true);
    }

    public static void showToast(Context context, int messageId, boolean isShort) {
        showToast(context, context.getString(messageId), isShort);
    }

    public static void showToastByFlag(Context context, String message, boolean isShort) {
        showToast(context, message, isShort);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message, true);
    }

    public static void showHint(Context context, String message) {
        showToast(context, message, false);
    }

    public static void showInfoMessage(Context context, String message) {
        PaymentDialogUtil.showHttpError(context, null, message, null);
    }

    public static void showInfoMessageRes(Context context, int messageId, boolean cancelable) {
        showInfoMessage(context, context.getString(messageId));
    }

    public static void showInfo(Context context, String message) {
        showInfoMessage(context, message);
    }

    public static void showInfo(Context context, String message, boolean cancelable) {
        showInfoMessage(context, message);
    }

    public static void showInfo(Context context, int messageId, boolean cancelable) {
        showInfoMessage(context, context.getString(messageId));
    }

    public static void showMessage(Context context, String message) {
        showInfoMessage(context, message);
    }

    public static void showMessage(Context context, String message, boolean cancelable) {
        showInfoMessage(context, message);
    }

    public static void showDialog(Context context, String message) {
        showInfoMessage(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showInfoMessage(context, message);
    }

    public static void showInfoDialog(Context context, String message, boolean cancelable) {
        showInfoMessage(context, message);
    }

    public static void showInfoDialog(Context context, String message, IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpError(context, null, message, listener);
    }

    public static void showInfoDialog(Context context, String message, IHttpErrorConfirmListener listener,
                                      boolean cancelable) {
        PaymentDialogUtil.showHttpError(context, null, message, listener);
    }

    public static void showErrorConfirmDialog(Context context, String message, IHttpErrorConfirmListener listener,
                                              boolean cancelable) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, null, message, "确定", "取消", listener);
    }

    public static void showConfirmDialog(Context context, String message, IHttpErrorConfirmListener listener,
                                         boolean cancelable) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, null, message, "确定", "取消", listener);
    }

    public static void showErrorDialog(Context context, String message, IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpError(context, null, message, listener);
    }

    public static void showErrorConfirmDialog(Context context, String message, IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpError(context, null, message, listener);
    }

    public static void showHttpErrorDialog(Context context, String message, IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpError(context, null, message, listener);
    }

    public static void showHttpErrorDialog(Context context, String message, IHttpErrorConfirmListener listener,
                                           boolean cancelable) {
        PaymentDialogUtil.showHttpError(context, null, message, listener);
    }

    public static void showConfirmDialog(Context context, String message, IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, null, message, "确定", "取消", listener);
    }

    /** Message, confirm text (onHttpErrorConfirm), cancel text (onHttpContinue). */
    public static void showConfirmDialog(Context context, String message, String positiveText, String negativeText,
                                         IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, null, message, positiveText, negativeText, listener);
    }

    /** The listener hears BUTTON_NEGATIVE for the first text, BUTTON_POSITIVE for the second. */
    public static void showConfirmDialog(Context context, String title, String message, final String negativeText,
                                         String positiveText, final DialogInterface.OnClickListener listener) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, title, message, positiveText, negativeText,
                new IHttpErrorConfirmListener() {
                    @Override
                    public void onHttpErrorConfirm(com.velralio.framework.netmid.ElongRequest request) {
                        if (listener != null) {
                            listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onHttpContinue(com.velralio.framework.netmid.ElongRequest request) {
                        if (listener != null) {
                            listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
    }

    /** Two listeners: the first hears the negative text's button, the second the positive one. */
    public static void showConfirmDialog(Context context, String title, String message, String negativeText,
                                         String positiveText, final DialogInterface.OnClickListener negativeListener,
                                         final DialogInterface.OnClickListener positiveListener) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, title, message, positiveText, negativeText,
                new IHttpErrorConfirmListener() {
                    @Override
                    public void onHttpErrorConfirm(com.velralio.framework.netmid.ElongRequest request) {
                        if (positiveListener != null) {
                            positiveListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onHttpContinue(com.velralio.framework.netmid.ElongRequest request) {
                        if (negativeListener != null) {
                            negativeListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
    }

    public static void showConfirmDialogWithButtons(Context context, String message, String positiveText,
                                                    String negativeText, IHttpErrorConfirmListener listener) {
        PaymentDialogUtil.showHttpErrorWithButtons(context, null, null, message, positiveText, negativeText, listener);
    }

    /** 100: security code, 101: expiry date, 102: holder name. */
    public static void showDetailDialog(Context context, int which) {
        String message = which == 100 ? "安全码是卡背面签名栏末尾的3位数字" : which == 101 ? "有效期印在卡的正面，格式为月/年" : "持卡人姓名须与办卡时填写的一致";
        showInfoMessage(context, message);
    }

    public static void showPopupDetailGuidance(Context context, int which) {
        showDetailDialog(context, which);
    }

    public static void popupValueSingleCheckList(Activity activity, int id, CharSequence title, BaseAdapter adapter,
                                                 int checked, com.velralio.interfaces.IValueSelectorListener listener) {
        Utils.popupValueSingleCheckList(activity, id, title, adapter, checked, listener);
    }

    public static void showSelectorDialog(Activity activity, int id, CharSequence title, BaseAdapter adapter,
                                          int checked, com.velralio.interfaces.IValueSelectorListener listener) {
        Utils.popupValueSingleCheckList(activity, id, title, adapter, checked, listener);
    }

    /** Closes the loading / timeout dialogs of a payment screen. */
    public static void dismissDialog(Activity activity) {
        if (activity instanceof com.velralio.payment.base.BaseNetActivity) {
            ((com.velralio.payment.base.BaseNetActivity<?>) activity).dismissAllDialog();
        }
    }

    // ---- activity lifecycle ---------------------------------------------------------------------------------------

    public static void applyStartAnimation(Activity activity) {
    }

    public static void applyBackAnimation(Activity activity) {
    }

    public static void applyFadeInAnimation(Activity activity) {
    }

    public static void applyFadeOutAnimation(Activity activity) {
    }

    public static void prepareFinish(Activity activity) {
        hideSoftInput(activity);
    }

    public static void beforeFinish(Activity activity) {
        hideSoftInput(activity);
    }

    public static void afterFinish(Activity activity) {
    }

    /** Clears the pay-result flags the third-party pay screens keep for the activity. */
    public static void clearPaymentState(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            activity.getIntent().removeExtra("payResult");
        }
    }

    public static void release(Activity activity) {
    }

    public static void releaseActivity(Activity activity) {
    }

    public static void releaseResources(Activity activity) {
    }
}
