package com.velralio.hotel.activity.hotelbook;

import android.view.View;

import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the offer-details window for a row, or routes a logged-out user to login first when
 * loginRequiredFlag is set.
 */
@NBSInstrumented
class HotelBookAdapter2$6 implements View.OnClickListener {
    final HotelBookAdapter2 adapter;
    final Room val$room;
    final int val$position;
    
    HotelBookAdapter2$6(final HotelBookAdapter2 adapter, final Room val$room, final int val$position) {
        this.adapter = adapter;
        this.val$room = val$room;
        this.val$position = val$position;
    }
    
    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // onClickEventExit is called before each early return so that every enter call is matched.
        if (this.adapter.activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Users who are not logged in get a tip or the login flow instead of the offer details
        if (StringUtils.isNotEmpty(this.adapter.loginRequiredFlag) && this.adapter.activity != null && !User.getInstance().isLogin()) {
            // A valid tip message takes precedence over the login callback. When neither is set,
            // the click does nothing for a logged-out user.
            if (com.velralio.utils.StringUtils.isValidString(this.adapter.loginTipMessage)) {
                DialogUtils.showMessage(this.adapter.activity, null, this.adapter.loginTipMessage);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (this.adapter.loginCallback != null) {
                this.adapter.loginCallback.onNeedLogin();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        else {
            // Rooms without promotion summaries have nothing to show, so no window opens.
            if (this.val$room == null || this.val$room.getPromotionSummaryShow() == null || this.val$room.getPromotionSummaryShow().size() <= 0) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            HotelProjecMarktTools.recordClickEvent(this.adapter.activity, "bookhotelPage", "offerdetails");
            if (this.adapter.youHuiWindow != null) {
                this.adapter.youHuiWindow = null;
            }
            // A new window is built on every click, so its callback holds this row's room and
            // position through HotelBookAdapter2$6$1.
            this.adapter.youHuiWindow = new HotelYouHuiWindowNew(this.adapter.activity, false, false);
            this.adapter.youHuiWindow.setSource(2);
            this.adapter.youHuiWindow.setCallBack(new HotelBookAdapter2$6$1(this));
            // The window is bookable only when the room is available.
            this.adapter.youHuiWindow.setBookable(this.val$room.isRoomAvailable());
            final String averagePrice = MathUtils.formatPrice(HotelProductHelper.getRoomAveragePriceRmb(this.val$room));
            final String roomPrice = MathUtils.formatPrice(this.adapter.getRoomPrice(this.val$room));
            final HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();
            // Without hotelOrderParam, the check-in and check-out dates stay unset.
            if (this.adapter.hotelOrderParam != null) {
                hotelInfoRequestParam.CheckInDate = this.adapter.hotelOrderParam.ArriveDate;
                hotelInfoRequestParam.CheckOutDate = this.adapter.hotelOrderParam.LeaveDate;
            }
            // The price cut-down text falls back to an empty string when the room has no price
            // info.
            this.adapter.youHuiWindow.bindData(this.val$room.getPromotionSummaryShow(), hotelInfoRequestParam, this.val$room.getTempRoomName(), averagePrice, roomPrice,
                    this.val$room.getPriceInfo() != null ? this.val$room.getPriceInfo().getPriceCutdownText() : "");
            final View decorView = this.adapter.activity.getWindow().getDecorView();
            // 80 is the value of Gravity.BOTTOM. Without a decor view the window is not shown.
            if (decorView != null) {
                this.adapter.youHuiWindow.showAtLocation2(decorView, 80, 0, 0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
