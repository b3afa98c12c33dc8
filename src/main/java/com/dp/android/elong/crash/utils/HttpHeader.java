/*
 * Builds the request headers sent with crash reports from LogWriter's app context and app info,
 * the build, and the current network type. The map is built on the first getHeaders call and the
 * same map is returned afterwards, so every value, including both random trace ids and the network
 * type, stays as it was at that first call.
 */
package com.dp.android.elong.crash.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dp.android.elong.crash.LogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpHeader
{
  private static Map<String, String> headers;

  public static final String getAppVersion()
  {
    // Needs LogWriter.appContext to be set; an unknown package yields an empty string.
    Context context = LogWriter.appContext;
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return "";
  }

  public static final String getChannelId()
  {
    return LogWriter.appInfo.getChannelId();
  }

  public static final Map<String, String> getHeaders()
  {
    if (headers == null) {
      headers = new HashMap<>();
      headers.put("ChannelId", getChannelId());
      headers.put("DeviceId", LogWriter.appInfo.getDeviceId());
      headers.put("ClientType", "3");
      headers.put("Version", getAppVersion());
      headers.put("AuthCode", "");
      headers.put("OsVersion", "android_" + Build.VERSION.RELEASE);

      String str = UUID.randomUUID().toString();
      headers.put("UserTraceId", str);
      headers.put("Latitude", "" + LogWriter.appInfo.getLatitude());
      headers.put("Longitude", "" + LogWriter.appInfo.getLongitude());
      headers.put("Network", NetUtils.getNetworkTypeName());

      String ts = UUID.randomUUID().toString();
      headers.put("TraceId", ts);
      headers.put("SessionToken", LogWriter.appInfo.getSessionToken());
      // Falls back to this package name when LogWriter.appName is null.
      headers.put("appname", LogWriter.appName != null ? LogWriter.appName : "com.dp.android.elong");
      headers.put("PhoneModel", Build.MODEL);
    }
    return headers;
  }
}
