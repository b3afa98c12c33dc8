/*
 * Abstract base activity that sets up shared state, sends one main JSON request per screen and
 * routes async task results through common response checks. onCreate calls initLocalData, the
 * subclass's initContentView and initViewByLocalData in that order. onPostCreate then calls
 * loadData, which sends requestUrl, requestKey and requestParams as a task tracked in
 * runningTasks. Task callbacks remove the task from that list and, while the activity is alive,
 * pass the result to handleTaskResult, which checks for errors and session timeouts before calling
 * onDataReceived. finish and the home button set finished and cancel tracked tasks so that late
 * results are ignored; finish also clears the request state.
 */
package com.dp.android.elong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.inputvalidator.InputValidator;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.EventReportTools;
import com.velralio.countly.MVTUtils;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.interfaces.OnNetworkErrorListener;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.lib.ui.view.utils.StatusBarUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.Debug;
import com.velralio.utils.PreferencesHelper;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

@NBSInstrumented
public abstract class BaseFragementActivity extends FragmentActivity
		implements View.OnClickListener, BaseAsyncTaskListener, AsyncExecutable,
		JSONValueProvider, InputValidator.IValidator, InputValidator.Callback,
		OnNetworkErrorListener, CustomDialogBuilder.Observer {

	/**
	 * True until the first session timeout opens the login screen. Nothing in this class sets it
	 * back, so later timeouts fail silently instead of prompting again.
	 */
	private boolean canPromptLogin = true;

	public String servicePhone = "4000000000";

	protected Bundle arguments;

	/**
	 * Set when a main load (flag 100 or 105) returns a result; onTaskCancelled backs out of the
	 * screen only while this is still false.
	 */
	protected boolean reloading;

	/**
	 * Passed to each main request; initLocalData sets it to true.
	 */
	protected boolean autoLoad;

	protected String requestUrl;

	protected Object requestParams;

	protected int requestType;

	/**
	 * The main request is sent only when this is non-null; preFinish clears it together with
	 * requestParams.
	 */
	protected String requestKey;

	/**
	 * Once true, isAlive returns false, ignoreTaskResult returns true and onTaskPostExecute drops
	 * results.
	 */
	protected boolean finished;

	/**
	 * When true, requestData sends nothing.
	 */
	protected boolean loadDisabled = false;

	/**
	 * Tasks started through addTask, kept so they can be cancelled. It is null after finish or the
	 * home button, and addTask recreates it.
	 */
	protected ArrayList<BaseAsyncTask> runningTasks;

	/** The 最后onPause时间. */
	private long pausedTime = -1;

	/**
	 * Passed as is to StatusBarUtil by updateFullScreen; a subclass has to assign it.
	 */
	protected StatusBarHeightView statusBarView;

	private CustomDialogBuilder timeoutdialog;

	private CustomDialogBuilder loadingdialog;

	private SharedPreferences prefs;

	/**
	 * Static, so one helper is built and then shared by every activity of this class.
	 */
	private static PreferencesHelper preferencesHelper;

	static {
		// 菜单相关资源引用（未使用）
		int[] menuResourceIds = {R.layout.menu, R.layout.menuitem, R.id.menu_container, R.id.menuitem_title, R.id.menuitem_icon};
	}

	/**
	 * Android 8.0 及以上关闭 AutoFill 自动填充
	 */
	private void disableAutoFill() {
		// setImportantForAutofill exists only from API 26. Descendants are excluded too, so no
		// field in the window is offered autofill.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}
	}

	public void back() {
		// Finishing first runs the task cancellation and dialog cleanup in finish, then the exit
		// animation is replaced with the push-right-out one.
		finish();
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT)
			overridePendingTransition(0, R.anim.need_push_right_out);

		EventReportTools.reportActivityBack(this);
	}

	public void goHome() {
		final Intent in = new Intent(this, TabHomeActivity.class);
		// CLEAR_TOP closes activities above an existing TabHomeActivity instead of stacking
		// another one on top.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
			// The overridden startActivity has already set its own transition; this later call is
			// the one that applies.
			overridePendingTransition(0, R.anim.need_push_right_out);
		}
	}

	protected abstract void initContentView();

	@Override
	public void finish() {
		// Clears the request fields and dismisses any dialogs before the activity is torn down.
		preFinish();
		// Set before cancelling, so any callback fired during cancellation already sees the
		// activity as dead.
		this.finished = true;
		this.cancelRunningTasks();
		// A null list makes later onTaskCancelled calls return early and makes onTaskPostExecute
		// skip the removal.
		this.runningTasks = null;
		super.finish();
		// Pairs with Utils.pushActivity in initLocalData.
		Utils.popActivity();
	}

	protected void cancelRunningTasks() {
		if (runningTasks != null) {
			int size = runningTasks.size();
			for (int i = 0; i < size; i++) {
				// Each tracked task is cancelled with interruption allowed, then the list is
				// emptied in one step.
				runningTasks.get(i).cancel(true);
			}
			runningTasks.clear();
		}
	}

	public PreferencesHelper getPreferencesHelper() {

		if (preferencesHelper == null) {
			// Built with the application context so the static helper does not keep this activity.
			preferencesHelper = new PreferencesHelper(getApplicationContext());
			try {
				InputStream in = this.getResources().openRawResource(R.raw.preferences);
				// Loads definitions from the raw preferences resource. If that fails, the error is
				// logged and the helper created above is still returned.
				preferencesHelper.inflate(in);
				in.close();
			} catch (Exception e) {
				LogWriter.logException("BaseActivity", -2, e);
			}
		}
		return preferencesHelper;
	}

	protected void requestData() {
		if (loadDisabled)
			return;
		// shouldHandleResult is a subclass hook that can veto the request for the current params.
		if (requestKey != null && shouldHandleResult(requestParams)) {
			// The task is tracked so finish can cancel it; the 100 passed here matches the
			// main-load case in handleTaskResult.
			addTask(JSONAsyncTask.executeWithFlag(this, 100,
					requestUrl, requestKey, requestParams,
					this, 0, requestType, autoLoad));
		}
	}

	/**
	 * Called from onPostCreate; subclasses can override it to load data another way.
	 */
	protected void loadData() {
		requestData();
	}

	/**
	 * Only tag 0 results are handled. Flags 100 and 105 are main loads, checked by checkResponse
	 * before onDataReceived. Flag 102 carries city data, app switches and update info. Other flags
	 * are ignored.
	 */
	protected void handleTaskResult(BaseAsyncTask task, Object result) {
		int tag = task.getTag();
		int key = task.getFlag();
		if (tag == 0) {
			switch (key) {
			case 100:
			case 105:
				reloading = true;
				// reloading is set before the check, so even an error response stops a later
				// cancel from closing the screen.
				if (checkResponse(result, this, task))
					onDataReceived(result);
				break;
			case 102: {
				final JSONObject jo = (JSONObject) result;
				if (validateResponse(jo)) {
					try {
						CityDataUtil.updateCityData(this, jo);
						CityDataUtil.updateCityConfig(this, jo);
						Utils.saveAppSwitch(this, jo);
						// An empty version shows the server-error toast, but only when the task
						// carries no param.
						String newVer = jo.getString("CurrentVersion");
						if (Utils.isEmptyString(newVer)) {
							if (task.getParam() == null)
								Utils.showToast(this, R.string.server_error, true);
						}else {
							PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							int oldinternal = packageInfo.versionCode;
							// The dots are removed and the remaining digits are parsed as one int,
							// which is compared with versionCode. A non-numeric value throws, and
							// the catch below logs it.
							final int newinternal = Integer.parseInt(newVer.replace(".", ""));
							if (newinternal > oldinternal) {
								// 更新
								JSONArray array = jo.getJSONArray("WhatsNews");
								// All WhatsNews entries are joined with no separator to form the
								// dialog message.
								StringBuffer whatNews = new StringBuffer();
								/*---------------显示什么是新内容start----------------*/
								int array_len = array.size();
								for (int i = 0; i < array_len; i++) {
									whatNews.append(array.getString(i));
								}
								String msg = whatNews.toString();
								/*---------------显示什么是新内容end-----------------*/

								final SharedPreferences promptPrefs = getSharedPreferences("isPrompt", Context.MODE_PRIVATE);
								// 0 means the user has never cancelled an update prompt.
								int savedDate = promptPrefs.getInt("saveDate", 0);
								Calendar calender = CalendarUtils.getCalendar();
								StringBuffer sbTime = new StringBuffer();
								// Month and day take two digits each and MONTH starts at 0. The
								// resulting key is compared as an int with the value saved when
								// the user cancelled.
								sbTime.append(calender.get(Calendar.YEAR) * 10000 + calender.get(Calendar.MONTH) * 100 + calender.get(Calendar.DATE));
								final String happenedDate = sbTime.toString();
								final String strToday = sbTime.toString();
								// 去除当天重复的提示
								if (0 == savedDate || Integer.parseInt(happenedDate) > savedDate) {

								final String downloadUrl = jo.getString("DownloadUrl");
								final CustomDialogBuilder d = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
								d.setTitle(R.string.app_update);
								d.setMessage(msg);
								d.setNegativeButton(R.string.update_cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												SharedPreferences.Editor editor = promptPrefs.edit();
												// 在Preference中写入当天的日期
												editor.putInt("saveDate", Integer.parseInt(strToday));
												editor.apply();
											}
										});
								d.setPositiveButton(R.string.update_confirm,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Hands the download URL and the parsed number to
												// UpdateControl, with this activity attached.
												UpdateControl.getInstance(getApplicationContext()).setActivity(BaseFragementActivity.this)
														.download(downloadUrl, newinternal);
											}
										});
								// Not cancelable, so the dialog closes only through one of its two
								// buttons.
								d.setCancelable(false);
								d.setObserver(BaseFragementActivity.this);
								d.show();
							}
							} else {
								// Reached when the server number is not greater than versionCode;
								// as in the empty case, the toast is shown only for tasks without
								// a param.
								if (task.getParam() == null)
									Utils.showToast(this, R.string.app_update_newestversion, true);
							}
						}
					} catch (Exception e) {
						// Any failure in the config update, version parsing or dialog setup is
						// logged and swallowed.
						LogWriter.logException("BaseActivity", -2, e);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean ignoreTaskResult(Object... params) {
		// After finish or the home button, pending results are reported as ignorable.
		return finished; // finished则ignore
	}

	@Override
	public void onTaskPreExecute(BaseAsyncTask task) {

	}

	@Override
	public boolean isAlive() {
		return !finished;
	}

	@Override
	public Object asyncExecute(Object... params) {
		return null;
	}

	@Override
	public void onTaskCancelled(BaseAsyncTask task) {
		// Returns early after finish or the home button, since runningTasks is then null.
		if (runningTasks == null)
			return;
		if (task == null) {
			return;
		}
		runningTasks.remove(task);

		int tag = task.getTag();
		int key = task.getFlag();

		if (tag == 0) {
			// A main load cancelled before any result arrived would leave the screen empty, so the
			// activity backs out. Once reloading is true, a cancel is ignored.
			if ((key == 100 || key == 105) && !reloading) {
				back();
			}
		}
	}

	/**
	 * True only for error code session_1001 while a login prompt is still allowed.
	 */
	protected boolean isLoginForSessionTimeout(JSONObject jo) {
		return (jo != null && "session_1001".equals(jo
				.getString("ErrorCode")) && canPromptLogin);
	}

	/**
	 * Matches session_1001 or the expiry message once the prompt has already been used, so the
	 * response fails without showing any message.
	 */
	protected boolean isNoLoginForSessionTimeout(JSONObject jo) {
		return (jo != null && (("session_1001".equals(jo
				.getString("ErrorCode")) || "登陆已经过期，请您重新登陆!"
				.equals(jo.getString("ErrorMessage"))) && !canPromptLogin));
	}

	protected void loginForSessionTimeout() {
		// Cleared first so further timeouts do not open the login screen again.
		canPromptLogin = false;
		User.getInstance().logout();
		// Opens the login route for a result, with request code 1000.
		UIRouter.getInstance().openUri(BaseFragementActivity.this, RouteConfig.LoginActivity.getRoutePath(), 1000);
	}

	protected void addTask(BaseAsyncTask task) {
		// Recreated when null, so tasks added after finish or the home button are tracked again; a
		// task already present is not added twice.
		if (runningTasks == null)
			runningTasks = new ArrayList<BaseAsyncTask>();

		if (!runningTasks.contains(task)) {
			runningTasks.add(task);
		}
	}

	@Override
	public void onTaskPostExecute(BaseAsyncTask task, Object result) {
		// The task is removed whether or not its result is used.
		if (runningTasks != null)
			runningTasks.remove(task);
		// Both flags are checked because the home button sets finished without calling finish.
		if (!finished && !isFinishing())
			handleTaskResult(task, result);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Runs the same checks as checkResponse, except that an unknown jsonHelperErrorCode shows no
	 * toast here. Returns false for a null result, a helper error, a session timeout or IsError;
	 * only the IsError case shows ErrorMessage, or unknown_error when that is empty.
	 */
	public boolean validateResponse(Object result, Object... params) {
		JSONObject jo = (JSONObject) result;
		if (jo == null) {
			Utils.showToast(this, R.string.network_error, true);
			return false;
		} else {
			if (jo.getBooleanValue("jsonHelperError")) {
				int code = jo.getIntValue("jsonHelperErrorCode");
				switch (code) {
				case 0:
					Utils.showToast(this, R.string.network_error, true);
					break;
				case 1:
					Utils.showToast(this, R.string.server_error, true);
					break;
				case 2:
					Utils.showToast(this, R.string.unknown_error, true);
					break;
				}
				return false;
			} else {
				boolean noerror = !jo.getBooleanValue("IsError");
				if (!noerror) {
					if (isLoginForSessionTimeout(jo)) {
						loginForSessionTimeout();
						return noerror;
					} else if (isNoLoginForSessionTimeout(jo)) {
						return noerror;
					} else {
						String message = jo.getString("ErrorMessage");
						if (Utils.isEmptyString(message)) {
							message = getString(R.string.unknown_error);
						}
						Utils.showInfo(this, null, message);
					}
				}
				return noerror;
			}
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so a subclass must set requestUrl, requestKey and requestParams by
		// the end of onCreate for the main request to go out.
		loadData();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded to ElongPermissions after the framework has handled it.
		ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Saved state replaces the arguments read in onCreate.
			this.arguments = savedInstanceState;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			if (arguments != null) {
				// arguments are merged into the saved state so initLocalData can read them back
				// after recreation. An exception here is printed and not rethrown.
				outState.putAll(arguments);
			}
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every start through these overrides uses the push-left pair of animations.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.need_push_left_in,
					R.anim.need_push_left_out);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.need_push_left_in,
					R.anim.need_push_left_out);
		}
	}

	protected void initLocalData(Bundle savedInstanceState) {
		// Saved state takes priority over intent extras. An empty Bundle is used when both are
		// null, so arguments is never null afterwards.
		arguments = savedInstanceState == null ? getIntent().getExtras()
				: savedInstanceState;
		if (arguments == null) {
			arguments = new Bundle();
		}

		// 初始化配置xml
		if (null == preferencesHelper || null == prefs) {
			preferencesHelper = getPreferencesHelper();

			prefs = getPrefrences();
		}

		reloading = false;
		finished = false;
		autoLoad = true;
		// Registers this activity; finish pops it again.
		Utils.pushActivity(this);
		finished = false;
		runningTasks = new ArrayList<BaseAsyncTask>();
		// 初始化有效字符
		ElongValidator.setSpecialCharacters(this);
	}

	public SharedPreferences getPrefrences() {
		if (prefs == null) {
			prefs = PreferenceManager
					.getDefaultSharedPreferences(BaseFragementActivity.this);
		}
		return prefs;
	}

	protected void initViewByLocalData() {
		// Header buttons are optional; only the ones present in the layout get this activity as
		// their click listener.
		View backButton = findViewById(R.id.common_head_back);
		if (backButton != null)
			backButton.setOnClickListener(this);
		View homeButton = findViewById(R.id.common_head_home);
		if (homeButton != null)
			homeButton.setOnClickListener(this);
		View callButton = findViewById(R.id.common_head_call);
		if (callButton != null)
			callButton.setOnClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Autofill is disabled and the title bar removed before any content view is set, which
		// requestWindowFeature requires.
		disableAutoFill();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initLocalData(savedInstanceState);
		// initContentView comes after initLocalData, so subclass layouts can read arguments. It
		// comes before initViewByLocalData, which needs the header views to exist.
		initContentView();
		initViewByLocalData();

	}

	/**
	 * Initialize the status bar for the activity.
	 *
	 * @param fullscreen
	 *            Whether the current activity is full screen.
	 * @param color
	 *            The color of the status bar.
	 */
	public void initFullScreen(boolean fullscreen, int color) {

		// The status bar is always initialised; its colour is updated only for full-screen
		// activities.
		StatusBarUtil.initStatusBar(this);

		if (fullscreen) {
			updateFullScreen(fullscreen, color);
		}
	}

	/**
	 * Update the background color of the status bar.
	 *
	 * @param fullscreen
	 *            Whether the activity is full screen.
	 * @param color
	 *            The custom color.
	 * @param addtransition
	 *            Whether add transition when the background color is changed.
	 */
	public void updateFullScreen(boolean fullscreen, int color,
			boolean addtransition) {
		StatusBarUtil.updateStatusBar(this, statusBarView, fullscreen, color, addtransition);
	}

	/**
	 * Update the background color of the status bar.
	 *
	 * @param fullscreen
	 *            Whether the activity is full screen.
	 * @param color
	 *            The custom color.
	 */
	public void updateFullScreen(boolean fullscreen, int color) {
		// Defaults to animating the colour change.
		updateFullScreen(fullscreen, color, true);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		final int id = v.getId();
		if (id == R.id.common_head_back) {
			back();
		} else if (id == R.id.common_head_home) {
			// Unlike back, the home button does not call finish. It marks the activity finished
			// and cancels tasks, then opens home with CLEAR_TOP.
			finished = true;
			cancelRunningTasks();
			runningTasks = null;
			goHome();
		} else if (id == R.id.common_head_call) {
			// The service call is skipped in internal builds; dialing failures are logged.
			if(!IConfig.isInternalBuild()){
				try {
					Utils.callServerPhone(BaseFragementActivity.this, servicePhone);
				} catch (Exception e) {
					LogWriter.logException("BaseActivity", -2, e);
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides the soft keyboard on every resume.
		Utils.hidenputKeyboard(this, getWindow().getDecorView());

		if (pausedTime != -1) {
			long now = System.currentTimeMillis();
		}

	}

	// 切换页面时要执行的操作统一放这里

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the decrement in onStop, so the count tracks started pages.
		MVTUtils.incrementPageCount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);
		// Records when the activity was last paused; -1 means it has never been paused.
		pausedTime = System.currentTimeMillis();
	}

	// 切换页面时要执行的操作统一放这里

	@Override
	protected void onStop() {
		MVTUtils.decrementPageCount();
		super.onStop();
	}

	@Override
	/**
	 * 拦截BACK键，全局统一处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Debug.logDebugInfo("BaseActivity", "BaseActivity onKeyDown()");
		// The back key always goes through back(), so every exit gets the same animation and
		// report; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	protected void preFinish() {
		// Clearing requestKey stops requestData from sending anything once finishing has begun.
		this.requestKey = null;
		this.requestParams = null;
		if (loadingdialog != null && loadingdialog.isShowing())
			loadingdialog.dismiss();
		if (timeoutdialog != null && timeoutdialog.isShowing())
			timeoutdialog.dismiss();

		// With the dialogs nulled, the getters build fresh ones if they are asked again.
		loadingdialog = null;
		timeoutdialog = null;
	}

	@Override
	public ICustomDialog getTimeoutDialog() {

		// Built lazily and kept until preFinish; it is not cancelable and is observed by this
		// activity.
		if (timeoutdialog == null) {
			timeoutdialog = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
			timeoutdialog.setMessage(R.string.network_timeout_prompt);
			timeoutdialog.setCancelable(false);
			timeoutdialog.setObserver(this);
		}
		return timeoutdialog;
	}

	/**
	 * 获取一个进度对话框
	 */
	@Override
	public ICustomDialog getLoadingDialog() {

		if (loadingdialog == null) {
			loadingdialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
			loadingdialog.setCancelable(false);
			loadingdialog.setObserver(this);
		}
		return loadingdialog;
	}

	/**
	 * Checks whether data should be requested with the given parameters.
	 *
	 * @param para
	 *            The request parameters.
	 *
	 * @return True if the request should be sent, or else false.
	 */
	protected boolean shouldHandleResult(Object para) {
		// The default lets every request through; subclasses override it to veto requests for
		// given params.
		return true;
	}

	@Override
	public void onNetWorkError(Object... params) {
	}

	/**
	 * 请求数据回调接口
	 */
	protected void onDataReceived(Object result) {
		System.currentTimeMillis();
	}

	/**
	 * Returns true only when the result is a JSONObject without jsonHelperError or IsError. Helper
	 * errors toast by code: 0 network, 1 server, 2 unknown, and any other code falls back to
	 * network_error. Session timeouts are handled before any ErrorMessage is shown.
	 */
	protected boolean checkResponse(Object result, Object... params) {
		JSONObject jo = (JSONObject) result;
		if (jo == null) {
			Utils.showToast(this, R.string.network_error, true);
			return false;
		} else {
			if (jo.getBooleanValue("jsonHelperError")) {
				int code = jo.getIntValue("jsonHelperErrorCode");
				int stringId = R.string.network_error;
				switch (code) {
				case 0:
					stringId = R.string.network_error;
					break;
				case 1:
					stringId = R.string.server_error;
					break;
				case 2:
					stringId = R.string.unknown_error;
					break;
				}
				Utils.showToast(this, stringId, true);

				return false;
			} else {
				boolean noerror = !jo.getBooleanValue("IsError");
				if (!noerror) {
					if (isLoginForSessionTimeout(jo)) {
						loginForSessionTimeout();
						return noerror;
					} else if (isNoLoginForSessionTimeout(jo)) {
						return noerror;
					} else {
						String message = jo.getString("ErrorMessage");
						if (Utils.isEmptyString(message)) {
							message = getString(R.string.unknown_error);
						}
						Utils.showInfo(this, null, message);
					}
				}
				return noerror;
			}
		}
	}

	/**
	 * 点击确定按钮时回调网络错误监听
	 */
	static class NetErrorRetryListener1 implements
			android.content.DialogInterface.OnClickListener {

		OnNetworkErrorListener listener;
		Object data;
		BaseAsyncTask task;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// -1 is DialogInterface.BUTTON_POSITIVE; other buttons do nothing. listener must be
			// set before the dialog is clicked.
			if (which == -1)
				listener.onNetWorkError(data, task);
		}
	}

	/**
	 * 点击确定按钮时回调网络错误监听，点击取消按钮时拨打客服电话
	 */
	static class NetErrorRetryCallListener implements
			android.content.DialogInterface.OnClickListener {
		BaseAsyncTask task;
		Object data;
		OnNetworkErrorListener listener;
		BaseFragementActivity activity;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == -1)
				listener.onNetWorkError(data, task);
			// -2 is BUTTON_NEGATIVE, which dials the servicePhone of activity outside internal
			// builds, so activity must be set too.
			if (which == -2 && !IConfig.isInternalBuild()) {
				try {
					Utils.callServerPhone(activity,
							activity.servicePhone);
				} catch (Exception e1) {
					LogWriter.logException("BaseActivity", -2, e1);
				}
			}
		}
	}

	/**
	 * 点击确定按钮时回调网络错误监听
	 */

	static class NetErrorRetryListener2 implements
			android.content.DialogInterface.OnClickListener {
		OnNetworkErrorListener listener;
		Object data;
		BaseAsyncTask task;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button forwards data and task to listener.
			if (which == -1)
				listener.onNetWorkError(data, task);
		}
	}

	/**
	 * 点击确定按钮时回调网络错误监听
	 */
	static class NetErrorRetryListener3 implements
			android.content.DialogInterface.OnClickListener {
		OnNetworkErrorListener listener;
		Object data;
		BaseAsyncTask task;

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        // Only the positive button forwards data and task to listener.
	        if (which == -1)
	            listener.onNetWorkError(data, task);
	    }
	}

	/**
	 * 退出应用程序
	 */
	static class ExitAppListener implements DialogInterface.OnClickListener {

	    BaseFragementActivity activity;

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        // Any button exits through Utils.exit with TabHomeActivity.
	        Utils.exit(activity, TabHomeActivity.class);
	    }
	}
}
