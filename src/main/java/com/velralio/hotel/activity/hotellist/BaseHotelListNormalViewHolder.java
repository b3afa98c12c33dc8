package com.velralio.hotel.activity.hotellist;

import android.content.Context;
import android.view.View;

import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;

import java.util.List;

/**
 * A hotel row of the list (HotelListAdapter): the adapter creates it with the list response,
 * calls initView once for a new row view and bindView for every position; the row reports taps
 * and asks for adapter state through the BaseListNormalItemListener the adapter sets.
 */
public abstract class BaseHotelListNormalViewHolder {

    /** The adapter's side of a row: tap events and the adapter state rows read while binding. */
    public interface BaseListNormalItemListener {
        void onItemEvent(int position, View view, Object... args);

        boolean isLoading();

        String getTipMessage();

        boolean isAppTagMode();

        boolean isShowOtherFlag();

        int getCurrentIndex();

        void onCallerAction();

        /** A tap on the row. */
        default void onItemClick(int position, View view) {
            onItemEvent(position, view);
        }

        /** A tap on one of the row's package or incidental products. */
        default void onIncidentalClick(int position, View view, Object incidental) {
            onItemEvent(position, view, incidental);
        }

        default void onTaoCanItemClick(int position, View view, Object incidental) {
            onItemEvent(position, view, incidental);
        }

        /** The row needs a signed-in user (login discount): the page's caller action asks for it. */
        default void onLoginRequired() {
            onCallerAction();
        }

        default void onLoginDiscountClick() {
            onCallerAction();
        }
    }

    protected final Context context;
    /** The list's display type (3: ranking list, without the surrounding-hotels header). */
    protected final int listType;
    protected final int showType;
    protected HotelListResponse response;
    protected List<HotelListItem> hotelList;
    protected List<HotelListItem> list;
    protected List<HotelListResponse.SurroundRecomHotel> surroundHotels;
    protected List<HotelListResponse.SurroundRecomHotel> list2;
    protected BaseListNormalItemListener itemListener;
    protected int position;
    protected boolean showSubCouponPrice;
    protected boolean needLogin;
    protected boolean loginRequired;
    protected boolean isMapMode;
    protected int mapSelectedPosition = -1;
    protected boolean highlightEnabled;
    protected int highlightedPosition = -1;
    protected int normalColor;
    protected int highlightColor;
    protected int normalTextColor;
    protected int destroyedTextColor;
    protected boolean useCategoryIcon;
    protected boolean showCategoryName;
    /** Colours written into the price HTML ("#rrggbb"). */
    protected String priceColor = "#FF5555";
    protected String accentColor = "#FF5555";
    protected String loginDiscountTip;
    protected String dialogMessage;

    private final HotelListAdapter.OnDebugStateChangedListener debugStateListener =
            new HotelListAdapter.OnDebugStateChangedListener() {
                @Override
                public void onDebugStateChanged(boolean newDebug) {
                    highlightEnabled = newDebug;
                    setHighlighted(newDebug);
                }
            };

    public BaseHotelListNormalViewHolder(Context context, int listType, HotelListResponse response) {
        this.context = context;
        this.listType = listType;
        this.showType = listType;
        setResponse(response);
    }

    /** A new list response (a page more, or a new search) for the next binds. */
    public void setResponse(HotelListResponse response) {
        this.response = response;
        this.hotelList = response != null ? response.HotelList : null;
        this.list = hotelList;
        this.surroundHotels = response != null ? response.SurroundRecomHotels : null;
        this.list2 = surroundHotels;
        this.showSubCouponPrice = response != null && response.isShowSubCouponPrice();
    }

    public void setItemListener(BaseListNormalItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public HotelListAdapter.OnDebugStateChangedListener getDebugStateListener() {
        return debugStateListener;
    }

    public void setMapMode(boolean isMapMode, int mapSelectedPosition) {
        this.isMapMode = isMapMode;
        this.mapSelectedPosition = mapSelectedPosition;
    }

    /** Looks up the row's views once, for a new row view of the given display type; the row's tag hands this holder to the adapter. */
    public void initView(View rootView, int displayMode) {
        initViews(rootView, displayMode);
        rootView.setTag(this);
    }

    public void initViews(View rootView, int displayMode) {
    }

    /** Shows the hotel at the position in the row. */
    public void bindView(View convertView, int position) {
        this.position = position;
        bindData(convertView, position);
    }

    public void bindData(View convertView, int position) {
    }

    /** Stops the row's timers and checks before the view is reused. */
    public void recycle() {
    }

    public void cancelRefreshCheck() {
    }

    abstract void setHighlighted(boolean isHighlighted);
}
