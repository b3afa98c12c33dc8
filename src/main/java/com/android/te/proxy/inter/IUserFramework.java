package com.android.te.proxy.inter;

/**
 * 用户操作框架代理类
 */
public interface IUserFramework {
}
