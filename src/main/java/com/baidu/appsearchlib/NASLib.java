/*
 * Builds a tracking query from the Uri that launched an Activity and reports app start, and later
 * app exit, as GET requests on background threads. onclient(Uri, Activity) fills the static
 * sRelParams from the keys in NASInfo.KBAIDUKEYS, the keys in KBAIDUOPOKEYS (empty when missing)
 * and one encoded c_params value holding all other pairs. It also sets ts_time, then calls
 * onClientBoot on the singleton. onClientBoot reports appstart and starts a thread that checks
 * once a second whether the package's process is still in the foreground; once it is not,
 * onClientExit reports exitoncall and the context, singleton and thread are cleared. Every report
 * goes through reportWithString, which puts fixed and device fields before the action and appends
 * sRelParams.
 */
package com.baidu.appsearchlib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NASLib {
	private static final String DEFAULT_ENCODING = "UTF-8";
	private static final long ONE_SECOND = 1000;

	/**
	 * Volatile for the double-checked creation in getInstance; the check thread sets it back to
	 * null, so the next onclient builds a fresh instance.
	 */
	private static volatile NASLib instance = null;

	/**
	 * Static query fragment set by onclient and appended to every report; onClientExit rewrites
	 * its ts_appsearch value.
	 */
	private static String sRelParams;

	/**
	 * Parsed from ts_appsearch; 0 means absent or unparsable, and onClientBoot then reports a
	 * duration of 0.
	 */
	private static long ts_time = 0;

	private long lastCallTime = 0;

	private ActivityManager activityManager;

	private String packageName;

	/**
	 * Non-null while polling runs, which stops checkOnForeground from starting a second thread.
	 */
	private Thread checkThread;

	private Context context;

	private NASLib(Activity activity) {
		context = activity;
	}

	/**
	 * Gives null for a null or empty map, or as soon as it meets a null key; otherwise it joins
	 * URL-encoded name=value pairs with &, a null value giving an empty one, e.g. {a=1, b=null}
	 * gives "a=1&b=" in the map's iteration order.
	 */
	private static String buildQueryString(Map<String, String> params) {
		if (params == null || params.size() == 0) {
			return null;
		}
		try {
			StringBuilder query = new StringBuilder(8 * params.size());
			Iterator<Map.Entry<String, String>> iterator = params.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String name = entry.getKey();
				if (name == null) {
					return null;
				}
				query.append(URLEncoder.encode(name, DEFAULT_ENCODING)).append(
						"=");
				Object value = entry.getValue();
				query.append(value != null ? URLEncoder.encode(value.toString(),
						DEFAULT_ENCODING) : "");
				if (iterator.hasNext()) {
					query.append("&");
				}
			}
			return query.toString();
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedOperationException(e);
		}
	}

	private void checkOnForeground() {
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		packageName = context.getPackageName();
		if (checkThread != null) {
			return;
		}
		checkThread = new Thread() {
			public void run() {
				// The loop ends only when the process leaves the foreground or something throws;
				// both paths clear the shared state, but only the first sends the exit report.
				try {
					while (true) {
						sleep(1000);
						if (!isAppOnForeground()) {
							onClientExit();
							context = null;
							instance = null;
							checkThread = null;
							break;
						}
					}
				} catch (Exception e) {
					context = null;
					instance = null;
					checkThread = null;
				}
			}
		};
		checkThread.start();
	}

	private static String encode(String input) {
		try {
			return URLEncoder.encode(input, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";

	}

	/**
	 * The Activity is used only when the instance is first created; later calls return the
	 * existing instance whatever Activity is passed.
	 */
	private static final NASLib getInstance(Activity activity) {
		if (instance == null) {
			synchronized (NASLib.class) {
				if (instance == null) {
					instance = new NASLib(activity);
				}
			}
		}
		return instance;
	}

	private static final List<String> getListfromUrlbykeys(String url,
			List<String> keysList) {
		List<String> returnList = new ArrayList<String>();
		for (String key : keysList) {
			returnList.add(getParamfromUrlbykey(url, key));
		}
		return returnList;
	}

	private static final Map<String, String> getOpoParamsfromUrlbykeys(
			String url, List<String> paramKeys) {
		Map<String, String> returnMaps = new HashMap<String, String>();
		for (String key : paramKeys) {
			String param = getParamfromUrlbykey(url, key);
			returnMaps.put(key, param == null ? "" : param);
		}
		return returnMaps;
	}

	/**
	 * The key goes into the regex unescaped, and the value is the raw, undecoded text up to the
	 * next & or the end, e.g. "x?a=1&b=2" with key "b" gives "2"; null when the key is absent.
	 */
	private static final String getParamfromUrlbykey(String url, String param) {
		String returnParam = null;
		Pattern pattern = Pattern.compile("(^|&|\\?)" + param + "=([^&]*)(&|$)");
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			returnParam = matcher.group(2);
		}
		return returnParam;
	}

	/**
	 * Keeps each pair whose key is not in paramKeys, but only when the Uri contains exactly one
	 * '?'; pairs without '=' are dropped, and for "k=a=b" only k=a is kept.
	 */
	private static Map<String, String> getParamsfromUrlWithoutkeys(String url,
			List<String> paramKeys) {
		Map<String, String> returnMaps = new HashMap<String, String>();
		String tmpUrlStr = url.split("\\?").length == 2 ? url.split("\\?")[1]
				: null;
		if (tmpUrlStr != null) {
			String[] tmpPs = tmpUrlStr.split("&");
			for (String keyValue : tmpPs) {
				String[] kv = keyValue.split("=");
				if (kv.length >= 2 && !paramKeys.contains(kv[0])) {
					returnMaps.put(kv[0], kv[1]);
				}
			}
		}
		return returnMaps;
	}

	/**
	 * All or nothing: a single missing key makes the result null, which onclient turns into an
	 * empty sRelParams.
	 */
	private static final Map<String, String> getParamsfromUrlbykeys(String url,
			List<String> paramKeys) {
		Map<String, String> returnMaps = new HashMap<String, String>();
		for (String key : paramKeys) {
			String param = getParamfromUrlbykey(url, key);
			if (param == null) {
				return null;
			} else {
				returnMaps.put(key, param);
			}
		}
		return returnMaps;
	}

	/**
	 * True only when a process named exactly like the package has foreground importance; a null
	 * process list counts as background.
	 */
	private boolean isAppOnForeground() {
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private void onAlive() {
		if (lastCallTime >= 1) {
			recordClientAction(context, "action_name=aliveoncall&duration=%d",
					NASHelper.getTime() - lastCallTime);
		}
	}

	/**
	 * The appstart duration is measured from ts_time and is forced to 0 when no ts_appsearch came
	 * in.
	 */
	private void onClientBoot() {
		lastCallTime = NASHelper.getTime();
		long durTime = NASHelper.getTime() - ts_time;
		if (ts_time == 0) {
			durTime = 0;
		}
		recordClientAction(context, "action_name=appstart&duration=%d",
				durTime);
		checkOnForeground();
	}

	/**
	 * Writes the boot time into ts_appsearch in sRelParams before reporting exitoncall with the
	 * time since boot, then resets lastCallTime.
	 */
	private void onClientExit() {
		sRelParams = replaceParamfromUrlbykey(sRelParams, "ts_appsearch",
				lastCallTime + "");
		recordClientAction(context, "action_name=exitoncall&duration=%d",
				NASHelper.getTime() - lastCallTime);
		lastCallTime = 0;
	}

	public static void onclient(Activity activity) {
		if (activity == null || activity.getIntent() == null
				|| activity.getIntent().getData() == null) {
			return;
		}
		onclient(activity.getIntent().getData(), activity);
	}

	private void recordAction(Context context, String actionCfmt,
			Object... args) {
		String baseString = String.format(actionCfmt, args);
		reportWithString(baseString);

	}

	/**
	 * Wraps the action as "&c_actiontype=c_clientaction&" plus the action, e.g.
	 * "&c_actiontype=c_clientaction&action_name=appstart&duration=0"; nothing is sent once the
	 * check thread has cleared the context.
	 */
	private void recordClientAction(Context context, String actionCfmt,
			Object... args) {
		if (context != null) {
			recordAction(context, "&%s=%s&%s", "c_actiontype",
					"c_clientaction", String.format(actionCfmt, args));
		}
	}

	/**
	 * Uses a plain string replace of "param=old", so every copy of that text changes; the input
	 * comes back unchanged when the key is absent.
	 */
	private static final String replaceParamfromUrlbykey(String url,
			String param, String newParam) {
		String returnUrl = url;
		Pattern pattern = Pattern.compile("(^|&|\\?)" + param + "=([^&]*)(&|$)");
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			String oldParam = param + "=" + matcher.group(2);
			String replParam = param + "=" + newParam;
			returnUrl = returnUrl.replace(oldParam, replParam);
		}
		return returnUrl;
	}

	private void reportWithString(String urlSuffix) {
		long t = NASHelper.getTime();
		String ts = String.valueOf(t);
		String openUdid = NASLib.encode(NASHelper.getDeviceId(context));

		String baseString = String.format(
				"%s?%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s",
				"http://nsclick.baidu.com/v.gif", "pid", "201",
				"pj", "appsearchsdk", "c_version",
				NASLib.encode(NASHelper.getCurrentVersion(context)),
				"t", ts, "c_device_type",
				NASLib.encode(NASHelper.getPlatformCode()),
				"c_openudid", openUdid, "c_os_version",
				NASLib.encode(NASHelper.getOSVersion()), "module_name",
				"c_appsearch", "c_sdkversion",
				"2.0.0.0", "os_type", "android",
				"c_package",
				NASLib.encode(NASHelper.getSelfPackageName(context)));

		// The suffix already begins with &; with an empty sRelParams the URL ends in a bare &.
		baseString += urlSuffix;
		baseString += "&" + sRelParams;
		Log.i("DemoLog", "baseString : " + baseString);

		reportWithUrl(baseString);
	}

	/**
	 * Each report runs on its own new thread named after the URL, so the GET stays off the
	 * caller's thread.
	 */
	private void reportWithUrl(String url) {
		new Thread(url) {
			String reportUrl;

			{
				reportUrl = url;
			}

			public void run() {
				if (reportUrl != null) {
					NASHelper.sendGET(reportUrl, context);
				}
			}
		}.start();
	}

	private static List<String> stringArrayMerge(String[]... values) {
		List<String> returnList = new ArrayList<String>();
		for (String[] value : values) {
			returnList.addAll(Arrays.asList(value));
		}
		return returnList;
	}

	public static void onclient(Uri uri, Activity activity) {
		if (activity == null || uri == null) {
			return;
		}
		List<String> bkklist = Arrays.asList(NASInfo.KBAIDUKEYS);
		List<String> bkkolist = Arrays.asList(NASInfo.KBAIDUOPOKEYS);
		sRelParams = buildQueryString(getParamsfromUrlbykeys(uri.toString(),
				bkklist));
		if (sRelParams == null) {
			sRelParams = "";
		}
		String timeString = getParamfromUrlbykey(uri.toString(),
				"ts_appsearch");
		try {
			// A 13-digit value is cut to its first 10 digits, e.g. "1234567890123" becomes
			// "1234567890"; a value that will not parse sets ts_time to 0.
			if (timeString != null && timeString.length() == 13) {
				timeString = timeString.substring(0, 10);
			}
			ts_time = timeString == null ? 0 : Long.valueOf(timeString);
		} catch (NumberFormatException e) {
			ts_time = 0;
		}

		String opoParams = buildQueryString(getOpoParamsfromUrlbykeys(
				uri.toString(), bkkolist));
		Log.i("DemoLog", "sRelpurl : " + sRelParams.length() + " e: "
				+ sRelParams.equals(""));
		// Missing extra keys still appear with empty values, because getOpoParamsfromUrlbykeys
		// maps them to ""; the & is added only when something comes before them.
		if (opoParams != null) {
			sRelParams += (sRelParams.equals("") ? "" : "&") + opoParams;
		}

		String cParams = buildQueryString(getParamsfromUrlWithoutkeys(
				uri.toString(), stringArrayMerge(NASInfo.KBAIDUKEYS,
						NASInfo.KBAIDUOPOKEYS)));
		if (cParams != null) {
			try {
				// Decoding twice and encoding once turns the pairs into a single value with no raw
				// & or =, e.g. "a=1&b=2" becomes "a%3D1%26b%3D2", so they cannot split sRelParams.
				cParams = URLEncoder.encode(
						URLDecoder.decode(
								URLDecoder.decode(cParams, DEFAULT_ENCODING),
								DEFAULT_ENCODING), DEFAULT_ENCODING);
				sRelParams += (sRelParams.equals("") ? "" : "&") + "c_params"
						+ "=" + cParams;
				timeString = getParamfromUrlbykey(uri.toString(),
						"ts_appsearch");
				// A 13-digit ts_appsearch in sRelParams is cut to 10 digits only on this branch,
				// which runs when leftover pairs made cParams non-null.
				if (timeString != null && timeString.length() == 13) {
					sRelParams = replaceParamfromUrlbykey(sRelParams,
							"ts_appsearch", timeString.substring(0, 10));
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		// Boot runs last, so its report carries the finished sRelParams.
		getInstance(activity).onClientBoot();
	}
}
