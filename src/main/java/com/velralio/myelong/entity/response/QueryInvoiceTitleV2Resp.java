package com.velralio.myelong.entity.response;

import java.io.Serializable;

/**
 * The queryInvoiceTitlesV2 answer: the user's saved invoice titles.
 */
public class QueryInvoiceTitleV2Resp implements Serializable {
    public java.util.List<com.velralio.myelong.entity.QueryInvoiceTitleV2> list;
}
