/*
 * Binds a browsing-history list of hotels to a RecyclerView, one HotelListItem per row in a shared
 * item layout. onBindViewHolder runs a fixed series of bind steps covering the image, tags, name,
 * rating, star and promotion text, price, recall reason, hourly price, login discount text, booked
 * or favourite badge and browse-time note. Each step looks up views through the holder by id and
 * sets both text and visibility, so a recycled row is reset for the new item. Row taps reach the
 * holder's callback, which looks up the item at the tapped position and forwards it, with the
 * view, to OnItemClickListener.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：浏览历史适配器
 * <p>
 */
public class HotelHistoryListAdapterNew extends RecyclerView.Adapter<HotelHistoryListViewHolder> {

    private Context context;

    private List<HotelListItem> items;

    /**
     * Public, so it can be set directly or through setOnItemClickListener.
     */
    public OnItemClickListener itemClickListener;

    /**
     * The adapter always owns its own list: the given items are copied in, and a null argument
     * leaves the list empty.
     */
    public HotelHistoryListAdapterNew(Context context, List<HotelListItem> items) {
        this.context = context;
        if (this.items == null) this.items = new ArrayList<>();
        if (items != null) this.items.addAll(items);
    }

    @Override
    public HotelHistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HotelHistoryListViewHolder holder =
                new HotelHistoryListViewHolder(
                        LayoutInflater
                                .from(context)
                                .inflate(R.layout.ih_hotel_item_new, parent, false));
        holder.setOnHolderItemClick(new HotelHistoryListViewHolder.OnHolderItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is fetched at tap time, so the position must still be valid in items. A
                // null listener ignores the tap.
                if (itemClickListener != null) itemClickListener.onItemClick(view, position, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void setItems(List<HotelListItem> items) {
        if (this.items == null) this.items = new ArrayList<>();
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HotelHistoryListViewHolder holder, int position) {
        final HotelListItem item = items.get(position);
        // A null item skips every bind step, so its row keeps whatever the recycled holder last
        // showed.
        if (item != null) {
            ImageLoader.displayWithSize(item.getPicUrl(),
                    R.drawable.ih_no_hotelpic_loading,
                    R.drawable.ih_no_hotelpic,
                    (ImageView) holder.findView(R.id.hotel_listitem_image));
            //活动标签
            bindActivityTags(holder, item);
            //酒店名称
            bindHotelName(holder, item);
            //评分
            bindScoreAndComments(holder, item);
            // 星级推荐码
            bindStarAndPromo(holder, item);
            //底价
            bindPrice(holder, item);
            //召回原因
            bindRecallReason(holder, item);
            //日租相关产品
            bindHourPrice(holder, item);
            // C端用户登录后低价
            bindLoginLower(holder, item);
            // 已收藏状态
            bindCollectStatus(holder, item);
            //浏览时间描述
            bindBrowseDesc(holder, item);
        }
    }

    /**
     * 浏览时间描述绑定
     */
    private void bindBrowseDesc(HotelHistoryListViewHolder holder, HotelListItem item) {
        // The browse-time note is hidden when the item has no browse description.
        TextView tvBrowseDesc = (TextView) holder.findView(R.id.hotel_history_des);
        if (!TextUtils.isEmpty(item.getBrowseDesc())) {
            tvBrowseDesc.setText(item.getBrowseDesc());
            tvBrowseDesc.setVisibility(View.VISIBLE);
        } else {
            tvBrowseDesc.setVisibility(View.GONE);
        }
    }

    private void bindActivityTags(HotelHistoryListViewHolder holder, HotelListItem item) {
        // The layout may lack the activity tag view, so it is checked for null before use.
        TextView tvTag = (TextView) holder.findView(R.id.hotel_list_label);
        if (tvTag != null)
            HotelTagHelper.setActivityTagText(tvTag, item.getActivityTags());
    }

    private void bindHotelName(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView tvHotelName = (TextView) holder.findView(R.id.hotel_listitem_name);
        tvHotelName.setText(item.getHotelName());
    }

    /**
     * 分数评论总数绑定
     */
    private void bindScoreAndComments(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView tvScoreFen = (TextView) holder.findView(R.id.hotel_list_item_fen);
        TextView tvScore = (TextView) holder.findView(R.id.hotel_listitem_gradenumber);
        TextView tvComments = (TextView) holder.findView(R.id.hotel_listitem_gradedescription);
        // The score, its description and the score unit are hidden together when either value is
        // missing or the score equals BigDecimal.ZERO. BigDecimal.equals also compares scale, so a
        // zero with a different scale, such as 0.0, does not match here.
        if (item.getCommentScore() == null
                || item.getCommentDes() == null
                || item.getCommentScore()
                .equals(BigDecimal
                        .ZERO)) {
            tvScore.setVisibility(View.GONE);
            tvComments.setVisibility(View.GONE);
            tvScoreFen.setVisibility(View.GONE);
        } else {
            tvScore.setText(item
                    .getCommentScoreString()
                    .toString());
            tvComments.setText(item
                    .getCommentDes());
            tvScore.setVisibility(View.VISIBLE);
            tvComments.setVisibility(View.VISIBLE);
            tvScoreFen.setVisibility(View.VISIBLE);
        }
        //点评数量
        TextView tvTotalComments = (TextView) holder.findView(R.id.hotel_listitem_totalcomment);
        // With no comments, the score views are hidden again even if the branch above showed them.
        // Outside the target environment, a no-reviews string replaces the count.
        if (item.getTotalCommentCount() > 0) {
            tvTotalComments.setText(item
                    .getTotalCommentCount() + "条点评");
            tvTotalComments.setVisibility(View.VISIBLE);
        } else {
            if (HotelEnvironmentUtils.isTargetEnvironment(context)) {
                tvTotalComments.setVisibility(View.GONE);
            } else {
                String noComment = context.getResources()
                        .getString(R.string.ih_noevaluate);
                tvTotalComments.setText(noComment);
                tvTotalComments.setVisibility(View.VISIBLE);
            }
            tvComments.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            tvScoreFen.setVisibility(View.GONE);
        }
        //评论标签
        TextView tvRecommend = (TextView) holder.findView(R.id.hotel_listitem_recommend);
        View commentTipDivider = holder.findView(R.id.hotel_listitem_gradede_line);
        // Without a main tag, the divider is INVISIBLE when a comment count is shown, which keeps
        // its space, and GONE otherwise.
        if (TextUtils.isEmpty(item.getCommentMainTag())) {
            if (item.getTotalCommentCount() > 0) {
                commentTipDivider.setVisibility(View.INVISIBLE);
            } else {
                commentTipDivider.setVisibility(View.GONE);
            }
            tvRecommend.setVisibility(View.GONE);
        } else {
            tvRecommend.setText(item
                    .getCommentMainTag());
            tvRecommend.setVisibility(View.VISIBLE);
            commentTipDivider.setVisibility(View.VISIBLE);
        }
    }

    private void bindStarAndPromo(HotelHistoryListViewHolder holder, HotelListItem item) {
        // A non-empty tcStar replaces the star level name.
        String starCode = HotelUtils.getStarLevelName(item.isApartment(), item.getNewStarCode());
        TextView tvStar = (TextView) holder.findView(R.id.hotel_listitem_starcode);
        if (!TextUtils.isEmpty(item.getTcStar()))
            starCode = item.getTcStar();
        // Only null hides the star view; an empty name leaves it visible.
        if (starCode != null) {
            tvStar.setText(starCode);
            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
        }
        //大促标签
        TextView tvPromoTip = (TextView) holder.findView(R.id.hotel_listitem_cu_huashu);
        if (!TextUtils.isEmpty(item.getPromoteBookingTip())) {
            tvPromoTip.setText(item
                    .getPromoteBookingTip());
            tvPromoTip.setVisibility(View.VISIBLE);
        } else {
            tvPromoTip.setVisibility(View.GONE);
        }

    }

    private void bindCollectStatus(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView holderCollect = (TextView) holder.findView(R.id.hotel_listitem_collect_txt);
        // Booked takes priority over favourited, so a hotel that is both shows only the booked
        // badge.
        if (item.isHasbook()) {
            holderCollect.setText("预订过");
            holderCollect.setTextColor(Color.parseColor("#888888"));
            Drawable d = context.getResources()
                    .getDrawable(R.drawable.ih_hotel_hasbook);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this, the icon has zero size.
            d.setBounds(0,
                    0,
                    d.getMinimumWidth(),
                    d.getMinimumHeight());
            holderCollect.setCompoundDrawables(d, null, null, null);
            holderCollect.setVisibility(View.VISIBLE);
        } else if (item.isHasFavorited()) {
            holderCollect.setText("已收藏");
            holderCollect.setTextColor(Color.parseColor("#4499ff"));
            Drawable d = context.getResources()
                    .getDrawable(R.drawable.ih_icon_collected_hotel);
            d.setBounds(0,
                    0,
                    d.getMinimumWidth(),
                    d.getMinimumHeight());
            holderCollect.setCompoundDrawables(d, null, null, null);
            holderCollect.setVisibility(View.VISIBLE);
        } else {
            holderCollect.setVisibility(View.GONE);
        }
    }

    private void bindPrice(HotelHistoryListViewHolder holder, HotelListItem item) {
        LinearLayout priceLayout = (LinearLayout) holder.findView(R.id.hotel_listitem_pricelayout);
        LinearLayout fullHouseTipLayout = (LinearLayout) holder.findView(R.id.hotel_fullhouse_tip_layout);
        LinearLayout unsignTipLayout = (LinearLayout) holder.findView(R.id.hotel_unsign_tip_layout);
        TextView tvUnsignTip = (TextView) holder.findView(R.id.hotel_unsign_tip);
        TextView txtPriceSymbol = (TextView) holder.findView(R.id.hotel_listitem_price_symble);
        TextView txtPrice = (TextView) holder.findView(R.id.hotel_listitem_price);
        // A non-positive price hides the price block. It then shows the no-quote tip for an
        // unsigned hotel and the full-house tip otherwise.
        if (item.getLowestPriceSubCoupon() <= 0) {
            priceLayout.setVisibility(View.GONE);
            if (item.isUnsigned()) {
                tvUnsignTip.setText("暂无报价");
                unsignTipLayout.setVisibility(View.VISIBLE);
                fullHouseTipLayout.setVisibility(View.GONE);
            } else {
                unsignTipLayout.setVisibility(View.GONE);
                fullHouseTipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            txtPriceSymbol.setText(getCurrencySymbol(item.getCurrency()));
            // The price is rounded to the nearest whole unit; for example, 299.6 shows as 300.
            txtPrice.setText("" + Math.round(item.getLowestPriceSubCoupon()));
            priceLayout.setVisibility(View.VISIBLE);
            fullHouseTipLayout.setVisibility(View.GONE);
            // An unsigned hotel that has a price gets a reference-price tip beside it.
            if (item.isUnsigned()) {
                tvUnsignTip.setText("参考价格");
                unsignTipLayout.setVisibility(View.VISIBLE);
            } else {
                unsignTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the hourly price is shown, the recall-reason view is anchored left of it.
     * bindLoginLower anchors the same view left of the login text only when the hourly price is
     * off. addRule replaces any earlier LEFT_OF anchor, so whichever of the two runs decides the
     * position.
     */
    private void bindHourPrice(HotelHistoryListViewHolder holder, HotelListItem item) {
        LinearLayout presidePrice = (LinearLayout) holder
                .findView(R.id.hotel_list_search_hour_room_ll);
        // A layout without the hourly block skips this step entirely.
        if (presidePrice != null) {
            //日租商品
            if (item.isShowHourPrice()) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) holder
                                .findView(R.id.hotel_listitem_area_poisition)
                                .getLayoutParams();
                layoutParams.addRule(RelativeLayout
                        .LEFT_OF, R.id.hotel_list_search_hour_room_price);
                holder.findView(R.id.hotel_listitem_area_poisition)
                        .setLayoutParams(layoutParams);
                ((TextView) holder
                        .findView(R.id.hotel_list_search_hour_room_price))
                        .setText("" + Math.round(item.getHourLowestPriceSubCoupon()));
                presidePrice.setVisibility(View.VISIBLE);
            } else {
                presidePrice.setVisibility(View.GONE);
            }
        }
    }

    /// 登录低价 && 库存少
    private void bindLoginLower(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView lowerPriceText = (TextView) holder.findView(R.id.hotel_list_login_lower);
        // The inventory text takes priority and is shown in orange. Otherwise the new-member login
        // text is shown, turned grey only when there is no lowest price and the hotel is signed;
        // in other cases its colour is not set here. The text is hidden whenever the hourly price
        // is shown.
        if (!item.isShowHourPrice()) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder
                            .findView(R.id.hotel_listitem_area_poisition)
                            .getLayoutParams();
            layoutParams.addRule(RelativeLayout
                    .LEFT_OF, R.id.hotel_list_login_lower);
            holder.findView(R.id.hotel_listitem_area_poisition)
                    .setLayoutParams(layoutParams);
            if (!HotelUtils.isEmptyObject(item
                    .getMinPriceInventoriesDes())) {
                lowerPriceText.setText(item.getMinPriceInventoriesDes());
                lowerPriceText.setTextColor(Color.parseColor("#FF9A33"));
                lowerPriceText.setVisibility(View.VISIBLE);
            } else {
                if (!HotelUtils.isEmptyObject(item
                        .getAppNewMemberLoginDes())) {
                    lowerPriceText.setText(item.getAppNewMemberLoginDes());
                    if (item.getLowestPrice() <= 0 && !item.isUnsigned()) {
                        lowerPriceText
                                .setTextColor(Color.parseColor("#888888"));
                    }
                    lowerPriceText.setVisibility(View.VISIBLE);
                } else {
                    lowerPriceText.setVisibility(View.GONE);
                }
            }
        } else {
            lowerPriceText.setVisibility(View.GONE);
        }
    }

    private void bindRecallReason(HotelHistoryListViewHolder holder, HotelListItem item) {
        // This is the same view whose layout params the hourly-price and login steps anchor, so
        // those steps run after this one.
        TextView tvRecallReason = (TextView) holder.findView(R.id.hotel_listitem_area_poisition);
        NewRecallReason newRecallReason = item.getNewRecallReason();
        if (newRecallReason != null && !TextUtils.isEmpty(newRecallReason.content)) {
            tvRecallReason.setText(newRecallReason.content);
            tvRecallReason.setVisibility(View.VISIBLE);
        } else {
            tvRecallReason.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a currency code to a display symbol. Null, or RMB in any letter case, gives the app's
     * price symbol string, and exactly "HKD" gives "HK$". Any other code is returned unchanged;
     * for example, "USD" stays "USD", while "rmb" becomes the app symbol.
     */
    public String getCurrencySymbol(String currencyCode) {
        if (currencyCode != null) {
            if ("HKD".equals(currencyCode))
                return "HK$";
            if (!"RMB".equals(currencyCode
                    .toUpperCase()))
                return currencyCode;
        }
        return this.context
                .getString(R.string.ih_price_symbol);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's view, its adapter position and the item at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, HotelListItem item);
    }
}
