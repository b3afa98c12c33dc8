/*
 * Shows the activity's progress bar, posted through runOnUiThread since the quality thread cannot
 * touch views.
 */
package com.melrafen.pay.ui;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final IdCardQualityThread thread;

    ShowProgressRunnable(IdCardQualityThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
		this.thread.activity.mProgressBar.setVisibility(View.VISIBLE);
    }
}
