package com.qualerel.android.module.webapp.entity.base;

/**
 * Common base of the H5 call parameter objects: the tag the page sends with a call and gets back
 * in the callback.
 */
public class BaseParamsObject extends BaseParam {
	private static final long serialVersionUID = 1L;

	public String tagname;
}
