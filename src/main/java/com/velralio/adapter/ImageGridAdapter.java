/*
 * Backs a grid of selectable local images. getView binds each ImageItem to a recycled cell, loads
 * its picture through a BitmapCache owned by this adapter, and attaches a tap handler that toggles
 * selection. Selection state is kept in three places that must stay in step: each item's
 * isSelected flag, selectedCount, and selectedPaths. Each accepted count change is reported to the
 * optional TextCallback. A tap that would go past maxSelectCount instead posts message 0 to the
 * supplied Handler.
 */
package com.velralio.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.velralio.hotel.entity.ImageItem;
import com.velralio.utils.Bimp;
import com.velralio.hotel.utils.BitmapCache;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片适配器
 */
public class ImageGridAdapter extends BaseAdapter {

	// 回调接口
	public interface TextCallback {

		/**
		 * Receives the new selectedCount after each select or deselect; a refused tap does not
		 * call it.
		 */
		void onCountChanged(int count);

	}

	Activity activity;
	List<ImageItem> imageItems;// 图片实体
	BitmapCache bitmapCache;
	private Handler handler;
	private TextCallback textCallback = null;
	/**
	 * Used as a set of selected paths: key and value are the same path, so adding a path twice
	 * overwrites the entry rather than duplicating it.
	 */
	public Map<String, String> selectedPaths = new HashMap<String, String>();
	/**
	 * Starts at 0 whatever the items' initial isSelected flags are, and changes only through taps
	 * handled below.
	 */
	private int selectedCount = 0;

	class Holder {
		private ImageView image;
		private ImageView selectedIcon;
		private TextView text;
	}

	private int maxSelectCount;

	/**
	 * Only its blankness matters: when it is non-blank, the click handler checks the limit against
	 * Bimp.cdrr, otherwise against Bimp.drr. The four-argument constructor leaves it null.
	 */
	private String bucketId;

	public ImageGridAdapter(Activity activity, List<ImageItem> imageItems, Handler h, int maxSelectCount) {
		this.activity = activity;
		this.imageItems = imageItems;
		bitmapCache = new BitmapCache();
		handler = h;
		this.maxSelectCount = maxSelectCount;
	}

	public ImageGridAdapter(Activity activity, List<ImageItem> imageItems, Handler h, int maxSelectCount, String bucketId) {
		this.activity = activity;
		this.imageItems = imageItems;
		bitmapCache = new BitmapCache();
		handler = h;
		this.maxSelectCount = maxSelectCount;
		this.bucketId = bucketId;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return imageItems != null ? imageItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Inflates and looks up child views only for new cells; recycled cells reuse the Holder
		// stored in their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.hotel_comment_item_grid_image);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.hotel_comment_item_grid_isselected);
			holder.text = (TextView) convertView.findViewById(R.id.hotel_comment_item_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem imageItem = imageItems.get(position);

		holder.image.setTag(imageItem.imagePath);
		bitmapCache.displayLocalImage(holder.image, imageItem.thumbnailPath, imageItem.imagePath);
		final Holder currentHolder = holder;
		// Both branches set the icon and the text background, because a recycled cell may still
		// show the previous item's state.
		if (imageItem.isSelected) {
			holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
			holder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selectedIcon.setImageResource(-1);
			holder.text.setBackgroundColor(0x00000000);
		}
		// The listener is replaced on every bind, so a recycled cell's tap acts on the item now at
		// this position through the captured final position, imageItem and currentHolder.
		holder.image.setOnClickListener(new View.OnClickListener()

		{

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				final String path = imageItems.get(position).imagePath;
				if (!StringUtils.isBlankString(bucketId)) {
					// Below the limit a tap toggles the item. Example: max 9, cdrr size 3,
					// selectedCount 5 gives 8 < 9, so an unselected item becomes selected and the
					// count becomes 6, while a selected item is deselected and the count drops to
					// 4.
					if (Bimp.cdrr.size() + selectedCount < maxSelectCount) {
						imageItem.isSelected = !imageItem.isSelected;
						boolean isSelected = imageItem.isSelected;
						if (isSelected) {
							currentHolder.selectedIcon.setImageResource(R.drawable.icon_data_select);
							currentHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
							selectedCount++;
							if (textCallback != null) {
								textCallback.onCountChanged(selectedCount);
							}
							selectedPaths.put(path, path);
						} else if (!isSelected) {
							currentHolder.selectedIcon.setImageResource(-1);
							currentHolder.text.setBackgroundColor(0x00000000);
							selectedCount--;
							if (textCallback != null) {
								textCallback.onCountChanged(selectedCount);
							}
							selectedPaths.remove(path);
						}
					} else if (Bimp.cdrr.size() + selectedCount >= maxSelectCount) {
						boolean isSelected = imageItem.isSelected;
						if (isSelected) {
							imageItem.isSelected = !imageItem.isSelected;
							currentHolder.selectedIcon.setImageResource(-1);
							currentHolder.text.setBackgroundColor(0x00000000);
							selectedCount--;
							if (textCallback != null) {
								textCallback.onCountChanged(selectedCount);
							}
							selectedPaths.remove(path);
						} else {
							// 超过选择数
							Message.obtain(handler, 0).sendToTarget();
						}
					}

				} else {
					// Same rules as the branch above, measured against Bimp.drr.
					if (Bimp.drr.size() + selectedCount < maxSelectCount) {
						imageItem.isSelected = !imageItem.isSelected;
						boolean isSelected = imageItem.isSelected;
						if (isSelected) {
							currentHolder.selectedIcon.setImageResource(R.drawable.icon_data_select);
							currentHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
							selectedCount++;
							if (textCallback != null) {
								textCallback.onCountChanged(selectedCount);
							}
							selectedPaths.put(path, path);
						} else if (!isSelected) {
							currentHolder.selectedIcon.setImageResource(-1);
							currentHolder.text.setBackgroundColor(0x00000000);
							selectedCount--;
							if (textCallback != null) {
								textCallback.onCountChanged(selectedCount);
							}
							selectedPaths.remove(path);
						}
					} else if (Bimp.drr.size() + selectedCount >= maxSelectCount) {
						boolean isSelected = imageItem.isSelected;
						if (isSelected) {
							imageItem.isSelected = !imageItem.isSelected;
							currentHolder.selectedIcon.setImageResource(-1);
							currentHolder.text.setBackgroundColor(0x00000000);
							selectedCount--;
							if (textCallback != null) {
								textCallback.onCountChanged(selectedCount);
							}
							selectedPaths.remove(path);
						} else {
							// 超过选择数
							Message.obtain(handler, 0).sendToTarget();
						}
					}

				}
				// Closes the enter call made at the start of onClick.
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return convertView;
	}

	/**
	 * May be null or replaced at any time; every notification checks for null first.
	 */
	public void setTextCallback(TextCallback listener) {
		textCallback = listener;
	}

}
