/*
 * Response entity for the home configuration request, split into a static half and a dynamic half
 * that SettingUtil loads, merges and caches separately under separate cache names. The static half
 * carries a version string that SettingLayoutListener sends back as indexConfigVersion on the next
 * request, plus project matchers, share info and text entries. The dynamic half carries the
 * startup image, switches, trend settings and emergency notices, and decides whether the user
 * counts as new.
 */
package com.qualerel.android.module.setting.entity.resboty;

import android.text.TextUtils;

import com.qualerel.android.module.setting.entity.obj.AssistantRedPointObject;
import com.qualerel.android.module.setting.entity.obj.Coie;
import com.qualerel.android.module.setting.entity.obj.CopyWritingList;
import com.qualerel.android.module.setting.entity.obj.FlightPreload;
import com.qualerel.android.module.setting.entity.obj.OnlineServiceSwitchObj;
import com.qualerel.android.module.setting.entity.obj.ProjectEmcObject;
import com.qualerel.android.module.setting.entity.obj.ProjectMatchObject;
import com.qualerel.android.module.setting.entity.obj.PushInfoObject;
import com.qualerel.android.module.setting.entity.obj.ScreenCaptureObj;
import com.qualerel.android.module.setting.entity.obj.ShareInfoObject;
import com.qualerel.android.module.setting.entity.obj.SwitchObject;
import com.qualerel.android.module.setting.entity.obj.ThirdWebTrustHost;
import com.qualerel.android.module.setting.entity.obj.TrendConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下载配置信息json返回数据解析类(实体类)
 */
public class SettingResBody implements Serializable {

    /**
     * 静态配置
     */
    public ConfigStatic staticModel;

    /**
     * 动态配置
     */
    public ConfigDynamic dynamicModel;

    /**
     * 静态配置
     */
    public static class ConfigStatic {
        /**
         * SettingLayoutListener sends this value as indexConfigVersion; on an empty fallback
         * config it is null.
         */
        public String version; // 配置version
        public ScreenCaptureObj screenCapture;
        public ArrayList<ProjectMatchObject> projectMatchers; // 匹配项目集合
        public ArrayList<OnlineServiceSwitchObj> onlineServiceSwitchList; // 支持在线客服的开关
        public PushInfoObject modifyNickNamePushInfo;
        public ShareInfoObject shareInfo; // 分享信息
        public CopyWritingList writeList; // 动态配置文案
        public ThirdWebTrustHost thirdWebTrustHost;
    }

    /**
     * 动态配置
     */
    public static class ConfigDynamic {
        /**
         * The customer value "0" marks a new user.
         */
        private static final String CUSTOMER_NEW = "0";
        public String redPacketRedirectUrl;
        public AssistantRedPointObject jARedPoint;
        public Coie startupImage;
        public SwitchObject switchList;
        public TrendConfig trendConfig;
        public String locationActiveTime;
        public String customer;
        public String popImageTimes; // 每天弹窗展示次数上限
        public FlightPreload flightPreload;
        public ArrayList<ProjectEmcObject> projectEmergencyNoticeList; // 紧急状态列表

        /**
         * 是否为新用户
         */
        public boolean isNewCustomer() {
            // TextUtils.equals treats null safely: customer "0" gives true, while "1" or null
            // gives false.
            return TextUtils.equals(CUSTOMER_NEW, customer);
        }
    }

}
