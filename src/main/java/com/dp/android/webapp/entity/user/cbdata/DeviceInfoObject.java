package com.dp.android.webapp.entity.user.cbdata;

import java.util.HashMap;

/**
 * 欲调用js回调函数当中的deviceinfo对象
 */
public class DeviceInfoObject {
	/**
	 * 设备品牌类型
	 */
	public String deviceName;
	/**
	 * 设备系统名
	 */
	public String OSVer;
	/**
	 * 设备唯一id
	 */
	public String deviceId;
	/**
	 * 提供给数据平台的唯一id,除了会员id外
	 */
	public String refid;
	/**
	 * 当前城市名字
	 */
	public String cityName;
	/**
	 * 当前城市id
	 */
	public String cityId;
	/**
	 * 客户端的移动imsi码
	 */
	public String imsi;
	/**
	 * 手机imei串码
	 */
	public String imei;
	/**
	 * sim卡唯一号
	 */
	public String iccid;
	/**
	 * 屏幕宽度size
	 */
	public String screenSize;
	/**
	 * 设备屏幕分辨率.号隔开
	 */
	public String screenHeight;
	/**
	 * 设备屏幕分辨率.号隔开
	 */
	public String screenWidth;
	/**
	 * 设备屏幕分辨率.号隔开
	 */
	public String screenDensity;
	/**
	 * 是否处于充电状态
	 */
	public String charging;
	/**
	 * 电量百分比
	 */
	public String soc;
	/**
	 * 默认ip地址
	 */
	public String ip;
	/**
	 * 是否打开通知开关
	 */
	public String systemNotifySwitch;
	/**
	 * 是否打开通知开关
	 */
	public String appNotifySwitch;
	/**
	 * 应用版本展示号
	 */
	public String appVersionNumber;
	/**
	 * 应用版本展示号
	 */
	public String appOutVersionNumber;
	/**
	 * 应用版本类型
	 */
	public String appVersionType;
	/**
	 * 是否有消息权限
	 */
	public String msgCompetence;
	/**
	 * 设备剩余内存
	 */
	public String freeRAM;

	/**
	 * 系统当前时间日期 系统日期和时间(时间json形式yyyy-MM-dd
	 * HH:mm:ss;日期形式:yyyy-MM-dd),可为空
	 */
	public String systemTime;

	/**
	 * 系统当前时间日期 系统日期和时间(时间json形式yyyy-MM-dd
	 * HH:mm:ss;日期形式:yyyy-MM-dd),可为空
	 */
	public String systemDate;

	/**
	 * 系统当前时区 系统时区(基于Linux时区)例如:Asia/Shanghai,可为空
	 */
	public String systemTimezone;

	/**
	 * 屏幕亮度 设备屏幕亮度 正在根据亮度调整屏幕亮度，该值为0 （无影响）
	 */
	public String screenBrightness;

	/**
	 * 露高度0或1 是（1）否（0） ，可为空
	 */
	public String hasCutOut;

	/**
	 * 是否root 0表示不是，1表示是,可为空,可为空
	 */
	public String isRoot;

	/**
	 * 纬度 客户端定位的所在位置纬度
	 */
	public String lat;

	/**
	 * 经度 客户端定位的所在位置经度
	 */
	public String lon;

	/**
	 * 1=Web 用户区分是哪个端的字段
	 */
	public String viewMode = "1";
	/**
	 * H5扩展信息
	 */
	public String extend;


	/**
	 * ABTest
	 */
	public String abValue;
	/**
	 * ABTest
	 */
	public HashMap<String, String> abValues;
	/**
	 * 推送信息
	 */
	public String pushInfo;

	/**
	 * 有刘海屏的通知栏高度
	 */
	public String statusBarHeightPx;

	/**
	 * 有刘海屏的导航页底部高度
	 */
	public String navBarHeightPx;
}
