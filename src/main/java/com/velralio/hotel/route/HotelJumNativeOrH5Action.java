/*
 * Route handler that opens a URL through the outer router, first adding tracking parameters to web
 * and gotourl links.
 */
package com.velralio.hotel.route;

import android.text.TextUtils;

import com.velralio.hotel.utils.HotelUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class HotelJumNativeOrH5Action implements IAction {
  @Override
  public void actEvent(Invoker invoker, BridgeData bridgeData) {
    String url = bridgeData.getString("url");
    String requestCode = bridgeData.getString("requestCode");
    if (url.startsWith("http") || url.startsWith("https") || url.startsWith("gotourl")) {
      url = HotelUtils.appendTrackingParams(url);
    }
    // Without a requestCode the page opens with a plain start; otherwise the code is parsed as an
    // integer and passed as the jump code.
    if (TextUtils.isEmpty(requestCode)) {
      URLBridge.createOuterRouter(url).start(invoker.getContext());
    } else {
      URLBridge.createOuterRouter(url).withJumpCode(Integer.parseInt(requestCode)).start(invoker.getContext());
    }
  }
}
