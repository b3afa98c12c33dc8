/*
 * Drives the home search card: a row of business tabs, each backed by a child search fragment,
 * with a sub-navigation grid, a notice bar, a coupon strip, a banner tip and a city tip around it.
 * Tab order is built once in initData and kept in mBusTypes; selectBusType and selectSubBusType
 * hold the current choice and are updated by tab clicks and local broadcasts. Network replies all
 * come back through onTaskPost, which routes by API and tag and caches notice text in preferences
 * under keys suffixed with the app version name. onActivityCreated must run initData before
 * initEvent, since the listeners read the tab list, the date format and the adapter that initData
 * creates.
 */
package com.velralio.android.home.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velralio.android.home.BaseNetFragment;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.SearchSubFuncAdapter;
import com.velralio.android.home.entity.ContentResourceResp;
import com.velralio.android.home.entity.GetAppTipsResp;
import com.velralio.android.home.entity.GetBalanceCountResp;
import com.velralio.android.home.entity.GetTrainNoticeResp;
import com.velralio.android.home.entity.HongBaoNewInfo;
import com.velralio.android.home.entity.HourRoomCity;
import com.velralio.android.home.entity.HourRoomSearchParams;
import com.velralio.android.home.entity.TabEntity;
import com.velralio.android.home.entity.req.GetBalanceCountReq;
import com.velralio.android.home.entity.resp.BusLineSubNavInfo;
import com.velralio.android.home.entity.search.SubNavInfo;
import com.velralio.android.home.enumerations.RedPacketFilterLocation;
import com.velralio.android.home.enumerations.RedPacketStatus;
import com.velralio.android.home.hotel.glentity.GlobalHotelSearchFilterEntity;
import com.velralio.android.home.hotel.glentity.IHotelListV2Req;
import com.velralio.android.home.listener.CommonTabEntity;
import com.velralio.android.home.listener.OnTabSelectListener;
import com.velralio.android.home.ui.HomeSearchTabLayout;
import com.velralio.ui.MarqueeTextView;
import com.velralio.hotel.ui.MaxHeightGridView;
import com.velralio.android.home.utils.ABTestSwitch;
import com.velralio.android.home.utils.BroadcastUtils;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.router.Router;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.common.support.service.hotel.IHomeSearchTabFragmentService;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 聚合搜索首页
 */
public class HomeSearchFragment extends BaseNetFragment<IResponse<?>> {

    /**
     * Business types in tab order, so a tab position indexes straight into this list; built by
     * initSearchBus and never changed afterwards.
     */
    private List<Integer> mBusTypes;
    /**
     * Tab titles parallel to mBusTypes, one entry per tab position.
     */
    private String[] mTitles;
    /**
     * Created once and reused; handleSubFuncNavView replaces its data whenever the selected
     * sub-type changes.
     */
    private SearchSubFuncAdapter mAdapter;
    /**
     * 当前选中的主BuzType
     */
    private int selectBusType = -1;
    /**
     * 当前选中的子BuzType
     */
    private int selectSubBusType = -1;
    /**
     * Hotel search fragment supplied by the router service; stays null when no service is
     * registered, which removes the hotel tab and makes flight the default selection.
     */
    private Fragment hotelFragment;
    private SearchFlightFragment flightFragment;
    private SearchTrainFragment trainFragment;
    /**
     * Looked up lazily by initHotelFragment; besides supplying the fragment it reports which hotel
     * sub-tab is active, read when the hotel tab is selected.
     */
    private IHomeSearchTabFragmentService hotelFragmentService;
    private SearchScenicFragment scenicFragment;
    /**
     * Local receiver for page, background-colour, search, red-packet and city-change actions; it
     * is created in initEvent, and onDestroy unregisters receivers only when it is non-null.
     */
    private BroadcastReceiver mReceiver;
    private SimpleDateFormat df;
    /**
     * Background colour animation that is still running; it is ended and dropped before a new
     * colour change starts so two animations never fight over the same view.
     */
    private ValueAnimator mColorAnimtor;
    /**
     * Background colour last applied to the search area; each colour broadcast animates from this
     * value and then replaces it.
     */
    private int mCurbgColor = Color.parseColor("#e6f2ff");
    /**
     * Tab entities rebuilt in initData from mTitles; cleared first so a repeated call does not
     * append a second set.
     */
    private ArrayList<CommonTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Sub-navigation groups parsed from the cached JSON array; each group holds the grid items for
     * one busLineType.
     */
    private List<BusLineSubNavInfo> subNavInfoList;
    /**
     * The four INDEX_ constants are compared with the hotel service's getTabIndex to choose which
     * hotel sub-type to broadcast.
     */
    private static final int INDEX_MINSU = 3;
    private static final int INDEX_HOTEL = 0;
    private static final int INDEX_GLOBALHOTEL = 1;
    private static final int INDEX_HOURROOM = 2;
    /**
     * 版本号
     */
    private String appVersion = "";
    /**
     * Notice positions handled by processNotice; any of them missing from a successful response
     * has its cached text and link removed.
     */
    private String[] noticePositionId = {"iPlane", "Plane", "iHotel", "Hotel", "ticket"};
    /**
     * Preference key holding the sub-navigation JSON array read by handleGetSubFuncNavData.
     */
    private static final String HOME_SEARCH_SUB_NAV_KEY = "HomeSearchSubNav";
    /**
     * Latest coupon entries from the balance-count reply; kept so handleRedPackMsg can redraw the
     * strip when the selected sub-type changes without a new request.
     */
    private List<HongBaoNewInfo> hongBaoNewInfos;
    /**
     * Chooses the coupon strip's click target: true opens the filtered coupon list, false opens
     * the coupon centre.
     */
    private boolean toHongBaoList;
    private String stockUrl;
    /**
     * Guards against adding the hotel fragment twice, since it comes from the service rather than
     * being created in updateShowFragment.
     */
    private boolean isHotelFragmentAdd = false;

    /**
     * A/B flag read once in initData; when set, the tab slots keep their constants but show other
     * lines (BUS_FLIGHT shows scenic tickets, BUS_TRAIN flight, BUS_SCENIC train), and every
     * switch on the bus type follows that remapping.
     */
    private boolean isJingquFront = false;

    @BindView(R.id.tab_layout)
    HomeSearchTabLayout tabLayout;

    @BindView(R.id.mtv_notice_msg)
    TextView noticeMsgMtv;
    @BindView(R.id.notice_parent_rl)
    RelativeLayout noticeMsgParentRl;
    @BindView(R.id.red_packet_msg_mtv)
    RoundTextView redPacketMsg;
    @BindView(R.id.ll_red_packet_msg_parent)
    LinearLayout redPacketMsgParent;
    /**
     * Rounded frame around the search card; handleSubFuncNavView rounds or squares its bottom
     * corners depending on whether the grid below is visible.
     */
    @BindView(R.id.fl_bus_layout)
    RoundFrameLayout buszLayout;
    @BindView(R.id.rl_search_layout)
    RoundLinearLayout searchContainer;
    /**
     * Sub-navigation grid; item clicks are handled in initEvent and may be replayed after login.
     */
    @BindView(R.id.gridview)
    MaxHeightGridView childrenFuncGridView;
    @BindView(R.id.iv_notice)
    ImageView noticeIv;

    @BindView(R.id.yiting_notice_mtv)
    TextView noticeMsgYingMtv;
    @BindView(R.id.iv_yiting_notice)
    ImageView noticeYiqingIv;
    /**
     * Root background whose colour follows the banner broadcasts and whose height follows the
     * search card.
     */
    @BindView(R.id.fmRoot)
    View searchBgContainer;
    @BindView(R.id.rl_notice_parent)
    RelativeLayout noticeYiqingParentRl;
    /**
     * Container of the sub-navigation grid, hidden when the selected sub-type has no items.
     */
    @BindView(R.id.ll_bus_line_layout)
    LinearLayout subBusLineLayout;

    @BindView(R.id.tv_accident_tips)
    MarqueeTextView accidentTipsTv;
    @BindView(R.id.ll_accident_layout)
    RoundLinearLayout accidentTipsLayout;

    @BindView(R.id.ll_lite_tab_layout)
    RoundLinearLayout liteTabLayout;


    /**
     * Main business types; the values are stored in mBusTypes and carried in broadcasts as
     * busType.
     */
    public static final int BUS_HOTEL = 1;
    public static final int BUS_FLIGHT = 2;
    public static final int BUS_TRAIN = 3;
    public static final int BUS_SCENIC = 4;
    /**
     * Sub-business types; they select the notice key, the coupon entry, the sub-navigation group
     * and the coupon filter.
     */
    public static final int SUB_BUS_TYPE_HOTEL = 1;
    public static final int SUB_BUS_TYPE_GLOBAL_HOTEL = 2;
    public static final int SUB_BUS_TYPE_FLIGHT = 3;
    public static final int SUB_BUS_TYPE_GLOBAL_FLIGHT = 4;
    public static final int SUB_BUS_TYPE_TRAIN = 5;
    public static final int SUB_BUS_TYPE_MINSU = 6;

    public static final int SUB_BUS_TYPE_GAT = 7;
    public static final int SUB_BUS_TYPE_ROOMHOTEL = 8;
    public static final int SUB_BUS_TYPE_SCENIC = 9;

    /**
     * Request code for the login screen opened from a sub-navigation item; onActivityResult
     * matches it to replay the remembered click.
     */
    private static final int ACTIVITY_LOGIN_SUB_NAV = 0x9C41;
    /**
     * 首页子导航被点击的条目
     */
    private SubNavInfo clickedSubNavItem;


    @Override
    protected int attachLayoutRes() {
        return R.layout.hp_fragment_home_search;
    }

    /**
     * Builds the tab data and default selection, then triggers the first refresh; the date format
     * must exist first because refresh reads it.
     */
    private void initData() {
        df = new SimpleDateFormat("yyyy-MM-dd");
        isJingquFront = ABTestSwitch.isJingquTabEnabled();

        // Must run before the default selection and initSearchBus, both of which check whether a
        // hotel fragment is available.
        initHotelFragment();
        initSubFuncNavAdapter();
        mTabEntities.clear();
        // Registers request code 0x9C40 with the base class, one below the sub-navigation login
        // code.
        listenOnActivityResult(0x9C40);
        // Default selection is hotel when its fragment exists, otherwise domestic flight, matching
        // the first tab initSearchBus keeps.
        if (this.hotelFragment != null) {
            selectBusType = BUS_HOTEL;
            selectSubBusType = SUB_BUS_TYPE_HOTEL;
        } else {
            selectBusType = BUS_FLIGHT;
            selectSubBusType = SUB_BUS_TYPE_FLIGHT;
        }

        appVersion = BaseAppInfoUtil.getVersionName(getActivity());

        initSearchBus();
        // Picks the selected background by position so the tab row has rounded ends: first tab
        // left, last tab right, the others middle; a lone tab uses the middle drawable.
        for (int i = 0; i < mTitles.length; i++) {
            int resId = -1;
            if (mTitles.length == 1) {
                resId = R.drawable.hp_home_top_tab_middle_selected;
            } else if (i == 0) {
                resId = R.drawable.hp_home_top_tab_left_selected;
            } else if (i == mTitles.length - 1) {
                resId = R.drawable.hp_home_top_tab_right_selected;
            } else {
                resId = R.drawable.hp_home_top_tab_middle_selected;
            }
            TabEntity tabEntity = new TabEntity(mTitles[i], resId, R.drawable.hp_home_top_tab_unselected);
            mTabEntities.add(tabEntity);
        }

        // Only the lite package shows its own tab layout; the hotel-only package hides both rows,
        // leaving just the hotel search.
        String pkg = AppInfoUtil.getPackageName2(getActivity());
        if ("com.velralio.app.lite".equals(pkg)) {
            liteTabLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            liteTabLayout.setVisibility(View.GONE);
            if ("com.velralio.hotel.ui".equals(pkg)) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
        // Tab data is set even when the row is hidden, so tab index lookups in the listeners keep
        // working.
        tabLayout.setTabData(mTabEntities);
        refresh();
    }

    /**
     * Fills mBusTypes and mTitles. The hotel-only and lite packages get a single hotel tab; other
     * packages get hotel, flight, train and, under an A/B switch, scenic, with hotel dropped when
     * no hotel fragment exists.
     */
    private void initSearchBus() {
        String pkg = AppInfoUtil.getPackageName2(getActivity());
        mBusTypes = new ArrayList<>();
        if ("com.velralio.hotel.ui".equals(pkg) || "com.velralio.app.lite".equals(pkg)) {
            mBusTypes.add(BUS_HOTEL);
        } else {
            mBusTypes.add(BUS_HOTEL);
            mBusTypes.add(BUS_FLIGHT);
            mBusTypes.add(BUS_TRAIN);
            if (ABTestSwitch.isAttractionTicketEnabled()) {
                mBusTypes.add(BUS_SCENIC);
            }

            //如果hotelFragment不存在，移除酒店这个选项
            if (hotelFragment == null) {
                // Hotel is always added first in this branch, so index 0 is the hotel entry being
                // removed.
                mBusTypes.remove(0);
            }
        }
        // Titles are written by the bus type at each position; with isJingquFront the same types
        // get the remapped labels, e.g. types [1,2,3,4] become hotel, scenic tickets, flight,
        // train.
        mTitles = new String[mBusTypes.size()];
        if (isJingquFront) {
            for (int i = 0; i < mBusTypes.size(); i++) {
                int titleIndex = mBusTypes.get(i);
                if (BUS_HOTEL == titleIndex) {
                    mTitles[i] = "酒店";
                } else if (BUS_FLIGHT == titleIndex) {
                    mTitles[i] = "景点门票";
                } else if (BUS_TRAIN == titleIndex) {
                    mTitles[i] = "机票";
                } else if (BUS_SCENIC == titleIndex) {
                    mTitles[i] = "火车票";
                } else {
                    return;
                }
            }

        } else {
            for (int i = 0; i < mBusTypes.size(); i++) {
                int titleIndex = mBusTypes.get(i);
                if (BUS_HOTEL == titleIndex) {
                    mTitles[i] = "酒店";
                } else if (BUS_FLIGHT == titleIndex) {
                    mTitles[i] = "机票";
                } else if (BUS_TRAIN == titleIndex) {
                    mTitles[i] = "火车票";
                } else if (BUS_SCENIC == titleIndex) {
                    mTitles[i] = "景点门票";
                } else {
                    return;
                }
            }

        }

    }

    /**
     * Creates the adapter only once, so a repeated call rebinds the same adapter instead of
     * dropping its data.
     */
    private void initSubFuncNavAdapter() {
        if (mAdapter == null) {
            mAdapter = new SearchSubFuncAdapter(getActivity());
        }
        childrenFuncGridView.setAdapter(mAdapter);

    }

    /**
     * Wires clicks, layout listeners, the tab listener and the broadcast receivers; it reads
     * fields set by initData and must follow it.
     */
    private void initEvent() {
        registerLoginReciver();

        childrenFuncGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns early when isWindowLocked reports true, so rapid taps do not start
                // several screens.
                if (isWindowLocked()) {
                    return;
                }
                // Rejects positions outside the adapter before casting the item.
                if (position < 0 || position >= parent.getCount()) {
                    return;
                }
                SubNavInfo itemAtPosition = (SubNavInfo) parent.getItemAtPosition(position);
                // Remembered so onActivityResult can replay the click once login succeeds.
                clickedSubNavItem = itemAtPosition;
                handleSubNavClick(itemAtPosition);
            }
        });


        // One-shot sizing of the card background to the parent height less its top margin; e.g. a
        // 600 px parent and a 40 px margin give a 560 px background.
        parentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = parentView.getMeasuredHeight();
                View cardBg = parentView.findViewById(R.id.search_card_bg_container);
                ViewGroup.LayoutParams layoutParams = cardBg.getLayoutParams();
                // The cast assumes the background sits in a FrameLayout; the margin read from it
                // is the same object as layoutParams.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                // 设置卡片背景的高度：算上最外层到卡片背景的上边距
                layoutParams.height = height - params.topMargin;
                cardBg.setLayoutParams(layoutParams);
                cardBg.setVisibility(View.VISIBLE);
                // Removing the listener makes the sizing run once; returning false cancels this
                // draw pass so the next one uses the new height.
                parentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // On a tab click, logs tracking, maps the tab position to a bus type, swaps the child
        // fragment and then broadcasts the resulting page and sub-type.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateMvtConfig();
                recordMvtShowEvent();
                // The bus type is read from mBusTypes by the tab's current index, so mBusTypes and
                // the tab data must stay in the same order.
                selectBusType = mBusTypes.get(tabLayout.getCurrentTabIndex());

                // Runs before the switch because it creates the flight fragment on first use, and
                // the flight branches below call getCurrentSelectIndex on it.
                updateShowFragment();
                switch (selectBusType) {
                    case BUS_HOTEL: {
                        // Defaults to the plain hotel sub-tab when no hotel service exists; a
                        // sub-tab index outside the four constants sends no broadcast.
                        int tabIndex = 0;
                        if (hotelFragmentService != null) {
                            tabIndex = hotelFragmentService.getTabIndex();
                        }
                        if (tabIndex == INDEX_HOTEL) {
                            // Domestic hotel is broadcast as the GAT sub-type while
                            // HotelMergeUtils.isGat is set, which changes the notice, coupon and
                            // filter lookups keyed on it.
                            if (HotelMergeUtils.isGat) {
                                BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_HOTEL, SUB_BUS_TYPE_GAT);
                            } else {
                                BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_HOTEL, SUB_BUS_TYPE_HOTEL);
                            }
                        } else if (tabIndex == INDEX_GLOBALHOTEL) {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_HOTEL, SUB_BUS_TYPE_GLOBAL_HOTEL);

                        } else if (tabIndex == INDEX_MINSU) {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_HOTEL, SUB_BUS_TYPE_MINSU);

                        } else if (tabIndex == INDEX_HOURROOM) {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_HOTEL, SUB_BUS_TYPE_ROOMHOTEL);
                        }
                    }
                    break;
                    case BUS_FLIGHT:
                        // With the remapping, this slot shows scenic tickets, so the scenic page
                        // is broadcast and its show event recorded.
                        if (isJingquFront) {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_SCENIC, SUB_BUS_TYPE_SCENIC);
                            MVTTools.recordShowEvent("HomePageTicket");
                        } else {
                            // menu切换到机票的时候，如果当前是国内机票，切到机票；如果当前是境外机票，切换到国际/港澳台
                            if (flightFragment.getCurrentSelectIndex() == 0) {
                                BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_FLIGHT, SUB_BUS_TYPE_FLIGHT);
                            } else {
                                BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_FLIGHT, SUB_BUS_TYPE_GLOBAL_FLIGHT);
                            }
                        }
                        break;
                    // With the remapping this slot holds the flight fragment, which
                    // updateShowFragment has just created or shown; index 0 of it is domestic
                    // flight.
                    case BUS_TRAIN:
                        if (isJingquFront) {
                            if (flightFragment.getCurrentSelectIndex() == 0) {
                                BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_FLIGHT, SUB_BUS_TYPE_FLIGHT);
                            } else {
                                BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_FLIGHT, SUB_BUS_TYPE_GLOBAL_FLIGHT);
                            }
                        } else {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_TRAIN, SUB_BUS_TYPE_TRAIN);

                        }
                        break;
                    // With the remapping this slot holds train search.
                    case BUS_SCENIC:
                        if (isJingquFront) {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_TRAIN, SUB_BUS_TYPE_TRAIN);
                        } else {
                            BroadcastUtils.sendSearchPageChanged(getActivity(), BUS_SCENIC, SUB_BUS_TYPE_SCENIC);
                            MVTTools.recordShowEvent("HomePageTicket");
                        }
                        break;
                }

            }

        });

        // One receiver handles every page action; it is registered on LocalBroadcastManager, so
        // only broadcasts sent inside this app reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.boardCastKey);
        filter.addAction("com.velralio.android.home.action.onadvsbgchanged");
        filter.addAction("com.velralio.android.home.broadcast.action.homesearch");
        filter.addAction("com.velralio.android.home.broadcast.action.search_page_changed_action");
        // 城市切换相关
        filter.addAction("action_e_city_change");

        // The package name is read on each broadcast because several actions are filtered for the
        // hotel-only and lite packages.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String pkg = AppInfoUtil.getPackageName2(getActivity());
                if ("com.velralio.android.home.action.onadvsbgchanged".equals(intent.getAction())) {
                    // Ends any running animation first so the new one starts from the colour
                    // already stored in mCurbgColor.
                    if (mColorAnimtor != null && mColorAnimtor.isRunning()) {
                        mColorAnimtor.end();
                        mColorAnimtor = null;
                    }
                    int currentColor = mCurbgColor;
                    String nextColor = intent.getStringExtra("bgcolor_selected_adv");
                    // Reset to the default before parsing, so an empty or unparsable colour falls
                    // back to the default instead of keeping the old one.
                    mCurbgColor = Color.parseColor("#e6f2ff");
                    try {
                        if (!TextUtils.isEmpty(nextColor)) {
                            mCurbgColor = Color.parseColor(nextColor);
                        }
                    } catch (Exception e) {
                    }

                    // An unchanged colour neither animates nor redraws.
                    if (currentColor == mCurbgColor) return;

                    // The bgcolor_change_now extra switches to the colour at once; otherwise it
                    // fades over 500 ms, with ArgbEvaluator blending the channels instead of
                    // interpolating the packed int.
                    if (intent.getBooleanExtra("bgcolor_change_now", false)) {
                        searchBgContainer.setBackgroundColor(mCurbgColor);
                    } else {
                        mColorAnimtor = ObjectAnimator.ofInt(searchBgContainer, "backgroundColor", currentColor, mCurbgColor);
                        mColorAnimtor.setDuration(500);
                        mColorAnimtor.setEvaluator(new ArgbEvaluator());
                        mColorAnimtor.setInterpolator(new AccelerateDecelerateInterpolator());
                        mColorAnimtor.start();
                    }
                } else if ("com.velralio.android.home.broadcast.action.homesearch".equals(intent.getAction())) {
                    // Missing business_type means hotel; the two single-tab packages force any
                    // other type back to hotel and clear the international flag.
                    int busType = intent.getIntExtra("business_type", BUS_HOTEL);
                    boolean mInternationalTravel = intent.getBooleanExtra("international_travel", false);

                    if (busType > BUS_HOTEL && ("com.velralio.hotel.ui".equals(pkg) || "com.velralio.app.lite".equals(pkg))) {
                        busType = BUS_HOTEL;
                        mInternationalTravel = false;
                    }

                    String actionExtras = intent.getStringExtra("params");
                    int index = 0;
                    // Finds the tab holding the requested type; if none matches, index stays 0 and
                    // the first tab is chosen.
                    for (int i = 0; i < mBusTypes.size(); ++i) {
                        if (mBusTypes.get(i) == busType) {
                            index = i;
                            break;
                        }
                    }
                    tabLayout.setCurrentTab(index);
                    // Passes the international flag and raw params to the matching child fragment
                    // as arguments; null fragments are skipped.
                    Fragment fragment = getFragmentFromBusType(busType);
                    if (fragment != null) {
                        Bundle args = new Bundle();
                        args.putBoolean("international_travel", mInternationalTravel);
                        args.putString("params", actionExtras);
                        fragment.setArguments(args);
                    }
                    // Switches the host to its first tab so the search page is visible.
                    Utils.gotoTabHome(getActivity(), 0);
                } else if ("com.velralio.android.home.broadcast.action.search_page_changed_action".equals(intent.getAction())) {

                    int busType = intent.getIntExtra("busType", BUS_HOTEL);
                    int subBusType = intent.getIntExtra("subBusType", SUB_BUS_TYPE_HOTEL);

                    // The hotel-only package accepts only busType 1; the lite package also
                    // requires the plain hotel sub-type, so other page changes leave its state
                    // untouched.
                    if ("com.velralio.hotel.ui".equals(pkg)) {
                        if (busType != 1) {
                            return;
                        }
                    }
                    if ("com.velralio.app.lite".equals(pkg)) {
                        if (busType != BUS_HOTEL || subBusType != SUB_BUS_TYPE_HOTEL) {
                            return;
                        }
                    }
                    // Both selections change together, then the grid and the notice bar are
                    // redrawn for the new sub-type; the hotel-only package skips the notice.
                    selectBusType = busType;
                    selectSubBusType = subBusType;
                    handleSubFuncNavView();
                    if (!"com.velralio.hotel.ui".equals(pkg)) {
                        handleNoticeMsg();
                    }
                } else if (AppConstants.boardCastKey.equals(intent.getAction())) {
                    // On this action the red-packet data is requested again, outside the
                    // hotel-only package, and the sub-navigation is reloaded from preferences.
                    if (!"com.velralio.hotel.ui".equals(pkg)) {
                        requestAllBizTypeRedPacked();
                    }
                    handleGetSubFuncNavData();
                } else if ("action_e_city_change".equals(intent.getAction())) {
                    // The city id is stored as a string and used by requestAppTips in place of the
                    // located city code.
                    currentCityId = intent.getExtras().get("cityId") + "";
                    requestAppTips();
                }
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);

        // 布局完成后让背景的高度跟随搜索卡片的高度
        searchBgContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast assumes the background's parent is a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchBgContainer.getLayoutParams();
                if (layoutParams.height == searchContainer.getHeight()) {
                    return; // already follows the card: a new layout request would lay the page out again without end
                }
                // Keeps the background as tall as the search card with an 8 dp top offset.
                layoutParams.height = searchContainer.getHeight();
                layoutParams.topMargin = Utils.dip2px(searchBgContainer.getContext(), 8);
                searchBgContainer.requestLayout();
            }
        });

    }

    /**
     * Reloads the sub-navigation groups from the cached JSON and redraws the grid; on empty text
     * or a parse error the previous list is kept.
     */
    private void handleGetSubFuncNavData() {
        try {
            String navString = PreferencesUtil.getString2(HOME_SEARCH_SUB_NAV_KEY, "");
            if (!HomeConUtils.isEmpty(navString)) {
                subNavInfoList = JSON.parseArray(navString, BusLineSubNavInfo.class);
            }
        } catch (Exception e) {
            LogWriter.logException("BaseFragment", -2, e);
        }
        // Runs even when parsing fails, so the grid still reflects the current sub-type.
        handleSubFuncNavView();

    }

    /**
     * Order matters: initData builds the tabs and default selection, initEvent attaches listeners,
     * then the first tab is selected.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initData();
        this.initEvent();
        tabLayout.setCurrentTab(0);
    }

    /**
     * City id from the last city-change broadcast; empty until one arrives, which makes
     * requestAppTips use the located city code.
     */
    private String currentCityId = "";
    /**
     * Login broadcast receiver, registered by registerLoginReciver; it reloads coupon counts after
     * login except in the hotel-only package.
     */
    private BroadcastReceiver fromLogin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg2 = AppInfoUtil.getPackageName2(getActivity());
            if (!"com.velralio.hotel.ui".equals(pkg2)) {
                requestAllBizTypeRedPacked();
            }

        }
    };

    /**
     * Records the show event for the current tab after setting the channel to home; with the
     * remapping the BUS_TRAIN slot is flight and BUS_SCENIC is train, and scenic records nothing
     * here.
     */
    private void recordMvtShowEvent() {
        MVTTools.setCH("home");
        MVTTools.setIF("10000");

        if (tabLayout == null) {
            return;
        }

        // Only the flight and hotel branches tell the child fragment it is visible again; train
        // logs its page directly.
        if (isJingquFront) {
            switch (mBusTypes.get(tabLayout.getCurrentTabIndex())) {
                case BUS_TRAIN: {
                    if (flightFragment != null) {
                        flightFragment.recordShowEvent();
                        flightFragment.onHiddenChanged(false);
                    }
                }
                break;
                case BUS_SCENIC: {
                    MVTTools.setCH("train");
                    MVTTools.recordShowEvent("trainPage");
                }
                break;
                case BUS_HOTEL: {
                    if (hotelFragment != null) {
                        hotelFragment.onHiddenChanged(false);
                    }
                }
                break;
                default:
                    break;
            }

        } else {

            switch (mBusTypes.get(tabLayout.getCurrentTabIndex())) {
                case BUS_FLIGHT: {
                    if (flightFragment != null) {
                        flightFragment.recordShowEvent();
                        flightFragment.onHiddenChanged(false);
                    }
                }
                break;
                case BUS_TRAIN: {
                    MVTTools.setCH("train");
                    MVTTools.recordShowEvent("trainPage");
                }
                break;
                case BUS_HOTEL: {
                    if (hotelFragment != null) {
                        hotelFragment.onHiddenChanged(false);
                    }
                }
                break;
                default:
                    break;
            }


        }
    }

    /**
     * Records the tab click event; the same remapping applies, so the flight click is logged under
     * BUS_FLIGHT normally and under BUS_TRAIN with isJingquFront.
     */
    private void updateMvtConfig() {
        MVTTools.setCH("home");
        MVTTools.setIF("10000");

        if (isJingquFront) {
            switch (mBusTypes.get(tabLayout.getCurrentTabIndex())) {
                case BUS_TRAIN: {
                    MVTTools.recordClickEvent("planePage", "oneclassplane");
                }
                break;
                case BUS_SCENIC: {
                    MVTTools.recordClickEvent("trainPage", "oneclasstrain");
                }
                break;
                case BUS_HOTEL: {
                    MVTTools.recordClickEvent("homePage", "oneclass-hotel");
                }
                break;
                default:
                    break;
            }

        } else {

            switch (mBusTypes.get(tabLayout.getCurrentTabIndex())) {
                case BUS_FLIGHT: {
                    MVTTools.recordClickEvent("planePage", "oneclassplane");
                }
                break;
                case BUS_TRAIN: {
                    MVTTools.recordClickEvent("trainPage", "oneclasstrain");
                }
                break;
                case BUS_HOTEL: {
                    MVTTools.recordClickEvent("homePage", "oneclass-hotel");
                }
                break;
                default:
                    break;
            }


        }


    }

    /**
     * Re-requests the tips, the train notice and, for two packages, the coupon counts, then
     * redraws the grid from preferences; df must already exist.
     */
    @Override
    public void refresh() {
        // The city tip is requested only while it was closed fewer than two times today; the count
        // key includes the date, e.g. two closes today stop the request until the next day.
        if (PreferencesUtil.getInt2("close_yiqingTips_count" + df.format(new Date()), 0) < 2) {
            // 疫情相关提示
            requestAppTips();
        }
        // 焦点广告下的小通告
        requestAccidentTips();
        requestTrainTips();
        // The coupon request is limited to these two packages here, though broadcasts and login
        // can still trigger it elsewhere; its reply also starts the notice request.
        String pkg = AppInfoUtil.getPackageName2(getActivity());
        if ("com.dp.android.elong".equals(pkg)
                || "com.velralio.app.lite".equals(pkg)) {
            requestAllBizTypeRedPacked();
        }
        handleGetSubFuncNavData();
    }

    /**
     * Sends an empty JSON body; the reply is handled under getTrainNotice in onTaskPost.
     */
    private void requestTrainTips() {
        try {
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(new JSONObject());
            requestHttp(requestOption, HomeApi.getTrainNotice, StringResponse.class, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 获取小红点内容
     */
    private void requestAllBizTypeRedPacked() {
        // Identifies the user by phone number and email; the reply fills the coupon strip and
        // starts the notice request.
        GetBalanceCountReq req = new GetBalanceCountReq();
        req.phoneNo = User.getInstance().getPhoneNo();
        req.email = User.getInstance().getEmail();
        requestHttp(req, HomeApi.getBalanceCount, StringResponse.class, false);
    }

    /**
     * Description: 通告
     */
    private void requestNotice() {
        // The tag separates this reply from the banner tip request, since both call the same
        // contentResource API.
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject object = new JSONObject();
            object.put("productLine", "Android");
            object.put("channel", "MyElong");
            object.put("page", "HomePage");
            requestOption.setJsonParam(object);
            requestOption.setTag("BusinessNotice");
            requestHttp(requestOption, HomeApi.contentResource, StringResponse.class, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 应用顶部一些常用资源配置
     */
    private void requestAccidentTips() {
        // Same API and page as requestNotice but limited to one position and tagged AccidentTips.
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject object = new JSONObject();
            object.put("productLine", "Android");
            object.put("channel", "MyElong");
            object.put("page", "HomePage");
            // 底部的焦点广告
            object.put("positionId", "UnderBanner");
            requestOption.setJsonParam(object);
            requestOption.setTag("AccidentTips");
            requestHttp(requestOption, HomeApi.contentResource, StringResponse.class, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 获取疫情顶部弹框的提示
     */
    private void requestAppTips() {
        // Uses the city from the last city-change broadcast, or the located city code when none
        // has arrived.
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject object = new JSONObject();
            object.put("cityId", TextUtils.isEmpty(currentCityId) ? BDLocationManager.getInstance().cityCode : currentCityId);
            requestOption.setJsonParam(object);
            requestHttp(requestOption, HomeApi.getAppTips, StringResponse.class, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every string reply by the HomeApi stored in the request option; null responses, empty
     * content or a failed cast to StringResponse end handling early.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        String json = null;
        try {
            if (StringUtils.isEmpty(((StringResponse) response).getContent())) {
                return;
            }
            json = ((StringResponse) response).getContent();
        } catch (Exception e) {
            LogWriter.logException("BaseFragment", -2, e);
            return;
        }
        if (!HomeConUtils.isEmpty(json)) {
            // The request option's husky value is cast to HomeApi; each request in this class
            // supplies a HomeApi constant.
            HomeApi nowAPi = (HomeApi) request.getRequestOption().getHusky();
            switch (nowAPi) {
                case contentResource:
                    String tag = (String) request.getRequestOption().getTag();
                    if ("BusinessNotice".equals(tag)) {
                        // 强弱通告
                        processNotice(json);
                    } else if ("AccidentTips".equals(tag)) {
                        // 应用顶部通用资源配置 -- 目前只有底部焦点广告
                        processAccidentTips(json);
                    }

                    break;
                // The coupon reply also triggers the notice request outside the hotel-only
                // package, so notices are refreshed after coupons and can then take the shared bar
                // slot.
                case getBalanceCount:
                    // 小红点
                    String pkg = AppInfoUtil.getPackageName2(getActivity());
                    if (!"com.velralio.hotel.ui".equals(pkg)) {
                        requestNotice();
                    }
                    processRedPackedMsg(json);
                    break;
                case getTrainNotice:
                    // Caches the first train notice under "Train" plus the version name, stripping
                    // tags with the regex, e.g. "<b>Delay</b> today" becomes "Delay today".
                    GetTrainNoticeResp mNoticeResp = JSON.parseObject(json, GetTrainNoticeResp.class);
                    String key = changeNoticeName(SUB_BUS_TYPE_TRAIN) + appVersion;
                    if ((mNoticeResp != null && !mNoticeResp.isIsError() && mNoticeResp.noticeList != null && mNoticeResp.noticeList.size() > 0)) {

                        // When the stripped text equals the cached one nothing is written, so a
                        // notice the user closed stays closed.
                        if (PreferencesUtil.getString2(key, "").equals(mNoticeResp.noticeList.get(0).content.replaceAll("</?[^>]+>", ""))) {
                        } else {
                            // New text resets the close flag and stores the link used when the
                            // notice is tapped.
                            String content = mNoticeResp.noticeList.get(0).content.replaceAll("</?[^>]+>", "");
                            String jumpLink = mNoticeResp.noticeList.get(0).link;
                            Log.d("pf-content", content);
                            PreferencesUtil.putString(key, content);
                            PreferencesUtil.putBoolean("isclose_" + key, false);
                            PreferencesUtil.putString("jumpLink_" + key, jumpLink);
                        }
                    } else {
                        // With no notice, the text and link are removed but the close flag is left
                        // as is.
                        PreferencesUtil.remove(key);
                        PreferencesUtil.remove("jumpLink_" + key);
                    }
                    // Redraws the bar for the current sub-type, which shows this notice only when
                    // that sub-type is train.
                    handleNoticeMsg();
                    break;
                case getAppTips:
                    processAppTips(json);
                    break;
            }
        }
    }

    /**
     * Description: 解析焦点广告，只有一个焦点广告拿到后直接展示
     */
    private void processAccidentTips(String json) {
        // Shows the first banner tip unless it matches the text the user dismissed; the layout is
        // only ever made visible here.
        if (json != null) {
            try {
                ContentResourceResp resp = JSON.parseObject(json, ContentResourceResp.class);
                if ((resp != null && !resp.isIsError() && resp.contentList != null && resp.contentList.size() > 0)) {
                    String tips = resp.contentList.get(0).content;
                    // Returns false for empty text or text equal to the dismissed one after
                    // trimming.
                    if (canShowAccidentTips(tips)) {
                        // 当保存的数据不等于请求到的 就要显示本次提示
                        accidentTipsLayout.setVisibility(View.VISIBLE);
                        accidentTipsTv.setText(tips.trim());
                    }
                }
                return;
            } catch (Exception e) {
                LogWriter.logException("BaseFragment", -2, e);
            }
        }
    }

    /**
     * Description: 解析疫情提示并展示
     */
    private void processAppTips(String json) {

        // Hides the tip bar on an error reply or empty tips text, otherwise shows the text.
        if (json != null) {
            GetAppTipsResp resp = JSON.parseObject(json, GetAppTipsResp.class);
            if (resp == null || resp.IsError) {
                noticeYiqingParentRl.setVisibility(View.GONE);
                return;
            }
            String tips = resp.tips;
            if (tips != null && !tips.isEmpty()) {
                noticeYiqingParentRl.setVisibility(View.VISIBLE);
                noticeMsgYingMtv.setText(tips);
            } else {
                noticeYiqingParentRl.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Description: 解析小红点
     */
    private void processRedPackedMsg(String json) {
        // An error reply leaves the previous coupon data in place; a good one replaces it and
        // redraws the strip.
        if (json != null) {
            GetBalanceCountResp resp = JSON.parseObject(json, GetBalanceCountResp.class);
            if (resp == null || resp.IsError) {
                return;
            }
            hongBaoNewInfos = resp.hongbaoInfos;
            handleRedPackMsg();
        }
    }

    /**
     * Shows the coupon entry whose busLineType equals the selected sub-type; logged-out users
     * never see the strip.
     */
    private void handleRedPackMsg() {
        if (!User.getInstance().isLogin()) {
            redPacketMsgParent.setVisibility(View.GONE);
            return;
        }
        // A null or empty list leaves the strip's visibility as it was.
        if (hongBaoNewInfos != null && hongBaoNewInfos.size() > 0) {
            for (HongBaoNewInfo info : hongBaoNewInfos) {
                // Only the first matching entry is used; the method returns after it.
                if (info != null && this.selectSubBusType == info.busLineType) {
                    int count = info.count;
                    // Hotel and flight sub-types always show the strip: with coupons it shows the
                    // formatted count, without them a coupon-centre prompt if a centre URL exists.
                    switch (this.selectSubBusType) {
                        case SUB_BUS_TYPE_HOTEL:
                        case SUB_BUS_TYPE_GLOBAL_HOTEL:
                        case SUB_BUS_TYPE_GAT:
                        case SUB_BUS_TYPE_FLIGHT:
                        case SUB_BUS_TYPE_GLOBAL_FLIGHT:
                            redPacketMsgParent.setVisibility(View.VISIBLE);
                            if (count > 0) {
                                toHongBaoList = true;
                                redPacketMsg.setText(formatHongbaoRichText(info.hongbaoletters));
                            } else {
                                // The centre URL is stored even when empty, and the flag set below
                                // sends the next strip tap to the coupon centre.
                                if (!HomeConUtils.isEmpty(info.couponCenterUrl)) {
                                    redPacketMsgParent.setVisibility(View.VISIBLE);
                                    redPacketMsg.setText("会员专享，优惠券等你抢！");
                                } else {
                                    redPacketMsgParent.setVisibility(View.GONE);
                                }
                                stockUrl = info.couponCenterUrl;
                                toHongBaoList = false;
                            }
                            break;
                        default:
                            // Other sub-types show the strip only when the count is positive.
                            if (count > 0) {
                                redPacketMsgParent.setVisibility(View.VISIBLE);
                                toHongBaoList = true;
                                redPacketMsg.setText(formatHongbaoRichText(info.hongbaoletters));
                            } else {
                                redPacketMsgParent.setVisibility(View.GONE);
                            }
                            break;
                    }
                    return;
                }
                // An entry for another sub-type hides the strip before the next entry is checked,
                // so the strip ends hidden when none match.
                redPacketMsgParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 格式化小红点上的内容
     */
    private SpannableStringBuilder formatHongbaoRichText(String letters) {
        // Builds the coupon text from a "$"-delimited template; letters without "$" are shown as
        // plain text.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (StringUtils.isEmpty(letters)) {
            return builder;
        }
        if (letters.contains("$")) {
            // Example: "Get $3$x@#FF5500@ coupons" splits to ["Get ", "3", "x@#FF5500@ coupons"];
            // arr[0] is grey, arr[1] takes the colour from arr[2], and arr[2]'s third "@" part is
            // grey, giving "Get 3 coupons".
            String[] arr = letters.split("\\$");
            try {
                // With two or fewer "$" parts nothing is appended and an empty builder is
                // returned.
                if (arr.length > 2) {
                    SpannableString spannableString0 = new SpannableString(arr[0]);
                    spannableString0.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, spannableString0.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString0);
                    // The part before the first "@" is not shown; the second part must be a colour
                    // Color.parseColor accepts.
                    if (!StringUtils.isEmpty(arr[2]) && arr[2].contains("@")) {
                        String hongbaoConfig = arr[2];
                        String[] arr1 = hongbaoConfig.split("@");
                        if (arr1.length > 1) {
                            SpannableString spannableString1 = new SpannableString(arr[1]);
                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(arr1[1])), 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString1);
                        }
                        // The grey trailing text is added only when the config has exactly three
                        // "@" parts.
                        if (arr1.length == 3) {
                            SpannableString spannableString2 = new SpannableString(arr1[2]);
                            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString2);
                        }
                    }
                }
            } catch (Exception e) {
                LogWriter.logException("BaseFragment", -2, e);
            }
        } else {
            builder.append(letters);
        }

        return builder;
    }

    /**
     * The notice bar and the coupon strip share one slot: a stored, unclosed notice for the
     * selected sub-type hides the strip, otherwise the strip is redrawn.
     */
    private void handleNoticeMsg() {
        // 强弱通告展示
        if (noticeIsClose(changeNoticeName(this.selectSubBusType))) {
            noticeMsgParentRl.setVisibility(View.GONE);
            handleRedPackMsg();
        } else {
            // Notice text is read under the sub-type's name plus the version name, e.g. global
            // flight reads "iPlane" plus the version.
            String noticeMsg = PreferencesUtil.getString2(changeNoticeName(this.selectSubBusType) + appVersion, "");
            if (HomeConUtils.isEmpty(noticeMsg)) {
                noticeMsgParentRl.setVisibility(View.GONE);
                handleRedPackMsg();
            } else {
                noticeMsgParentRl.setVisibility(View.VISIBLE);
                // The strip is hidden explicitly because it may be visible from an earlier
                // sub-type.
                redPacketMsgParent.setVisibility(View.GONE);
                noticeMsgMtv.setText(noticeMsg);
            }
        }

    }

    /**
     * Description: 处理强弱通告的数据并缓存起来
     */

    private void processNotice(String json) {
        // Caches each known notice position's text and link; new text resets its close flag, and
        // positions absent from the reply are cleared.
        if (json != null) {
            try {
                ContentResourceResp resp = JSON.parseObject(json, ContentResourceResp.class);
                if (resp != null && !resp.isIsError() && resp.contentList != null && resp.contentList.size() > 0) {
                    // A copy is needed because the list from Arrays.asList has fixed size and
                    // would reject remove.
                    List<String> positionIdList = new ArrayList(Arrays.asList(noticePositionId));
                    for (int i = 0; i < resp.contentList.size(); i++) {
                        String id = resp.contentList.get(i).positionId;
                        if (Arrays.asList(noticePositionId).contains(id)) {
                            // Unchanged text is not rewritten, so a closed notice stays closed
                            // until its content changes.
                            if (!PreferencesUtil.getString2(id + appVersion, "").equals(resp.contentList.get(i).content)) {
                                PreferencesUtil.putString(id + appVersion, resp.contentList.get(i).content);
                                PreferencesUtil.putBoolean("isclose_" + id + appVersion, false);
                                PreferencesUtil.putString("jumpLink_" + id + appVersion, resp.contentList.get(i).jumpLink);
                            }
                            positionIdList.remove(id);
                        }
                    }
                    // Removes text and link but not the close flag for positions the server no
                    // longer returns.
                    for (int j = 0; j < positionIdList.size(); j++) {
                        PreferencesUtil.remove(positionIdList.get(j) + appVersion);
                        PreferencesUtil.remove("jumpLink_" + positionIdList.get(j) + appVersion);
                    }
                    handleNoticeMsg();

                } else {
                    // Without notices the slot goes to the coupon strip.
                    handleRedPackMsg();
                }
            } catch (Exception e) {
                LogWriter.logException("BaseFragment", -2, e);
            }
        }
    }

    /**
     * 聚合搜索比较特殊，界面的内容是根据主tab 和 子tab 共同曲决定，所以y要多新增一个子业务类型的参数
     *
     * @param busType
     * @return
     */
    private String changeNoticeName(int busType) {
        // Maps a sub-type to its notice key prefix; minsu, hour room and unknown types fall back
        // to "Hotel", and GAT shares the hotel key. Train maps to "Train", which only the
        // train-notice reply writes.
        String name = "Hotel";
        switch (busType) {
            case SUB_BUS_TYPE_HOTEL:
                name = "Hotel";
                break;
            case SUB_BUS_TYPE_GLOBAL_HOTEL:
                name = "iHotel";
                break;
            case SUB_BUS_TYPE_FLIGHT:
                name = "Plane";
                break;
            case SUB_BUS_TYPE_GLOBAL_FLIGHT:
                name = "iPlane";
                break;
            case SUB_BUS_TYPE_TRAIN:
                name = "Train";
                break;

            case SUB_BUS_TYPE_GAT:
                name = "Hotel";
                break;

            case SUB_BUS_TYPE_SCENIC:
                name = "ticket";
                break;
        }
        return name;
    }

    /**
     * Reads the close flag for the given key prefix and the current version name; a missing flag
     * means open.
     */
    private boolean noticeIsClose(String busName) {
        return PreferencesUtil.getBoolean2("isclose_" + busName + appVersion, false);
    }

    /**
     * Click handler for the banner close, coupon strip, both close icons and the notice text.
     */
    @OnClick({R.id.iv_accident_close, R.id.ll_red_packet_msg_parent, R.id.iv_yiting_notice, R.id.iv_notice, R.id.mtv_notice_msg})
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_accident_close:
                // 隐藏提示
                accidentTipsLayout.setVisibility(View.GONE);
                // 存入sp中
                saveAccidentTipsShowState();
                break;
            case R.id.ll_red_packet_msg_parent:
                // The flag set by handleRedPackMsg picks the coupon list filtered by the sub-type
                // or the coupon centre.
                if (toHongBaoList) {
                    gotoRedPacketFilter(RedPacketStatus.RED_PACKET_CAN_USE_STATUS, getFilterByBizType(selectSubBusType));
                } else {
                    RouteCenter.routeUrl(getActivity(), RouteConfig.FlutterMyElongCouponCenter.getRoutePath());
                }
                break;
            case R.id.iv_notice:
                // 关闭弱提示
                PreferencesUtil.putBoolean("isclose_" + changeNoticeName(this.selectSubBusType) + appVersion, true);
                // After the close flag is set, this hides the notice and lets the coupon strip
                // take the slot.
                handleNoticeMsg();
                break;
            case R.id.iv_yiting_notice:
                noticeYiqingParentRl.setVisibility(View.GONE);
                noticeMsgParentRl.setVisibility(View.GONE);
                // Counts closes of the city tip per day under a dated key; refresh stops
                // requesting it at two.
                int closeCount = PreferencesUtil.getInt2("close_yiqingTips_count" + df.format(new Date()), 0);
                PreferencesUtil.putInt("close_yiqingTips_count" + df.format(new Date()), closeCount + 1);
                break;
            case R.id.mtv_notice_msg:

                // 强弱通告的点击
                String url = PreferencesUtil.getString2("jumpLink_" + changeNoticeName(this.selectSubBusType) + appVersion, "");
                // Opens the link cached with the current sub-type's notice; nothing happens when
                // none is stored.
                if (!HomeConUtils.isEmpty(url)) {
                    HomeConUtils.openWebView(getActivity(), url, "", true);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Stores the trimmed text so canShowAccidentTips can skip the same tip later.
     */
    private void saveAccidentTipsShowState() {
        PreferencesUtil.putString("search_home_accident_tips", accidentTipsTv.getText().toString().trim());
    }


    /**
     * 聚合卡子业务线的点击跳转
     */
    private void handleSubNavClick(SubNavInfo item) {
        // Handles a sub-navigation click; items without a route do nothing, and login-only items
        // open login first and are replayed by onActivityResult.
        if (item == null) {
            return;
        }
        if (HomeConUtils.isEmpty(item.androidRoute)) {
            return;
        }
        // 这是判断是否需要登陆
        if (item.login != 0 && !User.getInstance().isLogin()) {
            // Any non-zero login value requires login.
            RouteCenter.routeUrlWithCode(this, RouteConfig.LoginActivity.getRoutePath(), ACTIVITY_LOGIN_SUB_NAV);
            return;
        }

        MVTTools.setCH(item.ch);
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", item.pointLocation);

        // jumpType 0 routes by URL, with special handling by service name and for the hour-room
        // sub-type; any other jumpType treats androidRoute as a screen name.
        if (item.jumpType == 0) {
            if ("民宿公寓".equals(item.serviceName)) {
                // The minsu debug page is used only with a custom server URL and the MINSU_DEBUG
                // preference; otherwise the route opens in a web view with session parameters
                // appended.
                if (BaseConstants.useCustomServerUrl && BasePrefUtil.getValueOrDefault("MINSU_DEBUG", false)) {
                    handleJumpToSpecialHouse();
                } else {
                    HomeConUtils.openWebView(getActivity(), HomeConUtils.appendSessionParams(item.androidRoute), "", "TC", true, false);
                }
                return;
            } else if ("特价机票".equals(item.serviceName)) {
                handleJumpToFlightTcH5(item.androidRoute, "https://wx.partner.example/cheapflightstest3/?refid=668556348");
                return;
            } else if ("在线值机".equals(item.serviceName)) {
                handleJumpToFlightTcH5(item.androidRoute, "https://wx.partner.example/flightcheckintest3/checkinlist?entrance=OC&source=");
                return;
            }

            // Hour-room items need a city and date; they come from the cached search params, or a
            // fixed default city with today's date when nothing usable is cached.
            if (selectSubBusType == SUB_BUS_TYPE_ROOMHOTEL) {
                HourRoomSearchParams searchParams = null;
                // Parse errors are swallowed, leaving searchParams null and forcing the defaults.
                String spString = BasePrefUtil.getEncrypted("hour_room_search_info");
                if (!TextUtils.isEmpty(spString)) {
                    try {
                        searchParams = JSON.parseObject(spString, HourRoomSearchParams.class);
                    } catch (Exception e) {
                    }
                }
                if (searchParams == null) {
                    searchParams = new HourRoomSearchParams();
                    HourRoomCity city = new HourRoomCity();
                    city.Name = "北京";
                    city.ItemId = "20202";
                    searchParams.cachedCity = city;
                    searchParams.checkInDate = CalendarUtils.getNow();
                }

                // Icon 1001 adds location and date, 1002 to 1004 add the city id; items with other
                // or empty icon numbers do nothing.
                if (StringUtils.isNotEmpty(item.iconNo)) {
                    if ("1001".equals(item.iconNo)) {
                        StringBuilder newUrl = new StringBuilder(item.androidRoute);
                        // Without a location the cached city is sent; with one, the latitude and
                        // longitude are sent instead.
                        if (BDLocationManager.getInstance().getLocation() == null) {
                            newUrl.append("&city=").append(searchParams.getHourRoomCityId());
                        } else {
                            newUrl.append("&startlat=").append(BDLocationManager.getInstance().getLatLng().latitude).append("&startlng=").append(BDLocationManager.getInstance().getLatLng().longitude);
                        }
                        newUrl.append("&indate=").append(CalendarUtils.formatCalendar(searchParams.checkInDate, "yyyy-MM-dd"));
                        RouteCenter.routeUrl(getActivity(), newUrl.toString());
                    } else if ("1002".equals(item.iconNo) || "1003".equals(item.iconNo) || "1004".equals(item.iconNo)) {
                        StringBuilder newUrl = new StringBuilder(item.androidRoute).append("&cityid=").append(searchParams.getHourRoomCityId());
                        RouteCenter.routeUrl(getActivity(), newUrl.toString());
                    }
                }

                return;
            }

            // The TC web jump applies to the slot holding train search: BUS_FLIGHT with the
            // remapping, BUS_TRAIN without.
            if (isJingquFront) {
                switch (selectBusType) {
                    case BUS_FLIGHT:
                        handleJumpToFlightTcH5(item.androidRoute, null);
                        break;
                    default:
                        RouteCenter.routeUrl(getActivity(), item.androidRoute);
                        break;
                }

            } else {

                switch (selectBusType) {
                    case BUS_TRAIN:
                        handleJumpToFlightTcH5(item.androidRoute, null);
                        break;
                    default:
                        RouteCenter.routeUrl(getActivity(), item.androidRoute);
                        break;
                }

            }


        } else {
            // Screen names are compared without case; unknown names are routed as plain URLs.
            if ("GATHotelList".equalsIgnoreCase(item.androidRoute)) {
                handleJumpToGATHotelList(item);
            } else if ("MinSuApartment".equalsIgnoreCase(item.androidRoute)) {
                handleJumpToSpecialHouse();
            } else if ("ClockHotel".equalsIgnoreCase(item.androidRoute)) {
                handleJumpToClockHotel();
            } else if ("FlightBindSelfActivity".equalsIgnoreCase(item.androidRoute)) {
                handleJumpToFlightBindSelfPage();
            } else {
                RouteCenter.routeUrl(getActivity(), item.androidRoute);
            }
        }


    }

    /**
     * 主要用于跳转到H5的页面
     *
     * @param androidRoute 接口返回的机票子业务线下的地址
     * @param defaultH5Url 备用的H5的地址
     */
    private void handleJumpToFlightTcH5(String androidRoute, String defaultH5Url) {
        // The fallback URL replaces the route only when one is given, a custom server URL is in
        // use and the FLIGHT_DEBUG preference is on.
        String route = androidRoute;
        // 根据机票先传进来的备用地址判断是否是想要获取测试环境的H5的配置数据
        if (StringUtils.isNotEmpty(defaultH5Url) && BaseConstants.useCustomServerUrl && BasePrefUtil.getValueOrDefault("FLIGHT_DEBUG", false)) {
            route = defaultH5Url;
        }
        // The UA extra is set to TC for the target page.
        Bundle args = new Bundle();
        args.putString("UA", "TC");
        RouteCenter.routeUrlWithBundle(getActivity(), route, args);
    }

    /**
     * 主要用于跳转到机票的酒店常住人的页面
     */
    private void handleJumpToFlightBindSelfPage() {
        try {
            // A missing target package is only logged.
            Intent intent = RouteCenter.buildIntent(getActivity(),
                    RouteConfig.FlightBindSelfActivity.getPackageName(),
                    RouteConfig.FlightBindSelfActivity.getAction());
            getActivity().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logError("BaseFragment", "", e);
        }
    }

    /**
     * 跳转到钟点房的 H5 页面
     */
    private void handleJumpToClockHotel() {
        // Sets tracking before building the URL because the channel and entry values are read back
        // into it.
        MVTTools.setCH("clockhotel");
        MVTTools.setIF("10000");

        MVTTools.recordClickEvent("homepage", "clockhotel");
        Intent intent = new Intent();

        intent.setComponent(new ComponentName(getActivity(), "com.velralio.activity.others.WebViewActivity"));

        String url;
        // A logged-in user's session token is added; the current time acts as a random id.
        if (User.getInstance() != null && User.getInstance().isLogin()) {
            url = "http://m.travel.example/clockhotel/0101/nlist/?session_token=" + User.getInstance().getSessionToken() + "&randomId=" + System.currentTimeMillis();
        } else {
            url = "http://m.travel.example/clockhotel/0101/nlist/?randomId=" + System.currentTimeMillis();
        }

        url += "&of=" + MVTTools.getOF() + "&if=" + MVTTools.getIF() + "&ch=" + MVTTools.getCH()
                + "&chid=" + MVTTools.getChid();

        // The fragment is appended last so the query parameters stay before it.
        url += "#neednear=1";

        // Every http prefix is switched to https before the web view opens.
        url = url.replace("http://", "https://");
        intent.putExtra("isNeedHead", true);
        intent.putExtra("url", url);
        intent.putExtra("isFromClockHotel", true);

        getActivity().startActivity(intent);
        SaviorRecorder.doNothingWithTag(url);
    }

    /**
     * Opens the minsu page from the server config with the UA extra set to TC.
     */
    private void handleJumpToSpecialHouse() {

        Bundle bundle = new Bundle();
        bundle.putString("UA", "TC");

        RouteCenter.routeUrlWithBundle(getActivity(), CommonConstants.Server.getMinsuUrl(), bundle);
        return;
    }


    /**
     * Opens the global hotel list with fixed defaults: one room for two adults and no children, no
     * price limits, checking out the day after today.
     */
    private void handleJumpToGATHotelList(SubNavInfo item) {
        GlobalHotelSearchFilterEntity entity = new GlobalHotelSearchFilterEntity();
        entity.regionId = 100003201;
        entity.country = "";
        entity.globalCityName = "香港";
        entity.lowestPrice = -1;
        entity.highestPrice = -1;
        entity.checkInDate = CalendarUtils.getChinaCalendar();
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so day + 1 rolls over months, e.g. 31 Jan becomes 1 Feb.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        entity.checkOutDate = calendar;
        List<IHotelListV2Req.IHotelRoomPerson> roomInfos = new ArrayList<>();
        IHotelListV2Req.IHotelRoomPerson person = new IHotelListV2Req.IHotelRoomPerson();
        person.adultNum = 2;
        person.childAges = "";
        person.childNum = 0;
        roomInfos.add(person);
        entity.roomInfos = roomInfos;

        try {
            Intent intent = RouteCenter.buildIntent(getActivity(), RouteConfig.GlobalHotelListActivity.getPackageName(), RouteConfig.GlobalHotelListActivity.getAction());
            // The filter is passed as Gson JSON through the instrumentation wrapper.
            intent.putExtra("com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity", NBSGsonInstrumentation.toJson(new Gson(), entity));
            intent.putExtra("extra_indexfrom", true);
            getActivity().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing target package shows a load-failure toast.
            ToastUtil.showText(getActivity(), "加载失败");
        }
    }

    /**
     * Passes only the filter location's value to the coupon list route.
     */
    private void gotoRedPacketFilter(RedPacketStatus status, RedPacketFilterLocation location) {
        Bundle arguments = new Bundle();
        arguments.putInt("bussinessLineFilter", location.getValue());
        RouteCenter.routeUrlWithBundle(this, RouteConfig.FlutterMyElongHongBaoList.getRoutePath(), arguments);
    }

    /**
     * Maps sub-types to coupon filters: hotel and GAT to hotel, global hotel, flight, global
     * flight, train to their own; minsu, hour room, scenic and unknown types get all.
     */
    private RedPacketFilterLocation getFilterByBizType(int bizType) {
        switch (bizType) {
            case 1:
            case 7:
                return RedPacketFilterLocation.HOTEL_LOCATION;
            case 2:
                return RedPacketFilterLocation.GLOBALHOTEL_LOCATION;
            case 3:
                return RedPacketFilterLocation.FLIGHT_LOCATION;
            case 4:
                return RedPacketFilterLocation.GLOBAL_FLIGHT_LOCATION;
            case 5:
                return RedPacketFilterLocation.TRAIN_LOCATION;
            default:
                return RedPacketFilterLocation.ALL_LOCATION;
        }
    }

    /**
     * Shows the sub-navigation group for the selected sub-type or hides the grid; the card's
     * bottom corners are rounded only while the grid is hidden.
     */
    private void handleSubFuncNavView() {
        final String pkg2 = AppInfoUtil.getPackageName2(getActivity());

        if (!HomeConUtils.isListEmpty(subNavInfoList)) {

            // GAT has no group of its own and uses the hotel group; the first group with a
            // matching busLineType wins.
            int bizType = selectSubBusType != SUB_BUS_TYPE_GAT ? selectSubBusType : SUB_BUS_TYPE_HOTEL;
            List<SubNavInfo> items = null;
            for (int i = 0; i < subNavInfoList.size(); i++) {
                if (bizType == subNavInfoList.get(i).busLineType) {
                    items = subNavInfoList.get(i).subNavInfos;
                    break;
                }
            }

            // An empty group hides the grid and rounds the card's bottom corners to 8 dp.
            if (HomeConUtils.isListEmpty(items)) {
                subBusLineLayout.setVisibility(View.GONE);
                buszLayout.getDelegate().setCornerRadius_BL(HomeConUtils.dpToPx(getActivity(), 8));
                buszLayout.getDelegate().setCornerRadius_BR(HomeConUtils.dpToPx(getActivity(), 8));
            } else {
                // 清掉原有数据
                mAdapter.updateData(items, true);
                subBusLineLayout.setVisibility(View.VISIBLE);
                // Square bottom corners let the card join the visible grid below.
                buszLayout.getDelegate().setCornerRadius_BL(0);
                buszLayout.getDelegate().setCornerRadius_BR(0);

            }
        } else {
            subBusLineLayout.setVisibility(View.GONE);
            buszLayout.getDelegate().setCornerRadius_BL(HomeConUtils.dpToPx(getActivity(), 8));
            buszLayout.getDelegate().setCornerRadius_BR(HomeConUtils.dpToPx(getActivity(), 8));
        }


    }

    /**
     * Replays the remembered sub-navigation click only when the login screen returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACTIVITY_LOGIN_SUB_NAV) {
                handleSubNavClick(clickedSubNavItem);
            }
        }
    }

    /**
     * Nothing is refreshed when the host tab restarts.
     */
    @Override
    protected void onTabRestart() {
    }

    @Override
    public void onDestroy() {
        // Unregisters the page and login receivers only when the page receiver was created and
        // the activity is still attached.
        if (getActivity() != null && mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(fromLogin);
        }
        super.onDestroy();
    }

    /**
     * when this fragment show again;
     */
    public void onReshow() {
        // Records the show event, repairs a missing selection to hotel, and broadcasts the current
        // page so listeners resynchronise.
        recordMvtShowEvent();
        // Any non-positive type, including the initial -1, counts as no selection.
        if (selectBusType <= 0) {
            selectBusType = BUS_HOTEL;
            selectSubBusType = SUB_BUS_TYPE_HOTEL;
        }
        BroadcastUtils.sendSearchPageChanged(getActivity(), selectBusType, selectSubBusType);
    }

    /**
     * 根据业务线取到相应的fragment
     *
     * @param businessType
     * @return
     */
    private Fragment getFragmentFromBusType(int businessType) {
        // Returns the child fragment shown for a bus type, following the same remapping as
        // updateShowFragment; unknown types or fragments not yet created give null.
        Fragment targetFragment = null;

        if (isJingquFront) {
            switch (businessType) {
                case BUS_HOTEL: {
                    targetFragment = hotelFragment;
                }
                break;
                case BUS_SCENIC: {
                    targetFragment = trainFragment;
                }
                break;
                case BUS_FLIGHT:
                    targetFragment = scenicFragment;
                    break;
                case BUS_TRAIN: {
                    targetFragment = flightFragment;
                }
                break;
                default:
                    break;
            }

        } else {

            switch (businessType) {
                case BUS_HOTEL:
                    targetFragment = hotelFragment;
                    break;
                case BUS_FLIGHT: {
                    targetFragment = flightFragment;
                }
                break;
                case BUS_TRAIN: {
                    targetFragment = trainFragment;
                }
                break;
                case BUS_SCENIC: {
                    targetFragment = scenicFragment;
                }
                break;
                default:
                    break;
            }

        }
        return targetFragment;
    }

    /**
     * Hides every existing child, then shows or lazily creates the one for selectBusType, all in
     * one transaction.
     */
    private void updateShowFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding first guarantees only one child is visible after the switch.
        hideFragments(transaction);
        switch (selectBusType) {
            // Each branch adds a fragment on its first use and only shows it afterwards, so child
            // state survives tab switches.
            case BUS_FLIGHT: {

                if (isJingquFront) {
                    if (scenicFragment == null) {
                        scenicFragment = new SearchScenicFragment();
                        transaction.add(R.id.fl_search_fragment_layout, scenicFragment);
                    } else {
                        transaction.show(scenicFragment);
                    }

                } else {

                    if (flightFragment == null) {
                        flightFragment = new SearchFlightFragment();
                        transaction.add(R.id.fl_search_fragment_layout, flightFragment);
                    } else {
                        transaction.show(flightFragment);
                    }


                }
            }

            break;
            case BUS_TRAIN: {

                if (isJingquFront) {
                    if (flightFragment == null) {
                        flightFragment = new SearchFlightFragment();
                        transaction.add(R.id.fl_search_fragment_layout, flightFragment);
                    } else {
                        transaction.show(flightFragment);
                    }

                } else {

                    if (trainFragment == null) {
                        trainFragment = new SearchTrainFragment();
                        transaction.add(R.id.fl_search_fragment_layout, trainFragment);
                    } else {
                        transaction.show(trainFragment);
                    }


                }

            }

            break;
            case BUS_HOTEL: {


                // The hotel fragment comes from the service and is added once, tracked by
                // isHotelFragmentAdd; this branch expects it to be non-null.
                initHotelFragment();
                if (!isHotelFragmentAdd) {
                    transaction.add(R.id.fl_search_fragment_layout, hotelFragment);
                    isHotelFragmentAdd = true;
                }
                transaction.show(hotelFragment);


            }

            break;
            case BUS_SCENIC: {

                if (isJingquFront) {
                    if (trainFragment == null) {
                        trainFragment = new SearchTrainFragment();
                        transaction.add(R.id.fl_search_fragment_layout, trainFragment);
                    } else {
                        transaction.show(trainFragment);
                    }
                } else {
                    if (scenicFragment == null) {
                        scenicFragment = new SearchScenicFragment();
                        transaction.add(R.id.fl_search_fragment_layout, scenicFragment);
                    } else {
                        transaction.show(scenicFragment);
                    }
                }
            }

            break;

        }
        // Commits even after the activity saved its state, accepting that this change may then not
        // be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides each child that exists; a null transaction is ignored.
        if (transaction == null) {
            return;
        }
        if (hotelFragment != null) {
            transaction.hide(hotelFragment);
        }
        if (flightFragment != null) {
            transaction.hide(flightFragment);
        }
        if (trainFragment != null) {
            transaction.hide(trainFragment);
        }
        if (scenicFragment != null) {
            transaction.hide(scenicFragment);
        }
    }

    /**
     * Resolves the service and its fragment once; both stay null when the router has no hotel
     * service registered.
     */
    private void initHotelFragment() {
        if (hotelFragmentService == null) {
            hotelFragmentService = (IHomeSearchTabFragmentService) Router.getInstance().getServiceNew("hotelTabSearchFragment");
        }
        if (hotelFragment == null && hotelFragmentService != null) {
            hotelFragment = hotelFragmentService.getFragment();
        }
    }

    /**
     * 集团聚合搜索的Fragment实体类
     */
    class SearchFragmentEntity {
        int mType;
        String mTitle;
        Fragment mFragment;

        public SearchFragmentEntity(int type, String title, Fragment fragment) {
            mType = type;
            mTitle = title;
            mFragment = fragment;
        }
    }

    /**
     * Registers fromLogin for the login action on the local broadcast manager; onDestroy
     * unregisters it together with mReceiver.
     */
    private void registerLoginReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dp.elong.broadcast.action.login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(fromLogin, filter);
    }

    /**
     * 是否允许当前内容显示
     *
     * @param content
     * @return
     */
    private boolean canShowAccidentTips(String content) {
        // Empty content is never shown.
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        String contentOld = PreferencesUtil.getString2("search_home_accident_tips", "");
        // The new content is trimmed before comparing, matching how saveAccidentTipsShowState
        // stored it.
        if (!StringUtils.isEmpty(contentOld) && content.trim().equals(contentOld)) {
            // 当保存的内容等于新请求的内容时，不展示
            return false;
        }
        return true;
    }
}
