/*
 * Renders a list of hotel orders. getView reuses or builds a HotelOrderListItemView, then fills it
 * through the bind helpers: resell or payment status, total amount, dates with week day, tags,
 * action buttons, and the status tip or a live countdown. Each action button stores its action ID
 * and its order as view tags. The shared HotelOrderClickListener reads those tags back, dispatches
 * to the matching HotelOrderItemClickListener method, and records an analytics event. payTimerMap
 * links each row's tip view to its running countdown, so a recycled row cancels the old timer
 * before showing new content.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.HotelOrderEntity;
import com.velralio.entity.NewOrderStatusActionEntity;
import com.velralio.entity.NewOrderStatusActionsListEntity;
import com.velralio.hotel.entity.OrderAndPayStatus;
import com.velralio.hotel.entity.ResellInfo;
import com.velralio.android.home.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HotelOrderLoginAdapter extends BaseAdapter {
    /**
     * Keyed by the row's tip view, not by order. Because rows are recycled, rebinding a view must
     * find and cancel the timer that the view's previous order started.
     */
    private HashMap<View, HotelPayCountDownTimer> payTimerMap;
    /**
     * Together with hasMore, decides whether the last row shows the customer-service strip.
     */
    private boolean isFooterEnabled;
    private boolean hasMore;
    private List<HotelOrderEntity> orderList;
    private Context context;
    /**
     * View-tag keys under which each action button keeps its action ID (an Integer) and its
     * HotelOrderEntity, so one listener instance can serve any row.
     */
    private static final int TAG_FLAG_ID = R.id.ih_tag_flag;
    private static final int TAG_ORDER_ID = R.id.ih_tag_order;

    /**
     * Receives every dispatched button click; HotelOrderClickListener calls it without a null
     * check.
     */
    private HotelOrderItemClickListener itemClickListener;

    /**
     * 按钮点击回调, 方法名中的数字即按钮的操作ID
     */
    public static interface HotelOrderItemClickListener {
        void onOrderAction14(HotelOrderEntity order);

        void onOrderAction10(HotelOrderEntity order);

        void onOrderAction25(HotelOrderEntity order);

        void onOrderAction13(HotelOrderEntity order);

        void onOrderAction5(HotelOrderEntity order);

        void onOrderAction11(HotelOrderEntity order);

        void onOrderAction16(HotelOrderEntity order);

        void onOrderAction15(HotelOrderEntity order);

        void onOrderAction2(HotelOrderEntity order);

        void onOrderAction18(HotelOrderEntity order);

        void onOrderAction0(HotelOrderEntity order);

        void onOrderAction20(HotelOrderEntity order);

        void onOrderAction6(HotelOrderEntity order);

        void onOrderAction12(HotelOrderEntity order);

        void onOrderAction9(HotelOrderEntity order);

        void onOrderAction26(HotelOrderEntity order);

        void onOrderAction22(HotelOrderEntity order);

        void onOrderAction23(HotelOrderEntity order);

        void onOrderAction7(HotelOrderEntity order);

        void onOrderAction4(HotelOrderEntity order);

        void onOrderAction24(HotelOrderEntity order);

        void onOrderAction1(HotelOrderEntity order);

        void onOrderAction3(HotelOrderEntity order);

        void onOrderAction21(HotelOrderEntity order);

        void onOrderAction8(HotelOrderEntity order);

        /**
         * Action 17 is the only one that also receives the clicked button view. No method exists
         * for 19, which bindActionButtons never turns into a button.
         */
        void onOrderAction17(HotelOrderEntity order, View view);
    }

    /**
     * 绑定状态和倒计时
     */
    private void bindStatusOrCountDown(HotelOrderEntity order,
            HotelOrderListItemView holder){
        // A recycled row may still carry a timer from an earlier order; cancelling it first keeps
        // that timer's ticks from overwriting the text set below.
        if (null != payTimerMap && null != payTimerMap.get(holder.stateTipView)) {
            payTimerMap.get(holder.stateTipView).cancel();
        }
        // 如果有倒计时优先,显示倒计时,否则显示订单的状态
        if (StringUtils.isNotEmpty(order.getCountDownTips())) {
            startCountDown(order, holder);
        } else {
            // Without countdown tips, the tip shows StatusDes. When there is nothing to show, it
            // is both cleared and hidden, so stale text from a recycled row cannot reappear.
            OrderAndPayStatus andPayStatus = order.OrderAndPayStatus;
            if (andPayStatus != null
                    && StringUtils.isNotEmpty(andPayStatus.StatusDes)) {
                holder.stateTipView.setVisibility(View.VISIBLE);
                holder.stateTipView.setText(andPayStatus.StatusDes);
            } else {
                holder.stateTipView.setText("");
                holder.stateTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the countdown template with its %s replaced, every 1000 ms, by the formatted remaining
     * time. The timer is registered in payTimerMap under the tip view so the next bind of this
     * view can cancel it.
     */
    private void startCountDown(HotelOrderEntity order,
            HotelOrderListItemView holder){
        final String countDownTips = order.getCountDownTips();
        holder.stateTipView.setVisibility(View.VISIBLE);
        // 剩余时间 = 倒计时 - 解析订单后已经过去的时间
        long time = order.getCountDown()
                - (SystemClock.elapsedRealtime() - order.orderParseTime);
        HotelPayCountDownTimer timer = payTimerMap
                .get(holder.stateTipView);
        // bindStatusOrCountDown has already cancelled this timer; cancelling again also covers any
        // direct caller of this method.
        if (timer != null) {
            timer.cancel();
        }
        // Example: getCountDown 900000 ms with 120000 ms elapsed since parsing starts the timer at
        // 780000 ms, so the first tick shows 13 minutes 00 seconds.
        timer = (HotelPayCountDownTimer) new HotelPayCountDownTimer(time, 1000,
                new HotelPayCountDownTimer.PayCountDownListener() {

                    @Override
                    public void onTick2(long millis) {
                        // The formatted minutes and seconds are wrapped in a font colour tag and
                        // inserted at %s, and Html.fromHtml renders the colour. A template without
                        // %s is shown unchanged.
                        String countDownTime = "<font color='#ff724c'>"
                                + HotelUtils.formatMillis("mm\u5206ss\u79d2", millis)
                                + "</font>";
                        holder.stateTipView.setText(Html
                                .fromHtml(countDownTips.replace("%s",
                                        countDownTime)));
                    }

                    @Override
                    public void onFinish() {
                        // On finish, a fixed zero time in the same colour wrapper replaces the
                        // last tick, so the tip does not stay at one second.
                        String countDownTime = "<font color='#ff724c'>"
                                + "00\u520600\u79d2" + "</font>";
                        holder.stateTipView.setText(Html.fromHtml(countDownTips
                                .replace("%s", countDownTime)));
                    }
                }).start();
        // Stored after start so the next bind of this view, or a call from bindStatusOrCountDown,
        // can cancel it.
        payTimerMap.put(holder.stateTipView, timer);
    }

    /**
     * 绑定转售的状态
     */
    private void bindResellStatus(HotelOrderEntity order,
            final HotelOrderListItemView holder){
        // The status block and its divider appear only when the order has a non-empty Status.
        // Otherwise both are hidden.
        OrderAndPayStatus andPayStatus = order.OrderAndPayStatus;
        if (null != andPayStatus
                && !StringUtils.isEmpty(andPayStatus.Status)) {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.stateLayout.setVisibility(View.VISIBLE);
            ResellInfo resellInfo = order.resellInfo;
            // A non-empty resell status takes the place of the regular status text and colour.
            if (null == resellInfo || HotelUtils.isEmpty((Object) resellInfo.status)) {

                holder.stateView.setText(andPayStatus.Status);
                // With a colour hex, the text is white on that background; without one, it is
                // black on transparent. Color.parseColor throws IllegalArgumentException for a
                // string it cannot parse.
                if (StringUtils.isNotEmpty(andPayStatus.ColorHex)) {
                    holder.stateView.setTextColor(context
                            .getResources().getColor(R.color.ih_common_white));
                    holder.stateView.setBackgroundColor(Color
                            .parseColor(andPayStatus.ColorHex));
                } else {
                    holder.stateView.setTextColor(context
                            .getResources().getColor(R.color.ih_common_black));
                    holder.stateView.setBackgroundColor(context
                            .getResources().getColor(R.color.ih_transparent));
                }
            } else {// 转售状态
                holder.stateView.setText(resellInfo.status);
                // Same colour rule as the regular status, using the resell colour.
                if (StringUtils.isNotEmpty(resellInfo.color)) {
                    holder.stateView.setTextColor(context
                            .getResources().getColor(R.color.ih_common_white));
                    holder.stateView.setBackgroundColor(Color
                            .parseColor(resellInfo.color));
                } else {
                    holder.stateView.setTextColor(context
                            .getResources().getColor(R.color.ih_common_black));
                    holder.stateView.setBackgroundColor(context
                            .getResources().getColor(R.color.ih_transparent));
                }
            }
        } else {
            holder.dividerView.setVisibility(View.GONE);
            holder.stateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the caller's list itself. getCount and getView read it on each call, so the caller's
     * changes appear after notifyDataSetChanged. The list must not be null.
     */
    public HotelOrderLoginAdapter(Context context,
            List<HotelOrderEntity> orderList, boolean hasMore,
            boolean autoLoading, View.OnClickListener footerListener,
            HotelOrderItemClickListener clickListener) {
        this.orderList = orderList;
        this.context = context;
        this.hasMore = hasMore;
        this.itemClickListener = clickListener;
        // Starts empty; entries are added per tip view as countdowns start.
        this.payTimerMap = new HashMap<View, HotelPayCountDownTimer>();
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int index) {
        return orderList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelOrderListItemView holder = null;
        // Listeners are attached only when a row is created. They read the action and order from
        // tags at click time, so a recycled row needs no rewiring.
        if (convertView == null) {
            holder = new HotelOrderListItemView(context);
            setItemListeners(holder);
        } else {
            // The row view is its own holder, so the recycled view is cast directly.
            holder = (HotelOrderListItemView) convertView;
        }
        HotelOrderEntity order = orderList.get(position);
        bindResellStatus(order, holder);
        bindTotalAmount(order, holder);
        // Date text is built as a label, MM-dd, and the week day in brackets. The brackets are
        // what highlightBracketText later looks for.
        holder.hotelNameView.setText(order.getHotelName());
        // 房型
        holder.roomTypeView.setText(order.getRoomTypeName());
        // 入
        holder.checkInView.setText("入: "
                + HotelUtils.formatDate("MM-dd", order.getArriveDate()) + " ("
                + formatWeekText(order.getArriveDate()) + ")");
        holder.checkOutView.setText("离: "
                + HotelUtils.formatDate("MM-dd", order.getLeaveDate()) + " ("
                + formatWeekText(order.getLeaveDate()) + ")");
        // Must run after setText, because it re-reads the view's current text and styles it in
        // place.
        highlightBracketText(holder.checkInView);
        highlightBracketText(holder.checkOutView);
        // Only orders with sourceFrom 0 get tags and action buttons. For other sources, the
        // hour-room tag, supplier tip, ticket info and button bar are hidden so a recycled row
        // shows none of them.
        if (order.sourceFrom == 0) {
            bindOrderTags(order, holder);
            bindActionButtons(holder, order.getNewOrderStatus(), order);
        } else {
            holder.hourRoomTagView.setVisibility(View.GONE);
            holder.supplierTipView.setVisibility(View.GONE);
            holder.ticketInfoView.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.GONE);
        }
        // The status tip or countdown is bound for every source, and it cancels any earlier timer
        // on this view.
        bindStatusOrCountDown(order, holder);

        // 绑定客服
        if (position == orderList.size() - 1 && hasMore && isFooterEnabled) {
            holder.kefuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.kefuLayout.setVisibility(View.GONE);
        }
        return holder;
    }

    private void bindTotalAmount(HotelOrderEntity order,
            HotelOrderListItemView itemHolder){
        // If the getter or setText throws, the trace is printed and the view keeps whatever amount
        // it showed before, possibly from a recycled row.
        try {
            String totalPrice = order.getTotalAmountNeedPay();
            itemHolder.payTotalView.setText(totalPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindOrderTags(HotelOrderEntity order,
            HotelOrderListItemView itemHolder){
        if (order.isIsHourRoomOrder()) {
            itemHolder.hourRoomTagView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.hourRoomTagView.setVisibility(View.GONE);
        }
        // The supplier name is hidden for hour-room and resell orders even when it is present.
        if (StringUtils.isEmpty(order.getOTAProductSourceName())
                || order.isIsHourRoomOrder() || order.isResellOrder()) {
            itemHolder.supplierTipView.setVisibility(View.GONE);
        } else {
            itemHolder.supplierTipView.setVisibility(View.VISIBLE);
            itemHolder.supplierTipView.setText(order
                    .getOTAProductSourceName());
        }
        // Ticket info needs both the ticket flag and a non-empty description, shown in full-width
        // brackets.
        if (order.isHotelTicketOrder && !HotelUtils.isEmpty((Object) order.ticketDesc)) {
            itemHolder.ticketInfoView.setText("（" + order.ticketDesc
                    + "）");
            itemHolder.ticketInfoView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.ticketInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * 给日期加上星期几
     */
    private String formatWeekText(String timeStr) {
        // An empty date gives an empty week text, so the row shows empty brackets after the date.
        if (HotelUtils.isEmpty((Object) timeStr))
            return "";

        Calendar c = HotelUtils.parseCalendar(timeStr);
        return HotelUtils.formatWeekDay(c);
    }

    /**
     * 括号里的星期显示为灰色小字
     */
    private void highlightBracketText(TextView textView) {
        String text = textView.getText().toString();
        SpannableString span = new SpannableString(text);
        // The style covers everything from the first '(' to the end of the text. Example: a
        // 15-character text with '(' at index 10 gets both spans over indices 10 to 15.
        int start = text.indexOf("(");
        // With no bracket, the text is left unstyled and unchanged.
        if (start == -1) {// 找不到
            return;
        }
        int end = text.length();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // true makes 12 a dip value rather than pixels.
        span.setSpan(new AbsoluteSizeSpan(12, true), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 绑定按钮
     */
    private void bindActionButtons(
            final HotelOrderListItemView holder,
            NewOrderStatusActionsListEntity newActionsEntity, HotelOrderEntity order) {
        // All three buttons are reset, because a recycled row may still show another order's
        // actions. A reset button holds action -1 and a null order, so a click on it dispatches
        // nothing.
        holder.actionButtonFirst.setTag(TAG_FLAG_ID, -1);
        holder.actionButtonSecond.setTag(TAG_FLAG_ID, -1);
        holder.actionButtonThird.setTag(TAG_FLAG_ID, -1);
        holder.actionButtonFirst.setTag(TAG_ORDER_ID, null);
        holder.actionButtonSecond.setTag(TAG_ORDER_ID, null);
        holder.actionButtonThird.setTag(TAG_ORDER_ID, null);
        holder.actionButtonFirst.setVisibility(View.GONE);
        holder.actionButtonSecond.setVisibility(View.GONE);
        holder.actionButtonThird.setVisibility(View.GONE);
        holder.actionButtonFirst.setEnabled(true);
        holder.actionButtonSecond.setEnabled(true);
        holder.actionButtonThird.setEnabled(true);
        // newActionsEntity must not be null. An empty or null action list hides the bar and leaves
        // all buttons reset.
        List<NewOrderStatusActionEntity> orderStatusList = newActionsEntity
                .getActions();
        if (null == orderStatusList || orderStatusList.size() == 0) {
            holder.buttonLayout.setVisibility(View.GONE);
            return;
        }
        // 最多显示三个按钮, 钟点房的13和所有的19不显示为按钮
        boolean has13 = false;
        boolean has19 = false;
        TextView[] buttons = new TextView[] { holder.actionButtonFirst,
                holder.actionButtonSecond, holder.actionButtonThird };
        int count = 0;
        // Buttons fill in list order. Skipped IDs do not use up a slot, and any action beyond the
        // third shown one is dropped.
        for (int i = 0; i < orderStatusList.size(); i++) {
            NewOrderStatusActionEntity newOrderStatusActionEntity = orderStatusList
                    .get(i);
            int actionID = newOrderStatusActionEntity.getActionId();
            // Action 13 is skipped only for hour-room orders; for other orders it becomes a normal
            // button.
            if (actionID == 13 && order.isIsHourRoomOrder()) {
                has13 = true;
                continue;
            }
            if (19 == actionID) {
                has19 = true;
                continue;
            }
            if (count >= buttons.length) {
                break;
            } else {
            	bindActionButton(buttons[count], newOrderStatusActionEntity,
						order);
				count++;
            }

        }
        // Example: [19] hides the bar, and [13] or [13, 19] on an hour-room order also hide it.
        // [5, 19] shows the bar with a single button.
        if (orderStatusList.size() == 1 && (has19 || has13)) {
            holder.buttonLayout.setVisibility(View.GONE);
        } else if (orderStatusList.size() == 2 && has19 && has13) {
            holder.buttonLayout.setVisibility(View.GONE);
        } else {
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindActionButton(TextView button,
            NewOrderStatusActionEntity newOrderStatusActionEntity,
            HotelOrderEntity order) {
        int actionID = newOrderStatusActionEntity.getActionId();
        // These tags are what HotelOrderClickListener reads back; the action ID is stored boxed as
        // an Integer.
        button.setTag(TAG_FLAG_ID, actionID);
        button.setTag(TAG_ORDER_ID, order);
        button.setText(newOrderStatusActionEntity.getActionName());
        // Padding values are raw pixels, not dp.
        button.setPadding(8, 8, 10, 8);
        button.setVisibility(View.VISIBLE);
        // 非新流程的订单, 操作3和4不可点
    	if(!order.getIsNewFlow() && (3 == actionID || 4 == actionID)){
			button.setEnabled(false);
    	}
    }

    /**
     * Row view that inflates the item layout into itself and caches its children, so it also
     * serves as the view holder.
     */
    private class HotelOrderListItemView extends LinearLayout{

        public HotelOrderListItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.ih_ordermanager_hotellist_login_item, this);
            initViews();
        }
        private View dividerView;
        private RelativeLayout stateLayout;
        private LinearLayout buttonLayout;
        private TextView hotelNameView;
        private TextView stateView;
        private TextView roomTypeView;
        private TextView checkInView;
        private TextView checkOutView;
        private TextView payTotalView;
        private TextView actionButtonFirst;
        private TextView actionButtonSecond;
        private TextView actionButtonThird;
        /**
         * Shows either the status description or the countdown, never both.
         */
        private TextView stateTipView;// 状态或者倒计时
        private TextView hourRoomTagView;
        private TextView supplierTipView;
        private TextView ticketInfoView;
        private LinearLayout kefuLayout;
        
        private void initViews(){
            dividerView = findViewById(R.id.hotelorder_top_divider);
            stateLayout = (RelativeLayout) findViewById(R.id.hotelorder_state_layout);
            buttonLayout = (LinearLayout) findViewById(R.id.hotelorder_btn_layout);

            hotelNameView = (TextView) findViewById(R.id.hotelorder_hotelname);
            stateView = (TextView) findViewById(R.id.hotelorder_state);
            roomTypeView = (TextView) findViewById(R.id.hotelorder_roomtype);
            ticketInfoView = (TextView) findViewById(R.id.hotelorder_ticket_info);
            checkInView = (TextView) findViewById(R.id.hotelorder_checkin);
            checkOutView = (TextView) findViewById(R.id.hotelorder_checkout);

            payTotalView = (TextView) findViewById(R.id.hotelorder_paysum);
            TextView priceText = (TextView) findViewById(R.id.hotelorder_fan);
            TextView priceUnitText = (TextView) findViewById(R.id.hotelorder_jian);

            actionButtonFirst = (TextView) findViewById(R.id.hotelorder_bt0);
            actionButtonSecond = (TextView) findViewById(R.id.hotelorder_bt1);
            actionButtonThird = (TextView) findViewById(R.id.hotelorder_bt2);
            stateTipView = (TextView) findViewById(R.id.hotelorder_state_tip);

            hourRoomTagView = (TextView) findViewById(R.id.hotelorder_clockroom);
            supplierTipView = (TextView) findViewById(R.id.hotelorder_supplier_tip);

            kefuLayout = (LinearLayout) findViewById(R.id.hotelorder_manager_item_kefu_back);
        
        }
        
    }
    /**
     * Each button gets its own listener instance, but all of them behave the same, dispatching by
     * the tags on the clicked view.
     */
    private void setItemListeners(final HotelOrderListItemView itemView) {
        itemView.actionButtonFirst.setOnClickListener(new HotelOrderClickListener());
        itemView.actionButtonSecond.setOnClickListener(new HotelOrderClickListener());
        itemView.actionButtonThird.setOnClickListener(new HotelOrderClickListener());
        itemView.kefuLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enter and exit calls bracket the handler for the click instrumentation and must
                // stay paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Records the click under the order list page, then dials the service number from
                // string resources.
                HotelProjecMarktTools.recordClickEvent(context,
                        "homeHotelOrderListPage", "phone");
                // 点击客服
                HotelUtils
                        .callPhone(
                                context,
                                context.getString(R.string.ih_hotel_customer_service_telephone_cal));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @NBSInstrumented
    class HotelOrderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        	NBSActionInstrumentation.onClickEventEnter(v, this);
            // Reset buttons hold -1 and a null order, so they fail the check below.
            int actionId = (Integer) v.getTag(TAG_FLAG_ID);
            HotelOrderEntity order = (HotelOrderEntity) v.getTag(TAG_ORDER_ID);
            if (order != null) {
                // context must be a PluginBaseActivity or this cast throws. While its window is
                // locked the click is dropped, with exit still called to keep the instrumentation
                // pair balanced.
                if (((PluginBaseActivity) context).isWindowLocked()) {
                	 NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 按操作ID分发点击
                switch (actionId) {
                case 0:
                    itemClickListener.onOrderAction0(order);
                    break;
                case 1:
                    itemClickListener.onOrderAction1(order);
                    break;
                case 2:
                    itemClickListener.onOrderAction2(order);
                    break;
                case 3:
                    itemClickListener.onOrderAction3(order);
                    break;
                case 4:
                    itemClickListener.onOrderAction4(order);
                    break;
                case 5:
                    itemClickListener.onOrderAction5(order);
                    break;
                case 6:
                    itemClickListener.onOrderAction6(order);
                    break;
                case 7:
                    itemClickListener.onOrderAction7(order);
                    break;
                case 8:
                    itemClickListener.onOrderAction8(order);
                    break;
                case 9:
                    itemClickListener.onOrderAction9(order);
                    break;
                case 10:
                    itemClickListener.onOrderAction10(order);
                    break;
                case 11:
                    itemClickListener.onOrderAction11(order);
                    break;
                case 12:
                    itemClickListener.onOrderAction12(order);
                    break;
                case 13:
                    itemClickListener.onOrderAction13(order);
                    break;
                case 14:
                    itemClickListener.onOrderAction14(order);
                    break;
                case 15:
                    itemClickListener.onOrderAction15(order);
                    break;
                case 16:
                    itemClickListener.onOrderAction16(order);
                    break;
                case 17:
                    itemClickListener.onOrderAction17(order,v);
                    break;
                case 18:
                    itemClickListener.onOrderAction18(order);
                    break;
                case 20:
                    itemClickListener.onOrderAction20(order);
                    break;
                    
                case 21:
                    itemClickListener.onOrderAction21(order);
                    break;
                case 22:
                    itemClickListener.onOrderAction22(order);
                    break;
                case 23:
                    itemClickListener.onOrderAction23(order);
                    break;
                case 24:
                    itemClickListener.onOrderAction24(order);
                    break;
                case 25:
                    itemClickListener.onOrderAction25(order);
                    break;
                case 26:
                    itemClickListener.onOrderAction26(order);
                    break;
                }
                // When both are present, the payment Status overwrites the resell status under the
                // same "orderstatus" key, so the payment value is the one recorded.
                InfoEvent infoEvent = new InfoEvent();
                ResellInfo resellInfo = order.resellInfo;
                if (null != resellInfo
                        && !HotelUtils.isEmpty((Object) resellInfo.status)) {
                    infoEvent.put("orderstatus", order.resellInfo.status);
                }
                OrderAndPayStatus andPayStatus = order.OrderAndPayStatus;
                if (null != andPayStatus ) {
                    infoEvent.put("statusID",
                            andPayStatus.StatusId);
                    infoEvent.put("orderstatus",
                            andPayStatus.Status);
                }
                HotelProjecMarktTools.recordInfoEvent(context,
                        "homeHotelOrderListPage", "listbutton", infoEvent);

            }
            NBSActionInstrumentation.onClickEventExit();
        }

    }

}
