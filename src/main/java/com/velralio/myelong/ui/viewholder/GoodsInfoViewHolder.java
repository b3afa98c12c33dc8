/*
 * One item in a points-shop list: a picture, name and points price, plus either an extra cash
 * price or a zero-price marker. The constructor inflates the layout and binds the views through
 * ButterKnife before setDataToView can fill them. A null entity leaves the views as they were.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.GoodsInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsInfoViewHolder extends LinearLayout
{
	@BindView(R.id.hotChangeIV) ImageView hotChangeIV;
	@BindView(R.id.goodsNameTV) TextView goodsNameTV;
	@BindView(R.id.pointsTV) TextView pointsTV;
	@BindView(R.id.extraPriceTV) TextView extraPriceTV;
	@BindView(R.id.zeroPriceTV) TextView zeroPriceTV;
	private DisplayImageOptions imageOptions;

	public GoodsInfoViewHolder(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.uc_item_shopping_hot_change, this);
		ButterKnife.bind(this);
		// resetViewBeforeLoading clears the previous picture when a reused view starts a new load,
		// so an old item's image is not shown while the new one loads.
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).build();
	}

	public void setDataToView(GoodsInfoEntity infoEntity)
	{
		if (null == infoEntity)
			return;
		goodsNameTV.setText(infoEntity.getGoodsName());
		pointsTV.setText(infoEntity.getGoodsPrice());
		// The extra price must parse as a double when it is non-empty. "12.5" shows " +  ¥12.5"
		// and hides the zero marker, while an empty value or "0.00" clears the text and shows the
		// marker.
		if (!TextUtils.isEmpty(infoEntity.getGoodsExtraPrice()) && Double.parseDouble(infoEntity.getGoodsExtraPrice()) != 0)
		{
			extraPriceTV.setText(" +  ¥" + infoEntity.getGoodsExtraPrice());
			zeroPriceTV.setVisibility(View.GONE);
		} else
		{
			extraPriceTV.setText("");
			zeroPriceTV.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(infoEntity.getSmallPictureUrl(), hotChangeIV, imageOptions);
	}
}
