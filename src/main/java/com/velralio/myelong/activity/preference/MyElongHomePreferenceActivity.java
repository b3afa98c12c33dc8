/*
 * Runs a step-by-step wizard for a user's hotel stay preferences. The user picks a trip type
 * (relax or business); business trips can add up to three frequent cities with per-city
 * reimbursement price ranges; every path ends on a page of star-level and brand filters, and the
 * result is posted to the server. The single `step` field holds the page to show next: advanceStep
 * draws the page for the current value and moves `step` on, so each button click both shows a page
 * and sets up the following one. Filter options arrive asynchronously from getStaticPreferenceInfo
 * into filterInfos, where index 0 is a star group built locally, and saved preferences from
 * HomePreferenceUtil are then marked onto those options. Network replies come back through
 * onTaskPost, which picks a handler by API; a successful post sets RESULT_OK and finishes, while a
 * network error shows a retry panel.
 */
package com.velralio.myelong.activity.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.activity.preference.adapter.SearchCityResultAdapter;
import com.velralio.myelong.activity.preference.adapter.StaySettingAdapter;
import com.velralio.myelong.activity.preference.customview.MyElongScaleSeekBar;
import com.velralio.myelong.activity.preference.entity.CityAndPrice;
import com.velralio.myelong.activity.preference.entity.HotelFilterInfo;
import com.velralio.myelong.activity.preference.entity.HotelFilterInfoResp;
import com.velralio.myelong.activity.preference.entity.HotelFilterPreference;
import com.velralio.myelong.activity.preference.entity.HotelFilterPreferencePostReq;
import com.velralio.myelong.activity.preference.entity.HotelFilterPreferencePostResp;
import com.velralio.myelong.activity.preference.entity.PriceRangeData;
import com.velralio.myelong.activity.preference.entity.SearchCity;
import com.velralio.myelong.activity.preference.entity.StarCode;
import com.velralio.myelong.activity.preference.utils.HomePreferenceUtil;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.enumerations.HomePreferenceStep;
import com.velralio.myelong.enumerations.HomePreferenceTripType;
import com.velralio.myelong.ui.withdraw.WithdrawClearEditText;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.NetUtils;
import com.velralio.myelong.utils.StatusBarUtil;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The activity's generic response type lets the base class pass StringResponse results to
 * onTaskPost and errors to onTaskError.
 */
@NBSInstrumented
@RouteNode(path = "/MyElongHomePreferenceActivity")
public class MyElongHomePreferenceActivity extends BaseVolleyActivity<IResponse<?>> {
    // 城市
    private Set<SearchCity> selectedCities;
    /**
     * Full city list from HomePreferenceUtil; each keystroke in a city input filters it by
     * substring to fill the search result list.
     */
    private List<SearchCity> allCities;

    // 选择出行类型
    private int tripTypeId;
    /**
     * Enum form of the chosen trip type, kept alongside tripTypeId. PREFERENCE_SELECT uses it to
     * choose the two-button bottom bar for BUSINESS_TYPE, and TYPE_SELECT uses it to pick the step
     * that follows.
     */
    private HomePreferenceTripType tripType;
    /**
     * The page advanceStep will render on its next call, not the page now on screen; advanceStep,
     * the click handlers, the city text watchers and setWeakNetVisible all rewrite it.
     */
    private HomePreferenceStep step;

    // 城市搜索结果
    private SearchCityResultAdapter searchCityAdapter;

    // 住宿设置
    private String starCode;
    /**
     * Brand options (groups with typeId 1011 or 1100) posted as hotelFilterInfo; replaced by the
     * saved list in fillPreferenceSelection and rebuilt from the adapter on a confirmed submit.
     */
    private List<HotelFilterInfo> selectedFilters;
    /**
     * Filter groups shown on the stay-setting page. Index 0 is the star group added by
     * addStarFilter; handleFilterInfoResponse keeps it and replaces everything after it with the
     * server's groups.
     */
    private List<HotelFilterInfo> filterInfos;
    /**
     * Renders filterInfos as the stay-setting list; SET_AND_FINISH reads the user's selections
     * back from its getFilterInfos.
     */
    private StaySettingAdapter staySettingAdapter;

    // 点击确认或者叉号时，请求发放要用到的参数的存储
    private HotelFilterPreferencePostReq postRequest;

    /**
     * Saved preference whose traveTypeId is the business value, or null when none was saved; its
     * cities seed originCities and the city inputs.
     */
    private HotelFilterPreference businessPreference;
    /**
     * Saved preference for the relax trip type, or null; only its star and brand selections are
     * applied.
     */
    private HotelFilterPreference relaxPreference;


    /**
     * All saved preferences from HomePreferenceUtil; null or empty means the user has none, which
     * sends unknown trip types to the TYPE_SELECT page.
     */
    private List<HotelFilterPreference> preferences;

    /**
     * Posted city list, rebuilt from selectedCities by collectSelectedCityPrices. Reimbursement
     * seek bar listeners write into it by row index, which lines up with reimbursementCities
     * because both are built by iterating the same unchanged set.
     */
    private List<CityAndPrice> selectedCityPrices;

    /**
     * Rows shown on the reimbursement page; REIMBURSEMENT_SELECT rebuilds it from selectedCities,
     * while applyPreference appends saved cities to it.
     */
    private List<CityAndPrice> reimbursementCities;

    /**
     * Cities from the saved business preference, with ids padded to four characters.
     * isCityNameAvailable uses it to stop a saved name from opening the search panel, and
     * isCityInOriginList uses it to restore a saved upper price.
     */
    private List<CityAndPrice> originCities;

    /**
     * True after a confirm button. SET_AND_FINISH reads star and brand selections from the adapter
     * only when it is true; when it is false, the "later" button posts starCode and
     * selectedFilters as they already stand.
     */
    private boolean submitting;

    /**
     * Set when the close button starts a business-path post, so onTaskError also finishes the
     * screen instead of leaving it open after a failed post.
     */
    private boolean closing;

    /**
     * Set by the retry button. Afterwards both bottom buttons jump straight to SET_AND_FINISH, and
     * that step posts the saved business cities in place of the collected ones.
     */
    private boolean retrying;

    /**
     * Set when the business type is picked while saved preferences exist; while it stays false,
     * the city text watchers choose between the reimbursement and preference steps from whether
     * any city input has text.
     */
    private boolean cityPreferenceLoaded;

    /**
     * City input the user last typed into (with a name that is not a saved city); the search box
     * watcher and searchInputListener write the picked city into it.
     */
    private WithdrawClearEditText activeCityInput;

    /**
     * Fixed top slot; its title text changes per step.
     */
    LinearLayout topContainer;
    /**
     * Center slot holding exactly one page view at a time, since each step calls removeAllViews
     * before addView.
     */
    LinearLayout centerContainer;
    /**
     * Bottom slot, swapped between the one-button and two-button bars in PREFERENCE_SELECT.
     */
    LinearLayout bottomContainer;

    /**
     * ButterKnife holders bound to the inflated layouts below; their fields are used directly by
     * the step logic.
     */
    private PreferenceTopView topView;
    private PreferenceBottomView bottomView;
    private PreferenceBottomWith2ButtonView bottomTwoButtonView;
    private PreferenceCenterTypeView typeView;
    private PreferenceCenterCityInput cityInputView;
    private PreferenceCenterStaySetting staySettingView;
    private PreferenceReimbursementLimit reimbursementView;
    /**
     * Assigned at the end of setupViews and called by the search box watcher with each new query.
     */
    private OnSeachInputListener searchInputListener;
    /**
     * Page views inflated once and moved in and out of the containers; a non-null getParent tells
     * the click-tracking methods which page is on screen.
     */
    private View bottomLayout;
    private View bottomTwoButtonLayout;
    private View typeLayout;
    private View cityView;
    private View staySettingView2;
    private View reimbursementLayout;

    /**
     * Number of star options built by addStarFilter; when a submit selects this many stars,
     * starCode becomes "-1" instead of a list.
     */
    private int starCodeCount;

    /**
     * Any failed request, whether static options or the post, shows the retry panel.
     * setWeakNetVisible also forces step to SET_AND_FINISH, so the next confirm posts directly.
     */
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);
        setWeakNetVisible(true);
        // After a close-triggered post fails, the activity is closed anyway, as the user already
        // asked to leave.
        if (closing) {
            finish();
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> value) {
        super.onTaskPost(request, value);
        // Null results are ignored, leaving the page as it was.
        if (value == null) {
            return;
        }

        JSONObject response;
        try {
            // The body is parsed from the StringResponse content; the cast assumes the top-level
            // JSON is an object.
            response = (JSONObject) JSON.parse(((StringResponse) value).getContent());
        } catch (JSONException e) {
            // Malformed JSON is logged and dropped, and no handler runs.
            LogWriter.write("MyElongHomePreferenceAc", "", e);
            return;
        }

        // handleResponse from the base class decides whether the reply is usable; the request's
        // husky value, cast to MyElongAPI, then shows which of the two calls answered.
        if (handleResponse(response)) {
            switch ((MyElongAPI) request.getOption().getHusky()) {
                case postHotelFilterInfoPreference:
                    handlePostResponse(response);
                    break;
                case getStaticPreferenceInfo:
                    handleFilterInfoResponse(response);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the saved preference for the current trip type onto filterInfos. Business also refills
     * the city inputs and reimbursement rows. It must run after filterInfos holds the server
     * groups, or the brand marks find no options.
     */
    private void initDialogs() {
        if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
            applyRelaxPreference(relaxPreference);
        } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
            applyPreference(businessPreference);
        }
    }

    /**
     * Only a reply with IsError false closes the wizard with RESULT_OK; an error reply leaves the
     * user on the current page.
     */
    private void handlePostResponse(JSONObject response) {
        if (response != null) {
            HotelFilterPreferencePostResp postResponse = JSON.parseObject(response.toString(),
                    HotelFilterPreferencePostResp.class);

            if (postResponse != null && !postResponse.IsError) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Applies the static filter options. After success the list keeps only the local star group
     * and adds the server groups: with 4 entries, subList(1, 4) is cleared, leaving 1 before
     * addAll.
     */
    private void handleFilterInfoResponse(JSONObject response) {
        if (response != null) {
            HotelFilterInfoResp infoResp = JSON.parseObject(response.toString(), HotelFilterInfoResp.class);
            if (infoResp != null && !infoResp.IsError) {
                filterInfos.subList(1, filterInfos.size()).clear();
                filterInfos.addAll(infoResp.hotelFilterInfos);
                setWeakNetVisible(false);
            }
        } else {
            // A null body shows the retry panel; an IsError reply changes neither the list nor the
            // panel.
            setWeakNetVisible(true);
        }

        // Saved selections are re-marked after every reply, even a failed one, and then the
        // adapter gets the list, so the marks show on screen.
        initDialogs();
        staySettingAdapter.setFilterInfos(filterInfos);

    }

    @Override
    protected void initViews() {
        // State must come first: setupViews needs the adapters, collections and step made here and
        // the holders made by findAndInflateViews.
        initPreferenceState();
        findAndInflateViews();
        setupViews();
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.uc_transparent));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_home_preference;
    }

    /**
     * A missing "TraveTypeId" extra gives -1, which setup treats as no trip type chosen yet.
     */
    private void readTripTypeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            tripTypeId = intent.getIntExtra("TraveTypeId", -1);
        }
    }

    /**
     * Chooses the starting step and loads saved preferences for the trip type passed in. Offline
     * business starts on the preference page, skipping cities; relax always starts there. With
     * saved preferences, the final branch overrides the earlier step choices, and an unknown type
     * goes to TYPE_SELECT. It also builds the working collections and adds the star group first,
     * so it sits at index 0 of filterInfos.
     */
    private void initPreferenceState() {
        readTripTypeFromIntent();
        originCities = new ArrayList<>();
        preferences = HomePreferenceUtil.INSTANCE.getHotelFilterPreferenceList();
        if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
            step = HomePreferenceStep.PREFERENCE_SELECT;
            tripType = HomePreferenceTripType.RELAX_TYPE;
        } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
            if (NetUtils.isNetworkAvailable(this)) {
                step = HomePreferenceStep.CITY_SELECT;
            } else {
                step = HomePreferenceStep.PREFERENCE_SELECT;
            }
            tripType = HomePreferenceTripType.BUSINESS_TYPE;
        }
        if (preferences != null && preferences.size() > 0) {
            relaxPreference = findPreferenceByTripType(HomePreferenceTripType.RELAX_TYPE.getValue(),
                    preferences);
            businessPreference = findPreferenceByTripType(
                    HomePreferenceTripType.BUSINESS_TYPE.getValue(), preferences);
            if (businessPreference != null) {
                originCities.clear();
                if (businessPreference.city != null && businessPreference.city.size() > 0) {
                    for (CityAndPrice cityAndPrice : businessPreference.city) {
                        // Ids shorter than four characters get one leading zero, for example "101"
                        // becomes "0101". This edits the saved preference objects in place so
                        // later id comparisons use the same form.
                        if (cityAndPrice.cityId.length() < 4) {
                            cityAndPrice.cityId = "0" + cityAndPrice.cityId;
                        }
                    }
                    originCities.addAll(businessPreference.city);
                }
            }
            if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue() && relaxPreference != null) {
                //步骤
                starCode = relaxPreference.starcode;
                step = HomePreferenceStep.PREFERENCE_SELECT;
                tripType = HomePreferenceTripType.RELAX_TYPE;

            } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()
                    && businessPreference != null) {

                starCode = businessPreference.starcode;
                if (NetUtils.isNetworkAvailable(this)) {
                    step = HomePreferenceStep.CITY_SELECT;
                } else {
                    step = HomePreferenceStep.PREFERENCE_SELECT;
                }
                tripType = HomePreferenceTripType.BUSINESS_TYPE;
            }

            // Whatever was picked above, the step is recomputed here from tripTypeId alone, and
            // selectedFilters starts empty; fillPreferenceSelection refills it once options
            // arrive.
            if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
                step = HomePreferenceStep.PREFERENCE_SELECT;
                selectedFilters = new ArrayList<>();

            } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                if (NetUtils.isNetworkAvailable(this)) {
                    step = HomePreferenceStep.CITY_SELECT;
                } else {
                    step = HomePreferenceStep.PREFERENCE_SELECT;
                }
                selectedFilters = new ArrayList<>();
            } else {
                step = HomePreferenceStep.TYPE_SELECT;
                selectedFilters = new ArrayList<>();
            }
        } else {
            // Without saved preferences, a known trip type keeps the step chosen at the top, and
            // selectedFilters stays null until a submit creates it.
            if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()
                    || tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                ;
            } else {
                //没有偏好信息步骤
                step = HomePreferenceStep.TYPE_SELECT;

                selectedFilters = new ArrayList<>();
            }

        }
        // Working collections are created only after the saved-preference lookup, so nothing above
        // may touch them.
        selectedCities = new HashSet<>();
        selectedCityPrices = new ArrayList<>();
        allCities = HomePreferenceUtil.INSTANCE.changeHotelCity2SearchEntity(this);
        filterInfos = new ArrayList<>();
        reimbursementCities = new ArrayList<>();
        postRequest = new HotelFilterPreferencePostReq();
        // Star group codes: "12" for the economy option and "3", "4", "5" for the three star
        // tiers; SET_AND_FINISH joins the selected codes into starCode.
        addStarFilter("星级", new StarCode[]{new StarCode("经济", "12"),
                new StarCode("三星舒适", "3"), new StarCode("四星高档", "4"), new StarCode("五星豪华", "5")});

        searchCityAdapter = new SearchCityResultAdapter();
        staySettingAdapter = new StaySettingAdapter();

    }

    /**
     * Appends one parent group titled starTitle, with a child per StarCode holding its
     * starCodeType, all unselected. An empty or null array adds nothing and leaves starCodeCount
     * unchanged. SET_AND_FINISH finds this group by the title "星级", while fillPreferenceSelection
     * takes it by position 0.
     */
    private void addStarFilter(String starTitle, StarCode[] starCodes) {
        if (starCodes != null && starCodes.length > 0) {
            starCodeCount = starCodes.length;
            HotelFilterInfo filterInfo = new HotelFilterInfo();
            List<HotelFilterInfo> starFilters = new ArrayList<>();
            filterInfo.selectMode = false;
            filterInfo.selected = false;
            filterInfo.nameCn = starTitle;

            for (StarCode starCode : starCodes) {
                HotelFilterInfo subFilter = new HotelFilterInfo();
                subFilter.nameCn = starCode.starCodeDesc;
                subFilter.starCodeType = starCode.starCodeType;
                subFilter.selectMode = false;
                subFilter.selected = false;
                starFilters.add(subFilter);
            }

            filterInfo.subHotelFilterInfos = starFilters;

            filterInfos.add(filterInfo);

        }
    }

    /**
     * Starts the static options request before drawing anything; its reply arrives later in
     * onTaskPost, so the first page renders with only the star group. It then sets labels, wires
     * the retry button and city watchers, and renders the starting step.
     */
    private void setupViews() {
        requestStaticPreferenceInfo();
        if (topView.topTitle != null) {
            topView.topTitle.setText("选择出行类型");
        }

        if (bottomView.bottomTitle != null) {
            bottomView.bottomTitle.setText("下一步");
        }

        if (staySettingView != null) {
            if (staySettingView.weakNetDesc != null) {
                staySettingView.weakNetDesc.setText("未获取到内容,请重试");
            }

            if (staySettingView.retryNet != null) {
                staySettingView.retryNet.setText("立即刷新");
            }

            if (staySettingView.weakNetContainer != null) {
                staySettingView.weakNetContainer.setVisibility(View.GONE);
            }

            if (staySettingView.retryNet != null) {
                // This listener replaces the one the ButterKnife binding set on the same button,
                // since a view holds a single click listener.
                staySettingView.retryNet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // isNotRepeatedClick throttles rapid taps so one tap sends one request.
                        // Setting retrying first changes how the bottom buttons and SET_AND_FINISH
                        // behave afterwards.
                        if (MyElongUtils.isNotRepeatedClick()) {
                            retrying = true;
                            requestStaticPreferenceInfo();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        // Watchers are attached before saved cities are filled in by initDialogs, so that later
        // programmatic setText calls run them too.
        cityInputView.citySearchResult.setAdapter(searchCityAdapter);
        bindCityInputWatchers(cityInputView);


        staySettingView.staySettingList.setAdapter(staySettingAdapter);

        // force is true so TYPE_SELECT shows no toast on the first render. For example, business
        // online: CITY_SELECT draws the city page, and step becomes PREFERENCE_SELECT because no
        // city is selected yet.
        advanceStep(true);
        searchInputListener = new OnSeachInputListener() {

            @Override
            public void onSearchInputChanged(String text) {
                // Search box queries act only when the text is not a saved city name and an input
                // is active: the result panel opens, the filtered list is shown, and a query with
                // no match empties the active input.
                if (isCityNameAvailable(text) && activeCityInput != null) {
                    if (!TextUtils.isEmpty(text)) {

                        if (cityInputView.showCityContainer != null) {
                            cityInputView.showCityContainer.setVisibility(View.GONE);
                            if (cityInputView.citySelectedContainer != null) {
                                cityInputView.citySelectedContainer.setVisibility(View.VISIBLE);
                                List<SearchCity> filteredCities = filterCitiesByName(text, allCities);
                                searchCityAdapter.setCities(filteredCities);
                                if (filteredCities == null || filteredCities.size() == 0) {
                                    activeCityInput.setText("");
                                }
                                searchCityAdapter.setItemClickListener(new SearchCityResultAdapter.OnCityItemClickListener() {

                                    @Override
                                    public void onCityClick(SearchCity city) {
                                        // The picked SearchCity is stored as the input's tag;
                                        // later lookups such as collectCitiesFromInputs and
                                        // removal on clear rely on that tag.
                                        activeCityInput.setTag(city);

                                        selectedCities.add(city);
                                        activeCityInput.setText(city.getCityName());
                                        activeCityInput.setSelection(activeCityInput.getText().toString().length());
                                        activeCityInput.setLeftAndRightIconVisible(false);
                                        searchCityAdapter.clearCities();
                                        cityInputView.citySelectedContainer.setVisibility(View.GONE);

                                        cityInputView.showCityContainer.setVisibility(View.VISIBLE);
                                        focusAndHideKeyboard(activeCityInput);
                                    }
                                });
                            }

                        }
                    }
                }
                // An emptied query drops the active input's tagged city from selectedCities.
                if (TextUtils.isEmpty(text)) {
                    Object city = activeCityInput.getTag();
                    if (activeCityInput != null && city != null) {
                        selectedCities.remove(city);
                    }

                }
            }
        };

    }

    /**
     * Callback through which the search box's text reaches the city search logic.
     */
    interface OnSeachInputListener {
        void onSearchInputChanged(String query);
    }


    /**
     * Each page is inflated without a parent and attached later. Only the top bar and one-button
     * bottom bar are attached now; advanceStep swaps the rest in. ButterKnife binds against each
     * inflated view, so holders work even while their view is detached.
     */
    private void findAndInflateViews() {
        topContainer = (LinearLayout) this.findViewById(R.id.ll_preference_top);
        centerContainer = (LinearLayout) this.findViewById(R.id.ll_preference_center);
        bottomContainer = (LinearLayout) this.findViewById(R.id.ll_preference_bottom);

        View topLayout = LayoutInflater.from(this).inflate(R.layout.uc_include_home_preference_top, null,
                false);
        bottomLayout = LayoutInflater.from(this).inflate(R.layout.uc_include_home_preference_bottom,
                null, false);

        bottomTwoButtonLayout = LayoutInflater.from(this).inflate(
                R.layout.uc_include_home_preference_bottom_with_tow_button, null, false);

        typeLayout = LayoutInflater.from(this).inflate(R.layout.uc_include_preference_type_layout,
                null, false);

        cityView = LayoutInflater.from(this).inflate(R.layout.uc_include_preference_city_selected,
                null, false);

        staySettingView2 = LayoutInflater.from(this).inflate(R.layout.uc_include_preference_stay_setting,
                null, false);

        reimbursementLayout = LayoutInflater.from(this).inflate(
                R.layout.uc_include_preference_reimbursement_limit, null, false);


        topContainer.addView(topLayout);
        bottomContainer.addView(bottomLayout);


        topView = new PreferenceTopView(topLayout);
        bottomView = new PreferenceBottomView(bottomLayout);
        bottomTwoButtonView = new PreferenceBottomWith2ButtonView(bottomTwoButtonLayout);
        typeView = new PreferenceCenterTypeView(typeLayout);
        cityInputView = new PreferenceCenterCityInput(cityView);
        staySettingView = new PreferenceCenterStaySetting(staySettingView2);
        reimbursementView = new PreferenceReimbursementLimit(reimbursementLayout);
    }

    /**
     * Empty request options ask for the full static filter list; the reply goes to
     * handleFilterInfoResponse.
     */
    private void requestStaticPreferenceInfo() {
        executeRequest(new RequestOption(), MyElongAPI.getStaticPreferenceInfo,
                StringResponse.class, false);
    }

    /**
     * The center slot holds one page, so at most one of the center-page events below is recorded
     * per tap, named after the page on screen.
     */
    private void recordNextClick(int TraveTypeId) {
        if (TraveTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
            if (typeLayout != null && typeLayout.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "choosenext");
            }
            if (staySettingView2 != null && staySettingView2.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "xxnext");
            }
        } else if (TraveTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
            if (typeLayout != null && typeLayout.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "choosenext");
            }
            if (reimbursementLayout != null && reimbursementLayout.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "moneynext");
            }
            if (cityView != null && cityView.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "citynext");
            }
        }
    }

    /**
     * Business closes may record one event per attached page, but only one center page is attached
     * at a time.
     */
    private void recordCloseClick(int tripTypeId) {
        if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
            if (staySettingView2 != null && staySettingView2.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "xxclose");
            }
        } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
            if (staySettingView2 != null && staySettingView2.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "ccclose");
            }
            if (reimbursementLayout != null && reimbursementLayout.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "moneyclose");
            }
            if (cityView != null && cityView.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "cityclose");
            }

            if (typeLayout != null && typeLayout.getParent() != null) {
                MVTTools.recordClickEvent("homePage", "chooseclose");
            }
        }
    }

    /**
     * Only fires on the stay-setting page; confirmed separates the "done" button from the "later"
     * button.
     */
    private void recordCityNextClick(boolean confirmed) {
        if (staySettingView2 != null && staySettingView2.getParent() != null) {
            if (confirmed) {
                MVTTools.recordClickEvent("homePage", "ccnext");
            } else {
                MVTTools.recordClickEvent("homePage", "ccyhzs");
            }
        }
    }

    /**
     * Renders the page for the current step, then sets step to the one that follows. CITY_SELECT
     * goes to REIMBURSEMENT_SELECT only when cities are selected; both then go to
     * PREFERENCE_SELECT, and from there to SET_AND_FINISH, which posts. force only matters on the
     * type page.
     */
    private void advanceStep(boolean force) {
        switch (step) {
            case TYPE_SELECT:
                if (typeLayout != null) {
                    centerContainer.removeAllViews();
                    centerContainer.addView(typeLayout);
                }

                if (typeView != null) {
                    // Re-marks a trip type already known from the intent or an earlier tap;
                    // updateTypeSelection also resets tripType and step, which the block below
                    // then overrides.
                    if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
                        typeView.updateTypeSelection(false, true, HomePreferenceTripType.RELAX_TYPE,
                                HomePreferenceStep.PREFERENCE_SELECT);


                    } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                        typeView.updateTypeSelection(true, false,
                                HomePreferenceTripType.BUSINESS_TYPE, HomePreferenceStep.CITY_SELECT);


                    }
                }

                // Without a trip type, step stays TYPE_SELECT so the next tap redraws the same
                // page; a later tap without a type shows a toast.
                if (tripType != null) {
                    if (NetUtils.isNetworkAvailable(this)) {
                        step = tripType == HomePreferenceTripType.BUSINESS_TYPE ? HomePreferenceStep.CITY_SELECT
                                : HomePreferenceStep.PREFERENCE_SELECT;
                    } else {
                        step = HomePreferenceStep.PREFERENCE_SELECT;
                    }


                } else {
                    if (!force) {
                        ToastUtil.showText(this, "请选择出行类型");
                    }
                }
                break;

            case CITY_SELECT:

                if (topView.topTitle != null) {

                    topView.topTitle.setText("你最常去的城市");

                    topView.topTitle.invalidate();
                }

                if (cityView != null) {
                    centerContainer.removeAllViews();
                    centerContainer.addView(cityView);

                }

                // Decided from the current selection; nextClick repeats this check because the
                // user edits cities after this page is drawn.
                if (selectedCities != null && selectedCities.size() > 0) {
                    step = HomePreferenceStep.REIMBURSEMENT_SELECT;
                } else {

                    step = HomePreferenceStep.PREFERENCE_SELECT;
                }

                break;
            case REIMBURSEMENT_SELECT:

                if (topView.topTitle != null) {

                    topView.topTitle.setText("城市报销额度");

                    topView.topTitle.invalidate();
                }

                // One row per selected city, built from HomePreferenceUtil's price list for that
                // city id. Iteration follows the HashSet order, which collectSelectedCityPrices
                // repeats below, so row index i matches selectedCityPrices entry i.
                reimbursementCities.clear();
                for (SearchCity searchedCity : selectedCities) {
                    if (searchedCity == null) {
                        continue;
                    }
                    ArrayList<PriceRangeData> priceRanges = HomePreferenceUtil.INSTANCE
                            .getPriceList(this, searchedCity.getCityId());
                    CityAndPrice cityAndPrice = HomePreferenceUtil.INSTANCE.convertRangeData(priceRanges,
                            searchedCity);
                    String cityId = searchedCity.getCityId();
                    // originalCityId takes the four-character form, for example "101" becomes
                    // "0101", so findOriginPriceByCityId and the drag listener can match it.
                    if (cityId.length() < 4) {
                        cityId = "0" + cityId;
                    }
                    cityAndPrice.originalCityId = cityId;

                    reimbursementCities.add(cityAndPrice);
                }

                if (reimbursementLayout != null) {
                    centerContainer.removeAllViews();
                    centerContainer.addView(reimbursementLayout);
                    buildReimbursementItems(reimbursementCities, reimbursementView);

                }

                // Runs after the rows are built but before any drag, so the listeners' index-based
                // writes find filled entries.
                collectSelectedCityPrices();

                postRequest.city = selectedCityPrices;
                step = HomePreferenceStep.PREFERENCE_SELECT;

                break;
            case PREFERENCE_SELECT:
                if (staySettingView2 != null) {
                    centerContainer.removeAllViews();
                    centerContainer.addView(staySettingView2);
                }
                bottomContainer.removeAllViews();
                // Business trips get "以后设置" (later) and "选好了" (done); relax gets a single done
                // button.
                if (tripType == HomePreferenceTripType.BUSINESS_TYPE) {
                    bottomContainer.addView(bottomTwoButtonLayout);

                    if (bottomTwoButtonView.leftTitle != null) {
                        bottomTwoButtonView.leftTitle.setText("以后设置");
                    }
                    if (bottomTwoButtonView.rightTitle != null) {
                        bottomTwoButtonView.rightTitle.setText("选好了");
                    }
                    if (topView.topTitle != null) {
                        topView.topTitle.setText("您的出差住宿偏好");

                    }
                    if (topView.topSubTitle != null) {
                        topView.topSubTitle.setVisibility(View.VISIBLE);
                        topView.topSubTitle.setText("小艺为您推荐更合适的酒店~");

                    }

                } else {

                    bottomContainer.addView(bottomLayout);
                    if (bottomView.bottomTitle != null) {
                        bottomView.bottomTitle.setText("选好了");
                    }
                    if (topView.topTitle != null) {
                        topView.topTitle.setText("您的休闲住宿偏好");

                    }
                    if (topView.topSubTitle != null) {
                        topView.topSubTitle.setVisibility(View.VISIBLE);
                        topView.topSubTitle.setText("小艺为您推荐更合适的酒店~");

                    }

                }
                step = HomePreferenceStep.SET_AND_FINISH;

                break;

            case SET_AND_FINISH:

                // On confirm, the star list and brand options are rebuilt from what the user
                // ticked in the adapter; without confirm, the values already held are posted
                // unchanged.
                if (submitting) {

                    if (selectedFilters != null) {
                        selectedFilters.clear();
                    } else {
                        selectedFilters = new ArrayList<>();
                    }
                    starCode = "";
                    StringBuilder starBuilder = new StringBuilder();
                    List<HotelFilterInfo> filterInfos = staySettingAdapter.getFilterInfos();
                    if (filterInfos != null && filterInfos.size() > 0) {

                        for (HotelFilterInfo filterInfo : filterInfos) {
                            if (filterInfo != null) {
                                if ("星级".equals(filterInfo.nameCn)) {

                                    List<HotelFilterInfo> starFilters = filterInfo.subHotelFilterInfos;
                                    if (starFilters != null && starFilters.size() > 0) {
                                        // A comma follows every selected item except the final
                                        // list position. For selected indices 0 and 2 of four, the
                                        // builder holds "12,4," and the trim gives "12,4". If only
                                        // index 3 is selected, no trim is needed.
                                        for (int i = 0; i < starFilters.size(); i++) {
                                            HotelFilterInfo starFilter = starFilters.get(i);
                                            if (starFilter != null && starFilter.selected) {
                                                if (i != starFilters.size() - 1) {
                                                    starBuilder.append(starFilter.starCodeType).append(
                                                            ",");
                                                } else {
                                                    starBuilder.append(starFilter.starCodeType);

                                                }

                                            }
                                        }
                                        if (starBuilder.toString().endsWith(",")) {
                                            starCode = starBuilder.toString().substring(0,
                                                    starBuilder.toString().length() - 1);
                                        } else {
                                            starCode = starBuilder.toString();
                                        }
                                        // all star levels selected means no restriction
                                        if (starCode.split(",").length == starCodeCount) {
                                            starCode = "-1";
                                        }

                                    }
                                } else if (1011 == filterInfo.typeId
                                        || 1100 == filterInfo.typeId) {
                                    List<HotelFilterInfo> brandFilters = filterInfo.subHotelFilterInfos;
                                    if (brandFilters != null && brandFilters.size() > 0) {
                                        for (HotelFilterInfo brandFilter : brandFilters) {
                                            if (brandFilter != null) {
                                                if (brandFilter.selected) {
                                                    if (selectedFilters != null) {
                                                        selectedFilters.add(brandFilter);
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }

                }

                // After a retry, the saved business cities are posted in place of whatever city
                // list the flow collected.
                if (retrying) {
                    if (businessPreference != null) {
                        postRequest.city = businessPreference.city;
                    }
                }
                postRequest.hotelFilterInfo = selectedFilters;
                postRequest.starcode = starCode;

                postRequest.traveTypeId = tripTypeId;
                // The reply comes back through onTaskPost to handlePostResponse, which closes the
                // screen on success.
                postHotelFilterPreference();

                break;
            default:
                // Any other step value falls through to SET_AND_FINISH, so the next advance posts.
                step = HomePreferenceStep.SET_AND_FINISH;
                break;

        }
    }

    /**
     * Business order: fill city inputs (which also rebuilds selectedCities from their tags),
     * append saved cities as reimbursement rows, then mark saved star and brand options.
     */
    private void applyPreference(HotelFilterPreference preference) {
        fillCityInputsFromPreference(preference);
        addPreferenceCities(preference);
        fillPreferenceSelection(preference);
    }

    /**
     * Returns the first preference whose traveTypeId matches, or null when there is none or the
     * list is null or empty.
     */
    private HotelFilterPreference findPreferenceByTripType(int travelTypeId,
            List<HotelFilterPreference> preferences) {
        if (preferences != null && preferences.size() > 0) {
            for (HotelFilterPreference preference : preferences) {
                if (preference != null && travelTypeId == preference.traveTypeId) {
                    return preference;
                }
            }
        }
        return null;
    }

    private void addPreferenceCities(HotelFilterPreference preference) {
        if (preference != null && preference.city != null && preference.city.size() > 0) {
            reimbursementCities.addAll(preference.city);
        }
    }

    /**
     * Returns false only when the name exactly equals a saved city's name; empty text or no saved
     * cities returns true. Writing a saved name into an input in setCityInputs therefore does not
     * open the search panel.
     */
    private boolean isCityNameAvailable(String cityName) {
        if (!TextUtils.isEmpty(cityName) && originCities != null && originCities.size() > 0) {

            for (CityAndPrice cp : originCities) {
                if (cp != null && cityName.equals(cp.cityName)) {
                    return false;
                }
            }
        }

        return true;
    }

    private void applyRelaxPreference(HotelFilterPreference preference) {
        fillPreferenceSelection(preference);
    }

    /**
     * One, two or three saved cities fill that many inputs in order; zero cities, or more than
     * three, leaves the inputs untouched.
     */
    private void fillCityInputsFromPreference(HotelFilterPreference preference) {
        if (preference != null && preference.city != null && preference.city.size() > 0) {

            int cityCount = preference.city.size();
            if (cityCount == 1) {
                setCityInputs(new CityAndPrice[]{preference.city.get(0)},
                        new WithdrawClearEditText[]{cityInputView.cityInput1}

                );
            } else if (cityCount == 2) {
                setCityInputs(new CityAndPrice[]{preference.city.get(0), preference.city.get(1)},
                        cityInputView.cityInput1, cityInputView.cityInput2

                );
            } else if (cityCount == 3) {
                setCityInputs(
                        new CityAndPrice[]{preference.city.get(0), preference.city.get(1),
                                preference.city.get(2)}, cityInputView.cityInput1, cityInputView.cityInput2,
                        cityInputView.cityInput3

                );
            }

        }
    }

    /**
     * Each input receives its city's name and a SearchCity tag with a four-character id and the
     * saved min and max. collectCitiesFromInputs then rebuilds selectedCities from just these
     * inputs, and it runs even when the array lengths differ and no input was filled.
     */
    private void setCityInputs(CityAndPrice[] cityAndPrices, WithdrawClearEditText... inputs) {
        if (cityAndPrices != null && inputs != null && cityAndPrices.length == inputs.length) {
            for (int i = 0; i < cityAndPrices.length; i++) {
                CityAndPrice city = cityAndPrices[i];
                WithdrawClearEditText input = inputs[i];
                if (input != null) {
                    input.setText(city.cityName);
                    SearchCity searchedCity = new SearchCity();
                    // "" + cityId turns the value into text before measuring it, so "101" becomes
                    // "0101" while "0101" is kept.
                    searchedCity.setCityId(("" + city.cityId).length() >= 4 ? city.cityId + "" : "0"
                            + city.cityId);
                    searchedCity.setCityName(city.cityName);
                    searchedCity.max = city.max;
                    searchedCity.min = city.min;

                    input.setTag(searchedCity);
                }
            }

        }
        collectCitiesFromInputs(selectedCities, inputs);
    }

    /**
     * First clears every option's selected flag, then marks the saved ones. Stars: "-1" marks
     * every star option; otherwise each comma-separated code marks the option with that
     * starCodeType, so "3,5" marks two. Brands: a saved brand marks options with the same Chinese
     * name in any 1011 or 1100 group. A null saved starcode throws at split, and the catch then
     * skips both star and brand marking.
     */
    private void fillPreferenceSelection(HotelFilterPreference preference) {
        for (HotelFilterInfo group : filterInfos) {
            if (group != null && group.subHotelFilterInfos != null) {
                for (HotelFilterInfo option : group.subHotelFilterInfos) {
                    if (option != null) {
                        option.selected = false;
                    }
                }
            }
        }
        if (preference != null) {
            // selectedFilters now refers to the saved preference's own list, so a later clear in
            // SET_AND_FINISH empties that list too.
            selectedFilters = preference.hotelFilterInfo;
            String starCode = preference.starcode;
            try {
                String[] codes = starCode.split(",");

                // Star options are taken by position, relying on addStarFilter having put the star
                // group first.
                HotelFilterInfo starFilter = filterInfos.get(0);

                if (starFilter != null && starFilter.subHotelFilterInfos != null) {
                    List<HotelFilterInfo> starFilters = starFilter.subHotelFilterInfos;
                    for (String c : codes) {
                        for (HotelFilterInfo info : starFilters) {
                            // "-1" has no star code of its own, so each star option is marked on
                            // the single pass over codes.
                            if ("-1".equals(starCode)) {
                                if (info != null) {
                                    info.selected = true;
                                }

                            } else if (info != null && info.starCodeType.equals(c)) {
                                info.selected = true;
                                break;
                            }
                        }

                    }
                }

                if (filterInfos != null && filterInfos.size() > 0) {
                    for (int i = 1; i < filterInfos.size(); i++) {
                        HotelFilterInfo filterInfo = filterInfos.get(i);
                        if (filterInfo != null) {
                            if (1011 == filterInfo.typeId
                                    || 1100 == filterInfo.typeId) {
                                List<HotelFilterInfo> selectedFilters = preference.hotelFilterInfo;
                                if (selectedFilters != null && selectedFilters.size() > 0) {

                                    for (HotelFilterInfo selectedFilter : selectedFilters) {
                                        if (selectedFilter != null) {
                                            if (1011 == selectedFilter.typeId
                                                    || 1100 == selectedFilter.typeId) {
                                                List<HotelFilterInfo> brandFilters = filterInfo.subHotelFilterInfos;
                                                if (brandFilters != null && brandFilters.size() > 0) {
                                                    for (HotelFilterInfo brandInfo : brandFilters) {
                                                        if (brandInfo != null) {
                                                            if (brandInfo.nameCn.equals(selectedFilter.nameCn)) {
                                                                brandInfo.selected = true;

                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("MyElongHomePreferenceAc", "fillRreferenceData: "
                        + e.toString());
            }

        }
    }

    /**
     * Replaces the reimbursement page rows with one row per city; an empty or null list keeps the
     * old rows. Each row's seek bar starts at the city's min, with its right value at the saved
     * max for saved cities (0 for others, or when max is -1). A drag writes the new range back
     * into both selectedCityPrices and the matching SearchCity.
     */
    private void buildReimbursementItems(
            List<CityAndPrice> reimbursementCities,
            PreferenceReimbursementLimit reimbursementViewP) {
        if (reimbursementCities != null && reimbursementCities.size() > 0) {
            reimbursementViewP.reimbursementCityContainer.removeAllViews();
            for (int i = 0; i < reimbursementCities.size(); i++) {
                final CityAndPrice cityAndPrice = reimbursementCities.get(i);
                if (cityAndPrice == null) {
                    continue;
                }

                View priceView = LayoutInflater.from(this).inflate(
                        R.layout.uc_item_home_preference_reimbursement, null, false);
                TextView cityName = (TextView) priceView.findViewById(R.id.tv_city_name);
                final TextView priceLimit = (TextView) priceView.findViewById(R.id.tv_city_limit);

                MyElongScaleSeekBar scaleSeekBar = (MyElongScaleSeekBar) priceView
                        .findViewById(R.id.scale_seekbar);
                cityName.setText(cityAndPrice.cityName);

                int n = 0;
                if (isCityInOriginList(cityAndPrice)) {
                    if (cityAndPrice.max != -1) {
                        n = cityAndPrice.max;
                    }
                } else {
                    n = 0;
                }
                scaleSeekBar.setLeftValueAndRight(cityAndPrice.min, n);

                final int index = i;
                // The city's original price ceiling, looked up by the padded originalCityId,
                // bounds the bar; a drag past it means "no upper limit".
                final CityAndPrice originPrice = HomePreferenceUtil.INSTANCE
                        .findOriginPriceByCityId(this, cityAndPrice.originalCityId);
                scaleSeekBar.setMaxValue(originPrice.max,
                        new MyElongScaleSeekBar.OnSeekBarDragListener() {

                            @Override
                            public void onSeekBarDrag(int min, int max) {
                                // Example with a ceiling of 1000: dragging to 200..1050 shows "¥
                                // 200 - 不限" (unlimited) and stores max -1. Dragging to 1000..1050
                                // shows "¥1000以上" (1000 and above), also with max -1.
                                String str = "¥ " + min + " - " + "¥ " + max;
                                // -1 marks an unlimited upper bound
                                int selectedMax = max;
                                if (max > originPrice.max) {
                                    str = "¥ " + min + " - " + "不限 ";
                                    selectedMax = -1;
                                }
                                if (min == originPrice.max && max > originPrice.max) {
                                    str = "¥" + min + "以上";
                                    selectedMax = -1;
                                }
                                priceLimit.setText(str);

                                selectedCityPrices.get(index).min = min;
                                selectedCityPrices.get(index).max = selectedMax;

                                // The same range is copied onto the SearchCity whose id matches
                                // the row's cityId or originalCityId, so collectSelectedCityPrices
                                // reproduces it on later rebuilds.
                                for (SearchCity city : selectedCities) {
                                    CityAndPrice city1 = selectedCityPrices.get(index);
                                    if (city1 != null && city != null) {
                                        if (city.getCityId().equals("" + city1.cityId)
                                                || city.getCityId().equals(city1.originalCityId)) {
                                            city.min = min;
                                            city.max = selectedMax;
                                            break;
                                        }
                                    }
                                }

                            }
                        }, 50);
                reimbursementViewP.reimbursementCityContainer.addView(priceView);
            }
        }
    }

    /**
     * Builds one CityAndPrice per selected city, using the city id as both cityId and
     * originalCityId and carrying the min and max written by the seek bars. An empty selection
     * posts null rather than an empty list. Errors are logged, and the prices keep whatever was
     * built so far.
     */
    private void collectSelectedCityPrices() {
        try {
            if (cityInputView != null && selectedCities != null) {
                selectedCityPrices.clear();
                for (SearchCity selectedCity : selectedCities) {
                    if (selectedCity != null) {
                        CityAndPrice cityPrice = new CityAndPrice();
                        cityPrice.cityId = selectedCity.getCityId();
                        cityPrice.originalCityId = selectedCity.getCityId();
                        cityPrice.min = selectedCity.min;
                        cityPrice.max = selectedCity.max;
                        cityPrice.cityName = selectedCity.getCityName();

                        selectedCityPrices.add(cityPrice);
                    }
                }

                postRequest.city = selectedCityPrices.size() > 0 ? selectedCityPrices : null;
            }
        } catch (Exception e) {
            Log.e("MyElongHomePreferenceAc", "nextConfrimAction: " + e.toString());

        }
    }

    /**
     * Sends postRequest as it currently stands; callers fill its city, starcode, filter and travel
     * type fields first.
     */
    private void postHotelFilterPreference() {
        executeRequest(postRequest, MyElongAPI.postHotelFilterInfoPreference,
                StringResponse.class, true);

    }

    /**
     * Showing the retry panel also forces step to SET_AND_FINISH, so the next confirm posts
     * instead of moving through pages. The panel and the stay list are always toggled in opposite
     * directions.
     */
    private void setWeakNetVisible(boolean visible) {
        if (visible) {
            step = HomePreferenceStep.SET_AND_FINISH;
        }

        if (staySettingView != null && staySettingView.weakNetContainer != null) {
            staySettingView.weakNetContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
        if (staySettingView != null && staySettingView.staySettingList != null) {
            staySettingView.staySettingList.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    class PreferenceTopView {
        /**
         * Top bar holder whose close button decides between leaving at once and posting before
         * leaving.
         */
        @BindView(R.id.iv_close)
        ImageView closeActivity;
        @BindView(R.id.tv_top_title)
        TextView topTitle;
        @BindView(R.id.tv_top_subtitle)
        TextView topSubTitle;

        PreferenceTopView(View topView) {
            ButterKnife.bind(this, topView);
        }

        /**
         * Relax closes without posting. Business sets closing, then leaves unposted from the city,
         * reimbursement or preference step; from SET_AND_FINISH (preference page on screen) it
         * posts the current cities, stars and brands, and from TYPE_SELECT it posts postRequest as
         * it stands. Other tripTypeId values finish without posting.
         */
        @OnClick(R.id.iv_close)
        void closeActivity() {
            if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
                postRequest.traveTypeId = HomePreferenceTripType.RELAX_TYPE.getValue();
                recordCloseClick(tripTypeId);
                finish();

            } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                recordCloseClick(tripTypeId);
                closing = true;
                if (step == HomePreferenceStep.CITY_SELECT) {
                    finish();
                    return;
                } else if (step == HomePreferenceStep.REIMBURSEMENT_SELECT) {
                    finish();
                    return;
                } else if (step == HomePreferenceStep.PREFERENCE_SELECT) {
                    finish();
                    return;
                } else if (step == HomePreferenceStep.SET_AND_FINISH) {
                    // Cities are collected fresh so a close from the preference page keeps the
                    // user's choices. The post's reply then finishes the screen, either through
                    // handlePostResponse or through onTaskError.
                    collectSelectedCityPrices();
                    postRequest.starcode = starCode;
                    postRequest.city = selectedCityPrices;
                    postRequest.hotelFilterInfo = selectedFilters;
                }

                postRequest.traveTypeId = HomePreferenceTripType.BUSINESS_TYPE.getValue();
                postHotelFilterPreference();

            } else {
                closing = true;
                if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {
                    postRequest.traveTypeId = HomePreferenceTripType.RELAX_TYPE.getValue();
                    recordCloseClick(tripTypeId);
                    finish();

                } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                    recordCloseClick(tripTypeId);
                    postRequest.traveTypeId = HomePreferenceTripType.BUSINESS_TYPE.getValue();
                    if (step == HomePreferenceStep.TYPE_SELECT) {
                        finish();
                    } else if (step == HomePreferenceStep.CITY_SELECT) {
                        finish();
                    } else if (step == HomePreferenceStep.REIMBURSEMENT_SELECT) {
                        collectSelectedCityPrices();
                    } else if (step == HomePreferenceStep.PREFERENCE_SELECT) {
                        collectSelectedCityPrices();
                        postRequest.city = selectedCityPrices;
                    }

                } else {
                    finish();
                    return;
                }
                postHotelFilterPreference();

            }
        }
    }


    /*下一步*/

    class PreferenceBottomView {
        /**
         * Single "next"/"done" button used on every page except the business preference page.
         */
        @BindView(R.id.tv_home_prefrence_bottom_title)
        TextView bottomTitle;

        PreferenceBottomView(View bottomView) {
            ButterKnife.bind(this, bottomView);
        }

        /**
         * On the business city page, step is re-decided from the current selection, since typing
         * may have changed it after the page was drawn. At SET_AND_FINISH while offline, the
         * screen closes without posting; otherwise submitting is set and the wizard advances.
         */
        @OnClick(R.id.tv_home_prefrence_bottom_title)
        void nextClick() {
            recordNextClick(tripTypeId);
            if (cityView != null && cityView.getParent() != null
                    && tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                if (selectedCities != null && selectedCities.size() > 0) {
                    step = HomePreferenceStep.REIMBURSEMENT_SELECT;
                } else {

                    step = HomePreferenceStep.PREFERENCE_SELECT;
                }
            }
            if (step == HomePreferenceStep.SET_AND_FINISH) {
                if (NetUtils.isNetworkAvailable(MyElongHomePreferenceActivity.this)) {
                    submitting = true;
                    advanceStep(false);
                } else {
                    finish();
                }
            } else {
                submitting = true;
                advanceStep(false);
            }


        }
    }

    class PreferenceBottomWith2ButtonView {
        /**
         * Two-button bar used only on the business preference page: the left button is "later",
         * the right one is "done".
         */
        @BindView(R.id.tv_home_prefrence_bottom_left_title)
        TextView leftTitle;
        @BindView(R.id.tv_home_prefrence_bottom_right_title)
        TextView rightTitle;

        public PreferenceBottomWith2ButtonView(View bottomView) {
            ButterKnife.bind(this, bottomView);
        }

        /**
         * "Later": offline closes without posting; online clears submitting, so SET_AND_FINISH
         * posts the stored starCode and filters, not the ticked options.
         */
        @OnClick(R.id.tv_home_prefrence_bottom_left_title)
        void leftClick() {
            recordCityNextClick(false);

            if (!NetUtils.isNetworkAvailable(MyElongHomePreferenceActivity.this)) {
                finish();
            } else {
                submitting = false;
                if (retrying) {
                    step = HomePreferenceStep.SET_AND_FINISH;
                }
                advanceStep(false);
            }
        }

        /**
         * "Done": same as nextClick at SET_AND_FINISH, with offline closing unposted. A retry
         * forces SET_AND_FINISH, so the post happens at once.
         */
        @OnClick(R.id.tv_home_prefrence_bottom_right_title)
        void rightClick() {
            recordCityNextClick(true);
            if (step == HomePreferenceStep.SET_AND_FINISH) {
                if (NetUtils.isNetworkAvailable(MyElongHomePreferenceActivity.this)) {
                    submitting = true;
                    if (retrying) {
                        step = HomePreferenceStep.SET_AND_FINISH;
                    }
                    advanceStep(false);
                } else {
                    finish();
                }
            } else {
                submitting = true;
                if (retrying) {
                    step = HomePreferenceStep.SET_AND_FINISH;
                }
                advanceStep(false);
            }

        }

    }


    //类型选择

    class PreferenceCenterTypeView {
        /**
         * Trip type tiles; the selected one is shown through the view's selected state.
         */
        @BindView(R.id.tv_item_relax_trip)
        TextView relax;
        @BindView(R.id.tv_item_business_trip)
        TextView business;

        PreferenceCenterTypeView(View typeView) {
            ButterKnife.bind(this, typeView);
        }

        /**
         * Selects business. With saved preferences, it sets cityPreferenceLoaded so city typing no
         * longer changes the step, reloads both saved preferences, restores star code, saved
         * cities and filter marks, and aims at the city page (or the preference page offline).
         * Without saved preferences, step returns to TYPE_SELECT, so the next advance redraws this
         * page and then arms the step from tripType.
         */
        @OnClick(R.id.tv_item_business_trip)
        void businessClick() {

            showBusinessSelection();

            tripTypeId = HomePreferenceTripType.BUSINESS_TYPE.getValue();
            if (preferences != null && preferences.size() > 0) {
                cityPreferenceLoaded = true;
                relaxPreference = findPreferenceByTripType(HomePreferenceTripType.RELAX_TYPE.getValue(),
                        preferences);
                businessPreference = findPreferenceByTripType(
                        HomePreferenceTripType.BUSINESS_TYPE.getValue(), preferences);
                if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {

                    step = HomePreferenceStep.PREFERENCE_SELECT;

                    selectedFilters = new ArrayList<>();
                } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                    step = HomePreferenceStep.CITY_SELECT;
                    selectedFilters = new ArrayList<>();
                } else {
                    step = HomePreferenceStep.TYPE_SELECT;
                    selectedFilters = new ArrayList<>();
                }

                if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue() && relaxPreference != null) {

                    starCode = relaxPreference.starcode;
                    step = HomePreferenceStep.PREFERENCE_SELECT;
                    tripType = HomePreferenceTripType.RELAX_TYPE;

                } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()
                        && businessPreference != null) {
                    starCode = businessPreference.starcode;
                    if (NetUtils.isNetworkAvailable(MyElongHomePreferenceActivity.this)) {
                        step = HomePreferenceStep.CITY_SELECT;
                    } else {

                        step = HomePreferenceStep.PREFERENCE_SELECT;
                    }
                    tripType = HomePreferenceTripType.BUSINESS_TYPE;
                    if (businessPreference.city != null && businessPreference.city.size() > 0) {
                        // Saved cities are appended to originCities here without the
                        // four-character padding done at startup.
                        originCities.addAll(businessPreference.city);
                    }
                }

                initDialogs();
                staySettingAdapter.setFilterInfos(filterInfos);

            } else {
                step = HomePreferenceStep.TYPE_SELECT;
                selectedFilters = new ArrayList<>();
            }
        }

        /**
         * Selects relax: with saved preferences it restores star code and filter marks and aims at
         * the preference page; otherwise step returns to TYPE_SELECT as for business.
         */
        @OnClick(R.id.tv_item_relax_trip)
        void relaxClick() {
            tripTypeId = HomePreferenceTripType.RELAX_TYPE.getValue();
            updateTypeSelection(false, true, HomePreferenceTripType.RELAX_TYPE,
                    HomePreferenceStep.PREFERENCE_SELECT);

            if (preferences != null && preferences.size() > 0) {

                relaxPreference = findPreferenceByTripType(HomePreferenceTripType.RELAX_TYPE.getValue(),
                        preferences);
                businessPreference = findPreferenceByTripType(
                        HomePreferenceTripType.BUSINESS_TYPE.getValue(), preferences);
                if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue()) {

                    step = HomePreferenceStep.PREFERENCE_SELECT;
                    selectedFilters = new ArrayList<>();
                } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()) {
                    step = HomePreferenceStep.CITY_SELECT;
                    selectedFilters = new ArrayList<>();
                } else {
                    step = HomePreferenceStep.TYPE_SELECT;
                    selectedFilters = new ArrayList<>();
                }

                if (tripTypeId == HomePreferenceTripType.RELAX_TYPE.getValue() && relaxPreference != null) {

                    starCode = relaxPreference.starcode;
                    step = HomePreferenceStep.PREFERENCE_SELECT;
                    tripType = HomePreferenceTripType.RELAX_TYPE;

                } else if (tripTypeId == HomePreferenceTripType.BUSINESS_TYPE.getValue()
                        && businessPreference != null) {

                    starCode = businessPreference.starcode;
                    step = HomePreferenceStep.CITY_SELECT;
                    tripType = HomePreferenceTripType.BUSINESS_TYPE;
                    if (businessPreference.city != null && businessPreference.city.size() > 0) {
                        originCities.addAll(businessPreference.city);
                    }
                }

                initDialogs();

                staySettingAdapter.setFilterInfos(filterInfos);
            } else {
                step = HomePreferenceStep.TYPE_SELECT;
                selectedFilters = new ArrayList<>();
            }

        }

        public void showBusinessSelection() {
            updateTypeSelection(true, false, HomePreferenceTripType.BUSINESS_TYPE,
                    HomePreferenceStep.CITY_SELECT);

        }

        /**
         * Does nothing unless both tiles are bound; otherwise it sets both selected states,
         * tripType and step together.
         */
        public void updateTypeSelection(boolean businessSelected, boolean relaxSelected,
                HomePreferenceTripType type, HomePreferenceStep newStep) {
            if (business != null && relax != null) {
                business.setSelected(businessSelected);
                relax.setSelected(relaxSelected);
                tripType = type;

                step = newStep;

            }

        }


    }


    //城市输入
    class PreferenceCenterCityInput {
        /**
         * City page holder: a search box, three city slots, the search result list and the two
         * panels that trade visibility while searching.
         */
        @BindView(R.id.et_city_search)
        WithdrawClearEditText citySearchInput;
        @BindView(R.id.et_city_1)
        WithdrawClearEditText cityInput1;
        @BindView(R.id.et_city_2)
        WithdrawClearEditText cityInput2;
        @BindView(R.id.et_city_3)
        WithdrawClearEditText cityInput3;
        @BindView(R.id.lv_city_search_result)
        ListView citySearchResult;
        @BindView(R.id.ll_city_search_result)
        LinearLayout citySelectedContainer;
        @BindView(R.id.ll_show_city)
        LinearLayout showCityContainer;

        PreferenceCenterCityInput(View cityInputView) {
            ButterKnife.bind(this, cityInputView);
        }
    }


    //住宿设置

    class PreferenceCenterStaySetting {
        /**
         * Stay-setting page holder: the filter list and a retry panel, toggled against each other
         * by setWeakNetVisible.
         */
        @BindView(R.id.weak_net_container)
        FrameLayout weakNetContainer;
        @BindView(R.id.tv_weak_net_desc)
        TextView weakNetDesc;
        @BindView(R.id.btn_retry)
        RoundTextView retryNet;
        @BindView(R.id.lv_stay_setting)
        ListView staySettingList;

        @OnClick(R.id.btn_retry)
        void retryPreference() {

        }

        PreferenceCenterStaySetting(View staySettingView) {
            ButterKnife.bind(this, staySettingView);
        }
    }

    //报销额度
    class PreferenceReimbursementLimit {
        /**
         * Container that buildReimbursementItems refills with one row per city.
         */
        @BindView(R.id.ll_city_contianer)
        LinearLayout reimbursementCityContainer;

        PreferenceReimbursementLimit(View reimbursementLimitView) {
            ButterKnife.bind(this, reimbursementLimitView);
        }


    }

    class PreferenceCenterWeakNet {
        @BindView(R.id.tv_weak_net_desc)
        TextView weakNetDesc;
        @BindView(R.id.btn_retry)
        RoundTextView retryNet;

        @OnClick(R.id.btn_retry)
        void retryPreference() {
            activity.requestStaticPreferenceInfo();
        }

        MyElongHomePreferenceActivity activity;
    }

    // 城市输入监听
    class CityInputTextWatcher implements TextWatcher {
        /**
         * Input this watcher serves; each of the three city slots gets its own watcher.
         */
        private WithdrawClearEditText textInput;

        CityInputTextWatcher(WithdrawClearEditText textInput) {
            this.textInput = textInput;
        }

        /**
         * Until cityPreferenceLoaded is set, every text change picks the next step: all three
         * slots empty gives PREFERENCE_SELECT, any slot with text gives REIMBURSEMENT_SELECT.
         * Typing one letter into slot 2 is enough to route through the reimbursement page.
         */
        @Override
        public void afterTextChanged(Editable arg0) {
            if (cityInputView != null) {
                boolean c1 = isEmptyInput(cityInputView.cityInput1);
                boolean c2 = isEmptyInput(cityInputView.cityInput2);
                boolean c3 = isEmptyInput(cityInputView.cityInput3);
                if (!cityPreferenceLoaded) {
                    if (c1 && c2 && c3) {
                        step = HomePreferenceStep.PREFERENCE_SELECT;

                    }
                    if (!c1 || !c2 || !c3) {
                        step = HomePreferenceStep.REIMBURSEMENT_SELECT;
                    }

                }


            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * For text that is not a saved city name, this input becomes active and a non-empty name
         * opens the result panel, mirrors the text into the search box (which runs its own
         * watcher) and shows matches. A name with no match empties the input, and that empty text
         * re-enters this method. Emptied text drops the input's tagged city and closes the
         * keyboard.
         */
        @Override
        public void onTextChanged(CharSequence cityName, int start, int before, int count) {
            if (isCityNameAvailable(cityName.toString())) {
                activeCityInput = textInput;
                if (!TextUtils.isEmpty(cityName.toString())) {

                    if (cityInputView.showCityContainer != null) {
                        cityInputView.showCityContainer.setVisibility(View.GONE);
                        if (cityInputView.citySelectedContainer != null) {
                            cityInputView.citySelectedContainer.setVisibility(View.VISIBLE);
                            cityInputView.citySearchInput.setText(cityName.toString());
                            List<SearchCity> filteredCities = filterCitiesByName(cityName.toString(),
                                    allCities);
                            searchCityAdapter.setCities(filteredCities);
                            if (filteredCities == null || filteredCities.size() == 0) {

                                textInput.setText("");
                            }
                            searchCityAdapter.setItemClickListener(new SearchCityResultAdapter.OnCityItemClickListener() {

                                @Override
                                public void onCityClick(SearchCity city) {
                                    // Tapping a result binds it to this input: tag, selection set,
                                    // visible name, cursor at the end; then the results are
                                    // cleared and the slots panel comes back.
                                    textInput.setTag(city);
                                    selectedCities.add(city);
                                    textInput.setText(city.getCityName());
                                    textInput.setSelection(textInput.getText().toString().length());
                                    textInput.setLeftAndRightIconVisible(false);
                                    searchCityAdapter.clearCities();
                                    cityInputView.citySelectedContainer.setVisibility(View.GONE);

                                    cityInputView.showCityContainer.setVisibility(View.VISIBLE);
                                    focusAndHideKeyboard(textInput);
                                }
                            });
                        }

                    }


                }
            }
            if (TextUtils.isEmpty(cityName.toString())) {
                Object city = textInput.getTag();
                if (textInput != null && city != null) {
                    selectedCities.remove(city);
                }

                focusAndHideKeyboard(textInput);
            }

        }

    }

    /**
     * A missing input counts as empty, like an input with no text.
     */
    private boolean isEmptyInput(WithdrawClearEditText input) {
        if (input == null || TextUtils.isEmpty(input.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Gives each city slot a watcher bound to itself. The search box watcher resets the panels and
     * clears the active slot on empty text, keeps the cursor at the end, and forwards every text
     * to searchInputListener, skipping that step while the listener is unassigned.
     */
    private void bindCityInputWatchers(final PreferenceCenterCityInput input) {
        if (input != null) {
            if (input.cityInput1 != null) {
                input.cityInput1.addTextChangedListener(new CityInputTextWatcher(input.cityInput1));
            }
            if (input.cityInput2 != null) {
                input.cityInput2.addTextChangedListener(new CityInputTextWatcher(input.cityInput2));
            }

            if (input.cityInput3 != null) {
                input.cityInput3.addTextChangedListener(new CityInputTextWatcher(input.cityInput3));
            }
            if (input.citySearchInput != null) {
                input.citySearchInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(s)) {
                            if (input.showCityContainer != null) {
                                input.showCityContainer.setVisibility(View.VISIBLE);
                                if (input.citySelectedContainer != null) {
                                    input.citySelectedContainer.setVisibility(View.GONE);
                                }
                            }
                            activeCityInput.setText("");
                            Object city = activeCityInput.getTag();
                            if (city != null) {
                                selectedCities.remove(city);
                            }

                        }
                        if (input.citySearchInput != null) {
                            input.citySearchInput.setSelection(s.length());
                        }
                        if (searchInputListener != null) {
                            searchInputListener.onSearchInputChanged(s.toString());
                        }
                    }
                });
            }

        }
    }

    /**
     * Clears the given set, then adds the SearchCity tag of each passed input; inputs not passed,
     * or without a SearchCity tag, contribute nothing.
     */
    private void collectCitiesFromInputs(Set<SearchCity> selectedCities,
            WithdrawClearEditText... inputs) {

        selectedCities.clear();
        if (inputs != null) {
            for (WithdrawClearEditText input : inputs) {
                if (input != null && input.getTag() != null && input.getTag() instanceof SearchCity) {
                    selectedCities.add((SearchCity) input.getTag());
                }

            }

        }
    }

    /**
     * Matches on exact cityId text against the saved cities, so "101" and "0101" count as
     * different cities.
     */
    private boolean isCityInOriginList(CityAndPrice city) {
        if (city != null) {
            for (CityAndPrice cap : originCities) {
                if (cap != null) {
                    if (cap.cityId.equals(city.cityId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns a new list, never null, of cities whose name contains the query. An empty query or
     * an empty city list yields an empty list.
     */
    private List<SearchCity> filterCitiesByName(String cityName, List<SearchCity> cities) {
        List<SearchCity> filteredCities = new ArrayList<>();
        if (cities != null && cities.size() > 0) {

            for (SearchCity city : cities) {
                if (city != null) {
                    if (!TextUtils.isEmpty(cityName) && city.getCityName().contains(cityName)) {
                        filteredCities.add(city);
                    }
                }
            }
        }

        return filteredCities;
    }

    /**
     * Centers the text, focuses the field with the cursor at 0, and hides the soft keyboard using
     * the field's window token.
     */
    private void focusAndHideKeyboard(EditText editText) {
        editText.setGravity(Gravity.CENTER);
        editText.requestFocus();
        editText.setSelection(0);
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance tracing starts before super.onCreate, which runs initViews through the base
        // class.
        NBSTraceEngine.startTracing(MyElongHomePreferenceActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call in begin and end instrumentation calls and
        // adds no behavior of its own.
        NBSAppInstrumentation.activityRestartBeginIns(MyElongHomePreferenceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyElongHomePreferenceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongHomePreferenceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongHomePreferenceActivity.class.getName());
        super.onStop();

    }
}
