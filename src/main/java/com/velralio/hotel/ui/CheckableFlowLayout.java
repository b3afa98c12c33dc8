/*
 * Lays out adapter-provided views in a flow, each wrapped in a CheckableFrameLayout that carries
 * the checked state, with the position stored as the inner view's tag. Taps toggle the wrapper
 * under the maxSelectCount rules, keep selectedPositions in step and notify the select and tag
 * listeners. Any adapter change clears the selection and rebuilds all wrappers from the adapter's
 * checked set. Selected positions survive state saving as a "|"-joined string.
 */
package com.velralio.hotel.ui;

import com.velralio.myelong.ui.CheckableFrameLayout;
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

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 可选择流式布局
 */
@NBSInstrumented
public class CheckableFlowLayout extends FlowLayout implements CheckableFlowAdapter.OnDataChangedListener, View.OnClickListener {
    /**
     * When false, taps reach only the tag click listener and nothing toggles.
     */
    private boolean autoSelectEffect = true;
    /**
     * Margins are dp values read as integers, default 5, and converted to pixels only for views
     * without their own layout params.
     */
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    /**
     * 1 swaps the single selection on each tap, a positive value caps the count, and -1 or any
     * non-positive value means no limit.
     */
    private int maxSelectCount = -1;
    private OnSelectListener selectListener;
    public OnTagSelectedChangeListener tagSelectedChangeListener;
    private OnTagClickListener tagClickListener;
    private CheckableFlowAdapter adapter;
    /**
     * Positions checked right now; getSelectedList hands out copies.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public CheckableFlowLayout(Context context) {
        this(context, null);
    }

    public CheckableFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableFlowLayout(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ih_CheckableFlowLayout);
        autoSelectEffect = ta.getBoolean(R.styleable.ih_CheckableFlowLayout_ih_auto_select_effect,
                true);
        maxSelectCount = ta.getInt(R.styleable.ih_CheckableFlowLayout_ih_max_select, -1);
        marginLeft = ta.getInt(R.styleable.ih_CheckableFlowLayout_ih_tag_item_marginLeft, 5);
        marginRight = ta.getInt(R.styleable.ih_CheckableFlowLayout_ih_tag_item_marginRight, 5);
        marginTop = ta.getInt(R.styleable.ih_CheckableFlowLayout_ih_tag_item_marginTop, 5);
        marginBottom = ta.getInt(R.styleable.ih_CheckableFlowLayout_ih_tag_item_marginBottom, 5);
        ta.recycle();

        if (autoSelectEffect) {
            setClickable(true);
        }
    }

    @Override
    public void onDataChanged() {
        // Selections made by taps are dropped; updateViews restores only the adapter's checked
        // set.
        selectedPositions.clear();
        updateViews();
    }

    private void updateViews() {
        // Every call rebuilds all wrappers, so views from earlier data never linger.
        this.removeAllViews();
        CheckableFlowAdapter adapter = this.adapter;
        HashSet<Integer> checkedList = adapter.getCheckedPositions();
        for (int position = 0; position < adapter.getCount2(); position++) {
            final View view = adapter.getView(this, position,
                    adapter.getItem(position));

            if (view == null) {
                continue;
            }

            CheckableFrameLayout checkableFrameLayout = new CheckableFrameLayout(getContext());
            checkableFrameLayout.setDuplicateParentStateEnabled(false);

            checkableFrameLayout.setClickable(true);
            view.setDuplicateParentStateEnabled(false);

            // The view's own params move to the wrapper so its margins apply there; otherwise
            // wrap_content with the dp margins, e.g. 5 dp at density 3 gives 15 px.
            if (view.getLayoutParams() != null) {
                checkableFrameLayout.setLayoutParams(view.getLayoutParams());
            } else {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                lp.setMargins(dp2px(getContext(), marginLeft),
                        dp2px(getContext(), marginTop),
                        dp2px(getContext(), marginRight),
                        dp2px(getContext(), marginBottom));
                checkableFrameLayout.setLayoutParams(lp);
            }
            checkableFrameLayout.addView(view);
            addView(checkableFrameLayout);

            // The click goes to the inner view, and its tag gives the position back in onClick.
            view.setTag(position);
            view.setOnClickListener(this);
            // set check
            if (checkedList.contains(position)) {
                checkableFrameLayout.setChecked(true);
            }

        }
        // Keeps selectedPositions equal to what was just rendered checked.
        selectedPositions.addAll(checkedList);
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(
                selectedPositions);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click listener is set only on views wrapped by updateViews, so the parent is a
        // CheckableFrameLayout.
        CheckableFrameLayout checkableFrameLayout = (CheckableFrameLayout) v.getParent();
        int pos = (Integer) v.getTag();
        toggleSelect(checkableFrameLayout, pos);
        // The tag listener is told even when autoSelectEffect is off or the limit refused the tap;
        // its return value is ignored.
        if (tagClickListener != null) {
            tagClickListener.onTagClick(v, pos, this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toggleSelect(CheckableFrameLayout checkableFrameLayout, int pos) {
        if (!autoSelectEffect) {
            return;
        }
        if (!checkableFrameLayout.isChecked()) {
            // Single-choice swap: with {2} selected, tapping position 4 unchecks child 2, checks
            // this wrapper and leaves {4}.
            if (maxSelectCount == 1 && selectedPositions.size() == 1) {

                Iterator<Integer> iterator = selectedPositions.iterator();
                Integer preIndex = iterator.next();
                CheckableFrameLayout preCheckableFrameLayout = (CheckableFrameLayout) getChildAt(preIndex);
                preCheckableFrameLayout.setChecked(false);
                checkableFrameLayout.setChecked(true);

                selectedPositions.remove(preIndex);
                selectedPositions.add(pos);

            } else {
                if (maxSelectCount > 0) {
                    // At the cap the tap changes nothing and returns before either listener is
                    // notified.
                    if (selectedPositions.size() >= maxSelectCount) {
                        return;
                    } else {
                        checkableFrameLayout.setChecked(true);
                        selectedPositions.add(pos);
                    }
                } else {
                    checkableFrameLayout.setChecked(true);
                    selectedPositions.add(pos);
                }
            }
        } else {
            // Tapping a checked tag always unchecks it, whatever the limit.
            checkableFrameLayout.setChecked(false);
            selectedPositions.remove(pos);
        }

        // onSelected gets a copy, so listeners cannot change the internal set.
        if (selectListener != null) {
            selectListener.onSelected(new HashSet<>(selectedPositions));
        }
        if (tagSelectedChangeListener != null) {
            tagSelectedChangeListener.onTagSelectedChanged(pos, checkableFrameLayout.isChecked());
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 5 dp at density 2.75 is 13.75 +
     * 0.5, giving 14.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hiding wrappers before the parent measures keeps gone tags from taking space in the
        // flow.
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {

            // get FrameLayout
            final CheckableFrameLayout cfl = (CheckableFrameLayout) this.getChildAt(i);
            // hide the container when its tag view is gone
            if (cfl.getVisibility() != View.GONE && cfl.getTagView().getVisibility() == View.GONE) {
                cfl.setVisibility(View.GONE);
            }
        }
        // The change is one-way: a wrapper hidden above is not shown again when its tag becomes
        // visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_default", super.onSaveInstanceState());
        // E.g. {1, 3} becomes "1|3", in the set's iteration order, with the trailing separator
        // trimmed.
        String selectPos = "";
        if (selectedPositions.size() > 0) {
            for (int key : selectedPositions) {
                selectPos += key + "|";
            }
            selectPos = selectPos.substring(0, selectPos.length() - 1);
        }
        bundle.putString("key_choose_pos", selectPos);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Each saved position is re-added and its child, if present, checked; the nested parent
        // state is restored afterwards. State that is not a Bundle goes to the parent unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            if (bundle != null) {
                String selectPos = bundle.getString("key_choose_pos");
                if (!TextUtils.isEmpty(selectPos)) {
                    String[] posArr = selectPos.split("\\|");
                    for (String pos : posArr) {
                        int index = Integer.parseInt(pos);
                        selectedPositions.add(index);
                        CheckableFrameLayout cfl = (CheckableFrameLayout) getChildAt(index);
                        if (cfl != null) {
                            cfl.setChecked(true);
                        }
                    }
                }
                super.onRestoreInstanceState(bundle.getParcelable("key_default"));
                return;
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Registers this layout as the adapter's change listener, so later checkPosition calls rebuild
     * the views.
     */
    public void setAdapter(CheckableFlowAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        updateViews();
    }

    public void setMaxSelectCount(int count) {
        // Lowering the cap below the current count clears selectedPositions with a warning; the
        // wrappers' checked state is left as is.
        if (count > 0 && selectedPositions.size() > count) {
            Log.w("TagFlowLayout", "you has already select more than " + count + " views , so it will be clear .");
            selectedPositions.clear();
        }
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        // Setting either this or the tag click listener makes the layout clickable.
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

    public void setTagSelectedChangeListener(OnTagSelectedChangeListener tagSelectedListener) {
        this.tagSelectedChangeListener = tagSelectedListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagSelectedChangeListener {
        void onTagSelectedChanged(int position, boolean isSelect);
    }

}
