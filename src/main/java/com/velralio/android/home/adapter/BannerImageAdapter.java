/*
 * Supplies banner pages from a list of banner items. Each holder wraps one rounded, center-cropped
 * image view that fills its parent. Each bind loads the item's image URL into that view, passing
 * the same empty-banner drawable for both drawable arguments.
 */
package com.velralio.android.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.SecondFloorBannerBean;
import com.velralio.base.utils.DensityUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.lib.ui.view.RoundImageView;
import com.velralio.lib.ui.view.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<SecondFloorBannerBean, BannerImageAdapter.ImageHolder> {
    public BannerImageAdapter(List<SecondFloorBannerBean> datas) {
        super(datas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        // The image view itself is the item's root view, which is what lets ImageHolder cast the
        // view it receives.
        RoundImageView imageView = new RoundImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 4 dp corner radius, converted to pixels for the current screen density.
        imageView.setRadius(DensityUtil.dpToPx(parent.getContext(), 4.0F));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(imageView);
    }

    @Override
    public void bindItem(ImageHolder holder, SecondFloorBannerBean data, int position, int size) {
        String url = data.getImgUrl();
        // No other field of the bean is used, so banners differ only by image.
        ImageLoader.displayWithSize(url, R.drawable.hp_second_floor_banner_empty, R.drawable.hp_second_floor_banner_empty, holder.imageView);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        public RoundImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // This cast holds only because createHolder always passes a RoundImageView as the
            // root.
            this.imageView = (RoundImageView) view;
        }
    }
}
