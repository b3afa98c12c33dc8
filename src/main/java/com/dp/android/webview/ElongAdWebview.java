/*
 * Lazily creates one shared WebView, set up by ElongPreWebview.init. getInstance uses
 * double-checked locking on a volatile field, so only one instance is built until reset. reset
 * drops the view and clears the field, which leaves the next getInstance to build a fresh,
 * unloaded instance.
 */
package com.dp.android.webview;

//响应广告js跳转h5原生的预加载的WebView管理类
public class ElongAdWebview extends ElongPreWebview {
    private static volatile ElongAdWebview elongAdWebview;

    private ElongAdWebview() {
        //私有化构造方法
        init();
    }

    public static ElongAdWebview getInstance() {
        if (elongAdWebview == null) {
            synchronized (ElongAdWebview.class) {
                if (elongAdWebview == null) {
                    elongAdWebview = new ElongAdWebview();
                }
            }
        }
        return elongAdWebview;
    }

    public String getPreUrl() {
        return preUrl;
    }
    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public ElongWebview getWebview() {
        return webview;
    }
    @Override
    public WebAppImpl getWebApp() {
        return webApp;
    }
    @Override
    public void preLoad(String preUrl) {
        super.preLoad(preUrl);
    }

    @Override
    public void reset() {
        super.reset();
        elongAdWebview = null;
        this.preUrl = null;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
