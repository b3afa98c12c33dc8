package com.qualerel.android.module.invoice.provider;

import android.app.Activity;

/**
 * Every call is passed unchanged to delegate. This class adds no behaviour of its own.
 */
public class InvoiceProvider implements IInvoiceProvider {

    private IInvoiceProvider delegate;

    /**
     * The instance is created once, by class initialization, on the first call to getInstance.
     */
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
