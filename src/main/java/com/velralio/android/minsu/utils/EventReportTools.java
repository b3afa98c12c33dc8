/*
 * Sends click events, and optionally an info event under the same page and parameter name, through
 * MVTTools.
 */
package com.velralio.android.minsu.utils;

import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;

public class EventReportTools {
	public final static void recordClick(String curPage,String paramName){
		 MVTTools.recordClickEvent(curPage, paramName);	 
	}
	
	public static void recordClickAndInfo(String curPage, String paramName, InfoEvent infoEvent) {
		MVTTools.recordClickEvent(curPage, paramName);
		MVTTools.recordInfoEvent(curPage, paramName, infoEvent);
	}
}
