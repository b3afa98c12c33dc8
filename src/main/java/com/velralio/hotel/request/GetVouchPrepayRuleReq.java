/*
 * Request options for fetching the pay-at-hotel and guarantee rules of an online booking. It
 * bundles the product, hotel, stay dates, arrival window, room, supplier, free-room choices,
 * per-day prices, promotions and entitlement selections into one payload made mostly of public
 * fields. @JSONField annotations fix the JSON names of several fields; for example, maJiaID is
 * sent as MaJiaID.
 */
package com.velralio.hotel.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.DayCtripPromotion;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.ProductDayPriceInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 在线预订获取到店付规则
 */
public class GetVouchPrepayRuleReq extends RequestOption {
	/**
	 * productId = hotelId + "+" + productId + "+" + ratePlanCategoryId +
	 * "+" + ratePlanId + "+" + productType; // -1 -1 -1 5, 5长租
	 */
	public String productId;
	/**
	 * 酒店Id
	 */
	public String shotelId;
	public String SearchTraceID;
	public String mHotelId;
	/**
	 * 入住、离店时间 格式：yyyyMMdd
	 */
	public Calendar checkInDate, checkOutDate;

	/**
	 * Bounds of the arrival window, left null unless set.
	 */
	public Date arriveEarlyTime, arriveLaterTime;
	/**
	 * 房型Id
	 */
	public String roomId;
	/**
	 * 1 && 2 代表pms 3代表cbs
	 */
	public int supplierId;
	/**
	 * 房间Id
	 */
	public Integer ratePlanId;

	/**
	 * int16 房间数量
	 */
	public int roomCount;

	/**
	 * 用来标识是否是预订券的产品
	 */
	public boolean isBookingProduct;

	/**
	 * 是否包含金钻免房（包含：有可用的免房数量）
	 */
	public boolean hasFreeMileageExchange;
	/**
	 * 是否选择金钻免房
	 */
	public Boolean selectFreeRoom;

	@JSONField(name = "MaJiaID")
	public String maJiaID;

	@JSONField(name = "orderTraceId")
	public String orderTraceId;

	@JSONField(name = "HoldingTimeOptions")
	public List<HoldingTimeItem> HoldingTimeOptions;
	public Map<String, Object> passthroughInfo;

	private String clientChannel;
	public Map<String, Object> vouchUnifyInfo;

	@JSONField(name = "DayPrices")
	public List<ProductDayPriceInfo> DayPrices;

	public List<Map> abConfig;

	public int payType;

	public int verifyVersion;

	private int languageType;

	public List<DayCtripPromotion> ctripPromotionList;

	/**
	 * Created eagerly so callers can fill in the entitlement list and travel points without a null
	 * check; it starts with a null list and zero points.
	 */
	public EntitlementCloud entitlementCloud = new EntitlementCloud();
}
