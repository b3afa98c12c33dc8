/*
 * Routes URLs the WebView is about to load. urlJump tests them against a fixed order of prefixes
 * and substrings, then hands them to native screens, dialogs or external apps, or returns false so
 * the WebView loads them itself. The observer receives page start, finish and error callbacks, and
 * is cast to BaseActivity for the close-page signals. The share flow stores a share JSON fragment
 * and a callback name, and later pushes results back to page JavaScript through loadUrl.
 */
package com.dp.android.web;

import com.qualerel.android.module.webapp.view.webapp.WebViewJumpNative;
import com.qualerel.android.module.webapp.view.webapp.WebViewObserver;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.QrCodeJump;
import com.dp.android.elong.Utils;
import com.dp.android.elong.wxapi.WXUtil;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.entity.ApptojsShareResult;
import com.velralio.entity.ShareData;
import com.velralio.utils.MVTTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class WebViewClientImpl extends WebViewClient{

	/**
	 * Gets page lifecycle and error callbacks; the alipay:back and PopOrDismss branches cast it to
	 * BaseActivity, so it must be one for those URLs.
	 */
	private WebViewObserver m_observer;
	
	private Context m_context;
	
	/**
	 * Optional and set only through setJumpNative; while null, app= URLs are still intercepted but
	 * nothing is done with them beyond the tracking fields.
	 */
	private WebViewJumpNative m_jumpNative;
	/**
	 * The JSON fragment cut from an image-share URL, from its first '{' to the end, and handed to
	 * the WeChat share dialog.
	 */
	private String shareContent;
	private WebView webview;
	/**
	 * Name of the page function that setOpenidAndSeesonTokenToJsa calls; it is set only through
	 * setCallback.
	 */
	private String callback;

	
	/**
	 * The jump handler is not taken here, so setJumpNative must be called before app= URLs arrive.
	 */
	public WebViewClientImpl(Context context, WebViewObserver observer,WebView webView){
		m_observer = observer;
		m_context = context;
		webview = webView;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading url; false lets the load go on.
		return urlJump(url);
	}
	
	public void setJumpNative(WebViewJumpNative jumpNative){
		m_jumpNative = jumpNative;
	}
	
	/**
	 * 处理需要由Native拦截的url
	 * 
	 * @param url
	 * @return 是否已拦截
	 */
	public boolean urlJump(String url){
		BaseActivity activity;
		// Starts true, so each matched branch intercepts unless it resets this to false.
		boolean intercept = true;
		// The first matching branch wins. For example, a URL starting with app=hotellist never
		// reaches the generic app= branch further down.
		if(url.startsWith("tel:") && null != m_context){
			url = url.replace("tel:", "");
			Utils.callServerPhone(m_context, url);
		}else if (!TextUtils.isEmpty(url) && url.startsWith("alipay:back")){
			activity = (BaseActivity)m_observer;
			activity.setResult(Activity.RESULT_OK);
			activity.back();
		}else if (!TextUtils.isEmpty(url) && url.startsWith("http://m.velralio.com/hotel/detail/")) {				
			// Takes everything after the first '?'. With no '?', indexOf gives -1, so the whole
			// URL is scanned as parameters.
			String urlAction = url.substring(url.indexOf("?")+1);
			String[] params = urlAction.split("&");
			String hotelId = "";
			String checkinDate = "";
			String checkoutDate = "";
			
			for(int i = 0; i<params.length; i++){
				String param = params[i];
				// Keys are matched with contains, and the first test that hits wins; for example,
				// "hotelid=123" gives hotelId "123".
				if(param.contains("hotelid")){
					hotelId = param.substring(param.indexOf("=")+1);
				}else if(param.contains("checkindate")){
					checkinDate = param.substring(param.indexOf("=")+1);
				}else if(param.contains("checkoutdate")){
					checkoutDate = param.substring(param.indexOf("=")+1);
				}
			}
			
			if(!Utils.isEmptyString(hotelId)){
				// If either date is missing, the detail page opens with the id only. When both
				// dates are present, the overload that also takes 1006 and three empty strings is
				// used.
				if(Utils.isEmptyString(checkinDate) || Utils.isEmptyString(checkoutDate)){
					if(m_context instanceof Activity){
						TabHomeActivity.gotoHotelDetailPage((Activity) m_context, hotelId);
					}else{
						intercept = false;
					}
				}else if(m_context instanceof Activity){
					TabHomeActivity.gotoHotelDetailPage((Activity) m_context, hotelId, 
							checkinDate, checkoutDate, 1006, "", "", "");
				}else{
					intercept = false;
				}
			}else{
				intercept = false;
			}
			
			
		}else if(!TextUtils.isEmpty(url) && url.startsWith("app=hotellist")){
			try {
				// The whole URL is decoded before splitting, so an encoded '&' or '=' inside a
				// value becomes a separator. If decoding fails, the raw URL is used.
				url = URLDecoder.decode(url,"UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			String urlAction = url.substring(url.indexOf("?")+1);
			String[] params = urlAction.split("&");
			String cityName = "";
			String checkinDate = "";
			String checkoutDate = "";
			
			for(int i = 0; i<params.length; i++){
				String param = params[i];
				if(param.contains("cityname")){
					cityName = param.substring(param.indexOf("=")+1);
				}else if(param.contains("checkindate")){
					checkinDate = param.substring(param.indexOf("=")+1);
				}else if(param.contains("checkoutdate")){
					checkoutDate = param.substring(param.indexOf("=")+1);
				}
			}
			
			// Only the city name decides interception; missing dates are passed on as empty
			// strings.
			if(!Utils.isEmptyString(cityName)){
				if(m_context instanceof Activity){
					TabHomeActivity.gotoHotelListPage((Activity)m_context, cityName,checkinDate,checkoutDate);
				}else{
					intercept = false;
				}
			}else{
				intercept = false;
			}
			
		}else if (url.endsWith(".apk")){
			// The URL is intercepted only when some activity can view it, and the download starts
			// only if the user picks the positive button.
			final Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			List<ResolveInfo> list = m_context.getPackageManager().queryIntentActivities(
					intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (null != list && list.size() > 0) {
				Utils.showConfirmDialog(m_context, null,
						"确定要下载此安装包吗？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									m_context.startActivity(intent);
									break;
								}
							}
						}, 1);
			}else{
				intercept = false;
			}
		}else if(url.contains("app=")){
			
			// The MVTTools tracking fields are overwritten only by non-empty values, and this
			// happens before the jump handler runs.
			HashMap<String,String> params = parseUrl(url);
			if(!TextUtils.isEmpty(params.get("if"))){
				MVTTools.IF = params.get("if");
			}
			if(!TextUtils.isEmpty(params.get("of"))){
				MVTTools.OF = params.get("of");
			}
			if(!TextUtils.isEmpty(params.get("ch"))){
				MVTTools.CH = params.get("ch");
			}
			
			if(!TextUtils.isEmpty(params.get("chid"))){
				MVTTools.CHID = params.get("chid");
			}
			
			if(null != m_jumpNative){
				m_jumpNative.onJump(url);
			}
		}else if(url.startsWith("gotoflight")){
			if(m_context instanceof Activity){
				Utils.handleAdvClick((Activity)m_context, null, "gotoflight");
			}else{
				intercept = false;
			}
		}else if(url.contains("testapp")) {
			// Calls the page function WxCall; the URL itself is never loaded.
			webview.loadUrl("javascript:WxCall()");
		}else if(url.contains("imgUrl") && url.contains("imgWidth") && url.contains("imgHeight") && url.contains("callback")){
			try {
				// The share payload is the substring from the first '{' onward. Without a '{',
				// shareContent keeps its earlier value, or null.
				url = URLDecoder.decode(url,"UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(url) && url.indexOf("{") >= 0) {
				setShareContent(url.substring(url.indexOf("{")));
			}
			if(m_context instanceof Activity){
				// WXUtil.isComeFromSendBounds is only ever set to true here and is not reset by
				// this class.
				if(((Activity)m_context).getIntent().getBooleanExtra("isFromSendBounds", false)){
					WXUtil.isComeFromSendBounds = true;
				}
			}
			WXUtil.shareHongbaoToWeiXinDialog(m_context, shareContent, this);
		}else if(url.contains("elong://h5.app/openwith?")){
			if(m_context instanceof Activity){
				QrCodeJump.handleQrCodeUrl((Activity)m_context, url, true);
			}else{
				intercept = false;
			}
		}else if (url.startsWith("weixin://wap/pay")){
			// The payment and QQ schemes go to external apps. A missing app is only logged, and
			// the URL still counts as intercepted.
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			try {
				m_context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}else if (url.startsWith("alipays://")){
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			try {
				m_context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}else if (url.startsWith("mqqapi://")){
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			try {
				m_context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}else if(!Utils.isEmptyString(url) && url.contains("{\"type\":\"PopOrDismssViewController\"}")){
			// Steps the WebView back if it can, then closes the activity either way.
			if(webview.canGoBack()){
				webview.goBack();
			}
			activity = (BaseActivity)m_observer;
			activity.back();
		}
		else{
			intercept=false;//直接跳转
		}
		return intercept;
		
	}
	
	/**
	 * 解析query模式的url字符串，将以键值对的方式写入到Map中
	 * 
	 * @param url
	 * @return key value map
	 */
	public static HashMap<String, String> parseUrl(String url) {

		// Never returns null; empty input gives an empty map.
		HashMap<String, String> urlMap = new HashMap<String, String>();

		if (TextUtils.isEmpty(url)) {
			return urlMap;
		}

		// url应该是像这样 ... ?a=1&b=2&c=3
		String[] strings = url.split("[?]");

		// Only URLs with exactly one '?' are parsed; for example, "a?x=1?y=2" yields an empty map.
		if (strings != null && strings.length == 2) {
			String params = strings[1];
			String[] keyValues = params.split("&");
			if (keyValues != null && keyValues.length > 0) {
				for (int i = 0; i < keyValues.length; i++) {
					String keyValue = keyValues[i];
					if (!TextUtils.isEmpty(keyValue)) {
						// Limit 2 keeps '=' inside values, so "k=a=b" maps k to "a=b". Pairs
						// without '=' are skipped, a later duplicate key overwrites an earlier
						// one, and a value that fails to decode is dropped.
						String[] vs = keyValue.split("=", 2);
						if (vs != null && vs.length > 1) {
							try {
								urlMap.put(vs[0], URLDecoder.decode(vs[1],
										"utf-8"));
							} catch (UnsupportedEncodingException e) {
							} catch (IllegalArgumentException e) {
							}
						}
					}
				}
			}
		}
		return urlMap;
	}

	
	public String getCallback() {
		return callback;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setParamsToJs(String openid,String seesontToken,String jsCallBackString){
		// JSON.toJSONString turns each argument into a quoted JavaScript string literal, with null
		// becoming null, so they can be spliced into the WxCallBack call.
		webview.loadUrl("javascript:WxCallBack(" + JSON.toJSONString(openid) + ","
				+ JSON.toJSONString(seesontToken) + "," + JSON.toJSONString(jsCallBackString) + ")");
	}

	public void setOpenidAndSeesonTokenToJsa(String openId,String sessionToken) {
		ApptojsShareResult result = new ApptojsShareResult();
		result.setError(0);

		ShareData data = new ShareData();

		data.setOpenid(openId);
		if (sessionToken != null) {
			data.setSessionToken(sessionToken);
		}

		result.setData(data);
		// The result object is serialised once here, then serialised again below, so the callback
		// receives the JSON text as a single string argument.
		String s = JSON.toJSONString(result);
		String callbackName = getCallback();
		// The stored name must pass isCallbackName before being spliced into script; otherwise
		// nothing is sent to the page.
		if (!isCallbackName(callbackName)) {
			return;
		}
		webview.loadUrl("javascript:" + callbackName + "(" + JSON.toJSONString(s) + ")");
	}

	/**
	 * Accepts dotted identifier paths such as "app.share.done". An empty segment, as in "a..b" or
	 * "a.", fails because split with limit -1 keeps trailing empty parts.
	 */
	private static boolean isCallbackName(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		for (String part : name.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}
	public void setCallback(String callback) {
		this.callback = callback;
	}



	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// With no observer, errors are dropped.
		if (null != m_observer){
			if(errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME &&(failingUrl.startsWith("sticketH5://") ||
					failingUrl.startsWith("sticketh5://"))){
				urlJump(failingUrl);
			}else{
				m_observer.onReceivedError(view, errorCode, description, failingUrl);
			}
			
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();// 证书校验失败时取消加载
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		BaseActivity activity;
		if (null != m_observer){
			// alipay:back is also handled here, so the activity is closed when such a page starts
			// loading, and the observer is not told of that start.
			if (!TextUtils.isEmpty(url) && url.startsWith("alipay:back")){
				
				activity = (BaseActivity)m_observer;
				activity.setResult(Activity.RESULT_OK);
				activity.back();
			}else{
				m_observer.onPageStarted(view, url, favicon);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (null != m_observer)
			m_observer.onPageFinished(view, url);
	}

	
}
