/*
 * Renders one recent international hotel order as a list row that inflates its own layout and
 * fills it from a RecentIhotelOrderInfo. The data-binding methods write the status text and its
 * color, the hotel names, a payment-type badge, the amount, and the check-in and check-out dates
 * with the night count. They also bind up to four action buttons. Each button carries its action
 * id and order as view tags. A shared click dispatcher reads those tags and forwards the click to
 * the RecentOrderClickListener with the last bound position, unless that listener reports delete
 * mode.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.MyElongRecentOrderAdapter;
import com.velralio.myelong.entity.OrderStatusAction;
import com.velralio.myelong.entity.RecentIhotelOrderInfo;
import com.velralio.myelong.interfaces.RecentOrderClickListener;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;
import java.util.List;

public class RecentOrderGlobalHotelViewHolder extends LinearLayout {
    /**
     * Receives every dispatched button click; while it is null, clicks on the action buttons do
     * nothing.
     */
    private RecentOrderClickListener clickListener;
    /**
     * Set on each bind and passed to every callback, so a click reports the position of the order
     * most recently bound to this row.
     */
    private int position;

    private TextView ditchType;
    private TextView orderStatus;
    private TextView hotelNameCn;
    private TextView payType;
    private TextView amount;
    private TextView hotelNameEn;
    private TextView checkInDate;
    private TextView checkInWeek;
    private TextView checkOutDate;
    private TextView checkOutWeek;
    private TextView totalNights;
    private FrameLayout buttonLayout;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView fourthButton;

    /**
     * Maps the order's payment type to a badge. Type 1 gets blue colors, 2 and 3 get red colors,
     * and 0 or any other value hides the badge.
     */
    private void setPayTypeTextAndBackground(int paymentType) {
        String payTypeString = "";
        int textColor = R.color.uc_recent_order_status_blue;
        int backgroundColor = R.color.uc_recent_order_payment_blue;

        switch (paymentType) {
            case 0:
                payType.setVisibility(View.GONE);
                break;
            case 1:
                payType.setVisibility(View.VISIBLE);
                textColor = R.color.uc_recent_order_status_blue;
                backgroundColor = R.color.uc_recent_order_payment_blue;
                payTypeString = "在线付";
                break;
            case 2:
                payType.setVisibility(View.VISIBLE);
                textColor = R.color.uc_btn_common_red;
                backgroundColor = R.color.uc_recent_order_payment_red;
                payTypeString = "担保";
                break;
            case 3:
                payType.setVisibility(View.VISIBLE);
                textColor = R.color.uc_btn_common_red;
                backgroundColor = R.color.uc_recent_order_payment_red;
                payTypeString = "到店付";
                break;
            default:
                payType.setVisibility(View.GONE);
                break;
        }

        // The text and colors are applied even when the badge is hidden; for hidden types the text
        // is empty and the blue defaults remain.
        payType.setText(payTypeString);
        payType.setTextColor(getResources().getColor(textColor));
        payType.setBackgroundColor(getResources().getColor(backgroundColor));
    }

    /**
     * The layout is inflated into this view itself, so findViews must run after it for the lookups
     * to succeed.
     */
    public RecentOrderGlobalHotelViewHolder(Context context) {
        super(context);

        View.inflate(context, R.layout.uc_layout_recent_order_global_hotel_item, this);
        findViews();
    }

    /**
     * Shows only the first button with the given listener and hides the other three. The button
     * label depends on the actionId held from the latest bind, not on the text argument.
     */
    public void setGo2PayAction(String text, View.OnClickListener listener) {
        if (firstButton != null) {
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setOnClickListener(listener);
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
            fourthButton.setVisibility(View.GONE);
            // Stores the held actionId under the uc_tag_flag key.
            firstButton.setTag(R.id.uc_tag_flag, Integer.valueOf(actionId));
            // action 4 asks for a guarantee, everything else for a payment
            if (actionId == 4) {
                firstButton.setText("去担保");
            } else {
                firstButton.setText("去支付");
            }
        }
    }

    /**
     * Caches every child view once; the binding methods rely on these fields being set.
     */
    private void findViews() {
        ditchType = (TextView) findViewById(R.id.recent_order_ditch_type);
        orderStatus = (TextView) findViewById(R.id.recent_order_global_hotel_status);
        hotelNameCn = (TextView) findViewById(R.id.recent_order_global_hotel_name_cn);
        payType = (TextView) findViewById(R.id.recent_order_global_hotel_pay_type);
        amount = (TextView) findViewById(R.id.recent_order_global_hotel_amount);
        hotelNameEn = (TextView) findViewById(R.id.recent_order_global_hotel_hotel_name_en);
        buttonLayout = (FrameLayout) findViewById(R.id.recent_order_global_hotel_button_layout);

        checkInDate = (TextView) findViewById(R.id.tv_check_in_data);
        checkInWeek = (TextView) findViewById(R.id.tv_check_in_data_of_week);
        checkOutDate = (TextView) findViewById(R.id.tv_check_out_data);
        checkOutWeek = (TextView) findViewById(R.id.tv_check_out_data_of_week);
        totalNights = (TextView) findViewById(R.id.tv_total_night);

        //text value need dynamic set
        firstButton = (TextView) findViewById(R.id.recent_order_global_hotel_button_0);
        secondButton = (TextView) findViewById(R.id.recent_order_global_hotel_button_1);
        thirdButton = (TextView) findViewById(R.id.recent_order_global_hotel_button_2);
        fourthButton = (TextView) findViewById(R.id.recent_order_global_hotel_button_3);

        // Each button gets its own dispatcher instance, but the dispatcher reads only the clicked
        // view's tags and the shared fields, so the instances behave identically.
        firstButton.setOnClickListener(new RecentOrderGlobalHotelClickListener());
        secondButton.setOnClickListener(new RecentOrderGlobalHotelClickListener());
        thirdButton.setOnClickListener(new RecentOrderGlobalHotelClickListener());
        fourthButton.setOnClickListener(new RecentOrderGlobalHotelClickListener());
    }

    public void setClickListener(RecentOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Id of the first action of the latest bound order; it is only overwritten when that order has
     * a non-null first action.
     */
    private int actionId;

    /**
     * Hides all four buttons and gives the first button a fresh dispatcher, replacing any listener
     * set by setGo2PayAction. Each button's tags become -1 and null, so a click on a button left
     * unbound dispatches nothing.
     */
    private void resetButtons() {
        firstButton.setVisibility(GONE);
        secondButton.setVisibility(GONE);
        thirdButton.setVisibility(GONE);
        fourthButton.setVisibility(GONE);
        firstButton.setOnClickListener(new RecentOrderGlobalHotelClickListener());

        firstButton.setTag(R.id.uc_tag_key_recent_action_id, -1);
        secondButton.setTag(R.id.uc_tag_key_recent_action_id, -1);
        thirdButton.setTag(R.id.uc_tag_key_recent_action_id, -1);
        fourthButton.setTag(R.id.uc_tag_key_recent_action_id, -1);

        firstButton.setTag(R.id.uc_tag_key_recent_order, null);
        secondButton.setTag(R.id.uc_tag_key_recent_order, null);
        thirdButton.setTag(R.id.uc_tag_key_recent_order, null);
        fourthButton.setTag(R.id.uc_tag_key_recent_order, null);
    }

    /**
     * Binds the order, then shows the channel label. A null order returns before anything is
     * changed.
     */
    public void setDataAttachToView(RecentIhotelOrderInfo order, int position, int ditchType) {
        if (order == null) {
            return;
        }
        setDataAttachToView(order, position);
        // The int parameter shadows the field, so this.ditchType is the TextView and ditchType is
        // the channel value.
        MyElongRecentOrderAdapter.showDitchType(ditchType, this.ditchType, order.orderSource);
    }

    /**
     * Binds every view of the row from the order. Because rows are reused, every branch below
     * writes or clears its views rather than leaving them untouched.
     */
    public void setDataAttachToView(RecentIhotelOrderInfo order, int position) {
        if (order == null) {
            return;
        }
        // Only the first action feeds actionId; the loop further down binds all of them to
        // buttons.
        RecentIhotelOrderInfo.IHotelOrderStatus status = order.iHotelOrderStatus;
        if (status != null) {
            List<OrderStatusAction> actions = status.Actions;
            if (actions != null && actions.size() > 0) {
                OrderStatusAction action = actions.get(0);
                if (action != null) {
                    actionId = action.ActionId;
                }
            }
        }
        this.position = position;
        orderStatus.setText(order.orderStatusDescShow);
        // The color is chosen from the same display text that is shown, after trimming.
        int colorid = getStatusColor(order.orderStatusDescShow);
        orderStatus.setTextColor(getResources().getColor(colorid));
        hotelNameCn.setText(order.hotelName);
        setPayTypeTextAndBackground(order.paymentType);
        // The amount is shown as the yuan sign followed by MyElongUtils.formatNumber of
        // gpayAmount.
        amount.setText("¥" + MyElongUtils.formatNumber(order.gpayAmount));
        hotelNameEn.setText(order.hotelNameEn);
        // Defaults to the current time, so when the check-in string is blank the night count is
        // measured from now.
        Date beginTime = new Date();
        // When a time string is blank, its date and weekday views are cleared, so a recycled
        // row does not show the text it had before.
        if (!StringUtils.isBlank(order.deliveryBeginTime)) {
            // Both time strings are parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as MM-dd
            // plus a weekday in parentheses.
            beginTime = MyElongUtils.parseDateWithPattern(order.deliveryBeginTime, "yyyy-MM-dd HH:mm:ss");
            checkInDate.setText("入 " + MyElongUtils.formatDateString(order.deliveryBeginTime, "yyyy-MM-dd HH:mm:ss", "MM-dd"));
            checkInWeek.setText("(" + MyElongUtils.getWeekOfDate(order.deliveryBeginTime, "yyyy-MM-dd HH:mm:ss") + ")");
        } else {
            checkInDate.setText("");
            checkInWeek.setText("");
        }

        // The night count uses beginTime, so it depends on the check-in branch above having run
        // first.
        if (!StringUtils.isBlank(order.deliveryEndTime)) {
            Date endTime = MyElongUtils.parseDateWithPattern(order.deliveryEndTime, "yyyy-MM-dd HH:mm:ss");
            checkOutDate.setText("离 " + MyElongUtils.formatDateString(order.deliveryEndTime, "yyyy-MM-dd HH:mm:ss", "MM-dd"));
            checkOutWeek.setText("(" + MyElongUtils.getWeekOfDate(order.deliveryEndTime, "yyyy-MM-dd HH:mm:ss") + ")");
            // The night count is only set when a check-out time is present. Otherwise it is
            // cleared too.
            totalNights.setText(MyElongUtils.daysBetween(beginTime, endTime) + "晚");
        } else {
            checkOutDate.setText("");
            checkOutWeek.setText("");
            totalNights.setText("");
        }

        // With no actions the whole button area is hidden; the buttons themselves are not reset in
        // this case.
        if (order.iHotelOrderStatus == null || order.iHotelOrderStatus.Actions == null || order.iHotelOrderStatus
                .Actions.size() < 1) {
            buttonLayout.setVisibility(GONE);
        }
        else {
            resetButtons();
            buttonLayout.setVisibility(View.VISIBLE);

            // At most four actions are shown. With two actions, the first two buttons are bound
            // and the last two stay hidden from resetButtons. Any actions after the fourth are
            // ignored.
            for (int j = 0; j < order.iHotelOrderStatus.Actions.size() && j < 4; j++) {
                switch (j) {
                    case 0:
                        bindButton(firstButton, order.iHotelOrderStatus.Actions.get(j), order);
                        break;
                    case 1:
                        bindButton(secondButton, order.iHotelOrderStatus.Actions.get(j), order);
                        break;
                    case 2:
                        bindButton(thirdButton, order.iHotelOrderStatus.Actions.get(j), order);
                        break;
                    case 3:
                        bindButton(fourthButton, order.iHotelOrderStatus.Actions.get(j), order);
                        break;
                }
            }
        }
    }

    /**
     * Stores the action id and order as tags for the dispatcher, then labels and shows the button.
     */
    private void bindButton(TextView button, OrderStatusAction action, RecentIhotelOrderInfo order) {
        button.setTag(R.id.uc_tag_key_recent_action_id, action.ActionId);
        button.setTag(R.id.uc_tag_key_recent_order, order);
        button.setText(action.ActionName);
        button.setVisibility(VISIBLE);
    }

    /**
     * Returns a color resource for a status text. Matching is exact after trimming, so a padded
     * text such as a pending-payment status with surrounding spaces still gets orange. Blank or
     * unlisted texts fall back to black.
     */
    private int getStatusColor(String statusDesc) {
        if (StringUtils.isBlank(statusDesc)) {
            return R.color.uc_common_black;
        }
        switch (statusDesc.trim()) {
            case "等待确认":
            case "待确认":
            case "等待支付":
            case "待支付":
            case "等待担保":
            case "待担保":
            case "支付失败":
            case "确认失败":
                return R.color.uc_recent_order_status_orange;
            case "已经确认":
            case "已确认":
            case "已经入住":
            case "已入住":
            case "已经离店":
            case "已离店":
                return R.color.uc_recent_order_status_green;
            case "已经取消":
                return R.color.uc_color_888888;
            case "正在取消":
                return R.color.uc_recent_order_status_blue;

            default:
                return R.color.uc_common_black;
        }
    }

    /**
     * Dispatches a button click by the action id tag; clicks are ignored while the listener is
     * null or in delete mode.
     */
    @NBSInstrumented
    class RecentOrderGlobalHotelClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the instrumentation bracket for this click; the exit call at the end runs on
            // every path, because no branch returns early.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (clickListener != null && !clickListener.isDeleteMode()) {
                // Unboxes the tag; a button cleared by resetButtons holds -1, which matches no
                // case below.
                int actionId = (int) v.getTag(R.id.uc_tag_key_recent_action_id);
                RecentIhotelOrderInfo recentHotelOrderInfo = (RecentIhotelOrderInfo) v.getTag(R.id
                        .uc_tag_key_recent_order);
                if (recentHotelOrderInfo != null) {
                    // Ids 100 to 105 call, in order: comment, rebook, cancel, pay, open order and
                    // delete. Any other id is ignored.
                    switch (actionId) {
                        case 100:
                            clickListener.onIhotelCommentClick(recentHotelOrderInfo, position);
                            break;
                        case 101:
                            clickListener.onIhotelOrderRebooked(recentHotelOrderInfo, position);
                            break;
                        case 102:
                            clickListener.onIhotelCancelClick(recentHotelOrderInfo, position);
                            break;
                        case 103:
                            clickListener.onIhotelPayClick(recentHotelOrderInfo, position);
                            break;
                        case 104:
                            clickListener.onIhotelOrderClick(recentHotelOrderInfo, position);
                            break;
                        case 105:
                            clickListener.onIhotelDeleteClick(recentHotelOrderInfo, position);
                            break;
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
