/*
 * Provides a common base for screen fragments: it tracks the async tasks a screen starts, cancels
 * them on teardown, and routes each finished task through processTask. In processTask, refresh
 * results go to onRefresh and version-check results drive the update prompt. Server responses pass
 * through the check methods, which turn transport errors, session timeouts and server messages
 * into toasts, dialogs or a login redirect. Form fields are validated by numeric rule ids: isValid
 * decides, and onValidateFailed with getRuleAlertString builds the message. Activity results
 * arrive as local broadcasts matched on the upper 16 bits of the request code, and a static list
 * shared by all instances records which codes are being listened for. Subclasses must set
 * parentView before calling onCreateView(Bundle), because findViewById and the header helpers all
 * search it.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.MantisCreateViewListener;
import com.dp.android.inputvalidator.InputValidator;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.MVTUtils;
import com.velralio.entity.Info;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.interfaces.FragmentOnRestartListener;
import com.velralio.interfaces.OnNetworkErrorListener;
import com.velralio.mobile.plugin.hr.EPluginContextWrapper;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.NetUtils;
import com.velralio.utils.PreferencesHelper;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

@NBSInstrumented
public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseAsyncTaskListener, AsyncExecutable, JSONValueProvider, InputValidator.IValidator, InputValidator.Callback, OnNetworkErrorListener, CustomDialogBuilder.Observer, FragmentOnRestartListener {
    /**
     * Action filtered by the receiver that listenOnActivityResult registers; senders put the
     * request and result codes under EXTRA_REQUESTCODE and EXTRA_RESULTCODE.
     */
    public static final String ACTION_ONACTIVITYRESULT = "com.dp.android.eong.ACTION_ONACTIVITYRESULT";
    public static final int ACTIVITY_REFRESH_SESSION = 1000;
    public static final int ASYNCTASK_LOADIMAGE_FROMSD = 101;
    public static final int CONFIRM_BUTTOM_TYPE_IMAGE = 1;
    public static final int CONFIRM_BUTTOM_TYPE_TEXT = 0;
    public static final String CURRENCY_HKD = "HKD";
    public static final String CURRENCY_RMB = "RMB";
    public static final String DOWNLOADIMAGE_KEY_ADAPTER = "adapter";
    public static final String DOWNLOADIMAGE_KEY_CACHE = "cache";
    public static final String DOWNLOADIMAGE_KEY_CONVERTER = "converter";
    public static final String DOWNLOADIMAGE_KEY_ITEM = "item";
    public static final String DOWNLOADIMAGE_KEY_TOKEY = "toKey";
    public static final String DOWNLOADIMAGE_KEY_URL = "url";
    public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";
    public static final int EXCEPTION_TYPE_CRASH = 1;
    public static final int EXCEPTION_TYPE_NORMAL = 0;
    /**
     * The receiver reads these same literal keys, so a broadcast that uses any other key name
     * delivers 0 for that code.
     */
    public static final String EXTRA_REQUESTCODE = "requstcode";
    public static final String EXTRA_RESULTCODE = "resultcode";
    /**
     * The FLAG_ values are distinct powers of two so several can be OR-ed into m_flags; for
     * example FLAG_NO_BACK | FLAG_NO_TITLE is 3, and hasFlag(FLAG_NO_TITLE) then tests 3 & 2.
     */
    public static final int FLAG_CACHE_REFRESHDATA = 256;
    public static final int FLAG_DISABLE_ACTIVITY_CACHE = 128;
    public static final int FLAG_DISABLE_DOWNLOADIMAGE_FILTER = 64;
    public static final int FLAG_DISABLE_FULLSCREEN = 16;
    public static final int FLAG_ENABLE_REFRESHMENU = 32;
    public static final int FLAG_NO_BACK = 1;
    public static final int FLAG_NO_HEADER = 4;
    public static final int FLAG_NO_PROGRESS = 8;
    public static final int FLAG_NO_TITLE = 2;
    public static final int JSONTASK_ACTIVATOR = 103;
    public static final int JSONTASK_GETVERSION = 102;
    public static final int JSONTASK_REFRESH = 100;
    public static final int JSONTASK_REFRESH_TRAIN = 105;
    public static final int MENUINTERFACE_ID_CONTAINER = 2;
    public static final int MENUINTERFACE_ID_ITEMICON = 4;
    public static final int MENUINTERFACE_ID_ITEMTITLE = 3;
    public static final int MENUINTERFACE_LAYOUT_ITEM = 1;
    public static final int MENUINTERFACE_LAYOUT_MAIN = 0;
    public static final int MENUITEM_CALL = 1;
    public static final int MENUITEM_EXIT = 2;
    public static final int MENUITEM_FAQ = 3;
    public static final int MENUITEM_UPDATE = 0;
    /**
     * Indexed by the MENUINTERFACE_ constants: index 0 is the main menu layout, 1 the item layout,
     * 2 the container id, 3 the item title id and 4 the item icon id.
     */
    public static final int[] OPTIONSMENU_IDS = new int[]{R.layout.menu, R.layout.menuitem, R.id.menu_container, R.id.menuitem_title, R.id.menuitem_icon};
    public static final int OPTIONSMENU_MARGIN = 0;
    public static final String PRICESYMBOL_HKD = "HK$";
    public static final String RMB = "\uffe5";
    public static final String TAG = "BaseFragment";
    public static Activity s_instance;
    /**
     * Static, so it holds codes from every live instance and hasRequestCodeRegisted sees them all;
     * each instance removes only its own entries in onDestroy.
     */
    private static List<Integer> REGISTONACTIVITYRESULTFRAGMENTID = new ArrayList();//已注册监听的 requestCode
    /**
     * 1800000 ms is 30 minutes.
     */
    private final long BACKGROUND_DURATION = 1800000;
    protected View parentView;
    protected View m_progress;
    protected String m_refreshAction;
    protected String m_refreshUrl;
    protected Object m_refreshParams;
    protected boolean m_refreshCompressData;
    protected int m_refreshDialogFlags;
    protected Vector<View> m_refreshBlockViews;
    protected ArrayList<BaseAsyncTask> m_runningTasks;
    protected boolean m_isFinishing;
    protected boolean m_refreshFinished;
    protected Bundle myBundle;
    protected EPluginContextWrapper contextPlugin;
    /**
     * Bit set built from the FLAG_ constants; written by setFlags, read by hasFlag and
     * useCachedData, and reset to 0 in preFinish.
     */
    private int m_flags;
    private SharedPreferences prefs;
    /**
     * Both dialogs are created together by checkDialog and dropped together by preFinish.
     */
    private CustomDialogBuilder timeoutDialog;
    private CustomDialogBuilder loadingDialog;
    public Handler updateNotificationHandler = null;
    public String m_serviceTelNumber = "4000000000";
    /**
     * Static, so one helper built from the raw preferences resource is shared by every instance.
     */
    private static PreferencesHelper s_preferencesHelper;
    protected boolean m_noneedRefresh = false;
    protected MantisCreateViewListener createViewListener;
    private long mPauseStartTime = -1;//记录退到后台的时间
    /**
     * Starts true and is cleared only by loginForSessionTimeout, so only the first session-timeout
     * response of this instance redirects to login; later ones fail silently. Nothing in this
     * class sets it back to true.
     */
    private boolean isSessionTimeoutFirstTime = true;
    private BroadcastReceiver mOnActivityResultReceiver;
    /**
     * Receivers replaced by a later listenOnActivityResult call, kept so onDestroy can still
     * unregister them.
     */
    private final List<BroadcastReceiver> mEarlierResultReceivers = new ArrayList<BroadcastReceiver>();
    /**
     * The codes this instance added to the static registry, so onDestroy removes exactly those.
     */
    private final List<Integer> mListenedRequestCodes = new ArrayList<Integer>();
    /**
     * Elapsed-realtime stamps of the last accepted click and touch, used by the 700 ms lock
     * checks.
     */
    private long mLastOnClickTime = 0;
    private long mLastOnTouchTime = 0;

    /**
     * Default implementations return null; subclasses override them when they run work through
     * AsyncExecutable or supply JSON values.
     */
    public Object asyncExecute(Object... params) {
        return null;
    }

    public Object getJSONValue(String str, String str2) {
        return null;
    }

    protected abstract void initContentView();

    protected abstract void onTabRestart();

    public void onTaskPreExecute(BaseAsyncTask task) {
    }

    public void onTaskProgressUpdate(BaseAsyncTask task, Object result) {
    }

    public void onNetWorkError(Object... extra) {
    }

    /**
     * Creates both dialogs when either is missing. This covers first use and any use after
     * preFinish has nulled them. The back key cannot dismiss the loading dialog, and both dialogs
     * report to this fragment as their observer.
     */
    private void checkDialog() {
        if (this.loadingDialog == null || this.timeoutDialog == null) {
            this.loadingDialog = new CustomDialogBuilder(getActivity(), CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            this.loadingDialog.setCancelOnBack(false);
            this.loadingDialog.setObserver(this);
            this.timeoutDialog = new CustomDialogBuilder(getActivity(), Utils.DIALOG_IDS, 1);
            this.timeoutDialog.setMessage(R.string.network_timeout_prompt);
            this.timeoutDialog.setCancelOnBack(false);
            this.timeoutDialog.setObserver(this);
        }
    }

    /**
     * The path is the activity cache directory plus key, the same path SaveGlobalVariables writes.
     */
    protected void RestoreGlobalVariables(String key) {
        Utils.restoreObject(getActivity().getCacheDir() + File.separator + key);
    }

    protected void SaveGlobalVariables(String key, Object value) {
        Utils.saveObject(getActivity().getCacheDir() + File.separator + key, value);
    }

    protected void addRefreshBlockView(int id) {
        addRefreshBlockView(findViewById(id));
    }

    /**
     * Creates the list on demand, because the home button and onDestroy set it to null; a task
     * already present is not added twice.
     */
    protected void addRunningTask(BaseAsyncTask task) {
        if (this.m_runningTasks == null) {
            this.m_runningTasks = new ArrayList();
        }
        if (!this.m_runningTasks.contains(task)) {
            this.m_runningTasks.add(task);
        }
    }

    /**
     * Cancels each tracked task with interruption allowed, then empties the list, leaving it
     * non-null for reuse.
     */
    protected void cancelRunningTasks() {
        if (this.m_runningTasks != null) {
            int len = this.m_runningTasks.size();
            for (int i = 0; i < len; i++) {
                this.m_runningTasks.get(i).cancel(true);
            }
            this.m_runningTasks.clear();
        }
    }

    /**
     * Checks run in a fixed order: a null response or a jsonHelperError flag is a transport
     * failure, IsError false is success, then session timeout, then a server message. Only the
     * success branch returns true, and every failure except the silent repeated-timeout case shows
     * something to the user.
     */
    public boolean checkJSONResponse(Object response, Object... extra) {
        int errorCode = 0;
        JSONObject jbResponse = (JSONObject) response;
        if (jbResponse != null) {
            if (jbResponse.getBooleanValue("jsonHelperError")) {
                errorCode = jbResponse.getIntValue("jsonHelperErrorCode");
                // Helper codes 0, 1 and 2 map to network, server and unknown-error toasts; any
                // other code shows no toast but still fails.
                switch (errorCode) {
                    case 0:
                        Utils.showToast(getActivity(), R.string.network_error, true);
                        break;
                    case 1:
                        Utils.showToast(getActivity(), R.string.server_error, true);
                        break;
                    case 2:
                        Utils.showToast(getActivity(), R.string.unknown_error, true);
                        break;
                }
                return false;
            } else if (!jbResponse.getBooleanValue("IsError")) {
                return true;
            } else {
                // Example: the first response with ErrorCode session_1001 logs the user out and
                // opens login; a second one finds the first-time flag cleared and fails without
                // any message.
                if (isLoginForSessionTimeout(jbResponse)) {
                    loginForSessionTimeout();
                    return false;
                } else if (isNoLoginForSessionTimeout(jbResponse)) {
                    return false;
                } else {
                    String msg = jbResponse.getString("ErrorMessage");
                    // Empty server text falls back to the generic unknown-error string before the
                    // info dialog is shown.
                    if (Utils.isEmptyString(msg)) {
                        msg = getActivity().getString(R.string.unknown_error);
                    }
                    Utils.showInfo(getActivity(), null, msg);
                    return false;
                }
            }
        }
        Utils.showToast(getActivity(), R.string.network_error, true);
        return false;
    }

    /**
     * Returns true only when there is no helper error and IsError is false; apart from the first
     * session-timeout login redirect, it shows nothing to the user.
     */
    public boolean checkJSONResponseNoDialog(Object response, Object... extra) {
        boolean result = false;
        JSONObject jbResponse = (JSONObject) response;
        if (jbResponse != null) {
            if (jbResponse.getBooleanValue("jsonHelperError")) {
                jbResponse.getIntValue("jsonHelperErrorCode");
            } else {
                result = !jbResponse.getBooleanValue("IsError");
                if (!result) {
                    if (isLoginForSessionTimeout(jbResponse)) {
                        loginForSessionTimeout();
                        return false;
                    } else if (isNoLoginForSessionTimeout(jbResponse)) {
                        return false;
                    } else {
                        String msg = jbResponse.getString("ErrorMessage");
                        if (Utils.isEmptyString(msg)) {
                            msg = getActivity().getString(R.string.unknown_error);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the same decision order as checkJSONResponse, but the toast resource starts as
     * network_error, so helper codes other than 0, 1 and 2 still get a network-error toast. The
     * extra arguments are not read here.
     */
    protected boolean checkNetworkResponse(Object response, Object... extra) {
        JSONObject jbResponse = (JSONObject) response;
        if (jbResponse != null) {
            int errorCode;
            if (jbResponse.getBooleanValue("jsonHelperError")) {
                int helperErrorCode = jbResponse.getIntValue("jsonHelperErrorCode");
                errorCode = R.string.network_error;
                switch (helperErrorCode) {
                    case 0:
                        errorCode = R.string.network_error;
                        break;
                    case 1:
                        errorCode = R.string.server_error;
                        break;
                    case 2:
                        errorCode = R.string.unknown_error;
                        break;
                }
                Utils.showToast(getActivity(), errorCode, true);
                return false;
            } else if (!jbResponse.getBooleanValue("IsError")) {
                return true;
            } else {
                if (isLoginForSessionTimeout(jbResponse)) {
                    loginForSessionTimeout();
                    return false;
                } else if (isNoLoginForSessionTimeout(jbResponse)) {
                    return false;
                } else {
                    String msg;
                    String errormessage = jbResponse.getString("ErrorMessage");
                    if (Utils.isEmptyString(errormessage)) {
                        msg = getString(R.string.unknown_error);
                    } else {
                        msg = errormessage;
                    }
                    Utils.showInfo(getActivity(), null, msg);
                    return false;
                }
            }
        }
        Utils.showToast(getActivity(), R.string.network_error, true);
        return false;
    }

    /**
     * Searches only parentView, so it fails until a subclass has assigned that view.
     */
    public View findViewById(int id) {
        return this.parentView.findViewById(id);
    }

    public EPluginContextWrapper getContextPlugin() {
        return this.contextPlugin;
    }

    /**
     * Reads the title TextView in the common header and trims surrounding spaces.
     */
    protected String getHeader() {
        return ((TextView) this.parentView.findViewById(R.id.common_head_title)).getText().toString().trim();
    }

    /**
     * Both dialog getters build the dialogs through checkDialog if needed; the timeout dialog
     * carries the network timeout prompt.
     */
    public ICustomDialog getLoadingDialog() {
        checkDialog();
        return this.loadingDialog;
    }

    /**
     * Builds the shared helper once by inflating it from the raw preferences resource. If reading
     * or inflating throws, the exception is logged and the helper stays cached as created, so
     * later calls do not retry.
     */
    public PreferencesHelper getPreferencesHelper() {
        if (s_preferencesHelper == null) {
            s_preferencesHelper = new PreferencesHelper(getActivity().getApplicationContext());
            try {
                InputStream is = getResources().openRawResource(R.raw.preferences);
                s_preferencesHelper.inflate(is);
                is.close();
            } catch (Exception e) {
                LogWriter.logException(TAG, -2, e);
            }
        }
        return s_preferencesHelper;
    }

    /**
     * The first extra, when given, must be a non-null String currency code. HKD is matched
     * case-sensitively and RMB case-insensitively: getPriceString(120, "rmb") uses the
     * price_pattern resource, getPriceString(120, "hkd") falls through to "hkd 120", and with no
     * extra the pattern is used.
     */
    public String getPriceString(int price, Object... mnemonic) {
        if (mnemonic.length > 0) {
            String strMnemonic = (String) mnemonic[0];
            if (CURRENCY_HKD.equals(strMnemonic)) {
                return "HK$ " + price;
            } else if (CURRENCY_RMB.equals(strMnemonic.toUpperCase())) {
                return String.format(getString(R.string.price_pattern), new Object[]{Integer.valueOf(price)});
            } else {
                return strMnemonic + " " + price;
            }
        }
        return String.format(getString(R.string.price_pattern), new Object[]{Integer.valueOf(price)});
    }

    /**
     * Matches like getPriceString: exact HKD gives HK$, RMB in any case gives the price_symbol
     * resource, and anything else is returned unchanged; currency must not be null.
     */
    public String getPriceSymble(String currency) {
        if (CURRENCY_HKD.equals(currency)) {
            return PRICESYMBOL_HKD;
        }
        if (CURRENCY_RMB.equals(currency.toUpperCase())) {
            return getString(R.string.price_symbol);
        }
        return currency;
    }

    public View getRootView() {
        return this.parentView;
    }

    /**
     * Builds the message for a failed rule from the template and the rule's values. The case
     * labels reuse constants whose values are 100 to 102, but here they are just rule ids, the
     * same ids isValid checks.
     */
    public String getRuleAlertString(InputValidator inputService, int ruleId, int ruleViewId, String formatString) {
        Integer[] ruleValues = inputService.getRuleValues(ruleViewId, ruleId);
        switch (ruleId) {
            // Every value is a string resource id; their texts are concatenated into the
            // template's single argument.
            case JSONTASK_REFRESH /*100*/:
                StringBuffer allValues = new StringBuffer();
                for (Integer intValue : ruleValues) {
                    allValues.append(getString(intValue.intValue()));
                }
                return String.format(formatString, new Object[]{allValues.toString()});
            // Values 0 and 1 are the minimum and maximum, and the rest are string resource ids.
            // Example: values {2, 20, idA} give format(template, text of idA, 2, 20).
            case ASYNCTASK_LOADIMAGE_FROMSD /*101*/:
                int minValue = ruleValues[0].intValue();
                int maxValue = ruleValues[1].intValue();
                StringBuffer allStrings = new StringBuffer();
                int i = 2;
                while (true) {
                    int j = i;
                    if (j >= ruleValues.length) {
                        return String.format(formatString, new Object[]{allStrings.toString(), Integer.valueOf(minValue), Integer.valueOf(maxValue)});
                    }
                    allStrings.append(getString(ruleValues[j].intValue()));
                    i = j + 1;
                }
            // Value 0 is a string resource id; the remaining values are allowed lengths joined by
            // split_flag, so {id, 15, 18} yields the text of id and "15" + split text + "18".
            case JSONTASK_GETVERSION /*102*/:
                StringBuffer values = new StringBuffer();
                for (int i2 = 1; i2 < ruleValues.length; i2++) {
                    if (i2 < ruleValues.length - 1) {
                        values.append(ruleValues[i2]);
                        values.append(getString(R.string.split_flag));
                    } else {
                        values.append(ruleValues[i2]);
                    }
                }
                return String.format(formatString, new Object[]{getString(ruleValues[0].intValue()), values.toString()});
            // Value 0 is the id of the view compared in isValid, so only values 1 and 2 are read
            // as string resources.
            case 103:
            case 104:
                return String.format(formatString, new Object[]{getString(ruleValues[1].intValue()), getString(ruleValues[2].intValue())});
            // Value 0 is the raw minimum length, passed as a number, and value 1 is a string
            // resource id.
            case 105:
                return String.format(formatString, new Object[]{ruleValues[0], getString(ruleValues[1].intValue())});
            // Other rules use one or two string ids; with null or no values the result is null.
            default:
                if (ruleValues != null) {
                    if (ruleValues.length > 0) {
                        if (ruleValues.length > 1) {
                            return String.format(formatString, new Object[]{getString(ruleValues[0].intValue()), getString(ruleValues[1].intValue())});
                        }
                        return String.format(formatString, new Object[]{getString(ruleValues[0].intValue())});
                    }
                }
                return null;
        }
    }

    /**
     * Returns trimmed text for EditText, CustomRelativeLayout and other TextView instances, and
     * null for any other view or a missing one.
     */
    protected String getStringFromTextComponents(View view) {
        if (view instanceof EditText) {
            return ((EditText) view).getText().toString().trim();
        }
        if (view instanceof CustomRelativeLayout) {
            return ((CustomRelativeLayout) view).getText().toString().trim();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        return null;
    }

    public ICustomDialog getTimeoutDialog() {
        checkDialog();
        return this.timeoutDialog;
    }

    /**
     * Reads from the activity-level preferences file; an absent key gives null.
     */
    public String getValueFromSharedPreferences(String key) {
        return getSharedPreferences().getString(key, null);
    }

    protected boolean hasFlag(int flag) {
        return (this.m_flags & flag) != 0;
    }

    /**
     * Tells task callers to drop results once the fragment is finishing.
     */
    public boolean ignoreTaskResult(Object... extra) {
        return this.m_isFinishing;
    }

    /**
     * Prefers the saved state, then the activity's intent extras, then an empty Bundle, so
     * myBundle is never null afterwards. It also registers the activity with Utils.pushActivity,
     * which onDestroy balances with popActivity.
     */
    protected void initLocalData(Bundle savedInstanceState) {
        this.myBundle = savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState;
        if (this.myBundle == null) {
            this.myBundle = new Bundle();
        }
        this.m_isFinishing = false;
        this.m_refreshFinished = false;
        this.m_refreshCompressData = true;
        Utils.pushActivity(getActivity());
        this.m_isFinishing = false;
        this.m_runningTasks = new ArrayList();
        ElongValidator.setSpecialCharacters(getActivity());
    }

    /**
     * Each header button is optional; any that exists in the layout gets this fragment as its
     * click listener, handled in onClick.
     */
    protected void initViewByLocalData() {
        View view = this.parentView.findViewById(R.id.common_head_back);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = this.parentView.findViewById(R.id.common_head_home);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = this.parentView.findViewById(R.id.common_head_call);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Stays true until the home button or onDestroy sets m_isFinishing.
     */
    public boolean isAlive() {
        return !this.m_isFinishing;
    }

    /**
     * True only for ErrorCode session_1001 while the first-time flag is still set.
     */
    protected boolean isLoginForSessionTimeout(JSONObject jbResponse) {
        if (jbResponse == null || !ERROR_CODE_SESSION_TIMEOUT.equals(jbResponse.getString("ErrorCode")) || !this.isSessionTimeoutFirstTime) {
            return false;
        }
        return true;
    }

    /**
     * Matches either the timeout code or the fixed expired-login message text, but only after the
     * first timeout has already redirected to login. Before that, a response carrying only the
     * message and not the code matches neither check and is shown as an ordinary server message.
     */
    protected boolean isNoLoginForSessionTimeout(JSONObject jbResponse) {
        if (jbResponse == null || (!ERROR_CODE_SESSION_TIMEOUT.equals(jbResponse.getString("ErrorCode")) && !"登陆已经过期，请您重新登陆!".equals(jbResponse.getString("ErrorMessage")))) {
            return false;
        }
        if (this.isSessionTimeoutFirstTime) {
            return false;
        }
        return true;
    }

    /**
     * Returns false only when hotel.image.enabled is true and NetUtils.isNetworkConnected reports
     * false; every other combination shows images.
     */
    protected boolean isShowImage() {
        PreferencesHelper mPreHelper = getPreferencesHelper();
        if (mPreHelper == null) {
            return true;
        }
        boolean isAppImageOpen = getPreferencesHelper().getBoolean("hotel.image.enabled");
        boolean isMobileNetwork = !NetUtils.isNetworkConnected(getActivity());
        if (isAppImageOpen) {
            return !isMobileNetwork;
        }
        return true;
    }

    /**
     * Decides one rule for the view with id ruleViewId, using the trimmed text from
     * getStringFromTextComponents. Rules 101, 102 and 105 read the text's length, so the view must
     * be a text component; rules 103 and 104 also need the compared view to be one. Rule 100
     * treats a null text as empty.
     */
    public boolean isValid(InputValidator inputService, int ruleViewId, int ruleId) {
        int i;
        double minValue;
        double maxValue;
        boolean result = false;
        View ruleView = this.parentView.findViewById(ruleViewId);
        String value = getStringFromTextComponents(ruleView);
        switch (ruleId) {
            case 1:
                // The pattern asks for a 1, any digit, then nine more digits: an 11-digit number
                // starting with 1.
                return ElongValidator.checkStringWithRegex(value, "^(1[0-9])\\d{9}");
            case JSONTASK_REFRESH /*100*/:
                if (!TextUtils.isEmpty(value)) {
                    result = true;
                }
                return result;
            // Inclusive bounds from values 0 and 1: with {2, 20}, lengths 2 through 20 pass and 21
            // fails.
            case ASYNCTASK_LOADIMAGE_FROMSD /*101*/:
                Integer[] ruleValues = inputService.getRuleValues(ruleViewId, ruleId);
                minValue = (double) ruleValues[0].intValue();
                maxValue = (double) ruleValues[1].intValue();
                int len = value.length();
                if (((double) len) >= minValue && ((double) len) <= maxValue) {
                    result = true;
                }
                return result;
            // Index 0 holds the message string id, so allowed lengths start at index 1, and the
            // loop returns on the first match. Example: {id, 15, 18} accepts length 18 and rejects
            // 16.
            case JSONTASK_GETVERSION /*102*/:
                Integer[] lengthArray = inputService.getRuleValues(ruleViewId, ruleId);
                i = 1;
                while (i < lengthArray.length) {
                    if (lengthArray[i].intValue() == value.length()) {
                        result = true;
                    } else {
                        result = false;
                    }
                    if (!result) {
                        i++;
                    } else {
                        return result;
                    }
                }
                return result;
            // Value 0 is the id of the view to compare with. That view's text is not trimmed while
            // value is, so trailing spaces in it make the two unequal.
            case 103:
                String eTValue2 = null;
                i = inputService.getRuleValues(ruleViewId, ruleId)[0].intValue();
                View cTV = this.parentView.findViewById(i);
                if (cTV instanceof EditText) {
                    eTValue2 = ((EditText) cTV).getText().toString();
                } else if (cTV instanceof CustomRelativeLayout) {
                    eTValue2 = ((CustomRelativeLayout) cTV).getText().toString();
                } else if (cTV instanceof TextView) {
                    eTValue2 = ((TextView) cTV).getText().toString();
                }
                return eTValue2.equals(value);
            // The inverse of rule 103: it passes when the texts differ, with the same trimming
            // difference.
            case 104:
                String eTValue = null;
                i = inputService.getRuleValues(ruleViewId, ruleId)[0].intValue();
                cTV = this.parentView.findViewById(i);
                if (cTV instanceof EditText) {
                    eTValue = ((EditText) cTV).getText().toString();
                } else if (cTV instanceof CustomRelativeLayout) {
                    eTValue = ((CustomRelativeLayout) cTV).getText().toString();
                } else if (cTV instanceof TextView) {
                    eTValue = ((TextView) cTV).getText().toString();
                }
                if (!eTValue.equals(value)) {
                    result = true;
                } else {
                    result = false;
                }
                return result;
            // Only a lower bound: with {6}, lengths of 6 or more pass.
            case 105:
                Integer[] ruleValues2 = inputService.getRuleValues(ruleViewId, ruleId);
                minValue = (double) ruleValues2[0].intValue();
                if (((double) value.length()) >= minValue) {
                    result = true;
                }
                return result;
            default:
                return result;
        }
    }

    /**
     * Debounces clicks with a 700 ms window, and a locked call does not move the window. Example:
     * with a click accepted at 1000 ms, a call at 1500 ms is locked, while one at 1750 ms is 750
     * ms after 1000 and is accepted.
     */
    public boolean isWindowLocked() {
        long time = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (time - this.mLastOnClickTime) + ",current: " + time + ",mLastOnClickTime: " + this.mLastOnClickTime);
        if (time - this.mLastOnClickTime > 700) {
            this.mLastOnClickTime = time;
            return false;
        }
        return true;
    }

    /**
     * Applies the same 700 ms debounce to touches, tracked separately so a click does not lock
     * touches.
     */
    protected boolean isWindowTouchLocked() {
        long time = SystemClock.elapsedRealtime();
        if (time - this.mLastOnTouchTime > 700) {
            this.mLastOnTouchTime = time;
            return false;
        }
        return true;
    }

    /**
     * Compares only the upper 16 bits, across codes from every instance. For example, 0x10005
     * matches a registered 0x10001 because both shift to 1, while 0x20001 does not.
     */
    public static boolean hasRequestCodeRegisted(int requestCode) {
        for (Integer fragmentId : REGISTONACTIVITYRESULTFRAGMENTID) {
            if (((requestCode >> 16) ^ (fragmentId.intValue() >> 16)) != 0) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards local ACTION_ONACTIVITYRESULT broadcasts to onActivityResult when the upper 16 bits
     * of the request code match. Missing extras default to 0. Every registered receiver is
     * unregistered in onDestroy.
     */
    public void listenOnActivityResult(final int requestCode) {
        // A repeat call replaces the current receiver; the old one stays registered and is
        // remembered so onDestroy can remove it.
        if (this.mOnActivityResultReceiver != null) {
            this.mEarlierResultReceivers.add(this.mOnActivityResultReceiver);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mOnActivityResultReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                int requestcode = intent.getIntExtra("requstcode", 0);
                int resultcode = intent.getIntExtra("resultcode", 0);
                if (((requestcode >> 16) ^ (requestCode >> 16)) == 0) {
                    BaseFragment.this.onActivityResult(requestcode, resultcode, intent);
                }
            }
        }, new IntentFilter(ACTION_ONACTIVITYRESULT));
        // A code listened for twice is added twice here and removed once per entry in onDestroy.
        REGISTONACTIVITYRESULTFRAGMENTID.add(Integer.valueOf(requestCode));
        this.mListenedRequestCodes.add(Integer.valueOf(requestCode));
    }

    /**
     * Clearing the first-time flag first makes any later timeout responses fail silently instead
     * of opening login again. The request code 1000 is the same value as ACTIVITY_REFRESH_SESSION.
     */
    protected void loginForSessionTimeout() {
        this.isSessionTimeoutFirstTime = false;
        User.getInstance().logout();
        UIRouter.getInstance().openUri(getActivity(), RouteConfig.LoginActivity.getRoutePath(), 1000);
    }

    /**
     * Every case breaks rather than returns, so onClickEventExit always pairs with the enter call.
     * The back case does nothing here.
     */
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.common_head_back:
                break;
            case R.id.common_head_home:
                // Marks the fragment finishing so pending task results are ignored, then cancels
                // the tasks; addRunningTask recreates the list if a task is added later.
                this.m_isFinishing = true;
                cancelRunningTasks();
                this.m_runningTasks = null;
                break;
            case R.id.common_head_call:
                // Dialing is skipped for internal builds, and a failure to start the call is only
                // logged.
                if (!IConfig.isInternalBuild()) {
                    try {
                        Utils.callServerPhone(getActivity(), this.m_serviceTelNumber);
                        break;
                    } catch (Exception e) {
                        LogWriter.logException(TAG, -2, e);
                        break;
                    }
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This Bundle-only overload is a setup step, not the framework's view-creation callback. It
     * reaches parentView through initViewByLocalData, so that view must exist first, and local
     * data is loaded before the header wiring and the subclass content.
     */
    public void onCreateView(Bundle savedInstanceState) {
        initLocalData(savedInstanceState);
        initViewByLocalData();
        initContentView();
    }

    /**
     * Teardown order matters: dialogs are dismissed and refresh state cleared, then m_isFinishing
     * is set before tasks are cancelled so late results are dropped, and popActivity balances the
     * push from initLocalData.
     */
    public void onDestroy() {
        super.onDestroy();
        preFinish();
        this.m_isFinishing = true;
        cancelRunningTasks();
        this.m_runningTasks = null;
        Utils.popActivity();
        // Failures while unregistering are swallowed so the static registry cleanup below still
        // runs.
        try {
            if (this.mOnActivityResultReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mOnActivityResultReceiver);
            }
            for (BroadcastReceiver receiver : this.mEarlierResultReceivers) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        this.mEarlierResultReceivers.clear();
        // code is an Integer, so List.remove(Object) deletes one matching entry rather than
        // treating the value as an index.
        for (Integer code : this.mListenedRequestCodes) {
            REGISTONACTIVITYRESULTFRAGMENTID.remove(code);
        }
        this.mListenedRequestCodes.clear();
    }

    /**
     * Hides the soft keyboard of the activity window before recording the pause time.
     */
    public void onPause() {
        super.onPause();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        this.mPauseStartTime = System.currentTimeMillis();
    }

    private long onRefreshstartTimeBase;//记录最近一次 onRefresh 的时间

    /**
     * Hook for subclasses, called by processTask only after checkNetworkResponse accepts a refresh
     * result; an override that skips the super call leaves this timestamp unset.
     */
    protected void onRefresh(Object result) {
        this.onRefreshstartTimeBase = System.currentTimeMillis();
    }


    /**
     * Forwards the result to ElongPermissions after the framework's own handling.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Delegates the restart notification to the subclass hook.
     */
    public void onRestart() {
        onTabRestart();
    }

    /**
     * Hides the keyboard again whenever the fragment returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        Utils.hidenputKeyboard(getActivity(), getActivity().getWindow().getDecorView());
        if (this.mPauseStartTime != -1) {
            System.currentTimeMillis();
        }
    }

    /**
     * Paired with the decrement in onStop, so the page count goes up and down once per start and
     * stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        MVTUtils.incrementPageCount();

    }

    @Override
    public void onStop() {
        MVTUtils.decrementPageCount();
        super.onStop();
    }

    /**
     * Stops tracking a cancelled task; processTask is not called for it.
     */
    public void onTaskCancelled(BaseAsyncTask task) {
        if (this.m_runningTasks != null && task != null) {
            this.m_runningTasks.remove(task);
            task.getTaskType();
            task.getAction();
        }
    }

    /**
     * The task is untracked first, and its result is processed only if the fragment is not
     * finishing.
     */
    public void onTaskPostExecute(BaseAsyncTask task, Object result) {
        if (this.m_runningTasks != null) {
            this.m_runningTasks.remove(task);
        }
        if (!this.m_isFinishing) {
            processTask(task, result);
        }
    }

    public void onValidateFailed(InputValidator v, int ruleViewId, int ruleId) {
        View ruleView = this.parentView.findViewById(ruleViewId);
        switch (ruleId) {
            case 1:
                Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.teltype_warning)));
                return;
            case JSONTASK_REFRESH /*100*/:
                if ((ruleView instanceof EditText) || (ruleView instanceof CustomRelativeLayout)) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.nonempty_warning)));
                } else if (ruleView instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.nonselect_warning)));
                }
                return;
            case ASYNCTASK_LOADIMAGE_FROMSD /*101*/:
                if ((ruleView instanceof EditText) || (ruleView instanceof CustomRelativeLayout)) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.rangelimit_warning)));
                } else if (ruleView instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.rangelimit_warning)));
                }
                return;
            case JSONTASK_GETVERSION /*102*/:
                if ((ruleView instanceof EditText) || (ruleView instanceof CustomRelativeLayout)) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.lengthlimit_warning)));
                } else if (ruleView instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.lengthlimit_warning)));
                }
                return;
            case 103:
                if ((ruleView instanceof EditText) || (ruleView instanceof CustomRelativeLayout)) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.same_warning)));
                } else if (ruleView instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.same_warning)));
                }
                return;
            case 104:
                if ((ruleView instanceof EditText) || (ruleView instanceof CustomRelativeLayout)) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.diff_warning)));
                } else if (ruleView instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.diff_warning)));
                }
                return;
            case 105:
                Utils.showInfo(getActivity(), null, getRuleAlertString(v, ruleId, ruleViewId, getString(R.string.min_length_warning)));
                return;
            default:
                return;
        }
    }

    public void onValidateSucceed(InputValidator v) {
    }

    /**
     * Clears the flags and refresh settings and dismisses any showing dialog; the dialogs are then
     * nulled so checkDialog builds fresh ones.
     */
    protected void preFinish() {
        this.m_flags = 0;
        this.m_progress = null;
        this.m_refreshAction = null;
        this.m_refreshParams = null;
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (this.timeoutDialog != null && this.timeoutDialog.isShowing()) {
            this.timeoutDialog.dismiss();
        }
        this.loadingDialog = null;
        this.timeoutDialog = null;
    }

    /**
     * Only task type 0 is handled. Actions 100 and 105 are refresh results. Action 102 is a
     * version check whose response also updates city data, city config and app switches before any
     * prompt.
     */
    protected void processTask(BaseAsyncTask task, Object result) {
        int taskType = task.getTaskType();
        int action = task.getAction();
        if (taskType == 0) {
            JSONObject jbResponse;
            switch (action) {
                case JSONTASK_REFRESH /*100*/:
                case JSONTASK_REFRESH_TRAIN /*105*/:
                    // Set even when the response check fails, so m_refreshFinished means a reply
                    // arrived, not that it succeeded.
                    this.m_refreshFinished = true;
                    if (checkNetworkResponse(result, getActivity(), task)) {
                        onRefresh(result);
                        return;
                    }
                    return;
                case JSONTASK_GETVERSION /*102*/:
                    jbResponse = (JSONObject) result;
                    if (checkJSONResponse(jbResponse)) {
                        try {
                            CityDataUtil.updateCityData(getActivity(), jbResponse);
                            CityDataUtil.updateCityConfig(getActivity(), jbResponse);
                            Utils.saveAppSwitch(getActivity(), jbResponse);
                            String version = jbResponse.getString("CurrentVersion");
                            if (Utils.isEmptyString(version)) {
                                // A task with no extra gets a toast for a missing version or an
                                // up-to-date app; with an extra, those outcomes are silent.
                                if (task.getExtra() == null) {
                                    Utils.showToast(getActivity(), R.string.server_error, true);
                                    return;
                                }
                                return;
                            } else if (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode < Integer.parseInt(version.replace(".", ""))) {
                                JSONArray whatsArray = jbResponse.getJSONArray("WhatsNews");
                                StringBuffer whatsNew = new StringBuffer();
                                int len = whatsArray.size();
                                for (int i = 0; i < len; i++) {
                                    whatsNew.append(whatsArray.getString(i));
                                }
                                String whatsNewText = whatsNew.toString();
                                final SharedPreferences promptPrefs = getActivity().getSharedPreferences("isPrompt", Context.MODE_PRIVATE);
                                boolean ifNewDay = false;
                                int saveDate = promptPrefs.getInt("saveDate", 0);
                                // The day stamp is the year followed by Calendar's zero-based
                                // month field and the day, both padded to two digits, so later
                                // days give larger integers.
                                Calendar calendar = CalendarUtils.getCalendar();
                                StringBuffer newDate = new StringBuffer();
                                newDate.append(calendar.get(1));
                                newDate.append(String.format(Locale.US, "%02d", calendar.get(2)));
                                newDate.append(String.format(Locale.US, "%02d", calendar.get(5)));
                                final int todate = Integer.parseInt(newDate.toString());
                                // The prompt shows when nothing was saved or today's stamp is
                                // later than the saved one, so dismissing it with cancel hides it
                                // for the rest of that day.
                                if (saveDate == 0 || todate > saveDate) {
                                    ifNewDay = true;
                                }
                                if (ifNewDay) {
                                    final String downloadUrl = jbResponse.getString("DownloadUrl");
                                    final int newVersionCode = Integer.parseInt(version.replace(".", "").replace(".", ""));
                                    CustomDialogBuilder customDialog = new CustomDialogBuilder(getActivity(), Utils.DIALOG_IDS, 1);
                                    customDialog.setTitle(R.string.app_update);
                                    customDialog.setMessage(whatsNewText);
                                    // Only cancel saves the day stamp; confirming starts the
                                    // download without saving it, so the prompt can return on the
                                    // next check the same day.
                                    customDialog.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            SharedPreferences.Editor editor = promptPrefs.edit();
                                            editor.putInt("saveDate", todate);
                                            editor.apply();
                                        }
                                    });
                                    customDialog.setPositiveButton(R.string.update_confirm, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            UpdateControl.getInstance(getActivity().getApplicationContext()).setActivity(getActivity()).download(downloadUrl, newVersionCode);
                                        }
                                    });
                                    customDialog.setCancelOnBack(false);
                                    customDialog.setObserver(this);
                                    customDialog.show();
                                    return;
                                }
                                return;
                            } else if (task.getExtra() == null) {
                                Utils.showToast(getActivity(), R.string.app_update_newestversion, true);
                                return;
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            LogWriter.logException(TAG, -2, e);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    protected boolean preRefresh(Object params) {
        return true;
    }

    /**
     * Starts the request only when m_noneedRefresh is false, setRefreshData has supplied an action
     * and preRefresh accepts the params. It passes 100, the JSONTASK_REFRESH value, and tracks the
     * task so it can be cancelled.
     */
    protected void refresh() {
        if (!this.m_noneedRefresh) {
            if (this.m_refreshAction != null && preRefresh(this.m_refreshParams)) {
                addRunningTask(JSONAsyncTask.executeWithFlag(getActivity(), 100, this.m_refreshUrl, this.m_refreshAction, this.m_refreshParams, this, 0, this.m_refreshDialogFlags, this.m_refreshCompressData));
            }
        }
    }

    /**
     * All preference edits here use apply, which updates memory at once and writes the file
     * asynchronously.
     */
    public void removeValueFromSharedPreferences(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Delegates to refresh, so the same conditions decide whether a request starts.
     */
    protected void requestServerData() {
        refresh();
    }

    public void saveSharedPreferences(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Starts from the login request parameters, adds the ad's id, type, jump details, dimension
     * and device model, and posts a clickRecord request to the ad URL as a tracked task.
     */
    public void sendStickStatisticsInfo(Info info) {
        JSONObject jsonObject = JSONInterfaceManager.getLoginRequestParams();
        try {
            jsonObject.put("adId", Integer.valueOf(info.getAdId()));
            jsonObject.put("adType", Integer.valueOf(info.getAdType()));
            jsonObject.put("jumpType", Integer.valueOf(info.getJumpType()));
            jsonObject.put("jumpLink", info.getJumpLink());
            jsonObject.put("dimension", info.getDimension());
            jsonObject.put("phoneType", Build.MODEL);
        } catch (JSONException e) {
            LogWriter.logError(TAG, "", e);
        }
        addRunningTask(JSONAsyncTask.execute(getActivity(), 12, AppConstants.advUrl, "clickRecord", jsonObject, this, 0, 1));
    }

    /**
     * -1 hides the button; any other value is a string resource id for its text.
     */
    protected void setConfirmButton(int id) {
        if (id == -1) {
            setConfirmButton(null);
        } else {
            setConfirmButton(getString(id));
        }
    }

    public void setContextPlugin(EPluginContextWrapper contextPlugin) {
        this.contextPlugin = contextPlugin;
    }

    public void setCreateViewListener(MantisCreateViewListener createViewListener) {
        this.createViewListener = createViewListener;
    }

    /**
     * With override the flags are replaced; otherwise they are OR-ed in. Example: with m_flags 2,
     * setFlags(1, false) gives 3, while setFlags(1, true) gives 1.
     */
    protected void setFlags(int flags, boolean override) {
        this.m_flags = override ? flags : flags | this.m_flags;
    }

    /**
     * -1 clears the title; any other value is a string resource id.
     */
    protected void setHeader(int id) {
        if (id == -1) {
            setHeader(null);
        } else {
            setHeader(getActivity().getString(id));
        }
    }

    /**
     * Stores what refresh sends; an action left null means refresh does nothing.
     */
    protected void setRefreshData(String action, String url, Object params) {
        this.m_refreshAction = action;
        this.m_refreshUrl = url;
        this.m_refreshParams = params;
    }

    /**
     * The single button has no listener, so pressing it only closes the dialog.
     */
    public void showAlertDialog(String title, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(str);
        builder.setNegativeButton("确定", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Back may cancel this dialog; confirming exits through Utils.exit with TabHomeActivity.
     */
    public void showExitDialog() {
        CustomDialogBuilder customDialog = new CustomDialogBuilder(getActivity(), Utils.DIALOG_IDS, 1);
        customDialog.setMessage(R.string.exit_note);
        customDialog.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utils.exit(BaseFragment.this.getActivity(), TabHomeActivity.class);
            }
        });
        customDialog.setNegativeButton(R.string.dialog_cancel, null);
        customDialog.setObserver(this);
        customDialog.setCancelOnBack(true);
        customDialog.show();
    }

    /**
     * 256 is FLAG_CACHE_REFRESHDATA, so this is hasFlag for that bit.
     */
    protected boolean useCachedData() {
        return (this.m_flags & 256) != 0;
    }

    /**
     * Fetches the activity's own private preferences on first use (mode 0 is MODE_PRIVATE) and
     * caches them per instance.
     */
    private SharedPreferences getSharedPreferences() {
        if (this.prefs == null) {
            this.prefs = getActivity().getPreferences(0);
        }
        return this.prefs;
    }

    /**
     * Stored in a Vector created on first use; a view already present, including null, is not
     * added again.
     */
    protected void addRefreshBlockView(View view) {
        if (this.m_refreshBlockViews == null) {
            this.m_refreshBlockViews = new Vector();
        }
        if (!this.m_refreshBlockViews.contains(view)) {
            this.m_refreshBlockViews.add(view);
        }
    }

    /**
     * null hides the button with GONE (8) and removes the click listener; other text shows it (0
     * is VISIBLE) and routes its clicks to this fragment.
     */
    protected void setConfirmButton(String text) {
        boolean gone;
        int i = 0;
        TextView btnOK = (TextView) this.parentView.findViewById(R.id.common_head_ok);
        if (text == null) {
            gone = true;
        } else {
            gone = false;
        }
        btnOK.setOnClickListener(gone ? null : this);
        if (gone) {
            i = 8;
        }
        btnOK.setVisibility(i);
        if (!gone) {
            btnOK.setText(text);
        }
    }

    /**
     * A null header empties the title text.
     */
    protected void setHeader(String header) {
        ((TextView) this.parentView.findViewById(R.id.common_head_title)).setText(header);
    }

    /**
     * All pairs go into one editor and one apply; a null value removes that key, as
     * SharedPreferences defines.
     */
    public void saveSharedPreferences(HashMap<String, String> map) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        for (String str : map.keySet()) {
            editor.putString(str, map.get(str));
        }
        editor.apply();
    }
}
