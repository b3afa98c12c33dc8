/* Stand-in for the Baidu location SDK (com.baidu.location): BDLocation is one location result -
   coordinates, accuracy, result type and the reverse-geocoded address and POIs - held as plain fields. */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BDLocation implements Parcelable {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType = TypeNone;
    private String coorType = "bd09ll";
    private String time;
    private Address address = new Address.Builder().build();
    private List<Poi> poiList;
    private String locationDescribe;
    private float direction = -1f;
    private double altitude;
    private String buildingID;
    private String buildingName;
    private long delayTime;
    private String floor;
    private int gpsAccuracyStatus;
    private int gpsCheckStatus;
    private int indoorLocationSource;
    private int indoorLocationSurpport;
    private int indoorNetworkState;
    private String indoorSurpportPolygon;
    private String locTypeDescription;
    private String locationID;
    private int locationWhere;
    private String networkLocationType;
    private int operators;
    private int satelliteNumber;
    private float speed;
    private int userIndoorState;
    private boolean hasAltitude, hasSpeed, hasSateNumber;
    private boolean indoorLocMode;
    private int parkAvailable;
    private String addrStr;
    private String nrlResult;
    private String roadLocString;
    private String semaAptag;
    private String vdrJson;
    private String indoorBuildingID;
    private String indoorBuildingName;
    private final java.util.Map<String, String> retFields = new java.util.HashMap<>();
    private final java.util.Map<String, android.location.Location> extraLocations = new java.util.HashMap<>();
    private final java.util.Map<String, double[]> fusionLocInfo = new java.util.HashMap<>();

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        if (other == null) return;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        locType = other.locType;
        coorType = other.coorType;
        time = other.time;
        address = other.address;
        poiList = other.poiList;
        locationDescribe = other.locationDescribe;
        direction = other.direction;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public boolean hasRadius() { return radius > 0; }

    public Address getAddress() { return address; }
    public void setAddr(Address address) { this.address = address == null ? new Address.Builder().build() : address; }
    public String getAddrStr() { return addrStr != null ? addrStr : address.address; }
    public String getCountry() { return address.country; }
    public String getCountryCode() { return address.countryCode; }
    public String getProvince() { return address.province; }
    public String getCity() { return address.city; }
    public String getCityCode() { return address.cityCode; }
    public String getDistrict() { return address.district; }
    public String getStreet() { return address.street; }
    public String getStreetNumber() { return address.streetNumber; }
    public String getAdCode() { return address.adcode; }

    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; hasAltitude = true; }
    public String getBuildingID() { return buildingID; }
    public void setBuildingID(String v) { buildingID = v; }
    public String getBuildingName() { return buildingName; }
    public void setBuildingName(String v) { buildingName = v; }
    public long getDelayTime() { return delayTime; }
    public void setDelayTime(long v) { delayTime = v; }
    public String getFloor() { return floor; }
    public void setFloor(String v) { floor = v; }
    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }
    public void setGpsAccuracyStatus(int v) { gpsAccuracyStatus = v; }
    public int getGpsCheckStatus() { return gpsCheckStatus; }
    public void setGpsCheckStatus(int v) { gpsCheckStatus = v; }
    public int getIndoorLocationSource() { return indoorLocationSource; }
    public void setIndoorLocationSource(int v) { indoorLocationSource = v; }
    public int getIndoorLocationSurpport() { return indoorLocationSurpport; }
    public void setIndoorLocationSurpport(int v) { indoorLocationSurpport = v; }
    public int getIndoorNetworkState() { return indoorNetworkState; }
    public void setIndoorNetworkState(int v) { indoorNetworkState = v; }
    public String getIndoorSurpportPolygon() { return indoorSurpportPolygon; }
    public void setIndoorSurpportPolygon(String v) { indoorSurpportPolygon = v; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String v) { locTypeDescription = v; }
    public String getLocationID() { return locationID; }
    public void setLocationID(String v) { locationID = v; }
    public int getLocationWhere() { return locationWhere; }
    public void setLocationWhere(int v) { locationWhere = v; }
    public String getNetworkLocationType() { return networkLocationType; }
    public void setNetworkLocationType(String v) { networkLocationType = v; }
    public int getOperators() { return operators; }
    public void setOperators(int v) { operators = v; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public void setSatelliteNumber(int v) { satelliteNumber = v; hasSateNumber = true; }
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; hasSpeed = true; }
    public int getUserIndoorState() { return userIndoorState; }
    public void setUserIndoorState(int v) { userIndoorState = v; }
    public float getDerect() { return direction; }
    public boolean hasAltitude() { return hasAltitude; }
    public boolean hasSpeed() { return hasSpeed; }
    public boolean hasSateNumber() { return hasSateNumber; }
    public boolean hasAddr() { return getAddrStr() != null; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public boolean isIndoorLocMode() { return indoorLocMode; }
    public void setIndoorLocMode(boolean v) { indoorLocMode = v; }
    public int isParkAvailable() { return parkAvailable; }
    public void setParkAvailable(int v) { parkAvailable = v; }
    public boolean isCellChangeFlag() { return false; }
    public String getIndoorLocationSurpportBuidlingID() { return indoorBuildingID; }
    public String getIndoorLocationSurpportBuidlingName() { return indoorBuildingName; }
    public void setNrlData(String v) { nrlResult = v; }
    public String getNrlResult() { return nrlResult; }
    public boolean isNrlAvailable() { return nrlResult != null; }
    public double getNrlLat() { return latitude; }
    public double getNrlLon() { return longitude; }
    public String getSemaAptag() { return semaAptag; }
    public String getVdrJsonString() { return vdrJson; }
    public void setVdrJsonValue(String v) { vdrJson = v; }
    public String getRoadLocString() { return roadLocString; }
    public void setRoadLocString(float radius, float angle, String road) {
        roadLocString = radius + "|" + angle + "|" + (road == null ? "" : road);
    }
    public String getRetFields(String key) { return retFields.get(key); }
    public void setRetFields(String key, String value) { retFields.put(key, value); }
    public android.location.Location getExtraLocation(String provider) { return extraLocations.get(provider); }
    public void setExtraLocation(String provider, android.location.Location l) { extraLocations.put(provider, l); }
    public double[] getFusionLocInfo(String key) { return fusionLocInfo.get(key); }
    public void setFusionLocInfo(String key, double[] v) { fusionLocInfo.put(key, v); }

    public List<Poi> getPoiList() { return poiList; }
    public void setPoiList(List<Poi> poiList) { this.poiList = poiList; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeInt(locType);
        dest.writeString(coorType);
        dest.writeString(time);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.radius = in.readFloat();
            l.locType = in.readInt();
            l.coorType = in.readString();
            l.time = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
