/*
 * Holds location request options as string fields on top of the inherited base parameters; the
 * field comments describe each option.
 */
package com.qualerel.android.module.webapp.entity;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

public class AppLocateParamsObject extends BaseParamsObject {
	/**
	 * 三级定位的详细信息标记
	 */
	public String showType;
	/**
	 * 一级或三级定位的缓存类型
	 */
	public String cacheType;
	/**
	 * 改变监听回调方法名
	 */
	public String changeCallBack;
	/**
	 * 定位精度异常时是否需要弹出定位提示框
	 */
	public String locationAlert;
	/**
	 * 多级定位最后一级地址为空时是否需要返回默认值
	 */
	public String isNeedDefault;
	/**
	 * 定位超时时间
	 */
	public String timeoutInterval;
}
