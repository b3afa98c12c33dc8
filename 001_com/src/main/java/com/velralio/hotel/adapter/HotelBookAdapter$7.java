package com.velralio.hotel.adapter;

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
 * Opens the offer window for one room. Every return path calls onClickEventExit to pair the
 * onClickEventEnter above.
 */
@NBSInstrumented
class HotelBookAdapter$7 implements View.OnClickListener {
    final HotelBookAdapter adapter;
    final Room room;
    final int position;

    HotelBookAdapter$7(HotelBookAdapter hotelBookAdapter, Room room, int i) {
        this.adapter = hotelBookAdapter;
        this.room = room;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are ignored while the window is locked.
        if (this.adapter.activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The login gate applies only when loginLimitTag is non-empty. A logged-in user always
        // passes.
        if (!StringUtils.isNotEmpty(this.adapter.loginLimitTag) || this.adapter.activity == null || User.getInstance().isLogin()) {
            // Nothing to show without promotion summaries. A null room or an empty list ends the
            // click here.
            if (this.room == null || this.room.getPromotionSummaryShow() == null || this.room.getPromotionSummaryShow().size() <= 0) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            HotelProjecMarktTools.recordClickEvent(this.adapter.activity, "bookhotelPage", "offerdetails");
            // Each click builds a new window. The earlier reference is dropped, not reused.
            if (this.adapter.youHuiWindow != null) {
                this.adapter.youHuiWindow = null;
            }
            this.adapter.youHuiWindow = new HotelYouHuiWindowNew(this.adapter.activity, false, false);
            this.adapter.youHuiWindow.setShowType(2);
            this.adapter.youHuiWindow.setCallBack(new HotelBookAdapter$7$1(this));
            this.adapter.youHuiWindow.setRoomAvailable(this.room.isRoomAvailable());
            String averaPiececeRmbStr = MathUtils.formatPrice(HotelProductHelper.getRoomAveragePriceRmb(this.room));
            String taxRmbStr = MathUtils.formatPrice(this.adapter.getTaxRmb(this.room));
            HotelInfoRequestParam param = new HotelInfoRequestParam();
            // Without orderParam, the request param keeps no check-in or check-out dates.
            if (this.adapter.orderParam != null) {
                param.CheckInDate = this.adapter.orderParam.ArriveDate;
                param.CheckOutDate = this.adapter.orderParam.LeaveDate;
            }
            // A room without price info passes an empty cut-down text.
            this.adapter.youHuiWindow.bindData(this.room.getPromotionSummaryShow(), param, this.room.getTempRoomName(), averaPiececeRmbStr, taxRmbStr, this.room.getPriceInfo() != null ? this.room.getPriceInfo().getPriceCutdownText() : "");
            View rootView = this.adapter.activity.getWindow().getDecorView();
            if (rootView != null) {
                this.adapter.youHuiWindow.showAtLocation2(rootView, 80, 0, 0);
            }
        } else if (com.velralio.utils.StringUtils.isNotEmpty(this.adapter.loginLimitTip)) {
            DialogUtils.showMessage(this.adapter.activity, null, this.adapter.loginLimitTip);
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (this.adapter.loginListener != null) {
            this.adapter.loginListener.requestLogin();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
