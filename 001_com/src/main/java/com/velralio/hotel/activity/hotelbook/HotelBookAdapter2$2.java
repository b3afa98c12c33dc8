package com.velralio.hotel.activity.hotelbook;

import android.view.View;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.MathUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the share window only for a row whose promotion can be shared while sharing is enabled.
 * Otherwise the click only passes through instrumentation.
 */
@NBSInstrumented
class HotelBookAdapter2$2 implements View.OnClickListener {
    final HotelBookAdapter2 adapter;
    final int val$position;
    final Room val$room;
    
    HotelBookAdapter2$2(final HotelBookAdapter2 adapter, final Room val$room, final int val$position) {
        this.adapter = adapter;
        this.val$room = val$room;
        this.val$position = val$position;
    }
    
    @Override
    public void onClick(final View view) {
        // Every path reaches onClickEventExit, matching this enter call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.adapter.canSharePromotion(this.val$room) && this.adapter.shareEnabled) {
            final HotelShareWindowNew shareWindow = new HotelShareWindowNew(this.adapter.activity);
            shareWindow.setOffset(2);
            shareWindow.setClippingEnabled(false);
            final String srcPrice = MathUtils.formatPrice(this.adapter.getRoomPrice(this.val$room.getSrcRp()));
            // The first button shows the price of the row's room and the second the price of its
            // source rate, both with a yuan sign.
            shareWindow.setButtonTexts("¥" + MathUtils.formatPrice(this.adapter.getRoomPrice(this.val$room)), "¥" + srcPrice);
            shareWindow.setShareListener(new HotelBookAdapter2$2$1(this));
            shareWindow.setDirectListener(new HotelBookAdapter2$2$2(this));
            final View decorView = this.adapter.activity.getWindow().getDecorView();
            // Without a decor view, the window is built but never shown.
            if (decorView != null) {
                shareWindow.showAt(decorView, 80, 0, 0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
