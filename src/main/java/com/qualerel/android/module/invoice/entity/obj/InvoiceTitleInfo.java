/*
 * Serializable record for one invoice title: the payer's phone, tax number, bank and address
 * details, plus remark, source, member and default-flag fields, with the type code kept as a
 * string whose values the numeric constants match.
 */
package com.qualerel.android.module.invoice.entity.obj;

import android.text.TextUtils;

import java.io.Serializable;

public class InvoiceTitleInfo implements Serializable {

    public String invoiceTitle;
    /**
     * 发票抬头id
     */
    public String invoiceId;

    /**
     * 1:个人 2:公司 3:政府单位
     */
    public String type;

    public String companyTelephone; // 电话

    public String taxpayerNum; // 纳税人识别号

    public String bankAccount; // 开户行账号

    public String bankName; // 开户行名称

    public String signUpAddress; // 注册地址

    /**
     * 备注
     */
    public String invoiceRemark; // 备注

    public String from;// 来源

    public String memberId;
    public String memberIdNew;
    public String memberType;
    public String isDefault;  //是否是默认发票抬头

    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_COMPANY = 2;
    public static final int TYPE_GOVERNMENT_UNIT = 3;


    /**
     * Both "2" and "3" count as company-style titles; null or any other string, such as "1", gives
     * false.
     */
    public boolean isTypeCompany() {
        return TextUtils.equals(type, "2") || TextUtils.equals(type, "3");
    }
}
