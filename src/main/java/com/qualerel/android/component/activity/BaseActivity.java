/*
 * Base activity that owns one HttpService per instance. It creates the service in onCreate,
 * dismisses its loading state in onPause and cancels all its requests in onDestroy, so request
 * methods belong between those points. On each resume it records the page to Track and reports a
 * page-access trace, using getPageName and any PageExtra. Font scale is reset when the base
 * context is attached, with a separate UiKit call from API 25 on. On API 26, for translucent or
 * floating window themes, it clears the stored orientation by reflection at creation and ignores
 * later orientation requests.
 */
package com.qualerel.android.component.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.network.HttpService;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.monitor.PermissionDenyMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionsDispatcher;
import com.qualerel.track.Track;
import com.qualerel.track.data.PageExtra;
import com.qualerel.utils.ui.UiKit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Activity的基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both deprecated fields are filled in onCreate. displayMetrics is reused from
     * MemoryCache.Instance.dm when that is set, so it may have been measured by an earlier
     * activity.
     */
    @Deprecated
    public LayoutInflater layoutInflater;//建议放到局部变量中
    @Deprecated
    public DisplayMetrics displayMetrics;//建议放到局部变量中
    private HttpService httpService;
    /**
     * One dispatcher serves both permission request methods. onRequestPermissionsResult hands it
     * every result.
     */
    private PermissionsDispatcher permissionsDispatcher = new PermissionsDispatcher();

    /**
     * 通过反射判断当前窗口主题是否为透明或浮动窗口
     */
    private boolean isTranslucentOrFloatingWindow() {
        boolean result = false;
        TypedArray ta = null;
        try {
            // Reads the platform's internal Window styleable array and the hidden
            // isTranslucentOrFloating method by reflection. If any step throws, the trace is
            // printed and false is returned, so both orientation workarounds are skipped.
            Class<?> style = Class.forName("com.android.internal.R$styleable");
            Field window = style.getField("Window");
            ta = obtainStyledAttributes((int[]) window.get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(null, ta);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return result;
    }

    /**
     * Android 8.0 下通过反射清除 ActivityInfo 中的 screenOrientation
     */
    private boolean clearActivityInfoOrientation() {
        try {
            Field activityInfo = Activity.class.getDeclaredField("mActivityInfo");
            activityInfo.setAccessible(true);
            ((ActivityInfo) activityInfo.get(BaseActivity.this)).screenOrientation = -1;
            activityInfo.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 页面统计的回调，子类可以通过实现此接口返回页面统计需要的一些参数
     */
    protected PageExtra getPageExtra() {
        return null;
    }

    public void reportPageAccess() {
        PageAccessMonitor monitor = TraceClient.getMonitor(PageAccessMonitor.class);
        monitor.setPageName(getPageName());
        // The type string is the same for every page built on this class. The network type is
        // sampled at report time.
        monitor.setType("page-na");
        monitor.setNetworkType(NetworkTypeUtil.getNetworkType(this));
        // getPageExtra is called again for the resource id. Without an extra, no resource id is
        // set.
        if (getPageExtra() != null) {
            monitor.setResourceId(getPageExtra().resourceId);
        }
        monitor.putSysLowMem(this);
        monitor.report();
    }

    /**
     * 返回当前页面的名字
     */
    public String getPageName() {
        // This name is used both as the Track page key and as the trace page name, so overriding
        // it renames the page in both.
        return getClass().getSimpleName();
    }

    /**
     * 发送请求
     */
    public String sendRequest(Requester requester, IRequestListener requestListener) {
        // Sends with no dialog config. httpService is assigned in onCreate, so calling this before
        // then throws a NullPointerException.
        return httpService.send(requester, null, requestListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 25 the font scale is reset on the new context's resources. From API 25 on, the
        // configuration-based variant is used instead.
        if (currentapiVersion < Build.VERSION_CODES.N_MR1) {
            UiKit.resetFontScale(newBase.getResources());
        } else {
            UiKit.resetFontScale17(this, newBase.getResources().getConfiguration());
        }
    }

    public void requestAppPermissions(Activity activity, final String[] requestPermission,
                                      final int permissionRequestCode,
                                      final PermissionListener listener) {
        // Uses the dispatcher's requestPermissions. requestPermissionsWithListener passes the same
        // arguments to requestPermissionsLegacy.
        permissionsDispatcher.requestPermissions(activity, requestPermission, permissionRequestCode, listener);
    }

    public void cancelRequestByTag(String tag) {
        httpService.cancelRequest(tag);
    }

    public String sendRequestWithDialog(Requester requester, DialogConfig config, IRequestListener requestListener) {
        return httpService.send(requester, config, requestListener);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme, the request is dropped. Every other case
        // is passed through to the platform.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) && (isTranslucentOrFloatingWindow())) {
            return;      //8.0 透明或浮动窗口下不设置屏幕方向
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void requestPermissionsWithListener(Activity activity, final String[] requestPermission,
                                               final int permissionRequestCode,
                                               final PermissionListener listener) {
        permissionsDispatcher.requestPermissionsLegacy(activity, requestPermission, permissionRequestCode, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloatingWindow()) {
            // Runs before super.onCreate, so the stored orientation is already cleared when the
            // base class sets up the activity.
            clearActivityInfoOrientation();
        }
        // Created before super.onCreate, so code reached from there, such as restored fragments,
        // can already send requests.
        httpService = new HttpService(this);
        super.onCreate(savedInstanceState);
        // Restores the shared cache from the saved bundle. onSaveInstanceState writes it back with
        // MemoryCache.set.
        MemoryCache.get(savedInstanceState);
        displayMetrics = MemoryCache.Instance.dm;
        // Metrics are measured only when the cache has none, then stored for later activities to
        // reuse.
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            MemoryCache.Instance.dm = displayMetrics;
        }
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request still tracked by this activity's service is cancelled when the activity is
        // destroyed.
        httpService.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // dismissLoading is called with null on every pause.
        httpService.dismissLoading(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles the result first. Then a fresh PermissionDenyMonitor receives
        // every permission with its grant result and reports it.
        permissionsDispatcher.onRequestPermissionsResultDefault(requestCode, permissions, grantResults);
        PermissionDenyMonitor monitor = new PermissionDenyMonitor();
        monitor.addDeniedPermissions(permissions, grantResults);
        monitor.report();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so each return is recorded
        // and reported again.
        Track.getInstance(getApplication()).trackPageExtra(getPageName(), getPageExtra());
        reportPageAccess();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MemoryCache.set(outState);
    }
}
