/*
 * Backs a grid of picked local images, followed by one trailing "add" cell while fewer than
 * maxCount images are held. imagePaths is the single list behind getCount, getItem,
 * isAddButtonPosition and the holder's binding. Each cell is forced to a square of itemSize
 * pixels, 100dp by default. Removing an image through a cell's delete icon updates the list first,
 * then tells the registered listener the removed position.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.MyElongUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UploadImagesAdapter extends BaseAdapter {

    public interface UploadImagesListener {
        void onImageRemoved(int position);
    }

    private Context context;

    private DisplayImageOptions addImageOptions;

    private DisplayImageOptions cameraOptions;

    private int itemSize;

    private AbsListView.LayoutParams itemLayoutParams;

    /**
     * At most this many cells are shown, the add cell included.
     */
    private int maxCount = 6;

    /**
     * The adapter owns this list; setImages copies into it, so later changes to the caller's list
     * have no effect here.
     */
    private List<String> imagePaths = new ArrayList<String>();

    private UploadImagesListener listener;

    public UploadImagesAdapter(Context context) {
        this.context = context;
        // addImageOptions and cameraOptions differ only in the drawable shown while loading or on
        // failure: the add icon or the gray camera.
        addImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(this.context.getResources().getDrawable(R.drawable.uc_icon_add_image))
                .showImageOnFail(this.context.getResources().getDrawable(R.drawable.uc_icon_add_image))
                .considerExifParams(true).build();
        cameraOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(this.context.getResources().getDrawable(R.drawable.uc_camera_gray))
                .showImageOnFail(this.context.getResources().getDrawable(R.drawable.uc_camera_gray))
                .considerExifParams(true).build();
        updateItemSize(MyElongUtils.dipToPx(this.context, 100));
    }

    private void updateItemSize(int value) {
        itemSize = value;
        // One LayoutParams object is shared by every cell, with width equal to height, so cells
        // are square.
        itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        // With maxCount 6, three images give 4 cells, the last being the add cell; six or more
        // images give exactly 6 cells and no add cell.
        if (imagePaths.size() < maxCount) {
            return imagePaths.size() + 1;
        } else {
            return maxCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so null is returned for any position at or past the image
        // count.
        if (imagePaths.isEmpty() || position >= imagePaths.size()) {
            return null;
        } else {
            return imagePaths.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.uc_layout_upload_image_item, parent, false);
            viewHolder = new ImageViewHolder(convertView);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }
        // A recycled cell keeps its old size, so it is resized when its height no longer matches
        // itemSize, for example after setItemSize.
        if (((AbsListView.LayoutParams) convertView.getLayoutParams()).height != itemSize) {
            convertView.setLayoutParams(itemLayoutParams);
        }
        viewHolder.bindImage(position);

        return convertView;
    }

    public void setListener(UploadImagesListener listener) {
        this.listener = listener;
    }

    /**
     * Positions at or past the image count, such as the add cell, are ignored.
     */
    public void removeImage(int position) {
        if (imagePaths.isEmpty() || position >= imagePaths.size()) {
            return;
        }
        imagePaths.remove(position);
        notifyDataSetChanged();
    }

    public void setItemSize(int itemSize) {
        // Zero or negative sizes and the current size are ignored, which avoids a needless
        // refresh.
        if (itemSize > 0 && this.itemSize != itemSize) {
            updateItemSize(itemSize);
            notifyDataSetChanged();
        }
    }

    public void setMaxCount(int maxCount) {
        // No refresh is triggered here, so a new limit shows on the next notifyDataSetChanged.
        this.maxCount = maxCount;
    }

    public void setImages(List<String> imagePaths) {
        // clear origin images and add the target ones.
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        this.imagePaths.clear();
        this.imagePaths.addAll(imagePaths);
        notifyDataSetChanged();
    }

    public boolean isAddButtonPosition(int position) {
        // With 3 images and maxCount 6, getCount is 4 and position 3 is the add cell. With 6
        // images, getCount is 6, which is not greater than the image count, so no position is the
        // add cell.
        return position == getCount() - 1 && imagePaths.size() < getCount();
    }

    private class ImageViewHolder {

        ImageView photoView;
        ImageView deleteView;

        ImageViewHolder(View convertView) {
            bindViews(convertView);
            convertView.setTag(this);
        }

        private void bindViews(View convertView) {
            photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
        }

        public void bindImage(final int position) {
            // The add cell at position 0 appears only when there are no images, and it shows the
            // camera icon; an add cell after images shows the add icon.
            if (isAddButtonPosition(position)) {
                //add button
                if (position == 0) {
                    // An empty URI is passed, so the cell shows the drawable from the chosen
                    // options instead of a file.
                    ImageLoader.getInstance().displayImage("",
                            photoView, cameraOptions);
                } else {
                    ImageLoader.getInstance().displayImage("",
                            photoView, addImageOptions);
                }
                deleteView.setVisibility(View.GONE);
            } else {
                //image button
                String imagePath = "";
                if (!imagePaths.isEmpty() && position < imagePaths.size()) {
                    imagePath = imagePaths.get(position);
                }
                ImageLoader.getInstance().displayImage("file://" + imagePath,
                        photoView, cameraOptions);
                deleteView.setVisibility(View.VISIBLE);
            }
            // A listener is attached on every bind, even for the add cell, where the delete icon
            // is hidden.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a tap neither removes the image nor reports anything.
                    if (listener != null) {
                        // Removal runs first, so when the listener is called the list and grid
                        // already lack the image, and position refers to where it used to be.
                        removeImage(position);
                        listener.onImageRemoved(position);
                    }
                }
            });
        }
    }
}
