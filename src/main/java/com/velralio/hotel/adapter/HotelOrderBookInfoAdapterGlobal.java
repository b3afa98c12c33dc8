/*
 * Builds four fixed booking-info rows from the constructor arguments: phone, email, order number
 * and booking time. It then shows each row as a title and a value. The order-number row gets a
 * copy button that puts its value on the clipboard and shows a toast.
 */
package com.velralio.hotel.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderBookInfoAdapterGlobal extends BaseAdapter {
	private Context context;
	private List<BookInfo> bookInfos;
	private String phone; // 手机
	private long orderNo;
	private String email;
	private String bookTime;
    private String bookingNote;

	/**
	 * Rows are built once here from the arguments, so changing these fields later does not change
	 * what is shown.
	 */
	public HotelOrderBookInfoAdapterGlobal(Context context, String phone,
			String booktime, long OrderNo, String email) {
		this.context = context;
		this.phone = phone;
		this.bookTime = booktime;
		this.email = email;
		this.orderNo = OrderNo;
        this.bookingNote = bookingNote;
		// The list must exist before initBookInfos fills it.
		bookInfos = new ArrayList<BookInfo>();
		initBookInfos();
	}

	public int getCount() {
		return bookInfos.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.ih_hotel_order_detail_book_item_te, null);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.hotel_order_detail_book_item_title);
		holder.descView = (TextView) convertView
				.findViewById(R.id.hotel_order_detail_book_item_desc);
		holder.copyView = (TextView) convertView
				.findViewById(R.id.hotel_order_detail_orderno_copy);
		convertView.setTag(holder);

		// Each row shows its prebuilt value text under its title.
		holder.descView.setText(bookInfos.get(position).value);
		holder.titleView.setText(bookInfos.get(position).title);
		// The copy row is found by matching its title with the same order-number string resource
		// that initBookInfos uses.
		if (context.getString(
				R.string.ih_hotel_order_detail_book_order_no_text).equals(
				bookInfos.get(position).title)) {
			holder.copyView.setVisibility(View.VISIBLE);
			// position is final, so the click copies this row's value, e.g. "12345" for order
			// number 12345.
			holder.copyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					ClipboardManager cmb = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(
							"Label", bookInfos.get(position).value);
					cmb.setPrimaryClip(clip);
					ToastUtil.showText(context, "复制成功");
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		} else {
			holder.copyView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Row order is fixed: phone, email, order number, then booking time, so getCount is always 4
	 * after the constructor.
	 */
	private void initBookInfos() {
		bookInfos.add(new BookInfo(context
				.getString(R.string.ih_hotel_order_detail_user_phone_text),
				phone));
		bookInfos.add(new BookInfo(context
				.getString(R.string.ih_hotel_order_detail_user_email_text),
				email));
		bookInfos.add(new BookInfo(context
				.getString(R.string.ih_hotel_order_detail_book_order_no_text),
				String.valueOf(orderNo)));
		bookInfos.add(new BookInfo(context
				.getString(R.string.ih_hotel_order_detail_book_time_text_te),
				HotelUtils.formatDateValue("yyyy-MM-dd HH:mm", bookTime)));
	}

	class ViewHolder {
		private TextView titleView;
		private TextView descView;
		private TextView copyView;
	}

	/**
	 * One row: a localized title and the value text shown and copied for it.
	 */
	class BookInfo {
		private String title;
		private String value;

		public BookInfo(String title, String value) {
			this.title = title;
			this.value = value;
		}
	}
}
