/*
 * Receives WeChat SDK callbacks and starts WeChat authorization requests, choosing between the two
 * from intent extras and a stored flag. When a launch asks for authorization, init sends an auth
 * request and finishes at once. Otherwise it passes the intent to the SDK, which calls onResp. For
 * auth responses, onResp starts background threads that trade the code for a token and openId,
 * fetch user info and store the results through CommonWXUtil. Those threads report back through
 * handler message codes whose cases set the activity result and call back(). Share, payment and
 * business-view responses become broadcasts or toasts.
 */
package com.velralio.app.lite.wxapi;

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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 轻量版微信回调处理类
 */
@NBSInstrumented
public class WXEntryActivity extends BaseVolleyActivity<IResponse<?>> implements IWXAPIEventHandler {
	/**
	 * Added as the appid parameter to each code-for-token request URL.
	 */
	private final static String appId =  AppConstants.emptyStringG;
	/**
	 * Read in init from WXSharedPreferencesTools.isFromLogin. When true and no extra chose another
	 * path, init sends a new user-info auth request instead of passing the intent to the SDK.
	 */
	private boolean fromSettings;
	/**
	 * Set by loadUnionIdAsync before its thread starts. The -1 case checks it, so a failure that
	 * arrives after a user-info request has started leaves finishing to that request's own
	 * message.
	 */
	private boolean userInfoRequested = false;

	/**
	 * Created on the thread that builds the activity, so background threads post here and toasts,
	 * navigation and finish run on that thread. Codes: 1 openId ready, -2 user-info failure, 10
	 * unionId ready, -1 token failure, 20 user-info flow done.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only case 20 uses this, to return the current intent with result 1987.
			Intent i = getIntent();
			switch (msg.what) {
			case 1:
				String openId = (String) msg.obj;
				// Uses the stored token, which handleLoginCode saved before it posted this
				// message.
				loadUnionIdAsync(getAccessToken(), openId);
				break;
			case -2:
				showToast(getString(R.string.wx_auth_fail_msg));
				back();
				break;
			case 10:
				String unionId = (String) msg.obj;
				saveUnionId(unionId);
				// Result 4 is set only when a login or bind flow is active. The unionId save just
				// above skips null or empty values.
				if (WXUtil.isLoginAuth || WXUtil.isBindAuth) {
					setResult(4);
				}

				WXUtil.isLoginAuth = false;
				// The init fromSettings path writes "false", so only that path ends by opening the
				// phone-binding route. A stored "true" or no value skips it.
				String isFromSetting = getPrefrences().getString("isFromSetting", null);
				if ("false".equals(isFromSetting)) {
					UIRouter.getInstance().openUri(WXEntryActivity.this, RouteConfig
							.WXBindPhoneNoActivity.getRoutePath());
					WXSharedPreferencesTools.getInstance().setFromLogin(WXEntryActivity.this, false);
				}
				back();
				break;
			case -1:
				showToast(getString(R.string.weixin_code_warning));
				// Once loadUnionIdAsync has started, its own -2 or 10 message calls back(). This
				// case then only shows the toast.
				if(!userInfoRequested){
					back();
				}
				
				break;
			case 20:
				setResult(1987, i);
				back();
				break;
			}
		}
	};
	
	//微信初始登录
	private void authorizeUserInfo(){
		// Sends the auth request and finishes right away. The SDK delivers the response later
		// through handleIntent in init or onNewIntent.
		ElongShareUtil.getInstance().registerWx(this);
		ElongShareUtil.getInstance().sendAuthRequest(this, "snsapi_userinfo", "none", "");
		setResult(RESULT_OK);
		back();
	}
	
	//标记的查询用户信息
	private void authorizeUserInfoTagged(){
		ElongShareUtil.getInstance().registerWx(this);
		// The "userinfo" transaction tag makes onResp send the response to fetchUserInfoByCode.
		ElongShareUtil.getInstance().sendAuthRequest(this, "snsapi_userinfo", "none", "userinfo");
		setResult(RESULT_OK);
		back();
	}
	
	private String getAccessToken(){
		return CommonWXUtil.getWxToken(this);
	}
	
	private String getOpenId(){
		return CommonWXUtil.getWxOpenId(this);
	}
	
	private String getUnionId(){
		return CommonWXUtil.getWxUnionId(this);
	}
	
	private JSONObject getCachedUserInfo(){
		return CommonWXUtil.getWxUserInfo(this);
	}
	
	/**
	 * Posting code 20 makes setResult(1987) and back() run on the handler's thread, not on the
	 * calling worker thread.
	 */
	private void finishWithSuccess(){
		Message m = new Message();
		m.what = 20;
		handler.sendMessage(m);
	}

	/**
	 * commit writes synchronously, so the flag is stored before the auth request is sent and the
	 * activity finishes.
	 */
	private void saveFromSettingFlag(String value){
		SharedPreferences sp = getPrefrences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("isFromSetting", value);
		editor.commit();
	}

	private void saveAccessToken(String token){
		// Empty values are skipped, so a response that lacks a field keeps the value already
		// stored. The other save helpers below follow the same rule.
		if(!TextUtils.isEmpty(token)){
			CommonWXUtil.saveWxToken(this, token);
		}
	}
	
	private void saveOpenId(String openId){
		if(!TextUtils.isEmpty(openId)){
			CommonWXUtil.saveWxOpenId(this, openId);
		}
	}
	
	private void saveUnionId(String unionId){
		if(!TextUtils.isEmpty(unionId)){
			CommonWXUtil.saveWxUnionId(this, unionId);
		}
	}
	
	private void saveUserInfo(String userInfo){
		if(!TextUtils.isEmpty(userInfo)){
			CommonWXUtil.saveWxUserInfo(this, userInfo);
		}
	}
	
	/**
	 * Handles the "author" transaction: trades the code for an openId and token, stores both, then
	 * either loads user info or finishes with result 2000.
	 */
	private void fetchAccessTokenByCode(final String code){
		new Thread() {
			@Override
			public void run() {
				byte[] responseByte = WXUtil
						.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
								+ appId
								+ "&secret=YOUR_WECHAT_APP_SECRET&code="
								+ code + "&grant_type=authorization_code");
				// A null or empty body posts -1, which shows a toast and finishes unless a
				// user-info request has already started.
				if (responseByte == null || responseByte.length == 0) {
					handler.sendEmptyMessage(-1);
					return;
				}
				String response = new String(responseByte);
				if (Utils.isEmptyString(response)) {
					handler.sendEmptyMessage(-1);
					return;
				}
				try{
					JSONObject json = JSON.parseObject(response);
					String openId = json.getString("openid");
					String token = json.getString("access_token");
					saveOpenId(openId);
					saveAccessToken(token);
					// With loadWxUserInfoOnAuth off, setResult and back are called directly from
					// this worker thread.
					if(AppConstants.loadWxUserInfoOnAuth){
						loadUserInfoAndFinish(token,openId);
					}else{
						setResult(2000, null);
						back();
					}
				}catch(JSONException e){
					// A body that is not valid JSON ends this flow the same way as an empty one,
					// through message -1.
					System.out.println("------------------获取token发生异常-------------------"+e.toString());
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
	
	
	/**
	 * When a token and openId are already stored, this skips the code exchange and calls the
	 * userinfo endpoint directly. Otherwise it exchanges the code first. Every branch ends in
	 * finishWithSuccess, so the caller gets result 1987 whether or not user info was saved.
	 */
	private void fetchUserInfoByCode(final String code){
		new Thread() {
			@Override
			public void run() {
				try{
					String token = getAccessToken();
					String openId = getOpenId();
					if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)){
						String url = "https://api.weixin.qq.com/sns/userinfo?" +
								"access_token=" + token +"&openid="+ openId;
						byte[] responseUserInfoByte = WXUtil.httpGet(url);
						if (responseUserInfoByte == null) {
							finishWithSuccess();
							return;
						}
						String userInfo = new String(responseUserInfoByte);
						JSONObject userjson = JSON.parseObject(userInfo);
						// A reply that carries an errcode key counts as a failure, and nothing is
						// saved.
						if(userjson == null || userjson.containsKey("errcode")){
							finishWithSuccess();
							return;
						}else{
							saveUserInfo(userjson.toJSONString());
						}
						// This writes the raw response right after the re-serialized JSON, so the
						// raw string is the value left in storage.
						saveUserInfo(userInfo);
						// A null unionid leaves the stored union id unchanged.
						String unionId = userjson.getString("unionid");
						if(unionId != null){
							saveUnionId(unionId);
						}
						finishWithSuccess();
					}else{

						// No usable stored credentials, so the code is exchanged first. The new
						// openId and token are saved before they are used in the userinfo URL.
						byte[] responseByte = WXUtil
								.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
										+ appId
										+ "&secret=YOUR_WECHAT_APP_SECRET&code="
										+ code + "&grant_type=authorization_code");
						if (responseByte == null || responseByte.length == 0) {
							finishWithSuccess();
							return;
						}
						String response = new String(responseByte);
						if (TextUtils.isEmpty(response)) {
							finishWithSuccess();
							return;
						}
						JSONObject json = JSON.parseObject(response);
						String openId1 = json.getString("openid");
						saveOpenId(openId1);
						String token1 = json.getString("access_token");
						saveAccessToken(token1);
						String url = "https://api.weixin.qq.com/sns/userinfo?" +
								"access_token=" + token1 +"&openid="+ openId1;
						byte[] responseUserInfoByte1 = WXUtil.httpGet(url);
						if (responseUserInfoByte1 == null) {
							finishWithSuccess();
							return;
						}
						String userInfo = new String(responseUserInfoByte1);
						if(TextUtils.isEmpty(userInfo)){
							finishWithSuccess();
							return;
						}
						JSONObject userjson = JSON.parseObject(userInfo);
						if(userjson == null || userjson.containsKey("errcode")){
							finishWithSuccess();
							return;
						}
						saveUserInfo(userInfo);
						String unionId = userjson.getString("unionid");
						if(unionId != null){
							saveUnionId(unionId);
						}
						finishWithSuccess();
					}
				}catch(JSONException e){
					finishWithSuccess();
				}
				
			}
		}.start();


	}
	

	private void showToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Default auth path, used when the transaction tag is neither "userinfo" nor "author". Each
	 * failure posts -1.
	 */
	private void handleLoginCode(final String code){
		new Thread() {
			private void sendFailure(){
				handler.sendEmptyMessage(-1);
			}
			@Override
			public void run() {
				if(Utils.isEmptyString(code)){
					sendFailure();
					return;
				}
				byte[] responseByte = WXUtil.httpGet(
						"https://api.weixin.qq.com/sns/oauth2/access_token?appid="
								+ appId
								+ "&secret=YOUR_WECHAT_APP_SECRET&code="
								+ code
								+ "&grant_type=authorization_code");
				if (responseByte == null || responseByte.length == 0) {
					sendFailure();
					return;
				}
				String response = new String(responseByte);
				if (Utils.isEmptyString(response)) {
					sendFailure();
					return;
				}
				String openId;
				String token;
				try {
					JSONObject json = JSON.parseObject(response);
					openId = json.getString("openid");
					token = json.getString("access_token");
					saveAccessToken(token);
					saveOpenId(openId);
					// Login and bind flows start loadUnionIdAsync from this thread. Other flows
					// post message 1, whose case calls loadUnionIdAsync with the stored token, so
					// both end at the same request.
					if(WXUtil.isLoginAuth || WXUtil.isBindAuth){
						loadUnionIdAsync(token, openId);
						return;
					}
				} catch (JSONException e) {
					sendFailure();
					return;
				}
				// Only the non-login, non-bind path reaches this check. A missing openid counts as
				// a failure.
				if (openId == null) {
					sendFailure();
					return;
				}

				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = openId;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	/**
	 * Tags the request "author", so its response goes to fetchAccessTokenByCode. Unlike the two
	 * authorize helpers above, it does not call registerWx first.
	 */
	public void authorizeLogin() 
	{
		ElongShareUtil.getInstance().sendAuthRequest(this, "snsapi_userinfo", "none", "author");
		System.out.println("授权登录");
		setResult(RESULT_OK);
		back();
	}

	/**
	 * Every flow finishes through this method: it dismisses dialogs, finishes the activity, then
	 * reports the back event.
	 */
	@Override
	public void back() {
		dismissAllDialog();
		finish();
		EventReportTools.reportActivityBack(WXEntryActivity.this);
	}

	/**
	 * Extras are checked in order: "isSetting", then "userinfo", then "isAuthor". The "userinfo"
	 * branch returns cached user info at once with result 1987 when available. After it sends a
	 * tagged request it does not return, so control still reaches the fromSettings check below.
	 */
	@Override
	protected void init() {
		showLoading();
		fromSettings = WXSharedPreferencesTools.getInstance().isFromLogin(WXEntryActivity.this);
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isSetting")) {
			saveFromSettingFlag("true");
			authorizeUserInfo();
			return;
		}else if(getIntent().getExtras() != null && getIntent().getExtras().getString("userinfo") != null
				&& getIntent().getExtras().getString("userinfo").equals("userinfo")){
			Intent i = getIntent();
			JSONObject cachedUserInfo = getCachedUserInfo();
			if(cachedUserInfo != null){
				setResult(1987,i);
				back();
				return;
			}else{
				authorizeUserInfoTagged();
			}
		}else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isAuthor")) {
			authorizeLogin();
			return;
		}
		if(fromSettings){
			// Writes "false" and clears the stored login flag, so only one launch takes this path.
			// Case 10 later reads the "false" to open the phone-binding route.
			saveFromSettingFlag("false");
			WXSharedPreferencesTools.getInstance().setFromLogin(WXEntryActivity.this, false);
			authorizeUserInfo();
		}else{
			// The usual path when the SDK launches this activity. handleIntent calls back into
			// onReq or onResp on this object.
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
	public void onCreate(Bundle savedInstanceState) {
		// Tracing calls from the instrumentation library bracket the lifecycle callbacks here and
		// in the overrides below.
		NBSTraceEngine.startTracing(WXEntryActivity.class.getName());
		DeviceInfoUtil.init(this);
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means getIntent, as used in onResp and handler case 20,
		// returns the newest launch.
		setIntent(intent);
		ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
        	String transaction = resp.transaction;
        	if(transaction != null && transaction.equals("userinfo")){
        		String code = ((SendAuth.Resp) resp).code;
				// With no code, the current intent is returned with result 1987 and no request is
				// made.
				if (code == null) {
					setResult(1987, this.getIntent());
					back();
				} else {
					fetchUserInfoByCode(code);
				}
        	}else if(resp.transaction != null && "author".equals(resp.transaction)){//标志位：授权登录
				// For the "author" tag, a non-OK errCode or an empty code ends with result 1000
				// and no network call.
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					String code = ((SendAuth.Resp) resp).code;
					if(TextUtils.isEmpty(code)){
						setResult(1000, null);
						back();
					}else{
						fetchAccessTokenByCode(code);
					}
				}else{
					setResult(1000, null);
					back();
				}
			}else{
				handleLoginCode(((SendAuth.Resp) resp).code);
			}
        	
        } else if(resp.transaction != null && "hybrid_needCallback".equals(resp.transaction)){
        	Intent i = new Intent("wxShare_hybrid_needCallback");
        	i.setPackage(getPackageName());

        	switch (resp.errCode) {
        	case BaseResp.ErrCode.ERR_OK:
				// Built by string concatenation from stored values. A missing value becomes the
				// text null inside quotes, for example "openId":"null".
				String jsonStr = "{\"openId\":\""+getOpenId()+"\",\"accessToken\":\""+getAccessToken()+"\",\"unionId\":\""+getUnionId()+"\"}";
				i.putExtra("error",0);
				i.putExtra("data", jsonStr);
				i.putExtra("msg", getString(R.string.errcode_success));
        		break;
        	case BaseResp.ErrCode.ERR_USER_CANCEL:
        		i.putExtra("error",1);
        		i.putExtra("msg", getString(R.string.errcode_cancel));
        		break;
        	case BaseResp.ErrCode.ERR_AUTH_DENIED:
        		i.putExtra("error",1);
        		i.putExtra("msg", getString(R.string.errcode_deny));
        		break;
        	default:
        		i.putExtra("error",1);
        		i.putExtra("msg", getString(R.string.errcode_unknown));
        		break;	
        	}
        	// The intent was limited to this app's package with setPackage above.
        	sendBroadcast(i);
			back();
        } else if(resp.getType() == 2){
        	if(resp.transaction == null) {
        		back();
        		return;
        	}
        	/*微信支付回调信息*/
        	if(resp.transaction.equals("payment_share_pay_transaction")) {
        		Intent i = new Intent("payment_share_pay_result_action");
        		i.putExtra("share_pay_result_code", resp.errCode);
        		sendBroadcast(i);
			back();
        	} else {  
				String result;
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						result = getString(R.string.errcode_success);
						// The extra broadcast goes out only for a successful "weixin_share_addexp"
						// share by a logged-in user.
						if (resp.transaction.equals("weixin_share_addexp") && User.getInstance().isLogin()) {
							sendBroadcast(new Intent("weixin_share_addexp_action"));
						}
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						result = getString(R.string.errcode_cancel);
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						result = getString(R.string.errcode_deny);
						break;
					default:
						result = getString(R.string.errcode_unknown);
						break;
				}
				String content = result;
        		// A tag containing "hotelRp" replaces the status text with the tag minus that
        		// marker. For example, "hotelRpShared" shows "Shared".
        		if (resp.transaction != null && resp.transaction.contains("hotelRp")) {
					content = resp.transaction.replace("hotelRp", "");
				}
        		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
				back();
			}
        } else if(resp.getType() == 26){
        	// Type 26 responses are cast to WXOpenBusinessView.Resp, and their fields are
        	// forwarded unchanged.
        	WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;

        	Log.i("WXEntryActivity","WXOpenBussinessView="+String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",launchMiniProgramResp.openId,launchMiniProgramResp.extMsg,launchMiniProgramResp.errStr,launchMiniProgramResp.businessType));

			Intent payScoreIntent = new Intent("wx_payscore_result");
			payScoreIntent.putExtra("errCode",resp.errCode);
			payScoreIntent.putExtra("openId",launchMiniProgramResp.openId);
			payScoreIntent.putExtra("extMsg",launchMiniProgramResp.extMsg);
			payScoreIntent.putExtra("errStr",launchMiniProgramResp.errStr);
			payScoreIntent.putExtra("businessType",launchMiniProgramResp.businessType);
			// Sent through LocalBroadcastManager, so only receivers registered in this process get
			// it.
			LocalBroadcastManager.getInstance(this).sendBroadcast(payScoreIntent);
        	back();
		}
    }

    @Override
    protected void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(WXEntryActivity.class.getName());
    	super.onStart();
    	   NBSAppInstrumentation.activityStartEndIns();
	}
    @Override
    protected void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(WXEntryActivity.class.getName());
    	// Dismisses dialogs before stopping, as back() also does.
    	dismissAllDialog();
		super.onStop();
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

	/**
	 * Sets userInfoRequested on the caller's thread before the worker starts, so handler case -1
	 * already sees it. A null response body makes the String constructor throw, and the catch
	 * turns that into -2.
	 */
	private void loadUnionIdAsync(final String token,final String openId){
		userInfoRequested = true;
		new Thread(){
			@Override
			public void run() {
				try {
					String url = "https://api.weixin.qq.com/sns/userinfo?" +
							"access_token=" + token +"&openid="+ openId;
					byte[] responseUserInfoByte1 = WXUtil.httpGet(url);
					String userInfo = new String(responseUserInfoByte1);
					JSONObject userjson = JSON.parseObject(userInfo);
					if(userjson == null || userjson.containsKey("errcode")){
						handler.sendEmptyMessage(-2);
						return;
					}
					saveUserInfo(userjson.toJSONString());
					// unionid may be null here. Case 10 then stores nothing, because saveUnionId
					// skips empty values.
					String unionId = userjson.getString("unionid");
					Message msg = Message.obtain();
					msg.what = 10;
					msg.obj =unionId;
					handler.sendMessage(msg);
				} catch (Exception e) {
					handler.sendEmptyMessage(-2);
				}
				
			}
		}.start();
	}

	/**
	 * Used by the "author" flow. Success saves user info and sets result 2000. An errcode reply
	 * posts message 20, which sets 1987, and an exception sets 1000. The finally block always
	 * calls back(), so the activity finishes even when code 20 is still queued.
	 */
	private void loadUserInfoAndFinish(final String token, final String openId){
		new Thread(){
            @Override
            public void run() {
                try {
                    String url = "https://api.weixin.qq.com/sns/userinfo?" +
                            "access_token=" + token +"&openid="+ openId;
                    byte[] responseUserInfoByte1 = WXUtil.httpGet(url);
                    String userInfo = new String(responseUserInfoByte1);
                    JSONObject userjson = JSON.parseObject(userInfo);
                    if (userjson != null && !userjson.containsKey("errcode")){
                        saveUserInfo(userjson.toJSONString());
                        setResult(2000, null);
                    }else {
                        finishWithSuccess();
                    }
                } catch (Exception e) {
                    setResult(1000, null);
                } finally {
                    back();
                }
            }
        }.start();
    }

}
