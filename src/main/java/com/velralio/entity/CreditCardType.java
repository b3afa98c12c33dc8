/*
 * Describes one credit card type as a set of public fields, each exposed through a getter whose
 * JSONField name repeats the capitalized field name, so fastjson output keys match the field names
 * exactly.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 信用卡类型实体
 */
public class CreditCardType extends BaseParam {

	/** 序列号 */
	private static final long serialVersionUID = 1L;

	/** 需要输入的验证码位数。如果为0代表不需要输入 */
	public int Cvv;

	/** 信用卡ID */
	public String Id;

	/** 需要输入的证件位数。 1代表身份证、2代表军官证等 */
	public int IdentityCard;

	/** 信用卡中文名称 */
	public String Name;

	/** 信用卡产品的ProductCode */
	public String ProductCode;

	/** 信用卡产品的ProductSubCode */
	public String ProductSubCode;

	/**
	 * The fields are public and this class has no setters, so values are assigned directly on the
	 * fields.
	 */
	@JSONField(name = "Cvv")
	public int getCvv() {
		return Cvv;
	}

	@JSONField(name = "Id")
	public String getId() {
		return Id;
	}

	@JSONField(name = "IdentityCard")
	public int getIdentityCard() {
		return IdentityCard;
	}

	@JSONField(name = "Name")
	public String getName() {
		return Name;
	}

	@JSONField(name = "ProductCode")
	public String getProductCode() {
		return ProductCode;
	}

	@JSONField(name = "ProductSubCode")
	public String getProductSubCode() {
		return ProductSubCode;
	}

}
