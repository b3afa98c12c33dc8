package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelOrderCostData implements Serializable {
    public double accidentInsurancePrice;
    public String accidentInsuranceTitle;
    public double additionCouponFee;
    public double additionPrice;
    public String additionTitle;
    public double cancelInsuranceCash;
    public String cancelInsuranceName;
    public String ctripSummaryList;
    public String Currency;
    public String dayPrices;
    public double delieverFeeAmount;
    public String extraFeeDesc;
    public FeePromotionDetails feePromotionDetails;
    public double giftVoucherFee;
    public double givingMileageFee;
    public boolean isForeign;
    public boolean isHotelTicketProduct;
    public boolean isHourRoom;
    public boolean isPrepayRoom;
    public Meals meals;
    public String mileageFreeRoomName;
    public double mileangeToCashPrice;
    public double priceClaimFee;
    public int roomCount;
    public HotelOrderFee roomCouponFee;
    public int roomNight;
    public double seasonCardFee;
    public HotelOrderFee taxFee;
    public String totalPriceRMB;
    public String totalPriceWithCurrency;
    public double totalRoomPriceRMB;
    public double totalRoomPriceWithCurrency;
    public double vouchMoney;
    public double vouchMoneyForeign;
}
