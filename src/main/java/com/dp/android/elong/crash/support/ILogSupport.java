package com.dp.android.elong.crash.support;

/**
 * Desc: 日志SDK相关配置
 */
public interface ILogSupport {

    /**
     * 渠道id
     *
     * @return
     */
    String getChannelId();

    /**
     * 设备id
     *
     * @return
     */
    String getDeviceId();

    /**
     * 纬度
     *
     * @return
     */
    public double getLatitude();

    /**
     * 经度
     *
     * @return
     */
    public double getLongitude();

    /**
     * 省份
     *
     * @return
     */
    public String getProvince();

    /**
     * 城市
     *
     * @return
     */
    public String getCity();

    /**
     * 是否有定位数据（有定位才采集定位数据）
     *
     * @return
     */
    public boolean hasLocation();

    public long getCardNo();

    public String getPhoneNo();

    public String getSessionToken();

    public String getAddress();

    public String getUserId();

    /**
     * Only when this is true and getPhoneNo is non-empty does a crash report take phone and card
     * number from this interface.
     */
    public boolean isLogin();
}
