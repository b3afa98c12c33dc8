/*
 * Holds the room and guest choices for a global hotel search: the room count as a string, per-room
 * adult and child counts, child ages and their selected indexes as arrays, and a per-room guest
 * list. The arrays are stored and returned by reference, so callers share them with this entity.
 * The guest list is kept only as JSON text, which the setter writes and the getter parses back on
 * every call.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

/**
 * 选择房间客人数量入参类
 */
public class GlobalHotelDetailSelectRoomAndCustomerEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private final static String TAG = "GlobalHotelDetailSelectRoomAndCustomerEntity";
	/**
	 * JSON text of the last array passed to setGlobalHotelRoomNumber, or null; it is the only
	 * storage for that array.
	 */
	private String strGlobalHotelRoomNumber;
	/** 房间数量 */
	private String globalHotelRoomNum;
	/** 每间房子成人数量 */
	private int[] globalHotelRoomNumAdultAmount;
	/** 每间房子儿童数量 */
	private int[] globalHotelRoomNumChildAmount;
	/** 每间房子儿童岁数数据 */
	private String[][] globalHotelRoomNumChildAge;
	/**儿童岁数索引*/
	private int[][] globalHotelRoomNumChildAgeIndex;

	/**
	 * 房间数量
	 * 
	 * @return
	 */
	public String getGlobalHotelRoomNum() {
		return globalHotelRoomNum;
	}

	/**
	 * 房间数量
	 * 
	 * @param globalHotelRoomNum
	 */
	public void setGlobalHotelRoomNum(String globalHotelRoomNum) {
		this.globalHotelRoomNum = globalHotelRoomNum;
	}

	/**
	 * 每间房子成人数量*
	 */
	public int[] getGlobalHotelRoomNumAdultAmount() {
		return globalHotelRoomNumAdultAmount;
	}

	/**
	 * 每间房子成人数量
	 * 
	 * @param globalHotelRoomNumAdultAmount
	 */
	public void setGlobalHotelRoomNumAdultAmount(int[] globalHotelRoomNumAdultAmount) {
		// Keeps the caller's array itself; nothing here checks its length against the room count
		// or the child arrays.
		this.globalHotelRoomNumAdultAmount = globalHotelRoomNumAdultAmount;
	}

	/**
	 * 每间房子儿童数量*
	 */
	public int[] getGlobalHotelRoomNumChildAmount() {
		return globalHotelRoomNumChildAmount;
	}

	/**
	 * 每间房子儿童数量
	 * 
	 * @param globalHotelRoomNumChildAmount
	 */
	public void setGlobalHotelRoomNumChildAmount(int[] globalHotelRoomNumChildAmount) {
		this.globalHotelRoomNumChildAmount = globalHotelRoomNumChildAmount;
	}

	/** 每间房子儿童岁数数据 */
	public String[][] getGlobalHotelRoomNumChildAge() {
		return globalHotelRoomNumChildAge;
	}

	/** 每间房子儿童岁数数据 */
	public void setGlobalHotelRoomNumChildAge(String[][] globalHotelRoomNumChildAge) {
		this.globalHotelRoomNumChildAge = globalHotelRoomNumChildAge;
	}

	/**
	 * 儿童岁数索引*
	 */
	public int[][] getGlobalHotelRoomNumChildAgeIndex() {
		return globalHotelRoomNumChildAgeIndex;
	}

	/**
	 * 儿童岁数索引
	 * @param globalHotelRoomNumChildAgeIndex
	 */
	public void setGlobalHotelRoomNumChildAgeIndex(int[][] globalHotelRoomNumChildAgeIndex) {
		this.globalHotelRoomNumChildAgeIndex = globalHotelRoomNumChildAgeIndex;
	}
	/**
	 * 每个房间的人数*
	 */
	public JSONArray getGlobalHotelRoomNumber() {
		// Null here means the setter was never called or was given null; the caller cannot tell
		// this apart from a parse failure below, which also returns null.
		if (strGlobalHotelRoomNumber == null) {
			return null;
		}
		try {
			// Each call parses a new array, so edits to a returned array are lost unless it is
			// passed back to the setter.
			return JSON.parseArray(strGlobalHotelRoomNumber);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		return null;
	}

	/**
	 * 每个房间的人数
	 */
	public void setGlobalHotelRoomNumber(JSONArray globalHotelRoomNumber) {
		if (globalHotelRoomNumber == null) {
			strGlobalHotelRoomNumber = null;
		} else {
			// toString gives the array's JSON text, captured now, so later changes to the caller's
			// array are not seen here.
			strGlobalHotelRoomNumber = globalHotelRoomNumber.toString();
		}
	}
}
