/*
 * A single named action parameter with its string value and declared type.
 */
package com.velralio.communication.entity;

public class Params {
	public String name;
	public String value;
	public Type type;

	public enum Type {
		/** 字符串 */
		string,
		/** 对象 */
		object
	}
}
