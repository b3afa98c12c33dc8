/*
 * Runs the train-ticket search form on the home page. It restores the last search from
 * preferences, fills in default departure and arrival cities, and moves a past leave date to
 * tomorrow. It then applies any JSON passed in the arguments and draws the date and city labels.
 * Clicks open web pages for picking a date or a city under request codes, and onActivityResult
 * parses the returned JSON into the fields, redraws the labels and saves them. The search button
 * validates the form, builds a query string from the fields, opens it in a web view and records
 * analytics events. leaveDate, leaveCity and arriveCity are the shared state read by every step,
 * and the display and search code expect both cities to be non-null.
 */
package com.velralio.android.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.home.BaseNetFragment;
import com.velralio.android.home.R;
import com.velralio.android.home.dialogutils.DialogUtils;
import com.velralio.android.home.entity.train.TCSelectCityEntity;
import com.velralio.android.home.entity.train.TCSelectedCity;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.DateTimeUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.android.home.utils.Utils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.utils.ConstantsUtils;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The views below are filled by ButterKnife from the layout given in attachLayoutRes. initData,
 * called from onActivityCreated, writes to them straight away, so the binding must already have
 * happened by then.
 */
@NBSInstrumented
public class SearchTrainFragment extends BaseNetFragment<IResponse<?>> {
    /**
     * Tag passed to LogWriter when skin loading or parsing of a city result fails.
     */
    private static final String TAG = "SearchTrainFragment";

    private static final String FORMAT_DATE = "MM月dd日";
    /**
     * Format of leaveDate everywhere: as read from and written to history, as sent to the calendar
     * page, as rebuilt from the calendar result and as placed in the search query.
     */
    private static final String FORMAT_TO_H5_DATE = "yyyy-MM-dd";

    @BindView(R.id.iv_switch)
    ImageView citySwitchIv;
    @BindView(R.id.tv_leave_time_day)
    TextView leaveDateTv;
    @BindView(R.id.tv_leave_day_desc)
    TextView leaveDateDescTv;
    @BindView(R.id.tv_arrive_city_name)
    TextView arriveCityTv;
    @BindView(R.id.tv_leave_city_name)
    TextView leaveCityTv;
    @BindView(R.id.tv_only_high_speed_trains)
    CheckedTextView onlyGTrainTv;
    @BindView(R.id.tv_student_trains)
    CheckedTextView studentTrainTv;
    /**
     * Default search button. It is hidden in favor of rtv_search_train when changeSkin finds a
     * skin drawable, and its text tracks the student checkbox.
     */
    @BindView(R.id.rtv_search)
    RoundTextView searchRtv;
    /**
     * Skinned search container. It shares the same click branch as searchRtv, so either one starts
     * a search.
     */
    @BindView(R.id.rtv_search_train)
    LinearLayout rtv_search_train;


    /**
     * Leave date in yyyy-MM-dd form. compareDateWithLocal fills it with tomorrow when it is empty,
     * though a later argument or calendar result can replace it.
     */
    private String leaveDate;
    /**
     * Departure city. It is replaced as a whole object by history, arguments, a city page result
     * or a swap, and its name, falling back to its city, is the text shown and compared.
     */
    private TCSelectedCity leaveCity;
    private TCSelectedCity arriveCity;

    /**
     * 是否只看高铁动车
     */
    private int onlyGTrain;
    /**
     * 1 when the student box was checked at the last search that passed validation, else 0. It is
     * read only when the query string is built.
     */
    private int isStudent;

    /**
     * Request codes given to RouteCenter and matched in onActivityResult to tell a date result
     * from a city result.
     */
    private static final int REQUEST_CODE_DATE = 60001;
    private static final int REQUEST_CODE_SELECT_CITY = 60002;

    @Override
    protected void initContentView() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.hp_fragment_search_train;
    }

    /**
     * initData needs both the arguments and the bound views, so it runs here, after the view
     * exists, rather than earlier in the lifecycle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 切换皮肤
     */
    private void changeSkin() {
        // The skin is loaded before its resources and package info are read. Without a plugin
        // package there is no name to resolve resources against, so the method returns and the
        // default search button stays.
        PluginSkinManager skinManager = PluginSkinManager.getInstance(parentView.getContext());
        skinManager.loadSkin();
        Resources res = PluginSkinManager.getInstance(parentView.getContext()).getResources();
        PackageInfo pluginPackageInfo = PluginSkinManager.getInstance(parentView.getContext()).getPackageInfo();
        if (pluginPackageInfo == null) {
            return;
        }
        String pkgName = pluginPackageInfo.packageName;
        if (pkgName != null) {
            // getIdentifier returns 0 for a missing resource, and getDrawable then throws. The
            // exception is caught here, so the default button stays visible.
            try {
                Drawable rtv_bg = res.getDrawable(res.getIdentifier("button_tab", "drawable", pkgName));
                if (rtv_bg != null) {
                    // The default button is hidden only after a drawable was actually obtained, so
                    // a failed lookup leaves exactly one search button visible.
                    searchRtv.setVisibility(View.GONE);
                    rtv_search_train.setVisibility(View.VISIBLE);
                    rtv_search_train.setBackground(rtv_bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogWriter.write(TAG, 0, e);
            }
        }
    }

    /**
     * Order matters: history fills the fields first, defaults cover whatever is still null, the
     * date is moved forward only if it is before today, and only then do arguments override. A
     * leave date passed in the arguments is therefore never compared with today.
     */
    private void initData() {
        listenOnActivityResult(60000);
        getSearchHistory();
        initDefaultCity();
        compareDateWithLocal();
        getIntentParams(getArguments());
        handleLeaveTimeShow();
        handleCitiesShow();
        // Skin errors are only printed, so the form stays usable with default styling.
        try {
            SkinManager skinManager = SkinManager.getInstance(getActivity());
            if (skinManager.isHomeSkinValid()) {
                changeSkin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拿上一次搜索时保存的搜索记录
     */
    private void getSearchHistory() {
        String leaveInfo;
        String arriveInfo;
        // A missing or empty preference leaves all three fields null, and the next two steps of
        // initData then fill them.
        String searchInfo = PreferencesUtil.getString2(
                "train_search_info", "");
        if (!StringUtils.isEmptyString(searchInfo)) {
            // The keys match those written by saveSearchHistory. Each city was stored as its own
            // JSON string inside the root object, so it is parsed a second time into
            // TCSelectedCity.
            JSONObject result = JSON.parseObject(searchInfo);
            if (result.containsKey("leaveDate")) {
                leaveDate = result.getString("leaveDate");
            }
            if (result.containsKey("leaveInfo")) {
                leaveInfo = result.getString("leaveInfo");
                if (!StringUtils.isEmptyString(leaveInfo)) {
                    leaveCity = JSON.parseObject(leaveInfo, TCSelectedCity.class);
                }
            }
            if (result.containsKey("arriveInfo")) {
                arriveInfo = result.getString("arriveInfo");
                if (!StringUtils.isEmptyString(arriveInfo)) {
                    arriveCity = JSON.parseObject(arriveInfo, TCSelectedCity.class);
                }
            }
        }
    }


    /*
    * 初始化默认的出发城市和到达城市
     */
    private void initDefaultCity() {
        // Only null cities are filled, so a city restored from history or passed in arguments is
        // kept as is.
        if (leaveCity == null) {
            leaveCity = new TCSelectedCity();
            leaveCity.id = "53";
            leaveCity.bizType = "";
            leaveCity.city = "北京";
            leaveCity.flyCode = "";
            leaveCity.name = "北京";
            leaveCity.type = "0";
        }
        if (arriveCity == null) {
            arriveCity = new TCSelectedCity();
            arriveCity.id = "321";
            arriveCity.bizType = "";
            arriveCity.city = "上海";
            arriveCity.flyCode = "";
            arriveCity.name = "上海";
            arriveCity.type = "0";
        }
    }

    /*
    *判断选择的日期是否小于今天，是则置为明天
     */
    @SuppressWarnings("ConstantConditions")
    private void compareDateWithLocal() {
        // Today at midnight in the China calendar. The check below is strictly greater, so a
        // stored date equal to today is kept, while one a day or more earlier becomes tomorrow.
        // For example, on the 10th, a stored 10th stays and a stored 9th becomes the 11th.
        Calendar calendar = getCalendarInstance();
        if (!StringUtils.isEmptyString(leaveDate)) {
            long parsedTimeInMillis = DateTimeUtils.parseDate(leaveDate, FORMAT_TO_H5_DATE).getTimeInMillis();
            if (calendar.getTimeInMillis() > parsedTimeInMillis) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                leaveDate = DateFormat.format(FORMAT_TO_H5_DATE, calendar).toString();
            }
        } else {
            // With no stored date, tomorrow is the default.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            leaveDate = DateFormat.format(FORMAT_TO_H5_DATE, calendar).toString();
        }
    }

    /**
     * Time is cut to midnight in the China calendar, so the comparison with a stored date is made
     * by day rather than by time of day.
     */
    private Calendar getCalendarInstance() {
        Calendar calendar = CalendarUtils.getChinaCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);//设置0点
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 处理外部传来的参数
     *
     * @param bundle
     */
    @SuppressWarnings("ConstantConditions")
    private void getIntentParams(Bundle bundle) {
        if (bundle != null) {
            // The arguments carry one JSON string under params, with optional keys leaveDate,
            // leaveCity and arriveCity. Each city key holds a nested JSON string that is parsed
            // into TCSelectedCity.
            String params = bundle.getString("params", "");
            if (!StringUtils.isEmptyString(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                if (jsonObject != null) {
                    String leaveCityInfo;
                    String arriveCityInfo;
                    if (jsonObject.containsKey("leaveDate")) {
                        leaveDate = jsonObject.getString("leaveDate");
                    }
                    if (jsonObject.containsKey("leaveCity")) {
                        leaveCityInfo = jsonObject.getString("leaveCity");
                        if (!StringUtils.isEmptyString(leaveCityInfo)) {
                            leaveCity = JSON.parseObject(leaveCityInfo, TCSelectedCity.class);
                        }
                    }
                    if (jsonObject.containsKey("arriveCity")) {
                        arriveCityInfo = jsonObject.getString("arriveCity");
                        if (!StringUtils.isEmptyString(arriveCityInfo)) {
                            arriveCity = JSON.parseObject(arriveCityInfo, TCSelectedCity.class);
                        }
                    }
                    // The parsed JSON may not yield a city, so both cities are refilled with
                    // defaults when missing. The display and search code read leaveCity and
                    // arriveCity without null checks.
                    initDefaultCity();
                }
            }
        }
    }

    @OnClick({R.id.ll_leave_date, R.id.iv_switch, R.id.ll_arrive_city, R.id.ll_leave_city,
            R.id.tv_only_high_speed_trains, R.id.tv_student_trains, R.id.rtv_search_train, R.id.rtv_search
    })
    @Override
    public void onClick(View v) {
        // Every exit path must call onClickEventExit to pair with this enter, including the early
        // return for a locked window.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When isWindowLocked reports true, the click is dropped entirely: no selection, toggle or
        // analytics event takes place.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Each branch performs its action first and then records a click event under its own id.
        // The student toggle records no event.
        if (id == R.id.ll_leave_city) {//出发站选择
            handleClickSelectStationOrCity(1);
            recordMvtEvent("startcity-train");

        } else if (id == R.id.iv_switch) {//切换出发地到达地
            handleClickSwitchCity();
            recordMvtEvent("excity-train");

        } else if (id == R.id.ll_arrive_city) {//到达站选择
            handleClickSelectStationOrCity(2);
            recordMvtEvent("arcity-train");

        } else if (id == R.id.ll_leave_date) {//出发时间选择
            handleClickSelectTime();
            recordMvtEvent("startdate-train");

        } else if (id == R.id.tv_only_high_speed_trains) {//高铁动车选择框
            handleClickSelectHighSpeedTrains();
            recordMvtEvent("motor-train");

        } else if (id == R.id.tv_student_trains) {//学生票
            // The search button label follows the student checkbox state.
            studentTrainTv.toggle();
            if (studentTrainTv.isChecked()) {
                searchRtv.setText("学生票查询");
            } else {
                searchRtv.setText("火车票查询");
            }
        } else if (id == R.id.rtv_search || id == R.id.rtv_search_train) {
            // The search event below is recorded whether or not validation passed. Its
            // highspeedonly value is the one stored by the last search that validated.
            handleClickSearch();
            String offCity;
            // This local shadows the arriveCity field, which is why the field is reached through
            // this below.
            String arriveCity;
            // The same display rule as handleCitiesShow: name if present, else city. Concatenating
            // with an empty string turns a null city into the text null instead of throwing.
            if (StringUtils.isEmptyString(leaveCity.name)) {
                offCity = leaveCity.city + "";
            } else {
                offCity = leaveCity.name + "";
            }
            if (StringUtils.isEmptyString(this.arriveCity.name)) {
                arriveCity = this.arriveCity.city + "";
            } else {
                arriveCity = this.arriveCity.name + "";
            }
            // The info event carries a single JSON string under etinf, holding the departure text,
            // the arrival text, the leave date and the high-speed flag.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("offcity", offCity);
            jsonObject.put("arrivedcity", arriveCity);
            jsonObject.put("offdate", leaveDate);
            jsonObject.put("highspeedonly", onlyGTrain);
            InfoEvent eventTrain = new InfoEvent();
            eventTrain.put("etinf", jsonObject.toJSONString());
            recordMvtInfoEvent("search-train", eventTrain);
            recordMvtEvent("search-train");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /*
    * 点击切换出发地和到达地
     */
    private void handleClickSwitchCity() {
        // The switch icon plays its rotation while both city labels slide out and back in.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_rotate_half_clockwise);
        citySwitchIv.startAnimation(rotateAnimation);

        // The displayed texts are captured before the animations start, because each label is
        // overwritten only when its slide-out animation ends.
        final String leaveCityDesc = leaveCityTv.getText().toString().trim();
        final String arriveCityDesc = arriveCityTv.getText().toString().trim();

        Animation animToLeftOut = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_slide_right_out);
        final Animation animToRightIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_slide_left_in);
        // When the leave label finishes sliding out, it takes the captured arrive text and slides
        // in again. The listener below does the mirror step for the arrive label.
        animToLeftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leaveCityTv.setText(arriveCityDesc);
                leaveCityTv.startAnimation(animToRightIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation animToRightOut = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_slide_left_out);
        final Animation animToLeftIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_slide_right_in);

        animToRightOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arriveCityTv.setText(leaveCityDesc);
                arriveCityTv.startAnimation(animToLeftIn);
            }
        });
        leaveCityTv.startAnimation(animToLeftOut);
        arriveCityTv.startAnimation(animToRightOut);
        // The model swap and the save happen immediately. Only the label text waits for the
        // animations to finish.
        switchCityInfo();
        saveSearchHistory();
    }

    /*
    * 交换出发地和到达地
     */
    private void switchCityInfo() {

        // Only the object references are swapped. The labels are updated by the animation
        // listeners, not by handleCitiesShow.
        TCSelectedCity tempCity = leaveCity;

        leaveCity = arriveCity;
        arriveCity = tempCity;

    }

    /*
    * 点击切换是否只看高铁动车
     */
    private void handleClickSelectHighSpeedTrains() {
        // Only the checkbox flips here. onlyGTrain is copied from it when a search passes
        // validation.
        onlyGTrainTv.toggle();
    }

    /*
    * 点击选择车票出发时间
     */
    private void handleClickSelectTime() {

        // The calendar page is given the current leave date in yyyy-MM-dd form and returns its
        // result under REQUEST_CODE_DATE.
        String host = "https://h5.travel.example/hcp/app/public#/calendar?";

        // Debug builds open the test calendar page instead.
        if (IConfig.isDebugMode()) {
            host = "https://h5.travel.example/hcp/app/test/public#/calendar?";
        }
        host = host + "date=" + leaveDate;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedHead", true);
        RouteCenter.routeWithCode(this, host, bundle, REQUEST_CODE_DATE);
    }

    /*
    * 点击选择出发地或目的地
    * @param type 1表示选择出发地，2表示选择目的地
     */
    @SuppressWarnings("ConstantConditions")
    private void handleClickSelectStationOrCity(int type) {
        String oneCity;
        // Type 1 reads the departure city and any other value reads the arrival city. The type is
        // also sent in the URL, and on return handleH5SelectedCity treats a type of 1 as departure
        // and anything else as arrival.
        if (type == 1) {
            if (StringUtils.isEmptyString(leaveCity.name)) {
                oneCity = leaveCity.city + "";
            } else {
                oneCity = leaveCity.name + "";
            }
        } else {
            if (StringUtils.isEmptyString(arriveCity.name)) {
                oneCity = arriveCity.city + "";
            } else {
                oneCity = arriveCity.name + "";
            }
        }
        String host = "https://h5.travel.example/hcp/app/public#/city?";
        if (IConfig.isDebugMode()) {
            host = "https://h5.travel.example/hcp/app/test/public#/city?";
        }
        // The name is preferred and the city is used as a fallback, the same text shown on screen.
        host = host + "city=" + oneCity + "&type=" + type;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedHead", true);
        RouteCenter.routeWithCode(this, host, bundle, REQUEST_CODE_SELECT_CITY);
    }

    /*
    * 单击查询车票
     */
    private void handleClickSearch() {
        // validate shows its own toast or dialog when it fails, so nothing more happens here in
        // that case.
        if (validate()) {
            // The checkboxes are stored as 1 or 0, which is the form sent in onlygd and student.
            // They are updated only when validation passes.
            onlyGTrain = onlyGTrainTv.isChecked() ? 1 : 0;
            isStudent = studentTrainTv.isChecked() ? 1 : 0;
            String host = "https://m.travel.example/train/app/#/list?";
            if (IConfig.isDebugMode()) {
                // Debug builds take the list page from ConstantsUtils and append the same query to
                // it.
                host = ConstantsUtils.getTestTrainListUrl();
            }
            // The key is built as id-type-bizType for departure, then the same for arrival. The
            // default cities give "53-0--321-0-" because bizType is empty.
            String type = leaveCity.id + "-" + leaveCity.type + "-" + leaveCity.bizType + "-" + arriveCity.id + "-" + arriveCity
                    .type + "-" + arriveCity.bizType;
            String refIdParams = "";
            // The refid depends on which host app package this runs in.
            if ("com.velralio.hotel.ui".equals(AppInfoUtil.getPackageName2(getActivity()))) {
                refIdParams = "LEGACY_REFID_PLACEHOLDER";
            } else {
                refIdParams = "REFID_PLACEHOLDER";
            }
            // The query is joined by plain concatenation of the date, both names and cities, the
            // two 1-or-0 flags, the refid and the type key. For example, a high-speed-only adult
            // search carries onlygd=1&student=0.
            host = host + "&startdatetime=" + leaveDate + "&startname=" + leaveCity.name + "&startcity=" + leaveCity.city + "&arrivename=" +
                    arriveCity.name + "&arrivecity=" + arriveCity.city + "&onlygd=" + onlyGTrain + "&student=" + isStudent + "&refid=" + refIdParams
                    + "&type=" + type;
            // The assembled address is opened in a web view.
            Utils.openWebView(getActivity(), host, "", true);
        }
    }

    /*
   * 验证车票时间和选择地点是否合法
   */
    @SuppressWarnings("ConstantConditions")
    private boolean validate() {
        // Checks run in order and stop at the first failure: student date, empty leave label,
        // empty arrive label, then identical stations. The two label checks read the TextViews,
        // not the city objects.
        if (studentTrainTv.isChecked() && !validateStudentDate()) {//日期不合法
            DialogUtils.showDialog(getActivity(), "学生票乘车时间为：", "暑假：6月1日-9月30日，寒假：12月1日-5月31日\n请修改出发日期", R.string
                            .hp_dialog_buy_adult_ticket, R.string.hp_dialog_edit_time, false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Negative reopens the calendar. Positive drops the student option and
                            // runs the search again as an adult ticket.
                            switch (which) {
                                case Dialog.BUTTON_NEGATIVE:// 修改时间
                                    handleClickSelectTime();
                                    break;
                                case Dialog.BUTTON_POSITIVE:// 切换非学生票查询
                                    studentTrainTv.setChecked(false);
                                    if (studentTrainTv.isChecked()) {
                                        searchRtv.setText("学生票查询");
                                    } else {
                                        searchRtv.setText("火车票查询");
                                    }
                                    // handleClickSearch calls validate again. With the box now
                                    // unchecked, the student-date check is skipped, so this path
                                    // cannot reopen the same dialog.
                                    handleClickSearch();
                                    break;
                            }
                        }
                    });
            return false;
        } else if (StringUtils.isEmptyString(leaveCityTv.getText().toString().trim())) {//出发地不能为空
            ToastUtil.showCenter(getActivity(), "请选择出发城市");
            return false;
        } else if (StringUtils.isEmptyString(arriveCityTv.getText().toString().trim())) {//到达地不能为空
            ToastUtil.showCenter(getActivity(), "请选择到达城市");
            return false;
        } else {
            String leaveStation;
            String arriveStation;
            // Stations are compared by name, falling back to city, which is the same text shown on
            // screen. Two cities with the same display text are therefore rejected.
            if (StringUtils.isEmptyString(leaveCity.name)) {
                leaveStation = leaveCity.city + "";
            } else {
                leaveStation = leaveCity.name + "";
            }
            if (StringUtils.isEmptyString(arriveCity.name)) {
                arriveStation = arriveCity.city + "";
            } else {
                arriveStation = arriveCity.name + "";
            }
            // For example, a departure with an empty name and city text equal to the arrival's
            // name gives equal strings and is rejected.
            if (arriveStation.equals(leaveStation)) {//出发站和到达站一致
                ToastUtil.showCenter(getActivity(), "出发站点不能和到达站点相同");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断学生票是否在有效期内
     */
    private boolean validateStudentDate() {
        try {
            // Returns true for months 1 to 9 and for 12. It returns false for months 10 and 11,
            // and when parsing throws, for example on a null or malformed leaveDate.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The date is parsed in GMT+8 so the month read back matches the China calendar used
            // everywhere else in this class.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            Calendar calendar = CalendarUtils.getChinaCalendar();
            calendar.setTime(simpleDateFormat.parse(leaveDate));
            // Calendar.MONTH counts from zero, so adding one gives months 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            if (month >= 1 && month <= 5) {//寒假
                return true;
            }
            if (month >= 6 && month <= 9) {//暑假
                return true;
            }
            if (month == 12) {//寒假
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onTabRestart() {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A non-empty result is applied and then saved so it is
        // there on the next launch.
        if (resultCode == Activity.RESULT_OK) {
            // Any other request code is ignored.
            switch (requestCode) {
                case REQUEST_CODE_DATE:
                    if (data != null) {
                        // Both pages return JSON under the result extra. The date page holds a
                        // date array, and the city page holds an object that is parsed as
                        // TCSelectCityEntity.
                        String dateInfo = data.getStringExtra("result");
                        if (!StringUtils.isEmptyString(dateInfo)) {
                            handleH5SelectedDate(dateInfo);
                            saveSearchHistory();
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_CITY:
                    if (data != null) {
                        String cityInfo = data.getStringExtra("result");
                        if (!StringUtils.isEmptyString(cityInfo)) {
                            handleH5SelectedCity(cityInfo);
                            saveSearchHistory();
                        }
                    }
                    break;
            }
        }

    }

    /*
    * 保存搜索记录
     */
    private void saveSearchHistory() {
        // Writes the three fields under the keys getSearchHistory reads, each city serialised to
        // its own string first. It runs after a swap and after each page result, not after a
        // search.
        JSONObject rootObject = new JSONObject();
        rootObject.put("leaveDate", leaveDate);
        rootObject.put("leaveInfo", JSON.toJSONString(leaveCity));
        rootObject.put("arriveInfo", JSON.toJSONString(arriveCity));
        PreferencesUtil.putString("train_search_info", rootObject.toJSONString());


    }

    /*
    * 处理选中的出发时间
     */
    private void handleH5SelectedDate(String dateInfo) {
        if (!StringUtils.isEmptyString(dateInfo)) {
            try {
                JSONObject jsonObject = JSON.parseObject(dateInfo);
                // The date key must hold three numbers: year, month counted from 1, and day. An
                // array of any other size leaves leaveDate unchanged.
                List<Integer> leaveDateList = JSON.parseArray(jsonObject.getString("date"), Integer.class);
                if (leaveDateList != null && leaveDateList.size() == 3) {
                    Calendar calendar = CalendarUtils.getChinaCalendar();
                    // The month is reduced by one because Calendar months count from zero. For
                    // example, [year, 3, 5] selects the fifth day of the third month. The time of
                    // day is left as is, but only the date is formatted.
                    calendar.set(leaveDateList.get(0), leaveDateList.get(1) - 1, leaveDateList.get(2));
                    leaveDate = DateFormat.format(FORMAT_TO_H5_DATE, calendar).toString();
                }
            } catch (Exception e) {
                // On a parse error the old date is kept and the label is still redrawn below.
                LogWriter.write("LogWriter", -2, e);
            }

        }
        // The label is redrawn even when the input was empty or failed to parse, which simply
        // shows the current leaveDate again.
        handleLeaveTimeShow();

    }

    /*
    * 处理选中的城市信息
     */
    private void handleH5SelectedCity(String cityInfo) {
        try {
            // A result with a null city changes neither field, but the labels are still redrawn.
            // Parse errors are logged and leave both cities as they were.
            TCSelectCityEntity selectedCity = JSON.parseObject(cityInfo, TCSelectCityEntity.class);
            if (selectedCity == null) {
                return;
            }
            if (selectedCity.city != null) {
                if (1 == selectedCity.type) {
                    leaveCity = selectedCity.city;
                } else {
                    arriveCity = selectedCity.city;
                }
            }
            handleCitiesShow();
        } catch (Exception e) {
            LogWriter.write(TAG, -2, e);
        }
    }

    /**
     * 处理选择的出发和到达时间的更新展示
     */
    private void handleLeaveTimeShow() {
        // An empty date draws nothing, so the previous label text stays.
        if (!StringUtils.isEmptyString(leaveDate)) {
            Calendar calendar = CalendarUtils.getChinaCalendar();
            if (!HomeConUtils.isEmpty((Object) leaveDate)) {
                calendar = DateTimeUtils.parseDate(leaveDate, FORMAT_TO_H5_DATE);
            }
            // %d prints no leading zeros, so the fifth day of the third month reads 3月5日.
            String sDate = String.format(Locale.getDefault(), "%d月%d日", (calendar
                    .get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
            // The relative day name comes from DateTimeUtils for the parsed calendar and is shown
            // with the departure suffix.
            String relativeTime = DateTimeUtils.getRelativeDayName(calendar);
            leaveDateTv.setText(sDate);
            leaveDateDescTv.setText(relativeTime + "出发");
        }

    }

    /**
     * Both cities must be non-null here. The name is shown when present, otherwise the city.
     */
    private void handleCitiesShow() {
        String leaveCityDesc;
        String arriveCityDesc;

        if (StringUtils.isEmptyString(leaveCity.name)) {
            leaveCityDesc = leaveCity.city + "";
        } else {
            leaveCityDesc = leaveCity.name + "";
        }
        // The label holds the shortened text. A swap copies this shortened text between the labels
        // rather than the full name.
        leaveCityTv.setText(HomeConUtils.shortenText(leaveCityDesc));
        if (StringUtils.isEmptyString(arriveCity.name)) {
            arriveCityDesc = arriveCity.city + "";
        } else {
            arriveCityDesc = arriveCity.name + "";
        }
        arriveCityTv.setText(HomeConUtils.shortenText(arriveCityDesc));
    }

    /**
     * Once the fragment is added, the framework no longer accepts new arguments, so the bundle is
     * applied straight to the fields and the screen. getArguments() keeps returning the earlier
     * bundle.
     */
    @Override
    public void setArguments(Bundle bundle) {
        if (isAdded()) {// 已添加时不再设置参数，直接刷新展示
            // The same three steps as the tail of initData, minus history loading and the
            // comparison with today.
            getIntentParams(bundle);
            handleLeaveTimeShow();
            handleCitiesShow();
        } else {
            super.setArguments(bundle);
        }
    }

    /**
     * 记录事件和参数
     *
     * @param eventId
     */
    private void recordMvtEvent(String eventId) {
        // Both recorders set the same channel and IF values on MVTTools right before each event,
        // so every event from this form is recorded under homePage with those values.
        MVTTools.setCH("train");
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", eventId);
    }

    /**
     * 记录事件和参数  记录信息事件
     *
     * @param eventId
     */
    private void recordMvtInfoEvent(String eventId, InfoEvent infoevent) {
        MVTTools.setCH("train");
        MVTTools.setIF("10000");
        MVTTools.recordInfoEvent("homePage", eventId, infoevent);
    }
}
