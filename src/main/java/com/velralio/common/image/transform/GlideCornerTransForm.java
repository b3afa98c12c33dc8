/*
 * Glide bitmap transformation that center-crops a bitmap to the requested size, then redraws it
 * into a same-sized ARGB_8888 bitmap with rounded corners. The radius is given in dp and turned
 * into pixels once, in the constructor, using a screen density cached for the whole process.
 */
package com.velralio.common.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.velralio.base.BaseApplication;

import java.security.MessageDigest;

public class GlideCornerTransForm extends BitmapTransformation {
    private float cornerRadius = 0.0f;
    private static float density;

    public GlideCornerTransForm(Context context, int dp) {
        cornerRadius = dp2px(context, dp);
    }
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting the radius into the key keeps results with different radii apart in Glide's disk
        // cache.
        messageDigest.update((getClass().getName() + cornerRadius).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Cropping first means the rounding is applied at the final output size, not the source
        // size.
        Bitmap toTransform = TransformationUtils.centerCrop(pool, source, outWidth, outHeight);
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A pooled bitmap is reused when one is available; otherwise a new one is allocated below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(),Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling never repeats the source, because the rectangle drawn below matches its
        // size exactly.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }
    public static int dp2px(Context context, float dpValue)
    {
        if(context == null)
        {
            context = BaseApplication.getInstance();
        }
        // Density is read only while the static field is still zero; later calls reuse it whatever
        // context they pass.
        if(density == 0.0F)
            density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: with density 2.0, 8 dp gives 8 * 2.0 + 0.5 = 16.5, which the cast
        // turns into 16.
        return (int)(dpValue * density + 0.5F);
    }
}
