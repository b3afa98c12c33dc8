package com.velralio.ocr.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    public static final int MASK_TYPE_NONE = 0;
    public static final int MASK_TYPE_ID_CARD_FRONT = 1;
    public static final int MASK_TYPE_PASSPORT = 2;
    public static final int MASK_TYPE_BANK_CARD = 3;

    private final Paint paint = new Paint();
    private int maskType = MASK_TYPE_ID_CARD_FRONT;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#99000000"));
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
        invalidate();
    }

    public int getMaskType() {
        return maskType;
    }

    public Rect getFrameRect() {
        int width = getWidth();
        int height = getHeight();
        int frameWidth = width * 9 / 10;
        float ratio = maskType == MASK_TYPE_PASSPORT ? 88f / 125f : 54f / 85.6f;
        int frameHeight = (int) (frameWidth * ratio);
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskType == MASK_TYPE_NONE) {
            return;
        }
        Rect frame = getFrameRect();
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
    }
}
