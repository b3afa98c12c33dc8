package com.velralio.hotel.activity;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.LocError;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DMPLog;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderContinueInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.InvoiceCustomerInfo;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.LimitingCondition;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductInvoiceMainCustomer;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.entity.WXqbBargain;
import com.velralio.hotel.request.GetVouchPrepayRuleReq;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

    /**
     * Shared with the fill-in helper functions, which read and write it during submit.
     */
    public HotelOrderSubmitParam submitParam;

    public HotelFillinInfo fillinInfo;

    public ProductPromotionInRoomNightResp productPromotion;

    private AdditionProductItem additionProduct;

    /**
     * Set once the addition product alert has been shown; it is never cleared in this class.
     */
    private boolean additionShown;

    /**
     * 特殊要求选中项索引
     */
    private int specialOptionIndex = 0;

    /**
     * 上一次选中的房间选项索引
     */
    private int pendingCount = 0;

    /**
     * Only compared with 0, and the result is passed on as a flag for arrival time handling.
     */
    private int arriveTimeMode2 = -1;

    /**
     * 特殊要求
     */
    public List<SpecialOption> specialOptions;

    public List<ProductInvoiceMainCustomer> productInvoiceCustomers;

    private Timer refreshTimer;

    private MyElongInvoiceTitleEntity invoiceTitle;

    private CustomerInvoice customerInvoice;

    public PriceModelInfo priceModelInfo;

    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;

    private HotelOrderFillinInitValidateFunction initValidateFunction;

    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;

    private HotelOrderFillinTicketFunction ticketFunction;

    public HotelOrderFillinTitleFunction titleFunction;

    public HotelOrderFillinPriceFunction priceFunction;

    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;

    public HotelOrderFillinAdditionFunction additionFunction;

    public HotelOrderFillinMileageFunction mileageFunction;

    public CreditPayCardFunction creditPayCardFunction;

    // ------------------------------------------------------------
    // Global Data
    // ------------------------------------------------------------

    int minRoomCount = 1;

    public int roomCount = 1;

    /**
     * -1 means no holding time option is selected.
     */
    public int holdingTimeIndex = -1;

    private int arriveTimeMode = 0;

    public boolean hasSelectedOption = false;

    String contentCode = "";

    String companyId = "";

    /**
     * Decides whether the vouch request may show the swipe-refresh state.
     */
    private boolean firstRequest = true;

    public boolean creditAuthorized = false;

    public boolean creditPreAuthEnabled = false;

    public boolean hasFreeMileageExchange = false;

    /**
     * While true, submits are marked as recommended rate plans.
     */
    private boolean isInitDone = false;

    /**
     * When true, a login refresh is ignored.
     */
    public boolean fillinLocked = false;


    // ------------------------------------------------------------
    // Timer
    // ------------------------------------------------------------

    private void startRefreshTimer(boolean isFirstTimeIntoView) {

        initLoadingDialog();

        long refreshIntervalTime = 0;
        if (fillinInfo != null && fillinInfo.limitingCondition != null) {
            LimitingCondition limitingCondition = fillinInfo.limitingCondition;
            refreshIntervalTime = limitingCondition.getRefreshIntervalTime();
        }

        // On the first entry into the view the first refresh waits one full interval; on later
        // starts it fires at once. The interval is in seconds, so 30 gives a first run after 30000
        // ms (or 0 ms) and then one every 30000 ms.
        long delay = isFirstTimeIntoView ? refreshIntervalTime * 1000 : 0;
        // A missing limiting condition or an interval of zero or less means no timer is created
        // and no automatic refresh happens.
        if (refreshIntervalTime > 0) {
            refreshTimer = new Timer();
            TimerTask refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, not the UI thread. The product is
                    // only re-requested while the page is resumed; otherwise only the loading
                    // dialog is set up again.
                    if (HotelOrderActivity.this.isResumed()) {
                        HotelOrderActivity.this.requestUniqueProduct(9);
                    } else {
                        HotelOrderActivity.this.initLoadingDialog();
                    }
                }
            };
            refreshTimer.schedule(refreshTask, delay, refreshIntervalTime * 1000);
        }
    }

    public void prepareOrderSubmit(boolean forceSubmit) {
        // A forced submit of a JinJiang product fills only the customer data and goes back to
        // validation. None of the fields below are written, and nothing is submitted from here.
        if (forceSubmit && submitParam.RoomInfo != null && submitParam.RoomInfo.getRatePlanInfo() != null && submitParam.RoomInfo.getRatePlanInfo().getJinJiangProduct()) {
            customerInfoFunction.fillSubmitParam(submitParam);
            validateInitial();
            return;
        }

        HotelOrderContinueInfo continueInfo = new HotelOrderContinueInfo();
        continueInfo.setActionType(0);
        WXqbBargain bargain = new WXqbBargain();
        bargain.setDiscountAmount(productPromotion.getCutdownAmount());
        // BigDecimal.valueOf uses the double's shortest string form, so 0.9 stays 0.9 rather than
        // its binary expansion.
        bargain.setDiscountRate(BigDecimal.valueOf(submitParam.RoomInfo.PriceInfo.getBargainingDiscount()));
        bargain.setDiscountLimit(BigDecimal.valueOf(submitParam.RoomInfo.PriceInfo.getUpperLimitAmount()));
        submitParam.setWXAppBargain(bargain);
        submitParam.setContinueInfo(continueInfo);

        submitParam.SessionId = HotelSearchUtils.sessionId;
        submitParam.setOrderTraceId(getTraceId());
        submitParam.memberGradeId = User.getInstance().getGradeId();
        submitParam.memberGradeName = User.getInstance().getGradeName();
        submitParam.GuestType = "" + submitParam.RoomInfo.PriceInfo.getGuestType();
        submitParam.PayType = submitParam.RoomInfo.PayType;
        submitParam.sHotelId = submitParam.RoomInfo.SHotelId;
        submitParam.RoomTypeId = submitParam.RoomInfo.RoomId;
        if (submitParam.RoomInfo.getRoomGroupInfo() != null) {
            submitParam.roomTypeName = submitParam.RoomInfo.getRoomGroupInfo().getName();
        }
        submitParam.RatePlanID = submitParam.RoomInfo.RatePlanId;
        submitParam.RoomCount = roomCount;
        // Room nights come from minRoomCount, which starts at 1.
        submitParam.RoomNight = minRoomCount;

        // 特殊要求
        submitParam.NotesToElong = "";
        // Index 0 means no special request. An out-of-range index still sends an empty list, and
        // NotesToHotel keeps whatever it held before. NotesToElong is always cleared.
        if (specialOptionIndex != 0) {
            List<SpecialOption> toSubmitList = new ArrayList<SpecialOption>();
            if (specialOptions != null && specialOptions.size() > 0 && specialOptionIndex < specialOptions.size()
                    && specialOptions.get(specialOptionIndex) != null) {
                toSubmitList.add(specialOptions.get(specialOptionIndex));
                submitParam.NotesToHotel = specialOptions.get(specialOptionIndex).getCodeContext();
            }
            submitParam.specialOptionList = toSubmitList;
        } else {
            submitParam.specialOptionList = null;
            submitParam.NotesToHotel = "";
        }

        // 取消政策
        submitParam.CancelDescription = titleFunction.getCancelDescription(submitParam.RoomInfo, holdingTimeIndex, roomCount, arriveTimeMode);

        // 预计到达时间
        applyArriveTimeOption(submitParam, arriveTimeMode2 == 0, roomCount);

        customerInfoFunction.fillSubmitParam(submitParam);

        priceFunction.fillPriceParam(submitParam);
        additionFunction.fillSubmitParam(submitParam);

        submitParam.IsMaJiaProduct = submitParam.RoomInfo.isIsMaJiaProduct();
        submitParam.MaJiaPolicyID = submitParam.RoomInfo.getMaJiaID();
        submitParam.setDerivativeType(submitParam.RoomInfo.getDerivativeType());

        String city = BDLocationManager.getInstance().getCity();
        GPSPoint point = HotelOrderFillinUtils.getGpsPoint(city);
        String distanceFromHotelWhenBooking = HotelOrderFillinUtils.getDistanceFromHotel(point, city,
                submitParam.CityName, submitParam.Longitude, submitParam.Latitude);
        submitParam.setCityWhenBooking(city);
        submitParam.setDistanceFromHotelWhenBooking(distanceFromHotelWhenBooking);
        LatAndLonInfo latAndLong = HotelOrderFillinUtils.toLatAndLonInfo(point);
        submitParam.setLatAndLonInfo(latAndLong);

        // A fix whose latitude or longitude is exactly 0.0 counts as failed. A missing location
        // permission takes priority over the location error code. If neither applies,
        // positionFailedReason keeps its previous value.
        if (BDLocationManager.getInstance().getLocation() != null && (BDLocationManager.getInstance().getCachedLatitude() == 0.0 || BDLocationManager.getInstance().getCachedLongitude() == 0.0)) {
            if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                submitParam.positionFailedReason = "" + LocError.NotAllow.getErrCode();
            } else if (BDLocationManager.getInstance().getLocError() != null) {
                submitParam.positionFailedReason = "" + BDLocationManager.getInstance().getLocError().getErrCode();
            }

        }

        // 入住人
        submitParam.guests = customerInfoFunction.getGuests();

        // 酒店经纬度
        LatAndLonInfo hotelLatAndLong = HotelOrderFillinUtils.toHotelLatAndLonInfo(submitParam.Longitude, submitParam.Latitude);
        submitParam.setHotelLatAndLong(hotelLatAndLong);

        // 活动类型
        if (isBoTao121Product()) {
            submitParam.setActivityType(3);
        } else if (submitParam.RoomInfo.isBoTaoShare() || submitParam.RoomInfo.getBoTaoNewMemberProduct()) {
            submitParam.setActivityType(1);
        } else if (submitParam.RoomInfo.isHuaZhuShare()) {
            submitParam.setActivityType(2);
        } else {
            submitParam.setActivityType(0);
        }
        // The contact ID card is sent only for these product kinds. Otherwise it is set to an
        // empty string so an earlier value is not resent.
        if (submitParam.RoomInfo.isHuaZhuBoTaoNewMember() || submitParam.RoomInfo.getBoTaoNewMemberProduct()
                || isBoTao121Product() || submitParam.RoomInfo.iscLongProduct()) {
            submitParam.setConnectorIdCard(customerInfoFunction.getConnectorIdCard());
        } else {
            submitParam.setConnectorIdCard("");
        }
        submitParam.cLongProduct = submitParam.RoomInfo.iscLongProduct();

        if (submitParam.IsNeedInvoice) {
            CustomerInvoice customerInvoice = com.velralio.hotel.entity.CustomerInvoice;
            if (customerInvoice.delieverFeeType == 0 || customerInvoice.delieverFeeType == 4) {
                com.velralio.hotel.entity.CustomerInvoice.delieverFeeType = 3;
            }

            if (customerInvoice != null && customerInvoice.invoiceRemark != null && customerInvoice.invoiceRemark.size() > 0) {
                customerInvoice.invoiceRemark.get(0).setRoomNum(roomCount);
            }
        }

        if (!HotelUtils.isInvoiceRestricted(this) && productInvoiceCustomers != null && submitParam.invoiceCustomerInfo == null) {
            InvoiceCustomerInfo invoiceCustomerInfo = new InvoiceCustomerInfo();
            invoiceCustomerInfo.setContentCode(contentCode);
            invoiceCustomerInfo.setCompanyId(companyId);
            invoiceCustomerInfo.setProductInvoiceMainCustomers(productInvoiceCustomers);
            submitParam.invoiceCustomerInfo = invoiceCustomerInfo;
        } else {
            InvoiceCustomerInfo invoiceCustomerInfo = new InvoiceCustomerInfo();
            invoiceCustomerInfo.setContentCode(contentCode);
            invoiceCustomerInfo.setCompanyId(companyId);
            invoiceCustomerInfo.setProductInvoiceMainCustomers(productInvoiceCustomers);
            submitParam.invoiceCustomerInfo = invoiceCustomerInfo;
        }

        if (ticketFunction != null) {
            ticketFunction.fillSubmitParam(submitParam);
        }

        /* 计算预授权 */
        if (null != creditPayCardFunction && creditPayCardFunction.creditChecked) {
            submitParam.setPaymentFlowType(1);
            submitParam.feeAmount = new BigDecimal(submitParam.RoomInfo.getDepositMoney());
        }
        submitParam.setCreditAuthorized(creditAuthorized);
        submitParam.extraCouponMemberType = submitParam.RoomInfo.extraCouponMemberType;
        submitParam.setUseNewProductRule(isTimeZoneVisible());
        submitParam.setPassthroughInfo(getExtraParams());

        if (getGiftPackageInfo2() != null) {
            submitParam.hasGiftPackage = true;
        } else {
            submitParam.hasGiftPackage = false;
        }

        // Runs after the price, addition, ticket and credit fields are filled.
        updateVouchSetType();

        if (mileageFunction != null) {
            mileageFunction.fillSubmitParam(submitParam);
        }

        if (isInternational()) {
            buildInterInfo();
        } else {
            submitParam.setInterInfo(null);
        }

        // Once the upgrade recommendation's rate plan is checked, isInitDone is cleared for good.
        // This submit and every later one send isRecRP 0.
        if (upgradeRecommendFunction != null && upgradeRecommendFunction.isRpChecked() && isInitDone) {
            isInitDone = false;
        }
        submitParam.isRecRP = isInitDone ? 1 : 0;
        // The submit status is reset before either the alert or the submit.
        submitOrderFunction.setSubmitStatus(0);
        // The addition product prompt appears at most once per page. The first pass may show the
        // alert instead of submitting. Every later call submits directly, even if the alert was
        // dismissed.
        if (!additionShown) {
            additionProduct = null;
            List<AdditionProductItem> additionProducts = null;
            if (productPromotion != null) {
                additionProducts = HotelUtils.filterAdditionProducts(productPromotion.getAdditionProducts());
            }
            if (additionProducts != null && additionProducts.size() > 0) {
                // creditPayCardFunction is only read when creditPreAuthEnabled is true, because &&
                // short-circuits.
                additionProduct = HotelUtils.selectAdditionProduct(creditPreAuthEnabled && creditPayCardFunction.creditChecked, additionProducts, submitParam);
            }
            if (additionProduct != null) {
                additionShown = true;
                showAdditionProductAlert(additionProduct);
            } else {
                submitOrderFunction.submitOrder(submitParam);
            }
        } else {
            submitOrderFunction.submitOrder(submitParam);
        }
    }

    public void updateMileageSubmitState(boolean canSubmitOrder) {
        if (mileageFunction != null) {
            mileageFunction.setCanSubmitOrder(canSubmitOrder);
        }
    }

    public void requestVouchPrepayRule(boolean manualRefresh) {
        // International orders use their own vouch rule request and skip everything below.
        if (isInternational()) {
            requestInterVouchRule(manualRefresh);
        } else {
            GetVouchPrepayRuleReq vouchReq = new GetVouchPrepayRuleReq();
            vouchReq.setJsonParam(new JSONObject());
            vouchReq.checkInDate = submitParam.ArriveDate;
            vouchReq.checkOutDate = submitParam.LeaveDate;
            vouchReq.arriveEarlyTime = getArriveTime(1);
            vouchReq.arriveLaterTime = getArriveTime(2);
            vouchReq.DayPrices = submitParam.RoomInfo.DayPrices;
            vouchReq.roomCount = roomCount;
            vouchReq.shotelId = submitParam.RoomInfo.SHotelId;
            vouchReq.roomId = submitParam.RoomInfo.RoomId;
            vouchReq.ratePlanId = submitParam.RoomInfo.RatePlanId;
            vouchReq.supplierId = submitParam.RoomInfo.SupplierId;
            vouchReq.productId = submitParam.RoomInfo.ProductId;
            vouchReq.passthroughInfo = getExtraParams();
            vouchReq.payType = submitParam.RoomInfo.PayType;
            vouchReq.verifyVersion = 1;
            vouchReq.HoldingTimeOptions = submitParam.RoomInfo.getHoldingTimeOptions();
            vouchReq.isBookingProduct = submitParam.RoomInfo.isBookingProduct();
            vouchReq.vouchUnifyInfo = submitParam.RoomInfo.getVouchUnifyInfo();
            vouchReq.maJiaID = submitParam.RoomInfo.getMaJiaID();
            vouchReq.mHotelId = submitParam.HotelId;
            vouchReq.ctripPromotionList = submitParam.RoomInfo.getCtripPromotions();
            vouchReq.SearchTraceID = submitParam.getSearchTraceID();
            vouchReq.hasFreeMileageExchange = hasFreeMileageExchange;
            // Travel points are sent only when the mileage function exists and the rate plan
            // carries a positive amount.
            if (null != mileageFunction && null != submitParam.RoomInfo.getRatePlanInfo() && submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() > 0) {
                long travelIntegral = submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral();
                vouchReq.entitlementCloud.setTravelIntegral(travelIntegral);
            }
            vouchReq.selectFreeRoom = isCheckFreeRoom();
            vouchReq.orderTraceId = getTraceId();
            // The first request never shows the swipe-refresh state, whatever manualRefresh says.
            boolean swipeRefresh = firstRequest ? false : manualRefresh;
            sendRequest(vouchReq, HotelAPI.getRoomNightVouchPrepayRuleInfo, StringResponse.class, swipeRefresh, true);
            recordPromotionTime();
        }
    }

    public void refreshPrice(boolean requiresConfirm) {
        // The empty array fills the trailing boolean varargs with no values.
        priceFunction.updatePrice(requiresConfirm, new boolean[0]);
    }

    public void onCancelResult(int requestCode) {
        // Only a RESULT_OK result triggers the cancel handling.
        if (requestCode == Activity.RESULT_OK) {
            onCancelSelected();
        }
    }

    /**
     * type: 1 最早到店时间，2 最晚到店时间
     */
    public Date getArriveTime(int type) {
        // This local shadows the arriveTimeMode field. It is the mode resolved from the submit
        // data, the arriveTimeMode2 flag, the room count and the selected option.
        int arriveTimeMode = HotelOrderFillinUtils.getArriveTimeType(submitParam, this.arriveTimeMode2 == 0, roomCount, this.arriveTimeMode);
        Date result = null;
        if (arriveTimeMode == 0) {
            Room room = submitParam.RoomInfo;
            List<HoldingTimeItem> options = room.HoldingTimeOptions;
            if (HotelOrderFillinUtils.needArriveTime(room)) {
                // A single option marked right-now-only is used whatever holdingTimeIndex is.
                if (options.size() == 1 && options.get(0) != null && options.get(0).isOnlyRightNowArray()) {
                    HoldingTimeItem item = options.get(0);
                    if (type == 1) {
                        result = HotelUtils.parseMillisToDate(getArriveEarlyTime(item));
                    } else if (type == 2) {
                        result = HotelUtils.parseMillisToDate(item.ArriveTimeLate);
                    }
                } else if (holdingTimeIndex >= 0 && options != null && options.size() > holdingTimeIndex) {
                    HoldingTimeItem item = options.get(holdingTimeIndex);
                    if (type == 1) {
                        result = HotelUtils.parseMillisToDate(getArriveEarlyTime(item));
                    } else if (type == 2) {
                        result = HotelUtils.parseMillisToDate(item.ArriveTimeLate);
                    }
                }
            }
        } else if (arriveTimeMode == 1) {
            if (type == 1) {
                HoldingTimeItem item = HotelOrderFillinUtils.getDefaultHoldingTime(submitParam.RoomInfo.DefaultOptionsForToday);
                result = HotelUtils.parseMillisToDate(item.ArriveTimeEarly);
            } else if (type == 2) {
                HoldingTimeItem item = HotelOrderFillinUtils.getDefaultHoldingTime(submitParam.RoomInfo.DefaultOptionsForToday);
                result = HotelUtils.parseMillisToDate(item.ArriveTimeLate);
            }
        }

        // Null is also returned for any mode other than 0 or 1 and any type other than 1 or 2.
        return result;
    }

    /**
     * The argument is stored as the new room count, not added to the old one. The tip shows at
     * most once, because hasSelectedOption is set right after it.
     */
    public void onRoomCountChanged(int diff) {
        /**
         * 如果切换了房间数，给予用户提示
         */

        if (diff != 1 && !hasSelectedOption && isMultiRoomTipEnabled() && !isNormalFillinPage()) {
            HotelUtils.showToast(this, R.string.ih_hotel_fillin_change_roomnum_tips, true);
            hasSelectedOption = true;
        }
        roomCount = diff;
        submitParam.RoomCount = diff;
        // Credit authorisation is reset when it cannot cover several rooms, before prices are
        // recomputed.
        if (null != creditPayCardFunction && creditPayCardFunction.isMultiRoomBlocked()) {
            creditPayCardFunction.resetCredit();
        }
        customerInfoFunction.refreshRoomCount();
        if (ticketFunction != null) {
            ticketFunction.renderTicketList();
        }
        // Prices are refreshed last, after the customer and ticket views reflect the new count.
        refreshOrderPrice(false, 1, true, new boolean[0]);
    }

    /**
     * The argument is an index into the room options. pendingCount keeps the previous index. Room
     * count becomes that option's room number, or 1 when the list is empty or the index is out of
     * range.
     */
    public void onRoomOptionSelected(int arriveTimeMode) {
        pendingCount = this.arriveTimeMode;
        this.arriveTimeMode = arriveTimeMode;
        int roomCount = 1;
        List<RoomOption> options = submitParam.RoomInfo.getRoomOptions();
        if (options != null && options.size() > 0 && this.arriveTimeMode < options.size()) {
            roomCount = options.get(this.arriveTimeMode).getRoomNumber();
        }
        this.roomCount = roomCount;
        submitParam.RoomCount = roomCount;

        if (null != creditPayCardFunction && creditPayCardFunction.isMultiRoomBlocked()) {
            creditPayCardFunction.resetCredit();
        }

        /**
         * 如果切换了房间数，给予用户提示
         */
        if (roomCount != 1 && !hasSelectedOption && isMultiRoomTipEnabled() && !isNormalFillinPage()) {
            HotelUtils.showToast(this, R.string.ih_hotel_fillin_change_roomnum_tips, true);
            hasSelectedOption = true;
        }
        customerInfoFunction.refreshRoomCount();
        if (ticketFunction != null) {
            ticketFunction.renderTicketList();
        }

        // A room option change always reprices through the vouch rule request, passed as a manual
        // refresh.
        requestVouchPrepayRule(true);

        ApposeApicultureEntity apicultureEntity = new ApposeApicultureEntity();
        apicultureEntity.setPt(HotelDotUtils.mapPageName(HotelOrderActivity.class.getSimpleName()));
        apicultureEntity.setTri("hotelFill_roomNum");
        apicultureEntity.setEventType(2);
        apicultureEntity.setSubEventType(1);
        ApposeApicultureEntitf entitf = new ApposeApicultureEntitf();
        entitf.setContent("" + roomCount);
        apicultureEntity.setEtinf(entitf);
        apicultureEntity.setBiz(isInternational() ? "Ghotel" : "hotel");
        // Records the chosen room count under the page name, tagged as international or domestic.
        HotelDotUtils.saveApicultureRecord(4L, apicultureEntity);
    }

    private void uploadDmpLog(HotelOrderSubmitParam params) {
        DMPLog dmpData = new DMPLog();
        dmpData.setBrandId("");
        dmpData.setCityId(params.cityId);
        dmpData.setCityName(params.CityName);
        dmpData.setHotelId(params.HotelId);
        dmpData.setHotelName(params.HotelName);
        dmpData.setType(0);

        HashMap<String, Object> uploadDMP = new HashMap<String, Object>();
        String checkInDate = HotelUtils.formatDateValue("yyyy-MM-dd", params.getArriveDate());
        String checkOutDate = HotelUtils.formatDateValue("yyyy-MM-dd", params.getLeaveDate());
        String userCityName = BDLocationManager.getInstance().getCity();
        uploadDMP.put("HotelId", params.HotelId);
        uploadDMP.put("HotelName", params.HotelName);
        uploadDMP.put("StarLevel", params.star);
        uploadDMP.put("HotelCityId", params.cityId);
        uploadDMP.put("HotelCityName", params.CityName);
        uploadDMP.put("CheckIn", checkInDate);
        uploadDMP.put("CheckOut", checkOutDate);
        uploadDMP.put("UserCityName", userCityName);
        // priceModelInfo must be set before this runs; the price is the RMB room price for the
        // current room count.
        uploadDMP.put("Price", priceModelInfo.getRoomPriceRMB(getRoomCount()));

        String imei = null;
        if (HotelEnvironmentUtils.isTargetEnvironment(HotelOrderActivity.this)) {
            if (ElongPermissions.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"})) {

                imei = HotelUtils.getImei(this);
            }
        }

        // With no device ID (wrong environment, no phone-state permission or an empty value) the
        // literal "0x00" is sent as the user id.
        if (HotelUtils.isEmptyObject(imei)) {
            imei = "0x00";
        }

        dmpData.setUserId(imei);
        dmpData.setUserAction(6);
        dmpData.setParams(uploadDMP);

        JSONObject jsonObj = (JSONObject) JSON.toJSON(dmpData);
        // These flags go on the converted JSON, not on the DMPLog entity.
        jsonObj.put("isGetRequest", true);
        jsonObj.put("isNewJavaApi", true);
        RequestOption option = new RequestOption();
        option.setJsonParam(jsonObj);
        requestHttp(option, HotelAPI.uploadDMPLog, StringResponse.class, false);
    }

    private void refreshLoginView(boolean initData) {
        // The title bar is rebuilt only outside initial data load.
        if (!initData) {
            initTitleBar();
        }

        if (HotelOrderFillinUtils.isLogin()) {
            findViewById(R.id.hotel_order_fillin_unlogin_gotologin).setVisibility(View.GONE);
        } else {
            findViewById(R.id.hotel_order_fillin_unlogin_gotologin).setVisibility(View.VISIBLE);
        }
    }

    public void refreshAfterLogin(boolean initData) {
        // While the fill-in page is locked, a login refresh does nothing at all.
        if (fillinLocked) {
            return;
        }

        // Product validation runs even when not logged in. Its result becomes the manualRefresh
        // flag of the vouch request.
        boolean canSupport = initValidateFunction.validateProduct();

        if (HotelOrderFillinUtils.isLogin()) {
            ticketFunction.loadTemplates();
            if (null != upgradeRecommendFunction) {
                upgradeRecommendFunction.onSubmitClick();
            }
            mileageFunction.refreshMileage();
        }

        // During initial data load the vouch request is not sent from here.
        if (!initData) {
            requestVouchPrepayRule(canSupport);
        }
    }

    /**
     * Room count and tips are redrawn before the price update, and the next button is refreshed
     * last.
     */
    public void refreshFillinViews(boolean initData) {
        refreshRoomCountView();
        updateOnTimeConfirmTip();
        refreshPayInfo(initData);
        refreshCustomerTitle();
        priceFunction.updatePrice(true, new boolean[0]);
        refreshNextButton();
    }
}
