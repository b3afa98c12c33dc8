/*
 * Lazily created singleton that forwards every IInvoiceProvider call to a HybridPages delegate.
 * The holder class defers construction until getInstance is first called, and Java class
 * initialisation makes that creation happen once, even when several threads call it.
 */
package com.qualerel.android.module.invoice.provider;

import android.app.Activity;

public class InvoiceProvider implements IInvoiceProvider {

    /**
     * Every caller of getInstance shares this delegate, so swapping it changes all three
     * operations app-wide.
     */
    private IInvoiceProvider delegate = new HybridPages();

    /**
     * The app's own invoice pages: the invoice module's hybrid pages (project tag, then the page path) on the
     * API server, opened in the app's web page for a result; parameters go as URL-encoded JSON.
     */
    static class HybridPages implements IInvoiceProvider {
        @Override
        public String wrapUrl(int projectTag, String url) {
            // For example, tag 76 and path "main.html#/titleList" give apiServerUrl followed by
            // "hybrid/76/main.html#/titleList".
            return com.dp.android.elong.AppConstants.apiServerUrl + "hybrid/" + projectTag + "/" + url;
        }

        @Override
        public void startPageForResult(Activity context, String url, int requestCode, String title) {
            android.content.Intent intent = new android.content.Intent()
                    .setClassName(context, "com.velralio.activity.others.WebViewActivity")
                    .putExtra("url", url).putExtra("title", title);
            // The result comes back to this activity's onActivityResult under requestCode.
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public String encodeParams(Object object) {
            try {
                return java.net.URLEncoder.encode(com.alibaba.fastjson.JSON.toJSONString(object), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // Since UTF-8 is always available this branch should not run; callers would get an
                // empty string if it did.
                return "";
            }
        }
    }

    private static class InvoiceProviderHolder {
        private static final InvoiceProvider instance = new InvoiceProvider();
    }

    public static InvoiceProvider getInstance(){
        return InvoiceProviderHolder.instance;
    }

    @Override
    public String wrapUrl(int projectTag, String url){
        return delegate.wrapUrl(projectTag, url);
    }

    @Override
    public void startPageForResult(Activity context, String url, int requestCode, String title){
        delegate.startPageForResult(context, url, requestCode, title);
    }

    @Override
    public String encodeParams(Object object) {
        return delegate.encodeParams(object);
    }
}
