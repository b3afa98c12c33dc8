/*
 * Adapts a list of CreditCardType entries to grid cells showing a bank icon and name, for display
 * only. Cells are recycled through a ViewHolder stored in the view tag. Entries without a known
 * icon are kept but drawn with icon and name hidden, so they leave an empty cell.
 */
package com.velralio.payment.paymethod.newbankcard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.hotel.ui.R;
import com.velralio.payment.entity.CreditCardType;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;

import java.util.List;

public class BankCardSupportAdapter extends BaseAdapter {
	private List<CreditCardType> CreditCardTypeList;
	private Activity context;
	/**
	 * Static and therefore shared by every adapter instance; holds the tallest name height seen in
	 * the current row.
	 */
	public static int GRIVIEW_COLUMN_HEIGHT = 0;
	public static int GRIVEW_COLUMN_NUMS = 3;

	public BankCardSupportAdapter(Activity context,
			List<CreditCardType> CreditCardTypeList) {
		this.context = context;
		this.CreditCardTypeList = CreditCardTypeList;
	}

	@Override
	public int getCount() {
		// A null or empty list is reported as zero items, so getView is not asked for rows.
		return CreditCardTypeList != null && CreditCardTypeList.size() > 0 ? CreditCardTypeList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return CreditCardTypeList != null && CreditCardTypeList.size() > 0 ? CreditCardTypeList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return CreditCardTypeList != null && CreditCardTypeList.size() > 0 ? position
				: 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// All cells report disabled, so the grid shows them without click or selection handling.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.payment_popupwindow_support_bankcard_item,
							null);
			viewHolder.bankCardIcon = (ImageView) convertView
					.findViewById(R.id.payment_popupwindow_bankcard_icon);
			viewHolder.bankCardName = (TextView) convertView
					.findViewById(R.id.payment_popupwindow_bankcard_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getBankIconById returns a resource id; a value of 0 or less means no icon and hides the
		// whole cell content.
		int bankIconRes = CreditCardPayUtil
				.getBankIconById(CreditCardTypeList.get(position).Id);
		String bankname = CreditCardTypeList.get(position).Name;

		if (bankIconRes > 0) {
			viewHolder.bankCardIcon.setVisibility(View.VISIBLE);
			viewHolder.bankCardIcon.setBackgroundResource(bankIconRes);
			viewHolder.bankCardName.setVisibility(View.VISIBLE);
			viewHolder.bankCardName.setText(bankname);
		} else {
			viewHolder.bankCardIcon.setVisibility(View.GONE);
			viewHolder.bankCardName.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView bankCardIcon;
		public TextView bankCardName;
	}

	/**
	 * Waits for layout so heights are known, then removes itself so it runs once per call. The row
	 * maximum restarts at each first column (position % 3 == 0) and grows with each taller name,
	 * e.g. names 30, 45, 40px give cell heights 30, 45 and 45 plus the icon height.
	 */
	private void setCloumnHeight(final View convertView,
			final ViewHolder viewHolder, final int position) {
		ViewTreeObserver vto = convertView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				convertView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				if (position % GRIVEW_COLUMN_NUMS == 0) {
					GRIVIEW_COLUMN_HEIGHT = 0;
				}

				if (viewHolder.bankCardName.getHeight() > GRIVIEW_COLUMN_HEIGHT) {
					GRIVIEW_COLUMN_HEIGHT = viewHolder.bankCardName
							.getHeight();
				}

				setHeight(convertView, viewHolder, GRIVIEW_COLUMN_HEIGHT);

			}
		});
	}

	public void setHeight(View convertView, ViewHolder viewHolder, int height) {
		// The cell height is the icon's measured height plus the given text height; width wraps
		// content.
		AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, viewHolder.bankCardIcon.getHeight()
						+ height);
		convertView.setLayoutParams(layoutParam);
	}
}
