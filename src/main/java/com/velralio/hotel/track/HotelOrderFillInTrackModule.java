/*
 * Reports analytics events from the hotel order-filling activity: page exposure, order submission,
 * browse records, the invoice note, order creation and successful creation. Each static method
 * builds a fastjson payload from the activity, a HotelOrderSubmitParam or the order response. It
 * stores the payload's JSON string as a HotelTrackEntity value with a category and label, then
 * passes the entity to HotelTCTrackTools as a show or a click. trackBrowseRecord and
 * trackCreateOrder both flatten a caller-supplied set of strings into one '&'-joined value,
 * alongside a height number.
 */
package com.velralio.hotel.track;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.utils.DateTimeUtils;

import java.util.Set;

/**
 * 国内填写页面的页面曝光以及点击
 */
public class HotelOrderFillInTrackModule
{
	/**
	 * 填写页面曝光的埋点
	 * 
	 * @param context
	 * @param isGlobal
	 */
	public static void trackPageView(HotelOrderActivity context, boolean isGlobal)
	{

		HotelTrackEntity entity = new HotelTrackEntity();
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("PerReco", HotelCacheUtils.getAppIdOrDefault());

		entity.value = jasonObject.toJSONString();

		// Overseas exposure uses its own category and leaves isConvertMvt unset; only the domestic
		// branch sets it to true.
		if (isGlobal)
		{
			entity.category = "海外-填写页";
			HotelTCTrackTools.trackShow(context, entity);
		}
		else
		{
			entity.category = "国内酒店-填写页";
			entity.isConvertMvt = true;
			HotelTCTrackTools.trackShow(context, entity);
		}

	}

	/**
	 * 提交订单
	 * 
	 * @param context
	 */
	public static void trackSubmitOrder(HotelOrderActivity context, boolean isSelectInsurance)
	{

		JSONObject jasonObject = new JSONObject();
		String mdes = "";
		// The insurance choice is sent under isfreebenefits as one of two fixed strings, not as a
		// boolean.
		if (isSelectInsurance)
			mdes = "是";
		else
			mdes = "否";

		jasonObject.put("isfreebenefits", mdes);
		// The experience-card type is added only when the activity returns a non-empty one;
		// otherwise the key is absent.
		if (!TextUtils.isEmpty(context.getExperienceCardType()))
			jasonObject.put("tiyankatype", context.getExperienceCardType());

		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-填写页";
		entity.label = "提交订单";
		entity.value = jasonObject.toJSONString();
		// 组装track对象特殊数据
		entity.isConvertMvt = true;
		HotelTCTrackTools.trackClick(context, entity);

	}

	/**
	 * 浏览记录的埋点
	 * 
	 * @param context
	 * @param trackLabs
	 * @param hashSet
	 * @param dfHid
	 */
	public static void trackBrowseRecord(HotelOrderActivity context, String trackLabs, Set<String> hashSet, int dfHid)
	{
		JSONObject jasonObject = new JSONObject();
		StringBuffer buffer = new StringBuffer();
		int i = 0;
		// Joins the set's entries with '&' in the set's iteration order, putting the separator
		// after all but the last, e.g. {a, b, c} gives a&b&c. An empty set gives an empty string.
		for (String string : hashSet)
		{
			if (i < hashSet.size() - 1)
			{
				buffer.append(string);
				buffer.append("&");
			}
			else
			{
				buffer.append(string);
			}
			i++;
		}
		jasonObject.put("Browserecord", buffer.toString());
		jasonObject.put("Browseheight", dfHid);

		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-填写页";
		// The label comes from the caller instead of being fixed as in the other methods.
		entity.label = trackLabs;
		entity.value = jasonObject.toJSONString();

		entity.isConvertMvt = true;
		HotelTCTrackTools.trackClick(context, entity);
	}

	/**
	 * 发票开具说明的点击埋点
	 * 
	 * @param context
	 */
	public static void trackInvoiceInfo(HotelOrderActivity context)
	{
		// Sends no value payload; only the hotel id and name from the activity's submit parameters
		// identify the event.
		HotelTrackEntity entity = new HotelTrackEntity();
		entity.category = "国内酒店-填写页";
		entity.rId = context.getSubmitParam().getHotelId();
		entity.rName = context.getSubmitParam().HotelName;
		entity.label = "发票开具说明";
		HotelTCTrackTools.trackClick(context, entity);

	}

	/**
	 * 创建单的埋点
	 * 
	 * @param context
	 * @param submitParam
	 * @param hashSet
	 * @param dfHid
	 */
	public static void trackCreateOrder(HotelOrderActivity context, HotelOrderSubmitParam submitParam, Set<String> hashSet, int dfHid)
	{
		JSONObject jasonObject = new JSONObject();

		jasonObject.put("checkin", submitParam.getArriveDate());
		jasonObject.put("checkout", submitParam.getLeaveDate());

		// 离店减到店
		int days = DateTimeUtils.daysBetween(submitParam.LeaveDate, submitParam.ArriveDate);
		jasonObject.put("checkinDays", days);

		jasonObject.put("mRoomid", submitParam.getRoomTypeId());
		jasonObject.put("shotelid", submitParam.getHotelId());
		jasonObject.put("shotelName", submitParam.HotelName);
		jasonObject.put("roomName", submitParam.getRoomTypeName());
		jasonObject.put("price", submitParam.getTotalPrice());
		jasonObject.put("cancelRule", submitParam.newCancelRuleDesc);
		// isShowowDiscount is true when the room's discount percent is above zero, so RoomInfo
		// must be set.
		jasonObject.put("isShowowDiscount", submitParam.RoomInfo.getDiscountPercent() > 0);

		jasonObject.put("collectionHotel", submitParam.isCollection);

		jasonObject.put("cityid", submitParam.cityId);

		// The coupon id and deduction amount are sent only when a room coupon exists and its right
		// id is non-empty.
		if (submitParam.roomCouponInfo != null && !TextUtils.isEmpty(submitParam.roomCouponInfo.roomTicketRightId))
		{
			jasonObject.put("bonusid", submitParam.roomCouponInfo.roomTicketRightId);

			jasonObject.put("bonusSumNum", submitParam.roomCouponInfo.deductionMoney);
		}

		StringBuilder builder = new StringBuilder();
		int i = 0;
		// Same '&' join as trackBrowseRecord, but here the keys browseRecord and browseHeight
		// start with lower-case letters.
		for (String string : hashSet)
		{
			if (i < hashSet.size() - 1)
			{
				builder.append(string);
				builder.append("&");
			}
			else
			{
				builder.append(string);
			}
			i++;
		}
		jasonObject.put("browseRecord", builder.toString());
		jasonObject.put("browseHeight", dfHid);

		HotelTrackEntity entity = new HotelTrackEntity();
		entity.rId = submitParam.getHotelId();
		entity.rName = submitParam.HotelName;
		entity.category = "国内酒店-填写页";
		entity.label = "创建单";
		entity.value = jasonObject.toJSONString();
		HotelTCTrackTools.trackClick(context, entity);
	}

	/**
	 * 创单成功深度曝光
	 * 
	 * @param context
	 * @param response
	 * @param submitParam
	 */
	public static void trackOrderCreated(HotelOrderActivity context, GenerateHotelOrderResp response, HotelOrderSubmitParam submitParam)
	{
		HotelTrackEntity entity = new HotelTrackEntity();
		// Uses the order-creation page category rather than the fill-in page category, and reports
		// the event as a show.
		entity.category = "国内酒店-创单页";
		// Concatenating with an empty string turns whatever getOrderNo returns into the String
		// that orderId needs.
		entity.orderId = "" + response.getOrderNo();
		JSONObject jasonObject = new JSONObject();
		jasonObject.put("checkin", submitParam.getArriveDate());
		jasonObject.put("checkout", submitParam.getLeaveDate());
		entity.rId = submitParam.HotelId;
		entity.rName = submitParam.HotelName;
		entity.value = jasonObject.toJSONString();

		HotelTCTrackTools.trackShow(context, entity);
	}
}
