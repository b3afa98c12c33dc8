/*
 * Holds the device section of an upload record: hardware, operating system, screen, network,
 * carrier, location and device identifier values, every one kept as a String. Its getters return
 * fields as stored and its setters overwrite them without parsing, validation or formatting.
 * Numeric-looking values such as coordinates or sizes must therefore already be in their final
 * text form when set. Two fields carry preset values and the rest stay null until set. UploadData
 * holds one instance as its device part.
 */
package com.velralio.android.tracelessdot.entity.data;

/**
 * 设备属性
 */
public class NodeDevice {
    /**
     * Every new instance gets these preset values and keeps them unless setDt or setOs replaces
     * them; no other code in this class reads or changes them.
     */
    private String dt = "3";
    private String os = "1";

    /**
     * These fields start null; a field that is never set stays null in the record, and nothing in
     * this class fills it in from the system.
     */
    private String model;
    private String brand;
    private String mac;
    private String cityid;
    private String province;
    private String city;
    private String county;
    private String street;
    private String carrie;
    private String token;
    private String tokentype;
    private String network;
    private String imei;
    /**
     * Coordinates are stored as text exactly as given, with no range check or numeric parsing, so
     * whatever text the caller passes, including an empty string, is what the getter returns.
     */
    private String lat;
    private String lon;
    private String pixelRatio;
    private String screensize;
    private String windowsize;
    private String language;
    /**
     * osversion_a and osversion are separate fields with their own accessors; setting one never
     * changes the other.
     */
    private String osversion_a;
    private String osversion;
    private String osroot;
    private String oaid;
    private String country;

    public String getBrand() {
        return brand;
    }

    public String getCarrie() {
        return carrie;
    }

    public String getCity() {
        return city;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCountry() {
        return country;
    }

    public String getCounty() {
        return county;
    }

    public String getDt() {
        return dt;
    }

    public String getImei() {
        return imei;
    }

    public String getLanguage() {
        return language;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getOsroot() {
        return osroot;
    }

    public String getOsversion_a() {
        return osversion_a;
    }

    public String getPixelRatio() {
        return pixelRatio;
    }

    public String getProvince() {
        return province;
    }

    public String getScreensize() {
        return screensize;
    }

    public String getStreet() {
        return street;
    }

    public String getToken() {
        return token;
    }

    public String getTokentype() {
        return tokentype;
    }

    public String getWindowsize() {
        return windowsize;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrie(String carrie) {
        this.carrie = carrie;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * Replaces the preset dt value; null is accepted and stored as is.
     */
    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsroot(String osroot) {
        this.osroot = osroot;
    }

    public void setOsversion_a(String osversion_a) {
        this.osversion_a = osversion_a;
    }

    public void setPixelRatio(String pixelRatio) {
        this.pixelRatio = pixelRatio;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setScreensize(String screensize) {
        this.screensize = screensize;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokentype(String tokentype) {
        this.tokentype = tokentype;
    }

    public void setWindowsize(String windowsize) {
        this.windowsize = windowsize;
    }

    /**
     * The osversion accessors sit after the rest but behave like every other pair here: a plain
     * read and a plain overwrite.
     */
    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }
}
