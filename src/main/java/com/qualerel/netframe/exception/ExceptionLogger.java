/*
 * Declares an empty exception logger class with no fields or methods.
 */
package com.qualerel.netframe.exception;

public class ExceptionLogger {
}
