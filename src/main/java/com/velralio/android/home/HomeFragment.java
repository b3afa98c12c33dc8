/*
 * Runs a home screen fragment. On creation it sets up pull-to-refresh, registers local broadcasts,
 * attaches a search child fragment and three ad views, and sends a batch of HTTP requests through
 * requestHttp. Each successful reply comes back to onTaskPost, which switches on the request's
 * HomeApi value. It hands the parsed JSON to a handle method that fills a lazily inflated ViewStub
 * section or writes caches to preferences and files. Some requests chain: the version check leads
 * to the push-activity request, rank info leads to AdvInfos2, and AdvInfos2 leads to the
 * sub-navigation request. The visible and adResumable flags, set from lifecycle callbacks and a
 * tab broadcast, control push handling and top-ad resumption.
 */
package com.velralio.android.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.webview.ElongAdWebview;
import com.velralio.abtest.ABTTools;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.entity.AdViewTypeEnum;
import com.velralio.advertisement.interfaces.IAdBannerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.view.AdCommonView;
import com.velralio.android.home.activity.AdvsActivity;
import com.velralio.android.home.dialogutils.OrderPhoneDialog;
import com.velralio.android.home.engine.FlightEngine;
import com.velralio.android.home.engine.ScenicEngine;
import com.velralio.android.home.entity.AdvPosInfo;
import com.velralio.android.home.entity.ContentResourceResp;
import com.velralio.android.home.entity.GetHomePagePushInfoReq;
import com.velralio.android.home.entity.GetTodayOrderListResp;
import com.velralio.android.home.entity.HomeAdsEntity;
import com.velralio.android.home.entity.HomeAdvsInfo;
import com.velralio.android.home.entity.HomePageMemberInfo;
import com.velralio.android.home.entity.HomePagePushCacheInfo;
import com.velralio.android.home.entity.HomePagePushCacheInfoObject;
import com.velralio.android.home.entity.HotelInfoRequestParam;
import com.velralio.android.home.entity.Info;
import com.velralio.android.home.entity.Page;
import com.velralio.android.home.entity.RecentHotelOrderInfo;
import com.velralio.android.home.entity.RecentOrderInfo;
import com.velralio.android.home.entity.SaleChannelInfo;
import com.velralio.android.home.entity.ScenicCity;
import com.velralio.android.home.entity.TimeSecKillInfo;
import com.velralio.android.home.entity.req.ReqAdsInfo;
import com.velralio.android.home.entity.req.UploadDMPLogReq;
import com.velralio.android.home.entity.resp.BusLineSubNavResp;
import com.velralio.android.home.entity.resp.CommonBannerResp;
import com.velralio.android.home.entity.resp.HotSaleRecommendResp;
import com.velralio.android.home.fragment.HomeOrderFastOperateFragment;
import com.velralio.android.home.fragment.HomeSearchFragment;
import com.velralio.android.home.fragment.dialog.AppUpdateFragment;
import com.velralio.android.home.hotel.entity.LastPageDataEntity;
import com.velralio.android.home.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.android.home.hotel.utils.HotelUtils;
import com.velralio.android.home.ui.FunctionEntryView;
import com.velralio.android.home.ui.HotSaleHotelView;
import com.velralio.android.home.ui.MemberFastEntryView;
import com.velralio.android.home.ui.ScenicHotView;
import com.velralio.android.home.ui.SecKillCountDownFrameLayout;
import com.velralio.android.home.ui.SeckillView;
import com.velralio.android.home.utils.AdPositionIdUtil;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.NetUtils;
import com.velralio.android.home.utils.NetworkConnectChangedReceiver;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.interfaces.HomeGuessYouLikeListener;
import com.velralio.interfaces.IHomeBoutiqueListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.ConstantsUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.velralio.base.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页主页面
 */
@NBSInstrumented
public class HomeFragment extends BaseNetFragment<IResponse<?>> implements IHomeBoutiqueListener, HomeGuessYouLikeListener {

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.main_layout)
    FrameLayout mainLayout;
    @BindView(R.id.order_fast_operate)
    FrameLayout bottomOrderPhone;
    /**
     * Shared host at the bottom of the screen for the login banner, the sale banner, the bottom ad
     * and the last-page toast. Every hide path removes one child and then sets the whole layout
     * GONE.
     */
    @BindView(R.id.banner_layout)
    FrameLayout bottomoBannerLayout;
    /**
     * The five stubs are inflated on demand by the handler that first receives data for them. A
     * ViewStub can be inflated only once, so each handler checks its cached view field for null
     * before calling inflate().
     */
    @BindView(R.id.function_entry_stub)
    ViewStub functionEntryStub;
    @BindView(R.id.member_entry_stub)
    ViewStub memberFastEntryStub;
    @BindView(R.id.hot_sale_hotel_stub)
    ViewStub hotSaleHotelStub;
    @BindView(R.id.scenic_hot_stub)
    ViewStub scenicHotStub;
    @BindView(R.id.seckill_stub)
    ViewStub seckillStub;
    @BindView(R.id.top_adv)
    FrameLayout topAdvsLayout;
    @BindView(R.id.middle_adv_view)
    FrameLayout middleAdvBannerLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Created in initTopAdv, initMiddleAdv and initBottomBannerAd during onActivityCreated. The
     * lifecycle callbacks null-check them because they can run before or without that setup.
     */
    private AdCommonView topAdvView;
    private AdCommonView middleAdvView;
    private AdCommonView bottomBannerAdView;
    /**
     * Views added to bottomoBannerLayout when needed. They are kept in fields so that
     * hideBannerDelayed and animHandler can later remove exactly that child.
     */
    private View lastPageToastView, bottomLoginView, bottomEsView;
    /**
     * hideAnimation is the slide-in started by startSlideIn, and showAnimation is the slide-out
     * started by hideBottomBanner. A non-null value means that animation is pending or running,
     * and it blocks starting another of the same kind until animHandler clears it.
     */
    private Animation hideAnimation, showAnimation;
    private SeckillView seckillView;
    private HomeSearchFragment searchFragment;
    private ScenicHotView scenicHotView;
    private HotSaleHotelView hotSaleHotelView;
    private MemberFastEntryView memberFastEntryView;
    private FunctionEntryView functionEntryView;
    /**
     * Last parsed today-order reply. The fast-operate listener passes its recentOrderInfos back to
     * the order fragment when an order is deleted.
     */
    private GetTodayOrderListResp todayOrderListResp;
    /**
     * Set by handleAdvInfos2 when at least one AppMemberMainArea page arrived. handleBusLineSubNav
     * reads it to choose the function-entry margin.
     */
    boolean hasMemberPages = false;
    /**
     * Main-looper handler whose only job is posting the 5000 ms follow-up refreshes from
     * actionReceiver.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while the connectivity receiver is registered. registerNetworkListener's early
     * return and onDestroy's unregister both depend on this, so the field must be cleared whenever
     * the receiver is unregistered.
     */
    private NetworkConnectChangedReceiver networkReceiver;

    /**
     * The dates are read by onBottomHotelItemClick to build the detail intent. dateFormat is
     * reassigned on every requestAdvInfos2 call for a logged-in user.
     */
    public Calendar checkInDate, checkOutDate;
    public SimpleDateFormat dateFormat;
    /**
     * Set true in onResume and when the tab broadcast selects item 0; set false in onPause and
     * when another tab is selected. onTaskPost ignores push-activity replies while it is false.
     */
    private boolean visible = false;
    /**
     * Starts true so that the first onResume skips resuming the top ad and only clears the flag.
     * Trace: first onResume sees !true, takes the else branch and sets false; every later onResume
     * then calls resumeAd. The tab broadcast for item 0 also clears it after resuming the ad
     * itself.
     */
    private boolean adResumable = true;
    /**
     * RGB_565 stores two bytes per pixel, half of ARGB_8888, and drops alpha. The images are
     * cached in memory and on disk; both bottom banner images use these options.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Message codes drive the toast animation: 100 starts the slide-out five seconds after
     * slide-in began, 101 clears hideAnimation once the slide-in ends, and 102 removes the toast,
     * hides the bottom layout and clears showAnimation once the slide-out ends.
     */
    private Handler animHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 100){
                hideBottomBanner(bottomoBannerLayout, lastPageToastView);
            }else if(msg.what == 101){
                if(hideAnimation!=null) {
                    hideAnimation.cancel();
                    hideAnimation = null;
                }
            }else if(msg.what == 102){
                bottomoBannerLayout.removeView(lastPageToastView);
                bottomoBannerLayout.setVisibility(View.GONE);
                if(showAnimation!=null) {
                    showAnimation.cancel();
                    showAnimation = null;
                }
            }
        }

    };

    /**
     * 快捷操作栏事件监听
     */
    private HomeOrderFastOperateFragment.OnFragmentInteractionListener orderFastOperateListener = new HomeOrderFastOperateFragment.OnFragmentInteractionListener() {
        // Runs when the fast-operate fragment deletes an order. It hands the cached order list and
        // order type back to that fragment, then sends the updateOrderStatus request whose reply
        // lands in handleCancelOrder. If no fragment with the tag exists, nothing is sent.
        @Override
        public void deleteRefreshFastOperatorOrder(RecentHotelOrderInfo currentOrder, int todayOrderType) {
            HomeOrderFastOperateFragment orderFragment = (HomeOrderFastOperateFragment) getFragmentManager().findFragmentByTag("order_fast_operate");
            if (orderFragment != null) {
                orderFragment.setDeleteOrderFastOperateData(todayOrderListResp.recentOrderInfos, todayOrderType);
                updateOrderStatus(currentOrder);
            }
        }

        @Override
        public void refreshFastOperateOrder() {
            requestTodayOrders();
        }
    };

    /**
     * 广播接收者
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Dispatches on the action string of local broadcasts registered in
        // registerBroadcastReceivers. An empty or null action is ignored, and actions without a
        // matching branch fall through with no effect.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("DATA_FROM_TABHOMEACTIVITY")) {
                    // CURRENT_ITEM_KEY 0 means the home tab was selected: the top ad resumes and
                    // the fragment counts as visible. Any other index pauses the top banner and
                    // marks it not visible. The missing-extra default is 0, so a broadcast without
                    // the key behaves as a home selection.
                    int extra = intent.getIntExtra("CURRENT_ITEM_KEY", 0);
                    if (extra == 0) {
                        adResumable = false;
                        topAdvView.resumeAd();
                        visible = true;
                    } else {
                        topAdvView.pauseBanner();
                        visible = false;
                    }
                } else if (action.equals("com.dp.elong.broadcast.action.login")) {
                    // After login the home data is reloaded, and code 1001 removes the login
                    // banner at once, since it is shown only to logged-out users.
                    refreshHomeData(false);
                    hideBannerDelayed(1001, 0);
                } else if (action.equals("com.dp.elong.broadcast.action.logout")) {
                    refreshHomeData(false);
                } else if (action.equals(AppConstants.ORDER_REFRESH_ACTION)) {
                    // Order changes refresh the data now and once more 5000 ms later through the
                    // main-looper handler, so the home data is requested twice for one broadcast.
                    refreshHomeData(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("homeDebug", "fromOrderDelay");
                            refreshHomeData(false);
                        }
                    }, 5000);
                } else if (action.equals("abolish order")) {
                    refreshHomeData(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshHomeData(false);
                        }
                    }, 5000);
                } else if (action.equals("com.velralio.android.hwsearch.jump")) {
                    // The uri extra is parsed and only its path is used to pick a destination. For
                    // example "/trainticket" opens home search with tab value 3. Unknown paths, a
                    // missing extra or a null path do nothing.
                    String input = intent.getStringExtra("uri");
                    Uri uri = null;
                    if (input != null) {
                        uri = Uri.parse(input);
                    }
                    if (uri != null) {
                        String path = uri.getPath();
                        if (path != null) {
                            switch (path) {
                                case "/airticket":
                                    Utils.gotoHomeSearch(2, false, "");
                                    break;
                                case "/trainticket":
                                    Utils.gotoHomeSearch(3, false, "");
                                    break;
                                case "/travelguide":
                                    openLocalGuide();
                                    break;
                                case "/homestay":
                                    openSpecialHouse();
                                    break;
                                case "/scenicticket":
                                    openSpotTicket();
                                    break;
                            }
                        }
                    }
                } else if ("com.velralio.android.home.broadcast.action.search_page_changed_action".equals(action)) {
                    // busType defaults to 1 when absent. Value 4 shows the scenic section, or
                    // requests its data if the stub was never inflated, since
                    // handleHotSaleRecommend inflates it only when data exists. Any other value
                    // hides an existing section.
                    int busType = intent.getIntExtra("busType", 1);
                    if (busType == 4) {
                        if (scenicHotView != null) {
                            scenicHotView.setVisibility(View.VISIBLE);
                        } else {
                            requestHotSaleRecommend();
                        }
                    } else {
                        if (scenicHotView != null) {
                            scenicHotView.setVisibility(View.GONE);
                        }
                    }
                } else if ("com.velralio.android.home.broadcast.action.scenic_city_change".equals(action)) {
                    requestHotSaleRecommend();
                }
            }
        }
    };

    /**
     * 注册网络监听器
     */
    private void registerNetworkListener() {
        // Only one connectivity receiver is kept at a time, so repeated offline resumes do not
        // register duplicates.
        if (networkReceiver != null) {
            return;
        }
        final NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        networkReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        // Connectivity changes are system broadcasts, so this receiver goes on the Activity rather
        // than through LocalBroadcastManager, and must be unregistered on the Activity too.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(receiver, filter);
        // On the first connection the version request runs once, then the receiver removes itself.
        // It clears the field so onDestroy does not try to unregister it a second time.
        receiver.setNetworkCallback(new NetworkConnectChangedReceiver.NetworkCallback() {
            @Override
            public void onConnected() {
                requestVersionInfo();
                // 网络连接成功后，取消网络监听
                getActivity().unregisterReceiver(receiver);
                networkReceiver = null;
            }
        });

    }

    /**
     * 注册广播接收者
     */
    private void registerBroadcastReceivers() {
        // All home broadcasts share one IntentFilter and are delivered through
        // LocalBroadcastManager to actionReceiver. onDestroy unregisters the receiver again.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DATA_FROM_TABHOMEACTIVITY");
        // 刷新广播
        filter.addAction("com.dp.elong.broadcast.action.login");
        filter.addAction("com.dp.elong.broadcast.action.logout");
        filter.addAction(AppConstants.ORDER_REFRESH_ACTION);
        filter.addAction("abolish order");
        filter.addAction("com.velralio.android.home.GUESS_LIKE_AUTO_SCROLL");
        filter.addAction("com.velralio.android.hwsearch.jump");
        filter.addAction("com.velralio.android.home.broadcast.action.search_page_changed_action");
        filter.addAction("com.velralio.android.home.broadcast.action.scenic_city_change");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    /**
     * 当网络可用时，加载数据
     */
    private void loadOnNetworkReady() {
        // Called from every onResume, so with a connection the version check, and through it the
        // push request, repeats on each resume. Without a connection the work waits for the first
        // connectivity callback.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            registerNetworkListener();
        } else {
            requestVersionInfo();
        }

    }

    /**
     * 请求当天订单
     */
    private void requestTodayOrders() {
        // Logged-out users get no order request, and any existing fast-operate fragment is
        // removed, so a logout also clears the order bar on the next refresh.
        if (!User.getInstance().isLogin()) {
            hideOrderFastOperate();
            return;
        }
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, HomeApi.getTodayOrderListV2, StringResponse.class, false);
    }

    private void requestOrderPhone() {
        try {
            RequestOption requestOption = new RequestOption();
            // Fixed body fields select the content resource. The "orderPhone" tag lets onTaskPost
            // route this contentResource reply to handleOrderPhone.
            JSONObject param = new JSONObject();
            param.put("productLine", "Iphone");
            param.put("channel", "MyElong");
            param.put("page", "HomePage");
            param.put("positionId", "HotlineLayer");
            requestOption.setJsonParam(param);
            requestOption.setTag("orderPhone");
            requestHttp(requestOption, HomeApi.contentResource, StringResponse.class, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求首页推送
     */
    private void requestHomePagePush() {
        // The saved search city id is preferred. When none is saved, the default is the id derived
        // from the located city name. If both come out empty, the fixed id "0101" is sent so the
        // request always carries a city.
        String city = getActivity().getSharedPreferences("new_hotel_search_city", Context.MODE_PRIVATE).getString("hotelsearch_general_cityid",
                com.dp.android.elong.Utils.retriveCityId(getActivity(), BDLocationManager.getInstance().getCity()));
        if (city.isEmpty()) {
            city = "0101";
        }
        GetHomePagePushInfoReq request = new GetHomePagePushInfoReq();
        // Previously shown push activities are sent with the request; with no cache, or an
        // unreadable cache, null is sent.
        request.setCacheInfos(getCachedPushInfo() == null ? null : getCachedPushInfo().homePagePushCacheInfoList);
        request.setCustomerAttribute(User.getInstance().getCustomerAttribute());
        request.setSearchCity(city);
        requestHttp(request, HomeApi.getHomePagePushInfo, StringResponse.class);
    }

    /**
     * 请求销售渠道配置
     */
    private void requestSaleChannelConfig() {
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, HomeApi.getSaleChannelConfig, StringResponse.class, false);
    }

    /**
     * 请求热门推荐数据
     */
    private void requestHotSaleRecommend() {
        // The selected scenic city is used, falling back to ScenicEngine's default city when none
        // was chosen.
        ScenicCity city = ScenicEngine.loadSelectCity();
        if (city == null) {
            city = ScenicEngine.createDefaultCity();
        }
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        requestOption.setJsonParam(param);
        param.put("cityId", city.selectCityId);
        requestHttp(requestOption, HomeApi.getHotSaleRecommend, StringResponse.class, false);
    }

    /**
     * 请求首页秒杀相关活动好信息
     */
    private void requestActivityBanner() {
        // Also called when a seckill countdown finishes, through seckillListener, so the seckill
        // data reloads after each countdown.
        requestHttp(new RequestOption(), HomeApi.activityBanner, StringResponse.class, false);
    }

    /**
     * 请求公共Banner
     */
    private void requestCommonBanner() {
        requestHttp(new RequestOption(), HomeApi.getCommonBanner, StringResponse.class);
    }

    /**
     * 请求位于搜索卡片底部一栏的相关配置
     */
    private void requestBusLineSubNav() {
        System.currentTimeMillis();
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, HomeApi.getBusLineSubNav, StringResponse.class, false);
    }

    /**
     * 上报广告imeil位置信息
     */
    private void uploadDmpLog() {
        // The device IMEI is used as the user id for this upload.
        UploadDMPLogReq request = new UploadDMPLogReq();
        request.setUserId(DeviceInfoUtil.getImei(getActivity()));
        String city = BDLocationManager.getInstance().getCity();
        String cityId = "";
        String geoType = "";
        // A located city sends geoType "0" with the city name as cityId. No city sends geoType
        // "-1" and an empty cityId.
        if (city == null || city.equals("")) {
            geoType = "-1";
        } else {
            geoType = "0";
            cityId = city;
        }
        request.setParamsData(geoType, cityId);
        requestHttp(request, HomeApi.uploadDMPLog, StringResponse.class);
    }

    /**
     * 请求用户信息相关的东西
     */
    private void requestUserRankInfo() {
        RequestOption requestOption = new RequestOption();
        JSONObject originBody = new JSONObject();
        originBody.put("businessType", 1);
        // The proxy field is added only when the user object has a proxy message. businessType is
        // always 1.
        if (null != User.getInstance().getProxyMsg()) {
            originBody.put("proxy", User.getInstance().getProxyMsg());
        }
        requestOption.setJsonParam(originBody);
        // A successful reply is stored on User and then triggers requestAdvInfos2, so AdvInfos2
        // follows rank info in this path.
        requestHttp(requestOption, HomeApi.UserRankInfo, StringResponse.class, false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The order is deliberate. The expired push cache is pruned before any push request can
        // read it. Receivers are registered and the search fragment attached before data arrives.
        // The ad views are built before handleCommonBanner can use bottomBannerAdView.
        cleanExpiredAdvsCache();
        registerBroadcastReceivers();
        initSearchFragment();
        FlightEngine.requestFlightConfig();
        requestActivityBanner();
        refreshHomeData(true);
        //顶部广告位
        initTopAdv();
        //金刚区下广告位
        initMiddleAdv();
        initBottomBannerAd();
        requestSaleChannelConfig();
        uploadDmpLog();
        requestCommonBanner();
        requestTabConfig();
        // 400下单导流 页面浮层
        if (ABTTools.Result.A == ABTTools.getAbtResult("20200220_400book")) {
            requestOrderPhone();
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The listener covers pull-to-refresh plus logging hooks. The refresh header is closed by
        // finishRefresh in onTaskPost, onTaskError, onTaskCancel and onTaskTimeoutMessage, so it
        // closes on the first of the refresh's requests to finish.
        refresh_layout.setOnMultiListener(new SimpleMultiListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // A pull-to-refresh reloads home data, logs the pull, broadcasts
                        // REFRESH_UNTRIPE to the notification tab, reloads both banner ads and
                        // re-requests the sub-navigation, seckill and sale-channel data. Any
                        // exception is caught so one failing step cannot break the gesture.
                        try {
                            refreshHomeData(false);
                            MVTTools.setCH("home");
                            MVTTools.setIF("10000");
                            MVTTools.recordClickEvent("homePage", "pulldown");
                            //通知公共通知tab刷新
                            Intent refreshUntrip = new Intent("com.velralio.android.home.REFRESH_UNTRIPE");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(refreshUntrip);
                            if (topAdvView != null) {
                                topAdvView.reloadAd();
                            }
                            if (middleAdvView != null) {
                                middleAdvView.reloadAd();
                            }
                            // 金刚区
                            requestBusLineSubNav();
                            //秒杀活动
                            requestActivityBanner();
                            //热门推荐话题
                            requestSaleChannelConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                    }

                    @Override
                    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                        // Only logs state changes; the PullDownToRefresh branch has no body.
                        if (oldState == RefreshState.TwoLevel) {
                            Log.d("HomeFragment", "关闭二楼");
                        }

                        if (oldState == RefreshState.None) {
                            if (newState == RefreshState.PullDownToRefresh) {
                            }
                        }

                        Log.d("HomeFragment", "oldState = " + oldState + "," + "newState = " + newState);
                    }

                    @Override
                    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                        Log.d("HomeFragment", "onHeaderMoving--->offset = " + offset);
                    }
                }
        );

    }

    private void initMiddleAdv() {
        // The middle banner starts hidden in effect: onShow makes its container VISIBLE and
        // onError sets it GONE.
        middleAdvView = new AdCommonView(getActivity(), "", "697wwgx5krwxi", AdViewTypeEnum.AD_TYPE_4_BANNER);
        middleAdvView.setMargins(HomeConUtils.dpToPx(getActivity(), 8.0F), HomeConUtils.dpToPx(getActivity(), 8.0F), HomeConUtils.dpToPx(getActivity(), 8.0F), HomeConUtils.dpToPx(getActivity(), 8.0F));
        middleAdvView.setRadius(HomeConUtils.dpToPx(getActivity(), 8.0F));
        middleAdvView.setBgColor(getResources().getColor(R.color.hp_white));
        middleAdvView.setAdListener(new IAdListener() {
            @Override
            public void onClick(AdEntity adEntity) {
                MVTTools.setCH("bannerMiddle");
                MVTTools.recordClickEvent("homePage", "bannerMiddle");
            }

            @Override
            public void onShow(AdEntity adEntity) {
                middleAdvBannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                middleAdvBannerLayout.setVisibility(View.GONE);
            }
        });
        // Width is the screen width minus 16 dp, and height is a quarter of that. Example: 1080 px
        // wide, with 16 dp equal to 48 px, gives 1032 × 258.
        middleAdvView.setWidthAndHeight(getAdWidth(), getAdWidth() / 4);
        if (middleAdvView.getShowView() != null) {
            middleAdvBannerLayout.addView(middleAdvView.getShowView());
            middleAdvView.refreshAd();
        }
    }

    /**
     * 初始化顶部广告
     */
    private void initTopAdv() {
        // The position id comes from AdPositionIdUtil for this activity, and the indicator sits 20
        // from the bottom.
        topAdvView = new AdCommonView(getActivity(), "", AdPositionIdUtil.getAdPositionId(getActivity()), AdViewTypeEnum.AD_TYPE_4_BANNER);
        topAdvView.setIndicatorFromBottom(20);
        // 设置广告监听
        topAdvView.setAdListener(new IAdBannerListener() {
            @Override
            public void onBannerClick(AdEntity adEntity, int jumpType) {
                // Builds a "click" list holding one AdvPosInfo with the jump type as text and the
                // ad id, wrapped under "etinf" for the info event.
                String advUrl = adEntity.adUrl;

                Map<String, List<AdvPosInfo>> clickMaps = new HashMap<>();
                List<AdvPosInfo> positionAdvertisementIds = new ArrayList<>();
                positionAdvertisementIds.add(new AdvPosInfo(jumpType + "", adEntity.advertisementId));
                clickMaps.put("click", positionAdvertisementIds);
                InfoEvent info = new InfoEvent();
                info.put("etinf", clickMaps);

                // The current IF and OF are saved so that an "if" override from the ad URL applies
                // only to the events recorded below. Both are restored afterwards.
                String validData = MVTTools.getIF();
                String ofData = MVTTools.getOF();

                // Only URLs starting with "gotourl:" are parsed. A non-empty "if" query value
                // replaces IF temporarily, and a parse failure is only logged.
                if (!TextUtils.isEmpty(advUrl) && advUrl.startsWith("gotourl:")) {
                    try {
                        HashMap<String, String> params = parseUrlParams(advUrl);
                        if (!TextUtils.isEmpty(params.get("if"))) {
                            MVTTools.setIF(params.get("if"));
                        }
                    } catch (Exception e) {
                        Log.e("top_adv", e.toString());
                    }
                }

                MVTTools.recordInfoEvent("homePage", "adbanner", info);
                MVTTools.setCH("adbanner");
                MVTTools.recordClickEvent("homePage", "adbanner");

                MVTTools.setIF(validData);
                MVTTools.setOF(ofData);

                // A second event records the ad's ind, the position and the ad id. The
                // background-colour broadcast then follows the clicked ad.
                JSONObject jo = new JSONObject();
                jo.put("ind", adEntity.ind);
                jo.put("position", jumpType);
                jo.put("idlist", adEntity.advertisementId);
                InfoEvent event = new InfoEvent();
                event.put("etinf", jo);
                MVTTools.recordInfoEvent("homePage", "adbanner-click", event);
                sendAdBgChanged(adEntity);
            }

            @Override
            public void onShow(AdEntity adEntity) {
                // Each displayed ad records a show event and broadcasts its background colour, so
                // listeners can follow the banner as it changes.
                JSONObject jo = new JSONObject();
                jo.put("ind", adEntity.ind);
                jo.put("idlist", adEntity.advertisementId);
                InfoEvent event = new InfoEvent();
                event.put("etinf", jo);
                MVTTools.recordInfoEvent("homePage", "adbanner-show", event);
                sendAdBgChanged(adEntity);
            }

            @Override
            public void onError() {
            }

        });

        // When getShowView returns null nothing is attached and no ad load is started.
        if (topAdvView.getShowView() != null) {
            topAdvsLayout.addView(topAdvView.getShowView());
            topAdvView.refreshAd();
        }
    }

    /**
     * 请求首页Tab配置
     */
    private void requestTabConfig() {
        // Uses the same selected-or-default scenic city as requestHotSaleRecommend.
        // handleTabConfig saves the reply through ScenicEngine.
        ScenicCity city = ScenicEngine.loadSelectCity();
        if (city == null) {
            city = ScenicEngine.createDefaultCity();
        }
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        requestOption.setJsonParam(param);
        param.put("cityId", city.selectCityId);
        requestHttp(requestOption, HomeApi.getTabConfig, StringResponse.class, false);
    }

    /**
     * 请求版本信息
     */
    private void requestVersionInfo() {
        RequestOption requestOption = new RequestOption();
        // appId is added to the body only when the package name differs from the one in the check.
        // Otherwise the request goes out with an empty option.
        if (!"com.dp.android.elong".equals(AppInfoUtil.getPackageName2(getActivity()))) {
            JSONObject jsonO = new JSONObject();
            jsonO.put("appId", ConstantsUtils.getAppId());
            requestOption.setJsonParam(jsonO);
        }
        requestHttp(requestOption, HomeApi.getVersionInfo, StringResponse.class, false);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.hp_index_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initEvent runs before initData so that the refresh listener exists before the first
        // requests and their finishRefresh calls happen.
        listenOnActivityResult(10000);
        //初始化事件
        initEvent();
        //初始化数据
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the member and hot-sale views, but only once those
        // stubs have been inflated.
        if (memberFastEntryView != null) {
            memberFastEntryView.onActivityResult(requestCode, resultCode);
        }
        if (hotSaleHotelView != null) {
            hotSaleHotelView.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public void onBottomHasMoreClick() {

    }

    @Override
    public void onBottomHotelItemClick(String hotelId) {
        // Formats both dates as yyyy-MM-dd and opens hotel details through RouteCenter. Any
        // exception, including one from a null date field, is caught and logged, and no activity
        // is started.
        try {
            SimpleDateFormat format = HomeConUtils.getDateFormat("yyyy-MM-dd");
            Intent intent = RouteCenter.buildIntent(getActivity(), RouteConfig.GlobalHotelRestructDetailsActivity.getPackageName(), RouteConfig.GlobalHotelRestructDetailsActivity.getAction());
            intent.putExtra("hotelId", hotelId);
            intent.putExtra("checkInDate", format.format(checkInDate.getTime()));
            intent.putExtra("checkOutDate", format.format(checkOutDate.getTime()));
            intent.putExtra("isFromH5IHotel", true);
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("RevisionHomeActivity", e.toString());
        }
    }

    @Override
    public void onCheckInOutDateChange(Calendar checkInDate, Calendar checkOutDate) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Instrumentation hooks bracket the base-class view creation; the view itself comes from
        // the superclass.
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeFragment.class.getName(),"com.velralio.android.home.HomeFragment",container);


        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeFragment.class.getName(),"com.velralio.android.home.HomeFragment");
        return view;

    }

    @Override
    public void onDestroy() {
        // Unregisters the local receiver. It also unregisters the connectivity receiver if it was
        // still waiting, which avoids leaking it on the Activity.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
        }
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 切换页面或者其它
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.logInfo("launch revision onHiddenChanged " + System.currentTimeMillis());
        // parentView null means the view was never created, so none of the refresh work applies.
        // On becoming shown, the sub-navigation, search state, today's orders (when logged in) and
        // the hot-sale show event are all refreshed.
        if (parentView == null) {
            return;
        }
        if (!isHidden()) {
            MVTTools.setCH("home");
            MVTTools.setIF("10000");
            requestBusLineSubNav();
            if (searchFragment != null) {
                searchFragment.onReshow();
            }
            if (User.getInstance().isLogin()) {
                requestTodayOrders();
            }

            if (hotSaleHotelView != null) {
                hotSaleHotelView.setShowMvt();
            }
        }
    }

    @Override
    public void onGlobalCityChange(String cityName) {

    }

    @Override
    public void onGlobalDateChange(Calendar checkInDate, Calendar checkOutDate) {

    }

    @Override
    public void onPause() {
        // Pausing stops both banners and the seckill carousel and marks the fragment not visible.
        // Push replies that arrive after this point are dropped in onTaskPost.
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeFragment.class.getName(),this);
        super.onPause();
        visible = false;
        if (topAdvView != null) {
            topAdvView.pauseBanner();
        }

        if (middleAdvView != null) {
            middleAdvView.pauseBanner();
        }
        if (seckillView != null) {
            seckillView.stopBanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (searchFragment != null) {
            searchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeFragment.class.getName(),"com.velralio.android.home.HomeFragment");

        super.onResume();

        // Starts the version check, or waits for a network connection first. This makes the
        // version-then-push chain run on each resume.
        loadOnNetworkReady();

        Log.d("HomeFragment", "onResume()----->RefreshState = " + refresh_layout.getState());
        visible = true;
        if (!isHidden()) {
            if (searchFragment != null) {
                searchFragment.onReshow();
            }
            if (User.getInstance().isLogin()) {
                requestTodayOrders();
            }
        }

        if (seckillView != null) {
            seckillView.startBanner();
        }
        // Skips resuming the top ad on the first resume after creation, then resumes it every time
        // after; see adResumable.
        if (topAdvView != null && !adResumable) {
            topAdvView.resumeAd();
        } else {
            adResumable = false;
        }
        if (middleAdvView != null) {
            middleAdvView.resumeAd();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(HomeFragment.class.getName(),"com.velralio.android.home.HomeFragment");


    }

    @Override
    public void onGlobalCityChangeGuess(String cityName) {

    }

    @Override
    public void onGlobalDateChangeGuess(Calendar checkInDate, Calendar checkOutDate) {

    }

    @Override
    public void onSearchTabChangeGuess(int index) {

    }

    @Override
    public void onSelectedCityChangeGuess(String keywords, String id) {

    }

    @Override
    public void onBottomHotelItemClickGuess(String hotelId) {

    }

    @Override
    public void onBottomHasMoreClickGuess() {

    }


    @Override
    public void onCheckInOutDateChangeGuess(Calendar checkInDate, Calendar checkOutDate) {

    }

    @Override
    public void onSelectedCityChange(String id) {

    }

    @Override
    public void onSearchTabChange(int index) {

    }

    @Override
    protected void onTabRestart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HomeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HomeFragment.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HomeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HomeFragment.class.getName(),"com.velralio.android.home.HomeFragment",this);
        super.onStart();
        // Sub-navigation is requested on every start, in addition to the requests from
        // onHiddenChanged, pull-to-refresh and handleAdvInfos2.
        requestBusLineSubNav();
        NBSFragmentSession.fragmentStartEnd(HomeFragment.class.getName(),"com.velralio.android.home.HomeFragment");

    }

    @Override
    public void onTaskCancel(ElongRequest elongRequest) {
        super.onTaskCancel(elongRequest);
        // A cancelled request must still close the refresh header, or it would stay open.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
        super.onTaskError(elongRequest, netFrameworkError);
        // An AdvInfos2 failure is logged with status 8. A version-check failure still requests the
        // push activities, so pushes do not depend on the version reply.
        if ((HomeApi) elongRequest.getOption().getHusky() == HomeApi.AdvInfos2) {
            recordBannerEvent(-2, 8, "appshouldshow");
        } else if (HomeApi.getVersionInfo == elongRequest.getOption().getHusky()) {
            requestHomePagePush();
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        super.onTaskPost(elongRequest, iResponse);
        // The header closes on any successful reply, before the body is parsed.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
        JSONObject responseObj = null;
        try {
            // The body is parsed with fastjson and cast to JSONObject. A parse error is logged and
            // the reply dropped, and a null result ends handling too.
            responseObj = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
        } catch (JSONException e) {
            LogWriter.logError("HomeFragment", "", e);
            return;
        }
        if (responseObj == null) {
            return;
        }
        // getBooleanValue returns false when "IsError" is missing. Only the today-order and
        // common-banner branches check this flag here; the other branches check it inside their
        // handlers or not at all.
        boolean isError = responseObj.getBooleanValue("IsError");
        HomeApi api = (HomeApi) elongRequest.getOption().getHusky();
        switch (api) {
            // The raw AdvInfos reply is broadcast to local listeners and then written to the file
            // caches by saveAdvsResponse.
            case AdvInfos: //请求启动图
                Intent advs = new Intent("com.velralio.android.home.advinfos");
                advs.putExtra("advInfos", responseObj);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(advs);
                saveAdvsResponse(responseObj);
                break;
            case AdvInfos2: //客户端综合获取首页信息接口
                handleAdvInfos2(responseObj);
                break;
            case UserRankInfo: //用户成长等级
                // Rank info is stored, and AdvInfos2 is requested, only when checkNetworkResponse
                // accepts the reply.
                if (checkNetworkResponse(responseObj)) {
                    User.getInstance().setUserRankInfo(responseObj);
                    requestAdvInfos2();
                }
                break;
            case getTodayOrderListV2: //获取即将出行和刚刚完成的订单
                if (isError) {
                    return;
                }
                handleTodayOrders(responseObj);
                break;
            case uploadDMPLog:
                Log.v("hd", "uploadDMPLog----" + responseObj.toJSONString());
                break;
            case getHomePagePushInfo:
                // Push replies are shown only while the fragment counts as visible, so a reply
                // arriving after onPause is discarded rather than opening a layer.
                if (visible) {
                    handlePushInfo(responseObj);
                }
                break;
            case getBusLineSubNav:
                handleBusLineSubNav(responseObj);
                break;
            case getSaleChannelConfig:
                handleSaleChannel(responseObj);
                break;
            case activityBanner:
                handleSecKillResponse(responseObj);
                break;
            case getCommonBanner:
                if (isError) {
                    return;
                }
                handleCommonBanner(responseObj);
                break;
            case getVersionInfo:
                handleVersionInfo(responseObj);
                break;
            case contentResource:
                // contentResource may serve several callers; only the tag set in requestOrderPhone
                // is handled here.
                if ("orderPhone".equals((String) elongRequest.getOption().getTag())) {
                    handleOrderPhone(responseObj.toString());
                }
                break;
            case getHotSaleRecommend:
                String hotSaleRecommend = responseObj.toJSONString();
                handleHotSaleRecommend(hotSaleRecommend);
                break;
            case getTabConfig:
                handleTabConfig(responseObj);
                break;
            case updateOrderStatus: //取消订单
                handleCancelOrder(responseObj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        super.onTaskTimeoutMessage(elongRequest);
        // A timeout of the AdvInfos2 request is logged with status 7 instead of the error path's
        // 8.
        if ((HomeApi) elongRequest.getOption().getHusky() == HomeApi.AdvInfos2) {
            recordBannerEvent(-2, 7, "appshouldshow");
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @OnClick(R.id.layout_search_others)
    public void onViewClick(View view) {
        // Returns early when isWindowLocked() is true. Only a view whose id is tv_feedback leads
        // to the feedback route.
        if (isWindowLocked()) return;
        int i = view.getId();
        if (i == R.id.tv_feedback) {
            RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongFeedback.getRoutePath());// 跳转意见反馈
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The event payload stores the tcid and type as a JSON string under "etinf".
     */
    private void recordTcidShow(String id) {
        JSONObject jo = new JSONObject();
        jo.put("tcid", id);
        jo.put("tctype", "h5");
        InfoEvent ie = new InfoEvent();
        ie.put("etinf", jo.toJSONString());
        MVTTools.recordInfoEvent("homepage", "show-tanceng", ie);
    }

    /**
     * 清楚过期的缓存
     */
    private void cleanExpiredAdvsCache() {
        // Prunes the push cache at most once per stamp period. The first run only stores a stamp.
        // On later runs, when CalendarUtils.getDayOfYearDiff reports more than 7 days since the
        // stamp, every cached activity whose frequency type is not 1 is removed. The cache is then
        // saved and the stamp renewed.
        SimpleDateFormat format = HomeConUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = getCleanAdvsCacheTime();
        if (calendar != null) {
            int dayOfYearDiff = CalendarUtils.getDayOfYearDiff(calendar, CalendarUtils.getNow());
            if (dayOfYearDiff > 7) {
                HomePagePushCacheInfoObject old = getCachedPushInfo();
                if (old != null && !HomeConUtils.isListEmpty(old.homePagePushCacheInfoList)) {
                    List<HomePagePushCacheInfo> list = old.homePagePushCacheInfoList;
                    // Iterating from the end keeps the indices still to be visited valid while
                    // entries are removed.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        HomePagePushCacheInfo info = list.get(i);
                        if (info.getFrequencyType() != 1) {
                            list.remove(info);
                        }
                    }
                    old.homePagePushCacheInfoList = list;
                    PreferencesUtil.putString("homeAdvsInfoListNew", JSON.toJSONString(old));
                }
                PreferencesUtil.putString("cleanAdvsCacheTime", format.format(CalendarUtils.getNow().getTime()));
            }
        } else {
            PreferencesUtil.putString("cleanAdvsCacheTime", format.format(CalendarUtils.getNow().getTime()));
        }
    }

    /**
     * 请求启动图
     */
    private void requestAdvInfos() {
        // Builds the AdvInfos request from device model, screen size, location and a toggling
        // personaltraitType. The reply is broadcast and cached in onTaskPost.
        ReqAdsInfo reqAdsInfo = new ReqAdsInfo();
        // 获取手机型号
        String model = Build.MODEL;
        reqAdsInfo.setPhoneType(model);
        // 获取屏幕分辨率
        int screenWidth = com.velralio.android.home.utils.Utils.getScreenWidth(getActivity());
        int screenHeight = com.velralio.android.home.utils.Utils.getScreenHeight(getActivity());
        // The dimension is sent as width*height in pixels, for example "1080*2340".
        reqAdsInfo.setDimension(screenWidth + "*" + screenHeight);
        // With live location, the cached coordinates are sent only when a location object exists.
        // City name and id are each sent only when non-empty.
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            if (BDLocationManager.getInstance().getLocation() != null) {
                reqAdsInfo.setLatitude(BDLocationManager.getInstance().getCachedLatitude());
                reqAdsInfo.setLongtitude(BDLocationManager.getInstance().getCachedLongitude());
            }
            String city = BDLocationManager.getInstance().getCity();
            String cityId = com.dp.android.elong.Utils.retriveCityId(getActivity(), city);
            if (!TextUtils.isEmpty(city)) {
                reqAdsInfo.setCity(city);
            }
            if (!TextUtils.isEmpty(cityId)) {
                reqAdsInfo.setCityID(cityId);
            }
        } else {
            SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("loccache", Activity.MODE_PRIVATE);
            if (sp != null) {
                // Without live location, the values stored in "loccache" are used. Coordinates are
                // stored as floats, and a 0 in either one counts as missing, so both must be
                // non-zero to be sent.
                double latitude = sp.getFloat("latitude", 0);
                double longitude = sp.getFloat("longitude", 0);
                String city = sp.getString("city", "");
                if (latitude != 0 && longitude != 0) {
                    reqAdsInfo.setLatitude(latitude);
                    reqAdsInfo.setLongtitude(longitude);
                }
                String cityId = com.dp.android.elong.Utils.retriveCityId(getActivity(), city);
                if (!TextUtils.isEmpty(city)) {
                    reqAdsInfo.setCity(city);
                }
                if (!TextUtils.isEmpty(cityId)) {
                    reqAdsInfo.setCityID(cityId);
                }
            }
        }

        // The stored value flips on each call: absent (-1) becomes 1, 1 becomes 2 and 2 becomes 1.
        // Any other non-negative value is kept and stored again. With no activity, 1 is sent.
        int personaltraitType = 1;
        if (getActivity() != null) {
            SharedPreferences localDataSP = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
            personaltraitType = localDataSP.getInt("personaltraitType", -1);
            if (personaltraitType >= 0) {
                if (personaltraitType == 1) {
                    personaltraitType = 2;
                } else if (personaltraitType == 2) {
                    personaltraitType = 1;
                }
            } else {
                personaltraitType = 1;
            }
            // commit() writes synchronously, so the next call reads the flipped value.
            localDataSP.edit().putInt("personaltraitType", personaltraitType).commit();
        }


        reqAdsInfo.setPersonaltraitType(personaltraitType);
        reqAdsInfo.setNeedCityHeadPic(true);
        requestHttp(reqAdsInfo, HomeApi.AdvInfos, StringResponse.class);
    }

    /**
     * 请求启动图 客户端综合获取首页信息接口
     */
    private void requestAdvInfos2() {
        // Builds the combined home-info request. Compared with requestAdvInfos it adds the
        // new-member gift show count and, for logged-in users, their level and registration date.
        ReqAdsInfo reqAdsInfo = new ReqAdsInfo();
        // 获取手机型号
        String model = Build.MODEL;
        reqAdsInfo.setPhoneType(model);
        // 获取屏幕分辨率
        int screenWidth = com.velralio.android.home.utils.Utils.getScreenWidth(getActivity());
        int screenHeight = com.velralio.android.home.utils.Utils.getScreenHeight(getActivity());
        reqAdsInfo.setDimension(screenWidth + "*" + screenHeight);
        if (null != getActivity()) {
            // The count comes from the saved "indexPopLayer" info when one exists.
            HomeAdvsInfo rest = HomeAdvsInfo.getSavedHomeAdvsInfo(getActivity(), "indexPopLayer");
            if (rest != null) {
                reqAdsInfo.setNewMemberGiftShowCount(rest.getCount());
            }
        }
        // Member info is only sent for logged-in users. A missing registration date, or one that
        // fails to format, is sent as an empty string.
        if (User.getInstance().isLogin()) {
            HomePageMemberInfo info = new HomePageMemberInfo();
            info.setLevel(User.getInstance().getNewMemelevel());
            dateFormat = HomeConUtils.getDateFormat("yyyy-MM-dd");
            if (User.getInstance().getRegisterDate() != null) {
                try {
                    info.setRegisterDate(dateFormat.format(User.getInstance().getRegisterDate()));
                } catch (JSONException e) {
                    info.setRegisterDate("");
                }
            } else {
                info.setRegisterDate("");
            }
            reqAdsInfo.setHomePageMemberInfo(info);
        }
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            if (BDLocationManager.getInstance().getLocation() != null) {
                reqAdsInfo.setLatitude(BDLocationManager.getInstance().getCachedLatitude());
                reqAdsInfo.setLongtitude(BDLocationManager.getInstance().getCachedLongitude());
            }
            String city = BDLocationManager.getInstance().getCity();
            String cityId = com.dp.android.elong.Utils.retriveCityId(getActivity(), city);
            if (!TextUtils.isEmpty(city)) {
                reqAdsInfo.setCity(city);
            }
            if (!TextUtils.isEmpty(cityId)) {
                reqAdsInfo.setCityID(cityId);
            }
        } else {
            SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("loccache", Activity.MODE_PRIVATE);
            if (sp != null) {
                double latitude = sp.getFloat("latitude", 0);
                double longitude = sp.getFloat("longitude", 0);
                String city = sp.getString("city", "");
                if (latitude != 0 && longitude != 0) {
                    reqAdsInfo.setLatitude(latitude);
                    reqAdsInfo.setLongtitude(longitude);
                }
                String cityId = com.dp.android.elong.Utils.retriveCityId(getActivity(), city);
                if (!TextUtils.isEmpty(city)) {
                    reqAdsInfo.setCity(city);
                }
                if (!TextUtils.isEmpty(cityId)) {
                    reqAdsInfo.setCityID(cityId);
                }
            }
        }

        // This flips the same "personaltraitType" key as requestAdvInfos. When refreshHomeData
        // calls both, the two requests carry opposite values, for example 2 and then 1.
        int personaltraitType = 1;
        if (getActivity() != null) {
            SharedPreferences localDataSP = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
            personaltraitType = localDataSP.getInt("personaltraitType", -1);
            if (personaltraitType >= 0) {
                if (personaltraitType == 1) {
                    personaltraitType = 2;
                } else if (personaltraitType == 2) {
                    personaltraitType = 1;
                }
            } else {
                personaltraitType = 1;
            }
            localDataSP.edit().putInt("personaltraitType", personaltraitType).commit();
        }


        reqAdsInfo.setPersonaltraitType(personaltraitType);
        requestHttp(reqAdsInfo, HomeApi.AdvInfos2, StringResponse.class);
    }

    /**
     * 获取广告条宽度
     *
     * @return
     */
    private int getAdWidth() {
        // Example: 1080 px minus 16 dp (48 px at density 3) gives 1032 px.
        return getResources().getDisplayMetrics().widthPixels - HomeConUtils.dpToPx(getActivity(), 16.0F);
    }

    /**
     * 处理Tab配置相关数据
     *
     * @param responseObj
     */
    private void handleTabConfig(JSONObject responseObj) {
        // Error replies are ignored; a valid reply is saved whole as JSON through ScenicEngine.
        if (responseObj == null) {
            return;
        }
        boolean isError = responseObj.getBooleanValue("IsError");
        if (isError) {
            return;
        }
        String json = JSON.toJSONString(responseObj);
        ScenicEngine.saveConfigInfo(json);
    }

    /**
     * 处理时间秒杀数据
     *
     * @param responseObj
     */
    private void handleSecKillResponse(JSONObject responseObj) {
        // Parses the seckill data, inflates its stub on first use and passes seckillListener, so a
        // finished countdown requests fresh data. Parse or inflation failures are logged.
        boolean isError = responseObj.getBooleanValue("IsError");
        if (isError) {
            return;
        }
        try {
            TimeSecKillInfo entity = JSON.parseObject(responseObj.toJSONString(), TimeSecKillInfo.class);
            if (seckillView == null) {
                seckillView = (SeckillView) seckillStub.inflate().findViewById(R.id.sv_seckill);
            }
            seckillView.setData(entity, seckillListener);
        } catch (Exception e) {
            LogWriter.logException("HomeFragment", -2, e);
        }
    }

    /**
     * 处理版本信息
     *
     * @param responseObj
     */
    private void handleVersionInfo(JSONObject responseObj) {
        // Decides whether to show the update dialog. The push request runs afterwards unless the
        // dialog was shown, including after an exception.
        boolean isRequestPush = true;
        String version = responseObj.getString("CurrentVersion");
        try {
            if (!StringUtils.isEmpty(version)) {
                boolean isCompulsoryUpgrade;
                // A non-empty "closableAppVersion" is read as a boolean. An absent or empty value
                // sets isCompulsoryUpgrade to true.
                if (!StringUtils.isEmpty(responseObj.getString("closableAppVersion"))) {
                    isCompulsoryUpgrade = responseObj.getBooleanValue("closableAppVersion");
                } else {
                    isCompulsoryUpgrade = true;
                }

                int lversion = BaseAppInfoUtil.getVersionCode();
                // The server version becomes a number by dropping dots: "10.2.1" becomes 1021. A
                // non-numeric version throws, and the exception is caught below.
                int dversion = Integer.parseInt(version.replace(".", ""));
                // VERSIONS_UPDATE == 0 不考虑小版本升级方式
                int updateMode = PreferencesUtil.getInt2("VERSIONS_UPDATE", 0);
                int localversion;
                int deviceversion;
                // Mode 0 compares full numbers. Mode 1 compares with the last digit dropped, so
                // 1021 against a local 1020 gives 102 vs 102 and no prompt. Any other mode leaves
                // both at 0, which never prompts.
                if (updateMode == 0) {
                    deviceversion = dversion;
                    localversion = lversion;
                } else {
                    deviceversion = 0;
                    localversion = 0;
                }
                if (updateMode == 1) {
                    localversion = lversion / 10;
                    deviceversion = dversion / 10;
                }
                // The server version must exceed the stored VERSION_CURRENT (default -1) and the
                // local version. The check also requires the package name to match.
                int storedVersion = PreferencesUtil.getInt2("VERSION_CURRENT", -1);
                if (deviceversion > storedVersion && deviceversion > localversion
                        && "com.velralio.hotel.ui".equals(AppInfoUtil.getPackageName2(getActivity()))) {
                    List<String> whatsNew = JSON.parseArray(responseObj.getString("WhatsNews"),
                            String.class);
                    SharedPreferences preferences = getActivity().getSharedPreferences("isPrompt", Context.MODE_PRIVATE);
                    int isDatePrompt = preferences.getInt("saveDate", 0);
                    Calendar c = CalendarUtils.getChinaCalendar();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Year, zero-based month and day make one number, month and day two digits each.
                    // The prompt appears when no stamp was stored (0) or when today's number is
                    // larger.
                    stringBuffer.append(c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100
                            + c.get(Calendar.DAY_OF_MONTH));
                    String buffer = stringBuffer.toString();
                    if (isDatePrompt == 0 || Integer.parseInt(buffer) > isDatePrompt) {
                        String downloadUrl = responseObj.getString("DownloadUrl");
                        String currentVersion = responseObj.getString("CurrentVersion");
                        // Without a download URL no dialog appears, and the push request still
                        // follows.
                        if (!StringUtils.isEmpty(downloadUrl)) {
                            isRequestPush = false;
                            AppUpdateFragment.newInstance((ArrayList) whatsNew, isCompulsoryUpgrade, deviceversion, downloadUrl, currentVersion).show(getChildFragmentManager(), "dialog_app_update");
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogWriter.logException("HomeFragment", -2, e);
        }
        if (isRequestPush) {
            requestHomePagePush();
        }
    }

    /**
     * Removes the fast-operate fragment by tag. commitAllowingStateLoss avoids an exception when
     * this runs after the Activity saved its state.
     */
    private void hideOrderFastOperate() {
        if (getActivity() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("order_fast_operate");
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 初始化底部广告
     */
    private void initBottomBannerAd() {
        // Built here but attached only by handleCommonBanner's fallback branch for logged-in
        // users.
        bottomBannerAdView = new AdCommonView(getActivity(), "", "9ewbw5wvwew9n", AdViewTypeEnum.AD_TYPE_4_BULLETSCREEN);
        bottomBannerAdView.setIndicatorFromBottom(20);
        bottomBannerAdView.setAdListener(new IAdBannerListener() {
            @Override
            public void onBannerClick(AdEntity adEntity, int jumpType) {
                String advUrl = adEntity.adUrl;
                if (!TextUtils.isEmpty(advUrl) && advUrl.startsWith("gotourl:")) {
                    try {
                        HashMap<String, String> params = parseUrlParams(advUrl);
                        if (!TextUtils.isEmpty(params.get("if"))) {
                            MVTTools.setIF(params.get("if"));
                        }
                    } catch (Exception e) {
                        Log.e("top_adv", e.toString());
                    }
                }
                MVTTools.setCH("banner-Floatinglayer");
                MVTTools.recordClickEvent("homePage", "ban ner-Floatinglayer");
            }

            @Override
            public void onShow(AdEntity adEntity) {
                // Once the bottom ad shows, code 1003 removes it again after 10000 ms.
                MVTTools.recordShowEvent("banner-Floatinglayer");
                bottomoBannerLayout.setVisibility(View.VISIBLE);
                hideBannerDelayed(1003, 10000);
            }

            @Override
            public void onError() {
                // When the bottom ad fails, the last-page toast is tried instead.
                checkLastPage();
            }

        });


    }

    /**
     * 初始化搜索模块
     */
    private void initSearchFragment() {
        // The search fragment instance is reused if it already exists and placed into
        // search_module with replace, committed allowing state loss. A home page show event is
        // recorded in two event systems.
        FragmentManager manager = getFragmentManager();
        if (searchFragment == null) {
            searchFragment = new HomeSearchFragment();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.search_module, searchFragment);
        transaction.commitAllowingStateLoss();
        MVTTools.recordShowEvent("homePage");

        EventData eventData = new EventData();
        eventData.setPageName("homePage");
        eventData.setEventId("14078");
        eventData.setProductid("110");
        EventRecorder.recordEvent(eventData);
    }

    /**
     * 检查最后访问页面，弹出toast
     */
    private void checkLastPage() {
        // The toast needs four things: a logged-in user, a stored page recorded for that same
        // enUid, hotel MVT reported as disabled, and a last page that is one of the three hotel
        // pages. The stored page is cleared afterwards, so it shows once.
        LastPageDataEntity entity = HotelLastPagePreferencesUtils.loadLastPage();
        String pkgname = entity.getPageName();
        String enUid = entity.enUid;
        if (User.getInstance().isLogin() && StringUtils.isNotEmpty(enUid) && enUid.equals(User.getInstance().getEnUid()) && HotelLastPagePreferencesUtils.isHotelMvtDisabled()
                && (pkgname.equals("HotelDetailsActivity") || pkgname.equals("HotelBookActivity") || pkgname.equals("HotelOrderActivity"))) {
            showLastPageToast(entity);
            HotelLastPagePreferencesUtils.clearLastPage();
        }
    }

    /**
     * 底部轮播图滑入动画
     */
    private void startSlideIn(final View view) {
        // Runs only if no slide-in is pending; a running slide-out is cancelled first. Timeline:
        // the toast slides up over 1000 ms, message 101 clears hideAnimation, and message 100 at
        // 5000 ms starts the slide-out.
        if (hideAnimation == null) {
            if (showAnimation != null && (showAnimation.hasStarted() && !showAnimation.hasEnded())){
                showAnimation.cancel();
                showAnimation = null;
            }
            // Moves from one full view height below (Y 1.0) to its resting place (Y 0.0), relative
            // to the view itself.
            hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            hideAnimation.setDuration(1000);
            view.setAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Message msg = new Message();
                    msg.what = 101;
                    animHandler.sendMessageDelayed(msg, 0);
                }
            });
            hideAnimation.start();
            Message msg = new Message();
            msg.what = 100;
            animHandler.sendMessageDelayed(msg, 5000);
        }
    }

    /**
     * 打开特殊会所
     */
    private void openSpecialHouse() {
        // Sets the MVTTools CH and IF values and logs the click before routing to the homestay
        // URL, with a "UA" bundle value of "TC".
        MVTTools.setCH("bnb");
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", "specialhouse");
        Bundle bundle = new Bundle();
        bundle.putString("UA", "TC");
        RouteCenter.routeUrlWithBundle(getActivity(), CommonConstants.Server.getMinsuUrl(), bundle);
    }

    /**
     * 处理销售渠道
     *
     * @param responseObj
     */
    private void handleSaleChannel(JSONObject responseObj) {
        // The sale-channel list feeds the hot-sale section, inflating its stub on first use. A
        // missing list parses to null and is passed as is.
        List<SaleChannelInfo> list = JSON.parseArray(responseObj.getString("channelInfoList"), SaleChannelInfo.class);
        if (hotSaleHotelView == null) {
            hotSaleHotelView = (HotSaleHotelView) hotSaleHotelStub.inflate().findViewById(R.id.hshv_hot_sale_hotel);
        }
        hotSaleHotelView.setData(list);
    }

    /**
     * 带关闭的提示
     */
    private void showLastPageToast(final LastPageDataEntity entity) {
        // Nothing is shown without an entity, refresh parameters or a hotel name, because the
        // button needs the parameters to reopen the hotel.
        if (null == entity || null == entity.getRefreshParams() || TextUtils.isEmpty(entity.getHotelName()) || null == entity.getRefreshParams()) {
            return;
        }
        lastPageToastView = LayoutInflater.from(getActivity()).inflate(R.layout.hp_hotel_lastpage_toast, null);
        TextView hotelNameTxv = (TextView) lastPageToastView.findViewById(R.id.toast_hotelname);
        hotelNameTxv.setText(entity.getHotelName());
        TextView hotelScoreTxv = (TextView) lastPageToastView.findViewById(R.id.toast_hotelscore);
        // The score is shown with a "分" suffix only when HotelUtils accepts it; otherwise its view
        // is hidden.
        if (HotelUtils.isScoreValid(entity.getCommentScore())) {
            hotelScoreTxv.setText(entity.getCommentScore() + "分");
            hotelScoreTxv.setVisibility(View.VISIBLE);
        } else {
            hotelScoreTxv.setVisibility(View.GONE);
        }
        TextView hotelCommentTxv = (TextView) lastPageToastView.findViewById(R.id.toast_hotelcommentdes);
        hotelCommentTxv.setText(entity.getCommentDes());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // 12 dp margins on three sides and 18 dp at the bottom keep the toast inset within the
        // bottom layout.
        int px = HotelLastPagePreferencesUtils.dipToPx(getActivity(), 12.0F);
        layoutParams.setMargins(px, px, px, HotelLastPagePreferencesUtils.dipToPx(getActivity(), 18.0F));
        bottomoBannerLayout.addView(lastPageToastView, layoutParams);
        bottomoBannerLayout.setVisibility(View.VISIBLE);

        ImageView toastClose = (ImageView) lastPageToastView.findViewById(R.id.toast_close);
        // Close acts on ACTION_DOWN and removes the toast at once through code 1004, without the
        // slide-out. Returning true consumes the whole gesture.
        toastClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideBannerDelayed(1004, 0);
                    MVTTools.setCH("home");
                    MVTTools.recordClickEvent("bookhistoryPage", "close");
                }
                return true;
            }
        });
        TextView toastBtn = (TextView) lastPageToastView.findViewById(R.id.toast_button);
        // The continue button slides the toast out and opens hotel details with the stored
        // parameters, then logs with CH "home" and IF "20024".
        toastBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    HotelInfoRequestParam param = entity.getRefreshParams();
                    if (null != param) {
                        hideBottomBanner(bottomoBannerLayout, lastPageToastView);
                        HotelLastPagePreferencesUtils.openHotelDetail(getActivity(), param, entity.isGlobal());
                    }
                    MVTTools.setCH("home");
                    MVTTools.setIF("20024");
                    MVTTools.recordClickEvent("bookhistoryPage", "continuebook");
                }
                return true;
            }
        });
        // Consuming every touch on the toast keeps taps from reaching views beneath it.
        lastPageToastView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        startSlideIn(lastPageToastView);
        MVTTools.setCH("home");
        MVTTools.recordShowEvent("bookhistoryPage");
    }

    /**
     * 处理当天订单
     *
     * @param responseObj
     */
    private void handleTodayOrders(JSONObject responseObj) {
        // An unparseable or empty order list removes the fast-operate fragment.
        todayOrderListResp = JSON.parseObject(responseObj.toJSONString(), GetTodayOrderListResp.class);
        if (todayOrderListResp == null || HomeConUtils.isListEmpty(todayOrderListResp.recentOrderInfos)) {
            hideOrderFastOperate();
            return;
        }
        for (RecentOrderInfo order : todayOrderListResp.recentOrderInfos) {
            // Each order is stamped with elapsedRealtime, a monotonic clock that wall-clock
            // changes do not affect.
            order.orderParseTime = SystemClock.elapsedRealtime();
        }
        if (getActivity() != null) {
            // The old fragment is removed and a new one added in one transaction, so only one
            // fragment holds the "order_fast_operate" tag. The new fragment receives the raw reply
            // JSON as its "params" argument.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment =getFragmentManager().findFragmentByTag("order_fast_operate");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            HomeOrderFastOperateFragment orderFragment = new HomeOrderFastOperateFragment();
            orderFragment.setInteractionListener(orderFastOperateListener);
            orderFragment.cancelAndClearPayCountDownTimer(); //清除之前已经走过的倒计时，重新走
            Bundle args = new Bundle();
            args.putString("params", responseObj.toJSONString());
            orderFragment.setArguments(args);
            transaction.add(R.id.order_fast_operate, orderFragment, "order_fast_operate");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 打开景点门票
     */
    private void openSpotTicket() {
        // Sets the MVTTools values and logs the click, then opens the scenic-ticket page through
        // openWebUrl.
        MVTTools.setCH("spotticket");
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", "spotticket");
        openWebUrl("https://m.scenery.example/scenery/?refid=488593140", "景点门票");
    }

    /**
     * Returns the query parameters of a URL as decoded strings; an empty URL gives an empty map.
     */
    public HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            // Exactly one "?" is required; a URL with none or several yields an empty map.
            // Example: "gotourl:x?if=12&t=a%20b" gives {if=12, t=a b}. "k=" and "k" are skipped.
            // "k=a=b" keeps only "a", and a value that fails to decode is dropped.
            String[] paramsArr = url.split("[?]");
            if (paramsArr.length == 2) {
                String[] kvs = paramsArr[1].split("&");
                if (kvs.length > 0) {
                    for (String kv : kvs) {
                        if (!TextUtils.isEmpty(kv)) {
                            String[] arr = kv.split("=");
                            if (arr.length > 1) {
                                try {
                                    hashMap.put(arr[0], URLDecoder.decode(arr[1], "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                } catch (IllegalArgumentException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * 处理电话号码
     *
     * @param string
     */
    private void handleOrderPhone(String string) {
        // Shows the order-phone bar only when the first content item yields both a number and a
        // display text that are not "-1". Tapping it opens OrderPhoneDialog, and its call button
        // dials the parsed number.
        if (string == null) {
            return;
        }
        try {
            final ContentResourceResp clickCodeResp = JSON.parseObject(string, ContentResourceResp.class);
            if (clickCodeResp != null && !clickCodeResp.isIsError()) {
                if (clickCodeResp.contentList != null && clickCodeResp.contentList.size() > 0) {
                    String content = clickCodeResp.contentList.get(0).content;
                    if (!HomeConUtils.isEmpty(content)) {
                        // The content marks the number between "tel-" and "-tel"; see
                        // parseTelNumber and replaceTelSegment.
                        final String telNumber = parseTelNumber(content);
                        final String replacedText = replaceTelSegment(content);
                        if (!telNumber.equals("-1") && !replacedText.equals("-1")) {
                            bottomOrderPhone.setVisibility(View.VISIBLE);
                            bottomOrderPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    MVTTools.setCH("book400");
                                    MVTTools.recordClickEvent("homePage", "book400");
                                    OrderPhoneDialog orderPhoneDialog = new OrderPhoneDialog(getActivity(), replacedText);
                                    orderPhoneDialog.setListener(new OrderPhoneDialog.OrderPhoneListener() {
                                        @Override
                                        public void onCallClick() {
                                            com.velralio.android.home.utils.Utils.callPhone(getActivity(), telNumber);
                                        }
                                    });
                                    orderPhoneDialog.show();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception exception) {
            LogWriter.logException("HomeFragment", -2, exception);
        }
    }

    /**
     * Returns the stored push cache, or null when nothing is stored or it fails to parse.
     */
    public HomePagePushCacheInfoObject getCachedPushInfo() {
        String cacheInfoStr = PreferencesUtil.getString2("homeAdvsInfoListNew", null);
        if (!TextUtils.isEmpty(cacheInfoStr)) {
            try {
                return JSON.parseObject(cacheInfoStr, HomePagePushCacheInfoObject.class);
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
            }
        }
        return null;
    }

    /**
     * 截取号码之外的字符串
     *
     * @param content
     * @return
     */
    public String replaceTelSegment(String content) {
        // Rebuilds the text with the markers removed and the number kept. Example: "abc
        // tel-123-tel xyz" finds "tel-" at 4 and "-tel" ending at 15, giving "abc " + "123" + "
        // xyz". Content of four characters or fewer, or any exception, gives "-1".
        try {
            if (content == null || content.length() <= 4) {
                return "-1";
            }
            String startStr = "";
            int startPos = 0;
            int endPos = 0;
            String separatorStart = "tel-";
            //查找tel-所在位置，并截取
            for (int i = 0; i < content.length(); i++) {
                if (i + separatorStart.length() > content.length()) {
                    break;
                }
                startStr = content.substring(i, i + separatorStart.length());
                if (startStr.equals(separatorStart)) {
                    startPos = i;
                    break;
                }
            }
            startStr = content.substring(0, startPos);
            String separatorEnd = "-tel";
            //查找-tel所在位置，并截取
            for (int i = 0; i < content.length(); i++) {
                if (i + separatorEnd.length() > content.length()) {
                    break;
                }
                String endStr = content.substring(i, i + separatorEnd.length());
                if (endStr.equals(separatorEnd)) {
                    endPos = i + separatorEnd.length();
                    break;
                }
            }

            startStr = startStr + this.parseTelNumber(content) + content.substring(endPos, content.length());
            return startStr;
        } catch (Exception e) {
            return "-1";
        }

    }

    /**
     * 处理AdvInfos2接口
     *
     * @param responseObj
     */
    private void handleAdvInfos2(JSONObject responseObj) {
        // The member section is hidden first and shown again only if this reply contains member
        // pages, so a reply without them clears it.
        int num = 0;
        if(memberFastEntryView != null) {
            memberFastEntryView.setVisibility(View.GONE);
        }
        HomeAdsEntity resultHomeAdsEntityGuessLike = JSON.parseObject(responseObj.toString(), HomeAdsEntity.class);
        boolean isError = resultHomeAdsEntityGuessLike.getIsError();
        if (!isError) {
            resultHomeAdsEntityGuessLike.getUserType();
            List<Page> list =resultHomeAdsEntityGuessLike.getPages();
            if (null != list) {
                for (Page entity1 : list) {
                    // AppMemberMainArea fills the large background and counts toward num.
                    // AppMemberCommonArea fills only the bottom area and does not count.
                    if ("AppMemberMainArea".equals(entity1.getKey())) {
                        //获取E享特惠资源位（E享大图banner）
                        if (memberFastEntryView == null) {
                            memberFastEntryView = (MemberFastEntryView) memberFastEntryStub.inflate().findViewById(R.id.member_fast_entry);
                        }
                        memberFastEntryView.setMainBgDate(entity1.getInfos());
                        memberFastEntryView.setVisibility(View.VISIBLE);
                        num++;
                    } else if ("AppMemberCommonArea".equals(entity1.getKey())) {
                        if (memberFastEntryView == null) {
                            memberFastEntryView = (MemberFastEntryView) memberFastEntryStub.inflate().findViewById(R.id.member_fast_entry);
                        }
                        memberFastEntryView.setBottomDate(entity1.getInfos());
                        memberFastEntryView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
        // Stored before the sub-navigation request below, so handleBusLineSubNav applies the
        // margin for the current member pages.
        hasMemberPages = num > 0;

        requestBusLineSubNav();
    }

    /**
     * 处理推送信息
     *
     * @param responseObj
     */
    private void handlePushInfo(JSONObject responseObj) {
        //判断服务端活动是否有更新
        String version = "";
        // A new, non-empty activity version that differs from the cached one wipes the push cache
        // string, so earlier push counts are dropped.
        if (!com.velralio.android.home.utils.Utils.isEmpty(responseObj.getString("homePageActivityVersion"))) {
            version = responseObj.getString("homePageActivityVersion");
        }
        if (!com.velralio.android.home.utils.Utils.isEmpty(version) && !version.equals(getCachedPushInfo() == null ? "" : getCachedPushInfo().homePageActivityVersion)) {
            PreferencesUtil.putString("homeAdvsInfoListNew", "");
        }
        List<HomePagePushCacheInfo> list = JSON.parseArray(responseObj.getString("homePagePushActivityList"), HomePagePushCacheInfo.class);
        if (!this.isHidden() && null != list && !list.isEmpty()) {
            // Only the first activity decides the path. Template type 2 with a template URL is
            // preloaded into the ad WebView, cached and logged. Any other type opens AdvsActivity
            // with the whole list and the version. Nothing happens while hidden or when the list
            // is empty.
            if (2 == list.get(0).getActivityTemplateType()) { // 2: h5
                if (!TextUtils.isEmpty(list.get(0).getActivityTemplate())) {
                    ElongAdWebview.getInstance().preLoad(list.get(0).getActivityTemplate());//预加载，可以直接更快显示
                    List<HomePagePushCacheInfo> cachedList = new ArrayList<HomePagePushCacheInfo>();
                    cachedList.add(list.get(0));
                    saveActivityPushCache(cachedList, version);
                    recordTcidShow(list.get(0).getActivityId()); //记录tcid
                }
            } else {
                Intent act = new Intent(getActivity(), AdvsActivity.class);
                act.putExtra("data", responseObj.getString("homePagePushActivityList"));
                act.putExtra("version", version);
                getActivity().startActivity(act);
                getActivity().overridePendingTransition(R.anim.hp_fadein, R.anim.hp_fadeout);
            }
        }
    }

    /**
     * 保存广告位Json
     * @param responseObj
     */
    private void saveAdvsResponse(JSONObject responseObj) {
        // Splits an error-free AdvInfos reply into cache files by page key. A successful write of
        // the "arounds" list also stamps the time in "homepage" preferences.
        HomeAdsEntity resultHomeAdsEntityGuessLike = JSON.parseObject(responseObj.toString(), HomeAdsEntity.class);
        boolean isError = resultHomeAdsEntityGuessLike.getIsError();
        if (!isError) {
            List<Info> infos;
            List upPics = resultHomeAdsEntityGuessLike.getArounds();
            if(upPics != null && upPics.size() > 0){
                com.velralio.android.home.utils.Utils.writeObjectToFile(AppConstants.FILE_PATH + "/arounds_plugin",upPics);
                if(getActivity() != null){
                    SharedPreferences sp = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
                    long currenttime =CalendarUtils.getChinaCalendar().getTimeInMillis();
                    sp.edit().putLong("advCacheTime", currenttime).commit();
                }
            }
            List headPics = resultHomeAdsEntityGuessLike.getHeadPics();
            // The head pictures are always written to the app cache directory, as "null" JSON when
            // absent.
            com.velralio.android.home.utils.Utils.writeStringToFile(BaseApplication.getInstance().getCacheDir() + "/hotellist_headpics", JSON.toJSONString(headPics));
            List<Page> list = resultHomeAdsEntityGuessLike.getPages();
            List<Info> walletlist = new ArrayList<>();
            List<Info> companionlist = new ArrayList<>();
            if (null != list) {
                // needDeleteSplash stays true unless a SplashScreen page arrives, and in that case
                // the splash file is overwritten with null after the loop.
                boolean needDeleteSplash = true;
                for (Page entity1 : list) {
                    String key = entity1.getKey();
                    if ("HomePage".equals(key)) {
                        entity1.getInfos();
                    } else if ("HotelList".equals(key)) {
                        infos = entity1.getInfos();
                        com.velralio.android.home.utils.Utils.writeStringToFile(AppConstants.FILE_PATH + "/hotellistpages", JSON.toJSONString(infos));
                    } else if ("NewHotelPicturePage".equals(key)) {
                        infos = entity1.getInfos();
                        com.velralio.android.home.utils.Utils.writeStringToFile(AppConstants.FILE_PATH + "/Picture", JSON.toJSONString(infos));
                    } else if ("ReservePageThree".equals(key)) {
                        infos = entity1.getInfos();
                        com.velralio.android.home.utils.Utils.writeStringToFile(AppConstants.FILE_PATH + "/ReservePageThree", JSON.toJSONString(infos));
                    } else if ("Wallet".equals(key)) {
                        walletlist = entity1.getInfos();
                    } else if ("Companion".equals(key)) {
                        companionlist = entity1.getInfos();
                    } else if ("SplashScreen".equals(key)) {
                        needDeleteSplash = false;
                        infos = entity1.getInfos();
                        // Copied field by field into com.velralio.entity.Info, the type the splash
                        // cache file holds.
                        List<com.velralio.entity.Info> cachedSplashscreenpages = new ArrayList<>();
                        // The same field-by-field copy below fills the discovery-hotel cache.
                        for(Info temp : infos){
                            com.velralio.entity.Info info = new com.velralio.entity.Info();
                            info.setAdId(temp.getAdId());
                            info.setAdName(temp.getAdName());
                            info.setAdType(temp.getAdType());
                            info.setChannelId(temp.getChannelId());
                            info.setDimension(temp.getDimension());
                            info.setIsDefault(temp.getIsDefault());
                            info.setJumpLink(temp.getJumpLink());
                            info.setJumpType(temp.getJumpType());
                            info.setPageType(temp.getPageType());
                            info.setPicUrl(temp.getPicUrl());
                            info.setSort(temp.getSort());
                            info.setAdGroup(temp.getAdGroup());
                            info.setVersion(temp.getVersion());
                            info.setPutEndDate(temp.getPutEndDate());
                            info.setPutStartDate(temp.getPutStartDate());
                            cachedSplashscreenpages.add(info);
                        }
                        com.velralio.android.home.utils.Utils.writeObjectToFile(AppConstants.FILE_PATH + "/splashscreenpages", cachedSplashscreenpages);
                    } else if("FindlHotelIndexPage".equalsIgnoreCase(key)){
                        List<Info> layerInfo = entity1.getInfos();
                        List<com.velralio.entity.Info> discoveryAdv = new ArrayList<>();
                        for(Info temp : layerInfo){
                            com.velralio.entity.Info info = new com.velralio.entity.Info();
                            info.setAdId(temp.getAdId());
                            info.setAdName(temp.getAdName());
                            info.setAdType(temp.getAdType());
                            info.setChannelId(temp.getChannelId());
                            info.setDimension(temp.getDimension());
                            info.setIsDefault(temp.getIsDefault());
                            info.setJumpLink(temp.getJumpLink());
                            info.setJumpType(temp.getJumpType());
                            info.setPageType(temp.getPageType());
                            info.setPicUrl(temp.getPicUrl());
                            info.setSort(temp.getSort());
                            info.setAdGroup(temp.getAdGroup());
                            info.setVersion(temp.getVersion());
                            info.setPutEndDate(temp.getPutEndDate());
                            info.setPutStartDate(temp.getPutStartDate());
                            discoveryAdv.add(info);
                        }
                        com.velralio.android.home.utils.Utils.writeObjectToFile(AppConstants.FILE_PATH + "/discoveryHotelAdv", discoveryAdv);
                    }
                }
                // Wallet and companion files are always rewritten when pages exist, with an empty
                // list if their key was missing.
                com.velralio.android.home.utils.Utils.writeStringToFile(AppConstants.FILE_PATH + "/walletPages", JSON.toJSONString(walletlist));
                com.velralio.android.home.utils.Utils.writeStringToFile(AppConstants.FILE_PATH + "/companionPages", JSON.toJSONString(companionlist));
                if (needDeleteSplash) {
                    com.velralio.android.home.utils.Utils.writeObjectToFile(AppConstants.FILE_PATH + "/splashscreenpages", (Object) null);
                }

            }
        }
    }

    /**
     * 打开海外本地化导购，用WebView打开
     */
    private void openLocalGuide() {
        MVTTools.setCH("local");
        MVTTools.setIF("11003");
        MVTTools.recordClickEvent("homePage", "local");
        String localguide = AppConstants.LOCAL_GUIDE_URL + "&of=" + MVTTools.getOF() + "&if=" + MVTTools.getIF() + "&ch=" + MVTTools.getCH() + "&chid=" + MVTTools.getChid();
        localguide = localguide.replace("http://", "https://");
        openWebUrl(localguide, getActivity().getString(R.string.hp_gonglue_title));
        SaviorRecorder.doNothingWithTag(localguide);
    }
    /**
     * 底部轮播图收起动画
     */
    private void hideBottomBanner(final FrameLayout bottomoBannerLayout, final View lastPageToastView) {
        // Runs only if no slide-out is pending; a running slide-in is cancelled first. The toast
        // drops one full view height over 300 ms, and message 102 then removes it and hides the
        // layout.
        if(showAnimation==null){
            if(hideAnimation!=null && (hideAnimation.hasStarted() && !hideAnimation.hasEnded())){
                hideAnimation.cancel();
                hideAnimation = null;
            }
            showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            showAnimation.setDuration(300);
            lastPageToastView.setAnimation(showAnimation);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Message msg = new Message();
                    msg.what = 102;
                    animHandler.sendMessageDelayed(msg, 0);
                }
            });
            showAnimation.start();
        }

    }
    /**
     * 处理热推荐
     *
     * @param responseJson
     */
    private void handleHotSaleRecommend(String responseJson) {
        // The scenic stub is inflated only when the reply has recommendations, which is why the
        // search-page broadcast re-requests data while the view is still null.
        try {
            HotSaleRecommendResp resp = JSON.parseObject(responseJson, HotSaleRecommendResp.class);
            if (resp != null && !HomeConUtils.isListEmpty(resp.hotSaleRecommendList)) {
                if (scenicHotView == null) {
                    scenicHotView = (ScenicHotView) scenicHotStub.inflate().findViewById(R.id.hshv_scenic_hot);
                }
                scenicHotView.setHotRecommend(resp.hotSaleRecommendList);
            }
        } catch (Exception e) {
            LogWriter.logException("HomeFragment", -2, e);
        }
    }

    /**
     * 刷新首页数据
     *
     * @param isStartup
     */
    private void refreshHomeData(boolean isStartup) {

        // The isStartup flag is not read. A logged-in user without a grade name gets rank info
        // first, which then requests AdvInfos2. Everyone else gets AdvInfos2 directly. Today's
        // orders are always re-requested, which also clears the order bar for logged-out users.
        requestAdvInfos();

        if (User.getInstance().isLogin()) {
            String gradeName = User.getInstance().getGradeName();
            if (TextUtils.isEmpty(gradeName)) {
                requestUserRankInfo();
            } else {
                requestAdvInfos2();
            }
        } else {
            requestAdvInfos2();
        }

        requestTodayOrders(); //刷新的时候，要获取最新的，走倒计时。
    }

    /**
     * 处理底部公共Banner
     *
     * @param resp
     */
    private void handleCommonBanner(JSONObject resp) {
        // Uses only the first banner. Code 1001 for a logged-out user shows the login banner, and
        // code 1002 shows the sale banner. A reply that is missing, empty or an error shows the
        // bottom ad instead, for logged-in users only. Any other code shows nothing.
        try {
            final CommonBannerResp commonBannerResp = JSON.parseObject(resp.toJSONString(), CommonBannerResp.class);
            if (commonBannerResp != null && !HomeConUtils.isListEmpty(commonBannerResp.getBannerInfoList()) && !commonBannerResp.isIsError()) {

                if (!User.getInstance().isLogin() && "1001".equals(commonBannerResp.getBannerInfoList().get(0).getBannerCode())) { //未登录——登录页拉新
                    bottomLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.hp_home_bottom_login_layout, null);
                    ImageView loginBg = (ImageView) bottomLoginView.findViewById(R.id.hp_home_bottom_login_bg);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    layoutParams.setMargins(HomeConUtils.dpToPx(getActivity(), 8.0F), 0, HomeConUtils.dpToPx(getActivity(), 8.0F), 0);
                    // Example: 1080 px minus 48 px gives w = 1032, so the banner is 172 px tall.
                    int w = HomeConUtils.getScreenWidth(getActivity()) - HomeConUtils.dpToPx(getActivity(), 16.0F);
                    layoutParams.height = w / 6;
                    bottomoBannerLayout.addView(bottomLoginView, layoutParams);

                    bottomLoginView.findViewById(R.id.hp_home_bottom_login_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            hideBannerDelayed(1001, 0);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    bottomLoginView.findViewById(R.id.hp_home_bottom_login_login_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            RouteCenter.routeUrl(getActivity(), RouteConfig.LoginActivity.getRoutePath());//跳转到登录页面
                            MVTTools.setCH("floatlogin");
                            MVTTools.recordClickEvent("homePage", "floatlogin");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    // The bottom layout becomes visible only after the image loads, so a failed
                    // image leaves the banner hidden.
                    ImageLoader.getInstance().displayImage(commonBannerResp.getBannerInfoList().get(0).getImgUrl(),
                            loginBg, imageOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    bottomoBannerLayout.setVisibility(View.VISIBLE);
                                    MVTTools.recordShowEvent("floatlogin");
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                }
                            });
                } else if ("1002".equals(commonBannerResp.getBannerInfoList().get(0).getBannerCode())) {
                    bottomEsView = LayoutInflater.from(getActivity()).inflate(R.layout.hp_home_bottom_es_layout, null);
                    ImageView esBg = (ImageView) bottomEsView.findViewById(R.id.hp_home_bottom_es_bg);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    layoutParams.setMargins(HomeConUtils.dpToPx(getActivity(), 8.0F), 0, HomeConUtils.dpToPx(getActivity(), 8.0F), 0);
                    int w = HomeConUtils.getScreenWidth(getActivity()) - HomeConUtils.dpToPx(getActivity(), 16.0F);
                    layoutParams.height = w / 6;
                    bottomoBannerLayout.addView(bottomEsView, layoutParams);
                    bottomEsView.findViewById(R.id.ph_home_bottom_es_go).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            MVTTools.setCH("floatESsale");
                            MVTTools.recordClickEvent("homePage", "floatESsale");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    ImageLoader.getInstance().displayImage(commonBannerResp.getBannerInfoList().get(0).getImgUrl(),
                            esBg, imageOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    bottomoBannerLayout.setVisibility(View.VISIBLE);
                                    // The banner's "intervals" value is the hide delay in
                                    // milliseconds. A non-numeric value is logged and the banner
                                    // stays up.
                                    try {
                                        hideBannerDelayed(1002, Integer.parseInt(commonBannerResp.getBannerInfoList().get(0).getIntervals()));
                                    } catch (NumberFormatException e) {
                                        LogWriter.logException("HomeFragment", -2, e);
                                    }
                                    MVTTools.recordShowEvent("floatESsale");
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                }
                            });
                }

            }else {
                if (!User.getInstance().isLogin()) {
                    return;
                }
                // Width is the screen minus 60 dp, and height is that width divided by 4.8,
                // truncated. Example: 1080 − 180 = 900, so height is 187.
                bottomBannerAdView.setWidthAndHeight(HomeConUtils.getScreenWidth(getActivity()) - HomeConUtils.dpToPx(getActivity(), 60.0F),
                        (int) ((HomeConUtils.getScreenWidth(getActivity()) - HomeConUtils.dpToPx(getActivity(), 60.0F)) / 4.8));
                if (bottomBannerAdView.getShowView() != null) {
                    bottomoBannerLayout.addView(bottomBannerAdView.getShowView());
                    bottomBannerAdView.refreshAd();
                }
            }

        } catch (Exception e) {
            // Any failure falls back to the last-page toast.
            checkLastPage();
            LogWriter.logException("HomeFragment", -2, e);
        }
    }

    /**
     * 处理车票相关配置
     *
     * @param responseObj
     */
    private void handleBusLineSubNav(JSONObject responseObj) {
        // The sub-navigation data is written to "HomeSearchSubNav" before the search fragment's
        // refresh() is called. The function-entry section is then filled, inflating its stub on
        // first use, with a margin chosen by hasMemberPages.
        try {
            BusLineSubNavResp resp = JSON.parseObject(JSON.toJSONString(responseObj), BusLineSubNavResp.class);
            if (resp != null && !resp.isIsError()) {
                PreferencesUtil.putString("HomeSearchSubNav", JSON.toJSONString(resp.data));
                if (searchFragment != null) {
                    searchFragment.refresh();
                }
                if (functionEntryView == null) {
                    functionEntryView = (FunctionEntryView) functionEntryStub.inflate().findViewById(R.id.hshv_function_entry);
                }
                functionEntryView.setData(resp.data);
                functionEntryView.setLayoutMargin(hasMemberPages);
            }
        } catch (Exception e) {
            LogWriter.logException("HomeFragment", -2, e);
        }
    }

    /**
     * Merges shown activities into the push cache and stores it with the given version. Example:
     * the cache holds A with 2 pushes and B arrives with A. A rises to 3, or resets to 1 with a
     * new time if updateCacheTime is set, and B is appended with 1.
     */
    public void saveActivityPushCache(List<HomePagePushCacheInfo> info, String version) {
        SimpleDateFormat format = HomeConUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
        HomePagePushCacheInfoObject old = getCachedPushInfo();
        List<HomePagePushCacheInfo> list = new ArrayList<>();
        if (old != null) {
            list = old.homePagePushCacheInfoList;
        } else {
            old = new HomePagePushCacheInfoObject();
        }
        List<HomePagePushCacheInfo> temp = new ArrayList<>();
        if (null != list && !list.isEmpty()) {
            for (HomePagePushCacheInfo data : info) {
                boolean newData = true;
                for (HomePagePushCacheInfo cache : list) {
                    if (data.getActivityId().equals(cache.getActivityId())) {
                        newData = false;
                        cache.setActivityPushTimes(cache.getActivityPushTimes() + 1);
                        if (data.isUpdateCacheTime()) {
                            cache.setActivityLatestTime(format.format(System.currentTimeMillis()));
                            cache.setActivityPushTimes(1);
                        }
                        break;
                    }
                }
                if (newData) {
                    HomePagePushCacheInfo newCache = new HomePagePushCacheInfo();
                    newCache.setActivityId(data.getActivityId());
                    newCache.setActivityPushTimes(1);
                    newCache.setFrequencyType(data.getFrequencyType());
                    newCache.setActivityLatestTime(format.format(System.currentTimeMillis()));
                    temp.add(newCache);
                }
            }
            if (!temp.isEmpty()) {
                list.addAll(temp);
            }
        } else {
            // With no cached list, every incoming activity is added as new with one push and the
            // current time.
            if (list == null) {
                list = new ArrayList<>();
            }
            for (HomePagePushCacheInfo data : info) {
                HomePagePushCacheInfo newCache = new HomePagePushCacheInfo();
                newCache.setActivityId(data.getActivityId());
                newCache.setActivityPushTimes(1);
                newCache.setFrequencyType(data.getFrequencyType());
                newCache.setActivityLatestTime(format.format(System.currentTimeMillis()));
                list.add(newCache);
            }
        }
        // The version is stored so handlePushInfo can detect the next server-side change.
        old.homePageActivityVersion = version;
        old.homePagePushCacheInfoList = list;
        PreferencesUtil.putString("homeAdvsInfoListNew", JSON.toJSONString(old));
    }

    /**
     * Returns the last prune time. A missing or malformed stamp gives null, which makes
     * cleanExpiredAdvsCache only store a fresh stamp.
     */
    public Calendar getCleanAdvsCacheTime() {
        String cleanTimeStr = PreferencesUtil.getString2("cleanAdvsCacheTime", null);
        if (!TextUtils.isEmpty(cleanTimeStr)) {
            try {
                SimpleDateFormat format = HomeConUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
                Date cleanDate = format.parse(cleanTimeStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(cleanDate);
                return calendar;
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
            }
        }
        return null;
    }

    /**
     * 取消订单
     */
    private void handleCancelOrder(JSONObject response) {
        // A successful cancellation shows a toast and re-fetches orders so the order bar updates;
        // a failure only shows the error toast.
        boolean isError = response.getBooleanValue("IsError");
        if (isError) {
            ToastUtil.showText(getActivity(), "关闭订单失败");
        } else {
            ToastUtil.showText(getActivity(), "订单已关闭");
            requestTodayOrders();
        }
    }

    /**
     * 解析出号码
     *
     * @return
     */
    public String parseTelNumber(String content) {
        // Returns the text between "tel-" and "-tel". Example: "abc tel-123-tel xyz" gives "123".
        // Content of four characters or fewer, or any exception, gives "-1". Without either marker
        // the search starts at 0 or ends at 0, so the result can be an empty string rather than
        // "-1".
        try {
            if (content == null || content.length() <= 4) {
                return "-1";
            }
            //查找标识符所在位置，并截取
            String startStr = "";
            int startPos = 0;
            int endPos = 0;
            String separatorStart = "tel-";
            for (int i = 0; i < content.length(); i++) {
                if (i + separatorStart.length() > content.length()) {
                    break;
                }
                startStr = content.substring(i, i + separatorStart.length());
                if (startStr.equals(separatorStart)) {
                    startPos = i + separatorStart.length();
                    break;
                }
            }
            startStr = content.substring(startPos, content.length());
            String separatorEnd = "-tel";
            for (int i = 0; i < startStr.length(); i++) {
                if (i + separatorEnd.length() > startStr.length()) {
                    break;
                }
                String endStr = startStr.substring(i, i + separatorEnd.length());
                if (endStr.equals(separatorEnd)) {
                    endPos = i;
                    break;
                }
            }
            return startStr.substring(0, endPos);
        } catch (Exception e) {
            return "-1";
        }
    }

    /**
     * The position name is used as both page and event name, and CH is reset to "home" first.
     */
    private void recordBannerEvent(int type, int status, String fpostiton) {
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        jo.put("status", status);
        InfoEvent ie = new InfoEvent();
        ie.put("etinf", jo.toJSONString());
        MVTTools.setCH("home");
        MVTTools.recordInfoEvent(fpostiton, fpostiton, ie);
    }

    /**
     * 取消订单网络请求
     *
     * @param item
     */
    public void updateOrderStatus(RecentHotelOrderInfo item) {
        // Sends the order id and its today-order type with updateType 2 and busiLine "32".
        // handleCancelOrder processes the reply.
        RequestOption requestOption = new RequestOption();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("orderId", item.orderId);
        jsonObject.put("orderType", item.todayOrderType);
        jsonObject.put("updateType", 2);
        jsonObject.put("busiLine", "32");
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, HomeApi.updateOrderStatus, StringResponse.class);
    }

    public void openWebUrl(String url, String title) {
        // An empty URL is ignored. The page opens with the given title and needsession set to
        // true.
        if (TextUtils.isEmpty(url)) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("needsession", true);
        RouteCenter.routeUrlWithBundle(this, url, bundle);
    }

    /**
     * Broadcasts the ad's background colour, or "#e6f2ff" when the entity or its colour is
     * missing.
     */
    private void sendAdBgChanged(AdEntity entity) {
        Intent sendIntent = new Intent("com.velralio.android.home.action.onadvsbgchanged");
        sendIntent.putExtra("bgcolor_selected_adv",
                (entity != null && !TextUtils.isEmpty(entity.backgroundColor) ? entity.backgroundColor : "#e6f2ff"));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sendIntent);
    }

    /**
     * Each finished seckill countdown re-requests the activity banner, so new seckill data
     * replaces the expired one.
     */
    SecKillCountDownFrameLayout.SeckillListener seckillListener = new SecKillCountDownFrameLayout.SeckillListener() {
        @Override
        public void onCountDownFinish() {
            requestActivityBanner();
        }
    };


    /**
     * Removes one bottom child after the delay and hides the layout. The codes are 1001 for the
     * login banner, 1002 for the sale banner, 1003 for the bottom ad and 1004 for the last-page
     * toast. A missing child view means no change, and the Runnable is posted on
     * bottomoBannerLayout itself.
     */
    private void hideBannerDelayed(final int what, int time) {
        try {
            bottomoBannerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (what == 1001) {
                        if (bottomoBannerLayout != null && bottomLoginView != null) {
                            bottomoBannerLayout.removeView(bottomLoginView);
                            bottomoBannerLayout.setVisibility(View.GONE);
                        }
                    } else if (what == 1002) {
                        if (bottomoBannerLayout != null && bottomEsView != null) {
                            bottomoBannerLayout.removeView(bottomEsView);
                            bottomoBannerLayout.setVisibility(View.GONE);
                        }

                    } else if (what == 1003) {
                        if (bottomoBannerLayout != null && bottomBannerAdView.getShowView() != null) {
                            bottomoBannerLayout.removeView(bottomBannerAdView.getShowView());
                            bottomoBannerLayout.setVisibility(View.GONE);
                        }
                    } else if (what == 1004) {
                        if (bottomoBannerLayout != null && lastPageToastView != null) {
                            bottomoBannerLayout.removeView(lastPageToastView);
                            bottomoBannerLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }, time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
