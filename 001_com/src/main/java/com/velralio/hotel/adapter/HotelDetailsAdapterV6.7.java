package com.velralio.hotel.adapter;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfoV6;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.interfaces.RecommendRpPresenter;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.vup.VupManager;
import com.velralio.myelong.usermanager.User;
import java.util.List;

/**
 * Adapter for multi-type room items on the hotel details page. It also serves as the
 * recommendation view, reporting which click triggered a recommendation request.
 */
public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements IRecommendRpView {

    /**
     * When false, rate plans show the structure name instead of breakfast and main title.
     */
    private boolean recommendEnabled = false;
    private RecommendRpPresenter recommendPresenter;

    HotelDetailsActivity activity;
    HotelDetailsResponseNew detailsResponse;
    HotelOrderSubmitParam orderParam;
    CallPromotionShareListener promotionShareListener;

    /**
     * 点击房型推荐来源
     **/
    private String clickSource;

    private int roomInfoWidth;
    private String bookTipText;
    private HotelResponseShareInfo shareInfo;
    private HotelProductInfoV6 lastClickedProduct;
    private int currentPosition;
    boolean isFromList;
    /**
     * Controls whether the bed type and credit card tip are shown.
     */
    boolean useProductPrice;

    @Override
    public String getRecommendParam() {
        return clickSource;
    }

    public interface HotelCallerListener {
        void onCall();
    }

    HotelCallerListener callerListener;


    public void setPromotionShareListener(CallPromotionShareListener promotionShareListener) {
        this.promotionShareListener = promotionShareListener;
    }

    public void setCallerListener(HotelCallerListener callerListener) {
        this.callerListener = callerListener;
    }

    public void setDetailsResponse(HotelDetailsResponseNew response) {
        this.detailsResponse = response;
    }

    public void setOrderParam(HotelOrderSubmitParam orderParam) {
        // ecpType is copied only when setDetailsResponse ran first; calling this earlier leaves
        // ecpType unchanged. orderParam must be non-null here whenever detailsResponse is set.
        if (detailsResponse != null) {
            orderParam.ecpType = detailsResponse.ecpType;
        }
        this.orderParam = orderParam;
    }

    private int getRoomImageWidth(BaseViewHolder helper) {
        // Measured once and cached; 0 means not yet measured, so a result of 0 is measured again
        // on the next call. measure(0, 0) passes UNSPECIFIED specs, giving the image's wrapped
        // width. With a 1080 px screen, a 270 px image and 45dp at density 3 (135 px), the width
        // is 1080 - 270 - 135 = 675 px.
        if (roomInfoWidth == 0) {
            ((View) helper.getView(R.id.hotel_detail_room_img)).measure(0, 0);
            int roomImageWidth = ((View) helper.getView(R.id.hotel_detail_room_img)).getMeasuredWidth();
            roomInfoWidth = HotelUtils.getScreenWidth() - roomImageWidth - HotelUtils.dpToPxWithContext(activity, 45.0F);
        }
        return roomInfoWidth;
    }





    private void bindRoomRateItem(BaseViewHolder holder, String roomTypeText, HotelProductInfoV6Rp room) {
        RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
        room.setRoomGroupInfo(roomGroupInfo);
        String breakFastText = "";
        String subtitle = "";
        if (room.getRpInfo() != null && StringUtils.isNotEmpty(room.getRpInfo().getBreName())) {
            breakFastText = room.getRpInfo().getBreName();
        }

        TextView breakFastTag = holder.getView(R.id.hotel_book_breakFast_text);
        if (recommendEnabled && room.getRpInfo() != null) {
            // A missing breakfast view takes this branch even when breakfast text exists, so
            // breakfast is cleared and the main title is used without the "-" prefix.
            if (HotelUtils.isEmptyObject(breakFastText) || breakFastTag == null) {// 无早餐图标隐藏
                if (null != breakFastTag) {
                    breakFastTag.setTextColor(Color.parseColor("#333333"));
                    breakFastTag.setVisibility(View.GONE);
                }
                if (room.getRpInfo() != null) {
                    subtitle = room.getRpInfo().getMainTitle();
                    breakFastText = "";
                }
            } else {
                if (null != breakFastTag) {
                    breakFastTag.setVisibility(View.VISIBLE);
                    breakFastTag.setText(breakFastText);
                    if (breakFastText.contains("不含") || breakFastText.contains("无餐食")) {
                        breakFastTag.setTextColor(Color.parseColor("#333333"));
                    } else {
                        breakFastTag.setTextColor(Color.parseColor("#34ac8a"));
                    }
                }
                if (!HotelUtils.isEmptyObject(room.getRpInfo().getMainTitle())) {
                    // The "-" prefix stays in subtitle, so the highlighted line shows it too.
                    subtitle = "-" + room.getRpInfo().getMainTitle();
                }
            }
            // An hour-room value replaces the passed room type text with the room type name plus
            // that value; otherwise roomTypeText is kept.
            roomTypeText = HotelUtils.isEmptyObject(room.getRpInfo().getHourRoom()) ? roomTypeText : room.getRoomTypeName() + room.getRpInfo().getHourRoom();
        } else {
            // Without recommendation, or without rate-plan info, breakfast is never shown and the
            // structure name is the subtitle.
            subtitle = room.getStructureName();
            breakFastText = "";
        }

        String title = roomGroupInfo.getName();
        // 早餐信息优先，其次为副标题
        if (StringUtils.isNotEmpty(breakFastText)) {
            title = title + "-" + breakFastText;
        } else if (StringUtils.isNotEmpty(subtitle)) {
            title = title + "-" + subtitle;
        }

        room.setTempRoomName(title);
        TextView oldRoomText = holder.getView(R.id.hotel_room_breakfast);

        // The plain room type text is shown only when both breakfast and subtitle are empty; an
        // empty key leaves it uncoloured.
        if (HotelUtils.isEmptyObject(subtitle) && HotelUtils.isEmptyObject(breakFastText)) {
            setHighlightedText(oldRoomText, roomTypeText, breakFastText);
        } else {
            setHighlightedText(oldRoomText, subtitle, breakFastText);
        }

        TextView bedType = holder.getView(R.id.ih_hotel_room_rp_item_bedtype);
        // The bed type line appears only with useProductPrice.
        if (useProductPrice) {
            bedType.setVisibility(View.VISIBLE);
            bedType.setText(room.getRoomBedTypeDetailContent());
        } else {
            bedType.setVisibility(View.GONE);
        }
    }

    /**
     * A null room or room group is ignored. orderParam and detailsResponse must already be set.
     */
    private void openRoomBooking(Room room, int position) {
        if (room != null && room.getRoomGroupInfo() != null) {
            recordBookRpEvent(room);
            orderParam.commentPoint = detailsResponse.getCommentPoint();
            HotelProductHelper.openOrderPage(activity, room, orderParam,
                    position, 0, false, detailsResponse.getComment());
        }
    }

    /**
     * The structure name and subtitle go in parentheses, e.g. "大床房(无窗-特价)". The subtitle is
     * dropped when there is no structure name.
     */
    private String buildRoomTitle2(HotelProductInfoV6 room, RoomGroupInfo roomGroupInfo) {
        String structureName = room.getStructureName();
        ProductSubtitleInfo subtitle = room.getSubtitle();
        String title = roomGroupInfo.getName();
        if (!HotelUtils.isEmptyObject(structureName)) {
            title = title + "(" + structureName;
            if (subtitle != null && !HotelUtils.isEmptyObject(subtitle.getName())) {
                title = title + "-" + subtitle.getName();
            }
            title = title + ")";
        }
        return title;
    }

    private void bindRecommendClicks(BaseViewHolder bookTab, final HotelProductInfoV6 product, final int position) {


        bookTab.setOnClickListener(R.id.recommend_img, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity == null || activity.isWindowLocked()) {
                    return;
                }
                // getRecommendParam returns clickSource, so it is set before the request to report
                // this click's source.
                clickSource = "rpimage";
                recommendPresenter.requestRecommend();
                HotelProductHelper.openRoomPhotoPopFromContext(activity, detailsResponse, product.getRoomGroupInfo(), 1);
            }
        });

        bookTab.setOnClickListener(R.id.ih_item_ht_detail_rp_recommend_info_ll, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity == null || activity.isWindowLocked()) {
                    return;
                }
                if (product.getRoomGroupInfo() == null) {
                    return;
                }
                clickSource = "rpdetail";
                recommendPresenter.requestRecommend();

                logCheckRpEvent(product);
                // Rebate-eligible, unlocked products open the detail pop with share info; all
                // others open the default pop. Both paths prepare the activity's response first.
                if (isEligibleForRebate(product)
                        && isNotLocked(product.getMroomId())) {
                    Room room = HotelUtilsDetailsTrans.toRoom(product);
                    HotelDetailsResponse response = activity.getDetailsResponse();
                    HotelUtilsDetailsTrans.prepareResponse(response);
                    HotelProductHelper.openFlutterRoomDetailPopWithShare(activity,
                            room, orderParam, response, 3, 5, 2, false, false, shareInfo);
                } else {
                    Room room = HotelUtilsDetailsTrans.toRoom(product);
                    HotelDetailsResponse response = activity.getDetailsResponse();
                    HotelUtilsDetailsTrans.prepareResponse(response);
                    HotelProductHelper.openFlutterRoomDetailPopDefault(activity,
                            room, orderParam, response, 3, 5, 2, isFromList);
                }
            }
        });

        bookTab.setOnClickListener(R.id.recommend_book_ll, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity.isWindowLocked()) {
                    return;
                }
                if (!product.isRoomAvailable()) {
                    return;
                }
                // A non-zero ticketBehindPrice takes precedence over the rebate/share path.
                if (product.getTicketBehindPrice() != 0) {
                    handleProductClick(product, position);
                } else if (isEligibleForRebate(product)
                        && isNotLocked(product.getMroomId())) {
                    // Product and position are kept so the booking can continue after the share
                    // flow; with no listener they are only stored.
                    lastClickedProduct = product;
                    currentPosition = position;
                    if (promotionShareListener != null) {
                        Room room = HotelUtilsDetailsTrans.toRoom(product);
                        promotionShareListener.onShareBook(room);
                    }
                } else {
                    Room room = HotelUtilsDetailsTrans.toRoom(product);
                    if (isEligibleForRebate(product)
                            && isNotLocked(product.getMroomId())) {
                    } else {
                        // For a logged-out user the serialized details are stored before booking
                        // starts.
                        if (!User.getInstance().isLogin()) {
                            VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
                        }
                        recordBookRpEvent(room);
                        startBooking(room, position);

                        // Prepay is checked before vouch, so a prepay room that also needs a
                        // guarantee is labelled "预付".
                        openProductBook(
                                room.isPrepayRoom() ? "预付"
                                        : room.isNeedVouch() ? "担保"
                                        : "到店付");
                    }
                }
            }
        });

        bookTab.setOnClickListener(R.id.ht_dt_rp_unshare_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity.isWindowLocked()) {
                    return;
                }
                if (!product.isRoomAvailable()) {
                    return;
                }
                // Books the source rate plan; without one the click does nothing.
                HotelProductInfoV6 srcRp = product.getSrcRp();
                if (srcRp == null) {
                    return;
                }
                // The room group is copied onto the source rate plan so the converted Room carries
                // the same group as the shown product.
                srcRp.setRoomGroupInfo(product.getRoomGroupInfo());
                Room room = HotelUtilsDetailsTrans.toRoom(srcRp);

                if (!User.getInstance().isLogin()) {
                    VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
                }
                recordBookRpEvent(room);
                startBooking(room, position);

                openProductBook(
                        room.isPrepayRoom() ? "预付"
                                : room.isNeedVouch() ? "担保"
                                : "到店付");

            }
        });

        // Bound only when the layout contains this view.
        if (bookTab.getView(R.id.hotel_details_recomand_rp_zuiyoujia_txt) != null) {
            bookTab.setOnClickListener(R.id.hotel_details_recomand_rp_zuiyoujia_txt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.isWindowLocked()) {
                        return;
                    }
                    if (isEligibleForRebate(product)
                            && isNotLocked(product.getMroomId())) {
                        // A locally held tip text is preferred over asking the listener.
                        if (StringUtils.isNotEmpty(bookTipText)) {
                            showShareDescription(bookTipText);
                        } else {
                            if (promotionShareListener != null) {
                                promotionShareListener.onShareTip();
                            }
                        }
                    }
                }
            });
        }

        if (bookTab.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout) != null) {
            bookTab.setOnClickListener(R.id.hotel_common_youhui_atmosphere_youhui_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.isWindowLocked()) {
                        return;
                    }
                }
            });
        }
    }

    /**
     * 信用卡提示，仅在 useProductPrice 时展示
     *
     * @param holder
     * @param product
     */
    public void bindCreditCardTip(BaseViewHolder holder, HotelProductInfoV6 product) {
        // If several additions have the key "creditcardnotice", the last one wins; a null or empty
        // content hides the tip.
        List<RoomAdditionInfoV6> list = product.getAdditionList();
        String text = "";
        if (null != list) {
            List<RoomAdditionInfoV6> list1 = product.getAdditionList();
            for (RoomAdditionInfoV6 roomAddition : list1) {
                if (TextUtils.equals(roomAddition.getKey(), "creditcardnotice")) {
                    text = roomAddition.getContent();
                }
            }
        }
        TextView view = holder.getView(R.id.creditcard_tip);
        if (text != null) {
            // Shown only with useProductPrice, as the method doc states.
            if (!TextUtils.isEmpty(text) && useProductPrice) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private String getHaggleText(HotelProductInfoV6 product) {
        // Returns "" when the product or its price is missing.
        if (product == null || product.getPrice() == null) return "";
        LogUtil.logDebug("HotelList_gqs", "getHaggleText " + product.getPrice().getMinPriceCutdownDoubleValue());
        return product.getPrice().getPriceCutdownText();
    }

    /**
     * textView突出奇特的文本
     *
     * @param textView 容器
     * @param text     文本
     * @param key      动态改变字体颜色的值
     */
    private void setHighlightedText(TextView textView, String text, String key) {
        if (textView == null) return;

        SpannableString textNew = new SpannableString("");
        if (StringUtils.isNotEmpty(text)) {
            textNew = new SpannableString(text);
        }

        if (!HotelUtils.isEmptyObject(key)) {
            // Only the first occurrence of key is coloured. For text "大床房-含早" and key "含早",
            // position is 4 and the span covers 4 to 6.
            int position = text.indexOf(key);
            if (position != -1) {
                // Keys meaning no meal stay uncoloured, matching the grey breakfast tag colour
                // used above.
                if (key.contains("不含") || key.contains("无餐食")) { //互斥条件，不需要动态变色
                    textView.setText(textNew);
                    return;
                }
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#34ac8a"));
                textNew.setSpan(foregroundColorSpan, position, position + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(textNew);
            } else {
                textView.setText(textNew);
            }
        } else {
            textView.setText(textNew);
        }
    }

    private void recordBookRpEvent(Room room) {
        // Defaults to 0 when the room has no rate plan or attach-pack info.
        int bookrpType = 0;
        if (room != null && room.getRatePlanInfo() != null && room.getRatePlanInfo().getAttachRpPackInfo() != null) {
            bookrpType = room.getRatePlanInfo().getAttachRpPackInfo().getAttachFlag();
        }
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinf = new JSONObject();
        etinf.put("bookrptype", bookrpType);
        infoEvent.put("etinf", etinf);
        HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "bookrp", infoEvent);
    }

    /**
     * 砍价
     *
     * @param bookTab
     */
    private void bindHagglePrice(BaseViewHolder bookTab, String price, String color) {
        setPriceText(bookTab, price, color, R.id.tv_hotel_detail_haggle_price);
    }

    private void setPriceText(BaseViewHolder helper, String price, String color, int id) {
        // color must be a string Color.parseColor accepts, or it throws IllegalArgumentException;
        // the size is 12dp converted to px.
        SpannableHelper.TextObject textObject = new SpannableHelper.TextObjectBuilder(price).setColor(Color.parseColor(color)).setSize(HotelUtils.dpToPx(12)).build();
        TextView cutView = helper.getView(id);
        cutView.setVisibility(View.VISIBLE);
        cutView.setText(SpannableHelper.buildSpannable(textObject));
    }
}
