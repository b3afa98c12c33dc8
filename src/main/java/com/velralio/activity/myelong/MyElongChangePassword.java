/*
 * Screen that lets the signed-in user change their password. Tapping the header confirm button
 * validates the input and sends an editProfile request. That request carries the user's whole
 * profile, read from the User singleton, along with the old, new and confirm passwords. The
 * response comes back to processTask under the task type JSONTASK_USERINFO, where any new session
 * token is stored and a success dialog closes the page. Editor actions on the current and confirm
 * fields only show hints and never block submission. Lifecycle overrides report to the NBS tracing
 * agent before calling the superclass.
 */
package com.velralio.activity.myelong;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.UIUtils;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 修改密码页面
 */
@NBSInstrumented
public class MyElongChangePassword extends BaseActivity implements TextView.OnEditorActionListener, TraceFieldInterface {
	/**
	 * Task type tag passed to execTask and matched in processTask to pick out the password-change
	 * response.
	 */
	private static final int JSONTASK_USERINFO = 0;
	private TextView mConfirm;
	private CustomRelativeLayout mPassword, clr_current_password, mConfirmPassword;
	private EditText current_password, et_confirmPassword;
	/**
	 * Holds the last confirm value read by changePassword; onEditorAction uses its own local
	 * variable of the same name instead.
	 */
	private String confirmPassword;

	@Override
	protected void initContentView() {
		setContentView(R.layout.act_elong_change_password);
		setHeader(R.string.change_password);
		mConfirm = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
		mConfirm.setVisibility(View.VISIBLE);
		mConfirm.setOnClickListener(this);
		clr_current_password = (CustomRelativeLayout) findViewById(R.id.clr_current_password);
		current_password = clr_current_password.getEditText();
		current_password.setOnEditorActionListener(this);
		mPassword = (CustomRelativeLayout) findViewById(R.id.clr_password);
		mConfirmPassword = (CustomRelativeLayout) findViewById(R.id.clr_confirm_password);
		et_confirmPassword = mConfirmPassword.getEditText();
		et_confirmPassword.setOnEditorActionListener(this);
		// 禁止输入汉字
		UIUtils.treatEditTextInputChinese(mConfirmPassword.getEditText());
		UIUtils.treatEditTextInputChinese(mPassword.getEditText());
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// When isWindowLocked returns true the click is dropped, yet onClickEventExit still runs,
		// so each trace enter is paired with an exit.
		if (!isWindowLocked()) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.myelong_personal_center_head_ok:
				changePassword();
				break;
			default:
				break;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Checks run in order: the old password must be non-empty after trimming, then new and confirm
	 * must match, then Utils.validatePwdSuccess must accept the new password given the user's
	 * phone and email. The request is sent only when all three pass.
	 */
	private void changePassword() {

		String oldPassword = current_password.getText().toString().trim();

		if (StringUtils.isEmpty(oldPassword)) {

			Utils.showInfo(this, null, "密码不能为空！");

			return;
		}

		// New and confirm are compared untrimmed, unlike the old password, so "abc123 " and
		// "abc123" count as different.
		String password = mPassword.getText().toString();
		confirmPassword = mConfirmPassword.getText().toString();
		if (password.equals(confirmPassword)) {
			// On a false result nothing further happens in this method.
			if (Utils.validatePwdSuccess(this, User.getInstance().getPhoneNo(), User.getInstance().getEmail(), password)) {
				JSONObject json = JSONInterfaceManager.buildRequestParams();
				try {
					// Long.valueOf throws NumberFormatException rather than JSONException for a
					// non-numeric card number, so this catch does not handle it.
					json.put("CardNo", Long.valueOf(User.getInstance().getCardNo()));
					// A missing profile field is sent as an empty string, so every key is present
					// in the request.
					json.put("Name", StringUtils.isNotEmpty(User.getInstance().getName()) ? User.getInstance().getName() : "");
					json.put("Sex", StringUtils.isNotEmpty(User.getInstance().getGender()) ? User.getInstance().getGender() : "");
					json.put("Email", StringUtils.isNotEmpty(User.getInstance().getEmail()) ? User.getInstance().getEmail() : "");
					json.put("nickName", StringUtils.isNotEmpty(User.getInstance().getNickName()) ? User.getInstance().getNickName() : "");
					json.put("birthday", StringUtils.isNotEmpty(User.getInstance().getBirthday()) ? User.getInstance().getBirthday() : "");
					json.put("imageUrl", StringUtils.isNotEmpty(User.getInstance().getPortraitUrl()) ? User.getInstance().getPortraitUrl() : "");
					json.put("Password", password);
					json.put("ConfirmPassword", confirmPassword);
					json.put("oldPassword", oldPassword);

				} catch (JSONException e) {
					// A failed put is only logged, and the request is still sent with whatever was
					// added.
					LogWriter.logException("BaseActivity", "", e);
				}
				JSONAsyncTask jsonTask = JSONAsyncTask.execTask(this, JSONTASK_USERINFO, AppConstants.SERVER_URL_USER, "editProfile", json, this, 0, 0);
				addRunningTask(jsonTask);
			}
		} else {
			Utils.showInfo(this, null, "两次输入的密码不一致，请重新输入！");
		}
	}

	/**
	 * Shows hints only: a value must be non-empty and 6 to 30 characters long after trimming, so a
	 * 5-character entry gets the length message. Returning false leaves the default IME handling
	 * in place.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.equals(et_confirmPassword)) {

			// Both values are trimmed here, unlike in changePassword.
			String password = mPassword.getText().toString().trim();
			String confirmPassword = et_confirmPassword.getText().toString().trim();

			if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword)) {
				Utils.showInfo(this, null, "密码不能为空！");
			} else if (password.length() < 6 || password.length() > 30) {
				Utils.showInfo(this, null, "密码长度应该为6-30！");
			} else {
				if (!password.equals(confirmPassword)) {
					Utils.showInfo(this, null, "两次输入的密码不一致，请重新输入！");
				}
			}
		} else if (v.equals(current_password)) {
			String oldPassword = current_password.getText().toString().trim();

			if (StringUtils.isEmpty(oldPassword)) {
				Utils.showInfo(this, null, "密码不能为空！");
			} else if (oldPassword.length() < 6 || oldPassword.length() > 30) {
				Utils.showInfo(this, null, "密码长度应该为6-30！");
			}
		}
		return false;
	}

	@Override
	protected void processTask(BaseAsyncTask task, Object response) {
		int taskType = task.getType();
		// The body is read only after checkNetworkResponse accepts it for this task type.
		if (taskType == JSONTASK_USERINFO && checkNetworkResponse(response, this, task)) {
			String sessionToken = ((JSONObject) response).getString("SessionToken");
			// A missing or empty SessionToken leaves the stored token as it is; a non-empty one is
			// passed to refreshSessionToken.
			if (!TextUtils.isEmpty(sessionToken)) {
				User.getInstance().refreshSessionToken(sessionToken);
			}
			// Dismissing the success dialog calls back() to leave the page.
			Utils.showInfo(this, null, "修改成功", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					back();
				}
			});
		}
		// The superclass handler runs for every task type, including after the success handling
		// above.
		super.processTask(task, response);
	}

	/**
	 * Each lifecycle override reports to the NBS agent first and then delegates to the superclass.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}

}
