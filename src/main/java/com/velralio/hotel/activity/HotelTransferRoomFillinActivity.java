/*
 * Runs the screen where a guest lists a booked hotel room for resale and sets the asking price. On
 * creation it reads the order number, type and preset prices from the launching Intent. It then
 * requests the resale page info and two content blocks (rules and a top tip) through the base
 * activity's requestHttp. onTaskPost routes each response by its API enum and tag: page info is
 * merged with the Intent values and bound to the views by bindPageInfo, and a submit response
 * closes the screen with RESULT_OK. A text watcher and the reference-price grid both feed
 * onPriceInput, which recomputes the commission, the net amount and resaleAmount. onClick checks
 * resaleAmount before submitResaleOrder sends it.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.TransferRoomReferenceAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.ReferenceInfo;
import com.velralio.hotel.entity.ResalePageInfoResp;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Routed screen that implements both the grid item listener and the price field's focus listener;
 * clicks arrive through the base class's onClick override.
 */
@RouteNode(path = "/HotelTransferRoomFillinActivity")
@NBSInstrumented
public class HotelTransferRoomFillinActivity extends BaseVolleyActivity<IResponse<?>>
        implements AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    /**
     * View references filled once by initCtripPromotion before any request is sent, so response
     * handlers can use them without null checks.
     */
    private TextView hotelNameView;
    private TextView roomTypeView;
    private TextView checkinDateView;
    private TextView checkoutDateView;
    private TextView checkinWeekView;
    private TextView checkoutWeekView;
    private TextView nightNumView;
    private TextView orderPriceView;
    private EditText inputPrice;
    private TextView actualPriceView;
    private TextView elongPriceView;
    private TextView elongResalePriceView;
    private TextView transferRuleText;
    private ImageView tipCloseView;
    private TextView confirmButton;
    private GridView referenceGridView;
    private TransferRoomReferenceAdapter referenceAdapter;
    private ScrollView scrollView;
    /**
     * Parsed check-in and check-out days; either may stay null when the server date cannot be
     * parsed, and bindPageInfo then falls back to parseDate.
     */
    private Calendar arriveCalendar;
    private Calendar leaveCalendar;
    /**
     * Order id from the Intent extra "OrderNo", sent as "orderNo" when loading and as "OrderId"
     * when submitting.
     */
    private long orderNo;
    private int nights;
    /**
     * Whole-number asking price last accepted by onPriceInput or prefilled by bindPageInfo; 0
     * means nothing has been entered.
     */
    private int resaleAmount = 0;
    /**
     * Server page data; null until the getResalePageInfo response is handled, and every price rule
     * below reads from it.
     */
    private ResalePageInfoResp resalePageInfo;
    /**
     * Upper price limit, recomputed by initLoadingDialog as base price times resale rate,
     * truncated to an int.
     */
    private int resalePrice = 0;
    /**
     * 1 submits through generateResellOrder and 2 through modifyResaleOrder; 0 makes onCreate
     * finish at once.
     */
    private int orderType = 0;
    /**
     * Formats money with exactly two decimals, e.g. 15 becomes "15.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private LinearLayout contentLayout;

    /**
     * Content list of the most recent content response; showTipContent and the rule branch both
     * overwrite it.
     */
    private List<ResourceContent> resourceContents;
    private LinearLayout tipLayout;
    private TextView tipText;
    /**
     * Size-styled hint built in bindPageInfo and restored whenever the price field is emptied.
     */
    private SpannableString hintText;

    //页面加载错误页面布局
    private LinearLayout notResultLayout;
    //提交相关按钮布局
    private RelativeLayout bottomLayout;
    private Button notResultButton;

    // 输入框是否获得焦点
    private boolean inputFocused = false;
    // 上个页面传入的初始价格
    public int initialInputPrice = 0;
    /**
     * Both BigDecimal presets fall back to ZERO in onCreate when the Intent lacks them, so the
     * equals(BigDecimal.ZERO) checks in bindPageInfo never see null from this path.
     */
    public BigDecimal initialElongPrice = BigDecimal.ZERO;
    public BigDecimal initialActualPrice = BigDecimal.ZERO;

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotel_transfer_room_fillin);
    }

    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter call, which is why
        // the early return repeats it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.common_head_back) {
            back();
        } else if (v.getId() == R.id.tv_hotel_order_resaled_hint) {
            HotelProjecMarktTools.recordClickEvent(this, "transferPage", "transferurl");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "转让房攻略");
            intent.putExtra("url", "http://promotion.travel-app.example/payment/2016/payexplain/index.html");
            intent.putExtra("isShare", false);
            startActivity(intent);
        } else if (v.getId() == R.id.hotel_confirm_order_resaled) {
            HotelProjecMarktTools.recordClickEvent(this, "transferPage", "confirmedorder");
            // Submission requires 0 < resaleAmount <= resalePrice and resaleAmount >= backMoney.
            // With backMoney 100 and resalePrice 400, an entry of 250 is sent, while 50 or 450
            // shows the range dialog. This relies on page info having already been bound.
            if (resaleAmount <= resalePrice && resaleAmount > 0 && resaleAmount >= resalePageInfo.backMoney.intValue()) {
                submitResaleOrder();
            } else {
                // initLoadingDialog is called here only for its return value, the recomputed upper
                // limit, so the dialog text reads like "输入价格(¥100 -¥400)".
                DialogUtils.showMessage(HotelTransferRoomFillinActivity.this, null, "输入价格(¥" + resalePageInfo.backMoney.intValue() + " -¥" + initLoadingDialog() + ")");
            }

        } else if (v.getId() == R.id.hotel_transferroom_close) {
            tipLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.hotel_transferroom_notresult_btn) {
            //初始化转让页面信息
            requestResalePageInfo();
            requestContentResource("HotelSecondhand", "Secondhand", 0);
            requestContentResource("HotelSecondhand", "Tophint", 1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Records focus so afterTextChanged can tell typed input from text filled in by a grid
        // click.
        inputFocused = hasFocus;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelTransferRoomFillinActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this);
        Intent intent = getIntent();
        // Missing extras default to 0; nights may later be replaced by the server value or a date
        // difference in bindPageInfo.
        orderNo = intent.getLongExtra("OrderNo", 0);
        initialInputPrice = intent.getIntExtra("input_price_text", 0);
        initialElongPrice = (BigDecimal) intent.getSerializableExtra("elong_price_text");
        if (initialElongPrice == null) {
            initialElongPrice = BigDecimal.ZERO;
        }
        initialActualPrice = (BigDecimal) intent.getSerializableExtra("actual_price_text");
        if (initialActualPrice == null) {
            initialActualPrice = BigDecimal.ZERO;
        }
        nights = intent.getIntExtra("nightsCount", 0);

        orderType = intent.getIntExtra("type", 0);

        // With no type there is no API to submit to, so the screen closes before any view lookup
        // or request, while the instrumentation end call still runs.
        if (orderType == 0) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Views must be bound before the requests, because setLoadingState and the response
        // handlers touch them.
        initCtripPromotion();

        //初始化转让页面信息
        requestResalePageInfo();
        requestContentResource("HotelSecondhand", "Secondhand", 0);
        requestContentResource("HotelSecondhand", "Tophint", 1);
        setupKeyboardListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns the price panel to its empty state: zero amounts, a disabled confirm button, the
     * hint restored and the currency mark hidden.
     */
    private void resetPriceDisplay() {
        actualPriceView.setText("0");
        elongPriceView.setText("-¥ 0");
        elongPriceView.setTextColor(getResources().getColor(R.color.ih_hotel_transfer_room_text));
        confirmButton.setText("确认转卖");
        confirmButton.setEnabled(false);
        inputPrice.setHint(hintText);
        findViewById(R.id.input_price_mark).setVisibility(View.GONE);
    }

    private String initLoadingDialog() {
        // Multiplies base price by resale rate in BigDecimal and truncates the result toward zero.
        // For example, 333 × 0.9 = 299.7, which gives 299. The field is updated as a side effect,
        // and its text form is returned for hints and messages.
        resalePrice = (int) new BigDecimal(resalePageInfo.resellInfo.resaleBasePrice.doubleValue()).multiply(new BigDecimal(resalePageInfo.resellInfo.resaleRate.doubleValue())).doubleValue();
        return String.valueOf(resalePrice);
    }

    /**
     * Looks up all views and attaches this activity as the click listener for the back, guide,
     * confirm, tip-close and retry controls, and as the grid's item listener.
     */
    private void initCtripPromotion() {
        hotelNameView = (TextView) findViewById(R.id.hotel_order_detail_hotel_top_name);
        roomTypeView = (TextView) findViewById(R.id.hotel_order_detail_room_type);
        checkinDateView = (TextView) findViewById(R.id.hotel_order_detail_checkin_date);
        checkoutDateView = (TextView) findViewById(R.id.hotel_order_detail_checkout_date);
        checkinWeekView = (TextView) findViewById(R.id.hotel_order_detail_checkin_week);
        checkoutWeekView = (TextView) findViewById(R.id.hotel_order_detail_checkout_week);
        nightNumView = (TextView) findViewById(R.id.hotel_order_detail_night_num);
        orderPriceView = (TextView) findViewById(R.id.order_price);
        inputPrice = (EditText) findViewById(R.id.input_price);
        actualPriceView = (TextView) findViewById(R.id.actual_price);
        elongPriceView = (TextView) findViewById(R.id.elong_price);
        elongResalePriceView = (TextView) findViewById(R.id.elong_resale_price);
        transferRuleText = (TextView) findViewById(R.id.transfer_room_rule_text);
        confirmButton = (TextView) findViewById(R.id.hotel_confirm_order_resaled);
        findViewById(R.id.tv_hotel_order_resaled_hint).setOnClickListener(this);
        findViewById(R.id.common_head_back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // 顶部转让攻略提示框
        tipLayout = (LinearLayout) findViewById(R.id.hotel_transferroom_tip_layout);
        tipText = (TextView) findViewById(R.id.hotel_transferroom_tip);
        tipCloseView = (ImageView) findViewById(R.id.hotel_transferroom_close);
        tipCloseView.setOnClickListener(this);

        referenceGridView = (GridView) findViewById(R.id.hotel_transfer_room_reference_gridview);
        referenceGridView.setOnItemClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.hotel_transfer_room_scrollview);

        contentLayout = (LinearLayout) findViewById(R.id.hotel_transfer_room_layout);

        notResultLayout = (LinearLayout) findViewById(R.id.hotel_transferroom_notresult);
        notResultButton = (Button) findViewById(R.id.hotel_transferroom_notresult_btn);
        notResultButton.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.hotel_transferroom_bottom);
    }

    /**
     * 使用DecorView获取Activity的最外层View，根据可见区域高度判断软键盘是否弹出并调整布局。
     */
    private void setupKeyboardListener() {
        // Measures against the decor view so the keyboard check uses the whole window.
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getHeight();
                // Hidden height is window height minus visible frame height minus the status bar.
                // For example, 1920 − 1000 − 60 = 860, which is above the 300 px threshold and
                // counts as the keyboard showing. The view then pads the bottom and scrolls so the
                // price field stays in view.
                int heightDifference = screenHeight - (r.bottom - r.top) - HotelUtils.getStatusBarHeight(HotelTransferRoomFillinActivity.this);
                if (scrollView != null && contentLayout != null) {
                    if (heightDifference > 300) { // Keyboard is shown
                        contentLayout.setPadding(0, 0, 0, HotelUtils.dip2px(HotelTransferRoomFillinActivity.this, 100.0F));
                        scrollView.smoothScrollTo(0, HotelUtils.dip2px(HotelTransferRoomFillinActivity.this, 200.0F));
                    } else {
                        contentLayout.setPadding(0, 0, 0, 0);
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
    }

    //请求页面信息
    private void requestResalePageInfo() {
        // When offline the error layout is shown, but the request is still sent; a later success
        // makes the content visible again in onTaskPost.
        if (HotelUtils.isNetworkAvailable(this)) {
            setLoadingState(false);
        } else {
            setLoadingState(true);
        }
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        // The response is identified later by the HotelAPI enum passed here, which onTaskPost
        // switches on.
        requestHttp(option, HotelAPI.getResalePageInfo, StringResponse.class, true);
    }

    //提交转卖
    private void submitResaleOrder() {
        RequestOption option = new RequestOption();
        JSONObject params = new JSONObject();
        params.put("OrderId", orderNo);
        params.put("ResaleAmount", resaleAmount);
        // Rates are sent back exactly as the page info supplied them, together with the entered
        // integer amount.
        params.put("ResaleRate", resalePageInfo.resellInfo.resaleRate);
        params.put("CommisionRate", resalePageInfo.resellInfo.commisionRate);
        option.setJsonParam(params);
        // Types other than 1 or 2 send nothing.
        if (orderType == 1) {
            requestHttp(option, HotelAPI.generateResellOrder, StringResponse.class, true);
        } else if (orderType == 2) {
            requestHttp(option, HotelAPI.modifyResaleOrder, StringResponse.class, true);
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
        super.onTaskPost(request, iResponse);
        if (iResponse == null)
            return;

        JSONObject resJson;
        try {
            // Every response is treated as a StringResponse carrying JSON text; content that fails
            // to parse is logged and dropped.
            resJson = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }

        // This error code takes priority over the generic verification below; its message is
        // shown, and dismissing it closes the screen.
        if (resJson.getString("ErrorCode").equals("2248")) {
            DialogUtils.showMessageWithListener(this, null, resJson.getString("ErrorMessage"), new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int index) {
                    finish();
                }
            });
            return;
        }

        // Anything that fails the base class's response check stops here before reaching the
        // per-API handling.
        if (!checkResponseWithVerify(resJson))
            return;
        switch ((HotelAPI) request.getOption().getHusky()) {
            // Both submit calls end the same way: the caller gets RESULT_OK and the screen closes.
            case generateResellOrder:
                setResult(Activity.RESULT_OK);
                back();
                break;
            case modifyResaleOrder:
                setResult(Activity.RESULT_OK);
                back();
                break;
            case getResalePageInfo:
                // The content areas are made visible here, because setLoadingState(false) only
                // hides the error layout.
                scrollView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                handleResalePageInfo(resJson);
                break;
            case contentResource:
                ContentResourceResult result = JSON.toJavaObject(resJson, ContentResourceResult.class);
                Object tag = request.getOption().getTag();
                if (null == tag) {
                    return;
                }
                // The tag set in requestContentResource tells the two content calls apart: 0
                // carries the transfer rules text and 1 carries the dismissible top tip.
                int what = (Integer) tag;
                switch (what) {
                    case 0:
                        if (result != null) {
                            resourceContents = result.getContentList();
                            if (resourceContents != null && resourceContents.size() > 0) {
                                transferRuleText.setText(resourceContents.get(0).getContent().toString());
                            }
                        }
                        break;
                    case 1:
                        showTipContent(result);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a Date to a short weekday label. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
     * Saturday, so subtracting 1 indexes the array from 周日 to 周六. A null date falls back to the
     * current day.
     */
    private String getWeekdayName(Date date) {
        String[] dayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六",};

        Calendar cal = Calendar.getInstance();
        if (date != null)
            cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (w < 0) {
            w = 0;
        }
        return dayNames[w];
    }

    /**
     * Asks the content service for one page position; the integer tag travels with the request so
     * onTaskPost can route the reply.
     */
    private void requestContentResource(String page, String positionId, int tag) {
        JSONObject params = new JSONObject();
        params.put("productLine", "Android");
        params.put("channel", "Hotel");
        params.put("page", page);
        params.put("positionId", positionId);
        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        option.setTag(tag);
        requestHttp(option, HotelAPI.contentResource, StringResponse.class, true);
    }

    /**
     * Gives the grid a new adapter over the server's reference prices; updateReferenceSelection
     * later mutates the same list's isChecked flags.
     */
    private void setupReferenceAdapter() {
        referenceAdapter = new TransferRoomReferenceAdapter(this);
        referenceAdapter.setReferences(resalePageInfo.referencePriceInfos);
        referenceGridView.setAdapter(referenceAdapter);
    }

    /**
     * 页面信息初始化
     */
    private void bindPageInfo() {
        // Fills the order summary, price hint, preset prices, night count, commission text and
        // reference grid from resalePageInfo. It must run only after handleResalePageInfo has
        // merged the Intent presets.
        hotelNameView.setText(resalePageInfo.hotelName);
        roomTypeView.setText(resalePageInfo.mRoomTypeName);

        arriveCalendar = HotelUtils.parseAnyDateToCalendar(resalePageInfo.arriveDate);
        leaveCalendar = HotelUtils.parseAnyDateToCalendar(resalePageInfo.leaveDate);

        if (arriveCalendar != null && leaveCalendar != null) {
            checkinDateView.setText(HotelUtils.formatDate(arriveCalendar));
            checkoutDateView.setText(HotelUtils.formatDate(leaveCalendar));
            checkinWeekView.setText(HotelUtils.getWeekName(arriveCalendar));
            checkoutWeekView.setText(HotelUtils.getWeekName(leaveCalendar));
        } else {
            checkinDateView.setText(formatMonthDay(parseDate(resalePageInfo.arriveDate)));
            checkoutDateView.setText(formatMonthDay(parseDate(resalePageInfo.leaveDate)));
            checkinWeekView.setText(getWeekdayName(parseDate(resalePageInfo.arriveDate)));
            checkoutWeekView.setText(getWeekdayName(parseDate(resalePageInfo.leaveDate)));
        }

        // Without a base price no hint is built, and hintText keeps any earlier value.
        if (resalePageInfo.resellInfo.resaleBasePrice != null) {
            orderPriceView.setText(HotelUtils.roundToInt(resalePageInfo.resellInfo.resaleBasePrice.doubleValue()) + "");
            int resalePrice;
            String price = initLoadingDialog();
            // This local holds the rate in tenths for the discount wording, for example 0.8 × 10 =
            // 8 giving "8折". It is separate from the resalePrice field.
            resalePrice = (int) (resalePageInfo.resellInfo.resaleRate.doubleValue() * 10);
            // A rate whose integer part is 1, such as 1.0, means no discount, so the hint shows
            // only the price cap.
            if (resalePageInfo.resellInfo.resaleRate.intValue() == 1) {
                hintText = new SpannableString("需低于¥" + price);
            } else {
                hintText = new SpannableString("需低于订单价" + resalePrice + "折(¥" + price + ")");
            }
        }
        if (hintText != null) {
            // Renders the hint at 13 dip, independent of the field's own text size.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
            hintText.setSpan(ass, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputPrice.setHint(new SpannedString(hintText));
        }

        // Prefill happens before the watcher is attached further down, so this setText does not
        // run onPriceInput; resaleAmount is set directly instead.
        if (resalePageInfo.input_price_text > 0) {
            inputPrice.setText(String.valueOf(resalePageInfo.input_price_text));
            inputPrice.setHint("");
            findViewById(R.id.input_price_mark).setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
            confirmButton.setText("¥ " + String.valueOf(resalePageInfo.input_price_text) + "元  确认转卖");
            resaleAmount = resalePageInfo.input_price_text;
        }

        if (!resalePageInfo.elong_price_text.equals(BigDecimal.ZERO)) {
            elongPriceView.setText("-¥ " + priceFormat.format(resalePageInfo.elong_price_text));
            elongPriceView.setTextColor(getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black));
        }

        if (!resalePageInfo.actual_price_text.equals(BigDecimal.ZERO)) {
            actualPriceView.setText("" + priceFormat.format(resalePageInfo.actual_price_text));
        }

        // The Intent's nightsCount, copied in by handleResalePageInfo, wins when positive;
        // otherwise the count is the day difference between the parsed dates.
        if (resalePageInfo.nightsCount > 0) {
            nights = resalePageInfo.nightsCount;
        } else {
            nights = DateTimeUtils.daysBetween(arriveCalendar, leaveCalendar);
        }

        if (nights > 0) {
            // Renders like "（3晚 1间）". A non-positive count hides the label while keeping its
            // space.
            nightNumView.setText("（" + nights + "晚 " + resalePageInfo.roomCount + "间）");
        } else {
            nightNumView.setVisibility(View.INVISIBLE);
        }

        TextWatcher priceWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero, for example "05", is rejected with a toast and the field is
                // cleared, which leaves it empty so the display is reset through afterTextChanged.
                if (s.toString().indexOf('0') == 0) {
                    ToastUtil.showText(HotelTransferRoomFillinActivity.this, "起始金额不能输入: 0");
                    inputPrice.setText("");
                    inputPrice.setHint(hintText);
                    findViewById(R.id.input_price_mark).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    onPriceInput(s.toString());
                } else {
                    resetPriceDisplay();
                }
                // Only typed edits clear the grid selection. onItemClick clears focus before
                // filling the field, so a price chosen from the grid keeps its checkmark.
                if (inputFocused) {
                    updateReferenceSelection(-1);
                }
            }
        };

        // Starts unfocused so inputFocused is false until the user taps the field.
        inputPrice.clearFocus();
        inputPrice.setOnFocusChangeListener(this);
        inputPrice.addTextChangedListener(priceWatcher);


        // Commission rate is shown as a truncated percentage, e.g. 0.25 × 100 = 25 giving "转让价的
        // 25%".
        int elongPercent = (int) (resalePageInfo.resellInfo.commisionRate.doubleValue() * 100);
        elongResalePriceView.setText("收取佣金(转让价的 " + elongPercent + "%)");

        if (resalePageInfo.referencePriceInfos != null) {
            setupReferenceAdapter();
        }
    }

    @Override
    public void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(HotelTransferRoomFillinActivity.class.getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(HotelTransferRoomFillinActivity.class.getName());

        super.onResume();
        HotelProjecMarktTools.recordShowEvent(this, "transferPage");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      NBSActionInstrumentation.onItemClickEnter(view, position, this);

        // Focus is dropped first so the text change caused by fillPriceFromReference does not
        // clear the selection just made.
        inputPrice.clearFocus();
        updateReferenceSelection(position);
        fillPriceFromReference(position);

        // hide soft keyboard
        HotelUtils.showSoftInput(this, inputPrice, 0);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * A negative index unchecks every reference; any other index checks exactly that entry and
     * unchecks the rest. Either way the adapter is refreshed from the same list. It does nothing
     * when the server sent no reference list.
     */
    private void updateReferenceSelection(int selectedIndex) {
        List<ReferenceInfo> list = resalePageInfo.referencePriceInfos;
        if (list == null) {
            return;
        }
        if (selectedIndex < 0) {
            // 清空
            for (ReferenceInfo info : list) {
                info.isChecked = false;
            }
            referenceAdapter.setReferences(resalePageInfo.referencePriceInfos);
            referenceAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < resalePageInfo.referencePriceInfos.size(); i++) {
            if (i == selectedIndex) {
                resalePageInfo.referencePriceInfos.get(i).isChecked = true;
            } else {
                resalePageInfo.referencePriceInfos.get(i).isChecked = false;
            }
        }
        referenceAdapter.setReferences(resalePageInfo.referencePriceInfos);
        referenceAdapter.notifyDataSetChanged();
    }

    private void fillPriceFromReference(int selectedIndex) {
        // Puts the reference's prompt amount into the field as a whole number, which drives
        // onPriceInput through the watcher.
        ReferenceInfo info = resalePageInfo.referencePriceInfos.get(selectedIndex);
        inputPrice.setText(String.valueOf(info.promptAmount.intValue()));
    }


    /**
     * Receives non-blank field text from afterTextChanged.
     */
    private void onPriceInput(String strPrice) {
        if (strPrice.toString().indexOf('0') != 0) {
            confirmButton.setEnabled(true);
            findViewById(R.id.input_price_mark).setVisibility(View.VISIBLE);
            inputPrice.setHint("");
        } else {
            confirmButton.setEnabled(false);
            findViewById(R.id.input_price_mark).setVisibility(View.GONE);
        }

        Double inputPrice = Double.valueOf(strPrice.toString().trim());
        // Commission is input × commisionRate and net is input minus commission. For example, 300
        // × 0.05 = 15, which shows "-¥ 15.00" and a net of "285.00".
        Double elongPrice = new BigDecimal(inputPrice).multiply(resalePageInfo.resellInfo.commisionRate).doubleValue();
        String strElongPrice = priceFormat.format(elongPrice);
        elongPriceView.setText("-¥ " + strElongPrice);
        elongPriceView.setTextColor(getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black));

        Double actualPrice = inputPrice - elongPrice;
        String strActualPrice = priceFormat.format(actualPrice);
        actualPriceView.setText("" + strActualPrice);
        confirmButton.setText(strPrice.toString().trim() + "元  确认转卖");
        // The integer parsed here is what onClick validates and submitResaleOrder sends.
        resaleAmount = Integer.valueOf(strPrice.toString().trim());
    }

    /**
     * Accepts two shapes. One is a wrapped form such as "/Date(12345+0800)/", where the digits
     * between "(" and the first "+" after it are epoch milliseconds. The other is a plain digit
     * string read the same way. Any other value, or null, yields null, which formatMonthDay turns
     * into "" and getWeekdayName into today.
     */
    private Date parseDate(String date) {
        if (date != null && date.contains("(") && date.contains("+")) {
            int preIndex = date.indexOf("(") + 1;
            String str = date.substring(preIndex, date.indexOf("+", preIndex));
            long dateLong = Long.parseLong(str);
            return new Date(dateLong);
        } else if (date != null && Pattern.compile("[0-9]+").matcher(date).matches()) {
            long dateLong = Long.parseLong(date);
            return new Date(dateLong);
        }
        return null;
    }

    /**
     * Shows the first tip entry and reveals the tip bar. An empty or missing list leaves the bar
     * as it was.
     */
    private void showTipContent(ContentResourceResult result) {
        if (result == null) {
            return;
        }
        resourceContents = result.getContentList();
        if (resourceContents != null && resourceContents.size() > 0) {
            tipText.setText(resourceContents.get(0).getContent().toString());
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    private String formatMonthDay(Date date) {
        // Month-day only, e.g. "03-07"; a new formatter is built per call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        return date == null ? "" : sdf.format(date);
    }

    private void handleResalePageInfo(JSONObject params) {
        //判断json不合法情况
        if (HotelUtils.isEmpty((Object) params)) {
            setLoadingState(true);
        } else {
            setLoadingState(false);
            resalePageInfo = JSON.toJavaObject(params, ResalePageInfoResp.class);
            if (resalePageInfo != null) {
                // Intent values overwrite these four server fields, so the launching screen's
                // presets decide the prefill and night count that bindPageInfo shows.
                resalePageInfo.input_price_text = initialInputPrice;
                resalePageInfo.elong_price_text = initialElongPrice;
                resalePageInfo.actual_price_text = initialActualPrice;
                resalePageInfo.nightsCount = nights;
            }
            //绑定订单信息，含转卖价类信息
            bindPageInfo();
        }
    }

    /**
     * 显示或隐藏加载失败页面
     */
    private void setLoadingState(boolean container) {
        // true shows the error layout and hides the content and bottom bar; false only hides the
        // error layout, and the other two stay as they were.
        if (container) {
            notResultLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            notResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(HotelTransferRoomFillinActivity.class.getName());

        super.onStop();
    }

    @Override
    public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(HotelTransferRoomFillinActivity.class.getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


}
