/*
 * Hosts a WebView page and bridges it to native screens, login and picture upload. onCreate reads
 * the intent, may append order query parameters, sets up the WebView and its clients, and loads
 * the URL. Page events come back through the WebViewObserver callbacks (onPageStarted,
 * onPageFinished, onReceivedError), and app-style links come back through onJump, which hands off
 * to jumpNative. Native results return either through processTask, for the hotel and groupon
 * requests, or through onActivityResult. Those steps share state on the instance: jumpParam,
 * unionLoginUrl and the pending H5 call objects must still hold the values they had when the
 * request or sub-activity started.
 */
package com.velralio.activity.others;

import com.velralio.android.auth.activity.LoginActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.dp.android.webapp.entity.navbar.NavBarParamsObject;
import com.dp.android.webapp.entity.navbar.NavbarTagObject;
import com.dp.android.webapp.entity.user.params.H5LoginParamsObject;
import com.dp.android.webapp.utils.WebappHandler;
import com.dp.android.webapp.utils.cbhandler.UserCallBackHandler;
import com.dp.android.webview.WebAppImpl;
import com.qualerel.android.module.webapp.entity.base.PayCreditcardParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.ApptojsLoginResult;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.entity.LoginData;
import com.velralio.entity.ShareData;
import com.velralio.entity.ShareToJsParam;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.android.home.entity.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.entity.hotel.Room;
import com.velralio.entity.hotel.RoomGroup;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.Bimp;
import com.velralio.utils.NetUtils;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.velralio.utils.UploadUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements WebViewObserver, WebViewJumpNative {

	/**
	 * Task ids passed to JSONAsyncTask.execTask; processTask matches them against task.getId() to
	 * pick the response handler.
	 */
	private static final int JSONTASK_HOTELDETAILS = 1;
	private static final int JSONTASK_GROUPONDETAILS = 2;

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each one
	 * chooses what happens after the login or account screen closes.
	 */
	private static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
	private static final int ACTIVITY_LOGIN_FOR_GROUPN_ORDER = 1;
	private static final int ACTIVITY_LOGIN_FOR_LOGIN_UNION = 2;
	private static final int ACTIVITY_LOGOUT_FOR_LOGIN_UNION = 4;
	/**
	 * Public request codes that onActivityResult also matches. TAKE_PICTURE and SELECT_PICTURE are
	 * written in octal form but equal 6 and 7.
	 */
	public static final int WEIXIN_SHOUQUAN_BACK_req = 3;
	public static final int WEIXIN_SHOUQUAN_BACK_resp = 4;
	public static final int WEIXIN_SHARE_BACK = 5;
	public static final int TAKE_PICTURE = 06;
	public static final int SELECT_PICTURE = 07;

	/**
	 * Set in onCreate and nulled in preFinish. Handlers that run late, such as the loading
	 * dialog's close button, check it for null first.
	 */
	private WebView m_webwiew;
	private WebViewJsInteraction jsInteraction;
	private WebViewClientImpl webViewClientImpl;
	private CustomDialogBuilder m_loadingDialog;
	/**
	 * True only until the first onPageStarted. That first load shows the modal loading dialog, and
	 * every later load shows only the inline progress bar.
	 */
	private boolean isStartLoad = true;
	/**
	 * Read by the home button listener; value 1 sends the user to the tab home and selects tab
	 * index 3, and any other value does nothing.
	 */
	private int homeType;
	private LinearLayout mCommonTitleContainer;
	private TextView mCloseButton;
	private ImageView mHomeButton;
	private ImageView mShareButton;
	private TextView rightTextButton;
	/**
	 * Last created instance, returned by getInstance. onDestroy clears it only if it still points
	 * at the instance being destroyed.
	 */
	private static WebViewActivity s_intance;
	private HotelDetailsResponse hotelDetailsInfo;
	private HotelInfoRequestParam hotelDetailsParam;
	private HotelOrderSubmitParam hotelOrderSubmitParam;
	private LocalGrouponEntity localGrouponEntity;
	private String invoiceMode = "";
	/**
	 * Base URL that generateNewUrl rebuilds with login parameters. It is updated by onPageStarted
	 * and by onJump for http(s) URLs.
	 */
	private String unionLoginUrl;
	private boolean isNeedHead;
	private boolean isDisplayClose;
	/**
	 * Last http(s) URL seen in onPageStarted. back() reads its app= markers to decide where the
	 * back key goes.
	 */
	private String currentUrl;
	/**
	 * Query parameters of the last app link handled by jumpNative. getHotelDetails reads "roomid"
	 * from it when the detail response arrives, so a newer jump before that response would change
	 * which room is matched.
	 */
	Map<String, String> jumpParam;
	/**
	 * Set in onDestroy so that onReceivedError does not touch views after the activity is gone.
	 */
	private boolean isDestroy;
	private WebAppImpl webApp;
	/**
	 * Pending page calls, kept until a native screen or a tap completes them. h5LoginObject is
	 * answered in onActivityResult, and navbarClickObject is answered in prepareNavbarClick's
	 * listener.
	 */
	private H5CallTObject<H5LoginParamsObject> h5LoginObject;
	private H5CallTObject<PayCreditcardParamsObject> payCallObject;
	private H5CallTObject<NavBarParamsObject> navbarClickObject;

	private static final String appId = "YOUR_WECHAT_APP_ID";
	private static IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");

		// A URL carrying screenType=cross is forwarded to VRWebViewActivity with the same extras.
		// The check on the instance type stops the VR subclass from forwarding to itself.
		if (url != null && url.contains("screenType=cross") && !(this instanceof VRWebViewActivity)) {
			Intent i = new Intent(getIntent());
			i.setComponent(new ComponentName(this, VRWebViewActivity.class));
			startActivity(i);
			this.finish();
		}

		// An empty or missing URL closes the screen at once, so all WebView setup below assumes a
		// non-empty url.
		if (StringUtils.isEmpty(url)) {
			finish();
		} else {
			homeType = intent.getIntExtra("homeType", 0);
			isDisplayHead(intent);
			isDisplayHongbaocomeCloseButton(intent);
			setHeader(title);

			m_webwiew = (WebView) findViewById(R.id.webview_view);
			initCloseButton();
			initShareButton();
			initHomeButton();

			// On a WAP connection, HTTP auth is registered for the proxy host from NetUtils.
			if (NetUtils.isWap()) {
				m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(),
						"", "", "");
			}

			s_intance = this;
			String orderId = intent.getStringExtra("orderId");
			String sessionToken = intent.getStringExtra("sessionToken");
			String unionId = intent.getStringExtra("unionId");
			long t = System.currentTimeMillis();
			if (!Utils.isEmptyString(orderId)
					&& !Utils.isEmptyString(sessionToken)
					&& !Utils.isEmptyString(unionId)) {
				if (!url.contains("?")) {
					url = url + "?orderid=" + orderId + "&sessiontoken="
							+ sessionToken + "&unionid=" + unionId + "&t=" + t;
				} else {
					url = url + "&orderid=" + orderId + "&sessiontoken="
							+ sessionToken + "&unionid=" + unionId + "&t=" + t;
				}
			}

			// The cache is cleared and LOAD_NO_CACHE is set, so every page is fetched from the
			// network.
			m_webwiew.clearCache(true);
			WebSettings webSettings = m_webwiew.getSettings();

			webSettings.setSupportZoom(true);
			webSettings.setJavaScriptEnabled(true);

			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDatabaseEnabled(true);
			webSettings.setUserAgentString(Utils.getUserAgent(this, webSettings));
			// The geolocation database lives in the app-private "database" directory that getDir
			// creates.
			String dbPath = getApplicationContext().getDir("database",
					Context.MODE_PRIVATE).getPath();
			webSettings.setGeolocationEnabled(true);
			webSettings.setGeolocationDatabasePath(dbPath);
			webSettings.setDomStorageEnabled(true);

			// The subclassed client applies the same screenType=cross forwarding to in-page
			// navigation. It stops the current load, passes the new URL as the "url" extra, and
			// returns true so the WebView does not also load it.
			webViewClientImpl = new WebViewClientImpl(this, this, m_webwiew) {
				@Override
				public boolean shouldOverrideUrlLoading(final WebView view,
						String url) {
					if (url != null && url.contains("screenType=cross")
							&& !(WebViewActivity.this instanceof VRWebViewActivity)) {
						view.stopLoading();
						Intent intent = new Intent(WebViewActivity.this.getIntent());
						intent.setComponent(new ComponentName(
								WebViewActivity.this,
								VRWebViewActivity.class));
						intent.putExtra("url", url);
						WebViewActivity.this.startActivity(intent);

						return true;
					}
					return super.shouldOverrideUrlLoading(view, url);
				}
			};
			
			// This activity is the WebViewJumpNative target, so app links the client intercepts
			// arrive in onJump.
			webViewClientImpl.setJumpNative(this);

			jsInteraction = new WebViewJsInteraction(m_webwiew, this,
					webViewClientImpl);
			// The bridge object is exposed to page JavaScript under a fixed name. It also keeps
			// the callback name, the captured photo file and the picture count that
			// onActivityResult reads.
			m_webwiew.addJavascriptInterface(jsInteraction, "ElongApp");
			// Set only on this path, and used by onActivityResult and by the navbar callbacks to
			// answer the page.
			webApp = new WebAppImpl(this, m_webwiew, null, url);

			m_webwiew.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onGeolocationPermissionsShowPrompt(String origin,
						GeolocationPermissions.Callback callback) {
					// Geolocation is granted only to origins that BaseAppInfoUtil.isUrlInWhiteList
					// accepts, and the last argument false means the answer is not remembered.
					callback.invoke(origin, BaseAppInfoUtil.isUrlInWhiteList(origin), false);
					super.onGeolocationPermissionsShowPrompt(origin, callback);
				}

			});

			m_webwiew.setWebViewClient(webViewClientImpl);
			if (WebViewActivity.this != null) {
				m_loadingDialog = new CustomDialogBuilder(
						WebViewActivity.this,
						CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
				m_loadingDialog.setCancelable(false);
				// The tip index is (int)(Math.random()*10), which is 0 to 9, so LOADINGDYNAMICTIPS
				// must hold at least ten entries.
				m_loadingDialog.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math
						.random() * 10)]);
				m_loadingDialog.setObserver(this);
				// The close button on the loading dialog stops the load, drops the dialog and runs
				// this class's back(). The null checks make a second tap, or a tap after
				// preFinish, do nothing.
				m_loadingDialog.setCloseButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != m_webwiew && null != m_loadingDialog) {
							m_webwiew.stopLoading();
							m_loadingDialog.dismiss();
							m_loadingDialog = null;
							back();
						}
					}
				});
			}
			// The WXAPI handle is static and re-registered on every onCreate, so the newest
			// instance's context is the one it holds.
			api = WXAPIFactory.createWXAPI(this, appId);
			api.registerApp(appId);
			m_webwiew.loadUrl(url);
			eventReport(url);
		}
	}

	private void eventReport(String url) {
		if(url.contains("http://")){
			url = url.replace("http://", "");
		}
		if(url.contains("https://")){
			url = url.replace("https://", "");
		}
		String pagename = "";
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String[] items = url.split("/");
		if (items != null && items.length > 1) {
			if (items.length == 2) {
				pagename = items[1];
			} else if (items.length >= 3) {
				String sndItem = items[2];
				// Any second path segment that contains "fhotel" is reported as just "fhotel", so
				// its variants share one page name.
				if (sndItem.contains("fhotel")) {
					sndItem = "fhotel";
				}
				pagename = items[1] + "/" + sndItem;
			}
			// Only the composed page name loses its query part. "host/list?a=1" gives "list".
			if (pagename.contains("?")) {
				String[] splists = pagename.split("\\?");
				if (splists.length > 1) {
					pagename = splists[0];
				}
			}
		}
		if (!TextUtils.isEmpty(pagename)) {
			EventReportTools.sendPageOpenEvent(pagename,
					TabHomeActivity.COUNTLY_ROOT_TEXT);
		}
	}

	/**
	 * 获取当前实例
	 * 
	 * @return WebViewActivity
	 */
	public static WebViewActivity getInstance() {
		return s_intance;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url != null && url.startsWith("http")) {
			currentUrl = url;
			unionLoginUrl = url;
		}
		if (isStartLoad) {
			if (m_loadingDialog != null)
				m_loadingDialog.show();
			isStartLoad = false;
		} else
			findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
		findViewById(R.id.webview_error).setVisibility(View.GONE);
	}

	/*
	 * 根据url参数中的app跳转到对应的原生页面或重新加载网页
	 */
	private void jumpNative(String url, String urlParams) {
		// Routes on the "app" query value, compared case-insensitively. home, hotelsearch and
		// hotellist are ignored, several values open native screens, login and logout reload the
		// page, and any unknown value reloads unionLoginUrl.
		jumpParam = WebViewHelper.parseUrlParam(urlParams);
		String app = jumpParam.get("app");
		if (StringUtils.isEmpty(app))
			Utils.showInfo(this, null, "跳转参数错误");
		else {
			if (app.equalsIgnoreCase("home") || app.equalsIgnoreCase("hotelsearch")
					|| app.equalsIgnoreCase("hotellist")) {
				// 这些页面不做处理
			} else if (app.equalsIgnoreCase("hoteldetail")) {
				String hotelid = "";
				String ss[] = url.split("/");
				if (5 < ss.length) {
					hotelid = ss[5];
				}
				if (hotelid.contains("?")) {
					hotelid = hotelid.substring(0, hotelid.indexOf("?"));
				}
				String startDate = jumpParam.get("checkindate");
				String endDate = jumpParam.get("checkoutdate");
				String ref = jumpParam.get("ref");
				String atype = jumpParam.get("atype");
				String aid = jumpParam.get("aid");
				// A missing check-in or check-out date, or a check-in date that isNotUseful
				// rejects, is replaced by today and tomorrow in yyyyMMdd format.
				if (Utils.isEmptyString(startDate)
						|| Utils.isEmptyString(endDate) || isNotUseful(startDate)) {
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					startDate = Utils.formatDateString("yyyyMMdd",
							cal.getTime());
					cal.add(Calendar.DATE, 1);
					endDate = Utils.formatDateString("yyyyMMdd",
							cal.getTime());
				}
				if (!Utils.isEmptyString(hotelid))
					TabHomeActivity.gotoHotelDetailPage(this, hotelid,
							startDate, endDate, 1007, ref, atype, aid);
			} else if (app.equalsIgnoreCase("ihoteldetail")) {
				String hotelid = "";
				String ss[] = url.split("/");
				if (5 < ss.length) {
					hotelid = ss[5];
				}
				if (hotelid.contains("?")) {
					hotelid = hotelid.substring(0, hotelid.indexOf("?"));
				}
				String startDate = jumpParam.get("checkInDate");
				String endDate = jumpParam.get("checkOutDate");
				String ref = jumpParam.get("ref");
				if (!Utils.isEmptyString(hotelid)) {
					TabHomeActivity.gotoIHotelDetailPage(this, hotelid,
							startDate, endDate, ref);
				}
			} else if (app.equalsIgnoreCase("hotelorder")) {
				// Builds the order parameters and sends the hotel detail request. The room itself
				// is chosen later, in getHotelDetails, once processTask delivers the response for
				// JSONTASK_HOTELDETAILS.
				hotelOrderSubmitParam = WebViewHelper
						.initHotelOrderSubmitPara(jumpParam);
				hotelDetailsParam = WebViewHelper.initHotelDetailPara(
						jumpParam);
				JSONObject object = (JSONObject) JSON
						.toJSON(hotelDetailsParam);
				object.put("isNewJavaApi", true);
				object.put("isGetRequest", true);
				object.put("Key", AppConstants.API_KEY);
				addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_HOTELDETAILS,
						AppConstants.SERVER_URL_NEWHOTEL,
						"getHotelDetailByRoomGroup", object, WebViewActivity.this, 0, 0));
			} else if (app.equalsIgnoreCase("tuandetail")) {
				WebViewHelper.gotoGrouponDetails(this, url);
			} else if (app.equalsIgnoreCase("tuanorder")) {
				getGrouponDetails(url);
			} else if (app.equalsIgnoreCase("edithotelOrder")) {
				// Hands the order number back to the caller with RESULT_OK. It calls
				// BaseActivity.back() directly, skipping this class's back() and its URL-based
				// routing.
				String orderNo = "";
				orderNo = jumpParam.get("OrderNo");
				Intent intent = new Intent();
				intent.putExtra("OrderNo", orderNo);
				WebViewActivity.this.setResult(RESULT_OK, intent);
				WebViewActivity.super.back();
			} else if (app.equalsIgnoreCase("logout")) {
				// When nobody is logged in, the page simply reloads without a session token.
				// Otherwise the account screen opens, and its result under
				// ACTIVITY_LOGOUT_FOR_LOGIN_UNION reloads the page if the user logged out.
				if ((User.getInstance() == null)
						|| (!User.getInstance().isLogin())) {
					String newUrl = generateNewUrl(false);
					m_webwiew.loadUrl(newUrl);
				} else {

					try {
						Intent i = Mantis.getPluginIntent(this,
								RouteConfig.MyElongActivity.getPackageName(),
								RouteConfig.MyElongActivity.getAction());
						i.putExtra("comefrom", "from_webview");
						startActivityForResult(i, ACTIVITY_LOGOUT_FOR_LOGIN_UNION);
					} catch (PackageManager.NameNotFoundException e) {
						LogWriter.logException("BaseActivity", "", e);
					}
				}
			} else if (app.equalsIgnoreCase("login")
					|| app.equalsIgnoreCase("getsessiontoken")) {
				// A login counts only with a non-empty session token. Without one, the login
				// screen opens and onActivityResult later reloads the page or answers a pending JS
				// callback.
				if ((User.getInstance() == null)
						|| (!User.getInstance().isLogin())
						|| StringUtils.isEmpty(User.getInstance().getSessionToken())) {
					Intent i = new Intent(this, LoginActivity.class);
					startActivityForResult(i, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
				} else {
					String newUrl = generateNewUrl(true);
					m_webwiew.loadUrl(newUrl);
				}

			} else {
				// Any other app value reloads the last union URL, rebuilt with a session token
				// when one exists.
				String goUrl = this.unionLoginUrl;
				if ((User.getInstance() != null) && (User.getInstance().isLogin())
						&& (!StringUtils.isEmpty(User.getInstance().getSessionToken()))) {

					goUrl = generateNewUrl(true);
				}
				m_webwiew.loadUrl(goUrl);
			}
		}
	}

	/**
	 * After a login or logout on another screen: the page reloads with the current session.
	 */
	public void refreshLoginState() {
		// Runs only when the union URL has a query string, because generateNewUrl returns "" for a
		// URL without one.
		if (m_webwiew != null && !StringUtils.isEmpty(unionLoginUrl) && unionLoginUrl.contains("?")) {
			m_webwiew.loadUrl(generateNewUrl(User.getInstance().isLogin()));
		}
	}

	private String generateNewUrl(boolean havaLogin) {
		String[] newUrTemp = this.unionLoginUrl.split("[?]");
		String returnUrl = "";
		if (!StringUtils.isEmpty(this.unionLoginUrl) && (newUrTemp.length >= 2)) {
			String leftUrl = newUrTemp[0];
			Map<String, String> params = WebViewHelper.parseUrlParam(newUrTemp[1]);
			Iterator<String> iter = params.keySet().iterator();
			boolean isFirst = true;
			while (iter.hasNext()) {
				String key = iter.next();
				if ((StringUtils.isEmpty(key) || key.equalsIgnoreCase("app")
								|| key.equalsIgnoreCase("sessiontoken")
								|| key.equalsIgnoreCase("ref")
								|| key.equalsIgnoreCase("clienttype") || key
									.equalsIgnoreCase("version"))) {
					continue;
				}
				if (isFirst) {
					leftUrl = leftUrl + "?" + key + "=" + params.get(key);
					isFirst = false;
				} else {
					leftUrl = leftUrl + "&" + key + "=" + params.get(key);
				}
			}
			// The ref parameter opens the query when every original key was dropped, so the URL
			// always has exactly one "?".
			if (isFirst) {
				leftUrl = leftUrl + "?ref=" + Utils.getChannelID();
			} else {
				leftUrl = leftUrl + "&ref=" + Utils.getChannelID();
			}
			// The session token is added only when a login is requested and the union URL passes
			// the whitelist check.
			if (havaLogin && User.getInstance() != null && BaseAppInfoUtil.isUrlInWhiteList(unionLoginUrl)) {
				leftUrl = leftUrl + "&sessiontoken="
						+ User.getInstance().getSessionToken();
			}

			leftUrl = leftUrl + "&clienttype=android";
			// returnUrl already holds the URL without the version, so a failed package lookup
			// still yields a usable URL, and the failure is sent as a crash log.
			returnUrl = leftUrl;
			try {
				String newUrl = leftUrl
						+ "&version="
						+ String.format(getString(R.string.version_pattern),
								getPackageManager().getPackageInfo(
										getPackageName(), 0).versionName);
				returnUrl = newUrl;
			} catch (Exception e) {
				LogWriter.sendCrashLogToServer(e,0);
			}
		}
		return returnUrl;
	}

	public void goneAllButton() {
	}

	/*
	 * 隐藏关闭按钮
	 */
	public void hideCloseBtn() {
		mCloseButton.setVisibility(View.GONE);
	}
	
	/*
	 * 显示关闭按钮
	 */
	public void showCloseBtn() {
		// Margins on LayoutParams are in pixels, so the 130 left offset is not scaled by screen
		// density.
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeLayoutParams.setMargins(130, 0, 0, 0);
		closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mCloseButton.setLayoutParams(closeLayoutParams);
		mCloseButton.setText("关闭");
		mCloseButton.setVisibility(View.VISIBLE);
	}

	/*
	 * 隐藏首页按钮
	 */
	public void goneHomeBtn() {
		mHomeButton.setVisibility(View.GONE);
	}

	/*
	 * 显示首页按钮
	 */
	public void showHomeBtn() {
		mHomeButton.setVisibility(View.VISIBLE);
		mHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();
			}
		});
	}

	/*
	 * 显示分享按钮
	 */
	public void showShareBtn() {
		mShareButton.setVisibility(View.VISIBLE);

	}

	/*
	 * 显示右侧按钮
	 */
	public void showRightTextButton(final String title, final String url) {
		// The view is looked up again on each call, because the field stays null until one of
		// these right-button methods runs.
		rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
		// A tap opens a new WebViewActivity on the given URL with the button text as its title.
		rightTextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WebViewActivity.this,
						WebViewActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				startActivity(intent);

			}
		});

		rightTextButton.setText(title);
		rightTextButton.setVisibility(View.VISIBLE);

	}

	/*
	 * 隐藏右侧按钮
	 */
	public void goneRightTextButton() {
		rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
		rightTextButton.setVisibility(View.GONE);
	}

	/*
	 * 隐藏分享按钮
	 */
	public void goneShareBtn() {
		mShareButton.setVisibility(View.GONE);
	}

	/**
	 * The close button finishes the activity directly, with no routing through back(). The title
	 * container is centred in its RelativeLayout parent.
	 */
	private void initCloseButton() {
		mCommonTitleContainer = (LinearLayout) findViewById(R.id.common_title_container);
		mCloseButton = (TextView) findViewById(R.id.cancel);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();
			}
		});
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCommonTitleContainer.setLayoutParams(containerLayoutParams);
	}

	private void initHomeButton() {
		mHomeButton = (ImageView) findViewById(R.id.common_head_home);
		// The home button is shown only when the intent asks for it with "isShowHomeBtn".
		boolean isShowHomeBtn = getIntent().getBooleanExtra("isShowHomeBtn",
				false);
		mHomeButton.setVisibility(isShowHomeBtn ? View.VISIBLE : View.GONE);
		mHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (homeType) {

				case 1: // 我的艺龙　我的会员卡

					backToMyElongMyMemberCardActivity();
					break;
				default:
					break;
				}

			}
		});
	}

	private void initShareButton() {
		mShareButton = (ImageView) findViewById(R.id.ordermanager_hotel_detail_share);
		mShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Runs the page's callshare() function, so sharing works only on pages that define
				// it.
				m_webwiew.loadUrl("javascript:callshare()");

			}
		});
	}

	/**
	 * 返回到我的艺龙，我的会员卡
	 */
	private void backToMyElongMyMemberCardActivity() {

		// CLEAR_TOP brings the existing TabHomeActivity forward and removes the activities above
		// it. Tab 3 is then selected if its static instance exists.
		Intent i = new Intent(this, TabHomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		// The exit animation is applied only above API level DONUT.
		int intSDK = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		if ((intSDK > android.os.Build.VERSION_CODES.DONUT)) {
			overridePendingTransition(0, R.anim.push_right_out);
		}

		if (TabHomeActivity.s_instance != null) {
			TabHomeActivity.s_instance
					.selectTabByIndex(3);
		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The dialog is dismissed but kept, so the close button still works during later loads.
		if (m_loadingDialog != null) {
			m_loadingDialog.dismiss();
		}
		findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {

		if (!isDestroy) {
			if (m_loadingDialog != null) {
				// The dialog is dropped as well, and the error view is shown until the next
				// onPageStarted hides it again.
				m_loadingDialog.dismiss();
				m_loadingDialog = null;
			}
			findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onJump(String path) {
		// Only paths with a query reach jumpNative, because the app parameter lives there. An
		// http(s) path still becomes the new union URL even when it has no query.
		String ss[] = path.split("[?]");
		if (path != null && path.startsWith("http")) {
			unionLoginUrl = path;
		}
		if (ss.length >= 2) {
			jumpNative(path, ss[1]);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.webview);
	}

	/**
	 * Returns false only when startDate parses as yyyyMMdd and Utils.getDaysBetween(check-in, now)
	 * is zero or more. An unparsable date returns true, which makes the caller fall back to
	 * today's dates.
	 */
	private boolean isNotUseful(String startDate) {
		boolean orderDateNotUseful = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date checkInDate;
		try {
			checkInDate = sdf.parse(startDate);
			Calendar calCheckInDate = Calendar.getInstance();
			calCheckInDate.setTime(checkInDate);
			Calendar calOrderDate = Calendar.getInstance();
			calOrderDate.setTimeInMillis(System.currentTimeMillis());
			int days = Utils.getDaysBetween(calCheckInDate, calOrderDate);

			if (days >= 0)
				orderDateNotUseful = false;
		} catch (ParseException e) {
			LogWriter.logException("WebViewActivity", "", e);
		}
		return orderDateNotUseful;
	}

	/**
	 * A null response shows a no-results toast. Otherwise the response is copied into
	 * hotelOrderSubmitParam, the room is matched, and the user goes on to login or to the order
	 * screen.
	 */
	private void getHotelDetails(Object o) {

		if (o == null) {
			Utils.showToast(this, getString(R.string.hotelfaverite_no_results),
					true);
			return;
		}

		hotelDetailsInfo = JSON.toJavaObject((JSONObject) o,
				HotelDetailsResponse.class);
		hotelOrderSubmitParam.HotelName = hotelDetailsInfo.getHotelName();
		hotelOrderSubmitParam.CityName = hotelDetailsInfo.getCityName();
		hotelOrderSubmitParam.Latitude = hotelDetailsInfo.getLatitude();
		hotelOrderSubmitParam.Longitude = hotelDetailsInfo.getLongitude();

		if (hotelDetailsInfo.getRoomGroups() == null) {
			Utils.showInfo(this, null, "没有这个房间");
		} else {
			for (RoomGroup roomGroup : hotelDetailsInfo.getRoomGroups()) {
				for (Room room : roomGroup.getProducts()) {
					// A room matches on RoomId, compared case-insensitively, and on RatePlanId
					// unless the requested rate plan is 0. The break leaves only the inner loop,
					// so a match in a later group replaces an earlier one.
					if (room.RoomId.equalsIgnoreCase(jumpParam.get("roomid")) && (hotelOrderSubmitParam.RatePlanID == 0
							|| room.RatePlanId == hotelOrderSubmitParam.RatePlanID)) {
						room.setRoomGroupInfo(roomGroup.getRoomInfo());
						hotelOrderSubmitParam.RoomInfo = room;
						break;
					}
				}
			}
			try {
				if (hotelDetailsInfo.getRoomGroups() != null
						&& hotelDetailsInfo.getRoomGroups().get(0) != null
						&& hotelDetailsInfo.getRoomGroups().get(0)
								.getProducts() != null) {
					// IsPrimeRoom is true only when the matched room is the first product of the
					// first group. Any exception while checking sets it to false.
					hotelOrderSubmitParam.IsPrimeRoom = hotelDetailsInfo
							.getRoomGroups().get(0).getProducts()
							.indexOf(hotelOrderSubmitParam.RoomInfo) == 0;
				}
			} catch (Exception e) {
				hotelOrderSubmitParam.IsPrimeRoom = false;
			}

			if (hotelOrderSubmitParam.RoomInfo == null) {
				Utils.showInfo(this, null, "没有这个房间");
			} else {
				// A room with a MinCheckinRooms value above 10 is refused as bad data.
				if (10 < hotelOrderSubmitParam.RoomInfo.MinCheckinRooms) {
					Utils.showInfo(this, null, "房间数据异常，暂时不能预定");
				} else {
					// A logged-out user goes to login with the order parameters attached.
					// ACTIVITY_LOGIN_FOR_ORDER then opens the order screen from onActivityResult.
					if (!User.getInstance().isLogin()) {
						MobclickAgent.onEvent(this, "Event_Hotel_Login");
						Intent intent = new Intent(this, LoginActivity.class);
						intent.putExtra("HotelOrderSubmitParam",
								hotelOrderSubmitParam);
						intent.putExtra("comefrom",
								ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
						startActivityForResult(intent, ACTIVITY_LOGIN_FOR_ORDER);
					} else {

						try {
							Intent intent = Mantis.getPluginIntent(this,
									RouteConfig.HotelOrderActivity
											.getPackageName(),
									RouteConfig.HotelOrderActivity.getAction());
							// The order screen is a plugin activity found through Mantis, and it
							// receives the parameters as a JSON string.
							intent.putExtra(
									"HotelOrderSubmitParam",
									JSON.toJSONString(hotelOrderSubmitParam));
							startActivity(intent);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

	}

	/**
	 * The URL must contain "?" and a numeric "prodid" parameter. The request asks for room types,
	 * photos, promotions, stores, calendar and addition relations, and the response is handled in
	 * handleGrouponDetails.
	 */
	private void getGrouponDetails(String url) {
		String[] splits = url.split("[?]");

		Map<String, String> jumpParams = WebViewHelper
				.parseUrlParam(splits[1]);
		int prodid = Integer.valueOf(jumpParams.get("prodid"));

		JSONObject object = JSONInterfaceManager.getGetRequestParams();
		try {
			object.put("ProdId", prodid);
			object.put("IsContainRoomTypes", true);
			object.put("IsContainCompressedPhotos", true);
			object.put("IsContainOriginalPhotos", false);
			object.put("IsContainPromotion", true);
			object.put("IsContainStores", true);
			object.put("IsContainCalender", true);
			object.put("IsContainCategories", true);
			object.put("containsStoresType", 1);
			object.put("IsContainProductAdditionRelations", true);
			object.put("IsContainStoreAdditionRelations", true);
			addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GROUPONDETAILS,
					AppConstants.SERVER_URL_NEWGROUPON, "productDetail",
					object, WebViewActivity.this, 0, 0));
		} catch (Exception e) {
			LogWriter.logException("", "", e);
		}
	}

	private void handleGrouponDetails(Object o) {
		JSONObject productDetail = ((JSONObject) o)
				.getJSONObject("ProductDetail");
		String htmlDetails = "";

		if (!Utils.isEmptyString(productDetail)) {
			// LeftTime is rounded before the sign test. -0.4 rounds to 0 and passes, while -0.6
			// rounds to -1 and shows the overdue message.
			if ((Math.round(productDetail.getDoubleValue("LeftTime"))) < 0) {
				Utils.showInfo(this, null,
						getString(R.string.groupon_product_overdue));
			} else {
				localGrouponEntity = new LocalGrouponEntity();
				localGrouponEntity.setUsableDate(Utils.formatJSONDate(
						"yyyy年MM月dd日",
						productDetail.getString("StartAvailableDate"))
						+ "-"
						+ Utils.formatJSONDate("yyyy年MM月dd日",
								productDetail.getString("EndAvailableDate")));
				// htmlDetails builds an HTML summary joined with <br/>, and it ends up in
				// localGrouponEntity.setTitle.
				htmlDetails += ("券使用有效期："
						+ Utils.formatJSONDate("yyyy年MM月dd日",
								productDetail.getString("StartAvailableDate")) + " - " + Utils
						.formatJSONDate("yyyy年MM月dd日",
								productDetail.getString("EndAvailableDate")));

				int aheadDays = productDetail.getIntValue("AheadDays");
				if (aheadDays > 0) {
					htmlDetails += "<br/>预约提醒：为保证质量，请至放提前"
							+ aheadDays + "天预约";
				}

				String qiandianUrl = productDetail.getString("QiandianUrl");
				localGrouponEntity.setQiandianUrl(qiandianUrl);
				String notApplicableDate = productDetail
						.getString("NotApplicableDate");
				if (!Utils.isEmptyString(notApplicableDate))
					htmlDetails += ("<br/>券不可使用日期：有效期内" + notApplicableDate + "不可用");
				String contactPhone = productDetail.getString("ContactPhone");

				// A contact value that starts with a digit is treated as a phone number. Otherwise
				// the text says phone booking is not supported and links to QiandianUrl when one
				// is present.
				if (contactPhone != null && !"".equals(contactPhone)) {
					if (Character.isDigit(contactPhone.charAt(0))) {
						htmlDetails += ("<br/>预约提醒："
								+ productDetail.getString("ContactPhone"));

						if (productDetail.getIntValue("AheadDays") > 0) {

							htmlDetails += ("  为保证服务质量，请至少提前"
									+ productDetail.getIntValue("AheadDays") + "天预订");
						}
					} else {
						if (StringUtils.isNotEmpty(qiandianUrl)) {
							htmlDetails += "<br/>本产品不支持电话预约,<a href=\"" + qiandianUrl
									+ "\">请点击预约</a>";
						} else {
							htmlDetails += "<br/>本产品不支持电话预约";
						}
						if (productDetail.getIntValue("AheadDays") > 0) {

							htmlDetails += ("  为保证服务质量，请至少提前"
									+ productDetail.getIntValue("AheadDays") + "天预订");
						}
					}
				}

				// InvoiceMode 0 uses the hotel's own tip text and 1 uses a fixed text. The result
				// is stored in the invoiceMode field and shown only in the Version 3 summary.
				if (productDetail.getIntValue("InvoiceMode") == 0) {
					invoiceMode = productDetail.getString("HotelInvoiceModeTips");
				} else if (productDetail.getIntValue("InvoiceMode") == 1) {
					invoiceMode = "发票：本产品发票由艺龙旅行提供";
				}

				// Version 3 products describe themselves through ProductAdditionRelations and
				// StoreAdditionRelations. Other versions use the OldContainServers and
				// OldSpecialTips strings.
				if (productDetail.getIntValue("Version") == 3) {
					// 产品和门店的附加属性
					JSONArray productAdditions = productDetail
							.getJSONArray("ProductAdditionRelations");

					String hotelServices = "";
					String scene = "";
					String specialTips = "";
					String roomSize = "";
					String hotelOpenTime = "";
					String isbreakfast = "";
					String bedtype = "";
					String roomType = "";
					for (int i = 0; i < productAdditions.size(); i++) {
						JSONObject productadition = productAdditions
								.getJSONObject(i);
						String temp = "";
						if (productadition != null) {
							String proaddtype = productadition
									.getString("ProductAdditionType");
							String proadditionNameCn = productadition
									.getString("ProductAdditionNameCn");
							String proadditionNameEn = productadition
									.getString("ProductAdditionNameEn");
							String proaddValue = productadition
									.getString("ProductAdditionValue");
							String proaddTypeName = productadition
									.getString("ProductAdditionTypeName");
							// Each known addition type collects its values into a separate string,
							// joined by a full-width comma. RoomArea keeps only the last value,
							// with a square-metre unit.
							if ("InternetService".equals(proaddtype)) {
								isbreakfast += (temp + ("".equals(isbreakfast) ? "" : "，") + proadditionNameCn);
							} else if ("BedType".equals(proaddtype)) {
								bedtype += (temp + ("".equals(bedtype) ? "" : "，") + proadditionNameCn);
							} else if ("Scene".equals(proaddtype)) {
								scene += (temp + ("".equals(scene) ? "" : "，") + proadditionNameCn);
							} else if ("SpecialTips".equals(proaddtype)) {
								specialTips += temp + proaddValue;
							} else if ("HotelExclusive".equals(proaddtype)
									&& "RoomTypeName".equals(proadditionNameEn)) {
								roomType += (temp + ("".equals(roomType) ? ""
										: "，") + proaddValue);
							} else if ("HotelExclusive".equals(proaddtype)
									&& "RoomArea".equals(proadditionNameEn)) {
								roomSize = proaddValue + "平方米";
							} else if ("HotelExclusive".equals(proaddtype)
									&& "HotelService".equals(proadditionNameEn)) {
								hotelServices += (temp + ("".equals(hotelServices) ? ""
										: "，") + proaddValue);
							}
						}
					}

					// 门店附加属性
					JSONArray storeAdditions = productDetail
							.getJSONArray("StoreAdditionRelations");
					String storeadditions = "";
					for (int i = 0; i < storeAdditions.size(); i++) {
						JSONObject storeaddition = storeAdditions
								.getJSONObject(i);
						String temp = "";
						if (storeaddition != null) {
							String proadditionNameCn = storeaddition
									.getString("StoreAdditionNameCn");
							storeadditions += (temp + ("".equals(storeadditions) ? ""
									: "，") + proadditionNameCn);
						}
					}
					
					if (!"".equals(roomType))
						htmlDetails += "<br/>房型：" + roomType;

					if (!"".equals(bedtype))
						htmlDetails += "<br/>床类：" + bedtype;

					if (!"".equals(isbreakfast))
						htmlDetails += "<br/>上网服务：" + isbreakfast;

					if (!"".equals(roomSize))
						htmlDetails += "<br/>房屋面积：" + roomSize;

					if (!"".equals(scene))
						htmlDetails += "<br/>景观：" + scene;
					
					if (!"".equals(invoiceMode)) {
						htmlDetails += ("<br/>" + invoiceMode);
					}
					
					if (!"".equals(storeadditions))
						htmlDetails += "<br/>"+"酒店设施："+ storeadditions;

					if (!"".equals(hotelServices))
						htmlDetails += "<br/>" + "酒店服务："+ hotelServices;

					if (!"".equals(hotelOpenTime))
						htmlDetails += "<br/>"+"开业时间："+ hotelOpenTime;

					if (!"".equals(specialTips))
						htmlDetails += "<br/>"+"特别提示："+ specialTips;

				} else {

					String oldContainServers = productDetail
							.getString("OldContainServers");
					String oldSpecialTips = productDetail
							.getString("OldSpecialTips");

					if (!"".equals(oldContainServers))
						htmlDetails += ("<br/>" + oldContainServers);
					if (!"".equals(oldSpecialTips))
						htmlDetails += ("<br/>" + oldSpecialTips);
				}
				localGrouponEntity.setTitle(htmlDetails);
				localGrouponEntity.setGrouponId(productDetail
						.getIntValue("GrouponID"));
				localGrouponEntity.setProdId(productDetail
						.getIntValue("ProdId"));
				localGrouponEntity
						.setProdName(productDetail.getString("ProdName"));
				localGrouponEntity.setPayType(productDetail
						.getIntValue("ProdType"));
				localGrouponEntity.setSalePrice(productDetail
						.getDoubleValue("SalePrice"));
				localGrouponEntity.setByLimit(productDetail
						.getIntValue("SingleOrderBuyLimit"));
				
				// When the response has no ExpressFee key, the fee defaults to 10.0.
				Object express = productDetail.get("ExpressFee");
				
				if(express==null){
					localGrouponEntity.setExpressFee(10.0);
				}else{
					localGrouponEntity.setExpressFee(productDetail
							.getDoubleValue("ExpressFee"));
				}
				
				localGrouponEntity.setInvoiceMode(productDetail
						.getIntValue("InvoiceMode"));
				localGrouponEntity.setEndSaleDate(productDetail
						.getString("EndSaleDate"));
				JSONArray mStores = productDetail.getJSONArray("Stores");
				localGrouponEntity.setTelNo(productDetail
						.getString("ContactPhone"));
				// Only the first store's address is kept.
				if (!Utils.isEmptyString(mStores) && mStores.size() > 0
						&& !Utils.isEmptyString(mStores.getJSONObject(0))) {
					JSONObject newStores = mStores.getJSONObject(0);
					String address = newStores.getString("Address");
					localGrouponEntity.setAddress(address);
				}
				// A logged-out user goes to login with the groupon entity attached. A null User
				// instance skips login and goes straight to the order step.
				if (null != User.getInstance()
						&& !User.getInstance().isLogin()) {
					MobclickAgent.onEvent(this, "Event_Groupon_Login");
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("comefrom", ACTIVITY_LOGIN_FOR_LOGIN_UNION);
					Bundle bundle = new Bundle();
					bundle.putSerializable("LocalGrouponEntity",
							localGrouponEntity);
					intent.putExtras(bundle);
					startActivityForResult(intent, ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
				} else {
					gotoGrouponOrderFillInPage();
				}
			}
		} else {
			Utils.showInfo(this, null,
					getString(R.string.groupon_product_overdue));
		}
	}

	/**
	 * Responses that fail checkJsonResponse are dropped here and never reach super.processTask.
	 * Passing ones are routed by type 0 and task id, then given to super.
	 */
	protected void processTask(BaseAsyncTask task, Object o) {
		int type = task.getType();
		int id = task.getId();
		if (checkJsonResponse(o)) {
			switch (type) {
			case 0:
				switch (id) {
				case JSONTASK_HOTELDETAILS:
					getHotelDetails(o);
					break;
				case JSONTASK_GROUPONDETAILS:
					handleGrouponDetails(o);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			super.processTask(task, o);
		}
	}

	private void gotoGrouponOrderFillInPage() {
	}

	@Override
	public void setHeader(String title) {
		try {
			TextView titleText = (TextView) findViewById(R.id.common_head_title);
			if (!TextUtils.isEmpty(title))
				titleText.setText(title);

		} catch (Exception e) {
			LogWriter.logException("BaseActivity", "", e);
		}
	}

	/** Back to the home tabs (a page's "app=home" or appPage type "index"). */
	public void back2HomeActivity() {
		// Opens tab 0 of the home screen and closes this page.
		Utils.gotoTabHome(this, 0);
		finish();
	}

	/**
	 * _tc_ntv_user.user_login: log in natively, then answer the page with the login result.
	 */
	public void startLogin(H5CallTObject<H5LoginParamsObject> h5LoginObject) {
		// The call object is kept until onActivityResult sees USER_LOGIN and passes it, with the
		// result code, to the user callback handler.
		this.h5LoginObject = h5LoginObject;
		startActivityForResult(new Intent(this, LoginActivity.class), UserCallBackHandler.USER_LOGIN);
	}

	/** The page's pay call, kept while the payment counter runs. */
	public void setPayCallObject(H5CallTObject<PayCreditcardParamsObject> payCallObject) {
		this.payCallObject = payCallObject;
	}

	/** A "tag_click_" right item: the right button answers the page when tapped. */
	public void prepareNavbarClick() {
		// Shows the right button and, on each tap, answers the stored navbar call with the tag
		// name of its last "tag_click_" item. The tag is null when there is none.
		rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until setNavbarClickObject has stored a call.
				if (navbarClickObject == null || webApp == null) {
					return;
				}
				String tag = null;
				if (navbarClickObject.param != null && navbarClickObject.param.right != null) {
					for (NavbarTagObject right : navbarClickObject.param.right) {
						if (right.tagname != null && right.tagname.startsWith("tag_click_")) {
							tag = right.tagname;
						}
					}
				}
				webApp.getWebappCallBackHandler().cbToH5(navbarClickObject.CBPluginName,
						navbarClickObject.CBTagName, tag, null);
			}
		});
	}

	public void setNavbarClickObject(H5CallTObject<NavBarParamsObject> navBarT) {
		this.navbarClickObject = navBarT;
		// The button text is set only if the button was already looked up. Calling
		// prepareNavbarClick first makes the last "tag_click_" item's value show as its label.
		if (rightTextButton != null && navBarT.param != null && navBarT.param.right != null) {
			for (NavbarTagObject right : navBarT.param.right) {
				if (right.tagname != null && right.tagname.startsWith("tag_click_")) {
					rightTextButton.setText(right.value);
				}
			}
		}
	}

	/**
	 * _tc_ntv_web.open_newurl: a new page in a new WebViewActivity, else in this one.
	 */
	public void openUrl(String url, boolean newPage) {
		// newPage opens a fresh WebViewActivity with only the URL, without a title. Otherwise the
		// URL loads in this WebView.
		if (newPage) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else {
			m_webwiew.loadUrl(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// USER_LOGIN results go only to the page's login callback. Every other result is given to
		// webApp first and still runs through the switch below.
		if (webApp != null) {
			if (requestCode == UserCallBackHandler.USER_LOGIN) {
				((WebappHandler) webApp.getIActivityCallBack()).getWebappCallbackDispatcher()
						.getUserCallBackHandler().loginResultCallBack(h5LoginObject, resultCode);
				return;
			}
			webApp.getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
		}

		switch (requestCode) {
		case ACTIVITY_LOGIN_FOR_ORDER:
			// The order screen opens only if the login succeeded. super.onActivityResult is
			// skipped when the plugin lookup fails.
			if (User.getInstance().isLogin()) {
				try {
					Intent intent = Mantis.getPluginIntent(this,
							RouteConfig.HotelOrderActivity.getPackageName(),
							RouteConfig.HotelOrderActivity.getAction());
					intent.putExtra("HotelOrderSubmitParam",
							JSON.toJSONString(hotelOrderSubmitParam));
					startActivity(intent);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}

			}
			super.onActivityResult(requestCode, resultCode, data);

			break;
		case ACTIVITY_LOGIN_FOR_GROUPN_ORDER:
			if (User.getInstance().isLogin()) {
				gotoGrouponOrderFillInPage();
			}
			break;
		case WEIXIN_SHOUQUAN_BACK_req:
			// A stored unionid means the authorisation succeeded, so the share dialog opens with
			// the content the WebView client holds. Otherwise a warning toast is shown.
			String unionid = WebViewActivity.this.getPrefrences().getString(
					"weixin_unionid", null);
			if (!TextUtils.isEmpty(unionid)) {
				WXUtil.shareHongbaoToWeiXinDialog(WebViewActivity.this,
						webViewClientImpl.getShareContent(), webViewClientImpl);
			} else {
				Toast.makeText(this, getString(R.string.weixin_code_warning),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case WEIXIN_SHARE_BACK:
			String getc = getPrefrences().getString("weixin_unionid", null);
			String getc2 = getPrefrences().getString("weixin_sessiontoken",
					null);
			String getc3 = getPrefrences().getString("weixin_openid", null);
			// The share result sent to the page always reports success with platform type "1".
			// ShareUtils.pendingIndex 0 then shares to a friend, and any other value shares to the
			// friend circle.
			int sGetc = 1;
			if (!StringUtils.isEmpty(getc)) {

				ShareToJsParam bean = new ShareToJsParam();
				bean.setIsSuccess("true");
				bean.setPlatformType(sGetc + "");
				ShareData sd = new ShareData();
				sd.setOpenid(getc3);
				sd.setSessionToken(getc2);
				sd.setUnionId(getc);
				bean.setParameter(sd);
				String result = JSON.toJSONString(bean);

				WebViewJsInteraction.jsInteraction.callbackJs(
						WebViewJsInteraction.jsInteraction.getCallBack(),
						result);
				if (ShareUtils.pendingIndex == 0)
					WXUtil.shareHongbaoToWeixinFriend(
							WebViewActivity.this,
							WebViewJsInteraction.jsInteraction.getParam());
				else
					WXUtil.shareHongbaoToWeiXinFriendCircle(
							WebViewActivity.this,
							WebViewJsInteraction.jsInteraction.getParam());
			}
			break;
		case ACTIVITY_LOGIN_FOR_LOGIN_UNION:

			if (!StringUtils.isEmpty(User.getInstance()
					.getSessionToken())) {
				// After a login, a pending JS callback set by jsToAppLogin is answered directly.
				// Without one, the page reloads with the session token.
				if (StringUtils.isEmpty(webViewClientImpl.getCallback())) {
					String newUrl = generateNewUrl(true);
					m_webwiew.loadUrl(newUrl);
				} else
					jsToAppLogin(webViewClientImpl.getCallback());
			}
			break;
		case ACTIVITY_LOGOUT_FOR_LOGIN_UNION:
			if (!User.getInstance().isLogin()) {
				String newUrl = generateNewUrl(false);
				m_webwiew.loadUrl(newUrl);
			}
			break;
		case TAKE_PICTURE:
			// The bridge recorded the capture file and callback before the camera opened. The page
			// receives a count of 1, then one upload result.
			File file = jsInteraction.getFile();
			String callBack = jsInteraction.getCallBack();
			if (file != null && file.exists()) {
				preUpload(callBack, 1);
				startUpload(file.getPath(), callBack);
			} else {
				Toast.makeText(getApplicationContext(), "获取图片失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case SELECT_PICTURE:
			callBack = jsInteraction.getCallBack();
			// A picture count of 5 reads the list Bimp.cdrr and any other count reads Bimp.drr.
			// Both static lists are cleared after the uploads start, so they are read only once.
			if(jsInteraction.getPictureNum()==5) {
				if (Bimp.cdrr != null) {
					preUpload(callBack, Bimp.cdrr.size());
					for (String filePath : Bimp.cdrr) {
						startUpload(filePath, callBack);
					}
					Bimp.clearData();
					Bimp.clearComplaintData();
				}
			}else {
				if (Bimp.drr != null) {
					preUpload(callBack, Bimp.drr.size());
					for (String filePath : Bimp.drr) {
						startUpload(filePath, callBack);
					}
					Bimp.clearData();
					Bimp.clearComplaintData();
				}
			}

			break;
		}

	}

	/**
	 * Always answers with error 0. A logged-out user, or one without a token, gets empty card
	 * number and token strings instead of an error.
	 */
	public void jsToAppgetSessionToken(String callBack) {
		ApptojsLoginResult login = new ApptojsLoginResult();
		LoginData data = new LoginData();
		login.setData(data);
		login.setError(0);
		if ((User.getInstance().isLogin())
				&& (!StringUtils
						.isEmpty(User.getInstance().getSessionToken()))) {
			data.setSession_token(User.getInstance().getSessionToken());
			data.setCardno(User.getInstance().getCardNo() + "");
		} else {
			data.setCardno("");
			data.setSession_token("");
		}
		String apptojssontext = JSON.toJSONString(login);
		jsInteraction.callbackJs(callBack, apptojssontext);
	}

	/**
	 * A missing login stores the callback on the WebView client so that the
	 * ACTIVITY_LOGIN_FOR_LOGIN_UNION result answers it. Nothing is sent to the page until then.
	 */
	public void jsToAppLogin(String callBack) {
		if ((User.getInstance() != null)
				&& (User.getInstance().isLogin())
				&& (!StringUtils
						.isEmpty(User.getInstance().getSessionToken()))) {
			ApptojsLoginResult login = new ApptojsLoginResult();
			login.setError(0);
			LoginData data = new LoginData();
			data.setSession_token(User.getInstance().getSessionToken());
			data.setCardno("" + User.getInstance().getCardNo());
			login.setData(data);
			String apptojssontext = JSON.toJSONString(login);
			jsInteraction.callbackJs(callBack, apptojssontext);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			webViewClientImpl.setCallback(callBack);
			startActivityForResult(intent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
		}

	}

	/**
	 * Uploads off the main thread. A thrown exception leaves imgUrl null, which endUpload reports
	 * as action 2.
	 */
	private void startUpload(final String filePath, final String callBack) {
		new AsyncTask<JSONObject, Void, String>() {
			@Override
			protected String doInBackground(final JSONObject... params) {
				String imgUrl = null;
				try {
					imgUrl = UploadUtil.getInstance().uploadImage(filePath,
							AppConstants.imageUploadUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return imgUrl;
			};

			protected void onPostExecute(String imgUrl) {
				endUpload(callBack, imgUrl);
			};
		}.execute();
	}

	/**
	 * Tells the page how many upload results to expect, with action 0. Each file later sends
	 * action 1 with its URL or action 2 on failure.
	 */
	private void preUpload(String callBack, int num) {
		JSONObject jsno = new JSONObject();
		jsno.put("action", 0);
		jsno.put("num", num);
		jsInteraction.callbackJs(callBack, jsno.toJSONString());
	}

	private void endUpload(String callBack, String imgUrl) {
		if (StringUtils.isNotEmpty(imgUrl)) {
			JSONObject jsno = new JSONObject();
			jsno.put("action", 1);
			jsno.put("imgUrl", imgUrl);
			jsInteraction.callbackJs(callBack, jsno.toJSONString());
		} else {
			JSONObject jsno = new JSONObject();
			jsno.put("action", 2);
			jsInteraction.callbackJs(callBack, jsno.toJSONString());
		}
	}

	/**
	 * Clears cookies through the static instance's context, not this object.
	 */
	public void clearWebViewCook() {
		clearCookie(WebViewActivity.getInstance());
	}

	public void clearCookie(Context context) {
		/**
		 * 清除Cookie
		 */
		CookieSyncManager.createInstance(context);
		if (CookieManager.getInstance() != null) {
			CookieManager.getInstance().removeAllCookie();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		// The check keeps a newer instance's static reference when an older one is destroyed.
		if (s_intance == this) {
			s_intance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed so it is not left attached while the activity is paused. The
		// bridge's static share-to-JS flag is also reset.
		if (m_loadingDialog != null)
			m_loadingDialog.dismiss();
		WebViewJsInteraction.isShareToJs = false;

	}

	/**
	 * Wraps hotel-detail navigation for JavaScript. Calls are posted to the given Handler so the
	 * screen change runs on that handler's thread, not on the calling one.
	 */
	public class JSInterface {

		private Handler handler = null;

		public JSInterface(Handler handler) {
			this.handler = handler;
		}

		private void gotoHotelDetailPage(String hotelid) {
			TabHomeActivity.gotoHotelDetailPage(WebViewActivity.this, hotelid);
		}

		public void openHotelDetailPage(final String hotelid) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					gotoHotelDetailPage(hotelid);
				}
			});
		}
	}

	/**
	 * currentUrl markers decide the back action. "app=backapp" leaves the screen, "app=home"
	 * returns to the home tabs, and otherwise WebView history is used before leaving.
	 */
	@Override
	public void back() {
		if (m_loadingDialog != null) {
			m_loadingDialog.dismiss();
			m_loadingDialog = null;
		}

		if (currentUrl != null) {
			if (currentUrl.contains("app=backapp")) {
				super.back();
			} else if (currentUrl.contains("app=home")) {
				back2HomeActivity();
			} else if (m_webwiew != null && m_webwiew.canGoBack()) {
				m_webwiew.goBack();
			} else {
				super.back();
			}
		} else {
			super.back();
		}
	}

	@Override
	public void preFinish() {
		// Dropping the WebView reference makes later handlers skip their WebView work.
		m_webwiew = null;
		super.preFinish();
	}

	private void isDisplayHead(Intent intent) {

		// The header is shown by default and hidden only when "isNeedHead" is false.
		isNeedHead = intent.getBooleanExtra("isNeedHead", true);
		if (!isNeedHead) {
			findViewById(R.id.webview_head).setVisibility(View.GONE);
		}

	}

	private void isDisplayHongbaocomeCloseButton(Intent intent) {

		// The extra close button is hidden by default and, when shown, finishes the activity
		// directly.
		isDisplayClose = intent.getBooleanExtra("isDisplayClose", false);
		if (isDisplayClose) {
			findViewById(R.id.close).setVisibility(View.VISIBLE);
			findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WebViewActivity.this.finish();
				}
			});
		}
	}
}
