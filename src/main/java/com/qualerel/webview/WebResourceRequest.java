/*
 * Request view for error callbacks, reporting only whether it targets the main frame.
 */
package com.qualerel.webview;

public interface WebResourceRequest {


    boolean isForMainFrame();
}
