/*
 * Base activity for plugin screens. onCreate stamps the launch time, then runs initLocalData to
 * pick a state bundle, build the loading and timeout dialogs and drop the title bar, and only then
 * calls the subclass's initContentView. Network results arrive as fastjson objects and pass
 * through checkNetworkResponse or checkJSONResponse, which choose an error prompt, send the first
 * session timeout to the login screen and return whether the call succeeded. finish runs preFinish
 * to tear down the dialogs, then sets m_isFinishing, which ignoreTaskResult and isAlive report so
 * late results can be dropped. startActivity(Intent) and startActivityForResult stamp each launch
 * so the next screen's onWindowFocusChanged can log its start-up time.
 */
package com.velralio.android.zbug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.zbug.R;
import com.velralio.android.zbug.activity.utils.DialogUtils;
import com.velralio.android.zbug.activity.utils.Utils;
import com.velralio.android.zbug.ui.CustomDialogBuilder;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.countly.MVTUtils;
import com.velralio.myelong.usermanager.User;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Subclasses must implement initContentView; bits stored with setFlags are read back through
 * hasFlag and useCachedData.
 */
public abstract class PluginBaseActivity extends Activity implements View.OnClickListener, CustomDialogBuilder.Observer {
    /**
     * Each flag is a single bit, so several can be OR-ed into m_flags; for example FLAG_NO_BACK |
     * FLAG_NO_TITLE gives 0x3, and hasFlag(FLAG_NO_TITLE) then returns true.
     */
    public final static int FLAG_NO_BACK = 0x00000001;
    public final static int FLAG_NO_TITLE = 0x00000002;
    public final static int FLAG_NO_HEADER = 0x00000004;
    public final static int FLAG_NO_PROGRESS = 0x00000008;
    public final static int FLAG_DISABLE_FULLSCREEN = 0x00000010;
    public final static int FLAG_ENABLE_REFRESHMENU = 0x00000020;
    public final static int FLAG_DISABLE_DOWNLOADIMAGE_FILTER = 0x00000040;
    public final static int FLAG_DISABLE_ACTIVITY_CACHE = 0x00000080;
    public final static int FLAG_CACHE_REFRESHDATA = 0x00000100;

    public final static int CONFIRM_BUTTOM_TYPE_TEXT = 0x00000000;
    public final static int CONFIRM_BUTTOM_TYPE_IMAGE = 0x00000001;

    /**
     * Matched against a response's ErrorCode field: the first code by isNeedVerifyCode, the second
     * by the session-timeout checks.
     */
    public final static String ERROR_CODE_NEED_VERIFYCODE = "turtle_1000";
    public final static String ERROR_CODE_SESSION_TIMEOUT = "session_1001";

    /**
     * Request code passed by loginForSessionTimeout when it opens the login screen, so
     * onActivityResult can tell that screen's return apart.
     */
    public static final int ACTIVITY_REFRESH_SESSION = 1000;

    public static final String TAG = "PluginBaseActivity";

    /**
     * Keys set on a response to mark a transport failure; when jsonHelperError is true,
     * jsonHelperErrorCode holds one of the EVENT_* values below.
     */
    public static final String KEY_JSONHELPER_ERROR = "jsonHelperError";
    public static final String KEY_JSONHELPER_ERRORCODE = "jsonHelperErrorCode";

    /**
     * Currency codes used by getPriceString and getPriceSymble; HKD must match exactly, while RMB
     * is compared after upper-casing the input.
     */
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HKD = "HKD";
    public static final String PRICESYMBOL_HKD = "HK$";
    public static final String RMB = "￥";
    /**
     * Wall-clock time of the most recent onPause, -1 until the first pause.
     */
    private long mPauseStartTime = -1;

    // //////////////////////////////////////////////
    // LoadImageAsync Event Name
    public static final int ASYNCTASK_LOADIMAGE_FROMSD = 101;
    public static final String DOWNLOADIMAGE_KEY_URL = "url";
    public static final String DOWNLOADIMAGE_KEY_ITEM = "item";
    public static final String DOWNLOADIMAGE_KEY_CACHE = "cache";
    public static final String DOWNLOADIMAGE_KEY_TOKEY = "toKey";
    public static final String DOWNLOADIMAGE_KEY_ADAPTER = "adapter";
    public static final String DOWNLOADIMAGE_KEY_CONVERTER = "converter";

    // //////////////////////////////////////////////
    // JSON Task Event Key
    public static final int EVENT_NETWORK_ERROR = 0x00000000;
    public static final int EVENT_SERVER_ERROR = 0x00000001;
    public static final int EVENT_JSON_ERROR = 0x00000002;

    public static final int JSONTASK_REFRESH = 100;
    public static final int JSONTASK_GETVERSION = 102;
    public static final int JSONTASK_ACTIVATOR = 103;
    public static final int JSONTASK_REFRESH_TRAIN = 105;

    // crash log type
    public static final int EXCEPTION_TYPE_NORMAL = 0;
    public static final int EXCEPTION_TYPE_CRASH = 1;

    // LifeCircle
    protected boolean m_refreshFinished;
    protected boolean m_refreshCompressData;
    /**
     * Reset to false in initLocalData and set true in finish; ignoreTaskResult and isAlive both
     * report it.
     */
    protected boolean m_isFinishing;
    private int m_flags;
    protected Vector<View> m_refreshBlockViews;

    protected String m_refreshUrl;
    protected String m_refreshAction;
    protected Object m_refreshParams;
    /**
     * Holds the launch extras or the saved state; onSaveInstanceState copies it into outState and
     * onRestoreInstanceState replaces it.
     */
    protected Bundle myBundle; // 保存状态，防止系统回收重启应用

    /**
     * Built in initLocalData, then dismissed and set to null in preFinish; getLoadingDialog and
     * getTimeoutDialog rebuild them on demand.
     */
    private CustomDialogBuilder loadingDialog;
    private CustomDialogBuilder timeoutDialog;

    public Handler updateNotificationHandler = null;

    public String m_serviceTelNumber = "4001234567";

    /**
     * Default app-wide preferences, created on the first call to either getter below; both share
     * this field and return the same object.
     */
    private SharedPreferences s_prefrences;

    public SharedPreferences getPreferencesHelper() {
        if (null == s_prefrences) {
            s_prefrences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return s_prefrences;
    }

    public SharedPreferences getPrefrences() {
        if (null == s_prefrences) {
            s_prefrences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return s_prefrences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start time passed by the launching activity, used for startup timing
        long mcurrentTimeMillis = getIntent().getLongExtra("mcurrentTimeMillis", 0);
        Log.v("perftrace", "longExtra===" + mcurrentTimeMillis);
        // Only a positive stamp is kept; an intent without the extra yields 0, which leaves the
        // field at 0 so onWindowFocusChanged skips timing.
        if (mcurrentTimeMillis > 0) {
            this.mcurrentTimeMillis = mcurrentTimeMillis;
        }
        // initLocalData runs first so that the subclass's view setup can already use myBundle and
        // both dialogs.
        initLocalData(savedInstanceState);
        initContentView();
    }

    protected abstract void initContentView();

    protected void initLocalData(final Bundle savedInstanceState) {
        // Saved state wins over intent extras. It already holds the extras copied in by
        // onSaveInstanceState, so a recreated screen keeps its launch data; with neither present,
        // an empty Bundle lets subclasses read it without null checks.
        myBundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (myBundle == null) {
            myBundle = new Bundle();
        }

        m_isFinishing = false;
        m_refreshFinished = false;
        m_refreshCompressData = true;
        m_isFinishing = false;

        // set loading dialog
        loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
        // The loading dialog can't be cancelled by the user and reports to this activity as its
        // Observer.
        loadingDialog.setCancelable(false);
        loadingDialog.setObserver(this);

        timeoutDialog = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        timeoutDialog.setMessage(R.string.network_timeout_prompt);
        timeoutDialog.setCancelable(false);
        timeoutDialog.setObserver(this);

        // requestWindowFeature must run before any content is set; because onCreate calls
        // initContentView after this method, that order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      // 去掉标题栏
        ActivityCrashHandler.getInstance().init(this);
    }

    /**
     * True when bit 0x100 is set, for example after setFlags(FLAG_CACHE_REFRESHDATA, false).
     */
    protected boolean useCachedData() {
        return (m_flags & FLAG_CACHE_REFRESHDATA) != 0;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is consumed and routed through back(), so a subclass changes back behaviour
        // by overriding back(); other keys get the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the decrement in onStop, so each start and stop cycle moves the count up and
        // back down once.
        MVTUtils.incrementPageCount();
    }

    @Override
    protected void onStop() {
        MVTUtils.decrementPageCount();
        super.onStop();
    }

    public void back() {
        finish();
    }

    public void backFadeOut() {
        finish();
    }

    @Override
    public void finish() {
        // peekDecorView returns null when the window has no decor yet; the keyboard is hidden only
        // when there is a window token to use.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // preFinish runs before the flag is set and before super.finish, so dialogs are dismissed
        // while the window still exists.
        preFinish();
        m_isFinishing = true;
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 隐藏键盘
        mPauseStartTime = System.currentTimeMillis();
    }

    /**
     * With overwrite, all bits are replaced; otherwise the new bits are added. Example: with
     * m_flags at 0x1, setFlags(0x20, false) gives 0x21, and setFlags(0x20, true) gives 0x20.
     */
    protected void setFlags(final int flags, final boolean overwrite) {
        if (overwrite) {
            m_flags = flags;
        } else {
            m_flags |= flags;
        }
    }

    /**
     * Clears the flags and the refresh action and params (m_refreshUrl is kept), then dismisses
     * any showing dialog and drops both references. An override should call super so this teardown
     * still happens.
     */
    protected void preFinish() {
        m_flags = 0;
        m_refreshAction = null;
        m_refreshParams = null;
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (null != timeoutDialog && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        loadingDialog = null;
        timeoutDialog = null;
    }

    protected boolean hasFlag(final int checkFlag) {
        return (m_flags & checkFlag) != 0;
    }

    /**
     * Stores the request to repeat on refresh; preFinish later clears the action and params.
     */
    protected void setRefreshData(final String action, final String url, final Object params) {
        m_refreshAction = action;
        m_refreshUrl = url;
        m_refreshParams = params;
    }

    @Override
    public void onClick(final View view) {
        // No view ids are handled here; a subclass overriding onClick supplies its own cases.
        int viewId = view.getId();

        switch (viewId) {
            default:
                break;
        }
    }

    /**
     * Launch stamp taken from the intent in onCreate; it stays 0 when the launcher sent none.
     */
    private long mcurrentTimeMillis;
    // 用于控制多次点击的间隔时间
    protected long mLastOnClickTime = 0;
    protected long mLastOnTouchTime = 0;

    /**
     * 是否响应点击
     */
    public boolean isWindowLocked() {
        // elapsedRealtime is used because it is unaffected by wall-clock changes. A click is
        // accepted only when more than 500 ms have passed since the last accepted one. Example:
        // accepted at 1000, a tap at 1300 is locked, and a tap at 1600 is accepted and becomes the
        // new stamp; a gap of exactly 500 is still locked.
        long current = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (current - mLastOnClickTime) + ",current: " + current + ",mLastOnClickTime: " + mLastOnClickTime);
        if (current - mLastOnClickTime > 500) {
            mLastOnClickTime = current;
            return false;
        }
        return true;
    }

    /**
     * 触摸
     */
    protected boolean isWindowTouchLocked() {
        // Same 500 ms rule as isWindowLocked, but with its own timestamp, so clicks and touches
        // never block each other.
        long current = SystemClock.elapsedRealtime();
        if (current - mLastOnTouchTime > 500) {
            mLastOnTouchTime = current;
            return false;
        }
        return true;
    }

    public void back2HomeActivity() {
        Intent intent = new Intent(this, TabHomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing home instance in the task and brings
        // that instance to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * check if ignore the task result
     * 
     * @param args
     * @return
     */
    public boolean ignoreTaskResult(final Object... args) {
        // args are not consulted; the answer is true once finish has run.
        return m_isFinishing;
    }

    /**
     * check if network response is valid or not
     * 
     * @param object
     * @return if error, return false. If not error, return true.
     */
    public boolean checkNetworkResponse(final Object object) {
        boolean result = false;
        // The argument must be a JSONObject or null; any other type throws ClassCastException
        // here.
        JSONObject json = (JSONObject) object;
        if (null != json) {
            // fastjson's getBooleanValue returns false for a missing key, so an ordinary server
            // reply goes to the else branch.
            boolean jsonHelperError = json.getBooleanValue(KEY_JSONHELPER_ERROR);
            if (jsonHelperError) {
                // network error
                int errorCode = json.getIntValue(KEY_JSONHELPER_ERRORCODE);
                // network_error is the default prompt; an absent code reads as 0 through
                // getIntValue, which is EVENT_NETWORK_ERROR.
                int promptId = R.string.network_error;

                switch (errorCode) {
                    case EVENT_NETWORK_ERROR:
                        promptId = R.string.network_error;
                        break;
                    case EVENT_SERVER_ERROR:
                        // server error
                        promptId = R.string.server_error;
                        break;
                    case EVENT_JSON_ERROR:
                        promptId = R.string.unknown_error;
                        break;
                }

                DialogUtils.showInfo(this, -1, promptId);
            } else {
                // Success means IsError is false or absent.
                result = !json.getBooleanValue("IsError");
                if (!result) {
                    // Order matters. The first session timeout goes to login, later timeouts
                    // return quietly, and a verify-code request also returns quietly; only other
                    // errors reach the dialog below.
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                        return result;
                    } else if (isNoLoginForSessionTimeout(json)) {
                        return result;
                    } else if (isNeedVerifyCode(json)) {
                        return result;
                    }
                    // 错误信息
                    String errormsg = json.getString("ErrorMessage");
                    // An empty or missing ErrorMessage falls back to the generic unknown_error
                    // text.
                    if (Utils.isEmptyString(errormsg)) {
                        errormsg = getString(R.string.unknown_error);
                    }
                    DialogUtils.showInfo(this, null, errormsg);
                }
            }
        } else {
            // A null response is treated as a network failure.
            DialogUtils.showInfo(this, -1, R.string.network_error);
        }
        return result;
    }

    /**
     * Starts true and only loginForSessionTimeout clears it, so within one activity instance only
     * the first timeout opens the login screen.
     */
    private boolean isSessionTimeoutFirstTime = true;

    protected void loginForSessionTimeout() {
        // The flag is cleared before the screen opens, so a second timeout reply that arrives
        // meanwhile takes the quiet path instead of launching login again.
        isSessionTimeoutFirstTime = false;
        User.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("redirect", false);
        startActivityForResult(intent, ACTIVITY_REFRESH_SESSION);
    }

    protected boolean isLoginForSessionTimeout(final JSONObject json) {
        // True only for the session-timeout code while the first-time flag is still set.
        if (json != null && ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode")) && isSessionTimeoutFirstTime) {
            return true;
        }
        return false;
    }

    protected boolean isNoLoginForSessionTimeout(final JSONObject json) {
        // After the first login attempt, either the timeout code or a fixed ErrorMessage text
        // matches, and the caller gets false with no dialog.
        if (json != null
                && (ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode")) || "登陆已经过期，请您重新登陆!"
                        .equals(json.getString("ErrorMessage")))
                && !isSessionTimeoutFirstTime) {
            return true;
        }
        return false;
    }

    protected boolean isNeedVerifyCode(final JSONObject json) {
        // No dialog is shown for this code; the caller just receives false from the check methods.
        if (json != null && ERROR_CODE_NEED_VERIFYCODE.equals(json.getString("ErrorCode"))) {
            return true;
        }
        return false;
    }

    public ICustomDialog getLoadingDialog() {
        // Rebuilds the dialog with the same settings as initLocalData once preFinish has cleared
        // it.
        if (null == loadingDialog) {
            loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            loadingDialog.setCancelable(false);
            loadingDialog.setObserver(this);
        }
        return loadingDialog;
    }

    public ICustomDialog getTimeoutDialog() {
        // Same lazy rebuild for the timeout dialog, including its network-timeout message.
        if (null == timeoutDialog) {
            timeoutDialog = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
            timeoutDialog.setMessage(R.string.network_timeout_prompt);
            timeoutDialog.setCancelable(false);
            timeoutDialog.setObserver(this);
        }
        return timeoutDialog;
    }

    /**
     * check if json response is valid or not
     * 
     * @param object
     * @return
     */
    public boolean checkJSONResponse(final Object object) {
        // Applies the same success and session rules as checkNetworkResponse, but shows each
        // prompt inside its case, so an unlisted error code shows nothing. A null response is
        // reported through getBaseContext.
        boolean result = false;
        JSONObject json = (JSONObject) object;

        Log.i("plugin", "--------------- checkjson");
        if (json != null) {
            Log.i("plugin", "---------------x1");
            boolean jsonHelperError = json.getBooleanValue(KEY_JSONHELPER_ERROR);
            if (jsonHelperError) {
                // network error
                int errorCode = json.getIntValue(KEY_JSONHELPER_ERRORCODE);
                switch (errorCode) {
                    case EVENT_NETWORK_ERROR:
                        Log.i("plugin", "---------------q1");
                        DialogUtils.showInfo(this, -1, R.string.network_error);
                        break;
                    case EVENT_SERVER_ERROR:
                        // server error
                        Log.i("plugin", "---------------q2");
                        DialogUtils.showInfo(this, -1, R.string.server_error);
                        break;
                    case EVENT_JSON_ERROR:
                        Log.i("plugin", "---------------q3");
                        DialogUtils.showInfo(this, -1, R.string.unknown_error);
                        break;
                }
                Log.i("plugin", "---------------x1-");
            } else {
                result = !json.getBooleanValue("IsError");
                if (!result) {
                    Log.i("plugin", "---------------qq1");
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                        Log.i("plugin", "---------------qq2");
                        return result;
                    } else if (isNoLoginForSessionTimeout(json)) {
                        Log.i("plugin", "---------------qq3");
                        return result;
                    } else if (isNeedVerifyCode(json)) {
                        Log.i("plugin", "---------------qq4");
                        return result;
                    }
                    Log.i("plugin", "---------------qq5");
                    // 错误信息
                    String errormsg = json.getString("ErrorMessage");
                    if (Utils.isEmptyString(errormsg)) {
                        errormsg = getString(R.string.unknown_error);
                    }
                    Log.i("plugin", "---------------qq6");
                    DialogUtils.showInfo(this, null, errormsg);
                }
                Log.i("plugin", "---------------qq7");
            }
        } else {
            Log.i("plugin", "---------------x2");
            DialogUtils.showInfo(getBaseContext(), -1, R.string.network_error);
        }
        return result;
    }

    public boolean checkNoHintJSONResponse(final Object object, final Object... args) {
        // Reports success without any dialog or session handling: true only when the response is
        // non-null, carries no helper error, and has IsError false or absent.
        boolean result = false;
        JSONObject json = (JSONObject) object;

        if (json != null) {
            boolean jsonHelperError = json.getBooleanValue(KEY_JSONHELPER_ERROR);
            if (!jsonHelperError) {
                result = !json.getBooleanValue("IsError");
            }
        }
        return result;
    }

    @Override
    public boolean isAlive() {
        // The inverse of m_isFinishing: true until finish has run.
        return !m_isFinishing;
    }

    // /////////////////////////////////////////////////
    // Override on Save instance state
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            if (myBundle != null) {
                // myBundle is copied in before super saves the view state, so the launch data
                // comes back through initLocalData after recreation. An exception here is caught
                // and printed, so saving cannot crash the screen.
                outState.putAll(myBundle);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle keeps the current myBundle.
        if (savedInstanceState != null) {
            myBundle = savedInstanceState;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    // ////////////////////////////////////////////////////
    // Shared Functions
    public void myStartActivityForResult(final Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        // Goes through the overridden startActivityForResult, so the launch stamp is added.
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // The next activity reads this stamp in onCreate; the Class-based startActivity helper
        // also funnels through here.
        long mcurrentTimeMillis = System.currentTimeMillis();
        intent.putExtra("mcurrentTimeMillis", mcurrentTimeMillis);
        super.startActivity(intent);
    }

    public void startActivityFadeIn(Intent intent) {
        // Calls super directly, so no stamp is added and the target screen does no start-up
        // timing.
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        long mcurrentTimeMillis = System.currentTimeMillis();
        intent.putExtra("mcurrentTimeMillis", mcurrentTimeMillis);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultFadeIn(Intent intent, int requestCode) {
        // Like startActivityFadeIn, skips the launch stamp.
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * show alert dialog
     * 
     * @param title
     * @param messsage
     */
    public void showAlertDialog(String title, String messsage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(messsage);
        // The single button has a null listener, so tapping it only dismisses the dialog.
        builder.setNegativeButton("确定", null);
        builder.create().show();
    }

    /**
     * Example with priceValue 120: "HKD" gives "HK$ 120", "usd" gives "usd 120", and "rmb"
     * upper-cases to RMB and falls through to the price_pattern format, as does a call with no
     * arguments. When an argument is passed it must be a non-null String.
     */
    public String getPriceString(final int priceValue, final Object... args) {
        String string = null;
        if (args.length > 0) {
            String currency = (String) args[0];
            if (CURRENCY_HKD.equals(currency)) {
                string = PRICESYMBOL_HKD + " " + priceValue;
                return string;
            } else if (!CURRENCY_RMB.equals(currency.toUpperCase())) {
                string = currency + " " + priceValue;
                return string;
            }
        }
        int formatResId = R.string.price_pattern;
        string = String.format(getString(formatResId), priceValue);

        return string;
    }

    public String getPriceSymble(final String currency) {
        String string = currency;
        // Returns "HK$" for HKD, the price_symbol resource for RMB in any case, and otherwise the
        // code unchanged; currency must be non-null.
        if (CURRENCY_HKD.equals(currency)) {
            string = PRICESYMBOL_HKD;
        } else if (CURRENCY_RMB.equals(currency.toUpperCase())) {
            string = getString(R.string.price_symbol);
        }

        return string;
    }

    /**
     * Separate from s_prefrences: getPreferences uses a file named after the activity class, so
     * values saved here are private to that class.
     */
    private SharedPreferences prefs;

    private SharedPreferences getSharedPreferences() {
        if (prefs == null) {
            prefs = getPreferences(MODE_PRIVATE);
        }
        return prefs;
    }

    public String getValueFromSharedPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns null when the key was never saved.
        return sharedPreferences.getString(key, null);
    }

    public void removeValueFromSharedPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public void saveSharedPreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveSharedPreferences(HashMap<String, String> keyPaires) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // All pairs go into one editor and one commit; a null value removes its key, since
        // putString with null acts as remove.
        for (Iterator<String> iter = keyPaires.keySet().iterator(); iter.hasNext();) {
            String key = iter.next();
            editor.putString(key, keyPaires.get(key));
        }
        editor.commit();
    }

    protected void SaveGlobalVariables(String fileName, Object object) {
        // Save and Restore build the same path under getCacheDir, so a name passed to one matches
        // the other.
        String filepath = this.getCacheDir() + File.separator + fileName;
        Utils.saveObject(filepath, object);
    }

    protected void RestoreGlobalVariables(String fileName) {
        String filepath = this.getCacheDir() + File.separator + fileName;
        Utils.restoreObject(filepath);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.v("perftrace", "hasFocus===" + hasFocus + "mcurrentTimeMillis===" + mcurrentTimeMillis);
        // Timing runs only on gaining focus with a positive stamp. Example: stamped at 10000 and
        // focused at 10450 gives useTime 450, so a line is appended to the file; at 12300 the
        // value 2300 is not written. The name logged is that of the runtime class's direct
        // superclass.
        if (hasFocus && mcurrentTimeMillis > 0) {
            long useTime = System.currentTimeMillis() - mcurrentTimeMillis;
            String activityName = getClass().getSuperclass().getName();
            if (useTime < 2000) {
                String path = Utils.getSDPath() + "/ElongPluginAppProperty.txt";
                String content = "start\t" + activityName + "useTime\t" + useTime + "ms\r\n";
                Utils.fileWriter(path, content);
                Log.v("perftrace", "start  =" + activityName + "useTime==" + useTime);
            }
        }
    }

    public static void gotoOthers(Context context, Intent intent) {
        // Works with any Context. Failures such as ActivityNotFoundException show a long toast and
        // are logged instead of propagating to the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有找到对应的页面！", Toast.LENGTH_LONG).show();
            LogWriter.logException(TAG, -2, e);
        }
    }

    /**
     * 验证码刷新方法
     * 
     * @param verifyCode
     */
    public void refreshByVerifyCode(String verifyCode) {

    }

}
