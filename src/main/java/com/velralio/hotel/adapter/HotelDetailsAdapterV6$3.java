/*
 * Click handler that opens the discount window for a rate-plan row. Past the window-lock check, it
 * either builds a new HotelYouHuiWindowNew filled with the rate plan's show list and prices, or
 * shows the hotel tag text, or asks for login. The window is stored on the adapter's youHuiWindow,
 * where HotelDetailsAdapterV6$3$1 later reads and dismisses it. NBS enter and exit calls wrap
 * every return path.
 */
package com.velralio.hotel.adapter;

import android.view.View;

import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelDetailsAdapterV6$3 implements View.OnClickListener {
   final HotelProductInfoV6Rp productInfo;
   final int roomType;
   final HotelDetailsAdapterV6 adapter;

   HotelDetailsAdapterV6$3(HotelDetailsAdapterV6 adapter, HotelProductInfoV6Rp productInfo, int roomType) {
      this.adapter = adapter;
      this.productInfo = productInfo;
      this.roomType = roomType;
   }

   @Override
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      if(!this.adapter.activity.isWindowLocked()) {
         // The window opens when currentKey is empty, the activity is null or the user is logged
         // in. A guest with a non-empty key and a live activity goes to the hotel tag or login
         // branch.
         if(!StringUtils.isNotEmpty(this.adapter.currentKey) || this.adapter.activity == null || User.getInstance().isLogin()) {
            // An empty or missing show list returns at once, so no window and no click event.
            if(this.productInfo == null || this.productInfo.getShow() == null || this.productInfo.getShow().size() <= 0) {
               NBSActionInstrumentation.onClickEventExit();
               return;
            }

            HotelProjecMarktTools.recordClickEvent(this.adapter.activity, "bookhotelPage", "offerdetails");
            if(this.adapter.youHuiWindow != null) {
               this.adapter.youHuiWindow = null;
            }

            this.adapter.youHuiWindow = new HotelYouHuiWindowNew(this.adapter.activity, this.adapter.isFromList, this.adapter.useProductPrice);
            // Despite the name, this flag holds the coupon-booking state, which is true when the
            // ticket-behind price is non-zero; room availability is set on the next lines.
            boolean bookable = this.productInfo.getTicketBehindPrice() != 0;
            this.adapter.youHuiWindow.setCouponBooking(Boolean.valueOf(bookable));
            this.adapter.youHuiWindow.setCallBack(new HotelDetailsAdapterV6$3$1(this));
            this.adapter.youHuiWindow.setBookable(this.productInfo.isRoomAvailable());
            // The original price comes from the rate-plan helper, and the shown price from the
            // adapter's getDisplayPrice; both are formatted with MathUtils.formatPrice.
            String originPrice = MathUtils.formatPrice(HotelProductHelper.getRpOriginalPrice(this.productInfo));
            String showPrice = MathUtils.formatPrice(this.adapter.getDisplayPrice(this.productInfo));
            // When the adapter came from a list, getShowTotal is shown, otherwise getShow.
            this.adapter.youHuiWindow.bindData(HotelUtilsDetailsTrans.convertShowList(this.adapter.isFromList?this.productInfo.getShowTotal():this.productInfo.getShow()), this.adapter.activity.getDiscountWindowInfo(), this.productInfo.getTempRoomName(), originPrice, showPrice, this.productInfo.getPrice());
            View view1 = this.adapter.activity.getWindow().getDecorView();
            // With no decor view the window is built and stored but never shown.
            if(view1 != null) {
               this.adapter.youHuiWindow.showAtLocation2(view1, 80, 0, 0);
            }
         } else if(com.velralio.utils.StringUtils.hasText(this.adapter.hotelTag)) {
            DialogUtils.showMessage(this.adapter.activity, (String)null, this.adapter.hotelTag);
         } else {
            // The login request is sent only if a callerListener is set; otherwise the click does
            // nothing visible.
            if(this.adapter.callerListener != null) {
               this.adapter.callerListener.onLoginRequired();
            }

         }
      }
      NBSActionInstrumentation.onClickEventExit();
   }
}
