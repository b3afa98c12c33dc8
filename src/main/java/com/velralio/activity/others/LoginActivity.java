/*
 * Runs the account-and-password login screen and hands off to the other sign-in screens.
 * initContentView builds the views, wires the listeners and loads the data, in that order. Every
 * server request goes out as a JSONAsyncTask job, and every reply comes back through processTask,
 * which dispatches on the JSONTASK ids. A successful password login stores the account and profile
 * in the User singleton and then asks for rank info; that reply is saved, RESULT_OK is set and the
 * screen closes. Results from sub-screens return through onActivityResult and lead into the same
 * profile or rank requests.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Globals;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.JSONValueProvider;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXEntryActivity;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.dp.android.elong.xiaomi.XiaoMiLoginActivity;
import com.dp.android.ui.UIUtils;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.countly.EventReportTools;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.EditTextWithDel;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@SuppressWarnings("rawtypes")
@NBSInstrumented
public class LoginActivity extends BaseActivity implements JSONValueProvider,TraceFieldInterface {
	/**
	 * Log tag passed to LogWriter in every caught-exception path below.
	 */
	private final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Page key that every MVTTools show and click event on this screen is recorded under.
	 */
	private final String MVT_PAGE_EVENT="userLoginPage";
	// 是否显示校验码
	private boolean m_needCheckCode = false;

	/**
	 * Task ids given to JSONAsyncTask.execTask; processTask switches on tsk.getId() against these,
	 * so each request type must keep a distinct value.
	 */
	public static final int JSONTASK_LOGIN=0;
	public static final int JSONTASK_GETCHECKCODE=1;
	public static final int JSONTASK_USERINFO=2;
	/**
	 * Same server call as JSONTASK_GETCHECKCODE, but the separate id sends the reply to
	 * processVerifyCodeResultForRegister, which logs in automatically.
	 */
	public static final int JOSNTASK_GETCHECKCODE_FOR_REGISTER=3;
	public static final int JSONTASK_BIND_PUSH = 5;
	public static final int JSONTASK_USER_RANK_INFO = 6;
	public static final int JSONTASK_GETLOGINENTRYSBYAPPCHANNEL = 7;
	/** 注册活动 */
	public static final int ACTIVITY_USER_REGISTE = 0;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to decide what
	 * to do with each sub-screen's RESULT_OK.
	 */
	public static final int ACTIVITY_DYNAMIC_LOGIN = 1;
	public static final int ACTIVITY_XIAOMI_LOGIN = 2;
	public static final int ACTIVITY_WEIXIN_LOGIN = 3;
	public static final int ACTIVITY_LOGIN_BY_INTERNATIONAL_MOBILE = 4;
	/** 忘記密碼 */
	public static final int ACTIVITY_FORGET_PASSWORD = 10;

	// 上一次输入的手机号，用于与当前输入的做比较
	private String m_lastInputUserName = null;

	private EditTextWithDel phoneText;
	private EditTextWithDel passwordText;
	private LinearLayout checkCodeLayout;
	private EditTextWithDel checkCodeText;
	private ImageView checkCodeImgView;
	private DisplayImageOptions options;
	private View checkCodeRefreshBtn;
	private View weChatLoginBtn;
	private View miLoginBtn;
	private View submitBtn;
	private View vupBookBtn;
	private TextView registerBtn;
	/**
	 * Forwarded as the "comefrom" extra to the register screen.
	 */
	private int m_comefrom = -1;
	private View smsLoginBtn;
	private View foreignLoginBtn;
	private CheckedTextView showPwdCheckedView;
	private View resetPwdBtn;
	private PopupWindow mutiErrorWindow;
	/**
	 * Set to true just before any sub-screen is launched, so that onResume does not close this
	 * screen while a sign-in result is still being handled.
	 */
	private boolean isBackFromInternalPage;

	/**
	 * Enables the submit button only while the trimmed account text is non-empty; for example, "
	 * " disables it and " a" enables it.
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
			String accountNo = s.toString().trim();
			if (StringUtils.isNotEmpty(accountNo)) {
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setEnabled(false);
			}
		}
	};
	// 酒店填写过来的订单，标志位
	private boolean isOrderFillin = false;

	@Override
	protected void initContentView() {
		// initView must run first because initEvent and initData dereference the view fields.
		// initEvent must come before initData so that the watcher sees the restored account text
		// and enables submit.
		setContentView(R.layout.login);
		setHeader(R.string.login_register);
		initView();
		initEvent();
		initData();
		//用户登录页。
		MVTTools.recordShowEvent(MVT_PAGE_EVENT);
	}

	/**
	 * Hides both the captcha row and its divider line; used whenever the server reports that no
	 * captcha is needed.
	 */
	private void hiddenVerifyCodeInputView(){
		checkCodeLayout.setVisibility(View.GONE);
		View v=findViewById(R.id.checkcode_bottom_line);
		v.setVisibility(View.GONE);
	}

	/**
	 * Shows the captcha row and loads the image whose URL is in the reply's VerifyCodeUrl.
	 */
	private void triggerVerifyCodeInputView(JSONObject json){

		checkCodeLayout.setVisibility(View.VISIBLE);
		View v=findViewById(R.id.checkcode_bottom_line);
		v.setVisibility(View.VISIBLE);
		// 更新验证码
		String codeimgurl = json.getString("VerifyCodeUrl");
		// The image URL can repeat between requests, so the entry is removed from the loader's
		// memory and disk caches; otherwise a stale captcha image would be shown again.
		checkCodeImgView.destroyDrawingCache();
		ImageLoader.getInstance().getMemoryCache().remove(codeimgurl);
		ImageLoader.getInstance().getDiskCache().remove(codeimgurl);
		ImageLoader.getInstance().displayImage(codeimgurl, checkCodeImgView, options);
		// Clears any old captcha answer so the new image is not submitted with the previous code.
		checkCodeText.setText("");

		phoneText.clearFocus();
	}

	private void initData() {
		// Shows the placeholder drawable both while the captcha loads and when the URL is empty.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_verify_code)
				.resetViewBeforeLoading(true).showImageOnLoading(R.drawable.no_verify_code).build();

		// Saves null for both the WeChat token and the refresh token, so no earlier WeChat session
		// carries into this login.
		CommonWXUtil.saveWxToken(this,null);
		CommonWXUtil.saveWxRefreshToken(this,null);
		registerBtn.setText("注册");
		registerBtn.setTextColor(Color.parseColor("#4499ff"));
		registerBtn.setVisibility(View.VISIBLE);
		// 輸入控制
		initInputType();

		// 取上一次的账号
		String lastAccount = null;
		// The stored account number is encrypted; on a decrypt failure lastAccount stays null and
		// the field is left empty.
		String accountNo = User.getInstance().getAccountNumber();
		try {
			// 解密
			if (!TextUtils.isEmpty(accountNo))
				lastAccount = Utils.decodingAndDecrypt(accountNo);
		}catch(Exception e){
			LogWriter.logException(TAG,"",e);
		}
		if (lastAccount!=null) {
			phoneText.setText(lastAccount);
			phoneText.setSelection(lastAccount.length());
			m_lastInputUserName = lastAccount;
			// For a restored account, asks right away whether a captcha is needed, so the captcha
			// row can appear before the user taps submit.
			getCheckCode();
		}
		// 设置只能输入英文和数字
		UIUtils.treatEditTextInputChinese(phoneText);
		UIUtils.treatEditTextInputChinese(passwordText);

		// Callers coming from order filling set this extra; only then is the button for booking
		// without login shown.
		isOrderFillin = getIntent().getBooleanExtra("isOrderFillin", false);
		if (isOrderFillin) {
			vupBookBtn.setVisibility(View.VISIBLE);
		}
		// Applies the checkbox's starting state to the password field, so masking matches the box
		// from the first frame.
		updatePwdShowState(showPwdCheckedView.isChecked());
		// 根据渠道获取可显示的登录入口
		getLoginEntrysByAppChannel();
	}

	private void initEvent() {
		checkCodeRefreshBtn.setOnClickListener(this);
		weChatLoginBtn.setOnClickListener(this);
		miLoginBtn.setOnClickListener(this);
		foreignLoginBtn.setOnClickListener(this);
		smsLoginBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		resetPwdBtn.setOnClickListener(this);
		vupBookBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		showPwdCheckedView.setOnClickListener(this);
		phoneText.addTextChangedListener(phoneTextWatcher);
	}

	private void initView() {
		phoneText = (EditTextWithDel) findViewById(R.id.login_phone);
		passwordText = (EditTextWithDel) findViewById(R.id.login_password);
		checkCodeLayout = (LinearLayout) findViewById(R.id.login_checkcode_container);
		checkCodeText = (EditTextWithDel) findViewById(R.id.login_checkcode_input);
		checkCodeImgView = (ImageView) findViewById(R.id.login_checkcode_image);
		checkCodeRefreshBtn = findViewById(R.id.login_checkcode_refresh);
		weChatLoginBtn = findViewById(R.id.wechat_login_tv);
		miLoginBtn = findViewById(R.id.xiaomi_login_tv);
		foreignLoginBtn = findViewById(R.id.foreign_login_tv);
		smsLoginBtn = findViewById(R.id.sms_login_tv);

		submitBtn = findViewById(R.id.login_submit);
		resetPwdBtn = findViewById(R.id.tv_reset_pwd_btn);
		vupBookBtn = findViewById(R.id.login_vupbook);
		registerBtn = (TextView)findViewById(R.id.personal_setting);
		showPwdCheckedView = (CheckedTextView) findViewById(R.id.ctv_show_pwd);
	}

	private void initInputType() {
		// When the account field loses focus with text that differs from the last checked value,
		// the captcha state is reset and queried again. For example, "abc" changed to "abcd"
		// triggers a new checkVerifyCode request; leaving "abc" as it is sends nothing.
		phoneText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v.getId() == phoneText.getId() && !hasFocus) {
					if (isUserNameChanged()) {
						m_lastInputUserName = phoneText.getText().toString();
						// Without this reset, a captcha required for the old account would still
						// be demanded by onValidateSucceed for the new one.
						m_needCheckCode=false;//重置验证码，不然之前获取到的验证码无法被清楚

						hiddenVerifyCodeInputView();
						getCheckCode();
					}
				}
			}
		});

	}

	private boolean isUserNameChanged() {
		// Compares against null on first use, so any text counts as changed until an account is
		// recorded.
		return !phoneText.getText().toString().equals(m_lastInputUserName);
	}

	@Override
	public void onClick(View v) {
		// Every path out of this method calls onClickEventExit, so each enter has a matching exit,
		// including the early returns.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// While the window is locked the click is dropped before super.onClick and the switch run.
		if (isWindowLocked()) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		super.onClick(v);
		boolean checked = true;
		switch (v.getId()) {
			case R.id.login_submit:
				CurrentValidate();
				break;
			case R.id.tv_reset_pwd_btn:
				gotoResetPwdPage(false);
				MVTTools.recordClickEvent(MVT_PAGE_EVENT,"getbackpassword");
				break;
			case R.id.personal_setting:
				gotoRegisterPage(false);
				MVTTools.recordClickEvent(MVT_PAGE_EVENT,"register");
				break;
			case R.id.login_checkcode_refresh:
				getCheckCode();
				break;

			case R.id.wechat_login_tv:
				// 未安装微信客户端时提示安装
				if (!isInstallWeiXin()) {
					Toast.makeText(this, getString(R.string.weixin_install_login_warning),
							Toast.LENGTH_LONG).show();
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				gotoWeiXinLogin();
				MVTTools.recordClickEvent(MVT_PAGE_EVENT, "wechatlogin");
				break;
			case R.id.xiaomi_login_tv:
				gotoXiaoMiLogin();
				MVTTools.recordClickEvent(MVT_PAGE_EVENT, "milogin");
				break;
			case R.id.foreign_login_tv:
				// Set here directly because this branch starts the activity inline rather than
				// through a goto helper.
				isBackFromInternalPage = true;
				Intent intent = new Intent(this, LoginByInternationalMobileNoActivity.class);
				startActivityForResult(intent, ACTIVITY_LOGIN_BY_INTERNATIONAL_MOBILE);
				MVTTools.recordClickEvent(MVT_PAGE_EVENT, "otherplacelogin");
				break;
			case R.id.sms_login_tv:
				gotoDynamicLoginPage(false);
				MVTTools.recordClickEvent(MVT_PAGE_EVENT, "dplogin");
				break;
			case R.id.ctv_show_pwd:
				// Flips the checkbox by hand, because clicks on a CheckedTextView do not toggle it
				// on their own.
				checked = showPwdCheckedView.isChecked() ? false : true;
				showPwdCheckedView.setChecked(checked);
				updatePwdShowState(checked);
				break;
			case R.id.login_vupbook:
				// 未登录状态下免登录预订
				setResult(RESULT_OK);
				back();
				MVTTools.recordClickEvent(MVT_PAGE_EVENT,"nologinreserve");
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * A checked box shows the password in plain text, and an unchecked box masks it. The cursor is
	 * put back at the end after the transformation is swapped.
	 */
	private void updatePwdShowState(boolean checked) {
		if (checked) {
			passwordText
					.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordText
					.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		passwordText.setSelection(passwordText.length());
	}

	/**
	 * Registers the app with the WeChat SDK before asking whether the WeChat client is installed.
	 */
	private boolean isInstallWeiXin(){
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		return api.isWXAppInstalled();
	}

	/**
	 * Skips the request when the account is empty. The reply arrives in processTask under
	 * JSONTASK_GETCHECKCODE and only shows or hides the captcha row.
	 */
	private void getCheckCode() {
		String accountNo = phoneText.getText().toString();
		if (TextUtils.isEmpty(accountNo)) {
			return;
		}

		try {
			JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
			jsonRequest.put("loginNo", accountNo);
			addRunningTask(JSONAsyncTask.execTask(JSONTASK_GETCHECKCODE,
					AppConstants.SERVER_URL_USER, "checkVerifyCode", jsonRequest,
					null, this));
		} catch (JSONException e) {
			LogWriter.logException(TAG,"",e);
		}

	}

	/**
	 * Same request as getCheckCode, but the reply goes to processVerifyCodeResultForRegister,
	 * which submits the login by itself when no captcha is required.
	 */
	private void getCheckCodeForRegister() {
		String accountNo = phoneText.getText().toString();
		if (TextUtils.isEmpty(accountNo)) {
			return;
		}

		try {
			JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
			jsonRequest.put("loginNo", accountNo);
			addRunningTask(JSONAsyncTask.execTask(JOSNTASK_GETCHECKCODE_FOR_REGISTER,
					AppConstants.SERVER_URL_USER, "checkVerifyCode", jsonRequest,
					null, this));
		} catch (JSONException e) {
			LogWriter.logException(TAG,"",e);
		}

	}
	
	/**
	 * 从内部页面返回时，处理微信登陆获取用户信息
	 */
	private void treatWeiXinLogin(){
		// Acts only once per return from a sub-screen: the flag is cleared first, and the profile
		// is fetched only if a WeChat value is stored.
		if(isBackFromInternalPage){
			isBackFromInternalPage = false;
			if(WXSharedPreferencesTools.getInstance().getCommonWxValue(this)!=null){
				getUserInfoForWeiXin();
			}
		}
	}
	
	private void getUserInfoForWeiXin(){
		// Sends the stored WeChat value as AccessToken; if the JSON put fails, no request is made.
		JSONObject jsonRequest=JSONInterfaceManager.getGetRequestParams();
		try {
			jsonRequest.put("AccessToken", WXSharedPreferencesTools.getInstance().getCommonWxValue(this));
		} catch (JSONException e) {
			return;			
		}
		JSONAsyncTask.execTask(this, JSONTASK_USERINFO, AppConstants.SERVER_URL_USER, "userInfo", jsonRequest, this,0, 0);
	}

	/**
	 * Builds and sends the login request; by this point the account format and the password length
	 * have already been checked.
	 */
	public void onValidateSucceed() {
		JSONAsyncTask loginTask = null;
		JSONObject json = JSONInterfaceManager.getPostRequestParams();
		try {
			// When the server has asked for a captcha, an empty answer stops here with a prompt
			// and no request is sent.
			if (m_needCheckCode) {
				if (StringUtils.isEmpty(checkCodeText.getText().toString())) {
					Utils.showInfo(this, null,
							this.getString(R.string.input_verify_code));
					return;
				}

				json.put("verifyCode", checkCodeText.getText());
			}

			// The Editable objects go straight into the request. The password Editable is also
			// attached to the task as its parameter.
			json.put("loginNo", phoneText.getText());
			json.put("password", passwordText.getText());
		} catch (JSONException e) {
			LogWriter.logException(TAG,"",e);
		}
		loginTask = JSONAsyncTask.execTask(this, JSONTASK_LOGIN,
				AppConstants.SERVER_URL_USER, "login", json, this, 0, 0);
		loginTask.setParam(passwordText.getText());
		// Registering the task lets the base activity track it while it runs.
		addRunningTask(loginTask);
		MVTTools.recordClickEvent(MVT_PAGE_EVENT,"login");
	}

	/**
	 * Copies the profile fields from the userInfo reply into the User singleton in order. If any
	 * read throws, the fields after it are not set and the exception is only logged.
	 */
	private void updateUserInfo(JSONObject rspJson) {
		try {
			User user = User.getInstance();
			user.setName(rspJson.getString("Name"));
			user.setNewMemberId(rspJson.getString("UserId"));

			String strCardNo = rspJson.getString("CardNo");
			// An empty CardNo leaves the stored member id unchanged.
			if (!TextUtils.isEmpty(strCardNo)) {
				user.setMemberId(strCardNo);
			}
			user.setPhoneNo(rspJson.getString("PhoneNo"));
			user.setGender(rspJson.getString("Sex"));
			user.setEmail(rspJson.getString("Email"));
			user.setUserLever(rspJson.getIntValue("UserLever"));
			user.setProxyMsg(rspJson.getString("Proxy"));

			user.setNickName(rspJson.getString("NickName"));
			user.setBirthday(rspJson.getString("Birthday"));
			user.setPortraitUrl(rspJson.getString("ImageUrl"));
		} catch (Exception e) {
			LogWriter.logException(TAG,"",e);
		}
	}

	/**
	 * Accepts an all-digit account, a match of the mainland mobile pattern, or an email. For such
	 * an account, the password must be 6 to 30 characters: 5 characters shows the length error, 30
	 * goes on to onValidateSucceed.
	 */
	private void CurrentValidate() {
		String userName = phoneText.getText().toString();
		String pwd = passwordText.getText().toString();
		boolean isPhoneNumber = ElongValidator.checkStringWithRegex(userName,
				"^[0-9]+$");
		boolean isChinaPhoneNumber = ElongValidator.checkStringWithRegex(userName, "^(1[0-9])\\d{9}");
		boolean isEmail = StringUtils.isEmail(userName);
		if (isPhoneNumber || isChinaPhoneNumber  || isEmail) {
			// 验证密码
			if (TextUtils.isEmpty(pwd)) {
				Utils.showInfo(this, null,
						getString(R.string.password_error_null));
			} else if (pwd.length() < 6 || pwd.length() > 30) {
				Utils.showInfo(this, null,
						getString(R.string.password_error_length));
			} else {
				onValidateSucceed();
			}
		} else {
			Utils.showInfo(this, null,
					this.getString(R.string.login_account_warning));
		}
	}

	/**
	 * 跳转注册页面
	 *
	 * @param isFillAccount 是否带入当前输入的账号
	 */
	private void gotoRegisterPage(boolean isFillAccount) {
		Intent intent = null;
		isBackFromInternalPage = true;
		// AppConstants.isDynamicRegister picks the register screen; only the dynamic one receives
		// the typed account, and only when isFillAccount is true.
		if (AppConstants.isDynamicRegister) {
			intent = new Intent(this, LoginRegisterDynamicActivity.class);
			if (isFillAccount) {
				String account = phoneText.getText().toString();
				intent.putExtra("phoneNumber", account);
			}
		} else {
			intent = new Intent(this, LoginRegisterActivity.class);
		}

		// 用于标记当前要进入注册界面的请求页面
		intent.putExtra("comefrom", m_comefrom);
		startActivityForResult(intent, ACTIVITY_USER_REGISTE);
	}

	/**
	 * With isFillAccount set, the typed account is passed on as phoneNumber for the reset screen
	 * to prefill.
	 */
	private void gotoResetPwdPage(boolean isFillAccount) {
		isBackFromInternalPage = true;
		Intent intent = new Intent(this, LoginForgetPasswordNewActivity.class);
		if (isFillAccount) {
			String account = phoneText.getText().toString();
			intent.putExtra("phoneNumber", account);
		}
		startActivityForResult(intent, ACTIVITY_FORGET_PASSWORD);
	}

	private void gotoWeiXinLogin(){
		isBackFromInternalPage = true;
		Intent intent=new Intent(this,WXEntryActivity.class);
		// 标志是从登陆页面来的
		WXSharedPreferencesTools.getInstance().setFromLogin(this, true);
		startActivityForResult(intent, ACTIVITY_WEIXIN_LOGIN);
	}

	private void gotoXiaoMiLogin(){
		isBackFromInternalPage = true;
		Intent intent = new Intent(this, XiaoMiLoginActivity.class);
		// 标志是从登陆页面来的
		WXSharedPreferencesTools.getInstance().setFromLogin(this, true);
		startActivityForResult(intent, ACTIVITY_XIAOMI_LOGIN);
	}

	/**
	 * Opens code-based login; its result comes back under ACTIVITY_DYNAMIC_LOGIN.
	 */
	private void gotoDynamicLoginPage(boolean isFillAccount) {
		isBackFromInternalPage = true;
		Intent intent = new Intent(this, LoginByDynamicCodeActivity.class);
		if (isFillAccount) {
			String account = phoneText.getText().toString();
			intent.putExtra("phoneNumber", account);
		}
		startActivityForResult(intent, ACTIVITY_DYNAMIC_LOGIN);
	}

	/**
	 * 处理获取用户信息成功之后的界面变化
	 */
	private void handleWeixinLoginSuccess() {
		// 改变主页相关信息
		if (TabHomeActivity.s_instance != null) {
			// Refreshes level, coupon and cash figures on the home tab. The rank request, and with
			// it the closing of this screen, happens only when the home tab instance exists.
			TabHomeActivity.s_instance.getUserLevel();
			TabHomeActivity.s_instance.getUserCouponValue();
			TabHomeActivity.s_instance.getCashAmountByBizType();
			requestUserRankInfo();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = User.getInstance();
		// A user who is already logged in, arriving here other than as a return from a sub-screen,
		// is sent straight back.
		if (user.isLogin() && !isBackFromInternalPage) {
			back();
		}
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}

	/**
	 * 从操作界面返回登陆界面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so cancelling a sub-screen leaves the form as
		// it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case ACTIVITY_USER_REGISTE:
					// 接收校验码成功之后的数据
					if (data != null) {
						String account = data.getStringExtra("newaccount");
						String pwd = data.getStringExtra("newpassword");
						phoneText.setText(account);
						passwordText.setText(pwd);
						// After registering, the new account and password are filled in, and the
						// captcha query is used as the first step of an automatic login.
						getCheckCodeForRegister();
					}
					break;
				case ACTIVITY_FORGET_PASSWORD:
					if (data != null) {
						String phon = data.getStringExtra("loginNumber");
						if (!TextUtils.isEmpty(phon)) {
							phoneText.setText(phon);
						}
					}
					break;
				case ACTIVITY_DYNAMIC_LOGIN:
					// isBackFromRegister 判断是否是注册成功返回,true 是，false 不是
					boolean isBackFromRegister = data != null ? data.getBooleanExtra(
							"isBackFromRegister", false) : false;
					if (isBackFromRegister) {
						String account = data.getStringExtra("newaccount");
						String pwd = data.getStringExtra("newpassword");
						phoneText.setText(account);
						passwordText.setText(pwd);
						getCheckCodeForRegister();
					} else {//动态登录成功
						requestUserRankInfo();
					}
					break;
				case ACTIVITY_XIAOMI_LOGIN:
				case ACTIVITY_WEIXIN_LOGIN:
					// The Xiaomi and WeChat screens log the user in themselves; this fetches the
					// profile, and requestUserInfo does nothing unless the User is already logged
					// in.
					requestUserInfo();
					break;
				case ACTIVITY_LOGIN_BY_INTERNATIONAL_MOBILE://海外登录
					requestUserRankInfo();
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void processTask(BaseAsyncTask tsk, Object result) {
		int id = tsk.getId();
		int type = tsk.getType();
		// 0 表示JSON任务
		if (type == 0) {
			switch (id) {
			case JSONTASK_LOGIN:
				try {
					JSONObject resultJo = (JSONObject) result;
					// Error code "10064" opens the register prompt, and a true GuidedOpen opens
					// the multi-error popup. Both return before checkResponse and before
					// super.processTask.
					if (resultJo.getBooleanValue("IsError")){
						String strErrorCode = resultJo.getString("ErrorCode");
						boolean isMultiError = resultJo.getBooleanValue("GuidedOpen");
						//国内未注册时接口返回的错误码
						if(StringUtils.isNotEmpty(strErrorCode) && "10064".equals(strErrorCode.trim())){
							showUnregisterDialog();
							return;
						}else if(isMultiError){
							showMutiErrorDialog();
							return;
						}
					}
					// The break inside this block ends the case whenever checkResponse accepts the
					// reply. The NeedVerifyCode check below is reached only for replies that
					// checkResponse rejects, and it then shows the captcha.
					if (result != null && checkResponse(result,this, tsk)) {
						boolean isSucceed = !((JSONObject) result)
								.getBoolean("IsError");
						if (isSucceed) { // 登录成功
							User.getInstance().setAutoLogin(true);
							// The account is saved encrypted, so initData can decrypt it and
							// prefill the field on the next visit.
							String accountNo = Utils
									.encryptAndEncoding(phoneText.getText()
											.toString());
							User.getInstance().setAccountNumber(accountNo);
							
							User user = User.getInstance();
							user.updateUserInfo(((JSONObject) result));
							user.setName(((JSONObject) result).getString("Name"));
							// 标注该用户不是通过动态登录走的登陆流程
							user.setDynamicLogin(false);
							// 改变主页相关信息
							if (TabHomeActivity.s_instance != null) {
								TabHomeActivity.s_instance.getUserLevel();
								TabHomeActivity.s_instance.getUserCouponValue();
								TabHomeActivity.s_instance.getCashAmountByBizType();
							}

							// 重新登陆之后，清除h5页面的cookie
							WebViewActivity webViewActivity=WebViewActivity.getInstance();
							if (webViewActivity!=null){
								webViewActivity.clearWebViewCook();

							}

							//统计登陆成功事件
							EventReportTools.sendLoginSuccessEvent();

							// The rank reply closes the screen with RESULT_OK through
							// processUserRankInfo.
							requestUserRankInfo();
						}
						break;
					}
					if(result!=null && ((JSONObject)result).getBooleanValue("NeedVerifyCode")){
						processVerifyCodeResult((JSONObject)result);
					}
				}catch (Exception e){
					// Any parse or cast failure in the login reply is sent as a crash log rather
					// than shown to the user.
					LogWriter.sendCrashLogToServer(e,0);
				}
				break;

			case JSONTASK_USERINFO:
				if (result != null&&checkResponse(result,this, tsk)) {
					// 个人信息更新
					JSONObject rspJson = (JSONObject) result;
					updateUserInfo(rspJson);
					handleWeixinLoginSuccess();
				}
				break;
			case JSONTASK_GETCHECKCODE:
				if (result != null&&checkResponse(result,this, tsk)) {
					processVerifyCodeResult((JSONObject)result);
				}
				break;
				// 用于注册成功后返回
			case JOSNTASK_GETCHECKCODE_FOR_REGISTER:
				if(result!=null && checkResponse(result, this, tsk)){
					processVerifyCodeResultForRegister((JSONObject)result);
				}
				break;
			case JSONTASK_USER_RANK_INFO:
				if (result != null && checkResponse(result,this,tsk)){
                     processUserRankInfo((JSONObject)result);
				}
				break;
			case JSONTASK_GETLOGINENTRYSBYAPPCHANNEL:
				//根据getLoginEntrysByAppChannel的结果，显示小米登陆按钮。
				processGetLoginEntrysByAppChannel((JSONObject)result);
				break;
			default:
				break;
			}
		} 
		super.processTask(tsk, result);
	}

	/**
	 * Last step of every successful login path here: the rank info is stored, RESULT_OK is set and
	 * the screen closes.
	 */
	private void processUserRankInfo(JSONObject rsp){
		// 保存用户等级信息并返回
		User.getInstance().setUserRankInfo(rsp);
		setResult(RESULT_OK);
		back();
	}



	/**
	 *@function: 获取全局变量的uchannel，确定是否显示小米登陆、微信登陆的按钮
	 */
	private void getLoginEntrysByAppChannel(){
		// The reply decides which third-party login buttons stay visible.
		String appChannel=getChannelId();
		try {
			JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
			jsonRequest.put("isGetRequest", true);
			jsonRequest.put("appChannel", appChannel);
			this.addRunningTask(JSONAsyncTask.execTask(this,
					JSONTASK_GETLOGINENTRYSBYAPPCHANNEL, AppConstants.SERVER_URL_USER, "getLoginEntrysByAppChannel", jsonRequest, this, 0, 1));
		} catch (JSONException e1) {
			LogWriter.logException(TAG,"",e1);
		}
	}

	/**
	 * Reads the UMENG_CHANNEL manifest meta-data. It returns "" when the meta-data is missing or
	 * the package is not found, and a trimmed value otherwise.
	 */
	private String getChannelId() {
		String channelId = "";
		ApplicationInfo info;
		try {
			info = Globals
					.getContext()
					.getPackageManager()
					.getApplicationInfo(Globals.getContext().getPackageName(),
							PackageManager.GET_META_DATA);

			channelId = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return channelId == null ? "" : channelId.trim();
	}

	/**
	 *@function: 处理获取到的loginEntrys信息
	 *@param object 接口返回的数据
	 */
	private void processGetLoginEntrysByAppChannel(JSONObject object) {
		// A null reply, IsError, or an empty loginEntrys string leaves both buttons as the layout
		// set them.
		if (object != null) {
			try{
				boolean isError = object.getBooleanValue("IsError");
				String ids = object.getString("loginEntrys");
				if (isError||StringUtils.isEmpty(ids)){
					return;
				}else{
					ids=ids.trim();
					String[] channels = ids.split(",");
					// Both buttons are hidden first and only listed entries are shown again. For
					// example, "1, 2" splits into "1" and " 2", and after trimming only the Xiaomi
					// button becomes visible; WeChat stays hidden even when listed.
					miLoginBtn.setVisibility(View.GONE);
					weChatLoginBtn.setVisibility(View.GONE);
					for (int i = 0; i < channels.length; i++) {
						if (StringUtils.isEmpty(channels[i])){
							continue;
						}
						if ("1".equals(channels[i].trim())){
							// 微信：不显示入口
						}else if ("2".equals(channels[i].trim())){//小米
							miLoginBtn.setVisibility(View.VISIBLE);
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the full-screen, focusable popup once; showMutiErrorDialog calls this lazily. Each of
	 * its buttons dismisses the popup before acting.
	 */
	private void initMutiErrorWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.ppw_mutl_error_guide, null);
		mutiErrorWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mutiErrorWindow.setAnimationStyle(R.style.muti_error_window_animation);
		mutiErrorWindow.setBackgroundDrawable(new ColorDrawable(0x09900000));
		View dynamicLoginBtn = view.findViewById(R.id.tv_goto_dynamic_login);
		View resetPwdBtn = view.findViewById(R.id.tv_goto_reset_pwd);
		View cancelBtn = view.findViewById(R.id.iv_cancel);
		dynamicLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mutiErrorWindow.dismiss();
				String accountNo = phoneText.getText().toString();
				// The typed account is handed to the next screen only when it matches the mainland
				// mobile pattern.
				boolean isPhoneNumber = ElongValidator.checkStringWithRegex(accountNo, "^(1[0-9])\\d{9}");
				gotoDynamicLoginPage(isPhoneNumber);
				MVTTools.recordClickEvent(MVT_PAGE_EVENT, "loginguidedp");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		resetPwdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mutiErrorWindow.dismiss();
				String accountNo = phoneText.getText().toString();
				boolean isPhoneNumber = ElongValidator.checkStringWithRegex(accountNo, "^(1[0-9])\\d{9}");
				gotoResetPwdPage(isPhoneNumber);
				MVTTools.recordClickEvent(MVT_PAGE_EVENT, "loginguidereset");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mutiErrorWindow.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void showMutiErrorDialog() {
		if (mutiErrorWindow == null) {
			initMutiErrorWindow();
		}
		// Guards against stacking a second popup and double-counting the guide event when several
		// login replies arrive.
		if (!mutiErrorWindow.isShowing()) {
			mutiErrorWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			MVTTools.recordClickEvent(MVT_PAGE_EVENT, "loginguide");
		}
	}

	private void showUnregisterDialog() {
		String accountNo = phoneText.getText().toString();
		//判断是国内还是国际走不同接口
		final boolean isChinaPhoneNumber = ElongValidator.checkStringWithRegex(accountNo, "^(1[0-9])\\d{9}");
		if(isChinaPhoneNumber) {
			Utils.showConfirmDialog(this, null, String.format(getString(R.string.unregister_hint), accountNo.trim()),
					R.string.cancel, R.string.goto_register, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//去注册
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								gotoRegisterPage(isChinaPhoneNumber); 				//是否自动填充账号
								MVTTools.recordClickEvent(MVT_PAGE_EVENT, "unregisteredclick");
							}
						}
					});
			MVTTools.recordClickEvent(MVT_PAGE_EVENT, "unregistered");
		}else{
			Utils.showToast(this, "账号未注册", true);
		}
	}

	/**
	 * Records whether the server wants a captcha, so onValidateSucceed includes verifyCode, and
	 * shows or hides the row to match.
	 */
	private void processVerifyCodeResult(JSONObject result){
		// 验证是否需要校验码
		m_needCheckCode = result.getBooleanValue("NeedVerifyCode");
		// 显示验证码控件
		if (m_needCheckCode) {
			triggerVerifyCodeInputView(result);
		} else {
			hiddenVerifyCodeInputView();
		}
	}

	/**
	 * Unlike processVerifyCodeResult, a reply without a captcha requirement goes straight on to
	 * the login request using the credentials filled in from registration.
	 */
	private void processVerifyCodeResultForRegister(JSONObject rspJson){
        m_needCheckCode = rspJson.getBooleanValue("NeedVerifyCode");
        if(m_needCheckCode){
        	triggerVerifyCodeInputView(rspJson);
        }else{
        	onValidateSucceed();
        }

	}

	/**
	 * Does nothing when the User is not logged in, so a Xiaomi or WeChat return without a session
	 * leaves this screen open.
	 */
	private void requestUserInfo(){
		User user = User.getInstance();
		if(user.isLogin()){
			JSONObject jsonRequest=JSONInterfaceManager.getGetRequestParams();
            JSONAsyncTask.execTask(this, JSONTASK_USERINFO, AppConstants.SERVER_URL_USER, "userInfo", jsonRequest, this,0, 0);
		}
	}

	/**
	 *@function:member接口UserRankInfo，传递用户的cardNo获取用户的等级信息
	 */
	private void requestUserRankInfo(){
		// Sends the stored card number as a string. The reply goes to processUserRankInfo, which
		// closes the screen.
		JSONObject jsonRequest=JSONInterfaceManager.getGetRequestParams();
		try {
			jsonRequest.put("cardNo", ""+ User.getInstance().getCardNo());
		} catch (JSONException e) {
			return;
		}
		JSONAsyncTask.execTask(this, JSONTASK_USER_RANK_INFO, AppConstants.SERVER_URL_USER, "UserRankInfo", jsonRequest, this,0, 0);

	}

}
