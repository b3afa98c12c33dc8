/*
 * Runs the hour-room search form. The form holds a target city or nearby place, one check-in date
 * and an optional keyword. City and date live in one MinSuSearchParams, which saveSearchParams
 * stores as encrypted JSON. onCreateView binds the views and calls initData, which restores or
 * builds the params and draws them. The pickers started from onClick report back through
 * onActivityResult under request codes 1001 (city), 1002 (date) and 1003 (keyword). Location comes
 * from the BDLocationManager singleton, either on demand after the permission flow or in onResume
 * after a stop, and submit opens a list URL built from the form in a WebViewActivity.
 */
package com.velralio.android.minsu.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.PConfig;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.activity.HourRoomDatePickerActivity;
import com.velralio.android.minsu.activity.HourRoomKeywordActivity;
import com.velralio.android.minsu.city.CitySelectHourRoomActivity;
import com.velralio.android.minsu.city.CitySwitchPresenter;
import com.velralio.android.minsu.city.SkipGlobalHotelCity;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.KeywordData;
import com.velralio.android.minsu.entity.MinSuSearchParams;
import com.velralio.android.minsu.interactor.CityInteractor;
import com.velralio.android.minsu.interactor.repo.CityRepositoryImp;
import com.velralio.android.minsu.interactor.repo.CityStoreFactory;
import com.velralio.android.minsu.response.GetSkipGlobalHotelCityListResp;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.utils.DateTimeUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.lib.common.entity.GlobalHotelToHotelEntity;
import com.velralio.lib.common.support.service.hourroom.OnHourRoomCityChangeListener;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.CommonDialog;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/*实现PermissionCallbacks方法回调授权结果*/
@NBSInstrumented
public class HourRoomSearchFragment extends Fragment implements View.OnClickListener, ElongPermissions.PermissionCallbacks,Handler.Callback {

    private TextView checkInDateView;
    private TextView checkInTipView;
    private TextView searchContentView;
    /**
     * Holds the form state. loadSearchParams sets it before any refresh method runs, and those
     * methods use it and its cached city without null checks.
     */
    private MinSuSearchParams searchParams;
    private TextView targetCityView;
    private TextView cityDetailView;
    private ProgressBar locationProgress;
    private LinearLayout rootLayout;
    /**
     * Created only when the app-identity check in initData is false. Its one use is to deliver
     * message 1 to handleMessage 400 ms after the view is created.
     */
    private Handler handler;
    /**
     * A location callback sets this to true once a non-null fix arrives, and each requestLocation
     * resets it to false. It is volatile so the callbacks' writes are visible to later reads in
     * requestLocation.
     */
    private volatile boolean locationReceived = false;
    /**
     * True from startLocatingTimeout until its 5 s runnable runs. While true, no second timeout is
     * scheduled, and requestLocation returns early if a fix has also been received.
     */
    private volatile boolean locatingTimeoutPending = false;
    //入住日期布局
    private LinearLayout checkInLayout;
    private View searchClearView;
    /**
     * The keyword chosen on the keyword page or taken from a city's LocationFilter, kept apart
     * from searchParams. Null means no keyword, and getKeywordName then returns an empty string.
     */
    private KeywordData selectedKeyword;
    //换地点提示(上下位置)布局
    private TextView locationChangeTipView;
    private TextView locationChangeRefreshView;
    private RelativeLayout tipsLayout;
    private ImageView closeButton;

    /**
     * Optional. refreshCityViews calls it with the city id and name, but only while the fragment
     * reports itself visible to the user.
     */
    private OnHourRoomCityChangeListener cityChangeListener;
    //换地点提示栏
    private LinearLayout locationChangeLayout;
    /**
     * Set by initData and by every onStop. onResume uses it to run the location-change check once,
     * and clears it only after getting past the same-day city-change guard.
     */
    private boolean needRefreshOnResume = false;
    //搜索按钮区域
    private LinearLayout submitButton;

    //地理位置权限请求码
    private static final int REQUEST_LOCATION_PERMISSION = 291;
    //地理位置权限(包含列表描述：使用GPS定位、网络定位，所以列表有两个权限)
    private static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Writes the check-in date as month and day, then writes the label from
     * DateTimeUtils.getRelativeDayName followed by 入住 into the tip view.
     */
    private void refreshDateViews() {
        Calendar checkInDate = searchParams.getCheckInDate();
        // Calendar months start at zero, hence the +1. For example, MONTH 2 with DAY_OF_MONTH 5
        // shows 3月5日.
        checkInDateView.setText(String.format(Locale.getDefault(),
                "%d月%d日", checkInDate.get(Calendar.MONTH) + 1, checkInDate.get(Calendar.DAY_OF_MONTH)));
        checkInTipView.setText(DateTimeUtils.getRelativeDayName(checkInDate) + "入住");
    }

    /**
     * Setting empty text here also hides the clear icon, through the TextWatcher added in
     * bindViews.
     */
    private void refreshKeywordView() {
        searchContentView.setText(getKeywordName());
    }

    /**
     * Makes one location request. It shows the spinner and arms the 5 s timeout that hides it. The
     * callback then either stores the located city in searchParams or, for a city in the skip list
     * or an isInGatCities city, passes it to handleLocatedCity. The listener removes itself on
     * both paths.
     */
    private void requestLocation() {
        // Skips a new request only when a timeout is still pending and a fix has already arrived.
        // A pending timeout alone does not block a request.
        if (locatingTimeoutPending && locationReceived) {
            return;
        }
        locationProgress.setVisibility(View.VISIBLE);
        // Reset before locating so the flag reflects only this request.
        locationReceived = false;
        startLocatingTimeout();
        BDLocationManager.getInstance().locate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The callback can arrive after the fragment has lost its activity. In that case
                // the listener is dropped and no state or view is touched.
                if (getActivity() == null) {
                    BDLocationManager.getInstance().removeLocationListener(this);
                    return;
                }

                if (bdLocation != null) {
                    locationReceived = true;
                }

                CityStoreFactory factory = new CityStoreFactory(getActivity());
                CityRepositoryImp repository = CityRepositoryImp.getInstance(getActivity(), factory);
                CityInteractor cityInteractor = new CityInteractor(repository);
                // The city, code, place, address and coordinates used below are read from the
                // manager singleton, not from bdLocation.
                String currentCity = BDLocationManager.getInstance().getCity();

                // Empty unless the located city name contains one of the names in the stored skip
                // list.
                String findCityName = findSkipGlobalCityName(loadSkipGlobalCityList(), currentCity);

                // Normal case: the city is neither in the skip list nor a GAT city. It becomes the
                // search city, with the nearby place name, address and coordinates; the
                // coordinates are stored as strings by concatenation with an empty string.
                if (TextUtils.isEmpty(findCityName) && !CustomerUtils.isInGatCities(getActivity(), currentCity)) {
                    CachedCity cachedCity = new CachedCity(BDLocationManager.getInstance().getCityCode(),
                            BDLocationManager.getInstance().getCity());
                    cachedCity.setPosiName(BDLocationManager.getInstance().getPoiName());
                    cachedCity.setPosiDetail(BDLocationManager.getInstance().getAddress());
                    cachedCity.setLat(BDLocationManager.getInstance().getCachedLatitude()+"");
                    cachedCity.setLon(BDLocationManager.getInstance().getCachedLongitude()+"");

                    // Clears the item and the keyword only when the old city has a name and it
                    // differs from the new name. Relocating within the same city keeps the
                    // keyword.
                    if (searchParams.getCachedCity()!=null && searchParams.getCachedCity().Name!=null){
                        if (!searchParams.getCachedCity().Name.equals(cachedCity.Name)){
                            //切换城市、关键字清空
                            searchParams.setItem(null);
                            selectedKeyword = null;
                        }
                    }

                    // Replaces the whole cached city with the new one, then redraws the city and
                    // keyword views and saves the params.
                    searchParams.setCachedCity(cachedCity);
                    refreshCityViews();
                    refreshKeywordView();
                    saveSearchParams();
                    locationProgress.setVisibility(View.GONE);

                } else {
                    // City without hour-room service: resolves an id for the name and passes the
                    // coordinates on. It prefers the callback's address string when a location
                    // object was delivered.
                    String cityId = CityDataUtil.getCityId(getActivity(), currentCity);
                    boolean isTaiwanOrHk = BDLocationManager.getInstance().isTaiwanOrHongKong();
                    handleLocatedCity(isTaiwanOrHk, currentCity, cityId, BDLocationManager.getInstance().getCachedLatitude(),
                            BDLocationManager.getInstance().getCachedLongitude(),
                            bdLocation != null ? bdLocation.getAddrStr() : BDLocationManager.getInstance().getAddress());
                    locationProgress.setVisibility(View.GONE);
                }
                BDLocationManager.getInstance().removeLocationListener(this);
            }
        });
    }

    /**
     * Only message 1 is handled; initData schedules it 400 ms after view creation. Returning false
     * lets the Handler also pass the message to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateSearchButtonBackground();
                break;

        }
        return false;
    }

    /**
     * Applies the results of the three pickers started from onClick. Results other than RESULT_OK
     * are ignored, except 9001 from the city page, which records today as the city-change date and
     * starts the location permission flow.
     */
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        if (result == Activity.RESULT_OK) {
            if (data != null) {
                switch (request) {
                    case 1001:
                        // Recorded before the result is read, so onResume skips the
                        // location-change tip for the rest of today even when no city comes back.
                        recordCityChangeDate();
                        //用户选择改变了城市或者地址
                        CachedCity cachedCity = (CachedCity) data.getSerializableExtra("keySelectedCity");
                        if (cachedCity != null){
                            if (searchParams.getCachedCity()!=null && searchParams.getCachedCity().Name!=null){
                                if (!searchParams.getCachedCity().Name.equals(cachedCity.Name)){
                                    //切换城市、关键字清空
                                    searchParams.setItem(null);
                                    selectedKeyword = null;
                                }
                            }

                            searchParams.setCachedCity(cachedCity);

                            // A city that carries a LocationFilter turns the filter's name into
                            // the keyword. This runs after the name check above, which may already
                            // have cleared the keyword.
                            if(cachedCity.LocationFilter!=null){
                                selectedKeyword = new KeywordData();
                                selectedKeyword.nameCn = cachedCity.LocationFilter.Name;
                            }
                        }

                        refreshCityViews();
                        refreshKeywordView();
                        saveSearchParams();

                        break;

                    case 1002:
                        Calendar selectedDate = (Calendar) data.getSerializableExtra("result");
                        if (selectedDate != null) {
                            // Counts the days from the start of today to the picked date, both
                            // formatted as yyyy-MM-dd. A date 32 days ahead gives 32 and is
                            // rejected with a toast; a date 31 days ahead is accepted and saved.
                            long diffDays = CalendarUtils.getDaysBetweenStrings(
                                    CustomerUtils.formatDate("yyyy-MM-dd", CalendarUtils.getDayStartNow().getTime()),
                                    CustomerUtils.formatDate("yyyy-MM-dd", selectedDate.getTime()));
                            if (diffDays > 31L) {
                                ToastUtil.show("仅支持查询一个月以内的钟点房");
                            } else {
                                searchParams.setCheckInDate(selectedDate);
                                refreshDateViews();
                                saveSearchParams();
                            }
                        }
                        break;

                    case 1003:
                        // A null extra clears the keyword. Unlike the other two cases, this one
                        // does not call saveSearchParams.
                        selectedKeyword = (KeywordData) data.getParcelableExtra("keyName");
                        refreshKeywordView();
                        break;
                }
            }
        } else if (result == 9001
                && request == 1001) {
            recordCityChangeDate();
            requestLocationPermission();
        }
        super.onActivityResult(request, result, data);
    }

    /**
     * Dispatches on the view id. Every branch runs between the instrumentation enter and exit
     * calls, and the null-view return also calls exit, so each enter has a matching exit.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_target_city) {
            MVTTools.recordClickEvent("HomePage", "eappchcity");
            // The city page gets the current city, the check-in date and a check-out one day
            // later, all dates as yyyy-MM-dd. The check-in Calendar is cloned so that adding a day
            // does not move searchParams' own date.
            Intent intent = new Intent(getActivity(), CitySelectHourRoomActivity.class);
            intent.putExtra("selectedCity", searchParams.getCachedCity());
            intent.putExtra("checkInDate",
                    CustomerUtils.formatDate("yyyy-MM-dd", searchParams.getCheckInDate().getTime()));
            Calendar checkoutDate = (Calendar) searchParams.getCheckInDate().clone();
            checkoutDate.add(Calendar.DAY_OF_MONTH, 1);
            intent.putExtra("checkOutDate",
                    CustomerUtils.formatDate("yyyy-MM-dd", checkoutDate.getTime()));
            startActivityForResult(intent, 1001);
            // Applied right after starting the activity so the picker slides in from the bottom.
            getActivity().overridePendingTransition(R.anim.ms_activity_bottom_in, R.anim.ms_activity_bottom_slient);

        } else if (id == R.id.tv_location) {
            //权限动态申请
            requestLocationPermission();
            // Logs the tap with the current city name and check-in date. Any location started
            // above runs asynchronously, so the logged city is the one from before the tap.
            InfoEvent event = new InfoEvent();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city", searchParams.getCachedCity().Name);
            jsonObject.put("date", DateTimeUtils.formatCalendar(searchParams.getCheckInDate(), "yyyy-MM-dd"));
            event.put("etinf", jsonObject);
            MVTTools.recordInfoEvent("HomePage", "eappchnearby", event);

        } else if (id == R.id.ll_indate) {
            MVTTools.recordClickEvent("HomePage", "eappchdate");
            // The picked date comes back to onActivityResult under code 1002.
            HourRoomDatePickerActivity.start(this, searchParams.getCheckInDate(),
                    1002);

        } else if (id == R.id.tv_search_content) {
            MVTTools.recordClickEvent("HomePage", "eappchkeyword");
            Intent searchIntent = new Intent(getActivity(), HourRoomKeywordActivity.class);
            // The keyword page is scoped to the current city id and check-in date.
            searchIntent.putExtra("cityId", getCityItemId());
            searchIntent.putExtra("dateStr",
                    CustomerUtils.formatDate("yyyy-MM-dd", searchParams.getCheckInDate().getTime()));
            startActivityForResult(searchIntent, 1003);
            getActivity().overridePendingTransition(R.anim.ms_activity_bottom_in, R.anim.ms_activity_bottom_slient);

        } else if (id == R.id.iv_search_content_clear) {
            // Clearing the text hides the clear icon through the TextWatcher. Dropping the keyword
            // means submit sends no keywords parameter.
            searchContentView.setText("");
            selectedKeyword = null;
            saveSearchParams();

        } else if (id == R.id.ll_submmit) {
            // Submit logs the search with city, date and keyword, then builds the list URL.
            MVTTools.setCH("clock_hotelgeneral");
            InfoEvent event1 = new InfoEvent();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("city", searchParams.getCachedCity().Name);
            jsonObject1.put("date", DateTimeUtils.formatCalendar(searchParams.getCheckInDate(), "yyyy-MM-dd"));
            jsonObject1.put("keyword", getKeywordName());
            event1.put("etinf", jsonObject1);
            MVTTools.recordInfoEvent("HomePage", "eappchsearch", event1);

            String url;
            // With platform type 1 the base URL ends in ?, so the first parameter appended to it
            // must not start with &; appendSearchUrlParams follows this rule.
            if (PConfig.getPlatformType() == 1) {
                url = "https://m.partner.example/clockhotel/hotellist?";
            } else {
                url = "https://m.travel.example/clockhotel/entry/wxlist/?ch=clock_hotelgeneral&from=androidTAB";
            }

            StringBuilder builder = new StringBuilder();
            // A keyword with its own targetUrl replaces the base URL entirely. Nearby parameters
            // are then added only when its jumpMode is 0, isNear is 1 and a nearby place is set.
            if (this.selectedKeyword != null) {
                if (!TextUtils.isEmpty(this.selectedKeyword.targetUrl)) {
                    builder.append(this.selectedKeyword.targetUrl);
                    if (0L == this.selectedKeyword.jumpMode
                            && 1L == this.selectedKeyword.isNear
                            && !TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())) {
                        builder.append("&isnear=1");
                        builder.append("&sourcetype=3");
                        builder.append("&city=").append(getCityItemId());
                        builder.append("&startlat=").append(searchParams.getCachedCity().Lat);
                        builder.append("&startlng=").append(searchParams.getCachedCity().Lon);
                    }
                } else {
                    appendSearchUrlParams(builder,url);
                }
            } else {
                appendSearchUrlParams(builder,url);
            }

            // The city and place names are appended whenever a nearby place is set, on both the
            // keyword path and the base-URL path.
            if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())) {
                builder.append("&cityname=").append(searchParams.getCachedCity().Name);
                builder.append("&locationname=").append(searchParams.getCachedCity().getPosiName());
            }

            // The check-in date is always appended. Platform type 1 also gets the member id when
            // logged in, plus fixed ref and ch values.
            builder.append("&indate=");
            builder.append(CustomerUtils.formatDate("yyyy-MM-dd", searchParams.getCheckInDate().getTime()));
            if (PConfig.getPlatformType() == 1) {
                if (User.getInstance().isLogin()) {
                    builder.append("&memberid=").append(User.getInstance().getMemberId());
                }
                builder.append("&ref=").append("tcandroid1");
                builder.append("&ch=").append("tapp_clock_hotelgeneral");
            }

            Intent searchResultIntent = new Intent(getActivity(), WebViewActivity.class);
            // The built string passes through BaseConstants.BaseServer.route before the web view
            // loads it.
            searchResultIntent.putExtra("url", BaseConstants.BaseServer.route(builder.toString()));
            getActivity().startActivity(searchResultIntent);

        } else if (v.getId() == R.id.iv_close) {
            //关闭提示
            CustomerUtils.savePreference("close_shift",
                    CustomerUtils.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime()));//记录关闭提示的日期
            // Close saves today as close_shift, so onResume keeps the tip hidden while the gap is
            // at most 2 days. It then hides the bar and re-enables the check-in row that showing
            // the tip disabled.
            locationChangeLayout.setVisibility(View.GONE);
            checkInLayout.setEnabled(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * bindViews must run before initData, because the refresh methods initData calls write into
     * the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HourRoomSearchFragment.class.getName(),
                "com.velralio.android.minsu.fragment.HourRoomSearchFragment", container);
        // Inflated with a null root, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.ms_hour_room_fragment_serach, null);
        // 绑定View
        bindViews(view);
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(HourRoomSearchFragment.class.getName(),
                "com.velralio.android.minsu.fragment.HourRoomSearchFragment");
        return view;
    }

    /*授权回调方法*/
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the location request code is handled. When the rationale check is false after a
        // denial, a dialog sends the user to the system settings page.
        if (REQUEST_LOCATION_PERMISSION == requestCode) {
            // Check whether user denied any permissions and checked "NEVER ASK AGAIN."
            // This will display a dialog .
            if (!ElongPermissions.shouldShowRationale(getActivity(), perms)) {
                new AppSettingsDialog.Builder(getActivity())
                        .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok).build().show();
            }
        }
    }

    /*授权成功回调方法*/
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granting location permission starts a location request at once.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {//用户授权成功后定位获取城市信息
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the permissions helper, so it can route it to the
        // PermissionCallbacks methods this fragment implements.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HourRoomSearchFragment.this);
    }

    /**
     * Runs the location-change check at most once per stop. On a day the city was changed it stays
     * armed and returns. It also returns while the tip was closed within the last 2 days, and it
     * locates only when permission is already held, never asking for it here.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HourRoomSearchFragment.class.getName(),
                "com.velralio.android.minsu.fragment.HourRoomSearchFragment");
        super.onResume();
        if (needRefreshOnResume){             //当前日期没有改变地址，判断城市是否变化，并操作显示
            // Same-day guard: a city change recorded today leaves needRefreshOnResume set, so the
            // check is tried again on later resumes.
            if(CustomerUtils.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime()).equals( CustomerUtils.getPreference("changecity_date"))){
                NBSFragmentSession.fragmentSessionResumeEnd(HourRoomSearchFragment.class.getName(),
                        "com.velralio.android.minsu.fragment.HourRoomSearchFragment");
                return ;
            }
            needRefreshOnResume = false;

            String dateStr = CustomerUtils.getPreference("close_shift");//关闭提示的日期
            String currentDate = CustomerUtils.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime());
            // close_shift holds the day the tip was closed. Closed 2 days ago gives 2 and keeps
            // the tip hidden; closed 3 days ago lets the check go on.
            if(!TextUtils.isEmpty(dateStr)&& DateTimeUtils.daysBetweenStrings(dateStr, currentDate, "yyyy-MM-dd")<=2){//两天内不再显示
                NBSFragmentSession.fragmentSessionResumeEnd(HourRoomSearchFragment.class.getName(),
                        "com.velralio.android.minsu.fragment.HourRoomSearchFragment");
                return ;
            }

            if (ElongPermissions.hasPermissions(this.getActivity(), locationPermissions)) {
                // The listener removes itself first, then returns early if the fragment has no
                // activity.
                BDLocationManager.getInstance().locate(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        BDLocationManager.getInstance().removeLocationListener(this);
                        if (getActivity() == null) {
                            return;
                        }

                        if (bdLocation != null) {
                            locationReceived = true;
                        }

                        // Reads the manager's city and cityCode fields directly rather than
                        // through the getters used elsewhere.
                        String cityName = BDLocationManager.getInstance().city;
                        String cityId = BDLocationManager.getInstance().cityCode;
                        String posiName = BDLocationManager.getInstance().getPoiName();
                        //获取商圈,有商圈则按照商圈名显示“xxx附近”，没有商圈显示城市名
                        if (TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())){
                            //商圈为空，搜索区域为城市，判断城市是否发生变化
                            if (!TextUtils.isEmpty(cityId) && !cityId.equals(searchParams.getCachedCity().ItemId)) {
                                //显示具体的提示内容
                                showLocationChangeTip(cityName,bdLocation, true);
                            } else {
                                // The located city code is empty or matches the saved ItemId, so
                                // the bar is hidden and the check-in row re-enabled, undoing any
                                // earlier tip.
                                locationChangeLayout.setVisibility(View.GONE);
                                checkInLayout.setEnabled(true);
                            }
                        }else{
                            //商圈不为空，判断当前商圈与搜索的商圈不一致时，确定位置信息
                            if (!TextUtils.isEmpty(posiName)
                                    && !posiName.equals(searchParams.getCachedCity().getPosiName())) {
                                // Nearby mode compares place names. The tip shows the place
                                // followed by 附近 and passes false, so switching goes through the
                                // same-city path of switchToLocatedCity.
                                showLocationChangeTip(posiName+"附近",bdLocation, false);
                            } else {
                                locationChangeLayout.setVisibility(View.GONE);
                                checkInLayout.setEnabled(true);
                            }
                        }
                    }
                });
            }


        }
        NBSFragmentSession.fragmentSessionResumeEnd(HourRoomSearchFragment.class.getName(),
                "com.velralio.android.minsu.fragment.HourRoomSearchFragment");
    }

    /**
     * Arms the location-change check for the next onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        needRefreshOnResume = true;
    }

    /**
     * May run before onCreateView, so the null checks guard against an unbound fragment. Once
     * visible, a city marked auto is replaced by the last located city.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HourRoomSearchFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && targetCityView != null && searchParams != null) {
            CachedCity city = searchParams.getCachedCity();
            if (city != null && city.isAuto()) {
                autoLocateCity();
            }
        }
    }

    /**
     * Restores a byte array cached under searchDrawable in the app cache directory and decodes it
     * as a bitmap for the submit button background. It is skipped when the activity is gone or
     * finishing. Any exception is logged and the button keeps its background; message 1 is removed
     * only when no exception occurs.
     */
    private void updateSearchButtonBackground() {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            try {
                String tempDriverPath = BaseApplication.getInstance().getCacheDir() + "/searchDrawable";
                Object cache = Utils.restoreObject(tempDriverPath);
                byte[] data = (byte[]) cache;
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                if (null != bitmap && null != this.submitButton) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    this.submitButton.setBackground(bitmapDrawable);
                }

                if (null != this.handler) {
                    this.handler.removeMessages(1);
                }

            } catch (Exception ex) {
                LogWriter.logException("", "changeSearchBtBgSkin", ex);
            }
        }
    }

    /**
     * Loads the external skin and looks up a drawable named button_tab in the skin package. It
     * returns without change when there is no package info, and any lookup error is printed and
     * ignored.
     */
    private void applySkinButtonBackground() {
        PluginSkinManager.getInstance(getActivity()).loadSkin();// 1.加载皮肤资源对象
        Resources skinResources = PluginSkinManager.getInstance(getActivity()).getResources();// 拿到外部资源对象
        PackageInfo skinPackinfo = PluginSkinManager.getInstance(getActivity()).getPackageInfo();//拿到外部包名
        if (null == skinPackinfo) return;
        String packName = skinPackinfo.packageName;
        if (null != packName) {
            try {
                // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws,
                // which lands in the catch below.
                int bgFgId = skinResources.getIdentifier("button_tab", "drawable", packName);
                Drawable bg = skinResources.getDrawable(bgFgId);
                if (bg != null) {
                    submitButton.setBackground(bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts on the submit button's queue a runnable that hides the spinner and clears the pending
     * flag. A call made while one is pending does nothing, so a new request does not push the
     * deadline back.
     */
    private void startLocatingTimeout() {
        if (locatingTimeoutPending) {
            return;
        }
        locatingTimeoutPending = true;
        // Fires 5 * 1000 = 5000 ms after posting, whether or not a fix has arrived. The location
        // callback hides the spinner on its own as well.
        submitButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationProgress.setVisibility(View.GONE);
                locatingTimeoutPending = false;
            }
        }, 5 * 1000);
    }

    /**
     * The cached city's ItemId, used for the city URL parameter and for the keyword page.
     */
    private String getCityItemId() {
        return searchParams.getCachedCity().ItemId;
    }

    /**
     * Does nothing until the manager holds a lastLocation. Then it builds a city from the
     * manager's code and name, clears the keyword if the name differs, and redraws and saves.
     */
    private void autoLocateCity() {

        if (BDLocationManager.getInstance().lastLocation != null) {//有定位成功的地址
            CachedCity cachedCity = new CachedCity(BDLocationManager.getInstance().getCityCode(),
                    BDLocationManager.getInstance().getCity());
            if (searchParams.getCachedCity()!=null && searchParams.getCachedCity().Name!=null
                    && !searchParams.getCachedCity().Name.equals(cachedCity.Name)){
                //切换城市、关键字清空
                searchParams.setItem(null);
                selectedKeyword = null;
            }
            searchParams.setCachedCity(cachedCity);
            refreshCityViews();
            refreshKeywordView();
            saveSearchParams();
        }
    }

    /**
     * Reads the skip-list JSON from file-backed prefs and parses it. It returns null when the text
     * is empty, has no list, or the list is empty, so callers get either null or a non-empty list.
     */
    private GetSkipGlobalHotelCityListResp loadSkipGlobalCityList() {
        final String key = "skipGlobalHotelCityList";
        String skipHostelList = BasePrefUtil.getStringFromFile("getSkipGlobalHotelCityList", key);

        GetSkipGlobalHotelCityListResp skipHostelRes = TextUtils.isEmpty( skipHostelList )
                ? null : JSON.parseObject(skipHostelList,GetSkipGlobalHotelCityListResp.class);
        return null==skipHostelRes||null == skipHostelRes.getSkipGlobalHotelCityList()
                || skipHostelRes.getSkipGlobalHotelCityList().size()<1
                ? null : skipHostelRes;
    }

    /**
     * Never returns null; both the keyword view and the URL builder use its empty string to mean
     * no keyword.
     */
    private String getKeywordName() {
        if (selectedKeyword != null && !TextUtils.isEmpty(selectedKeyword.nameCn)) {
            return selectedKeyword.nameCn;
        }
        return "";
    }

    /**
     * Restores the params from encrypted prefs, or builds new ones: the located city flagged auto
     * and today's start as check-in. It then fixes a past check-in date, locates again when the
     * last locate is over a day old, and saves.
     */
    private void loadSearchParams() {
        String searchInfoNew = BasePrefUtil.getEncrypted("hour_room_search_info_new");
        if (!TextUtils.isEmpty(searchInfoNew)) {
            // A parse failure is swallowed. If searchParams is still null afterwards, the defaults
            // below apply.
            try {
                searchParams = JSON.parseObject(searchInfoNew, MinSuSearchParams.class);
            } catch (Exception e) {
            }
        }

        if (searchParams == null) {
            searchParams = new MinSuSearchParams();
            String cityName = "北京";
            String cityId = "0101";

            // The located city replaces the hard-coded name and id pair only when both its name
            // and its code are non-empty.
            if (!TextUtils.isEmpty(BDLocationManager.getInstance().getCity()) && !TextUtils.isEmpty(BDLocationManager.getInstance().getCityCode())) {
                cityName = BDLocationManager.getInstance().getCity();
                cityId = BDLocationManager.getInstance().getCityCode();
            }
            CachedCity cachedCity = new CachedCity(cityId, cityName);
            cachedCity.setAuto(true);
            searchParams.setCachedCity(cachedCity);
            searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
        }

        // A negative signed day difference from today's start means the saved date lies in the
        // past, so it resets to today.
        if (CalendarUtils.getSignedDayDifference(searchParams.getCheckInDate(), CalendarUtils.getDayStartNow()) < 0) {
            searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
        }

        // A last locate time of zero skips this check. A locate 25 hours old exceeds 24*60*60*1000
        // = 86,400,000 ms and triggers requestLocation.
        if (searchParams.getCachedCity().getLastLocateTime() > 0
                && (System.currentTimeMillis() - searchParams.getCachedCity().getLastLocateTime()
                > 24 * 60 * 60 * 1000)) {//超过一天
            requestLocation();
        }

        // Compares raw milliseconds with today's start, so any check-in instant before today's
        // start is reset to it.
        if (CalendarUtils.getDayStartNow().getTimeInMillis() > searchParams.getCheckInDate().getTimeInMillis()) {//入住时间早于当前时间
            searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
        }
        // Saved even when nothing changed, so the defaults and date corrections above are stored.
        saveSearchParams();
    }

    /**
     * Loads the params and draws city, date and keyword, then sets the submit button's skin.
     * Finally it arms the first onResume check.
     */
    private void initData() {
        loadSearchParams();
        refreshCityViews();
        refreshDateViews();
        refreshKeywordView();

        try {
            // When the app-identity check is true, a valid home skin is applied at once. Otherwise
            // message 1 loads the cached background bitmap 400 ms later; any exception here is
            // printed and ignored.
            if(AppInfoUtil.isElongApp()){
                if (SkinManager.getInstance(getActivity()).isHomeSkinValid()) {
                    applySkinButtonBackground();
                }
            }
            else{
                handler = new Handler(this);
                handler.sendEmptyMessageDelayed(1, 400);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        needRefreshOnResume = true;
    }

    /**
     * Writes the whole params object as JSON into encrypted prefs, under the key loadSearchParams
     * reads.
     */
    private void saveSearchParams() {
        BasePrefUtil.putEncrypted("hour_room_search_info_new", JSON.toJSONString(searchParams));
    }

    /**
     * Calls the listener only while the fragment is visible. It then shows the place followed by
     * 附近 with its detail line, or the city's real name with the detail hidden, and makes any
     * non-empty city text bold.
     */
    private void refreshCityViews() {
        if (getUserVisibleHint() && cityChangeListener != null) {
            cityChangeListener.onCityChanged(searchParams.getCachedCity().ItemId,
                    searchParams.getCachedCity().Name);
        }

        if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())) {
            targetCityView.setText(searchParams.getCachedCity().getPosiName() + "附近");
            if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiDetail())) {
                cityDetailView.setText(searchParams.getCachedCity().getPosiDetail());
                cityDetailView.setVisibility(View.VISIBLE);
            } else {
                cityDetailView.setVisibility(View.GONE);
            }
        } else {
            targetCityView.setText(searchParams.getCachedCity().getRealName());
            cityDetailView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(targetCityView.getText().toString())){
            targetCityView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            targetCityView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


    }

    /**
     * Handles a city without hour-room service. With CustomerUtils.isHostApp true it broadcasts
     * the location; otherwise it calls Utils.gotoHomeSearch. In both cases a dialog says the
     * region is not open yet.
     */
    private void handleLocatedCity(boolean isTaiwanOrHk,String chinaCityName,
                                   String chinaCityId,double latitude,double longitude,String address) {
        if(CustomerUtils.isHostApp(getActivity())){
            sendGlobalHotelBroadcast(isTaiwanOrHk,chinaCityName,chinaCityId,latitude,longitude,address);
        }else{
            Utils.gotoHomeSearch(1, true,"");
        }
        CommonDialog.newInstance(getActivity(), "", "报歉您所在的地区还未开放钟点房业务～", new String[] {"关闭"},
                null).showDialog();
    }

    /**
     * Looks up the views and points their click listeners at this fragment. The switch button in
     * the tip bar gets its own listener in showLocationChangeTip.
     */
    private void bindViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        targetCityView = (TextView) view.findViewById(R.id.tv_target_city);
        cityDetailView = (TextView) view.findViewById(R.id.tv_city_detail);
        locationProgress = (ProgressBar) view.findViewById(R.id.pb_location_loading);
        checkInDateView = (TextView) view.findViewById(R.id.tv_indate);
        checkInTipView = (TextView) view.findViewById(R.id.tv_indate_tip);
        searchContentView = (TextView) view.findViewById(R.id.tv_search_content);
        //换地点 (顶部栏
        locationChangeTipView = (TextView) view.findViewById(R.id.tv_location_change_tips);
        locationChangeRefreshView = (TextView) view.findViewById(R.id.tv_location_change_refresh);

        searchClearView = view.findViewById(R.id.iv_search_content_clear);
        checkInLayout = (LinearLayout) view.findViewById(R.id.ll_indate);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        submitButton = (LinearLayout) view.findViewById(R.id.ll_submmit);
        locationChangeLayout = (LinearLayout) view.findViewById(R.id.ll_location_change);//顶部栏
        tipsLayout = (RelativeLayout) view.findViewById(R.id.rl_tips);//内容层

        view.findViewById(R.id.ll_target_city).setOnClickListener(this);
        view.findViewById(R.id.tv_location).setOnClickListener(this);
        view.findViewById(R.id.ll_indate).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);//关闭
        searchContentView.setOnClickListener(this);
        searchClearView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Shows the clear icon only while the keyword text is non-empty.
        searchContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != editable) {
                    if (editable.toString().length() <= 0) {
                        searchClearView.setVisibility(View.GONE);
                    } else {
                        searchClearView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // When the app-identity check is false, the root gets 20 dp of side padding and 12 dp of
        // bottom padding.
        if(!AppInfoUtil.isElongApp()){
            rootLayout.setPadding(CustomerUtils.dpToPx(getActivity(), 20), 0,
                    CustomerUtils.dpToPx(getActivity(), 20), CustomerUtils.dpToPx(getActivity(), 12));
        }


    }

    /**
     * Saves today as yyyy-MM-dd under changecity_date; onResume compares this with today to skip
     * the tip.
     */
    public void recordCityChangeDate() {
        CustomerUtils.savePreference("changecity_date",
                CustomerUtils.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime()));
    }

    /**
     * Returns the first list name that currentCity contains, or an empty string. Matching is by
     * substring, so a located name with extra characters still matches a shorter list entry.
     */
    private String findSkipGlobalCityName(GetSkipGlobalHotelCityListResp resp, String currentCity) {
        String findCityName = "";
        if (resp != null && resp.getSkipGlobalHotelCityList() != null
                && resp.getSkipGlobalHotelCityList().size() > 0) {
            for (SkipGlobalHotelCity city:resp.getSkipGlobalHotelCityList()
            ) {
                if (currentCity.contains(city.getGlobalCityName())) {
                    findCityName = city.getGlobalCityName();
                    return findCityName;
                } else {
                    continue;
                }
            }
        }
        return findCityName;
    }

    /**
     * Packs the city, the dates from searchParams, the coordinates, the address and the GAT flag
     * into a GlobalHotelToHotelEntity. It sends them through LocalBroadcastManager, which reaches
     * only receivers in this process, and isGat also goes as a separate extra.
     */
    private void sendGlobalHotelBroadcast(boolean isGat,String chinaCityName,
                                          String chinaCityId,double latitude,double longitude,String address) {
        Intent intent = new Intent("com.velralio.android.home.action.hoteltab_global");
        GlobalHotelToHotelEntity entity = new GlobalHotelToHotelEntity();
        entity.chinaCityName = chinaCityName;
        entity.chinaCityId = chinaCityId;
        entity.checkinDate = searchParams.getCheckInDate();
        entity.checkoutDate = searchParams.getCheckOutDate();
        entity.latitude = latitude;
        entity.longitude = longitude;
        entity.address = address;
        entity.isGat = isGat;
        intent.putExtra("hotel_change_data", entity);
        intent.putExtra("isFromLocation", true);
        intent.putExtra("isGat", isGat);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Appends the base url, then either the nearby parameters (isnear, sourcetype 3, city id,
     * start latitude and longitude) or just the city id, then keywords when present. With no place
     * set, platform type 1 gives ...?city=ID, while the other platform gives ...&city=ID.
     */
    private void appendSearchUrlParams(StringBuilder builder,String url) {
        builder.append(url);
        if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())) {
            if (PConfig.getPlatformType() == 1) {
                builder.append("isnear=1");
            } else {
                builder.append("&isnear=1");
            }

            builder.append("&sourcetype=3");
            builder.append("&city=").append(getCityItemId());
            builder.append("&startlat=").append(searchParams.getCachedCity().Lat);
            builder.append("&startlng=").append(searchParams.getCachedCity().Lon);
        } else {
            if (PConfig.getPlatformType() == 1) {
                builder.append("city=").append(getCityItemId());
            } else {
                builder.append("&city=").append(getCityItemId());
            }
        }

        if (!TextUtils.isEmpty(getKeywordName())) {
            builder.append("&keywords=").append(getKeywordName());
        }
    }

 /*申请地理权限*/

    public void requestLocationPermission(){
        // 判断是否有定位权限
        if (!ElongPermissions.hasPermissions(getActivity(), locationPermissions)) {//否

            // Asks with a message naming the app label, and the answer comes back through
            // onRequestPermissionsResult. With permission already held, it locates directly.
            ElongPermissions.requestPermissions(HourRoomSearchFragment.this,
                    "允许" + AppInfoUtil.getAppLabelFromApp() + "获取此设备的位置信息吗？",
                    REQUEST_LOCATION_PERMISSION, locationPermissions);
        } else {
            requestLocation();
        }
    }

    /**
     * Replaces any earlier listener. Null stops the calls, since refreshCityViews checks for it.
     */
    public void setCityChangeListener(OnHourRoomCityChangeListener listener){
        this.cityChangeListener = listener;
    }

    /**
     * Shows the tip bar with the located name and a switch button, and disables the check-in row
     * until the bar is hidden. The switch listener is set again on each call, so it holds the
     * latest location and mode. After the next layout the button goes beside the close icon when
     * there is room, otherwise below the tip text.
     */
    public void showLocationChangeTip(String cityName ,final BDLocation location, final boolean isCutting) {

            locationChangeLayout.setVisibility(View.VISIBLE);
            checkInLayout.setEnabled(false);
            String  network = "定位显示您在“"+cityName+"”";
            locationChangeTipView.setText(network);
            locationChangeRefreshView.setText("切换到"+cityName);
            locationChangeRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    switchToLocatedCity(location, isCutting);
                    locationChangeLayout.setVisibility(View.GONE);
                    checkInLayout.setEnabled(true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Widths are known only after layout, hence a one-shot global layout listener that
            // removes itself first.
            tipsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tipsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int tipWidth = tipsLayout.getMeasuredWidth();
                    int tipContentWidth = locationChangeTipView.getWidth();
                    int crossWidth = closeButton.getWidth();
                    // The fixed spacing is 12+12+38+10 = 72 dp. At density 1, a 360 px bar with
                    // 180 px of text and a 30 px close icon leaves 78 px, so an 80 px button goes
                    // below the text.
                    int span = CustomerUtils.dpToPx(getActivity(), 12) + CustomerUtils.dpToPx(getActivity(), 12)
                            + CustomerUtils.dpToPx(getActivity(), 38) + CustomerUtils.dpToPx(getActivity(), 10);
                    int buttonWidth = locationChangeRefreshView.getWidth();
                    int contentPadding = tipWidth - (tipContentWidth + crossWidth + span);
                    if (contentPadding > buttonWidth) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.LEFT_OF, R.id.iv_close);
                        params.setMargins(CustomerUtils.dpToPx(getActivity(), 38), 0, 0, 0);
                        locationChangeRefreshView.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.tv_location_change_tips);
                        params.setMargins(0,CustomerUtils.dpToPx(getActivity(), 8), 0, 0);
                        locationChangeRefreshView.setLayoutParams(params);
                    }

                }
            });
    }

    /**
     * When isCutting is true, it adopts the manager's city directly. When false, it checks the
     * skip list and GAT cities: supported cities are resolved through CitySwitchPresenter, and the
     * rest go to handleLocatedCity, using the passed location when there is one.
     */
    public void switchToLocatedCity(BDLocation location,boolean isCutting) {

        if (isCutting){
            //区域切换
            String cityName = BDLocationManager.getInstance().city;
            String cityId = BDLocationManager.getInstance().cityCode;
            CachedCity cachedCity = new CachedCity(cityId, cityName);

            if (searchParams.getCachedCity()!=null && searchParams.getCachedCity().Name!=null){
                if (!searchParams.getCachedCity().Name.equals(cachedCity.Name)){
                    //切换城市、关键字清空
                    searchParams.setItem(null);
                    selectedKeyword = null;
                }
            }
            searchParams.setCachedCity(cachedCity);

            if(cachedCity.LocationFilter!=null){
                selectedKeyword = new KeywordData();
                selectedKeyword.nameCn = cachedCity.LocationFilter.Name;
            }

            refreshCityViews();
            refreshKeywordView();
            saveSearchParams();

        }else{
            //同城切换
            String currentCity = BDLocationManager.getInstance().getCity();

            //海外处理 没有开通钟点房
            String findCityName = findSkipGlobalCityName(loadSkipGlobalCityList(), currentCity);

            if (TextUtils.isEmpty(findCityName) && !CustomerUtils.isInGatCities(getActivity(), currentCity)) {

                CityStoreFactory factory = new CityStoreFactory(getActivity());
                CityRepositoryImp repository = CityRepositoryImp.getInstance(getActivity(), factory);
                CityInteractor cityInteractor = new CityInteractor(repository);
                // The city arrives later in onCityInfoLoaded, which repeats the keyword clearing
                // and the redraw and save steps.
                CitySwitchPresenter presenter = new CitySwitchPresenter(cityInteractor);
                presenter.setLocateEnabled(true);
                presenter.locateCity(true, new CitySwitchPresenter.CityInfoLoadListener() {
                    @Override
                    public void onCityInfoLoaded(CachedCity cachedCity) {
                        if (searchParams.getCachedCity()!=null && searchParams.getCachedCity().Name!=null){
                            if (!searchParams.getCachedCity().Name.equals(cachedCity.Name)){
                                //切换城市、关键字清空
                                searchParams.setItem(null);
                                selectedKeyword = null;
                            }
                        }
                        searchParams.setCachedCity(cachedCity);
                        refreshCityViews();
                        refreshKeywordView();
                        saveSearchParams();
                    }
                });

            } else {
                //提示未开放的地区
                String cityId = CityDataUtil.getCityId(getActivity(), currentCity);
                boolean isTaiwanOrHk = BDLocationManager.getInstance().isTaiwanOrHongKong();
                handleLocatedCity(isTaiwanOrHk, currentCity, cityId,
                        location != null ? location.getLatitude() : BDLocationManager.getInstance().getCachedLatitude(),
                        location != null ? location.getLongitude() : BDLocationManager.getInstance().getCachedLongitude(),
                        location != null ? location.getAddrStr() : BDLocationManager.getInstance().getAddress());

            }
        }

    }

    /**
     * Instrumentation tracing surrounds the super call; no fragment state is set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HourRoomSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HourRoomSearchFragment.class.getName());
    }

    /**
     * Only reports the pause to instrumentation before the super call.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HourRoomSearchFragment.class.getName(), this);
        super.onPause();
    }

    /**
     * Instrumentation start hooks surround the super call; no fragment state changes.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HourRoomSearchFragment.class.getName(),
                "com.velralio.android.minsu.fragment.HourRoomSearchFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HourRoomSearchFragment.class.getName(),
                "com.velralio.android.minsu.fragment.HourRoomSearchFragment");
    }
}
