/*
 * Draws one cell of the media grid as a LinearLayout wrapped around the inflated layout.
 * setDataToView uses the entry's type (0 image, 1 video) and whether imgForShow is filled to
 * decide which of the delete button, play icon and check icon are visible. It then wires taps on
 * the picture and on the delete button to the adapter's ItemClickListener. setImgHeight keeps the
 * cell square.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.hotel.ui.RoundImageView;
import com.velralio.hotel.utils.HotelUtils;

public class CommonFillinImgViewHolder extends LinearLayout {

    private ImageView checkIcon;

    private RoundImageView imageView;

    private View deleteLayout;

    private ImageView videoPlayIcon;

    private String contentResource;

    public CommonFillinImgViewHolder(Context context) {
        super(context);
        View layout_view = LayoutInflater.from(context).inflate(R.layout.ih_item_comment_img_fillin_selector, this);
        imageView = (RoundImageView) layout_view.findViewById(R.id.iv_image);
        deleteLayout = layout_view.findViewById(R.id.rfl_delete_layout);
        checkIcon = (ImageView) layout_view.findViewById(R.id.rfl_send_cl_img);
        videoPlayIcon = (ImageView) layout_view.findViewById(R.id.iv_video_play);
    }

    public void setImgHeight(int imgHeight) {
        // Width and height are both set to imgHeight; new params are applied only when none exist
        // or the height differs, which avoids a re-layout on every bind.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.getLayoutParams();
        if (layoutParams == null || layoutParams.height != imgHeight) {
            layoutParams = new AbsListView.LayoutParams(imgHeight, imgHeight);
            setLayoutParams(layoutParams);
        }
    }

    public void setImgSize(int s) {
    }

    public void setContentResource(String contentResource) {
        this.contentResource = contentResource;
    }

    public void setDataToView(final CommonMediaInfo mediaInfo, final int position, boolean hasLeadingSlot,
            final CommonFillinImgAdapter.ItemClickListener itemClickListener) {
        // type 0: image, type 1: video
        if (mediaInfo.type == 0) {
            // An empty image slot shows the add-image drawable; a filled one loads the picture
            // with that drawable as the placeholder.
            if (HotelUtils.isEmptyObject(mediaInfo.imgForShow)) {
                imageView.setImageResource(R.drawable.ih_comment_add_image);
            } else {
                ImageLoader.displayWithPlaceholder(mediaInfo.imgForShow, R.drawable.ih_comment_add_image, imageView);
            }
            // A filled entry can be deleted, so it shows the delete button; an empty placeholder
            // hides it.
            if (HotelUtils.isNotBlankString(mediaInfo.imgForShow)) {
                deleteLayout.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.GONE);

            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            videoPlayIcon.setVisibility(View.GONE);
        } else if (mediaInfo.type == 1) {

            if (HotelUtils.isEmptyObject(mediaInfo.imgForShow)) {
                imageView.setImageResource(R.drawable.ih_comment_add_video);
            } else {
                ImageLoader.displayWithPlaceholder(mediaInfo.imgForShow, R.drawable.ih_comment_add_video, imageView);
            }
            // A filled video entry also gets the play icon over its cover image.
            if (HotelUtils.isNotBlankString(mediaInfo.imgForShow)) {
                deleteLayout.setVisibility(View.VISIBLE);
                videoPlayIcon.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.GONE);

            } else {
                deleteLayout.setVisibility(View.GONE);
                videoPlayIcon.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
            }
        }

        // For empty placeholders the check icon shows on one placeholder only, and only when
        // contentResource is not blank: on the add-video placeholder while it exists, otherwise on
        // the add-image placeholder.
        if (HotelUtils.isEmptyObject(mediaInfo.imgForShow)) {
            if (hasLeadingSlot) {
                if (HotelUtils.isNotBlankString(contentResource) && mediaInfo.type == 1) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            } else {
                if (HotelUtils.isNotBlankString(contentResource) && mediaInfo.type == 0) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            }
        }
        // 加号添加图片
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing without a listener. For type 0, an empty slot asks to add an
                // image and a filled one reports its position; for type 1, an empty slot asks to
                // add a video and a filled one passes its videoInfo.
                if (itemClickListener != null) {
                    if (mediaInfo.type == 0) {
                        if (HotelUtils.isEmptyObject(mediaInfo.imgForShow)) {
                            itemClickListener.onAddImageClick();
                        } else {
                            itemClickListener.onImageClick(position);
                        }
                    } else if (mediaInfo.type == 1) {
                        if (HotelUtils.isEmptyObject(mediaInfo.imgForShow)) {
                            itemClickListener.onAddVideoClick();
                        } else {
                            itemClickListener.onVideoClick(mediaInfo.videoInfo);
                        }
                    }

                }
            }
        });
        // 删除
        deleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position is the adapter index, so when a video is present the first image
                    // arrives as position 1, not 0.
                    itemClickListener.onDeleteClick(mediaInfo, position);
                }
            }
        });
    }
}
