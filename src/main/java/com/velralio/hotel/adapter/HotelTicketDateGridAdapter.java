/*
 * Fills a grid with one cell per ticket price-calendar entry. Each cell shows the entry's date as
 * month-day and the weekday name, with check-in or check-out labels added when the date matches
 * those calendars. `getView` reuses or creates a `TicketDateList` cell and `bindItemView` fills
 * it. The cell at the inherited `selectedPosition` gets a highlighted stroke and main-colour text.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetTicketPriceCalendar;
import com.velralio.hotel.utils.HotelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelTicketDateGridAdapter extends BaseSelectionAdapter {
	private List<GetTicketPriceCalendar> calendarList;
	private Calendar checkInDate, checkOutDate;
	private BaseVolleyActivity activity;

	public HotelTicketDateGridAdapter(BaseVolleyActivity activity, List<GetTicketPriceCalendar> c, Calendar checkInDate,
			Calendar checkOutDate) {
		this.activity = activity;
		this.calendarList = c;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
	}

	@Override
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// Needs a non-null `calendarList`; unlike `getView`, it does not check for null.
		return calendarList.size();
	}

	@Override
	public Object getItem(int position) {
		return calendarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TicketDateList item = null;
		// Casting the recycled view is valid because every cell this adapter returns is a
		// `TicketDateList`.
		if (convertView == null) {
			item = new TicketDateList(this.activity);
		} else {
			item = (TicketDateList) convertView;
		}
		item.setGravity(Gravity.CENTER);
		if (null != calendarList && this.calendarList.size() >= 1) {
			bindItemView(item, position);
		}
		return item;
	}

	protected void bindItemView(TicketDateList item, int position) {
		GetTicketPriceCalendar p = calendarList.get(position);
		// Entry dates are parsed as yyyy-MM-dd, so the parsed calendar sits at midnight in the
		// default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sDateFormat.parse(p.getDate());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		item.dayView.setText(sdf.format(date));
		String week = HotelUtils.getWeekName(calendar);
		// `compareTo` compares exact instants, so the labels appear only when `checkInDate` and
		// `checkOutDate` are also set to midnight. If both match, both labels are appended.
		if (this.checkInDate.compareTo(calendar) == 0) {
			week += "(入住)";
		}
		if (this.checkOutDate.compareTo(calendar) == 0) {
			week += "(离店)";
		}
		item.weekView.setText(week);
		// The unselected branch sets the gray background and colours again, which a recycled cell
		// from the selected position needs.
		if (selectedPosition == position) {
			item.container.setBackgroundResource(R.drawable.ih_button_normal_stroke_bg);
			item.dayView.setTextColor(this.activity.getResources().getColor(R.color.ih_main_color));
			item.weekView.setTextColor(this.activity.getResources().getColor(R.color.ih_main_color));
		} else {
			item.container.setBackgroundResource(R.drawable.ih_hotel_fillin_popup_bottom_graybg);
			item.dayView.setTextColor(this.activity.getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black));
			item.weekView.setTextColor(this.activity.getResources().getColor(R.color.ih_hotel_list_text_gray));
		}
	}

	public class TicketDateList extends LinearLayout {
		public TextView dayView, weekView;
		public LinearLayout container;

		public TicketDateList(Context context) {
			super(context);
			// Inflates into this layout itself, so `initViews` can find the child views directly.
			LayoutInflater.from(context).inflate(R.layout.ih_hotel_fillin_ticket_date_list, this);
			initViews();
		}

		private void initViews() {
			container = (LinearLayout) findViewById(R.id.container);
			dayView = (TextView) findViewById(R.id.ticket_date_day);
			weekView = (TextView) findViewById(R.id.ticket_date_week);
		}
	}
}
