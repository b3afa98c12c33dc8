/*
 * Renders the home-page member card: a background banner with greeting and thanks text, a date
 * block, and three bottom image tiles, all driven by Info entries whose skinTemplate holds JSON.
 * setMainBgDate styles the banner and date block by member level and records a show event, while
 * setBottomDate places tiles by their template type and fills in today's date. Every click goes
 * through openJumpLink, which opens a web page or route, or, for a logged-out user, stores the
 * jump and starts login. The host must then pass the login result to onActivityResult so the
 * stored jump is replayed. Show and click analytics build the same login, new-old and grade
 * dimensions.
 */
package com.velralio.android.home.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.Info;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.DateTimeUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.lib.ui.view.RoundImageView;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.List;

public class MemberFastEntryView extends RelativeLayout {
    @BindView(R.id.iv_bg)
    RoundImageView  bgIv;
    @BindView(R.id.tv_hello)
    TextView        helloIv;
    @BindView(R.id.tv_thx)
    TextView        thxTv;
    @BindView(R.id.iv_first)
    RoundImageView  firstIv;
    @BindView(R.id.iv_second)
    RoundImageView  secondIv;
    @BindView(R.id.iv_third)
    RoundImageView  thirdIv;
    @BindView(R.id.rl_time)
    RelativeLayout  timeRl;
    @BindView(R.id.ll_time)
    LinearLayout    timeLl;
    @BindView(R.id.rl_area)
    RelativeLayout  areaRl;
    @BindView(R.id.rl_hello)
    RelativeLayout  helloRl;
    /**
     * Row holding the three bottom tiles; its height is set once by adjustBottomLayoutHeight so
     * the tiles keep a fixed aspect ratio.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_month)
    TextView        monthTv;
    @BindView(R.id.tv_day)
    TextView        dayTv;
    @BindView(R.id.tv_year)
    TextView        yearTv;
    @BindView(R.id.tv_line)
    TextView        lineTv;

    /**
     * Jump saved by startLoginForResult while the user logs in. Only the latest request is kept,
     * and onActivityResult replays it after a successful login.
     */
    private int     pendingJumpType;
    private String  pendingJumpLink;

    public MemberFastEntryView(Context context) {
        super(context);
        initView(null, 0);
    }

    /**
     * 底部view的尺寸适配
     */
    private void adjustBottomLayoutHeight() {
        // Sizing runs from the constructor, before any measure pass, so the screen width is used
        // in place of this view's own width.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int measuredWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
        int totalSpace = HomeConUtils.dpToPx(getContext(), 8.0F);
        int gap = HomeConUtils.dpToPx(getContext(), 9.0F);
        // Three tiles share the width left after 8dp margins on both sides and two 9dp gaps.
        // Example: on a 1080px screen where dpToPx gives 24 and 27, the width is (1080 - 48 - 54)
        // / 3 = 326.
        int itemWidth = (measuredWidth - totalSpace * 2 - gap * 2) / 3;
        // Height keeps a width-to-height ratio of 1.61, truncated to int; 326 / 1.61 = 202.48
        // gives 202.
        int itemHeight = (int) (itemWidth / 1.61);
        layoutParams.height = itemHeight;
        ll_bottom.setLayoutParams(layoutParams);
    }

    /**
     * 上方view的尺寸适配
     */
    private void adjustAreaLayoutHeight(){
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int measuredWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = areaRl.getLayoutParams();
        int totalSpace = HomeConUtils.dpToPx(getContext(), 8.0F);
        // Banner height is the screen width minus both 8dp margins, divided by 2.24 and truncated;
        // with 1080px and a 24px margin this gives 1032 / 2.24 = 460.
        int itemHeight = (int) ((measuredWidth - totalSpace * 2) / 2.24);
        layoutParams.height = itemHeight;
        areaRl.setLayoutParams(layoutParams);
    }

    /**
     * Describes how long ago the user registered, using the register date and the current time.
     * Returns an empty string when no register date is known, which is the value the analytics
     * then carry.
     */
    private String getDuraion() {
        Calendar now = CalendarUtils.getNow();
        Calendar registerCalendar = CalendarUtils.getChinaCalendar();
        if (User.getInstance().getRegisterDate() != null) {
            registerCalendar.setTime(User.getInstance().getRegisterDate());
            return DateTimeUtils.getDaysDescription(registerCalendar, now);
        }
        return "";
    }

    /**
     * Each entry's skinTemplate JSON chooses a tile through its "type" key: "1", "2" and "3" map
     * to the first, second and third tile. Entries with an empty template, unparseable JSON or no
     * "type" are skipped. If two entries share a type, the later one replaces the earlier image
     * and click handler.
     */
    public void setBottomDate(List<Info> info) {
        for (final Info second : info) {
            if (TextUtils.isEmpty(second.getSkinTemplate())) {
                continue;
            }
            final JSONObject sec = JSON.parseObject(second.getSkinTemplate());
            if (sec == null || !sec.containsKey("type")) {
                continue;
            }
            String type = sec.getString("type");
            // Types other than "1" to "3" match no case, so those entries change nothing.
            switch (type) {
                case "1":
                    ImageLoader.display(second.getPicUrl(), firstIv);
                    firstIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            openJumpLink(second.getJumpLink(), second.getJumpType(), sec.getString("notNeedLogin"));
                            // Location 2 marks the first bottom tile in click analytics. The
                            // banner uses 1, and the second and third tiles use 3 and 4.
                            trackClickEvent(sec, 2);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
                case "2":
                    ImageLoader.display(second.getPicUrl(), secondIv);
                    secondIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            openJumpLink(second.getJumpLink(), second.getJumpType(), sec.getString("notNeedLogin"));
                            trackClickEvent(sec, 3);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
                case "3":
                    ImageLoader.display(second.getPicUrl(), thirdIv);
                    thirdIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            openJumpLink(second.getJumpLink(), second.getJumpType(), sec.getString("notNeedLogin"));
                            trackClickEvent(sec, 4);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
            }
        }
        // The date block always shows the device's current date, even when no tile entry is valid.
        Calendar calendar = Calendar.getInstance();
        int year= calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; March reads 2 and is shown as "3".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        yearTv.setText(year + "");
        monthTv.setText(month + "");
        dayTv.setText(day + "");

    }

    /**
     * Applies each entry with a non-empty, parseable skinTemplate to the single banner, so the
     * last such entry decides the final text, image and colours. A show event is recorded for
     * every applied entry.
     */
    public void setMainBgDate(List<Info> info) {
        for (final Info oneInfo : info) {
            if (TextUtils.isEmpty(oneInfo.getSkinTemplate())) {
                continue;
            }
            final JSONObject temp = JSON.parseObject(oneInfo.getSkinTemplate());
            if (temp == null) {
                continue;
            }
            helloIv.setText(temp.getString("title"));
            thxTv.setText(temp.getString("content"));
            ImageLoader.display(oneInfo.getPicUrl(), bgIv);
            bgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Level "101" passes "true" as needLogin, so its banner opens without asking a
                    // logged-out user to log in. Other levels follow the template's own
                    // "notNeedLogin" flag.
                    if ("101".equals(temp.getString("memberLevel"))) {
                        openJumpLink(oneInfo.getJumpLink(), oneInfo.getJumpType(), "true");
                    } else {
                        openJumpLink(oneInfo.getJumpLink(), oneInfo.getJumpType(), temp.getString("notNeedLogin"));
                    }
                    trackClickEvent(temp, 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            trackShowEvent(temp);
            // Resets the date block to its default border and colours before the level switch, so
            // the silver styling from a previous level "2" entry does not stay on a later entry.
            timeLl.setBackground(getContext().getResources().getDrawable(R.drawable.hp_time_border_normal));
            yearTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_976E5B));
            monthTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_976E5B));
            dayTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_976E5B));
            lineTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_976E5B));
            switch (temp.getString("memberLevel")) {
                case "1":
                    helloIv.setTextColor(getContext().getResources().getColor(R.color.hp_color_592C1A));
                    thxTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_592C1A));
                    timeRl.setVisibility(VISIBLE);
                    helloRl.setVisibility(VISIBLE);
                    break;
                case "2":
                    helloIv.setTextColor(getContext().getResources().getColor(R.color.hp_color_19293F));
                    thxTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_9619293F));
                    yearTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_5A687B));
                    monthTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_5A687B));
                    lineTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_5A687B));
                    dayTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_5A687B));
                    timeLl.setBackground(getContext().getResources().getDrawable(R.drawable.hp_time_border_yinka));
                    timeRl.setVisibility(VISIBLE);
                    helloRl.setVisibility(VISIBLE);
                    break;
                case "3":
                    helloIv.setTextColor(getContext().getResources().getColor(R.color.hp_color_3C2F14));
                    thxTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_3C2F14));
                    timeRl.setVisibility(VISIBLE);
                    helloRl.setVisibility(VISIBLE);
                    break;
                case "4":
                    helloIv.setTextColor(getContext().getResources().getColor(R.color.hp_color_3C2F14));
                    thxTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_3C2F14));
                    timeRl.setVisibility(VISIBLE);
                    helloRl.setVisibility(VISIBLE);
                    break;
                case "100":
                    helloIv.setTextColor(getContext().getResources().getColor(R.color.hp_color_37280B));
                    thxTv.setTextColor(getContext().getResources().getColor(R.color.hp_color_37280B));
                    timeRl.setVisibility(VISIBLE);
                    helloRl.setVisibility(VISIBLE);
                    break;
                // Any other level, including "101", hides the greeting row but keeps its space
                // (INVISIBLE), and removes the date row from layout (GONE).
                default:
                    helloRl.setVisibility(INVISIBLE);
                    timeRl.setVisibility(GONE);
            }
        }
    }


    /**
     * Inflation must come before ButterKnife.bind, because binding looks up views in the inflated
     * tree. initLayoutSizes must come after binding, because it reads the bound areaRl and
     * ll_bottom.
     */
    private void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.hp_view_member_fast_entry, this);
        ButterKnife.bind(this);
        initLayoutSizes();
    }

    public MemberFastEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public MemberFastEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * 动态设置layout尺寸
     */
    private void initLayoutSizes() {
        adjustAreaLayoutHeight();
        adjustBottomLayoutHeight();
    }

    /**
     * The login check runs first. A logged-out user is sent to login unless needLogin is exactly
     * "true". Otherwise jumpType 1 opens the link in a web view with session parameters appended,
     * jumpType 2 routes it, and any other type does nothing.
     */
    public void openJumpLink(String jumpLink, int jumpType, String needLogin) {
        if (!User.getInstance().isLogin() && (!"true".equals(needLogin) || TextUtils.isEmpty(needLogin))) {
            startLoginForResult(jumpLink, jumpType);
            return;
        }
        // This check comes after the login check, so a logged-out user is still sent to login even
        // when the link is empty.
        if (TextUtils.isEmpty(jumpLink)) {
            return;
        }
        if (1 == jumpType) {
            HomeConUtils.openWebView(getContext(), HomeConUtils.appendSessionParams(jumpLink), "", true);
        } else if (2 == jumpType) {
            RouteCenter.routeUrl(getContext(), jumpLink);
        }
    }

    /**
     * Replaces any earlier pending jump, so only the last jump requested before login completes is
     * replayed.
     */
    private void startLoginForResult(String jumpLink, int jumpType) {
        pendingJumpLink = jumpLink;
        pendingJumpType = jumpType;
        // Request code 10066 must match the code checked in onActivityResult, or the pending jump
        // is never replayed.
        RouteCenter.routeUrlWithCode(getContext(), RouteConfig.LoginActivity.getRoutePath(), 10066);
    }


    /**
     * Records the member module's show event. It carries the login state, new or returning
     * customer, the card grade and the registration duration, all serialised into "etinf".
     */
    public void trackShowEvent(JSONObject json) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject extDimension = new JSONObject();
        extDimension.put("login", User.getInstance().isLogin() ? "登录" : "未登录");
        // For level "101", the grade comes from the user's getNewMemelevel value (1 to 4). Every
        // other level takes its grade from the template's memberLevel string, and unknown values
        // fall to the default label.
        if ("101".equals(json.getString("memberLevel"))) {
            extDimension.put("new-old", "新客");
            switch (User.getInstance().getNewMemelevel()) {
                case 1:
                    extDimension.put("grade", "普卡");
                    break;
                case 2:
                    extDimension.put("grade", "银卡");
                    break;
                case 3:
                    extDimension.put("grade", "金卡");
                    break;
                case 4:
                    extDimension.put("grade", "白金卡");
                    break;
                default:
                    extDimension.put("grade", "未登录");
                    break;
            }
        } else {
            extDimension.put("new-old", "老客");
            switch (json.getString("memberLevel")) {
                case "1":
                    extDimension.put("grade", "普卡");
                    break;
                case "2":
                    extDimension.put("grade", "银卡");
                    break;
                case "3":
                    extDimension.put("grade", "金卡");
                    break;
                case "4":
                    extDimension.put("grade", "白金卡");
                    break;
                default:
                    extDimension.put("grade", "未登录");
                    break;
            }
        }
        // The key is spelled "duraion" here and must match whatever reads these events.
        extDimension.put("duraion", getDuraion());
        infoEvent.put("etinf", extDimension.toJSONString());
        MVTTools.setCH("member_module");
        MVTTools.recordInfoEvent("homePage", "member_module_xianshi", infoEvent);
    }

    /**
     * Builds the same dimensions as trackShowEvent, adds the click location (1 for the banner, 2
     * to 4 for the tiles), and records a click event instead of a show event.
     */
    private void trackClickEvent(JSONObject json, int location) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject extDimension = new JSONObject();
        extDimension.put("login", User.getInstance().isLogin() ? "登录" : "未登录");
        if ("101".equals(json.getString("memberLevel"))) {
            extDimension.put("new-old", "新客");
            switch (User.getInstance().getNewMemelevel()) {
                case 1:
                    extDimension.put("grade", "普卡");
                    break;
                case 2:
                    extDimension.put("grade", "银卡");
                    break;
                case 3:
                    extDimension.put("grade", "金卡");
                    break;
                case 4:
                    extDimension.put("grade", "白金卡");
                    break;
                default:
                    extDimension.put("grade", "未登录");
                    break;
            }
        } else {
            extDimension.put("new-old", "老客");
            switch (json.getString("memberLevel")) {
                case "1":
                    extDimension.put("grade", "普卡");
                    break;
                case "2":
                    extDimension.put("grade", "银卡");
                    break;
                case "3":
                    extDimension.put("grade", "金卡");
                    break;
                case "4":
                    extDimension.put("grade", "白金卡");
                    break;
                default:
                    extDimension.put("grade", "未登录");
                    break;
            }
        }
        extDimension.put("duraion", getDuraion());
        extDimension.put("location", location);
        infoEvent.put("etinf", extDimension.toJSONString());
        MVTTools.setCH("member_module");
        MVTTools.recordInfoEvent("homePage", "member_module_dianji", infoEvent);
    }

    /**
     * The host activity or fragment must forward its result here. Only an OK result for request
     * 10066 replays the jump, passing "true" so the now-logged-in user is not sent back to login.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10066) {
            // Replays the jump stored by startLoginForResult.
            openJumpLink(pendingJumpLink, pendingJumpType, "true");
        }
    }
}
