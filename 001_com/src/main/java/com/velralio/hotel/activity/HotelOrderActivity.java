package com.velralio.hotel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelBookInfoWindow;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelIDCardChooseWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.OrderFillinWeChatDiscountCardFunction;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderActivityExtends1;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderMergeUtil;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderSkeleton2;
import com.velralio.hotel.adapter.HotelArriveTimeGridAdapter;
import com.velralio.hotel.adapter.HotelArriveTimeNewGridAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.CommonText;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GiftPackageInfo;
import com.velralio.hotel.entity.HongBaoNotAvailableReason;
import com.velralio.hotel.entity.HongbaoRecordAllFields;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductInvoiceMainCustomer;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.entity.tInvoiceParam.HotelInvoiceRequest;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.account.service.third.ThirdBindingService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {
    public static boolean firstEnter = true;
    public HotelOrderSubmitParam submitParam;
    private HotelIDCardChooseWindow idCardChooseWindow;
    private boolean isNeedAuth;
    boolean isDiscountApplied;
    public HotelFillinInfo fillinInfo;
    private Map<String, Object> extraParamMap;
    private boolean isNeedAuthR;
    boolean isCreditPayEnabled;
    private GenerateHotelOrderResp generateOrderResp;
    public Map<String, Object> extraParams;
    private AdditionProductItem additionProduct;
    boolean isWeChatPayActive;
    private GenerateHotelOrderResp generateOrderResp2;
    public List<HongbaoRecordAllFields> hongbaoRecords;
    public ProductPromotionInRoomNightResp productPromotion;
    boolean isInvoiceChecked;
    public List<HongBaoNotAvailableReason> hongBaoNotAvailableReasons;
    boolean isCreditCardChecked;
    public List<EntitlementCloudInfo> entitlementCloudInfos;
    public String bookInfoText;
    public String experienceMemberLevel;
    public GiftPackageInfo giftPackageInfo;
    public boolean hasSpecialText;
    public boolean freeRoomChecked;
    public List<SpecialOption> specialOptions;
    public List<ProductInvoiceMainCustomer> productInvoiceCustomers;
    private Timer refreshTimer;
    private MyElongInvoiceTitleEntity invoiceTitle;
    private Timer backupTimer;
    private MyElongInvoiceAddressEntity invoiceAddress;
    public HuabeiInstalmentInfo huabeiInstalment;
    private CustomerInvoice customerInvoice;
    public boolean hasInstalment;
    public IHotelOrderPresenter presenter;
    private boolean dialogShowing;
    public List<CommonText> commonTexts;
    public int testCase;
    public float priceTotal;
    public String token;
    public PriceModelInfo priceModelInfo;
    private ThirdBindingService thirdBindingService;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    public boolean isOrderSubmitting;
    private HotelOrderFillinInitValidateFunction initValidateFunction;
    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    public List<EntitlementCloudInfo> cloudEntitlementList;
    private HotelOrderFillinTicketFunction ticketFunction;
    public HotelOrderFillinTitleFunction titleFunction;
    public int firstGroupCount;
    private HotelOrderFillinTaskFunction taskFunction;
    public int onlinePaymentCount;
    public HotelOrderFillinPriceFunction priceFunction;
    public int errorCount;
    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
    private int previousScrollY;
    public HotelOrderFillinAdditionFunction additionFunction;
    private int currentStep;
    private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;
    public String contentCode;
    public HotelOrderFillinMileageFunction mileageFunction;
    public HotelOrderMergeUtil  mergeUtil;
    public OrderFillinWeChatDiscountCardFunction weChatDiscountCardFunction;
    public String couponText;
    private InvoiceDelieverTypeSelectWindow invoiceDeliverWindow;
    public HotelCostWindow costWindow;
    public CreditPayCardFunction creditPayCardFunction;
    private HotelOrderSkeleton2 skeleton;
    public IHotelTimeZoneService timeZoneService;
    private HotelBookInfoWindow bookInfoWindow;
    private String payScoreParam;
    private int minRoomCount = 1;
    int arriveTimeIndex = 1;
    //选择的房数
    public int roomCount = 1;
    private int defaultRoomCount = 1;
    // 非国际酒店超过此房数时提示
    private int maxRoomWithoutConfirm = 4;
    // 特殊选项含此文字时显示特殊提示
    private String confirmKeyword = "一定";
    // 选择的到店时间index
    public int holdingTimeIndex = -1;
    private int arriveTimeMode = 0;
    private int specialOptionIndex = 0;
    private int selectCount = 0;
    private ArrayList<View> focusViews = new ArrayList<View>();
    private HashMap<Integer, Integer> indexCounts = new HashMap<Integer, Integer>();
    private int arriveTimeMode2 = -1;
    public boolean hasSelectedOption = false;
    private boolean needInvoice = true;
    private boolean isDefaultState = true;
    private BookedInvoiceDetail bookedInvoice = null;
    private int currentTab = 1;
    private long lastActionTime = 0L;
    public ArrayList<String> phoneHistoryList = new ArrayList<String>();
    private boolean allowFreeRoom = true;
    private boolean isNeedBookInfo = false;
    private boolean additionShown = false;
    private boolean autoFillEnabled = false;
    String guestNameText = "";
    String idText = "";
    String cityText = "";
    private boolean isSaveCardEnabled = false;
    public boolean isGlobal = true;
    private String authMsg = "";
    public String cityNotes = "";
    private String companyId = "";
    private String additionTime = "";
    private String memberTip = "";
    public String contentText = "";
    private String roomTip = "";
    private String priceTip = "";
    public String promotionText = "";
    private String invoiceTip = "";
    private String cancelTip = "";
    private boolean isFirstMileageOffset = true;
    private boolean allowRefresh = true;
    String newUserTipsKey = "Hotel_OrderActivity_newUserTips";
    String tipsShowCountKey = "tips_show_count";
    private int clickedIndex = -1;
    public boolean hasSelectedChild = false;
    public boolean installmentSelected = false;
    public boolean isSubmitEnabled = false;
    public boolean isWeChatPaying = false;
    public boolean canSubmit = true;
    public String openId = "";
    public boolean needRefreshPrice = true;
    public boolean hasInvoice = false;
    /**
     * Message 3 refreshes the title. Message 5 selects the recommended rate plan only when that
     * function exists. Other codes are ignored.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                    titleFunction.updateTitle();
                    break;
                case 5:
                    if (null != upgradeRecommendFunction) {
                        upgradeRecommendFunction.selectRp();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public boolean isPaying = false;
    int pendingCount = 0;
    private boolean entitlementCloudFlag = false;
    public boolean couponChanged = false;
    public boolean hongbaoChanged = false;
    public boolean mileageChanged = false;
    /**
     * Written from the broadcast callback. Volatile, so a read on another thread sees the latest
     * value.
     */
    public volatile boolean isAuthCallbackHandled = false;
    public boolean isFirstResume = true;
    public boolean isWxPayScore = false;
    public String authKey = "";

    /**
     * Handles three in-process broadcasts. Every branch acts only when both submitOrderFunction
     * and generateOrderResp exist, so a result that arrives before an order is generated is
     * dropped.
     */
    BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // Auth result: 2000 creates the pay-score order with the openId field already
                // held, and 1000 reports a failure with reason 3. Any other value, including -1
                // when the extra is missing, does nothing.
                if ("wx_auth_action".equals(intent.getAction())) {
                    int authRes = intent.getIntExtra("wx_auth_result", -1);
                    Log.e("cdTest", "auth_result===" + authRes);
                    if (authRes == 2000) {
                        if (null != submitOrderFunction && null != generateOrderResp) {
                            submitOrderFunction.createPayScoreOrder("" + authKey,
                                    submitParam.HotelName, openId, HotelUtils.getClientInfo(HotelOrderActivity.this));
                        }
                    } else if (authRes == 1000) {
                        // A failure is reported only when authKey is non-empty, since the key is
                        // what identifies the order to handleAuthFailure.
                        if (null != generateOrderResp && null != submitOrderFunction) {
                            if (!TextUtils.isEmpty(authKey)) {
                                submitOrderFunction.handleAuthFailure(HotelUtils.parseLong((Object) authKey, 0L), 3);
                            }
                        }
                    }
                } else if ("wx_payscore_result".equals(intent.getAction())) {
                    // Set before any branching, so the callback counts as handled even when no
                    // order or submit function exists to act on it.
                    isAuthCallbackHandled = true;
                    // This branch uses the openid carried by the intent, not the openId field that
                    // the wx_auth_action branch uses.
                    String openid = intent.getStringExtra("openId");
                    int errCode = intent.getIntExtra("errCode", -1);
                    Log.e("cdTest", "errCode===" + errCode);
                    if (errCode == 0) {    //回调成功
                        if (null != submitOrderFunction && null != generateOrderResp) {
                            submitOrderFunction.createPayScoreOrder("" + authKey,
                                    submitParam.HotelName, openid, HotelUtils.getClientInfo(HotelOrderActivity.this));
                        }
                    } else {    //回调失败 或 取消
                        if (null != generateOrderResp && null != submitOrderFunction) {
                            if (!TextUtils.isEmpty(authKey)) {
                                submitOrderFunction.handleAuthFailure(HotelUtils.parseLong((Object) authKey, 0L), 3);
                            }
                        }
                    }
                } else if ("wx_login_result".equals(intent.getAction())) {
                    Log.e("cdTest", "wx_login_result");
                    String code = intent.getStringExtra("code");
                    int errCode = intent.getIntExtra("errCode", -1);
                    // A missing code counts as a failure just like a non-zero errCode. Login
                    // failures pass reason 1, while pay-score and auth failures pass reason 3.
                    if (errCode != 0 || TextUtils.isEmpty(code)) {
                        if (null != generateOrderResp && null != submitOrderFunction) {
                            if (!TextUtils.isEmpty(authKey)) {
                                submitOrderFunction.handleAuthFailure(HotelUtils.parseLong((Object) authKey, 0L), 1);
                            }
                        }
                    }
                }
        }
    };
    // 各模块名称与对应的 view
    private List<Pair<String, View>> scrollAnchorViews = new ArrayList<Pair<String, View>>();
    private Set<String> reportedAnchorKeys = new HashSet<String>();
    HotelInvoiceRequest invoiceRequest = new HotelInvoiceRequest();
    private Handler delayHandler = new Handler();
    public boolean hasReported = false;

    public HotelOrderActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                if (what != -1) {
                    if (what == 1) {
                        openId = (String) message.obj;
                        Log.e("cdTest", "MSG_WHAT_OK_OPENID openid=" + openId);
                        if (null != submitOrderFunction && null != generateOrderResp) {
                            submitOrderFunction.createPayScoreOrder("" + authKey,
                                    submitParam.HotelName, openId, HotelUtils.getClientInfo(HotelOrderActivity.this));
                        }
                    }
                } else {
                    Log.e("cdTest", "MSG_WHAT_ERROR_OPENID");
                    if (null != generateOrderResp && null != submitOrderFunction) {
                        if (!TextUtils.isEmpty(authKey)) {
                            submitOrderFunction.handleAuthFailure(HotelUtils.parseLong((Object) authKey, 0L), 1);
                        }
                    }
                }
            }
        };
    }

    /**
     * Chooses the room tag for on-time confirmation. The order of checks sets priority: not
     * on-time or zero amount, then prepay, then special option, then room-count limits.
     */
    private void updateOnTimeConfirmTip() {
        int onTimeCount = submitParam.RoomInfo.getOnTimeConfirmAmount();
        // A zero amount is treated like "not on-time confirm": tag 2 with empty text.
        if (!submitParam.RoomInfo.isIsOnTimeConfirm() || onTimeCount == 0) {
            applyRoomTag(2, "");
            return;
        }
        // Prepay rooms check only the room-count limit. The special option and the
        // non-international four-room rule do not apply to them.
        if (submitParam.RoomInfo.isPrepayRoom()) {
            if (roomCount > onTimeCount && onTimeCount > 0) {
                applyRoomTag(1, getString(R.string.ih_fastbook_roomcount_tip));
            } else {
                applyRoomTag(0, getString(R.string.ih_fastbook_tip));
            }
            return;
        }
        // The special option wins over room count. If the selected option's text contains
        // confirmKeyword, the special tip shows even when roomCount is within the limit. The index
        // is bounds-checked because it may outlast a shorter options list.
        if (specialOptions != null && specialOptions.size() > 0 && specialOptionIndex < specialOptions.size() && specialOptions
                .get(specialOptionIndex) != null &&
                specialOptions.get(specialOptionIndex).getCodeContext().contains(confirmKeyword)) {
            applyRoomTag(1, getString(R.string.ih_fastbook_special_tip));
        } else {
            // Example: with an on-time amount of 3, booking 4 rooms shows the room-count tip, and
            // booking 3 shows the normal tip.
            if (roomCount > onTimeCount && onTimeCount > 0) {
                applyRoomTag(1, getString(R.string.ih_fastbook_roomcount_tip));
            } else {
                // Even within the on-time amount, a non-international booking of more than
                // maxRoomWithoutConfirm rooms gets the room-count tip. Example: amount 10 and 5
                // rooms shows the tip.
                if (!isInternational() && roomCount > maxRoomWithoutConfirm) {
                    applyRoomTag(1, getString(R.string.ih_fastbook_roomcount_tip));
                } else {
                    applyRoomTag(0, getString(R.string.ih_fastbook_tip));
                }
            }
        }
    }

    /**
     * Rebuilds the list of named sections used for exposure reporting. It is cleared first so a
     * second call does not register each section twice.
     */
    private void initFillinSections() {
        scrollAnchorViews.clear();
        RelativeLayout room_info_layout = (RelativeLayout) findViewById(R.id.room_info_layout);
        LinearLayout hotel_fillin_recommend_rp_container = (LinearLayout) findViewById(R.id.hotel_fillin_recommend_rp_container); // 房型推荐
        LinearLayout user_info_layout = (LinearLayout) findViewById(R.id.user_info_layout); // 入住信息
        LinearLayout hotel_order_fillin_unlogin_gotologin = (LinearLayout) findViewById(R.id.hotel_order_fillin_unlogin_gotologin); // 未登录信息
        LinearLayout hotel_order_fillin_promotion = (LinearLayout) findViewById(R.id.hotel_order_fillin_promotion); // 本单可享
        LinearLayout hotel_fillin_more_service_layout = (LinearLayout) findViewById(R.id.hotel_fillin_more_service_layout); // 发票信息
        LinearLayout hotel_order_fillin_additionproduct_layout = (LinearLayout) findViewById(R.id
                .hotel_order_fillin_additionproduct_layout); // 超值选购
        LinearLayout hotel_order_fillin_service_layout = (LinearLayout) findViewById(R.id.hotel_order_fillin_service_layout); // 贵就赔
        LinearLayout hotel_fillin_mileage_cloud_layout = (LinearLayout) findViewById(R.id.hotel_fillin_mileage_cloud_layout_new); // 里程兑换
        RelativeLayout rl_xyz = (RelativeLayout) findViewById(R.id.orderfillin_xinyongzhu_layout); // 先住后付
        LinearLayout ll_bottom_tips = (LinearLayout) findViewById(R.id.ll_fill_in_bottom_tips); // 重要提示
        // The bottom tips start hidden but are still registered as an anchor, so their exposure
        // can be reported once they become visible.
        ll_bottom_tips.setVisibility(View.GONE);
        // The list order follows the page layout from top to bottom. Keep it in step with the
        // layout when sections move.
        scrollAnchorViews.add(new Pair<String, View>("房屋信息", room_info_layout));
        scrollAnchorViews.add(new Pair<String, View>("房型推荐", hotel_fillin_recommend_rp_container));
        scrollAnchorViews.add(new Pair<String, View>("入住信息", user_info_layout));
        scrollAnchorViews.add(new Pair<String, View>("本单可享", hotel_order_fillin_promotion));
        scrollAnchorViews.add(new Pair<String, View>("发票信息", hotel_fillin_more_service_layout));
        scrollAnchorViews.add(new Pair<String, View>("超值选购", hotel_order_fillin_additionproduct_layout));
        scrollAnchorViews.add(new Pair<String, View>("贵就赔", hotel_order_fillin_service_layout));
        scrollAnchorViews.add(new Pair<String, View>("先住后付", rl_xyz));
        scrollAnchorViews.add(new Pair<String, View>("里程兑换", hotel_fillin_mileage_cloud_layout));
        scrollAnchorViews.add(new Pair<String, View>("登录", hotel_order_fillin_unlogin_gotologin));
        scrollAnchorViews.add(new Pair<String, View>("重要提示", ll_bottom_tips));

        // reportedAnchorKeys is shared with checkSectionExposure. Being a set, a key added twice
        // is held once.
        HotelOrderActivityExtends1.initSectionExposure(this, scrollAnchorViews, reportedAnchorKeys);
    }

    /**
     * The keyboard is hidden first so it does not cover the popup.
     */
    private void showArriveTimePopup() {
        HotelUtils.hideSoftInput(this);
        String title = getString(R.string.ih_hotel_fillin_time_popwindow_title);
        String text = getString(R.string.ih_hotel_order_fillin_arrivetime_tip);
        //钟点房使用单独标题
        if (isHourRoom()) {
            title = getString(R.string.ih_hotel_fillin_time_popwindow_title_hourroom);
            text = "";
        }
        // The time-zone variant builds its grid from HoldingTimeOptions alone, while the other
        // variant takes the whole RoomInfo. Both preselect holdingTimeIndex, where -1 means
        // nothing is chosen yet, and report the pick back to this activity as the selector
        // listener.
        if (isTimeZoneVisible()) {
            // 调用时区弹框
            HotelArriveTimeNewGridAdapter adapter = new HotelArriveTimeNewGridAdapter(this, submitParam.RoomInfo.HoldingTimeOptions);
            PopupWindowUtils.showGridSelectWindow(this, 0, R.layout.ih_popup_arrivetime_singlecheck_grid, title, adapter, holdingTimeIndex,
                    this, text, null);
        } else {
            // 非时区弹框
            HotelArriveTimeGridAdapter adapter = new HotelArriveTimeGridAdapter(this, submitParam.RoomInfo);
            PopupWindowUtils.showGridSelectWindow(this, 0, R.layout.ih_popup_arrivetime_singlecheck_grid, title, adapter,
                    holdingTimeIndex, this, text, null);
        }
    }

    private void refreshOrderExtends() {
        // The last scroll offset is passed so exposure can be judged against the current scroll
        // position.
        HotelOrderActivityExtends1.checkSectionExposure(this, submitParam, reportedAnchorKeys, previousScrollY);
    }

    /**
     * 微信支付分和微信授权登录结果
     */
    private void registerWxReceiver() {
        IntentFilter wxIntentFilter = new IntentFilter();
        wxIntentFilter.addAction("wx_payscore_result"); // 授权回调
        wxIntentFilter.addAction("wx_login_result"); // 微信登录获取code
        wxIntentFilter.addAction("wx_auth_action"); // 微信授权结果
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach wxReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxReceiver, wxIntentFilter);
    }

    /**
     * Asks the server which confirmation type applies to the current rate plan, room and stay.
     */
    private void requestRoomConfirmType() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payType", submitParam.RoomInfo.getPayType());
            jsonObject.put("ratePlanId", submitParam.RoomInfo.RatePlanId);
            jsonObject.put("sRoomTypeId", submitParam.RoomInfo.getRoomId());
            // Dates are sent as epoch milliseconds from Date.getTime().
            jsonObject.put("checkOutDate", submitParam.LeaveDate.getTime());
            jsonObject.put("checkInDate", submitParam.ArriveDate.getTime());
            jsonObject.put("roomCount", submitParam.RoomCount);
        } catch (JSONException e) {
            // A failed put is only logged. The request is still sent with whatever fields were
            // added before the failure.
            LogWriter.logException("HotelOrderActivity", "", e);
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, HotelAPI.checkRoomConfirmType, StringResponse.class, false);
    }

    /**
     * Clears everything tied to one order attempt, so that a new room or rate plan starts without
     * stale selections, invoice data or auth state.
     */
    private void resetOrderState() {
        generateOrderResp = null;
        specialOptions = null;
        // -1 means no arrival time is selected. The popup preselects using this value.
        holdingTimeIndex = -1;
        specialOptionIndex = 0;
        // New collections replace the old ones instead of clearing them in place.
        focusViews = new ArrayList<View>();
        indexCounts = new HashMap<Integer, Integer>();
        arriveTimeMode2 = -1;
        hasSelectedOption = false;
        needInvoice = true;
        invoiceTitle = null;
        invoiceAddress = null;
        currentTab = 1;
        // Reset so the next pay-score callback is tracked for this attempt only.
        isAuthCallbackHandled = false;
        setStringList((ArrayList<String>) null);
        submitParam.ArriveTimeEarly = "";
        submitParam.ArriveTimeLate = "";
        submitParam.ArriveTimeLateShow = "";
        submitParam.setActivityType(0);
        submitParam.setBonusId("");
        submitParam.CancelDescription = "";
        submitParam.CashAmount = 0;
        submitParam.commonDirectDiscounts = null;
        submitParam.ConnectorEmail = "";
        this.submitParam.couponUsable = 0.0D;
        submitParam.Currency = "";
        com.velralio.hotel.entity.CustomerInvoice = null;
        submitParam.setCityWhenBooking("");
        submitParam.setConnectorIdCard("");
        submitParam.guests = null;
        submitParam.derivativeType = 0;
        submitParam.DiscountPromotionInfo = null;
        submitParam.DistanceFromHotelWhenBooking = "";
        submitParam.setEhCouponActivityId("");
        submitParam.setExtraCouponItems(null);
        submitParam.feeAmount = null;
        submitParam.GuestType = "";
        submitParam.setHotelLatAndLong(null);
        submitParam.IsMaJiaProduct = false;
        submitParam.IsNeedInvoice = false;
        submitParam.IsPrimeRoom = false;
        submitParam.setIsNeedForceCreateRepeatOrder(false);
        submitParam.setIsrightNowArray(false);
        submitParam.setLatAndLonInfo(null);
        submitParam.MaJiaPolicyID = "";
        submitParam.NotesToElong = "";
        submitParam.NotesToHotel = "";
        submitParam.setOrderInsuranceInfo(null);
        submitParam.paymentFlowType = 0;
        submitParam.PayType = 0;
        submitParam.qunarArriveTime = null;
        submitParam.RatePlanID = 0;
        submitParam.RoomNight = 0;
        submitParam.RoomTypeId = "";
        submitParam.roomTypeName = "";
        submitParam.sceneryOrderInfo = null;
        // -1 marks the star rating as unset, not zero stars.
        submitParam.star = -1;
        submitParam.TotalPrice = 0;
        submitParam.TotalPriceRmb = 0;
        submitParam.VouchMoney = 0;
        submitParam.VouchSetType = 0;
        submitParam.setVouchMoneyType(0);
        // Marks the form as back in its default state after the reset.
        isDefaultState = true;
        submitParam.isNeedPreInvoice = false;
        bookedInvoice = null;
    }

    /**
     * Zeroes the online-payment, first-group and error counts together so they always start from
     * the same point.
     */
    private void resetCounters() {
        onlinePaymentCount = 0;
        firstGroupCount = 0;
        errorCount = 0;
    }
}
