/*
 * Answers app-level questions from lazily cached package data, the current process and stored
 * preferences. Label, package name, version and process name are each read once from
 * PackageManager or the runtime and kept in static fields. The package name decides isElongApp,
 * which picks how privacy consent is stored and, inside BasePrefUtil, whether values are
 * encrypted. In the matched apps consent is two encrypted version numbers: setPrivacyPolicyVersion
 * raises the newest one, recordPrivacyPolicyAgreed copies it into the agreed one, and
 * isPrivacyPolicyUpdated compares them. Top activity and foreground state come from one lifecycle
 * listener, which receives callbacks only after registerLifecycle attaches it.
 */
package com.velralio.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velralio.base.BaseApplication;
import com.velralio.base.listener.ActivityLifeCycleListener;
import com.qualerel.utils.date.DateGetter;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * app 级基础信息工具类
 */
public class BaseAppInfoUtil {

    /**
     * Cached by getProcessName. It stays null while neither lookup succeeds, so each call retries.
     */
    private static String processName;

    /**
     * An empty string marks "not loaded yet" for the double-checked lookup in getPackageName2;
     * appLabel below works the same way.
     */
    private static String packageName = "";

    private static String appLabel = "";

    /**
     * Null until getVersionName succeeds; versionCode likewise uses 0 as "not loaded".
     */
    private static volatile String versionName;

    private static volatile int versionCode;

    private static List<String> packageNames = new ArrayList<String>();

    static {
        packageNames.add("com.dp.android.elong");
        packageNames.add("com.velralio.hotel.ui");
        packageNames.add("com.velralio.app.lite");
        packageNames.add("com.qualerel.topspeed");
        packageNames.add("com.qualerel.travel");
        packageNames.add("com.qualerel.android");
    }

    /**
     * 获取当前 context 的 Activity
     * @param context
     * @return 返回当前 Activity
     */
    public static Activity getActivity(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until an Activity appears. An
        // Application context ends at a base context that is not a wrapper, which gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * 获取 app label
     * 
     * @return AppLabel
     */
    public static String getAppLabel(Context context) {
        try {
            if (TextUtils.isEmpty(appLabel)) {
                synchronized (BaseAppInfoUtil.class) {
                    // Checked again inside the lock so that two threads racing here load the label
                    // only once.
                    if (TextUtils.isEmpty(appLabel)) {
                        PackageInfo packageInfo = context
                                .getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0);
                        int labelRes = packageInfo.applicationInfo.labelRes;
                        // A label resource id of 0 means there is no localized label, so the raw
                        // nonLocalizedLabel is tried next.
                        if (labelRes != 0) {
                            appLabel = context.getResources().getString(labelRes);
                        }

                        if (TextUtils.isEmpty(appLabel)) {
                            if (packageInfo.applicationInfo.nonLocalizedLabel != null) {
                                appLabel = packageInfo.applicationInfo.nonLocalizedLabel
                                        .toString();

                                // For example, a raw label "Travel-beta" becomes "Travel".
                                if (!TextUtils.isEmpty(appLabel) && appLabel.contains("-")) {
                                    // 只保留第一个 "-" 之前的部分
                                    appLabel = appLabel.split("-")[0];
                                }
                            }
                        }
                    }
                }
            }
            // Stays empty when neither label source exists, and then the next call looks it up
            // again.
            return appLabel;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null context, gives an empty label without caching it.
            return "";
        }
    }

    /**
     * 获取 app label
     *
     * @return AppLabel
     */
    public static String getAppLabelFromApp() {
        return getAppLabel(BaseApplication.getInstance());
    }

    /**
     * 获取 app 包名
     *
     * @return PackageName 包名
     */
    public static String getPackageName2(Context context) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                synchronized (BaseAppInfoUtil.class) {
                    if (TextUtils.isEmpty(packageName)) {
                        PackageInfo packageInfo = context
                                .getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0);
                        packageName = packageInfo.packageName;
                    }
                }
            }
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取 app 版本号
     *
     * @return VersionName 版本号
     */
    public static String getVersionName(Context context) {
        // Retries on each call while empty. If the package cannot be found, the result stays null.
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static String getChannelId() {
        // Read through the encrypted-file path, so it is decrypted and memory-cached like other
        // file values.
        return BasePrefUtil.getStringFromFile("channelId", "channelId");
    }

    /**
     * 获取 app 包名
     *
     * @return PackageName 包名
     */
    public static String getPackageNameFromApp() {
        return getPackageName2(BaseApplication.getInstance());
    }

    /**
     * 获取顶层 Activity
     *
     * @return
     */
    public static Activity getTopActivity() {
        // Reflects only the activity callbacks received after registerLifecycle has attached
        // lifeCycleListener.
        return lifeCycleListener.getCurrentActivity();
    }

    /**
     * 获取用户存储的特征标识
     */
    public static String getUserFeatureFlag() {
        // The String default makes parseValue return the stored text unchanged, and an absent
        // entry reads as "".
        String flag = BasePrefUtil.getTypedFromFile("elong_flutter", "UserFeature", "");
        if (TextUtils.isEmpty(flag))
            return "";
        // A stored "YES" maps to "1", any other stored text to "0", and nothing stored to "".
        return flag.equals("YES") ? "1" : "0";
    }

    /**
     * 获取app versionName
     *
     * @return
     */
    public static String getVersionNameFromApp() {
        return getVersionName(BaseApplication.getInstance());
    }

    /***
     * 获取versionCode
     */
    public static final int getVersionCode() {
        // A value of 0 or less means not loaded yet. A failed lookup leaves 0, so later calls
        // retry.
        if (versionCode <= 0) {
            try {
                versionCode = BaseApplication
                        .getInstance()
                        .getPackageManager()
                        .getPackageInfo(BaseApplication.getInstance().getPackageName(),
                                0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public static boolean isElongApp() {
        // True for either of the two exact package names or for any package starting with the
        // listed prefix. An empty package name from a failed lookup gives false.
        String pkg = getPackageNameFromApp();
        if ("com.velralio.hotel.ui".equals(pkg)) return true;
        else if ("com.dp.android.elong".equals(pkg)) return true;
        else return !TextUtils.isEmpty(pkg) && pkg.startsWith("com.velralio.app");
    }

    /**
     * app 是否处于前台
     * false, app goes to Background; true, App goes to Foreground.
     *
     * @return boolean true, App goes to Foreground; false, app goes to Background
     */
    public static boolean isForeground() {
        return lifeCycleListener.isListening();
    }

    /**
     * The OAID may be read once the user has agreed to the current privacy policy.
     */
    public static boolean isOaidAllowed() {
        // Example: agreed version 3 and newest version 3 is not an update, so this returns true.
        // Once the newest becomes 4, it returns false until agreement is recorded again.
        return !isPrivacyPolicyUpdated();
    }

    /** The Baidu location SDK stays off while the "baidu_sdk_disabled" switch is set. */
    public static boolean isBaiduSdkDisabled() {
        return BasePrefUtil.getValueOrDefault("baidu_sdk_disabled", false);
    }

    public static boolean isGuest() {
        // Defaults to true, so a device with no stored flag counts as a guest.
        return BasePrefUtil.getValueOrDefault("IS_GUEST", true);
    }

    /**
     * app 隐私policy是否更新
     *
     * @return 任一版本未记录或两个版本不一致时为 true
     */
    public static boolean isPrivacyPolicyUpdated() {
        // The defaults differ (0 and -1), but both fall under the <= 0 checks, so a missing value
        // on either side reads as updated.
        int source = BasePrefUtil.getValueOrDefault("NEW_USER_PRIVACY_POLICY_VERSION", 0);
        int pre = BasePrefUtil.getValueOrDefault("PRE_USER_PRIVACY_POLICY_VERSION", -1);
        return (pre <= 0) || (source <= 0) || (source != pre);
    }

    public static boolean isPrivacyDialogShown() {
        // Only the exact string "1" counts. For apps outside isElongApp, recordPrivacyPolicyAgreed
        // writes it and clearPrivacyState blanks it.
        return "1".equals(BasePrefUtil.getGlobalPrefs(BaseApplication.getInstance()).getString("lauch_privacy_dialog_show_20190801", ""));
    }

    /**
     * 设置url白名单
     *
     * @param urls
     */
    public static void setUrlWhiteList(String urls) {
        // Expects a comma-separated list of domains, as parsed in isUrlInWhiteList, and stores it
        // encrypted in the default pref file.
        BasePrefUtil.putEncrypted("URL_WHITE_LIST", urls);
    }

    public static boolean isMainProcess(Context context) {
        // A secondary process is usually named as the package plus a suffix such as ":remote", so
        // only the process whose name equals the package name passes. An unknown (null) process
        // name also gives false.
        if ((TextUtils.isEmpty(context.getPackageName())) || (!context.getPackageName().equals(getProcessName(context)))) {
            return false;
        }
        return true;
    }

    public static String getProcessName(@NonNull Context context) {
        // Tries the API 28+ call, then reflection. A null result is not cached, so both are tried
        // again next time.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromApi();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return processName;
    }

    public static boolean isUrlInWhiteList(String url) {
        String u = BasePrefUtil.getEncrypted("URL_WHITE_LIST");
        // With no stored list, every URL is allowed. Once a list exists, an empty or null url is
        // rejected.
        if (!TextUtils.isEmpty(u)) {
            String[] urls = u.split(",");
            if (!TextUtils.isEmpty(url)) {
                String host = "";
                int port = -1;
                try {
                    // A malformed url leaves host empty and port -1, so the host check below
                    // rejects it.
                    URL uri = new URL(url);
                    host = uri.getHost();
                    port = uri.getPort();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // URL.getPort returns -1 only when the url names no port, so any explicit port is
                // rejected, even the scheme default.
                if (port != -1) {
                    return false;
                }
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                String lowerHost = host.toLowerCase(Locale.ROOT);
                for (String s : urls) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    // Entries are trimmed and a leading dot is dropped, then matched
                    // case-insensitively against the host itself or any subdomain of it.
                    s = s.trim();
                    if (s.startsWith(".")) {
                        s = s.substring(1);
                    }
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    String domain = s.toLowerCase(Locale.ROOT);
                    // Example: entry ".Shop.test" becomes "shop.test". Host "m.shop.test" matches
                    // through the suffix ".shop.test", while "myshop.test" does not, because the
                    // dot is required.
                    if (lowerHost.equals(domain) || lowerHost.endsWith("." + domain)) {
                        return true;
                    }
                }
            }
        } else
            return true;
        return false;
    }

    private static String getProcessNameFromApi() {
        // Application.getProcessName exists only from API 28. Older releases return null here and
        // fall through to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName();
        return null;
    }

    private static String getCurrentProcessNameReflect() {
        String currentProcessName = null;
        try {
            // Loads ActivityThread without initializing it and calls its static
            // currentProcessName. Any Throwable along the way yields null.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                currentProcessName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    public static void hideSoftInput(EditText editText) {
        // A null EditText is ignored. Otherwise the keyboard is hidden for the window the field is
        // attached to.
        if (editText != null) {
            ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void setUserFeature(String featureFlag) {
        BasePrefUtil.putObjectToFile("elong_flutter", "UserFeature", featureFlag);
    }

    /**
     * Shared by getTopActivity, isForeground and the register/unregister pair. It is created
     * during class initialization, so it exists before any method runs.
     */
    private final static ActivityLifeCycleListener lifeCycleListener = new ActivityLifeCycleListener();

    public static void unregisterLifecycle(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifeCycleListener);
    }

    public static void registerLifecycle(Application application) {
        lifeCycleListener.reset();
        application.registerActivityLifecycleCallbacks(lifeCycleListener);
    }

    public static void clearPrivacyState() {
        // In the matched apps, undoing consent sets the agreed version to -1, which makes
        // isPrivacyPolicyUpdated true. Other apps blank the consent time and dialog flag instead.
        if (BaseAppInfoUtil.isElongApp()) {
            BasePrefUtil.putEncryptedObject("PRE_USER_PRIVACY_POLICY_VERSION", -1);
        } else {
            BasePrefUtil.getGlobalPrefs(BaseApplication.getInstance()).putLong("launch_privacy_local_time", -1L).apply2();
            BasePrefUtil.getGlobalPrefs(BaseApplication.getInstance()).putString("lauch_privacy_dialog_show_20190801", "").apply2();
        }
    }

    public static void setGuest(boolean state) {
        BasePrefUtil.putEncryptedObject("IS_GUEST", state);
    }

    public static void setPrivacyPolicyVersion(int version) {
        // Only raises the stored newest version. With 3 stored, 2 is ignored and 5 is written;
        // after that, an agreed version of 3 reads as updated.
        if (version > BasePrefUtil.getValueOrDefault("NEW_USER_PRIVACY_POLICY_VERSION", 0)) {
            BasePrefUtil.putEncryptedObject("NEW_USER_PRIVACY_POLICY_VERSION", version);
        }
    }

    public static void recordPrivacyPolicyAgreed() {
        if (BaseAppInfoUtil.isElongApp()) {
            // Copies the newest version into the agreed one so the two compare equal. When no
            // newest version exists yet, 1 is written to both, so isPrivacyPolicyUpdated still
            // becomes false.
            int pre = BasePrefUtil.getValueOrDefault("NEW_USER_PRIVACY_POLICY_VERSION", 0);
            if (pre == 0) {
                BasePrefUtil.putEncryptedObject("NEW_USER_PRIVACY_POLICY_VERSION", 1);
                BasePrefUtil.putEncryptedObject("PRE_USER_PRIVACY_POLICY_VERSION", 1);
            } else {
                BasePrefUtil.putEncryptedObject("PRE_USER_PRIVACY_POLICY_VERSION", pre);
            }
        } else {
            // Outside the matched apps, consent is a time from DateGetter's server clock plus the
            // "1" flag that isPrivacyDialogShown reads.
            BasePrefUtil.getGlobalPrefs(BaseApplication.getInstance()).putLong("launch_privacy_local_time", DateGetter.getInstance().getServerTimeMillis()).apply2();
            BasePrefUtil.getGlobalPrefs(BaseApplication.getInstance()).putString("lauch_privacy_dialog_show_20190801", "1").apply2();
        }
    }
}
