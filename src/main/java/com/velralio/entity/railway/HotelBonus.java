/*
 * Wraps a single public boolean flag that starts as false and is read through getSantisfied and
 * written through setSantisfied.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

public class HotelBonus implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean isSantisfied;

	public boolean getSantisfied() {
		return isSantisfied;
	}

	public void setSantisfied(boolean isSantisfied) {
		this.isSantisfied = isSantisfied;
	}

}
