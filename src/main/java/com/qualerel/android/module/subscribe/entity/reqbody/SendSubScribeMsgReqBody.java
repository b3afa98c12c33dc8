/*
 * Request body for the server's subscribe-message send call, holding the title, link, uuid, extra
 * scene data and nested message content.
 */
package com.qualerel.android.module.subscribe.entity.reqbody;

public class SendSubScribeMsgReqBody {
  public WXPushData msgData;
  public String sceneExtra;
  public String title;
  public String url;
  public String uuid;

  public static class WXPushData {
    public WXPushContent msgContent;

    /**
     * Note the argument order: value first, then color.
     */
    public WXPushData(String value, String color) {
      msgContent = new WXPushContent(value, color);
    }
  }

  static class WXPushContent {
    public String color;
    public String value;

    public WXPushContent(String value, String color) {
      this.color = color;
      this.value = value;
    }
  }
}
