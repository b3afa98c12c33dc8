/*
 * Cached city choice holding destination identity, coordinates, position text, an auto flag, the
 * last locate time and an optional AreaItem location filter. isSameCity compares loosely by name.
 * equals requires a matching ItemId, then a matching destination id and location filter when those
 * are present. parseCity turns the cache into a City with the same identity fields.
 */
package com.velralio.android.minsu.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class CachedCity implements Serializable
{

	public String ItemId = "";
	public String Name = "";
	public String DestinationId;
	public int DestinationType;
	public String DestinationName;
	private boolean auto = false;
    public String Lat;
    public String Lon ;

    private String posiName;
    private String posiDetail;
    private long lastLocateTime=0;

    public long getLastLocateTime() {
        return lastLocateTime;
    }

    public void setLastLocateTime(long lastLocateTime) {
        this.lastLocateTime = lastLocateTime;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public String getPosiName() {
        return posiName;
    }

    public void setPosiName(String posiName) {
        this.posiName = posiName;
    }

    public AreaItem LocationFilter;

	/**
	 * Empty when Name or ItemId is null or has no characters, so a default-constructed instance
	 * counts as empty.
	 */
	public boolean isEmpty()
	{
		return (TextUtils.isEmpty(this.Name) || TextUtils.isEmpty(this.ItemId));
	}

	/**
	 * Matches by substring in either direction, so Name "Hang" and "Hangzhou" count as the same
	 * city. A non-CachedCity argument, or an empty name on either side, gives false.
	 */
	public boolean isSameCity(Object obj)
	{

		if(obj == null) return false;
		if(obj instanceof CachedCity)
		{
			String destName = ((CachedCity) obj).Name;
			if(TextUtils.isEmpty(this.Name) || TextUtils.isEmpty(destName))
			{
				return false;
			}
			return (destName.contains(this.Name) || this.Name.contains(destName));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Three checks must all pass. First, both ItemIds are non-empty and equal. Second, if either
	 * DestinationType is nonzero, both DestinationIds are non-empty and equal. Third, if either
	 * side has a LocationFilter, both have one and AreaItem.equals holds. Example: the same
	 * ItemId, both types 0 and no filters gives true; adding a filter to one side only gives
	 * false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null) return false;
		if(obj instanceof CachedCity)
		{
			CachedCity other = (CachedCity) obj;
			boolean result1 = false;
			boolean result2 = false;
			boolean result3 = false;
			if(!TextUtils.isEmpty(this.ItemId) && !TextUtils.isEmpty(other.ItemId))
			{
				result1 = this.ItemId.equals(other.ItemId);
			}
			if(!(this.DestinationType == 0 && other.DestinationType == 0))
			{
				if(result1 && !TextUtils.isEmpty(this.DestinationId) && !TextUtils.isEmpty(other.DestinationId))
				{
					result2 = this.DestinationId.equals(other.DestinationId);
				}
				else
				{
					result2 = false;
				}
			}
			else
			{
				result2 = true;
			}

			if(this.LocationFilter != null || other.LocationFilter != null)
			{
				if(result2 && this.LocationFilter != null && other.LocationFilter != null)
				{
					result3 = this.LocationFilter.equals(other.LocationFilter);
				}
				else
				{
					result3 = false;
				}
			}
			else
			{
				result3 = true;
			}
			return (result1 && result2 && result3);
		}
		else
		{
			return false;
		}
	}

    /**
     * Falls back to Name when DestinationName is null or empty.
     */
    public String getRealName() {
        return TextUtils.isEmpty(DestinationName)?Name:DestinationName;
    }

    public CachedCity(String mItemId, String mName)
	{
		this.ItemId = mItemId;
		this.Name = mName;
	}

	public CachedCity()
	{

	}

    /**
     * Carries over ItemId, Name and the destination fields only; coordinates, position text, the
     * auto flag, locate time and LocationFilter stay behind.
     */
    public City parseCity(){
        City city = new City(ItemId, Name);
        city.DestinationType = DestinationType;
        city.DestinationId = DestinationId;
        city.DestinationName = DestinationName;
        return city;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }


    public String getPosiDetail() {
        return posiDetail;
    }

    public void setPosiDetail(String posiDetail) {
        this.posiDetail = posiDetail;
    }

}
