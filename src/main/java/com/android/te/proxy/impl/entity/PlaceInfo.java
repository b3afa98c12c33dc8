/*
 * Serializable location record with place IDs and names from province down to scenery spot, plus
 * coordinates, a type code and a cache flag. The plain string getters pass their field through
 * orEmpty, so callers get "" instead of null. isChina and isOversea decide the region from
 * mCountryId, mPlaceType and whether a LocationInfo is attached. The foreign getters build on
 * isChina and prefer city over country. getShowName picks a display name from an explicit show
 * name or, failing that, from the type. Calling getLocationInfo attaches a LocationInfo as a side
 * effect, which changes how isChina and isOversea answer.
 */
package com.android.te.proxy.impl.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地理位置信息，共4种类型，
 * （1）SDK定位
 * （2）国内搜索
 * （3）谷歌搜索
 * （4）国外搜索
 * 根据不同的状态类型，在不同的API接口中可以获取到对应的数据
 * 默认为SDK定位类型。
 */
public class PlaceInfo implements Serializable {

	/**历史数据为SDK类型*/
	public static final int TYPE_SDK = 0;
	/**定位数据—返回国内搜索*/
	public static final int TYPE_CITY = 1;
	/**定位数据—返回到区县*/
	public static final int TYPE_DISTRICT = 2;
	/**定位数据—返回谷歌区域*/
	public static final int TYPE_GOOGLE = 3;
	/**定位数据—返回国外数据*/
	public static final int TYPE_FOREIGN = 4;

	private String mPlaceType;
	
	private long mLocationTime;

	private LocationInfo mLocationInfo;

	private double mLatitude;

	private double mLongitude;
	
	//历史数据为SDK类型
    private int mType = TYPE_SDK;
    
    private String mProvinceId;
    
    private String mProvinceName;
    
    private String mCityId;
    
    private String mCityName;
    
    private String mDistrictId;
    
    private String mDistrictName;
    
    private String mSceneryId;
    
    private String mSceneryName;
    
    private String mCountryId;
    
    private String mCountryName;
    
    private String mShowName;
    
    private boolean mIsCache;

	public String getCityId() {
		return orEmpty(mCityId);
	}

	public String getCityName() {
		return  orEmpty(mCityName);
	}

	public String getCountryId() {
		return orEmpty(mCountryId);
	}

	public String getCountryName() {
		return orEmpty(mCountryName);
	}

	public String getDistrictId() {
		return orEmpty(mDistrictId);
	}

	public String getDistrictName() {
		return orEmpty(mDistrictName);
	}
	
	/**
	 * Returns "" whenever isChina holds; otherwise a non-empty city ID wins over the country ID,
	 * e.g. an empty city ID and country ID "5" give "5".
	 */
	public String getForeignId(){
		if(isChina()){//国内
			return "";
		}else if(!TextUtils.isEmpty(mCityId)){
			return mCityId;
		}else if(!TextUtils.isEmpty(mCountryId)){
			return mCountryId;
		}
		return "";
	}
	
	public String getForeignName(){
		if(isChina()){//国内
			return "";
		}else if(!TextUtils.isEmpty(mCityName)){
			return mCityName;
		}else if(!TextUtils.isEmpty(mCountryName)){
			return mCountryName;
		}
		return "";
	}
	
	/**
	 * Reports which ID getForeignId would return: "1" for the city, "2" for the country, and ""
	 * inside China or when both are empty; keep its branch order the same as getForeignId and
	 * getForeignName.
	 */
	public String getForeignType(){
		if(isChina()) {//国内
			return "";
		}else if(!TextUtils.isEmpty(mCityId)){
			return "1";
		}else if(!TextUtils.isEmpty(mCountryId)){
			return "2";
		}
		return "";
	}
	public double getLatitude() {
		return mLatitude;
	}
	
	public LocationInfo getLocationInfo() {
		// Lazily creates the holder; after this first call isChina and isOversea no longer take
		// their null-LocationInfo shortcuts and start reading the country and foreign IDs.
		if(mLocationInfo == null){
			mLocationInfo = new LocationInfo();
		}
		return mLocationInfo;
	}

	public long getLocationTime() {
		return mLocationTime;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getPlaceType() {
		return orEmpty(mPlaceType);
	}

	public String getProvinceId() {
		return orEmpty(mProvinceId);
	}

	public String getProvinceName() {
		return orEmpty(mProvinceName);
	}

	public String getSceneryId() {
		return orEmpty(mSceneryId);
	}

	public String getSceneryName() {
		return orEmpty(mSceneryName);
	}

	/**
	 * A non-empty explicit show name always wins; otherwise the type decides, and TYPE_SDK or any
	 * unknown type gives "".
	 */
	public String getShowName() {
		if(!TextUtils.isEmpty(mShowName)){
			return mShowName;
		}
		switch (mType) {
		case TYPE_CITY:
			return orEmpty(mCityName);
		// The district type also shows the city name, not the district name.
		case TYPE_DISTRICT:
			return orEmpty(mCityName);
		// getGoogleName always returns "", so a Google-type place with no show name displays as
		// empty.
		case TYPE_GOOGLE:
			return orEmpty(getGoogleName());
		case TYPE_FOREIGN:
			return orEmpty(getForeignName());
		default:
			break;
		}
		return "";
	}

	/**
	 * 获取位置类型。
	 * @return
	 * <li>{@link TYPE_SDK}：只定位到省级
	 * <li>{@link TYPE_CITY}：国内定位到市级
	 * <li>{@link TYPE_DISTRICT}：国内定位到区
	 * <li>{@link TYPE_GOOGLE}：海外谷歌定位
	 * <li>{@link TYPE_FOREIGN}：海外定位
	 */
	public int getType() {
		return mType;
	}

	public boolean isCache() {
		return mIsCache;
	}

	/**
	 * 判断用户是否在中国范围内
	 * @return true表示位置移动状态在中国范围内，false表示移动到中国范围外。
	 */
	public boolean isChina() {
		// With no LocationInfo attached, the place counts as inside China whatever mCountryId
		// holds.
		if(mLocationInfo == null){
			return true;
		}
		// A null or empty country ID, or the ID "1", counts as China; e.g. "3" makes this false.
		boolean isChina = (TextUtils.isEmpty(mCountryId) || "1".equals(mCountryId));
		return isChina;
	}

	/**
	 * 判断用户是否在中国范围外
	 * @return true表示位置移动状态在中国范围外，false表示移动到中国范围内。
	 */
	public boolean isOversea() {
		// A non-empty place type decides on its own: only "4" means overseas, and any other value
		// returns false without looking at the IDs.
		if(!TextUtils.isEmpty(mPlaceType)){
			if("4".equals(mPlaceType)){//最新的国外
				return true;
			}
		}else if(mLocationInfo == null){
			return false;
		}else{
			// Falls back to the foreign ID, which is non-empty only outside China with a city or
			// country ID set.
			if(!TextUtils.isEmpty(getForeignId())){
				return true;
			}
		}
		return false;
	}
	
	private String orEmpty(String s){
		return s == null ? "" : s;
	}
    
	public static class Builder {
		
		public Builder(){
			new PlaceInfo();
		}
	}
	
	public String getGoogleName() {
		return "";
	}
}
