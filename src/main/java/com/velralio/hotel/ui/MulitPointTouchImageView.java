package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MulitPointTouchImageView extends ImageView {

    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private int imageWidth;
    private int imageHeight;

    public MulitPointTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public MulitPointTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageWidthHeight(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (displayMatrix != null && getBitmapOriginalWidth() > 0 && getBitmapOriginalHeight() > 0) {
            float scale = getFitScreenScale();
            displayMatrix.reset();
            displayMatrix.postScale(scale, scale);
            displayMatrix.postTranslate((imageWidth - getBitmapOriginalWidth() * scale) / 2,
                    (imageHeight - getBitmapOriginalHeight() * scale) / 2);
            setImageMatrix(displayMatrix);
        }
    }

    public int getBitmapOriginalWidth() {
        return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
    }

    public int getBitmapOriginalHeight() {
        return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
    }

    public float getFitScreenScale() {
        if (getBitmapOriginalWidth() <= 0 || getBitmapOriginalHeight() <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return 1f;
        }
        return Math.min((float) imageWidth / getBitmapOriginalWidth(), (float) imageHeight / getBitmapOriginalHeight());
    }

    public float getScale() {
        displayMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float factor = scale / getScale();
        displayMatrix.postScale(factor, factor, centerX, centerY);
        setImageMatrix(displayMatrix);
    }

    public void moveBy(float dx, float dy) {
        displayMatrix.postTranslate(dx, dy);
        setImageMatrix(displayMatrix);
    }
}
