/*
 * Fullscreen toggle callback whose handler ignores every change it receives.
 */
package com.qualerel.webviewhelper;

class NoopFullscreenCallback implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {
    @Override
    public void onToggledFullscreen(boolean isFullscreen) {
    }
}
