/*
 * Score picker view that inflates its layout into itself and, after its first layout with a width,
 * fills a row with eleven square cells labelled 0 to 10. Tapping a cell restyles the old and new
 * choice, reveals the reason box and enables submit; submit hands the score and the reason,
 * whitespace removed, to the NpsCallBack. A TextWatcher and an InputFilter share maxLength to show
 * and cap the count of non-whitespace reason characters. A touch listener lets the reason box
 * scroll inside a scrolling parent.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NPSView extends LinearLayout {

    /**
     * Used for inflating, creating cells, resources and toasts, and checked as a
     * BaseVolleyActivity for the repeat-click guard.
     */
    private Context context;
    @BindView(R.id.ll_nps_item_layout)
    LinearLayout npsItemLayout;
    @BindView(R.id.fl_nps_content_layout)
    FrameLayout npsContentLayout;
    @BindView(R.id.et_content_fill_in)
    EditText contentEt;
    @BindView(R.id.tv_submit_nps)
    TextView submitTv;
    @BindView(R.id.tv_nps_content_num_tip)
    TextView numTipTv;

    /**
     * Shared by all instances: the cap on non-whitespace reason characters, used by the filter,
     * the counter and the toast text.
     */
    private static int maxLength = 200;
    /**
     * Eleven cells give scores 0 through 10, and the row width is divided by this count.
     */
    private static int itemCount = 11;
    /**
     * Set in the first layout pass that has a width; used as both cell width and row height, so
     * the cells are square.
     */
    private int itemWidth;

    /**
     * -1 means no score is picked yet; otherwise it is the index of the highlighted cell, which
     * equals its score.
     */
    private int selectedIndex = -1;

    private NpsCallBack callBack;

    public interface NpsCallBack{
        void onNpsSubmit(int score,String content);
    }

    public NPSView(Context context) {
        this(context, null);
    }

    public NPSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // Order matters: bindViews fills the view fields that the tip and the listeners use.
        bindViews();
        initNumTip();
        initListeners();
    }

    private void bindViews(){
        // Passing this as the root attaches the inflated layout as children of this LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.uc_layout_nps_view, this);
        ButterKnife.bind(this, rootView);
    }

    private void initNumTip() {
        numTipTv.setText("0/" + maxLength);
    }

    private void initListeners() {

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts only non-whitespace characters, e.g. "a b c" shows 3/200, the same count
                // the filter limits.
                numTipTv.setText(s.toString().replaceAll("\\s*","").length() + "/" + maxLength);
            }
        });

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                String destStr = dest.toString();
                // Builds the text as it would be after the edit by putting the new input in place
                // of dstart..dend of the current text.
                String sourceStr = destStr.substring(0, dstart) + source + destStr.substring(dend);
                if (!exceedsMaxLength(sourceStr)) {
                    return source;
                } else {
                    ToastUtil.showText(context,"评分原因不要超过" + maxLength + "字");
                    // Returning the replaced span unchanged rejects the whole edit, so an
                    // over-long paste is dropped rather than trimmed.
                    return destStr.substring(dstart, dend);
                }
            }
        };
        // setFilters replaces any filters the EditText already had.
        contentEt.setFilters(filters);

        contentEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll, the parent is told not to intercept, so drags scroll
                // the box instead of the page; the hold is released on ACTION_UP.
                if (canScrollContent()) {
                    contentEt.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        contentEt.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself for focus,
                // cursor and scrolling.
                return false;
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes before the view has a width are skipped and the listener is kept
                // for a later pass.
                if(getWidth() <= 0){
                    return;
                }
                // The listener removes itself so the cells are built once; the newer method name
                // exists from API 16, and older versions use the old name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Integer division: a 1080 px width with no padding gives 98 px cells and leaves 2
                // px unused.
                itemWidth = (getWidth() - getPaddingLeft() -getPaddingRight()) / itemCount;
                buildItems();
            }
        });

    }

    /**
     * Whitespace is removed before counting, so spaces and line breaks never count toward the cap;
     * null counts as within it.
     */
    private boolean exceedsMaxLength(String text) {
        if (text != null && text.replaceAll("\\s*","").length() > maxLength) {
            return true;
        }
        return false;
    }

    /**
     * Compares the text layout's height with the box's inner height: a 300 px box with 20 px top
     * and bottom padding shows 260 px, so 500 px of text gives range 240, and at scrollY 0 the
     * check 0 < 239 makes it scrollable.
     */
    private boolean canScrollContent(){
        int extent = contentEt.getHeight() - contentEt.getCompoundPaddingTop()
                - contentEt.getCompoundPaddingBottom();

        int range = contentEt.getLayout().getHeight() - extent;

        if(range == 0)
            return false;
        int scrollY = contentEt.getScrollY();
        return scrollY > 0 || scrollY < range -1;
    }

    private void buildItems() {
        // Clearing first keeps a second build from adding a duplicate set of cells.
        npsItemLayout.removeAllViews();
        LayoutParams layoutParams = (LayoutParams) npsItemLayout.getLayoutParams();
        // The row height is set to the cell width so each cell is square.
        layoutParams.height = itemWidth;
        npsItemLayout.setLayoutParams(layoutParams);

        for (int i = 0; i < itemCount; i++) {
            final TextView item = new TextView(context);
            item.setText(String.valueOf(i));
            item.setTextSize(16);
            item.setTextColor(getResources().getColor(R.color.uc_color_4499ff));


            // Every cell but the last gets the uc_bg_right_side_blue background; the last one has
            // none.
            if (i == itemCount - 1) {
                item.setBackground(null);
            }
            else {
                item.setBackground(getResources().getDrawable(R.drawable.uc_bg_right_side_blue));
            }

            item.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(lp);
            // The tag holds the score, which the click handler reads back.
            item.setTag(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    selectItem((Integer) item.getTag());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            npsItemLayout.addView(item);
        }
    }

    @OnClick({R.id.tv_submit_nps})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clicks that the hosting BaseVolleyActivity reports as a rapid repeat are dropped; the
        // exit call before returning keeps the instrumentation enter and exit paired.
        if (this.context instanceof BaseVolleyActivity) {
            BaseVolleyActivity baseActivity = (BaseVolleyActivity) this.context;
            if (baseActivity.isRapidRepeat()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }

        switch (view.getId()) {
            case R.id.tv_submit_nps:
                submitResult();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Re-tapping the current score does nothing. The old cell is restyled before selectedIndex
     * moves, because updateItemStyle looks the cell up by selectedIndex.
     */
    private void selectItem(int position) {
        if (position == selectedIndex) {
            return;
        }
        if (selectedIndex >= 0) {
            updateItemStyle(false,selectedIndex);
        }

        selectedIndex = position;
        updateItemStyle(true,selectedIndex);

        // Reveals the reason box and enables submit once any score is chosen; later picks do not
        // undo either.
        npsContentLayout.setVisibility(View.VISIBLE);
        submitTv.setEnabled(true);

    }

    /**
     * position must equal selectedIndex, because the cell is fetched by selectedIndex while
     * position decides the background. Selected cells get white text on the blue button
     * background; deselected ones get blue text and the same backgrounds buildItems gave them.
     */
    private void updateItemStyle(boolean selected, int position) {
        if (npsItemLayout.getChildAt(position) instanceof TextView){
            TextView item = (TextView) npsItemLayout.getChildAt(selectedIndex);
            int textColorResId = selected ? R.color.uc_common_white : R.color.uc_color_4499ff;
            Drawable background;
            if (selected) {
                background = getResources().getDrawable(R.drawable.uc_btn_common_blue_bg);
            }
            else if (position == itemCount -1) {
                background = null;
            }
            else {
                background = getResources().getDrawable(R.drawable.uc_bg_right_side_blue);
            }
            item.setTextColor(getResources().getColor(textColorResId));
            item.setBackground(background);
        }
    }

    private void submitResult() {
        if (callBack != null) {
            // Sends the selected index, which equals the score from 0 to 10, and the reason with
            // all whitespace removed; without a callback, submit does nothing.
            callBack.onNpsSubmit(selectedIndex, contentEt.getText().toString().replaceAll("\\s*", ""));
        }
    }

    /**
     * Replaces any earlier callback; null stops submissions from being reported.
     */
    public void setNpsCallBack(NpsCallBack callBack){
        this.callBack = callBack;
    }
}
