/*
 * Renders HotelListItem rows into a RecyclerView using the ih_hotel_list_booked_item layout, and
 * reports taps through OnBookedListItemClickListener. onBindViewHolder hands each item to the
 * holder's bindItem. bindItem derives one noPrice flag, then runs a fixed chain of binders for the
 * name, picture, score, scene phrase, distance, tags, prices, atmosphere area and flash sale. The
 * binders share the adapter's colors, number typeface and listResponse, plus the holder's
 * hasSceneFlag, and some of them write results back into the item. Callers supply data with
 * setItems and setListResponse and must refresh the adapter themselves.
 */
package com.velralio.hotel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.entity.CommentAndBookingInfo;
import com.velralio.hotel.entity.FlashSaleInfo;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.SceneCommentPhrase;
import com.velralio.hotel.ui.HotelPriceView;
import com.velralio.hotel.ui.HotelYouhuiView;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelNameLineUtils;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.utils.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HotelListBookedRecyAdapter extends RecyclerView.Adapter<HotelListBookedRecyAdapter.HotelListBookedViewHolder> {

    /**
     * Log tag for the adapter's LogWriter and Log calls; bindItem logs under the literal "TAG",
     * which has the same value.
     */
    private static final String TAG = "TAG";

    /**
     * The adapter's own copy of the rows: setItems clears and refills this list instead of keeping
     * the caller's reference, so later edits to the caller's list do not reach the adapter. It
     * stays null until setItems first runs, and getItemCount treats that as zero rows.
     */
    private List<HotelListItem> items;

    private OnBookedListItemClickListener itemClickListener;

    /**
     * Text color for rows without a bookable price (noPrice), and for the comment/booking summary
     * on every row; parsed once in the constructor.
     */
    private int grayColor = 0;

    Context context;

    /**
     * Text color for the name, score and phrase on priced rows. The constructor assigns it twice,
     * and the second value wins unless the font step throws before that assignment.
     */
    private int titleColor;

    /**
     * Latest list response. When it is set, its isShowSubCouponPrice choice decides whether prices
     * use the after-coupon figure, and HotelSearchUtils reads it to pick the distance recall
     * reason. When it is null, plain lowest prices are used.
     */
    private HotelListResponse listResponse;

    /**
     * Reads both colors and, when HotelUtils enables the new font, loads the number typeface from
     * assets once for every holder. Any exception in the font step is logged and swallowed, so the
     * adapter still works with the default typeface.
     */
    public HotelListBookedRecyAdapter(Context context) {
        this.context = context;
        grayColor = Color.parseColor("#888888");
        titleColor = context.getResources().getColor(R.color.ih_hotel_19293f);
        // 加载自定义数字字体
        try {
            if (typeface == null && context != null && HotelUtils.isNewFontEnabled(context)) {
                AssetManager assets = context.getAssets();
                if (assets != null) {
                    // createFromAsset throws if the asset path does not match a shipped font. That
                    // lands in the catch below and leaves typeface null.
                    typeface = Typeface.createFromAsset(assets, "fonts/dINProMedium.OTF");
                }
            }
            titleColor = context.getResources().getColor(R.color.ih_common_black_new);
        } catch (Exception e) {
            LogWriter.logException(TAG, "导入字体失败", e);
        }

    }

    /**
     * Estimates how wide a TextView's current text would draw. A throwaway TextView copies size,
     * typeface and text. The width comes from a fresh TextPaint that receives only the text size,
     * so the figure follows the size and the characters, not the typeface.
     * layoutCommentBookingInfo adds these widths up to choose between a side-by-side and a stacked
     * summary.
     */
    public float measureTextWidth(TextView textView) {
        TextView textView1 = new TextView(context);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
        //设置字体
        textView1.setTypeface(textView.getTypeface());
        textView1.setText(textView.getText());
        TextPaint paint = new TextPaint();
        paint.setTextSize(textView1.getTextSize());
        return paint.measureText(textView1.getText().toString());
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems has run, reports zero rows, so the RecyclerView binds
        // nothing.
        return items == null ? 0 : items.size();
    }

    /**
     * Defers to RecyclerView.Adapter, which returns NO_ID, so rows are identified only by
     * position.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public HotelListBookedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, so the RecyclerView adds the view itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_booked_item, parent, false);
        return new HotelListBookedViewHolder(itemView);
    }

    /**
     * Replaces the content of the adapter's own list with the given rows. It does not notify the
     * RecyclerView, so the caller must trigger a refresh afterwards. A null argument throws from
     * addAll after the old rows have already been cleared.
     */
    public void setItems(List<HotelListItem> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Stores the response read during binding. Set it before rows are bound, because rows that are
     * already bound only see it on their next bind.
     */
    public void setListResponse(HotelListResponse listResponse) {
        this.listResponse = listResponse;
    }


    @Override
    public void onBindViewHolder(HotelListBookedViewHolder holder, final int position) {
        // The holder is passed to its own bindItem, so inside the binders the holder parameter and
        // the holder's own fields refer to the same views.
        holder.bindItem(holder, items.get(position), position);
        // A new listener is set on every bind so that it captures this bind's position. The click
        // re-checks that position against the current list, because setItems may have replaced the
        // rows since binding; an empty list or an out-of-range position drops the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the click callback and must
                // stay paired around it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (itemClickListener != null && items != null && !items.isEmpty() && position < items.size()) {
                    itemClickListener.onItemClick(items.get(position));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns item clicks
     * off.
     */
    public void setOnItemClickListener(OnBookedListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 自定义数字字体
    private Typeface typeface = null;

    /**
     * Holds the view lookups for one row and does all per-row binding. As an inner class it reads
     * the adapter's context, colors, typeface and listResponse directly.
     */
    public class HotelListBookedViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView pictureView;
        private HotelLabelView bottomLabel;

        private LinearLayout nameBackground;

        private TextView gradeNumber;

        private TextView gradeDescription;

        private TextView personalizedPhrase;
        private TextView commentBookingInfo;

        private LinearLayout areaLayout;
        private TextView distanceView;

        private TextView nearbyView;

        private LinearLayout tagLayout;

        private LinearLayout flashSaleLayout;
        private ImageView flashSaleImage;
        private TextView flashSaleText;
        private ImageView flashSaleImageEnd;


        private TextView originalPriceView;

        private HotelPriceView lowestPriceView;

        private HotelYouhuiView youhuiView;

        private ImageView fullHouseImage;

        View youhuiLayout;

        private LinearLayout youhuiLeftLabel;


        HotelLabelView atmosphereLabel;

        private LinearLayout atmosphereLayout;

        private View commentBackView;

        private TextView sceneCommentText;

        // 花呗分期
        private LinearLayout huabeiPriceLayout;
        private TextView huabeiOriginalPrice, huabeiMinPrice, huabeiPeriod;

        /**
         * Looks up each child view once per inflated row. The ids must exist in
         * ih_hotel_list_booked_item; a missing one leaves a null field, the binder that uses it
         * throws, and bindItem catches and logs that.
         */
        public HotelListBookedViewHolder(View convertView) {
            super(convertView);
            pictureView = (RoundedImageView) convertView.findViewById(R.id.hotel_list_booked_item_image);
            bottomLabel = (HotelLabelView) convertView.findViewById(R.id.hotel_list_booked_item_bottom_label);
            nameBackground = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_hotelname_back);
            gradeNumber = (TextView) convertView.findViewById(R.id.hotel_list_item_gradenumber);
            gradeDescription = (TextView) convertView.findViewById(R.id.hotel_list_item_gradedescription);
            personalizedPhrase = (TextView) convertView.findViewById(R.id.hotel_list_item_personalized_phrases);
            commentBookingInfo = convertView.findViewById(R.id.hotel_list_item_comment_booking_info);

            areaLayout = convertView.findViewById(R.id.hotel_list_booked_item_area_poisition_layout);
            distanceView = (TextView) convertView.findViewById(R.id.hotel_list_booked_item_distance);
            nearbyView = (TextView) convertView.findViewById(R.id.hotel_list_booked_item_nearby);
            tagLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_booked_item_tag_ly);

            flashSaleLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_flash_sale_layout);
            flashSaleImage = convertView.findViewById(R.id.hotel_list_item_flash_sale_image);
            flashSaleText = convertView.findViewById(R.id.hotel_list_item_flash_sale_text);
            flashSaleImageEnd = convertView.findViewById(R.id.hotel_list_item_flash_sale_image_end);

            originalPriceView = (TextView) convertView.findViewById(R.id.hotel_list_booked_item_huajia);
            lowestPriceView = (HotelPriceView) convertView.findViewById(R.id.hotel_list_booked_item_lowest_price);
            youhuiView = (HotelYouhuiView) convertView.findViewById(R.id.hotel_list_booked_item_youhui_ptimize);
            fullHouseImage = (ImageView) convertView.findViewById(R.id.hotel_list_booked_item_fullhouse_img);
            youhuiLayout = convertView.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_layout);
            youhuiLeftLabel = (LinearLayout) convertView.findViewById(R.id.ih_hotel_common_youhui_left_label);

            LinearLayout includeLayout = (LinearLayout) convertView.findViewById(R.id.ll_hotel_list_booked);
            atmosphereLabel = (HotelLabelView) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_atmosphere);
            atmosphereLayout = (LinearLayout) convertView.findViewById(R.id.hotel_common_youhui_atmosphere_layout);

            RelativeLayout scoreLayout = (RelativeLayout) convertView.findViewById(R.id.ll_hotel_list_comment);
            commentBackView = convertView.findViewById(R.id.view_back);

            sceneCommentText = (TextView) convertView.findViewById(R.id.tv_play_comment_des);

            LinearLayout lowPriceLayout = (LinearLayout) convertView.findViewById(R.id.hotel_list_booked_item_price_layout);

            huabeiPriceLayout = convertView.findViewById(R.id.hotel_list_item_huabei_interest_free_pricelayout);
            huabeiOriginalPrice = convertView.findViewById(R.id.hotel_detail_rp_huabei_interest_free_yuan_jia);
            huabeiMinPrice = convertView.findViewById(R.id.hotel_detail_rp_huabei_interest_free_min_price);
            huabeiPeriod = convertView.findViewById(R.id.hotel_huabei_interest_free_qi);
        }

        /**
         * Recomputed at the start of every bindItem from the item's control flags, then read by
         * bindSceneComment and bindLeftTags. Those two binders therefore depend on bindItem having
         * set it for the current item.
         */
        private boolean hasSceneFlag = true;

        /**
         * Returns early on a null item, which leaves the recycled row showing whatever it
         * displayed last.
         */
        protected void bindItem(final HotelListBookedViewHolder holder,
                                final HotelListItem item, int position) {
            if (item == null) {
                return;
            }

            // True when any of control flags 19, 20, 21 or 22 is set on the item; the binders do
            // not distinguish which flag matched.
            hasSceneFlag = HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 19)
                    || HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 20)
                    || HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 21)
                    || HotelUtilsDetailsTrans.hasControlFlag(item.controlFlag, 22);//场景化控制

            // The binder order matters. The score and scene binders set visibilities that
            // layoutCommentBookingInfo then measures. bindAtmosphereArea reads youhuiLayout's
            // visibility after the price binders have run. bindPrice runs after
            // bindAtmosphereArea, so its atmosphereLayout visibility is the one that remains. An
            // exception in any step is logged and skips the remaining steps for this row.
            try {
                //钟点房时同时判断券后价
                boolean noPrice = item.isShowHourPrice() ?
                        ((item.getLowestPrice() <= 0) && (item.getLowestPriceSubCoupon() <= 0) && !item.isUnsigned()) : (item.getLowestPrice() <= 0) && !item.isUnsigned();
                // noPrice is true only for signed items without a usable price. For example, an
                // hourly item with lowest price 0 and after-coupon price 120 gives false, and a
                // non-hourly item with lowest price 0 gives true. An unsigned item always gives
                // false.
                bindHotelName(holder, item, noPrice);
                bindPicture(holder, item);
                bindBottomTag(holder, item);
                bindCommentScore(holder, item, noPrice);
                bindSceneComment(holder, item, noPrice);
                // Must follow bindCommentScore and bindSceneComment, because it measures the
                // score, description, phrase and summary views those two have just filled and
                // shown or hidden.
                layoutCommentBookingInfo(holder, item);


                bindDistance(holder, item, noPrice);
                bindLeftTags(holder.tagLayout, item, noPrice);

                // Passes the resource symbol rather than getPriceSymbol's currency-based one. The
                // struck-through original price and the discount amount therefore use that symbol
                // whatever the item's currency is.
                bindOriginalPrice(holder, item, context.getResources().getString(R.string.ih_price_symbol), noPrice);
                bindAtmosphereArea(holder, item, noPrice);

                bindPrice(holder, item, noPrice);

                // Runs last and touches only the flash-sale views. Its countdown callbacks keep
                // updating those views after bindItem returns.
                bindFlashSale(holder, item, noPrice);
            } catch (Exception e) {
                LogWriter.logException("TAG", "", e);
            }

        }

        @SuppressLint("SetTextI18n")
        private void bindSceneComment(HotelListBookedViewHolder holder, HotelListItem item, boolean noPrice) {
            if (item == null) {
                return;
            }

            List<SceneCommentPhrase> sceneCommentPhraseList = item.getSceneCommentPhraseList();
            if (sceneCommentPhraseList != null && sceneCommentPhraseList.size() >= 1 && sceneCommentPhraseList.get(0) != null) {
                SceneCommentPhrase sceneCommentPhrase = sceneCommentPhraseList.get(0);
                boolean filterFlag = false;
                if (sceneCommentPhrase.sceneType != null && !sceneCommentPhrase.sceneType.isEmpty()) {
                    for (Integer type : sceneCommentPhrase.sceneType) {
                        if (type != null && type == 1) {
                            filterFlag = true;
                            break;
                        }
                    }
                }
                if (HotelUtils.isNotEmpty(sceneCommentPhrase.phrase)) {
                    holder.personalizedPhrase.setText("-" + sceneCommentPhrase.phrase);
                    // Color precedence: noPrice gives grayColor; otherwise a sceneType containing
                    // 1 gives ih_color_626267; otherwise titleColor is used.
                    holder.personalizedPhrase.setTextColor(noPrice ? grayColor : (filterFlag ? context.getResources().getColor(R.color.ih_color_626267) : titleColor));
                    holder.personalizedPhrase.setVisibility(View.VISIBLE);
                } else {
                    holder.personalizedPhrase.setVisibility(View.GONE);
                }

            } else {
                holder.personalizedPhrase.setVisibility(View.GONE);
            }
            //场景化展示
            if (hasSceneFlag) {
                // With a scene flag, the phrase moves to sceneCommentText and personalizedPhrase
                // keeps only a dash, shown under the same score condition bindCommentScore uses.
                // For example, the phrase quiet rooms normally shows as "-quiet rooms". With a
                // scene flag it shows as "-" beside the score, plus "quiet rooms" in quotes in
                // sceneCommentText.
                this.personalizedPhrase.setText("-");
                boolean isShowCommentScoreLayout = item.getCommentScore() != null && item.getCommentDes() != null && item.getCommentScore() != 0;
                this.personalizedPhrase.setVisibility(isShowCommentScoreLayout ? View.VISIBLE : View.GONE);

                //场景化评论标语
                if (sceneCommentPhraseList != null && sceneCommentPhraseList.size() >= 1 && sceneCommentPhraseList.get(0) != null) {
                    SceneCommentPhrase sceneCommentPhrase = sceneCommentPhraseList.get(0);
                    if (sceneCommentPhrase == null || TextUtils.isEmpty(sceneCommentPhrase.phrase)) {
                        sceneCommentText.setVisibility(View.GONE);
                    } else {
                        sceneCommentText.setText("\"" + sceneCommentPhrase.phrase + "\"");
                        sceneCommentText.setVisibility(View.VISIBLE);
                    }
                } else {
                    sceneCommentText.setVisibility(View.GONE);
                }
            } else {
                sceneCommentText.setVisibility(View.GONE);
            }
        }


        /**
         * Hands the picture URL and two placeholder drawables to ImageLoader, which draws into
         * this row's recycled pictureView.
         */
        private void bindPicture(HotelListBookedViewHolder holder, HotelListItem item) {
            String url = item.getPicUrl();
            ImageLoader.displayWithSize(url, R.drawable.ih_no_hotelpic
                    , R.drawable.ih_no_hotelpic_loading, holder.pictureView);
        }


        /**
         * Rebuilds the overlay label on the picture from scratch. Only favorited items get a
         * label. Existing children are removed first, so a recycled row never stacks labels from
         * earlier binds.
         */
        private void bindBottomTag(HotelListBookedViewHolder holder, HotelListItem item) {
            String label = item.isHasFavorited() ? "已收藏" : "";
            holder.bottomLabel.removeAllViews();

            holder.bottomLabel.setBackgroundColor(context.getResources().getColor(R.color.ih_transparent));

            if (HotelUtils.isNotEmpty(label)) {
                View collectView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_item_img_bottom_tag_2, null);
                TextView labelTextView = collectView.findViewById(R.id.hotel_list_item_bottom_tag_text);
                labelTextView.setText(label);

                // The label text fills the width at a fixed 21dp height and sits at the bottom
                // right.
                LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotelUtils.dpToPxWithContext(context, 21));
                labelTextViewParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                labelTextView.setLayoutParams(labelTextViewParams);

                int[] colors = new int[]{0x00000000, 0x99000000};
                // GradientDrawable radii come in x,y pairs for top-left, top-right, bottom-right
                // and bottom-left. The four zeros keep the top corners square, and the last four
                // round the bottom corners by 4dp.
                float[] cornerScale = new float[8];
                cornerScale[0] = 0;
                cornerScale[1] = 0;
                cornerScale[2] = 0;
                cornerScale[3] = 0;
                float cornerRadius = HotelUtils.dpToPxWithContext(context, 4);
                cornerScale[4] = cornerRadius;
                cornerScale[5] = cornerRadius;
                cornerScale[6] = cornerRadius;
                cornerScale[7] = cornerRadius;
                // The two colors are blended from top to bottom behind the label.
                HotelLabelViewHelper.setGradientBackground(holder.bottomLabel, colors, cornerScale, 0, 0, GradientDrawable.Orientation.TOP_BOTTOM);
                //标签靠右对齐
                holder.bottomLabel.setGravity(Gravity.RIGHT);
                holder.bottomLabel.addView(collectView);
            }

            // INVISIBLE rather than GONE keeps the label's space in the layout when there is
            // nothing to show.
            if (holder.bottomLabel.getChildCount() != 0) {
                holder.bottomLabel.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLabel.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * Styles and fills the score number, its description and the comment/booking summary. Text
         * size and gravity differ when HotelEnvironmentUtils reports the target environment, and
         * noPrice rows switch to grayColor.
         */
        private void bindCommentScore(HotelListBookedViewHolder holder, HotelListItem item, boolean noPrice) {
            if (HotelEnvironmentUtils.isTargetEnvironment(context)) {
                holder.gradeNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.gradeNumber.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                holder.gradeNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.gradeNumber.setGravity(Gravity.CENTER);
            }
            if (noPrice) {
                holder.gradeNumber.setTextColor(grayColor);
                holder.gradeDescription.setTextColor(grayColor);
                holder.commentBookingInfo.setTextColor(grayColor);
            } else {
                holder.gradeNumber.setTextColor(titleColor);
                holder.gradeDescription.setTextColor(titleColor);
                // The summary uses grayColor on both branches; only the score and the description
                // follow titleColor.
                holder.commentBookingInfo.setTextColor(grayColor);
            }

            // A zero score is hidden. The description must also be non-null for the score to show.
            if (item.getCommentScore() != null && item.getCommentDes() != null && item.getCommentScore() != 0) {
                holder.gradeNumber.setVisibility(View.VISIBLE);
                holder.gradeDescription.setVisibility(View.VISIBLE);
                holder.gradeNumber.setText(item.getCommentScoreString().toString());
                holder.gradeDescription.setText(item.getCommentDes());
                //使用自定义字体
                if (typeface != null) {
                    // The typeface is set but never reset, so a recycled row keeps it. When font
                    // loading failed, the view's existing typeface stays.
                    holder.gradeNumber.setTypeface(typeface);
                }
            } else {
                holder.gradeNumber.setVisibility(View.GONE);
                holder.gradeDescription.setVisibility(View.GONE);

            }

            // A missing info object shows the no-evaluation string; an object with an empty
            // description hides the summary instead.
            CommentAndBookingInfo commentAndBookingInfo = item.getCommentAndBookingInfo();
            // 点评和用户预订数信息
            if (commentAndBookingInfo != null) {
                String showDesc = commentAndBookingInfo.getShowDesc();
                Log.d(TAG, "setListItemGrade: "+showDesc);
                if (!TextUtils.isEmpty(showDesc)) {
                    holder.commentBookingInfo.setVisibility(View.VISIBLE);
                    holder.commentBookingInfo.setText(showDesc);
                } else {
                    holder.commentBookingInfo.setVisibility(View.GONE);
                }
            } else {
                holder.commentBookingInfo.setVisibility(View.VISIBLE);
                holder.commentBookingInfo.setText(context.getResources().getString(R.string.ih_noevaluate));
            }
        }


        /**
         * Builds the name line through HotelNameLineUtils, with the name and tags at size 16, an
         * optional star-level tag and an optional category tag, and lays it into nameBackground.
         */
        private void bindHotelName(HotelListBookedViewHolder holder, HotelListItem item, boolean noPrice) {
            HotelNameLineUtils utils = new HotelNameLineUtils(context);
            utils.setShowTags(true).setNameColor(titleColor).setNameTextSize(16).setTagTextSize(16);
            String grade = HotelUtils.getStarLevelName(item.isApartment(), item.getNewStarCode());
            boolean isSpecialCategory = item.getCategoryInfo() != null ? item.getCategoryInfo().isSpecialCategory() : false;
            // For a special category whose star name is one of the two listed grades, the
            // category's show name is shown instead. grade is cleared so that the star tag is
            // switched off below.
            if (isSpecialCategory && grade != null &&
                    (grade.equals("经济型") || grade.equals("舒适型"))) {
                utils.setCategoryName(true, item.getCategoryInfo() != null ? item.getCategoryInfo().getShowName() : "");
                grade = "";
            } else {
                utils.setCategoryName(false, item.getCategoryInfo() != null ? item.getCategoryInfo().getShowName() : "");
            }
            //酒店标签数据为空时，不显示标签
            if (HotelUtils.isNotEmpty(grade)) {
                utils.setStarLevel(true, grade);
            } else {
                utils.setStarLevel(false, "");
            }
            //酒店标签   布局宽度+预留间距+图片宽度
            float leftTablesPresetWidth = context.getResources().getDimension(R.dimen.ih_dimens_8_dp) + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new) + context.getResources().getDimension(R.dimen.ih_dimens_12_dp);
            //评分标签预留间距
            float gradePreSetWidth = context.getResources().getDimension(R.dimen.ih_dimens_12_dp);

            holder.nameBackground.measure(0, View.MeasureSpec.AT_MOST);
            holder.nameBackground.getMeasuredWidth();
            // The available name width is the screen width minus the picture block (ih_dimens_8_dp
            // + image width + ih_dimens_12_dp), another ih_dimens_12_dp for the score, and 2dp.
            // For example, take a 1080 px screen at density 3, dimens at their named dp values and
            // a 300 px image. That gives 1080 - (24 + 300 + 36) - 36 - 6 = 678 px.
            int screenWidth =   HotelUtils.getScreenWidth();
            //酒店名可用宽度
            float tempWidth = screenWidth - leftTablesPresetWidth - gradePreSetWidth - HotelUtils.dpToPxWithContext(context, 2);

            // The width is truncated to int and passed with noPrice to layoutName, which fills
            // nameBackground.
            utils.layoutName(holder.nameBackground, (int) tempWidth, item.getHotelName(), noPrice, true);


        }

        /**
         * 底价
         *
         */
        @SuppressLint("SetTextI18n")
        private void bindPrice(HotelListBookedViewHolder holder, HotelListItem item, boolean unsigned) {

            // bindItem passes noPrice as this flag. When it is true, the price and atmosphere rows
            // are hidden and the full-house image shows instead.
            if (unsigned) {
                holder.lowestPriceView.setVisibility(View.GONE);
                holder.atmosphereLayout.setVisibility(View.GONE);
                holder.fullHouseImage.setVisibility(View.VISIBLE);
            } else {
                // Priced rows hide the instalment period first, so a recycled row does not keep
                // it. It is shown again below only for items with instalment info.
                holder.huabeiPeriod.setVisibility(View.GONE);
                holder.fullHouseImage.setVisibility(View.GONE);
                holder.lowestPriceView.setVisibility(View.VISIBLE);
                holder.atmosphereLayout.setVisibility(View.VISIBLE);

                // A lowest price of 0 or less gets here only for hourly items with an after-coupon
                // price, or for unsigned items. The symbol is empty, and the price text is 暂无报价
                // for unsigned items and empty otherwise.
                if (item.getLowestPrice() <= 0) {
                    holder.lowestPriceView.setPriceData("", item.isUnsigned() ? "暂无报价" : "", false);
                    holder.lowestPriceView.getPriceView().setTextColor(context.getResources().getColor(R.color.ih_color_FA9907));
                } else {
                    // A response that asks for after-coupon prices shows the after-coupon figure;
                    // no response, or a response that does not ask, shows the plain lowest price.
                    // A chosen figure of 0 or less leaves the text empty. For example, lowest 300
                    // with after-coupon 0 shows only the symbol when coupon prices are on.
                    double lowestPrice = 0;
                    if (listResponse != null) {
                        //是否展示券后价
                        if (listResponse.isShowSubCouponPrice()) {
                            lowestPrice = item.getLowestPriceSubCoupon();
                        } else {
                            lowestPrice = item.getLowestPrice();
                        }
                    } else {
                        lowestPrice = item.getLowestPrice();
                    }
                    String priceStr;
                    if (lowestPrice > 0) {
                        priceStr = MathUtils.formatPrice(lowestPrice);
                    } else {
                        priceStr = "";
                    }
                    holder.lowestPriceView.setPriceData(getPriceSymbol(item.getCurrency()), priceStr, true);
                    holder.lowestPriceView.getPriceView().setTextColor(context.getResources().getColor(R.color.ih_hotel_E44C4C));

                }

                // Instalment info overrides the price set above. The principal becomes the price,
                // and the period label reads x, then the instalment count, then 期; for example, 3
                // instalments show "x3期".
                if (item.instalmentInfo != null) { // 此字段不等null 该酒店使用花呗分期
                    holder.lowestPriceView.setPriceData(getPriceSymbol(item.getCurrency()), item.instalmentInfo.principal + "", true);
                    holder.huabeiPeriod.setVisibility(View.VISIBLE);
                    holder.huabeiPeriod.setText("x" + item.instalmentInfo.instalment + "期");
                }
            }
        }

        /**
         * 右侧标签及优惠区域样式
         */
        final void bindRightTags(HotelListBookedViewHolder holder,HotelListItem item, boolean unSamePrice) {
            // Lays out the right-hand tags next to the discount block and styles youhuiLayout to
            // match. unSamePrice is bindItem's noPrice, which is passed on to HotelTagUtils.
            if (item == null) {
                return;
            }
            // Measured without constraints to get its natural width, which counts only while the
            // layout is visible.
            holder.youhuiLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int youhuiWidth = holder.youhuiLayout.getVisibility() == View.VISIBLE ? holder.youhuiLayout.getMeasuredWidth() : 0;
            //标签工具类
            HotelTagUtils hotelTagUtils = new HotelTagUtils(context);
            hotelTagUtils.isBookedList = true;
            //闪售专属标签
            int flashSaleTagWidth = item.getFlashSaleInfo() != null ? (int) context.getResources().getDimension(R.dimen.ih_dimens_100_dp) : 0;
            //标签布局-标签之间的预留空隙
            int tagSpacingWidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_12_dp);
            //标签布局-优惠标签及优惠标签预留空隙
            int tagsWidth = youhuiWidth + tagSpacingWidth;
            //标签布局-酒店名预留宽度
            int hotelNameWidthLand = (int) (context.getResources().getDimension(R.dimen.ih_dimens_8_dp) + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new) + context.getResources().getDimension(R.dimen.ih_dimens_12_dp));
            //标签布局-闪售标签预留空隙
            int tagSpacingOfFlashSale = hotelNameWidthLand + flashSaleTagWidth;
            //标签布局-优惠标签存在标记
            boolean hasYouhui = holder.youhuiLayout.getVisibility() == View.VISIBLE;
            // The width budget for addRightTags is the name reserve (ih_dimens_8_dp + image width
            // + ih_dimens_12_dp), plus ih_dimens_100_dp when a flash sale exists. The discount
            // block width plus ih_dimens_12_dp of spacing is passed separately. The tags are added
            // to this holder's youhuiLeftLabel.
            hotelTagUtils.addRightTags(youhuiLeftLabel, item.getRightTags(), tagSpacingOfFlashSale, tagsWidth, unSamePrice, hasYouhui,item.controlFlag);

            // Measured after addRightTags, so its width shows whether any tag was added; a width
            // of zero selects the all-corners style below.
            youhuiLeftLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //右侧标签有内容时
            if (youhuiLeftLabel.getMeasuredWidth() != 0) {
                float cornerRadius = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);

                int rectangleBgStartColor = Color.parseColor("#FFF6F5");
                int rectangleBgEndColor = Color.parseColor("#FFF6F5");

                int borderColor = Color.parseColor("#FFD1CE");
                int borderWidth = HotelUtils.dpToPxWithContext(context, 0.5f);

                // Radii pairs run top-left, top-right, bottom-right, bottom-left, so the block is
                // square on the left and rounded on the right.
                float[] corners = new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0};
                HotelLabelViewHelper.setGradientBackground(holder.youhuiLayout, new int[]{rectangleBgStartColor, rectangleBgEndColor}, corners, borderWidth, borderColor);
                //矩形大小、间隙
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, HotelUtils.dpToPxWithContext(context, 15));

                // When the item has left-side tags, a negative left margin of ih_dimens_1_dp pulls
                // the block left; otherwise it has no margin. The params are built fresh on each
                // bind.
                if (item.getAppLeftSideTags() != null && item.getAppLeftSideTags().size() > 0) {
                    //左移1dp
                    int marginLeft = (int) context.getResources().getDimension(R.dimen.ih_dimens_1_dp);
                    lp.setMargins(-marginLeft, 0, 0, 0);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }

                holder.youhuiLayout.setLayoutParams(lp);

            } else {
                // Without right tags every corner is rounded and the border uses a different
                // color; the height stays 15dp with no margins.
                float cornerRadius = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
                int rectangleBgStartColor = Color.parseColor("#FFF6F5");
                int rectangleBgEndColor = Color.parseColor("#FFF6F5");
                int borderColor = Color.parseColor("#FFB8B3");
                int borderWidth = HotelUtils.dpToPxWithContext(context, 0.5f);

                HotelLabelViewHelper.setGradientBackground(holder.youhuiLayout, new int[]{rectangleBgStartColor,
                        rectangleBgEndColor}, new float[]{cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius}, borderWidth, borderColor);

                //矩形大小、间隙
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, HotelUtils.dpToPxWithContext(context, 15));

                lp.setMargins(0, 0, 0, 0);
                holder.youhuiLayout.setLayoutParams(lp);
            }
        }

        /**
         * 距离区域信息
         */
        private void bindDistance(HotelListBookedViewHolder holder, HotelListItem item, boolean noPrice) {
            // Shows the distance and nearby text from the recall reason chosen for this item. The
            // area is hidden when there is no reason or no newVersionInfo. Any exception while
            // building the text also hides it.
            NewRecallReason newRecallReason = HotelSearchUtils.getNewRecallReason(listResponse, item);
            try {
                if (newRecallReason != null && newRecallReason.newVersionInfo != null) {
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLayout.setVisibility(View.GONE);
                    return;
                }

                String distance = newRecallReason.newVersionInfo.distance;
                String nearbyText = newRecallReason.newVersionInfo.nearBy;
                String showName = newRecallReason.newVersionInfo.distanceName;

                // By default, distanceView gets the full distance and nearbyView gets the nearby
                // text, prefixed with " · " only when a distance exists. For example, distance
                // 1.2km with nearby Metro gives "1.2km" and " · Metro".
                nearbyView.setText("");
                distanceView.setText(distance);
                if (StringUtils.isNotEmpty(distance)) {
                    nearbyText = " · " + nearbyText;
                }
                if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                    nearbyView.setText(nearbyText);
                }

                // The width budget for the two texts is the screen width minus 139dp.
                int tempWidth = HotelUtils.getScreenWidth() - HotelUtils.dpToPxWithContext(context, 139);

                //有距离名称时
                if (StringUtils.isNotEmpty(showName)) {

                    // With a distance name, the name inside the distance is first replaced by
                    // "..." to test the shortest form. If even that overflows, the weighted branch
                    // lets nearbyView take the remaining space. Otherwise the name is put back
                    // with as many trailing characters as fit.
                    String tempDistance = distance.replace(showName, "...");

                    distanceView.setText(tempDistance);
                    if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                        nearbyView.setText(nearbyText);
                    }
                    // measure(0, 0) is an UNSPECIFIED measure, which gives each view's natural
                    // single-line width.
                    distanceView.measure(0, 0);
                    nearbyView.measure(0, 0);
                    if (distanceView.getMeasuredWidth() + nearbyView.getMeasuredWidth() > tempWidth) {
                        // Weight 0 keeps distanceView at its natural width and weight 1 gives
                        // nearbyView whatever space remains.
                        LinearLayout.LayoutParams distanceLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        distanceView.setLayoutParams(distanceLp);
                        LinearLayout.LayoutParams npearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                        nearbyView.setLayoutParams(npearLp);

                        distanceView.setText(tempDistance);
                        if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                            nearbyView.setText(nearbyText);
                        }

                    } else {
                        // The per-character width comes from one CJK character at 12 sp using
                        // scaledDensity, so it follows the user's font scale.
                        TextPaint paint = new TextPaint();
                        paint.setTextSize(12.0f * context.getResources().getDisplayMetrics().scaledDensity);
                        float width = paint.measureText("测");//12sp单字宽度

                        // The original distance is split at the first occurrence of the name. The
                        // part before goes to distanceView, and the part after, plus " · " and the
                        // nearby text when present, goes to nearbyView. If the name does not
                        // occur, indexOf returns -1, substring throws, and the catch hides the
                        // area.
                        String referenceText = newRecallReason.newVersionInfo.distance;
                        int index = referenceText.indexOf(showName);
                        String left = referenceText.substring(0, index);
                        String right = referenceText.substring(index + showName.length());
                        if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                            right = referenceText.substring(index + showName.length()) + " · " + newRecallReason.newVersionInfo.nearBy;
                        }
                        distanceView.setText(left);
                        nearbyView.setText(right);
                        distanceView.measure(0, 0);
                        nearbyView.measure(0, 0);
                        // last is the space left after both parts. The name is re-inserted only
                        // when more than one character's width remains.
                        int last = tempWidth - distanceView.getMeasuredWidth() - nearbyView.getMeasuredWidth();
                        //如果剩余空间大于1个字符的宽度
                        if (last > 0 && last > width) {
                            //可显示的字数
                            int num = (int) (last / width);
                            // One character is given up for the ellipsis. For example, last = 50
                            // px and width = 12 px give num = 4 - 1 = 3; a 6-character name then
                            // gives start = 3, so "..." plus its last 3 characters is shown. If
                            // num reaches the name's length, start is 0 and the whole name shows
                            // without an ellipsis.
                            num = num - 1;
                            String tempShowName = "...";
                            int start = 0;
                            if (showName.length() - num >= 0) {
                                start = showName.length() - num;
                            }
                            String showNamePart = showName.substring(start);
                            String tempShow = tempShowName + showNamePart + referenceText.substring(index + showName.length());
                            if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy) && start != 0) {
                                tempShow = tempShowName + showNamePart + referenceText.substring(index + showName.length()) + " · " + newRecallReason.newVersionInfo.nearBy;
                            } else if (start == 0) {
                                if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                                    tempShow = showNamePart + referenceText.substring(index + showName.length()) + " · " + newRecallReason.newVersionInfo.nearBy;
                                } else {
                                    tempShow = showNamePart + referenceText.substring(index + showName.length());
                                }
                            }
                            nearbyView.setText(tempShow);

                        } else {
                            // With too little room for any name character, only "..." and the text
                            // after the name are shown.
                            String tempShowName = "...";
                            String tempShow = tempShowName + referenceText.substring(index + showName.length());
                            if (StringUtils.isNotEmpty(newRecallReason.newVersionInfo.nearBy)) {
                                tempShow = tempShowName + referenceText.substring(index + showName.length()) + " · " + newRecallReason.newVersionInfo.nearBy;
                            }
                            nearbyView.setText(tempShow);
                        }
                    }

                }
            } catch (Exception e) {
                if (areaLayout != null) {
                    areaLayout.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }


        }

        /**
         * Decides whether the comment/booking summary sits to the right of the score row or below
         * it. The choice is stored on the item as scoreNumShowPosition, so it is measured only on
         * the first bind and reused afterwards, even if the widths would now differ.
         */
        private void layoutCommentBookingInfo(HotelListBookedViewHolder holder, HotelListItem item) {
            // 屏幕宽度 - (marginleft + padding + padding ) - 图片宽
            int screenWidth =     HotelUtils.getScreenWidth();
            // 控件left宽度
            int marginLeft = (int) (context.getResources().getDimension(R.dimen.ih_dimens_5_dp) + context.getResources().getDimension(R.dimen.ih_dimens_5_dp) + context.getResources().getDimension(R.dimen.ih_dimens_5_dp) + context.getResources().getDimension(R.dimen.ih_dimens_7_dp));
            // 图片宽度
            int imageWidth = (int) (context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new) + context.getResources().getDimension(R.dimen.ih_dimens_10_dp));
            // The score row width is 3dp + 3dp, plus about 25dp for a visible score, plus the
            // measured widths of the visible description and phrase.
            int gradeTextWidth = HotelUtils.dpToPx(3) + HotelUtils.dpToPx(3);
            if (holder.gradeNumber.getVisibility()==View.VISIBLE){
                gradeTextWidth += HotelUtils.dpToPx(25);// 评分宽度大概是25
            }
            if (holder.gradeDescription.getVisibility()==View.VISIBLE){
                gradeTextWidth += (int) measureTextWidth(holder.gradeDescription);
            }
            if (holder.personalizedPhrase.getVisibility()==View.VISIBLE){
                gradeTextWidth += (int) (measureTextWidth(holder.personalizedPhrase));
            }
            int commentTextWidth = (int) (measureTextWidth(holder.commentBookingInfo));// 文字的宽度
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 判断是否需要分开显示 （评分 和 文字）
            if (!TextUtils.isEmpty(item.getScoreNumShowPosition())) {
                // A stored value other than "below" or "right" applies neither layout, which
                // leaves the fresh params without a position rule.
                if (item.getScoreNumShowPosition().equals("below")) {
                    layoutBelowComment(holder, params);
                } else if (item.getScoreNumShowPosition().equals("right")) {
                    layoutRightOfComment(holder, params);
                }
            } else {
                // The space left is the screen width minus the left margins, the picture block and
                // the score row. The summary goes to the right when that space exceeds its text
                // width plus 4dp. For example, at density 3, 1080 - 66 - 330 - 300 = 384 px
                // against 300 + 12 = 312 px chooses right, and the choice is then cached on the
                // item.
                if (screenWidth - marginLeft - imageWidth - gradeTextWidth > commentTextWidth + HotelUtils.dpToPx(4)) {
                    layoutRightOfComment(holder, params);
                    item.setScoreNumShowPosition("right");
                } else {
                    layoutBelowComment(holder, params);
                    item.setScoreNumShowPosition("below");
                }
            }
            // New params are built on every bind, so position rules from an earlier bind of a
            // recycled row never carry over.
            holder.commentBookingInfo.setLayoutParams(params);
        }

        /**
         * Stacked mode shows commentBackView, adds a 10dp top margin and anchors the summary under
         * the score row.
         */
        private void layoutBelowComment(HotelListBookedViewHolder holder, RelativeLayout.LayoutParams commentListComment) {
            holder.commentBackView.setVisibility(View.VISIBLE);
            commentListComment.setMargins(0, HotelUtils.dpToPx(10), 0, 0);
            commentListComment.removeRule(RelativeLayout.RIGHT_OF);
            commentListComment.removeRule(RelativeLayout.CENTER_VERTICAL);
            commentListComment.addRule(RelativeLayout.BELOW, R.id.ll_hotel_list_comment);
        }

        /**
         * Inline mode hides commentBackView and places the summary 4dp to the right of the score
         * row, centered vertically.
         */
        private void layoutRightOfComment(HotelListBookedViewHolder holder, RelativeLayout.LayoutParams commentListComment) {
            holder.commentBackView.setVisibility(View.GONE);
            commentListComment.setMargins(HotelUtils.dpToPx(4), 0, 0, 0);
            commentListComment.removeRule(RelativeLayout.BELOW);
            commentListComment.addRule(RelativeLayout.RIGHT_OF, R.id.ll_hotel_list_comment);
            commentListComment.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        /**
         * 批量展示标签
         */
        private void bindLeftTags(LinearLayout labelLayout, HotelListItem item, boolean unSamePrice) {
            // Shows the item's left tags through HotelTagUtils, using ih_dimens_8_dp as the gap
            // and the picture block as the name reserve. unSamePrice is bindItem's noPrice.
            if (item == null) {
                return;
            }
            HotelTagUtils hotelTagUtils = new HotelTagUtils(context);
            hotelTagUtils.isBookedList = true;
            int tagSpacingWidth = (int) context.getResources().getDimension(R.dimen.ih_dimens_8_dp);            //标签布局-标签之间的预留空隙
            int hotelNameWidthPor = (int) (context.getResources().getDimension(R.dimen.ih_dimens_8_dp) + context.getResources().getDimension(R.dimen.ih_hotel_list_item_img_width_new) + context.getResources().getDimension(R.dimen.ih_dimens_10_dp));            //标签布局-酒店名预留宽度

            // On scene rows, the whole tag container gets a stroke in the first tag's rectangle
            // line color; other rows clear the background, so a recycled row loses the stroke.
            // Color.parseColor throws on a missing or invalid color, and bindItem catches that and
            // skips the remaining binders.
            if (hasSceneFlag) {
                //场景化：为第一个标签增加线框
                List<ProductTagInfo> rightTags = item.getLeftTags();
                if (rightTags.size() > 0) {
                    ProductTagInfo tag = rightTags.get(0);
                    //场景化框样式
                    GradientDrawable stroke = new GradientDrawable();
                    int radius = (int) context.getResources().getDimension(R.dimen.ih_dimens_1_dp);
                    int width = (int) context.getResources().getDimension(R.dimen.ih_dimens_05_dp);// 线框宽度
                    stroke.setStroke(width, Color.parseColor(tag.getRectangleLineColor()));
                    stroke.setCornerRadius(radius);
                    //线框
                    labelLayout.setBackground(stroke);
                }
                hotelTagUtils.showLeftTags(labelLayout, item.getLeftTags(), hotelNameWidthPor, tagSpacingWidth, unSamePrice);
            } else {
                labelLayout.setBackground(null);
                hotelTagUtils.showLeftTags(labelLayout, item.getLeftTags(), hotelNameWidthPor, tagSpacingWidth, unSamePrice);
            }


        }

        /**
         * Builds the discount atmosphere label from the item's image-position components at
         * location LIST_DISCOUNT_AMOUNT_LEFT, with rounded left corners. If the label is not
         * ready, it falls back to bindRightTags. Once the label's image loads, the label is shown
         * and youhuiLayout takes colors read from it, with rounded right corners.
         */
        private void bindDiscountAtmosphere(HotelListBookedViewHolder holder, final HotelListItem item, boolean noPrice) {
            //左侧氛围圆角大小
            final float cornerRadius = context.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);

            holder.atmosphereLabel.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0,
                    0, 0, 0, cornerRadius, cornerRadius}).setScaleType(ImageView.ScaleType.FIT_XY);

            holder.atmosphereLabel.setBorderWidth(0.5f);
            holder.atmosphereLabel.setLabelListener(new HotelLabelView.LabelListener() {
                @Override
                public void onLabelReady(boolean success) {
                    if (success) {
                        holder.atmosphereLabel.setImageLoadingListener(new ImageLoadingListener() {

                            @Override
                            public void onLoadingFailed(String imageUri) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri) {
                                // The callback can arrive after the screen is closing, so it
                                // returns when the activity is finishing. The cast requires the
                                // adapter's context to be an Activity.
                                if (context == null || ((Activity) context).isFinishing()) {
                                    return;
                                }
                                holder.atmosphereLabel.setVisibility(View.VISIBLE);
                                int[] color = holder.atmosphereLabel.getColors("DISCOUNT_AMOUNT_BACKGROUND", "BACKGROUND_COLOR");
                                //氛围区域边框
                                HotelLabelViewHelper.setGradientBackground(holder.youhuiLayout, color, new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                        0, 0}, HotelUtils.dpToPxWithContext(context, 1), 0);

                            }


                        });
                    } else {
                        bindRightTags(holder, item, noPrice);
                    }
                }
            }).setComponents(item.getoListImagePositionFrame().getListImagePositionComponents()).setLocation("LIST_DISCOUNT_AMOUNT_LEFT").setLabelStyle();
        }

        /**
         * 原价及优惠
         */
        @SuppressLint("SetTextI18n")
        private void bindOriginalPrice(HotelListBookedViewHolder holder, HotelListItem item, String priceSymbol, boolean noPrice) {
            // The instalment layout is hidden first and shown again only for instalment items, so
            // recycled rows do not keep it.
            holder.huabeiPriceLayout.setVisibility(View.GONE);
            // Rows without a bookable price, and unsigned items, show neither the original price
            // nor the discount.
            if (noPrice || item.isUnsigned()) {
                holder.originalPriceView.setVisibility(View.GONE);
                holder.youhuiView.setVisibility(View.GONE);

            } else {
                // 花呗分期
                if (item.instalmentInfo != null) {
                    holder.huabeiPriceLayout.setVisibility(View.VISIBLE);
                    holder.originalPriceView.setVisibility(View.GONE);
                    // setFlags replaces the paint's flags with strike-through plus anti-aliasing.
                    holder.huabeiOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 连接线
                    // The struck-through price uses the before-promotion figure when its int value
                    // is above 0, otherwise the lowest price, rounded to a whole number.
                    if (item.getMinPriceSubCouponPromotionBefore() != null && item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
                        holder.huabeiOriginalPrice.setText(priceSymbol + Math.round(item.getMinPriceSubCouponPromotionBefore().doubleValue()));
                    } else {
                        holder.huabeiOriginalPrice.setText(priceSymbol + Math.round(item.getLowestPrice()));
                    }
                    double lowestPrice = 0;
                    if (listResponse != null) {
                        //是否展示券后价
                        if (listResponse.isShowSubCouponPrice()) {
                            lowestPrice = item.getLowestPriceSubCoupon();
                        } else {
                            lowestPrice = item.getLowestPrice();
                        }
                    } else {
                        lowestPrice = item.getLowestPrice();
                    }
                    String priceStr;
                    if (lowestPrice > 0) {
                        priceStr = MathUtils.formatPrice(lowestPrice);
                    } else {
                        priceStr = "";
                    }
                    // The payable price follows the same coupon rule as bindPrice and ends with 起.
                    // It uses getPriceSymbol's currency symbol rather than priceSymbol.
                    holder.huabeiMinPrice.setText(getPriceSymbol(item.getCurrency()) + priceStr + "起");

                } else {
                    // Serializes the whole item to JSON for a debug log on every bind of a
                    // non-instalment row.
                    Log.d(TAG, "showYuanJiaView: " + new Gson().toJson(item));
                    if (item.getLowestPrice() > 0) {
                        //酒店原价
                        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 连接线
                        // discount is the struck-through figure minus the after-coupon price,
                        // truncated to int. For example, before-promotion 458.0 and after-coupon
                        // 399.5 give 58.5, so the discount reads 58 and the struck price reads
                        // 458.
                        int discount = 0;
                        if (item.getMinPriceSubCouponPromotionBefore() != null && item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
                            holder.originalPriceView.setText(priceSymbol + Math.round(item.getMinPriceSubCouponPromotionBefore().doubleValue()));
                            discount = (int) (item.getMinPriceSubCouponPromotionBefore().doubleValue() - item.getLowestPriceSubCoupon());
                        } else {
                            holder.originalPriceView.setText(priceSymbol + Math.round(item.getLowestPrice()));
                            discount = (int) (item.getLowestPrice() - item.getLowestPriceSubCoupon());
                        }
                        //优惠金额
                        if (discount > 0) {//有优惠
                            // Logged-out users with a login discount text see the variant with the
                            // icon and 2dp side padding. Everyone else sees the variant without
                            // the icon, labelled 优惠, with 4dp right padding.
                            if (StringUtils.isNotEmpty(item.getLoginDiscountDes()) && !User.getInstance().isLogin()) {//未登录 使用登录优惠文案
                                holder.youhuiView.setPadding(HotelUtils.dpToPxWithContext(context, 2), 0, HotelUtils.dpToPxWithContext(context, 2), 0);
                                holder.youhuiView.setIconVisible(true).setPrice(priceSymbol + discount).setDescription(item.getLoginDiscountDes());
                            } else {
                                holder.youhuiView.setIconVisible(false).setPrice(priceSymbol + discount).setDescription("优惠");
                                holder.youhuiView.setPadding(0, 0, HotelUtils.dpToPxWithContext(context, 4), 0);

                            }
                            holder.originalPriceView.setVisibility(View.VISIBLE);
                            holder.youhuiView.setVisibility(View.VISIBLE);
                        } else {//无优惠
                            // A discount of zero or less hides both views, so the original price
                            // only ever appears next to a discount.
                            holder.originalPriceView.setVisibility(View.GONE);
                            holder.youhuiView.setVisibility(View.GONE);
                        }

                    } else {
                        holder.originalPriceView.setVisibility(View.GONE);
                        holder.youhuiView.setVisibility(View.GONE);
                    }
                }
            }
        }
        /**
         * 展示氛围标签
         */
        private void bindAtmosphereArea(HotelListBookedViewHolder holder, HotelListItem item, boolean noPrice) {
            // bindOriginalPrice runs again for items with a positive lowest price, so the discount
            // views are current before youhuiLayout's visibility is read below.
            if (item.getLowestPrice() > 0) {
                bindOriginalPrice(holder, item, context.getResources().getString(R.string.ih_price_symbol), noPrice);
            }
            // The result is written back to the item: once youhuiLayout is not visible during a
            // bind, canShowAtmosphere stays false for every later bind of the same item.
            item.canShowAtmosphere = item.canShowAtmosphere && holder.youhuiLayout.getVisibility() == View.VISIBLE;
            // youhuiLeftLabel starts hidden on each bind, before the tag binders run.
            holder.youhuiLeftLabel.setVisibility(View.GONE);
            if (item.canShowAtmosphere) {
                //判断是否为折扣额氛围标签
                if (item.getoListImagePositionFrame() != null && item.getoListImagePositionFrame().getListImagePositionComponents() != null && !item.getoListImagePositionFrame().getListImagePositionComponents().isEmpty()) {
                    bindDiscountAtmosphere(holder, item, noPrice);
                } else {//右侧标签
                    bindRightTags(holder, item, noPrice);
                }
                holder.atmosphereLayout.setVisibility(View.VISIBLE);
            } else {

                //右侧标签
                bindRightTags(holder, item, noPrice);
                // Without atmosphere, the area is kept only when the discount block is visible or
                // the item has right tags. bindPrice later sets atmosphereLayout's visibility
                // again for every row.
                if (holder.youhuiLayout.getVisibility() == View.VISIBLE || (item.getRightTags() != null && item.getRightTags().size() > 0)) {
                    holder.atmosphereLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.atmosphereLayout.setVisibility(View.GONE);
                }

            }

        }
        /**
         * Shows a flash-sale label image and a countdown driven by the host activity's shared
         * timer. The context is cast to NewHotelListActivity, so any other context throws
         * ClassCastException, which bindItem catches.
         */
        private void bindFlashSale(HotelListBookedViewHolder holder, HotelListItem item, boolean noPrice) {
            if (item.getFlashSaleInfo() != null) {
                holder.flashSaleLayout.setVisibility(View.VISIBLE);
                holder.flashSaleText.setVisibility(View.VISIBLE);
                holder.flashSaleImage.setVisibility(View.VISIBLE);
                holder.flashSaleImageEnd.setVisibility(View.GONE);
                ImageLoader.display(item.getFlashSaleInfo().getLabelPicUrl(), holder.flashSaleImage);
                // In the target environment, the countdown passes through FlashSaleInfo's custom
                // countdown and the value read back from it is used.
                long countDownTime = item.getFlashSaleInfo().getCountdown();
                FlashSaleInfo countInfo = item.getFlashSaleInfo();
                if (HotelEnvironmentUtils.isTargetEnvironment(context)) {
                    countInfo.setCustomCountdown(countDownTime);
                    countDownTime = countInfo.getCustomCountdown();
                }
                ((NewHotelListActivity) context).getCountDownTimer().bindCountDown(holder.flashSaleText, countDownTime, 1000, new CountDownTimerUtils.CountDownListener() {
                    // Each tick, requested every 1000 ms, redraws the remaining time. A non-empty
                    // border color restyles the text background, which must be a GradientDrawable
                    // for the cast to succeed.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.flashSaleText.setText(HotelUtils.formatCountdown(millisUntilFinished));
                        if (!StringUtils.isEmpty(item.getFlashSaleInfo().getBorderColor())) {
                            GradientDrawable oval = (GradientDrawable) holder.flashSaleText.getBackground();
                            oval.setStroke(HotelUtils.dpToPxWithContext(context, 1)  // 边框粗细
                                    , Color.parseColor(item.getFlashSaleInfo().getBorderColor().trim()));
                            oval.setColor(Color.parseColor("#F9FBFD"));
                            holder.flashSaleText.setTextColor(Color.parseColor(item.getFlashSaleInfo().getBorderWordColor().trim()));
                        }
                    }

                    // Finishing and expiring both replace the countdown and label with the
                    // stop-tips image.
                    @Override
                    public void onFinish() {
                        holder.flashSaleImageEnd.setVisibility(View.VISIBLE);
                        ImageLoader.display(item.getFlashSaleInfo().getStopTipsPicUrl(), holder.flashSaleImageEnd);
                        holder.flashSaleText.setVisibility(View.GONE);
                        holder.flashSaleImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onExpired() {
                        holder.flashSaleImageEnd.setVisibility(View.VISIBLE);
                        ImageLoader.display(item.getFlashSaleInfo().getStopTipsPicUrl(), holder.flashSaleImageEnd);
                        holder.flashSaleText.setVisibility(View.GONE);
                        holder.flashSaleImage.setVisibility(View.GONE);
                    }
                });
            } else {
                holder.flashSaleLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Callback for row taps; it receives the HotelListItem at the tapped position.
     */
    public interface OnBookedListItemClickListener {
        void onItemClick(HotelListItem item);
    }

    /**
     * Maps a currency code to the symbol shown before prices. null gives an empty string, exactly
     * "HKD" gives "HK$", and "RMB" in any case gives the ih_price_symbol string. Any other code is
     * shown as it is; for example, "usd" stays "usd".
     */
    private String getPriceSymbol(String currency) {
        if (currency == null)
            return "";
        if ("HKD".equals(currency))
            return "HK$";
        if ("RMB".equals(currency.toUpperCase()))
            return context.getString(R.string.ih_price_symbol);
        return currency;
    }
}
