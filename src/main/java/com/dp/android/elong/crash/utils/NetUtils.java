/*
 * Describes the device's connection for logs and headers, reading the active network from
 * ConnectivityManager through LogWriter.appContext. getNetworkEntity records whether it is mobile
 * or Wi-Fi along with the mobile subtype, getNetworkTypeCode turns that into a code, and the
 * description and name methods turn the code into text, the description prefixed with the operator
 * name.
 */
package com.dp.android.elong.crash.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.net.NetworkEntity;

public class NetUtils
{
  public static final String getCarrierName()
  {
    try
    {
      // Returns "unknown" when the telephony service cannot be read.
      TelephonyManager telephonyManager = (TelephonyManager)LogWriter.appContext.getSystemService(Context.TELEPHONY_SERVICE);
      return telephonyManager.getNetworkOperatorName(); } catch (Exception e) {
      LogWriter.logError("NetUtils", "No carrier found", e);
      return "unknown";
    }
  }

  /**
   * Returns the operator name, ";" and the generation label, e.g. "<operator>;4G"; any failure
   * gives "unknown".
   */
  public static final String getNetworkDescription()
  {
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)LogWriter.appContext.getSystemService(Context.TELEPHONY_SERVICE);
      int j = getNetworkTypeCode();
      String str = "unknown";
      switch (j) {
      case 0:
        str = "3G";
        break;
      case 1:
        str = "2G";
        break;
      case 2:
        str = "WIFI";
        break;
      case 3:
        str = "4G";
      }
      return telephonyManager.getNetworkOperatorName() + ";" + str; } catch (Exception e) {
      LogWriter.logError("NetUtils", "No carrier found", e);
      return "unknown";
    }
  }

  public static final NetworkEntity getNetworkEntity() {
    NetworkEntity networkEntity = new NetworkEntity();
    ConnectivityManager connectivityManager = (ConnectivityManager)LogWriter.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    // Mobile: WAP access point names set the proxy flag and server, and the subtype is
    // kept for the generation mapping.
    if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
      String str = networkInfo.getExtraInfo();
      if (str != null) {
        str = str.toLowerCase();
        if (str.contains("cmwap")) {
          networkEntity.isWap = true;
          networkEntity.wapProxyServer = "10.0.0.172";
        } else if (str.contains("ctwap")) {
          networkEntity.isWap = true;
          networkEntity.wapProxyServer = "10.0.0.200";
        } else if (str.contains("uniwap")) {
          networkEntity.isWap = true;
          networkEntity.wapProxyServer = "10.0.0.172";
        }
      }

      // Mobile is stored as type 0 and Wi-Fi as 1; for other or no active networks the entity
      // keeps the values its constructor sets.
      networkEntity.networkType = 0;
      networkEntity.networkSubType = networkInfo.getSubtype();
    }

    if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
      networkEntity.networkType = 1;
    }

    return networkEntity;
  }

  // 0 = 3G, 1 = 2G, 2 = WIFI, 3 = 4G
  public static final int getNetworkTypeCode() {
    NetworkEntity networkEntity = getNetworkEntity();
    if (networkEntity.networkType == 1) {
      return 2;
    }

    // Subtypes are TelephonyManager network type constants: 1, 2, 4 and 7 (GPRS, EDGE, CDMA,
    // 1xRTT) give 2G and 13 (LTE) gives 4G; the listed 3G subtypes fall through to 0, as does any
    // other subtype.
    switch (networkEntity.networkSubType) {
    case 7:
    case 2:
    case 1:
    case 4:
      return 1;
    case 13:
      return 3;
    case 3:
    case 5:
    case 6:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    }

    return 0;
  }

  /**
   * Same labels as getNetworkDescription but without the operator name, and exceptions from
   * getNetworkEntity are not caught here.
   */
  public static final String getNetworkTypeName()
  {
    String str = "unknown";
    int i = getNetworkTypeCode();
    switch (i) {
    case 1:
      str = "2G";
      break;
    case 0:
      str = "3G";
      break;
    case 2:
      str = "WIFI";
      break;
    case 3:
      str = "4G";
    }

    return str;
  }
}
