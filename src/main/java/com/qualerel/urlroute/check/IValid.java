package com.qualerel.urlroute.check;

/**
 * Something the router can check before using it.
 */
public interface IValid {

    boolean isValid();
}
