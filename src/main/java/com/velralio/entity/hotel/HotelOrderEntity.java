package com.velralio.entity.hotel;

import com.velralio.entity.NewOrderStatusActionsListEntity;
import java.io.Serializable;

public class HotelOrderEntity implements Serializable {
    private String activityType;
    private int applyCouponStatus;
    private String arriveDate;
    private HotelOrderEntity.BackOrDiscount backOrDiscount;
    public String bookableCreditCard;
    private String busDestCityName;
    private String busNumber;
    private String busStartCityName;
    private String busStartStationName;
    private String busStartTime;
    private String busType;
    private String cancelPolicyDesc;
    public String cashForeignCurrency;
    public double cashForeignTotalPrice;
    private String checkIn4IHotel;
    private String checkOut4IHotel;
    private String cityName;
    private String clientStatusDesc;
    private String currency;
    private String destStationName;
    private int elongOrderFlag;
    private String endStationName;
    private int feedbackStatus;
    private String feedbackStatusDesc;
    private int globalHotelOrderFrom;
    private String gorderId;
    private String hotelId;
    private String hotelName;
    private String hotelNameCN;
    private String hotelNameEn;
    private String hotelPhone;
    private boolean isNeedCoordinatesInfo;
    private boolean isNewFlow;
    private String leaveDate;
    private NewOrderStatusActionsListEntity newOrderStatus;
    private int nightsNum;
    private String notifyUrl;
    public String orderErrorDesc;
    private String orderId;
    private long orderNo;
    private int orderType;
    private String OTAProductSourceName;
    private String payAmount;
    private int payment;
    public int payTypeDesc;
    public String playDate;
    private String roomCount;
    private String roomTypeName;
    public String sceneryName;
    private String seatTypeName;
    private String startStationName;
    private String stateCode;
    private double sumPrice;
    private String ticketNum;
    private String tradeNo;
    private String trainNumber;
    private String trainStartTime;
    private String trainStopTime;
    private String vouchSetCode;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getApplyCouponStatus() {
        return applyCouponStatus;
    }

    public void setApplyCouponStatus(int applyCouponStatus) {
        this.applyCouponStatus = applyCouponStatus;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public HotelOrderEntity.BackOrDiscount getBackOrDiscount() {
        return backOrDiscount;
    }

    public void setBackOrDiscount(HotelOrderEntity.BackOrDiscount backOrDiscount) {
        this.backOrDiscount = backOrDiscount;
    }

    public String getBusDestCityName() {
        return busDestCityName;
    }

    public void setBusDestCityName(String busDestCityName) {
        this.busDestCityName = busDestCityName;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getBusStartCityName() {
        return busStartCityName;
    }

    public void setBusStartCityName(String busStartCityName) {
        this.busStartCityName = busStartCityName;
    }

    public String getBusStartStationName() {
        return busStartStationName;
    }

    public void setBusStartStationName(String busStartStationName) {
        this.busStartStationName = busStartStationName;
    }

    public String getBusStartTime() {
        return busStartTime;
    }

    public void setBusStartTime(String busStartTime) {
        this.busStartTime = busStartTime;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getCancelPolicyDesc() {
        return cancelPolicyDesc;
    }

    public void setCancelPolicyDesc(String cancelPolicyDesc) {
        this.cancelPolicyDesc = cancelPolicyDesc;
    }

    public String getCheckIn4IHotel() {
        return checkIn4IHotel;
    }

    public void setCheckIn4IHotel(String checkIn4IHotel) {
        this.checkIn4IHotel = checkIn4IHotel;
    }

    public String getCheckOut4IHotel() {
        return checkOut4IHotel;
    }

    public void setCheckOut4IHotel(String checkOut4IHotel) {
        this.checkOut4IHotel = checkOut4IHotel;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getClientStatusDesc() {
        return clientStatusDesc;
    }

    public void setClientStatusDesc(String clientStatusDesc) {
        this.clientStatusDesc = clientStatusDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDestStationName() {
        return destStationName;
    }

    public void setDestStationName(String destStationName) {
        this.destStationName = destStationName;
    }

    public int getElongOrderFlag() {
        return elongOrderFlag;
    }

    public void setElongOrderFlag(int elongOrderFlag) {
        this.elongOrderFlag = elongOrderFlag;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getFeedbackStatusDesc() {
        return feedbackStatusDesc;
    }

    public void setFeedbackStatusDesc(String feedbackStatusDesc) {
        this.feedbackStatusDesc = feedbackStatusDesc;
    }

    public int getGlobalHotelOrderFrom() {
        return globalHotelOrderFrom;
    }

    public void setGlobalHotelOrderFrom(int globalHotelOrderFrom) {
        this.globalHotelOrderFrom = globalHotelOrderFrom;
    }

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelNameCN() {
        return hotelNameCN;
    }

    public void setHotelNameCN(String hotelNameCN) {
        this.hotelNameCN = hotelNameCN;
    }

    public String getHotelNameEn() {
        return hotelNameEn;
    }

    public void setHotelNameEn(String hotelNameEn) {
        this.hotelNameEn = hotelNameEn;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public void setHotelPhone(String hotelPhone) {
        this.hotelPhone = hotelPhone;
    }

    public boolean isIsNeedCoordinatesInfo() {
        return isNeedCoordinatesInfo;
    }

    public void setIsNeedCoordinatesInfo(boolean isNeedCoordinatesInfo) {
        this.isNeedCoordinatesInfo = isNeedCoordinatesInfo;
    }

    public boolean getIsNewFlow() {
        return isNewFlow;
    }

    public void setIsNewFlow(boolean isNewFlow) {
        this.isNewFlow = isNewFlow;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public NewOrderStatusActionsListEntity getNewOrderStatus() {
        return newOrderStatus;
    }

    public void setNewOrderStatus(NewOrderStatusActionsListEntity newOrderStatus) {
        this.newOrderStatus = newOrderStatus;
    }

    public int getNightsNum() {
        return nightsNum;
    }

    public void setNightsNum(int nightsNum) {
        this.nightsNum = nightsNum;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOTAProductSourceName() {
        return OTAProductSourceName;
    }

    public void setOTAProductSourceName(String OTAProductSourceName) {
        this.OTAProductSourceName = OTAProductSourceName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(String trainStartTime) {
        this.trainStartTime = trainStartTime;
    }

    public String getTrainStopTime() {
        return trainStopTime;
    }

    public void setTrainStopTime(String trainStopTime) {
        this.trainStopTime = trainStopTime;
    }

    public String getVouchSetCode() {
        return vouchSetCode;
    }

    public void setVouchSetCode(String vouchSetCode) {
        this.vouchSetCode = vouchSetCode;
    }

    public static class BackOrDiscount implements Serializable {
        private int backMoney;
        private double discountMoney;

        public int getBackMoney() {
            return backMoney;
        }

        public void setBackMoney(int backMoney) {
            this.backMoney = backMoney;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }
    }
}
