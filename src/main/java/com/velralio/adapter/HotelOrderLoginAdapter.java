/*
 * Renders a mixed list of orders in one list: domestic hotel, global hotel, train, bus, special
 * house and ticket orders, all carried as HotelOrderEntity. getView switches on each order's type
 * and reuses convertView only when it is already the matching inner row class; otherwise it builds
 * a new row, then the row binds the order into its views. The orderFrom mode set by
 * setOrderTypeFrom is shared by every row and decides whether tips and pay or cancel buttons
 * appear. Button taps reach the host through the listener and globalListen callbacks, either
 * directly or through the order and action id stored as tags on the button. Guarantee-type global
 * orders instead open a payment plugin through startPaymentForBooking.
 */
package com.velralio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.entity.NewOrderStatusActionEntity;
import com.velralio.entity.NewOrderStatusActionsListEntity;
import com.velralio.entity.hotel.HotelOrderEntity;
import com.velralio.hotel.ui.R;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 订单列表适配器
 */
public class HotelOrderLoginAdapter extends BaseAdapter
{
    /**
     * Log tag passed to LogWriter.logException when a date or time string fails to parse while a
     * row is bound.
     */
    protected static final String TAG = "HotelOrderLoginAdapter";

    /**
     * Prefix that getPriceString uses in place of the code when an order's currency is exactly
     * CURRENCY_HKD.
     */
    public static final String PRICESYMBOL_HKD = "HK$";

    public static final String CURRENCY_HKD = "HKD";

    /**
     * getPriceString compares this against the upper-cased currency, so "rmb" and "RMB" both fall
     * back to the localized price_pattern string.
     */
    public static final String CURRENCY_RMB = "RMB";

    /**
     * View-tag key for the action id on an action button. The click listeners unbox it as an
     * Integer and switch on it.
     */
    private static final int TAG_FLAG = R.id.tag_flag;

    /**
     * View-tag key for the HotelOrderEntity an action button acts on. It is set beside TAG_FLAG at
     * bind time and cleared to null when the button is reset.
     */
    private static final int TAG_ORDER = R.id.tag_order;

    public static final int INDEX_TAB_WORDS_CHECKIN = 1;

    public static final int INDEX_TAB_WORDS_CHECKOUT = 3;

    /**
     * @Fields ORDER_INTERNAL：国内订单
     */
    public static final int ORDER_INTERNAL = 1;
    /**
     * Order type value that makes getView build a SpecialHouseOrderListItemView.
     */
    public static final int ORDER_SPECIAL_HOUSE = 12;
    /**
     * @Fields ORDER_GLOBAL :国际订单
     */
    public static final int ORDER_GLOBAL = 4;

    /**
     * @Fields ORDER_TRAIN :火车票订单
     */
    public static final int ORDER_TRAIN = 5;

    /**
     * @Fields ORDER_BUS :汽车订单
     */
    public static final int ORDER_BUS = 10;

    /**
     * @Fields ORDER_TICKET :门票订单
     */
    public static final int ORDER_TICKET = 11;
    //支付页请求码
    private static final int ACTIVITY_PAYMENT_BOOKING = 12;
    /**
     * Display mode shared by all rows. It is compared against ORDER_FROM_PAY (1) and
     * ORDER_FROM_CANCEL (4). Its default of 0 matches neither, so global, train and bus rows then
     * show no action button and no tip.
     */
    private int orderFrom;

    /**
     * The list is held by reference, so setData clears and appends into the caller's own list, and
     * getData hands that same list back.
     */
    private List<HotelOrderEntity> mData;

    private Context mContext;

    /**
     * Called directly from the domestic hotel, special house, bus, train and ticket click handlers
     * without a null check, so it must be set before any row can be tapped.
     */
    private HotelOrderItemClickListener listener;

    /**
     * Called directly from the global hotel pay and cancel buttons, so it must be set before
     * global rows are shown in pay or cancel mode.
     */
    private GlobalListen globalListen;

    /**
     * Mode value under which rows show the pay tip and a pay action.
     */
    private final int ORDER_FROM_PAY = 1;

    private boolean isMotifyMode = false;

    private String mHotelOrderTitle;

    /**
     * Mode value under which global, bus and train rows show a cancel action instead of pay.
     */
    private final int ORDER_FROM_CANCEL = 4;

    /**
     * Final color fields, so both constructors must resolve them from resources.
     */
    private final int COLOR_BLUE;

    private final int COLOR_GRAY;

    /**
     * Parses the yyyy-MM-dd check-in and check-out strings of global orders so their weekday can
     * be shown.
     */
    private SimpleDateFormat simpleDateFormat = null;

    /**
     * Parses full bus and train timestamps. targetDateFormat then reprints them as month, day and
     * time, dropping the year and seconds.
     */
    private SimpleDateFormat sourceDateFormat = null;

    /**
     * SimpleDateFormat is not thread-safe, so these shared instances rely on every row being bound
     * on the same thread.
     */
    private SimpleDateFormat targetDateFormat = null;

    /**
     * The formatters and colors are created once per adapter so that binding each row does not
     * rebuild them.
     */
    public HotelOrderLoginAdapter(Context context, List<HotelOrderEntity> data)
    {
        mContext = context;
        mData = data;
        COLOR_BLUE = context.getResources().getColor(R.color.orderlist_blue);
        COLOR_GRAY = context.getResources().getColor(R.color.common_gray);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        targetDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    }

    /**
     * 更新数据
     *
     * @param isAdd 是否追加数据
     */
    public void setData(List<HotelOrderEntity> list, boolean isAdd)
    {
        // With isAdd false the list is emptied first, so the new page replaces it. With true the
        // page is appended, which suits paging. Duplicate orders are not filtered out, and a null
        // list makes addAll throw.
        if (!isAdd)
        {
            mData.clear();
        }
        mData.addAll(list);
        // Makes the list call getView again for visible rows, so they pick up the new data.
        this.notifyDataSetChanged();
    }

    /**
     * @param context
     * @param data
     * @param hotelOrderTitle
     */
    public HotelOrderLoginAdapter(Context context, List<HotelOrderEntity> data, String hotelOrderTitle)
    {
        // Same setup as the two-argument constructor, plus a stored title string.
        mContext = context;
        mData = data;
        COLOR_BLUE = context.getResources().getColor(R.color.orderlist_blue);
        COLOR_GRAY = context.getResources().getColor(R.color.common_gray);
        mHotelOrderTitle = hotelOrderTitle;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        targetDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    }

    /**
     * Must be called before global hotel rows are bound in pay or cancel mode, because their
     * buttons call this listener directly.
     */
    public void setGlobalListen(GlobalListen globalListen)
    {
        this.globalListen = globalListen;
    }

    @Override
    public int getCount()
    {
        // One row per order. getItem returns the HotelOrderEntity at the same index.
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so the list gets no stable ids and any item-click id argument is
        // 0.
        return 0;
    }

    /**
     * Returns the live backing list. Changing it without notifyDataSetChanged leaves the list
     * showing old rows.
     */
    public List<HotelOrderEntity> getData()
    {
        return mData;
    }

    public void setHotelOrderItemClickListener(HotelOrderItemClickListener listen)
    {
        this.listener = listen;
    }

    /**
     * Only stores the mode. Rows already on screen change only when they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setOrderTypeFrom(int type)
    {
        orderFrom = type;
    }

    public void setModifyMode(boolean isMotifyMode)
    {
        this.isMotifyMode = isMotifyMode;
    }

    public boolean getModifyMode()
    {
        return isMotifyMode;
    }

    /**
     * The view type count is not overridden, so the list may pass any recycled row as convertView.
     * Each branch reuses it only after an instanceof check. For example, a recycled train row
     * offered for a domestic hotel order is dropped and a new HotelOrderListItemView is inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        HotelOrderEntity hotelOrder = mData.get(position);
        switch (hotelOrder.getOrderType())
        {
            case ORDER_INTERNAL:
                if (null != convertView && (convertView instanceof HotelOrderListItemView))
                {
                    view = convertView;
                }
                HotelOrderListItemView item;
                if (null == view)
                {
                    item = new HotelOrderListItemView(mContext);
                    view = item;
                    // The click listener is attached only when the row is created. The action it
                    // runs is decided by the tags that showMayExeActions rewrites on every bind,
                    // so a reused row needs no new listener.
                    addListener(item);
                }
                else
                {
                    item = (HotelOrderListItemView) view;
                }
                item.setDataToView(hotelOrder, position);
                break;
            case ORDER_GLOBAL:
                if (null != convertView && (convertView instanceof GlobalHotelOrderListItemView))
                {
                    view = convertView;
                }
                GlobalHotelOrderListItemView globalItem;
                if (null == view)
                {
                    // No listener is attached here; the global row sets its click listeners itself
                    // each time it is bound.
                    globalItem = new GlobalHotelOrderListItemView(mContext);
                    view = globalItem;
                }
                else
                {
                    globalItem = (GlobalHotelOrderListItemView) view;
                }
                globalItem.setDataToView(hotelOrder, position);
                break;
            case ORDER_TRAIN:
                if (null != convertView && (convertView instanceof TrainOrderListItemView))
                {
                    view = convertView;
                }
                TrainOrderListItemView trainItem;
                if (null == view)
                {
                    trainItem = new TrainOrderListItemView(mContext);
                    view = trainItem;
                }
                else
                {
                    trainItem = (TrainOrderListItemView) view;
                }
                trainItem.setDataToView(hotelOrder, position);
                break;
            case ORDER_BUS:
                if (null != convertView && (convertView instanceof BusOrderListItemView))
                {
                    view = convertView;
                }
                BusOrderListItemView busItem;
                if (null == view)
                {
                    busItem = new BusOrderListItemView(mContext);
                    view = busItem;
                }
                else
                {
                    busItem = (BusOrderListItemView) view;
                }
                busItem.setDataToView(hotelOrder, position);
                break;
            case ORDER_SPECIAL_HOUSE:
                if (convertView != null && (convertView instanceof SpecialHouseOrderListItemView))
                {
                    view = convertView;
                } else
                {
                    // Special house rows wire their three buttons in initView, so only binding is
                    // needed when a row is reused.
                    view = new SpecialHouseOrderListItemView();
                }
                ((SpecialHouseOrderListItemView) view).attachDataToView(hotelOrder, position);
                break;
            case ORDER_TICKET:

                if (convertView != null && (convertView instanceof TicketOrderListItemView))
                {
                    view = convertView;
                } else
                {
                    view = new TicketOrderListItemView();
                }
                ((TicketOrderListItemView) view).attachDataToView(hotelOrder, position);
                break;
            // Unknown order types get an empty view, with no data bound.
            default:
                view = new View(mContext);
                break;
        }
        return view;
    }

    private void addListener(HotelOrderListItemView view)
    {
        // Only the single action button of a domestic hotel row gets the shared tag-driven
        // HotelOrderClickListener.
        view.orderAction.setOnClickListener(new HotelOrderClickListener());
    }

    /**
     * 根据描述信息得到背景图片
     *
     * @param state
     * @return
     */
    private int getBackgroundByDesc(final String state)
    {
        // Maps a status text to a badge background by exact string match. Empty or null returns 0,
        // which makes setBackgroundResource remove the background. Text matching no list, or
        // padded with spaces, gets gray. For example, a ticket-pending status maps to yellow, a
        // failed payment to red and an issued ticket to green.
        int res = 0;
        if (TextUtils.isEmpty(state))
        {
            return res;
        }
        if (state.equals("等待支付") || state.equals("等待担保") || state.equals("未出票") || state.equals("出票中")
                || state.equals("待支付") || state.equals("正在取消") || state.equals("等待确认") || state.equals("确认中")
                || state.equals("等待核实入住"))
        {
            //黄色背景
            res = R.drawable.order_state_yellow_bg;
        }
        //红色背景
        else if (state.equals("未付款") || state.equals("未入住") || state.equals("支付失败") || state.equals("担保失败")
                || state.equals("酒店拒绝订单"))
        {
            res = R.drawable.order_state_red_bg;
        }
        //绿色背景
        else if (state.equals("已经确认") || state.equals("已经入住") || state.equals("已经离店") || state.equals("已出票")
                || state.equals("已经出票") || state.equals("出票成功"))
        {
            res = R.drawable.order_state_green_bg;
        }
        else
        {
            //其它订单状态全部显示灰色
            res = R.drawable.order_state_gray_bg;
        }
        return res;
    }

    /**
     * Row for domestic hotel orders (type ORDER_INTERNAL). Its views are public so that the
     * adapter's addListener and showMayExeActions can reach orderAction and actionContainer.
     */
    class HotelOrderListItemView extends LinearLayout
    {
        public TextView topHint;

        public View topSeparator;

        public TextView orderState;

        public TextView hotelName;

        public TextView roomType;

        public TextView paySum;

        public TextView cutAmount;

        public TextView productSource;

        public TextView checkinDate;

        public TextView checkinWeek;

        public TextView checkoutDate;

        public TextView checkoutWeek;

        public TextView orderTip;

        public LinearLayout actionContainer;

        public TextView orderAction;

        public View lastLine;

        public HotelOrderListItemView(Context context)
        {
            super(context);
            LayoutInflater mInflater = LayoutInflater.from(context);
            // Inflating with this row as root adds the layout's children directly into the
            // LinearLayout, so findViewById in initView finds them.
            mInflater.inflate(R.layout.ordermanager_hotellist_login_item, this);

            initView();
        }

        private void initView()
        {
            topHint = (TextView) findViewById(R.id.tv_hotel_order_top_hint);
            topSeparator = findViewById(R.id.v_top_separator);
            orderState = (TextView) findViewById(R.id.tv_hotel_order_state);
            paySum = (TextView) findViewById(R.id.tv_hotel_order_price);
            cutAmount = (TextView) findViewById(R.id.tv_hotel_order_cut_amount);
            hotelName = (TextView) findViewById(R.id.tv_hotel_order_name);
            roomType = (TextView) findViewById(R.id.tv_hotel_order_type);
            productSource = (TextView) findViewById(R.id.tv_hotel_order_product_source);
            checkinDate = (TextView) findViewById(R.id.tv_hotel_order_checkin_date);
            checkinWeek = (TextView) findViewById(R.id.tv_hotel_order_checkin_week);
            checkoutDate = (TextView) findViewById(R.id.tv_hotel_order_checkout_date);
            checkoutWeek = (TextView) findViewById(R.id.tv_hotel_order_checkout_week);
            orderTip = (TextView) findViewById(R.id.tv_hotel_order_confirm_hint);
            orderAction = (TextView) findViewById(R.id.tv_hotel_order_action);
            actionContainer = (LinearLayout) findViewById(R.id.ll_hotel_order_action_container);
            lastLine = findViewById(R.id.v_last_line);
        }

        public void setDataToView(HotelOrderEntity hotelOrder, int position)
        {
            // Stays 0 when the order has no sum price, so the row then shows a price of 0.
            double cutMoneyInCNY = 0;

            hotelName.setText(hotelOrder.getHotelName());

            // 订单状态 和 背景
            String typeDesc = hotelOrder.getClientStatusDesc();
            if (StringUtils.isEmpty(typeDesc))
            {
                orderState.setVisibility(View.GONE);
            }
            else
            {
                orderState.setVisibility(View.VISIBLE);
            }
            // The text is set even when the badge is hidden, so a reused row does not keep the
            // previous order's status.
            orderState.setText(typeDesc);
            orderState.setBackgroundResource(getBackgroundByDesc(hotelOrder.getClientStatusDesc()));


            // The tip shows in pay mode, or in any mode when applyCouponStatus is 2, and only when
            // the status entity has a non-empty tip.
            if (ORDER_FROM_PAY == orderFrom || hotelOrder.getApplyCouponStatus() == 2)
            {
                if (hotelOrder.getNewOrderStatus() != null && !StringUtils.isEmpty(hotelOrder.getNewOrderStatus().getTip()))
                {
                    orderTip.setVisibility(TextView.VISIBLE);
                    orderTip.setText(hotelOrder.getNewOrderStatus().getTip());
                }
                else
                {
                    orderTip.setVisibility(TextView.GONE);
                }
            }
            else
            {
                orderTip.setVisibility(TextView.GONE);
            }

            // 房型
            roomType.setText(hotelOrder.getRoomTypeName());
            
            //产品来源
            if (!StringUtils.isEmpty(hotelOrder.getOTAProductSourceName()))
            {
                productSource.setVisibility(View.VISIBLE);
                productSource.setText(hotelOrder.getOTAProductSourceName());
            }
            else
            {
                productSource.setVisibility(View.GONE);
            }
            
            // 设置入住日期和离店日期
            String arriveDate = Utils.formatJSONDate("MM-dd", hotelOrder.getArriveDate());
            String leaveDate = Utils.formatJSONDate("MM-dd", hotelOrder.getLeaveDate());
            // Dates show as "入: MM-dd" and "离: MM-dd". The weekday in brackets comes from the same
            // JSON date turned into a Calendar.
            checkinDate.setText("入: " + arriveDate);
            checkoutDate.setText("离: " + leaveDate);
            checkinWeek.setText("(" + CalendarUtils.getWeekOfDate(Utils.formatJSONDate2Calendar("yyyy-MM-dd", hotelOrder.getArriveDate()).getTime()) + ")");
            checkoutWeek.setText("(" + CalendarUtils.getWeekOfDate(Utils.formatJSONDate2Calendar("yyyy-MM-dd", hotelOrder.getLeaveDate()).getTime()) + ")");

            int paymentType = hotelOrder.getPayment();
            // 设置付款方式（前台现付或预付）
            String paymentString = "";
            // Payment 0 gives the front-desk label and 1 the prepaid label. Any other value leaves
            // the prefix empty, so only the price is shown.
            switch (paymentType)
            {
                // 前台现付
                case 0:
                    paymentString = "前台现付 ";
                    break;
                // 预付
                case 1:
                    paymentString = "预付 ";
                    break;
                default:
                    break;
            }
            // setText resets the price view, and the formatted amount is appended after this label
            // further down.
            paySum.setText(paymentString);

            // 支付金额
            String cutAmountString = "";
            // Kept outside the block so that the same discount can be taken off the sum price
            // below.
            double discountMoney = 0;
            if (hotelOrder.getBackOrDiscount() != null)
            {

                // The label truncates the discount to an int, while the price below subtracts the
                // full value. For example, 12.8 shows as "已减 ¥12", but 300 becomes 287.2 before
                // conversion.
                if (hotelOrder.getBackOrDiscount().getDiscountMoney() > 0)
                {
                    discountMoney = hotelOrder.getBackOrDiscount().getDiscountMoney();
                    cutAmountString = "已减 ¥" + (int)discountMoney;
                }
                if (hotelOrder.getBackOrDiscount().getBackMoney() > 0)
                {
                    // When both a discount and a cashback exist, they are joined with a comma
                    // inside one pair of brackets.
                    if (!StringUtils.isEmpty(cutAmountString))
                    {
                        cutAmountString += ",";
                    }
                    cutAmountString += "返 ¥" + hotelOrder.getBackOrDiscount().getBackMoney();
                }
            }
            // The discount view is hidden when neither amount is positive, so a reused row does
            // not show the last order's discount.
            if (!StringUtils.isEmpty(cutAmountString))
            {
                cutAmount.setVisibility(View.VISIBLE);
                cutAmount.setText("(" + cutAmountString + ")");
            }
            else
            {
                cutAmount.setVisibility(View.GONE);
            }
            // 计算金额，抵扣已减金额
            Double sumPrice = hotelOrder.getSumPrice();
            try
            {
                if (sumPrice != null)
                {
                    // The boxed Double is printed and parsed back, which gives the same double
                    // value.
                    double sumPriceDouble = Double.parseDouble(sumPrice + "");
                    if (discountMoney > 0)
                    {
                        // For example, a sum price of 300 with a discount of 20 gives 280.
                        sumPriceDouble -= discountMoney;
                    }
                    cutMoneyInCNY = sumPriceDouble;
                }
                // Utils.doubleToInt turns the net amount into the int that every getPriceString
                // branch prints.
                int value = Utils.doubleToInt(cutMoneyInCNY);
                String currency = hotelOrder.getCurrency();
                // With no currency, getPriceString gets no extra argument and uses the localized
                // price_pattern. A currency code goes through the HKD, RMB and other-code
                // branches.
                if (currency == null)
                {
                    paySum.append(getPriceString(mContext, value));
                }
                else
                {
                    paySum.append(getPriceString(mContext, value, currency));
                }
            }
            catch (Exception e)
            {
                // Any exception here is only printed, so paySum keeps just its payment-type label.
                e.printStackTrace();
            }

            NewOrderStatusActionsListEntity newOrderStatus = hotelOrder.getNewOrderStatus();
            if (newOrderStatus != null && newOrderStatus.getActions() != null && newOrderStatus.getActions().size() > 0)
            {
                // Runs only when the action list is non-empty, which showMayExeActions needs
                // because it reads the first action.
                showMayExeActions(this, newOrderStatus, hotelOrder);
                actionContainer.setVisibility(View.VISIBLE);
                lastLine.setVisibility(View.VISIBLE);
            }
            else
            {
                actionContainer.setVisibility(View.GONE);
                lastLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats value by an optional currency code in value2[0]. "HKD" gives "HK$ 500". "RMB" in any
     * case, or no code, gives price_pattern. Any other code is printed as given, for example "usd
     * 500" or "hkd 500", because the HKD check is case-sensitive. A null code would throw on
     * toUpperCase, which the caller avoids by passing no argument for null.
     */
    private String getPriceString(Context mContext, int value, Object... value2)
    {
        if (value2.length > 0)
        {
            String str = (String) value2[0];
            if (CURRENCY_HKD.equals(str))
            {
                return PRICESYMBOL_HKD + " " + value;
            }
            else if (!CURRENCY_RMB.equals(str.toUpperCase()))
            {
                return str + " " + value;
            }
        }
        return String.format(mContext.getString(R.string.price_pattern), value);
    }

    /**
     * Row for global hotel orders (type ORDER_GLOBAL). Its action button, status text and price
     * can all be overridden by payTypeDesc and by the cash-in-foreign-currency fields.
     */
    class GlobalHotelOrderListItemView extends LinearLayout
    {
        private TextView globalOrderState;

        private TextView globalHotelName;

        private TextView globalRoomType;

        private TextView globalPaySum;

        private TextView globalCutAmount;

        private TextView globalCheckinDate;

        private TextView globalCheckinWeek;

        private TextView globalCheckoutDate;

        private TextView globalCheckoutWeek;

        private TextView globalOrderTip;

        private RelativeLayout actionContainer;

        private TextView globalOrderAction;

        private TextView topHint;

        private View topSeparator;

        private View lastLine;

        private ImageView bookingHintIcon;//预订失败/系统超时 提示Icon

        private TextView bookingHintView;//预订失败/系统超时 提示说明

        public GlobalHotelOrderListItemView(Context context)
        {
            super(context);
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.myelong_global_hotel_unpay, this);
            initView();
        }

        private void initView()
        {
            topHint = (TextView) findViewById(R.id.tv_hotel_order_top_hint);
            topSeparator = findViewById(R.id.v_top_separator);
            globalOrderState = (TextView) findViewById(R.id.tv_global_hotel_order_state);
            globalPaySum = (TextView) findViewById(R.id.tv_global_hotel_order_price);
            globalCutAmount = (TextView) findViewById(R.id.tv_global_hotel_order_cut_amount);
            globalHotelName = (TextView) findViewById(R.id.tv_global_hotel_order_name);
            globalRoomType = (TextView) findViewById(R.id.tv_global_hotel_order_type);
            globalCheckinDate = (TextView) findViewById(R.id.tv_global_hotel_order_checkin_date);
            globalCheckinWeek = (TextView) findViewById(R.id.tv_global_hotel_order_checkin_week);
            globalCheckoutDate = (TextView) findViewById(R.id.tv_global_hotel_order_checkout_date);
            globalCheckoutWeek = (TextView) findViewById(R.id.tv_global_hotel_order_checkout_week);
            globalOrderTip = (TextView) findViewById(R.id.tv_global_hotel_order_confirm_hint);
            globalOrderAction = (TextView) findViewById(R.id.tv_global_hotel_order_action);
            actionContainer = (RelativeLayout) findViewById(R.id.ll_global_hotel_order_action_container);
            lastLine = findViewById(R.id.v_global_last_line);
            bookingHintIcon = (ImageView) findViewById(R.id.iv_global_hotel_order_booking_hint_icon);
            bookingHintView = (TextView) findViewById(R.id.tv_global_hotel_order_booking_hint);
        }

        /**
         * Binds one global hotel order. Every conditional view is set in both branches except the
         * dates, because rows are recycled.
         */
        public void setDataToView(final HotelOrderEntity order, int position)
        {
            int orderStateBgResources = 0;

            // 订单状态
            globalOrderState.setText(order.getClientStatusDesc());
            // Starts from the status-text badge color. A payTypeDesc of 4 later replaces it with
            // red.
            orderStateBgResources = getBackgroundByDesc(order.getClientStatusDesc());
            globalOrderState.setBackgroundResource(orderStateBgResources);
            // Builds "CN(EN)" and styles it in two spans. The first span covers only the Chinese
            // name at 16dp. The second covers the rest, from the opening bracket to the end, at
            // 14dp in gray. For a 4-char Chinese name and a 6-char English name the title is 12
            // chars long, so the spans cover 0-4 and 4-12.
            String title = order.getHotelNameCN() + "(" + order.getHotelNameEn() + ")";
            SpannableString sp = new SpannableString(title);
            ForegroundColorSpan cn = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_light_black));
            sp.setSpan(cn, 0, order.getHotelNameCN().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes the size dip-scaled rather than raw pixels.
            sp.setSpan(new AbsoluteSizeSpan(16, true), 0, order.getHotelNameCN().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan en = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_dark_gray));
            sp.setSpan(en, order.getHotelNameCN().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(14, true), order.getHotelNameCN().length(), title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            globalHotelName.setText(sp);
            // 房型
            globalRoomType.setText(order.getRoomTypeName());

            // 设置入住日期和离店日期
            SimpleDateFormat loadFormatDate = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                // The check-in and check-out strings must be yyyy-MM-dd. They are reprinted as
                // MM-dd, and their weekday comes from the adapter's shared simpleDateFormat. A
                // value that does not parse throws ParseException, which the catch below logs
                // under TAG.
                String checkinDate = "" + DateFormat.format("MM-dd", loadFormatDate.parse(order.getCheckIn4IHotel()));
                String checkoutDate = "" + DateFormat.format("MM-dd", loadFormatDate.parse(order.getCheckOut4IHotel()));
                globalCheckinDate.setText("入:" + checkinDate);
                globalCheckinWeek.setText("(" + CalendarUtils.getWeekOfDate(simpleDateFormat.parse(order.getCheckIn4IHotel())) + ")");
                globalCheckoutDate.setText("离:" + checkoutDate);
                globalCheckoutWeek.setText("(" + CalendarUtils.getWeekOfDate(simpleDateFormat.parse(order.getCheckOut4IHotel())) + ")");
            }
            catch (Exception e)
            {
                LogWriter.logException(TAG, "", e);
            }

            // 设置付款方式（前台现付或预付）
            if (order.getPayment() == 0)
            {
                // 前台现付
                globalPaySum.setText("前台现付 ");
            }
            else if (ORDER_FROM_PAY == order.getPayment())
            {
                // 预付
                globalPaySum.setText("预付 ");
            }
            else
            {
                // Any other payment value leaves no prefix before the amount.
                globalPaySum.setText("");
            }
            // The pay amount is appended as it stands after the prefix, with a yuan sign and no
            // formatting.
            globalPaySum.append("¥" + order.getPayAmount());

            // 根据订单类型决定是否展示活动类型
            if (!StringUtils.isEmpty(order.getActivityType()))
            {
                // A non-empty activity type is shown in the space that domestic rows use for
                // discounts.
                globalCutAmount.setVisibility(View.VISIBLE);
                globalCutAmount.setText(order.getActivityType());
            }
            else
            {
                globalCutAmount.setVisibility(View.GONE);
            }
            // Unlike the domestic row, the tip here depends only on pay mode.
            if (ORDER_FROM_PAY == orderFrom)
            {
                if (order.getNewOrderStatus() != null && !StringUtils.isEmpty(order.getNewOrderStatus().getTip()))
                {
                    globalOrderTip.setVisibility(TextView.VISIBLE);
                    globalOrderTip.setText(order.getNewOrderStatus().getTip());
                }
                else
                {
                    globalOrderTip.setVisibility(TextView.GONE);
                }
            }
            else
            {
                globalOrderTip.setVisibility(TextView.GONE);
            }
            // The action area is hidden first and then shown by whichever mode check matches. The
            // divider below copies the container's final visibility.
            actionContainer.setVisibility(View.GONE);
            if (ORDER_FROM_PAY == orderFrom)
            {
                actionContainer.setVisibility(View.VISIBLE);
                globalOrderAction.setText("去支付");
                globalOrderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Hands the order to the host's global pay callback.
                        globalListen.globalHotelOrderPay(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            if (ORDER_FROM_CANCEL == orderFrom)
            {
                actionContainer.setVisibility(View.VISIBLE);
                globalOrderAction.setText("取消订单");
                globalOrderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Hands the order to the host's global cancel callback.
                        globalListen.globalHotelOrderCancel(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            // The divider follows the action container, so it shows only when a pay or cancel
            // action is visible.
            if (actionContainer.getVisibility() == View.VISIBLE)
            {
                lastLine.setVisibility(View.VISIBLE);
            }
            else
            {
                lastLine.setVisibility(View.GONE);
            }

            // For guarantee-type orders (payTypeDesc 3 or 4) this replaces the listener set by the
            // mode checks above, so the tap opens the payment plugin directly. The order matters:
            // moved above those checks, it would be overwritten. It does not change the
            // container's visibility.
            if (order.payTypeDesc == 3 || order.payTypeDesc == 4)
            {
                // 担保类订单进入支付页
                globalOrderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        startPaymentForBooking(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            // payTypeDesc overrides both the button label and the status text that came from
            // getClientStatusDesc. For example, 3 gives "去担保" and "等待担保". Only 4 also replaces the
            // badge, with red; the others keep the background chosen from the original status.
            if (order.payTypeDesc == 1)
            {
                globalOrderAction.setText("去支付");
                globalOrderState.setText("等待支付");
            }
            else if (order.payTypeDesc == 2)
            {
                globalOrderAction.setText("去支付");
                globalOrderState.setText("支付失败");
            }
            else if (order.payTypeDesc == 3)
            {
                globalOrderAction.setText("去担保");
                globalOrderState.setText("等待担保");
            }
            else if (order.payTypeDesc == 4)
            {
                globalOrderAction.setText("重新担保");
                globalOrderState.setText("确认失败");
                globalOrderState.setBackgroundResource(R.drawable.order_state_red_bg);
            }
            // The error hint icon and text are shown or hidden together, based on whether
            // orderErrorDesc is empty.
            if (!Utils.isEmptyString(order.orderErrorDesc))
            {
                bookingHintIcon.setVisibility(View.VISIBLE);
                bookingHintView.setVisibility(View.VISIBLE);
                bookingHintView.setText(order.orderErrorDesc);
            }
            else
            {
                bookingHintIcon.setVisibility(View.GONE);
                bookingHintView.setVisibility(View.GONE);
            }
            // When a cash foreign currency is set, the price text is rebuilt from scratch. For
            // currency "USD", total 120 and pay amount 800 it reads "到店付款 USD120 (¥800)", with
            // "USD120 " in red.
            if (!Utils.isEmptyString(order.cashForeignCurrency))
            {
                globalPaySum.setText("");
                globalPaySum.append("到店付款 ");
                String localprice = order.cashForeignCurrency + order.cashForeignTotalPrice + " ";
                SpannableStringBuilder tempSbInfo = new SpannableStringBuilder(localprice);
                ForegroundColorSpan cnSpan = new ForegroundColorSpan(Color.RED);
                // The red span covers the whole local price, including its trailing space.
                tempSbInfo.setSpan(cnSpan, 0, (localprice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                globalPaySum.append(tempSbInfo);
                globalPaySum.append("(¥" + order.getPayAmount() + ")");
            }
        }
    }

    /**
     * Shared by the three special house buttons. It reads the action id and order that setTagToBtn
     * stored. Only action id 3 does anything, calling the special house pay callback; the reset
     * flag -1 and all other ids fall to default.
     */
    class OnSpecialHouseBtnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The flag tag is an Integer set by clearActionStatus or setTagToBtn before a button
            // can be visible.
            int flag = (Integer) v.getTag(TAG_FLAG);
            HotelOrderEntity order = (HotelOrderEntity) v.getTag(TAG_ORDER);
            switch (flag)
            {
                case 3:
                    // 付款
                    listener.onClick_bt_special_house_pay(order);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Row for special house orders. It inflates with the adapter's context and has up to three
     * action buttons placed by each action's position.
     */
    class SpecialHouseOrderListItemView extends LinearLayout
    {
        TextView orderStateTv, orderAmountTv,
                houseNameTv,
                arrivalDateTv, arrivalWeekDayTv,
                leaveDateTv, leaveWeekDayTv,
                stayDayNumTv, orderStatusTip,
                btn0, btn1, btn2;
        FrameLayout btnLayout;

        public SpecialHouseOrderListItemView()
        {
            super(HotelOrderLoginAdapter.this.mContext);
            LayoutInflater inflater = LayoutInflater.from(HotelOrderLoginAdapter.this.mContext);
            inflater.inflate(R.layout.item_orders_by_type_special_house, this);
            initView();
        }

        private void initView()
        {
            orderStateTv = (TextView) findViewById(R.id.tv_special_house_order_state);
            orderAmountTv = (TextView) findViewById(R.id.tv_special_house_order_amount);
            houseNameTv = (TextView) findViewById(R.id.tv_special_house_order_name);
            arrivalDateTv = (TextView) findViewById(R.id.orders_by_type_special_house_start_time);
            arrivalWeekDayTv = (TextView) findViewById(R.id.orders_by_type_special_house_start_week_day);
            leaveDateTv = (TextView) findViewById(R.id.orders_by_type_special_house_end_time);
            leaveWeekDayTv = (TextView) findViewById(R.id.orders_by_type_special_house_end_week_day);
            stayDayNumTv = (TextView) findViewById(R.id.orders_by_type_special_house_day_num);
            orderStatusTip = (TextView) findViewById(R.id.tv_orders_by_type_special_house_tip);
            btn0 = (TextView) findViewById(R.id.tv_orders_by_type_special_house_btn0);
            btn1 = (TextView) findViewById(R.id.tv_orders_by_type_special_house_btn1);
            btn2 = (TextView) findViewById(R.id.tv_orders_by_type_special_house_btn2);
            btnLayout = (FrameLayout) findViewById(R.id.ll_orders_by_type_special_house_btn_layout);

            // Each button gets a listener at creation. What it does is decided later by the tags
            // written in setTagToBtn.
            btn0.setOnClickListener(new OnSpecialHouseBtnClickListener());
            btn1.setOnClickListener(new OnSpecialHouseBtnClickListener());
            btn2.setOnClickListener(new OnSpecialHouseBtnClickListener());
        }

        /**
         * 根据订单状态描述，进行背景填充
         *
         * @param statusDesc
         * @return
         */
        private int getTicketOrderStateDescBackground(String statusDesc)
        {
            // Trims the text before matching, so " 待支付 " still maps to orange-red. Pending
            // payment, confirmation or check-in states are orange-red, states awaiting review or
            // completed are green, and the rest are gray. Empty returns 0, which removes the
            // badge.
            int res = 0;
            if (TextUtils.isEmpty(statusDesc))
            {
                return res;
            }
            statusDesc = statusDesc.trim().toString();
            if (statusDesc.equals("等待支付") || statusDesc.equals("待支付")
                    || statusDesc.equals("等待确认") || statusDesc.equals("待确认")
                    || statusDesc.equals("未入住") || statusDesc.equals("待入住") || statusDesc.equals("等待入住") || statusDesc.equals("待确认入住"))
            {
                res = R.drawable.order_status_orange_red_bg;
            }
            else if (statusDesc.equals("待点评") || statusDesc.equals("已完成"))
            {
                res = R.drawable.order_status_green_bg;
            }
            else
            {
                //其它订单状态全部显示灰色
                res = R.drawable.order_status_gray_bg;
            }
            return res;
        }

        public void attachDataToView(HotelOrderEntity order, int pos)
        {
            orderStateTv.setText(order.getClientStatusDesc());
            orderStateTv.setBackgroundResource(getTicketOrderStateDescBackground(order.getClientStatusDesc()));

            // The amount comes from payAmount, passed through Utils.formatAmountStr.
            orderAmountTv.setText("¥" + Utils.formatAmountStr(order.getPayAmount()));
            houseNameTv.setText(order.getHotelName());

            String arriveDate = Utils.formatJSONDate("MM-dd", order.getArriveDate());
            String leaveDate = Utils.formatJSONDate("MM-dd", order.getLeaveDate());
            arrivalDateTv.setText("入: " + arriveDate);
            leaveDateTv.setText("离: " + leaveDate);
            arrivalWeekDayTv.setText("(" + CalendarUtils.getWeekOfDate(Utils.formatJSONDate2Calendar("yyyy-MM-dd", order.getArriveDate()).getTime()) + ")");
            leaveWeekDayTv.setText("(" + CalendarUtils.getWeekOfDate(Utils.formatJSONDate2Calendar("yyyy-MM-dd", order.getLeaveDate()).getTime()) + ")");
            // Nights between arrival and leave. A result of 0 is shown as 1 night, and a negative
            // count is shown by its absolute value, so -2 shows "2晚".
            int day = Utils.getDaysBetween(Utils.parseDateString2Calendar(order.getArriveDate()), Utils.parseDateString2Calendar(order.getLeaveDate()));
            stayDayNumTv.setText((day == 0 ? 1 : Math.abs(day)) + "晚");

            NewOrderStatusActionsListEntity newOrderStatus = order.getNewOrderStatus();
            // Without a status entity, both the tip and the whole button area are hidden.
            if (newOrderStatus != null)
            {
                if (!Utils.isEmptyString(newOrderStatus.getTip()))
                {
                    orderStatusTip.setVisibility(View.VISIBLE);
                    orderStatusTip.setText(newOrderStatus.getTip());
                }
                else
                {
                    orderStatusTip.setVisibility(View.GONE);
                }
                // Resetting first hides buttons left from the previous order on a reused row, so
                // only this order's actions become visible.
                clearActionStatus();
                if (newOrderStatus.getActions() != null && newOrderStatus.getActions().size() > 0)
                {
                    btnLayout.setVisibility(View.VISIBLE);
                    for (NewOrderStatusActionEntity action : newOrderStatus.getActions())
                    {
                        // The action's position picks slot 0, 1 or 2. Other positions are skipped,
                        // and a later action with the same position overwrites the earlier one's
                        // tags and text.
                        switch (action.getNewPosition())
                        {
                            case 0:
                                setTagToBtn(btn0, action, order);
                                break;
                            case 1:
                                setTagToBtn(btn1, action, order);
                                break;
                            case 2:
                                setTagToBtn(btn2, action, order);
                                break;
                        }
                    }
                }
                else
                {
                    // With a status entity but no actions, the button area is hidden after the
                    // reset.
                    btnLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                orderStatusTip.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the action id and order under the same keys as TAG_FLAG and TAG_ORDER, which
         * OnSpecialHouseBtnClickListener reads, and shows the action's name.
         */
        private void setTagToBtn(TextView btn, NewOrderStatusActionEntity action, HotelOrderEntity order)
        {
            btn.setTag(R.id.tag_flag, action.getActionId());
            btn.setTag(R.id.tag_order, order);
            btn.setText(action.getActionName());
            btn.setVisibility(View.VISIBLE);
        }

        /**
         * Clears all three buttons: hidden, order tag null and flag -1. A stale button that is
         * tapped then matches no case in the click listener.
         */
        private void clearActionStatus()
        {
            btn0.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn0.setTag(R.id.tag_order, null);
            btn1.setTag(R.id.tag_order, null);
            btn2.setTag(R.id.tag_order, null);
            btn0.setTag(R.id.tag_flag, -1);
            btn1.setTag(R.id.tag_flag, -1);
            btn2.setTag(R.id.tag_flag, -1);
        }
    }

    /**
     * Row for ticket orders (type ORDER_TICKET). It shows status, amount, scenery name, play date
     * and ticket count, and has a single go-to-pay button.
     */
    class TicketOrderListItemView extends LinearLayout
    {
        TextView orderStateTv, orderAmountTv,
                ticketNameTv, ticketDateTv,
                TicketNumTv,
                goToPayTv
                ;

        public TicketOrderListItemView()
        {
            super(HotelOrderLoginAdapter.this.mContext);
            LayoutInflater inflater = LayoutInflater.from(HotelOrderLoginAdapter.this.mContext);
            inflater.inflate(R.layout.item_orders_by_type_ticket, this);
            initView();
        }

        private void initView()
        {
            orderStateTv = (TextView) findViewById(R.id.tv_ticket_order_state);
            orderAmountTv = (TextView) findViewById(R.id.tv_ticket_order_amount);
            ticketNameTv = (TextView) findViewById(R.id.tv_ticket_order_name);
            ticketDateTv = (TextView) findViewById(R.id.tv_ticket_order_date);
            TicketNumTv = (TextView) findViewById(R.id.tv_ticket_order_ticket_num);
            goToPayTv = (TextView) findViewById(R.id.tv_ticket_order_go_to_pay);
        }

        /**
         * 根据订单状态描述，进行背景填充
         *
         * @param statusDesc
         * @return
         */
        private int getTicketOrderStateDescBackground(String statusDesc)
        {
            // Exact match without trimming. Pending and payment-success states are orange-red,
            // refund in progress is blue, booked and refunded states are green, and anything else
            // is gray. Empty returns 0.
            int res = 0;
            if (TextUtils.isEmpty(statusDesc))
            {
                return res;
            }
            if (statusDesc.equals("等待支付") || statusDesc.equals("待支付")
                    || statusDesc.equals("等待确认") || statusDesc.equals("待确认")
                    || statusDesc.equals("资源待确认") || statusDesc.equals("支付成功"))
            {
                res = R.drawable.order_status_orange_red_bg;
            }
            else if (statusDesc.equals("退款中"))
            {
                res = R.drawable.order_status_blue_bg;
            }
            //预订成功、部分退款、全部退款
            else if (statusDesc.equals("预订成功") || statusDesc.equals("部分退款")
                    || statusDesc.equals("全部退款"))
            {
                res = R.drawable.order_status_green_bg;
            }
            else
            {
                //其它订单状态全部显示灰色
                res = R.drawable.order_status_gray_bg;
            }
            return res;
        }

        public void attachDataToView(final HotelOrderEntity order, int pos)
        {
            orderStateTv.setText(order.getClientStatusDesc());
            orderStateTv.setBackgroundResource(getTicketOrderStateDescBackground(order.getClientStatusDesc()));

            // Ticket rows price from the sum price, while special house rows use the pay amount.
            orderAmountTv.setText("¥" + Utils.formatAmountStr(order.getSumPrice()));
            ticketNameTv.setText(order.sceneryName);
            ticketDateTv.setText(order.playDate);
            // The ticket count is followed by the "张" counter.
            TicketNumTv.setText(order.getTicketNum() + "张");

            // A new listener is set on every bind, so a reused row's button always acts on the
            // order it currently shows.
            goToPayTv.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    listener.onClick_bt_ticket_pay(order);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    /**
     * Row for bus orders (type ORDER_BUS). It uses the same mode-driven pay and cancel pattern as
     * the train row, with bus callbacks.
     */
    class BusOrderListItemView extends LinearLayout
    {
        public TextView topHint;

        public View topSeparator;

        public TextView orderState;

        public TextView busNumber;

        public TextView leaveCity;

        public TextView leaveStation;

        public TextView leaveDateTime;

        public TextView arriveCity;

        public TextView arriveStation;

        public TextView paySum;

        public TextView orderTip;

        public LinearLayout actionContainer;

        public TextView orderAction;

        public View lastLine;

        public BusOrderListItemView(Context context)
        {
            super(context);
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.item_orders_by_type_bus, this);

            initView();
        }

        private void initView()
        {
            topHint = (TextView) findViewById(R.id.tv_order_top_hint);
            topSeparator = findViewById(R.id.v_top_separator);
            orderState = (TextView) findViewById(R.id.tv_bus_order_state);
            paySum = (TextView) findViewById(R.id.tv_bus_order_price);
            busNumber = (TextView) findViewById(R.id.tv_bus_order_name);
            leaveCity = (TextView) findViewById(R.id.tv_bus_order_start_city);
            leaveStation = (TextView) findViewById(R.id.tv_bus_order_start_station);
            leaveDateTime = (TextView) findViewById(R.id.tv_bus_order_start_date);
            arriveCity = (TextView) findViewById(R.id.tv_bus_order_arrive_city);
            arriveStation = (TextView) findViewById(R.id.tv_bus_order_arrive_station);
            orderTip = (TextView) findViewById(R.id.tv_bus_order_confirm_hint);
            orderAction = (TextView) findViewById(R.id.tv_bus_order_action);
            actionContainer = (LinearLayout) findViewById(R.id.ll_order_action_container);
            lastLine = findViewById(R.id.v_last_line);
        }

        /**
         * Binds one bus order. State and price are written when their values are non-empty.
         * Otherwise the views are cleared.
         */
        public void setDataToView(final HotelOrderEntity order, int position)
        {
            // 订单状态
            if (!StringUtils.isEmpty(order.getClientStatusDesc()))
            {
                orderState.setText(order.getClientStatusDesc());
                orderState.setBackgroundResource(getBackgroundByDesc(order.getClientStatusDesc()));
            }
            else
            {
                orderState.setText("");
                // Resource id 0 removes the badge background left by a previous order.
                orderState.setBackgroundResource(0);
            }

            // 支付金额
            if (!StringUtils.isEmpty(order.getPayAmount()))
            {
                paySum.setText("¥" + order.getPayAmount());
            }
            else
            {
                paySum.setText("");
            }

            // The bus number is followed by the bus type, separated by a space, when a type is
            // present.
            busNumber.setText(order.getBusNumber());
            if (!StringUtils.isEmpty(order.getBusType()))
            {
                busNumber.append(" " + order.getBusType());
            }
            leaveCity.setText(order.getBusStartCityName());
            leaveStation.setText(order.getBusStartStationName());
            try
            {
                // Converts a "yyyy-MM-dd HH:mm:ss" start time to the "MM月dd日 HH:mm" display form.
                // A value in any other format throws, and the exception is logged under TAG.
                String leave = targetDateFormat.format(sourceDateFormat.parse(order.getBusStartTime()));
                leaveDateTime.setText(leave + "");
            }
            catch (Exception e)
            {
                LogWriter.logException(TAG, "", e);
            }

            arriveCity.setText(order.getBusDestCityName());
            // The arrival station line collapses when the order has no destination station name.
            if (!StringUtils.isEmpty(order.getDestStationName()))
            {
                arriveStation.setVisibility(View.VISIBLE);
                arriveStation.setText(order.getDestStationName());
            }
            else
            {
                arriveStation.setVisibility(View.GONE);
            }

            // The tip shows only in pay mode and only when the status entity has text.
            if (ORDER_FROM_PAY == orderFrom)
            {
                if (order.getNewOrderStatus() != null && !StringUtils.isEmpty(order.getNewOrderStatus().getTip()))
                {
                    orderTip.setVisibility(TextView.VISIBLE);
                    orderTip.setText(order.getNewOrderStatus().getTip());
                }
                else
                {
                    orderTip.setVisibility(TextView.GONE);
                }
            }
            else
            {
                orderTip.setVisibility(TextView.GONE);
            }
            // Hidden by default. Pay mode or cancel mode then shows it with the matching label and
            // callback.
            actionContainer.setVisibility(View.GONE);
            if (ORDER_FROM_PAY == orderFrom)
            {
                actionContainer.setVisibility(View.VISIBLE);
                orderAction.setText("去支付");
                orderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Sends the order to the host's bus pay callback.
                        listener.onClick_bt_bus_pay(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            if (ORDER_FROM_CANCEL == orderFrom)
            {
                actionContainer.setVisibility(View.VISIBLE);
                orderAction.setText("取消订单");
                orderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Sends the order to the host's bus cancel callback.
                        listener.onClick_bt_bus_cancel(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            // The divider below the action area matches its visibility.
            if (actionContainer.getVisibility() == View.VISIBLE)
            {
                lastLine.setVisibility(View.VISIBLE);
            }
            else
            {
                lastLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for train orders (type ORDER_TRAIN). It shows train number, stations, departure and
     * arrival times, price and mode-driven actions.
     */
    class TrainOrderListItemView extends LinearLayout
    {
        public TextView topHint;

        public View topSeparator;

        public TextView orderState;

        public TextView trainNumber;

        public TextView leaveStation;

        public TextView leaveDateTime;

        public TextView arriveStation;

        public TextView arriveDateTime;

        public TextView paySum;

        public TextView orderTip;

        public LinearLayout actionContainer;

        public TextView orderAction;

        public View lastLine;

        public TrainOrderListItemView(Context context)
        {
            super(context);
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.item_orders_by_type_train, this);

            initView();
        }

        private void initView()
        {
            topHint = (TextView) findViewById(R.id.tv_order_top_hint);
            topSeparator = findViewById(R.id.v_top_separator);
            orderState = (TextView) findViewById(R.id.tv_train_order_state);
            paySum = (TextView) findViewById(R.id.tv_train_order_price);
            trainNumber = (TextView) findViewById(R.id.tv_train_order_name);
            leaveStation = (TextView) findViewById(R.id.tv_train_order_start_place);
            leaveDateTime = (TextView) findViewById(R.id.tv_train_order_start_date);
            arriveStation = (TextView) findViewById(R.id.tv_train_order_arrive_place);
            arriveDateTime = (TextView) findViewById(R.id.tv_train_order_arrive_date);
            orderTip = (TextView) findViewById(R.id.tv_train_order_confirm_hint);
            orderAction = (TextView) findViewById(R.id.tv_train_order_action);
            actionContainer = (LinearLayout) findViewById(R.id.ll_order_action_container);
            lastLine = findViewById(R.id.v_last_line);
        }

        public void setDataToView(final HotelOrderEntity order, int position)
        {
            orderState.setText(order.getClientStatusDesc());
            orderState.setBackgroundResource(getBackgroundByDesc(order.getClientStatusDesc()));

            paySum.setText("¥" + order.getPayAmount());

            trainNumber.setText(order.getTrainNumber());
            // A flag value of 1 appends a fixed suffix label to the train number.
            if (order.getElongOrderFlag() == 1)
            {
                trainNumber.append(" 远航订单");
            }
            leaveStation.setText(order.getStartStationName());
            try
            {
                // Both times are parsed inside one try. If the start time fails, the stop time is
                // not converted either.
                String departedTime = targetDateFormat.format(sourceDateFormat.parse(order.getTrainStartTime()));
                String destinationTime = targetDateFormat.format(sourceDateFormat.parse(order.getTrainStopTime()));
                leaveDateTime.setText(departedTime + "");
                arriveDateTime.setText(destinationTime + "");
            }
            catch (Exception e)
            {
                LogWriter.logException(TAG, "", e);
            }

            arriveStation.setText(order.getEndStationName());

            // Same tip rule as the bus row: pay mode with a non-empty tip.
            if (ORDER_FROM_PAY == orderFrom)
            {
                if (order.getNewOrderStatus() != null && !StringUtils.isEmpty(order.getNewOrderStatus().getTip()))
                {
                    orderTip.setVisibility(TextView.VISIBLE);
                    orderTip.setText(order.getNewOrderStatus().getTip());
                }
                else
                {
                    orderTip.setVisibility(TextView.GONE);
                }
            }
            else
            {
                orderTip.setVisibility(TextView.GONE);
            }
            actionContainer.setVisibility(View.GONE);
            if (ORDER_FROM_PAY == orderFrom)
            {
                actionContainer.setVisibility(View.VISIBLE);
                orderAction.setText("去支付");
                orderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Sends the order to the host's train pay callback.
                        listener.onClick_bt_train_pay(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            if (ORDER_FROM_CANCEL == orderFrom)
            {
                actionContainer.setVisibility(View.VISIBLE);
                orderAction.setText("取消订单");
                orderAction.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Sends the order to the host's train cancel callback.
                        listener.onClick_bt_train_cancel(order);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            // The divider is shown only when an action is visible.
            if (actionContainer.getVisibility() == View.VISIBLE)
            {
                lastLine.setVisibility(View.VISIBLE);
            }
            else
            {
                lastLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the domestic hotel action button. It reads the action id and order from the tags set
     * by showMayExeActions and sends the order to the listener method for that id.
     */
    class HotelOrderClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int flag = (Integer) v.getTag(TAG_FLAG);
            HotelOrderEntity order = (HotelOrderEntity) v.getTag(TAG_ORDER);
            // A null order means the button was reset with no action, so the tap does nothing.
            if (order != null)
            {
                // mContext must be a BaseActivity here. While its window is locked the tap is
                // dropped.
                if (((BaseActivity) mContext).isWindowLocked())
                {
                    // Exit is reported before the early return, so every enter call is still
                    // paired with an exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Ids 0 to 17 each map to one listener method. Any other id, including the reset
                // value -1, is ignored.
                switch (flag)
                {
                    case 0:
                        listener.onClick_bt_guideme(order);
                        break;
                    case 1:
                        listener.onClick_bt_againorder(order);
                        break;
                    case 2:
                        listener.onClick_bt_urge(order);
                        break;
                    case 3:
                        listener.onClick_bt_pay(order);
                        break;
                    case 4:
                        listener.onClick_bt_assure(order);
                        break;
                    case 5:
                        listener.onClick_bt_feedback(order);
                        break;
                    case 6:
                        listener.onClick_bt_refusereason(order);
                        break;
                    case 7:
                        listener.onClick_bt_continueorder(order);
                        break;
                    case 8:
                        listener.onClick_bt_failreason(order);
                        break;
                    case 9:
                        listener.onClick_bt_orderprogress(order);
                        break;
                    case 10:
                        listener.onClick_bt_ordereditandcancel(order);
                        break;
                    case 11:
                        listener.onClick_bt_ordercall(order);
                        break;
                    case 12:
                        listener.onClick_bt_ordercomment(order);
                        break;
                    case 13:
                        listener.onClick_bt_orderedit(order);
                        break;
                    case 14:
                        listener.onClick_bt_ordercancel(order);
                        break;
                    case 15:
                        listener.onClick_bt_recommend(order);
                        break;
                    case 16:
                        listener.onClick_bt_tradedetail(order);
                        break;
                    case 17:
                        // Only the cashback action also passes the tapped view to the listener.
                        listener.onClick_bt_applycashback(order, v);
                        break;
                }
            }
            // Closes the trace for the normal path and for the null-order path.
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 订单列表操作回调接口
     *
     */

    public interface HotelOrderItemClickListener
    {
        /**
         * Reached from a domestic hotel row when its action id is 1.
         */
        void onClick_bt_againorder(HotelOrderEntity order);

        /**
         * Reached for action id 0.
         */
        void onClick_bt_guideme(HotelOrderEntity order);

        /**
         * Reached for action id 3. Orders that are not new-flow have this button disabled in
         * showMayExeActions.
         */
        void onClick_bt_pay(HotelOrderEntity order);

        /**
         * Reached for action id 4. It is disabled for orders that are not new-flow, like pay.
         */
        void onClick_bt_assure(HotelOrderEntity order);

        /**
         * Reached from a special house button whose action id is 3.
         */
        void onClick_bt_special_house_pay(HotelOrderEntity order);

        /**
         * Reached for action id 2.
         */
        void onClick_bt_urge(HotelOrderEntity order);

        /**
         * Reached for action id 7.
         */
        void onClick_bt_continueorder(HotelOrderEntity order);

        /**
         * Reached for action id 5.
         */
        void onClick_bt_feedback(HotelOrderEntity order);

        /**
         * Reached for action id 6.
         */
        void onClick_bt_refusereason(HotelOrderEntity order);

        /**
         * Reached for action id 8.
         */
        void onClick_bt_failreason(HotelOrderEntity order);

        /**
         * Reached for action id 9.
         */
        void onClick_bt_orderprogress(HotelOrderEntity order);

        // 修改和取消
        void onClick_bt_ordereditandcancel(HotelOrderEntity order);

        // 联系客服
        void onClick_bt_ordercall(HotelOrderEntity order);

        // 点评
        void onClick_bt_ordercomment(HotelOrderEntity order);

        // 修改订单
        void onClick_bt_orderedit(HotelOrderEntity order);

        // 取消订单
        void onClick_bt_ordercancel(HotelOrderEntity order);

        /**
         * Reached for action id 15.
         */
        void onClick_bt_recommend(HotelOrderEntity order);

        /**
         * Reached for action id 16.
         */
        void onClick_bt_tradedetail(HotelOrderEntity order);

        /**
         * Reached for action id 17, together with the tapped button.
         */
        void onClick_bt_applycashback(HotelOrderEntity order, View v);

        /**
         * Called from a bus row's button in pay mode.
         */
        void onClick_bt_bus_pay(HotelOrderEntity order);

        /**
         * Called from a bus row's button in cancel mode.
         */
        void onClick_bt_bus_cancel(HotelOrderEntity order);

        /**
         * Called from a train row's button in pay mode.
         */
        void onClick_bt_train_pay(HotelOrderEntity order);

        /**
         * Called from a train row's button in cancel mode.
         */
        void onClick_bt_train_cancel(HotelOrderEntity order);

        /**
         * Called from a ticket row's go-to-pay button, whatever the mode.
         */
        void onClick_bt_ticket_pay(HotelOrderEntity order);
    }

    /**
     * Callbacks for global hotel rows, which are kept apart from HotelOrderItemClickListener and
     * set with setGlobalListen.
     */
    public interface GlobalListen
    {
        /**
         * Called in pay mode, except for payTypeDesc 3 or 4, where the button opens the payment
         * plugin instead.
         */
        void globalHotelOrderPay(HotelOrderEntity order);

        /**
         * Called in cancel mode, unless payTypeDesc 3 or 4 replaces the button's listener.
         */
        void globalHotelOrderCancel(HotelOrderEntity order);

    }

    /**
     * 展示固定位置展现的按钮
     *
     * @param view
     * @param newOrderStatus
     * @param hotelOrder
     */
    private void showMayExeActions(HotelOrderListItemView view, NewOrderStatusActionsListEntity newOrderStatus,
            HotelOrderEntity hotelOrder)
    {
        // Resets the button first because rows are reused: no action, no order, invisible and
        // enabled.
        view.orderAction.setTag(R.id.tag_flag, -1);
        view.orderAction.setTag(R.id.tag_order, null);
        view.orderAction.setVisibility(View.INVISIBLE);
        view.orderAction.setEnabled(true);
        // Only the first action is shown, so the caller must pass a non-empty list. The null check
        // does not cover an empty one.
        List<NewOrderStatusActionEntity> newActions = newOrderStatus.getActions();
        if (newActions != null)
        {
            // Stores the first action's id and the order for HotelOrderClickListener, then shows
            // the button with that action's name.
            view.orderAction.setTag(R.id.tag_flag, newActions.get(0).getActionId());
            view.orderAction.setTag(R.id.tag_order, hotelOrder);
            view.orderAction.setText(newActions.get(0).getActionName());
            view.orderAction.setVisibility(View.VISIBLE);
            // For an order that is not new-flow, a first action of 3 or 4 leaves the button
            // visible but disabled. For example, action 4 shows its label and ignores taps.
            if (!hotelOrder.getIsNewFlow())
            {
                // 非新流程订单的支付、担保按钮不可用
                if (3 == newActions.get(0).getActionId()
                        || 4 == newActions.get(0).getActionId())
                {
                    // The button stays visible but cannot be tapped until a later bind resets it.
                    view.orderAction.setEnabled(false);
                }
            }
        }
    }

    /**
     * 启动支付界面
     *
     * @param hotelOrderItemEntity
     */
    protected void startPaymentForBooking(HotelOrderEntity hotelOrderItemEntity)
    {
        // Resolves the payment plugin's intent first. If its package cannot be found, the error is
        // printed and nothing is launched.
        Intent intent2 = null;
        try
        {
            intent2 = Mantis.getPluginMainIntent(mContext, RouteConfig.GlobalHotelRestructPaymentBookingImpl
                    .getPackageName(), RouteConfig.GlobalHotelRestructPaymentBookingImpl.getAction());
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return;
        }
        // The order number is turned into a string by concatenation.
        intent2.putExtra("orderId", hotelOrderItemEntity.getOrderNo() + "");
        intent2.putExtra("prodDescription", hotelOrderItemEntity.getHotelNameCN());
        // "totalPrice" carries the sum price, while the lower-case "totalprice" further down is a
        // separate display string. Intent extra keys are case-sensitive, so both are sent.
        intent2.putExtra("totalPrice", hotelOrderItemEntity.getSumPrice());
        intent2.putExtra("notifyUrl", hotelOrderItemEntity.getNotifyUrl());
        intent2.putExtra("isCanback", true);
        // The bookable card data is serialized to a JSON string with fastjson.
        intent2.putExtra("supportPayModeInfo",
                JSONObject.toJSON(hotelOrderItemEntity.bookableCreditCard).toString());
        intent2.putExtra("descTitle", hotelOrderItemEntity.getHotelNameCN() + "(" + hotelOrderItemEntity.getHotelNameEn() + ")");
        // The subhead is the room type, a tab, and the room count in full-width brackets.
        intent2.putExtra("descSubhead", hotelOrderItemEntity.getRoomTypeName() + "\t（" + hotelOrderItemEntity.getRoomCount() + "间）");
        // 组装入离时间
        Calendar arrivalDate = DateTimeUtils.getCalendarByPattern(hotelOrderItemEntity.getCheckIn4IHotel(), "yyyy-MM-dd");
        Calendar leaveDate = DateTimeUtils.getCalendarByPattern(hotelOrderItemEntity.getCheckOut4IHotel(), "yyyy-MM-dd");
        // Calendar.MONTH is zero-based, hence the +1; a MONTH of 0 prints as 1月.
        String strArrivalDate = (arrivalDate.get(Calendar.MONTH) + 1) + "月" + arrivalDate.get(Calendar.DATE) + "日";
        String strLeaveDate = (leaveDate.get(Calendar.MONTH) + 1) + "月" + leaveDate.get(Calendar.DATE) + "日";
        // Both formatted dates are passed as arguments to the customer_state2 string resource.
        String timeStr = mContext.getString(R.string.customer_state2, strArrivalDate, strLeaveDate);
        // 间夜数
        int nightsNum = hotelOrderItemEntity.getNightsNum();
        // The night count comes from the order as given, not from the two dates.
        String nightsStr = " 共" + nightsNum + "晚";
        intent2.putExtra("descInfo", timeStr + "\t" + nightsStr);
        intent2.putExtra("footInfo1", hotelOrderItemEntity.getCancelPolicyDesc());
        intent2.putExtra("cancelpolicy", hotelOrderItemEntity.getCancelPolicyDesc());
        intent2.putExtra("localtotalpricetitle", "订单金额");
        // Currency and total are joined without a separator, as in the global row's red local
        // price.
        intent2.putExtra("localtotalprice", hotelOrderItemEntity.cashForeignCurrency + hotelOrderItemEntity.cashForeignTotalPrice);
        intent2.putExtra("totalprice", "  (约¥" + hotelOrderItemEntity.getPayAmount() + ")");
        // The intent is then started for a result with ACTIVITY_PAYMENT_BOOKING (12). mContext
        // must be an Activity, and the result goes to that activity, not to this adapter.
        intent2.putExtra("confirmpaytext", "确认提交");
        ((Activity) mContext).startActivityForResult(intent2, ACTIVITY_PAYMENT_BOOKING);
    }
}
