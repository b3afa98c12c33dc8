/*
 * Backs a grid for attaching media. It holds real entries for one optional video and for local
 * images, plus empty placeholder entries that act as add-video and add-image buttons. setMediaList
 * rebuilds the list and records in hasLeadingSlot and hasTrailingSlot whether each placeholder is
 * present. getView reads those flags to count real entries and hands everything to a fresh
 * CommonFillinImgViewHolder, which routes taps to the ItemClickListener.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.hotel.entity.HotelCommentVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonFillinImgAdapter extends BaseAdapter {
    private Context context;

    /**
     * Upper bound on real entries; a present video counts toward it and lowers the image limit by
     * one.
     */
    private int maxCount = 10;

    private List<CommonMediaInfo> mediaList;

    private ItemClickListener itemClickListener;

    private int imgHeight;

    private boolean hasLeadingSlot = false;
    private boolean hasTrailingSlot = false;

    private String contentResource;

    public CommonFillinImgAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.mediaList = new ArrayList<CommonMediaInfo>();
        new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

        // type 1: video, type 0: image
        CommonMediaInfo addVideo = new CommonMediaInfo();
        addVideo.type = 1;
        this.mediaList.add(addVideo);
        hasLeadingSlot = true;

        CommonMediaInfo addImg = new CommonMediaInfo();
        addImg.type = 0;
        this.mediaList.add(addImg);
        hasTrailingSlot = true;
    }

    public void setContentResource(String contentResource) {
        this.contentResource = contentResource;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommonMediaInfo mediaInfo = mediaList.get(position);
        CommonFillinImgViewHolder rfl_img;
        // imgSize counts real entries by subtracting the placeholders; 3 images with both
        // placeholders give 5 - 2 = 3, and contentResource is forwarded only when this count is
        // above zero.
        int imgSize = mediaList.size();
        if (hasLeadingSlot) {
            imgSize--;
        }
        if (hasTrailingSlot) {
            imgSize--;
        }
        // A new cell is built for every position and convertView is not reused, so each call binds
        // from scratch.
        rfl_img = new CommonFillinImgViewHolder(context);
        rfl_img.setImgHeight(imgHeight);
        rfl_img.setContentResource(imgSize > 0 ? contentResource : "");
        rfl_img.setImgSize(mediaList.size());
        rfl_img.setDataToView(mediaInfo, position, hasLeadingSlot, itemClickListener);
        return rfl_img;
    }

    /**
     * 设置照片列表 同时初始化加号 或者加号状态
     *
     * @param imgList
     */
    public void setMediaList(List<String> imgList, HotelCommentVideoInfo videoInfo) {
        mediaList.clear();
        if (videoInfo != null) {
            CommonMediaInfo addVideo = new CommonMediaInfo();
            addVideo.type = 1;
            addVideo.imgForShow = videoInfo.imageUrl;
            addVideo.videoInfo = videoInfo;
            mediaList.add(addVideo);
        }
        if (imgList != null && imgList.size() > 0) {
            for (String string : imgList) {
                CommonMediaInfo commonMediaInfo = new CommonMediaInfo();
                commonMediaInfo.type = 0;
                // Image paths are stored as file URIs for the image loader.
                commonMediaInfo.imgForShow = "file://" + string;
                mediaList.add(commonMediaInfo);
            }
        }
        int maxlength = maxCount;

        // With maxCount 9, no video and 3 images yield [img, img, img, add-video, add-image] with
        // both flags true; a video plus 8 images yields [video, 8 images] with both flags false,
        // because the video lowers the image limit to 8.
        if (videoInfo == null && (imgList == null || imgList.size() < maxCount)) {
            CommonMediaInfo addVideo = new CommonMediaInfo();
            addVideo.type = 1;
            mediaList.add(addVideo);
            hasLeadingSlot = true;
        } else {
            hasLeadingSlot = false;
        }

        if (videoInfo != null) {
            maxlength = maxCount - 1;
        }

        if (imgList == null || imgList.size() < maxlength) {
            CommonMediaInfo addImg = new CommonMediaInfo();
            addImg.type = 0;
            mediaList.add(addImg);
            hasTrailingSlot = true;
        } else {
            hasTrailingSlot = false;
        }
        notifyDataSetChanged();
    }

    public void setImgHeight(int imgHeight) {
        // Returns early on an unchanged height, so repeated layout passes do not trigger a
        // refresh.
        if (this.imgHeight == imgHeight) {
            return;
        }
        this.imgHeight = imgHeight;
        new AbsListView.LayoutParams(this.imgHeight, this.imgHeight);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onDeleteClick(CommonMediaInfo mediaInfo, int position);

        void onImageClick(int position);

        void onAddImageClick();

        void onVideoClick(HotelCommentVideoInfo videoInfo);

        void onAddVideoClick();
    }
}
