/*
 * Supports the order fill-in screen by inflating a fixed, ordered set of module layouts into the
 * scrolling container. It also records which named modules the user has scrolled into view and
 * reports those records, with order details, to tracking. collectBrowsedViews fills a caller-owned
 * Set as the user scrolls, using the activity's title and bottom bar heights to find the visible
 * area. trackBrowseInfo or trackFillInModule later read that same Set. A helper also shows a tip
 * popup.
 */
package com.velralio.hotel.activity.hotelorder.utils;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.hotelorder.view.window.HotelTipsWindow;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.track.HotelOrderFillInTrackModule;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelOrderActivityExtends1 {
    /**
     * LinkedHashMap keeps insertion order, so modules are added to the scroll layout in the order
     * they are put in the static block below. Reordering the puts reorders the screen.
     */
    private static LinkedHashMap<String, Integer> layoutIds = new LinkedHashMap<>();
    /**
     * Holds optional layout params per module key. Only cashBackCard has an entry; the other
     * modules use the container's addView defaults.
     */
    private static final HashMap<String, ViewGroup.LayoutParams> layoutParams = new HashMap<>();

    static {
        /**房型卡片.**/
        layoutIds.put("roomCard", R.layout.ih_hotel_order_fill_in_room_card_new);
        /**特殊抢单免费领取提示.**/
        layoutIds.put("taskLayout", R.layout.ih_hotel_order_fill_in_task_layout);
        /** 大额返现活动卡片**/
        layoutIds.put("cashBackCard", R.layout.ih_hotel_order_cashback_card);
        // cashBackCard spans the full width with 12dp side margins and a 10dp bottom margin,
        // converted to pixels once at class load.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = HotelUtils.dip2px(12);
        params.setMargins(padding, 0, padding, HotelUtils.dip2px(10));
        layoutParams.put("cashBackCard", params);
        /**输入栏.**/
        layoutIds.put("inputLayout", R.layout.ih_hotel_order_fill_in_input_layout_new);
        /**支付宝.**/
        layoutIds.put("aliPay", R.layout.ih_hotel_order_fill_in_ali_pay_layout);
        /**登陆样式.**/
        layoutIds.put("loginLayout", R.layout.ih_hotel_order_fillin_loginlayout);
        /**优选享卡样式.**/
        layoutIds.put("optimalEnjoyLayout", R.layout.ih_hotel_order_fillin_xianxiangkalayout);
        /**动态卡片.**/
        layoutIds.put("dynamicLayout", R.layout.ih_hotel_function_moudle);
        /**信用住样式.**/
        layoutIds.put("creditLayout", R.layout.ih_hotel_order_fill_in_xinyongzhu_new);
        /**赠票.**/
        layoutIds.put("ticketLayout", R.layout.ih_hotel_order_fillin_ticketlayout);
        /**会员专享.**/
        layoutIds.put("memberInfoLayout", R.layout.ih_hotel_order_fillin_memberinfo);
        /**底部促销提示.**/
        layoutIds.put("bottomTipsLayout", R.layout.ih_hotel_order_fillin_tipslayout);
        /**推荐红包、分销.**/
        layoutIds.put("recommendRP", R.layout.ih_hotel_order_fillin_recommend_rp_new);
        /**保险合规样式.**/
        layoutIds.put("insuranceLayout", R.layout.ih_hotel_order_fill_in_insurance_compliance);
        /**房源信息标签样式.**/
        layoutIds.put("houseResourceLayout", R.layout.ih_hotel_order_fillin_booking_flag);
        /**广告位.**/
        layoutIds.put("adLayout", R.layout.ih_hotel_service_adv_tip);
    }

    public static void inflateModules(HotelOrderActivity activity, LinearLayout scrollLayout) {
        for (Map.Entry<String, Integer> item : layoutIds.entrySet()) {
            // Inflating with a null parent drops the root layout attributes from the XML. A module
            // that needs margins must therefore get explicit params from layoutParams.
            View itemView = LayoutInflater.from(activity).inflate(item.getValue(), null);
            if (layoutParams.get(item.getKey()) != null) {
                scrollLayout.addView(itemView, layoutParams.get(item.getKey()));
            } else {
                scrollLayout.addView(itemView);
            }
        }
    }

    /**
     * Packs stay dates, night count, room and hotel ids and names, price, cancel rule, discount
     * flag, favourite state and city into JSON. It then adds the browse records and scroll height
     * and sends the result as a view event. RoomInfo must not be null, because its discount
     * percent is read directly.
     */
    public static void trackBrowseInfo(HotelOrderActivity activity, HotelOrderSubmitParam mHotelOrderSubmitParam, Set<String> browseRecords, int userBrowseHeight) {
        JSONObject object = new JSONObject();
        object.put("checkin", mHotelOrderSubmitParam.getArriveDate());
        object.put("checkout", mHotelOrderSubmitParam.getLeaveDate());
        object.put("checkinDays", DateTimeUtils.daysBetween(mHotelOrderSubmitParam.LeaveDate, mHotelOrderSubmitParam.ArriveDate));
        object.put("mRoomid", mHotelOrderSubmitParam.getRoomTypeId());
        object.put("shotelid", mHotelOrderSubmitParam.getHotelId());
        object.put("shotelName", mHotelOrderSubmitParam.HotelName);
        object.put("roomName", mHotelOrderSubmitParam.getRoomTypeName());
        object.put("price", mHotelOrderSubmitParam.getTotalPrice());
        object.put("cancelRule", mHotelOrderSubmitParam.newCancelRuleDesc);
        object.put("isShowowDiscount", mHotelOrderSubmitParam.RoomInfo.getDiscountPercent() > 0);
        object.put("collectionHotel", mHotelOrderSubmitParam.isCollection);
        object.put("cityid", mHotelOrderSubmitParam.cityId);

        // Joins the records with & in set iteration order, with no trailing separator. For
        // example, {roomCard, aliPay} becomes roomCard&aliPay, and an empty set gives an empty
        // string.
        StringBuilder iteratorStr = new StringBuilder();
        int index = 0;
        for (String item : browseRecords) {
            if (index < browseRecords.size() - 1) {
                iteratorStr.append(item).append("&");
            } else {
                iteratorStr.append(item);
            }
            index++;
        }
        object.put("browseRecord", iteratorStr.toString());
        object.put("browseHeight", userBrowseHeight);
        // 埋点
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-填写页";
        trackEntity.rName = mHotelOrderSubmitParam.HotelName;
        trackEntity.value = object.toString();
        trackEntity.rCity = mHotelOrderSubmitParam.CityName;
        trackEntity.rId = mHotelOrderSubmitParam.getHotelId();
        HotelTCTrackTools.trackView(activity, trackEntity);
    }

    public static void collectBrowsedViews(HotelOrderActivity activity, List<Pair<String, View>> scrollViews, Set<String> browseRecords) {
        // If the set already holds at least as many names as there are tracked views, the scan is
        // skipped.
        if (browseRecords.size() >= scrollViews.size()) return;

        for (Pair<String, View> item : scrollViews) {
            View v = item.second;
            if (v == null) continue;
            // A view is recorded when it is VISIBLE and index 1 of getViewLocation plus half its
            // height does not exceed the available height. For example, 1500 + 200/2 = 1600
            // against 1700 counts, while 1650 + 200/2 = 1750 does not. The Set ignores repeats.
            if ((OsUtils.getViewLocation(v)[1] +
                    v.getHeight() / 2) <= getAvailableHeight(activity)
                    && v.getVisibility() == View.VISIBLE) {
                browseRecords.add(item.first);
            }
        }
    }

    public static void showTipsWindow(HotelOrderActivity hotelOrderActivity, String tip) {
        HotelTipsWindow tipsWindow = new HotelTipsWindow(hotelOrderActivity, tip);
        // Clipping is disabled so the tips window may extend beyond the screen bounds.
        tipsWindow.setClippingEnabled(false);
        tipsWindow.show();
    }

    private static int getAvailableHeight(HotelOrderActivity activity) {
        View bottomLayout = activity.getBottomLayout();
        View bookingTitleView = activity.getBookingTitleView();
        View titleLayout = activity.getTitleLayout();
        int height;
        // Subtracts the bottom bar and title bar from the screen height, and also the booking
        // title when the bottom bar is visible. For example, 2000 - 150 - 100 - 120 = 1630, or
        // 1730 when the bar is not visible. The bottom bar's current height is subtracted in both
        // branches.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            height = OsUtils.getScreenHeight(activity) - bottomLayout.getHeight() - bookingTitleView.getHeight() - titleLayout.getHeight();
        } else {
            height = OsUtils.getScreenHeight(activity) - bottomLayout.getHeight() - titleLayout.getHeight();
        }
        return height;
    }

    public static void trackFillInModule(HotelOrderActivity activity, HotelOrderSubmitParam mHotelOrderSubmitParam, Set<String> browseRecords, int userBrowseHeight) {
        // Forwards only the browse records and height, with a fixed page label; the order params
        // are not used here.
        HotelOrderFillInTrackModule.trackBrowseRecord(activity, "\u586b\u5199\u9875", browseRecords, userBrowseHeight);
    }
}
