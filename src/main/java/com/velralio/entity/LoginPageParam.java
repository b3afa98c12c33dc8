/*
 * Carries one named parameter whose value is a string, an integer or a boolean. The overload of n
 * chosen at compile time decides which field is set and leaves the other two null, so a reader
 * finds the type by checking which field is non-null.
 */
package com.velralio.entity;

import java.io.Serializable;

public class LoginPageParam implements Serializable {
	private static final long serialVersionUID = 1L;
	public String key;
	public String strValue = null;
	public Integer intValue = null;
	public Boolean boolValue = null;

	private LoginPageParam(String key, String value) {
		this.key = key;
		this.strValue = value;
	}

	private LoginPageParam(String key, Integer value) {
		this.key = key;
		this.intValue = value;
	}

	private LoginPageParam(String key, Boolean value) {
		this.key = key;
		this.boolValue = value;
	}

	/**
	 * A bare null literal as value matches all three n overloads and does not compile; it needs a
	 * cast to pick one.
	 */
	public static LoginPageParam n(String key, String value) {
		return new LoginPageParam(key, value);
	}

	public static LoginPageParam n(String key, Integer value) {
		return new LoginPageParam(key, value);
	}

	public static LoginPageParam n(String key, Boolean value) {
		return new LoginPageParam(key, value);
	}

}
