package com.velralio.myelong.ui.viewholder;

import android.view.Gravity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.myelong.entity.RecentHotelOrderInfo;
import com.velralio.myelong.interfaces.RecentOrderClickListener;
import com.velralio.myelong.ui.MaxHeightViewPager;
import com.velralio.myelong.utils.MyElongUtils;

/**
 * One hotel order of the mine tab's order card: hotel, stay, state, the payment count-down of an unpaid order and
 * a pay button for it; tapping the card opens the order.
 */
public class HomeOrderHotelViewHolder extends LinearLayout {
    private final TextView hotelNameTv;
    private final TextView stayTv;
    private final TextView statusTv;
    private final TextView payTv;
    private long startCountTime;
    private RecentHotelOrderInfo order;
    private RecentOrderClickListener clickListener;

    public HomeOrderHotelViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = MyElongUtils.dip2px(context, 12);
        setPadding(pad, pad, pad, pad);
        hotelNameTv = new TextView(context);
        stayTv = new TextView(context);
        statusTv = new TextView(context);
        payTv = new TextView(context);
        payTv.setText("去支付");
        payTv.setMinHeight(MyElongUtils.dip2px(context, 44));
        payTv.setGravity(Gravity.CENTER_VERTICAL);
        payTv.setVisibility(GONE);
        addView(hotelNameTv);
        addView(stayTv);
        addView(statusTv);
        addView(payTv);
        setOnClickListener(v -> {
            if (clickListener != null && order != null && !clickListener.isRepeatClick()) {
                clickListener.onCardDetailClick(order);
            }
        });
        payTv.setOnClickListener(v -> {
            if (clickListener != null && order != null && !clickListener.isRepeatClick()) {
                clickListener.onToPayClick(order);
            }
        });
    }

    /** When the pager was filled (the count-down of an unpaid order runs to its deadline, countDown). */
    public void setStartCountTime(long startCountTime) {
        this.startCountTime = startCountTime;
    }

    public void bindData(RecentHotelOrderInfo info, int position) {
        this.order = info;
        if (info == null) {
            return;
        }
        hotelNameTv.setText(info.hotelName);
        String in = MyElongUtils.formatDate(info.arriveDate, "MM-dd");
        String out = MyElongUtils.formatDate(info.leaveDate, "MM-dd");
        stayTv.setText(in + " 至 " + out + "  共" + MyElongUtils.daysBetween(info.arriveDate, info.leaveDate) + "晚  "
                + (info.roomTypeName == null ? "" : info.roomTypeName));
        String status = info.orderAndPayStatus != null && info.orderAndPayStatus.StatusDes != null
                ? info.orderAndPayStatus.StatusDes : (info.hotelOrderStatus != null ? info.hotelOrderStatus.Tip : "");
        boolean unpaid = info.hotelOrderStatus != null && info.hotelOrderStatus.isNonPaymentOrder;
        if (unpaid && info.countDown > 0) {
            long left = Math.max(0, info.countDown - System.currentTimeMillis());
            status = (status == null ? "" : status) + "  剩余" + (left / 60000) + "分钟";
        }
        statusTv.setText(status);
        payTv.setVisibility(unpaid ? VISIBLE : GONE);
    }

    public void setListeners(RecentOrderClickListener clickListener, MaxHeightViewPager.OnScrollLastListener scrollLastListener) {
        this.clickListener = clickListener;
    }

    /** The view whose margins the pager adapter sets (the card itself). */
    public View getNeedSetMarginView() {
        return this;
    }
}
