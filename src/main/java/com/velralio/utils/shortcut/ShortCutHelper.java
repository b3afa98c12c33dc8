/*
 * Holds no members, and the private constructor blocks creating any instance.
 */
package com.velralio.utils.shortcut;

public class ShortCutHelper {
	private ShortCutHelper() {
	}

}
