/*
 * Serializable set of feature switches and support contact values, reached through the dynamic
 * config's switchList.
 */
package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * 开关信息对象
 *
 */
@SuppressWarnings("serial")
public class SwitchObject implements Serializable {

    /**
     * Every flag is a String rather than a boolean, so callers compare it against the server's
     * string values, and a value left unset stays null.
     */
    public String bannerPVEventV832; // 首页banner事件
    public String isAdOddInit;
    public String isHyNeedCheck;
    public String isOpenAndriondX5; // 是否开启腾讯X5内核开关
    public String isShowCommonToast;
    public String androidComResSwitch;
    public String hyComResourceSwitch;
    public String showElongTip;
    public String showPassword; // 密码开关
    public String userBindQQ; // 是否展示绑定QQ
    public String userBindWeiXin; // 是否展示绑定微信
    public String userBindAli; // 是否展示绑定支付宝
    public String userBindSina; // 是否展示绑定微博
    public String hongBaoTuiSongSwitch; // 开关红包推送
    public String isShowTAComment; // 展示TA点评
    public String supportPhone; // 客服电话
    public String supportEmail; // 客服邮件
    public String contactScanCid;
    public String contactpassport;
    public String corpIntroductionV750;// 企业简介
    public String saveWebappInstallInfo;//保存安装信息
    public String flightHybridHome;//机票hybrid首页开关
    public String iMessageV810;
    public String supportExoplayer; // 是否支持exoplayer视频播放

    public String flightPreLoad;
}
