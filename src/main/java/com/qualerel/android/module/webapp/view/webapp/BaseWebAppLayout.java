/*
 * Hosts a WebView in a RelativeLayout, sets up its settings when constructed, and loads one URL,
 * linking it to a WebAppImpl that uses the page's WebAppInterface. It also listens to background
 * tasks. Pending tasks are kept in a list, and results are dropped once the view is detached or
 * the activity is finishing. Type-0 tasks 100, 105 and 106 share JSON error handling. That
 * handling shows toasts, and on a session error it logs the user out and opens the login route
 * once, guarded by needLogin. Attach and detach events keep detached and resultHandled current.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.PriceRangeDataUtil;
import com.dp.android.elong.Utils;
import com.dp.android.webview.WebAppImpl;
import com.qualerel.android.module.webapp.view.interfaces.WebAppHandleHelper;
import com.qualerel.android.module.webapp.view.interfaces.WebAppInterface;
import com.qualerel.elong.webview.R;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;

/**
 * webapp容器基类
 *
 */
public class BaseWebAppLayout extends RelativeLayout implements BaseAsyncTaskListener, CustomDialogBuilder.Observer {

    /**
     * Host activity, used for inflation, toasts, dialogs, preferences, the login route and the
     * finishing check in onTaskPostExecute.
     */
    protected final Activity activity;
    protected WebView webView;
    /**
     * Supplied through setWebAppInterface and may be null; onTaskCancelled checks for null before
     * calling refreshPage.
     */
    protected WebAppInterface webAppInterface;
    protected CustomDialogBuilder loadingDialog;
    /**
     * Default shared preferences of the activity, filled once by initPreferences or getPrefrences.
     */
    protected SharedPreferences preferences;
    private CustomDialogBuilder timeoutDialog;
    /**
     * Set in onDetachedFromWindow and cleared on attach. It starts false, so isAlive reports true
     * even before the first attach.
     */
    protected boolean detached;
    /**
     * Set when a type-0 task 100 or 105 delivers its result, and cleared on each attach. While it
     * is false, cancelling such a task refreshes the page.
     */
    protected boolean resultHandled;
    /**
     * Created lazily by addTask and null until then, which is why the removal paths check for
     * null.
     */
    protected ArrayList<BaseAsyncTask> pendingTasks;
    /**
     * One-shot guard, so loadUrl loads only the first non-empty URL.
     */
    private boolean urlLoaded = false;
    /**
     * Created by loadUrl and null until a URL has been loaded.
     */
    protected WebAppImpl webAppImpl;
    protected WebAppHandleHelper webAppHandleHelper;
    /**
     * Starts true, and logoutAndLogin sets it false. While it is true, session_1001 triggers
     * logout and login. Once it is false, the same error counts as expired and is rejected without
     * a toast.
     */
    private boolean needLogin = true;

    /**
     * Order matters: initWebView must run first, because configureWebSettings dereferences
     * webView.
     */
    public BaseWebAppLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        initWebView();
        initPreferences();
        configureWebSettings();
    }

    private void initPreferences() {
        if (preferences == null) {
            preferences = getPrefrences();
        }
    }

    private void initWebView() {
        LayoutInflater.from(activity).inflate(R.layout.webapp_webview_for_view, this);
        webView = (WebView) findViewById(R.id.te_webview);
    }

    /**
     * Enables JavaScript, zoom, wide viewport, DOM storage, databases and geolocation. It points
     * the app cache at the app's cache directory and the geolocation database at a private
     * directory.
     */
    private void configureWebSettings() {
        final WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAppCacheEnabled(true);
        String appCachePatch = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePatch);
        settings.setDatabaseEnabled(true);
        // The user agent comes from Utils.getUserAgent, given the context and these settings.
        settings.setUserAgentString(Utils.getUserAgent(getContext(), settings));


        // getDir creates the private directory if it does not exist yet.
        String dbPath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dbPath);
        settings.setDomStorageEnabled(true);
        // Allow loading of images
        settings.setBlockNetworkImage(false);

        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= 26)
            settings.setSafeBrowsingEnabled(false);
        // setMixedContentMode exists from API 21. Compatibility mode lets HTTPS pages load some
        // HTTP content, such as images.
        if (Build.VERSION.SDK_INT >= 21) // Allow passive mixed content such as images
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    /**
     * 添加任务
     */
    public void addTask(BaseAsyncTask task) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        // Tasks equal to one already pending are ignored, so each task appears at most once.
        if (!pendingTasks.contains(task)) {
            pendingTasks.add(task);
        }
    }

    /**
     * 处理响应
     */
    public boolean handleJsonResponse(Object jsonObjectHttpResponse, Object... params) {
        // Throws ClassCastException if the response is not a fastjson JSONObject. Null is accepted
        // and leads to the network-error toast.
        JSONObject json = (JSONObject) jsonObjectHttpResponse;
        if (json != null) {
            boolean jsonHelperError = json.getBooleanValue("jsonHelperError");
            if (jsonHelperError) {
                // Codes other than 0, 1 and 2 keep the default message. For example, code 7 shows
                // webview_network_error.
                int code = json.getIntValue("jsonHelperErrorCode");
                int code1 = R.string.webview_network_error;
                switch (code) {
                    case 0:
                        code1 = R.string.webview_network_error;
                        break;
                    case 1:
                        code1 = R.string.webview_server_error;
                        break;
                    case 2:
                        code1 = R.string.webview_unknown_error;
                        break;
                }
                Utils.showToast(activity, code1, true);
                return false;
            }
            // A missing IsError key reads as false, so such a response counts as success.
            boolean isError = json.getBooleanValue("IsError");
            if (!isError) {
                return true;
            } else {

                // The checks run in order: session error (only while needLogin is true), then
                // expired session, then turtle_1000, and each returns false without a toast. For
                // example, the first session_1001 logs out and opens login, and a second one
                // matches isSessionExpired and is rejected silently.
                if (isSessionError(json)) {
                    logoutAndLogin();
                    return false;
                }

                if (isSessionExpired(json)) {
                    return false;
                }

                if (isTurtleError(json)) {
                    return false;
                }
                // Any other error shows ErrorMessage, or the unknown-error text when that message
                // is empty.
                String message = json.getString("ErrorMessage");
                if (Utils.isEmpty(message)) {
                    message = activity.getString(R.string.webview_unknown_error);
                }
                Utils.showToast(activity, message, true);
                return false;
            }
        } else {
            Utils.showToast(activity, R.string.webview_network_error, true);
            return false;
        }
    }

    /**
     * 获得loading的dialog
     */
    @Override
    public ICustomDialog getLoadingDialog() {
        // Built once, not cancelable, with this layout as its observer.
        if (loadingDialog == null) {
            loadingDialog = new CustomDialogBuilder(activity, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            loadingDialog.setCancelable(false);
            loadingDialog.setObserver(this);
        }
        return loadingDialog;
    }

    /**
     * 获得SharedPreferences
     */
    public SharedPreferences getPrefrences() {
        // Lazily fetches the activity's default SharedPreferences and caches them in preferences.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        }
        return preferences;
    }

    @Override
    public ICustomDialog getTimeoutDialog() {
        // Built once with the network-timeout prompt, not cancelable, with this layout as its
        // observer.
        if (timeoutDialog == null) {
            timeoutDialog = new CustomDialogBuilder(activity, Utils.DIALOG_IDS, 1);
            timeoutDialog.setMessage(R.string.webview_network_timeout_prompt);
            timeoutDialog.setCancelable(false);
            timeoutDialog.setObserver(this);
        }
        return timeoutDialog;
    }

    @Override
    public boolean isAlive() {
        return !detached;
    }

    @Override
    public boolean ignoreTaskResult(Object... params) {
        // Never asks the task framework to drop a result; onTaskPostExecute does the filtering
        // instead.
        return false;
    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching turns result delivery back on and resets resultHandled, so a later cancel
        // of task 100 or 105 can refresh the page again.
        detached = false;
        resultHandled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    public void onTaskCancelled(BaseAsyncTask task) {
        // A cancelled type-0 task 100 or 105 triggers refreshPage only if no such result has been
        // handled since the last attach. For example, cancelling 105 right after attach reloads
        // the page, but not after dispatchTaskResult has handled 100 or 105.
        if (pendingTasks != null && task != null) {
            pendingTasks.remove(task);
            int type = task.getType();
            int taskId = task.getTaskId();
            if (type == 0) {
                if (taskId == 100 || taskId == 105) {
                    if (!resultHandled) {
                        if (webAppInterface != null) {
                            webAppInterface.refreshPage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object msg) {
        // The task is removed before the liveness check, so a dropped result still leaves the
        // pending list.
        if (pendingTasks != null) {
            pendingTasks.remove(task);
        }
        // Results that arrive after detach, or while the activity is finishing, are discarded.
        if (detached || activity.isFinishing()) {
            return;
        }
        dispatchTaskResult(task, msg);
    }

    public void setWebAppHandleHelper(WebAppHandleHelper webAppHandleHelper) {
        this.webAppHandleHelper = webAppHandleHelper;
    }

    public void setWebAppInterface(WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }

    /**
     * 登录过期弹出界面再次登录
     */
    protected boolean isSessionExpired(JSONObject json) {
        // Matches ErrorCode session_1001 or the fixed Chinese expired-login message. It reports
        // true only after needLogin has turned false; while needLogin is true, the session-error
        // path handles session_1001 instead.
        boolean result = false;
        if (json != null) {
            String errorCode = json.getString("ErrorCode");
            String msg = json.getString("ErrorMessage");
            if ("session_1001".equals(errorCode) || "登陆已经过期，请您重新登陆!".equals(msg)) {
                result = true;
            }
        }
        if (needLogin) {
            result = false;
        }
        return result;
    }

    protected void dispatchTaskResult(BaseAsyncTask task, Object msg) {
        Object returnValue = msg;
        int type = task.getType();
        int taskId = task.getTaskId();
        // 只需要处理产生公共事件的任务
        if (type == 0) {
            // Only type-0 tasks with ids 100, 105 and 106 are handled; every other type or id is
            // ignored.
            switch (taskId) {
                case 100:
                case 105:
                    // Set before handling, so a later cancel of these tasks no longer refreshes
                    // the page. The boolean returned by handleJsonResponse is not used.
                    resultHandled = true;
                    handleJsonResponse(returnValue, this, task);
                    break;
                case 106:
                    JSONObject json = (JSONObject) returnValue;
                    // checkJsonResponse rejects null, so json.toString is reached only with a real
                    // object. Non-empty JSON text is then stored through PriceRangeDataUtil.
                    if (checkJsonResponse(json)) {
                        if (!Utils.isEmpty(json.toString())) {
                            PriceRangeDataUtil.savePriceRangeData(json.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 判断返回结果
     */
    public boolean checkJsonResponse(Object jsonObjectHttpResponse, Object... params) {
        // Runs the same checks as handleJsonResponse, with two differences. A null response shows
        // network_error instead of webview_network_error. Helper error codes outside 0 to 2 show
        // no toast but still return false.
        JSONObject json = (JSONObject) jsonObjectHttpResponse;
        if (json != null) {
            boolean jsonHelperError = json.getBooleanValue("jsonHelperError");
            if (jsonHelperError) {
                int code = json.getIntValue("jsonHelperErrorCode");
                switch (code) {
                    case 0:
                        Utils.showToast(activity, R.string.webview_network_error, true);
                        break;
                    case 1:
                        Utils.showToast(activity, R.string.webview_server_error, true);
                        break;
                    case 2:
                        Utils.showToast(activity, R.string.webview_unknown_error, true);
                        break;
                }
                return false;
            }
            boolean isError = json.getBooleanValue("IsError");
            if (!isError) {
                return true;
            } else {
                if (isSessionError(json)) {
                    logoutAndLogin();
                    return false;
                }

                if (isSessionExpired(json)) {
                    return false;
                }

                if (isTurtleError(json)) {
                    return false;
                }
                String message = json.getString("ErrorMessage");
                if (Utils.isEmpty(message)) {
                    message = activity.getString(R.string.webview_unknown_error);
                }
                Utils.showToast(activity, message, true);
                return false;
            }
        } else {
            Utils.showToast(activity, R.string.network_error, true);
            return false;
        }
    }

    protected void logoutAndLogin() {
        // needLogin is cleared before logging out, so later session_1001 responses skip this path
        // and fall through to isSessionExpired.
        needLogin = false;
        User.getInstance().logout();
        // Opens the account/login route with jump code 1000.
        URLBridge.createInnerRouter("account", "login").withJumpCode(1000).start(activity);
        return;
    }

    protected boolean isUserLoggedIn() {
        // Checks the singleton for null and reports not logged in when it is null.
        if (User.getInstance() != null) {
            return User.getInstance().isLogin();
        }

        return false;
    }

    protected boolean isTurtleError(JSONObject json) {
        boolean result = false;
        if (json != null) {
            String errorCode = json.getString("ErrorCode");
            // Only the exact ErrorCode turtle_1000 matches, and such responses are rejected
            // without a toast.
            if ("turtle_1000".equals(errorCode)) {
                result = true;
            }
        }
        return result;
    }

    protected boolean isSessionError(JSONObject json) {
        boolean result = false;
        if (json != null) {
            String errorCode = json.getString("ErrorCode");
            if ("session_1001".equals(errorCode)) {
                result = true;
            }
        }
        // After logoutAndLogin has run, session_1001 no longer counts here, so the user is not
        // logged out again.
        if (!needLogin) {
            result = false;
        }
        return result;
    }

    protected void loadUrl(String jumpURL) {
        // Null or empty URLs are logged and ignored, and they do not use up the one-shot guard.
        if (TextUtils.isEmpty(jumpURL)) {
            LogCat.w("wrn webapp", "jumpUrl can't be null");
            return;
        }
        if (!urlLoaded) {
            urlLoaded = true;
            webView.loadUrl(jumpURL);
            // WebAppImpl captures webAppInterface (its nav-bar callback) as it is now, so
            // setWebAppInterface must be called before loadUrl.
            webAppImpl = new WebAppImpl(activity, webView, webAppInterface, jumpURL);
        } else {
            // Later calls are only logged; the first URL stays loaded and webAppImpl is not
            // rebuilt.
            LogCat.w("wrn webapp", "has load url");
        }
    }

}
