/*
 * Groups what an invoice request needs: title and type, dedicated invoice details, recipient and
 * postal address, email addresses, delivery options with the chosen fee type, fee amount and name,
 * invoice remarks and an ITIN. All members are public fields with no logic, so callers read and
 * write them directly. userType starts at 2 on a new instance. The other int fields start at 0 and
 * the object fields start null.
 */
package com.velralio.myelong.entity.others;

import com.velralio.myelong.entity.DedicatedInvoiceItem;
import com.velralio.myelong.entity.DelieverTypeInfo;
import com.velralio.myelong.entity.InvoiceContentShowEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 客户发票的信息
 *
 */
public class CustomerInvoice implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 发票抬头
     **/
    public String invoiceTitle;

    /**
     * 发票类型
     **/
    public String type;

    /**
     * 专用发票信息
     */
    public DedicatedInvoiceItem dedicatedInvoiceInfo;
    /**
     * 发票收件人
     **/
    public String receiver;

    /**
     * 发票手机
     **/
    public String phone;

    /**
     * 所在省份
     **/
    public String province;
    /**
     * 客户类型
     */
    public int userType = 2;

    /**
     * 所在城市
     **/
    public String city;

    /**
     * 所在区/县
     **/
    public String district;

    /**
     * 收件人详细地址
     **/
    public String address;

    /**
     * 邮编
     **/
    public String postCode;

    /**
     * 电子发票邮箱
     **/
    public String electronicInvoiceEmail;

    /**
     * 邮箱
     **/
    public String email;

    /**
     * 送货类型
     **/
    public List<DelieverTypeInfo> delieverTypeInfos;

    /**
     * 用户选择的送货类型
     **/
    public int delieverFeeType;

    /**
     * 送货费用
     **/
    public BigDecimal delieverFeeAmount;

    /**
     * 用户选择的送货类型的名称
     **/
    public String delieverTypeFullName;

    public InvoiceContentShowEntity invoiceContentShowEntity;
    /**
     * 发票是否抬头
     **/
    public int invoiceType;

    /**
     * 发票详细信息
     */
    public List<OrderInvoiceRemark> invoiceRemark;

    /**
     * ITIN号码
     */
    public String ITIN;

}
