/*
 * One cell of a media picker grid that shows either an image slot (type 0) or a video slot (type
 * 1). A slot with no imgForShow is an empty add slot, and one with imgForShow holds an item that
 * has already been chosen. The constructor inflates the layout, binds the views through
 * ButterKnife and builds a separate placeholder option set for each media type. setContentResource
 * should be called before setDataToView, because the visibility of the sendClImg badge on empty
 * slots depends on it. Taps are forwarded to the adapter's ItemClickListener, chosen by type and
 * by whether the slot is empty.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.CommonFillinImgAdapter;
import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.myelong.ui.RoundImageView;
import com.velralio.myelong.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonFillinImgViewHolder extends LinearLayout {

  @BindView(R.id.iv_image) RoundImageView imgView;
  @BindView(R.id.rfl_delete_layout) View   deleteBtn;
  @BindView(R.id.rfl_send_cl_img) ImageView sendClImg;

  @BindView(R.id.iv_video_play) ImageView videoPlayIv;//视频播放按钮
  /**
   * Caches in memory and on disk, and shows the add-image drawable while loading and on failure,
   * so an empty URI just shows the add-image placeholder.
   */
  private DisplayImageOptions imageOptions;
  /**
   * Same as imageOptions, but with the add-video drawable.
   */
  private DisplayImageOptions videoOptions;

  /**
   * Null or empty hides sendClImg on every empty slot; a non-empty value lets it show on empty
   * slots, subject to the rules in setDataToView.
   */
  private String contentResource;

  public CommonFillinImgViewHolder(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.uc_item_comment_img_fillin_selector, this);
    ButterKnife.bind(this);
    imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnLoading(getResources().getDrawable(R.drawable.uc_add_image))
        .showImageOnFail(getResources().getDrawable(R.drawable.uc_add_image))
        .considerExifParams(true)
        .build();
    videoOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(getResources().getDrawable(R.drawable.uc_add_video))
            .showImageOnFail(getResources().getDrawable(R.drawable.uc_add_video))
            .considerExifParams(true)
            .build();
  }

  public void setContentResource(String contentResource) {
    this.contentResource = contentResource;
  }

  /**
   * A type other than 0 or 1 skips both branches and makes taps on the image do nothing, though
   * the delete button still reports taps.
   */
  public void setDataToView(final CommonMediaInfo info, final int position,
                            final boolean hasAddButton, final CommonFillinImgAdapter.ItemClickListener listener) {
    //设置图片或者视频图片
    if(info.type == 0){
      ImageLoader.getInstance().displayImage(info.imgForShow, imgView, imageOptions);
      // A filled image slot shows the delete button and hides the badge. For an empty slot, the
      // badge is left for the block below to decide.
      if (!StringUtils.isEmpty(info.imgForShow)) {
        //新增的item
        deleteBtn.setVisibility(View.VISIBLE);
        sendClImg.setVisibility(View.GONE);
      } else {
        deleteBtn.setVisibility(View.GONE);
      }
      //视频播放按钮不可见
      videoPlayIv.setVisibility(View.GONE);
    }
    else if(info.type == 1){
      ImageLoader.getInstance().displayImage(info.imgForShow, imgView, videoOptions);
      if (!StringUtils.isEmpty(info.imgForShow)) {
        //新增的item
        deleteBtn.setVisibility(View.VISIBLE);
        videoPlayIv.setVisibility(View.VISIBLE);
        sendClImg.setVisibility(View.GONE);
      } else {
        deleteBtn.setVisibility(View.GONE);
        videoPlayIv.setVisibility(View.GONE);
        sendClImg.setVisibility(View.GONE);
      }
    }

    //空的添加位：按媒体类型和内容来源决定是否显示sendClImg
    if (StringUtils.isEmpty(info.imgForShow)) {
        if (hasAddButton) {
            if (!StringUtils.isEmpty(contentResource)
                    && info.type == 1) {
                sendClImg.setVisibility(View.VISIBLE);
            } else {
                sendClImg.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtils.isEmpty(contentResource)
                    && info.type == 0) {
                sendClImg.setVisibility(View.VISIBLE);
            } else {
                sendClImg.setVisibility(View.GONE);
            }
        }
    }

    // Tapping an empty slot asks the listener to add media; tapping a filled slot reports the
    // position for an image, or the videoInfo for a video.
    imgView.setOnClickListener(v -> {
      if (listener != null) {
          if(info.type == 0){//图片点击
            if (StringUtils.isEmpty(info.imgForShow)) {
              listener.onAddClick();
            } else {
              listener.onDeleteClick(position);
            }
          }else if(info.type == 1){//视频点击
              if (StringUtils.isEmpty(info.imgForShow)) {//视频新增按钮体
                  listener.onVideoAddClick();
              } else {
                  listener.onVideoClick(info.videoInfo);
              }
          }
      }
    });
    // The listener receives the whole info and its position, and it is given no other signal about
    // which of the two kinds of slot was tapped.
    deleteBtn.setOnClickListener(v -> {
      if (listener != null) {
        listener.onMediaClick(info, position);
      }
    });
  }

  /**
   * Makes the cell square, height by height. The cast requires the parent to be an AbsListView,
   * such as a GridView. Layout params are replaced only when the height changes, which avoids an
   * extra layout pass on rebinding.
   */
  public void setImgHeight(int height) {
    AbsListView.LayoutParams oldLayoutParams = (AbsListView.LayoutParams) getLayoutParams();
    if (oldLayoutParams == null || oldLayoutParams.height != height) {
      setLayoutParams(new AbsListView.LayoutParams(height, height));
    }
  }

  public void setImgSize(int mImageItemSize) {

  }
}
