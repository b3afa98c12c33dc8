/*
 * Base activity for the module's screens. onCreate disables autofill, fixes orientation and drops
 * the title bar before super.onCreate. It then fills the arguments bundle, inflates the subclass
 * layout, binds views, wires the shared header and calls initViews last. Every instance is pushed
 * onto the Utils activity stack on creation and popped in finish, which also closes the lazily
 * built loading dialog and sets the finished flag that isAlive reports. handleResponse turns a
 * fastjson server reply into dialogs, a login redirect or a verify-code popup, and uses
 * sessionValid so a session error after redirectToLogin is ignored rather than redirected again.
 */
package com.velralio.myelong.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.ScreenBangUtils;
import com.velralio.common.utils.haveNotchManger;
import com.velralio.common.view.ElongLineaLayout;
import com.velralio.common.view.bangscreen.NotchManage;
import com.velralio.common.view.bangscreen.SystemStatusBarManager;
import com.velralio.countly.MVTUtils;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.myelong.dialogutil.CustomDialogBuilder;
import com.velralio.myelong.dialogutil.ICustomDialog;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Activity基类
 *
 */
public abstract class PluginBaseActivity extends Activity implements AsyncExecutable, CustomDialogBuilder.Observer {
    protected boolean finished;// 作用是用来标示当前的activity是否被finish了
    protected Bundle arguments;// 作用是用来记录activity跳转时传入的数据缓存
    private CustomDialogBuilder dialog;// 作用是用来当做activity展示dialog的默认实现
    private SharedPreferences prefs;// 作用是用来记录默认实现的sp文件
    protected long lastClickTime = 0;// 作用是用来记录最后一次点击事件的时间;
    /**
     * Created only when the device has a notch (see setupHeader); stays null on other screens.
     */
    private SystemStatusBarManager statusBarManager;
    /**
     * Starts true and is set to false by redirectToLogin, and nothing in this class sets it back.
     * After the first redirect, a session_1001 reply stops matching isSessionInvalid and matches
     * isSessionExpired instead, which handleResponse ignores.
     */
    private boolean sessionValid = true;

    /**
     * A value of 0 or less makes onCreate skip setContentView.
     */
    @LayoutRes
    protected abstract int getLayoutId();// 需要自行实现，用于子类Activity返回界面对应的layoutId

    /**
     * Called once at the end of onCreate, after the layout is set, ButterKnife has bound fields
     * and the header is wired, so subclasses can use their views here.
     */
    protected abstract void initViews();

    /**
     * Prefers the saved state bundle over the launching intent's extras and falls back to an empty
     * bundle, so arguments is never null after onCreate. On recreation the saved bundle already
     * holds the extras copied in by onSaveInstanceState.
     */
    private void initFromBundle(Bundle bundle) {
        arguments = (bundle != null ? bundle : getIntent().getExtras());
        if (null == arguments) {
            arguments = new Bundle();
        }
        if (prefs == null) {
            prefs = sharedPrefs();
        }
        finished = false;
        // Registers this activity with the Utils stack; finish pops it, so the two calls must stay
        // paired.
        Utils.pushActivity(this);
        finished = false;
        ElongValidator.setSpecialCharacters(this);
    }

    /**
     * 禁用自动填充
     */
    private void disableAutofill() {
        // The importantForAutofill setting exists only from API 26; on older devices nothing is
        // done. Excluding descendants blocks autofill for every view in the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    private void setupHeader() {
        // The notch result is stored in the shared haveNotchManger singleton, which the check
        // further down reads back.
        boolean isHaveBangScreen = NotchManage.getInstance().isNotchScreen(this);
        haveNotchManger.getInstance().setHasNotch(isHaveBangScreen);
        //ScreenBang屏幕适配
        ScreenBangUtils.adaptNotchScreen(this, isHaveBangScreen);
        // Header views are optional: layouts without the back or home ids simply get no listeners.
        View backBtn = findViewById(R.id.common_head_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the handler. goBack is
                    // called rather than finish so subclass overrides also apply to the header
                    // button.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goBack();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        View homeBtn = findViewById(R.id.common_head_home);
        if (homeBtn != null) {
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goHome();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // On notch screens the header is stretched by the status bar height with a transparent
        // fill so its content sits below the cutout, and the status bar is restyled through the
        // manager.
        if (haveNotchManger.getInstance().hasNotch()) {
            ElongLineaLayout mLLHeader = (ElongLineaLayout) findViewById(R.id.el_head);
            if (mLLHeader != null) {
                mLLHeader.setHeightTitle(ScreenBangUtils.getStatusBarHeight(this), getResources().getColor(R.color.transparent));
            }
            statusBarManager = new SystemStatusBarManager(this);
            statusBarManager.setup();
            statusBarManager.applyStatusBar(getWindow(), true);
        }
    }

    /**
     * 返回上一页，子类可以根据具体需要自行进行处理
     */
    public void goBack() {
        // Default back behaviour; onKeyDown and the header back button both route here.
        finish();
    }

    protected void setHeadTitle(String title) {
        // Assumes the layout contains common_head_title; without it findViewById returns null and
        // setText throws.
        TextView mBtnTitle = (TextView) findViewById(R.id.common_head_title);
        mBtnTitle.setText(title);
    }

    public void setHeadTitleRes(int titleId) {
        // -1 means "no title" and passes null to setHeadTitle instead of resolving a string
        // resource.
        if (titleId == -1) {
            setHeadTitle((String) null);
        } else {
            final String title = getString(titleId);
            setHeadTitle(title);
        }
    }

    /**
     * Lazily loads the app's default SharedPreferences and caches it in prefs.
     */
    public SharedPreferences sharedPrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return prefs;
    }

    @Override
    public void finish() {
        // Closes any loading dialog before the window goes away. It then marks the activity dead
        // so isAlive returns false, and finally pops it from the Utils stack it joined in
        // initFromBundle.
        dismissDialog();
        finished = true;
        super.finish();
        Utils.popActivity();
    }

    /**
     * Throttles repeated taps with a 700 ms window on the boot-relative clock, and only accepted
     * taps update lastClickTime. Taps at 5000, 5400 and 5750 ms give false, true, false: 5400−5000
     * = 400 is too close, but 5750−5000 = 750 exceeds 700.
     */
    public boolean isRapidRepeat() {
        // 获取当前系统的时间
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastClickTime > 700L) {
            this.lastClickTime = curTime;
            return false;
        }
        return true;
    }

    protected void redirectToLogin() {
        // Cleared before logging out so that later session_1001 replies count as already handled;
        // the login route is started with request code 1000.
        sessionValid = false;
        User.getInstance().logout();
        RouteCenter.routeUrlWithCode(this, RouteConfig.LoginActivity.getRoutePath(), 1000);
    }

    protected void goHome() {
        // Sets finished without calling finish(), so isAlive reports false from here on while the
        // home tab is opened.
        finished = true;
        openHomeTab();
    }

    /**
     * 判断当前Activity是否已经finnished
     */
    @Override
    public boolean isAlive() {
        return !finished;
    }

    /**
     * Dismisses only a showing dialog but always drops the reference, so the next getDialog call
     * builds a new one.
     */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Autofill, orientation and the no-title feature are set before super.onCreate and
        // setContentView, because Android requires window features to be requested before content
        // is added.
        disableAutofill();
        DeviceInfoUtil.fixActivityOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        super.onCreate(savedInstanceState);
        // Runs first so arguments is already filled when getLayoutId and initViews run.
        initFromBundle(savedInstanceState);

        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Binding and header setup need the inflated views, so they follow setContentView;
        // initViews comes last.
        ButterKnife.bind(this);
        setupHeader();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and sent through goBack, so the framework's own back
        // handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 回退键
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // After the framework pause, hides any soft keyboard attached to this window's token.
        super.onPause();

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        long now = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to ElongPermissions together with this activity so its permission
        // callbacks receive them.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A non-null saved bundle replaces arguments, keeping them in line with what
        // onSaveInstanceState stored.
        if (null != savedInstanceState) {
            arguments = savedInstanceState;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //强制关闭键盘
        Utils.hidenputKeyboard(this, getWindow().getDecorView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies arguments into the outgoing state so a recreated activity gets them back through
        // initFromBundle. Any exception here, including one from the superclass save, is printed
        // and swallowed.
        try {
            if (null != arguments) {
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
        // Paired with the decrement in onStop, so the counter tracks started pages.
        MVTUtils.incrementPageCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MVTUtils.decrementPageCount();
    }

    @Override
    public Object asyncExecute(Object... params) {
        // The default does no work and returns null.
        return null;
    }

    protected void setOkTextRes(int textId) {
        // -1 hides the right header button through setOkText(null).
        if (textId == -1) {
            setOkText((String) null);
        } else {
            final String text = getString(textId);
            setOkText(text);
        }
    }

    protected void setOkColor(@ColorRes int resId) {
        // Like setHeadTitle, this needs common_head_ok in the layout.
        TextView headRightView = (TextView) findViewById(R.id.common_head_ok);
        headRightView.setTextColor(getResources().getColor(resId));
    }

    protected void showVerifyDialog(final JSONObject result) {
        // A null reply shows nothing; otherwise the checkUrl field is handed to the verify-code
        // popup as the image URL.
        if (result == null) {
            return;
        }
        final String url = result.getString("checkUrl");
        PopupWindowUtils.showVerifyCodePopup(this, R.layout.uc_verify_code_input_dialog, url);
    }

    protected void setOkText(String text) {
        TextView headRightView = (TextView) findViewById(R.id.common_head_ok);
        // null hides the button with GONE, freeing its space; any other text, including an empty
        // one, shows it.
        boolean invisible = text == null;
        headRightView.setVisibility(invisible ? View.GONE : View.VISIBLE);
        if (!invisible) {
            headRightView.setText(text);
        }
    }

    public void openHomeTab() {
        Intent intent = new Intent(this, TabHomeActivity.class);
        // With CLEAR_TOP, an existing TabHomeActivity in the task is brought forward and the
        // activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public ICustomDialog getDialog() {
        // Built on first use as a non-cancelable loading dialog with this activity as observer.
        // Later calls return the same instance until dismissDialog clears it.
        if (dialog == null) {
            dialog = new CustomDialogBuilder(this, CustomDialogBuilder.loadingLayoutIds, 0);
            dialog.setCancelable(false);
            dialog.setObserver(this);
        }
        return dialog;
    }


    protected boolean isTurtleError(final JSONObject result) {
        // Matches ErrorCode turtle_1000, which handleResponse answers with the verify-code popup.
        return result != null && "turtle_1000".equals(result.getString("ErrorCode"));
    }

    protected boolean isSessionExpired(final JSONObject result) {
        // True only for a session error, by code or by the fixed expiry message, that arrives
        // after redirectToLogin has cleared sessionValid.
        return result != null && (("session_1001".equals(result
                .getString("ErrorCode")) || "登陆已经过期，请您重新登陆!".equals(result
                .getString("ErrorMessage"))) && !sessionValid);
    }

    /**
     * Returns true only when the reply exists, has no jsonHelperError and IsError is false; every
     * other path returns false, mostly after showing a dialog. op must be a fastjson JSONObject or
     * the cast throws.
     */
    public boolean handleResponse(Object op) {
        JSONObject result = (JSONObject) op;
        if (result != null) {
            // 由于这个错误比较特殊，所以为特殊的错误
            if (result.getBooleanValue("jsonHelperError")) {
                int errCode = result.getIntValue("jsonHelperErrorCode");
                int errResid = R.string.uc_network_error;
                // Maps the helper error code to a message: 0 network, 1 server, 2 unknown. Any
                // other code keeps the network message set above, e.g. code 5 shows
                // uc_network_error.
                switch (errCode) {
                    case 0:
                        errResid = R.string.uc_network_error;
                        break;
                    case 1:
                        errResid = R.string.uc_server_error;
                        break;
                    case 2:
                        errResid = R.string.uc_unknown_error;
                        break;
                    default:
                        break;
                }

                DialogUtils.showDialog(this, -1,
                        errResid);
                return false;
            }
            // A missing IsError reads as false, so such a reply counts as success.
            boolean bool = !result.getBooleanValue("IsError");
            if (!bool) {
                // Order matters here. The first session_1001 while sessionValid is true logs out
                // and redirects, and later ones match isSessionExpired and are dropped without a
                // dialog.
                if (isSessionInvalid(result)) {
					/* session 失效 */
                    redirectToLogin();
                } else if (isSessionExpired(result)) {
                    // 重复上一次失效的session，则丢弃此此错误
                } else if (isTurtleError(result)) {
                    showVerifyDialog(result);
                } else {
					/*
					 * 其他异常，判断有没有ErrorMessage这个节点，有则弹出提示信息，没有则统一弹出“未知错误”
					 */
                    String message = result.getString("ErrorMessage");
                    // A null or empty ErrorMessage falls back to the generic unknown-error text.
                    if (StringUtils.isEmpty(message)) {
                        message = getString(R.string.uc_unknown_error);
                    }
                    DialogUtils.showDialog(this, null,
                            message);
                }
            }
            return bool;
        } else {
            // A null reply is reported as a network error.
            DialogUtils.showDialog(this, -1,
                    R.string.uc_network_error);
            return false;
        }

    }

    protected boolean isSessionInvalid(final JSONObject result) {
        // Matches session_1001 only while sessionValid is still true, that is, before the first
        // redirect.
        return result != null
                && "session_1001".equals(result.getString("ErrorCode"))
                && sessionValid;
    }

}
