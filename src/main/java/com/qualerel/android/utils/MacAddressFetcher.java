/*
 * Gives two static ways to get a MAC address string: ask DeviceInfoUtil, or read the current Wi-Fi
 * connection info from WifiManager.
 */
package com.qualerel.android.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.velralio.base.utils.DeviceInfoUtil;

/**
 * @Description 获取MAC地址
 */
public class MacAddressFetcher {

  /**
   * Returns whatever DeviceInfoUtil reports for this context.
   */
  public static String getMacAddress(Context context){
      return DeviceInfoUtil.getMacAddress(context);
  }

  public static String getMacAddress2(Context context){
      // The Wi-Fi service is looked up through the application context.
      return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
  }

}
