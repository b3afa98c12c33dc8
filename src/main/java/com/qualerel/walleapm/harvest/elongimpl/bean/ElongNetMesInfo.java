/*
 * Serializable data bean for one recorded network request, extending NetBean, with fields for
 * addressing, timing, response size and status, device and carrier, location, and raw request and
 * response text. Every field is a boxed type or String, so any value that is never set stays null.
 * Values arrive either through the setters or through the all-fields constructor. The status field
 * carries @JSONField(serialize = false), so fastjson output leaves it out while the other
 * properties are written.
 */
package com.qualerel.walleapm.harvest.elongimpl.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualerel.walleapm.harvest.NetBean;

import java.io.Serializable;

/**
 * 从查询到的基本数据转换的bean
 */
public class ElongNetMesInfo extends NetBean implements Serializable {


	/**
	 * 网络请求id
	 */
	private String requestID;
	/**
	 * 请求地址
	 */
	private String requestHost;
	/**
	 * 远端服务器ip
	 */
	private String serverIP;
	/**
	 * 解析的ip
	 */
	private String dnsHost;
	/**
	 * 请求的接口名称
	 */
	private String serviceURL;
	/**
	 * 端口
	 */
	private String port;
	/**
	 * HTTPS/HTTP
	 */
	private String scheme;
	/**
	 * 是否是webView
	 */
	private String isWebView;
	/**
	 * 请求开始时间
	 */
	private Long startRequestTime;
	/**
	 * DNS解析耗时
	 */
	private Double dnsTime;
	/**
	 * 连接耗时
	 */
	private Double connectionTime;
	/**
	 * 首包时间
	 */
	private Double firstPacketTime;
	/**
	 * 总耗时
	 */
	private Double totalTime;
	/**
	 * 所有数据大小
	 */
	private Long totalResponseBytes;
	/**
	 * HTTP 返回码
	 */
	private Integer httpStatusCode;
	/**
	 * http方法
	 */
	private String httpMethod;
	/**
	 * 移动运营商
	 */
	private String mobileCarrier;
	/**
	 * 无线网络接入技术
	 */
	private String radioAccessTechnology;
	/**
	 * 当前国家
	 */
	private String currentCountry;
	/**
	 * 当前省
	 */
	private String currentProvince;
	/**
	 * 当前城市
	 */
	private String currentCity;
	/**
	 * 终端IP
	 */
	private String deviceIPAddress;
	/**
	 * 请求参数
	 */
	private String queryStr;
	/**
	 * 响应头
	 */
	private String responseHeader;
	/**
	 * 响应体
	 */
	private String responseStr;
	/**
	 * 网络错误描述
	 */
	private String networkErrorDes;
	/**
	 * 请求接口所在页面路径
	 */
	private String page;
	/**
	 * 经度
	 */
	private String longitude;
	/**
	 * 纬度
	 */
	private String latitude;
	/**
	 * 网络类型
	 */
	private String networkType;
	/**
	 * 请求头
	 */
	private String requestHeader;
	/**
	 * body
	 */
	private String requestBody;

	/**
	 * 不参与JSON序列化
	 */
	@JSONField(serialize = false)
	private Integer status;

	/**
	 * Leaves every field null; it gives fastjson and similar bean tools a way to create an empty
	 * instance and then fill it through the setters.
	 */
	public ElongNetMesInfo() {
	}

	public Double getConnectionTime() {
		return connectionTime;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public String getCurrentCountry() {
		return currentCountry;
	}

	public String getCurrentProvince() {
		return currentProvince;
	}

	public String getDeviceIPAddress() {
		return deviceIPAddress;
	}

	public String getDnsHost() {
		return dnsHost;
	}

	/**
	 * The four timing values (dnsTime, connectionTime, firstPacketTime, totalTime) are stored
	 * exactly as given; nothing here checks that they are non-negative or that the phases add up
	 * to totalTime.
	 */
	public Double getDnsTime() {
		return dnsTime;
	}

	public Double getFirstPacketTime() {
		return firstPacketTime;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	/**
	 * Boxed Integer that is null until set, so unboxing it straight into an int throws
	 * NullPointerException.
	 */
	public Integer getHttpStatusCode() {
		return httpStatusCode;
	}

	/**
	 * Held as a String, not a boolean, so callers compare text; no set of allowed values is
	 * enforced here.
	 */
	public String getIsWebView() {
		return isWebView;
	}

	/**
	 * Latitude and longitude are kept as raw strings with no parsing or range check, so any text
	 * is accepted.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMobileCarrier() {
		return mobileCarrier;
	}

	public String getNetworkErrorDes() {
		return networkErrorDes;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getPage() {
		return page;
	}

	public String getPort() {
		return port;
	}

	public String getQueryStr() {
		return queryStr;
	}

	public String getRadioAccessTechnology() {
		return radioAccessTechnology;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public String getRequestHeader() {
		return requestHeader;
	}

	public String getRequestHost() {
		return requestHost;
	}

	public String getRequestID() {
		return requestID;
	}

	public String getResponseHeader() {
		return responseHeader;
	}

	/**
	 * Holds the whole response body text as given; nothing here truncates it, so a large body
	 * stays in memory and is serialized in full.
	 */
	public String getResponseStr() {
		return responseStr;
	}

	public String getScheme() {
		return scheme;
	}

	public String getServerIP() {
		return serverIP;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	/**
	 * Long value stored as given, with no unit conversion.
	 */
	public Long getStartRequestTime() {
		return startRequestTime;
	}

	/**
	 * Because the field is marked serialize = false, a JSON round trip loses status and it comes
	 * back null.
	 */
	public Integer getStatus() {
		return status;
	}

	public Long getTotalResponseBytes() {
		return totalResponseBytes;
	}

	public Double getTotalTime() {
		return totalTime;
	}

	public void setConnectionTime(Double connectionTime) {
		this.connectionTime = connectionTime;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public void setCurrentCountry(String currentCountry) {
		this.currentCountry = currentCountry;
	}

	public void setCurrentProvince(String currentProvince) {
		this.currentProvince = currentProvince;
	}

	public void setDeviceIPAddress(String deviceIPAddress) {
		this.deviceIPAddress = deviceIPAddress;
	}

	public void setDnsHost(String dnsHost) {
		this.dnsHost = dnsHost;
	}

	public void setDnsTime(Double dnsTime) {
		this.dnsTime = dnsTime;
	}

	public void setFirstPacketTime(Double firstPacketTime) {
		this.firstPacketTime = firstPacketTime;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setHttpStatusCode(Integer httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public void setIsWebView(String isWebView) {
		this.isWebView = isWebView;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMobileCarrier(String mobileCarrier) {
		this.mobileCarrier = mobileCarrier;
	}

	public void setNetworkErrorDes(String networkErrorDes) {
		this.networkErrorDes = networkErrorDes;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

	public void setRadioAccessTechnology(String radioAccessTechnology) {
		this.radioAccessTechnology = radioAccessTechnology;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public void setRequestHeader(String requestHeader) {
		this.requestHeader = requestHeader;
	}

	public void setRequestHost(String requestHost) {
		this.requestHost = requestHost;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public void setResponseHeader(String responseHeader) {
		this.responseHeader = responseHeader;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public void setStartRequestTime(Long startRequestTime) {
		this.startRequestTime = startRequestTime;
	}

	/**
	 * Changing status has no effect on the JSON form; only Java code that calls getStatus sees the
	 * value.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTotalResponseBytes(Long totalResponseBytes) {
		this.totalResponseBytes = totalResponseBytes;
	}

	public void setTotalTime(Double totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * Only requestID is set; every other field stays null until a setter assigns it.
	 */
	public ElongNetMesInfo(String requestID) {
		this.requestID = requestID;
	}

	/**
	 * Assigns all 33 fields by position. Status comes after requestBody and page comes last,
	 * unlike the field declarations where page sits before longitude, so positional callers must
	 * follow this parameter list. Many adjacent parameters are Strings, so swapping two of them,
	 * such as longitude and latitude, still compiles and silently stores wrong data.
	 */
	public ElongNetMesInfo(String requestID, String requestHost, String serverIP, String dnsHost, String serviceURL, String port, String scheme, String isWebView, Long startRequestTime, Double dnsTime, Double connectionTime, Double firstPacketTime, Double totalTime, Long totalResponseBytes, Integer httpStatusCode, String httpMethod, String mobileCarrier, String radioAccessTechnology, String currentCountry, String currentProvince, String currentCity, String deviceIPAddress, String queryStr, String responseHeader, String responseStr, String networkErrorDes, String longitude, String latitude, String networkType, String requestHeader, String requestBody, Integer status, String page) {
		this.requestID = requestID;
		this.requestHost = requestHost;
		this.serverIP = serverIP;
		this.dnsHost = dnsHost;
		this.serviceURL = serviceURL;
		this.port = port;
		this.scheme = scheme;
		this.isWebView = isWebView;
		this.startRequestTime = startRequestTime;
		this.dnsTime = dnsTime;
		this.connectionTime = connectionTime;
		this.firstPacketTime = firstPacketTime;
		this.totalTime = totalTime;
		this.totalResponseBytes = totalResponseBytes;
		this.httpStatusCode = httpStatusCode;
		this.httpMethod = httpMethod;
		this.mobileCarrier = mobileCarrier;
		this.radioAccessTechnology = radioAccessTechnology;
		this.currentCountry = currentCountry;
		this.currentProvince = currentProvince;
		this.currentCity = currentCity;
		this.deviceIPAddress = deviceIPAddress;
		this.queryStr = queryStr;
		this.responseHeader = responseHeader;
		this.responseStr = responseStr;
		this.networkErrorDes = networkErrorDes;
		this.longitude = longitude;
		this.latitude = latitude;
		this.networkType = networkType;
		this.requestHeader = requestHeader;
		this.requestBody = requestBody;
		// Status is set here even though JSON serialization skips it.
		this.status = status;
		this.page = page;
	}
}
