package com.qualerel.lib.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.imageloader.transfromation.CropCircleTransformation;
import com.qualerel.lib.picasso.trend.PicDate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One image request: its source, options and target. Decoding runs on the loader's threads; the result is set on
 * the main thread. On failure the error image, or with errorFallback a clickable fallback image, is shown.
 */
public class RequestCreator {
    private final Picasso picasso;
    private final String url;
    private final File file;

    private Bitmap.Config config;
    private int placeholderResId;
    private Drawable placeholderDrawable;
    private int errorResId;
    private Drawable errorDrawable;
    private int errorFallbackResId;
    private View.OnClickListener fallbackClickListener;
    private int targetWidth;
    private int targetHeight;
    private boolean centerCrop;
    private boolean centerInside;
    private boolean noFade;
    private final List<Transformation> transformations = new ArrayList<>();
    private static final Map<ImageView, Object> pending = new WeakHashMap<>();
    private volatile boolean fromDiskCache;

    RequestCreator(Picasso picasso, String url, File file) {
        this.picasso = picasso;
        this.url = url;
        this.file = file;
    }

    public RequestCreator config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public RequestCreator placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public RequestCreator placeholder(Drawable drawable) {
        this.placeholderDrawable = drawable;
        return this;
    }

    public RequestCreator error(int resId) {
        this.errorResId = resId;
        return this;
    }

    public RequestCreator error(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    public RequestCreator errorFallback(int resId) {
        this.errorFallbackResId = resId;
        return this;
    }

    public RequestCreator fallbackClickListener(View.OnClickListener listener) {
        this.fallbackClickListener = listener;
        return this;
    }

    public RequestCreator resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    public RequestCreator centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public RequestCreator centerInside() {
        this.centerInside = true;
        return this;
    }

    public RequestCreator noFade() {
        this.noFade = true;
        return this;
    }

    public RequestCreator circle() {
        transformations.add(new CropCircleTransformation());
        return this;
    }

    public RequestCreator transform(List<? extends Transformation> list) {
        transformations.addAll(list);
        return this;
    }

    private String key() {
        StringBuilder sb = new StringBuilder(url != null ? url : file.getAbsolutePath());
        sb.append('|').append(targetWidth).append('x').append(targetHeight);
        for (Transformation t : transformations) {
            sb.append('|').append(t.key());
        }
        return sb.toString();
    }

    public void into(ImageView view) {
        into(view, null);
    }

    public void into(final ImageView view, final Callback callback) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (centerInside) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        final Object token = new Object();
        pending.put(view, token);
        Bitmap cached = picasso.memoryCache.get(key());
        if (cached != null) {
            view.setImageBitmap(cached);
            if (callback != null) callback.onSuccess();
            return;
        }
        if (placeholderResId > 0) {
            view.setImageResource(placeholderResId);
        } else if (placeholderDrawable != null) {
            view.setImageDrawable(placeholderDrawable);
        }
        load(new Result() {
            @Override
            public void done(Bitmap bitmap, int byteCount) {
                if (pending.get(view) != token) return;
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    report(view, bitmap, byteCount);
                    if (callback != null) callback.onSuccess();
                    return;
                }
                if (errorFallbackResId > 0) {
                    view.setImageResource(errorFallbackResId);
                    view.setOnClickListener(fallbackClickListener);
                } else if (errorResId > 0) {
                    view.setImageResource(errorResId);
                } else if (errorDrawable != null) {
                    view.setImageDrawable(errorDrawable);
                }
                if (callback != null) callback.onError();
            }
        });
    }

    public void into(final Target target) {
        Bitmap cached = picasso.memoryCache.get(key());
        if (cached != null) {
            target.onBitmapLoaded(cached, Picasso.LoadedFrom.MEMORY);
            return;
        }
        target.onPrepareLoad(placeholderDrawable);
        load(new Result() {
            @Override
            public void done(Bitmap bitmap, int byteCount) {
                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, file != null || fromDiskCache ? Picasso.LoadedFrom.DISK : Picasso.LoadedFrom.NETWORK);
                } else {
                    target.onBitmapFailed(errorDrawable);
                }
            }
        });
    }

    private interface Result {
        void done(Bitmap bitmap, int byteCount);
    }

    private void load(final Result result) {
        final String key = key();
        picasso.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int byteCount = 0;
                try {
                    byte[] bytes = fetch();
                    byteCount = bytes.length;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    if (config != null) options.inPreferredConfig = config;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    if (bitmap != null && targetWidth > 0 && targetHeight > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    }
                    for (Transformation t : transformations) {
                        if (bitmap == null) break;
                        bitmap = t.transform(bitmap);
                    }
                    if (bitmap != null) picasso.memoryCache.put(key, bitmap);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap decoded = bitmap;
                final int size = byteCount;
                picasso.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(decoded, size);
                    }
                });
            }
        });
    }

    private byte[] fetch() throws Exception {
        if (file != null) {
            return readAll(new FileInputStream(file));
        }
        File cacheFile = new File(picasso.cacheDir(), Integer.toHexString(url.hashCode()));
        if (Picasso.cacheEnabled && cacheFile.exists()) {
            fromDiskCache = true;
            return readAll(new FileInputStream(cacheFile));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            byte[] bytes = readAll(connection.getInputStream());
            if (Picasso.cacheEnabled && (cacheFile.getParentFile().exists() || cacheFile.getParentFile().mkdirs())) {
                FileOutputStream out = new FileOutputStream(cacheFile);
                try {
                    out.write(bytes);
                    out.close();
                } catch (java.io.IOException e) {
                    try {
                        out.close();
                    } catch (java.io.IOException ignored) {
                    }
                    cacheFile.delete();
                    throw e;
                }
            }
            return bytes;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void report(ImageView view, Bitmap bitmap, int byteCount) {
        if (Picasso.picDateListener == null) return;
        PicDate date = new PicDate();
        date.pageName = view.getContext().getClass().getSimpleName();
        date.url = url != null ? url : file.getAbsolutePath();
        date.picSize = byteCount / 1024;
        date.picWidth = bitmap.getWidth();
        date.picHeight = bitmap.getHeight();
        date.imageviewWidth = view.getWidth();
        date.imageviewHeight = view.getHeight();
        Picasso.picDateListener.onDate(date);
    }
}
