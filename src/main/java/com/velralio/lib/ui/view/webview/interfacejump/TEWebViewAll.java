/*
 * Package-private interface that merges three other interfaces into one type.
 */
package com.velralio.lib.ui.view.webview.interfacejump;

interface TEWebViewAll extends TEWebViewControlNativeBar,TEWebViewHotelMap,TEWebViewLogin {
	
}
