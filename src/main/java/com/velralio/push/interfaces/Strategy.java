/*
 * Operations each vendor push channel provides: initialization and turning delivery on or off.
 */
package com.velralio.push.interfaces;

import android.content.Context;

public interface Strategy {
    void init(Context context);

    void enable(Context context);

    void disable(Context context);
}
