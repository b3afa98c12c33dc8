/*
 * Wraps a WebChromeClient so that each overridden callback goes to an optional delegate when one
 * is set, and to the default WebChromeClient behaviour otherwise. This lets a page's own client
 * run on a bridge-enabled view. Two callbacks also drive an ELBridgeJsInjector before forwarding:
 * title arrival triggers script injection, and progress changes are reported to it. The delegate
 * and injector can be set or replaced at any time after construction; without an injector the
 * wrapper only forwards.
 */
package com.dp.android.hybridge;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebChromeClientJSBridge extends WebChromeClient{

    /**
     * When null, every callback falls back to the WebChromeClient defaults.
     */
    private WebChromeClient delegate;
    /**
     * Passed to the injector in place of the view argument the callbacks receive.
     */
    private BridgeWebView webView;
    /**
     * Optional; when null, the title and progress callbacks only forward.
     */
    private ELBridgeJsInjector jsInjector;

    /**
     * Stores the bridge view only; the delegate and injector stay null until their setters run.
     */
    public WebChromeClientJSBridge(BridgeWebView webView){
        this.webView = webView;
    }

    /**
     * Passing null restores the default behaviour for every callback.
     */
    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The video poster and loading view come from the delegate when one is set; the defaults
        // return null.
        if(delegate != null)
            return delegate.getDefaultVideoPoster();
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if(delegate != null)
            return delegate.getVideoLoadingProgressView();
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if(delegate != null){
            delegate.getVisitedHistory(callback);
        }else{
            super.getVisitedHistory(callback);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Closing a window opened through onCreateWindow is left to the delegate; the default does
        // nothing.
        if(delegate != null){
            delegate.onCloseWindow(window);
        }else{
            super.onCloseWindow(window);
        }

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the console message as handled; the default returns false.
        if(delegate != null){
            return delegate.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    @Deprecated
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if(delegate != null){
            delegate.onConsoleMessage(message, lineNumber, sourceID);
        }else{
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The delegate decides whether a new window is created; the default returns false,
        // declining it.
        if(delegate != null) {
            return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if(delegate != null){
            delegate.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }else{
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if(delegate != null) {
            delegate.onGeolocationPermissionsHidePrompt();
        }else{
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if(delegate != null){
            // The delegate must invoke callback to grant or deny location access; the default does
            // neither.
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }else{
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if(delegate != null){
            delegate.onHideCustomView();
        }else{
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A false return lets the WebView show its own dialog; true means the delegate must
        // confirm or cancel result.
        if(delegate != null){
            return delegate.onJsAlert(view, url, message, result);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if(delegate != null){
            return delegate.onJsBeforeUnload(view, url, message, result);
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if(delegate != null){
            return delegate.onJsConfirm(view, url, message, result);
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // When the delegate returns true, it must complete result with a value or cancel it.
        if(delegate != null){
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    @Deprecated
    public boolean onJsTimeout() {
        if(delegate != null) {
            return delegate.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onPermissionRequest(PermissionRequest request) {
        // Forwarded only on Lollipop and later, the level that added PermissionRequest; otherwise
        // the default runs, which denies the request.
        if(delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            delegate.onPermissionRequest(request);
        }else{
            super.onPermissionRequest(request);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // Same SDK gate as onPermissionRequest.
        if(delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            delegate.onPermissionRequestCanceled(request);
        }else{
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The injector sees every progress value before the delegate does, using the stored bridge
        // view.
        if(jsInjector != null){
            jsInjector.onProgress(webView,newProgress);
        }
        // Logged at error level on every progress update.
        Log.e("WebChromeClientJSBridge", "onProgressChanged=" + newProgress);
        if(delegate != null){
            delegate.onProgressChanged(view, newProgress);
        }else{
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if(delegate != null) {
            delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }else{
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if(delegate != null){
            delegate.onReceivedIcon(view, icon);
        }else{
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Injection runs before the delegate sees the title, and the injector's flag turns later
        // titles on the same page into no-ops.
        if(jsInjector != null){
            jsInjector.injectOnTitle(webView);
        }
        if(delegate != null){
            delegate.onReceivedTitle(view, title);
        }else{
            super.onReceivedTitle(view, title);
        }

    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if(delegate != null){
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }else{
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if(delegate != null)
            delegate.onRequestFocus(view);
        else
            super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if(delegate != null){
            // Fullscreen video views are handled only by the delegate; with none set, the default
            // ignores the view.
            delegate.onShowCustomView(view,callback);
        }else{
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if(delegate != null){
            delegate.onShowCustomView(view, requestedOrientation, callback);
        }else{
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without a delegate, or below Lollipop, the default returns false, so no chooser is shown
        // for the request.
        if(delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Without an injector, this client injects no bridge script.
     */
    public void setJsInjector(ELBridgeJsInjector jsInjector) {
        this.jsInjector = jsInjector;
    }
}
