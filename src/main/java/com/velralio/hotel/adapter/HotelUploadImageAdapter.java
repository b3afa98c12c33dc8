/*
 * Backs a grid of hotel upload images using two view types. Entries with type id "-2" get the
 * "last" layout, which is only inflated and not bound. All other entries load their image from the
 * URL and show a type label. Type id "10" is shown as a "+添加分类" label with a dashed background.
 * Each row's views are cached in an `ItemViewTag` stored as the view's tag.
 */
package com.velralio.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.HotelUploadImageEntity;

import java.util.ArrayList;

public class HotelUploadImageAdapter extends BaseAdapter {
	private ArrayList<HotelUploadImageEntity> images;
	private LayoutInflater inflater;

	public HotelUploadImageAdapter(Context context, ArrayList<HotelUploadImageEntity> images) {
		this.images = images;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The copy is taken before clearing because `data` may be the same list as `images`. Clearing
	 * first would then empty both before `addAll`.
	 */
	public void setImages(ArrayList<HotelUploadImageEntity> data) {
		if (images == null) {
			images = new ArrayList<>();
		}
		ArrayList<HotelUploadImageEntity> copy = new ArrayList<>(data);
		images.clear();
		images.addAll(copy);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images != null ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The count matches the values 0 and 1 from `getItemViewType`. The grid recycles a view
		// only for a position of the same type, so the cached holder always fits its layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Falls back to type 1 when there is no list. Otherwise "-2" maps to 1 and any other id to
		// 0, and `getTypeId` must be non-null.
		int type = 1;
		if (images != null) {

			type = images.get(position).getTypeId().equals("-2") ? 1 : 0;
		}
		return type;

	}

	class ItemViewTag {
		ImageView image;
		TextView typeText;

		public ItemViewTag() {
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type;
		ItemViewTag holder;
		type = getItemViewType(position);
		if (convertView == null) {
			holder = new ItemViewTag();
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.ih_hotel_uploadimage_item,
						null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.typeText = (TextView) convertView
						.findViewById(R.id.typetv);
				View imageMasking = convertView.findViewById(R.id.image_masking);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = inflater.inflate(
						R.layout.ih_hotel_uploadimage_item_last, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.typeText = (TextView) convertView
						.findViewById(R.id.typetv);
				imageMasking = convertView.findViewById(R.id.image_masking);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (ItemViewTag) convertView.getTag();
		}
		HotelUploadImageEntity entity = images.get(position);
		if (type == 0) {
			ImageLoader.displayWithSize(entity.getUrl(), R.drawable.ih_hotel_photo_loading,
					R.drawable.ih_hotel_photo_loading, holder.image);
			if (entity.getTypeId().equals("10")) {// 把添加分组区分出来
				holder.typeText.setText("+添加分类");
				holder.typeText.setBackgroundResource(R.drawable.ih_xuxian_bg);
			} else {
				holder.typeText.setText(entity.getTypeName());
				// The background is cleared because a recycled view from a "10" entry would
				// otherwise keep the dashed border.
				holder.typeText.setBackgroundDrawable(null);
			}
		}
		return convertView;
	}
}
