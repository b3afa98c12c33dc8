/*
 * Singleton front end for Picasso image loading. init must run before any other method, because
 * createExecutor, display and load read context and helper. init also stores the placeholder,
 * error and config defaults, which each new LoaderExecutor copies from this instance in its field
 * initializers. Each display call builds a LoaderExecutor, applies its options and loads into an
 * ImageView or a Target.
 */
package com.qualerel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualerel.lib.picasso.Picasso;

/**
 * 图片加载类 ，底层使用Picasso 封装 ImageView 与 ImageViewTarget 的加载
 */
public class ImageLoader {

    private Context context;
    private static ImageLoader instance;

    int defaultResId;
    int errorResId;
    Bitmap.Config config = Bitmap.Config.RGB_565;
    private ImageLoaderHelper helper;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public LoaderExecutor createExecutor(String url) {
        return new LoaderExecutor(context, url, helper.isDebug());
    }

    public void init(ImageLoaderHelper helper) {
        // The application context is stored so that the singleton does not hold a reference to an
        // activity.
        this.context = helper.getContext().getApplicationContext();
        this.defaultResId = helper.getPlaceholderRes();
        this.errorResId = helper.getErrorRes();
        this.config = helper.getConfig();
        this.helper = helper;
        if (helper.getPicDateListener() != null) {
            Picasso.setPicDateListener(helper.getPicDateListener());
        }
        // Disk cache settings are passed to Picasso before Picasso.with is first called here.
        Picasso.setDiskCache(helper.getCacheDirName(), helper.isCacheEnabled());
        Picasso.with(context).setIndicatorsEnabled(helper.isIndicatorsEnabled());
    }

    public void display(String url, ImageView img, int defaultdRes) {
        // The same resource serves as both placeholder and error image.
        createExecutor(url).setPlaceholderRes(defaultdRes).setErrorRes(defaultdRes).setConfig(config).into(img);
    }

    public void display(String url, ImageView img, int defaultdRes, int errorRes, final ImageCallback callback, Bitmap.Config config) {
        // A null config keeps the executor's default, because setConfig ignores null.
        createExecutor(url).setPlaceholderRes(defaultdRes).setErrorRes(errorRes).setConfig(config).into(img, callback);
    }

    /**
     * 加载网络图片,并显示到目标对象中
     *
     * @param url
     * @param target
     */
    public void displayInto(String url, ImageLoadTarget target) {
        createExecutor(url).intoTarget(target);
    }

    public LoaderExecutor load(String url) {
        // The clickable flag is taken from helper.isFadeEnabled; together with
        // setErrorFallbackRes, this enables the error fallback in applyOptions.
        return new LoaderExecutor(context, url, helper.isDebug())
                .useDefaultPlaceholder()
                .setErrorFallbackRes(errorResId)
                .setClickable(helper.isFadeEnabled());
    }
}
