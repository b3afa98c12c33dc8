/*
 * Collects one HTTP request's metrics across its lifecycle. onRequestStart records the start time,
 * URL parts and a DNS lookup, and onResponse records the status and length. onRequestComplete,
 * onError or onWebViewError then mark the collector completed and call report, which hands it to
 * the network manager when it has a respCode or exception. Flags make the start, response and
 * completion phases each run at most once. Failures are passed to WalleExceptionReporter rather
 * than thrown.
 */
package com.qualerel.walleapm.collector;

import android.os.Looper;
import android.text.TextUtils;

import com.velralio.base.service.JsonService;
import com.qualerel.apmbase.pagetrace.PageTrackUtils;
import com.qualerel.walleapm.WalleContext;
import com.qualerel.walleapm.collector.networkproxy.IHttpConnectProxy;
import com.qualerel.walleapm.exception.ExceptionHandler;
import com.qualerel.walleapm.exception.WalleExceptionReporter;
import com.qualerel.walleapm.harvest.NetBean;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 对于每一个http请求，具体需要收集数据的收集器
 */
public class NetworkCollector extends BaseNetCollector {

  private NetBean netBean;
  /**
   * Guards onResponse so only the first response is recorded.
   */
  private boolean responseStarted;
  protected boolean completed; //该采集器是否完成采集
  protected boolean requestStarted; //标识是否开始请求

  public NetworkCollector(String id) {
    putParam("id", id);
  }

  /**
   * 请求开始
   *
   * @param iHttpConnectProxy 连接代理类
   */
  public void onRequestStart(IHttpConnectProxy iHttpConnectProxy) {
    // A null proxy returns without setting the flag, so a later call with a real proxy can still
    // start.
    if (isRequestStarted() || null == iHttpConnectProxy) {
      return;
    }

    // Stored before any parsing, so the timing survives a malformed URL; BDLocNetworkCollector
    // relies on this key.
    putParam("reqStartTime", System.currentTimeMillis() + "");
    requestStarted = true;
    try {
      String dns = "";
      String serverIP = "";
      String requestHost = "";
      // URL 解析失败时仍继续采集后续指标
      try {
        URL url = new URL(iHttpConnectProxy.getUrl());
        serverIP = url.getHost();
        List<String> hosts = iHttpConnectProxy.getRequestHeaders().get("Host");
        // The first Host header, when present, wins over the URL host as reqHost and as the name
        // to resolve.
        requestHost = null != hosts ? hosts.get(0) : "";
        dns = TextUtils.isEmpty(requestHost) ? serverIP : requestHost;
        putParam("reqProtocol", url.getProtocol());
        putParam("reqHost", dns);
        putParam("reqPath", url.getPath());
        if (url.getQuery() != null) {
          putParam("query", url.getQuery());
        }
        // The port from getUrlPort, so a URL without a port reports 80 or 443.
        putParam("port", String.valueOf(getUrlPort(url)));
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }

      try {
        long netStart = System.currentTimeMillis();
        // The blocking lookup runs only off the main thread, which Android forbids for network
        // access; on the main thread dnsip is absent and dnstime is near 0.
        if (Looper.myLooper() != Looper.getMainLooper()) {
          InetAddress inetAddress = InetAddress.getByName(dns);
          String ip = inetAddress.getHostAddress();
          putParam("dnsip", ip);
        }
        long netEnd = System.currentTimeMillis();
        long dnstime = netEnd - netStart;
        // When a Host header differs from the URL host, the URL host is recorded as serverIP and
        // dnstime is forced to 0 instead of the measured lookup.
        if (!TextUtils.isEmpty(requestHost) && !serverIP.equals(requestHost)) {
          putParam("serverIP", serverIP);
          putParam("dnstime", "0");
        } else {
          putParam("dnstime", dnstime + "");
        }
      } catch (UnknownHostException e) {
        e.printStackTrace();
      }
      putParam("page", PageTrackUtils.getCurrentPageClass());
      putParam("reqMethod", iHttpConnectProxy.getMethod2());
    } catch (Exception e) {
      WalleExceptionReporter.report("onRequestStart", e);
    }
  }

  /**
   * 正在请求时，处理返回数据的具体细节
   *
   * @param iHttpConnectProxy 连接代理类
   */
  public void onResponse(IHttpConnectProxy iHttpConnectProxy) {
    if (responseStarted) {
      return;
    }
    responseStarted = true;
    try {
      putParam("respTime", System.currentTimeMillis() + "");
      putParam("respCode", iHttpConnectProxy.getStatusCode2() + "");
      // The responseHeader slot carries the proxy's error message.
      putParam("responseHeader", iHttpConnectProxy.getErrorMessage());
      //responseBody 和requestId通用一个字段传递
      putParam("responseBody", iHttpConnectProxy.getRequestId());
      // A negative length is left out, so receivedBytes is missing when the size is unknown.
      long cl = iHttpConnectProxy.getContentLength();
      if (cl >= 0) {
        putParam("receivedBytes", cl + "");
      }
    } catch (Exception e) {
      WalleExceptionReporter.report("onRequestResponse", e);
    }
  }

  /**
   * 请求走完的回调
   */
  public void onRequestComplete() {
    if (isCompleted()) {
      return;
    }
    // Set before reporting, so a second completion call from any path returns early and nothing is
    // submitted twice.
    completed = true;
    try {

      long endTime = System.currentTimeMillis();
      putParam("state", "0");
      putParam("endtime", "" + endTime);
      report();
    } catch (Exception e) {
      WalleExceptionReporter.report("onRequestComplete", e);
    }
  }

  /**
   * 请求发生错误的处理
   *
   * @param iHttpConnectProxy 连接代理类
   * @param throwable         异常
   */
  public void onError(IHttpConnectProxy iHttpConnectProxy, Throwable throwable) {

    if (isCompleted()) {
      return;
    }

    try {
      int exception = ExceptionHandler.toErrorCode(throwable);
      // For code -1111, all params are cleared and the collector stays incomplete, so a later
      // completion finds no respCode or exception and report submits nothing.
      if (exception == -1111) {//不是异常
        getParams().clear();
        return;
      }
      putParam("respCode", iHttpConnectProxy.getStatusCode2() + "");
      putParam("exception", exception + "");
      putParam("reqHeaders", JsonService.toJson(iHttpConnectProxy.getRequestHeaders()));
      putParam("reqBody", iHttpConnectProxy.getProtocol());
    } catch (Exception e) {
      WalleExceptionReporter.report("onRequestError", e);
    }
    // Reached even when collecting the error fields failed, so the collector still completes.
    onRequestComplete();
  }

  /**
   * 请求是否结束
   *
   * @return 请求走完
   */
  public boolean isCompleted() {
    return completed;
  }

  /**
   *
   * 请求是否已经开始
   *
   * @return 请求开始
   */
  public boolean isRequestStarted() {
    return requestStarted;
  }

  /**
   * Submits only when respCode or exception is non-empty.
   */
  public void report() {
    if (!TextUtils.isEmpty(getParams().get("respCode"))
        || !TextUtils.isEmpty(getParams().get("exception"))) {
      WalleContext.getInstance().getNetManager().submit(this);
    }
  }

  /**
   * 获取链接的端口
   *
   * @param url Url
   * @return int
   */
  protected int getUrlPort(URL url) {
    // -1 means the URL named no port: http maps to 80 and https to 443, while any other scheme
    // keeps -1.
    int i = url.getPort();
    if (i == -1) {
      if ("http".equals(url.getProtocol())) {
        return 80;
      } else if ("https".equals(url.getProtocol())) {
        return 443;
      }
    }
    return i;
  }

  public void recordLibUse(int libId) {
    putParam("reqUseLib", libId + "");
  }

  /**
   * The mapped code is stored as a non-empty string, so the completion that follows meets report's
   * condition and submits.
   */
  public void onWebViewError(int errorCode) {
    if (isCompleted()) {
      return;
    }
    try {
      putParam("exception", ExceptionHandler.mapErrorCode(errorCode) + "");
      this.onRequestComplete();
    } catch (Exception e) {
      WalleExceptionReporter.report("onWebViewReceivedError", e);
    }
  }

  @Override
  public void setNetBean(NetBean netBean) {
    this.netBean = netBean;
  }

  @Override
  public NetBean getNetBean() {
    return this.netBean;
  }
}
