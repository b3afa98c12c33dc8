/*
 * Shows a notice with a close button, hidden until non-blank text is set. Two flags drive it:
 * hasContent follows the last text given, and closed becomes true once the user closes it and is
 * never cleared, so from then on setNoticeContent keeps the view gone. isNoticeShowing reports
 * those flags rather than the view's visibility, so hide() alone does not change its answer.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NoticeView extends FrameLayout {

    private TextView contentText;

    private ImageView closeButton;

    private boolean hasContent;

    private boolean closed;

    public NoticeView(@NonNull Context context) {
        this(context, null);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindCloseClick();
    }

    private void initView(Context context) {
        inflate(context, com.velralio.android.hotel.R.layout.ih_tc_hotel_home_notice, this);
        contentText = findViewById(com.velralio.android.hotel.R.id.hotel_home_notice_content);
        setVisibility(GONE);
        closeButton = findViewById(com.velralio.android.hotel.R.id.hotel_home_notice_content_close);
        hasContent = false;
    }

    private OnNoticeCloseListener closeListener;

    private void bindCloseClick() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation calls wrap the handler on both sides.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Closing happens only when a listener is set; without one the click hides
                    // nothing and leaves closed false.
                    if (closeListener != null) {
                        setVisibility(GONE);
                        closed = true;
                        closeListener.onNoticeClose();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public boolean isNoticeShowing() {
        if (closed) return false;
        return hasContent;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnNoticeCloseListener {

        void onNoticeClose();
    }

    public void setNoticeCloseListener(OnNoticeCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setNoticeContent(String content) {
        // After a user close the new content is ignored and hasContent keeps its earlier value.
        if(closed){
            setVisibility(GONE);
            return;
        }
        // Blank text hides the notice and clears hasContent, so isNoticeShowing turns false.
        if (HotelUtils.isNotBlankString(content)) {
            contentText.setSelected(true);
            contentText.setText(content);
            setVisibility(VISIBLE);
            hasContent = true;
        } else {
            setVisibility(GONE);
            hasContent = false;
        }
    }
}
