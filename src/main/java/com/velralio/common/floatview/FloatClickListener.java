/*
 * Callback for taps on the floating view's back area.
 */
package com.velralio.common.floatview;

import android.view.View;

public interface FloatClickListener {
    void onClick(View view);
}
