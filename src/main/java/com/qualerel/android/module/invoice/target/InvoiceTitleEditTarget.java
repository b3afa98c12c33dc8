/*
 * Route action that opens the hybrid page for adding or editing an invoice title, in the app's web
 * page and for a result. In edit mode the route data's Bundle goes along as the URL-encoded JSON
 * title parameter. The request code comes from bridgeJumpCode.
 */
package com.qualerel.android.module.invoice.target;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.invoice.invoicetitle.InvoiceTitleDataProcess;
import com.qualerel.android.module.invoice.provider.InvoiceProvider;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.string.StringConversionUtil;

public class InvoiceTitleEditTarget extends ContextAction {

    /**
     * 标题
     */
    private static final String TITLE = "填写发票抬头";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // Only purpose "1" means edit; any other value, or none, opens an empty add form.
        boolean isEdit = TextUtils.equals("1", bridgeData.getString("purpose"));
        String isout = bridgeData.getString("isout");
        String showzp = bridgeData.getString("showzp");
        // Empty strings replace nulls so String.format never writes the text "null" into the URL.
        if (TextUtils.isEmpty(isout)){
            isout = "";
        }
        if (TextUtils.isEmpty(showzp)){
            showzp = "";
        }
        String url = String.format("main.html?showzp=%s&isout=%s#/titleAdd", showzp, isout);
        if (isEdit) {
            url = String.format("main.html?showzp=%s&isout=%s&title=%s#/titleAdd", showzp, isout, InvoiceTitleDataProcess.toUrlEncodedJson(bridgeData.getBundle()));
        }
        url = InvoiceProvider.getInstance().wrapUrl(76, url);
        int bridgeJumpCode = StringConversionUtil.parseDoubleToInt(bridgeData.getString("bridgeJumpCode"));
        // The context is cast to Activity, so this route must be started from an Activity context
        // or a ClassCastException is thrown.
        InvoiceProvider.getInstance().startPageForResult((Activity) context, url, bridgeJumpCode, TITLE);
    }
}
