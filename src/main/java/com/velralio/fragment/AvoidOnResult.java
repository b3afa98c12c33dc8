/*
 * Declares the callback that receives an activity result by request code.
 */
package com.velralio.fragment;

import android.content.Intent;

public class AvoidOnResult {
    public static interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
