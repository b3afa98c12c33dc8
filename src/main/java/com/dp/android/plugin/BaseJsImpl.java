/*
 * Base for plugin JS interfaces, built with a null parent argument.
 */
package com.dp.android.plugin;

import com.dp.android.web.ElongAppJSInterfaceImpl;

public class BaseJsImpl extends ElongAppJSInterfaceImpl {

	protected BaseJsImpl() {
		super(null);
	}

}
