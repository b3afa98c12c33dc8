/*
 * Logs the user in and fetches the lists the bug form needs, or logs the user out. It keeps the
 * session id under "login_sid" and the fetched info under "dataInfo" in preferences. A login reply
 * with a non-empty sid stores it and chains a getInfo request, and the screen goes back only after
 * getInfo succeeds. Logout sends the stored sid and, on success, stores an empty sid and closes
 * the screen. All three replies arrive in onTaskPost and are told apart by their ZbugAPI tag.
 */
package com.velralio.android.zbug.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.zbug.R;
import com.velralio.android.zbug.dialog.ZbugAPI;
import com.velralio.android.zbug.engine.GetInfoReq;
import com.velralio.android.zbug.engine.LoginReq;
import com.velralio.android.zbug.engine.LogoutReq;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class LoginActivity extends BaseVolleyActivity<IResponse<?>> {

	private EditText et_login_account;

	private EditText et_login_password;

	private Button et_login_sub;

	private LinearLayout ll_login;

	private Button btn_logout;

	@Override
	protected void initContentView() {
		setContentView(R.layout.act_zbug_login);
		et_login_account = (EditText) findViewById(R.id.et_login_account);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		et_login_sub = (Button) findViewById(R.id.et_login_sub);
		et_login_sub.setOnClickListener(this);
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);

		// A stored non-empty sid counts as logged in: the form is hidden and only the logout
		// button shows.
		SharedPreferences prefrences = getPrefrences();
		String account = prefrences.getString("login_sid", "");
		if (TextUtils.isEmpty(account)) {
			ll_login.setVisibility(View.VISIBLE);
			btn_logout.setVisibility(View.GONE);
		} else {
			ll_login.setVisibility(View.GONE);
			btn_logout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.et_login_sub) {
			String account = et_login_account.getText().toString().trim();
			String password = et_login_password.getText().toString().trim();
			// The account is checked before the password, so with both empty only the account
			// message shows.
			if (account != null && account.length() != 0) {
				if (password != null && password.length() != 0) {
					LoginReq loginReq = new LoginReq();
					loginReq.setUsername(account);
					loginReq.setPassword(password);
					requestHttp(loginReq, ZbugAPI.login, StringResponse.class,
							true);

				} else {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.btn_logout) {
			SharedPreferences prefrences = getPrefrences();
			String sid = prefrences.getString("login_sid", "");
			reqLogout(sid);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject jsonObject = null;
			try {
				jsonObject = (JSONObject) JSONObject
						.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				Toast.makeText(getApplicationContext(), "数据解析失败",
						Toast.LENGTH_LONG).show();
				return;
			}
			if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.login) {
				Boolean isError = jsonObject.getBoolean("IsError");
				String sid = jsonObject.getString("sid");
				// Success needs IsError false and a non-empty sid. Otherwise ErrorMessage is shown
				// and nothing is stored.
				if (!isError && sid != null && !"".equals(sid)) {
					SharedPreferences prefrences = getPrefrences();
					Editor edit = prefrences.edit();
					edit.putString("login_sid", sid);
					// commit writes the preferences before returning, so the sid is in place
					// before the getInfo request goes out.
					edit.commit();
					Toast.makeText(getApplicationContext(), "登陆成功",
							Toast.LENGTH_LONG).show();
					reqInfo(sid);
				} else {
					String errorMessage = jsonObject.getString("ErrorMessage");
					Toast.makeText(getApplicationContext(), errorMessage,
							Toast.LENGTH_LONG).show();
				}
			} else if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.getInfo) {
				Boolean isError = jsonObject.getBoolean("IsError");
				if (isError) {
					String errorMessage = jsonObject.getString("ErrorMessage");
					Toast.makeText(getApplicationContext(), errorMessage,
							Toast.LENGTH_LONG).show();
				} else {
					SharedPreferences prefrences = getPrefrences();
					Editor edit = prefrences.edit();
					// The whole reply is kept as JSON text. CreateBugActivity parses it into
					// GetInfoResp to fill its lists.
					edit.putString("dataInfo", jsonObject.toJSONString());
					edit.commit();
					Toast.makeText(getApplicationContext(), "数据拉取成功",
							Toast.LENGTH_LONG).show();
					back();
				}
			} else if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.logout) {
				Boolean isError = jsonObject.getBoolean("IsError");
				if (isError) {
					String errorMessage = jsonObject.getString("ErrorMessage");
					Toast.makeText(getApplicationContext(), errorMessage,
							Toast.LENGTH_LONG).show();
				} else {
					SharedPreferences prefrences = getPrefrences();
					Editor edit = prefrences.edit();
					// An empty sid, not a removed key, marks the user as logged out. The
					// TextUtils.isEmpty check in initContentView treats it the same as a missing
					// one.
					edit.putString("login_sid", "");
					edit.commit();
					finish();
				}
			}
		}
	}

	/**
	 * Called only after a successful login, with the sid that was just stored.
	 */
	private void reqInfo(String sid) {
		GetInfoReq getInfoReq = new GetInfoReq();
		getInfoReq.setSid(sid);
		getInfoReq.setClient("20");
		requestHttp(getInfoReq, ZbugAPI.getInfo, StringResponse.class, true);
	}

	private void reqLogout(String sid) {
		LogoutReq logoutReq = new LogoutReq();
		logoutReq.sid = sid;
		requestHttp(logoutReq, ZbugAPI.logout, StringResponse.class, true);
	}
}
