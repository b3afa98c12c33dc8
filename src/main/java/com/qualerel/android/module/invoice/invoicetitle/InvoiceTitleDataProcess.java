/*
 * Moves invoice title data between the network, Android Bundles and the hybrid web page.
 * queryRecentInvoiceTitle fetches the member's titles and hands the first one to a callback as a
 * Bundle built by toBundle. parseInvoiceTitleInfo reads such a Bundle back into an
 * InvoiceTitleInfo, and toUrlEncodedJson turns one into a URL-encoded JSON string for a page
 * parameter. The three Bundle methods share the same key names, so a key renamed in one must be
 * renamed in the others.
 */
package com.qualerel.android.module.invoice.invoicetitle;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.invoice.entity.obj.InvoiceTitleInfo;
import com.qualerel.android.module.invoice.entity.obj.WebInvoiceTitleInfo;
import com.qualerel.android.module.invoice.entity.reqbody.QueryInvoiceReqBody;
import com.qualerel.android.module.invoice.entity.resbody.QueryInvoiceNewResBody;
import com.qualerel.android.module.invoice.entity.webservice.InvoiceParameter;
import com.qualerel.android.module.invoice.utils.Utils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ListUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 发票抬头类
 *
 */
public class InvoiceTitleDataProcess {

    /**
     * Does nothing if either argument is null. Only onSuccess is overridden here, so the callback
     * is reached only from a successful response that holds at least one record; a null body or an
     * empty list leaves it uncalled.
     */
    public static void queryRecentInvoiceTitle(final BaseActionBarActivity baseActionBarActivity,
                                               final RecentCallback recentCallback) {
        if (baseActionBarActivity == null || recentCallback == null) {
            return;
        }
        QueryInvoiceReqBody reqBody = new QueryInvoiceReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.memberIdNew = Utils.getMemberId(baseActionBarActivity);
        baseActionBarActivity.sendRequest(RequesterFactory.create(new WebService(InvoiceParameter.QUERY_INVOICE_NEW),
                reqBody, QueryInvoiceNewResBody.class), new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                QueryInvoiceNewResBody resBody = jsonResponse.getPreParseResponseBody();
                if (resBody == null || ListUtils.isEmpty(resBody.list)) {
                    return;
                }
                if (recentCallback != null) {
                    // Only the first record is passed on; toBundle copies eight fields and drops
                    // remark, source, member and default-flag fields.
                    recentCallback.onResult(toBundle(resBody.list.get(0)));
                }
            }
        });
    }

    /**
     * A null info yields an empty Bundle rather than null, so callers can read any key from it and
     * simply get null.
     */
    public static Bundle toBundle(InvoiceTitleInfo invoiceTitleInfo) {
        final Bundle bundle = new Bundle();
        if (invoiceTitleInfo == null) {
            return bundle;
        }
        bundle.putString("invoiceTitle", invoiceTitleInfo.invoiceTitle);
        bundle.putString("invoiceId", invoiceTitleInfo.invoiceId);
        bundle.putString("companyTelephone", invoiceTitleInfo.companyTelephone);
        bundle.putString("taxpayerNum", invoiceTitleInfo.taxpayerNum);
        bundle.putString("bankAccount", invoiceTitleInfo.bankAccount);
        bundle.putString("bankName", invoiceTitleInfo.bankName);
        bundle.putString("signUpAddress", invoiceTitleInfo.signUpAddress);
        bundle.putString("type", invoiceTitleInfo.type);
        return bundle;
    }

    /**
     * Returns null when the title or id is missing or empty, so callers must check the result. The
     * Bundle itself must not be null.
     */
    public static InvoiceTitleInfo parseInvoiceTitleInfo(final Bundle bundle) {
        final InvoiceTitleInfo invoiceTitleInfo = new InvoiceTitleInfo();
        String title = bundle.getString("invoiceTitle");
        String invoiceId = bundle.getString("invoiceId");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(invoiceId)) {
            return null;
        }
        invoiceTitleInfo.invoiceId = invoiceId;
        invoiceTitleInfo.invoiceTitle = title;
        invoiceTitleInfo.type = bundle.getString("type");
        // Company-only fields are copied just for type "2" or "3". For example, type "1" with a
        // taxpayerNum in the Bundle still leaves taxpayerNum null.
        if (invoiceTitleInfo.isTypeCompany()) {
            invoiceTitleInfo.companyTelephone = bundle
                    .getString("companyTelephone");
            invoiceTitleInfo.taxpayerNum = bundle
                    .getString("taxpayerNum");
            invoiceTitleInfo.bankAccount = bundle
                    .getString("bankAccount");
            invoiceTitleInfo.bankName = bundle.getString("bankName");
            invoiceTitleInfo.signUpAddress = bundle
                    .getString("signUpAddress");
        }
        return invoiceTitleInfo;
    }

    /**
     * Renames the Bundle keys to WebInvoiceTitleInfo's fields (invoiceId to invId,
     * companyTelephone to companyPhone, signUpAddress to registerAddress, invoiceTitle to title)
     * before serialising; the Bundle must not be null.
     */
    public static String toUrlEncodedJson(Bundle bundle) {
        WebInvoiceTitleInfo webInvoiceTitleInfo = new WebInvoiceTitleInfo();
        webInvoiceTitleInfo.invId = bundle.getString("invoiceId");
        webInvoiceTitleInfo.bankAccount = bundle.getString("bankAccount");
        webInvoiceTitleInfo.bankName = bundle.getString("bankName");
        webInvoiceTitleInfo.companyPhone = bundle.getString("companyTelephone");
        webInvoiceTitleInfo.registerAddress = bundle.getString("signUpAddress");
        webInvoiceTitleInfo.taxpayerNum = bundle.getString("taxpayerNum");
        webInvoiceTitleInfo.title = bundle.getString("invoiceTitle");
        webInvoiceTitleInfo.type = bundle.getString("type");
        String json = JsonHelper.getInstance().toJson(webInvoiceTitleInfo);
        // UTF-8 is a charset every Java platform must support, so the catch should not run; if it
        // did, the JSON would be returned unencoded.
        try {
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        return json;
    }

    /**
     * Receives the first title in toBundle's key layout, which parseInvoiceTitleInfo can turn back
     * into an InvoiceTitleInfo.
     */
    public interface RecentCallback {
        void onResult(Bundle bundle);
    }
}
