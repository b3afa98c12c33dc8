package com.velralio.hotel.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderActivityExtends1;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderMergeUtil;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderSkeleton2;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.entity.ProductInvoiceMainCustomer;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.track.HotelOrderFillInTrackModule;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSloganUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.module.account.AccountMangerKt;
import com.qualerel.android.module.account.service.third.ThirdBindingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
        IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {
    /**
     * This is static, so every instance shares it, and the activity created last decides its
     * value.
     */
    public static boolean isGlobal = true;
    public HotelOrderSubmitParam submitParam;
    public HotelFillinInfo fillinInfo;
    public List<ProductInvoiceMainCustomer> productInvoiceCustomers;

    private Timer refreshTimer;
    private Timer backupTimer;
    public IHotelOrderPresenter presenter;
    private ThirdBindingService thirdBindingService;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    /**
     * 拆分出去Function管理
     */
    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    private HotelOrderFillinTaskFunction taskFunction;
    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
    private int previousScrollY;
    private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;
    public String experienceMemberLevel;
    public HotelOrderMergeUtil mergeUtil;
    public String bookInfoText;
    public HotelCostWindow costWindow;
    private HotelOrderSkeleton2 skeleton;
    public IHotelTimeZoneService timeZoneService;
    private int currentStep = 1;
    private int arriveTimeIndex = 1;
    private long lastActionTime = 0;
    private boolean dialogShowing = false;

    private String generateOrderTag = "";
    public String cityText = "";
    private String dateText = "";
    private String bindPartnerTag = "";
    private String dynamicCodeTag = "";
    public String couponText = "";
    private String extendStayTag = "";
    private String idText = "";
    public String additionTime = "";
    private String orderBeforeTag = "";
    private boolean firstResume = true;
    String newUserTipKey = "Hotel_OrderActivity_newUserTips";
    String tipsShowCountKey = "tips_show_count";
    private int lastTipValue = -1;
    public boolean generatingOrder = false;
    int clickCount = 0;
    private boolean isInitDone = false;
    public boolean installmentSelected = false;
    public String authKey = "";
    /**
     * These keys are shared across submit and click tracking together with previousScrollY.
     */
    private Set<String> reportedAnchorKeys = new HashSet<>();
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
                DialogUtils.showNoNetworkDialog(HotelOrderActivity.this);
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
            if (!IConfig.isGlobalApp()) {
                boolean isArriveSameDay = false;
                boolean isArriveEarlyMorning = false;
                // Without a time zone service the device calendar is used. With one, both checks
                // need the service to be available; if it is not, both stay false and the order
                // goes straight to checkAndSubmit.
                if (timeZoneService == null) {
                    Calendar today = CalendarUtils.getCalendar();
                    isArriveSameDay = HotelUtils.isSameDay(today, submitParam.ArriveDate);
                    isArriveEarlyMorning = HotelUtils.isEarlyMorning(today, submitParam.ArriveDate);
                } else {
                    if (timeZoneService.isAvailable()) {
                        int compare = DateTimeUtils.compareDate(timeZoneService.getLocalCalendar(), submitParam.ArriveDate);
                        isArriveSameDay = compare == 0;
                    }
                    if (timeZoneService.isAvailable()) {
                        int compare = DateTimeUtils.compareDate(timeZoneService.getEarlyMorningCalendar(), submitParam.ArriveDate);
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
            HotelOrderActivityExtends1.trackSubmit(this, submitParam, reportedAnchorKeys, previousScrollY);
            HotelOrderFillinMVTUtils.recordNextStep(this, payType, isHoldingTimeMatched());
            HotelOrderFillInTrackModule.trackClick(this, "\u63d0\u4ea4\u8ba2\u5355", reportedAnchorKeys, previousScrollY);
        } else if (R.id.hotel_order_detail_des == v.getId()) {
            showCostWindow();
            HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this,
                    "hotelFillingOrderPage", "detailaccounts");
            ApposeApicultureEntity entity = new ApposeApicultureEntity();
            entity.setPt(HotelDotUtils.getPageName(HotelOrderActivity.class.getSimpleName()));
            entity.setTri("hotelFill_feeDetail");
            entity.setEventType(2);
            entity.setSubEventType(1);
            entity.setBiz(isInternational() ? "Ghotel" : "hotel");
            HotelDotUtils.report(4L, entity);
        } else if (R.id.popup_bottom_singlecheck_tip == v.getId()) {
            HotelOrderFillinUtils.showTip(HotelOrderActivity.this, R.string.ih_hotel_fillin_select_roomnum_over, false);
            HotelOrderFillinMVTUtils.recordRoomNumOver(this);
        } else if (R.id.hotel_order_fillin_selecttimelink == v.getId()) {
            onFlagChanged(true);
            showArriveTimePopup();
            HotelOrderTrackTools.trackArriveTimeClick(this, submitParam);
            HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage",
                    "timereserve");
        } else if (R.id.hotel_order_room_num_trigger == v.getId()) {
            onFlagChanged(true);
            showRoomCountPopup(submitParam.RoomInfo.MinCheckInRooms,
                    submitParam.RoomInfo.getMaxBookingNum());
            clearHighlightViews();
            HotelOrderTrackTools.trackRoomNumClick(this, submitParam);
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
        HotelProjecMarktTools.recordGlobalClickEvent(getIntent(), this);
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
            focusFirstEditText(submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo());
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
            LaunchPageManager.getInstance().setRequestPaths(HotelOrderActivity.class.getSimpleName(),
                    paths);
            LaunchPageManager.getInstance().setMergeMode(HotelOrderActivity.class.getSimpleName(),
                    true);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add("/hotel/getUniqueProduct");
            paths.add("/hotel/getRoomNightVouchPrepayRuleInfo");
            paths.add("/hotel/getRoomNightPromotionInfo");
            LaunchPageManager.getInstance().setRequestPaths(HotelOrderActivity.class.getSimpleName(),
                    paths);
            LaunchPageManager.getInstance().setMergeMode(HotelOrderActivity.class.getSimpleName(),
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
        skeleton.show();
        prepareOrderSubmit();
        createFunctions(false);
        reloadFunctions(false);

        if (isCheckFreeRoom() && upgradeRecommendFunction != null) {
            upgradeRecommendFunction.refreshRecommend();
        }

        setupViews(false);
        // The binding service is fetched once and detached in onDestroy.
        if (thirdBindingService == null) {
            thirdBindingService = (ThirdBindingService) AccountMangerKt.getService(this, "");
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
            HotelSloganUtils.with(this).setType(22)
                    .setOnClickInfoListener(new HotelSloganUtils.OnClickInfoListener() {
                        @Override
                        public void onInfoClick() {
                            MVTTools.recordClickEvent("hotelFillingOrderPage", "noroomguarantee");
                        }
                    });
        }

        initTimeZone(submitParam.CityID);
        HotelOrderFillInTrackModule.trackPageShow(this, isInternational());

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
        HContainerJsBridgeCenter.sendEvent("androidCloseH5Page");
        unregisterLocalReceiver();
        // The presenter and the third-party binding are torn down after super.onDestroy, in this
        // order.
        super.onDestroy();
        if (thirdBindingService != null) {
            Log.i("HotelOrder", "thirdBindingService detach");
            thirdBindingService.detach();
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
            PerformanceManager.onPageResumed();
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
        // 按 HotelAPI 的序号区分出错的接口
        switch (((HotelAPI) mR.getRequestOption().getHusky()).ordinal()) {
            // The tag is unboxed for the comparison, so this request must carry an Integer tag.
            // Only tag 8 rebuilds the fill-in data and releases fillinLocked.
            case 153:
                Integer tag = (Integer) mR.getRequestOption().getTag();
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_uniqueProductReq", "-1", "", additionTime);
                if (tag == 8) {
                    refreshFillinData(false);
                    fillinLocked = false;
                }
                break;

            case 71:
                dismissSkeleton();
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_roomNightPromotionInfo", "-1", "", couponText);
                shouldShowNetError(mR);
                break;

            case 68:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_bindPartnerAndCheck", "-1", "", bindPartnerTag);
                customerInfoFunction.updateNameCheckState(false);
                break;

            case 78:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_dynamicCode4BindPartner", "-1", "", dynamicCodeTag);
                customerInfoFunction.onDynamicCodeFailed();
                break;

            // A tag of 18 matches the requestHotelProducts(18) call made after login from the
            // unlogin button. A tag of 19 is logged as the extended-stay request, and any other
            // tag logs nothing.
            case 19:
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
            case 39:
                generatingOrder = false;
                HotelOrderFillinMVTUtils.recordSubmitResult(HotelOrderActivity.this, "-1",
                        getString(R.string.ih_confirm));
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_generateHotelOrder", "-1", "", generateOrderTag);
                break;

            case 17:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_upProductReq", "-1", "", dateText);
                break;

            case 118:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_roomNightReq", "-1", "", cityText);
                updateVouchState();
                break;

            // Any button in this dialog leaves the page, because onButtonClick ignores which
            // button was pressed.
            case 154:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_fillInOrderReq", "-1", "", additionTime);
                DialogUtils.showConfirmDialog(HotelOrderActivity.this, -1,
                        R.string.ih_neworderfillin_back_message,
                        new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                back();
                            }
                        });
                break;

            case 158:
                HotelOrderFillinMVTUtils.recordFlow(this, submitParam,
                        "fillOperaFlow_orderBefore", "-1", "", orderBeforeTag);
                break;

            // The guarantee handler receives no result, only the error.
            case 155:
                handleGuaranteeResult(null, error);
                break;

            // Only the request tagged 25 clears the loading state.
            case 92:
                if ((Integer) mR.getRequestOption().getTag() == 25) {
                    updateLoadingState(false);
                }
                break;

            // This case returns before super.onTaskError, so the base class never handles errors
            // for this request; every other case falls through to it.
            case 156:
                return;

            case 40:
                submitOrderFunction.onPayScoreOrderFinished(HotelUtils.parseLong((Object) authKey, 0L), 0);
                break;

            default:
                break;
        }
        super.onTaskError(mR, error);
    }
}
