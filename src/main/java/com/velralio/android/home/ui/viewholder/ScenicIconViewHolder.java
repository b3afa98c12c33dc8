/*
 * A LinearLayout tile for one ScenicTapConfig: a rounded icon with a title beneath it. The
 * constructor inflates the tile layout into the view itself, binds it with ButterKnife, builds the
 * image options and sets the corner radius, so setDataToView only loads the image and sets the
 * title.
 */
package com.velralio.android.home.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.ScenicTapConfig;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.lib.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScenicIconViewHolder extends LinearLayout {
    @BindView(R.id.iv_icon)
    RoundImageView iconIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    private DisplayImageOptions options;

    public ScenicIconViewHolder(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hp_layout_scenic_icon_item, this);
        ButterKnife.bind(this);
        // The round default drawable is used as the placeholder both while loading and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(getResources().getDrawable(R.drawable.hp_default_round))
                .showImageOnFail(getResources().getDrawable(R.drawable.hp_default_round))
                .build();
        // The 12 dp radius is converted to pixels for the current display density.
        iconIv.setRadius(HomeConUtils.dpToPx(getContext(), 12.0F));
    }

    public void setDataToView(ScenicTapConfig bean){
        ImageLoader.getInstance().displayImage(bean.imgUrl, iconIv, options);
        nameTv.setText(bean.title);
    }

}
