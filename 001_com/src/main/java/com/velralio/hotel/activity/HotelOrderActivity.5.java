package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelBookInfoWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapterNew;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionInfo;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.AttachRpPackInfo;
import com.velralio.hotel.entity.CommonText;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GiftPackageInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderCheckResultInfo;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.NotRecommendAdditionPro;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.vup.VupManager;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 预订填写
 *
 */
@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

    private int currentStep = 1;

    public HotelOrderSubmitParam submitParam;
    public HotelFillinInfo fillinInfo;
    private GenerateHotelOrderResp generateOrderResp;
    private GenerateHotelOrderResp generateOrderResp2;
    public IHotelOrderPresenter presenter;

    //展示信息
    public List<CommonText> commonTexts;
    public PriceModelInfo priceModelInfo;

    public boolean freeRoomChecked;
    public int roomCount = 1;            // 默认为一间房
    /**
     * This starts at -1 and is passed to the vouch and cancel-rule checks together with roomCount
     * and arriveTimeMode.
     */
    public int holdingTimeIndex = -1;// 到店时间选择器；

    //Functions
    public HotelOrderFillinPriceFunction priceFunction;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    private HotelOrderFillinTicketFunction ticketFunction;
    private HotelOrderFillinTaskFunction taskFunction;
    public CreditPayCardFunction creditPayCardFunction;
    public HotelOrderFillinTitleFunction titleFunction;
    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
    public HotelOrderFillinAdditionFunction additionFunction;
    public HotelOrderFillinMileageFunction mileageFunction;

    public IHotelTimeZoneService timeZoneService;

    private int arriveTimeMode = 0; // 到店时间模式
    private HashMap<Integer, Integer> indexCounts = new HashMap<Integer, Integer>();
    public String bookInfoText; // 预订必读
    private HotelBookInfoWindow bookInfoWindow;
    private int arriveTimeMode2 = -1; //确认到店时间标识
    //礼包信息
    public GiftPackageInfo giftPackage;
    private AdditionProductItem additionProduct; // 预订填写页单品信息
    private String payScoreParam;
    private long lastActionTime = 0L;
    /**
     * This flag is volatile because the delayed runnable reads it after this callback returns.
     * Setting it stops the status check that requestCode 35 schedules.
     */
    public volatile boolean isAuthCallbackHandled = false;
    public String authKey = "";

    @Override
    public void initFullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // If the dark status-bar theme cannot be applied, a fixed fallback colour is used instead
        // of the room-card background.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 1426063360);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.ih_hotel_fillin_room_card_bg));
        }
    }

    /**
     * 获取订单费用列表
     */
    public List<HotelOrderFee> getHotelOrderFees() {
        return additionFunction.getOrderFees();
    }

    public HotelOrderFee getAdditionFee2() {
        return additionFunction.getAdditionFee();
    }


    /**
     * 刷新兑换米粒
     */
    public void refreshMileage() {
        if (this.mileageFunction != null) {
            this.mileageFunction.refresh();
        }
    }

    public AdditionInfo buildAdditionInfo() {
        AdditionInfo additionInfo = new AdditionInfo();
        additionInfo.setmHotelId(submitParam.getHotelId());
        additionInfo.setsHotelId(submitParam.RoomInfo.getSHotelID());
        additionInfo.setmRoomId(submitParam.RoomInfo.getMroomId());
        additionInfo.setHotelName(submitParam.HotelName);
        additionInfo.setsRoomTypeId(submitParam.RoomInfo.getRoomId());
        additionInfo.setRateplanId(String.valueOf(submitParam.RoomInfo.getRatePlanId()));
        // Both dates go out as yyyy-MM-dd strings.
        String arriveDate = HotelUtils.formatDate("yyyy-MM-dd", submitParam.getArriveDate());
        String leaveDate = HotelUtils.formatDate("yyyy-MM-dd", submitParam.getLeaveDate());
        additionInfo.setCheckInDate(arriveDate);
        additionInfo.setCheckOutDate(leaveDate);
        additionInfo.setSupplierId(submitParam.RoomInfo.SupplierId);
        // Plan code and rp flag are filled only when an attached rate-plan pack exists. The goods
        // id is filled whenever rate-plan info exists.
        if(submitParam.RoomInfo.getRatePlanInfo() != null){
            if(submitParam.RoomInfo.getRatePlanInfo().getAttachRpPackInfo()!=null){
                AttachRpPackInfo attckRpInfo = submitParam.RoomInfo.getRatePlanInfo().getAttachRpPackInfo();
                additionInfo.setPlanCode(attckRpInfo.getPlanCode());
                additionInfo.setRpFlag(attckRpInfo.getAttachFlag());
            }
            additionInfo.setGoodsUniqId(submitParam.RoomInfo.getRatePlanInfo().getGoodsUniqId());
        }

        // Mobile and guest names stay unset until the customer-info function exists.
        if (customerInfoFunction != null) {
            additionInfo.setMobile(customerInfoFunction.getMobile());
            additionInfo.setGuestNames(customerInfoFunction.getGuestNames());
        }
        return additionInfo;
    }

    public int getSelectedIndex() {
        return holdingTimeIndex;
    }

    public void clearGiftPackage() {
        this.giftPackage = null;
    }

    public int getAdditionType() {
        // This returns 2 when the addition function has not been created.
        return this.additionFunction != null ? this.additionFunction.getAdditionType() : 2;
    }

    public String getPendingTraceId() {
        return payScoreParam;
    }

    public void refreshNextButton() {
        TextView nextButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
        // The order of the branches matters. A prepay room whose price is 0 or less shows the
        // commit label before the credit and pay checks run. The vouch check applies only to rooms
        // that are not prepay.
        if (submitParam.RoomInfo.isPrepayRoom() && (getPriceFunctionValue() <= 0)) {
            nextButton.setText(R.string.ih_vup_commit);
        } else if (submitParam.RoomInfo.isPrepayRoom()) {
            if (creditPayCardFunction.creditChecked) {
                nextButton.setText("0元预订");
            } else {
                nextButton.setText(R.string.ih_goto_pay);
            }
        } else if (HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo, holdingTimeIndex, roomCount, arriveTimeMode)) {
            nextButton.setText(R.string.ih_goto_vouch);
        } else {
            nextButton.setText(R.string.ih_vup_commit);
        }
        // Every refresh of the button label also calls presenter.submitOrder(), so calling this
        // method is not a view-only action.
        presenter.submitOrder();
    }

    public List<String> getCustomerNameList() {
        return customerInfoFunction.getGuestNameList();
    }


    public View getTitleLayout() {
        return findViewById(R.id.hotel_order_fillin_title_layout);
    }

    public void refreshRoomCountView() {
        // When vouching depends on the room count, the ih_roomnum format is used with an empty
        // suffix. The ticket suffix is added in both cases.
        boolean isVouchRequired = HotelOrderFillinUtils.isRoomCountVouchRequired(submitParam.RoomInfo, roomCount, arriveTimeMode);
        String gatePaperText = "";
        if (submitParam.RoomInfo.getIsHotelTicketProduct() && ticketFunction != null) {
            int ticketCount = ticketFunction.getTicketCount(roomCount);
            // The ticket suffix shows only for ticket products with a positive count, for example
            // "(含2张门票)" for 2 tickets.
            if (ticketCount > 0) {
                gatePaperText = "(含" + ticketCount + "张门票)";
            }
        }
        TextView roomCountText = (TextView) findViewById(R.id.hotel_order_fillin_roomcount);
        String text = getString(R.string.ih_hotel_order_room_count, roomCount);
        roomCountText.setText((isVouchRequired ? getString(R.string.ih_roomnum, roomCount, "") : text) + gatePaperText);
    }

    public String getGuestNames() {
        return customerInfoFunction.getGuestNames();
    }

    public double getPriceTotal() {
        return priceFunction.getTotalPrice();
    }

    public JSONObject buildSubmitExtras() {
        JSONObject extras = new JSONObject();
        // paymentFlowType is always 0. isShowOnTimeConfirm sends arriveTimeMode2, which is -1
        // until something sets it.
        extras.put("paymentFlowType", Integer.valueOf(0));
        extras.put("cancelRule", titleFunction.buildCancelRule(submitParam.RoomInfo, holdingTimeIndex, roomCount, arriveTimeMode));
        extras.put("isShowOnTimeConfirm", Integer.valueOf(arriveTimeMode2)); //确认到店时间标识
        return extras;
    }

    public String getArriveDateText() {
        // The arrival date is formatted in the hotel's time zone through timeZoneService, not in
        // the device's zone.
        return DateTimeUtils.formatDate("M月d日", submitParam.ArriveDate, timeZoneService);
    }

    public double getUpgradePrice() {
        return upgradeRecommendFunction.getUpgradePrice();
    }

    public void showBookInfoWindow() {
        if (isFinishing()) {
            return;
        }
        if (submitParam == null || submitParam.RoomInfo == null) {
            return;
        }
        try {
            // If a popup was already visible, this call only closes it and no new window opens.
            boolean isVisible = dismissPopupWindows(false, false, false, true);
            if (isVisible) {
                return;
            }
            bookInfoWindow = new HotelBookInfoWindow(this, isInternational());
            // The book-info text is passed only when the experiment is enabled. Otherwise the
            // window uses its own data.
            if (ABTUtils.isExperimentEnabled()) {
                bookInfoWindow.setBookInfoText(bookInfoText);
            }
            bookInfoWindow.setClippingEnabled(false);
            bookInfoWindow.setData(fillinInfo, submitParam, submitParam.RoomInfo, titleFunction.getRoomTitle(), titleFunction.getRoomSubTitle(), isHourRoom(), submitParam.HotelId, commonTexts);
            bookInfoWindow.show();
        } catch (Exception e) {
            // A failure while building or showing the window is logged and not thrown, so the page
            // stays usable.
            LogWriter.logException("HotelOrderActivity", "", (Throwable) e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 0 updates the guests for the current roomCount, so the guest list follows
        // the number of rooms.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            customerInfoFunction.updateGuests(data, roomCount);
            HotelOrderTrackTools.trackCustomerInfo(HotelOrderActivity.this, submitParam);
        } else if (requestCode == 97) {
            if (taskFunction != null) {
                taskFunction.refreshTasks(false);
            }
        } else if (requestCode == 25 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String resultStr = data.getStringExtra("result");
            JSONObject result = null;
            result = JSON.parseObject(resultStr);
            String isUpdate = null;
            if (result != null) {
                isUpdate = result.getString("isBooking");
                // Only "1" counts as booked with the recommended product. Any other value,
                // including a missing key, leaves the fill-in page. A null result does nothing.
                if (TextUtils.equals("1", isUpdate)) {
                    ToastUtil.show("已更新为推荐产品");
                    if (upgradeRecommendFunction != null) {
                        upgradeRecommendFunction.onRecommendBooked();
                    }
                } else {
                    exitOrderFillin();
                }
            }
        } else if (requestCode == 26 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String resultStr = data.getStringExtra("result");
            JSONObject result = null;
            result = JSON.parseObject(resultStr);
            String isUpdate = null;
            if (result != null) {
                isUpdate = result.getString("isBooking");
                // Any value other than "1" leaves the page after tracking. "1" only tracks that
                // booking continues.
                if (!TextUtils.equals("1", isUpdate)) {
                    HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "haopingwanliulikai");
                    exitOrderFillin();
                } else {
                    HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "haopingwanliujixuyuding");
                }
            }
        } else if (requestCode == 24) {
            if (data == null) {
                return;
            }
            String resultStr = data.getStringExtra("result");
            JSONObject result = null;
            result = JSON.parseObject(resultStr);
            String isUpdate = null;
            if (result != null) {
                isUpdate = result.getString("isUpdate");
                // The recommendation is refreshed only when isUpdate is "1". requestCode 24 does
                // not check resultCode.
                if (TextUtils.equals("1", isUpdate)) {
                    if (upgradeRecommendFunction != null) {
                        upgradeRecommendFunction.refreshRecommend();
                    }
                }
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // requestCode 1000 refreshes the access token in the request header after a successful
            // return.
            submitParam.getHeader().refreshAccessToken();
        } else if (requestCode == 4) {
            // requestCode 20 always passes 20 as the result code, whatever the launched screen
            // returned.
            submitOrderFunction.handleCheckResult(resultCode, data, generateOrderResp);
        } else if (requestCode == 20) {
            submitOrderFunction.handleCheckResult(20, data, generateOrderResp);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            priceFunction.applySelectionResult(data);
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            priceFunction.applyDetailResult(data);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            handleInvoiceResult(data);
        }else if (requestCode == 29) {
            if (data == null) {
                return;
            }
            applyInvoiceInfo(data);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            handleInvoiceResult2(data);
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            if (ticketFunction != null) {
                ticketFunction.handleExpressResult(data);
            }
        } else if (requestCode == 98 && resultCode == RESULT_OK) {
            if (ticketFunction != null) {
                ticketFunction.handleSelfPickResult(data);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            additionFunction.handleDetailResult(data);
        } else if (requestCode == 1) {
            // requestCode 1 acts on the login state, not on resultCode. It sets both login-changed
            // flags to the same value, then reloads the products with 18.
            if (User.getInstance().isLogin()) {
                AppConstants.loginStatusChanged = true;
                HotelConstants.loginStatusChanged = AppConstants.loginStatusChanged;
                requestHotelProducts(18);
            }
        } else if (requestCode == 11) {
            customerInfoFunction.onCustomerInfoResult(data);
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            customerInfoFunction.onCustomerSelected(data);
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            customerInfoFunction.onCustomerEdited(data);
        } else if (requestCode == 19 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String resultStr = data.getStringExtra("result");
            if (com.velralio.utils.StringUtils.isEmpty(resultStr)) {
                return;
            }
            JSONObject result = JSON.parseObject(resultStr);
            int btnTag = result.getIntValue("btnTag");
            // The btnTag is read first, but nothing happens unless a second generate response with
            // check-result info exists.
            if (generateOrderResp2 == null || generateOrderResp2.getCheckResultInfo() == null) {
                return;
            }
            // A btnTag of 0 accepts the changed price from the check result. Any other value goes
            // to onSelectResult(-1).
            if (btnTag == 0) {
                HotelOrderCheckResultInfo checkResultInfo = generateOrderResp2.getCheckResultInfo();
                BigDecimal insurancePrice = generateOrderResp2.getInsurancePrice();

                double originalTotalPrice = checkResultInfo.getOriginalTotalPrice();
                double totalPriceRmb = checkResultInfo.getTotalPriceRmb();
                String Currency = checkResultInfo.getCurrency();
                double payAmount = checkResultInfo.getPayAmount();
                // The new prices must be copied into submitParam before updatePriceFromParam,
                // because that call reads them from submitParam.
                submitParam.TotalPrice = originalTotalPrice;
                submitParam.TotalPriceRmb = totalPriceRmb;
                submitParam.Currency = Currency;
                submitParam.VouchMoney = payAmount;
                submitParam.setIsNotShowPriceDetail(true);
                submitParam.setCtripOrderPriceChangeInfo(checkResultInfo.getCtripOrderPriceChangeInfo());
                submitParam.setCtripPromotionPriceInfo(generateOrderResp2.getCtripPromotionPriceInfo());
                submitParam.RoomInfo.setCtripPromotions(generateOrderResp2.getCtripPromotionPriceInfo());

                updatePriceFromParam(submitParam);
                submitParam.setCtripDiscountMoney(generateOrderResp2.getCtripDiscountMoney());
                submitOrderFunction.setInsurancePrice(insurancePrice, submitParam);
                submitOrderFunction.updateSubmitParam(submitParam);
                HotelDetailsResponse hotelDetailsResponse = submitOrderFunction.getHotelDetails();
                VupManager.currentInfo.setHotelDetail(JSON.toJSONString(hotelDetailsResponse));
                // The trace id is set last so that the order is resubmitted with all of the
                // updated fields.
                submitParam.setOrderTraceId(getTraceId());

                //запрос создания заказа
                submitOrderFunction.submitCount++;
                submitOrderFunction.submitOrder(submitParam);
            } else {
                onSelectResult(-1);
            }
        } else if (requestCode == 22 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String resultStr = data.getStringExtra("result");
            JSONObject result = JSON.parseObject(resultStr);
            if (result != null) {
                // The mapping is type 1 to claim type 1, type 2 to claim type 2 and type 3 to
                // claim type 0. A missing or any other type leaves the claim type unchanged.
                if (result.getInteger("type") != null) {
                    if (result.getInteger("type") == 1) {
                        additionFunction.setPriceClaimType(1);
                    } else if (result.getInteger("type") == 2) {
                        additionFunction.setPriceClaimType(2);
                    } else if (result.getInteger("type") == 3) {
                        additionFunction.setPriceClaimType(0);
                    }
                }
            }
        } else if (requestCode == 27 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String resultStr = data.getStringExtra("result");
            if (TextUtils.isEmpty(resultStr))
                return;
            JSONObject result = JSON.parseObject(resultStr);
            int state = result.getIntValue("state");
            // State 1 means the offered addition product was accepted. Either way, the flow goes
            // on to prepareOrderSubmit(true).
            if (state == 1) {
                if (additionProduct != null) {
                    if (additionProduct.getProductKindCode().equals("ExpensivePayKind")) {
                        priceModelInfo.setPriceClaimType(2);
                        priceModelInfo.setPopUp(1);
                    }
                    if (additionProduct.getProductKindCode().equals("CouponKind")) { //优惠券
                        additionProduct.popUp = 1;
                        if (additionFunction.saleCouponsAdapterNew != null) {
                            HotelFillinSaleCouponsAdapterNew adapter = additionFunction.saleCouponsAdapterNew;
                            adapter.addCoupon(additionProduct);
                            // This flag is set before notifyDataSetChanged, so it is already in
                            // place when the coupon list rebinds after the coupon is added.
                            additionFunction.saleCouponsAdapterNew.ignoreNextSelect = true;
                            additionFunction.saleCouponsAdapterNew.notifyDataSetChanged();
                        } else {
                            CheckBox view = additionFunction.saleCouponCheckBox;
                            if (view != null) {
                                view.setChecked(true);
                            }
                        }
                    }
                    // The price refreshes only when there is an addition product.
                    // prepareOrderSubmit still runs without one.
                    refreshPrice(false);
                }
                prepareOrderSubmit(true);
            } else {
                // A declined product is recorded on submitParam so that the submit request carries
                // it. Nothing is recorded if additionProduct is null.
                if (additionProduct != null) {
                    submitParam.notRecommendAdditionPro = new NotRecommendAdditionPro();
                    submitParam.notRecommendAdditionPro.productKindCode = additionProduct.getProductKindCode();
                    submitParam.notRecommendAdditionPro.productCode = additionProduct.getProductCode();
                }
                prepareOrderSubmit(true);
            }
        } else if (requestCode == 28 && resultCode == RESULT_OK) {
            if (data == null)
                return;
            String resultStr = data.getStringExtra("result");
            JSONObject result = JSON.parseObject(resultStr);
            if (result == null) {
                return;
            }
            int state = result.getIntValue("state");
            if (com.velralio.utils.StringUtils.isEmpty(resultStr)) {
                return;
            }

            // State 1 continues booking and is only tracked. Any other state tracks the exit and
            // calls back().
            if (state == 1) {
                // 继续预订
                HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "mianfeiquanyitanceng-jixuyuding");
            } else {
                // 离开
                HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "mianfeiquanyitancneg-likai");
                back();
            }
        } else if (requestCode == 35) {
            Log.e("cdTest", "微信授权回来 onActivityResult");
            try {
                Handler handler = new Handler();
                // Wait 50 ms before checking the order status, so that another path that handles
                // the authorization result can set isAuthCallbackHandled first. The check runs
                // only if that flag is still false.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAuthCallbackHandled) {
                            // If authKey does not parse as a long, HotelUtils.toLong falls back to
                            // 0, and the status check runs with order id 0. The argument 3 is
                            // passed through as given.
                            submitOrderFunction.checkOrderStatus(HotelUtils.toLong((Object) authKey, 0L), 3);
                        }
                    }
                }, 50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
