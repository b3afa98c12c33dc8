/*
 * Sends one WeChat request and closes at once: either an auth login request or an
 * open-business-view request carrying a query string from the intent. onCreate keeps a fixed
 * order: create the API, let it handle the launching intent, register the app, read the "query"
 * and "isAuthorLogin" extras, then send. Replies arrive through onResp on a later intent. Only
 * open-business-view replies set a result and finish, and any resume after the first also finishes
 * the activity.
 */
package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dp.android.elong.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付后回调的页面
 */
@NBSInstrumented
public class WXPayScoreEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	/**
	 * Created in onCreate before anything reads it, so onNewIntent can use it without a null
	 * check.
	 */
	private IWXAPI wxApi;

	private String query;
	/**
	 * Selects the login branch in launchWxRequest; false when the extra is absent.
	 */
	boolean authorLogin = false;
	private boolean resumedBefore = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(WXPayScoreEntryActivity.class.getName());
		super.onCreate(savedInstanceState);
		initWxApi();
		readIntentExtras();
		launchWxRequest();
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	private void readIntentExtras(){
		String query = getIntent().getStringExtra("query");
		boolean authorLogin = getIntent().getBooleanExtra("isAuthorLogin", false);
		this.query = query;
		this.authorLogin = authorLogin;
	}
	
	private void initWxApi(){
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// A reply carried by the launching intent is dispatched here, before readIntentExtras
		// runs, so onResp cannot rely on query or authorLogin.
		wxApi.handleIntent(getIntent(), this); 
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
	
	private void launchWxRequest(){
		if(authorLogin){
			// The login-origin flag is stored as false before the auth request is sent.
			WXSharedPreferencesTools.getInstance().setFromLogin(this, false);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            req.transaction = "hotel_weixinLogin";
            wxApi.sendReq(req);
            // Both branches finish right after sending, so this instance never waits for the reply
            // itself.
            this.finish();
		}else{
			WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
			req.businessType = "wxpayScoreEnable";
			req.query = query;
			req.extInfo = "{\"miniProgramType\":0}";
			wxApi.sendReq(req);
			this.finish();
		}
	}
	
	@Override
	protected void initContentView() {
	  
	}

	/** (non-Javadoc)
	 * @param intent
	 * @see BaseActivity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(getIntent(), this) ;
	}

	

	@Override
	public void onResp(BaseResp resp) {
		// Other reply types, such as auth replies, are ignored and leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
			if (resp.errCode == 0) {
				setResult(Activity.RESULT_OK);
			} else {
				// This cast holds only because the type was checked as COMMAND_OPEN_BUSINESS_VIEW above.
				WXOpenBusinessView.Resp wxResp = (WXOpenBusinessView.Resp)resp;
				// Failure details are only logged; the caller sees just RESULT_CANCELED.
				Log.i("WXOpenBussinessView", String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s", 
						wxResp.openId,
						wxResp.extMsg, 
						wxResp.errStr,
						wxResp.businessType));
				
				setResult(Activity.RESULT_CANCELED);
			}
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(WXPayScoreEntryActivity.class.getName());
		
		// The first resume only sets the flag; any later resume finishes the activity.
		if(resumedBefore)
			this.finish();
		resumedBefore = true;
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(WXPayScoreEntryActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(WXPayScoreEntryActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(WXPayScoreEntryActivity.class.getName());
		super.onStop();
	}
}
