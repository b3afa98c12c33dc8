/*
 * Turns a list of condition entities into removable chip views and packs them into horizontal rows
 * that fit the screen width. setConditions builds one ConditionView per entity. layoutRows then
 * fills rows greedily, wrapping when the running width exceeds the screen width minus 16dp of
 * padding on each side. Tapping a chip removes its entity from a copied list, rebuilds all chips
 * and reports the removed entity with freshly laid-out rows to the delete listener, which must be
 * set before any tap.
 */
package com.qualerel.android.widget.load.error;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionLayout {
    private List<? extends ConditionEntity> conditions;
    private int itemSpacing;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private DelConditionListen delListener;
    private Context context;
    /**
     * Matches conditions index for index; it is cleared and refilled whenever the list changes, so
     * each chip's captured index matches its entity.
     */
    private ArrayList<ConditionView> views = new ArrayList();
    private int paddingLeft;
    private int paddingRight;
    private int marginTop;
    private int marginBottom;

    /**
     * Builds a full-width, wrap-content horizontal row with a 12dp bottom margin.
     */
    private LinearLayout createRow() {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // marginTop is 0dp and marginBottom is 12dp from initDimens, so stacked rows have a 12dp
        // gap below each one.
        ll.setMargins(0, this.marginTop, 0, this.marginBottom);
        LinearLayout rowLayout = new LinearLayout(this.context);
        rowLayout.setLayoutParams(ll);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(this.gravity);

        rowLayout.setPadding(0, 0, 0, 0);

        return rowLayout;
    }

    public ConditionLayout(Context context) {
        this.context = context;

        initDimens();
    }

    /**
     * Converts dp values to pixels for the current density. This must run before createRow or
     * layoutRows reads these values, and the constructor makes sure it does.
     */
    private void initDimens() {
        this.itemSpacing = DimenUtils.dip2px(this.context, 14.0F);

        this.paddingLeft = DimenUtils.dip2px(this.context, 16.0F);
        this.paddingRight = DimenUtils.dip2px(this.context, 16.0F);

        this.marginTop = DimenUtils.dip2px(this.context, 0.0F);
        this.marginBottom = DimenUtils.dip2px(this.context, 12.0F);
    }

    private void addConditionViews(Context context) {
        for (int i = 0; i < this.conditions.size(); i++) {
            ConditionView conditionView = new ConditionView(context);

            conditionView.setConditionText(this.conditions.get(i).getText());

            // The click listener captures this index. It stays valid because every deletion
            // rebuilds all chips with fresh indices.
            final int index = i;

            conditionView.setDelClickListen(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ConditionEntity deleted = ConditionLayout.this.conditions.get(index);
                    // Removes from a new copy rather than the list the caller supplied, so that
                    // list is never changed, even if it cannot be modified.
                    ArrayList<ConditionEntity> remaining = new ArrayList<ConditionEntity>(ConditionLayout.this.conditions);
                    remaining.remove(index);
                    ConditionLayout.this.conditions = remaining;
                    ConditionLayout.this.views.clear();

                    // Rebuilds the chips from the shortened list, so later indices shift down; for
                    // example, deleting index 1 of three turns the old index 2 chip into index 1.
                    ConditionLayout.this.addConditionViews(context);

                    // Rows are laid out from the rebuilt chips, so the listener gets both the
                    // removed entity and a complete new set of rows to display.
                    ConditionLayout.this.delListener.onConditionDeleted(deleted, ConditionLayout.this.layoutRows());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.views.add(conditionView);
        }
    }

    public void setConditions(List<? extends ConditionEntity> conditions) {
        this.conditions = conditions;
        this.views.clear();

        addConditionViews(this.context);
    }

    public void setDelConditionListen(DelConditionListen delListener) {
        this.delListener = delListener;
    }

    /**
     * Wraps chips greedily: the first chip in a row adds only its width, and each later chip adds
     * 14dp of spacing plus its width. When the total passes the limit, a new row starts and the
     * same chip is tried again through i--, with its width capped first if the chip alone is too
     * wide. Example with a 1000px limit and 42px spacing: chips of 500px and 500px give 500, then
     * 1042, so the second chip opens a second row.
     */
    public ArrayList<LinearLayout> layoutRows() {
        ArrayList rows = new ArrayList();
        LinearLayout row = createRow();
        rows.add(row);
        int curLength = 0;
        for (int i = 0; i < this.views.size(); i++) {
            ConditionView tv = this.views.get(i);
            float tvlength = tv.getTextLength();

            if (row.getChildCount() == 0)
                curLength += tvlength;
            else {
                curLength = (int) (curLength + (this.itemSpacing + tvlength));
            }
            // The usable row width is the screen width from the shared display metrics minus the
            // left and right padding.
            int maxWidth = MemoryCache.Instance.dm.widthPixels;
            maxWidth = maxWidth - this.paddingLeft - this.paddingRight;

            if (curLength <= maxWidth) {
                row.addView(tv);
            } else {
                row = createRow();
                rows.add(row);
                if (tvlength >= maxWidth) {
                    tv.setWidthMax(maxWidth);
                }
                // Steps back so the loop revisits this chip, this time against the empty new row.
                i--;
                // Resets to 0 because the chip was not added; on the retry it adds its own width
                // as the row's first child.
                curLength = 0;
            }
        }
        return rows;
    }
}
