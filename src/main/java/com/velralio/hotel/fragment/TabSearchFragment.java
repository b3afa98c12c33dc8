/*
 * Hosts the home search area as four tabs: domestic hotel, overseas hotel, hour room and minsu.
 * Each tab is backed by a child fragment in the child fragment manager, and tabs are swapped by
 * hiding and showing those children. onCreateView reads the starting tab from saved state or
 * arguments, builds the views and obtains the two service-backed children, then switches to that
 * tab and fires the startup requests. Replies to those requests come back in onTaskPost. Every tab
 * change goes through switchTab, whether it comes from a click, a broadcast, an activity result or
 * a child's onHomeTabChanged callback. switchTab keeps tabType, the shared
 * HotelMergeUtils.isGlobal flag, the visible child and the tab styling in step.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.lib.common.support.service.minsu.OnMinsuCityChangeListener;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.router.Router;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.AdsEntity;
import com.velralio.hotel.entity.SuperScriptConfigInfo;
import com.velralio.hotel.interfaces.OnGoToListListener;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.interfaces.PopWindowClickTypeListener;
import com.velralio.hotel.interfaces.onCheckInOutTImeInterface;
import com.velralio.hotel.interfaces.onCitySelectInterface;
import com.velralio.hotel.interfaces.onHomeTabChangeInterface;
import com.velralio.hotel.tchotel.homepage.AdvDialog;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.RoundTextView;
import com.velralio.hotel.ui.RoundedDrawable;
import com.velralio.android.home.utils.BroadcastUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelIhotelTogetherABUtils;
import com.velralio.hotel.utils.HotelInitDataUtil;
import com.velralio.hotel.utils.HotelInitUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.common.support.service.hourroom.IHourRoomSearchService;
import com.velralio.lib.common.support.service.hourroom.OnHourRoomCityChangeListener;
import com.velralio.lib.common.support.service.minsu.IMinsuSearchService;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PriceRangeDataUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The type argument IResponse<?> is the reply type handed to onTaskPost. Every request started in
 * this class asks for StringResponse, which is why onTaskPost casts the reply to StringResponse.
 */
@NBSInstrumented
public class TabSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements View.OnClickListener, onHomeTabChangeInterface, HotelTCTrackTools.HotelPageTypeListener {
    /**
     * Tab indices. updateTabSelection and showFragment switch on them, onTabChanged receives them,
     * and onSaveInstanceState stores them as strings ("0" to "3") that parseArguments compares
     * against.
     */
    private static final int HOME_HOTEL_TAB = 0;
    private static final int HOME_GLOBAL_TAB = 1;

    private static final int HOME_HOURROOM_TAB = 2;

    private static final int HOME_MINSU_TAB = 3;

    /**
     * Top margin in dp given to the four tab title tags, applied only in the non-target layout
     * branch of initViews.
     */
    private static final int WITH_DEFAULT_TOP_MARGIN_3 = 3;
    /**
     * Bundle taken from saved state or arguments, or created empty, so it is never null after
     * parseArguments. Its "isGlobal" key first holds the saved tab index as a string.
     * initHotelFragment and initGlobalSearchFragment then overwrite that key with a boolean just
     * before copying the bundle into a new child.
     */
    private Bundle mBundle;
    private View mRootView;
    private RelativeLayout mHotelSearchSpan;
    private LinearLayout mHotelSearchSpanTitle;
    private RelativeLayout mTabHotel;
    private ImageView mHotelTitleTag;
    private RelativeLayout mTabIhotel;
    private ImageView mIhotelTitleTag;
    private RelativeLayout mTabHourRoom;
    private RoundTextView mRtvHomeHourRoomTitleTag;
    private RelativeLayout mTabMinsu;
    private RoundTextView mMinsuTagView;
    private TextView mTabHotelTxt;
    private TextView mTabIhotelTxt;
    private TextView mTabMinsuTxt;
    private TextView mTabHourRoomTxt;
    private ImageView mGrayBackView;
    private View mHotelIndicator;
    private View mIhotelIndicator;
    private View mHourRoomIndicator;
    private View mMinsuIndicator;

    /**
     * One child per tab. The minsu and hour-room children come from router services; when a
     * service gives none, the field stays null and its tab is hidden. The two hotel children are
     * created lazily on first show.
     */
    private Fragment mMinsuFragment;
    private Fragment mHourRoomFragment;
    private HotelHomeSearchFragment mSearchFragment;
    private HotelHomeSearchFragment mIhotelFragment;
    /**
     * Called at the end of every updateTabSelection with the newly selected index, after the child
     * fragment has been shown.
     */
    public onTabchangeInterface mTabChangeCallBack;
    /**
     * Receives minsu city changes relayed by the listener registered in initMinsuFragment. That
     * listener reads this field on every change, so it may be assigned after the minsu child
     * exists.
     */
    public OnMinsuCityChangeListener mMinsuCityChangeListener;
    /**
     * These listeners are handed to a hotel child only once, when that child is first created or
     * looked up. A listener assigned later does not reach a child that already exists.
     */
    private onCitySelectInterface citySelectInterface;
    private onCheckInOutTImeInterface checkInOutTImeInterface;
    private OnGoToListListener goToListListener;
    public OnOperatingInfoListener operatingInfoListener;
    private PopWindowClickTypeListener popWindowClickTypeListener;
    /**
     * Current tab index. It is the value saved in onSaveInstanceState and the one read by click
     * handling, tracking and activity-result routing.
     */
    private int tabType = HOME_HOTEL_TAB;
    private TabChangeBroadcastReceiver broadcastReceiver;
    private LoginOutReceiver loginOutReceiver;
    private View mHomeCardHotelContainer;
    private View mViewF4;
    private IMinsuSearchService mMinSuSearchService;

    private IHourRoomSearchService hourRoomSearchService;

    private HotelPageType pageType;
    private boolean isGlobal;
    private boolean isGat;
    private final int bgColor = Color.parseColor("#e6f2ff");
    /**
     * Lets onHiddenChanged skip the first time the fragment becomes visible, so the page-show
     * event is not recorded on initial display.
     */
    private boolean firstHiddenChange = true;
    /**
     * Last logged-in user id seen in onResume. It starts null, so the first logged-in resume
     * always stores it.
     */
    private String userId = null;

    /**
     * Tags under which children are added. The init methods use them to find children restored by
     * the fragment manager, so a restored child is reused rather than added a second time.
     */
    private String mSearchFragmentTag = "HotelSearchFragment";
    private String mIhotelSearchFragmentTag = "IHotelSearchFragment";
    private String mMinsuSearchFragmentTag = "MinsuSearchFragment";
    private String mHourRoomSearchFragmentTag = "HourRoomSearchFragment";

    public TabSearchFragment() {
        super();
    }

    /**
     * Applies the selected look to one tab and a plain look to the others, then announces the
     * change. For example, index 2 selects only mTabHourRoom and bolds its text. In the non-target
     * environment it also broadcasts sendSearchPageChanged(1, 8) if this fragment is visible.
     */
    private void updateTabSelection(int index) {
        mTabHotel.setSelected(index == 0);
        mTabIhotel.setSelected(index == 1);
        mTabMinsu.setSelected(index == HOME_MINSU_TAB);
        mTabHourRoom.setSelected(index == HOME_HOURROOM_TAB);

        // The target environment picks a positional background per tab: the left shape for hotel,
        // the middle shape for overseas and hour room, and the right shape for minsu. Unselected
        // tabs share one drawable.
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            mTabHotel.setBackgroundResource(index == 0 ? R.drawable.ih_home_top_tab_left_selected_new : R.drawable.ih_home_top_tab_unselected);
            mTabIhotel.setBackgroundResource(index == 1 ? R.drawable.ih_home_top_tab_middle_selected_new : R.drawable.ih_home_top_tab_unselected);
            mTabMinsu.setBackgroundResource(index == HOME_MINSU_TAB ? R.drawable.ih_home_top_tab_right_selected_new : R.drawable.ih_home_top_tab_unselected);
            mTabHourRoom.setBackgroundResource(index == HOME_HOURROOM_TAB ? R.drawable.ih_home_top_tab_middle_selected_new : R.drawable.ih_home_top_tab_unselected);
            mTabHotelTxt.setTypeface(index == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
            mTabIhotelTxt.setTypeface(index == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
            mTabMinsuTxt.setTypeface(index == HOME_MINSU_TAB ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
            mTabHourRoomTxt.setTypeface(index == HOME_HOURROOM_TAB ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
        } else {
            mTabHotelTxt.setTypeface(index == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mTabIhotelTxt.setTypeface(index == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mTabMinsuTxt.setTypeface(index == HOME_MINSU_TAB ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mTabHourRoomTxt.setTypeface(index == HOME_HOURROOM_TAB ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        // The page-changed broadcast is sent only while this fragment is not hidden, so a hidden
        // home page does not announce tab changes.
        if (!HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            switch (index) {
                case HOME_HOTEL_TAB:
                    if (!isHidden()) {
                        BroadcastUtils.sendSearchPageChanged(getActivity(), 1, 1);
                    }
                    break;
                case HOME_GLOBAL_TAB:
                    if (!isHidden()) {
                        BroadcastUtils.sendSearchPageChanged(getActivity(), 1, 2);
                    }
                    break;
                case HOME_HOURROOM_TAB:
                    if (!isHidden()) {
                        BroadcastUtils.sendSearchPageChanged(getActivity(), 1, 8);
                    }
                    break;
                case HOME_MINSU_TAB:
                    if (!isHidden()) {
                        BroadcastUtils.sendSearchPageChanged(getActivity(), 1, 6);
                    }
                    break;
            }
        }

        if (mTabChangeCallBack != null) {
            mTabChangeCallBack.onTabChanged(index);
        }
    }

    /**
     * Builds one transaction that hides every child created so far, makes sure the chosen child
     * exists and is added into fl_fragment_layout, and shows it. Without an attached activity the
     * method returns before touching the child fragment manager.
     */
    private void showFragment(int index) {

        if (getActivity() == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        // The per-tab tracking call runs on every switch, including programmatic switches from
        // broadcasts and activity results.
        HotelHomeTrackModule.trackHomeByType(getActivity(), this, index);
        switch (index) {
            case HOME_HOTEL_TAB:
                initHotelFragment();
                // A child stays added once added and is only hidden afterwards. The isAdded check
                // stops a second add when the user returns to a tab.
                if (!mSearchFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_fragment_layout, mSearchFragment, mSearchFragmentTag);
                }
                fragmentTransaction.show(mSearchFragment);
                break;
            case HOME_GLOBAL_TAB:
                initGlobalSearchFragment();
                if (!mIhotelFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_fragment_layout, mIhotelFragment, mIhotelSearchFragmentTag);
                }
                fragmentTransaction.show(mIhotelFragment);
                break;
            case HOME_HOURROOM_TAB:
                initHourRoomFragment();
                if (!mHourRoomFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_fragment_layout, mHourRoomFragment, mHourRoomSearchFragmentTag);
                }
                fragmentTransaction.show(mHourRoomFragment);
                break;
            case HOME_MINSU_TAB:
                initMinsuFragment();
                if (!mMinsuFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_fragment_layout, mMinsuFragment, mMinsuSearchFragmentTag);
                }
                fragmentTransaction.show(mMinsuFragment);
                break;

        }
        // commitAllowingStateLoss lets a switch go through even after the host state was saved,
        // for example while handling an activity result. A switch committed then is not part of
        // the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only the service-backed children are prepared up front. Their tabs are shown or hidden
     * depending on whether a fragment was obtained, and that visibility must be settled before the
     * first switchTab.
     */
    private void initFragments() {
        initMinsuFragment();
        initHourRoomFragment();
    }

    /**
     * The router service is looked up once and cached. A child already registered under the
     * hour-room tag, such as one restored after recreation, is reused. Otherwise the service
     * supplies a new fragment, but only while the field is still null, so repeated calls from
     * showFragment never replace it.
     */
    private void initHourRoomFragment() {

        if (hourRoomSearchService == null) {
            hourRoomSearchService = (IHourRoomSearchService) Router.getInstance().getServiceNew("hourRoomSearchFragment");
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(mHourRoomSearchFragmentTag);

        if (fragment == null) {
            if (hourRoomSearchService != null && mHourRoomFragment == null) {
                mHourRoomFragment = hourRoomSearchService.getFragment();
                hourRoomSearchService.setCityChangeListener(new OnHourRoomCityChangeListener() {
                    @Override
                    public void onCityChanged(String cityId, String cityName) {
                    }
                });
            }
        } else {
            mHourRoomFragment = fragment;
        }
        // The hour-room tab is visible exactly when a fragment is available, which keeps users
        // from selecting a tab with nothing to show.
        if (mHourRoomFragment != null) {
            mTabHourRoom.setVisibility(View.VISIBLE);
        } else {
            mTabHourRoom.setVisibility(View.GONE);
        }
    }

    /**
     * Runs its body only while the overseas child is unset. The child gets a copy of mBundle, so
     * later writes to mBundle, such as initHotelFragment setting the flag back to false, do not
     * reach it.
     */
    private void initGlobalSearchFragment() {
        if (mIhotelFragment == null) {
            // The flag is put into mBundle before a copy of the bundle is handed to a new child. The
            // hotel path puts false into the same bundle in initHotelFragment.
            mBundle.putBoolean("isGlobal", true);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mIhotelSearchFragmentTag);
            if (fragment == null) {
                mIhotelFragment = new HotelHomeSearchFragment();
                mIhotelFragment.setArguments(new Bundle(mBundle));
            } else {
                mIhotelFragment = (HotelHomeSearchFragment) fragment;
            }
            // City selection, check-in/out and go-to-list listeners are attached only in the
            // target environment. Operating info and the tab-change callback, which leads back to
            // onHomeTabChanged, are attached in every environment.
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                mIhotelFragment.setCitySelectListener(citySelectInterface);
                mIhotelFragment.setCheckInOutListener(checkInOutTImeInterface);
                mIhotelFragment.setGoToListListener(goToListListener);
            }
            mIhotelFragment.setOperatingInfoListener(operatingInfoListener);
            mIhotelFragment.setHomeTabChangeListener(this);
        }
    }


    /**
     * Hides only the children that have been created. A null transaction makes the call a no-op.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }

        if (mSearchFragment != null) {
            transaction.hide(mSearchFragment);
        }
        if (mIhotelFragment != null) {
            transaction.hide(mIhotelFragment);
        }

        if (mMinsuFragment != null) {
            transaction.hide(mMinsuFragment);
        }

        if (mHourRoomFragment != null) {
            transaction.hide(mHourRoomFragment);
        }

    }

    /**
     * Clicks on all four tabs go to onClick. The two local receivers registered here are removed
     * in onDestroy.
     */
    private void bindListeners() {
        mTabHotel.setOnClickListener(this);
        mTabIhotel.setOnClickListener(this);
        mTabMinsu.setOnClickListener(this);
        mTabHourRoom.setOnClickListener(this);
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            mGrayBackView.setAlpha(0.9f);
            // This listener stays registered on the search span. Each layout pass therefore sets
            // the card container to a height of 200 pixels and a top margin of 4 dp converted to
            // pixels.
            mHotelSearchSpan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHomeCardHotelContainer.getLayoutParams();
                    params.height = 200;
                    params.topMargin = Utils.dip2px(mHomeCardHotelContainer.getContext(), 4F);
                    mHomeCardHotelContainer.setLayoutParams(params);
                    mHomeCardHotelContainer.requestLayout();
                }
            });
        } else {
            // Outside the target environment the card container is hidden again, even though
            // initViews made it visible.
            mHomeCardHotelContainer.setVisibility(View.GONE);
        }

        broadcastReceiver = new TabChangeBroadcastReceiver();
        // Listens for the local broadcast that asks the home page to return to the hotel or
        // overseas tab; TabChangeBroadcastReceiver handles it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                broadcastReceiver, new IntentFilter("old_ihotellist_back_home"));

        loginOutReceiver = new LoginOutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dp.elong.broadcast.action.logout");
        intentFilter.addAction("com.dp.elong.broadcast.action.login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginOutReceiver, intentFilter);
    }

    /**
     * Both logout and login refresh the login entry of existing hotel children. Login also
     * re-requests the user type, and that reply in onTaskPost reloads the list of the visible
     * hotel tab.
     */
    public class LoginOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if ("com.dp.elong.broadcast.action.logout".equals(intent.getAction())) {
                refreshSearchFragments();
            } else if ("com.dp.elong.broadcast.action.login".equals(intent.getAction())) {
                refreshSearchFragments();
                requestUserTypeByMultiScene();
            }
        }
    }

    /**
     * Copies the isGlobal and isGat extras into HotelMergeUtils, then switches tabs. Only isGlobal
     * true with isGat false opens the overseas tab. For example, true and true opens the hotel
     * tab, and switchTab then resets HotelMergeUtils.isGlobal to false.
     */
    public class TabChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("old_ihotellist_back_home")) {
                boolean isGlobal = intent.getBooleanExtra("isGlobal", false);
                boolean isGat = intent.getBooleanExtra("isGat", false);

                HotelMergeUtils.isGlobal = isGlobal;
                HotelMergeUtils.isGat = isGat;

                if (isGlobal && !isGat) {
                    switchTab(HOME_GLOBAL_TAB);
                } else {
                    switchTab(HOME_HOTEL_TAB);
                }
            }

        }
    }

    /**
     * Same lazy creation as the overseas child, but with the flag set to false, and it also
     * attaches the popup click listener. The go-to-list listener is attached in every environment
     * and is set again in the target-environment branch.
     */
    private void initHotelFragment() {
        if (mSearchFragment == null) {
            mBundle.putBoolean("isGlobal", false);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mSearchFragmentTag);
            if (fragment == null) {
                mSearchFragment = new HotelHomeSearchFragment();
                mSearchFragment.setArguments(new Bundle(mBundle));
            } else {
                mSearchFragment = (HotelHomeSearchFragment) fragment;
            }
            mSearchFragment.setOperatingInfoListener(operatingInfoListener);
            mSearchFragment.setGoToListListener(goToListListener);
            mSearchFragment.setPopClickListener(popWindowClickTypeListener);
            if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                mSearchFragment.setCitySelectListener(citySelectInterface);
                mSearchFragment.setCheckInOutListener(checkInOutTImeInterface);
                mSearchFragment.setGoToListListener(goToListListener);
            }
            mSearchFragment.setHomeTabChangeListener(this);
        }
    }

    /**
     * Works like initHourRoomFragment: the service is cached, a restored child found by tag is
     * reused, and a new fragment is requested only while the field is null. The tab is shown only
     * when a fragment exists.
     */
    private void initMinsuFragment() {
        if (mMinSuSearchService == null) {
            mMinSuSearchService = (IMinsuSearchService) Router.getInstance().getServiceNew("minSuSearchFragment");
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(mMinsuSearchFragmentTag);
        if (fragment == null) {
            if (mMinSuSearchService != null && mMinsuFragment == null) {
                mMinsuFragment = mMinSuSearchService.getFragment();
                // The listener reads mMinsuCityChangeListener each time a change arrives. It does
                // nothing while that field is null.
                mMinSuSearchService.registerCityChangeListener(new com.velralio.lib.common.support.service.minsu.OnMinsuCityChangeListener() {
                    @Override
                    public void onCityChanged(String cityId, String cityName) {
                        if (mMinsuCityChangeListener != null) {
                            mMinsuCityChangeListener.onCityChanged(cityId, cityName);
                        }
                    }
                });
            }
        } else {
            mMinsuFragment = fragment;
        }
        if (mMinsuFragment != null) {
            mTabMinsu.setVisibility(View.VISIBLE);
        } else {
            mTabMinsu.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view from mRootView. It must run before initFragments and setupContent, which
     * change tab visibility, and before bindListeners, which attaches click handlers.
     */
    private void initViews() {
        mHomeCardHotelContainer = mRootView.findViewById(R.id.homeCardHotelContainer_ab);
        mViewF4 = mRootView.findViewById(R.id.view_f4);
        mHomeCardHotelContainer.setVisibility(View.VISIBLE);
        mViewF4.setVisibility(View.VISIBLE);
        mHotelSearchSpan = (RelativeLayout) mRootView.findViewById(R.id.hotelsearchSpan);
        mHotelSearchSpanTitle = (LinearLayout) mRootView.findViewById(R.id.hotelsearchSpan_title);
        mTabHotel = (RelativeLayout) mRootView.findViewById(R.id.fl_tab_hotel);
        mHotelTitleTag = (ImageView) mRootView.findViewById(R.id.iv_hotel_title_tag);
        mTabIhotel = (RelativeLayout) mRootView.findViewById(R.id.fl_tab_ihotel);
        mIhotelTitleTag = (ImageView) mRootView.findViewById(R.id.iv_ihotel_title_tag);
        mTabHourRoom = (RelativeLayout) mRootView.findViewById(R.id.fl_tab_hour_room);
        mRtvHomeHourRoomTitleTag = (RoundTextView) mRootView.findViewById(R.id.home_hour_room_title_tag);
        mTabMinsu = (RelativeLayout) mRootView.findViewById(R.id.fl_tab_minsu);
        mMinsuTagView = (RoundTextView) mRootView.findViewById(R.id.tv_minsu_tag);
        FrameLayout flFragmentLayout = (FrameLayout) mRootView.findViewById(R.id.fl_fragment_layout);
        // The minsu superscript stays hidden until handleSuperScript receives text for that line.
        mMinsuTagView.setVisibility(View.GONE);
        mTabHotelTxt = (TextView) mRootView.findViewById(R.id.fl_tab_hotel_txt);
        mTabIhotelTxt = (TextView) mRootView.findViewById(R.id.fl_tab_ihotel_txt);
        mTabMinsuTxt = (TextView) mRootView.findViewById(R.id.fl_tab_minsu_txt);
        mTabHourRoomTxt = (TextView) mRootView.findViewById(R.id.fl_tab_hour_room_txt);
        mGrayBackView = (ImageView) mRootView.findViewById(R.id.view_gray_back);
        mHotelIndicator = mRootView.findViewById(R.id.view_hotel_indicator);
        mIhotelIndicator = mRootView.findViewById(R.id.view_ihotel_indicator);
        mHourRoomIndicator = mRootView.findViewById(R.id.view_hourroom_indicator);
        mMinsuIndicator = mRootView.findViewById(R.id.view_minsu_indicator);


        // The non-target layout shows the underline indicators and moves each title tag down by 3
        // dp. These layout params are edited before the first layout, so that layout uses them
        // without a separate request.
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            mGrayBackView.setVisibility(View.VISIBLE);
        } else {
            mGrayBackView.setVisibility(View.GONE);
            mHotelIndicator.setVisibility(View.VISIBLE);
            mIhotelIndicator.setVisibility(View.VISIBLE);
            mHourRoomIndicator.setVisibility(View.VISIBLE);
            mMinsuIndicator.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) mHotelTitleTag.getLayoutParams()).topMargin = HotelUtils.dip2px(getActivity(), WITH_DEFAULT_TOP_MARGIN_3);
            ((RelativeLayout.LayoutParams) mIhotelTitleTag.getLayoutParams()).topMargin = HotelUtils.dip2px(getActivity(), WITH_DEFAULT_TOP_MARGIN_3);

            ((RelativeLayout.LayoutParams) mRtvHomeHourRoomTitleTag.getLayoutParams()).topMargin = HotelUtils.dip2px(getActivity(), WITH_DEFAULT_TOP_MARGIN_3);
            ((RelativeLayout.LayoutParams) mMinsuTagView.getLayoutParams()).topMargin = HotelUtils.dip2px(getActivity(), WITH_DEFAULT_TOP_MARGIN_3);
        }
    }


    /**
     * Sets the tracking channel by tab, records the page show, then restores the channel to
     * "home". Tab 0 uses the hotel page names; any other index uses the overseas page names, so an
     * hour-room or minsu tab is recorded under the overseas names.
     */
    private void trackHomePageEvent() {
        if (0 == tabType) {
            MVTTools.setCH("hotelgeneral");
            HotelProjecMarktTools.recordGlobalShowEvent("hotelHomePage");
            HotelProjecMarktTools.recordGlobalShowEvent("homePage");
        } else {
            MVTTools.setCH("globalhotel");
            HotelProjecMarktTools.recordGlobalShowEvent("ihotelHomePage");
            HotelProjecMarktTools.recordGlobalShowEvent("homePage");
        }
        MVTTools.setCH("home");

        EventData ed = new EventData();
        ed.setPageName("homePage");
        ed.setEventId("14078");
        ed.setProductid("110");
        EventRecorder.recordShow(ed);
    }

    /**
     * Asks for tab-title advert images. The position id depends on the environment, and the other
     * parameters describe a 90 by 36 slot and the screen. The getAdvert reply is handled by
     * handleAds.
     */
    private void requestAdvert() {
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            param.put("positionId", "3yf253sbk1sd5");
        } else {
            param.put("positionId", "3yf258bjb1spw");
        }
        param.put("width", 90);
        param.put("height", 36);
        param.put("screenWidth", HotelUtils.getScreenWidth());
        param.put("screenHeight", HotelUtils.getScreenHeight(getActivity()));
        param.put("ip", DeviceInfoUtil.getIpAddress2(BaseApplication.getInstance()));
        param.put("channelID", 2);
        requestOption.setJsonParam(param);
        requestHttp(requestOption, HotelAPI.getAdvert,
                StringResponse.class, false);
    }

    /**
     * Chooses the page name from tabType, which callers update before calling, so the click is
     * recorded against the newly chosen tab. For example, the hour-room tab falls to the default
     * and is recorded as "hotelHomePage".
     */
    private void recordMvtEvent(String type) {
        MVTTools.setCH("home");

        String eventPage;
        switch (tabType) {
            case HOME_GLOBAL_TAB:
                eventPage = "ihotelHomePage";
                break;
            case HOME_MINSU_TAB:
                eventPage = "HomePage";
                break;
            default:
                eventPage = "hotelHomePage";
                break;
        }

        HotelProjecMarktTools.recordGlobalClickEvent(eventPage, type);
    }

    /**
     * Its reply sets the hour-room and minsu tab superscripts in handleSuperScript.
     */
    private void requestSuperScriptConfig() {
        requestHttp(new RequestOption(), HotelAPI.getSuperScriptConfig, StringResponse.class);
    }

    /**
     * Its reply updates HotelConstants.need2Demote, but only when the key is present.
     */
    private void requestNeed2Demote() {
        requestHttp(new RequestOption(), HotelAPI.need2Demote, StringResponse.class);
    }

    /**
     * Sends an empty JSON body. The reply stores the user type bit and reloads the visible hotel
     * list.
     */
    private void requestUserTypeByMultiScene() {
        RequestOption option = new RequestOption();
        JSONObject body = new JSONObject();
        option.setJsonParam(body);
        requestHttp(option, HotelAPI.getUserTypeByMultiScene, StringResponse.class);
    }

    /**
     * Its reply is stored as the city white list through HotelIhotelTogetherABUtils.
     */
    public void requestMergeWhiteList() {
        requestHttp(new RequestOption(), HotelAPI.getMergeWhiteList, StringResponse.class, false);
    }

    @Override
    public HotelPageType getPageType() {
        return pageType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Every result reaching this fragment is passed to dispatchActivityResult, which routes it to
     * one of the hotel children.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each branch acts only when the tapped tab differs from tabType, so tapping the current tab
     * records nothing and does not rebuild the transaction. The hotel and overseas branches also
     * record the page-show event; the hour-room and minsu branches do not.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);


        int id = v.getId();
        if (id == R.id.fl_tab_hotel) {
            if (tabType != HOME_HOTEL_TAB) {
                tabType = HOME_HOTEL_TAB;
                switchTab(tabType);

                recordMvtEvent("twoclass-hotel");
                trackHomePageEvent();
                HotelHomeTrackModule.trackTabSearch(getActivity(), this, "国内酒店-首页", "酒店", "hotel_hometab");
            }
        } else if (id == R.id.fl_tab_ihotel) {
            if (tabType != HOME_GLOBAL_TAB) {
                tabType = HOME_GLOBAL_TAB;
                switchTab(tabType);

                recordMvtEvent("twoclass-ghotel");
                trackHomePageEvent();
                HotelHomeTrackModule.trackTabSearch(getActivity(), this, "海外-首页", "海外", "hotel_overseatab");
            }
        } else if (id == R.id.fl_tab_hour_room) {
            if (tabType != HOME_HOURROOM_TAB) {
                tabType = HOME_HOURROOM_TAB;
                switchTab(tabType);

                recordMvtEvent("eappchtab");
                HotelHomeTrackModule.trackTabSearch(getActivity(), this, "钟点房-首页", "钟点房", "hotel_clockhoteltab");
            }
        } else if (id == R.id.fl_tab_minsu) {
            if (tabType != HOME_MINSU_TAB) {
                tabType = HOME_MINSU_TAB;
                switchTab(tabType);
                recordMvtEvent("hotel_bnb");
                //------------行为监测
                HotelHomeTrackModule.trackTabSearch(getActivity(), this, "民宿公寓-首页", "民宿公寓", "hotel_minsutab");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitoring library's session hooks bracket the super call here and in the other
        // lifecycle overrides.
        NBSTraceEngine.startTracingInFragment(TabSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TabSearchFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TabSearchFragment.class.getName(), "com.velralio.hotel.fragment.TabSearchFragment", container);
        pageType = new HotelPageType("hotel");
        mRootView = inflater.inflate(R.layout.ih_hotel_search_fragment_new, container, false);
        parseArguments(savedInstanceState);
        initViews();
        initFragments();
        setupContent(savedInstanceState);
        bindListeners();
        View view = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TabSearchFragment.class.getName(), "com.velralio.hotel.fragment.TabSearchFragment");
        return view;
    }

    /**
     * Removes both receivers registered in bindListeners. This is skipped when no activity is
     * attached, because the manager is looked up through the activity.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (getActivity() != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
        if (getActivity() != null && loginOutReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginOutReceiver);
        }
    }

    /**
     * After the skipped first display, each time this fragment becomes visible again it records
     * the page-show event for the current tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (firstHiddenChange && !isHidden()) {
            //跳过第一次显示时的回调
            firstHiddenChange = false;
            return;
        }
        if (!isHidden()) {
            trackHomePageEvent();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TabSearchFragment.class.getName(), "com.velralio.hotel.fragment.TabSearchFragment");
        super.onResume();
        // Updates userId only when a user is logged in and the id differs from the stored one.
        // Logging out leaves the old value in place.
        if (User.getInstance().isLogin() && !User.getInstance().getEnUid().equals(userId)) {
            userId = User.getInstance().getEnUid();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(TabSearchFragment.class.getName(), "com.velralio.hotel.fragment.TabSearchFragment");
    }

    /**
     * The tab index is saved as a string under "isGlobal", the same key parseArguments reads. For
     * example, tab 2 is saved as "2" and restored as HOME_HOURROOM_TAB.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putString("isGlobal", "" + tabType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTaskError(ElongRequest currentTask, NetFrameworkError error) {
        super.onTaskError(currentTask, error);
        IHusky husky = currentTask.getOption().getHusky();
        HotelAPI hotelApi = (HotelAPI) husky;
        switch (hotelApi) {

            case cities:
                break;

            case getMergeWhiteList:
                break;

            default:
        }
    }


    /**
     * Each string reply is parsed as JSON, checked with checkJSONResponse and dispatched by its
     * endpoint. This includes endpoints such as cities, getVersionInfo and getPriceRangeList that
     * this class never requests itself. Any exception thrown while parsing or handling is logged
     * and swallowed.
     */
    @Override
    public void onTaskPost(ElongRequest currentTask, IResponse<?> response) {

        super.onTaskPost(currentTask, response);
        if (response != null) {
            StringResponse stringResponse = (StringResponse) response;
            try {
                JSONObject resoultNewObj = JSON.parseObject(stringResponse.getContent());
                if (checkJSONResponse(resoultNewObj)) {
                    IHusky husky = currentTask.getOption().getHusky();
                    if (husky instanceof HotelAPI) {
                        HotelAPI hotelApi = (HotelAPI) currentTask.getOption().getHusky();
                        switch (hotelApi) {

                            case getSuperScriptConfig:
                                handleSuperScript(resoultNewObj);
                                break;

                            case cities:
                                // The domestic or international choice comes from the request's
                                // own "body" parameter rather than from the reply. That lets the
                                // two cities requests from setupContent, one true and one false,
                                // store separate data.
                                JSONObject content = currentTask.getOption().getJsonParam().getJSONObject("body");
                                if (content != null) {
                                    HotelInitDataUtil.saveCityData(resoultNewObj, content.getBoolean("international"));
                                }
                                break;

                            case getMergeWhiteList:
                                HotelIhotelTogetherABUtils.saveCityWhiteList(resoultNewObj.toString());
                                break;

                            case getVersionInfo:
                                HotelInitDataUtil.handleVersionInfo(this, resoultNewObj);
                                break;

                            case getPriceRangeList:
                                PriceRangeDataUtil.savePriceRangeData(resoultNewObj.toString());
                                break;

                            case need2Demote:
                                if (resoultNewObj.containsKey("need2Demote")) {
                                    HotelConstants.need2Demote = resoultNewObj.getBoolean("need2Demote");
                                }
                                break;

                            case getHotelAdvInfos:
                                // Only a reply carrying imageUrl starts the download and caching
                                // in cacheSearchImage.
                                if (resoultNewObj.containsKey("imageUrl")) {
                                    cacheSearchImage(resoultNewObj.getString("imageUrl"));
                                }
                                break;

                            case getAdvert:
                                handleAds(resoultNewObj);
                                break;

                            case getUserTypeByMultiScene:
                                // After the new user type is stored, only the visible hotel or
                                // overseas child reloads its list. Hour-room and minsu tabs are
                                // not refreshed.
                                if (resoultNewObj.containsKey("userTypeBit")) {
                                    int userTypeBit = resoultNewObj.getIntValue("userTypeBit");
                                    HotelUser.getInstance().setUserTypeBit(userTypeBit);

                                    if (tabType == HOME_HOTEL_TAB && mSearchFragment != null) {
                                        mSearchFragment.requestHotelList();
                                    }
                                    if (tabType == HOME_GLOBAL_TAB && mIhotelFragment != null) {
                                        mIhotelFragment.requestHotelList();
                                    }
                                }

                            default:
                        }
                    }
                }
            } catch (Exception e) {

                LogWriter.logException("HomeCardHotelFragment", 0, e);
            }
        }
    }

    /**
     * Before the fragment is added, arguments are stored normally. After it is added, args is not
     * stored, and the current tab is applied again through switchTab.
     */
    @Override
    public void setArguments(Bundle args) {
        if (isAdded()) {
            switchTab(tabType);
        } else {
            super.setArguments(args);
        }
    }

    /**
     * The saved state takes priority over the arguments. A missing, empty or unknown tab value
     * leaves tabType at its current value. For example, "3" selects minsu, while "5" keeps the
     * hotel default.
     */
    private void parseArguments(Bundle args) {
        if (args != null) {
            mBundle = args;
        } else {
            mBundle = getArguments();
        }
        // An empty bundle is created so the two hotel init methods can always write their flag
        // into it.
        if (mBundle == null) {
            mBundle = new Bundle();
        } else {
            String strTag = mBundle.getString("isGlobal");
            if (!TextUtils.isEmpty(strTag)) {
                if (strTag.equals("" + HOME_HOTEL_TAB)) {
                    tabType = HOME_HOTEL_TAB;
                } else if (strTag.equals("" + HOME_GLOBAL_TAB)) {
                    tabType = HOME_GLOBAL_TAB;
                } else if (strTag.equals("" + HOME_HOURROOM_TAB)) {
                    tabType = HOME_HOURROOM_TAB;
                } else if (strTag.equals("" + HOME_MINSU_TAB)) {
                    tabType = HOME_MINSU_TAB;
                }
            }
        }
    }


    /**
     * Shows the starting tab, then styles the title row according to the host package name and the
     * environment. After that it fires the network requests whose replies land in onTaskPost.
     */
    private void setupContent(Bundle savedInstanceState) {
        listenOnActivityResult(20000);
        switchTab(tabType);
        if ("com.velralio.app.lite".equals(AppInfoUtil.getPackageNameFromApp())) {
            mHotelSearchSpanTitle.setVisibility(View.GONE);
        } else {
            if ("com.velralio.hotel.ui".equals(AppInfoUtil.getPackageNameFromApp())) {
                mHotelSearchSpan.setBackground(getActivity().getResources().getDrawable(R.drawable.ih_home_hotel_search_back));
                mHotelSearchSpanTitle.setBackgroundColor(Color.parseColor("#F8F8F8"));
                ((RelativeLayout.LayoutParams) mHotelSearchSpan.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else if (!HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
                mHotelSearchSpanTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
                RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mHotelSearchSpan.getLayoutParams();
                param1.setMargins(0, 0, 0, 0);
                mHotelSearchSpan.setBackgroundColor(Color.parseColor("#ffffff"));
                mHotelSearchSpan.setLayoutParams(param1);
                mHotelSearchSpanTitle.getLayoutParams().height = HotelUtils.dip2px(getActivity(), 41);

            }
            mHotelSearchSpanTitle.setVisibility(View.VISIBLE);
        }
        // The base-data requests run only while HotelInitUtils reports that setup is still needed.
        // They mark setup as done right away, so later instances of this fragment skip them even
        // if the replies have not arrived yet.
        if (HotelInitUtils.needInit()) {
            requestNeed2Demote();
            HotelInitUtils.requestBaseData(TabSearchFragment.this);
            requestMergeWhiteList();
            requestSuperScriptConfig();
            HotelInitUtils.requestCityData(TabSearchFragment.this, true);
            HotelInitUtils.requestCityData(TabSearchFragment.this, false);
            HotelInitUtils.setInited(true);
        }

        // The advert request runs on every view creation. The user-type request runs only for a
        // logged-in user.
        if (User.getInstance().isLogin()) {
            requestUserTypeByMultiScene();
        }

        requestAdvert();

        if (HotelUtils.needRefreshSearchDrawable(getActivity())) {
            // Clears the cached search image file before new advert data is requested.
            // cacheSearchImage later writes the fresh image to the same path.
            Utils.saveObject(BaseApplication.getInstance().getCacheDir() + "/searchDrawable", null);
            HotelInitUtils.requestAdvData(this, 1);
        }
    }

    /**
     * Parses the "ads" array. Position 1 shows its image on the hotel tab tag and position 2 on
     * the overseas tab tag; other positions are ignored. A null or empty list leaves both tags as
     * they were.
     */
    private void handleAds(JSONObject resoultNewObj) {
        if (resoultNewObj == null) {
            return;
        }

        String str = resoultNewObj.getString("ads");

        List<AdsEntity> adsEntities = JSON.parseArray(str, AdsEntity.class);

        if (adsEntities != null) {
            if (adsEntities.size() > 0) {
                for (int i = 0; i < adsEntities.size(); ++i) {
                    AdsEntity adsEntity = adsEntities.get(i);
                    String imageUrl = adsEntity.getUrl();
                    int type = adsEntity.getPositionSeq();

                    if (type == 1) {
                        mHotelTitleTag.setVisibility(View.VISIBLE);
                        ImageLoader.display(imageUrl, mHotelTitleTag);
                    } else if (type == 2) {
                        mIhotelTitleTag.setVisibility(View.VISIBLE);
                        ImageLoader.display(imageUrl, mIhotelTitleTag);
                    }
                }
            }
        }
    }

    /**
     * A child that was never created cannot receive onActivityResult. So a new child gets the
     * result through setActivityResult before switchTab adds it. An existing child is shown first
     * and then receives the result with RESULT_OK. Both paths end with refreshRedPackage.
     */
    private void forwardToHotel(int requestCode, Intent data) {
        if (mSearchFragment == null) {
            initHotelFragment();
            mSearchFragment.setActivityResult(requestCode, data);
            switchTab(HOME_HOTEL_TAB);
        } else {
            switchTab(HOME_HOTEL_TAB);
            mSearchFragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
        mSearchFragment.refreshRedPackage();
    }

    /**
     * Drops results with no data or a result code other than RESULT_OK. For 20001, 20002, 20005,
     * 20006 and 20007 the extras choose the child: isGlobal true with isGat false goes to the
     * overseas tab, everything else to the hotel tab. For example, 20005 with both flags true goes
     * to forwardToHotel.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20001:
                    //记录登录回退时的是海外还是国内
                    isGlobal = data.getBooleanExtra("isGlobal", false);
                    isGat = data.getBooleanExtra("isGat", false);
                    if (isGlobal && !isGat) {
                        switchTabGlobalLogin(requestCode, data);
                    } else {
                        forwardToHotelLogin(requestCode, data);
                    }
                    break;
                case 20002:
                case 20006:
                case 20007:
                    //记录登录回退时的是海外还是国内
                    isGlobal = data.getBooleanExtra("isGlobal", false);
                    isGat = data.getBooleanExtra("isGat", false);
                    if (isGlobal && !isGat) {
                        forwardToGlobal(requestCode, data);
                    } else {
                        forwardToHotel(requestCode, data);
                    }
                    break;
                case 20005:
                    isGlobal = data.getBooleanExtra("isGlobal", false);
                    isGat = data.getBooleanExtra("isGat", false);
                    if (isGlobal && !isGat) {
                        forwardToGlobal(requestCode, data);
                    } else {
                        forwardToHotel(requestCode, data);
                    }
                    break;
                case 20008:
                    // Codes 20008, 66 and the advert-dialog login code are routed by the current
                    // tab instead of by extras. Tab 0 goes to the hotel child and every other tab,
                    // minsu included, goes to the overseas child. The last two codes go straight
                    // to an existing child without switching tabs.
                    if (tabType == 0) {
                        forwardToHotel(requestCode, data);
                    } else {
                        forwardToGlobal(requestCode, data);
                    }
                    break;
                case 66:
                    if (tabType == 0) {
                        mSearchFragment.onActivityResult(requestCode, resultCode, data);
                    } else {
                        mIhotelFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    if (requestCode == AdvDialog.loginRequestCode) {
                        if (tabType == 0) {
                            mSearchFragment.onActivityResult(requestCode, resultCode, data);
                        } else {
                            mIhotelFragment.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Follows the same steps as forwardToHotel, except that an existing child is always given
     * request code 20001.
     */
    private void forwardToHotelLogin(int requestCode, Intent data) {
        if (mSearchFragment == null) {
            initHotelFragment();
            mSearchFragment.setActivityResult(requestCode, data);
            switchTab(HOME_HOTEL_TAB);
        } else {
            switchTab(HOME_HOTEL_TAB);
            mSearchFragment.onActivityResult(20001, Activity.RESULT_OK, data);
        }
        mSearchFragment.refreshRedPackage();
    }

    /**
     * The page type is non-global only for the hotel tab. isGlobal, both local and shared, is true
     * only for the overseas tab. The child is shown before updateTabSelection, so onTabChanged
     * listeners see the new child already visible. For example, switchTab(3) marks the page type
     * global, sets isGlobal to false and shows the minsu child.
     */
    public void switchTab(int index) {
        if (index == HOME_HOTEL_TAB) {
            HotelTCTrackTools.applyPageType(TabSearchFragment.this, false);
        } else {
            HotelTCTrackTools.applyPageType(TabSearchFragment.this, true);
        }
        tabType = index;
        if (tabType == HOME_GLOBAL_TAB) {
            isGlobal = true;
            HotelMergeUtils.isGlobal = true;
        } else {
            isGlobal = false;
            HotelMergeUtils.isGlobal = false;
        }
        showFragment(index);
        updateTabSelection(index);
    }


    /**
     * Updates the login entry only of hotel children that already exist. A child created later
     * starts from the current login state.
     */
    public void refreshSearchFragments() {
        if (mIhotelFragment != null) {
            mIhotelFragment.updateLoginEntry();
        }
        if (mSearchFragment != null) {
            mSearchFragment.updateLoginEntry();
        }
    }


    private void handleSuperScript(JSONObject resoultNewObj) {
        if (resoultNewObj == null) {
            return;
        }
        String str = resoultNewObj.getString("list");
        List<SuperScriptConfigInfo> superScriptConfigInfos = JSON.parseArray(str, SuperScriptConfigInfo.class);
        if (!HotelUtils.isEmptyList(superScriptConfigInfos)) {
            for (SuperScriptConfigInfo superScriptConfigInfo : superScriptConfigInfos) {
                if (!HotelUtils.isEmpty(superScriptConfigInfo.getSuperScript())) {
                    switch (superScriptConfigInfo.getBusLineType()) {
                        case 8:
                            if (mHourRoomFragment != null) {
                                mRtvHomeHourRoomTitleTag.setVisibility(View.VISIBLE);
                                mRtvHomeHourRoomTitleTag.setText(superScriptConfigInfo.getSuperScript());
                            }
                            break;
                        case 6:
                            if (mMinsuFragment != null) {
                                mMinsuTagView.setVisibility(View.VISIBLE);
                                mMinsuTagView.setText(superScriptConfigInfo.getSuperScript());
                            }
                            break;

                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as forwardToHotel, but for the overseas child and tab.
     */
    private void forwardToGlobal(int requestCode, Intent data) {
        if (mIhotelFragment == null) {
            initGlobalSearchFragment();
            mIhotelFragment.setActivityResult(requestCode, data);
            switchTab(HOME_GLOBAL_TAB);
        } else {
            switchTab(HOME_GLOBAL_TAB);

            mIhotelFragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }

        mIhotelFragment.refreshRedPackage();
    }

    /**
     * Follows the same steps as forwardToHotelLogin, but for the overseas child: an existing child
     * is always given request code 20001.
     */
    private void switchTabGlobalLogin(int requestCode, Intent data) {
        if (mIhotelFragment == null) {
            initGlobalSearchFragment();
            mIhotelFragment.setActivityResult(requestCode, data);
            switchTab(HOME_GLOBAL_TAB);
        } else {
            switchTab(HOME_GLOBAL_TAB);

            mIhotelFragment.onActivityResult(20001, Activity.RESULT_OK, data);
        }
        mIhotelFragment.refreshRedPackage();
    }


    /**
     * Called by the hotel children. For index 0 or 1 with needLocate, the matching tab is shown. A
     * newly created child gets a pending flag, while an existing child applies the located city at
     * once. The other hotel child's nearby city is then cleared. needRefresh reloads and searches
     * only if the matching child exists. Any other index does nothing.
     */
    @Override
    public void onHomeTabChanged(int index, BDLocation location, boolean needLocate, boolean needRefresh) {
        if (index == 0) {
            if (needLocate) {
                if (mSearchFragment == null) {
                    initHotelFragment();
                    mSearchFragment.setPendingFlag(true);
                    switchTab(index);
                } else {
                    switchTab(index);
                    mSearchFragment.applyLocatedCity();
                }
            }
            if (mIhotelFragment != null) {
                mIhotelFragment.clearNearbyCity();
            }
            if (needRefresh) {
                if (mSearchFragment != null) {
                    mSearchFragment.requestHotelList();
                    mSearchFragment.search(true);
                }
            }
        } else if (index == 1) {
            if (needLocate) {
                if (mIhotelFragment == null) {
                    initGlobalSearchFragment();
                    mIhotelFragment.setPendingFlag(true);
                    switchTab(index);
                } else {
                    switchTab(index);
                    mIhotelFragment.applyLocatedCity();
                }
            }
            if (mSearchFragment != null) {
                mSearchFragment.clearNearbyCity();
            }
            if (needRefresh) {
                if (mIhotelFragment != null) {
                    mIhotelFragment.requestHotelList();
                    mIhotelFragment.search(true);
                }
            }
        }
    }


    /**
     * Returns the current tab index, one of 0 to 3.
     */
    public int getTagName() {
        return tabType;
    }

    /**
     * Loads the image into an ImageView that is never attached. On success it converts the
     * drawable to a PNG at quality 100 and saves the bytes to the "searchDrawable" file that
     * setupContent clears. Conversion or save failures are logged, and load errors are ignored.
     */
    private void cacheSearchImage(String url) {
        if (HotelUtils.isEmpty(url)) {
            return;
        }
        final ImageView imageView = new ImageView(getActivity());
        ImageLoader.displayWithListener(url, imageView, new ImageLoadingCallBack() {
            @Override
            public void onLoadingSuccess(Object object) {
                try {
                    if (imageView.getDrawable() != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        RoundedDrawable.drawableToBitmap(imageView.getDrawable()).compress(Bitmap.CompressFormat.PNG, 100, out);
                        byte[] data = out.toByteArray();
                        Utils.saveObject(BaseApplication.getInstance().getCacheDir() + "/searchDrawable", data);
                    }
                } catch (Exception e) {
                    LogWriter.logError("TabSearchFrag", "", e);
                }
            }

            @Override
            public void onLoadingStart(String imageUri) {
            }

            @Override
            public void onLoadingError(String imageUri) {
            }
        });

    }

    @Override
    protected void initContentView() {
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TabSearchFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TabSearchFragment.class.getName(), "com.velralio.hotel.fragment.TabSearchFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TabSearchFragment.class.getName(), "com.velralio.hotel.fragment.TabSearchFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TabSearchFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Implemented by the host to learn the selected tab. The index is one of the four tab
     * constants and is delivered from updateTabSelection.
     */
    public interface onTabchangeInterface {
        void onTabChanged(int index);
    }
}
