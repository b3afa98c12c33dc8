/*
 * Maps five tracking page category names to their UBT page names and returns null for any other
 * name; the argument must be non-null, because equals is called on it.
 */
package com.velralio.hotel.track;

public class HotelTrackConstants {

    public static String getUbtPageName(String trackPageName){
        if (trackPageName.equals("国内酒店-列表页")){
            return  "UBTtesthotelListPage";
        } else if (trackPageName.equals("国内酒店-首页")){
            return  "UBTtesthomePage";
        } else if (trackPageName.equals("国内酒店-填写页")){
            return  "UBTtesthotelFillingOrderPage";
        } else if (trackPageName.equals("国内酒店-详情页")){
            return  "UBTtesthotelDetailPage";
        } else if (trackPageName.equals("国内酒店-订单详情页")){
            return  "UBTtestOrderDetailPage";
        }
        return  null;
    }
}
