/*
 * Supplies images for an ad gallery that appears endless. getCount reports Integer.MAX_VALUE and
 * every position maps onto the ad list by modulo, so the ads repeat in a cycle. Each row's
 * ImageView is filled through the shared ImageLoader instance, using one options set built in the
 * constructor.
 */
package com.velralio.adapter;

import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.entity.Info;
import com.velralio.hotel.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeAdsGalleryAdapter extends BaseAdapter {
	protected ImageLoader m_imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions m_options;
	private List<Info> mAdsListForAdapter;

	public HomeAdsGalleryAdapter(List<Info> mAdsListForAdapter) {
		this.mAdsListForAdapter = mAdsListForAdapter;
		// The default ad drawable shows while an image loads and when the URL is empty. Images are
		// stretched to fill the view and cached in memory and on disk.
		m_options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.home_ad_default)
				.showImageOnLoading(R.drawable.home_ad_default)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Object getItem(int position) {
		// A null or empty list yields null here and id 0 below. getView then shows the default
		// ad image.
		if (mAdsListForAdapter == null || mAdsListForAdapter.size() < 1) {
			return null;
		}
		
		// Example: with 3 ads, position 7 maps to 7 % 3 = 1, the second ad.
		final int currentPostion = position % mAdsListForAdapter.size();
		
		return mAdsListForAdapter.get(currentPostion);
	}

	@Override
	public long getItemId(int position) {
		if (mAdsListForAdapter == null || mAdsListForAdapter.size() < 1) {
			return 0;
		}
		
		// The same modulo as getItem, so ids repeat every list-size positions.
		int currentPostion = position % mAdsListForAdapter.size();
		
		return currentPostion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.home_ads_item, null);
			
			holder = new ViewHolder();
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Info info = (Info) getItem(position);
		// A null item passes a null URL, which the options above show as the default drawable.
		m_imageLoader.displayImage(info != null ? info.getPicUrl() : null, holder.imageView, m_options);
		
		// On device models whose name contains this text, the bind sleeps 100 ms on the calling
		// thread.
		if (Build.MODEL.contains("Moto X Pro"))
			SystemClock.sleep(100);
		
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView imageView;
	}
}
