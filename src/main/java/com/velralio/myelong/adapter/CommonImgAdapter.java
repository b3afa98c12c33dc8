/*
 * Backs an image grid with a list of image paths. When the grid has room, the list ends with one
 * extra placeholder entry. setImages and the constructor both go through updateImages, which
 * copies the given paths and then appends the marker string while the count is under maxCount.
 * getView passes each entry and the shared listener to a reusable CommonImgViewHolder.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.velralio.myelong.ui.viewholder.CommonImgViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonImgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's paths plus at most one trailing marker entry.
     */
    private List<String> imagePaths;
    private int imgHeight;
    private int maxCount = 9;
    private ItemClickListener listener;

    public CommonImgAdapter(Context ctx, int maxCount) {
        context = ctx;
        this.maxCount = maxCount;
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with an empty grid, so the list holds only the marker as long as maxCount is
        // above zero.
        updateImages(null);
    }

    private void updateImages(List<String> images) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        } else {
            // Reuses the same list object, so the adapter never keeps a reference to the caller's
            // list.
            imagePaths.clear();;
        }
        if (images != null) {
            imagePaths.addAll(images);
        }
        // For example, with maxCount 9, eight images gives nine entries, eight paths plus the
        // marker, while nine images adds no marker.
        if (imagePaths.size() < maxCount) {
            imagePaths.add("CAN&ADD&MORE");
        }
    }

    public void setImages(List<String> images) {
        updateImages(images);
        notifyDataSetChanged();
    }

    public void setImgHeight(int height) {
        // An unchanged height skips the refresh.
        if (imgHeight == height) {
            return;
        }
        imgHeight = height;
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(imgHeight, imgHeight);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String url = imagePaths.get(position);
        // A new holder is built only when no recycled view of the right class is offered.
        if (null == convertView || !(convertView instanceof CommonImgViewHolder)) {
            convertView = new CommonImgViewHolder(context);
        }

        CommonImgViewHolder holder = (CommonImgViewHolder) convertView;
        holder.setImgHeight(imgHeight);
        // The marker entry reaches the holder as an ordinary url, with its position.
        holder.setDataToView(url, position, listener);
        return convertView;
    }


    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        void onImageClick(String url);

        void onDeleteClick(int position);

        void onAddClick();
    }
}
