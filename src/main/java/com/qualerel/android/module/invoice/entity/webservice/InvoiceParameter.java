/*
 * Enumerates the invoice module's gateway endpoints, each pairing a service name with a handler
 * path and a cache option that the network layer reads through the IParameter getters. The three
 * title operations share one handler path and differ only by service name, and every entry uses
 * CacheOptions.DISABLED.
 */
package com.qualerel.android.module.invoice.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum InvoiceParameter implements IParameter{
    //查询发票抬头
    QUERY_INVOICE_NEW("queryinvoice", "memberExtend/InvoiceNewHandler.ashx", CacheOptions.DISABLED),
    //删除发票抬头
    REMOVE_INVOICE_NEW("removeinvoice", "memberExtend/InvoiceNewHandler.ashx", CacheOptions.DISABLED),
    //编辑抬头
    UPDATE_INVOICE("updateinvoice", "memberExtend/InvoiceNewHandler.ashx", CacheOptions.DISABLED),
    /**
     * 接口名：发票接收邮箱
     */
    QUERY_EMAIL("queryemail", "memberExtend/Membership/ReciverHandler.ashx",
            CacheOptions.DISABLED);

    final String mServiceName;
    final String mAction;
    final CacheOptions mCache;

    /**
     * Arguments arrive in the order the entries list them: service name, then action path, then
     * cache option.
     */
    InvoiceParameter(final String servieName, final String sAction,
                   final CacheOptions cache) {
        this.mServiceName = servieName;
        this.mAction = sAction;
        this.mCache = cache;
    }

    @Override
    public String action() {
        return this.mAction;
    }

    @Override
    public CacheOptions cacheOptions() {
        return this.mCache;
    }

    @Override
    public String serviceName() {
        return this.mServiceName;
    }
}
