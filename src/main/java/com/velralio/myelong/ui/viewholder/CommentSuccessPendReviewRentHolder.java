/*
 * Shows one pending-review short-rent order as a row that inflates its own layout and reads its
 * data from the shortRentOrderInfo inside a CommentHotelInfo. The constructor inflates the layout
 * into this view and then caches the five child views, so bindData works only on a constructed
 * instance. setEventListener may be called before or after bindData, because the click handler
 * reads the listener field only at tap time. Tapping the comment view passes the bound info object
 * back to that listener.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.MyElongHotelCommentSuccessAdapter;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.entity.RecentOrderShortRentRespOrderInfo;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentSuccessPendReviewRentHolder extends RelativeLayout {
    private static String TAG = "CommentSuccessPendReviewRentHolder";
    public TextView hotelNameTv;
    public ImageView iconIv;
    public TextView roomTypeTv;
    public TextView inDateTv;
    public TextView toCommentTv;

    /**
     * Read on each tap, not captured at bind time; if it is null, taps do nothing.
     */
    private MyElongHotelCommentSuccessAdapter.PendingCommentClickListener eventListener;

    public CommentSuccessPendReviewRentHolder(Context context) {
        super(context);
        LayoutInflater
                .from(context).inflate(R.layout.uc_hotel_comment_success_pending_review_item, this);
        initViews();
    }

    public void setEventListener(MyElongHotelCommentSuccessAdapter.PendingCommentClickListener listener) {
        eventListener = listener;
    }

    private void initViews() {
        hotelNameTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_name);
        iconIv = (ImageView) findViewById(R.id.iv_pending_comment_icon);
        roomTypeTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_room_type);
        inDateTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_in_date);
        toCommentTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_to_comment);
    }

    /**
     * Null info, or info without a short-rent order, returns before any view is touched, so a
     * reused row keeps whatever it showed before.
     */
    public void bindData(final CommentHotelInfo info) {
        if (info == null) {
            return;
        }
        RecentOrderShortRentRespOrderInfo vacationOrderInfo = info.shortRentOrderInfo;
        if (vacationOrderInfo == null) {
            return;
        }

        hotelNameTv.setText(vacationOrderInfo.apartmentName);

        // The default icon is used for every business type except the one compared below, which
        // swaps in a different drawable.
        int uc_recent_order_special_house_icon = R.drawable.uc_recent_order_special_house_icon;
        if ("10003".equals(vacationOrderInfo.businessTypeId)) {
            uc_recent_order_special_house_icon = R.drawable.uc_order_long_live;
        }
        iconIv.setImageResource(uc_recent_order_special_house_icon);

        // INVISIBLE rather than GONE keeps the row's space, so the layout looks the same as in
        // rows that do show this view.
        roomTypeTv.setVisibility(INVISIBLE);
        // If formatting fails, the helper returns an empty string, so only the suffix is shown.
        inDateTv.setText(formatArriveDate(vacationOrderInfo.arriveDate) + "入住");

        toCommentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the listener call so that instrumentation can time
                // the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (eventListener != null) {
                    eventListener.onCommentClicked(info);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Formats the date as month-day plus CalendarUtils' weekday name in parentheses; for example,
     * a date of 3 May becomes "05-03(" + weekday + ")". Any exception, such as one from a null
     * date, is logged and an empty string is returned.
     */
    private String formatArriveDate(Date arriveTime) {
        String arriveDateStr = "";
        SimpleDateFormat arriveDateFormat = MyElongUtils.c("MM-dd");
        try {
            arriveDateStr = arriveDateFormat.format(arriveTime) + "(" + CalendarUtils.getWeekdayName(arriveTime) + ")";
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }

        return arriveDateStr;
    }
}
