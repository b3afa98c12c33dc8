/*
 * One cell of a local image picker grid: an entry is either a file path or the sentinel
 * "CAN&ADD&MORE", which marks the add slot. The constructor inflates the layout, binds its two
 * views through ButterKnife and builds two option sets with the same placeholder drawable.
 * setDataToView picks which image to show and whether the delete button is visible, then attaches
 * click handlers that call the adapter's ItemClickListener. setImgHeight sizes the cell as a
 * square inside an AbsListView.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.CommonImgAdapter;
import com.velralio.myelong.ui.RoundImageView;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonImgViewHolder extends LinearLayout {

  @BindView(R.id.iv_image) RoundImageView imgView;
  @BindView(R.id.rfl_delete_layout) View deleteBtn;
  /**
   * In both option sets the placeholder is shown while loading and on failure, which is how an
   * empty URI ends up showing the add-slot artwork.
   */
  private DisplayImageOptions imageOptions;
  private DisplayImageOptions imageOptionsAlt;

  public CommonImgViewHolder(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.uc_item_comment_img_selector, this);
    ButterKnife.bind(this);
    imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(
        getResources().getDrawable(R.drawable.uc_hotel_comment_img)).showImageOnFail(
        getResources().getDrawable(R.drawable.uc_hotel_comment_img)).considerExifParams(true).build();
    imageOptionsAlt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(
        getResources().getDrawable(R.drawable.uc_hotel_comment_img)).showImageOnFail(
        getResources().getDrawable(R.drawable.uc_hotel_comment_img)).considerExifParams(true).build();
  }

  /**
   * A null or empty path skips the display step, so a reused cell keeps its old image and delete
   * button state, but the click handlers are still replaced.
   */
  public void setDataToView(final String imagePath, final int position,
                            final CommonImgAdapter.ItemClickListener listener) {
    if (!StringUtils.isEmpty(imagePath)) {
      if ("CAN&ADD&MORE".equals(imagePath)) {
        if (position == 0) {
          // The empty URI makes the loader fall back to the placeholder. The first cell uses the
          // other option set, which as built here looks the same.
          ImageLoader.getInstance().displayImage("", imgView, imageOptionsAlt);
        } else {
          ImageLoader.getInstance().displayImage("", imgView, imageOptions);
        }
        deleteBtn.setVisibility(View.GONE);
      } else {
        ImageLoader.getInstance().displayImage("file://" + imagePath, imgView, imageOptions);
        deleteBtn.setVisibility(View.VISIBLE);
      }
    }

    // Compares the path again at tap time: the sentinel asks for an add, and any other value
    // reports this cell's position.
    imgView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
          if ("CAN&ADD&MORE".equals(imagePath)) {
            listener.onAddClick();
          } else {
            listener.onDeleteClick(position);
          }
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    deleteBtn.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
          listener.onImageClick(imagePath);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * The cast assumes the parent is an AbsListView. The params are only replaced when the height
   * differs, so rebinding a cell with the same size does not trigger a relayout.
   */
  public void setImgHeight(int height) {
    AbsListView.LayoutParams oldLayoutParams = (AbsListView.LayoutParams) getLayoutParams();
    if (oldLayoutParams == null || oldLayoutParams.height != height) {
      setLayoutParams(new AbsListView.LayoutParams(height, height));
    }
  }
}
