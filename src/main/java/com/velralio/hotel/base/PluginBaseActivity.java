/*
 * Serves as the shared base for the hotel screens. onCreate runs a fixed startup order: tracking
 * marks, local data, the subclass's content view, the status bar, then the common header buttons.
 * Navigation helpers add tracking extras and slide or fade transitions, and the overridden finish
 * keeps the page stack, request cancelling and the last-page preference in step. Network callers
 * pass a fastjson JSONObject to the isResponse and checkResponse methods, which read
 * jsonHelperError, IsError, ErrorCode and ErrorMessage and can start a one-time re-login through
 * the sessionActive flag. In debug builds a main-looper Printer and a shared background
 * HandlerThread time each main-thread message and log the stack of slow ones.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.base.BaseContainerFragmentActivity;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.tchotel.utils.THotelUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.nativeh5.urlbridge.URLbridgeMethod;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * 酒店Activity基类 提供一些常用的功能。定制activity 继承关系 留口给具体业务模块
 */
@NBSInstrumented
public abstract class PluginBaseActivity extends BaseContainerFragmentActivity
        implements View.OnClickListener, AsyncExecutable, HotelProjecMarktTools.ProjectMarkListener,
        HotelTCTrackTools.HotelPageTypeListener {
    /**
     * activity的状态
     */
    protected int state;
    /**
     * 上一次的点击事件
     */
    protected long lastClickTime = 0;
    /**
     * 非UI线程任务需要返回的数据，可视情况转化为ArrayList或HashMap使用
     */
    protected Object pendingObject;

    /**
     * Set false in initLocalData and true in finish and on the header home click; isAlive returns
     * its negation.
     */
    protected boolean finishing;

    /**
     * true代表Session活动 false代表session过期
     **/
    private boolean sessionActive = true;

    private HotelPageType pageType;

    /**
     * 主线程消息监控：slowThreshold是预估的消息处理时间（毫秒），
     * 如果某个消息的处理超过这个值，就输出主线程的StackTrace
     */
    private long slowThreshold = 200;
    /**
     * Starts true so the first println from the looper counts as a message start; each later call
     * flips it, pairing the dispatch and finish lines the main Looper prints around every message.
     */
    private boolean messageStarted = true;
    /**
     * Static, so all instances share one background thread; only the first initDelayHandler call
     * creates and starts it.
     */
    private static HandlerThread sDelayThread;
    private Handler delayHandler;
    private long messageStartTime = 0;
    /**
     * Written by stackTraceDumper on the delay thread and read and cleared on the main thread, so
     * both sides lock on it.
     */
    private StringBuilder stackTraceBuilder = new StringBuilder();
    /**
     * Defaults to the HOTEL mark; it is handed out through getProjectMark for the
     * ProjectMarkListener interface, and onCreate passes this activity to the restore helper
     * together with the launching intent.
     */
    final HotelProjecMarktTools.ProjectMark projectMark =
            new HotelProjecMarktTools.ProjectMark(HotelProjecMarktTools.ProjectMark.HOTEL);

    /**
     * 初始化一个延时看门狗
     */
    private void initDelayHandler() {
        if (sDelayThread == null) {
            sDelayThread = new HandlerThread("DelayThread");
            sDelayThread.start();
        }
        delayHandler = new Handler(sDelayThread.getLooper());
    }

    /**
     * Runs on the delay thread and copies the main thread's current stack into stackTraceBuilder;
     * it only runs if a message is still being handled when its delay expires.
     */
    private Runnable stackTraceDumper = new Runnable() {
        @Override
        public void run() {

            StackTraceElement[] stackTraceElements = Looper.getMainLooper()
                    .getThread().getStackTrace();
            synchronized (stackTraceBuilder) {
                for (int i = 0; i < stackTraceElements.length; i++) {
                    StackTraceElement e = stackTraceElements[i];
                    stackTraceBuilder.append(e.toString()).append("\r\n");
                }
            }

        }
    };

    /**
     * Example with slowThreshold 200: the dumper is posted for 160 ms (0.8 × 200). A 100 ms
     * message removes it before it runs. A 180 ms message lets it capture a stack, but 180 is not
     * over 200, so nothing is logged and the builder is cleared. A 250 ms message logs the cost
     * and the stack taken at 160 ms.
     */
    private void monitorMainThread() {
        initDelayHandler();
        // The main Looper holds a single message-logging Printer, so each activity that calls this
        // replaces the previous one's Printer.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (messageStarted) { // 判断消息开始运行的标志
                    messageStarted = false;
                    // A message is started
                    messageStartTime = System.currentTimeMillis();
                    // 移除还未被执行的 stackTraceDumper
                    delayHandler.removeCallbacks(stackTraceDumper);
                    // 发送一个延时执行（延时预估时间的0.8倍）的stackTraceDumper
                    delayHandler.postDelayed(stackTraceDumper,
                            new Double(slowThreshold * 0.8).longValue());
                } else { // 上一个消息运行结束
                    messageStarted = true;
                    delayHandler.removeCallbacks(stackTraceDumper);
                    // 计算消息从开始到结束的耗时

                    long timeCost = System.currentTimeMillis()
                            - messageStartTime;

                    synchronized (stackTraceBuilder) {
                        // Only messages slower than the full threshold are logged, not those
                        // between 0.8 and 1.0 of it.
                        if (timeCost > slowThreshold) {
                            Log.d("main_time", "方法运行的总时长：" + timeCost);
                            Log.d("main_time", "StackTrace：" + stackTraceBuilder.toString());
                        }
                        // Cleared after every message so one trace is never logged together with
                        // the next slow message.
                        stackTraceBuilder.setLength(0);
                    }
                }
            }

        });
    }

    /**
     * Below API 26 nothing happens; from 26 on, the decor view and all its descendants are
     * excluded from autofill.
     */
    private void disableAutoFill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    public HotelProjecMarktTools.ProjectMark getProjectMark() {
        return projectMark;
    }

    /**
     * 回到首页
     */
    public void backToHome() {
        // The top activity is read before any navigation, and the last-page preference is reset
        // only when it is the hotel details, booking or order page.
        Activity activity = Utils.getTopActivity();
        boolean isNeedReSetLastPagePreferences = false;
        if (isDetailOrOrderPage(activity)) {
            isNeedReSetLastPagePreferences = true;
        }
        // Picks between the URL route and an explicit TabHomeActivity intent; both branches reset
        // the preference under the same condition.
        if (HotelUtils.useUrlBridgeHome(this)) {
            Intent tintent = new Intent();
            tintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            new URLbridgeMethod().open(this, new Bundle());
            if (isNeedReSetLastPagePreferences) {
                HotelLastPagePreferencesUtils.resetLastPage(this);
            }
        } else {
            Intent tintent = new Intent(this, TabHomeActivity.class);
            tintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tintent);
            // overridePendingTransition needs API 5, hence the check against DONUT, which is API
            // 4.
            if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
                overridePendingTransition(0, R.anim.ih_push_right_out);
            }
            if (isNeedReSetLastPagePreferences) {
                HotelLastPagePreferencesUtils.resetLastPage(this);
            }
        }
    }

    private static boolean isDetailOrOrderPage(Activity activity) {
        // A null activity maps to an empty name and gives false. Matching uses exact fully
        // qualified names, so subclasses of these pages do not match.
        String name = activity == null ? "" : activity.getClass().getName();
        return name.equals("com.velralio.hotel.activity.HotelDetailsActivity")
                || name.equals("com.velralio.hotel.activity.HotelBookActivity")
                || name.equals("com.velralio.hotel.activity.HotelOrderActivity");
    }

    /**
     * 针对页面上方淡入和下方滑出动画
     */
    public void finishSlideDown() {
        finish();
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_fadein, R.anim.ih_slide_down_out);
        }
    }

    public String getSimpleClassName() {
        String source = toString();
        // This relies on the default Object.toString form "package.Class@hash". For example,
        // "com.velralio.hotel.activity.HotelBookActivity@1a2b" gives "HotelBookActivity". A toString
        // without '@' makes substring throw.
        int begin = source.lastIndexOf(".");
        int end = source.indexOf("@");
        String className = source.substring(begin + 1, end);
        return HotelDotUtils.mapPageName(className);
    }

    /**
     * 返回上一个activity 将返回动画效果加进来
     */
    public void back() {
        // Goes through the overridden finish, so stack, request and preference cleanup happen
        // before the exit animation is set; finishSlideDown and backFadeOut work the same way.
        finish();
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.ih_push_right_out);
        }
    }

    /**
     * 返回上一个activity 将返回动画效果加进来(淡出)
     */
    public void backFadeOut() {
        finish();
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.ih_fadeout);
        }
    }

    @Override
    public void finish() {
        boolean isNeedReSetLastPagePreferences = false;
        // Read before the stack pop below, because the reset decision depends on the page that is
        // on top while this one is still open.
        Activity activity = Utils.getTopActivity();
        if (isDetailOrOrderPage(activity)) {
            isNeedReSetLastPagePreferences = true;
        }
        String collectionTarget = getClass().getSuperclass().getName();
        // The entry is keyed by the superclass name, so the key is the direct parent class and not
        // this class's own name.
        ActivityStackManager.getInstance().removeItem("com.velralio.android.hotel", collectionTarget, 0X2537);
        // preFinish runs while isAlive is still true. finishing is then set and pending requests
        // are cancelled before the framework finish.
        this.preFinish();
        finishing = true;
        cancelPendingRequests(null);
        super.finish();
        // Pairs with Utils.pushActivity in initLocalData.
        Utils.popActivity();
        if (isNeedReSetLastPagePreferences) {
            HotelLastPagePreferencesUtils.resetLastPage(this);
        }
    }

    /**
     * 当用户使用大字体时 onCreate 中获取的Resources始终是不会变化的
     * 通过getResources来获取Resources 即使后来改变字体大小仍可获取到新的Resources
     * 并将Resources的Configuration还原成默认而不改变字体大小
     */
    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, including fontScale 1, so text does not
        // follow the system font size. onConfigurationChanged calls this to apply the reset again.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 回到主activity 并选择指定的tab
     * whatChoose取值0到3，超出范围时为0
     *
     * @param whatChoose
     */
    public void backToHomeAndChoose(int whatChoose) {
        // Example: 5 and -1 both become 0; 2 stays 2.
        if (whatChoose < 0 || whatChoose > 3) {
            whatChoose = 0;
        }

        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", whatChoose +
                    "");
            HotelUtils.openUrl(this, THotelUtils.appendParams(params, "tctclient://hotel/home?"));
        } else {
            Intent tintent = new Intent(this, TabHomeActivity.class);
            tintent.putExtra("BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", whatChoose);
            tintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tintent);
        }
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.ih_push_right_out);
        }
    }

    /**
     * 初始化全屏状态栏
     */
    public void initFullScreen() {
        // When the top activity is the transferential order page, the status bar is left as it is.
        if (Utils.getTopActivity() instanceof HotelMyTransferentialOrderActivity) {
            return;
        }
        StatusBarUtil.setStatusBarLightMode(this, true);
        StatusBarUtil.setTransparentStatusBar(this);
    }

    /**
     * 初始化FeatureWindow,intent数据
     */
    protected void initLocalData(Bundle savedInstanceState) {
        // Resets finishing so isAlive is true, registers this activity on the page stack that
        // finish pops, and sets up the validator and crash handler for this activity.
        finishing = false;
        Utils.pushActivity(this); // 页面堆栈
        finishing = false;
        ElongValidator.setSpecialCharacters(this); // 验证特殊字符
        ActivityCrashHandler.getInstance().init(this); // 全局异常处理
    }

    /**
     * 初始化View
     */
    protected abstract void initContentView();

    /**
     * 初始化view的本地数据
     */
    protected void initViewByLocalData() {
        // 给点点击顶部的按钮添加公共的监听器
        View header = findViewById(R.id.common_head_back);
        // Each header view is optional; those present in the subclass's layout send clicks to
        // onClick here. This must run after initContentView, as onCreate does, or findViewById
        // finds nothing.
        if (header != null) {
            header.setOnClickListener(this);
        }
        header = findViewById(R.id.common_head_home);
        if (header != null) {
            header.setOnClickListener(this);
        }
        final View button = findViewById(R.id.common_head_call);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    /**
     * activity是否存在
     */
    public boolean isAlive() {
        return !finishing;
    }

    /**
     * session过期,而且可以重新登陆 例如网络返回session_1001
     */
    protected boolean isLoginForSessionTimeout(JSONObject json) {

        // True only for ErrorCode session_1001 while sessionActive is true. loginForSessionTimeout
        // clears that flag, and this class never sets it back, so later session_1001 responses
        // fall to isNoLoginForSessionTimeout and the login page opens at most once per activity
        // instance.
        if (json == null
                || !"session_1001".equals(json.getString("ErrorCode"))
                || !sessionActive) { // 如果retError存在并且是session_1001
            return false;
        }
        return true;
    }

    /**
     * 当用户在相关时间内多次输入一个账户密码或者其余原因的一些验证码 例如网络返回turtle_1000
     */
    protected boolean isNeedVerifyCode(JSONObject json) {
        // Matches ErrorCode turtle_1000 only; a null json gives false.
        if (json == null || !"turtle_1000".equals(json.getString("ErrorCode"))) { // 如果retError存在并且是turtle_1000
            return false;
        }
        return true;
    }

    /**
     * session过期,不可以重新登录(账户异常) 例如网络返回session_1001或者"登陆已经过期，请您重新登陆!"
     */
    protected boolean isNoLoginForSessionTimeout(JSONObject json) {
        // True only when sessionActive is false and either ErrorCode is session_1001 or
        // ErrorMessage is the fixed expired-login text.
        if (json == null
                || (!"session_1001".equals(json.getString("ErrorCode")) && !"登陆已经过期，请您重新登陆!"
                .equals(json.getString("ErrorMessage"))) || sessionActive) { // 如果retError存在并且是session_1001
            return false;
        }
        return true;
    }

    /**
     * 700毫秒内重复调用视为窗口已锁定
     */
    public boolean isWindowLocked() {
        // Example with lastClickTime 0: a call at 1000 ms returns false and stores 1000; a call at
        // 1500 returns true and stores nothing; a call at 1800 is 800 past 1000 and returns false.
        // A locked call does not extend the window.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime > 700) {
            lastClickTime = now;
            return false;
        }
        return true;
    }

    /**
     * 币种是否为人民币
     */
    public boolean isRMB(String moneyType) {
        // Case is ignored, so "rmb" also gives true; moneyType must be non-null because
        // toUpperCase is called on it.
        if (!"RMB".equals(moneyType.toUpperCase())) {
            return false;
        }
        return true;
    }

    /**
     * 对常用按钮的点击事件处理
     */
    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit hooks bracket every branch; an early return would
        // leave the enter call without its exit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.common_head_back) { // 返回
            back();
        } else if (id == R.id.common_head_home) { // 回首页
            // Marks the activity not alive and cancels requests before going home, without calling
            // finish.
            finishing = true;
            cancelPendingRequests(null);
            backToHome();
        } else if (id == R.id.common_head_call) { // 电话
            // In restricted mode the call button does nothing; a failing dial is logged with the
            // class tag instead of being thrown.
            if (!IConfig.isRestrictedMode()) {
                try {
                    Utils.callServerPhone(this,
                            getString(R.string.ih_hotel_customer_service_telephone_cal));
                } catch (Exception e) {
                    LogWriter.logException("PluginBaseActivity", -2, e);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // A fontScale other than 1 calls getResources again, which puts the defaults back before
        // the superclass handles the change.
        if (newConfig.fontScale != 1) {// 非默认值
            this.getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getPageType already returns a value while later setup
        // runs.
        pageType = new HotelPageType("hotel");

        // 在Debug 版本开启主线程监控，有助于发现卡顿时捕获主线程的StackTrace并在cat中输出
        if (IConfig.isDebugMode()) {
            monitorMainThread();
        }
        // Pairs with MemoryCache.set in onSaveInstanceState.
        MemoryCache.get(savedInstanceState);

        //appsflyer和googleanalytic代码业务独立
        HotelDotUtils.recordPage(this);
        disableAutoFill();
        DeviceInfoUtil.getDeviceId(this);
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Marks and page type are restored from the launching intent before initLocalData and
        // initContentView run.
        HotelProjecMarktTools.restoreProjectMark(getIntent(), this);//捕获酒店渠道跳转
        HotelTCTrackTools.restorePageType(getIntent(), this);
        initLocalData(savedInstanceState); // 初始化本地数据
        // The subclass sets its layout here; initFullScreen and initViewByLocalData need it to be
        // set already.
        initContentView(); // 初始化View
        initFullScreen(); // 初始化全屏
        initViewByLocalData(); // 初始化view的本地数据

    }

    // 捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through back(), so it ends in the overridden finish
        // with the push-right animation; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the decor view's window token each time the screen
        // pauses.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the superclass handles the result, the permissions helper gets the same arguments
        // with this activity.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 恢复状态时捕获异常
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A ClassCastException while restoring saved state closes the screen through back()
        // instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (ClassCastException e) {
            // 恢复状态出现异常时直接返回
            back();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.hidenputKeyboard(this, getWindow().getDecorView());
        //appsflyer和googleanalytic代码业务独立
        HotelDotUtils.recordPage(this);
    }

    /**
     * 保存状态并写入MemoryCache
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The MemoryCache copy is taken after super has filled the bundle; any exception is
        // printed and swallowed, so saving never throws out of here.
        try {
            super.onSaveInstanceState(savedInstanceState);
            MemoryCache.set(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 子类实现finish前的处理
     */
    protected void preFinish() {
        // The base version drops the pending result; it runs inside finish before finishing is
        // set.
        pendingObject = null;
    }

    /**
     * 设置头部中间标题,没有传-1
     *
     * @param resId
     */
    public void setHeader(int resId) {
        // -1 clears the title by passing null to the String overload; any other value must be a
        // valid string resource.
        if (resId == -1) {
            setHeader(null);
        } else {
            setHeader(getString(resId));
        }
    }

    // 所有的activity跳转在这里添加intent拦截
    @Override
    public void startActivity(Intent intent) {
        // Every plain start from this class or a subclass gets the project mark and page type
        // added, then the push-left transition. backToHome's explicit intent and
        // backToHomeAndChoose go through here too.
        intent = HotelTCTrackTools.attachPageType(HotelProjecMarktTools.putProjectMark(intent, this, null), this, null);
        super.startActivity(intent);
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_push_left_in, R.anim.ih_push_left_out);
        }
    }

    // 所有的activity跳转在这里添加intent拦截
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, only the project mark is added here, not the page type.
        super.startActivityForResult(HotelProjecMarktTools.putProjectMark(intent, this, null), requestCode);
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_push_left_in, R.anim.ih_push_left_out);
        }
    }

    /**
     * 是否成功，session过期时重新登录
     */
    public boolean isResponseOk(Object retRes, Object... object) {
        // retRes must be a JSONObject or null, or the cast throws. fastjson's getBooleanValue
        // gives false for a missing key, so a response without IsError counts as success. Example:
        // {IsError:true, ErrorCode:"session_1001"} on a fresh activity returns false and opens
        // login; the same response again returns false with no side effect.
        JSONObject json = (JSONObject) retRes;
        if (json == null || json.getBooleanValue("jsonHelperError")) { // 返回对象存在错误
            return false;
        }

        boolean retStatus = !json.getBooleanValue("IsError");
        if (!retStatus) { // 如果retError存在并且是session_1001
            if (isLoginForSessionTimeout(json)) {
                loginForSessionTimeout();
            } else if (isNoLoginForSessionTimeout(json)) {
                // 账户异常,不可以重新登录(账户异常) ，暂时不处理
            }
        }
        return retStatus;
    }

    /**
     * 服务器异常、无法识别的错误弹出一个dialog
     */
    public boolean checkResponseWithDialog(Object retRes, Object... object) {
        JSONObject json = (JSONObject) retRes;
        // Unlike isResponseOk, every failure except the two session cases shows a dialog. Null
        // shows the network error; jsonHelperErrorCode 1 shows the server error, 2 the unknown
        // error, and any other code the network error.
        if (json == null) { // 返回对象存在错误
            DialogUtils.showMessageByIds(this, -1, R.string.ih_network_error);
            return false;
        } else if (json.getBooleanValue("jsonHelperError")) {
            int retCode = json.getIntValue("jsonHelperErrorCode");
            int errorMessage = R.string.ih_network_error;
            switch (retCode) {
                case 1:
                    errorMessage = R.string.ih_server_error;
                    break;
                case 2:
                    errorMessage = R.string.ih_unknown_error;
                    break;
            }
            DialogUtils.showMessageByIds(this, -1, errorMessage);
            return false;
        }
        boolean retStatus = !json.getBooleanValue("IsError");
        if (!retStatus) { // 如果retError存在并且是session_1001

            if (isLoginForSessionTimeout(json)) {

                loginForSessionTimeout();

            } else if (isNoLoginForSessionTimeout(json)) {

            } else {
                String errorMessage;
                errorMessage = json.getString("ErrorMessage");
                // Falls back to the unknown-error text when HotelUtils.isEmpty reports the server
                // message empty.
                if (HotelUtils.isEmpty((Object) errorMessage)) {
                    errorMessage = getString(R.string.ih_unknown_error);
                }
                DialogUtils.showMessage(this, null, errorMessage);
            }
        }
        return retStatus;
    }

    /**
     * 请求在里面指出了事情是否成功
     */
    public boolean isResponseSuccess(Object retRes, Object... object) {
        // Same test as isResponseOk, with no session handling and no dialogs.
        JSONObject json = (JSONObject) retRes;
        if (json == null || json.getBooleanValue("jsonHelperError")) { // 返回对象存在错误
            return false;
        }

        return !json.getBooleanValue("IsError");
    }

    // 设置Header
    protected void setHeader(String name) {
        // Does nothing when the current layout has no title view.
        if (findViewById(R.id.common_head_title) != null) {
            TextView title = (TextView) findViewById(R.id.common_head_title);
            title.setText(name);
        }
    }

    /**
     * 当用户在相关时间内多次输入一个账户密码或者其余原因的一些验证码 例如网络返回turtle_1000
     * 此处不作处理，要处理则自行调用接口
     */
    public boolean checkResponseWithVerify(Object retRes, Object... object) {
        JSONObject json = (JSONObject) retRes;
        // Here null shows the server-error text, not the network one. jsonHelperErrorCode 0 and 1
        // show the server error, 2 the unknown error, and any other code returns false with no
        // dialog.
        if (json == null) { // 返回对象存在错误
            DialogUtils.showMessageByIds(this, -1, R.string.ih_server_error);
            return false;
        } else if (json.getBooleanValue("jsonHelperError")) {
            int retCode = json.getIntValue("jsonHelperErrorCode");
            switch (retCode) {
                case 1:
                    DialogUtils.showMessageByIds(this, -1, R.string.ih_server_error);
                    break;
                case 2:
                    DialogUtils.showMessageByIds(this, -1, R.string.ih_unknown_error);
                    break;
                case 0:
                    DialogUtils.showMessageByIds(this, -1, R.string.ih_server_error);
                    break;
            }
            return false;
        }
        boolean retStatus = !json.getBooleanValue("IsError");
        if (!retStatus) { // 如果retError存在并且是session_1001

            // The session cases are checked first. turtle_1000 then returns false silently, so the
            // caller can test it with isNeedVerifyCode.
            if (isLoginForSessionTimeout(json)) {

                loginForSessionTimeout();

            } else if (isNoLoginForSessionTimeout(json)) {

            } else if (isNeedVerifyCode(json)) {

            } else {
                String errorMessage;
                errorMessage = json.getString("ErrorMessage");
                if (HotelUtils.isEmpty((Object) errorMessage)) {
                    errorMessage = getString(R.string.ih_unknown_error);
                }
                DialogUtils.showMessage(this, null, errorMessage);
            }
        }
        return retStatus;
    }

    /**
     * 格式化价钱
     * price is RMB,return -> 按ih_price_pattern_s格式化
     * price is HKD,return -> HK$ 5.00
     * 其他币种 return -> 币种 + " " + 价钱
     *
     * @param price
     * @return
     */
    public String formatPrice2(double price, Object... moneyType) {
        // Examples: (5.0, "HKD") gives "HK$ " plus the formatted text; (5.0, "USD") gives "USD "
        // plus it; (5.0) or (5.0, "rmb") fills ih_price_pattern_s. HKD is matched
        // case-sensitively, so "hkd" takes the other-code branch. A first argument must be a
        // non-null String.
        String priceText = MathUtils.formatDecimal(price);

        if (!HotelUtils.isEmpty(moneyType) && moneyType.length > 0) {
            String type = (String) moneyType[0];
            if ("HKD".equals(type)) {
                return "HK$ " + priceText;
            } else if (!"RMB".equals(type.toUpperCase())) {
                return type + " " + priceText;
            }
        }

        return String.format(getString(R.string.ih_price_pattern_s), priceText);
    }

    /**
     * 返回货币符号
     * price is RMB,return -> ih_price_symbol
     * price is HKD,return -> HK$
     * 其他币种 return -> 币种
     *
     * @param price
     * @return
     */
    public String getCurrencySymbol(double price, Object... moneyType) {
        MathUtils.formatDecimal(price);

        // Same currency branching as formatPrice2: HKD gives HK$, other codes are returned as
        // given, and RMB in any case, or no code, gives the ih_price_symbol string.
        if (!HotelUtils.isEmpty(moneyType) && moneyType.length > 0) {
            String type = (String) moneyType[0];
            if ("HKD".equals(type)) {
                return "HK$";
            } else if (!"RMB".equals(type.toUpperCase())) {
                return type;
            }
        }

        return getString(R.string.ih_price_symbol);
    }

    /**
     * 格式化整数价钱
     * price is RMB,return -> 按ih_price_pattern格式化
     * price is HKD,return -> HK$ 5
     * 其他币种 return -> 币种 + " " + 价钱
     *
     * @param price
     * @return
     */
    public String formatPrice(int price, Object... moneyType) {

        // Example: (120, "USD") gives "USD 120"; (120) or (120, "rmb") formats 120 with
        // ih_price_pattern.
        if (!HotelUtils.isEmpty(moneyType) && moneyType.length > 0) {
            String type = (String) moneyType[0];
            if ("HKD".equals(type)) {
                return "HK$ " + price;
            } else if (!"RMB".equals(type.toUpperCase())) {
                return type + " " + price;
            }
        }

        return String.format(getString(R.string.ih_price_pattern), price);
    }

    /**
     * 先用MathUtils格式化价钱，再按币种格式化
     *
     * @param price
     * @return
     */
    public String formatPrice(double price, Object... moneyType) {
        // formatDecimal returns a String, as its use in formatPrice2 shows, so this call resolves
        // to formatPrice(String) and uses ih_price_pattern_s, not the int pattern.
        return formatPrice(MathUtils.formatDecimal(price), moneyType);
    }

    /**
     * 格式化价钱文本
     * price is RMB,return -> 按ih_price_pattern_s格式化
     * price is HKD,return -> HK$ 5
     * 其他币种 return -> 币种 + " " + 价钱
     *
     * @return
     */
    public String formatPrice(String price, Object... moneyType) {

        // The text is inserted exactly as given, so an amount that needs formatting must be
        // formatted before it is passed here.
        if (!HotelUtils.isEmpty(moneyType) && moneyType.length > 0) {
            String type = (String) moneyType[0];
            if ("HKD".equals(type)) {
                return "HK$ " + price;
            } else if (!"RMB".equals(type.toUpperCase())) {
                return type + " " + price;
            }
        }

        return String.format(getString(R.string.ih_price_pattern_s), price);

    }

    /**
     * 渐显进入
     *
     * @param intent
     */
    public void startActivityWithFade(Intent intent) {
        // Calls super.startActivity directly to skip this class's push-left transition, so it adds
        // the mark and page type itself before setting the fade.
        intent = HotelTCTrackTools.attachPageType(HotelProjecMarktTools.putProjectMark(intent, this, null), this, null);
        super.startActivity(intent);
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_fadein, R.anim.ih_fadeout);
        }
    }

    public void startActivityForResultSlideUp(Intent intent, int requestCode) {
        // Goes straight to the superclass, so no project mark or page type is added to the intent.
        super.startActivityForResult(intent, requestCode);
        if (Integer.valueOf(Build.VERSION.SDK_INT) > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_slide_up_in, R.anim.ih_fadeout);
        }
    }

    /**
     * 子类实现取消请求
     *
     * @param id
     */
    protected void cancelPendingRequests(HotelAPI id) {

    }

    @Override
    public Object asyncExecute(Object... params) {
        return null;
    }

    /**
     * Session过期需要重新登陆.
     */
    protected void loginForSessionTimeout() {
        // The flag is cleared first, so later session_1001 responses take the no-login path
        // instead of opening login again. The user is logged out, then the account login route
        // opens with jump code 1000.
        sessionActive = false;
        // 清用户 Session和User
        User.getInstance().logout();
        URLBridge.createInnerRouter("account", "login").withJumpCode(1000).start(this);
    }

    @Override
    public HotelPageType getPageType() {
        // Null until onCreate has run.
        return pageType;
    }
}
