package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * Status codes are strings, so "01" must be compared with its leading zero.
 */
public class ComplaintOrdersStatus implements Serializable
{

    private static final long serialVersionUID = 1L;

    public int complaintId;//投诉单号
    public String complaintStatusCode;// 投诉单状态代码 01 -已提交到投诉中心 02 -投诉中心已回复
    public String processStatusCode;// 处理状态code P0-未处理 P1 -已处理
}
