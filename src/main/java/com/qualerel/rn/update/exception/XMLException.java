/*
 * Checked exception with a message; the updater wraps XML parse and read errors in it.
 */
package com.qualerel.rn.update.exception;

public class XMLException extends Exception{
	public XMLException(String s) {
		super(s);
	}
}
