/*
 * Shows a finite list of bottom ads as images, one row per Info, loaded through ImageLoader with a
 * default placeholder. Each row's extra view is hidden only on the last position, so it appears
 * between items but not after the final one. setInfos only swaps the list reference and does not
 * notify the view of the change.
 */
package com.velralio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.entity.Info;
import com.velralio.hotel.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomAdsAdapter extends BaseAdapter {

    protected ImageLoader m_imageLoader = ImageLoader.getInstance();
    private Context context;
    private DisplayImageOptions m_options;
    /**
     * The empty list is replaced by the constructor's argument. A null argument would make
     * getCount throw.
     */
    private List<Info> infos = new ArrayList<Info>();

    public HomeBottomAdsAdapter(List<Info> infos, Context context) {
        super();
        this.context = context;
        this.infos = infos;
        // The bottom-ad default drawable shows while loading and for an empty URL. Images are
        // cached in memory and on disk.
        m_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.home_ads_buttom_def)
                .showImageOnLoading(R.drawable.home_ads_buttom_def).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_ads_item_bottom, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.view = convertView.findViewById(R.id.view_item_home_ads);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Info info = infos.get(position);
        // Visibility is set on both branches, so a recycled row that was once last becomes visible
        // again.
        if (position == infos.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // Loading is asynchronous, and the placeholder fills the view until the image arrives.
        m_imageLoader.displayImage(info.getPicUrl(), holder.imageView, m_options);
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
        public View view;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }
}
