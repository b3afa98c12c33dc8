/*
 * Binds one hotel row of a list from a HotelListResponse. bindView looks up the child views of the
 * recycled row, stores the holder as the row's tag and calls bindData. bindData takes the
 * HotelListItem at the position from the response's HotelList and runs a fixed chain of bind and
 * layout steps: picture, image labels, name line, grade, distance, tags, price, flash sale,
 * operation labels, comment phrase, price-tip placement, click, room lists and the direct-sale
 * block. Fields such as hasBottomTag, hasSceneComment and hasInstalment are written by earlier
 * steps and read by later ones, so the call order matters. While an item's refreshStatus is 1, a
 * RefreshCheckHandler reposts itself every 500 ms to animate a quoting label.
 */
package com.velralio.hotel.activity.hotellist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListHourTimeRoomAdapter;
import com.velralio.hotel.adapter.HotelListTaoCanRoomAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.CommentAndBookingInfo;
import com.velralio.hotel.entity.HotSellIncidental;
import com.velralio.hotel.entity.HotelCategoryInfo;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.OperationListImagePositionFrame;
import com.velralio.hotel.entity.OperationTitleElement;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.SceneCommentPhrase;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelNameLineUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.HtmlTagHandler;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.hotel.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表普通条目
 */
public class HotelListNormalViewHolder3 extends BaseHotelListNormalViewHolder {


    /**
     * Frames of the quoting animation: the same label with zero to three trailing dots.
     * updateQuotingAnimation picks the frame at tick modulo the array length, so tick 5 shows the
     * second frame and tick 6 the third.
     */
    private static final String[] quotingTexts = new String[]{"询价中", "询价中.", "询价中..", "询价中..."};
    /**
     * Hot-sell badge over the picture. bindLabelFrame shows it for a HOT_SELL_RANK component, and
     * bindFlashSale hides it again when a flash sale exists. bindCommentPhrase reads its final
     * visibility.
     */
    private RelativeLayout hotSellLayout;
    private TextView hotSellText;
    private ImageView hotSellIcon;
    /**
     * Main hotel image. bindPicture loads into it, then bindTopLabel clears its padding and gives
     * it a transparent rounded background.
     */
    private RoundedImageView picImage;
    /**
     * Top-left corner label, filled from the TOPLEFT components of the item's image-position frame
     * inside bindLabelFrame.
     */
    private HotelLabelView leftTopLabel;
    /**
     * Bottom strip over the picture. It holds either one history tag inflated by bindBottomTag or
     * the BOTTOM components set in bindLabelFrame. Its child count decides the divider and
     * visibility handling at the end of bindLabelFrame.
     */
    private HotelLabelView bottomLabel;
    private View cpcAdvDivider;
    private TextView cpcAdvText;
    private LinearLayout cpcAdvLayout;
    private LinearLayout flashSaleLayout;
    private ImageView flashSaleImage;
    private ImageView flashSaleImageEnd;
    private TextView flashSaleText;

    /**
     * Row holding the discount chip, the atmosphere label and the right tags. bindOperationLabels
     * decides its visibility, and bindRefreshState hides it.
     */
    private LinearLayout youhuiAtmosphereLayout;
    private HotelLabelView atmosphereLabel;
    /**
     * Discount chip. resetViews hides it, bindYouhuiPrice may show it, and bindOperationLabels and
     * layoutYouhuiLabel read its visibility to choose the chip's corners and whether an atmosphere
     * label may be used.
     */
    private View youhuiLayout;
    private TextView youhuiDescText;
    private TextView youhuiPriceText;
    private ImageView youhuiQImage;
    /**
     * Container for the item's right tags, filled by HotelTagUtils.addRightTags in
     * layoutYouhuiLabel. bindOperationLabels hides it before each refill.
     */
    private LinearLayout youhuiLeftLabel;
    private ImageView mapRightTopImage;
    private View bottomLabelVideoDivider;
    private ImageView videoIcon;
    /**
     * Partner image. bindLabelFrame shows it for MUST_RANK or SCENE_RANK components and loads the
     * component's image URL into it. bindFlashSale hides it, and bindDirectBusiness rewrites its
     * layout params.
     */
    private ImageView mustSellImage;

    /**
     * Container that HotelNameLineUtils.layoutName fills with the hotel name, star level and
     * icons, fitted into a width computed in bindNameLine.
     */
    private LinearLayout hotelNameBack;

    private TextView englishNameText;

    private CardView cardView;
    private TextView gradeNumberText;
    private TextView gradeDescriptionText;
    private TextView commentBookingInfoText;

    /**
     * Spacer shown only when the booking-info text is placed below the score (layoutBelowScore)
     * and hidden when it sits to the right (layoutRightOfScore).
     */
    private View viewBack;
    /**
     * Written by bindPhrase, then forced visible or gone by layoutCommentScore, then set again by
     * bindCommentPhrase. Because bindData calls them in that order, the last call decides what the
     * row shows.
     */
    private TextView personalizedPhraseText;
    /**
     * Quoted scene phrase, shown only in scene-comment mode by bindCommentPhrase. layoutTagRow
     * uses its measured width to place the price tip.
     */
    private TextView playCommentDesText;
    /**
     * 距离区域
     */
    private LinearLayout areaPositionLayout;
    private TextView distanceText;
    private TextView nearbyText;
    private LinearLayout tagLayout;
    private TextView brandProtectionText;
    /**
     * Price-tip block. Its RelativeLayout rules are set either by layoutTagRow or by the fallback
     * branch in bindData, and bindDirectBusiness hides it for direct-business hotels.
     */
    private LinearLayout priceTipLayout;
    private TextView yuanJiaText;
    private TextView minPriceText;
    private TextView haggleText;


    private TextView hourText;
    /**
     * Full-house marker, shown instead of the price when the row counts as destroyed: no positive
     * price and not unsigned.
     */
    private View fullHouseView;
    private View priceLayout;
    private TextView extraTaxText;
    private TextView sellOutText;
    /**
     * Visible only while the item's refreshStatus is 1. updateQuotingAnimation stops rescheduling
     * as soon as this view is no longer visible.
     */
    private TextView priceRefreshCheckText;
    /**
     * Instalment price block, shown only by bindInstalment. resetViews hides it on every bind.
     */
    private LinearLayout huabeiPriceLayout;
    private TextView huabeiMinPriceText;
    private TextView huabeiOldPriceText;

    /**
     * 促销话术布局
     */
    private LinearLayout cuHuashuLayout;
    /**
     * Login hint, shown by bindRefreshState when login is needed and the row is not destroyed.
     * bindPriceLayout hides it.
     */
    private TextView unLoginTipText;
    private View oyuLayout;

    //子容器框
    private ViewGroup containerView;


    //直營 begin
    private LinearLayout directSaleRpLayout;

    private TextView directSaleHotelName;
    private TextView directSaleOldPrice;
    private TextView directSaleNowPrice;
    private LinearLayout directSaleDiscountLayout;
    private LinearLayout directSaleTagLayout;

    private LinearLayout noLabelsRpLayout;

    private TextView noLabelsHotelName;
    private TextView noLabelsOldPrice;
    private TextView noLabelsNowPrice;


    /**
     * Hour-room list, given a new HotelListHourTimeRoomAdapter on every bind when the item has
     * rate-plan infos.
     */
    private SpecialListView timeRoomList;
    /**
     * Package-room list, given a new HotelListTaoCanRoomAdapter on every bind when the item has a
     * hot-sell incidental.
     */
    private SpecialListView taocanRoomList;
    //直營 end

    private int position;
    /**
     * Set by initViews. bindOperationLabels does its work only when this is 1 or 2.
     */
    private int displayMode;
    /**
     * Set by bindBottomTag and read by bindVideoIcon, so bindLabelFrame must run before
     * bindVideoIcon. For direct-business hotels bindBottomTag is skipped and the field keeps the
     * previous bind's value.
     */
    private boolean hasBottomTag;
    /**
     * Recomputed for each item in bindData from four control-flag bits. It switches behaviour in
     * layoutCommentScore, bindLeftTags, bindCommentPhrase, layoutTagRow and the price-tip
     * fallback.
     */
    private boolean hasSceneComment = false;
    /**
     * Written only in bindPriceLayout. bindInstalment and the later check in bindData read it, so
     * on the not-logged-in path it keeps the value from the previous item.
     */
    private boolean hasInstalment = false;
    /**
     * DIN medium font from the assets, loaded in the constructor only in the new style. When it is
     * null, grade and price spans fall back to the view's default font.
     */
    private Typeface typeface;
    //刷新之后立即检查询价……的轮训
    private final RefreshCheckHandler refreshHandler;

    /**
     * Response given at construction. bindData reads HotelList, SurroundRecomHotels and the
     * sub-coupon flag from it on every bind, so changes to the response object show on the next
     * bind.
     */
    private HotelListResponse listReponse;

    /**
     * Loads the optional typeface and resolves two text colours. Any exception is logged. Because
     * createFromAsset runs first, a font failure also skips the two colour assignments, which keep
     * their earlier values.
     */
    public HotelListNormalViewHolder3(@NonNull Context context, int showType, HotelListResponse hotelListResponse) {
        super(context, showType, hotelListResponse);
        listReponse = hotelListResponse;
        try {

            if (typeface == null && HotelUtils.isNewStyle(context)) {
                AssetManager mgr = this.context.getAssets();
                if (mgr != null) {
                    typeface = Typeface.createFromAsset(mgr, "fonts/dINProMedium.OTF");
                }
            }
            normalTextColor = context.getResources().getColor(R.color.ih_hotel_19293f);
            destroyedTextColor = context.getResources().getColor(R.color.ih_color_626267);

        } catch (Exception e) {
            LogWriter.logException("HotelListNormalViewHolder3", "导入字体失败", e);
        }
        //检查询价中动画
        refreshHandler = new RefreshCheckHandler(this);
    }

    //优惠布局
    private void layoutYouhuiLabel(HotelListItem item, boolean hasDestroyed) {


        // A null item leaves the chip and the right tags exactly as they were.
        if (null == item) {
            return;
        }
        //优惠标签的宽度
        youhuiLayout.measure(0, 0);
        // Measures the chip unconstrained. An invisible chip counts as 0 px, so the single-icon
        // width passed below becomes only 12dp.
        int fiexdwidth = youhuiLayout.getVisibility() == View.VISIBLE ? youhuiLayout.getMeasuredWidth() : 0;

        HotelTagUtils util = new HotelTagUtils(context);
        util.bound = true;

        //秒杀标签宽度预留100dp
        int sellingPointwidth = 0;
        if (null != item.getFlashSaleInfo()) {
            sellingPointwidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_100_dp);
        }
        int fiexsingleIconwidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_12_dp) + fiexdwidth;
        // Width reserved left of the tags: 8dp + image width + 12dp, plus 100dp when a flash sale
        // exists. For example, a 100dp image gives 120dp, or 220dp with a flash sale.
        int tempMaxWidth = (int) (context.getResources().getDimension(R.dimen.ih_dimens_8_dp)
                + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new)
                + context.getResources().getDimension(R.dimen.ih_dimens_12_dp)) + sellingPointwidth;
        boolean hasLowsetPriceTag = youhuiLayout.getVisibility() == View.VISIBLE;
        // Fills youhuiLeftLabel with the item's right tags. Its visibility and measured width
        // after this call decide which corner shape the chip gets.
        util.addRightTags(youhuiLeftLabel, item.getRightTags(), tempMaxWidth, fiexsingleIconwidth, hasDestroyed, hasLowsetPriceTag, item.controlFlag);

        youhuiLeftLabel.measure(0, 0);

        // With visible, non-empty right tags, the radii zero the first and last corner pairs, so
        // the chip's edge facing the tags is square. Otherwise all eight radii are rounded. Both
        // branches use a light fill with a 0.5dp stroke.
        if (youhuiLeftLabel.getVisibility() == View.VISIBLE && youhuiLeftLabel.getMeasuredWidth() != 0) {
            float fressradius = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
            int[] gradientcolors = new int[]{Color.parseColor("#FFF6F5"), Color.parseColor("#FFF6F5")};
            int strokeColor = Color.parseColor("#F9D4D1");
            HotelLabelViewHelper.setGradientBackground(youhuiLayout, gradientcolors, new float[]{0, 0, fressradius, fressradius, fressradius, fressradius, 0, 0}, (int) HotelUtils.dip2pxFloat(0.5f), strokeColor);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, HotelUtils.dip2px(15));
            if (item.getRightTags() != null && item.getRightTags().size() > 0) {
                // A -1dp left margin, used only when the item has right tags, pulls the chip one
                // dp over the last tag.
                params.setMargins(-(int) context.getResources().getDimension(R.dimen.ih_dimens_1_dp), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            // New 15dp-high params replace the chip's params on every call, discarding any margins
            // from a previous bind.
            youhuiLayout.setLayoutParams(params);
        } else {

            float fressradius = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
            int[] gradientcolors = new int[]{Color.parseColor("#FFF6F5"), Color.parseColor("#FFF6F5")};
            int strokeColor = Color.parseColor("#F9D4D1");
            HotelLabelViewHelper.setGradientBackground(youhuiLayout, gradientcolors, new float[]{fressradius, fressradius, fressradius, fressradius, fressradius, fressradius, fressradius, fressradius}, (int) HotelUtils.dip2pxFloat(0.5f), strokeColor);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, HotelUtils.dip2px(15));
            params.setMargins(0, 0, 0, 0);

            youhuiLayout.setLayoutParams(params);

        }

        // The text colour is reset here because the bitmap path of bindAtmosphereLabel turns this
        // text white on a recycled row.
        youhuiPriceText.setTextColor(Color.parseColor("#EE7168"));
        youhuiDescText.setTextColor(Color.parseColor("#EE7168"));
    }


    /**
     * An empty URL shows the no-picture drawable directly. Otherwise the loader shows a loading
     * drawable and falls back to the no-picture drawable.
     */
    private void bindPicture(HotelListItem item) {
        //大图
        if (TextUtils.isEmpty(item.getPicUrl())) {
            picImage.setImageResource(R.drawable.ih_no_hotelpic);
        } else {
            ImageLoader.displayWithSize(item.getPicUrl(), R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading,
                    picImage);
        }

    }

    /**
     * Runs after bindFlashSale and bindLabelFrame, so the hot-sell and partner visibilities read
     * here are final for this bind. When either is visible, the quoted scene phrase is suppressed.
     */
    private void bindCommentPhrase(HotelListItem item, boolean hasDestroyed) {

        //有热销或合作伙伴标签时，不显示场景化短语
        Boolean showSeeMoreOutBoundView = hotSellLayout.getVisibility() == View.VISIBLE || mustSellImage.getVisibility() == View.VISIBLE;

        // In scene-comment mode the personalized text becomes a "-" separator. It is shown only
        // when the score is, using the same non-null and non-zero test as bindGrade, and the first
        // phrase appears quoted in playCommentDesText.
        if (hasSceneComment) {
            personalizedPhraseText.setText("-");
            List<SceneCommentPhrase> scpList = item.getSceneCommentPhraseList();
            boolean hasShown = item.getCommentDes() != null && item.getCommentScore() != null
                    && item.getCommentScore() != 0;
            personalizedPhraseText.setVisibility(hasShown ? View.VISIBLE : View.GONE);
            // Requires a non-null first phrase and no hot-sell or partner badge. If either test
            // fails, both the quoted phrase and the separator are hidden.
            if (scpList != null && scpList.size() >= 1 && scpList.get(0) != null && !showSeeMoreOutBoundView) {
                SceneCommentPhrase scp = scpList.get(0);
                if (scp != null && !TextUtils.isEmpty(scp.phrase)) {
                    playCommentDesText.setText("\"" + scp.phrase + "\"");
                    playCommentDesText.setVisibility(View.VISIBLE);
                } else {
                    playCommentDesText.setVisibility(View.GONE);
                }
            } else {
                //如果没有场景化/个性化短语，隐藏布局
                playCommentDesText.setVisibility(View.GONE);
                personalizedPhraseText.setVisibility(View.GONE);
            }
        } else {
            //隐藏场景化短语
            playCommentDesText.setVisibility(View.GONE);
            // Outside scene-comment mode this repeats bindPhrase. It shows "- " plus the first
            // phrase, grey when destroyed, and overrides the visibility forced by
            // layoutCommentScore.
            List<SceneCommentPhrase> scpList = item.getSceneCommentPhraseList();
            if (scpList != null && scpList.size() >= 1 && scpList.get(0) != null) {
                SceneCommentPhrase scp = scpList.get(0);
                boolean isactivityType = false;
                if (scp.sceneType != null && !scp.sceneType.isEmpty()) {
                    for (Integer scenetyepe : scp.sceneType) {
                        if (scenetyepe != null && scenetyepe == 1) {
                            isactivityType = true;
                            break;
                        }
                    }
                }

                if (HotelUtils.isNotEmpty(scp.phrase)) {
                    personalizedPhraseText.setText("- " + scp.phrase);
                    personalizedPhraseText.setTextColor(context.getResources().getColor(hasDestroyed ? R.color.ih_color_626267 : R.color.ih_common_black_983_new));
                    personalizedPhraseText.setVisibility(View.VISIBLE);
                } else {
                    personalizedPhraseText.setVisibility(View.GONE);
                }
            } else {
                personalizedPhraseText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks at most one history tag in priority order: booked, then favorited, then browsed. It
     * returns true when the bottom label ends up with a child, which happens only when a tag was
     * added here.
     */
    private boolean bindBottomTag(HotelListItem item) {
        String bottomTag = "";

        if (item.isHasbook()) {
            bottomTag = "预订过";
        } else if (item.isHasFavorited()) {
            bottomTag = "已收藏";
        } else if (item.isHotelBrowser) {
            bottomTag = "看过";
        }
        // Cleared on every call because the row is recycled and bindLabelFrame may have filled it
        // with components for another hotel.
        bottomLabel.removeAllViews();
        bottomLabel.setBackgroundColor(context.getResources().getColor(R.color.ih_transparent));
        if (HotelUtils.isNotEmpty(bottomTag)) {
            hasBottomTag = true;
            View tagView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_item_img_bottom_tag_2, null);
            TextView text = (TextView) tagView.findViewById(R.id.hotel_list_item_bottom_tag_text);
            text.setText(bottomTag);

            // The tag text gets a full-width, 21dp-high params anchored bottom-right inside the
            // inflated view.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(21));

            params1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            text.setLayoutParams(params1);


            // Replaces the ad layout's params with wrap-content params aligned to the parent
            // bottom. Any earlier margins are lost, and setAdLeftMargin sets the left margin again
            // later.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.hotel_list_item_container);
            cpcAdvLayout.setLayoutParams(layoutParams);

            // The vertical gradient runs from transparent to black with alpha 0x99 (about 60%).
            // Only the bottom four radius values are 4dp, so only the lower corners are rounded
            // under the tag.
            int[] colors = new int[]{Color.TRANSPARENT, Color.parseColor("#99000000")};

            float bottomLabelRadius = HotelUtils.dip2px(4);

            HotelLabelViewHelper.setGradientBackground(bottomLabel, colors, new float[]{0, 0, 0, 0, bottomLabelRadius, bottomLabelRadius,
                    bottomLabelRadius, bottomLabelRadius}, 0, 0, GradientDrawable.Orientation.TOP_BOTTOM);
            bottomLabel.setGravity(Gravity.RIGHT);
            bottomLabel.addView(tagView);
        } else {
            hasBottomTag = false;
        }

        if (bottomLabel.getChildCount() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * decorateType 4 shows the extra decoration layout. bindItemClick checks the same value to add
     * a 1dp stroke to the row.
     */
    private void bindDecorate(HotelListItem item) {
        if (item.getDecorateType() == 4) {
            oyuLayout.setVisibility(View.VISIBLE);
        } else {
            oyuLayout.setVisibility(View.GONE);
        }
    }

    //绑定税费
    private void bindTaxPrice(HotelListItem item) {
        // A positive taxPrice is formatted into the tax string resource, for example 30 becomes
        // the string with "30" inserted. Zero, negative or a null item hides it.
        if (null != item && item.taxPrice > 0) {
            extraTaxText.setVisibility(View.VISIBLE);
            String taxpriceStr = String.format(context.getResources().getString(R.string.ih_hotel_room_list_tax), "" + item.taxPrice);
            extraTaxText.setText(taxpriceStr);
        } else {
            extraTaxText.setVisibility(View.GONE);
        }
        // An unsigned item without a positive lowest price hides the tax text even when taxPrice
        // is positive.
        if (null != item && item.getLowestPrice() <= 0 && item.isUnsigned()) {
            extraTaxText.setVisibility(View.GONE);
        }
    }


    private void bindDistance(HotelListItem item) {
        // Missing recall data, or data without newVersionInfo, hides the whole distance area.
        NewRecallReason recallReason = HotelSearchUtils.getNewRecallReason(listReponse, item);
        try {
            if (recallReason != null && recallReason.newVersionInfo != null) {
                areaPositionLayout.setVisibility(View.VISIBLE);
                String distanceT = recallReason.newVersionInfo.distance;
                String nearByT = recallReason.newVersionInfo.nearBy;
                String districtName = recallReason.newVersionInfo.distanceName;
                // Both texts are reset first because the views are reused across hotels.
                nearbyText.setText("");
                distanceText.setText(distanceT);

                // The " · " separator is prepended to nearBy only when distance text exists. For
                // example, distance A and nearBy B show "A" and " · B". An empty nearBy is never
                // set.
                if (StringUtils.isNotEmpty(distanceT)) {
                    nearByT = " · " + nearByT;

                }
                if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy)) {
                    nearbyText.setText(nearByT);
                }
                // Width allowed for both texts: the screen width minus 139dp. On a 360dp screen
                // that leaves 221dp.
                int mDistancePaddingWidth = HotelUtils.dip2px(139);//(距离 距离图片)padding margin相关的
                int surlpusWidth = 0;
                int maxTextWidth = HotelUtils.getScreenWidth() - mDistancePaddingWidth;
                // With a district name, the name inside the distance string is replaced by "...",
                // and both texts are measured unconstrained to see whether they fit.
                if (StringUtils.isNotEmpty(districtName)) {
                    String spannedTitleStr = distanceT.replace(districtName, "...");
                    distanceText.setText(spannedTitleStr);

                    if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy)) {
                        nearbyText.setText(nearByT);
                    }

                    distanceText.measure(0, 0);
                    nearbyText.measure(0, 0);
                    int width = distanceText.getMeasuredWidth() + nearbyText.getMeasuredWidth();
                    // When they overflow, the distance text keeps weight 0 and the nearby text
                    // takes weight 1, so it fills only the remaining width and is clipped there.
                    if (width > maxTextWidth) {

                        //超出最大宽度时，附近文本占满剩余宽度
                        LinearLayout.LayoutParams distanceParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        distanceText.setLayoutParams(distanceParams);

                        LinearLayout.LayoutParams nearbyParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        nearbyText.setLayoutParams(nearbyParams);

                        distanceText.setText(spannedTitleStr);

                        if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy)) {
                            nearbyText.setText(nearByT);
                        }
                    } else {

                        // In the fitting case, the width of one CJK sample character at 12sp is
                        // the unit used to count how many district characters fit.
                        TextPaint mTextPaint = new TextPaint();
                        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
                        float everyDote = mTextPaint.measureText("测");//单个字符的宽度

                        String spannedLocalTitle = districtName;
                        String titleStr = recallReason.newVersionInfo.distance;
                        // Splits the distance string around the district name. If the name is not
                        // found, indexOf gives -1, substring throws, and the catch below hides the
                        // area.
                        int startIndex = titleStr.indexOf(spannedLocalTitle);
                        //开始位置
                        String startStr = titleStr.substring(0, startIndex);
                        //末尾位置
                        String endLocalStr = titleStr.substring(startIndex
                                + spannedLocalTitle.length());
                        if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy)) {
                            endLocalStr = endLocalStr + " · " + recallReason.newVersionInfo.nearBy;
                        }

                        distanceText.setText(startStr);
                        nearbyText.setText(endLocalStr);
                        distanceText.measure(0, 0);
                        nearbyText.measure(0, 0);
                        // Surplus: the space left after the prefix and the tail (plus nearBy) are
                        // measured.
                        surlpusWidth = maxTextWidth - distanceText.getMeasuredWidth() - nearbyText.getMeasuredWidth();
                        int SBUtilsPoint = 0;
                        if (surlpusWidth > 0 && surlpusWidth > everyDote) {

                            // Shows as many trailing district characters as fit, minus one. For
                            // example, 50px surplus with 12px per character gives 4, so 3
                            // characters are kept; a 5-character name starts at index 2 and
                            // becomes "..." + last three + tail. A name of 3 characters or fewer
                            // gives index 0 and is shown whole without "...".
                            int iconsCount = (int) (surlpusWidth / everyDote);
                            SBUtilsPoint = iconsCount - 1;
                            SBUtilsPoint = Math.max(spannedLocalTitle.length() - SBUtilsPoint, 0);
                            String endTitle = spannedLocalTitle.substring(SBUtilsPoint);
                            String finalStr = "..." + endTitle + endLocalStr;
                            if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy) && SBUtilsPoint != 0) {
                                finalStr = "..." + endTitle + endLocalStr;
                            } else if (SBUtilsPoint == 0) {
                                if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy)) {
                                    finalStr = endTitle + endLocalStr;
                                } else {
                                    finalStr = endTitle + endLocalStr;
                                }
                            }
                            nearbyText.setText(finalStr);
                        } else {
                            //...+后面只显示末尾文本
                            String finalStr = "..." + endLocalStr;
                            if (StringUtils.isNotEmpty(recallReason.newVersionInfo.nearBy)) {
                                finalStr = "..." + endLocalStr;
                            }
                            nearbyText.setText(finalStr);
                        }
                    }


                }

            } else {
                areaPositionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (null != areaPositionLayout) {
                areaPositionLayout.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }


    /**
     * Reuses sellOutText as the hour-room price line. It is HTML with a custom myfont tag,
     * rendered by HtmlTagHandler: stay time, currency symbol and sub-coupon hour price in
     * priceColor, and a grey suffix.
     */
    private void bindHoursPrice(HotelListItem item) {
        if (item == null) {
            return;
        }
        sellOutText.setTextColor(Color.parseColor("#888888"));
        Spanned mSpanTips = Html
                .fromHtml("<myfont></myfont>" +
                        "<myfont color='#333333' size='12px'>" + item.getHoursStayTime() + "</myfont>" +
                        "<myfont color='" + priceColor + "' size='12px' style='1'>" + context.getResources().getString(R.string.ih_price_symbol) + "</myfont>" +
                        "<myfont color='" + priceColor + "' size='22px' style='1'>" +
                        MathUtils.formatPrice(item.getHourLowestPriceSubCoupon()) +
                        "</myfont>" +
                        "<myfont color='#888888' size='12px' style='0'>起</myfont>"
                        , null, new HtmlTagHandler(context, "myfont"));
        sellOutText.setText(mSpanTips);
        sellOutText.setIncludeFontPadding(false);
        sellOutText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the inventory description in orange in the same sellOutText slot. It is used when
     * there is no hour price and no positive lowest price.
     */
    private void bindMinPriceDes(HotelListItem item) {
        if (item == null) {
            return;
        }
        sellOutText.setTextColor(Color.parseColor("#FA9907"));
        sellOutText.setText(item.getMinPriceInventoriesDes());
        sellOutText.setVisibility(View.VISIBLE);
    }

    /**
     * Records an info event carrying the hotel id each time bindAdLabel shows the image ad label.
     * This means it fires on every bind of such a row, not on a tap.
     */
    private void reportAdClick(HotelListItem item) {
        if (item == null) {
            return;
        }
        InfoEvent event = new InfoEvent();
        JSONObject infJson = new JSONObject();
        infJson.put("hotelid", item.getHotelId());
        event.put("etinf", infJson);
        HotelProjecMarktTools.recordInfoEvent(context, "hotelListPage", "adhotel", event);
    }

    /**
     * Runs before the position bounds check, so an empty list or out-of-range position still
     * leaves the row reset. The yuanJiaText null check also guards hiding the discount chip.
     */
    private void resetViews() {
        priceLayout.setVisibility(View.VISIBLE);
        fullHouseView.setVisibility(View.GONE);
        huabeiPriceLayout.setVisibility(View.GONE);
        areaPositionLayout.setVisibility(View.GONE);
        cuHuashuLayout.setVisibility(View.GONE);

        if (null != yuanJiaText) {
            yuanJiaText.setVisibility(View.GONE);
            youhuiLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The label shows only for a recommended ad with adMark 2 and a non-empty name. adMark 1 is
     * instead passed into the name line by bindNameLine.
     */
    private void bindAdLabel(HotelListItem item) {
        if (item.isRecommendAD() && item.getAdMark() == 2
                && HotelUtils.isNotEmpty(item.getRecommendAdName())) {

            cpcAdvText.setText(item.getRecommendAdName());
            cpcAdvLayout.setVisibility(View.VISIBLE);
            cpcAdvText.setVisibility(View.VISIBLE);
            reportAdClick(item);
        } else {
            cpcAdvLayout.setVisibility(View.GONE);
            cpcAdvText.setVisibility(View.GONE);
        }
        // The 2dp rounded translucent background is applied whether or not the label is shown.
        HotelLabelViewHelper.setRoundBackground(cpcAdvText, Color.parseColor("#4D000000"), HotelUtils.dip2px(2));
    }

    /**
     * The brand-protection text is shown only when the item supplies a non-empty string.
     */
    private void bindBrandProtection(HotelListItem item) {
        if (!TextUtils.isEmpty(item.getBrandProtection())) {
            brandProtectionText.setVisibility(View.VISIBLE);
            brandProtectionText.setText(item.getBrandProtection());
        } else {

            brandProtectionText.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the picture's padding and rounded transparent background, which other rows' bindings
     * may have changed. The returned left padding is 0 on its only path.
     */
    private int bindTopLabel(HotelListItem item) {
        OperationListImagePositionFrame oOperationListImagePositionFrame = item.getoListImagePositionFrame();
        HotelLabelViewHelper helper = new HotelLabelViewHelper();


        if (oOperationListImagePositionFrame != null && oOperationListImagePositionFrame.getListImagePositionComponents() != null) {
            helper.setComponents(oOperationListImagePositionFrame.getListImagePositionComponents());
        }

        picImage.setPadding(0, 0, 0, 0);
        HotelLabelViewHelper.setRoundBackground(picImage, context.getResources().getColor(R.color.ih_transparent),
                (int) context.getResources().getDimension(R.dimen.ih_dimens_4_dp));

        return 0;

    }

    /**
     * Drops every pending quoting message, which stops the animation loop until
     * scheduleRefreshCheck runs again.
     */
    @Override
    public void cancelRefreshCheck() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Order of checks: the instalment flag, then the refreshing short-circuit, then the destroyed
     * state, then the price branches. Tax and the price-cut text are bound only when the row is
     * neither refreshing nor destroyed.
     */
    private void bindPriceLayout(HotelListItem item, boolean hasDestroyed) {
        hasInstalment = item.instalmentInfo != null;
        // 未登陆
        unLoginTipText.setVisibility(View.GONE);
        int refreshStatus = item.refreshStatus;
        // refreshStatus 1 starts the quoting loop and hides the normal price views. The early
        // return skips tax and price-cut binding.
        if (refreshStatus == 1) {
            //表示酒店在服务端刷新中，显示询价中动画
            scheduleRefreshCheck();
            priceRefreshCheckText.setVisibility(View.VISIBLE);
            sellOutText.setVisibility(View.GONE);
            extraTaxText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            return;
        } else {
            //清除轮询专用的Handler
            stopRefreshCheck();
            priceRefreshCheckText.setVisibility(View.GONE);
            sellOutText.setVisibility(View.VISIBLE);
            extraTaxText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
        }
        // A destroyed row shows only the full-house marker in the price area.
        if (hasDestroyed) {
            fullHouseView.setVisibility(View.VISIBLE);
            sellOutText.setVisibility(View.GONE);
            extraTaxText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            haggleText.setVisibility(View.GONE);
        } else {
            fullHouseView.setVisibility(View.GONE);
            // The displayed amount is the sub-coupon price when the response asks for it, but the
            // branches below test getLowestPrice either way.
            double lowestPrice = 0;
            if (showSubCouponPrice) {
                lowestPrice = item.getLowestPriceSubCoupon();
            } else {
                lowestPrice = item.getLowestPrice();
            }

            // With no positive full-day price, an hour-price item with a positive sub-coupon price
            // still shows the price block, with the hour text marking the full-day rooms as sold
            // out. Otherwise the price and the sell-out text are hidden.
            if (item.getLowestPrice() <= 0) {
                if (item.isShowHourPrice()) {
                    if (item.getLowestPriceSubCoupon() <= 0) {
                        priceLayout.setVisibility(View.GONE);
                        if (sellOutText != null) {
                            sellOutText.setVisibility(View.GONE);
                        }
                    } else {
                        priceLayout.setVisibility(View.VISIBLE);
                        minPriceText.setVisibility(View.GONE);
                        hourText.setText("全日房已满房");
                        hourText.setVisibility(View.VISIBLE);
                    }
                } else {
                    priceLayout.setVisibility(View.GONE);
                    if (sellOutText != null) {
                        sellOutText.setVisibility(View.GONE);
                    }
                }

            } else {
                minPriceText.setVisibility(View.VISIBLE);
                if (item.isShowHourPrice()) {
                    hourText.setVisibility(View.VISIBLE);
                    hourText.setText(item.getAllRoomDesc());

                    // Without instalments, the spans are currency symbol, formatted price and a
                    // trailing suffix, using the small variant when the hour text shares the line.
                    // With instalments, bindInstalment builds the price instead.
                    if (!hasInstalment) {
                        List<SpannableHelper.TextObject> textObjects = HotelTextObjectCreator.createHighlightedSmallTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                                MathUtils.formatPrice(lowestPrice), "起", typeface);
                        minPriceText.setText(SpannableHelper.buildSpannable(textObjects));
                    } else {
                        bindInstalment(item);
                    }
                } else {
                    hourText.setVisibility(View.GONE);

                    if (!hasInstalment) {
                        List<SpannableHelper.TextObject> textObjects = HotelTextObjectCreator.createHighlightedTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                                MathUtils.formatPrice(lowestPrice), "起", typeface);
                        minPriceText.setText(SpannableHelper.buildSpannable(textObjects));
                    } else {
                        bindInstalment(item);
                    }
                }

                priceLayout.setVisibility(View.VISIBLE);
            }

            // priceCutdown returns the item's price-cut text. A non-empty text shows the red
            // haggle line.
            bindTaxPrice(item);
            String haggleStr = priceCutdown(item);
            if (!TextUtils.isEmpty(haggleStr)) {
                bindHaggleText(haggleStr);
            } else {
                haggleText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only stores the display mode. Views are looked up later in bindView, because one holder
     * binds whichever row view it is given.
     */
    @Override
    public void initViews(View rootView, int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void bindView(View convertView, int pos) {
        // The views are looked up again on every call, the holder is stored as the view's tag, and
        // the hotel is shown. On a finishing activity, the fields keep their earlier views.
        if (context == null || ((Activity) context).isFinishing() || convertView == null) {
            // A non-Activity context would fail the cast above, so the holder needs an Activity
            // context.
            return;
        }
        this.position = pos;
        minPriceText = convertView.findViewById(R.id.tv_hotel_min_price);
        cardView = convertView.findViewById(R.id.hotel_list_cardview);
        haggleText = convertView.findViewById(R.id.tv_hotel_haggle);
        picImage = (RoundedImageView) convertView.findViewById(R.id.hotel_list_item_image);
        leftTopLabel = (HotelLabelView) convertView.findViewById(R.id.hotel_list_item_left_top_label);
        bottomLabel = (HotelLabelView) convertView.findViewById(R.id.hotel_list_item_bottom_label);
        bottomLabelVideoDivider = convertView.findViewById(R.id.hotel_list_item_bottom_label_video_divider);
        cpcAdvDivider = convertView.findViewById(R.id.hotel_list_item_cpc_adv_divider);
        cpcAdvText = (TextView) convertView.findViewById(R.id.hotel_list_item_cpc_adv);
        cpcAdvLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_cpc_adv_layout);
        hotSellLayout = (RelativeLayout) convertView.findViewById(R.id.ll_hot_sell_list);

        mustSellImage = (ImageView) convertView.findViewById(R.id.img_must_sell);
        // On devices needing scaled images, the partner image is forced to about 95.68 by 16.64
        // dp. New RelativeLayout params are created when it has none.
        if (HotelUtils.needScaleImage(context)) {
            int imageWidth = HotelUtils.dipToPixel(context, 95.67999f);
            int imageHeight = HotelUtils.dipToPixel(context, 16.64f);
            ViewGroup.LayoutParams lp = mustSellImage.getLayoutParams();
            if (lp != null) {
                lp.width = imageWidth;
                lp.height = imageHeight;
            } else {
                lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            }
            mustSellImage.setLayoutParams(lp);
        }

        hotSellIcon = (ImageView) convertView.findViewById(R.id.img_hot_sell_icon);
        hotSellText = (TextView) convertView.findViewById(R.id.tv_hot_sell);

        videoIcon = (ImageView) convertView.findViewById(R.id.hotel_list_item_video_icon);


        hotelNameBack = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_hotelname_back);
        englishNameText = (TextView) convertView.findViewById(R.id.hotel_list_item_hotelname_english_tv);
        gradeNumberText = (TextView) convertView.findViewById(R.id.hotel_list_item_gradenumber);
        gradeDescriptionText = (TextView) convertView.findViewById(R.id.hotel_list_item_gradedescription);
        commentBookingInfoText = (TextView) convertView.findViewById(R.id.hotel_list_item_comment_booking_info);

        viewBack = convertView.findViewById(R.id.view_back);

        personalizedPhraseText = (TextView) convertView.findViewById(R.id.hotel_list_item_personalized_phrases);
        playCommentDesText = (TextView) convertView.findViewById(R.id.tv_play_comment_des);

        areaPositionLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_area_poisition_layout);
        distanceText = (TextView) convertView.findViewById(R.id.hotel_list_item_distance);
        nearbyText = (TextView) convertView.findViewById(R.id.hotel_list_item_nearby);

        tagLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_tag_ly);
        //品牌保障
        brandProtectionText = (TextView) convertView.findViewById(R.id.tv_brand_protection);

        priceTipLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_price_tip_back);
        yuanJiaText = (TextView) convertView.findViewById(R.id.hotel_list_item_yuan_jia);
        // The original-price colour is set at lookup time. The strike-through flag is added later
        // in bindYouhuiPrice or bindInstalment.
        yuanJiaText.setTextColor(context.getResources().getColor(R.color.ih_color_9793a1));
        hourText = (TextView) convertView.findViewById(R.id.hotel_list_item_hour_text);

        priceLayout = convertView.findViewById(R.id.hotel_list_item_pricelayout);
        extraTaxText = (TextView) convertView.findViewById(R.id.hotel_list_price_extra_tax);
        //刷新 "询价中……" 专用
        priceRefreshCheckText = (TextView) convertView.findViewById(R.id.hotel_list_item_price_refresh_check);
        sellOutText = (TextView) convertView.findViewById(R.id.hotel_list_item_sell_out);
        unLoginTipText = (TextView) convertView.findViewById(R.id.hotel_list_item_un_login_tip);

        cuHuashuLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_cu_huashu_layout);

        flashSaleLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_flash_sale_layout);
        flashSaleImage = (ImageView) convertView.findViewById(R.id.hotel_list_item_flash_sale_image);
        flashSaleText = (TextView) convertView.findViewById(R.id.hotel_list_item_flash_sale_text);
        flashSaleImageEnd = (ImageView) convertView.findViewById(R.id.hotel_list_item_flash_sale_image_end);
        youhuiLayout = convertView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_layout);
        youhuiLeftLabel = (LinearLayout) convertView.findViewById(R.id.ih_hotel_common_youhui_left_label);
        youhuiPriceText = (TextView) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_price);
        youhuiQImage = (ImageView) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_q);
        // The discount question-mark icon is hidden on every lookup and nothing in this holder
        // shows it.
        youhuiQImage.setVisibility(View.GONE);
        youhuiDescText = (TextView) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_desc);
        atmosphereLabel = (HotelLabelView) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_atmosphere);
        youhuiAtmosphereLayout = (LinearLayout) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_layout);

        mapRightTopImage = (ImageView) convertView.findViewById(R.id.hotel_list_map_right_top);
        // Chooses the new-style or classic drawable for the map-mode corner marker that bindData
        // toggles.
        if (HotelUtils.isNewStyle(context)) {
            mapRightTopImage.setImageResource(R.drawable.ih_map_right_top_image_new);
        } else {
            mapRightTopImage.setImageResource(R.drawable.ih_map_right_top_image);
        }

        fullHouseView = convertView.findViewById(R.id.hotel_list_item_full_house);
        oyuLayout = convertView.findViewById(R.id.hotel_list_item_oyu_layout);

        containerView = (ViewGroup) convertView.findViewById(R.id.hotel_list_item_container);

        timeRoomList = (SpecialListView) convertView.findViewById(R.id.hotel_time_room_list);
        taocanRoomList = (SpecialListView) convertView.findViewById(R.id.hotel_taocan_room_list);

        //直营
        directSaleHotelName = (TextView) convertView.findViewById(R.id.tv_direct_sale_hotel_name);
        directSaleOldPrice = (TextView) convertView.findViewById(R.id.tv_direct_sale_hotel_price_old);
        directSaleOldPrice.setTextColor(context.getResources().getColor(R.color.ih_color_9793a1));
        directSaleNowPrice = (TextView) convertView.findViewById(R.id.tv_direct_sale_hotel_price_now);
        directSaleDiscountLayout = (LinearLayout) convertView.findViewById(R.id.ll_direct_sale_hotel_discount);
        directSaleTagLayout = (LinearLayout) convertView.findViewById(R.id.ll_direct_sale_hotel_tag);
        directSaleRpLayout = (LinearLayout) convertView.findViewById(R.id.ll_direct_sale_rp);

        noLabelsHotelName = (TextView) convertView.findViewById(R.id.tv_direct_sale_no_labels_hotel_name);
        noLabelsOldPrice = (TextView) convertView.findViewById(R.id.tv_direct_sale_no_labels_hotel_price_old);
        noLabelsNowPrice = (TextView) convertView.findViewById(R.id.tv_direct_sale_no_labels_hotel_price_now);

        noLabelsRpLayout = (LinearLayout) convertView.findViewById(R.id.ll_direct_sale_no_labels_rp);

        huabeiPriceLayout = convertView.findViewById(R.id.hotel_list_item_huabei_interest_free_pricelayout);
        huabeiOldPriceText = (TextView) convertView.findViewById(R.id.hotel_list_item_huabei_interest_free_yuan_jia);
        huabeiMinPriceText = (TextView) convertView.findViewById(R.id.tv_hotel_huabei_interest_free_min_price);

        // The tag must be set before bindData so anything reading the row's tag during binding
        // finds this holder.
        convertView.setTag(this);
        bindData(convertView, pos);
    }

    /**
     * Rebinds the row at pos. Every visible state is reset or recomputed here because rows are
     * recycled, and any exception inside the main block is logged and skips the remaining steps.
     */
    @Override
    public void bindData(View convertView, int pos) {

        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // The list, surround list and sub-coupon flag are re-read on every bind, so they follow
        // the current contents of the response object.
        list = (listReponse != null ? listReponse.HotelList : null);
        list2 = (listReponse != null ? listReponse.SurroundRecomHotels : null);
        showSubCouponPrice = listReponse != null && listReponse.isShowSubCouponPrice();

        // In map mode only the row at mapSelectedPosition shows the corner marker. Outside map
        // mode it is hidden.
        if (isMapMode) {
            if (pos == mapSelectedPosition) {
                mapRightTopImage.setVisibility(View.VISIBLE);
            } else {
                mapRightTopImage.setVisibility(View.GONE);
            }
        } else {
            mapRightTopImage.setVisibility(View.GONE);
        }
        resetViews();

        if (null == list || list.isEmpty()) {
            return;
        } else if (pos < 0 || pos >= list.size()) {
            return;
        }

        final HotelListItem item = list.get(pos);
        if (item == null) {
            return;
        }

        //是否支持场景化点评标签, 来自服务端控制
        hasSceneComment = HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 19)
                || HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 20)
                || HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 21)
                || HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 22);

        // nLen counts the surrounding recommended hotels. The recommend header appears on the row
        // at list.size() - nLen, if that item is a recommended hotel and showType is not 3. For
        // example, 20 items with 5 surrounding put it at position 15.
        int nLen = list2 != null ? list2.size() : 0;

        if ((item.isRecommendHotel() && pos == list.size() - nLen && (showType != 3))) {
            convertView.findViewById(R.id.hotel_list_recommend_item_tag).setVisibility(View.VISIBLE);
            TextView tipsText = (TextView) convertView.findViewById(R.id.hotel_list_recommend_item_tv);
            // The tip text is set only when the hotel-common data exists. Otherwise it keeps the
            // text from an earlier bind.
            if (listReponse.getHotelCommon() != null)
                tipsText.setText(listReponse.getHotelCommon().getHotelRecommendTip());
        } else {
            convertView.findViewById(R.id.hotel_list_recommend_item_tag).setVisibility(View.GONE);
        }

        // The first row gets no top margin and every other row gets 4dp. Both get 5dp on the left
        // and right.
        if (pos == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            params.setMargins(HotelUtils.dip2px(5), 0, HotelUtils.dip2px(5), 0);
            cardView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            params.setMargins(HotelUtils.dip2px(5), HotelUtils.dip2px(4), HotelUtils.dip2px(5), 0);
            cardView.setLayoutParams(params);
        }
        // Everything inside runs under one catch, so an exception in any step leaves the later
        // steps unbound. The background at the end still runs.
        try {
            boolean hasDestroyed = false;


            // Destroyed means no sellable price on a signed hotel. With an hour price both prices
            // must be 0 or less; otherwise only the lowest price is checked. For example, lowest 0
            // and sub-coupon 88 with an hour price is not destroyed.
            if (item.isShowHourPrice()) {
                hasDestroyed = item.getLowestPrice() <= 0 && item.getLowestPriceSubCoupon() <= 0 && !item
                        .isUnsigned();
            } else {
                hasDestroyed = item.getLowestPrice() <= 0 && !item.isUnsigned();
            }
            //绑定大图
            bindPicture(item);
            //绑定底部标签，描边，角标占位等
            bindLabelFrame(item, pos, hasDestroyed);
            // 绑定左上角的标签，返回值始终为零
            int maxPaddingLeft = bindTopLabel(item);

            //绑定右上角的视频播放
            bindVideoIcon(item);
            // bindAdLabel must precede setAdLeftMargin, which changes the margin only when the ad
            // layout is visible.
            bindAdLabel(item);
            //调整广告标签的左边距
            setAdLeftMargin(maxPaddingLeft);
            //绑定酒店名，酒店等级
            bindNameLine(item, hasDestroyed);
            //绑定英文酒店名称
            bindEnglishName(item, hasDestroyed);
            //绑定客人评级和评论信息
            bindGrade(item, hasDestroyed);
            //绑定短语
            bindPhrase(item, hasDestroyed);
            //绑定评论评级……
            layoutCommentScore(item);

            // Reads recall data from the response for this item to fill the distance and nearby
            // texts.
            bindDistance(item);
            //绑定左侧标签群
            bindLeftTags(tagLayout, item, hasDestroyed);
            //绑定oyo的装修标签
            bindDecorate(item);
            // 未登录且需要登录时显示登录提示
            if (!User.getInstance().isLogin() && needLogin) {
                bindRefreshState(hasDestroyed);
            } else {
                //绑定价格
                bindPriceLayout(item, hasDestroyed);
            }

            //绑定秒杀
            bindFlashSale(item, hasDestroyed);
            // When login is needed, operation labels (discount chip, atmosphere, right tags) are
            // bound only for a logged-in user, matching the price branch above.
            if (needLogin) {
                if (User.getInstance().isLogin()) {
                    //绑定营销标签和氛围标签
                    bindOperationLabels(item, hasDestroyed, pos);
                }
            } else {
                bindOperationLabels(item, hasDestroyed, pos);
            }
            // With instalments the struck original price stays hidden, even if bindOperationLabels
            // showed it.
            if (hasInstalment) {
                yuanJiaText.setVisibility(View.GONE);
            }

            //绑定评论话术
            bindCommentPhrase(item, hasDestroyed);
            //价格提示的位置
            if (!HotelConstants.keepPriceTipBelow && (User.getInstance().isLogin() || !needLogin)) {
                // The measured layout runs only when the price tip is not pinned below and the
                // user may see prices. Otherwise the tip is placed 3dp below the scene phrase or
                // the tag row.
                layoutTagRow();
            } else {
                // These params are changed in place without setLayoutParams, and the added BELOW
                // rule stays on the recycled row's params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) priceTipLayout.getLayoutParams();
                layoutParams.setMargins(0, HotelUtils.dip2px(3), 0, 0);
                if (hasSceneComment) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_play_comment_des);
                } else {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.hotel_list_item_tag_ly);
                }
            }

            //绑定条目背景与点击事件
            bindItemClick(item, hasDestroyed, pos, convertView);

            //绑定其他（套餐）套餐房型列表
            bindTaoCanList(item, pos);

            // Shows the hour-room list only when the item has rate-plan infos.
            bindRpList(item);
            //绑定品牌保障
            bindBrandProtection(item);
            //绑定直營旗艦店相关内容
            bindDirectBusiness(item, hasDestroyed);

        } catch (Exception e) {
            LogWriter.logException("HotelListNormalViewHolder3", "", e);
        }

        // 调试状态下修改背景色
        if (HotelListAdapter.debugState) {
            containerView.setBackgroundColor(Color.RED);
        } else {
            // Outside debug mode the container goes back to white. This covers rows that were red
            // in debug mode or highlighted.
            if (context != null) {
                containerView.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
            }
        }
    }

    /**
     * Configures HotelNameLineUtils with the category, star level, icons and ad name, then lays
     * out the name in the width left beside the picture.
     */
    private void bindNameLine(HotelListItem item, boolean hasDestroyed) {

        HotelNameLineUtils hnlu = new HotelNameLineUtils(context);
        hnlu.setShowTags(true).setNameColor(normalTextColor).setNameTextSize(16).setTagTextSize(16);
        String level = HotelUtils.getStarLevelName(item.isApartment(), item.getNewStarCode());

        HotelCategoryInfo refCategoryInfo = item.getCategoryInfo();
        boolean isSpecialCategory = refCategoryInfo != null && refCategoryInfo.isSpecialCategory();

        // When category names are shown (or showType is 1), a special category on one of two named
        // lower star levels shows only the category name and blanks the level. Otherwise only the
        // special-category icon is passed.
        if (showCategoryName || showType == 1) {
            if (isSpecialCategory && level != null && (level.equals("经济型") || level.equals("舒适型"))) {
                //只显示设计大牌文本
                hnlu.setCategoryName(true, refCategoryInfo.getShowName());
                level = "";
            } else {
                hnlu.setCategoryName(false, refCategoryInfo != null ? refCategoryInfo.getShowName() : "");
            }
        } else {
            if (null != refCategoryInfo) {
                hnlu.setSpecialCategoryIcon(isSpecialCategory, refCategoryInfo.getSpecialCategoryIconId());
            }
        }

        if (HotelUtils.isNotEmpty(level)) {
            hnlu.setStarLevel(true, level);
        } else {
            hnlu.setStarLevel(false, "");
        }
        //徽章图标占位
        int hotelIconId = item.getHotelBadgeIconId(true);
        // Icon ids of 0 mean no icon, for the badge, decoration and Q-type icons alike.
        hnlu.setBadgeIcon(hotelIconId == 0 ? false : true, hotelIconId);
        int decorateIce = item.getDecorateIconIdNew(true);
        hnlu.setDecorateIcon(decorateIce == 0 ? false : true, decorateIce);
        int Qicon = 0;
        Qicon = item.getQTypeIcon();
        hnlu.setQTypeIcon(Qicon == 0 ? false : true, Qicon);

        // An ad name goes into the name line only for a recommended ad with adMark 1.
        hnlu.setAdName(item.isRecommendAD() && item.getAdMark() == 1, item.getRecommendAdName());

        // Reserved width: 5 + 5 + 10dp + image width, plus a 7 + 5dp minimum icon area and 8dp
        // more in map mode. With a 360dp screen and a 100dp image the name gets 360 - 120 - 12 - 2
        // = 226dp, or 218dp in map mode.
        float fiexdWidth = context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_10_dp)
                + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new);

        float fiexedMinIcon = context.getResources().getDimension(R.dimen.ih_dimens_7_dp) +
                context.getResources().getDimension(R.dimen.ih_dimens_5_dp);

        if (isMapMode) {
            fiexdWidth += HotelUtils.dip2px(8);
        }

        hotelNameBack.measure(0, View.MeasureSpec.AT_MOST);
        hotelNameBack.getMeasuredWidth();
        int currentWidth = (int) (HotelUtils.getScreenWidth() - fiexdWidth - fiexedMinIcon - HotelUtils.dip2px(2)/*预留2，以免量出来宽度偏差*/);


        // The destroyed flag is passed on so the name line can apply its own destroyed styling.
        hnlu.layoutName(hotelNameBack, currentWidth, item.getHotelName(), hasDestroyed, true);
    }

    private void bindEnglishName(HotelListItem item, boolean hasDestroyed) {
        // The English name is shown only when countriesBelong is 2 and the name is non-empty. Its
        // colour follows the destroyed state.
        if (item.countriesBelong == 2 && !StringUtils.isEmpty(item.hotelNameEn)) {
            englishNameText.setVisibility(View.VISIBLE);
            englishNameText.setText(item.hotelNameEn);
            englishNameText.setTextColor(hasDestroyed ? destroyedTextColor : normalTextColor);
        } else {
            englishNameText.setVisibility(View.GONE);
        }
    }

    /**
     * Resets two fields on the item itself on each bind. bindOperationLabels later reads
     * canShowAtmosphere, so a flash sale suppresses the atmosphere label.
     */
    private void bindFlashSale(final HotelListItem item, boolean hasDestroyed) {
        item.canShowAtmosphere = true;
        item.sellingPointPositionContent = "";
        // A flash sale shows the promotion layout and the countdown, and hides the hot-sell badge
        // and the partner image that bindLabelFrame may have shown.
        if (item.getFlashSaleInfo() != null) {
            item.canShowAtmosphere = false;
            item.sellingPointPositionContent = "促销倒计时";
            cuHuashuLayout.setVisibility(View.VISIBLE);
            //有秒杀时隐藏热销标签
            hotSellLayout.setVisibility(View.GONE);
            //有秒杀时隐藏合作伙伴标签
            mustSellImage.setVisibility(View.GONE);

            flashSaleLayout.setVisibility(View.VISIBLE);
            flashSaleText.setVisibility(View.VISIBLE);
            flashSaleImage.setVisibility(View.VISIBLE);
            flashSaleImageEnd.setVisibility(View.GONE);

            ImageLoader.display(item.getFlashSaleInfo().getLabelPicUrl(), flashSaleImage);
            // The countdown is registered with the list activity's shared timer, keyed by the text
            // view, with a 1000 ms step. The context must be a NewHotelListActivity, otherwise the
            // cast throws into bindData's catch.
            final long span = item.getFlashSaleInfo().getCountdown();
            ((NewHotelListActivity) context).getCountDownTimer().bindCountDown(flashSaleText, span, 1000, new CountDownTimerUtils.CountDownListener() {

                @Override
                public void onTick(long remaining) {
                    // Each tick rewrites the remaining time. When a border colour is set, it
                    // restyles the text's background, which must be a GradientDrawable, with a 1dp
                    // stroke and the given text colour.
                    flashSaleText.setText(HotelUtils.formatCountdown(remaining));
                    if (!StringUtils.isEmpty(item.getFlashSaleInfo().getBorderColor())) {
                        //边框
                        GradientDrawable back = (GradientDrawable) flashSaleText.getBackground();
                        back.setStroke(HotelUtils.dip2px(1), Color.parseColor(item.getFlashSaleInfo().getBorderColor().trim()));
                        back.setColor(Color.parseColor("#F9FBFD"));

                        flashSaleText.setTextColor(Color.parseColor(item.getFlashSaleInfo().getBorderWordColor().trim()));
                    }
                }

                @Override
                public void onFinish() {
                    //时间到达,显示已结束
                    flashSaleImageEnd.setVisibility(View.VISIBLE);
                    ImageLoader.display(item.getFlashSaleInfo().getStopTipsPicUrl(), flashSaleImageEnd);
                    flashSaleText.setVisibility(View.GONE);
                    flashSaleImage.setVisibility(View.GONE);
                }

                @Override
                public void onExpired() {
                    //时间到达,显示已结束
                    flashSaleImageEnd.setVisibility(View.VISIBLE);
                    ImageLoader.display(item.getFlashSaleInfo().getStopTipsPicUrl(), flashSaleImageEnd);
                    flashSaleText.setVisibility(View.GONE);
                    flashSaleImage.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Decides whether the booking-info text sits right of the score block or below it, by
     * comparing the free width with the text's width. The decision is cached on the item.
     */
    private void layoutCommentScore(HotelListItem item) {
        int maxWidth = HotelUtils.getScreenWidth();
        // Fixed padding is 5 + 5 + 5 + 7dp and the picture column is image width + 10dp. The grade
        // block starts at 6dp, plus 25dp for a visible score, plus the description and phrase
        // widths outside scene-comment mode.
        int fixedWidth = (int) (context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_7_dp));
        int picWidth = (int) (context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new)
                + context.getResources().getDimension(R.dimen.ih_dimens_10_dp));
        // 两侧的间距
        int gradesWidth = HotelUtils.dip2px(3) + HotelUtils.dip2px(3);
        if (gradeNumberText.getVisibility() == View.VISIBLE) {
            gradesWidth += HotelUtils.dip2px(25);
        }
        if (gradeDescriptionText.getVisibility() == View.VISIBLE) {
            gradesWidth += hasSceneComment ? 0 : measureTextWidth(gradeDescriptionText);
        }

        // Forces the phrase visible outside scene-comment mode so its width counts.
        // bindCommentPhrase later sets the final visibility.
        personalizedPhraseText.setVisibility(hasSceneComment ? View.GONE : View.VISIBLE);
        if (personalizedPhraseText.getVisibility() == View.VISIBLE) {
            gradesWidth += hasSceneComment ? 0 : measureTextWidth(personalizedPhraseText);
        }

        int commentInfo = (int) measureTextWidth(commentBookingInfoText);

        int ralativeWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int ralativeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams pexParams = new RelativeLayout.LayoutParams(ralativeWidth, ralativeHeight);

        // A stored position ("below" or "right") is reused without measuring, so a row keeps its
        // layout across rebinds. Other non-empty values leave the params without either rule.
        if (!TextUtils.isEmpty(item.getScoreNumShowPosition())) {
            if (item.getScoreNumShowPosition().equals("below")) {
                layoutBelowScore(pexParams);
            } else if (item.getScoreNumShowPosition().equals("right")) {
                layoutRightOfScore(pexParams);
            }
        } else {
            // Example: screen 1080px, fixed 66px, picture 330px, grades 300px leaves 384px. A
            // 300px comment plus 4dp (12px at density 3) is 312px, which is less, so the text goes
            // to the right and "right" is stored.
            int computedLeftWidth = maxWidth - fixedWidth - picWidth - gradesWidth;
            if (computedLeftWidth > commentInfo + HotelUtils.dip2px(4)) {
                layoutRightOfScore(pexParams);
                item.setScoreNumShowPosition("right");
            } else {
                layoutBelowScore(pexParams);
                item.setScoreNumShowPosition("below");
            }
        }

        // New params replace the old ones on every bind, so rules from a recycled row do not carry
        // over.
        commentBookingInfoText.setLayoutParams(pexParams);
    }

    /**
     * Large-text environments use 14sp with horizontal centring for the score; others use 13sp
     * centred.
     */
    private void bindGrade(HotelListItem item, boolean hasDestroyed) {
        if (HotelEnvironmentUtils.isLargeTextEnvironment(context)) {
            gradeNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            gradeNumberText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            gradeNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            gradeNumberText.setGravity(Gravity.CENTER);
        }
        // A destroyed row uses grey texts and the full-house score background. Other rows use the
        // normal colours and score background.
        if (hasDestroyed) {
            gradeNumberText.setTextColor(context.getResources().getColor(R.color.ih_white));
            gradeNumberText.setGravity(Gravity.CENTER);
            gradeDescriptionText.setTextColor(context.getResources().getColor(R.color.ih_color_626267));
            commentBookingInfoText.setTextColor(context.getResources().getColor(R.color.ih_color_626267));
            Drawable grade_back_manfang = context.getResources().getDrawable(R.drawable.ih_hotel_list_grade_back_manfang);
            gradeNumberText.setBackground(grade_back_manfang);
        } else {
            gradeDescriptionText.setTextColor(normalTextColor);
            gradeNumberText.setTextColor(context.getResources().getColor(R.color.ih_white));
            commentBookingInfoText.setTextColor(context.getResources().getColor(R.color.ih_color_626269));
            Drawable grade_back = context.getResources().getDrawable(R.drawable.ih_hotel_list_grade_back);
            gradeNumberText.setBackground(grade_back);
        }
        // 酒店评分与评语
        if (item.getCommentScore() != null && item.getCommentDes() != null &&
                item.getCommentScore() != 0) {
            // The score and description are shown only when both are non-null and the score
            // is not zero.
            gradeDescriptionText.setVisibility(View.VISIBLE);
            // The score string comes from getCommentScoreString. The custom typeface is applied
            // only when it loaded.
            gradeNumberText.setVisibility(View.VISIBLE);
            gradeNumberText.setText(item.getCommentScoreString().toString());
            gradeDescriptionText.setText(item.getCommentDes());
            if (typeface != null) {
                gradeNumberText.setTypeface(typeface);
            }

        } else {
            gradeNumberText.setVisibility(View.GONE);
            gradeDescriptionText.setVisibility(View.GONE);
        }

        // No booking info shows the no-evaluation string. Booking info with an empty description
        // hides the text.
        CommentAndBookingInfo commentBooking = item.getCommentAndBookingInfo();
        if (commentBooking != null) {
            String showDesc = commentBooking.getShowDesc();
            if (!TextUtils.isEmpty(showDesc)) {
                commentBookingInfoText.setVisibility(View.VISIBLE);
                commentBookingInfoText.setText(showDesc);
            } else {
                commentBookingInfoText.setVisibility(View.GONE);
            }
        } else {
            commentBookingInfoText.setVisibility(View.VISIBLE);
            commentBookingInfoText.setText(context.getResources().getString(R.string.ih_noevaluate));
        }
    }

    /**
     * Places the price tip beside the tag row or below it, depending on whether their measured
     * widths fit in the screen width minus 135dp.
     */
    private void layoutTagRow() {

        tagLayout.measure(0, 0);
        int leftTagW = tagLayout.getMeasuredWidth();

        playCommentDesText.measure(0, 0);
        int playCommentDesTextW = playCommentDesText.getMeasuredWidth();

        cuHuashuLayout.measure(0, 0);

        priceTipLayout.measure(0, 0);
        int tipW = priceTipLayout.getMeasuredWidth();

        // Example: a 360dp screen gives a 225dp box. 150dp of tags plus an 80dp tip plus 4dp is
        // 234dp, which does not fit, so the tip moves below the tag row with a 3dp top margin.
        int maxBoxW = HotelUtils.getScreenWidth()
                - HotelUtils.dip2px(105) - HotelUtils.dip2px(10) - HotelUtils.dip2px(10) - HotelUtils.dip2px(10);
        int leftContentW = leftTagW + tipW + HotelUtils.dip2px(4);

        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) priceTipLayout.getLayoutParams();

        if (leftContentW >= maxBoxW) {
            tipParams.setMargins(0, HotelUtils.dip2px(3), 0, 0);
            tipParams.addRule(RelativeLayout.BELOW, R.id.hotel_list_item_tag_ly);
        } else {
            // Removing BELOW first matters because the params belong to a recycled view and may
            // still carry the rule from another row.
            tipParams.removeRule(RelativeLayout.BELOW);
            tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.hotel_list_item_cu_huashu_layout);
        }

        // In scene-comment mode the tip is compared with the quoted phrase instead of the tags.
        // When the two do not fit, the tip goes below the phrase.
        if (hasSceneComment) {
            leftContentW = tipW + playCommentDesTextW + HotelUtils.dip2px(4);
            if (leftContentW >= maxBoxW) {
                tipParams.setMargins(0, HotelUtils.dip2px(3), 0, 0);
                tipParams.addRule(RelativeLayout.BELOW, R.id.tv_play_comment_des);
            }
        }
    }

    /**
     * The video icon is hidden whenever a history tag sits in the bottom strip. This depends on
     * hasBottomTag from bindLabelFrame in the same bind.
     */
    private void bindVideoIcon(HotelListItem item) {
        videoIcon.setVisibility((item.isHasVideo() && !hasBottomTag) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the first scene or personalized phrase as "- phrase", grey when destroyed. A missing
     * list, null first entry or empty phrase hides the text.
     */
    @SuppressLint("SetTextI18n")
    private void bindPhrase(HotelListItem item, boolean hasDestroyed) {
        if (item == null) {
            return;
        }
        // 短语默认显示, 来自个性化与场景化的标签
        List<SceneCommentPhrase> scpList = item.getSceneCommentPhraseList();
        if (scpList != null && scpList.size() >= 1 && scpList.get(0) != null) {
            SceneCommentPhrase scp = scpList.get(0);
            boolean isactivityType = false;
            if (scp.sceneType != null && !scp.sceneType.isEmpty()) {
                for (Integer scenetyepe : scp.sceneType) {
                    if (scenetyepe != null && scenetyepe == 1) {
                        isactivityType = true;
                        break;
                    }
                }
            }

            if (HotelUtils.isNotEmpty(scp.phrase)) {
                personalizedPhraseText.setText("- " + scp.phrase);
                personalizedPhraseText.setTextColor(context.getResources().getColor(hasDestroyed ? R.color.ih_color_626267 : R.color.ih_common_black_983_new));
                personalizedPhraseText.setVisibility(View.VISIBLE);
            } else {
                personalizedPhraseText.setVisibility(View.GONE);
            }

        } else {
            personalizedPhraseText.setVisibility(View.GONE);
        }
    }


    /**
     * Same effect as cancelRefreshCheck. It is called from bindPriceLayout whenever the item is
     * not refreshing.
     */
    private void stopRefreshCheck() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A new adapter is created on every bind for the item's rate-plan infos. An empty or null list
     * hides the view.
     */
    private void bindRpList(HotelListItem item) {
        if (item == null) {
            return;
        }
        if (item.getRpInfos() != null && item.getRpInfos().size() > 0) {
            timeRoomList.setVisibility(View.VISIBLE);

            HotelListHourTimeRoomAdapter hrAdapter = new HotelListHourTimeRoomAdapter(context, item.getRpInfos());
            timeRoomList.setAdapter(hrAdapter);
        } else {
            timeRoomList.setVisibility(View.GONE);
        }
    }

    /**
     * Removing any pending message first keeps repeated binds from running parallel loops. The
     * first frame, tick 0, shows after 500 ms.
     */
    private void scheduleRefreshCheck() {
        refreshHandler.removeMessages(0);
        Message message = refreshHandler.obtainMessage();
        message.arg1 = 0;
        message.what = 0;
        refreshHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Changes the ad layout's left margin only while it is visible. With the current caller the
     * margin is 0.
     */
    private void setAdLeftMargin(int marginLeft) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cpcAdvLayout.getLayoutParams();
        if (cpcAdvLayout.getVisibility() == View.VISIBLE && params != null) {
            params.leftMargin = marginLeft;
            cpcAdvLayout.setLayoutParams(params);
        }
    }

    /**
     * Places the booking info 4dp right of the comment block and hides the spacer. BELOW is
     * removed because the same params object may have carried it.
     */
    private void layoutRightOfScore(RelativeLayout.LayoutParams params) {
        viewBack.setVisibility(View.GONE);
        params.setMargins(HotelUtils.dip2px(4), 0, 0, 0);
        params.removeRule(RelativeLayout.BELOW);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.ll_hotel_list_comment);
    }

    /**
     * Shows the instalment price: a struck original price, the plain lowest price, and the
     * instalment principal with its count in the main price text.
     */
    @SuppressLint("SetTextI18n")
    private void bindInstalment(HotelListItem item) {
        if (hasInstalment) {
            yuanJiaText.setVisibility(View.GONE);
            huabeiPriceLayout.setVisibility(View.VISIBLE);
            huabeiOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The original price is the rounded pre-promotion price when its integer value is
            // positive, otherwise the rounded lowest price. For example, 299.5 becomes 300 and
            // shows "¥300". A result of 0 leaves the old text.
            long originPrice = 0;
            //优惠前的价格
            if (item.getMinPriceSubCouponPromotionBefore() != null
                    && item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
                originPrice = Math.round(item.getMinPriceSubCouponPromotionBefore().doubleValue());
            } else {
                originPrice = Math.round(item.getLowestPrice());
            }

            //原价信息
            if (originPrice != 0) {
                huabeiOldPriceText.setText("¥" + originPrice);
            }
            double lowestPrice = 0;
            if (showSubCouponPrice) {
                lowestPrice = item.getLowestPriceSubCoupon();
            } else {
                lowestPrice = item.getLowestPrice();
            }
            if (item.isShowHourPrice()) {
                hourText.setVisibility(View.VISIBLE);
                hourText.setText(item.getAllRoomDesc());
                // The lowest price is set as plain text (toString drops the spans). The main price
                // text gets the symbol and principal with a suffix, for example principal 100 and
                // 3 instalments give " 起x3期".
                List<SpannableHelper.TextObject> textObjects = HotelTextObjectCreator.createHighlightedSmallTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                        MathUtils.formatPrice(lowestPrice), "", typeface);
                huabeiMinPriceText.setText(SpannableHelper.buildSpannable(textObjects).toString());
                List<SpannableHelper.TextObject> instalmentTextObjects = HotelTextObjectCreator.createHighlightedSmallTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                        item.instalmentInfo.principal + "", " 起x" + item.instalmentInfo.instalment + "期", typeface);
                minPriceText.setText(SpannableHelper.buildSpannable(instalmentTextObjects));
            } else {
                hourText.setVisibility(View.GONE);
                List<SpannableHelper.TextObject> textObjects = HotelTextObjectCreator.createHighlightedTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                        MathUtils.formatPrice(lowestPrice), "", typeface);
                huabeiMinPriceText.setText(SpannableHelper.buildSpannable(textObjects).toString());
                List<SpannableHelper.TextObject> instalmentTextObjects = HotelTextObjectCreator.createHighlightedTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                        item.instalmentInfo.principal + "", " 起x" + item.instalmentInfo.instalment + "期", typeface);
                minPriceText.setText(SpannableHelper.buildSpannable(instalmentTextObjects));
            }
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows frame tick modulo 4 and posts tick + 1 after 500 ms. The loop ends by itself when the
     * activity finishes or the quoting text is no longer visible. For example, tick 6 shows the
     * third frame.
     */
    @MainThread
    private void updateQuotingAnimation(int tick) {
        if (context != null && !((Activity) context).isFinishing() && priceRefreshCheckText != null
                && priceRefreshCheckText.getVisibility() == View.VISIBLE) {
            String content = quotingTexts[tick % quotingTexts.length];
            priceRefreshCheckText.setText(content);
            Message message = refreshHandler.obtainMessage();
            message.arg1 = tick + 1;
            message.what = 0;
            refreshHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * For direct-business hotels, hides the price tip and fills either the labelled or the compact
     * rate-plan block. It also re-lays out the partner image and the hot-sell badge with a 30dp
     * top margin.
     */
    private void bindDirectBusiness(final HotelListItem item, boolean hasDestroyed) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (item.getDirectBusinessHotelInfo() != null) {
            priceTipLayout.setVisibility(View.GONE);
            layoutParams.setMargins(0, HotelUtils.dip2px(30), 0, 0);
            mustSellImage.setLayoutParams(layoutParams);
            hotSellLayout.setLayoutParams(layoutParams);

            // The labelled layout is used when the hotel has labels or a non-empty rate
            // description. Otherwise the compact layout shows only the name and prices.
            if ((item.getDirectBusinessHotelInfo().labels != null && item.getDirectBusinessHotelInfo().labels.size() != 0) ||
                    (item.getDirectBusinessHotelInfo().rate != null && item.getDirectBusinessHotelInfo().rate.getRateDesc() != null
                            && !item.getDirectBusinessHotelInfo().rate.getRateDesc().equals(""))) {
                noLabelsRpLayout.setVisibility(View.GONE);
                directSaleRpLayout.setVisibility(View.VISIBLE);

                directSaleHotelName.setText(item.getDirectBusinessHotelInfo().name);

                // The padding (7 + 5dp) and the picture column width (5 + 5dp + image + 10dp) are
                // passed to addTags as the reserved space around the tag row.
                int padding = (int) (context.getResources().getDimension(R.dimen.ih_dimens_7_dp)
                        + context.getResources().getDimension(R.dimen.ih_dimens_5_dp));
                int picWidth = (int) (context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                        + context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                        + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new)
                        + context.getResources().getDimension(R.dimen.ih_dimens_10_dp));

                if (item.getDirectBusinessHotelInfo().labels != null && item.getDirectBusinessHotelInfo().labels.size() > 0) {
                    HotelTagUtils util = new HotelTagUtils(context);
                    util.bound = true;
                    util.addTags(directSaleTagLayout, item.getDirectBusinessHotelInfo().labels, picWidth, padding, hasDestroyed);
                } else {
                    directSaleTagLayout.removeAllViews();
                    directSaleTagLayout.setVisibility(View.GONE);
                }

                // The rate description is wrapped in one ProductTagInfo that copies the rate's
                // colours, so it renders like any other tag.
                if (item.getDirectBusinessHotelInfo().rate != null && item.getDirectBusinessHotelInfo().rate.getRateDesc() != null
                        && !item.getDirectBusinessHotelInfo().rate.getRateDesc().equals("")) {
                    HotelTagUtils util2 = new HotelTagUtils(context);
                    util2.bound = true;
                    List<ProductTagInfo> sect = new ArrayList<>();
                    ProductTagInfo info = new ProductTagInfo();
                    info.setName(item.getDirectBusinessHotelInfo().rate.getRateDesc());
                    info.setBackGroundColor(item.getDirectBusinessHotelInfo().rate.getBackGroundColor());
                    info.setRectangleLineColor(item.getDirectBusinessHotelInfo().rate.getRectangleLineColor());
                    info.setColor(item.getDirectBusinessHotelInfo().rate.getColor());
                    info.setBgColor(item.getDirectBusinessHotelInfo().rate.getBgColor());
                    sect.add(info);
                    util2.addTags(directSaleDiscountLayout, sect, picWidth, padding, hasDestroyed);
                }

                directSaleOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The struck old price is set only when the pre-promotion value is positive.
                // Otherwise the text from an earlier bind stays.
                if (item.getDirectBusinessHotelInfo().pricePromotionBefore.longValue() > 0) {
                    directSaleOldPrice.setText("¥" + Math.round(item.getDirectBusinessHotelInfo().pricePromotionBefore.longValue()));
                }
                // The current price is taken as a long value and formatted with the currency
                // symbol and the same suffix as the normal price.
                double lowestPrice = item.getDirectBusinessHotelInfo().price.longValue();
                List<SpannableHelper.TextObject> textObjects = HotelTextObjectCreator.createHighlightedTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                        MathUtils.formatPrice(lowestPrice), "起", typeface);
                directSaleNowPrice.setText(SpannableHelper.buildSpannable(textObjects));
            } else {
                noLabelsRpLayout.setVisibility(View.VISIBLE);
                directSaleRpLayout.setVisibility(View.GONE);
                noLabelsHotelName.setText(item.getDirectBusinessHotelInfo().name);

                noLabelsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (item.getDirectBusinessHotelInfo().pricePromotionBefore.longValue() > 0) {
                    noLabelsOldPrice.setText("¥" + Math.round(item.getDirectBusinessHotelInfo().pricePromotionBefore.longValue()));
                }
                double lowestPrice = item.getDirectBusinessHotelInfo().price.longValue();
                List<SpannableHelper.TextObject> textObjects = HotelTextObjectCreator.createHighlightedTexts(true, HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                        MathUtils.formatPrice(lowestPrice), "起", typeface);
                noLabelsNowPrice.setText(SpannableHelper.buildSpannable(textObjects));
            }
        } else {
            priceTipLayout.setVisibility(View.VISIBLE);
            directSaleRpLayout.setVisibility(View.GONE);
            noLabelsRpLayout.setVisibility(View.GONE);
            // Without direct-business info the bottom margin is 34 raw pixels, not dp, while the
            // top margin is 30dp.
            layoutParams.setMargins(0, HotelUtils.dip2px(30), 0, 34);
            mustSellImage.setLayoutParams(layoutParams);
            hotSellLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Used when login is required and the user is logged out. It shows the full-house marker or
     * the login hint and hides every price element, including the quoting text, which also ends
     * any running quoting loop.
     */
    private void bindRefreshState(boolean hasDestroyed) {
        if (hasDestroyed) {
            fullHouseView.setVisibility(View.VISIBLE);
            unLoginTipText.setVisibility(View.GONE);
        } else {
            fullHouseView.setVisibility(View.GONE);
            unLoginTipText.setVisibility(View.VISIBLE);
        }
        priceLayout.setVisibility(View.GONE);
        extraTaxText.setVisibility(View.GONE);
        sellOutText.setVisibility(View.GONE);

        youhuiAtmosphereLayout.setVisibility(View.GONE);
        priceRefreshCheckText.setVisibility(View.GONE);
    }

    //触发具体的描边 || 降价文字
    private void bindAtmosphereLabel(final HotelListItem item, final boolean hasDestroyed) {

        // The atmosphere label rounds only its left corners, with a 0.5dp border, FIT_XY scaling
        // and the same radius as the discount chip.
        final float fressradius = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
        atmosphereLabel.setCornerRadii(new float[]{fressradius, fressradius, 0, 0, 0, 0, fressradius, fressradius})
                .setScaleType(ImageView.ScaleType.FIT_XY);
        atmosphereLabel.setBorderWidth(0.5f);
        // For a bitmap label, the discount chip takes its colours from the label once the image
        // loads, and its texts turn white. A failed load does nothing. A non-bitmap label falls
        // back to layoutYouhuiLabel.
        atmosphereLabel.setLabelListener(new HotelLabelView.LabelListener() {
            @Override
            public void onLabelReady(boolean isBitmap) {
                if (isBitmap) {
                    atmosphereLabel.setImageLoadingListener(new ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String s) {
                            // The callback can arrive after the activity has finished, so it
                            // checks that first.
                            if (null != context && !((Activity) context).isFinishing()) {
                                atmosphereLabel.setVisibility(View.VISIBLE);
                                int[] gradientcolors = atmosphereLabel.getColors("DISCOUNT_AMOUNT_BACKGROUND", "BACKGROUND_COLOR");
                                HotelLabelViewHelper.setGradientBackground(youhuiLayout, gradientcolors, new float[]{0, 0, fressradius, fressradius, fressradius, fressradius, 0, 0}, HotelUtils.dip2px(1), Color.TRANSPARENT);
                                youhuiPriceText.setTextColor(context.getResources().getColor(R.color.ih_common_white));
                                youhuiDescText.setTextColor(context.getResources().getColor(R.color.ih_common_white));
                            }

                        }

                        @Override
                        public void onLoadingFailed(String s) {

                        }
                    });
                } else {

                    layoutYouhuiLabel(item, hasDestroyed);
                }
            }
        })
                .setComponents(item.getoListImagePositionFrame().getListImagePositionComponents())//不判空
                .setLocation("LIST_DISCOUNT_AMOUNT_LEFT").setLabelStyle();

    }

    /**
     * Fills the picture overlays: the history tag or a cleared bottom strip, the hot-sell badge or
     * partner image, the top-left label, and component labels in the bottom strip. It then sets
     * the dividers from the bottom strip's state.
     */
    private void bindLabelFrame(HotelListItem item, int pos, boolean hasDestroyed) {
        // Direct-business hotels never get a history tag. Their bottom strip is only cleared.
        if (item.getDirectBusinessHotelInfo() == null) {
            bindBottomTag(item);
        } else {
            bottomLabel.removeAllViews();
            bottomLabel.setBackgroundColor(context.getResources().getColor(R.color.ih_transparent));
        }
        OperationListImagePositionFrame tOperationListImagePositionFrame = item.getoListImagePositionFrame();
        // Both badges are hidden first so that a row without rank components shows neither.
        hotSellLayout.setVisibility(View.GONE);//有无相关热销内容
        mustSellImage.setVisibility(View.GONE);//有无合作伙伴图标

        boolean hasVideo = false;
        if (tOperationListImagePositionFrame == null || tOperationListImagePositionFrame.getListImagePositionComponents() == null
                || null == tOperationListImagePositionFrame.getListImagePositionComponents() || tOperationListImagePositionFrame.getListImagePositionComponents().size() <= 0) {
            leftTopLabel.removeAllViews();
            leftTopLabel.setVisibility(View.GONE);
            hotSellLayout.setVisibility(View.GONE);//有无相关热销内容
        } else {

            if (tOperationListImagePositionFrame.getListImagePositionComponents() != null) {
                int i;
                // The first component whose operation type is HOT_SELL_RANK, MUST_RANK or
                // SCENE_RANK decides the badge and ends the loop. Each non-rank component before
                // it reapplies the TOPLEFT components and sets the label's visibility from its
                // child count.
                for (i = 0; i < tOperationListImagePositionFrame.getListImagePositionComponents().size(); i++) {
                    OperationTitleElement titelOperationTitleElement = tOperationListImagePositionFrame.getListImagePositionComponents().get(i).getOperationTitleElement();
                    String operationType = tOperationListImagePositionFrame.getListImagePositionComponents().get(i).getOperationType();
                    if (operationType != null && (operationType.equals("HOT_SELL_RANK")
                            || operationType.equals("MUST_RANK") || operationType.equals("SCENE_RANK"))) {
                        hotSellLayout.setVisibility(View.VISIBLE);//有无相关热销内容
                        //有无合作伙伴图标
                        mustSellImage.setVisibility(View.GONE);
                        // A destroyed row gets the grey hot-sell background, text and icon.
                        if (hasDestroyed) {
                            hotSellText.setBackgroundResource(R.drawable.ih_hotel_list_hote_sell_bg_grey);
                            hotSellText.setTextColor(context.getResources().getColor(R.color.ih_color_626267));
                            hotSellIcon.setBackgroundResource(R.drawable.ih_hotel_rexiao_list_grey);
                        } else {
                            hotSellText.setBackgroundResource(R.drawable.ih_hotel_list_hote_sell_bg);
                            hotSellText.setTextColor(context.getResources().getColor(R.color.ih_color_9e572c));
                            hotSellIcon.setBackgroundResource(R.drawable.ih_hotel_rexiao_list);
                        }

                        // HOT_SELL_RANK shows the text badge with the title when present. The
                        // other two rank types show the partner image from the component's image
                        // URL instead.
                        if (operationType.equals("HOT_SELL_RANK")) {
                            if (titelOperationTitleElement != null && titelOperationTitleElement.getTitleName() != null) {
                                hotSellText.setText(titelOperationTitleElement.getTitleName());
                            }
                        } else {
                            hotSellLayout.setVisibility(View.GONE);//有无相关热销内容
                            //有无合作伙伴图标
                            mustSellImage.setVisibility(View.VISIBLE);
                            ImageLoader.display(tOperationListImagePositionFrame.getListImagePositionComponents().get(i).getOperationImageElement().getImageUrl(), mustSellImage);
                        }
                        break;
                    } else {
                        hotSellLayout.setVisibility(View.GONE);//有无相关热销内容
                        //有无合作伙伴图标
                        mustSellImage.setVisibility(View.GONE);
                        leftTopLabel.setComponents(tOperationListImagePositionFrame.getListImagePositionComponents())//不判空
                                .setLocation("TOPLEFT").setLabelStyle();
                        if (leftTopLabel.getChildCount() != 0) {
                            leftTopLabel.setVisibility(View.VISIBLE);
                        } else {
                            leftTopLabel.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                hotSellLayout.setVisibility(View.GONE);//有无相关热销内容
                //有无合作伙伴图标
                mustSellImage.setVisibility(View.GONE);
            }
            //获取角标
            leftTopLabel.setComponents(tOperationListImagePositionFrame.getListImagePositionComponents())//不判空
                    .setLocation("TOPLEFT").setLabelStyle();

            // Component labels fill the bottom strip only when no history tag is there. An IMAGE
            // label type sets hasVideo, which hides both dividers below.
            if (bottomLabel.getChildCount() == 0) {
                bottomLabel.setComponents(tOperationListImagePositionFrame.getListImagePositionComponents())//不判空
                        .setLocation("BOTTOM").setLabelStyle();
                hasVideo = "IMAGE".equals(bottomLabel.getLabelType());
            }
        }

        // 如果底部标签没有，显示分割线
        if (bottomLabel.getChildCount() == 0) {
            bottomLabelVideoDivider.setVisibility(View.VISIBLE);
            cpcAdvDivider.setVisibility(View.VISIBLE);
        } else if (hasVideo) {
            // 底部标签为图片时，隐藏分割线
            bottomLabelVideoDivider.setVisibility(View.GONE);
            cpcAdvDivider.setVisibility(View.GONE);
        } else {
            bottomLabelVideoDivider.setVisibility(View.VISIBLE);
            cpcAdvDivider.setVisibility(View.VISIBLE);
        }
        if (bottomLabel.getChildCount() != 0) {
            bottomLabel.setVisibility(View.VISIBLE);
        } else {
            // An empty bottom strip stays INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            bottomLabel.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Drives the quoting animation. Being static and holding the holder weakly, its delayed
     * messages do not keep a discarded holder alive. It uses the looper of the thread that builds
     * the holder.
     */
    public static class RefreshCheckHandler extends Handler {

        private WeakReference<HotelListNormalViewHolder3> holderRef;

        public RefreshCheckHandler(@NonNull HotelListNormalViewHolder3 holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only what 0 is handled, and arg1 carries the tick. Once the holder has been
            // collected, the message is dropped and the loop ends.
            if (msg.what == 0) {
                int tick = msg.arg1;
                HotelListNormalViewHolder3 holder = holderRef.get();
                if (holder != null) {
                    holder.updateQuotingAnimation(tick);
                }
            }
        }
    }

    /**
     * Returns the text width in pixels from the view's text size. The copied typeface stays on the
     * temporary view and is not set on the measuring paint.
     */
    public float measureTextWidth(TextView textView) {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
        t.setTypeface(textView.getTypeface());
        t.setText(textView.getText());
        TextPaint tp = new TextPaint();
        tp.setTextSize(t.getTextSize());
        return tp.measureText(t.getText().toString());
    }

    /**
     * Puts the booking info 9dp below the comment block and shows the spacer. RIGHT_OF and
     * CENTER_VERTICAL are removed because the params may carry them from before.
     */
    private void layoutBelowScore(RelativeLayout.LayoutParams params) {
        viewBack.setVisibility(View.VISIBLE);
        params.setMargins(0, HotelUtils.dip2px(9), 0, 0);
        params.removeRule(RelativeLayout.RIGHT_OF);
        params.removeRule(RelativeLayout.CENTER_VERTICAL);

        params.addRule(RelativeLayout.BELOW, R.id.ll_hotel_list_comment);

    }

    /**
     * 砍价处理
     */
    private String priceCutdown(HotelListItem item) {
        // A null item gives an empty string, which bindPriceLayout treats as no price-cut text.
        if (item == null) {
            return "";
        }

        return item.getPriceCutdownText();
    }

    /**
     * 降价文字
     */
    private void bindHaggleText(String haggleStr) {

        // A single red span at dip2px(12) is applied as the whole haggle text.
        SpannableHelper.TextObject goldObj = new SpannableHelper.TextObjectBuilder(haggleStr)
                .setColor(Color.parseColor("#E44C4C"))
                .setSize(HotelUtils.dip2px(12))
                .build();
        haggleText.setVisibility(View.VISIBLE);
        haggleText.setText(SpannableHelper.buildSpannable(goldObj));
    }

    /**
     * 绑定左侧标签群
     */
    private void bindLeftTags(LinearLayout layout, HotelListItem item, boolean hasDestroyed) {
        // Renders the item's left tags into the given layout, reserving the picture column and
        // padding so addTags can fit the tags into the remaining width.
        if (item == null) {
            return;
        }
        HotelTagUtils util = new HotelTagUtils(context);
        util.bound = true;//增加bound属性
        int padding = (int) (context.getResources().getDimension(R.dimen.ih_dimens_7_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_5_dp));
        int picWidth = (int) (context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_dimens_5_dp)
                + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new)
                + context.getResources().getDimension(R.dimen.ih_dimens_10_dp));

        // In scene-comment mode with the AB switch on, the container gets a 0.5dp stroke in the
        // first tag's line colour with 1dp corners. This branch needs getLeftTags to be non-null
        // and the colour to parse.
        if (hasSceneComment && ABTUtils.isLeftTagBorderEnabled()) {
            List<ProductTagInfo> tagInfos = item.getLeftTags();
            if (tagInfos.size() > 0) {
                ProductTagInfo info = tagInfos.get(0);
                GradientDrawable bgDraw = new GradientDrawable();
                int radius = (int) (context.getResources().getDimension(R.dimen.ih_dimens_1_dp));
                bgDraw.setStroke((int) context.getResources().getDimension(R.dimen.ih_dimens_05_dp), Color.parseColor(info.getRectangleLineColor()));
                bgDraw.setCornerRadius(radius);
                layout.setBackground(bgDraw);
            }
            util.addTags(layout, item.getLeftTags(), picWidth, padding, hasDestroyed, new boolean[]{false});
        } else {
            layout.setBackground(null);  //标签容器需要覆盖重置，以免复用
            util.addTags(layout, item.getLeftTags(), picWidth, padding, hasDestroyed);
        }
    }

    /**
     * 绑定营销+氛围标签
     */
    private void bindOperationLabels(HotelListItem item,
                                     boolean hasDestroyed, int pos) {
        // This runs only when the row's display type, set in initViews, is 1 or 2. The pos argument
        // is not part of the check.
        if (displayMode == 2 || displayMode == 1) {
            // All discount and sell-out views start hidden. Each price branch below then shows
            // only its own views.
            sellOutText.setVisibility(View.GONE);
            yuanJiaText.setVisibility(View.GONE);
            youhuiLayout.setVisibility(View.GONE);

            // The price symbol comes from resources, falling back to "¥" when there is no context
            // or resources.
            String price = context != null && context.getResources() != null ?
                    context.getResources().getString(R.string.ih_price_symbol) : "¥";
            //如果房型有小时钟点房的房型，价格只显示此价格
            if (item.isShowHourPrice()) {
                bindHoursPrice(item);
            } else if (item.getLowestPrice() > 0) {
                bindYouhuiPrice(item, price);
            } else {
                if (!HotelUtils.isEmpty((Object) item.getMinPriceInventoriesDes())) {
                    bindMinPriceDes(item);
                } else {
                    sellOutText.setVisibility(View.GONE);
                }
            }
            // Destroyed or unsigned rows hide every price view set above, whichever branch ran.
            if (hasDestroyed || item.isUnsigned()) {
                sellOutText.setVisibility(View.GONE);
                yuanJiaText.setVisibility(View.GONE);
                youhuiLayout.setVisibility(View.GONE);
            }

            atmosphereLabel.setVisibility(View.GONE);
            boolean hasLowsetPriceTag = false;
            //是否支持氛围标签

            item.canShowAtmosphere = item.canShowAtmosphere && youhuiLayout
                    .getVisibility() == View.VISIBLE;

            youhuiLeftLabel.setVisibility(View.GONE);
            // With components, the atmosphere label decides the chip style in its callback.
            // Without components, the chip is laid out directly. Either way the row is shown.
            if (item.canShowAtmosphere) {
                //有角标数据时使用氛围标签
                if (item.getoListImagePositionFrame() != null && item.getoListImagePositionFrame().getListImagePositionComponents() != null
                        && !item.getoListImagePositionFrame().getListImagePositionComponents().isEmpty()) {
                    bindAtmosphereLabel(item, hasDestroyed);
                } else {
                    layoutYouhuiLabel(item, hasDestroyed);
                }
                youhuiAtmosphereLayout.setVisibility(View.VISIBLE);
            } else {
                layoutYouhuiLabel(item, hasDestroyed);

                // Without an atmosphere label, the row shows when either the chip is visible or
                // the item has right tags.
                hasLowsetPriceTag = youhuiLayout.getVisibility() == View.VISIBLE ||
                        (item.getRightTags() != null && item.getRightTags().size() > 0);
                if (hasLowsetPriceTag) {
                    youhuiAtmosphereLayout.setVisibility(View.VISIBLE);
                } else {
                    youhuiAtmosphereLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Computes the discount shown on the chip: the struck original price minus the sub-coupon
     * price, or totalPromotionPrice in the two market modes.
     */
    private void bindYouhuiPrice(HotelListItem item, String price) {
        if (item == null) {
            return;
        }

        sellOutText.setVisibility(View.GONE);
        yuanJiaText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The chip and the original price are made visible only when refreshStatus is 0.
        if (item.refreshStatus == 0) {
            youhuiLayout.setVisibility(View.VISIBLE);
            yuanJiaText.setVisibility(View.VISIBLE);
        }

        double originPrice = 0;
        double currentPrice = 0;
        // 显示优惠信息
        if (item.getMinPriceSubCouponPromotionBefore() != null && item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
            // Example: pre-promotion 320.4 and sub-coupon 288 show "¥320" struck through and a
            // discount of (int) 32.4 = 32.
            yuanJiaText.setText(price + Math.round(item.getMinPriceSubCouponPromotionBefore().doubleValue()));
            originPrice = item.getMinPriceSubCouponPromotionBefore().doubleValue();
            currentPrice = item.getLowestPriceSubCoupon();
        } else {
            yuanJiaText.setText(price + Math.round(item.getLowestPrice()));
            originPrice = item.getLowestPrice();
            currentPrice = item.getLowestPriceSubCoupon();
        }

        int discount = (int) (originPrice - currentPrice);

        // In either of these market modes, the computed difference is replaced by the item's
        // totalPromotionPrice.
        if (HotelMergeUtils.isGat || HotelMergeUtils.isGlobal) {
            discount = item.totalPromotionPrice;
        }

        if (discount > 0) {
            youhuiLayout.setBackgroundResource(R.drawable.ih_bg_youhui_normal);
            // A logged-out user with a login-discount text sees that text and a clickable chip.
            // Logged-in users see the fixed discount label and no click handler.
            if (StringUtils.isNotEmpty(item.getLoginDiscountDes()) && !User.getInstance().isLogin()) {
                youhuiDescText.setText(item.getLoginDiscountDes());
                youhuiPriceText.setText(price + discount);
                youhuiLayout.setPadding(HotelUtils.dip2px(2), 0, HotelUtils.dip2px(2), 0);
                youhuiLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Login is checked again at tap time because the user may have logged in
                        // since the bind.
                        if (User.getInstance().isLogin()) {
                            return;
                        }
                        //优惠详情点击
                        HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "offerdetails");
                        if (StringUtils.isNotEmpty(item.getLoginDiscountDes())) {
                            if (context != null) {
                                // The tap shows loginDiscountTip in a dialog when it is set.
                                // Otherwise it asks the item listener to start a login.
                                if (StringUtils.isNotEmpty(loginDiscountTip)) {
                                    DialogUtils.showMessage(context, null, loginDiscountTip);
                                } else if (itemListener != null) {
                                    itemListener.onLoginRequired();
                                }
                            }
                        }

                    }

                });
            } else {
                youhuiLayout.setOnClickListener(null);
                youhuiDescText.setText("优惠");
                youhuiPriceText.setText(price + discount);
                youhuiLayout.setPadding(HotelUtils.dip2px(4), 0, HotelUtils.dip2px(4), 0);
            }
            youhuiDescText.setTextColor(context.getResources().getColor(R.color.ih_hotel_EE7168));
            youhuiPriceText.setTextColor(context.getResources().getColor(R.color.ih_hotel_EE7168));
        } else {
            // A discount of 0 or less hides both the chip and the original price.
            youhuiLayout.setVisibility(View.GONE);
            yuanJiaText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定其他（套餐）套餐房型列表
     */
    private void bindTaoCanList(HotelListItem item, int position) {
        // Wraps the single hot-sell incidental in a list for the adapter. A missing incidental
        // hides the list.
        if (item == null || item.getHotSellIncidental() == null) {
            taocanRoomList.setVisibility(View.GONE);
            return;
        }
        List<HotSellIncidental> incidentalsTemp = new ArrayList<>();
        incidentalsTemp.add(item.getHotSellIncidental());

        if (incidentalsTemp.size() > 0) {
            taocanRoomList.setVisibility(View.VISIBLE);
            final int pos = position;
            HotelListTaoCanRoomAdapter taoCanAdapter = new HotelListTaoCanRoomAdapter(context, incidentalsTemp, position);
            // Taps report the holder's bind position, captured as pos, rather than the adapter's
            // own position argument.
            taoCanAdapter.setTaoCanItemListener(new HotelListTaoCanRoomAdapter.TaoCanItemListener() {

                @Override
                public void onItemClick(int position, View view, HotSellIncidental incidental) {
                    if (itemListener != null) {
                        itemListener.onTaoCanItemClick(pos, view, incidental);
                    }
                }
            });
            taocanRoomList.setAdapter(taoCanAdapter);
        } else {
            taocanRoomList.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定条目背景与点击事件
     */
    private void bindItemClick(HotelListItem item, boolean hasDestroyed, final int pos, final View convertView) {
        // Sets the row background and stroke, then installs a click listener that reports pos and
        // the row view to the item listener.
        if (item == null) {
            return;
        }
        int listItemBackColor = context.getResources().getColor(R.color.ih_hotel_color_fff8f8f8);
        int forngroundColor = context.getResources().getColor(R.color.ih_white);
        int normalColor = context.getResources().getColor(R.color.ih_white);
        // The selected map row gets an 8dp-rounded stroke: 1dp light purple in the new style, 2dp
        // main colour otherwise. Decoration type 4 gets a square 1dp stroke. Other rows get no
        // stroke.
        if (isMapMode && (pos == mapSelectedPosition)) {
            if (hasDestroyed) {
                if (HotelUtils.isNewStyle(context)) {
                    HotelLabelViewHelper.setStrokeBackground(containerView, forngroundColor, listItemBackColor, HotelUtils.dip2px(8), HotelUtils.dip2px(1), context.getResources().getColor(R.color.ih_main_color_light_purple));
                } else {
                    HotelLabelViewHelper.setStrokeBackground(containerView, forngroundColor, listItemBackColor, HotelUtils.dip2px(8), HotelUtils.dip2px(2), context.getResources().getColor(R.color.ih_main_color));
                }
            } else {
                if (HotelUtils.isNewStyle(context)) {
                    HotelLabelViewHelper.setStrokeBackground(containerView, normalColor, listItemBackColor, HotelUtils.dip2px(8), HotelUtils.dip2px(1), context.getResources().getColor(R.color.ih_main_color_light_purple));
                } else {
                    HotelLabelViewHelper.setStrokeBackground(containerView, normalColor, listItemBackColor, HotelUtils.dip2px(8), HotelUtils.dip2px(2), context.getResources().getColor(R.color.ih_main_color));
                }
            }
        } else {
            if (item.getDecorateType() == 4) {
                if (hasDestroyed) {
                    HotelLabelViewHelper.setStrokeBackground(containerView, forngroundColor, listItemBackColor, 0, HotelUtils.dip2px(1), context.getResources().getColor(R.color.ih_color_ddd7c7));
                } else {
                    HotelLabelViewHelper.setStrokeBackground(containerView, normalColor, listItemBackColor, 0, HotelUtils.dip2px(1), context.getResources().getColor(R.color.ih_color_ddd7c7));
                }
            } else {
                if (hasDestroyed) {
                    HotelLabelViewHelper.setStrokeBackground(containerView, forngroundColor, listItemBackColor, 0, 0, 0);
                } else {
                    HotelLabelViewHelper.setStrokeBackground(containerView, normalColor, listItemBackColor, 0, 0, 0);
                }
            }
        }

        // A new listener is set on every bind so it captures the current pos and row view.
        containerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(pos, convertView);
                }

            }
        });
    }

    /**
     * Highlighted rows turn red and others go back to white, the same colours bindData uses for
     * the debug state.
     */
    @Override
    void setHighlighted(boolean isHighlighted) {
        if (isHighlighted) {
            containerView.setBackgroundColor(Color.RED);
        } else {
            if (context != null) {
                containerView.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
            }
        }
    }
}
