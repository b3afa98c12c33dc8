/*
 * Binds one hotel from the shared list response onto a hotel list row and keeps that row's price
 * and label views consistent when the row is reused. initViews looks up the child views once.
 * bindData then resets the price views, takes the item at the given position and runs a fixed
 * sequence of update methods for picture, labels, image border, ad badge, name, score, phrase,
 * distance, tags, login or sold-out state, flash-sale countdown, price area, click handling,
 * package rooms and hourly rooms. A single isNoActivityAvailable flag, computed in bindData,
 * switches many of these methods to greyed colors. While a price is being re-queried,
 * RefreshCheckHandler cycles loadingTexts every 500 ms through a weak reference, and recycle or
 * cancelRefresh drops its pending messages.
 */
package com.velralio.hotel.activity.hotellist;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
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
import com.velralio.hotel.entity.SceneCommentPhrase;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelNameLineUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HtmlTagHandler;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below stay null until initViews runs, and the update methods dereference them
 * without checks, so initViews must be called on the inflated row before any bindData. Shared
 * inputs such as context, response, listType, the highlight settings and the colors are inherited
 * from the base holder.
 */
public class HotelListNormalViewHolder2 extends BaseHotelListNormalViewHolder {

    /**
     * Layout mode passed to initViews. updatePriceArea only fills the price area when it equals 1
     * or 2, and leaves those views as they are for any other value.
     */
    private int displayMode;

    /**
     * Custom typeface loaded from assets by the constructor, and only under the alternate theme.
     * When it stays null, the score number keeps its default typeface and null is passed on to the
     * price text builders.
     */
    private Typeface dinTypeface = null;

    private LinearLayout hotelNameLayout;
    private TextView hotelNameEnglish;
    private ImageView gradeBackground;
    private TextView gradeNumber;

    private TextView gradeDescription;

    private TextView commentBookingInfo;

    private TextView personalizedPhrase;

    private LinearLayout areaPositionLayout;

    private TextView distanceText;

    private TextView nearbyText;

    private LinearLayout tagLayout;

    private TextView hourText;

    private TextView brandProtection;

    private LinearLayout priceTipLayout;
    private TextView originalPriceText;
    private View priceLayout;
    private TextView sellOutText;
    private TextView unLoginTip;
    private TextView taxText;
    private TextView priceRefreshCheckText;

    private LinearLayout cuHuashuLayout;

    private LinearLayout flashSaleLayout;
    private ImageView flashSaleImage;
    private ImageView flashSaleEndImage;
    private TextView flashSaleText;


    private TextView minPriceText;
    private TextView haggleText;

    private View youhuiLayout;
    private LinearLayout youhuiLabelLayout;
    private TextView youhuiDescText;
    private ImageView youhuiQImage;
    private TextView youhuiPriceText;

    private LinearLayout atmosphereLayout;
    private HotelLabelView atmosphereLabel;

    private ImageView mapRightTopImage;
    private RoundedImageView hotelImage;

    private View fullHouseView;
    private View oyuLayout;

    private HotelLabelView leftTopLabel;

    private HotelLabelView bottomLabel;
    private View videoDivider;
    private View cpcAdvDivider;
    private TextView cpcAdvText;
    private LinearLayout cpcAdvLayout;
    private ImageView videoIcon;

    private ViewGroup containerView;
    /**
     * Set by updateBottomTag on every bind when a booked, favorited or browsed tag is drawn on the
     * image. updateVideoIcon reads it to hide the video icon, which is why bindData calls
     * updateLabels before updateVideoIcon.
     */
    private boolean hasBottomTag;

    private SpecialListView hourRoomList;
    private SpecialListView taoCanRoomList;
    /**
     * Animation frames for the price re-query text: the same word followed by zero to three dots.
     * refreshPriceDots picks countHint modulo 4, so hints 0, 1, 2, 3, 4, 5 show 0, 1, 2, 3, 0, 1
     * dots.
     */
    private static final String[] loadingTexts = {"询价中", "询价中.", "询价中..", "询价中..."};
    /**
     * Created once per holder and reused across binds. scheduleRefresh, cancelRefresh and recycle
     * all act on this one handler, and scheduleRefresh clears queued ticks before posting, so
     * rebinding a row does not stack dot loops.
     */
    private final HotelListNormalViewHolder2.RefreshCheckHandler refreshHandler;

    public HotelListNormalViewHolder2(@NonNull Context context, int listType,
                                      HotelListResponse hotelListResponse) {
        super(context, listType, hotelListResponse);
        // Asset and resource failures are caught and logged so the holder is still built.
        // dinTypeface then stays null, and if the failure came first, the normalColor assignment
        // is skipped.
        try {
            if (dinTypeface == null && HotelUtils.isAlternateTheme(context)) {
                AssetManager mgr = this.context.getAssets();
                // A null AssetManager leaves the typeface null instead of calling createFromAsset.
                dinTypeface = null != mgr ? Typeface.createFromAsset(mgr, "fonts/dINProMedium.OTF")
                        : null;
            }
            normalColor = context.getResources().getColor(
                    R.color.ih_common_black_new);
        } catch (Exception e) {
            LogWriter.logException("HotelListNormalViewHolder2", "导入字体失败", e);
        }
        // Built after the try, so the handler exists even when loading the font throws. Handler's
        // no-argument constructor binds it to the constructing thread's Looper, so ticks run on
        // that thread. refreshPriceDots is marked for the main thread, so the holder has to be
        // built there.
        this.refreshHandler = new HotelListNormalViewHolder2.RefreshCheckHandler(this);
    }

    /**
     * A null or empty URL shows the no-picture drawable directly. Otherwise the loader gets the
     * URL with the no-picture drawable and the loading drawable as placeholders.
     */
    private void loadHotelPicture(HotelListItem item) {
        if (TextUtils.isEmpty(item.getPicUrl())) {
            hotelImage.setImageResource(R.drawable.ih_no_hotelpic);
        } else {
            ImageLoader.displayWithSize(item.getPicUrl(),
                    R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading, hotelImage);
        }
    }

    /**
     * Shows the video badge only for items that have a video and only when no booked, favorited or
     * browsed tag occupies the image bottom. It relies on hasBottomTag from the same bind.
     */
    private void updateVideoIcon(HotelListItem item) {
        videoIcon.setVisibility(item.isHasVideo() && !hasBottomTag ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the two per-item flags at the start of every bind, because they live on the item
     * object between binds. Without the reset, a hotel whose flash sale info has gone would still
     * suppress the atmosphere label in updatePriceArea. When flash sale info is present, the
     * atmosphere label is disabled, the layouts are shown and the countdown is bound to the list
     * activity's shared timer. context must therefore be a NewHotelListActivity, or the cast
     * throws.
     */
    private void updateFlashSale(final HotelListItem item) {
        item.canShowAtmosphere = true;
        item.sellingPointPositionContent = "";
        if (null != item.getFlashSaleInfo()) {
            item.canShowAtmosphere = false;
            item.sellingPointPositionContent = "促销倒计时";
            // cuHuashuLayout is hidden by hidePriceViews at the start of bindData, so only the
            // visible case is handled here.
            cuHuashuLayout.setVisibility(View.VISIBLE);
            flashSaleLayout.setVisibility(View.VISIBLE);
            flashSaleText.setVisibility(View.VISIBLE);
            flashSaleImage.setVisibility(View.VISIBLE);
            flashSaleEndImage.setVisibility(View.GONE);
            ImageLoader.display(item.getFlashSaleInfo().getLabelPicUrl(), flashSaleImage);
            // The countdown value from the flash sale info is handed over unchanged as the
            // remaining time, with a tick interval of 1000 in the same unit. The timer then drives
            // the three callbacks below for flashSaleText.
            long fslSurTime = item.getFlashSaleInfo().getCountdown();
            ((NewHotelListActivity) this.context).getCountDownTimer().bindCountDown(flashSaleText,
                    fslSurTime, 1000l, new CountDownTimerUtils.CountDownListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            flashSaleText.setText(HotelUtils.formatCountdown(millisUntilFinished));// 设置倒计时时间
                            // Border styling is reapplied on every tick when a border color is
                            // set: a 1 dp stroke in that color, a fixed light fill and the border
                            // word color for the text. The cast needs the text view's background
                            // to be a GradientDrawable, and Color.parseColor throws
                            // IllegalArgumentException on a malformed color string.
                            if (!StringUtils.isEmpty(item.getFlashSaleInfo().getBorderColor())) {
                                GradientDrawable flashSaleTextDrawable = (GradientDrawable) flashSaleText.getBackground();
                                flashSaleTextDrawable.
                                        setStroke(HotelUtils.dip2px(1), Color.parseColor(item.getFlashSaleInfo().getBorderColor().trim()));
                                flashSaleTextDrawable.setColor(Color.parseColor("#F9FBFD"));
                                flashSaleText.setTextColor(Color.parseColor(item.getFlashSaleInfo().getBorderWordColor().trim()));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Both end callbacks produce the same end state: the stop-tips picture
                            // replaces the countdown text and the label picture.
                            flashSaleEndImage.setVisibility(View.VISIBLE);
                            ImageLoader.display(item.getFlashSaleInfo().getStopTipsPicUrl(), flashSaleEndImage);
                            flashSaleText.setVisibility(View.GONE);
                            flashSaleImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onExpired() {
                            flashSaleEndImage.setVisibility(View.VISIBLE);
                            ImageLoader.display(item.getFlashSaleInfo().getStopTipsPicUrl(), flashSaleEndImage);
                            flashSaleText.setVisibility(View.GONE);
                            flashSaleImage.setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * Picks at most one history tag, in a fixed priority: booked beats favorited, which beats
     * browsed. bottomLabel is cleared and made transparent on every call, so a reused row never
     * keeps the previous hotel's tag. The boolean result reports whether bottomLabel now has
     * children; updateLabels ignores it and checks the child count itself.
     */
    private boolean updateBottomTag(HotelListItem item) {
        String tagText = "";
        if (item.isHasbook()) {
            tagText = "预订过";
        } else if (item.isHasFavorited()) {
            tagText = "已收藏";
        } else if (item.isHotelBrowser) {
            tagText = "看过";
        }

        bottomLabel.removeAllViews();
        bottomLabel.setBackgroundColor(context.getResources().getColor(R.color.ih_transparent));
        if (HotelUtils.hasText(tagText)) {
            hasBottomTag = true;
            View tagView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_item_img_bottom_tag_2, null);
            TextView bottomTagText = (TextView) tagView.findViewById(R.id.hotel_list_item_bottom_tag_text);
            bottomTagText.setText(tagText);

            // The tag text fills the full width at 21 dp high and is anchored bottom-right inside
            // the tag view.
            LinearLayout.LayoutParams bottomTagTextParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(21));
            bottomTagTextParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            bottomTagText.setLayoutParams(bottomTagTextParams);

            //有底部标签时，cpc广告贴底
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // ALIGN_PARENT_BOTTOM is a boolean rule, so any non-zero subject, here the container
            // id, turns it on. These fresh params replace the previous ones and carry no margins;
            // updateCpcAdvMargin later sets the left margin again when the badge is visible.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.hotel_list_item_container);
            cpcAdvLayout.setLayoutParams(params);

            //操作位新增底部标签
            int bottomGradientStartColor = Color.TRANSPARENT;
            // The gradient runs from fully transparent at the top to semi-transparent black at the
            // bottom, darkening the lower edge of the picture behind the tag.
            int bottomGradientEndColor = 0x99000000;
            int bottomGraderColors[] = {bottomGradientStartColor, bottomGradientEndColor};

            float bottomRadius = HotelUtils.dip2px(4);
            // Eight values as x/y pairs per corner, top-left first and then clockwise, the order
            // GradientDrawable corner radii use. The top corners stay square and the bottom
            // corners get 4 dp rounding.
            float[] bottomRadii = new float[]{0, 0, 0, 0, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
            HotelLabelViewHelper.setGradientBackground(bottomLabel, bottomGraderColors, bottomRadii, 0, 0, GradientDrawable.Orientation.TOP_BOTTOM);
            bottomLabel.setGravity(Gravity.RIGHT);
            bottomLabel.addView(tagView);
        } else {
            hasBottomTag = false;
        }
        return bottomLabel.getChildCount() > 0;
    }

    private void updateDecorateIcon(HotelListItem item) {
        if (item.getDecorateType() == 4) {
            oyuLayout.setVisibility(View.VISIBLE);
        } else {
            oyuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tax line when taxPrice is positive, formatting it into the string resource as
     * text. The second check then hides the line for unsigned items with no positive lowest price,
     * even when tax is set: taxPrice 12, lowestPrice 0 and unsigned gives a hidden line.
     */
    private void updateTaxPrice(HotelListItem item) {
        if (item != null && item.taxPrice > 0) {
            taxText.setVisibility(View.VISIBLE);
            String showText = String.format(context.getResources().getString(R.string.ih_hotel_room_list_tax), item.taxPrice + "");
            taxText.setText(showText);
        } else {
            taxText.setVisibility(View.GONE);
        }

        if (item != null && item.getLowestPrice() <= 0 && item.isUnsigned()) {
            taxText.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the distance row from the recall reason and fits it into a fixed width. Without a
     * distanceName the texts are shown as given. With one, the name inside distance is first
     * replaced by "...". If even that overflows, distance keeps its size and nearby takes the
     * remaining weight; otherwise as much of the name's tail as fits is restored after an
     * ellipsis. Any exception hides the whole row, for example when distance lacks distanceName,
     * because indexOf returns -1 and substring throws.
     */
    private void updateDistance(HotelListItem item) {
        //测距
        NewRecallReason newRecallReason = HotelSearchUtils.getNewRecallReason(response, item);
        try {
            if (newRecallReason != null && newRecallReason.newVersionInfo != null) {
                areaPositionLayout.setVisibility(View.VISIBLE);
                //测距
                String distance = newRecallReason.newVersionInfo.distance;
                String nearBy = newRecallReason.newVersionInfo.nearBy;
                String distanceName = newRecallReason.newVersionInfo.distanceName;
                nearbyText.setText("");
                distanceText.setText(distance);
                if (StringUtils.isNotEmpty(distance)) {
                    // The separator is only prefixed when a distance precedes it, so a lone nearby
                    // text starts without " · ".
                    nearBy = " · " + nearBy;
                }
                if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                    nearbyText.setText(nearBy);
                }
                //文本总宽度
                int totalTextWidth = HotelUtils.getScreenWidth() - HotelUtils.dip2px(139);

                // The budget for both texts is the screen width minus 139 dp; for example, a 1080
                // px screen at density 3 leaves 1080 - 417 = 663 px. Fitting against that budget
                // happens only when a distanceName is present.
                if (StringUtils.isNotEmpty(distanceName)) {

                    String tempDistance11 = distance.replace(distanceName, "...");
                    distanceText.setText(tempDistance11);
                    if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                        nearbyText.setText(nearBy);
                    }
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured widths are the
                    // texts' natural single-line widths, whatever the current layout.
                    distanceText.measure(0, 0);
                    nearbyText.measure(0, 0);
                    //文本实际宽度
                    int measuredTextWidth = distanceText.getMeasuredWidth() + nearbyText.getMeasuredWidth();
                    // Weight 0 for distance and 1 for nearby makes LinearLayout take the shortage
                    // out of the nearby text alone.
                    if (measuredTextWidth > totalTextWidth) {
                        LinearLayout.LayoutParams distanceLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
                        distanceText.setLayoutParams(distanceLayoutParams);

                        LinearLayout.LayoutParams nearbyLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                        nearbyText.setLayoutParams(nearbyLayoutParams);

                        distanceText.setText(tempDistance11);
                        if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                            nearbyText.setText(nearBy);
                        }

                    } else {
                        // Width of one CJK character at 12 sp. It is the unit for counting how
                        // many characters of the name still fit.
                        TextPaint textPaint = new TextPaint();
                        float textSize = context.getResources().getDisplayMetrics().scaledDensity * 12;
                        textPaint.setTextSize(textSize);
                        float singleTextWidth = textPaint.measureText("测");
                        String tempDistance = newRecallReason.newVersionInfo.distance;
                        // Splits distance around the first occurrence of distanceName. The text
                        // after the name, plus nearby when present, goes to nearbyText so that the
                        // restored part of the name can be placed in front of it there.
                        int startInclusive = tempDistance.indexOf(distanceName);
                        String distanceTextPre = tempDistance.substring(0, startInclusive);
                        String distanceTextSuf = tempDistance.substring(startInclusive + distanceName.length());

                        if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                            distanceTextSuf = distanceTextSuf + " · " + newRecallReason.newVersionInfo.nearBy;
                        }
                        distanceText.setText(distanceTextPre);
                        nearbyText.setText(distanceTextSuf);
                        distanceText.measure(0, 0);
                        nearbyText.measure(0, 0);
                        //文本实际宽度
                        int lastTextWidth = totalTextWidth - distanceText.getMeasuredWidth() - nearbyText.getMeasuredWidth();
                        // The number of characters that fit is floor(remaining / char width) - 1,
                        // and the name keeps only that many trailing characters. Example: a
                        // 10-character name with 5.5 character widths left keeps 5 - 1 = 4
                        // characters, so startIndex is 6 and the last four characters follow
                        // "...". A startIndex of 0 means the whole name fits and no ellipsis is
                        // added.
                        if (lastTextWidth > 0 && lastTextWidth > singleTextWidth) {
                            int startIndex = Math.max(distanceName.length() - ((int) (lastTextWidth / singleTextWidth) - 1), 0);
                            distanceName = distanceName.substring(startIndex);
                            String nameStr = "..." + distanceName + distanceTextSuf;
                            if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy) && startIndex != 0) {
                                nameStr = "..." + distanceName + distanceTextSuf + " · " + newRecallReason.newVersionInfo.nearBy;
                            } else if (startIndex == 0) {
                                nameStr = distanceName + distanceTextSuf;
                                if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                                    nameStr = nameStr + " · " + newRecallReason.newVersionInfo.nearBy;
                                }
                            }
                            nearbyText.setText(nameStr);
                        } else {
                            String nameStr = "..." + distanceTextSuf;
                            if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                                nameStr = "..." + distanceTextSuf + " · " + newRecallReason.newVersionInfo.nearBy;
                            }
                            nearbyText.setText(nameStr);
                        }
                    }
                }
            } else {
                areaPositionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure anywhere in the fitting logic hides the row instead of leaving partial
            // text. The null check covers a holder whose initViews returned before finding the
            // view.
            if (areaPositionLayout != null) {
                areaPositionLayout.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Html.fromHtml hands tags it does not recognise to the TagHandler, which is how each "myfont"
     * run gets its color, px size and style. The runs are the stay time in dark grey, then the
     * price symbol and the hourly price after coupon in accentColor, then a grey suffix.
     */
    private void showHourPrice(HotelListItem item) {
        if (item == null) return;
        sellOutText.setTextColor(Color.parseColor("#888888"));
        StringBuilder priceHtmlBuilder = new StringBuilder();
        priceHtmlBuilder.append("<myfont></myfont>");
        priceHtmlBuilder.append("<myfont color='#333333' size='12px'>").append(item.getHoursStayTime()).append("</myfont>");
        priceHtmlBuilder.append("<myfont color='").append(accentColor).append("' size='12px' style='1'>").append(context.getResources().getString(R.string.ih_price_symbol)).append("</myfont>");
        priceHtmlBuilder.append("<myfont color='").append(accentColor).append("' size='22px' style='1'>").append(MathUtils.formatPrice(item.getHourLowestPriceSubCoupon())).append("</myfont>");
        priceHtmlBuilder.append("<myfont color='#888888' size='12px' style='0'>起</myfont>");
        Spanned string = Html.fromHtml(priceHtmlBuilder.toString(), null,
                new HtmlTagHandler(context, "myfont"));
        sellOutText.setText(string);
        sellOutText.setIncludeFontPadding(false);
        sellOutText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the inventory description in orange in place of a price. updatePriceArea uses it when
     * there is no positive lowest price and no hourly price.
     */
    private void showMinPriceInventory(HotelListItem item) {
        if (item == null)
            return;
        sellOutText.setTextColor(Color.parseColor("#FA9907"));
        sellOutText.setText(item.getMinPriceInventoriesDes());
        sellOutText.setVisibility(View.VISIBLE);

    }

    /**
     * The badge is shown only for recommended ads whose ad mark is 2 and that have a name; ad mark
     * 1 is handled by updateHotelName, which puts the name into the name line. trackAdClick runs
     * each time a row is bound with the badge shown, not on a tap, so scrolling the same hotel
     * back into view reports it again. The rounded translucent background is set in both branches.
     */
    private void updateCpcAdv(HotelListItem item) {
        boolean isRecommendAd = item.isRecommendAD();
        if (isRecommendAd && item.getAdMark() == 2 && HotelUtils.hasText(item.getRecommendAdName())) {
            cpcAdvText.setText(item.getRecommendAdName());
            cpcAdvLayout.setVisibility(View.VISIBLE);
            cpcAdvText.setVisibility(View.VISIBLE);
            trackAdClick(item);
        } else {
            cpcAdvLayout.setVisibility(View.GONE);
            cpcAdvText.setVisibility(View.GONE);
        }


        HotelLabelViewHelper.setRoundBackground(cpcAdvText, Color.parseColor("#4D000000"), HotelUtils.dip2px(2));
    }


    /**
     * Runs at the start of every bind, before any early return, so a row whose position is out of
     * range or whose item is null does not keep a previous hotel's values. It makes priceLayout
     * visible and hides the full-house icon, the distance row, the cuHuashu container, the
     * original price and the youhui layout, so later steps only need to show what applies.
     */
    private void hidePriceViews() {
        priceLayout.setVisibility(View.VISIBLE);
        fullHouseView.setVisibility(View.GONE);
        areaPositionLayout.setVisibility(View.GONE);
        cuHuashuLayout.setVisibility(View.GONE);
        if (originalPriceText != null) {
            originalPriceText.setVisibility(View.GONE);
            youhuiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 计算、设置酒店图片边框属性
     *
     * @param item
     * @return 返回边框尺寸大小
     */
    private int updateImageBorder(HotelListItem item) {
        // Parses the item's image-position components into a fresh helper and asks for the
        // "BORDER" color; a color of 0 counts as no border. With a border, the padding exposes the
        // colored rounded background around the picture as a frame. That padding, in pixels from
        // getDimension, is returned so updateCpcAdvMargin can inset the ad badge by the same
        // amount. Every other case resets the padding to 0 and uses a transparent rounded
        // background.
        OperationListImagePositionFrame oListImagePositionFrame = item.getoListImagePositionFrame();
        HotelLabelViewHelper hotelLabelViewHelper = new HotelLabelViewHelper();
        int strokeWidth = 0;
        if (oListImagePositionFrame != null && oListImagePositionFrame.getListImagePositionComponents() != null) {
            hotelLabelViewHelper.setComponents(oListImagePositionFrame.getListImagePositionComponents());//解析json
            //获取边框颜色
            int borderColor = hotelLabelViewHelper.getColorByPosition("BORDER");
            if (borderColor != 0) {
                //设置图像边框大小
                strokeWidth = (int) this.context.getResources().getDimension(R.dimen.ih_dimens_3_dp);
                hotelImage.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
                //边框颜色及圆角大小
                HotelLabelViewHelper.setRoundBackground(hotelImage, borderColor,
                        (int) this.context.getResources().getDimension(R.dimen.ih_dimens_4_dp));
            } else {
                hotelImage.setPadding(0, 0, 0, 0);
                HotelLabelViewHelper.setRoundBackground(hotelImage,
                        this.context.getResources().getColor(R.color.ih_transparent),
                        (int) this.context.getResources().getDimension(R.dimen.ih_dimens_4_dp));
            }
        } else {
            hotelImage.setPadding(0, 0, 0, 0);
            HotelLabelViewHelper.setRoundBackground(hotelImage,
                    this.context.getResources().getColor(R.color.ih_transparent),
                    (int) this.context.getResources().getDimension(R.dimen.ih_dimens_4_dp));
        }
        return strokeWidth;
    }

    /**
     * Removing with a null token clears every pending message and callback of the handler, which
     * stops the dot loop started by scheduleRefresh.
     */
    private void cancelRefresh() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Calls updateBottomTag first, and builds the operation label for the "BOTTOM" position only
     * when no history tag was added. The top-left label is rebuilt from the same components.
     * Dividers are hidden only when the bottom label is of "IMAGE" type. An empty bottomLabel
     * becomes INVISIBLE and keeps its space in the layout, while an empty top-left label becomes
     * GONE.
     */
    private void updateLabels(HotelListItem item) {
        updateBottomTag(item);
        boolean onlyHadImageBottomLabel = false;

        OperationListImagePositionFrame oListImagePositionFrame = item.getoListImagePositionFrame();
        if (oListImagePositionFrame != null &&
                oListImagePositionFrame.getListImagePositionComponents() != null) {
            //左上标签
            leftTopLabel.setComponents(oListImagePositionFrame.getListImagePositionComponents())
                    .setLocation("TOPLEFT")
                    .setLabelStyle();
            if (0 == bottomLabel.getChildCount()) {
                //底部标签
                bottomLabel.setComponents(oListImagePositionFrame.getListImagePositionComponents())
                        .setLocation("BOTTOM")
                        .setLabelStyle();
                // 仅仅有底部图片标签
                onlyHadImageBottomLabel = "IMAGE"
                        .equals(bottomLabel.getLabelType());
            }

            if (0 != leftTopLabel.getChildCount()) {
                leftTopLabel.setVisibility(View.VISIBLE);
            } else {
                leftTopLabel.setVisibility(View.GONE);
            }

        } else {
            // Without components, the top-left label is emptied explicitly so a reused row loses
            // the previous hotel's label.
            leftTopLabel.removeAllViews();
            leftTopLabel.setVisibility(View.GONE);
        }

        //只有背景图片的底部标签必须要显示底部标签，优先级比cpc以及视频的要高
        if (0 == bottomLabel.getChildCount()) {
            videoDivider.setVisibility(View.VISIBLE);
            cpcAdvDivider.setVisibility(View.VISIBLE);
        } else {
            if (onlyHadImageBottomLabel) {
                videoDivider.setVisibility(View.GONE);
                cpcAdvDivider.setVisibility(View.GONE);
            } else {
                videoDivider.setVisibility(View.VISIBLE);
                cpcAdvDivider.setVisibility(View.VISIBLE);
            }
        }


        if (0 != bottomLabel.getChildCount()) {
            bottomLabel.setVisibility(View.VISIBLE);
        } else {
            bottomLabel.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Called when the row is recycled. It drops the pending dot-loop messages so the handler stops
     * updating this row's re-query text after the row stops showing that hotel.
     */
    @Override
    public void recycle() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Lays out the right tags next to the youhui layout and styles the two as one piece. Widths
     * are measured unconstrained, and the youhui width counts only when that layout is visible.
     * minWidth is one margin dimension plus that width. maxWidth adds the image width and two
     * margin dimensions, plus a further dimension when a flash sale is present. The isFullHouse
     * argument receives isNoActivityAvailable from the callers.
     */
    private void updateYouhuiStyle(HotelListItem item, boolean isFullHouse) {
        if (item == null) return;
        youhuiLayout.measure(0, 0);
        int youhuiLayoutWidth = 0;
        if (youhuiLayout.getVisibility() == View.VISIBLE) {
            youhuiLayoutWidth = youhuiLayout.getMeasuredWidth();
        }
        HotelTagUtils hotelTagUtils = new HotelTagUtils(context);

        hotelTagUtils.compactStyle = true;

        // 秒退节日
        int flasSaleWidth = 0;
        if (null != item.getFlashSaleInfo()) {
            flasSaleWidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_100_dp);
        }
        int minWidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_12_dp) + youhuiLayoutWidth;
        int maxWidth = (int) ((context.getResources().getDimension(R.dimen.ih_dimens_8_dp)
                + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width)
                + context.getResources().getDimension(R.dimen.ih_dimens_12_dp))) + flasSaleWidth;


        boolean isHasYouhui = youhuiLayout.getVisibility() == View.VISIBLE;
        hotelTagUtils.showRightTags(youhuiLabelLayout, item.getRightTags(), maxWidth, minWidth, isFullHouse, isHasYouhui);
        //优惠部分显示标签的标签
        youhuiLabelLayout.measure(0, 0);
        float radiusLeftOfYouhui = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);

        // When tags are shown to its left, the youhui background gets square left corners, rounded
        // right corners and a 0.5 dp border. When right tags exist, a negative left margin of the
        // 1 dp dimension pulls it over the tag edge so the two borders overlap instead of
        // doubling.
        if (youhuiLabelLayout.getVisibility() == View.VISIBLE && youhuiLabelLayout.getMeasuredWidth() != 0) {
            int youhuiGradientStartColor = Color.parseColor("#FFF6F5");
            int youhuiGradientEndColor = Color.parseColor("#FFF6F5");
            float[] otherRadii = new float[]{0, 0,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui, 0, 0};
            int[] otherColors = {youhuiGradientStartColor, youhuiGradientEndColor};
            int borderColor = Color.parseColor("#FFD1CE");
            HotelLabelViewHelper.setGradientBackground(youhuiLayout,
                    otherColors,
                    otherRadii,
                    (int) HotelUtils.dip2pxFloat(0.5f), borderColor);

            LinearLayout.LayoutParams titleDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    HotelUtils.dip2px(15));
            if (item.getRightTags() != null && item.getRightTags().size() > 0)
                titleDescParams.setMargins(-(int) context.getResources().getDimension(R.dimen.ih_dimens_1_dp), 0, 0, 0);
            else
                titleDescParams.setMargins(0, 0, 0, 0);
            youhuiLayout.setLayoutParams(titleDescParams);
        } else {

            //优惠
            int youhuiGradientStartColor = Color.parseColor("#FFF6F5");
            // Standing alone, the youhui layout is rounded on all four corners, with a slightly
            // darker border and no margin.
            int youhuiGradientEndColor = Color.parseColor("#FFF6F5");

            float[] youhuiRadii = new float[]{radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui,
                    radiusLeftOfYouhui};
            int[] colors = {youhuiGradientStartColor, youhuiGradientEndColor};
            int borderColor = Color.parseColor("#FFB8B3");
            HotelLabelViewHelper.setGradientBackground(youhuiLayout, colors, youhuiRadii,
                    (int) HotelUtils.dip2pxFloat(0.5f), borderColor);
            LinearLayout.LayoutParams titleDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    HotelUtils.dip2px(15));
            titleDescParams.setMargins(0, 0, 0, 0);
            youhuiLayout.setLayoutParams(titleDescParams);
        }

        //更改字体颜色
        youhuiPriceText.setTextColor(Color.parseColor("#FF6257"));
        youhuiDescText.setTextColor(Color.parseColor("#FF6257"));
    }

    /**
     * Returns before looking up any view when the root is null, context is null or the activity is
     * finishing, which leaves every view field null. context is cast to Activity, so the holder
     * must be built with an Activity context. Tagging the root with this holder lets code that
     * holds only the row view reach the holder again.
     */
    @Override
    public void initViews(View rootView, int displayMode) {
        if (rootView == null || null == context || ((Activity) context).isFinishing()) {
            return;
        }
        this.displayMode = displayMode;
        minPriceText = rootView.findViewById(R.id.tv_hotel_min_price);
        haggleText = rootView.findViewById(R.id.tv_hotel_haggle);

        hotelImage = rootView.findViewById(R.id.hotel_list_item_image);
        leftTopLabel = rootView
                .findViewById(R.id.hotel_list_item_left_top_label);
        bottomLabel = rootView
                .findViewById(R.id.hotel_list_item_bottom_label);
        videoDivider = rootView.findViewById(R.id.hotel_list_item_bottom_label_video_divider);
        cpcAdvDivider = rootView.findViewById(R.id.hotel_list_item_cpc_adv_divider);
        cpcAdvText = (TextView) rootView.findViewById(R.id.hotel_list_item_cpc_adv);
        cpcAdvLayout = (LinearLayout) rootView.findViewById(R.id.hotel_list_item_cpc_adv_layout);
        videoIcon = (ImageView) rootView.findViewById(R.id.hotel_list_item_video_icon);

        hotelNameLayout = rootView.findViewById(R.id.hotel_list_item_hotelname_back);
        hotelNameEnglish = rootView.findViewById(R.id.hotel_list_item_hotelname_english_tv);
        gradeBackground = rootView
                .findViewById(R.id.hotel_list_item_gradenumber_bg);
        gradeNumber = rootView
                .findViewById(R.id.hotel_list_item_gradenumber);
        gradeDescription = rootView
                .findViewById(R.id.hotel_list_item_gradedescription);
        commentBookingInfo = rootView.findViewById(R.id.hotel_list_item_comment_booking_info);
        personalizedPhrase = rootView.findViewById(R.id.hotel_list_item_personalized_phrases);

        areaPositionLayout = rootView.findViewById(R.id.hotel_list_item_area_poisition_layout);
        distanceText = rootView.findViewById(R.id.hotel_list_item_distance);
        nearbyText = rootView.findViewById(R.id.hotel_list_item_nearby);

        tagLayout = rootView.findViewById(R.id.hotel_list_item_tag_ly);

        brandProtection = rootView.findViewById(R.id.tv_brand_protection);

        // 优惠layout
        priceTipLayout = rootView.findViewById(R.id.hotel_list_item_price_tip_back);


        originalPriceText = rootView
                .findViewById(R.id.hotel_list_item_yuan_jia);
        // 时租文本
        hourText = rootView.findViewById(R.id.hotel_list_item_hour_text);

        priceLayout = rootView.findViewById(R.id.hotel_list_item_pricelayout);
        // 税
        taxText = rootView.findViewById(R.id.hotel_list_price_extra_tax);

        priceRefreshCheckText = rootView.findViewById(R.id.hotel_list_item_price_refresh_check);

        // 售罄字
        sellOutText = rootView.findViewById(R.id.hotel_list_item_sell_out);
        unLoginTip = rootView.findViewById(R.id.hotel_list_item_un_login_tip);

        cuHuashuLayout = rootView
                .findViewById(R.id.hotel_list_item_cu_huashu_layout);//促销话术容器

        flashSaleLayout = rootView
                .findViewById(R.id.hotel_list_item_flash_sale_layout);//秒退倒计时容器

        flashSaleImage = rootView
                .findViewById(R.id.hotel_list_item_flash_sale_image);  //秒退倒计时图片
        flashSaleText = rootView
                .findViewById(R.id.hotel_list_item_flash_sale_text);   //秒退倒计时文字

        flashSaleEndImage = rootView
                .findViewById(R.id.hotel_list_item_flash_sale_image_end);//秒退终止图片

        youhuiLayout = rootView
                .findViewById(R.id.hotel_common_youhui_atmosphere_youhui_layout);
        youhuiLabelLayout = rootView.findViewById(R.id.ih_hotel_common_youhui_left_label);
        youhuiPriceText = rootView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_price);
        youhuiQImage = rootView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_q);
        // Hidden once here; nothing else in this class shows it again.
        youhuiQImage.setVisibility(View.GONE);
        youhuiDescText = rootView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_desc);

        atmosphereLabel = rootView.findViewById(R.id.hotel_common_youhui_atmosphere_atmosphere);
        atmosphereLayout = rootView.findViewById(R.id.hotel_common_youhui_atmosphere_layout);

        // 地图价格型右上角图片
        mapRightTopImage = rootView
                .findViewById(R.id.hotel_list_map_right_top);
        mapRightTopImage.setImageResource(R.drawable.ih_map_right_top_image);

        // 满房型icon
        fullHouseView = rootView.findViewById(R.id.hotel_list_item_full_house);
        oyuLayout = rootView.findViewById(R.id.hotel_list_item_oyu_layout);


        containerView = rootView.findViewById(R.id.hotel_list_item_container);

        hourRoomList = rootView.findViewById(R.id.hotel_time_room_list);
        taoCanRoomList = rootView.findViewById(R.id.hotel_taocan_room_list);
        rootView.setTag(this);
        // Debug state paints the container red, otherwise it is white; bindData repeats this
        // choice after every bind.
        if (HotelListAdapter.debugState) {
            containerView.setBackgroundColor(0xffff0000);
        } else if (context != null) {
            containerView.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
        }
    }

    /**
     * Re-reads the list, the surrounding hotels and the coupon flag from the response on every
     * bind, so changes to the shared response show up without new holders. An Activity context is
     * required here as well, because of the finishing check.
     */
    @Override
    public void bindData(View view, int position) {
        if (null == context || ((Activity) context).isFinishing()) {
            return;
        }
        hotelList = response != null ? response.HotelList : null;
        surroundHotels = response != null ? response.SurroundRecomHotels : null;
        showSubCouponPrice = response != null && response.isShowSubCouponPrice();

        // The map-corner image appears only on the highlighted row, and only when highlighting is
        // enabled.
        if (highlightEnabled) {
            if (position == highlightedPosition) {
                mapRightTopImage.setVisibility(View.VISIBLE);
            } else {
                mapRightTopImage.setVisibility(View.GONE);
            }
        } else {
            mapRightTopImage.setVisibility(View.GONE);
        }

        hidePriceViews();

        if (hotelList == null || hotelList.isEmpty()) {
            return;
        }

        if (position < 0 || position >= hotelList.size()) {
            return;
        }

        final HotelListItem item = hotelList.get(position);
        if (item == null) {
            return;
        }

        int surroundHotelCount = surroundHotels != null ? surroundHotels.size() : 0;
        // The recommendation header marks the row at index list size minus surround count: with 20
        // hotels, 5 of them surround recommendations, it appears at index 15. It shows only if
        // that item is a recommended hotel and listType is not 3.
        if (item.isRecommendHotel() && position == hotelList.size() - surroundHotelCount && listType != 3) {
            view.findViewById(R.id.hotel_list_recommend_item_tag).setVisibility(View.VISIBLE);
            TextView recommend_item_tv = (TextView) view.findViewById(R.id.hotel_list_recommend_item_tv);
            if (response.getHotelCommon() != null) {
                recommend_item_tv.setText(response.getHotelCommon().getHotelRecommendTip());
            }
        } else {
            view.findViewById(R.id.hotel_list_recommend_item_tag).setVisibility(View.GONE);
        }


        try {

            // True when the hotel has nothing bookable and is not unsigned. By De Morgan, an
            // hourly item needs lowestPrice <= 0, lowestPriceSubCoupon <= 0 and not unsigned; any
            // other item needs lowestPrice <= 0 and not unsigned. Example: hourly, lowestPrice 0
            // and subCoupon 88 gives false, and the row keeps normal colors. Non-hourly,
            // lowestPrice 0 and signed gives true, and the row is greyed.
            boolean isNoActivityAvailable = !(item.isShowHourPrice()
                    ? !(item.getLowestPrice() <= 0) || !(item.getLowestPriceSubCoupon() <= 0) || item.isUnsigned()
                    : !(item.getLowestPrice() <= 0) || item.isUnsigned());

            // The order below is required. updateLabels sets hasBottomTag before updateVideoIcon
            // reads it. updateImageBorder's stroke width and updateCpcAdv's visibility feed
            // updateCpcAdvMargin. updateFlashSale resets item.canShowAtmosphere before
            // updatePriceArea reads it.
            loadHotelPicture(item);
            updateLabels(item);
            int strokeWidth = updateImageBorder(item);
            updateVideoIcon(item);

            //cpc广告
            updateCpcAdv(item);
            updateCpcAdvMargin(strokeWidth);

            updateHotelName(item, isNoActivityAvailable);
            updateEnglishName(item, isNoActivityAvailable);
            updateScore(item, isNoActivityAvailable);
            updateSceneComment(item, isNoActivityAvailable);
            updateDistance(item);
            // 左侧标签
            updateLeftTags(tagLayout, item, isNoActivityAvailable);
            //商家标签
            updateDecorateIcon(item);

            //查询登录状态
            if (!User.getInstance().isLogin() && loginRequired) {
                // Logged-out users on a login-gated list get the login tip instead of any price or
                // sold-out state.
                showLoginState(isNoActivityAvailable);
            } else {
                updateSoldOutState(item, isNoActivityAvailable);
            }

            //促销倒计时；
            updateFlashSale(item);

            //右侧优惠价格及情绪标签
            if (loginRequired) {
                // With login required, the price area is filled only for logged-in users.
                // Logged-out rows keep what hidePriceViews and showLoginState left.
                if (User.getInstance().isLogin()) {
                    updatePriceArea(item, isNoActivityAvailable, position);
                }
            } else {
                updatePriceArea(item, isNoActivityAvailable, position);
            }

            // The price tip row drops below the tag row with a 3 dp top margin when this is forced
            // or when the user is logged out; otherwise adjustTagRowLayout decides by measured
            // width.
            if (HotelConstants.forcePriceTipBelow ||
                    (!User.getInstance().isLogin() && loginRequired)) {
                RelativeLayout.LayoutParams priceTipLayoutParams = (RelativeLayout.LayoutParams) priceTipLayout.getLayoutParams();
                priceTipLayoutParams.setMargins(0, HotelUtils.dip2px(3), 0, 0);
                priceTipLayoutParams.addRule(RelativeLayout.BELOW, R.id.hotel_list_item_tag_ly);
            } else {
                adjustTagRowLayout();
            }

            bindItemClick(item, isNoActivityAvailable, position, view);
            updateTaoCanRooms(item, position);

            updateHourRoomList(item);

            updateBrandProtection(item);
        } catch (Exception e) {
            // A failure in any step is logged and skips the remaining steps of this bind; the
            // background reset below still runs.
            LogWriter.logException("HotelListNormalViewHolder2", "", e);
        }

        // 仅在debug模式下才显示背景
        if (HotelListAdapter.debugState) {
            containerView.setBackgroundColor(0xffff0000);
        } else if (context != null) {
            containerView.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
        }

    }

    /**
     * The brand protection text shows only when non-empty, so a reused row hides the previous
     * hotel's text.
     */
    private void updateBrandProtection(HotelListItem item) {
        if (!TextUtils.isEmpty(item.getBrandProtection())) {
            brandProtection.setVisibility(View.VISIBLE);
            brandProtection.setText(item.getBrandProtection());
        } else {
            brandProtection.setVisibility(View.GONE);
        }
    }

    /**
     * Uses only the first phrase, wrapped in quotation marks. A scene type list containing 1
     * selects a dedicated color, but a greyed row overrides it with highlightColor; otherwise
     * normalColor applies. A null list, an empty list, a null first entry or a blank phrase hides
     * the view.
     */
    private void updateSceneComment(HotelListItem item, boolean isNoActivityAvailable) {
        if (item == null) {
            return;
        }
        List<SceneCommentPhrase> sceneCommentPhrases = item.getSceneCommentPhraseList();
        if (sceneCommentPhrases == null || sceneCommentPhrases.size() < 1) {
            personalizedPhrase.setVisibility(View.GONE);
            return;
        }
        SceneCommentPhrase first = sceneCommentPhrases.get(0);
        if (first == null) {
            personalizedPhrase.setVisibility(View.GONE);
            return;
        }
        boolean sceneCommentType = false;
        if (first.sceneType != null && !first.sceneType.isEmpty()) {
            for (Integer scene : first.sceneType) {
                if (scene != null && scene == 1) {
                    sceneCommentType = true;
                    break;
                }
            }
        }
        if (HotelUtils.hasText(first.phrase)) {
            personalizedPhrase.setText("“" + first.phrase + "”");
            personalizedPhrase.setTextColor(isNoActivityAvailable ? highlightColor : sceneCommentType ? context.getResources().getColor(R.color.ih_color_ae6632) : normalColor);
            personalizedPhrase.setVisibility(View.VISIBLE);
        } else {
            personalizedPhrase.setVisibility(View.GONE);

        }
    }

    /**
     * The score number, its background and the description are hidden together when the score is
     * null or 0 or the description is null. The comment and booking line always uses
     * highlightColor. A missing info object shows the no-evaluation string, while an info object
     * with empty text hides the line.
     */
    private void updateScore(HotelListItem item, boolean isNoActivityAvailable) {
        if (isNoActivityAvailable) {
            gradeNumber.setTextColor(highlightColor);
            gradeBackground.setImageResource(R.drawable.ih_bg_hotel_list_score_grey_2);
            gradeDescription.setTextColor(highlightColor);
        } else {
            gradeDescription.setTextColor(normalColor);
            gradeBackground.setImageResource(R.drawable.ih_bg_hotel_list_score_2);
            gradeNumber.setTextColor(normalColor);
        }
        commentBookingInfo.setTextColor(highlightColor);
        if (item.getCommentScore() == null || item.getCommentDes() == null
                || item.getCommentScore() == 0) {
            gradeNumber.setVisibility(View.GONE);
            gradeBackground.setVisibility(View.GONE);
            gradeDescription.setVisibility(View.GONE);
        } else {
            gradeDescription.setVisibility(View.VISIBLE);
            gradeNumber.setVisibility(View.VISIBLE);
            gradeBackground.setVisibility(View.VISIBLE);
            gradeNumber.setText(item.getCommentScoreString().toString());
            gradeDescription.setText(item.getCommentDes());
            if (dinTypeface != null) {
                gradeNumber.setTypeface(dinTypeface);
            }
        }

        CommentAndBookingInfo commentAndBookingInfo = item.getCommentAndBookingInfo();
        if (commentAndBookingInfo != null) {
            String showDesc = commentAndBookingInfo.getShowDesc();
            if (!TextUtils.isEmpty(showDesc)) {
                this.commentBookingInfo.setVisibility(View.VISIBLE);
                this.commentBookingInfo.setText(showDesc);
            } else {
                this.commentBookingInfo.setVisibility(View.GONE);
            }
        } else {
            commentBookingInfo.setVisibility(View.VISIBLE);
            commentBookingInfo.setText(context.getResources().getString(R.string.ih_noevaluate));
        }
    }

    /**
     * Configures HotelNameLineUtils, which then lays out the name with its icons inside a computed
     * width. When useCategoryIcon is off and listType is not 1, only a special-category icon is
     * set. Otherwise the category name is used, and for a special category whose star description
     * is one of the two listed values, the category name replaces the star text. Badge, decorate
     * and type icons are each enabled when their id is non-zero, and the ad name only for
     * recommended ads with ad mark 1.
     */
    private void updateHotelName(HotelListItem item, boolean isNoActivityAvailable) {
        HotelNameLineUtils nameLineUtils = new HotelNameLineUtils(context);
        nameLineUtils.setShowTags(true).setNameColor(normalColor).setNameTextSize(16).setTagTextSize(16);

        String newStarCode = HotelUtils.getStarDesc(item.isApartment(), item.getNewStarCode());

        HotelCategoryInfo c = item.getCategoryInfo();
        boolean isUseCategoryData = c != null && c.isSpecialCategory();
        if (!useCategoryIcon && listType != 1) {
            if (c != null)
                nameLineUtils.setSpecialCategoryIcon(isUseCategoryData, c.getSpecialCategoryIconId());
        } else {
            if (isUseCategoryData && newStarCode != null
                    && (newStarCode.equals("经济型") || newStarCode.equals("舒适型"))) {
                nameLineUtils.setCategoryName(true, c.getShowName());
                newStarCode = "";
            } else {
                nameLineUtils.setCategoryName(false,
                        c != null ? c.getShowName() : "");
            }
        }
        if (HotelUtils.hasText(newStarCode))
            nameLineUtils.setStarLevel(true, newStarCode);
        else
            nameLineUtils.setStarLevel(false, "");

        int badgeIconId = item.getHotelBadgeIconId(true);
        nameLineUtils.setBadgeIcon(badgeIconId != 0, badgeIconId);

        int decorateIconId = item.getDecorateIconId(true);
        nameLineUtils.setDecorateIcon(decorateIconId != 0, decorateIconId);

        int qTypeIcon = item.getQTypeIcon();
        nameLineUtils.setQTypeIcon(qTypeIcon != 0, qTypeIcon);

        boolean isRecommendAd = (item.isRecommendAD() && item.getAdMark() == 1);
        nameLineUtils.setAdName(isRecommendAd, item.getRecommendAdName());
        // The name width is the screen minus the left margin (image width plus two margin
        // dimensions, plus 8 dp more when highlighting), minus the right margin and 2 dp. For
        // example, a 1080 px screen with a 400 px left margin and a 36 px right margin at density
        // 3 leaves 1080 - 400 - 36 - 6 = 638 px.
        float leftMargin = context.getResources().getDimension(R.dimen.ih_dimens_8_dp)
                + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width)
                + context.getResources().getDimension(R.dimen.ih_dimens_12_dp);
        float rightMargin = context.getResources().getDimension(R.dimen.ih_dimens_12_dp);
        if (highlightEnabled) {
            leftMargin = leftMargin + HotelUtils.dip2px(8);
        }
        hotelNameLayout.measure(0, View.MeasureSpec.AT_MOST);
        int nameLayoutWidth = hotelNameLayout.getMeasuredWidth();

        int allWidth = HotelUtils.getScreenWidth();
        float ellipseWidth = allWidth - leftMargin - rightMargin - HotelUtils.dip2px(2);
        nameLineUtils.layoutName(hotelNameLayout, (int) ellipseWidth, item.getHotelName(),
                isNoActivityAvailable, false);
    }

    /**
     * The English name appears only when countriesBelong is 2 and the English name is non-empty; a
     * greyed row shows it in highlightColor.
     */
    private void updateEnglishName(HotelListItem item, boolean isNoActivityAvailable) {
        if (item.countriesBelong == 2 && !StringUtils.isEmpty(item.hotelNameEn)) {
            hotelNameEnglish.setVisibility(View.VISIBLE);
            hotelNameEnglish.setText(item.hotelNameEn);
            hotelNameEnglish.setTextColor(isNoActivityAvailable ? highlightColor : normalColor);
        } else {
            hotelNameEnglish.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the container background by state, then sets the row click. A highlighted map row
     * gets an 8 dp radius with a 2 dp stroke in the main color. Decorate type 4, the same case
     * that shows oyuLayout, gets a 1 dp stroke in a dedicated color and no radius. Any other row
     * gets neither. The fill is light grey for greyed rows and white otherwise. The listener is
     * replaced on every bind and reports the captured position and row view.
     */
    private void bindItemClick(final HotelListItem item, boolean isNoActivityAvailable, final int position, final View clickView) {
        if (item == null) {
            return;
        }
        //整体样式
        final int strokeNormalColor = context.getResources().getColor(R.color.ih_hotel_color_fff8f8f8);
        final int priceBgGradientStartColor = context.getResources().getColor(R.color.ih_hotel_color_f8f8f8);
        final int normalColor2 = context.getResources().getColor(R.color.ih_white);
        final int rectBackgroundRadius = HotelUtils.dip2px(8);
        final int rectStrokeSize = HotelUtils.dip2px(2);

        if (highlightEnabled && position == highlightedPosition) {
            if (isNoActivityAvailable) {
                HotelLabelViewHelper.setRectBackground(containerView, priceBgGradientStartColor, strokeNormalColor, rectBackgroundRadius, rectStrokeSize, context.getResources().getColor(R.color.ih_main_color));
            } else {
                HotelLabelViewHelper.setRectBackground(containerView, normalColor2, strokeNormalColor, rectBackgroundRadius, rectStrokeSize, context.getResources().getColor(R.color.ih_main_color));
            }
        } else if (item.getDecorateType() == 4) {
            if (isNoActivityAvailable) {
                HotelLabelViewHelper.setRectBackground(containerView, priceBgGradientStartColor, strokeNormalColor, 0, HotelUtils.dip2px(1), context.getResources().getColor(R.color.ih_color_ddd7c7));
            } else {
                HotelLabelViewHelper.setRectBackground(containerView, normalColor2, strokeNormalColor, 0, HotelUtils.dip2px(1), context.getResources().getColor(R.color.ih_color_ddd7c7));
            }
        } else {
            if (isNoActivityAvailable) {
                HotelLabelViewHelper.setRectBackground(containerView, priceBgGradientStartColor, strokeNormalColor, 0, 0, 0);
            } else {
                HotelLabelViewHelper.setRectBackground(containerView, normalColor2, strokeNormalColor, 0, 0, 0);
            }
        }

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (itemListener != null) {
                    itemListener.onItemClick(position, clickView);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Runs only for display modes 1 and 2. The price display is chosen in order: hourly price,
     * then the youhui price when lowestPrice is positive, then the inventory text, else nothing;
     * greyed or unsigned rows then hide all three. The atmosphere label is allowed only if
     * updateFlashSale allowed it and the youhui layout ended up visible. With image-position
     * components, it goes through showAtmosphereLabel's label listener; otherwise
     * updateYouhuiStyle styles the youhui area directly.
     */
    private void updatePriceArea(final HotelListItem item, boolean isNoActivityAvailable, int position) {
        if (displayMode == 2 || displayMode == 1) {
            sellOutText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            youhuiLayout.setVisibility(View.GONE);
            //优惠计算显示
            String priceSymbol = "\u00a5";

            // The literal yen sign is only a fallback; the string resource replaces it whenever
            // resources are reachable.
            if (context != null && context.getResources() != null) {
                priceSymbol = this.context.getResources().getString(R.string.ih_price_symbol);
            }

            if (item.isShowHourPrice()) {
                showHourPrice(item);
            } else if (item.getLowestPrice() > 0) {
                updateYouhuiPrice(item, priceSymbol);
            } else if (!HotelUtils.isNullOrEmpty((Object) item.getMinPriceInventoriesDes())) {
                showMinPriceInventory(item);
            } else {
                sellOutText.setVisibility(View.GONE);
            }

            if (isNoActivityAvailable || item.isUnsigned()) {
                sellOutText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
                youhuiLayout.setVisibility(View.GONE);
            }

            //并且可以显示氛围组才显示氛围组
            atmosphereLabel.setVisibility(View.GONE);
            // The combined result is written back to the item, so the flag also reflects youhui
            // visibility for anything that reads it later.
            item.canShowAtmosphere = item.canShowAtmosphere && youhuiLayout.getVisibility() == View.VISIBLE;
            youhuiLabelLayout.setVisibility(View.GONE);
            if (item.canShowAtmosphere) {
                if (item.getoListImagePositionFrame() == null
                        || item.getoListImagePositionFrame().getListImagePositionComponents() == null
                        || item.getoListImagePositionFrame().getListImagePositionComponents().isEmpty()) {
                    updateYouhuiStyle(item, isNoActivityAvailable);
                } else {
                    showAtmosphereLabel(item, isNoActivityAvailable);
                }
                atmosphereLayout.setVisibility(View.VISIBLE);
            } else {
                updateYouhuiStyle(item, isNoActivityAvailable);
                // Without the atmosphere label, the container still shows when there is a youhui
                // amount or at least one right tag.
                if (youhuiLayout.getVisibility() == View.VISIBLE
                        || (item.getRightTags() != null && item.getRightTags().size() > 0)) {
                    atmosphereLayout.setVisibility(View.VISIBLE);
                } else {
                    atmosphereLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets up the atmosphere label to sit left of the youhui layout: its left corners are rounded
     * and its right ones square, mirroring the youhui background applied on load. When the label
     * reports ready with content, the youhui area is restyled once its image loads, using the
     * label's discount background colors and white text. When the label has nothing to show,
     * updateYouhuiStyle is the fallback.
     */
    private void showAtmosphereLabel(final HotelListItem item, final boolean isNoActivityAvailable) {
        final float radiusOfRightOfYouhui = this.context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
        atmosphereLabel.setCornerRadii(new float[]{
                radiusOfRightOfYouhui,
                radiusOfRightOfYouhui,
                0, 0, 0, 0,
                radiusOfRightOfYouhui,
                radiusOfRightOfYouhui}).setScaleType(ImageView.ScaleType.FIT_XY);
        atmosphereLabel.setBorderWidth(0.5f);
        atmosphereLabel.setLabelListener(new HotelLabelView.LabelListener() {
            @Override
            public void onLabelReady(boolean isShowLabel) {
                if (isShowLabel) {
                    atmosphereLabel.setImageLoadingListener(new ImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String labelString) {
                            // The load callback can arrive after the activity has started
                            // finishing, in which case the views are left alone.
                            if (null == context || ((Activity) context).isFinishing()) {
                                return;
                            }
                            atmosphereLabel.setVisibility(View.VISIBLE);
                            int[] discountBackgroundColors = atmosphereLabel.getColors("DISCOUNT_AMOUNT_BACKGROUND",
                                    "BACKGROUND_COLOR");
                            HotelLabelViewHelper.setGradientBackground(youhuiLayout, discountBackgroundColors,
                                    new float[]{0, 0, radiusOfRightOfYouhui, radiusOfRightOfYouhui, radiusOfRightOfYouhui,
                                            radiusOfRightOfYouhui, 0, 0},
                                    HotelUtils.dip2px(1), 0);

                            youhuiPriceText.setTextColor(context.getResources().getColor(
                                    R.color.ih_common_white));
                            youhuiDescText.setTextColor(context.getResources().getColor(
                                    R.color.ih_common_white));
                        }

                        // A failed image load leaves the label hidden and the youhui area with its
                        // earlier styling.
                        @Override
                        public void onLoadingFailed(String labelString) {

                        }
                    });
                } else {
                    updateYouhuiStyle(item, isNoActivityAvailable);
                }
            }
        }).setComponents(item.getoListImagePositionFrame().getListImagePositionComponents())
                .setLocation("LIST_DISCOUNT_AMOUNT_LEFT").setLabelStyle();
    }

    /**
     * The youhui amount is the pre-promotion price (used only when it is at least 1 after
     * truncation) or else the lowest price, minus the lowest price after coupon, truncated to int.
     * Example: lowest price 399, after-coupon 359.5 and no pre-promotion price give an original
     * text of "¥399" and (int) 39.5 = 39. When HotelMergeUtils.isGat or isGlobal is set,
     * item.totalPromotionPrice replaces that value. A result of 0 or less hides both the original
     * price and the youhui layout.
     */
    private void updateYouhuiPrice(final HotelListItem item, String priceSymbol) {
        if (item == null) return;
        sellOutText.setVisibility(View.GONE);
        // setFlags replaces the paint's whole flag set, leaving strike-through and anti-aliasing
        // as its only flags.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The layouts are shown only when refreshStatus is 0. Otherwise they keep the hidden state
        // that hidePriceViews set, although a positive amount below still gets its text.
        if (item.refreshStatus == 0) {
            youhuiLayout.setVisibility(View.VISIBLE);
            originalPriceText.setVisibility(View.VISIBLE);
        }

        int yuanjia = 0;
        if (null != item.getMinPriceSubCouponPromotionBefore() && item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
            originalPriceText.setText(priceSymbol + Math.round(item.getMinPriceSubCouponPromotionBefore().doubleValue()));
            yuanjia = (int) (item.getMinPriceSubCouponPromotionBefore().doubleValue() - item.getLowestPriceSubCoupon());
        } else {
            originalPriceText.setText(priceSymbol + Math.round(item.getLowestPrice()));
            yuanjia = (int) (item.getLowestPrice() - item.getLowestPriceSubCoupon());
        }

        if (HotelMergeUtils.isGat || HotelMergeUtils.isGlobal) { //GAT、国际酒店显示优惠
            yuanjia = item.totalPromotionPrice;
        }

        if (yuanjia > 0) {
            youhuiLayout.setBackgroundResource(R.drawable.ih_bg_youhui_normal);

            // Logged-out users with a login-discount text see that text in a tappable layout with
            // 2 dp padding. The click checks login again, since the user may have signed in after
            // the bind. It then records the click event and shows dialogMessage as a dialog if
            // set, or else passes the tap to the item listener.
            if ((StringUtils.isNotEmpty(item.getLoginDiscountDes()) && !User.getInstance().isLogin())) {
                youhuiDescText.setText(item.getLoginDiscountDes());
                youhuiPriceText.setText(priceSymbol + yuanjia);
                youhuiLayout.setPadding(HotelUtils.dip2px(2), 0, HotelUtils.dip2px(2), 0);
                youhuiLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (User.getInstance().isLogin()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "offerdetails");
                        if (StringUtils.isNotEmpty(item.getLoginDiscountDes())) {
                            if (context != null)
                                if (StringUtils.isNotEmpty(dialogMessage)) {
                                    DialogUtils.showMessage(context, null, dialogMessage);
                                } else {
                                    if (itemListener != null) {
                                        itemListener.onLoginDiscountClick();
                                    }
                                }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // For logged-in users, any listener left from a reused row is cleared, and the
                // fixed label is shown with 4 dp padding.
                youhuiLayout.setOnClickListener(null);
                youhuiDescText.setText("优惠");
                youhuiPriceText.setText(priceSymbol + yuanjia);
                youhuiLayout.setPadding(HotelUtils.dip2px(4), 0, HotelUtils.dip2px(4), 0);
            }

            youhuiDescText.setTextColor(context.getResources().getColor(R.color.ih_main_color_red));
            youhuiPriceText.setTextColor(context.getResources().getColor(R.color.ih_main_color_red));
        } else {
            youhuiLayout.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the haggleText field, so the view is reached through this. The text is
     * rendered as one span in a fixed red, at 12 dp converted to pixels.
     */
    private void showHaggleText(String haggleText) {
        int haggleColor = Color.parseColor("#FF6257");
        int haggleSize = HotelUtils.dip2px(12);
        SpannableHelper.TextObject textObject = new SpannableHelper.TextObjectBuilder(haggleText)
                .setColor(haggleColor)
                .setSize(haggleSize).build();
        this.haggleText.setVisibility(View.VISIBLE);
        this.haggleText.setText(SpannableHelper.buildSpannable(textObject));
    }

    /**
     * Insets the ad badge by the image border stroke so it sits inside the frame. A hidden badge
     * or missing params leave the margin unchanged.
     */
    private void updateCpcAdvMargin(int strokeWidth) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cpcAdvLayout.getLayoutParams();
        if (cpcAdvLayout.getVisibility() == View.VISIBLE && params != null) {
            params.leftMargin = strokeWidth;
            cpcAdvLayout.setLayoutParams(params);
        }
    }

    /**
     * Logs the cutdown value and returns the item's cutdown text. A null item gives an empty
     * string, which the caller treats as no text.
     */
    private String getHaggleText(HotelListItem item) {
        if (item == null)
            return "";
        LogUtil.info("HotelList_gqs", "getHaggleText " + item.getMinPriceCutdown());
        return item.getPriceCutdownText();
    }

    /**
     * Reports the ad hotel as an info event whose "etinf" payload is a JSON object holding the
     * hotel id, under the page "hotelListPage" and the event "adhotel". updateCpcAdv calls it on
     * each bind that shows the badge.
     */
    private void trackAdClick(HotelListItem item) {
        if (item == null)
            return;
        //上报广告酒店id
        InfoEvent event = new InfoEvent();
        JSONObject paramObj = new JSONObject();
        paramObj.put("hotelid", item.getHotelId());
        event.put("etinf", paramObj);
        HotelProjecMarktTools.recordInfoEvent(context, "hotelListPage", "adhotel", event);
    }

    /**
     * The tagLayout parameter shadows the field, and bindData passes the field itself. The
     * background is grey for greyed rows and depends on the theme otherwise. Left tags are laid
     * out between a single margin dimension and an image-width-based maximum.
     */
    private void updateLeftTags(LinearLayout tagLayout, final HotelListItem item, boolean isNoActivityAvailable) {
        if (item == null) return;
        HotelTagUtils hotelTagUtils = new HotelTagUtils(context);
        hotelTagUtils.compactStyle = true;
        int minWidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_12_dp);
        int maxWidth = (int) ((context.getResources().getDimension(R.dimen.ih_dimens_8_dp)
                + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width)
                + context.getResources().getDimension(R.dimen.ih_dimens_12_dp)));

        if (isNoActivityAvailable) {
            tagLayout.setBackgroundResource(R.drawable.ih_bg_e0e0e0_2dp);
        } else {
            if (HotelUtils.isAlternateTheme(context)) {
                tagLayout.setBackgroundResource(R.drawable.ih_bg_e9e2f7_4px);
            } else {
                tagLayout.setBackgroundResource(R.drawable.ih_bg_d2e1f2_4px);
            }
        }
        hotelTagUtils.showLeftTags(tagLayout, item.getLeftTags(), maxWidth, minWidth, isNoActivityAvailable);
    }

    /**
     * Greyed rows show the full-house icon instead of the login tip. Hiding priceRefreshCheckText
     * also ends any pending dot loop at its next tick, since refreshPriceDots only reschedules
     * while that view is visible.
     */
    private void showLoginState(boolean isNoActivityAvailable) {
        if (isNoActivityAvailable) {
            fullHouseView.setVisibility(View.VISIBLE);
            unLoginTip.setVisibility(View.GONE);
        } else {
            fullHouseView.setVisibility(View.GONE);
            unLoginTip.setVisibility(View.VISIBLE);
        }
        priceLayout.setVisibility(View.GONE);
        taxText.setVisibility(View.GONE);
        sellOutText.setVisibility(View.GONE);
        atmosphereLayout.setVisibility(View.GONE);
        priceRefreshCheckText.setVisibility(View.GONE);
    }

    /**
     * Decides whether the price tip fits beside the tag row. The budget is the screen width minus
     * 142 dp, and the tip wraps when tip + tags + 4 dp reach it. Example: a 360 dp screen leaves
     * 218 dp, so 120 dp of tags and a 100 dp tip (224 dp with the gap) wrap below with a 3 dp top
     * margin. Tags and tip of 100 dp each (204 dp) stay aligned to the parent bottom, with the
     * BELOW rule removed.
     */
    private void adjustTagRowLayout() {
        tagLayout.measure(0, 0);
        int tagWidth = tagLayout.getMeasuredWidth();
        cuHuashuLayout.measure(0, 0);
        priceTipLayout.measure(0, 0);
        int tipWidth = priceTipLayout.getMeasuredWidth();
        int allWith = HotelUtils.getScreenWidth();
        int allUseWidth = allWith - HotelUtils.dip2px(110) - HotelUtils.dip2px(8) - HotelUtils.dip2px(24);
        if ((tipWidth + tagWidth + HotelUtils.dip2px(4)) >= allUseWidth) {
            RelativeLayout.LayoutParams priceTipLayoutParams = (RelativeLayout.LayoutParams) priceTipLayout.getLayoutParams();
            priceTipLayoutParams.setMargins(0, HotelUtils.dip2px(3), 0, 0);
            priceTipLayoutParams.addRule(RelativeLayout.BELOW, R.id.hotel_list_item_tag_ly);
        } else {
            RelativeLayout.LayoutParams priceTipLayoutParams = (RelativeLayout.LayoutParams) priceTipLayout.getLayoutParams();
            priceTipLayoutParams.removeRule(RelativeLayout.BELOW);
            priceTipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.hotel_list_item_cu_huashu_layout);
        }
    }

    /**
     * refreshStatus 1 means the price is being re-queried: the dot loop starts and all price views
     * are hidden. Otherwise the loop is cancelled and the price views default to visible, and
     * greyed rows swap them for the full-house icon. With a non-positive lowest price, an hourly
     * item with a positive after-coupon price keeps the price layout with the hour text and no min
     * price; every other such case hides it.
     */
    private void updateSoldOutState(HotelListItem item, boolean isNoActivityAvailable) {
        //不显示未登录
        unLoginTip.setVisibility(View.GONE);
        if (item.refreshStatus == 1) {
            // 显示询价中
            scheduleRefresh();
            priceRefreshCheckText.setVisibility(View.VISIBLE);
            sellOutText.setVisibility(View.GONE);
            taxText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
        } else {
            //取消刷新价格的通知
            cancelRefresh();
            priceRefreshCheckText.setVisibility(View.GONE);

            sellOutText.setVisibility(View.VISIBLE);
            taxText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            if (isNoActivityAvailable) {
                fullHouseView.setVisibility(View.VISIBLE);
                sellOutText.setVisibility(View.GONE);
                taxText.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                haggleText.setVisibility(View.GONE);
            } else {
                fullHouseView.setVisibility(View.GONE);
                double lowestPrice;
                // showSubCouponPrice is read from the response in bindData, so every row of one
                // response uses the same price basis. The sold-out test below still uses the plain
                // lowest price.
                if (showSubCouponPrice) {
                    lowestPrice = item.getLowestPriceSubCoupon();
                } else {
                    lowestPrice = item.getLowestPrice();
                }
                if (item.getLowestPrice() <= 0) {

                    if (item.isShowHourPrice()) {
                        if (item.getLowestPriceSubCoupon() <= 0) {
                            priceLayout.setVisibility(View.GONE);
                            if (sellOutText != null)
                                sellOutText.setVisibility(View.GONE);
                        } else {
                            priceLayout.setVisibility(View.VISIBLE);
                            minPriceText.setVisibility(View.GONE);
                            hourText.setText("全日房已满房");
                            hourText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        priceLayout.setVisibility(View.GONE);
                        if (sellOutText != null)
                            sellOutText.setVisibility(View.GONE);
                    }
                } else {
                    minPriceText.setVisibility(View.VISIBLE);
                    if (item.isShowHourPrice()) {
                        hourText.setVisibility(View.VISIBLE);
                        hourText.setText(item.getAllRoomDesc());
                        // Hourly items use the smaller highlighted style and also show the
                        // all-room description. Both styles combine the currency symbol, the
                        // formatted price and a suffix with dinTypeface, which may be null.
                        List<SpannableHelper.TextObject> textObjectList = HotelTextObjectCreator.createHighlightedSmallTexts(false,
                                HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                                MathUtils.formatPrice(lowestPrice),
                                "起",
                                dinTypeface);
                        minPriceText.setText(SpannableHelper.buildSpannable(textObjectList));
                    } else {
                        hourText.setVisibility(View.GONE);
                        List<SpannableHelper.TextObject> textObjectList = HotelTextObjectCreator.createHighlightedTexts(false,
                                HotelUtils.getCurrencySymbol(item.getCurrency(), context),
                                MathUtils.formatPrice(lowestPrice),
                                "起",
                                dinTypeface);
                        minPriceText.setText(SpannableHelper.buildSpannable(textObjectList));
                    }

                    priceLayout.setVisibility(View.VISIBLE);
                }

                // Tax and haggle texts are refreshed for every non-greyed row, including rows
                // whose price layout was just hidden.
                updateTaxPrice(item);
                String haggleText = getHaggleText(item);
                LogUtil.info("HotelList_gqs", "haggleText " + haggleText);
                if (!TextUtils.isEmpty(haggleText)) {
                    showHaggleText(haggleText);
                } else {
                    this.haggleText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A fresh adapter is set on every bind, and an item without rate plans hides the list.
     */
    private void updateHourRoomList(HotelListItem item) {
        if (item == null) {
            return;
        }
        if (item.getRpInfos() != null && item.getRpInfos().size() > 0) {
            hourRoomList.setVisibility(View.VISIBLE);
            final HotelListHourTimeRoomAdapter adapter = new HotelListHourTimeRoomAdapter(context, item.getRpInfos());
            hourRoomList.setAdapter(adapter);
        } else {
            hourRoomList.setVisibility(View.GONE);
        }

    }

    /**
     * Clears any queued tick first, so repeated binds of a re-querying row don't start parallel
     * loops, then posts the first tick with count 0 after 500 ms.
     */
    private void scheduleRefresh() {
        refreshHandler.removeMessages(0);
        Message message = refreshHandler.obtainMessage();
        message.arg1 = 0;
        message.what = 0;
        refreshHandler.sendMessageDelayed(message, 500);
    }

    /**
     * One tick of the loop: it shows frame countHint modulo 4 and posts the next tick with
     * countHint + 1 after 500 ms, giving 0, 1, 2, 3, 0 dots every half second. The loop ends once
     * the text view is hidden or the activity is finishing, because no further message is posted.
     */
    @MainThread
    private void refreshPriceDots(int countHint) {
        if (null == context || ((Activity) context).isFinishing())
            return;
        if (priceRefreshCheckText != null && priceRefreshCheckText.getVisibility() == View.VISIBLE) {
            priceRefreshCheckText.setText(loadingTexts[countHint % loadingTexts.length]);
            Message message = refreshHandler.obtainMessage();
            message.arg1 = countHint + 1;
            message.what = 0;
            refreshHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * The single hot-sell incidental is wrapped in a one-element list for the adapter. Taps report
     * the row position captured here, not the adapter's own index.
     */
    private void updateTaoCanRooms(HotelListItem item, final int position) {
        if (item == null || item.getHotSellIncidental() == null) {
            taoCanRoomList.setVisibility(View.GONE);
            return;
        }

        final List<HotSellIncidental> incidentals = new ArrayList<>();
        incidentals.add(item.getHotSellIncidental());

        if (incidentals.size() > 0) {
            taoCanRoomList.setVisibility(View.VISIBLE);
            final HotelListTaoCanRoomAdapter adapter = new HotelListTaoCanRoomAdapter(context, incidentals, position);
            adapter.setTaoCanItemListener(new HotelListTaoCanRoomAdapter.TaoCanItemListener() {
                @Override
                public void onItemClick(int pos, View view, HotSellIncidental hotSellIncidental) {
                    if (itemListener != null) {
                        itemListener.onIncidentalClick(position, view, hotSellIncidental);
                    }
                }
            });
            taoCanRoomList.setAdapter(adapter);
        } else {
            taoCanRoomList.setVisibility(View.GONE);
        }
    }

    /**
     * true paints the container red and false resets it to white; the white reset is skipped when
     * context is null.
     */
    @Override
    void setHighlighted(boolean isHighlight) {
        // 仅在debug模式下才显示背景
        if (isHighlight) {
            containerView.setBackgroundColor(0xffff0000);
        } else if (context != null) {
            containerView.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
        }
    }

    /**
     * Static, so it holds no implicit reference to the holder. The weak reference lets a discarded
     * holder be garbage-collected while ticks are still queued; the message is then dropped and
     * the loop ends. Only what 0 is handled, with arg1 carrying the tick count.
     */
    public static class RefreshCheckHandler extends Handler {
        private WeakReference<HotelListNormalViewHolder2> holderRef;

        public RefreshCheckHandler(@NonNull HotelListNormalViewHolder2 holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                int countHint = msg.arg1;
                HotelListNormalViewHolder2 holder = holderRef.get();
                if (holder != null) {
                    holder.refreshPriceDots(countHint);
                }
            }
        }
    }
}
