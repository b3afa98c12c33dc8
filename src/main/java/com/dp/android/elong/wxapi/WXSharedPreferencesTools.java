/*
 * Keeps WeChat-related boolean flags in one private preferences file named
 * "WXSharedPreferencesTools", behind a lazily created process-wide singleton. Token and
 * refresh-token reads are forwarded to CommonWXUtil. Setters write through saveBoolean with a
 * synchronous commit, and getters read through loadBoolean, where an unset flag reads as false.
 */
package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.common.utils.CommonWXUtil;

/**
 * 微信SharedPreferences记录类
 */
public class WXSharedPreferencesTools {
	
	private static WXSharedPreferencesTools instance;
	
	private WXSharedPreferencesTools(){
		
	}
	
	/**
	 * Synchronized so two threads calling it first cannot create two instances.
	 */
	public synchronized static WXSharedPreferencesTools getInstance(){
		if(instance != null){
			return instance;
		}
		
		instance = new WXSharedPreferencesTools();
		return instance;
	}
	
	/**
	 * Returns CommonWXUtil's token; getCommonWxKey below returns its refresh token.
	 */
	public String getCommonWxValue(Context context){
		return CommonWXUtil.getWxToken(context);
	}
	public String getCommonWxKey(Context context){
		return CommonWXUtil.getWxRefreshToken(context);
	}
	/**
	 * 从哪里触发微信登录
	 */
	public boolean isFromLogin(Context context){
		return loadFlag(context, "WX.from_login");
	}
	public void setFromLogin(Context context, boolean value){
		saveBoolean(context, "WX.from_login", value);
	}
	/**
	 * 微信支付结果
	 */
	public void setWeixinResult(Context context, boolean value){
		saveBoolean(context, "WX.weixin_result", value);
	}
	
	private void saveBoolean(Context context, String key, boolean value){
		// A null context or key throws IllegalArgumentException before the preferences API is
		// reached.
		if(context == null || key == null){
			throw new IllegalArgumentException("SharePreferedTools.saveBoolean context or key is null");
		}
		SharedPreferences sp = context.getSharedPreferences("WXSharedPreferencesTools", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread, and its success flag is ignored.
		editor.commit();
	}
	private boolean loadBoolean(Context context, String key, boolean defaultValue){
		if(context == null || key == null){
			throw new IllegalArgumentException("SharePreferedTools.getInt context or key is null");
		}
		SharedPreferences sp = context.getSharedPreferences("WXSharedPreferencesTools", Activity.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}
	private boolean loadFlag(Context context, String key){
		return loadBoolean(context, key, false);
	}
}
