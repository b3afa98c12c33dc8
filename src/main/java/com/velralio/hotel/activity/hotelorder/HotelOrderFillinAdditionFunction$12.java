/*
 * Bridges the sale-coupon adapter's callbacks to the order form: a coupon tap opens a description
 * built from that product's detail text, and any selection change reprices the order.
 */
package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapter;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;

import java.util.ArrayList;
import java.util.List;

class HotelOrderFillinAdditionFunction$12 implements HotelFillinSaleCouponsAdapter.SaleCouponsListener {
   HotelOrderFillinAdditionFunction function;

   HotelOrderFillinAdditionFunction$12(HotelOrderFillinAdditionFunction function) {
      this.function = function;
   }

   @Override
   public void onCouponClicked(AdditionProductItem additionProductItem, HotelFillinSaleCouponsAdapter.SelectChangeListener saleCouponsSelectListener) {
      // A null item is ignored, so no description opens.
      if(additionProductItem != null) {
         // The description view takes a list, so the product detail is wrapped as its sole entry
         // and passed with the item and the adapter's select listener.
         List<HotelHongBaoShowEntity> list = new ArrayList<>();
         HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
         entity.setValue(additionProductItem.getProductDetail());
         list.add(entity);
         this.function.showCouponDescription(list, additionProductItem, saleCouponsSelectListener);
      }
   }

   @Override
   public void onSelectionChanged() {
      this.function.activity.refreshPrice(false);
   }
}
