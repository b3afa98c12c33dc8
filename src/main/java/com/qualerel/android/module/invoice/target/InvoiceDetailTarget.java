/*
 * Route action that opens the hybrid invoice detail page. It copies up to ten known, non-empty
 * keys from the route data into a map and encodes the map as URL-encoded JSON through
 * InvoiceProvider. It then puts that value with showbtn into a page URL under project tag 76 and
 * starts it through the outer URL router.
 */
package com.qualerel.android.module.invoice.target;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.invoice.provider.InvoiceProvider;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class InvoiceDetailTarget extends ContextAction {

    /**
     * Missing or empty values are left out, so the JSON holds only keys the caller actually
     * supplied.
     */
    private void putValueIfNotNull(HashMap<String, String> params, String key, BridgeData bridgeData){
        String value = bridgeData.getString(key);
        if (!TextUtils.isEmpty(value)){
            params.put(key, value);
        }
    }

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        HashMap<String, String> params = new HashMap<>();
        putValueIfNotNull(params, "projectTag", bridgeData);
        putValueIfNotNull(params, "orderId", bridgeData);
        putValueIfNotNull(params, "orderSerialId", bridgeData);
        putValueIfNotNull(params, "invoiceId", bridgeData);
        putValueIfNotNull(params, "mailNumber", bridgeData);
        putValueIfNotNull(params, "mailCompany", bridgeData);
        putValueIfNotNull(params, "invoiceStatus", bridgeData);
        putValueIfNotNull(params, "isTravel", bridgeData);
        putValueIfNotNull(params, "isApp", bridgeData);
        putValueIfNotNull(params, "extendInfo", bridgeData);

        // Unlike the keys above, this value is not filtered, so when it is absent String.format
        // writes the text "null" into the URL.
        String showBtn = bridgeData.getString("showbtn");

        String dparam = InvoiceProvider.getInstance().encodeParams(params);
        try {
            URLEncoder.encode(dparam, "UTF-8");
        }catch (UnsupportedEncodingException neglect){
        }

        // For example, showbtn "1" gives "main.html?showbtn=1&dparam=<encoded
        // JSON>#/invoiceDetail".
        String url = String.format("main.html?showbtn=%s&dparam=%s#/invoiceDetail", showBtn, dparam);
        url = InvoiceProvider.getInstance().wrapUrl(76, url);
        URLBridge.createOuterRouter(url).start(context);
    }
}
