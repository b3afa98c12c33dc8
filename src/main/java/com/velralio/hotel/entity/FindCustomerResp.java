package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

//            customerInfoList   聚合后的客户信息列表
//            name   客户姓名，
//            incompleteDesc   信息不完善提示信息，
//            customerId    联系人ID，
//            sex  判断性别：0 为空，1 男性，2 女性，
//            certificateEntityList   证件信息
//            certType   证件类型
//            certNumber   证件号码
//            certTypeDesc   证件类型中文描述

/**
 * 获取客户信息接口返回
 */
public class FindCustomerResp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 是否获取客户详情失败，失败时见ErrorCode和ErrorMessage
     */
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
    public List<CustomerInfo> customerInfoList;

    /**
     * Plain field holder; sex uses 0 for unset, 1 and 2 as noted below.
     */
    public static class CustomerInfo implements Serializable {
        /**
         * 姓名
         */
        public String name;
        /**
         * 信息不完善提示信息
         */
        public String incompleteDesc;
        /**
         * 客户ID
         */
        public String customerId;
        /**
         * 性别 ，0 为空，1 男性，2 女性
         */
        public int sex;
        /**
         * 证件信息
         */
        public CertificateEntity certificateEntityList;
        /**
         * 出生日期
         */
        public String birthday;
    }

    public static class CertificateEntity implements Serializable {
        /**
         * 证件类型
         */
        public String certType;
        /**
         * 证件号
         */
        public String certNumber;
        /**
         * 证件类型描述
         */
        public String certTypeDesc;
    }
}
