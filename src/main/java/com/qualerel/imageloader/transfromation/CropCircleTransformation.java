/*
 * Crops a bitmap to its largest centered square and paints that square as an anti-aliased circle
 * on a new ARGB_8888 bitmap, then recycles the input.
 */
package com.qualerel.imageloader.transfromation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.qualerel.lib.picasso.Transformation;

public class CropCircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap bitmap) {
        // The square side is the shorter edge; for a 300x200 source, size is 200, x is 50 and y is
        // 0, so 50 columns are dropped on each side.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        int x = (bitmap.getWidth() - size) / 2;
        int y = (bitmap.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squaredBitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Shifting the shader by (-x, -y) maps source pixel (x, y) to the new bitmap's origin,
            // which centers the crop.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // 画圆圈
        canvas.drawCircle(r, r, r, paint);
        // The input is recycled here, so callers must not use it after transform returns.
        bitmap.recycle();

        return squaredBitmap;
    }

    @Override
    public String key() {
        // The key is constant because the output depends on no parameters.
        return "CropCircleTransformation()";
    }
}
