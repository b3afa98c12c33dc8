/*
 * Abstract base for resource-load errors reported to WebViewClient callbacks.
 */
package com.qualerel.webview;

public abstract class WebResourceError {

}
