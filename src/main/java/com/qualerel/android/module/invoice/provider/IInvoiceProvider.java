/*
 * Abstracts building invoice page URLs, opening them for a result, and encoding page parameters.
 */
package com.qualerel.android.module.invoice.provider;

import android.app.Activity;

public interface IInvoiceProvider {
    String wrapUrl(int projectTag, String url);

    void startPageForResult(Activity context, String url, int requestCode, String title);

    String encodeParams(Object object);
}
