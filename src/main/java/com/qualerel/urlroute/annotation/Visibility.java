package com.qualerel.urlroute.annotation;

/**
 * Who may open a route: INNER only the app itself, OUTER also links from outside.
 */
public enum Visibility {
    INNER,
    OUTER
}
