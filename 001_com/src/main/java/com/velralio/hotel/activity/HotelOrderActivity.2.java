package com.velralio.hotel.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.OrderFillinWeChatDiscountCardFunction;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderActivityExtends1;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.BedInfo;
import com.velralio.hotel.entity.CountryInfo;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderCostData;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.InterHotelInfo;
import com.velralio.hotel.entity.InternationalInfo;
import com.velralio.hotel.entity.OtaSupplierInfo;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomPerson;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.EVerify;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements
        IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

    public HotelOrderSubmitParam submitParam;
    public HotelFillinInfo fillinInfo;
    public IHotelOrderPresenter presenter;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    private HotelOrderFillinInitValidateFunction initValidateFunction;
    public HotelOrderFillinPriceFunction priceFunction;
    private HotelOrderFillinTaskFunction taskFunction;
    public HotelOrderFillinAdditionFunction additionFunction;
    public HotelOrderFillinMileageFunction mileageFunction;
    private HotelOrderFillinTicketFunction ticketFunction;
    public CreditPayCardFunction creditPayCardFunction;
    public HotelOrderFillinTitleFunction titleFunction;
    private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;//发票服务
    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;//升级推荐
    public OrderFillinWeChatDiscountCardFunction weChatDiscountCardFunction;//微信抵用券

    public List<EntitlementCloudInfo> entitlementCloudInfos; // 权益信息

    public PriceModelInfo priceModelInfo;
    public int roomCount = 1;
    public IHotelTimeZoneService timeZoneService;
    private int arriveTimeMode = 0;

    private HashMap<Integer, Integer> indexCounts = new HashMap<Integer, Integer>();
    public HotelCostWindow costWindow;
    private boolean isNeedBookInfo = false;
    public int onlinePaymentCount;

    public boolean creditCardBarShown = false;

    int clickCount = 0;
    private int previousScrollY;
    private int currentScrollY;
    private List<Pair<String, View>> scrollAnchorViews = new ArrayList<>();
    private Set<String> reportedAnchorKeys = new HashSet<>();
    private Handler uiHandler2 = new Handler();

    private void buildInterInfo() {
        InternationalInfo v1 = new InternationalInfo();
        v1.setRegionBelong(submitParam.countriesBelong);
        // Reminders are set only when an extra-fee description exists; otherwise the field is left
        // unset rather than given an empty list.
        if (!TextUtils.isEmpty(submitParam.RoomInfo.getExtraFeeDesc())) {
            List<String> notices = new ArrayList<>();
            notices.add(submitParam.RoomInfo.getExtraFeeDesc());
            v1.setFriendlyReminders(notices);
        }
        if (fillinInfo != null) {
            RoomPerson room = new RoomPerson();
            room.setAdultNum(fillinInfo.adultNum);
            room.setChildAges(fillinInfo.childAge);
            v1.setRoomPerson(room);
            v1.setTimeZone(fillinInfo.timezone);
            InterHotelInfo hotelInfo = fillinInfo.interHotelInfo;
            if (hotelInfo != null) {
                CountryInfo countryInfo = hotelInfo.countryInfo;
                if (countryInfo != null) {
                    v1.setCountryCode(countryInfo.countryCode);
                }
            }
        }
        // customerInfoFunction is read without a null check, so this must run after
        // createFunctions.
        v1.setContacts(customerInfoFunction.getContacts());
        HotelProductInfoV6.BedType bedInfo = customerInfoFunction.getSelectedBedType();
        if (bedInfo != null) {
            BedInfo info = new BedInfo();
            info.setBedId(bedInfo.bedTypeId);
            info.setBedName(bedInfo.bedTypeName);
            v1.setBedInfo(info);

        }
        v1.setSpecialNeeds(customerInfoFunction.getSpecialNeeds());
        if (submitParam.RoomInfo.interInfo != null) {
            OtaSupplierInfo otaSupplierInfo = new OtaSupplierInfo();
            otaSupplierInfo.setOtaId(submitParam.RoomInfo.interInfo.otaId);
            otaSupplierInfo.setOtaSettlementId(submitParam.RoomInfo.interInfo.otaSettlementId);
            v1.setSupplier(otaSupplierInfo);
        }
        v1.setDayPrices(submitParam.RoomInfo.DayPrices);
        // Both tax figures scale with submitParam.RoomCount, so that count must already be final
        // here. priceModelInfo must exist, which only createFunctions guarantees.
        v1.setTaxesAndServiceCharges(priceModelInfo.getTaxPrice(submitParam.RoomCount));
        v1.setTaxesAndServiceChargesRMB(priceModelInfo.getTaxPriceRmb(submitParam.RoomCount));
        if (submitParam.RoomInfo.getRatePlanInfo() != null) {
            v1.setGoodsUniqueId(submitParam.RoomInfo.getRatePlanInfo().getGoodsUniqId());
        }
        submitParam.setInterInfo(v1);
    }

    private void resetRoomCount() {
        Room room = submitParam.RoomInfo;
        final int minRooms = room.MinCheckInRooms;
        final int maxBookingNum = room.getMaxBookingNum();
        // && binds tighter than ||, so this reads: minRooms over 10, or no bookable rooms (0), or
        // a positive cap below the minimum. Any of these falls back to one room. For example,
        // minRooms 3 with maxBookingNum 2 gives roomCount 1. A negative maxBookingNum never
        // matches the positive-cap tests, so it acts as no cap.
        if (minRooms > 10 || maxBookingNum == 0 || maxBookingNum > 0 && maxBookingNum < minRooms) {
            roomCount = 1;
            arriveTimeMode = 0;
        } else if (maxBookingNum > 0 && maxBookingNum < roomCount) {
            roomCount = minRooms > 0 ? minRooms : 1;
            arriveTimeMode = 0;
        }
        // RoomCount must be set before buildInterInfo, which prices taxes by
        // submitParam.RoomCount. Guest names are dropped because they were entered for the old
        // room count.
        submitParam.RoomCount = roomCount;
        submitParam.GuestNames = null;
    }

    private void initTitleBar() {
        findViewById(R.id.common_head_title_bottom_separator).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.common_head_back))
                .setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
        findViewById(R.id.hotel_order_fillin_title_layout).setBackgroundResource(
                R.color.ih_hotel_fillin_room_card_bg);
        AutoAdjustTextView titleTextView = (AutoAdjustTextView) findViewById(R.id.common_head_title_center);
        titleTextView.setTextColor(getResources().getColor(R.color.ih_common_white));
        String title = submitParam.HotelName;
        if (fillinInfo != null) {
            InterHotelInfo hotelInfo = fillinInfo.interHotelInfo;
            if (hotelInfo != null && HotelUtils.isNotEmpty(hotelInfo.nameEn)) {
                title += "(" + fillinInfo.interHotelInfo.nameEn + ")";
            }
        }
        titleTextView.setText(title);
        titleTextView.setSpecialSize(14);
        titleTextView.setMaxLines(2);
    }

    private void refreshNoticeViews() {
        LinearLayout checkInNotice = (LinearLayout) findViewById(R.id.hotel_order_fillin_check_in_notice);
        TextView titleTextView = (TextView) findViewById(R.id.hotel_order_fillin_check_in_notice_title);
        TextView textView = (TextView) findViewById(R.id.hotel_order_fillin_check_in_notice_text);
        String sourceTag = HotelUtils.sourceTag;
        if (isHourRoom() || !isInternational()) {
            checkInNotice.setVisibility(View.GONE);
        } else {
            checkInNotice.setVisibility(View.VISIBLE);
            if (HotelUtils.isNotEmpty(sourceTag)) {
                String[] content = sourceTag.split("\n");
                // The tag is newline-separated and needs at least three parts: a hotel id, a title
                // and a body. It is used only when the id matches this hotel. A non-empty tag for
                // another hotel leaves both views unchanged rather than showing the defaults.
                if (content != null && content.length >= 3 && content[0].equals(submitParam.getHotelId())) {
                    titleTextView.setText(content[1] + "：");
                    textView.setText(content[2]);
                }
            } else {
                titleTextView.setText(getString(R.string.ih_hotel_fillin_check_in_notice_default_title));
                textView.setText(getString(R.string.ih_hotel_fillin_check_in_notice_default_content));
            }
            // onlinePaymentCount grows by one for each notice block shown here, up to three per
            // call. This method never resets it.
            onlinePaymentCount += 1;
        }
        if (isHuaZhuBoTaoNewMember()) {
            findViewById(R.id.hotel_order_fillin_botao_newmember_rule).setVisibility(View.VISIBLE);
            TextView newmemberText = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_text);
            TextView newmemberTitle = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_title);
            if (submitParam.RoomInfo.isBoTaoShare()) {
                newmemberText.setText(R.string.ih_hotel_fillin_botao_newmember_tip);
                newmemberTitle.setText(R.string.ih_hotel_order_fillin_newmember_botao_title);
            } else if (submitParam.RoomInfo.isHuaZhuShare()) {
                newmemberText.setText(R.string.ih_hotel_fillin_huazhu_newmember_tip);
                newmemberTitle.setText(R.string.ih_hotel_order_fillin_newmember_huazhu_title);
            }
            onlinePaymentCount += 1;
        } else {
            findViewById(R.id.hotel_order_fillin_botao_newmember_rule).setVisibility(View.GONE);
        }
        LinearLayout globalRule = (LinearLayout) findViewById(R.id.hotel_order_fillin_global_rule);
        if (isInternational()) {
            globalRule.setVisibility(View.VISIBLE);
            List<RoomAdditionInfo> additionInfoList = submitParam.RoomInfo.getAdditionInfoList();
            String hotelnotice = "";
            String des = "";
            if (additionInfoList != null && additionInfoList.size() > 0) {
                // With several "hotelnotice" entries, the last one wins. The title always gets a
                // trailing colon, with a fixed default when Desp is empty.
                for (RoomAdditionInfo info : additionInfoList) {
                    if (info != null && HotelUtils.isNotEmpty(info.Key)) {
                        if (info.Key.equals("hotelnotice")) {
                            hotelnotice = info.getDetailContent();
                            des = TextUtils.isEmpty(info.Desp) ? "重要提示:" : info.Desp + ":";
                        }
                    }
                }
            }
            TextView additionDesTextView = (TextView) findViewById(R.id.hotel_order_fillin_global_addition_des);
            TextView additionContentTextView = (TextView) findViewById(
                    R.id.hotel_order_fillin_global_addition_content);
            if (HotelUtils.isNotEmpty(hotelnotice)) {
                additionContentTextView.setText(hotelnotice);
                additionDesTextView.setText(des);
                additionContentTextView.setVisibility(View.VISIBLE);
                additionDesTextView.setVisibility(View.VISIBLE);
                onlinePaymentCount += 1;
            } else {
                additionContentTextView.setVisibility(View.GONE);
                additionDesTextView.setVisibility(View.GONE);
            }
        } else {
            globalRule.setVisibility(View.GONE);
        }
    }

    private void updateVouchSetType() {
        // Pay type 1 takes precedence over the vouch flag; otherwise a room needing a vouch gets
        // 8, and everything else gets 0.
        if (submitParam.RoomInfo.getPayType() == 1) {
            submitParam.VouchSetType = 1;
        } else if (submitParam.RoomInfo.isNeedVouch()) {
            submitParam.VouchSetType = 8;
        } else {
            submitParam.VouchSetType = 0;
        }
    }


    // ===================================== events ==========================================

    /**
     * 显示费用明细
     */
    private void showCostWindow() {
        // Guards against showing a popup on a finishing activity or building cost data without
        // room info.
        if (isFinishing()) {
            return;
        }
        if (null == submitParam || null == submitParam.RoomInfo) {
            return;
        }
        try {
            // A true result ends the call without opening a new cost window.
            if (dismissPopupWindows(false, false, true, false)) {
                return;
            }
            // Paired with checkDetailDesView(false) in the dismiss listener below. An exception
            // after this line leaves it set, because the listener is never attached.
            checkDetailDesView(true);
            HotelOrderCostData costData = priceFunction.buildCostData(submitParam);
            costWindow = new HotelCostWindow(this);
            costWindow.setShowPrice(creditPayCardFunction.creditChecked);
            costWindow.setClippingEnabled(false);
            costWindow.setFreeRoom(isCheckFreeRoom());
            if (entitlementCloudInfos != null) {
                costWindow.setEntitlements(entitlementCloudInfos);
            }
            costWindow.setCostData(costData);

            // Offset from the screen bottom up to the top of the bottom bar. For example, screen
            // height 2000 with the bar at y 1850 gives 150. A visible 60px credit bar then makes
            // it 90.
            int offsetTitleBar = OsUtils.getLocationOnScreen(getBottomLayout())[1];
            int yOffset = OsUtils.getScreenHeight(this) - offsetTitleBar;
            View bottomXinyongzhuView = findViewById(R.id.bottom_xinyongzhu_layout);
            if (creditCardBarShown && bottomXinyongzhuView.getVisibility() == View.VISIBLE) {
                yOffset -= bottomXinyongzhuView.getHeight();
            }
            costWindow.showAt(getWindow().getDecorView(), Gravity.BOTTOM, yOffset);
            costWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    checkDetailDesView(false);
                }
            });
        } catch (Exception e) {
            LogWriter.logException("HotelOrderActivity", "", e);
        }
    }

    private void reportPagePerformance() {
        // One-shot flag, so the page timing is recorded only on the first call.
        if (!isNeedBookInfo) {
            isNeedBookInfo = true;
            PerformanceManager.stopAndRecord(uiHandler2, this, "hotelFillingOrderPage");
        }
    }

    private void unregisterLocalReceiver() {
        if (wxReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkAndSubmit() {
        // Validation is ordered: tickets, then local input errors, then international fields, then
        // the EVerify checks, then the agreement box. The first failure stops the submit.
        clearHighlightViews();
        if (submitParam.RoomInfo.getIsHotelTicketProduct()) {
            if (ticketFunction != null && !ticketFunction.validateTickets()) {
                return;
            }
        }

        if (customerInfoFunction.findInvalidInput() != null) {
            customerInfoFunction.showInputError();
            return;
        }

        // Any entry flagged true blocks submission, even if findInvalidInput found nothing.
        for (Map.Entry<LinearLayout, Boolean> map : customerInfoFunction.inputErrorStates.entrySet()) {
            if (map.getValue()) {
                customerInfoFunction.showInputError();
                return;
            }
        }
        if (customerInfoFunction.hasInputError()) {
            customerInfoFunction.showInputError();
            return;
        }

        if (isInternational() && !customerInfoFunction.checkInternationalInput()) {
            return;
        }

        // EVerify is attached before the verify items and messages are added, and it is released
        // again on the failure paths below and after submitting.
        EVerify.getInstance().attach(HotelOrderActivity.this, getValidateCallback());

        boolean isBoTaoPick = submitParam.RoomInfo.getBoTaoNewMemberProduct()
                || submitParam.RoomInfo.isHuaZhuBoTaoNewMember()
                || submitParam.RoomInfo.iscLongProduct() || isBoTao121Product();

        final boolean isBooking = isBookingProduct();

        customerInfoFunction.addVerifyItems(isBoTaoPick, isBooking);
        additionFunction.addVerifyItems();

        // Messages are keyed by the integer codes the verify items report. They must be registered
        // before the verify calls below run.
        EVerify.getInstance().addMessage(21, getString(R.string.ih_hotelfillin_warn_hkandmacao));
        //姓名是否重复
        EVerify.getInstance().addMessage(4, getString(R.string.ih_hotelfillin_nosamename));
        EVerify.getInstance().addMessage(100, getString(R.string.ih_nonempty_one_warning));
        //手机格式校验
        EVerify.getInstance().addMessage(102, getString(R.string.ih_input_contactphone));
        //入住人证件->身份证->非空
        EVerify.getInstance().addMessage(103, getString(R.string.ih_orderfillin_customer_identificationnonempty_warning));
        EVerify.getInstance().addMessage(6, getString(R.string.ih_orderfillin_customer_identification_warning));

        //邮箱校验
        EVerify.getInstance().addMessage(101, getString(R.string.ih_hotel_order_email_error_warning));
        EVerify.getInstance().addMessage(104, getString(R.string.ih_hotel_fillin_booking_nonemail_tip));
        if (!customerInfoFunction.verifyGuestInfo()) {
            EVerify.getInstance().release();
            indexCounts.clear();
            return;
        }
        // Extra guest info is checked only for booking or international products.
        if ((isBooking || isInternational()) && !customerInfoFunction.verifyExtraInfo()) {
            EVerify.getInstance().release();
            indexCounts.clear();
            return;
        }
        if (!customerInfoFunction.verifyContactInfo()) {
            EVerify.getInstance().release();
            indexCounts.clear();
            return;
        }
        if (!additionFunction.verifyAdditions()) {
            EVerify.getInstance().release();
            return;
        }
        // The agreement is enforced only while its layout is visible.
        if (additionFunction.agreementLayout.getVisibility() == View.VISIBLE) {
            if (!additionFunction.agreementCheckBox.isChecked()) {
                additionFunction.showAgreementTip();
                return;
            }
        }
        prepareOrderSubmit(true);

        EVerify.getInstance().release();
    }

    //验证同步接口
    private void validateInitial() {
        if (initValidateFunction != null) {
            initValidateFunction.requestNewOrderBefore(25);
        }
    }

    // ===================================== init ============================================

    /**
     * 设置界面
     *
     * @param showBalanceCard true 显示
     */
    private void setupViews(boolean showBalanceCard) {
        // The JS bridge is registered before any listeners are bound.
        HContainerJsBridgeCenter.registerBridge(HotelOrderActivity.this);

        // 其他的界面初始化
        submitOrderFunction.bindListeners();

        customerInfoFunction.bindListeners();

        titleFunction.bindListeners();

        taskFunction.bindListeners();

        priceFunction.bindListeners();

        additionFunction.bindListeners();

        invoiceServiceFunction.bindListeners();

        initValidateFunction.onDetach();
        weChatDiscountCardFunction.bindListeners();
        creditPayCardFunction.bindListeners();

        // Ticket and mileage functions are null when logged out (see createFunctions), so they are
        // touched only inside this check.
        if (HotelOrderFillinUtils.isUserLoggedIn()) {
            ticketFunction.bindClickListeners();

            // upgradeRecommendFunction is created only when not showing the balance card, hence
            // the extra null check.
            if (!showBalanceCard && upgradeRecommendFunction != null) {
                upgradeRecommendFunction.setListeners();
            }

            mileageFunction.bindListeners();

        }

        // ====================== 设置监听 setOnClickListener ===================================
        findViewById(R.id.hotelorder_fillin_next).setOnClickListener(this);

        findViewById(R.id.hotel_order_detail_des).setOnClickListener(this);
        // For these page types the room count is fixed, so the trigger is made non-clickable
        // instead of opening a selector.
        if (isNormalFillinPage() || isPageTypeTwo()) {
            findViewById(R.id.hotel_order_fillin_roomcount_arrow).setVisibility(View.GONE);
            findViewById(R.id.hotel_order_room_num_trigger).setClickable(false);
        } else {
            findViewById(R.id.hotel_order_fillin_roomcount_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_room_num_trigger).setOnClickListener(this);
        }

        // 未登录情况
        findViewById(R.id.hotel_order_fillin_unlogin_gotologin_button).setOnClickListener(this);

        // ====================== 设置滚动监听 setOnScrollListener ===================================
        presenter.getScrollMonitor().setOnScrollListener(new SpecialScrollViewOfScrollMonitor.OnScrollListener() {

            @Override
            public void onScrollChanged(final int l, int t, int oldl, int oldt) {

                if (priceFunction != null) {
                    // Passes the signed scroll delta; a negative value means scrolling up.
                    priceFunction.addPromotionScrollOffset(t - oldt);
                }

                // 刷新
                if (t - oldt >= 0) {
                    if (currentScrollY >= previousScrollY) {
                        previousScrollY = currentScrollY;
                    }
                    currentScrollY = getAvailableContentHeight() + presenter.getScrollMonitor().getScrollY();
                    // Visible anchor views are collected only while scrolling down;
                    // reportedAnchorKeys is passed along with them.
                    HotelOrderActivityExtends1.collectVisibleViews(HotelOrderActivity.this, scrollAnchorViews, reportedAnchorKeys);
                } else {
                    currentScrollY = getAvailableContentHeight() + presenter.getScrollMonitor().getScrollY();
                }
            }
        });
    }

    /**
     * 初始化时区数据
     */
    private void initTimeZone(String hotelId) {
        // The service is created once and reused, but the time zone is fetched again on every
        // call.
        if (timeZoneService == null) {
            timeZoneService = new IHotelTimeZoneService(this);
        }
        timeZoneService.fetchTimeZone(this, hotelId);
    }

    /**
     * 更新界面
     *
     * @param showBalanceCard true show balance
     */
    private void reloadFunctions(boolean showBalanceCard) {
        resetCounters();

        // 确认类型提示
        fillinInfo.confirmTypeTip = "";
        // Both scroll trackers restart at the visible height, that is, the bottom edge at scrollY
        // 0.
        int g = getAvailableContentHeight();
        currentScrollY = previousScrollY = g;

        if (showBalanceCard) {
            findViewById(R.id.hotel_order_fillin_online_payment_instruction).setVisibility(View.GONE);
        }
        // One try covers every step, so an exception in any function skips all later steps,
        // including the timer and tracking.
        try {
            // 更新界面
            submitOrderFunction.initViews(showBalanceCard);
            customerInfoFunction.initViews(showBalanceCard);
            titleFunction.initViews(showBalanceCard);
            taskFunction.initViews(showBalanceCard);
            priceFunction.initViews(showBalanceCard);
            additionFunction.initViews(showBalanceCard);
            invoiceServiceFunction.initViews(showBalanceCard);
            initValidateFunction.onVisibilityChanged(showBalanceCard);
            weChatDiscountCardFunction.initViews(showBalanceCard);
            creditPayCardFunction.initViews(showBalanceCard);
            if (HotelOrderFillinUtils.isUserLoggedIn()) {
                ticketFunction.initViews(showBalanceCard);

                if (!showBalanceCard && upgradeRecommendFunction != null) {
                    upgradeRecommendFunction.bindViews(showBalanceCard);
                }

                mileageFunction.initViews(showBalanceCard);
            }

            // Runs after the function initViews calls and before refreshAll.
            refreshNoticeViews();
            updateBalanceCard(showBalanceCard);

            refreshAll(true);

            initFillinSections();

            // Applied after the function initViews calls, so packaged cancel insurance and price
            // claim settings replace whatever those set.
            if (submitParam.RoomInfo.isPackageCancelInsurance()) {
                additionFunction.setCancelInsuranceFirst(false);
                priceModelInfo.setCheckCancelInsurance(true);
            }
            if (submitParam.RoomInfo.isPackagePriceClaim()) {
                priceModelInfo.setPriceClaimType(1);
            }

            startRefreshTimer(true);

            // New-user tips are scheduled only for orderNewOld 1 while clickCount is below 2.
            if (fillinInfo != null && fillinInfo.orderNewOld == 1 && clickCount < 2) {
                scheduleNewUserTips();
            }
            HotelOrderFillinMVTUtils.trackFillinPage(this, submitParam.HotelId, isHourRoom());
        } catch (Exception e) {
            LogWriter.logError(e, 0);
        }
    }

    /**
     * 创建各功能给
     *
     * @param showBalanceCard true show balance card
     */
    private void createFunctions(boolean showBalanceCard) {
        // priceModelInfo is created first because the price, addition and mileage functions take
        // it in their constructors.
        priceModelInfo = new PriceModelInfo(HotelOrderActivity.this, submitParam.RoomInfo);
        submitOrderFunction = new HotelOrderFillinSubmitOrderFunction(this);
        customerInfoFunction = new HotelOrderFillinCustomerInfoFunction(this);
        titleFunction = new HotelOrderFillinTitleFunction(this);
        taskFunction = new HotelOrderFillinTaskFunction(this);
        priceFunction = new HotelOrderFillinPriceFunction(this, submitParam, priceModelInfo);
        priceFunction.addPayAmountListener(presenter.getPayAmountChangedListener());
        // Keeps submitParam's pay amount in step with every price change. Extra-amount changes are
        // ignored.
        priceFunction.addPayAmountListener(new HotelOrderFillinPriceFunction.OnPayAmountChangedListener() {
            @Override
            public void onPayAmountChanged(double v) {
                if (submitParam != null) {
                    submitParam.setPayAmount(v);
                }
            }

            @Override
            public void onExtraAmountChanged(double v) {

            }
        });
        additionFunction = new HotelOrderFillinAdditionFunction(this, priceModelInfo);
        invoiceServiceFunction = new HotelOrderFillinInvoiceServiceFunction(this);
        initValidateFunction = new HotelOrderFillinInitValidateFunction(this, submitParam);
        weChatDiscountCardFunction = new OrderFillinWeChatDiscountCardFunction(this, submitParam);
        creditPayCardFunction = new CreditPayCardFunction(this);
        creditPayCardFunction.setTipVisibleListener(presenter.getBottomPayTipListener());
        // Logged-out users get null ticket and mileage functions, so every caller must check login
        // or null first.
        if (HotelOrderFillinUtils.isUserLoggedIn()) {
            ticketFunction = new HotelOrderFillinTicketFunction(this, submitParam.RoomInfo.getIsHotelTicketProduct(),
                    submitParam.RoomInfo.getHotelTicketProduct(), submitParam);
            // When showBalanceCard is true, upgradeRecommendFunction is not reassigned and keeps
            // any earlier value.
            if (!showBalanceCard) {
                upgradeRecommendFunction = new HotelOrderFillinUpgradeRecommendFunction(this);
            }
            mileageFunction = new HotelOrderFillinMileageFunction(this, priceModelInfo);
        } else {
            ticketFunction = null;
            mileageFunction = null;
        }

        // Runs last, after every function field is assigned.
        initFunctionModules();
    }

}
