package com.velralio.interfaces;

/**
 * Told when the user asks to retry after a network error; gets back what the failed request carried (its data and
 * task).
 */
public interface OnNetworkErrorListener {

    void onNetWorkError(Object... extra);
}
