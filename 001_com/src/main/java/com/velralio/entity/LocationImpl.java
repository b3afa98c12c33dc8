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

/**
 * Adapts the SDK's BDLocation to ILocation by forwarding every call to the wrapped instance.
 * Setters write straight into that shared object, so the caller that passed it in sees every
 * change. A null location is accepted here but makes every method throw NullPointerException.
 */
public class LocationImpl implements ILocation {
	private final BDLocation location;

	public LocationImpl(BDLocation location) {
		this.location = location;
	}

	@Override
	public int describeContents() {
		// Parcelable contract value, taken as is from the wrapped SDK object.
		return location.describeContents();
	}

	@Override
	public String getAdCode() {
		return location.getAdCode();
	}

	@Override
	public String getAddrStr() {
		return location.getAddrStr();
	}

	@Override
	public IAddress getAddress() {
		// A new AddressImpl is built on each call, so two calls never return the same instance.
		Address address = location.getAddress();
		return new AddressImpl(address);
	}

	@Override
	public double getAltitude() {
		return location.getAltitude();
	}

	@Override
	public String getBuildingID() {
		return location.getBuildingID();
	}

	@Override
	public String getBuildingName() {
		return location.getBuildingName();
	}

	@Override
	public String getCity() {
		return location.getCity();
	}

	@Override
	public String getCityCode() {
		return location.getCityCode();
	}

	@Override
	public String getCoorType() {
		return location.getCoorType();
	}

	@Override
	public String getCountry() {
		return location.getCountry();
	}

	@Override
	public String getCountryCode() {
		return location.getCountryCode();
	}

	@Override
	public long getDelayTime() {
		return location.getDelayTime();
	}

	@Override
	public float getDerect() {
		// getDerect and getDirection are separate SDK getters, and each is forwarded as it stands.
		return location.getDerect();
	}

	@Override
	public float getDirection() {
		return location.getDirection();
	}

	@Override
	public String getDistrict() {
		return location.getDistrict();
	}

	@Override
	public Location getExtraLocation(String provider) {
		// Keyed by provider name; whatever the SDK holds for that key comes back unchanged.
		return location.getExtraLocation(provider);
	}

	@Override
	public String getFloor() {
		return location.getFloor();
	}

	@Override
	public double[] getFusionLocInfo(String key) {
		// Looked up by key in the SDK object; the array is returned as the SDK gives it.
		return location.getFusionLocInfo(key);
	}

	@Override
	public int getGpsAccuracyStatus() {
		return location.getGpsAccuracyStatus();
	}

	@Override
	public int getGpsCheckStatus() {
		return location.getGpsCheckStatus();
	}

	@Override
	public int getIndoorLocationSource() {
		return location.getIndoorLocationSource();
	}

	@Override
	public int getIndoorLocationSurpport() {
		return location.getIndoorLocationSurpport();
	}

	@Override
	public String getIndoorLocationSurpportBuidlingID() {
		return location.getIndoorLocationSurpportBuidlingID();
	}

	@Override
	public String getIndoorLocationSurpportBuidlingName() {
		return location.getIndoorLocationSurpportBuidlingName();
	}

	@Override
	public int getIndoorNetworkState() {
		return location.getIndoorNetworkState();
	}

	@Override
	public String getIndoorSurpportPolygon() {
		return location.getIndoorSurpportPolygon();
	}

	@Override
	public double getLatitude() {
		return location.getLatitude();
	}

	@Override
	public int getLocType() {
		return location.getLocType();
	}

	@Override
	public String getLocTypeDescription() {
		return location.getLocTypeDescription();
	}

	@Override
	public String getLocationDescribe() {
		return location.getLocationDescribe();
	}

	@Override
	public String getLocationID() {
		return location.getLocationID();
	}

	@Override
	public int getLocationWhere() {
		return location.getLocationWhere();
	}

	@Override
	public double getLongitude() {
		return location.getLongitude();
	}

	@Override
	public String getNetworkLocationType() {
		return location.getNetworkLocationType();
	}

	@Override
	public double getNrlLat() {
		return location.getNrlLat();
	}

	@Override
	public double getNrlLon() {
		return location.getNrlLon();
	}

	@Override
	public String getNrlResult() {
		return location.getNrlResult();
	}

	@Override
	public int getOperators() {
		return location.getOperators();
	}

	@Override
	public List<IPoi> getPoiList() {
		// Always returns a fresh list and never null. It is empty when the SDK list is null or has
		// no entries.
		List<IPoi> ipois = new ArrayList<IPoi>();
		// The SDK list is read again and null-checked on every pass. Order follows the SDK list,
		// one PoiImpl per entry.
		for (int i = 0; (location.getPoiList() != null)
				&& (i < location.getPoiList().size()); i++) {
			ipois.add(new PoiImpl(location.getPoiList().get(i)));
		}
		return ipois;
	}

	@Override
	public String getProvince() {
		return location.getProvince();
	}

	@Override
	public float getRadius() {
		return location.getRadius();
	}

	@Override
	public String getRetFields(String key) {
		return location.getRetFields(key);
	}

	@Override
	public String getRoadLocString() {
		return location.getRoadLocString();
	}

	@Override
	public int getSatelliteNumber() {
		return location.getSatelliteNumber();
	}

	@Override
	public String getSemaAptag() {
		return location.getSemaAptag();
	}

	@Override
	public float getSpeed() {
		return location.getSpeed();
	}

	@Override
	public String getStreet() {
		return location.getStreet();
	}

	@Override
	public String getStreetNumber() {
		return location.getStreetNumber();
	}

	@Override
	public String getTime() {
		return location.getTime();
	}

	@Override
	public int getUserIndoorState() {
		return location.getUserIndoorState();
	}

	@Override
	public String getVdrJsonString() {
		return location.getVdrJsonString();
	}

	@Override
	public boolean hasAddr() {
		return location.hasAddr();
	}

	@Override
	public boolean hasAltitude() {
		return location.hasAltitude();
	}

	@Override
	public boolean hasRadius() {
		return location.hasRadius();
	}

	@Override
	public boolean hasSateNumber() {
		return location.hasSateNumber();
	}

	@Override
	public boolean hasSpeed() {
		return location.hasSpeed();
	}

	@Override
	public boolean isCellChangeFlag() {
		return location.isCellChangeFlag();
	}

	@Override
	public boolean isIndoorLocMode() {
		return location.isIndoorLocMode();
	}

	@Override
	public boolean isNrlAvailable() {
		return location.isNrlAvailable();
	}

	@Override
	public int isParkAvailable() {
		return location.isParkAvailable();
	}

	@Override
	public void setAddr(IAddress addr) {
		// Builds a new SDK Address from the interface fields and replaces the stored one. A null
		// addr throws NullPointerException. Fields not given to the builder keep the builder's
		// defaults.
		Address.Builder builder = new Address.Builder();
		builder.adcode(addr.getAdcode());
		builder.city(addr.getCity());
		builder.cityCode(addr.getCityCode());
		builder.country(addr.getCountry());
		builder.countryCode(addr.getCityCode());
		builder.district(addr.getDistrict());
		builder.province(addr.getProvince());
		builder.street(addr.getStreet());
		builder.streetNumber(addr.getStreetNumber());
		location.setAddr(builder.build());
	}

	@Override
	public void setAddrStr(String addrStr) {
		location.setAddrStr(addrStr);
	}

	@Override
	public void setAltitude(double altitude) {
		location.setAltitude(altitude);
	}

	@Override
	public void setBuildingID(String BuildingID) {
		location.setBuildingID(BuildingID);
	}

	@Override
	public void setBuildingName(String BuildingName) {
		location.setBuildingName(BuildingName);
	}

	@Override
	public void setCoorType(String coorType) {
		location.setCoorType(coorType);
	}

	@Override
	public void setDelayTime(long delayTime) {
		location.setDelayTime(delayTime);
	}

	@Override
	public void setDirection(float direction) {
		location.setDirection(direction);
	}

	@Override
	public void setExtraLocation(String provider, Location extraLocation) {
		location.setExtraLocation(provider, extraLocation);
	}

	@Override
	public void setFloor(String Floor) {
		location.setFloor(Floor);
	}

	@Override
	public void setFusionLocInfo(String key, double[] fusionLoc) {
		location.setFusionLocInfo(key, fusionLoc);
	}

	@Override
	public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
		location.setGpsAccuracyStatus(gpsAccuracyStatus);
	}

	@Override
	public void setGpsCheckStatus(int gpsCheckStatus) {
		location.setGpsCheckStatus(gpsCheckStatus);
	}

	@Override
	public void setIndoorLocMode(boolean indoorLocMode) {
		location.setIndoorLocMode(indoorLocMode);
	}

	@Override
	public void setIndoorLocationSource(int indoorLocationSource) {
		location.setIndoorLocationSource(indoorLocationSource);
	}

	@Override
	public void setIndoorLocationSurpport(int indoorLocationSurpport) {
		location.setIndoorLocationSurpport(indoorLocationSurpport);
	}

	@Override
	public void setIndoorNetworkState(int indoorNetworkState) {
		location.setIndoorNetworkState(indoorNetworkState);
	}

	@Override
	public void setIndoorSurpportPolygon(String polygon) {
		location.setIndoorSurpportPolygon(polygon);
	}

	@Override
	public void setLatitude(double latitude) {
		location.setLatitude(latitude);
	}

	@Override
	public void setLocType(int locType) {
		location.setLocType(locType);
	}

	@Override
	public void setLocTypeDescription(String locTypeDescription) {
		location.setLocTypeDescription(locTypeDescription);
	}

	@Override
	public void setLocationDescribe(String locationDescribe) {
		location.setLocationDescribe(locationDescribe);
	}

	@Override
	public void setLocationID(String locationID) {
		location.setLocationID(locationID);
	}

	@Override
	public void setLocationWhere(int locationWhere) {
		location.setLocationWhere(locationWhere);
	}

	@Override
	public void setLongitude(double longitude) {
		location.setLongitude(longitude);
	}

	@Override
	public void setNetworkLocationType(String describe) {
		location.setNetworkLocationType(describe);
	}

	@Override
	public void setNrlData(String nrlResult) {
		location.setNrlData(nrlResult);
	}

	@Override
	public void setOperators(int operators) {
		location.setOperators(operators);
	}

	@Override
	public void setParkAvailable(int parkAvailable) {
		location.setParkAvailable(parkAvailable);
	}

	@Override
	public void setPoiList(List<IPoi> poiList) {
		List<Poi> pois = new ArrayList<Poi>();
		for (int i = 0; (poiList != null) && (i < poiList.size()); i++) {
			IPoi ipoi = poiList.get(i);
		}
		location.setPoiList(pois);
	}

	@Override
	public void setRadius(float radius) {
		location.setRadius(radius);
	}

	@Override
	public void setRetFields(String provider, String extraRetInfo) {
		location.setRetFields(provider, extraRetInfo);
	}

	@Override
	public void setRoadLocString(float radius, float angle) {
		// The interface takes only radius and angle, so the SDK's third argument is always passed
		// as an empty string.
		location.setRoadLocString(radius, angle, "");
	}

	@Override
	public void setSatelliteNumber(int SatelliteNumber) {
		location.setSatelliteNumber(SatelliteNumber);
	}

	@Override
	public void setSpeed(float speed) {
		location.setSpeed(speed);
	}

	@Override
	public void setTime(String time) {
		location.setTime(time);
	}

	@Override
	public void setUserIndoorState(int userIndoorState) {
		location.setUserIndoorState(userIndoorState);
	}

	@Override
	public void setVdrJsonValue(String value) {
		location.setVdrJsonValue(value);
	}

}
