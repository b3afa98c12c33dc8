/*
 * Shared string constants: two server addresses, a path segment for the zbug API, and the names
 * dataInfo, editPassengerType and login_sid.
 */
package com.velralio.android.zbug.engine;

public class ZbugConstants {
	
	public static final String SERVER_URL_ONLINE = "http://mobile-api.example/";
	
	public static final String SERVER_URL_28 = "http://192.168.9.28/";
	
	public static String SERVER_URL_ZBUG = "mtools/zbug/";
	
	public static final String DATAINFO = "dataInfo";
	
	public static final String EDITPASSENGERTYPE = "editPassengerType";
	
	public static final String LOGINSID = "login_sid";
}
