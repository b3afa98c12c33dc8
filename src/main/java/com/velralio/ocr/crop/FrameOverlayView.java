package com.velralio.ocr.crop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FrameOverlayView extends View {

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFrameRect() {
        int marginX = getWidth() / 10;
        int marginY = getHeight() / 5;
        return new Rect(marginX, marginY, getWidth() - marginX, getHeight() - marginY);
    }
}
