package com.velralio.myelong.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class GoodsInfoViewHolder_ViewBinding implements Unbinder {
  private GoodsInfoViewHolder target;

  @UiThread
  public GoodsInfoViewHolder_ViewBinding(GoodsInfoViewHolder target) {
    this(target, target);
  }

  @UiThread
  public GoodsInfoViewHolder_ViewBinding(GoodsInfoViewHolder target, View source) {
    this.target = target;

    target.hotChangeIV = Utils.findRequiredViewAsType(source, R.id.hotChangeIV, "field 'hotChangeIV'", ImageView.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.goodsNameTV, "field 'goodsNameTV'", TextView.class);
    target.pointsTV = Utils.findRequiredViewAsType(source, R.id.pointsTV, "field 'pointsTV'", TextView.class);
    target.extraPriceTV = Utils.findRequiredViewAsType(source, R.id.extraPriceTV, "field 'extraPriceTV'", TextView.class);
    target.zeroPriceTV = Utils.findRequiredViewAsType(source, R.id.zeroPriceTV, "field 'zeroPriceTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GoodsInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotChangeIV = null;
    target.goodsNameTV = null;
    target.pointsTV = null;
    target.extraPriceTV = null;
    target.zeroPriceTV = null;
  }
}
