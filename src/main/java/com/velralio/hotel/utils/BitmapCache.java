package com.velralio.hotel.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@NBSInstrumented
public class BitmapCache {

    public interface ImageCallback {

    }


    /**
     * new Handler() binds to the Looper of the thread that creates this object, so instances must
     * be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();




    /**
     * 加载本地图片，优先使用缩略图
     */
    public void displayLocalImage(final ImageView imageView, final String thumbPath, String imagePath) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(imagePath)) {
            return;
        }

        if (!TextUtils.isEmpty(thumbPath)) {
            String path = "file://" + thumbPath;
            ImageLoader.displayWithSize(path, R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic, imageView);
        } else if (!TextUtils.isEmpty(imagePath)) {
            String path = "file://" + imagePath;
            ImageLoader.displayWithSize(path, R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic, imageView);
        }
    }


}
