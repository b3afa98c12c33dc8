/*
 * Declares an empty public class with no fields or methods.
 */
package com.qualerel.config;

public class Config {
}
