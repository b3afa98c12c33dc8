/*
 * Feeds a grid of media cells for a review form. Each entry in mediaList is a CommonMediaInfo
 * whose type is 1 for video or 0 for image, and a placeholder is an entry with no imgForShow. The
 * constructor seeds only placeholders. setMediaData rebuilds the list in a fixed order: the chosen
 * video, then the images, then the video placeholder, then the image placeholder. The two flags
 * record which placeholders are present, and getView uses them to count real media and hand every
 * cell the shared listener.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.hotel.entity.HotelCommentVideoInfo;
import com.velralio.myelong.ui.viewholder.CommonFillinImgViewHolder;
import com.velralio.myelong.utils.ABTestSwitch;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonFillinImgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Ordered cell data; placeholders always come after any real video and images.
     */
    private List<CommonMediaInfo> mediaList;
    private int imgHeight;
    private String contentText;
    /**
     * The default is replaced by the constructor argument; it caps how many images the form
     * accepts.
     */
    private int maxCount = 10;
    private ItemClickListener listener;
    /**
     * True only while a video placeholder sits in the list; a real video leaves it false.
     */
    private boolean hasVideoItem = false;
    private boolean hasAddButton = false;

    /**
     * Callbacks are passed down to each cell through setDataToView, so the cell decides which one
     * fires.
     */
    public interface ItemClickListener {
        void onMediaClick(CommonMediaInfo mediaInfo, int position);// 照片/视频   click
        void onDeleteClick(int position); // delete
        void onAddClick();
        void onVideoClick(HotelCommentVideoInfo hotelCommentInfo);
        void onVideoAddClick();
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
        notifyDataSetChanged();
    }

    public CommonFillinImgAdapter(Context ctx, int maxCount) {
        context = ctx;
        this.maxCount = maxCount;
        mediaList = new ArrayList<CommonMediaInfo>();
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 上传视频开关&上传图片都加上上传按钮
        if (ABTestSwitch.isCommentVideoUploadEnabled()) {
            CommonMediaInfo addVideoInfo = new CommonMediaInfo();
            addVideoInfo.type = 1;
            mediaList.add(addVideoInfo);
            hasVideoItem = true;
        }

        CommonMediaInfo addImgInfo = new CommonMediaInfo();
        addImgInfo.type = 0;
        mediaList.add(addImgInfo);
        hasAddButton = true;
    }

    public void setImgHeight(int height) {
        // Skips the refresh when the size is unchanged, avoiding a needless relayout.
        if (imgHeight == height) {
            return;
        }
        imgHeight = height;
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(imgHeight,
                imgHeight);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public CommonMediaInfo getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonMediaInfo mediaInfo = mediaList.get(position);
        if (null == convertView || !(convertView instanceof CommonFillinImgViewHolder)) {
            convertView = new CommonFillinImgViewHolder(context);
        }
        // Real media count is the list size minus the placeholders, e.g. size 3 with both flags
        // set leaves 1 real item, so the text is shown.
        int mediaCount = mediaList.size();
        if (hasVideoItem){
            mediaCount = mediaCount - 1;
        }

        if (hasAddButton){
            mediaCount = mediaCount - 1;
        }
        // mediaCount > 0，就是显示【视频|图片】几个字
        final String contentTxt = mediaCount > 0 ? contentText : "";
        CommonFillinImgViewHolder holder = (CommonFillinImgViewHolder) convertView ;
        holder.setImgHeight(imgHeight);
        holder.setContentResource(contentTxt);
        // The full size, placeholders included, is what the cell receives.
        holder.setImgSize(mediaList.size());
        holder.setDataToView(mediaInfo, position, hasVideoItem, listener);
        return convertView;
    }

    public void setMediaData(List<String> images, HotelCommentVideoInfo videoInfo) {
        // The list is rebuilt from scratch, so the caller must pass the complete current selection
        // each time.
        mediaList.clear();
        if (null != videoInfo) {
            CommonMediaInfo mediaInfo = new CommonMediaInfo();
            mediaInfo.type = 1;
            mediaInfo.imgForShow = videoInfo.imageUrl;
            mediaInfo.videoInfo = videoInfo;
            mediaList.add(mediaInfo);
        }
        if (!MyElongUtils.isListEmpty(images)) {
            for (String path : images) {
                CommonMediaInfo mediaInfo = new CommonMediaInfo();
                mediaInfo.type = 0;
                mediaInfo.imgForShow = "file://" + path;
                mediaList.add(mediaInfo);
            }
        }
// 视频上传才添加+
        if (ABTestSwitch.isCommentVideoUploadEnabled() && null == videoInfo
                && (null == images || images.size() < maxCount)) {
            CommonMediaInfo addVideoInfo = new CommonMediaInfo();
            addVideoInfo.type = 1;
            mediaList.add(addVideoInfo);
            hasVideoItem = true;
        } else {
            hasVideoItem = false;
        }
// 图片数目小于可添加的最大数目时添加+
        int imageCount = maxCount;
        // A chosen video takes one slot, e.g. maxCount 10 with a video and 9 images gives 9 < 9
        // false, so no image placeholder is added.
        if (null != videoInfo) {
            imageCount = maxCount - 1;
        }
        if (images == null || images.size() < imageCount) {
            CommonMediaInfo addImgInfo = new CommonMediaInfo();
            addImgInfo.type = 0;
            mediaList.add(addImgInfo);
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }

        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
