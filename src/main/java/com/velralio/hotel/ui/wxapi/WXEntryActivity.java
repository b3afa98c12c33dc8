/*
 * Bridges WeChat Open SDK results back into the app. init reads the launching intent's extras and,
 * depending on which is present, sends a new auth request, returns cached user info, or starts an
 * invoice-auth request; otherwise it passes the intent to the share helper so that onResp is
 * called. onResp dispatches on response type and transaction tag. Auth codes are exchanged for an
 * access token and openid on background threads through the WeChat OAuth HTTP endpoints, stored
 * through CommonWXUtil, and their outcomes posted to resultHandler, which shows toasts, sets the
 * activity result and closes. Share, business-view and invoice responses are relayed as
 * broadcasts.
 */
package com.velralio.hotel.ui.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.dp.android.elong.wxapi.WXUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.EventReportTools;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXInvoiceAuthInsert;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat SDK callbacks for auth, share, business view and invoice requests.
 */
@NBSInstrumented
public class WXEntryActivity extends BaseVolleyActivity<IResponse<?>> implements
		IWXAPIEventHandler {

	/**
	 * App id passed to createWXAPI and registerApp, and placed in every OAuth token URL built in
	 * this class.
	 */
	private static final String wxAppId = AppConstants.emptyStringG;

	/**
	 * Taken from WXSharedPreferencesTools.isFromLogin in init. When it is true and no recognized
	 * extra matched, init clears the flag and sends a fresh auth request.
	 */
	private boolean fromSetting;
	/**
	 * Set to true by fetchUserInfoAndNotify before its thread starts. Message -1 then leaves the
	 * activity open, so the pending user-info fetch can still deliver its -2 or 10 result.
	 */
	private boolean userInfoPending = false;

	/**
	 * Created as an instance field with the no-arg constructor, so it runs on the thread that
	 * builds the activity; worker threads post codes here. The codes are -2 for user-info failure,
	 * -1 for token failure, 1 when an openid is ready, 10 when user info is saved, and 20 to
	 * finish with result 1987.
	 */
	private Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The intent is only used by case 20, which hands it back as the result data.
			Intent intent = getIntent();
			switch (msg.what) {
				case -2:
					showToast(getString(R.string.wx_auth_fail_msg));
					back();
					break;
				case -1:
					showToast(getString(R.string.weixin_code_warning));
					if (!userInfoPending) {
						back();
					}
					break;
				case 1:
					String openId1 = (String) msg.obj;
					// Sent by requestTokenAndNotify with the openid. The access token is read from
					// storage, where that thread saved it just before posting.
					fetchUserInfoAndNotify(getAccessToken(), openId1);
					break;
				case 10:
					String accessToken = (String) msg.obj;
					// msg.obj holds the unionid string posted by fetchUserInfoAndNotify;
					// saveUnionId ignores null or empty values.
					saveUnionId(accessToken);
					// Result 4 is set only for login or bind auth. isLoginAuth is cleared
					// afterwards so a later auth is not treated as a login; isBindAuth is left
					// unchanged here.
					if (WXUtil.isLoginAuth || WXUtil.isBindAuth) {
						setResult(4);
					}
					WXUtil.isLoginAuth = false;
					// saveFromSettingFlag in init writes this key. "false" means the flow began
					// from the fromSetting branch, so the bind-phone screen opens and the
					// from-login flag is cleared. "true" (the isSetting extra) or a missing key
					// skips it.
					String fromSettingValue = getPrefrences().getString("isFromSetting",
																		   null);
					if ("false".equals(fromSettingValue)) {
						UIRouter.getInstance().openUri(WXEntryActivity.this, RouteConfig.WXBindPhoneNoActivity.getRoutePath());
						WXSharedPreferencesTools.getInstance().setFromLogin(
																			WXEntryActivity.this,
																			false);
					}
					back();
					break;
				case 20:
					// Result 1987 is also returned by init when cached user info exists, and by
					// onResp when an auth response has no code.
					setResult(1987, intent);
					back();
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Sends an auth request whose last argument is the empty tag. Its response matches none of the
	 * tags onResp checks, so it ends in requestTokenAndNotify. The activity reports RESULT_OK and
	 * closes without waiting for WeChat.
	 */
	private void authorizeFromSetting() {
		ElongShareUtil.getInstance().registerWx(this);
		ElongShareUtil.getInstance().sendAuthRequest(this,
													 "snsapi_userinfo",
													 "none", "");
		setResult(RESULT_OK);
		back();
	}

	/**
	 * The "userinfo" tag matches the branch in onResp that calls requestUserInfoByCode.
	 */
	private void authorizeForUserInfo() {
		ElongShareUtil.getInstance().registerWx(this);
		ElongShareUtil.getInstance().sendAuthRequest(this,
													 "snsapi_userinfo",
													 "none", "userinfo");
		setResult(RESULT_OK);
		back();
	}

	/**
	 * These four getters read the WeChat credentials persisted by CommonWXUtil. The save helpers
	 * below skip empty values, so a failed exchange leaves earlier stored values in place.
	 */
	private String getAccessToken() {
		return CommonWXUtil.getWxToken(this);
	}

	private String getOpenId() {
		return CommonWXUtil.getWxOpenId(this);
	}

	private String getUnionId() {
		return CommonWXUtil.getWxUnionId(this);
	}

	private JSONObject getStoredUserInfo() {
		return CommonWXUtil.getWxUserInfo(this);
	}

	/**
	 * Builds its own IWXAPI instead of going through ElongShareUtil. The invoice response comes
	 * back as type 20 in onResp. If the "authUrl" extra is absent, req.url is null.
	 */
	private void startInvoiceAuth() {
		// 初始化一个WXAPI实例
		IWXAPI api = WXAPIFactory.createWXAPI(WXEntryActivity.this, wxAppId);
		api.handleIntent(WXEntryActivity.this.getIntent(), WXEntryActivity.this);
		api.registerApp(wxAppId);
		String authUrl = getIntent().getStringExtra("authUrl");
		// invoice req
		WXInvoiceAuthInsert.Req req = new WXInvoiceAuthInsert.Req();
		req.url = authUrl;
		api.sendReq(req);
		// Calls finish directly rather than back, so neither the dialog dismissal nor the
		// back-event report runs on this path.
		WXEntryActivity.this.finish();
	}

	private void sendFinishMessage() {
		Message message = new Message();
		message.what = 20;
		resultHandler.sendMessage(message);
	}

	/**
	 * commit writes synchronously, so the value is already stored when handler case 10 later reads
	 * "isFromSetting".
	 */
	private void saveFromSettingFlag(String flag) {
		SharedPreferences.Editor editor = getPrefrences().edit();
		editor.putString("isFromSetting", flag);
		editor.commit();
	}

	private void saveAccessToken(String token) {
		if (!TextUtils.isEmpty(token)) {
			CommonWXUtil.saveWxToken(this, token);
		}
	}

	private void saveOpenId(String openId) {
		if (!TextUtils.isEmpty(openId)) {
			CommonWXUtil.saveWxOpenId(this, openId);
		}
	}

	private void saveUnionId(String unionId) {
		if (!TextUtils.isEmpty(unionId)) {
			CommonWXUtil.saveWxUnionId(this, unionId);
		}
	}

	private void saveUserInfo(String userInfo) {
		if (!TextUtils.isEmpty(userInfo)) {
			CommonWXUtil.saveWxUserInfo(this, userInfo);
		}
	}

	/**
	 * Handles the "author" transaction. It trades the code for a token and openid, saves both, and
	 * then either fetches user info (when AppConstants.debugFlagW0 is set) or returns result 2000
	 * right away. Any empty or unparsable response posts -1.
	 */
	private void requestAccessToken(final String code) {
		new Thread() {
			public void run() {
				String APP_SECRET = "YOUR_APP_SECRET";
				byte[] weChatAccessToken = WXUtil
						.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
								+ wxAppId + "&secret=" + APP_SECRET + "&code="
								+ code + "&grant_type=authorization_code");
				// A null or zero-length body from httpGet counts as a failed exchange.
				if (weChatAccessToken != null && weChatAccessToken.length != 0) {
					String accessToken = new String(weChatAccessToken);
					if (Utils.isEmptyString(accessToken)) {
						resultHandler.sendEmptyMessage(-1);
						return;
					}
					JSONObject result = null;
					String accessToken1 = null;
					String openId = null;

					try {
						// Missing JSON fields come back as null, and the save helpers skip null
						// values, so no empty credentials are stored.
						result = JSON.parseObject(accessToken);
						openId = result.getString("openid");
						accessToken1 = result.getString("access_token");
						saveOpenId(openId);
						saveAccessToken(accessToken1);
						if (AppConstants.debugFlagW0) {
							fetchUserInfoAndFinish(accessToken1, openId);
						} else {
							setResult(2000, null);
							back();
						}
					} catch (JSONException e) {
						System.out.println("------------------获取token发生异常-------------------"
										   + e.toString());
						resultHandler.sendEmptyMessage(-1);

					}
				}
				else {
					resultHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/**
	 * Handles the "userinfo" transaction. When both a token and an openid are already stored, the
	 * code exchange is skipped. Every path, including exceptions and errcode responses, ends in
	 * sendFinishMessage with result 1987. Callers can only tell success by reading the stored user
	 * info.
	 */
	private void requestUserInfoByCode(final String code) {
		new Thread() {
			public void run() {
				try {
					String accessToken = getAccessToken();
					String openId = getOpenId();

					// A missing token or a missing openid alone is enough to force a new code
					// exchange.
					if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
						// 获取token
						String APP_SECRET = "YOUR_APP_SECRET";
						byte[] weChatAccessToken = WXUtil
								.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
										+ wxAppId
										+ "&secret="
										+ APP_SECRET
										+ "&code="
										+ code
										+ "&grant_type=authorization_code");
						if (weChatAccessToken == null || weChatAccessToken.length == 0) {
							sendFinishMessage();
							return;
						}
						String accessTokenDataString = new String(weChatAccessToken);
						if (TextUtils.isEmpty(accessTokenDataString)) {
							sendFinishMessage();
							return;
						}
						JSONObject accessTokenData = JSON.parseObject(accessTokenDataString);
						openId = accessTokenData.getString("openid");
						saveOpenId(openId);
						accessToken = accessTokenData.getString("access_token");
						saveAccessToken(accessToken);

						// 调用获取用户信息的接口
						byte[] userInfo = WXUtil
								.httpGet("https://api.weixin.qq.com/sns/userinfo?access_token="
									+ accessToken + "&openid=" + openId);
						String user = new String(userInfo);
						if (TextUtils.isEmpty(user)) {
							sendFinishMessage();
							return;
						}
						JSONObject userInfoData = JSON.parseObject(user);
						// A body containing the errcode key is a WeChat API error reply, so
						// nothing is stored for it.
						if (userInfoData == null || userInfoData.containsKey("errcode")) {
							sendFinishMessage();
							return;
						}
						saveUserInfo(user);
						String unionId = userInfoData.getString("unionid");
						// A null unionid is skipped, so any previously stored union id stays in
						// place.
						if (unionId != null) {
							saveUnionId(unionId);
						}
						sendFinishMessage();
					} else {
						byte[] userInfo = WXUtil
								.httpGet("https://api.weixin.qq.com/sns/userinfo?access_token="
										+ accessToken + "&openid=" + openId);
						String user = new String(userInfo);
						JSONObject userInfoData = JSON.parseObject(user);
						if (userInfoData == null || userInfoData.containsKey("errcode")) {
							sendFinishMessage();
							return;
						}
						// Both calls write the same key, so the raw response text from the second
						// call is the value that ends up stored.
						saveUserInfo(userInfoData.toJSONString());
						saveUserInfo(user);
						String unionId = userInfoData.getString("unionid");
						if (unionId != null) {
							saveUnionId(unionId);
						}
						sendFinishMessage();
					}
				} catch (Exception e) {
					sendFinishMessage();
				}
			}
		}.start();
	}

	private void showToast(final String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Handles auth responses that carry no known transaction tag. After the code exchange and
	 * save, login or bind auth fetches user info directly on this thread. Otherwise it posts 1
	 * with the openid, and the handler starts the same fetch with the stored token. Either way,
	 * the outcome then arrives as message 10 or -2.
	 */
	private void requestTokenAndNotify(final String code) {
		new Thread() {
			private void notifyFailure() {
				resultHandler.sendEmptyMessage(-1);
			}

			public void run() {
				// A null or empty code, as in a cancelled or denied auth, fails before any network
				// call is made.
				if (Utils.isEmptyString(code)) {
					notifyFailure();
					return;
				}
				String APP_SECRET = "YOUR_APP_SECRET";
				byte[] weChatAccessToken = WXUtil
						.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
								+ wxAppId + "&secret=" + APP_SECRET + "&code="
								+ code + "&grant_type=authorization_code");
				if (weChatAccessToken == null || weChatAccessToken.length == 0) {
					notifyFailure();
					return;
				}
				String accessToken = new String(weChatAccessToken);
				if (Utils.isEmptyString(accessToken)) {
					notifyFailure();
					return;
				}

				JSONObject result = null;
				String accessToken1 = null;
				String openId = null;

				try {
					result = JSON.parseObject(accessToken);
					openId = result.getString("openid");
					accessToken1 = result.getString("access_token");

					saveAccessToken(accessToken1);
					saveOpenId(openId);
					if (WXUtil.isLoginAuth || WXUtil.isBindAuth) {
						fetchUserInfoAndNotify(accessToken1, openId);
						return;
					}
				} catch (JSONException e) {
					notifyFailure();
					return;
				}
				// Reached only when the flow is neither login nor bind auth. A response without an
				// openid cannot continue to the user-info request.
				if (null == openId) {
					notifyFailure();
				} else {
					Message message = Message.obtain();
					message.what = 1;
					message.obj = openId;
					resultHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * The "author" tag routes the response to requestAccessToken. Unlike the two authorize methods
	 * above, this one does not call registerWx first.
	 */
	public void authorizeForLogin() {
		ElongShareUtil.getInstance().sendAuthRequest(
				this,
				"snsapi_userinfo",
				"none", "author");
		System.out.println("授权登录");
		setResult(RESULT_OK);
		back();
	}

	/**
	 * Common exit for most flows: dismisses dialogs, finishes, and reports the back event.
	 */
	@Override
	public void back() {
		dismissAllDialog();
		finish();
		EventReportTools.reportActivityBack(this);
	}

	/**
	 * The extras are checked in a fixed order (isSetting, userinfo, isAuthor, wxInvoiceAuth), and
	 * only the first one that matches applies. When none match, fromSetting decides between a new
	 * auth request and handling an SDK response.
	 */
	@Override
	protected void init() {
		// The loading dialog stays up until back dismisses all dialogs.
		showLoading();
		fromSetting = WXSharedPreferencesTools.getInstance().isFromLogin(this);
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("isSetting")) {
				// Storing "true" stops handler case 10 from opening the bind-phone screen for this
				// flow.
				saveFromSettingFlag("true");
				authorizeFromSetting();
				return;
			}
			else if (getIntent().getExtras().getString("userinfo") != null
					 && getIntent().getExtras().getString("userinfo")
												 .equals("userinfo")) {
				Intent intent = getIntent();
				// If user info is already cached, it is returned with result 1987 without
				// contacting WeChat.
				JSONObject data = getStoredUserInfo();
				if (data != null) {
					setResult(1987, intent);
					back();
					return;
				} else {
					authorizeForUserInfo();
				}
			}
			else if (getIntent().getExtras().containsKey("isAuthor")) {
				authorizeForLogin();
				return;
			}
			else if (getIntent().getExtras().containsKey("wxInvoiceAuth")) {
				startInvoiceAuth();
				return;
			}
		}

		if (fromSetting) {
			// "false" makes handler case 10 open the bind-phone screen. Clearing the from-login
			// flag keeps the next launch from entering this branch again.
			saveFromSettingFlag("false");
			WXSharedPreferencesTools.getInstance().setFromLogin(this, false);
			authorizeFromSetting();
		} else {
			// A launch without any of the extras above is treated as an SDK callback; handleIntent
			// dispatches it to onReq or onResp.
			ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);
		}

	}

	@Override
	protected int attachLayoutRes() {
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Tracing starts before super.onCreate and ends after it, so the base class's setup, which
	 * calls init, falls inside the trace.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(WXEntryActivity.class.getName());
		DeviceInfoUtil.fixActivityOrientation(this);
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that getIntent, used by handler case 20 and by onResp, sees the
		// new callback intent.
		setIntent(intent);
		ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);
	}

	/**
	 * Requests sent from WeChat to the app are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// type 1: auth response
		if (resp.getType() == 1) {
			if (resp.transaction != null
				&& resp.transaction.equals("userinfo")) {
				String code = ((SendAuth.Resp) resp).code;
				// With no code there is nothing to exchange, so the caller gets result 1987 at
				// once.
				if (code == null) {
					setResult(1987, getIntent());
					back();
					return;
				}
				requestUserInfoByCode(code);
			} else if (resp.transaction != null && "author".equals(resp.transaction)) {
				// Any non-zero errCode, or success without a code, returns result 1000.
				if (resp.errCode == 0) {// 授权成功
					String code = ((SendAuth.Resp) resp).code;
					if (TextUtils.isEmpty(code)) {
						setResult(1000, null);
						back();
					} else {
						requestAccessToken(code);
					}
				} else {
					setResult(1000, null);
					back();
				}
			} else if (resp.transaction != null && "hotel_weixinLogin".equals(resp.transaction)) {
				// The code is not exchanged here. It is forwarded, with errCode, in a local
				// "wx_login_result" broadcast, and failures send errCode alone.
				if (resp.errCode == 0) {
					String allcode = ((SendAuth.Resp) resp).code;
					Intent i = new Intent("wx_login_result");
					i.putExtra("code", allcode);
					i.putExtra("errCode", resp.errCode);
					LocalBroadcastManager.getInstance(this).sendBroadcast(i);
				} else {
					Intent i = new Intent("wx_login_result");
					i.putExtra("errCode", resp.errCode);
					LocalBroadcastManager.getInstance(this).sendBroadcast(i);
				}
				back();
			} else {
				// Covers the empty tag sent by authorizeFromSetting and authorizeForUserInfo's
				// siblings, plus any unknown tag.
				String code = ((SendAuth.Resp) resp).code;
				requestTokenAndNotify(code);
			}
		} else {
			String error = null;
			// Checked before the type tests, so any non-auth response tagged "hybrid_needCallback"
			// lands here. The data JSON is built by string concatenation from stored values, and a
			// missing one appears as the text null.
			if (resp.transaction != null && "hybrid_needCallback".equals(resp.transaction)) {
				Intent intent = new Intent(
						"wxShare_hybrid_needCallback");
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:

						String response = "{\"openId\":\"" + getOpenId()
										  + "\",\"accessToken\":\"" + getAccessToken()
										  + "\",\"unionId\":\"" + getUnionId() + "\"}";

						intent.putExtra("error", 0);
						intent.putExtra("data", response);
						intent.putExtra("msg", getString(R.string.errcode_success));
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:

						intent.putExtra("error", 1);
						intent.putExtra("msg", getString(R.string.errcode_cancel));
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:

						intent.putExtra("error", 1);
						intent.putExtra("msg", getString(R.string.errcode_deny));
						break;
					default:
						intent.putExtra("error", 1);
						intent.putExtra("msg", getString(R.string.errcode_unknown));
						break;
				}
				// setPackage limits this broadcast to receivers in the app's own package.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				back();
			} else if (resp.getType() == 2) {
				// type 2: send message (share) response
				if (resp.transaction == null) {
					back();
					return;
				}
				// Payment-share results pass the raw errCode on to listeners instead of showing a
				// toast.
				if (resp.transaction.equals("payment_share_pay_transaction")) {
					Intent intent = new Intent(
							"payment_share_pay_result_action");
					intent.putExtra(
									"share_pay_result_code",
									resp.errCode);
					sendBroadcast(intent);
					back();
				} else {
					switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						error = getString(R.string.errcode_success);
						// The extra broadcast fires only for a successful share tagged
						// "weixin_share_addexp" while a user is logged in.
						if (resp.transaction.equals("weixin_share_addexp")) {
							if (User.getInstance().isLogin()) {
								final Intent intent = new Intent(
								        "weixin_share_addexp_action");
								sendBroadcast(intent);
							}
						}
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						error = getString(R.string.errcode_cancel);
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						error = getString(R.string.errcode_deny);
						break;
					default:
						error = getString(R.string.errcode_unknown);
						break;
					}
					String transactionDes = resp.transaction;
					// A tag containing "hotelRp" becomes the toast text once that marker is
					// removed; for example, "hotelRpShared" shows "Shared". Any other tag shows
					// the errcode message instead.
					if(transactionDes != null && transactionDes.contains("hotelRp")){
						transactionDes = resp.transaction.replace("hotelRp","");
					} else {
						transactionDes = error;
					}
					Toast.makeText(this, transactionDes, Toast.LENGTH_LONG)
							.show();
					back();
				}
			} else if (resp.getType() == 26) {
				// type 26: open business view response
				WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;
				String openRealId = launchMiniProgramResp.openId;
				String extMsg = launchMiniProgramResp.extMsg;
				String errStr = launchMiniProgramResp.errStr;
				String businessType = launchMiniProgramResp.businessType;
				String result = String.format(
						"openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
						openRealId, extMsg, errStr, businessType);
				Log.i("WXEntryActivity", "WXOpenBussinessView=" + result);

				Intent i = new Intent("wx_payscore_result");
				i.putExtra("errCode", resp.errCode);
				i.putExtra("openId", launchMiniProgramResp.openId);
				i.putExtra("extMsg", launchMiniProgramResp.extMsg);
				i.putExtra("errStr", launchMiniProgramResp.errStr);
				i.putExtra("businessType", launchMiniProgramResp.businessType);
				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
				back();
			} else if (resp.getType() == 20) {
				// type 20: invoice auth insert response
				WXInvoiceAuthInsert.Resp invoiceAuth = (WXInvoiceAuthInsert.Resp) resp;
				Intent i = new Intent("wx_invoice_auth_result");
				i.putExtra("errCode", resp.errCode);
				i.putExtra("wxOrderId", invoiceAuth.wxOrderId);
				i.putExtra("errStr", invoiceAuth.errStr);
				LocalBroadcastManager.getInstance(this).sendBroadcast(i);
				back();
			}
		}
	}

	/**
	 * The lifecycle overrides from here on wrap the super calls with tracing-instrumentation start
	 * and end hooks and add no other behaviour.
	 */
	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(WXEntryActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(WXEntryActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(WXEntryActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
    protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(WXEntryActivity.class.getName());
        // Dismissing here means dialogs do not outlive the visible activity, even when a worker
        // thread has not yet posted its result.
        dismissAllDialog();
        super.onStop();
    }

	/**
	 * Used by requestTokenAndNotify and handler case 1. Success posts 10 with the unionid, which
	 * may be null. An errcode reply, a parse failure, a null body or any other exception posts -2.
	 */
	private void fetchUserInfoAndNotify(String accessToken, String openId) {
		userInfoPending = true;
		new Thread() {
			public void run() {
				try {
					byte[] weChatUserInfo = WXUtil.httpGet("https://api.weixin.qq.com/sns/userinfo?access_token="
							+ accessToken + "&openid=" + openId);
					JSONObject userInfoData = JSON.parseObject(new String(weChatUserInfo));
					if (userInfoData == null || userInfoData.containsKey("errcode")) {
						resultHandler.sendEmptyMessage(-2);
						return;
					}
					saveUserInfo(userInfoData.toJSONString());
					String unionId = userInfoData.getString("unionid");
					Message message = Message.obtain();
					message.what = 10;
					message.obj = unionId;
					resultHandler.sendMessage(message);
				} catch (Exception e) {
					resultHandler.sendEmptyMessage(-2);
				}
			}
		}.start();
	}

	/**
	 * Used by requestAccessToken when debugFlagW0 is set. Success sets result 2000 and an
	 * exception sets 1000. An errcode reply posts message 20 instead, and the finally block calls
	 * back on every path, including that one.
	 */
	private void fetchUserInfoAndFinish(String accessToken, String openId) {
		new Thread() {
			public void run() {
				try {
					byte[] weChatUserInfo = WXUtil
							.httpGet("https://api.weixin.qq.com/sns/userinfo?access_token="
									+ accessToken + "&openid=" + openId);
					JSONObject userInfoData = JSON.parseObject(new String(weChatUserInfo));
					if (null == userInfoData || userInfoData.containsKey("errcode")) {
						sendFinishMessage();
						return;
					}
					saveUserInfo(userInfoData.toJSONString());
					setResult(2000, null);
				} catch (Exception e) {
					setResult(1000, null);
				} finally {
					back();
				}
			}
		}.start();
	}
}
