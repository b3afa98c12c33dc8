/*
 * Dialog showing a fixed title and body with a close button. The texts are taken at construction
 * and written into the views in onCreate, after setContentView has created them; the views must be
 * looked up before fillText uses them, so that order in onCreate matters.
 */
package com.velralio.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OperationTextDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;

    private TextView contentText;

    private ImageView closeButton;

    /**
     * Kept until onCreate, since the views do not exist yet when the constructor runs.
     */
    private String title;

    private String content;

    public OperationTextDialog(@NonNull Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
    }

    private void fillText() {
        titleText.setText(title);
        contentText.setText(content);
    }

    private void initViews() {
        contentText = findViewById(com.velralio.android.hotel.R.id.tv_operation_dialog_content);
        closeButton = findViewById(com.velralio.android.hotel.R.id.iv_operation_dialog_close);
        titleText = findViewById(com.velralio.android.hotel.R.id.tv_operation_dialog_title);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation calls wrap the handler on both sides.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == com.velralio.android.hotel.R.id.iv_operation_dialog_close) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velralio.android.hotel.R.layout.ih_hotel_dialog_operation);
        // Touching outside does not close it; the close button does, and so does the back key
        // under Dialog's default cancelable setting.
        setCanceledOnTouchOutside(false);
        initViews();
        fillText();
    }
}
