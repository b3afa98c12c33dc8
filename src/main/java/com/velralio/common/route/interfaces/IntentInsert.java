package com.velralio.common.route.interfaces;

import android.content.Intent;

/**
 * Adds to the intent a route builds, just before it is started.
 */
public interface IntentInsert {

    void onIntent(Intent intent);
}
