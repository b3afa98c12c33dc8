/*
 * Sits between a WebView and an optional caller-supplied WebViewClient, so the JS bridge keeps
 * working while the caller still gets page events. Most callbacks go to the delegate when one is
 * set and otherwise to the BridgeWebViewClient base. Several also need a minimum SDK level before
 * the delegate gets them, because those callback signatures only exist from that level. The JS
 * injector is reset when a page starts and is asked to inject on every intercepted request, before
 * the delegate can answer. URL overrides ask the base class first, so a URL it claims never
 * reaches the delegate.
 */
package com.dp.android.hybridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class WebViewClientJSBridge extends BridgeWebViewClient {
	/**
	 * When null, each forwarding callback falls back to the base class; it is set through
	 * setDelegateClient.
	 */
	private WebViewClient delegateClient; // 其他客户端.
	/**
	 * Optional; while null, the page-start reset and per-request injection are skipped.
	 */
	private ELBridgeJsInjector jsInjector; // JS注入类

	public WebViewClientJSBridge(BridgeWebView webView) {
		super(webView);
	}

	public void setDelegateClient(WebViewClient client) {
		// Can be replaced or cleared at any time, since every callback reads the current value
		// when it runs.
		delegateClient = client;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		if (delegateClient != null) {
			delegateClient.doUpdateVisitedHistory(view, url, isReload);
		} else {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		if (delegateClient != null) {
			delegateClient.onFormResubmission(view, dontResend, resend);
		} else {
			super.onFormResubmission(view, dontResend, resend);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		if (delegateClient != null) {
			delegateClient.onLoadResource(view, url);
		} else {
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void onPageCommitVisible(WebView view, String url) {
		if (delegateClient != null) {
			// onPageCommitVisible exists on WebViewClient only from API 23, so older devices take
			// the base class path even with a delegate set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				delegateClient.onPageCommitVisible(view, url);
			} else {
				super.onPageCommitVisible(view, url);
			}
		} else {
			super.onPageCommitVisible(view, url);
		}
	}

	/**
	 * 网页Load完成之后调用
	 * @param webView
	 * @param url
	 */
	@Override
	public void onPageFinished(WebView webView, String url) {
		// Only the delegate is notified here; the base class handler is not called, whether or not
		// a delegate is set.
		if (delegateClient != null) {
			delegateClient.onPageFinished(webView, url);
		}
	}

	/**
	 * 网页开始加载时调用，因此这里处理js环境的重置工作
	 * @param webView
	 * @param s
	 * @param bitmap
	 */
	@Override
	public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
		// 在重新加载网页的时候，首先"重置"js环境.因为在加载时才认为js环境不存在!
		if (jsInjector != null && webView instanceof BridgeWebView) {
			// The reset runs before the base class and the delegate see the new page, so injection
			// state from the previous page is cleared before the new page's requests arrive.
			jsInjector.resetInjected((BridgeWebView) webView);
		}
		super.onPageStarted(webView, s, bitmap);
		if (delegateClient != null) {
			delegateClient.onPageStarted(webView, s, bitmap);
		}
	}

	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		// The delegate is used only from API 21, the level at which this callback was added; below
		// it the base class answers.
		if (delegateClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			delegateClient.onReceivedClientCertRequest(view, request);
		} else {
			super.onReceivedClientCertRequest(view, request);
		}
	}

	@Deprecated
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		if (delegateClient != null) {
			delegateClient.onReceivedError(view, errorCode, description, failingUrl);
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		if (delegateClient != null) {
			delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm);
		} else {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		// onReceivedHttpError was added in API 23; below that the base class handles it even when
		// a delegate exists.
		if (delegateClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			delegateClient.onReceivedHttpError(view, request, errorResponse);
		} else {
			super.onReceivedHttpError(view, request, errorResponse);
		}
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm,
			String account, String args) {
		if (delegateClient != null) {
			delegateClient.onReceivedLoginRequest(view, realm, account, args);
		} else {
			super.onReceivedLoginRequest(view, realm, account, args);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		if (delegateClient != null) {
			delegateClient.onReceivedSslError(view, handler, error);
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		// The returned flag decides whether the app keeps running after the renderer dies; below
		// API 26 the base class answers instead of the delegate.
		if (delegateClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return delegateClient.onRenderProcessGone(view, detail);
		} else {
			return super.onRenderProcessGone(view, detail);
		}
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		if (delegateClient != null) {
			delegateClient.onScaleChanged(view, oldScale, newScale);
		} else {
			super.onScaleChanged(view, oldScale, newScale);
		}
	}

	@Deprecated
	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		if (delegateClient != null) {
			delegateClient.onTooManyRedirects(view, cancelMsg, continueMsg);
		} else {
			super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (delegateClient != null) {
			delegateClient.onUnhandledKeyEvent(view, event);
		} else {
			super.onUnhandledKeyEvent(view, event);
		}
	}

	@Deprecated
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// 其实就是这里，拦截一切url Request.!
		if (jsInjector != null && view instanceof BridgeWebView) {
			// Injection runs for every URL on this older path, before the delegate may supply its
			// own response.
			jsInjector.injectForUrl((BridgeWebView) view, url);
		}
		if (delegateClient != null) {
			return delegateClient.shouldInterceptRequest(view, url);
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		if (delegateClient != null) {
			return delegateClient.shouldOverrideKeyEvent(view, event);
		}
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Deprecated
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// If the base class claims the URL, loading stops here and the delegate is never asked.
		if (super.shouldOverrideUrlLoading(view, url)) return true;

		if (delegateClient != null) 
			return delegateClient.shouldOverrideUrlLoading(view, url);
		else return super.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * The owning view hands the same injector to its chrome client; a null injector turns off
	 * injection in both the page-start and request callbacks.
	 */
	public void setJsInjector(ELBridgeJsInjector injector) {
		jsInjector = injector;
	}

	// Notify the host application that an error occurred while loading a resource.
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request,
			WebResourceError error) {
		// The request-based error callback is forwarded only from API 23; older levels take the
		// base class path.
		if (delegateClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			delegateClient.onReceivedError(view, request, error);
		}
		else super.onReceivedError(view, request, error);
	}

	// Give the host application a chance to take over the control when a new url
	// is about to be loaded in the current WebView.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		if (super.shouldOverrideUrlLoading(view, request)) return true;
		// The request-based override was added in API 24, so the delegate is asked only from that
		// level on.
		if (delegateClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return delegateClient.shouldOverrideUrlLoading(view, request);
		}
		else return super.shouldOverrideUrlLoading(view, request);
	}

	// Notify the host application of a resource request and allow the application to return the data.
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// 其实就是这里，拦截一切url Request.!
		if (jsInjector != null && view instanceof BridgeWebView) {
			// The same injection as the URL variant, but given the whole request; it runs whether
			// or not a delegate is set.
			jsInjector.injectOnRequest((BridgeWebView) view, request);
		}
		if (delegateClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return delegateClient.shouldInterceptRequest(view, request);
		}
		return super.shouldInterceptRequest(view, request);
	}
}
