/*
 * Shows a full-screen popup that slides up a per-room, per-night discount breakdown: stay dates
 * and night count, room name, struck-through original price, discounted price, bargain text, and
 * one row per promotion. The constructor inflates the layout and looks up all views. bindData then
 * fills those views and refills the promotions list that the inner adapter reads. showAtLocation2
 * shows the popup with a slide-up animation, and both close targets slide it down before the real
 * dismiss. setSource, setBookable, setCouponBooking and setTaxIncluded only take effect on the
 * next bindData, because that is where their values are read. The context is cast to Activity, so
 * it must be one.
 */
package com.velralio.hotel.dialogutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.activity.hotellist.components.CustomHotelTextView;
import com.velralio.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.PriceInfoV6;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店优惠视图
 */
public class HotelYouHuiWindowNew extends PopupWindow {
    /**
     * The adapter's data: a copy of the list given to bindData, minus the first entry flagged
     * isOriginPriceShow. The same instance is kept once created, because the adapter reads this
     * field directly.
     */
    private List<PromotionSummaryShow> promotions;
    /**
     * It is the target of the slide-in and slide-out animations, while the root around it acts as
     * the tappable backdrop.
     */
    private View container;//主体根试图
    private ShowAllListView listView;
    private FavoredPriceAdapter adapter;
    private TextView titleView;
    private Context context;

    private TextView checkInView;
    private TextView checkOutView;
    private TextView checkNumView;
    private TextView roomNameView;
    private TextView originalPriceSymbol;
    private TextView originalPriceView;//原价
    private TextView discountPriceSymbol;
    private TextView discountPriceView;//折扣价
    /**
     * These are captured from the layout in initViews, so that bindData can restore the original
     * colors after a sold-out bind has greyed the discounted price.
     */
    private ColorStateList discountPriceSymbolColors;
    private ColorStateList discountPriceColors;
    private TextView averagePriceLabel;//平均价，通常每晚均价
    private TextView bookButton;

    private CustomHotelTextView priceCutdownView;//砍价文案

    private HotelInfoRequestParam requestParam;
    private View rootView;

    /**
     * Read by bindData (button label and background, price color, bargain text) and again at click
     * time by the book button.
     */
    private boolean bookable = true;

    public void setCouponBooking(Boolean couponBooking) {
        this.couponBooking = couponBooking;
    }

    /**
     * When true, bindData replaces whatever label the button got with the coupon-booking label,
     * even the sold-out one. Whether a click fires still depends on bookable.
     */
    private boolean couponBooking;

    /**
     * Besides the analytics page name, source 1 also switches the book button to the hotel-details
     * label.
     */
    private int source = 0; // 0: hotel_detail, 1: hotel_list, 2:booking

    /**
     * When true, the price label shows the total or average wording and the original price is
     * hidden.
     */
    private boolean showAverage;
    private boolean taxIncluded;

    /**
     * The popup is full screen with a transparent background, so the layout's own root covers the
     * screen and catches outside taps. initViews must run before any bindData.
     */
    public HotelYouHuiWindowNew(Context context, boolean taxIncluded, boolean showAverage) { // 含税总价、 是否每晚均价
        super(context);
        this.context = context;
        this.taxIncluded = taxIncluded;
        this.showAverage = showAverage;

        rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_youhui_pop_new, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景图
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView.setFocusable(true);
        initViews();
    }

    @Override
    public void dismiss() {
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }


    /**
     * This only attaches the animation. It starts when the container next draws, which is right
     * after showAtLocation.
     */
    private void showEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
        container.setAnimation(animation);
    }

    /**
     * Looks up every view that bindData writes to and wires the two close targets. The
     * discounted-price colors are saved here, before any bind can change them.
     */
    private void initViews() {
        listView = (ShowAllListView) rootView.findViewById(R.id.hotel_youhui_optimize_listview);
        listView.setVisibility(View.VISIBLE);
        container = rootView.findViewById(R.id.hotel_youhui_optimize_container);

        titleView = (TextView) rootView.findViewById(R.id.hotel_youhui_optimize_title);
        titleView.setText("每间每晚优惠明细");

        checkInView = (TextView) rootView.findViewById(R.id.hotel_youhui_check_in);
        checkOutView = (TextView) rootView.findViewById(R.id.hotel_youhui_check_out);
        checkNumView = (TextView) rootView.findViewById(R.id.hotel_youhui_check_num);
        roomNameView = (TextView) rootView.findViewById(R.id.hotel_youhui_room_name);
        originalPriceSymbol = (TextView) rootView.findViewById(R.id.hotel_youhui_yuan_fuhao);
        originalPriceView = (TextView) rootView.findViewById(R.id.hotel_youhui_yuanjia);
        discountPriceSymbol = (TextView) rootView.findViewById(R.id.hotel_youhui_fu_hao);
        discountPriceView = (TextView) rootView.findViewById(R.id.hotel_youhui_youhuijia);
        averagePriceLabel = (TextView) rootView.findViewById(R.id.hotel_youhui_junjia_label);
        discountPriceSymbolColors = discountPriceSymbol.getTextColors();
        discountPriceColors = discountPriceView.getTextColors();

        bookButton = (TextView) rootView.findViewById(R.id.hotel_youhui_btn_checkdt);
        priceCutdownView = (CustomHotelTextView) rootView.findViewById(R.id.tv_detail_haggle_price);

        // The backdrop and the close button log the same event, tagged with the page that matches
        // source. A source outside 0 to 2 skips the log but still closes.
        rootView.findViewById(R.id.hotel_order_fillin_room_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == 1) {
                    HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "offerdetails_button");
                } else if (source == 0) {
                    HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "offerdetails_button");
                } else if (source == 2) {
                    HotelProjecMarktTools.recordClickEvent(context, "bookhotelPage", "offerdetails_button");
                }
                dismissWithAnimation();
            }
        });
        rootView.findViewById(R.id.hotel_youhui_optimize_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == 1) {
                    HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "offerdetails_button");
                } else if (source == 0) {
                    HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "offerdetails_button");
                } else if (source == 2) {
                    HotelProjecMarktTools.recordClickEvent(context, "bookhotelPage", "offerdetails_button");
                }
                dismissWithAnimation();
            }
        });
    }

    /**
     * 预订回调
     */
    private CallBack callBack;

    /**
     * The callback runs only when the book button is tapped while bookable is true.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setSource(int source) {
        this.source = source;
    }

    //是否可以预定
    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    /**
     * Shows only while the Activity is alive and the popup is not already up, so a repeated call
     * does not restart the enter animation.
     */
    public void showAtLocation2(View parent, int gravity, int x, int y) {
        if (context != null && !((Activity) context).isFinishing()) {
            if (isShowing())
                return;
            showAtLocation(parent, gravity, x, y);
            showEnterAnimation();
        }
    }

    /***
     * @param promotions
     * @param requestParam
     * @param originalPrice   原价
     * @param discountedPrice 优惠后价格
     */

    public void bindData(List<PromotionSummaryShow> promotions, HotelInfoRequestParam requestParam, String roomName, String originalPrice, String discountedPrice, PriceInfoV6 priceInfo) {

        String priceCutdownText = "";
        if (priceInfo != null) {
            priceCutdownText = priceInfo.getPriceCutdownText();
        }

        bindData(promotions, requestParam, roomName, originalPrice, discountedPrice, priceCutdownText);
    }

    /**
     * With null or empty promotions nothing is bound, and the popup slides out; this does nothing
     * if it is not showing. Otherwise every view is set or hidden on each call, so a rebind leaves
     * no text from an earlier bind.
     */
    public void bindData(List<PromotionSummaryShow> promotions, HotelInfoRequestParam requestParam, String roomName, String originalPrice, String discountedPrice, String priceCutdownText) {
        if (promotions == null || promotions.size() <= 0) {
            dismissWithAnimation();
            return;
        }
        this.requestParam = requestParam;
        // Without request parameters, the dates, night count and price label are all hidden.
        if (this.requestParam == null) {
            checkInView.setVisibility(View.GONE);
            checkNumView.setVisibility(View.GONE);
            checkOutView.setVisibility(View.GONE);
            averagePriceLabel.setVisibility(View.GONE);
        } else {
            checkInView.setVisibility(View.VISIBLE);
            checkNumView.setVisibility(View.VISIBLE);
            checkOutView.setVisibility(View.VISIBLE);
            String checkInDateString = DateTimeUtils.formatDateLabel("M月d日", this.requestParam.CheckInDate);
            String checkOutDateString = HotelUtils.formatDate("M月d日", this.requestParam.getCheckOutDate().getTime());
            checkInView.setText(checkInDateString);
            checkOutView.setText(checkOutDateString);
            // One night count drives both the "共N晚" text and the tax-included label. Check-in is
            // formatted from the raw CheckInDate, check-out from getCheckOutDate().
            int nightCount = DateTimeUtils.daysBetween(requestParam.CheckInDate, requestParam.CheckOutDate);
            checkNumView.setText("共" + nightCount + "晚");

            // Example with 3 nights: if showAverage and taxIncluded, the label reads "3晚含税总价". If
            // showAverage is false, the label is shown only for more than one night, with whatever
            // text it already holds.
            if (showAverage) {
                if (taxIncluded) { // 含税总价
                    averagePriceLabel.setText(nightCount + "晚含税总价");
                } else { // 每晚均价
                    averagePriceLabel.setText("每晚均价");
                }
                averagePriceLabel.setVisibility(View.VISIBLE);
            } else if (nightCount > 1) {
                averagePriceLabel.setVisibility(View.VISIBLE);
            } else {
                averagePriceLabel.setVisibility(View.GONE);
            }
        }


        if (StringUtils.isNotEmpty(roomName)) {
            roomNameView.setVisibility(View.VISIBLE);
            roomNameView.setText(roomName);
        } else {
            roomNameView.setVisibility(View.GONE);
        }

        // For source 1 the label ignores bookable and the background is left unchanged. The
        // couponBooking override below runs last.
        if (source == 1) {
            bookButton.setText("查看酒店详情");
        } else {
            if (bookable) {
                bookButton.setText("立即预订");
                bookButton.setBackgroundResource(R.drawable.ih_bg_ff5555_40px);
            } else {
                bookButton.setBackgroundResource(R.drawable.ih_bg_e0e0e0_40px);
                bookButton.setText("已售完");
            }
        }
        if (couponBooking) {
            bookButton.setText("领券预订");
        }


        // The listener is replaced on each bind and reads bookable and callBack only when tapped.
        // A sold-out room or a missing callback makes the tap do nothing.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookable && callBack != null) {
                    callBack.call();
                }
            }
        });
        // The items are copied so the adapter never holds the caller's list.
        if (this.promotions == null) {
            this.promotions = new ArrayList<>();
            this.promotions.addAll(promotions);
        } else {
            this.promotions.clear();
            this.promotions.addAll(promotions);
        }
        // Only the first flagged entry is removed, then the loop stops. Example: [A, B(flag),
        // C(flag)] becomes [A, C].
        for (int i = 0; i < this.promotions.size(); i++) {
            PromotionSummaryShow p = this.promotions.get(i);
            if (p != null && p.isOriginPriceShow) {
                this.promotions.remove(i);
                break;
            }
        }
        // The first bind creates the adapter and attaches it; later binds only notify it. If the
        // list view is missing, the popup is closed instead.
        if (adapter == null) {
            adapter = new FavoredPriceAdapter();
            if (listView == null) {
                dismissWithAnimation();
            } else {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // The original price appears only when it is non-empty and showAverage is false.
        if (StringUtils.isNotEmpty(originalPrice)) {
            if (!showAverage) {
                originalPriceSymbol.setVisibility(View.VISIBLE);
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setText(originalPrice);
                // setFlags replaces every paint flag, which is why anti-aliasing is passed along
                // with strike-through.
                if (originalPriceSymbol.getPaint() != null) {
                    originalPriceSymbol.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 抗锯齿
                }
            } else {
                originalPriceSymbol.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
            }

        } else {
            originalPriceSymbol.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(discountedPrice)) {
            discountPriceSymbol.setVisibility(View.VISIBLE);
            discountPriceView.setVisibility(View.VISIBLE);
            discountPriceView.setText(discountedPrice);

            // When sold out, the price is greyed. Otherwise the saved colors are restored, so a
            // later bookable bind does not stay grey.
            if (!bookable) {
                discountPriceSymbol.setTextColor(Color.parseColor("#888888"));
                discountPriceView.setTextColor(Color.parseColor("#888888"));
            } else {
                discountPriceSymbol.setTextColor(discountPriceSymbolColors);
                discountPriceView.setTextColor(discountPriceColors);
            }

        } else {
            discountPriceSymbol.setVisibility(View.GONE);
            discountPriceView.setVisibility(View.GONE);
        }

        LogUtil.log("HotelWindow_gqs", "priceCutdownText " + priceCutdownText);

        // The bargain text is shown only for a bookable room with non-empty text.
        if (!TextUtils.isEmpty(priceCutdownText) && bookable) {
            showPriceCutdown(priceCutdownText);
        } else {
            priceCutdownView.setVisibility(View.GONE);
        }
    }

    public void setTaxIncluded(boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
    }

    /**
     * 显示砍价文案
     *
     * @param priceCutdownText
     */
    private void showPriceCutdown(String priceCutdownText) {
        priceCutdownView.setVisibility(View.VISIBLE);
        priceCutdownView.setText(SpannableHelper.buildSpannable(HotelTextObjectCreator.createTagTexts(priceCutdownText)));
    }


    /**
     * Does nothing when the Activity is finishing or the popup is not showing. Otherwise it plays
     * the slide-down and calls dismiss only when the animation ends, so the popup stays up until
     * the panel has left the screen.
     */
    public void dismissWithAnimation() {
        if (context != null && !((Activity) context).isFinishing()) {
            if (!isShowing())
                return;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
            container.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Booking action, fired by the book button.
     */
    public interface CallBack {
        void call();
    }

    /**
     * Gives one row per entry in the outer promotions field: rebate name as title, rebate amount
     * description as value.
     */
    private class FavoredPriceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return promotions == null ? 0 : promotions.size();
        }

        @Override
        public Object getItem(int i) {
            return promotions == null ? null : promotions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflated rows keep their two text views in a holder stored as the tag, so recycled
            // rows skip the lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ih_item_hotel_youhui_optimize, null);
                if (convertView == null) {
                    return null;
                }
                holder.titleView = (TextView) convertView.findViewById(R.id.item_hotel_youhui_title);
                holder.valueView = (TextView) convertView.findViewById(R.id.item_hotel_youhui_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PromotionSummaryShow favoredPrice = promotions.get(i);

            // Missing values are written as empty text, so a recycled row does not show the
            // previous promotion's text.
            if (StringUtils.isNotEmpty(favoredPrice.getRebateName())) {
                holder.titleView.setText(favoredPrice.getRebateName());
            } else {
                holder.titleView.setText("");
            }

            if (StringUtils.isNotEmpty(favoredPrice.getRebateAmountDesc())) {
                holder.valueView.setText(favoredPrice.getRebateAmountDesc());
            } else {
                holder.valueView.setText("");
            }

            return convertView;
        }

    }

    private static class ViewHolder {
        private TextView titleView, valueView;
    }




}
