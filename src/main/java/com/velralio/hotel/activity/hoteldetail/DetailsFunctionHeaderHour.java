/*
 * Drives the hourly-room part of the hotel details header. It finds views in the header view and,
 * through setBottomView, in a separate bottom view, fills a DetailsFunctionHourNRp list with the
 * response's hour room types, and switches sections between visible and gone. init runs bindViews,
 * bindClickListeners and refreshContent once, in that order. The check-more layouts only get click
 * listeners if setBottomView ran before bindClickListeners. The adapter reports back through the
 * DetailsHourNRoomListener callbacks, which toggle the empty state and the check-back button, and
 * clicks pass room loading to the activity.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Fields stay null until bindViews or bindCheckAllViews assigns them, which is why most methods
 * null-check first; activity, view and response are inherited from HotelDetailsModel.
 */
@NBSInstrumented
public class DetailsFunctionHeaderHour extends HotelDetailsModel implements DetailsHourNRoomListener, View.OnClickListener {

    /**
     * 钟点房
     */
    RelativeLayout hourRoomLayout;
    /**
     * List the DetailsFunctionHourNRp adapter is built on; onHourRoomShown shows it and
     * showNoHourRoom hides it.
     */
    RecyclerView ourRoomListView;
    /**
     * ourRoomCheckBackLayout is shown only when the adapter reports more than 5 rooms in total;
     * noHourRoomBackLayout is the empty state that replaces the list.
     */
    LinearLayout ourRoomCheckBackLayout,noHourRoomBackLayout;
    /**
     * Created on the first setupHourRoomList call for an hour-room hotel and reused after that, so
     * updateRoomList does nothing before then.
     */
    private DetailsFunctionHourNRp hourNRp;

    /**
     * 点全部布局
     */
    TextView bookAllText = null;
    /**
     * Filled from the view passed to setBottomView, not from the header view.
     */
    private LinearLayout checkAllLayout = null,
            checkMoreRoomLayout = null,
            checkMoreRoomCollapseLayout = null,
            noAllRoomBackLayout = null;

    public DetailsFunctionHeaderHour(HotelDetailsActivity mActivity, View mView, HotelDetailsResponseNew detailsResponseNew) {
        super(mActivity, mView, detailsResponseNew);
    }

    /**
     * Returns early until bindViews has found hourRoomLayout, because bookAllText is used below
     * without a null check.
     */
    private void refreshBookAllVisibility() {
        if (hourRoomLayout == null){
            return;
        }
        if (activity.isHourRoomHotel()){
            bookAllText.setVisibility(View.VISIBLE);
            if (checkAllLayout != null) {
                checkAllLayout.setVisibility(View.VISIBLE);
            }
            if (checkMoreRoomLayout != null) {
                checkMoreRoomLayout.setVisibility(View.VISIBLE);
            }
        }else {
            bookAllText.setVisibility(View.GONE);
            if (checkAllLayout != null) {
                checkAllLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Assumes bindViews has run, as these three views are used without null checks.
     */
    public void showNoHourRoom() {
        noHourRoomBackLayout.setVisibility(View.VISIBLE);
        ourRoomCheckBackLayout.setVisibility(View.GONE);
        ourRoomListView.setVisibility(View.GONE);
    }

    /**
     * Passes 5 and type 1 to the adapter as given; for other hotels only the section is hidden and
     * the adapter is left as it is.
     */
    private void setupHourRoomList() {
        if (activity.isHourRoomHotel()) {
            if (hourNRp == null) {
                hourNRp = new DetailsFunctionHourNRp(ourRoomListView);
            }
            // Set on every call, so the adapter's callbacks always reach this instance.
            hourNRp.setHourRoomListener(this);
            if (hourRoomLayout != null) {
                hourRoomLayout.setVisibility(View.VISIBLE);
            }
            hourNRp.setType(1);
            hourNRp.setData(5, response.getHourRoomTypes(), activity);
        } else {
            if (hourRoomLayout != null) {
                hourRoomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * needRefreshData is not read; with a null view every field stays null.
     */
    public void bindViews(boolean needRefreshData) {
        if (view == null)
            return;
        hourRoomLayout = (RelativeLayout) view.findViewById(R.id.hotel_search_hour_room);
        ourRoomListView = (RecyclerView) view.findViewById(R.id.hotel_detail_ourroom_listview);
        TextView hotel_ourroom_check_more_rp = (TextView) view.findViewById(R.id.hotel_ourroom_check_more_rp);
        ourRoomCheckBackLayout = view.findViewById(R.id.hotel_dt_ourroom_check_back);
        noHourRoomBackLayout = view.findViewById(R.id.hotel_details_no_hourRoom_back);
        bookAllText = (TextView) view.findViewById(R.id.hotel_detais_yuding_all);
        noAllRoomBackLayout = (LinearLayout) view.findViewById(R.id.hotel_details_no_allroom_back);

    }

    /**
     * Called by the adapter when there are no hour rooms; totalCount is ignored.
     */
    @Override
    public void onNoHourRoomShown(int totalCount) {
        showNoHourRoom();
    }

    @Override
    public boolean hasMoreRooms() {
        return false;
    }

    /**
     * Space the check-all row takes: the ih_dimens_10_dp dimension in pixels plus the row's last
     * measured height, or 0 when the row is missing, GONE or INVISIBLE. If the dimension resolves
     * to 20px and the row measured 120px, the result is 140; before the first layout pass the
     * measured height is 0.
     */
    public float getCheckAllHeight() {
        if (checkAllLayout != null && checkAllLayout.getVisibility() == View.VISIBLE) {
            return activity.getResources().getDimension(
                    R.dimen.ih_dimens_10_dp)
                    + checkAllLayout.getMeasuredHeight();
        }
        return 0f;

    }

    /**
     * Same sum as getCheckAllHeight, for the whole hourly-room section.
     */
    public float getHourRoomHeight() {
        if (hourRoomLayout != null && hourRoomLayout.getVisibility() == View.VISIBLE){
            return activity.getResources().getDimension(R.dimen.ih_dimens_10_dp) + hourRoomLayout.getMeasuredHeight();
        }
        return 0f;
    }

    /**
     * Every listener depends on hourRoomLayout being bound, so nothing is registered before
     * bindViews.
     */
    public void bindClickListeners() {
        if (hourRoomLayout != null){
            hourRoomLayout.setOnClickListener(this);
            if (ourRoomCheckBackLayout != null){
                ourRoomCheckBackLayout.setOnClickListener(this);
            }
            if (checkMoreRoomLayout != null){
                checkMoreRoomLayout.setOnClickListener(this);
            }
            if (checkMoreRoomCollapseLayout != null){
                checkMoreRoomCollapseLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * Both steps read activity.isHourRoomHotel, so a hotel that is no longer an hour-room hotel
     * has its section hidden here.
     */
    public void refreshContent() {
        //显示钟点房数据
        setupHourRoomList();
        refreshBookAllVisibility();
    }

    public void hideCheckAll() {
        if (checkAllLayout != null) {
            checkAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the check-all row into its expanded state, the same button swap that a click on the
     * expand button makes.
     */
    public void showCollapseState() {
        if (checkAllLayout != null) { //钟点房有更多布局折叠展开
            checkAllLayout.setVisibility(View.VISIBLE);
        }
        if (checkMoreRoomLayout != null) {
            checkMoreRoomLayout.setVisibility(View.GONE);
            checkMoreRoomCollapseLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Nothing is hidden if hourRoomLayout was never found, even when the other two views exist.
     */
    public void hideHourRoomSection() {
        if (hourRoomLayout != null) {
            hourRoomLayout.setVisibility(View.GONE);
            if (checkAllLayout != null) { //钟点房有更多布局折叠展开
                checkAllLayout.setVisibility(View.GONE);
            }
            if (noAllRoomBackLayout != null) {
                noAllRoomBackLayout.setVisibility(View.GONE);
            }
        }
    }


    public void showNoAllRoom(){
        if (noAllRoomBackLayout != null) {
            noAllRoomBackLayout.setVisibility(View.VISIBLE);
            checkAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the list and empty-state views change; totalCount is not read.
     */
    @Override
    public void onHourRoomShown(int totalCount) {
        if (hourRoomLayout != null) {
            ourRoomListView.setVisibility(View.VISIBLE);
            noHourRoomBackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * count is ignored and the button depends only on totalCount: 6 shows it, 5 or fewer hide it.
     */
    @Override
    public void onRoomCountChanged(int count, int totalCount) {
        if (ourRoomCheckBackLayout != null) {
            if (totalCount > 5) {
                ourRoomCheckBackLayout.setVisibility(View.VISIBLE);
            } else {
                ourRoomCheckBackLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The parameter view shadows the field, hence this.view in the guard; each return path calls
     * onClickEventExit to pair with the enter call.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (activity == null || this.view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Clicks are dropped while the activity reports its window as locked.
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The check-back button hides itself and asks the activity for room products with null, 0
        // and 1, but only when at least one hour room type exists.
        if (view.getId() == R.id.hotel_dt_ourroom_check_back) {
            ourRoomCheckBackLayout.setVisibility(View.GONE);
            if(response != null && response.getHourRoomTypes() != null && response.getHourRoomTypes().size() >= 1) {
                activity.requestRoomProducts(null ,0 , 1);
            }
        }else if(view.getId() == R.id.hotel_ourroom_check_more_room){
            // Expand: the activity enters its loading state and reloads the room list, then the
            // expand button gives way to the collapse button.
            activity.onLoadStateChanged(true);
            activity.reloadRoomList();
            checkMoreRoomLayout.setVisibility(View.GONE);
            checkMoreRoomCollapseLayout.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.hotel_ourroom_check_more_room_shouqi){ //收起
            // Collapse reverses expand: adapter data is refreshed before the loading state is
            // cleared, and the buttons swap back.
            activity.refreshAdapterData();
            activity.onLoadStateChanged(false);
            checkMoreRoomLayout.setVisibility(View.VISIBLE);
            checkMoreRoomCollapseLayout.setVisibility(View.GONE);
        }

        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * A null view leaves the three fields as they were.
     */
    public void bindCheckAllViews(View checkAllView) {
        if (checkAllView != null) {
            checkAllLayout = (LinearLayout) checkAllView.findViewById(R.id.hotel_details_bo_check_all);
            checkMoreRoomLayout = (LinearLayout) checkAllView.findViewById(R.id.hotel_ourroom_check_more_room);
            checkMoreRoomCollapseLayout = (LinearLayout) checkAllView.findViewById(R.id.hotel_ourroom_check_more_room_shouqi);
        }
    }

    /**
     * A null response is stored but nothing is redrawn, so the views keep their earlier content.
     */
    public void setHotelDetails(HotelDetailsResponseNew hotelInfo) {
        this.response = hotelInfo;
        if (response != null){
            refreshContent();
        }
    }

    /**
     * Clears the adapter's selection with -1 before handing it the new products; non-hour-room
     * hotels are ignored.
     */
    public void updateRoomList(List<HotelProductInfoV6Rp> hourRoomList) {
        if (activity.isHourRoomHotel()) {
            if (hourNRp != null) {
                hourNRp.setSelectedPosition(-1);
                hourNRp.updateProducts(hourRoomList);
            }
        }
    }

    /**
     * Guards init so views and listeners are bound once; setInitialized(false) lets init run
     * again.
     */
    private boolean initialized;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setBottomView(View bottomView) {
        bindCheckAllViews(bottomView);
    }

    /**
     * Views are bound before listeners and content, because both read the bound fields.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        bindViews(true);
        bindClickListeners();
        refreshContent();
    }
}
