/*
 * Runs a two-step change of the bound mobile number. First the user proves they own the current
 * number with an SMS code. Then they enter a new number, request a code for it and submit both.
 * Success logs the user out and opens the login screen. Area codes loaded from the server give the
 * number prefix and its validation pattern. The current step, the chosen area-code index and the
 * stop time live in this activity's preferences, while the resend countdown is kept in the static
 * AppConstants.BIND_PHONE_NO_TIMES_REMAIN. Every request runs through JSONAsyncTask and comes back
 * to processTask, where it is told apart by task id.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.adapter.AreaCodeListAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.NetUtils;
import com.velralio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements the selector listener so the area-code picker opened in showAreaCodeSelectWindow
 * reports its choice to onValueSelected with type 1.
 */
public class LoginModifyPhoneNoActivity extends BaseActivity implements
		IValueSelectorListener {

	private TextView getVerifyCodeBtnText;

	/**
	 * 区域代号选择View
	 */
	private LinearLayout areaCodeView;

	/**
	 * 获取区域代号响应类
	 */
	private AreaCodeListResponse areaCodeListResponse;
	// 区域代号列表适配器
	private AreaCodeListAdapter areaCodeAdapter;

	/* 请求任务编号 */
	public static final int JSONTASK_GETAREACODELIST = 1;
	/**
	 * Each id is passed to JSONAsyncTask.execTask and matched against task.getId() in processTask
	 * to pick the response handler.
	 */
	public static final int JSONTASK_GETVERIFYCODE = 2;
	public static final int JSONTASK_VERIFYOLDPHONENO = 3;
	public static final int JSONTASK_UPDATEBINDPHONENO = 4;

	/* 绑定手机号 */
	private CustomRelativeLayout bindPhoneView;
	/* 绑定手机号码短信验证码 */
	private CustomRelativeLayout verifyCodeView;
	/* 获取绑定手机码按钮 */
	private LinearLayout getVerifyCodeBtn;

	/**
	 * Created when a code is requested and again in onStart when a countdown resumes; onStop
	 * cancels it and sets it to null.
	 */
	private TimeCount timeCount;
	/**
	 * While true, processTask drops every result. onDestroy and onSaveInstanceState set it, and
	 * onResume clears it.
	 */
	private boolean isDestroy;
	/** 当前选择的区号 */
	private int currentSelectAreaCodeIndex = 0;
	/** 区号属性列表 */
	private ArrayList<AreaCodeEntity> areaCodeEntities;

	/** 手机验证条件 */
	private String validatorConditions = "";

	/** 区域代号 */
	private String areaCode = "";

	/** 是否是从点击发送请求更新UI */
	private boolean isFromClickRequest = false;

	/** 手机号标题 */
	private TextView bindPhoneTitleText;
	/** 是否绑定新的手机号码 true绑定新的手机号 false表示验证原手机号 */
	private boolean isNewPhone = false;
	/** 提交按钮 */
	private TextView submitBtn;

	public static final String TAG = "LoginModifyPhoneNoActivity";
	
	private ImageView arrowView;
	/**
	 * Re-checks the get-code button on every edit of the phone field, always with the selected
	 * area-code prefix in front of the typed digits.
	 */
	private TextWatcher phoneTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// With an empty prefix and the default pattern, "13812345678" fits the pattern (1, a
			// digit, then nine digits) and "1381234567" is one digit short.
			setDynamicCodeButtonEnable(areaCode + s.toString().trim());

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh launch the flow starts at the old-number step and that step is written to
		// preferences. On recreation the saved step is read back, so onStart's setPhoneState
		// builds the right screen.
		if (savedInstanceState != null) {
			isNewPhone = getPhoneState();
		} else {
			isNewPhone = false;
			savePhoneState();
		}
		EventReportTools.sendPageOpenEvent("serviceMobileChangePage",
				"serviceMobileChangePage");
	}

	@Override
	protected void initContentView() {
		// Views are looked up before data and listeners are set up, because both of those use the
		// fields filled in by initView.
		setContentView(R.layout.login_modify_phoneno);
		setHeader(R.string.modify_phoneno_title);
		initView();
		initData();
		initListener();
	}

	/**
	 * 控件初始化方法
	 */
	private void initView() {
		areaCodeView = (LinearLayout) findViewById(R.id.login_areacode);
		bindPhoneView = (CustomRelativeLayout) findViewById(R.id.tv_bind_phone);
		verifyCodeView = (CustomRelativeLayout) findViewById(R.id.tv_bind_phone_verify_code);
		getVerifyCodeBtn = (LinearLayout) findViewById(R.id.btn_bind_phone_verify_code);
		getVerifyCodeBtnText = (TextView) findViewById(R.id.tv_bind_phone_verify_code_text);
		bindPhoneTitleText = (TextView) findViewById(R.id.tv_bind_phone_title);
		submitBtn = (TextView) findViewById(R.id.tv_modify_phoneno_submit);
		arrowView = (ImageView) findViewById(R.id.iv_area_code_arrow);
	}

	private void initData() {
		// Stays in force until setSelectAreaCodeView replaces it with the regRule of the selected
		// entry.
		validatorConditions = "^(1[0-9])\\d{9}";
		getAreaCodeRequest();
	}

	private void initListener() {
		areaCodeView.setOnClickListener(this);
		bindPhoneView.addTextWatcher(phoneTextWatcher);
		getVerifyCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		findViewById(R.id.tv_modify_phoneno_by_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored entirely while isWindowLocked reports true.
		if (isWindowLocked()) {
			return;
		}
		
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_areacode:
			// The picker opens only once codes are loaded. Otherwise the list is fetched again,
			// and the flag makes processTask open the picker when it arrives. A progress bar
			// stands in for the area view until setSelectAreaCodeView swaps them back.
			if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
				showAreaCodeSelectWindow();
			} else {
				getAreaCodeRequest();
				isFromClickRequest = true;
				findViewById(R.id.pb_areacode_progress).setVisibility(
						View.VISIBLE);
				findViewById(R.id.login_areacode).setVisibility(View.GONE);
			}
			break;
		case R.id.btn_bind_phone_verify_code:
			// The button is disabled during a countdown by onTick, so a second request cannot
			// start until it ends.
			if (getVerifyCodeBtn.isEnabled()) {
				getVerifyCode();
				if (isNewPhone) {
					EventReportTools.sendPageSpotEvent(
							"serviceMobileChangePage",
							"GetSMSCode");
				} else {
					EventReportTools
							.sendPageSpotEvent(
									"serviceMobileChangePage",
									"get_verification_code");
				}
			}
			break;
		case R.id.tv_modify_phoneno_by_call:
			showCallCenterDialog();
			if (isNewPhone) {
				EventReportTools.sendPageSpotEvent(
						"serviceMobileChangePage",
						"contact");
			} else {
				EventReportTools.sendPageSpotEvent(
						"serviceMobileChangePage",
						"contact_customer_service");
			}
			break;

		case R.id.tv_modify_phoneno_submit:
			// In the old-number step, submit checks the code for the current number; in the
			// new-number step, it sends the new binding.
			if (isNewPhone) {
				editProfileRequest();
				EventReportTools.sendPageSpotEvent(
						"serviceMobileChangePage",
						"next_step");
			} else {
				verifyCodeRequest();
				EventReportTools.sendPageSpotEvent(
						"serviceMobileChangePage",
						"confirm");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only when no countdown is running. During a countdown onTick holds the button disabled,
	 * and onFinish zeroes the remaining time before it calls this method. The argument must
	 * already include the area-code prefix.
	 */
	private void setDynamicCodeButtonEnable(String phone) {
		if (AppConstants.BIND_PHONE_NO_TIMES_REMAIN == 0L) {
			if (ElongValidator.checkStringWithRegex(phone, validatorConditions)) {
				getVerifyCodeBtn.setEnabled(true);
			} else {
				getVerifyCodeBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Applies the selected entry: its label, its regRule as the validation pattern, and its acCode
	 * as the prefix, with null turned into "". It then re-checks the button. A null list does
	 * nothing. An empty list leaves the progress bar and the area view as they are.
	 */
	private void setSelectAreaCodeView() {
		if (areaCodeEntities == null) {
			return;
		}
		if (areaCodeEntities.size() > 0) {
			findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
			findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
			// currentSelectAreaCodeIndex comes from preferences or the picker. A saved index
			// beyond a shorter list from the server falls back to the first entry.
			if (currentSelectAreaCodeIndex >= areaCodeEntities.size()) {
				currentSelectAreaCodeIndex = 0;
			}
			String acDsc = areaCodeEntities.get(currentSelectAreaCodeIndex)
					.getAcDsc();
			if (!com.ta.utdid2.android.utils.StringUtils.isEmpty(acDsc)) {
				TextView areaCodeTextView1 = (TextView) findViewById(R.id.tv_areacode);
				areaCodeTextView1.setText(acDsc);
			}
			validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex)
					.getRegRule();
			areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex)
					.getAcCode();
			if (areaCode == null) {
				areaCode = "";
			}
			setDynamicCodeButtonEnable(areaCode + bindPhoneView.getText().trim());
		}

	}

	/**
	 * Splits the user's stored number into an area code and the rest. If the number is longer than
	 * three characters and its first three match an entry's acCode (ignoring case), that entry is
	 * selected and only the remaining characters are shown. A 14-character number whose first
	 * three characters equal the acCode of entry 2 selects index 2 and shows the other 11. With no
	 * match, index 0 is selected and the whole number is shown.
	 */
	private void setphoneTextView(String phoneNo) {
		boolean ishavea = false;
		if (!com.ta.utdid2.android.utils.StringUtils.isEmpty(phoneNo)) {
			if (phoneNo.trim().length() > 3) {
				String areaPhoneCode = phoneNo.trim().substring(0, 3);
				if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
					for (int i = 0; i < areaCodeEntities.size(); i++) {
						if (areaPhoneCode.equalsIgnoreCase(areaCodeEntities
								.get(i).getAcCode())) {
							currentSelectAreaCodeIndex = i;
							ishavea = true;
							phoneNo = phoneNo.trim().substring(3);
							if (!TextUtils.isEmpty(areaPhoneCode)) {
								bindPhoneView.setText(phoneNo);
							}
							break;

						}
					}

				}
				// Numbers of three characters or fewer skip this block, so the field and the index
				// stay as they were.
				if (!ishavea) {
					currentSelectAreaCodeIndex = 0;
					bindPhoneView.setText(phoneNo);
				}

			}
			// For any non-empty number the field's image view is hidden, matched or not.
			bindPhoneView.getImageView().setVisibility(View.GONE);

		}

	}

	/**
	 * values[0] holds the picked index, and anything that does not convert becomes 0. Picking the
	 * same entry again changes nothing. A new pick is saved, applied and clears the phone field,
	 * because the old digits were typed for another prefix and pattern.
	 */
	@Override
	public void onValueSelected(int type, Object... values) {
		switch (type) {
		case 1:
			int selectNUM = Utils
					.convertToInt(values[0], 0);
			if (currentSelectAreaCodeIndex != selectNUM) {
				currentSelectAreaCodeIndex = selectNUM;
				saveAreaCodeIndex();
				setSelectAreaCodeView();
				bindPhoneView.setText("");
			}
			break;
		}

	}

	/**
	 * 获取区域代号编码信息
	 */
	private void getAreaCodeRequest() {
		JSONObject json = JSONInterfaceManager.getPostRequestParams();
		try {
			json.put("isGetRequest", true);
			json.put("language", 1);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}

		// The result comes back to processTask as JSONTASK_GETAREACODELIST and fills
		// areaCodeEntities.
		addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETAREACODELIST,
				AppConstants.SERVER_URL_MTOOLS,
				"getAreaCode", json, this, 0, 1));

	}

	/**
	 * 提交新绑定手机号码请求
	 */
	private void editProfileRequest() {

		// Checks run in this order: network, the prefixed number against the current pattern, then
		// a non-empty code. Any failure shows a message and sends nothing.
		if (!NetUtils.isNetworkReady(this)) {
			showNetworkUnavailableDialog();
			return;
		}
		String phone = bindPhoneView.getText().toString()
				.trim();
		// 校验手机号码
		if (!ElongValidator.checkStringWithRegex(areaCode + phone,
				validatorConditions)) {
			Utils.showInfo(LoginModifyPhoneNoActivity.this, null,
					getString(R.string.login_dynamic_phone_warning));
			return;
		}
		String verify = verifyCodeView.getText().toString().trim();
		if (Utils.isEmptyString(verify)) {
			Utils.showInfo(LoginModifyPhoneNoActivity.this, null,
					getString(R.string.login_dynamic_code_hint));
			return;
		}

		JSONObject json = JSONInterfaceManager.getPostRequestParams();

		try {
			json.put("cardNo", Long.valueOf(User.getInstance()
					.getCardNo()));
			json.put("checkcode", verify);
			json.put("isChangeBindingMobile", true);
			json.put("phoneNo", areaCode + phone);
			
			// 同时提交基本资料
			json.put("Name", StringUtils.isNotEmpty(User.getInstance().getName()) 
					? User.getInstance().getName() : "");
			json.put("Sex", StringUtils.isNotEmpty(User.getInstance().getGender()) 
					? User.getInstance().getGender() : "");
			json.put("Email", StringUtils.isNotEmpty(User.getInstance().getEmail()) 
					? User.getInstance().getEmail() : "");
			json.put("nickName", StringUtils.isNotEmpty(User.getInstance().getNickName()) 
					? User.getInstance().getNickName() : "");
			json.put("birthday", StringUtils.isNotEmpty(User.getInstance().getBirthday()) 
					? User.getInstance().getBirthday() : "");
			json.put("imageUrl", StringUtils.isNotEmpty(User.getInstance().getPortraitUrl()) 
					? User.getInstance().getPortraitUrl() : "");
			json.put("isGetRequest", false);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			// If the payload cannot be built, nothing is sent.
			return;
		}

		addRunningTask(JSONAsyncTask.execTask(this,
				JSONTASK_UPDATEBINDPHONENO, AppConstants.SERVER_URL_USER,
				"editProfile", json, LoginModifyPhoneNoActivity.this, 0, 0));
	}

	/**
	 * 读取保存的区号索引
	 */
	private int getAreaCodeIndex() {
		// getPreferences gives this activity's own private file, so the step, the index, the stop
		// time and the number share one store.
		SharedPreferences preference = this.getPreferences(Context.MODE_PRIVATE);
		return preference.getInt("areaCodeIndexForModifyPhone", 0);
	}

	private void saveAreaCodeIndex() {
		SharedPreferences preference = this.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putInt("areaCodeIndexForModifyPhone", currentSelectAreaCodeIndex);
		edit.commit();
	}

	/**
	 * 展示区域代号选择窗口
	 */
	private void showAreaCodeSelectWindow() {
		// The adapter is made on first use and reused on later openings.
		if (areaCodeAdapter == null) {
			areaCodeAdapter = new AreaCodeListAdapter();
			areaCodeAdapter.setData(areaCodeEntities);
		}
		// Opens with the current index checked and reports the choice to onValueSelected with type
		// 1.
		Utils.popupValueSingleCheckListAutoSelect(this, 1,
				getString(R.string.area_from_title), areaCodeAdapter,
				currentSelectAreaCodeIndex, this);
	}

	/**
	 * 绑定新手机号时显示区号箭头，否则隐藏
	 */
	private void setArrowViewDisplay() {
		if (isNewPhone) {
			arrowView.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断Shareprefrence中phonestate值 true表示绑定新的手机号码 false表示验证原手机号码
	 */
	private boolean getPhoneState() {
		SharedPreferences preference = this.getPreferences(Context.MODE_PRIVATE);
		return preference.getBoolean("phoneState", false);
	}

	/**
	 * 保存手机号码状态 true表示绑定新的手机号码 false表示验证原手机号码
	 */
	private void savePhoneState() {
		SharedPreferences preference = this.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putBoolean("phoneState", isNewPhone);
		edit.commit();
	}

	/**
	 * 根据isNewPhone值切换UI true表示绑定新的手机号码 false表示验证原手机号码
	 */
	private void setPhoneState() {
		// The old-number step locks the number field and the area picker. The new-number step
		// unlocks them and resets the index to 0, so each onStart in that step begins at the first
		// entry, whatever index was saved.
		if (!isNewPhone) {
			bindPhoneView.getEditText().setEnabled(false);
			bindPhoneView.getImageView().setVisibility(View.GONE);
			bindPhoneTitleText.setText("原手机号");
			submitBtn.setText("下一步");
			areaCodeView.setEnabled(false);
		} else {
			bindPhoneView.getEditText().setEnabled(true);
			bindPhoneTitleText.setText("新手机号");
			submitBtn.setText("确认");
			areaCodeView.setEnabled(true);
			currentSelectAreaCodeIndex = 0;
		}
		// Runs after the index is settled above, so the label, pattern and prefix match the step
		// just applied.
		setSelectAreaCodeView();
		setArrowViewDisplay();
	}

	@Override
	protected void processTask(BaseAsyncTask task, Object result) {
		// A null result or a closing screen ends here, and super.processTask is skipped too.
		if (isDestroy || result == null) {
			return;
		}
		int type = task.getType(), taskId = task.getId();
		// Only type-0 results that pass checkNetworkResponse reach the handlers. Others go
		// straight to super.processTask.
		if (type == 0 && checkNetworkResponse(result, this, task)) {
			JSONObject obj = (JSONObject) result;

			switch (taskId) {
			case JSONTASK_GETVERIFYCODE: {
				// 获取验证码
				try {
					String tipStr = getString(R.string.cash_account_auth_code_send);
					Toast.makeText(LoginModifyPhoneNoActivity.this, tipStr,
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					LogWriter.sendCrashLogToServer(e, 0);
				}
				break;
			}

			// The old number is now proven. The countdown stops and the shared remaining time is
			// zeroed before the fields are cleared. That order lets the watcher, set off by
			// clearing the phone field, re-check the button instead of leaving it disabled.
			case JSONTASK_VERIFYOLDPHONENO: {
				// 验证旧手机号
				try {
					if (timeCount != null) {
						timeCount.cancel();
					}
					AppConstants.BIND_PHONE_NO_TIMES_REMAIN = 0L;
					getVerifyCodeBtnText.setText(R.string.login_dynamic_get_code);
					// The switch to the new-number step is saved before the UI is rebuilt, so a
					// later recreation resumes in that step.
					isNewPhone = true;
					savePhoneState();
					setPhoneState();
					verifyCodeView.setText("");
					bindPhoneView.getEditText().setText("");
				} catch (Exception e) {
					LogWriter.sendCrashLogToServer(e, 0);
				}

				break;
			}

			case JSONTASK_UPDATEBINDPHONENO: {
				// 提交新绑定手机号码
				try {
					if (timeCount != null) {
						timeCount.cancel();
					}
					AppConstants.BIND_PHONE_NO_TIMES_REMAIN = 0L;
					getVerifyCodeBtnText.setText(R.string.login_dynamic_get_code);
					// The user confirms a dialog, which then logs out, opens the login screen and
					// closes this one.
					Utils.showInfo(this, -1,
							R.string.login_modify_phoneno_success_hint, 
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									logout();
									Intent intent = new Intent(
											LoginModifyPhoneNoActivity.this,
											LoginActivity.class);
									startActivity(intent);
									finish();
								}
							});
					
				} catch (Exception e) {
					LogWriter.sendCrashLogToServer(e, 0);
				}

				break;
			}

			case JSONTASK_GETAREACODELIST: {
				// 获取区域信息
				areaCodeListResponse = JSON.toJavaObject(obj,
						AreaCodeListResponse.class);
				// A response without a list leaves areaCodeEntities as it was; only the area view
				// is refreshed below.
				if (areaCodeListResponse != null
						&& areaCodeListResponse.getAreaCodeEntities() != null) {
					areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse
							.getAreaCodeEntities();
					if (isFromClickRequest) {
						showAreaCodeSelectWindow();
					}
					// In the old-number step the user's stored number is split across the area
					// view and the field, and the matched index is saved.
					if (!isNewPhone) {
						setphoneTextView(User.getInstance()
								.getPhoneNo());
						saveAreaCodeIndex();
					}
				}

				// The area code view is refreshed after every load, including a click-triggered
				// one that has already opened the picker. The flag is reset either way.
				setSelectAreaCodeView();
				isFromClickRequest = false;
				break;
			}
			}
		}
		super.processTask(task, result);
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		// Checks network first, then the prefixed number against the current pattern, then sends
		// the request.
		if (!NetUtils.isNetworkReady(this)) {
			showNetworkUnavailableDialog();
			return;
		}
		// 获取手机号码
		String phone = bindPhoneView.getText().toString()
				.trim();
		// 校验手机号码
		if (!ElongValidator.checkStringWithRegex(areaCode + phone.trim(),
				validatorConditions)) {
			Utils.showInfo(this, null,
					getString(R.string.login_international_warning));
			return;
		}
		JSONObject obj = getVerifyCodeRequest(areaCode + phone);
		if (obj != null) {
			addRunningTask(JSONAsyncTask.execTask(this,
					JSONTASK_GETVERIFYCODE, AppConstants.SERVER_URL_USER,
					"getChangeBindingMobileCheckCode", obj,
					LoginModifyPhoneNoActivity.this, 0, 1));

			// The 60-second countdown starts as soon as the request is queued, without waiting for
			// the reply. A tick with 42,500 ms left shows 42 followed by the resend text.
			timeCount = new TimeCount(60000, 1000);
			timeCount.start();
		}
	}

	/**
	 * isFirst is true in the old-number step and false in the new one. Returns null if the payload
	 * cannot be built, and then getVerifyCode sends nothing and starts no countdown.
	 */
	private JSONObject getVerifyCodeRequest(String phone) {
		JSONObject json = JSONInterfaceManager.getPostRequestParams();
		try {

			if (isNewPhone) {
				json.put("isFirst", false);
			} else {
				json.put("isFirst", true);
			}

			json.put("cardNo", Long.valueOf(User.getInstance()
					.getCardNo()));
			json.put("mobileNo", phone);
			json.put("isGetRequest", true);
			return json;
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return null;
		}
	}

	/**
	 * Returns the time onStop last saved. With no saved value it returns the current time, so the
	 * elapsed time counts as zero.
	 */
	private long getBackDatetime() {
		Calendar calendar = Calendar.getInstance();
		long today = 0;
		today = calendar.getTimeInMillis();
		SharedPreferences prefrences = this
				.getPreferences(Context.MODE_PRIVATE);
		long datetime = 0L;
		datetime = prefrences.getLong("backDatetimeForModifyPhone", today);
		return datetime;
	}

	private void saveBackDatetime() {
		Calendar calendar = Calendar.getInstance();
		long today = 0;
		today = calendar.getTimeInMillis();
		SharedPreferences preference = this
				.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putLong("backDatetimeForModifyPhone", today);
		edit.commit();
	}

	/** 倒计时 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The remaining time is zeroed first because setDynamicCodeButtonEnable only acts at
			// zero.
			AppConstants.BIND_PHONE_NO_TIMES_REMAIN = 0L;
			getVerifyCodeBtnText.setText(R.string.login_dynamic_get_code);
			setDynamicCodeButtonEnable(areaCode
					+ bindPhoneView.getText().toString().trim());
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getVerifyCodeBtn.setEnabled(false);
			String textLeft = millisUntilFinished / 1000
					+ getResources().getString(R.string.login_dynamic_reget_code);
			getVerifyCodeBtnText.setText(textLeft);
			// Kept in the static value so onStop and onStart can carry the countdown across a
			// stop.
			AppConstants.BIND_PHONE_NO_TIMES_REMAIN = millisUntilFinished;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isDestroy = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// From here on processTask discards results until onResume clears the flag.
		isDestroy = true;
	}

	/**
	 * Takes off the time spent stopped. Say 40,000 ms were left at stop and the user returns
	 * 15,000 ms later: 15,000 - 40,000 is below 0, so the remaining time becomes 25,000 and this
	 * returns true. After 50,000 ms away the difference is positive and it returns false. Zero
	 * remaining always returns false.
	 */
	private boolean isNeedContinueCountTime() {
		if (AppConstants.BIND_PHONE_NO_TIMES_REMAIN == 0) {
			return false;
		} else {
			Calendar calendar = Calendar.getInstance();
			long today = 0;
			today = calendar.getTimeInMillis();
			long backTime = getBackDatetime();
			if (today - backTime - AppConstants.BIND_PHONE_NO_TIMES_REMAIN < 0) {
				AppConstants.BIND_PHONE_NO_TIMES_REMAIN = AppConstants.BIND_PHONE_NO_TIMES_REMAIN
						- (today - backTime);
				return true;
			}
			return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A countdown is resumed in either step. One that ran out while stopped is cleared.
		if (isNeedContinueCountTime()) {
			timeCount = new TimeCount(
					AppConstants.BIND_PHONE_NO_TIMES_REMAIN, 1000);
			timeCount.start();
		} else {
			AppConstants.BIND_PHONE_NO_TIMES_REMAIN = 0L;
		}
		// The saved index is restored before setPhoneState, which applies it in the old-number
		// step and resets it to 0 in the new-number step.
		currentSelectAreaCodeIndex = getAreaCodeIndex();
		setPhoneState();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The timer is cancelled, but the remaining time stays in the static value. Together with
		// the stop time saved below, onStart can resume from it.
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		saveBackDatetime();
	}

	/**
	 * 保存手机号
	 */
	private void saveMobileNo(String mobileNo) {
		SharedPreferences preference = this.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putString("mobileNo", mobileNo);
		edit.commit();
	}

	/**
	 * 获取保存手机号码
	 */
	private String getMobileNo() {
		SharedPreferences preference = this.getPreferences(Context.MODE_PRIVATE);
		String mobileNo = preference.getString("mobileNo", null);
		return mobileNo;
	}

	/**
	 * 跳转到本页面
	 * 
	 * @param activity
	 */
	public static void startActivityForResult(Activity activity,
			int requestCode) {
		// Opens with no extras; onCreate decides the step, not the caller.
		Intent intent = new Intent(activity, LoginModifyPhoneNoActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示拨打电话框
	 */
	private void showCallCenterDialog() {
		// The positive button dials the service line through Utils.callServerPhone. The negative
		// button only closes the dialog.
		CustomDialogBuilder builder = new CustomDialogBuilder(this,
				Utils.DIALOG_IDS, 1);
		builder.setMessage(R.string.modify_phone_no_by_call_info);
		builder.setPositiveButton(R.string.userinfo_update_phone_call,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utils.callServerPhone(LoginModifyPhoneNoActivity.this,
								"4000-000-000");
					}
				});
		builder.setNegativeButton(R.string.userinfo_update_phone_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}
	
	/**
	 * 显示无网络情况的窗口
	 */
	private void showNetworkUnavailableDialog() {
		// The positive button opens the system settings screen, or on API 10 and below the
		// wireless settings screen. Cancel only closes the dialog.
		CustomDialogBuilder builder = new CustomDialogBuilder(this,
				Utils.DIALOG_IDS, 1);
		builder.setTitle(R.string.network_unavailable);
		builder.setMessage(R.string.network_unavailable_prompt);
		builder.setPositiveButton(R.string.network_setting,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
							intent = new Intent(
									android.provider.Settings.ACTION_SETTINGS);
						} else {
							intent = new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						}
						startActivity(intent);
					}
				});

		builder.setNegativeButton(R.string.cancel, null);

		builder.show();
	}
	
	/**
	 * 退出到登录页面
	 */
	private void logout() {
		// Runs before finish, while the field still holds the new number. The prefixed number is
		// passed through Utils.encryptAndEncoding and stored as the account number, and auto-login
		// is turned off.
		User.getInstance().logout();

		User.getInstance().setAutoLogin(false);
		String account = Utils.encryptAndEncoding(areaCode
				+ bindPhoneView.getText().toString().trim());
		User.getInstance().setAccountNumber(account);
	}
	
	/**
	 * 校验原手机号验证码
	 */
	private void verifyCodeRequest() {
		// Only the network and a non-empty code are checked here. The request carries the card
		// number and the code but no phone number.
		if (!NetUtils.isNetworkReady(this)) {
			showNetworkUnavailableDialog();
			return;
		}
		String verify = verifyCodeView.getText().toString().trim();
		if (Utils.isEmptyString(verify)) {
			Utils.showInfo(LoginModifyPhoneNoActivity.this, null,
					getString(R.string.login_dynamic_code_hint));
			return;
		}

		JSONObject json = JSONInterfaceManager.getPostRequestParams();
		try {
			json.put("cardNo", Long.valueOf(User.getInstance()
					.getCardNo()));
			json.put("checkcode", verify);
			json.put("isGetRequest", false);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}

		addRunningTask(JSONAsyncTask.execTask(this,
				JSONTASK_VERIFYOLDPHONENO, AppConstants.SERVER_URL_USER,
				"verifyChangeBindingMobileCheckCode", json, LoginModifyPhoneNoActivity.this, 0, 0));

	}
}
