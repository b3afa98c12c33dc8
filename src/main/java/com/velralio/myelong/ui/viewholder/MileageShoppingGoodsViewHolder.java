/*
 * Inflates the mileage-shop goods item layout, binds its picture and two text views with
 * ButterKnife, and fills them from a GoodsInfoEntity. Inflation must come before binding, because
 * binding looks the views up in the inflated hierarchy. setDataToView sets the name and price text
 * and loads the small picture through the shared ImageLoader using options built once per view.
 * setImgHeight sizes the picture from a width supplied by the caller.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.myelong.entity.GoodsInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 积分商城
 * */
public class MileageShoppingGoodsViewHolder extends LinearLayout {

    //热兑商品图标
    @BindView(R2.id.iv_goods_img)
    ImageView hotChangeIV;
    //商品名称
    @BindView(R2.id.tv_goods_name)
    TextView goodsNameTV;
    //积分文字
    @BindView(R2.id.tv_points)
    TextView pointsTV;

    /**
     * Built once in the constructor and reused for every load. The view is reset before loading,
     * so a reused item does not show the previous goods picture while the new one loads. Images
     * are cached both in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    public MileageShoppingGoodsViewHolder(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.uc_item_mileage_shopping_goods, this);
        ButterKnife.bind(this);
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    public void setDataToView(GoodsInfoEntity goodsInfoEntity){
        // A null entity leaves whatever the views showed before.
        if (goodsInfoEntity == null) return;

        goodsNameTV.setText(goodsInfoEntity.getGoodsName());
        pointsTV.setText(goodsInfoEntity.getGoodsPrice());
        ImageLoader.getInstance().displayImage(goodsInfoEntity.getSmallPictureUrl(), hotChangeIV, imageOptions);
    }


    public void setImgHeight(int width) {
        ViewGroup.LayoutParams params = hotChangeIV.getLayoutParams();
        // Keeps a 109:98 width-to-height ratio, so a width of 218 gives a height of 196. The cast
        // truncates any fraction.
        params.height = (int) (width * 98 / 109.0);
        hotChangeIV.setLayoutParams(params);
    }

}
