/*
 * Abstract, empty Serializable base for parameter types; it only fixes the serial version at 1.
 */
package com.qualerel.android.module.webapp.entity.base;

import java.io.Serializable;

public abstract class BaseParam implements Serializable{
	private static final long serialVersionUID = 1L;
}
