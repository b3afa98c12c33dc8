package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class HotelResaleOrderListResponse implements Serializable {

    public static class ResaleOrderDetailResp implements Serializable {
        private List<OrderStatusAction> actions;
        private Date arriveDate;
        private String closeResaleDateTip;
        private BigDecimal commision;
        private BigDecimal income;
        private Date leaveDate;
        private String MHotelID;
        private String MHotelName;
        private String nightNum;
        private String orderId;
        private Integer resaleAmount;
        private String resaleStatusColorHex;
        private String resaleStatusDesc;
        private String roomNum;
        private String roomTypeName;

        public List<OrderStatusAction> getActions() {
            return actions;
        }

        public void setActions(List<OrderStatusAction> actions) {
            this.actions = actions;
        }

        public Date getArriveDate() {
            return arriveDate;
        }

        public void setArriveDate(Date arriveDate) {
            this.arriveDate = arriveDate;
        }

        public String getCloseResaleDateTip() {
            return closeResaleDateTip;
        }

        public void setCloseResaleDateTip(String closeResaleDateTip) {
            this.closeResaleDateTip = closeResaleDateTip;
        }

        public BigDecimal getCommision() {
            return commision;
        }

        public void setCommision(BigDecimal commision) {
            this.commision = commision;
        }

        public BigDecimal getIncome() {
            return income;
        }

        public void setIncome(BigDecimal income) {
            this.income = income;
        }

        public Date getLeaveDate() {
            return leaveDate;
        }

        public void setLeaveDate(Date leaveDate) {
            this.leaveDate = leaveDate;
        }

        public String getMHotelID() {
            return MHotelID;
        }

        public void setMHotelID(String MHotelID) {
            this.MHotelID = MHotelID;
        }

        public String getMHotelName() {
            return MHotelName;
        }

        public void setMHotelName(String MHotelName) {
            this.MHotelName = MHotelName;
        }

        public String getNightNum() {
            return nightNum;
        }

        public void setNightNum(String nightNum) {
            this.nightNum = nightNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Integer getResaleAmount() {
            return resaleAmount;
        }

        public void setResaleAmount(Integer resaleAmount) {
            this.resaleAmount = resaleAmount;
        }

        public String getResaleStatusColorHex() {
            return resaleStatusColorHex;
        }

        public void setResaleStatusColorHex(String resaleStatusColorHex) {
            this.resaleStatusColorHex = resaleStatusColorHex;
        }

        public String getResaleStatusDesc() {
            return resaleStatusDesc;
        }

        public void setResaleStatusDesc(String resaleStatusDesc) {
            this.resaleStatusDesc = resaleStatusDesc;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public void setRoomTypeName(String roomTypeName) {
            this.roomTypeName = roomTypeName;
        }
    }
}
