package com.qualerel.android.rn.widget.imageCapInsets;

import android.graphics.Rect;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RCTImageCapInsetManager extends SimpleViewManager<RCTImageCapInsetView> {

    @Override
    public String getName() {
        return "RCTImageCapInset";
    }

    @Override
    protected RCTImageCapInsetView createViewInstance(ThemedReactContext reactContext) {
        return new RCTImageCapInsetView(reactContext);
    }

    @ReactProp(name = "source")
    public void setSource(RCTImageCapInsetView view, String uri) {
        view.setSource(uri);
    }

    @ReactProp(name = "capInsets")
    public void setCapInsets(RCTImageCapInsetView view, ReadableMap map) {
        view.setCapInsets(new Rect((int) PixelUtil.toPixelFromDIP(map.getDouble("left")), (int) PixelUtil.toPixelFromDIP(map.getDouble("top")),
                (int) PixelUtil.toPixelFromDIP(map.getDouble("right")), (int) PixelUtil.toPixelFromDIP(map.getDouble("bottom"))));
    }

    @Override
    protected void onAfterUpdateTransaction(RCTImageCapInsetView view) {
        super.onAfterUpdateTransaction(view);
        view.reload();
    }
}
