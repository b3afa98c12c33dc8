/*
 * Holds the enum that names the groups of page-callable native methods. Each bridge class keeps
 * one constant as apiType and sends it with every call it forwards.
 */
package com.qualerel.android.module.webapp.view.bridge;

public class WebappCallHandler
{
  /**
   * Nine constants with ids 1000 to 1008 in declaration order, each paired with a distinct name
   * string.
   */
  public static enum EJsInterfaceApi
  {
    _js_project(1000, "_tc_ntv_project"),
    _js_user(1001, "_tc_ntv_user"),
    _js_util(1002, "_tc_ntv_util"),
    _js_bar(1003, "_tc_ntv_bar"),
    _js_pay(1004, "_tc_ntv_pay"),
    _js_datetime(1005, "_tc_ntv_datetime"),
    _js_map(1006, "_tc_ntv_map"),
    _js_web(1007, "_tc_ntv_web"),
    _js_sale(1008, "_tc_ntv_sale");

    int jsInterfaceId;
    String jsInterfaceName;

    private EJsInterfaceApi(int jsInterfaceId, String jsInterfaceName)
    {
      this.jsInterfaceId = jsInterfaceId;
      this.jsInterfaceName = jsInterfaceName;
    }

    public int getJsInterfaceId()
    {
      return this.jsInterfaceId;
    }

    public String getJsInterfaceName()
    {
      return this.jsInterfaceName;
    }
  }
}
