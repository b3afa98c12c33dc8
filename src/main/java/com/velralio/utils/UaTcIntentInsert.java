/*
 * Intent hook that puts the string extra "UA" with value "TC".
 */
package com.velralio.utils;

import android.content.Intent;

import com.velralio.common.route.interfaces.IntentInsert;

final class UaTcIntentInsert implements IntentInsert {

    @Override
    public void onIntent(Intent intent) {
        intent.putExtra("UA", "TC");
    }
}
