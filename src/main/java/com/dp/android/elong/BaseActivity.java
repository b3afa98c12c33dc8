/*
 * Shared base for the app's screens, giving each one a fixed start-up order, tracking of its
 * network tasks and common handling of server replies. onCreate runs initLocalData, the abstract
 * initContentView and initViewByLocalData in that order, and onPostCreate then calls
 * loadInitialData, which starts the request described by the request* fields and records it in
 * asyncTasks. Task callbacks remove the task from that list and, unless the screen is finishing,
 * pass the result through processTask and handleTaskResult to checkResponse and onDataLoaded.
 * finish and the home button set finishing and cancel every tracked task, so late results are
 * ignored. It also wires the common header buttons, the two-press exit, session-timeout login,
 * shared dialogs and a fixed font scale.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.ui.TabHomeDialog;
import com.dp.android.webapp.permission.PermissionsDispatcher;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.filedownload.TEFileDownload;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.EventReportTools;
import com.velralio.countly.MVTUtils;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.interfaces.OnNetworkErrorListener;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.lib.ui.view.utils.StatusBarUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.receiver.HomeReceiver;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.Debug;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PreferencesHelper;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.PriceRangeDataUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.util.ArrayList;

@NBSInstrumented
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, BaseAsyncTaskListener, AsyncExecutable, JSONValueProvider, OnNetworkErrorListener, CustomDialogBuilder.Observer {

    /**
     * Built lazily by getLoadingDialog; preFinish dismisses it and sets it to null, so a later
     * getLoadingDialog call builds a new one.
     */
    protected CustomDialogBuilder loadingDialog;// 加载框

    /**
     * Built lazily by getTimeoutDialog and cleared by preFinish in the same way as loadingDialog.
     */
    private CustomDialogBuilder timeoutDialog;// 加载超时弹出框

    /**
     * Tasks this activity has started and not yet seen finish. addAsyncTask adds a task, the task
     * callbacks remove it, and cancelAsyncTasks cancels every entry. finish and the home button
     * set the list to null; a later addAsyncTask creates a new one.
     */
    protected ArrayList<BaseAsyncTask> asyncTasks;// 网络请求任务队列

    /**
     * Taken from saved state or intent extras by initLocalData and never null after that call;
     * onSaveInstanceState writes it back out.
     */
    protected Bundle arguments;

    /**
     * requestData reads requestService, requestMethod, requestParams, requestPriority and
     * requestCacheable. A null requestMethod means no initial request is made. Subclasses must set
     * these before onPostCreate.
     */
    protected String requestService;// 接口服务

    protected String requestMethod;// 接口名

    protected Object requestParams;// 网络请求参数

    protected int requestPriority;// 请求的优先级

    protected boolean requestCacheable;// 是否可以进行缓存

    protected StatusBarHeightView statusBarHeightView;

    /**
     * Set once a result for request 100 or 105 arrives; while it is false, cancelling one of those
     * tasks closes the screen through onTaskCancelled.
     */
    protected boolean taskCompleted;

    /**
     * True from finish() or the home button onward; ignoreTaskResult, isAlive and
     * onTaskPostExecute all read it to drop late results.
     */
    protected boolean finishing;// 是否正在finish;

    private long lastBackPressTime;// 两次按后退键才退出程序，所以要计算时间

    /**
     * Once set by a first press, nothing shown resets it, so each later back press within two
     * seconds of the previous one quits.
     */
    boolean backPressPending;// 由于第一次按后退键需要按第二次，所以用此字段来看是第几次按后退键

    protected boolean requestDisabled = false;// 请求是否被禁用

    /**
     * Starts true and is cleared by loginForSessionTimeout. After that, later session_1001 errors
     * on this instance show nothing instead of opening login again.
     */
    private boolean loginPromptEnabled = true;// 是否启用登录提示框

    private SharedPreferences preferences;

    /**
     * Time of the last unlocked click, in SystemClock.elapsedRealtime milliseconds; see
     * isWindowLocked.
     */
    protected long lastClickTime = 0;

    /**
     * Static, so one helper, filled from R.raw.preferences, is shared by every activity in the
     * process.
     */
    private static PreferencesHelper sharedPreferencesHelper;

    /**
     * Set to this in onCreate; handleBackPress uses it to put the app label into its toast.
     */
    public BaseActivity currentActivity;
    /**
     * Number dialled by the header call button and by NetErrorRetryCallListener.
     */
    public String servicePhone = "4000000000";

    private PermissionsDispatcher permissionsDispatcher = new PermissionsDispatcher();


    // 当前版本的versionCode
    int currentVersion = 0;
    /**
     * onClick dismisses it from both upgrade buttons; back() dismisses it only while
     * upgradeDialogShown is true.
     */
    TabHomeDialog upgradeDialog; //  版本升级提示框
    String upgradeVersionName;
    boolean upgradeDialogShown;


    /**
     * Holds the activity's Resources so getResources can reset the font scale on the same object
     * each time.
     */
    private Resources cachedResources;

    static {
        // 引用菜单相关资源
        int[] menuResources = {R.layout.menu, R.layout.menuitem, R.id.menu_container, R.id.menuitem_title, R.id.menuitem_icon};
    }

    /**
     * Android 8.0 及以上禁用自动填充(setImportantForAutofill=8)
     */
    private void disableAutoFill() {
        // setImportantForAutofill exists only from API 26, so older devices skip the call. It runs
        // before the content view is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    protected void cancelAsyncTasks() {
        if (asyncTasks != null) {
            int size = asyncTasks.size();
            for (int i = 0; i < size; i++) {
                // cancel(true) also asks for a running task to be interrupted; clear() then
                // empties the list without waiting for cancellation callbacks.
                asyncTasks.get(i).cancel(true);
            }
            asyncTasks.clear();
        }
    }

    public void addAsyncTask(BaseAsyncTask task) {
        if (asyncTasks == null) {
            asyncTasks = new ArrayList<BaseAsyncTask>();
        }
        // A task already in the list (by equals) is not added a second time.
        if (!asyncTasks.contains(task)) {
            asyncTasks.add(task);
        }
    }

    /**
     * The name the activities (like BaseFragment) use for addAsyncTask: the task joins the same
     * list, so it is cancelled with the others and dropped when it reports back.
     */
    public void addRunningTask(BaseAsyncTask task) {
        addAsyncTask(task);
    }

    /*
     * 按几下后退键的处理
     */
    protected void handleBackPress() {
        // Quits only on a second press less than 2000 ms after the previous one, and never in
        // restricted mode. Example: presses at t and t+1500 quit; at t+2500 the toast is shown
        // again and the two-second window restarts.
        if (backPressPending && (System.currentTimeMillis() - lastBackPressTime < 2 * 1000)
                && !IConfig.isRestrictedMode()) {
            HomeReceiver.isExiting = true;

            quitApp();
        } else {
            backPressPending = true;
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击返回退出" + AppInfoUtil.getAppLabel(currentActivity), Toast.LENGTH_SHORT).show();
        }
    }


    protected void quitApp() {
        // Records the quit event first, then pauses downloads and stops the named service before
        // finishing.
        EventData eventData = new EventData();
        eventData.setProductid("0");
        eventData.setEventId("100239");
        eventData.setEventname("quit");
        eventData.setEventType(EventType.quit);
        EventRecorder.recordEvent(eventData, true);
        // 退出app结束下载
        TEFileDownload.pauseAll();

        Intent intent = new Intent();
        // The service is stopped by an explicit component name inside this package.
        intent.setComponent(new ComponentName(getPackageName(), "com.velralio.mobile.plugin.baseservice_0"));
        stopService(intent);
        finish();
        // System.exit runs on a worker thread 500 ms after finish() has been requested, not on the
        // UI thread. An interrupt during the sleep skips the exit.
        ThreadUtil.execute(new Producer() {
            @Override
            public Object run() {
                try {
                    Thread.sleep(500);
                    System.exit(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public PreferencesHelper getPreferencesHelper() {
        // Built once per process. If reading the raw resource fails, the error is logged but the
        // helper is still kept and returned, and inflation is never retried.
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new PreferencesHelper(getApplicationContext());
            try {
                InputStream in = getResources().openRawResource(R.raw.preferences);
                sharedPreferencesHelper.inflate(in);
                in.close();
            } catch (Exception e) {
                LogWriter.logException("BaseActivity", -2, e);
            }
        }
        return sharedPreferencesHelper;
    }

    protected void requestData() {
        // No request is made when requests are disabled, when requestMethod is null, or when
        // shouldLoadData returns false.
        if (requestDisabled) {
            return;
        }

        if (requestMethod != null && shouldLoadData(requestParams)) {
            // The task is tagged 100, which handleTaskResult and onTaskCancelled treat as the
            // initial load.
            addAsyncTask(JSONAsyncTask.executeWithFlag(this, 100,
                    requestService, requestMethod, requestParams, this, 0, requestPriority,
                    requestCacheable));
        }
    }

    /**
     * 加载初始数据
     */
    protected void loadInitialData() {
        // Called from onPostCreate; subclasses override it to load something other than, or in
        // addition to, requestData.
        requestData();
    }

    @Override
    public boolean ignoreTaskResult(Object... extra) {
        return finishing;
    }

    /**
     * 显示退出应用程序的提示框
     */
    public void showExitDialog() {
        // Confirm leaves through Utils.exit with TabHomeActivity, cancel only closes the dialog,
        // and the back key also cancels it.
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        customDialogBuilder.setMessage(R.string.exit_note);
        customDialogBuilder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                Utils.exit(BaseActivity.this, TabHomeActivity.class);
            }
        });

        customDialogBuilder.setNegativeButton(R.string.dialog_cancel, null);
        customDialogBuilder.setObserver(this);
        customDialogBuilder.setCancelOnBack(true);
        customDialogBuilder.show();
    }

    /**
     * handle and store the data of app config of app
     *
     * @param jsonResult
     */
    protected void handleAppConfig(RequestOption prod, JSONObject jsonResult) {
        // Does nothing unless checkJsonResponse accepts the reply. Any exception is logged and the
        // remaining steps are skipped.
        if (checkJsonResponse(jsonResult)) {
            try {
                CityDataUtil.updateCityData(this, jsonResult);
                CityDataUtil.updateCityConfig(this, jsonResult);

                if (CityDataUtil.priceRangeUpdateNeeded) {
                    JSONObject params = JSONInterfaceManager.getLoginRequestParams();
                    // Tagged 106; handleTaskResult stores the price-range reply it produces.
                    addAsyncTask(JSONAsyncTask.execute(this, 106, AppConstants.hotelServiceUrl,
                            "getPriceRangeList", params, this, 0, 1));
                }

                // 保存应用开关信息
                Utils.saveAppSwitch(this, jsonResult);
                Utils.getCalendarLimit(this, jsonResult);
            } catch (Exception e) {
                LogWriter.logException("BaseActivity", -2, e);
            }
        }
    }

    /**
     * 解析异步请求中的Json响应
     */
    public boolean checkResponse(Object response, Object... args) {
        // The cast throws if response is not a JSONObject. Returns true only when neither
        // jsonHelperError nor IsError is set. Helper error code 1 shows server_error, 2 shows
        // unknown_error, and 0 or any other code shows network_error.
        JSONObject jsonResult = (JSONObject) response;
        if (jsonResult != null) {

            if (jsonResult.getBooleanValue("jsonHelperError")) {
                int errorCode = jsonResult.getIntValue("jsonHelperErrorCode");
                int stringId = R.string.network_error;

                switch (errorCode) {
                    case 0:
                        break;
                    case 1:
                        stringId = R.string.server_error;
                        break;
                    case 2:
                        stringId = R.string.unknown_error;
                        break;
                    default:
                        break;
                }
                Utils.showToast(this, stringId, true);
            } else if (jsonResult.getBooleanValue("IsError")) {
                // For example, ErrorCode session_1001 with the prompt still enabled logs out and
                // opens login. If it is already disabled, nothing is shown. turtle_1000 goes to
                // the verify-code hook, and other errors toast ErrorMessage.
                if (isLoginForSessionTimeout(jsonResult)) {
                    loginForSessionTimeout();
                } else if (!isNoLoginForSessionTimeout(jsonResult)) {
                    if (isNeedVerifyCode(jsonResult)) {
                        showInputVerifyCodeWindow(jsonResult);
                    } else {
                        String errorMsg = jsonResult.getString("ErrorMessage");
                        if (Utils.isEmptyString(errorMsg)) {
                            errorMsg = getString(R.string.unknown_error);
                        }
                        Utils.showToast(this, errorMsg, true);
                    }
                }
            } else {
                return true;
            }
        } else {
            Utils.showToast(this, R.string.network_error, true);
        }
        return false;
    }

    /** The name the order screens use for checkJsonResponse. */
    public boolean checkJSONResponse(Object response, Object... args) {
        return checkJsonResponse(response, args);
    }

    /** The name the order screens use for checkResponse. */
    public boolean checkNetworkResponse(Object response, Object... args) {
        return checkResponse(response, args);
    }

    /** -1 hides the header's confirm button, any other value is its text's string id. */
    protected void setConfirmButton(int confirm) {
        setConfirmButton(confirm == -1 ? null : getString(confirm));
    }

    /**
     * The layout must contain common_head_ok. A null text hides it and removes its listener; any
     * other text shows it and routes its clicks to onClick.
     */
    protected void setConfirmButton(String confirm) {
        TextView view = (TextView) findViewById(R.id.common_head_ok);
        view.setVisibility(confirm == null ? View.GONE : View.VISIBLE);
        view.setOnClickListener(confirm == null ? null : this);
        if (confirm != null) {
            view.setText(confirm);
        }
    }

    /**
     * Empty hook for turtle_1000 replies; subclasses override it to ask for a code.
     */
    protected void showInputVerifyCodeWindow(JSONObject json) {

    }

    /**
     * 解析异步请求中的Json响应
     */
    public boolean isResponseSuccessful(Object response, Object... args) {
        // Applies the same success test as checkResponse, but shows nothing. A null reply counts
        // as failure.
        JSONObject jsonResult = (JSONObject) response;
        if (jsonResult != null) {

            if (jsonResult.getBooleanValue("jsonHelperError")) {
                return false;
            } else if (jsonResult.getBooleanValue("IsError")) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * back 方法 供子Activity调用
     */
    public void back() {
        // Closes the upgrade dialog only when it is flagged as shown, then finishes with a
        // slide-right animation on API levels above DONUT and reports the back event.
        if (upgradeDialog != null && upgradeDialog.isShowing()
                && upgradeDialogShown) {
            upgradeDialog.dismiss();
        }
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.need_push_right_out);
        }
        EventReportTools.reportActivityBack(this);
    }

    /**
     * 按动画结束后退
     */
    public void backFadeOut() {
        // Unlike back(), this neither dismisses the upgrade dialog nor reports a back event.
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.fadeout);
        }
    }

    @Override
    public void finish() {
        // preFinish runs first to close the dialogs and clear the request. finishing is set before
        // tasks are cancelled, so any result that still arrives is ignored. popActivity pairs with
        // pushActivity in initLocalData.
        preFinish();
        finishing = true;
        cancelAsyncTasks();
        asyncTasks = null;
        super.finish();
        Utils.popActivity();
    }

    @Override
    public ICustomDialog getLoadingDialog() {
        if (loadingDialog == null) {
            // Back cannot dismiss it; dialog events go to this activity as observer.
            loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            loadingDialog.setCancelOnBack(false);
            loadingDialog.setObserver(this);
        }
        return loadingDialog;
    }

    /**
     * 获取默认的引用的共享参数
     *
     * @return
     */
    public SharedPreferences getPrefrences() {
        if (preferences == null) {
            // The app's default SharedPreferences, fetched once per instance.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return preferences;
    }

    @Override
    public Resources getResources() {
        // The system font scale is overridden: the default configuration is applied when the font scale differs from it.
        if (cachedResources == null) {
            cachedResources = super.getResources();
        }

        // 每次返回前重置为默认配置
        if (cachedResources.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            cachedResources.updateConfiguration(newConfig, cachedResources.getDisplayMetrics());
        }

        return cachedResources;
    }


    /**
     * 呼叫请求超时的提示框
     *
     * @return
     */
    @Override
    public ICustomDialog getTimeoutDialog() {
        if (timeoutDialog == null) {
            // Back cannot dismiss it; dialog events go to this activity as observer.
            timeoutDialog = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
            timeoutDialog.setMessage(R.string.network_timeout_prompt);
            timeoutDialog.setCancelOnBack(false);
            timeoutDialog.setObserver(this);
        }
        return timeoutDialog;
    }

    /**
     * 获取locala 的数据，包括Bundle及其他的一些参数
     *
     * @param savedInstanceState
     */
    protected void initLocalData(Bundle savedInstanceState) {
        // Saved state wins over intent extras, and an empty Bundle stands in when both are null.
        if (savedInstanceState == null) {
            arguments = getIntent().getExtras();
        } else {
            arguments = savedInstanceState;
        }

        if (arguments == null) {
            arguments = new Bundle();
        }

        // Fills both preference members when either one is missing.
        if (sharedPreferencesHelper == null || preferences == null) {
            sharedPreferencesHelper = getPreferencesHelper();
            preferences = getPrefrences();
        }
        finishing = false;
        taskCompleted = false;
        requestCacheable = true;
        Utils.pushActivity(this);
        finishing = false;

        // Starts each screen with an empty task list.
        asyncTasks = new ArrayList<BaseAsyncTask>();

        ElongValidator.setSpecialCharacters(this);
    }

    /**
     * 初始化contentView
     */
    protected abstract void initContentView();

    /**
     * 对本地都取出来的数据，适用于View的显示，当然，父类中只能对涉及到的公共View进行数据的绑定
     */
    protected void initViewByLocalData() {
        // Each header button is optional: a missing view is skipped, and a present one sends its
        // clicks to onClick.
        View backBtn = findViewById(R.id.common_head_back);
        if (backBtn != null) {

            backBtn.setOnClickListener(this);
        }

        View homeBtn = findViewById(R.id.common_head_home);
        if (homeBtn != null) {

            homeBtn.setOnClickListener(this);
        }

        View callBtn = findViewById(R.id.common_head_call);
        if (callBtn != null) {

            callBtn.setOnClickListener(this);
        }
    }

    @Override
    public boolean isAlive() {
        return !finishing;
    }

    /**
     * 是否为登录提示
     *
     * @param jsonObject
     * @return
     */
    protected boolean isLoginForSessionTimeout(JSONObject jsonObject) {
        // True only for ErrorCode session_1001 while the login prompt is still enabled.
        return jsonObject != null && "session_1001".equals(jsonObject.getString("ErrorCode"))
                && loginPromptEnabled;
    }

    /**
     * 是否需要输入验证码
     *
     * @param jsonObject
     * @return 是否需要处理
     */
    protected boolean isNeedVerifyCode(JSONObject jsonObject) {
        return jsonObject != null && "turtle_1000".equals(jsonObject.getString("ErrorCode"));
    }

    /**
     * 是否为登录提示
     *
     * @param jsonObject
     * @return
     */
    protected boolean isNoLoginForSessionTimeout(JSONObject jsonObject) {
        // True for session_1001, or for the fixed expired-login ErrorMessage, but only once the
        // prompt is disabled. Such errors are then shown nowhere.
        return jsonObject != null
                && ("session_1001".equals(jsonObject.getString("ErrorCode"))
                || "登陆已经过期，请您重新登陆!".equals(jsonObject.getString("ErrorMessage")))
                && !loginPromptEnabled;
    }

    /**
     * 判断窗口加锁，防止快速重复点击
     *
     * @return
     */
    public boolean isWindowLocked() {
        // Example: with lastClickTime 10000, a call at 10500 is locked (500 ≤ 700) and leaves
        // lastClickTime unchanged. A call at 10800 unlocks and stores 10800. Locked calls do not
        // extend the window.
        long current = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (current - lastClickTime) + ",current: " + current + ",mLastOnClickTime: " + lastClickTime);
        if (current - lastClickTime > 700) {
            lastClickTime = current;
            return false;
        }
        return true;
    }

    protected void loginForSessionTimeout() {
        // The prompt is disabled before logging out, so further session errors on this screen do
        // not open login again.
        loginPromptEnabled = false;
        User.getInstance().logout();
        UIRouter.getInstance().openUri(this, RouteConfig.LoginActivity.getRoutePath(), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        // Every branch runs between the click-instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.common_head_back) {
            // 退出
            back();
        } else if (id == R.id.common_head_home) {
            // 主页
            finishing = true;
            cancelAsyncTasks();
            asyncTasks = null;
            RouteCenter.routeUrl(this, RouteConfig.Home.getRoutePath());
        } else if (id == R.id.common_head_call) {
            if (!IConfig.isRestrictedMode()) {
                try {
                    Utils.callServerPhone(this, servicePhone);
                } catch (Exception e) {
                    LogWriter.logException("BaseActivity", -2, e);
                }
            }
        } else if (id == R.id.tabhome_dialog_not_upgrade) {
            // Declining stores VERSIONS_UPDATE as 1 and the current version in preferences.
            PreferencesUtil.putInt("VERSIONS_UPDATE", 1, getApplicationContext());
            PreferencesUtil.putInt("VERSION_CURRENT", currentVersion, getApplicationContext());
            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            MVTTools.recordClickEvent("upgradePage", "disregard");
        } else if (id == R.id.tabhome_dialog_upgrade) {
            MVTTools.recordClickEvent("upgradePage", "update");
            UpdateControl.getInstance(getApplicationContext()).setActivity(BaseActivity.this).download(upgradeVersionName, currentVersion);

            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, so these steps run first.
        // initContentView then follows initLocalData.
        disableAutoFill();
        DeviceInfoUtil.fixActivityOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        currentActivity = this;
        initLocalData(savedInstanceState);

        initContentView();
        initViewByLocalData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Debug.logDebugInfo("BaseActivity", "BaseActivity onKeyDown()");
        switch (keyCode) {
            // The back key is consumed and always goes through back(); other keys go to the
            // framework.
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard whenever the screen loses the foreground.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts loading after onCreate has finished, so request fields that subclasses set in
        // their onCreate are already in place.
        loadInitialData();
    }

    @Override
    public void onNetWorkError(Object... data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to both permission helpers.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null state leaves the arguments from initLocalData in place.
        if (savedInstanceState != null) {
            arguments = savedInstanceState;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.hidenputKeyboard(this, getWindow().getDecorView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            if (arguments != null) {
                // arguments are copied in before super, so the framework's own keys overwrite any
                // duplicates. Any exception during saving is only printed.
                outState.putAll(arguments);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with decrementPageCount in onStop, so the count tracks started screens.
        MVTUtils.incrementPageCount();
    }

    @Override
    protected void onStop() {
        MVTUtils.decrementPageCount();
        super.onStop();
    }

    @Override
    public void onTaskCancelled(BaseAsyncTask task) {
        // Does nothing once the list is null, as it is after finish(). A cancelled type-0 task 100
        // or 105 closes the screen if no result for it has arrived yet.
        if (asyncTasks != null && task != null) {
            asyncTasks.remove(task);
            int type = task.getDataType();
            int httpId = task.getRequestId();
            if (type == 0) {
                switch (httpId) {
                    case 100:
                    case 105:
                        if (!taskCompleted) {
                            back();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object result) {
        // The task is removed even when finishing; its result is processed only if neither this
        // class nor the framework reports the screen as finishing.
        if (asyncTasks != null) {
            asyncTasks.remove(task);
        }

        if (!finishing && !isFinishing()) {
            processTask(task, result);
        }
    }

    /**
     * What the activity does with a task's result. Activities override it and call super, which
     * hands the result on to handleTaskResult (itself overridden by some activities).
     */
    protected void processTask(BaseAsyncTask task, Object result) {
        // The default hands the result to handleTaskResult.
        handleTaskResult(task, result);
    }

    /**
     * this method called when do some clean work before the activity is close.
     */
    protected void preFinish() {
        // Clears the request and closes both dialogs. The dialog fields become null, so the
        // getters would build new ones.
        requestMethod = null;
        requestParams = null;

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }


        this.loadingDialog = null;
        this.timeoutDialog = null;
    }

    public void setHeader(int resid) {
        // -1 passes null to setHeader(String), which clears the title text.
        if (resid == -1) {
            setHeader(null);
        } else {
            String title = getString(resid);
            setHeader(title);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Each started screen slides in from the right; startActivityForResult does the same.
        overridePendingTransition(R.anim.need_push_left_in, R.anim.need_push_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.need_push_left_in, R.anim.need_push_left_out);
    }

    /**
     * 更新沉浸式状态栏
     *
     * @param isUseStatusBarHeightView 是否使用statusBarHeightView
     */
    public void updateFullScreen(boolean isUseStatusBarHeightView, int bgStatusBarColor, boolean textColor) {
        StatusBarUtil.updateStatusBar(this, statusBarHeightView, isUseStatusBarHeightView, bgStatusBarColor, textColor);
    }

    /**
     * 更新沉浸式状态栏，textColor 默认传 true
     *
     * @param isUseStatusBarHeightView 是否使用statusBarHeightView
     */
    public void updateFullScreen(boolean isUseStatusBarHeightView, int bgStatusBarColor) {
        updateFullScreen(isUseStatusBarHeightView, bgStatusBarColor, true);
    }

    public void initFullScreen() {
        initFullScreen(false, 0);
    }

    /**
     * 初始化沉浸式
     *
     * @param isUseStatusBarHeightView 是否使用statusBarHeightView
     */
    public void initFullScreen(boolean isUseStatusBarHeightView, int bgStatusBarColor) {
        // The status bar is always made transparent; the height view is updated only when asked
        // for.
        StatusBarUtil.setTransparentStatusBar(this);
        if (isUseStatusBarHeightView) {
            updateFullScreen(isUseStatusBarHeightView, bgStatusBarColor);
        }
    }

    protected void setHeader(String title) {
        try {
            // A layout without common_head_title is ignored, and any error is only logged.
            TextView tview = (TextView) findViewById(R.id.common_head_title);

            if (tview != null) {
                tview.setText(title);
            }
        } catch (Exception e) {
            LogWriter.logMessage("BaseActivity", "", e);
        }
    }

    /**
     * Hook called only with results that passed checkResponse.
     */
    protected void onDataLoaded(Object result) {
        System.currentTimeMillis();
    }

    protected void handleTaskResult(BaseAsyncTask task, Object result) {
        // Only type-0 tasks are handled, and 102 is ignored. For 100 and 105, taskCompleted is set
        // before the check, so even a failed reply stops a later cancel from closing the screen.
        int type = task.getDataType();
        int httpId = task.getRequestId();
        if (type == 0) {
            switch (httpId) {
                case 102:
                    break;
                case 100:
                case 105:
                    taskCompleted = true;
                    if (checkResponse(result, this, task)) {
                        onDataLoaded(result);
                    }
                    break;
                case 106:
                    // 价格区间数据
                    JSONObject o = (JSONObject) result;
                    // Valid price-range replies are saved as their JSON string.
                    if (checkJsonResponse(o)) {
                        if (Utils.isEmptyString(o.toString())) {
                            return;
                        }
                        PriceRangeDataUtil.savePriceRangeData(o.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same checks as checkResponse, with three differences: helper codes other than 0, 1 and 2
     * show nothing, code 0 shows network_error, and server messages appear through Utils.showInfo
     * instead of a toast.
     */
    public boolean checkJsonResponse(Object response, Object... args) {
        JSONObject jsonResult = (JSONObject) response;

        if (jsonResult != null) {
            if (jsonResult.getBooleanValue("jsonHelperError")) {
                int errorCode = jsonResult.getIntValue("jsonHelperErrorCode");
                switch (errorCode) {
                    case 0:
                        Utils.showToast(this, R.string.network_error, true);
                        break;
                    case 1:
                        Utils.showToast(this, R.string.server_error, true);
                        break;
                    case 2:
                        Utils.showToast(this, R.string.unknown_error, true);
                        break;
                    default:
                        break;
                }
            } else if (jsonResult.getBooleanValue("IsError")) {
                if (isLoginForSessionTimeout(jsonResult)) {
                    loginForSessionTimeout();
                } else if (!isNoLoginForSessionTimeout(jsonResult)) {
                    if (isNeedVerifyCode(jsonResult)) {
                        showInputVerifyCodeWindow(jsonResult);
                    } else {
                        String errorMsg = jsonResult.getString("ErrorMessage");
                        if (Utils.isEmptyString(errorMsg)) {
                            errorMsg = getString(R.string.unknown_error);
                        }
                        Utils.showInfo(this, null, errorMsg);
                    }
                }
            } else {
                return true;
            }
        } else {
            Utils.showToast(this, R.string.network_error, true);
        }
        return false;
    }

    /**
     * 静态动态权限检查
     *
     * @param activity
     * @param permissions
     * @return
     */

    public int[] checkPermissions(Activity activity, String[] permissions) {
        // Delegates to the same dispatcher that receives onRequestPermissionsResult.
        return permissionsDispatcher.checkPermissions(activity, permissions);
    }

    @Override
    public Object asyncExecute(Object... data) {
        // The default does no background work and returns null.
        return null;
    }

    protected boolean shouldLoadData(Object params) {
        // Hook that lets a subclass veto the initial request for the given params; the default
        // always allows it.
        return true;
    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {

    }


}
