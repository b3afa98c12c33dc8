/*
 * Share-button callback that holds a product and its adapter. On click, if the adapter has a
 * promotion share listener, it converts the product into a Room with
 * HotelUtilsDetailsTrans.rpToRoom and passes that Room to the listener; otherwise it does nothing.
 */
package com.velralio.hotel.adapter;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;

/**
 * 分享按钮点击后，将产品信息转换为房型并回调
 */
class HotelDetailsAdapterV6$9 implements HotelShareWindowNew.onShareButtonClick {
    HotelProductInfoV6Rp productInfo;
    HotelDetailsAdapterV6 adapter;

    @Override
    public void onShareClick() {
        if (adapter.promotionShareListener != null) {
            Room room = HotelUtilsDetailsTrans.rpToRoom(productInfo);
            adapter.promotionShareListener.onShare(room);
        }
    }
}
