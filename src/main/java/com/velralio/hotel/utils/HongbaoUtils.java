/*
 * Records and reports the last red-package popup shown, and derives pay-type flags from a room
 * list. savePopupInfo stores "id#timestamp" in encrypted preferences. addPopupShowTimeInfo reads
 * that same key back into a request JSON, so it adds nothing until a popup has been saved.
 * getRoomPayTypes classifies rooms through hasLeftSideTag19.
 */
package com.velralio.hotel.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HongbaoUtils {

	public static void savePopupInfo(GetTCRedPackageInfoResp mTCRedPackageInfoResp) {
		if (mTCRedPackageInfoResp != null && mTCRedPackageInfoResp.getPopupInfo() != null) {
			String popid = mTCRedPackageInfoResp.getPopupInfo().getId();
			Date date = Calendar.getInstance().getTime();
			String last_dialog_time = HotelUtils.formatDate("yyyy-MM-dd HH:mm:ss", date);
			LogUtil.logDebug("savePopupInfo_gqs", "savePopupInfo" + "  " + popid);
			// Each save overwrites the previous one, so only the latest popup is kept; the '#'
			// separator is what addPopupShowTimeInfo splits on.
			BasePrefUtil.putEncryptedObject("hotel_last_dialog_info", (Object) (popid + "#" + last_dialog_time));

		}
	}

	/**
	 * 获取当前选中房型的支付方式
	 * 
	 * @param roomList
	 * @return
	 */
	public static Map<String, Boolean> getRoomPayTypes(List<Room> roomList) {
		Map<String, Boolean> payTypes = new HashMap<String, Boolean>();
		boolean isYuFuhongbao = false;
		boolean isXianFuhongbao = false;
		boolean isYuFu = false;
		boolean isXianFu = false;
		if (roomList != null && roomList != null) {
			for (int i = 0; i < roomList.size(); i++) {
				Room room = roomList.get(i);
				if (room == null) {
					continue;
				}
				// Prepay rooms set isYuFu and the rest set isXianFu; a room carrying tag 19 also
				// sets the matching hongbao flag. Flags only go from false to true. One prepay
				// room with tag 19 plus one plain pay-at-hotel room yields isYuFu, isYuFuHongBao
				// and isXianFu true, and isXianFuHongBao false.
				if (room.isPrepayRoom()) {
					if (hasLeftSideTag19(room)) {
						isYuFu = true;
						isYuFuhongbao = true;
					} else {
						isYuFu = true;
					}
				} else {
					if (hasLeftSideTag19(room)) {
						isXianFu = true;
						isXianFuhongbao = true;
					} else {
						isXianFu = true;
					}
				}
			}
		}

		payTypes.put("isYuFu", isYuFu);
		payTypes.put("isXianFu", isXianFu);
		payTypes.put("isYuFuHongBao", isYuFuhongbao);
		payTypes.put("isXianFuHongBao", isXianFuhongbao);
		return payTypes;
	}

	public static void addPopupShowTimeInfo(JSONObject json) {
		if (json == null) {
			return;
		}
		if (BasePrefUtil.contains2("hotel_last_dialog_info")) {
			String last_dialog_info = BasePrefUtil.getEncrypted("hotel_last_dialog_info");
			// An id containing '#' splits into more than two parts; then checkTrue throws in debug
			// mode, and otherwise nothing is added.
			String[] split = last_dialog_info.split("#");
			HotelDebug.checkTrue(split.length == 2);
			if (split.length == 2) {
				JSONObject dialog_show_time = new JSONObject();
				// The saved id becomes the key and its time the value, nested under
				// popupShowTimeInfo.
				dialog_show_time.put(split[0], split[1]);
				json.put("popupShowTimeInfo", dialog_show_time);

			}

		}
	}

	public static boolean hasLeftSideTag19(Room room) {
		boolean isTag19 = false;
		if (room.getRatePlanInfo() != null && room.getRatePlanInfo().getAppLeftSideTags() != null
				&& room.getRatePlanInfo().getAppLeftSideTags().size() > 0) {
			// Scans every tag without stopping early; any tag with id 19 makes the result true,
			// and a missing rate plan or empty tag list gives false.
			for (int j = 0; j < room.getRatePlanInfo().getAppLeftSideTags().size(); j++) {
				if (room.getRatePlanInfo().getAppLeftSideTags().get(j).getId() == 19) {
					isTag19 = true;
				}
			}
		}
		return isTag19;
	}

	public static Map<String, Boolean> getEmptyPayFlags(List<HotelProductInfoV6> roomList) {
		Map<String, Boolean> payTypes = new HashMap<String, Boolean>();
		boolean isYuFuhongbao = false;
		boolean isXianFuhongbao = false;
		boolean isYuFu = false;
		boolean isXianFu = false;
		// Returns the same four keys as getRoomPayTypes, but nothing sets a flag inside the loop,
		// so each value is false for any list.
		if (roomList != null && roomList != null) {
			for (int i = 0; i < roomList.size(); i++) {
				HotelProductInfoV6 room = roomList.get(i);
				if (room == null) {
					continue;
				}

			}
		}

		payTypes.put("isYuFu", isYuFu);
		payTypes.put("isXianFu", isXianFu);
		payTypes.put("isYuFuHongBao", isYuFuhongbao);
		payTypes.put("isXianFuHongBao", isXianFuhongbao);
		return payTypes;
	}
}
