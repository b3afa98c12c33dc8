/*
 * Shows one hotel order's detail page. onCreate reads the order number and caller details from the
 * Intent, sends the order-detail request and, on the first load, shows a skeleton placeholder. A
 * successful order reply is parsed into orderDetail; renderModules builds the page's modules in
 * the order the reply gives (or a default order), and bindModules passes the same orderDetail to
 * each module that was built. The modules fire further requests, and their replies come back
 * through onTaskPost, onTaskError and onTaskTimeoutMessage, where the HotelAPI value on each
 * request picks the branch and the module field that receives it. Pull-to-refresh, a local
 * broadcast, several sub-screen results and some replies call refreshOrder again, so firstLoad,
 * skeleton, destroyed and the module fields are shared across all these callbacks.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.AdditionProductDetailInfoResp;
import com.velralio.hotel.entity.DefaultModuleList;
import com.velralio.hotel.entity.GetPaymentDetailTextResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.MisClaimOrderResp;
import com.velralio.hotel.entity.ModuleSort;
import com.velralio.hotel.entity.OrderDetailClientStatus;
import com.velralio.entity.UrgeConfirmOrderEntity;
import com.velralio.hotel.hotelcommon.HotelOperationModule;
import com.velralio.hotel.interfaces.PullDownElasticImp;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.ui.HotelAdditionDescPopupWindow;
import com.velralio.hotel.ui.HotelOrderDetailSeasonCardWindow;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.nativeh5.imp.URLNativeH5Imp;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the network callbacks for every request the page and its modules send, and acts as the
 * pull-down scroll view's refresh listener.
 */
@NBSInstrumented
public class HotelOrderDetailsTEActivity extends BaseVolleyActivity<IResponse<?>> implements
        PullDownScrollView.RefreshListener {

    /**
     * Set by showAdditionProduct for product mode 2; each such reply replaces the previous popup.
     */
    public HotelAdditionDescPopupWindow additionDescPopup;
    private PullDownScrollView pullDownScrollView;
    private SpecialScrollViewOfScrollMonitor specialScrollView;
    private BroadcastReceiver closeReceiver;
    /**
     * Comes from the "OrderID" extra, or else from the "OrderNo" extra converted with
     * String.valueOf. If it is empty, checkOrderAndLoad sends no request and offers only a dialog
     * that leaves the page.
     */
    private String orderId;
    private String fromPage;
    /**
     * The "bundle_key_4_order_from" extra, 0 when absent; requestOrder sends it as "sourceFrom".
     */
    private int orderSource;
    /**
     * onDestroy and onSaveInstanceState set this to true and onResume sets it back to false.
     * onTaskPost drops every reply while it is true.
     */
    private boolean destroyed;
    /**
     * Created only by showSkeleton on the first load. It is set to null after a successful or
     * failed order reply and in back().
     */
    private HotelOrderDetailsSkeleton skeleton;
    private HotelDetailsResponse hotelDetails;
    /**
     * Each module field is assigned only when renderModules meets that module's id, and none is
     * ever reset to null. For that reason every caller below checks for null before using one.
     */
    private OrderDetailsFunctionStatus statusModule;
    private OrderDetailsFunctionQuestion questionModule;
    private OrderDetailsFunctionCheckInInformation checkInModule;
    private OrderDetailsFunctionCheckInInformationGlobal checkInGlobalModule;
    private OrderDetailsFunctionCostCancelRule costCancelModule;
    private OrderDetailsFunctionSuperValue superValueModule;
    private OrderDetailsFunctionInvoice invoiceModule;
    private OrderDetailFunctionCheckOutEnjoy checkOutEnjoyModule;
    private OrderDetailFunctionOrderEnjoy orderEnjoyModule;
    private OrderDetailsFunctionOperation operationModule;
    private OrderDetailsFunctionNPS npsModule;
    private OrderDetailsFunctionMileageRecommend mileageModule;
    private OrderDetailsFunctionHotelCorrection hotelCorrectionModule;
    private OrderDetailFunctionWeChatDiscountCardInfo weChatCardModule;

    /**
     * These three are copied as they are from the Intent extras of the same names in initData.
     */
    public String yudingMobile;
    public String extendOrderType;
    public String orderMemberId;
    /**
     * Changed only through setOnlineServiceHidden. updateOnlineService reads it only when the
     * order has canInteroperation false.
     */
    private boolean onlineServiceHidden;

    /**
     * Assigned here only in the getHotelOrderTE success branch, and null until then.
     * getStayNights, hasVouchMoney, getPrepayOrVouchRule, updateOnlineService and openMap read it
     * without a null check, so they must run after a successful load.
     */
    public HotelOrderDetailsTEResp orderDetail;
    /**
     * Cleared only together with hiding an existing skeleton. Besides gating the skeleton, it sets
     * requestOrder's cached flag: false while it is true, true after it is cleared.
     */
    private boolean firstLoad;
    /**
     * Makes the page-load mark and the delayed performance record in onResume happen only on the
     * first resume.
     */
    private boolean firstResume;
    /**
     * Lets PerformanceManager.stopAndRecord run only once, whichever comes first: onPause or the
     * delayed runnable posted on first resume.
     */
    private boolean performanceRecorded;
    private Handler performanceHandler;

    /**
     * The flags start so that the first load shows the skeleton and the first resume records the
     * page load. The URLNativeH5Imp instance is not kept.
     */
    public HotelOrderDetailsTEActivity() {
        new URLNativeH5Imp();
        onlineServiceHidden = false;
        firstLoad = true;
        firstResume = true;
        performanceRecorded = false;
        performanceHandler = new Handler();
    }

    /**
     * 收到订单成功页关闭广播后重新加载订单
     */
    class CloseReceiver extends BroadcastReceiver {
        /**
         * Every broadcast with the action registered in initData reloads the order through
         * checkOrderAndLoad, which checks orderId again. At that point a skeleton is created only
         * if firstLoad is still true and none exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            checkOrderAndLoad();
        }
    }

    /**
     * Runs after every successful order render. The scroll view's only child is made focusable and
     * given focus, then the view is scrolled to 0,0, so a refreshed order is shown from its top.
     */
    private void scrollToTop() {
        findViewById(R.id.scroll_only_child).setFocusable(true);
        findViewById(R.id.scroll_only_child).setFocusableInTouchMode(true);
        findViewById(R.id.scroll_only_child).requestFocus();
        specialScrollView.smoothScrollTo(0, 0);
    }

    /**
     * The receiver registered here is unregistered in onDestroy. Example: with no "OrderID" extra
     * and an "OrderNo" extra holding the number 12345, orderId becomes "12345".
     */
    private void initData() {
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY");
        LocalBroadcastManager.getInstance(HotelOrderDetailsTEActivity.this).registerReceiver(closeReceiver, intentFilter);
        orderId = getIntent().getStringExtra("OrderID");
        if (orderId == null && getIntent().hasExtra("OrderNo")) orderId = String.valueOf(getIntent().getExtras().get("OrderNo"));
        fromPage = getIntent().getStringExtra("from");
        orderSource = getIntent().getIntExtra("bundle_key_4_order_from", 0);
        yudingMobile = getIntent().getStringExtra("YudingMobile");
        extendOrderType = getIntent().getStringExtra("extendOrderType");
        orderMemberId = getIntent().getStringExtra("orderMemberId");
        HotelEnvironmentUtils.isTargetEnvironment(this);

    }

    /**
     * Pulling the scroll view calls onRefresh, which calls refreshOrder; the elastic header and
     * the background use the same colour resource.
     */
    private void initPullDown() {
        pullDownScrollView.setRefreshListener(this);
        pullDownScrollView.setPullDownElastic(new PullDownElasticImp(this, R.color.ih_hotel_fillin_room_card_bg));
        pullDownScrollView.setBackground(getResources().getDrawable(R.color.ih_hotel_fillin_room_card_bg));
    }

    /**
     * Does nothing until an order has loaded. The container is emptied before the modules are
     * rebuilt for this reply. Example: the sequence [id 2, id 6 closed] for an international order
     * builds statusModule, then checkInGlobalModule with initViews(true). Ids with no case here,
     * such as 13, are skipped.
     */
    private void renderModules() {
        if (orderDetail == null) {
            return;
        }
        List<ModuleSort> moduleSortList = new ArrayList<>();
        // If the reply has no module sequence, the fixed list from DefaultModuleList sets the
        // order and the set of modules.
        if (orderDetail.getModulesSequence() != null) {
            moduleSortList = orderDetail.getModulesSequence();
        } else {
            moduleSortList = new DefaultModuleList().getDefaultModuleList();
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_function_module_layout);
        linearLayout.removeAllViews();
        for (int i = 0; i < moduleSortList.size(); i++) {
            // An entry without module info is skipped. Later entries are still built.
            if (moduleSortList.get(i).getModuleInfo() == null) {
                continue;
            }
            int moduleId = moduleSortList.get(i).getModuleInfo().getModuleId();
            String moduleName = moduleSortList.get(i).getModuleInfo().getModuleName();
            Boolean moduleClosed = moduleSortList.get(i).isClosed();
            // Only modules 6 and 7 receive the entry's closed flag; every other module is built
            // with false.
            switch (moduleId) {
                case 2://订单状态
                    statusModule = new OrderDetailsFunctionStatus(this, moduleName);
                    statusModule.initViews(false);
                    statusModule.bindListeners();
                    break;
                case 3://费用及取消规则
                    costCancelModule = new OrderDetailsFunctionCostCancelRule(this, moduleName);
                    costCancelModule.initView(false);
                    costCancelModule.setListeners();
                    break;
                case 4://优惠权益
                    orderEnjoyModule = new OrderDetailFunctionOrderEnjoy(this, moduleName);
                    orderEnjoyModule.inflateEnjoyView(false);
                    orderEnjoyModule.refresh();
                    break;
                case 5://退房权益
                    checkOutEnjoyModule = new OrderDetailFunctionCheckOutEnjoy(this, moduleName);
                    checkOutEnjoyModule.initViews(false);
                    checkOutEnjoyModule.bindListeners();
                    break;
                case 6://入住信息
                    // One module id picks one of two classes by the order's internationalOrder
                    // flag, and only one of the two fields is assigned per render.
                    if (this.orderDetail.internationalOrder) {
                        checkInGlobalModule = new OrderDetailsFunctionCheckInInformationGlobal(this, moduleName);
                        checkInGlobalModule.initViews(moduleClosed);
                        checkInGlobalModule.bindClickListeners();
                    } else {
                        checkInModule = new OrderDetailsFunctionCheckInInformation(this, moduleName);
                        checkInModule.initViews(moduleClosed);
                        checkInModule.bindClickListeners();
                    }
                    break;
                case 7:
                    operationModule = new OrderDetailsFunctionOperation(this, moduleName);
                    operationModule.initViews(moduleClosed);
                    operationModule.bindListeners();
                    break;
                case 8:
                    questionModule = new OrderDetailsFunctionQuestion(this, moduleName);
                    questionModule.initViews(false);
                    questionModule.bindListeners();
                    break;
                case 9://发票
                    invoiceModule = new OrderDetailsFunctionInvoice(this, moduleName, orderId);
                    invoiceModule.addInvoiceModule(false);
                    invoiceModule.setClickListeners();
                    break;
                case 10://超值项目
                    superValueModule = new OrderDetailsFunctionSuperValue(this, moduleName);
                    superValueModule.initViews(false);
                    superValueModule.bindListeners();
                    break;
                case 11://积分推荐
                    mileageModule = new OrderDetailsFunctionMileageRecommend(this, moduleName);
                    mileageModule.initViews(false);
                    mileageModule.bindListeners();
                    break;
                case 12://满意度问卷
                    npsModule = new OrderDetailsFunctionNPS(this, moduleName);
                    npsModule.initViews(false);
                    npsModule.bindListeners();
                    break;
                case 14://酒店纠错
                    hotelCorrectionModule = new OrderDetailsFunctionHotelCorrection(this, moduleName);
                    hotelCorrectionModule.initView(false);
                    hotelCorrectionModule.setListeners();
                    break;
                case 17:
                    // 微信优惠卡
                    weChatCardModule = new OrderDetailFunctionWeChatDiscountCardInfo(this, moduleName);
                    weChatCardModule.inflateCardView(false);
                    weChatCardModule.bindViews();
                    break;
            }

        }
        // Binding runs only after the whole list has been built, so every module for this reply
        // exists before any receives data.
        bindModules();
    }

    /**
     * An empty orderId ends here with a message dialog whose button leaves the page through
     * back().
     */
    private void checkOrderAndLoad() {
        if (StringUtils.isEmpty(orderId)) { /*无效的订单号*/
            DialogUtils.showMessageWithListener(
                    this,
                    null,
                    getString(R.string.ih_invalid_orderno),
                    new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                            HotelOrderDetailsTEActivity.this.back();
                        }
                    });
            return;
        }
        // The request goes out before the skeleton is built, which happens on the first load
        // only. The first order result, error or timeout then hides the skeleton.
        refreshOrder();
        if (firstLoad && skeleton == null) {
            showSkeleton();
        }
    }

    private void showSkeleton() {
        skeleton = new HotelOrderDetailsSkeleton(this);
        skeleton.init();
    }

    /**
     * These lookups need the layout set in initContentView. pullDownScrollView must be found
     * before initPullDown and before any reply reaches onTaskError.
     */
    private void findViews() {
        findViewById(R.id.hotel_order_detail_root_container);
        pullDownScrollView = (PullDownScrollView) findViewById(R.id.refresh_root);
        specialScrollView = (SpecialScrollViewOfScrollMonitor) findViewById(R.id.hotel_order_detail_special_scroll);
    }

    /**
     * Needs orderDetail and its tQuestionList to be non-null. Example: with canInteroperation true
     * and an onlineService present, the entry is shown even when onlineServiceHidden is true; with
     * canInteroperation false the same order hides it. Without an onlineService the entry is
     * always hidden.
     */
    private void updateOnlineService() {
        LinearLayout onLineCustomer = (LinearLayout) findViewById(R.id.hotel_order_detail_online_customer);
        if (orderDetail.canInteroperation) {
            if (orderDetail.tQuestionList.onlineService != null) {
                onLineCustomer.setVisibility(View.VISIBLE);
                onLineCustomer.setOnClickListener(this);
                ((TextView) findViewById(R.id.hotel_order_detail_online_text)).setText(orderDetail.tQuestionList.onlineService.title);

            } else {
                onLineCustomer.setVisibility(View.GONE);
            }

        } else {
            if (!onlineServiceHidden && orderDetail.tQuestionList.onlineService != null) {
                onLineCustomer.setVisibility(View.VISIBLE);
                onLineCustomer.setOnClickListener(this);
                ((TextView) findViewById(R.id.hotel_order_detail_online_text)).setText(orderDetail.tQuestionList.onlineService.title);

            } else {
                onLineCustomer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 入住天数
     */
    public int getStayNights() {
        // Needs a loaded orderDetail. ArriveDate and LeaveDate are parsed to calendars, and
        // DateTimeUtils.daysBetween counts the days between them.
        return DateTimeUtils.daysBetween(HotelUtils.parseCalendar(orderDetail.ArriveDate), HotelUtils.parseCalendar(orderDetail.LeaveDate));
    }

    /**
     * Passes empty mobile and token, so requestOrder adds neither key. Unlike refreshOrder, this
     * does not look at the login state.
     */
    private void requestOrderDetail() {
        requestOrder("", "");
    }

    /**
     * A logged-in user gets the normal request. Otherwise a request is sent only when "from" is
     * "usercenter", using the "mobile" and "token" extras. In every other case nothing is sent.
     */
    public void refreshOrder() {
        if (User.getInstance().isLogin()) {
            requestOrderDetail();
        } else {
            if (HotelUtils.isEmpty((Object) fromPage) || !fromPage.equals("usercenter")) {
                return;
            }
            requestOrder(getIntent().getStringExtra("mobile"), getIntent().getStringExtra("token"));
        }
    }

    public OrderDetailsFunctionStatus getStatusModule() {
        return statusModule;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 现付订单是否有担保金额
     * @return
     */
    public boolean hasVouchMoney() {
        // Example: Payment 0 with VouchMoney 0.00 gives false, and a null VouchMoney also gives
        // false. Any Payment other than 0 gives false.
        return (orderDetail.Payment == 0) && orderDetail.VouchMoney != null && orderDetail.VouchMoney.doubleValue() > 0;
    }

    /**
     * The reply arrives in onTaskPost as getPaymentDetailText. It is turned into a cost popup only
     * if costCancelModule exists.
     */
    public void requestPaymentDetail() {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId",orderId);
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, HotelAPI.getPaymentDetailText, StringResponse.class, true);
    }


    /**
     * The status bar uses the same colour as the pull-down background and switches to the light
     * style.
     */
    public void setupStatusBar() {
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.ih_hotel_fillin_room_card_bg));
        StatusBarUtil.setLightStatusBar(this, true);
    }

    @Override
    public void back() {

        if (costCancelModule != null && costCancelModule.dismissCostPop()) {
            return;
        }
        if (skeleton != null) {
            skeleton = null;
        }
        if (checkInGlobalModule != null && checkInGlobalModule.dismissTipPopup()) {
            return;
        }
        super.back();
        MVTTools.recordClickEvent("orderDetailPage", "fanhui");
    }

    /**
     * 预付规则或担保规则
     */
    public String getPrepayOrVouchRule() {
        // Example: Payment 1 with an empty PrepayRule and a VouchRule "X" returns "X". Payment 0
        // never returns PrepayRule, and with no rule set the result is "".
        return (1 == orderDetail.Payment && !StringUtils.isEmpty(orderDetail.PrepayRule))
                ? orderDetail.PrepayRule
                : !StringUtils.isEmpty(orderDetail.VouchRule)
                ? orderDetail.VouchRule
                : "";
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_hotel_order_details_te);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                {
                    if (HotelUtils.isEmbeddedApp(this)) {
                        refreshOrder();
                    } else {
                        if (resultCode == -1) {
                            refreshOrder();
                        } else if (resultCode == -2) {
                            DialogUtils.showMessage(this, null, getString(R.string.ih_hotel_order_fillin_payment_fail));
                        }
                    }
                    // Whatever the sub-screen returned, the caller of this page receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    break;
                }
            case 2:
                {
                    setResult(RESULT_OK);
                    backFadeOut();
                    break;
                }
            case 3:
            case 4:
            case 5:
            case 8:
            case 11:
            case 13:
                {
                    refreshOrder();
                    setResult(RESULT_OK);
                    break;
                }
            case 6:
                {
                    // Reloads only when the stored "RN_ORDERS_REFRESH" value is exactly "1"; any
                    // other value, or none, leaves the order as it is.
                    String isRefresh = HotelUtils.getStringValue((Context) this, "RN_ORDERS_REFRESH");
                    if (HotelUtils.isNotEmpty(isRefresh) && isRefresh.equals("1")) {
                        refreshOrder();
                    }
                    setResult(RESULT_OK);
                    break;
                }
            case 9:
            case 16:
                {
                    // Reloads only when the sub-screen returned RESULT_OK with a "reload" extra
                    // equal to "1".
                    if (resultCode == RESULT_OK && data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String orderChange = bundle.getString("reload");
                            if (!StringUtils.isEmpty(orderChange) && orderChange.equals("1")) {
                                requestOrderDetail();
                            }
                        }
                    }
                    break;
                }
            case 12:
            case 14:
            case 15:
                requestOrderDetail();
                break;
            case 17: //  手机支付
                // A missing Intent or extra reads as -1 and changes nothing; only 0
                // reloads and only 3 shows the failure message.
                int paymentResult = data != null ? data.getIntExtra("paymentResult", -1) : -1;
                if (paymentResult == 0) {  // 支付成功
                    requestOrderDetail();
                } else if (paymentResult == 3) {  // 支付失败
                    DialogUtils.showMessage(this, null, getString(R.string.ih_hotel_order_fillin_payment_fail));
                }
                break;
            case 20:
                // The reload is delayed by 500 ms instead of being sent at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HotelOrderDetailsTEActivity.this.requestOrderDetail();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        if (R.id.hotel_order_detail_online_customer == v.getId() && orderDetail.tQuestionList.onlineService != null) {
            if (HotelUtils.isEmbeddedApp(this)) {
                HotelUtils.openUrl(this, orderDetail.tQuestionList.onlineService.jumpUrl);

            } else {
                HotelUtils.openWebPage(this, orderDetail.tQuestionList.onlineService.jumpUrl, false, false);
            }
            //打点
            recordStatusEvent("zaixiankefu");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelOrderDetailsTEActivity.class.getName());
        PerformanceManager.startMonitor(false);
        TimeDiffInfo.markJumpEnd();
        super.onCreate(savedInstanceState);
        /*沉浸式*/
        setupStatusBar();
        initData();
        findViews();
        initPullDown();
        checkOrderAndLoad();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(
                    HotelOrderDetailsTEActivity.this).unregisterReceiver(
                    closeReceiver);
        }
        if (statusModule != null) {
            statusModule.releaseResaleShare();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records performance at the first pause, unless the delayed runnable from the first
        // resume has already recorded it.
        recordPerformance();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelOrderDetailsTEActivity.class.getName());
        super.onResume();
        destroyed = false;
        if (firstResume) {
            PerformanceManager.markPageLoadEnd();
            firstResume = false;
            performanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recordPerformance();
                }
            }, PerformanceManager.sampleInterval);
        }
        HotelProjecMarktTools.recordShowEvent(this, "orderDetailPage");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Replies arriving after the state has been saved are dropped until the next onResume.
        destroyed = true;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderDetailsTEActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelOrderDetailsTEActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderDetailsTEActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onTaskError(ElongRequest tag, NetFrameworkError error) {
        switch ((HotelAPI) tag.getRequestOption().getHusky()) {

            case applyCouponCash:
                int applyType = (int) tag.getRequestOption().getTag();
                if (checkOutEnjoyModule != null) {
                    checkOutEnjoyModule.onApplyCouponCashFailed("", applyType);
                }
                break;

            default:
                break;
        }
        super.onTaskError(tag, error);
        //如果首次请求失败（包括弱网、无网络、断网），直接跳过骨架屏 不阻塞页面
        if (firstLoad) {
            if (skeleton != null) {
                firstLoad = false;
                skeleton.hideSkeleton();
            }
        }
        pullDownScrollView.showRefreshResult(
                "上次更新于:"
                        + HotelUtils.formatCalendarWithPattern(CalendarUtils.getCurrentCalendar(), "yyyy年MM月dd日  HH:mm"));
    }

    @Override
    public void onTaskPost(ElongRequest tag, IResponse<?> response) {
        super.onTaskPost(tag, response);
        if (destroyed) {
            return;
        }
        if (response == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("orderDetailPage", "", (Throwable) e);
            return;
        }
        IHusky husky = tag.getRequestOption().getHusky();
        if (husky == null || json == null) {
            return;
        }

        if (json != null && json.getBoolean("IsError")) {

            // These seven APIs end silently on error. misClaimOrder shows its dialog for both
            // error and success replies.
            switch ((HotelAPI) husky) {
                case activityEntrance:
                case getOrderCancelInvestOption:
                case getHotelDetailWithoutProduct:
                case getShareTemplates:
                case contentResource:
                case nps:
                case verifyCashAccountPwd:
                    return;
                case misClaimOrder:
                    showClaimDialog(json);
                    return;
                case getNonLoginHotelOrderQueryByMobile: {
                    String code = json.getString("ErrorCode");
                    // Only the "session_1001" code gets the expired-verification message and stops
                    // here. Other error codes for this API go on to checkResponseWithVerify.
                    if ("session_1001".equals(code)) {
                        DialogUtils.showMessage(this, null, "验证已过期，请重新验证");
                        return;
                    }
                    break;
                }
                /* 查询订单详情 */
                case getHotelOrderTE: {
                    // A failed order load hides the skeleton as the success path does, then shows
                    // the server's ErrorMessage with a button that leaves the page.
                    if (firstLoad) {
                        if (skeleton != null) {
                            firstLoad = false;
                            skeleton.hideSkeleton();
                            skeleton = null;
                        }
                    }
                    DialogUtils.showMessageWithListener(this, null, json.getString("ErrorMessage"), new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                            HotelOrderDetailsTEActivity.this.back();
                        }
                    });
                    return;
                }
                case getHotelProductsByRoomType: {
                    DialogUtils.showMessageWithListener(
                            this,
                            null,
                            json.getString("ErrorMessage"),
                            new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onButtonClick(int id) {
                                    HotelOrderDetailsTEActivity.this.back();
                                }
                            });
                    return;
                }
                default:
                    break;
            }
        }
        if (checkResponseWithVerify(json)) {
            switch ((HotelAPI) husky) {
                case getHotelProductsByRoomType: {
                    if (statusModule != null) {
                        statusModule.openBookingFromProducts(json);
                    }
                    break;
                }
                case getHotelDetailWithoutProduct: {
                    // Stores the reply's new vouch-cancel-rule flag in the global HotelConstants
                    // before opening the map. openMap is called only when the details parsed to a
                    // non-null object.
                    hotelDetails = JSON.toJavaObject(json, HotelDetailsResponse.class);
                    if (hotelDetails != null) {
                        HotelConstants.useNewVouchCancelRule = hotelDetails.isUseNewVouchCancelRule();
                        openMap(false, 2);
                    }
                    break;
                }
                case getOrderCancelInvestOption: /*取消订单调研*/ {
                    String option = json.getString("investOptions");
                    if (statusModule != null) {
                        statusModule.openCancelResearch(option);
                    }
                    break;
                }
                case misClaimOrder: {
                    showClaimDialog(json);

                    break;
                }
                /* 查询订单详情 */
                case getHotelOrderTE: {
                    // The skeleton is hidden before parsing, so it goes away even if rendering
                    // later throws. The pull-down header is stamped, modules are rebuilt and
                    // scrolled to the top, and the project mark follows the international flag.
                    // Any exception is logged and the reply dropped.
                    try {
                        if (firstLoad && skeleton != null) {
                            firstLoad = false;
                            skeleton.hideSkeleton();
                            skeleton = null;
                        }

                        orderDetail = JSON.toJavaObject(json, HotelOrderDetailsTEResp.class);
                        pullDownScrollView.showRefreshResult("上次更新于:" + HotelUtils.formatCalendarWithPattern(CalendarUtils.getCurrentCalendar(), "yyyy年MM月dd日  HH:mm"));
                        renderModules();
                        scrollToTop();
                        if (orderDetail != null) {
                            HotelProjecMarktTools.setProjectMark(this, orderDetail.internationalOrder);
                        }
                    } catch (Exception e) {
                        LogWriter.logException("orderDetailPage", "", (Throwable) e);
                        return;
                    }
                    break;
                }
                case getPaymentDetailText:
                    if (costCancelModule != null) {
                        GetPaymentDetailTextResp resp = JSON.toJavaObject(json, GetPaymentDetailTextResp.class);
                        costCancelModule.showCostPop(resp);
                    }
                    return;

                case getAppConfig: {
                    // The tag set on the request picks the action: 4 opens the config URL through
                    // statusModule, 5 opens order editing, and any other value does nothing.
                    int requestType = (int) tag.getRequestOption().getTag();
                    switch (requestType) {
                        case 4: {
                            if (statusModule != null) {
                                statusModule.openAppConfigUrl(json);
                            }
                            break;
                        }
                        case 5: {
                            if (statusModule != null) {
                                statusModule.openEditOrder();
                            }
                            break;
                        }
                    }
                    break;
                }
                case getPenaltyInfo: {
                    if (statusModule != null) {
                        statusModule.showPenaltyDialog(json);
                    }
                    break;
                }
                case urgeConfirmOrder: {
                    // Shows the server's message as a toast, then reloads the order so the new
                    // status appears.
                    UrgeConfirmOrderEntity urgeConfirmOrderEntity = JSON.parseObject(json.toString(), UrgeConfirmOrderEntity.class);
                    DialogUtils.showToast(this, urgeConfirmOrderEntity.getMessage(), true);
                    requestOrderDetail();
                    break;
                }
                case cancelHotelOrder: {
                    // Only the cancel-success display and the OK result happen here; this branch
                    // sends no reload request.
                    if (statusModule != null) {
                        statusModule.showCancelSuccess();
                    }
                    setResult(RESULT_OK);
                    break;
                }
                case cancelResellOrder: {
                    refreshOrder();
                    setResult(RESULT_OK);
                    break;
                }
                case nps: {
                    if (npsModule != null) {
                        npsModule.onNpsResult(json);
                    }
                    break;
                }
                case submitNps: {
                    if (npsModule != null) {
                        npsModule.onSubmitSuccess();
                    }
                    break;
                }
                case contentResource: {
                    // Only the first entry's "content" is used. A missing or empty list, or an
                    // empty first entry, leaves the check-out module unchanged.
                    JSONArray array = json.getJSONArray("contentList");
                    if (array != null && array.size() > 0) {
                        JSONObject content = array.getJSONObject(0);
                        if (HotelUtils.isEmpty((Object) content)) {
                            return;
                        }
                        String hotelDesc = content.getString("content");
                        if (checkOutEnjoyModule != null) {
                            checkOutEnjoyModule.setHotelDesc(hotelDesc);
                        }
                    }
                    break;

                }

                case applyForClaims:
                    // Reloads first; the server's "msg" is shown only when it is non-empty.
                    refreshOrder();
                    String msg = json.getString("msg");
                    if (HotelUtils.isNotEmpty(msg)) {
                        DialogUtils.showInfoMessage(this, msg);
                    }
                    break;
                case additionProductDetailInfo:
                    showAdditionProduct(json);
                    break;
                case applyCouponCash:
                    int applyType = (int) tag.getRequestOption().getTag();
                    if (checkOutEnjoyModule != null) {
                        checkOutEnjoyModule.onApplyCouponCashResult(json, applyType);
                    }
                    break;
                //查询分享模板
                case getShareTemplates:
                    if (statusModule != null) {
                        statusModule.onShareInfoResult(json);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both the error and the success branch of misClaimOrder come here. The dialog's OK button
     * reloads the order through refreshOrder; nothing is shown if the reply does not parse.
     */
    private void showClaimDialog(JSONObject json) {
        MisClaimOrderResp misClaimOrderResp = JSON.toJavaObject(json, MisClaimOrderResp.class);
        if (misClaimOrderResp != null) {
            DialogUtils.showInfoDialog(this,
                    misClaimOrderResp.getClaimTitle(),
                    misClaimOrderResp.getClaimTip(),
                    getString(R.string.ih_hotel_fillin_ok),
                    false, false, new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                            HotelOrderDetailsTEActivity.this.refreshOrder();
                        }
                    });
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest tag) {
        switch ((HotelAPI) tag.getRequestOption().getHusky()) {

            case applyCouponCash:
                int applyType = (int) tag.getRequestOption().getTag();
                if (checkOutEnjoyModule != null) {
                    checkOutEnjoyModule.onApplyCouponCashFailed("", applyType);
                }
                break;

            default:
                break;
        }

        if (firstLoad) {
            if (skeleton != null) {
                firstLoad = false;
                skeleton.hideSkeleton();
            }
        }
        super.onTaskTimeoutMessage(tag);
    }

    @Override
    public void onRefresh(PullDownScrollView refreshView) {
        refreshOrder();
    }

    @Override
    public boolean shouldIgnoreNetError(ElongRequest tag) {

        IHusky husky = tag.getRequestOption().getHusky();

        switch ((HotelAPI) husky) {

            case activityEntrance:
                return false;
            default:
                return true;
        }
    }

    /* ************************* 请求 ************************* */

    private void requestOrder(String mobile, String token) {
        boolean cached = !firstLoad;
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberLevel", User.getInstance().getNewMemelevel());
        jsonObject.put("OrderNo", orderId);
        jsonObject.put("sourceFrom", orderSource);
        if (Utils.getAppSwitch("MAPIQA", false)) {
            jsonObject.put("faqSwitch", 1);
        } else {
            jsonObject.put("faqSwitch", 0);
        }
        jsonObject.put("bigOperatingTipCacheInfos", HotelOperationModule.getBigOperatingTipCacheInfos());

        if (StringUtils.isNotEmpty(mobile)) {
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", token);
        }
        option.setJsonParam(jsonObject);
        requestHttp(option, HotelAPI.getHotelOrderTE, StringResponse.class, cached);
    }

    /**
     * Product mode 1 opens the season-card window. Mode 2 puts productDetail into a one-entry list
     * shown in a popup titled couponTitle. Any other mode shows nothing.
     */
    private void showAdditionProduct(JSONObject json) {
        AdditionProductDetailInfoResp additionProductDetailResp = JSON.toJavaObject(json, AdditionProductDetailInfoResp.class);
        if (additionProductDetailResp == null) {
            return;
        }
        if (1 == additionProductDetailResp.productMode) {
            new HotelOrderDetailSeasonCardWindow(this, additionProductDetailResp).show();
        } else if (2 == additionProductDetailResp.productMode) {
            List<HotelHongBaoShowEntity> list = new ArrayList<HotelHongBaoShowEntity>();
            HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
            entity.setValue(additionProductDetailResp.productDetail);
            list.add(entity);
            additionDescPopup = new HotelAdditionDescPopupWindow(this, -1, true, list, null);
            additionDescPopup.setTitle(additionProductDetailResp.couponTitle);
            additionDescPopup.showAt(getWindow().getDecorView());
        }
    }

    /**
     * 打开地图
     */
    private void openMap(boolean fromHotelOrder, int type) {
        Intent intent = new Intent();
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetails);
        intent.putExtra("isSearchByMyLocation", false);
        intent.putExtra("from_hotelorder", fromHotelOrder);
        intent.putExtra("actiontype_hotelorder", type);
        if (!TextUtils.isEmpty(hotelDetails.getHotelName())) {
            intent.putExtra("address", hotelDetails.getHotelName());
        }
        if (!TextUtils.isEmpty(hotelDetails.getAddress())) {
            intent.putExtra("addressDetail", hotelDetails.getAddress());
        }
        if (hotelDetails.getHotelLocationInfo() != null) {
            intent.putExtra("latitude", hotelDetails.getHotelLocationInfo().getLatgcj02());
            intent.putExtra("longtitude", hotelDetails.getHotelLocationInfo().getLnggcj02());
        }
        MapUtils.startHotelDetailsMap(this, intent, orderDetail.internationalOrder);
    }

    /**
     * Takes effect at the next updateOnlineService, which runs at the end of each bindModules.
     */
    public void setOnlineServiceHidden(boolean onlineServiceHidden) {
        this.onlineServiceHidden = onlineServiceHidden;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Whichever of onPause or the delayed runnable arrives first records performance; the other
     * then does nothing.
     */
    private void recordPerformance() {
        if (!performanceRecorded) {
            performanceRecorded = true;
            PerformanceManager.stopAndRecord(performanceHandler, this, "orderDetailPage");
        }
    }

    /**
     * Records nothing until the loaded order has a client status. Otherwise the status id and name
     * go under "etinf" in the "orderDetailPage" info event named by s.
     */
    private void recordStatusEvent(String s) {
        if (getClientStatus() != null) {
            InfoEvent event = new InfoEvent();
            JSONObject info = new JSONObject();
            info.put("statusid", getClientStatus().getStatusId());
            info.put("statusname", getClientStatus().getStatusName());
            event.put("etinf", info);
            MVTTools.recordInfoEvent("orderDetailPage", s, event);
        }
    }

    public OrderDetailClientStatus getClientStatus() {
        // Returns null when the order, its button-status info or the client status is missing, so
        // callers need only one null check.
        if (orderDetail == null || orderDetail.getButtonStatusDescUnifyInfo() == null || orderDetail.getButtonStatusDescUnifyInfo().getClientStatus() == null) {
            return null;
        }
        return orderDetail.getButtonStatusDescUnifyInfo().getClientStatus();
    }

    /**
     * 模块数据绑定
     */
    private void bindModules() {
        // Only modules built by renderModules receive the order, each through its own bind method.
        // The online-service entry is updated last, after all modules.
        if (orderDetail == null) return;
        if (null != statusModule) {
            statusModule.bindOrderDetail(orderDetail);
        }
        if (null != questionModule) {
            questionModule.bindOrderDetail(orderDetail);
        }
        if (costCancelModule != null) {
            costCancelModule.bindData(orderDetail);
        }
        if (checkInModule != null) {
            checkInModule.bindData(orderDetail);
        }
        if (checkInGlobalModule != null) {
            checkInGlobalModule.bindOrderDetails(orderDetail);
        }
        if (superValueModule != null) {
            superValueModule.bindOrderDetail(orderDetail);
        }
        if (mileageModule != null) {
            mileageModule.bindOrderDetail(orderDetail);
        }
        if (invoiceModule != null) {
            invoiceModule.bindOrderDetails(orderDetail);
        }
        if (checkOutEnjoyModule != null) {
            checkOutEnjoyModule.bindOrderDetail(orderDetail);
        }
        if (orderEnjoyModule != null) {
            orderEnjoyModule.showEnjoyInfo(orderDetail);
        }

        if (operationModule != null) {
            operationModule.bindOrderDetail(orderDetail);
        }
        if (npsModule != null) {
            npsModule.bindOrderDetail(orderDetail);
        }
        if (hotelCorrectionModule != null) {
            hotelCorrectionModule.bindData(orderDetail);
        }
        if (weChatCardModule != null) {
            weChatCardModule.showCardInfo(orderDetail);
        }


        updateOnlineService();
    }
}
