/*
 * Parses a URL query string into a map, and builds hotel order and hotel info request objects from
 * that map's hotelid, date and aid or atype keys.
 */
package com.qualerel.android.module.webapp.view.helper;

import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.StringUtils;
import com.qualerel.android.module.webapp.entity.HotelOrderSubmitParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class WebViewHelper {

    /**
     * Splits on & and then on the first = only, so values may contain =. Keys are kept raw, while
     * values are URL-decoded as UTF-8. Example: a=1&b=x%20y&c gives a to 1, b to x y and c to
     * null. query must not be null.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> zero = new HashMap<String, String>();
        String[] bb = query.split("&");
        for (int i = 0; i < bb.length; i++) {
            String[] vv = bb[i].split("=", 2);
            String kk = vv[0];

            // A value that is missing or fails to decode, such as one with a stray %, is stored as
            // null, and a repeated key keeps its last value.
            String vk = null;
            try {
                if (vv.length > 1) {
                    vk = URLDecoder.decode(vv[1], "utf-8");
                }
            } catch (UnsupportedEncodingException uee) {
            } catch (IllegalArgumentException iae) {
            }
            zero.put(kk, vk);
        }

        return zero;
    }

    public static HotelOrderSubmitParam toHotelOrderSubmitParam(Map<String, String> map) {

        String hotelid = map.get("hotelid");
        String ref = map.get("ref");
        String roomid = map.get("roomid");
        String rateplanid = map.get("rateplanid");

        String checkindate = map.get("checkindate");
        String checkoutdate = map.get("checkoutdate");

        Calendar checkInCal = CalendarUtils
                .parseDate(checkindate);
        Calendar checkOutCal = CalendarUtils
                .parseDate(checkoutdate);

        String aid = map.get("aid");
        String atype = map.get("atype");

        HotelOrderSubmitParam hotelOrderSubmitParam = new HotelOrderSubmitParam();
        HotelOrderSubmitParam mHotelOrderSubmitParam = hotelOrderSubmitParam;
        mHotelOrderSubmitParam.ArriveDate = checkInCal;
        mHotelOrderSubmitParam.LeaveDate = checkOutCal;
        mHotelOrderSubmitParam.HotelId = hotelid;
        // aid and atype are set only when non-blank; a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        if (!StringUtils.isBlankString(aid)) {
            mHotelOrderSubmitParam.orderEntrance = Integer.valueOf(aid);
        }
        if (!StringUtils.isBlankString(atype)) {
            mHotelOrderSubmitParam.promotionType = Integer.valueOf(atype);
        }
        return hotelOrderSubmitParam;
    }

    /**
     * Copies only hotelid and the two dates; all other keys are ignored.
     */
    public static HotelInfoRequestParam toHotelInfoRequestParam(Map<String, String> map) {

        HotelInfoRequestParam m = new HotelInfoRequestParam();
        m.HotelId = map.get("hotelid");

        String checkindate = map.get("checkindate");
        String checkoutdate = map.get("checkoutdate");

        Calendar checkInCal = CalendarUtils
                .parseDate(checkindate);
        Calendar checkOutCal = CalendarUtils
                .parseDate(checkoutdate);

        m.CheckInDate = checkInCal;
        m.CheckOutDate = checkOutCal;

        return m;
    }
}
