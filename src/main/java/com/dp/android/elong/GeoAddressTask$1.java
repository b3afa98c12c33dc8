package com.dp.android.elong;

import android.text.TextUtils;

import com.velralio.utils.BDLocationManager;

/**
 * latitude and longitude must be assigned before start(). They default to 0.0.
 */
class GeoAddressTask$1 extends Thread
{
  double latitude;
  double longitude;

  @Override
  public void run()
  {
    // String.valueOf turns 39.9 into "39.9". A null result and an empty result are treated the
    // same below.
    String country = GeoAddressTask.reverseGeocodeCountry(String.valueOf(this.latitude), String.valueOf(this.longitude));
    // 国家代码为空或属于中国大陆、香港、澳门时视为非海外
    if ((TextUtils.isEmpty(country)) || ("CN".equals(country.toUpperCase())) || ("HK".equals(country.toUpperCase())) || ("MO".equals(country.toUpperCase())))
    {
      BDLocationManager.getInstance().isOverseas = false;
      return;
    }
    BDLocationManager.getInstance().isOverseas = true;
  }
}
