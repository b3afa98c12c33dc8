/*
 * Route handler that reads a JSON parameter string from the incoming bundle, extracts an order ID
 * and forwards the same bundle to the hotel payment page.
 */
package com.velralio.hotel.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class HotelGoToPayAction extends ContextAction {
  private static final String TAG = HotelGoToPayAction.class.getSimpleName();
  
  
  @Override
  public void actEvent(Context context, BridgeData bridgeData) {

    Log.e(TAG,"HotelGoToPayAction--------");

    Bundle bundle = bridgeData.getBundle();
    String arg = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
    // Empty or absent parameters skip navigation entirely.
    if(!TextUtils.isEmpty(arg)){
      JSONObject jsonObject = JSON.parseObject(arg);


      String  orderId;
      // A missing orderId key becomes an empty string, so the target page still receives an
      // orderId entry.
      if(jsonObject.containsKey("orderId")) {
        orderId =  jsonObject.getString("orderId");
      } else {
        orderId = "";
      }

      // The original bundle is reused, so every other extra it carried also reaches
      // HotelGotoPayment.
      bundle.putString("orderId",orderId);
      URLBridge.createInnerRouter("hotel",
              "HotelGotoPayment").withExtras(bundle).start(context);
    }



  }
}
