package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.activity.HotelBookActivity;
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
import com.velralio.hotel.ui.label.HotelLabelView;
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
 * Rate plans of one room type on the booking page (HotelBookActivity): a row per product with its
 * tags, offers, price and book button.
 */
public class HotelBookAdapter extends BaseAdapter {

    /** Asks the page for the non-member tip that the login gate shows. */
    public interface HotelCallerListener {
        void onRequestNonmemberContent();
    }

    final HotelBookActivity activity;
    final HotelOrderSubmitParam orderParam;
    final RoomGroupInfo roomGroupInfo;
    private HotelDetailsResponse hotelDetails;
    private GetHotelProductsByRoomTypeResp productsResp;
    private final boolean bookAdapterFlag;
    private final boolean isGlobal;
    private int headerType;
    private List<RoomGroupInfo> roomGroupInfos;
    List<Room> roomList = new ArrayList<Room>();
    HotelYouHuiWindowNew youHuiWindow;
    boolean promotionShareEnabled = true;
    CallPromotionShareListener promotionShareListener;
    /** Non-empty when the products carry a login-only discount: offers then ask a logged-out user to log in. */
    String loginLimitTag;
    /** The non-member tip shown to a logged-out user; requested through loginListener while empty. */
    String loginLimitTip;
    HotelCallerListener loginListener;
    private String shareContent;

    public HotelBookAdapter(HotelBookActivity activity, HotelOrderSubmitParam orderParam, RoomGroupInfo roomGroupInfo,
            HotelDetailsResponse hotelDetails, GetHotelProductsByRoomTypeResp productsResp, boolean bookAdapterFlag, boolean isGlobal) {
        this.activity = activity;
        this.orderParam = orderParam;
        this.roomGroupInfo = roomGroupInfo;
        this.hotelDetails = hotelDetails;
        this.productsResp = productsResp;
        this.bookAdapterFlag = bookAdapterFlag;
        this.isGlobal = isGlobal;
    }

    public void setCallerListener(HotelCallerListener listener) {
        this.loginListener = listener;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setRoomGroupInfos(List<RoomGroupInfo> roomGroupInfos) {
        this.roomGroupInfos = roomGroupInfos;
    }

    public void setLoginDiscountDes(Object loginDiscountDes) {
        this.loginLimitTag = loginDiscountDes == null ? null : loginDiscountDes.toString();
    }

    public void setProducts(List<Room> products) {
        this.roomList = products;
    }

    public void setData(HotelDetailsResponse hotelDetails, GetHotelProductsByRoomTypeResp productsResp) {
        this.hotelDetails = hotelDetails;
        this.productsResp = productsResp;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.promotionShareEnabled = shareEnabled;
    }

    public void setPromotionShareListener(CallPromotionShareListener listener) {
        this.promotionShareListener = listener;
    }

    public void setNonmemberContent(String nonmemberContent) {
        this.loginLimitTip = nonmemberContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
        notifyDataSetChanged();
    }

    /** Whether a product of the list comes with a gift package. */
    public boolean hasPackageProduct() {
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

    /** The price in RMB with coupons and tax, as the offer window shows it. */
    double getTaxRmb(Room room) {
        return HotelProductHelper.getRoomPriceWithCoupon(room, true);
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
        holder.nameText.setText(StringUtils.isNotEmpty(room.getTempRoomName()) ? room.getTempRoomName() : room.getProductName());
        holder.priceText.setText("¥" + MathUtils.formatPrice(getRoomPrice(room)));
        bindPromotion(holder, room, position);
        bindTags(holder, room);
        holder.bookButton.setEnabled(room.isRoomAvailable());
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (canSharePromotion(room) && promotionShareEnabled) {
                    showShareWindow(room, position);
                } else {
                    bookDirect(room, position);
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
        holder.promotionText.setText(canSharePromotion(room) && promotionShareEnabled && StringUtils.isNotEmpty(shareContent)
                ? shareContent : first.getRebateName() + " " + first.getRebateAmountDesc());
        if (canSharePromotion(room) && promotionShareEnabled && StringUtils.isEmpty(shareContent) && promotionShareListener != null) {
            promotionShareListener.onRequestShareContent();
        }
        // Opens the offer window for one room. Every return path calls onClickEventExit to pair
        // the onClickEventEnter above.
        holder.promotionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clicks are ignored while the window is locked.
                if (activity.isWindowLocked()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The login gate applies only when loginLimitTag is non-empty. A logged-in user
                // always passes.
                if (!StringUtils.isNotEmpty(loginLimitTag) || activity == null || User.getInstance().isLogin()) {
                    // Nothing to show without promotion summaries. A null room or an empty list
                    // ends the click here.
                    if (room == null || room.getPromotionSummaryShow() == null || room.getPromotionSummaryShow().size() <= 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "offerdetails");
                    // Each click builds a new window. The earlier reference is dropped, not reused.
                    if (youHuiWindow != null) {
                        youHuiWindow = null;
                    }
                    youHuiWindow = new HotelYouHuiWindowNew(activity, false, false);
                    youHuiWindow.setSource(2);
                    youHuiWindow.setCallBack(new HotelYouHuiWindowNew.CallBack() {
                        // Action callback of the offer window. It does nothing when the room
                        // captured by the click is null.
                        @Override
                        public void call() {
                            if (room != null) {
                                HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "offerdetails_button");
                                // A banned room only gets a tip, and the window stays open.
                                if (room.isOrderBanned()) {
                                    DialogUtils.showInfoMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
                                } else if (!canSharePromotion(room) || !promotionShareEnabled) {
                                    // The room is read again from roomList by position, and that
                                    // copy is the one changed and booked.
                                    Room listRoom = roomList.get(position);
                                    orderParam.IsPrimeRoom = position == 0;
                                    listRoom.setHourRoom(false);
                                    // Without roomGroupInfo nothing is booked and the window stays open.
                                    if (roomGroupInfo != null) {
                                        listRoom.setRoomGroupInfo(roomGroupInfo);
                                        bookRoom(listRoom, position);
                                        youHuiWindow.dismiss();
                                    }
                                } else {
                                    if (promotionShareListener != null) {
                                        promotionShareListener.onShare(room);
                                    }
                                    // The window closes even when no share listener is set.
                                    youHuiWindow.dismiss();
                                }
                            }
                        }
                    });
                    youHuiWindow.setBookable(room.isRoomAvailable());
                    String averaPiececeRmbStr = MathUtils.formatPrice(HotelProductHelper.getRoomAveragePriceRmb(room));
                    String taxRmbStr = MathUtils.formatPrice(getTaxRmb(room));
                    HotelInfoRequestParam param = new HotelInfoRequestParam();
                    // Without orderParam, the request param keeps no check-in or check-out dates.
                    if (orderParam != null) {
                        param.CheckInDate = orderParam.ArriveDate;
                        param.CheckOutDate = orderParam.LeaveDate;
                    }
                    // A room without price info passes an empty cut-down text.
                    youHuiWindow.bindData(room.getPromotionSummaryShow(), param, room.getTempRoomName(), averaPiececeRmbStr, taxRmbStr,
                            room.getPriceInfo() != null ? room.getPriceInfo().getPriceCutdownText() : "");
                    View rootView = activity.getWindow().getDecorView();
                    if (rootView != null) {
                        youHuiWindow.showAtLocation2(rootView, 80, 0, 0);
                    }
                } else if (com.velralio.utils.StringUtils.isNotEmpty(loginLimitTip)) {
                    DialogUtils.showMessage(activity, null, loginLimitTip);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (loginListener != null) {
                    loginListener.onRequestNonmemberContent();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Keeps everything the tag row needs, so the row can be built once the label view reports
     * back: on success the label image is loaded first, otherwise the row is built at once with no
     * label image.
     */
    private void bindTags(final ViewHolder holder, final Room room) {
        final HotelTagUtils tagUtils = new HotelTagUtils(activity);
        final int first = HotelUtils.dip2px(activity, 15);
        final int second = HotelUtils.dip2px(activity, 15);
        final HotelLabelView labelView = holder.labelView;
        holder.boundRoom = room;
        if (room.getoListImagePositionFrame() == null) {
            labelView.setVisibility(View.GONE);
            tagUtils.setLabelImage(null);
            showTags(room, holder, tagUtils, first, second);
            return;
        }
        labelView.setLabelListener(new HotelLabelView.LabelListener() {
            @Override
            public void onLabelReady(boolean isSuccess) {
                if (isSuccess) {
                    // Both outcomes rebuild the tag row, whether or not the image arrives.
                    labelView.setImageLoadingListener(new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri) {
                            // Clear the label image first, so the row sees no image rather than
                            // one left from an earlier bind.
                            tagUtils.setLabelImage(null);
                            showTags(room, holder, tagUtils, first, second);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri) {
                            tagUtils.setLabelImage(labelView.getRoundedImageView());
                            showTags(room, holder, tagUtils, first, second);
                        }
                    });
                    return;
                }
                tagUtils.setLabelImage(null);
                showTags(room, holder, tagUtils, first, second);
            }
        });
        labelView.setVisibility(View.GONE);
        labelView.setComponents(room.getoListImagePositionFrame().getListImagePositionComponents()).setLocation("TOPLEFT").setLabelStyle();
    }

    private void showTags(Room room, ViewHolder holder, HotelTagUtils tagUtils, int leftReserved, int rightReserved) {
        if (activity.isFinishing() || holder.boundRoom != room) {
            return;
        }
        tagUtils.showLeftTags(holder.tagsLayout, room.getPromotionTags(), leftReserved, rightReserved, !room.isRoomAvailable());
    }

    private void showShareWindow(final Room room, final int position) {
        final HotelShareWindowNew shareWindow = new HotelShareWindowNew(activity);
        shareWindow.setOffset(2);
        shareWindow.setClippingEnabled(false);
        shareWindow.setButtonTexts("¥" + MathUtils.formatPrice(getRoomPrice(room)), "¥" + MathUtils.formatPrice(getRoomPrice(room.getSrcRp())));
        // Hands the room to promotionShareListener, and does nothing when no listener is set.
        shareWindow.setShareListener(new HotelShareWindowNew.onShareButtonClick() {
            @Override
            public void onShareClick() {
                if (promotionShareListener != null) {
                    promotionShareListener.onShare(room);
                }
            }
        });
        // The direct button hands room and position to bookDirect unchanged.
        shareWindow.setDirectListener(new HotelShareWindowNew.onDirectButtonClick() {
            @Override
            public void onDirectClick() {
                bookDirect(room, position);
            }
        });
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            shareWindow.showAt(decorView, 80, 0, 0);
        }
    }

    /** Books the row without the share offer: its source rate when it has one, else the row itself. */
    private void bookDirect(Room room, int position) {
        if (activity.isWindowLocked()) {
            return;
        }
        HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "bookhotel");
        if (room.isOrderBanned()) {
            DialogUtils.showInfoMessage(activity, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
            return;
        }
        Room bookRoom = room.getSrcRp() != null ? room.getSrcRp() : room;
        orderParam.IsPrimeRoom = position == 0;
        bookRoom.setHourRoom(false);
        if (roomGroupInfo == null) {
            return;
        }
        bookRoom.setRoomGroupInfo(roomGroupInfo);
        bookRoom(bookRoom, position);
    }

    /** Opens order fill-in for the room; the first row is the prime room. */
    private void bookRoom(Room room, int position) {
        HotelProductHelper.openOrderPage(activity, room, orderParam, position == 0 ? 0 : 1, 0, false,
                hotelDetails != null ? hotelDetails.getHotelDetailCommentInfo() : null);
    }

    static class ViewHolder {
        final TextView nameText;
        final LinearLayout tagsLayout;
        final HotelLabelView labelView;
        final TextView promotionText;
        final TextView priceText;
        final TextView bookButton;
        Room boundRoom;

        ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.hotel_book_item_name);
            tagsLayout = (LinearLayout) view.findViewById(R.id.hotel_book_item_tags);
            labelView = (HotelLabelView) view.findViewById(R.id.hotel_book_item_label);
            promotionText = (TextView) view.findViewById(R.id.hotel_book_item_promotion);
            priceText = (TextView) view.findViewById(R.id.hotel_book_item_price);
            bookButton = (TextView) view.findViewById(R.id.hotel_book_item_book);
        }
    }
}
