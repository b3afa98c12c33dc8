/*
 * Runs a login screen where the user signs in with a mobile number and a one-time code sent by
 * SMS. Setup fetches the area-code list and asks the server whether a graphic check code is
 * needed. Each start restores the cached phone and area choice for the same day, resumes any
 * unfinished resend countdown and registers an SMS observer that fills in the code. Requesting a
 * code validates area code plus phone against the selected region's regex and starts a 60-second
 * countdown. Its remaining time lives in the shared AppConstants.TIMES_REMAIN. Every server reply
 * comes back through processTask and is routed by task id.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.ui.UIUtils;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.adapter.AreaCodeListAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.entity.DynamicLoginInfo;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.OnSMSReceiveListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.NetUtils;
import com.velralio.utils.SmsObserver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the SMS observer's receiver (getSms) and as the area-code picker's listener
 * (onValueSelected).
 */
public class LoginByDynamicCodeActivity extends BaseActivity implements OnSMSReceiveListener, IValueSelectorListener {
	/**
	 * Task ids passed to JSONAsyncTask; processTask uses them to tell which request a reply
	 * belongs to.
	 */
	private static final int JSONTASK_LOGINBYDYNAMICCODE = 4;
	public static final int JSONTASK_NEEDGRAPHVERIFYCODE = 1;
	public static final int JSONTASK_GETDYNAMICLOGINCODE = 3;
	private static final int JSONTASK_GETAREACODELIST = 5;
	public static final String TAG = "DynamicLogin";
	/**
	 * While true, processTask drops every reply. It is set in onSaveInstanceState and onDestroy
	 * and cleared in onResume.
	 */
	private boolean isDestroy;
	private DisplayImageOptions options;
	private CustomRelativeLayout phoneView;
	private CustomRelativeLayout codeView;
	private CustomRelativeLayout checkCodeView;
	private ImageView checkCodeImage;
	private View progress;
	/**
	 * An empty value means no check-code image is known, so refreshCheckCode asks the server again
	 * instead of reloading an image.
	 */
	private String verifyCodeUrl = "";
	/**
	 * Taken from the server's needVerifyCode flag; the check code is mandatory for login only
	 * while this is true.
	 */
	private boolean isNeedVerifyCode = false;
	private TextView submitBtn;
	private SmsObserver smsObserver;
	private TextView getDynamicCodeBtnText;
	private LinearLayout getDynamicCodeBtn;
	private TimeCount timeCount;
	// 今天的日期文字
	private String todayStr;
	/**
	 * Per-day cache of phone number, area index and check-code state, reloaded from storage in
	 * each onStart.
	 */
	DynamicLoginInfo dynamicLoginInfo;
	private LinearLayout checkCodeLayout;
	private TextView checkCodeHint;

	// 短信验证码的发送号码
	private static final String ADDRESS_NUM = "106900008378";

	private LinearLayout areaCodeView;
	private ArrayList<AreaCodeEntity> areaCodeEntities;
	/**
	 * Index into areaCodeEntities. It is restored from the cache as a string and reset to 0 when
	 * it falls outside the list.
	 */
	private int currentSelectAreaCodeIndex = 0;
	private AreaCodeListAdapter areaCodeAdapter;
	/**
	 * Regex applied to areaCode + phone. onCreate gives it a default, and setSelectAreaCodeView
	 * replaces it with the selected entry's rule.
	 */
	private String validatorConditions = "";
	/**
	 * Prefix joined to the typed phone for validation and for every request; it stays empty until
	 * the area list arrives.
	 */
	private String areaCode = "";
	private AreaCodeListResponse areaCodeListResponse;
	private boolean isFromClickRequest = false;
	// When onDestroy cancelled the countdown (elapsed realtime), 0 if it did not
	private static long timesRemainCancelledAt;

	/**
	 * Called by SmsObserver with the code it extracted. Empty codes are ignored, and the caret is
	 * moved to the end of the filled text.
	 */
	@Override
	public void getSms(String dynamicCode) {
		if (!Utils.isEmptyString(dynamicCode)) {
			codeView.setText(dynamicCode);
			codeView.getEditText().setSelection(dynamicCode.length());
		}
	}

	/**
	 * Marks the screen as going away so replies arriving after state is saved are not applied to
	 * the views; onResume clears it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isDestroy = true;
	}

	/**
	 * initView must run first, because the area-list reply ends in setSelectAreaCodeView, which
	 * reads phoneView.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.login_dynamic);
		setHeader(R.string.login_dynamic_code_title);
		initView();
		getAreaCodeRequest();
	}

	/**
	 * Requests the area-code list with task id 5. If filling the body fails, the error is logged
	 * and the request is still sent.
	 */
	private void getAreaCodeRequest() {
		JSONObject bodyObj = JSONInterfaceManager.getPostRequestParams();
		try {
			bodyObj.put("isGetRequest", true);
			bodyObj.put("language", 1);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETAREACODELIST, AppConstants.SERVER_URL_MTOOLS,
				"getAreaCode", bodyObj, this, 0, 1));
	}

	/**
	 * Ignores taps while the window is locked.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked())
			return;

		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.login_areacode:
			// 电话区域弹框
			if (areaCodeEntities == null || areaCodeEntities.size() <= 0) {
				getAreaCodeRequest();
				isFromClickRequest = true;
				findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
				findViewById(R.id.login_areacode).setVisibility(View.GONE);
			} else {
				showAreaCodeSelectWindow();
			}
			break;
		case R.id.get_dynamic_code:
			// The code is requested only while the button is enabled, that is, with no countdown
			// running and a phone that matched the regex; focus then moves to the code field.
			if (getDynamicCodeBtn.isEnabled()) {
				getDynamicLoginCode();
				codeView.requestFocus();
			}
			break;
		case R.id.login_dynamic_submit:
			loginByDynamicCode();
			break;
		case R.id.getdynamic_checkcode_image:
			refreshCheckCode();
			break;
		}

	}

	/**
	 * The image options show the placeholder while loading and for an empty URL, and clear the old
	 * image before each load.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_verify_code).resetViewBeforeLoading()
				.showImageOnLoading(R.drawable.no_verify_code).build();
		// 优先使用内置的正则来进行校验
		validatorConditions = "^(1[0-9])\\d{9}";
	}

	/**
	 * The get-code button starts disabled and is enabled by the phone watcher once the number
	 * matches. The last step asks the server whether a graphic check code is needed.
	 */
	private void initView() {

		areaCodeView = (LinearLayout) findViewById(R.id.login_areacode);
		areaCodeView.setOnClickListener(this);
		getDynamicCodeBtn = (LinearLayout) findViewById(R.id.get_dynamic_code);
		getDynamicCodeBtn.setOnClickListener(this);
		getDynamicCodeBtn.setEnabled(false);
		submitBtn = (TextView) findViewById(R.id.login_dynamic_submit);
		submitBtn.setOnClickListener(this);
		getDynamicCodeBtnText = (TextView) findViewById(R.id.tv_get_dynamic_code);

		phoneView = (CustomRelativeLayout) findViewById(R.id.dynamic_phone_edittext);
		phoneView.addTextWatcher(phoneTextWatcher);
		phoneView.setFocusable(true);
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(phoneView.getEditText(),
				InputMethodManager.SHOW_FORCED);
		codeView = (CustomRelativeLayout) findViewById(R.id.get_dynamic_code_textview);

		checkCodeView = (CustomRelativeLayout) findViewById(R.id.getdynamic_checkcode);
		checkCodeImage = (ImageView) findViewById(R.id.getdynamic_checkcode_image);
		checkCodeImage.setOnClickListener(this);
		progress = findViewById(R.id.getdynamic_checkcode_progress);
		checkCodeLayout = (LinearLayout) findViewById(R.id.ll_checkcode);
		checkCodeHint = (TextView) findViewById(R.id.tv_dynamic_login_check_code_refresh_hint);

		UIUtils.treatEditTextInputChinese(codeView.getEditText());
		UIUtils.treatEditTextInputChinese(checkCodeView.getEditText());
		getCheckCode();
	}

	/**
	 * Evicts the URL from both memory and disc cache so the loader downloads a fresh image from
	 * the same URL rather than showing the cached one.
	 */
	private void refreshCheckCode() {
		if (!Utils.isEmptyString(verifyCodeUrl)) {
			ImageLoader.getInstance().getMemoryCache().remove(verifyCodeUrl);
			ImageLoader.getInstance().getDiscCache().get(verifyCodeUrl).delete();
			ImageLoader.getInstance().displayImage(verifyCodeUrl, checkCodeImage, options);
			progress.setVisibility(View.GONE);
			checkCodeImage.setVisibility(View.VISIBLE);
		} else {
			getCheckCode();
		}
	}

	/**
	 * The adapter is built once from the list held at the first call. Picker id 1 routes the
	 * choice back to onValueSelected, with the current index preselected.
	 */
	private void showAreaCodeSelectWindow() {
		if (areaCodeAdapter == null) {
			areaCodeAdapter = new AreaCodeListAdapter();
			areaCodeAdapter.setData(areaCodeEntities);
		}
		Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.area_from_title), areaCodeAdapter,
				currentSelectAreaCodeIndex, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isDestroy = false;
	}

	/**
	 * Loads the cache or creates and saves an empty one. A stored date different from today resets
	 * the cached fields; otherwise a saved phone and its area index are restored.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dynamicLoginInfo = (DynamicLoginInfo) Utils.restoreObject("/data/data/com.velralio.hotel.ui/cacheDynamicLogin");
		if (dynamicLoginInfo == null) {
			dynamicLoginInfo = new DynamicLoginInfo();
			Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheDynamicLogin", dynamicLoginInfo);
		}
		todayStr = getTodayStr();
		if (todayStr != null && !dynamicLoginInfo.getDateStr().equals(todayStr)) { // 是今天第一次打开此界面
			// 初始化
			dynamicLoginInfo.setNeedVerifyCode(false);
			dynamicLoginInfo.setAcCodeIndex("");
			dynamicLoginInfo.setPhoneNo("");
			dynamicLoginInfo.setVerifyCodeUrl("");
			dynamicLoginInfo.setDateStr(todayStr);
			Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheDynamicLogin", dynamicLoginInfo);
		} else {
			String countryCode = dynamicLoginInfo.getAcCodeIndex();
			String acCodeNum = dynamicLoginInfo.getPhoneNo();
			if (!Utils.isEmptyString(acCodeNum)) {
				currentSelectAreaCodeIndex = Utils.convertToInt(countryCode, 0);
				// Setting the text fires phoneTextWatcher, which re-checks whether the get-code
				// button may be enabled.
				phoneView.setText(acCodeNum);
				phoneView.getEditText().setSelection(acCodeNum.length());
			}
		}

		// 恢复未结束的倒计时，减去计时被取消后已过的时间
		if (timesRemainCancelledAt != 0) {
			// Example: 40000 ms left when cancelled at elapsed 100000 and resumed at 115000 gives
			// 25000 ms; after 50 s away the max clamps it to 0 and no timer starts.
			AppConstants.TIMES_REMAIN = Math.max(0, AppConstants.TIMES_REMAIN - (SystemClock.elapsedRealtime() - timesRemainCancelledAt));
			timesRemainCancelledAt = 0;
		}
		if (AppConstants.TIMES_REMAIN != 0) {
			// Cancelling first keeps two timers from driving the button label at once.
			if (timeCount != null)
				timeCount.cancel();
			timeCount = new TimeCount(AppConstants.TIMES_REMAIN, 1000);
			timeCount.start();
		}
		// 注册短信内容监听器
		if (smsObserver != null)
			getContentResolver().unregisterContentObserver(smsObserver);
		smsObserver = new SmsObserver(this, new Handler(), this, ADDRESS_NUM);
		getContentResolver().registerContentObserver(SmsObserver.SMS_INBOX, true, smsObserver);
	}

	/**
	 * Records when the countdown was cancelled so a later instance can deduct the time spent away.
	 * TIMES_REMAIN keeps its last tick value.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		// 注销短信内容监听器
		if (smsObserver != null)
			getContentResolver().unregisterContentObserver(smsObserver);
		if (timeCount != null) {
			timeCount.cancel();
			timesRemainCancelledAt = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Does nothing while a countdown runs, since onTick keeps the button disabled then. The
	 * argument already includes the area code prefix.
	 */
	private void setDynamicCodeButtonEnable(String phone) {
		// 按钮在计时时状态和获取验证码失败后状态的显示
		if (AppConstants.TIMES_REMAIN == 0) {
			if (ElongValidator.checkStringWithRegex(phone, validatorConditions)) {
				getDynamicCodeBtn.setEnabled(true);
			} else {
				getDynamicCodeBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Re-evaluates the get-code button after every edit of the phone field.
	 */
	private TextWatcher phoneTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			setDynamicCodeButtonEnable(areaCode + s.toString().trim());
		}
	};

	/**
	 * Joins year, zero-based month, a '-' and day of month. The result is only compared for
	 * equality with the stored date, so a new day resets the cache.
	 */
	private String getTodayStr() {
		StringBuffer stringBuffer = new StringBuffer();
		Calendar parseDate = CalendarUtils.getCalendarInstance();
		return stringBuffer.append(parseDate.get(Calendar.YEAR)).append(parseDate.get(Calendar.MONTH)).append('-')
				.append(parseDate.get(Calendar.DAY_OF_MONTH)).toString();
	}

	/**
	 * Replies are ignored after the screen is torn down or when there is no result.
	 */
	@Override
	protected void processTask(BaseAsyncTask task, Object ret) {
		if (isDestroy || ret == null)
			return;
		Log.d(TAG, "processTask " + task.getId());
		int type = task.getType();
		int taskId = task.getId();
		// A failed login re-requests the check code before any other handling, so a fresh image is
		// shown for the next attempt.
		if (taskId == JSONTASK_LOGINBYDYNAMICCODE && ((JSONObject) ret).getBooleanValue("IsError")) {
			getCheckCode();
		}

		// Only type 0 tasks whose reply passes the base class checkResponse are handled below.
		// super.processTask runs afterwards in either case.
		if (type == 0
				&& checkResponse(ret, LoginByDynamicCodeActivity.this, task)) {
			JSONObject retObj = (JSONObject) ret;
			switch (taskId) {
			// 获取是否需要验证码
			case JSONTASK_NEEDGRAPHVERIFYCODE:
				neetGraphVerifyCodeOrNot(ret);
				break;
			// 获取动态登录验证码请求
			case JSONTASK_GETDYNAMICLOGINCODE:
				Toast.makeText(this, getString(R.string.cash_account_auth_code_send), Toast.LENGTH_LONG).show();
				break;
			case JSONTASK_LOGINBYDYNAMICCODE:
				// Zeroing the shared remaining time keeps the next opening of this screen from
				// resuming a stale countdown.
				AppConstants.TIMES_REMAIN = 0;// 重置
				if (timeCount != null) {
					timeCount.cancel();// 停止倒计时
				}
				User.getInstance().setAutoLogin(true);
				// 设置用户名
				String accountNum = areaCode + phoneView.getText().trim();
				accountNum = Utils.encryptAndEncoding(accountNum);
				User.getInstance().setAccountNumber(accountNum);
				// 登录成功后更新用户信息
				User user = User.getInstance();
				user.updateUserInfo(retObj);
				user.setName(retObj.getString("Name"));
				user.setDynamicLogin(true);
				// 查询用户各种信用值
				if (TabHomeActivity.s_instance != null) {
					TabHomeActivity.s_instance.getUserLevel();
					TabHomeActivity.s_instance.getUserCouponValue();
					TabHomeActivity.s_instance.getCashAmountByBizType();
				}
				// 清除WebViewCook
				WebViewActivity webViewActivity = WebViewActivity.getInstance();
				if (webViewActivity != null)
					webViewActivity.clearWebViewCook();

				// 发送"登录成功"统计事件给Countly
				EventReportTools.sendLoginSuccessEvent();
				// The result is set before back() so the caller receives RESULT_OK.
				setResult(RESULT_OK);
				// 关闭本Activity
				back();
				break;
			case JSONTASK_GETAREACODELIST:
				areaCodeListResponse = JSON.toJavaObject(retObj, AreaCodeListResponse.class);
				if (areaCodeListResponse != null && areaCodeListResponse.getAreaCodeEntities() != null) {
					areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse.getAreaCodeEntities();

					// isFromClickRequest tells a user tap on an empty area list, which also opens
					// the picker, apart from the initial load. Both fill the area code view.
					// The flag is cleared after every list response.
					if (isFromClickRequest) {
						showAreaCodeSelectWindow();
					}
					Log.i("result", "--result-->>" + retObj.toJSONString());
				}
				if (isFromClickRequest) {
					findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
					findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
				}
				// Runs even when the list is missing, in which case it only re-checks the get-code
				// button.
				setSelectAreaCodeView();
				isFromClickRequest = false;

				break;
			default:
				break;
			}
		}
		super.processTask(task, ret);
	}

	/**
	 * Applies the selected entry's description, regex and code to the screen, then re-validates
	 * the current phone. Example: saved index 5 with a three-entry list becomes 0.
	 */
	private void setSelectAreaCodeView() {
		if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
			findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
			findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
			// A saved index beyond the current list falls back to the first entry.
			if (currentSelectAreaCodeIndex >= areaCodeEntities.size()) {
				currentSelectAreaCodeIndex = 0;
			}
			String acNames = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcDsc();
			if (!StringUtils.isEmpty(acNames)) {
				((TextView) findViewById(R.id.tv_areacode)).setText(acNames);
			}
			validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule();
			areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
			// Without this, string concatenation would put "null" in front of the phone.
			if (areaCode == null) {
				areaCode = "";
			}
		}
		setDynamicCodeButtonEnable(areaCode + phoneView.getText().trim());
	}

	/**
	 * Shows the network dialog when offline. Otherwise it refreshes the check-code state,
	 * validates areaCode + phone, and sends the code request.
	 */
	private void getDynamicLoginCode() {
		if (!NetUtils.isNetworkReady(this)) {
			showNetworkUnavailableDialog();
		} else {
			// 获取人机验证码
			getCheckCode();
			String phone = phoneView.getText().toString().trim();
			if (!ElongValidator.checkStringWithRegex(areaCode + phone, validatorConditions)) {
				Utils.showInfo(this, null, getString(R.string.login_international_warning));// 验证手机号码
			} else {
				JSONObject bodyObj = getDynamicLoginCodeRequest(areaCode + phone);
				if (bodyObj != null) {
					addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETDYNAMICLOGINCODE, AppConstants.SERVER_URL_USER,
							"getDynamicLoginCode", bodyObj, this, 0, 1));
					// The countdown starts when the request is sent, not when it succeeds, so the
					// button stays locked for 60 s either way.
					timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
					timeCount.start();
					// Caches the phone without the area prefix; onStart restores it the same day.
					dynamicLoginInfo.setPhoneNo(phone);
					Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheDynamicLogin", dynamicLoginInfo);
				}
			}
		}
	}

	// 获取手机动态验证码Request
	private JSONObject getDynamicLoginCodeRequest(String phone) {
		try {
			JSONObject bodyObj = JSONInterfaceManager.getPostRequestParams();
			bodyObj.put("mobileNo", phone);
			bodyObj.put("isGetRequest", true);
			return bodyObj;
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		return null;
	}

	/**
	 * Checks in order: the phone against the regex, a non-empty SMS code, then the check code only
	 * when the server asked for one. The first failure shows its message and stops.
	 */
	private void loginByDynamicCode() {
		String phone = phoneView.getText().toString();
		String code2 = checkCodeView.getText().toString();
		String code = codeView.getText().toString();
		if (!ElongValidator.checkStringWithRegex(areaCode + phone.trim(), validatorConditions)) {
			Utils.showInfo(this, null, getString(R.string.login_dynamic_phone_warning));
		} else if (Utils.isEmptyString(code)) {
			Utils.showInfo(this, null, getString(R.string.login_dynamic_code_hint));
		} else if (isNeedVerifyCode && Utils.isEmptyString(code2)) {
			Utils.showInfo(this, null, getString(R.string.login_dynamic_checkcode_warning));
		} else {
			JSONObject body = loginByDynamicCodeRequest(areaCode + phone.trim(), code, code2);
			if (body != null) {
				addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_LOGINBYDYNAMICCODE, AppConstants.SERVER_URL_USER,
						"loginByDynamicCode", body, this, 0, 0));
			}
		}

	}

	/**
	 * An empty check code is sent as "". A null return means the body could not be built and no
	 * request is made.
	 */
	private JSONObject loginByDynamicCodeRequest(String phone, String code, String code2) {
		JSONObject bodyObj = JSONInterfaceManager.getPostRequestParams();
		try {
			bodyObj.put("isGetRequest", false);
			bodyObj.put("mobileNo", phone);
			bodyObj.put("verifyCode", Utils.isEmptyString(code2) ? "" : code2);
			bodyObj.put("dynamicCode", code);
			return bodyObj;
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		return null;
	}

	/**
	 * Drives the resend button. Each tick writes the remaining milliseconds to
	 * AppConstants.TIMES_REMAIN, which onStart and setDynamicCodeButtonEnable read.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing the remaining time lets setDynamicCodeButtonEnable re-enable the button if
			// the current phone is valid.
			AppConstants.TIMES_REMAIN = 0;
			getDynamicCodeBtnText.setText(R.string.login_dynamic_get_code);
			setDynamicCodeButtonEnable(areaCode + phoneView.getText().toString().trim());
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getDynamicCodeBtn.setEnabled(false);
			// Integer division gives whole seconds, e.g. 42999 ms shows as 42.
			String value = millisUntilFinished / 1000 + getResources().getString(R.string.login_dynamic_reget_code);
			getDynamicCodeBtnText.setText(value);
			AppConstants.TIMES_REMAIN = millisUntilFinished;
		}
	}

	/**
	 * Clears any entered check code and swaps the image for the spinner until the
	 * needGraphCheckCode reply reaches neetGraphVerifyCodeOrNot.
	 */
	private void getCheckCode() {
		((CustomRelativeLayout) findViewById(R.id.getdynamic_checkcode)).setText("");
		checkCodeImage.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		JSONObject bodyObj = JSONInterfaceManager.getPostRequestParams();
		try {
			bodyObj.put("isGetRequest", true);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_NEEDGRAPHVERIFYCODE, AppConstants.SERVER_URL_USER, "needGraphCheckCode",
				bodyObj, this, 0, 1));
	}

	/**
	 * If a code is needed and a URL is given, shows the check-code area and loads the image. If a
	 * code is needed but the URL is empty, it only shows a toast. If no code is needed, it hides
	 * the area and clears the URL.
	 */
	private void neetGraphVerifyCodeOrNot(Object ret) {
		JSONObject retObj = (JSONObject) ret;
		isNeedVerifyCode = retObj.getBooleanValue("needVerifyCode");
		if (isNeedVerifyCode) {
			String url = retObj.getString("verifyCodeUrl");
			if (Utils.isEmptyString(url)) {
				Toast.makeText(this, getString(R.string.get_checkcode_failed), Toast.LENGTH_LONG).show();
			} else {
				verifyCodeUrl = url;
				refreshCheckCode();
				checkCodeHint.setVisibility(View.VISIBLE);
				checkCodeLayout.setVisibility(View.VISIBLE);
			}
		} else {
			checkCodeLayout.setVisibility(View.GONE);
			checkCodeHint.setVisibility(View.GONE);
			verifyCodeUrl = "";
		}
	}

	/**
	 * The positive button opens system settings; on versions above GINGERBREAD_MR1 the general
	 * page, otherwise the wireless page. The negative button just closes the dialog.
	 */
	private void showNetworkUnavailableDialog() {
		CustomDialogBuilder b = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
		b.setTitle(R.string.network_unavailable);
		b.setMessage(R.string.network_unavailable_prompt);
		b.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent;
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				} else {
					intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				}
				startActivity(intent);
			}
		});
		b.setNegativeButton(R.string.cancel, null);
		b.show();
	}

	@Override
	public void onValueSelected(int id, Object... selects) {
		switch (id) {
		case 1:
			int acRealPosition = Utils.convertToInt(selects[0], 0);
			if (currentSelectAreaCodeIndex != acRealPosition) {
				currentSelectAreaCodeIndex = acRealPosition;
				// A new area is applied first, then the index is cached as a string. Clearing the
				// phone, whose watcher re-validates against the new rule, comes last.
				setSelectAreaCodeView();
				dynamicLoginInfo.setAcCodeIndex(acRealPosition + "");
				Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheDynamicLogin", dynamicLoginInfo);
				phoneView.setText("");
			}
			break;
		}
	}

}
