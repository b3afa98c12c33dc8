/*
 * Assigns the holder's three view fields by looking each id up in the source view, and unbind
 * clears them again. Each lookup is required, so a view that is missing or of the wrong type fails
 * when the binding is built. The target is held only until unbind, which may run once.
 */
package com.velralio.myelong.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class MileageShoppingGoodsViewHolder_ViewBinding implements Unbinder {
    private MileageShoppingGoodsViewHolder target;

    @UiThread
    public MileageShoppingGoodsViewHolder_ViewBinding(MileageShoppingGoodsViewHolder target, View source) {
        this.target = target;

        target.hotChangeIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'hotChangeIV'", ImageView.class);
        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsNameTV'", TextView.class);
        target.pointsTV = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'pointsTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MileageShoppingGoodsViewHolder target = this.target;
        // A second unbind finds the target already nulled and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hotChangeIV = null;
        target.goodsNameTV = null;
        target.pointsTV = null;
    }
}
