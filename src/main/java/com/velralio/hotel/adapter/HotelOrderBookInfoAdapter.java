/*
 * Shows booking-info rows, each a title and a description. The row whose title equals the
 * order-number string resource gets a copy button. Tapping it puts that row's description on the
 * clipboard and shows a toast.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelOrderBookInfoAdapter extends BaseAdapter {
	private Context context;
	private List<BookInfo> bookInfos;

	public int getCount() {
		// The row count is the size of bookInfos, so the list must be set before the adapter is
		// attached.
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
		// Each call inflates a new row, so every row is set up in full below.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.ih_hotel_order_detail_book_item, null);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.hotel_order_detail_book_item_title);
		holder.descView = (TextView) convertView
				.findViewById(R.id.hotel_order_detail_book_item_desc);
		holder.copyView = (TextView) convertView
				.findViewById(R.id.hotel_order_detail_orderno_copy);
		convertView.setTag(holder);

		holder.descView.setText(bookInfos.get(position).desc);
		holder.titleView.setText(bookInfos.get(position).title);
		// The copy row is found by comparing the title with the localized order-number string, so
		// the titles must use that same resource.
		if (context.getString(R.string.ih_hotel_order_detail_book_order_no)
				.equals(bookInfos.get(position).title)) {

			holder.copyView.setVisibility(View.VISIBLE);
			// position is final, so each click copies the description of the row it was created
			// for.
			holder.copyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					ClipboardManager cmb = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(
							"Label", bookInfos.get(position).desc);
					cmb.setPrimaryClip(clip);
					ToastUtil.showText(context, "复制成功");
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		} else {
			// All other rows hide the copy button.
			holder.copyView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView titleView;
		private TextView descView;
		private TextView copyView;
	}

	/**
	 * One row: the title shown on the left and the description that a copy click puts on the
	 * clipboard.
	 */
	class BookInfo {
		private String title;
		private String desc;
	}
}
