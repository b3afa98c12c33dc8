package com.velralio.hotel.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.InternationalBookInfo;
import com.velralio.hotel.entity.ModelInfo;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.OrderBeforeReq;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
@RouteNode(path = "/HotelOrderActivity")
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
        IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

    /**
     * 调用步骤，首次为1，请求后置为0
     */
    private int currentStep = 1;

    /**
     * 获取提交订单入参
     */
    public HotelOrderSubmitParam submitParam;

    public HotelFillinInfo fillinInfo;

    /**
     * 可订的房间数，默认1间
     */
    public int roomCount = 1;

    private int arriveTimeIndex = 1;

    public int holdingTimeIndex = -1;

    private int arriveTimeMode = 0;

    private int pendingCount = 0;

    private ArrayList<View> focusViews = new ArrayList<View>();

    private int arriveTimeMode2 = -1;

    public PriceModelInfo priceModelInfo;

    public boolean freeRoomChecked;

    /**
     * 保存发票信息
     */
    private CustomerInvoice customerInvoice;

    public HotelOrderFillinPriceFunction priceFunction;

    // 保存用户的发票地址
    private MyElongInvoiceAddressEntity invoiceAddress;

    /**
     * 加价购
     */
    public HotelOrderFillinAdditionFunction additionFunction;

    /**
     * 里程
     */
    public HotelOrderFillinMileageFunction mileageFunction;

    /**
     * 费用详情
     */
    public HotelCostWindow costWindow;

    private Timer backupTimer;

    String newUserTipKey = "Hotel_OrderActivity_newUserTips";

    String tipsShowCountKey = "tips_show_count";

    /**
     * Builds the order-before request from submitParam and sends it. submitParam, its RoomInfo and
     * the room group info are dereferenced unguarded, so they must be non-null.
     */
    private void loadOrderBefore(boolean isload) {
        OrderBeforeReq req = new OrderBeforeReq();
        req.setHotelId(submitParam.HotelId);
        req.setCheckInDate(submitParam.ArriveDate);
        req.setCheckOutDate(submitParam.LeaveDate);
        req.setRoomNum(submitParam.RoomCount);
        req.setProductInfo(submitParam.RoomInfo);
        req.setRoomHoldingRule(2);
        req.setOnlyShowHourRoom(submitParam.RoomInfo.getRoomGroupInfo().getRoomType() == 1);
        req.setNewVouchCancelRule(HotelConstants.newVouchCancelRule);
        req.setPassthroughInfo(getExtraParams());
        req.setOrderTraceId(getTraceId());
        req.setCtripPromotionList(submitParam.RoomInfo.getCtripPromotions());
        // 出行积分
        if (mileageFunction != null && submitParam.RoomInfo.getRatePlanInfo() != null && submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() > 0) {
            long travelIntegral = submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral();
            req.getEntitlementCloud().setTravelIntegral(travelIntegral);
        }
        // 免费房券
        if (!freeRoomChecked && mileageFunction != null && isFreeRoomSelected() && req.getRoomNum() == 1) {
            req.setSelectFreeRoom(isFreeRoomSelected());
        }
        req.setSearchTraceId(submitParam.getSearchTraceID());
        // The step is read before it is reset. Only the first request from this activity sends 1,
        // and every later one sends 0.
        req.setInvokeStep(currentStep);
        currentStep = 0;
        InternationalBookInfo info = buildInterBookInfo();
        req.setInternationalBookInfo(info);
        // Guest count defaults to 2. On the international path, adults plus child ages are
        // counted, so 2 adults and 1 child age give 3. Otherwise adultNum replaces 2 only when
        // positive, and children are added either way: adultNum 0 with 2 children gives 2 + 2 = 4.
        int guestNum = 2;
        if (ABTUtils.isInterGuestNumEnabled() && isInternational()) {
            guestNum = info.getAdultNum();
            if (info.getChildAge() != null) {
                guestNum += info.getChildAge().size();
            }
        } else {
            if (fillinInfo != null && fillinInfo.adultNum > 0) {
                guestNum = fillinInfo.adultNum;
            }
            if (fillinInfo != null && fillinInfo.childAge != null && fillinInfo.childAge.size() > 0) {
                guestNum += fillinInfo.childAge.size();
            }
        }
        req.setGuestNum(guestNum);
        // Three fields that OrderBeforeReq does not carry are added to the serialized JSON before
        // sending.
        JSONObject paramsjb = (JSONObject) JSON.toJSON(req);
        paramsjb.put("isGetRequest", false);
        paramsjb.put("isNewJavaApi", true);
        paramsjb.put("Key", AppConstants.API_KEY);
        RequestOption option = new RequestOption();
        option.setJsonParam(paramsjb);
        requestHttp(option, HotelAPI.orderBefore, StringResponse.class, isload);
        // Runs right after the request is dispatched, not when the response arrives.
        recordPayTime();
    }

    /**
     * 初始化功能模块
     */
    private void initFunctionModules() {
        LinearLayout funcLayout = (LinearLayout) findViewById(R.id.hotel_fillin_function_module_layout);
        funcLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout module01 = (LinearLayout) inflater.inflate(R.layout.ih_hotel_order_fillin_promotion, null);
        LinearLayout module03 = (LinearLayout) inflater.inflate(R.layout.ih_hotel_fill_in_invoice_new, null);
        LinearLayout module04 = (LinearLayout) inflater.inflate(R.layout.ih_hotel_order_fill_in_new_service_layout_new, null);
        LinearLayout module06 = (LinearLayout) inflater.inflate(R.layout.ih_hotel_order_fill_in_additionproduct_layout_new, null);
        boolean hasModule04 = false, hasModul06 = false, hasModule03 = false, hasModule01 = false;
        String backundModels = "";
        if (fillinInfo != null && fillinInfo.modelInfos != null && fillinInfo.modelInfos.size() > 0) {
            List<ModelInfo> modelInfos = fillinInfo.modelInfos;
            // Each modelId may appear at most once. Adding the same inflated view twice throws
            // IllegalStateException, because it already has a parent. A modelId of 2 also requires
            // additionFunction to be non-null.
            for (int i = 0; i < modelInfos.size(); i++) {
                ModelInfo modelInfo = modelInfos.get(i);
                if (modelInfo != null) {
                    // Ids are concatenated without separators. A server list of 6 and 4 records
                    // "64" here, then "52" is appended below, giving "6452".
                    backundModels += String.valueOf(modelInfo.getModelId());
                    if (modelInfo.getModelId() == 2) {
                        hasModul06 = true;
                        funcLayout.addView(module06);
                        // Only status 1 and 2 change the enabled state; any other value leaves it
                        // as it was. For hidden, 0 shows the module and anything else hides it.
                        if (modelInfo.getStatus() == 1) {
                            additionFunction.setModuleEnabled(false);
                        } else if (modelInfo.getStatus() == 2) {
                            additionFunction.setModuleEnabled(true);
                        }
                        if (modelInfo.getHidden() == 0) {
                            setAdditionModuleHidden(false);
                        } else {
                            setAdditionModuleHidden(true);
                        }
                    } else if (modelInfo.getModelId() == 6) {
                        hasModule01 = true;
                        funcLayout.addView(module01);
                    } else if (modelInfo.getModelId() == 4) {
                        hasModule03 = true;
                        funcLayout.addView(module03);
                    } else if (modelInfo.getModelId() == 5) {
                        hasModule04 = true;
                        funcLayout.addView(module04);
                        if (modelInfo.getHidden() == 0) {
                            setServiceModuleHidden(false);
                        } else {
                            setServiceModuleHidden(true);
                        }
                    }
                }
            }
        }

        if (!hasModule04) {
            backundModels += String.valueOf(5L);
            funcLayout.addView(module04);
        }
        if (!hasModul06) {
            backundModels += String.valueOf(2L);
            funcLayout.addView(module06);
        }
        if (!hasModule01) {
            backundModels += String.valueOf(6L);
            funcLayout.addView(module01);
        }
        if (!hasModule03) {
            backundModels += String.valueOf(4L);
            funcLayout.addView(module03);
        }
        HotelOrderFillinMVTUtils.recordFunctionModules(this, backundModels);
    }

    /**
     * Screen height minus navigation bar, status bar, room view and hotel view heights. For
     * example, 2340 - 130 - 80 - 400 - 300 = 1430. View heights are 0 until layout has run.
     */
    private int getAvailableContentHeight() {
        int totalHeight = OsUtils.getScreenHeight(this);
        int navbarHeight = OsUtils.getNavigationBarHeight(this);
        int dateBarHeight = OsUtils.getStatusBarHeight(this);
        int roomHeight = getRoomInfoView().getHeight();
        int hotelHeight = getHotelInfoView().getHeight();
        return totalHeight - navbarHeight - dateBarHeight - roomHeight - hotelHeight;
    }

    private void checkDetailDesView(boolean isVisible) {
        TextView detailDes = (TextView) findViewById(R.id.hotel_order_detail_des);
        if (detailDes == null) {
            return;
        }
    }

    private void clearHighlightViews() {
        if (focusViews != null && focusViews.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int bgcolor = getResources().getColor(R.color.ih_common_half_transparent);
                    for (int i = 0; i < focusViews.size(); i++) {
                        focusViews.get(i).setBackgroundColor(bgcolor);
                    }
                }
            });
            focusViews.clear();
        }
    }

    /**
     * 刷新到店时间显示
     */
    private void refreshArriveTimeView(boolean holison) {
        int arriveTimeTemp = HotelOrderFillinUtils.getArriveVouchMode(submitParam, arriveTimeMode2 == 0,
                roomCount, arriveTimeMode);
        LinearLayout selectldTimeLink = (LinearLayout) findViewById(R.id.hotel_order_fillin_selecttimelink);
        selectldTimeLink.setVisibility(View.GONE);
        RelativeLayout selectTimeImm = (RelativeLayout) findViewById(R.id.hotel_order_fillin_selecttime_imm);
        selectTimeImm.setVisibility(View.GONE);
        TextView timelateTV = (TextView) findViewById(R.id.hotel_order_fillin_selectedtime_lable);
        if (isHourRoom()) {
            timelateTV.setText(getString(R.string.ih_checkin_timelate_nosign_hourroom));
        } else {
            timelateTV.setText(getString(R.string.ih_checkin_timelate_nosign));
        }
        ImageView arrowIcon = (ImageView) findViewById(R.id.hotel_order_fillin_selectedtime_right_icon);
        if (submitParam.RoomInfo != null && submitParam.RoomInfo.HoldingTimeOptions != null
                && submitParam.RoomInfo.HoldingTimeOptions.size() > 0) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }
        switch (arriveTimeTemp) {
            case 0:// 显示普通下拉选择入住时间
                if (HotelOrderFillinUtils.hasHoldingTimeOptions(submitParam.RoomInfo)) {
                    List<HoldingTimeItem> holdingTimeOptions = submitParam.RoomInfo.HoldingTimeOptions;
                    if (holdingTimeOptions.size() == 1 && holdingTimeOptions.get(0) != null
                            && holdingTimeOptions.get(0).isOnlyRightNowArray()) {// 即到配置
                        selectTimeImm.setVisibility(View.VISIBLE);
                        TextView title = (TextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_title);
                        title.setText(holdingTimeOptions.get(0).ShowTime);

                        final CheckedTextView immCheckBox = (CheckedTextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_checkbox);
                        immCheckBox.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (v instanceof CheckedTextView) {
                                    boolean vouchChangedTemp = false;
                                    CheckedTextView ctv = (CheckedTextView) v;
                                    ctv.toggle();

                                    setArriveTimeChanged(true);
                                    boolean checked = ctv.isChecked();
                                    if (checked) {// 展示选中
                                        holdingTimeIndex = 0;
                                        // The price is recalculated only when toggling changes
                                        // whether a vouch is required. Views, price and bottom bar
                                        // are refreshed on every click.
                                        boolean vouchStateBefore = HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo, -1, roomCount, arriveTimeMode);
                                        boolean vouchStateAfter = HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo, 0, roomCount, arriveTimeMode);
                                        if (vouchStateBefore != vouchStateAfter) {
                                            vouchChangedTemp = true;
                                        }
                                    } else {// 展示未选中
                                        holdingTimeIndex = -1;
                                        boolean vouchStateBefore = HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo, 0, roomCount, arriveTimeMode);
                                        boolean vouchStateAfter = HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo, -1, roomCount, arriveTimeMode);
                                        if (vouchStateBefore != vouchStateAfter) {
                                            vouchChangedTemp = true;
                                        }
                                    }
                                    if (vouchChangedTemp) {
                                        updatePriceInfo(false, 1, false);
                                    }
                                    refreshOrderViews();
                                    priceFunction.refreshPrice(true);
                                    refreshBottomView();

                                    HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "immediately");

                                    HotelOrderFillinMVTUtils.recordImmediateArrive(HotelOrderActivity.this, checked);
                                    // 住店举措埋点 即刻到店
                                    ApposeApicultureEntity entity = new ApposeApicultureEntity();
                                    entity.setPt(HotelDotUtils.mapPageName(getClass().getSimpleName()));
                                    entity.setTri("hotelFill_immediateArrive");
                                    entity.setEventType(2);
                                    entity.setSubEventType(1);
                                    entity.setBiz(isInternational() ? "Ghotel" : "hotel");
                                    HotelDotUtils.saveApicultureRecord(4, entity);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }

                        });
                        // With one option, the checkbox simply follows that option's IsDefault
                        // flag.
                        if (holison) {
                            int needVouchI = holdingTimeOptions.get(0).IsDefault ? 0 : -1;
                            if (needVouchI == 0) {
                                immCheckBox.setChecked(true);
                                holdingTimeIndex = 0;
                            } else {
                                immCheckBox.setChecked(false);
                                holdingTimeIndex = -1;
                            }
                        }
                    } else {
                        selectldTimeLink.setVisibility(View.VISIBLE);
                        selectldTimeLink.setOnClickListener(this);
                        // No current selection forces the default to be applied, even when holison
                        // is false.
                        if (holdingTimeIndex == -1) {
                            holison = true;
                        }
                        if (holison) {
                            int defautHolTime = -1;
                            // The first option with IsDefault wins. With no default, index 0 is
                            // used: options A, B(default), C select 1, and none marked default
                            // select 0.
                            for (int i = 0, len = holdingTimeOptions.size(); i < len; i++) {
                                if (holdingTimeOptions.get(i).IsDefault) {
                                    holdingTimeIndex = i;
                                    defautHolTime = i;
                                    break;
                                }
                            }
                            if (defautHolTime < 0) {
                                holdingTimeIndex = 0;
                            }
                        }
                        if (holdingTimeIndex >= 0) {
                            HoldingTimeItem currentSelect = holdingTimeOptions.get(holdingTimeIndex);
                            TextView selectTimeName = (TextView) findViewById(R.id.hotel_order_fillin_selectedtime);
                            double vouchPriceTemp = submitParam.RoomInfo.getVouchMoneyRmbByArriveTime(holdingTimeIndex, roomCount);
                            if (HotelOrderFillinUtils.isHoldingTimeVouchRequired(submitParam.RoomInfo, holdingTimeIndex) && vouchPriceTemp > 0) {
                                String vouchPriceStr = formatPrice2(vouchPriceTemp, "¥");
                                String vouchTip = getString(R.string.ih_hotel_fillin_latetime_vouch, currentSelect.ShowTime, vouchPriceStr);
                                // Red runs from the first "¥" in the tip for the length of the
                                // price string. The text before the price must therefore contain
                                // no "¥".
                                int start = vouchTip.indexOf("¥");
                                selectTimeName.setText(StringUtils.getColoredText(getResources().getColor(R.color.ih_main_color_red), vouchTip, start, start + vouchPriceStr.length()));
                            } else {
                                if (currentSelect.isIsrightNowArray()) {
                                    selectTimeName.setText(currentSelect.ShowTime + getString(R.string.ih_hotel_fillin_time_imm_tip));
                                } else {
                                    selectTimeName.setText(currentSelect.ShowTime);
                                }
                            }
                        }
                    }
                } else {
                    holdingTimeIndex = -1;
                }
                break;
            case 1:// 显示固一后到达
                holdingTimeIndex = -1;
                if (!isHourRoom()) {
                    TextView selectTimeName = (TextView) findViewById(R.id.hotel_order_fillin_selectedtime);
                    // The default option for today must be non-null, since its ShowTime is read
                    // directly. Hour rooms show no time row in this mode.
                    HoldingTimeItem holdingTimeItem = HotelOrderFillinUtils.getDefaultHoldingTime(submitParam.RoomInfo.DefaultOptionsForToday);
                    selectTimeName.setText(holdingTimeItem.ShowTime);
                    selectldTimeLink.setOnClickListener(null);
                    selectldTimeLink.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.GONE);
                }
                break;
            case 2:// 显示到场担保
                holdingTimeIndex = -1;
                break;
        }
    }

    /**
     * A one-shot timer fires after 30 seconds on the Timer's own background thread. If the
     * activity is resumed then, the stored show count is incremented by one. Otherwise the
     * promotion is initialized again.
     */
    private void scheduleNewUserTips() {
        initCtripPromotion();
        backupTimer = new Timer();
        backupTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (isResumed()) {
                    SharedPreferences sp = getSharedPreferences(newUserTipKey, Context.MODE_PRIVATE);
                    int showCount = sp.getInt(tipsShowCountKey, 0);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putInt(tipsShowCountKey, showCount + 1);
                    spe.apply();
                } else {
                    initCtripPromotion();
                }
            }
        }, 30 * 1000);
    }

    /**
     * 初始化国际酒店入住人数，允许多人入住
     */
    private void initInternationalPersons() {
        if (isInternational()) {
            Room room = submitParam.RoomInfo;
            if (room != null && room.getInterInfo() != null && room.getInterInfo().personHold != null) {
                arriveTimeIndex = room.getInterInfo().personHold.maxAdultNum > 0 ? room.getInterInfo().personHold.maxAdultNum : 1;
            }
            submitParam.setIsAllowMorePsn(true);
        }
    }

    /**
     * 担保规则变化影响的数据需要更新
     */
    private void updateVouchState() {
        boolean vouchTemp = HotelOrderFillinUtils.isRoomCountVouchRequired(submitParam.RoomInfo, roomCount,
                arriveTimeMode);

        List<RoomOption> options = submitParam.RoomInfo.getRoomOptions();
        int count = 1;
        if (options != null && options.size() > 0 && pendingCount >= 0 && pendingCount < options.size()) {
            RoomOption rp = options.get(pendingCount);
            if (rp != null) {
                count = rp.getRoomNumber();
            }
        }
        boolean vouchTemp2 = HotelOrderFillinUtils.isHoldingTimeVouchRequired(submitParam.RoomInfo,
                holdingTimeIndex);
        double oneFirstDayPrice = submitParam.RoomInfo.getRoomFirstDayPriceRmb(roomCount);
        double onePrice = submitParam.RoomInfo.getRoomFirstDayPrice(roomCount);

        BigDecimal vouchMoneyRMBPrice = null;
        BigDecimal vouchMoneyPrice = null;
        if (HotelOrderFillinUtils.hasHoldingTimeOptions(submitParam.RoomInfo)) {
            List<HoldingTimeItem> holditems = submitParam.RoomInfo.getHoldingTimeOptions();
            // Only the first holding-time item already marked as vouched supplies amounts. The
            // break stops the scan, so later marked items are ignored. Its amounts take precedence
            // over the vouch result's amounts below.
            for (int i = 0; i < holditems.size(); i++) {
                HoldingTimeItem item = holditems.get(i);
                if (item != null && item.isVouchState()) {
                    if (item.getVouchMoney() != null && item.getVouchMoney().doubleValue() > 0) {
                        vouchMoneyPrice = item.getVouchMoney();
                        // The divisor is the room number of the option at pendingCount, or 1 when
                        // pendingCount is out of range or the option is null. A vouch of 600 for
                        // count 2 with roomCount 3 gives 600 / 2 * 3 = 900. A room number of 0
                        // makes the result infinite, and new BigDecimal then throws
                        // NumberFormatException once vouching is on.
                        onePrice = vouchMoneyPrice.doubleValue() / count * roomCount;
                    }
                    if (item.getVouchMoneyRMB() != null && item.getVouchMoneyRMB().doubleValue() > 0) {
                        vouchMoneyRMBPrice = item.getVouchMoneyRMB();
                        oneFirstDayPrice = vouchMoneyRMBPrice.doubleValue() / count * roomCount;
                    }
                    break;
                }
            }
        }

        boolean isday = false;
        VouchResult vr = submitParam.RoomInfo.getVouchResult();
        if (vr != null) {
            if (vr.getVouchTypeBit(4) == 1) {
                isday = true;
            }
            boolean needVouch = vr.isNeedVouch();
            boolean vouchStart = false;
            // Vouching is on if bit 4 of the vouch type is set, the room count requires it, or the
            // selected holding time requires it. Otherwise it is off.
            if (isday || vouchTemp || vouchTemp2) {
                vouchStart = true;
            }
            vr.setNeedVouch(vouchStart);
            // The vouch result's own amounts are used only when no vouched holding-time item
            // supplied one. The same divisor is applied.
            if (vouchMoneyPrice == null && vr.getVouchMoney() != null && vr.getVouchMoney().doubleValue() > 0) {
                onePrice = vr.getVouchMoney().doubleValue() / count * roomCount;
            }
            if (vouchMoneyRMBPrice == null && vr.getVouchMoneyRMB() != null
                    && vr.getVouchMoneyRMB().doubleValue() > 0) {
                oneFirstDayPrice = vr.getVouchMoneyRMB().doubleValue() / count * roomCount;
            }
            if (vouchStart) {
                // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
                // 0.1000000000000000055… rather than 0.1.
                vr.setVouchMoney(new BigDecimal(onePrice));
                vr.setVouchMoneyRMB(new BigDecimal(oneFirstDayPrice));
                // The cancel rule is replaced only when the vouch state flips. Option 1 is used
                // when it turns on and option 0 when it turns off. An unchanged state keeps the
                // existing rule.
                if (!needVouch) {
                    vr.setCancelRule(getCancelRuleOption(1));
                }
            } else {
                vr.setVouchMoney(null);
                vr.setVouchMoneyRMB(null);
                if (needVouch) {
                    vr.setCancelRule(getCancelRuleOption(0));
                }
            }
            submitParam.RoomInfo.setVouchResult(vr);
        }
        // 标记到店担保问题
        if (HotelOrderFillinUtils.hasHoldingTimeOptions(submitParam.RoomInfo)) {
            List<HoldingTimeItem> holditems = submitParam.RoomInfo.getHoldingTimeOptions();
            for (int i = 0; i < holditems.size(); i++) {
                HoldingTimeItem item = holditems.get(i);
                if (item != null) {
                    boolean vouchState = false;
                    // Items are marked from the day bit, the room-count rule and each item's own
                    // NeedVouch, not from the selected time. Every vouched item then receives the
                    // same two amounts.
                    if (isday || vouchTemp || item.NeedVouch) {
                        vouchState = true;
                    }
                    item.setVouchState(vouchState);
                    if (vouchState) {
                        item.setVouchMoney(new BigDecimal(onePrice));
                        item.setVouchMoneyRMB(new BigDecimal(oneFirstDayPrice));
                    } else {
                        item.setVouchMoney(null);
                        item.setVouchMoneyRMB(null);
                    }
                }
            }
        }
        // Runs after the vouch state is updated, so the price refresh sees the new amounts.
        showRoomCountTip("");
        updatePriceInfo(false, 1, true);
    }

}
