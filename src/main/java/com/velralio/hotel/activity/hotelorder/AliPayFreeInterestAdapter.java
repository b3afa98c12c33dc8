/*
 * Shows Huabei instalment choices in a RecyclerView and keeps the host HotelOrderActivity's chosen
 * instalment, isRebookable flag and price in step with the user's pick. With more than one option,
 * each row gets the multi layout and the list gets a 13dp top margin. With one option, the row
 * gets a compact layout and the list gets no margin, and the same count test picks the holder's
 * fields and the bind method. A click flips the item's selected flag, and if conflicting add-ons
 * are active it first shows a confirm dialog and clears them; refreshSelection then rebinds the
 * list. Binding a selected item publishes it to the activity and, while the list is idle and
 * dataReady is false, recomputes the price. setInstalments raises dataReady after a posted notify,
 * so the first such bind skips one recompute.
 */
package com.velralio.hotel.activity.hotelorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.utils.HotelTrackAboutFreeInterestUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class AliPayFreeInterestAdapter extends RecyclerView.Adapter<AliPayFreeInterestAdapter.AliPayFreeInterestViewHolder> {

    /**
     * Position of the last clicked row; bindMultiItem compares it with each unselected row so only
     * the row just deselected triggers a price refresh.
     */
    private int selectedPosition;

    /**
     * Row that refreshSelection clears when another is picked; set by refreshSelection and by
     * bindMultiItem whenever it binds a selected row, so it follows the items' own selected flags.
     */
    private int lastSelectedPosition;

    /**
     * The selected flag on each item is the selection state, written by clicks and read by
     * binding; a null list yields zero rows.
     */
    private List<HuabeiInstalmentInfo> instalments;

    /**
     * Host whose huabeiInstalment and isRebookable fields this adapter writes and whose price
     * functions it calls.
     */
    private final HotelOrderActivity activity;

    private final RecyclerView recyclerView;

    /**
     * Taken from the parent in onCreateViewHolder and used by bindMultiItem for colors and
     * backgrounds, so it is set before any bind.
     */
    private Context context;

    /**
     * Raised after the deferred notify in setInstalments; the next bind that reaches a price check
     * skips the recompute and clears it.
     */
    private boolean dataReady;

    /**
     * Only cleared in this class; setInstalments posts its refresh only while it is false.
     */
    private boolean needsRefresh;

    private boolean confirmingInterestFree;

    /**
     * The four icons are loaded once; resolveIcon chooses between the first two, and the last two
     * mark the single-row layout's state.
     */
    private final Drawable freeInterestIcon;

    private final Drawable noOptionalIcon;

    private final Drawable oneSelectedIcon;

    private final Drawable oneUnselectedIcon;

    @SuppressLint("UseCompatLoadingForDrawables")
    public AliPayFreeInterestAdapter(RecyclerView recyclerView, HotelOrderActivity activity, List<HuabeiInstalmentInfo> instalments) {
        this.instalments = instalments;
        this.activity = activity;
        this.recyclerView = recyclerView;
        freeInterestIcon = activity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_icon);
        noOptionalIcon = activity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_no_optional_icon);
    oneSelectedIcon = activity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_one_icon);
    oneUnselectedIcon = activity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_one_un_select_icon);
    }

    @Override
    public int getItemCount() {
        return instalments == null ? 0 : instalments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the item-count rule used for the layout, the holder fields and the bind method.
        return getItemCount() > 1 ? 1 : 0;
    }

    /**
     * 刷新布局选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshSelection() {
        // Clears the previous item only when a different one was picked, so exactly one stays
        // selected, and only while lastSelectedPosition still indexes into the current list. It is
        // recorded after the notify so the next change can clear it.
        if (selectedPosition != lastSelectedPosition && lastSelectedPosition < instalments.size()) {
            // Example: rows 0 to 2 with row 2 last selected; clicking row 0 sets selectedPosition
            // to 0, row 2 is cleared here and lastSelectedPosition becomes 0. If the list has
            // shrunk to two rows, index 2 is skipped.
            instalments.get(lastSelectedPosition).selected = false;
        }
        // Rebinds every row, and those binds push the new selection into the activity and the
        // price.
        notifyDataSetChanged();
        lastSelectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public AliPayFreeInterestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The cast requires the RecyclerView to sit in a LinearLayout; the top margin is rewritten
        // on each holder creation.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        View view;
        // Uses the live item count rather than viewType; the holder constructor makes the same
        // test to pick which view ids to look up.
        if (getItemCount() > 1) {
            layoutParams.topMargin = HotelUtils.dpToPx(13);
            recyclerView.setLayoutParams(layoutParams);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_item_activity_hotel_order_ali_pay_free_interest, null);
        } else {
            layoutParams.topMargin = 0;
            recyclerView.setLayoutParams(layoutParams);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_item_activity_hotel_order_ali_pay_free_interest_one, parent, false);
        }
        return new AliPayFreeInterestViewHolder(view);
    }

    /**
     * Fills the single-row layout: instalment 3, principal 100 and totalCommission 8 give "3期免息",
     * "¥100x3期" and "共省¥8"; the savings text and splitter show only when the item is selected.
     */
    @SuppressLint("SetTextI18n")
    private void bindSingleItem(AliPayFreeInterestViewHolder holder, HuabeiInstalmentInfo installment, int position) {
        // Set text
        holder.oneSelectDesTv.setText(installment.instalment + "期免息");
        holder.oneSelectPriceTv.setText("¥" + installment.principal + "x" + installment.instalment + "期");
        // Set the price display
        holder.oneSelectPriceDesTv.setText("共省¥" + installment.totalCommission);
        // Set the select icon
        holder.oneSelectIv.setImageDrawable(installment.selected ? oneSelectedIcon : oneUnselectedIcon);
        holder.oneSelectPriceDesTv.setVisibility(installment.selected ? View.VISIBLE : View.GONE);
        holder.oneSelectSplitTv.setVisibility(installment.selected ? View.VISIBLE : View.GONE);
        // judge the select effects
        if (installment.selected) {
            // The instalment is published on every bind of a selected row; the price is recomputed
            // only when the list is not scrolling and dataReady is false, and dataReady is cleared
            // only in the idle case.
            activity.isRebookable = true;
            activity.huabeiInstalment = installment;
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (!dataReady) {
                    activity.priceFunction.refreshPrice(false);
                    activity.priceFunction.updatePriceState(false);
                    needsRefresh = false;
                }
                dataReady = false;
            }
            // Tracking runs on every bind of a selected row, whether the list is scrolling or not.
            HotelTrackAboutFreeInterestUtils.trackInstalmentCount(activity, installment);
        } else {
            // Unlike the selected path, there is no scroll-state check: the two-argument
            // refreshPrice runs unless dataReady is set, and dataReady is then cleared.
            if (!dataReady) {
                activity.priceFunction.refreshPrice(false, true);
                activity.priceFunction.updatePriceState();
                needsRefresh = false;
            }
            dataReady = false;
        }
    }

    /**
     * Checks five add-ons in turn (credit pay card, unsupported-credit additions, season card, a
     * non-empty phone history list, any upgrade-recommend choice). At the first hit it sets
     * isRebookable false and returns the no-optional icon; otherwise it sets isRebookable true and
     * returns the free-interest icon. The click handler repeats the same five tests.
     */
    private Drawable resolveIcon() {
        // Any selected add-on makes the interest-free option unavailable
        if (activity.creditPayCardFunction != null && activity.creditPayCardFunction.creditChecked) {
            activity.isRebookable = false;
            return noOptionalIcon;
        }
        if (activity.additionFunction != null && activity.additionFunction.hasNotSupportCreditChecked()) {
            activity.isRebookable = false;
            return noOptionalIcon;
        }
        if (activity.additionFunction != null && activity.additionFunction.priceModelInfo.isCheckSeacon()) {
            activity.isRebookable = false;
            return noOptionalIcon;
        }
        if (activity.getPhoneHistoryList() != null && activity.getPhoneHistoryList().size() > 0) {
            activity.isRebookable = false;
            return noOptionalIcon;
        }
        if (activity.upgradeRecommendFunction != null && (activity.upgradeRecommendFunction.sameOneCheckBox.isChecked()
                || activity.upgradeRecommendFunction.checkBox.isChecked()
                || (activity.upgradeRecommendFunction.sameMoreAdapter != null
                && activity.upgradeRecommendFunction.sameMoreAdapter.getSelectedPosition() != -1))) {
            activity.isRebookable = false;
            return noOptionalIcon;
        }
        activity.isRebookable = true;
        return freeInterestIcon;
    }

    @Override
    public void onBindViewHolder(@NonNull AliPayFreeInterestViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (instalments == null) {
            return;
        }
        // The listener captures this bind's position, so a row acts on the position from its most
        // recent bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Recorded before any dialog opens; the dialog callback reads selectedPosition
                // when a button is pressed, not at click time.
                selectedPosition = position;
                boolean selected = instalments.get(selectedPosition).selected;
                // Cleared up front; the confirm path and the binds that follow a refresh set it
                // again.
                activity.isRebookable = false;
                if (!selected) {
                    // The same five tests as resolveIcon, inverted: all must pass to select the
                    // row directly.
                    if ((activity.creditPayCardFunction == null || !activity.creditPayCardFunction.creditChecked)
                            && (activity.additionFunction == null || !activity.additionFunction.hasNotSupportCreditChecked())
                            && (activity.additionFunction == null || !activity.additionFunction.priceModelInfo.isCheckSeacon())
                            && (activity.getPhoneHistoryList() == null || activity.getPhoneHistoryList().size() <= 0)
                            && (activity.upgradeRecommendFunction == null || (!activity.upgradeRecommendFunction.sameOneCheckBox.isChecked()
                            && !activity.upgradeRecommendFunction.checkBox.isChecked()
                            && (activity.upgradeRecommendFunction.sameMoreAdapter == null || activity.upgradeRecommendFunction.sameMoreAdapter.getSelectedPosition() == -1)))) {
                        // Only select huabei instalment
                        instalments.get(selectedPosition).selected = true;
                        activity.isRebookable = false;
                        // Left null here; the rebind started by refreshSelection sets it back to
                        // the selected item.
                        activity.huabeiInstalment = null;
                        refreshSelection();
                        activity.priceFunction.updatePriceState();
                    } else {
                        DialogUtils.showConfirmDialogWithTexts(activity, "", "使用免息服务将不能购买超值服务产品，是否确认使用免息？"
                                , "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                    @Override
                                    public void onButtonClick(int buttonType) {
                                        // Button type -1 leaves the row unselected and changes
                                        // nothing else; any other type confirms.
                                        if (buttonType == -1) {
                                            instalments.get(selectedPosition).selected = false;
                                        } else {
                                            confirmingInterestFree = true;
                                            instalments.get(selectedPosition).selected = true;
                                            activity.isRebookable = true;
                                            activity.huabeiInstalment = instalments.get(selectedPosition);
                                            // Switches off each add-on that resolveIcon checks, so
                                            // the rebind shows the free-interest icon and keeps
                                            // isRebookable true.
                                            if (activity.creditPayCardFunction != null) {
                                                activity.creditPayCardFunction.creditChecked = false;
                                                activity.creditPayCardFunction.bottomCreditCheckBox.setChecked(false);
                                                activity.creditPayCardFunction.creditCheckBox.setChecked(false);
                                            }
                                            if (activity.additionFunction != null) {
                                                activity.additionFunction.resetUnsupportedCredit();
                                                activity.additionFunction.priceModelInfo.setCheckSeacon(false);
                                                if (activity.additionFunction.seasonCardCheckBox != null) {
                                                    activity.additionFunction.seasonCardCheckBox.setChecked(false);
                                                }
                                                if (activity.getPhoneHistoryList() != null) {
                                                    // The phone history list is emptied in place, which
                                                    // is what resolveIcon's size test reads; this
                                                    // happens only when additionFunction is non-null.
                                                    activity.getPhoneHistoryList().clear();
                                                    if (activity.additionFunction.saleCouponsAdapterNew != null) {
                                                        // Refresh the coupon list with the silent flag raised
                                                        activity.additionFunction.saleCouponsAdapterNew.suppressCheckEvents = true;
                                                        activity.additionFunction.saleCouponsAdapterNew.notifyDataSetChanged();
                                                        activity.additionFunction.saleCouponsAdapterNew.suppressCheckEvents = false;
                                                    }
                                                }
                                            }
                                            // 购买超值
                                            if (activity.upgradeRecommendFunction != null) {
                                                // cancelPurchase is held true while the upgrade
                                                // checkboxes are cleared and applyUpgradeRoom(false)
                                                // runs, and is dropped afterwards.
                                                activity.upgradeRecommendFunction.cancelPurchase = true;
                                                activity.upgradeRecommendFunction.sameOneCheckBox.setChecked(false);
                                                activity.upgradeRecommendFunction.checkBox.setChecked(false);
                                                if (activity.upgradeRecommendFunction.sameMoreAdapter != null) {
                                                    activity.upgradeRecommendFunction.sameMoreAdapter.setSelectedPosition(-1);
                                                    activity.upgradeRecommendFunction.sameMoreAdapter.notifyDataSetChanged();
                                                }
                                                activity.upgradeRecommendFunction.applyUpgradeRoom(false);
                                                activity.upgradeRecommendFunction.cancelPurchase = false;
                                            }
                                            // The whole page is refreshed before this list is
                                            // rebound and the price state is updated.
                                            activity.refreshAll(false);
                                            needsRefresh = false;
                                            refreshSelection();
                                            activity.priceFunction.updatePriceState(false);
                                            confirmingInterestFree = false;
                                        }
                                    }
                                });
                    }
                } else {
                    // Unselect huabei interest free
                    instalments.get(selectedPosition).selected = false;
                    activity.isRebookable = false;
                    activity.huabeiInstalment = null;
                    // The rebind of this row, now unselected with selectedPosition equal to its
                    // position, triggers the two-argument price refresh in bindMultiItem; in the
                    // single layout, bindSingleItem does so for any unselected row.
                    refreshSelection();
                    activity.priceFunction.updatePriceState();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        HuabeiInstalmentInfo installmentInfo = instalments.get(position);
        if (getItemCount() > 1) {
            bindMultiItem(holder, installmentInfo, position);
        } else {
            bindSingleItem(holder, installmentInfo, position);
            // The return value is unused here; only its write to activity.isRebookable matters,
            // and because it runs after bindSingleItem it replaces the true that method sets for a
            // selected row.
            resolveIcon();
        }
    }

    /**
     * Fills a multi-layout row: instalment 0 shows "不分期", while principal 50 with 6 instalments
     * shows "50x6期".
     */
    @SuppressLint("SetTextI18n")
    private void bindMultiItem(AliPayFreeInterestViewHolder holder, HuabeiInstalmentInfo installment, int position) {
        // Hidden only for a non-free option without instalments
        holder.interestFreeIv.setVisibility(!installment.isInterestFree && installment.instalment == 0 ? View.GONE : View.VISIBLE);
        holder.selectIv.setVisibility(installment.selected ? View.VISIBLE : View.GONE);

        String instalmentPriceStr = installment.instalment == 0 ? "不分期" : installment.principal + "x" + installment.instalment + "期";

        holder.priceTv.setText(instalmentPriceStr);

        // Evaluated for every row, so each bind rewrites activity.isRebookable; for a selected row
        // the branch below sets it back to true.
        Drawable ImageSrc = resolveIcon();

        holder.interestFreeIv.setImageDrawable(ImageSrc);

        if (installment.selected) {
            // Remember the selected position
            this.lastSelectedPosition = position;
            // Set background resource
            Drawable selectBackground = context.getResources().getDrawable(R.drawable.ih_hotel_shape_item_ali_pay_free_interest_select, null);
            // Set text and prices view color
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.ih_hotel_color_43C19E));
            holder.desTv.setTextColor(context.getResources().getColor(R.color.ih_hotel_color_43C19E));
            // Set the instalment des
            String des = "共省¥" + installment.totalCommission;
            holder.desTv.setText(des);
            holder.interestFreeCl.setBackground(selectBackground);
            // interest free
            activity.isRebookable = true;
            activity.huabeiInstalment = installment;
            // Same idle-and-dataReady gate as in bindSingleItem.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (!dataReady) {
                    activity.priceFunction.refreshPrice(false);
                    activity.priceFunction.updatePriceState(false);
                    needsRefresh = false;
                }
                dataReady = false;
            }
            HotelTrackAboutFreeInterestUtils.trackInstalmentCount(activity, installment);
        } else {
            // 初始化背景色
            Drawable unselectdBackground = context.getResources().getDrawable(R.drawable.ih_hotel_shape_item_ali_pay_free_interest, null);
            // Set text and prices view color
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black));
            holder.desTv.setTextColor(context.getResources().getColor(R.color.ih_disable_text_color));
            // Set the background of layout
            holder.interestFreeCl.setBackground(unselectdBackground);
            // Set the instalment des
            String des;
            // Interest-free rows show "0元手续费" whatever totalCommission holds; other rows show, for
            // example, "12元手续费" for 12.
            des = (installment.isInterestFree ? "0" : installment.totalCommission) + "元手续费";
            holder.desTv.setText(des);
            if (selectedPosition == position) {
                // The clicked item is no longer selected
                if (!dataReady) {
                    activity.priceFunction.refreshPrice(false, true);
                    activity.priceFunction.updatePriceState();
                    needsRefresh = false;
                }
                dataReady = false;
            }
        }
    }

    /**
     * Swaps the list at once but defers notifyDataSetChanged to a later message; raising dataReady
     * after it makes the next qualifying bind skip its price recompute. The no-argument Handler
     * uses the calling thread's Looper, so this must be called from a thread that has one, such as
     * the main thread.
     */
    public void setInstalments(List<HuabeiInstalmentInfo> instalments) {
        this.instalments = instalments;
        if (!needsRefresh) {
            // Refresh on a later turn of the message loop
            new android.os.Handler().post(new Runnable() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void run() {
                    notifyDataSetChanged();
                    dataReady = true;
                }
            });
        }
    }

    /**
     * Looks up one of two field sets according to the adapter's current list size, matching
     * onCreateViewHolder; the fields of the other set stay null.
     */
    class AliPayFreeInterestViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView interestFreeIv, selectIv;

        public TextView priceTv, desTv;

        public ConstraintLayout interestFreeCl;

        public ImageView oneSelectIv;

        public TextView oneSelectPriceTv, oneSelectDesTv, oneSelectPriceDesTv, oneSelectSplitTv;

        public AliPayFreeInterestViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            if (instalments.size() > 1) {
                interestFreeIv = itemView.findViewById(R.id.item_free_interest_ali_pay_interest_free_iv);
                selectIv = itemView.findViewById(R.id.item_free_interest_ali_pay_select_iv);
                priceTv = itemView.findViewById(R.id.item_free_interest_ali_pay_price_tv);
                desTv = itemView.findViewById(R.id.item_free_interest_ali_pay_des_tv);
                interestFreeCl = itemView.findViewById(R.id.item_free_interest_ali_pay_interest_free_cl);
            } else {
                oneSelectIv = itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_iv);
                oneSelectPriceTv = itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_price_tv);
                oneSelectDesTv = itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_des_tv);
                oneSelectPriceDesTv = itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_price_des_tv);
                oneSelectSplitTv = itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_split_tv);
            }
        }
    }
}
