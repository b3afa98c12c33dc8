/*
 * Gathers what a recent hotel order shows in an order list: stay dates, room count, hotel and city
 * details, payment type and amounts, the unpaid countdown, status objects, and discount,
 * insurance, low-price and resale data. Fields are set directly and the class has no methods, so
 * nothing checks or links the values.
 */
package com.velralio.myelong.entity;

import com.velralio.myelong.entity.others.ComplaintOrdersStatus;
import com.velralio.myelong.entity.response.RecentResellInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RecentHotelOrderInfo implements Serializable {
	/**
	 * An explicit version id stops Java serialization from deriving one from the class shape, so
	 * compatible field changes do not break reading saved instances.
	 */
	private static final long serialVersionUID = 1L;
	public ComplaintOrdersStatus complaintOrdersStatus;
	public Date arriveDate;
	public Date leaveDate;
	/**
	 * A short, so room counts above 32767 cannot be held.
	 */
	public short roomCount;
	public String orderId;
	public String cityId;
	public String cityName;
	public String hotelId;
	public String hotelName;
	public String currency;
	public String hotelNameEn;
	public String roomTypeName;
	public int tcMemberId;
	public String hotelPhone;
	public String stateCode;
	public int orderSource; // 渠道
	public int payment;// 支付方式
	public boolean hourRoomOrder;// 钟点房
	public boolean isGat;// 港澳台

	public long countDown; // 未付款订单，剩多长时间
	public long baseCountTime;  //服务器时间戳
	public String countDownTips;
	// 订单列表显示 各种详细状态字段
	public RecentHotelOrderStatus hotelOrderStatus;
	public RecentOrderAndPayStatus orderAndPayStatus;

	public List<String> PayTypes;
    public String totalAmountNeedPay;

    public int regionType;
    public double payAmount;//真正支付金额

	/**
	 * 是否是酒店机票订单
	 */
	public boolean isHotelTicketOrder;
	/**
	 * 酒店机票描述 如：多一次出行可能
	 */
	public String ticketDesc;
	/**
	 * 酒店机票的ticketOrderId
	 */
	public String ticketOrderId;


	private BigDecimal sumPrice;//**酒店总价格**
	public RecentOrderBackOrDiscount backOrDiscount;//**酒店折扣、返现、立减信息**
	public boolean isVouchInsurance;//**酒店是否有保障险信息**
	public Integer paymentFlowType;//（0:预付 1:现付 2:闪住）
	// 保障险字段
	public String vouchSet;
    public BigDecimal insurancePrice;//**保险金额**

	public RecommendedReservation recommendedReservation;//**低价提示配置**
	public RecentResellInfo recentResellInfo;//**二次销售**

}
