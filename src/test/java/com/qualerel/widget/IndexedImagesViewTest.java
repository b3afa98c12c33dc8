package com.qualerel.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The indicator draws the selected image at the selected index and the normal one elsewhere. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexedImagesViewTest {

    @Test
    public void selectedIndexShowsTheSelectedImage() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        IndexedImagesView view = new IndexedImagesView(context);
        view.setTotal(3);
        view.setSelectIndex(1);
        int width = view.getLayoutParams().width, height = view.getLayoutParams().height;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));

        Bitmap normal = BitmapFactory.decodeResource(context.getResources(), R.drawable.tcw__icon_point);
        Bitmap selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.tcw__icon_point_light);
        int step = (width + 8) / 3, y = height / 2, half = selected.getWidth() / 2;
        assertEquals(normal.getPixel(half, half), shot.getPixel(half, y));
        assertEquals(selected.getPixel(half, half), shot.getPixel(step + half, y));
        assertEquals(normal.getPixel(half, half), shot.getPixel(2 * step + half, y));
    }
}
