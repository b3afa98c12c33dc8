/*
 * Shows a full-screen popup list of selectable items, such as withdrawal identity types, under a
 * title bar, and tapping the title or the backdrop closes it. The constructor inflates the layout,
 * copies the caller's items into its own list and binds the inner adapter to that same list, so
 * selection changes made here are what the adapter draws. A tap on a row clears every selection,
 * marks that row, notifies the listener and dismisses. Each showAtLocation registers a one-shot
 * layout listener that caps the list container at 65% of the screen height, and dismiss resets the
 * container to wrap content for the next showing.
 */
package com.velralio.entity.myelong;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 取款人
 */

public class WithdrawPopWindow extends PopupWindow {

    /**
     * 取款人：
     * ID_CARD(1) 身份证
     * PASSPORT(2) 港澳通行证或者台湾通行证
     * OTHER(3) 护照或者其他
     */
    public enum IdentityType {
        ID_CARD("1"), PASSPORT("2"), OTHER("3");
        private String value;

        private IdentityType(String value) {
            this.value = value;
        }

        /**
         * Returns the string code, for example "2" for PASSPORT, rather than the enum name.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * Item Entity
     */

    public static class PopEntity {
        private String itemDesc;//item的文字
        private boolean itemLeftShow;//是否左对齐
        private boolean isSeleced;//是否选中
        private String identityHint;//证件号码编辑提示
        private int itemDescColor;//点击描述文字颜色
        private IdentityType identityType;//证件类型

        public String getIdentityHint() {
            return identityHint;
        }

        public IdentityType getIdentityType() {
            return identityType;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        /**
         * Derives the color resource from the selection state: a selected item uses color_4499ff
         * and every other item uses color_333333. The adapter resolves this id through the
         * context's resources.
         */
        int getItemDescColor() {
            return isSeleced ? R.color.color_4499ff : R.color.color_333333;
        }

        public boolean isItemLeftShow() {
            return itemLeftShow;
        }

        boolean isSeleced() {
            return isSeleced;
        }

        public void setIdentityHint(String identityHint) {
            this.identityHint = identityHint;
        }

        public void setIdentityType(IdentityType identityType) {
            this.identityType = identityType;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public void setItemDescColor(int itemDescColor) {
            this.itemDescColor = itemDescColor;
        }

        public void setItemLeftShow(boolean itemLeftShow) {
            this.itemLeftShow = itemLeftShow;
        }

        public void setSeleced(boolean seleced) {
            isSeleced = seleced;
        }
    }

    /**
     * Called from a row tap after the tapped entity has been marked selected, with its index in
     * the current list, before the popup dismisses.
     */
    public interface OnPopSelecedListener {
        void currentSelecedItem(PopEntity popEntity, int position);
    }

    private static final String TAG = "WithdrawPopWindow";
    private Context context;
    private TextView popTitle;
    private ListView popListData;
    private OnPopSelecedListener popSelecedListener;
    private LinearLayout rootContainer;
    /**
     * Height of the list container measured at the first layout after showing.
     */
    private int rootContainerHeight;
    /**
     * True once the height cap has been applied for the current showing; dismiss clears it so the
     * next showing measures again.
     */
    private boolean firstFlag;
    private final View popRootView;
    private List<PopEntity> myPopData;
    private final WithdrawPopAdapter withdrawPopAdapter;

    public WithdrawPopWindow(Context context, List<PopEntity> myPopData, OnPopSelecedListener popSelecedListener) {
        this.popSelecedListener = popSelecedListener;
        this.context = context;

        popRootView = LayoutInflater.from(context).inflate(R.layout.pop_withdraw, null, false);
        setContentView(popRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popoutwindow_animation);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

        //设置ListAdapter处理数据
        this.myPopData = new ArrayList<PopEntity>();
        // The adapter holds the same list object that is filled on the next line, so the items
        // still appear. The caller's list is copied here, not shared.
        withdrawPopAdapter = new WithdrawPopAdapter(this.myPopData);
        this.myPopData.addAll(myPopData);

        initView(popRootView);
        initEvent();
    }

    private void initEvent() {
        // Relies on initView having run first, since it uses the views found there.
        popListData.setAdapter(withdrawPopAdapter);

        popTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A tap landing on the root view itself closes the popup, just as a tap on the title does.
        popRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        popListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Clears all flags first so at most one entity stays selected, then marks the
                // tapped one. The list is refreshed before the listener runs and before dismiss.
                resetPopSeleced(myPopData);
                myPopData.get(position).setSeleced(true);
                withdrawPopAdapter.notifyDataSetChanged();
                if (popSelecedListener != null) {
                    popSelecedListener.currentSelecedItem(myPopData.get(position), position);
                }
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void initView(View popRootView) {
        popTitle = (TextView) popRootView.findViewById(R.id.tv_pop_withdraw_title);
        popListData = (ListView) popRootView.findViewById(R.id.lv_pop_withdraw);
        rootContainer = (LinearLayout) popRootView.findViewById(R.id.ll_pop_list_container);
    }

    //PopupWindow的高度不能超过屏幕高度的(1 - percentage)
    private void limitPopWinHeight(final float percentage) {
        // Registered on every showAtLocation. The listener removes itself after its first
        // callback, so each showing adjusts the height once.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!firstFlag) {
                    rootContainerHeight = rootContainer.getHeight();
                    // The context must be an Activity or this cast throws. Example: on a
                    // 2000-pixel screen with percentage 0.35, maxHeight is 2000 × 0.65 = 1300, so
                    // a 1500-pixel container is cut to 1300, while an 800-pixel one gets
                    // wrap-content.
                    float maxHeight = Utils.getScreenHeight((Activity) context) * (1 - percentage);
                    LinearLayout.LayoutParams params;
                    if (rootContainerHeight > maxHeight) {
                        // Reuses the container's existing params, so its parent must supply
                        // LinearLayout.LayoutParams or the cast throws.
                        params = (LinearLayout.LayoutParams) rootContainer.getLayoutParams();
                        params.height = (int) maxHeight;
                    } else {
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    rootContainer.setLayoutParams(params);
                    firstFlag = true;
                }
                // Removed on the first callback whatever the branch, so later layouts of this
                // showing do not resize the container again.
                rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * A null or empty list is left as is.
     */
    private void resetPopSeleced(List<PopEntity> myPopData) {
        if (myPopData != null && myPopData.size() > 0) {
            for (PopEntity entity : myPopData) {
                entity.setSeleced(false);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the flag and restoring wrap-content lets the next showing measure the
        // container's natural height, not the capped one.
        firstFlag = false;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootContainer.setLayoutParams(params);
    }

    /**
     * 刷新数据
     */
    public void popNotifyData() {
        // Call this after changing entities in place, for example after setCurrentItemSeleced,
        // because that method does not refresh the list itself.
        if (withdrawPopAdapter != null) {
            withdrawPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前pop弹出的itemSeleced
     *
     * @param itemDesc
     */
    public void setCurrentItemSeleced(String itemDesc) {
        // Matches by description text, and only the first match is selected. If nothing matches,
        // every item stays cleared. itemDesc must be non-null, since equals is called on it.
        resetPopSeleced(myPopData);
        for (PopEntity entity : myPopData) {
            if (itemDesc.equals(entity.getItemDesc())) {
                entity.setSeleced(true);
                break;
            }
        }
    }

    /**
     * 设置数据显示
     *
     * @param myPopData
     */
    public void setMyPopData(List<PopEntity> myPopData) {
        // Replaces the list used by both row clicks and the adapter. Unlike the constructor's
        // copy, the caller's list is shared here, so later changes to it show up in the popup.
        this.myPopData = myPopData;
        if (withdrawPopAdapter != null) {
            withdrawPopAdapter.setListData(myPopData);
            withdrawPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * popTitle
     *
     * @param popTitle
     */
    public void setPopTitle(String popTitle) {
        if (this.popTitle != null) {
            this.popTitle.setText(popTitle);
        }
    }

    public void setPopTitleBg(int color) {
        if (this.popTitle != null) {
            // The color argument is a color resource id resolved through the context, not a raw
            // ARGB value.
            this.popTitle.setBackgroundColor(context.getResources().getColor(color));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // After showing, hides the soft keyboard (the context must be an Activity) and caps the
        // height so that 35% of the screen stays free.
        setFocusable(true);
        Utils.hideSoftKeyboard((Activity) context);
        limitPopWinHeight(0.35f);
    }

    /**
     * Inner class, so it can use the popup's context to inflate rows and resolve resources; it
     * draws whichever list reference it was last given.
     */
    private class WithdrawPopAdapter extends BaseAdapter {

        private List<PopEntity> listData;

        WithdrawPopAdapter(List<PopEntity> listData) {
            this.listData = listData;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return listData == null ? 0 : listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopViewHolder holder;
            // Row views are recycled: a new view is inflated and stores its holder in its tag, and
            // a reused view reads the holder back.
            if (convertView == null) {
                holder = new PopViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_pop, null, false);
                holder.itemContent = (TextView) convertView.findViewById(R.id.tv_pop_withdraw_content);
                convertView.setTag(holder);
            } else {
                holder = (PopViewHolder) convertView.getTag();
            }
            bindData2Position(holder, position);
            return convertView;
        }

        private void bindData2Position(PopViewHolder holder, int position) {
            if (listData == null || listData.size() <= 0) {
                return;
            }
            PopEntity entity = listData.get(position);
            // Both drawables are fetched on every bind and given bounds equal to their minimum
            // size, because setCompoundDrawables draws with the bounds already set.
            Drawable emptyDrawable = context.getResources().getDrawable(R.drawable.icon_trans);
            Drawable drawable = context.getResources().getDrawable(R.drawable.selector_withdraw_pop_item);
            emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (entity != null) {
                if (entity.isItemLeftShow()) {
                    holder.itemContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.itemContent.setCompoundDrawables(null, null, drawable, null);
                    holder.itemContent.setCompoundDrawablePadding(Utils.dip2px(context, 12f));
                } else {
                    holder.itemContent.setGravity(Gravity.CENTER);
                    // A transparent left drawable takes up the left slot next to the right-side
                    // selector, with the same padding, so the text is centered between the two.
                    holder.itemContent.setCompoundDrawables(emptyDrawable, null, drawable, null);
                    holder.itemContent.setCompoundDrawablePadding(Utils.dip2px(context, 12f));
                }
                holder.itemContent.setText(entity.getItemDesc());
                // The selected state drives the selector drawable, and the text color follows
                // getItemDescColor.
                holder.itemContent.setSelected(entity.isSeleced());
                holder.itemContent.setTextColor(context.getResources().getColor(entity.getItemDescColor()));
            }
        }

        void setListData(List<PopEntity> listData) {
            this.listData = listData;
        }

    }

    /**
     * Caches the row's single text view so recycled rows skip findViewById.
     */
    private static class PopViewHolder {
        TextView itemContent;
    }
}
