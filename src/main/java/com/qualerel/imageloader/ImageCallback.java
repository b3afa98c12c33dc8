package com.qualerel.imageloader;

/**
 * Told whether an image loaded into its view.
 */
public interface ImageCallback {
    void onSuccess();

    void onError();
}
