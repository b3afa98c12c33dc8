/*
 * Bridge action that opens a web page either in the container web activity or through the URL
 * router, depending on the isPop parameter.
 */
package com.velralio.hotel.jsbridge.web;

import android.content.Intent;
import android.text.TextUtils;

import com.velralio.hotel.utils.HotelUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 打开容器WebView
 * 
 */
public class HContainerWebPageAction implements IAction {
    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        String url = data.getString("url");
        String isPop = data.getString("isPop");
        String isBottom = data.getString("isBottom");
        String isTransparent = data.getString("isTransparent");
        String requestCode = data.getString("requestCode");
        Intent intent = new Intent(invoker.getContext(), TEHotelContainerWebActivity.class);
        intent.putExtra("url", url);
        // Each flag is true only for the exact string "1"; null, empty or any other value gives
        // false.
        intent.putExtra("isPop", !TextUtils.isEmpty(isPop) && isPop.equals("1"));
        intent.putExtra("isBottom", !TextUtils.isEmpty(isBottom) && isBottom.equals("1"));
        intent.putExtra("isTransparent", !TextUtils.isEmpty(isTransparent) && isTransparent.equals("1"));
        // Any non-empty isPop other than "0" opens the container, so "2" opens it with an isPop
        // extra of false; null, empty or "0" routes the tracked URL instead.
        if (!TextUtils.isEmpty(isPop) && !isPop.equals("0")) {
            invoker.getContext().startActivity(intent);
        } else {
            String trackingUrl = HotelUtils.appendTrackingParams(url);
            if (TextUtils.isEmpty(requestCode)) {
                URLBridge.createOuterRouter(trackingUrl).start(invoker.getContext());
            } else {
                // requestCode must be a decimal integer here, since Integer.parseInt throws on
                // anything else.
                URLBridge.createOuterRouter(trackingUrl).withJumpCode(Integer.parseInt(requestCode)).start(invoker.getContext());
            }
        }
    }
}
