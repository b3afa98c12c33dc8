package com.velralio.hotel.adapter;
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

/**
 * Multi-type list adapter for the hotel details rooms: room groups, rate plans and product rows.
 * It also serves as the view for the recommended-rate presenter.
 */
public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements IRecommendRpView {

    boolean isFromList;

    /**
     * 房型分组
     */
    private static final int ROOM_GROUP_ITEM = 0;

    private static final int ROOM_RATE_ITEM = 1;

    private static final int PRODUCT_ITEM = 3;

    private Resources mResources;

    private int availableStyle;
    private int colorGray;
    private int availableTextColor;
    private int colorDarkText;
    int colorWhite;
    private int cancelRuleTextColor;
    private int colorOrange;

    private boolean isFlagD;

    private boolean isFlagE;

    private boolean isFlagF;

    private boolean isFlagG;

    private boolean isShareShown;

    private boolean isShareLoaded;

    HotelOrderSubmitParam orderParam;

    private boolean recommendEnabled = false;
    private boolean hasPendingRecommend = false;

    HotelDetailsActivity activity;

    private HotelDetailsResponseNew detailsResponse;

    private HotelProductInfoV6 currentProduct;

    private int lastPosition;

    private int clickedPosition;
    private RoomTypeInfoV6 clickedRoom;
    private BaseViewHolder clickedHolder;

    private String clickSource = "";

    private String lastClickKey = "";

    boolean useProductPrice;

    String currentKey = "";

    String hotelTag = "";

    private boolean hasPackageTag = false;

    private HotelDetailShareWindowParam mShareWindowParam;

    private HotelResponseShareInfo mShareInfo;

    private int currentPosition = 0;

    private RecommendRpPresenter recommendPresenter = new RecommendRpPresenter(activity, this);

    HotelYouHuiWindowNew youHuiWindow;

    HotelCallerListener callerListener;

    CallPromotionShareListener promotionShareListener;

    public HotelDetailsAdapterV6(HotelDetailsActivity context, boolean useProductPrice, HotelDetailsResponseNew result, List<MultiItemEntity> data, HotelOrderSubmitParam orderParam) {
        super(data);
        detailsResponse = result;
        activity = context;
        this.useProductPrice = useProductPrice;
        // Each entity's getItemType() selects the layout and must return one of these ids. The
        // value 2 is not registered.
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
        // Shows the flash-sale countdown when the rate carries flash-sale info. Otherwise it shows
        // the special window tip, or hides the whole block when there is no tip.
        if (item == null) {
            return;
        }
        LinearLayout specialLayout = (LinearLayout) helper.c(R.id.hotel_book_win_des_back);
        if (specialLayout != null) {
            // getRpInfo() must be non-null here. The null check further down covers only the tip
            // fallback.
            final FlashSaleInfo flashSaleInfo = item.getRpInfo().getFlashSaleInfo();
            // The countdown path needs both flash-sale info and the flash-sale layout in this row.
            // Otherwise the special window tip is shown instead.
            if (flashSaleInfo != null && helper.c(R.id.hotel_list_item_flash_sale_layout) != null) {
                CountDownTimerUtils cdt = activity.getCountDownTimerUtils();
                specialLayout.setVisibility(View.VISIBLE);
                helper.c(R.id.hotel_book_win_des_tip).setVisibility(View.GONE);
                helper.c(R.id.hotel_book_win_des_icon).setVisibility(View.GONE);
                helper.c(R.id.hotel_list_item_flash_sale_layout).setVisibility(View.VISIBLE);
                helper.c(R.id.hotel_list_item_flash_sale_text).setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) helper.c(R.id.hotel_list_item_flash_sale_image);
                final ImageView imageView2 = (ImageView) helper.c(R.id.hotel_list_item_flash_sale_image_end);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                ImageLoader.display(flashSaleInfo.getLabelPicUrl(), imageView);
                final TextView medTimer = (TextView) helper.c(R.id.hotel_list_item_flash_sale_text);
                long countdown = flashSaleInfo.getCountdown();
                // Ticks every 1000 ms, starting from the countdown value. The timer utility comes
                // from the activity, so all rows share it.
                cdt.bindCountDown(medTimer, countdown, 1000L, new CountDownTimerUtils.CountDownListener() {
                    @Override
                    public void onTick(long millisuntilfinished) {
                        // Border styling is reapplied on every tick. The timer's background must
                        // be a GradientDrawable. Both colour strings must parse with
                        // Color.parseColor, which throws IllegalArgumentException otherwise. The
                        // word colour is read only when a border colour is set.
                        if (!StringUtils.isBlankString(flashSaleInfo.getBorderColor())) {
                            GradientDrawable gradientDrawable = (GradientDrawable) medTimer.getBackground();
                            gradientDrawable.setStroke(HotelUtils.dpToPxWithContext(activity, 1.0F), Color.parseColor(flashSaleInfo.getBorderColor().trim()));
                            gradientDrawable.setColor(Color.parseColor("#F9FBFD"));
                            medTimer.setTextColor(Color.parseColor(flashSaleInfo.getBorderWordColor().trim()));
                        }

                        medTimer.setText(HotelUtils.formatDurationHms(millisuntilfinished));
                    }

                    // On finish, the timer and label image are swapped for the stop-tips image.
                    @Override
                    public void onFinish() {
                        imageView2.setVisibility(View.VISIBLE);
                        ImageLoader.display(flashSaleInfo.getStopTipsPicUrl(), imageView2);
                        medTimer.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }

                    // An already-expired sale ends in the same state as onFinish.
                    @Override
                    public void onExpired() {
                        imageView2.setVisibility(View.VISIBLE);
                        ImageLoader.display(flashSaleInfo.getStopTipsPicUrl(), imageView2);
                        medTimer.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                });
            } else {
                if (item.getRpInfo() != null && com.velralio.hotel.utils.StringUtils.isNotEmpty(item.getRpInfo().getSpecialWindowTip())) {
                    specialLayout.setVisibility(View.VISIBLE);
                    helper.c(R.id.hotel_book_win_des_icon).setVisibility(View.VISIBLE);
                    String tipStr = item.getRpInfo().getSpecialWindowTip();
                    helper.a(R.id.hotel_book_win_des_tip, tipStr);
                    helper.c(R.id.hotel_book_win_des_tip).setVisibility(View.VISIBLE);
                    if (helper.c(R.id.hotel_list_item_flash_sale_layout) != null) {
                        helper.c(R.id.hotel_list_item_flash_sale_layout).setVisibility(View.GONE);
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
        // Reopens the last clicked room only when it has sub-items and is currently collapsed. It
        // reuses the holder and position captured at click time.
        if (clickedRoom != null && clickedHolder != null && clickedRoom.getSubItems() != null
                && !clickedRoom.getSubItems().isEmpty() && !clickedRoom.isExpanded()) {
            onRoomToggle(clickedHolder, clickedPosition, clickedRoom);
        }
    }

    /**
     * Returns the last clicked position, which is kept even after that room collapses.
     */
    public int getExpandedPosition() {
        return clickedPosition;
    }

    public boolean hasPackageTag() {
        return hasPackageTag;
    }

    /**
     * Binds the low-stock label, the resale tag and its tip, and the last-minute sale banner.
     */
    private void bindRoomNumber(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        TextView tvroomLowChoice = (TextView) helper.c(R.id.hotel_detail_room_number_content);
        // The general label is shown for every value except -1 and values above 3. For example, a
        // stock of 2 fills the format with 2.
        if (rp.getMinStocks() == -1 || rp.getMinStocks() > 3) {
            tvroomLowChoice.setVisibility(View.GONE);
        } else {
            tvroomLowChoice.setText(String.format(mResources.getString(R.string.ih_hotel_min_room_num), rp.getMinStocks()));
            tvroomLowChoice.setTextColor(Color.parseColor("#fe5859"));
            tvroomLowChoice.setVisibility(View.VISIBLE);
        }
        RelativeLayout zhuanranglayout = (RelativeLayout) helper.c(R.id.hotel_room_zhuanrang_tag_back);
        TextView zhuanrangddes = (TextView) helper.c(R.id.hotel_room_zhuanrang_tip);
        // Resale rows reuse the low-stock label with their own wording and override what was set
        // above. A stock of 1 gives "仅剩1间". A stock of 5 fills the must-min format with 5, even
        // though the general rule hid it. A stock of 0 or -1 hides the label.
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
            helper.b(R.id.hotel_room_shuaimai_back, true);
            helper.a(R.id.hotel_room_shuaimai_tip_time, rp.getLastMinDes());
        } else {
            helper.a(R.id.hotel_room_shuaimai_back, false);
        }
    }

    /**
     * With useProductPrice, the price comes from HotelProductHelper and a tax line is shown.
     * Otherwise the display price gets a "日均"/"券后" label and the tax line is hidden.
     */
    private void bindRoomPrice(BaseViewHolder helper, HotelProductInfoV6Rp rp) {
        String priceText;
        if (useProductPrice) {
            priceText = MathUtils.formatDouble(HotelProductHelper.getShowPrice(rp, isFromList));
        } else {
            priceText = MathUtils.formatDouble(getDisplayPrice(rp));
        }
        TextView priceView = (TextView) helper.c(R.id.hotel_detail_room_price);
        if (priceView != null) {
            priceView.setTextColor(availableTextColor);
            priceView.setText(priceText);
        }

        // Everything from the decimal point on is shrunk to size 11. For example, in "299.50" only
        // ".50" is smaller.
        if (priceText.contains(".")) {
            HotelUtils.setTextSizeSpan(priceView, priceText.indexOf("."), priceText.length(), 11);
        }

        // For guests the shown text is whatever activity.maskForGuest builds from the plain price
        // string. This replaces the text set just above.
        if (!User.getInstance().isLogin()) {
            priceView.setText(activity.maskForGuest(priceText));
        }

        TextView currencySymbolView = (TextView) helper.c(R.id.hotel_detail_room_price_currency);
        if (currencySymbolView != null) {
            currencySymbolView.setTextColor(availableTextColor);
        }

        TextView rijunView = (TextView) helper.c(R.id.hotel_detail_room_rijun);
        TextView tv_room_taxprice = (TextView) helper.c(R.id.tax_price);
        String rijunStr = "";
        if (useProductPrice) {
            // Coming from the list, the price is for the whole stay, so the nights and "含税/费" are
            // shown. Otherwise it is a nightly average, with tax listed separately.
            if (isFromList) {
                rijunView.setTextColor(Color.parseColor("#888888"));
                int freeTime = DateTimeUtils.getIntervalDays(activity.getRequestParam().CheckInDate, activity.getRequestParam().CheckOutDate);
                rijunView.setText(freeTime + "晚");
                rijunView.setVisibility(View.VISIBLE);
                tv_room_taxprice.setText("含税/费");
            } else {
                rijunView.setTextColor(Color.parseColor("#888888"));
                rijunView.setText("日均");
                rijunView.setVisibility(View.VISIBLE);
                int freeTime = DateTimeUtils.getIntervalDays(activity.getRequestParam().CheckInDate, activity.getRequestParam().CheckOutDate);
                // Total tax is spread over the nights of the stay. For example, 300 of tax over a
                // 3-night stay shows "另付税/费¥100". The night count comes from the request dates,
                // not from this rate's day prices.
                double hasTaxsPriceRmb = rp.getPrice().getTotalTaxPriceRmbDouble() * 1.0 / freeTime;
                tv_room_taxprice.setText("另付税/费¥" + MathUtils.formatDouble(hasTaxsPriceRmb));
            }
            tv_room_taxprice.setVisibility(View.VISIBLE);
        } else {
            // The label is built in two steps. Several day prices give "日均". A non-zero coupon
            // price then adds the "券后" prefix, giving "券后日均", or "券后价" when there is only one day
            // price.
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
        TextView isStudent = (TextView) helper.c(R.id.tv_detail_rp_studnt_tag);
        isStudent.setVisibility(View.GONE);
        List<CommonText> commonTextList = rp.getOtherText();
        if (commonTextList != null && commonTextList.size() > 0) {
            for (int ih = 0; ih < commonTextList.size(); ih++) {
                // The first entry of type 3 supplies the student tag and the method returns at
                // once. On such a row none of the package or supplier tags below are touched.
                if (commonTextList.get(ih).type == 3) {
                    isStudent.setText(commonTextList.get(ih).title);
                    isStudent.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        LinearLayout llInsurance = (LinearLayout) helper.c(R.id.hotel_room_cancel_insurance_tag_back);
        LinearLayout llPricePro = (LinearLayout) helper.c(R.id.hotel_room_price_claim_tag_back);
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
                helper.a(R.id.hotel_room_cancel_insurance_text, back);
                // hasPackageTag is only ever set to true in this class. Once any bound row shows a
                // package tag, hasPackageTag() keeps returning true.
                hasPackageTag = true;
            }

            // 价格保障
            if (rp.isPackagePriceClaim() && HotelUtils.isNotBlankString(mRpPack.getTopTitle()) && HotelUtils.isNotBlankString(mRpPack.getTopTip())) {
                llPricePro.setVisibility(View.VISIBLE);
                helper.a(R.id.hotel_room_price_claim_title, mRpPack.getTopTitle());
                helper.a(R.id.hotel_room_price_claim_tip, mRpPack.getTopTip());
                isShowProtectTag = true;
                hasPackageTag = true;
            }
        }
        LinearLayout hotel_room_youzhi_gongyingshang_tag = (LinearLayout) helper.c(R.id.hotel_room_youzhi_gongyingshang_tag);
        if (hotel_room_youzhi_gongyingshang_tag != null) {
            hotel_room_youzhi_gongyingshang_tag.setVisibility(View.GONE);
            // 优选供应商
            if (!isShowProtectTag) {
                if (rp != null && rp.getRpInfo() != null && rp.getRpInfo().getOtherTags() != null && rp.getRpInfo().getOtherTags().size() >= 1) {
                    for (int i = 0; i < rp.getRpInfo().getOtherTags().size(); i++) {
                        TagInfoV6 resultTemp = (TagInfoV6) rp.getRpInfo().getOtherTags().get(i);
                        // The first non-null tag of type 2 supplies the text, and later matches
                        // are ignored.
                        if (resultTemp != null && resultTemp.getType() == 2) {
                            hotel_room_youzhi_gongyingshang_tag.setVisibility(View.VISIBLE);
                            helper.a(R.id.hotel_room_gongyingshang_tag_tip, resultTemp.getName());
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

        TextView tvTips = (TextView) helper.c(R.id.hotel_book_rp_tips);
        if (com.velralio.hotel.utils.StringUtils.isEmpty(rp.getTips()) || tvTips == null) {
            if (tvTips != null) {
                tvTips.setVisibility(View.GONE);
            }
        } else {
            // Tips containing "#" are hidden entirely instead of being shown.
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
        bindRoomRateItem(helper, rp.getName(), rp);

        // The label is hidden first, so a recycled row never keeps an old one. It shows only when
        // flag 20 is set and a description exists.
        TextView minLabel = (TextView) helper.c(R.id.hotel_room_lowest_label);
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
        LinearLayout specialLayout = (LinearLayout) helper.c(R.id.hotel_book_win_des_back);
        if (specialLayout != null) {
            if (rp.getRpInfo() != null && com.velralio.hotel.utils.StringUtils.isNotEmpty(rp.getRpInfo().getSpecialWindowTip())) {
                specialLayout.setVisibility(View.VISIBLE);
                String tipStr = rp.getRpInfo().getSpecialWindowTip();
                helper.a(R.id.hotel_book_win_des_tip, tipStr);
            } else {
                specialLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also binds the cancel rule. The rule is hidden when either the type list or the description
     * list is null or empty.
     */
    private void bindSupplierName(BaseViewHolder helper, HotelProductInfoV6 item) {
        TextView tvsupplyName = (TextView) helper.c(R.id.hotel_detail_supplyname);
        if (tvsupplyName == null) {
            return;
        }
        if (!HotelUtils.isEmptyObject((Object) item.getSupplierName())) {
            // Names containing "远航直营" get a small badge style. Every other name resets size,
            // background and padding so recycled rows lose the badge. Names containing "云帆" use
            // the ih_color_43c19e colour instead of grey.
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

        TextView cancelRule = (TextView) helper.c(R.id.hotel_detail_cancel_rule);

        if (tvsupplyName != null && cancelRule != null) {

            TextView mTvCancelRuleText = (TextView) helper.c(R.id.hotel_detail_cancel_rule_text);
            List<Integer> cancelList = item.getNewCancelType();
            List<String> cancelDesList = item.getNewCancelDesc();
            if (cancelList != null && cancelList.size() > 0 && cancelDesList != null && cancelDesList.size() > 0) {
                // The type and description lists are read by matching index. Flag bit 0 picks the
                // second entry only when both lists hold at least two; otherwise the first entry
                // is shown.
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

                // Precondition: item.getRpInfo() is dereferenced without a check, so it must be
                // non-null whenever both cancel lists are non-empty.
                if (mTvCancelRuleText != null && item.getRpInfo().getCancelRule() != null) {
                    String freeCancelRuleShowDesc = item.getRpInfo().getCancelRule().getFreeCancelRuleShowDesc();
                    // This test reads the first cancel type even when the second description was
                    // chosen above. Type 3 with a free-cancel description replaces the short rule
                    // with the longer text view.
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

    public interface HotelCallerListener {
        void onCall();
    }
}
