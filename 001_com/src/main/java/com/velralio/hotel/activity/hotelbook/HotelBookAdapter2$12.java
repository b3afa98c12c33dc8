package com.velralio.hotel.activity.hotelbook;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velralio.android.hotel.R;

/**
 * One-shot layout listener that adds a right arrow to a promotion text when its last line is cut
 * off.
 */
class HotelBookAdapter2$12 implements ViewTreeObserver.OnGlobalLayoutListener {
    final HotelBookAdapter2 adapter;
    final TextView val$textView;
    
    HotelBookAdapter2$12(final HotelBookAdapter2 adapter, final TextView val$textView) {
        this.adapter = adapter;
        this.val$textView = val$textView;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so it runs only once, since changing the compound drawables causes another
        // layout pass.
        this.val$textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The layout can still be null here; the drawables then stay as they are.
        if (this.val$textView.getLayout() != null) {
            // Show an arrow when the last line is ellipsized
            this.adapter.promotionEllipsisCount = this.val$textView.getLayout().getEllipsisCount(this.val$textView.getLineCount() - 1);
            if (this.adapter.promotionEllipsisCount > 0) {
                final Drawable drawable = this.adapter.activity.getResources().getDrawable(R.drawable.ih_promotiondes_arrow_right);
                // setCompoundDrawables does not measure the drawable itself, so bounds must be set
                // before the call.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.val$textView.setCompoundDrawables((Drawable)null, (Drawable)null, drawable, (Drawable)null);
            }
            else {
                this.val$textView.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
            }
        }
    }
}
