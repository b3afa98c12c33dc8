/*
 * Shows an 11-step score row from 0 to 10, plus a comment box and a submit button inflated into
 * this LinearLayout. The score cells are built only after the first layout with a non-zero width,
 * because their size comes from that width. Tapping a cell records selectedIndex, restyles the old
 * and new cells, reveals the comment area and enables submit. The comment is capped at maxLength
 * characters, not counting whitespace, and a live counter uses the same count. Submit hands the
 * score and the whitespace-stripped comment to the NpsCallBack, unless the hosting
 * BaseVolleyActivity reports its window as locked.
 */
package com.velralio.hotel.ui;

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
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 评价打分卡片
 */
@NBSInstrumented
public class NPSView extends LinearLayout implements View.OnClickListener {

    public interface NpsCallBack {
        public void onResult(int selectedIndex, String comment);
    }

    private NpsCallBack callBack;

    private static int maxLength = 200;

    /**
     * Cells are numbered 0 to itemCount - 1, and the row's inner width is split into this many
     * equal parts.
     */
    private static int itemCount = 11; // 0 - 10

    /**
     * -1 means no score has been picked yet; notifyCallBack passes it on as is.
     */
    private int selectedIndex = -1;

    private int itemWidth;

    private Context context;

    LinearLayout itemLayout;

    FrameLayout contentLayout;

    EditText contentEdit;

    TextView submitView;

    TextView contentNumTip;

    public NPSView(Context context) {
        this(context, null, 0);
    }

    public NPSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPSView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // When the host activity's window is locked, the click is dropped. The instrumentation
        // exit call is made before returning so that every enter call is matched.
        if (context instanceof BaseVolleyActivity) {
            if (((BaseVolleyActivity) context).isWindowLocked()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }

        if (v.getId() == R.id.tv_submit_nps) {
            notifyCallBack();
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    public void setNpsCallBack(NpsCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * initViews must run first, because the counter and the listeners use the views it looks up.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initViews();

        updateCountTip();
        bindListeners();
    }

    /**
     * 是否是可以滚动的内容
     */
    private boolean canScrollContent() {
        // range is how far the text layout extends past the inner visible height. Example: text
        // 500 px tall in a 300 px inner area gives 200, and at offset 0 the test 0 < 199 returns
        // true. When the text fits, range is zero or negative and the result is false.
        int offset = contentEdit.getScrollY();
        int range = contentEdit.getLayout().getHeight()
                - (contentEdit.getHeight() - contentEdit.getCompoundPaddingTop() - contentEdit
                        .getCompoundPaddingBottom());
        if (range == 0)
            return false;
        return offset > 0 || offset < range - 1 ? true : false;
    }

    /**
     * 通知外面回调
     */
    private void notifyCallBack() {
        if (callBack != null) {
            // Every whitespace character is removed from the comment, not only the leading and
            // trailing ones.
            callBack.onResult(selectedIndex, contentEdit.getText().toString()
                    .replaceAll("\\s*", ""));
        }
    }

    private void updateCountTip() {
        // The counter shows 0/200 before any text is typed.
        contentNumTip.setText(new StringBuilder("0/").append(maxLength));
    }

    /**
     * 事件相关
     */
    private void bindListeners() {
        submitView.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after removing whitespace, the same way isOverLength does, so
                // spaces and line breaks do not count toward the limit.
                contentNumTip.setText(String.valueOf(s.toString()
                        .replaceAll("\\s*", "").length())
                        + "/" + maxLength);
            }
        });

        InputFilter[] filters = { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                // Rebuilds what the text would be after this edit by splicing source into dest
                // over the dstart..dend span. If that exceeds the limit, returning the replaced
                // span itself leaves the text unchanged, so the whole insertion is rejected rather
                // than trimmed. For example, adding 3 letters to 199 counted characters gives 202,
                // and nothing is inserted.
                String temp = dest.toString().substring(0, dstart) + source
                        + dest.toString().substring(dend);
                if (isOverLength(temp)) { // 如果超过最大长度，设置编辑为之前的内容
                    ToastUtil.showText(context,
                            "评分原因不要超过" + maxLength + "字");
                    return dest.toString().substring(dstart, dend);
                }
                return source;
            }
        } };

        contentEdit.setFilters(filters);

        contentEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll, the parent is asked not to take over the gesture, and
                // that request is lifted on ACTION_UP. Returning false lets the EditText still
                // handle the touch itself.
                if (canScrollContent()) { // 处理ScrollView嵌套EditText的滚动冲突
                    contentEdit.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        contentEdit.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Waits for a layout with a real width, then unregisters so the cells are
                        // built only once. Example: width 1080 with 32 px padding on each side
                        // gives (1080 - 64) / 11 = 92 px per cell, and the 4 px remainder is left
                        // unused.
                        if (getWidth() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                            itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight())
                                    / itemCount;
                            buildItems();
                        }
                    }
                });

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.ih_comment_nps_view, this);
        itemLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_nps_item_layout);
        contentLayout = (FrameLayout) contentView
                .findViewById(R.id.fl_nps_content_layout);
        contentEdit = (EditText) contentView.findViewById(R.id.et_content_fill_in);
        submitView = (TextView) contentView.findViewById(R.id.tv_submit_nps);
        contentNumTip = (TextView) contentView
                .findViewById(R.id.tv_nps_content_num_tip);
    }

    /**
     * 判断是否超过最大字数
     */
    private boolean isOverLength(String s) {
        if (s == null) {
            return false;
        }

        return s.replaceAll("\\s*", "").length() > maxLength ? true : false;
    }

    /**
     * 构建item布局
     */
    private void buildItems() {

        // Old cells are cleared first so a rebuild does not duplicate them. The row height is set
        // to itemWidth so each cell is square.
        itemLayout.removeAllViews();

        LayoutParams itemLayoutParams = (LayoutParams) itemLayout
                .getLayoutParams();
        itemLayoutParams.height = itemWidth;
        itemLayout.setLayoutParams(itemLayoutParams);

        for (int i = 0; i < itemCount; i++) {
            final TextView itemView = new TextView(context);
            itemView.setText(String.valueOf(i));
            itemView.setTextSize(16);
            itemView.setTextColor(getResources().getColor(
                    R.color.ih_main_color));

            // The last cell gets no background and the others get the right-side divider drawable.
            // updateItemStyle applies the same rule when a cell is deselected.
            if (i == (itemCount - 1)) {
                itemView.setBackground(null);
            } else {
                itemView.setBackground(getResources().getDrawable(
                        R.drawable.ih_bg_right_side_blue));
            }
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(new LayoutParams(
                    itemWidth,
                    LayoutParams.MATCH_PARENT));

            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The index comes from the tag set above, which matches the cell's position in
                    // itemLayout.
                    selectItem(((Integer) itemView.getTag()).intValue());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            itemLayout.addView(itemView);
        }

    }

    /**
     * 选择一个item，选中项变色，出现评分理由
     */
    private void selectItem(int index) {
        // A repeat tap on the current cell is ignored, so the styling is not redone.
        if (index == selectedIndex) { // 如果点击为上次点击，则忽略之
            return;
        }

        // Before the first pick, selectedIndex is -1, so there is no previous cell to restore.
        if (selectedIndex >= 0) { // 逆置上次选中TextView的背景
            updateItemStyle(false, selectedIndex);
        }

        selectedIndex = index;
        updateItemStyle(true, selectedIndex);

        // 显示评分理由可编辑的TextView，并开放提交按钮
        contentLayout.setVisibility(View.VISIBLE);
        submitView.setEnabled(true);

    }

    /**
     * @param isSelected
     *            是否为选中样式
     * @param index
     *            需要变色的项的索引
     */
    private void updateItemStyle(boolean isSelected, int index) {
        // Both callers pass selectedIndex as index, so looking the view up by selectedIndex finds
        // the same cell that the instanceof test checked.
        if (itemLayout.getChildAt(index) instanceof TextView) {
            TextView targetView = (TextView) itemLayout
                    .getChildAt(selectedIndex);

            int colorId = -1;
            Drawable background = null;
            if (isSelected) {
                colorId = R.color.ih_common_white;
                background = getResources().getDrawable(
                        R.drawable.ih_btn_common_blue_bg);
            } else {
                if (index == (itemCount - 1)) {
                    background = null;
                } else {
                    background = getResources().getDrawable(
                            R.drawable.ih_bg_right_side_blue);
                }
                colorId = R.color.ih_main_color;
            }

            targetView.setTextColor(getResources().getColor(colorId));
            targetView.setBackground(background);
        }
    }
}
