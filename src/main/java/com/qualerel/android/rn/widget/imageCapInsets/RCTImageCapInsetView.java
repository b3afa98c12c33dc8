package com.qualerel.android.rn.widget.imageCapInsets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;

import com.qualerel.android.rn.widget.imageCapInsets.utils.RCTImageLoaderListener;
import com.qualerel.android.rn.widget.imageCapInsets.utils.RCTImageLoaderTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RCTImageCapInsetView extends ImageView {
    private String uri;
    private Rect capInsets = new Rect();

    public RCTImageCapInsetView(Context context) {
        super(context);
    }

    public void setSource(String uri) {
        this.uri = uri;
    }

    public void setCapInsets(Rect capInsets) {
        this.capInsets = capInsets;
    }

    public void reload() {
        if (uri == null) {
            return;
        }
        new RCTImageLoaderTask(uri, getContext(), new RCTImageLoaderListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
                chunk.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
                chunk.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0);
                chunk.putInt(capInsets.left).putInt(w - capInsets.right).putInt(capInsets.top).putInt(h - capInsets.bottom);
                for (int i = 0; i < 9; i++) {
                    chunk.putInt(1);
                }
                setBackground(new NinePatchDrawable(getResources(), new NinePatch(bitmap, chunk.array(), null)));
            }
        }).execute();
    }
}
