/*
 * Builds a full-screen popup that shows one hotel order as a swipeable deck of cards. The cards
 * cover cash back or points, check-in and check-out with a weather forecast, the address, contact
 * numbers, and an optional review card. The constructor runs initView, initData, initEvent and
 * initPagerView in that order, all reading the shared order JSON. Every button, and the weather
 * request, is handed to OrderAssistantCallBack; the weather reply comes back through
 * setForecastInfo, which fills ForecastAdapter. Card header heights are set after layout through a
 * posted runnable and the handler, using the aspect ratio of a background bitmap.
 */
package com.velralio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.widget.TabView;
import com.velralio.countly.EventReportTools;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.hotel.ui.R;
import com.velralio.interfaces.OrderAssistantCallBack;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 订单助手弹窗，包含返现、入住和离店时间、酒店地址、联系酒店及酒店点评页面。
 *
 */
public class OrderAssistantPopupWindow extends PopupWindow implements android.view.View.OnClickListener {

    /**
     * 海报图高度百分比，根据屏幕的高度来设置海报图片高度，百分比为屏幕高度的百分之70
     * */

    // 海报图片高度占屏幕高度的百分比
    private static final double CARD_HEIGHT_PERCENT = 0.7;

    // 卡片左右边距为屏幕宽度的1/12
    private static final int CARD_MARGIN_DIVISOR = 12;

    // 显示日期格式
    private static final String DATE_PATTERN_ZHCN_SECOND = "MM月dd号";

    // 价格符号
    private static final String PRICESYMBOL_HKD = "HK$";

    // 人民币
    private static final String CURRENCY_RMB = "RMB";

    // 港币
    private static final String CURRENCY_HKD = "HKD";

    // 设置图片容器高度的handler消息标识
    private static final int MESSAGE_IMAGE_LAYOUT_HEIGHT_WHAT = 0;

    // ViewPager页间距为屏幕宽度的1/9（负值）
    private static final int VIEWPAGER_PAGE_MARGIN_DIVISOR = 9;

    /**
     * Spacer on the cash card used for centering: initData hides it when exactly one reward item
     * shows and shows it when two do; with none it is left as inflated.
     */
    private View middle_position_tv;

    /**
     * Hosting activity, used for inflating, the window service, resources and direct dialing;
     * setForecastInfo only assigns it when it is still null.
     */
    private Activity mContext;

    /**
     * Root view inflated in initView and set as the popup content; the close and share buttons are
     * looked up from it.
     */
    private RelativeLayout layout;

    private LinearLayout titleLayout;

    /**
     * Pager holding the cards; initView sets its height to 70 percent of the screen height.
     */
    private ViewPager assistantViewPager;

    /**
     * Dot indicator whose dot count equals the page count; both the page change listener and a tap
     * on a card move its selection.
     */
    private TabView indicator;

    // 现金返还界面
    private View cashView;

    // 入住和离店时间界面
    private View inAndOutTimeView;

    // 酒店地址界面
    private View addressView;

    // 联系酒店界面
    private View contactView;

    // 酒店点评界面
    private View commentView;

    // 现金返还界面上面的红色背景的布局
    private RelativeLayout cashHeader;

    // 入住离店界面上面的背景图片布局
    private RelativeLayout inAndOutHeader;

    // 地址界面上面的背景图片布局
    private RelativeLayout addressHeader;

    // 联系酒店界面上面的背景图片布局
    private RelativeLayout contactHeader;

    // 酒店点评界面上面的背景图片布局
    private RelativeLayout commentHeader;

    // 现金反馈控件
    private LinearLayout cashLayout;

    /**
     * This and the following card body layouts get left and right margins of screenWidth / 12 in
     * initView; they are otherwise untouched.
     */
    private LinearLayout inAndOutLayout;

    private LinearLayout addressLayout;

    private LinearLayout contactLayout;

    private LinearLayout commentLayout;

    /**
     * Hotel name on the cash card, filled from "HotelName".
     */
    private TextView hotelNameText;

    // 用户经验值
    private TextView userExperienceTextView;

    // 酒店房型
    private TextView roomType;

    // 实付金额
    private TextView orderAmout;

    // 返还金额
    private TextView backMoney;

    // 计算出的图片容器高度
    private int finalHeight = 0;

    // 资源对象
    private Resources mResources;

    // 屏幕的宽度
    private int screenWidth;

    // 屏幕的高度
    private int screenHeight;

    // 海报图片的宽度
    private int imageWidth;

    // 海报图片的高度
    private int imageHeight;

    // 入住时间
    private TextView arriveTime;

    // 离店时间
    private TextView leaveTime;

    // 最晚到达时间
    private TextView latestArriveTime;

    // 酒店地址
    private TextView address;

    // 所属商圈
    private TextView districtTv;

    // 控制重新布局的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The only message is the one posted from initView once the views are laid out, so the
            // headers have measured widths by the time it arrives.
            switch (msg.what) {
                case MESSAGE_IMAGE_LAYOUT_HEIGHT_WHAT:
                    // 设置图片容器的高度
                    setImageLayoutHeight(cashHeader);
                    // The remaining four headers get the same height that was computed from
                    // cashHeader, because setImageLayoutHeight caches the first result in
                    // finalHeight.
                    setImageLayoutHeight(inAndOutHeader);
                    setImageLayoutHeight(addressHeader);
                    setImageLayoutHeight(contactHeader);
                    setImageLayoutHeight(commentHeader);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Order data passed to the constructor and never replaced; initData, initPagerView,
     * requestForecast and onClick all read fields from it.
     */
    private JSONObject json;

    private ListView fcListview;

    private ForecastAdapter fcAdapter;

    /**
     * Forecast rows from the last setForecastInfo call; null until then or when the reply has no
     * "forecastList".
     */
    private JSONArray forecastJsonArray;

    /**
     * Link passed to onMoreForecast; stays null until setForecastInfo stores "jumpUrl".
     */
    private String forecastJumpUrl;

    /**
     * Receiver of every user action and of the forecast request; requestForecast returns early
     * when it is null.
     */
    private OrderAssistantCallBack callBack;

    /**
     * Weather section on the check-in card, hidden by setForecastInfo when the reply has no
     * forecast list.
     */
    private LinearLayout forecastLayout;

    /**
     * 设置分段颜色和大小的文本
     *
     * @param str       文本
     * @param len       第一段文本的长度
     * @param color1    第一段文本的颜色
     * @param color2    第二段文本的颜色
     * @param relSize2  第二段文本的相对大小
     * @return 设置好样式的文本
     */
    private SpannableStringBuilder formatSpanString(String str, int len, int color1, int color2, float relSize2) {
        // Splits the text at len: indexes 0 to len-1 get color1, the rest gets color2 and
        // relSize2. For "返现+120" with len 2, "返现" is grey and "+120" is red at 1.29 times size;
        // len must lie between 0 and str.length().
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(color1), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(color2), len, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(relSize2), len, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * The forcastRequested argument is not read here; the request is always attempted from
     * initData.
     */
    public OrderAssistantPopupWindow(Activity context, JSONObject json, OrderAssistantCallBack callBack, boolean forcastRequested) {
        super();
        mContext = context;
        this.json = json;
        this.callBack = callBack;
        // Both dimensions MATCH_PARENT so the popup covers the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Must come after json and callBack are stored, since every init step reads them.
        init();
    }

    /**
     * 获取屏幕的宽度和高度
     */
    @SuppressWarnings("deprecation")
    private void getScreenWidthAndHeight() {
        // getHeight and getWidth are deprecated, hence the suppression; they give the display size
        // in pixels, which all the margin and height math below uses.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    private void init() {
        // initView must run first because it creates every view field and reads the screen size;
        // initPagerView needs screenWidth for the page margin.
        initView();
        initData();
        initEvent();
        initPagerView();
    }

    private void initData() {
        // Fills all cards from the order JSON and finishes by asking for the weather.
        hotelNameText.setText(json.getString("HotelName"));

        if (!Utils.isEmptyString(json.getString("RoomTypeName"))) {
            roomType.setText(json.getString("RoomTypeName"));
            roomType.setVisibility(View.VISIBLE);
        } else {
            roomType.setVisibility(View.GONE);
        }

        // The currency code decides the price prefix in getPriceString; SumPrice is turned into an
        // int first by Utils.doubleToInt.
        String currCurRency = json.getString("Currency");
        String currencyPrice = getPriceString(Utils.doubleToInt(json.getDoubleValue("SumPrice")), currCurRency);

        orderAmout.setText(currencyPrice);

        // A missing "BackOrDiscount" object or a missing "BackMoney" both leave the cash amount at
        // zero.
        JSONObject BackOrDiscount = json.getJSONObject("BackOrDiscount");
        BigDecimal backMoneyNum = BigDecimal.ZERO;
        if (BackOrDiscount != null && BackOrDiscount.getBigDecimal("BackMoney") != null) {
            backMoneyNum = BackOrDiscount.getBigDecimal("BackMoney");
        }
        int point = json.getIntValue("memberScoreValue");
        BigDecimal experience = json.getBigDecimal("userExperience");
        int experienceValue = 0;
        // Experience counts only when present and positive; intValue drops the fraction, so 12.8
        // becomes 12.
        if (experience != null && experience.compareTo(BigDecimal.ZERO) > 0) {
            experienceValue = experience.intValue();
        }
        // Number of reward items shown: cash or points gives at most one, experience another, so
        // the value ends at 0, 1 or 2.
        int moneyTypeCount = 0;

        // 添加返还金额或者积分
        if (backMoneyNum.compareTo(BigDecimal.ZERO) > 0 || point > 0) {
            backMoney.setVisibility(View.VISIBLE);
            // Cash takes priority over points: with BackMoney 50 and 200 points, only "返现+50" is
            // shown with the cash icon.
            if (backMoneyNum.compareTo(BigDecimal.ZERO) > 0) {
                // 设置返现的图标和文字
                moneyTypeCount++;
                // intValue truncates, so a BackMoney of 15.6 shows as "返现+15"; the first two
                // characters are the grey label.
                backMoney.setText(formatSpanString("返现+" + backMoneyNum.intValue(), 2, 0xff555555, 0xffff5555, 1.29f));
                backMoney.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_assistant_cash_icon, 0, 0);
            } else {
                // 设置赠送积分的图标和文字
                moneyTypeCount++;
                backMoney.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_assistant_point_icon, 0, 0);
                backMoney.setText(formatSpanString("积分+" + point, 2, 0xff555555, 0xffff5555, 1.29f));
            }
        } else {
            // 所有返回值(金额、积分)都没有，则不显示
            backMoney.setVisibility(View.GONE);
        }

        // 添加经验值
        if (experienceValue > 0) {
            moneyTypeCount++;
            // Length 3 covers the three-character label "经验值", leaving the plus sign and number in
            // red.
            userExperienceTextView.setText(formatSpanString("经验值+" + experienceValue, 3, 0xff555555, 0xffff5555, 1.29f));
            userExperienceTextView.setVisibility(View.VISIBLE);
        } else {
            userExperienceTextView.setVisibility(View.GONE);
        }

        // 对返回金额和赠送积分进行居中显示
        if (moneyTypeCount == 0) {
            cashLayout.findViewById(R.id.order_assitant_back_layout).setVisibility(View.INVISIBLE);
        } else if (moneyTypeCount == 1) {
            middle_position_tv.setVisibility(View.GONE);
            cashLayout.findViewById(R.id.order_assitant_back_layout).setVisibility(View.VISIBLE);
        } else {
            middle_position_tv.setVisibility(View.VISIBLE);
            cashLayout.findViewById(R.id.order_assitant_back_layout).setVisibility(View.VISIBLE);
        }

        String arriveDate = json.getString("ArriveDate");
        String leaveDate = json.getString("LeaveDate");
        // Both dates are formatted with the "MM月dd号" pattern.
        String arriveTimeStr = Utils.formatJSONDate(DATE_PATTERN_ZHCN_SECOND, arriveDate);
        String leaveTimeStr = Utils.formatJSONDate(DATE_PATTERN_ZHCN_SECOND, leaveDate);

        arriveTime.setText(arriveTimeStr);
        leaveTime.setText(leaveTimeStr);

        String latestTime = json.getString("TimeLate");
        int payment = json.getIntValue("Payment");
        double vouchMoney = json.getDoubleValue("VouchMoney");

        // 有最晚到店时间、Payment为0且无担保金额时显示最晚到店时间，否则显示房间全天保留
        if (Utils.isEmptyString(latestTime) || payment != 0 || vouchMoney > 0) {
            latestArriveTime.setText("房间全天保留");
        } else {
            String leaveTimeString = Utils.formatJSONDate("kk:mm", latestTime);
            String leaveTimeInfo = "最晚到店时间" + "：" + leaveTimeString;
            // indexOf finds the full-width colon that was just added, at index 6 after the
            // six-character label, so the label is light grey and the colon and time are darker at
            // normal size.
            latestArriveTime.setText(formatSpanString(leaveTimeInfo, leaveTimeInfo.indexOf("："), 0xff999999,
                    0xff555555, 1.00f));
        }

        String hotelAddress = json.getString("HotelAddress");
        String district = json.getString("downtownName");
        address.setText(hotelAddress);

        // The set-off button only appears when there is an address to go to.
        if (!Utils.isEmptyString(hotelAddress)) {
            addressView.findViewById(R.id.assistant_address_set_off_btn).setVisibility(View.VISIBLE);
        } else {
            addressView.findViewById(R.id.assistant_address_set_off_btn).setVisibility(View.GONE);
        }

        if (!Utils.isEmptyString(district)) {
            districtTv.setText("所属商圈：" + district);
            // assistant_district is the id of districtTv itself, so this shows or hides the
            // district line.
            districtTv.findViewById(R.id.assistant_district).setVisibility(View.VISIBLE);
        } else {
            districtTv.findViewById(R.id.assistant_district).setVisibility(View.GONE);
        }
        String phone = json.getString("HotelPhone");
        // The hotel call button is hidden when the phone text is empty or contains "前台", which is
        // not a dialable number.
        if (Utils.isEmptyString(phone) || phone.contains("前台")) {
            contactView.findViewById(R.id.order_assistant_contact_hotel_tel_btn).setVisibility(View.GONE);
        } else {
            contactView.findViewById(R.id.order_assistant_contact_hotel_tel_btn).setVisibility(View.VISIBLE);
        }
        // Runs last so every card is filled before the weather request goes out.
        requestForecast();
    }

    private void initEvent() {
        // All buttons share this popup as listener and are told apart by id in onClick.
        layout.findViewById(R.id.myelong_assistant_close_iv).setOnClickListener(this);
        layout.findViewById(R.id.myelong_assistant_share_iv).setOnClickListener(this);
        cashView.findViewById(R.id.order_assistant_order_detail_btn).setOnClickListener(this);
        addressView.findViewById(R.id.assistant_address_set_off_btn).setOnClickListener(this);
        commentView.findViewById(R.id.assistant_comment_btn).setOnClickListener(this);
        // Visibility of this button is decided later by setForecastInfo based on whether a link
        // came back.
        inAndOutTimeView.findViewById(R.id.assistant_forecast_more).setOnClickListener(this);
        contactView.findViewById(R.id.order_assistant_contact_hotel_tel_btn).setOnClickListener(this);
        contactView.findViewById(R.id.order_assistant_contact_elong_tel_btn).setOnClickListener(this);
    }

    private void initPagerView() {
        // Page order is fixed: cash, times, address, contact, then the review card only when
        // "IsCanComment" is true, giving four or five pages.
        ArrayList<View> listViews = new ArrayList<View>();
        listViews.add(cashView);
        listViews.add(inAndOutTimeView);
        listViews.add(addressView);
        listViews.add(contactView);
        if (json.getBooleanValue("IsCanComment")) {
            listViews.add(commentView);
        }
        indicator.fillViews(R.layout.myelong_order_assistant_indicator, listViews.size());

        indicator.setSelection(0);
        // Setting the offscreen limit to the page count keeps every card attached, so filled views
        // are not torn down while swiping.
        assistantViewPager.setOffscreenPageLimit(listViews.size());
        // A negative margin makes neighbouring pages overlap: on a 1080 px wide screen it is -120
        // px, while each card body has 90 px side margins.
        int pagerMargin = -(screenWidth / VIEWPAGER_PAGE_MARGIN_DIVISOR);
        assistantViewPager.setPageMargin(pagerMargin);
        assistantViewPager.setAdapter(new OrderAssistantPagerAdapter(listViews));
        assistantViewPager.setOnPageChangeListener(new OrderAssistantPageChangeListener());
    }

    private void initView() {
        getScreenWidthAndHeight();

        layout = (RelativeLayout) View.inflate(mContext, R.layout.myelong_order_assistant_tool_activity, null);
        titleLayout = (LinearLayout) layout.findViewById(R.id.assistant_title_layout);
        assistantViewPager = (ViewPager) layout.findViewById(R.id.myelong_order_assistant_vp);
        // Width is passed as null, so only the height changes; on a 1920 px tall screen it becomes
        // 1344 px.
        setViewLayoutHeight(assistantViewPager, null, (int) (screenHeight * CARD_HEIGHT_PERCENT), null, null);
        indicator = (TabView) layout.findViewById(R.id.assistant_image_indicator);
        cashView = View.inflate(mContext, R.layout.myelong_order_assistant_viewpager_cash_back, null);
        inAndOutTimeView = View.inflate(mContext, R.layout.myelong_order_assistant_viewpager_in_out_time, null);
        addressView = View.inflate(mContext, R.layout.myelong_order_assistant_viewpager_address, null);
        contactView = View.inflate(mContext, R.layout.myelong_order_assistant_viewpager_contact, null);
        // The review page is inflated even when initPagerView later leaves it out, so its fields
        // are never null.
        commentView = View.inflate(mContext, R.layout.myelong_order_assistant_viewpager_hotel_comment, null);
        cashLayout = (LinearLayout) cashView.findViewById(R.id.order_assistant_cash_out_layout);
        inAndOutLayout = (LinearLayout) inAndOutTimeView.findViewById(R.id.order_assistant_in_and_out_layout);
        addressLayout = (LinearLayout) addressView.findViewById(R.id.order_assistant_address_layout);
        contactLayout = (LinearLayout) contactView.findViewById(R.id.order_assistant_contact_layout);
        commentLayout = (LinearLayout) commentView.findViewById(R.id.order_assistant_comment_layout);
        cashHeader = (RelativeLayout) cashView.findViewById(R.id.order_assistant_cash_out_header);
        inAndOutHeader = (RelativeLayout) inAndOutTimeView.findViewById(R.id.order_assistant_int_and_out_time_header);
        addressHeader = (RelativeLayout) addressView.findViewById(R.id.order_assistant_address_header);
        contactHeader = (RelativeLayout) contactView.findViewById(R.id.order_assistant_contact_header);
        commentHeader = (RelativeLayout) commentView.findViewById(R.id.order_assistant_comment_header);
        hotelNameText = (TextView) cashView.findViewById(R.id.assistant_order_hotel_name);
        roomType = (TextView) cashView.findViewById(R.id.assistant_order_room_type);
        orderAmout = (TextView) cashView.findViewById(R.id.assistant_order_amout_tv);
        middle_position_tv = cashView.findViewById(R.id.middle_position_tv);
        backMoney = (TextView) cashView.findViewById(R.id.order_assistant_cash_back_money);
        userExperienceTextView = (TextView) cashView.findViewById(R.id.order_assistant_cash_userExperience);

        forecastLayout = (LinearLayout) inAndOutTimeView.findViewById(R.id.assistant_in_out_forecast_layout);
        arriveTime = (TextView) inAndOutTimeView.findViewById(R.id.assistant_in_time);
        leaveTime = (TextView) inAndOutTimeView.findViewById(R.id.assistant_out_time);
        latestArriveTime = (TextView) inAndOutTimeView.findViewById(R.id.assistant_latest_arrive_time);
        fcListview = (ListView) inAndOutTimeView.findViewById(R.id.assistant_forecast);
        address = (TextView) addressView.findViewById(R.id.assistant_address_detail);
        districtTv = (TextView) addressView.findViewById(R.id.assistant_district);
        // On a 1080 px screen each of these gets 90 px on the left and right; setViewLayoutHeight
        // only changes them when the parent is a LinearLayout, RelativeLayout or FrameLayout.
        setViewLayoutHeight(titleLayout, null, null, screenWidth / CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
        setViewLayoutHeight(cashLayout, null, null, screenWidth / CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
        setViewLayoutHeight(inAndOutLayout, null, null, screenWidth / CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
        setViewLayoutHeight(addressLayout, null, null, screenWidth / CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
        setViewLayoutHeight(contactLayout, null, null, screenWidth / CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
        setViewLayoutHeight(commentLayout, null, null, screenWidth / CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);

        // The bitmap is decoded only to read its pixel size, which sets the header aspect ratio;
        // both sizes are read before it is recycled.
        final Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
                R.drawable.order_assistant_cash_back_bg);
        imageWidth = bmp.getWidth();
        imageHeight = bmp.getHeight();

        // 等布局测量完成后，再通过handler设置图片容器的高度
        cashHeader.post(new Runnable() {
            public void run() {
                // The runnable only forwards to the handler, which does the header sizing.
                handler.sendEmptyMessage(MESSAGE_IMAGE_LAYOUT_HEIGHT_WHAT);
            }
        });
        bmp.recycle();
        // The content view is set after everything is built and sized.
        setContentView(layout);
    }

    /**
     * 设置图片的容器的高度和图片根据海报单页的设置尺寸保持一致
     *
     * @param param 海报单页背景图的容器
     */
    private void setImageLayoutHeight(ViewGroup param) {
        // The cast requires every header to sit inside a LinearLayout.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) param.getLayoutParams();
        // 按背景图的宽高比计算容器高度，只计算一次
        if (finalHeight == 0) {
            // Multiplying before dividing keeps integer precision: a 750 x 400 image in a 960 px
            // wide header gives 400 * 960 / 750 = 512.
            finalHeight = imageHeight * param.getMeasuredWidth() / imageWidth;
            para.height = ((imageHeight * param.getMeasuredWidth())) / imageWidth;
        } else {
            para.height = finalHeight;
        }
        param.setLayoutParams(para);
    }

    /**
     * 根据控件的类型，设置高度、宽度、左边距和右边距
     *
     * @param viewItem
     * @param width
     * @param height
     * @param marginLeft
     * @param marginRight
     */
    private void setViewLayoutHeight(View viewItem, Integer width, Integer height, Integer marginLeft, Integer marginRight) {
        // 控件为LinearLayout的时候使用
        if (viewItem.getParent() instanceof LinearLayout) {
            // A null argument leaves that value as inflated; only the non-null ones are written
            // back.
            LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) viewItem.getLayoutParams();
            if (height != null) {
                lParam.height = height;
            }
            if (width != null) {
                lParam.width = width;
            }
            if (marginLeft != null) {
                lParam.leftMargin = marginLeft;
            }
            if (marginRight != null) {
                lParam.rightMargin = marginRight;
            }
            viewItem.setLayoutParams(lParam);
        } else if (viewItem.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lParam = (RelativeLayout.LayoutParams) viewItem.getLayoutParams();
            if (height != null) {
                lParam.height = height;
            }
            if (width != null) {
                lParam.width = width;
            }
            if (marginLeft != null) {
                lParam.leftMargin = marginLeft;
            }
            if (marginRight != null) {
                lParam.rightMargin = marginRight;
            }
            viewItem.setLayoutParams(lParam);
        } else if (viewItem.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lParam = (FrameLayout.LayoutParams) viewItem.getLayoutParams();
            if (height != null) {
                lParam.height = height;
            }
            if (width != null) {
                lParam.width = width;
            }
            if (marginLeft != null) {
                lParam.leftMargin = marginLeft;
            }
            if (marginRight != null) {
                lParam.rightMargin = marginRight;
            }
            viewItem.setLayoutParams(lParam);
        }
        // Asks for a new layout pass so the changed params take effect.
        viewItem.requestLayout();
    }

    /**
     * 获取海报上面的价格，需要跟币种适配显示
     *
     * @param price 价格
     * @return 连接的字符串
     */
    public String getPriceString(int price, Object... args) {
        // Only args[0] is read, as the currency code. "HKD" must match exactly and gives "HK$
        // 120". Any code that is not RMB, compared ignoring case, is prefixed as is, for example
        // "USD 120". RMB, a null code or no args fall through to the price_pattern resource.
        if (args.length > 0) {
            String currCurRency = (String) args[0];
            // The match is case-sensitive, so "hkd" is not treated as HKD and becomes "hkd 120"
            // through the next branch.
            if (CURRENCY_HKD.equals(currCurRency)) {
                return PRICESYMBOL_HKD + " " + price;
            } else if (currCurRency != null && !CURRENCY_RMB.equals(currCurRency.toUpperCase())) {
                return currCurRency + " " + price;
            }
        }
        return String.format(mContext.getResources().getString(R.string.price_pattern), price);
    }

    /**
     * Time of the last accepted click, shared by every button that goes through onClick.
     */
    protected long mLastOnClickTime = 0;

    /**
     * Returns true for 500 ms after an accepted click. Clicks at 1000, 1300 and 1600 ms: the
     * second is locked, and the third is accepted because 600 > 500. Only accepted clicks move the
     * timestamp; elapsedRealtime is not affected by wall-clock changes.
     */
    public boolean isWindowLocked() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - mLastOnClickTime > 500) {
            mLastOnClickTime = currentTime;
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The trace exit call is also made on this early return, so every enter is matched by an
        // exit.
        if(isWindowLocked()){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.myelong_assistant_share_iv:
                // The shared amount is the already formatted price text, such as "HK$ 120", not
                // the raw number.
                callBack.onShareOrderDetail(json,((TextView) cashView.findViewById(R.id.assistant_order_amout_tv)).getText().toString().trim());
                EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_shareOrder");
                break;
            case R.id.myelong_assistant_close_iv:
                callBack.onClosePopupWindow();
                break;
            case R.id.assistant_address_set_off_btn:// 马上出发
                callBack.onSetOffRightNow(json.getString("HotelId"));
                EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_goRecently");
                break;
            case R.id.order_assistant_order_detail_btn:// 查看订单详情
                callBack.onEnterOrderDetail(json.getString("OrderNo"));
                EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_checkOrder");
                break;
            case R.id.order_assistant_contact_hotel_tel_btn:// 联系酒店
                String hotelPhone = json.getString("HotelPhone");
                // Full-width commas are normalised first, so "0571-1234，0571-5678" splits into two
                // numbers and the callback lets the user choose; a single number is dialed
                // directly. This button sends no event report.
                if(hotelPhone.contains("，")){
                    hotelPhone=hotelPhone.replaceAll("，",",");
                }
                String[] phoneNum = hotelPhone.split(",");
                if(phoneNum.length>1){
                    callBack.onCallHotelTel(phoneNum);
                }else {
                    Utils.callServerPhone(mContext, phoneNum[0]);
                }
                break;
            case R.id.order_assistant_contact_elong_tel_btn:// 联系客服
                // The customer service number comes from the tel string resource.
                callBack.onCallElongTel(mContext.getResources().getString(R.string.tel));
                EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_ElongPhoneNum");
                break;
            case R.id.assistant_comment_btn:
                // Review target built from the order; ClickStatus 1 and businessType "H" are fixed
                // values.
                CommentHotelInfo target = new CommentHotelInfo();
                target.HotelId = json.getString("HotelId");
                target.HotelName = json.getString("HotelName");
                target.OrderID = json.getString("OrderNo");
                target.ClickStatus = 1;
                target.roomTypeName = json.getString("RoomTypeName");
                target.businessType = "H";
                callBack.onCommentNow(target);
                EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_commentrecently");
                break;
            case R.id.assistant_forecast_more:
                // The button is shown by setForecastInfo only when this link is non-empty.
                callBack.onMoreForecast(forecastJumpUrl);
                EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_moreWeather");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Called from initData; public so it can be run again.
     */
    public void requestForecast() {
        Calendar arriveCalendarDate = Utils.parseDateString2Calendar(json.getString("ArriveDate"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String cityName = json.getString("CityName");

        // Exits without a request when there is no callback, no parsed arrival date or no city
        // name.
        if (callBack == null || Utils.isEmptyString(arriveCalendarDate) || Utils.isEmptyString(cityName)) {
            return;
        }

        String date = null;

        // 入住日期在今天之后时查询入住日期的天气，否则查询今天的天气
        if (arriveCalendarDate.after(Calendar.getInstance())) {
            date = Utils.formatJSONDate("yyyy-MM-dd", json.getString("ArriveDate"));
        } else {
            date = sdf.format(Calendar.getInstance().getTime());
        }
        // Results are shown by a later call to setForecastInfo.
        callBack.onReqForecast(cityName, date);
    }

    /**
     * 设置天气信息
     *
     * @param context
     * @param json
     */
    public void setForecastInfo(Activity context, JSONObject json) {
        if (mContext == null) {
            mContext = context;
        }
        // A missing "forecastList" hides the whole weather section; an empty array keeps it
        // visible with no rows. The link is stored in either case.
        forecastJsonArray = json.getJSONArray("forecastList");
        forecastJumpUrl = json.getString("jumpUrl");
        if (forecastJsonArray == null) {
            forecastLayout.setVisibility(View.GONE);
        } else {
            forecastLayout.setVisibility(View.VISIBLE);
            // Each call builds a fresh adapter over the new array and replaces the previous one.
            fcAdapter = new ForecastAdapter(context, forecastJsonArray);
            fcListview.setAdapter(fcAdapter);
            if (!Utils.isEmptyString(forecastJumpUrl)) {
                inAndOutTimeView.findViewById(R.id.assistant_forecast_more).setVisibility(View.VISIBLE);
            } else {
                inAndOutTimeView.findViewById(R.id.assistant_forecast_more).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示未来天气预报内容及显示的数据
     */
    public class ForecastAdapter extends BaseAdapter {
        /**
         * Adapter over the forecast array: the row count is the array size and item ids are
         * positions.
         */
        private Activity context;

        private JSONArray jsonArray;

        public ForecastAdapter(Activity context, JSONArray jsonArray) {
            this.context = context;
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            return jsonArray.size();
        }

        @Override
        public Object getItem(int position) {
            return jsonArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so the child views are looked up
            // only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.myelong_order_assistant_forecast_item, null);
                holder = new ViewHolder();
                bindViewHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setViewData(holder, position);
            return convertView;
        }

        /**
         * 给附加了ViewHolder的视图绑定布局数据
         *
         * @param holder holder of the item
         * @param view   the view holded by the holder (maybe have been reused)
         */
        private void bindViewHolder(ViewHolder holder, View view) {
            // Looks up the four child views of a newly inflated row once and stores them in the
            // holder.
            holder.forecast_date = (TextView) view.findViewById(R.id.myelong_forecast_date);
            holder.forecast_tempDesc = (TextView) view.findViewById(R.id.myelong_forecast_tempDesc);
            holder.forecast_conditionDesc = (TextView) view.findViewById(R.id.myelong_forecast_condition);
            holder.forecast_pollutionLevel = (CircleRectangleTextView) view.findViewById(R.id.myelong_forecast_pollutionLevel);
        }

        /**
         * 设置天气预报图标
         *
         * @param holder
         * @param iconNum
         */
        private void setForecastIcon(ViewHolder holder, String iconNum) {
            // The Resources object is cached in the outer popup field on first use.
            if (mResources == null) {
                mResources = context.getResources();
            }
            if (!Utils.isEmptyString(iconNum)) {
                // The drawable name is built from iconNum. getIdentifier returns 0 when no drawable
                // "hotel_forecast" plus that value exists, and then no icon is shown.
                int resId = mResources.getIdentifier("hotel_forecast" + iconNum, "drawable", context.getPackageName());
                // A failed lookup gives resId 0, which is turned into a null drawable rather than
                // passed to getDrawable.
                Drawable iconDrawable = resId != 0 ? mResources.getDrawable(resId) : null;
                holder.forecast_conditionDesc.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
                holder.forecast_conditionDesc.setVisibility(View.VISIBLE);
            } else {
                holder.forecast_conditionDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.forecast_conditionDesc.setVisibility(View.GONE);
            }
        }

        /**
         * 重置ViewHolder后填充对应位置的天气数据
         *
         * @param holder viewholder of the item
         * @param index  data index
         */
        private void setViewData(ViewHolder holder, int index) {
            // Reset first so a recycled row does not keep the visibility left over from the
            // previous item.
            holder.reset();
            // Set item content
            JSONObject forecastObj = (JSONObject) jsonArray.get(index);
            // A null entry leaves the row with every child hidden, as reset left it.
            if (forecastObj != null) {
                String date = forecastObj.getString("date");
                String iconNum = forecastObj.getString("iconNum");
                String tempDesc = forecastObj.getString("tempDesc");
                String conditionDesc = forecastObj.getString("conditionDesc");
                String pollutionLevel = forecastObj.getString("pollutionLevel");
                String pollutionColor = forecastObj.getString("pollutionColor");
                holder.forecast_date.setVisibility(View.VISIBLE);
                holder.forecast_date.setText(date);

                // icon
                setForecastIcon(holder, iconNum);
                // setForecastIcon hides the condition text when iconNum is empty, but this line
                // shows it again, so the condition text always appears for a non-null entry.
                holder.forecast_conditionDesc.setVisibility(View.VISIBLE);
                holder.forecast_conditionDesc.setText(conditionDesc);
                holder.forecast_tempDesc.setVisibility(View.VISIBLE);
                holder.forecast_tempDesc.setText(tempDesc);

                // The badge shows only with a pollution level; pollutionColor must then be a
                // string Color.parseColor accepts, such as "#FF9900", or it throws
                // IllegalArgumentException.
                if (!Utils.isEmptyString(pollutionLevel)) {
                    holder.forecast_pollutionLevel.setVisibility(View.VISIBLE);
                    holder.forecast_pollutionLevel.setStrokeColor(Color.parseColor(pollutionColor));
                    holder.forecast_pollutionLevel.setSolidColor(Color.parseColor(pollutionColor));
                    holder.forecast_pollutionLevel.setText(pollutionLevel);
                } else {
                    holder.forecast_pollutionLevel.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * 未来天气详情，时间 天气图片 天气描述，此外应有气温；是否有污染详情以及污染描述
     */
    static class ViewHolder {
        // 天气预报相关的控件
        public TextView forecast_date;

        /**
         * Temperature and condition text; the condition view also carries the weather icon on its
         * left.
         */
        public TextView forecast_tempDesc, forecast_conditionDesc;

        /**
         * Pollution badge whose stroke and fill are both set to the item's color.
         */
        public CircleRectangleTextView forecast_pollutionLevel;

        /**
         * 重置ViewHolder
         */
        public void reset() {
            // Date, temperature and condition collapse with GONE, while the badge stays INVISIBLE
            // so its space is kept.
            forecast_date.setVisibility(View.GONE);
            forecast_tempDesc.setVisibility(View.GONE);
            forecast_conditionDesc.setVisibility(View.GONE);
            forecast_pollutionLevel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only page selection does any work; scroll events are ignored.
     */
    public class OrderAssistantPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {// 页面切换监听
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // Keeps the dot indicator in step with swipes.
            indicator.setSelection(position);
            NBSEventTraceEngine.onPageSelectedExit();
        }

    }

    /**
     * The page objects are the card views themselves, so the same instances are added, removed and
     * compared.
     */
    public class OrderAssistantPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public OrderAssistantPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        /**
         * Removes the card at this position so instantiateItem can add the same view again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public int getCount() {// 返回viewpager的数目
            // A null list gives zero pages instead of failing.
            if (views != null) {
                return views.size();
            } else {
                return 0;
            }
        }

        /**
         * Adds the card at child index 0 and returns the view itself as the page key.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Tapping a card also selects its dot.
            views.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    indicator.setSelection(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because instantiateItem returns the view as its key.
            return view == object;
        }

    }
    /**
     * Blue, bold, 14 sp text view for one phone number.
     */
    public class HotelTelTextView extends TextView{

        public HotelTelTextView(Context context,String telephone) {
            super(context);
            setTextColor(0xff0099ff);
            setText(telephone);
            setTypeface(null,Typeface.BOLD);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // A tap forwards the trimmed number to onCallElongTel and reports the hotel
                    // phone event.
                    callBack.onCallElongTel(HotelTelTextView.this.getText().toString().trim());
                    EventReportTools.sendPageSpotEvent("userNotTravelOrderPage","c_hotelPhoneNum");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
