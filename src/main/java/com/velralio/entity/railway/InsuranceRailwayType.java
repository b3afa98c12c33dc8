/*
 * Describes one insurance package: a default flag, a name, contents, a type code sent back when
 * buying, and a price. Every value is held as a String. @JSONField on each getter and setter fixes
 * the JSON key to the field name.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险套餐类，支机票和火车
 * 
 */
public class InsuranceRailwayType implements Serializable {
	/**
	 * A fixed version id, so serialized forms stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否默认购买，1.默认购买，0.不是默认购买
	 */
	public String isDefault;
	/**
	 * 套餐名称
	 */
	public String name;
	/**
	 * 套餐内容
	 */
	public String quota;
	/**
	 * 套餐数量，购买时传此值
	 */
	public String typeCode;
	/**
	 * 套餐价格
	 */
	public String typePrice;

	/**
	 * 是否默认购买，1.默认购买，0.不是默认购买
	 */
	@JSONField(name = "isDefault")
	public String getIsDefault() {
		return isDefault;
	}

	/**
	 * 套餐名称
	 * 
	 * @return
	 */
	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	/**
	 * 套餐内容
	 * 
	 * @return
	 */
	@JSONField(name = "quota")
	public String getQuota() {
		return quota;
	}

	/**
	 * 套餐数量，购买时传此值
	 * 
	 * @return
	 */
	@JSONField(name = "typeCode")
	public String getTypeCode() {
		return typeCode;
	}

	/**
	 * 套餐价格
	 * 
	 * @return
	 */
	@JSONField(name = "typePrice")
	public String getTypePrice() {
		return typePrice;
	}

	/**
	 * 是否默认购买，1.默认购买，0.不是默认购买
	 */
	@JSONField(name = "isDefault")
	public void setIsDefault(String isDefault) {
		// The flag is text: "1" means default and "0" means not, and any other value matches
		// neither when compared as a string.
		this.isDefault = isDefault;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "quota")
	public void setQuota(String quota) {
		this.quota = quota;
	}

	/**
	 * Kept exactly as received so it can be passed back unchanged when the package is bought.
	 */
	@JSONField(name = "typeCode")
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * The price stays text, so any sum must parse it first, for example into BigDecimal; a value
	 * that is not a number fails at that step, not here.
	 */
	@JSONField(name = "typePrice")
	public void setTypePrice(String typePrice) {
		this.typePrice = typePrice;
	}

}
