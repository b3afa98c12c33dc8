/*
 * Handles the dialog shown when an addition product is checked while an instalment plan is active.
 * On confirmation it deselects every instalment option and drops the plan. It then applies the
 * product the same way the direct path in the checked listener does, and reprices.
 */
package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class HotelOrderFillinAdditionFunction$14$1 implements TELongDialogInterface.OnClickListener {
   final HotelOrderFillinAdditionFunction$14 listener;
   final boolean isChecked;

   HotelOrderFillinAdditionFunction$14$1(HotelOrderFillinAdditionFunction$14 listener, boolean isChecked) {
      this.listener = listener;
      this.isChecked = isChecked;
   }

   @Override
   public void onButtonClick(int which) {
      // Any button index other than -1 applies the purchase; -1 changes nothing, though the
      // checked listener has already refreshed the price once before this runs.
      if(which != -1) {
         // Each instalment entry is deselected and the list written back to the presenter, so none
         // stays selected once the product is bought.
         List<HuabeiInstalmentInfo> infos = ((HotelOrderPresenter)this.listener.function.activity.presenter).getInstalmentInfos();
         Iterator<HuabeiInstalmentInfo> iterator = infos.iterator();

         while(iterator.hasNext()) {
            iterator.next().selected = false;
         }

         ((HotelOrderPresenter)this.listener.function.activity.presenter).setInstalmentInfos(infos);
         this.listener.function.activity.getPriceModelInfo().addSaleCouponPrice(this.listener.item.getProductAmount().doubleValue());
         this.listener.function.activity.isRebookable = false;
         this.listener.function.activity.huabeiInstalment = null;
         String productText = this.listener.item.getProductShowName() + this.listener.item.getProductAmount();
         ArrayList arrayList;
         // The list is created on first use; otherwise the text, such as "Breakfast30" for name
         // Breakfast and amount 30, is appended.
         if(this.listener.function.activity.getPhoneHistoryList() == null) {
            arrayList = new ArrayList();
            arrayList.add(productText);
            this.listener.function.activity.setPhoneHistoryList(arrayList);
         } else {
            this.listener.function.activity.getPhoneHistoryList().add(productText);
         }

         this.listener.function.priceModelInfo.setCheckSeacon(this.isChecked);
         this.listener.function.saleCouponItems = new ArrayList();
         this.listener.function.saleCouponItems.add(this.listener.item);
         this.listener.function.trackAdditionProducts();
         this.listener.function.activity.priceFunction.refreshPrice(false, new boolean[0]);
      }

   }
}
