package com.qualerel.android.module.webapp.entity.user.cbdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields initialised to "1", "32", "" or an empty list start non-null; all other reference fields
 * start null until filled.
 */
public class DeviceInfoObject {
    /**
     * Numeric codes are kept as strings, so compare with equals, e.g. "1" for the meta viewport
     * mode.
     */
    public String viewMode = "1";//1：meta viewPort形式；2，webview缩放形式
    public String colorDepth = "32";//设管幕色彩深度，单位：bit。非必填
    /*
    可变字段
     */
    public String make = ""; //设备生产商，非必要字段
    public String oaid;//OAID:联盟组织的唯一标识符
    /**
     * abValues starts null, unlike the resolution lists, so check it before putting entries.
     */
    public HashMap<String,String> abValues;
    public String abValue;
    public String deviceToken = "";
    public String freeRAM;//设备剩余运存内存数量，单位：MB。非必填
    public String totalDiskSpace = "";//设备总存储空间。单位：MB。非必填
    public String freeDiskSpace = "";//设备可用存储空间。单位：MB。非必填
    public String screenSize;//屏幕尺寸，单位：寸
    public String screenWidth;//以物理单位px表示的屏幕宽度
    public String screenHeight;//以物理单位px表示的屏幕高度
    public String screenDensity;//屏幕分辨率比：屏幕图片密度（px/英寸）,Android可使用densityDpi，iPad可以是132，130，iPhone是326。非必填
    public String screenBrightness;//屏幕当前亮度，取值范围为 0~1。非必填
    public String deviceName;//操作系统版本号或iOS版本名称
    public String OSVer;//操作系统版本号或iOS版本号
    public String isEnrolledFingerprints;// iOS新增系统是否有录入指纹
    public String isSupportTouchID;//设备是否支持TouchID
    public String isKeyguardSecure;//安卓设备是否有密码锁屏
    /**
     * Both lists start empty rather than null, so entries can be added without a check.
     */
    public List<String> photoResolutionRanges = new ArrayList<>();// 照相机最大最小分辨率。宽高比从小到大排序，
    public List<String> videoResolutionRanges = new ArrayList<>();// 视频摄像机最大最小分辨率,宽高比从小到大排序。
    public String hasCutOut;//设备是否有缺口屏 0-无缺口屏 1-有缺口屏 2-未知
    public String navBarHeightPx;//设备导航栏高度 单位px
    public String statusBarHeightPx;//设备状态栏高度 单位px

    /*
    固定字段
     */
    public String refid;//渠道引用id
    public String deviceId;//设备唯一ID，安卓为android_id
    public String msgCompetence;//是否接受消息通知，0:关闭 1:开启
    public String imei;
    public String appVersionNumber;   //(app对外说的版本号):
    public String appVersionType;     //(client设备类型--Android,WPhone,IOS,RN。。。)
    public String appOutVersionNumber;//(app版本内部号):
    public String appAmt;             //(server app码):

    public String iccid;              //(sim卡):
    public String imsi;               //(sim卡):
    public String merchantChannelId;  //(渠道id):
    public String cityName;
    public String cityId;
    public String adid;
    public String ip;                 //(ip):

    /*
   可获取但不合适透传字段
   */
    public String touristId;          //(refid)
    public String lat;                //(location)
    public String lon;                //(location)

    public String extend;             //扩展字段

    /**
     * 是否接受消息通知
     0:关闭 1:开启
     */
    public String appNotifySwitch;
    /**
     *系统通知是否开启
     1:开启 0:关闭
     */
    public String systemNotifySwitch;

    public String systemTimezone;
    public String systemTime;
    public String systemDate;

    public String charging;
    public String soc;

    // 是否是游客模式
    public boolean isGuest;

}
