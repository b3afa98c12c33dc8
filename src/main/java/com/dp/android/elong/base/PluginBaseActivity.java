/*
 * Supplies the shared setup and behaviour for the app's activities. onCreate prepares the window,
 * loads state into myBundle, sets the subclass layout from attachLayoutRes, binds views with
 * ButterKnife, wires the common header and notch handling, and calls the subclass init last. The
 * back key and the header back button both go through back(), and finish() clears refresh state
 * and marks the activity dead for isAlive. checkNetworkResponse reduces a fastjson response to
 * true or false, showing errors along the way, sending the user to login once on session timeout
 * and opening a verify-code dialog when asked.
 */
package com.dp.android.elong.base;

import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.utils.ScreenBangUtils;
import com.velralio.common.utils.haveNotchManger;
import com.velralio.common.view.ElongLineaLayout;
import com.velralio.common.view.bangscreen.NotchManage;
import com.velralio.common.view.bangscreen.SystemStatusBarManager;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.MVTUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class PluginBaseActivity extends FragmentActivity {
	public static final String TAG = PluginBaseActivity.class.getSimpleName();
	public static final String PRICESYMBOL_HKD = "HK$";
	public static final String CURRENCY_HKD = "HKD";
	public static final String CURRENCY_RMB = "RMB";
	public static final String RMB = "￥";
	public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";
	public static final String ERROR_CODE_NEED_VERIFYCODE = "turtle_1000";
	/**
	 * Request code used when opening the login route after a session timeout, so the returning
	 * result can be matched to it.
	 */
	public static final int ACTIVITY_REFRESH_SESSION = 1000; //session超时后打开登录页的请求码

	protected boolean m_refreshFinished;
	protected boolean m_isFinishing;
	/**
	 * 刷新类型
	 */
	protected String m_refreshAction;
	/**
	 * 刷新参数
	 */
	protected Object m_refreshParams;
	protected boolean m_refreshCompressData;
	/**
	 * Working state for subclasses: intent extras on a fresh start, the saved bundle on
	 * recreation, or an empty Bundle, so it is never null after onCreate. It is written back in
	 * onSaveInstanceState.
	 */
	protected Bundle myBundle;
	/**
	 * Per-instance flag: the first session-timeout response redirects to login and clears it, so
	 * later timeouts in this activity are swallowed silently by isNoLoginForSessionTimeout.
	 */
	private boolean isSessionTimeoutFirstTime = true;
	private SharedPreferences s_prefrences;
	private SystemStatusBarManager barManager;
	protected long mLastOnClickTime = 0;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Autofill exclusion and the no-title feature are applied before setContentView, because
		// requestWindowFeature fails once content has been added.
		disableAutoFill();
		DeviceInfoUtil.fixActivityOrientation(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Must run before the layout is set: it fills myBundle and records the notch flag that
		// initViewByLocalData reads.
		initLocalData(savedInstanceState);

		int resId = attachLayoutRes();
		// A subclass returning 0 or a negative id gets no content view here.
		if (resId > 0)
			setContentView(resId);
		// Binding follows setContentView so the annotated views exist, and init runs last so
		// subclasses see bound views and a filled myBundle.
		ButterKnife.bind(this);
		initViewByLocalData();

		init();
	}

	/**
	 * 关闭自动填充
	 */
	private void disableAutoFill() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}
	}

	private SharedPreferences getSharedPreferences() {
		if (prefs == null) {
			prefs = getPreferences(MODE_PRIVATE);
		}
		return prefs;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to back(), so a subclass that overrides back() also
		// controls the hardware key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@LayoutRes
	protected abstract int attachLayoutRes();

	private void initLocalData(Bundle savedInstanceState) {
		// Saved state takes priority over intent extras. Because onSaveInstanceState copies
		// myBundle out, a recreated activity still gets its original extras plus anything
		// subclasses added.
		if (savedInstanceState == null) {
			myBundle = getIntent().getExtras();
		} else {
			myBundle = savedInstanceState;
		}
		if (myBundle == null) {
			myBundle = new Bundle();
		}

		if (null == s_prefrences) {
			s_prefrences = getPrefrences();
		}
		m_isFinishing = false;
		m_refreshFinished = false;
		m_refreshCompressData = true;
		Utils.pushActivity(this);
		m_isFinishing = false;
		//设置setting.Special
		ElongValidator.setSpecialCharacters(this);

		// The notch result is stored globally and later used by initViewByLocalData to pad the
		// title bar.
		boolean hasNotch = NotchManage.getInstance().hasNotch(this);
		haveNotchManger.getInstance().setHasNotch(hasNotch);
		ScreenBangUtils.setNotchScreen(this, hasNotch);
	}

	private void initViewByLocalData() {
		View backView = findViewById(R.id.common_head_back);
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Clicks within 700 ms of the last accepted click are ignored, but the NBS
					// exit hook still runs on both paths.
					if (isWindowLocked()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					back();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		// On notched screens the el_head title is given the status bar height with a transparent
		// colour, and the status bar style is applied.
		if (haveNotchManger.getInstance().hasNotch()) {
			ElongLineaLayout titleView = (ElongLineaLayout) findViewById(R.id.el_head);
			if (titleView != null) {
				titleView.setHeightTitle(ScreenBangUtils.getStatusBarHeight(this), getResources().getColor(R.color.transparent));
			}

			barManager = new SystemStatusBarManager(this);
			barManager.applyStatusBar();
			barManager.setStatusBarStyle(getWindow(), true);
		}
	}

	protected abstract void init();
	public void back() {
		finish();
	}
	
	public void backFadeOut() {
		finish();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(0, R.anim.fadeout);
		}

	}

	@Override
	public void finish() {
		// preFinish runs first so subclasses can clean up while the refresh fields are still set.
		// isAlive() then turns false before the framework finish.
		preFinish();
		m_isFinishing = true;
		super.finish();

		Utils.popActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			myBundle = savedInstanceState;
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
		// myBundle is copied into outState before the framework saves view state. Any exception is
		// printed and swallowed rather than propagated.
		try {
			if (myBundle != null) {
				outState.putAll(myBundle);
			}
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MVTUtils.incrementPageCount();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MVTUtils.decrementPageCount();
	}

	protected void preFinish() {
		m_refreshAction = null;
		m_refreshParams = null;
	}

	public SharedPreferences getPrefrences() {
		if (null == s_prefrences) {
			s_prefrences = PreferenceManager.getDefaultSharedPreferences(this);
		}

		return s_prefrences;
	}

	/**
	 * 判断Activity是否有效
	 */
	public boolean isAlive() {
		return !m_isFinishing;
	}

	/**
	 * 防止重复点击，点击后700ms内再次点击无效
	 */

	public boolean isWindowLocked() {
		// Example: with the last accepted click at 10000 ms, a call at 10500 gives 500, which is
		// not over 700, so it is locked and the timestamp stays. A call at 10800 gives 800,
		// unlocks and records 10800. Locked calls never extend the window.
		long currentTime = SystemClock.elapsedRealtime();
		boolean res = true;

		if (currentTime - mLastOnClickTime > 700) {
			res = false;
			mLastOnClickTime = currentTime;
		}

		return res;
	}

	public boolean checkNetworkResponse(Object response) {

		// The response must be a fastjson JSONObject or null; any other type fails this cast.
		JSONObject openResponse = (JSONObject) response;

		if (openResponse != null){

			if (openResponse.getBooleanValue("jsonHelperError")) {
				// 请求出错
				int errorType = openResponse.getIntValue("jsonHelperErrorCode");
				int errorMsgId = R.string.network_error;
				switch (errorType) {
					case 0:
						break;
					case 1:
						errorMsgId = R.string.server_error;
						break;
					case 2:
						errorMsgId = R.string.unknown_error;
						break;
				}
				Utils.showInfo(this, -1, errorMsgId);
				return false;
			}

			boolean result = (!openResponse.getBooleanValue("IsError"));
			if (!result) {

				// Order matters. A first session timeout redirects to login, later timeouts return
				// false silently, a verify-code error opens the dialog, and anything else shows
				// ErrorMessage, or unknown_error if that is empty.
				if (isLoginForSessionTimeout(openResponse)) {
					// session超时，跳转登录
					loginForSessionTimeout();
					return result;
				}

				if (isNoLoginForSessionTimeout(openResponse)) {
					// session超时并且没有登陆
					return result;
				}

				if (isNeedVerifyCode(openResponse)) {
					// 需要输入验证码
					showInputVerifyCodeWindow(openResponse);
					return result;
				}

				String errorMsg = openResponse.getString("ErrorMessage");
				if (Utils.isEmptyString(errorMsg)) {
					errorMsg = getString(R.string.unknown_error);
				}

				Utils.showInfo(this, null, errorMsg);
			}

			return result;
		} else {
			Utils.showInfo(this, -1, R.string.network_error);
			return false;
		}
	}

	protected boolean isLoginForSessionTimeout(JSONObject openResponse) {
		if (openResponse == null) {
			return false;
		}
		String errorCode = openResponse.getString("ErrorCode");
		if (ERROR_CODE_SESSION_TIMEOUT.equals(errorCode) && isSessionTimeoutFirstTime) {
			return true;
		}
		return false;
	}

	protected void loginForSessionTimeout() {
		// Cleared before redirecting so that repeated timeout responses do not open login again.
		isSessionTimeoutFirstTime = false;
		User.getInstance().logout();
		UIRouter.getInstance().openUri(this, RouteConfig.LoginActivity.getRoutePath(), ACTIVITY_REFRESH_SESSION);
	}

	protected boolean isNoLoginForSessionTimeout(JSONObject openResponse) {
		if (openResponse == null) {
			return false;
		}
		String errorCode = openResponse.getString("ErrorCode");
		String errorMessage = openResponse.getString("ErrorMessage");
		// Matches on the code or on this exact message text, but only once the first timeout has
		// been handled. Before that, a match on the text alone falls through to the generic error
		// display.
		if (ERROR_CODE_SESSION_TIMEOUT.equals(errorCode) || "登陆已经过期，请您重新登陆!".equals(errorMessage)) {
			if (!isSessionTimeoutFirstTime) {
				return true;
			}
		}
		return false;
	}

	protected boolean isNeedVerifyCode(JSONObject openResponse) {
		if (openResponse == null) {
			return false;
		}
		String errorCode = openResponse.getString("ErrorCode");
		if (ERROR_CODE_NEED_VERIFYCODE.equals(errorCode)) {
			return true;
		}

		return false;
	}

	public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(this, cls);
		startActivity(intent);
	}

	public void setHeader(int header) {
		if (header == -1) {
			setHeader((String) null);
		} else {
			setHeader(getString(header));
		}

	}

	protected void setHeader(String header) {
		TextView textView = (TextView) findViewById(R.id.common_head_title);
		textView.setText(header);
	}

	protected String getHeader() {
		TextView textView = (TextView) findViewById(R.id.common_head_title);
		return textView.getText().toString().trim();
	}

	protected void setConfirmButton(int confirm) {
		if (confirm == -1) {
			setConfirmButton((String) null);
		} else {
			setConfirmButton(getString(confirm));
		}
	}

	protected void setConfirmButton(String confirm) {
		TextView view = (TextView) findViewById(R.id.common_head_ok);
		// null hides the confirm button; any other string shows it with that text.
		boolean gone = confirm == null;
		view.setVisibility(gone ? View.GONE : View.VISIBLE);
		if (!gone) {
			view.setText(confirm);
		}
	}

	protected void showInputVerifyCodeWindow(JSONObject openResponse) {
		if (openResponse == null) {
			return;
		}
		String url = openResponse.getString("checkUrl");
		Utils.popupNeedVerifyCodeDialog(this, R.layout.need_verify_code_input_dialog, url);


	}
}
