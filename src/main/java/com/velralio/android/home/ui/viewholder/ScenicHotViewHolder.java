/*
 * A LinearLayout card for one HotSaleRecommend item: image, name, discount price, struck-through
 * list price and score. The constructor inflates the item layout into the view itself and binds
 * the views with ButterKnife. It also applies the image rounding and the strike-through paint
 * once, so setDataToView only sets content.
 */
package com.velralio.android.home.ui.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.HotSaleRecommend;
import com.velralio.lib.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScenicHotViewHolder extends LinearLayout {
    @BindView(R.id.iv_top_img)
    RoundImageView topImgIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_discount_price)
    TextView discountPriceTv;
    @BindView(R.id.tv_origin_price)
    TextView originPriceTv;
    @BindView(R.id.tv_score)
    TextView scoreTv;
    private DisplayImageOptions options;

    public ScenicHotViewHolder(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hp_item_scenic_hot, this);
        ButterKnife.bind(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.hp_scenic_hot_default)
                .showImageOnFail(R.drawable.hp_scenic_hot_default)
                .build();
        // Only the first two radius arguments get the 4 dp dimension; the last two are 0.
        topImgIv.setRadius(getResources().getDimension(R.dimen.hp_dimens_4_dp),
                getResources().getDimension(R.dimen.hp_dimens_4_dp),
                0,0);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain.
        originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setDataToView(HotSaleRecommend bean){
        ImageLoader.getInstance().displayImage(bean.imgUrl, topImgIv, options);
        nameTv.setText(bean.sName);
        // Concatenation with an empty string turns the value into text; unlike the struck-through
        // price, it gets no ¥ prefix.
        discountPriceTv.setText(bean.bCSLowestPrice+"");
        // For example, bCSAmount 128 shows "¥128" and goodRt 4.8 shows "4.8分".
        originPriceTv.setText(String.format("¥%s", bean.bCSAmount));
        scoreTv.setText(String.format("%s分", bean.goodRt));
    }
}
