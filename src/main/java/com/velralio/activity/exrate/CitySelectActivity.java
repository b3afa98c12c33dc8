/*
 * Hosts a city picker for hotel search with domestic and international tabs and a keyword box
 * whose text is sent to a destination-suggestion endpoint, with results shown in a dropdown popup.
 * Intent extras decide which tabs exist; the pager adapter builds its fragments lazily, and
 * building the domestic page also attaches a history fragment to the search panel that appears
 * while the search field has focus. Each text change cancels the pending request and starts a new
 * one; the response fills regionList, and a tapped row posts a delayed handler message carrying
 * its index into that list. The handler either opens a hotel detail page, whose OK result replays
 * the same index through onActivityResult, or turns the region into a result Intent, saves it to a
 * capped history in shared preferences and closes the screen. uiHandler message codes order the
 * dropdown, focus, keyboard and delayed-finish steps, and the static searchTextLength stops popups
 * from opening once the box is empty.
 */
package com.velralio.activity.exrate;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomViewPage;
import com.dp.android.ui.pageradapter.FragmentPagerAdapter;
import com.velralio.adapter.DestinationSugItemAdapter;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.hotel.ui.PopupWindowCompat;
import com.velralio.comp_service.router.Router;
import com.velralio.comp_service.service.IFragmentService;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.engine.hotel.DomesticCityResponse;
import com.velralio.engine.hotel.HotelAPI;
import com.velralio.entity.GlobalHotelCityInfo;
import com.velralio.entity.RegionResponseData;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.UserAddress;
import com.velralio.fragment.GlobalHotelCitySelectFragment;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback for its own network calls: requestHttp passes this activity to the request
 * executor, so the onTask* methods below receive the suggestion request's progress, result,
 * cancellation and errors.
 */
@NBSInstrumented
public class CitySelectActivity extends BaseActivity implements IResponseCallback {
    /**
     * Holds -1 until a tab is applied, then 0 for the domestic page and 1 for the international
     * page; starting at -1 makes the first setCityType call always update tab selection and hint.
     */
    private int currentTab = -1;
    /**
     * Domestic page, obtained from the router's "citySelectFragment" service inside the pager
     * adapter; stays null if that service is unavailable.
     */
    private Fragment hotelFragment;
    /**
     * International page, created directly by the pager adapter the first time position 1 (or the
     * only page in international-only mode) is requested.
     */
    private GlobalHotelCitySelectFragment globalHotelFragment;
    private CustomViewPage tabViewPager;
    private ViewGroup hotelTab;
    private ViewGroup globalHotelTab;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * 国际城市选择的引导小红点
     */
    private View globalHotelRedPoint;
    /**
     * tab控件
     */
    private View tabSelectView;

    /**
     * Looked up from the first inflated dropdown layout, so it stays null until showSuggestList
     * has run once; the network callbacks test it to avoid touching a dropdown that was never
     * built.
     */
    private View progressBar;

    /**
     * sug请求返回的区域数据
     */
    private List<RegionResponseData> regionList;
    /**
     * 判断是否是第一次选择国内或国际城市
     */
    private boolean firstCitySelected;

    /**
     * 搜索面板
     */
    private FrameLayout searchFocusLayout;

    /**
     * 历史Fragment
     */
    private Fragment historyFragment;
    /**
     * 城市选择的展示类型
     */
    private int cityShowType;

    /*=============search input================*/
    private EditText searchInput;
    /**
     * Search header row; the suggestion popup is anchored below it in showDropdown.
     */
    private View keywordsHeadView;
    private TextView cancelButton;
    private ImageView clearIcon;
    /**
     * Location source used for geo fields in the suggestion request and for the current city
     * passed to the suggestion adapter.
     */
    private BDLocationManager locationManager;

    /**
     * Cached from the first inflated dropdown layout, which is also the popup's content; later
     * calls reuse these views rather than the newly inflated copy.
     */
    private ListView suggestList;

    /**
     * Shows either the default no-result text or the message resource passed to showSuggestList
     * when the list is empty or null.
     */
    private TextView noResultView;
    /**
     * Created on first use and reused, so repeated timeouts show the same toast object.
     */
    private Toast networkErrorToast;

    /**
     * Created once in showSuggestList with the dropdown layout as content and reused afterwards.
     */
    private PopupWindowCompat dropdownPopup;
    /**
     * Raw date strings from the launching intent; only openGlobalHotelDetail uses them, while
     * suggestion requests and domestic details use getSearchDates instead.
     */
    private String checkinDate;
    private String checkoutDate;

    /**
     * Trimmed length of the current query, kept static and updated on every text change;
     * showSuggestList and showNetworkErrorTip return early at 0, so a response arriving after the
     * box is cleared opens no popup.
     */
    private static int searchTextLength;
    /**
     * Index into regionList of the last row acted on; onActivityResult uses it to replay that
     * selection when a detail page returns OK.
     */
    private int selectedRegionIndex = 0;

    /**
     * Latest suggestion request, kept so it can be cancelled when the text changes or the activity
     * is destroyed.
     */
    private ElongRequest suggestRequest;
    /**
     * From the "isShowSuggestBar" extra, default true; when false the keyword header is replaced
     * by the common header.
     */
    private boolean showSuggestBar;

    /**
     * Inflated only when the search header is hidden, to show a plain title bar instead.
     */
    private ViewStub commonHeadStub;

    /**
     * Analytics page and event names passed to MVTTools when tabs, the search box, cancel, clear
     * and suggestion rows are used.
     */
    public static String desChinaTag = "des_china";
    public static String desForeignTag = "des_foreign";
    public static String destPageTag = "destPage";
    public static String desSearchBoxTag = "des_searchbox";
    public static String destSugPageTag = "destSugPage";
    public static String cancelTag = "cancel";
    public static String destSugTag = "destsug";
    public static String cancelPutInTag = "cancelputin";

    public static String destSugEventTag = "destsug";
    public static String hotelSearchNumTag = "hsn";
    public static String etInfoTag = "etinf";


    /**
     * Binds the layout's views and wires listeners; it must run before readIntentArgs because
     * initTabs and setSearchHeaderVisible use these views.
     */
    private void initViews() {
        tabSelectView = findViewById(R.id.city_tab_select);
        commonHeadStub = (ViewStub) findViewById(R.id.city_select_common_head);
        hotelTab = (ViewGroup) findViewById(R.id.cityTabHotel);
        globalHotelTab = (ViewGroup) findViewById(R.id.cityTabGHotel);
        hotelTab.setOnClickListener(this);
        globalHotelTab.setOnClickListener(this);
        tabViewPager = (CustomViewPage) findViewById(R.id.cityViewPager);
        globalHotelRedPoint = findViewById(R.id.golbal_hotel_red_point);
        keywordsHeadView = findViewById(R.id.cityselect_keywords_head);
        searchInput = (EditText) findViewById(R.id.train_search_input_keyword);
        // The lite package shows a different placeholder; setCityType may later overwrite the hint
        // when the tab changes.
        if (AppInfoUtil.getPackageName2(this).equals("com.velralio.app.lite"))
            searchInput.setHint(R.string.lite_hotel_city_select_mixsug);
        searchFocusLayout = (FrameLayout) findViewById(R.id.city_select_search_focus_layout);
        // The search panel that hosts the history fragment starts hidden and is shown only by
        // showFocusFragment.
        searchFocusLayout.setVisibility(View.GONE);
        searchInput.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.city_select_search_cancel);
        cancelButton.setOnClickListener(this);
        // Drives the suggestion flow: an empty query hides the dropdown, any other query cancels
        // the pending request and sends a new one.
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the query and searchTextLength are trimmed, so input of only spaces counts
                // as empty.
                String sinputSearch = s.toString().trim();
                searchTextLength = s == null ? 0 : s
                        .toString().trim().length();
                // When empty, the divider stays hidden on the domestic tab and business entry,
                // where the history panel sits directly under the header, and is shown otherwise.
                if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
                    clearIcon.setVisibility(View.GONE);
                    if (cityShowType == BUSINESS_CITY || currentTab == 0) {
                        setDividerVisibility(View.GONE);
                    } else {
                        setDividerVisibility(View.VISIBLE);
                    }

                } else {
                    // The clear icon only appears while the field has focus, so text set
                    // programmatically without focus leaves it hidden.
                    if (searchInput.hasFocus()) {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                    setDividerVisibility(View.VISIBLE);
                }
                if (Utils.isEmptyString(sinputSearch)) {
                    // Removing pending SHOW_DROPDOWN (0) messages first stops a queued dropdown
                    // from reopening; CLEAR_DROPDOWN (1) then dismisses the popup 50 ms later.
                    uiHandler.removeMessages(0);
                    uiHandler.sendEmptyMessageDelayed(1, 50);
                } else {
                    try {
                        // Cancelling the earlier request keeps only the newest query's response; a
                        // failure to cancel is logged and the new request is still sent.
                        if (suggestRequest != null) {
                            suggestRequest.cancel();
                        }
                    } catch (Exception e) {
                        LogWriter.logException(BaseActivity.class.getSimpleName(), "afterTextChanged", e);
                    }
                    requestSuggestions(sinputSearch);
                }

            }
        });
        // Gaining focus opens the history panel, schedules the keyboard and records a search-box
        // event; losing focus does nothing here.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showFocusFragment();
                    // Message 101 is SHOW_KEYBOARD, posted half a second after focus so the
                    // keyboard is requested once the panel change has been posted.
                    uiHandler.sendEmptyMessageDelayed(101, 500);
                    MVTTools.recordClickEvent(destPageTag, desSearchBoxTag);
                    InfoEvent infoEvent = new InfoEvent();
                    // The "fre" value records which tab was active: the domestic label for tab 0,
                    // the international label for anything else, including -1.
                    infoEvent.put("fre", (currentTab == 0 ? "国内" : "国际"));
                    MVTTools.recordInfoEvent(desSearchBoxTag, desSearchBoxTag, infoEvent);
                }

            }
        });
        // Returns false in every case, so the IME action keeps its default handling and no search
        // is triggered from the keyboard button.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId != EditorInfo.IME_ACTION_SEARCH && event != null) {
                    event.getKeyCode();
                }
                return false;
            }
        });
        // The clear icon is looked up after the text watcher is registered; the watcher only uses
        // it on later edits, by which time it is set.
        clearIcon = (ImageView) findViewById(R.id.hotel_search_input_keyword_clear_iv);
        clearIcon.setOnClickListener(this);
        // Moving focus to this view leaves the search field unfocused at start, so its focus
        // handler runs only when the field gains focus later.
        findViewById(R.id.text_notuse).requestFocus();

    }

    /**
     * Returns the stored international city history as a JSON array string, or an empty string
     * when nothing has been saved; saveGlobalCityHistory writes the same key.
     */
    public static String getGlobalHotelHistory() {
        return BaseApplication.getInstance().
                getSharedPreferences("gh_city_history_global_hotel_search", Context.MODE_PRIVATE).
                getString("gh_city_history_global_hotel_search", "");
    }

    /**
     * cityShowType value for the business entry; it limits the screen to the domestic page, forces
     * sugOrientation 0 and changes how selections are returned.
     */
    public static final int BUSINESS_CITY = 3;

    /**
     * Reads the launch extras with defaults city_type 0, cityShowType 2 (both tabs) and a visible
     * search bar, then builds the pager and header from them.
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        int cityType = intent.getIntExtra("city_type", 0);
        showSuggestBar = intent.getBooleanExtra("isShowSuggestBar", true);
        cityShowType = intent.getIntExtra("cityShowType", 2);
        checkinDate = intent.getStringExtra("checkinDate");
        checkoutDate = intent.getStringExtra("checkoutDate");
        initTabs(cityType, cityShowType);
        setSearchHeaderVisible(showSuggestBar);
    }

    /**
     * Returns a two-element check-in/check-out pair, falling back to today and tomorrow when the
     * stored dates are missing, unparsable or in the past.
     */
    private Calendar[] getSearchDates() {
        SharedPreferences sp = this.getSharedPreferences("hotel_search_city",
                MODE_PRIVATE);
        String checkInStr = sp.getString("hotelsearch_general_checkin_date", "");
        String checkOutStr = sp.getString("hotelsearch_general_checkout_date", "");
        Calendar[] ret = new Calendar[2];
        Calendar nowDate = CalendarUtils.getCalendarInstance();
        // In the early-morning window the reference day is moved back one day, so yesterday's
        // check-in still counts as current.
        if (CalendarUtils.isEarlyMorning()) {
            nowDate.add(Calendar.DATE, -1);
        }
        Calendar checkInCal = null;
        Calendar checkOutCal = null;
        if (!StringUtils.isEmpty(checkInStr))
            checkInCal = CalendarUtils.parseDate(checkInStr);
        if (!StringUtils.isEmpty(checkOutStr))
            checkOutCal = CalendarUtils.parseDate(checkOutStr);
        // Example: stored check-in two days ago compares below the reference day, so the result
        // becomes today with time cleared and a clone advanced to tomorrow.
        if (checkInCal == null || checkOutCal == null
                || CalendarUtils.compareDate(checkInCal, nowDate) < 0) {
            ret[0] = nowDate;
            CalendarUtils.clearTime(ret[0]);
            // Cloning keeps the two Calendars independent, so adding a day to the check-out does
            // not move the check-in.
            ret[1] = (Calendar) ret[0].clone();
            ret[1].add(Calendar.DATE, 1);
            return ret;
        }
        // Reaching here means the check-in is not before the reference day, so the stored pair is
        // returned as parsed, without clearing times.
        if (CalendarUtils.compareDate(checkInCal, nowDate) >= 0) {
            ret[0] = checkInCal;
            ret[1] = checkOutCal;
        }
        return ret;
    }

    /**
     * Cancel works in steps: first press closes an open dropdown or the history panel and clears
     * the query; only when neither is showing does it leave the screen.
     */
    private void onSearchCancel() {
        if (isFinishing()) {
            return;
        }
        // Dismissing an open dropdown also resets the panel and query in the same press, so one
        // tap returns to the tab pages.
        if (hideDropdwonList()) {
            if (searchFocusLayout.getVisibility() == View.VISIBLE) {
                searchFocusLayout.setVisibility(View.GONE);
                tabViewPager.setVisibility(View.VISIBLE);
                tabSelectView.setVisibility(View.VISIBLE);
            }
            hideSoftKeyboard();
            searchInput.setText("");
            searchInput.clearFocus();
        } else {
            if (searchFocusLayout.getVisibility() == View.VISIBLE) {
                searchFocusLayout.setVisibility(View.GONE);
                tabViewPager.setVisibility(View.VISIBLE);
                tabSelectView.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                searchInput.setText("");
                searchInput.clearFocus();
            } else {
                // Nothing to close, so the screen finishes after the keyboard is hidden and the
                // 300 ms delay in backWithDelay.
                backWithDelay();
            }
        }
    }

    /**
     * Uses the search field's window token, so it hides the keyboard only while that field is
     * attached to a window.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Attaches the history fragment to the search panel container, creating it through the
     * router's "cityHistoryFragment" service on first call; any failure is printed and the panel
     * stays empty.
     */
    private void showHistoryFragment() {
        if (isFinishing()) {
            return;
        }
        try {
            // The fragment is created once and reused, with the same cityShowType and page type 1
            // as the domestic page.
            if (historyFragment == null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cityShowType", cityShowType);
                jsonObject.put("getPageType", 1);
                String param = NBSJSONObjectInstrumentation.toString(jsonObject);
                IFragmentService fragmentService = (IFragmentService) Router.getInstance().getService("cityHistoryFragment");
                if (fragmentService != null) {
                    historyFragment = fragmentService.getFragment(param);
                }
            }
            FragmentTransaction transaction = this.getFragmentManager()
                    .beginTransaction();
            // Adding only when not already added keeps repeated calls from attaching a second
            // copy.
            if (!historyFragment.isAdded())
                transaction.add(R.id.city_select_search_focus_layout,
                        historyFragment);
            // Committing with state loss allowed lets this run even after state has been saved,
            // where a normal commit would throw.
            transaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes an open popup in place, or opens it below the header; both paths are skipped once
     * the activity is finishing.
     */
    private void showDropdown() {
        if (dropdownPopup.isShowing()) {
            if (!finishing && !isFinishing()) {
                dropdownPopup.update();
            }
        } else {
            // Input mode and soft-input flags keep the keyboard up and the window unresized while
            // the popup shows, so typing continues under the suggestions.
            dropdownPopup
                    .setInputMethodMode(PopupWindowCompat.INPUT_METHOD_NEEDED);
            dropdownPopup
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            if (!finishing && !isFinishing()) {
                PopupWindowUtilsFor7.showAsDropDown(dropdownPopup, keywordsHeadView, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Shows the history panel over the tab pages while the search field has focus on the domestic
     * side, and restores the pages on the international side.
     */
    private void showFocusFragment() {
        if (isFinishing()) {
            return;
        }
        // Called from switchTab as well, so without focus the panel state is left unchanged.
        if (!searchInput.hasFocus()) {
            return;
        }
        try {
            // The international tab in two-tab mode (or international-only mode) has no history
            // panel, so the pager and tabs stay visible.
            if (!(cityShowType == 0 || cityShowType == BUSINESS_CITY || currentTab == 0)) {
                searchFocusLayout.setVisibility(View.GONE);
                findViewById(R.id.city_select_search_focus_layout).setVisibility(View.GONE);
                setDividerVisibility(View.VISIBLE);
                tabViewPager.setVisibility(View.VISIBLE);
                tabSelectView.setVisibility(View.VISIBLE);
            } else if (historyFragment != null) {
                searchFocusLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.city_select_search_focus_layout).setVisibility(View.VISIBLE);
                setDividerVisibility(View.GONE);
                tabViewPager.setVisibility(View.GONE);
                tabSelectView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogWriter.logException("showFocusFragment", "", e);
        }
    }

    /**
     * With an empty query no error is shown; otherwise the dropdown shows the network-error text
     * and a centred toast.
     */
    private void showNetworkErrorTip() {
        if (searchTextLength <= 0) {
            return;
        }
        showSuggestions(null, R.string.neterrortip);
        if (networkErrorToast == null) {
            networkErrorToast = Toast.makeText(CitySelectActivity.this, "网络不给力，请稍后再试",
                    Toast.LENGTH_SHORT);
            networkErrorToast.setGravity(Gravity.CENTER, 0, 0);
        }
        networkErrorToast.show();
    }

    /**
     * Requests the keyboard only while the activity is alive and the field exists; used by the
     * SHOW_KEYBOARD message.
     */
    private void showKeyboard() {
        if (!isFinishing() && searchInput != null && searchInput.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returns true only when an open popup was dismissed, which lets the back key and cancel
     * button consume that press.
     */
    private boolean hideDropdwonList() {
        if (dropdownPopup != null && dropdownPopup.isShowing()) {
            dropdownPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Shows the dropdown with its progress bar; like every showSuggestList call it does nothing
     * while the query is empty.
     */
    private void showLoading() {
        showSuggestList(null, -1, true);
    }

    /**
     * Message 100 with arg1 -1 is FINISH_WITH_DELAY's "just go back" case, run 300 ms later after
     * the keyboard is hidden.
     */
    public void backWithDelay() {
        hideSoftKeyboard();
        Message msg = uiHandler.obtainMessage(100);
        msg.arg1 = -1;
        uiHandler.sendMessageDelayed(msg, 300);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back press first closes an open suggestion popup and is consumed; only a press with no
        // popup reaches the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hideDropdwonList()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Order matters: views are bound first, then the red-point flag is read, then intent args
     * build tabs, so switchTab sees the stored flag.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.trunk_activity_city_select);
        initViews();
        //只在首次选择城市字段去红点  用于判断是否显示引导小红点
        firstCitySelected = getSharedPreferences("hotel_city_select", Context.MODE_PRIVATE).getBoolean(
                "first_city_selected", true);
        readIntentArgs();
    }

    /**
     * Request code 4096 is used by both detail openers; on an OK result the row that opened the
     * detail is replayed through onRegionSelected with the returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4096 为打开酒店详情时使用的请求码
        if (requestCode == 4096
                && resultCode == Activity.RESULT_OK) {
            // regionList may have been replaced or emptied by a later response, so the saved index
            // is range-checked before use.
            if (regionList == null || regionList.isEmpty()) {
                return;
            }
            if (selectedRegionIndex >= 0
                    && selectedRegionIndex < regionList.size()) {
                onRegionSelected(regionList.get(selectedRegionIndex), data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes clicks from tabs, cancel, clear icon and search box; only cancel returns early
     * without passing the click to the base class.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Cancel exits the instrumentation scope itself because it returns before the shared exit
        // at the end.
        if (view.getId() == R.id.city_select_search_cancel) {
            onSearchCancel();
            MVTTools.recordClickEvent(destSugPageTag, cancelTag);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (view.getId() == R.id.cityTabHotel) {
            MVTTools.recordClickEvent(destPageTag, desChinaTag);
            switchTab(0);
        } else if (view.getId() == R.id.cityTabGHotel) {
            MVTTools.recordClickEvent(destPageTag, desForeignTag);
            switchTab(1);
        } else if (view.getId() == R.id.hotel_search_input_keyword_clear_iv) {
            MVTTools.recordClickEvent(destSugPageTag, cancelPutInTag);
            // Clearing the text fires the text watcher, which hides the dropdown and the clear
            // icon.
            searchInput.setText("");
        } else if (view.getId() == R.id.train_search_input_keyword) {
            MVTTools.recordClickEvent(destSugPageTag, desSearchBoxTag);
        }
        super.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Message codes for uiHandler; other code in this class posts the same values as the literals
     * 0, 1, 100 and 101.
     */
    private static final int SHOW_DROPDOWN = 0;
    private static final int CLEAR_DROPDOWN = 1;
    private static final int FINISH_WITH_DELAY = 100;
    private static final int FOCUS_SEARCH_INPUT = 2;
    private static final int SHOW_KEYBOARD = 101;


    /**
     * Runs delayed UI steps on the main thread; onDestroy removes every pending message so none
     * run after the activity is gone.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DROPDOWN:
                    showDropdown();
                    // Focus is requested again 500 ms after the popup opens, so the search field
                    // holds focus while the popup is shown.
                    uiHandler.sendEmptyMessageDelayed(FOCUS_SEARCH_INPUT, 500);
                    break;
                case CLEAR_DROPDOWN:
                    // Pending SHOW_DROPDOWN messages are dropped before dismissing, so a queued
                    // open cannot follow the close.
                    uiHandler.removeMessages(0);
                    hideDropdwonList();
                    break;
                case FINISH_WITH_DELAY:
                    // arg1 is -1 for a plain back, otherwise the index of the tapped suggestion
                    // row in regionList.
                    int position = msg.arg1;
                    if (position == -1) {
                        CitySelectActivity.this.back();
                    } else {
                        // The list may have been cleared between the tap and this delayed message;
                        // in that case nothing happens.
                        if (regionList == null || regionList.size() < 1) {
                            return;
                        }
                        RegionResponseData region = regionList.get(position);
                        selectedRegionIndex = position;
                        // Type 4 rows with origin 0 open a domestic detail except in
                        // international-city mode; rows with any other origin open the
                        // international detail, using the filter id as hotel id.
                        if (region != null && region.getRegionType() == 4) {
                            Calendar[] dates = getSearchDates();
                            if (region.getSugOrigin() == 0) {
                                if (cityShowType == BUSINESS_CITY) {
                                    //商务入口进入详情
                                    openHotelDetail(region.getFilterId(),
                                            region.getParentNameCn(), dates[0], dates[1],
                                            region.getSugActInfo());
                                } else {
                                    // gatCity 0 opens the domestic detail and 1 the international
                                    // one; any other value opens nothing.
                                    if (region.getGatCity() == 0) {
                                        openHotelDetail(region.getFilterId(),
                                                region.getParentNameCn(), dates[0], dates[1],
                                                region.getSugActInfo());
                                    } else if (region.getGatCity() == 1) {
                                        openGlobalHotelDetail(region.getFilterId(),
                                                region.getLocationType(), region.getGatCity(), region.getParentId());
                                    }
                                }
                            } else {
                                openGlobalHotelDetail(region.getFilterId(),
                                        region.getLocationType(), region.getGatCity(), region.getParentId());

                            }

                        } else {
                            // All other rows become a result for the caller through
                            // onRegionSelected, which also closes the screen.
                            onRegionSelected(regionList.get(position), null);
                        }
                    }
                    break;
                case FOCUS_SEARCH_INPUT:
                    searchInput.requestFocus();
                    break;
                case SHOW_KEYBOARD:
                    showKeyboard();
                    break;
            }
        }
    };

    /**
     * Device info is initialised before the base onCreate; the location manager singleton is
     * fetched after it and used by later suggestion requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CitySelectActivity.class.getName());
        DeviceInfoUtil.init(this);
        super.onCreate(savedInstanceState);
        locationManager = BDLocationManager.getInstance();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending message stops delayed finish, dropdown, focus and keyboard steps
        // from touching a destroyed activity.
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);

        // The running suggestion request is cancelled so its callbacks do not update this
        // activity; cancel failures are only logged.
        try {
            if (suggestRequest != null) {
                suggestRequest.cancel();
            }
        } catch (Exception e) {
            LogWriter.logException(BaseActivity.class.getSimpleName(), "CitySelectActivity_onDestroy", e);
        }
    }

    /**
     * Hides the progress bar if the dropdown has been built; other dropdown content is left as is.
     */
    @Override
    public void onNetWorkError(Object... values) {
        super.onNetWorkError(values);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 将权限回调转给酒店城市选择和国际酒店城市选择Fragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only when both pages have been created, which in practice means two-tab mode
        // after both tabs were built.
        if (hotelFragment != null && globalHotelFragment != null) {
            ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, hotelFragment, globalHotelFragment);
        }
    }

    /**
     * A cancelled request shows the default no-result text, but only after the dropdown exists and
     * while the query is non-empty.
     */
    @Override
    public void onTaskCancel(ElongRequest request) {
        if (progressBar != null) {
            showSuggestions(null, -1);
        }
    }

    @Override
    public void onTaskDoing(ElongRequest request) {
    }

    /**
     * Errors show the network-error text in the dropdown when it exists and the query is
     * non-empty.
     */
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError netFrameworkError) {
        if (progressBar != null) {
            showSuggestions(null, R.string.neterrortip);
        }
    }

    /**
     * Parses the raw string body as a JSON object; a body that is not JSON is logged and dropped,
     * leaving the current dropdown state.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> requestResult) {
        if (requestResult == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonResp = null;
        try {
            jsonResp = (com.alibaba.fastjson.JSONObject) JSON.parse(((StringResponse) requestResult).getContent());
        } catch (JSONException e) {
            LogWriter.logException(BaseActivity.class.getSimpleName(), "", e);
            return;
        }

        // Only successful responses for the destination-suggestion API are handled; other APIs
        // fall through, and failures show the default no-result text.
        if (isResponseSuccessful(jsonResp)) {
            switch ((HotelAPI) request.getOption().getHusky()) {
                case getHotelDestinationSug:
                    Log.e(BaseActivity.class.getSimpleName(), jsonResp.toString());
                    DomesticCityResponse response = JSON.parseObject(jsonResp.toString(), DomesticCityResponse.class);
                    // regionList is replaced by each response and is the same list given to the
                    // adapter, so a row position is a valid index into it.
                    regionList = response.getRegionResponseData();
                    if (regionList == null || regionList.isEmpty()) {
                        showSuggestions(null, -1);
                    } else {
                        showResults(regionList);
                    }
                    break;
                default:
                    break;
            }
        } else {
            showSuggestions(null, -1);
        }
    }

    @Override
    public void onTaskReady(ElongRequest request) {
    }

    /**
     * A timeout shows the error text and toast, unless the query has been cleared.
     */
    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        showNetworkErrorTip();
    }

    /**
     * Sets the response bean class (BaseResponse when none is given) and API, runs the request
     * with this activity as callback, then tags it with the post flag.
     */
    public ElongRequest requestHttp(RequestOption requestOption,
                                    IHusky husky, Class<? extends IResponse<?>> clazz, boolean isPostRequest) {
        if (clazz != null) {
            requestOption.setBeanClass(clazz);
        } else {
            requestOption.setBeanClass(BaseResponse.class);
        }

        ElongRequest mElongRequest = null;
        requestOption.setHusky(husky);
        try {
            mElongRequest = RequestExecutor
                    .execute(requestOption, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned request is stored in suggestRequest by the caller so it can be cancelled
        // later.
        mElongRequest.setFlag(isPostRequest);
        return mElongRequest;
    }

    /**
     * Applies a tab change once: marks the matching tab header selected and picks the search hint
     * for the tab.
     */
    private void setCityType(int type) {
        if (currentTab != type) {
            currentTab = type;
            hotelTab.setSelected(currentTab == 0);
            globalHotelTab.setSelected(currentTab == 1);
            // With V0 set, both tabs share one mixed-suggestion hint; otherwise the hint follows
            // the domestic or international tab.
            if (AppConstants.V0) {
                searchInput.setHint(R.string.hotel_city_select_mixsug);
            } else {
                searchInput.setHint((currentTab == 0 ? R.string.hotel_city_select_hit : R.string.hotel_global_city_select_hit));
            }

        }
    }

    /**
     * Looked up each time because the divider may not exist in the layout; without it the call
     * does nothing.
     */
    private void setDividerVisibility(int visibility) {
        if (findViewById(R.id.city_select_search_bottom_divider) != null) {
            findViewById(R.id.city_select_search_bottom_divider).setVisibility(visibility);
        }
    }

    /**
     * Inserts the selected city JSON at the front of the domestic history, dropping one older
     * entry with a matching name and keeping at most 8; empty input is ignored and any exception
     * leaves the history unchanged.
     */
    private void saveHotelCityHistory(String cityJson) {
        try {
            if (Utils.isEmptyString(cityJson)) {
                return;
            }
            // History is a JSON array of JSON strings under the same key and file name.
            String strRegionHistory = getSharedPreferences("city_history_hotel_json_search", Context.MODE_PRIVATE).getString("city_history_hotel_json_search", "");
            SharedPreferences.Editor editHistory = getSharedPreferences("city_history_hotel_json_search", Context.MODE_PRIVATE).edit();

            // With no history yet, the city JSON is stored as a one-element array without the
            // duplicate scan or name blanking.
            if (!Utils.isEmptyString(strRegionHistory)) {
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(strRegionHistory);

                LinkedList<Object> ls = new LinkedList<Object>();

                // Copies the stored entries into a LinkedList so one can be removed and the new
                // one added at the front.
                for (
                        int i = 0;
                        i < jsonArray.size(); i++) {
                    ls.add(i, jsonArray.getString(i));
                }

                String newHotelHistory;

                // Scans from the oldest entry backwards and removes only the first match found,
                // then stops.
                for (
                        int i = ls.size() - 1;
                        i >= 0; i--) {
                    // The comparison key is rebuilt from the new city's composedName on each pass;
                    // an empty composedName skips all matching.
                    newHotelHistory = JSON.parseObject(cityJson).getString(
                            "composedName");

                    if (!TextUtils.isEmpty(newHotelHistory)) {
                        // Text from the first city character is cut, for example a composedName of
                        // city character plus comma and district keeps only the city part; an
                        // empty result aborts without saving.
                        if (newHotelHistory.contains("市")) {
                            newHotelHistory = newHotelHistory.substring(0,
                                    newHotelHistory.indexOf("市"));
                        }

                        if (TextUtils.isEmpty(newHotelHistory)) {
                            return;
                        }

                        // A comma at either end is stripped; otherwise each leading part up to a
                        // comma is dropped, so "A,B,C" becomes "C" after two passes.
                        int commaPos = newHotelHistory.indexOf(",");

                        if (commaPos == newHotelHistory.length() - 1 || commaPos == 0) {
                            if (commaPos == newHotelHistory.length() - 1)
                                newHotelHistory = newHotelHistory.substring(0, commaPos);
                            else if (commaPos == 0) {
                                newHotelHistory = newHotelHistory.substring(commaPos + 1);
                            }
                        } else {
                            while (commaPos > 0) {
                                newHotelHistory = newHotelHistory.substring(commaPos + 1);
                                commaPos = newHotelHistory.indexOf(",");
                            }
                        }
                        String s = JSON.parseObject((String) ls.get(i)).getString(
                                "composedName");
                        // Names match when either contains the other, so a short stored name like
                        // the bare city also matches the longer new one.
                        if (s.contains(newHotelHistory) || newHotelHistory.contains(s)) {
                            ls.remove(i);
                            break;
                        }
                    }
                }

                // For non-city types the region name is blanked before saving, so the stored entry
                // carries only the city-level fields with a name.
                RegionResponseData data = JSON.parseObject(cityJson, RegionResponseData.class);
                String name = data.getRegionNameCn();
                if (data.getRegionType() != 0) {
                    if (!TextUtils.isEmpty(name))
                        data.setRegionNameCn("");
                }
                cityJson = JSON.toJSONString(data);

                // Newest first; after adding, the oldest entry is dropped when the list passes 8,
                // so it holds at most 8 entries.
                ls.addFirst(cityJson);

                if (ls.size() > 8) {
                    ls.removeLast();
                }

                com.alibaba.fastjson.JSONArray newJsonArray = new com.alibaba.fastjson.JSONArray();
                int i = 0;
                while (i < ls.size()) {
                    newJsonArray.add(i, ls.get(i));
                    i++;
                }
                editHistory.putString("city_history_hotel_json_search", newJsonArray.toString());
                editHistory.apply();
            } else {
                com.alibaba.fastjson.JSONArray newJsonArray = new com.alibaba.fastjson.JSONArray();
                newJsonArray.add(cityJson);
                editHistory.putString("city_history_hotel_json_search", newJsonArray.toString());
                editHistory.apply();
            }
        } catch (Exception ex) {
            LogWriter.logException(BaseActivity.class.getSimpleName(), "", ex);
        }
    }

    /**
     * Moves the pager without animation, updates the red point, applies the tab state and
     * re-evaluates the history panel for the new tab.
     */
    public void switchTab(int index) {
        tabViewPager.setCurrentItem(index, false);
        // Until the international tab has been opened once, the red point stays visible; opening
        // it hides the point and stores the flag so it stays hidden in later sessions.
        if (firstCitySelected) {
            //还没点过国际,第一次点国际
            if (index == 1) {
                globalHotelRedPoint.setVisibility(View.GONE);
                getSharedPreferences("hotel_city_select", Context.MODE_PRIVATE).edit().putBoolean(
                        "first_city_selected", false).apply();
                firstCitySelected = false;
            } else {
                globalHotelRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            globalHotelRedPoint.setVisibility(View.GONE);
        }
        setCityType(index);
        showFocusFragment();
    }

    /**
     * cityShowType 0 and business entry show only the domestic page, 1 only the international
     * page; in these three modes the tab bar is hidden and currentTab is set directly without
     * setCityType.
     */
    private void initTabs(int cityType, int cityShowType) {
        if (cityShowType == 0) {
            //不支持国际
            tabSelectView.setVisibility(View.GONE);
            currentTab = 0;
            setupPager(cityShowType, 1);
        } else if (cityShowType == BUSINESS_CITY) {
            //商务入口进来
            tabSelectView.setVisibility(View.GONE);
            currentTab = 0;
            setupPager(cityShowType, 1);
        } else if (cityShowType == 1) {
            //直接去国际
            tabSelectView.setVisibility(View.GONE);
            currentTab = 1;
            setupPager(1, 1);
        } else {
            // In two-tab mode any city_type other than 0 starts on the international tab;
            // switchTab then applies selection, hint and red point.
            int pagePos = cityType == 0 ? 0 : 1;
            setupPager(2, 2);
            switchTab(pagePos);
        }
    }

    private void showResults(List<RegionResponseData> results) {
        showSuggestions(results, -1);
    }

    /**
     * Sends the suggestion trace text as "search_info" inside an "etinf" object for the
     * destination page query-list event.
     */
    public void recordSearchInfo(String search_info) {
        InfoEvent infoEvent = new InfoEvent();
        com.alibaba.fastjson.JSONObject etInfObject = new com.alibaba.fastjson.JSONObject();
        etInfObject.put("search_info", search_info);
        infoEvent.put("etinf", etInfObject);
        MVTTools.recordInfoEvent("destPage", "des_query_list", infoEvent);
    }

    /**
     * Hiding the search bar inflates the common header stub and sets its title in place of the
     * keyword header.
     */
    private void setSearchHeaderVisible(boolean visible) {
        if (visible)
            keywordsHeadView.setVisibility(View.VISIBLE);
        else {
            commonHeadStub.setVisibility(View.VISIBLE);
            keywordsHeadView.setVisibility(View.GONE);
            setHeader(R.string.city_select_common_header);
        }
    }

    /**
     * Shows the loading state, builds the suggestion parameters and sends them; the response
     * arrives in onTaskPost.
     */
    public void requestSuggestions(String input) {
        showLoading();
        com.alibaba.fastjson.JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        try {
            // The lite package adds controlTag 2 to the request.
            if (AppInfoUtil.getPackageName2(this).equals("com.velralio.app.lite"))
                jsonObject.put("controlTag", Integer.valueOf(2));
            jsonObject.put("isGetRequest", true);
            jsonObject.put("search", input);
            Calendar[] result = getSearchDates();
            // getSearchDates always returns an array, so both dates are sent in JSON date form.
            if (result != null) {
                String checkin = Utils.toJSONDate(result[0]);
                jsonObject.put("checkInDate", checkin);
                String checkout = Utils.toJSONDate(result[1]);
                jsonObject.put("checkOutDate", checkout);
            }
            //商务入口进来
            if (cityShowType == BUSINESS_CITY) {
                jsonObject.put("sugOrientation", 0);
            } else {
                // sugOrientation is 0 for business entry; otherwise it is currentTab+2 (2
                // domestic, 3 international) when V0 is set, else currentTab itself.
                if (AppConstants.V0) {
                    jsonObject.put("sugOrientation", currentTab + 2);
                } else {
                    jsonObject.put("sugOrientation", currentTab);
                }
            }
            // The domestic tab asks for data version 2.0; the international tab sends no version.
            if (currentTab == 0) {
                jsonObject.put("dataVersion", "2.0");
            }
            // Coordinates are sent only when a location fix exists, tagged with location type 2.
            if (locationManager.getLocation() != null) {
                com.alibaba.fastjson.JSONObject guestGeoInfoJson = new com.alibaba.fastjson.JSONObject();
                guestGeoInfoJson.put("longtitude", locationManager.getLocation().getLongitude());
                guestGeoInfoJson.put("latitude", locationManager.getLocation().getLatitude());
                guestGeoInfoJson.put("locationType", 2);
                jsonObject.put("guestGeoInfo", guestGeoInfoJson);
            }

            // The address fields come from the same location singleton and are added only when it
            // reports an available location.
            if (BDLocationManager.getInstance().isLocationAvailable()) {
                UserAddress userAddress = new UserAddress();
                userAddress.setCountry(BDLocationManager.getInstance().getCountry());
                userAddress.setProvince(BDLocationManager.getInstance().getProvince());
                userAddress.setCity(BDLocationManager.getInstance().getCity());
                userAddress.setDistrict(BDLocationManager.getInstance().district);
                userAddress.setStreetName(BDLocationManager.getInstance().street);
                userAddress.setStreetNumber(BDLocationManager.getInstance().streetNumber);
                jsonObject.put("userAddress", userAddress);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
        }

        RequestOption option = new RequestOption();
        option.setJsonParam(jsonObject);

        // The body comes back as raw text, which onTaskPost parses itself.
        suggestRequest = requestHttp(option, HotelAPI.getHotelDestinationSug, StringResponse.class, false);
    }

    /**
     * Builds the pager adapter for the given mode and page count; the parameter shadows the field,
     * so the adapter uses the value passed here.
     */
    private void setupPager(final int cityShowType, int count) {
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Fragment getItem(int position) {

                // In these modes every position returns the domestic page, which is fine because
                // the page count is 1.
                if (cityShowType == BUSINESS_CITY || cityShowType == 0) {
                    //不支持国际时 只显示hotelFragment
                    if (hotelFragment == null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cityShowType", cityShowType);
                            jsonObject.put("getPageType", 1);
                            String param = NBSJSONObjectInstrumentation.toString(jsonObject);
                            IFragmentService fragmentService =
                                    (IFragmentService) Router.getInstance().getService("citySelectFragment");
                            if (fragmentService != null) {
                                hotelFragment = fragmentService.getFragment(param);
                            }
                            // Building the domestic page also attaches the history fragment, so
                            // the search panel only becomes available once this page exists.
                            showHistoryFragment();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return hotelFragment;

                } else if (cityShowType == 1) {
                    //只支持国际
                    if (globalHotelFragment == null) {
                        // No parameters are passed to the international page; it is created once
                        // and reused.
                        globalHotelFragment = new GlobalHotelCitySelectFragment();
                    }
                    return globalHotelFragment;
                } else {
                    //都支持
                    if (position == 0) {
                        // Same creation path as the single-page case, but with cityShowType 2 in
                        // the parameters.
                        if (hotelFragment == null) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("cityShowType", cityShowType);
                                jsonObject.put("getPageType", 1);
                                String param = NBSJSONObjectInstrumentation.toString(jsonObject);
                                IFragmentService fragmentService =
                                        (IFragmentService) Router.getInstance().getService("citySelectFragment");
                                if (fragmentService != null) {
                                    hotelFragment = fragmentService.getFragment(param);
                                }
                                showHistoryFragment();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return hotelFragment;
                    } else if (position == 1) {
                        if (globalHotelFragment == null) {
                            globalHotelFragment = new GlobalHotelCitySelectFragment();
                        }
                        return globalHotelFragment;
                    } else {
                        // Positions beyond the two pages have no fragment; the count keeps the
                        // pager from asking for them.
                        return null;
                    }
                }

            }
        };
        tabViewPager.setAdapter(pagerAdapter);
        // Swiping pages applies the tab state through setCityType, keeping currentTab in step with
        // the visible page.
        tabViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                setCityType(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Turns a chosen region into the activity result and closes the screen; searchData is the
     * detail page's result when replayed from onActivityResult and null otherwise.
     */
    private void onRegionSelected(RegionResponseData data, Intent searchData) {
        hideDropdwonList();
        if (data != null) {
            // Fills cityName and cityId on the same object, so the saved history entry carries
            // them too.
            fillCityFields(data);
            recordSearchInfo(data.getSugActInfo());
            // Result city type starts as 4 for overseas cities and is set to 0 on the domestic
            // path below.
            int cityType = 4;
            // Origin 0 rows use the domestic result format; any other origin is packed as
            // international city info.
            if (data.getSugOrigin() == 0) {
                Intent intent = new Intent();
                if (cityShowType == BUSINESS_CITY) {
                    // Business entry returns the whole region as JSON instead of individual
                    // extras, then saves history and closes without running the code below.
                    intent.putExtra("regionResponseData", JSON.toJSONString(data));
                    // Rows flagged as overseas or whose city name is recognised as such are saved
                    // with gatCity 1.
                    if (data.getGatCity() == 1 || HotelUtils.isGatCity(data.getCityName())) {
                        //海外城市需要把gatCity设置为1
                        data.setGatCity(1);
                    }
                    saveHotelCityHistory(JSON.toJSONString(data));
                    setResult(Activity.RESULT_OK, intent);
                    back();
                    return;
                }
                // Every result carries the region type as a string under this key.
                intent.putExtra("retion_type", "" + data.getRegionType());
                // Type 0 is the city itself; listed types use the parent city with the region and
                // filter details; other types such as 11 carry only the type string.
                switch (data.getRegionType()) {
                    case 0:
                        intent.putExtra("city_name", data.getRegionNameCn());
                        intent.putExtra("city_id", data.getRegionId());
                        intent.putExtra("sugActInfo", data.getSugActInfo());
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                        intent.putExtra("city_name", data.getParentNameCn());
                        intent.putExtra("city_id", data.getParentId());

                        intent.putExtra("region_id", data.getRegionId());
                        intent.putExtra("region_name", data.getRegionNameCn());

                        intent.putExtra("filterType", data.getNewFilterType());
                        intent.putExtra("filterid", data.getFilterId());
                        intent.putExtra("sugActInfo", data.getSugActInfo());
                        // isfilter is true only for a positive filter type, while the extra sent
                        // as filterType comes from the new filter type field.
                        if (data.getFilterType() > 0) {
                            intent.putExtra("isfilter", true);
                        } else {
                            intent.putExtra("isfilter", false);
                        }
                        break;
                    default:
                        break;
                }
                // Overseas cities outside the lite package get international city info; everything
                // else is returned as a domestic city with a trace token.
                if (!AppInfoUtil.getPackageName2(this).equals("com.velralio.app.lite") && (data.getGatCity() == 1 || HotelUtils.isGatCity(data.getCityName()))) {
                    //海外城市
                    GlobalHotelCityInfo cityInfo = new GlobalHotelCityInfo();
                    // City name and id prefer the region's own values for type 0 and fall back to
                    // the parent values, then to an empty string.
                    cityInfo.setCityName(data.getRegionType() == 0 && !StringUtils.isEmpty(data.getRegionNameCn()) ?
                            data.getRegionNameCn() : (!StringUtils.isEmpty(data.getParentNameCn()) ? data.getParentNameCn() : ""));
                    cityInfo.setChinaCityId(data.getRegionType() == 0 && !StringUtils.isEmpty(data.getRegionId()) ?
                            data.getRegionId() : (!StringUtils.isEmpty(data.getParentId()) ? data.getParentId() : ""));
                    cityInfo.setIsGAT(1);
                    if (data.getRegionType() != 0) {
                        cityInfo.setAdvisedkeyword(data.getRegionNameCn());
                        if (data.getRegionType() == 0) {
                            cityInfo.setComposedSugType(0);//城市
                        } else if (data.getRegionType() == 4) {
                            cityInfo.setComposedSugType(2);//NEShangQuan 商圈
                        } else {
                            cityInfo.setComposedSugType(1);//其余关键字
                        }
                        // Non-city rows pass the filter id as composed id and the region name as
                        // keyword.
                        cityInfo.setComposedId(Integer.valueOf(data.getFilterId()));
                    }
                    intent.putExtra("cityInfo", JSON.toJSONString(cityInfo));
                    intent.putExtra("isInternational", true);
                    intent.putExtra("isGat", true);
                    intent.putExtra("locationType", data.getLocationType());
                } else {
                    //国内城市
                    intent.putExtra("traceToken", data.getSugActInfo());
                    cityType = 0;
                }
                // 4 for the overseas path above, 0 for the domestic path.
                intent.putExtra("city_type", cityType);
                if (data.getGatCity() == 1 || HotelUtils.isGatCity(data.getCityName())) {
                    //海外城市需要把gatCity设置为1
                    data.setGatCity(1);
                }
                // The history stores the region after gatCity may have been set to 1 above.
                saveHotelCityHistory(JSON.toJSONString(data));
                setResult(Activity.RESULT_OK, intent);
            } else {
                // International rows always return serialized city info and location type, plus
                // the detail page's data when the selection came back from a detail page.
                Intent intent = new Intent();
                GlobalHotelCityInfo cityInfo = new GlobalHotelCityInfo();
                // Cities use their own name and id; other types use the parent city with the
                // region name as keyword and composed id 0.
                if (data.getRegionType() == 0) {
                    //城市
                    cityInfo.setCityName(data.getRegionNameCn());
                    cityInfo.setCityNum(data.getRegionId());

                } else {
                    //其余类型
                    cityInfo.setCityName(data.getParentNameCn());
                    cityInfo.setCityNum(data.getParentId());
                    cityInfo.setAdvisedkeyword(data.getRegionNameCn());
                    if (data.getRegionType() == 0) {
                        cityInfo.setComposedSugType(0);//城市
                    } else if (data.getRegionType() == 4) {
                        cityInfo.setComposedSugType(2);//NEShangQuan 商圈
                    } else {
                        cityInfo.setComposedSugType(1);//其余关键字
                    }
                    cityInfo.setComposedId(0);
                }

                // The region id is sent as the domestic city id for every type, including non-city
                // rows.
                cityInfo.setChinaCityId(data.getRegionId());
                // Overseas detection here checks the city name just chosen, which is the parent
                // name for non-city rows.
                if (data.getGatCity() == 1 || HotelUtils.isGatCity(cityInfo.getCityName())) {
                    //海外城市
                    cityInfo.setIsGAT(1);
                    intent.putExtra("isInternational", true);
                    intent.putExtra("isGat", true);
                }
                intent.putExtra("cityInfo", NBSGsonInstrumentation.toJson(new Gson(), cityInfo));
                intent.putExtra("locationType", data.getLocationType());
                if (searchData != null) {
                    intent.putExtra("backDetailData", searchData.getStringExtra("backDetailData"));
                }
                // International selections go to the separate international history rather than
                // the domestic one.
                CitySelectActivity.saveGlobalCityHistory(cityInfo);
                setResult(Activity.RESULT_OK, intent);
            }
        }
        // Also runs when data is null, in which case the screen closes without setting a result
        // here.
        back();
    }

    /**
     * 根据区域类型填充城市名称和城市ID
     */
    private RegionResponseData fillCityFields(RegionResponseData region) {
        // Type 0 regions are cities themselves; every other type takes its city from the parent
        // fields.
        if (region.getRegionType() == 0) {
            region.setCityName(region.getRegionNameCn());
            region.setCityId(region.getRegionId());
        } else {
            region.setCityName(region.getParentNameCn());
            region.setCityId(region.getParentId());
        }
        return region;
    }

    /**
     * Shows a final state in the dropdown: the given list, or the message resource when the list
     * is null or empty (-1 meaning the default no-result text).
     */
    private void showSuggestions(List<RegionResponseData> suggestions,
                                 int resId) {
        showSuggestList(suggestions, resId, false);
    }

    /**
     * Updates the dropdown for loading, empty or result states and opens or closes the popup; it
     * does nothing while the query is empty.
     */
    private void showSuggestList(final List<RegionResponseData> suggestions, int resId,
                                 boolean loading) {
        if (searchTextLength <= 0) {
            return;
        }
        setDividerVisibility(View.VISIBLE);
        // A layout is inflated on every call, but the cached views and popup content come from the
        // first one.
        View dropView = LayoutInflater.from(this).inflate(R.layout.need_search_dropdown_list, null);
        if (suggestList == null) {
            suggestList = (ListView) dropView.findViewById(R.id.search_dropdown_list);
        }
        if (noResultView == null) {
            noResultView = (TextView) dropView.findViewById(R.id.view_sug_no_result);
        }
        if (progressBar == null) {
            progressBar = dropView.findViewById(R.id.progress_wheel_bar);
        }
        // Loading shows only the progress bar and hides both the list and the no-result text.
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            suggestList.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            if (suggestions == null || suggestions.isEmpty()) {
                noResultView.setVisibility(View.VISIBLE);
                if (resId < 0) {
                    noResultView.setText(R.string.citysug_no_result);
                } else {
                    noResultView.setText(resId);
                }
                suggestList.setVisibility(View.GONE);
            } else {
                noResultView.setVisibility(View.GONE);
                suggestList.setVisibility(View.VISIBLE);
                MVTTools.recordShowEvent(destSugPageTag);
                // The adapter receives the current query text and the located city along with the
                // rows.
                DestinationSugItemAdapter destinationSugAdapter = new DestinationSugItemAdapter(this, suggestions,
                        searchInput.getText().toString(), locationManager.getCity());
                suggestList.setAdapter(destinationSugAdapter);
                suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        // Clicks are handled only when the adapter has rows; the row is logged
                        // with its position and full JSON.
                        if (suggestList.getAdapter().getCount() > 0) {
                            MVTTools.recordClickEvent(destSugPageTag, destSugTag);
                            String etInf = "";
                            if (suggestions.get(position) != null) {
                                etInf = JSON.toJSONString(suggestions.get(position));
                            }
                            InfoEvent infoEvent = new InfoEvent();
                            infoEvent.put(hotelSearchNumTag, position);
                            infoEvent.put(etInfoTag, etInf);
                            MVTTools.recordInfoEvent(destSugPageTag, destSugEventTag, infoEvent);

                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                            // Message 100 carries the row index and runs 400 ms later, after the
                            // keyboard is hidden, to open a detail or return the region.
                            Message message = uiHandler.obtainMessage(100);
                            message.arg1 = position;
                            uiHandler.sendMessageDelayed(message, 400);
                        }
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
                // Any scroll state change hides the keyboard so more rows are visible.
                suggestList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
            }
        }

        // The popup is created once with the first layout, full width and content height, on a
        // white background.
        if (dropdownPopup == null) {
            dropdownPopup = new PopupWindowCompat(dropView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dropdownPopup
                    .setBackgroundDrawable(new ColorDrawable(getResources()
                            .getColor(android.R.color.white)));

            dropdownPopup.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A touch-down is also passed to the list and the popup refreshed;
                        // returning false lets the popup handle the touch normally.
                        suggestList.onTouchEvent(event);
                        dropdownPopup.update();
                    }
                    return false;
                }
            });
        }

        // Any queued SHOW_DROPDOWN is dropped first, so at most one open is pending after this
        // call.
        uiHandler.removeMessages(0);
        if (StringUtils.isEmpty(searchInput.toString().trim())) {
            uiHandler.sendEmptyMessage(1);
        } else {
            uiHandler.sendEmptyMessage(SHOW_DROPDOWN);
        }
    }

    /**
     * Opens the hotel detail for the given hotel id with the search dates and trace info,
     * expecting a result under request code 4096.
     */
    private void openHotelDetail(int filterId, String regionName, Calendar checkinDate,
                                 Calendar checkoutDate, String sugActInfo) {
        Intent intent;
        try {
            intent = Mantis.getPluginIntent(CitySelectActivity.this,
                    RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the detail page cannot be resolved the call returns silently and nothing opens.
            return;
        }
        intent.putExtra("type", 1);
        HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
        requestParam.HotelId = "" + filterId;
        // Dates are set only when both are present; otherwise the request keeps its own defaults.
        if (checkinDate != null && checkoutDate != null) {
            requestParam.CheckInDate = checkinDate;
            requestParam.CheckOutDate = checkoutDate;
        }
        requestParam.sugActInfo = sugActInfo;
        recordSearchInfo(sugActInfo);
        requestParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination.getStrEntraceId());
        requestParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination.getStrActivityId());
        String params = JSON.toJSONString(requestParam);
        intent.putExtra("HotelInfoRequestParam", params);
        startActivityForResult(intent, 4096);
    }

    /**
     * Opens the international hotel detail through the route centre with the launch dates, region
     * and GAT flag, under request code 4096; any failure is printed and nothing opens.
     */
    private void openGlobalHotelDetail(int hotelId, int locationType, int isGAT, String regionId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_indexfrom", true);
            bundle.putString("hotelId", "" + hotelId);
            bundle.putString("checkInDate", checkinDate);
            bundle.putString("checkOutDate", checkoutDate);
            bundle.putString("regionId", regionId);
            bundle.putInt("isGAT", isGAT);
            bundle.putInt("locationType", locationType);
            // Tracking channel and entry values are set before routing so the detail page's events
            // carry them.
            MVTTools.setCH("globalhotel");
            MVTTools.setIF("10000");
            Savior.getInstance().setInnerfrom("10000");
            RouteCenter.routeWithCode(this, RouteConfig.GlobalHotelRestructDetailsActivity.getRoutePath(), bundle, 4096);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the listed fields of the city info into a new object, removes one matching older
     * entry, puts the copy first and keeps at most 6 entries in the international history.
     */
    public static void saveGlobalCityHistory(GlobalHotelCityInfo cityInfo) {
        GlobalHotelCityInfo cityInfoHis = new GlobalHotelCityInfo();
        cityInfoHis.setCityName(cityInfo.getCityName());
        cityInfoHis.setCityNum(cityInfo.getCityNum());
        cityInfoHis.setCityCode(cityInfo.getCityCode());
        cityInfoHis.setCountry(cityInfo.getCountry());
        cityInfoHis.setCityPy(cityInfo.getCityPy());
        cityInfoHis.setComposedName(cityInfo.getComposedName());
        cityInfoHis.setChinaCity(cityInfo.isChinaCity());
        cityInfoHis.setChinaCityId(cityInfo.getChinaCityId());
        cityInfoHis.setChinaCityName(cityInfo.getChinaCityName());
        cityInfoHis.setComposedSugType(cityInfo.getComposedSugType());
        cityInfoHis.setComposedId(cityInfo.getComposedId());
        cityInfoHis.setIsGAT(cityInfo.getIsGAT());
        try {
            String strCityHistory = getGlobalHotelHistory();
            SharedPreferences.Editor edit = BaseApplication.getInstance().getSharedPreferences(
                    "gh_city_history_global_hotel_search", 0).edit();

            List<GlobalHotelCityInfo> cityList;
            // With no history yet, the list holds just this city and is written without the
            // duplicate scan.
            if (TextUtils.isEmpty(strCityHistory)) {
                cityList = new ArrayList<GlobalHotelCityInfo>();
                cityList.add(cityInfoHis);
                edit.putString("gh_city_history_global_hotel_search",
                        JSON.toJSONString(cityList));
                edit.apply();
            } else {
                cityList = JSON.parseArray(strCityHistory,
                        GlobalHotelCityInfo.class);
                LinkedList<GlobalHotelCityInfo> historyList = new LinkedList<GlobalHotelCityInfo>();
                for (int m = 0; m < cityList.size(); m++) {
                    historyList.add(m, cityList.get(m));
                }
                // 往list中添加选中的对象时先判断list中是否存在相同的对象，若存在就移除这个对象
                for (int i = historyList.size() - 1; i >= 0; i--) {
                    // With a city name, an entry matches by equal name or, when this city has a
                    // number, by equal number; only the first match from the end is removed.
                    if (cityInfoHis.getCityName() != null) {
                        if (cityInfoHis.getCityName()
                                .equals(historyList.get(i).getCityName()) ||
                                (!TextUtils.isEmpty(cityInfoHis.getCityNum()) &&
                                        cityInfoHis.getCityNum().equals(historyList.get(i).getCityNum()))) {
                            historyList.remove(i);
                            break;
                        }
                    } else if (!TextUtils.isEmpty(cityInfoHis.getCityNum())) {
                        // Without a name, only a non-empty city number can match; with neither, no
                        // entry is removed.
                        if (cityInfoHis.getCityNum().equals(historyList.get(i).getCityNum())) {
                            historyList.remove(i);
                            break;
                        }
                    }
                }
                historyList.addFirst(cityInfoHis);
                // Example: 6 stored entries with no match become 7 after adding, and the oldest is
                // dropped to return to 6.
                if (historyList.size() > 6) {
                    historyList.removeLast();
                }
                List<GlobalHotelCityInfo> savedList = new ArrayList<GlobalHotelCityInfo>();
                for (int i = 0; i < historyList.size(); i++) {
                    savedList.add(i, historyList.get(i));
                }
                edit.putString("gh_city_history_global_hotel_search",
                        JSON.toJSONString(savedList));
                // This branch writes synchronously while the empty-history branch writes
                // asynchronously; both store the same JSON array format.
                edit.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below wrap the base calls with performance instrumentation hooks and
     * add no behaviour of their own.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CitySelectActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CitySelectActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CitySelectActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CitySelectActivity.class.getName());
        super.onStop();
    }

}
