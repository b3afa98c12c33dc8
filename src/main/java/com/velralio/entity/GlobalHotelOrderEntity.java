/*
 * Carries the data for submitting a global hotel order: travellers, order confirmation details,
 * bed and special-need choices, contact phone, email and invoice title. Travellers and
 * confirmation info are held only as JSON text; their setters serialize with toString and their
 * getters parse a fresh object on each call, returning null when unset or unparseable. The other
 * members store and return values as given, with arrays shared by reference.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

public class GlobalHotelOrderEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**住客信息【必需】*/
	private String strTravellers;
	/**订单确认信息【必需】*/
	private String strOrderConfirmInfo;
	/**服务要求（Query接口获取）【必需，可为空】*/
	private int[] bedIds;
	/**手机号【必需，可为空】
	 */
	private String mobileTelephone;
	/**议电子邮箱【必需，可为空】*/
	private String email;
	/**发票抬头（Query接口获取）【必需，可为空】*/
	private String invoiceTitle;
	/**特殊需求（Query接口获取）【必需，可为空】*/
	private String specialNeedsInStr;
	private String specialNeedsDisplay;
	/**
	 * Log tag for parse failures in the two JSON getters.
	 */
	private String TAG = "GlobalHotelOrderEntity";
	private String[] bedDestciption;
	/**服务要求（Query接口获取）【必需，可为空】*/
	public int[] getBedIds() {
		return bedIds;
	}
	
	/**服务要求（Query接口获取）【必需，可为空】*/
	public void setBedIds(int[] bedId) {
		// Stores the caller's array itself, so later changes to that array show up here.
		this.bedIds = bedId;
	}
	/**
	 * 手机号【必需，可为空】
	 * @return*/
	public String getMobileTelephone() {
		return mobileTelephone;
	}

	/**
	 * 手机号【必需，可为空】
	 */
	public void setMobileTelephone(String mobileTelephone) {
		this.mobileTelephone = mobileTelephone;
	}
	
	/**订单确认信息【必需】*/
	public JSONObject getOrderConfirmInfo() {
		if(strOrderConfirmInfo == null)
		{
			return null;
		}
		try {
			// A new JSONObject is parsed on every call; changes to it are kept only if passed back
			// through setOrderConfirmInfo.
			return JSON.parseObject(strOrderConfirmInfo);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			// Parse failures are logged and reported as null, the same result as an unset value.
			return null;
		}
	}
	/**订单确认信息【必需】*/
	public void setOrderConfirmInfo(JSONObject orderConfirmInfo) {
		if(orderConfirmInfo == null)
		{
			this.strOrderConfirmInfo = null;
		}
		else
		{
		this.strOrderConfirmInfo = orderConfirmInfo.toString();
		}
	}
	/**住客信息【必需】*/
	public JSONArray getTravellers() {
		if(strTravellers == null)
			return null;
		try {
			// Same round trip as the confirmation info: a fresh array on each call, null when the
			// text is missing or cannot be parsed.
			return JSON.parseArray(strTravellers);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return null;
		}
	}

	/**住客信息【必需】*/
	public void setTravellers(JSONArray travellers) {
		if(travellers == null)
			this.strTravellers = null;
		else
		this.strTravellers = travellers.toString();

	}

	/**议电子邮箱【必需，可为空】*/
	public String getEmail() {
		return email;
	}

	/**议电子邮箱【必需，可为空】*/
	public void setEmail(String email) {
		this.email = email;
	}

	/**发票抬头（Query接口获取）【必需，可为空】*/
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	
	/**发票抬头（Query接口获取）【必需，可为空】*/
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	
	/**特殊需求（Query接口获取）【必需，可为空】*/
	public String getSpecialNeedsInStr() {
		return specialNeedsInStr;
	}

	/**特殊需求（Query接口获取）【必需，可为空】*/
	public void setSpecialNeedsInStr(String specialNeedsInStr) {
		this.specialNeedsInStr = specialNeedsInStr;
	}
	
	/**
	 * Plain text kept next to specialNeedsInStr; no code here derives one from the other.
	 */
	public String getSpecialNeedsDisplay() {
		return specialNeedsDisplay;
	}

	public void setSpecialNeedsDisplay(String specialNeedsDisplay) {
		this.specialNeedsDisplay = specialNeedsDisplay;
	}
	/**特殊需求对应的显示语*/
	public String[] getBedDestciption() {
		return bedDestciption;
	}

	/**特殊需求对应的显示语*/
	public void setBedDestciption(String[] bedDestciption) {
		this.bedDestciption = bedDestciption;
	}
	
}
