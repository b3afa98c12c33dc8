/*
 * Supplies up to nine image cells for the picture grid of a hotel comment. getCount caps the list
 * at nine. getView inflates each cell once, sizes it for displayMode and caches its child views in
 * a CommentViewHolder stored as the view's tag. bindImageItem then loads the entry's path through
 * ImageLoader into whichever image view that mode left visible. displayMode and imageSize are
 * fixed at construction, so sizing done only at inflation stays valid when cells are recycled.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.SmallImage;
import com.velralio.hotel.ui.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class HotelCommentOnGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null after construction, because a null list passed in is replaced by an empty one.
     */
    List<SmallImage> images;
    HotelCommentItem commentItem;
    private int imageSize;// 图片尺寸
    /**
     * Chooses both the sizing done in getView and the target view in bindImageItem; the two must
     * agree, since the other image view is GONE.
     */
    private int displayMode;// 1、2-使用大图控件显示，其他-使用缩略图控件显示

    public HotelCommentOnGridViewAdapter(Context context, List<SmallImage> images, int imageSize, HotelCommentItem commentItem, int displayMode) {
        this.context = context;
        this.images = images;
        this.commentItem = commentItem;
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.imageSize = imageSize;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        // The grid shows at most nine cells. For example, 12 images give a count of 9, and the
        // ninth cell carries the overflow count set in bindImageItem.
        if (images == null) {
            return 0;
        } else if (images.size() > 9) {
            return 9;
        } else {
            return images.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (images == null) {
            return null;
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position is always below getCount, so it never passes index 8 even when the list is
        // longer.
        SmallImage smallImage = images.get(position);
        CommentViewHolder holder = null;
        // A recycled view already has its holder and its mode-specific sizing, so only the binding
        // below is repeated for it.
        if (convertView != null) {
            holder = (CommentViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_comment_item_img_gridview_2, null);
            holder = new CommentViewHolder();
            holder.leftImage = (RoundCornerImageView) convertView.findViewById(R.id.hotel_comment_item_picture_0);
            holder.rightImage = (RoundCornerImageView) convertView.findViewById(R.id.hotel_comment_item_picture_1);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.hotel_comment_item_picture_yiyin);
            holder.moreCountText = (TextView) convertView.findViewById(R.id.hotel_comment_item_picture_more);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.hotel_comment_video_icon);
            // Exactly one of the two image views is shown per mode. Mode 1 fixes the height to
            // imageSize and takes the width from resources, and mode 2 swaps those two.
            if (displayMode == 1) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.leftImage.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = holder.rightImage.getLayoutParams();
                lp.height = imageSize;
                lp.width = (int) context.getResources().getDimension(R.dimen.ih_hotel_comment_picture_img_width);
                holder.rightImage.setLayoutParams(lp);
            } else if (displayMode == 2) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.leftImage.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = holder.rightImage.getLayoutParams();
                lp.height = (int) context.getResources().getDimension(R.dimen.ih_hotel_comment_picture_img_width);
                lp.width = imageSize;
                holder.rightImage.setLayoutParams(lp);
            } else {
                // Any other mode uses a square imageSize cell with a rounded top-left corner; the
                // max width and height keep the drawable from growing past the cell.
                holder.rightImage.setVisibility(View.GONE);
                holder.leftImage.setVisibility(View.VISIBLE);
                float cornerSize = context.getResources().getDimension(R.dimen.ih_dimens_4_dp);
                holder.leftImage.setLeftTopCornerDP(cornerSize);
                ViewGroup.LayoutParams lp = holder.leftImage.getLayoutParams();
                lp.width = lp.height = imageSize;
                holder.leftImage.setLayoutParams(lp);
                holder.leftImage.setMaxWidth(imageSize);
                holder.leftImage.setMaxHeight(imageSize);
            }
            convertView.setTag(holder);
        }
        if (commentItem == null) {
            bindImageItem(position, convertView, holder, smallImage, new HotelCommentItem());
        } else {
            bindImageItem(position, convertView, holder, smallImage, commentItem);
        }
        return convertView;
    }

    private void bindImageItem(int position, View convertView, CommentViewHolder holder, SmallImage smallImage,
                               HotelCommentItem commentItem) {
        // A null entry returns before any view is touched, so a recycled cell keeps the image,
        // video icon and overlay it showed before.
        if (smallImage == null) {
            return;
        }
        if (displayMode == 1 || displayMode == 2) {
            String pictureUrl = smallImage.getPath();
            ImageLoader.displayWithSize(pictureUrl, R.drawable
                            .ih_icon_load_hotel_command,
                    R.drawable.ih_icon_load_hotel_command, holder.rightImage);
        } else {
            String pictureUrl = smallImage.getPath();
            ImageLoader.displayWithSize(pictureUrl, R.drawable
                            .ih_icon_load_hotel_command,
                    R.drawable.ih_icon_load_hotel_command, holder.leftImage);
        }

        // Type 1 entries show the video icon; any other type hides it, which also clears the icon
        // left on a recycled cell.
        if (smallImage.getType() == 1) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // 超过9张时，在第9张上显示剩余数量
        if (images.size() > 9 && position == 8) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            // With 12 images, cells 0 to 8 are shown, and the ninth gets "+4": the image under the
            // overlay plus the three that are never shown.
            int remainer = images.size() - 8;
            holder.moreCountText.setText("+" + remainer);
        } else {
            // Hidden explicitly because a recycled cell may have shown the overlay before.
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Caches a cell's child views so findViewById runs only when the cell is inflated.
     */
    static class CommentViewHolder {
        public LinearLayout moreLayout;
        public TextView moreCountText;
        public RoundCornerImageView leftImage;
        public RoundCornerImageView rightImage;
        public ImageView videoIcon;
    }

}
