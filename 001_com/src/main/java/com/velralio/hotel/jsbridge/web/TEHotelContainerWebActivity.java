package com.velralio.hotel.jsbridge.web;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.lib.ui.view.TEWebView;

/**
 * The hotel web container that HContainerWebPageAction opens as a pop-up: shows the "url" extra
 * in a TEWebView, at the bottom of the screen when "isBottom", over a clear background when
 * "isTransparent". A tap outside the page closes it.
 */
public class TEHotelContainerWebActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener {
    private TEWebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_operation_dialog_layout2);
        webView = (TEWebView) findViewById(R.id.operation_webview);
        findViewById(R.id.content_layout).setOnClickListener(this);
        if (getIntent().getBooleanExtra("isBottom", false)) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        if (getIntent().getBooleanExtra("isTransparent", false)) {
            webView.setBackgroundColor(0);
        }
        webView.init();
    }

    @Override
    protected void initViewByLocalData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.content_layout) {
            back();
        }
    }
}
