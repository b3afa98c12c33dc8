/*
 * Response a WebViewClient can return from shouldInterceptRequest; WebClientProxy copies its MIME
 * type, encoding and stream into a platform response.
 */
package com.qualerel.webview;

import java.io.InputStream;

public class WebResourceResponse {

    private String mimeType ;
    private String encoding ;
    private InputStream data ;


    public InputStream getData() {

        return data;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getMimeType() {
        return mimeType;
    }

}
