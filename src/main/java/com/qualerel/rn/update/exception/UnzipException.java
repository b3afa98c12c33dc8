/*
 * Checked exception with a message; the updater throws it when unpacking fails.
 */
package com.qualerel.rn.update.exception;

public class UnzipException extends Exception{
	public UnzipException(String message) {
		super(message);
	}
}
