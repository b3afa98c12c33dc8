/*
 * Lists hotel orders that are waiting for a review, one row per CommentHotelInfo, for a ListView
 * or similar widget. setData copies entries into the adapter's own list and asks the widget to
 * redraw. getView looks up an order type, but every branch calls bindHolderView, which reuses or
 * creates a PendReviewHotelHolder row and fills it. Tapping a row's comment text passes that row's
 * CommentHotelInfo to the listener given at construction.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.utils.CalendarUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 点评界面 - 酒店点评成功界面 - 评论tab - 适配器
 * 
 *
 */
public class MyElongHotelCommentSuccessAdapter extends BaseAdapter {

	
	private Context context;
	/**
	 * The adapter owns this list, and setData copies entries into it. Later changes to the
	 * caller's list do not reach the rows until setData runs again.
	 */
	private List<CommentHotelInfo> infoList = new ArrayList<CommentHotelInfo>();
	
	/**
	 * This may be null, in which case a tap on the comment text calls nothing.
	 */
	private PendingCommentClickListener clickListener;
	public MyElongHotelCommentSuccessAdapter(Context context,PendingCommentClickListener listener) {
		this.context = context;
		clickListener = listener;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHotelInfo hotelInfo = infoList.get(position);
		
		if (hotelInfo == null){
			return null;
		}
		
		String businessType = hotelInfo.businessType;
		// getOrderType never returns null, so the switch below always has a constant to match.
		CommentOrderTypeEnum orderType = CommentOrderTypeEnum.getOrderType(businessType);
		
		// All cases bind the same row. The icon and date prefix are chosen later in setDataToView,
		// which compares the raw businessType string with "I".
		switch (orderType) {
		case I:
		case H:
			return bindHolderView(position, convertView, hotelInfo);
		case SR:
		case T:
		default:
			return bindHolderView(position, convertView, hotelInfo);
		}
	}

	private View bindHolderView(int position, View convertView, CommentHotelInfo hotelInfo) {
		// The instanceof test is false for null and for any other view class, so in either case a
		// fresh row is built.
		if (convertView == null || !(convertView instanceof PendReviewHotelHolder)){
			convertView = new PendReviewHotelHolder(context);
		}
		
		((PendReviewHotelHolder)convertView).setDataToView(hotelInfo,position);		
		return convertView;
	}

	/**
	 * The row inflates its layout into itself, so the row is the convertView and needs no tag for
	 * recycling.
	 */
	public class PendReviewHotelHolder extends LinearLayout {
		
		public TextView hotelNameView;
		public ImageView iconView;
		public TextView roomTypeView;
		public TextView inDateView;
		public TextView toCommentView;
		
		public PendReviewHotelHolder(Context context) {
			super(context);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.ih_comment_success_pending_review_item, this);
			
			findViews();
		}
		
		private void findViews(){
			hotelNameView = (TextView) findViewById(R.id.tv_pending_comment_hotel_name);
			iconView = (ImageView) findViewById(R.id.iv_pending_comment_icon);
			roomTypeView = (TextView) findViewById(R.id.tv_pending_comment_hotel_room_type);
			inDateView = (TextView) findViewById(R.id.tv_pending_comment_hotel_in_date);
			toCommentView = (TextView) findViewById(R.id.tv_pending_comment_hotel_to_comment);
		}
		
		public void setDataToView(final CommentHotelInfo info,int position){ 
			
			if("I".equals(info.businessType)){
				iconView.setImageResource(R.drawable.ih_comment_global_hotel_order_icon);
				inDateView.setText("当地时间"+formatCheckInDate(info.ArriveDate));
			}else{
				iconView.setImageResource(R.drawable.ih_comment_hotel_order_icon);
				inDateView.setText(formatCheckInDate(info.ArriveDate));
			}
			
			hotelNameView.setText(info.HotelName);
			roomTypeView.setText(info.roomTypeName);
			
			toCommentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The enter and exit calls bracket the listener call for click tracking.
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if(clickListener != null){
						clickListener.onCommentClick(info);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}
	
	
	/**
	 * 
	 * 点击事件
	 * 
	 *
	 */
	public interface PendingCommentClickListener{
		
		void onCommentClick(CommentHotelInfo mCommentHotelInfo);
	}
	
	
	/**
	 * 
	 * 支持的订单类型
	 * 
	 *
	 */
	public enum CommentOrderTypeEnum{
		H("H"),
		I("I"),
		T("T"),
		SR("SR");
		
		/**
		 * The string argument is ignored, and lookup goes through the constant names.
		 */
		CommentOrderTypeEnum(String str){}
		
		/**
		 * For example, null gives I, "SR " is trimmed to "SR" and gives SR, and "X" makes valueOf
		 * throw IllegalArgumentException, which gives H.
		 */
		public static CommentOrderTypeEnum getOrderType(String type){
			
			CommentOrderTypeEnum temp = I;
			
			if(type == null){
				return temp;
			}
			try {
				temp = Enum.valueOf(CommentOrderTypeEnum.class, type.trim());
			} catch (Exception e) {
				temp = H;
			}
			return temp;
		}
	}
	
	
	/**
	 * A null list clears all rows, and notifyDataSetChanged makes the widget redraw with the new
	 * count.
	 */
	public void setData(List<CommentHotelInfo> hotelList){
		List<CommentHotelInfo> tempHotelList = hotelList;
		if (tempHotelList == null){
			tempHotelList = new ArrayList<CommentHotelInfo>();
		}
		infoList.clear();
		infoList.addAll(tempHotelList);
		
		notifyDataSetChanged();
	}
	
	/**
	 * The date is formatted as month-day in GMT+8, with the weekday from CalendarUtils in brackets
	 * and "入住" appended. Any exception, such as one from a null date, is logged and gives an empty
	 * string.
	 */
	private String formatCheckInDate(Date date) {
		String result = "";
		SimpleDateFormat format = DateTimeUtils.createGmtPlus8Format("MM-dd");

		try {
			result = format.format(date) + "("
					+ CalendarUtils.getWeekOfDate(date) + ")"
					+ "入住";
		} catch (Exception e) {
			LogWriter.logException(MyElongHotelCommentSuccessAdapter.class.getSimpleName(), "",e);
		}
		return result;
	}
}
