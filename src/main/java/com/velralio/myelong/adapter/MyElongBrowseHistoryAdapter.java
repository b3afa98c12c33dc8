/*
 * Lists the user's browsed hotels, grouped into sections by how long ago each was viewed, with a
 * header shown on the first item of each section. updateHistories replaces or appends the items,
 * sorts them newest first and labels each one with a section name measured from today's midnight.
 * getView then compares each item's label with the previous item's to decide whether to show the
 * header. Each row is a BrowseHistoryHotelView: in normal state it offers swipe-to-delete, and in
 * EDIT state it shifts right to reveal a select icon and sends taps to selection instead. All taps
 * go to the BrowseHistoryClickListener passed to the constructor.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.myelong.ui.RoundImageView;
import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.others.BrowseHistory;
import com.velralio.myelong.ui.CheckableImageView;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyElongBrowseHistoryAdapter extends BaseAdapter {

    /**
     * Only EDIT changes row behaviour in bindData; NONE and NORMAL both take the normal
     * swipe-and-open branch.
     */
    public enum BrowseHistoryPageState{
        NONE,
        NORMAL,
        EDIT
    }

    private Context context;
    private BrowseHistoryPageState pageState;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    /**
     * The adapter owns this list; updateHistories fills it and also rewrites each item's
     * frontSortName.
     */
    private List<BrowseHistory> browseHistories = new ArrayList<BrowseHistory>();

    /**
     * Read in bindData when a price is shown. Setting it does not refresh rows that are already
     * displayed.
     */
    private boolean showFullPrice;
    private BrowseHistoryClickListener clickListener;

    /**
     * Orders later times first. Null times come before all set times, and equal times compare as 0.
     */
    class SortByCollectionTime implements Comparator<BrowseHistory> {
        @Override
        public int compare(BrowseHistory left, BrowseHistory right) {
            if (left.browseTime == null || right.browseTime == null) {
                return left.browseTime == right.browseTime ? 0 : (left.browseTime == null ? -1 : 1);
            }
            // Passing the arguments reversed puts later times first: for a left time of 10:00 and
            // a right time of 09:00, this returns a negative value, so the left item sorts ahead.
            return right.browseTime.compareTo(left.browseTime);
        }
    }

    public MyElongBrowseHistoryAdapter(Context ctx, BrowseHistoryPageState state, BrowseHistoryClickListener listener){
        this.context = ctx;
        this.pageState = state;
        this.clickListener = listener;
        // Both the loading state and an empty URL show the no-hotel-picture drawable, and loaded
        // images are cached in memory and on disk.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(this.context.getResources().getDrawable(R.drawable.uc_no_hotelpic))
                .showImageForEmptyUri(this.context.getResources().getDrawable(R.drawable.uc_no_hotelpic))
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return browseHistories.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of an exception.
        if (browseHistories != null && browseHistories.size() > position) {
            return browseHistories.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrowseHistory item = browseHistories.get(position);
        // A null entry produces no row view.
        if (item == null) return null;
        // The header flag depends on the previous item's section name, so it is only meaningful
        // once the list has been sorted and labelled by updateHistories.
        boolean isSortIndex = shouldShowHeader(position, item, false);
        // Business types 1 and 2 share the hotel row view. bindData then shows district and area
        // for type 1, and address plus English name for other types. Any other type gets no view.
        switch (item.businessType) {
            case 1: {
                BrowseHistoryHotelView view = convertView instanceof BrowseHistoryHotelView ? (BrowseHistoryHotelView)convertView : null;
                if (view == null) {
                    view = new BrowseHistoryHotelView(context);
                }
                view.bindData(item, position, isSortIndex);
                return view;
            }
            case 2: {
                BrowseHistoryHotelView view = convertView instanceof BrowseHistoryHotelView ? (BrowseHistoryHotelView)convertView : null;
                if (view == null) {
                    view = new BrowseHistoryHotelView(context);
                }
                view.bindData(item, position, isSortIndex);
                return view;
            }
            default:
                return null;
        }
    }

    public void setShowFullPrice(boolean show) {
        this.showFullPrice = show;
    }

    /**
     * A row view that inflates its layout into itself and caches child references once, so
     * rebinding a recycled row does no lookups.
     */
    class BrowseHistoryHotelView extends RelativeLayout {
        public LinearLayout headLayout;
        public TextView sortHeaderName;
        public LinearLayout detailLayout;
        public CheckableImageView selectIcon;
        public RoundImageView hotelImage;
        public TextView hotelName;
        public TextView priceText;
        public TextView ratingText;
        public TextView ratingDescText;
        public TextView fenText;
        public TextView commentCountText;
        public TextView addressText;
        public TextView unsignedTipText;
        public TextView enNameText;
        public ImageView fullHouseTip;
        public RelativeLayout deleteLayout;
        public SwipeMenuLayout swipeLayout;
        public View lineView;
        public TextView noCommentText;
        public LinearLayout priceLayout;
        public LinearLayout ratingRow;
        public TextView tagText;

        public BrowseHistoryHotelView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.uc_myelong_browse_history_hotel_item, this);
            initViews();
        }

        private void initViews() {
            headLayout = (LinearLayout) findViewById(R.id.ll_head);
            sortHeaderName = (TextView) this.findViewById(R.id.myelong_browse_history_sort_header_name);
            detailLayout = (LinearLayout) this.findViewById(R.id.myelong_browse_history_detail_layout);
            selectIcon = (CheckableImageView) this.findViewById(R.id.myelong_browse_history_select_icon);
            hotelImage = (RoundImageView) this.findViewById(R.id.myelong_browse_history_hotel_image);
            hotelName = (TextView) this.findViewById(R.id.myelong_browse_history_hotel_name);
            priceText = (TextView) this.findViewById(R.id.myelong_browse_history_price);
            ratingText = (TextView) this.findViewById(R.id.item_tv_browse_rating);
            ratingDescText = (TextView) this.findViewById(R.id.item_tv_browse_rating_desc);
            fenText = (TextView) this.findViewById(R.id.tv_fen);
            commentCountText = (TextView) this.findViewById(R.id.item_tv_browse_comment_number);
            addressText = (TextView) this.findViewById(R.id.tv_address);
            unsignedTipText = (TextView) this.findViewById(R.id.hotel_unsign_tip);
            fullHouseTip = (ImageView) this.findViewById(R.id.hotel_fullhouse_tip);
            deleteLayout = (RelativeLayout) this.findViewById(R.id.rl_del);
            swipeLayout = (SwipeMenuLayout) this.findViewById(R.id.sml_item);
            ratingRow = (LinearLayout) this.findViewById(R.id.ll_rating_row);
            noCommentText = (TextView) this.findViewById(R.id.item_tv_browse_no_comment);
            priceLayout = (LinearLayout) this.findViewById(R.id.ll_price_layout);
            enNameText = (TextView) findViewById(R.id.tv_en_name);
            lineView = findViewById(R.id.v_line);
            tagText = (TextView) this.findViewById(R.id.tv_tag);
        }

        public void bindData(final BrowseHistory item, final int position, boolean isSortIndex) {
            // Closes any swipe menu a recycled row still has open from its previous item.
            swipeLayout.quickClose();
            applyTagBackground(tagText);
            // The header and the divider line swap visibility, so the first item of a section
            // shows its header without the line above it.
            if (isSortIndex) {
                this.headLayout.setVisibility(View.VISIBLE);
                this.lineView.setVisibility(View.GONE);
            } else {
                this.headLayout.setVisibility(View.GONE);
                this.lineView.setVisibility(View.VISIBLE);
            }
            if (pageState == BrowseHistoryPageState.EDIT) {
                swipeLayout.setSwipeEnable(false);
                int selectIconWidth = this.selectIcon.getWidth();
                // Before layout the icon's width is 0, so a 36dp fallback converted to pixels is
                // used instead.
                int iconWidth = selectIconWidth > 0 ? selectIconWidth : MyElongUtils.dip2px(context, 36f);
                // A negative x scroll moves the detail content right by the icon width, which
                // uncovers the select icon underneath.
                this.detailLayout.scrollTo(-iconWidth, 0);
                this.detailLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        clickListener.onSelectClick(item, selectIcon);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                swipeLayout.setSwipeEnable(true);
                // Resets any EDIT-state shift left on a recycled row.
                this.detailLayout.scrollTo(0, 0);
                this.detailLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        clickListener.onItemClick(item);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                deleteLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        clickListener.onDeleteClick(item);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // The header text is set before the null check, so a section header still shows its
            // name when the item has no hotel data; the early return then skips image, price,
            // rating and address binding.
            sortHeaderName.setText(item.frontSortName);
            if (item.hotelBrowseHistory == null) {
                return ;
            }
            imageLoader.displayImage(item.hotelBrowseHistory.PicUrl, this.hotelImage, imageOptions);
            selectIcon.setChecked(item.isSelected);
            this.hotelName.setText(item.hotelBrowseHistory.HotelName);
            // A price of zero or less means no bookable price. Unsigned hotels show the unsigned
            // tip in normal colours, and others show the full-house tip in grey. A null price goes
            // to the else branch and shows empty price text.
            if(item.hotelBrowseHistory.LowestPriceSubCoupon != null && item.hotelBrowseHistory.LowestPriceSubCoupon.doubleValue() <=0){
                if(item.hotelBrowseHistory.IsUnsigned){//未签约状态
                    applyColorScheme(false);
                    this.fullHouseTip.setVisibility(View.GONE);
                    this.unsignedTipText.setVisibility(View.VISIBLE);
                    this.priceLayout.setVisibility(View.GONE);
                }else{//满房状态
                    applyColorScheme(true);
                    this.fullHouseTip.setVisibility(View.VISIBLE);
                    this.unsignedTipText.setVisibility(View.GONE);
                    this.priceLayout.setVisibility(View.GONE);
                }
            }else{
                applyColorScheme(false);
                this.unsignedTipText.setVisibility(View.GONE);
                this.fullHouseTip.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                if(showFullPrice){
                    // A null price shows as empty text; otherwise the value's string form is
                    // shown.
                    if (item.hotelBrowseHistory.LowestPriceSubCoupon == null) {
                        this.priceText.setText("");
                    } else {
                        this.priceText.setText(item.hotelBrowseHistory.LowestPriceSubCoupon + "");
                    }
                }else{
                    if (item.hotelBrowseHistory.LowestPriceSubCoupon == null) {
                        this.priceText.setText("");
                    } else {
                        this.priceText.setText(item.hotelBrowseHistory.LowestPriceSubCoupon + "");
                    }
                }
            }
            // Zero comments hides the whole rating row. Otherwise the count gets the review
            // suffix, for example 12 becomes "12条点评".
            if (item.hotelBrowseHistory.TotalCommentCount == 0) {
                ratingRow.setVisibility(View.GONE);
                noCommentText.setVisibility(View.VISIBLE);
            } else {
                ratingRow.setVisibility(View.VISIBLE);
                noCommentText.setVisibility(View.GONE);
                this.ratingText.setText(item.hotelBrowseHistory.Rating + "");
                ratingDescText.setText(item.hotelBrowseHistory.RatingDesc);
                commentCountText.setText(item.hotelBrowseHistory.TotalCommentCount + "条点评");
            }

            // For type 1, the district and business area are joined with two spaces: with both
            // present the result is "District  Area", with only the area it is "Area", and with
            // neither it is empty.
            if (item.businessType == 1) {
                enNameText.setVisibility(View.GONE);
                String text = "";
                if (!TextUtils.isEmpty(item.hotelBrowseHistory.DistrictName)) {
                    text += item.hotelBrowseHistory.DistrictName + "  ";
                }
                if (!TextUtils.isEmpty(item.hotelBrowseHistory.BusinessAreaName)) {
                    text += item.hotelBrowseHistory.BusinessAreaName;
                }
                addressText.setText(text);
            } else {
                addressText.setText(item.hotelBrowseHistory.Address);
                enNameText.setVisibility(View.VISIBLE);
                enNameText.setText(item.hotelBrowseHistory.hotelNameEn);
            }
        }

        /**
         * Called in every price branch, so a recycled row never keeps the grey scheme of a
         * previous full-house item.
         */
        private void applyColorScheme(boolean disabled) {
            if (disabled) {
                ratingText.setTextColor(getResources().getColor(R.color.uc_color_888888));
                fenText.setTextColor(getResources().getColor(R.color.uc_color_888888));
                ratingDescText.setTextColor(getResources().getColor(R.color.uc_color_888888));
                hotelName.setTextColor(getResources().getColor(R.color.uc_color_888888));
            } else {
                ratingText.setTextColor(getResources().getColor(R.color.uc_color_4899FE));
                fenText.setTextColor(getResources().getColor(R.color.uc_color_4899FE));
                ratingDescText.setTextColor(getResources().getColor(R.color.uc_color_4A9BFE));
                hotelName.setTextColor(getResources().getColor(R.color.uc_color_333333));
            }
        }

        /**
         * A fresh gradient is built on each bind, running left to right between the two colours.
         * The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
         * giving 2dp top-left, 6dp bottom-right and square corners elsewhere.
         */
        private void applyTagBackground(TextView textView) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setShape(GradientDrawable.RECTANGLE);
            int radius1 = MyElongUtils.dip2px(context, 2);
            int radius2 = MyElongUtils.dip2px(context, 6);
            drawable.setCornerRadii(new float[]{radius1, radius1, 0, 0, radius2, radius2, 0, 0});
            drawable.setColors(new int[]{0xFF469BFF, 0xFF65B7FF});
            textView.setBackground(drawable);
        }
    }

    /**
     * Position 0 always gets a header. After that, a header appears when the section name differs
     * from the previous item's. A blank name keeps the passed-in value, which getView passes as
     * false. Example: labels 今天, 今天, 昨天 give true, false, true.
     */
    private boolean shouldShowHeader(int position, BrowseHistory history, boolean isSortIndex) {
        if (position == 0) {
            isSortIndex = true;
        } else {
            if (!StringUtils.isBlank(history.frontSortName)) {
                if (browseHistories != null && browseHistories.size() > position) {
                    isSortIndex = !(history.frontSortName.equals(browseHistories.get(position - 1).frontSortName));
                }
            }
        }
        return isSortIndex;
    }

    /*
     * Replaces or appends the items, sorts them by browse time and assigns their section names.
     */
    public void updateHistories(List<BrowseHistory> items, boolean isAdd) {
        // When isAdd is false the list is replaced; items must not be null, because addAll throws
        // on a null collection.
        if (!isAdd) {
            browseHistories.clear();
        }
        browseHistories.addAll(items);
        // Sorting has to come before labelling and header checks: headers compare neighbouring
        // labels, and those only group together when the items are in time order.
        Collections.sort(browseHistories, new SortByCollectionTime());
        assignSortNames(browseHistories);
    }

    /**
     * The list is refreshed even when the state is unchanged.
     */
    public void setPageState(BrowseHistoryPageState state) {
        if (this.pageState != state) {
            this.pageState = state;
        }
        this.notifyDataSetChanged();
    }

    public interface BrowseHistoryClickListener {
        void onDeleteClick(BrowseHistory history);

        void onSelectClick(BrowseHistory history, CheckableImageView selectIcon);

        void onItemClick(BrowseHistory history);
    }

    /**
     * Returns midnight of the day offset days from the calendar given by
     * CalendarUtils.getCalendar; for example, -1 gives yesterday at 00:00:00.000.
     */
    private Date getDateByDayOffset(int offset) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The cut-offs are checked newest first, and after() is strict, so a time exactly at today's
     * midnight is labelled 昨天. Example: a visit three days ago is not after yesterday's midnight
     * but is after the midnight seven days back, so it gets 近一周. A null time is labelled 今天, which
     * matches the comparator putting null times first.
     */
    private List<BrowseHistory> assignSortNames(List<BrowseHistory> hotels) {
        if (hotels == null) {
            return null;
        }
        Date todayZero = getDateByDayOffset(0);
        Date yesterdayZero = getDateByDayOffset(-1);
        Date lastWeekZero = getDateByDayOffset(-7);
        Date lastMonthZero = getDateByDayOffset(-30);
        Date last3MonthsZero = getDateByDayOffset(-90);
        for(BrowseHistory item : hotels){
            if (item.browseTime == null) {
                item.frontSortName = "今天";
            } else if (item.browseTime.after(todayZero)) {
                item.frontSortName = "今天";
            } else if (item.browseTime.after(yesterdayZero)) {
                item.frontSortName = "昨天";
            } else if (item.browseTime.after(lastWeekZero)) {
                item.frontSortName = "近一周";
            } else if (item.browseTime.after(lastMonthZero)) {
                item.frontSortName = "一周前";
            } else if (item.browseTime.after(last3MonthsZero)) {
                item.frontSortName = "一个月前";
            } else {
                item.frontSortName = "三个月前";
            }
        }
        return hotels;
    }
}
