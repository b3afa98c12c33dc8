/*
 * Route handler that parses an outer JSON parameter string and opens HotelUploadImageActivity in
 * the hotel module. It passes the image list, the image types, the hotel ID and name, and the
 * project tag as extras. Empty or absent parameters start nothing.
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

import java.util.ArrayList;

public class HotelUploadImageAction extends ContextAction {
    private static final String TAG = HotelUploadImageAction.class.getSimpleName();
    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        Log.e(TAG,"HotelUploadImageAction--------");

        Bundle bundle = bridgeData.getBundle();
        String args = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
        if(!TextUtils.isEmpty(args)) {
          JSONObject jsonObject = JSON.parseObject(args);
          // The images value is turned back into text with toString and parsed as a list of
          // strings; the cast relies on fastjson returning an ArrayList.
          ArrayList<String> lists = (ArrayList<String>)JSON.parseArray(jsonObject.get("images").toString(), String.class);

          // A fresh bundle is built, so extras from the incoming bundle are not forwarded.
          Bundle bundle1 = new Bundle();
          bundle1.putStringArrayList("images",lists);
          bundle1.putString("imagetypes",jsonObject.getString("imagetypes"));
          bundle1.putString("hotelId",jsonObject.getString("hotelId"));
          bundle1.putString("hotelName",jsonObject.getString("hotelName"));
          bundle1.putString("ProjectMarkTag",jsonObject.getString("ProjectMarkTag"));
          URLBridge.createInnerRouter("hotel",
              "HotelUploadImageActivity").withExtras(bundle1).start(context);
        }
    }
}
