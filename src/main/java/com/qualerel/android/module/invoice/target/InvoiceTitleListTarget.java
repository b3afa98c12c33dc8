/*
 * Route action that opens the hybrid invoice title list for a result, under project tag 76. It
 * passes the isout and showzp values through, and the invoice id as tid when one is given.
 */
package com.qualerel.android.module.invoice.target;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.invoice.provider.InvoiceProvider;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.string.StringConversionUtil;

public class InvoiceTitleListTarget extends ContextAction {

    /**
     * H5标题
     */
    private static final String TITLE = "发票抬头";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        String invoiceId = bridgeData.getString("invoiceId");
        String isout = bridgeData.getString("isout");
        // Null or empty flags become empty strings so String.format does not write "null" into the
        // URL.
        if (TextUtils.isEmpty(isout)){
            isout = "";
        }
        String showzp = bridgeData.getString("showzp");
        if (TextUtils.isEmpty(showzp)){
            showzp = "";
        }
        String url = String.format("main.html?isout=%s&showzp=%s#/titleList", isout, showzp);
        // Without an id, the tid parameter is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(invoiceId)) {
            url = String.format("main.html?tid=%s&isout=%s&showzp=%s#/titleList", invoiceId, isout, showzp);
        }
        url = InvoiceProvider.getInstance().wrapUrl(76, url);
        int bridgeJumpCode = StringConversionUtil.parseDoubleToInt(bridgeData.getString("bridgeJumpCode"));
        // Requires an Activity context; the web page's result comes back to that activity under
        // bridgeJumpCode.
        InvoiceProvider.getInstance().startPageForResult((Activity) context, url, bridgeJumpCode, TITLE);
    }
}
