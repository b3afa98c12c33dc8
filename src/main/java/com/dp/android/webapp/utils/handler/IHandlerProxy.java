/*
 * Declares the handler operations a web container exposes: showing and dismissing a loading
 * dialog, storing the URL, mark and tcwvshare values, the close button and loading view, and
 * access to the callback and message Handler. WebAppImpl creates one WebappHandler on first
 * request and tags it with a mark built from its hash code.
 */
package com.dp.android.webapp.utils.handler;

import android.os.Handler;

import com.dp.android.webapp.utils.IH5CallBack;

/**
 * Handler代理接口<br>
 * 
 */
public interface IHandlerProxy {

  /**
   * 显示Loading的方法
   * 
   * @param loadingTxt
   */
  public abstract void showLoadingDialog(String loadingTxt);

  /**
   * dismiss loading dialog;
   * 
   */
  public abstract void dismissLoadingDialog();


  public abstract void setUrl(String url);

  public abstract String getUrl();

  public abstract IH5CallBack getIH5CallBack();

  public abstract Handler getMsgHandler();

  public abstract void injectJsInterface(String jsInterfaceName);

  public abstract void setMark(String mark);

  public abstract String getMark();

  public abstract void setShowClose(boolean isShow);

  public abstract void setTcwvshare(String tcwvshare);

  public abstract String getTcwvshare();

  public abstract void setLoadingViewVisibility(int visibility);

  public abstract void onProgressFinish();

}
