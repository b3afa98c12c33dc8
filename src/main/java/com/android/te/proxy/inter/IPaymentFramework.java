package com.android.te.proxy.inter;

/**
 * 支付框架代理类
 */
public interface IPaymentFramework {
}
