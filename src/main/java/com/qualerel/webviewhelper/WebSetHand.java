/*
 * Sends downloads to an outside app, starts activities for results on behalf of
 * FileChooserWebChromeClient, and sets the WebView layer type. updateLayerType reads layoutType
 * and isWsqPage, which WebSetHandViewClient stores on each navigation before calling it.
 */
package com.qualerel.webviewhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.qualerel.webview.DownloadListener;
import com.qualerel.webview.WebView;

/**
 * 实现webview相关辅助 ：文件下载 、启动文件选择页面、硬件加速相关等
 */
public class WebSetHand implements DownloadListener, FileChooserWebChromeClient.Callback {
    /**
     * -1 means the URL named no type; 0, 1 and 2 go straight to setLayerType, matching View's
     * none, software and hardware layer types.
     */
    int layoutType;
    boolean isWsqPage;
    private Context context;
    private WebView webView;
    private WebConfigProvider configProvider;
    /**
     * Target for the title and progress events that WebSetHandChromeClient forwards.
     */
    WebViewClientCallback clientCallback;

    /**
     * 文件下载
     *
     * @param url                文件下载URL
     * @param userAgent          USER AGENT
     * @param contentDisposition ContentDisposition
     * @param mimetype           资源的媒体类型
     * @param contentLength      文件长度
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used: it is opened with ACTION_VIEW, and if no app can handle it the
        // download is silently dropped.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理该下载地址的应用
        }
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {

        // With a context that is not an Activity, nothing starts and no result will arrive.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 开发者可以根据不同的url进行如下的视图渲染，区别发生在2D硬件加速以及绘制时画笔的使用、绘制效果（LAYER_TYPE_SOFTWARE, LAYER_TYPE_HARDWARE)
     */
    final void updateLayerType() {
        // A config value of "1" overrides every URL rule and sets no layer.
        if (configProvider != null && "1".equals(configProvider.getLayerTypeConfig())) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        //android4.4设备特殊处理
        if (this.layoutType == -1) {
            // Without an explicit type, Android 4.4 pages without wsq draw in software, and other
            // pages on Honeycomb or later use no layer.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && !isWsqPage) {//android4.4非wsq页面默认使用软件绘制
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

        } else {
            // An explicit type from the URL is applied only on Honeycomb or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(this.layoutType, null);
            }
        }

    }

    class ActivityCallBack implements ActivityCallBackListener {
    }


}
