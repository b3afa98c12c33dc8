/*
 * Receives callbacks from the WeChat open SDK and handles them by the launching intent's extras or
 * by the response's transaction tag. It starts new auth requests, exchanges auth codes for an
 * access token and open id, fetches user info, binds the account, and relays share, pay-score and
 * invoice results as broadcasts. init routes each launch: some extras send a fresh auth request
 * and close the page at once, otherwise the intent goes to ElongShareUtil, which calls onResp back
 * on this activity. Network work runs on plain background threads that store token, open id, union
 * id and user info through CommonWXUtil. Those threads then broadcast a result or post a numbered
 * message to the handler, which shows toasts, sets the activity result and closes the page.
 */
package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongAPI;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.EventReportTools;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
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
import com.tencent.mm.opensdk.modelbiz.WXInvoiceAuthInsert;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Acts as the SDK's IWXAPIEventHandler; attachLayoutRes returns 0, so the page supplies no layout
 * resource of its own.
 */
@NBSInstrumented
public class WXEntryActivity extends BaseVolleyActivity<IResponse<?>> implements IWXAPIEventHandler {

    /**
     * Read in init from WXSharedPreferencesTools.isFromLogin; when true and no routing extra
     * matched, init writes isFromSetting "false", clears that preference and starts a fresh auth
     * request.
     */
    private boolean fromSettings;
    /**
     * Used both to register with the SDK and as the appid query parameter in every code-for-token
     * exchange URL.
     */
    private static final String appId = AppConstants.WX_APP_ID;
    // set while the union id is being fetched, so a failure message does not close the page
    private boolean isFetchingUnionId = false;

    /**
     * Built without a Looper argument, so it is tied to the thread that constructs the activity;
     * background threads post here so toasts, setResult and finish run on that thread. Codes: 1
     * carries an open id, -1 is a code or token failure, -2 a user-info failure, 10 carries a
     * union id, 20 ends with result 1987.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Intent intent = getIntent();
            switch (msg.what) {
                case 1:
                    String openId = (String) msg.obj;
                    // The token comes from storage, not the message; handleAuthCode saves it
                    // before posting code 1, so the stored value is the one just received.
                    String accessToken = getAccessToken();
                    fetchUnionIdAndNotify(accessToken, openId);
                    break;
                case -1:
                    showToast(getString(R.string.weixin_code_warning));
                    // While a union-id fetch runs, the page stays open because that fetch always
                    // ends by posting 10 or -2, and both of those close the page.
                    if (!isFetchingUnionId){
                        back();
                    }
                    break;
                case -2:
                    showToast(getString(R.string.wx_auth_fail_msg));
                    back();
                    break;
                case 10:
                    String unionId = (String) msg.obj;
                    saveUnionId(unionId);
                    // Result 4 is set only when the auth began from login or bind; authForLogin is
                    // then cleared so a later callback does not repeat it, while authForBind is
                    // left unchanged here.
                    if (WXUtil.authForLogin || WXUtil.authForBind) {
                        setResult(4);
                    }
                    WXUtil.authForLogin = false;
                    // 跳转绑定手机号页面
                    if ("false".equals(getPrefrences().getString("isFromSetting", null))) {
                        UIRouter.getInstance().openUri(WXEntryActivity.this, RouteConfig.WXBindPhoneNoActivity.getRoutePath());
                        WXSharedPreferencesTools.getInstance().setFromLogin(WXEntryActivity.this, false);
                    }
                    back();
                    break;

                // Posted by sendFinishMessage from the user-info flows; hands back the current
                // intent with result code 1987.
                case 20:
                    setResult(1987, intent);
                    back();
                default:
                    break;
            }
        }
    };

    /**
     * Registers the app, then sends an auth request and closes this page immediately; the answer
     * arrives later through a new delivery to onResp, not as this instance's result.
     */
    private void startWeixinLogin() {
        ElongShareUtil.getInstance().registerWx(this);
        // onResp branches on the tags "userinfo" and "author"; the empty tag passed here matches
        // neither, so a response carrying it reaches handleAuthCode.
        ElongShareUtil.getInstance().sendAuthRequest(this, "snsapi_userinfo", "none", "");
        setResult(Activity.RESULT_OK);
        back();
    }

    private void startUserInfoLogin() {
        ElongShareUtil.getInstance().registerWx(this);
        // The "userinfo" tag makes onResp route the returned code to handleUserInfoCode.
        ElongShareUtil.getInstance().sendAuthRequest(this, "snsapi_userinfo", "none", "userinfo");
        setResult(Activity.RESULT_OK);
        back();
    }

    /**
     * Runs the bind flow off the main thread using the stored token and open id. It calls the
     * userinfo endpoint, stores the reply, requires a unionid and then calls bindWeixinAccount.
     * Every early exit broadcasts a failure through sendAuthResult without closing the page.
     */
    private void fetchUserInfoAndBind() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String accesstoken = getAccessToken();
                    String openid = getOpenId();
                    // Without both stored values there is nothing to query, so the flow reports
                    // failure before any network call.
                    if (TextUtils.isEmpty(accesstoken) || TextUtils.isEmpty(openid)) {
                        sendAuthResult(false);
                        return;
                    }
                    String sUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accesstoken + "&openid="
                            + openid;
                    byte[] responseBody = WXUtil.httpGet(sUrl);
                    String userInfoStr = new String(responseBody);
                    JSONObject infoJson = JSON.parseObject(userInfoStr);
                    if (infoJson == null) {
                        sendAuthResult(false);
                        return;
                    }
                    saveUserInfo(infoJson.toJSONString());
                    saveUserInfo(userInfoStr);
                    String unionId = infoJson.getString("unionid");
                    // The bind request needs a union id, so a reply lacking unionid ends as a
                    // failure rather than binding with only the open id.
                    if (unionId == null) {
                        sendAuthResult(false);
                        return;
                    }
                    saveUnionId(unionId);
                    bindWeixinAccount();
                } catch (JSONException e) {
                    sendAuthResult(false);
                }
            }
        };
        thread.start();
    }

    /**
     * These four getters read what the matching save methods wrote through CommonWXUtil.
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

    private JSONObject getCachedUserInfo() {
        return CommonWXUtil.getWxUserInfo(this);
    }

    /**
     * Creates its own IWXAPI, lets it handle the launch intent, registers, and sends an
     * invoice-insert request for the "authUrl" extra. It then calls finish() directly rather than
     * back(), so no dialogs are dismissed and no back event is reported. The reply comes to onResp
     * as COMMAND_INVOICE_AUTH_INSERT.
     */
    private void handleInvoiceAuth() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
        api.registerApp(appId);
        String authUrl = getIntent().getStringExtra("authUrl");
        WXInvoiceAuthInsert.Req insertReq = new WXInvoiceAuthInsert.Req();
        insertReq.url = authUrl;
        api.sendReq(insertReq);
        finish();
    }

    /**
     * Posts the stored open id, stored union id and the logged-in user's phone number. On error, a
     * failure is broadcast and the error text shown while the page stays open. On success, the
     * IsError flag decides between broadcasting success and closing, or broadcasting failure.
     */
    private void bindWeixinAccount() {
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("openId", getOpenId());
        param.put("unionId", getUnionId());
        param.put("mobile", User.getInstance().getPhoneNo());
        requestOption.setJsonParam(param);
        requestOption.setHusky(ElongAPI.bindingWeChat);
        requestOption.setJsonParam(param);
        ElongHttpClient.requestWithBackCallback(requestOption, BaseResponse.class, new ElongReponseCallBack() {
            @Override
            public void onError(String error) {
                // 绑定微信错误
                sendAuthResult(false);
                ToastUtil.showCenter(WXEntryActivity.this, error);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                JSONObject jsonObject = (JSONObject) JSON.parse(response.getRespContent());
                // When the response body does not parse to an object, neither branch runs: nothing
                // is broadcast and the page stays open.
                if (jsonObject != null) {
                    // getBooleanValue yields false for a missing key, so a reply without IsError
                    // counts as success.
                    if (!jsonObject.getBooleanValue("IsError")) {
                        // 绑定微信成功
                        sendAuthResult(true);
                        back();
                        ToastUtil.showCenter(WXEntryActivity.this, "绑定微信成功");
                    } else {
                        // 绑定微信失败
                        sendAuthResult(false);
                        ToastUtil.showCenter(WXEntryActivity.this, "绑定微信失败");
                    }
                }
            }
        });
    }

    /**
     * Safe to call from the worker threads because it only posts code 20 to the handler.
     */
    private void sendFinishMessage() {
        android.os.Message message = new android.os.Message();
        message.what = 20;
        handler.sendMessage(message);
    }

    /**
     * commit() writes synchronously, so the value is stored before startWeixinLogin closes the
     * page and a later delivery reads it in handler case 10.
     */
    private void saveIsFromSetting(String val) {
        SharedPreferences.Editor editor = getPrefrences().edit();
        editor.putString("isFromSetting", val);
        editor.commit();
    }

    /**
     * The save methods skip null or empty values, so an error reply missing a field never
     * overwrites what is already stored; e.g. a token reply without access_token leaves the
     * previous token in place.
     */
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
     * Used for "author" responses: it exchanges the code on a worker thread and stores open id and
     * token. When authForLogin is set it continues to fetchUserInfo, which broadcasts the login
     * result; otherwise it continues to fetchUserInfoAndBind.
     */
    private void requestAccessToken(final String code) {
        Thread thread = new Thread() {
            public void run() {
                byte[] responseBody = WXUtil.httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + appId + "&secret=YOUR_WX_APP_SECRET&code=" + code
                        + "&grant_type=authorization_code");
                // An empty body and a blank decoded string both post -1, which shows the code
                // warning and closes the page unless a union-id fetch is running.
                if (responseBody == null || responseBody.length == 0) {
                    WXEntryActivity.this.handler.sendEmptyMessage(-1);
                    return;
                }
                String result = new String(responseBody);
                if (Utils.isEmptyString(result)) {
                    WXEntryActivity.this.handler.sendEmptyMessage(-1);
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String openid = jsonObject.getString("openid");
                    String token = jsonObject.getString("access_token");
                    saveOpenId(openid);
                    saveAccessToken(token);
                    if (WXUtil.authForLogin) {
                        // The token passed on is the one from this reply, while storage keeps the
                        // older value if this one was empty.
                        fetchUserInfo(token, openid);
                    } else {
                        fetchUserInfoAndBind();
                    }
                } catch (JSONException e) {
                    System.out.println("------------------获取token发生异常-------------------"
                            + e.toString());
                    WXEntryActivity.this.handler.sendEmptyMessage(-1);
                }
            }
        };
        thread.start();
    }

    /**
     * Handles "userinfo" responses. When a token and open id are already stored, the code is not
     * used and the cached pair goes straight to the userinfo call. Otherwise the code is exchanged
     * first and the new pair saved. Every path, including failures and any exception, ends with
     * message 20, so callers see result 1987 either way and must check stored user info to tell
     * success.
     */
    private void handleUserInfoCode(final String code) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String accesstoken = getAccessToken();
                    String openid = getOpenId();
                    if (TextUtils.isEmpty(accesstoken) || TextUtils.isEmpty(openid)) {
                        // 需要重新获取
                        String urlString = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                                + appId + "&secret=YOUR_WX_APP_SECRET&code=" + code
                                + "&grant_type=authorization_code";
                        byte[] responseBody = WXUtil.httpGet(urlString);
                        if (responseBody == null || responseBody.length == 0) {
                            sendFinishMessage();
                            return;
                        }
                        String result = new String(responseBody);
                        if (TextUtils.isEmpty(result)) {
                            sendFinishMessage();
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(result);
                        openid = jsonObject.getString("openid");
                        saveOpenId(openid);
                        accesstoken = jsonObject.getString("access_token");
                        saveAccessToken(accesstoken);
                        urlString = "https://api.weixin.qq.com/sns/userinfo?access_token="
                                + accesstoken + "&openid=" + openid;
                        responseBody = WXUtil.httpGet(urlString);
                        result = new String(responseBody);
                        if (TextUtils.isEmpty(result)) {
                            sendFinishMessage();
                            return;
                        }

                        jsonObject = JSON.parseObject(result);
                        // A reply containing errcode is the endpoint's error form; it is not
                        // saved, so earlier stored user info survives.
                        if (jsonObject == null || jsonObject.containsKey("errcode")) {
                            sendFinishMessage();
                            return;
                        }
                        saveUserInfo(result);
                        String unionId = jsonObject.getString("unionid");
                        // unionid can be absent from a user-info reply; the stored union id is
                        // then left as it was.
                        if (unionId != null) {
                            saveUnionId(unionId);
                        }
                        sendFinishMessage();
                        return;
                    } else {
                        // 已有缓存的token
                        String sUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
                                + accesstoken + "&openid=" + openid;
                        byte[] responseBody = WXUtil.httpGet(sUrl);
                        String result = new String(responseBody);
                        JSONObject infoJson = JSON.parseObject(result);
                        if (infoJson == null || infoJson.containsKey("errcode")) {
                            sendFinishMessage();
                            return;
                        }
                        // Both the re-serialised object and the raw text are passed to
                        // saveUserInfo, in that order.
                        saveUserInfo(infoJson.toJSONString());
                        saveUserInfo(result);
                        String unionId = infoJson.getString("unionid");
                        if (unionId != null) {
                            saveUnionId(unionId);
                        }
                        sendFinishMessage();
                    }
                } catch (Exception e) {
                    sendFinishMessage();
                }
            }
        };
        thread.start();
    }

    private void showToast(String toShowString) {
        Toast.makeText(WXEntryActivity.this, toShowString, Toast.LENGTH_LONG).show();
    }

    /**
     * Handles auth responses without a recognised tag. An empty code posts -1. With authForLogin
     * or authForBind set, it starts the union-id fetch directly from this worker thread. Otherwise
     * it posts code 1 with the open id, and the handler starts the same fetch using the stored
     * token.
     */
    private void handleAuthCode(final String code) {
        Thread thread = new Thread() {
            private void notifyFailure() {
                WXEntryActivity.this.handler.sendEmptyMessage(-1);
            }
            @Override
            public void run() {
                if (Utils.isEmptyString(code)) {
                    notifyFailure();
                    return;
                }
                byte[] responseBody = WXUtil
                        .httpGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                                + appId + "&secret=YOUR_WX_APP_SECRET&code=" + code
                                + "&grant_type=authorization_code");
                if (responseBody == null || responseBody.length == 0) {
                    notifyFailure();
                    return;
                }
                String result = new String(responseBody);
                if (Utils.isEmptyString(result)) {
                    notifyFailure();
                    return;
                }
                // Starts as "" so that only a reply lacking openid, where getString returns null,
                // trips the null check below.
                String openid = "";
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    openid = jsonObject.getString("openid");
                    String accessToken = jsonObject.getString("access_token");
                    saveAccessToken(accessToken);
                    saveOpenId(openid);
                    // Returning here skips message 1, so the union-id fetch is started once rather
                    // than twice.
                    if (WXUtil.authForLogin || WXUtil.authForBind) {// 通知登录页，进入绑定手机界面
                        fetchUnionIdAndNotify(accessToken, openid);
                        return;
                    }
                } catch (JSONException e) {
                    notifyFailure();
                    return;
                }
                // An error reply such as one carrying only errcode has no openid, so it ends as a
                // code failure.
                if (openid == null) {
                    notifyFailure();
                    return;
                }
                android.os.Message message = android.os.Message.obtain();
                message.what = 1;
                message.obj = openid;
                WXEntryActivity.this.handler.sendMessage(message);
            }
        };
        thread.start();
    }

    @Override
    protected int attachLayoutRes() {
        return 0;
	}


    /**
     * Unlike the other two starters this does not call registerWx first; the "author" tag routes
     * the later response to requestAccessToken.
     */
    public void startAuthorLogin() {
        ElongShareUtil.getInstance().sendAuthRequest(this, "snsapi_userinfo", "none", "author");
        System.out.println("授权登录");
        setResult(Activity.RESULT_OK);
        back();
    }

    /**
     * Dismisses dialogs before finishing so none outlive the activity, then reports the back
     * event. It is also reached from worker threads and network callbacks.
     */
    @Override
    public void back() {
        dismissAllDialog();
        finish();
        EventReportTools.reportActivityBack(this);
    }

    /**
     * Checks extras in a fixed order and the first match wins: isSetting, then userinfo, then
     * isAuthor, then wxInvoiceAuth. When extras are absent or none match, fromSettings decides
     * between a fresh auth request and passing the intent to the SDK.
     */
    @Override
    protected void init() {
        showLoading();
        fromSettings = WXSharedPreferencesTools.getInstance().isFromLogin(this);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("isSetting")) {// 来自Settings页面
                saveIsFromSetting("true");
                startWeixinLogin();
                return;
            } else if (getIntent().getExtras().getString("userinfo") != null
                    && getIntent().getExtras().getString("userinfo").equals("userinfo")) {
                // 获取用户信息
                Intent wxLoginIntent = getIntent();
                // With cached user info the caller gets result 1987 at once and no auth request is
                // sent.
                JSONObject userInfo = getCachedUserInfo();
                if (userInfo != null) {// 有缓存
                    setResult(1987, wxLoginIntent);
                    back();
                    return;
                } else {
                    startUserInfoLogin();
                }
            } else if (getIntent().getExtras().containsKey("isAuthor")) {
                startAuthorLogin();
                return;
            } else if (getIntent().getExtras().containsKey("wxInvoiceAuth")) {
                handleInvoiceAuth();
                return;
            }
        }
        // The else branch is how responses delivered by the WeChat app reach onResp on a fresh
        // launch.
        if (fromSettings) {
            saveIsFromSetting("false");
            WXSharedPreferencesTools.getInstance().setFromLogin(this, false);
            startWeixinLogin();
        } else {
            ElongShareUtil.getInstance().handleIntent(this, this.getIntent(), WXEntryActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tracing starts and orientation is fixed before super.onCreate, so the base class's own setup
     * runs inside the trace.
     */
    @Override
    public void onCreate(Bundle bundle){
        NBSTraceEngine.startTracing(this.getClass().getName());DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(bundle);NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntent in the handler and in onResp returns this newer
        // intent rather than the launch one.
        setIntent(intent);
        ElongShareUtil.getInstance().handleIntent(this, this.getIntent(), WXEntryActivity.this);
    }

    /**
     * Requests initiated from the WeChat side are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Dispatches first on response type, then on transaction tag. Auth responses split into four
     * routes: "userinfo", "author", "hotel_weixinLogin" and everything else. For other types,
     * "hybrid_needCallback" is tested before the share, business-view and invoice types, so a
     * share reply with that tag goes to the hybrid branch.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.transaction != null && resp.transaction.equals("userinfo")) {
                // 获取用户信息
                String code = ((SendAuth.Resp) resp).code;
                // A cancelled or denied request carries no code; it returns 1987 just like a
                // finished user-info flow.
                if (code == null) {
                    setResult(1987, getIntent());
                    back();
                    return;
                }
                handleUserInfoCode(code);
            } else if (resp.transaction != null && "author".equals(resp.transaction)) {
                // 授权登录
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    String code = ((SendAuth.Resp) resp).code;
                    if (!TextUtils.isEmpty(code)) {
                        requestAccessToken(code);
                    } else {
                        sendAuthResult(false);
                        back();
                    }
                } else {
                    sendAuthResult(false);
                    back();
                }
            } else if (resp.transaction != null && "hotel_weixinLogin".equals(resp.transaction)) {
                // The code is handed to local receivers of "wx_login_result" with the errCode; on
                // failure only errCode is sent, so receivers must check it before reading code.
                if (resp.errCode== BaseResp.ErrCode.ERR_OK) {
                    String code = ((SendAuth.Resp) resp).code;
                    Intent intent = new Intent("wx_login_result");
                    intent.putExtra("code", code);
                    intent.putExtra("errCode", resp.errCode);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("wx_login_result");
                    intent.putExtra("errCode", resp.errCode);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                back();
            } else {
                // No errCode check here; a failed auth has a null code, which handleAuthCode turns
                // into message -1.
                String code = ((SendAuth.Resp) resp).code;
                handleAuthCode(code);
            }
        } else if (resp.transaction != null && "hybrid_needCallback".equals(resp.transaction)) {
            Intent intent = new Intent("wxShare_hybrid_needCallback");
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The data reports the open id, token and union id already stored, not values
                    // from this response.
                    String response = "{\"openId\":\"" + getOpenId() + "\",\"accessToken\":\"" + getAccessToken() +
                            "\",\"unionId\":\"" + getUnionId() + "\"}";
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
            // setPackage limits this global broadcast to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            back();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享结果返回
            String result = "";
            // A share reply without a tag closes the page with no toast and no broadcast.
            if (resp.transaction == null){
                back();
                return;
            }
            // Payment shares forward the raw errCode to receivers and show no toast.
            if (resp.transaction.equals("payment_share_pay_transaction")){
                Intent intent = new Intent("payment_share_pay_result_action");
                intent.putExtra("share_pay_result_code", resp.errCode);
                sendBroadcast(intent);
                back();
            } else {
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        result = getString(R.string.errcode_success);
                        // The experience broadcast goes out only for a successful share tagged
                        // "weixin_share_addexp" while a user is logged in.
                        if (resp.transaction.equals("weixin_share_addexp") && User.getInstance().isLogin()) {//app分享加经验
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
                // For tags containing "hotelRp", the toast shows the tag text with that marker
                // removed instead of the standard message; e.g. a tag "hotelRpAbc" shows "Abc".
                if (resp.transaction != null && resp.transaction.contains("hotelRp")) {// 酒店红包微信返回
                    Toast.makeText(this, resp.transaction.replace("hotelRp", ""), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                }
                back();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            // Forwards the business-view reply fields unchanged to local receivers of
            // "wx_payscore_result".
            WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;
            Log.i("WXEntryActivity", "WXOpenBussinessView=" + String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                    launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr, launchMiniProgramResp.businessType));
            Intent intent = new Intent("wx_payscore_result");
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("openId", launchMiniProgramResp.openId);
            intent.putExtra("extMsg", launchMiniProgramResp.extMsg);
            intent.putExtra("errStr", launchMiniProgramResp.errStr);
            intent.putExtra("businessType", launchMiniProgramResp.businessType);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            back();
        } else if (resp.getType() == ConstantsAPI.COMMAND_INVOICE_AUTH_INSERT) {
            // Completes the request sent by handleInvoiceAuth, forwarding errCode, wxOrderId and
            // errStr locally.
            WXInvoiceAuthInsert.Resp insertResp = (WXInvoiceAuthInsert.Resp) resp;
            Intent intent = new Intent("wx_invoice_auth_result");
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("wxOrderId", insertResp.wxOrderId);
            intent.putExtra("errStr", insertResp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            back();
        }
    }

    /**
     * Used for "author" logins when authForLogin is set. A valid user-info reply is saved and
     * success broadcast. An errcode or null reply posts message 20, and an exception broadcasts
     * failure. The finally block closes the page on every outcome, so the errcode case also
     * reaches back() again through message 20.
     */
    private void fetchUserInfo(final String accessToken, final String openId) {
        Thread fetchUserInfoThread = new Thread() {
            @Override
            public void run() {
                try {
                    String infoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                    byte[] responseBody = WXUtil.httpGet(infoUrl);
                    String result = new String(responseBody);
                    JSONObject infoJson = JSON.parseObject(result);
                    if (infoJson != null && !infoJson.containsKey("errcode")) {
                        saveUserInfo(infoJson.toJSONString());
                        // 授权成功
                        sendAuthResult(true);
                    } else {
                        sendFinishMessage();
                    }
                } catch (Exception e) {
                    // 授权失败
                    sendAuthResult(false);
                } finally {
                    back();
                }
            }
        };
        fetchUserInfoThread.start();
    }

    /**
     * Receivers of "wx_auth_action" read wx_auth_result: 2000 for success, 1000 for failure.
     */
    private void sendAuthResult(boolean isSuccess) {
        Intent wxAuthIntent = new Intent("wx_auth_action");
        if (isSuccess) {
            wxAuthIntent.putExtra("wx_auth_result", 2000);
        } else {
            wxAuthIntent.putExtra("wx_auth_result", 1000);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(wxAuthIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps its super call in begin and end instrumentation calls.
     */
    @Override
    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // Dialogs are dismissed before super.onStop so none stay attached once the page is hidden.
        dismissAllDialog(); super.onStop();
    }

    /**
     * Callable from the main thread (handler case 1) or a worker (handleAuthCode). The flag is set
     * before the thread starts, so a -1 arriving meanwhile does not close the page; it is not
     * cleared afterwards, since both outcomes, 10 and -2, close the page.
     */
    private void fetchUnionIdAndNotify(final String accessToken, final String openId) {
        isFetchingUnionId = true;
        Thread fetchUserInfoThread = new Thread() {
            @Override
            public void run() {
                try {
                    String infoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                    byte[] responseBody = WXUtil.httpGet(infoUrl);
                    String result = new String(responseBody);
                    JSONObject infoJson = JSON.parseObject(result);
                    if (infoJson != null && !infoJson.containsKey("errcode")) {
                        saveUserInfo(infoJson.toJSONString());
                        // A reply without unionid still posts code 10 with a null union id;
                        // saveUnionId then skips it and the handler proceeds as on success.
                        String unionId = infoJson.getString("unionid");
                        android.os.Message message = android.os.Message.obtain();
                        message.what = 10;
                        message.obj = unionId;
                        WXEntryActivity.this.handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-2);
                }
            }
        };
        fetchUserInfoThread.start();
    }
}
