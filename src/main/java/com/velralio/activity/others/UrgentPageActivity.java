/*
 * Hosts a web page in a WebView and bridges it to native screens and to login and WeChat sharing.
 * onCreate sets up the view with JavaScript, DOM storage, geolocation and no caching, exposes a JS
 * bridge as "ElongApp", and loads the "url" extra. Navigation the page requests arrives in onJump,
 * where jumpNative reads the query's "app" value and either opens a native page, starts login or
 * logout, sends a hotel or groupon details request, or reloads a rebuilt URL. Login and share
 * results come back through onActivityResult by request code. They end either in generateNewUrl,
 * which rebuilds unionLoginUrl with channel, session and version parameters, or in a reply to a
 * pending JS callback. onPageStarted keeps currentUrl and unionLoginUrl pointed at the latest http
 * page, and back() and generateNewUrl read them.
 */
package com.velralio.activity.others;

import com.velralio.android.auth.activity.LoginActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXUtil;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewHelper;
import com.dp.android.web.WebViewJsInteraction;
import com.qualerel.android.module.webapp.view.webapp.WebViewJumpNative;
import com.qualerel.android.module.webapp.view.webapp.WebViewObserver;
import com.velralio.entity.ApptojsLoginResult;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.entity.LoginData;
import com.velralio.entity.ShareData;
import com.velralio.entity.ShareToJsParam;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.android.home.entity.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.NetUtils;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrgentPageActivity extends BaseActivity implements WebViewObserver, WebViewJumpNative {
	private WebView m_webwiew;
	private WebViewClientImpl webViewClientImpl;
	/**
	 * Set in onCreate and returned by getInstance. onDestroy clears it only while it still points
	 * at the instance being destroyed, so destroying an older instance does not erase a newer one.
	 */
	private static UrgentPageActivity s_intance;
	private WebViewJsInteraction jsInteraction;
	/**
	 * The same id is passed to createWXAPI and to registerApp, so the two calls must stay in
	 * agreement.
	 */
	private static final String appId = "YOUR_WECHAT_APP_ID";
	private ImageView mShareButton;
	private Handler handler = new Handler();
	/**
	 * Matched against task.getId() in processTask to route each async JSON response to its
	 * handler.
	 */
	private static final int JSONTASK_HOTELDETAILS = 1;
	private static final int JSONTASK_GROUPONDETAILS = 2;
	/**
	 * Request codes for startActivityForResult; onActivityResult picks its branch by these values,
	 * not by resultCode.
	 */
	private static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
	private static final int ACTIVITY_LOGIN_FOR_GROUPN_ORDER = 1;
	private static final int ACTIVITY_LOGIN_FOR_LOGIN_UNION = 2;
	private static final int ACTIVITY_LOGOUT_FOR_LOGIN_UNION = 4;
	/**
	 * Public codes that onActivityResult also checks; WEIXIN_SHOUQUAN_BACK_req and
	 * WEIXIN_SHARE_BACK each have their own branch there.
	 */
	public static final int WEIXIN_SHOUQUAN_BACK_req = 3;
	public static final int WEIXIN_SHOUQUAN_BACK_resp = 4;
	public static final int WEIXIN_SHARE_BACK = 5;
	/**
	 * Static and replaced on every onCreate, so it always holds the handle made by the most recent
	 * instance.
	 */
	private static IWXAPI api;

	/**
	 * Holds the last http(s) URL that started loading. back() goes back through WebView history
	 * only once this is non-null.
	 */
	private String currentUrl;
	/**
	 * Written by onJump and onPageStarted, but only for http(s) URLs. It is the base that
	 * generateNewUrl rewrites and the fallback URL for unmatched "app" values in jumpNative.
	 */
	private String unionLoginUrl;
	/**
	 * Shown only on the first page start. Once it is set to null by an error, the close button or
	 * back(), it is never rebuilt, and later loads show only the inline progress bar.
	 */
	private CustomDialogBuilder m_loadingDialog;
	private HotelInfoRequestParam hotelDetailsParam;
	private HotelOrderSubmitParam hotelOrderSubmitParam;
	private HotelDetailsResponse hotelDetailsInfo;
	private boolean isDestroy;// set once onDestroy has run
	private LocalGrouponEntity localGrouponEntity;
	/**
	 * Starts true and is cleared on the first onPageStarted, so only the first load uses the modal
	 * dialog.
	 */
	private boolean isStartLoad = true;
	/**
	 * Kept across responses. handleGrouponDetails sets it only when InvoiceMode is 0 or 1, so any
	 * other mode keeps the text from an earlier product.
	 */
	private String invoiceMode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// The "title" extra becomes the header text; a missing extra passes null to setHeader.
		String header = intent.getStringExtra("title");
		setHeader(header);

		this.m_webwiew = (WebView) this.findViewById(R.id.webview_view);

		mShareButton = (ImageView) findViewById(R.id.common_head_add);

		mShareButton.setOnClickListener(new View.OnClickListener() {
			// 点击分享
			@Override
			public void onClick(View v) {
				// Sharing is left to the page: the button only calls the page's callshare()
				// function, which must exist on the loaded page.
				m_webwiew.loadUrl("javascript:callshare()");
			}
		});

		if (NetUtils.isWap()) {
			// On WAP connections, registers empty realm, username and password for the proxy host
			// so the WebView has stored credentials for that host.
			this.m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
		}

		s_intance = this;

		// Together with LOAD_NO_CACHE below, this means every load comes from the network rather
		// than from a cached copy.
		m_webwiew.clearCache(true);
		WebSettings ws = this.m_webwiew.getSettings();
		ws.setSupportZoom(true);
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(true);
		// 自适应屏幕
		ws.setLoadWithOverviewMode(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setDatabaseEnabled(true);
		// Utils derives the user agent from the WebView's own settings, so it must run after the
		// settings object is obtained.
		ws.setUserAgentString(Utils.getUserAgent(this, ws));

		// An app-private "database" directory is used as the geolocation database path.
		String dir = this.getApplicationContext().getDir("database", android.content.Context.MODE_PRIVATE).getPath();

		// enable navigator.geolocation
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dir);

		// enable Web Storage: localStorage, sessionStorage
		ws.setDomStorageEnabled(true);

		// The activity is passed as both observer and jump handler, so page start, finish and
		// error events and native jumps all come back to the methods below.
		webViewClientImpl = new WebViewClientImpl(this, this, m_webwiew);
		webViewClientImpl.setJumpNative(this);
		jsInteraction = new WebViewJsInteraction(m_webwiew, this, webViewClientImpl);
		// Makes jsInteraction callable from page script as the global object ElongApp; the JS
		// callbacks used by the login and share flows go through this object.
		m_webwiew.addJavascriptInterface(jsInteraction, "ElongApp");

		m_webwiew.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Geolocation is granted only to origins that pass the white-list check; the false
				// argument means the choice is not remembered for later requests.
				callback.invoke(origin, BaseAppInfoUtil.isUrlInWhiteList(origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		m_webwiew.setWebViewClient(webViewClientImpl);

		if (this != null) {
			// A loading dialog that cannot be dismissed by the user. The message index is
			// (int)(Math.random()*10), which is always 0 through 9; for example 0.73 becomes 7.
			m_loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
			m_loadingDialog.setCancelable(false);
			m_loadingDialog.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math.random() * 10)]);
			m_loadingDialog.setObserver(this);
			m_loadingDialog.setCloseButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Stops the load, dismisses the dialog and nulls it before calling back(), so
					// back() skips its own dismiss and goes back in history or finishes.
					if (m_webwiew != null && m_loadingDialog != null) {
						m_webwiew.stopLoading();
						m_loadingDialog.dismiss();
						m_loadingDialog = null;
						back();
					}
				}
			});
		}

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, appId);
		// Registers appId with the WeChat SDK so this instance can send share and auth requests.
		api.registerApp(appId);
		String url = intent.getStringExtra("url");
		m_webwiew.loadUrl(url);
	}

	public void clearCookie(Context context) {
		// The sync manager is created before CookieManager is used, which older platform versions
		// require. removeAllCookie clears cookies for every site the app's WebViews use, not only
		// the current page.
		CookieSyncManager.createInstance(context);
		if (CookieManager.getInstance() != null) {
			CookieManager.getInstance().removeAllCookie();
		}
	}

	/**
	 * Query map from the most recent jumpNative call, replaced on each jump.
	 */
	Map<String, String> jumpParam;

	@Override
	public void onJump(String url) {
		String param[] = url.split("[?]");

		if (url != null && url.startsWith("http")) {
			// An http(s) URL is recorded before the query check, so even a jump with no query
			// updates the base URL that generateNewUrl later uses.
			unionLoginUrl = url;
		}
		if (param.length < 2) {
			return;
		}
		jumpNative(url, param[1]);
	}

	private void jumpNative(String url, String param) {
		jumpParam = WebViewHelper.parseUrlParam(param);
		String app = jumpParam.get("app");
		// A missing or empty "app" value shows an error message and stops here.
		if (StringUtils.isEmpty(app)) {
			Utils.showInfo(this, null, "跳转参数错误");
			return;
		}
		// These values are accepted but do nothing, so the page stays where it is.
		if (app.equalsIgnoreCase("home") || app.equalsIgnoreCase("hotelsearch")
				|| app.equalsIgnoreCase("hotellist")) {
			return;
		} else if (app.equalsIgnoreCase("hoteldetail")) {
			String hotelId = "";
			String[] apps = url.split("/");
			if (5 < apps.length) {
				hotelId = apps[5];
			}
			if (hotelId.contains("?")) {
				hotelId = hotelId.substring(0, hotelId.indexOf("?"));
			}
			String checkInDate = jumpParam.get("checkindate");
			String checkOutDate = jumpParam.get("checkoutdate");
			String ref = jumpParam.get("ref");
			String atype = jumpParam.get("atype");
			String aid = jumpParam.get("aid");

			// If either date is missing, or the check-in date is past or unparsable, both dates
			// are replaced with today and tomorrow in yyyyMMdd form, even when a check-out date
			// was given.
			if (Utils.isEmptyString(checkInDate) || Utils.isEmptyString(checkOutDate) || isNotUseful(checkInDate)) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				checkInDate = Utils.formatDateString("yyyyMMdd", calendar.getTime());
				calendar.add(Calendar.DATE, 1);
				checkOutDate = Utils.formatDateString("yyyyMMdd", calendar.getTime());
			}
			if (!Utils.isEmptyString(hotelId)) {
				TabHomeActivity.gotoHotelDetailPage(this, hotelId, checkInDate, checkOutDate, 1007, ref, atype, aid);
			}
		} else if (app.equalsIgnoreCase("hotelorder")) {
			// Builds the order and details parameters from the query. The details parameter
			// becomes a fastjson object with extra flags, and the request runs asynchronously; its
			// response comes back through processTask under JSONTASK_HOTELDETAILS.
			hotelOrderSubmitParam = WebViewHelper.initHotelOrderSubmitPara(jumpParam);
			hotelDetailsParam = WebViewHelper.initHotelDetailPara(jumpParam);
			JSONObject value = (JSONObject) JSON.toJSON(hotelDetailsParam);
			value.put("isNewJavaApi", true);
			value.put("isGetRequest", true);
			value.put("Key", "YOUR_API_KEY");
			addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_HOTELDETAILS, AppConstants.SERVER_URL_NEWHOTEL,
					"getHotelDetailByRoomGroup", value, this, 0, 0));
		} else if (app.equalsIgnoreCase("tuandetail")) {
			// Tuandetail?prodId=123&ref=abc
			WebViewHelper.gotoGrouponDetails(this, url);
		} else if (app.equalsIgnoreCase("tuanorder")) {
			// Tuanorder?prodId=123&ref=abc 团详情接口返回
			getGrouponDetails(url);

		} else if (app.equalsIgnoreCase("edithotelOrder")) {
			// Returns OrderNo to the caller with RESULT_OK and closes through super.back(). This
			// skips this class's back(), which would only step back through WebView history.
			String OrderNo = jumpParam.get("OrderNo");
			Intent intent = new Intent();
			intent.putExtra("OrderNo", OrderNo);
			setResult(RESULT_OK, intent);
			super.back();

		} else if (app.equalsIgnoreCase("logout")) {
			// A logged-in user is sent to the account screen, and the reload happens in
			// onActivityResult once logout is confirmed. A user who is not logged in gets an
			// immediate reload without a token. If the plugin cannot be found, the error is only
			// logged.
			if (User.getInstance() != null && User.getInstance().isLogin()) {
				try {
					Intent intent = Mantis.getPluginIntent(this, RouteConfig.MyElongActivity.getPackageName(),
							RouteConfig.MyElongActivity.getAction());
					intent.putExtra("comefrom", "from_webview");
					startActivityForResult(intent, ACTIVITY_LOGOUT_FOR_LOGIN_UNION);
				} catch (PackageManager.NameNotFoundException e) {

					LogWriter.logException(BaseActivity.class.getSimpleName(), "", e);
				}

			} else {
				String loadurl = generateNewUrl(false);
				m_webwiew.loadUrl(loadurl);
			}
		} else if (app.equalsIgnoreCase("login") || app.equalsIgnoreCase("getsessiontoken")) {

			// With a live session token the page is reloaded with the token at once. Otherwise the
			// login screen opens and onActivityResult finishes the flow under
			// ACTIVITY_LOGIN_FOR_LOGIN_UNION.
			if (User.getInstance() != null && User.getInstance().isLogin()
					&& !StringUtils.isEmpty(User.getInstance().getSessionToken())) {

				String loadurl = generateNewUrl(true);
				m_webwiew.loadUrl(loadurl);
				return;
			}
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);

		} else {
			// Any other value reloads unionLoginUrl as it is, or a rebuilt URL carrying the
			// session token when the user is logged in with one.
			String newUrl = unionLoginUrl;
			if (User.getInstance() != null && User.getInstance().isLogin()
					&& !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
				newUrl = generateNewUrl(true);
			}
			m_webwiew.loadUrl(newUrl);
		}
	}

	/**
	 * 重新拼接联合登录地址：去掉原有的控制参数，追加渠道、会话（仅本应用的页面）和版本参数
	 */
	private String generateNewUrl(boolean isLgin) {
		// Stays empty when unionLoginUrl has no query part, so callers then load an empty string.
		String loadurl = "";

		String[] urlParam = unionLoginUrl.split("[?]");
		if (!StringUtils.isEmpty(unionLoginUrl) && urlParam.length >= 2) {
			String unionLoginUrlHead = urlParam[0];
			Map<String, String> params = WebViewHelper.parseUrlParam(urlParam[1]);
			Set<String> set = params.keySet();
			Iterator<String> itr = set.iterator();
			boolean isFirstParam = true;
			while (itr.hasNext()) {
				String key = itr.next();

				// The control keys app, sessiontoken, ref, clienttype and version are dropped
				// regardless of letter case, because they are appended again below with current
				// values. Empty keys are dropped too.
				if (StringUtils.isEmpty(key) || key.equalsIgnoreCase("app") || key.equalsIgnoreCase("sessiontoken")
						|| key.equalsIgnoreCase("ref") || key.equalsIgnoreCase("clienttype")
						|| key.equalsIgnoreCase("version")) {
					continue;
				}

				if (isFirstParam) {
					unionLoginUrlHead += "?" + key + "=" + params.get(key);
					isFirstParam = false;
				} else {
					unionLoginUrlHead += "&" + key + "=" + params.get(key);
				}
			}

			// If every key was dropped, ref has to open the query with '?', and all later
			// parameters then safely use '&'.
			if (isFirstParam) {
				loadurl = unionLoginUrlHead + "?ref=" + Utils.getChannelID();
			} else {
				loadurl = unionLoginUrlHead + "&ref=" + Utils.getChannelID();
			}

			// The session token is added only when it is requested and the original URL passes the
			// white-list check, so hosts outside the list never receive it.
			if (isLgin && User.getInstance() != null && BaseAppInfoUtil.isUrlInWhiteList(unionLoginUrl)) {
				loadurl += "&sessiontoken=" + User.getInstance().getSessionToken();
			}
			loadurl += "&clienttype=android";
			// The version text comes from the version_pattern resource filled with the package
			// versionName. If this fails, the failure is reported and the URL is returned without
			// a version.
			try {
				loadurl += "&version="
						+ String.format(getString(R.string.version_pattern), getPackageManager().getPackageInfo(
								getPackageName(), 0).versionName);
			} catch (Exception e) {
				LogWriter.sendCrashLogToServer(e, 0);
			}

		}

		return loadurl;
	}

	/***
	 * 根据产品Id 调用 团详情接口
	 */
	private void getGrouponDetails(String url) {
		// The "prodid" value must be an integer. A missing or non-numeric value makes
		// Integer.valueOf throw, and the catch below logs it without sending a request.
		String[] uriparms = url.split("[?]");
		Map<String, String> params = WebViewHelper.parseUrlParam(uriparms[1]);
		// Starts from the shared GET parameters and adds flags saying which product sections the
		// server should include; the result comes back through processTask under
		// JSONTASK_GROUPONDETAILS.
		JSONObject p = JSONInterfaceManager.getGetRequestParams();
		try {
			int prodId = Integer.valueOf(params.get("prodid"));
			p.put("ProdId", prodId);
			p.put("IsContainRoomTypes", true);
			p.put("IsContainCompressedPhotos", true);
			p.put("IsContainOriginalPhotos", false);

			p.put("IsContainPromotion", true);
			p.put("IsContainStores", true);
			p.put("IsContainCalender", true);
			p.put("IsContainCategories", true);
			p.put("containsStoresType", 1);

			p.put("IsContainProductAdditionRelations", true);
			p.put("IsContainStoreAdditionRelations", true);
			addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GROUPONDETAILS, AppConstants.SERVER_URL_NEWGROUPON,
					"productDetail", p, this, 0, 0));
		} catch (Exception e) {
			LogWriter.logException("", "", e);
		}
	}

	private void getHotelDetails(Object response) {
	}

	private void gotoGrouponOrderFillInPage() {
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.webview);
	}

	@Override
	public void back() {
		// Any loading dialog is dismissed first. The view steps back through web history only when
		// a page has loaded and there is history; otherwise the activity finishes.
		if (m_loadingDialog != null) {
			m_loadingDialog.dismiss();
			m_loadingDialog = null;
		}

		if (currentUrl != null && m_webwiew != null && m_webwiew.canGoBack()) {
			m_webwiew.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only http(s) URLs are recorded, so javascript: and other schemes do not replace the base
		// URL used for reloads.
		if (url != null && url.startsWith("http")) {
			currentUrl = url;
			unionLoginUrl = url;
		}
		// The first load shows the modal dialog and every later load shows the inline progress
		// bar. Hiding the error view means a retried load clears an earlier error page.
		if (isStartLoad) {
			if (m_loadingDialog != null) {
				m_loadingDialog.show();
			}
			isStartLoad = false;
		} else {
			findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.webview_error).setVisibility(View.GONE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The dialog is dismissed but kept, unlike in the error path, which drops it.
		if (m_loadingDialog != null) {
			m_loadingDialog.dismiss();
		}
		findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
	}

	/**
	 * 处理错误页
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Skipped once the activity is destroyed, so no views are touched afterwards. The error
		// view shown here is hidden again by the next onPageStarted.
		if (!isDestroy) {
			if (m_loadingDialog != null) {
				m_loadingDialog.dismiss();
				m_loadingDialog = null;
			}
			findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null before any onCreate and after the latest instance is destroyed.
	 */
	public static UrgentPageActivity getInstance() {
		return s_intance;
	}

	public void showShareBtn() {
		mShareButton.setVisibility(View.VISIBLE);
		mShareButton.setImageResource(R.drawable.share_selector);
	}

	public void goneShareBtn() {
		mShareButton.setVisibility(View.GONE);
	}

	@Override
	protected void processTask(BaseAsyncTask task, Object response) {

		int taskType = task.getType();
		int taskId = task.getId();
		// Responses that fail checkJsonResponse are dropped here and never reach
		// super.processTask.
		if (!checkJsonResponse(response)) {
			return;
		}

		// Only tasks of type 0 are routed by id; super.processTask still runs for every response
		// that passed the check.
		if (taskType == 0) {
			switch (taskId) {
			case JSONTASK_HOTELDETAILS:
				getHotelDetails(response);
				break;
			case JSONTASK_GROUPONDETAILS:
				handleGrouponDetails(response);
				break;
			default:
				break;
			}
		}
		super.processTask(task, response);
	}

	private void handleGrouponDetails(Object response) {
		// A missing ProductDetail object makes the method show the overdue message and stop.
		JSONObject grouponDetails = (JSONObject) response;
		JSONObject productDetailData = grouponDetails.getJSONObject("ProductDetail");
		if (Utils.isEmptyString(productDetailData)) {
			Utils.showInfo(this, null, getString(R.string.groupon_product_overdue));
			return;
		}
		// 过期产品 不能购买
		Long timeLeft = Math.round(productDetailData.getDoubleValue("LeftTime"));

		// LeftTime is rounded before the test. For example, -0.4 rounds to 0 and is still sold,
		// while -0.6 rounds to -1 and is rejected as overdue.
		if (timeLeft < 0) {
			Utils.showInfo(this, null, getString(R.string.groupon_product_overdue));
			return;
		}

		localGrouponEntity = new LocalGrouponEntity();

		// The usable-date range is stored joined by "-". The title below repeats the same range
		// with " - ", and it is assembled as HTML with <br/> between sections.
		localGrouponEntity.setUsableDate(Utils.formatJSONDate("yyyy年MM月dd日",
				productDetailData.getString("StartAvailableDate"))
				+ "-"
				+ Utils.formatJSONDate("yyyy年MM月dd日", productDetailData.getString("EndAvailableDate")));

		String title = "券使用有效期：";
		title += Utils.formatJSONDate("yyyy年MM月dd日", productDetailData.getString("StartAvailableDate"));
		title += " - ";
		title += Utils.formatJSONDate("yyyy年MM月dd日", productDetailData.getString("EndAvailableDate"));

		int aheadDays = productDetailData.getIntValue("AheadDays");
		if (aheadDays > 0) {
			title += "<br/>预约提醒：为保证质量，请至放提前" + aheadDays + "天预约";
		}
		String qiandianUrl = productDetailData.getString("QiandianUrl");
		localGrouponEntity.setQiandianUrl(qiandianUrl);
		String exNotApplicableDate = productDetailData.getString("NotApplicableDate");
		if (!Utils.isEmptyString(exNotApplicableDate)) {
			title += "<br/>券不可使用日期：有效期内" + exNotApplicableDate + "不可用";
		}
		String temString = productDetailData.getString("ContactPhone");
		if (!TextUtils.isEmpty(temString)) {
			// A ContactPhone that starts with a digit is shown as a booking phone number. Anything
			// else is read as "no phone booking", with a link to QiandianUrl when one is given.
			if (Character.isDigit(temString.charAt(0))) {
				title += "<br/>预约提醒：" + productDetailData.getString("ContactPhone");
				if (productDetailData.getIntValue("AheadDays") > 0) {
					title += "  为保证服务质量，请至少提前" + productDetailData.getIntValue("AheadDays") + "天预订";
				}
			} else {
				if (StringUtils.isNotEmpty(qiandianUrl)) {
					title += "<br/>本产品不支持电话预约,<a href=\"" + qiandianUrl + "\">请点击预约</a>";
				} else {

					title += "<br/>本产品不支持电话预约";
				}
				if (productDetailData.getIntValue("AheadDays") > 0) {
					title += "  为保证服务质量，请至少提前" + productDetailData.getIntValue("AheadDays") + "天预订";
				}
			}
		}
		if (productDetailData.getIntValue("InvoiceMode") == 0) {

			invoiceMode = productDetailData.getString("HotelInvoiceModeTips");
		} else if (productDetailData.getIntValue("InvoiceMode") == 1) {

			invoiceMode = "发票：本产品发票由艺龙旅行提供";
		}

		// Version 3 products build their sections from ProductAdditionRelations; every other
		// version appends the ready-made OldContainServers and OldSpecialTips text.
		if (productDetailData.getIntValue("Version") == 3) // 新的参数信息
		{
			JSONArray additionJsonArray = productDetailData.getJSONArray("ProductAdditionRelations");
			String specialTips = "";
			String containServers = "";
			String scene = "";
			String roomArea = "";
			String internetService = "";
			String bedType = "";
			String roomTypeName = "";
			// Each relation is routed by ProductAdditionType and null entries are skipped.
			// Repeated values are joined with "，", SpecialTips are concatenated with no separator,
			// and the last RoomArea replaces earlier ones with a unit added.
			for (int i = 0; i < additionJsonArray.size(); i++) {
				JSONObject additionItemJson = additionJsonArray.getJSONObject(i);
				if (additionItemJson == null) {
					continue;
				}
				String proType = additionItemJson.getString("ProductAdditionType");
				String proNameCn = additionItemJson.getString("ProductAdditionNameCn");
				String proNameEn = additionItemJson.getString("ProductAdditionNameEn");
				String proVal = additionItemJson.getString("ProductAdditionValue");
				String proTypeName = additionItemJson.getString("ProductAdditionTypeName");
				if ("InternetService".equals(proType)) {
					internetService += ("".equals(internetService) ? "" : "，") + proNameCn;
				} else if ("BedType".equals(proType)) {
					bedType += ("".equals(bedType) ? "" : "，") + proNameCn;
				} else if ("Scene".equals(proType)) {
					scene += ("".equals(scene) ? "" : "，") + proNameCn;
				} else if ("SpecialTips".equals(proType)) {
					specialTips += ("".equals(specialTips) ? "" : "") + proVal;
				} else if ("HotelExclusive".equals(proType) && "RoomTypeName".equals(proNameEn)) {
					roomTypeName += ("".equals(roomTypeName) ? "" : "，") + proVal;
				} else if ("HotelExclusive".equals(proType) && "RoomArea".equals(proNameEn)) {
					roomArea = proVal + "平方米";
				} else if ("HotelExclusive".equals(proType) && "HotelService".equals(proNameEn)) {
					containServers += ("".equals(containServers) ? "" : "，") + proVal;
				}
			}
			JSONArray storeAdditionRelations = productDetailData.getJSONArray("StoreAdditionRelations");
			String storeAdditionNameCn = "";
			for (int i = 0; i < storeAdditionRelations.size(); i++) {
				JSONObject storeAdditionItemJson = storeAdditionRelations.getJSONObject(i);
				if (storeAdditionItemJson == null) {
					continue;
				}
				String proNameCn = storeAdditionItemJson.getString("StoreAdditionNameCn");
				storeAdditionNameCn += ("".equals(storeAdditionNameCn) ? "" : "，") + proNameCn;
			}
			// Sections are appended in a fixed order, and each one only when it has text.
			if (!"".equals(roomTypeName)) {
				title += "<br/>房型：" + roomTypeName;
			}
			if (!"".equals(bedType)) {
				title += "<br/>床类：" + bedType;
			}
			if (!"".equals(internetService)) {
				title += "<br/>上网服务：" + internetService;
			}
			if (!"".equals(roomArea)) {
				title += "<br/>房屋面积：" + roomArea;
			}
			if (!"".equals(scene)) {
				title += "<br/>景观：" + scene;
			}
			if (!"".equals(invoiceMode)) {
				title += "<br/>" + invoiceMode;
			}
			if (!"".equals(storeAdditionNameCn)) {
				title += "<br/>酒店设施：" + storeAdditionNameCn;
			}
			if (!"".equals(containServers)) {
				title += "<br/>酒店服务：" + containServers;
			}
			if (!"".equals("")) {
				title += "<br/>开业时间：";
			}
			if (!"".equals(specialTips)) {
				title += "<br/>特别提示：" + specialTips;
			}
		} else {
			String containServers = productDetailData.getString("OldContainServers");
			String specialTips = productDetailData.getString("OldSpecialTips");
			if (!"".equals(containServers)) {
				title += "<br/>" + containServers;
			}
			if (!"".equals(specialTips)) {
				title += "<br/>" + specialTips;
			}
		}

		localGrouponEntity.setTitle(title);
		localGrouponEntity.setGrouponId(productDetailData.getIntValue("GrouponID"));
		localGrouponEntity.setProdId(productDetailData.getIntValue("ProdId"));
		localGrouponEntity.setProdName(productDetailData.getString("ProdName"));
		localGrouponEntity.setPayType(productDetailData.getIntValue("ProdType"));
		localGrouponEntity.setSalePrice(productDetailData.getDoubleValue("SalePrice"));
		localGrouponEntity.setByLimit(productDetailData.getIntValue("SingleOrderBuyLimit"));
		Object obj = productDetailData.get("ExpressFee");
		// When the response has no ExpressFee key at all, a fee of 10 is used; if the key is
		// present, its value is used even when it is 0.
		localGrouponEntity.setExpressFee(obj == null ? 10 : productDetailData.getDoubleValue("ExpressFee"));
		localGrouponEntity.setInvoiceMode(productDetailData.getIntValue("InvoiceMode"));
		localGrouponEntity.setEndSaleDate(productDetailData.getString("EndSaleDate"));
		JSONArray stores = productDetailData.getJSONArray("Stores");
		localGrouponEntity.setTelNo(productDetailData.getString("ContactPhone"));
		// Only the first store's address is stored.
		if (!Utils.isEmptyString(stores) && stores.size() > 0) {
			if (!Utils.isEmptyString(stores.getJSONObject(0))) {
				JSONObject address = stores.getJSONObject(0);
				localGrouponEntity.setAddress(address.getString("Address"));
			}
		}
		// A user who is not logged in is sent to login with the entity attached, and the flow
		// resumes in onActivityResult under ACTIVITY_LOGIN_FOR_GROUPN_ORDER. If User.getInstance()
		// is null, the login step is skipped.
		if (User.getInstance() != null && !User.getInstance().isLogin()) {
			MobclickAgent.onEvent(this, "Event_Groupon_Login");
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("comefrom", ACTIVITY_LOGIN_FOR_LOGIN_UNION);
			Bundle bundle = new Bundle();
			bundle.putSerializable("LocalGrouponEntity", localGrouponEntity);
			intent.putExtras(bundle);
			startActivityForResult(intent, ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
		} else {
			gotoGrouponOrderFillInPage();
		}

	}

	/**
	 * Returns false when Utils.getDaysBetween(checkIn, now) is zero or more, and true when it is
	 * negative or when the text is not in yyyyMMdd form.
	 */
	private boolean isNotUseful(String checkInDate) {

		try {
			String dateString = checkInDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

			Date checkInDateFormat = sdf.parse(dateString);
			Calendar checkInCalendar = Calendar.getInstance();
			checkInCalendar.setTime(checkInDateFormat);

			Calendar nowCalendar = Calendar.getInstance();
			nowCalendar.setTimeInMillis(System.currentTimeMillis());

			return Utils.getDaysBetween(checkInCalendar, nowCalendar) >= 0 ? false : true;
		} catch (ParseException e) {
			LogWriter.logException("WebViewActivity", "", e);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// resultCode is ignored in every branch, which act on the current login state instead.
		// This branch sends the hotelOrderSubmitParam from the last hotelorder jump as JSON to the
		// order screen.
		if (requestCode == ACTIVITY_LOGIN_FOR_ORDER) {
			if (User.getInstance().isLogin()) {
				Intent intent2 = null;
				try {
					intent2 = Mantis.getPluginIntent(this, RouteConfig.HotelOrderActivity.getPackageName(),
							RouteConfig.HotelOrderActivity.getAction());
					intent2.putExtra("HotelOrderSubmitParam", JSON.toJSONString(hotelOrderSubmitParam));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				startActivity(intent2);
			}
			super.onActivityResult(requestCode, resultCode, intent);
		} else if (requestCode == ACTIVITY_LOGIN_FOR_GROUPN_ORDER) {
			if (User.getInstance().isLogin()) {
				gotoGrouponOrderFillInPage();
			}
		} else if (requestCode == WEIXIN_SHOUQUAN_BACK_req) {
			// The WeChat unionid saved in preferences decides whether the share dialog opens or a
			// warning toast appears.
			String openId = getPrefrences().getString("weixin_unionid", null);
			if (!TextUtils.isEmpty(openId)) {
				WXUtil.shareHongbaoToWeiXinDialog(this, webViewClientImpl.getShareContent(), webViewClientImpl);
			} else {
				Toast.makeText(this, UrgentPageActivity.this.getString(R.string.weixin_code_warning), Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == WEIXIN_SHARE_BACK) {
			String openId = getPrefrences().getString("weixin_unionid", null);
			String sessionToken = getPrefrences().getString("weixin_sessiontoken", null);
			String weixin_openId = getPrefrences().getString("weixin_openid", null);
			// A stored unionid first reports success to the page's pending JS callback with
			// platform "1" and the stored ids. It then shares to a WeChat friend when
			// ShareUtils.pendingIndex is 0, and to the friend circle otherwise.
			if (!StringUtils.isEmpty(openId)) {
				ShareToJsParam shareToJsParam = new ShareToJsParam();
				shareToJsParam.setIsSuccess("true");
				shareToJsParam.setPlatformType("1");
				ShareData sharedata = new ShareData();
				sharedata.setOpenid(weixin_openId);
				sharedata.setSessionToken(sessionToken);
				sharedata.setUnionId(openId);
				shareToJsParam.setParameter(sharedata);
				String param = JSON.toJSONString(shareToJsParam);
				String callBack = WebViewJsInteraction.jsInteraction.getCallBack();
				WebViewJsInteraction.jsInteraction.callbackJs(callBack, param);
				if (ShareUtils.pendingIndex == 0) {
					WXUtil.shareHongbaoToWeixinFriend(UrgentPageActivity.this,
							WebViewJsInteraction.jsInteraction.getParam());
				} else {
					WXUtil.shareHongbaoToWeiXinFriendCircle(UrgentPageActivity.this,
							WebViewJsInteraction.jsInteraction.getParam());
				}
			}
		} else if (requestCode == ACTIVITY_LOGIN_FOR_LOGIN_UNION) {
			// Once a token exists, the page is reloaded with it when no JS callback is pending.
			// Otherwise the pending callback is answered through jsToAppLogin, which now finds the
			// user logged in.
			if (!StringUtils.isEmpty(User.getInstance().getSessionToken())) {
				if (StringUtils.isEmpty(webViewClientImpl.getCallback())) {
					String loadurl = generateNewUrl(true);
					m_webwiew.loadUrl(loadurl);
				} else {
					jsToAppLogin(webViewClientImpl.getCallback());
				}
			}

		} else if (requestCode == ACTIVITY_LOGOUT_FOR_LOGIN_UNION) {
			// The reload without a token happens only if the user actually logged out on the
			// account screen.
			if (User.getInstance().isLogin())
				return;
			String loadurl = generateNewUrl(false);
			m_webwiew.loadUrl(loadurl);
		}
	}

	public class JSInterface {
		private Handler handler = null;

		public JSInterface(Handler handler) {
			this.handler = handler;
		}

		private void gotoHotelDetailPage(String hotelid) {
			TabHomeActivity.gotoHotelDetailPage(UrgentPageActivity.this, hotelid);
		}

		/**
		 * The hotel detail screen is opened from a Runnable posted to the handler, so it runs on
		 * the handler's looper thread instead of the thread that called this method.
		 */
		public void openHotelDetailPage(final String hotelid) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					gotoHotelDetailPage(hotelid);
				}
			});
		}

	}

	public void clearWebViewCook() {
		// The static instance is used as the Context, so this depends on getInstance() returning a
		// live activity.
		clearCookie(getInstance());
	}

	public void jsToAppLogin(String callback) {
		// A user who is logged in with a token gets an immediate JS reply with error 0, the
		// session token and the card number. Otherwise the callback is stored on webViewClientImpl
		// and login opens; onActivityResult reads the stored callback and calls this method again.
		if (User.getInstance() != null && User.getInstance().isLogin()
				&& !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
			ApptojsLoginResult loginResult = new ApptojsLoginResult();
			loginResult.setError(0);
			LoginData loginData = new LoginData();
			loginData.setSession_token(User.getInstance().getSessionToken());
			loginData.setCardno("" + User.getInstance().getCardNo());
			loginResult.setData(loginData);
			String json = JSON.toJSONString(loginResult);
			jsInteraction.callbackJs(callback, json);

		} else {

			Intent intent = new Intent(this, LoginActivity.class);
			webViewClientImpl.setCallback(callback);
			startActivityForResult(intent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
		}
	}

	public void jsToAppgetSessionToken(String callback) {
		// Always replies with error 0 and never opens login; a user who is not logged in gets
		// empty card and token strings, so the page has to test the token itself.
		ApptojsLoginResult apptojsResult = new ApptojsLoginResult();
		LoginData loginData = new LoginData();
		apptojsResult.setData(loginData);
		apptojsResult.setError(0);

		if (User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
			loginData.setSession_token(User.getInstance().getSessionToken());
			loginData.setCardno("" + User.getInstance().getCardNo());
		} else {
			loginData.setCardno("");
			loginData.setSession_token("");
		}
		String json = JSON.toJSONString(apptojsResult);
		jsInteraction.callbackJs(callback, json);
		return;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed but kept, and the shared isShareToJs flag is reset each time the
		// activity is paused.
		if (m_loadingDialog != null) {
			m_loadingDialog.dismiss();
		}
		WebViewJsInteraction.isShareToJs = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after the base teardown; onReceivedError checks it to avoid touching views once the
		// activity is destroyed.
		isDestroy = true;
		if (s_intance == this) {
			s_intance = null;
		}
	}

	@Override
	public void preFinish() {
		// Drops the WebView reference before the base finish logic; back() and the dialog close
		// listener both check for null before using it.
		m_webwiew = null;
		super.preFinish();
	}
}
