/*
 * A popup list in which tapping a row marks it as the single selected entry. showAtLocation shows
 * the window, makes it focusable, hides the soft keyboard and adds a one-shot layout listener that
 * caps the container's height at a share of the screen height. dismiss clears the layoutReady flag
 * and puts the container back to wrap-content, so the next showing measures afresh. The adapter,
 * the listener and the entity list are package-private so the click handler classes in this
 * package can work on them directly.
 */
package com.velralio.myelong.ui.withdraw;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.List;

public class WithdrawPopWindow extends PopupWindow {
    private Context context;
    WithdrawPopAdapter adapter;
    OnPopSelecedListener selectListener;
    private LinearLayout container;
    /**
     * The click handler indexes this list with adapter positions, so it must hold the same items
     * in the same order as the adapter's own list.
     */
    List<PopEntity> entities;
    private int containerHeight;
    /**
     * Lets the height cap apply once per showing; dismiss resets it.
     */
    private boolean layoutReady;

    @Override
    public void dismiss() {
        super.dismiss();
        layoutReady = false;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setFocusable(true);
        // The stored context must be an Activity, or these casts fail.
        MyElongUtils.hideSoftInput((Activity) context);
        adjustContainerHeight(0.5772114f);
    }

    /**
     * A null or empty list is a no-op.
     */
    void resetSelection(List<PopEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (PopEntity entity : entities) {
                entity.setSelected(false);
            }
        }
    }

    /**
     * The listener fires on the next layout pass, when the container has a real height, and
     * removes itself each time it runs.
     */
    private void adjustContainerHeight(final float factor) {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutReady) {
                    containerHeight = container.getHeight();
                    // The cap is the screen height times one minus the factor: with a 2000 px
                    // screen and factor 0.5772114 it is about 845.6, truncated to 845 below.
                    float totalHeight = MyElongUtils.getScreenHeight((Activity) context) * (1.0f - factor);
                    LinearLayout.LayoutParams layoutParams;
                    // Only a taller container gets a fixed height; a shorter one keeps
                    // wrap-content.
                    if (containerHeight > totalHeight) {
                        layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                        layoutParams.height = (int) totalHeight;
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    container.setLayoutParams(layoutParams);
                    layoutReady = true;
                }
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    class WithdrawPopAdapter extends BaseAdapter {
        private List<PopEntity> entities;
        WithdrawPopWindow popWindow;

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return entities == null ? 0 : entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopViewHolder holder;
            View realConvertView = convertView;
            // A row is inflated only when no recycled view is offered; the holder kept in its tag
            // saves repeated view lookups.
            if (realConvertView == null) {
                holder = new PopViewHolder();
                realConvertView = LayoutInflater.from(popWindow.context).inflate(R.layout.uc_item_withdraw_pop, null, false);
                holder.textView = (TextView) realConvertView.findViewById(R.id.tv_pop_withdraw_content);
                realConvertView.setTag(holder);
            } else {
                holder = (PopViewHolder) realConvertView.getTag();
            }
            bindView(holder, position);
            return realConvertView;
        }

        private void bindView(PopViewHolder holder, int position) {
            if (entities != null && entities.size() > 0) {
                PopEntity entity = entities.get(position);
                Drawable leftDrawable = popWindow.context.getResources().getDrawable(R.drawable.uc_icon_trans);
                Drawable rightDrawable = popWindow.context.getResources().getDrawable(R.drawable.uc_selector_withdraw_pop_item);
                // setCompoundDrawables uses each drawable's own bounds, so the drawables are sized
                // to their minimum dimensions first; without that they would keep empty bounds and
                // not draw.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

                if (entity != null) {
                    // Left-aligned rows show only the right selector drawable; centred rows also
                    // get the left drawable.
                    if (entity.isAlignLeft()) {
                        holder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        holder.textView.setCompoundDrawables(null, null, rightDrawable, null);
                        holder.textView.setCompoundDrawablePadding(MyElongUtils.dip2px(popWindow.context, 12.0f));
                    } else {
                        holder.textView.setGravity(Gravity.CENTER);
                        holder.textView.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                        holder.textView.setCompoundDrawablePadding(MyElongUtils.dip2px(popWindow.context, 12.0f));
                    }
                    holder.textView.setText(entity.getText());
                    // The selected state drives the selector drawable, and getColorRes picks the
                    // matching text color.
                    holder.textView.setSelected(entity.isSelected());
                    holder.textView.setTextColor(popWindow.context.getResources().getColor(entity.getColorRes()));
                }
            }
        }
    }

    private static class PopViewHolder {
        TextView textView;
    }

    public static class PopEntity {
        private String text;
        private boolean selected;
        private boolean alignLeft;

        public String getText() {
            return text;
        }

        /**
         * Selected rows use uc_color_4499ff, and all others use uc_color_333333.
         */
        int getColorRes() {
            return selected ? R.color.uc_color_4499ff : R.color.uc_color_333333;
        }

        public boolean isAlignLeft() {
            return alignLeft;
        }

        boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Called from the item click handler with the chosen entity and its position, before the popup
     * closes.
     */
    public interface OnPopSelecedListener {
        void onPopSelected(PopEntity entity, int position);
    }


}
