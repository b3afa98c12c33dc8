package com.dp.android.webapp.entity.base.cbdata;

/**
 * 绑卡CBData结构
 *
 */
public class BindCardCBData extends BaseCBObject {
    /**
     * 绑卡结果；processing-支付中（暂不确定，看业务需要添加，该条可发非绑卡通知），success-绑卡成功（未支付成功）
     */
    public String bindResult;
}
