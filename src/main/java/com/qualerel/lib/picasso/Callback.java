package com.qualerel.lib.picasso;

/**
 * Told whether a load into an ImageView succeeded.
 */
public interface Callback {
    void onSuccess();

    void onError();
}
