/*
 * Serializable profile label (id, type, name, icon address, remark) whose equality and hash both
 * depend only on labelId. Two labels with the same id are interchangeable in sets and lists, even
 * if their names differ.
 */
package com.velralio.myelong.usermanager.entity;

import java.io.Serializable;

public class LabelObj implements Serializable{
	private static final long serialVersionUID = 1L;
	public int labelId;//标签Id
	public int labelType;//标签类型
	public String labelName;//标签名称
	public String labelImg;//标签icon地址
	public String remark;//标签说明
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;
		// An exact class match is required, so a subclass instance is never equal to a LabelObj
		// even when the ids match.
		if (LabelObj.class == o.getClass()) {
			LabelObj item = (LabelObj) o;
			if (labelId == item.labelId) {
				return true;
			} 
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashCode consistent with equals, which also compares only
		// labelId.
		return labelId;
	}
}
