/*
 * Static, shared maps and lists for a flight item, guest info and addresses; each field is null
 * until assigned.
 */
package com.dp.android.elong;

import java.util.ArrayList;
import java.util.HashMap;

public class TmpOthersData {
	public static HashMap<String, Object> listFlightItemForMyElong;// 机票

	public static ArrayList<HashMap<String, Object>> guestInfoList;
	public static HashMap<String, Object> guestInfo;

	public static HashMap<String, Object> addedGuestInfo;

	public static ArrayList<HashMap<String, Object>> addressList;

}
