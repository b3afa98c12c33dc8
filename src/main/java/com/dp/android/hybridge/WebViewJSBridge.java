package com.dp.android.hybridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The JavaScript Bridge WebView.
 *
 */
public class WebViewJSBridge extends BridgeWebView {
	/**
	 * Holds the wrapper last installed by setWebViewClient; each call replaces it.
	 */
	private WebViewClientJSBridge mWebViewClientJSBirdge;
	private WebChromeClientJSBridge mWebChromeClientJSBridge;
	private ELBridgeJsInjector mJsInjector; // 注入可支持JS的类
	
	public WebViewJSBridge(Context context) {
		super(context);
		init();
	}

	public WebViewJSBridge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Called from every constructor, so the bridge wrappers are in place before any caller can set
	 * a client.
	 */
	private void init() {
		// One injector per view, shared by both wrapper clients.
		if ( mJsInjector == null ) {
			// 创建JS的注入类
			mJsInjector = new ELBridgeJsInjector(); 
		}
		
		// Null installs bare wrappers with no delegate, so bridge handling works even if the host
		// never sets a client.
		setWebViewClient(null);
		setWebChromeClient(null);
	}

	public WebViewJSBridge(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * call javascript registered handler
	 * 
	 * @param handlerName
	 * @param data
	 * @param callBack
	 */
	public void callHandler(String handlerName, String data,
			ElongCallBackFunction callBack) {
		super.callHandler(handlerName, data, callBack);
	}

	/**
	 * load a url with a callback
	 * 
	 * @param url
	 * @param function
	 */
	public void loadUrl(String url, ElongCallBackFunction function) {
		super.loadUrl(url, function);
	}

	/**
	 * regist a handler waitting to be called from javascript
	 * 
	 * @param handlerName
	 * @param handler
	 */
	public void registerHandler(String handlerName, ElongBridgeHandler handler) {
		super.registerHandler(handlerName, handler);
	}

	/**
	 * send message to client side
	 * 
	 * @param data
	 * @param function
	 */
	public void send(String data, ElongCallBackFunction function) {
		super.send(data, function);
	}

	/**
	 * set default handler
	 * 
	 * @param handler
	 */
	public void setDefaultHandler(ElongBridgeHandler handler) {
		super.setDefaultHandler(handler);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		mWebChromeClientJSBridge = new WebChromeClientJSBridge(this);
		mWebChromeClientJSBridge.setDelegate(client);
		mWebChromeClientJSBridge.setJsInjector(mJsInjector);
		super.setWebChromeClient(mWebChromeClientJSBridge);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		// A new wrapper is built on each call. Only the most recent client is kept as delegate;
		// earlier ones are dropped.
		mWebViewClientJSBirdge = new WebViewClientJSBridge(this);
		mWebViewClientJSBirdge.setDelegateClient(client);
		mWebViewClientJSBirdge.setJsInjector(mJsInjector);
		super.setWebViewClient(mWebViewClientJSBirdge);
	}
	
	

}
