/*
 * Exposes Lottie animation views to React Native under the name "LottieAnimationView". Props set
 * from JS are applied straight to the view. The animation comes either from a raw JSON string,
 * parsed asynchronously, or from a named asset, while loop, progress, image folder and merge paths
 * tune playback. JS drives playback with three named commands; each is posted to the view and
 * applied only if the view is still attached to a window when it runs.
 */
package com.qualerel.android.rn.widget;

import android.text.TextUtils;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class TCLottieViewManager extends SimpleViewManager<LottieAnimationView> {

    /**
     * The name JS uses for this component; getName returns it.
     */
    private static final String REACT_CLASS = "LottieAnimationView";

    /**
     * Command ids; getCommandsMap exposes them by name and receiveCommand switches on them, so the
     * two must stay in step.
     */
    private static final int COMMAND_PLAY = 1;
    private static final int COMMAND_PAUSE = 2;
    private static final int COMMAND_RESET = 3;

    @ReactProp(name = "enableMergePathsAndroidForKitKatAndAbove")
    public void enableMergePathsAndroidForKitKatAndAbove(final LottieAnimationView view, boolean enable) {
        view.enableMergePathsForKitKatAndAbove(enable);
    }

    @Override
    public Map getCommandsMap() {
        return MapBuilder.of("play", COMMAND_PLAY, "pause", COMMAND_PAUSE, "reset", COMMAND_RESET);
    }

    @ReactProp(name = "imageAssetsFolder")
    public void setImageAssetsFolder(final LottieAnimationView view, String imageAssetsFolder) {
        view.setImageAssetsFolder(imageAssetsFolder);
    }

    @ReactProp(name = "loop")
    public void setLoop(final LottieAnimationView view, boolean loop) {
        view.loop(loop);
    }

    @ReactProp(name = "progress")
    public void setProgress(LottieAnimationView view, float progress) {
        view.setProgress(progress);
    }

    @ReactProp(name = "sourceJson")
    public void setSourceJson(final LottieAnimationView view, String sourceJson) {
        try {
            // Parsing finishes asynchronously and the composition is applied in the listener.
            // Passing a null cache key means the parsed result is not cached.
            LottieCompositionFactory.fromJsonString(sourceJson, null).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition lottieComposition) {
                    // Only a non-null result replaces the view's current composition.
                    if (lottieComposition != null) {
                        view.setComposition(lottieComposition);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactProp(name = "sourceName")
    public void setSourceName(final LottieAnimationView view, String sourceName) {
        // A null or empty name is ignored, so any animation set earlier is kept.
        if (!TextUtils.isEmpty(sourceName)) {
            view.setAnimation(sourceName);
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public LottieAnimationView createViewInstance(ThemedReactContext reactContext) {
        return new LottieAnimationView(reactContext);
    }

    @Override
    public void receiveCommand(final LottieAnimationView view, int commandType, ReadableArray args) {
        // An unknown command id matches no case and does nothing.
        switch (commandType) {
            case COMMAND_PLAY: {
                // Posting runs the action later on the UI thread. The attach check skips views
                // that were detached in the meantime.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(view)) {
                            view.playAnimation();
                        }
                    }
                });

                break;
            }

            case COMMAND_PAUSE: {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(view)) {
                            view.pauseAnimation();
                        }
                    }
                });
                break;
            }

            case COMMAND_RESET: {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(view)) {
                            // Reset stops playback and then rewinds to the first frame by setting
                            // progress to 0.
                            view.cancelAnimation();
                            view.setProgress(0f);
                        }
                    }
                });
                break;
            }
        }
    }
}
