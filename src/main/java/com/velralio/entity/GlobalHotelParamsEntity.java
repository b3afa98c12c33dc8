/*
 * Holds the search state for global hotels: filter conditions, hotel info, check-in and check-out
 * dates, and an extra JSON parameter object. The two map setters copy their input into a new map
 * whose keys and values are all turned into strings, while the Calendar dates are kept by
 * reference. The JSON parameters are stored as text and parsed anew by getJparams. The maps and
 * dates are also public fields, so code can assign them directly and skip the setters and their
 * string conversion.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GlobalHotelParamsEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 筛选条件 */
	public HashMap<String, Object> s_globalHotelFilterConditions =  new HashMap<String, Object>();
	/**酒店信息*/
	public HashMap<String,Object> hotelInfo;
	/**
	 * JSON text of the object passed to setJparams; null when unset or set to null.
	 */
	private String strJparams;
	
	/**
	 * 酒店入住时间
	 */
	public Calendar s_checkinDate;

	/**
	 * 酒店离店时间
	 */
	public Calendar s_checkoutDate;
	private static final String TAG = "GlobalHotelParamsEntity";

	/**
	 * 筛选条件
	 * 
	 * @param GlobalHotelFilterConditions
	 */
	public void setGlobalHotelFilterConditions(
			HashMap<String, Object> GlobalHotelFilterConditions) {
		
		
		// Null input leaves an empty map, not null, so the getter returns an empty map after a
		// null is passed in.
		if (GlobalHotelFilterConditions == null) {
			s_globalHotelFilterConditions = new HashMap<String, Object>();
			return;
		}

		s_globalHotelFilterConditions = new HashMap<String, Object>();
		for (Map.Entry<String, Object> entry : GlobalHotelFilterConditions.entrySet()) {
			Object objV = entry.getValue();
			String strK = String.valueOf(entry.getKey());
			// Values are stored as strings: an Integer 3 becomes "3" and a null value becomes the
			// text "null".
			s_globalHotelFilterConditions.put(strK, String.valueOf(objV));
		}

	}

	/**
	 * 筛选条件
	 */
	public HashMap<String, Object> getGlobalHotelFilterConditions() {
		// Returns the live map, so changes made by the caller alter this entity's filters.
		return s_globalHotelFilterConditions;
	}
	
	/**
	 * 酒店入住时间
	 * 
	 * @param s_checkinDate
	 */
	public void setS_checkinDate(Calendar s_checkinDate) {
		this.s_checkinDate = s_checkinDate;
	}

	/**
	 * 酒店入住时间
	 * */
	public Calendar getS_checkinDate() {
		return s_checkinDate;
	}

	/**
	 * 酒店离店时间
	 * 
	 * @param s_checkoutDate
	 */
	public void setS_checkoutDate(Calendar s_checkoutDate) {
		this.s_checkoutDate = s_checkoutDate;
	}

	/**
	 * 酒店离店时间
	 * */
	public Calendar getS_checkoutDate() {
		return s_checkoutDate;
	}

	public JSONObject getJparams() {
		if(strJparams == null)
		{
			return null;
		}
		try {
			// A new object is parsed on every call; a parse failure is logged and returns null,
			// like an unset value.
			return JSON.parseObject(strJparams);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return null;
		}
  
	}

	public void setJparams(JSONObject jparams) {
		if (jparams == null) {
			strJparams = null;
		} else {
			strJparams = jparams.toString();

		}
	}

	/**
	 * Takes check-in first, then check-out, the reverse of the order in the method name.
	 */
	public void setCheckoutDateAndCheckinDate(Calendar checkinDate,Calendar checkoutDate)
	{
		s_checkinDate = checkinDate;
		s_checkoutDate = checkoutDate;
	}
	
	public void setHotelInfo(HashMap<String,Object> hotelInfo)
	{
		// Unlike the filter setter, null input clears hotelInfo to null rather than to an empty
		// map.
		if (hotelInfo == null) {
			this.hotelInfo = null;
			return;
		}

		this.hotelInfo = new HashMap<String, Object>();
		for (Map.Entry<String, Object> entry : hotelInfo.entrySet()) {
			Object objV = entry.getValue();
			String strK = String.valueOf(entry.getKey());
			this.hotelInfo.put(strK, String.valueOf(objV));
		}
	}
	
	/**获取酒店信息*/
	public HashMap<String,Object> getHotelInfo()
	{
		return hotelInfo;
	}
	
	
}
