/*
 * Handles a bridge call: it reads isSendBounds and shareContent from the request bundle and starts
 * WXUtil.sendHongBaoShare. When the listener reports back, it delivers the three returned values
 * to the call as a HongBaoShare success.
 */
package com.dp.android.elong;

import android.os.Bundle;

import com.dp.android.elong.wxapi.HongBaoShareListener;
import com.dp.android.elong.wxapi.WXUtil;
import com.qualerel.android.module.webapp.entity.HongBaoShare;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class HongBaoShareImpl implements ICall<HongBaoShare> {
    @Override
    public void actCall(final Invoker invoker, BridgeData bundle, final Call<HongBaoShare> call) {
        Bundle bundleV = bundle.getBundle();
        // Missing keys read as false and null, which are Bundle's defaults.
        boolean isSendBounds = bundleV.getBoolean("isSendBounds");
        String shareContent = bundleV.getString("shareContent");
        WXUtil.sendHongBaoShare(
                isSendBounds,
                invoker.getContext(),
                shareContent,
                new HongBaoShareListener() {
                    @Override
                    public void onShareResult(String unionIdStr, String sessionToken, String openid) {
                        HongBaoShare hongBaoShare = new HongBaoShare();
                        hongBaoShare.setOpenid(openid);
                        hongBaoShare.setSessionToken(sessionToken);
                        hongBaoShare.setUnionIdStr(unionIdStr);
                        // Only the listener path delivers a result; nothing is sent on the call if
                        // the listener never fires.
                        call.deliverSuccess(hongBaoShare);
                    }
                }
        );
    }
}
