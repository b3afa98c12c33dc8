/*
 * Forwards a menu-visibility flag straight to the given framework Fragment.
 */
package com.dp.android.ui.pageradapter;

import android.app.Fragment;

class FragmentCompatICS {

	public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }
}
