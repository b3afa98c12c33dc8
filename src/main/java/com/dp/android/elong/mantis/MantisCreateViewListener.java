package com.dp.android.elong.mantis;

import android.view.View;

/**
 * Gives a plugin fragment the view that ResMantis inflated from the plugin's layout.
 */
public interface MantisCreateViewListener {

    View createViewForFragment();
}
