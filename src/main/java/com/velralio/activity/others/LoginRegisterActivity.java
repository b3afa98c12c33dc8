/*
 * Runs the phone-number registration screen: submit() checks the phone and password, then posts a
 * "regist" request as a JSON task with id JSONTASK_REGISTER. The result comes back through
 * processTask, the JSONValueProvider callback. A successful registration stores auto-login and the
 * encoded account number on the User singleton, returns the new credentials to the caller and
 * closes the screen. A JSONTASK_LOGIN result instead updates the user from the response and
 * refreshes the home tab, and m_isRedirect and m_comeFrom decide where the screen goes afterwards.
 * The eye buttons swap the password field between masked and plain text.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.JSONValueProvider;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.countly.EventReportTools;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.dp.android.ui.UIUtils;

public class LoginRegisterActivity extends BaseActivity implements
		JSONValueProvider {
	private CustomRelativeLayout mPhone;

	private EditText mPassword;

	/**
	 * Filled in by submit() and read again when the async result arrives, because the callback
	 * gets only the response, not the form values.
	 */
	private String telNum, pwd;

	private boolean m_isRedirect;

	private int m_comeFrom = -1;

	/**
	 * Task ids that processTask matches against mtask.getId().
	 */
	public static final int JSONTASK_REGISTER = 0, JSONTASK_LOGIN = 1;
	private final String TAG = "LoginRegisterActivity";

	private View eyeOpen;
	private View eyeClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras have defaults, so a plain launch counts as a redirect with comeFrom -1.
		m_isRedirect = getIntent().getBooleanExtra("redirect", true);
		m_comeFrom = getIntent().getIntExtra("comefrom", -1);

		setHeader(R.string.register_title);

		mPhone = (CustomRelativeLayout) findViewById(R.id.register_phone);

		mPassword = (EditText) findViewById(R.id.register_password);
		com.dp.android.ui.UIUtils.treatEditTextInputChinese(mPassword);

		findViewById(R.id.register_submit).setOnClickListener(this);

		eyeClose = findViewById(R.id.register_eye_close);
		eyeClose.setOnClickListener(this);
		eyeOpen = findViewById(R.id.register_eye_open);
		eyeOpen.setOnClickListener(this);
		// sendRegistOpenEvent reads "comefrom" from the intent itself rather than using
		// m_comeFrom.
		sendRegistOpenEvent();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.login_register);
	}

	public void submit() {
		// Utils.getTel yields null for a phone number it rejects, which stops the submit with a
		// warning.
		final String num = Utils.getTel(mPhone.getText().toString());
		this.telNum = num;
		if (num == null) {
			Utils.showInfo(this, null,
					getString(R.string.tel_warning));
			return;
		}

		String pw = mPassword.getText().toString();
		this.pwd = pw;
		// When the password check fails, submit returns here and no request is sent.
		if (!Utils.validatePwdSuccess(this, num, null, pw))
			return;

		JSONObject jo = JSONInterfaceManager.getPostRequestParams();
		try {
			jo.put("MobileNo", num);
			jo.put("Password", pw);
			// The form has a single password field, so the same value also fills ConfirmPassword.
			jo.put("ConfirmPassword", pw);
		} catch (JSONException e) {
			// A failed put is only logged, and the request is still sent with whatever was added.
			LogWriter.logException(TAG, "", e);
		}

		// Passing this as the provider routes the response to processTask under id
		// JSONTASK_REGISTER.
		JSONAsyncTask jTask = JSONAsyncTask.execTask(LoginRegisterActivity.this,
				JSONTASK_REGISTER, AppConstants.SERVER_URL_USER, "regist", jo,
				this, 0,
				0);
		jTask.setParam(jo);
		addRunningTask(jTask);
	}

	@Override
	public void processTask(BaseAsyncTask mtask, Object mresult) {

		int eType = mtask.getType();
		int id = mtask.getId();

		// Results are handled only for type 0 that pass checkResponse, but super.processTask still
		// runs for every task.
		if (eType == 0 && checkResponse(mresult, this, mtask)) {
			switch (id) {

			case JSONTASK_REGISTER:
				try {
					if (mresult != null) {

						// autoLoginForRegist sets the result and calls back() before the web view
						// cookies are cleared.
						autoLoginForRegist();
						WebViewActivity webview = WebViewActivity.getInstance();
						if (webview != null) {
							webview.clearWebViewCook();
						}
					}
				} catch (Exception e) {
					LogWriter.sendCrashLogToServer(e, 0);
				}

				break;

			case JSONTASK_LOGIN:
				try {
					if (mresult != null) {
						JSONObject jo = (JSONObject) mresult;
						// Success means IsError is false. If the key is missing, booleanValue
						// throws, and the catch below sends it as a crash log.
						boolean success = !jo.getBoolean("IsError").booleanValue();

						if (success) {
							User.getInstance().updateUserInfo(jo);
							// The home tab is refreshed only while its static instance exists.
							if (TabHomeActivity.s_instance != null) {
								TabHomeActivity.s_instance.getUserLevel();
								TabHomeActivity.s_instance.getUserCouponValue();
								TabHomeActivity.s_instance
										.getCashAmountByBizType();
							}

							User.getInstance().setAutoLogin(true);
							String num = Utils.encryptAndEncoding(telNum);
							User.getInstance().setAccountNumber(num);
							num = Utils.encryptAndEncoding(pwd);
							setResult(Activity.RESULT_OK);

							WebViewActivity webview = WebViewActivity
									.getInstance();
							if (webview != null) {
								webview.clearWebViewCook();
							}
							// Every branch closes this screen, and only the last one then opens
							// the MyElong page.
							if (m_isRedirect) {
								back();

							} else if (m_comeFrom == 4) {
								back();

							} else {
								back();

								startActivity(Mantis
										.getPluginIntent(
												LoginRegisterActivity.this,
												RouteConfig.MyElongActivity
														.getPackageName(),
												RouteConfig.MyElongActivity
														.getAction()));
							}
						} else {
							Utils.showToast(LoginRegisterActivity.this,
									getString(R.string.login_failed), true);
						}
					}
				} catch (Exception e) {
					LogWriter.sendCrashLogToServer(e, 0);
				}

				break;
			}
		}
		super.processTask(mtask, mresult);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from request 1000 closes this screen as well.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				back();
			}
		}
	}

	protected void autoLoginForRegist() {
		EventReportTools.reportInfo("registerPage",
				"registersuccessfully");
		User einstance = User.getInstance();
		einstance.setAutoLogin(true);
		String num = Utils.encryptAndEncoding(telNum);
		User.getInstance().setAccountNumber(num);
		num = Utils.encryptAndEncoding(pwd);
		Intent intent = new Intent();
		// The caller gets the plain phone number and password, not the encoded account number.
		intent.putExtra("newaccount", telNum);
		intent.putExtra("newpassword", pwd);
		setResult(Activity.RESULT_OK, intent);

		back();
	}

	@Override
	public void onClick(View v) {
		// While the window is locked, clicks are dropped before super.onClick runs.
		if (isWindowLocked()) {
			return;
		}

		super.onClick(v);

		switch (v.getId()) {
		case R.id.register_submit:
			submit();
			EventReportTools.sendPageSpotEvent("registerPage",
					"registerandlogin");
			break;
		case R.id.register_eye_close:
			// Plain text shows the password, and the open-eye button then offers to hide it again.
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT);
			eyeOpen.setVisibility(View.VISIBLE);
			eyeClose.setVisibility(View.GONE);
			// Keeps the cursor at the end after the input type is changed.
			UIUtils.moveCursorToEnd(mPassword);
			break;
		case R.id.register_eye_open:
			mPassword
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			eyeOpen.setVisibility(View.GONE);
			eyeClose.setVisibility(View.VISIBLE);
			UIUtils.moveCursorToEnd(mPassword);
			break;
		default:
			break;
		}
	}

	private void sendRegistOpenEvent() {
		// Maps comefrom to a source label: 0 flight, 1 hotelgeneral, 2 groupbuy, 3 ticket.
		// Anything else, including the default -1 and 4, reports "home".
		int type = getIntent().getIntExtra("comefrom", -1);
		if (type == 1) {
			EventReportTools.sendPageOpenEvent("registerPage", "hotelgeneral");
		} else if (type == 2) {
			EventReportTools.sendPageOpenEvent("registerPage", "groupbuy");
		} else if (type == 0) {
			EventReportTools.sendPageOpenEvent("registerPage", "flight");
		}else if (type == 3) {
			EventReportTools.sendPageOpenEvent("registerPage", "ticket");
		}else {
			EventReportTools.sendPageOpenEvent("registerPage", "home");
		}
	}
}
