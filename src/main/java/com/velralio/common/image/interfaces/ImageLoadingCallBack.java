/*
 * Callback for image loads: start and failure get the URL, success gets the loaded target.
 */
package com.velralio.common.image.interfaces;

public interface ImageLoadingCallBack {
    void onLoadingStart(String url);
    void onLoadingError(String url);
    void onLoadingSuccess(Object target);
}
