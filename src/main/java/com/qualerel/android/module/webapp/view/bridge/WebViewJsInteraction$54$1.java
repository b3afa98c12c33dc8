/*
 * Search listener that returns POI results to the page through callbackJs, using the callback name
 * held by WebViewJsInteraction$54.
 */
package com.qualerel.android.module.webapp.view.bridge;

import com.alibaba.fastjson.JSON;
import com.velralio.location.poi.TEPoiInfo;
import com.velralio.location.poi.TEPoiSearchResultListener;

import java.util.List;

class WebViewJsInteraction$54$1
  implements TEPoiSearchResultListener
{
  final WebViewJsInteraction$54 this$1;

  WebViewJsInteraction$54$1(WebViewJsInteraction$54 outer)
  {
    this.this$1 = outer;
  }

  @Override
  public void onGetPoiResult(List<TEPoiInfo> poiList)
  {
    // A null list is sent as an empty string, while an empty list serializes to "[]", so the two
    // cases reach the page differently.
    if (poiList == null)
    {
      this.this$1.this$0.callbackJs(this.this$1.val$callBackName, "");
      return;
    }
    this.this$1.this$0.callbackJs(this.this$1.val$callBackName, JSON.toJSONString(poiList));
  }
}
