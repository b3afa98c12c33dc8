package com.velralio.hotel.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.CitySelectHotelActivity;
import com.velralio.hotel.activity.HomeHotelStarPriceActivity;
import com.velralio.hotel.activity.HotelDatePickerNewActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.tchotel.homepage.entity.UserPropertyCtripPromotionBean;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;
import java.util.Calendar;
import java.util.List;

/**
 * Search panel of the hotel home page. It keeps the city, keyword, dates, price/star and
 * travel-type choices in searchParam and the fields below. Each picker opens with its own request
 * code: 20001 city, 20002 keyword, 20003 dates, 20006 price/star. Replies to this fragment's own
 * network requests are handled in onTaskPost.
 */
@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>>
        implements View.OnClickListener, Handler.Callback, ElongPermissions.PermissionCallbacks,
        IHotelTimeZoneService.IAcquireLocalTime, TCHotelRedPackageCell.FlagListener,
        HotelTCTrackTools.HotelPageTypeListener {
    private View rootView;
    private View cityChangeView;
    private LinearLayout cityLayout;

    public OnOperatingInfoListener operatingInfoListener;
    private Handler delayHandler;
    private Handler messageHandler;

    private HotelPageType pageType;
    private TextView keywordText;
    private TextView checkInText;
    private CheckedTextView businessTripCheck;
    // 旅游
    private CheckedTextView recreationCheck;
    // 钟点房
    private CheckedTextView hourRoomCheck;
    // 旅游类型筛选0不限，1，旅游，2，商旅,3钟点房
    private int travelType = 0;
    private LinearLayout destinationLayout;
    private TextView destinationText;
    private ImageView destinationIcon;
    private RelativeLayout cityInfoLayout;

    private HotelKeyword keyword = new HotelKeyword();

    private HotelSearchParam searchParam = null;

    private RelativeLayout bannerLayout;
    private LinearLayout headerLayout;
    private TextView cityNameText;
    private String cityName;
    private String cityId;
    private String argCityName;
    private String argCityId;
    private boolean cityNameIsNearBy = false;
    private String traceToken;

    private int lowPriceIndex;
    private int highPriceIndex;
    private PriceRangeData priceRange;

    private boolean viewCreated;
    private boolean autoRefresh = true;
    private boolean hasResumed = false;
    private boolean isGlobal = false;
    private boolean isGat = false;

    private BDAbstractLocationListener locationListener = null;

    private IHotelTimeZoneService timeZoneService;

    @Override
    public void onClick(View view) {
        // Every return path in onClick must call onClickEventExit to pair with this enter call.
        // The early returns do it themselves, and the exit at the end covers all branches.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // While the window is locked, the click is dropped before any branch runs.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.hotelsearch_general_city_layout
                || viewId == R.id.hotelSearchCitySpan) {// 城市layout
            try {
                // Location updates are stopped and the listener reference cleared before the city
                // picker opens, so no further update reaches this listener while a city is chosen.
                BDLocationManager.getInstance().unregisterListener(locationListener);
                locationListener = null;
                Intent intent = new Intent(getActivity(), CitySelectHotelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("HotelPageType", pageType.getType());
                bundle.putString("cityName", cityName);
                // In nearby mode the picker gets the displayed POI text instead of a city id.
                // Otherwise the current city id is passed.
                if (cityNameIsNearBy) {
                    if (cityNameText != null && cityNameText.getText() != null)
                        bundle.putString("nearbyPoiName", cityNameText.getText().toString());
                } else {
                    bundle.putString("selectDestCityId", cityId);
                }
                bundle.putBoolean("isGlobal", isGlobal);
                bundle.putBoolean("extra_indexfrom", true);
                bundle.putInt("CITY_SHOW_TYPE", 0);
                bundle.putString("comeDate", DateTimeUtils.formatDate(searchParam.CheckInDate));
                bundle.putString("leaveDate", DateTimeUtils.formatDate(searchParam.CheckOutDate));
                // fillSearchParams runs before serialization, so the JSON handed to the picker
                // carries the fields it fills.
                fillSearchParams();
                bundle.putString("HotelSearchParam",
                        JSON.toJSONString(searchParam));
                intent.putExtras(bundle);
                // This uses the activity's startActivityForResult, so the result for 20001 goes to
                // the host activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 20001);
                MVTTools.setCH("hotelgeneral");
                HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "city");
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackGlobalCityClick(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackCityClick(getActivity(), this);
                }

                recordMvtEvent("city-hotel");
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }
        } else if (autoRefresh && viewId == R.id.hotelsearch_keyword_select_layout
                || viewId == R.id.hotelsearch_general_hotelname) {// 关键字区域
            if (HotelUtils.isEmptyObject(cityName)) {
                DialogUtils.showMessage(rootView.getContext(),
                        null,
                        rootView.getResources().getString(R.string.ih_hotel_search_input_cityname_empty));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            recordMvtEvent("entrybar-hotel");// 主题：关键字添加
            MVTTools.setCH("hotelgeneral");
            HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "entrybar");
            // 附近模式下使用定位城市
            if (cityNameIsNearBy) {
                cityName = CityUtils.getLocationCityName();
            }
            // An id that is already set is kept. The lookup by name runs only when the id is
            // empty.
            if (HotelUtils.isEmptyObject(cityId)) {
                cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(),
                        isGlobal, cityName);
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString("HotelPageType", pageType.getType());
                bundle.putString("city_name", cityName);
                bundle.putString("city_id", cityId);
                // Keyword and search param are passed as Gson JSON strings, while the city branch
                // uses fastjson. The receiving screen must parse a matching format.
                bundle.putSerializable("keyword_object", NBSGsonInstrumentation.toJson(new Gson(), keyword));
                fillSearchParams();
                bundle.putSerializable("HotelSearchParam", NBSGsonInstrumentation.toJson(new Gson(), searchParam));
                bundle.putString(AppConstants.KEY_ENTRANCE_ID, HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWord.getStrEntraceId());
                bundle.putString(AppConstants.KEY_ACTIVITY_ID, HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWord.getStrActivityId());
                bundle.putBoolean("extra_indexfrom", true);
                bundle.putBoolean("isGlobal", isGlobal);
                bundle.putBoolean("isGat", isGat);
                URLBridge.build("hotel", "HotelSearchKeyWordSelectActivityNew").withBundle(bundle).requestCode(20002).withAnim(R.anim.ih_slide_up_in, 0).go(getActivity());
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackGlobalKeywordClick(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackKeywordClick(getActivity(), this);
                }
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }
        } else if (autoRefresh && viewId == R.id.ll_in_out_time
                || viewId == R.id.hotelsearch_checkin_checkout_ab
                || viewId == R.id.hotelsearch_checkin_ab) {
            Bundle bundle = new Bundle();
            bundle.putString("HotelPageType", pageType.getType());
            HotelDatepickerParam param = new HotelDatepickerParam();
            param.checkInDate = searchParam.CheckInDate;
            param.checkOutDate = searchParam.CheckOutDate;
            // startDate is the current calendar. checkInDate and checkOutDate carry the current
            // selection into the picker.
            param.startDate = DateTimeUtils.getCurrentCalendar();
            param.regionId = cityId;
            param.currentCityType = 0;
            bundle.putSerializable("HotelDatepickerParam",
                    NBSGsonInstrumentation.toJson(new Gson(), param));
            try {
                Intent intent = new Intent(getActivity(),
                        HotelDatePickerNewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("extra_indexfrom", true);
                startActivityWithAnim(intent, 20003);
                MVTTools.setCH("hotelgeneral");
                HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "checkindate");
                recordMvtEvent("checkindate-hotel");
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackGlobalDateClick(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackDateClick(getActivity(), this);
                }
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }

        } else if (viewId == R.id.hotelsearch_checkout_ab) {
            Bundle bundle = new Bundle();
            HotelDatepickerParam param = new HotelDatepickerParam();
            param.checkInDate = searchParam.CheckInDate;
            param.checkOutDate = searchParam.CheckOutDate;
            param.startDate = DateTimeUtils.getCurrentCalendar();
            param.regionId = cityId;
            param.currentCityType = 0;
            param.pickerFromCheckout = false;
            bundle.putSerializable("HotelDatepickerParam",
                    NBSGsonInstrumentation.toJson(new Gson(), param));
            try {
                Intent intent = new Intent(getActivity(),
                        HotelDatePickerNewActivity.class);
                intent.putExtra("HotelPageType", pageType.getType());
                intent.putExtras(bundle);
                intent.putExtra("extra_indexfrom", true);
                // Unlike the check-in branch, this launches through the fragment's own
                // startActivityForResult and then sets the down-in animation on the activity.
                startActivityForResult(intent, 20003);
                getActivity().overridePendingTransition(
                        R.anim.ih_activity_down_in, 0);
                recordMvtEvent("checkoutdate-hotel");
                MVTTools.setCH("hotelgeneral");
                HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "checkindate");
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackGlobalDateClick(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackDateClick(getActivity(), this);
                }
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }

        } else if (viewId == R.id.hotelsearch_location_layout) {
            // The location click only asks for permission here. Locating starts from
            // onPermissionsGranted once the permission is granted.
            requestLocationPermission();
            recordMvtEvent("myloc-hotel");
            if (HotelMergeUtils.isGlobal) {
                HotelHomeTrackModule.trackGlobalLocationClick(getActivity(), this, searchParam.CityName);
            } else {
                HotelHomeTrackModule.trackLocationClick(getActivity(), this);
            }
        } else if (viewId == R.id.hotelsearch_general_submit) {
            search(true);
            saveSearchClickTime();
            trackSearchButton();
        } else if (viewId == R.id.hotelsearch_general_hotelname_clear) {
            // Clearing the keyword also drops traceToken and clears both stored copies, the
            // general saved keyword and the per-city keyword, before the list reloads.
            keyword.clear();
            traceToken = null;
            HotelSearchUtils.saveKeyword(isGlobal, BaseApplication.getInstance(),
                    keyword, null);
            HotelSearchUtils.clearCityKeyword(isGlobal, cityName);

            keywordText.setText("");
            updateKeywordView();
            requestHotelList();
        } else if (viewId == R.id.hotelsearch_general_price_clear) {// 清除价格星级
            // Filters are reset first, so the values saved next are the reset ones.
            resetFilters();
            HotelSearchUtils.savePriceStar(isGlobal, isGat, lowPriceIndex, highPriceIndex, priceRange);

            updatePriceStarView();
            requestHotelList();
        } else if (viewId == R.id.hotelsearch_star_price_layout// 价格星级
                || viewId == R.id.hotelsearch_general_price) {
            Intent intent = new Intent(getActivity(),
                    HomeHotelStarPriceActivity.class);
            intent.putExtra("HotelPageType", pageType.getType());
            intent.putExtra("m_lowindex", lowPriceIndex);
            intent.putExtra("m_highindex", highPriceIndex);
            intent.putExtra("starStateInput", HotelSearchUtils.getStarState(isGlobal, isGat));
            intent.putExtra("selectCityId", cityId);
            intent.putExtra("mPriceRangeData", priceRange);

            intent.putExtra("isGlobal", isGlobal);
            intent.putExtra("isGat", isGat);
            startActivityForResult(intent, 20006);
            recordMvtEvent("priceandstar-hotel");
            MVTTools.setCH("hotelgeneral");
            HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "priceandstar");
            HotelHomeTrackModule.trackPriceStarClick(getActivity(), this);
        } else if (viewId == R.id.ctv_businiss_trip) {
            // The three travel-type boxes form one exclusive choice. The clicked box toggles and
            // the other two are unchecked. travelType becomes 2, 1 or 3 if the clicked box ends up
            // checked, and 0 otherwise. The list then reloads.
            businessTripCheck.toggle();
            recreationCheck.setChecked(false);
            hourRoomCheck.setChecked(false);
            if (businessTripCheck.isChecked()) {
                travelType = 2;
                HotelProjecMarktTools.recordGlobalClickEvent("homePage", "chuchai");
            } else {
                travelType = 0;
            }
            requestHotelList();
        } else if (viewId == R.id.ctv_recreation) {
            businessTripCheck.setChecked(false);
            hourRoomCheck.setChecked(false);
            recreationCheck.toggle();
            if (recreationCheck.isChecked()) {
                travelType = 1;
                HotelProjecMarktTools.recordGlobalClickEvent("homePage", "xiuxian");
            } else {
                travelType = 0;
            }
            requestHotelList();
        } else if (viewId == R.id.ctv_hour_room) {
            businessTripCheck.setChecked(false);
            recreationCheck.setChecked(false);
            hourRoomCheck.toggle();
            if (hourRoomCheck.isChecked()) {
                travelType = 3;
                HotelProjecMarktTools.recordGlobalClickEvent("homePage", "zhongdiangfang");
            } else {
                travelType = 0;
            }
            requestHotelList();
        } else if (viewId == R.id.tv_city_change_operation) {
            // 切换城市按钮
            trackCityChangeClick();
            // In nearby mode the last known location is applied again. Otherwise the city switch
            // runs.
            if (cityNameIsNearBy) {
                handleLocation(BDLocationManager.getInstance().getLastLocation());
            } else {
                switchCity();
            }
        } else if (viewId == R.id.iv_close_city_change_view) {
            // view关闭
            hideCityChangeView();
            trackCityChangeClose();
            // The close time is stored under the "location_tips" key.
            HotelUtils.saveCloseTime("location_tips");
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HotelHomeSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HotelHomeSearchFragment.class.getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment", container);
        // pageType may already have been built in setArguments. It is rebuilt here from isGlobal:
        // "Ghotel" for global, "hotel" otherwise.
        pageType = new HotelPageType(isGlobal ? "Ghotel" : "hotel");
        autoRefresh = true;
        viewCreated = true;
        this.rootView = inflater.inflate(R.layout.ih_tc_hotel_search_fragment, container, false);
        // initData runs first with the saved state. Views, ads and listeners are set up only after
        // rootView has been inflated.
        initData(savedInstanceState);
        initViews();
        loadHomeAdvs(savedInstanceState);
        initListeners();
        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        // The local receiver and pending handler messages are removed so nothing runs against this
        // fragment after it is destroyed. The JS bridge method registered under this name is
        // dropped as well.
        if (getActivity() != null && localReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        }
        Handler handler = messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);
        HContainerJsBridgeCenter.unregisterMethod("hotelHomePopWindowClickType");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 港澳台页面显示时才标记为港澳台
        if (hidden) {
            // HotelMergeUtils.isGat is process-wide. Only an instance with isGat set changes it:
            // true while shown, false while hidden.
            if (isGat) {
                HotelMergeUtils.isGat = false;
            }
        } else if (isGat) {
            HotelMergeUtils.isGat = true;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelHomeSearchFragment.class.getName(), this);
        handlePause();
        super.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 2 starts the location service and 3 starts locating. Other codes are
        // ignored.
        if (requestCode == 2) {
            startLocationService();
        } else if (requestCode == 3) {
            startLocating();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment");
        super.onResume();
        // hasResumed gates whether push info is shown in onTaskPost.
        hasResumed = true;
        checkCityChangeViewVisible();
        // The home shunt is marked as current on every resume.
        ShuntConstant.currentShunt = ShuntConstant.SHUNT_HOME;
        NBSFragmentSession.fragmentSessionResumeEnd(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // searchParam and keyword are saved as fastjson strings. isGlobal and isGat are saved too,
        // so the page type can be rebuilt from the saved state.
        outState.putSerializable("HotelSearchParam", JSON.toJSONString(searchParam));
        outState.putSerializable("KeyWordSuggest", JSON.toJSONString(keyword));
        outState.putBoolean("isGlobal", isGlobal);
        outState.putBoolean("isGat", isGat);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // A null response is ignored silently. Content that fails to parse is logged and ignored.
        // The cast to StringResponse assumes every request from this fragment returns a string
        // response.
        if (response == null) {
            return;
        }
        JSONObject result;
        try {
            result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logException("HotelHomeSearchFragment", "onTaskPost", e);
            return;
        }
        if (result == null) {
            return;
        }
        // Dispatch is by the HotelAPI value stored on the request option. APIs not listed fall to
        // default and are ignored.
        HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
        switch (husky) {
            case getHotelFilterInfoPreference:
                // This handler receives the raw content string, not the parsed object.
                handleFilterPreference(((StringResponse) response).getContent());
                break;
            case contentResource:
                handleContentResource(result);
                break;
            case getTCMemberCtripPromotionProperty: {
                // On success, the promotion attribute is stored on User and the list reloads. On
                // IsError, the operating-info listener is told loading has finished.
                if (!result.getBooleanValue("IsError")) {
                    int userPropertyCtripPromotion = JSON.parseObject(result.toString(),
                            UserPropertyCtripPromotionBean.class).getUserPropertyCtripPromotion();
                    User.getInstance().setCustomerAttribute(String.valueOf(userPropertyCtripPromotion));
                    requestHotelList();
                    break;
                }
                OnOperatingInfoListener listener = operatingInfoListener;
                if (listener != null) {
                    listener.onLoadFinished(true);
                }
                break;
            }
            case getHomePagePushInfo: {
                if (!result.getBooleanValue("IsError")) {
                    // 页面可见时才展示推送信息
                    if (!isHidden() && hasResumed) {
                        handlePushInfo(result);
                        break;
                    }
                    OnOperatingInfoListener listener = operatingInfoListener;
                    if (listener != null) {
                        listener.onLoadFinished(true);
                    }
                    break;
                }
                OnOperatingInfoListener listener = operatingInfoListener;
                if (listener != null) {
                    listener.onLoadFinished(true);
                }
                break;
            }
            case getDestinationText:
                // The destination layout shows only when the text is non-empty, and the icon shows
                // only when its URL is also non-empty. An error or empty text hides the whole
                // layout.
                if (!result.getBooleanValue("IsError")) {
                    String text = result.getString("text");
                    String iconUrl = result.getString("icon");
                    if (!TextUtils.isEmpty(text)) {
                        destinationLayout.setVisibility(View.VISIBLE);
                        destinationText.setText(text);
                        if (!TextUtils.isEmpty(iconUrl)) {
                            destinationIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(iconUrl, destinationIcon);
                            break;
                        }
                        destinationIcon.setVisibility(View.GONE);
                        break;
                    }
                    destinationLayout.setVisibility(View.GONE);
                    break;
                }
                destinationLayout.setVisibility(View.GONE);
                break;
            case getHotelAdvInfos: {
                if (!result.getBooleanValue("IsError")) {
                    handleAdvInfo(result);
                    showNoticeInfo(result.getJSONObject("noticeInfo"));
                    break;
                }
                // On error the atmosphere label is hidden if present, and showNoticeInfo receives
                // null.
                View view = this.rootView;
                if (view != null && view.findViewById(R.id.hotelsearch_atmosphere_label) != null) {
                    this.rootView.findViewById(R.id.hotelsearch_atmosphere_label).setVisibility(View.GONE);
                }
                showNoticeInfo((JSONObject) null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null. Missing flag keys read as false, so absent isGlobal or isGat
        // means neither. The city arguments are kept apart from cityName and cityId.
        String cityIdArg = args.getString("CITY_ID");
        String cityNameArg = args.getString("CITY_NAME");
        isGlobal = args.getBoolean("isGlobal");
        isGat = args.getBoolean("isGat");
        argCityName = cityNameArg;
        argCityId = cityIdArg;
        // If pageType already exists, it is updated through HotelTCTrackTools instead of being
        // replaced.
        if (pageType == null) {
            pageType = new HotelPageType(isGlobal ? "Ghotel" : "hotel");
        } else {
            HotelTCTrackTools.updatePageType(this, isGlobal);
        }
    }

    /**
     * 按目的地时区校正入住、离店日期
     */
    private void syncSearchDates() {
        // The original dates are held in locals because check-out is adjusted against the already
        // adjusted check-in, so the two calls cannot swap order. Nothing changes when either date
        // or timeZoneService is null. Views are refreshed and dates saved only after both
        // adjustments.
        Calendar preCheckin = searchParam.CheckInDate;
        Calendar preCheckout = searchParam.CheckOutDate;
        if (preCheckin != null && preCheckout != null && timeZoneService != null) {
            searchParam.CheckInDate = timeZoneService.adjustCheckInDate(preCheckin);
            searchParam.CheckOutDate =
                    timeZoneService.adjustCheckOutDate(searchParam.CheckInDate, preCheckout);
            refreshCheckInView();
            refreshCheckOutView();
            HotelSearchUtils.saveCheckInOutDate(searchParam.CheckInDate, searchParam.CheckOutDate);
        }
    }
}
