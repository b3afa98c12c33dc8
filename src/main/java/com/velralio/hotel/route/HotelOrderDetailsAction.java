/*
 * Route handler that turns an outer JSON parameter string into extras for the Flutter order-detail
 * page at route hotel/orderdetailnew. It reads the order number, the order origin, and a phone
 * number and token, then copies them into a new bundle under several key names. It then starts the
 * flutter/page inner router, passing along the caller's request code when the incoming bundle has
 * one.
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

public class HotelOrderDetailsAction extends ContextAction {
  private static final String TAG = HotelOrderDetailsAction.class.getSimpleName();
  @Override
  public void actEvent(Context context, BridgeData bridgeData) {
    Log.e(TAG,"HotelOrderDetailsAction--------");
    
    Bundle bundle = bridgeData.getBundle();
    String args = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
    if(!TextUtils.isEmpty(args))
    {
      JSONObject jsonObject = JSON.parseObject(args);
      int orderFrom;
      // orderFrom defaults to 0 when the key is absent.
      if(jsonObject.containsKey("orderFrom")) {
        orderFrom =  jsonObject.getIntValue("orderFrom");
      } else {
        orderFrom = 0;
      }
      String orderNo = jsonObject.getString("orderNo");
      Bundle bundle1 = new Bundle();

      String telephone=null;
      String telephoneToken = null;
      telephone = jsonObject.getString("phoneNo");
      telephoneToken = jsonObject.getString("phoneToken");

      bundle1.putString("OrderID",orderNo);
      bundle1.putInt("bundle_key_4_order_from",orderFrom);
      // The usercenter marker, mobile and token are added only when from equals 1; getIntValue
      // yields 0 for a missing key, so an absent key skips this branch.
      if(jsonObject.getIntValue("from") == 1){
        bundle1.putString("from","usercenter");
        bundle1.putString("mobile",telephone);
        bundle1.putString("token",telephoneToken);
      }


      try {
        Bundle bundle2 = new Bundle();
        bundle2.putAll(bundle1);
        // Long.parseLong throws for a null or non-numeric orderNo; the catch below prints the
        // trace, and no page opens.
        bundle2.putLong("OrderNo", Long.parseLong(orderNo));
        bundle2.putInt("bundle_key_4_order_from", orderFrom);
        bundle2.putInt("orderFrom",orderFrom);
        bundle2.putString("telephone",telephone);
        bundle2.putString("telephoneToken",telephoneToken);
        bundle2.putString("route","hotel/orderdetailnew");

        // The request code is forwarded only if the caller supplied one; otherwise a plain start
        // is used.
        if (!bundle.containsKey("EVENT_ROUTE_ACTIVITY_REQUEST_CODE")){
          URLBridge.createInnerRouter("flutter",
              "page").withExtras(bundle2).start(context);

        }else {
          int requestCode = bundle.getInt("EVENT_ROUTE_ACTIVITY_REQUEST_CODE", 0);
          URLBridge.createInnerRouter("flutter",
              "page").withExtras(bundle2).withJumpCode(requestCode).start(context);
        }


      }catch (Exception e){
        e.printStackTrace();
      }




    }


  }
}
