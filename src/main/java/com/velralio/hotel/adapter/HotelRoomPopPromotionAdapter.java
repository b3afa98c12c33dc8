/*
 * Fills a popup list with a room's promotion tags. Each row shows the tag title, styled by
 * HotelTagHelper with the current grayMode, and the tag's description in black. A row shows an
 * arrow only when the tag has a non-empty position id. setTags replaces the contents in place and
 * refreshes the list.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPopPromotionAdapter extends BaseAdapter {

	private Context context;

	private List<ProductTagInfo> tags;

	/**
	 * Read only when rows are bound; setGrayMode triggers no refresh, so the change shows on the
	 * next redraw.
	 */
	boolean grayMode = false;

	public void setGrayMode(boolean grayMode) {
		this.grayMode = grayMode;
	}

	public HotelRoomPopPromotionAdapter(Context context) {
		this.context = context;
		this.tags = new ArrayList<ProductTagInfo>();
	}

	public HotelRoomPopPromotionAdapter(Context context, List<ProductTagInfo> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return tags == null ? null : tags.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_book_pop_details_promotion_item, null);
			holder = new ViewHolder();
			holder.hintView = (TextView) view.findViewById(R.id.hotel_book_pop_details_promotion_hint);
			holder.titleView = (TextView) view.findViewById(R.id.hotel_book_pop_details_promotion_title);
			holder.arrowView = (ImageView) view.findViewById(R.id.hotel_book_pro_details_promotio_click);
			view.setTag(holder);
		}

		// Read back from the tag for both new and recycled rows, so both paths share the binding
		// below.
		holder = (ViewHolder) view.getTag();
		ProductTagInfo tagInfo = tags.get(i);
		// INVISIBLE rather than GONE keeps the arrow's space, so titles stay aligned whether or
		// not the arrow shows.
		if (tagInfo != null && !TextUtils.isEmpty(tagInfo.getPositionId())) {
			holder.arrowView.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.INVISIBLE);
		}

		bindTag(holder, tagInfo);

		return view;
	}

	public void setTags(List<ProductTagInfo> list) {
		// A null or empty list leaves the current tags in place and triggers no refresh.
		if (list != null && list.size() >= 1) {
			if (tags == null) {
				tags = new ArrayList<ProductTagInfo>();
			}
			// Clears and refills the held list object, so a list given to the two-argument
			// constructor is modified as well.
			tags.clear();
			tags.addAll(list);
			notifyDataSetChanged();
		}
	}

	private void bindTag(ViewHolder holder, ProductTagInfo tag) {
		if (tag != null) {
			TagView tagView = new TagView(context);
			TagView.TagViewParams viewParams = HotelTagHelper.createTagParams(context, grayMode);
			// The stroke is removed and the background comes from the tag's colour string. An
			// empty string gives 0, which is fully transparent, and Color.parseColor throws on a
			// string it cannot parse.
			viewParams.strokeColor = 0;
			if (StringUtils.isNotEmpty(tag.getBgColor())) {
				viewParams.bgColor = Color.parseColor(tag.getBgColor());
			} else {
				viewParams.bgColor = 0;
			}
			tagView.setTagParams(viewParams);
			tagView.setIsGray(false);

			HotelTagHelper.applyTagWithLineColor(tagView, holder.titleView, tag, grayMode);

			// The description colour is fixed to black and does not follow grayMode.
			holder.hintView.setText(tag.getDescription());
			holder.hintView.setTextColor(context.getResources().getColor(R.color.ih_common_black));
		}
	}

	class ViewHolder {
		private TextView titleView;
		private TextView hintView;
		private ImageView arrowView;
	}
}
