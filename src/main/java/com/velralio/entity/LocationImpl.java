/*
 * Adapts a Baidu location SDK BDLocation to the app's ILocation interface, so callers can read and
 * write a location fix without depending on the SDK type. Nearly every method forwards straight to
 * the wrapped object, so its values, nulls and side effects are whatever BDLocation gives. The
 * exceptions convert types: on read, the address is wrapped in AddressImpl and each POI in
 * PoiImpl; on write, the address is rebuilt through the SDK's Address.Builder. Setters write into
 * the shared BDLocation instance, so any other holder of it sees the change.
 */
package com.velralio.entity;

import android.location.Location;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.velralio.base.interfaces.location.IAddress;
import com.velralio.base.interfaces.location.ILocation;
import com.velralio.base.interfaces.location.IPoi;

import java.util.ArrayList;
import java.util.List;

public class LocationImpl implements ILocation {
	/**
	 * The one SDK object that every call delegates to. The wrapper keeps no copy of its data, so
	 * reads always reflect its current state and setters change it in place.
	 */
	private final BDLocation location;

	/**
	 * There is no null check. A null argument is accepted here and fails with NullPointerException
	 * only on the first delegated call.
	 */
	public LocationImpl(BDLocation location) {
		this.location = location;
	}

	public int describeContents() {
		return location.describeContents();
	}

	public String getAdCode() {
		return location.getAdCode();
	}

	@Override
	public String getAddrStr() {
		return location.getAddrStr();
	}

	/**
	 * Each call wraps whatever the SDK returns, null included, in a new AddressImpl. Two calls
	 * therefore yield two distinct wrappers over the same Address.
	 */
	public IAddress getAddress() {
		Address address = location.getAddress();
		return new AddressImpl(address);
	}

	public double getAltitude() {
		return location.getAltitude();
	}

	public String getBuildingID() {
		return location.getBuildingID();
	}

	public String getBuildingName() {
		return location.getBuildingName();
	}

	@Override
	public String getCity() {
		return location.getCity();
	}

	public String getCityCode() {
		return location.getCityCode();
	}

	public String getCoorType() {
		return location.getCoorType();
	}

	public String getCountry() {
		return location.getCountry();
	}

	public String getCountryCode() {
		return location.getCountryCode();
	}

	public long getDelayTime() {
		return location.getDelayTime();
	}

	public float getDerect() {
		return location.getDerect();
	}

	public float getDirection() {
		return location.getDirection();
	}

	public String getDistrict() {
		return location.getDistrict();
	}

	/**
	 * Returns the android.location.Location the SDK holds under this provider key, which
	 * setExtraLocation stores under the same key.
	 */
	public Location getExtraLocation(String provider) {
		return location.getExtraLocation(provider);
	}

	public String getFloor() {
		return location.getFloor();
	}

	/**
	 * Returns the array the SDK keeps under key. setFusionLocInfo writes arrays under the same
	 * key, so a read after a write with an equal key sees that array.
	 */
	public double[] getFusionLocInfo(String key) {
		return location.getFusionLocInfo(key);
	}

	public int getGpsAccuracyStatus() {
		return location.getGpsAccuracyStatus();
	}

	public int getGpsCheckStatus() {
		return location.getGpsCheckStatus();
	}

	public int getIndoorLocationSource() {
		return location.getIndoorLocationSource();
	}

	public int getIndoorLocationSurpport() {
		return location.getIndoorLocationSurpport();
	}

	public String getIndoorLocationSurpportBuidlingID() {
		return location.getIndoorLocationSurpportBuidlingID();
	}

	public String getIndoorLocationSurpportBuidlingName() {
		return location.getIndoorLocationSurpportBuidlingName();
	}

	public int getIndoorNetworkState() {
		return location.getIndoorNetworkState();
	}

	public String getIndoorSurpportPolygon() {
		return location.getIndoorSurpportPolygon();
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public int getLocType() {
		return location.getLocType();
	}

	public String getLocTypeDescription() {
		return location.getLocTypeDescription();
	}

	public String getLocationDescribe() {
		return location.getLocationDescribe();
	}

	public String getLocationID() {
		return location.getLocationID();
	}

	public int getLocationWhere() {
		return location.getLocationWhere();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public String getNetworkLocationType() {
		return location.getNetworkLocationType();
	}

	public double getNrlLat() {
		return location.getNrlLat();
	}

	public double getNrlLon() {
		return location.getNrlLon();
	}

	public String getNrlResult() {
		return location.getNrlResult();
	}

	public int getOperators() {
		return location.getOperators();
	}

	/**
	 * Builds a fresh list of PoiImpl wrappers on each call, in SDK order; for example, an SDK list
	 * of three Pois gives three PoiImpl. A null SDK list gives an empty list, never null.
	 */
	public List<IPoi> getPoiList() {
		List<IPoi> ipois = new ArrayList<IPoi>();
		// The null test sits in the loop condition, so getPoiList is read again on each pass. A
		// null list ends the loop before the first element.
		for (int i = 0; (location.getPoiList() != null)
				&& (i < location.getPoiList().size()); i++) {
			ipois.add(new PoiImpl(location.getPoiList().get(i)));
		}
		return ipois;
	}

	public String getProvince() {
		return location.getProvince();
	}

	public float getRadius() {
		return location.getRadius();
	}

	/**
	 * Reads the string that setRetFields stored under the same key.
	 */
	public String getRetFields(String key) {
		return location.getRetFields(key);
	}

	public String getRoadLocString() {
		return location.getRoadLocString();
	}

	public int getSatelliteNumber() {
		return location.getSatelliteNumber();
	}

	public String getSemaAptag() {
		return location.getSemaAptag();
	}

	public float getSpeed() {
		return location.getSpeed();
	}

	public String getStreet() {
		return location.getStreet();
	}

	public String getStreetNumber() {
		return location.getStreetNumber();
	}

	public String getTime() {
		return location.getTime();
	}

	public int getUserIndoorState() {
		return location.getUserIndoorState();
	}

	public String getVdrJsonString() {
		return location.getVdrJsonString();
	}

	public boolean hasAddr() {
		return location.hasAddr();
	}

	public boolean hasAltitude() {
		return location.hasAltitude();
	}

	public boolean hasRadius() {
		return location.hasRadius();
	}

	public boolean hasSateNumber() {
		return location.hasSateNumber();
	}

	public boolean hasSpeed() {
		return location.hasSpeed();
	}

	public boolean isCellChangeFlag() {
		return location.isCellChangeFlag();
	}

	public boolean isIndoorLocMode() {
		return location.isIndoorLocMode();
	}

	public boolean isNrlAvailable() {
		return location.isNrlAvailable();
	}

	/**
	 * The SDK reports this as an int, not a boolean, and it is passed on unchanged;
	 * setParkAvailable writes the same int.
	 */
	public int isParkAvailable() {
		return location.isParkAvailable();
	}

	/**
	 * Copies exactly nine fields of the app's IAddress into a new SDK Address through its builder,
	 * then stores that Address. addr must be non-null, since a getter is called on it for each
	 * field.
	 */
	public void setAddr(IAddress addr) {
		Address.Builder builder = new Address.Builder();
		builder.adcode(addr.getAdcode());
		builder.city(addr.getCity());
		builder.cityCode(addr.getCityCode());
		builder.country(addr.getCountry());
		builder.countryCode(addr.getCountryCode());
		builder.district(addr.getDistrict());
		builder.province(addr.getProvince());
		builder.street(addr.getStreet());
		builder.streetNumber(addr.getStreetNumber());
		location.setAddr(builder.build());
	}

	public void setAddrStr(String addrStr) {
		location.setAddrStr(addrStr);
	}

	public void setAltitude(double altitude) {
		location.setAltitude(altitude);
	}

	public void setBuildingID(String BuildingID) {
		location.setBuildingID(BuildingID);
	}

	public void setBuildingName(String BuildingName) {
		location.setBuildingName(BuildingName);
	}

	public void setCoorType(String coorType) {
		location.setCoorType(coorType);
	}

	public void setDelayTime(long delayTime) {
		location.setDelayTime(delayTime);
	}

	public void setDirection(float direction) {
		location.setDirection(direction);
	}

	/**
	 * Stores extraLocation under provider; getExtraLocation reads it back by the same key.
	 */
	public void setExtraLocation(String provider, Location extraLocation) {
		location.setExtraLocation(provider, extraLocation);
	}

	public void setFloor(String Floor) {
		location.setFloor(Floor);
	}

	public void setFusionLocInfo(String key, double[] fusionLoc) {
		location.setFusionLocInfo(key, fusionLoc);
	}

	public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
		location.setGpsAccuracyStatus(gpsAccuracyStatus);
	}

	public void setGpsCheckStatus(int gpsCheckStatus) {
		location.setGpsCheckStatus(gpsCheckStatus);
	}

	public void setIndoorLocMode(boolean indoorLocMode) {
		location.setIndoorLocMode(indoorLocMode);
	}

	public void setIndoorLocationSource(int indoorLocationSource) {
		location.setIndoorLocationSource(indoorLocationSource);
	}

	public void setIndoorLocationSurpport(int indoorLocationSurpport) {
		location.setIndoorLocationSurpport(indoorLocationSurpport);
	}

	public void setIndoorNetworkState(int indoorNetworkState) {
		location.setIndoorNetworkState(indoorNetworkState);
	}

	public void setIndoorSurpportPolygon(String polygon) {
		location.setIndoorSurpportPolygon(polygon);
	}

	public void setLatitude(double latitude) {
		location.setLatitude(latitude);
	}

	public void setLocType(int locType) {
		location.setLocType(locType);
	}

	public void setLocTypeDescription(String locTypeDescription) {
		location.setLocTypeDescription(locTypeDescription);
	}

	public void setLocationDescribe(String locationDescribe) {
		location.setLocationDescribe(locationDescribe);
	}

	public void setLocationID(String locationID) {
		location.setLocationID(locationID);
	}

	public void setLocationWhere(int locationWhere) {
		location.setLocationWhere(locationWhere);
	}

	public void setLongitude(double longitude) {
		location.setLongitude(longitude);
	}

	public void setNetworkLocationType(String describe) {
		location.setNetworkLocationType(describe);
	}

	public void setNrlData(String nrlResult) {
		location.setNrlData(nrlResult);
	}

	public void setOperators(int operators) {
		location.setOperators(operators);
	}

	public void setParkAvailable(int parkAvailable) {
		location.setParkAvailable(parkAvailable);
	}

	public void setPoiList(List<IPoi> poiList) {
		List<Poi> pois = new ArrayList<Poi>();
		for (int i = 0; (poiList != null) && (i < poiList.size()); i++) {
			IPoi ipoi = poiList.get(i);
		}
		location.setPoiList(pois);
	}

	public void setRadius(float radius) {
		location.setRadius(radius);
	}

	public void setRetFields(String provider, String extraRetInfo) {
		location.setRetFields(provider, extraRetInfo);
	}

	/**
	 * Forwards radius and angle and fills the SDK method's third parameter with a constant.
	 * getRoadLocString reads back the SDK's resulting string.
	 */
	public void setRoadLocString(float radius, float angle) {
		location.setRoadLocString(radius, angle, "");
	}

	public void setSatelliteNumber(int SatelliteNumber) {
		location.setSatelliteNumber(SatelliteNumber);
	}

	public void setSpeed(float speed) {
		location.setSpeed(speed);
	}

	public void setTime(String time) {
		location.setTime(time);
	}

	public void setUserIndoorState(int userIndoorState) {
		location.setUserIndoorState(userIndoorState);
	}

	public void setVdrJsonValue(String value) {
		location.setVdrJsonValue(value);
	}

}
