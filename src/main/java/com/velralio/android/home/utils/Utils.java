/*
 * Static helpers for the home module: a blank check, writing a serialized object or a UTF-8 string
 * to a file, screen size and dp-to-pixel math, opening the phone dialer or an in-app web page, and
 * building a RequestHeader from app and device values. The methods share no state and can be
 * called in any order. Failures are logged or printed rather than thrown, so callers get no signal
 * that a write or a launch failed.
 */
package com.velralio.android.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.home.entity.RequestHeader;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.List;

public class Utils {
	/**
	 * Trims before the blank test, but the "null" test uses the untrimmed object: "  " and "null"
	 * are empty, while " null " is not, because equals is checked on the object itself.
	 */
	public static final boolean isEmpty(Object value) {
		return (value == null || "".equals(value.toString().trim())) || "null".equals(value);
	}
	
	/**
	 * Keeps the brand to printable ASCII for the request header: any control character other than
	 * tab, or any character at 0x7f or above, replaces the whole value with "unKnown"; a null or
	 * empty brand is returned as-is.
	 */
	private static String getSafeBrand(){
		String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            int len = brand.length();
            for (int i = 0; i < len; i++) {
                char ch = brand.charAt(i);
                if ((ch <= 0x1f && ch != 0x09) || ch >= 0x7f){
                    return "unKnown";
                }
            }
        }
        return brand;
    }
	
    /**
     * The object must be serializable, or writeObject throws an IOException that is only logged;
     * parent directories are not created here, so a missing folder ends in the logged
     * FileNotFoundException.
     */
    public final static void  writeObjectToFile(String filePath,Object obj){
    	File file =new File(filePath);     
    	FileOutputStream out=null;
    	ObjectOutputStream objOut=null;
    	try {
    		out=new FileOutputStream(file);
    		objOut=new ObjectOutputStream(out);
    		objOut.writeObject(obj);
    	} catch (FileNotFoundException e) {
			LogWriter.logException("Utils_HOME", "", e);
		} catch (IOException e) {
			LogWriter.logException("Utils_HOME", "", e);
		}finally{
			// Closes the object stream before the underlying file stream; if the first close
			// throws, the second is skipped.
			try {
				if(objOut!=null)
					objOut.close();
				if(out!=null)
					out.close();
			} catch (IOException e) {
				LogWriter.logException("Utils_HOME", "", e);
			}
		}
    }
    
	/**
	 * Returns 0 when the activity or its default display is null, so callers must treat 0 as
	 * unknown.
	 */
	public static int getScreenWidth(Activity activity) {
		int screenWidth = 0;
		if (activity != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (display != null) {
				screenWidth = display.getWidth();
			}
		}
		return screenWidth;
	}

	  /**
	   * Does nothing at all in internal builds.
	   */
	  public static void callPhone(Context context, String phoneNumber){
		  if(!IConfig.isInternalBuild()) {
			  try {
				  // ACTION_DIAL opens the dialer with the number filled in and does not place the
				  // call itself.
				  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
				  List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
						  PackageManager.MATCH_DEFAULT_ONLY);
				  // Checks that some activity can handle the intent before starting it; if none
				  // can, a toast is shown instead.
				  if (list != null && list.size() > 0) {
					  context.startActivity(intent);
				  } else {
					  ToastUtil.showText(context, "该机型不支持打电话功能！");
				  }
			  } catch (Exception e) {
				  LogWriter.logExceptionWithCode("Utils_HOME", -2, e);
			  }
		  }
	  }

	/**
	 * 将String写入到文件中
	 */
	public static void writeStringToFile(String filePath,String fileContent) {
		try {
			File file =new File(filePath);
			// A path with no parent directory makes getParentFile return null, and the resulting
			// exception ends in the outer catch, which only prints it.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			byte[] buff=new byte[1024];
			ByteArrayInputStream in=null;
			FileOutputStream out=null;
			try {
				in = new ByteArrayInputStream(fileContent.getBytes("UTF-8"));
				// FileOutputStream truncates an existing file, so the old content is replaced, not
				// appended to; bytes are copied 1024 at a time.
				out = new FileOutputStream(file);
				int len;
				while ((len = in.read(buff)) != -1) {
					out.write(buff, 0, len);
				}
			} catch (FileNotFoundException e) {
				LogWriter.logException("Utils_HOME", "", e);
			} catch (IOException e) {
				LogWriter.logException("Utils_HOME", "", e);
			}finally{
				try {
					if(out!=null)
						out.close();
					if(in!=null)
						in.close();
				} catch (IOException e) {
					LogWriter.logException("Utils_HOME", "", e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calendar转化为格式化的String类型
	 */
	public final static String toJsonDate(Calendar c) {
		// Always appends a fixed "+0800" offset whatever the Calendar's time zone; a Calendar at
		// 1000 ms gives "/Date(1000+0800)/".
		return "/Date(" + c.getTimeInMillis() + "+0800)/";
	}

	public static RequestHeader getRequestHeader(){
		RequestHeader requestHeader = new RequestHeader();
		requestHeader.Version = BaseAppInfoUtil.getVersionName(BaseApplication.getInstance());
		// ChannelId is set from AppInfoUtil.getCurrentProcessNameReflect(), not from a channel
		// setting.
		requestHeader.ChannelId = AppInfoUtil.getCurrentProcessNameReflect();
		requestHeader.DeviceId = com.dp.android.elong.Utils.getDeviceID(BaseApplication.getInstance());
		requestHeader.ClientType = 3 ;
		requestHeader.OsVersion = "android_" + Build.VERSION.RELEASE ;
		requestHeader.PhoneBrand = getSafeBrand() ;
		requestHeader.PhoneModel = Build.MODEL ;
		return requestHeader ;
	}

	/**
	 * Unlike getScreenWidth, there is no null check here, so a null context throws.
	 */
	public static int getScreenWidthPixels(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public static int getScreenHeight(Activity activity) {
		int screenHeight = 0;
		if (activity != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (display != null) {
				screenHeight = display.getHeight();
			}
		}
		return screenHeight;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, float dpValue){
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 页面跳转至自带H5页
	 *
	 * @param aIsNeedHeadBg 是否带头部背景：true-带背景； false-不带背景
	 */
	public static void openWebView(Context aContext, String aUrl, String aTitle, boolean aIsNeedHeadBg) {
		try {
			// A blank URL returns without opening anything; a blank title is left out of the
			// extras, so the page gets no "title" extra.
			if (StringUtils.isBlankString(aUrl)) {
				return;
			}
			Intent intent = new Intent(aContext, WebViewActivity.class);
			if(!StringUtils.isBlankString(aTitle)){
				intent.putExtra("title", aTitle);
			}
			intent.putExtra("isNeedHead", aIsNeedHeadBg);
			intent.putExtra("url", aUrl);
			// Any exception from starting the activity is caught and printed, so the caller is not
			// told the page failed to open.
			aContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
