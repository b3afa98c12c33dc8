/*
 * Binds a list of room image URLs into RecyclerView rows, sizing each image and loading it with
 * placeholder drawables. Each row's holder reports taps back to this adapter, which passes them on
 * to the listener given through setItemClickListener. The screen width is read once in the
 * constructor and used only when the list holds a single image.
 */
package com.velralio.hotel.activity.hotelbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;

public class HotelBookRoomToutuAdapter extends RecyclerView.Adapter<RoomImgListViewHolder> implements
		RoomImgListViewHolder.OnRoomImgItemClickListener
{

	private int imageWidth = 0;

	private OnRecyclerViewItemClickListener itemClickListener;

	private Context context;

	private ArrayList<String> imageUrls;

	public HotelBookRoomToutuAdapter(Context context, ArrayList<String> imageUrls)
	{
		this.context = context;
		this.imageUrls = imageUrls;
        // Cached here so binding a single-image row does not query the screen width again.
        imageWidth = HotelUtils.getScreenWidth();
	}

	public void setImageUrls(ArrayList<String> imageUrls)
	{
		this.imageUrls = imageUrls;
		// Every row is rebound, because a change in list size changes every row's width; a null
		// list shows zero rows.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount()
	{
		return null == imageUrls ? 0 : imageUrls.size();
	}

	@Override
	public void onBindViewHolder(RoomImgListViewHolder holder, int position)
	{
		// Positions come from getItemCount, so a null list never reaches this line.
		String url = imageUrls.get(position);
		ImageView image = holder.image;
		ViewGroup.LayoutParams params = image.getLayoutParams();
		// Holders are recycled, so the line view is set on every bind: hidden on the first row,
		// shown on every other row.
		if(0 == position){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		// Several images are shown at a fixed width, a single one fills the screen width
		if (null != imageUrls && imageUrls.size() > 1)
		{
			// With three URLs every row is 251 dp wide; with one URL the row is the cached screen
			// width.
			params.width = HotelUtils.dpToPxWithContext(context, 251);
		}
		else
		{
			params.width = imageWidth;
		}
		image.setLayoutParams(params);
		ImageLoader.displayWithSize(url, R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, holder.image);
	}

	@Override
	public RoomImgListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = View.inflate(context, R.layout.ih_hotel_book_toutu_item, null);
		RoomImgListViewHolder holder = new RoomImgListViewHolder(view);
		// The holder calls back into this adapter, which relays the tap.
		holder.setListener(this);
		return holder;
	}

	public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	public interface OnRecyclerViewItemClickListener
	{

		/** 处理点击事件 **/
		void onItemClick(View v, int position);
	}

	@Override
	public void onItemClick(View view, int position)
	{
		// Taps before a listener is set are ignored.
		if (itemClickListener != null)
		{
			itemClickListener.onItemClick(view, position);
		}
	}
}
