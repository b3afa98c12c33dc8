/*
 * Tracks a web video's fullscreen state. showCustomView enters it for a FrameLayout view and
 * stores the engine callback; hideCustomView leaves it and notifies the engine. Both report the
 * change to ToggledFullscreenCallback. As a MediaPlayer listener, it hides the loading view when
 * playback is prepared and leaves fullscreen when playback completes.
 */
package com.qualerel.webviewhelper;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.qualerel.webview.CustomViewCallback;
import com.qualerel.webview.WebChromeClient;

public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private boolean isFullscreen;
    private ToggledFullscreenCallback fullscreenCallback;
    private View loadingView;
    private CustomViewCallback customViewCallback;

    @Override
    public void showCustomView(View view, CustomViewCallback callback) {
        // Views that are not FrameLayout are ignored, leaving the state and the stored callback
        // unchanged.
        if (view instanceof FrameLayout) {
            isFullscreen = true;
            customViewCallback = callback;
            if (fullscreenCallback != null) {
                this.fullscreenCallback.onToggledFullscreen(true);
            }
        }
    }

    @Override
    public void hideCustomView() {
        if (isFullscreen) {
            // Callbacks whose class name contains .chromium. are not told the view was hidden; the
            // state is reset either way.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }
            isFullscreen = false;
            customViewCallback = null;
            if (fullscreenCallback != null) {
                fullscreenCallback.onToggledFullscreen(false);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        hideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, which leaves fullscreen.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCustomViewOriented(View view, int requestedOrientation, CustomViewCallback callback) {
        this.showCustomView(view, callback);
    }

    @Override
    public View getVideoLoadingView() {
        // Made visible here because onPrepared hides it; without a view, the superclass supplies
        // one.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingView();
        }
    }

    public interface ToggledFullscreenCallback {
        void onToggledFullscreen(boolean isFullscreen);
    }
}
