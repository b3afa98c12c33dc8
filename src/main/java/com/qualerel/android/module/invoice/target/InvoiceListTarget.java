/*
 * Builds the invoice list page URL from the bridge data's backToMine, orderId and projectTag
 * values and opens it through the outer router. The query string and the hash route are assembled
 * first, then the whole relative path is passed through the InvoiceProvider singleton to get the
 * full hybrid URL.
 */
package com.qualerel.android.module.invoice.target;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.invoice.provider.InvoiceProvider;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class InvoiceListTarget extends ContextAction {
    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        String orderId = bridgeData.getString("orderId");
        String projectTag = bridgeData.getString("projectTag");
        String backToMine = bridgeData.getString("backToMine");
        // backToMine defaults to 1. With orderId 123 and no other keys, the URL becomes
        // main.html?backToMine=1&orderid=123#invoiceList.
        String baseUrl = String.format("main.html?backToMine=%s", TextUtils.isEmpty(backToMine) ? "1" : backToMine);
        // orderId and projectTag are appended only when non-empty, in this order.
        if (!TextUtils.isEmpty(orderId)){
            // Values are inserted exactly as read, with no URL encoding.
            baseUrl = String.format("%s&orderid=%s", baseUrl, orderId);
        }
        if (!TextUtils.isEmpty(projectTag)){
            baseUrl = String.format("%s&projecttag=%s", baseUrl, projectTag);
        }
        // The fragment is added last so that every query parameter stays before the '#'.
        baseUrl = String.format("%s#invoiceList", baseUrl);
        // With the HybridPages delegate, this yields apiServerUrl +
        // "hybrid/76/main.html?backToMine=…".
        baseUrl = InvoiceProvider.getInstance().wrapUrl(76, baseUrl);
        URLBridge.createOuterRouter(baseUrl).start(context);
    }
}
