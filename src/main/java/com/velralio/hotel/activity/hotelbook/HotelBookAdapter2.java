package com.velralio.hotel.activity.hotelbook;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Rate plans of one room type on the booking page (HotelBookActivity2): a row per product with its
 * tags, discount label, offers, price and book button.
 */
public class HotelBookAdapter2 extends BaseAdapter {

    /** Asks the page for the non-member tip that the login gate shows. */
    public interface HotelCallerListener {
        void onCall();
    }

    final HotelBookActivity2 activity;
    final HotelOrderSubmitParam hotelOrderParam;
    final RoomGroupInfo roomGroupInfo;
    private HotelDetailsResponse hotelDetails;
    private GetHotelProductsByRoomTypeResp productsResp;
    private int headerType;
    private List<RoomGroupInfo> roomGroupInfos;
    private HotelResponseShareInfo shareInfo;
    private boolean hasRoomGroups;
    List<Room> roomList = new ArrayList<Room>();
    HotelYouHuiWindowNew youHuiWindow;
    /** Sharing the promotion (to book at the coupon price) is offered until a share is done. */
    boolean shareEnabled = true;
    CallPromotionShareListener promotionShareListener;
    /** Non-empty when the products carry a login-only discount: offers then ask a logged-out user to log in. */
    String loginRequiredFlag;
    /** The non-member tip shown to a logged-out user; requested through loginCallback while empty. */
    String loginTipMessage;
    HotelCallerListener loginCallback;
    private String shareContentText;
    int labelTextColor = Color.WHITE;
    int promotionEllipsisCount;

    public HotelBookAdapter2(HotelBookActivity2 activity, HotelOrderSubmitParam hotelOrderParam, RoomGroupInfo roomGroupInfo,
            HotelDetailsResponse hotelDetails, GetHotelProductsByRoomTypeResp productsResp) {
        this.activity = activity;
        this.hotelOrderParam = hotelOrderParam;
        this.roomGroupInfo = roomGroupInfo;
        this.hotelDetails = hotelDetails;
        this.productsResp = productsResp;
    }

    public void setCallerListener(HotelCallerListener listener) {
        this.loginCallback = listener;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setRoomGroupInfos(List<RoomGroupInfo> roomGroupInfos) {
        this.roomGroupInfos = roomGroupInfos;
    }

    public void setShareInfo(HotelResponseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setHasRoomGroups(boolean hasRoomGroups) {
        this.hasRoomGroups = hasRoomGroups;
    }

    public void setLoginDiscountDes(Object loginDiscountDes) {
        this.loginRequiredFlag = loginDiscountDes == null ? null : loginDiscountDes.toString();
    }

    public void setRooms(List<Room> rooms) {
        this.roomList = rooms;
    }

    public void setData(HotelDetailsResponse hotelDetails, GetHotelProductsByRoomTypeResp productsResp) {
        this.hotelDetails = hotelDetails;
        this.productsResp = productsResp;
    }

    public void setShowSubCoupon(boolean showSubCoupon) {
        this.shareEnabled = showSubCoupon;
    }

    public void setPromotionShareListener(CallPromotionShareListener listener) {
        this.promotionShareListener = listener;
    }

    public void setNonmemberText(String nonmemberText) {
        this.loginTipMessage = nonmemberText;
    }

    public void setShareContentText(String shareContentText) {
        this.shareContentText = shareContentText;
        notifyDataSetChanged();
    }

    /** Whether a product of the list comes with a gift package. */
    public boolean isPackShown() {
        for (Room room : roomList) {
            if (room != null && room.getGiftPackageInfo() != null) {
                return true;
            }
        }
        return false;
    }

    /** A promotion can be shared for the source rate when the room has one and no ticket-behind price. */
    boolean canSharePromotion(Room room) {
        return room != null && room.getSrcRp() != null && room.getTicketBehindPrice() == 0;
    }

    /** The row's price: after coupons when the details say so. */
    double getRoomPrice(Room room) {
        return HotelProductHelper.getRoomPriceForDisplay(room, hotelDetails != null && hotelDetails.isShowSubCouponPrice());
    }

    @Override
    public int getCount() {
        return roomList == null ? 0 : roomList.size();
    }

    @Override
    public Object getItem(int position) {
        return roomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ih_hotel_book_room_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Room room = roomList.get(position);
        holder.boundRoom = room;
        holder.nameText.setText(StringUtils.isNotEmpty(room.getTempRoomName()) ? room.getTempRoomName() : room.getProductName());
        holder.priceText.setText("¥" + MathUtils.formatPrice(getRoomPrice(room)));
        bindPromotion(holder, room, position);
        bindTags(holder, room);
        bindDiscount(holder, room, position);
        holder.bookButton.setEnabled(room.isRoomAvailable());
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (canSharePromotion(room) && shareEnabled) {
                    showShareWindow(room, position);
                } else if (!activity.isWindowLocked()) {
                    if (room.isOrderBanned()) {
                        DialogUtils.showInfoMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
                    } else if (roomGroupInfo != null) {
                        hotelOrderParam.IsPrimeRoom = position == 0;
                        room.setHourRoom(false);
                        room.setRoomGroupInfo(roomGroupInfo);
                        trackBook(position, room);
                        bookRoom(room, position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    private void bindPromotion(ViewHolder holder, final Room room, final int position) {
        if (room.getPromotionSummaryShow() == null || room.getPromotionSummaryShow().isEmpty()) {
            holder.promotionText.setVisibility(View.GONE);
            holder.promotionText.setOnClickListener(null);
            return;
        }
        holder.promotionText.setVisibility(View.VISIBLE);
        PromotionSummaryShow first = room.getPromotionSummaryShow().get(0);
        holder.promotionText.setText(canSharePromotion(room) && shareEnabled && StringUtils.isNotEmpty(shareContentText)
                ? shareContentText : first.getRebateName() + " " + first.getRebateAmountDesc());
        if (canSharePromotion(room) && shareEnabled && StringUtils.isEmpty(shareContentText) && promotionShareListener != null) {
            promotionShareListener.onRequestShareContent();
        }
        final TextView textView = holder.promotionText;
        // One-shot layout listener that adds a right arrow to the promotion text when its last
        // line is cut off.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed first so it runs only once, since changing the compound drawables causes
                // another layout pass.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The layout can still be null here; the drawables then stay as they are.
                if (textView.getLayout() != null) {
                    // Show an arrow when the last line is ellipsized
                    promotionEllipsisCount = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);
                    if (promotionEllipsisCount > 0) {
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.ih_promotiondes_arrow_right);
                        // setCompoundDrawables does not measure the drawable itself, so bounds
                        // must be set before the call.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                    } else {
                        textView.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    }
                }
            }
        });
        // Opens the offer-details window for a row, or routes a logged-out user to login first
        // when loginRequiredFlag is set.
        holder.promotionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // onClickEventExit is called before each early return so that every enter call is
                // matched.
                if (activity.isWindowLocked()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Users who are not logged in get a tip or the login flow instead of the offer details
                if (StringUtils.isNotEmpty(loginRequiredFlag) && activity != null && !User.getInstance().isLogin()) {
                    // A valid tip message takes precedence over the login callback. When neither
                    // is set, the click does nothing for a logged-out user.
                    if (com.velralio.utils.StringUtils.isValidString(loginTipMessage)) {
                        DialogUtils.showMessage(activity, null, loginTipMessage);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (loginCallback != null) {
                        loginCallback.onCall();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                } else {
                    // Rooms without promotion summaries have nothing to show, so no window opens.
                    if (room == null || room.getPromotionSummaryShow() == null || room.getPromotionSummaryShow().size() <= 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "offerdetails");
                    if (youHuiWindow != null) {
                        youHuiWindow = null;
                    }
                    // A new window is built on every click, so its callback holds this row's room
                    // and position.
                    youHuiWindow = new HotelYouHuiWindowNew(activity, false, false);
                    youHuiWindow.setSource(2);
                    youHuiWindow.setCallBack(new HotelYouHuiWindowNew.CallBack() {
                        // Callback of the offer-details window: it either shares the promotion or
                        // books the row's room, then dismisses the window.
                        @Override
                        public void call() {
                            // A null or banned room leaves the window open.
                            if (room == null) {
                                return;
                            }
                            HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "offerdetails_button");
                            if (room.isOrderBanned()) {
                                DialogUtils.showInfoMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
                                return;
                            }
                            // A shareable promotion goes to the share listener instead of booking,
                            // and the window closes even when no listener is set.
                            if (canSharePromotion(room) && shareEnabled) {
                                if (promotionShareListener != null) {
                                    promotionShareListener.onShare(room);
                                }
                                youHuiWindow.dismiss();
                                return;
                            }
                            // This books the room in roomList itself, not its source rate. The
                            // window stays open when roomGroupInfo is null.
                            Room listRoom = roomList.get(position);
                            hotelOrderParam.IsPrimeRoom = (position == 0);
                            listRoom.setHourRoom(false);
                            if (roomGroupInfo == null) {
                                return;
                            }
                            listRoom.setRoomGroupInfo(roomGroupInfo);
                            bookRoom(listRoom, position);
                            youHuiWindow.dismiss();
                        }
                    });
                    // The window is bookable only when the room is available.
                    youHuiWindow.setBookable(room.isRoomAvailable());
                    String averagePrice = MathUtils.formatPrice(HotelProductHelper.getRoomAveragePriceRmb(room));
                    String roomPrice = MathUtils.formatPrice(getRoomPrice(room));
                    HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();
                    // Without hotelOrderParam, the check-in and check-out dates stay unset.
                    if (hotelOrderParam != null) {
                        hotelInfoRequestParam.CheckInDate = hotelOrderParam.ArriveDate;
                        hotelInfoRequestParam.CheckOutDate = hotelOrderParam.LeaveDate;
                    }
                    // The price cut-down text falls back to an empty string when the room has no
                    // price info.
                    youHuiWindow.bindData(room.getPromotionSummaryShow(), hotelInfoRequestParam, room.getTempRoomName(), averagePrice, roomPrice,
                            room.getPriceInfo() != null ? room.getPriceInfo().getPriceCutdownText() : "");
                    View decorView = activity.getWindow().getDecorView();
                    // 80 is the value of Gravity.BOTTOM. Without a decor view the window is not shown.
                    if (decorView != null) {
                        youHuiWindow.showAtLocation2(decorView, 80, 0, 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Tag label callback for a room row. Both branches redraw the tags, with or without an image.
     */
    private void bindTags(final ViewHolder holder, final Room room) {
        final HotelTagUtils tagUtils = new HotelTagUtils(activity);
        final HotelLabelView label = holder.labelView;
        if (room.getoListImagePositionFrame() == null) {
            label.setVisibility(View.GONE);
            tagUtils.setLabelImage(null);
            showTags(room, holder, tagUtils);
            return;
        }
        label.setLabelListener(new HotelLabelView.LabelListener() {
            @Override
            public void onLabelReady(boolean hasImage) {
                if (hasImage) {
                    // Either outcome redraws the tags: after a failure with no label image, after
                    // success with the label's rounded image view.
                    label.setImageLoadingListener(new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String s) {
                            tagUtils.setLabelImage(null);
                            showTags(room, holder, tagUtils);
                        }

                        @Override
                        public void onLoadingComplete(String s) {
                            tagUtils.setLabelImage(label.getRoundedImageView());
                            showTags(room, holder, tagUtils);
                        }
                    });
                } else {
                    tagUtils.setLabelImage(null);
                    showTags(room, holder, tagUtils);
                }
            }
        });
        label.setVisibility(View.GONE);
        label.setComponents(room.getoListImagePositionFrame().getListImagePositionComponents()).setLocation("TOPLEFT").setLabelStyle();
    }

    private void showTags(Room room, ViewHolder holder, HotelTagUtils tagUtils) {
        if (activity.isFinishing() || holder.boundRoom != room) {
            return;
        }
        tagUtils.showLeftTags(holder.tagsLayout, room.getPromotionTags(), 0, 0, !room.isRoomAvailable());
    }

    /**
     * The discount row: the price cut-down text and the saving against the average price; a tap
     * offers the share when the promotion can be shared.
     */
    private void bindDiscount(final ViewHolder holder, final Room room, final int position) {
        double saving = HotelProductHelper.getRoomAveragePriceRmb(room) - getRoomPrice(room);
        if (saving <= 0 || room.getPriceInfo() == null) {
            holder.discountLayout.setVisibility(View.GONE);
            return;
        }
        holder.discountLayout.setVisibility(View.VISIBLE);
        holder.discountText.setText(room.getPriceInfo().getPriceCutdownText());
        holder.discountPriceText.setText("¥" + MathUtils.formatPrice(saving));
        // Opens the share window only for a row whose promotion can be shared while sharing is
        // enabled. Otherwise the click only passes through instrumentation.
        holder.discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (canSharePromotion(room) && shareEnabled) {
                    showShareWindow(room, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.discountLabelView.setVisibility(room.getoListImagePositionFrame() == null ? View.GONE : View.VISIBLE);
        holder.discountLayout.setBackgroundDrawable(holder.discountBackground);
        holder.discountText.setTextColor(holder.discountTextColors);
        holder.discountPriceText.setTextColor(holder.discountPriceColors);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.discountArrowView.setImageTintList(holder.discountArrowTint);
        }
        if (room.getoListImagePositionFrame() == null) {
            return;
        }
        final float cornerRadius = HotelUtils.dpToPxWithContext(activity, 2.0f);
        // Label callback for the discount row. The image is loaded, and the row restyled, only
        // when the label reports an image.
        holder.discountLabelView.setLabelListener(new HotelLabelView.LabelListener() {
            @Override
            public void onLabelReady(boolean hasImage) {
                if (hasImage) {
                    holder.discountLabelView.setImageLoadingListener(new ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String s) {
                            // The load can finish after the activity is gone or the row is rebound,
                            // so a finishing or missing activity or another room leaves the views untouched.
                            if (activity != null && !activity.isFinishing() && holder.boundRoom == room) {
                                holder.discountLabelView.setVisibility(View.VISIBLE);
                                int[] colors = holder.discountLabelView.getColors("DISCOUNT_AMOUNT_BACKGROUND", "BACKGROUND_COLOR");
                                // Only the right-hand corners are rounded
                                HotelLabelViewHelper.setGradientBackground(holder.discountLayout, colors,
                                        new float[]{0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f},
                                        HotelUtils.dpToPxWithContext(activity, 1.0f), 0);
                                holder.discountText.setTextColor(labelTextColor);
                                holder.discountPriceText.setTextColor(labelTextColor);
                                // setImageTintList exists only from API 21, so older devices keep
                                // the arrow's own colour.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    holder.discountArrowView.setImageTintList(ColorStateList.valueOf(labelTextColor));
                                }
                            }
                        }

                        /**
                         * A failed load leaves the label as it was.
                         */
                        @Override
                        public void onLoadingFailed(String s) {
                        }
                    });
                }
            }
        });
        holder.discountLabelView.setComponents(room.getoListImagePositionFrame().getListImagePositionComponents())
                .setLocation("LIST_DISCOUNT_AMOUNT_LEFT").setLabelStyle();
    }

    private void showShareWindow(final Room room, final int position) {
        HotelShareWindowNew shareWindow = new HotelShareWindowNew(activity);
        shareWindow.setOffset(2);
        shareWindow.setClippingEnabled(false);
        String srcPrice = MathUtils.formatPrice(getRoomPrice(room.getSrcRp()));
        // The first button shows the price of the row's room and the second the price of its
        // source rate, both with a yuan sign.
        shareWindow.setButtonTexts("¥" + MathUtils.formatPrice(getRoomPrice(room)), "¥" + srcPrice);
        // Share button callback that hands its captured room to promotionShareListener. It is
        // ignored while no listener is set.
        shareWindow.setShareListener(new HotelShareWindowNew.onShareButtonClick() {
            @Override
            public void onShareClick() {
                if (promotionShareListener != null) {
                    promotionShareListener.onShare(room);
                }
            }
        });
        // Direct-booking button of the share window. It books the source rate of the row at the
        // captured position, not the promotion room.
        shareWindow.setDirectListener(new HotelShareWindowNew.onDirectButtonClick() {
            @Override
            public void onDirectClick() {
                // While the activity window is locked, nothing happens, so a repeated tap starts
                // no second booking.
                if (activity.isWindowLocked()) {
                    return;
                }
                HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "bookhotel");
                // A banned room shows the arrival-time tip instead; the click is already recorded.
                if (room.isOrderBanned()) {
                    DialogUtils.showInfoMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
                    return;
                }
                Room srcRoom = roomList.get(position).getSrcRp();
                if (srcRoom != null) {
                    // Only the first row counts as the prime room.
                    hotelOrderParam.IsPrimeRoom = (position == 0);
                    srcRoom.setHourRoom(false);
                    // Without group info the booking stops here, after the prime-room and
                    // hour-room flags are already set.
                    if (roomGroupInfo == null) {
                        return;
                    }
                    srcRoom.setRoomGroupInfo(roomGroupInfo);
                    trackBook(position, srcRoom);
                    bookRoom(srcRoom, position);
                }
            }
        });
        View decorView = activity.getWindow().getDecorView();
        // Without a decor view, the window is built but never shown.
        if (decorView != null) {
            shareWindow.showAt(decorView, 80, 0, 0);
        }
    }

    /** Records the booked row: hotel, row position, product and room type. */
    private void trackBook(int position, Room room) {
        InfoEvent event = new InfoEvent();
        event.put("hid", hotelOrderParam.HotelId);
        event.put("hsn", position);
        event.put("rpid", room.getProductId());
        event.put("rid", room.getMroomId());
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage", "bookroom", event);
    }

    /** Opens order fill-in for the room; the first row is the prime room. */
    private void bookRoom(Room room, int position) {
        HotelProductHelper.openOrderPage(activity, room, hotelOrderParam, position == 0 ? 0 : 1, 0,
                false, hotelDetails != null ? hotelDetails.getHotelDetailCommentInfo() : null);
    }

    static class ViewHolder {
        final TextView nameText;
        final LinearLayout tagsLayout;
        final HotelLabelView labelView;
        final TextView promotionText;
        final TextView priceText;
        final TextView bookButton;
        final View discountLayout;
        final HotelLabelView discountLabelView;
        final TextView discountText;
        final TextView discountPriceText;
        final ImageView discountArrowView;
        final Drawable discountBackground;
        final ColorStateList discountTextColors;
        final ColorStateList discountPriceColors;
        final ColorStateList discountArrowTint;
        Room boundRoom;

        ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.hotel_book_item_name);
            tagsLayout = (LinearLayout) view.findViewById(R.id.hotel_book_item_tags);
            labelView = (HotelLabelView) view.findViewById(R.id.hotel_book_item_label);
            promotionText = (TextView) view.findViewById(R.id.hotel_book_item_promotion);
            priceText = (TextView) view.findViewById(R.id.hotel_book_item_price);
            bookButton = (TextView) view.findViewById(R.id.hotel_book_item_book);
            discountLayout = view.findViewById(R.id.hotel_book_item_discount_layout);
            discountLabelView = (HotelLabelView) view.findViewById(R.id.hotel_book_item_discount_label);
            discountText = (TextView) view.findViewById(R.id.hotel_book_item_discount_text);
            discountPriceText = (TextView) view.findViewById(R.id.hotel_book_item_discount_price);
            discountArrowView = (ImageView) view.findViewById(R.id.hotel_book_item_discount_arrow);
            discountBackground = discountLayout.getBackground();
            discountTextColors = discountText.getTextColors();
            discountPriceColors = discountPriceText.getTextColors();
            discountArrowTint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? discountArrowView.getImageTintList() : null;
        }
    }
}
