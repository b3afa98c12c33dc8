package com.velralio.myelong.entity.response;

import java.io.Serializable;

/**
 * The getDelieverTypeList answer: delivery ways.
 */
public class GetDelieverTypeListResp implements Serializable {
    public int defaultDelieverType;
    public java.util.List<com.velralio.myelong.entity.DelieverTypeInfo> delieverTypeInfos;
}
