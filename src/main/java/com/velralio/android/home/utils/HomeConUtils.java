/*
 * Home-screen helpers: emptiness checks, a GMT+08:00 date formatter, name shortening, dp and
 * screen-width metrics, and opening WebViewActivity. The openWebView overloads fill in defaults
 * and end in the six-argument version, which starts the activity; appendSessionParams adds the
 * current user's session token to a URL's query.
 */
package com.velralio.android.home.utils;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.myelong.usermanager.User;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class HomeConUtils {

    public static final boolean isEmpty(Object obj) {
        // Empty means null, a toString that is blank after trimming, or an object equal to the
        // exact string null.
        if (obj == null || "".equals(obj.toString().trim()) || "null".equals(obj)) {
            return true;
        } else {
            return false;
        }
    }

    public static SimpleDateFormat getDateFormat(String template) {
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));//中国标准时区
        return sdf;
    }

    public static String shortenText(String nameText) {
        if (com.velralio.utils.StringUtils.isBlankString(nameText))
            return "";
        // Trimmed names shorter than 5 characters are returned whole; longer ones keep two
        // characters at each end, so Shanghai becomes Sh...ai and a 5-character name grows to 7.
        if (nameText.trim().length() < 5) {
            return nameText.trim();
        }

        return nameText.trim().substring(0, 2) + "..."
                + nameText.trim().substring(nameText.trim().length() - 2, nameText.trim().length());
    }

    /**
     * 若集合为空或null，返回true
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 打开WebView
     */
    public static void openWebView(Context activity, String url, String title, boolean isNeedHead) {
        // Opens without appending session parameters and with no custom UA.
        openWebView(activity, url, title, isNeedHead, false);
    }

    /**
     * 打开WebView
     *
     * @param isNeedAddressAppendSessionToken 链接是否需要在末尾追加是否已登录的参数
     */
    public static void openWebView(Context activity, String url, String title, boolean isNeedHead,
                                   boolean isNeedAddressAppendSessionToken) {
        openWebView(activity, url, title, "", isNeedHead, isNeedAddressAppendSessionToken);
    }

    /**
     * 打开WebView
     *
     * @param isNeedAddressAppendSessionToken 链接是否需要在末尾追加是否已登录的参数
     */
    public static void openWebView(Context activity, String url, String title, String UA, boolean isNeedHead,
                                   boolean isNeedAddressAppendSessionToken) {
        // A blank url returns without doing anything; any exception, such as one from
        // startActivity, is printed and swallowed.
        try {
            if (com.velralio.utils.StringUtils.isBlankString(url)) {
                return;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);

            if (!com.velralio.utils.StringUtils.isBlankString(title)) {
                intent.putExtra("title", title);
            }
            if (!com.velralio.utils.StringUtils.isBlankString(UA)){
                intent.putExtra("UA",UA);
            }
            intent.putExtra("isNeedHead", isNeedHead);
            // Only the flag is passed under needsession; the URL itself is sent unchanged.
            intent.putExtra("needsession", isNeedAddressAppendSessionToken);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float value) {
        float v = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10 dp give 28
        // px.
        return (int) (v * value + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);

        return manager.getDefaultDisplay().getWidth();
    }

    /**
     * 给地址后缀添加session
     */
    public static String appendSessionParams(String address) {
        if (isEmpty(address)) {
            return "";
        }
        if (address.contains("http://")) {
            address = address.replace("http://", "https://");
        }
        StringBuffer addressBuffer = new StringBuffer(address);
        String elongSessionAppendParamPrefix = "sessiontoken=" + User.getInstance().getSessionToken() + "&" + "session_token=" + User.getInstance().getSessionToken() + "&" + "randomId=" + System.currentTimeMillis() +"&";
        // Parameters go right after the last ?, or before the last # together with a new ?, or at
        // the end; path?x=1 becomes path?sessiontoken=T&session_token=T&randomId=N&x=1, with N the
        // current millis.
        int questionMarkIndex = addressBuffer.lastIndexOf("?");
        int poundSignIndex = addressBuffer.lastIndexOf("#");
        if (questionMarkIndex >= 0) {
            addressBuffer.insert(questionMarkIndex + 1,
                    elongSessionAppendParamPrefix);
        } else if (poundSignIndex >= 0) {
            addressBuffer.insert(poundSignIndex, "?"
                    + elongSessionAppendParamPrefix);
        } else {
            // With neither ? nor #, the result ends in a trailing &.
            addressBuffer.append("?" + elongSessionAppendParamPrefix);
        }
        return addressBuffer.toString().trim();
    }

}
