package com.velralio.hotel.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.OrderFillinWeChatDiscountCardFunction;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionProductInfo;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.BindPartnerAndCheckResp;
import com.velralio.hotel.entity.CreatePayScoreOrderResp;
import com.velralio.hotel.entity.CustomerGetResp;
import com.velralio.hotel.entity.DupOrderImproveResp;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetCertificateTypeResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GetLuckyBagForTHomeResp;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelGroupMembershipBindInfoResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.OrderBeforeResp;
import com.velralio.hotel.entity.PersonalizedDetainType;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.ProductVouchPrepayRuleResp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.track.HotelOrderFillInTrackModule;
import com.velralio.hotel.ui.WebViewDialogActivity;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSloganUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hotel order fill-in screen, registered at route "/HotelOrderActivity". Every network response
 * comes through onTaskPost, which hands each result to the matching feature module (customer info,
 * title, price, additions, mileage, tickets, tasks, submit) or updates submitParam directly.
 */
@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {
    public HotelFillinInfo fillinInfo;
    /**
     * Stays true until the first promotion response has triggered the vouch/prepay rule request.
     * While true, the entitlement-change toast in the rules handler is suppressed.
     */
    public boolean firstPromotionLoad = true;
    public String mileageConversionUrl;
    /**
     * Reset to false after every vouch/prepay rule response. While true, the entitlement-change
     * toast is not shown.
     */
    public boolean freeRoomChecked;
    // 支持在线支付提示的次数
    public int onlinePaymentCount;
    public HotelOrderSubmitParam submitParam;


    public String cityText = "";
    public List<EntitlementCloudInfo> entitlementCloudInfos;
    public Map<String, Object> extraParams;
    public boolean highLevelUser = false;
    public HotelCostWindow costWindow; // 房间价格详情需要显示权益等的一些信息


    /** 入住人工具模块 */
    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    public HotelOrderFillinTitleFunction titleFunction;
    public HotelOrderFillinPriceFunction priceFunction;

    /** 附加产品 */
    public HotelOrderFillinAdditionFunction additionFunction;
    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
    public HotelOrderFillinMileageFunction mileageFunction;

    private HotelOrderFillinTicketFunction ticketFunction;
    private HotelOrderFillinTaskFunction taskFunction;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;

    public OrderFillinWeChatDiscountCardFunction weChatDiscountCardFunction;
    public CreditPayCardFunction creditPayCardFunction;
    public ProductPromotionInRoomNightResp productPromotion;

    public PriceModelInfo priceModelInfo;
    private GenerateHotelOrderResp generateOrderResp;

    private int currentStep = 1;

    /**
     * Each *Tag / *Text field here is passed as the last argument to recordOperaFlow for its
     * matching response.
     */
    private String generateOrderTag = "";
    private String orderBeforeTag = "";
    private String dynamicCodeTag = "";
    private String bindPartnerTag = "";
    private String extendStayTag = "";

    public String couponText = "";
    private String dateText = "";
    private String idText = "";

    public String openId = "";
    public boolean generatingOrder = false;
    /**
     * Set from the dupOrderImprove order id when the payment flow type is 1. Later converted with
     * HotelUtils.toLongOrDefault and default 0L for the pay-score payment.
     */
    public String authKey = "";

    public IHotelOrderPresenter presenter;

    /**
     * Handling order matters. super and the presenter see every response first. dispatchApiResult
     * can then claim the result, and after that handleResponse can. The per-API switch below runs
     * only when handleResponse returned false and checkResponseWithVerify returned true.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        presenter.handleRequestResponse(request, response);

        // Clears generatingOrder only for the HotelAPI constant whose ordinal is 39. Reordering
        // the HotelAPI enum changes which request this matches. It runs before parsing, so the
        // flag is cleared even when the body is unreadable or empty.
        if (((HotelAPI) request.getOption().getHusky()).ordinal() == 39) {
            generatingOrder = false;
        }

        JSONObject resultObj = null;
        try {
            // The response must be a StringResponse whose content parses to a JSON object. A parse
            // error is logged and ends handling. A null response or a null parse result also ends
            // handling without reaching any handler.
            if (response != null) {
                StringResponse stringResp = (StringResponse) response;
                resultObj = (JSONObject) JSON.parse(stringResp.getContent());
            }
        } catch (JSONException e) {
            LogWriter.logError("HotelOrderActivity", "", e);
            return;
        }

        if (resultObj == null) {
            return;
        }

        // A true result means the result was consumed, so handleResponse and the switch below are
        // skipped.
        if (dispatchApiResult((HotelAPI) request.getOption().getHusky(), resultObj)) {
            return;
        }

        boolean handleResult = handleResponse(request, resultObj);

        // The listener is the button handler for the dialog raised by verification. Only for
        // generateHotelOrderV2 does it record the confirm tap before dismissing.
        if (!handleResult && !checkResponseWithVerify(resultObj, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch ((HotelAPI) request.getOption().getHusky()) {
                    case generateHotelOrderV2:
                        HotelOrderFillinMVTUtils.recordDialogConfirm(HotelOrderActivity.this,
                                getString(R.string.ih_confirm));
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        })) {
            return;
        }
        if (!handleResult) {
            switch ((HotelAPI) request.getOption().getHusky()) {
                case generateHotelOrderV2:
                    try {
                        HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam,
                                "fillOperaFlow_generateHotelOrder","0", "", generateOrderTag);
                        // Order matters here. The generated order is handed to the submit module
                        // before the pending-order info is cleared and the detail page is flagged
                        // for refresh. A JSONException skips those later steps and leaves
                        // pendingOrderInfo as it was.
                        generateOrderResp = JSON.toJavaObject(resultObj, GenerateHotelOrderResp.class);
                        submitOrderFunction.handleOrderGenerated(generateOrderResp, submitParam);
                        HotelConstants.pendingOrderInfo = "";
                        AppConstants.refreshDetailProductInfo = true;
                        HotelOrderFillInTrackModule.trackOrderCreated(this, generateOrderResp, submitParam);
                    } catch (JSONException e) {
                        LogWriter.logException(e, 0);
                    }
                    break;
                case createPayScoreOrder:
                    // Only the presence of the response is checked. Payment uses authKey, which
                    // was stored earlier by the dupOrderImprove handler, with flow 2.
                    CreatePayScoreOrderResp payScoreResp = JSON.toJavaObject(resultObj, CreatePayScoreOrderResp.class);
                    if (payScoreResp != null) {
                        submitOrderFunction.goToPayWithFlow(HotelUtils.toLongOrDefault(authKey, 0L), 2);
                    }
                    break;
                case checkRoomConfirmType:
                    // fastjson getIntValue yields 0 for a missing key, so an absent confirmType
                    // hides the online payment instruction.
                    final int confirmType = resultObj.getIntValue("confirmType");
                    if (confirmType == 1) {
                        final String confirmTypeTip = resultObj.getString("tip");
                        findViewById(R.id.hotel_order_fillin_online_payment_instruction).setVisibility(View.VISIBLE);
                        // This counts every type-1 response, including repeats for the same room.
                        ++onlinePaymentCount;
                        fillinInfo.confirmTypeTip = confirmTypeTip;
                        TextView tv = ((TextView) findViewById(R.id.hotel_order_fillin_noconfirm));
                        tv.setText(confirmTypeTip);
                        updateLookingMoreText();
                    } else {
                        findViewById(R.id.hotel_order_fillin_online_payment_instruction).setVisibility(View.GONE);
                    }
                    break;
                case getAreaCode:
                    AreaCodeListResponse areaCodeListResponse = JSON.toJavaObject(resultObj, AreaCodeListResponse.class);
                    customerInfoFunction.setAreaCodes(areaCodeListResponse, submitParam);
                    break;
                // 获取基本信息
                case getHotelProductsByRoomType: {
                    GetHotelProductsByRoomTypeResp resp = JSON.parseObject(resultObj.toString(),
                            GetHotelProductsByRoomTypeResp.class);
                    if (resp == null) {
                        return;
                    }
                    // The request tag must be an Integer; a null tag throws when it is unboxed.
                    int type = (Integer) request.getOption().getTag();
                    // This is a global flag, set before the tag is checked, so it changes even
                    // when the product turns out unavailable. International bookings always use
                    // the new rule.
                    HotelConstants.useNewVouchCancelRule = isInternational() || resp.isUseNewVouchCancelRule();// 是否使用新的担保规则
                    switch (type) {
                        case 18:// 单品登录后获取
                            // The request fails if there are no products, no room info, or the
                            // first product is not available. After the dialog, the detail page is
                            // flagged for refresh and the user goes back to the hotel list.
                            if (resp.getProducts() == null || resp.getProducts().size() == 0
                                    || resp.getRoomInfo() == null
                                    || !((Room) resp.getProducts().get(0)).IsAvailable) {
                                HotelOrderFillinMVTUtils.recordOperaFlow(
                                        this, submitParam,
                                        "fillOperaFlow_loginFetchProduct","-1",
                                        getString(R.string.ih_hotel_fillin_unlogin_getproduct_error), idText);
                                DialogUtils.showMessageWithListener(HotelOrderActivity.this,
                                        getString(R.string.ih_notice_fillin),
                                        getString(R.string.ih_hotel_fillin_unlogin_getproduct_error),
                                        new TELongDialogInterface.OnClickListener() {
                                            @Override
                                            public void onButtonClick(int i) {
                                                AppConstants.refreshDetailProductInfo = true;
                                                HotelConstants.refreshDetailProductInfo = AppConstants.refreshDetailProductInfo;
                                                HotelOrderFillinMVTUtils.recordDialogAction(
                                                        HotelOrderActivity.this, 4,
                                                        "", "");
                                                backToHotelList();
                                            }
                                        });
                            } else {
                                HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam,
                                        "fillOperaFlow_loginFetchProduct", "0","", idText);
                                // 更新submitparam
                                HotelOrderSubmitParam tempSubmitParam = buildSubmitParam(resp);
                                boolean isHourRoom = submitParam.RoomInfo.isHourRoom();
                                tempSubmitParam.RoomInfo.setHourRoom(isHourRoom);
                                submitParam = tempSubmitParam;

                                if (fillinInfo != null) {
                                    fillinInfo.commonParams = resp.getCommonParams();
                                    fillinInfo.tcHongBaoList = resp.tcHongBaoList;
                                }
                                if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                                    setExtraParams(submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo());
                                }
                                // 刷新UI
                                refreshFillin(2);
                            }
                            break;

                        case 19:// 延房后获取
                            // Unlike case 18, a failure here finishes this screen instead of
                            // returning to the list. The unavailable-product case below shows the
                            // same message.
                            if (resp.getProducts() == null || resp.getProducts().size() == 0
                                    || resp.getRoomInfo() == null) {
                                HotelOrderFillinMVTUtils.recordOperaFlow(this,
                                        submitParam, "fillOperaFlow_extenedStay","-1",
                                        getString(R.string.ih_hotel_order_details_room_tip),
                                        extendStayTag);
                                DialogUtils.showMessageWithListener(HotelOrderActivity.this, null,
                                        getString(R.string.ih_hotel_order_details_room_tip),
                                        new TELongDialogInterface.OnClickListener() {
                                            @Override
                                            public void onButtonClick(int which) {
                                                HotelOrderFillinMVTUtils.recordDialogAction(HotelOrderActivity.this, 5,"","");
                                                finish();
                                            }
                                        });
                            } else {
                                // 房型已经订完
                                if (!((Room) resp.getProducts().get(0)).IsAvailable) {
                                    HotelOrderFillinMVTUtils.recordOperaFlow(this,
                                            submitParam, "fillOperaFlow_extenedStay","-1",
                                            getString(R.string.ih_hotel_order_details_room_tip),
                                            extendStayTag);
                                    DialogUtils
                                            .showMessageWithListener(
                                                    HotelOrderActivity.this,
                                                    null,
                                                    getString(R.string.ih_hotel_order_details_room_tip),
                                                    new TELongDialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onButtonClick(int which) {
                                                            HotelOrderFillinMVTUtils
                                                                    .recordDialogAction(HotelOrderActivity.this,
                                                                            5, "", "");
                                                            finish();
                                                        }
                                                    });
                                } else {
                                    HotelOrderFillinMVTUtils.recordOperaFlow(this,
                                            submitParam, "fillOperaFlow_extenedStay","0",
                                            "", extendStayTag);
                                    submitParam.RoomInfo = (Room) resp.getProducts().get(0);
                                    com.velralio.hotel.entity.RoomGroupInfo = resp.getRoomInfo();
                                    submitParam.RoomInfo.setRoomGroupInfo(resp.getRoomInfo());
                                    if (fillinInfo != null) {
                                        fillinInfo.commonParams = resp.getCommonParams();
                                        fillinInfo.tcHongBaoList = resp.tcHongBaoList;
                                    }
                                    // The price model must be reset to the new room before room
                                    // count or option is re-applied.
                                    priceModelInfo.resetRoom(submitParam.RoomInfo);
                                    if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                                        setExtraParams(submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo());
                                    }
                                    if (isTimeZoneVisible()) {
                                        // Picks the option whose room number equals the current
                                        // RoomCount; if several match, the last one wins, and with
                                        // no match it falls back to 0. For example, options with
                                        // room numbers 1, 2, 3 and RoomCount 2 select position 1.
                                        int defaultPosotion;
                                        List<RoomOption> roomOptions = submitParam.RoomInfo.getRoomOptions();
                                        defaultPosotion = 0;
                                        if (roomOptions != null && roomOptions.size() > 0) {
                                            for (int j = 0; j < roomOptions.size(); j++) {
                                                RoomOption roomOption = roomOptions.get(j);
                                                if (roomOption != null && roomOption.getRoomNumber() == submitParam.RoomCount) {
                                                    defaultPosotion = j;
                                                }
                                            }
                                        }
                                        setRoomOption(defaultPosotion);
                                    } else {
                                        setRoomCount(submitParam.RoomCount);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
                case bindPartnerAndCheck:
                    HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_bindPartnerAndCheck","0", "", bindPartnerTag);
                    BindPartnerAndCheckResp bindResp = JSON.toJavaObject(resultObj, BindPartnerAndCheckResp.class);
                    // On failure, the customer module is told the bind did not succeed and no
                    // order submit follows.
                    if (bindResp != null && bindResp.isSuccess()) {
                        customerInfoFunction.updateMembershipInfo(bindResp.getMembershipInfo());
                        // 升级，则是否继续支付
                        if(bindResp.isGradeUpper()) {
                            DialogUtils.showConfirmDialogByIds(HotelOrderActivity.this, "",
                                    bindResp.getGradeUpperMeg(),
                                    R.string.ih_hotel_fillin_no_back,
                                    R.string.ih_hotel_fillin_yes_goon,
                                    new TELongDialogInterface.OnClickListener() {

                                        @Override
                                        public void onButtonClick(int which) {
                                            // Button value -2 continues to submit with the
                                            // upgraded grade. Value -1 only records the dialog
                                            // action, and the order is not submitted.
                                            if (which == -2) {
                                                prepareOrderSubmit(true);
                                            } else if (which == -1) {
                                                HotelOrderFillinMVTUtils.recordDialogAction(
                                                        HotelOrderActivity.this, 6, "", "");
                                            }
                                        }
                                    });
                        } else {
                            prepareOrderSubmit(true);
                        }
                    }else {
                        customerInfoFunction.onBindPartnerResult(false);
                    }
                    break;
                case getHotelGroupMembershipBindInfo:
                    HotelGroupMembershipBindInfoResp groupInfoResp = JSON.toJavaObject(resultObj, HotelGroupMembershipBindInfoResp.class);
                    customerInfoFunction.setMembershipBindInfo(groupInfoResp);
                    break;
                case getDynamicCode4BindPartner:
                    HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_dynamicCode4BindPartner", "0", "",
                            dynamicCodeTag);
                    // getBooleanValue yields false for a missing key, so no graph code is
                    // requested then.
                    boolean isNeedGraphCode = resultObj.getBooleanValue("isNeedGraphCode");
                    String imageUrl = resultObj.getString("imageUrl");
                    String clientIp = resultObj.getString("clientIp");
                    customerInfoFunction.showDynamicCode(isNeedGraphCode,imageUrl,clientIp);
                    break;
                case contentResource: {
                    // The tag chooses where the content goes. Only the first contentList entry is
                    // used, an empty entry stops here, and tags not listed are ignored.
                    Object tagType = request.getOption().getTag();
                    JSONArray contentList = resultObj.getJSONArray("contentList");
                    if (contentList != null && contentList.size() > 0) {
                        JSONObject object = contentList.getJSONObject(0);
                        if (HotelUtils.isEmptyObject(object)) {
                            break;
                        }
                        String contentStr = object.getString("content");
                        // The tag must be an Integer; it is unboxed only once the list is
                        // non-empty.
                        switch ((int) tagType) {
                            case 20:
                                titleFunction.showTitleTip(contentStr);
                                break;
                            case 21:
                                titleFunction.showTitleNotice(contentStr);
                                break;
                            case 11:
                                customerInfoFunction.showGuestTip(contentStr);
                                break;
                            case 22:
                                // The slogan reads the whole result object, not contentStr.
                                HotelSloganUtils.getInstance(this).showSlogan(resultObj, (ImageView) findViewById(R.id.hotel_detail_fillin_bottom_slogan));
                                break;
                            case 10:
                                setPendingText(contentStr);
                                setRoomOption(getPendingTraceId());
                                break;
                            case 7:
                                customerInfoFunction.showFreeRoomTip(contentStr);
                                break;
                            // 里程兑换地址
                            case 6:
                                mileageConversionUrl = contentStr;
                                if (!StringUtils.isEmpty(mileageConversionUrl)) {
                                    String url = mileageConversionUrl;
                                    long time = System.currentTimeMillis();
                                    // The current time in milliseconds is appended as t, so each
                                    // open requests a distinct URL, e.g. "?t=1700000000000".
                                    url += "?t=" + time;
                                    Intent intent = new Intent(this, WebViewDialogActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    HotelProjecMarktTools
                                            .recordClickEvent(this, "hotelFillingOrderPage", "mileageconversion");
                                }
                                break;

                            case 201:
                                if (!StringUtils.isEmpty(contentStr)) {

                                    HotelUtils.openWebCallPage(this, contentStr, true, false, true);
                                }
                                break;

                            // 优惠活动说明弹窗
                            case 26:
                                if (!StringUtils.isEmpty(contentStr)) {
                                    priceFunction.showPromotionRule(contentStr);
                                }
                                break;
                            case 23:
                                priceFunction.showActivityDescription(contentStr);
                                break;
                            case 13: // 升级推荐信息
                                if (upgradeRecommendFunction != null) {
                                    upgradeRecommendFunction.setDescription(contentStr);
                                }
                                break;
                        }
                    }
                }
                break;
                // Applies the returned vouch, cancel and holding rules to RoomInfo, refreshes the
                // mileage and entitlement state, and then reloads promotions in every case.
                case getRoomNightVouchPrepayRuleInfo:
                    HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_roomNightReq","0", "", cityText);
                    ProductVouchPrepayRuleResp rulesInfo = JSON
                            .parseObject(resultObj.toJSONString(),
                                    ProductVouchPrepayRuleResp.class);
                    if (rulesInfo != null) {
                        if (rulesInfo.getVouchResult() != null) {
                            submitParam.RoomInfo.setVouch(rulesInfo.getVouchResult().isNeedVouch());
                            submitParam.RoomInfo.setNeedVouch(rulesInfo.getVouchResult().isNeedVouch());

                            // A room that needs a vouch has its pay type forced to 0.
                            if (submitParam.RoomInfo.isVouch()) {
                                submitParam.RoomInfo.setPayType(0);
                            }
                            submitParam.RoomInfo.setVouchResult(rulesInfo.getVouchResult());

                        }
                        // Cancel and holding options are replaced only when returned; otherwise
                        // the previous ones stay. The fields set below overwrite even with null.
                        if (rulesInfo.getCancelRuleOptions() != null) {
                            submitParam.RoomInfo.setCancelRuleOptions(rulesInfo.getCancelRuleOptions());
                        }
                        if (rulesInfo.getHoldingTimeOptions() != null) {
                            submitParam.RoomInfo.setHoldingTimeOptions(rulesInfo.getHoldingTimeOptions());
                        }
                        if (rulesInfo.getPassthroughInfo() != null) {
                            setExtraParams(rulesInfo.getPassthroughInfo());
                        }
                        submitParam.ctripTags = rulesInfo.getCtripTags();
                        submitParam.newCancelRuleDesc = rulesInfo.getNewCancelDesc();
                        submitParam.RoomInfo.setCtripPromotions(rulesInfo.getCtripPromotions());
                        submitParam.RoomInfo.setCancelRuleDesc(rulesInfo.getCancelRuleDesc());
                        submitParam.RoomInfo.setCancelType(rulesInfo.getNewCancelType());
                        submitParam.RoomInfo.getRatePlanInfo().setCancelRuleVisualization(rulesInfo.getCancelRuleVisualization());
                        // The single new cancel type is also kept as a one-element list.
                        List<Integer> arraylist = new ArrayList<>();
                        arraylist.add(rulesInfo.getNewCancelType());
                        submitParam.RoomInfo.setNewCancelType(arraylist);
                        showRoomCountTip(rulesInfo.getCtripChangeDesc());
                        // Free-mileage entitlement applies to high-level users or when
                        // zero-mileage exchange is allowed.
                        setTipShown(highLevelUser || rulesInfo.isZeroMileageExchange());
                        boolean isEntitled = highLevelUser || rulesInfo.isZeroMileageExchange();
                        submitParam.freeMileageEntitlement = isEntitled;
                        rulesInfo.getEntitlementCloudTotalAmount();
                        if (null != mileageFunction) {

                            if (isAllowFreeRoom()) {
                                // 判断是否显示权益tips
                                if (hasEquityItems() && mileageFunction.isMileageChecked() && !freeRoomChecked && !firstPromotionLoad) {
                                    ToastUtil.showText(this, getString(highLevelUser ? R.string.ih_hotel_fillin_mileage_cloud_change_high_user : R.string.ih_hotel_fillin_mileage_cloud_change));
                                }


                                if (rulesInfo.getEntitlementCloudRes() != null) {

                                    entitlementCloudInfos = rulesInfo.getEntitlementCloudRes().getEntitlementCloudInfo();
                                    // Once the screen is initialized, every returned entitlement
                                    // starts out selected.
                                    if (isInitialized()) {
                                        InfoEvent event = new InfoEvent();
                                        HotelProjecMarktTools.recordInfoEvent(this, "hotelFillingOrderPage", "kexiangmianfeiquanyi", event);
                                        for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                                            entitlementCloudInfos.get(i).setUserSelectClick(true);
                                        }
                                    }

                                    String totalDesc = rulesInfo.getEntitlementCloudRes().getContent();
                                    String leftUpTips = rulesInfo.getEntitlementCloudRes().getLeftUpTips();


                                    priceFunction.setEntitlementData(entitlementCloudInfos, totalDesc, isInitialized(), leftUpTips);
                                    titleFunction.refreshTitle();
                                    if (costWindow != null) {
                                        costWindow.setEntitlements(entitlementCloudInfos);
                                    }
                                    HotelOrderFillinMVTUtils.recordEntitlementCloudState(this, 0);
                                } else {
                                    if (entitlementCloudInfos != null) {
                                        // The existing list is cleared in place rather than
                                        // replaced, so anything holding the same list instance
                                        // sees it empty.
                                        entitlementCloudInfos.clear();
                                    } else {
                                        entitlementCloudInfos = new ArrayList<>();
                                    }
                                    priceFunction.setEntitlementData(entitlementCloudInfos, "", isInitialized(), "");
                                    titleFunction.refreshTitle();


                                    if (costWindow != null) {
                                        costWindow.setEntitlements(entitlementCloudInfos);
                                    }
                                    if(entitlementCloudInfos != null) {
                                        priceFunction.reloadMileageSection();
                                    }
                                    HotelOrderFillinMVTUtils.recordEntitlementCloudState(this, 1);
                                }
                            }
                            freeRoomChecked = false;
                            mileageFunction.refreshMileage(true);
                        }

                        freeRoomChecked = false;
                        refreshAll(true);



                    } else {
                        showRoomCountTip("");
                    }
                    // Runs whether or not rulesInfo was parsed, so promotions are reloaded after
                    // every rule response.
                    loadRoomNightPromotion(false ,1,true ,new boolean[]{} );
                    break;
                case getHotelDetailWithoutProduct:
                    HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_upProductReq","0","",dateText);
                    // 更新 upgradecard
                    if (upgradeRecommendFunction != null) {
                        upgradeRecommendFunction.updateRecommend(submitParam, resultObj);
                        // Parsed now and captured, so the delayed record uses this response even
                        // if another one arrives within the 1000 ms delay.
                        final HotelDetailsResponse response1 = JSON.toJavaObject(resultObj, HotelDetailsResponse.class);
                        // The Handler is bound to the looper of the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HotelOrderFillinMVTUtils.recordUpgradeRecommend(HotelOrderActivity.this, submitParam, response1, priceModelInfo);
                            }
                        }, 1000);
                    }

                    break;
                case getContractUrl:
                    String contractUrl = resultObj.getString("redirectUrl");
                    if (!TextUtils.isEmpty(contractUrl)) {
                        HotelUtils.openWebCallPage(this, contractUrl, false, false);
                    }
                    break;
                case orderBefore:
                    HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_orderBefore","0", "", orderBeforeTag);
                    OrderBeforeResp orderBeforeResp = JSON.parseObject(resultObj.toString(),
                            OrderBeforeResp.class);
                    if (orderBeforeResp != null) {
                        // The detail page refresh flag follows the server's answer, and both
                        // global copies are kept equal.
                        AppConstants.refreshDetailProductInfo = orderBeforeResp.isRefreshDetailProductInfo();
                        HotelConstants.refreshDetailProductInfo = AppConstants.refreshDetailProductInfo;

                        handleOrderBeforeResp(orderBeforeResp);

                        // Unlike the rule-response reload, this promotion request passes true as
                        // its first argument.
                        loadRoomNightPromotion(true ,1 ,true ,new boolean[]{});
                    }
                    break;
                case getRoomNightPromotionInfo: { // 优惠信息查询
                    // The skeleton is dismissed before anything else, so it goes away even if a
                    // later step fails.
                    dismissSkeleton();
                    HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_roomNightPromotionInfo","0", "", couponText);
                    productPromotion = JSON.toJavaObject(resultObj, ProductPromotionInRoomNightResp.class);

                    presenter.showPromotions(productPromotion);

                    customerInfoFunction.setCheckinTip(productPromotion.getCheckinTipOfPromotion());
                    PersonalizedDetainType typeInfo = submitParam.RoomInfo.getPersonalizedDetainType();
                    // A detain type of 3 already on the room is kept. Otherwise only a type 4 from
                    // the promotion replaces it, and any other value leaves the room unchanged.
                    if(typeInfo != null && typeInfo.getDetainType() == 3) {
                        // 保留原值

                    } else {
                        typeInfo = productPromotion.getPersonalizedDetainType();
                        if(typeInfo != null && typeInfo.getDetainType() == 4){
                            submitParam.RoomInfo.setPersonalizedDetainType(typeInfo);
                        }
                    }

                    if(null != productPromotion) {
                        submitParam.RoomInfo.advantageReminder = productPromotion.advantageReminders;
                        if (null != productPromotion.getGiveMileage()) {
                            submitParam.expectAddMileage = productPromotion.getGiveMileage().getAmount();
                        }
                    }
                    // 缓存透传信息，后面使用
                    if (null != productPromotion.getPassthroughInfo()) {
                        // The passthrough map is merged through setExtraParams and also kept as
                        // extraParams for later use.
                        setExtraParams(productPromotion.getPassthroughInfo());
                        extraParams = productPromotion.getPassthroughInfo();
                    }

                    // 微信优惠卡
                    weChatDiscountCardFunction.setDiscountCard(productPromotion.getWeChatDiscountCard());

                    //显示附加产品
                    additionFunction.updateAdditionProducts(productPromotion);

                    // 初始化优惠条目
                    priceFunction.setPromotionResp(productPromotion);
                    priceFunction.setAutoApplyCashback(productPromotion.isAutoApplyCashback());

                    // 初始化积分抵扣显示
                    if (null != productPromotion && null != mileageFunction) {
                        mileageFunction.setMileagePromotionDetail(productPromotion.getMileagePromotionDetail());
                        mileageFunction.setGiveMileage(productPromotion.getGiveMileage());
                        if(mileageFunction != null
                                && submitParam.RoomInfo.getRatePlanInfo() != null
                                && submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() > 0){
                            final long travelintegral = submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral();
                            InfoEvent infoEvent = new InfoEvent();
                            JSONObject tempJSONObject = new JSONObject();
                            tempJSONObject.put("mileage", travelintegral);
                            infoEvent.put("etinf", tempJSONObject);
                            HotelProjecMarktTools.recordInfoEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "mileageExchange_show", infoEvent);
                        }
                    }

                    // 更新附加产品的价格信息
                    handleAdditionProducts(productPromotion);

                    // Addition product prices are applied before this full refresh.
                    refreshAll(false);


                    // 初始化信用卡支付
                    if(creditPayCardFunction != null && productPromotion != null){
                        creditPayCardFunction.setPromotionInfo(productPromotion);
                    }

                    HotelOrderFillinMVTUtils.recordPromotion(this, productPromotion);

                    HotelOrderFillinMVTUtils.recordPromotionWithParam(this, productPromotion, submitParam);

                    priceFunction.scrollToEnjoyModule();

                    // Only the first promotion response that needs the free-room check requests
                    // the vouch/prepay rules. That request in turn reloads promotions, and
                    // clearing firstPromotionLoad here keeps the promotion → rules → promotion
                    // chain to a single round.
                    if(isCheckFreeRoom() && firstPromotionLoad) {
                        requestVouchPrepayRule(false);
                        firstPromotionLoad = false;

                    }
                }
                break;

            case getDynamicFormTemplate:
                // Ticket price is zeroed before the dynamic form is shown. The price title is
                // hidden even when there is no ticket module.
                priceModelInfo.setTicketPrice(0.0);
                if (ticketFunction != null) {
                    ticketFunction.showDynamicForm(resultObj);
                }
                priceFunction.setPriceTitleVisible(false);
                break;
            case dupOrderImprove:
                DupOrderImproveResp dupResp = JSON.toJavaObject(resultObj, DupOrderImproveResp.class);
                if (dupResp != null) {
                    // 下单流程
                    if (dupResp.getPaymentFlowType() == 1) {
                        authKey = dupResp.getOrderId();
                        if (!dupResp.isCreditAuthorized() || submitOrderFunction == null) {
                            HotelUtils.bindWeChatAccount(HotelOrderActivity.this, generateOrderResp.getPermissionsToken());
                        } else {
                            submitOrderFunction.openWeChatPayScore("" + dupResp.getOrderId(), submitParam.HotelName, openId, HotelUtils.getWeChatAppId(this));
                        }
                        return;
                    }
                    // The order id is converted with default 0L before going to payment.
                    submitOrderFunction.goToPay(HotelUtils.toLongOrDefault(dupResp.getOrderId(), 0L));
                }
                break;

            case getLuckyBagForTHome:
                GetLuckyBagForTHomeResp taskResp = JSON.parseObject(resultObj.toString(),
                        GetLuckyBagForTHomeResp.class);
                taskFunction.showLuckyBag(taskResp);
                break;

            case getLuckyBagReceiveTask:
                if (taskFunction != null) {
                    taskFunction.refreshLuckyBag(submitParam.cityId);
                }
                break;
            case trustFreeze:
                // Pays using the order number from the last generated order.
                submitOrderFunction.goToPay(generateOrderResp.getOrderNo());
                break;

            case getCertificateTypeReq:
                GetCertificateTypeResp certificateTypeResp = JSON.parseObject(resultObj.toString(),GetCertificateTypeResp.class);
                if(certificateTypeResp != null){
                    customerInfoFunction.setCertificateTypes(certificateTypeResp, request);
                }
                break;
            case getCashBackCard: {
                handleCashBackCard(resultObj);
            }
            break;
            case HOTEL_CUSTOMER_EMAIL: {
                CustomerGetResp customerGetResp = JSON.parseObject(resultObj.toString(), CustomerGetResp.class);
                // Only the first returned customer fills the self entry.
                if (customerGetResp != null && customerGetResp.getCustomers() != null && customerGetResp.getCustomers().size() > 0) {
                    HotelCustomerEntity selfEntity = (HotelCustomerEntity) customerGetResp.getCustomers().get(0);
                    if (selfEntity != null) {
                        customerInfoFunction.fillSelfCustomer(selfEntity);
                    }
                }
            }
            break;
            case getAccidentCustomers: {
                additionFunction.onInsuranceJsonReady(resultObj);
            }
            break;
            case getAdditionProductStaticInfo: {
                AdditionProductInfo additionProductInfo = JSON.toJavaObject(resultObj, AdditionProductInfo.class);
                additionFunction.showSeasonCard(additionProductInfo);
            }
            break;
            default:
                break;
            }
        }
    }

}
