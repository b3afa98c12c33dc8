/*
 * Holds the WeChat app ID and builds WeChat SDK API objects for registration, intent handling and
 * version checks. The ID is the static appId, which setAppId changes for every caller, unless
 * customAppId is non-empty. Each helper creates a fresh IWXAPI through WXAPIFactory instead of
 * keeping one.
 */
package com.velralio.sharelibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ElongWxUtil {

	private ElongWxUtil(){}

	private static final class SingtonHolder{
		private static final ElongWxUtil instance=new ElongWxUtil();
	}
	public static ElongWxUtil getInstance(){
		return SingtonHolder.instance;
	}

	private String customAppId;
	private static String appId = "YOUR_WX_APP_ID";

	public static class Builder{
		public Builder () {

		}
	}

	/**
	 * Static, so the change affects every API object the singleton builds afterwards.
	 */
	public static void setAppId(String appId) {
		ElongWxUtil.appId = appId;
	}

	public static String getAppId(){
		return ElongWxUtil.appId;
	}

	public IWXAPI createWXAPI(Context context) {
		return WXAPIFactory.createWXAPI(context, TextUtils.isEmpty(customAppId) ? appId : customAppId);
	}

	public IWXAPI createWXAPIWithAppId(Context context, String customAppId) {
		// Ignores both stored IDs and uses the given one as is.
		return WXAPIFactory.createWXAPI(context, customAppId);
	}

	public void registerApi(IWXAPI api) {
		api.registerApp(TextUtils.isEmpty(customAppId) ? appId : customAppId);
	}

	/**
	 * 判断微信 是否安装
	 * @param context
	 * @return
	 */
	public boolean isWeChatInstalled(Context context){
		try {
			// Resolves WeChat's launch intent and asks whether any activity handles it. An
			// exception during the lookup is logged and reported as not installed.
			Intent intent=context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
			if(infos!=null && infos.size()>0) {
				return true;
			}
		} catch (Exception e) {
			Log.e("ElongWxUtil","installWeiXinApp: " + e.toString());
		}
		return false;
	}


	public void handleIntent2(Context context, Intent data,IWXAPIEventHandler iWXAPIEventHandler) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, TextUtils.isEmpty(customAppId) ? appId : customAppId);
		api.handleIntent(data, iWXAPIEventHandler);
	}

	public void registerApp2(Context context) {
		String wxAppId = TextUtils.isEmpty(customAppId) ? appId : customAppId;
		IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
		api.registerApp(wxAppId);
	}

	/**
	 * 判断微信 是否支持分享到朋友圈
	 * @param context
	 * @return
	 */
	public boolean supportsTimeline(Context context){
		IWXAPI iWXAPI=createWXAPI(context);
		// Compares the API level reported by the installed WeChat against a fixed threshold.
		return iWXAPI.getWXAppSupportAPI()>=0x21020001;
	}

	public boolean supportsNewApi(Context context){
		IWXAPI iWXAPI=createWXAPI(context);
		// Registers the app ID before reading the supported API level, then compares against a
		// higher threshold than supportsTimeline.
		registerApi(iWXAPI);
		return iWXAPI.getWXAppSupportAPI()>= 0x22000001;
	}
}
