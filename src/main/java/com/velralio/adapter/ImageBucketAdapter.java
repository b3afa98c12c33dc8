/*
 * Shows photo albums, one row per ImageBucket, with the album name, its image count and a
 * thumbnail of the album's first image. The thumbnail is drawn by a BitmapCache owned by this
 * adapter, given both the thumbnail path and the original image path. The selection marker in each
 * row is always hidden.
 */
package com.velralio.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.hotel.entity.ImageBucket;
import com.velralio.hotel.ui.R;
import com.velralio.hotel.utils.BitmapCache;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	Activity act;
	/**
	 * 图片集列表
	 */
	List<ImageBucket> dataList;
	final String TAG = getClass().getSimpleName();

	BitmapCache cache;

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		dataList = list;
		cache = new BitmapCache();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers must read buckets from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row gets a Holder stored as its tag, and recycled rows read it back.
		if (null == convertView) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.item_image_bucket, null);
			holder.hotel_comment_item_iv = (ImageView) convertView
					.findViewById(R.id.hotel_comment_item_image);
			holder.hotel_comment_item_selected = (ImageView) convertView
					.findViewById(R.id.hotel_comment_item_isselected);
			holder.hotel_comment_item_name = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_name);
			holder.hotel_comment_item_count = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A missing list or stale position clears the image and returns early, leaving the name
		// and count from an earlier bind.
		if (dataList == null || position >= dataList.size()) {
			holder.hotel_comment_item_iv.setImageBitmap(null);
			Log.e(TAG, "no images in bucket, dataList is null");
			return convertView;
		}
		ImageBucket imageBucket = dataList.get(position);
		holder.hotel_comment_item_count.setText("" + imageBucket.count);
		holder.hotel_comment_item_name.setText(imageBucket.bucketName);
		
		//目前都不选中
		holder.hotel_comment_item_selected.setVisibility(View.GONE);

		// Only the first image of the album is used as its cover.
		if (imageBucket.imageList != null && imageBucket.imageList.size() > 0) {
			String thumbPath=imageBucket.imageList.get(0).thumbnailPath;
			String orignalPath=imageBucket.imageList.get(0).imagePath;
			holder.hotel_comment_item_iv.setTag(orignalPath);
			
			cache.displayLocalImage(holder.hotel_comment_item_iv,thumbPath,orignalPath);
			
		} else {
			// An empty album clears the image so that a recycled row does not keep another album's
			// thumbnail.
			holder.hotel_comment_item_iv.setImageBitmap(null);
			Log.e(TAG, "no images in bucket " + imageBucket.bucketName);
		}

		return convertView;
	}

	class Holder {
		private ImageView hotel_comment_item_iv;
		private ImageView hotel_comment_item_selected;// 是否选中
		private TextView hotel_comment_item_name;// 相册名
		private TextView hotel_comment_item_count;// 相册中有几张图片
	}

}
