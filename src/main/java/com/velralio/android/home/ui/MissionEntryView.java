/*
 * Shows a one-line task promotion with a description and a status button, filled from
 * H5TaskShowInfo by setData, which hides the whole view when given null. When the task has an
 * amount, the "M" placeholder in the content is replaced by that amount, which is coloured red and
 * the rest grey. Button clicks are debounced and then passed to the registered
 * OnContentClickListener as the task's jump URL, with a click event recorded.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.home.R;
import com.velralio.android.home.R2;
import com.velralio.android.home.entity.H5TaskShowInfo;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;

public class MissionEntryView extends LinearLayout {
    @BindView(R2.id.tv_desc)
    TextView descTv;
    @BindView(R2.id.rtv_status)
    RoundTextView statusRtv;

    private OnContentClickListener clickListener;

    private H5TaskShowInfo taskInfo;

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds.
     */
    private long lastClickTime = 0;


    public MissionEntryView(Context context) {
        super(context);
        initView(null, 0);
    }


    private void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.hp_view_mission_entry, this);
        ButterKnife.bind(this);

    }

    /**
     * Treats any click within 700ms of the last accepted one as rapid. Rejected clicks do not move
     * lastClickTime, so the window is counted from the last accepted click: after an accepted
     * click at 1000, a click at 1500 is rejected and one at 1701 is accepted. elapsedRealtime is
     * monotonic, so wall-clock changes do not affect this.
     */
    private boolean isRapidClick() {
        long current = SystemClock.elapsedRealtime();
        if (current - lastClickTime <= 700) {
            return true;
        } else {
            lastClickTime = current;
        }
        return false;
    }

    /**
     * Records a show event on every call with non-null data. The amount check here is what lets
     * buildDescSpannable assume a non-empty amount.
     */
    public void setData(H5TaskShowInfo taskInfo) {
        this.taskInfo = taskInfo;
        if (this.taskInfo != null) {
            if (!TextUtils.isEmpty(this.taskInfo.amount)) {
                descTv.setText(buildDescSpannable());
            } else {
                descTv.setText(this.taskInfo.content);
            }
            statusRtv.setText(this.taskInfo.button);
            MVTTools.recordShowEvent("hotel_tasks_module");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @OnClick(R2.id.rtv_status)
    void setOnClick(View view) {
        if (isRapidClick()) {
            return;
        }
        // Without a listener, the click does nothing and no click event is recorded.
        if (view.getId() == R.id.rtv_status) {
                if (clickListener != null) {
                    clickListener.onContentClick(taskInfo.jumpUrl);
                    MVTTools.setCH("hotel_tasks_module");
                    MVTTools.recordClickEvent("homePage", "hotel_tasks_module");
                }
        }


    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnContentClickListener {
        void onContentClick(String url);
    }

    /**
     * Colours come from the first "M" found before the replacement. Example: content "Earn M
     * points" with amount "50" becomes "Earn 50 points", with grey for 0-5, red for 5-7 and grey
     * for 7-14. Returns an empty builder when the content is empty.
     */
    private SpannableStringBuilder buildDescSpannable() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        if (taskInfo != null && !TextUtils.isEmpty(taskInfo.content)) {
            if (taskInfo.content.contains("M")) {
                int spanStartIndex = taskInfo.content.indexOf("M");
                String tmpTitle = taskInfo.content.replace("M", taskInfo.amount);
                SpannableString amountComp = new SpannableString(tmpTitle);
                // A placeholder at the start needs only a red head and a grey tail. A placeholder
                // at the end needs a grey head and a red run to the end of the text.
                if (spanStartIndex == 0) {
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5555")), 0, taskInfo.amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), taskInfo.amount.length(), amountComp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (spanStartIndex == taskInfo.content.length() - 1) {
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spanStartIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5555")), spanStartIndex, amountComp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spanStartIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5555")), spanStartIndex, spanStartIndex + taskInfo.amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amountComp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spanStartIndex + taskInfo.amount.length(), amountComp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                spannableStringBuilder.append(amountComp);
            } else {
                spannableStringBuilder.append(taskInfo.content);
            }
        }
        return spannableStringBuilder;
    }

    public MissionEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public MissionEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

}
