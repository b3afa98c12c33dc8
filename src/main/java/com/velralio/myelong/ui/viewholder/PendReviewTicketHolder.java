/*
 * Shows one scenic-spot ticket order that is waiting for a review: a fixed business label and
 * ticket icon, the visit date with its weekday, the scenery name and the ticket count. The
 * constructor stores the listener, inflates the layout and then looks up the views. setDataToView
 * fills them and wires the comment button so that a tap hands the same order info back to the
 * listener.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.MyElongHotelCommentAdapter;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PendReviewTicketHolder extends LinearLayout {

    public TextView nameTV;

    public ImageView iconIV;

    public TextView ticketAmountTV;

    public TextView hotelToCommentTV;

    private TextView bizTypeTV;

    private TextView checkInDateTV;

    private TextView checkInWeekTV;

    /**
     * May be null. The click handler checks it before each call.
     */
    public MyElongHotelCommentAdapter.PendingCommentClickListener clickListener;

    public PendReviewTicketHolder(Context context, MyElongHotelCommentAdapter.PendingCommentClickListener clickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.uc_ticket_comment_pending_review_item, this);
        this.clickListener = clickListener;
        bindViews();
    }

    /**
     * Must run after inflation in the constructor, because findViewById searches the inflated
     * children.
     */
    private void bindViews() {
        nameTV = (TextView) findViewById(R.id.tv_ticket_pending_comment_name);
        iconIV = (ImageView) findViewById(R.id.iv_ticket_pending_comment_icon);
        ticketAmountTV = (TextView) findViewById(R.id.tv_ticket_pending_comment_ticket_amount);
        hotelToCommentTV = (TextView) findViewById(R.id.tv_ticket_pending_comment_hotel_to_comment);
        bizTypeTV = (TextView) findViewById(R.id.tv_biz_type_name);
        checkInDateTV = (TextView) findViewById(R.id.tv_check_in_data);
        checkInWeekTV = (TextView) findViewById(R.id.tv_check_in_data_of_week);
        TextView checkOutDateTV = (TextView) findViewById(R.id.tv_check_out_data);
        TextView checkOutWeekTV = (TextView) findViewById(R.id.tv_check_out_data_of_week);
        TextView totalNightTV = (TextView) findViewById(R.id.tv_total_night);
    }

    /**
     * The label and icon are fixed, so this holder always presents the order as a scenic ticket
     * whatever the info contains.
     */
    public void setDataToView(final CommentHotelInfo info, int position) {
        bizTypeTV.setText("景点门票");
        iconIV.setImageResource(R.drawable.uc_recent_order_ticket_icon);

        // Formats ArriveDate as year-month-day and appends "游玩". The weekday name follows on the
        // next view in parentheses.
        checkInDateTV.setText(MyElongUtils.getDateFormat("yyyy-MM-dd").format(info.ArriveDate) + "游玩");
        checkInWeekTV.setText("(" + CalendarUtils.getWeekdayName(info.ArriveDate) + ")");
        nameTV.setText(info.sceneryName);
        ticketAmountTV.setText(info.ticketCounts + "张门票");

        // A new listener is set on each bind, so a reused view reports the info it was last given.
        // The info is declared final so the anonymous class can capture it.
        hotelToCommentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click is bracketed by the instrumentation enter and exit calls, whether or
                // not a listener is set.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onCommentClicked(info);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
