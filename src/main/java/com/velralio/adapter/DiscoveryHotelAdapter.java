package com.velralio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velralio.entity.hotel.FindHotelInfo;
import com.velralio.ui.DiscoveryHotelHomeListView;

import java.util.List;

/**
 * Rows of the discovery list: a topic's picture, title, destination, description and its
 * favourite button. The button's tag is the row's index in the list; clicks go to the page's
 * listener, which adds or removes the favourite.
 */
public class DiscoveryHotelAdapter extends BaseAdapter {

    private final Context context;
    private final List<FindHotelInfo> infos;
    private final View.OnClickListener favoriteListener;
    private final DiscoveryHotelHomeListView listView;

    public DiscoveryHotelAdapter(Context context, List<FindHotelInfo> infos, View.OnClickListener favoriteListener,
                                 DiscoveryHotelHomeListView listView) {
        this.context = context;
        this.infos = infos;
        this.favoriteListener = favoriteListener;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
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
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            holder = new Holder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int height = (int) (180 * context.getResources().getDisplayMetrics().density);
            row.addView(holder.image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            holder.title = new TextView(context);
            holder.title.setTextSize(16);
            holder.title.setTextColor(Color.BLACK);
            row.addView(holder.title);
            holder.destination = new TextView(context);
            row.addView(holder.destination);
            holder.description = new TextView(context);
            row.addView(holder.description);
            holder.favorite = new TextView(context);
            row.addView(holder.favorite);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        FindHotelInfo info = infos.get(position);
        holder.title.setText(info.getTitle());
        holder.destination.setText(info.getDestination());
        holder.description.setText(info.getDescription());
        holder.favorite.setText((info.getIsMyFavorites() ? "\u2665 " : "\u2661 ") + info.getFavoriteNum());
        holder.favorite.setTag(position);
        holder.favorite.setOnClickListener(favoriteListener);
        if (info.getImgUrl() != null && info.getImgUrl().length() > 0) {
            Glide.with(context).load(info.getImgUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        return convertView;
    }

    private static class Holder {
        ImageView image;
        TextView title;
        TextView destination;
        TextView description;
        TextView favorite;
    }
}
