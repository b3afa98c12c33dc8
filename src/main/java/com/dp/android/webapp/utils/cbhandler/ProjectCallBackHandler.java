/*
 * Declares an empty public class with no members.
 */
package com.dp.android.webapp.utils.cbhandler;

public class ProjectCallBackHandler {

}
