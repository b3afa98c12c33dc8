/*
 * Small tracking helpers: gated database records for analytics events, a map from screen class
 * names to page keys, and a two-slot history of the last pages shown. recordPage writes that
 * history and getPreviousPage reads it, both through one static SparseArray shared by every
 * activity.
 */
package com.velralio.hotel.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dp.android.elong.Utils;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.sqlite.SQLiteManager;

public class HotelDotUtils {

    /**
     * Key 1 holds the current page name and key 2 the one before it; no other keys are used.
     */
    private static SparseArray<String> pageHistory = new SparseArray<String>();
    

	public static void saveApicultureRecord(long eventType,
                                            ApposeApicultureEntity apicultureEntity) {
		// 首先要判断该业务是否在统计的配置文件中
		if (Utils.getAppSwitch("fyfSwitch", false)) {
			// Bit value 4 must be set in eventType, e.g. 6 passes and 3 does not.
			if (hasFlag(eventType, 4L)) {
				SQLiteManager.insertRecord(eventType, apicultureEntity);
			}

		}
	}

    public static String mapPageName(String pageName) {

        // Names not listed, empty strings and null come back unchanged.
        if (!TextUtils.isEmpty(pageName)) {
            if (pageName.equals("NewHotelListActivity")) {
                pageName = "hotelListPage";

            } else if (pageName.equals("HotelDetailsActivity")) {
                pageName = "hotelDetailPage";
            } else if (pageName.equals("HotelBookActivity") || pageName.equals("HotelBookActivity2")) {

                pageName = "bookhotelPage";
            } else if (pageName.equals("HotelOrderActivity")) {

                pageName = "hotelFillingOrderPage";

            } else if (pageName.equals("HotelOrderSuccessActivity")) {

                pageName = "orderConfirmedPage";
            } else if (pageName.equals("HotelOrderDetailsTEActivity")) {

                pageName = "orderDetailPage";
            } else if (pageName.equals("HotelOrderHongbaoSelectActivity")) {

                pageName = "hongbaoSelectPage";
            } else if (pageName.equals("HotelSelectCustomerNewActivity")){
                pageName = "customerSelectPage";
            }else if (pageName.equals("CitySelectHotelActivity")) {
                pageName = "destPage";

            } else if (pageName.equals("HotelSearchKeyWordSelectActivityNew")) {
                pageName = "keywordPage";
            } else if (pageName.equals("HotelHomeSearchFragment")) {
                pageName = "hotelSearchPage";
            } else if (pageName.equals("HotelDatePickerNewActivity")) {

                pageName = "calenderPage";
            } else if (pageName.equals("HotelStarPriceFragment")) {

                pageName = "pricestarPage";
            } else if (pageName.equals("NewHotelDetailsMapActivity2")) {
                pageName = "hotelMapPage";

            }
        }
        return pageName;
    }

    public static void recordPage(PluginBaseActivity activity) {
        String pageName = activity.getSimpleClassName();
        if (pageHistory.size() > 0) {
            // Recording the same page twice in a row is ignored, so after A, B, B key 1 is B and
            // key 2 is still A.
            if (pageHistory.get(1).equals(pageName)) {
                return;
            } else {
                pageHistory.put(2, pageHistory.get(1));
                pageHistory.put(1, pageName);
            }
        } else {
            pageHistory.put(1, pageName);
        }
    }

    public static String getPreviousPage() {
        if (pageHistory != null && pageHistory.size() > 0) {
            // Returns null until two different pages have been recorded, since key 2 is unset
            // until then.
            return pageHistory.get(2);
        }
        return null;
    }

	public static boolean hasFlag(long full, long flag) {
		// True only when every bit of flag is set in full: 6 & 4 is 4, so true; a flag of 0 is
		// true for any full.
		return ((full & flag) == flag);
	}
}
