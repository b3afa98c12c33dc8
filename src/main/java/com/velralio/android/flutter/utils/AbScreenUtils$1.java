package com.velralio.android.flutter.utils;

import android.content.Context;
import android.widget.Toast;

final class AbScreenUtils$1 implements Runnable {
    Context context;
    String message;

    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT. context and message must be set before run.
        Toast.makeText(this.context, this.message, 0).show();
    }
}
