/* Stand-in for the zxy Tiny image compression library (com.zxy.tiny): compresses several sources to bitmaps and calls back once on the main thread; one failure fails the batch. */
package com.zxy.tiny.core;

import android.graphics.Bitmap;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapBatchCallback;

public class BatchBitmapCompressEngine {
    private final CompressEngine engine;
    private Tiny.BitmapCompressOptions options;

    BatchBitmapCompressEngine(CompressEngine engine) {
        this.engine = engine;
    }

    public BatchBitmapCompressEngine withOptions(Tiny.BitmapCompressOptions options) {
        this.options = options;
        return this;
    }

    public void batchCompress(final BitmapBatchCallback callback) {
        CompressEngine.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap[] bitmaps = new Bitmap[engine.sources.length];
                Throwable error = null;
                try {
                    for (int i = 0; i < bitmaps.length; i++) {
                        bitmaps[i] = CompressEngine.decode(engine.sources[i], options);
                        if (bitmaps[i] == null) {
                            error = new IllegalArgumentException("cannot decode " + engine.sources[i]);
                            break;
                        }
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final Bitmap[] result = error == null ? bitmaps : null;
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
