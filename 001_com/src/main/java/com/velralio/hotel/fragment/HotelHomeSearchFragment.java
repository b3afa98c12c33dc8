package com.velralio.hotel.fragment;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.CitySelectHotelActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.qualerel.android.module.webapp.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PopWindowClickType;
import com.velralio.hotel.entity.PopWindowClickTypeArguments;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.interfaces.OnGoToListListener;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.interfaces.PopWindowClickTypeListener;
import com.velralio.hotel.interfaces.onCheckInOutTImeInterface;
import com.velralio.hotel.interfaces.onCitySelectInterface;
import com.velralio.hotel.interfaces.onHomeTabChangeInterface;
import com.velralio.hotel.tchotel.homepage.AdvDialog;
import com.velralio.hotel.tchotel.homepage.entity.CityAndPrices;
import com.velralio.hotel.tchotel.homepage.entity.HotelFilterPreference;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.NoticeView;
import com.velralio.hotel.ui.RoundTextView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements
        View.OnClickListener, Handler.Callback, ElongPermissions.PermissionCallbacks, IHotelTimeZoneService.IAcquireLocalTime,
        TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {
    private CheckedTextView firstOptionCheck;
    private List<HotelFilterPreference> filterPreferences;
    private CheckedTextView secondOptionCheck;
    private CheckedTextView thirdOptionCheck;
    private String argCityName;
    private TextView hotelCountText;
    private String argCityId;
    private LinearLayout cityLayout;
    private String argSearchKey;
    private String cityName;
    private String argSearchValue;
    private String cityId;
    private boolean cityFallback;
    private IHotelTimeZoneService timeZoneService;
    private TextView cityChangeTipText;
    private RelativeLayout cityChangeContentLayout;
    private Handler handler;
    private ImageView cityChangeCloseIcon;
    private Handler delayHandler;
    private TextView switchCityText;
    private onCitySelectInterface citySelectListener;
    private RelativeLayout cityChangeLayout;
    private onCheckInOutTImeInterface checkInOutListener;
    private View cityChangeView;
    private TCHotelRedPackageCell redPackageCell;
    private View divider0;
    private String traceToken;
    private View divider1;
    private View divider2;
    public OnOperatingInfoListener operatingInfoListener;
    private ImageView locationPinIcon;
    public OnGoToListListener goToListListener;
    private ImageView arrowIcon;
    public onHomeTabChangeInterface homeTabChangeListener;
    private NoticeView noticeView;
    Intent resultIntent;
    private long lastAdvTime;
    private boolean hasLoaded;
    private View rootView;
    private boolean isBadgeEnabled;
    private LinearLayout headerLayout;
    private Intent intentArgs;
    private LinearLayout bottomLayout;
    private MyAsyncTask advsTask;
    private ImageView locationIcon;
    private AdvDialog advDialog;
    private ProgressBar locationProgress;
    private PopWindowClickTypeListener popClickListener;
    private TextView locationText;
    private TextView checkInText;
    private HotelSearchChildDataInfo childDataInfo;
    private RelativeLayout checkOutLayout;
    private HotelPageType pageType;
    private ImageView clearIcon;
    HotelListResponse hotelListResponse;
    private ImageView closeIcon;
    private boolean isLocationDialogShown;
    private TextView keywordText;
    private PriceRangeData priceRange;
    private TextView priceStarText;
    private TextView morningBookTips;
    private TextView filterTextView;
    private LinearLayout citySpanLayout;
    private View checkInLayout;
    private View checkOutLayout2;
    private LinearLayout checkInOutLayout;
    private AutoAdjustTextView areaNameView;
    private int priceLowIndex;
    private int priceHighIndex;
    private TextView cityNameText;
    private LinearLayout cityLayout2;
    private ImageView cityArrowIcon;
    private RelativeLayout bannerLayout;
    private HotelKeyword keyword = new HotelKeyword();
    private HotelSearchParam searchParam = null;
    private boolean isLocateFailed = false;
    private boolean cityNameIsNearBy = false;
    private BDLocation currentLocation = null;
    private long locateStartTime = 0;
    private String[] sortCodes = {"-1", "12", "3", "4", "5"};
    private int travelType = 0;
    private String cityNameNearby = "";
    private BDAbstractLocationListener locationListener = null;
    private boolean isPriceFiltered = false;
    private boolean isGlobal = false;
    private boolean isGat = false;
    int activityResultCode = 0;
    boolean isDrill = false;
    private boolean isHintShown = false;
    private boolean autoRefresh = true;
    private String searchKeyword = "";
    private String defaultType = "8";

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.boardCastKey.equals(intent.getAction())) {
                // Preferences are fetched only while none are loaded, so repeated login broadcasts
                // do not refetch them; the login entry is refreshed on every such broadcast.
                if (User.getInstance().isLogin() && null == filterPreferences) {
                    requestFilterPreference();
                }
                updateLoginEntry();
            }

        }
    };

    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 triggers image preloading; every message still goes to the base
            // handler.
            if (msg.what == 0) {
                preloadHotelImages();
            }
            super.handleMessage(msg);
        }
    };

    private void updatePriceHint() {
        // Hints change only in autoRefresh mode; international and Gat searches get the drill
        // price hint.
        if (autoRefresh) {
            if (isGlobal || isGat) {
                priceStarText.setHint(getActivity().getString(R.string.ih_hotel_search_drill_price_hint));
            } else {

                priceStarText.setHint(getActivity().getString(R.string.ih_hotel_search_price_star_new_hint));
            }
        }
    }

    private void updateTotalDays() {
        // The number of nights between the dates, e.g. check-out one day after check-in shows 1.
        int days = CalendarUtils.getIntervalDays(searchParam.CheckInDate,
                searchParam.CheckOutDate);
        RoundTextView totalDays = (RoundTextView) rootView.findViewById(R.id.hotel_search_total_days);
        totalDays.setText(String.format(rootView.getResources().getString(R.string.ih_home_selected_days), days));

    }

    /**
     * 更新入住及离店日期
     */
    private void updateHotelNameAndDates() {
        keywordText.setHint(R.string.ih_hotel_name_hint2);

        // 获得入住日期

        setCheckInDateText(searchParam.CheckInDate);

        // 获得离店日期
        refreshCheckOutToday(searchParam.CheckOutDate);
    }

    private void reportCitySwitchRemind() {
        JSONObject elTag = new JSONObject();
        // The event carries the located city id and the history city name, so both sides of the
        // suggested switch are recorded.
        elTag.put("loc-city", cityId);
        elTag.put("his-city", CityUtils.getHistoryCityName());

        InfoEvent event = new InfoEvent();
        event.put("etinf", elTag.toJSONString());
        HotelProjecMarktTools.trackEvent("homepage", "citySwitchRemind_xianshi", event);
    }

    private void loadLocationCity() {
        String locationName = BDLocationManager.getInstance().getLocationName();
        // With no location name the address description is shown instead; otherwise the text is
        // the name, a comma, then the location city name.
        if (TextUtils.isEmpty(locationName)) {
            showCityName(BDLocationManager.getInstance().getAddressInfo().description);
        } else {
            String suffix = "," + CityUtils.getLocationCityName();
            showCityName(locationName + suffix);
        }
        if (autoRefresh) {
            updateKeywordStyle(true);
        }
    }

    //是否显示早订标识
    private void updateTimeZoneTip() {
        // With autoRefresh the surrounding tip layout is shown or hidden along with the text;
        // otherwise only the text view changes.
        if (autoRefresh) {
            // Without a time zone service the morning booking tip is always hidden.
            if (timeZoneService != null && timeZoneService.isMorningBooking(searchParam.CheckInDate)) {
                String tip = timeZoneService.getMorningBookingTip();
                morningBookTips.setVisibility(View.VISIBLE);
                morningBookTips.setText(tip);
                rootView.findViewById(R.id.hotelsearch_morning_book_tip_layout).
                        setVisibility(View.VISIBLE);
            } else {
                morningBookTips.setVisibility(View.GONE);
                rootView.findViewById(R.id.hotelsearch_morning_book_tip_layout).
                        setVisibility(View.GONE);
            }
        } else {
            if (timeZoneService != null && timeZoneService.isMorningBooking(searchParam.CheckInDate)) {
                String tip = timeZoneService.getMorningBookingTip();
                morningBookTips.setVisibility(View.VISIBLE);
                morningBookTips.setText(tip);
            } else {
                morningBookTips.setVisibility(View.GONE);
            }
        }
    }

    private void updateLocationDisplay() {
        if (autoRefresh) {
            // With autoRefresh the address name is passed as both the second and third values;
            // otherwise the second also carries the address detail after a space.
            showCityNameText(BDLocationManager.getInstance().getLocationName(), BDLocationManager.getInstance().getAddressName(),
                    BDLocationManager.getInstance().getAddressName());
        } else {
            showCityNameText(BDLocationManager.getInstance().getLocationName(), BDLocationManager.getInstance().getAddressName() + " "
                    + BDLocationManager.getInstance().addressDetail, BDLocationManager.getInstance().getAddressName());
        }
    }

    private void showLocationTip() {
        // When location tips are disabled the banner is hidden and the remind event is not
        // tracked.
        if (!HotelUtils.isTipEnabled("location_tips")) {
            hideCityChangeView();
            return;
        }
        cityChangeLayout.setVisibility(View.VISIBLE);
        String tip = "定位显示您在“" + CityUtils.getLocationCityName() + "”";
        cityChangeTipText.setText(tip);
        switchCityText.setText("切换到" + CityUtils.getLocationCityName());
        cityChangeContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener before measuring; otherwise setLayoutParams below triggers
                // another layout pass, which would call this again on every pass.
                cityChangeContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutWidth = cityChangeContentLayout.getMeasuredWidth();
                int tipWidth = cityChangeTipText.getWidth();
                int closeIconWidth = cityChangeCloseIcon.getWidth();
                int switchWidth = switchCityText.getWidth();
                // the switch text stays on the tip's line when there is room for it, else it goes below
                if (layoutWidth - (tipWidth + closeIconWidth + HotelUtils.dip2px(getActivity(), 75.0F)
                        + HotelUtils.dip2px(getActivity(), 12.0F)
                        + HotelUtils.dip2px(getActivity(), 24.0F)) > switchWidth) {
                    // Same line: the switch text sits left of the close icon with a 75 dp left
                    // margin, the first of the 75 + 12 + 24 = 111 dp reserved in the width check.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.iv_close_city_change_view);
                    params.setMargins(HotelUtils.dip2px(getActivity(), 75.0F), 0, 0, 0);
                    switchCityText.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Next line: the switch text drops under the tip with an 8 dp top margin.
                    params.addRule(RelativeLayout.BELOW, R.id.tv_city_change_view);
                    params.setMargins(0, HotelUtils.dip2px(getActivity(), 8.0F), 0, 0);
                    switchCityText.setLayoutParams(params);
                }
            }
        });
        reportCitySwitchRemind();
    }

    private void showTravelModeHint() {
        hotelCountText.setText("选择出行方式，\n为您推荐更合适的酒店！");
        cityLayout.setVisibility(View.VISIBLE);
        cityLayout.setAlpha(0f);
        // Fades the hint in over 500 ms, keeps it for 3 s, fades it out over 500 ms, then hides
        // it.
        cityLayout.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cityLayout.setAlpha(1f);
                        final Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                cityLayout.animate()
                                        .alpha(0f)
                                        .setDuration(500)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // GONE only after the fade so the layout keeps its
                                                // space until it is invisible.
                                                cityLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        });
                                // The permission request starts together with the fade-out, not
                                // after it ends.
                                requestLocationPermission();
                            }
                        };
                        // Posted on the banner view, so the delay runs on that view's handler.
                        bannerLayout.postDelayed(r, 3000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void hideLocationLoading() {
        rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(true);
        // Clears every pending callback and message on this handler, not only those posted for
        // locating.
        handler.removeCallbacksAndMessages(null);
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.GONE);

        // Detach the listener so later location fixes no longer reach this fragment.
        if (locationListener != null) BDLocationManager.getInstance().removeLocationListener(locationListener);
    }

    private void applyHotelSearchMode() {
        // Skipped while the fragment has no activity.
        if (getActivity() == null) return;
        HotelSearchUtils.setSearchType(isGlobal, isGat);
    }

    private static String getGmtOffset() {
        int timezone = Calendar.getInstance().getTimeZone().getRawOffset();
        // The raw offset is in milliseconds and excludes daylight saving; integer division
        // truncates toward zero, so 28800000 gives "GMT+8", -18000000 gives "GMT-5" (the minus
        // comes from the number itself), and a half-hour zone such as 19800000 gives "GMT+5".
        return "GMT" + (timezone >= 0 ? "+" : "") + timezone / 3600 / 1000;
    }

    private void showLocationFailDialog() {
        // Guard against stacking dialogs; the flag is cleared only in the button handler, and
        // nothing is shown once the fragment is detached.
        if (isLocationDialogShown || !isAdded()) return;
        isLocationDialogShown = true;
        DialogUtils.showConfirmDialog(getActivity(), "定位失败", "获取定位失败，请手动前往选择城市",
                getString(R.string.ih_location_fail_to_hotel_list),
                false, false, new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        isLocationDialogShown = false;
                        Intent intent = new Intent(getActivity(), CitySelectHotelActivity.class);
                        Bundle arg = new Bundle();
                        arg.putString("cityName", cityName);
                        arg.putBoolean("isGlobal", isGlobal);
                        arg.putInt("CITY_SHOW_TYPE", 0);
                        arg.putString("comeDate", DateTimeUtils.formatDate(searchParam.CheckInDate));
                        arg.putString("leaveDate", DateTimeUtils.formatDate(searchParam.CheckOutDate));
                        // Fill the search params before serializing them so the city picker
                        // receives the current search state.
                        fillSearchParams();
                        try {
                            String param = JSON.toJSONString(searchParam);
                            arg.putString("HotelSearchParam", param);
                            intent.putExtras(arg);
                            // The result comes back to the activity under request code 20001; if
                            // serializing or starting fails, the error is logged and no picker
                            // opens.
                            getActivity().startActivityForResult(intent, 20001);
                        } catch (Exception e) {
                            LogWriter.logException("goToCitySelectActivity", "goToCitySelectActivity", e);
                        }
                    }
                });
    }

    private boolean hasFilterPreference() {
        if (filterPreferences != null) {
            Iterator<HotelFilterPreference> iterator = filterPreferences.iterator();
            while (iterator.hasNext()) {
                HotelFilterPreference preference = iterator.next();
                // Only the first preference whose travel type matches decides the result; later
                // entries with the same type are never looked at.
                if (preference != null && preference.traveTypeId == travelType) {
                    List<CityAndPrices> city = preference.city;
                    List<FilterItemResult> hotelFilterInfo = preference.hotelFilterInfo;
                    // A matching preference counts only if it has at least one city, at least one
                    // filter item, or a non-empty star code.
                    if ((city != null && city.size() > 0) ||
                            (hotelFilterInfo != null && hotelFilterInfo.size() > 0)
                            || !TextUtils.isEmpty(preference.starcode)) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    private void hideCityChangeView() {
        if (isAdded() && cityChangeLayout != null) {
            cityChangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册 弹层的点击回调
     */
    private void registerPopWindowBridge() {
        HContainerJsBridgeCenter.registerJsBridge(new IHContainerJsBridge() {
            @Override
            public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
                return new IHContainerJsBridgeCallMethod() {
                    @Override
                    public String execute(Context context, String paramsJsonString) {
                        Log.e("BaseFragment", "IHContainerJsBridgeCallMethod execute is " + paramsJsonString);
                        PopWindowClickType popWindowClickType = JSON.parseObject(paramsJsonString, PopWindowClickType.class);

                        // Nothing is dispatched when the JSON parses to null, has no arguments, or
                        // no listener is set at that moment.
                        if (popWindowClickType != null && popWindowClickType.arguments != null && popClickListener != null) {
                            PopWindowClickTypeArguments arguments = popWindowClickType.arguments;
                            popClickListener.onTypeClick(arguments.type, arguments.taskId);
                        }

                        // The bridge unregisters itself after the first call, so each registration
                        // delivers at most one click; it is removed even when parsing yields
                        // nothing to dispatch.
                        HContainerJsBridgeCenter.unregisterJsBridge("hotelHomePopWindowClickType");
                        return null;
                    }
                };
            }

            @Override
            public String getMethodName() {
                return "hotelHomePopWindowClickType";
            }
        });
    }

    private void restoreSearchDates() {
        // Without extras or without "arriveDateCalendar" the arrival date defaults to the current
        // calendar day.
        Calendar arriveDate = intentArgs.getExtras() != null ? (Calendar) intentArgs.getExtras()
                .getSerializable("arriveDateCalendar") : null;

        if (arriveDate == null) {
            arriveDate = CalendarUtils.getCalendarInstance();
            // Before six in the morning the default arrival is the previous day, so a search made
            // at 2 am still starts from last night.
            if (isBeforeSixAm()) {
                arriveDate.add(Calendar.DATE, -1);
            }
        }

        // International and domestic searches keep their remembered dates under different keys and
        // stores, so switching isGlobal reads a different pair.
        String checkIn = isGlobal ? HotelMemoryUtils.getString("ihotel_search_general_checkin_date", "ihotel_search_data") : HotelMemoryUtils.getString("hotelsearch_general_checkin_date", "hotel_search_data");
        String checkOut = isGlobal ? HotelMemoryUtils.getString("ihotel_search_general_checkout_date", "ihotel_search_data") : HotelMemoryUtils.getString("hotelsearch_general_checkout_date", "hotel_search_data");

        Calendar searchCheckInDate = HotelUtils.isValidDate(checkIn) ? HotelUtils.parseCalendar("", checkIn) : null;
        Calendar searchCheckOutDate = HotelUtils.isValidDate(checkOut) ? HotelUtils.parseCalendar("", checkOut) : null;

        // Falls back to the arrival date with a one-night stay when either stored date is missing
        // or invalid, or the stored check-in is earlier than the arrival date; only a complete,
        // not-yet-past stored pair is kept.
        if (searchCheckInDate == null || searchCheckOutDate == null || CalendarUtils.compareDate(searchCheckInDate, arriveDate) < 0) {
            searchParam.CheckInDate = arriveDate;
            HotelUtils.clearTime(searchParam.CheckInDate);
            // Clone so that adding a day to check-out does not also move check-in, which would be
            // the same Calendar object.
            searchParam.CheckOutDate = (Calendar) searchParam.CheckInDate.clone();
            searchParam.CheckOutDate.add(Calendar.DATE, 1);
        } else if (CalendarUtils.compareDate(searchCheckInDate, arriveDate) >= 0) {
            searchParam.CheckInDate = searchCheckInDate;
            searchParam.CheckOutDate = searchCheckOutDate;
        }
        // Both dates are saved as yyyy-MM-dd strings and pushed to the red package cell in the
        // same form.
        String startDate = com.velralio.hotel.utils.DateTimeUtils.formatCalendar("yyyy-MM-dd", searchParam.CheckInDate);
        String endDate = com.velralio.hotel.utils.DateTimeUtils.formatCalendar("yyyy-MM-dd", searchParam.CheckOutDate);
        HotelMemoryUtils.putString("hotel_check_in_date",
                startDate, new String[0]);
        HotelMemoryUtils.putString("hotel_check_out_date",
                endDate, new String[0]);
        // The red package cell may not exist yet, in which case only the stored strings are
        // updated.
        if (redPackageCell != null) {
            redPackageCell.setCheckInDate(startDate);
            redPackageCell.setCheckOutDate(endDate);
        }
    }

}
