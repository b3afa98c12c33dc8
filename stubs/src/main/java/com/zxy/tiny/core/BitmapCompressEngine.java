/* Stand-in for the zxy Tiny image compression library (com.zxy.tiny): compresses one source to a bitmap and calls back on the main thread. */
package com.zxy.tiny.core;

import android.graphics.Bitmap;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

public class BitmapCompressEngine {
    private final CompressEngine engine;
    private Tiny.BitmapCompressOptions options;

    BitmapCompressEngine(CompressEngine engine) {
        this.engine = engine;
    }

    public BitmapCompressEngine withOptions(Tiny.BitmapCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(final BitmapCallback callback) {
        CompressEngine.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = CompressEngine.decode(engine.sources[0], options);
                    if (bitmap == null) {
                        error = new IllegalArgumentException("cannot decode " + engine.sources[0]);
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error;
                CompressEngine.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(failure == null, result, failure);
                        }
                    }
                });
            }
        });
    }
}
