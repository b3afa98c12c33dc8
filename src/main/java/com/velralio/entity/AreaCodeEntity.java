/*
 * One area-code entry with a language, a description, a code, a length and a regRule string.
 * fastjson fills it through the annotated setters. The getters carry no annotation and rely on
 * default names, which here match the same keys.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class AreaCodeEntity {
	private int language;
	private String acDsc;
	private String acCode;
	/**
	 * Stored exactly as received; the class itself never checks it against acCode or regRule.
	 */
	private int length;
	private String regRule;
	@JSONField(name = "language")
	public void setLanguage(int language) {
		this.language = language;
	}
	@JSONField(name = "acDsc")
	public void setAcDsc(String acDsc) {
		this.acDsc = acDsc;
	}
	@JSONField(name = "acCode")
	public void setAcCode(String acCode) {
		this.acCode = acCode;
	}
	@JSONField(name = "length")
	public void setLength(int length) {
		this.length = length;
	}
	@JSONField(name = "regRule")
	public void setRegRule(String regRule) {
		this.regRule = regRule;
	}
	public int getLanguage() {
		return language;
	}
	public String getAcDsc() {
		return acDsc;
	}
	public String getAcCode() {
		return acCode;
	}
	public int getLength() {
		return length;
	}
	public String getRegRule() {
		return regRule;
	}
	
	
}
