package com.velralio.hotel.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.ui.CenterAlignImageSpan;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;

public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements IRecommendRpView {

    boolean useProductPrice, isFromList;
    private boolean recommendEnabled = false;

    /**
     * Set by bindRoomName and read by bindRecommendInfo; true leaves the window type out of the
     * description.
     */
    private boolean hasPendingRecommend = false; // 副标题含无窗

    HotelDetailsActivity activity;

    private Resources resources;

    private boolean isPriceVisible;// 未登录时提示登录享低价
    private boolean isFlagG;
    private int availableTextColor;
    private int colorGray;
    /**
     * Binds price, day label, booking button and tax line for a recommended product. Order
     * matters: the coupon label and the useProductPrice block overwrite texts set earlier.
     */
    private void bindRecommendPrice(BaseViewHolder holder, HotelProductInfoV6 productInfo) {
        String price;
        if (useProductPrice) {
            price = MathUtils.formatPrice(HotelProductHelper.getProductPrice(productInfo, isFromList));
        } else {
            price = MathUtils.formatPrice(HotelProductHelper.getShowPrice(productInfo, true));
        }
        price.toCharArray();
        holder.a(R.id.recommend_price, price);
        // The part from the decimal point to the end is sized 11. For example, ".5" in "199.5" is
        // resized, and a price with no point is left whole.
        if (price.contains(".")) {
            HotelUtils.setTextSizeSpan((TextView) holder.c(R.id.recommend_price),
                    price.indexOf("."), price.length(), 11);
        }
        // For guests the text is set again, replacing the text set above.
        if (!User.getInstance().isLogin()) { // 未登录时价格特殊展示
            holder.a(R.id.recommend_price, activity.formatPriceForGuest(price));
        }

        TextView hotelDetailDangbaoTV = (TextView) holder
                .c(R.id.hotel_detail_danbao);
        if (hotelDetailDangbaoTV != null) {
            hotelDetailDangbaoTV.setVisibility(View.GONE);
        }

        String dayPriceoutStr = "";

        if (productInfo.getDayPrices() != null
                && productInfo.getDayPrices().size() > 1) {
            dayPriceoutStr = "日均";
        }

        // Label combinations: several day prices with a coupon give "券后日均", one night with a
        // coupon gives "券后价", several nights without a coupon give "日均", and with neither the
        // label is hidden.
        if (productInfo.getTicketBehindPrice() != 0) {
            if(StringUtils.isEmpty(dayPriceoutStr)){
                dayPriceoutStr = "价";
            }
            dayPriceoutStr = "券后" + dayPriceoutStr;
        }

        Boolean isInter = StringUtils.isNotEmpty(dayPriceoutStr);
        if (isInter) {
            holder.a(R.id.recommend_dayprice, dayPriceoutStr);
            holder.d(R.id.recommend_dayprice, availableTextColor);
            holder.b(R.id.recommend_dayprice, true);
        } else {
            holder.a(R.id.recommend_dayprice, false);
        }

        TextView actionTv = (TextView) holder
                .c(R.id.hotel_recommend_ding_tip); // 预订按钮
        // Returning here also skips the tax section below, so tax_price keeps its earlier
        // visibility when the button view is absent.
        if (actionTv == null) {
            return;
        }
        if (activity != null && activity.getResources() != null) {
            actionTv.setTextColor(activity.getResources().getColor(
                    R.color.ih_common_white));
        } else {
            // Plain white is used when the activity's resources can't be reached.
            actionTv.setTextColor(Color.parseColor("#ffffff"));
        }
        if (!User.getInstance().isLogin() && isPriceVisible) {// 没登录，看到价格
            actionTv.setVisibility(View.VISIBLE);
            if (activity != null) {
                actionTv.setText(activity
                        .getString(R.string.ih_hotel_book_bt_login_enjoy_low_price));
                actionTv.setBackgroundResource(R.drawable.ih_bg_ff5555_32px);
            }
            if (!productInfo.isPrepayRoom()) {
                if (hotelDetailDangbaoTV != null) {
                    if (HotelUtilsDetailsTrans.isFlagSet(productInfo.getFlags(),
                            0)) {
                        if (resources != null) {
                            hotelDetailDangbaoTV.setVisibility(View.VISIBLE);
                            hotelDetailDangbaoTV.setTextColor(resources
                                    .getColor(R.color.ih_main_color));
                        }
                    }
                }
            }
        } else {
            if (isFlagG) {
                actionTv.setVisibility(View.VISIBLE);
                if (productInfo.isPrepayRoom()) {
                    if (activity != null) {
                        actionTv.setText(activity.getString(R.string.ih_hotel_book_bt_pay_online));
                    }
                } else {
                    if (hotelDetailDangbaoTV != null) {
                        if (HotelUtilsDetailsTrans.isFlagSet(
                                productInfo.getFlags(), 0)) {
                            if (resources != null) {
                                hotelDetailDangbaoTV
                                        .setVisibility(View.VISIBLE);
                                hotelDetailDangbaoTV.setTextColor(resources
                                        .getColor(R.color.ih_main_color));
                            }
                        } else {
                            hotelDetailDangbaoTV.setVisibility(View.GONE);
                        }
                    }
                    actionTv.setText(activity
                            .getString(R.string.ih_hotel_book_bt_pay_arrive));
                }
                actionTv.setBackgroundResource(R.drawable.ih_bg_ff5555_32px);
            } else {
                if (activity != null) {
                    actionTv.setVisibility(View.VISIBLE);
                    actionTv.setBackgroundResource(R.drawable.ih_bg_ff5555_32px);

                    if (productInfo.isPrepayRoom()) {// 预付
                        actionTv.setText(activity
                                .getString(R.string.ih_hotel_book_bt_pay_online));
                    } else {// 到付
                        if (HotelUtilsDetailsTrans.isFlagSet(
                                productInfo.getFlags(), 0)) {
                            actionTv.setText(activity
                                    .getString(R.string.ih_hotel_book_bt_pay_arrive));
                            if (hotelDetailDangbaoTV != null) {
                                hotelDetailDangbaoTV.setVisibility(View.VISIBLE);
                                hotelDetailDangbaoTV.setTextColor(resources
                                        .getColor(R.color.ih_main_color));
                            }
                        } else {
                            actionTv.setText(activity
                                    .getString(R.string.ih_hotel_book_bt_pay_arrive));
                        }
                    }
                }
            }
        }
        // Must stay after the branches above: a coupon price overrides whichever button text they
        // chose.
        if (productInfo.getTicketBehindPrice() != 0) {
            actionTv.setText(activity.getString(R.string.ih_hotel_button_lingquanding));
        }
        TextView taxPriceTv = (TextView) holder.c(R.id.tax_price);
        // This overrides the recommend_dayprice text set above. From the list the price is
        // labelled with the night count and tax is included; otherwise it is a daily average and
        // tax is averaged the same way. Example: total tax 300 over 3 nights shows 100.
        if (useProductPrice) {
            int days = DateTimeUtils.getDaysBetween(
                    activity.getRequestParam().CheckInDate,
                    activity.getRequestParam().CheckOutDate);
            if (isFromList) {
                holder.a(R.id.recommend_dayprice, days + "晚");
                holder.b(R.id.recommend_price, true);
                taxPriceTv.setText("含税/费");
            } else {
                holder.a(R.id.recommend_dayprice, "日均");
                holder.b(R.id.recommend_price, true);
                double taxPrice = productInfo.getPrice()
                        .getTotalTaxPriceRmbDouble()
                        * 1.0 / days;
                taxPriceTv.setText("另付税/费¥" + MathUtils.formatPrice(taxPrice));
            }
            taxPriceTv.setVisibility(View.VISIBLE);
        } else {
            taxPriceTv.setVisibility(View.GONE);
        }
    }

    /**
     * 已登录、有源产品且无券后价时返回 true
     */
    public boolean isRpAvailable(HotelProductInfoV6Rp productInfoRp) {
        boolean isRpAvailable = false;
        if (productInfoRp == null) {
            return isRpAvailable;
        }
        if (User.getInstance().isLogin() && productInfoRp.getSrcRp() != null &&
                productInfoRp.getTicketBehindPrice() == 0) {
            isRpAvailable = true;
        }
        return isRpAvailable;
    }

    private void bindRpBookButton(BaseViewHolder holder, HotelProductInfoV6Rp productInfo) {
        TextView hotelDetailDangbaoTV = holder.c(R.id.hotel_detail_danbao);
        hotelDetailDangbaoTV.setVisibility(View.GONE);
        LinearLayout yudingLL = holder.c(R.id.hotel_detail_yuding);
        TextView actionTv = holder.c(R.id.hotel_detail_yufu_or_danbao);
        // When the room is not available, only hotel_detail_danbao is changed (hidden); the
        // button's text and enabled state are left as they were.
        if (productInfo.isRoomAvailable()) {
            yudingLL.setEnabled(true);
            actionTv.setVisibility(View.VISIBLE);
            if (resources != null) {
                actionTv.setTextColor(resources.getColor(R.color.ih_common_white));
            } else {
                actionTv.setTextColor(Color.parseColor("#ffffff"));
            }
            if (!User.getInstance().isLogin() && isPriceVisible) {// 没登录，看到价格
                actionTv.setVisibility(View.VISIBLE);
                actionTv.setText(activity
                        .getString(R.string.ih_hotel_book_bt_login_enjoy_low_price));
                actionTv.setBackgroundResource(R.drawable.ih_bg_ff5555_32px);

                if (!productInfo.isPrepayRoom()) {
                    if (HotelUtilsDetailsTrans.isFlagSet(productInfo.getFlags(),
                            0)) {
                        hotelDetailDangbaoTV.setVisibility(View.VISIBLE);
                        if (resources != null) {
                            hotelDetailDangbaoTV.setTextColor(resources
                                    .getColor(R.color.ih_main_color));
                        }
                    }
                }
            } else {
                if (isFlagG) {
                    if (productInfo.isPrepayRoom()) {
                        actionTv.setText(activity
                                .getString(R.string.ih_hotel_book_bt_pay_online));
                    } else {
                        if (HotelUtilsDetailsTrans.isFlagSet(productInfo
                                .getFlags(), 0)) {
                            hotelDetailDangbaoTV.setVisibility(View.VISIBLE);
                            if (resources != null) {
                                hotelDetailDangbaoTV
                                        .setTextColor(resources
                                                .getColor(R.color.ih_main_color));
                            }
                        } else {
                            hotelDetailDangbaoTV.setVisibility(View.GONE);
                        }

                        actionTv.setText(activity
                                .getString(R.string.ih_hotel_book_bt_pay_arrive));
                    }
                    actionTv.setVisibility(View.VISIBLE);

                    actionTv.setBackgroundResource(R.drawable.ih_bg_ff5555_32px);
                } else {
                    actionTv.setBackgroundResource(R.drawable.ih_bg_ff5555_32px);
                    // 预付
                    if (productInfo.isPrepayRoom()) {
                        actionTv.setText(activity
                                .getString(R.string.ih_hotel_book_bt_pay_online));
                    } else {
                        // 到付
                        if (productInfo
                                .getTheStateFromTheFlags(0)) {
                            actionTv.setText(activity
                                    .getString(R.string.ih_hotel_book_bt_pay_arrive));
                            hotelDetailDangbaoTV.setVisibility(View.VISIBLE);
                            if (resources != null) {
                                hotelDetailDangbaoTV
                                        .setTextColor(resources
                                                .getColor(R.color.ih_main_color));
                            }
                        } else {
                            actionTv.setText(activity
                                    .getString(R.string.ih_hotel_book_bt_pay_arrive));
                        }
                    }
                }
            }
            // Must stay last in this branch: a coupon price overrides the button text chosen
            // above.
            if (productInfo.getTicketBehindPrice() != 0 && actionTv != null) {
                actionTv.setText(activity.getString(R.string.ih_hotel_button_lingquanding));
            }
        }

    }


    /**
     * 将产品条目置灰并显示为已售完
     */
    private void resetRpItemViews(BaseViewHolder holder, HotelProductInfoV6Rp productInfoRp) {
        holder.d(R.id.hotel_detail_supplyname, colorGray);
        holder.d(R.id.hotel_detail_room_number_content, colorGray);
        holder.d(R.id.hotel_detail_cancel_rule_text, colorGray);
        holder.d(R.id.hotel_detail_cancel_rule, colorGray);
        holder.d(R.id.hotel_detail_room_price_currency, colorGray);
        holder.d(R.id.hotel_detail_room_price, colorGray);

        // Flag bit 0 keeps hotel_detail_danbao visible but greyed; without it the label is hidden.
        if (productInfoRp.getTheStateFromTheFlags(0)) {
            holder.b(R.id.hotel_detail_danbao, true);
            holder.d(R.id.hotel_detail_danbao, colorGray);
        }else{
            holder.a(R.id.hotel_detail_danbao, false);
        }
        holder.b(R.id.hotel_room_lowest_label, colorGray);
        holder.d(R.id.hotel_book_breakFast_text, colorGray);
        holder.d(R.id.hotel_room_breakfast, colorGray);
        holder.d(R.id.hotel_book_rp_tips, colorGray);
        holder.d(R.id.hotel_detail_room_rijun, colorGray);
        holder.c(R.id.hotel_detail_yufu_or_danbao, R.drawable.ih_bg_eaeaea_32px);
        holder.d(R.id.hotel_detail_yufu_or_danbao, colorGray);
        // The button shows "已售完" on the grey background whatever the payment type.
        holder.a(R.id.hotel_detail_yufu_or_danbao, "已售完");
        if (isFlagG){
            holder.a(R.id.hotel_book_rp_tips, false);
        }
    }

    /**
     * Builds the "area bedType window" description. With recommendEnabled, the rate plan's bed
     * type is used whenever it is non-empty.
     */
    private void bindRecommendInfo(BaseViewHolder holder,
                                   final HotelProductInfoV6 productInfo) {

        // 面积、床型、窗型
        String decription;

        String roomArea = productInfo.getRoomArea();

        String bedType;

        String roomBedType = productInfo.getRoomBedType();
        String windows = productInfo.getWindow();

        // getWindow() must not return null here. Trimming lets the "有窗" comparison match values
        // padded with whitespace.
        windows = windows.trim();


        if (recommendEnabled) {
            if (productInfo.getRpInfo() != null
                    && !HotelUtils.isEmpty((Object) productInfo.getRpInfo().getBedType())) {
                bedType = productInfo.getRpInfo().getBedType();
            } else {
                bedType = roomBedType;
            }
        } else {
            bedType = roomBedType;
        }

        // hasPendingRecommend is written only in bindRoomName, and only when a rate-plan subtitle
        // is shown, so bindRoomName must run first for the same item; otherwise the value left by
        // an earlier bind is used. The window type is dropped when it is "有窗" or when the subtitle
        // already says "无窗".
        if (windows.equals("有窗") || hasPendingRecommend) {
            decription = roomArea + " " + bedType + " ";
        } else {
            decription = roomArea + " " + bedType + " " + windows;
        }
        // Trimming drops the trailing spaces left when the window part is empty or left out. If
        // nothing remains, recommend_info keeps whatever text it had.
        decription = decription.trim();
        if (!HotelUtils.isEmpty((Object) decription)) {
            holder.a(R.id.recommend_info, decription);
        }
    }


    private void adjustBreakfastLayoutWidth(BaseViewHolder holder){
        // 早餐区域内容超出可用宽度时，将其宽度限定为可用宽度
        int left = 0;
        // Available width is the screen width minus a fixed 56dp, the booking area, and the
        // lowest-price label plus 10dp. Example at 3x density: 1080 - 168 - 300 - (30 + 100) = 482
        // px.
        int shuzhenWidth = HotelUtils.getScreenWidth() - HotelUtils.dpToPxWithContext(activity, 56.0F);
        View yudingLayout = holder.c(R.id.hotel_detail_yuding);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the view's natural
        // width, not limited by its parent.
        yudingLayout.measure(0,0);
        shuzhenWidth -= yudingLayout.getMeasuredWidth();
        TextView tv;
        tv = holder.c(R.id.hotel_book_breakFast_text);
        if(tv.getVisibility() == View.VISIBLE){
            tv.measure(0,0);
            left += tv.getMeasuredWidth();
        }
        tv = holder.c(R.id.hotel_room_breakfast);
        if(tv.getVisibility() == View.VISIBLE){
            tv.measure(0,0);
            left += (tv.getMeasuredWidth() + HotelUtils.dpToPxWithContext(activity, 6.0F));
        }
        tv = holder.c(R.id.ih_hotel_room_rp_item_bedtype);
        if (tv.getVisibility() == View.VISIBLE) {
            tv.measure(0, 0);
            left += (tv.getMeasuredWidth() + HotelUtils.dpToPxWithContext(activity, 6.0F));
        }
        int temp = HotelUtils.dpToPxWithContext(activity, 10.0F);
        tv = holder.c(R.id.hotel_room_lowest_label);
        if (tv.getVisibility() == View.VISIBLE) {
            tv.measure(0, 0);
            temp += tv.getMeasuredWidth();
        }
        shuzhenWidth -= temp;
        // When the breakfast row fits, the width goes back to WRAP_CONTENT; only a row that
        // overflows is capped at the available width. A non-positive available width also falls
        // back to WRAP_CONTENT.
        if (left < shuzhenWidth) {
            shuzhenWidth = 0;
        }
        LinearLayout xxx = (LinearLayout) holder.c(R.id.hotel_book_break_parent);
        LinearLayout.LayoutParams RLP2 = (LinearLayout.LayoutParams) xxx.getLayoutParams();
        RLP2.width = shuzhenWidth > 0 ? shuzhenWidth : LinearLayout.LayoutParams.WRAP_CONTENT;
        xxx.setLayoutParams(RLP2);
    }

    /**
     * Sets recommend_name to the room name, joined with the breakfast as "name-breakfast" when
     * there is one, followed by an arrow. Also updates hasPendingRecommend, which
     * bindRecommendInfo reads.
     */
    private void bindRoomName(BaseViewHolder holder, final HotelProductInfoV6 productInfo) {
        RoomGroupInfo roomGroupInfo = productInfo.getRoomGroupInfo();
        String roomName;
        int greenLength = 0;
        if (roomGroupInfo != null) {
            if (recommendEnabled && productInfo.getRpInfo() != null) {
                roomName = getRpRoomName(productInfo, roomGroupInfo);
                String bre = productInfo.getRpInfo().getBreName();
                // 带早
                if (!HotelUtils.isEmpty((Object) bre)) {
                    // 绿色部分长度
                    if (!(bre.contains("不含") || bre.contains("无餐食"))) {
                        // Breakfast text containing "不含" or "无餐食" stays uncoloured; any other
                        // breakfast name is coloured over its full length.
                        greenLength = bre.length();
                    }
                    roomName += "-" + bre;
                }
                if (productInfo.getRpInfo().getSubTitle() != null && !HotelUtils.isEmpty((Object) HotelUtils.getSubTitleText(productInfo.getRpInfo().getSubTitle()))) {
                    holder.b(R.id.hotel_details_rp_subtitle, true);
                    String subTitle = HotelUtils.getSubTitleText(productInfo.getRpInfo().getSubTitle());
                    holder.a(R.id.hotel_details_rp_subtitle, subTitle);
                    // 副标题含无窗时，描述中不再显示窗型
                    if (subTitle.contains("无窗")) {
                        hasPendingRecommend = true;
                    } else {
                        hasPendingRecommend = false;
                    }
                } else if (productInfo.getSubtitle()!= null && !HotelUtils.isEmpty((Object) productInfo.getSubtitle().getName())) {
                    holder.b(R.id.hotel_details_rp_subtitle, true);
                    holder.a(R.id.hotel_details_rp_subtitle, productInfo.getSubtitle().getName());
                } else {
                    holder.a(R.id.hotel_details_rp_subtitle, false);
                }
            } else {
                roomName = getRoomGroupName(productInfo, roomGroupInfo);
            }
            // The stored name includes the breakfast suffix but not the arrow.
            productInfo.setTempRoomName(roomName);
        } else {
            // Without a room group a dashed placeholder is shown and setTempRoomName is not
            // called.
            roomName = "---------";
            holder.a(R.id.recommend_name, roomName);
            holder.b(R.id.recommend_name, true);
            return;
        }

        final String plainName = roomName;
        // Three spaces are appended and only the last one is replaced by the arrow image, so two
        // spaces stay between the name and the arrow.
        SpannableString beiju = new SpannableString(roomName + "   ");
        int tempLen = beiju.length();
        Drawable d = ContextCompat.getDrawable(activity,
                R.drawable.ih_arrow_right_grey_a0a2aa);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        beiju.setSpan(new CenterAlignImageSpan(d), tempLen - 1, tempLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (greenLength > 0) {
            // 带早部分绿色显示
            int temp1 = roomName.indexOf("-") + 1;
            ForegroundColorSpan fcs = new ForegroundColorSpan(
                    Color.parseColor("#43c19e"));
            // Checking against the padded text's length keeps setSpan from getting a range past
            // the end.
            if (temp1 >= 0 && (temp1 + greenLength <= beiju.length())) {
                beiju.setSpan(fcs, temp1, temp1 + greenLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        final TextView recommendView = holder.c(R.id.recommend_name);
        holder.a(R.id.recommend_name, beiju);
        ViewTreeObserver vto = recommendView.getViewTreeObserver();
        if (vto != null) {
            final SpannableString finalBeiju = beiju;
            // If the name with the arrow wraps past two lines, the plain name without the arrow or
            // green span is shown instead. The listener is never removed, so it reruns before
            // every draw of this view; returning true lets each draw go ahead.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (recommendView.getLineCount() > 2) {
                        recommendView.setText(plainName);
                    } else {
                        recommendView.setText(finalBeiju);
                    }
                    return true;
                }
            });
        }
        holder.b(R.id.recommend_name, true);
    }

    /**
     * Returns null for -1, for a position outside c(), or when the entry there is not a
     * RoomTypeInfoV6.
     */
    public RoomTypeInfoV6 getRoomTypeItem(int position) {
        if (position != -1 && c() != null && c().size() > 0 && position < c().size() &&
                c().get(position) != null && c().get(position) instanceof RoomTypeInfoV6) {
            return (RoomTypeInfoV6) c().get(position);
        }
        return null;
    }

    private void bindRoomTags(BaseViewHolder holder, RoomTypeInfoV6 roomInfo,
                              boolean isEnable) {
        LinearLayout yudingLayout =  holder
                .c(R.id.hotel_details_group_price_layout);
        LinearLayout mtag_ll = holder
                .c(R.id.hotel_detail_tag_layout);
        if (mtag_ll == null) {
            return;
        }
        if (roomInfo.getTags() != null && roomInfo.getTags().size() > 0) {
            mtag_ll.setVisibility(View.VISIBLE);
            HotelTagUtils tagUtils = new HotelTagUtils(activity);
            tagUtils.isRoomTypeTag = true;
            float maxLength;
            if (yudingLayout != null) {
                int itme_spec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                yudingLayout.measure(itme_spec, itme_spec);
                int itemWidth = yudingLayout.getMeasuredWidth();
                maxLength = itemWidth + activity.getResources().getDimension(R.dimen.ih_dimens_9_dp)
                        + activity.getResources().getDimension(R.dimen.ih_dimens_8_dp);
            } else {
                maxLength = activity.getResources().getDimension(R.dimen.ih_dimens_76_dp);
            }
            int tempMaxWidth = (int) maxLength;
            // contentMaxWidth is 12dp + 75dp + 16dp = 103dp. tempMaxWidth is the price layout's
            // natural width plus 17dp, or 76dp when that layout is absent.
            float padding = activity.getResources().getDimension(R.dimen.ih_dimens_12_dp)
                    + activity.getResources().getDimension(R.dimen.ih_dimens_75_dp)
                    + activity.getResources().getDimension(R.dimen.ih_dimens_16_dp);
            int contentMaxWidth = (int) (padding);
            tagUtils.showTags(mtag_ll, roomInfo.getTags(),
                    contentMaxWidth, tempMaxWidth, isEnable);
        } else {
            mtag_ll.setVisibility(View.GONE);
        }
    }

    private void bindRpTags(BaseViewHolder holder, HotelProductInfoV6Rp productInfo) {
        LinearLayout yudingLayout = holder
                .c(R.id.hotel_detail_yuding);
        float maxLength;
        int tempMaxWidth;
        int contentMaxWidth;
        // tempMaxWidth is the booking area's natural width plus 24dp, or 115dp without it;
        // contentMaxWidth is 24dp in both cases.
        if (yudingLayout != null) {
            int itme_spec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            yudingLayout.measure(itme_spec, itme_spec);
            int itemWidth = yudingLayout.getMeasuredWidth();
            maxLength = itemWidth + activity.getResources().getDimension(R.dimen.ih_dimens_24_dp);
            tempMaxWidth = (int) (maxLength);
            float temp = activity.getResources().getDimension(R.dimen.ih_dimens_24_dp);
            contentMaxWidth = (int) (temp);
        } else {
            maxLength = activity.getResources().getDimension(R.dimen.ih_dimens_115_dp);
            tempMaxWidth = (int) (maxLength);
            float temp = activity.getResources().getDimension(R.dimen.ih_dimens_24_dp);
            contentMaxWidth = (int) (temp);
        }

        LinearLayout mTagLayout = holder
                .c(R.id.hotel_detail_room_tag_layout);
        HotelTagUtils tagUtils = new HotelTagUtils(activity);
        if (productInfo.getRpInfo() != null
                && productInfo.getRpInfo().getTags() != null
                && productInfo.getRpInfo().getTags().size() > 0) {
            tagUtils.showTags(mTagLayout, productInfo.getRpInfo().getTags(), contentMaxWidth, tempMaxWidth, !productInfo.isRoomAvailable());
        } else {
            if (mTagLayout != null) {
                mTagLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setShareInfo(HotelResponseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    private HotelResponseShareInfo shareInfo;


}
