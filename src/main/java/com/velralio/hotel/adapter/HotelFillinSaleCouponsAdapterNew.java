/*
 * Shows add-on sale items as fixed-width rows in a RecyclerView. It keeps each row's checkbox, the
 * adapter's selectedItems, and the activity's price model and key list (reached through
 * getPhoneHistoryList) in step. Every change of selection passes through the checkbox listener:
 * row clicks and the instruction callback only set the box. That listener either applies the
 * change through updateSelection or, when checking while an instalment choice is active, first
 * asks for confirmation in a dialog. A row's key is its show name followed by its amount, and a
 * row binds as selected when that key is in the key list. The constructor clears the activity's
 * list and price, and setItems rebuilds selectedItems and the price from whatever keys the
 * activity holds at that time.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.ui.CheckableLinearLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.util.ArrayList;
import java.util.List;

public class HotelFillinSaleCouponsAdapterNew extends RecyclerView.Adapter<HotelFillinSaleCouponsAdapterNew.CouponsViewHolder> {

    private final Context context;
    private final HotelOrderActivity activity;
    private List<AdditionProductItem> items;
    private ArrayList<AdditionProductItem> selectedItems = new ArrayList<>();
    /**
     * Cached reference to the key list. Right after the constructor it still holds the list read
     * before setPhoneHistoryList(null), so rows bound before any toggle or setItems show those
     * earlier keys as selected.
     */
    private ArrayList<String> selectedKeys;
    private SaleCouponsListener listener;

    public interface SaleCouponsListener {
        void onCouponClicked(final AdditionProductItem item, final SelectChangeListener listener);
        void onSelectionChanged(boolean isChecked);
    }

    public interface SelectChangeListener {
        void onSelectChanged();
    }

    /**
     * Keeps the earlier keys for binding, then clears the activity's list and resets the
     * sale-coupon price to 0. From then on the price only counts coupons selected here or restored
     * by setItems.
     */
    public HotelFillinSaleCouponsAdapterNew(HotelOrderActivity activity, List<AdditionProductItem> couponItems) {
        this.context = activity;
        this.items = couponItems;
        this.activity = activity;
        selectedKeys = activity.getPhoneHistoryList();
        activity.setPhoneHistoryList(null);
        activity.getPriceModelInfo().setSaleCouponPrice(0d);
    }

    public ArrayList<AdditionProductItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Consumed only by addCoupon; removeCoupon ignores it, and the row is still drawn as checked.
     */
    public boolean ignoreNextSelect;   //为 true 时下一次选中不生效

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 为 true 时忽略勾选状态变化
    public boolean suppressCheckEvents = false;

    /**
     * Undoes addCoupon for a matching item. It passes the amount to deleteSaleCouponPrice once,
     * drops every selectedItems entry with an equal name and amount, and removes only the last
     * equal key; a key stored twice leaves one copy behind. The list is walked backwards so
     * removals do not shift unvisited entries.
     */
    private void removeCoupon(AdditionProductItem item) {
        if (item != null) {
            activity.getPriceModelInfo().deleteSaleCouponPrice(item.getProductAmount().doubleValue());
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                if (item.getProductShowName().equals(selectedItems.get(i).getProductShowName())
                        && item.getProductAmount().equals(selectedItems.get(i).getProductAmount())) {
                    selectedItems.remove(i);
                }
            }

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

    public void addCoupon(AdditionProductItem item) {
        // A set flag swallows exactly one add: the flag is cleared and nothing is recorded,
        // although updateSelection has already shown the row as checked.
        if (ignoreNextSelect) {
            ignoreNextSelect = false;
            return;
        }
        activity.getPriceModelInfo().addSaleCouponPrice(item.getProductAmount().doubleValue());
        selectedItems.add(item);
        String key = item.getProductShowName() + item.getProductAmount();
        // When the activity has no list yet, a new one holding this key is created and handed
        // over; otherwise the key is appended in place, even if it is already present.
        if (activity.getPhoneHistoryList() == null) {
            ArrayList<String> selectedKeys = new ArrayList<>();
            selectedKeys.add(key);
            activity.setPhoneHistoryList(selectedKeys);
        } else {
            activity.getPhoneHistoryList().add(key);
        }

        selectedKeys = activity.getPhoneHistoryList();
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fillin_sale_coupons_item_new, null);
        return new CouponsViewHolder(view);
    }

    /**
     * Replaces the items, rebuilds selectedItems and the sale-coupon price from the activity's key
     * list, then redraws. For each key in order, the first item with that key is added. With keys
     * A30 and B10, and items A and C whose amounts print as 30 and 5, the result is selectedItems
     * [A] and a price of 0 plus 30. B10 stays in the key list but adds nothing, and a key stored
     * twice adds its item twice.
     */
    public void setItems(List<AdditionProductItem> items) {

        this.items = items;
        selectedKeys = activity.getPhoneHistoryList();

        selectedItems = new ArrayList<>();
        activity.getPriceModelInfo().setSaleCouponPrice(0d);
        if (selectedKeys != null && selectedKeys.size() > 0) {
            for (int j = 0; j < selectedKeys.size(); j++) {

                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        final AdditionProductItem item = items.get(i);
                        if (item != null && (item.getProductShowName() + item.getProductAmount()).equals(selectedKeys.get(j))) {
                            activity.getPriceModelInfo().addSaleCouponPrice(item.getProductAmount().doubleValue());
                            selectedItems.add(item);
                            break;
                        }
                    }
                }
            }
        }

        // A full redraw, since any row's selected state may have changed.
        notifyDataSetChanged();
    }

    public void setListener(SaleCouponsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final CouponsViewHolder holder, int position) {
        // The inflate call passes no parent, so a row's first bind finds no params and sets them
        // once. A reused row keeps the width chosen then, even if the item count has changed
        // since.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        if (layoutParams == null) {
            DisplayMetrics display = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(display);

            // Rows are narrower when there are more than two items; at density 3, 132dp gives
            // 396px and 152dp gives 456px.
            final int dp = items.size() > 2 ? 132 : 152;

            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            final int w = (int) (dp * metric.density);

            layoutParams = new RecyclerView.LayoutParams(w, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // Holders move between positions, so the gap is set on every bind: none before the first
        // row and 8dp before each later one.
        layoutParams.leftMargin = position == 0 ? 0 : HotelUtils.dip2px(context, 8);
        holder.rootView.setLayoutParams(layoutParams);

        final AdditionProductItem item = items.get(position);

        // Same key test as isSelected, so a reused holder shows its new item's state rather than
        // its previous one.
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
        // The listener of another item must not fire below; the item's own one may (ignoreNextSelect
        // counts on it after the activity adds the coupon itself).
        if (holder.boundItem != item) {
            holder.checkBox.setOnCheckedChangeListener(null);
        }
        holder.boundItem = item;
        // setChecked does nothing when the box already has the requested state, so this bind
        // reaches a kept listener only on a real change. onSelectionChanged(true) is also sent on
        // every bind of a selected row.
        if (isSelected) {
            setViewSelected(holder, true);
            if (listener != null) {
                listener.onSelectionChanged(isSelected);
            }
        } else {
            setViewSelected(holder, false);
        }
        bindData(holder, item);

        // The callback checks the box, so the coupon is applied through the checkbox listener set
        // below, or not at all if the box was already checked; the listener then also hears
        // onSelectionChanged(true).
        holder.instructionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponClicked(item, new SelectChangeListener() {
                        @Override
                        public void onSelectChanged() {
                            holder.checkBox.setChecked(true);
                            if (listener != null) {
                                listener.onSelectionChanged(true);
                            }
                        }
                    });
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Root clicks only flip the box, so every toggle runs through the single checkbox
                // listener.
                boolean isSelected = !holder.rootView.isChecked();
                holder.checkBox.setChecked(isSelected);
            }
        });

        // Unchecking always applies at once. Checking goes through the confirm dialog only while
        // the activity is rebookable and holds an instalment choice.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Set only around the programmatic uncheck after a cancelled confirm. No coupon
                // was added in that case, so none must be removed.
                if (suppressCheckEvents) {
                    return;
                }
                if (isChecked && activity.isRebookable && activity.huabeiInstalment != null) {
                    showInstalmentConfirm(isChecked, holder, item);
                } else {
                    // updateSelection calls setChecked with the state the box already has, so this
                    // listener is not re-entered.
                    updateSelection(holder, isChecked, item);

                    if (listener != null) {
                        listener.onSelectionChanged(isChecked);
                    }
                    // the total shown and paid takes the coupon in, as after the instalment confirm
                    activity.refreshPrice(false);
                }
            }
        });
    }

    /**
     * Runs after the box is already checked, but nothing is recorded until the user confirms. The
     * dialog warns that buying the item gives up interest-free instalments.
     */
    private void showInstalmentConfirm(boolean isChecked, HotelFillinSaleCouponsAdapterNew.CouponsViewHolder holder, AdditionProductItem item) {
        DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onButtonClick(int which) {
                // When which is -1, the box is unchecked with events suppressed, and the lists and
                // price stay untouched.
                if (which == -1) {
                    suppressCheckEvents = true;
                    setViewSelected(holder, false);
                    suppressCheckEvents = false;
                } else {
                    // The other button clears the selected flag on every instalment option and
                    // drops the rebookable flag and the instalment choice. It then applies the
                    // coupon and refreshes prices on both the activity and its price helper. With
                    // the choice cleared, later checks skip this dialog.
                    List<HuabeiInstalmentInfo> instalmentInfos = ((HotelOrderPresenter) activity.presenter).getInstalmentInfos();
                    for (HuabeiInstalmentInfo instalmentInfo : instalmentInfos) {
                        instalmentInfo.selected = false;
                    }
                    ((HotelOrderPresenter) activity.presenter).setInstalmentInfos(instalmentInfos);
                    activity.isRebookable = false;
                    activity.huabeiInstalment = null;

                    updateSelection(holder, isChecked, item);

                    if (listener != null) {
                        listener.onSelectionChanged(isChecked);
                    }
                    activity.refreshPrice(false);
                    activity.priceFunction.refreshPrice(false, new boolean[0]);
                }
            }
        });
    }

    /**
     * Updates the view before the lists. With ignoreNextSelect set, the row ends up checked while
     * addCoupon records nothing.
     */
    private void updateSelection(HotelFillinSaleCouponsAdapterNew.CouponsViewHolder holder, boolean selected, AdditionProductItem item) {
        setViewSelected(holder, selected);

        if (selected) {
            addCoupon(item);
        } else {
            removeCoupon(item);
        }
    }

    /**
     * Changes only the checkbox, the root's selected flag and the corner icon. Because it calls
     * setChecked, it triggers whichever checkbox listener is attached when the state differs,
     * which is why callers detach the listener or suppress events first.
     */
    private void setViewSelected(CouponsViewHolder holder, boolean isSelected) {
        holder.checkBox.setChecked(isSelected);
        holder.rootView.setSelected(isSelected);

        Drawable selectIcon;
        if (isSelected) {
            selectIcon = context.getResources().getDrawable(R.drawable.ih_hotel_fillin_triangle_select);
            holder.selectedIcon.setImageDrawable(selectIcon);
        } else {
            selectIcon = context.getResources().getDrawable(R.drawable.ih_hotel_fillin_triangle_nomal);
            holder.selectedIcon.setImageDrawable(selectIcon);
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
     * Missing names and null titles show blank text, so reused rows drop earlier text; the price
     * shows the formatted amount without a currency symbol.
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

        String rmb = MathUtils.formatPrice(item.getProductAmount().doubleValue());
        holder.priceView.setText(rmb);
    }


    /**
     * Holds the row's views, looked up once by id, plus the item last bound.
     */
    public class CouponsViewHolder extends RecyclerView.ViewHolder {

        protected CheckableLinearLayout rootView;
        protected TextView titleView;
        protected TextView descView;
        protected TextView priceView;
        protected CheckBox checkBox;
        protected ImageView instructionIcon;
        protected ImageView selectedIcon;
        /**
         * Compared by identity in onBindViewHolder, so a holder rebound to the same object keeps
         * its checkbox listener across the bind.
         */
        AdditionProductItem boundItem;

        public CouponsViewHolder(View layout) {
            super(layout);
            rootView = (CheckableLinearLayout) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_root_new);
            titleView = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_title);
            descView = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_coupon_desc);
            priceView = (TextView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_sale_price);
            checkBox = (CheckBox) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_checked);
            instructionIcon = (ImageView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_instruction);
            selectedIcon = (ImageView) layout.findViewById(R.id.hotel_fillin_sale_coupons_item_selected);
        }
    }
}
