/*
 * Checked exception with only a message, thrown around MD5 verification.
 */
package com.qualerel.rn.update.exception;

public class MD5Exception extends Exception {
	public MD5Exception(String message) {
		super(message);
	}
}
