/*
 * Shows a list of add-on sale items as selectable rows in a RecyclerView. When a row is toggled it
 * keeps three things in step: the row's look, the adapter's selectedItems list, and the activity's
 * price model together with its key list, reached through getPhoneHistoryList. A row counts as
 * selected when its key, the show name followed by the amount, is in that key list, so
 * onBindViewHolder can read the state back for any reused holder. Row clicks go through
 * updateSelection, which calls addCoupon or removeCoupon. The instruction icon hands the item to
 * the listener, which may later select the row through the SelectChangeListener callback.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.ui.CheckableLinearLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelFillinSaleCouponsAdapter extends RecyclerView.Adapter<HotelFillinSaleCouponsAdapter.CouponsViewHolder> {

    private Context context;
    private List<AdditionProductItem> items;
    /**
     * Items selected through this adapter, in the order they were added; removeCoupon deletes
     * every entry that matches by name and amount.
     */
    private ArrayList<AdditionProductItem> selectedItems = new ArrayList<>();
    private HotelOrderActivity activity;
    /**
     * Cached reference to the activity's key list. addCoupon and removeCoupon read it again after
     * each change, because addCoupon may install a new list when the activity had none.
     */
    private ArrayList<String> selectedKeys;
    /**
     * Checked for null before each call, so rows still toggle when no listener is set.
     */
    SaleCouponsListener listener;

    /**
     * Host callbacks: onCouponClicked receives the item and a callback that selects the row;
     * onSelectionChanged follows every toggle and every bind of a selected row.
     */
    public interface SaleCouponsListener {
        void onCouponClicked(final AdditionProductItem item, final SelectChangeListener listener);

        void onSelectionChanged();
    }

    public interface SelectChangeListener {
        void onSelectChanged();
    }

    /**
     * The key list is read once here, so rows bound before any toggle show the keys already stored
     * on the activity as selected.
     */
    public HotelFillinSaleCouponsAdapter(HotelOrderActivity activity, List<AdditionProductItem> couponItems) {
        this.context = activity;
        this.items = couponItems;
        this.activity = activity;
        selectedKeys = activity.getPhoneHistoryList();
    }

    /**
     * Adds the item's amount to the price model and records the item and its key. The key is
     * appended even when it is already present, so an item named A whose amount prints as 30,
     * selected twice, leaves two A30 entries.
     */
    public void addCoupon(AdditionProductItem item) {
        activity.getPriceModelInfo().addSaleCouponPrice(item.getProductAmount().doubleValue());
        selectedItems.add(item);
        String key = item.getProductShowName() + item.getProductAmount();
        // When the activity has no list yet, a new one is created and handed over; otherwise the
        // activity's own list is changed in place.
        if (activity.getPhoneHistoryList() == null) {
            ArrayList<String> selectedKeys = new ArrayList<String>();
            selectedKeys.add(key);
            activity.setPhoneHistoryList(selectedKeys);
        } else {
            activity.getPhoneHistoryList().add(key);
        }

        // Refresh the cache, since the branch above may have replaced the list.
        selectedKeys = activity.getPhoneHistoryList();
    }

    public ArrayList<AdditionProductItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty view.
        return items == null ? 0 : items.size();
    }

    /**
     * Undoes addCoupon for a matching item. It passes the amount to deleteSaleCouponPrice once,
     * drops every selectedItems entry with an equal name and amount, and removes only the last
     * equal key. A key stored twice therefore leaves one copy behind, and the row still binds as
     * selected.
     */
    private void removeCoupon(AdditionProductItem item) {
        if (item != null) {
            activity.getPriceModelInfo().deleteSaleCouponPrice(item.getProductAmount().doubleValue());
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                if (item.getProductShowName().equals(selectedItems.get(i).getProductShowName())
                        && item.getProductAmount().equals(selectedItems.get(i).getProductAmount())) {
                    selectedItems.remove(i);
                }
            }

            // Reads the activity's list directly; the field is only refreshed after the loop.
            final ArrayList<String> selectedKeys = activity.getPhoneHistoryList();
            if (selectedKeys != null && selectedKeys.size() > 0) {
                String key = item.getProductShowName() + item.getProductAmount();
                for (int i = selectedKeys.size() - 1; i >= 0; i--) {
                    if (key.equals(selectedKeys.get(i))) {
                        activity.getPhoneHistoryList().remove(i);
                        break;
                    }
                }
            }
        }

        // Runs even for a null item, so the cache always matches the activity's current list.
        selectedKeys = activity.getPhoneHistoryList();
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with no parent, so the layout's root params are not kept; the first bind of a
        // row finds none and builds them.
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fillin_sale_coupons_item_new, null);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponsViewHolder holder, int position) {
        // Holders move between positions, so the top margin is set on every bind: 0 for the first
        // row and 10dp above each later one.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        if (layoutParams == null) {
            int w = RecyclerView.LayoutParams.MATCH_PARENT;
            // A fixed 44dp height is applied only when the row has no params yet.
            int h = HotelUtils.dip2px(context, 44);
            layoutParams = new RecyclerView.LayoutParams(w, h);
        }
        layoutParams.topMargin = position == 0 ? 0 : HotelUtils.dip2px(context, 10);
        holder.rootView.setLayoutParams(layoutParams);

        final AdditionProductItem item = items.get(position);

        // Uses the same key test as isSelected, so the row's look follows the activity's key list
        // rather than the state left over from the item the holder showed before.
        boolean isSelected = false;
        if (selectedKeys != null && selectedKeys.size() > 0) {
            String key = item.getProductShowName() + item.getProductAmount();
            for (int i = 0; i < selectedKeys.size(); i++) {
                if (key.equals(selectedKeys.get(i))) {
                    isSelected = true;
                    break;
                }
            }
        }
        if (isSelected) {
            setViewSelected(holder, true);
            // The listener hears this on every bind of a selected row, not only when the user
            // toggles it.
            if (listener != null) {
                listener.onSelectionChanged();
            }
        } else {
            setViewSelected(holder, false);
        }
        bindData(holder, item);

        // The callback passed on selects the row and records the coupon through updateSelection,
        // then notifies the listener.
        holder.instructionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponClicked(item, new SelectChangeListener() {
                        @Override
                        public void onSelectChanged() {
                            updateSelection(holder, true, item);
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                        }
                    });
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the root's current checked state, and notifies the listener only
                // after the lists and price are updated.
                boolean isSelected = !holder.rootView.isChecked();
                updateSelection(holder, isSelected, item);

                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * Sets the row's look first, then adds or removes the coupon; it does not check whether the
     * coupon is already in the requested state.
     */
    final void updateSelection(HotelFillinSaleCouponsAdapter.CouponsViewHolder holder, boolean selected, AdditionProductItem item) {
        setViewSelected(holder, selected);

        if (selected) {
            addCoupon(item);
        } else {
            removeCoupon(item);
        }
    }

    /**
     * Changes views only: the checkbox, the root's selected flag, the corner icon, the left border
     * and the background all follow isSelected, and no list or price is touched.
     */
    private void setViewSelected(CouponsViewHolder holder, boolean isSelected) {
        holder.checkBox.setChecked(isSelected);
        holder.rootView.setSelected(isSelected);

        Drawable selectIcon;
        if (isSelected) {
            selectIcon = context.getResources().getDrawable(R.drawable.ih_hotel_fillin_triangle_select);
            holder.selectedIcon.setImageDrawable(selectIcon);
            holder.leftBorder.setBackgroundResource(R.drawable.ih_bg_maincolor_6px_left_noboder);
            holder.rootView.setBackgroundResource(R.drawable.ih_bg_maincolor_light_6px);
        } else {
            selectIcon = context.getResources().getDrawable(R.drawable.ih_hotel_fillin_triangle_nomal);
            holder.selectedIcon.setImageDrawable(selectIcon);
            holder.leftBorder.setBackgroundResource(R.drawable.ih_bg_dcdcdc_6px_left_nobroder);
            holder.rootView.setBackgroundResource(R.drawable.ih_bg_f8f8f8_6px);
        }
    }

    /**
     * Answers from the cached key list using the same key rule as binding; a null item throws when
     * its key is built.
     */
    public boolean isSelected(AdditionProductItem item) {
        boolean isSelected = false;
        if (selectedKeys != null && selectedKeys.size() > 0) {
            String key = item.getProductShowName() + item.getProductAmount();
            for (int i = 0; i < selectedKeys.size(); i++) {
                if (key.equals(selectedKeys.get(i))) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    /**
     * Missing names and null titles show blank text, so a reused row never keeps the previous
     * item's text.
     */
    private void bindData(CouponsViewHolder holder, AdditionProductItem item) {
        if (HotelUtils.isNotEmpty(item.getProductShowName())) {
            holder.titleView.setText(item.getProductShowName());
        } else {
            holder.titleView.setText("");
        }

        if (item.getProductTitle() != null) {
            holder.descView.setText(item.getProductTitle());
        } else {
            holder.descView.setText("");
        }

        // context holds the activity from the constructor, and the cast holds only when that
        // activity is a PluginBaseActivity. The symbol is chosen from the amount, then combined
        // with the formatted amount into the price text.
        String rmb = ((PluginBaseActivity) context).getCurrencySymbol(item.getProductAmount().doubleValue());
        holder.priceView.setText(PriceUtils.buildPriceText(rmb, MathUtils.formatPrice(item.getProductAmount().doubleValue()), 12));
    }


    /**
     * Holds the row's views, looked up once by id; the root is a CheckableLinearLayout, and its
     * checked state drives row clicks.
     */
    public class CouponsViewHolder extends RecyclerView.ViewHolder {

        protected CheckableLinearLayout rootView;
        protected TextView leftBorder;
        protected TextView titleView;
        protected TextView descView;
        protected TextView priceView;
        protected CheckBox checkBox;
        protected ImageView instructionIcon;
        protected ImageView selectedIcon;

        public CouponsViewHolder(View layout) {
            super(layout);
            rootView = (CheckableLinearLayout) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_root_new);
            titleView = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_title);
            descView = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_coupon_desc);
            priceView = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_sale_price);
            checkBox = (CheckBox) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_checked);
            instructionIcon = (ImageView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_instruction);
            selectedIcon = (ImageView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_selected);
            leftBorder = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_leftborder);
        }
    }
}
