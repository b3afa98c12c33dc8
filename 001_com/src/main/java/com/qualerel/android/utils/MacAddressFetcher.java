package com.qualerel.android.utils;

import android.content.Context;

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

}
