/*
 * Shares links, JSON-described pages and bitmaps to QQ through the Tencent SDK. getInstance
 * creates the shared Tencent client once and stores the latest context in a static field. Every
 * share method casts that context to Activity, so getInstance must be given an Activity before
 * sharing. Link shares decode a bundled drawable and image shares use the caller's bitmap; either
 * is written to external storage by saveShareIcon, and its path is sent when shareDir is set.
 * Results reach one listener that only logs errors.
 */
package com.velralio.sharelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.sharelibrary.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 分享到QQ工具类
 */
@NBSInstrumented()
public class ElongQQShareUtil {

	private static ElongQQShareUtil instance;
	private static Tencent tencent;
	private static Context context;
	private File shareDir = null;

	public static ElongQQShareUtil getInstance(Context context1)
	{
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context1.getApplicationContext());
		}
		if (instance == null) {
			instance = new ElongQQShareUtil();
		}
		// Overwritten on every call, even when the instance already exists, so later calls use
		// whichever context was passed last.
		context = context1;
		return instance;
	}

	//是否安装Qq
	public boolean isQQInstalled()
	{
		// Scans every installed package for the QQ package name; a null list counts as not
		// installed.
		List<PackageInfo> infos=context.getPackageManager().getInstalledPackages(0);
		if(infos!=null)
		{
			for(int i=0;i<infos.size();i++)
			{
				if(infos.get(i).packageName.equals("com.tencent.mobileqq"))
				{
					return true;
				}
			}
		}
		return false;
	}
	public void shareJsonToQQ(String json){

		JSONObject jsonObject = JSON.parseObject(json);
		// Only wxShareTitle, wxShareMessage and shareLink from the parsed object are sent to QQ.
		ElongShareDic dic = JSON.toJavaObject(jsonObject, ElongShareDic.class);
		if (dic != null) {
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("appName", AppInfoUtil.getAppLabel(BaseApplication.getInstance())+"YOUR_QQ_APP_ID");
			params.putString("title", dic.wxShareTitle);
			params.putString("summary", dic.wxShareMessage);
			params.putString("targetUrl", dic.shareLink);
			try {
				Bitmap shareIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.elong_shared_icon);
				saveShareIcon(shareIcon);
			} catch (Exception e) { }
			if (shareDir != null) {
				// Built by the same plain concatenation that saveBitmapToFile uses for the file it
				// writes, so both name the same file.
				params.putString("imageLocalUrl",shareDir.getPath() + "share_icon.png");
			}

			tencent.shareToQQ((Activity) context, params,listener);
		}
	}
	public void shareLinkToQQ(String link,String shareTitle,String shareMessage){

		if(!TextUtils.isEmpty(link)){
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("appName", AppInfoUtil.getAppLabel(BaseApplication.getInstance())+"YOUR_QQ_APP_ID");
			params.putString("title", shareTitle);
			params.putString("summary", shareMessage);
			params.putString("targetUrl", link);
			try {
				Bitmap shareIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.elong_shared_icon);
				saveShareIcon(shareIcon);
			} catch (Exception e) { }
			if (shareDir != null) {
				params.putString("imageLocalUrl",shareDir.getPath() + "share_icon.png");
			}

			tencent.shareToQQ((Activity) context, params,listener);
		}
	}
	public void shareImageToQQ(Bitmap bitmap,String shareTitle,String shareMessage){

		if(bitmap!=null){
			Bundle params = new Bundle();
			// Uses req_type 5 instead of the 1 used by link shares and sends no targetUrl. The
			// caller's bitmap is itself saved as share_icon.png, replacing any earlier icon.
			params.putInt("req_type", 5);
			params.putString("appName", AppInfoUtil.getAppLabel(BaseApplication.getInstance())+"YOUR_QQ_APP_ID");
			params.putString("title", shareTitle);
			params.putString("summary", shareMessage);
			try {
				saveShareIcon(bitmap);
			} catch (Exception e) { }
			if (shareDir != null) {
				params.putString("imageLocalUrl",shareDir.getPath() + "share_icon.png");
			}

			tencent.shareToQQ((Activity) context, params,listener);
		}
	}

	public void shareJsonWithImageUrl(String json, String imageUrl){
		JSONObject jsonObject = JSON.parseObject(json);
		ElongShareDic dic = JSON.toJavaObject(jsonObject, ElongShareDic.class);
		if (dic != null) {
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("appName", AppInfoUtil.getAppLabel(BaseApplication.getInstance())+"YOUR_QQ_APP_ID");
			params.putString("title", dic.wxShareTitle);
			params.putString("summary", dic.wxShareMessage);
			params.putString("targetUrl", dic.shareLink);
			// Sends a remote image address instead of a saved local file, so nothing is written to
			// storage.
			params.putString("imageUrl", imageUrl);
			tencent.shareToQQ((Activity) context, params,listener);
		}
	}

	/**
	 * One listener serves every share call. Cancel and success are ignored, and only errors are
	 * logged.
	 */
	private IUiListener listener = new IUiListener() {
		@Override
		public void onCancel() {
			//分享被取消
		}

		@Override
		public void onComplete(Object o) {
			//分享成功
		}

		@Override
		public void onError(UiError uiError) {
			if (uiError != null) {
				Log.e("QQShareUtil", "errorMessage=" + uiError.errorMessage + ":errordetail=" + uiError.errorDetail);
			}
		}
	};

	public boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Uses a fixed subfolder on external storage; when it is not mounted no icon is saved and
	 * shareDir is cleared.
	 */
	public void saveShareIcon(Bitmap shareIcon) {
		// shareDir is reset on each call. When storage is not mounted it becomes null, and the
		// share methods then omit imageLocalUrl.
		if (isExternalStorageMounted()) {
			shareDir = Environment.getExternalStorageDirectory();
		} else {
			shareDir = null;
			return;
		}

		shareDir = new File(shareDir.getPath() + "/elong/data/");
		// A plain file sitting at the folder path is deleted so the directory can be created in
		// its place.
		if (!shareDir.isDirectory()) {
			shareDir.delete();
			shareDir.mkdirs();
		}

		if (!shareDir.exists()) {
			shareDir.mkdirs();
		}
		saveBitmapToFile(shareDir.getPath(), "share_icon.png", shareIcon);
	}
	/**
	 * Static helper that replaces any existing file and chooses the encoder from the file name's
	 * suffix.
	 */
	public static void saveBitmapToFile(String filePath, String fileName,
																			Bitmap bitmap) {
		File iconDir = new File(filePath);
		if (!iconDir.exists()) {
			iconDir.mkdirs();
		}
		FileOutputStream fos = null;
		File file = new File(filePath + fileName);
		if (file.exists()) {
			file.delete();
		}
		try {
			// 获得图片输出流对象
			fos = new FileOutputStream(file);
			if (fileName != null && !"".equals(fileName)) {
				int i = fileName.lastIndexOf(".");
				// For "share_icon.png" the last dot is at index 10, so the suffix is "png" and PNG
				// at quality 100 is used. "jpg" or "jpeg" get JPEG at quality 75, and any other
				// suffix leaves the newly created file empty.
				if (i != -1 && i + 1 < fileName.length()) {
					String imgSuffix = fileName.substring(i + 1).toLowerCase();
					// 从图像缓存的源图像中获得数据输出到文件中
					if ("png".equals(imgSuffix)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} else if ("jpg".equals(imgSuffix)
							|| "jpeg".equals(imgSuffix)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file handle even when compress throws.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}



}
