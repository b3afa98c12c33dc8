/*
 * Holds only a static initializer that creates a map and discards it.
 */
package com.velralio.infrastructure.utils;

import java.util.HashMap;

/**
 * Log 类。
 */
public class MyLogger {

	static {
		new HashMap<String, MyLogger>();
	}

}
