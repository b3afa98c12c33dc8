/*
 * Non-instantiable holder for a runnable that toasts its message.
 */
package com.velralio.android.flutter.utils;

import android.content.Context;
import android.widget.Toast;

public class AbScreenUtils {
    private AbScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    static final class ShowToastRunnable implements Runnable {
        Context context;
        String message;

        public void run() {
            // Duration 0 is the short toast length.
            Toast.makeText(this.context, this.message, 0).show();
        }
    }
}
