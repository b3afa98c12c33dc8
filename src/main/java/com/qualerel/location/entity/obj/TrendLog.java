/*
 * Holds one log record of a request: a type code, a service name, a success flag, result codes
 * from the SDK and from the "tc" request, and the map SDK used. Each setter returns the same
 * instance so calls can be chained. Each String getter turns null into an empty string, so readers
 * never see null. The result starts as RESULT_FAIL, so isSuccess stays false until setResult is
 * called with "1".
 */
package com.qualerel.location.entity.obj;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class TrendLog implements Serializable {

	/**
	 * 系统内部的
	 */
	public static final int	 TYPE_INTERNAL     = 1;

	/**
	 * 国际版
	 */
	public static final int	 TYPE_FOREIGN      = 2;

	/**
	 * sdk
	 */
	public static final int	 TYPE_SDK          = 0;

	/**
	 * 成功
	 */
	public static final String RESULT_SUCCESS = "1";

	/**
	 * 失败
	 */
	public static final String RESULT_FAIL    = "0";

	/**
	 * 百度地图sdk
	 */
	public static final String SDK_BAIDU      = "0";

	/**
	 * 高德地图sdk
	 */
	public static final String SDK_AMAP       = "1";

	/**
	 * 当前的脚印类型
	 *
	 * @see #TYPE_INTERNAL
	 * @see #TYPE_FOREIGN
	 * @see #TYPE_SDK
	 */
	private int	   type;

	/**
	 * 服务名
	 */
	private String serviceType;

    /**
     * 请求调用的结果
     *
     * @see #RESULT_SUCCESS
     * @see #RESULT_FAIL
     */
    private String result = RESULT_FAIL;

    /**
     * sdk 请求结果码
     */
    private String resultCode;

    /**
     * tc 请求结果码
     */
    private String tcResultCode;

    /**
     * tc 请求的 status 字段
     */
    private String tcStatus;

    /**
     * 定位所使用的SDK
     *
     * @see #SDK_AMAP
     * @see #SDK_BAIDU
     */
    private String sdkType;

    public String getResult() {
        return ensureNotNull(result);
    }

	public String getResultCode() {
		return ensureNotNull(resultCode);
	}

	public String getSdkType() {
		return ensureNotNull(sdkType);
	}

	public String getServiceType() {
		return ensureNotNull(serviceType);
	}

	public String getTcResultCode() {
		return ensureNotNull(tcResultCode);
	}

	public String getTcStatus() {
		return ensureNotNull(tcStatus);
	}

	/**
	 * Returns 0, which equals TYPE_SDK, when setType was never called, because int fields default
	 * to zero.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Checks the raw field rather than getResult, so a null result gives false, the same as "0" or
	 * any other value.
	 */
	public boolean isSuccess() {
		return RESULT_SUCCESS.equals(result);
	}

	/**
	 * Accepts null; getResult then returns "" and isSuccess returns false.
	 */
	public TrendLog setResult(String result) {
		this.result = result;
		return this;
	}

	public TrendLog setResultCode(String resultCode) {
		this.resultCode = resultCode;
		return this;
	}

	public TrendLog setSdkType(String sdkType) {
		this.sdkType = sdkType;
		return this;
	}

	public TrendLog setServiceType(String serviceType) {
		this.serviceType = serviceType;
		return this;
	}

	public TrendLog setTcResultCode(String tcResultCode) {
		this.tcResultCode = tcResultCode;
		return this;
	}

	public TrendLog setTcStatus(String tcStatus) {
		this.tcStatus = tcStatus;
		return this;
	}

	public TrendLog setType(int type) {
		this.type = type;
		return this;
	}

	/**
	 * Turns null into "" and returns any other value unchanged, so an explicitly stored empty
	 * string and a never-set field look the same to callers.
	 */
	private String ensureNotNull(String param) {
		return param == null ? "" : param;
	}
}
