/*
 * Moves JsBridge calls onto the main thread and on to WebappCallbackDispatcher. handleH5Call wraps
 * the content in a Message with what = 64. It sends that Message through the handler the given
 * IWebapp returns. The main-looper Handler built here dispatches only messages whose what is 64.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IActivityCallBack;
import com.qualerel.android.module.webapp.view.handler.IHandlerProxy;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

/** JsBridge message 机制处理器 */
public class WebappHandler implements IActivityCallBack, IHandlerProxy {

  private WebappCallbackDispatcher callbackDispatcher;

  private IWebapp webapp;

  private Handler msgHandler;

  public WebappHandler(IWebapp webapp) {
    this.webapp = webapp;
    // Built in the constructor, so getMsgHandler returns a non-null Handler from the start.
    msgHandler = createHandler();
  }

  public void handleText(String text) {
  	
  }

    /**
   * createHandler:创建message 机制. <br/>
   * 
   */
  private Handler createHandler() {
    // Bound to the main looper, so dispatch and every handler it reaches run on the UI thread.
    // This holds whichever thread sent the message.
    return new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // Must match the what value set in handleH5Call. Messages with any other what are
          // ignored.
          case 64:
            getCallbackDispatcher().dispatch(msg);
            break;
          default:
            break;
        }
      }
    };
  }



  /**
   * getCallbackDispatcher:获取JsBridge 分发器. <br/>
   * 
   * @return
   */
  public synchronized WebappCallbackDispatcher getCallbackDispatcher() {
    // Lazily created once under this object's lock and reused for every later message.
    if (callbackDispatcher == null) {
      callbackDispatcher = new WebappCallbackDispatcher(webapp);
    }
    return callbackDispatcher;
  }

  /**
   * getMsgHandler:获取message handler. <br/>
   * 
   * @return
   */
  @Override
  public Handler getMsgHandler() {
    return msgHandler;
  }

  @Override
  public void handleH5Call(IWebapp webapp, H5CallContent content) {
    try {
      // Takes a Message from the global pool instead of allocating a new one.
      Message msg = Message.obtain();
      msg.what = 64;
      msg.obj = content;
      // Goes through the Handler the webapp argument supplies, not the msgHandler field directly.
      // Any exception while sending is printed and dropped.
      webapp.getWebappMsgHandler().sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  
  }

}
