/*
 * Looks up the country for a latitude and longitude by calling the Google Geocoding web service
 * over Apache HttpClient. Side results go into the shared BDLocationManager singleton: the first
 * result's formatted address and, if a locality component comes before the loop stops, a converted
 * city name. OverseasCheckThread runs the lookup off the calling thread and stores whether the
 * country counts as overseas in BDLocationManager.isOverseas. It has no constructor that takes
 * coordinates, so callers must set its latitude and longitude fields before start().
 */
package com.dp.android.elong;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

@NBSInstrumented
public class GeoAddressTask {
    /**
     * 根据经纬度反查地址，返回国家代码；出错时返回 null
     */
    static String reverseGeocodeCountry(String latitude, String longitude) {

        StringBuffer sb = new StringBuffer();
        boolean isChinese = Locale.getDefault().getLanguage()
                .indexOf("zh") >= 0;
        // The language parameter is the device's default locale language, so addresses come back
        // in that language.
        String formatStr = "http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$s,%2$s&sensor=true&language=%3$s";
        String url = String
                .format(formatStr, latitude, longitude, Locale
                        .getDefault().getLanguage());
        DefaultHttpClient client = null;
        try {
            HttpGet getRequest = new HttpGet(url);
            client = new DefaultHttpClient(
                    getRequest.getParams());
            // Only the connection timeout is set, at 15000 ms; no read timeout is set here.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            HttpResponse response = NBSInstrumentationHttpClient.execute(client, getRequest);
            // Any non-200 status skips parsing and returns the empty string. Null is returned only
            // when an exception is caught.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                HttpEntity entity = response.getEntity();
                BufferedHttpEntity buffHttpEntity = new BufferedHttpEntity(
                        entity);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                buffHttpEntity.writeTo(baos);

                baos.close();

                JSONObject jsonContent = JSON.parseObject(new String(baos
                        .toByteArray(), "utf-8"));
                Object status = jsonContent.get("status");
                if ("OK".equals(status)) {
                    JSONArray results = jsonContent.getJSONArray("results");
                    // Only the first result is read.
                    if (results.size() > 0) {
                        JSONObject result = results.getJSONObject(0);
                        JSONArray address_components = result
                                .getJSONArray("address_components");
                        String formatted_address = result
                                .getString("formatted_address");
                        // This is written before the country is known, so overseasName changes
                        // even when no country component is found.
                        BDLocationManager.getInstance().overseasName = formatted_address;
                        Log.e("Address:", BDLocationManager.getInstance().overseasName);
                        String country = null;
                        int numOfComponents = address_components.size();
                        for (int i = 0; i < numOfComponents; i++) {
                            JSONObject addrComp = address_components
                                    .getJSONObject(i);
                            JSONArray types = addrComp.getJSONArray("types");
                            if (hasAddressType(types, "country")) {
                                country = addrComp.getString("short_name");
                            }
                            if (hasAddressType(types, "locality")) {
                                String cityEn = addrComp.getString("long_name");
                                BDLocationManager.getInstance().city = CityDataUtil.convertCityName(BaseApplication.getInstance(), cityEn);
                            }

                            // Stops at the first component whose types include country. A locality
                            // listed after it is never read, so city may stay unchanged.
                            if (country != null) {
                                break;
                            }

                        }

                        // With no country component, sb stays empty and the method returns "".
                        if (country != null) {
                            sb.append(country);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Network, parse and missing-field failures all end here, and the method returns null
            // after logging.
            LogWriter.logException("GeoAddressTask", -2, e);
            return null;
        } finally {
            if (client != null) {
                // Shutting down the connection manager releases the client's connections on every
                // path, including the early return of null.
                client.getConnectionManager().shutdown();
            }
        }
        return sb.toString();
    }

    private static boolean hasAddressType(JSONArray types, String typeStr)
            throws Exception {
        int num = types.size();
        boolean hasType = false;
        for (int i = 0; i < num; i++) {
            // Compares with typeStr.equals, so non-string elements never match. It returns at the
            // first match, and hasType serves only as the false fallback.
            if (typeStr.equals(types.get(i))) {
                return true;
            }
        }
        return hasType;
    }

    static class OverseasCheckThread extends Thread
    {
      /**
       * Set by the caller before start(). String.valueOf formats it, so 31.2 becomes "31.2".
       */
      double latitude;
      double longitude;

      @Override
      public void run()
      {
        // Null or empty (lookup failed or no country found) counts as not overseas, as do CN, HK
        // and MO compared case-insensitively. For example, "jp" gives true.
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
}
