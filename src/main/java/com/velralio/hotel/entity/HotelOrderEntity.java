package com.velralio.hotel.entity;

import com.velralio.entity.NewOrderStatusActionsListEntity;
import java.io.Serializable;

public class HotelOrderEntity implements Serializable {
    private String arriveDate;
    private long countDown;
    private String countDownTips;
    private String hotelName;
    public boolean isHotelTicketOrder;
    private boolean isHourRoomOrder;
    private boolean isNewFlow;
    private String leaveDate;
    private NewOrderStatusActionsListEntity newOrderStatus;
    public long orderParseTime;
    private String OTAProductSourceName;
    public OrderAndPayStatus OrderAndPayStatus;
    public ResellInfo resellInfo;
    private boolean resellOrder;
    private String roomTypeName;
    public int sourceFrom;
    public String ticketDesc;
    private String totalAmountNeedPay;

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getCountDownTips() {
        return countDownTips;
    }

    public void setCountDownTips(String countDownTips) {
        this.countDownTips = countDownTips;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public boolean isIsHourRoomOrder() {
        return isHourRoomOrder;
    }

    public void setIsHourRoomOrder(boolean isHourRoomOrder) {
        this.isHourRoomOrder = isHourRoomOrder;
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

    public String getOTAProductSourceName() {
        return OTAProductSourceName;
    }

    public void setOTAProductSourceName(String OTAProductSourceName) {
        this.OTAProductSourceName = OTAProductSourceName;
    }

    public boolean isResellOrder() {
        return resellOrder;
    }

    public void setResellOrder(boolean resellOrder) {
        this.resellOrder = resellOrder;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getTotalAmountNeedPay() {
        return totalAmountNeedPay;
    }

    public void setTotalAmountNeedPay(String totalAmountNeedPay) {
        this.totalAmountNeedPay = totalAmountNeedPay;
    }
}
