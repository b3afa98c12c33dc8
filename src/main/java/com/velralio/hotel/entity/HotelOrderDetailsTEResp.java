package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailsTEResp implements Serializable {
    public AdditionProductGather additionProductGather;
    public List<AdditionProductDetail> addtionProductDetailList;
    public String applyChangeCancelTip;
    public String ArriveDate;
    private HotelOrderDetailsTEResp.BackOrDiscount backOrDiscount;
    public String BedTypeNotes;
    public String breakfastNotes;
    private HotelOrderDetailsTEResp.ButtonStatusDescUnifyInfo buttonStatusDescUnifyInfo;
    private String buyRoomCoupon;
    public String Cancelable;
    public boolean canInteroperation;
    public CheckInModuleInfo checkInModuleInfo;
    public String CityName;
    public ClientStatus ClientStatus;
    public String confirmUrl;
    public HotelOrderDetailsTEResp.ContactorNew contactorNew;
    public String correctMistake;
    public long countDown;
    public String countDownTips;
    public String CreateTime;
    public String creditChannelId;
    public List<CtripDiscountInfo> ctripDiscountInfoList;
    public String Currency;
    public EntitlementInfoDTO entitlementOrderInfo;
    public Double ExchangedSumPrice;
    public Double ExchangeRate;
    public String[] googletudeInfo;
    public ArrayList<HotelOrderGuest> Guests;
    public boolean hiddenFeeDetail;
    public String HotelAddress;
    public String hotelAddressEn;
    public String HotelId;
    public String HotelName;
    public String hotelNameEn;
    public String HotelPhone;
    public List<OrderInsurance> insuranceList;
    public boolean internationalOrder;
    public HotelInvoiceInfoList InvoiceInfoList;
    public boolean isBooking;
    public boolean IsBookingFromApartmentChannel;
    public boolean IsHourRoomOrder;
    public int isNewPaymentFlow;
    public boolean isVouchInsurance;
    public String LeaveDate;
    public Meals meals;
    private List<ModuleSort> modulesSequence;
    public String MRoomTypeId;
    public String MRoomTypeName;
    public String notifyUrl;
    public OrderFeeDesc orderFeeDesc;
    public int orderFrom;
    public String orderFromCode;
    public long OrderNo;
    public int orderOrigin;
    public OrderRefundInfo orderRefundInfo;
    public String orderRewardTips;
    public String payAmount;
    public int Payment;
    public int paymentFlowType;
    public List<HotelOrderDetailsTEResp.PayType> payTypes;
    public HotelOrderDetailsTEResp.PreInvoiceInfo preInvoiceInfo;
    public String PrepayRule;
    public String promotionRightsTips;
    public int RatePlanId;
    public String ratePlanSubtitle;
    public ResellInfo resellInfo;
    public int RoomCount;
    public String RoomTypeId;
    public String RoomTypeName;
    public String StateCode;
    public double SumPrice;
    public int supplierId;
    public HotelOrderDetailsTEResp.TQuestionList tQuestionList;
    public String tradeNo;
    public boolean turnToInternational;
    private String useRoomCoupon;
    public Double VouchMoney;
    public String VouchRule;
    public String VouchSetCode;
    public WeChatDiscountCardInfo weChatDiscountCardInfo;
    public String wxOrderDesc;

    public HotelOrderDetailsTEResp.BackOrDiscount getBackOrDiscount() {
        return backOrDiscount;
    }

    public void setBackOrDiscount(HotelOrderDetailsTEResp.BackOrDiscount backOrDiscount) {
        this.backOrDiscount = backOrDiscount;
    }

    public HotelOrderDetailsTEResp.ButtonStatusDescUnifyInfo getButtonStatusDescUnifyInfo() {
        return buttonStatusDescUnifyInfo;
    }

    public void setButtonStatusDescUnifyInfo(HotelOrderDetailsTEResp.ButtonStatusDescUnifyInfo buttonStatusDescUnifyInfo) {
        this.buttonStatusDescUnifyInfo = buttonStatusDescUnifyInfo;
    }

    public String isBuyRoomCoupon() {
        return buyRoomCoupon;
    }

    public void setBuyRoomCoupon(String buyRoomCoupon) {
        this.buyRoomCoupon = buyRoomCoupon;
    }

    /** The guests' names, joined by commas. */
    public String getGuestStringList() {
        return getGuestString(",");
    }

    /** The guests' names, joined by separator; empty without guests. */
    public String getGuestString(String separator) {
        StringBuilder names = new StringBuilder();
        if (Guests != null) {
            for (HotelOrderGuest guest : Guests) {
                if (guest == null || guest.Name == null || guest.Name.isEmpty()) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(separator);
                }
                names.append(guest.Name);
            }
        }
        return names.toString();
    }

    public List<ModuleSort> getModulesSequence() {
        return modulesSequence;
    }

    public void setModulesSequence(List<ModuleSort> modulesSequence) {
        this.modulesSequence = modulesSequence;
    }

    public String isUseRoomCoupon() {
        return useRoomCoupon;
    }

    public void setUseRoomCoupon(String useRoomCoupon) {
        this.useRoomCoupon = useRoomCoupon;
    }

    public static class BackOrDiscount implements Serializable {
        private double discountMoney;

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }
    }

    public static class ButtonStatusDescUnifyInfo implements Serializable {
        private List<OrderDetailButton> buttonList;
        private OrderDetailClientStatus clientStatus;

        public List<OrderDetailButton> getButtonList() {
            return buttonList;
        }

        public void setButtonList(List<OrderDetailButton> buttonList) {
            this.buttonList = buttonList;
        }

        public OrderDetailClientStatus getClientStatus() {
            return clientStatus;
        }

        public void setClientStatus(OrderDetailClientStatus clientStatus) {
            this.clientStatus = clientStatus;
        }
    }

    public static class ContactorNew implements Serializable {
        private HotelOrderDetailsTEResp.ContactorNew.MobileNumber mobileNumber;
        private String name;

        public HotelOrderDetailsTEResp.ContactorNew.MobileNumber getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(HotelOrderDetailsTEResp.ContactorNew.MobileNumber mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class MobileNumber implements Serializable {
            private String number;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }

    public static class PayType implements Serializable {
    }

    public static class PreInvoiceInfo implements Serializable {
        public boolean isShowPreInvoiceModule;
        public HotelOrderDetailsTEResp.PreInvoiceInfo.PreInvoiceAction preInvoiceAction;

        public static class PreInvoiceAction implements Serializable {
            public String actionDesc;
            public String actionName;
            public int actionStatus;
            public String actionTips;
        }
    }

    public static class TQuestionList implements Serializable {
        public HotelOrderDetailsTEResp.TQuestionList.OnlineService onlineService;

        public static class OnlineService implements Serializable {
            public String jumpUrl;
            public String title;
        }
    }
}
