/*
 * Host-supplied source of device, login, member and location details, including address parts,
 * coordinates and region ids, for the tracking code to query.
 */
package com.velralio.android.tracelessdot.support;

public interface SaviorSupport {
	public String getDeviceId();
	public boolean isLogin();
	public String getCountry();
	public String getProvince();
	public String getCity();
	public String getAddress();
	public String getPostalCode();
	public String getStreet();
	public String getAddressDetail();
	public double getLongitude();
	public double getLatitude();
	public String getMemberId();
	public String getCityId();
	public String getCountyId();
}
