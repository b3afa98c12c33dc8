/*
 * Shared apartment constants: a server address, integer codes 0 to 6 named for asynchronous task
 * kinds, and Bundle keys for city and keyword values.
 */
package com.dp.android.elong;

public class ApartmentAppConstants {
	/**
	 * Not final, unlike the other fields, so it can be reassigned at runtime.
	 */
	public static String SERVER_URL_NEWAPARTMENT = "http://192.168.14.51/apartment/getLocationList";

	public static final int ASYNCTASK_JSON = 0;
	public static final int ASYNCTASK_GENERAL = 1;
	public static final int ASYNCTASK_LOCATION = 2;
	public static final int ASYNCTASK_GEOADDRESS = 3;
	public static final int ASYNCTASK_GEARADDRESS = 4;
	public static final int ASYNCTASK_GETHOTELKEYWORD = 5;
	public static final int ASYNCTASK_GETFLIGHTSTATUS = 6;

	public static final String BUNDLEKEY_CITYNAME = "city_name";
	public static final String BUNDLEKEY_CITYID = "city_id";
	public static final String BUNDLEKEY_KEYWORDOBJECT = "keyword_object";
}
