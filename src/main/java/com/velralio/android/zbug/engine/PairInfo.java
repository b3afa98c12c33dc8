package com.velralio.android.zbug.engine;

import java.io.Serializable;

/**
 * One entry of a getInfo list: name is what the tracker takes, value what the user sees.
 */
public class PairInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
