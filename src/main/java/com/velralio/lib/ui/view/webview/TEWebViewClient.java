package com.velralio.lib.ui.view.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import com.velralio.base.service.BaseRemoteService;
import com.velralio.common.route.RouteCenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qualerel.urlroute.URLBridge;

import java.util.List;

@NBSInstrumented
public class TEWebViewClient extends NBSWebViewClient {

    private Context context;

    public TEWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlLoading(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * The method always returns true, so the WebView never follows a link by itself, and ordinary
     * URLs are loaded explicitly in the last branch. When context is null, a tel: URL falls
     * through to that branch.
     */
    private boolean handleUrlLoading(final WebView view, final String urlString) {
        if (urlString.startsWith("app://jump.app/") || urlString.startsWith("elong://jump.app/")) {
            RouteCenter.routeUrl(context, urlString);
            return true;
        } else if (urlString.startsWith("tctclient://")) {
            URLBridge.createOuterRouter(urlString).start(context);
            return true;
        } else if (urlString.startsWith("tel:") && context != null) {
            try {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(urlString));
                // The app dials only if some activity resolves the intent. On a device with no
                // dialer the list is empty, and a toast says calls are unsupported. Any exception
                // is logged, and the URL still counts as handled.
                List resolves = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolves != null && resolves.size() > 0) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "该机型不支持打电话功能！", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                BaseRemoteService.logError("TEWebViewClient", e);
            }
            return true;
        } else {
            view.loadUrl(urlString);
            return true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError err) {
        handler.cancel(); // 证书错误时取消加载
    }
}
