/*
 * Passes the user-visible hint straight through to the given framework Fragment.
 */
package com.dp.android.ui.pageradapter;

import android.app.Fragment;

class FragmentCompatICSMR1 {

	public static void setUserVisibleHint(Fragment f, boolean visible) {
		f.setUserVisibleHint(visible);
	}

}
