package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Confirm-dialog callback for buying the product while an instalment is set; it repeats the plain
 * purchase path and also drops the instalment.
 */
class HotelOrderFillinAdditionFunction$14$1 implements TELongDialogInterface.OnClickListener {
   final HotelOrderFillinAdditionFunction$14 this$1;
   final boolean val$isChecked;

   HotelOrderFillinAdditionFunction$14$1(HotelOrderFillinAdditionFunction$14 listener, boolean isChecked) {
      this.this$1 = listener;
      this.val$isChecked = isChecked;
   }

   @Override
   public void onButtonClick(int which) {
      // Button index -1 does nothing, so the purchase and instalment state stay as they were.
      if(which != -1) {
         List<HuabeiInstalmentInfo> infos = ((HotelOrderPresenter)this.this$1.this$0.activity.presenter).getInstalmentInfos();
         // Every instalment option is deselected before the list is stored back.
         Iterator<HuabeiInstalmentInfo> iterator = infos.iterator();

         while(iterator.hasNext()) {
            iterator.next().selected = false;
         }

         ((HotelOrderPresenter)this.this$1.this$0.activity.presenter).setInstalmentInfos(infos);
         // The caller refreshed the price before this dialog was answered, so this path calls
         // updatePrice itself at the end.
         this.this$1.this$0.activity.getPriceModelInfo().addSaleCouponPrice(this.this$1.val$item.getProductAmount().doubleValue());
         this.this$1.this$0.activity.isRebookable = false;
         this.this$1.this$0.activity.huabeiInstalment = null;
         String productText = this.this$1.val$item.getProductShowName() + this.this$1.val$item.getProductAmount();
         ArrayList arrayList;
         // Creates the list on first use; otherwise appends to the existing one.
         if(this.this$1.this$0.activity.getPhoneHistoryList() == null) {
            arrayList = new ArrayList();
            arrayList.add(productText);
            this.this$1.this$0.activity.setPhoneHistoryList(arrayList);
         } else {
            this.this$1.this$0.activity.getPhoneHistoryList().add(productText);
         }

         this.this$1.this$0.priceModelInfo.setCheckSeacon(this.val$isChecked);
         // Replaced with a new one-item list, so only one product is held at a time.
         this.this$1.this$0.saleCouponItems = new ArrayList();
         this.this$1.this$0.saleCouponItems.add(this.this$1.val$item);
         this.this$1.this$0.trackAdditionProducts();
         // Passes an empty varargs array.
         this.this$1.this$0.activity.priceFunction.refreshPrice(false, new boolean[0]);
      }

   }
}
