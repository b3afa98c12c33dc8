/*
 * Shows one pending-review ticket order, reusing the same pending-review item layout as the
 * short-rent row. The view that the rent row hides is used here to show the ticket count. After
 * construction has inflated the layout and cached the views, bindData fills them from the
 * CommentHotelInfo. A tap on the comment view passes that same info object to whatever listener is
 * set at tap time.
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
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentSuccessPendReviewTicketHolder extends RelativeLayout
{
	private static String TAG = "CommentSuccessPendReviewTicketHolder";
	public TextView hotelNameTv;
	public ImageView iconIv;
	public TextView ticketCountTv;
	public TextView inDateTv;
	public TextView toCommentTv;

	private MyElongHotelCommentSuccessAdapter.PendingCommentClickListener eventListener;

	public CommentSuccessPendReviewTicketHolder(Context context)
	{
		super(context);
		LayoutInflater
				.from(context).inflate(R.layout.uc_hotel_comment_success_pending_review_item, this);
		initViews();
	}

	public void setEventListener(MyElongHotelCommentSuccessAdapter.PendingCommentClickListener listener)
	{
		eventListener = listener;
	}

	private void initViews()
	{
		hotelNameTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_name);
		iconIv = (ImageView) findViewById(R.id.iv_pending_comment_icon);
		// This is the room-type view from the shared layout, repurposed here to show the ticket
		// count.
		ticketCountTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_room_type);
		inDateTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_in_date);
		toCommentTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_to_comment);
	}

	/**
	 * Unlike the rent row, this method has no null guard, so info must be non-null. The icon is
	 * the same for every ticket row.
	 */
	public void bindData(final CommentHotelInfo info)
	{
		hotelNameTv.setText(info.sceneryName);
		iconIv.setImageResource(R.drawable.uc_ticket_order_icon);
		// For example, a ticketCounts of 2 shows "2张门票".
		ticketCountTv.setText(info.ticketCounts + "张门票");
		inDateTv.setText(formatVisitDate(info.ArriveDate) + "游玩");

		toCommentTv.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (eventListener != null)
				{
					eventListener.onCommentClicked(info);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Uses a full year-month-day pattern, unlike the rent row's month-day, so 3 May of some year
	 * becomes "yyyy-05-03(weekday)". Any exception is logged and an empty string is returned.
	 */
	private String formatVisitDate(Date arriveTime)
	{
		String arriveDateStr = "";
		SimpleDateFormat arriveDateFormat = MyElongUtils.c("yyyy-MM-dd");
		try
		{
			arriveDateStr = arriveDateFormat.format(arriveTime) + "(" + CalendarUtils.getWeekdayName(arriveTime) + ")";
		} catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}

		return arriveDateStr;
	}
}
