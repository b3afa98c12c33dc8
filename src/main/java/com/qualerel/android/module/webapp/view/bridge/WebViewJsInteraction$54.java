/*
 * Runnable that runs a keyword POI search around a point given in JSON params. It answers the page
 * later through WebViewJsInteraction$54$1, and answers at once with an empty string when parsing
 * fails.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.location.poi.TEPoiSearch;
import com.velralio.location.poi.TEPoiSortType;

class WebViewJsInteraction$54
  implements Runnable
{
  final WebViewJsInteraction this$0;
  final String val$param;
  final String val$callBackName;

  WebViewJsInteraction$54(WebViewJsInteraction interaction, String param, String callBackName)
  {
    this.this$0 = interaction;
    this.val$param = param;
    this.val$callBackName = callBackName;
  }

  @Override
  public void run()
  {
    // A null or empty param returns without any callback, so the page gets no answer at all.
    if (!TextUtils.isEmpty(this.val$param))
    {
      try
      {
        JSONObject jsonObject = JSON.parseObject(this.val$param);
        String keyword = jsonObject.getString("keyword");
        // Coordinates arrive as strings. A missing one makes parseDouble throw, and the generic
        // catch below handles it.
        double latitude = Double.parseDouble(jsonObject.getString("latitude"));
        double longitude = Double.parseDouble(jsonObject.getString("longitude"));
        // A missing radius reads as 0 rather than throwing.
        int radius = jsonObject.getIntValue("radius");
        // Results come at most 10 per page, sorted from nearest to farthest.
        TEPoiSearch.TEPoiSearchBuilder.newBuilder().setKeyword(keyword).setLocation(latitude, longitude).setRadius(radius).setPageCapacity(10)
            .setSortType(TEPoiSortType.DISTANCE_NEAR_TO_FAR).setResultListener(new WebViewJsInteraction$54$1(this)).build().search();
      }
      catch (JSONException jsonException)
      {
        this.this$0.callbackJs(this.val$callBackName, "");
        LogWriter.logException("WebViewJsInteraction", 0, jsonException);
      }
      catch (Exception exception)
      {
        this.this$0.callbackJs(this.val$callBackName, "");
        LogWriter.logException("WebViewJsInteraction", 0, exception);
      }
    }
  }
}
