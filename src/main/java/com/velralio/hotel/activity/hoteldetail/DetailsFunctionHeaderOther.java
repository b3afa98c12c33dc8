/*
 * Hotel details header module whose bindViews, onShow and onDataChanged have empty bodies, so
 * setHotelDetails only stores the response and onClick only runs NBS instrumentation and its
 * guards. Every return path in onClick calls onClickEventExit after onClickEventEnter.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DetailsFunctionHeaderOther extends HotelDetailsModel implements View.OnClickListener {

    public DetailsFunctionHeaderOther(HotelDetailsActivity mActivity, View mView, HotelDetailsResponseNew detailsResponseNew) {
        super(mActivity, mView, detailsResponseNew);
    }

    /**
     * needRefreshData is not read and no view is bound or given this instance as its listener
     * here.
     */
    public void bindViews(boolean needRefreshData) {
        if (view == null) {
        }
    }

    public void onShow() {

    }

    public void onDataChanged() {

    }

    /**
     * Each branch, including the id check, ends in the same exit call, so a click changes no
     * state.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (activity == null || this.view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.hotel_search_hour_room) {
            if (activity == null || activity.isWindowLocked()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * A null response is stored and onDataChanged is skipped.
     */
    public void setHotelDetails(HotelDetailsResponseNew hotelInfo) {
        this.response = hotelInfo;
        if (response != null) {
            onDataChanged();
        }
    }
}
