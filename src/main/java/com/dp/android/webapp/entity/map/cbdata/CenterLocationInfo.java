/*
 * Holds the centerLocation object from H5 as string fields: display names, two coordinate pairs,
 * and city and movie ids.
 */
package com.dp.android.webapp.entity.map.cbdata;

/**
 * h5传递给客户端的JSONObject中的centerLocation
 */
public class CenterLocationInfo {
	
	public String showFirst;

	public String showName;

	public String lat;

	public String lon;
	
	public String googleLat;

	public String googleLon;
	
	public String cityId;
	
	public String movieId;
}
