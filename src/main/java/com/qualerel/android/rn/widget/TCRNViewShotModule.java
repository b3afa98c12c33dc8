package com.qualerel.android.rn.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

import java.io.File;
import java.io.FileOutputStream;

public class TCRNViewShotModule extends ReactContextBaseJavaModule {

    public TCRNViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }

    @ReactMethod
    public void captureRef(final int tag, final ReadableMap options, final Promise promise) {
        getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager manager) {
                try {
                    View view = manager.resolveView(tag);
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    boolean png = options != null && options.hasKey("format") && "png".equals(options.getString("format"));
                    File file = File.createTempFile("ReactNative-snapshot-image", png ? ".png" : ".jpg", getReactApplicationContext().getCacheDir());
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    promise.resolve(Uri.fromFile(file).toString());
                } catch (Exception e) {
                    promise.reject("E_UNABLE_TO_SNAPSHOT", e);
                }
            }
        });
    }

    @ReactMethod
    public void releaseCapture(String uri) {
        String path = Uri.parse(uri).getPath();
        if (path != null && path.startsWith(getReactApplicationContext().getCacheDir().getPath())) {
            new File(path).delete();
        }
    }
}
