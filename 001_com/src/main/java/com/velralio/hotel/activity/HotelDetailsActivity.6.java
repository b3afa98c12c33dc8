package com.velralio.hotel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAdmissionPolicy;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAroundScene;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomBottom;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomDping;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomRanking;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomSheShi;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomWenda;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderImage;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderName;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOperation;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOther;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderVideos;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.activity.hotellist.HotelNewCustomGuide;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelDetailsPageAboutTime;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelVideoCommentItem;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelSloganUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import java.math.BigDecimal;
import java.util.List;

/**
 * 新的酒店详情页
 */
@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>>
        implements View.OnClickListener, IHotelTimeZoneService.IAcquireLocalTime,
        DetailsFunctionUserQuan.RedPackagePopCallback,
        ElongPermissions.PermissionCallbacks {

    /**
     * This is static and shared by all instances. While it is true, onResume does not reload.
     */
    public static boolean isLoginFlow;
    private long startTimeMs = 0, endTimeMs = 0;
    private long lastTapTime = 0;
    private long lastSwitchTime = 0;

    private boolean isPriceShown = false;

    private boolean countryInfoLoaded = false;

    private HotelOrderSubmitParam orderSubmitParam;
    private HotelDetailsResponseNew detailsResponse;

    /**
     * 页面渲染控件
     */
    private View headerView;

    DetailsFunctionHeaderImage headerImage;
    DetailsFunctionHeaderVideos headerVideos;
    DetailsFunctionHeaderOperation headerOperation;
    DetailsFunctionNavigationAbout navigationAbout;
    DetailsFunctionHeaderName headerName;
    DetailsFunctionTitleAbout titleAbout;
    DetailsFunctionHeaderUser headerUser;
    DetailsFunctionHeaderOther headerOther;
    DetailsFunctionHeaderFilter headerFilter;
    DetailsFunctionHeaderRecRP headerRecRP;// 推荐房型头信息
    DetailsFunctionHeaderHour headerHour;// 钟点房

    private LinearLayout bottomBarLayout = null;
    private TextView checkMoreRoomText = null;
    private TextView collapseRoomText = null;
    DetailsFunctionBottomHour bottomHour;// 钟点房

    DetailsFunctionBottomAdmissionPolicy bottomAdmissionPolicy;
    DetailsFunctionBottomDping bottomDping;
    DetailsFunctionBottomRanking bottomRanking;
    DetailsFunctionBottomWenda bottomWenda;
    DetailsFunctionBottomSheShi bottomSheShi;
    DetailsFunctionBottomAroundScene bottomAroundScene;
    DetailsFunctionBottomBottom bottomBottom;
    DetailsFunctionUserQuan userQuan;// 详情页用户券包
    DetailsFunctionSkipAbout skipAbout;

    private HotelNewCustomGuide customGuide;

    private boolean infoEventSent = false;// 详情页耗时信息埋点
    private long refreshViewCost = 0l;// 详情页数据渲染页面耗时
    private long detailStartTime = 0l;

    /**
     * This is compared with the current login state on resume in the target environment.
     */
    private boolean isFirstLoad;// 首次加载时的登录状态

    /**
     * This defaults to true until set otherwise. It is also saved with the last-page data.
     */
    private boolean isGlobalOrGat = true;

    /**
     * This is static, so the value is shared across instances of this page.
     */
    private static long lastLoadMillis;

    private int lastRequestCode;// 上一个请求的结果码

    CountDownTimerUtils countDownTimer;

    private String pageSource;

    private boolean abTestOne = false;
    private boolean abTestTwo = false;

    private TextView titleView;

    /**
     * This is true until the first resume, and only that first resume marks page load end.
     */
    private boolean isPageVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelDetailsActivity.class.getName());
        TimeDiffInfo.markJumpEnd();
        // The start time is taken before super.onCreate, so timeoncreate includes both the base
        // class setup and initPage.
        long startLoadTimeMs = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // This resets the list page's static date-picker flag before this page initialises.
        NewHotelListActivity.datePickerShown = false;
        initPage();
        startTimeMs = System.currentTimeMillis() - startLoadTimeMs;
        registerHongBaoReceiver();
        HotelDetailTrackModule.trackPageView((Activity) this, isOverseas());
        HotelProjecMarktTools.recordShowEvent(this, "hotelDetailPage");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // This cancels the same detail API that onTaskError matches against when deciding whether
        // to reset the title alpha.
        cancelPendingRequests(HotelAPIUtils.getHotelDetailWithoutProductApi(isOverseas()));
        this.unregisterHongBaoReceiver();
        refreshBottomRecommend();
        if (countDownTimer != null) {
            countDownTimer.cancelAllTimers();
        }
        if (headerImage != null) {
            headerImage.pauseBanner();
        }
        if (titleAbout != null) {
            titleAbout.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Page-leave handling runs before super.onPause, and the performance monitor starts after
        // it.
        onPageLeave();
        super.onPause();
        startPerformanceMonitor();
        if (headerVideos != null) {
            headerVideos.pausePlay();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (headerName != null) {
            // Only permission request 1 is routed to the name header. Other codes are ignored
            // here.
            if (requestCode == 1) {
                headerName.handlePermissionGranted();
            }
        }
    }

    public void onRefresh() {
        // There is nothing to bind without a response, or once the activity is finishing.
        if (isFinishing()||detailsResponse==null) {
            return;
        }
        // endTimeMs is measured from lastSwitchTime. It is reported below as timegetlist.
        endTimeMs = System.currentTimeMillis() - lastSwitchTime;
        // This global flag is written on every refresh. Overseas pages always use the new rule,
        // whatever the response says.
        HotelConstants.useNewVouchCancelRule = isOverseas() || detailsResponse.isUseNewVouchCancelRule();


        // The order parameters take these hotel fields from each response, so the values used for
        // booking follow the latest refresh.
        if (orderSubmitParam!=null){
            orderSubmitParam.getHotelFillinInfo().importantInfo = detailsResponse.getImportantInfo();
            orderSubmitParam.setPhone(detailsResponse.getPhone());
            orderSubmitParam.CityName = detailsResponse.getCityName();
            orderSubmitParam.cityId = detailsResponse.getCityId();
            orderSubmitParam.HotelName = detailsResponse.getName();
            orderSubmitParam.HotelAdress = detailsResponse.getAddress();
            orderSubmitParam.Longitude = detailsResponse.getBaiduLongitude();
            orderSubmitParam.Latitude = detailsResponse.getBaiduLatitude();
            orderSubmitParam.setIsFiveToOneHotel(detailsResponse.isFiveToOneHotel());
            orderSubmitParam.commentScore = detailsResponse.getCommentScore();
            orderSubmitParam.commentDes = detailsResponse.getCommentDes();
        }
        // The cached search string is replaced only when the response carries a non-empty session
        // id. Otherwise the previous value is kept.
        if (StringUtils.isValidString(detailsResponse.getSessionId())) {
            HotelSearchUtils.cachedSearchString = detailsResponse.getSessionId();
        }
        // The guide is only for pages where isGlobalOrGat is false and the response has flag 10.
        // It is created once and reused, and any other response dismisses it.
        if (!isGlobalOrGat && HotelUtilsDetailsTrans.hasFlag(detailsResponse.getFlags(), 10)) {
            if (customGuide == null) {
                customGuide = new HotelNewCustomGuide(this, "detail");
            }
        } else {
            if (customGuide != null) {
                customGuide.dismiss();
            }
        }
        initLoginModule();

        // countryInfoLoaded is set once and never cleared here, so everything in this block binds
        // only the first response. Later refreshes skip it, and the header image, name, operation,
        // title and the bottom sections keep that first data.
        if (!countryInfoLoaded) {// 首次数据返回时才初始化页面内容
            countryInfoLoaded = true;
            if (StringUtils.isValidString(detailsResponse.getName())) {
                titleView.setText(detailsResponse.getName());
            }
            if (headerImage != null) {
                headerImage.setHotelDetails(detailsResponse);
            }
            if (headerName!=null) {
                headerName.setHotelDetails(detailsResponse);
            }
            if (headerOperation != null) {
                headerOperation.setDetailsResponse(detailsResponse);
            }
            titleView.setAlpha(0f);
            refreshTitleBar();
            if (titleAbout != null) {
                titleAbout.resetViews();
                titleAbout.initViews();
            }
            int decorateType = detailsResponse.getDecorateType();
            if (titleAbout != null) {
                titleAbout.setDecorateType(decorateType);
            }
            if (titleAbout != null) {
                titleAbout.setTitleAlpha(0f);
            }
            if (bottomSheShi != null) {
                bottomSheShi.bindData(detailsResponse);
            }
            if(bottomAroundScene!=null){
                bottomAroundScene.setHotelDetails(detailsResponse);
            }
            if (bottomAdmissionPolicy != null) {// 入住政策
                bottomAdmissionPolicy.setHotelDetails(detailsResponse);
            }
            if (bottomDping != null) {
                bottomDping.setHotelDetails(detailsResponse);
            }
            if (bottomWenda != null && !isOverseas()) {
                bottomWenda.setHotelDetails(detailsResponse);
            }
            if (bottomRanking != null) {
                bottomRanking.setHotelDetails(detailsResponse);
            }
            if (headerOther != null) {
                headerOther.setHotelDetails(detailsResponse);
            }

            if (detailsResponse != null) {
                InfoEvent infoEvent = new InfoEvent();
                JSONObject object = new JSONObject();
                // Both AB flags false reports 2, either one true reports 1. transformers is 2 only
                // when preProducts is non-empty, and hotelStarType is 2 only for high-star hotels.
                if (abTestOne || abTestTwo){
                    object.put("HotelDetailRedesign",1);
                }else {
                    object.put("HotelDetailRedesign",2);
                }
                object.put("hotelSkin",detailsResponse.getDecorateType());
                if (detailsResponse.getPreProducts()!=null&&detailsResponse.getPreProducts().size()>0){
                    object.put("transformers",2);
                }else {
                    object.put("transformers",1);
                }
                if (detailsResponse.isHighStar()){
                    object.put("hotelStarType",2);
                }else {
                    object.put("hotelStarType",1);
                }
                infoEvent.put("etinf",object);
                HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "hoteldetailpageshow",infoEvent);
            }
        }
        // The browsed hotel id and history are saved on every refresh, not only the first.
        HotelSearchUtils.saveBrowsedHotelId(this, detailsResponse.getCityId(),
                detailsResponse.getId());


        if (headerName != null) {
            headerName.refreshView();
        }
        saveHistoryHotel(detailsResponse);
        if (titleAbout != null) {
            titleAbout.bindHotelDetails(detailsResponse);
        }
        if (headerUser != null) {
            headerUser.setHotelDetails(detailsResponse);
        }
        List<HotelVideoCommentItem> videoComments = detailsResponse.videoComments;
        // The video section is built lazily, the first time a response carries video comments, and
        // starts hidden. Later responses reuse the same instance instead of rebuilding it.
        if (videoComments != null && videoComments.size() > 0 && headerVideos == null) {
            headerVideos = new DetailsFunctionHeaderVideos(this, headerView, detailsResponse);
            headerVideos.setShown(false);
            headerVideos.initView();
        }

        // Whenever videos are present, the image header's voice state is set to false before the
        // videos are bound.
        if (headerVideos != null) {
            List<HotelVideoCommentItem> videoComments1 = detailsResponse.videoComments;
            if (videoComments1 != null && videoComments1.size() > 0) {
                if (headerImage != null) {
                    headerImage.updateVoiceState(false);
                }
                headerVideos.setHotelDetails(detailsResponse);
            }
        }
        if (headerFilter != null) {// 房型筛选
            headerFilter.setHotelDetails(detailsResponse);
        }
        if (headerHour != null) {
            headerHour.setHotelDetails(detailsResponse);
        }
        if (bottomHour != null) {
            bottomHour.setHotelDetails(detailsResponse);
        }
        if (skipAbout != null) {
            skipAbout.setHotelDetails(detailsResponse);
        }
        if (userQuan != null) {
            userQuan.setHotelDetails(detailsResponse);
            userQuan.showCoupons();
        }
        if (headerRecRP != null) {/*推荐房型*/
            headerRecRP.bindRecommendData(detailsResponse);
        }

        if (navigationAbout != null) {
            navigationAbout.setHotelDetails(detailsResponse);
        }

        if (bottomBottom != null) {/*底部区域*/
            bottomBottom.setHotelDetails(detailsResponse);
        }


        if (collapseRoomText != null) {
            collapseRoomText.setVisibility(View.GONE);
        }


        // bottomBarLayout is hidden together with the "more rooms" text after every refresh.
        if (checkMoreRoomText != null) {
            checkMoreRoomText.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        }
        clearForUnsigned();

        // Overseas responses whose price is not final trigger a further load.
        if (isOverseas() && detailsResponse != null && detailsResponse.notFinalPrice) {
            startLoadingMore();
        }
        // refreshViewCost is measured from lastTapTime. For example, a tap at 1000 ms and a
        // refresh finishing at 1450 ms report 450.
        refreshViewCost = System.currentTimeMillis() - lastTapTime;
        // The timing event is sent at most once per activity instance. lastLoadMillis is static,
        // so it holds whatever value was last stored for any instance.
        if (!infoEventSent) {
            infoEventSent = true;
            InfoEvent infoEvent = new InfoEvent();
            HotelDetailsPageAboutTime detailsEntity = new HotelDetailsPageAboutTime();
            detailsEntity.setTimeoncreate(startTimeMs);
            detailsEntity.setTimegetlist(endTimeMs);
            detailsEntity.setTimeanalysis(lastLoadMillis);
            detailsEntity.setTimerefreshview(refreshViewCost);
            infoEvent.put("etinf", detailsEntity);
            HotelProjecMarktTools.recordInfoEvent(this,
                    "hotelDetailPage",
                    "hotelDetailPage", infoEvent);
        }

        HotelInfoRequestParam request = new HotelInfoRequestParam();
        request.HotelId = orderSubmitParam.HotelId;
        request.CityID = orderSubmitParam.cityId;
        request.CityName = orderSubmitParam.CityName;
        request.CheckInDate = orderSubmitParam.ArriveDate;
        request.CheckOutDate = orderSubmitParam.LeaveDate;
        LastPageDataEntity lastPageDataEntity = new LastPageDataEntity();
        lastPageDataEntity
                .setPageName(HotelDetailsActivity.class.getSimpleName());
        lastPageDataEntity.setHotelName(orderSubmitParam.HotelName);
        BigDecimal commentScore = orderSubmitParam.commentScore;
        if (commentScore != null) {
            lastPageDataEntity.setCommentScore(String.valueOf(commentScore.doubleValue()));
        }
        lastPageDataEntity.setCommentDes(orderSubmitParam.commentDes);
        lastPageDataEntity.setRefreshParams(request);

        // The slogan is requested only for domestic pages. The argument 40 is passed as-is.
        if (!isOverseas()) {
            final HotelSloganUtils hotelSloganUtils = new HotelSloganUtils(this);
            hotelSloganUtils.requestSlogan(40)
                    .setOnClickInfoListener(new HotelSloganUtils.OnClickInfoListener() {

                        @Override
                        public void onInfoClick() {
                            MVTTools.recordClickEvent("hotelDetailPage", "noroomguarantee");
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelDetailsActivity.class.getName());
        super.onResume();

        detailStartTime = System.currentTimeMillis();

        boolean needRefresh;
        // 登录状态有变化或有刷新标记时需要重新加载
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            // In the target environment, a login state that differs from isFirstLoad also forces a
            // reload. Elsewhere only the two global flags do.
            needRefresh = isFirstLoad != User.getInstance().isLogin() || AppConstants.needRefreshAfterLogin || HotelConstants.needRefreshDetails;
        } else {
            needRefresh = AppConstants.needRefreshAfterLogin || HotelConstants.needRefreshDetails;
        }

        // While the static isLoginFlow is true, no reload happens and both refresh flags stay set.
        // The reload then runs on the first resume after the flow ends.
        if (needRefresh && !isLoginFlow) {
            if (userQuan != null) {
                userQuan.resetCouponState();
            }
            if (headerUser != null) {
                headerUser.setNeedRefresh(true);
            }
            refreshWithParams(false);
            AppConstants.needRefreshAfterLogin = false;
            HotelConstants.needRefreshDetails = false;
        }

        // The last-page snapshot, including the global flag, is rewritten on every resume from the
        // current order parameters.
        HotelInfoRequestParam request = new HotelInfoRequestParam();
        request.HotelId = orderSubmitParam.HotelId;
        request.CityID = orderSubmitParam.cityId;
        request.CityName = orderSubmitParam.CityName;
        request.CheckInDate = orderSubmitParam.ArriveDate;
        request.CheckOutDate = orderSubmitParam.LeaveDate;
        LastPageDataEntity lastPageDataEntity = new LastPageDataEntity();
        lastPageDataEntity
                .setPageName(HotelDetailsActivity.class.getSimpleName());
        lastPageDataEntity.setHotelName(orderSubmitParam.HotelName);
        BigDecimal commentScore = orderSubmitParam.commentScore;
        if (commentScore != null) {
            lastPageDataEntity.setCommentScore(String.valueOf(commentScore.doubleValue()));
        }
        lastPageDataEntity.setCommentDes(orderSubmitParam.commentDes);
        lastPageDataEntity.setRefreshParams(request);
        lastPageDataEntity.setGlobal(isGlobalOrGat);
        HotelLastPagePreferencesUtils.saveLastPage(this, lastPageDataEntity);

        // Result code 47, or a missing skipAbout, only clears the stored code. In that case a
        // pending skipAbout resume is not handled on this pass.
        if (lastRequestCode == 47
                || skipAbout == null) {
            lastRequestCode = 0;
        }else if (skipAbout.needResume()) {
            skipAbout.handleResume();
        }

        if (titleAbout != null) {
            titleAbout.onPageResume();
        }

        // isPageVisible starts true and is cleared here, so the page load end is marked only on
        // the first resume.
        if (this.isPageVisible) {
            PerformanceManager.markPageLoadEnd();
            this.isPageVisible = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onTaskError(ElongRequest tag, NetFrameworkError error) {
        // These early returns skip super.onTaskError completely. This covers a missing tag or
        // option and an activity that is finishing.
        if (tag == null) {
            return;
        }
        if (tag.getOption() == null) {
            return;
        }
        
        if (isFinishing()) {
            return;
        }

        // The title alpha is restored only when the failed request is the detail API chosen by the
        // same overseas flag.
        if (tag.getOption().getHusky() == HotelAPIUtils
                .getHotelDetailWithoutProductApi(isOverseas())) {
            resetTitleAlpha();
        }

        // Tag codes: 0 is the detail load, 91 shows a retry toast and 98 is the bottom area. Any
        // other code or a non-Integer tag only reaches super.
        Object requestCode = tag.getOption().getTag();
        if (requestCode != null && requestCode instanceof Integer) {
            switch ((Integer) requestCode) {
                case 0:
                    // isPriceShown becomes true even though the load failed.
                    isPriceShown = true;
                    onDetailRequestFailed();
                    if (headerFilter != null) {
                        headerFilter.onLoadFailed();
                    }
                    break;

                case 91:
                    DialogUtils.showToast(this,"网络请求失败，请重试",true);
                    break;

                case 98:
                    if (bottomBottom != null) {
                        bottomBottom.onRequestFailed();
                    }
                    break;

                default:
                    break;
            }

        }

        // super.onTaskError runs after every handled code as well.
        super.onTaskError(tag, error);
    }

}
