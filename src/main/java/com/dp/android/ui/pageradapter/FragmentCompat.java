/*
 * Routes Fragment user-visible-hint and menu-visibility calls to a helper chosen once, in the
 * static initializer, by Build.VERSION.SDK_INT. The public static methods only delegate to that
 * helper.
 */
package com.dp.android.ui.pageradapter;

import android.app.Fragment;
import android.os.Build;

public class FragmentCompat {
	
	static interface FragmentCompatImpl {
		public void setUserVisibleHint(Fragment fragment , boolean isVisibleToUser) ;
		public void setMenuVisibility(Fragment fragment , boolean isVisibleToUser) ;
	}
	
	/**
	 * On API 15 and up both calls are forwarded, because the ICSMR1 helper inherits the ICS menu
	 * override. On API 14 only setMenuVisibility is forwarded, and below 14 both calls go to the
	 * Base no-ops.
	 */
	static FragmentCompatImpl impl ;
	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			impl = new ICSMR1FragmentCompatImpl();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			impl = new ICSFragmentCompatImpl() ;
		} else {
			impl = new BaseFragmentCompatImpl() ;
		}
	}
	
	
	public static void setUserVisibleHint(Fragment fragment , boolean isVisibleToUser) {
		impl.setUserVisibleHint(fragment, isVisibleToUser) ;
	}
	public static void setMenuVisibility(Fragment fragment , boolean isVisibleToUser) {
		impl.setMenuVisibility(fragment, isVisibleToUser) ;
	}
	
	/**
	 * Both methods do nothing, so on older devices the calls are silently ignored.
	 */
	static class BaseFragmentCompatImpl implements FragmentCompatImpl {

		@Override
		public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
			
		}

		@Override
		public void setMenuVisibility(Fragment fragment, boolean isVisibleToUser) {
			
		}
	}
	
	static class ICSFragmentCompatImpl extends BaseFragmentCompatImpl {
		@Override
		public void setMenuVisibility(Fragment fragment, boolean isVisibleToUser) {
			FragmentCompatICS.setMenuVisibility(fragment, isVisibleToUser);
		}
	}
	
	static class ICSMR1FragmentCompatImpl extends ICSFragmentCompatImpl {
		@Override
		public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
			FragmentCompatICSMR1.setUserVisibleHint(fragment, isVisibleToUser) ;
		}
	}
}
