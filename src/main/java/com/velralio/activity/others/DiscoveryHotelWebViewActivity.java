/*
 * Hosts a WebView for a discovery topic or hotel-detail page and connects it to native login,
 * favorites, sharing and photo upload. onCreate reads the intent extras, binds the head buttons
 * and configures the WebView. It exposes a JavaScript bridge and loads the start URL with a
 * session token added. Jump URLs from the page arrive in onJump and are dispatched by their app
 * parameter, and favorite requests come back through processTask keyed by the task ids given to
 * JSONAsyncTask. Results from login, WeChat, camera and gallery screens are handled in
 * onActivityResult. Several steps rely on shared state: the static favorite flags, the static
 * instance, loginCallback and unionLoginUrl.
 */
package com.velralio.activity.others;

import com.velralio.android.auth.activity.LoginActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.velralio.activity.myelong.DiscoveryHotelActivity;
import com.velralio.countly.EventReportTools;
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
import com.velralio.utils.Bimp;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.velralio.utils.UploadUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the WebView's page-lifecycle observer (onPageStarted, onPageFinished, onReceivedError)
 * and as the receiver of native jump URLs (onJump).
 */
public class DiscoveryHotelWebViewActivity extends BaseActivity  implements
WebViewObserver, WebViewJumpNative {

	/**
	 * Request code whose result opens the hotel order plugin page with hotelOrderSubmitParam, but
	 * only if the user is logged in by then.
	 */
	private static final int ACTIVITY_LOGIN_FOR_ORDER = 0;

	private static final int ACTIVITY_LOGIN_FOR_GROUPN_ORDER = 1;

	/**
	 * Request code for a login started by jsToAppLogin or by a login/getsessiontoken jump. On
	 * return it either answers the stored JS callback or reloads unionLoginUrl with a session
	 * token.
	 */
	private static final int ACTIVITY_LOGIN_FOR_LOGIN_UNION = 2;
	
	/**
	 * Request code for the account plugin page opened by a logout jump.
	 */
	private static final int ACTIVITY_LOGOUT_FOR_LOGIN_UNION = 4;

	/**
	 * Task id for the hotel detail fetch started by a hotelorder jump.
	 */
	private static final int JSONTASK_HOTELDETAILS = 1;

	private static final int JSONTASK_GROUPONDETAILS = 2;
	
	/**
	 * Request code whose result opens the WeChat share dialog with the web client's share content
	 * when a WeChat union id is stored in preferences, and shows a warning toast otherwise.
	 */
	public static final int WEIXIN_SHOUQUAN_BACK_req = 3;
	
	public static final int WEIXIN_SHOUQUAN_BACK_resp = 4;

	/**
	 * Request code whose result reports the stored WeChat ids back to the page and then shares to
	 * a friend or to the friend circle.
	 */
	public static final int WEIXIN_SHARE_BACK = 5;
	
	 // 调用照相机返回图片文件 
    public final static int TAKE_PICTURE = 6; 
    
    //选择图片
    public final static int SELECT_PICTURE = 7;  
    
    /**
     * Request code for the login opened by the collect button. On return, the favorite add is
     * retried if DiscoveryHotelActivity.isLoginStateChanged is set.
     */
    public final static int  GOTO_LOGIN = 8;

	/**
	 * Topic id from the intent or from setFindId; it is sent with every topic favorite request.
	 */
	private String findId;

	private WebView m_webwiew;

	private CustomDialogBuilder m_loadingDialog;

	private HotelInfoRequestParam hotelDetailsParam;

	private HotelDetailsResponse hotelDetailsInfo;

	/**
	 * Last http(s) URL seen in onPageStarted or onJump. generateNewUrl rebuilds its query string
	 * from this value.
	 */
	private String unionLoginUrl;

	private LocalGrouponEntity localGrouponEntity;

	private HotelOrderSubmitParam hotelOrderSubmitParam;

	/**
	 * True only until the first onPageStarted. The first load uses the loading dialog and every
	 * later load uses the small progress bar.
	 */
	private boolean isStartLoad = true;
	
	/**
	 * Query parameters of the last jump URL, parsed in jumpNative.
	 */
	Map<String, String> jumpParam;
	
	private ImageView backButton;
	
	private ImageView shareButton;
	
	private ImageView collectButton;
	
	private String description;
	
	private String imgUrl;
	
	private String shareUrl;
	
	/**
	 * List position from the intent, returned to the caller together with the favorite flag in the
	 * result intent.
	 */
	private int position;
	
	/**
	 * Static, so the value is shared across instances. It is set from the intent and updated by
	 * task results 3, 4 and 5.
	 */
	public static  boolean isMyDiscoveryHotelFavorites;
	
	/**
	 * Favorite state of the hotel when hotelId is set. It is updated by task results 8, 9 and 10.
	 */
	public static  boolean isMyHotelDetailFavorites;
	
	/**
	 * Starts true and is cleared in onDestroy.
	 */
	public  boolean isComeFromDiscover = true;
	
	private String title;
	
	private static final String appId =  "YOUR_WECHAT_APP_ID";
	
	/**
	 * Created and registered with appId in onCreate, and set to null in onDestroy.
	 */
	private static IWXAPI api;
	
	private WebViewClientImpl webViewClientImpl;
	
	private WebViewJsInteraction jsInteraction;
	
	/**
	 * Updated only with http(s) URLs in onPageStarted.
	 */
	private String currentUrl;
	
	private String invoiceMode = "";
	
	/**
	 * A non-empty hotelId makes the collect button use the hotel favorite endpoints instead of the
	 * topic ones.
	 */
	private String hotelId; //酒店详情的酒店ID
	
	private String cityId; //酒店详情的城市ID
	
	private String labelId;
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
	 * older instance being destroyed cannot clear a newer one.
	 */
	private static DiscoveryHotelWebViewActivity s_intance;
	
	//界面销毁时的标识，避免异步方法时进行弹框操作
	private boolean isDestroy;
	
	/**
	 * JS callback name saved by jsToAppLogin while the login screen is open. It is read once and
	 * cleared in the ACTIVITY_LOGIN_FOR_LOGIN_UNION branch of onActivityResult.
	 */
	private String loginCallback;
	
	@Override
	protected void initContentView()
	{
		setContentView(R.layout.discovery_hotel_webview);
	}
	
	/**
	 * Binds the head buttons. It runs after initDiscoveryHotelShareContent in onCreate because it
	 * reads isMyDiscoveryHotelFavorites to pick the collect icon.
	 */
	private void initDiscoveryHotelData(){
		
		backButton = (ImageView) findViewById(R.id.discovery_hotel_webview_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		
		shareButton = (ImageView) findViewById(R.id.discovery_hotel_webview_share);
		collectButton = (ImageView) findViewById(R.id.discovery_hotel_webview_collect);
		
		//是否隐藏分享和收藏按钮，true=隐藏，false=显示
		boolean isHideFavAndShareBtn =  getIntent().getBooleanExtra("isHideFavAndShareBtn", true);
		// A missing extra defaults to true, so both buttons stay hidden unless the caller passes
		// false.
		if(isHideFavAndShareBtn){
			shareButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
		}else{
			shareButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.VISIBLE);
		}
		shareButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// With no title in the intent, sharing is handed to the page's own callshare()
				// function. Otherwise the native share dialog is built from the intent's share
				// fields.
				if(TextUtils.isEmpty(title)){
					MVTTools.recordClickEvent("perfectHotelDetail", "share");
					m_webwiew.loadUrl("javascript:callshare()");	
				}else{
				EventReportTools.sendPageSpotEvent("discoverTopicdetailPage", "detail_share");
				// Static flags read by WebViewJsInteraction. They are set before the dialog opens,
				// and isShareToJs is reset in onPause.
				WebViewJsInteraction.isShareToJs = true;
				WebViewJsInteraction.isNeedAuth = false;
				JSONObject jsonObject = new JSONObject();
				
				jsonObject.put("imgUrl", imgUrl);
				jsonObject.put("title", title);
				// The same shareUrl is used for both link and shortlink.
				jsonObject.put("link", shareUrl);
				jsonObject.put("shortlink", shareUrl);
				jsonObject.put("desc", description);
				String param = jsonObject.toJSONString();
				
				ShareUtils shareUtils = new ShareUtils(DiscoveryHotelWebViewActivity.this, "");
				shareUtils.showShareDialog("分享标题", param, DiscoveryHotelWebViewActivity.this);
				}
			}
		});
		
		if(isMyDiscoveryHotelFavorites){
			collectButton.setImageResource(R.drawable.discovery_hotel_webview_has_collect);
		}else {
			collectButton.setImageResource(R.drawable.discovery_hotel_webview_no_collect);
		}
		collectButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// A logged-in user toggles a favorite: hotelId decides between hotel and topic
				// favorites, and the matching flag decides between add and delete. A guest goes to
				// login, and the add is retried under GOTO_LOGIN.
				if (User.getInstance() != null && User.getInstance().isLogin()) {
					if(TextUtils.isEmpty(hotelId)){
						if(isMyDiscoveryHotelFavorites){
							deleteDiscoveryHotelCollect();
						}else{
							addDiscoveryHotelCollect();
						}
					}else{
						if(isMyHotelDetailFavorites){
							deleteHotelDetailCollect();
						}else{
							addHotelDetailCollect();
						}
					}

				}else{
					gotoLogin();
				}
			}
		});
	}
	
	private void gotoLogin(){
		Intent intent = new Intent(DiscoveryHotelWebViewActivity.this, LoginActivity.class);
		DiscoveryHotelWebViewActivity.this.startActivityForResult(intent, GOTO_LOGIN);
	}
	
	public void goneShareBtn(){
		shareButton.setVisibility(View.GONE);
	}
	
	public void showShareBtn(){
		shareButton.setVisibility(View.VISIBLE);
	}
	
	public void hideCollectButton(){
		collectButton.setVisibility(View.GONE);
	}
	
	/**
	 * For a logged-in user, the button becomes visible only when the hasHotelFavorite reply (task
	 * 9) arrives, so the icon matches the stored state. A guest sees it at once.
	 */
	public void showCollectButton (){
		if (User.getInstance() != null && User.getInstance().isLogin()) {
			isHotelDetailCollect();
		}else{
			collectButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each request method builds the parameters, starts a JSONAsyncTask with an id that
	 * processTask switches on, and registers the task with addRunningTask. Topic calls go to
	 * SERVER_URL_MTOOLS with lower-case keys.
	 */
	private void addDiscoveryHotelCollect(){

		EventReportTools.sendPageSpotEvent("discoverTopicdetailPage","detail_collection");
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		jsonRequest.put("cardNo",User.getInstance().getCardNo());
		jsonRequest.put("findId",findId);
		BaseAsyncTask task = JSONAsyncTask.execTask(
				DiscoveryHotelWebViewActivity.this, 3,
				AppConstants.SERVER_URL_MTOOLS, "addFindHotelFavorite", jsonRequest,
				DiscoveryHotelWebViewActivity.this, 0, 0);
		addRunningTask(task);
	}
	
	/**
	 * Hotel calls go to SERVER_URL_NEWMYELONG with capitalised keys. The reply is handled as task
	 * 8.
	 */
	private void addHotelDetailCollect(){
		MVTTools.recordClickEvent("perfectHotelDetail", "collect");
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		jsonRequest.put("CardNo",User.getInstance().getCardNo());
		jsonRequest.put("HotelId",hotelId);
		jsonRequest.put("CityId",cityId);
		BaseAsyncTask task = JSONAsyncTask.execTask(
				DiscoveryHotelWebViewActivity.this, 8,
				AppConstants.SERVER_URL_NEWMYELONG, "addHotelFavorite", jsonRequest,
				DiscoveryHotelWebViewActivity.this, 0, 0);
		addRunningTask(task);
	}
	
	private void deleteDiscoveryHotelCollect(){
		EventReportTools.sendPageSpotEvent("discoverTopicdetailPage", "detail_cancel_collection");
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		jsonRequest.put("cardNo", User.getInstance().getCardNo());
		jsonRequest.put("findId", findId);
		BaseAsyncTask task = JSONAsyncTask.execTask(
				DiscoveryHotelWebViewActivity.this, 4,
				AppConstants.SERVER_URL_MTOOLS, "deleteFindHotelFavorite", jsonRequest,
				DiscoveryHotelWebViewActivity.this, 0, 0);
		addRunningTask(task);
	}
	
	/**
	 * Unlike the add request, no CityId is sent. The reply is handled as task 10.
	 */
	private void deleteHotelDetailCollect(){
		MVTTools.recordClickEvent("perfectHotelDetail", "collect");
		JSONObject jsonRequest = JSONInterfaceManager.getPostRequestParams();
		jsonRequest.put("CardNo",User.getInstance().getCardNo());
		jsonRequest.put("HotelId", hotelId);
		BaseAsyncTask task = JSONAsyncTask.execTask(
				DiscoveryHotelWebViewActivity.this, 10,
				AppConstants.SERVER_URL_NEWMYELONG, "deleteHotelFavorite", jsonRequest,
				DiscoveryHotelWebViewActivity.this, 0, 0);
		addRunningTask(task);
	}
	
	/**
	 * GET query whose reply is handled as task 5, which reads the isFavorite field.
	 */
	private void isDiscoveryHotelCollect(){
		JSONObject jsonRequest = JSONInterfaceManager.getGetRequestParams();
		jsonRequest.put("cardNo", User.getInstance().getCardNo());
		jsonRequest.put("findId", findId);
		BaseAsyncTask task = JSONAsyncTask.execTask(
				DiscoveryHotelWebViewActivity.this, 5,
				AppConstants.SERVER_URL_MTOOLS, "isFavoriteFindHotel", jsonRequest,
				DiscoveryHotelWebViewActivity.this, 0, 0);
		addRunningTask(task);
	}
	
	/**
	 * GET query whose reply is handled as task 9, which reads the IsExist field.
	 */
	private void isHotelDetailCollect(){
		JSONObject jsonRequest = JSONInterfaceManager.getGetRequestParams();
		jsonRequest.put("CardNo", User.getInstance().getCardNo());
		jsonRequest.put("HotelId", hotelId);
		BaseAsyncTask task = JSONAsyncTask.execTask(
				DiscoveryHotelWebViewActivity.this, 9,
				AppConstants.SERVER_URL_NEWMYELONG, "hasHotelFavorite", jsonRequest,
				DiscoveryHotelWebViewActivity.this, 0, 0);
		addRunningTask(task);
	}
	
	/**
	 * Reads the share fields and the topic state from the intent. A missing position becomes 0 and
	 * a missing isMyFavorites becomes false.
	 */
	private void initDiscoveryHotelShareContent(){
		description = getIntent().getStringExtra("description");
		imgUrl = getIntent().getStringExtra("imgUrl");
		shareUrl = getIntent().getStringExtra("shareUrl");
		findId = getIntent().getStringExtra("findId");
		isMyDiscoveryHotelFavorites = getIntent().getBooleanExtra("isMyFavorites", false);
		title = getIntent().getStringExtra("title");
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		// An empty or missing url extra finishes the activity before any view is bound or any
		// field is set.
		if (StringUtils.isEmpty(url)) {
			finish();
			return;
		}
		initDiscoveryHotelShareContent();
		initDiscoveryHotelData();
		m_webwiew = (WebView) findViewById(R.id.webview_view);

		// The native head is shown unless the caller passes false.
		boolean isNeedHead = intent.getBooleanExtra("isNeedHead", true);
		if (isNeedHead) {
			findViewById(R.id.discovery_webview_head).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.discovery_webview_head).setVisibility(View.GONE);
		}
		// On a WAP connection, empty HTTP auth credentials are registered for the proxy host.
		if (NetUtils.isWap()) {
			// 通过本机代理访问
			m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "",
					"", "");
		}
		
		s_intance = this;
		
		// The cache is cleared on every open so the page is fetched from the network.
		m_webwiew.clearCache(true);
		WebSettings webSettings = m_webwiew.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setUserAgentString(Utils.getUserAgent(this,webSettings));
		// The app-private database directory is reused as the geolocation database path.
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
		
		webViewClientImpl = new WebViewClientImpl(this, this, m_webwiew);
		webViewClientImpl.setJumpNative(this);
		
		/**
		 * 注册给JS调用的方法
		 */
		jsInteraction = new WebViewJsInteraction(m_webwiew,this,webViewClientImpl);
		// Page scripts reach the bridge through the global name ElongApp.
		m_webwiew.addJavascriptInterface(jsInteraction, "ElongApp");
		
	    m_webwiew.setWebChromeClient(new WebChromeClient() {
	 
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback) {
                // Location is granted only to origins in the white list. The third argument,
                // false, means the answer is not remembered, so the origin is asked again on later
                // requests.
                callback.invoke(origin, BaseAppInfoUtil.isUrlInWhiteList(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
		
		m_webwiew.setWebViewClient(webViewClientImpl);
		String strURL = url;
		if(User.getInstance()!= null && User.getInstance().isLogin()) {
			if(!url.contains("?")){
				strURL +=  "?sessiontoken=" + User.getInstance().getSessionToken();
			}else{
				strURL +=  "&sessiontoken=" + User.getInstance().getSessionToken();
			}
		} else {
			if(!url.contains("?")){
				strURL +=  "?sessiontoken=null";
			}else{
				strURL +=  "&sessiontoken=null";
			}
		}
		
		// The WeChat API is created and registered before the page loads, so share callbacks from
		// the page can use it.
		api = WXAPIFactory.createWXAPI(this, appId);
		
		api.registerApp(appId);
		
		m_webwiew.loadUrl(strURL);
		
		// The page-open event is reported for the final URL, including the token parameter, which
		// eventReport strips out.
		this.eventReport(strURL);
	}
	
	private void eventReport(String url)
	{
		if(url.contains("http://"))
		{
			url = url.replace("http://", "");
		}
		if(url.contains("https://"))
		{
			url = url.replace("https://", "");
		}
		
		String countlyText = "";
		if(!TextUtils.isEmpty(url))
		{
			String[] array = url.split("/");
			if(array != null && array.length > 1)
			{
				// With only two pieces the second is used. For example, "host/topic?x=1" gives
				// "topic?x=1", and the query is cut off below.
				if(array.length == 2)
				{
					countlyText = array[1]; 
				}
				else if(array.length >= 3)
				{
					String pageName = array[2];
					
					if(pageName.contains("fhotel")){
						pageName = "fhotel";
					}
					
					countlyText = array[1]+"/"+pageName;
				}
				if(countlyText.contains("?"))
				{
					String[] subArray = countlyText.split("\\?");
					// Text ending in a bare '?' splits into a single piece and is kept unchanged.
					if(subArray.length>1){
						countlyText = subArray[0];
					}
				}
				
			}
			if(!TextUtils.isEmpty(countlyText))
			{
				EventReportTools.sendPageOpenEvent(countlyText,TabHomeActivity.COUNTLY_ROOT_TEXT);
			}
			
		}
	}

	/**
	 * Answers the page's login request. With a valid session it calls back at once with error 0,
	 * the token and the card number. Otherwise it stores the callback in both the web client and
	 * loginCallback and opens login, and onActivityResult later calls this method again.
	 */
	public void jsToAppLogin(String callback) {
		if (User.getInstance() != null && User.getInstance().isLogin()
				&& !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
			ApptojsLoginResult loginResult = new ApptojsLoginResult();
			loginResult.setError(0);
			LoginData loginData = new LoginData();
			loginData.setSession_token(User.getInstance().getSessionToken());
			loginData.setCardno("" + User.getInstance().getCardNo());
			loginResult.setData(loginData);
			String result = JSON.toJSONString(loginResult);
			jsInteraction.callbackJs(callback, result);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			webViewClientImpl.setCallback(callback);
			loginCallback = callback;
			startActivityForResult(intent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
		}
	}

	/**
	 * Always reports error 0. A guest gets empty strings for the token and card number instead of
	 * an error.
	 */
	public void jsToAppgetSessionToken(String callback) {
		ApptojsLoginResult loginResult = new ApptojsLoginResult();
		LoginData loginData = new LoginData();
		loginResult.setData(loginData);
		loginResult.setError(0);
		if (User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
			loginData.setSession_token(User.getInstance().getSessionToken());
			loginData.setCardno("" + User.getInstance().getCardNo());
		} else {
			loginData.setCardno("");
			loginData.setSession_token("");
		}
		String result = JSON.toJSONString(loginResult);
		jsInteraction.callbackJs(callback, result);
	}
	
	/**
	 * Dispatches on requestCode only, since resultCode is never checked. Each branch re-reads
	 * login state, preferences or the bridge to decide whether the step succeeded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only this branch passes the result to super, and a missing plugin returns before that
		// call.
		if (requestCode == ACTIVITY_LOGIN_FOR_ORDER) {
			if (User.getInstance().isLogin()) {
				try {
					Intent intent = Mantis.getPluginIntent(
							DiscoveryHotelWebViewActivity.this,RouteConfig.HotelOrderActivity.getPackageName(), RouteConfig.HotelOrderActivity.getAction());
					intent.putExtra("HotelOrderSubmitParam",
							JSON.toJSONString(hotelOrderSubmitParam));
					startActivity(intent);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}else if(requestCode == WEIXIN_SHOUQUAN_BACK_req){
			// A weixin_unionid in preferences is taken as the sign that WeChat authorization
			// finished.
			String unionId = getPrefrences ().getString("weixin_unionid",null);
			if(!TextUtils.isEmpty(unionId)){
				WXUtil.shareHongbaoToWeiXinDialog(this, webViewClientImpl.getShareContent(), webViewClientImpl);
			}else {
				Toast.makeText(this, getString(R.string.weixin_code_warning), Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode == WEIXIN_SHARE_BACK){
			String unionId = getPrefrences().getString("weixin_unionid",null);
			String sessionToken = getPrefrences().getString("weixin_sessiontoken",null);
			String openid = getPrefrences().getString("weixin_openid",null);
			if(!StringUtils.isEmpty(unionId)){
				ShareToJsParam shareToJsParam=new ShareToJsParam();
				shareToJsParam.setIsSuccess("true");
				shareToJsParam.setPlatformType("1");
				ShareData shareData=new ShareData();
				shareData.setOpenid(openid);
				shareData.setSessionToken(sessionToken);
				shareData.setUnionId(unionId);
				shareToJsParam.setParameter(shareData);
				String callbackUrl=JSON.toJSONString(shareToJsParam);
				// Uses the static bridge instance WebViewJsInteraction.jsInteraction for the
				// callback and share parameters, not this activity's jsInteraction field.
				WebViewJsInteraction.jsInteraction.callbackJs(WebViewJsInteraction.jsInteraction.getCallBack(), callbackUrl);
				// A pendingIndex of 0 shares to a single friend; any other value shares to the
				// friend circle.
				if(ShareUtils.pendingIndex==0){
					WXUtil.shareHongbaoToWeixinFriend(DiscoveryHotelWebViewActivity.this, WebViewJsInteraction.jsInteraction.getParam());
				} else {
					WXUtil.shareHongbaoToWeiXinFriendCircle(DiscoveryHotelWebViewActivity.this, WebViewJsInteraction.jsInteraction.getParam());
				}
			}
		}else if (requestCode == TAKE_PICTURE) {//拍照
			// The bridge holds the photo file and callback set when the camera was launched.
			// preUpload announces one image and then the upload starts.
			File file = jsInteraction.getFile();
			String callBack = jsInteraction.getCallBack();
			if (file != null && file.exists()) {
				preUpload(callBack, 1);
				startUpload(file.getPath(), callBack);
			} else {
				Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
			}
			
		}else if (requestCode == SELECT_PICTURE) {//图库
			String callBack = jsInteraction.getCallBack();
			// A picture count of 5 selects the Bimp.cdrr list and any other count uses Bimp.drr.
			// Both lists are cleared only after every path has been handed to startUpload.
			if (jsInteraction.getPictureNum() == 5) {
				if (Bimp.cdrr != null) {
					preUpload(callBack, Bimp.cdrr.size());
					for (String picPath : Bimp.cdrr) {
						startUpload(picPath, callBack);
					}
					Bimp.clearData();
					Bimp.clearComplaintData();
				}
			} else {
				if (Bimp.drr != null) {
					preUpload(callBack, Bimp.drr.size());
					for (String picPath : Bimp.drr) {
						startUpload(picPath,callBack);
					}
					Bimp.clearData();
					Bimp.clearComplaintData();
				}
			}
		} else if (requestCode == ACTIVITY_LOGIN_FOR_LOGIN_UNION) {
			// The callback is taken and cleared before use, so a later result cannot replay it. If
			// the user is still a guest, the callback is dropped and the page gets no answer.
			String pendingCallback = loginCallback;
			loginCallback = null;
			if (User.getInstance() != null && User.getInstance().isLogin()
					&& !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
				if (pendingCallback != null) {
					jsToAppLogin(pendingCallback);
				} else if (m_webwiew != null) {
					// With no stored callback, such as after a login jump, the page is reloaded
					// with a session token.
					m_webwiew.loadUrl(generateNewUrl(true));
				}
			}
		} else if(requestCode == GOTO_LOGIN){
			// The add is retried only when the shared login-changed flag is set. hotelId chooses
			// hotel or topic, as in the collect button.
			if(DiscoveryHotelActivity.isLoginStateChanged){
				if(TextUtils.isEmpty(hotelId)){
					addDiscoveryHotelCollect();
				}else{
					addHotelDetailCollect();
				}
			}
		}
	}

	/**
	 * Sends action 0 with the number of uploads to expect. Each upload then reports action 1 with
	 * imgUrl or action 2 through endUpload. Example: three gallery images give one
	 * {action:0,num:3} followed by three action 1 or 2 messages.
	 */
	private void preUpload(final String callBack, int num) {
		JSONObject json = new JSONObject();
		json.put("action", 0);
		json.put("num", num);
		jsInteraction.callbackJs(callBack, json.toJSONString());
	}
	
	private void startUpload(final String filePath, final String callBack) {
	    // The upload runs off the main thread. An exception is printed and leaves the result null,
	    // which endUpload reports as action 2.
	    new AsyncTask<JSONObject, Void, String>(){
	        @Override
	        protected String doInBackground(JSONObject... params) {
	            String file = null;
	            try {
	                file = UploadUtil.getInstance().uploadImage(filePath,AppConstants.imageUploadUrl);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return file;
	        }

	        @Override
	        protected void onPostExecute(String result) {
	            // Runs on the main thread, so the JS callback is made from there.
	            endUpload(callBack, result);
	            
	        }
	    }.execute();
	}

	private void endUpload(String callBack,String result) {
		if (StringUtils.isNotEmpty(result)){
			JSONObject json = new JSONObject();
			json.put("action", 1);
			json.put("imgUrl", result);
			jsInteraction.callbackJs(callBack, json.toJSONString());
		} else {
			JSONObject json = new JSONObject();
			json.put("action", 2);
			jsInteraction.callbackJs(callBack, json.toJSONString());
		}
	}
	
	@Override
	public void preFinish()
	{
		// The WebView reference is dropped before finishing, and onBack checks it for null.
		m_webwiew = null;
		
		super.preFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 lets a held Back key act only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Steps back through the web history first. Only at the first page does it return the favorite
	 * flag and position with RESULT_OK and leave.
	 */
	private void onBack(){
		if (m_webwiew != null && m_webwiew.canGoBack()) {
			m_webwiew.goBack();
		} else {
			Intent intent = new Intent();
			intent.putExtra("isMyFavorites", isMyDiscoveryHotelFavorites);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			back();
		}
	}

	public static DiscoveryHotelWebViewActivity getInstance(){
		return s_intance;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// onReceivedError checks isDestroy, so it stops touching views once this is set.
		isDestroy = true;
		Intent intent = new Intent();
		intent.putExtra("isMyFavorites", isMyDiscoveryHotelFavorites);
		intent.putExtra("position", position);
		setResult(1, intent);
		isComeFromDiscover = false;
		if (s_intance == this) {
			s_intance = null;
		}
		api = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (m_loadingDialog != null){
			m_loadingDialog.dismiss();
		}
		// Cleared so that a share flag set by the share button does not remain after the screen
		// leaves the foreground.
		WebViewJsInteraction.isShareToJs = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes favorite state only when the user is logged in and the shared login-changed
		// flag is set. If both ids are set, both queries run.
		if (User.getInstance() != null && User.getInstance().isLogin()
				&& DiscoveryHotelActivity.isLoginStateChanged) {
			if (!TextUtils.isEmpty(hotelId)) {
				isHotelDetailCollect();
			}
			if (!TextUtils.isEmpty(findId)) {
				isDiscoveryHotelCollect();
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only http(s) URLs are stored, so other schemes do not replace the URL that
		// generateNewUrl rebuilds.
		if (url != null && url.startsWith("http")) {
			currentUrl = url;
			unionLoginUrl = url;
		}
		if (isStartLoad) {
			if (m_loadingDialog != null) {
				m_loadingDialog.show();
			}
			isStartLoad = false;
		} else {
			findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
		}

		// The error view is hidden at the start of each load, so a successful reload clears an
		// earlier failure.
		findViewById(R.id.webview_error).setVisibility(View.GONE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (m_loadingDialog != null) {
			m_loadingDialog.dismiss();
		}
		findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// After destruction the dialog and error view are left untouched. Otherwise the dialog is
		// dismissed and dropped, so later loads have none to show.
		if (!isDestroy) {
			if (m_loadingDialog != null) {
				m_loadingDialog.dismiss();
				m_loadingDialog = null;
			}
			findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * checkJsonResponse filters failed replies before the switch. Only type 0 tasks are handled,
	 * keyed by the ids given to execTask: 3, 4 and 5 for topic add, delete and query; 8, 9 and 10
	 * for hotel add, query and delete. super.processTask runs after the switch for every reply
	 * that passes the check.
	 */
	@Override
	protected void processTask(BaseAsyncTask task, Object tag) {
		int type = task.getType();
		int taskTag = task.getId();
		if (!checkJsonResponse(tag)) {
			return;
		}
		if (type == 0) {
			
			
			switch (taskTag) {
				case 3:
					Toast.makeText(getApplicationContext(), "收藏专题成功", Toast.LENGTH_SHORT).show();
					if(collectButton!=null){
						collectButton.setImageResource(R.drawable.discovery_hotel_webview_has_collect);
					}
					isMyDiscoveryHotelFavorites = true;
					// Topic changes also set the shared flag read in onResume and in the
					// GOTO_LOGIN branch.
					DiscoveryHotelActivity.isLoginStateChanged = true;
				break;
				case 4:
					Toast.makeText(getApplicationContext(), "取消收藏专题成功", Toast.LENGTH_SHORT).show();
					if(collectButton!=null){
						collectButton.setImageResource(R.drawable.discovery_hotel_webview_no_collect);
					}
					isMyDiscoveryHotelFavorites = false;
					DiscoveryHotelActivity.isLoginStateChanged = true;
				break;
				case 5:
					JSONObject jsonObject = (JSONObject) tag;
					// A reply without isFavorite reads as false and shows the not-collected icon.
					boolean isCollect = jsonObject.getBooleanValue("isFavorite");
					if(isCollect){
						if(collectButton!=null){
							collectButton.setImageResource(R.drawable.discovery_hotel_webview_has_collect);
						}
						isMyDiscoveryHotelFavorites = true;
					}else{
						if(collectButton!=null){
							collectButton.setImageResource(R.drawable.discovery_hotel_webview_no_collect);
						}
						isMyDiscoveryHotelFavorites = false;
					}
				break;
				
				case 8:
					Toast.makeText(getApplicationContext(), "收藏酒店成功", Toast.LENGTH_SHORT).show();
					if(collectButton!=null){
						collectButton.setImageResource(R.drawable.discovery_hotel_webview_has_collect);
					}
					isMyHotelDetailFavorites = true;
				break;
				
				case 9:
					if(tag!=null){
						JSONObject hotelCollectEntity = (JSONObject) tag;
						// The visibility and flag are updated only while the button exists. A
						// reply without IsExist counts as not collected.
						if(hotelCollectEntity.getBooleanValue("IsExist")){
							
							//对collectButton是否被清空做判断
							if(collectButton!=null){
								collectButton.setVisibility(View.VISIBLE);
								collectButton.setImageResource(R.drawable.discovery_hotel_webview_has_collect);
								isMyHotelDetailFavorites = true;
							}
						}else{
							if(collectButton!=null){
								collectButton.setVisibility(View.VISIBLE);
								collectButton.setImageResource(R.drawable.discovery_hotel_webview_no_collect);
								isMyHotelDetailFavorites = false;
							}
						}
					}
				break;
				case 10:
					Toast.makeText(getApplicationContext(), "取消收藏酒店成功", Toast.LENGTH_SHORT).show();
					if(collectButton!=null){
						collectButton.setImageResource(R.drawable.discovery_hotel_webview_no_collect);
					}
					isMyHotelDetailFavorites = false;
				break;
			}
		}
		super.processTask(task, tag);
	}
	
	/**
	 * Uses the static instance as the context, so it depends on an instance being alive.
	 */
	public void clearWebViewCook(){
		clearCookie(getInstance());
	}
	
	public void clearCookie(Context context){
		// Creates the sync manager that older Android versions require before CookieManager is
		// used. removeAllCookie then clears cookies for every site in this WebView store.
		CookieSyncManager.createInstance(context);
		if (CookieManager.getInstance() != null) {  
			CookieManager.getInstance().removeAllCookie();
		}
	}
	
	/**
	 * Splits on a literal '?'. A URL without a query gives one piece and starts no jump, but an
	 * http(s) URL still replaces unionLoginUrl.
	 */
	@Override
	public void onJump(String url) {
		String[] urlParam = url.split("[?]");
		if (url != null && url.startsWith("http")) {
			unionLoginUrl = url;
		}

		if (urlParam.length >= 2) {
			jumpNative(url, urlParam[1]);
		}
	}

	/**
	 * Dispatches on the app parameter, compared case-insensitively. A missing app value shows an
	 * error message.
	 */
	private void jumpNative(String url, String param) {
		jumpParam = WebViewHelper.parseUrlParam(param);
		String app = jumpParam.get("app");
		if (StringUtils.isEmpty(app)) {
			Utils.showInfo(this, null, "跳转参数错误");
		} else if (app.equalsIgnoreCase("home")
				|| app.equalsIgnoreCase("hotelsearch")
				|| app.equalsIgnoreCase("hotellist")) {
		} else if (app.equalsIgnoreCase("hoteldetail")) {
			String hotelId = "";
			String[] temp = url.split("/");
			if (5 < temp.length) {
				hotelId = temp[5];
			}
			if (hotelId.contains("?")) {
				hotelId = hotelId.substring(0, hotelId.indexOf("?"));
			}
			
			// This branch reads lower-case date keys, while the ihoteldetail branch reads
			// checkInDate and checkOutDate.
			String checkInDate = jumpParam.get("checkindate");
			String checkOutDate = jumpParam.get("checkoutdate");
			String ref = jumpParam.get("ref");
			String atype = jumpParam.get("atype");
			String aid = jumpParam.get("aid");
			
			// 入住日期无效时改用今天和明天
			if (Utils.isEmptyString(checkInDate)
					|| Utils.isEmptyString(checkOutDate)
					|| DiscoveryHotelWebViewActivity.this
							.isNotUseful(checkInDate)) {
				// Both dates are replaced together, even when only one was missing.
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				checkInDate = Utils.formatDateString("yyyyMMdd",
						calendar.getTime());
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				checkOutDate = Utils.formatDateString("yyyyMMdd",
						calendar.getTime());
			}

			// 跳转到酒店详情页
			if (!Utils.isEmptyString(hotelId)) {
				TabHomeActivity.gotoHotelDetailPage(this, hotelId, checkInDate,
						checkOutDate, 1007, ref, atype, aid);
			}
		} else if (app.equalsIgnoreCase("ihoteldetail")) {
			String hotelId = "";
			String[] temp = url.split("/");
			if (5 < temp.length) {
				hotelId = temp[5];
			}
			if (hotelId.contains("?")) {
				hotelId = hotelId.substring(0, hotelId.indexOf("?"));
			}

			// These dates are passed on unchecked, unlike in the hoteldetail branch.
			String checkInDate = jumpParam.get("checkInDate");
			String checkOutDate = jumpParam.get("checkOutDate");
			String ref = jumpParam.get("ref");
			if (!Utils.isEmptyString(hotelId)) {
				TabHomeActivity.gotoIHotelDetailPage(this, hotelId,
						checkInDate, checkOutDate, ref);
			}
		} else if (app.equalsIgnoreCase("hotelorder")) {
			// Builds the order parameters now and fetches hotel details as task
			// JSONTASK_HOTELDETAILS, with flags marking a GET on the newer API.
			hotelOrderSubmitParam = WebViewHelper
					.initHotelOrderSubmitPara(jumpParam);
			hotelDetailsParam = WebViewHelper.initHotelDetailPara(jumpParam);
			// 获取酒店信息
			JSONObject jsonObject = (JSONObject) JSON
					.toJSON(hotelDetailsParam);
			jsonObject.put("isNewJavaApi", true);
			jsonObject.put("isGetRequest", true);
			jsonObject.put("Key", AppConstants.API_KEY);
			
			BaseAsyncTask task = JSONAsyncTask.execTask(
					DiscoveryHotelWebViewActivity.this,
					JSONTASK_HOTELDETAILS,
					AppConstants.SERVER_URL_NEWHOTEL,
					"getHotelDetailByRoomGroup", jsonObject,
					DiscoveryHotelWebViewActivity.this, 0, 0);
			
			addRunningTask(task);
		} else if (app.equalsIgnoreCase("tuandetail")) {

			WebViewHelper.gotoGrouponDetails(this, url);

		} else if (app.equalsIgnoreCase("edithotelOrder")) {
			// Returns OrderNo to the caller and closes through super.back(), skipping the web
			// history step in onBack.
			String orderNo = jumpParam.get("OrderNo");
			Intent i = new Intent();
			i.putExtra("OrderNo", orderNo);
			DiscoveryHotelWebViewActivity.this.setResult(RESULT_OK, i);
			super.back();
		} else if (app.equalsIgnoreCase("logout")) {
			if (User.getInstance() != null && User.getInstance().isLogin()) {
				try {
					Intent intent;
					intent = Mantis.getPluginIntent(DiscoveryHotelWebViewActivity.this,
							RouteConfig.MyElongActivity.getPackageName(), RouteConfig.MyElongActivity.getAction());
					intent.putExtra("comefrom", "from_webview");
					startActivityForResult(intent, ACTIVITY_LOGOUT_FOR_LOGIN_UNION);
				} catch (PackageManager.NameNotFoundException e) {
					LogWriter.logException("BaseActivity", "", e);
				}
			} else {
				// A guest stays on the page, reloaded from unionLoginUrl without a session token.
				// The local variable hides the field, which keeps its value.
				String	unionLoginUrl = generateNewUrl(false);
				m_webwiew.loadUrl(unionLoginUrl);
			} 

		} else if (app.equalsIgnoreCase("login")
				|| app.equalsIgnoreCase("getsessiontoken")) {
			// A valid session reloads the page with the token. Otherwise login opens and its
			// result reloads the page.
			if (User.getInstance() != null && User.getInstance().isLogin()
					&& !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
				String newUrl = generateNewUrl(true);
				m_webwiew.loadUrl(newUrl);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
			}
		} else {
			// Any other app value reloads unionLoginUrl as it is for a guest, or rebuilt with the
			// token for a logged-in user.
			String newUrl = unionLoginUrl;
			if(User.getInstance() != null && User.getInstance().isLogin()&&!StringUtils.isEmpty(User.getInstance().getSessionToken()))
			{
				newUrl = generateNewUrl(true);
			}
			m_webwiew.loadUrl(newUrl);
		}
	}

	private String generateNewUrl(boolean bAddSession) {
		String newUrl = "";
		String[] urlParam = unionLoginUrl.split("[?]");
		if (!StringUtils.isEmpty(unionLoginUrl) && urlParam.length >= 2) {
			String url = urlParam[0];
			Map<String, String> params = WebViewHelper.parseUrlParam(urlParam[1]);
			boolean bFrist = true;
			Set<String> set = params.keySet();
			for (String key : set) {
				if (StringUtils.isEmpty(key)) {
					continue;
				}
				// These keys are dropped because the same keys are appended fresh below. Kept keys
				// follow the parsed map's iteration order.
				if (key.equalsIgnoreCase("app") || key.equalsIgnoreCase("sessiontoken") || key.equalsIgnoreCase("ref")
						|| key.equalsIgnoreCase("clienttype") || key.equalsIgnoreCase("version")) {
					continue;
				}
				if (bFrist) {
					bFrist = false;
					url += "?" + key + "=" + params.get(key);
				} else {
					url += "&" + key + "=" + params.get(key);
				}
			}
			// ref is always added, so bFrist decides whether it opens the query with '?'.
			if (bFrist) {
				url += "?ref=" + Utils.getChannelID();
			} else {
				url += "&ref=" + Utils.getChannelID();
			}
			if (bAddSession) {
				// The token is added only for whitelisted URLs, even when bAddSession is true.
				if (User.getInstance() != null && BaseAppInfoUtil.isUrlInWhiteList(unionLoginUrl)) {
					url += "&sessiontoken=" + User.getInstance().getSessionToken();
				}
			}

			url += "&clienttype=android";
			// If the version lookup fails, the crash is logged and the version parameter is left
			// out.
			try {
				url += "&version=" + String.format(getString(R.string.version_pattern),
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			} catch (Exception e) {
				LogWriter.sendCrashLogToServer(e, 0);
			}
			newUrl = url;
		}
		return newUrl;
	}
	
	
	/**
	 * A date that fails to parse counts as not useful. Otherwise the page's dates are kept when
	 * Utils.getDaysBetween(checkIn, current) is 0 or more.
	 */
	private boolean isNotUseful(String checkInDate) {
		boolean needModify = true;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = sdf.parse(checkInDate);
			Calendar checkIn = Calendar.getInstance();
			checkIn.setTime(date);
			Calendar current = Calendar.getInstance();
			current.setTimeInMillis(System.currentTimeMillis());
			if (Utils.getDaysBetween(checkIn, current) >= 0) {
				needModify = false;
			}
		} catch (ParseException e) {
			LogWriter.logException("WebViewActivity", "", e);
		}

		return needModify;
	}

	/**
	 * Setting hotelId switches the collect button and onResume to the hotel favorite endpoints.
	 */
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	/**
	 * Setting findId makes onResume query topic favorite state.
	 */
	public void setFindId(String findId) {
		this.findId = findId;
	}

	/** The page asks for the native head (ElongApp.showHead). */
	public void showHead() {
		findViewById(R.id.discovery_webview_head).setVisibility(View.VISIBLE);
	}

	/** The page draws its own head (ElongApp.hideHead). */
	public void hideHead() {
		findViewById(R.id.discovery_webview_head).setVisibility(View.GONE);
	}

}
