/*
 * Unchecked exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException.
 */
package com.velralio.base.exceptions;

public class RouteDuplicateException extends RuntimeException {
  public RouteDuplicateException(String message) {
    super(message);
  }

  public RouteDuplicateException(String message, Throwable t) {
    super(message, t);
  }

  public RouteDuplicateException(Throwable t) {
    super(t);
  }
}
