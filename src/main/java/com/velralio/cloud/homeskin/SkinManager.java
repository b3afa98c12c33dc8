/*
 * Stores the home-screen skin's download details and validity rules in the preference file
 * elongHomeSkin. updateSkin saves a cloud command's app version range, downloads its APK to
 * files/download/homeskin.apk and, on success, saves the extra parameter as the expiry time.
 * isHomeSkinValid reads these values back and requires the running app version to lie inside the
 * range and the current time to be before the expiry. The first getInstance call needs a non-null
 * Context, whose application context then serves every later call.
 */
package com.velralio.cloud.homeskin;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.android.filedownload.TEDownloadTask;
import com.velralio.android.filedownload.listener.TEDownloadSimpleListener;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.cloud.entity.CloudInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SkinManager {

	private static volatile SkinManager instance;
	private static Context appContext;

	private SkinManager() {
	}

	public static SkinManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SkinManager.class) {
				if (instance == null) {
					if (context == null) {
						throw new NullPointerException(
								"SkinManager.getInstance() context is null !");
					}
					appContext = context.getApplicationContext();
					instance = new SkinManager();
				}
			}
		}
		return instance;
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取保存的首页皮肤适用的最低app版本
	 */
	public String getSavedMinVersion() {
		String minVersion = null;
		// Asks for an empty-string default; the null check only guards against the lookup itself
		// returning null.
		String tempMin = BasePrefUtil.getTypedFromFile("elongHomeSkin",
				"AppSkinMinVersion", "");
		if (tempMin != null) {
			minVersion = tempMin;
		}
		return minVersion;
	}

	/**
	 * 判断当前版本与时间下首页皮肤是否有效
	 */
	public boolean isHomeSkinValid() {
		String maxVersion = getSavedMaxVersion();
		String minVersion = getSavedMinVersion();
		String current = BaseAppInfoUtil.getVersionName(appContext);

		if (maxVersion == null || minVersion == null) {
			return false;
		}

		// Valid only when min <= current <= max; for example, current 8.2.0 with range 8.0.0 to
		// 8.5.0 gives 2 and -3, so the check passes.
		int temp = compareVersion(current, minVersion);
		int temp1 = compareVersion(current, maxVersion);
		if (temp < 0 || temp1 > 0) {
			return false;
		}

		String homeskin_countdown = BasePrefUtil.getTypedFromFile(
				"elongHomeSkin",
				"homeskin_countdown", "");

		// Empty or unparseable text becomes 0, which the current time always exceeds, so a missing
		// expiry makes the skin invalid.
		long countDown = parseTime(homeskin_countdown);
		if (homeskin_countdown == null || getCurrentTime() >= countDown) {
			return false;
		}

		return true;
	}

	public void updateSkin(final CloudInfo info) {
		// The range is saved before the URL check, so it changes even when no download starts.
		BasePrefUtil.putObjectToFile("elongHomeSkin",
				"AppSkinMaxVersion", (Object) info.getAppMaxVersion());
		BasePrefUtil.putObjectToFile("elongHomeSkin",
				"AppSkinMinVersion", (Object) info.getAppMinVersion());

		String path = appContext.getFilesDir().getAbsolutePath()
				+ File.separator + "download" + File.separator
				+ "homeskin.apk";

		if (TextUtils.isEmpty(info.getActionParam().getCommandInfo())) {
			return;
		}

		TEDownloadTask task = new TEDownloadTask.Builder(info.getActionParam()
				.getCommandInfo()).setPath(path)
				.setMd5(info.getActionParam().getMd5())
				.setCallbackInterval(1000)
				.setListener(new TEDownloadSimpleListener() {
					@Override
					public void onSuccess(TEDownloadTask task) {
						LogUtil.logInfo("SkinManager",
								"download success : " + task.getUrl());
						// The expiry is written only after a successful download, so a failed
						// download keeps any expiry saved earlier.
						if (info.getActionParam() != null) {
							BasePrefUtil.putObjectToFile(
									"elongHomeSkin",
									"homeskin_countdown", (Object) info
											.getActionParam()
											.getExtendParams());
						}
					}
				}).build();

		task.start();
	}

	/**
	 * 获取保存的首页皮肤适用的最高app版本
	 */
	public String getSavedMaxVersion() {
		String maxVersion = null;
		String tempMax = BasePrefUtil.getTypedFromFile("elongHomeSkin",
				"AppSkinMaxVersion", "");
		if (tempMax != null) {
			maxVersion = tempMax;
		}
		return maxVersion;
	}

	/**
	 * 比较两个版本
	 */
	public static int compareVersion(String version1, String version2) {
		String[] versionList1 = version1.split("\\.");// 注意此处为正则匹配，不能用"."；
		String[] versionList2 = version2.split("\\.");

		int idx = 0;
		int minLength = Math.min(versionList1.length, versionList2.length);
		int diff = 0;
		while (idx < minLength
				&& (diff = versionList1[idx].length()
						- versionList2[idx].length()) == 0
				&& (diff = versionList1[idx].compareTo(versionList2[idx])) == 0) {
			++idx;
		}
		diff = (diff != 0) ? diff : versionList1.length - versionList2.length;
		return diff;
	}

	public static long parseTime(String timeStr) {
		try {
			if (!TextUtils.isEmpty(timeStr)) {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = format.parse(timeStr);
				return date.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
