/*
 * Click handler that opens the discount window for a product row. Past the window-lock check, it
 * either builds a fresh HotelYouHuiWindowNew with the product's prices and show list, or asks for
 * login, or shows the hotel tag message. The new window is stored on the adapter's youHuiWindow,
 * where HotelDetailsAdapterV6$27$1 later reads and dismisses it. NBS enter and exit calls wrap
 * each return path.
 */
package com.velralio.hotel.adapter;

import android.view.View;

import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelDetailsAdapterV6$27 implements View.OnClickListener {
   final HotelProductInfoV6 productInfo;
   final int roomType;
   final HotelDetailsAdapterV6 adapter;

   HotelDetailsAdapterV6$27(HotelDetailsAdapterV6 adapter, HotelProductInfoV6 productInfo, int roomType) {
      this.adapter = adapter;
      this.productInfo = productInfo;
      this.roomType = roomType;
   }

   @Override
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      // A null activity or a locked window skips everything except the exit instrumentation.
      if(this.adapter.activity != null && !this.adapter.activity.isWindowLocked()) {
         // The window is shown when currentKey is empty or the user is logged in. So a non-empty
         // key together with a guest user falls through to the hotel tag or login branches.
         if(!StringUtils.isNotEmpty(this.adapter.currentKey) || User.getInstance().isLogin()) {
            // With no show entries there is nothing to list, so it returns before setPageTag,
            // unlike the other branches.
            if(this.productInfo == null || this.productInfo.getShow() == null || this.productInfo.getShow().size() <= 0) {
               NBSActionInstrumentation.onClickEventExit();
               return;
            }

            HotelProjecMarktTools.recordClickEvent(this.adapter.activity, "hotelDetailPage", "offerdetails");
            if(this.adapter.youHuiWindow != null) {
               this.adapter.youHuiWindow = null;
            }

            this.adapter.youHuiWindow = new HotelYouHuiWindowNew(this.adapter.activity, this.adapter.isFromList, this.adapter.useProductPrice);
            // A non-zero ticket-behind price puts the window in coupon-booking mode; the callback
            // branches on the same test.
            boolean couponlable = this.productInfo.getTicketBehindPrice() != 0;
            this.adapter.youHuiWindow.setCouponBooking(Boolean.valueOf(couponlable));
            this.adapter.youHuiWindow.setCallBack(new HotelDetailsAdapterV6$27$1(this));
            this.adapter.youHuiWindow.setBookable(this.productInfo.isRoomAvailable());
            String originPrice = MathUtils.formatPrice(HotelProductHelper.getOriginalPrice(this.productInfo));
            String showPrice;
            // useProductPrice chooses between the product price (which depends on isFromList) and
            // the show price computed with true.
            if(this.adapter.useProductPrice) {
               showPrice = MathUtils.formatPrice(HotelProductHelper.getProductPrice(this.productInfo, this.adapter.isFromList));
            } else {
               showPrice = MathUtils.formatPrice(HotelProductHelper.getShowPrice(this.productInfo, true));
            }

            // The list shown is getShowTotal when the adapter came from a list, otherwise getShow,
            // even though the empty check above looked only at getShow.
            this.adapter.youHuiWindow.bindData(HotelUtilsDetailsTrans.convertShowList(this.adapter.isFromList?this.productInfo.getShowTotal():this.productInfo.getShow()), this.adapter.activity.getDiscountWindowInfo(), this.productInfo.getTempRoomName(), originPrice, showPrice, this.productInfo.getPrice());
            View view1 = this.adapter.activity.getWindow().getDecorView();
            // With no decor view the window is built and stored but not shown.
            if(view1 != null) {
               this.adapter.youHuiWindow.showAtLocation2(view1, 80, 0, 0);
            }
         } else if(StringUtils.isNotEmpty(this.adapter.hotelTag)) {
            DialogUtils.showMessage(this.adapter.activity, (String)null, this.adapter.hotelTag);
         } else {
            this.adapter.callerListener.onLoginRequired();
         }

         // This runs after any of the three branches except the early return for an empty show
         // list.
         this.adapter.setPageTag("hotelDetail_youhui_look");
      }

      NBSActionInstrumentation.onClickEventExit();
   }
}
