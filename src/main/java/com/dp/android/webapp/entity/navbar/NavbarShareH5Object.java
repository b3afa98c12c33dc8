package com.dp.android.webapp.entity.navbar;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

/**
 * H5回调客户端传参中的JSONObject NavbarShareObject分享内容 导航栏分享按钮遮罩
 * 
 */
public class NavbarShareH5Object extends BaseParamsObject {
	/** 分享通道，微信-weixin;微信朋友圈-weixinmf;短信-sms;复制链接-copy;更多-more;二维码-qrcode */
	public String shareType;
	/** 腾讯彩信分享 用来区分1图一文分享还是纯文分享1：1图一文分享0：文分享其他：文分享 */
	public String tcsharetype;
	/** 腾讯彩信分享 图片链接 */
	public String tcshareimg;
	/** 腾讯彩信分享 文本内容(字数由市场定) */
	public String tcsharetxt;
	/** 腾讯彩信分享 有此字段表示分享成功后跳转该链接 */
	public String tcshareurl;
	/** 腾讯彩信分享 分享url上报后返回结果描述 */
	public String tcsharedesc;
	/**
	 * Kept as a string, so its value is compared as text.
	 */
	public String hideToast;
	
	/**
	 * Declared as Object, so after Gson parsing this holds a map, list, string, number or boolean,
	 * never a typed class.
	 */
	public Object wxAppInfo;
}
