package com.velralio.hotel.activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionProductInfo;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DedicatedInvoiceItem;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.tInvoiceParam.CompanyRegisterInfo;
import com.velralio.hotel.entity.tInvoiceParam.HotelInvoiceRequest;
import com.velralio.hotel.entity.tInvoiceParam.InvContent;
import com.velralio.hotel.entity.tInvoiceParam.InvTitle;
import com.velralio.hotel.entity.tInvoiceParam.MailAddress;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
        IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {
    public HotelOrderSubmitParam submitParam;       //提单参数
    private Map<String, Object> extraParamMap;
    private GenerateHotelOrderResp generateOrderResp;
    private MyElongInvoiceTitleEntity invoiceTitle;
    private MyElongInvoiceAddressEntity invoiceAddress;
    private CustomerInvoice customerInvoice;
    public int holdingTimeIndex = -1;       //到店时间选项的索引，默认为-1
    private int arriveTimeMode = 0;
    private boolean needInvoice = true;
    String contentCode = "";
    String companyId = "";
    /**
     * One request object is reused across invoice results; each accepted result overwrites its
     * fields.
     */
    HotelInvoiceRequest invoiceRequest = new HotelInvoiceRequest();
    public PriceModelInfo priceModelInfo;

    public HotelOrderFillinPriceFunction priceFunction;
    //附加产品（季卡）
    public HotelOrderFillinAdditionFunction additionFunction;

    private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;

    // 时区计算类
    public IHotelTimeZoneService timeZoneService;

    private void handleRoomNightPromotionFailure(ElongRequest request) {
        ((Integer) request.getRequestOption().getTag()).intValue();

        // The failure dialog appears only when no promotion response has been loaded yet. With an
        // earlier response kept, retrying just ends.
        if (priceFunction.getPromotionResp() == null) {
            DialogUtils.showConfirmDialog(this, null, getString(R.string.ih_hotel_fillin_promotioninfo_fail),
                    R.string.ih_str_back, R.string.ih_hotel_fillin_booking_again, new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            // A choice of -2 reloads the promotion as a retry. Any other choice
                            // ends retrying and is passed on to the fail handler.
                            if (which == -2) {
                                HotelOrderActivity.this.loadRoomNightPromotion(true, 1, true, new boolean[0]);
                            } else {
                                HotelOrderActivity.this.setRetrying(false);
                                HotelOrderActivity.this.handlePromotionFailDialog(which);
                            }
                        }
                    });
        } else {
            setRetrying(false);
        }
    }

    /**
     * 费用明细->发票点击以后，获取发票返回的结果
     */
    private void handleInvoiceResult(Intent data) {
        // Expects the result Intent to carry an "invoiceInfo" bundle.
        Bundle invoiceInfo = data.getBundleExtra("invoiceInfo");
        needInvoice = invoiceInfo.getBoolean("isNeedInvoice");
        // 是否需要开发票 ,设置给提单 对象
        submitParam.IsNeedInvoice = needInvoice;
        invoiceRequest.isNeedInvoice = needInvoice;
        // Any earlier invoice is dropped first, so a declined or rebuilt invoice never keeps stale
        // data.
        if (customerInvoice != null) {
            customerInvoice = null;
        }

        if (needInvoice) {
            invoiceRequest.invType = invoiceInfo.getString("invType");
            invoiceRequest.invoiceTypeExtend = invoiceInfo.getString("invoiceTypeExtend");
            invoiceRequest.mobile = invoiceInfo.getString("mobile");
            invoiceRequest.email.email = invoiceInfo.getString("email");
            invoiceRequest.deliverFee = invoiceInfo.getString("deliverFee");

            Bundle invTitle = invoiceInfo.getBundle("invTitle");
            // Sub-objects are always recreated, even when their bundle is missing, so the reads
            // below never hit null. Their fields simply stay null.
            invoiceRequest.invTitle = new InvTitle();
            if (invTitle != null) {
                invoiceRequest.invTitle.invoiceId = invTitle.getString("invoiceId");
                invoiceRequest.invTitle.title = invTitle.getString("title");
                invoiceRequest.invTitle.type = invTitle.getString("type");
                invoiceRequest.invTitle.taxpayerNum = invTitle.getString("taxpayerNum");
            }

            Bundle invContent = invoiceInfo.getBundle("invContent");
            invoiceRequest.invContent = new InvContent();
            if (invContent != null) {
                invoiceRequest.invContent.code = invContent.getString("code");
                invoiceRequest.invContent.content = invContent.getString("content");
                invoiceRequest.invContent.companyId = invContent.getString("companyId");
                invoiceRequest.invContent.invoiceType = invContent.getStringArrayList("invoiceType");
            }

            // Kept from the content section and null when that bundle was missing.
            contentCode = invoiceRequest.invContent.code;
            companyId = invoiceRequest.invContent.companyId;

            Bundle mailAddresss = invoiceInfo.getBundle("mailAddress");
            invoiceRequest.mailAddress = new MailAddress();
            if (mailAddresss != null) {
                invoiceRequest.mailAddress.reciverName = mailAddresss.getString("reciverName");
                invoiceRequest.mailAddress.reciverMobileNumber = mailAddresss.getString("reciverMobileNumber");
                invoiceRequest.mailAddress.reciverStreetAddress = mailAddresss.getString("reciverStreetAddress");
                invoiceRequest.mailAddress.reciverCityName = mailAddresss.getString("reciverCityName");
                invoiceRequest.mailAddress.reciverDistrictName = mailAddresss.getString("reciverDistrictName");
                invoiceRequest.mailAddress.reciverProvinceName = mailAddresss.getString("reciverProvinceName");
                invoiceRequest.mailAddress.reciverProvinceID = mailAddresss.getString("reciverProvinceId");
                invoiceRequest.mailAddress.id = mailAddresss.getString("id");
                invoiceRequest.mailAddress.reciverCityID = mailAddresss.getString("reciverCityID");
                invoiceRequest.mailAddress.reciverDistrictID = mailAddresss.getString("reciverDistrictID");
            }

            Bundle companyRegisterInfo = invoiceInfo.getBundle("companyRegisterInfo");
            invoiceRequest.companyRegisterInfo = new CompanyRegisterInfo();
            if (companyRegisterInfo != null) {
                invoiceRequest.companyRegisterInfo.bank = companyRegisterInfo.getString("bank");
                invoiceRequest.companyRegisterInfo.account = companyRegisterInfo.getString("account");
                invoiceRequest.companyRegisterInfo.address = companyRegisterInfo.getString("address");
                invoiceRequest.companyRegisterInfo.telephone = companyRegisterInfo.getString("telephone");
            }

            customerInvoice = new CustomerInvoice();
            customerInvoice.electronicInvoiceEmail = invoiceRequest.email.email;
            customerInvoice.invoiceTitle = invoiceRequest.invTitle.title;
            customerInvoice.type = invoiceRequest.invContent.content;
            // The contact phone prefers the invoice mobile and falls back to the mail receiver's
            // mobile.
            if (StringUtils.isNotEmpty(invoiceRequest.mobile)) {
                customerInvoice.phone = invoiceRequest.mobile;
            } else {
                customerInvoice.phone = invoiceRequest.mailAddress.reciverMobileNumber;
            }
            customerInvoice.provinceId = invoiceRequest.invTitle.invoiceId;
            // An empty extend type counts as 0. The value must otherwise be an integer string, or
            // Integer.valueOf throws.
            int invoiceTypeExtend = StringUtils.isNotEmpty(invoiceRequest.invoiceTypeExtend) ? Integer.valueOf(invoiceRequest.invoiceTypeExtend) : 0;
            customerInvoice.setInvoiceType(invoiceTypeExtend);
            // The title type must arrive as a numeric string; Integer.valueOf throws on null or
            // non-digits.
            customerInvoice.userType = Integer.valueOf(invoiceRequest.invTitle.type);
            customerInvoice.ITIN = invoiceRequest.invTitle.taxpayerNum;
            customerInvoice.receiver = invoiceRequest.mailAddress.reciverName;
            customerInvoice.province = invoiceRequest.mailAddress.reciverProvinceName;
            customerInvoice.city = invoiceRequest.mailAddress.reciverCityName;
            customerInvoice.address = invoiceRequest.mailAddress.reciverStreetAddress;
            customerInvoice.district = invoiceRequest.mailAddress.reciverDistrictName;
            customerInvoice.cityId = invoiceRequest.mailAddress.reciverCityID;
            customerInvoice.districtId = invoiceRequest.mailAddress.reciverDistrictID;

            // The fee is parsed as a whole number, so a string like "10.5" throws. "10" gives
            // amount 10 with fee type 1, and an empty fee gives 0 with type 0.
            int deliverFee = StringUtils.isNotEmpty(invoiceRequest.deliverFee) ? Integer.valueOf(invoiceRequest.deliverFee) : 0;
            customerInvoice.delieverFeeAmount = new BigDecimal(deliverFee);
            if (deliverFee > 0) {
                customerInvoice.delieverFeeType = 1;
            } else {
                customerInvoice.delieverFeeType = 0;
            }

            // 专票信息设置
            if (invoiceTypeExtend == 2) {
                // Type 2 (dedicated invoice) expects the companyRegisterInfo bundle to be present,
                // because it is read here without the null check used above.
                invoiceRequest.companyRegisterInfo.bank = companyRegisterInfo.getString("bank");
                invoiceRequest.companyRegisterInfo.account = companyRegisterInfo.getString("account");
                invoiceRequest.companyRegisterInfo.address = companyRegisterInfo.getString("address");
                invoiceRequest.companyRegisterInfo.telephone = companyRegisterInfo.getString("telephone");
                DedicatedInvoiceItem dedicatedInfo = new DedicatedInvoiceItem();
                dedicatedInfo.registerPhoneNum = invoiceRequest.companyRegisterInfo.telephone;
                dedicatedInfo.taxRegisterBank = invoiceRequest.companyRegisterInfo.bank;
                dedicatedInfo.registerBankNum = invoiceRequest.companyRegisterInfo.account;
                dedicatedInfo.sHotelAddress = invoiceRequest.companyRegisterInfo.address;
                dedicatedInfo.taxPayerNum = invoiceRequest.invTitle.taxpayerNum;
                customerInvoice.setDedicatedInvoiceInfo(dedicatedInfo);

            }
            // The delivery fee must be stored before refreshPrice at the end of this method, which
            // reads it into the totals.
            priceModelInfo.setInvoiceFeeAmount(getDeliveryFee(customerInvoice));
            if (customerInvoice != null) {
                if (customerInvoice.getDelieverTypeInfos() != null) {
                    customerInvoice.getDelieverTypeInfos();
                }
                com.velralio.hotel.entity.CustomerInvoice = customerInvoice;
                invoiceServiceFunction.updateInvoice(customerInvoice, null);
            } else {
                invoiceServiceFunction.resetInvoice();
            }
        } else {
            com.velralio.hotel.entity.CustomerInvoice = null;
            invoiceTitle = null;
            invoiceAddress = null;
            // Declining an invoice zeroes the fee so the refreshed price drops the delivery
            // charge.
            priceModelInfo.setInvoiceFeeAmount(0.0);
            invoiceServiceFunction.resetInvoice();
        }
        // Runs on both branches so the totals always match the new invoice choice.
        priceFunction.refreshPrice(false);
    }

    public void prepareVouchMoney(HotelOrderSubmitParam submitParam) {
        // A pay amount from a generated order wins over every local rule. Without one, a zero
        // VouchMoney stays zero.
        if (this.generateOrderResp != null && this.generateOrderResp.getPayAmount() > 0) {
            submitParam.VouchMoney = this.generateOrderResp.getPayAmount();
        } else if (submitParam.VouchMoney > 0 && submitParam.PayType == 0 && submitParam.VouchSetType == 8) {
            // 担保单：担保金额加上取消险与意外险的金额
            submitParam.VouchMoney = submitParam.VouchMoney + priceModelInfo.getCancelInsuranceSelectPrice()
                    + priceModelInfo.getElongCancelInsuranceSelectPrice()
                    + priceModelInfo.getAccidentInsuranceSelectPrice();
        } else if (submitParam.VouchMoney > 0 && submitParam.PayType == 1) {

            // 预付单：担保金额为订单总金额
            submitParam.VouchMoney = getPriceTotal();
        }
        if (submitParam.getContinueInfo() != null) {
            // Continue action type 1 submits without the promotion lists, so both are cleared
            // after the amount is settled.
            if (submitParam.getContinueInfo().getActionType() == 1) {
                submitParam.setGroupProductUsePromotions(null);
                submitParam.setShowPromotionTypeList(null);
            }
        }
    }

    /**
     * 按到店时间类型设置提单的到店时间参数
     */
    public void setArriveTimeParams(HotelOrderSubmitParam submitParam, boolean isThumbnail, int timeType) {
        // Type 0 copies the selected holding option and type 1 fills qunarArriveTime with today's
        // default. Any other type leaves the param untouched.
        int receivesType = HotelOrderFillinUtils.getArriveTimeReceiveType(submitParam, isThumbnail, timeType, arriveTimeMode);
        if (receivesType == 0) {
            // An index of -1 means nothing is selected, and the arrive-time fields keep their
            // previous values. Any other index must be within HoldingTimeOptions.
            if (HotelOrderFillinUtils.hasHoldingTimeOptions(submitParam.RoomInfo) && holdingTimeIndex >= 0) {
                List<HoldingTimeItem> items = submitParam.RoomInfo.HoldingTimeOptions;
                // A single "right now only" option is applied only while the immediate checkbox is
                // checked. In that case holdingTimeIndex has to be 0.
                if (items.size() == 1 && items.get(0) != null && items.get(0).isOnlyRightNowArray()) {
                    CheckedTextView imBtn = (CheckedTextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_checkbox);
                    if (imBtn.isChecked()) {
                        HoldingTimeItem holdingItem = items.get(holdingTimeIndex);
                        submitParam.ArriveTimeEarly = getArriveTimeEarly(holdingItem);
                        submitParam.ArriveTimeLate = holdingItem.ArriveTimeLate;
                        submitParam.ArriveTimeLateShow = holdingItem.ShowTime;
                        submitParam.setIsrightNowArray(holdingItem.isIsrightNowArray());
                    }
                } else {
                    HoldingTimeItem holdingItem = items.get(holdingTimeIndex);
                    submitParam.ArriveTimeEarly = getArriveTimeEarly(holdingItem);
                    submitParam.ArriveTimeLate = holdingItem.ArriveTimeLate;
                    submitParam.ArriveTimeLateShow = holdingItem.ShowTime;
                    submitParam.setIsrightNowArray(holdingItem.isIsrightNowArray());
                }
            }
        } else if (receivesType == 1) {
            List<String> qunarTime = new ArrayList<>();
            // Order matters: early first, then late, both taken from the same default option.
            qunarTime.add(HotelOrderFillinUtils.getDefaultHoldingTime(submitParam.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly);
            qunarTime.add(HotelOrderFillinUtils.getDefaultHoldingTime(submitParam.RoomInfo.DefaultOptionsForToday).ArriveTimeLate);
            submitParam.qunarArriveTime = qunarTime;
        }
    }

    public void setExtraParamMap(Map<String, Object> extralse) {
        this.extraParamMap = extralse;
    }

    private String getArriveTimeEarly(HoldingTimeItem holdingTime) {
        String earlyTime = holdingTime.ArriveTimeEarly;

        if (TextUtils.isEmpty(earlyTime)) {
            if (!TextUtils.isEmpty(holdingTime.ArriveTimeLate)) {
                Calendar arriveLate = HotelUtils.parseCalendar(holdingTime.ArriveTimeLate);
                // With no early time, the window is derived from the late time minus 6 hours and 1
                // minute. A late time of 20:00 gives 13:59. If both times are empty, the empty
                // value is returned unchanged.
                arriveLate.add(Calendar.HOUR_OF_DAY, -6);
                arriveLate.add(Calendar.MINUTE, -1);
                earlyTime = HotelUtils.formatCalendar(arriveLate);
            }
        }
        return earlyTime;
    }

    public void checkSeasonCardProduct(ProductPromotionInRoomNightResp productPromotionInRoomNightResp) {
        //检测是否有季卡产品
        boolean scratchCard = false;
        if (productPromotionInRoomNightResp.getAdditionProducts() != null
                && productPromotionInRoomNightResp.getAdditionProducts().size() > 0) {
            for (int i = 0; i < productPromotionInRoomNightResp.getAdditionProducts().size(); i++) {
                AdditionProductItem item = productPromotionInRoomNightResp.getAdditionProducts().get(i);

                // Only the first season-card item is loaded, and the kind code is compared
                // case-insensitively. A null or empty list counts as none.
                if (item != null && "SeasonCardKind".equalsIgnoreCase(item.getProductKindCode())) {

                    loadSeasonCardProduct(item.getProductCode(), item.getProductKindCode());
                    scratchCard = true;
                    break;
                }
            }
        }


        // Clears the addition product when no season card is offered, so one from an earlier
        // response does not linger.
        if (!scratchCard) {
            additionFunction.updateAdditionProduct((AdditionProductItem) null, (AdditionProductInfo) null);
        }
    }

    private HotelOrderSubmitParam buildSubmitParam(GetHotelProductsByRoomTypeResp getHotelProductsByRoomTypeResp) {
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        // The response must hold at least one product; the first one becomes the room. Its room
        // group is set on both the param and the room.
        param.RoomInfo = (Room) getHotelProductsByRoomTypeResp.getProducts().get(0);
        param.RoomGroupInfo = getHotelProductsByRoomTypeResp.getRoomInfo();
        param.RoomInfo.setRoomGroupInfo(getHotelProductsByRoomTypeResp.getRoomInfo());
        Room curRoom = param.RoomInfo;
        //设置二手房
        if (curRoom.getIsResaleProduct()) {
            param.pageType = 2; //二手房
            // Resale products book exactly the room's minimum stock and keep the source order id.
            param.RoomCount = curRoom.getMinStocks();
            param.ResaleSrcOrderId = curRoom.getResaleSrcOrderId();
        } else {
            param.pageType = 0;
        }
        // Hotel and stay context is copied from the current submitParam, so that field must
        // already be set.
        param.Header = submitParam.Header;
        param.SearchTraceID = submitParam.SearchTraceID;
        param.pageOpenEvent = submitParam.pageOpenEvent;
        param.orderEntrance = submitParam.orderEntrance;
        param.cityId = submitParam.cityId;
        param.CityName = submitParam.CityName;
        param.HotelId = submitParam.HotelId;
        param.HotelName = submitParam.HotelName;
        param.HotelAdress = submitParam.HotelAdress;
        param.Latitude = submitParam.Latitude;
        param.Longitude = submitParam.Longitude;
        param.ArriveDate = submitParam.ArriveDate;
        param.LeaveDate = submitParam.LeaveDate;
        param.star = submitParam.star;
        param.promotionType = submitParam.promotionType;
        param.RoomTypeId = submitParam.RoomTypeId;
        param.roomTypeName = submitParam.roomTypeName;
        param.commentPoint = submitParam.commentPoint;
        param.commentScore = submitParam.commentScore;
        param.commentDes = submitParam.commentDes;
        param.IsAroundSale = submitParam.IsAroundSale;
        param.setIsFiveToOneHotel(submitParam.IsFiveToOneHotel());
        param.setSearchEntranceId(submitParam.getSearchEntranceId());
        param.setSearchActivityId(submitParam.getSearchActivityId());
        return param;
    }

    public String getArriveDateTime(boolean isLowTime) {
        return DateTimeUtils.getReserveTime(3, submitParam.ArriveDate, isLowTime, timeZoneService);
    }

    private boolean handleCashBackResponse(HotelAPI api, JSONObject obj) {
        if (api == null) {
            return false;
        }
        // Returns true only for getCashBackCard, telling the caller the response was consumed. A
        // null api is never consumed.
        switch (api) {
            case getCashBackCard:
                onGetCashback(obj);
                return true;
        }
        return false;
    }

    //获取返现领取结果
    private void onGetCashback(JSONObject obj) {
        onGetCashback(obj, null);
    }

    //获取返现领取结果
    private void onGetCashback(JSONObject obj, Exception ex) {
        if (null != obj) {
            LogUtil.logDebug("gqs_log", "onGetCashback   " + obj);
            obj.getString("ErrorCode");
            String errorMessage = obj.getString("ErrorMessage");
            // fastjson returns a Boolean here, so a response without IsError fails on unboxing.
            boolean isError = obj.getBoolean("IsError");

            // The success toast shows only when IsError is false. Otherwise the server's
            // ErrorMessage is shown.
            if (!isError) {
                ToastUtil.show("领取成功");
            } else {
                ToastUtil.show(errorMessage);
            }

            setCashBackVisibility(8);
        } else if (null != ex) {
            ToastUtil.show(ex.getMessage());
        }
    }
}
