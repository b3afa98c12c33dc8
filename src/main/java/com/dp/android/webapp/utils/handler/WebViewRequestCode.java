/*
 * Collects WebView request codes as integer constants. The business codes run one after another
 * from 1234 to 1252, nineteen in all, and each must differ from every other. The range 1300 to
 * 1500 is set aside for codes that are not tied to a business case.
 */
package com.dp.android.webapp.utils.handler;

/**
 * WebView的RequestCode集合 <br>
 * 必须保证每个Code的唯一性 <br>
 * 
 */
public class WebViewRequestCode {

  public static final int WEBVIEW_REFRESH = 1234;
  public static final int WEBVIEW_NEEDLOGIN_URL = 1235;
  public static final int WEBVIEW_UPLOAD_PHOTO = 1236;
  public static final int WEBVIEW_SCENERY_CITY_SELECT = 1237;
  public static final int WEBVIEW_SELFTRIP_CITY_SELECT = 1238;
  public static final int WEBVIEW_LOGIN_FROM_H5 = 1239;
  public static final int WEBVIEW_REQ_FOR_CALLBACK = 1240;
  public static final int WEBVIEW_GET_CONTACTS = 1241;
  // 选择红包
  public static final int WEBVIEW_SELECT_REDPACKAGE = 1242;

  //使用信用卡支付选择收货地址
  public static final int WEBVIEW_SELECT_MAILING_ADDRESS = 1243;
  // 旅游卡片使用信用卡支付的页面
  public static final int WEBVIEW_PAY_BY_CREDIT_CARD = 1244;
  // 选择城市
  public static final int WEBVIEW_SELECT_CIYT = 1245;
  // 旅游卡片常用联系人选择
  public static final int WEBVIEW_PICK_COMMON_CONTACTS = 1246;
  // 国内机票常用乘机人选择
  public static final int WEBVIEW_PICK_FLIGHT_COMMON_CONTACTS = 1247;
  public static final int WEBVIEW_CHOOSE_PHOTO = 1248;
  // 国际机票时间选择
  public static final int WEBVIEW_PICK_IFLIGHT_CALENDAR = 1249;
  // 国际机票常用乘机人选择
  public static final int WEBVIEW_PICK_INTERFLIGHT_COMMON_CONTACTS = 1250;
  // 通用日期选择器
  public static final int WEBVIEW_PICK_COMMON_CALENDAR = 1251;
  //手势密码验证
  public static final int WEBVIEW_CHECK_LOCKPATTERN = 1252;

  /**
   * 非业务类的RequestCode范围
   */
  public static final int WEBVIEW_REQUESTCODE_RANDOM_MIN = 1300;
  /**
   * A new fixed code stays outside this range if it is below 1300; 1253 to 1299 are unused here.
   */
  public static final int WEBVIEW_REQUESTCODE_RANDOM_MAX = 1500;

}
