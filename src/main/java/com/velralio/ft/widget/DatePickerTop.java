/*
 * Draws a two-tab header for picking an outbound date or a return date, inside a holder view that
 * stays hidden until showTop is called. onFinishInflate binds the child views, wires both tab
 * containers to onClick, selects the outbound tab and hides the holder. select records the current
 * tab. selectGo and selectBack first call reset and then dim the other tab, so only one tab looks
 * active. A tab click calls the matching select method and then passes the new value to the
 * optional listener, unless isFromFlightListPager is true, in which case clicks change nothing.
 */
package com.velralio.ft.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.ft.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * All view fields stay null until onFinishInflate runs, so the getters, setters and select methods
 * must not be called on an instance before it has been inflated with its children.
 */
@NBSInstrumented
public class DatePickerTop extends LinearLayout implements View.OnClickListener {

    //去程
    public static final int GO_TYPE = 0;

    //返程
    public static final int BACK_TYPE = 1;

    /**
     * Wraps the whole tab bar. showTop and hideTop only toggle its visibility and leave the
     * selection state alone.
     */
    private View datePickerHolder;
    //去程入口
    private View goContain;

    //返程入口
    private View backContain;

    //去程title
    private TextView goTitle;

    //去程date
    private TextView goDate;

    //去程分割符
    private View goSplit;

    //返程title
    private TextView backTitle;

    //返程date
    private TextView backDate;

    //返程分割符
    private View backSplit;


    /**
     * Optional. When it is null, a click still switches the tab, but nothing is told about it.
     */
    private OnTabSelectListener onTabSelectListener;

    //当前选中tab
    private int select = GO_TYPE;

    /**
     * Every constructor ends in the three-argument one, which only calls super. All view setup is
     * left to onFinishInflate.
     */
    public DatePickerTop(Context context) {
        this(context, null);
    }

    public DatePickerTop(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts both tabs back to full strength: titles and dates at alpha 1 and the separators at 0.5.
     * Without this, switching tabs would leave both tabs dimmed.
     */
    private void reset() {
        goTitle.setAlpha(1f);
        goDate.setAlpha(1f);
        goSplit.setAlpha(0.5f);

        backTitle.setAlpha(1f);
        backDate.setAlpha(1f);
        backSplit.setAlpha(0.5f);
    }

    public TextView getGoDate() {
        return goDate;
    }

    /**
     * 获取当前选中tab
     */
    public int getSelect() {
        return select;
    }

    /**
     * 隐藏顶部tab
     */
    public void hideTop() {
        // Calls setVisibility only when the state actually changes.
        if (datePickerHolder.getVisibility() != GONE) {
            datePickerHolder.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // This enter call and the exit call at the end bracket the click handling for
        // instrumentation, and both run even when the click is ignored.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks on the outbound tab only count when the header is not flagged as being on the
        // flight list page.
        if (v == goContain && !isFromFlightListPager) {
            //选中去程
            selectGo();

            if (onTabSelectListener != null) {
                // Fires on every accepted click, including a click on the tab that is already
                // selected. The listener gets 0 (GO_TYPE) or 1 (BACK_TYPE).
                onTabSelectListener.select(select);
            }
        }


        if (v == backContain && !isFromFlightListPager) {
            //选中返程
            selectBack();

            if (onTabSelectListener != null) {
                onTabSelectListener.select(select);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //标志是否来自机票列表页，为true时不响应tab点击
    public boolean isFromFlightListPager = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children only exist once inflation has finished, so lookups done any earlier would
        // return null.
        datePickerHolder = findViewById(R.id.date_picker_holder);
        goContain = findViewById(R.id.go_contain);
        backContain = findViewById(R.id.back_contain);

        goTitle = (TextView) findViewById(R.id.go_title);
        goDate = (TextView) findViewById(R.id.go_date);
        goSplit = findViewById(R.id.go_split);

        backTitle = (TextView) findViewById(R.id.back_title);
        backDate = (TextView) findViewById(R.id.back_date);
        backSplit = findViewById(R.id.back_split);

        goContain.setOnClickListener(this);
        backContain.setOnClickListener(this);

        //默认选中去程
        selectGo();

        //默认隐藏
        hideTop();
    }

    /**
     * 选中去程
     */
    public void selectGo() {
        // Afterwards the outbound title and date sit at alpha 1 with a 0.5 separator, and the
        // return title and date at 0.7 with a 0.2 separator. selectBack mirrors this.
        select = GO_TYPE;
        reset();
        backTitle.setAlpha(0.7f);
        backDate.setAlpha(0.7f);
        backSplit.setAlpha(0.2f);
    }

    /**
     * 选中返程
     */
    public void selectBack() {
        select = BACK_TYPE;
        reset();
        goTitle.setAlpha(0.7f);
        goDate.setAlpha(0.7f);
        goSplit.setAlpha(0.2f);
    }

    /**
     * 设置去程日期
     */
    public void setGoDate(String date) {
        goDate.setText(date);
    }

    /**
     * 设置去程title
     */
    public void setGoTitle(String title) {
        goTitle.setText(title);
    }

    /**
     * 设置返程日期
     */
    public void setBackDate(String date) {
        backDate.setText(date);
    }

    /**
     * 设置返程日期状态
     */
    public void setBackDateVisible(int visible) {
        // Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
        backDate.setVisibility(visible);
    }

    /**
     * 设置返程title
     */
    public void setBackTitle(String title) {
        backTitle.setText(title);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Moves the given view from (fromX, fromY) to (toX, toY), running both axes together over 500
     * ms. It starts at once, and the AnimatorSet is not kept.
     */
    public void showAnimator(View object, float fromX, float fromY, int toX, int toY) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(object, "translationX", fromX, toX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(object, "translationY", fromY, toY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(translationX).with(translationY);
        animatorSet.start();
    }

    /**
     * 显示顶部tab
     */
    public void showTop() {
        if (datePickerHolder.getVisibility() != VISIBLE) {
            datePickerHolder.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the selected tab as GO_TYPE or BACK_TYPE after each accepted click.
     */
    public interface OnTabSelectListener {
        void select(int select);
    }
}
