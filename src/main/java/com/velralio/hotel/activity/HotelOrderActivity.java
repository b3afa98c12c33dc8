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
import com.velralio.myelong.ui.InvoiceDelieverTypeSelectWindow;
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
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.entity.BedInfo;
import com.velralio.hotel.entity.CountryInfo;
import com.velralio.hotel.entity.HotelOrderCostData;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.InterHotelInfo;
import com.velralio.hotel.entity.InternationalInfo;
import com.velralio.hotel.entity.OtaSupplierInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomPerson;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.utils.EVerify;
import com.velralio.hotel.utils.OsUtils;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.InternationalBookInfo;
import com.velralio.hotel.entity.ModelInfo;
import com.velralio.hotel.entity.OrderBeforeReq;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import java.math.BigDecimal;
import java.util.TimerTask;
import android.app.Activity;
import android.widget.FrameLayout;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.velralio.hotel.adapter.HotelOrderBedAdapter;
import com.velralio.hotel.adapter.HotelOrderPhoneTypeAdapter;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.entity.BindGroup;
import com.velralio.hotel.entity.EquityItem;
import com.velralio.hotel.entity.HotelInfoNewDetailBean;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.ImportantInfo;
import com.velralio.hotel.entity.InterParams;
import com.velralio.hotel.track.HotelOrderFillInTrackModule;
import com.velralio.hotel.utils.DateTimeUtils;
import java.util.UUID;
import android.widget.CheckBox;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapterNew;
import com.velralio.hotel.entity.AdditionInfo;
import com.velralio.hotel.entity.AttachRpPackInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderCheckResultInfo;
import com.velralio.hotel.entity.NotRecommendAdditionPro;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.vup.VupManager;
import com.velralio.myelong.usermanager.User;
import android.os.Bundle;
import com.dp.android.elong.IConfig;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelSloganUtils;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.module.account.AccountMangerKt;
import java.util.Calendar;
import android.content.DialogInterface;
import com.alibaba.fastjson.JSONArray;
import com.velralio.hotel.entity.AdditionProductInfo;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.BindPartnerAndCheckResp;
import com.velralio.hotel.entity.CreatePayScoreOrderResp;
import com.velralio.hotel.entity.CustomerGetResp;
import com.velralio.hotel.entity.DupOrderImproveResp;
import com.velralio.hotel.entity.GetCertificateTypeResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GetLuckyBagForTHomeResp;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.entity.HotelGroupMembershipBindInfoResp;
import com.velralio.hotel.entity.OrderBeforeResp;
import com.velralio.hotel.entity.PersonalizedDetainType;
import com.velralio.hotel.entity.ProductVouchPrepayRuleResp;
import com.velralio.hotel.ui.WebViewDialogActivity;
import com.dp.android.elong.RouteConfig;
import com.velralio.hotel.activity.hotelorder.HotelCustomerRoomUIEntity;
import com.velralio.hotel.entity.InvoiceModeInfo;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.RoomDetailPopFlutterParams;
import com.velralio.hotel.entity.tInvoiceParam.InvSupportList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.qualerel.urlroute.URLBridge;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.velralio.LocError;
import com.velralio.hotel.entity.DMPLog;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelOrderContinueInfo;
import com.velralio.hotel.entity.InvoiceCustomerInfo;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.LimitingCondition;
import com.velralio.hotel.entity.WXqbBargain;
import com.velralio.hotel.request.GetVouchPrepayRuleReq;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.Date;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.hotel.adapter.HotelRoomCountGridAdapter;
import com.velralio.hotel.adapter.PopupBottomSingleTextAdapter;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.hotel.entity.PartProductInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.hotel.ui.HotelOrderFillinRoomDetailPopUpWindow;
import com.velralio.hotel.utils.HotelBitUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import com.velralio.hotel.entity.CertificateType;
import com.velralio.hotel.entity.GetProductPromotionInRoomNightReq;
import com.velralio.hotel.entity.InterParam;
import com.velralio.hotel.entity.MileageOffsetDetails;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.interfaces.onCertificateWindowDismissListener;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.entity.DedicatedInvoiceItem;
import com.velralio.hotel.entity.tInvoiceParam.CompanyRegisterInfo;
import com.velralio.hotel.entity.tInvoiceParam.InvContent;
import com.velralio.hotel.entity.tInvoiceParam.InvTitle;
import com.velralio.hotel.entity.tInvoiceParam.MailAddress;
import com.velralio.hotel.entity.NameDetectionResp;
import com.velralio.hotel.entity.NewOrderBeforeResp;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;
import android.view.KeyEvent;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.hotel.entity.AdditionProductPopUpInfo;
import com.velralio.hotel.entity.FlutterNonHouse;
import com.velralio.hotel.entity.RecommendProductInfo;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.MathUtils;

@RouteNode(path = "/HotelOrderActivity" )
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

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

    public boolean hasSpecialText = false;

    public boolean freeRoomChecked;

    public List<SpecialOption> specialOptions;

    public List<ProductInvoiceMainCustomer> productInvoiceCustomers;

    private Timer refreshTimer;

    private MyElongInvoiceTitleEntity invoiceTitle;

    private Timer backupTimer;

    private MyElongInvoiceAddressEntity invoiceAddress;

    public HuabeiInstalmentInfo huabeiInstalment;

    private CustomerInvoice customerInvoice;

    public boolean hasInstalment = false;

    public IHotelOrderPresenter presenter;

    private boolean dialogShowing = false;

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

    private int currentStep = 1;

    private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;

    public String contentCode;

    public HotelOrderFillinMileageFunction mileageFunction;

    public HotelOrderMergeUtil  mergeUtil;

    public OrderFillinWeChatDiscountCardFunction weChatDiscountCardFunction;

    public String couponText = "";

    private InvoiceDelieverTypeSelectWindow invoiceDeliverWindow;

    public HotelCostWindow costWindow;

    public CreditPayCardFunction creditPayCardFunction;

    private HotelOrderSkeleton2 skeleton;

    public IHotelTimeZoneService timeZoneService;

    private HotelBookInfoWindow bookInfoWindow;

    private String payScoreParam;

    int minRoomCount = 1;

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

    public String cityText = "";

    private boolean isSaveCardEnabled = false;

    public static boolean isGlobal = true;

    private String authMsg = "";

    public String cityNotes = "";

    String companyId = "";

    public String additionTime = "";

    private String memberTip = "";

    public String contentText = "";

    private String roomTip = "";

    private String priceTip = "";

    public String promotionText = "";

    private String invoiceTip = "";

    private String cancelTip = "";

    public boolean isFirstMileageOffset = true;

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
        HotelOrderActivityExtends1.collectBrowsedViews(this, scrollAnchorViews, reportedAnchorKeys);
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
            PopupWindowUtils.showBottomGridPopup(this, 0, R.layout.ih_popup_arrivetime_singlecheck_grid, title, adapter, holdingTimeIndex,
                    this, text, null);
        } else {
            // 非时区弹框
            HotelArriveTimeGridAdapter adapter = new HotelArriveTimeGridAdapter(this, submitParam.RoomInfo);
            PopupWindowUtils.showBottomGridPopup(this, 0, R.layout.ih_popup_arrivetime_singlecheck_grid, title, adapter,
                    holdingTimeIndex, this, text, null);
        }
    }


    private void refreshOrderExtends() {
        // The last scroll offset is passed so exposure can be judged against the current scroll
        // position.
        HotelOrderActivityExtends1.trackBrowseInfo(this, submitParam, reportedAnchorKeys, previousScrollY);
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
        setPhoneHistoryList(null);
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
        this.customerInvoice = null;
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


    public boolean creditCardBarShown = false;


    int clickCount = 0;

    private int currentScrollY;

    private Handler uiHandler2 = new Handler();


    private void buildInterInfo() {
        InternationalInfo v1 = new InternationalInfo();
        v1.setRegionBelong(String.valueOf(submitParam.countriesBelong));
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
            int offsetTitleBar = OsUtils.getViewLocation(getBottomLayout())[1];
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
        if (additionFunction.complianceLayout.getVisibility() == View.VISIBLE) {
            if (!additionFunction.complianceCheckBox.isChecked()) {
                additionFunction.scrollToCompliance();
                EVerify.getInstance().release();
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

        taskFunction.bindClickListeners();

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
                    priceFunction.onScrollChanged(t - oldt);
                }

                // 刷新
                if (t - oldt >= 0) {
                    if (currentScrollY >= previousScrollY) {
                        previousScrollY = currentScrollY;
                    }
                    currentScrollY = getAvailableContentHeight() + presenter.getScrollMonitor().getScrollY();
                    // Visible anchor views are collected only while scrolling down;
                    // reportedAnchorKeys is passed along with them.
                    HotelOrderActivityExtends1.collectBrowsedViews(HotelOrderActivity.this, scrollAnchorViews, reportedAnchorKeys);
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
        if (fillinInfo != null) {
            fillinInfo.confirmTypeTip = "";
        }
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
            refreshLoginView(true);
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
            public void onRealPayAmountChanged(double v) {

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


    String newUserTipKey = "Hotel_OrderActivity_newUserTips";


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
        req.setPassthroughInfo(JSON.toJSONString(getExtraParams()));
        req.setOrderTraceId(getTraceId());
        req.setCtripPromotionList(submitParam.RoomInfo.getCtripPromotions());
        // 出行积分
        if (mileageFunction != null && submitParam.RoomInfo.getRatePlanInfo() != null && submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() > 0) {
            long travelIntegral = submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral();
            req.getEntitlementCloud().setTravelIntegral(travelIntegral);
        }
        // 免费房券
        if (!freeRoomChecked && mileageFunction != null && isCheckFreeRoom() && req.getRoomNum() == 1) {
            req.setSelectFreeRoom(String.valueOf(isCheckFreeRoom()));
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
                                    entity.setPt(HotelDotUtils.mapPageName(HotelOrderActivity.class.getSimpleName()));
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
                    HoldingTimeItem holdingTimeItem = HotelOrderFillinUtils.getDefaultHoldingTimeItem(submitParam.RoomInfo.DefaultOptionsForToday);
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

	public GiftPackageInfo giftPackage;


	private Map<String, Object> extraInfoMap;

	public String mileageConversionUrl;


	public View getPromotionView() {
		return findViewById(R.id.hotel_order_fillin_promotion);
	}


	public View getFunctionModuleLayout() {
		return findViewById(R.id.hotel_fillin_function_module_layout);
	}


	public void showBedTypePopup() {
		HotelUtils.hideSoftInput(this);
		// The bed-type popup opens only when there is at least one special option, preselecting
		// specialOptionIndex. Selections come back through this activity as the value selector
		// listener.
		if (specialOptions != null && specialOptions.size() > 0) {
			HotelOrderBedAdapter bedAdapter = new HotelOrderBedAdapter(this,
					specialOptions);
			PopupWindowUtils.showBottomListPopup(
					this,
					2,
					getString(R.string.ih_bed_type_require),
					bedAdapter,
					specialOptionIndex,
					this,
					getString(R.string.ih_select_bedtype_tips),
					null);
		}
	}


	/**
	 * Two fixed choices, customer history and contacts, with the first preselected and an empty
	 * tip.
	 */
	public void showPhoneTypePopup() {
		HotelUtils.hideSoftInput(this);
		ArrayList<String> typeList = new ArrayList<>();
		typeList.add(getString(R.string.ih_hotel_fillin_phone_history_customer));
		typeList.add(getString(R.string.ih_hotel_fillin_phone_history_contacts));

		final HotelOrderPhoneTypeAdapter adapter = new HotelOrderPhoneTypeAdapter(
				this, typeList);
		PopupWindowUtils.showBottomListPopup(this, 3,
				getString(R.string.ih_hotel_fillin_phone_history_type),
				adapter, 0, this, "", null);
	}


	public GenerateHotelOrderResp getGenerateOrderResp() {
		if (generateOrderResp2 != null) {
			return generateOrderResp2;
		}
		return null;
	}


	public void updateLookingMoreText() {
		TextView txtLooking = ((TextView) findViewById(R.id.hotel_fillin_bookinfo_title_more));
		// The count shown is the sum of the first-group, online-payment and error counters.
		txtLooking.setText(String.format(getString(R.string.ih_hotel_fillin_looking_more_new), firstGroupCount + onlinePaymentCount + errorCount));
	}


	public AdditionProductItem getPromotionProduct() {
		return priceFunction.getSeasonCardProduct();
	}


	public void refreshCustomerTitle() {
		titleFunction.refreshTitle(submitParam, holdingTimeIndex, roomCount, arriveTimeMode);
	}


	public void refreshAdditionFunction() {
		additionFunction.refreshAll();
	}


	public void updateMileageView() {
		if (mileageFunction != null) {
			mileageFunction.updateView();
		}
	}


	public void refreshMileageFunction() {
		if (mileageFunction != null) {
			mileageFunction.refresh();
		}
	}


	public void updateMileageState() {
		if (mileageFunction != null) {
			mileageFunction.updateState();
		}
	}


	/**
	 * Mileage accessors return null, "", 0 or false when the mileage module was never created.
	 */
	public HotelOrderFee getMileageFee() {
		return mileageFunction != null ? mileageFunction.getFee() : null;
	}


	public HotelOrderFee getMileageCancelFee() {
		return mileageFunction != null ? mileageFunction.getCancelFee() : null;
	}


	public List<HotelOrderFee> getMileageFees() {
		return mileageFunction != null ? mileageFunction.getFees() : null;
	}


	public String getMileageText() {
		return mileageFunction != null ? mileageFunction.getText() : "";
	}


	public List<HotelOrderFee> getMileageList() {
		return mileageFunction != null ? mileageFunction.getDetailFees() : null;
	}


	public int getMileageCount() {
		return mileageFunction != null ? mileageFunction.getCount() : 0;
	}


	public boolean isMileageDone() {
		return mileageFunction != null ? mileageFunction.isDone() : false;
	}


	public int getPageIndex() {
		return currentTab;
	}


	/**
	 * Stay time is reported only when a start time was set, and it is then reset to 0 so the same
	 * interval is not reported twice. Long division truncates before floor, so 4500 ms gives 4
	 * seconds.
	 */
	public void trackStayDuration() {
		long now = System.currentTimeMillis();
		double timeStay = 0;
		if (lastActionTime > 0) {
			timeStay = Math.floor((now - lastActionTime) / 1000);
			lastActionTime = 0;
			HotelOrderFillinMVTUtils.trackStayTime(this, timeStay);
		}

		// This cancels and clears the refresh timer, so every stay-time report also stops that
		// timer.
		initLoadingDialog();
	}


	public ArrayList<String> getPhoneHistoryList() {
		return phoneHistoryList;
	}

	private boolean hasSelectedRoom = false;


	/**
	 * Important info is exposed only for booking products; otherwise the result is null.
	 */
	public ImportantInfo getImportantInfo() {
		ImportantInfo info = null;
		if (isBookingProduct() && fillinInfo != null) {
			info = fillinInfo.importantInfo;
		}
		return info;
	}


	public String getOrderDate() {
		return DateTimeUtils.formatLeaveDate(submitParam);
	}


	/**
	 * Returns the night count computed in prepareOrderSubmit, at least 1 once that has run.
	 */
	public int getNightCount() {
		return minRoomCount;
	}


	public int getRoomCount() {
		return roomCount;
	}


	public int getArriveTimeIndex() {
		return arriveTimeIndex;
	}


	public int getAdditionCount() {
		return additionFunction != null ? additionFunction.getClaimMultiple2() : 0;
	}


	public boolean isSubmitting() {
		return hasSelectedRoom;
	}


	public boolean isHoldingTimeMatched() {
		return HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo,
				holdingTimeIndex,
				roomCount,
				arriveTimeMode);
	}


	public int getUpgradeCount() {
		return upgradeRecommendFunction.getCheckedState();
	}


	public String getOrderNo() {
		return mileageConversionUrl;
	}


	public Map<String, Object> getExtraInfoMap() {
		return extraInfoMap;
	}


	public PriceModelInfo getPriceModelInfo() {
		return priceModelInfo;
	}


	public HotelOrderFee getAdditionMoney() {
		return additionFunction.getPriceClaimFee();
	}


	public HotelOrderFee getInsuranceFee() {
		return additionFunction.getInsuranceFee();
	}


	public String getAdditionDesc() {
		return additionFunction.getAccidentInsuranceName();
	}


	public void initLoadingDialog() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}


	public GiftPackageInfo getGiftPackageInfo() {
		return giftPackage;
	}


	private int lastTipValue = -1;


	/**
	 * The method returns early when the rate plan has a non-empty ceiling tip, or when fillinInfo
	 * is absent or orderNewOld is not 1.
	 */
	public void checkCeilingTip() {
		if (submitParam != null
				&& submitParam.RoomInfo != null
				&& submitParam.RoomInfo.getRatePlanInfo() != null
				&& StringUtils.isNotEmpty(submitParam.RoomInfo.getRatePlanInfo().getCeilingTipDesc()))
			return;
		if (fillinInfo == null || fillinInfo.orderNewOld != 1) {
			return;
		}
	}


	public void initCtripPromotion() {
		if (backupTimer != null) {
			backupTimer.cancel();
			backupTimer = null;
		}
	}


	/**
	 * Content is built as "cityId:<id>,hotelId:<id>,roomTypeId:<id>,starCode:<code>". lastTipValue
	 * of -1 means unset, and then submitParam.star is used. When submitParam is null, the entity
	 * is returned with no content.
	 */
	@Override
	protected ApposeApicultureEntitf getExtraEntity() {
		ApposeApicultureEntitf apposeApicultureEntitf = new ApposeApicultureEntitf();
		StringBuffer stringBuffer = new StringBuffer();
		if (submitParam != null) {
			stringBuffer.append("cityId:");
			stringBuffer.append(submitParam.CityID);
			stringBuffer.append(",");
			stringBuffer.append("hotelId:");
			stringBuffer.append(submitParam.HotelId);
			stringBuffer.append(",");
			stringBuffer.append("roomTypeId:");
			stringBuffer.append(submitParam.RoomTypeId);
			stringBuffer.append(",");
			if (lastTipValue != -1) {
				stringBuffer.append("starCode:");
				stringBuffer.append(lastTipValue);
			} else {
				stringBuffer.append("starCode:");
				stringBuffer.append(submitParam.star);
			}
			apposeApicultureEntitf.setContent(stringBuffer.toString());
		}
		return apposeApicultureEntitf;
	}


	/**
	 * Every record*Time method stores the current calendar as "yyyy-MM-dd HH:mm:ss", a
	 * 19-character string, in its own field.
	 */
	public void recordPayTime() {
		orderBeforeTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordRoomTime() {
		bindPartnerTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordCouponTime() {
		couponText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordInsuranceTime() {
		dateText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordSubmitTime() {
		idText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordPromotionTime() {
		cityText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordAdditionTime() {
		additionTime = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordInvoiceTime() {
		dynamicCodeTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordContactTime() {
		extendStayTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordCustomerTime() {
		customerTime = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	public void recordBookTime() {
		generateOrderTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}


	private String orderBeforeTag = "";

	private String bindPartnerTag = "";

	private String dateText = "";

	private String dynamicCodeTag = "";

	public String customerTime = "";

	public String extendStayTag = "";

	private String generateOrderTag = "";


	private boolean firstRequest = true;


	/**
	 * The trace id lives in guestNameText and is replaced on each call.
	 */
	public void generateTraceId() {
		guestNameText = UUID.randomUUID().toString();
	}


	public String getTraceId() {
		return guestNameText;
	}


	public boolean isFirstRequest() {
		return firstRequest;
	}


	/**
	 * Only the first call with a live skeleton reveals content and schedules the performance
	 * report after PerformanceManager.sampleInterval. If back() has already cleared the skeleton,
	 * this does nothing and firstRequest stays true.
	 */
	public void dismissSkeleton() {
		if (firstRequest) {
			if (skeleton != null) {
				firstRequest = false;
				skeleton.showContent();
				skeleton = null;
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						HotelOrderActivity.this.reportPagePerformance();
					}
				}, PerformanceManager.sampleInterval);
			}
		}
	}


	public boolean isInitialized() {
		return entitlementCloudFlag;
	}


	public boolean isPriceFunctionReady() {
		return priceFunction != null ? priceFunction.hasFreeRoomEntitlement() : false;
	}


	public boolean isAllowFreeRoom() {
		return allowFreeRoom;
	}


	public boolean isBoTao121Product() {
		return (submitParam.RoomInfo.getBoTao121Product() != null && submitParam.RoomInfo
				.getBoTao121Product().isBoTao121Product);
	}


	/**
	 * holdingTimeIndex is -1 when nothing is selected. The bounds check keeps get() inside
	 * HoldingTimeOptions. An option counts as "right now" only if it also has a non-empty
	 * ShowTime.
	 */
	public boolean isRightNowHoldingTime() {
		boolean rightNow = false;
		if (HotelOrderFillinUtils.hasHoldingTimeOptions(submitParam.RoomInfo)
				&& holdingTimeIndex >= 0
				&& holdingTimeIndex < submitParam.RoomInfo.HoldingTimeOptions.size()) {
			HoldingTimeItem timeItem = submitParam.RoomInfo.HoldingTimeOptions
					.get(holdingTimeIndex);
			if (StringUtils.isNotEmpty(timeItem.ShowTime) && timeItem
					.isIsrightNowArray()) {
				rightNow = true;
			}
		}
		return rightNow;
	}


	private boolean isSpecialProductOrder() {
		return priceModelInfo.isSpecialProduct();
	}


	@Override
	protected void initContentView() {
		setContentView(presenter.getBottomBarView());

		presenter.refreshOrderInfo();

		FrameLayout tipsLayout = (FrameLayout) findViewById(R.id.new_tips_layout);

		initFullScreen();
	}


	/**
	 * The click is recorded under two event names before navigation, and the book and details
	 * pages are marked visited after super.back().
	 */
	public void performBack() {
		HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage", "back");
		HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage", "fanhui");

		HotelOrderFillinMVTUtils.trackBackClick(this, submitParam.RoomInfo);

		super.back();

		HotelUtils.markBookActivityVisited();
		HotelUtils.markDetailsActivityVisited();
	}


	/**
	 * Back is swallowed while the invoice delivery window is showing. If any popup was dismissed,
	 * that press only closes popups. The task window is closed but does not stop navigation.
	 */
	@Override
	public void back() {
		if (invoiceDeliverWindow != null && invoiceDeliverWindow.isShowing()) {
			return;
		}

		if (dismissPopupWindows(true, true, true, true)) {
			return;
		}

		if (taskFunction != null && taskFunction.taskWindow != null && taskFunction.taskWindow
				.isShowing()) {
			taskFunction.taskWindow.dismiss();
		}
		// Clearing the skeleton here stops a later dismissSkeleton from revealing content or
		// reporting performance.
		if (skeleton != null) {
			skeleton = null;
		}
		if (priceFunction != null) {
			priceFunction.refreshAdapters();
		}

		performBack();
	}


	public boolean needEnglishName() {
		return submitParam.RoomInfo.NeedEnName;
	}


	public boolean isAdditionCancelProduct() {
		return additionFunction.isCancelInsuranceShown();
	}


	public boolean isAdditionProductChecked() {
		return additionFunction.isProductChecked();
	}


	public boolean canRecommendProduct() {
		return submitParam.RoomInfo.isCanRecommendProduct();
	}


	public boolean isAutoFillEnabled() {
		return autoFillEnabled;
	}


	/**
	 * Both page-type checks require a logged-in user; logged-out users match neither.
	 */
	public boolean isNormalFillinPage() {
		return HotelOrderFillinUtils.isUserLoggedIn() && submitParam.pageType == 1;
	}


	public boolean isPageTypeTwo() {
		return HotelOrderFillinUtils.isUserLoggedIn() && submitParam.pageType == 2;
	}


	public boolean isHuaZhuBoTaoNewMember() {
		return submitParam.RoomInfo.isHuaZhuBoTaoNewMember();
	}


	public boolean isCheckFreeRoom() {
		return submitParam != null ? submitParam.isCheckFreeRoom : false;
	}


	private InternationalBookInfo buildInterBookInfo() {
		InternationalBookInfo interBookInfo = new InternationalBookInfo();

		// With the new detail page on an international hotel, the person and timezone data come
		// from the shared detail JSON. It is round-tripped through a string into a bean. Otherwise
		// they come from fillinInfo when present.
		if (ABTUtils.isNewDetailPageEnabled() && isInternational()) {
			HotelInfoNewDetailBean detailBean = JSON.parseObject(HotelConstants.hotelDetailJson, HotelInfoNewDetailBean.class);
			if (detailBean != null) {
				InterParams interParams = detailBean.getInterParams();
				if (interParams != null) {
					interBookInfo.setChildAge(interParams.getChildrenAges());
					interBookInfo.setAdultNum(interParams.getAdultsNumber());
					interBookInfo.setTimezone(interParams.getHotelTimeZone());
				}
			}
		} else if (fillinInfo != null) {
			interBookInfo.setChildAge(fillinInfo.childAge);
			interBookInfo.setAdultNum(fillinInfo.adultNum);
			interBookInfo.setTimezone(fillinInfo.timezone);
		}
		// The selected bed type is added in either branch whenever one is chosen.
		if (customerInfoFunction.getSelectedBedType() != null) {
			interBookInfo.setBedTypeId(customerInfoFunction.getSelectedBedType().bedTypeId);
		}
		return interBookInfo;
	}


	/**
	 * A fresh UUID trace id and request id are generated on every preparation, and forced
	 * repeat-order creation is reset to false.
	 */
	private void prepareOrderSubmit() {
		generateTraceId();
		submitParam.setTraceIdForOrder(HotelOrderFillinUtils.generateRequestId());

		submitParam.setIsNeedForceCreateRepeatOrder(false);

		if (fillinInfo != null) {
			// A missing or non-positive adult count defaults to 2 before the international persons
			// are initialised.
			if (fillinInfo.adultNum <= 0) {
				fillinInfo.adultNum = 2;
			}
		}

		// MinCheckInRooms above 10 stops preparation here, after the trace ids are set but before
		// roomCount and the night count are recomputed. The flow step is tracked as "90001" on
		// this path and "0" on the other.
		int roomMaxCount = submitParam.RoomInfo.MinCheckInRooms;
		if (roomMaxCount > 10) {
			HotelOrderFillinMVTUtils.trackFlowStep(this, submitParam, "fillOperaFlow_bookingMaxRoomCountCheck_native", "90001", "", "");
			HotelOrderFillinUtils.showCustomerServiceDialog(this, R.string.ih_hotel_fillin_minCheckin_over, true);
			HotelOrderFillinMVTUtils.trackFlowResult(this, 2, "", "");
			return;
		} else {
			HotelOrderFillinMVTUtils.trackFlowStep(this, submitParam, "fillOperaFlow_bookingMaxRoomCountCheck_native", "0", "", "");
		}

		// A minimum of zero or less falls back to one room. Logged-in users on page type 1 or 2
		// keep the room count already in submitParam; every other case writes the minimum back
		// into submitParam.
		roomCount = roomMaxCount > 0 ? roomMaxCount : 1;
		if (isNormalFillinPage()) {
			roomCount = submitParam.RoomCount;
		} else if (isPageTypeTwo()) {
			roomCount = submitParam.RoomCount;
		} else {
			submitParam.RoomCount = roomCount;
		}

		// Night count is the day difference between leave and arrive dates, so arriving on the 1st
		// and leaving on the 3rd gives 2. A same-day result of 0 is raised to 1 so the count is
		// never zero.
		minRoomCount = DateTimeUtils.daysBetween(submitParam.LeaveDate, submitParam.ArriveDate);
		if (minRoomCount == 0) {
			minRoomCount = 1;
		}

		initInternationalPersons();
	}


	/**
	 * Adult, child and timezone values are filled only when fillinInfo exists. The price, sequence
	 * and group fields are copied only when submitParam has inter info.
	 */
	public InterParams buildInterParams() {
		InterParams result = new InterParams();
		if (fillinInfo != null) {
			result.setAdultsNumber(fillinInfo.adultNum);
			result.setChildrenAges(fillinInfo.childAge);
			result.setHotelTimeZone(fillinInfo.timezone);
		}
		if (submitParam.getInterInfo() != null) {
			result.setPrePagePriceInv(submitParam.getInterInfo()
					.getPrePagePriceInv());
			result.setReqSequence(submitParam.getInterInfo().getReqSequence());
			result.setRequestGroupId(submitParam.getInterInfo()
					.getRequestGroupId());
		}
		return result;
	}


	public HotelFillinInfo getFillinInfo() {
		return fillinInfo;
	}


	public HotelOrderSubmitParam getSubmitParam() {
		return submitParam;
	}


	/**
	 * Both timers are cancelled and the stay time and browse record are tracked before the
	 * activity finishes, so nothing fires against a finished page.
	 */
	@Override
	public void finish() {
		trackStayDuration();
		initCtripPromotion();

		HotelOrderFillInTrackModule.trackBrowseRecord(this, "返回", reportedAnchorKeys, previousScrollY);

		super.finish();
	}


	public boolean hasAdditionPromo() {
		return additionFunction.isCancelInsuranceShown();
	}


	public boolean isCheckAccidentInsurance() {
		return priceModelInfo.isCheckAccidentInsurance();
	}


	public boolean isCheckCancelInsurance() {
		return priceModelInfo.isCheckCancelInsurance();
	}


	/**
	 * Reads the price model only when the cancel insurance product is shown; otherwise it is
	 * always false.
	 */
	public boolean isCheckElongCancelInsurance() {
		if (isAdditionCancelProduct()) {
			return priceModelInfo.isCheckElongCancelInsurance();
		} else {
			return false;
		}
	}


	public double getPriceFunctionValue() {
		return priceFunction != null ? priceFunction.getPayAmount() : 0;
	}


	public boolean isAdditionFree() {

		return additionFunction != null ? additionFunction.isPriceClaimShown() : false;
	}


	public boolean isInternational() {
		return HotelProjecMarktTools.isGlobalActivity(this);
	}


	/**
	 * International pages always show the timezone; domestic ones follow the global hotel flag.
	 */
	public boolean isTimeZoneVisible() {
		return isInternational() ? true : HotelConstants.globalHotelFlag;
	}


	public boolean isBookingProduct() {
		return submitParam.RoomInfo.isBookingProduct();
	}


	public boolean isHourRoom() {
		return submitParam.RoomInfo.isHourRoom()
				&& submitParam.RoomInfo.getHourRoomInfo() != null;
	}


	/**
	 * True only for a non-null, non-empty equity list.
	 */
	public boolean hasEquityItems() {
		boolean result = false;
		List<EquityItem> equityitems = priceFunction.buildEquityItems();
		if (equityitems != null && equityitems.size() > 0) {
			result = true;
		}
		return result;
	}


	public boolean isQuxiaobaoSelected() {
		if (additionFunction != null && additionFunction.cancelInsuranceItem != null) {
			return additionFunction.cancelInsuranceItem.isQuxiaobao();
		}
		return false;
	}


	/**
	 * 0 means the room has no group.
	 */
	public int getBindGroupId() {
		return submitParam.RoomInfo.getGroup() != null ? submitParam.RoomInfo.getGroup().getGroupID() : 0;
	}


	/**
	 * Requires a logged-in user, a positive group id and a bound group.
	 */
	public boolean isBindGroupEnabled() {
		boolean flag = false;
		if (HotelOrderFillinUtils.isUserLoggedIn() && submitParam.RoomInfo.getGroup() != null) {
			BindGroup group = submitParam.RoomInfo.getGroup();
			if (group.getGroupID() > 0 && group.isIsBind()) {
				flag = true;
			}
		}
		return flag;
	}


	@Override
	public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
		return new IHContainerJsBridgeCallMethod() {
			@Override public String execute(Context context, String s) {
				// The context is cast to Activity and finished before the payload is read, so the
				// page closes even when parsing fails. The payload must carry arguments.hasConfirm
				// as a boolean; it is unboxed without a null check.
				Activity activity = (Activity) context;
				activity.finish();
				JSONObject jsonObject = JSON.parseObject(s);
				Boolean isChecked = jsonObject.getJSONObject("arguments").getBoolean("hasConfirm");

				// The compliance flag is applied only when the addition module exists; otherwise
				// the confirmed value is dropped.
				if (additionFunction != null) {
					additionFunction.setComplianceChecked(isChecked.booleanValue());
				}
				return null;
			}
		};
	}


    @Override
    public void initFullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // If the dark status-bar theme cannot be applied, a fixed fallback colour is used instead
        // of the room-card background.
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.ih_hotel_fillin_room_card_bg));
    }


    /**
     * 获取订单费用列表
     */
    public List<HotelOrderFee> getHotelOrderFees() {
        return additionFunction.getAdditionFees();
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
        String arriveDate = HotelUtils.formatCalendarWithPattern(submitParam.getArriveDate(), "yyyy-MM-dd");
        String leaveDate = HotelUtils.formatCalendarWithPattern(submitParam.getLeaveDate(), "yyyy-MM-dd");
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
        return this.additionFunction != null ? this.additionFunction.getAdditionDisplayState() : 2;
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
            int ticketCount = ticketFunction.getCustomerCount(roomCount);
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
        return DateTimeUtils.formatDateLabelByZone("M月d日", submitParam.ArriveDate, timeZoneService);
    }


    public double getUpgradePrice() {
        return upgradeRecommendFunction.getSelectedIncreaseAmount();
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
                bookInfoWindow.setRemark(bookInfoText);
            }
            bookInfoWindow.setClippingEnabled(false);
            bookInfoWindow.setBookData(fillinInfo, submitParam, submitParam.RoomInfo, titleFunction.getRoomTitle(), titleFunction.getRoomSubTitle(), isHourRoom(), submitParam.HotelId, commonTexts);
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
            HotelOrderTrackTools.trackConfirm(HotelOrderActivity.this, submitParam);
        } else if (requestCode == 97) {
            if (taskFunction != null) {
                taskFunction.onTaskRefresh(false);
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
                        upgradeRecommendFunction.applyUpgradeRoom(true);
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
                        upgradeRecommendFunction.refreshRecommend(false);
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
            priceFunction.onHongbaoResult(data);
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            priceFunction.onRoomCouponResult(data);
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
                ticketFunction.getContacts(data);
            }
        } else if (requestCode == 98 && resultCode == RESULT_OK) {
            if (ticketFunction != null) {
                ticketFunction.getCustomers(data);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            additionFunction.onPolicyholderResult(data);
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

                updatePriceSubmitParam(submitParam);
                submitParam.setCtripDiscountMoney(generateOrderResp2.getCtripDiscountMoney());
                submitOrderFunction.setInsurancePrice(insurancePrice, submitParam);
                submitOrderFunction.updateSubmitParam(submitParam);
                HotelDetailsResponse hotelDetailsResponse = submitOrderFunction.getHotelDetails();
                VupManager.hotel.setHotelDetail(JSON.toJSONString(hotelDetailsResponse));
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
                            submitOrderFunction.checkOrderStatus(HotelUtils.parseLong((Object) authKey, 0L), 3);
                        }
                    }
                }, 50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean firstResume = true;

    public boolean generatingOrder = false;

    private boolean isInitDone = false;

    public boolean fillinLocked = false;


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every return path in this method must call onClickEventExit to pair with the enter call
        // above.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        if (R.id.hotelorder_fillin_next == v.getId()) {
            dismissPopupWindows(false, false, false, false);
            if (!HotelUtils.isNetworkAvailable(this)) {
                DialogUtils.showNetworkUnavailableDialog(HotelOrderActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Login is forced only when login is needed, the user has not skipped it, and the room
            // carries Ctrip promotions. Otherwise submission continues as a guest.
            if (HotelUtils.needLogin(this)
                    && !HotelOrderFillinUtils.isLoginSkipped() && submitParam.RoomInfo.getCtripPromotions() != null) {
                openLoginForUnconfirmed();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The arrival-time check and checkAndSubmit run only outside the global app. In the
            // global app this click records tracking only.
            if (!HotelUtils.isGlobalEnvironment(this)) {
                boolean isArriveSameDay = false;
                boolean isArriveEarlyMorning = false;
                // Without a time zone service the device calendar is used. With one, both checks
                // need the service to be available; if it is not, both stay false and the order
                // goes straight to checkAndSubmit.
                if (timeZoneService == null) {
                    Calendar today = CalendarUtils.getCurrentCalendar();
                    isArriveSameDay = HotelUtils.compareCalendarDays(today, submitParam.ArriveDate) == 0;
                    isArriveEarlyMorning = HotelUtils.isEarlyMorningCheckIn(submitParam.ArriveDate, today);
                } else {
                    if (timeZoneService.isAvailable()) {
                        int compare = HotelUtils.compareDate(timeZoneService.getLocalCalendar(), submitParam.ArriveDate);
                        isArriveSameDay = compare == 0;
                    }
                    if (timeZoneService.isAvailable()) {
                        int compare = HotelUtils.compareDate(timeZoneService.getPreviousDayCalendar(), submitParam.ArriveDate);
                        isArriveEarlyMorning = compare == 0;
                    }
                }

                // The warning shows arrival and leave texts, each followed by its time in
                // parentheses when that time is not empty, as in "date(time)".
                if (isArriveSameDay || isArriveEarlyMorning) {
                    String strArriveDate = getArriveDateText();
                    String arriveTimeStr = getArriveTimeText(true);
                    if (HotelUtils.isNotEmpty(arriveTimeStr)) {
                        strArriveDate += "(" + arriveTimeStr + ")";
                    }
                    String firstMsg = "";
                    if (isArriveSameDay) {
                        firstMsg = getString(R.string.ih_hotel_fillin_datetime_arrive_tip1, strArriveDate);
                    } else if (isArriveEarlyMorning) {
                        firstMsg = getString(R.string.ih_hotel_fillin_datetime_arrive_tip2, strArriveDate);
                    }

                    String strLeaveDate = getOrderDate();
                    String leaveTimeStr = getDateTimeText(true);
                    if (HotelUtils.isNotEmpty(leaveTimeStr)) {
                        strLeaveDate += ("(" + leaveTimeStr + ")");
                    }
                    String secondMsg = getString(R.string.ih_hotel_fillin_datetime_leave_tip, strLeaveDate);
                    showDatetimeWarning(firstMsg, secondMsg);
                } else {
                    HotelOrderFillinMVTUtils.recordFlow(HotelOrderActivity.this, submitParam,
                            "fillOperaFlow_beforeDownBook_native", "0", "", "");
                    checkAndSubmit();
                }
            }

            // This tracking runs after either branch, whether the warning was shown or submission
            // started. It is skipped only by the network and login early returns.
            HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this,
                    "hotelFillingOrderPage", "nextstep");
            int payType = submitParam.RoomInfo.PayType;
            HotelOrderActivityExtends1.trackFillInModule(this, submitParam, reportedAnchorKeys, previousScrollY);
            HotelOrderFillinMVTUtils.recordNextStep(this, payType, isHoldingTimeMatched());
            HotelOrderFillInTrackModule.trackBrowseRecord(this, "\u63d0\u4ea4\u8ba2\u5355", reportedAnchorKeys, previousScrollY);
        } else if (R.id.hotel_order_detail_des == v.getId()) {
            showCostWindow();
            HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this,
                    "hotelFillingOrderPage", "detailaccounts");
            ApposeApicultureEntity entity = new ApposeApicultureEntity();
            entity.setPt(HotelDotUtils.mapPageName(HotelOrderActivity.class.getSimpleName()));
            entity.setTri("hotelFill_feeDetail");
            entity.setEventType(2);
            entity.setSubEventType(1);
            entity.setBiz(isInternational() ? "Ghotel" : "hotel");
            HotelDotUtils.saveApicultureRecord(4L, entity);
        } else if (R.id.popup_bottom_singlecheck_tip == v.getId()) {
            HotelOrderFillinUtils.showTip(HotelOrderActivity.this, R.string.ih_hotel_fillin_select_roomnum_over, false);
            HotelOrderFillinMVTUtils.recordRoomNumOver(this);
        } else if (R.id.hotel_order_fillin_selecttimelink == v.getId()) {
            onFlagChanged(true);
            showArriveTimePopup();
            HotelOrderTrackTools.trackExpandArrival(this, submitParam);
            HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage",
                    "timereserve");
        } else if (R.id.hotel_order_room_num_trigger == v.getId()) {
            onFlagChanged(true);
            showRoomCountPopup(submitParam.RoomInfo.MinCheckInRooms,
                    submitParam.RoomInfo.getMaxBookingNum());
            clearHighlightViews();
            HotelOrderTrackTools.trackExpandRooms(this, submitParam);
            MVTTools.recordClickEvent("hotelFillingOrderPage",
                    "roomnumber");
        } else if (R.id.hotel_order_fillin_unlogin_gotologin_button == v.getId()) {
            // Only a user who is already logged in triggers a product reload. Both login refresh
            // flags are set first, so the request runs with them set.
            if (!User.getInstance().isLogin()) {
                openLoginForUnconfirmed();
            } else {
                AppConstants.loginRefreshFlag = true;
                HotelConstants.loginRefreshFlag = AppConstants.loginRefreshFlag;
                requestHotelProducts(18);
            }
            HotelOrderFillinMVTUtils.recordLoginClick(this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelOrderActivity.class.getName());

        TimeDiffInfo.markStart();
        HotelProjecMarktTools.restoreProjectMark(getIntent(), this);
        isGlobal = isInternational();
        // The presenter and mergeUtil are built before super.onCreate runs, and the presenter gets
        // its own onCreate only after it.
        presenter = new HotelOrderPresenter(this);
        mergeUtil = new HotelOrderMergeUtil(this);
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
        clickCount = getSharedPreferences(newUserTipKey, Context.MODE_PRIVATE).getInt(tipsShowCountKey, 0);
        lastActionTime = System.currentTimeMillis();
        Intent intent = getIntent();
        isInitDone = intent.getBooleanExtra("isRecRP", false);
        installmentSelected = intent.getBooleanExtra("selectInstallment", false);
        // The submit param may arrive either as a serialized HotelOrderSubmitParam or as its JSON
        // string. Any other type leaves submitParam null, and the check below then finishes the
        // page.
        Object object = intent.getSerializableExtra("HotelOrderSubmitParam");
        bookInfoText = intent.getStringExtra("HotelCheckInNotice");

        if (!TextUtils.isEmpty(bookInfoText)) {
            HotelUtils.sourceTag = bookInfoText;
        }

        productInvoiceCustomers = (List<ProductInvoiceMainCustomer>) intent.getSerializableExtra("productInvoiceMainCustomers");
        if (object instanceof HotelOrderSubmitParam) {
            submitParam = (HotelOrderSubmitParam) object;
        } else if (object instanceof String) {
            submitParam = JSON.parseObject((String) object,
                    HotelOrderSubmitParam.class);
        }

        if (submitParam != null && submitParam.RoomInfo != null && submitParam.RoomInfo.getRatePlanInfo() != null) {
            setExtraParams(submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo());
            // A rate plan with more than one credential both allows multiple guests and seeds
            // arriveTimeIndex with that count. For example, credentialsCount 3 gives
            // arriveTimeIndex 3. A count of 0 or 1 leaves the default 1.
            if (submitParam.RoomInfo.getRatePlanInfo().credentialsCount > 1) {
                arriveTimeIndex = submitParam.RoomInfo.getRatePlanInfo().credentialsCount;
                submitParam.setIsAllowMorePsn(true);
            }
        }

        // Finishing here must still close the create trace started at the top of onCreate.
        if (null == submitParam || submitParam.RoomInfo == null) {
            HotelOrderFillinMVTUtils.recordInitError(this, 1, "", "");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Merge mode tracks a single launch request path; otherwise the three separate product and
        // rule requests are tracked. Settings are keyed by the simple class name, so both branches
        // must use the same key.
        if (ABTUtils.isFillinMergeTest() && !isInternational() && !isNormalFillinPage()) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add("/hotel/fillInOrder");
            LaunchPageManager.getInstance().putPageChildren(HotelOrderActivity.class.getSimpleName(),
                    paths);
            LaunchPageManager.getInstance().setPageLoadFlag(HotelOrderActivity.class.getSimpleName(),
                    true);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add("/hotel/getUniqueProduct");
            paths.add("/hotel/getRoomNightVouchPrepayRuleInfo");
            paths.add("/hotel/getRoomNightPromotionInfo");
            LaunchPageManager.getInstance().putPageChildren(HotelOrderActivity.class.getSimpleName(),
                    paths);
            LaunchPageManager.getInstance().setPageLoadFlag(HotelOrderActivity.class.getSimpleName(),
                    false);
        }
        // lastTipValue stays -1 until it is copied from the param's star value here.
        lastTipValue = submitParam.star;
        fillinInfo = submitParam.getHotelFillinInfo();
        // The fill-in info is moved out of submitParam into the fillinInfo field and cleared on
        // the param. The param saved in onSaveInstanceState therefore never carries it, and
        // onRestoreInstanceState cannot bring it back.
        submitParam.setHotelFillinInfo(null);
        // A new search trace ID is generated only when none came with the param, so an existing
        // one is kept.
        if (StringUtils.isEmpty(submitParam.getSearchTraceID())) {
            submitParam.refreshSearchTraceID();
        }

        // The skeleton is shown before the functions are created and reloaded.
        // upgradeRecommendFunction may still be null afterwards, hence the check below.
        skeleton = new HotelOrderSkeleton2(this);
        skeleton.init();
        prepareOrderSubmit();
        createFunctions(false);
        reloadFunctions(false);

        if (isCheckFreeRoom() && upgradeRecommendFunction != null) {
            upgradeRecommendFunction.refreshRecommend(false);
        }

        setupViews(false);
        // The binding service is fetched once and detached in onDestroy.
        if (thirdBindingService == null) {
            thirdBindingService = new ThirdBindingService();
        }

        updateFillinState(0);
        registerWxReceiver();
        HotelOrderFillinMVTUtils.recordPageInfo(this, submitParam, isHoldingTimeMatched());
        HotelOrderFillinMVTUtils.recordTraceToken((Context) this, submitParam.getTraceToken());
        if (fillinInfo != null && fillinInfo.orderNewOld > 0) {
            HotelOrderFillinMVTUtils.recordOrderNewOld(this, fillinInfo.orderNewOld);
        }

        HotelOrderFillinMVTUtils.recordPageOpen(this, submitParam);

        if (isInternational()) {
            ImageView sloganView = (ImageView) findViewById(R.id.hotel_detail_fillin_bottom_slogan);
            sloganView.setImageResource(R.drawable.ih_hoteldetail_bottom_tips_icon);
            sloganView.setVisibility(View.VISIBLE);
            sloganView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The bottom URL is opened only when it is not empty.
                    if (!TextUtils.isEmpty(submitParam.bottomUrl)) {
                        HotelUtils.openUrl(HotelOrderActivity.this, submitParam.bottomUrl, false, false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            HotelSloganUtils.getInstance(this).requestSlogan(22)
                    .setOnClickInfoListener(new HotelSloganUtils.OnClickInfoListener() {
                        @Override
                        public void onInfoClick() {
                            MVTTools.recordClickEvent("hotelFillingOrderPage", "noroomguarantee");
                        }
                    });
        }

        initTimeZone(submitParam.CityID);
        HotelOrderFillInTrackModule.trackPageView(this, isInternational());

        refreshOrderExtends();
        HotelProjecMarktTools.recordShowEvent(HotelOrderActivity.this, "hotelFillingOrderPage");
        NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    protected void onDestroy() {
        // Queued handler messages are dropped first, so none of them runs on a destroyed page.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (null != taskFunction && taskFunction.countDownTimer != null) {
            taskFunction.countDownTimer.cancel();
        }
        initLoadingDialog();
        initCtripPromotion();
        HContainerJsBridgeCenter.unregisterMethod(getMethodName());
        unregisterLocalReceiver();
        // The presenter and the third-party binding are torn down after super.onDestroy, in this
        // order.
        super.onDestroy();
        if (thirdBindingService != null) {
            Log.i("HotelOrder", "thirdBindingService detach");
            thirdBindingService.reset();
        }
        presenter.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        reportPagePerformance();
        presenter.onPause();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This replaces the param built in onCreate with the saved one. It carries no fill-in
            // info, because that was cleared before saving.
            submitParam = (HotelOrderSubmitParam) savedInstanceState
                    .getSerializable("HotelOrderSubmitParam");
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelOrderActivity.class.getName());
        super.onResume();
        if (null != submitParam) {
            JSONObject likeInfo = new JSONObject();
            likeInfo.put("hotelid", submitParam.getHotelId());
            likeInfo.put("hotelcity", submitParam.CityID);
            InfoEvent event = new InfoEvent();
            event.put("etinf", likeInfo);
            HotelProjecMarktTools.recordInfoEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "show", event);
        }

        if (submitParam != null) {
            HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
            requestParam.HotelId = submitParam.HotelId;
            requestParam.CityID = submitParam.cityId;
            requestParam.CityName = submitParam.CityName;
            requestParam.CheckInDate = submitParam.ArriveDate;
            requestParam.CheckOutDate = submitParam.LeaveDate;
            LastPageDataEntity entity = new LastPageDataEntity();
            entity.setPageName("HotelOrderActivity");
            entity.setHotelName(submitParam.HotelName);
            BigDecimal score = submitParam.commentScore;
            if (score != null) {
                entity.setCommentScore(String.valueOf(score.doubleValue()));
            }

            entity.setCommentDes(submitParam.commentDes);
            entity.setRefreshParams(requestParam);
            entity.setGlobal(isInternational());
            HotelLastPagePreferencesUtils.save(this, entity);
        }

        // The refresh timer starts only if none exists and no dialog is showing, so repeated
        // resumes do not stack timers.
        if (null == refreshTimer && !dialogShowing) {
            startRefreshTimer(false);
        }

        //添加新用户tip
        if (null == backupTimer && fillinInfo != null
                && fillinInfo.orderNewOld == 1 && clickCount < 2) {
            scheduleNewUserTips();
        }

        // The page-resumed metric is reported only on the first resume.
        if (firstResume) {
            PerformanceManager.markPageLoadEnd();
            firstResume = false;
        }

        presenter.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The param is written before super.onSaveInstanceState and is read back under the same
        // key in onRestoreInstanceState.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putSerializable("HotelOrderSubmitParam",
                submitParam);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelOrderActivity.class.getName());
        super.onStart();
        // customerInfoFunction is created in onCreate, so this depends on onCreate having
        // completed normally.
        customerInfoFunction.onPageStart();
        presenter.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderActivity.class.getName());
        super.onStop();
        presenter.onStop();
    }


    @Override
    public void onTaskCancel(ElongRequest mR) {
        switch ((HotelAPI) mR.getRequestOption().getHusky()) {
            case generateHotelOrderV2:
                generatingOrder = false;
                break;

            // authKey is parsed as a long, and 0 is used when it is empty or not numeric. The
            // pay-score flow is then finished with status 0.
            case createPayScoreOrder:
                submitOrderFunction.onPayScoreOrderFinished(HotelUtils.parseLong((Object) authKey, 0L), 0);
                break;

            default:
                break;
        }

        super.onTaskCancel(mR);
    }


    @Override
    public void onTaskError(ElongRequest mR, NetFrameworkError error) {
        // 按接口区分出错的接口
        switch ((HotelAPI) mR.getRequestOption().getHusky()) {
            // The tag is unboxed for the comparison, so this request must carry an Integer tag.
            // Only tag 8 rebuilds the fill-in data and releases fillinLocked.
            case getUniqueProduct:
                Integer tag = (Integer) mR.getRequestOption().getTag();
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_uniqueProductReq", "-1", "", additionTime);
                if (tag == 8) {
                    refreshFillinViews(false);
                    fillinLocked = false;
                }
                break;

            case getRoomNightPromotionInfo:
                dismissSkeleton();
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_roomNightPromotionInfo", "-1", "", couponText);
                shouldShowNetError(mR);
                break;

            case bindPartnerAndCheck:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_bindPartnerAndCheck", "-1", "", bindPartnerTag);
                customerInfoFunction.updateNameCheckState(false);
                break;

            case getDynamicCode4BindPartner:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_dynamicCode4BindPartner", "-1", "", dynamicCodeTag);
                customerInfoFunction.onDynamicCodeFailed();
                break;

            // A tag of 18 matches the requestHotelProducts(18) call made after login from the
            // unlogin button. A tag of 19 is logged as the extended-stay request, and any other
            // tag logs nothing.
            case getHotelProductsByRoomType:
                int accessFlag = (Integer) mR.getRequestOption().getTag();
                if (accessFlag == 19) {
                    HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                            "fillOperaFlow_extenedStay", "-1", "", extendStayTag);
                } else if (accessFlag == 18) {
                    HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                            "fillOperaFlow_loginFetchProduct", "-1", "", idText);
                }
                break;

            // Resetting generatingOrder on failure lets the user submit again; a cancelled
            // generateHotelOrderV2 request resets it the same way.
            case generateHotelOrderV2:
                generatingOrder = false;
                HotelOrderFillinMVTUtils.recordSubmitResult(HotelOrderActivity.this, "-1",
                        getString(R.string.ih_confirm));
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_generateHotelOrder", "-1", "", generateOrderTag);
                break;

            case getHotelDetailWithoutProduct:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_upProductReq", "-1", "", dateText);
                break;

            case getRoomNightVouchPrepayRuleInfo:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_roomNightReq", "-1", "", cityText);
                updateVouchState();
                break;

            // Any button in this dialog leaves the page, because onButtonClick ignores which
            // button was pressed.
            case fillInOrder:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_fillInOrderReq", "-1", "", additionTime);
                DialogUtils.showConfirmDialog(HotelOrderActivity.this, HotelOrderActivity.this.getString(R.string.ih_neworderfillin_back_message),
                        new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                back();
                            }
                        });
                break;

            case orderBefore:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_orderBefore", "-1", "", orderBeforeTag);
                break;

            // The guarantee handler receives no result, only the error.
            case getCashBackCard:
                handleGuaranteeResult(null, error);
                break;

            // Only the request tagged 25 clears the loading state.
            case newOrderBefore:
                if ((Integer) mR.getRequestOption().getTag() == 25) {
                    updateLoadingState(false);
                }
                break;

            case createPayScoreOrder:
                submitOrderFunction.onPayScoreOrderFinished(HotelUtils.parseLong((Object) authKey, 0L), 0);
                break;

            default:
                break;
        }
        super.onTaskError(mR, error);
    }

    /**
     * Stays true until the first promotion response has triggered the vouch/prepay rule request.
     * While true, the entitlement-change toast in the rules handler is suppressed.
     */
    public boolean firstPromotionLoad = true;

    public boolean highLevelUser = false;


    /**
     * Handling order matters. super and the presenter see every response first. dispatchApiResult
     * can then claim the result, and after that handleResponse can. The per-API switch below runs
     * only when handleResponse returned false and checkResponseWithVerify returned true.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        presenter.handleRequestResponse(request, response);

        // Clears generatingOrder for generateHotelOrderV2. It runs before parsing, so the flag is
        // cleared even when the body is unreadable or empty.
        if (request.getOption().getHusky() == HotelAPI.generateHotelOrderV2) {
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
        if (handleCashBackResponse((HotelAPI) request.getOption().getHusky(), resultObj)) {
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
                        submitOrderFunction.goToPayWithFlow(HotelUtils.parseLong(authKey, 0L), 2);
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
                                    || !resp.getProducts().get(0).IsAvailable) {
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
                                if (!resp.getProducts().get(0).IsAvailable) {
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
                                    submitParam.RoomInfo = resp.getProducts().get(0);
                                    com.velralio.hotel.entity.RoomGroupInfo roomGroupInfo = resp.getRoomInfo();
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
                                        onRoomOptionSelected(defaultPosotion);
                                    } else {
                                        onRoomCountChanged(submitParam.RoomCount);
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
                                setPendingText(getPendingTraceId());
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
                        if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                            submitParam.RoomInfo.getRatePlanInfo().setCancelRuleVisualization(rulesInfo.getCancelRuleVisualization());
                        }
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
                        showRoomCountTip(rulesInfo.getCtripChangeDesc());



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
                        upgradeRecommendFunction.onDetailLoaded(submitParam, resultObj);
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

                    priceFunction.scrollToOrderEnjoyModule();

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
                    ticketFunction.getFormTemplate(resultObj);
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
                    submitOrderFunction.goToPay(HotelUtils.parseLong(dupResp.getOrderId(), 0L));
                }
                break;

            case getLuckyBagForTHome:
                GetLuckyBagForTHomeResp taskResp = JSON.parseObject(resultObj.toString(),
                        GetLuckyBagForTHomeResp.class);
                taskFunction.bindTaskData(taskResp);
                break;

            case getLuckyBagReceiveTask:
                if (taskFunction != null) {
                    taskFunction.requestTaskHome(submitParam.cityId);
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
                onGetCashback(resultObj);
            }
            break;
            case HOTEL_CUSTOMER_EMAIL: {
                CustomerGetResp customerGetResp = JSON.parseObject(resultObj.toString(), CustomerGetResp.class);
                // Only the first returned customer fills the self entry.
                if (customerGetResp != null && customerGetResp.getCustomers() != null && customerGetResp.getCustomers().size() > 0) {
                    HotelCustomerEntity selfEntity = customerGetResp.getCustomers().get(0);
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


	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		HotelAPI husky = (HotelAPI) request.getOption().getHusky();
		switch (husky) {
		case getUniqueProduct:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_uniqueProductReq", "-1", "", additionTime);
			Integer status = (Integer) request.getOption().getTag();
			// Only a timed-out product request tagged 8 refreshes the page and releases
			// fillinLocked; other tags just record the flow event.
			if (status == 8) {
				refreshFillinViews(false);
				fillinLocked = false;
			}
			break;
		case fillInOrder:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_fillInOrderReq", "-1", "", additionTime);
			DialogUtils.showConfirmDialog(this, this.getString(R.string.ih_neworderfillin_back_message), new TELongDialogInterface.OnClickListener() {
				@Override
				public void onButtonClick(int which) {
					HotelOrderActivity.this.back();
				}
			});
			break;

		case orderBefore:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_orderBefore", "-1", "", orderBeforeTag);

			break;
		case getRoomNightVouchPrepayRuleInfo:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_roomNightReq", "-1", "", cityText);
			updateVouchState();
			break;
		case getCashBackCard:
			onGetCashback(null, new Exception("领取超时"));
			break;
		case newOrderBefore:
			Integer status92 = (Integer) request.getOption().getTag();
			if (status92 == 25) {
				prepareOrderSubmit(false);
			}
			break;
		case getHotelDetailWithoutProduct:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_upProductReq", "-1", "", dateText);
			break;
		case bindPartnerAndCheck:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_bindPartnerAndCheck", "-1", "", bindPartnerTag);
			customerInfoFunction.onBindPartnerChecked(false);
			break;
		case createPayScoreOrder:
			// On timeout the order result is queried again with authKey as a long, passing 0 as
			// the default for text that does not convert.
			submitOrderFunction.requestOrderResult(HotelUtils.parseLong((Object) authKey, 0L), 0);
			break;
		case generateHotelOrderV2:
			// Clearing the flag lets the user submit again after the order-generation request
			// times out.
			generatingOrder = false;
			HotelOrderFillinMVTUtils.recordSubmitResult(this, "-1", getString(R.string.ih_confirm));
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_generateHotelOrder", "-1", "", generateOrderTag);
			break;
		case getDynamicCode4BindPartner:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_dynamicCode4BindPartner", "-1", "", dynamicCodeTag);
			customerInfoFunction.resetDynamicCode();
			break;
		case getRoomNightPromotionInfo:
			dismissSkeleton();
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_roomNightPromotionInfo", "-1", "", couponText);
			shouldShowNetError(request);
			break;
		case getHotelProductsByRoomType:
			int tag1 = (Integer) request.getOption().getTag();
			switch (tag1) {
			case 18:
				HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_loginFetchProduct", "-1", "", idText);
				break;
			case 19:
				HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_extenedStay", "-1", "", extendStayTag);
				break;
			}
			break;
		}
		super.onTaskTimeoutMessage(request);
	}


	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage", "backhome");
	}



	/** 处理各个部分的回调 */
	@Override
	public void onValueSelected(int valueType, Object... objs) {
		switch (valueType) {
		case 0:// 保留/担保时间
			int tempHoldingTime = HotelUtils.toInt(objs[0], 0);
			// Under the new cancel rule the page is disabled until the vouch/prepay rule comes
			// back; otherwise promotions reload only when night-promotion need flips, and a plain
			// refresh is enough.
			if (submitParam.RoomInfo.getRatePlanInfo().isUseNewCancelRuleDown()) {
				holdingTimeIndex = tempHoldingTime;
				requestVouchPrepayRule(true);
				setEnabled(false);
			} else {
				// Both checks must run before holdingTimeIndex is reassigned, because the first
				// one needs the previous selection to detect a change.
				boolean needNightLoad = HotelOrderFillinUtils.isHoldingTimeVouchRequired(submitParam.RoomInfo, holdingTimeIndex);
				boolean needNightLoad2 = HotelOrderFillinUtils.isHoldingTimeVouchRequired(submitParam.RoomInfo, tempHoldingTime);
				holdingTimeIndex = tempHoldingTime;
				if (needNightLoad != needNightLoad2) {
					// 状态发生了改变，重新加载营销信息
					loadRoomNightPromotion(false, 1, false);
				} else {
					refreshAll(false);
				}
			}

			// A negative index means no holding time is selected, so nothing is tracked.
			if (holdingTimeIndex >= 0) {
				List<HoldingTimeItem> holdingTimes = submitParam.RoomInfo.HoldingTimeOptions;
				if (holdingTimes != null && holdingTimes.size() > 0) {
					String time = submitParam.RoomInfo.HoldingTimeOptions.get(holdingTimeIndex).ShowTime;
					boolean matched = isHoldingTimeMatched();
					HotelOrderTrackTools.trackSelectArrivalTime(this, submitParam, time);
					HotelOrderFillinMVTUtils.recordHoldingTime(this, matched, time);
				}
			}
			break;
		case 1:// 房间数量
			if (isTimeZoneVisible()) {
				onRoomOptionSelected(HotelUtils.toInt(objs[0], 0));
			} else {
				// The selector yields an offset from the minimum room count, e.g. offset 1 with
				// MinCheckInRooms 2 books 3 rooms.
				arriveTimeMode = HotelUtils.toInt(objs[0], 0);
				int hotelReserveCount = arriveTimeMode + submitParam.RoomInfo.MinCheckInRooms;
				onRoomCountChanged(hotelReserveCount);
				ApposeApicultureEntity tracker = new ApposeApicultureEntity();
				tracker.setPt(HotelDotUtils.mapPageName(HotelOrderActivity.class.getSimpleName()));
				tracker.setTri("hotelFill_roomNum");
				tracker.setEventType(2);
				tracker.setSubEventType(1);
				ApposeApicultureEntitf etinf = new ApposeApicultureEntitf();
				etinf.setContent("" + hotelReserveCount);
				tracker.setEtinf(etinf);
				tracker.setBiz(isInternational() ? "Ghotel" : "hotel");
				HotelDotUtils.saveApicultureRecord(4L, tracker);

			}
			// Tracking reads roomCount after either branch has stored the new value.
			HotelOrderTrackTools.trackRoomCount(this, submitParam, roomCount);
			HotelOrderFillinMVTUtils.recordRoomCount(this, roomCount);
			break;
		case 2:// 床型
			specialOptionIndex = HotelUtils.toInt(objs[0], 0);
			// An index outside the option list is ignored and the shown bed type stays unchanged.
			if (specialOptions != null && specialOptions.size() > 0
					&& specialOptionIndex < specialOptions.size()) {
				SpecialOption option = specialOptions.get(specialOptionIndex);
				String bedType = option.getCodeContext();
				if (StringUtils.isNotEmpty(bedType)) {
					((TextView) findViewById(R.id.hotel_order_fillin_selectedbed))
							.setText(bedType);
					updateOnTimeConfirmTip();
					refreshArriveTimeView(false);
				}
			}
			break;
		case 3:// 选择的入住人数
			int guestCount = HotelUtils.toInt(objs[0], 0);
			customerInfoFunction.setGuestCount(guestCount);
			break;
		default:
			break;
		}
	}


	/********************* 预订人信息模块内容返回 *******************/
	/** 获取床型 */
	public ArrayList<HotelProductInfoV6.BedType> getBedTypes() {
		return customerInfoFunction.getBedTypes();
	}


	/*********************** 升级房 ***************************/
	/** 获取用户最终选择的房间 */
	public Room getUpgradeRoom() {
		return upgradeRecommendFunction.getSelectedRoom();
	}


	/** 打开房型详情弹层 */
	public void showRoomDetailPop() {
		HotelOrderSubmitParam param = submitParam;
		if (param != null) {
			Room room = param.RoomInfo;
			if (room != null) {
				RoomDetailPopFlutterParams entity = new RoomDetailPopFlutterParams();
				entity.type = "0";
				entity.room = room;

				Bundle bundle = new Bundle();
				// The room is handed to the Flutter room-detail pop as JSON under "dataJson";
				// nothing opens when the param or its room is null.
				bundle.putString("dataJson", NBSGsonInstrumentation.toJson(new Gson(), entity));
				bundle.putString("route", RouteConfig.FlutterHotelFillroomdetailpop.getRoutePath());
				URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(this);
			}
		}
	}


	public View getBookingTitleView() {
		return findViewById(R.id.hotel_fillin_title_booking);
	}


	public int getUpgradeRecommendCount() {
		return upgradeRecommendFunction.getRecommendCount();
	}


	/** 刷新里程模块 */
	public void refreshMileage2() {
		HotelOrderFillinMileageFunction mileageFunction = this.mileageFunction;
		if (mileageFunction != null) {
			mileageFunction.refresh();
		}
	}


	public View getBottomLayout() {
		return findViewById(R.id.hotel_order_fillin_bottom_layout);
	}


	/** 获取当前的位置序号 */
	public int getUpgradeRecommendIndex() {
		return upgradeRecommendFunction.getUpgradeState();
	}


	public String getAdditionContent() {
		return additionFunction.getAdditionContent();
	}


	/** 获取当前排在前面的Room */
	public Room getUpgradeRecommendRoom() {
		return upgradeRecommendFunction.getSelectedRoom();
	}


	/****************** 用户卡部分 ************/
	public void requestCashBackCard() {
		JSONObject o = new JSONObject();
		o.put("type", 8);
		o.put("comeFrom", 1);
		o.put("phone", "" + User.getInstance().getPhoneNo());
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(o);
		// The phone is concatenated into text before being put in the request body.
		requestHttp(requestOption, HotelAPI.getCashBackCard, StringResponse.class, true);
	}


	/** 输入校验的回调 */
	public EVerify.IValidateCallback getValidateCallback() {
		// Both outcomes clear indexCounts; a valid form is submitted only when customer-info
		// validation has not been interrupted.
		return new EVerify.IValidateCallback() {
			@Override
			public void onValid() {
				if (!HotelOrderActivity.this.customerInfoFunction.isValidationInterrupted()) {
					HotelOrderActivity.this.prepareOrderSubmit(true);
				}
				HotelOrderActivity.this.indexCounts.clear();
			}

			@Override
			public void onInvalid(int type, int... invalidIds) {
				ArrayList<Object> invalidList = new ArrayList<>();
				// The ids are boxed into an object list for focusFirstEditText, while markInvalid
				// takes the raw array.
				for (int i = 0; i < invalidIds.length; i++) {
					invalidList.add(Integer.valueOf(invalidIds[i]));
				}
				EVerify.getInstance().markInvalid(type, invalidIds);
				HotelOrderActivity.this.focusFirstEditText(invalidList);
				HotelOrderActivity.this.indexCounts.clear();
			}
		};
	}


	public List<HotelCustomerRoomUIEntity> getCustomerRoomEntities() {
		HotelOrderFillinCustomerInfoFunction customerInfoFunction = this.customerInfoFunction;
		if (customerInfoFunction != null) {
			return customerInfoFunction.getCustomerRoomEntities();
		}
		return null;
	}


	public void openReissueInvoice() {
		final Bundle bundle = new Bundle();
		ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
		ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
		/**入住时间*/
		reissueInvoiceEntity.setCheckInDate(HotelUtils.formatCalendarWithPattern(submitParam.getArriveDate(), "yyyy-MM-dd"));
		/**离店时间*/
		reissueInvoiceEntity.setCheckOutDate(HotelUtils.formatCalendarWithPattern(submitParam.getLeaveDate(), "yyyy-MM-dd"));
		/**酒店名*/
		reissueInvoiceEntity.setHotelName(submitParam.HotelName);
		/**房间数*/
		reissueInvoiceEntity.setRoomNum(submitParam.RoomCount);
		reissueInvoiceEntity.setCreditChannelId("");
		/**发票类型*/
		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			reissueInvoiceEntity.setInvoiceMode(submitParam.RoomInfo.getRatePlanInfo().getInvoiceType());
		}
		reissueInvoicesParams.addReissueInvoice(reissueInvoiceEntity);
		reissueInvoicesParams.setAvailableInvoiceType(submitParam.RoomInfo.getAvailableInvoiceType());
		reissueInvoicesParams.setAvailableInvoiceTypeDes(submitParam.RoomInfo.getAvailableInvoiceTypeDes());
		// The new invoice flow passes the full reissue list with the available types; the old flow
		// passes only the single entity.
		if (HotelUtils.isNewInvoiceFlow(this)) {
			bundle.putString("ReissueInvoicesParams", JSON.toJSONString(reissueInvoicesParams));
		} else {
			bundle.putString("invoicingParams", JSON.toJSONString(reissueInvoiceEntity));
		}

		bundle.putBoolean("isNeedInvoice", needInvoice);
		if (productInvoiceCustomers != null) {
			bundle.putString("invoiceSupportInfo", JSON.toJSONString(productInvoiceCustomers));
		}

		if (HotelUtils.isNewInvoiceFlow(this)) {
			if (this.customerInvoice != null) {
				bundle.putString("customerInvoice", JSON.toJSONString(this.customerInvoice));
			}
			if (invoiceTitle != null) {
				bundle.putString("InvoiceTitle", JSON.toJSONString(invoiceTitle));
			}
			if (invoiceAddress != null) {
				bundle.putString("InvoiceAddress", JSON.toJSONString(invoiceAddress));
			}
			bundle.putInt("FromLabel", 2);//选择快递地址
		} else {
			bundle.putString("selectInvoiceInfo", JSON.toJSONString(this.customerInvoice));
		}

		// isNewPaymentFlow is added only after an order response exists.
		if (generateOrderResp != null) {
			bundle.putBoolean("isNewPaymentFlow", generateOrderResp.getIsNewPaymentFlow());
		}
		if (HotelUtils.isNewInvoiceFlow(this)) {
			openInvoiceProductAdd();
		} else {
			bundle.putString("route", RouteConfig.FlutterMyelongInvoicefillinforbooking.getRoutePath());
			URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(9).start(this);
		}
	}


	public void increaseStayDays() {
		// At the 20-night cap only the button and text are refreshed; the leave date and products
		// stay unchanged.
		if (currentTab >= 20) {
			currentTab = 20;
			customerInfoFunction.updateIncreaseButton();
			customerInfoFunction.updateStayDaysText();
			return;
		}

		customerInfoFunction.updateIncreaseButton();
		// The leave date moves before reloading and requesting products so the request uses the
		// new stay; Calendar.add rolls over months, e.g. Jan 31 plus one day is Feb 1.
		submitParam.LeaveDate.add(Calendar.DATE, 1);
		reloadFunctions(false);
		// Tag 19 marks this as a stay-length product request, matching the extended-stay branch of
		// the timeout handler.
		requestHotelProducts(19);
		currentTab++;
		customerInfoFunction.updateStayDaysText();
		customerInfoFunction.updateDecreaseButton();
		customerInfoFunction.updateIncreaseButton();

		// Changing the stay sets freeRoomChecked and re-enables the page.
		freeRoomChecked = true;
		setEnabled(true);
	}


	public void openInvoiceProductAdd() {
		ArrayList<HotelInvoiceRequest> requestList = new ArrayList<>();
		invoiceRequest.projectTag = "common";
		invoiceRequest.isShowEInvoicePhoneNum = "1";
		invoiceRequest.invSupportList = null;
		// invoiceRequest is a reused field, so the support list is rebuilt on each call to keep
		// entries from piling up across opens.
		invoiceRequest.invSupportList = new ArrayList<>();
		if (productInvoiceCustomers != null) {
			int size = productInvoiceCustomers.size();
			for (int i = 0; i < size; i++) {
				ProductInvoiceMainCustomer customer = productInvoiceCustomers.get(i);
				InvSupportList invSupportList = new InvSupportList();
				invSupportList.code = customer.getContentCode();
				invSupportList.content = customer.getContentName();
				invSupportList.companyId = customer.getCompanyId();
				if (customer.getInvoiceModeInfoList() != null) {
					for (int j = 0; j < customer.getInvoiceModeInfoList().size(); j++) {
						InvoiceModeInfo item = customer.getInvoiceModeInfoList().get(j);
						// Both lists are filled in step, so the same index pairs a mode name with
						// its mode number as text.
						invSupportList.invoiceType.add(item.getInvoiceModeName());
						invSupportList.invoiceTypeExtend.add("" + item.getInvoiceMode());
					}
				}
				invoiceRequest.invSupportList.add(invSupportList);
			}
		}
		requestList.add(invoiceRequest);
		String orderListAsString = JSON.toJSONString(requestList);
		String encodeString = "";
		// UTF-8 is a charset every Java platform must support, so encoding does not fail in
		// practice; on failure the list would be sent empty.
		try {
			encodeString = URLEncoder.encode(orderListAsString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder router = new StringBuilder();
		// The encoded JSON is appended last, so selectOrderList must stay the final query
		// parameter; the result returns under request code 29.
		router.append("tctclient://react/page?trnLogin=1&projectId=110010&immersive=1&pageName=ProAdd&selectOrderList=");
		router.append(encodeString);
		HotelUtils.openUrlForResult(HotelOrderActivity.this, router.toString(), 29);
	}


	public void decreaseStayDays() {
		// At one night only the text and decrease button are refreshed; the leave date is left
		// alone.
		if (currentTab <= 1) {
			currentTab = 1;
			customerInfoFunction.updateStayDaysText();
			customerInfoFunction.updateDecreaseButton();
			return;
		}
		customerInfoFunction.updateDecreaseButton();

		// Same order as increaseStayDays: move the date, reload, request with tag 19, then update
		// the counter.
		submitParam.LeaveDate.add(Calendar.DATE, -1);
		reloadFunctions(false);
		requestHotelProducts(19);
		currentTab--;
		customerInfoFunction.updateStayDaysText();
		customerInfoFunction.updateIncreaseButton();
		customerInfoFunction.updateDecreaseButton();

		freeRoomChecked = true;
		setEnabled(true);
	}


	/** 以未补全信息的方式登录 */
	public void openLoginForUnconfirmed() {
		// Request code 1 separates this login's result from the plain login page, which uses 2.
		URLBridge.createInnerRouter("account", "login")
				.withJumpCode(1)
				.start(this);

		HotelOrderFillinMVTUtils.recordClickEvent(this, submitParam, "uncreatconfirm");
	}


	public double getPriceAmount() {
		return priceFunction.getRoomPriceAfterPromotion(submitParam);
	}


	/** 跳转登录页面 */
	public void openLoginPage() {
		URLBridge.createInnerRouter("account", "login")
		  		.withJumpCode(2)
		  		.start(this);
	}


	/********************* 获取补充说明标题 ********************/
	public String getAdditionTip() {
		return additionFunction.getAdditionTip();
	}


	/**
	 * The result comes back under request code 10 and is read by handleInvoiceResult2.
	 */
	public void openInvoiceReserveFillin() {
		try {
			Bundle bundle = new Bundle();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("needTakeInfoBack", true);
			// Sends the current booked-invoice choice so the page opens with it preselected.
			jsonObject.put("needInvoice", isDefaultState);
			jsonObject.put("invoiceContentList", submitParam.RoomInfo.getInvoiceContentList());
			jsonObject.put("invoiceTypeList", submitParam.RoomInfo.getInvoiceTypeList());
			jsonObject.put("bookedInvoiceDetail", bookedInvoice);
			bundle.putString("param", jsonObject.toJSONString());
			bundle.putString("route", RouteConfig.FlutterMyelongInvoicereservefillin.getRoutePath());
			URLBridge.createInnerRouter("flutter", "page")
					.withExtras(bundle)
					.withJumpCode(10)
					.start(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public String getExperienceCardType() {
		return experienceMemberLevel;
	}


	public boolean isUpgradeFunctionReady() {
		return upgradeRecommendFunction != null;
	}


	/**
	 * Applies the booked-invoice page result from the "result" JSON string; a missing intent or
	 * unparsable result leaves the state unchanged.
	 */
	private void handleInvoiceResult2(Intent intent) {
		if (intent == null) {
			return ;
		}
		JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("result"));
		if (jsonObject != null) {
			isDefaultState = jsonObject.getBooleanValue("needInvoice");
			// The invoice fee is reset whether or not an invoice is still wanted.
			priceModelInfo.setInvoiceFeeAmount(0.0);
			submitParam.isNeedPreInvoice = isDefaultState;
			if (submitParam.isNeedPreInvoice) {
				String invoiceString = jsonObject.getString("bookedInvoiceDetail");
				// Cleared first so an empty detail string does not leave the previous booking in
				// place.
				bookedInvoice = null;
				if (!HotelUtils.isEmpty((Object) invoiceString)) {
					bookedInvoice = JSON.toJavaObject(JSON.parseObject(invoiceString), BookedInvoiceDetail.class);
				}
				invoiceServiceFunction.showBookedInvoice(null, bookedInvoice);
				if (bookedInvoice != null) {
					if (this.customerInvoice == null) {
						this.customerInvoice = new CustomerInvoice();
					}
					this.customerInvoice.invoiceTitle = bookedInvoice.invoiceTitle;
					this.customerInvoice.type = bookedInvoice.invoiceContent;
					this.customerInvoice.setInvoiceType(bookedInvoice.invoiceType);
					this.customerInvoice.ITIN = bookedInvoice.taxPayerNum;
					this.customerInvoice.userType = bookedInvoice.userType;
					this.customerInvoice.setDedicatedInvoiceInfo(bookedInvoice.dedicatedInvoiceInfo);
				}
			} else {
				// Declining an invoice drops the shared customer invoice and clears the invoice
				// section.
				this.customerInvoice = null;
				invoiceServiceFunction.clearInvoice();
			}
		}
	}


    public boolean creditAuthorized = false;


    public boolean creditPreAuthEnabled = false;


    public boolean hasFreeMileageExchange = false;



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
                    // TimerTask runs on the Timer's own thread, so the work is posted to the UI
                    // thread. The product is only re-requested while the page is resumed;
                    // otherwise only the loading dialog is set up again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (HotelOrderActivity.this.isResumed()) {
                                HotelOrderActivity.this.requestUniqueProduct(9);
                            } else {
                                HotelOrderActivity.this.initLoadingDialog();
                            }
                        }
                    });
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

        submitParam.SessionId = HotelSearchUtils.cachedSearchString;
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

        priceFunction.fillSubmitParam(submitParam);
        additionFunction.fillSubmitParam(submitParam);

        submitParam.IsMaJiaProduct = submitParam.RoomInfo.isIsMaJiaProduct();
        submitParam.MaJiaPolicyID = submitParam.RoomInfo.getMaJiaID();
        submitParam.setDerivativeType(submitParam.RoomInfo.getDerivativeType());

        String city = BDLocationManager.getInstance().getCity();
        GPSPoint point = HotelOrderFillinUtils.getGpsPointForLocation(city);
        String distanceFromHotelWhenBooking = HotelOrderFillinUtils.getDistanceText(point, city,
                submitParam.CityName, HotelUtils.parseDouble(submitParam.Longitude), HotelUtils.parseDouble(submitParam.Latitude));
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
        LatAndLonInfo hotelLatAndLong = HotelOrderFillinUtils.createLatAndLonInfo(HotelUtils.parseDouble(submitParam.Longitude), HotelUtils.parseDouble(submitParam.Latitude));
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
            CustomerInvoice customerInvoice = this.customerInvoice;
            if (customerInvoice != null && (customerInvoice.delieverFeeType == 0 || customerInvoice.delieverFeeType == 4)) {
                this.customerInvoice.delieverFeeType = 3;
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
        submitParam.setUseNewProductRule(String.valueOf(isTimeZoneVisible()));
        submitParam.setPassthroughInfo(JSON.toJSONString(getExtraParams()));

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
            sendVouchPrepayRule(manualRefresh);
        }
    }

    /** The room-night guarantee and prepay rule request, for a hotel at home or abroad. */
    private void sendVouchPrepayRule(boolean manualRefresh) {
        {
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
        priceFunction.refreshPrice(requiresConfirm, new boolean[0]);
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
        int arriveTimeMode = HotelOrderFillinUtils.getArriveVouchMode(submitParam, this.arriveTimeMode2 == 0, roomCount, this.arriveTimeMode);
        Date result = null;
        if (arriveTimeMode == 0) {
            Room room = submitParam.RoomInfo;
            List<HoldingTimeItem> options = room.HoldingTimeOptions;
            if (HotelOrderFillinUtils.hasHoldingTimeOptions(room)) {
                // A single option marked right-now-only is used whatever holdingTimeIndex is.
                if (options.size() == 1 && options.get(0) != null && options.get(0).isOnlyRightNowArray()) {
                    HoldingTimeItem item = options.get(0);
                    if (type == 1) {
                        result = HotelUtils.parseMillisToDate(getArriveTimeEarly(item));
                    } else if (type == 2) {
                        result = HotelUtils.parseMillisToDate(item.ArriveTimeLate);
                    }
                } else if (holdingTimeIndex >= 0 && options != null && options.size() > holdingTimeIndex) {
                    HoldingTimeItem item = options.get(holdingTimeIndex);
                    if (type == 1) {
                        result = HotelUtils.parseMillisToDate(getArriveTimeEarly(item));
                    } else if (type == 2) {
                        result = HotelUtils.parseMillisToDate(item.ArriveTimeLate);
                    }
                }
            }
        } else if (arriveTimeMode == 1) {
            if (type == 1) {
                HoldingTimeItem item = HotelOrderFillinUtils.getDefaultHoldingTimeItem(submitParam.RoomInfo.DefaultOptionsForToday);
                result = HotelUtils.parseMillisToDate(item.ArriveTimeEarly);
            } else if (type == 2) {
                HoldingTimeItem item = HotelOrderFillinUtils.getDefaultHoldingTimeItem(submitParam.RoomInfo.DefaultOptionsForToday);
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

        roomCount = diff;
        submitParam.RoomCount = diff;
        if (diff != 1 && !hasSelectedOption && isMultiRoomTipEnabled() && !isNormalFillinPage()) {
            HotelUtils.showToast(this, getString(R.string.ih_hotel_fillin_change_roomnum_tips), true);
            hasSelectedOption = true;
        }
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
        loadRoomNightPromotion(false, 1, true, new boolean[0]);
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
            HotelUtils.showToast(this, getString(R.string.ih_hotel_fillin_change_roomnum_tips), true);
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
        String checkInDate = HotelUtils.formatCalendarWithPattern(params.getArriveDate(), "yyyy-MM-dd");
        String checkOutDate = HotelUtils.formatCalendarWithPattern(params.getLeaveDate(), "yyyy-MM-dd");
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

        if (HotelOrderFillinUtils.isUserLoggedIn()) {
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

        if (HotelOrderFillinUtils.isUserLoggedIn()) {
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
        // the arrival times the room is held for; a first fill takes the default one
        refreshArriveTimeView(initData);
        updateOnTimeConfirmTip();
        refreshPayInfo(initData);
        refreshCustomerTitle();
        priceFunction.refreshPrice(true, new boolean[0]);
        refreshNextButton();
    }


    /**
     * Guards the one-time DMP upload in updateFillinState.
     */
    private boolean initialized;


    private String pendingText;
// 下单信息请求合并工具


    private void requestHotelProducts(int handleType) {
        RequestOption requestOption = new RequestOption();
        JSONObject params = new JSONObject();
        params.put("hotelId", submitParam.HotelId);
        params.put("mRoomId", submitParam.RoomInfo.getMroomId());
        params.put("productId", submitParam.productId);
        ArrayList<String> list = new ArrayList<>();
        list.add(submitParam.RoomInfo.getProductUniqueId());
        params.put("productUniqueIds", list);
        params.put("roomType", submitParam.RoomInfo.getRoomGroupInfo().getRoomType());
        params.put("checkInDate", submitParam.getArriveDate());
        params.put("checkOutDate", submitParam.getLeaveDate());
        if (HotelOrderFillinUtils.isUserLoggedIn()) {
            params.put("memberLevel", User.getInstance().getNewMemelevel());
        }
        params.put("SessionId", HotelSearchUtils.cachedSearchString);
        // The two promotion property sets are combined with a bitwise OR, so a flag set in either
        // is sent.
        params.put("userPropertyCtripPromotion",
                HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());

        JSONObject guestGPS = new JSONObject();
        guestGPS.put("Latitude", BDLocationManager.getInstance().getCachedLatitude());
        guestGPS.put("Longtitude", BDLocationManager.getInstance().getCachedLongitude());
        guestGPS.put("LocationType", 2);
        params.put("GuestGPS", guestGPS);
        params.put("HasOneByOneProduct", false);
        params.put("SearchTraceID", submitParam.SearchTraceID);

        params.put("IsShieldSupplementProduct", HotelUtils.isShieldSupplementProduct());
        params.put("isAroundSale", submitParam.IsAroundSale);
        //浏览标识
        params.put("ehActivityId", "1110");
        // Hour rooms send controlTag 0. All other rooms send the 0x8000 bit (32768).
        if (isHourRoom()) {
            params.put("controlTag", 0);
        } else {
            params.put("controlTag", 32768);
        }
        requestOption.setJsonParam(params);
        requestOption.setTag(handleType);
        requestWithParams(requestOption, HotelAPI.getHotelProductsByRoomType,
                StringResponse.class, true, submitParam.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrEntraceId(),
                HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrActivityId(),
                "HotelOrderActivity");
        // The tag carries handleType, so the response can be matched to it. Only types 18 and 19
        // also record a timing.
        if (handleType == 18) {
            this.recordSubmitTime();
        } else if (handleType == 19) {
            this.recordContactTime();
        }
    }



    public String getDateTimeText(boolean isShowDay) {
        return DateTimeUtils.getLeaveTimeLabelByZone(submitParam, isShowDay, timeZoneService);
    }


    /**
     * A delivery fee counts only when the fee type is 1, an amount is present and the invoice type
     * is 0 or 2. A null invoice and every other case give 0.
     */
    private double getDeliveryFee(CustomerInvoice customerInvoice) {
        if (customerInvoice == null) {
            return 0;
        } else if (customerInvoice.delieverFeeType == 1 && customerInvoice.delieverFeeAmount != null
                && (customerInvoice.getInvoiceType() == 0 || customerInvoice.
                getInvoiceType() == 2)) {
            return customerInvoice.delieverFeeAmount.doubleValue();
        } else {
            return 0;
        }
    }


    /**
     * Contact input and room-customer entries are captured before the reset and the rebuild of the
     * functions, and written back last. The list is copied into a new list, so later changes to
     * the function's own list do not change the saved entries.
     */
    public void refreshFillin(int refreshType) {
        List<HotelCustomerRoomUIEntity> entityList = new ArrayList<>();
        entityList.addAll(customerInfoFunction.getCustomerRoomList());
        String phoneNum = customerInfoFunction.getPhoneNumber();
        int timeMode = customerInfoFunction.getTimeMode();
        String arrivalTime = customerInfoFunction.getArrivalTime();
        ArrayList<AreaCodeEntity> areaCodeList = customerInfoFunction.getAreaCodeList();
        resetOrderState();
        resetRoomCount();
        initInternationalPersons();
        createFunctions(true);
        reloadFunctions(true);
        setupViews(true);
        if (upgradeRecommendFunction != null) {
            // The cancel-insurance choice is carried over only when the room does not already
            // include cancel insurance. A state of 1 or 2 also clears the "first" flag.
            if (!submitParam.RoomInfo.isPackageCancelInsurance()) {
                int cancelInsuranceState = upgradeRecommendFunction.getInsuranceState();
                if (cancelInsuranceState == 1 || cancelInsuranceState == 2) {
                    additionFunction.setCancelInsuranceFirst(false);
                }
                additionFunction.setCancelInsuranceChecked(cancelInsuranceState);
            }
            int insuranceState = upgradeRecommendFunction.getExtraServiceState();
            additionFunction.setCancelInsuranceChecked(insuranceState);
            int seaconState = upgradeRecommendFunction.getSeaconState();
            additionFunction.setSeasonCardChecked(seaconState);
        }
        updateFillinState(refreshType);
        customerInfoFunction.setCustomerRoomList(entityList);
        customerInfoFunction.restoreContactInfo(phoneNum, areaCodeList, timeMode, arrivalTime);
    }


    public void showRoomCountTip(String info) {
        LinearLayout tipLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_roomcount_tip_layout);
        if (HotelUtils.isNotEmpty(info)) {
            tipLayout.setVisibility(View.VISIBLE);
            TextView tipInfo = (TextView) findViewById(R.id.hotel_order_fillin_roomcount_tip);
            tipInfo.setText(info);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The popup gets a separate param object holding only the room, hotel details and stay dates,
     * so submitParam is not changed by it.
     */
    public void showRoomDetailPopup(Room room, String hotelName, int star, BigDecimal commentScore, int prdcode) {
        HotelOrderSubmitParam tempParamObj = new HotelOrderSubmitParam();
        tempParamObj.RoomInfo = room;
        tempParamObj.HotelName = hotelName;
        tempParamObj.commentScore = commentScore;
        tempParamObj.star = star;
        tempParamObj.ArriveDate = submitParam.ArriveDate;
        tempParamObj.LeaveDate = submitParam.LeaveDate;
        JSON extraParamObj = buildSubmitExtras();
        HotelOrderFillinRoomDetailPopUpWindow detailPopUpWindow = new HotelOrderFillinRoomDetailPopUpWindow(this, -1, prdcode);
        detailPopUpWindow.setClippingEnabled(false);
        detailPopUpWindow.setRoomDetailData(tempParamObj, extraParamObj.toJSONString(), prdcode, timeZoneService);
        detailPopUpWindow.setSelectUpdateListener(new HotelOrderFillinRoomDetailPopUpWindow.SelectUpdateListener() {
            @Override
            public void onSelected() {
                if (upgradeRecommendFunction != null) {
                    Message msg = new Message();
                    msg.what = 5;
                    // Message 5 is sent 500 ms after a selection, and only while the upgrade
                    // recommendation function exists at that moment.
                    uiHandler.sendMessageDelayed(msg, 500L);
                }
            }
        });
        detailPopUpWindow.showAt(getWindow().getDecorView(),
                Gravity.BOTTOM, -1, OsUtils.getNavigationBarHeight(this));
    }


    /**
     * Entries are either a View or an Integer view id. Any other type ends the whole scan, so
     * nothing after it is collected and no field gets focus.
     */
    private void focusFirstEditText(ArrayList<Object> viewList) {
        EditText firstLine = null;// 记录第一个EditText
        for (int i = 0; i < viewList.size(); i++) {
            View tempView;
            View fakeEdit = null;
            if (viewList.get(i) instanceof View) {
                tempView = (View) viewList.get(i);
            } else if (viewList.get(i) instanceof Integer) {
                Integer integer = (Integer) viewList.get(i);
                tempView = findViewById(integer);
                // Every Integer entry must have a key in indexCounts. Otherwise the null result
                // cannot be unboxed for findViewById.
                fakeEdit = findViewById(indexCounts.get(integer));
            } else {
                return;
            }
            if (tempView == null)
                continue;
            View editView = tempView;
            // 找到输入框时，没有关联视图则把容器本身一并加入
            View extraView = fakeEdit;
            // The associated view from indexCounts wins as the extra view. Without one, the
            // container itself is added next to its input field.
            if (tempView instanceof CustomRelativeLayout) {
                editView = ((CustomRelativeLayout) tempView).getEditText();
                extraView = fakeEdit != null ? fakeEdit : tempView;
            } else if (tempView instanceof LinearLayout || tempView instanceof RelativeLayout) {
                ViewGroup parent = (ViewGroup) tempView;
                int count = parent.getChildCount();
                for (int j = 0; j < count; j++) {
                    View child = parent.getChildAt(j);
                    if (child instanceof CustomRelativeLayout) {
                        editView = ((CustomRelativeLayout) child).getEditText();
                        extraView = fakeEdit != null ? fakeEdit : tempView;
                        break;
                    }
                    if (child instanceof EditText) {
                        editView = child;
                        extraView = fakeEdit != null ? fakeEdit : tempView;
                        break;
                    }
                }
            }
            if (editView != null) {
                focusViews.add(editView);
                if (editView instanceof EditText) {
                    if (firstLine == null) {
                        firstLine = (EditText) editView;
                    }
                }
            }
            if (extraView != null)
                focusViews.add(extraView);
        }

        // Only the first EditText found takes focus and opens the soft keyboard.
        if (firstLine != null) {
            // 获取焦点并弹出软键盘
            firstLine.setFocusable(true);
            firstLine.setFocusableInTouchMode(true);
            firstLine.requestFocus();
            InputMethodManager imm = (InputMethodManager) firstLine.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(firstLine, 0);
        }
    }


    public void showShareDescription(String content) {
        if (!StringUtils.isEmpty(content)) {
            PopupWindowUtils.showCenterTextPopup(HotelOrderActivity.this, R.layout.ih_hotel_rp_share_des,
                    "分享说明", content, R.id.hotel_popup_center_close);
        }
    }


    /**
     * Gives an empty string for a null or empty list or an index past the end. The index must not
     * be negative.
     */
    private String getCancelRuleOption(int ruleIndex) {
        List<String> options = submitParam.RoomInfo.getCancelRuleOptions();
        if (options != null && options.size() > 0 && ruleIndex < options.size()) {
            return options.get(ruleIndex);
        } else {
            return "";
        }
    }


    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }


    public void setTipShown(boolean flag) {
        entitlementCloudFlag = flag;
    }


    public void setHasSelectedRoom(boolean selectedRoom) {
        hasSelectedRoom = selectedRoom;
    }


    /**
     * Sets autoFillEnabled.
     */
    public void setDirtyFlag(boolean selectedRoom) {
        autoFillEnabled = selectedRoom;
    }


    private void applyRoomTag(int arriveTimeMode, String additionalInfo) {
        // Off the normal fill-in page, a repeat of the last applied mode does nothing. The last
        // mode starts at -1, so the first call always runs.
        if (!isNormalFillinPage() && arriveTimeMode == arriveTimeMode2) {
            return;
        }
        Room room = submitParam.RoomInfo;
        switch (arriveTimeMode) {
            case 0: // 预定
                arriveTimeMode2 = 0;
                List<ProductTagInfo> tagInfos = room.getTags();
                // Uses the first available tag with id 7 and a non-empty name. If none matches,
                // the current title tag is left unchanged.
                for (ProductTagInfo tagInfo : tagInfos) {
                    if (tagInfo.isAvailable() && tagInfo.getId() == 7
                            && !StringUtils.isEmpty(tagInfo.getName())) {
                        titleFunction.setProductTag(tagInfo);
                        break;
                    }
                }
                break;
            case 1: // 不可预定
                arriveTimeMode2 = 1;
                titleFunction.setProductTag((ProductTagInfo) null);
                HotelUtils.showToast(this, additionalInfo, true);
                break;
            case 2:
                arriveTimeMode2 = 2;
                titleFunction.setProductTag((ProductTagInfo) null);
                break;
        }
    }



    private void showRoomCountPopup(int currentRoom, int limitQuantity) {
        HotelUtils.hideSoftInput(this);
        String text = getString(R.string.ih_hotel_fillin_select_roomnum_over);
        // The over-limit hint is cleared when the room has a maximum booking number from 1 to 10.
        // A maximum of 0, a negative one or one above 10 keeps the hint.
        if (submitParam.RoomInfo.getMaxBookingNum() > 0 && submitParam
                .RoomInfo.getMaxBookingNum() <= 10) {
            text = "";
        }

        PopupBottomSingleTextAdapter selectAdapter = null;
        HotelRoomCountGridAdapter gridAdapter = null;
        List<RoomOption> options = submitParam.RoomInfo.getRoomOptions();
        if (isRoomOptionGridEnabled()
                && options != null && options.size() > 0) {
            gridAdapter = new HotelRoomCountGridAdapter(
                    HotelOrderActivity.this, options);
            PopupWindowUtils.showBottomGridPopup(HotelOrderActivity.this, 1,
                    R.layout.ih_popup_roomcount_singlecheck_grid,
                    getString(R.string.ih_select_roomnum), gridAdapter,
                    arriveTimeMode, this, text, this);
        } else {
            // Worked example of the option count. limitQuantity 5 with currentRoom 2 gives 5 - 2 +
            // 1 = 4 choices (rooms 2 to 5). A limitQuantity of 0, a limit below currentRoom, or a
            // HuaZhu new member gives exactly one choice. A negative limit or one above 10 caps
            // the list at 10, so currentRoom 3 gives 8 choices. With currentRoom above 10 the
            // count is zero or less and the list stays empty.
            int roomCount = isHuaZhuBoTaoNewMember() || limitQuantity == 0
                    || (limitQuantity > 0 && limitQuantity < currentRoom) ? 1 :
                    (limitQuantity > 0 && limitQuantity <= 10 ?
                            limitQuantity - currentRoom + 1 : 10 - currentRoom + 1);
            String[] currentRoomArray = getResources().getStringArray(
                    R.array.ih_hotel_room_num);
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < roomCount; i++) {
                // Indexes the string array from currentRoom - 1, so currentRoom must be at least
                // 1. The array needs an entry for every room number up to the largest one listed,
                // 10 at most.
                list.add(currentRoomArray[currentRoom + i - 1].trim());
            }
            selectAdapter = new PopupBottomSingleTextAdapter(
                    HotelOrderActivity.this, list, submitParam.RoomInfo.VouchSet, submitParam.RoomInfo.MinCheckInRooms);
            PopupWindowUtils.showBottomGridPopup(HotelOrderActivity.this, 1,
                    R.layout.ih_popup_roomcount_singlecheck_grid,
                    getString(R.string.ih_select_roomnum), selectAdapter,
                    arriveTimeMode, this, text, this);
        }
    }


    public void logMvtEvent(String event) {
        if (specialOptions != null) {
            HotelOrderFillinMVTUtils.recordMvt(HotelOrderActivity.this, submitParam, event);
        }
    }


    public void requestUniqueProduct(int uniqueProductType) {
        cityNotes = "";
        // This is the same object held in HotelConstants, and it is changed in place. A key put
        // here stays for later calls unless it is overwritten, for example mRoomId and roomType
        // when there is no room group, or interParams after a domestic room.
        JSONObject postData = HotelConstants.uniqueProductParams;
        if (postData != null) {
            if (submitParam.RoomInfo.getRoomGroupInfo() != null) {
                postData.put("mRoomId",
                        submitParam.RoomInfo.getRoomGroupInfo().getMroomId());
                postData.put("roomType",
                        submitParam.RoomInfo.getRoomGroupInfo().getRoomType());
            }
            postData.put("productId", submitParam.RoomInfo.ProductId);
            postData.put("maJiaId", submitParam.RoomInfo.getMaJiaID());
            postData.put("userPropertyCtripPromotion",
                    HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());
            if (postData.containsKey("controlTag")) {
                // The OR sets the 0x8000 bit (32768) and keeps any bits an earlier request already
                // set. Without an existing value, the same 32768 is written below.
                postData.put("controlTag", (postData.getIntValue("controlTag") | 0x8000));
            } else {
                postData.put("controlTag", 32768);
            }

            if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                postData.put("goodsUniqId", submitParam.RoomInfo.getRatePlanInfo()
                        .getGoodsUniqId());
            }
            PartProductInfo partProductInfo = new PartProductInfo();
            partProductInfo.setPriceInfo(submitParam.RoomInfo.getPriceInfo());
            partProductInfo.setNewCancelType(submitParam.RoomInfo.getNewCancelType());
            partProductInfo.setNewCancelDesc(submitParam.RoomInfo.getNewCancelDesc());
            partProductInfo.setPayType(submitParam.RoomInfo.getPayType());
            partProductInfo.setVouchResult(submitParam.RoomInfo.getVouchResult());
            partProductInfo.setVouchSet(submitParam.RoomInfo.getVouchSet());
            partProductInfo.setPassthroughInfo(JSON.toJSONString(getExtraParams()));
            partProductInfo.setBreakfastNum(submitParam.RoomInfo.getBreakfastNum());
            partProductInfo.setCtripPromotions(submitParam.RoomInfo.getCtripPromotions());
            if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                partProductInfo.setProductPromotions(submitParam.RoomInfo.getRatePlanInfo()
                        .getProductPromotions());
            }
            partProductInfo.setRoomTypeName(submitParam.RoomInfo.getRoomTypeName());
            partProductInfo.setAdditionInfoList(submitParam.RoomInfo.getAdditionInfoList());
            // When isClickNoShare is set, the ticket-behind price is sent as 0.
            if (submitParam.isClickNoShare) {
                partProductInfo.setTicketBehindPrice(0);
            } else {
                partProductInfo.setTicketBehindPrice(submitParam.RoomInfo.getTicketBehindPrice());
            }
            partProductInfo.setCouponRechargeBatchNo(submitParam.RoomInfo.getCouponRechargeBatchNo());
            partProductInfo.setRechargeTicketsData(submitParam.rechargeTicketsData);
            // While the fill-in is locked, an empty string is sent in place of the product
            // snapshot.
            if (!fillinLocked) {
                postData.put("partProductInfo", JSON.toJSON(partProductInfo));
            } else {
                postData.put("partProductInfo", "");
            }
            // Type 9 sends handleType 1. Every other type sends 0 and also clears authKey.
            if (uniqueProductType == 9) {
                postData.put("handleType", 1);
            } else {
                postData.put("handleType", 0);
                authKey = "";
            }
            postData.put("sHotelId", submitParam.RoomInfo.getSHotelID());
            postData.put("sRoomId", submitParam.RoomInfo.getRoomId());
            postData.put("rateplanId", submitParam.RoomInfo.getRatePlanId());
            postData.put("majiaId", submitParam.RoomInfo.getMaJiaID());
            // Concatenation sends the phone number as a string.
            postData.put("phone", "" + User.getInstance().getPhoneNo());
            postData.put("appId", HotelUtils.getAppId(HotelOrderActivity.this));
            postData.put("RoomHoldingRule", 2);
            postData.put("CityName", submitParam.CityName);
            if (isInternational()) {
                postData.put("interParams", buildInterParams());
            }
            //用户是否勾选合住规则
            postData.put("selectFreeRoom", submitParam.isCheckFreeRoom);
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(postData);
            requestOption.setTag(uniqueProductType);
            // Timeout of 10 seconds, given in milliseconds.
            requestOption.setCustomTimeOut(10 * 1000l);
            requestWithTraceIdsDefault(requestOption, HotelAPI.getUniqueProduct,
                    StringResponse.class, false, submitParam.getSearchTraceID(),
                    submitParam.getSearchEntranceId(), submitParam.getSearchActivityId(),
                    "HotelOrderActivity", true);
            recordAdditionTime();
        }
    }


    /**
     * handleType 0 is the first load. Any other value counts as coming from a retry.
     */
    private void updateFillinState(int handleType) {
        boolean isFromRetryButton = (handleType != 0);
        submitOrderFunction.refresh();
        customerInfoFunction.refreshContacts(isFromRetryButton);
        titleFunction.refreshTitle();
        taskFunction.onTaskRefresh(isFromRetryButton);
        priceFunction.release();
        additionFunction.clearState();
        invoiceServiceFunction.refreshInvoice();

        JSONObject jsonObj = HotelConstants.uniqueProductParams;
        // Types 0 and 1 fetch the unique product (tag 8) only while the shared params exist. Only
        // type 0 may use the merged fill-in request instead. When the params are null, types 0, 1
        // and 5 fall through to the validation branch.
        if ((handleType == 0 && jsonObj != null)
                || (handleType == 1 && jsonObj != null)) {
            HotelOrderSubmitParam orderParam = submitParam;
            // Bit 35 of flags decides the free-room (shared room) choice before the request reads
            // isCheckFreeRoom.
            orderParam.isCheckFreeRoom = (HotelBitUtils.getBit(orderParam.flags, 35) == 1);
            if (handleType == 0 && ABTUtils.isOrderMergeEnabled()
                    && !isInternational() && !isNormalFillinPage()) {
                mergeUtil.requestFillInOrder();
            } else {
                requestUniqueProduct(8);
            }

        } else if (handleType == 5 && jsonObj != null) {
            requestUniqueProduct(14);
        } else {
            boolean isVaild = true;
            // Only types 0, 2, 3 and 10 run product validation. Every other type is treated as
            // valid.
            if (handleType != 0
                    && handleType != 2
                    && handleType != 3
                    && handleType != 10) {
                isVaild = true;
            } else {
                isVaild = initValidateFunction.validateProduct();
            }

            if (HotelOrderFillinUtils.isUserLoggedIn()) {
                ticketFunction.connectToServer();
                if (handleType == 0 || handleType == 3
                        || handleType == 4
                        || handleType == 10) {
                    if (upgradeRecommendFunction != null) {
                        upgradeRecommendFunction.onSubmitClick();
                    }
                }
                mileageFunction.requestMileage();
            }
            // The vouch/prepay rule is skipped only for type 10 when the merged request is enabled
            // on a domestic page that is not the normal fill-in page.
            if (handleType != 10 || !ABTUtils.isOrderMergeEnabled() ||
                    isInternational() || isNormalFillinPage()) {
                requestVouchPrepayRule(isVaild);
            }
        }
        if (submitParam.RoomInfo.isPrepayRoom()) {
            requestRoomConfirmType();
        }

        // The DMP log is uploaded once for each activity instance, however often this is
        // refreshed.
        if (!initialized) {
            uploadDmpLog(submitParam);
            initialized = true;
        }
    }

	public boolean canCreditLive = false;

	public boolean hasFlag14 = false;


	public boolean isRebookable = true;


	private void handleOrderBeforeResp(OrderBeforeResp response) {
		VerifyProductBeforeCreateOrderResp productBeforeCreateOrderResp = convertToVerifyResp(response);
		if (initValidateFunction != null) {
			initValidateFunction.applyVerifyResult(productBeforeCreateOrderResp);
		}

		// Each field is overwritten only when the response carries it. A null or empty value keeps
		// what the fill-in page already had.
		if (response.getPriceInfo() != null) {
			submitParam.RoomInfo.setPriceInfo(response.getPriceInfo());
		}

		if (!TextUtils.isEmpty(response.getExtraFeeDesc())) {
			submitParam.RoomInfo.setExtraFeeDesc(response.getExtraFeeDesc());
			if (titleFunction != null) {
				titleFunction.updateRoomInfo(submitParam.RoomInfo);
			}
		}

		updateLookingMoreText();

		ProductVouchPrepayRuleResp vouchPrepayRuleResp = convertToPrepayRuleResp(response);
		if (vouchPrepayRuleResp != null) {
			if (vouchPrepayRuleResp.getVouchResult() != null) {
				submitParam.RoomInfo
						.setVouchResult(vouchPrepayRuleResp.getVouchResult());// 担保
			}

			if (vouchPrepayRuleResp.getCancelRuleOptions() != null) {
				submitParam.RoomInfo.setCancelRuleOptions(vouchPrepayRuleResp
						.getCancelRuleOptions());
			}

			if (vouchPrepayRuleResp.getHoldingTimeOptions() != null) {
				submitParam.RoomInfo.setHoldingTimeOptions(vouchPrepayRuleResp
						.getHoldingTimeOptions());
			}

			if (vouchPrepayRuleResp.getPassthroughInfo() != null
					&& !vouchPrepayRuleResp.getPassthroughInfo().isEmpty()) {
				setExtraParams(vouchPrepayRuleResp.getPassthroughInfo());
			}

			// 新取消规则
			if (HotelUtils.isNotEmpty(vouchPrepayRuleResp
					.getNewCancelDesc())) {// 新取消规则描述
				submitParam.newCancelRuleDesc = vouchPrepayRuleResp.getNewCancelDesc();
			}

			if (HotelUtils.isNotEmpty(vouchPrepayRuleResp
					.getCancelRuleDesc())) {// 取消规则描述
				submitParam.RoomInfo.setCancelRuleDesc(vouchPrepayRuleResp
						.getCancelRuleDesc());
			}

			if (vouchPrepayRuleResp.getCancelRuleVisualization() != null) {
				submitParam.RoomInfo.getRatePlanInfo().setCancelRuleVisualization(
						vouchPrepayRuleResp.getCancelRuleVisualization()); // 新取消规则
			}

			// Unlike the fields above, the cancel type and promotions are always replaced, even
			// with null.
			submitParam.RoomInfo.setCancelType(
					vouchPrepayRuleResp.getNewCancelType()); // 新取消规则类型
			submitParam.RoomInfo.setCtripPromotions(vouchPrepayRuleResp
					.getCtripPromotions());
			showRoomCountTip(vouchPrepayRuleResp.getCtripChangeDesc());

			if (mileageFunction != null) { // 权益部分处理

				if (isAllowFreeRoom()) {
					// The user is warned only when equity items and a mileage offset would change
					// and the free-room option was not just checked by hand.
					if (hasEquityItems()
							&& mileageFunction.hasMileageOffset() && !freeRoomChecked) {

						ToastUtil.showText(this, getString(hasFlag14 ? R.string
								.ih_hotel_fillin_mileage_cloud_change_high_user :
								R.string.ih_hotel_fillin_mileage_cloud_change));
					}
					if (vouchPrepayRuleResp.getEntitlementCloudRes() != null) {
						entitlementCloudInfos = vouchPrepayRuleResp
								.getEntitlementCloudRes()
								.getEntitlementCloudInfo();

						priceFunction
								.setEntitlementData(entitlementCloudInfos, vouchPrepayRuleResp
										.getEntitlementCloudRes().getContent(),
										isInitialized(), vouchPrepayRuleResp
										.getEntitlementCloudRes()
										.getLeftUpTips());
						titleFunction.refreshTitle();
						if (costWindow != null) {
							costWindow.setEntitlements(entitlementCloudInfos);
						}

						// MVT
						HotelOrderFillinMVTUtils.recordEntitlementCloudResult(this, 0);
					} else {
						// The existing list is emptied in place, so anything still holding this
						// reference also sees no entitlement items.
						if (entitlementCloudInfos != null) {
							entitlementCloudInfos.clear();
						} else {
							entitlementCloudInfos = new ArrayList<>();
						}
						priceFunction.setEntitlementData(entitlementCloudInfos, "",
								entitlementCloudFlag, "");
						titleFunction.refreshTitle();
						if (costWindow != null) {
							costWindow.setEntitlements(entitlementCloudInfos);
						}

						// MVT
						HotelOrderFillinMVTUtils.recordEntitlementCloudResult(this, 1);
					}
				}
				// This is reset after each response, so the next response can warn again unless
				// the user checks free room again.
				freeRoomChecked = false;
				mileageFunction.updateMileageView(true);

			}
			freeRoomChecked = false;

			setEnabled(true);

		} else {
			showRoomCountTip("");
		}
	}


	/**
	 * 证件选择列表展示
	 *
	 * @param mCerList 可选证件类型
	 * @param listener 窗口关闭回调
	 */
	public void showIdCardChooseWindow(final List<CertificateType> mCerList,
									   final onCertificateWindowDismissListener listener) {
		// A window cannot be shown on a finishing activity.
		if (isFinishing()) {
			return;
		}

		// Any failure while building or showing the window is logged and not rethrown, so the page
		// keeps working without the chooser.
		try {

			idCardChooseWindow = new HotelIDCardChooseWindow(this, isInternational());
			idCardChooseWindow.setCertificateDismissListener(listener);
			idCardChooseWindow.setClippingEnabled(false);
			idCardChooseWindow.setCertificates(mCerList);
			idCardChooseWindow.show();
		} catch (Exception e) {
			LogWriter.logException("HotelOrderActivity", "", e);
		}
	}


	/**
	 * 依次关闭正在显示的附加服务、费用明细、预定信息窗口
	 *
	 * @param excludeAdditionWindow 关闭附加服务窗口后即返回
	 * @param excludeSpareWindow    未使用
	 * @param excludeCostWindow     关闭费用明细窗口后即返回
	 * @param excludeBookInfoWindow 关闭预定信息窗口后即返回
	 * @return 是否因上述参数提前返回
	 */
	private boolean dismissPopupWindows(boolean excludeAdditionWindow,
										boolean excludeSpareWindow, boolean excludeCostWindow,
										boolean excludeBookInfoWindow) {
		// Windows close in a fixed order: addition, then cost, then book info. An exclude flag
		// stops the walk only if its own window was actually showing. When the activity is
		// finishing, nothing is closed and false is returned.
		if (!isFinishing()) {
			if (null != additionFunction
					&& additionFunction.descPopupWindow != null) {
				if (additionFunction.descPopupWindow.isShowing()) {
					additionFunction.descPopupWindow.dismiss();
					if (excludeAdditionWindow) {
						return true;
					}
				}
			}
			if (costWindow != null && costWindow.isShowing()) {
				costWindow.dismiss();
				if (excludeCostWindow) {
					return true;
				}
			}
			if (bookInfoWindow != null && bookInfoWindow.isShowing()) {
				bookInfoWindow.dismiss();
				if (excludeBookInfoWindow) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 查询间夜促销
	 *
	 * @param showCouponDialog 非首次请求时是否显示加载框
	 * @param requestType      请求标记
	 * @param vouchSuccess     是否置控制标记位 8
	 * @param onlySearch       为空时携带砍价信息
	 */
	public void loadRoomNightPromotion(boolean showCouponDialog, int requestType, boolean vouchSuccess, boolean... onlySearch) {
		// This method reads submitParam.RoomInfo, its price info and priceModelInfo without null
		// checks, so all of them must be set before it is called.
		GetProductPromotionInRoomNightReq request = new GetProductPromotionInRoomNightReq();
		request.setUserCityId(CityUtils.getLocationCityId());
		request.setHotelCityName(submitParam.CityName);
		request.setHotelCityId(submitParam.cityId);
		request.setRoomNum(roomCount);
		request.setProductSelectRelationInfo(submitParam.RoomInfo.getSelectRelationInfo());
		request.hongBaoNotAvailableReason = hongBaoNotAvailableReasons;
		request.setCanCreditLive(canCreditLive);
		// 是否信用住
		request.setCreditProduct(creditCardBarShown);

		// 砍价信息
		if (onlySearch.length == 0) {
			GetProductPromotionInRoomNightReq.BargainInfoInPromotion bargainInfoInPromotion = new GetProductPromotionInRoomNightReq.BargainInfoInPromotion(
					submitParam.RoomInfo.getPriceInfo().getUpperLimitAmount(),
					submitParam.RoomInfo.getPriceInfo().getBargainingDiscount());
			request.setBargainInfo(bargainInfoInPromotion);
		}
		// 保险
		boolean isNeedInsurance = false;
		boolean isAccidentInsurance = false;
		// Both insurance flags stay false for hour rooms or when extended fill-in is off.
		// Otherwise they need a prepaid room or a matching holding time.
		if (HotelOrderFillinUtils.isExtendedFillinEnabled()
				&& !isHourRoom()) {
			if (submitParam.RoomInfo
					.isCanCancelInsurance()) {
				isNeedInsurance = submitParam.RoomInfo.isPrepayRoom() || isHoldingTimeMatched();
			}
			if (submitParam.RoomInfo.getRatePlanInfo() != null
					&& submitParam.RoomInfo.getRatePlanInfo()
					.isAccidentInsurance()) {
				isAccidentInsurance = (submitParam.RoomInfo.isPrepayRoom()
						|| isHoldingTimeMatched());
			}
		}
		request.setNeedInsurance(isNeedInsurance);
		request.setAccidentInsurance(isAccidentInsurance);
		request.setDayPrices(submitParam.RoomInfo.getDayPrices());
		request.setNewCancelType(submitParam.RoomInfo.getNewCancelType());
		request.setCancelRuleType(submitParam.RoomInfo.getCancelType());
		request.setVouchMoneyType(HotelOrderFillinUtils.getVouchMoneyType2(
				submitParam.RoomInfo, holdingTimeIndex));
		double vouchMoneyRMB = priceModelInfo.getVouchMoneyRMB(
				holdingTimeIndex, roomCount);
		// The guarantee amount is sent only when it is positive, as its decimal value.
		if (vouchMoneyRMB > 0) {
			BigDecimal vouchMoneyRMBDecimal = BigDecimal.valueOf(vouchMoneyRMB);
			request.setVouchMoneyRMB(vouchMoneyRMBDecimal);
		}
		request.setAdditionInfo(JSON.toJSONString(buildAdditionInfo()));

		request.setCtripPromotions(submitParam.RoomInfo
				.getCtripPromotions());
		request.setExpandForRoomNight(submitParam.RoomInfo
				.expandForRoomNight);

		request.setPayType(submitParam.RoomInfo.PayType);
		Map<String, Object> passthroughInfo = getExtraParams();
		// recordList is added only when extra params exist. With null, no red packet records are
		// passed through.
		if (null != passthroughInfo) {
			passthroughInfo.put("recordList", hongbaoRecords);
		}
		request.setPassthroughInfo(passthroughInfo);

		if (mileageFunction != null
				&& submitParam.RoomInfo.getRatePlanInfo() != null
				&& submitParam.RoomInfo.getRatePlanInfo()
				.getTravelIntegral() > 0) {
			long travelIntegral = submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral();

			long offsetUse = 0;
			if (priceFunction != null) {
				offsetUse = priceFunction.getEntitleCloudUseAmount();
			}

			MileageOffsetDetails details = new MileageOffsetDetails();
			// 首次请求时，产品带标记 34 则默认选中里程抵现
			if (isFirstMileageOffset) {
				if (HotelUtilsDetailsTrans.hasFlag(
						submitParam.RoomInfo.getFlags(), 34)) {
					details.setSelectStatus(true);
				} else {
					details.setSelectStatus((priceModelInfo.isCheckMileangeToCash()));
				}
			} else {
				details.setSelectStatus((priceModelInfo.isCheckMileangeToCash()));
			}
			// This is cleared after the first request with travel points, so reselecting the room
			// never turns mileage offset back on against the user's choice.
			isFirstMileageOffset = false;

			details.setMileageSumAmount(travelIntegral);
			details.setEntitleCloudUseAmount(offsetUse);
			details.setSelectFreeRoom(isCheckFreeRoom());
			details.setType(submitParam.RoomInfo.getRatePlanInfo()
					.getPersonalizedType());

			if (priceModelInfo.isCheckMileangeToCash()) {
				details.setOffsetPayMaxAmount(priceModelInfo.getMileangeToCashPrice());
			}
			request.setMileageOffsetDetails(details);

		}
		request.setSelectFreeRoom(isCheckFreeRoom());
		request.setCheckInDate(submitParam.ArriveDate.getTime());
		if (priceFunction != null && priceFunction.getSelectedRoomCoupon() != null) {
			request.setRoomTicketRightId(priceFunction
					.getSelectedRoomCoupon().getRightId());
		}
		// The tag is a bit set: 16 means the mileage and price parts are ready and 8 means the
		// guarantee succeeded, so both together give 16 + 8 = 24.
		long controlTag = 0;
		if (mileageFunction != null
				&& isPriceFunctionReady() && vouchSuccess) {
			controlTag = 24;
		} else if (mileageFunction != null
				&& isPriceFunctionReady()) {
			controlTag = 16;
		} else if (vouchSuccess) {
			controlTag = 8;
		}
		request.setControlTag(controlTag);
		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			request.setProductPromotions(submitParam.RoomInfo
					.getRatePlanInfo().getProductPromotions());
		}
		request.setShowPromotionTypeList(priceModelInfo
				.getShowPromotionTypeList());
		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			request.setElongIntegralType(submitParam.RoomInfo
					.getRatePlanInfo().getElongIntegralType());
		}
		// The member grade is sent as a string.
		request.setMemberGradeId(User.getInstance().getNewMemelevel() + "");
		if (fillinInfo != null) {
			request.setTcHotelGiftBagList(fillinInfo.tcHongBaoList);
			request.setCommonPromotion(fillinInfo.commonPromotion);
		}

		// 国际新增
		InterParam interParam = new InterParam();

		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			interParam.setGoodsUniqId(submitParam.RoomInfo.getRatePlanInfo()
					.getGoodsUniqId());
		}
		if (fillinInfo != null && fillinInfo.interHotelInfo != null) {
			interParam.setProductFeatures(fillinInfo.interHotelInfo.productFeatures);
			if (fillinInfo.interHotelInfo.countryInfo != null) {
				interParam.setCountryCode(fillinInfo.interHotelInfo.countryInfo.countryCode);
			}
		}
		// interParam is always built but is only sent for international hotels.
		if (isInternational()) {
			request.setInterParam(interParam);
		}

		// selectInstallment is not a field of the request object, so it is put into the converted
		// JSON. It is sent only when instalment is offered.
		JSONObject param = (JSONObject) JSON.toJSON(request);
		if (hasInstalment) {
			param.put("selectInstallment", isRebookable);
		}
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(param);
		requestOption.setTag(requestType);
		boolean isShowCouponDialog = false;
		// On the first request the loading dialog stays hidden whatever the caller asks.
		if (!firstRequest) {
			isShowCouponDialog = showCouponDialog;
		}
		sendRequest(requestOption, HotelAPI.getRoomNightPromotionInfo,
				StringResponse.class, isShowCouponDialog, true);
		recordCouponTime();
	}


	/**
	 * The response fields are copied one to one. The cancel type, cancel description and crv fill
	 * the new cancel rule fields. This always returns a new object.
	 */
	private ProductVouchPrepayRuleResp convertToPrepayRuleResp(OrderBeforeResp response) {
		ProductVouchPrepayRuleResp vouchPrepayRuleResp = new ProductVouchPrepayRuleResp();
		vouchPrepayRuleResp.setError(response.isIsError());
		vouchPrepayRuleResp.setErrorCode(response.getErrorCode());
		vouchPrepayRuleResp.setErrorMessage(response.getErrorMessage());
		vouchPrepayRuleResp.setVouchResult(response.getVouchResult());
		vouchPrepayRuleResp.setHoldingTimeOptions(response.getHoldingTimeOptions());
		vouchPrepayRuleResp.setCancelRuleOptions(response.getCancelRuleOptions());
		vouchPrepayRuleResp.setCtripPromotions(response.getCtripPromotions());
		vouchPrepayRuleResp.setCtripChangeDesc(response.getCtripChangeDesc());
		vouchPrepayRuleResp.setRefreshDetailProductInfo(response.isRefreshDetailProductInfo());
		vouchPrepayRuleResp.setPassthroughInfo(response.getPassthroughInfo());
		vouchPrepayRuleResp.setCancelRuleDesc(response.getCancelRuleDesc());
		// 新取消规则类型
		vouchPrepayRuleResp.setNewCancelType(response.getCancelType());
		// 新取消描述
		vouchPrepayRuleResp.setNewCancelDesc(response.getCancelDesc());
		//新取消规则
		vouchPrepayRuleResp.setCancelRuleVisualization(response.getCrv());
		vouchPrepayRuleResp.setEntitlementCloudRes(response.getEntitlementCloudRes());
		return vouchPrepayRuleResp;
	}


	/**
	 * 显示预定/到店时间提示框
	 */
	private void showDatetimeWarning(String strHint1, String strHint2) {
		HotelOrderFillinMVTUtils.recordStayDates(this, submitParam.getArriveDate(), submitParam.getLeaveDate());
		HotelOrderFillinMVTUtils.recordOperationFlow(this, submitParam, "fillOperaFlow_beforeDownBook_native", "90003", "", "");
		// 构建PopupWindow
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.ih_hotel_fillin_datetime_warning, null);
		// 生成PopupWindow
		final PopupWindow hotelMessagePopupWindow = new PopupWindow(
				contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		hotelMessagePopupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
		// The popup gets a transparent background so that its focusable, full-screen window
		// handles outside touches and the back key.
		hotelMessagePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		hotelMessagePopupWindow.showAtLocation(
				getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		TextView hourTip1 = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_tip1);
		if (null != hourTip1) {
			hourTip1.setText(strHint1);
		}
		TextView hourTip2 = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_tip2);
		if (null != hourTip2) {
			hourTip2.setText(strHint2);
		}
		TextView confirm = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_confirm);
		if (null != confirm) {
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "insurancecancelinstruction");

					// The dialog is dismissed before submitting, so checkAndSubmit runs with the
					// warning gone.
					PopupWindowUtils.dismissPopup(HotelOrderActivity.this, hotelMessagePopupWindow);
					checkAndSubmit();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		TextView cancel = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_cancel);
		if (null != cancel) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "insurancecancelinstruction");

					// Cancel only closes the dialog. It records the same click event as confirm.
					PopupWindowUtils.dismissPopup(HotelOrderActivity.this, hotelMessagePopupWindow);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}


	/**
	 * Two result formats exist. Without bundle mode everything arrives as JSON in "result". In
	 * bundle mode it arrives as separate extras.
	 */
	private void handleInvoiceResult(Intent data) {
		if (data == null) {
			return;
		}
		JSONObject params = null;
		if (!HotelUtils.isBundleResultMode(this)) {
			String result = data.getStringExtra("result");
			params = JSON.parseObject(result);
			// If the JSON cannot be parsed, nothing changes, not even the invoice flag.
			if (params == null) {
				return;
			}
			needInvoice = params.getBoolean("isNeedInvoice");
		} else {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				// A missing key reads as false here, which turns the invoice off.
				needInvoice = bundle.getBoolean("isNeedInvoice");
			}
		}
		submitParam.IsNeedInvoice = needInvoice;
		if (submitParam.IsNeedInvoice) {
			String customerInvoiceStr;
			if (!HotelUtils.isBundleResultMode(this)) {
				customerInvoiceStr = params.getString("customerInvoice");
			} else {
				customerInvoiceStr = data.getStringExtra("customerInvoice");
			}
			// This is reset before parsing, so an empty or missing string clears any earlier
			// invoice.
			customerInvoice = null;
			if (!HotelUtils.isEmpty(customerInvoiceStr)) {
				customerInvoice = JSON
						.toJavaObject(JSON.parseObject(customerInvoiceStr),
								CustomerInvoice.class);
			}
			// The delivery fee is recomputed from the new invoice, including when it is null.
			double invoiceFeeAmount = getDeliveryFee(customerInvoice);
			priceModelInfo.setInvoiceFeeAmount(invoiceFeeAmount);
			if (customerInvoice != null) {
				// The content code and company id are taken only in JSON mode. In bundle mode the
				// earlier values are kept.
				if (!HotelUtils.isBundleResultMode(this)) {
					contentCode = customerInvoice.contentCode;
					companyId = customerInvoice.companyId;
					InvoiceCustomerInfo invoiceCustomerInfo = new InvoiceCustomerInfo();
					invoiceCustomerInfo.setContentCode(contentCode);
					invoiceCustomerInfo.setCompanyId(companyId);
					invoiceCustomerInfo
							.setProductInvoiceMainCustomers(productInvoiceCustomers);
					submitParam.invoiceCustomerInfo = invoiceCustomerInfo;
				}
				if (customerInvoice.getDelieverTypeInfos() != null) {
					customerInvoice.getDelieverTypeInfos();
				}
				this.customerInvoice = customerInvoice;
				invoiceServiceFunction
						.showInvoice(customerInvoice, null);
			} else {
				invoiceServiceFunction.clearInvoice();
			}
			// Title and address come only in bundle mode with extended fill-in. An empty extra
			// clears the stored entity.
			if (HotelOrderFillinUtils.isExtendedFillinEnabled()
					&& HotelUtils.isBundleResultMode(this)) {
				String entityString = data.getStringExtra("InvoiceTitle");
				if (!HotelUtils.isEmpty(entityString)) {
					invoiceTitle = JSON.toJavaObject(
							JSON.parseObject(entityString),
							MyElongInvoiceTitleEntity.class);
				} else {
					invoiceTitle = null;
				}
				String addressString = data.getStringExtra("InvoiceAddress");
				if (!HotelUtils.isEmpty(addressString)) {
					invoiceAddress = JSON.toJavaObject(
							JSON.parseObject(addressString),
							MyElongInvoiceAddressEntity.class);
				} else {
					invoiceAddress = null;
				}
			}
		} else {
			this.customerInvoice = null;
			invoiceTitle = null;
			invoiceAddress = null;
			priceModelInfo.setInvoiceFeeAmount(0);
			invoiceServiceFunction.clearInvoice();
		}
		// The price is refreshed in both branches, after all invoice fields are settled.
		priceFunction.refreshPrice(false);
	}


    private void handleRoomNightPromotionFailure(ElongRequest request) {
        ((Integer) request.getRequestOption().getTag()).intValue();

        // The failure dialog appears only when no promotion response has been loaded yet. With an
        // earlier response kept, retrying just ends.
        if (priceFunction.getPromotionResp() == null) {
            DialogUtils.showConfirmDialogByIds(this, null, getString(R.string.ih_hotel_fillin_promotioninfo_fail), R.string.ih_str_back, R.string.ih_hotel_fillin_booking_again, new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int which) {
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
    private void applyInvoiceInfo(Intent data) {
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
                this.customerInvoice = customerInvoice;
                invoiceServiceFunction.updateInvoice(customerInvoice, null);
            } else {
                invoiceServiceFunction.resetInvoice();
            }
        } else {
            this.customerInvoice = null;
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
        int receivesType = HotelOrderFillinUtils.getArriveVouchMode(submitParam, isThumbnail, timeType, arriveTimeMode);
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
            qunarTime.add(HotelOrderFillinUtils.getDefaultHoldingTimeItem(submitParam.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly);
            qunarTime.add(HotelOrderFillinUtils.getDefaultHoldingTimeItem(submitParam.RoomInfo.DefaultOptionsForToday).ArriveTimeLate);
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
            additionFunction.setSeasonCard((AdditionProductItem) null, (AdditionProductInfo) null);
        }
    }


    private HotelOrderSubmitParam buildSubmitParam(GetHotelProductsByRoomTypeResp getHotelProductsByRoomTypeResp) {
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        // The response must hold at least one product; the first one becomes the room. Its room
        // group is set on both the param and the room.
        param.RoomInfo = getHotelProductsByRoomTypeResp.getProducts().get(0);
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
        return DateTimeUtils.getTimeOfDayLabelByZone(3, submitParam.ArriveDate, isLowTime, timeZoneService);
    }


    private boolean handleCashBackResponse(HotelAPI api, JSONObject response) {
        if (api == null) {
            return false;
        }
        // Returns true only for getCashBackCard, telling the caller the response was consumed. A
        // null api is never consumed.
        switch (api) {
            case getCashBackCard:
                onGetCashback(response);
                return true;
        }
        return false;
    }


    //获取返现领取结果
    private void onGetCashback(JSONObject response) {
        onGetCashback(response, null);
    }


    //获取返现领取结果
    private void onGetCashback(JSONObject response, Exception ex) {
        if (null != response) {
            LogUtil.logDebug("gqs_log", "onGetCashback   " + response);
            response.getString("ErrorCode");
            String errorMessage = response.getString("ErrorMessage");
            // fastjson returns a Boolean here, so a response without IsError fails on unboxing.
            boolean isError = response.getBoolean("IsError");

            // The success toast shows only when IsError is false. Otherwise the server's
            // ErrorMessage is shown.
            if (!isError) {
                ToastUtil.show("领取成功");
            } else {
                ToastUtil.show(errorMessage);
            }

            setCashBackVisibility(View.GONE);
        } else if (null != ex) {
            ToastUtil.show(ex.getMessage());
        }
    }

	public HotelOrderMergeUtil orderMergeUtil;

	private String upProductTag = "";


	/**
	 * 处理请求返回的结果
	 *
	 * @param request 源请求类
	 * @param json    请求结果。
	 * @return true：已经被处理，false：暂未被处理
	 */
	private boolean handleResponse(ElongRequest request, JSONObject json) {
		String errorCode = json.getString("ErrorCode");
		String errorMessage = json.getString("ErrorMessage");
		// getBoolean yields a Boolean that is unboxed here, so every response routed to this
		// method must carry IsError.
		boolean isError = json.getBoolean("IsError");
		// 按接口分发
		HotelAPI api = (HotelAPI) request.getOption().getHusky();
		switch (api) {
			case generateHotelOrderV2: {
				GenerateHotelOrderResp resp = JSON.toJavaObject(json, GenerateHotelOrderResp.class);
				generateOrderResp2 = resp;
				// flagR and isRefreshDetailProductInfo are always assigned together; keep them
				// equal wherever either changes.
				AppConstants.flagR = resp.isRefreshDetailProductInfo();
				HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
				boolean dealed = submitOrderFunction.handleGenerateOrderResp(errorCode, errorMessage, resp, this.submitParam);
				// The flow is recorded whenever the response was handled or failed; the error
				// dialog is recorded only for failures that handleGenerateOrderResp left
				// unhandled.
				if (dealed || isError) {
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_generateHotelOrder", errorCode,
							errorMessage, generateOrderTag);
				}
				if (!dealed && isError) {
					HotelOrderFillinMVTUtils.recordErrorDialog(this, errorCode, getString(R.string.ih_confirm));
				}
				return dealed;
			}
			case createPayScoreOrder:
				if (isError) {
					dismissAllDialog();
					if (submitOrderFunction != null) {
						if (errorCode.equals("700")) {
							// authKey falls back to 0 when it does not parse; code 700 reports
							// failure kind 0, 10091 starts account binding instead, and any other
							// code reports kind 1.
							submitOrderFunction.onPayFailed(HotelUtils.parseLong((Object) authKey, 0L), 0);
						} else if (errorCode.equals("10091")) {
							HotelUtils.bindThirdAccount(this, thirdBindingService);
						} else {
							submitOrderFunction.onPayFailed(HotelUtils.parseLong((Object) authKey, 0L), 1);
						}
						return true;
					}
				}
				// Without submitOrderFunction an error is still consumed; a success returns false.
				return isError;
			case trustFreeze:
				return submitOrderFunction.handleCreatedOrder(errorCode, errorMessage, json.getString("orderId"), this.submitParam);
			// Breaks instead of returning, so an error response for this API still reaches the
			// second switch, where case 118 records the flow and updates the vouch state.
			case getRoomNightVouchPrepayRuleInfo:
				if (json.getBoolean("isRefreshDetailProductInfo") != null) {
					AppConstants.flagR = json.getBoolean("isRefreshDetailProductInfo");
					HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
				}
				break;
			case newOrderBefore: {
				// The comparisons below unbox the tag, so requests of this API must carry a
				// non-null Integer tag.
				Integer tag1 = (Integer) request.getOption().getTag();
				if (tag1 == 3) {//入住信息刷新请求
					if (json.getBoolean("isRefreshDetailProductInfo") != null) {
						AppConstants.flagR = json.getBoolean("isRefreshDetailProductInfo");
						HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
					}
					NewOrderBeforeResp resp = JSON.parseObject(json.toString(), NewOrderBeforeResp.class);
					if (initValidateFunction != null) {
						// The flow code is the server code when present, "-1" for an error without
						// a code, and "0" for success.
						if (!HotelUtils.isEmpty((Object) errorCode)) {
							HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
									errorCode, errorMessage, customerTime);
						} else if (isError) {
							HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
									"-1", "", customerTime);
						} else {
							HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
									"0", "", customerTime);
						}
						if (resp != null && resp.getProductInfo() != null) {
							// The old group info is read before RoomInfo is replaced and then put
							// back, because the refreshed product replaces the whole room object.
							RoomGroupInfo roomGroupInfo = submitParam.RoomInfo.getRoomGroupInfo();
							submitParam.RoomInfo = resp.getProductInfo();
							submitParam.RoomInfo.setRoomGroupInfo(roomGroupInfo);
							if (resp.getPassthroughInfo() != null) {
								updatePassthroughInfo(resp.getPassthroughInfo());
							}
							// Runs after the room swap so prices are rebuilt from the new product
							// before refreshAll redraws the page.
							priceModelInfo.resetRoom(submitParam.RoomInfo);
							submitParam.ctripTags = resp.getCtripTags();
							// the special needs the hotel takes for this room
							VerifyProductBeforeCreateOrderResp needs = new VerifyProductBeforeCreateOrderResp();
							needs.setSpecialOptionList(resp.getSpecialOptionList());
							handleVerifyProductResp(needs);
							refreshAll(true);
						}
						return initValidateFunction.showTipPopupAndTrack(resp);
					}
					// Without the validate function the refresh is recorded as failed yet still
					// consumed.
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
							"-1", "", customerTime);
					return true;
				}
				if (tag1 == 25) {
					NewOrderBeforeResp travelCheckResp = JSON.parseObject(json.toString(),
							NewOrderBeforeResp.class);
					HotelOrderFillinInitValidateFunction betweenFun = initValidateFunction;
					if (betweenFun != null) {
						return betweenFun.handleTipPopup(travelCheckResp);
					}
					// Only when no validate function exists does the travel check go straight to
					// submission; any other tag is consumed without action.
					prepareOrderSubmit(false);
				}
				return true;
			}
			case fillInOrder:
				orderMergeUtil.handleMergeResponse(request, json);
				return true;
			case getUniqueProduct: {
				GetHotelProductsByRoomTypeResp getHotelProductsByRoomTypeResp = JSON.parseObject(json.toString(),
						GetHotelProductsByRoomTypeResp.class);
				Integer tag11 = (Integer) request.getOption().getTag();
				// The presenter is told before the null check, so it also receives a null
				// response.
				presenter.showRoomTypeProducts(getHotelProductsByRoomTypeResp);
				if (getHotelProductsByRoomTypeResp != null) {
					// International stays always use the new vouch and cancel rule, whatever the
					// response says.
					HotelConstants.isUseNewVouchCancelRule = this.isInternational() || getHotelProductsByRoomTypeResp.isUseNewVouchCancelRule();
					cityNotes = getHotelProductsByRoomTypeResp.getCityNotes();
					onRoomTypeProductsLoaded(errorCode, errorMessage, getHotelProductsByRoomTypeResp, tag11, false);
					if (!HotelUtils.isEmpty((Object) errorCode)) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_uniqueProductReq",
								errorCode, errorMessage, additionTime);
					} else {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_uniqueProductReq",
								"0", "", additionTime);
					}
					experienceMemberLevel = getHotelProductsByRoomTypeResp.getExperienceMemberLevel();
					// Travel integral is copied from the first product only when the current rate
					// plan's value is zero or negative.
					if (submitParam.RoomInfo.getRatePlanInfo() != null &&
							submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() <= 0 &&
							getHotelProductsByRoomTypeResp.getProducts() != null &&
							!getHotelProductsByRoomTypeResp.getProducts().isEmpty() &&
							getHotelProductsByRoomTypeResp.getProducts().get(0) != null &&
							getHotelProductsByRoomTypeResp.getProducts().get(0).getRatePlanInfo() != null) {
						submitParam.RoomInfo.getRatePlanInfo().setTravelIntegral(getHotelProductsByRoomTypeResp
								.getProducts().get(0).getRatePlanInfo().getTravelIntegral());
					}
					// With a null or empty product list the previous reasons, gift package and
					// texts are kept.
					if (getHotelProductsByRoomTypeResp.getProducts() != null && !getHotelProductsByRoomTypeResp.getProducts().isEmpty()) {
						hongBaoNotAvailableReasons = getHotelProductsByRoomTypeResp.getProducts().get(0).reasonForHongBaoNotAvailable;
						giftPackage = getHotelProductsByRoomTypeResp.getProducts().get(0).getGiftPackageInfo();
						commonTexts = getHotelProductsByRoomTypeResp.getProducts().get(0).getOtherText();
					}
					if (commonTexts != null && commonTexts.size() >= 1) {
						for (int i = 0; i < commonTexts.size(); i++) {
							// hasSpecialText only ever turns true here; a later response without
							// type 6 text does not clear it.
							if (commonTexts.get(i).type == 6) {
								hasSpecialText = true;
							}
						}
					}
					if (getHotelProductsByRoomTypeResp.recordList != null) {
						hongbaoRecords = getHotelProductsByRoomTypeResp.recordList;
					}
					ArrayList<MemberCouponInfoEntity> tcHongBaoList = getHotelProductsByRoomTypeResp.tcHongBaoList;
					if (tcHongBaoList != null && fillinInfo != null) {
						fillinInfo.tcHongBaoList = tcHongBaoList;
					}
				} else {
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_uniqueProductReq",
							"-1", "", additionTime);
					// Tag 8 with no parsed response restores the fill-in data and unlocks the
					// form.
					if (tag11 == 8) {
						refreshFillinViews(false);
						fillinLocked = false;
					}
				}
				if (getHotelProductsByRoomTypeResp != null) {
					List<HuabeiInstalmentInfo> instalmentInfos = getHotelProductsByRoomTypeResp.instalmentInfos;
					// hasInstalment is only set to true, never back to false; the cast below
					// requires presenter to be a HotelOrderPresenter.
					if (instalmentInfos != null && instalmentInfos.size() > 0) {
						hasInstalment = true;
						((HotelOrderPresenter) presenter).setInstalmentInfos(getHotelProductsByRoomTypeResp.instalmentInfos);
					}
				}
				return true;
			}
			default:
				break;
		}
		if (isError) {
			HotelAPI errorApi = (HotelAPI) request.getOption().getHusky();
			switch (errorApi) {
				case getHotelDetailWithoutProduct:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_upProductReq", errorCode, errorMessage, upProductTag);
					HotelOrderFillinMVTUtils.recordPriceInfo(this, submitParam, null, priceModelInfo);
					return true;
				case dupOrderImprove:
					if (generateOrderResp != null) {
						submitOrderFunction.onOrderRequestFailed(generateOrderResp.getOrderNo());
					}
					return true;
				case bindPartnerAndCheck:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_bindPartnerAndCheck", errorCode,
							errorMessage, bindPartnerTag);
					customerInfoFunction.onBindPartnerChecked(false);
					// break leads to the final return, so these errors are reported as not
					// handled.
					break;
				case getRoomNightPromotionInfo:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_roomNightPromotionInfo", errorCode, errorMessage, couponText);
					shouldShowNetError(request);
					break;
				case getHotelProductsByRoomType: {
					int extendStayLoginTag = (Integer) request.getOption().getTag();
					if (extendStayLoginTag == 18) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_loginFetchProduct", errorCode, errorMessage, idText);
					} else if (extendStayLoginTag == 19) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_extenedStay", errorCode, errorMessage, extendStayTag);
					}
					// Any click on the dialog closes the page; the tag is read again inside the
					// listener to choose which click is recorded.
					DialogUtils.showMessageWithListener(this, null, errorMessage, new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int which) {
							int clickTag = (Integer) request.getOption().getTag();
							if (clickTag == 18) {
								HotelOrderFillinMVTUtils.recordDialogClick(HotelOrderActivity.this, 4, errorCode, errorMessage);
							} else if (clickTag == 19) {
								HotelOrderFillinMVTUtils.recordDialogClick(HotelOrderActivity.this, 5, errorCode, errorMessage);
							}
							HotelOrderActivity.this.finish();
						}
					});
					return true;
				}
				case getDynamicCode4BindPartner:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_dynamicCode4BindPartner", errorCode,
							errorMessage, dynamicCodeTag);
					customerInfoFunction.onDynamicCodeFailed();
					break;
				case getRoomNightVouchPrepayRuleInfo:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_roomNightReq", errorCode, errorMessage, cityText);
					updateVouchState();
					return true;
				case orderBefore: {
					if (!HotelUtils.isEmpty((Object) errorCode)) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_orderBefore", errorCode,
								errorMessage, orderBeforeTag);
					} else {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_orderBefore", "-1",
								"", orderBeforeTag);
					}
					OrderBeforeResp orderBeforeResp = JSON.parseObject(json.toString(), OrderBeforeResp.class);
					if (orderBeforeResp != null) {
						//刷新
						AppConstants.flagR = orderBeforeResp.isRefreshDetailProductInfo();
						HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
						if (initValidateFunction != null) {
							//转换数据
							VerifyProductBeforeCreateOrderResp verifyResp = convertToVerifyResp(orderBeforeResp);
							handleOrderBeforeResp(orderBeforeResp);
							return initValidateFunction.handleVerifyError(errorCode, errorMessage, verifyResp);
						}
					}
					// Returns false when the response did not parse or no validate function
					// exists.
					return false;
				}
				default:
					break;
			}
		}
		// Reached when no branch returned, including successful responses of unlisted APIs; only
		// newOrderBefore is then reported as handled, everything else as false.
		return (HotelAPI) request.getOption().getHusky() == HotelAPI.newOrderBefore;
	}



	/**
	 * Field-by-field copy; a field added to OrderBeforeResp reaches handleOrderBeforeResult only
	 * if it is also copied here.
	 */
	private VerifyProductBeforeCreateOrderResp convertToVerifyResp(OrderBeforeResp orderBeforeResp) {
		VerifyProductBeforeCreateOrderResp response = new VerifyProductBeforeCreateOrderResp();
		response.setIsError(orderBeforeResp.isIsError());
		response.setErrorCode(orderBeforeResp.getErrorCode());
		response.setErrorMessage(orderBeforeResp.getErrorMessage());
		response.setPriceList(orderBeforeResp.getPriceList());
		response.setPriceInfo(orderBeforeResp.getPriceInfo());
		response.setHoldingTimeOptions(orderBeforeResp.getHoldingTimeOptions());
		response.setVouchSet(orderBeforeResp.getVouchSet());
		response.setVouch(orderBeforeResp.isVouch());
		response.setShowHoldingTime(orderBeforeResp.isShowHoldingTime());
		response.setDefaultOptionsForToday(orderBeforeResp.getDefaultOptionsForToday());
		response.setPrepayRule(orderBeforeResp.getPrepayRule());
		response.setNewCancelType(orderBeforeResp.getNewCancelType());
		response.setNewCancelDesc(orderBeforeResp.getNewCancelDesc());
		response.setCancelRuleOptions(orderBeforeResp.getCancelRuleOptions());
		response.setRoomOptions(orderBeforeResp.getRoomOptions());
		response.setVouchResult(orderBeforeResp.getVouchResult());
		response.setVouchUnifyInfo(orderBeforeResp.getVouchUnifyInfo());
		response.setRefreshDetailProductInfo(orderBeforeResp.isRefreshDetailProductInfo());
		response.setPassthroughInfo(orderBeforeResp.getPassthroughInfo());
		response.setSpecialOptionList(orderBeforeResp.getSpecialOptionList());
		response.setMaxBookingNum(orderBeforeResp.getMaxBookingNum());
		return response;
	}

    public int onlyOneRoomForCredit;


    /**
     * A later result for the same requestCode overwrites the earlier one.
     */
    public void putIndexCount(int requestCode, int resultCode) {
        indexCounts.put(requestCode, resultCode);
    }


    @Override
    public String getMethodName() {
        return "androidCloseH5Page";
    }


    /**
     * Does nothing when resp is null. The room is taken only from the first product, and only when
     * that product and the room group info are both present.
     */
    public void onRoomTypeProductsLoaded(String errorCode, String errorMessage,
                                         GetHotelProductsByRoomTypeResp resp, int dataType, boolean showError) {

        if (resp != null) {
            if (fillinInfo != null) {
                fillinInfo.orderNewOld = resp.getOrderNewOld();
                // New-user tips are scheduled only when orderNewOld is 1 and clickCount is below
                // 2.
                if (fillinInfo != null && fillinInfo.orderNewOld == 1) {
                    if (clickCount < 2) {
                        scheduleNewUserTips();
                    }
                }
            }
            if (resp.getProducts() != null && resp.getProducts().size() > 0
                    && resp.getProducts().get(0) != null && resp.getRoomInfo() != null) {
                Room product = resp.getProducts().get(0);
                RoomGroupInfo groupInfo = resp.getRoomInfo();
                product.setRoomGroupInfo(groupInfo);
                // Bits 11 to 14 of resp.flag set the four credit-related flags.
                canCreditLive = HotelUtilsDetailsTrans.hasFlag(resp.flag, 11);
                creditAuthorized = HotelUtilsDetailsTrans.hasFlag(resp.flag, 12);
                creditCardBarShown = HotelUtilsDetailsTrans.hasFlag(resp.flag, 13);
                hasFlag14 = HotelUtilsDetailsTrans.hasFlag(resp.flag, 14);
                openId = resp.openId;
                onlyOneRoomForCredit = resp.getOnlyOneRoomForCredit();
                // The hour-room flag is read from the old RoomInfo before line 107 replaces it
                // with the loaded product, and line 119 copies it onto the new product. Without
                // this, the loaded product's own flag would take its place.
                boolean tmpIsHourRoom = submitParam.RoomInfo.isHourRoom();

                // If the response has no cover image, the previous room group's cover is kept.
                if (TextUtils.isEmpty(groupInfo.getCoverImageUrl()) && submitParam.RoomInfo != null
                        && submitParam.RoomInfo.getRoomGroupInfo() != null) {
                    groupInfo.setCoverImageUrl(submitParam.RoomInfo.getRoomGroupInfo().getCoverImageUrl());
                }
                // The image list always comes from the previous room group. RoomInfo is replaced
                // only when that previous group exists.
                if (submitParam != null && submitParam.RoomInfo != null && submitParam.RoomInfo.getRoomGroupInfo() != null) {
                    groupInfo.setImageList(submitParam.RoomInfo.getRoomGroupInfo().getImageList());
                    submitParam.RoomInfo = product;
                }

                if (submitParam != null && submitParam.RoomInfo != null
                        && submitParam.RoomInfo.getRatePlanInfo() != null) {
                    if (submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo() != null) {
                        submitParam.setPassthroughInfo(submitParam.RoomInfo.getRatePlanInfo()
                                .getPassthroughInfo());
                        applyPassthroughInfo(submitParam.RoomInfo.getRatePlanInfo()
                                .getPassthroughInfo());

                    }
                    submitParam.RoomInfo.setHourRoom(tmpIsHourRoom);
                }

                priceModelInfo.resetRoom(product);

                // Map the request type to the refresh type used when reloading the fill-in page
                int refreshDataType = 4;

                if (dataType == 8) {
                    refreshDataType = 3;
                } else if (dataType == 30) {
                    refreshDataType = 10;
                } else if (dataType == 14) {
                    refreshDataType = 9;
                }

                // The refresh is skipped for error codes 6716, 6723 and 6725 because those get a
                // dialog below; 6725 refreshes only when its dialog is clicked. A null or empty
                // errorCode always refreshes. While fillinLocked is set, the refresh type is 8
                // instead of the mapped value.
                if (TextUtils.isEmpty(errorCode)
                        || (!"6716".equals(errorCode.trim())
                        && !"6723".equals(errorCode.trim()) && !"6725"
                        .equals(errorCode.trim()))) {
                    refreshFillin(fillinLocked ? 8
                            : refreshDataType);
                }

                // fillinLocked is set by selectRecommendProduct, so this popup shows only after a
                // recommended product has loaded. The Flutter page is opened with request code 25,
                // and the lock is cleared only after refreshFillin has already used it.
                if (fillinLocked == true) {
                    JSONObject jsonObject = new JSONObject();
                    Bundle ext = new Bundle();

                    if (submitParam.RoomInfo != null && submitParam.RoomInfo.getRoomGroupInfo() != null) {
                        jsonObject.put("imageUrl", submitParam.RoomInfo.getRoomGroupInfo().getCoverImageUrl());
                        jsonObject.put("roomName", submitParam.RoomInfo.getRoomGroupInfo().getName());
                    }
                    if (submitParam.RoomInfo != null && submitParam.RoomInfo.getRatePlanInfo() != null) {
                        jsonObject.put("meal", submitParam.RoomInfo.getRatePlanInfo().getRatePlanBreakFastName());
                    }
                    jsonObject.put("window", submitParam.RoomInfo.getWindow());
                    jsonObject.put("smoke", submitParam.RoomInfo.smokeInfo);
                    jsonObject.put("bed", submitParam.RoomInfo.getRoomBedType());
                    jsonObject.put("area", submitParam.RoomInfo.getRoomArea());
                    if (submitParam.RoomInfo != null) {
                        List<Integer> newCancelType = submitParam.RoomInfo.getNewCancelType();
                        List<String> newCancelDesc = submitParam.RoomInfo.getNewCancelDesc();
                        if (newCancelType != null && newCancelType.size() > 0 && newCancelDesc != null && newCancelDesc.size() > 0) {
                            // With two or more cancel entries, vouch products use entry 1 and
                            // others use entry 0. A single entry always uses entry 0. If either
                            // list is empty, the policy is an empty string.
                            if (newCancelType.size() > 1 && newCancelDesc.size() > 1) {
                                jsonObject.put("cancelPolicy", product.isVouch() ? newCancelDesc.get(1) : newCancelDesc.get(0));
                            } else {
                                jsonObject.put("cancelPolicy", newCancelDesc.get(0));
                            }
                        } else {
                            jsonObject.put("cancelPolicy", "");
                        }
                        // A prepay room takes precedence over a vouch room. Any other room is
                        // labelled as paid at the hotel.
                        jsonObject.put("payType", submitParam.RoomInfo.isPrepayRoom() ? "在线付款" : submitParam.RoomInfo.isNeedVouch() ? "在线担保" : "到店付款");
                    }
                    jsonObject.put("price", MathUtils.formatDecimal(HotelProductHelper.getRoomPriceForDisplay(product, true)) + "");
                    // The displayed price is flagged as an average only when more than one room is
                    // booked, for example minRoomCount 2 gives "1".
                    jsonObject.put("isAveragePrice", minRoomCount > 1 ? "1" : "0");

                    ext.putString("dataJson", jsonObject.toJSONString());
                    ext.putString("route", RouteConfig.FlutterHotelOrderfillrecommendalert.getRoutePath());
                    URLBridge.createInnerRouter("flutter", "page").withExtras(ext).withJumpCode(25).start(HotelOrderActivity.this);
                    fillinLocked = false;
                }
            } else {
                // 提交方案或者选择房间 ，如果没获取到房间/接口有异常重新刷新方案
                if (dataType == 8) {
                    // This is always false here, because this branch only runs for dataType 8.
                    boolean isRefreshTimer = dataType == 30;
                    refreshFillinViews(isRefreshTimer);
                    fillinLocked = false;
                } else if (dataType == 30) {
                    fillinLocked = false;
                    // For dataType 30 with no usable product, the page alerts and goes back. The
                    // return skips the error-code handling below.
                    DialogUtils.showMessageByIdsWithListener(HotelOrderActivity.this, -1,
                            R.string.ih_neworderfillin_back_message,
                            new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onButtonClick(int which) {
                                    back();
                                }
                            });
                    return;
                }
            }

            // dataType 14 never shows any error dialog or toast.
            if (dataType == 14) {
                return;
            }

            // Error handling runs whether or not a product was found.
            if (!HotelUtils.isEmpty((Object) errorCode)) {
                dismissSkeleton();

                // For these codes, the no-room dialog hands the clicked button to onSelectResult.
                // The return stops the toast and alert branches below.
                if ("6716".equals(errorCode.trim())
                        || "6723".equals(errorCode.trim())) {
                    initLoadingDialog();
                    DialogUtils.showMessageWithListener(HotelOrderActivity.this,
                            getString(R.string.ih_hotel_fillin_no_room),
                            errorMessage, new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onButtonClick(int which) {
                                    onSelectResult(which);
                                }
                            });
                    return;

                }

                if ("6717".equals(errorCode.trim())
                        || "6718".equals(errorCode.trim())
                        || "6719".equals(errorCode.trim())
                        || "6720".equals(errorCode.trim())
                        || "6721".equals(errorCode.trim())
                        || "6722".equals(errorCode.trim())
                        || "6724".equals(errorCode.trim()) || "6732".equals(errorCode.trim())
                        || "6733".equals(errorCode.trim()) || "6734".equals(errorCode.trim())
                        || "6735".equals(errorCode.trim())) {
                    HotelUtils.showToast(HotelOrderActivity.this,
                            errorMessage, false);
                }

                else if ("6725".equals(errorCode.trim())) {
                    // dialogShowing stays true until the 6725 dialog is clicked. The click
                    // restarts the refresh timer and refreshes with type 3 for dataType 8,
                    // otherwise 4. Unlike the mapping above, dataType 30 also gets 4 here.
                    dialogShowing = true;
                    initLoadingDialog();
                    DialogUtils.showMessageWithListener(HotelOrderActivity.this, "", errorMessage,
                            new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onButtonClick(int which) {
                                    startRefreshTimer(true);
                                    dialogShowing = false;
                                    if (resp != null) {
                                        int refreshType = 4;
                                        if (dataType == 8) {
                                            refreshType = 3;
                                        }
                                        refreshFillin(refreshType);
                                    }
                                }
                            });

                } else if ("6726".equals(errorCode.trim())) {
                    HotelUtils.showToast(HotelOrderActivity.this,
                                    errorMessage, false);
                } else if (dataType == 30) {
                    DialogUtils.showMessageByIdsWithListener(HotelOrderActivity.this, -1,
                                    R.string.ih_neworderfillin_back_message,
                                    new TELongDialogInterface.OnClickListener() {
                                        @Override
                                        public void onButtonClick(int which) {
                                            back();
                                        }
                                    });
                    return;
                }

            }
        }
    }


    /**
     * A negative delay is clamped to 0, so the message is posted immediately.
     */
    public void sendMessage(Message message, long delay) {

        if (delay < 0) {
            delay = 0;
        }
        uiHandler.sendMessageDelayed(message, delay);
    }


    public void setAllowFreeRoom(Boolean allow) {
        allowFreeRoom = allow;
    }


    @Override
    public void onLocalTimeAcquired(long localTimeMillis, String traceID) {
        titleFunction.refreshLocalTime();
    }


    /**
     * A placeholder option "无" is put at index 0 only when the list is non-empty. A null response
     * leaves the previous specialOptions in place, and they are still passed on.
     */
    public void handleVerifyProductResp(VerifyProductBeforeCreateOrderResp response) {
        if (response != null) {
            specialOptions = response.getSpecialOptionList();
            if (specialOptions != null && specialOptions.size() > 0) {
                SpecialOption spetialOption = new SpecialOption();
                spetialOption.setCodeContext("无");
                specialOptions.add(0, spetialOption);
            }
        }
        if (customerInfoFunction != null) {
            customerInfoFunction.setSpecialOptions(specialOptions);
        }
    }


    /**
     * Adds the app channel ID header before sending the request.
     */
    public void requestWithChannelId(RequestOption option, HotelAPI api, boolean showDialog) {
        option.addHeader("channelId", AppInfoUtil.getChannelId());
        requestHttp(option, api, StringResponse.class, showDialog);
    }


    public void setGenerateOrderResp(GenerateHotelOrderResp orderResp) {
        generateOrderResp2 = orderResp;
    }


    public void setPhoneHistoryList(ArrayList<String> phoneHistoryList) {
        this.phoneHistoryList = phoneHistoryList;

    }


    public void updatePriceSubmitParam(HotelOrderSubmitParam param) {
        if (priceFunction != null) {
            priceFunction.updatePriceSubmitParam(param);
        }
    }


    public void onFlagChanged(boolean oversea) {

    }


    /**
     * The dynamic ID is sent as productCode.
     */
    private void requestAdditionProductInfo(String dynamicId, String prodKindCode) {
        JSONObject jsonParam = JSONInterfaceManager
                .getPostRequestParams();
        jsonParam.put("productCode", dynamicId);
        jsonParam.put("productKindCode", prodKindCode);
        RequestOption option = new RequestOption();
        option.setJsonParam(jsonParam);

        requestHttp(option,
                HotelAPI.getAdditionProductStaticInfo, StringResponse.class,
                false);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The lock is set before the request so the response handler shows the recommend popup.
     * Request type 8 maps to refresh type 3 on success. If no product loads, it reloads the
     * fill-in data and clears the lock.
     */
    public void selectRecommendProduct(RecommendProductInfo productInfo) {
        fillinLocked = true;

        submitParam.ArriveDate = HotelUtils.parseAnyDateToCalendar(productInfo.getCheckInDate());
        submitParam.LeaveDate = HotelUtils.parseAnyDateToCalendar(productInfo.getCheckoutDate());
        submitParam.RoomInfo.setMaJiaID(productInfo.getDynamicId());
        submitParam.RoomTypeId = productInfo.getsRoomTypeId();
        submitParam.RoomInfo.RatePlanId = productInfo.getRatePlanId();
        submitParam.RoomInfo.getRatePlanInfo().setGoodsUniqId(productInfo.getGoodsUnionId());
        submitParam.RoomInfo.setRoomId(productInfo.getsRoomId());
        submitParam.RoomInfo.setMroomId(productInfo.getmRoomId());
        submitParam.SearchTraceID = productInfo.getSearchTraceID();
        // The hotel ID is replaced only when the recommended product supplies one.
        if (!TextUtils.isEmpty(productInfo.getHotelId())) {
            submitParam.HotelId = productInfo.getHotelId();
        }
        submitParam.RoomInfo.SHotelId = productInfo.getsHotelId();
        // The previous product ID and promotion list are cleared so they don't carry over to the
        // new product.
        submitParam.productId = "";
        if (priceModelInfo != null) {
            priceModelInfo.showPromotionTypeList = null;
        }
        requestUniqueProduct(8);

    }


    /**
     * A null item opens nothing. Otherwise the popup opens with request code 27.
     */
    public void showAdditionProductPopup(AdditionProductItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        Bundle ext = new Bundle();
        FlutterNonHouse nonHouse = new FlutterNonHouse();
        AdditionProductPopUpInfo info = selectedItem.getPopUpInfo();
        nonHouse.picUrl = info.picUrl;
        nonHouse.leftButtonName = info.leftButtonName;
        nonHouse.rightButtonName = info.rightButtonName;
        nonHouse.needBox = info.needBox;
        nonHouse.promotionText = info.promotionText;
        nonHouse.productCode = selectedItem.getProductCode();
        ext.putSerializable("dataJson", JSON.toJSONString(nonHouse));
        ext.putString("route", RouteConfig.FlutterHotelOrderfillfeifangAlert.getRoutePath());
        URLBridge.createInnerRouter("flutter", "page").withExtras(ext).withJumpCode(27).start(HotelOrderActivity.this);
    }



    public boolean promotionExpanded;
    public boolean promotionExpandInitialized;
    public boolean newEquityStyle;
    public boolean isFirstVisit;
    public boolean isChildPriceShown;
    public boolean isSpecialFlag;
    public boolean huabeiEnabled;
    public boolean huabeiSelected;
    public double couponCode;
    private Map<String, Object> passthroughInfo;
    private String shareUrl;
    private boolean windowLocked;
    private boolean equityChanged;
    private boolean retrying;
    private boolean arriveTimeChanged;

    public Map<String, Object> getExtraParams() {
        return passthroughInfo;
    }

    public void setExtraParams(String passthroughInfo) {
        this.passthroughInfo = HotelUtils.isEmpty(passthroughInfo) ? null : JSON.parseObject(passthroughInfo);
    }

    public void setExtraParams(Map<String, Object> passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public void exitOrderFillin() {
        performBack();
    }

    public void putPairValue(int viewId, int pairViewId) {
        indexCounts.put(viewId, pairViewId);
    }

    public boolean getOrderScene() {
        return isOnlineVouch();
    }

    public boolean isOnlineVouch() {
        return !submitParam.RoomInfo.isPrepayRoom()
                && HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo, holdingTimeIndex, roomCount, arriveTimeMode);
    }

    public int getVouchArriveTime() {
        return holdingTimeIndex;
    }

    public void refreshAll(boolean initData) {
        refreshFillinViews(initData);
        updateMileageView();
        refreshAdditionFunction();
    }

    public void setEnabled(boolean enabled) {
        findViewById(android.R.id.content).setEnabled(enabled);
        refreshNextButton();
    }

    public void setEnabled(Boolean enabled) {
        setEnabled(enabled.booleanValue());
    }

    public void setWindowLocked(boolean locked) {
        windowLocked = locked;
    }

    public boolean isSkeletonShowing() {
        return skeleton != null;
    }

    public boolean isPageUnavailable() {
        return isFinishing() || windowLocked;
    }

    public void setEquityChanged(boolean changed) {
        equityChanged = changed;
    }

    public boolean isEquityUnavailable() {
        return !allowFreeRoom;
    }

    public void refreshEquityState(int index) {
        equityChanged = false;
        refreshPrice(false);
    }

    public void setMileageChecked(boolean checked) {
        priceModelInfo.setCheckMileangeToCash(checked);
        refreshMileage();
        refreshPrice(false);
    }

    public void openMileageSelect() {
        if (!StringUtils.isEmpty(mileageConversionUrl)) {
            HotelUtils.openUrl(this, mileageConversionUrl, true, true);
        }
    }

    public void openVoucherSelect() {
        priceFunction.openVoucherSelect();
    }

    public String getMileageRuleUrl() {
        return mileageConversionUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void openShareUrl(String url) {
        shareUrl = url;
        HotelUtils.openUrl(this, url, true, true);
    }

    public Object getMileageCashInfo() {
        return priceModelInfo.getMileangeToCashPrice() > 0 ? Double.valueOf(priceModelInfo.getMileangeToCashPrice()) : null;
    }

    public List<HotelOrderFee> getVoucherFees() {
        return priceFunction.getVoucherFees();
    }

    public String formatPriceDesc(double price) {
        return formatPrice(price);
    }

    public View getEnjoyModuleLayout() {
        return findViewById(R.id.hotel_fillin_function_module_layout);
    }

    public void onPriceRefreshStart() {
        isPriceRefreshing = true;
    }

    public void onPriceRefreshEnd() {
        isPriceRefreshing = false;
        refreshNextButton();
    }

    private boolean isPriceRefreshing;

    public boolean shouldSkipSavedCreditPay() {
        return huabeiInstalment != null;
    }

    public boolean isAdditionTaskDone() {
        return additionFunction != null && additionFunction.isProductChecked();
    }

    public void applyRecommendProduct(String productInfo) {
        submitParam.RoomInfo.getRatePlanInfo().setPassthroughInfo(productInfo);
        requestUniqueProduct(0);
    }

    public void handleInventoryInsufficient() {
        performBack();
    }

    public void selectDefaultPolicyholder() {
        if (customerInfoFunction != null && !customerInfoFunction.getGuestNameList().isEmpty()) {
            additionFunction.setPolicyholderName(customerInfoFunction.getGuestNameList().get(0));
        }
    }

    public void refreshViews(boolean initData) {
        refreshAll(initData);
    }

    public void setRetrying(boolean retrying) {
        this.retrying = retrying;
    }

    public void setArriveTimeChanged(boolean changed) {
        arriveTimeChanged = changed;
    }

    public void onSelectResult(int which) {
        if (which == -1) {
            requestHotelProducts(18);
        }
    }

    public void onCancelSelected() {
        refreshFillin(0);
    }

    public void setAdditionModuleHidden(boolean hidden) {
        View view = findViewById(R.id.hotel_fillin_function_module_layout);
        if (additionFunction != null) {
            additionFunction.setModuleHidden(hidden);
        }
    }

    public void setServiceModuleHidden(boolean hidden) {
        View view = findViewById(R.id.hotel_order_fillin_service_layout);
        if (view != null) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setCashBackVisibility(int visibility) {
        View view = findViewById(R.id.ih_cashback_card_container);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean isMultiRoomTipEnabled() {
        return roomCount > 1;
    }

    public boolean isRoomOptionGridEnabled() {
        return submitParam.RoomInfo.getRoomOptions() != null && !submitParam.RoomInfo.getRoomOptions().isEmpty();
    }

    public String getArriveTimeText(boolean isLowTime) {
        return getArriveDateTime(isLowTime);
    }

    public void shouldShowNetError(ElongRequest request) {
        if (!HotelUtils.isNetworkAvailable(this)) {
            DialogUtils.showNetworkUnavailableDialog(this);
        }
    }

    public void updateLoadingState(boolean loading) {
        if (!loading) {
            dismissSkeleton();
        }
    }

    public void updateBalanceCard(boolean showBalanceCard) {
        setCashBackVisibility(showBalanceCard ? View.VISIBLE : View.GONE);
    }

    public void refreshPayInfo(boolean initData) {
        updateVouchState();
        updateVouchSetType();
    }

    public void updatePriceInfo(boolean requiresConfirm, int type, boolean refreshAll) {
        refreshPrice(requiresConfirm);
        // refreshFillinViews reaches here through updateVouchState, so "all" is the price-dependent
        // modules, not the fill-in views again.
        if (refreshAll) {
            updateMileageView();
            refreshAdditionFunction();
        }
    }

    public void refreshOrderViews() {
        refreshFillinViews(false);
    }

    public void refreshBottomView() {
        refreshNextButton();
    }

    public void applyPassthroughInfo(String passthroughInfo) {
        setExtraParams(passthroughInfo);
    }

    public void updatePassthroughInfo(String passthroughInfo) {
        setExtraParams(passthroughInfo);
    }

    public void applyArriveTimeOption(HotelOrderSubmitParam param, boolean isThumbnail, int roomCount) {
        setArriveTimeParams(param, isThumbnail, roomCount);
    }

    public View getRoomInfoView() {
        return getBookingTitleView();
    }

    public View getHotelInfoView() {
        return getTitleLayout();
    }

    public GiftPackageInfo getGiftPackageInfo2() {
        return giftPackageInfo;
    }

    public void requestInterVouchRule(boolean manualRefresh) {
        sendVouchPrepayRule(manualRefresh);
    }

    public void handleAdditionProducts(ProductPromotionInRoomNightResp promotion) {
        if (additionFunction != null && promotion != null) {
            additionFunction.updateAdditionProducts(promotion);
        }
    }

    public void showAdditionProductAlert(AdditionProductItem item) {
        showAdditionProductPopup(item);
    }

    public void loadSeasonCardProduct(String productCode, String productKindCode) {
        requestAdditionProductInfo(productCode, productKindCode);
    }

    public List<HotelCustomerRoomUIEntity> getCustomerRoomList() {
        return getCustomerRoomEntities();
    }

    public boolean isAccidentInsuranceChecked() {
        return isCheckAccidentInsurance();
    }

    public boolean isCancelInsuranceFree() {
        return priceModelInfo.getCancelInsuranceSelectPrice() <= 0;
    }

    private static double amountOf(HotelOrderFee fee) {
        return fee == null ? 0 : fee.amountOnly;
    }

    public double getPriceClaimFee() {
        return additionFunction != null ? amountOf(additionFunction.getPriceClaimFee()) : 0;
    }

    public double getSeasonCardFee() {
        return additionFunction != null ? amountOf(additionFunction.getSeasonCardFee()) : 0;
    }

    public double getAdditionCouponFee() {
        return amountOf(getAdditionFee2());
    }

    public double getGiftVoucherFee() {
        List<HotelOrderFee> fees = getVoucherFees();
        return fees == null || fees.isEmpty() ? 0 : fees.get(0).amountOnly;
    }

    public double getGivingMileageFee() {
        return amountOf(getMileageFee());
    }

    public String getMileageFreeRoomName() {
        return getMileageText();
    }

    public String getAccidentInsuranceTitle() {
        return additionFunction != null ? additionFunction.getAccidentInsuranceName() : "";
    }

    public String getCancelInsuranceName() {
        return additionFunction != null ? additionFunction.getAdditionProductName() : "";
    }

    public String getElongCancelInsuranceTitle() {
        return getAdditionDesc();
    }

    private void handleGuaranteeResult(ProductVouchPrepayRuleResp resp, NetFrameworkError error) {
        setEnabled(true);
        dismissSkeleton();
        if (resp == null) {
            HotelUtils.showToast(this, getString(R.string.ih_hotel_fillin_promotioninfo_fail), false);
        }
    }

    private void handlePromotionFailDialog(int which) {
        if (productPromotion == null) {
            exitOrderFillin();
        }
    }

    private void backToHotelList() {
        Intent intent = new Intent(this, NewHotelListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
