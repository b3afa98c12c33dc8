/*
 * Builds analytics payloads for hotel list page events and hands them to HotelTCTrackTools. Each
 * public method fills a fastjson JSONObject from the search parameters, the list response or a
 * list item, stores its JSON string as a HotelTrackEntity value along with category, label and
 * city fields, and then calls trackClick, trackShow, trackView or trackInfo depending on the
 * event. All methods are static and keep no state between calls. trackHotelCard does the most
 * work: it derives the stay length, sold-out, discount and position flags before reporting a card
 * click, with hasDiscount as its helper.
 */
package com.velralio.hotel.track;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.HotelMergeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 国内列表页的track
 */
public class HotelListTrackModule
{

	/**
	 * 玩法点击埋点
	 * 
	 * @param context
	 * @param info
	 */
	public static void trackPlayClick(Activity context, HotelSearchParam info, int position)
	{
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("cityid", info.getCityID());
		// The reported position is one more than the argument, so a position of 0 is sent as 1.
		jasonObject.put("position", position + 1);

		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-列表页";
		entity.value = jasonObject.toJSONString();
		entity.label = "玩法点击";
		entity.rCityId = info.getCityID();
		entity.isConvertMvt = true;

		HotelTCTrackTools.trackClick(context, entity);
	}

	/**
	 * 优惠权益控制Bar的埋点
	 * 
	 * @param context
	 * @param info
	 * @param userVipLevel
	 */
	public static void trackBonusControl(Activity context, HotelSearchParam info, String userVipLevel)
	{
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("userVipLevel", userVipLevel);
		jasonObject.put("bonusType", "红包控件");
		jasonObject.put("cityid", info.getCityID());

		HotelTrackEntity entity = new HotelTrackEntity();
		entity.value = jasonObject.toJSONString();
		entity.category = "国内酒店-列表页";
		entity.label = "优惠权益控件";
		// Unlike the other methods here, this one sets the ch channel field and reports through
		// trackView rather than trackShow or trackClick.
		entity.ch = "hotel_gonggao";
		entity.rCity = info.CityName;
		HotelTCTrackTools.trackView(context, entity);
	}

	/**
	 * 玩法的深度曝光
	 * 
	 * @param info
	 */
	public static void trackPlayShow(NewHotelListActivity context, HotelSearchParam info)
	{

		JSONObject jasonObject = new JSONObject();
		jasonObject.put("cityId", info.getCityID());

		HotelTrackEntity entity = new HotelTrackEntity();
		entity.value = jasonObject.toJSONString();
		entity.rCityId = info.CityID;
		entity.category = "国内酒店-列表页";
		entity.label = "玩法展示";
		entity.isConvertMvt = true;

		HotelTCTrackTools.trackShow(context, entity);
	}

	/**
	 * 列表页面进入埋点
	 * 
	 * @param context
	 * @param isGlobal
	 * @param info
	 */
	public static void trackListPage(NewHotelListActivity context, boolean isGlobal, HotelSearchParam info)
	{
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("PerReco", HotelCacheUtils.getAppIdOrDefault());
		jasonObject.put("keyword", info.getIntelligentSearchText());
		jasonObject.put("locCId", CityUtils.getLocationCityId());
		jasonObject.put("cityId", info.getCityID());
		jasonObject.put("sTpye", info.getSearchType());
		jasonObject.put("qid", info.getSugActInfo());
		// Only the first filter whose type id is not 8888 is written as sid, and later filters are
		// ignored. For example, ids 8888, 3, 5 give sid 3. If no such filter exists, the sid key
		// is absent.
		if (info.hotelFilterDatas != null && info.hotelFilterDatas.size() > 0)
		{
			for (int i = 0; i < info.hotelFilterDatas.size(); i++)
			{
				HotelFilterData filter = info.hotelFilterDatas.get(i);
				if (filter.getTypeId() != 8888)
				{
					jasonObject.put("sid", filter.getTypeId());
					break;
				}

			}
		}

		HotelTrackEntity entity = new HotelTrackEntity();
		// Overseas searches get their own category; every other call uses the domestic list-page
		// category.
		if (isGlobal)
			entity.category = "海外-列表页";
		else
			entity.category = "国内酒店-列表页";
		entity.value = jasonObject.toJSONString();
		entity.rCity = info.CityName;
		entity.rCityId = info.CityID;
		entity.isConvertMvt = true;
		HotelTCTrackTools.trackShow(context, entity);
	}

	/**
	 * 优惠券控件的埋点
	 * 
	 * @param context
	 * @param info
	 * @param userVipLevel
	 */
	public static void trackCouponControl(Activity context, HotelSearchParam info, String userVipLevel)
	{
		// Builds the same payload and label as trackBonusControl, but reports it as a click with
		// isConvertMvt false and no ch value.
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("userVipLevel", userVipLevel);
		jasonObject.put("bonusType", "红包控件");
		jasonObject.put("cityid", info.getCityID());
		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-列表页";
		entity.label = "优惠权益控件";
		entity.value = jasonObject.toJSONString();
		entity.rCity = info.CityName;
		entity.isConvertMvt = false;
		HotelTCTrackTools.trackClick(context, entity);
	}

	/**
	 * 体验卡的埋点
	 * 
	 * @param context
	 * @param type
	 */
	public static void trackExperienceCard(NewHotelListActivity context, String type)
	{
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("tiyankatype", type);
		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-列表页";
		entity.label = "体验卡";
		entity.value = jasonObject.toJSONString();
		entity.isConvertMvt = false;
		// Sent through trackInfo, carrying only the card type and no city fields.
		HotelTCTrackTools.trackInfo(context, entity);
	}

	/**
	 * 酒店卡片点击埋点
	 * 
	 * @param context
	 * @param info
	 * @param response
	 * @param pos
	 * @param item
	 */
	public static void trackHotelCard(Activity context, HotelSearchParam info, HotelListResponse response, int pos, HotelListItem item)
	{
		// If the activity, search info, response or item is null, the method returns silently and
		// no event is recorded.
		if (context == null || info == null || response == null || item == null)
			return;
		int checkinDays = 0;
		// Both CheckInDate and CheckOutDate must be set, because their day-of-year values are read
		// directly.
		int dayCount = info.CheckInDate.get(Calendar.DAY_OF_YEAR);
		int daycount1 = info.CheckOutDate.get(Calendar.DAY_OF_YEAR);
		// Nights are the difference of day-of-year values, e.g. check-in day 100 and check-out day
		// 103 give 3; a stay into the next year adds the check-in year's length.
		checkinDays = daycount1 - dayCount;
		if (info.CheckOutDate.get(Calendar.YEAR) > info.CheckInDate.get(Calendar.YEAR))
			checkinDays += info.CheckInDate.getActualMaximum(Calendar.DAY_OF_YEAR);

		JSONObject jasonObject = new JSONObject();
		int isToday = CalendarUtils.compareDays(CalendarUtils.getToday(), info.CheckInDate);// 0 表示 当天;

		jasonObject.put("filterItemExpand", info.hotelFilterDatas);
		jasonObject.put("checkinDays", checkinDays);
		jasonObject.put("checkinToday", isToday == 0 ? 1 : 0);
		
		jasonObject.put("checkin", info.getCheckInDate());
		jasonObject.put("checkout", info.getCheckOutDate());

		jasonObject.put("cityId", item.getCityID());
		// A missing comment score is reported as 0.0 rather than omitted.
		jasonObject.put("commentscore", item.getCommentScore() != null ? item.getCommentScore().doubleValue() : 0.0);
		jasonObject.put("pos", pos);

		jasonObject.put("trafficInfo", item.getTrafficInfo());
		jasonObject.put("isShowDiscount", hasDiscount(item));

		// sloganType is the first scene type of the first scene comment phrase; a null or empty
		// value at any level along that path yields null instead.
		jasonObject.put("sloganType", (item.getSceneCommentPhraseList() == null || item.getSceneCommentPhraseList().isEmpty()
				|| item.getSceneCommentPhraseList().get(0) == null
				|| item.getSceneCommentPhraseList().get(0).sceneType == null
				|| item.getSceneCommentPhraseList().get(0).sceneType.isEmpty()) ? null
				: item.getSceneCommentPhraseList().get(0).sceneType.get(0));

		jasonObject.put("promotionLabel", item.getRightTags());
		// listHotel and collectionHotel are 1/0 flags, for a non-empty rank list and for a
		// favorited hotel.
		jasonObject.put("listHotel", (item.getRankList() != null && item.getRankList().size() > 0)?1:0);
		jasonObject.put("collectionHotel", item.isHasFavorited() ? 1 : 0);

		// TODO 看下该字段的值是怎么来的
		jasonObject.put("browseHotel", (item.isHotelBrowser) ?1 : 0);

		// When the response shows sub-coupon prices, the card's after-coupon price is reported;
		// otherwise its lowest price is.
		jasonObject.put("hotelPrice", response.isShowSubCouponPrice() ? item.getLowestPriceSubCoupon() : item.getLowestPrice());
		// TODO 同意下该字段 是怎么获取的
		jasonObject.put("recommendSimilarHotel", (response.SurroundRecomHotels != null && response.SurroundRecomHotels.size() > 0)? 1 : 0);
		jasonObject.put("locCId", CityUtils.getLocationCityId());
		jasonObject.put("hotelId", item.getHotelId());
		jasonObject.put("keyword", info.getIntelligentSearchText());
		// qid comes from the response's trace token here, whereas trackListPage takes it from the
		// search's sug act info.
		jasonObject.put("qid", response.getTraceToken());

		// Type is 0 only for a card past position 0 in a list of one to three hotels, e.g. pos 2
		// of 3 gives 0. Pos 0, or any pos in a list of four or more, gives 1.
		if (pos > 0 && response.getHotelList().size() > 0 && response.getHotelList().size() <= 3)
		{
			jasonObject.put("Type", 0);
		}
		else
		{
			jasonObject.put("Type", 1);
		}

		// Same sid rule as trackListPage: the first filter whose type id is not 8888 wins.
		if (info.hotelFilterDatas != null && info.hotelFilterDatas.size() > 0)
		{
			for (int i = 0; i < info.hotelFilterDatas.size(); i++)
			{
				HotelFilterData filter = info.hotelFilterDatas.get(i);
				if (filter.getTypeId() != 8888)
				{
					jasonObject.put("sid", filter.getTypeId());
					break;
				}

			}
		}
		jasonObject.put("st", info.getSearchType());
		// The initial true is always overwritten. With hour prices shown, a card is sold out only
		// if both its lowest and sub-coupon prices are zero or less; otherwise only the lowest
		// price is checked. An unsigned hotel is never marked sold out, e.g. price 0 with
		// isUnsigned true gives soldOut 0.
		boolean isSoldOut = true;
		if (item.isShowHourPrice())
			isSoldOut = item.getLowestPrice() <= 0 &&
					item.getLowestPriceSubCoupon() <= 0 && !item.isUnsigned();
		else
			isSoldOut = item.getLowestPrice() <= 0 && !item.isUnsigned();

		jasonObject.put("soldOut", isSoldOut ? 1 : 0);
		jasonObject.put("hotelCity", info.getCityName());
		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-列表页";
		entity.label = "酒店卡片";
		entity.value = jasonObject.toJSONString();
		entity.rCity = info.CityName;
		entity.rCityId = info.CityID;
		entity.rId = item.getHotelId();
		entity.rName = item.getHotelName();
		entity.isConvertMvt = true;
		HotelTCTrackTools.trackClick(context, entity);
	}

	/**
	 * Returns 1 when the card has a positive discount, else 0. The discount is the pre-promotion
	 * sub-coupon minimum minus the sub-coupon price when that minimum is positive, otherwise the
	 * lowest price minus the sub-coupon price, truncated to int. For example, 500 and 450 give 50,
	 * so the result is 1. When HotelMergeUtils.isGat or isGlobal is set, totalPromotionPrice
	 * replaces that result entirely.
	 */
	private static int hasDiscount(HotelListItem item)
	{

		int discount = 0;
		// Because the check uses intValue(), a pre-promotion value below 1, such as 0.5, is
		// handled the same as a missing one.
		if (item.getMinPriceSubCouponPromotionBefore() != null && item.getMinPriceSubCouponPromotionBefore().intValue() > 0)
		{
			discount = (int) (item.getMinPriceSubCouponPromotionBefore().doubleValue() - item.getLowestPriceSubCoupon());
		}
		else
		{
			discount = (int) (item.getLowestPrice() - item.getLowestPriceSubCoupon());
		}

		if (HotelMergeUtils.isGat || HotelMergeUtils.isGlobal)
			discount = item.totalPromotionPrice;

		if (discount > 0)
			return  1;

		else
			return 0;

	}
}
