/*
 * Popup listing red packets through an inner BaseAdapter, with two click listeners that close the
 * window and then ask the host to refresh through HotelGetRedPackageListener. The adapter uses the
 * owning window's activity to inflate rows and its typeface for the price text.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velralio.android.hotel.R;

import java.util.List;

/**
 * Red packet list popup. The click listeners RefreshClickListener1 and RefreshClickListener2 read
 * listener directly, so it stays package-visible.
 */
public class HotelGetRedPackageWindow extends PopupWindow {
	HotelGetRedPackageListener listener;
	private Activity activity;
	private Typeface typeface;

	public interface HotelGetRedPackageListener {
		public void onRefresh();
	}

	/**
	 * packets and owner are not set by the constructor; both must be assigned before the adapter
	 * is attached, because getCount reads packets and getView reads owner's activity and typeface.
	 */
	class GetRedPackageAdapter extends BaseAdapter {
		List<RedPacketInfoInHotel> packets;
		HotelGetRedPackageWindow owner;

		public GetRedPackageAdapter() {
		}

		@Override
		public int getCount() {
			return packets.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the packet; the packet is read with
			// packets.get(position).
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View view;
			// Rows are inflated only when no recycled view is given; on reuse, the ViewHolder
			// stored as the tag saves the four findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(owner.activity).inflate(R.layout.ih_hotel_getred_package_item, null);
				viewHolder.priceText = (TextView) view.findViewById(R.id.price);
				viewHolder.titleText = (TextView) view.findViewById(R.id.title);
				viewHolder.desc1Text = (TextView) view.findViewById(R.id.des1);
				viewHolder.desc2Text = (TextView) view.findViewById(R.id.des2);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			RedPacketInfoInHotel info = packets.get(position);

			// The typeface is applied on every bind, so a reused row also gets it.
			viewHolder.priceText.setTypeface(owner.typeface);
			viewHolder.priceText.setText(info.getAmount());
			viewHolder.titleText.setText(info.getName());
			viewHolder.desc1Text.setText(info.getUseDetail());
			viewHolder.desc2Text.setText(info.getExtraData());

			return view;
		}
	}

	static class ViewHolder {
		public TextView priceText;
		public TextView titleText;
		public TextView desc1Text;
		public TextView desc2Text;
	}

	@NBSInstrumented
	static class RefreshClickListener1
	  implements View.OnClickListener
	{
	  HotelGetRedPackageWindow window;

	  RefreshClickListener1(HotelGetRedPackageWindow window)
	  {
	    this.window = window;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    NBSActionInstrumentation.onClickEventEnter(view, this);
	    // The window is dismissed before onRefresh runs, so the host refreshes with the popup
	    // already closed; RefreshClickListener2 does the same.
	    this.window.dismiss();
	    if (this.window.listener != null) {
	      this.window.listener.onRefresh();
	    }
	    NBSActionInstrumentation.onClickEventExit();
	  }
	}

	@NBSInstrumented
	static class RefreshClickListener2
	  implements View.OnClickListener
	{
	  HotelGetRedPackageWindow window;

	  RefreshClickListener2(HotelGetRedPackageWindow window)
	  {
	    this.window = window;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    NBSActionInstrumentation.onClickEventEnter(view, this);
	    this.window.dismiss();
	    if (this.window.listener != null) {
	      this.window.listener.onRefresh();
	    }
	    NBSActionInstrumentation.onClickEventExit();
	  }
	}
}
