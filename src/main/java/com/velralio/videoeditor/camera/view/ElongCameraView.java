package com.velralio.videoeditor.camera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velralio.videoeditor.camera.listener.ClickListener;

/**
 * The recording camera view with a left and a right action (e.g. back and album): records on click
 * like ElongOnClickRecordCameraView and hands the two actions to the listeners set here.
 */
public class ElongCameraView extends ElongOnClickRecordCameraView {

    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public ElongCameraView(Context context) {
        super(context);
    }

    public ElongCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        this.rightClickListener = listener;
    }
}
