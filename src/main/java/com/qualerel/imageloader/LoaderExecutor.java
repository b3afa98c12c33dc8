/*
 * Fluent per-request options for one image load. It starts from defaults copied from the
 * ImageLoader singleton, so ImageLoader.init must have run first. The setters return this. into
 * and intoTarget build a Picasso RequestCreator for the source chosen by sourceType, run
 * applyOptions, and then load into an ImageView or Target. An empty source short-circuits: into
 * shows the placeholder and intoTarget does nothing. Picasso exceptions are rethrown wrapped in a
 * RuntimeException unless isDebug is set.
 */
package com.qualerel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.lib.picasso.Callback;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.RequestCreator;
import com.qualerel.lib.picasso.Transformation;

import java.io.File;
import java.util.List;

/**
 * 为了让ImageLoader能提供特殊的加载需求支持的类
 *
 */

public class LoaderExecutor {

    private Context context;

    private String url;
    private File file;

    /**
     * These three defaults are read from the singleton when the object is constructed, so a later
     * ImageLoader.init does not change executors that already exist.
     */
    private int defaultPlaceholderRes = ImageLoader.getInstance().defaultResId;
    private int defaultErrorRes = ImageLoader.getInstance().errorResId;
    private Bitmap.Config defaultConfig = ImageLoader.getInstance().config;
    private boolean isDebug;

    /**
     * -1 means unset; applyOptions uses a resource only when it is greater than 0.
     */
    private int placeholderRes = -1;
    private int errorRes = -1;
    /**
     * Field initializers run in declaration order, so defaultErrorRes is already set when it is
     * copied here.
     */
    private int errorFallbackRes = defaultErrorRes;
    private int resizeWidth = -1;
    private int resizeHeight = -1;
    private Bitmap.Config config = defaultConfig;
    private boolean clickable = false;
    private boolean hasErrorFallback;
    private boolean noFade = false;
    private boolean centerInside = false;
    private boolean centerCrop;
    private boolean circle = false;

    private List<Transformation> transformations;
    private Drawable placeholderDrawable;
    private Drawable fallbackDrawable;

    private View.OnClickListener clickListener;

    /**
     * Only the constructor sets sourceType, to 1, so buildCreator takes the URL branch.
     */
    private int sourceType;//1:url 2:file

    LoaderExecutor(Context context, String url, boolean isDebug) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.sourceType = 1;
        this.isDebug = isDebug;
    }

    public LoaderExecutor useDefaultPlaceholder() {
        this.placeholderRes = defaultPlaceholderRes;
        return this;
    }

    public LoaderExecutor setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public LoaderExecutor setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    /**
     * Returns null for any sourceType other than 1 or 2; both callers then return without loading.
     */
    private RequestCreator buildCreator() {
        RequestCreator creator = null;
        switch (sourceType) {
            case 1:
                creator = Picasso.with(context).load(url);
                break;
            case 2:
                creator = Picasso.with(context).load(file);
                break;
        }
        return creator;
    }

    public LoaderExecutor setConfig(Bitmap.Config config) {
        // A null config keeps the current value instead of clearing it.
        if (config != null) {
            this.config = config;
        }
        return this;
    }


    /**
     * 失败显示布局
     *
     * @param errorFallbackRes
     * @return
     */
    public LoaderExecutor setErrorFallbackRes(int errorFallbackRes) {
        // The flag is set even when the argument is rejected, so the default errorFallbackRes is
        // still used. For example, setErrorFallbackRes(0) enables the fallback with the loader's
        // errorResId.
        hasErrorFallback = true;
        if (errorFallbackRes > 0) {
            this.errorFallbackRes = errorFallbackRes;
        }
        return this;
    }

    /**
     * 实现图片的压缩，提高内存的压缩效率
     *
     * @param w
     * @param h
     * @return
     */
    public LoaderExecutor resize(int w, int h) {
        // Resizing is applied only when both values are greater than 0; resize(100, 0) has no
        // effect.
        this.resizeWidth = w;
        this.resizeHeight = h;
        return this;
    }

    /**
     * 开启点击事件
     *
     * @param val
     * @return
     */
    public LoaderExecutor setClickable(boolean val) {
        this.clickable = val;
        return this;
    }

    public void into(ImageView img) {
        into(img, null);
    }

    public void into(ImageView img, final ImageCallback callback) {
        if (img == null) {
            return;
        }
        // An empty URL counts as no source, so Picasso is never called for it.
        if ((sourceType == 1 && TextUtils.isEmpty(url)) ||
                (sourceType == 2 && file == null)) {
            //empty resource, show placeholder resource if available
            if (placeholderRes > 0) {
                // FIT_XY stretches the placeholder to fill the view. The scale type stays changed
                // on the view for later loads.
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                if (placeholderDrawable != null) {
                    img.setImageDrawable(placeholderDrawable);
                } else {
                    img.setImageResource(placeholderRes);
                }
            }
            // On an empty source the callback gets neither onSuccess nor onError.
            return;
        }
        try {
            RequestCreator creator = buildCreator();
            if (creator == null) {
                return;
            }
            applyOptions(creator);
            if (callback == null) {
                creator.into(img);
            } else {
                // Adapts Picasso's Callback to ImageCallback and forwards each result unchanged.
                creator.into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
            }
        } catch (Exception e) {
            // In debug mode the exception is swallowed and nothing is loaded; otherwise it is
            // rethrown unchecked.
            if (!isDebug) {
                throw new RuntimeException(e);
            }
        }
    }

    public void intoTarget(ImageLoadTarget target) {
        if (target == null) {
            return;
        }
        // Unlike into, this check returns only when the URL is empty and the file is also null.
        if (TextUtils.isEmpty(url) && file == null) {
            return;
        }
        try {
            RequestCreator creator = buildCreator();
            if (creator == null) {
                return;
            }
            applyOptions(creator);
            creator.into(target);
        } catch (Exception e) {
            if (!isDebug) {
                throw new RuntimeException(e);
            }
        }
    }

    private void applyOptions(RequestCreator creator) {
        creator.config(config);
        // When no placeholder resource is set, placeholderDrawable is passed even if it is null.
        if (placeholderRes > 0) {
            creator.placeholder(placeholderRes);
        } else {
            creator.placeholder(placeholderDrawable);
        }

        // Error image precedence: errorRes, then placeholderRes, then fallbackDrawable, then
        // placeholderDrawable. For example, with errorRes -1 and placeholderRes 5, error(5) is
        // used.
        if (errorRes > 0) {
            creator.error(errorRes);
        } else if (placeholderRes > 0) {
            creator.error(placeholderRes);
        } else if (fallbackDrawable != null) {
            creator.error(fallbackDrawable);
        } else if (placeholderDrawable != null) {
            creator.error(placeholderDrawable);
        }

        if (centerCrop) {
            creator.centerCrop();
        }
        if (resizeWidth > 0 && resizeHeight > 0) {
            creator.resize(resizeWidth, resizeHeight);
        }

        // The error fallback applies only when setErrorFallbackRes was called and clickable is
        // true; clickListener is passed as is, even if it was never set.
        if (hasErrorFallback && clickable) {
            creator.errorFallback(errorFallbackRes);
            creator.fallbackClickListener(clickListener);
        }

        if (noFade) {
            creator.noFade();
        }

        if (centerInside) {
            creator.centerInside();
        }

        if (circle) {
            creator.circle();
        }

        // An empty list is skipped, so transform is called only with at least one transformation.
        if (transformations != null && transformations.size() > 0) {
            creator.transform(transformations);
        }
    }


}
