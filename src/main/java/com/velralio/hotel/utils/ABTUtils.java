/*
 * Answers feature-flag questions for the hotel screens by asking ABTTools which group is assigned
 * under an experiment key, then turning that group into a boolean or a group letter. Many keys
 * come in two variants, picked by whether HotelUtils.isGlobalEnvironment is true, so one method
 * can read different experiments depending on the environment. Group A, and in several checks
 * group B too, counts as enabled. The room-redesign helpers compare letters from
 * getRoomRedesignGroup, which goes through getGroupByKey. The network-timeout result is kept in a
 * static field, and the last few methods return fixed values without asking ABTTools.
 */
package com.velralio.hotel.utils;

import android.content.Context;

import com.velralio.abtest.ABTTools;
import com.velralio.base.BaseApplication;

public class ABTUtils {

	/**
	 * Only group A enables this; B, C, Z or any other result gives false. The next three methods
	 * follow the same rule with their own keys.
	 */
	public static boolean isOrderMergeEnabled() {
		return ABTTools.getAbtResult("hotel_fillin_order_merge") == ABTTools.Result.A;
	}

	public static boolean isFillinMergeTest() {
		return ABTTools.getAbtResult("hotel_fillin_merge_request") == ABTTools.Result.A;
	}

	public static boolean isInterGuestNumEnabled() {
		return ABTTools.getAbtResult("hotel_fillin_inter_guest_num") == ABTTools.Result.A;
	}

	public static boolean isExperimentEnabled() {
		return ABTTools.getAbtResult("hotel_fillin_book_info") == ABTTools.Result.A;
	}

	/**
	 * 缓存网络超时实验结果，只查询一次
	 */
	private static ABTTools.Result cachedNetworkTimeoutResult;

	/**
	 * Maps the ABTTools result to its letter for Z, A, B and C. Any other result leaves group
	 * empty and falls back to "A", so callers never get an empty string. For example, C returns
	 * "C", while a result outside those four returns "A".
	 */
	public static String getGroupByKey(String abtKey) {
		ABTTools.Result result = ABTTools.getAbtResult(abtKey);

		String group = "";
		switch (result) {
		case Z:
			group = "Z";
			break;
		case A:
			group = "A";
			break;
		case B:
			group = "B";
			break;
		case C:
			group = "C";
			break;
		default:
			break;
		}

		if (StringUtils.isNotEmpty(group)) {
			return group;
		}
		return "A";
	}

	/**
	 * True only when getRoomRedesignGroup gives "A", which includes every call with checkedOther
	 * set to true.
	 */
	public static boolean isGroupA(Context context, boolean checkedOther) {
		String group = getRoomRedesignGroup(context, checkedOther);
		if (group.equals("A")) {
			return true;
		}
		return false;
	}

	/**
	 * A checkedOther of true always makes this false, because the group is then fixed to "A".
	 */
	public static boolean isGroupB(Context context, boolean checkedOther) {
		String group = getRoomRedesignGroup(context, checkedOther);
		if (group.equals("B")) {
			return true;
		}
		return false;
	}

	/**
	 * A checkedOther of true gives true here; otherwise a C or Z group gives false.
	 */
	public static boolean isGroupAOrB(Context context, boolean checkedOther) {
		String group = getRoomRedesignGroup(context, checkedOther);
		if (group.equals("A") || group.equals("B")) {
			return true;
		}
		return false;
	}

	/**
	 * The key is picked by environment; groups A and B both enable the feature, and anything else
	 * disables it.
	 */
	public static boolean isXuanranEnabled() {
		ABTTools.Result result =
				ABTTools.getAbtResult(HotelUtils.isGlobalEnvironment(BaseApplication.getInstance()) ?
						"20220321_TAndoridXUANRAN" : "20220321_EAndoridXUANRAN");
		boolean enabled;
		switch (result) {
		case B:
		case A:
			enabled = true;
			break;
		default:
			enabled = false;
			break;
		}
		return enabled;
	}

	// 房型改版 AB实验，checkedOther 为 true 时固定返回 A 组
	public static String getRoomRedesignGroup(Context context, boolean checkedOther) {

		String key;
		// The key depends on HotelEnvironmentUtils.isTargetEnvironment, not on the
		// global-environment check used by the other methods in this class.
		if (HotelEnvironmentUtils.isTargetEnvironment(context)) {
			key = "20191127_RoomRedesinAndroidT925";
		} else {
			key = "20191127_RoomRedesinAndroid961";
		}
		if (checkedOther) {
			return "A";
		}

		return getGroupByKey(key);
	}

	/**
	 * poi地图实验
	 */
	public static boolean isPoiMapEnabled(Context context) {

		boolean enabled = false;

		ABTTools.Result abtResult = ABTTools.getAbtResult(HotelUtils.isGlobalEnvironment(context) ? "20201208_2Tandroidpoimap" : "20201208_2Eandroidpoimap");
		// The switch has no break, so A and B fall through to the empty default; the result is
		// still true for A or B and false otherwise.
		switch (abtResult) {
		case A:
		case B:
			enabled = true;
		default:
		}
		return enabled;
	}

	/**
	 * nearby地图实验
	 */
	public static boolean isNearbyMapEnabled(Context context) {

		boolean enabled = false;

		ABTTools.Result abtResult = ABTTools.getAbtResult(HotelUtils.isGlobalEnvironment(context) ? "20201208_2Tandroidnearbymap" : "20201208_2Eandroidnearbymap");
		switch (abtResult) {
		case A:
		case B:
			enabled = true;
		default:
		}

		return enabled;
	}

	/**
	 * 网络超时设置实验，A组时开启
	 */
	public static boolean isNetworkTimeoutEnabled(Context context) {
		// The group is fetched only on the first call and then kept in a static field for the life
		// of the process, so the context passed on later calls no longer changes which key is
		// read.
		if (cachedNetworkTimeoutResult == null) {
			cachedNetworkTimeoutResult =
					ABTTools.getAbtResult(HotelUtils.isGlobalEnvironment(context) ?
							"20200512_androidNetworkSetTimeoutT" :
							"20200512_androidNetworkSetTimeoutE");
		}
		boolean enabled = false;
		switch (cachedNetworkTimeoutResult) {
		case A:
			enabled = true;
		default:
		}
		return enabled;
	}

	public static boolean isNewFilterEnabled() {
		String key = HotelUtils.isGlobalEnvironment(BaseApplication.getInstance()) ?
				"20210906_TAPPnewshaixuanUI" :
				"20210906_EAPPnewshaixuanUI";
		ABTTools.Result abtResult = ABTTools.getAbtResult(key);
		boolean enabled = false;
		switch (abtResult) {
		case A:
		case B:
			enabled = true;
			break;
		default:
			break;
		}
		return enabled;
	}

	/**
	 * Only group A turns the new page on; B counts as off here, unlike the filter and detail
	 * checks around it.
	 */
	public static boolean isOrderFillingPageNew() {
		String key = HotelUtils.isGlobalEnvironment(BaseApplication.getInstance()) ?
				"20211104_OrderfillingpageTandroid" :
				"20211104_OrderfillingpageEandroid";
		ABTTools.Result abtResult = ABTTools.getAbtResult(key);
		boolean enabled = false;
		switch (abtResult) {
		case A:
			enabled = true;
			break;
		default:
			break;
		}
		return enabled;
	}

	public static boolean isNewDetailPageEnabled() {
		String key = HotelUtils.isGlobalEnvironment(BaseApplication.getInstance()) ?
				"20211102_Tandoridnewdetailpage" :
				"20211108_Eandoridnewdetailpage";
		ABTTools.Result abtResult = ABTTools.getAbtResult(key);
		boolean enabled = false;
		switch (abtResult) {
		case A:
		case B:
			enabled = true;
			break;
		default:
			enabled = false;
			break;
		}
		return enabled;
	}

	public static boolean isHotelDetailPreloadEnabled() {
		String key = HotelUtils.isGlobalEnvironment(BaseApplication.getInstance()) ?
				"20210915_hoteldetailPreloadingTAndroid" :
				"20210915_hoteldetailPreloadingEAndroid";
		ABTTools.Result abtResult = ABTTools.getAbtResult(key);
		boolean enabled = false;
		switch (abtResult) {
		case A:
		case B:
			enabled = true;
			break;
		default:
			enabled = false;
			break;
		}
		return enabled;
	}



	/**
	 * 新首页实验
	 */
	public static boolean isNewHomePageEnabled() {
		// One fixed key with no environment split; groups A and B enable it.
		ABTTools.Result result = ABTTools.getAbtResult("20220422_newhomepageTAndroid3");
		boolean enabled = false;
		switch (result) {
			case A:
			case B:
				enabled = true;
				break;
			default:
				break;
		}
		return enabled;
	}



    /** The hotel list's row style: the new (v2) rows. */
    public static boolean getHotelListAbResult() {
        return true;
    }

    /** The city page's new layout. */
    public static boolean isNewCityStyle() {
        return true;
    }

    /** The hotel home is the native search page, not the Flutter one. */
    public static boolean isFlutterHome() {
        return false;
    }

    /**
     * Always false, like isFlutterHome; no experiment is read.
     */
    public static boolean isFlutterHomeEnabled() {
        return false;
    }

    /** The city page keeps its grey background. */
    public static boolean useWhiteBackground() {
        return false;
    }

    /** Details open in the new details page. */
    public static boolean isNewDetail() {
        return true;
    }

    /** The first left tag's colour frames the tag row. */
    public static boolean isLeftTagBorderEnabled() {
        return true;
    }

    /** List prices are drawn bold. */
    public static boolean isBoldPrice() {
        return true;
    }

    /** The purple theme is not under test in this app. */
    public static boolean isPurpleThemeTest() {
        return false;
    }
}
