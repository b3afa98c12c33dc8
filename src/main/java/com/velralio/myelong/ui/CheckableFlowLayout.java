/*
 * Shows adapter-supplied views as tags in a flow and lets the user check them up to a limit.
 * `setAdapter` and `onDataChanged` rebuild the children through `populateChildren`, which wraps
 * each adapter view in a `CheckableFrameLayout` and tags it with its index. A click on an inner
 * view reaches `onClick`, which may hand it to the tag click listener and otherwise runs
 * `updateSelection`. `updateSelection` keeps `selectedSet` in step with the wrappers' checked
 * state and notifies both selection listeners. `selectedSet` holds child indices, so it is cleared
 * whenever the children are rebuilt, and it is saved and restored as a bar-joined string.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;
import java.util.Set;

@NBSInstrumented
public class CheckableFlowLayout extends FlowLayout implements CheckableFlowAdapter.OnDataChangedListener, View.OnClickListener {

    /**
     * When false, `updateSelection` returns at once, so clicks never change checked state or fire
     * the selection listeners.
     */
    private boolean autoSelectEffect = true;

    private CheckableFlowAdapter adapter;

    /**
     * Margins are held in dp and converted to pixels only in `populateChildren`, so a change via
     * `setTagMargin` applies from the next rebuild.
     */
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;

    /**
     * Any value of zero or less means no limit, because every limit check in `updateSelection`
     * first tests `maxSelectCount > 0`; exactly 1 switches clicks to replace the single selection.
     */
    private int maxSelectCount = -1;

    private OnTagClickListener tagClickListener;

    private OnSelectListener selectListener;

    public OnTagSelectedChangeListener tagSelectedChangeListener;

    private boolean selectAtLeastOne = false;

    /**
     * Indices of checked wrapper children, matching `getChildAt` positions.
     */
    private Set<Integer> selectedSet = new HashSet<Integer>();

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 5dip at density 1.5 gives 7.5 +
     * 0.5 = 8, and at density 2.0 gives 10.5, which truncates to 10.
     */
    public static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public CheckableFlowLayout(Context context) {
        this(context, null);
    }

    public CheckableFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CheckableFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Margins are read with `getInt`, so the attribute is a plain number treated as dp, 5 by
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.uc_CheckableFlowLayout);
        autoSelectEffect = ta.getBoolean(R.styleable.uc_CheckableFlowLayout_uc_auto_select_effect, true);
        maxSelectCount = ta.getInt(R.styleable.uc_CheckableFlowLayout_uc_max_select, -1);//默认为-1

        marginLeft = ta.getInt(R.styleable.uc_CheckableFlowLayout_uc_item_marginLeft, 5);
        marginRight = ta.getInt(R.styleable.uc_CheckableFlowLayout_uc_item_marginRight, 5);
        marginTop = ta.getInt(R.styleable.uc_CheckableFlowLayout_uc_item_marginTop, 5);
        marginBottom = ta.getInt(R.styleable.uc_CheckableFlowLayout_uc_item_marginBottom, 5);

        ta.recycle();

        if (autoSelectEffect) {
            setClickable(true);
        }
    }

    /**
     * Requires a non-null adapter. Everything is removed first, so each adapter position ends up
     * as exactly one wrapper child at the same index.
     */
    private void populateChildren() {
        removeAllViews();

        CheckableFlowAdapter adapter = this.adapter;

        Set<Integer> preSelected = adapter.getPreCheckedList();

        for (int i = 0; i < adapter.getCount(); i++) {
            View viewChild = adapter.getView(this, i, adapter.getItem(i));

            // The wrapper, not the adapter view, is the direct child, so `onMeasure`,
            // `onRestoreInstanceState` and `updateSelection` may cast `getChildAt` results to
            // `CheckableFrameLayout`.
            CheckableFrameLayout label = new CheckableFrameLayout(this.getContext());
            label.setDuplicateParentStateEnabled(false);
            label.setClickable(true);

            viewChild.setDuplicateParentStateEnabled(false);

            // The adapter view's own layout params move to the wrapper; only views without params
            // get wrap-content with the configured margins.
            ViewGroup.LayoutParams lp = viewChild.getLayoutParams();
            if (lp != null) {
                label.setLayoutParams(lp);
            } else {
                MarginLayoutParams mlp = new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                mlp.setMargins(dipToPx(getContext(), marginLeft), dipToPx(getContext(), marginTop), dipToPx(getContext(), marginRight), dipToPx(getContext(), marginBottom));
                label.setLayoutParams(mlp);
            }

            label.addView(viewChild);
            addView(label);

            // `onClick` reads this index back to know which position was tapped.
            viewChild.setTag(i);
            viewChild.setOnClickListener(this);

            if (preSelected.contains(i)) {
                label.setChecked(true);
            }
        }

        // Pre-checked positions are added after the loop; callers clear `selectedSet` beforehand,
        // so this is the whole selection after a rebuild.
        selectedSet.addAll(preSelected);
    }

    /**
     * Returns a copy, so callers cannot alter the layout's selection through it.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(selectedSet);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is the adapter view, so its parent is the wrapper built in
        // `populateChildren`.
        CheckableFrameLayout layout = (CheckableFrameLayout) v.getParent();
        int position = (int) v.getTag();
        boolean doSelect = true;
        // deal click
        if (tagClickListener != null) {
            // A listener returning true consumes the click, and the checked state stays as it was.
            doSelect = !tagClickListener.onTagClick(v, position, this);
        }
        if (doSelect) {
            updateSelection(layout, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hides a wrapper whose inner tag view is `GONE`, so it takes no room in the flow; this
        // loop only ever hides wrappers.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckableFrameLayout tagLayout = (CheckableFrameLayout) getChildAt(i);
            if (tagLayout.getVisibility() != GONE) {
                if (tagLayout.getTagView().getVisibility() == GONE) {
                    tagLayout.setVisibility(GONE);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a `Bundle` produced by `onSaveInstanceState` carries the selection; any other state
        // goes straight to the superclass.
        if (state != null && state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String seletedStr = bundle.getString("key_choose_pos");
            if (!TextUtils.isEmpty(seletedStr)) {
                // The saved string is indices joined by "|", so "0|3" restores positions 0 and 3.
                // Fragments that fail to parse are logged and skipped.
                String[] split = seletedStr.split("\\|");
                for (String pos : split) {
                    try {
                        int index = Integer.parseInt(pos);
                        selectedSet.add(index);

                        // `getChildAt` returns null for an index past the current children, so
                        // that index is recorded but no view is checked.
                        CheckableFrameLayout tagLayout = (CheckableFrameLayout) getChildAt(index);
                        if (tagLayout != null) {
                            tagLayout.setChecked(true);
                        }
                    } catch (NumberFormatException e) {
                        LogWriter.logException("TagFlowLayout", -2, e);
                    }
                }
            }

            //取得属性
            Parcelable superState = bundle.getParcelable("key_default");

            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_default", super.onSaveInstanceState());
        //直接以竖线拼接将选择列表保存到包中
        String seletedStr = "";
        // Builds e.g. "2|5|" and trims the trailing bar. An empty selection saves an empty string,
        // which restore ignores. Index order follows `HashSet` iteration.
        if (selectedSet.size() > 0) {
            for (int key : selectedSet) {
                seletedStr += key + "|";
            }
            seletedStr = seletedStr.substring(0, seletedStr.length() - 1);
        }
        bundle.putString("key_choose_pos", seletedStr);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDataChanged() {
        // Cleared before repopulating because `populateChildren` only adds the adapter's
        // pre-checked positions.
        selectedSet.clear();
        populateChildren();
    }

    public void setAdapter(CheckableFlowAdapter adapter) {
        this.adapter = adapter;
        // Registers this layout so that adapter changes call `onDataChanged` and rebuild the
        // children.
        this.adapter.setOnDataChangedListener(this);
        selectedSet.clear();
        populateChildren();
    }

    public void setIsSelectAtLeastOne(boolean isAtLeastOne) {
        selectAtLeastOne = isAtLeastOne;
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the current selection count empties `selectedSet`; a limit of
        // zero or less never triggers this.
        if (count > 0 && selectedSet.size() > count) {
            Log.w("TagFlowLayout", "you has already select more than " + count + " views , so it will be clear .");
            selectedSet.clear();
        }
        this.maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
        if (this.selectListener != null) {
            setClickable(true);
        }
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (this.tagClickListener != null) {
            setClickable(true);
        }
    }

    /**
     * Sets the limit without the selection-size check done in `setMaxSelectCount`.
     */
    public void setSelectedMaxNum(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setTagMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;

    }

    public void setTagSelectedChangeListener(OnTagSelectedChangeListener onTagSelectedChangeListener) {
        this.tagSelectedChangeListener = onTagSelectedChangeListener;
    }

    private void updateSelection(CheckableFrameLayout layout, int position) {
        if (!autoSelectEffect) {
            return;
        }
        // Checking an unchecked tag. With limit 1 and one tag selected, a click swaps them: with
        // selection {2}, a click on 5 unchecks child 2, checks 5 and leaves {5}.
        if (!layout.isChecked()) {
            if (maxSelectCount == 1 && selectedSet.size() == 1) {
                Integer preIndex = selectedSet.iterator().next();
                CheckableFrameLayout oldLayout = (CheckableFrameLayout) getChildAt(preIndex);
                oldLayout.setChecked(false);
                layout.setChecked(true);
                selectedSet.remove(preIndex);
                selectedSet.add(position);
            } else {
                // At a positive limit, a further check is refused with a bare return, so neither
                // listener hears of the click.
                if ((maxSelectCount > 0 && selectedSet.size() >= maxSelectCount)) {
                    return;
                } else {
                    layout.setChecked(true);
                    selectedSet.add(position);
                }
            }
        } else {
            // With `selectAtLeastOne` set, a checked tag is never unchecked by a click, but both
            // listeners below still fire with the unchanged state.
            if (!selectAtLeastOne) {
                layout.setChecked(false);
                selectedSet.remove(position);
            }
        }

        if (selectListener != null) {
            // The select listener gets a copy of the whole selection; the per-tag listener gets
            // only this position and its resulting checked state.
            selectListener.onSelectChanged(new HashSet<Integer>(selectedSet));
        }
        if (tagSelectedChangeListener != null) {
            tagSelectedChangeListener.onTagSelectedChanged(position, layout.isChecked());
        }
    }

    public interface OnTagSelectedChangeListener {
        public void onTagSelectedChanged(int position, boolean isChecked);
    }

    /**
     * Returning true means the click was handled and selection must not change.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelectChanged(Set<Integer> selectPosSet);
    }

}
