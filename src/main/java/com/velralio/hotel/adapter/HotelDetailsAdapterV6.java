package com.velralio.hotel.adapter;

import com.velralio.hotel.entity.OperationListImagePositionFrame;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.AttachRpPackInfo;
import com.velralio.hotel.entity.CommonText;
import com.velralio.hotel.entity.FlashSaleInfo;
import com.velralio.hotel.entity.HotelDetailShareWindowParam;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.TagInfoV6;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.interfaces.RecommendRpPresenter;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.utils.StringUtils;
import java.util.List;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.Gift;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import androidx.core.content.ContextCompat;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.CenterAlignImageSpan;
import com.velralio.hotel.utils.HotelTagUtils;
import android.content.res.ColorStateList;
import android.os.Build;
import androidx.annotation.NonNull;
import com.alibaba.fastjson.JSON;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.HotelYouhuiView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.hotel.vup.VupManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import java.util.ArrayList;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.ViewGroup;
import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.entity.RoomAdditionInfoV6;
import com.velralio.hotel.ui.RoundedImageView;
import android.os.Bundle;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.qualerel.urlroute.URLBridge;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import com.velralio.hotel.activity.hoteldetail.HotelDetailRoomPopWindow;
import com.velralio.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.ui.banner.OnRoomPopCheckButtonListener;
import com.velralio.hotel.utils.HotelDotUtils;
import android.content.Intent;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.dialogutil.HotelShareProgressWindow;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;

/**
 * Implementing IRecommendRpView lets the RecommendRpPresenter built in the constructor call back
 * into this adapter through getRecommendParam and getRecommendAction. The constructor maps view
 * types 0, 1 and 3 to their layouts.
 */
public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements IRecommendRpView {


    /**
     * Written by setShouldShowYouHui. In product-price mode, true makes prices show the stay total
     * with a nights count and a tax-included note. It also picks getRebateSum/getRebateAllDouble
     * over getRebateTotal/getRebateTotalDouble for discount amounts.
     */
    boolean isFromList;


    /**
     * 房型分组
     */
    private static final int ROOM_GROUP_ITEM = 0;


    /**
     * View type 1 uses the rate-plan details layout, but convert binds it as a HotelProductInfoV6
     * product row.
     */
    private static final int ROOM_RATE_ITEM = 1;


    /**
     * View type 3 uses the room rate-plan item layout, and convert binds it as a
     * HotelProductInfoV6Rp that belongs to a room type.
     */
    private static final int PRODUCT_ITEM = 3;


    private Resources mResources;


    /**
     * Red used for prices, discount text and icon tints while a room can be booked. It is read
     * from the same color resource as availableTextColor.
     */
    private int availableStyle;

    /**
     * Grey applied to prices, labels and buttons of sold-out rows.
     */
    private int colorGray;

    private int availableTextColor;

    private int colorDarkText;

    int colorWhite;

    /**
     * Green used for the free-cancellation text of rate plans.
     */
    private int cancelRuleTextColor;

    private int colorOrange;


    private boolean isFlagD;


    /**
     * Stored by setRecommendFlag.
     */
    private boolean isFlagE;


    /**
     * Set per product row in bindProductItem from isNotLocked. The constructor starts it as true.
     */
    private boolean isFlagF;


    /**
     * Set per product row at the start of bindProductItem from isEligibleForRebate, then read by
     * bindRecommendPrice, bindRpBookButton and resetRpItemViews. Rate-plan rows (view type 3) do
     * not set it, so they see the value left by the most recently bound product row.
     */
    private boolean isFlagG;


    private boolean isShareShown;


    private boolean isShareLoaded;


    /**
     * Booking parameters shared by the order pages and detail pop-ups. Click handlers write
     * IsPrimeRoom, commentPoint and isClickNoShare into it right before opening a page.
     */
    HotelOrderSubmitParam orderParam;


    /**
     * Set by setRoomListExpanded. When true, room names, subtitles, breakfast and bed type come
     * from the product's RP info instead of the room group.
     */
    private boolean recommendEnabled = false;

    /**
     * Written by bindRoomName(HotelProductInfoV6) and read by bindRecommendInfo in the same bind
     * pass. True drops the window text from the description because the subtitle already mentions
     * no window. Only the RP-subtitle branch writes it, so in the other branches the value from an
     * earlier row stays.
     */
    private boolean hasPendingRecommend = false;


    HotelDetailsActivity activity;

    HotelDetailsResponseNew detailsResponse;


    private HotelProductInfoV6 currentProduct;


    private int lastPosition;


    /**
     * Adapter position of the room last clicked in compact mode. Together with clickedRoom and
     * clickedHolder, refreshExpandedRoom uses it to re-open that room.
     */
    private int clickedPosition;

    private RoomTypeInfoV6 clickedRoom;

    private BaseViewHolder clickedHolder;


    /**
     * Set to "rpimage" or "rpdetail" just before recommendPresenter.requestRecommend() is called,
     * and returned by getRecommendParam.
     */
    private String clickSource = "";


    private String lastClickKey = "";

    boolean useProductPrice			= false;


    /**
     * Share key set by setRpShareTag. When non-empty, it replaces the default discount description
     * on badges and enables the guest click on room discount badges.
     */
    String currentKey = "";


    /**
     * Message shown to guests who click a room discount badge while a share key is set. When it is
     * empty, the click falls back to callerListener.onCall().
     */
    String hotelTag = "";


    /**
     * Set to true by bindTags or bindPackageTags when a cancel-insurance or price-claim tag is
     * shown. Read through hasPackageTag().
     */
    private boolean hasPackageTag = false;


    private HotelDetailShareWindowParam mShareWindowParam;


    private HotelResponseShareInfo mShareInfo;


    /**
     * Stored together with lastClickedProduct when a product's book button takes the share-book
     * path.
     */
    private int currentPosition = 0;


    /**
     * Created in the constructor with this adapter as its view. Recommend clicks call
     * requestRecommend() on it.
     */
    private RecommendRpPresenter recommendPresenter;


    /**
     * When present, setShouldShowYouHui passes the tax-included flag on to it.
     */
    HotelYouHuiWindowNew youHuiWindow;


    /**
     * Called from the room discount badge when a guest clicks and hotelTag is empty. The handler
     * calls it directly, so it must be set before a share key enables that click.
     */
    HotelCallerListener callerListener;


    /**
     * Receives the share actions onShareRoom, onShare, onShareBook and onShareTip. Each call site
     * skips it when it is null.
     */
    CallPromotionShareListener promotionShareListener;


    /**
     * Registers the three item layouts and reads the resource colors once. detailsResponse and
     * orderParam can be replaced later through setDetailsResponse and setOrderParam.
     */
    public HotelDetailsAdapterV6(HotelDetailsActivity context, boolean useProductPrice, HotelDetailsResponseNew result, List<MultiItemEntity> data, HotelOrderSubmitParam orderParam) {
        super(data);
        detailsResponse = result;
        activity = context;
        // The presenter keeps this adapter as its view, so it can read the click source and action
        // name later.
        recommendPresenter = new RecommendRpPresenter(activity, this);
        this.useProductPrice = useProductPrice;
        addItemType(ROOM_GROUP_ITEM, R.layout.ih_item_ht_details_roomgroup);
        addItemType(ROOM_RATE_ITEM, R.layout.ih_item_ht_details_rp);
        addItemType(PRODUCT_ITEM, R.layout.ih_hotel_room_rp_item);

        mResources = context.getResources();
        availableStyle = mResources.getColor(R.color.ih_main_color_red);

        colorGray = mResources.getColor(R.color.ih_hotel_txt_color_888);
        availableTextColor = mResources.getColor(R.color.ih_main_color_red);
        colorDarkText = mResources.getColor(R.color.ih_hotel_txt_color_333);
        colorWhite = mResources.getColor(R.color.ih_common_white);
        cancelRuleTextColor = mResources.getColor(R.color.ih_color_43c19e);
        colorOrange = mResources.getColor(R.color.ih_hotel_color_f45728);
        isFlagF = true;
        this.orderParam = orderParam;
    }


    // 有限时抢购时显示倒计时，否则显示特殊提示
    private void bindFlashSale(BaseViewHolder helper, HotelProductInfoV6 item) {
        if (item == null) {
            return;
        }
        // The flash sale and the special-window tip share this container. A flash sale shows the
        // countdown and hides the tip and its icon. Otherwise the tip shows when present, and the
        // container hides when neither applies.
        LinearLayout specialLayout = (LinearLayout) helper.getView(R.id.hotel_book_win_des_back);
        if (specialLayout != null) {
            final FlashSaleInfo flashSaleInfo = item.getRpInfo().getFlashSaleInfo();
            if (flashSaleInfo != null && helper.getView(R.id.hotel_list_item_flash_sale_layout) != null) {
                // The countdown helper comes from the activity. It gets the remaining milliseconds
                // from the flash-sale info and ticks every 1000 ms.
                CountDownTimerUtils cdt = activity.getCountDownTimerUtils();
                specialLayout.setVisibility(View.VISIBLE);
                helper.getView(R.id.hotel_book_win_des_tip).setVisibility(View.GONE);
                helper.getView(R.id.hotel_book_win_des_icon).setVisibility(View.GONE);
                helper.getView(R.id.hotel_list_item_flash_sale_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.hotel_list_item_flash_sale_text).setVisibility(View.VISIBLE);
                // imageView holds the sale label picture while the countdown runs, and imageView2
                // is swapped in when it ends.
                final ImageView imageView = (ImageView) helper.getView(R.id.hotel_list_item_flash_sale_image);
                final ImageView imageView2 = (ImageView) helper.getView(R.id.hotel_list_item_flash_sale_image_end);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                ImageLoader.display(flashSaleInfo.getLabelPicUrl(), imageView);
                final TextView medTimer = (TextView) helper.getView(R.id.hotel_list_item_flash_sale_text);
                long countdown = flashSaleInfo.getCountdown();
                cdt.bindCountDown(medTimer, countdown, 1000L, new CountDownTimerUtils.CountDownListener() {
                    @Override
                    public void onTick(long millisuntilfinished) {
                        // On each tick, a non-blank border color restyles the timer background,
                        // which must be a GradientDrawable for the cast. The word color is parsed
                        // in the same branch, so it must also be a valid color string whenever the
                        // border color is set.
                        if (!StringUtils.isBlankString(flashSaleInfo.getBorderColor())) {
                            GradientDrawable gradientDrawable = (GradientDrawable) medTimer.getBackground();
                            gradientDrawable.setStroke(HotelUtils.dpToPxWithContext(activity, 1.0F), Color.parseColor(flashSaleInfo.getBorderColor().trim()));
                            gradientDrawable.setColor(Color.parseColor("#F9FBFD"));
                            medTimer.setTextColor(Color.parseColor(flashSaleInfo.getBorderWordColor().trim()));
                        }

                        // formatDurationHms turns the remaining milliseconds into an
                        // hours-minutes-seconds text. For example, 3,723,000 ms is 1 h 2 min 3 s.
                        medTimer.setText(HotelUtils.formatDurationHms(millisuntilfinished));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown finishes, the stop-tips picture replaces both the
                        // timer text and the label picture.
                        imageView2.setVisibility(View.VISIBLE);
                        ImageLoader.display(flashSaleInfo.getStopTipsPicUrl(), imageView2);
                        medTimer.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onExpired() {
                        // onExpired does the same swap as onFinish, so a sale already over at bind
                        // time shows the stop picture straight away.
                        imageView2.setVisibility(View.VISIBLE);
                        ImageLoader.display(flashSaleInfo.getStopTipsPicUrl(), imageView2);
                        medTimer.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                });
            } else {
                // This path handles products without a flash sale: a non-empty special-window tip
                // shows with its icon.
                if (item.getRpInfo() != null && com.velralio.hotel.utils.StringUtils.isNotEmpty(item.getRpInfo().getSpecialWindowTip())) {
                    specialLayout.setVisibility(View.VISIBLE);
                    helper.getView(R.id.hotel_book_win_des_icon).setVisibility(View.VISIBLE);
                    String tipStr = item.getRpInfo().getSpecialWindowTip();
                    helper.setText(R.id.hotel_book_win_des_tip, tipStr);
                    helper.getView(R.id.hotel_book_win_des_tip).setVisibility(View.VISIBLE);
                    // Some layouts lack the flash-sale block, so it is hidden only when present.
                    if (helper.getView(R.id.hotel_list_item_flash_sale_layout) != null) {
                        helper.getView(R.id.hotel_list_item_flash_sale_layout).setVisibility(View.GONE);
                    }

                } else {
                    specialLayout.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * 上次点击的房型若已收起，则重新展开
     */
    public void refreshExpandedRoom() {
        if (activity == null) {
            return;
        }
        // Toggles only a room that has child items and is currently collapsed, so calling this
        // while the room is open does nothing. onRoomToggle then expands it at the holder's
        // current adapter position.
        if (clickedRoom != null && clickedHolder != null && clickedRoom.getSubItems() != null
                && !clickedRoom.getSubItems().isEmpty() && !clickedRoom.isExpanded()) {
            onRoomToggle(clickedHolder, clickedPosition, clickedRoom);
        }
    }


    public int getExpandedPosition() {
        // Returns the adapter position stored by the last compact-mode room click, or 0 before any
        // click.
        return clickedPosition;
    }


    /**
     * Read by the activity after binding. In this code it is only ever set to true.
     */
    public boolean hasPackageTag() {
        return hasPackageTag;
    }


    private void bindRoomNumber(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        TextView tvroomLowChoice = (TextView) helper.getView(R.id.hotel_detail_room_number_content);
        // A stock of -1 or more than 3 hides the note. A stock from 0 to 3 formats the low-stock
        // string; for example, 2 fills the count with 2.
        if (rp.getMinStocks() == -1 || rp.getMinStocks() > 3) {
            tvroomLowChoice.setVisibility(View.GONE);
        } else {
            tvroomLowChoice.setText(String.format(mResources.getString(R.string.ih_hotel_min_room_num), rp.getMinStocks()));
            tvroomLowChoice.setTextColor(Color.parseColor("#fe5859"));
            tvroomLowChoice.setVisibility(View.VISIBLE);
        }
        RelativeLayout zhuanranglayout = (RelativeLayout) helper.getView(R.id.hotel_room_zhuanrang_tag_back);
        TextView zhuanrangddes = (TextView) helper.getView(R.id.hotel_room_zhuanrang_tip);
        // Flag 2 marks a transfer room and overrides the stock text. One room gives the fixed
        // only-one-left text, more than one fills the must-book-N string, and 0 or -1 hides it.
        if (rp.getTheStateFromTheFlags(2)) {
            zhuanranglayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(rp.getResaleTips())) {
                zhuanrangddes.setVisibility(View.GONE);
            } else {
                zhuanrangddes.setVisibility(View.VISIBLE);
                zhuanrangddes.setText(rp.getResaleTips());
            }
            if (rp.getMinStocks() > 0 && rp.getMinStocks() <= 1) {
                tvroomLowChoice.setText("仅剩1间");
                tvroomLowChoice.setVisibility(View.VISIBLE);
            } else if (rp.getMinStocks() > 1) {
                tvroomLowChoice.setText(String.format(activity.getResources().getString(R.string.ih_hotel_must_min_room_num), rp.getMinStocks()));
                tvroomLowChoice.setVisibility(View.VISIBLE);
            } else {
                tvroomLowChoice.setVisibility(View.GONE);
            }
        } else {
            zhuanranglayout.setVisibility(View.GONE);
        }

        //处理甩卖
        if (!TextUtils.isEmpty(rp.getLastMinDes())) {
            // BaseViewHolder.setVisible toggles between VISIBLE and INVISIBLE, while
            // setGone(false) removes the view from layout.
            helper.setVisible(R.id.hotel_room_shuaimai_back, true);
            helper.setText(R.id.hotel_room_shuaimai_tip_time, rp.getLastMinDes());
        } else {
            helper.setGone(R.id.hotel_room_shuaimai_back, false);
        }
    }


    private void bindRoomPrice(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        String priceText;
        // In product-price mode the price comes from HotelProductHelper with isFromList. Otherwise
        // getDisplayPrice applies the coupon setting from the details response.
        if (useProductPrice) {
            priceText = MathUtils.formatDouble(HotelProductHelper.getProductRpPriceForDisplay(rp, isFromList));
        } else {
            priceText = MathUtils.formatDouble(getDisplayPrice(rp));
        }
        TextView priceView = (TextView) helper.getView(R.id.hotel_detail_room_price);
        if (priceView != null) {
            priceView.setTextColor(availableTextColor);
            priceView.setText(priceText);
        }

        // A span shrinks the decimal part to size 11; for example, "128.5" shrinks ".5". The guest
        // mask below replaces the whole text, which drops that span.
        if (priceText.contains(".")) {
            HotelUtils.setTextSizeSpan(priceView, priceText.indexOf("."), priceText.length(), 11);
        }

        // Logged-out users see the activity's masked form of the price instead of the real figure.
        if (!User.getInstance().isLogin()) {
            priceView.setText(activity.maskForGuest(priceText));
        }

        TextView currencySymbolView = (TextView) helper.getView(R.id.hotel_detail_room_price_currency);
        if (currencySymbolView != null) {
            currencySymbolView.setTextColor(availableTextColor);
        }

        TextView rijunView = (TextView) helper.getView(R.id.hotel_detail_room_rijun);
        TextView tv_room_taxprice = (TextView) helper.getView(R.id.tax_price);
        String rijunStr = "";
        if (useProductPrice) {
            if (isFromList) {
                rijunView.setTextColor(Color.parseColor("#888888"));
                // Nights between the activity's check-in and check-out dates. For example, 3
                // nights shows "3晚" together with the tax-included note.
                int freeTime = DateTimeUtils.daysBetween(activity.getRequestParam().CheckInDate, activity.getRequestParam().CheckOutDate);
                rijunView.setText(freeTime + "晚");
                rijunView.setVisibility(View.VISIBLE);
                tv_room_taxprice.setText("含税/费");
            } else {
                rijunView.setTextColor(Color.parseColor("#888888"));
                rijunView.setText("日均");
                rijunView.setVisibility(View.VISIBLE);
                int freeTime = DateTimeUtils.daysBetween(activity.getRequestParam().CheckInDate, activity.getRequestParam().CheckOutDate);
                // The separate tax is shown per night as total tax divided by nights; for example,
                // 90 over 3 nights shows 30.
                double hasTaxsPriceRmb = rp.getPrice().getTotalTaxPriceRmbDouble() * 1.0 / freeTime;
                tv_room_taxprice.setText("另付税/费¥" + MathUtils.formatDouble(hasTaxsPriceRmb));
            }
            tv_room_taxprice.setVisibility(View.VISIBLE);
        } else {
            // Outside product mode the label reads daily average when there are several day
            // prices, and gets a coupon prefix when there is a coupon-after price. One night with
            // a coupon gives "券后价", several nights give "券后日均", and neither case hides the label.
            if (rp.getDayPrices() != null && rp.getDayPrices().size() > 1) {
                rijunStr = "日均";
            }
            if (rp.getTicketBehindPrice() != 0) {
                if (com.velralio.hotel.utils.StringUtils.isEmpty(rijunStr)) {
                    rijunStr = "价";
                }
                rijunStr = "券后" + rijunStr;
            }
            if (com.velralio.hotel.utils.StringUtils.isNotEmpty(rijunStr)) {
                rijunView.setTextColor(availableTextColor);
                rijunView.setVisibility(View.VISIBLE);
                rijunView.setText(rijunStr);
            } else {
                rijunView.setVisibility(View.GONE);
            }
            tv_room_taxprice.setVisibility(View.GONE);
        }
    }


    private void bindTags(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        TextView isStudent = (TextView) helper.getView(R.id.tv_detail_rp_studnt_tag);
        isStudent.setVisibility(View.GONE);
        // A type-3 other-text entry shows its title as the student tag and returns at once. The
        // package and supplier tags below are then not updated for that row.
        List<CommonText> commonTextList = rp.getOtherText();
        if (commonTextList != null && commonTextList.size() > 0) {
            for (int ih = 0; ih < commonTextList.size(); ih++) {
                if (commonTextList.get(ih).type == 3) {
                    isStudent.setText(commonTextList.get(ih).title);
                    isStudent.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        LinearLayout llInsurance = (LinearLayout) helper.getView(R.id.hotel_room_cancel_insurance_tag_back);
        LinearLayout llPricePro = (LinearLayout) helper.getView(R.id.hotel_room_price_claim_tag_back);
        // Both package rows must exist in the layout or the method stops. They are hidden at the
        // start of every bind so that recycled rows lose their old tags.
        if (llInsurance == null || llPricePro == null) {
            return;
        }

        llInsurance.setVisibility(View.GONE);
        llPricePro.setVisibility(View.GONE);
        boolean isShowProtectTag = false;
        if (rp != null && rp.getRpInfo() != null && rp.getRpInfo().getRpPack() != null) {
            AttachRpPackInfo mRpPack = rp.getRpInfo().getRpPack();

            // 取消保险
            if (rp.isPackageCancelInsurance() && HotelUtils.isNotBlankString(mRpPack.getUnderTitle())) {
                SpannableStringBuilder back = HotelUtils.colorRegexMatches(mRpPack.getUnderTitle(), mRpPack.getUnderHighLightStr(), activity.getResources()
                        .getColor(R.color.ih_main_color_red));

                llInsurance.setVisibility(View.VISIBLE);
                helper.setText(R.id.hotel_room_cancel_insurance_text, back);
                hasPackageTag = true;
            }

            // 价格保障
            if (rp.isPackagePriceClaim() && HotelUtils.isNotBlankString(mRpPack.getTopTitle()) && HotelUtils.isNotBlankString(mRpPack.getTopTip())) {
                llPricePro.setVisibility(View.VISIBLE);
                helper.setText(R.id.hotel_room_price_claim_title, mRpPack.getTopTitle());
                helper.setText(R.id.hotel_room_price_claim_tip, mRpPack.getTopTip());
                isShowProtectTag = true;
                hasPackageTag = true;
            }
        }
        LinearLayout hotel_room_youzhi_gongyingshang_tag = (LinearLayout) helper.getView(R.id.hotel_room_youzhi_gongyingshang_tag);
        if (hotel_room_youzhi_gongyingshang_tag != null) {
            hotel_room_youzhi_gongyingshang_tag.setVisibility(View.GONE);
            // 优选供应商
            if (!isShowProtectTag) {
                if (rp != null && rp.getRpInfo() != null && rp.getRpInfo().getOtherTags() != null && rp.getRpInfo().getOtherTags().size() >= 1) {
                    for (int i = 0; i < rp.getRpInfo().getOtherTags().size(); i++) {
                        TagInfoV6 resultTemp = rp.getRpInfo().getOtherTags().get(i);
                        if (resultTemp != null && resultTemp.getType() == 2) {
                            hotel_room_youzhi_gongyingshang_tag.setVisibility(View.VISIBLE);
                            helper.setText(R.id.hotel_room_gongyingshang_tag_tip, resultTemp.getName());
                            break;
                        }
                    }
                }
            }
        }
    }


    private void bindTips(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        if (rp == null) {
            return;
        }

        TextView tvTips = (TextView) helper.getView(R.id.hotel_book_rp_tips);
        if (com.velralio.hotel.utils.StringUtils.isEmpty(rp.getTips()) || tvTips == null) {
            if (tvTips != null) {
                tvTips.setVisibility(View.GONE);
            }
        } else {
            // Tips containing '#' are hidden rather than shown.
            if (rp.getTips().contains("#")) {
                tvTips.setVisibility(View.GONE);
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(colorOrange);
                tvTips.setText(rp.getTips());
            }
        }
    }


    private void bindRoomName(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        // bindRoomRateItem sets the title, breakfast and bed-type texts first. The lowest-price
        // label then shows only when flag 20 is set and a min-price description exists.
        bindRoomRateItem(helper, rp.getName(), rp);

        TextView minLabel = (TextView) helper.getView(R.id.hotel_room_lowest_label);
        if (minLabel != null) {
            minLabel.setVisibility(View.GONE);
        }
        if (rp.getTheStateFromTheFlags(20) && com.velralio.hotel.utils.StringUtils.isNotEmpty(rp.getMinPricetDes())) {
            if (minLabel != null) {
                minLabel.setVisibility(View.VISIBLE);
                minLabel.setText(rp.getMinPricetDes());
                minLabel.setBackgroundResource(R.drawable.ih_bg_43c19e_1px);
            }
        } else {
            if (minLabel != null) {
                minLabel.setVisibility(View.GONE);
            }
        }
    }


    private void bindSpecialWindowTip(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        if (rp == null) {
            return;
        }
        LinearLayout specialLayout = (LinearLayout) helper.getView(R.id.hotel_book_win_des_back);
        if (specialLayout != null) {
            // A non-empty special-window tip shows the container with that text; otherwise the
            // container is hidden.
            if (rp.getRpInfo() != null && com.velralio.hotel.utils.StringUtils.isNotEmpty(rp.getRpInfo().getSpecialWindowTip())) {
                specialLayout.setVisibility(View.VISIBLE);
                String tipStr = rp.getRpInfo().getSpecialWindowTip();
                helper.setText(R.id.hotel_book_win_des_tip, tipStr);
            } else {
                specialLayout.setVisibility(View.GONE);
            }
        }
    }


    private void bindSupplierName(BaseViewHolder helper, HotelProductInfoV6 item) {
        TextView tvsupplyName = (TextView) helper.getView(R.id.hotel_detail_supplyname);
        if (tvsupplyName == null) {
            return;
        }
        if (!HotelUtils.isEmptyObject((Object) item.getSupplierName())) {
            // Names containing the first marker string get the small 8sp light-on-dark badge with
            // padding. Other names get 12sp with no background, green when they contain the second
            // marker and grey otherwise.
            if (item.getSupplierName().contains("远航直营")) {
                int tCs1 = Color.parseColor("#FFEDD3");
                tvsupplyName.setTextSize(8.0F);
                tvsupplyName.setTextColor(tCs1);
                tvsupplyName.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_52442f_4px));
                tvsupplyName.setPadding(HotelUtils.dpToPx(3), HotelUtils.dpToPx(2), HotelUtils.dpToPx(3), HotelUtils.dpToPx(2));
            } else {
                tvsupplyName.setTextSize(12.0F);
                tvsupplyName.setBackground(null);
                tvsupplyName.setPadding(0, 0, 0, 0);
                if (item.getSupplierName().contains("云帆")) {
                    tvsupplyName.setTextColor(activity.getResources().getColor(R.color.ih_color_43c19e));
                } else {
                    tvsupplyName.setTextColor(activity.getResources().getColor(R.color.ih_hotel_txt_color_888));
                }

            }
            tvsupplyName.setText(item.getSupplierName());
            tvsupplyName.setVisibility(View.VISIBLE);
        } else {
            tvsupplyName.setVisibility(View.GONE);
        }

        TextView cancelRule = (TextView) helper.getView(R.id.hotel_detail_cancel_rule);

        if (tvsupplyName != null && cancelRule != null) {

            TextView mTvCancelRuleText = (TextView) helper.getView(R.id.hotel_detail_cancel_rule_text);
            List<Integer> cancelList = item.getNewCancelType();
            List<String> cancelDesList = item.getNewCancelDesc();
            // When both cancel lists have more than one entry, product flag 0 selects the second
            // type and description pair, otherwise the first. A single entry always uses index 0.
            if (cancelList != null && cancelList.size() > 0 && cancelDesList != null && cancelDesList.size() > 0) {
                if (cancelList.size() > 1 && cancelDesList.size() > 1) {
                    if (HotelUtilsDetailsTrans.isFlagSet(item.getFlags(), 0)) {
                        setRebateTextColor(cancelList.get(1), cancelRule);
                        cancelRule.setText(cancelDesList.get(1));
                    } else {
                        setRebateTextColor(cancelList.get(0), cancelRule);
                        cancelRule.setText(cancelDesList.get(0));
                    }
                } else {
                    setRebateTextColor(cancelList.get(0), cancelRule);
                    cancelRule.setText(cancelDesList.get(0));
                }
                cancelRule.setVisibility(View.VISIBLE);

                // When the first cancel type is 3 and a free-cancel description exists, that
                // description shows in its own view and replaces the generic rule text.
                if (mTvCancelRuleText != null && item.getRpInfo().getCancelRule() != null) {
                    String freeCancelRuleShowDesc = item.getRpInfo().getCancelRule().getFreeCancelRuleShowDesc();
                    if (cancelList.get(0).intValue() == 3
                            && !com.velralio.hotel.utils.StringUtils.isEmpty(freeCancelRuleShowDesc)) {
                        mTvCancelRuleText.setVisibility(View.VISIBLE);
                        cancelRule.setVisibility(View.GONE);
                        mTvCancelRuleText.setText(freeCancelRuleShowDesc);
                    } else {
                        mTvCancelRuleText.setVisibility(View.GONE);
                        cancelRule.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                cancelRule.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Callback for a guest click on a room discount badge when no hotelTag message is set.
     */
    public interface HotelCallerListener {
        void onCall();
    }


    /**
     * Passed to the share-enabled detail pop-ups. Set through setShareInfo.
     */
    private HotelResponseShareInfo shareInfo;

    /**
     * True makes room rows use bindRoomClicks (pop-up on click, toggle from the bottom bar)
     * instead of bindRoomGroupClick, and hides the room's show-more row.
     */
    private boolean compactMode;

    /**
     * Set by setShowRecommend. For a logged-out user, true turns the book buttons into the
     * log-in-for-lower-price button.
     */
    private boolean isPriceVisible;


    private void bindRoomStockAndTags(BaseViewHolder helper, HotelProductInfoV6 product) {
        // Same stock, transfer-room and last-minute rules as bindRoomNumber, applied through
        // holder setters; HotelUtilsDetailsTrans.hasFlag(flags, 2) replaces the rate plan's own
        // flag check.
        if (product.getMinStocks() != -1 && product.getMinStocks() <= 3) {
            String minRoomText = String.format(activity.getResources().getString(R.string.ih_hotel_min_room_num),
                    product.getMinStocks());
            helper.setText(R.id.hotel_detail_room_number_content, minRoomText);
            helper.setVisible(R.id.hotel_detail_room_number_content, true);
        } else {
            helper.setGone(R.id.hotel_detail_room_number_content, false);
        }
        //转让房
        if (HotelUtilsDetailsTrans.hasFlag(product.getFlags(), 2)) {
            helper.setVisible(R.id.hotel_room_zhuanrang_tag_back, true);
            if (TextUtils.isEmpty(product.getResaleTips())) {
                helper.setVisible(R.id.hotel_room_zhuanrang_tip, false);
            } else {
                helper.setVisible(R.id.hotel_room_zhuanrang_tip, true);
                helper.setText(R.id.hotel_room_zhuanrang_tip, product.getResaleTips());
            }
            if (product.getMinStocks() > 0 && product.getMinStocks() <= 1) {
                helper.setText(R.id.hotel_detail_room_number_content, "仅剩1间");
                helper.setVisible(R.id.hotel_detail_room_number_content, true);
            } else if (product.getMinStocks() > 1) {
                String mustMinRoomText = String.format(activity.getResources().getString(R.string.ih_hotel_must_min_room_num),
                        product.getMinStocks());
                helper.setText(R.id.hotel_detail_room_number_content, mustMinRoomText);
                helper.setVisible(R.id.hotel_detail_room_number_content, true);
            } else {
                helper.setGone(R.id.hotel_detail_room_number_content, false);
            }
        } else {
            helper.setGone(R.id.hotel_room_zhuanrang_tag_back, false);
        }
        //甩卖
        if (!TextUtils.isEmpty(product.getLastMinDes())) {
            helper.setVisible(R.id.hotel_room_shuaimai_back, true);
            helper.setText(R.id.hotel_room_shuaimai_tip_time, product.getLastMinDes());
        } else {
            helper.setGone(R.id.hotel_room_shuaimai_back, false);
        }
    }


    private void bindProductPackage(BaseViewHolder helper, HotelProductInfoV6 product) {
        if (helper.getView(R.id.ih_item_details_rp_hotel_package_layout)==null){
            return;
        }
        helper.getView(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.GONE);
        // The gift row and the unshare row take the same slot. If the unshare row is already
        // visible, the gift row stays hidden, so this must run after bindRecommendRpTip, as
        // bindProductItem does.
        if (helper.getView(R.id.ht_dt_rp_unshare_back)!=null
                &&helper.getView(R.id.ht_dt_rp_unshare_back).getVisibility()==View.VISIBLE){
            return;
        }
        String giftTitle="";
        if(product.getGifts()!=null&&!product.getGifts().isEmpty()){
            // The first gift with classify 1 supplies the text. With no such gift, the row stays
            // hidden.
            for (Gift gift : product.getGifts()) {
                if(gift!=null&&gift.getClassify()==1){
                    giftTitle=gift.getDesc();
                    break;
                }
            }
        }
        if (HotelUtils.isEmptyObject(giftTitle)){
            return;
        }
        TextView packageCont = (TextView) helper.getView(R.id.ih_item_details_rp_hotel_package_content);
        packageCont.setText(giftTitle);
        helper.getView(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.VISIBLE);
        //背景
        int[] color3 = {Color.parseColor("#FAFAFA"),Color.parseColor("#FAFAFA")};
        float radius = HotelUtils.dpToPxWithContext(activity,8);
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom corners round by 8 dp.
        float []rids={0,0,0,0,radius,radius,radius,radius};
        HotelLabelViewHelper.setGradientBackground(helper.getView(R.id.ih_item_details_rp_hotel_package_layout),color3, rids, 0, 0,
                GradientDrawable.Orientation.TOP_BOTTOM);
        helper.getView(R.id.ih_item_details_rp_hotel_package_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity==null||activity.isWindowLocked()){
                    return;
                }
                if (product != null && product.getRoomGroupInfo() != null) {
                    // scrollToModule is set on the product before the pop-up opens.
                    product.scrollToModule="1";
                    // Rebate-eligible, unlocked products open the pop-up with share info; the rest
                    // open the default pop-up. Both branches convert the product to a Room and
                    // prepare the activity's details response first.
                    if (isEligibleForRebate(product) && isNotLocked(product.getMroomId())) {
                        Room room = HotelUtilsDetailsTrans.productToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getHotelDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopWithShare(activity, room,
                                orderParam, detailsResponse,
                                3,
                                5,
                                2,
                                false, false, shareInfo);
                    } else {
                        Room room = HotelUtilsDetailsTrans.productToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getHotelDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopDefault(activity, room,
                                orderParam, detailsResponse,
                                3,
                                5,
                                2,
                                isFromList);
                    }
                }
            }
        });
    }


    public void setCompactMode(boolean compactMode) {
        // Read in convert for each room row, so rows bound before a change keep their old click
        // wiring until they are rebound.
        this.compactMode = compactMode;
    }


    public void setShouldShowYouHui(boolean should){
        // Despite the name, this sets isFromList, which changes how product prices and rebates are
        // shown, and forwards the same value to the discount window as its tax-included flag.
        isFromList=should;
        if(youHuiWindow!=null) {
            youHuiWindow.setTaxIncluded(should);
        }
    }

    public void setShowRecommend(boolean should) {
        // Stores isPriceVisible, which only matters for logged-out users in the book-button
        // binders.
        isPriceVisible=should;
    }

    private void trackCheckRp(HotelProductInfoV6 product) {
        // Logs "checkrp" on bookhotelPage with the RP pack's attach flag. The flag is 0 when the
        // product or its pack is missing.
        int packType=0;
        if (product!=null){
            if (product.getRpInfo()!=null&&product.getRpInfo().getRpPack() != null){
                packType= product.getRpInfo().getRpPack().getAttachFlag();
            }
        }
        InfoEvent event = new InfoEvent();
        JSONObject extenObj = new JSONObject();
        extenObj.put("checkrptype", packType);
        event.put("etinf", extenObj);
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage",
                "checkrp", event);
    }


    private void bindRpPackage(BaseViewHolder helper, HotelProductInfoV6Rp product) {
        if (helper.getView(R.id.ih_item_details_rp_hotel_package_layout)==null){
            return;
        }
        helper.getView(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.GONE);
        // Hidden when the unshare row is visible. bindProductItem runs bindBookRpTip just before
        // this, so the check sees this row's current state.
        if (helper.getView(R.id.ht_details_book_unshare_back)!=null
                &&helper.getView(R.id.ht_details_book_unshare_back).getVisibility()==View.VISIBLE){
            return;
        }
        String giftTitle="";
        if(product.getGifts()!=null&&!product.getGifts().isEmpty()){
            for (Gift gift : product.getGifts()) {
                if(gift!=null&&gift.getClassify()==1){
                    giftTitle=gift.getDesc();
                    break;
                }
            }
        }
        if (HotelUtils.isEmptyObject(giftTitle)){
            return;
        }
        helper.getView(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.VISIBLE);
        TextView packageCont = (TextView) helper.getView(R.id.ih_item_details_rp_hotel_package_content);
        packageCont.setText(giftTitle);
        //背景
        int[] color3 = {Color.parseColor("#FAFAFA"),Color.parseColor("#FAFAFA")};
        float radius = HotelUtils.dpToPxWithContext(activity,8);
        float []rids={0,0,0,0,radius,radius,radius,radius};
        HotelLabelViewHelper.setGradientBackground(helper.getView(R.id.ih_item_details_rp_hotel_package_layout),color3, rids, 0, 0,
                GradientDrawable.Orientation.TOP_BOTTOM);
        helper.getView(R.id.ih_item_details_rp_hotel_package_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isWindowLocked()){
                    return;
                }
                if (product != null && product.getRoomGroupInfo() != null) {
                    product.scrollToModule="1";
                    // The rate-plan variant passes 0, 5 and 1 to the pop-up helpers and gives
                    // isFromList to the share variant as well.
                    if (isEligibleForRebate(product) && isNotLocked(product.getMroomId())) {
                        Room room = HotelUtilsDetailsTrans.rpToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getHotelDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopWithShare(activity, room,
                                orderParam, detailsResponse,
                                0,
                                5,
                                1,
                                false, isFromList, shareInfo);
                    } else {
                        Room room = HotelUtilsDetailsTrans.rpToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getHotelDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopDefault(activity, room,
                                orderParam, detailsResponse,
                                0,
                                5,
                                1,
                                isFromList);
                    }
                }
            }
        });
    }

    private void trackRoomDetail(HotelProductInfoV6Rp product) {
        // Logs the hotel id, the room id when room group info exists, and the product id. bookRoom
        // calls it after the pop-up opens.
        InfoEvent event = new InfoEvent();
        event.put("hid", orderParam.HotelId);

        if (product.getRoomGroupInfo() != null)
            event.put("rid", product.getRoomGroupInfo().getRoomId());

        event.put("rpid", product.getProductId());
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage",
                "roomdetail", event);
    }


    private void bindSupplierAndCancel(BaseViewHolder helper, HotelProductInfoV6Rp item) {
        TextView supplyName = (TextView) helper.getView(R.id.hotel_detail_supplyname);
        // The supplier name shows only in the target environment, or anywhere when
        // AppConstants.isDevOpen is set. Both branches style it the same way.
        if ((HotelEnvironmentUtils.isTargetEnvironment(activity))) {
            if (!HotelUtils.isEmptyObject(item.getSupplierName())) {
                supplyName.setText(item.getSupplierName());
                supplyName.setVisibility(View.VISIBLE);
                if (item.getSupplierName().contains("同程直营")) {
                    int textColor = Color.parseColor("#FFEDD3");
                    supplyName.setTextSize(8);
                    supplyName.setTextColor(textColor);
                    supplyName.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_52442f_4px));
                    supplyName.setPadding(HotelUtils.dpToPx(3), HotelUtils.dpToPx(2), HotelUtils.dpToPx(3), HotelUtils.dpToPx(2));

                } else {
                    supplyName.setTextSize(12);
                    supplyName.setBackground(null);
                    supplyName.setPadding(0, 0, 0, 0);
                    // Non-marker supplier names are colored by HotelUtils.getTagColor for that
                    // name.
                    supplyName.setTextColor(Color.parseColor(HotelUtils.getTagColor(activity, item.getSupplierName())));
                }
            } else {
                supplyName.setVisibility(View.GONE);
            }
        } else {
            if (AppConstants.isDevOpen && !HotelUtils.isEmptyObject(item.getSupplierName())) {
                supplyName.setText(item.getSupplierName());
                supplyName.setVisibility(View.VISIBLE);
                if (item.getSupplierName().contains("同程直营")) {
                    int textColor = Color.parseColor("#FFEDD3");
                    supplyName.setTextSize(8);
                    supplyName.setTextColor(textColor);
                    supplyName.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_52442f_4px));
                    supplyName.setPadding(HotelUtils.dpToPx(3), HotelUtils.dpToPx(2), HotelUtils.dpToPx(3), HotelUtils.dpToPx(2));

                } else {
                    supplyName.setTextSize(12);
                    supplyName.setBackground(null);
                    supplyName.setPadding(0, 0, 0, 0);
                    supplyName.setTextColor(Color.parseColor(HotelUtils.getTagColor(activity, item.getSupplierName())));
                }
            } else {
                supplyName.setVisibility(View.GONE);
            }
        }
        List<Integer> newCancelType = item.getNewCancelType();
        List<String> newCancelDesc=item.getNewCancelDesc();
        TextView cancelRulesText = (TextView) helper.getView(R.id.hotel_detail_cancel_rule);
        // With no cancel type or no description, the cancel text is hidden. Otherwise, as in
        // bindSupplierName, flag 0 selects the second entry when both lists hold more than one.
        if (newCancelType==null||newCancelType.size()<=0||newCancelDesc==null||newCancelDesc.size()<=0){
            cancelRulesText.setVisibility(View.GONE);
        } else {
            if (newCancelType.size() > 1 && newCancelDesc.size() > 1) {//两个标签同时存在
                if (item.getTheStateFromTheFlags(0)) {
                    // applyRpTextColor picks green for type 0 and the rebate color otherwise, and
                    // greys the text when the room cannot be booked.
                    applyRpTextColor(newCancelType.get(1), cancelRulesText,item);
                    cancelRulesText.setText(newCancelDesc.get(1));
                } else {
                    applyRpTextColor(newCancelType.get(0), cancelRulesText,item);
                    cancelRulesText.setText(newCancelDesc.get(0));
                }
            } else {//单一取消标签
                applyRpTextColor(newCancelType.get(0), cancelRulesText,item);
                cancelRulesText.setText(newCancelDesc.get(0));
            }
            cancelRulesText.setVisibility(View.VISIBLE);

            TextView cancelRulesCtrip = (TextView) helper.getView(R.id.hotel_detail_cancel_rule_text);
            // Without the free-cancel view or a cancel rule, the method returns and leaves the
            // generic rule visible.
            if (cancelRulesCtrip==null||item.getRpInfo().getCancelRule()==null){
                return;
            }
            String cancelDesc = item.getRpInfo().getCancelRule().getFreeCancelRuleShowDesc();
            if (newCancelType.get(0)==3&&!com.velralio.hotel.utils.StringUtils.isEmpty(cancelDesc)){
                cancelRulesCtrip.setVisibility(View.VISIBLE);
                cancelRulesCtrip.setTextColor(cancelRuleTextColor);
                cancelRulesText.setVisibility(View.GONE);
                cancelRulesCtrip.setText(cancelDesc);
            }else {
                cancelRulesCtrip.setVisibility(View.GONE);
                cancelRulesText.setVisibility(View.VISIBLE);
            }
        }
    }


    private void trackCheckRpInfo(HotelProductInfoV6Rp product) {
        // Logs "checkrp" for a rate plan with its pack's attach flag, or 0. Called by bookRoom and
        // by the direct booking clicks.
        int packType=0;
        if (product!=null){
            if (product.getRpInfo()!=null&&product.getRpInfo().getRpPack() != null){
                packType= product.getRpInfo().getRpPack().getAttachFlag();
            }
        }
        InfoEvent event = new InfoEvent();
        JSONObject extenObj = new JSONObject();
        extenObj.put("checkrptype", packType);
        event.put("etinf", extenObj);
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage",
                "checkrp", event);
    }


    private Resources resources;

    private void bindRecommendPrice(BaseViewHolder holder, HotelProductInfoV6 productInfo) {
        String price;
        // In product mode the stay total is formatted, respecting isFromList. Otherwise the
        // display price with coupons applied is used.
        if (useProductPrice) {
            price = MathUtils.formatPrice(HotelProductHelper.getProductTotalPriceForDisplay(productInfo, isFromList));
        } else {
            price = MathUtils.formatPrice(HotelProductHelper.getProductPriceForDisplay(productInfo, true));
        }
        price.toCharArray();
        holder.setText(R.id.recommend_price, price);
        if (price.contains(".")) {
            HotelUtils.setTextSizeSpan((TextView) holder.getView(R.id.recommend_price),
                    price.indexOf("."), price.length(), 11);
        }
        if (!User.getInstance().isLogin()) { // 未登录时价格特殊展示
            holder.setText(R.id.recommend_price, activity.formatPriceForGuest(price));
        }

        // The guarantee label starts hidden. Only the pay-at-hotel branches below with flag 0 turn
        // it back on.
        TextView hotelDetailDangbaoTV = (TextView) holder
                .getView(R.id.hotel_detail_danbao);
        if (hotelDetailDangbaoTV != null) {
            hotelDetailDangbaoTV.setVisibility(View.GONE);
        }

        String dayPriceoutStr = "";

        // Same daily-average and coupon-prefix label as bindRoomPrice, written to the recommend
        // layout.
        if (productInfo.getDayPrices() != null
                && productInfo.getDayPrices().size() > 1) {
            dayPriceoutStr = "日均";
        }

        if (productInfo.getTicketBehindPrice() != 0) {
            if(StringUtils.isEmpty(dayPriceoutStr)){
                dayPriceoutStr = "价";
            }
            dayPriceoutStr = "券后" + dayPriceoutStr;
        }

        Boolean isInter = StringUtils.isNotEmpty(dayPriceoutStr);
        if (isInter) {
            holder.setText(R.id.recommend_dayprice, dayPriceoutStr);
            holder.setTextColor(R.id.recommend_dayprice, availableTextColor);
            holder.setVisible(R.id.recommend_dayprice, true);
        } else {
            holder.setGone(R.id.recommend_dayprice, false);
        }

        // Without the book button view the method returns here, so the button texts and the tax
        // row below are skipped for that layout.
        TextView actionTv = (TextView) holder
                .getView(R.id.hotel_recommend_ding_tip); // 预订按钮
        if (actionTv == null) {
            return;
        }
        if (activity != null && activity.getResources() != null) {
            actionTv.setTextColor(activity.getResources().getColor(
                    R.color.ih_common_white));
        } else {
            actionTv.setTextColor(Color.parseColor("#ffffff"));
        }
        // Logged-out users who can see prices get the login button. For pay-at-hotel rooms with
        // flag 0, the guarantee label also shows, but only while resources is set.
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
            // isFlagG holds isEligibleForRebate for this product, set at the start of
            // bindProductItem. Both branches give prepay rooms the pay-online text and others the
            // pay-at-hotel text. They differ only in how the guarantee label is colored: through
            // resources here, through mResources below.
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
                                hotelDetailDangbaoTV.setTextColor(mResources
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
        // A coupon-after price replaces any button text chosen above with the claim-coupon text.
        if (productInfo.getTicketBehindPrice() != 0) {
            actionTv.setText(activity.getString(R.string.ih_hotel_button_lingquanding));
        }
        TextView taxPriceTv = (TextView) holder.getView(R.id.tax_price);
        // In product mode the tax row shows as in bindRoomPrice: a nights count with a
        // tax-included note, or daily average with per-night separate tax.
        if (useProductPrice) {
            int days = DateTimeUtils.daysBetween(
                    activity.getRequestParam().CheckInDate,
                    activity.getRequestParam().CheckOutDate);
            if (isFromList) {
                holder.setText(R.id.recommend_dayprice, days + "晚");
                holder.setVisible(R.id.recommend_price, true);
                taxPriceTv.setText("含税/费");
            } else {
                holder.setText(R.id.recommend_dayprice, "日均");
                holder.setVisible(R.id.recommend_price, true);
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
        TextView hotelDetailDangbaoTV = holder.getView(R.id.hotel_detail_danbao);
        hotelDetailDangbaoTV.setVisibility(View.GONE);
        LinearLayout yudingLL = holder.getView(R.id.hotel_detail_yuding);
        TextView actionTv = holder.getView(R.id.hotel_detail_yufu_or_danbao);
        // Only bookable rows are styled here. Sold-out rows are left to resetRpItemViews, which
        // bindProductItem calls right after this.
        if (productInfo.isRoomAvailable()) {
            yudingLL.setEnabled(true);
            actionTv.setVisibility(View.VISIBLE);
            if (resources != null) {
                actionTv.setTextColor(resources.getColor(R.color.ih_common_white));
            } else {
                actionTv.setTextColor(Color.parseColor("#ffffff"));
            }
            // Logged-out users who can see prices get the login button. Pay-at-hotel plans with
            // flag 0 also show the guarantee label.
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
                // isFlagG is not set by rate-plan rows, so this branch follows the last product
                // row bound. The texts are the same either way; only the guarantee label handling
                // differs.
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
            // A coupon-after price replaces the button text with the claim-coupon text.
            if (productInfo.getTicketBehindPrice() != 0 && actionTv != null) {
                actionTv.setText(activity.getString(R.string.ih_hotel_button_lingquanding));
            }
        }

    }



    /**
     * 将产品条目置灰并显示为已售完
     */
    private void resetRpItemViews(BaseViewHolder holder, HotelProductInfoV6Rp productInfoRp) {
        holder.setTextColor(R.id.hotel_detail_supplyname, colorGray);
        holder.setTextColor(R.id.hotel_detail_room_number_content, colorGray);
        holder.setTextColor(R.id.hotel_detail_cancel_rule_text, colorGray);
        holder.setTextColor(R.id.hotel_detail_cancel_rule, colorGray);
        holder.setTextColor(R.id.hotel_detail_room_price_currency, colorGray);
        holder.setTextColor(R.id.hotel_detail_room_price, colorGray);

        // With flag 0 the guarantee label stays visible but grey; otherwise it is removed.
        if (productInfoRp.getTheStateFromTheFlags(0)) {
            holder.setVisible(R.id.hotel_detail_danbao, true);
            holder.setTextColor(R.id.hotel_detail_danbao, colorGray);
        }else{
            holder.setGone(R.id.hotel_detail_danbao, false);
        }
        holder.setBackgroundColor(R.id.hotel_room_lowest_label, colorGray);
        holder.setTextColor(R.id.hotel_book_breakFast_text, colorGray);
        holder.setTextColor(R.id.hotel_room_breakfast, colorGray);
        holder.setTextColor(R.id.hotel_book_rp_tips, colorGray);
        holder.setTextColor(R.id.hotel_detail_room_rijun, colorGray);
        holder.setBackgroundRes(R.id.hotel_detail_yufu_or_danbao, R.drawable.ih_bg_eaeaea_32px);
        holder.setTextColor(R.id.hotel_detail_yufu_or_danbao, colorGray);
        holder.setText(R.id.hotel_detail_yufu_or_danbao, "已售完");
        // When isFlagG is true, the tips row is also removed from the sold-out row.
        if (isFlagG){
            holder.setGone(R.id.hotel_book_rp_tips, false);
        }
    }


    private void bindRecommendInfo(BaseViewHolder holder,
                                   final HotelProductInfoV6 productInfo) {

        // 面积、床型、窗型
        String decription;

        String roomArea = productInfo.getRoomArea();

        String bedType;

        String roomBedType = productInfo.getRoomBedType();
        String windows = productInfo.getWindow();

        windows = windows.trim();


        // With recommendEnabled, a non-empty RP bed type overrides the room's bed type.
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

        // The window text is dropped when it equals the has-window value or when
        // hasPendingRecommend is set. For example, "30㎡ 大床 无窗" becomes "30㎡ 大床" after trimming
        // when the subtitle already says no window.
        if (windows.equals("有窗") || hasPendingRecommend) {
            decription = roomArea + " " + bedType + " ";
        } else {
            decription = roomArea + " " + bedType + " " + windows;
        }
        decription = decription.trim();
        // An empty description leaves whatever text the recycled view held.
        if (!HotelUtils.isEmpty((Object) decription)) {
            holder.setText(R.id.recommend_info, decription);
        }
    }



    private void adjustBreakfastLayoutWidth(BaseViewHolder holder){
        // 早餐区域内容超出可用宽度时，将其宽度限定为可用宽度
        int left = 0;
        // Available width is the screen width minus 56 dp, minus the book button's natural width,
        // minus 10 dp plus the lowest-price label's width when that label shows.
        int shuzhenWidth = HotelUtils.getScreenWidth() - HotelUtils.dpToPxWithContext(activity, 56.0F);
        View yudingLayout = holder.getView(R.id.hotel_detail_yuding);
        yudingLayout.measure(0,0);
        shuzhenWidth -= yudingLayout.getMeasuredWidth();
        TextView tv;
        // Content width adds up the natural widths of the visible breakfast tag, room text plus 6
        // dp, and bed type plus 6 dp.
        tv = holder.getView(R.id.hotel_book_breakFast_text);
        if(tv.getVisibility() == View.VISIBLE){
            tv.measure(0,0);
            left += tv.getMeasuredWidth();
        }
        tv = holder.getView(R.id.hotel_room_breakfast);
        if(tv.getVisibility() == View.VISIBLE){
            tv.measure(0,0);
            left += (tv.getMeasuredWidth() + HotelUtils.dpToPxWithContext(activity, 6.0F));
        }
        tv = holder.getView(R.id.ih_hotel_room_rp_item_bedtype);
        if (tv.getVisibility() == View.VISIBLE) {
            tv.measure(0, 0);
            left += (tv.getMeasuredWidth() + HotelUtils.dpToPxWithContext(activity, 6.0F));
        }
        int temp = HotelUtils.dpToPxWithContext(activity, 10.0F);
        tv = holder.getView(R.id.hotel_room_lowest_label);
        if (tv.getVisibility() == View.VISIBLE) {
            tv.measure(0, 0);
            temp += tv.getMeasuredWidth();
        }
        shuzhenWidth -= temp;
        // Content that fits switches the row back to wrap_content. For example, with 642 px
        // available, 700 px of content caps the row at 642 px, while 500 px wraps. A non-positive
        // available width also wraps.
        if (left < shuzhenWidth) {
            shuzhenWidth = 0;
        }
        LinearLayout xxx = (LinearLayout) holder.getView(R.id.hotel_book_break_parent);
        LinearLayout.LayoutParams RLP2 = (LinearLayout.LayoutParams) xxx.getLayoutParams();
        RLP2.width = shuzhenWidth > 0 ? shuzhenWidth : LinearLayout.LayoutParams.WRAP_CONTENT;
        xxx.setLayoutParams(RLP2);
    }


    private void bindRoomName(BaseViewHolder holder, final HotelProductInfoV6 productInfo) {
        RoomGroupInfo roomGroupInfo = productInfo.getRoomGroupInfo();
        String roomName;
        int greenLength = 0;
        if (roomGroupInfo != null) {
            // With recommendEnabled the title is Name(Structure-Subtitle) followed by
            // "-breakfast". Otherwise it is Name-MainTitle from buildRoomTitle.
            if (recommendEnabled && productInfo.getRpInfo() != null) {
                roomName = buildRoomTitle2(productInfo, roomGroupInfo);
                String bre = productInfo.getRpInfo().getBreName();
                // 带早
                if (!HotelUtils.isEmpty((Object) bre)) {
                    // 绿色部分长度
                    if (!(bre.contains("不含") || bre.contains("无餐食"))) {
                        greenLength = bre.length();
                    }
                    roomName += "-" + bre;
                }
                if (productInfo.getRpInfo().getSubTitle() != null && !HotelUtils.isEmpty((Object) HotelUtils.getSubTitleText(productInfo.getRpInfo().getSubTitle()))) {
                    holder.setVisible(R.id.hotel_details_rp_subtitle, true);
                    String subTitle = HotelUtils.getSubTitleText(productInfo.getRpInfo().getSubTitle());
                    holder.setText(R.id.hotel_details_rp_subtitle, subTitle);
                    // 副标题含无窗时，描述中不再显示窗型
                    if (subTitle.contains("无窗")) {
                        hasPendingRecommend = true;
                    } else {
                        hasPendingRecommend = false;
                    }
                } else if (productInfo.getSubtitle()!= null && !HotelUtils.isEmpty((Object) productInfo.getSubtitle().getName())) {
                    holder.setVisible(R.id.hotel_details_rp_subtitle, true);
                    holder.setText(R.id.hotel_details_rp_subtitle, productInfo.getSubtitle().getName());
                } else {
                    holder.setGone(R.id.hotel_details_rp_subtitle, false);
                }
            } else {
                roomName = buildRoomTitle(productInfo, roomGroupInfo);
            }
            // The composed name is stored on the product for later pop-ups and booking.
            productInfo.setTempRoomName(roomName);
        } else {
            roomName = "---------";
            // Clearing the tag makes any pre-draw listener left from an earlier bind of this view
            // remove itself on its next call.
            holder.getView(R.id.recommend_name).setTag(R.id.recommend_name, null);
            holder.setText(R.id.recommend_name, roomName);
            holder.setVisible(R.id.recommend_name, true);
            return;
        }

        final String plainName = roomName;
        // Three trailing spaces are appended, and the arrow image span replaces the last one.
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
            if (temp1 >= 0 && (temp1 + greenLength <= beiju.length())) {
                beiju.setSpan(fcs, temp1, temp1 + greenLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        final TextView recommendView = holder.getView(R.id.recommend_name);
        holder.setText(R.id.recommend_name, beiju);
        ViewTreeObserver vto = recommendView.getViewTreeObserver();
        if (vto != null) {
            final SpannableString finalBeiju = beiju;
            // If the name with the arrow wraps past two lines, the plain name without the arrow or
            // green span is shown instead. Only the listener of the latest bind of this view acts;
            // one left by an earlier bind removes itself. Returning true lets each draw go ahead.
            ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (recommendView.getTag(R.id.recommend_name) != this) {
                        recommendView.getViewTreeObserver().removeOnPreDrawListener(this);
                    } else if (recommendView.getLineCount() > 2) {
                        recommendView.setText(plainName);
                    } else {
                        recommendView.setText(finalBeiju);
                    }
                    return true;
                }
            };
            // The tag points at the newest listener, which is how older listeners recognise they
            // are stale.
            recommendView.setTag(R.id.recommend_name, preDrawListener);
            vto.addOnPreDrawListener(preDrawListener);
        }
        holder.setVisible(R.id.recommend_name, true);
    }


    /**
     * Returns null for -1, for a position outside getData(), or when the entry there is not a
     * RoomTypeInfoV6.
     */
    public RoomTypeInfoV6 getRoomTypeItem(int position) {
        if (position != -1 && getData() != null && getData().size() > 0 && position < getData().size() &&
                getData().get(position) != null && getData().get(position) instanceof RoomTypeInfoV6) {
            return (RoomTypeInfoV6) getData().get(position);
        }
        return null;
    }


    private void bindRoomTags(BaseViewHolder holder, RoomTypeInfoV6 roomInfo,
                              boolean isEnable) {
        LinearLayout yudingLayout =  holder
                .getView(R.id.hotel_details_group_price_layout);
        LinearLayout mtag_ll = holder
                .getView(R.id.hotel_detail_tag_layout);
        if (mtag_ll == null) {
            return;
        }
        if (roomInfo.getTags() != null && roomInfo.getTags().size() > 0) {
            mtag_ll.setVisibility(View.VISIBLE);
            HotelTagUtils tagUtils = new HotelTagUtils(activity);
            tagUtils.compactStyle = true;
            float maxLength;
            // Tag width budgets: the price layout's natural width plus 9 dp and 8 dp, or 76 dp
            // without that layout. The content reserve is 12 + 75 + 16 dp. HotelTagUtils receives
            // !isEnable as its last argument.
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
            float padding = activity.getResources().getDimension(R.dimen.ih_dimens_12_dp)
                    + activity.getResources().getDimension(R.dimen.ih_dimens_75_dp)
                    + activity.getResources().getDimension(R.dimen.ih_dimens_16_dp);
            int contentMaxWidth = (int) (padding);
            tagUtils.showLeftTags(mtag_ll, roomInfo.getTags(),
                    contentMaxWidth, tempMaxWidth, !isEnable);
        } else {
            mtag_ll.setVisibility(View.GONE);
        }
    }


    private void bindRpTags(BaseViewHolder holder, HotelProductInfoV6Rp productInfo) {
        LinearLayout yudingLayout = holder
                .getView(R.id.hotel_detail_yuding);
        float maxLength;
        int tempMaxWidth;
        int contentMaxWidth;
        // The rate-plan tag budget is the book button's natural width plus 24 dp, or 115 dp
        // without it, with a 24 dp content reserve.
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
                .getView(R.id.hotel_detail_room_tag_layout);
        HotelTagUtils tagUtils = new HotelTagUtils(activity);
        if (productInfo.getRpInfo() != null
                && productInfo.getRpInfo().getTags() != null
                && productInfo.getRpInfo().getTags().size() > 0) {
            // The last argument is true when the room cannot be booked.
            tagUtils.showLeftTags(mTagLayout, productInfo.getRpInfo().getTags(), contentMaxWidth, tempMaxWidth, !productInfo.isRoomAvailable());
        } else {
            if (mTagLayout != null) {
                mTagLayout.setVisibility(View.GONE);
            }
        }
    }


    public void setShareInfo(HotelResponseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

	/**
	 * Computed in convert for each rate-plan row.
	 */
	private boolean rpNotLocked;

	/**
	 * Written in convert for each rate-plan row and read by applyAvailabilityStyle on product
	 * rows, so it reflects the last rate-plan row bound.
	 */
	private boolean rpAvailable;

	/**
	 * Set through setPageTag. When non-empty, tip clicks show it in a share-description dialog
	 * instead of calling the share listener.
	 */
	private String bookTipText;


	@Override
	protected void convert(BaseViewHolder holder, MultiItemEntity item) {
		if (holder == null) {
			return;
		}
		int position;
		// item view types: 0 room type, 1 product, 3 rate plan
		switch (holder.getItemViewType()) {
		case 0:
			// Layout position minus one, floored at zero, so positions 0 and 1 both map to group
			// position 0.
			int groupPosition;
			int invalidGroup = holder.getLayoutPosition();
			groupPosition = invalidGroup > 0 ? invalidGroup - 1 : invalidGroup;
			RoomTypeInfoV6 roomItem = (RoomTypeInfoV6) item;
			bindRoomType(holder, roomItem, groupPosition, holder.getItemViewType());
			// Compact mode opens the room pop-up on click. Otherwise a click toggles the group or
			// opens the room detail.
			if (compactMode){
				bindRoomClicks(holder, groupPosition, roomItem);
			}else {
				bindRoomGroupClick(holder, groupPosition, roomItem);
			}
			break;
		case 1:
			int productIndex = holder.getLayoutPosition();
			// Product rows use the same minus-one position, and the view type 1 goes into
			// childIndex, which makes instalment prices target recommend_price.
			productIndex = productIndex > 0 ? productIndex - 1 : productIndex;
			HotelProductInfoV6 productItem = (HotelProductInfoV6) item;
			bindProductItem(holder, productItem, productIndex, holder.getItemViewType());
			break;
		case 3:
			HotelProductInfoV6Rp rp = (HotelProductInfoV6Rp) item;
			// Flags must be parsed before any getTheStateFromTheFlags call in the binders below.
			rp.parseFlags();
			position = rp.getIndex();
			rpAvailable = isRpAvailable(rp);
			rpNotLocked = isNotLocked(rp.getMroomId());
			// This resolves to the HotelProductInfoV6Rp overload, whose third parameter is
			// rpBackSpace (the plan's index within its room, used for spacing) and whose fourth is
			// position, here the view type 3.
			bindProductItem(holder, rp, position, holder.getItemViewType());
			bindRpClickListeners(holder, rp, position, rp.getName());
			break;
		}
	}


	private boolean isRoomFeatureKey(String jsonsStr) {
		// Returns true when the key equals one of the six room-feature names. The list is rebuilt
		// on each call, and the loop keeps scanning after a match without changing the result.
		List<String> keys = new ArrayList<String>();
		keys.add("area");
		keys.add("window");
		keys.add("network");
		keys.add("personnum");
		keys.add("floor");
		keys.add("smoke");
		boolean flag = false;
		for (int i = 0; i < keys.size(); i++) {
			if (TextUtils.equals(jsonsStr, keys.get(i))) {
				flag = true;
			}
		}
		return flag;
	}


	private void openHotelDetail(String hotelId) {
		// Records a detail event with the given id, but only while the activity is not finishing.
		if (activity != null && !activity.isFinishing()) {
			UtilHotelDetailsAbout.recordEvent(activity, null, hotelId);
		}
	}


	private void applyAvailabilityStyle(@NonNull final BaseViewHolder holder,
										@NonNull final HotelProductInfoV6 productInfoV6) {
		// Sold-out products grey the prices, names and discount badge, switch to the sold-out
		// background, and set the sold-out button text.
		if (!productInfoV6.isAvailable()) {
			holder.setTextColor(R.id.hotel_detail_supplyname, colorGray);
			holder.setTextColor(R.id.hotel_detail_room_number_content, colorGray);
			holder.setTextColor(R.id.hotel_detail_cancel_rule_text, colorGray);
			holder.setTextColor(R.id.hotel_detail_cancel_rule, colorGray);
			holder.setTextColor(R.id.recommend_dayprice, colorGray);
			holder.setTextColor(R.id.recommend_price_fuhao, colorGray);
			holder.setTextColor(R.id.recommend_price, colorGray);
			holder.setGone(R.id.hotel_detail_danbao, false);
			holder.setGone(R.id.ih_hotel_common_youhui_left_label, false);
			holder.setTextColor(R.id.recommend_name, colorGray);
			holder.setBackgroundRes(R.id.hotel_recommend_ding_tip,
					R.drawable.ih_bg_f4f4f4_32px);
			holder.setTextColor(R.id.hotel_recommend_ding_tip, colorGray);
			holder.setText(R.id.hotel_recommend_ding_tip, "\u5df2\u552e\u5b8c");
			holder.setBackgroundRes(R.id.hotel_common_youhui_atmosphere_youhui_layout, R.drawable.ih_bg_youhui_manfang);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				((ImageView) (holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_q))).setImageTintList(ColorStateList.valueOf(colorGray));
			}
			holder.setTextColor(R.id.hotel_common_youhui_atmosphere_youhui_desc, colorGray);
			holder.setTextColor(R.id.hotel_common_youhui_atmosphere_youhui_price, colorGray);
			// rpAvailable comes from the last rate-plan row bound in convert, not from this
			// product.
			if(rpAvailable) {
				holder.setGone(R.id.hotel_details_recomand_rp_zuiyoujia_txt, false);
			}
		} else {
			// Available products restore the live colors so a recycled row does not stay grey.
			holder.setTextColor(R.id.hotel_detail_room_number_content, availableTextColor);
			holder.setTextColor(R.id.hotel_detail_cancel_rule_text, cancelRuleTextColor);
			holder.setTextColor(R.id.recommend_price_fuhao, availableTextColor);
			holder.setTextColor(R.id.recommend_price, availableTextColor);
			holder.setTextColor(R.id.recommend_name, colorDarkText);
			holder.setTextColor(R.id.hotel_recommend_ding_tip, colorWhite);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				((ImageView) (holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_q))).setImageTintList(ColorStateList.valueOf(availableStyle));
			}
			holder.setTextColor(R.id.hotel_common_youhui_atmosphere_youhui_desc, availableStyle);
			holder.setTextColor(R.id.hotel_common_youhui_atmosphere_youhui_price, availableStyle);
		}
	}


	private void bindRoomLabel(BaseViewHolder holder, HotelProductInfoV6 productInfoV6) {
		HotelLabelView recommendLabelView = holder.getView(R.id.recommend_img_bottom_atmosphere_label);
		final HotelLabelView imageCountLabelView = holder.getView(R.id.recommend_img_count);
		if (productInfoV6.getRpInfo() != null && productInfoV6.getRpInfo().getOperationComponents() != null && !productInfoV6.getRpInfo().getOperationComponents().isEmpty()) {
			recommendLabelView.setVisibility(View.VISIBLE);
			recommendLabelView.setImageLoadingListener(new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String uri) {

					if (activity != null && !activity.isFinishing()) {

						if (activity.getResources() != null) {

							float radius = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);

							// When the image fails, the count badge rounds its top-left and
							// bottom-right corners because nothing sits below it. When it loads,
							// only the top-left corner rounds.
							applyTextRadius(imageCountLabelView, new float[]{radius, radius, 0, 0, radius, radius, 0, 0});

						}
						if (recommendLabelView != null) {

							recommendLabelView.setVisibility(View.GONE);

						}
					}

				}

				@Override
				public void onLoadingComplete(String uri) {


					if (activity != null && !activity.isFinishing()) {

						if (activity.getResources() != null) {

							float radius = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);

							applyTextRadius(imageCountLabelView, new float[]{radius, radius, 0, 0, 0, 0, 0, 0});

						}

					}
				}
			});
			// The operation components are a JSON string that components() parses into label
			// entries.
			recommendLabelView.setComponents(components(productInfoV6.getRpInfo().getOperationComponents())).setLocation("HOTEL_DETAIL_ROOMTYPE_BOTTOM").setLabelStyle();
		} else {
			recommendLabelView.setVisibility(View.GONE);
		}
	}



	private void bindDiscountLabel(@NonNull BaseViewHolder holder,
								   @NonNull HotelProductInfoV6 productInfoV6) {
		final HotelLabelView discountLabel = holder.getView(R.id.hotel_common_youhui_atmosphere_atmosphere);
		discountLabel.setVisibility(View.GONE);

		// Shows only for available products whose discount badge is already visible, which
		// bindYouhuiPrice sets earlier in bindProductItem, and which have operation components.
		// The label becomes visible only once its image loads.
		final boolean isHasDiscount = productInfoV6.isAvailable() && holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout).getVisibility() == View.VISIBLE &&  productInfoV6.getRpInfo() != null
				&&  productInfoV6.getRpInfo().getOperationComponents() != null && !productInfoV6.getRpInfo().getOperationComponents().isEmpty();
		if (!isHasDiscount) {
			return;
		}
		final float radius = activity.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
		discountLabel.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius})
				.setScaleType(ImageView.ScaleType.FIT_XY);
		discountLabel.setImageLoadingListener(new ImageLoadingListener() {
			@Override
			public void onLoadingFailed(String s) {
				discountLabel.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String s) {
				discountLabel.setVisibility(View.VISIBLE);
			}
		});
		discountLabel.setComponents(components(productInfoV6.getRpInfo().getOperationComponents())).setLocation("DETAIL_ROOMTYPE_DISCOUNT_AMOUNT_LEFT").setLabelStyle();
	}


	public boolean isNotLocked(String id){
		// Depends only on the activity's tab-lock flag; the id argument does not change the
		// result.
		return !activity.isTabLockedFlag();
	}


	private void bindRpClickListeners(BaseViewHolder holder, final HotelProductInfoV6Rp rp,
									  final int index, String rpName) {
		// Every listener pairs onClickEventEnter with onClickEventExit on each return path.
		LinearLayout bookingNow = holder.getView(R.id.hotel_detail_room_pop);
		if (bookingNow != null) {
			bookingNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "rpInfo");
					if (activity.isWindowLocked()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					bookRoom(rp);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		LinearLayout bookingLayout = holder.getView(R.id.hotel_detail_yuding);
		if (bookingLayout != null) {
			bookingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (activity.isWindowLocked()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					if (!rp.isRoomAvailable()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					// A coupon-after price goes to handleRpClick. Otherwise, plans that are not
					// eligible or are locked book directly, and eligible unlocked plans hand their
					// Room to the share listener.
					if (rp.getTicketBehindPrice() != 0) {
						handleRpClick(rp, index);
						NBSActionInstrumentation.onClickEventExit();
						return;
					} else {
						if (!isRpAvailable(rp) || !isNotLocked(rp.getMroomId())){
							HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "bookRP");
							HotelDetailTrackModule.trackRatePlanDialogClick(activity, detailsResponse, rp);
							trackBookRp(rp);
							// flag 23: the latest arrival time has already passed
							if (rp.getTheStateFromTheFlags(23)) {
								DialogUtils.showMessage(activity, null, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
							} else {
								// Only the first rate plan of a room, index 0, is marked as the
								// prime room.
								orderParam.IsPrimeRoom = (index == 0);
								Room roomTemp = HotelUtilsDetailsTrans.toRoom(rp);
								roomTemp.setHourRoom(false);
								// Booking needs room group info; without it the click ends here
								// with nothing opened.
								if (rp.getRoomGroupInfo() == null) {
									NBSActionInstrumentation.onClickEventExit();
									return;
								}
								roomTemp.setRoomGroupInfo(rp.getRoomGroupInfo());
								// For guests, the details response is serialized into VupManager
								// before the order page opens.
								if (!User.getInstance().isLogin()) {
									VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
								}
								HotelProductHelper.trackBookHotelEvent(index, rp, orderParam, activity);
								trackCheckRpInfo(rp);
								startBooking(roomTemp, index);
							}
						}
						else {
							if (promotionShareListener != null) {
								Room item = HotelUtilsDetailsTrans.toRoom(rp);
								promotionShareListener.onShareRoom(item);
							}
						}
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		HotelYouhuiView promotionView = holder.getView(R.id.hotel_details_item_youhui_ptimize);
		if (promotionView != null) {
			promotionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					bookRoom(rp);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		LinearLayout showRpDetail = holder.getView(R.id.hotel_detail_showmore);
		if (showRpDetail != null) {
			showRpDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "rpMore");
					HotelDetailTrackModule.trackRatePlanListClick(activity, detailsResponse);
					// Show-more opens the room-type detail of the plan's parent. A parent that is
					// not found gives -1, which getRoomTypeItem turns into null.
					int groupIndex = getParentPosition(rp);
					RoomTypeInfoV6 roomGroupInfo = getRoomTypeItem(groupIndex);
					if (activity != null) {
						activity.showRoomTypeDetail(roomGroupInfo, groupIndex, 0);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		holder.setOnClickListener(R.id.ht_details_book_unshare_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (activity.isWindowLocked()) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if (!rp.isRoomAvailable()) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}

				// The unshare row books the source rate plan instead of the shared one, after
				// copying the room group info onto it.
				HotelProductInfoV6Rp srcRP = rp.getSrcRp();
				if (srcRP == null) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				srcRP.setRoomGroupInfo(rp.getRoomGroupInfo());

				HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "bookRP");
				trackBookRp(srcRP);
				if (srcRP.getTheStateFromTheFlags(23)) {
					DialogUtils.showMessage(activity, null, activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
				} else {
					orderParam.IsPrimeRoom = (index == 0);
					Room roomTemp = HotelUtilsDetailsTrans.toRoom(srcRP);
					roomTemp.setHourRoom(false);
					if (srcRP.getRoomGroupInfo() == null) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					roomTemp.setRoomGroupInfo(srcRP.getRoomGroupInfo());
					if (!User.getInstance().isLogin()) {
						VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
					}
					HotelProductHelper.trackBookHotelEvent(index, srcRP, orderParam, activity);
					trackCheckRpInfo(srcRP);
					startBooking(roomTemp, index);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});



		holder.setOnClickListener(R.id.hotel_book_rp_tips, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);

				if (activity.isWindowLocked()) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// Tip clicks work only for eligible, unlocked plans.
				if (!isRpAvailable(rp)||!isNotLocked(rp.getMroomId())) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}

				if (com.velralio.hotel.utils.StringUtils.isNotEmpty(bookTipText)) {
					showShareDescription(bookTipText);
				} else {
					if (promotionShareListener != null) {
						promotionShareListener.onShare();
					}

				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}



	private void openProductBook(final String hotelId) {
		// Callers pass a payment label (prepay, guarantee or pay at hotel). Recording happens only
		// while the activity is alive.
		if (activity != null && !activity.isFinishing()) {
			JSONObject jObj = new JSONObject();
			jObj.put("type", hotelId);
			UtilHotelDetailsAbout.recordEvent(activity, null, "hotelDetail_product_book");
		}
	}


	private void bindSubtitle(BaseViewHolder holder, HotelProductInfoV6Rp rp) {
		TextView summary = holder.getView(R.id.hotel_book_subtitle);
		if (summary != null) {
			// With recommendEnabled the order is the RP subtitle text, then the product subtitle
			// name, else hidden. Without it, the product subtitle shows only when it is marked
			// available.
			if (recommendEnabled && rp.getRpInfo() != null) {
				rp.getRpInfo().getBedType();
				if (rp.getRpInfo().getSubTitle() != null
						&& !HotelUtils.isEmpty((Object) HotelUtils.getSubTitleText(rp.getRpInfo().getSubTitle()))) {
					summary.setVisibility(View.VISIBLE);
					summary.setText(HotelUtils.getSubTitleText(rp.getRpInfo().getSubTitle()));
				} else if (rp.getSubtitle() != null
						&& !HotelUtils.isEmpty((Object) rp.getSubtitle().getName())) {
					summary.setVisibility(View.VISIBLE);
					summary.setText(rp.getSubtitle().getName());
				} else {
					summary.setVisibility(View.GONE);
				}
			} else {
				if (rp.getSubtitle() != null && rp.getSubtitle().isAvailable() && !HotelUtils
						.isEmpty((Object) rp.getSubtitle().getName())) {
					summary.setText(rp.getSubtitle().getName());
					summary.setVisibility(View.VISIBLE);
				} else {
					summary.setVisibility(View.GONE);
				}
			}
		}

		// In product mode the rate plan's name overrides whichever subtitle was chosen above.
		if (useProductPrice && !TextUtils.isEmpty(rp.getName())) {
			summary.setText(rp.getName());
			summary.setVisibility(View.VISIBLE);
		}
	}


	private void bindRoomPrice(BaseViewHolder holder, RoomTypeInfoV6 roomItem, boolean roomUnavailable) {
		String priceStr;
		double priceDouble;
		if (detailsResponse == null) return;
		// The coupon flag on the details response chooses between the sub-price and the full
		// price.
		if (detailsResponse.isShowSubCouponPrice()) {
			priceDouble = roomItem.getSubPriceToLong();
		} else {
			priceDouble = roomItem.getPriceToLong();
		}

		holder.setText(R.id.hotel_detail_roomgroup_price_currency,
				formatPriceSymbol("RMB"));
		if (useProductPrice && roomItem.getProducts() != null && roomItem.getProducts().size() > 0
			) {
			// Product mode uses the first product's subtotal. Math.rint rounds half to even, so
			// 199.5 shows 200 and 198.5 shows 198.
			priceStr = "" + MathUtils.formatPrice(Math.rint(HotelProductHelper
					.getProductRpSubTotalPriceForDisplay(roomItem.getProducts().get(0), isFromList)));
			holder.setText(R.id.hotel_detail_room_startprice, priceStr);
		} else {
			priceStr = "" + MathUtils.formatPrice(Math.rint(priceDouble));
			holder.setText(R.id.hotel_detail_room_startprice, priceStr);
		}
		// Guests see the masked starting price.
		if (!User.getInstance().isLogin()){
			holder.setText(R.id.hotel_detail_room_startprice, activity.maskForGuest(priceStr));
		}

		int compareWithNight = DateTimeUtils.daysBetween(activity.getRequestParam().CheckInDate, activity.getRequestParam().CheckOutDate);
		if (useProductPrice){
			// Product mode labels the price with the nights count when isFromList is set,
			// otherwise with daily average.
			holder.setText(R.id.days_num_text, isFromList ? (compareWithNight + "\u665a") : "\u65e5\u5747");
			holder.setVisible(R.id.days_num_text, true);
		} else {
			holder.setVisible(R.id.days_num_text, false);
		}


		if (roomUnavailable) {
			holder.setTextColor(R.id.hotel_detail_room_startprice, colorGray);
			holder.setTextColor(R.id.hotel_detail_roomgroup_price_currency, colorGray);
			((TextView) (holder.getView(R.id.hotel_detail_room_startprice_qi))).setTextColor(colorGray);
		} else {
			holder.setTextColor(R.id.hotel_detail_room_startprice, availableStyle);
			holder.setTextColor(R.id.hotel_detail_roomgroup_price_currency, availableStyle);
			((TextView) (holder.getView(R.id.hotel_detail_room_startprice_qi))).setTextColor(availableStyle);
		}
	}


	public void setRecommendFlag(boolean isFlagE) {
		this.isFlagE = isFlagE;
	}


	public void setHotelTag(String hotelTag) {
		this.hotelTag = hotelTag;
	}

	public void setPageTag(String bookTipText) {
		// Despite the name, this sets bookTipText, which tip clicks show in the share-description
		// dialog.
		this.bookTipText = bookTipText;
	}

	//绑定房型点击事件
	private void bindRoomClicks(final BaseViewHolder holder, final int position, final RoomTypeInfoV6 room) {
		// In compact mode, the image and the group area both open the room-info pop-up. They also
		// remember the room, its holder and its current adapter position for refreshExpandedRoom.
		ImageView hotelDetailRoomImg = holder.getView(R.id.hotel_detail_room_img);
		if (hotelDetailRoomImg != null) {
			hotelDetailRoomImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (activity == null || activity.isWindowLocked()) {
						return;
					}
					clickedPosition = holder.getAdapterPosition();
					clickedRoom = room;
					clickedHolder = holder;
					openRoomInfoPopup(room);
				}
			});
		}
		final View roomgroupClickBack = holder.getView(R.id.hotel_details_roomgroup_click_back);
		if (roomgroupClickBack != null) {
			roomgroupClickBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity == null || activity.isWindowLocked()) {
						return;
					}
					clickedPosition = holder.getAdapterPosition();
					clickedRoom = room;
					clickedHolder = holder;
					openRoomInfoPopup(room);
				}
			});
		}
		// 绑定房型展开/收起按钮点击事件
		final View bottomLayout = holder.getView(R.id.hotel_detail_group_bottom_layout);
		if (bottomLayout != null) {
			bottomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity == null || holder == null || activity.isWindowLocked()) {
						return;
					}

					// Rooms without child products ignore the bottom-bar click.
					if (room != null && room.getSubItems() != null && room.getSubItems().size() > 0) {
						onRoomToggle(holder, position, room);
					}
				}
			});
		}

	}


	public void setRoomListExpanded(boolean isRecommendEnable) {
		// Despite its name, this sets recommendEnabled, which switches names, subtitles and bed
		// type to RP info.
		this.recommendEnabled = isRecommendEnable;
	}


	//房间详细
	private void bindRoomFacility(BaseViewHolder holder, RoomTypeInfoV6 room) {
		// Joins area and bed info, each followed by three spaces, then the window text unless it
		// is the has-window value. For example, a room with a window gives "25㎡   大床". Empty parts
		// are skipped, and an empty result hides the view.
		TextView roomFacilityTV = holder.getView(R.id.hotel_detail_room_facility);
		StringBuilder sb = new StringBuilder("");
		String area = room.getRoomArea();
		String bedInfo = room.getRoomDetailContent();
		String roomWindow = room.getWindow();

		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(area)) {
			sb.append(area);
			sb.append("   ");
		}

		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(bedInfo)) {
			sb.append(bedInfo);
			sb.append("   ");
		}

		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(roomWindow) && !roomWindow.trim().equals("有窗")) {
			sb.append(roomWindow);
		}

		if (HotelUtils.isNotBlankString(sb.toString().trim())) {
			roomFacilityTV.setText(sb.toString().trim());
			roomFacilityTV.setVisibility(View.VISIBLE);
		} else {
			roomFacilityTV.setVisibility(View.GONE);
		}
	}



	public void bookRoom(HotelProductInfoV6Rp rp) {
		// Public entry for opening a rate plan's detail pop-up. It needs the activity and room
		// group info. Eligible, unlocked plans get the share variant. It logs checkrp before
		// opening and roomdetail after.
		if (activity == null) {
			return;
		}
		if (rp == null || rp.getRoomGroupInfo() == null) {
			return;
		}
		trackCheckRpInfo(rp);
		if (isRpAvailable(rp) && isNotLocked(rp.getMroomId())) {
			Room room = HotelUtilsDetailsTrans.toRoom(rp);
			HotelDetailsResponse response = activity.getHotelDetailsResponse();
			HotelUtilsDetailsTrans.transDetailsResponse(response);
			HotelProductHelper.openFlutterRoomDetailPopWithShare(activity,
					room,
					orderParam,
					response,
					0,
					5,
					1,
					false,
					isFromList, shareInfo);
		} else {
			Room room = HotelUtilsDetailsTrans.toRoom(rp);
			HotelDetailsResponse response = activity.getHotelDetailsResponse();
			HotelUtilsDetailsTrans.transDetailsResponse(response);
			HotelProductHelper.openFlutterRoomDetailPopDefault(activity,
					room,
					orderParam,
					response,
					0,
					5,
					1,
					isFromList);
		}
		trackRoomDetail(rp);
	}


	private void bindPriceLabels(BaseViewHolder holder, HotelProductInfoV6Rp rp, final int position) {
		String sign = activity != null && resources != null? activity.getResources().getString(R.string.ih_price_symbol): "\u00a5";
		// 显示优惠
		HotelYouhuiView youhuiView = holder.getView(R.id.hotel_details_item_youhui_ptimize);
		// The discount badge and the left label start hidden so recycled rows do not keep stale
		// badges.
		LinearLayout leftLabelLayout = holder.getView(R.id.ih_hotel_detail_youhui_left_label_layout);

		if (youhuiView != null) {
			youhuiView.setVisibility(View.GONE);
		}
		if (leftLabelLayout != null) {
			leftLabelLayout.setVisibility(View.GONE);
		}

		// 显示原价
		TextView yuanjiaTV = holder.getView(R.id.hotel_details_item_youhui_yuanjia);
		if (yuanjiaTV != null) {
			yuanjiaTV.setVisibility(View.VISIBLE);
			// The original price is drawn struck through.
			TextPaint mTextPaint = yuanjiaTV.getPaint();
			mTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			String price = "";
			if (useProductPrice) {
				price = MathUtils.formatDouble(HotelProductHelper.getProductRpTotalPriceForDisplay(rp, isFromList));
			} else {
				price = MathUtils.formatDouble(HotelProductHelper.getProductRpPriceRmb(rp));
			}
			if (com.velralio.hotel.utils.StringUtils.isNotEmpty(price)) {
				yuanjiaTV.setText(sign + price); // 显示带货币符号的价格

				// 处理优惠信息
				int youhuiMoney = 0;
				// The rebate source follows isFromList: the rebate sum when set, otherwise the
				// rebate total, with 0 when the chosen field is null.
				if (isFromList) {
					youhuiMoney = rp.getRebateSum() == null ? 0 : rp.getRebateAllDouble();
				} else {
					youhuiMoney = rp.getRebateTotal() == null ? 0 : rp.getRebateTotalDouble();
				}

				// 显示返现信息
				bindInstalmentPrice(holder,
						sign + HotelUtils.toInt(Math.rint(youhuiMoney), 0), rp, position);

				// A positive rebate shows the badge. A rebate of zero hides both the badge and the
				// struck-through original price.
				if (youhuiView != null) {
					if (youhuiMoney > 0) {
						youhuiView.setVisibility(View.VISIBLE);
						youhuiView.setYouhuiBgNew(!rp.isRoomAvailable());
						youhuiView.setIconVisible(true).setStyle(rp.isRoomAvailable() ? availableStyle : colorWhite);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								(int) activity.getResources().getDimension(R.dimen.ih_dimens_15_dp));
						params.setMargins(0, 0, 0, 0);
						youhuiView.setLayoutParams(params);
						youhuiView.setBackgroundResource(R.drawable.ih_bg_youhui_normal);
						// Without a share key, guests see the log-in-for-discount text. Logged-in
						// users see the first type-5 tag name, or the default discount text when
						// there is none.
						if (com.velralio.hotel.utils.StringUtils.isEmpty(currentKey)) {
							if (!User.getInstance().isLogin()) {
								youhuiView.setDescription("登录可优惠").setPrice(sign + youhuiMoney);
							} else {
								String youhuiText = "优惠";
                                if (rp != null && rp.getRpInfo() != null && rp.getRpInfo().getOtherTags() != null &&
                                        rp.getRpInfo().getOtherTags().size() >= 1) {

                                    for (int i = 0; i < rp.getRpInfo().getOtherTags().size(); i++) {
                                        TagInfoV6 tag = rp.getRpInfo().getOtherTags().get(i);
                                        if (tag != null && tag.getType() == 5 ) {
                                            youhuiText = tag.getName();
                                            break;
                                        }
                                    }
                                }

                                youhuiView.setPrice(sign + youhuiMoney).setDescription(youhuiText);
                                // Coupon type 2 on a bookable plan shows the left label and pulls
                                // the badge 1 dp left with a flat-left background, so the two
                                // join.
                                if (rp.getTicketBehindPrice() == 2 && rp.isRoomAvailable()) {
                                    leftLabelLayout.setVisibility(View.VISIBLE);
                                    params.setMargins(-(int) activity.getResources().getDimension(R.dimen.ih_dimens_1_dp), 0, 0, 0);
                                    youhuiView.setLayoutParams(params);
                                    youhuiView.setBackgroundResource(R.drawable.ih_bg_youhui_normal_left);
                                }
                            }
						} else {
							// With a share key, the key replaces the discount description for
							// every user.
							youhuiView.setPrice(sign + youhuiMoney).setDescription(currentKey);
						}
					} else {
						yuanjiaTV.setVisibility(View.GONE);
						youhuiView.setVisibility(View.GONE);
					}
				}
			} else {
				yuanjiaTV.setVisibility(View.GONE);
				if (youhuiView != null) {
					youhuiView.setVisibility(View.GONE);
				}
			}
		}

		// 获取讲价信息
		String haggleText = getHaggleText(rp);
		LogUtil.logDebug("HotelDetail_adapter_gqs", "haggleText " + haggleText);
		// The haggle text shows only for bookable plans.
		if (!TextUtils.isEmpty(haggleText) && rp.isRoomAvailable())
			bindHagglePrice(holder, haggleText, "#FF6257");
		else
			holder.setVisible(R.id.tv_hotel_detail_haggle_price, false);
	}


	private void startBooking(Room room, int instalment) {
		// Copies the comment point into orderParam before opening the order page. instalment
		// carries the caller's row index.
		if (detailsResponse != null) {
			orderParam.commentPoint = detailsResponse.getCommentPoint();
		}
		HotelProductHelper.openOrderPage(activity,
				room,
				orderParam,
				instalment,
				0,
				false,
				detailsResponse.getComment());
	}


    public void bindProductItem(final BaseViewHolder holder, final HotelProductInfoV6Rp rp, int rpBackSpace, final int position) {
		// 空数据处理
		if (rp == null) {
			holder.setGone(R.id.no_room_layout, true);
			holder.setGone(R.id.hotel_room_cancel_insurance_tag_back, false);
			holder.setGone(R.id.hotel_detail_room_pop, false);
			holder.setGone(R.id.hotel_detail_yuding, false);
			return;
		} else if (com.velralio.hotel.utils.StringUtils.isNotEmpty(rp.getMroomId()) && rp.getMroomId().equals("0-1")) {
			holder.setVisible(R.id.no_room_layout, true);
			((LinearLayout) holder.getView(R.id.hotel_details_book_white_back)).setBackgroundResource(R.drawable.ih_bg_ffffff_16px_bottom);
			holder.setGone(R.id.hotel_book_rp_tips, false);
			holder.setGone(R.id.hotel_room_cancel_insurance_tag_back, false);
			holder.setGone(R.id.hotel_detail_room_pop, false);
			holder.setGone(R.id.hotel_detail_yuding, false);
			holder.setGone(R.id.hotel_book_rp_space1, false);
			holder.setVisible(R.id.hotel_book_rp_space2, true);
			holder.setGone(R.id.hotel_detail_showmore, false);
			return;
		} else {
			holder.setGone(R.id.no_room_layout, false);
			holder.setVisible(R.id.hotel_room_cancel_insurance_tag_back, true);
			holder.setVisible(R.id.hotel_detail_room_pop, true);
			holder.setVisible(R.id.hotel_detail_yuding, true);
		}

		// Holds true when the room cannot be booked, despite its name. It gates the grey-out
		// below.
		boolean available = !rp.isRoomAvailable();

		// 绑定各种信息
		bindRoomPrice(holder, rp);
		bindPriceLabels(holder, rp, position);
		bindRoomName(holder, rp);
		bindSupplierAndCancel(holder, rp);
		bindRoomNumber(holder, rp);
		bindSubtitle(holder, rp);
		bindTips(holder, rp);
		// resetRpItemViews must run after bindRpBookButton so its grey sold-out styling wins.
		bindRpBookButton(holder, rp);
		if (available) {
			resetRpItemViews(holder, rp); // 重置不可用状态的 view
		}
		bindSpecialWindowTip(holder, rp);
		// bindBookRpTip sets the unshare row before bindRpPackage checks that row's visibility.
		bindBookRpTip(holder, rp);
		bindRpPackage(holder, rp);
		bindRpTags(holder, rp);
		bindTags(holder, rp);
		bindRpSpacing(holder, rp, rpBackSpace);
		updateTopTagLayout(holder);

		// 处理Booking标识
		View bookingLogo = holder.getView(R.id.booking_logo);
		if (bookingLogo != null) {
			// Flag 19 shows the booking logo.
			bookingLogo.setVisibility(rp.getTheStateFromTheFlags(19) ? View.VISIBLE : View.GONE);
		}
		String markstr = "";
		// Scans all additions without breaking, so the last creditcardnotice entry wins. It shows
		// only in product mode.
		if (rp.getAdditionList() != null) {
			for (RoomAdditionInfoV6 roomAdditionInfoV6 : rp.getAdditionList()) {
				if (TextUtils.equals(roomAdditionInfoV6.getKey(), "creditcardnotice")) {
					markstr = roomAdditionInfoV6.getContent();
				}
			}
		}
		TextView creditcard = holder.getView(R.id.creditcard_tip);
		if(markstr!=null){
			if (!TextUtils.isEmpty(markstr) && useProductPrice) {
				creditcard.setText(markstr);
				creditcard.setVisibility(View.VISIBLE);
			} else {
				creditcard.setVisibility(View.GONE);
			}
		}else{
			creditcard.setVisibility(View.GONE);
		}

		// Runs last because it measures texts and visibilities set by the binders above.
		adjustBreakfastLayoutWidth(holder);
    }


	private double getDisplayPrice(HotelProductInfoV6Rp rp) {
		// Coupon display defaults to true when detailsResponse is null.
		boolean isShowCoupon = detailsResponse != null ? detailsResponse.isShowSubCouponPrice() : true;

		if (useProductPrice) {
			return HotelProductHelper.getProductRpSubTotalPriceForDisplay(rp, isFromList);
		}
		return HotelProductHelper.getProductRpPriceForDisplay(rp, isShowCoupon);
	}


	/**
	 * 获取讲价信息
	 */
	private String getHaggleText(HotelProductInfoV6Rp rp) {
		// Returns an empty string without price data; otherwise the price's cut-down text, which
		// may itself be empty.
		if (rp == null || rp.getPrice() == null) return "";
		LogUtil.logDebug("HotelList_gqs", "getHaggleText " + rp.getPrice().getMinPriceCutdownDoubleValue());
		return rp.getPrice().getPriceCutdownText();
	}


	/** 更新顶部标签布局 */
	private void updateTopTagLayout(BaseViewHolder holder) {
		// The top tag container shows only when at least one child is visible, so it must run
		// after the tag binders.
		LinearLayout topTagLayout = holder.getView(R.id.hotel_room_top_tag_layout);
		if (topTagLayout != null) {
			boolean anyVisible = false;
			int childCount = topTagLayout.getChildCount();
			if (childCount > 0) {
				for (int i = 0; i < childCount; i++) {
					View childView = topTagLayout.getChildAt(i);
					if (childView != null && childView.getVisibility() == View.VISIBLE) {
						anyVisible = true;
						break;
					}
				}
			}
			topTagLayout.setVisibility(anyVisible ? View.VISIBLE : View.GONE);
		}
	}

	/** 绑定最优价提示 */
	private void bindZuiyoujiaTips(BaseViewHolder holder, HotelProductInfoV6 room) {
		if (room == null) return;

		TextView zuiyoujiaTxt = holder.getView(R.id.hotel_details_recomand_rp_zuiyoujia_txt);
		if (zuiyoujiaTxt != null) {
			// Tips containing '#' are hidden. Other tips show with their compound drawables
			// cleared, undoing the share icon that bindRecommendRpTip may set.
			if (!com.velralio.hotel.utils.StringUtils.isEmpty(room.getTips())) {
				if (room.getTips().contains("#")) {
					zuiyoujiaTxt.setVisibility(View.GONE);
				} else {
					zuiyoujiaTxt.setCompoundDrawables(null, null, null, null);
					zuiyoujiaTxt.setVisibility(View.VISIBLE);
					zuiyoujiaTxt.setText(room.getTips());
				}
			} else {
				zuiyoujiaTxt.setVisibility(View.GONE);
			}
		}
	}


	/** 绑定推荐房型图片数量标签，有Booking标识时不显示 */
	private void bindRecommendImageCount(BaseViewHolder holder, HotelProductInfoV6 product) {
		if (product == null) {
			return;
		}
		HotelLabelView countLabel = holder.getView(R.id.recommend_img_count);
		if (countLabel == null) {
			return;
		}
		RoomGroupInfo roomGroupInfo = product.getRoomGroupInfo();
		if (roomGroupInfo == null) {
			return;
		}
		View bookingLogo = holder.getView(R.id.booking_logo);
		// Flag 19 shows the booking logo, and the image count is shown only when that logo is
		// gone. For example, 8 images give "8张".
		if (product.getTheStateFromTheFlags(19)) {
			bookingLogo.setVisibility(View.VISIBLE);
		} else {
			bookingLogo.setVisibility(View.GONE);
		}
		if (roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0
				&& bookingLogo.getVisibility() == View.GONE) {
			countLabel.setVisibility(View.VISIBLE);
			showCountLabel(countLabel, roomGroupInfo.getImageList().size() + "张");
		} else {
			countLabel.setVisibility(View.GONE);
		}
	}


	/** 绑定推荐房型图片，高度随右侧信息区域调整 */
	private void bindRecommendImage(BaseViewHolder holder, HotelProductInfoV6 product) {
		RoundedImageView recommendImg = holder.getView(R.id.recommend_img);
		if (recommendImg == null) {
			return;
		}
		RoomGroupInfo roomGroupInfo = product.getRoomGroupInfo();
		String coverUrl = roomGroupInfo != null ? roomGroupInfo.getCoverImageUrl() : "";
		View infoLayout = holder.getView(R.id.ih_item_ht_detail_rp_recommend_info_ll);
		// The image height follows the info column, clamped between 85 and 124 dp. Measured
		// heights of 100, 150 and 60 dp give 100, 124 and 85 dp. bindProductItem calls this last
		// so the info texts are already set.
		if (infoLayout != null && recommendImg.getLayoutParams() != null) {
			infoLayout.measure(0, 0);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recommendImg.getLayoutParams();
			int measuredHeight = infoLayout.getMeasuredHeight();
			if (measuredHeight > HotelUtils.dip2px(activity, 124.0F)) {
				layoutParams.height = HotelUtils.dip2px(activity, 124.0F);
			} else if (measuredHeight > HotelUtils.dip2px(activity, 85.0F)) {
				layoutParams.height = measuredHeight;
			} else {
				layoutParams.height = HotelUtils.dip2px(activity, 85.0F);
			}
			recommendImg.setLayoutParams(layoutParams);
		}
		ImageLoader.displayWithSize(coverUrl, R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading, recommendImg);
	}


	/** 记录选择产品的埋点 */
	private void trackCheckRpType(HotelProductInfoV6 product) {
		// Attach flag of the RP pack, or 0 when any link is missing.
		int attachFlag = product != null && product.getRpInfo() != null && product.getRpInfo().getRpPack() != null
				? product.getRpInfo().getRpPack().getAttachFlag() : 0;
		InfoEvent event = new InfoEvent();
		JSONObject etinf = new JSONObject();
		etinf.put("checkrptype", Integer.valueOf(attachFlag));
		event.put("etinf", etinf);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "checkrp", event);
	}


	/** 房型设施文字过长时，将展开按钮放到设施文字下方 */
	private void alignGroupBottomLayout(BaseViewHolder holder) {
		// If the facility text width plus the bottom bar width reaches the screen width minus 130
		// dp, the bar goes below the facility line; otherwise it goes below the title. For
		// example, 600 + 200 px against 690 px available moves it down.
		int maxWidth = HotelUtils.getScreenWidth() - HotelUtils.dip2px(activity, 130.0F);
		holder.getView(R.id.hotel_detail_group_bottom_layout).measure(0, 0);
		int bottomWidth = holder.getView(R.id.hotel_detail_group_bottom_layout).getMeasuredWidth();
		TextView roomFacilityTV = holder.getView(R.id.hotel_detail_room_facility);
		if ((int) roomFacilityTV.getPaint().measureText(roomFacilityTV.getText().toString().trim()) + bottomWidth >= maxWidth) {
			((RelativeLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.hotel_detail_group_bottom_layout))
					.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.hotel_detail_room_facility);
		} else {
			((RelativeLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.hotel_detail_group_bottom_layout))
					.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.hotel_detail_group_title);
		}
	}


	/** 记录预订产品的埋点 */
	private void trackBookRp(HotelProductInfoV6Rp rp) {
		InfoEvent event = new InfoEvent();
		JSONObject etinf = new JSONObject();
		// Order type is 1 for prepay, 3 for several day prices and 2 otherwise, logged with rpType
		// 4.
		if (rp.isPrepayRoom()) {
			etinf.put("orderType", Integer.valueOf(1));
		} else if (rp.getDayPrices() != null && rp.getDayPrices().size() > 1) {
			etinf.put("orderType", Integer.valueOf(3));
		} else {
			etinf.put("orderType", Integer.valueOf(2));
		}
		etinf.put("rpType", Integer.valueOf(4));
		event.put("etinf", etinf);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "bookRP", event);
	}


	private String								extraKey;


	/**
	 * Together with roomGroupExpandable, decides whether room rows toggle in place with up/down
	 * arrows or open the detail with a right arrow.
	 */
	private boolean								roomExpandable			= false;


	private boolean								roomGroupExpandable		= false;


	private boolean								needShare				= false;


	/**
	 * Gates the share tips. needShare then chooses between the share prompt with the unshare row
	 * and the shared-success text.
	 */
	private boolean								isShareRp				= false;


	private void bindExpandArrow(BaseViewHolder holder, RoomTypeInfoV6 item,
			boolean recommendRP)
	{
		RelativeLayout roomGroupLayout = holder
				.getView(R.id.hotel_details_roomgroup_back);
		TextView priceTv = holder.getView(R.id.hotel_detail_room_startprice_qi);
		// Expanded rooms get a top-rounded background so the child rows join below, collapsed
		// rooms a fully rounded one. Arrows are grey when recommendRP is true, which bindRoomType
		// passes as the sold-out state.
		if (item.isExpanded())
		{
			if (roomGroupLayout != null)
				roomGroupLayout
						.setBackgroundResource(R.drawable.ih_bg_ffffff_16px_top);
			if (priceTv != null)
			{
				if (resources != null)
				{
					// bindRoomType calls this after bindRoomArrow, so while resources is set, this
					// up/down arrow replaces the arrow that method chose.
					Drawable d = resources
							.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_up_grey
									: R.drawable.ih_hotel_detail_room_group_arrow_up);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					priceTv.setCompoundDrawables(null, null, d, null);
				}
			}
		}
		else
		{
			if (roomGroupLayout != null)
				roomGroupLayout
						.setBackgroundResource(R.drawable.ih_bg_ffffff_16px);
			if (priceTv != null)
			{
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_down_grey
									: R.drawable.ih_hotel_detail_room_group_arrow_down);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					priceTv.setCompoundDrawables(null, null, d, null);
				}
			}
		}
	}


	private void bindRoomGroupTitle(BaseViewHolder holder, RoomTypeInfoV6 item,
			boolean recommendRp)
	{
		String showTitle=item.getName();
		int breType=item.getBreType();
		// Break type 0 appends the no-breakfast suffix and 1 the with-breakfast suffix; other
		// values leave the name as is. This overwrites the title bindRoomHeader set just before.
		switch (breType)
		{
			case 0:
				showTitle+="(不含早)";
				break;
			case 1:
				showTitle+="(含早)";
				break;
			default:
				break;
		}
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.getView(R.id.hotel_detail_group_title).getLayoutParams();
		int width=getRoomImageWidth(holder);
	
		// For sold-out rooms with the full-room tag visible, the title width is the room info
		// width minus the tag's natural width minus 4 dp, so the tag fits beside it.
		if (recommendRp)
		{
			if (holder.getView(R.id.hotel_detail_mamfang)!=null)
			{
				if (holder.getView(R.id.hotel_detail_mamfang).getVisibility()==View.VISIBLE) {
					if (layoutParams!=null) {
						holder.getView(R.id.hotel_detail_mamfang).measure(0, 0);
						layoutParams.width=width- holder.getView(R.id.hotel_detail_mamfang).getMeasuredWidth()- HotelUtils.dip2px(activity,4.0F);
						holder.getView(R.id.hotel_detail_group_title).setLayoutParams(layoutParams);
					}
				}
			}
		}else
		{
			if (layoutParams!=null) {
				layoutParams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
				holder.getView(R.id.hotel_detail_group_title).setLayoutParams(layoutParams);
			}
		}
		
		holder.setTextColor(R.id.hotel_detail_group_title,
				recommendRp ? colorGray : colorDarkText);
		// In compact mode a right-arrow image replaces the last of two trailing spaces.
		if (compactMode)
		{
			Drawable drawable = ContextCompat.getDrawable(activity,R.drawable.ih_arrow_right_grey_a0a2aa);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			CenterAlignImageSpan imageSpan=new CenterAlignImageSpan(drawable);
			String text=showTitle + "  ";
			SpannableString ss = new SpannableString(text);
			ss.setSpan(imageSpan, ss.length() -1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.hotel_detail_group_title,ss);
		}else
		{
			holder.setText(R.id.hotel_detail_group_title,showTitle);
		}
	}


	public void showShareDescription(String context)
	{
		// Shows the text in a titled message dialog; an empty text or a missing activity shows
		// nothing.
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(context))
		{
			if (activity != null)
			{
				DialogUtils.showMessage(activity, "分享说明", context);
			}
		}
	}


	/**
	 * 绑定最低折扣标签
	 */
	private void bindDiscountStart(BaseViewHolder holder, RoomTypeInfoV6 item)
	{
		// A non-empty minimum discount shows as, for example, "8.5折起", unless the room has a
		// purchase-limit tag.
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(item.getMinNRate())&&!item.isHasXianGouTag())
		{
			holder.setVisible(R.id.hotel_detail_room_discount_start, true);
			holder.setText(R.id.hotel_detail_room_discount_start,
					item.getMinNRate() + "折起");
		}
		else
		{
			holder.setGone(R.id.hotel_detail_room_discount_start,false);
		}
	}


	public void bindRecommendRpTip(BaseViewHolder holder,
			HotelProductInfoV6 item)
	{
		TextView tv = holder.getView(R.id.hotel_details_recomand_rp_zuiyoujia_txt);
		RelativeLayout unshareLayout = holder
				.getView(R.id.ht_dt_rp_unshare_back);
		if (unshareLayout != null)
			unshareLayout.setVisibility(View.GONE);
		// With isShareRp off, the tip is left as bindZuiyoujiaTips set it and only the unshare row
		// is hidden.
		if (isShareRp)
		{
			tv.setVisibility(View.VISIBLE);
			tv.setBackgroundResource(R.drawable.ih_hotel_bg_share_tip2);
			if (needShare)
			{
				unshareLayout.setVisibility(View.VISIBLE);
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(R.drawable.ih_icon_details_rp_share);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				tv.setText("分享优惠价");

				// A coupon-after price hides both the share prompt and the unshare row.
				if (item.getTicketBehindPrice() != 0)
				{
					tv.setVisibility(View.GONE);
					unshareLayout.setVisibility(View.GONE);
				}

				String tag = "";
				List<TagInfoV6> tags;
				// Tags come from the source RP. The first type-4 tag name labels the unshare row;
				// otherwise a default text is used.
				if (item.getSrcRp() != null && item.getRpInfo() != null)
					tags = item.getSrcRp().getRpInfo()
							.getOtherTags();
				else
					tags = null;
				if (tags != null && tags.size() > 0)
				{
					for (int i = 0; i < tags.size(); i++)
					{
						if (tags.get(i) != null
								&& tags.get(i).getType() == 4)
						{
							tag = tags.get(i).getName();
							break;
						}
					}
				}

				if (com.velralio.hotel.utils.StringUtils.isNotEmpty(tag))
					holder.setText(R.id.ht_dt_rp_unshare_label,
							tag);
				else
					holder.setText(R.id.ht_dt_rp_unshare_label,
							"不分享好友，单独预订");

				boolean isProductPrice=useProductPrice;
				// The unshare price is the source RP's total in product mode, otherwise its
				// coupon-applied subtotal.
				String unSharePrice=MathUtils.formatPrice(isProductPrice? HotelProductHelper.getProductTotalPriceForDisplay(item.getSrcRp(),true):HotelProductHelper.getProductSubTotalPriceForDisplay(item.getSrcRp(), true));
				holder.setText(R.id.ht_dt_rp_unshare_price,
						unSharePrice);
			}

			else
			{
				if (unshareLayout != null)
					unshareLayout.setVisibility(View.GONE);
				tv.setCompoundDrawables(null, null, null, null);
				tv.setText("分享成功已享优惠");
			}
		}
	}


	public void setRoomExpandable(boolean value)
	{
		roomExpandable = value;
	}


	public void setRpShareTag(String currentKey)
	{
		this.currentKey = currentKey;
	}


	private void onRoomToggle(BaseViewHolder holder, int position,
			RoomTypeInfoV6 item)
	{
		// Uses the holder's current adapter position, not the position argument.
		int roomIndex = holder.getAdapterPosition();
		// The click event is named roomUnfold when the room is expanded at click time and is about
		// to collapse, and roomFold otherwise.
		String type = item.isExpanded() ? "roomUnfold" : "roomFold";

		// 数据段打点
		HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage",type);

		if(!item.isExpanded()){
			HotelDetailTrackModule.trackRatePlanListExpandClick(activity,detailsResponse);
		}

		if (item.isExpanded())
		{
			collapse(roomIndex);
		}
		else
		{
			expand(roomIndex);
			// After expanding, the number of products is logged as rpNum.
			if (item.getProducts() != null)
			{
				InfoEvent ie = new InfoEvent();
				JSONObject eJSON = new JSONObject();
				eJSON.put("rpNum", item.getProducts().size());
				ie.put("etinf", eJSON);
				HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "roomUnfold", ie);
			}
		}
	}


	private void bindPackageTags(BaseViewHolder holder,HotelProductInfoV6 product)
	{
		// Product-row counterpart of the package section in bindTags, without the student-tag
		// early return.
		LinearLayout cancel = holder.getView(R.id.hotel_room_cancel_insurance_tag_back);
		LinearLayout price_claim=holder.getView(R.id.hotel_room_price_claim_tag_back);
		if (cancel==null||price_claim==null)
		{
			return;
		}
		cancel.setVisibility(View.GONE);
		price_claim.setVisibility(View.GONE);
		boolean isShowPackage=false;
		if (product!=null&&
				product.getRpInfo()!=null&&
				product.getRpInfo().getRpPack()!=null)
		{
			AttachRpPackInfo attachRpPackInfo= product.getRpInfo().getRpPack();
			if (product.isPackageCancelInsurance()&&
					HotelUtils.isNotEmpty(attachRpPackInfo.getUnderTitle()))//退改保险
			{
				int highLightColor = activity.getResources()
						.getColor(R.color.ih_main_color_red);
				SpannableStringBuilder highlightSpan =
						HotelUtils.colorRegexMatches(attachRpPackInfo.getUnderTitle(),attachRpPackInfo.getUnderHighLightStr(), highLightColor);

				cancel.setVisibility(View.VISIBLE);
				holder.setText(R.id.hotel_room_cancel_insurance_text,
						highlightSpan);
				hasPackageTag=true;
			}
			if (product.isPackagePriceClaim()&&
					HotelUtils.isNotEmpty(attachRpPackInfo.getTopTitle())&&
					HotelUtils.isNotEmpty(attachRpPackInfo.getTopTip()))//申请差价标签
			{
				price_claim.setVisibility(View.VISIBLE);
				holder.setText(R.id.hotel_room_price_claim_title,attachRpPackInfo.getTopTitle());
				holder.setText(R.id.hotel_room_price_claim_tip,attachRpPackInfo.getTopTip());
				hasPackageTag=true;
				isShowPackage=true;
			}
		}
		
		LinearLayout youzhi_gongyingshang=holder.getView(R.id.hotel_room_youzhi_gongyingshang_tag);
		if (youzhi_gongyingshang!=null)
		{
			youzhi_gongyingshang.setVisibility(View.GONE);
			if (!isShowPackage&&product!=null&&product.getRpInfo()!=null&&product.getRpInfo()
					.getOtherTags()!=null&&product.getRpInfo().getOtherTags().size()>=1)
			{
				for (int i = 0; i < product.getRpInfo().getOtherTags().size(); i++) {
					TagInfoV6 tagInfo = product.getRpInfo().getOtherTags().get(i);
					if (tagInfo!=null&&tagInfo.getType()==2) {
						youzhi_gongyingshang.setVisibility(View.VISIBLE);
						holder.setText(R.id.hotel_room_gongyingshang_tag_tip,tagInfo.getName());
						break;
					}
				}
			}
		}
	}

	
	public void bindBookRpTip(BaseViewHolder holder, HotelProductInfoV6Rp item)
	{
		TextView tv = holder.getView(R.id.hotel_book_rp_tips);
		RelativeLayout unshareLayout = holder
				.getView(R.id.ht_details_book_unshare_back);
		if (unshareLayout != null)
			unshareLayout.setVisibility(View.GONE);
		if (isShareRp)
		{
			tv.setVisibility(View.VISIBLE);
			tv.setTextColor(colorOrange);
			tv.setBackgroundResource(R.drawable.ih_hotel_bg_share_tip2);
			if (needShare)
			{
				// The unshare row shows only when there is no coupon-after price; the branch below
				// sets both views again from the same test.
				if (item.getTicketBehindPrice() == 0)
				{
					unshareLayout.setVisibility(View.VISIBLE);
				}
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(R.drawable.ih_icon_details_rp_share);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				tv.setText("分享优惠价");

				if (item.getTicketBehindPrice() != 0)
				{
					tv.setVisibility(View.GONE);
					unshareLayout.setVisibility(View.GONE);
				}
				else
				{
					tv.setVisibility(View.VISIBLE);
					unshareLayout.setVisibility(View.VISIBLE);
				}

				String tag = "";
				List<TagInfoV6> tags;
				if (item.getSrcRp() != null && item.getRpInfo() != null)
					tags = item.getSrcRp().getRpInfo()
							.getOtherTags();
				else
					tags = null;
				if (tags != null && tags.size() > 0)
				{
					for (int i = 0; i < tags.size(); i++)
					{
						if (tags.get(i) != null
								&& tags.get(i).getType() == 4)
						{
							tag = tags.get(i).getName();
							break;
						}
					}
				}

				if (com.velralio.hotel.utils.StringUtils.isNotEmpty(tag))
					holder.setText(R.id.ht_details_book_unshare_label,
							tag);
				else
					holder.setText(R.id.ht_details_book_unshare_label,
							"不分享好友，单独预订");

				// The unshare price comes from getDisplayPrice on the source RP, so it follows
				// product mode and the coupon setting.
				String unsharePrice=MathUtils.formatPrice(getDisplayPrice(item.getSrcRp()));
				holder.setText(R.id.ht_details_book_unshare_price,
						unsharePrice);
			}

			else
			{
				unshareLayout.setVisibility(View.GONE);
				tv.setCompoundDrawables(null, null, null, null);
				tv.setText("分享成功已享优惠");
			}
		}
		else if (tv != null)
		{
			// Outside share mode only the drawable is cleared; the visibility and text stay as
			// bindTips left them.
			tv.setCompoundDrawables(null, null, null, null);
		}
	}


	private void openRoomInfoPopup(RoomTypeInfoV6 roomTypeInfoV6)
	{
		// The V6 additions are copied into RoomAdditionInfo objects (key, content, detail) on the
		// room before it is serialized.
		if (roomTypeInfoV6.getAdditionList() != null)
		{
			List<RoomAdditionInfo> lists=new ArrayList<RoomAdditionInfo>();
			for (RoomAdditionInfoV6 roomAdditionInfoV6: roomTypeInfoV6.getAdditionList() ) {
				RoomAdditionInfo roomAddition =new RoomAdditionInfo();
				roomAddition.Key = roomAdditionInfoV6.getKey();
				roomAddition.Content = roomAdditionInfoV6.getContent();
				roomAddition.Desp = roomAdditionInfoV6.getDetailContent();
				lists.add(roomAddition);
			}
            roomTypeInfoV6.setAdditionInfoList(lists);
		}

		// In product mode the pop-up opens only if at least one addition key is a room feature
		// other than personnum.
		if(useProductPrice) {
			if(roomTypeInfoV6!=null&&roomTypeInfoV6.getAdditionList()!=null) {
				int additionFeatureNum = 0;
				for (int i = 0; i < roomTypeInfoV6.getAdditionList().size(); i++) {
					RoomAdditionInfoV6 additionInfov6 = roomTypeInfoV6.getAdditionList().get(i);
					if(additionInfov6!=null&&!TextUtils.isEmpty(additionInfov6.getKey())&&isRoomFeatureKey(additionInfov6.getKey())&&!TextUtils.equals("personnum",additionInfov6.getKey())) {
						additionFeatureNum++;
					}
				}

				if (additionFeatureNum == 0) {
					return;
				}
			}

		}

		Bundle bundle = new Bundle();
		// The room is serialized to JSON with the response's ecpType and opened as an in-app page
		// with route hotel/roominfopoppage.
		roomTypeInfoV6.ecpType=detailsResponse.ecpType;
		bundle.putString("dataJson", JSON.toJSONString(roomTypeInfoV6));
		bundle.putString("ProjectMarkTag", useProductPrice ? "Ghotel" : "hotel");
		bundle.putString("route","hotel/roominfopoppage");

		URLBridge.createInnerRouter("flutter","page").withJumpCode(46).withExtras(bundle).start(activity);

		HotelDetailTrackModule.trackRoomTypeDialogShow(activity,detailsResponse,roomTypeInfoV6);

	}


	private void bindBookButton(BaseViewHolder holder,
			HotelProductInfoV6 itemRp, int position)
	{

		// Booking is enabled only for bookable rooms whose hour info is absent or not closing.
		// Otherwise the button is disabled and the price greyed.
		if (itemRp.isRoomAvailable()&&(itemRp.getHourInfo()==null||!itemRp.getHourInfo().isClosing()))
		{
			bindBookStatus(holder, false, itemRp, position);

		}else
		{
			bindBookStatus(holder, true, itemRp,position);
		}
	}


	private void trackBookRp(HotelProductInfoV6 productInfo){

		InfoEvent ie = new InfoEvent();
		JSONObject eJSON = new JSONObject();
		// Same order type rules as the rate-plan overload: 1 prepay, 3 several day prices, 2
		// otherwise, rpType 4.
		if(productInfo.isPrepayRoom()){
			eJSON.put("orderType",1);//1：预付，2：到店付
		}else {
			if(productInfo.getDayPrices()!=null&&productInfo.getDayPrices().size()>1){
				eJSON.put("orderType",3);//1：预付，2：到店付，3：连住
			}else {
				eJSON.put("orderType",2);//1：预付，2：到店付
			}
		}

		eJSON.put("rpType",4);
		ie.put("etinf", eJSON);
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "bookRP", ie);
	}


	private void bindRoomArrow(BaseViewHolder holder, RoomTypeInfoV6 item,
			boolean recommendRP)
	{
		RelativeLayout roomGroupLayout = holder
				.getView(R.id.hotel_details_roomgroup_back);
		TextView priceTv = holder.getView(R.id.hotel_detail_room_startprice_qi);
		// When neither expand mode is on, the price shows a right arrow, grey for sold-out rooms.
		if ((!roomExpandable) && !roomGroupExpandable)
		{// 不是展开收起模式
			if (priceTv != null)
			{
				if (resources != null)
				{
					Drawable d = resources
							.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_right_grey
									: R.drawable.ih_hotel_detail_room_group_arrow_right);
					d.setBounds(0, 0, d.getMinimumWidth(),
							d.getMinimumHeight());
					priceTv.setCompoundDrawables(null, null, d, null);
				}
			}
			
		}
		else
		{
			if (item.isExpanded())
			{
				if (roomGroupLayout != null)
					roomGroupLayout
							.setBackgroundResource(R.drawable.ih_bg_ffffff_16px_top);
				if (priceTv != null)
				{
					if (resources != null)
					{
						Drawable d = resources
								.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_up_grey
										: R.drawable.ih_hotel_detail_room_group_arrow_up);
						d.setBounds(0, 0, d.getMinimumWidth(),
								d.getMinimumHeight());
						priceTv.setCompoundDrawables(null, null, d, null);
					}
				}
			}
			else
			{
				if (roomGroupLayout != null)
					roomGroupLayout
							.setBackgroundResource(R.drawable.ih_bg_ffffff_16px);
				if (priceTv != null)
				{
					if (resources != null)
					{
						Drawable d = resources
								.getDrawable(recommendRP ? R.drawable.ih_hotel_detail_room_group_arrow_down_grey
										: R.drawable.ih_hotel_detail_room_group_arrow_down);
						d.setBounds(0, 0, d.getMinimumWidth(),
								d.getMinimumHeight());
						priceTv.setCompoundDrawables(null, null, d, null);
					}
				}
			}
		}
	}


	public void bindRpSpacing(BaseViewHolder holder, HotelProductInfoV6Rp rp,
			int position)
	{
		// Show-more starts hidden and is only re-shown for the last loaded plan of a room with
		// more plans to load.
		holder.setGone(R.id.hotel_detail_showmore, false);

		int roomIndex = getParentPosition(rp);

		if (roomIndex == -1)
			return;

		LinearLayout backLayout = holder
				.getView(R.id.hotel_details_book_white_back);
		backLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_0px);
		RoomTypeInfoV6 item = getRoomTypeItem(roomIndex);
		holder.setVisible(R.id.hotel_book_rp_space1, true);
		holder.setGone(R.id.hotel_book_rp_space2, false);
		if (item != null && item.getProducts() != null
				&& item.getProducts().size() > 0)
		{
			// The last loaded plan gets the bottom-rounded background and the closing spacer. For
			// example, with 3 of 5 plans loaded, index 2 also shows show-more because 3 < 5.
			if (position == item.getProducts().size() - 1)
			{
				holder.setGone(R.id.hotel_book_rp_space1, false);

				if (backLayout != null)
					backLayout
							.setBackgroundResource(R.drawable.ih_bg_ffffff_16px_bottom);
				if (item.getProducts().size() < item.getRpTotal())
				{
					holder.setVisible(R.id.hotel_book_rp_space1, true);
					holder.setVisible(R.id.hotel_detail_showmore, true);
				}
				holder.setVisible(R.id.hotel_book_rp_space2, true);
			}
		}
	}


	private void bindImageCount(BaseViewHolder holder, RoomTypeInfoV6 item)
	{
		if (item == null)
			return;
		HotelLabelView countLabel = holder.getView(R.id.hotel_detail_room_img_count);
		if (countLabel == null)
			return;
		// The count text is the list size plus "张", for example "6张".
		if (item.getImgList() != null && item.getImgList().size() > 0)
		{
			countLabel.setVisibility(View.VISIBLE);
			showCountLabel(countLabel, item.getImgList().size() + "张");
		}
		else
		{
			countLabel.setVisibility(View.GONE);
		}
	}


	private void applyRpTextColor(Integer colorState, TextView priceTextView, HotelProductInfoV6Rp rp){
		// Type 0 is green and other types use the rebate color; unbookable plans are grey either
		// way.
		int defaultColor = activity.getResources().getColor(R.color.ih_hotel_book_fan_xian);
		int textColor = colorState != null && colorState == 0 ? activity.getResources().getColor(R.color.ih_hotel_color_43C19E)
				: defaultColor;

		priceTextView.setTextColor(!rp.isRoomAvailable() ? colorGray : textColor);
	}


    /**
     * Cached once as the screen width minus the room image width minus 45 dp, then reused for
     * every row.
     */
    private int roomInfoWidth;

    private HotelProductInfoV6 lastClickedProduct;


    @Override
    public String getRecommendParam() {
        return clickSource;
    }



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
        // Copies ecpType from the details response into the given param before storing it.
        if (detailsResponse != null) {
            orderParam.ecpType = detailsResponse.ecpType;
        }
        this.orderParam = orderParam;
    }


    private int getRoomImageWidth(BaseViewHolder helper) {
        // Measures the room image only on first use; later calls return the cached width even if
        // the layout changes.
        if (roomInfoWidth == 0) {
            helper.getView(R.id.hotel_detail_room_img).measure(0, 0);
            int roomImageWidth = helper.getView(R.id.hotel_detail_room_img).getMeasuredWidth();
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
        // With recommendEnabled, missing breakfast hides the tag and uses the RP main title as the
        // subtitle. Otherwise the tag shows in green, or dark when it contains a no-breakfast
        // marker, and the subtitle becomes "-" plus the main title.
        if (recommendEnabled && room.getRpInfo() != null) {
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
                    subtitle = "-" + room.getRpInfo().getMainTitle();
                }
            }
            // An hour-room suffix switches the fallback text to the room type name plus that
            // suffix.
            roomTypeText = HotelUtils.isEmptyObject(room.getRpInfo().getHourRoom()) ? roomTypeText : room.getRoomTypeName() + room.getRpInfo().getHourRoom();
        } else {
            subtitle = room.getStructureName();
            breakFastText = "";
        }

        // For example, room group "Twin" with breakfast "含早" gives "Twin-含早"; without breakfast,
        // the subtitle is appended instead.
        String title = roomGroupInfo.getName();
        // 早餐信息优先，其次为副标题
        if (StringUtils.isNotEmpty(breakFastText)) {
            title = title + "-" + breakFastText;
        } else if (StringUtils.isNotEmpty(subtitle)) {
            title = title + "-" + subtitle;
        }

        room.setTempRoomName(title);
        TextView oldRoomText = holder.getView(R.id.hotel_room_breakfast);

        // With neither subtitle nor breakfast, the room type text is shown; otherwise the
        // subtitle, with the breakfast part highlighted.
        if (HotelUtils.isEmptyObject(subtitle) && HotelUtils.isEmptyObject(breakFastText)) {
            setHighlightedText(oldRoomText, roomTypeText, breakFastText);
        } else {
            setHighlightedText(oldRoomText, subtitle, breakFastText);
        }

        TextView bedType = holder.getView(R.id.ih_hotel_room_rp_item_bedtype);
        // The bed type detail is shown only in product mode.
        if (useProductPrice) {
            bedType.setVisibility(View.VISIBLE);
            bedType.setText(room.getRoomBedTypeDetailContent());
        } else {
            bedType.setVisibility(View.GONE);
        }
    }


    private void openRoomBooking(Room room, int position) {
        // Does nothing without room group info. Otherwise it logs bookrp, copies the comment point
        // and opens the order page.
        if (room != null && room.getRoomGroupInfo() != null) {
            recordBookRpEvent(room);
            orderParam.commentPoint = detailsResponse.getCommentPoint();
            HotelProductHelper.openOrderPage(activity, room, orderParam,
                    position, 0, false, detailsResponse.getComment());
        }
    }


    private String buildRoomTitle2(HotelProductInfoV6 room, RoomGroupInfo roomGroupInfo) {
        // For example, "Deluxe" with structure "King" and subtitle "Sea view" gives
        // "Deluxe(King-Sea view)". With no structure name, the plain name is returned.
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
                // The click source is stored before requestRecommend so the presenter can read it
                // through getRecommendParam.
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

                trackCheckRp(product);
                if (isEligibleForRebate(product)
                        && isNotLocked(product.getMroomId())) {
                    Room room = HotelUtilsDetailsTrans.toRoom(product);
                    HotelDetailsResponse response = activity.getHotelDetailsResponse();
                    HotelUtilsDetailsTrans.prepareResponse(response);
                    HotelProductHelper.openFlutterRoomDetailPopWithShare(activity,
                            room, orderParam, response, 3, 5, 2, false, false, shareInfo);
                } else {
                    Room room = HotelUtilsDetailsTrans.toRoom(product);
                    HotelDetailsResponse response = activity.getHotelDetailsResponse();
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
                // A coupon-after price goes to handleProductClick. Eligible, unlocked products
                // hand the room to onShareBook; the rest book directly.
                if (product.getTicketBehindPrice() != 0) {
                    handleProductClick(product, position);
                } else if (isEligibleForRebate(product)
                        && isNotLocked(product.getMroomId())) {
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
                        if (!User.getInstance().isLogin()) {
                            VupManager.hotel.setHotelDetail(JSON.toJSONString(activity.getDetailsResponse()));
                        }
                        recordBookRpEvent(room);
                        startBooking(room, position);

                        // The event type label is prepay, guarantee or pay at hotel, checked in
                        // that order.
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
                // The unshare row books the source product, after copying the room group info onto
                // it.
                HotelProductInfoV6 srcRp = product.getSrcRp();
                if (srcRp == null) {
                    return;
                }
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

        if (bookTab.getView(R.id.hotel_details_recomand_rp_zuiyoujia_txt) != null) {
            bookTab.setOnClickListener(R.id.hotel_details_recomand_rp_zuiyoujia_txt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.isWindowLocked()) {
                        return;
                    }
                    // Tip clicks act only for eligible, unlocked products: the page tip text when
                    // set, otherwise onShareTip.
                    if (isEligibleForRebate(product)
                            && isNotLocked(product.getMroomId())) {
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
        List<RoomAdditionInfoV6> list = product.getAdditionList();
        // The last creditcardnotice entry wins. It shows only in product mode and is hidden
        // otherwise.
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
        // Product-row version of the rate-plan getHaggleText, with the same empty result when
        // price data is missing.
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
            // The first occurrence of key in text is colored green. For example, "Twin-含早" with
            // key "含早" colors indices 5 and 6. No-breakfast keys and keys not found leave the text
            // plain.
            int position = text.indexOf(key);
            if (position != -1) {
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
        // Logs bookrp with the rate plan's attach flag, or 0 when the plan or its pack is missing.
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
        // The haggle text is shown at 12 dp in the given color, and the view is made visible.
        SpannableHelper.TextObject textObject = new SpannableHelper.TextObjectBuilder(price).setColor(Color.parseColor(color)).setSize(HotelUtils.dpToPx(12)).build();
        TextView cutView = helper.getView(id);
        cutView.setVisibility(View.VISIBLE);
        cutView.setText(SpannableHelper.buildSpannable(textObject));
    }


	/**
	 * 房型分组及房型图片的点击事件
	 */
	public void bindRoomGroupClick(final BaseViewHolder holder, final int position, final RoomTypeInfoV6 room) {
		RelativeLayout groupLayout = (RelativeLayout) holder.getView(R.id.hotel_details_roomgroup_click_back);
		if (groupLayout != null) {
			groupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					if (activity != null && holder != null && !activity.isWindowLocked()) {
						// The && binds tighter than ||, so the detail page opens when neither
						// expand mode is on or the room has no child items; otherwise the room
						// toggles.
						if (!roomGroupExpandable && !roomExpandable || room.getSubItems() == null
								|| room.getSubItems().size() <= 0) {
							activity.showRoomTypeDetail(room, position, 0);
							UtilHotelDetailsAbout.recordEvent(activity, null, "hotelDetail_lookRoom");
						} else {
							onRoomToggle(holder, position, room);
						}
						// Every handled click also saves an apiculture record of type 2/1 for the
						// look-more-product trigger.
						ApposeApicultureEntity entity = new ApposeApicultureEntity();
						entity.setPt("hotelDetailPage");
						entity.setTri("hotelDetail_lookMoreProduct");
						entity.setEventType(2);
						entity.setSubEventType(1);
						entity.setBiz(HotelProjecMarktTools.getProjectMarkName((Context) activity));
						HotelDotUtils.saveApicultureRecord(4L, entity);
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		ImageView roomImage = (ImageView) holder.getView(R.id.hotel_detail_room_img);
		if (roomImage != null) {
			roomImage.setOnClickListener(new View.OnClickListener() {
				private void recordRoomImageClick(RoomTypeInfoV6 roomType) {
					HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "roomimage", "hid",
							detailsResponse.getId());
					InfoEvent event = new InfoEvent();
					event.put("hid", detailsResponse.getId());
					event.put("rid", roomType.getmId());
					HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "roomimage", event);
				}

				@Override
				public void onClick(View view) {
					NBSActionInstrumentation.onClickEventEnter(view, this);
					if (activity != null && !activity.isWindowLocked()) {
						// In non-expand mode the image opens the photo viewer. Otherwise it opens
						// the room pop-up window with the first plan's tips.
						if (!roomGroupExpandable && !roomExpandable) {
							RoomGroupInfo info = HotelUtilsDetailsTrans.convertToRoomGroupInfo(room);
							HotelProductHelper.openRoomPhotoPopFromContext(activity, detailsResponse, info, 15);
							recordRoomImageClick(room);
						} else {
							List<RoomTips> tips = null;
							if (room.getProducts() != null && room.getProducts().size() >= 1) {
								HotelProductInfoV6Rp rp = room.getProducts().get(0);
								if (rp != null) {
									tips = rp.getTipsList();
								}
							}
							HotelDetailRoomPopWindow popWindow = new HotelDetailRoomPopWindow(activity, room, tips,
									position);
							popWindow.setClippingEnabled(false);
							View decorView = activity.getWindow().getDecorView();
							if (decorView.getTop() == 0) {
								// 顶部对齐时需让出状态栏高度
								Rect rect = new Rect();
								decorView.getWindowVisibleDisplayFrame(rect);
								popWindow.show(decorView, Gravity.TOP, 0, rect.top);
							} else {
								popWindow.show(decorView, Gravity.TOP, 0, 0);
							}
							HotelProjecMarktTools.recordClickEvent(activity, "bookhotelPage", "rpRoomPic");
							popWindow.setCheckButtonListener(new OnRoomPopCheckButtonListener() {
								@Override
								public void onCheck(int index) {
									if (activity != null) {
										// Passes the row's layout position at check time, not at
										// bind time.
										activity.onRoomPopCheck(holder.getLayoutPosition(), room);
									}
								}
							});
						}
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}


	/**
	 * 渲染房型条目
	 */
	private void bindRoomType(BaseViewHolder holder, RoomTypeInfoV6 room, int position, int kind) {
		if (room == null) {
			holder.setGone(R.id.hotel_details_roomgroup_back, false);
			return;
		}
		boolean soldout = !room.isAvailable();
		// bindRoomGroupTitle overwrites the title set by bindRoomHeader, and bindExpandArrow runs
		// after bindRoomArrow, so in each pair the later call wins.
		bindRoomHeader(holder, room);
		bindRoomGroupTitle(holder, room, soldout);
		bindRoomPrice(holder, room, soldout);
		// The four-argument overload fills the discount badge and instalment price. kind is the
		// view type 0, so guest instalment masks target hotel_detail_room_price.
		bindRoomPrice(holder, room, soldout, kind);
		bindRoomTags(holder, room, !soldout);
		bindAvailabilityStyle(holder, Boolean.valueOf(soldout));
		bindRoomArrow(holder, room, soldout);
		bindExpandArrow(holder, room, soldout);
		bindRoomFacility(holder, room);
		if (getData() != null && getData().size() > 0) {
			// 最后一个房型不显示分割线
			if (position == getData().size() - 1) {
				if (holder.getView(R.id.hotel_details_roomgroup_line_1) != null) {
					holder.setGone(R.id.hotel_details_roomgroup_line_1, false);
				}
			} else if (holder.getView(R.id.hotel_details_roomgroup_line_1) != null) {
				holder.setGone(R.id.hotel_details_roomgroup_line_1, true);
			}
		}
		if (compactMode) {
			bindCompactRoomProducts(holder, room, soldout);
		} else {
			bindRoomProducts(holder, room, soldout);
		}
		ImageView roomImage = (ImageView) holder.getView(R.id.hotel_detail_room_img);
		ImageLoader.displayWithSize(room.getCoverImg(), R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading,
				roomImage);
		bindImageCount(holder, room);
		bindRoomAtmosphereLabel(holder, room);
		alignGroupBottomLayout(holder);
	}


	/**
	 * 渲染房型图片底部的氛围标签
	 */
	private void bindRoomAtmosphereLabel(BaseViewHolder holder, RoomTypeInfoV6 room) {
		if (room == null) {
			return;
		}
		final HotelLabelView atmosphereLabel = (HotelLabelView) holder
				.getView(R.id.hotel_detail_room_bottom_atmosphere_label);
		final HotelLabelView imageCountLabel = (HotelLabelView) holder.getView(R.id.hotel_detail_room_img_count);
		// Same label behavior as bindRoomLabel, using the room's own operation components on the
		// room image.
		if (room.getOperationComponents() != null && !room.getOperationComponents().isEmpty()) {
			atmosphereLabel.setVisibility(View.VISIBLE);
			atmosphereLabel.setImageLoadingListener(new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String url) {
					if (activity != null && !activity.isFinishing()) {
						if (activity.getResources() != null) {
							float dimension = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);
							applyTextRadius(imageCountLabel,
									new float[]{dimension, dimension, 0.0F, 0.0F, dimension, dimension, 0.0F, 0.0F});
						}
						if (atmosphereLabel != null) {
							atmosphereLabel.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onLoadingComplete(String url) {
					if (activity != null && !activity.isFinishing() && activity.getResources() != null) {
						float dimension = activity.getResources().getDimension(R.dimen.ih_dimens_4_dp);
						applyTextRadius(imageCountLabel,
								new float[]{dimension, dimension, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
					}
				}
			});
			atmosphereLabel.setComponents(components(room.getOperationComponents())).setLocation("HOTEL_DETAIL_ROOMTYPE_BOTTOM")
					.setLabelStyle();
		} else {
			atmosphereLabel.setVisibility(View.GONE);
		}
	}


	/**
	 * 渲染价格 + 日均价区域
	 * @param holder  控件容器
	 * @param v 房型数据
	 * @param soldout 是否售罄
	 */
	private void bindRoomPrice(final BaseViewHolder holder, RoomTypeInfoV6 v,boolean soldout,int kind) {

        String currencySymbol = "¥";
        if (activity!=null&&activity.getResources()!=null) {
            currencySymbol = activity.getResources().getString(R.string
                    .ih_price_symbol);
        }
		View cxlayout = holder.getView(R.id
				.hotel_common_youhui_atmosphere_youhui_layout);
		if (cxlayout != null) {
			cxlayout.setVisibility(View.GONE);
		}
		// The badge area starts hidden, and the original price starts visible, grey and struck
		// through.
		holder.setGone(R.id.hotel_common_youhui_atmosphere_youhui_layout, false);
		holder.setGone(R.id.hotel_common_youhui_atmosphere_layout, false);
		holder.setVisible(R.id.hotel_detail_room_yuanjia, true);
		holder.setTextColor(R.id.hotel_detail_room_yuanjia, colorGray);
		((TextView)holder.getView(R.id.hotel_detail_room_yuanjia)).getPaint().setFlags(Paint
                .STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        double price = 0;
        // Product mode takes the first product's total rounded to an int; otherwise the room price
        // is used.
        if (useProductPrice &&
                v.getProducts()!=null&&v.getProducts().size()>0) {
            price = HotelUtils.toInt(Math
                    .rint(HotelProductHelper
                            .getProductRpTotalPriceForDisplay(
                                    v.getProducts().get(0), isFromList)), 0);
        }else{
            price = v.getPriceDouble();
        }
		double priceQianvalue = price;
		// The instalment binder receives the rounded price with the currency symbol as its
		// struck-through total.
		bindInstalmentPrice(holder, currencySymbol+ HotelUtils.toInt(Math
				.rint(priceQianvalue), 0) + "", v,kind);
        if (price > 0) {
            holder.setText(R.id.hotel_detail_room_yuanjia, currencySymbol + HotelUtils
                    .toInt(Math.rint(price), 0));// 赋予原价
            int discountPrice = 0;
            if (useProductPrice &&
                    v.getProducts()!=null&&v.getProducts().size()>0) {
                if (isFromList) {
                    if (v.getProducts().get(0)
                            .getRebateSum() != null) {
                        discountPrice =
                                v.getProducts().get(0).getRebateAllDouble();
                    }
                } else {
                    if (v.getProducts().get(0)
                            .getRebateTotal() != null) {
                        discountPrice = v.getProducts()
                                .get(0).getRebateTotalDouble();
                    }
                }
            }else{
                // Outside product mode the discount is the price minus the sub-price, truncated.
                // For example, 520.0 and 480.5 give 39.
                discountPrice = (int)(v.getPriceDouble()
                        -v.getSubPriceToDouble());
            }
            if (discountPrice > 0) {// 优惠
                if (cxlayout != null) {
                    cxlayout.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.hotel_common_youhui_atmosphere_layout,
                            true);
                    holder.setBackgroundRes(R.id.hotel_common_youhui_atmosphere_youhui_layout,
                            soldout?R.drawable
                            .ih_bg_youhui_manfang_new:R.drawable
                                    .ih_bg_youhui_normal);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((ImageView)(holder.getView(R.id
                                .hotel_common_youhui_atmosphere_youhui_q)))
                                .setImageTintList(ColorStateList.valueOf(
                                        soldout?colorWhite:availableStyle));
                    }
                    holder.setTextColor(R.id
                            .hotel_common_youhui_atmosphere_youhui_desc, soldout?colorWhite:availableStyle);
                    holder.setTextColor(R.id
                            .hotel_common_youhui_atmosphere_youhui_price, soldout?colorWhite:availableStyle);
                    holder.setText(R.id.hotel_common_youhui_atmosphere_youhui_price,
                            currencySymbol+discountPrice + "");
                    // Without a share key, the badge gets 4 dp padding, no icon, no click, and the
                    // login-aware discount text.
                    if (com.velralio.hotel.utils.StringUtils
                            .isEmpty(currentKey)) {
                        holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout)
                                .setPadding(HotelUtils
                                        .dpToPxWithContext(activity, 4), 0,
                                        HotelUtils
                                        .dpToPxWithContext(activity,
                                        4), 0);
                        holder.setGone(R.id.hotel_common_youhui_atmosphere_youhui_q, false);
                        cxlayout.setPadding(HotelUtils
                                .dpToPxWithContext(activity, 4), 0,
                                HotelUtils
                                        .dpToPxWithContext(activity,
                                        4), 0);
                        holder.setText(R.id
                                        .hotel_common_youhui_atmosphere_youhui_desc,
                                User.getInstance().isLogin() ? "优惠" : "登录可优惠");
                        cxlayout.setOnClickListener(null);
                    } else
                    {
                        holder.setGone(R.id.hotel_common_youhui_atmosphere_youhui_q, true);
                        cxlayout.setPadding(HotelUtils
                                .dpToPxWithContext(activity, 2), 0,
                                HotelUtils
                                        .dpToPxWithContext(activity,
                                        2), 0);
                        holder.setText(R.id
                                        .hotel_common_youhui_atmosphere_youhui_desc,
                                currentKey);
                        // With a share key, the badge shows the icon and the key. A guest click
                        // shows hotelTag, or calls callerListener when hotelTag is empty;
                        // logged-in clicks do nothing.
                        cxlayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v,  this);
                                if (User.getInstance().isLogin()) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                HotelProjecMarktTools.recordClickEvent(activity,
                                        "hotelDetailPage", "Mofferdetails");
                                if (com.velralio.hotel.utils.StringUtils.isNotEmpty(currentKey)
                                        && !User.getInstance().isLogin()) {
                                    if (com.velralio.hotel.utils.StringUtils.isNotEmpty
                                            (hotelTag)) {
                                        DialogUtils.showMessage(activity, null,
                                                hotelTag);
                                    } else {
                                        callerListener.onCall();
                                    }

                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
            } else {
                holder.setGone(R.id.hotel_detail_room_yuanjia, false);
                if (cxlayout != null) {
                    cxlayout.setVisibility(View.GONE);
                }
            }
        } else {
			holder.setGone(R.id.hotel_detail_room_yuanjia, false);
			if (cxlayout != null) {
				cxlayout.setVisibility(View.GONE);
			}
		}
	}


	private void bindInstalmentPrice(BaseViewHolder holder,String
			totalPriceString,Object data,int kind) {
		// Acts only when the room or product carries instalment info. The room and product
		// defaults are placeholders so the later binder can take both types.
		double price = 0.0;
		boolean isInstalment = false;
		RoomTypeInfoV6 room = new RoomTypeInfoV6();
		if (data instanceof RoomTypeInfoV6) {
			room = (RoomTypeInfoV6) data;
			price = detailsResponse.isShowSubCouponPrice() ? room
					.getSubPriceToLong() : room.getPriceToLong();
			if (room.instalmentInfo != null) {
				isInstalment = true;
			}
		}
		HotelProductInfoV6 product = new HotelProductInfoV6();
		if (data instanceof HotelProductInfoV6) {
			product = (HotelProductInfoV6) data;
			if (useProductPrice) {
				price = Double.valueOf(MathUtils.roundPrice(HotelProductHelper.getProductTotalPriceForDisplay(product, isFromList)));
			}else{
				price = Double.valueOf(MathUtils.roundPrice(HotelProductHelper.getProductPriceRmb(product)));
			}
			if (product.instalmentInfo != null) {
				isInstalment = true;
			}
		}
		if (isInstalment) {// 房型的"起"显示
			bindLoggedInInstalment(holder, totalPriceString, data, price, room, isInstalment, product,kind);
			// Guests get the masked price in the recommend or rate-plan price view, chosen by
			// kind.
			if (!User.getInstance().isLogin()) { //游客状态
				String maskPrice = "";
				if (useProductPrice && room.getProducts() != null &&
						room.getProducts().size() > 0) {
					maskPrice += HotelUtils.toInt(Math.rint(HotelProductHelper
							.getProductRpSubTotalPriceForDisplay(
									room.getProducts().get(0),isFromList)), 0);
				} else {
					maskPrice += HotelUtils.toInt(Math.rint(price), 0);
				}
				holder.setText((kind == 1) ? R.id.recommend_price : R.id
						.hotel_detail_room_price,
						activity.maskForGuest(maskPrice));
			}
		}
	}


	/**
	 * 登录状态下分期价格设置(分期)
	 */
	private void bindLoggedInInstalment(BaseViewHolder holder, String
			totalPriceString,Object data,double price,
			RoomTypeInfoV6 room, boolean isInstalment, HotelProductInfoV6 product,int kind) {
		// The texts read principal, "起" and "x" plus the count plus "期". For example, principal
		// 100 over 12 gives "100起x12期".
		if (User.getInstance().isLogin()) {// 登录
			String maskPrice = "";
			List<SpannableHelper.TextObject> texts = null;
			if (data instanceof RoomTypeInfoV6) {// 房型的"起"显示
				if (useProductPrice && room.getProducts() != null
						&& room.getProducts().size() > 0) {
					maskPrice += HotelUtils.toInt(Math.rint(HotelProductHelper
							.getProductRpSubTotalPriceForDisplay(
									room.getProducts().get(0), isFromList)), 0);
					if (isInstalment) {
						texts = HotelTextObjectCreator
								.createPriceTexts("" + room.instalmentInfo.principal,
										"起", "x" + room.instalmentInfo.instalment + "期");
						holder.setText(R.id.hotel_detail_room_startprice,
								SpannableHelper.buildSpannable(texts));
					}
				} else {
					maskPrice += HotelUtils.toInt(Math.rint(price), 0);
					texts = HotelTextObjectCreator
							.createPriceTexts("" + room.instalmentInfo.principal,
									"起", "x" + room.instalmentInfo.instalment + "期");
					holder.setText(R.id.hotel_detail_room_startprice,
							SpannableHelper.buildSpannable(texts));
				}
			}
			if (data instanceof HotelProductInfoV6) {
				texts = HotelTextObjectCreator
						.createPriceTexts("" + product.instalmentInfo.principal,
								"起", "x" + product.instalmentInfo.instalment + "期");
				if (useProductPrice) {
					maskPrice += MathUtils.roundPrice(HotelProductHelper.getProductTotalPriceForDisplay(product, isFromList));
					holder.setText((kind == 1) ? R.id.recommend_price : R.id
							.hotel_detail_room_price, SpannableHelper
							.buildSpannable(texts));
				} else {
					maskPrice += MathUtils.roundPrice(HotelProductHelper.getProductPriceRmb(product));
					holder.setText((kind == 1) ? R.id.recommend_price : R.id
							.hotel_detail_room_price, SpannableHelper
							.buildSpannable(texts));
				}
			}

			// With instalments, the normal original price and daily label are hidden in favor of
			// the interest-free block. A total of "¥0" is not written.
			if (isInstalment) {
				if (data instanceof RoomTypeInfoV6) {
					holder.setVisible(R.id.hotel_detail_room_yuanjia, false);
					holder.setVisible(R.id.days_num_text, false);
					holder.setText(R.id.hotel_detail_room_startprice_qi, "");
				}
				if (data instanceof HotelProductInfoV6) {
					holder.setVisible(R.id.hotel_details_item_youhui_yuanjia, false);
					holder.setVisible((kind == 1) ? R.id.recommend_dayprice :
                            R.id.hotel_detail_room_rijun, false);
				}
				holder.setVisible(R.id.hotel_list_item_huabei_interest_free_pricelayout,
						true);
				((TextView) (holder.getView(R.id
						.hotel_detail_rp_huabei_interest_free_yuan_jia)))
						.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
								| Paint.STRIKE_THRU_TEXT_FLAG);
				if (!TextUtils.equals(totalPriceString, "¥0")) {
					holder.setText(R.id.hotel_detail_rp_huabei_interest_free_yuan_jia, totalPriceString);
				}
				holder.setText(R.id.hotel_detail_rp_huabei_interest_free_min_price, "¥" + maskPrice);
			}
		}
	}


    private HotelDetailShareWindowParam shareWindowParam;


    private void bindAtmosphereLabel(BaseViewHolder holder, RoomTypeInfoV6 roomType, boolean hasYouhuiLayout) {
        HotelLabelView atmosphereView = holder.getView(R.id.hotel_common_youhui_atmosphere_atmosphere);
        atmosphereView.setVisibility(View.GONE);

        // Shows only when hasYouhuiLayout is false, the discount badge is visible and the room has
        // operation components.
        boolean showAtmosphereLabel = !hasYouhuiLayout
                && holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout).getVisibility() == View.VISIBLE
                && roomType.getOperationComponents() != null && !roomType.getOperationComponents().isEmpty();
        if (!showAtmosphereLabel) {
            return;
        }

        float leftRadius = activity.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
        float[] radiusArray = {leftRadius, leftRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftRadius, leftRadius};

        atmosphereView
                .setCornerRadii(radiusArray)
                .setScaleType(ImageView.ScaleType.FIT_XY);
        atmosphereView
                .setLabelListener(new HotelLabelView.LabelListener() {
                    @Override
                    public void onLabelReady(boolean isBitmap) {
                        // The corner radii are applied only when the label is ready while the
                        // discount badge is still visible.
                        if (holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout).getVisibility() == View.VISIBLE) {
                            applyTextRadius(atmosphereView, new float[]{leftRadius, leftRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftRadius, leftRadius});
                        }
                    }
                })
                .setComponents(components(roomType.getOperationComponents()))
                .setLocation("DETAIL_ROOMTYPE_DISCOUNT_AMOUNT_LEFT")
                .setLabelStyle();
    }


    private void setMamfangVisible(BaseViewHolder holder, Boolean isShow) {
        if (isShow) {
            holder.setGone(R.id.hotel_detail_mamfang, true);
        } else {
            holder.setGone(R.id.hotel_detail_mamfang, false);
        }
    }


    private String formatPriceSymbol(Object... args) {
        if (args.length <= 0) {
            return "";
        }
        String symbol = (String) args[0];
        if ("".equals(symbol)) {
            return activity.getResources().getString(R.string.ih_price_symbol_hkd);
        }

        if ("".equals(symbol.toUpperCase())) {
            return "";
        }

        return symbol;

    }


    private String buildRoomTitle(HotelProductInfoV6 productInfo, RoomGroupInfo roomGroupInfo) {
        // For example, "Deluxe" with main title "Breakfast" gives "Deluxe-Breakfast". An empty
        // main title returns the plain name.
        String roomName = roomGroupInfo.getName();
        String roomTypeName = productInfo.getRpInfo().getMainTitle();
        if (HotelUtils.isEmpty((Object) roomTypeName)) {
            return roomName;
        }
        return roomName + '-' + roomTypeName;
    }


    private void applyTextRadius(HotelLabelView labelView, float[] radiusArray) {
        // Applies only to visible labels. The first child also gets a translucent black background
        // with the same corners.
        if (labelView == null || labelView.getVisibility() != View.VISIBLE) {
            return;
        }
        labelView.setCornerRadii(radiusArray);
        int childCount = labelView.getChildCount();
        if (childCount > 0) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#66000000"));
            background.setCornerRadii(radiusArray);
            labelView.getChildAt(0).setBackground(background);
        }
    }


    private void setRebateTextColor(Integer rebateTotal, TextView rebateTextView) {
        int rePriceColor = this.activity.getResources().getColor(R.color.ih_hotel_book_fan_xian);
        // Rebate type 0 is green; null and other values keep the rebate color.
        if (rebateTotal != null && rebateTotal.intValue() == 0) {
            rePriceColor = this.activity.getResources().getColor(R.color.ih_color_43c19e);
        }
        rebateTextView.setTextColor(rePriceColor);
    }


    /**
     * 最终的房型产品子项UI绑定
     *
     * @param holder
     * @param productInfo
     * @param position
     */
    private void bindProductItem(BaseViewHolder holder, HotelProductInfoV6 productInfo, int position, int childIndex) {
        // Flags must be parsed before the binders read them. isFlagG and isFlagF are set next for
        // the same reason.
        productInfo.parseFlags();
        this.isFlagG = isEligibleForRebate(productInfo);
        this.isFlagF = isNotLocked(productInfo.getMroomId());
        bindRecommendClicks(holder, productInfo, position);
        // bindRoomName must come before bindRecommendInfo, which reads the hasPendingRecommend
        // value it writes.
        bindRoomName(holder, productInfo);
        bindRecommendImageCount(holder, productInfo);
        bindRoomLabel(holder, productInfo);
        bindRecommendInfo(holder, productInfo);
        bindSupplierName(holder, productInfo);
        bindRoomStockAndTags(holder, productInfo);
        bindRecommendPrice(holder, productInfo);
        // Sets the discount badge visibility that bindDiscountLabel checks further down.
        bindYouhuiPrice(holder, productInfo, childIndex);
        // Runs after the price binders so its sold-out grey overrides their colors.
        applyAvailabilityStyle(holder, productInfo);
        bindBookButton(holder, productInfo, 0);
        bindCreditCardTip(holder, productInfo);
        bindFlashSale(holder, productInfo);
        bindDiscountLabel(holder, productInfo);
        bindZuiyoujiaTips(holder, productInfo);
        bindRecommendRpTip(holder, productInfo);
        bindProductPackage(holder, productInfo);
        bindPackageTags(holder, productInfo);
        updateTopTagLayout(holder);
        // Tag alignment and image sizing measure the finished row, so they come last.
        this.alignTagViews(holder, productInfo);
        bindRecommendImage(holder, productInfo);
    }


    /**
     * 房型产品子项中标签的布局对齐
     *
     * @param holder
     * @param productInfo
     */
    public void alignTagViews(BaseViewHolder holder, HotelProductInfoV6 productInfo) {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // Left and right lists keep top-to-bottom order; gone views are skipped.
        List<View> leftViews = new ArrayList<>();
        this.collectVisibleViews(holder.getView(R.id.hotel_details_rp_subtitle), leftViews);
        this.collectVisibleViews(holder.getView(R.id.recommend_info), leftViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_detail_title), leftViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_detail_cancel_rule_text), leftViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_detail_room_tag_layout), leftViews);
        this.collectVisibleViews(holder.getView(R.id.creditcard_tip), leftViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_detail_hour_time), leftViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_book_win_des_back), leftViews);
        List<View> rightViews = new ArrayList<>();
        this.collectVisibleViews(holder.getView(R.id.hotel_details_recomand_rp_zuiyoujia_txt), rightViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_details_item_youhui_yuanjia), rightViews);
        this.collectVisibleViews(holder.getView(R.id.recommend_dayprice_ll), rightViews);
        this.collectVisibleViews(holder.getView(R.id.tax_price), rightViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_common_youhui_atmosphere_layout), rightViews);
        this.collectVisibleViews(holder.getView(R.id.tv_hotel_detail_haggle_price), rightViews);
        this.collectVisibleViews(holder.getView(R.id.hotel_recommend_ding_layout), rightViews);
        // Right margins are the right view's width plus this 10 dp padding.
        int padding = HotelUtils.dpToPx(10);
        // remaining height of the right column beside the current left view
        int remainHeight = 0;
        int w = 0;
        int rightIndex = 0;
        // Each left view gets a right margin wide enough to clear the right-column views beside
        // it. For example, lefts of 20 px each and a right view 30 px high and 60 px wide: the
        // first left gets margin 70 with 10 px left over; the second is taller than 10 px, so it
        // takes the next right view, if any.
        for (View lv : leftViews) {
            if (lv == null || lv.getLayoutParams() == null) {
                return;
            }
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) lv.getLayoutParams();
            lps.rightMargin = remainHeight > 0 ? w : 0;
            lv.setLayoutParams(lps);
            // When the margin of the tag layout changes, bindBookButton is called again with that
            // margin.
            if (lv.getId() == holder.getView(R.id.hotel_detail_room_tag_layout).getId()) {
                this.bindBookButton(holder, productInfo, lps.rightMargin);
            }
            lv.measure(0, 0);
            int h = lv.getMeasuredHeight() + lps.topMargin + lps.bottomMargin;
            if (remainHeight > 0) {
                if (h < remainHeight) {
                    remainHeight -= h;
                    continue;
                }
                if (h == remainHeight) {
                    remainHeight = 0;
                    w = 0;
                    continue;
                }
            }
            // While right views remain, the next ones are stacked beside this left view until its
            // height fits.
            if (rightIndex <= rightViews.size() - 1) {
                for (int top = 0; top < rightViews.size(); top++) {
                    if (top < rightIndex || rightViews.get(top) == null) {
                        continue;
                    }
                    View rv = rightViews.get(top);
                    rv.measure(0, 0);
                    int rightHeight = rv.getMeasuredHeight();
                    ViewGroup.MarginLayoutParams mlps = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
                    if (mlps != null) {
                        rightHeight += mlps.topMargin + mlps.bottomMargin;
                    }
                    remainHeight += rightHeight;
                    int rightWidth = rv.getMeasuredWidth() + padding;
                    if (rightWidth != lps.rightMargin) {
                        lps.rightMargin = rightWidth > lps.rightMargin ? rightWidth : lps.rightMargin;
                        lv.setLayoutParams(lps);
                    }
                    if (lv.getId() == holder.getView(R.id.hotel_detail_room_tag_layout).getId()) {
                        this.bindBookButton(holder, productInfo, lps.rightMargin);
                    }
                    lv.measure(0, 0);
                    ViewGroup.MarginLayoutParams lfps = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
                    int leftHeight = lfps != null ? lv.getMeasuredHeight() + lfps.topMargin + lfps.bottomMargin : 0;
                    // When the left view fits inside the accumulated right height, the rest
                    // carries over to the next left view with the same margin.
                    if (leftHeight < remainHeight) {
                        rightIndex = top + 1;
                        remainHeight -= leftHeight;
                        w = rightWidth;
                        break;
                    }
                    rightIndex = top + 1;
                    // When the left view is taller and more right views remain, the overflow
                    // becomes the running height and the next right view is tried.
                    if (leftHeight > remainHeight && top != rightViews.size() - 1) {
                        remainHeight = leftHeight - remainHeight;
                        w = 0;
                        continue;
                    }
                    remainHeight = 0;
                    w = 0;
                    break;
                }
                continue;
            }
            remainHeight = 0;
            w = 0;
        }
    }


    /**
     * 收集可视的布局为list
     */
    private void collectVisibleViews(View rpSubtitle, List<View> viewList) {
        if (viewList == null || rpSubtitle == null) {
            return;
        }
        // INVISIBLE views still take layout space, so they count along with VISIBLE ones.
        if (rpSubtitle.getVisibility() == View.VISIBLE || rpSubtitle.getVisibility() == View.INVISIBLE) {
            viewList.add(rpSubtitle);
        }
    }


    public boolean isEligibleForRebate(HotelProductInfoV6 productInfo) {
        if (productInfo == null) {
            return false;
        }
        // Eligible means logged in, with a source RP and no coupon-after price.
        return User.getInstance().isLogin() && productInfo.getSrcRp() != null && productInfo.getTicketBehindPrice() == 0;
    }

    public boolean isEligibleForRebate(HotelProductInfoV6Rp productInfo) {
        return productInfo != null && User.getInstance().isLogin() && productInfo.getSrcRp() != null && productInfo.getTicketBehindPrice() == 0;
    }


    /**
     * 绑定优惠价格、原价、中间文字、绑定高返标签
     *
     * @param holder
     * @param productInfo
     * @param childIndex
     */
    private void bindYouhuiPrice(BaseViewHolder holder, HotelProductInfoV6 productInfo, int childIndex) {
        String str = (activity == null || activity.getResources() == null) ? "" : activity.getResources().getString(R.string.ih_price_symbol);
        holder.setGone(R.id.hotel_common_youhui_atmosphere_layout, false);
        View youhuiLayoutView = holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout);
        ImageView youhuiImgQ = holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_q);
        TextView youhuiText = holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_price);
        TextView youhuiDesc = holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_desc);
        if (youhuiLayoutView != null) {
            youhuiLayoutView.setVisibility(View.GONE);
        }
        LinearLayout leftLabelLayout = holder.getView(R.id.ih_hotel_detail_youhui_left_label_layout);
        if (leftLabelLayout != null) {
            leftLabelLayout.setVisibility(View.GONE);
        }
        TextView yuanjiaTxt = holder.getView(R.id.hotel_details_item_youhui_yuanjia);
        if (yuanjiaTxt != null) {
            yuanjiaTxt.setVisibility(View.VISIBLE);
            yuanjiaTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String priceStr = "";
            if (useProductPrice) {
                priceStr = MathUtils.formatNumber(HotelProductHelper.getProductTotalPriceForDisplay(productInfo, isFromList));
            } else {
                priceStr = MathUtils.formatNumber(HotelProductHelper.getProductPriceRmb(productInfo));
            }

            if (com.velralio.hotel.utils.StringUtils.isNotEmpty(priceStr)) {
                yuanjiaTxt.setText(str + priceStr);
                int afterAmount = 0;
                if (isFromList) {
                    if (productInfo.getRebateSum() == null) {
                        afterAmount = 0;
                    } else {
                        afterAmount = productInfo.getRebateAllDouble();
                    }

                } else {
                    if (productInfo.getRebateTotal() == null) {
                        afterAmount = 0;
                    } else {
                        afterAmount = productInfo.getRebateTotalDouble();
                    }
                }

                // The rebate amount, rounded, is passed as the instalment block's struck-through
                // text.
                String instalmentPrice = str + HotelUtils.toInt(Math
                        .rint(afterAmount), 0);
                // childIndex is the view type 1, so guest instalment masks go to recommend_price.
                this.bindInstalmentPrice(holder, instalmentPrice, productInfo, childIndex);

                // 立减
                if (afterAmount > 0) {
                    if (null != youhuiLayoutView) {
                        youhuiLayoutView.setVisibility(View.VISIBLE);
                        // 样式调整
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                (int) activity.getResources().getDimension(
                                        R.dimen.ih_dimens_15_dp));
                        llParams.setMargins(0, 0, 0, 0);
                        youhuiLayoutView.setLayoutParams(llParams);
                        youhuiLayoutView
                                .setBackgroundResource(R.drawable.ih_bg_youhui_normal);
                        holder.setGone(R.id.hotel_common_youhui_atmosphere_layout, true);
                        // 颜色调整
                        youhuiText.setTextColor(availableStyle);
                        youhuiDesc.setTextColor(availableStyle);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            youhuiImgQ.setImageTintList(ColorStateList.valueOf(availableStyle));
                        }
                        youhuiText.setText(str + afterAmount);
                        // Without a share key, guests get an empty description. Logged-in users
                        // get the first type-5 tag name.
                        if (com.velralio.hotel.utils.StringUtils.isEmpty(currentKey)) {
                            if (!User.getInstance().isLogin()) {
                                youhuiDesc.setText("");
                            } else {
                                youhuiDesc.setText("");
                                // 类型5的高返标签
                                if (productInfo.getRpInfo() != null && productInfo.getRpInfo().getOtherTags() != null && productInfo.getRpInfo().getOtherTags().size() >= 1) {
                                    for (int i = 0; i < productInfo.getRpInfo().getOtherTags().size(); i++) {
                                        TagInfoV6 tagInfo = productInfo.getRpInfo().getOtherTags().get(i);
                                        if (tagInfo != null && tagInfo.getType() == 5) {
                                            youhuiDesc.setText(tagInfo.getName());
                                            break;
                                        }
                                    }
                                }

                                if (leftLabelLayout != null) {
                                    // 处理优惠左上角标签
                                    boolean hasComponents = productInfo.getRpInfo() != null && productInfo.getRpInfo().getOperationComponents() != null && !productInfo.getRpInfo().getOperationComponents().isEmpty();
                                    // Operation components suppress the left label; otherwise
                                    // coupon type 2 on a bookable product joins the label and the
                                    // badge.
                                    if (hasComponents) {
                                        leftLabelLayout.setVisibility(View.GONE);
                                    } else {
                                        if (productInfo.getTicketBehindPrice() == 2 && productInfo.isRoomAvailable()) {
                                            leftLabelLayout.setVisibility(View.VISIBLE);
                                            llParams.setMargins(-(int) activity.getResources().getDimension(R.dimen.ih_dimens_1_dp), 0, 0, 0);
                                            youhuiLayoutView.setLayoutParams(llParams);
                                            youhuiLayoutView.setBackgroundResource(R.drawable.ih_bg_youhui_normal_left);
                                        }
                                    }
                                }
                            }
                        } else {

                            youhuiDesc.setText(currentKey);
                        }
                    }
                } else {
                    yuanjiaTxt.setVisibility(View.GONE);
                    if (youhuiLayoutView != null) {
                        youhuiLayoutView.setVisibility(View.GONE);
                    }
                }
            } else {
                yuanjiaTxt.setVisibility(View.GONE);
                yuanjiaTxt.setVisibility(View.GONE);
                if (youhuiLayoutView != null) {
                    youhuiLayoutView.setVisibility(View.GONE);
                }
            }
        }


        // 砍价
        String haggleText = getHaggleText(productInfo);
        LogUtil.logDebug("HotelDetail_adapter_gqs", "haggleText " + haggleText);
        if (!TextUtils.isEmpty(haggleText) && productInfo.isRoomAvailable()) {
            bindHagglePrice(holder, haggleText, "#FF6257");
        } else {
            holder.setGone(R.id.tv_hotel_detail_haggle_price, false);
        }
    }


    private void bindRoomTags(BaseViewHolder holder, boolean isLastItem, HotelProductInfoV6 productInfo, int priceWidth) {
        // Tags start after the recommend image's width plus 28 dp, or 107 dp without the image.
        // The price side reserves priceWidth plus 20 dp.
        int tagMargin = 0;
        int priceMargin = priceWidth;
        priceMargin += HotelUtils.dpToPxWithContext(this.activity, 20.0F);

        int roomViewWidth;
        if (holder.getView(R.id.recommend_img) != null) {
            holder.getView(R.id.recommend_img).measure(0, 0);
            roomViewWidth = holder.getView(R.id.recommend_img).getMeasuredWidth() + HotelUtils.dpToPxWithContext(this.activity, 28.0F);
        } else {
            roomViewWidth = HotelUtils.dpToPxWithContext(this.activity, 107.0F);
        }

        tagMargin += roomViewWidth;
        HotelTagUtils utils = new HotelTagUtils(this.activity);
        LinearLayout tagLayout = holder.getView(R.id.hotel_detail_room_tag_layout);
        if (productInfo.getRpInfo() != null && productInfo.getRpInfo().getTags() != null && productInfo.getRpInfo().getTags().size() > 0) {
            utils.showLeftTags(tagLayout, productInfo.getRpInfo().getTags(), tagMargin, priceMargin, !productInfo.isRoomAvailable());
        } else if (tagLayout != null) {
            tagLayout.setVisibility(View.GONE);
        }
    }


    // 埋点采集（预定RP房型）
    private void trackBookRp(Room room) {
        if (room != null) {
            InfoEvent event = new InfoEvent();
            JSONObject jsonObject = new JSONObject();
            // Here the order type is 1 for prepay, 3 for guarantee and 2 otherwise, with rpType 3.
            if (room.isPrepayRoom()) {
                jsonObject.put("orderType", 1);
            } else if (room.isNeedVouch()) {
                jsonObject.put("orderType", 3);
            } else {
                jsonObject.put("orderType", 2);
            }
            jsonObject.put("rpType", 3);
            event.put("etinf", jsonObject);
            HotelProjecMarktTools
                    .recordInfoEvent(activity, "hotelDetailPage", "bookRP", event);
        }

    }


    /**
     * 添加房型和产品
     *
     * @param roomType
     */
    public void addRoomWithProducts(RoomTypeInfoV6 roomType, int roomPosition, List<HotelProductInfoV6Rp> products) {
        // Inserts the room, attaches its products and marks it expanded, then collapses and
        // expands position roomPosition + 1 so the product rows follow the new sub-item list.
        super.addData(roomPosition, roomType);
        roomType.setSubItems(products);
        expandRoomType(roomPosition, roomType);
        collapse(roomPosition + 1);
        expand(roomPosition + 1);
    }


    public void insertAfterRoom(RoomTypeInfoV6 roomTypeInfo) {
        // Collapses the adapter position just after the one getParentPosition reports for this
        // room.
        int roomIndex = getParentPosition((MultiItemEntity) roomTypeInfo);
        collapse(roomIndex + 1);
    }


    private void handleRpClick(HotelProductInfoV6Rp product, int position) {
        // The share window parameter is rebuilt from the activity on each click; a null result
        // skips the share window.
        shareWindowParam = activity.buildShareWindowParam();
        // 直减礼券
        if (product.getTicketBehindPrice() == 1) {
            // Coupon type 1 stores the current room and asks the activity to request the
            // direct-recharge coupon, without opening the share window.
            HotelProductHelper.setCurrentRoom(HotelUtilsDetailsTrans.rpToRoom(product));
            activity.requestDirectRechargeCoupon(product.getCouponRechargeBatchNo());
            return;
        }
        if(shareWindowParam == null){
            startBooking(HotelUtilsDetailsTrans.rpToRoom(product), position);
            return;
        }
        final HotelShareProgressWindow handleWindow = new HotelShareProgressWindow(activity, activity.buildShareWindowParam());
        double ctripPrice = product.getPrice() != null ? product.getPrice().getOnlySubCtripTotalPrice() : 0;
        String ctripPriceStr = MathUtils.formatNumber(ctripPrice);//产品携程价

        // The share window buttons show the coupon-applied plan price and the source price from
        // getOnlySubCtripTotalPrice.
        handleWindow.setButtonTexts("" + MathUtils.formatNumber(HotelProductHelper.getProductRpPriceForDisplay(product, true)), "" + ctripPriceStr);
        handleWindow.setShareListener(new HotelShareProgressWindow.onShareButtonClick() {
            @Override
            public void onShareClick() {
                // Sharing clears isClickNoShare and opens the jump URL in a web view for result
                // code 48.
                orderParam.isClickNoShare = false;
                String jumpUrl = shareWindowParam.jumpUrl;
                Intent shareIntent = new Intent(activity, WebViewActivity.class);
                shareIntent.putExtra("title", "");
                shareIntent.putExtra("url", jumpUrl);
                activity.startActivityForResult(shareIntent, 48);
                handleWindow.dismiss();

            }

        });
        handleWindow.setDirectListener(new HotelShareProgressWindow.onDirectButtonClick() {
            @Override
            public void onDirectClick() {
                if(activity.isWindowLocked()){
                    return;
                }
                    if (detailsResponse!=null){
                        orderParam.commentPoint = detailsResponse.getCommentPoint();
                    }

                // Booking without sharing sets isClickNoShare before opening the order page.
                orderParam.isClickNoShare = true;
                Room room = HotelUtilsDetailsTrans.rpToRoom(product);
                startBooking(room, position);
                handleWindow.dismiss();
            }
        });
        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            handleWindow.showAt(rootView, Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * 处理房型推荐产品RP的预订和点击
     *
     * @param product
     * @param position
     */
    private void handleProductClick(HotelProductInfoV6 product, int position) {
        // Product-row version of handleRpClick; direct bookings go through openRoomBooking, which
        // also logs bookrp.
        shareWindowParam = activity.buildShareWindowParam();
        // 直减礼券
        if (product.getTicketBehindPrice() == 1) {
            HotelProductHelper.setCurrentRoom(HotelUtilsDetailsTrans.productToRoom(product));
            activity.requestDirectRechargeCoupon(product.getCouponRechargeBatchNo());
            return;
        }
        if(shareWindowParam== null){
            openRoomBooking(HotelUtilsDetailsTrans.productToRoom(product), position);
            return;
        }
        final HotelShareProgressWindow handleWindow = new HotelShareProgressWindow(activity, activity.buildShareWindowParam());
        double ctripPrice = product.getPrice() != null ? product.getPrice().getOnlySubCtripTotalPrice() : 0;
        String ctripPriceStr = MathUtils.formatNumber(ctripPrice);//产品携程价

        handleWindow.setButtonTexts("" + MathUtils.formatNumber(HotelProductHelper.getProductPriceForDisplay(product, true)), "" + ctripPriceStr);
        handleWindow.setShareListener(new HotelShareProgressWindow.onShareButtonClick() {
            @Override
            public void onShareClick() {
                orderParam.isClickNoShare = false;
                String jumpUrl = shareWindowParam.jumpUrl;
                Intent shareIntent = new Intent(activity, WebViewActivity.class);
                shareIntent.putExtra("title", "");
                shareIntent.putExtra("url", jumpUrl);
                activity.startActivityForResult(shareIntent, 48);
                handleWindow.dismiss();

            }

        });
        handleWindow.setDirectListener(new HotelShareProgressWindow.onDirectButtonClick() {
            @Override
            public void onDirectClick() {
                if(activity.isWindowLocked()){
                    return;
                }
                orderParam.isClickNoShare = true;
                Room room = HotelUtilsDetailsTrans.productToRoom(product);
                openRoomBooking(room, position);
                handleWindow.dismiss();
            }
        });
        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            handleWindow.showAt(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Deprecated
    public void setShareRoomIdKeyMap(ShareRoomIdKeyMap shareRoomIdKeyMap){
    }


    @Override
    public String getRecommendAction() {
        return "hotelDetailPage";
    }


	private Object loginDiscountDes;
	private String nonMemberContent;
	private boolean showPackage;

	public void setLoginDiscountDes(Object loginDiscountDes) {
		this.loginDiscountDes = loginDiscountDes;
	}

	public void setNonMemberContent(String nonMemberContent) {
		this.nonMemberContent = nonMemberContent;
	}

	public void setShowPackage(boolean showPackage) {
		this.showPackage = showPackage;
	}

	public boolean hasRecommendRp() {
		// True as soon as any product row is in the data.
		for (MultiItemEntity item : getData()) {
			if (item instanceof HotelProductInfoV6) {
				return true;
			}
		}
		return false;
	}

	public int getRoomListPosition() {
		// The first room-type index plus the header count. For example, with one header and two
		// product rows before the first room, it returns 3. With no room, it returns the header
		// count.
		for (int i = 0; i < getData().size(); i++) {
			if (getData().get(i) instanceof RoomTypeInfoV6) {
				return i + getHeaderLayoutCount();
			}
		}
		return getHeaderLayoutCount();
	}

	public void refreshRooms() {
		notifyDataSetChanged();
	}

	public void setItems(List<MultiItemEntity> items) {
		replaceData(items);
	}

	private void bindRoomHeader(BaseViewHolder holder, RoomTypeInfoV6 room) {
		// bindRoomGroupTitle overwrites this text later in the same bindRoomType pass.
		holder.setText(R.id.hotel_detail_group_title, room.getName());
	}

	private void bindAvailabilityStyle(BaseViewHolder holder, Boolean soldout) {
		// Only the starting price color follows the sold-out flag here.
		holder.setTextColor(R.id.hotel_detail_room_startprice, soldout ? colorGray : availableStyle);
	}

	private void bindRoomProducts(BaseViewHolder holder, RoomTypeInfoV6 room, boolean soldout) {
		// Show-more appears for available rooms that have child items and are collapsed.
		holder.setGone(R.id.hotel_detail_showmore, !soldout && room.getSubItems() != null && !room.getSubItems().isEmpty() && !room.isExpanded());
	}

	private void bindCompactRoomProducts(BaseViewHolder holder, RoomTypeInfoV6 room, boolean soldout) {
		holder.setGone(R.id.hotel_detail_showmore, false);
	}

	private void bindBookStatus(BaseViewHolder holder, boolean disabled, HotelProductInfoV6 itemRp, int position) {
		// position does not affect the result: disabled only toggles the book area and greys the
		// price.
		View book = holder.getView(R.id.hotel_detail_yuding);
		if (book != null) {
			book.setEnabled(!disabled);
		}
		holder.setTextColor(R.id.hotel_detail_room_price, disabled ? colorGray : availableTextColor);
	}

	private void expandRoomType(int roomPosition, RoomTypeInfoV6 roomType) {
		roomType.setExpanded(true);
	}

	private static List<OperationListImagePositionFrame.ListImagePositionComponent> components(String operationComponents) {
		// An empty string gives null. Otherwise the JSON is parsed with fastjson into the frame's
		// list of image-position components.
		if (TextUtils.isEmpty(operationComponents)) {
			return null;
		}
		OperationListImagePositionFrame frame = JSON.parseObject(operationComponents, OperationListImagePositionFrame.class);
		return frame == null ? null : frame.getListImagePositionComponents();
	}

	private void showCountLabel(HotelLabelView label, String text) {
		// Replaces the label's children with one 9sp white text on a translucent black background.
		label.removeAllViews();
		TextView count = new TextView(activity);
		count.setText(text);
		count.setTextSize(9);
		count.setTextColor(Color.WHITE);
		count.setBackgroundColor(Color.parseColor("#66000000"));
		label.addView(count);
	}
}
