/*
 * Lists the three WeChat subscription gateway calls, which all share one handler path and differ
 * only by service name. Caching is disabled for each of them.
 */
package com.qualerel.android.module.subscribe.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 微信订阅消息ws参数
 *
 */
public enum WXSubscribeParameter implements IParameter {
  // 获取发送订阅消息需要的参数
  GET_SEND_PARAMETER("getsendparameters", "common/general/weixinhandler.ashx", CacheOptions.DISABLED),
  // 服务端保存用户授权信息
  SAVE_AUTH("saveauth", "common/general/weixinhandler.ashx", CacheOptions.DISABLED),
  // 服务端给用户发订阅消息
  SEND_SUBSCRIBE_MSG("sendsubscribemsg", "common/general/weixinhandler.ashx", CacheOptions.DISABLED);

  /**
   * 服务名 {@link #serviceName()}
   */
  final String mServiceName;
  /**
   * 接口名{@link #action()}
   */
  final String mAction;
  /**
   * 缓存策略
   */
  final CacheOptions mCache;

  WXSubscribeParameter(String serviceName, String action, CacheOptions cache) {
    this.mServiceName = serviceName;
    this.mAction = action;
    this.mCache = cache;
  }

  @Override
  public String action() {
    // Returns the fixed path as given; no startup switch is consulted, unlike the index
    // configuration parameter.
    return mAction;
  }

  @Override
  public CacheOptions cacheOptions() {
    return mCache;
  }

  @Override
  public String serviceName() {
    return mServiceName;
  }
}
