/*
 * Holds a customer's invoice delivery details as public string fields plus a list of invoice
 * entries, mapped to JSON by fastjson. Each getter pins its JSON name to the capitalised field
 * name. The invoiceRemark list has both a getter and a setter under the lower-case name
 * invoiceRemark, so a parser can fill the list through the setter.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.android.module.webapp.entity.base.BaseParam;

import java.util.List;

public class CustomerInvoice extends BaseParam {
    private static final long serialVersionUID = 1L;
    /**
     * 收件人
     */
    public String Receiver;
    /**
     * 地址
     */
    public String Address;
    /**
     * 电话
     */
    public String Phone;
    /**
     * 电子邮件
     */
    public String Email;
    /**
     * 开票抬头
     */
    public String InvoiceTitle;
    /**
     * 邮政编码
     */
    public String PostCode;
    /**
     * 城市
     */
    public String City;
    /**
     * 省份
     */
    public String Province;
    /**
     * 区县
     */
    public String District;
    /**
     * 发票类型
     */
    public String Type;
    /**
     * 发票条目信息
     */
    public List<OrderInvoiceRemark> invoiceRemark;

    /**
     * 收件人
     */
    @JSONField(name = "Receiver")
    public String getReceiver() {
        return Receiver;
    }

    /**
     * 地址
     */
    @JSONField(name = "Address")
    public String getAddress() {
        return Address;
    }

    /**
     * 电话
     */
    @JSONField(name = "Phone")
    public String getPhone() {
        return Phone;
    }

    /**
     * 电子邮件
     */
    @JSONField(name = "Email")
    public String getEmail() {
        return Email;
    }

    /**
     * 开票抬头
     */
    @JSONField(name = "InvoiceTitle")
    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    /**
     * 邮政编码
     */
    @JSONField(name = "PostCode")
    public String getPostCode() {
        return PostCode;
    }

    /**
     * 城市
     */
    @JSONField(name = "City")
    public String getCity() {
        return City;
    }

    /**
     * 省份
     */
    @JSONField(name = "Province")
    public String getProvince() {
        return Province;
    }

    /**
     * 区县
     */
    @JSONField(name = "District")
    public String getDistrict() {
        return District;
    }

    /**
     * 发票类型
     */
    @JSONField(name = "Type")
    public String getType() {
        // Type is a free-form string, and no check limits it to known invoice types.
        return Type;
    }

    /**
     * This is the only setter in the class. Its JSON name matches the getter's, so reading and
     * writing use the same key.
     */
    @JSONField(name = "invoiceRemark")
    public void setInvoiceRemark(List<OrderInvoiceRemark> invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    /**
     * 发票条目信息
     */
    @JSONField(name = "invoiceRemark")
    public List<OrderInvoiceRemark> getInvoiceRemark(){
        // Returns the stored list itself, so changes the caller makes affect this object. It is
        // null until set.
        return invoiceRemark;
    }
}
