/*
 * Holds a static, initially empty list of IViewerSql shared process-wide.
 */
package com.qualerel.database.view;

import java.util.ArrayList;

public class ViewCreater {

	private static ArrayList<IViewerSql> viewers = new ArrayList<IViewerSql>();

}
