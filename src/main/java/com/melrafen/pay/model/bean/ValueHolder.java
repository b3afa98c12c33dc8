/*
 * Abstract base storing one untyped value, null until setValue runs; readers must cast what
 * getValue returns.
 */
package com.melrafen.pay.model.bean;

/**
 * 值对象
 */
public abstract class ValueHolder {

	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
