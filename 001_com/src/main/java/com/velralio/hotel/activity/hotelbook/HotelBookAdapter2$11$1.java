package com.velralio.hotel.activity.hotelbook;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;

import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelUtils;

/**
 * Restyles the discount label once its image has loaded.
 */
class HotelBookAdapter2$11$1 extends ImageLoadingListener {
    final HotelBookAdapter2$11 outer;
    
    HotelBookAdapter2$11$1(final HotelBookAdapter2$11 outer) {
        this.outer = outer;
    }
    
    @Override
    public void onLoadingComplete(final String s) {
        // The load can finish after the activity is gone, so a finishing or missing activity
        // leaves the views untouched.
        if (this.outer.adapter.activity != null && !this.outer.adapter.activity.isFinishing()) {
            this.outer.holder.discountLabelView.setVisibility(0);
            final int[] colors = this.outer.holder.discountLabelView.getColors("DISCOUNT_AMOUNT_BACKGROUND", "BACKGROUND_COLOR");
            final View background = this.outer.holder.discountLayout;
            final float cornerRadius = this.outer.cornerRadius;
            // Only the right-hand corners are rounded
            HotelLabelViewHelper.setGradientBackground(background, colors, new float[] { 0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f }, HotelUtils.dpToPxWithContext(this.outer.adapter.activity, 1.0f), 0, new Object[0]);
            this.outer.holder.discountText.setTextColor(this.outer.adapter.labelTextColor);
            this.outer.holder.discountPriceText.setTextColor(this.outer.adapter.labelTextColor);
            // setImageTintList exists only from API 21, so older devices keep the arrow's own
            // colour.
            if (Build.VERSION.SDK_INT >= 21) {
                this.outer.holder.discountArrowView.setImageTintList(ColorStateList.valueOf(this.outer.adapter.labelTextColor));
            }
        }
    }

    /**
     * A failed load leaves the label as it was.
     */
    @Override
    public void onLoadingFailed(final String s) {
    }
}
