/*
 * Builds and sends analytics events for the hotel detail screen. Each public static method creates
 * a fresh HotelTrackEntity, often with a JSON payload in its value field, and hands it to one of
 * four HotelTCTrackTools routes: trackShow, trackClick, trackView or trackInfo. The class has no
 * fields and keeps no state between calls, so the methods can be called in any order. The data
 * comes from the detail response, the activity's request parameters and selected filters, and the
 * room or rate-plan objects passed in. When required input is missing, most methods return without
 * sending anything, but a few still send the event without the hotel fields.
 */
package com.velralio.hotel.track;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.myelong.usermanager.User;

import java.util.List;

/**
 * Stateless holder of static tracking helpers. Every event except the first one uses the same
 * category literal, so only label, value and the hotel fields tell the events apart downstream.
 */
public class HotelDetailTrackModule {

    /**
     * 详情页曝光
     *
     * @param activity
     * @param isInternational
     */
    public static void trackDetailShow(Activity activity, boolean isInternational) {
        // A new entity and payload are built on every call, so nothing from an earlier event can
        // leak into this one.
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        JSONObject value = new JSONObject();
        // PerReco carries whatever HotelCacheUtils.getAppIdOrDefault returns at the moment of the
        // call.
        value.put("PerReco", HotelCacheUtils.getAppIdOrDefault());
        // Chooses between two category literals. The false branch uses the same literal that every
        // other method in this class hard-codes.
        if (isInternational) {
            trackEntity.category = "\u6d77\u5916-\u8be6\u60c5\u9875";
        } else {
            trackEntity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        }
        trackEntity.value = value.toJSONString();
        // Only this method sets isConvertMvt. The other events are sent with the entity's default
        // for that flag.
        trackEntity.isConvertMvt = true;
        // This is the only event sent through trackShow.
        HotelTCTrackTools.trackShow(activity, trackEntity);
    }

    /**
     * 详情页置顶RP弹层
     *
     * @param activity
     */
    public static void trackTopRatePlanDialogClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail, HotelProductInfoV6 roomProduct) {
        // With no detail or no product there is nothing to describe, so no event is sent. The
        // activity is not null-checked here, because its request parameters are read next.
        if (detail == null || roomProduct == null) {
            return;
        }
        
        // The check-in and check-out dates come from the activity's current request, not from the
        // product, so they reflect what the user searched for.
        HotelInfoRequestParam param = activity.getRequestParam();
        JSONObject value = new JSONObject();
        value.put("checkinDays", DateTimeUtils.getDayOffset(param.CheckInDate, param.CheckOutDate));
        value.put("checkinToday", DateTimeUtils.isToday(param.CheckInDate));
        value.put("breakfast", roomProduct.getBreakfastNum());
        // The promotion tag names are joined, each followed by a comma. For example, tags named
        // "A" and "B" produce "A,B,", and a null or empty tag list leaves the empty string.
        String lable = "";
        if (roomProduct.getPromotionTags() != null && roomProduct.getPromotionTags().size() > 0) {
            for (int i = 0; i < roomProduct.getPromotionTags().size(); i++) {
                lable += roomProduct.getPromotionTags().get(i).getName() + ",";
            }
        }
        value.put("promotionLabel", lable);
        // Payment type, supplier name and cancel type are added only by the click variants for
        // this dialog and the plain rate-plan dialog. The show variant leaves them out.
        value.put("paymentType", roomProduct.getPayType());
        value.put("supplierType", roomProduct.getSupplierName());
        value.put("cancel", roomProduct.getCancelType());
        // The names of the filters currently selected on the activity are joined the same way as
        // the tags, with a trailing comma. No filters gives "".
        String filterItemExpand = "";
        List<HotelFilterData> selectedFilterDatas = activity.getFilterDataList();
        if (selectedFilterDatas != null && selectedFilterDatas.size() > 0){
            for (int i = 0; i < selectedFilterDatas.size(); i++) {
                filterItemExpand += selectedFilterDatas.get(i).getName() + ",";
            }
        }
        value.put("filterItemExpand", filterItemExpand);

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        // Only the hotel id and name are attached. City fields are left unset for this event.
        entity.rId = detail.getId();
        entity.rName = detail.getName();

        // The show variant of this dialog uses this same label. The two events differ only by
        // going through trackClick instead of trackView and by the extra payment, supplier and
        // cancel keys.
        entity.label = "\u7f6e\u9876rp\u5f39\u5c42";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页入住政策
     *
     * @param activity
     */
    public static void trackCheckInPolicyClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        // Simple click events follow one pattern: with no detail response, no event is sent.
        // Otherwise the event carries the hotel id and name plus a fixed label, with no value
        // payload.
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u5165\u4f4f\u653f\u7b56";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页点评栏
     *
     * @param activity
     */
    public static void trackReviewBarClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u70b9\u8bc4\u680f";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页住客评论
     *
     * @param activity
     */
    public static void trackGuestCommentClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u4f4f\u5ba2\u8bc4\u8bba";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页酒店设施
     *
     * @param activity
     */
    public static void trackHotelFacilitiesClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u9152\u5e97\u8bbe\u65bd";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页头图
     *
     * @param activity
     */
    public static void trackHeadImageClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        // Unlike the guarded click methods, this one sends the event even when detail is null. In
        // that case the city and hotel fields stay unset and only category and label are filled.
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u5934\u56fe";
        if (detail != null) {
            entity.rCity = detail.getCityName();
            entity.rCityId = detail.getCityId();
            entity.rId = detail.getId();
            entity.rName = detail.getName();
        }
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页返回列表页
     *
     * @param activity
     */
    public static void trackBackToListClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        // This follows the same null-tolerant pattern as the head image event. Leaving the screen
        // is recorded even before the detail response has loaded.
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u8fd4\u56de\u5217\u8868\u9875";
        if (detail != null) {
            entity.rCity = detail.getCityName();
            entity.rCityId = detail.getCityId();
            entity.rId = detail.getId();
            entity.rName = detail.getName();
        }
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页更多景点
     *
     * @param activity
     */
    public static void trackMoreScenicSpotsClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u66f4\u591a\u666f\u70b9";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页rp列表
     *
     * @param activity
     */
    public static void trackRatePlanListClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "rp\u5217\u8868";

        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页房型常规rp列表展开
     *
     * @param activity
     */
    public static void trackRatePlanListExpandClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u623f\u578b\u5e38\u89c4rp\u5217\u8868\u5c55\u5f00";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页优惠权益控件展示
     *
     * @param activity
     */
    public static void trackBonusWidgetShow(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        // This is a view event rather than a click, but it still needs the detail response for the
        // hotel id and name.
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        JSONObject value = new JSONObject();
        // The member level is read from the User singleton when the call is made, so it reflects
        // the user's level at that moment.
        value.put("userVipLevel", User.getInstance().getNewMemelevel());
        // bonusType is always this fixed literal. This method has no parameter to change it.
        value.put("bonusType", "红包控件");
        entity.value = value.toJSONString();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u4f18\u60e0\u6743\u76ca\u63a7\u4ef6\u5c55\u793a";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        // It is sent through trackView, which pairs it with trackBonusWidgetClick, the click
        // counterpart with its own label.
        HotelTCTrackTools.trackView(activity, entity);
    }

    /**
     * 详情页优惠权益控件点击
     *
     * @param activity
     * @param hotelId
     * @param name
     */
    public static void trackBonusWidgetClick(Activity activity, String hotelId, String name) {
        // The hotel id and name are taken straight from the caller rather than from a detail
        // object. Neither is checked, so a null is sent as null.
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = hotelId;
        entity.rName = name;
        entity.label = "\u4f18\u60e0\u6743\u76ca\u63a7\u4ef6\u70b9\u51fb";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页附近热卖
     *
     * @param activity
     */
    public static void trackNearbyHotSaleClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u9644\u8fd1\u70ed\u5356";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页设施/详情
     *
     * @param activity
     */
    public static void trackFacilityDetailClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail) {
        if (detail == null) {
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u8bbe\u65bd/\u8be6\u60c5";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页附近热卖酒店
     *
     * @param activity
     */
    public static void trackNearbyHotHotelShow(HotelDetailsActivity activity) {
        // The detail is fetched from the activity instead of being passed in. This event is
        // skipped until that response exists.
        HotelDetailsResponseNew detail = activity.getDetailsResponse();
        if (detail == null) {
            return;
        }
        JSONObject value = new JSONObject();
        // pos is always 0 for this view event. The click counterpart passes in the real position.
        value.put("pos", 0);
        value.put("rid", detail.getId());
        // The response's trace token goes under qid. The click event for the same module sends it
        // under the same key, so views and clicks can be matched on it.
        value.put("qid", detail.getTraceToken());
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u9644\u8fd1\u70ed\u5356\u9152\u5e97";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackView(activity, entity);
    }
    
    /**
     * 详情页分享券后价弹层暴光
     *
     * @param activity
     */
    public static void trackShareVoucherPriceDialogShow(HotelDetailsActivity activity) {
        // No hotel fields and no payload are sent. The event only records that the dialog was
        // shown, through trackInfo.
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u5206\u4eab\u5238\u540e\u4ef7\u5f39\u5c42\u66dd\u5149";
        HotelTCTrackTools.trackInfo(activity, entity);
    }
    
    /**
     * 详情页住离时间选择
     *
     * @param activity
     */
    public static void trackDateSelect(Activity activity, HotelDatepickerParam params, HotelDetailsResponseNew detail) {
        // Without a detail response the date change is not recorded. The params object itself is
        // not null-checked.
        if (detail == null) {
            return;
        }
        JSONObject value = new JSONObject();
        // All four date values come from the date picker's params rather than the activity's
        // request parameters. They describe the newly chosen dates, which may not yet be applied
        // to the request.
        value.put("checkin", HotelUtils.toMsDateString(params.checkInDate));
        value.put("checkout", HotelUtils.toMsDateString(params.checkOutDate));
        value.put("checkinDays", DateTimeUtils.getDayOffset(params.checkInDate, params.checkOutDate));
        value.put("checkinToday", DateTimeUtils.isToday(params.checkInDate));
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u4f4f\u79bb\u65f6\u95f4\u9009\u62e9";
        entity.value = value.toJSONString();
        // Date selection goes through trackInfo instead of trackClick, even though it is a user
        // action.
        HotelTCTrackTools.trackInfo(activity, entity);
    }

    /**
     * 详情页置顶rp弹层展示
     *
     * @param activity
     * @param detail
     * @param roomProduct
     */
    public static void trackTopRatePlanDialogShow(HotelDetailsActivity activity, HotelDetailsResponseNew detail, HotelProductInfoV6 roomProduct) {
        // This uses the same guard as the click variant: both the detail and the product must be
        // present.
        if (detail == null || roomProduct == null) {
            return;
        }
        HotelInfoRequestParam param = activity.getRequestParam();
        JSONObject value = new JSONObject();
        value.put("checkinDays", DateTimeUtils.getDayOffset(param.CheckInDate, param.CheckOutDate));
        value.put("checkinToday", DateTimeUtils.isToday(param.CheckInDate));
        value.put("breakfast", roomProduct.getBreakfastNum());
        String lable = "";
        if (roomProduct.getPromotionTags() != null && roomProduct.getPromotionTags().size() > 0) {
            for (int i = 0; i < roomProduct.getPromotionTags().size(); i++) {
                lable += roomProduct.getPromotionTags().get(i).getName() + ",";
            }
        }
        // The show payload keeps only the dates, breakfast, promotion label and filter keys.
        // Payment, supplier and cancel are sent only when the dialog is clicked.
        value.put("promotionLabel", lable);
        String filterItemExpand = "";
        List<HotelFilterData> selectedFilterDatas = activity.getFilterDataList();
        if (selectedFilterDatas != null && selectedFilterDatas.size() > 0){
            for (int i = 0; i < selectedFilterDatas.size(); i++) {
                filterItemExpand += selectedFilterDatas.get(i).getName() + ",";
            }
        }
        value.put("filterItemExpand", filterItemExpand);

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u7f6e\u9876rp\u5f39\u5c42";
        entity.value = value.toJSONString();
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        // The label is shared with trackTopRatePlanDialogClick, and the trackView route is what
        // marks this as an exposure.
        HotelTCTrackTools.trackView(activity, entity);
    }

    /**
     * 详情页房型rp弹层展示
     *
     * @param activity
     * @param detail
     * @param roomType
     */
    public static void trackRoomTypeDialogShow(HotelDetailsActivity activity, HotelDetailsResponseNew detail, RoomTypeInfoV6 roomType) {
        // This view event needs a room type rather than a rate-plan product, and does nothing if
        // either the room type or the detail is missing.
        if (detail == null || roomType == null) {
            return;
        }
        HotelInfoRequestParam param = activity.getRequestParam();
        JSONObject value = new JSONObject();
        value.put("checkinDays", DateTimeUtils.getDayOffset(param.CheckInDate, param.CheckOutDate));
        value.put("checkinToday", DateTimeUtils.isToday(param.CheckInDate));
        value.put("breakfast", roomType.getBreakfastNum());
        String lable = "";
        // The names come from the room type's getTags list but are still stored under
        // promotionLabel, so downstream they mix with rate-plan promotion tags under the same key.
        if (roomType.getTags() != null && roomType.getTags().size() > 0) {
            for (int i = 0; i < roomType.getTags().size(); i++) {
                lable += roomType.getTags().get(i).getName() + ",";
            }
        }
        value.put("promotionLabel", lable);
        String filterItemExpand = "";
        List<HotelFilterData> selectedFilterDatas = activity.getFilterDataList();
        if (selectedFilterDatas != null && selectedFilterDatas.size() > 0){
            for (int i = 0; i < selectedFilterDatas.size(); i++) {
                filterItemExpand += selectedFilterDatas.get(i).getName() + ",";
            }
        }
        value.put("filterItemExpand", filterItemExpand);

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        // trackRatePlanDialogClick uses this same label, so the room-type view and the rate-plan
        // click differ only by route and payload keys.
        entity.label = "rp\u5f39\u5c42";
        entity.value = value.toJSONString();
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        HotelTCTrackTools.trackView(activity, entity);
    }

    /**
     * 详情页rp弹层
     *
     * @param activity
     */
    public static void trackRatePlanDialogClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail, HotelProductInfoV6Rp roomProduct) {
        // This mirrors trackTopRatePlanDialogClick but takes an HotelProductInfoV6Rp and uses a
        // different label.
        if (detail == null || roomProduct == null) {
            return;
        }
        HotelInfoRequestParam param = activity.getRequestParam();
        JSONObject value = new JSONObject();
        value.put("checkinDays", DateTimeUtils.getDayOffset(param.CheckInDate, param.CheckOutDate));
        value.put("checkinToday", DateTimeUtils.isToday(param.CheckInDate));
        value.put("breakfast", roomProduct.getBreakfastNum());
        String lable = "";
        if (roomProduct.getPromotionTags() != null && roomProduct.getPromotionTags().size() > 0) {
            for (int i = 0; i < roomProduct.getPromotionTags().size(); i++) {
                lable += roomProduct.getPromotionTags().get(i).getName() + ",";
            }
        }
        value.put("promotionLabel", lable);
        // Payment type, supplier name and cancel type are read from the Rp product here, matching
        // the key set of the top-dialog click.
        value.put("paymentType", roomProduct.getPayType());
        value.put("supplierType", roomProduct.getSupplierName());
        value.put("cancel", roomProduct.getCancelType());
        String filterItemExpand = "";
        List<HotelFilterData> selectedFilterDatas = activity.getFilterDataList();
        if (selectedFilterDatas != null && selectedFilterDatas.size() > 0){
            for (int i = 0; i < selectedFilterDatas.size(); i++) {
                filterItemExpand += selectedFilterDatas.get(i).getName() + ",";
            }
        }
        value.put("filterItemExpand", filterItemExpand);

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "rp\u5f39\u5c42";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情页rp点击
     *
     * @param activity
     * @param detail
     * @param roomProduct
     */
    public static void trackRatePlanClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail, HotelProductInfoV6Rp roomProduct, String label, String leadLabel) {
        // The product and detail must both be present. label must also be non-null, because
        // contains is called on it below.
        if (detail == null || roomProduct == null) {
            return;
        }
        HotelInfoRequestParam param = activity.getRequestParam();
        JSONObject value = new JSONObject();
        // checkinToday is always sent, but checkinDays is sent only on the non-marker branch
        // below.
        value.put("checkinToday", DateTimeUtils.isToday(param.CheckInDate));
        value.put("breakfast", roomProduct.getBreakfastNum());
        // The branch depends on whether the caller's label contains the fixed marker literal. On
        // that branch, exact check-in and check-out times formatted as "yyyy-MM-dd HH:mm" replace
        // the day count.
        if (label.contains("钟点房")){
            String checkInDate = DateTimeUtils.formatDateLabel("yyyy-MM-dd HH:mm", param.CheckInDate);//入住时间
            String checkOutDate = DateTimeUtils.formatDateLabel("yyyy-MM-dd HH:mm", param.CheckOutDate);//离店时间
            value.put("checkinTime", checkInDate);
            value.put("checkoutTime", checkOutDate);
            // useableTime joins the early-arrival and late-check-in values with a hyphen. For
            // example, "10:00" and "18:00" give "10:00-18:00". This runs only on the marker
            // branch.
            String dateRange = roomProduct.getHourInfo().getEarlyArriveDate() + "-" + roomProduct.getHourInfo().getLateCheckInTime();
            value.put("useableTime", dateRange);
        } else{
            // On the other branch only the day offset between the request's check-in and check-out
            // dates is sent, with no time-of-day fields.
            value.put("checkinDays", DateTimeUtils.getDayOffset(param.CheckInDate, param.CheckOutDate));
        }

        String lable = "";
        if (roomProduct.getPromotionTags() != null && roomProduct.getPromotionTags().size() > 0) {
            for (int i = 0; i < roomProduct.getPromotionTags().size(); i++) {
                lable += roomProduct.getPromotionTags().get(i).getName() + ",";
            }
        }
        value.put("promotionLabel", lable);
        String filterItemExpand = "";
        List<HotelFilterData> selectedFilterDatas = activity.getFilterDataList();
        if (selectedFilterDatas != null && selectedFilterDatas.size() > 0){
            for (int i = 0; i < selectedFilterDatas.size(); i++) {
                filterItemExpand += selectedFilterDatas.get(i).getName() + ",";
            }
        }
        value.put("filterItemExpand", filterItemExpand);
        // The product's minimum check-in value and the hotel's city id are appended after the
        // shared tag and filter keys.
        value.put("minRpNum", roomProduct.getMinCheckIn());
        value.put("cityid", detail.getCityId());
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        // The caller's label becomes the event label unchanged, so the same string both names the
        // event and picks the payload branch above.
        entity.label = label;
        entity.leadlabel = leadLabel;
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 房型常规rp列表
     *
     * @param activity
     * @param detail
     * @param rpNum
     */
    public static void trackRatePlanListShow(HotelDetailsActivity activity, HotelDetailsResponseNew detail, int rpNum, String lable, String leadLabel) {
        if (detail == null) {
            return;
        }
        JSONObject value = new JSONObject();
        // rpNum is sent exactly as the caller counted it. This method never derives it from the
        // detail.
        value.put("rpNum", rpNum);
        value.put("cityid", detail.getCityId());

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = lable;
        entity.leadlabel = leadLabel;
        entity.value = value.toJSONString();
        // rCity is set but rCityId is not. The city id goes into the JSON payload as cityid
        // instead.
        entity.rCity = detail.getCityName();
        entity.rId = detail.getId();
        entity.rName = detail.getName();

        HotelTCTrackTools.trackView(activity, entity);

    }

    /**
     * 券后价点击预订
     * @param activity
     * @param type
     */
    public static void trackVoucherPriceOrderClick(Activity activity, String type){
        // The payload holds only the caller's type string, and no hotel fields are attached.
        JSONObject value = new JSONObject();
        value.put("type", type);

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u5238\u540e\u4ef7\u53bb\u9884\u8ba2\u70b9\u51fb";
        entity.value = value.toJSONString();

        HotelTCTrackTools.trackInfo(activity, entity);

    }

    /**
     * 停留时间
     * @param activity
     * @param detail
     * @param time
     */
    public static void trackStayTime(HotelDetailsActivity activity, HotelDetailsResponseNew detail, double time){
        // remainTime is the double passed in, with no rounding or unit conversion here.
        JSONObject value = new JSONObject();
        value.put("remainTime", time);

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u505c\u7559\u65f6\u95f4";

        // The event is sent even with no detail response. The city and hotel fields are filled
        // only when one is available.
        if (detail != null) {
            entity.rCity = detail.getCityName();
            entity.rCityId = detail.getCityId();
            entity.rId = detail.getId();
            entity.rName = detail.getName();
        }

        entity.value = value.toJSONString();

        HotelTCTrackTools.trackInfo(activity, entity);
    }

    /**
     * 收藏
     * @param activity
     */
    public static void trackFavoriteClick(HotelDetailsActivity activity, boolean opFlag){
        // The detail comes from the activity. If the details response is null, nothing is sent.
        HotelDetailsResponseNew detail = activity.getDetailsResponse();
        if (detail == null){
            return;
        }
        JSONObject value = new JSONObject();
        // The boolean is sent as a string. true becomes "1" and false becomes "0", so the payload
        // is {"tagType":"1"} or {"tagType":"0"}.
        value.put("tagType", opFlag ? "1" : "0");

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u6536\u85cf";

        entity.rCity = detail.getCityName();
        entity.rCityId = detail.getCityId();
        entity.rId = detail.getId();
        entity.rName = detail.getName();

        entity.value = value.toJSONString();

        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 详情分享点击
     * @param activity
     */
    public static void trackShareClick(HotelDetailsActivity activity){
        // This and the video-play method are the only ones that guard against a null activity
        // before reading from it.
        if (activity == null){
            return;
        }
        // A missing details response also skips the event. The share event carries no JSON
        // payload.
        HotelDetailsResponseNew detail = activity.getDetailsResponse();
        if (detail == null){
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u5206\u4eab";
        entity.rCity = detail.getCityName();
        entity.rCityId = detail.getCityId();
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 地址栏
     * @param activity
     * @param detail
     */
    public static void trackAddressBarClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail){
        if (detail == null){
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u5730\u5740\u680f";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 问答
     * @param activity
     * @param detail
     */
    public static void trackQuestionAnswerClick(HotelDetailsActivity activity, HotelDetailsResponseNew detail){
        if (detail == null){
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        entity.label = "\u95ee\u7b54";
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 视频播放
     * @param activity
     */
    public static void trackVideoPlayClick(HotelDetailsActivity activity){
        if (activity == null){
            return;
        }
        // This uses the same two-step guard as the share event: first the activity, then its
        // details response.
        HotelDetailsResponseNew detail = activity.getDetailsResponse();
        if (detail == null){
            return;
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        entity.label = "\u89c6\u9891\u64ad\u653e";
        entity.rCity = detail.getCityName();
        entity.rCityId = detail.getCityId();
        entity.rId = detail.getId();
        entity.rName = detail.getName();
        HotelTCTrackTools.trackClick(activity, entity);
    }

    /**
     * 附近热卖酒店点击
     * @param activity
     * @param item
     * @param position
     */
    public static void trackNearbyHotHotelClick(HotelDetailsActivity activity, HotelListItem item, int position){
        // The detail comes from the activity, and the tapped item is required. If either is
        // missing, the click is not recorded.
        HotelDetailsResponseNew detail = activity.getDetailsResponse();
        if (detail == null || item == null){
            return;
        }
        JSONObject value = new JSONObject();
        // pos is the caller's position, and the tapped hotel's id goes under hid. The detail
        // hotel's id goes under did, whereas the matching view event puts it under rid.
        value.put("pos", position);
        value.put("hid", item.getHotelId());
        value.put("did", detail.getId());
        value.put("qid", detail.getTraceToken());
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "\u56fd\u5185\u9152\u5e97-\u8be6\u60c5\u9875";
        // The view event for this module uses the same label, so trackView versus trackClick is
        // what separates exposure from tap.
        entity.label = "\u9644\u8fd1\u70ed\u5356\u9152\u5e97";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClick(activity, entity);
    }
}
